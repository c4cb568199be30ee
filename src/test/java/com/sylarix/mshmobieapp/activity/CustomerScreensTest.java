/*
 * Drives the customer-related screens under Robolectric against a backend that answers from the
 * "customers" resources. Each test starts a real activity, clicks rows and buttons, then checks
 * the intent started, the rows shown, the JSON sent to a path or the toast shown for a failing
 * status. setUp makes a fresh CusTestSupport before every test, so replies swapped with status()
 * never carry over to the next test, and tearDown stops it. The screens load asynchronously, so
 * most checks wait with await, and nextStarted and swipeMenu idle the main looper so queued work
 * runs before the next read.
 */
package com.sylarix.mshmobieapp.activity;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.sylarix.msinsurance.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;
import com.sylarix.mshmobieapp.adapter.ContactAdapter;
import com.sylarix.mshmobieapp.adapter.CustomerAdapter;
import com.sylarix.mshmobieapp.bean.Customer;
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
import org.robolectric.shadows.ShadowDialog;

import static com.sylarix.mshmobieapp.activity.CusTestSupport.await;
import static com.sylarix.mshmobieapp.activity.CusTestSupport.row;
import static com.sylarix.mshmobieapp.activity.CusTestSupport.rows;
import static com.sylarix.mshmobieapp.activity.CusTestSupport.texts;
import static com.sylarix.mshmobieapp.activity.CusTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Customer hub, customers, guests, visitors, families, policies, referrals, tracks, contacts, merge, birthdays, content hub. */
@RunWith(RobolectricTestRunner.class)
public class CustomerScreensTest {
    /**
     * Request paths the screens call; tests read what was sent to each with backend.requests and
     * swap each one's reply with backend.status.
     */
    private static final String ZHISHI = "usercenter/cusManager/01002101";
    private static final String QIANZAI = "usercenter/cusManager/01002104";
    private static final String DELETE = "usercenter/cusManager/01002102";
    private static final String RECORDS = "businessplan/browseRecord/01005015";
    private static final String VISITORS = "usercenter/cusManager/01002124";
    private static final String VISITOR = "usercenter/cusManager/01002125";
    private static final String FAMILIES = "usercenter/cusManager/01002105";
    private static final String FAMILY_POLICIES = "order/policy/01006301";
    private static final String POLICY_QUERY = "order/policy/01006302";
    private static final String INTRODUCE = "usercenter/cusManager/01002119";
    private static final String INTRODUCE_SEARCH = "usercenter/cusManager/01002120";
    private static final String PRODUCTS = "product/goods/01004003";
    private static final String BIRTHDAYS = "usercenter/cusManager/01002110";
    /**
     * Null only when the CusTestSupport constructor threw in setUp, which is why tearDown checks
     * it.
     */
    private CusTestSupport backend;

    @Before
    public void setUp() throws Exception {
        backend = new CusTestSupport();
    }

    @After
    public void tearDown() {
        if (backend != null) {
            backend.stop();
        }
    }

    /**
     * With a null intent it builds a plain explicit intent for type; setup() drives the activity
     * through create, start and resume, so views are laid out and the first loads are already sent
     * when it returns.
     */
    private static <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent == null ? new Intent(RuntimeEnvironment.getApplication(), type) : intent);
        return c.setup().get();
    }

    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** The screen the last click started; idles so that ButterKnife's click guard opens again. */
    private static String nextStarted(android.app.Activity a) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent next = shadowOf(a).getNextStartedActivity();
        // getNextStartedActivity takes the intent off the shadow's queue, so each call yields the
        // next screen started; with none it returns null, and the assertEquals against a class
        // name then fails instead of throwing.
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

        // Written before the second screen starts so that screen sees branch 1; together with
        // extra type 1 this gives the other variant, with nine tiles and the management row
        // hidden.
        PrefUtils.putString2(RuntimeEnvironment.getApplication(), "user_branch_code", "1");
        Intent hala = intent(CusManagerNewActivity.class).putExtra("type", 1);
        CusManagerNewActivity second = start(CusManagerNewActivity.class, hala);
        assertEquals("哈拉养客", second.tvTitle.getText().toString());
        assertEquals(9, rows((RecyclerView) second.findViewById(R.id.rv_list)));
        assertEquals(View.GONE, second.findViewById(R.id.ll_manage_layout).getVisibility());

        CusOperateActivity operate = start(CusOperateActivity.class, null);
        operate.findViewById(R.id.ll_aco_log).performClick();
        // Only the string form of the extras is checked, so the assertion holds whichever extra
        // key carries the web path.
        Intent web = shadowOf(operate).getNextStartedActivity();
        assertNotNull(web);
        assertTrue(String.valueOf(web.getExtras()), String.valueOf(web.getExtras()).contains("delineation/customerOperationLog"));

        CustomerSuitabilityMngActivity suitability = start(CustomerSuitabilityMngActivity.class, null);
        suitability.findViewById(R.id.layout_suitability_evaluate).performClick();
        assertTrue(String.valueOf(shadowOf(suitability).getNextStartedActivity().getExtras()).contains("cusSuitabilityList"));
        suitability.findViewById(R.id.layout_suitability_track).performClick();
        assertTrue(String.valueOf(shadowOf(suitability).getNextStartedActivity().getExtras()).contains("trajectoryManagement"));
    }

    /**
     * Joins every entry of the display list with a trailing bar, so the whole list compares as one
     * string; the single letters in the expected strings show the list holds index-letter entries
     * alongside the customers.
     */
    private static String names(CustomerAdapter adapter) {
        StringBuilder sb = new StringBuilder();
        for (Customer c : adapter.getDisplayList()) {
            sb.append(c.getmName()).append('|');
        }
        return sb.toString();
    }

    /** Swipes the row's menu open, clicks its button with the given text, then the dialog's 确定. */
    private static void swipeMenu(View row, String text) {
        ((SwipeMenuLayout) row).smoothOpenRightMenu(0);
        // Runs the scroll step that smoothOpenRightMenu started, so the right menu is open when
        // its touchables are read.
        row.computeScroll();
        View button = null;
        // Keeps, among touchables whose text contains text, the one with the shortest text: a
        // container holding several buttons also contains the text, so the shortest is the button
        // itself, e.g. a 4-character container loses to a 2-character button.
        for (View v : row.getTouchables()) {
            if (texts(v).contains(text) && (button == null || texts(v).length() < texts(button).length())) {
                button = v;
            }
        }
        // When no touchable has the text, button is still null here and the call throws
        // NullPointerException, failing the test at the swipe.
        button.performClick();
        // Idles so the click's work runs and its dialog exists before the latest dialog's confirm
        // button is clicked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
    }

    @Test
    public void allCustomersListSearchDeleteAProspectAndErrorReplies() throws Exception {
        CusManagerActivity manager = start(CusManagerActivity.class, null);
        AllCusOfCusManagerFragment all = (AllCusOfCusManagerFragment) manager.getSupportFragmentManager().getFragments().get(0);
        // Both adapters are null until the fragment fills them, so names cannot be read before
        // this wait.
        await(() -> all.firstTabAdapter != null && all.secondTabAdapter != null);
        assertEquals("L|李四|Z|张三|", names(all.firstTabAdapter));
        assertTrue(backend.requests(ZHISHI).contains("\"agentCode\":\"A1001\""));

        EditText search = all.getView().findViewById(R.id.et_search_cus);
        search.setText("张三");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search goes out as another request on the same path, with the typed text under
        // cusNameOrPhone.
        await(() -> backend.requests(ZHISHI).contains("\"cusNameOrPhone\":\"张三\""));

        ((androidx.viewpager.widget.ViewPager) all.getView().findViewById(R.id.view_pager_cus)).setCurrentItem(1);
        assertEquals(1, all.currentTab);
        assertEquals(View.VISIBLE, manager.ivTitleRight.getVisibility());
        assertEquals("W|王五|", names(all.secondTabAdapter));
        RecyclerView prospects = (RecyclerView) all.getChildFragmentManager().getFragments().get(1).getView().findViewById(R.id.recyclerView);
        // The failing reply is set before the swipe, so the first delete only toasts its message,
        // and the recorded body shows the customer number sent as a one-element array.
        backend.status(DELETE, "02", "删除失败");
        swipeMenu(row(prospects, 1), "删除");
        await(() -> "删除失败".equals(toast()));
        assertTrue(backend.requests(DELETE).contains("\"customerNos\":[\"Q001\"]"));
        // Status 01 with an empty message is the success reply; after this delete the list shows
        // no rows.
        backend.status(DELETE, "01", "");
        swipeMenu(row(prospects, 1), "删除");
        await(() -> rows(prospects) == 0);

        // A new screen is started because the failing reply only affects a load that happens after
        // it is set.
        backend.status(QIANZAI, "02", "潜在客户查询失败");
        start(CusManagerActivity.class, null);
        await(() -> "潜在客户查询失败".equals(toast()));
    }

    @Test
    public void allCustomersLoadTheNextPage() {
        CusManagerActivity manager = start(CusManagerActivity.class, null);
        AllCusOfCusManagerFragment all = (AllCusOfCusManagerFragment) manager.getSupportFragmentManager().getFragments().get(0);
        await(() -> all.firstTabAdapter != null);
        SmartRefreshLayout refresh = all.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.refreshLayout);
        // SmartRefreshLayout starts autoLoadMore only from the idle state, so the first refresh
        // must have finished.
        await(() -> refresh.getState() == RefreshState.None);
        refresh.autoLoadMore();
        await(() -> backend.requests(ZHISHI).contains("\"page\":\"2\""));
        // split with limit -1 keeps trailing empty pieces, so length 3 means the name occurs
        // exactly twice, once from each page; e.g. "a|X|b|X|" split on "X" gives "a|", "|b|" and
        // "|", three pieces.
        await(() -> names(all.firstTabAdapter).split("张三", -1).length == 3);
    }

    @Test
    public void guestsOpenTheirActionTrendsAndVisitTrack() {
        CusManagerActivity manager = start(CusManagerActivity.class, null);
        ((androidx.viewpager.widget.ViewPager) manager.findViewById(R.id.view_pager)).setCurrentItem(1);
        RecyclerView guests = manager.findViewById(R.id.recyclerView_guest);
        // At least two guest rows; the first is the guest whose unionId U1 the trends screen is
        // given.
        await(() -> rows(guests) >= 2);
        row(guests, 0).performClick();
        Intent trends = shadowOf(manager).getNextStartedActivity();
        assertEquals(CusActionTrendsActivity.class.getName(), trends.getComponent().getClassName());
        assertEquals("U1", trends.getStringExtra("unionId"));

        // The captured intent is reused to start the target, so the screen gets exactly the extras
        // the click put in.
        CusActionTrendsActivity trend = start(CusActionTrendsActivity.class, trends);
        RecyclerView list = trend.findViewById(R.id.recyclerView_plan_see_his);
        await(() -> rows(list) >= 3);
        assertTrue(backend.requests(RECORDS).contains("\"unionId\":\"U1\""));
        // The click goes to the row's customer-info view, not the row itself; that view is what
        // starts the track screen.
        row(list, 2).findViewById(R.id.item_layout_cus_info).performClick();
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
        // The counts come from the fixture reply after the first request, so the total text is
        // awaited before the new count is read.
        await(() -> ((TextView) main.findViewById(R.id.tv_amvm_total)).getText().toString().contains("12"));
        assertTrue(((TextView) main.findViewById(R.id.tv_amvm_new)).getText().toString().contains("3"));
        String sent = backend.requests(VISITORS);
        // The first load asks with accessDate 01 for the logged-in agent set up by CusTestSupport.
        assertTrue(sent, sent.contains("\"accessDate\":\"01\"") && sent.contains("\"agentCode\":\"A1001\""));
        RecyclerView list = main.findViewById(R.id.rv_lmvp_list);
        row(list, 0).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        // The clicked row's bean travels as a Parcelable extra named bean, and its open id then
        // keys the detail request.
        VisitorMainListBean bean = detail.getParcelableExtra("bean");
        assertEquals("OPEN1", bean.getWeChatOpenId());

        MyVisitorDetailActivity visitor = start(MyVisitorDetailActivity.class, detail);
        await(() -> ((TextView) visitor.findViewById(R.id.tv_amvd_views)).getText().toString().contains("7"));
        assertTrue(backend.requests(VISITOR).contains("\"weChatOpenId\":\"OPEN1\""));
        String shown = texts(visitor.getWindow().getDecorView());
        // Both texts need only appear somewhere in the window's view tree, not in a particular
        // view.
        assertTrue(shown, shown.contains("老王") && shown.contains("我"));
    }

    @Test
    public void familiesListSearchAndCreate() {
        CusFamilyModuleActivity families = start(CusFamilyModuleActivity.class, null);
        RecyclerView list = families.findViewById(R.id.recyclerView_cus);
        await(() -> rows(list) >= 1);
        String shown = texts(families.getWindow().getDecorView());
        assertTrue(shown, shown.contains("赵六") && shown.contains("钱七"));
        assertTrue(backend.requests(FAMILIES).contains("\"agentCode\":\"A1001\""));

        SmartRefreshLayout refresh = families.findViewById(R.id.refreshLayout);
        await(() -> refresh.getState() == RefreshState.None);
        families.ivTitleRight.performClick();
        families.etSearch.setText("赵六");
        families.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> backend.requests(FAMILIES).contains("\"search\":\"赵六\""));

        // needRefresh is a static flag shared by every screen in the process, so it is cleared
        // first; the assertion after the click then shows this click set it.
        WebViewActivity.needRefresh = false;
        families.findViewById(R.id.layout_cus_add).performClick();
        Intent create = shadowOf(families).getNextStartedActivity();
        assertTrue(String.valueOf(create.getExtras()), String.valueOf(create.getExtras()).contains("createFamily"));
        assertTrue(WebViewActivity.needRefresh);
    }

    @Test
    public void policyQuerySortsAndShowsErrorsAndFamilyPoliciesList() throws Exception {
        CusFamilyPolicyNewActivity query = start(CusFamilyPolicyNewActivity.class,
                intent(CusFamilyPolicyNewActivity.class).putExtra("type", "baodanchaxun"));
        assertEquals("保单查询", query.tvTitle.getText().toString());
        RecyclerView list = query.findViewById(R.id.recyclerView_cus);
        // Exactly two policies from the fixture reply.
        await(() -> rows(list) == 2);
        assertTrue(texts(list), texts(list).contains("安心终身寿险"));
        String sent = backend.requests(POLICY_QUERY);
        assertTrue(sent, sent.contains("\"agentCode\":\"A1001\"") && sent.contains("\"requestType\":\"1\""));

        // The failing reply is set before sorting, so the sort's request gets it and its message
        // is toasted.
        backend.status(POLICY_QUERY, "02", "保单查询失败");
        SmartRefreshLayout refresh = query.findViewById(R.id.refreshLayout);
        await(() -> refresh.getState() == RefreshState.None);
        // The rank control opens a popup window; its item is reached through the application
        // shadow's latest popup, not through the activity's views.
        query.findViewById(R.id.ll_layout_rank).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.layout_date_rank_down).performClick();
        // 按生效日降序: field 2, order D (sent as InsuranceActivity sends them)
        await(() -> backend.requests(POLICY_QUERY).contains("\"contSort\":\"D\"") && backend.requests(POLICY_QUERY).contains("\"sortValue\":\"2\""));
        await(() -> "保单查询失败".equals(toast()));

        // a family's policies, opened by the web page with the family's customers
        Intent family = intent(CusFamilyPolicyActivity.class).putExtra("familyNo", "F001").putExtra("cusNoListJson", "[\"C4\"]");
        CusFamilyPolicyActivity policies = start(CusFamilyPolicyActivity.class, family);
        RecyclerView familyList = policies.findViewById(R.id.recyclerView_cus);
        await(() -> rows(familyList) == 1);
        assertTrue(texts(familyList), texts(familyList).contains("家庭意外险"));
        assertTrue(backend.requests(FAMILY_POLICIES).contains("\"familyNo\":\"F001\""));
    }

    @Test
    public void referralsLoadEachStateAndSearch() throws Exception {
        CusToIntroduceActivity referrals = start(CusToIntroduceActivity.class, null);
        // The first tab loads with introductState 01 on start, without any click.
        await(() -> backend.requests(INTRODUCE).contains("\"introductState\":\"01\""));
        RecyclerView list = referrals.findViewById(R.id.recyclerView_cus);
        await(() -> rows(list) >= 2);
        // Concatenates every row's text so names that sit in different rows can be checked
        // together.
        String shown = "";
        for (int i = 0; i < rows(list); i++) {
            shown += texts(row(list, i));
        }
        assertTrue(shown, shown.contains("张三") && shown.contains("张小三"));

        ((androidx.viewpager.widget.ViewPager) referrals.findViewById(R.id.view_pager)).setCurrentItem(3);
        // Pager index 0 loaded state 01 and index 3 loads state 04.
        await(() -> backend.requests(INTRODUCE).contains("\"introductState\":\"04\""));

        backend.status(INTRODUCE_SEARCH, "02", "查询失败");
        EditText search = referrals.findViewById(R.id.et_search_introduce);
        search.setText("张三");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> "查询失败".equals(toast()));
        String sent = backend.requests(INTRODUCE_SEARCH);
        // The search carries the current tab's state, 04, along with the typed text.
        assertTrue(sent, sent.contains("\"search\":\"张三\"") && sent.contains("\"introductState\":\"04\""));
    }

    @Test
    public void contactsAreListedAndSelectedAll() {
        // Granted before the screen starts so it can read the address book when it opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Registers AddressBook under the contacts authority, so the screen's contact queries
        // reach it.
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        ContactsAddActivity contacts = start(ContactsAddActivity.class, null);
        RecyclerView list = contacts.findViewById(R.id.recyclerView);
        await(() -> rows(list) > 0);
        // Alice's number once, without spaces; Bob has no number and is left out
        assertEquals(2, rows(list));
        String shown = texts(row(list, 1));
        assertTrue(shown, shown.contains("Alice") && shown.contains("13900000008"));
        contacts.findViewById(R.id.layout_select).performClick();
        // One click selects every listed contact: the selection holds one contact although the
        // list shows two rows.
        assertTrue(contacts.selected);
        assertEquals(1, ((ContactAdapter) list.getAdapter()).getSelectedContacts().size());
    }

    /** The phone's address book: Alice with one number written twice, Bob with none. */
    public static class AddressBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * The contacts URI gets two people built on the caller's projection with values given as
         * id then name, so the projection must list those two columns in that order; any other URI
         * gets a cursor with only the number column.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
                MatrixCursor people = new MatrixCursor(projection);
                people.addRow(new Object[]{1, "Alice"});
                people.addRow(new Object[]{2, "Bob"});
                return people;
            }
            MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
            // The selection is compared as an exact string, so only a query for contact_id=1
            // written in exactly that form gets rows; every other selection gets an empty cursor.
            if ("contact_id=1".equals(selection)) {
                phones.addRow(new Object[]{"139 0000 0008"});
                phones.addRow(new Object[]{"13900000008"});
            }
            return phones;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes change nothing: insert returns null and delete and update report zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void mergeScreenShowsItsEmptyChoiceAndSendsNothing() {
        MergeCustomersActivity merge = start(MergeCustomersActivity.class, null);
        assertEquals("选择合并客户", merge.tvTitle.getText().toString());
        assertEquals(0, rows((RecyclerView) merge.findViewById(R.id.recyclerView_cus)));
        merge.findViewById(R.id.tv_confirm).performClick();
        // Idles so any request the confirm click queued would already be recorded before the
        // check.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // An empty string means nothing at all was sent to the merge path.
        assertEquals("", backend.requests("usercenter/cusManager/01002108"));
        assertFalse(merge.isFinishing());
    }

    @Test
    public void birthdaysComeFromTheBirthdayCallAndErrorsToast() throws Exception {
        CusBirthSoonActivity birthdays = start(CusBirthSoonActivity.class, null);
        RecyclerView list = birthdays.findViewById(R.id.recyclerView_cus_birth_soon);
        await(() -> rows(list) == 1);
        String shown = texts(row(list, 0));
        // Name, phone and day count all come from the single row of the birthday fixture.
        assertTrue(shown, shown.contains("孙八") && shown.contains("13900000007") && shown.contains("5天"));
        assertTrue(backend.requests(BIRTHDAYS).contains("\"agentCode\":\"A1001\""));

        backend.status(BIRTHDAYS, "02", "生日查询失败");
        // A new screen picks up the failing reply, since the first screen had already finished its
        // load.
        start(CusBirthSoonActivity.class, null);
        await(() -> "生日查询失败".equals(toast()));
    }

    @Test
    public void contentHubShowsModulesAndNewsAndTheProductPickerReturnsAProduct() {
        CusHalaZhiyingActivity hala = start(CusHalaZhiyingActivity.class, null);
        View page = hala.getSupportFragmentManager().getFragments().get(0).getView();
        RecyclerView modules = page.findViewById(R.id.rv_central);
        await(() -> rows(modules) == 2);
        // The fixture makes one of the hub's requests fail, so this toast is expected on a normal
        // start while the two modules still show.
        await(() -> "分类查询失败".equals(toast()));
        assertTrue(texts(modules), texts(modules).contains("哈拉养客") && texts(modules).contains("养客工具"));
        RecyclerView news = page.findViewById(R.id.rv_yang);
        await(() -> rows(news) == 1);
        assertTrue(texts(row(news, 0)), texts(row(news, 0)).contains("养客早报"));
        row(modules, 1).performClick();
        assertEquals(YangDetailActivity.class.getName(), nextStarted(hala));
        // Started without extras, the detail screen still shows its fixed title.
        assertEquals("哈拉智营", start(YangDetailActivity.class, null).tvTitle.getText().toString());
        // Row 0 opens the hub variant with type 1, the same variant the first test checks.
        row(modules, 0).performClick();
        Intent yang = shadowOf(hala).getNextStartedActivity();
        assertEquals(CusManagerNewActivity.class.getName(), yang.getComponent().getClassName());
        assertEquals(1, yang.getIntExtra("type", 0));

        YangListActivity picker = start(YangListActivity.class, null);
        RecyclerView products = picker.findViewById(R.id.recycler_view);
        await(() -> rows(products) == 2);
        assertTrue(backend.requests(PRODUCTS).contains("\"goodsTypeCode\":\"9\""));
        EditText search = picker.findViewById(R.id.et_search_free_insure);
        // The search button stays disabled until text is typed.
        assertFalse(picker.findViewById(R.id.tv_search).isEnabled());
        search.setText("康宁");
        picker.findViewById(R.id.tv_search).performClick();
        await(() -> backend.requests(PRODUCTS).contains("\"goodsName\":\"康宁\""));
        // Picking a row finishes the picker with RESULT_OK and the row's goodsId, which is how it
        // hands a product back to its caller.
        row(products, 1).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // G102 is the product in row 1, the second one in the fixture list.
        assertEquals("G102", shadowOf(picker).getResultIntent().getStringExtra("goodsId"));
    }
}
