/*
 * Exercises the renewal-charge screen and the salesman, team and statistics pickers under
 * Robolectric against OrderTestSupport, which records request bodies per path and can be given a
 * reply per path. open builds RenewalActivity from an intent, waits for two rows and settles the
 * window so later taps reach laid-out views. Tests then tap filter chips, row actions and the
 * agent switcher and check request bodies, rows, toasts and started intents. Replies that must
 * affect the first load are set before open is called.
 */
package com.sylarix.mshmobieapp.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylarix.msinsurance.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.sylarix.mshmobieapp.activity.OrderTestSupport.settle;
import static com.sylarix.mshmobieapp.activity.OrderTestSupport.tap;
import static com.sylarix.mshmobieapp.activity.ProdTestSupport.await;
import static com.sylarix.mshmobieapp.activity.ProdTestSupport.idle;
import static com.sylarix.mshmobieapp.activity.ProdTestSupport.row;
import static com.sylarix.mshmobieapp.activity.ProdTestSupport.rows;
import static com.sylarix.mshmobieapp.activity.ProdTestSupport.status;
import static com.sylarix.mshmobieapp.activity.ProdTestSupport.texts;
import static com.sylarix.mshmobieapp.activity.ProdTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Renewal charges (filter, act on one, switch to a team member); salesman / team pickers. */
@RunWith(RobolectricTestRunner.class)
public class RenewalScreensTest {
    /**
     * Request paths the backend keys on; requests(path) returns that path's recorded bodies as
     * text, empty when nothing was sent.
     */
    private static final String LIST = "order/renewal/01006201";
    private static final String PAY = "order/renewal/01006202";
    private static final String RECORD = "order/renewal/01006203";
    private static final String CALL = "order/renewal/01006204";
    private static final String STAFF = "usercenter/agent/01002201";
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
     * Every test starts from a loaded list: the default reply is expected to give two rows, and
     * settling lets row views finish layout before taps.
     */
    private RenewalActivity open(Intent intent) {
        RenewalActivity a = Robolectric.buildActivity(RenewalActivity.class, intent).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView_cus);
        await(() -> rows(list) == 2);
        settle(a.getWindow().getDecorView());
        return a;
    }

    /** The chip with this text in the filter panel. */
    private static View chip(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = chip(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void renewalListFiltersAndActsOnOwnPolicy() {
        RenewalActivity a = open(new Intent(RuntimeEnvironment.getApplication(), RenewalActivity.class));
        RecyclerView list = a.findViewById(R.id.recyclerView_cus);
        // texts joins cell texts with |, so this checks the product, source and state cells in
        // order.
        assertEquals("2", ((TextView) a.findViewById(R.id.tvPolicyNum)).getText().toString());
        assertTrue(texts(row(list, 0)).contains("安康终身寿险|自招件|待收费|"));
        assertTrue(backend.requests(LIST).contains("\"agentCode\":\"A1001\""));

        // Chips are found by label; 已暂收 is sent as payStateFilter 4 and 收费件 as contType 2, while
        // payToDateFilter 1 and 9 still goes out with them.
        tap(a.findViewById(R.id.layout_cus_filter));
        Dialog filter = ShadowDialog.getLatestDialog();
        tap(chip(filter.getWindow().getDecorView(), "已暂收"));
        tap(chip(filter.getWindow().getDecorView(), "收费件"));
        tap(filter.findViewById(R.id.tv_filter_confirm));
        await(() -> backend.requests(LIST).contains("\"payStateFilter\":[\"4\"]"));
        assertTrue(backend.requests(LIST).contains("\"contType\":[\"2\"]"));
        assertTrue(backend.requests(LIST).contains("\"payToDateFilter\":[\"1\",\"9\"]"));
        // Lets the refiltered rows lay out before they are counted.
        settle(a.getWindow().getDecorView());
        assertEquals(2, rows(list));

        // The fourth action charges the policy; after the PAY request the row's state cell reads
        // 已暂收.
        tap(row(list, 0).findViewById(R.id.layout_item_four));
        await(() -> texts(row(list, 0)).contains("已暂收|"));
        assertTrue(backend.requests(PAY).contains("\"contNo\":\"R1001\""));

        // The first action logs a call for the customer, then opens the dialer with ACTION_DIAL
        // rather than placing the call.
        tap(row(list, 0).findViewById(R.id.layout_item_first));
        await(() -> backend.requests(CALL).contains("\"customerNo\":\"C1\""));
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000000", dial.getDataString());

        // The second action opens a new-trip web page for this policy marked as the agent's own
        // (isAgentSelf=Y).
        tap(row(list, 0).findViewById(R.id.layout_item_second));
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        String url = shadowOf(a).getNextStartedActivity().getStringExtra("url");
        assertTrue(url.contains("newTrip") && url.contains("contNo=R1001") && url.contains("isAgentSelf=Y"));
    }

    @Test
    public void startedWithStateFromWebPageSendsIt() {
        // contState 12 from a web page is sent as one filter entry per digit, here [1, 2].
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RenewalActivity.class);
        intent.putExtra("contState", "12");
        open(intent);
        assertTrue(backend.requests(LIST).contains("\"contStateFilter\":[\"1\",\"2\"]"));
    }

    @Test
    public void managerSwitchesToTeamMemberWhoseRowsAreReadOnly() {
        RenewalActivity a = open(new Intent(RuntimeEnvironment.getApplication(), RenewalActivity.class));
        // The switcher shows only after the staff reply arrives.
        await(() -> a.findViewById(R.id.layout_event_plan).getVisibility() == View.VISIBLE);
        tap(a.findViewById(R.id.layout_event_plan));
        PopupWindow agents = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(agents.getContentView().findViewById(R.id.layout_team));
        Intent picker = shadowOf(a).getNextStartedActivity();
        assertEquals(SelectSalesStaffNewActivity.class.getName(), picker.getComponent().getClassName());
        // The picker receives the manager's authority 3 and the area list from the staff reply,
        // which holds A2002.
        assertEquals("3", picker.getStringExtra("agentAuthority"));
        assertTrue(picker.getStringExtra("serviceAreaBeanList").contains("A2002"));

        // Picking a team member reloads the list under that agent's code; that member's rows are
        // read-only.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("agentCode", "A2002").putExtra("agentName", "赵六"));
        await(() -> backend.requests(LIST).contains("\"agentCode\":\"A2002\""));
        RecyclerView list = a.findViewById(R.id.recyclerView_cus);
        settle(a.getWindow().getDecorView());
        assertEquals(2, rows(list));
        tap(row(list, 0).findViewById(R.id.layout_item_four));
        // Gives any charge request time to go out, so the empty PAY log shows the tap sent
        // nothing.
        idle(500);
        assertEquals("", backend.requests(PAY));
    }

    /** Opens the agent switcher once it shows and taps one of its items. */
    private void agentMenu(RenewalActivity a, int item) {
        await(() -> a.findViewById(R.id.layout_event_plan).getVisibility() == View.VISIBLE);
        tap(a.findViewById(R.id.layout_event_plan));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item));
    }

    @Test
    public void agentSwitcherChecksTheOwnListAtFirst() {
        RenewalActivity a = open(new Intent(RuntimeEnvironment.getApplication(), RenewalActivity.class));
        // Before any switch the own-list mark shows and the team mark is INVISIBLE.
        await(() -> a.findViewById(R.id.layout_event_plan).getVisibility() == View.VISIBLE);
        tap(a.findViewById(R.id.layout_event_plan));
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.iv_mine).getVisibility());
        assertEquals(View.INVISIBLE, menu.findViewById(R.id.iv_team).getVisibility());
    }

    @Test
    public void managerPicksATeamThenGoesBackToOwnList() {
        RenewalActivity a = open(new Intent(RuntimeEnvironment.getApplication(), RenewalActivity.class));
        agentMenu(a, R.id.layout_team);
        Intent picker = shadowOf(a).getNextStartedActivity();
        // Returning a group instead of an agent reloads the list by groupCode.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("groupCode", "G1").putExtra("groupName", "一组"));
        await(() -> backend.sent(LIST, "\"groupCode\":\"G1\""));
        settle(a.getWindow().getDecorView());

        // Counts own-list requests so far (empty group, own agent); choosing the own item must add
        // at least one more.
        int own = backend.count(LIST, "\"groupCode\":\"\"", "\"agentCode\":\"A1001\"");
        agentMenu(a, R.id.layout_mine);
        await(() -> backend.count(LIST, "\"groupCode\":\"\"", "\"agentCode\":\"A1001\"") > own);
    }

    @Test
    public void teamPickerReturnsChosenGroup() {
        RenewalActivity renewal = open(new Intent(RuntimeEnvironment.getApplication(), RenewalActivity.class));
        agentMenu(renewal, R.id.layout_team);
        Intent intent = shadowOf(renewal).getNextStartedActivity();

        // The team picker is built from the exact intent the renewal screen started.
        SelectSalesStaffNewActivity a = Robolectric.buildActivity(SelectSalesStaffNewActivity.class, intent).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView_staff);
        // a department manager (authority "3") starts at the departments of his area
        await(() -> rows(list) == 1 && texts(row(list, 0)).contains("一部(1人)"));
        assertTrue(texts(a.findViewById(R.id.tv_part)).contains("服务部"));
        // Tapping a department drills down to its groups; the item button picks a group, and
        // confirming finishes with its groupCode.
        tap(row(list, 0).findViewById(R.id.ll_content_layout));
        await(() -> texts(row(list, 0)).contains("一组(1人)"));
        tap(row(list, 0).findViewById(R.id.item_iv_btn));
        tap(a.findViewById(R.id.tv_base_title_right));
        assertTrue(a.isFinishing());
        assertEquals("G1", shadowOf(a).getResultIntent().getStringExtra("groupCode"));
    }

    @Test
    public void salesmanPickersSearchTheServerAndRefuseAnEmptyChoice() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectSalesStaffActivity.class);
        intent.putExtra("agentAuthority", "3");
        SelectSalesStaffActivity a = Robolectric.buildActivity(SelectSalesStaffActivity.class, intent).setup().get();
        // Confirming with nothing chosen is refused with a toast.
        tap(a.findViewById(R.id.tv_base_title_right));
        assertEquals("请选择业务员", toast());
        EditText search = a.findViewById(R.id.et_search_staff);
        search.setText("赵");
        // The IME search action sends searchCriteria to the staff endpoint.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> backend.requests(STAFF).contains("\"searchCriteria\":\"赵\""));
        RecyclerView found = a.findViewById(R.id.recyclerView_staff);
        await(() -> rows(found) == 1 && texts(row(found, 0)).contains("赵六"));
        tap(row(found, 0));
        tap(a.findViewById(R.id.tv_base_title_right));
        assertEquals("A2002", shadowOf(a).getResultIntent().getStringExtra("agentCode"));

        // the statistics picker inflates the layout that has the area tab it binds
        TeamStatisticsStaffSelectActivity stats = Robolectric.buildActivity(TeamStatisticsStaffSelectActivity.class, intent).setup().get();
        // The area tab carries text, so the inflated layout holds the view the picker binds.
        assertTrue(texts(stats.findViewById(R.id.rl_area)).length() > 0);
        // Clears the earlier toast so toast() reads the statistics picker's own refusal.
        ShadowToast.reset();
        tap(stats.findViewById(R.id.tv_base_title_right));
        assertEquals("请选择业务员", toast());
        // The refusal keeps the statistics picker open.
        assertFalse(stats.isFinishing());
    }

    @Test
    public void refusedChargeKeepsRowAndTeamDataErrorHidesSwitcher() throws Exception {
        // A 02 staff reply with an empty message makes the screen toast its own error text and
        // keep the switcher hidden.
        backend.reply(STAFF, status("02", ""));
        // A 02 charge reply toasts its message and leaves the row at 待收费.
        backend.reply(PAY, status("02", "保单暂不可收费"));
        RenewalActivity a = open(new Intent(RuntimeEnvironment.getApplication(), RenewalActivity.class));
        await(() -> "代理人权限接口调用异常".equals(toast()));
        assertEquals(View.GONE, a.findViewById(R.id.layout_event_plan).getVisibility());

        RecyclerView list = a.findViewById(R.id.recyclerView_cus);
        tap(row(list, 0).findViewById(R.id.layout_item_four));
        await(() -> "保单暂不可收费".equals(toast()));
        assertTrue(texts(row(list, 0)).contains("待收费|"));
    }
}
