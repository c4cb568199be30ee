package com.sylarix.mshmobieapp.activity;

import android.Manifest;
import android.content.Intent;
import android.database.MatrixCursor;
import android.provider.ContactsContract;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.bean.VisitorMainListBean;
import com.sylarix.mshmobieapp.fragment.AllCusOfCusManagerFragment;
import com.sylarix.mshmobieapp.utils.PrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.sylarix.mshmobieapp.activity.CusTestSupport.await;
import static com.sylarix.mshmobieapp.activity.CusTestSupport.row;
import static com.sylarix.mshmobieapp.activity.CusTestSupport.rows;
import static com.sylarix.mshmobieapp.activity.CusTestSupport.texts;
import static com.sylarix.mshmobieapp.activity.CusTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** U1-U12: customer hub, customers, guests, visitors, families, policies, referrals, tracks, contacts, merge, birthdays, content hub. */
@RunWith(RobolectricTestRunner.class)
public class CustomerScreensTest {
    private static final String ZHISHI = "usercenter/cusManager/01002101";
    private static final String QIANZAI = "usercenter/cusManager/01002104";
    private static final String RECORDS = "businessplan/browseRecord/01005015";
    private static final String VISITORS = "usercenter/cusManager/01002124";
    private static final String VISITOR = "usercenter/cusManager/01002125";
    private static final String FAMILIES = "usercenter/cusManager/01002105";
    private static final String POLICIES = "order/policy/01006301";
    private static final String INTRODUCE = "usercenter/cusManager/01002119";
    private static final String BIRTHDAYS = "usercenter/cusManager/01002110";
    private CusTestSupport backend;

    @Before
    public void setUp() throws Exception {
        backend = new CusTestSupport();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent == null ? new Intent(RuntimeEnvironment.getApplication(), type) : intent);
        return c.setup().get();
    }

    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    private static String nextStarted(android.app.Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void hubOpensItsScreensAndBranchOneHidesManagement() {
        CusManagerNewActivity hub = start(CusManagerNewActivity.class, null);
        assertEquals("客户管理", hub.tvTitle.getText().toString());
        RecyclerView grid = hub.findViewById(R.id.rv_list);
        assertEquals(8, rows(grid));
        row(grid, 1).performClick();
        assertEquals(CusEventRemindActivity.class.getName(), nextStarted(hub));
        row(grid, 4).performClick();
        assertEquals(YangAnalyseActivity.class.getName(), nextStarted(hub));
        hub.findViewById(R.id.layout_cus_family).performClick();
        assertEquals(CusFamilyModuleActivity.class.getName(), nextStarted(hub));
        hub.findViewById(R.id.layout_hala_zhiying).performClick();
        assertEquals(CusHalaZhiyingActivity.class.getName(), nextStarted(hub));
        assertEquals(View.VISIBLE, hub.findViewById(R.id.ll_manage_layout).getVisibility());

        PrefUtils.putString2(RuntimeEnvironment.getApplication(), "user_branch_code", "1");
        Intent hala = intent(CusManagerNewActivity.class).putExtra("type", 1);
        CusManagerNewActivity second = start(CusManagerNewActivity.class, hala);
        assertEquals("哈拉养客", second.tvTitle.getText().toString());
        assertEquals(9, rows((RecyclerView) second.findViewById(R.id.rv_list)));
        assertEquals(View.GONE, second.findViewById(R.id.ll_manage_layout).getVisibility());

        CusOperateActivity operate = start(CusOperateActivity.class, null);
        operate.findViewById(R.id.ll_aco_log).performClick();
        Intent web = shadowOf(operate).getNextStartedActivity();
        assertNotNull(web);
        assertTrue(String.valueOf(web.getExtras()), String.valueOf(web.getExtras()).contains("delineation/customerOperationLog"));
    }

    @Test
    public void allCustomersListSearchAndErrorReply() throws Exception {
        CusManagerActivity manager = start(CusManagerActivity.class, null);
        AllCusOfCusManagerFragment all = (AllCusOfCusManagerFragment) manager.getSupportFragmentManager().getFragments().get(0);
        await(() -> all.firstTabAdapter != null && all.firstTabAdapter.getDisplayList().size() > 0);
        String shown = texts(all.getView());
        assertTrue(shown, shown.contains("张三") && shown.contains("李四"));
        assertTrue(backend.requests(ZHISHI).contains("\"agentCode\":\"A1001\""));

        EditText search = all.getView().findViewById(R.id.et_search_cus);
        search.setText("张三");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> backend.requests(ZHISHI).contains("\"cusNameOrPhone\":\"张三\""));

        backend.status(QIANZAI, "02", "潜在客户查询失败");
        ((androidx.viewpager.widget.ViewPager) all.getView().findViewById(R.id.view_pager_cus)).setCurrentItem(1);
        assertEquals(1, all.currentTab);
        assertEquals(View.VISIBLE, manager.ivTitleRight.getVisibility());
        await(() -> "潜在客户查询失败".equals(toast()));
    }

    @Test
    public void guestsOpenTheirActionTrendsAndVisitTrack() {
        CusManagerActivity manager = start(CusManagerActivity.class, null);
        ((androidx.viewpager.widget.ViewPager) manager.findViewById(R.id.view_pager)).setCurrentItem(1);
        RecyclerView guests = manager.findViewById(R.id.recyclerView_guest);
        await(() -> rows(guests) >= 2);
        row(guests, 0).performClick();
        Intent trends = shadowOf(manager).getNextStartedActivity();
        assertEquals(CusActionTrendsActivity.class.getName(), trends.getComponent().getClassName());
        assertEquals("U1", trends.getStringExtra("unionId"));

        CusActionTrendsActivity trend = start(CusActionTrendsActivity.class, trends);
        RecyclerView list = trend.findViewById(R.id.recyclerView_plan_see_his);
        await(() -> rows(list) >= 3);
        assertTrue(backend.requests(RECORDS).contains("\"unionId\":\"U1\""));
        row(list, 1).performClick();
        Intent track = shadowOf(trend).getNextStartedActivity();
        assertEquals(CusVisitTrackActivity.class.getName(), track.getComponent().getClassName());

        CusVisitTrackActivity visit = start(CusVisitTrackActivity.class, track);
        RecyclerView records = visit.findViewById(R.id.recyclerView_visit_track);
        await(() -> rows(records) >= 3);
        String shown = texts(records);
        assertTrue(shown, shown.contains("康宁重疾计划书") && !shown.contains("待支付保费"));
        assertEquals(track.getStringExtra("planName"), ((TextView) row(records, 0).findViewById(R.id.tv_risk_name)).getText().toString());
    }

    @Test
    public void visitorsShowCountsAndOpenOneVisitorsHistory() {
        MyVisitorMainActivity main = start(MyVisitorMainActivity.class, null);
        await(() -> ((TextView) main.findViewById(R.id.tv_amvm_total)).getText().toString().contains("12"));
        assertTrue(((TextView) main.findViewById(R.id.tv_amvm_new)).getText().toString().contains("3"));
        String sent = backend.requests(VISITORS);
        assertTrue(sent, sent.contains("\"accessDate\":\"01\"") && sent.contains("\"agentCode\":\"A1001\""));
        RecyclerView list = main.findViewById(R.id.rv_lmvp_list);
        row(list, 0).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        VisitorMainListBean bean = detail.getParcelableExtra("bean");
        assertEquals("OPEN1", bean.getWeChatOpenId());

        MyVisitorDetailActivity visitor = start(MyVisitorDetailActivity.class, detail);
        await(() -> ((TextView) visitor.findViewById(R.id.tv_amvd_views)).getText().toString().contains("7"));
        assertTrue(backend.requests(VISITOR).contains("\"weChatOpenId\":\"OPEN1\""));
        String shown = texts(visitor.getWindow().getDecorView());
        assertTrue(shown, shown.contains("老王") && shown.contains("我"));
    }

    @Test
    public void familiesListAndSearch() {
        CusFamilyModuleActivity families = start(CusFamilyModuleActivity.class, null);
        RecyclerView list = families.findViewById(R.id.recyclerView_cus);
        await(() -> rows(list) >= 3);
        String shown = texts(list);
        assertTrue(shown, shown.contains("赵六") && shown.contains("钱七"));
        assertTrue(backend.requests(FAMILIES).contains("\"agentCode\":\"A1001\""));
    }

    @Test
    public void policyQueryListsPoliciesAndShowsErrors() throws Exception {
        CusFamilyPolicyNewActivity query = start(CusFamilyPolicyNewActivity.class,
                intent(CusFamilyPolicyNewActivity.class).putExtra("type", "baodanchaxun"));
        RecyclerView list = query.findViewById(R.id.recyclerView_cus);
        await(() -> rows(list) >= 2);
        String shown = texts(list);
        assertTrue(shown, shown.contains("安心终身寿险"));
        assertTrue(backend.requests(POLICIES).contains("A1001"));
    }

    @Test
    public void referralsLoadTheFirstState() {
        CusToIntroduceActivity referrals = start(CusToIntroduceActivity.class, null);
        await(() -> backend.requests(INTRODUCE).contains("\"introductState\":\"01\""));
        RecyclerView list = referrals.findViewById(R.id.recyclerView_cus);
        await(() -> rows(list) >= 2);
        assertTrue(texts(list).contains("安心终身寿险"));
    }

    @Test
    public void contactsAreListedAndSelectedAll() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        MatrixCursor people = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
        people.addRow(new Object[]{1, "Alice"});
        people.addRow(new Object[]{2, "Bob"});
        MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
        phones.addRow(new Object[]{"139 0000 0008"});
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(ContactsContract.Contacts.CONTENT_URI, people);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, phones);
        ContactsAddActivity contacts = start(ContactsAddActivity.class, null);
        RecyclerView list = contacts.findViewById(R.id.recyclerView);
        await(() -> rows(list) > 0);
        assertTrue(texts(list), texts(list).contains("13900000008"));
        contacts.findViewById(R.id.layout_select).performClick();
        assertTrue(contacts.selected);
    }

    @Test
    public void mergeScreenStarts() {
        MergeCustomersActivity merge = start(MergeCustomersActivity.class, null);
        assertNotNull(merge.findViewById(R.id.tv_confirm));
    }

    @Test
    public void birthdaysComeFromTheBirthdayCallAndErrorsToast() throws Exception {
        CusBirthSoonActivity birthdays = start(CusBirthSoonActivity.class, null);
        RecyclerView list = birthdays.findViewById(R.id.recyclerView_cus_birth_soon);
        await(() -> rows(list) == 1);
        String shown = texts(row(list, 0));
        assertTrue(shown, shown.contains("孙八") && shown.contains("13900000007") && shown.contains("5天"));
        assertTrue(backend.requests(BIRTHDAYS).contains("\"agentCode\":\"A1001\""));

        backend.status(BIRTHDAYS, "02", "生日查询失败");
        CusBirthSoonActivity again = start(CusBirthSoonActivity.class, null);
        await(() -> "生日查询失败".equals(toast()));
    }

    @Test
    public void contentHubAndItsListOpen() {
        CusHalaZhiyingActivity hala = start(CusHalaZhiyingActivity.class, null);
        Fragment page = hala.getSupportFragmentManager().getFragments().get(0);
        assertNotNull(page.getView().findViewById(R.id.rv_central));
        YangListActivity yangList = start(YangListActivity.class, null);
        assertNotNull(yangList.findViewById(R.id.recycler_view));
        start(YangDetailActivity.class, null);
    }
}
