/*
 * Drives the reminder, planning and business-log screens under Robolectric against
 * ReminderTestSupport, which records each request body by path and answers with per-path replies.
 * Each test builds an activity with setup(), takes a tab's page or RecyclerView through the list
 * and page helpers, then clicks views and checks rendered text, toasts, dialogs, popups, started
 * intents and the request bodies the backend recorded. A reply meant for the first load is set
 * before the activity is built, because setup() already sends the first requests. A later reply
 * call changes only what following requests receive, as the empty-page records test shows.
 */
package com.sylarix.mshmobieapp.activity;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.haibin.calendarview.CalendarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sylarix.mshmobieapp.fragment.RenewalChargeOfEventRemindItemFragment;
import com.sylarix.msinsurance.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import static com.sylarix.mshmobieapp.activity.ReminderTestSupport.await;
import static com.sylarix.mshmobieapp.activity.ReminderTestSupport.list;
import static com.sylarix.mshmobieapp.activity.ReminderTestSupport.page;
import static com.sylarix.mshmobieapp.activity.ReminderTestSupport.row;
import static com.sylarix.mshmobieapp.activity.ReminderTestSupport.settle;
import static com.sylarix.mshmobieapp.activity.ReminderTestSupport.status;
import static com.sylarix.mshmobieapp.activity.ReminderTestSupport.texts;
import static com.sylarix.mshmobieapp.activity.ReminderTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Policy butler, birthdays, trip calendar (CusEventRemindActivity); trip planning and
 * service records (CusEventPlanningActivity); service log and survey share (CusBusinessLogActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderScreensTest {
    /**
     * Request paths the backend keys on; sent(path, fragments...) checks that a recorded body for
     * that path contains the given JSON fragments, and count(path) tells how many were recorded.
     */
    private static final String RENEWALS = "order/renewal/01006205";
    private static final String CALL = "order/renewal/01006204";
    private static final String FAMILIES = "order/policy/01006310";
    private static final String FAMILY_OPERATION = "order/policy/01006311";
    private static final String BIRTHDAYS = "usercenter/cusManager/01002110";
    private static final String FESTIVALS = "usercenter/cusManager/01002109";
    private static final String PLANNING = "usercenter/cusManager/01002115";
    private static final String MARKS = "usercenter/cusManager/01002116";
    private static final String TRIPS = "usercenter/cusManager/01002113";
    private static final String RECORDS = "usercenter/cusManager/01002114";
    private static final String STAFF = "usercenter/agent/01002201";
    private static final String LOG = "usercenter/cusManager/01002122";
    private static final String ENCRYPT = "common/common/01001007";
    /**
     * A new instance per test, so each test's reply overrides and request log are its own.
     */
    private ReminderTestSupport backend;

    @Before
    public void setUp() throws Exception {
        backend = new ReminderTestSupport();
    }

    @After
    public void tearDown() {
        // Null when the constructor threw in setUp; skipping stop then keeps the setup failure
        // from being hidden behind a NullPointerException.
        if (backend != null) {
            backend.stop();
        }
    }

    /**
     * Looks the id up under root and casts it to TextView, so an id that is missing or is not a
     * TextView fails the test right here.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Builds the result a staff picker hands back: agent code and name plus a fixed group code.
     */
    private static Intent team(String code, String name) {
        return new Intent().putExtra("agentCode", code).putExtra("agentName", name).putExtra("belongGroupCode", "G1");
    }

    @Test
    public void policyButlerListsRenewalsSearchesAndCallsTheCustomer() throws Exception {
        // Tab 0 is the policy butler; the default renewal reply is expected to give it two rows.
        CusEventRemindActivity a = Robolectric.buildActivity(CusEventRemindActivity.class).setup().get();
        RecyclerView list = list(a, 0);
        assertEquals(2, list.getAdapter().getItemCount());
        String first = texts(row(list, 0));
        // texts joins a row's cell texts, so one contains check covers product, policy number,
        // charge state and the premium with its 元 suffix.
        assertTrue(first, first.contains("安康终身寿险") && first.contains("P0001") && first.contains("可正常收费") && first.contains("1200元"));
        // The first load asks for the logged-in agent's renewals with requestType 1.
        assertTrue(backend.sent(RENEWALS, "\"agentCode\":\"A1001\"", "\"requestType\":\"1\""));
        // The count badge is filled asynchronously, so it is polled until it reads 2 instead of
        // being read once.
        await(() -> "2".equals(text(page(a, 0).getView(), R.id.tvPolicyNum)));

        // The first row action posts the customer number to the call endpoint and then starts a
        // dial intent; the test waits for the intent before checking both.
        row(list, 0).findViewById(R.id.layout_item_first).performClick();
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertTrue(backend.sent(CALL, "\"customerNo\":\"C0001\""));
        assertEquals("tel:13800000001", shadowOf(a).getNextStartedActivity().getData().toString());

        // Lets pending work finish before the title icon opens the search box.
        settle();
        a.ivTitleRight.performClick();
        a.etSearch.setText("安康");
        // The IME search action, not the text change, sends the query as productNameSearch.
        a.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> backend.sent(RENEWALS, "\"productNameSearch\":\"安康\""));
    }

    /** Picks the family theme (ninth chip) in the first tab's filter and returns the list it fills. */
    private RecyclerView familyView(CusEventRemindActivity a) {
        // Called first so the tab's page exists before its filter view is looked up.
        list(a, 0);
        page(a, 0).getView().findViewById(R.id.layout_cus_filter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        ((ViewGroup) filter.findViewById(R.id.flowlayout)).getChildAt(8).performClick();
        filter.findViewById(R.id.tv_cus_filter_confirm).performClick();
        // The family theme refills this same RecyclerView from the family endpoint instead of the
        // renewal one.
        return page(a, 0).getView().findViewById(R.id.recyclerView_event);
    }

    @Test
    public void familyViewCallsTheFamilysOwnCustomer() throws Exception {
        CusEventRemindActivity a = Robolectric.buildActivity(CusEventRemindActivity.class).setup().get();
        RecyclerView list = familyView(a);
        // The family theme orders by customer name ascending (cusNameSort 1); the filter label
        // checked below must match.
        await(() -> backend.sent(FAMILIES, "\"cusNameSort\":\"1\""));
        await(() -> texts(row(list, 0)).contains("周九"));
        assertEquals("按客户名升序", text(page(a, 0).getView(), R.id.tv_filter_type));

        // In family view the second action calls the family's own customer number, not one taken
        // from a renewal.
        row(list, 0).findViewById(R.id.layout_item_second).performClick();
        await(() -> backend.sent(CALL, "\"customerNo\":\"C0909\""));
    }

    @Test
    public void familyWithoutMembersStillOpensItsNewTrip() throws Exception {
        // A family whose member list is empty; its row must still show the family number, and its
        // trip action must still open.
        backend.reply(FAMILIES, "{\"totals\":1,\"pageCount\":1,\"familyInfo\":[{\"familyNumber\":\"F10\",\"familyManageInfo\":[]}]}");
        CusEventRemindActivity a = Robolectric.buildActivity(CusEventRemindActivity.class).setup().get();
        RecyclerView list = familyView(a);
        await(() -> texts(row(list, 0)).contains("家庭号：F10"));
        // The third action opens the new-trip web page with familyNo taken from the family row.
        row(list, 0).findViewById(R.id.layout_item_third).performClick();
        String url = shadowOf(a).getNextStartedActivity().getStringExtra("url");
        assertTrue(url, url.contains("newTrip") && url.contains("familyNo=F10"));
    }

    @Test
    public void familyOperationRefusedByServerShowsItsMessage() throws Exception {
        // The status helper builds a reply with code 02 and a message; it is set before the build
        // so the first family operation receives it.
        backend.reply(FAMILY_OPERATION, status("02", "家庭关联失败"));
        CusEventRemindActivity a = Robolectric.buildActivity(CusEventRemindActivity.class).setup().get();
        RecyclerView list = familyView(a);
        await(() -> texts(row(list, 0)).contains("周九"));

        // In family view the first action posts the family number to the operation endpoint; a 02
        // reply makes the screen toast the server's message.
        row(list, 0).findViewById(R.id.layout_item_first).performClick();
        await(() -> backend.sent(FAMILY_OPERATION, "\"familyNumber\":\"F09\""));
        await(() -> "家庭关联失败".equals(toast()));
    }

    @Test
    public void policyButlerFilterWithOnlyAMinimumAgeStaysOpen() throws Exception {
        CusEventRemindActivity a = Robolectric.buildActivity(CusEventRemindActivity.class).setup().get();
        list(a, 0);
        page(a, 0).getView().findViewById(R.id.layout_cus_filter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        ((EditText) filter.findViewById(R.id.et_cus_filter_age_min)).setText("30");
        // Only a minimum age is filled in, so confirming must be refused with the missing-maximum
        // toast while the dialog stays open.
        filter.findViewById(R.id.tv_cus_filter_confirm).performClick();
        assertEquals("最大年龄不能为空", toast());
        assertTrue(filter.isShowing());
    }

    @Test
    public void policyButlerShowsTheServersMessageOnA02Reply() throws Exception {
        // Set before the build so the very first renewal load receives the 02 reply and toasts its
        // message.
        backend.reply(RENEWALS, status("02", "续期数据暂不可查"));
        CusEventRemindActivity a = Robolectric.buildActivity(CusEventRemindActivity.class).setup().get();
        await(() -> "续期数据暂不可查".equals(toast()));
    }

    @Test
    public void olderPolicyButlerTabListsTheSameRenewals() throws Exception {
        CusEventRemindActivity a = Robolectric.buildActivity(CusEventRemindActivity.class).setup().get();
        // The older renewal fragment is added over the activity content; commitNow creates its
        // view at once so the lookup below finds it.
        RenewalChargeOfEventRemindItemFragment older = new RenewalChargeOfEventRemindItemFragment();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, older).commitNow();
        RecyclerView list = older.getView().findViewById(R.id.recyclerView_event);
        // Its adapter appears only after the load, so null is checked before the count.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertTrue(texts(row(list, 1)).contains("少儿教育金"));
        // This tab defaults to payment date ascending.
        assertEquals("按交费日升序", text(older.getView(), R.id.tv_filter_type));
    }

    @Test
    public void olderPolicyButlerTabLoadsTheNextPage() throws Exception {
        // A total of 12 against a single returned row leaves more pages, so load-more has
        // something to fetch.
        backend.reply(RENEWALS, "{\"totals\":12,\"contDataList\":[{\"mainProductName\":\"安康终身寿险\",\"contNo\":\"P0001\",\"customerNo\":\"C0001\",\"appntName\":\"李四\",\"contClassification\":\"2\",\"contState\":\"1\",\"armedState\":\"0\",\"prem\":\"1200\",\"payToDate\":\"2025-03-01\",\"days\":\"5\"}]}");
        CusEventRemindActivity a = Robolectric.buildActivity(CusEventRemindActivity.class).setup().get();
        RenewalChargeOfEventRemindItemFragment older = new RenewalChargeOfEventRemindItemFragment();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, older).commitNow();
        RecyclerView list = older.getView().findViewById(R.id.recyclerView_event);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        ((SmartRefreshLayout) older.getView().findViewById(R.id.refreshLayout)).autoLoadMore();
        // The second page keeps the ascending payment-date order (payToDateOrder a).
        await(() -> backend.sent(RENEWALS, "\"currentPage\":2", "\"payToDateOrder\":\"a\""));
    }

    @Test
    public void lifeAssistantListsComingBirthdays() throws Exception {
        // Tab 1 is the life assistant, listing coming birthdays.
        CusEventRemindActivity a = Robolectric.buildActivity(CusEventRemindActivity.class).setup().get();
        RecyclerView list = list(a, 1);
        assertTrue(texts(row(list, 0)).contains("陈七"));
        assertEquals("1", text(page(a, 1).getView(), R.id.tvPolicyNum));
        // The first load sends an empty customer name search rather than leaving the field out.
        assertTrue(backend.sent(BIRTHDAYS, "\"agentCode\":\"A1001\"", "\"customerNameSearch\":\"\""));
    }

    /** Picks 客户生日 (0) or 节日问候 (1) in the life assistant's filter and confirms. */
    private static void showOnly(View page, int type) {
        // Drains pending work so the page is idle before its filter dialog opens.
        settle();
        page.findViewById(R.id.layout_cus_filter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        ((ViewGroup) filter.findViewById(R.id.flowlayout)).getChildAt(type).performClick();
        filter.findViewById(R.id.tv_cus_filter_confirm).performClick();
    }

    @Test
    public void lifeAssistantShowsFestivalsAgainAfterBirthdays() throws Exception {
        // Festival reply overridden so a festival row can be told apart from a birthday row.
        backend.reply(FESTIVALS, "{\"pagingInfo\":{\"totalSize\":1},\"list\":[{\"chineseName\":\"吴十\",\"festival\":\"中秋节\",\"days\":5}]}");
        CusEventRemindActivity a = Robolectric.buildActivity(CusEventRemindActivity.class).setup().get();
        RecyclerView list = list(a, 1);
        View page = page(a, 1).getView();
        showOnly(page, 1);
        await(() -> texts(row(list, 0)).contains("吴十"));
        showOnly(page, 0);
        await(() -> texts(row(list, 0)).contains("陈七"));
        // Switching back to festivals must fetch again: a second FESTIVALS request shows the
        // earlier result is not reused, and its row must show once more.
        showOnly(page, 1);
        await(() -> backend.count(FESTIVALS) == 2);
        await(() -> texts(row(list, 0)).contains("吴十"));
    }

    @Test
    public void birthdayServiceAdviceOpensAndClosesWithItsButton() throws Exception {
        CusEventRemindActivity a = Robolectric.buildActivity(CusEventRemindActivity.class).setup().get();
        // The ask icon on a birthday row opens a service-advice dialog.
        row(list(a, 1), 0).findViewById(R.id.iv_ask).performClick();
        Dialog advice = ShadowDialog.getLatestDialog();
        assertTrue(advice != null && advice.isShowing());
        assertEquals("服务建议", text(advice.getWindow().getDecorView(), R.id.tv_title));
        // The dialog's positive button dismisses it.
        advice.findViewById(R.id.btn_positive).performClick();
        assertFalse(advice.isShowing());
    }

    @Test
    public void tripCalendarMarksDaysAndListsTheChosenDay() throws Exception {
        CusEventRemindActivity a = Robolectric.buildActivity(CusEventRemindActivity.class).setup().get();
        // Tab 2 is the trip calendar; its first trip load sends identification 1 with the agent
        // code.
        RecyclerView list = list(a, 2);
        String first = texts(row(list, 0));
        assertTrue(first, first.contains("生日祝福") && first.contains("待执行") && first.contains("陈七"));
        assertTrue(backend.sent(PLANNING, "\"identification\":\"1\"", "\"agentCode\":\"A1001\""));

        // Opening the date picker requests the current month's marks as yyyy-MM.
        page(a, 2).getView().findViewById(R.id.layout_cus_date).performClick();
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so month index 2 formats as -03.
        String month = String.format("%d-%02d", today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1);
        await(() -> backend.sent(MARKS, "\"selectDate\":\"" + month + "\""));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        CalendarView calendar = popup.getContentView().findViewById(R.id.calendarView);
        // The month view is the calendar's first child; measuring it 700 px wide makes each of the
        // seven weekday columns 100 px.
        View days = calendar.getChildAt(0);
        days.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        days.layout(0, 0, 700, days.getMeasuredHeight());
        // The weekday of the 1st gives that day's column in the first row.
        today.set(Calendar.DAY_OF_MONTH, 1);
        // Columns count from Sunday and the tap lands mid-column: if the 1st is a Wednesday,
        // DAY_OF_WEEK 4 minus SUNDAY 1 gives column 3 and x = 350.
        float x = (today.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY) * 100 + 50;
        // A lone ACTION_UP at y 5 hits the first row; picking the day must reload trips with
        // selectDate yyyy-MM-01 and close the popup.
        days.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 5, 0));
        await(() -> backend.sent(PLANNING, "\"selectDate\":\"" + month + "-01\""));
        assertFalse(popup.isShowing());
    }

    @Test
    public void tripCalendarTurnedToTheNextMonthListsThatMonth() throws Exception {
        CusEventRemindActivity a = Robolectric.buildActivity(CusEventRemindActivity.class).setup().get();
        // Waits for tab 2 before its date picker is opened.
        list(a, 2);
        settle();
        page(a, 2).getView().findViewById(R.id.layout_cus_date).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // iv_right turns the calendar to the next month.
        popup.getContentView().findViewById(R.id.iv_right).performClick();
        Calendar next = Calendar.getInstance();
        // Pinned to the 1st before the month is added, matching the screenStartDate the screen
        // sends for a turned month.
        next.set(Calendar.DAY_OF_MONTH, 1);
        next.add(Calendar.MONTH, 1);
        String month = String.format("%d-%02d", next.get(Calendar.YEAR), next.get(Calendar.MONTH) + 1);
        await(() -> backend.sent(PLANNING, "\"screenStartDate\":\"" + month + "-01\""));
        // Turning the month alone must not put selectDate into any trip request.
        assertFalse(backend.sent(PLANNING, "\"selectDate\""));
    }

    @Test
    public void servicePlanningListsTripsAndSwitchesToATeamMember() throws Exception {
        // The planning activity loads trips on tab 0 and also queries the staff endpoint, whose
        // reply decides whether the agent switcher shows.
        CusEventPlanningActivity a = Robolectric.buildActivity(CusEventPlanningActivity.class).setup().get();
        RecyclerView list = list(a, 0);
        String first = texts(row(list, 0));
        assertTrue(first, first.contains("孙八") && first.contains("待执行") && first.contains("保单检视"));
        assertTrue(backend.sent(TRIPS, "\"agentCode\":\"A1001\"", "\"identification\":\"0\""));
        assertTrue(backend.sent(STAFF, "\"agentCode\":\"A1001\""));
        // The switcher turns visible only after the staff reply, hence the wait.
        await(() -> a.layoutEventPlan.getVisibility() == View.VISIBLE);
        assertEquals("张三", a.tvAgentName.getText().toString());

        a.layoutEventPlan.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.layout_team).performClick();
        // The team item starts the staff picker for a result; feeding back a chosen agent reloads
        // trips for that agent and renames the header.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(SelectSalesStaffActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(a).receiveResult(pick, CusEventPlanningActivity.RESULT_OK, team("A2002", "赵六"));
        await(() -> backend.sent(TRIPS, "\"agentCode\":\"A2002\""));
        assertEquals("赵六", a.tvAgentName.getText().toString());
    }

    @Test
    public void servicePlanningAgentMenuChecksTheOwnListAtFirst() throws Exception {
        CusEventPlanningActivity a = Robolectric.buildActivity(CusEventPlanningActivity.class).setup().get();
        list(a, 0);
        await(() -> a.layoutEventPlan.getVisibility() == View.VISIBLE);
        a.layoutEventPlan.performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Before any switch the own-list mark shows and the team mark is INVISIBLE, so it keeps
        // its space.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.iv_mine).getVisibility());
        assertEquals(View.INVISIBLE, menu.findViewById(R.id.iv_team).getVisibility());
    }

    @Test
    public void serviceRecordsOfAFamilyKeepOnlyTheRecordButton() throws Exception {
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // start builds the launching intent from policy, family and customer numbers; the records
        // tab then filters by cusNo, contNo and familyNumber.
        CusEventPlanningActivity.start(caller, 1, "P0001", "F01", "1", "C0001");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        CusEventPlanningActivity a = Robolectric.buildActivity(CusEventPlanningActivity.class, intent).setup().get();
        RecyclerView list = list(a, 1);
        assertTrue(texts(row(list, 0)).contains("待发送客户评价"));
        assertTrue(backend.sent(RECORDS, "\"cusNo\":\"C0001\"", "\"contNo\":\"P0001\"", "\"familyNumber\":\"F01\""));
        View records = page(a, 1).getView();
        // Opened this way, the records page hides the plan switcher, keeps only the record button
        // and does not query staff rights.
        assertEquals(View.GONE, records.findViewById(R.id.layout_event_plan).getVisibility());
        assertEquals(View.VISIBLE, records.findViewById(R.id.layout_activity_log).getVisibility());
        assertFalse(backend.sent(STAFF));
    }

    @Test
    public void serviceRecordsKeepTheirRowsWhenTheNextPageComesBackEmpty() throws Exception {
        // First page: a total of 12 but one row, so load-more is possible.
        backend.reply(RECORDS, "{\"pagingInfo\":{\"totalSize\":12},\"activityRecordInfo\":[{\"recordId\":\"R1\",\"state\":\"05\","
                + "\"theme\":\"保单检视\",\"customerInfo\":{\"customerName\":\"孙八\"}}]}");
        CusEventPlanningActivity a = Robolectric.buildActivity(CusEventPlanningActivity.class).setup().get();
        list(a, 1);
        View records = page(a, 1).getView();
        // Swapped after the first load so only the load-more request gets an empty list.
        backend.reply(RECORDS, "{\"pagingInfo\":{\"totalSize\":12},\"activityRecordInfo\":[]}");
        SmartRefreshLayout refresh = records.findViewById(R.id.refreshLayout);
        refresh.autoLoadMore();
        // Waits for the page 2 request and the end of loading; the empty page must not replace
        // existing rows with the no-data view.
        await(() -> backend.sent(RECORDS, "\"page\":\"2\"") && !refresh.isLoading());
        assertEquals(View.GONE, records.findViewById(R.id.ll_event_no_data).getVisibility());
    }

    @Test
    public void servicePlanningWithoutTeamRightsShowsTheServersMessage() throws Exception {
        // Staff rights refused with 02: the message is toasted and the switcher stays hidden.
        backend.reply(STAFF, status("02", "权限查询失败"));
        CusEventPlanningActivity a = Robolectric.buildActivity(CusEventPlanningActivity.class).setup().get();
        await(() -> "权限查询失败".equals(toast()));
        assertEquals(View.GONE, a.layoutEventPlan.getVisibility());
    }

    @Test
    public void serviceLogSearchesAndSharesTheSurvey() throws Exception {
        // Log rows show the evaluation state and the service types joined with 、.
        CusBusinessLogActivity a = Robolectric.buildActivity(CusBusinessLogActivity.class).setup().get();
        RecyclerView list = list(a, 0);
        String first = texts(row(list, 0));
        assertTrue(first, first.contains("孙八") && first.contains("客户未评价") && first.contains("保单服务、保单整理"));

        // The search runs on the button tap and sends the term as customerNameMobile along with
        // the agent code.
        settle();
        View page = page(a, 0).getView();
        ((EditText) page.findViewById(R.id.et_fcbl_search)).setText("孙");
        page.findViewById(R.id.tv_fcbl_search).performClick();
        await(() -> backend.sent(LOG, "\"customerNameMobile\":\"孙\"", "\"agentCode\":\"A1001\""));

        // The evaluate action requests an encrypted parameter under a fixed key, then shows the
        // share dialog.
        row(list, 0).findViewById(R.id.ll_icbl_evaluate).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(backend.sent(ENCRYPT, "\"key\":\"quandingkehu\""));
        // The link item copies the survey URL, ending in the evaluation page with the encrypted
        // params, to the clipboard.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_dbs_url).performClick();
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("/mobile/index.html#/evaluationPage?params=ENC123"));
    }

    @Test
    public void serviceLogRebuildsItsPagesForAChosenAgent() throws Exception {
        CusBusinessLogActivity a = Robolectric.buildActivity(CusBusinessLogActivity.class).setup().get();
        list(a, 0);
        // The test starts the picker itself so receiveResult finds a recorded request and delivers
        // the result under code 368.
        Intent pick = new Intent(a, SelectSalesStaffActivity.class);
        a.startActivityForResult(pick, 368);
        shadowOf(a).receiveResult(pick, CusBusinessLogActivity.RESULT_OK, team("A2002", "赵六"));
        await(() -> backend.sent(LOG, "\"agentCode\":\"A2002\""));
        // After the reload for the chosen agent the loading dialog must be gone, and the rebuilt
        // first page must still yield its list.
        assertFalse(a.isLoadingShowing());
        list(a, 0);
    }
}
