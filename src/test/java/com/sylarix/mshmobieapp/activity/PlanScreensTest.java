/*
 * Exercises the proposal record lists, their search screen and the viewer lists under Robolectric
 * against ProdTestSupport's backend, checking rows, launched intents, saved prefs and request
 * bodies. backend.sent(path, fragments) holds when some body sent to that path contains every
 * fragment given. Lists inside pager pages are reached through page and list, which need the page
 * fragment to exist first, hence the page(a, 0) != null guard in the waits. Failure cases set
 * replies before the screen is built so its first load already sees them.
 */
package com.sylarix.mshmobieapp.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.sylarix.mshmobieapp.activity.ProdTestSupport.await;
import static com.sylarix.mshmobieapp.activity.ProdTestSupport.idle;
import static com.sylarix.mshmobieapp.activity.ProdTestSupport.list;
import static com.sylarix.mshmobieapp.activity.ProdTestSupport.page;
import static com.sylarix.mshmobieapp.activity.ProdTestSupport.row;
import static com.sylarix.mshmobieapp.activity.ProdTestSupport.rows;
import static com.sylarix.mshmobieapp.activity.ProdTestSupport.started;
import static com.sylarix.mshmobieapp.activity.ProdTestSupport.status;
import static com.sylarix.mshmobieapp.activity.ProdTestSupport.texts;
import static com.sylarix.mshmobieapp.activity.ProdTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** My proposal records, searching them, who viewed my proposals, one viewer's timeline. */
@RunWith(RobolectricTestRunner.class)
public class PlanScreensTest {
    /**
     * Paths for backend.sent and backend.reply; a reply changes the answer only for the path it
     * names.
     */
    private static final String RECORDS = "businessplan/plan/01005009";
    private static final String DELETE = "businessplan/plan/01005010";
    private static final String NAMES = "businessplan/plan/01005021";
    private static final String VIEWERS = "businessplan/browseRecord/01005014";
    private static final String TIMELINE = "businessplan/browseRecord/01005015";
    private ProdTestSupport backend;

    @Before
    public void setUp() throws Exception {
        backend = new ProdTestSupport();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Swipes the row open to its delete button and taps it. */
    private static void swipeDelete(RecyclerView list, int position) {
        ViewGroup swipe = (ViewGroup) row(list, position);
        for (int i = 0; i < swipe.getChildCount(); i++) {
            View child = swipe.getChildAt(i);
            if (child instanceof SwipeMenuView && ((ViewGroup) child).getChildCount() > 0) {
                swipe.scrollTo(child.getWidth(), 0);
                ((ViewGroup) child).getChildAt(0).performClick();
                return;
            }
        }
        throw new AssertionError("no delete button on row " + position);
    }

    @Test
    public void recordsListDeleteAndOpenThePreview() {
        PlanRecordsActivity a = Robolectric.buildActivity(PlanRecordsActivity.class).setup().get();
        TabLayout tabs = a.findViewById(R.id.tab_layout);
        // Three tabs, the second with the asserted title; tab 0's load sends empty state and
        // planName with personType 1, and a load with state 00 must also be sent, which is awaited
        // on its own.
        assertEquals(3, tabs.getTabCount());
        assertEquals("未投保", String.valueOf(tabs.getTabAt(1).getText()));
        await(() -> page(a, 0) != null && rows(list(a, 0)) == 2);
        assertTrue(backend.sent(RECORDS, "\"state\":\"\"", "\"planName\":\"\"", "\"personType\":\"1\""));
        await(() -> backend.sent(RECORDS, "\"state\":\"00\""));
        String first = texts(row(list(a, 0), 0));
        // Passing first as the message prints the row's text if the check fails.
        assertTrue(first, first.contains("张先生的重疾计划") && first.contains("3200.50"));

        // open the second plan: its goods id picks the new preview page
        row(list(a, 0), 1).performClick();
        Intent web = started(a);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The preview must be flagged with isBussinessPlanRecordHis, and the plan id is also saved
        // in prefs under plan_id.
        assertTrue(web.getBooleanExtra("isBussinessPlanRecordHis", false));
        assertTrue(web.getStringExtra("url"), web.getStringExtra("url").contains("newPlanPreview")
                && web.getStringExtra("url").contains("planId=P1002"));
        assertEquals("P1002", PrefUtils.getString2(a, "plan_id", ""));

        // delete the first plan
        swipeDelete(list(a, 0), 0);
        await(() -> rows(list(a, 0)) == 1);
        // The DELETE body names P1001, and the other plan moves up to row 0.
        assertTrue(backend.sent(DELETE, "\"planId\":\"P1001\""));
        assertTrue(texts(row(list(a, 0), 0)).contains("李女士的医疗计划"));

        // iv_to_top is tapped only to show it does not fail; focusing the search field, without a
        // tap, is what launches PlanRecordsSearchActivity.
        a.findViewById(R.id.iv_to_top).performClick();
        idle(50);
        a.findViewById(R.id.et_search_plan).requestFocus();
        assertEquals(PlanRecordsSearchActivity.class.getName(), started(a).getComponent().getClassName());
    }

    @Test
    public void bigRecordsScrollToTopAndDeleteErrors() throws Exception {
        // DELETE is refused with status 02, so after the swipe delete the message is toasted and
        // both rows stay.
        backend.reply(DELETE, status("02", "计划书已投保，不能删除"));
        PlanRecordsBigActivity a = Robolectric.buildActivity(PlanRecordsBigActivity.class).setup().get();
        await(() -> page(a, 0) != null && rows(list(a, 0)) == 2);
        // the pages register with this screen, so "to top" no longer fails
        a.findViewById(R.id.iv_to_top).performClick();
        idle(50);
        swipeDelete(list(a, 0), 0);
        await(() -> "计划书已投保，不能删除".equals(toast()));
        assertEquals(2, rows(list(a, 0)));
    }

    @Test
    public void searchRecordsWithHistoryAndNameMatches() {
        // Seeds one history keyword, so the history strip starts with one chip.
        PrefUtils.putString2(RuntimeEnvironment.getApplication(), "search_his_string_plan_records", "李女士");
        PlanRecordsSearchActivity a = Robolectric.buildActivity(PlanRecordsSearchActivity.class).setup().get();
        ViewGroup history = a.findViewById(R.id.flsv);
        assertEquals(1, history.getChildCount());

        // Typing sends a NAMES lookup with the agent code from prefs; picking the match runs a
        // RECORDS search on the full plan name with an empty state.
        a.etSearch.setText("张");
        RecyclerView matches = a.findViewById(R.id.recyclerView_grid_search_match_result);
        await(() -> rows(matches) == 1);
        assertTrue(backend.sent(NAMES, "\"planName\":\"张\"", "\"agentCode\":\"A1001\""));
        row(matches, 0).performClick();
        await(() -> page(a, 0) != null && rows(list(a, 0)) == 2);
        assertTrue(backend.sent(RECORDS, "\"planName\":\"张先生的重疾计划\"", "\"state\":\"\""));
        // The pref keeps keywords comma-joined oldest first, while the strip shows the newest
        // first, as the check on child 0 below shows.
        assertEquals("李女士,张先生的重疾计划", PrefUtils.getString2(a, "search_his_string_plan_records", ""));

        // back to the history: both keywords, then clear them all
        a.etSearch.setText("");
        assertEquals(2, history.getChildCount());
        assertEquals("张先生的重疾计划", ((TextView) history.getChildAt(0).findViewById(R.id.tv)).getText().toString());
        // iv_shanchu empties both the strip and the pref; the pref is left as an empty string,
        // since the default "x" is not returned.
        a.findViewById(R.id.iv_shanchu).performClick();
        assertEquals(0, history.getChildCount());
        assertEquals("", PrefUtils.getString2(a, "search_his_string_plan_records", "x"));
    }

    @Test
    public void searchRecordsNameErrorAndEmptyField() throws Exception {
        // A NAMES failure toasts the server's message and keeps the match list hidden.
        backend.reply(NAMES, status("02", "未找到计划书"));
        PlanRecordsSearchActivity a = Robolectric.buildActivity(PlanRecordsSearchActivity.class).setup().get();
        a.etSearch.setText("王");
        await(() -> "未找到计划书".equals(toast()));
        assertEquals(View.GONE, a.findViewById(R.id.ll_recyclerView_search_match_result).getVisibility());
        // an empty box goes back to the history and cannot be submitted
        a.etSearch.setText("");
        assertFalse(a.tvTitleRight.isEnabled());
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_search_his).getVisibility());
    }

    @Test
    public void whoViewedMyPlansOpensOneViewersTimeline() {
        PlanSeeHisListActivity a = Robolectric.buildActivity(PlanSeeHisListActivity.class).setup().get();
        RecyclerView viewers = a.findViewById(R.id.recyclerView_plan_see_his);
        await(() -> rows(viewers) == 1);
        // VIEWERS is asked for page 1 with pageSize 10, both sent as strings; the single row shows
        // the viewer and the plan they viewed.
        assertTrue(backend.sent(VIEWERS, "\"page\":\"1\"", "\"pageSize\":\"10\""));
        String shown = texts(row(viewers, 0));
        assertTrue(shown, shown.contains("微信用户甲") && shown.contains("张先生的重疾计划"));

        // The row tap passes the viewer's unionId and wechatName as extras to the timeline screen.
        row(viewers, 0).performClick();
        Intent timeline = started(a);
        assertEquals(PlanSeeItemHisListActivity.class.getName(), timeline.getComponent().getClassName());
        assertEquals("U2001", timeline.getStringExtra("unionId"));
        assertEquals("微信用户甲", timeline.getStringExtra("wechatName"));
    }

    @Test
    public void viewerTimelineOpensThePlanPreview() {
        // Builds the timeline screen directly with the extras the viewer list would pass, plus an
        // empty image URL and flag 1.
        Intent extras = new Intent().putExtra("unionId", "U2001").putExtra("wechatName", "微信用户甲")
                .putExtra("wechatImgUrl", "").putExtra("flag", "1");
        PlanSeeItemHisListActivity a = Robolectric.buildActivity(PlanSeeItemHisListActivity.class, extras).setup().get();
        RecyclerView timeline = a.findViewById(R.id.recyclerView_plan_see_his);
        // a header row, then the two views
        await(() -> rows(timeline) == 3);
        assertTrue(backend.sent(TIMELINE, "\"unionId\":\"U2001\""));
        assertTrue(texts(row(timeline, 2)).contains("李女士的医疗计划"));
        // Row 1 is the first view after the header, so it opens P1001 through the planPreview
        // page, not newPlanPreview as in the records list.
        row(timeline, 1).performClick();
        Intent web = started(a);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url"), web.getStringExtra("url").contains("planPreview")
                && web.getStringExtra("url").contains("planId=P1001"));
        assertEquals("P1001", PrefUtils.getString2(a, "plan_id", ""));
    }

    @Test
    public void bigTimelineAndEmptyOrFailedLists() throws Exception {
        Intent extras = new Intent().putExtra("unionId", "U2001").putExtra("wechatName", "微信用户甲");
        // The big variant uses the same view ids and header row; its row 2 opens P1002.
        PlanSeeItemHisListBigActivity big = Robolectric.buildActivity(PlanSeeItemHisListBigActivity.class, extras).setup().get();
        RecyclerView timeline = big.findViewById(R.id.recyclerView_plan_see_his);
        await(() -> rows(timeline) == 3);
        row(timeline, 2).performClick();
        String url = started(big).getStringExtra("url");
        assertTrue(url, url.contains("planPreview") && url.contains("planId=P1002"));

        // no viewers yet: the empty view shows; a failed call shows the server's message
        backend.reply(VIEWERS, "{\"pagingInfo\":{\"pages\":0},\"recordList\":[]}");
        PlanSeeHisListActivity empty = Robolectric.buildActivity(PlanSeeHisListActivity.class).setup().get();
        await(() -> empty.findViewById(R.id.ll_plan_see_his_no_data).getVisibility() == View.VISIBLE);
        // A status 03 failure is toasted with its message, the same way status 02 failures are.
        backend.reply(VIEWERS, status("03", "系统繁忙"));
        Robolectric.buildActivity(PlanSeeHisListActivity.class).setup();
        await(() -> "系统繁忙".equals(toast()));
        backend.reply(TIMELINE, status("02", "浏览记录不存在"));
        Robolectric.buildActivity(PlanSeeItemHisListActivity.class, extras).setup();
        await(() -> "浏览记录不存在".equals(toast()));
    }
}
