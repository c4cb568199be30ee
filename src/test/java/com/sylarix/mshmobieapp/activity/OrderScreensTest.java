/*
 * Drives the order manager, reinsurance, renewal, cover search and claims screens under
 * Robolectric against a backend built fresh for each test from the orders resources, and checks
 * what each screen shows and which JSON bodies it sent. Each test builds an activity and switches
 * its view pager through tabView, which waits out the page's own reload before the test touches
 * filters. Results arrive after the tap rather than within it, so checks wait with await on row
 * counts or recorded requests. Request checks are substring matches over backend.requests for one
 * endpoint path, so they pass if any body sent there holds the fragment.
 */
package com.sylarix.mshmobieapp.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sylarix.msinsurance.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.sylarix.mshmobieapp.activity.OrderTestSupport.settle;
import static com.sylarix.mshmobieapp.activity.OrderTestSupport.tap;
import static com.sylarix.mshmobieapp.activity.ProdTestSupport.await;
import static com.sylarix.mshmobieapp.activity.ProdTestSupport.idle;
import static com.sylarix.mshmobieapp.activity.ProdTestSupport.page;
import static com.sylarix.mshmobieapp.activity.ProdTestSupport.row;
import static com.sylarix.mshmobieapp.activity.ProdTestSupport.rows;
import static com.sylarix.mshmobieapp.activity.ProdTestSupport.status;
import static com.sylarix.mshmobieapp.activity.ProdTestSupport.texts;
import static com.sylarix.mshmobieapp.activity.ProdTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Manage orders, reinsurance cases, renewal menu, re-insure list and search, claims lists. */
@RunWith(RobolectricTestRunner.class)
public class OrderScreensTest {
    /**
     * Endpoint paths under which the backend records request bodies and takes custom replies; the
     * refresh check in the first test splits requests(ORDERS) on newlines to count bodies.
     */
    private static final String ORDERS = "order/insure/order/01006101";
    private static final String DELETE = "order/insure/order/01006106";
    private static final String AGENT = "usercenter/userCenter/01002003";
    private static final String REINSURE = "order/insure/order/01006113";
    private static final String COVERS = "order/policy/01006312";
    private static final String CLAIMS = "usercenter/cusManager/01002123";
    /**
     * A new instance per test, stopped in tearDown, so recorded requests and replies set by
     * backend.reply do not carry over to the next test.
     */
    private OrderTestSupport backend;

    @Before
    public void setUp() throws Exception {
        // The constructor also writes the logged-in agent prefs, so it has to run before any
        // activity under test is built.
        backend = new OrderTestSupport();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Returns the content of the popup shown most recently anywhere in the application and fails
     * if it is no longer showing; callers use it right after tapping layout_filter, so the latest
     * popup is the filter one.
     */
    private static View popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    /**
     * Each call takes one intent off the shadow's queue of started activities, so two calls in a
     * row see two different launches.
     */
    private static Intent next(Activity a, Class<?> screen) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Moves the pager to position and idles so the fragment for that position exists before page
     * looks it up; page takes a FragmentActivity, so only such activities can be passed in.
     */
    private static View tabView(Activity a, int position) {
        ((ViewPager) a.findViewById(R.id.view_pager)).setCurrentItem(position);
        idle(100);
        View view = page((androidx.fragment.app.FragmentActivity) a, position).getView();
        // the page reloads when shown; a filter confirmed while that load runs would be dropped
        settle(view);
        return view;
    }

    @Test
    public void ordersLoadPerTabAndCancelledOnesAreDeletedInBatch() {
        OrderManagerActivity a = Robolectric.buildActivity(OrderManagerActivity.class).setup().get();
        View pending = tabView(a, 0);
        RecyclerView list = pending.findViewById(R.id.recyclerView_order_manager);
        // Tab 0 shows the two fixture orders, and the body it sent carries orderState 1.
        await(() -> rows(list) == 2);
        assertTrue(texts(row(list, 0)).contains("待提交|"));
        assertTrue(backend.requests(ORDERS).contains("\"orderState\":\"1\""));

        // Tab 3 lists all orders; choosing tv_state_cancel and confirming sends another ORDERS
        // body with orderState 4, and the test waits for the batch button tv_order_delete to show
        // after that.
        View all = tabView(a, 3);
        RecyclerView allList = all.findViewById(R.id.recyclerView_order_manager);
        await(() -> rows(allList) == 2);
        tap(all.findViewById(R.id.layout_filter));
        View filter = popup();
        tap(filter.findViewById(R.id.tv_state_cancel));
        tap(filter.findViewById(R.id.tv_filter_confirm));
        await(() -> backend.requests(ORDERS).contains("\"orderState\":\"4\""));
        TextView batch = all.findViewById(R.id.tv_order_delete);
        await(() -> batch.getVisibility() == View.VISIBLE);

        // In batch mode a delete with nothing selected only toasts; selecting row 1 and confirming
        // the dialog removes one row, and the DELETE body names just O1002.
        tap(batch);
        tap(all.findViewById(R.id.tv_btn_order_list_delete));
        assertEquals("请选择需要删除的订单!", toast());
        tap(row(allList, 1));
        tap(all.findViewById(R.id.tv_btn_order_list_delete));
        Dialog confirm = ShadowDialog.getLatestDialog();
        tap(confirm.findViewById(R.id.btn_positive));
        await(() -> rows(allList) == 1);
        assertTrue(backend.requests(DELETE).contains("\"orderIds\":[\"O1002\"]"));

        // the refresh icon reloads the tab shown
        tap(a.findViewById(R.id.iv_order_refresh));
        // A lower bound: it only checks that the icon added a body after the earlier tab and
        // filter loads, not how many loads those produced.
        await(() -> backend.requests(ORDERS).split("\n").length >= 4);
    }

    @Test
    public void cancelledOrderIsDeletedFromItsRow() {
        OrderManagerActivity a = Robolectric.buildActivity(OrderManagerActivity.class).setup().get();
        View all = tabView(a, 3);
        RecyclerView list = all.findViewById(R.id.recyclerView_order_manager);
        await(() -> rows(list) == 2);
        assertTrue(texts(row(list, 1)).contains("已撤单|"));
        tap(row(list, 1).findViewById(R.id.tv_btn_right));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive));
        await(() -> rows(list) == 1);
        assertTrue(backend.requests(DELETE).contains("\"orderIds\":[\"O1002\"]"));
    }

    @Test
    public void orderDeleteRefusedByServerKeepsRow() throws Exception {
        // DELETE answers with status 02 before the screen exists; after selecting every row with
        // layout_all_order_select and confirming, the server's message is toasted and both rows
        // remain.
        backend.reply(DELETE, status("02", "订单不可删除"));
        OrderManagerActivity a = Robolectric.buildActivity(OrderManagerActivity.class).setup().get();
        View all = tabView(a, 3);
        RecyclerView list = all.findViewById(R.id.recyclerView_order_manager);
        await(() -> rows(list) == 2);
        tap(all.findViewById(R.id.layout_filter));
        // popup() is called once per tap here; both calls return the same filter popup because it
        // is still the latest one shown.
        tap(popup().findViewById(R.id.tv_state_cancel));
        tap(popup().findViewById(R.id.tv_filter_confirm));
        await(() -> all.findViewById(R.id.tv_order_delete).getVisibility() == View.VISIBLE);
        tap(all.findViewById(R.id.tv_order_delete));
        tap(all.findViewById(R.id.layout_all_order_select));
        tap(all.findViewById(R.id.tv_btn_order_list_delete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive));
        await(() -> "订单不可删除".equals(toast()));
        assertEquals(2, rows(list));
    }

    @Test
    public void orderLeftWhileTheAgentIsCheckedOpensNothing() throws Exception {
        // ORDERS answers with a single pending order and AGENT with an agent record, so tapping
        // that row sends an AGENT request.
        backend.reply(ORDERS, "{\"pages\":1,\"list\":[{\"orderId\":\"O1003\",\"orderName\":\"疫苗险\",\"orderState\":\"1\",\"orderType\":\"1\",\"goodsId\":\"00000004\",\"prtNoList\":[]}]}");
        backend.reply(AGENT, "{\"agentCode\":\"A1001\",\"uwlevel\":\"A\"}");
        OrderManagerActivity a = Robolectric.buildActivity(OrderManagerActivity.class).setup().get();
        View pending = tabView(a, 0);
        RecyclerView list = pending.findViewById(R.id.recyclerView_order_manager);
        await(() -> rows(list) == 1);
        row(list, 0).performClick();
        // the tab goes away (the user leaves) before the agent's info comes back
        a.getSupportFragmentManager().beginTransaction().remove(page(a, 0)).commitNow();
        // After the AGENT request is seen plus 500 ms of idling, nothing may have been launched:
        // the reply arriving for a page that was already removed must not start a screen.
        await(() -> backend.sent(AGENT));
        idle(500);
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void reinsuranceTabsFilterAndOpenComparison() {
        // The reinsurance screen is built from the exact intent the menu's layout_zb entry
        // started, so any extras the menu puts on it are present.
        Activity menu = Robolectric.buildActivity(CoverLableActivity.class).setup().get();
        tap(menu.findViewById(R.id.layout_zb));
        Intent intent = next(menu, ReinsuranceActivity.class);
        ReinsuranceActivity a = Robolectric.buildActivity(ReinsuranceActivity.class, intent).setup().get();
        View first = tabView(a, 0);
        RecyclerView list = first.findViewById(R.id.recyclerView_order_manager);
        await(() -> rows(list) == 1);
        assertTrue(texts(row(list, 0)).contains("待申请|"));
        assertTrue(backend.requests(REINSURE).contains("\"orderState\":\"1\""));

        tap(first.findViewById(R.id.layout_filter));
        View filter = popup();
        tap(filter.findViewById(R.id.tv_time_30));
        tap(filter.findViewById(R.id.tv_filter_confirm));
        // Picking tv_time_30 must send policyAnniversary as the one-element array ["2"] in a new
        // REINSURE body.
        await(() -> backend.requests(REINSURE).contains("\"policyAnniversary\":[\"2\"]"));

        // Tapping the row opens WebViewActivity on a productComparison URL carrying the row's old
        // contract number P2001.
        tap(row(list, 0));
        String url = next(a, WebViewActivity.class).getStringExtra("url");
        assertTrue(url.contains("productComparison") && url.contains("oldContNo=P2001"));
    }

    @Test
    public void renewalMenuOpensReinsureListAndSearch() {
        Activity menu = Robolectric.buildActivity(CoverLableActivity.class).setup().get();
        tap(menu.findViewById(R.id.layout_cnct));
        // The layout_cnct entry opens CoverListActivity; tab 0 asks COVERS with contState W and
        // tab 2 with contState I.
        CoverListActivity a = Robolectric.buildActivity(CoverListActivity.class, next(menu, CoverListActivity.class)).setup().get();
        View first = tabView(a, 0);
        RecyclerView list = first.findViewById(R.id.recyclerView_free_insure);
        await(() -> rows(list) == 1);
        assertTrue(texts(row(list, 0)).contains("投保人：李四|"));
        assertTrue(backend.requests(COVERS).contains("\"contState\":\"W\""));
        tabView(a, 2);
        await(() -> backend.requests(COVERS).contains("\"contState\":\"I\""));

        // The title's right icon opens CoverSearchActivity, which sends the typed text unchanged
        // as searchCriteria to the same COVERS path and lists the one match.
        tap(a.findViewById(R.id.iv_base_title_right));
        CoverSearchActivity search = Robolectric.buildActivity(CoverSearchActivity.class, next(a, CoverSearchActivity.class)).setup().get();
        ((EditText) search.findViewById(R.id.et_search_free_insure)).setText("138");
        tap(search.findViewById(R.id.tv_search));
        await(() -> backend.requests(COVERS).contains("\"searchCriteria\":\"138\""));
        RecyclerView found = search.findViewById(R.id.recyclerView_free_insure);
        await(() -> rows(found) == 1);

        // CardSearchActivity is built without any intent yet sends its search to COVERS in the
        // same searchCriteria field.
        CardSearchActivity cards = Robolectric.buildActivity(CardSearchActivity.class).setup().get();
        ((EditText) cards.findViewById(R.id.et_search_free_insure)).setText("李四");
        tap(cards.findViewById(R.id.tv_search));
        await(() -> backend.requests(COVERS).contains("\"searchCriteria\":\"李四\""));
    }

    @Test
    public void claimsListsShowOpenAndClosedCasesWithoutExtras() {
        // Built without extras, so tab 0 sends tabType 02 with an empty familyNumber.
        SettlementActivity a = Robolectric.buildActivity(SettlementActivity.class).setup().get();
        View open = tabView(a, 0);
        RecyclerView list = open.findViewById(R.id.rv_fs_list);
        await(() -> rows(list) == 1);
        assertTrue(texts(row(list, 0)).contains("客户姓名：李四|"));
        assertTrue(backend.requests(CLAIMS).contains("\"tabType\":\"02\""));
        assertTrue(backend.requests(CLAIMS).contains("\"familyNumber\":\"\""));

        // Taps tv_cus_q before moving to tab 1; on the closed tab, checking the RadioButton
        // tv_fs_4 sends accidentsType 0004.
        tap(a.findViewById(R.id.tv_cus_q));
        View closed = tabView(a, 1);
        RecyclerView closedList = closed.findViewById(R.id.rv_fs_list);
        await(() -> rows(closedList) == 1);
        assertTrue(texts(row(closedList, 0)).contains("结案金额(元)：5000|"));

        ((android.widget.RadioButton) closed.findViewById(R.id.tv_fs_4)).setChecked(true);
        await(() -> backend.requests(CLAIMS).contains("\"accidentsType\":\"0004\""));
    }

    @Test
    public void reinsureRenewalAndClaimsListsShowServerRefusal() throws Exception {
        // Every list endpoint fails with status 02, the claims one with an empty message.
        backend.reply(REINSURE, status("02", "转保查询失败"));
        backend.reply(COVERS, status("02", "续保查询失败"));
        backend.reply(CLAIMS, status("02", ""));
        Robolectric.buildActivity(ReinsuranceActivity.class).setup();
        // each of the four tab pages asks and toasts; the next screen's toast must come after theirs
        await(() -> shownToasts() == 4 && "转保查询失败".equals(toast()));
        Robolectric.buildActivity(CoverListActivity.class).setup();
        await(() -> shownToasts() == 8 && "续保查询失败".equals(toast()));
        // no message from the server: the claims list says so in its own words (both its tabs)
        Robolectric.buildActivity(SettlementActivity.class).setup();
        await(() -> shownToasts() == 10 && "接口服务异常".equals(toast()));
    }

    /**
     * Counts every toast shown so far in this test, across all activities built in it.
     */
    private static int shownToasts() {
        return org.robolectric.shadows.ShadowToast.shownToastCount();
    }
}
