/*
 * Robolectric tests cover the recording task lists and the voice clip screen, against a
 * QueueTestSupport backend made anew for each test. The list tests read the first two pager pages,
 * page through the record list with load-more and reload it from a filter popup. The clip tests
 * grant the recorder permissions first, then advance time with idle to cross the minimum length
 * before a stop is accepted. Saving uploads the clip and finishes with RESULT_OK and the file's
 * URL; closing early must release the MediaRecorder once the screen is destroyed.
 */
package com.sylarix.mshmobieapp.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sylarix.msinsurance.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaRecorder;

import static com.sylarix.mshmobieapp.activity.QueueTestSupport.await;
import static com.sylarix.mshmobieapp.activity.QueueTestSupport.idle;
import static com.sylarix.mshmobieapp.activity.QueueTestSupport.page;
import static com.sylarix.mshmobieapp.activity.QueueTestSupport.row;
import static com.sylarix.mshmobieapp.activity.QueueTestSupport.rows;
import static com.sylarix.mshmobieapp.activity.QueueTestSupport.started;
import static com.sylarix.mshmobieapp.activity.QueueTestSupport.texts;
import static com.sylarix.mshmobieapp.activity.QueueTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recording task lists; record a voice clip and upload it. */
@RunWith(RobolectricTestRunner.class)
public class RecordingScreensTest {
    /**
     * Request paths, checked with sent.
     */
    private static final String TO_RECORD = "order/insure/order/01006114";
    private static final String RECORDS = "usercenter/agent/01002207";
    private static final String UPLOAD = "file/file/0160010003";
    private QueueTestSupport backend;

    @Before
    public void setUp() throws Exception {
        backend = new QueueTestSupport();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void recordingTasksListByStateAndOpenTheirPages() {
        InsureServiceActivity service = Robolectric.buildActivity(InsureServiceActivity.class).setup().get();
        // layout_audio on the insure service screen opens the recording task screen.
        service.findViewById(R.id.layout_audio).performClick();
        AudioRecordActivity a = Robolectric.buildActivity(AudioRecordActivity.class, started(service)).setup().get();
        TabLayout tabs = a.findViewById(R.id.tab_layout);
        // Five state tabs, starting with 待录制.
        assertEquals(5, tabs.getTabCount());
        assertEquals("待录制", tabs.getTabAt(0).getText().toString());

        // 待录制: the policies still to record, searched by product name
        await(() -> page(a, 0) != null && page(a, 0).getView() != null);
        RecyclerView toRecord = page(a, 0).getView().findViewById(R.id.recyclerView_policy_query);
        await(() -> rows(toRecord) == 1);
        assertTrue(texts(row(toRecord, 0)).contains("保单号：C5001"));
        EditText search = page(a, 0).getView().findViewById(R.id.et_search_plan);
        search.setText("安心");
        // The tv_search tap sends the box text as productName, together with the agent code.
        page(a, 0).getView().findViewById(R.id.tv_search).performClick();
        await(() -> backend.sent(TO_RECORD, "\"productName\":\"安心\"", "\"agentCode\":\"A1001\""));
        row(toRecord, 0).performClick();
        String url = started(a).getStringExtra("url");
        // The record page URL carries contNo and prtNo next to each other, in that order.
        assertTrue(url, url.contains("warmOrder/recordDetail") && url.contains("contNo=C5001&prtNo=P5001"));

        // 待提交: a failed check shows its state and opens the history page
        await(() -> page(a, 1) != null && page(a, 1).getView() != null);
        RecyclerView records = page(a, 1).getView().findViewById(R.id.recyclerView_order_manager);
        await(() -> rows(records) == 1);
        // The 待提交 tab lists records with queryType 0, starting at page 1.
        assertTrue(backend.sent(RECORDS, "\"queryType\":\"0\"", "\"currentPage\":\"1\""));
        String shown = texts(row(records, 0));
        assertTrue(shown, shown.contains("质检不通过") && shown.contains("投保单号：P6001"));
        row(records, 0).performClick();
        url = started(a).getStringExtra("url");
        assertTrue(url, url.contains("warmOrder/historyDetail") && url.contains("inspectionId=I61"));

        // the title icon picks a policy to record
        a.ivTitleRight.performClick();
        assertEquals(PolicyListActivity.class.getName(), started(a).getComponent().getClassName());
    }

    @Test
    public void recordListStopsAtTheLastPageTheServerHas() {
        AudioRecordActivity a = Robolectric.buildActivity(AudioRecordActivity.class).setup().get();
        await(() -> page(a, 1) != null && page(a, 1).getView() != null);
        View tab = page(a, 1).getView();
        RecyclerView records = tab.findViewById(R.id.recyclerView_order_manager);
        await(() -> rows(records) == 1);
        SmartRefreshLayout refresh = tab.findViewById(R.id.refreshLayout);
        // two pages on the server: the second is asked for, a third is not
        idle(1000);
        refresh.autoLoadMore();
        // Rows grow from one to two, so page 2 is appended to page 1 rather than replacing it.
        await(() -> rows(records) == 2);
        assertTrue(backend.sent(RECORDS, "\"queryType\":\"0\"", "\"currentPage\":\"2\""));
        idle(1000);
        refresh.autoLoadMore();
        idle(1000);
        // The server reports two pages, so a further load-more sends no request for page 3.
        assertFalse(backend.sent(RECORDS, "\"currentPage\":\"3\""));

        // the filter's keyword reloads from the first page
        tab.findViewById(R.id.layout_filter).performClick();
        // The filter opens as a popup window, read back as the application's latest one.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.et_search)).setText("冯一");
        popup.findViewById(R.id.tv_filter_confirm).performClick();
        // A filter keyword restarts paging from page 1.
        await(() -> backend.sent(RECORDS, "\"keyword\":\"冯一\"", "\"currentPage\":\"1\""));
    }

    @Test
    public void voiceClipOfSixSecondsOrMoreIsUploadedAndItsUrlReturned() {
        // Granting these permissions lets recording start without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // the web page's bridge starts it for a result
        Activity web = Robolectric.buildActivity(Activity.class).setup().get();
        AudioActivity.startForResult(web, 8888);
        // The Intent is read back and used to build the screen, so it gets the extras
        // startForResult put in.
        Intent open = shadowOf(web).getNextStartedActivityForResult().intent;
        AudioActivity a = Robolectric.buildActivity(AudioActivity.class, open).setup().get();

        View action = a.findViewById(R.id.iv_action);
        action.performClick();
        assertEquals("语音录制开始", toast());
        // Three seconds in, the stop is refused with a toast and the end buttons stay hidden.
        idle(3000);
        // under six seconds the stop is refused and recording goes on
        action.performClick();
        assertEquals("音频录制要长于5s", toast());
        assertEquals(View.GONE, a.findViewById(R.id.ll_end_action).getVisibility());
        // Five more seconds makes eight in all, past the minimum, so this stop is accepted.
        idle(5000);
        action.performClick();
        assertEquals("语音录制结束", toast());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_end_action).getVisibility());

        // Save uploads the clip; the screen sets RESULT_OK only after the upload answers, hence
        // the wait.
        a.findViewById(R.id.tv_save).performClick();
        await(() -> shadowOf(a).getResultCode() == Activity.RESULT_OK);
        // The upload request must carry identificationBit=publicFileRange and a file name starting
        // with audio_.
        assertTrue(backend.sent(UPLOAD, "identificationBit=publicFileRange", "audio_"));
        String url = shadowOf(a).getResultIntent().getStringExtra("url");
        assertTrue(url, url.startsWith("http://127.0.0.1:8089/uploads/audio_"));
        // The screen finishes itself after returning the URL.
        assertTrue(a.isFinishing());
    }

    @Test
    public void closingARecordingUnderSixSecondsFreesTheMicrophone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The controller is kept so the test can run the screen through pause, stop and destroy
        // itself.
        ActivityController<AudioActivity> screen = Robolectric.buildActivity(AudioActivity.class).setup();
        AudioActivity a = screen.get();
        a.findViewById(R.id.iv_action).performClick();
        idle(3000);
        // Read before closing, so the check is made on the recorder that was recording.
        MediaRecorder recorder = a.recorder;
        a.findViewById(R.id.iv_close).performClick();
        assertTrue(a.isFinishing());
        // The recorder must be released once the screen is destroyed, even though the clip was
        // under the minimum length.
        screen.pause().stop().destroy();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
    }
}
