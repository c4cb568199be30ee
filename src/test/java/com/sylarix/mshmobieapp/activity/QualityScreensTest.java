/*
 * Robolectric tests cover the quality score screen, the quality check list with its customer
 * invite, the problem piece list and the short-term insurance notice list, against a
 * QueueTestSupport backend made anew for each test. Most screens are reached by tapping an entry
 * on the ProblemActivity menu; the Intent it started is used to build the next screen, so its
 * extras carry over. The list helper waits for the first pager page and its rows before a test
 * reads them. Failure cases change one path's reply, build a fresh screen and wait for the
 * server's message as a toast.
 */
package com.sylarix.mshmobieapp.activity;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sylarix.msinsurance.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import static com.sylarix.mshmobieapp.activity.QueueTestSupport.await;
import static com.sylarix.mshmobieapp.activity.QueueTestSupport.page;
import static com.sylarix.mshmobieapp.activity.QueueTestSupport.row;
import static com.sylarix.mshmobieapp.activity.QueueTestSupport.rows;
import static com.sylarix.mshmobieapp.activity.QueueTestSupport.started;
import static com.sylarix.mshmobieapp.activity.QueueTestSupport.status;
import static com.sylarix.mshmobieapp.activity.QueueTestSupport.text;
import static com.sylarix.mshmobieapp.activity.QueueTestSupport.texts;
import static com.sylarix.mshmobieapp.activity.QueueTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * My quality scores; quality-check items and the customer invite; problem pieces;
 * short-term insurance customer notices.
 */
@RunWith(RobolectricTestRunner.class)
public class QualityScreensTest {
    /**
     * Request paths, checked with sent and overridden with reply.
     */
    private static final String SCORES = "usercenter/agent/01002203";
    private static final String CHECKS = "usercenter/agent/01002204";
    private static final String INVITE = "usercenter/agent/01002205";
    private static final String PIECES = "usercenter/agent/01002206";
    private static final String TIMESTAMP = "common/common/01001005";
    private static final String NOTICES = "usercenter/cusManager/01002126";
    private QueueTestSupport backend;

    @Before
    public void setUp() throws Exception {
        backend = new QueueTestSupport();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Waits twice in order: first until page 0 exists and has a view, then until the list has a
     * row, so callers can read row(list, 0) at once; it always looks on page 0, whatever id is
     * given.
     */
    private static RecyclerView list(FragmentActivity a, int id) {
        await(() -> page(a, 0) != null && page(a, 0).getView() != null);
        RecyclerView list = page(a, 0).getView().findViewById(id);
        await(() -> rows(list) > 0);
        return list;
    }

    @Test
    public void qualityScoresOfThisYearLeaveOutEmptyRows() throws Exception {
        QualityQueryActivity a = Robolectric.buildActivity(QualityQueryActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView_quality_query);
        await(() -> rows(list) == 2);
        // The year comes from the clock, so the request and the date label follow the current
        // year; in 2025 doneMonth is "2025" and the label reads "2025年".
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        assertTrue(backend.sent(SCORES, "\"agentCode\":\"A1001\"", "\"doneMonth\":\"" + year + "\"", "\"scoreStartDate\":\"\""));
        assertEquals("张三(A1001)", text(a, R.id.tv_name));
        assertEquals("高级业务经理", text(a, R.id.tv_pos_name));
        assertEquals(year + "年", text(a, R.id.tv_effect_date));
        String first = texts(row(list, 0));
        // One row shows both months of its period and its reason.
        assertTrue(first, first.contains("2024/01") && first.contains("2024/03") && first.contains("回访不成功"));
        assertTrue(texts(row(list, 1)).contains("资料不全"));

        // An empty resultlist shows the no-data layout; the reply is set before the second screen
        // is built because that screen sends the request during setup.
        backend.reply(SCORES, "{\"request\":{\"resultlists\":{\"resultlist\":[]}}}");
        QualityQueryActivity empty = Robolectric.buildActivity(QualityQueryActivity.class).setup().get();
        await(() -> empty.findViewById(R.id.ll_quality_no_data).getVisibility() == View.VISIBLE);
        backend.reply(SCORES, status("02", "品质数据未生成"));
        // Only the toast is checked, so the screen itself is not kept.
        Robolectric.buildActivity(QualityQueryActivity.class).setup();
        await(() -> "品质数据未生成".equals(toast()));
    }

    @Test
    public void qualityChecksOpenTheCheckPageAndInviteTheCustomer() {
        ProblemActivity menu = Robolectric.buildActivity(ProblemActivity.class).setup().get();
        // layout_ylj opens the quality check list.
        menu.findViewById(R.id.layout_ylj).performClick();
        Intent open = started(menu);
        assertEquals(QualityTestingActivity.class.getName(), open.getComponent().getClassName());

        QualityTestingActivity a = Robolectric.buildActivity(QualityTestingActivity.class, open).setup().get();
        RecyclerView list = list(a, R.id.recyclerView_question_piece);
        // The list asks for state W pieces of agent A1001.
        assertTrue(backend.sent(CHECKS, "\"problemState\":\"W\"", "\"agentCode\":\"A1001\""));
        String shown = texts(row(list, 0));
        assertTrue(shown, shown.contains("投保单号：T1001") && shown.contains("待填写") && shown.contains("剩余3天"));

        row(list, 0).performClick();
        String url = started(a).getStringExtra("url");
        // The check page URL carries the policy number, the piece number and encrypt=0.
        assertTrue(url, url.contains("insuranceQualityInspection/firstStep") && url.contains("prtNo=T1001")
                && url.contains("problemPiceNumber=Q9") && url.contains("encrypt=0"));

        // The row's share icon sends the invite request for that piece number before the share is
        // tried.
        row(list, 0).findViewById(R.id.iv_share).performClick();
        await(() -> backend.sent(INVITE, "\"problemPiceNumber\":\"Q9\""));
        // the invite is then shared to WeChat, which this phone does not have
        await(() -> "手机未安装微信应用".equals(toast()));
        // Checked after the toast, by which time the timestamp request has been sent.
        assertTrue(backend.sent(TIMESTAMP));
    }

    @Test
    public void qualityCheckWithoutAStateIsListedWithoutItsStatus() throws Exception {
        // A piece with no problemState still shows its number and days left, but no status text.
        backend.reply(CHECKS, "{\"pagingInfo\":{\"pages\":1},\"orderProblems\":[{\"prtNo\":\"T1002\",\"problemPiceNumber\":\"Q10\",\"remainProcessTime\":2}]}");
        QualityTestingActivity a = Robolectric.buildActivity(QualityTestingActivity.class).setup().get();
        String shown = texts(row(list(a, R.id.recyclerView_question_piece), 0));
        assertTrue(shown, shown.contains("投保单号：T1002") && shown.contains("剩余2天") && !shown.contains("待填写"));
    }

    @Test
    public void problemPiecesSearchAndOpenTheirDetail() {
        ProblemActivity menu = Robolectric.buildActivity(ProblemActivity.class).setup().get();
        // layout_fxbe opens the problem piece list.
        menu.findViewById(R.id.layout_fxbe).performClick();
        QuestionPieceHandleActivity a = Robolectric.buildActivity(QuestionPieceHandleActivity.class, started(menu)).setup().get();
        RecyclerView list = list(a, R.id.recyclerView_question_piece);
        String shown = texts(row(list, 0));
        assertTrue(shown, shown.contains("投保单号：W2001") && shown.contains("回退问题件") && shown.contains("订单号：O88"));

        EditText search = a.findViewById(R.id.et_search_question_piece);
        search.setText("周一");
        // The search is sent on the editor's search action, after the text is set.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The keyword goes out as searchField, with state W still applied.
        await(() -> backend.sent(PIECES, "\"searchField\":\"周一\"", "\"problemState\":\"W\""));

        // The list is looked up again after the search, so the row read is one from the new
        // results.
        row(list(a, R.id.recyclerView_question_piece), 0).performClick();
        String url = started(a).getStringExtra("url");
        assertTrue(url, url.contains("problemDetail") && url.contains("prtNo=W2001") && url.contains("orderId=O88"));
    }

    @Test
    public void problemPieceDetailGetsThePiecesTransactionId() throws Exception {
        // The trailing & in the check proves transId is TR7 itself and that another parameter
        // follows it.
        backend.reply(PIECES, "{\"pagingInfo\":{\"pages\":1},\"orderProblems\":[{\"prtNo\":\"W2002\",\"orderId\":\"O89\",\"transId\":\"TR7\",\"insuredName\":\"周三\"}]}");
        QuestionPieceHandleActivity a = Robolectric.buildActivity(QuestionPieceHandleActivity.class).setup().get();
        row(list(a, R.id.recyclerView_question_piece), 0).performClick();
        String url = started(a).getStringExtra("url");
        assertTrue(url, url.contains("transId=TR7&"));
    }

    @Test
    public void shortInsuranceNoticesListAndOpenTheNotice() throws Exception {
        ProblemActivity menu = Robolectric.buildActivity(ProblemActivity.class).setup().get();
        // layout_short_ins_report opens the short-term insurance notice list.
        menu.findViewById(R.id.layout_short_ins_report).performClick();
        ShortInsReportActivity a = Robolectric.buildActivity(ShortInsReportActivity.class, started(menu)).setup().get();
        RecyclerView list = list(a, R.id.recyclerView_cus_report);
        // The list asks for notices in state W.
        assertTrue(backend.sent(NOTICES, "\"insuranceNoticeState\":\"W\""));
        String shown = texts(row(list, 0));
        assertTrue(shown, shown.contains("告知书号：N3001") && shown.contains("告知书生成时间：2024-05-03")
                && shown.contains("剩余时效：5天"));

        row(list, 0).performClick();
        String url = started(a).getStringExtra("url");
        // The notice page URL carries the policy number, the notice number and encrypt=0.
        assertTrue(url, url.contains("prtNo=S3001") && url.contains("noticeNo=N3001") && url.contains("encrypt=0"));

        // Only the toast is checked for a failed notice query, so the rebuilt screen is not kept.
        backend.reply(NOTICES, status("02", "告知书查询失败"));
        Robolectric.buildActivity(ShortInsReportActivity.class).setup();
        await(() -> "告知书查询失败".equals(toast()));
    }
}
