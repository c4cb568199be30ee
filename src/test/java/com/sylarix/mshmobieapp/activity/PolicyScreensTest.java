/*
 * Drives the policy screens under Robolectric against a backend that records the requests made to
 * each path and answers them. Each test checks both what a screen sends and what it shows. Every
 * test gets a new backend in setUp, and tearDown stops it, so a reply set with reply() lasts only
 * for that test. Each test builds an activity, awaits the first rows, and acts through the
 * spinner, search box or filter popup. It then awaits the matching request, taps a row, and reads
 * the URL handed to WebViewActivity through nextUrl.
 */
package com.sylarix.mshmobieapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.sylarix.msinsurance.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.sylarix.mshmobieapp.activity.OrderTestSupport.settle;
import static com.sylarix.mshmobieapp.activity.OrderTestSupport.tap;
import static com.sylarix.mshmobieapp.activity.ProdTestSupport.await;
import static com.sylarix.mshmobieapp.activity.ProdTestSupport.row;
import static com.sylarix.mshmobieapp.activity.ProdTestSupport.rows;
import static com.sylarix.mshmobieapp.activity.ProdTestSupport.status;
import static com.sylarix.mshmobieapp.activity.ProdTestSupport.text;
import static com.sylarix.mshmobieapp.activity.ProdTestSupport.texts;
import static com.sylarix.mshmobieapp.activity.ProdTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Query my policies (and the older policy list), pick a policy record, policies for the add-on. */
@RunWith(RobolectricTestRunner.class)
public class PolicyScreensTest {
    /**
     * Request paths the backend answers and records; each test looks up the requests sent to one
     * of them by this key.
     */
    private static final String POLICIES = "order/insure/order/01006107";
    private static final String RECORDS = "order/insure/order/01006114";
    private static final String YJB = "order/insure/order/01006115";
    private static final String CONTS = "order/insure/order/01006117";
    /**
     * Rebuilt before every test, so recorded requests and replies never leak between tests.
     */
    private OrderTestSupport backend;

    @Before
    public void setUp() throws Exception {
        backend = new OrderTestSupport();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Reads the most recently shown popup from the application shadow, so it must follow the tap
     * on layout_filter; the showing check fails the test when the tap opened nothing.
     */
    private static View popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    /**
     * getNextStartedActivity takes the intent off the started queue, so each call sees the next
     * launch; it fails unless that launch targets WebViewActivity, and returns its "url" extra.
     */
    private static String nextUrl(Activity a) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("url");
    }

    @Test
    public void policyQuerySearchesFiltersByStateAndOpensDetail() {
        PolicyQueryActivity a = Robolectric.buildActivity(PolicyQueryActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView_policy_query);
        // The first page loads on its own after setup; two rows means the default reply has
        // landed.
        await(() -> rows(list) == 2);
        assertTrue(texts(row(list, 0)).contains("安康终身寿险|有效|保单号：|P1001|"));
        // The agent code comes from the logged-in prefs set in the backend's constructor.
        assertTrue(backend.requests(POLICIES).contains("\"agentCode\":\"A1001\""));

        // Lets the decor view settle before the spinner, search box and filter are driven, so they
        // act on a laid-out screen.
        settle(a.getWindow().getDecorView());
        ((Spinner) a.findViewById(R.id.spinner)).setSelection(1);
        EditText search = a.findViewById(R.id.et_search_plan);
        // The surrounding spaces are trimmed before sending: " 李四 " must arrive as exactly "李四" to
        // match the quoted keyword below.
        search.setText(" 李四 ");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> backend.requests(POLICIES).contains("\"keyword\":\"李四\""));
        // Spinner position 1 is sent as searchType "2".
        assertTrue(backend.requests(POLICIES).contains("\"searchType\":\"2\""));

        settle(a.getWindow().getDecorView());
        tap(a.findViewById(R.id.layout_filter));
        View filter = popup();
        // Two states ticked together reach the server as one joined value, "1_3".
        tap(filter.findViewById(R.id.tv_state_valid));
        tap(filter.findViewById(R.id.tv_state_stop));
        tap(filter.findViewById(R.id.tv_filter_confirm));
        await(() -> backend.requests(POLICIES).contains("\"policyState\":\"1_3\""));

        tap(row(list, 1));
        assertTrue(nextUrl(a).contains("#/policyDetails?"));
    }

    @Test
    public void policyQueryShowsServerMessageAndEmptyList() throws Exception {
        // Set before the activity is built, so the very first query gets the refusal and its
        // message is toasted.
        backend.reply(POLICIES, status("02", "保单查询失败"));
        PolicyQueryActivity a = Robolectric.buildActivity(PolicyQueryActivity.class).setup().get();
        await(() -> "保单查询失败".equals(toast()));

        // An empty array is a successful but empty answer; re-running the query through the
        // filter's confirm must switch to the no-data layout.
        backend.reply(POLICIES, "[]");
        settle(a.getWindow().getDecorView());
        tap(a.findViewById(R.id.layout_filter));
        tap(popup().findViewById(R.id.tv_filter_confirm));
        await(() -> a.findViewById(R.id.ll_policy_query_no_data).getVisibility() == View.VISIBLE);
    }

    @Test
    public void olderPolicyListShowsTypesAndTotal() {
        InsuranceActivity a = Robolectric.buildActivity(InsuranceActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView_cus);
        await(() -> rows(list) == 1);
        assertTrue(texts(row(list, 0)).contains("投保人：李四"));
        await(() -> texts(a.findViewById(R.id.ll_tag_layout)).contains("医疗险|"));
        assertTrue(backend.requests(CONTS).contains("\"agentCode\":\"A1001\""));
        tap(row(list, 0));
        assertTrue(nextUrl(a).contains("contNo=P1001"));
    }

    @Test
    public void olderPolicyListShowsEachPolicyOnceWhenMorePagesFollow() throws Exception {
        // Two pages and a total of 11 are announced, but only one record comes back, so any
        // duplicate row can only come from the same page landing twice.
        backend.reply(CONTS, "{\"pagingInfo\":{\"page\":1,\"pageSize\":10,\"pages\":2,\"totalSize\":11},"
                + "\"result\":[{\"contNo\":\"P1001\",\"appntName\":\"李四\"}]}");
        InsuranceActivity a = Robolectric.buildActivity(InsuranceActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView_cus);
        // the refresh asks for page 1 twice, and both answers must land
        await(() -> backend.count(CONTS) == 2 && text(a, R.id.tv_policy_num).contains("11"));
        // Waits one full second of wall time, so a late second answer still has time to add rows
        // before the count is checked.
        long quiet = System.currentTimeMillis() + 1000;
        await(() -> System.currentTimeMillis() > quiet);
        // One row means the repeated page-1 answer replaced the list rather than being appended to
        // it.
        assertEquals(1, rows(list));
    }

    @Test
    public void pickPolicyRecordSearchesByNumberAndOpensRecord() {
        PolicyListActivity a = Robolectric.buildActivity(PolicyListActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView_policy_query);
        await(() -> rows(list) == 2);
        assertTrue(texts(row(list, 1)).contains("投保单号：T1002"));
        settle(a.getWindow().getDecorView());

        ((Spinner) a.findViewById(R.id.spinner)).setSelection(1);
        ((EditText) a.findViewById(R.id.et_search_plan)).setText("P1001");
        tap(a.findViewById(R.id.tv_search));
        await(() -> backend.requests(RECORDS).contains("\"contNo\":\"P1001\""));
        // The record search sends a fixed page size of 10 along with the typed policy number.
        assertTrue(backend.requests(RECORDS).contains("\"pageSize\":10"));

        tap(row(list, 0));
        String url = nextUrl(a);
        // The detail URL carries both numbers of the tapped first row, P1001 and T1001.
        assertTrue(url.contains("warmOrder/recordDetail") && url.contains("contNo=P1001&prtNo=T1001"));
    }

    @Test
    public void addOnListFiltersByStateAndOpensDetail() {
        YjbActivity a = Robolectric.buildActivity(YjbActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView_policy_query);
        await(() -> rows(list) == 1);
        assertTrue(texts(row(list, 0)).contains("可加保"));
        settle(a.getWindow().getDecorView());

        tap(a.findViewById(R.id.layout_filter));
        View filter = popup();
        tap(filter.findViewById(R.id.tv_state_fj));
        tap(filter.findViewById(R.id.tv_filter_confirm));
        // Only the prefix is checked: the state list sent must start with "01", whatever may
        // follow.
        await(() -> backend.requests(YJB).contains("\"policyState\":[\"01\""));

        tap(row(list, 0));
        assertTrue(nextUrl(a).contains("contNo=P1001"));
    }

    @Test
    public void recordAndAddOnListsShowServerRefusal() throws Exception {
        backend.reply(RECORDS, status("02", "保单记录查询失败"));
        backend.reply(YJB, status("02", "加保保单查询失败"));
        Robolectric.buildActivity(PolicyListActivity.class).setup();
        await(() -> "保单记录查询失败".equals(toast()));
        YjbActivity a = Robolectric.buildActivity(YjbActivity.class).setup().get();
        await(() -> "加保保单查询失败".equals(toast()));
        // After a refusal the add-on list stays empty instead of keeping stale rows.
        assertEquals(0, rows(a.findViewById(R.id.recyclerView_policy_query)));
    }
}
