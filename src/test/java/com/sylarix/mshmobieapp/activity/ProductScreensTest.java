/*
 * Robolectric tests drive the plan list screens, a catalogue list page and the product search
 * screens, and check both what each screen shows and which requests reached the backend. Every
 * test builds its screen, waits on tab or row counts because the replies arrive after setup, then
 * taps a row or icon and reads the Intent the screen started. Preferences written through
 * PrefUtils before a screen is built give it a person type or a saved search history. setUp
 * creates a new ProdTestSupport for every test and tearDown stops it.
 */
package com.sylarix.mshmobieapp.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.fragment.MakeMoneyListItemFragment2;
import com.sylarix.mshmobieapp.utils.PrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browse products by type and open one; search products (history, matches, results by type). */
@RunWith(RobolectricTestRunner.class)
public class ProductScreensTest {
    /**
     * Request paths: sent checks that a request to one of them carried the given JSON fragments,
     * and reply changes what the path answers.
     */
    private static final String TYPES = "product/goods/01004001";
    private static final String HOT = "product/goods/01004002";
    private static final String LIST = "product/goods/01004003";
    private static final String INFO = "product/goods/01004004";
    private static final String MATCH = "product/goods/01004012";
    /**
     * Replies must be changed with reply before the screen is built, because the screen sends its
     * first requests during setup.
     */
    private ProdTestSupport backend;

    @Before
    public void setUp() throws Exception {
        backend = new ProdTestSupport();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Collects tab texts in tab order; String.valueOf turns a tab with no text into "null" rather
     * than throwing, so the assertion message shows it.
     */
    private static List<String> titles(TabLayout tabs) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            list.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return list;
    }

    @Test
    public void planListShowsTypeTabsAndOpensAPlanForTheProduct() {
        // setup() runs the activity through create, start and resume, so the type request is
        // already sent when this returns.
        BusinessPlanListActivity a = Robolectric.buildActivity(BusinessPlanListActivity.class).setup().get();
        TabLayout tabs = a.findViewById(R.id.tab_layout);
        // Three tabs means 全部 plus the two types in the reply, as the next assertion spells out.
        await(() -> tabs.getTabCount() == 3);
        assertEquals(Arrays.asList("全部", "重疾险", "医疗险"), titles(tabs));
        assertTrue(backend.sent(TYPES, "\"supportFlag\":\"01\"", "\"personType\":\"1\""));

        // page(a, 0) is null until the pager has made its first page, so it is checked before
        // list(a, 0) is read.
        await(() -> page(a, 0) != null && rows(list(a, 0)) == 2);
        assertTrue(texts(row(list(a, 0), 0)).contains("安心重疾2024"));
        // the 全部 page of the plan list asks for every type that supports plans
        assertTrue(backend.sent(LIST, "\"goodsTypeCode\":\"\"", "\"supportFlag\":\"01\""));
        // A list request for type 01 also goes out without any tab being picked; it can arrive
        // after the 全部 request, so the test waits for it rather than asserting at once.
        await(() -> backend.sent(LIST, "\"goodsTypeCode\":\"01\""));

        // In the plan list a tap opens the makePlan web page for that goodsId and also sends the
        // product info request for the same id.
        row(list(a, 0), 0).performClick();
        Intent web = started(a);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        String url = web.getStringExtra("url");
        assertTrue(url, url.contains("makePlan") && url.contains("goodsId=00000101"));
        assertTrue(backend.sent(INFO, "\"goodsId\":\"00000101\""));

        // to top, and the two entries above the tabs
        a.findViewById(R.id.iv_to_top).performClick();
        // Lets the looper run between taps, so each started() reads the Intent from the tap just
        // made.
        idle(50);
        a.findViewById(R.id.iv_his_record).performClick();
        assertEquals(PlanRecordsActivity.class.getName(), started(a).getComponent().getClassName());
        idle(50);
        a.findViewById(R.id.iv_plan_see_his).performClick();
        assertEquals(PlanSeeHisListActivity.class.getName(), started(a).getComponent().getClassName());
        // focusing the search box opens the product search
        a.findViewById(R.id.et_search_plan).requestFocus();
        Intent search = started(a);
        assertEquals(ProdSearchActivity.class.getName(), search.getComponent().getClassName());
    }

    @Test
    public void bigPlanListSendsThePlanFlagAndScrollsToTop() {
        // The big plan list sends the same type and list requests with supportFlag 01 as the plain
        // plan list.
        BusinessPlanListBigActivity a = Robolectric.buildActivity(BusinessPlanListBigActivity.class).setup().get();
        TabLayout tabs = a.findViewById(R.id.tab_layout);
        await(() -> tabs.getTabCount() == 3);
        assertTrue(backend.sent(TYPES, "\"supportFlag\":\"01\""));
        await(() -> page(a, 0) != null && rows(list(a, 0)) == 2);
        assertTrue(backend.sent(LIST, "\"goodsTypeCode\":\"\"", "\"supportFlag\":\"01\""));

        // the page registered its handler with this screen, so "to top" finds it
        assertNotNull(a.handlers.get("0"));
        a.findViewById(R.id.iv_to_top).performClick();
        idle(50);

        // The second row is goodsId 00000102, and the big screen's record icon opens
        // PlanRecordsBigActivity rather than PlanRecordsActivity.
        row(list(a, 0), 1).performClick();
        String url = started(a).getStringExtra("url");
        assertTrue(url, url.contains("makePlan") && url.contains("goodsId=00000102"));
        a.findViewById(R.id.iv_his_record).performClick();
        assertEquals(PlanRecordsBigActivity.class.getName(), started(a).getComponent().getClassName());
    }

    @Test
    public void planListRulesAndErrors() throws Exception {
        // person types 2 and 3 do not see who viewed their plans
        PrefUtils.putString2(RuntimeEnvironment.getApplication(), "PERSON_TYPE", "2");
        // A status 02 reply to the type request must give a toast with the reply's message and
        // leave the tab strip with no tabs at all, not even 全部.
        backend.reply(TYPES, status("02", "暂无产品类别"));
        BusinessPlanListActivity a = Robolectric.buildActivity(BusinessPlanListActivity.class).setup().get();
        // With person type 2, ll_who_look_me is GONE while ll_params is only INVISIBLE, so it
        // still takes its space in the layout.
        assertEquals(View.GONE, a.findViewById(R.id.ll_who_look_me).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.ll_params).getVisibility());
        await(() -> "暂无产品类别".equals(toast()));
        assertEquals(0, ((TabLayout) a.findViewById(R.id.tab_layout)).getTabCount());
    }

    @Test
    public void catalogueListOpensTheProductPage() {
        // the catalogue tab's page, outside plan mode: hot products, a tap opens the insure page
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, MakeMoneyListItemFragment2.newInstance(0, "", false, 3), "p").commitNow();
        RecyclerView list = host.getSupportFragmentManager().findFragmentByTag("p").getView().findViewById(R.id.recyclerView_make_money);
        await(() -> rows(list) == 1);
        assertTrue(texts(row(list, 0)).contains("热销意外险"));
        // The catalogue page asks for hot products with supportFlag 02 and riskPeriod LMS; its tap
        // opens insuranceInput, where the plan list opens makePlan.
        assertTrue(backend.sent(HOT, "\"supportFlag\":\"02\"", "\"riskPeriod\":\"LMS\""));
        row(list, 0).performClick();
        String url = started(host).getStringExtra("url");
        assertTrue(url, url.contains("insuranceInput") && url.contains("goodsId=00000201"));
    }

    @Test
    public void catalogueProductLeftBeforeItsInfoComesBackOpensNothing() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, MakeMoneyListItemFragment2.newInstance(0, "", false, 3), "p").commitNow();
        RecyclerView list = host.getSupportFragmentManager().findFragmentByTag("p").getView().findViewById(R.id.recyclerView_make_money);
        await(() -> rows(list) == 1);
        row(list, 0).performClick();
        // the page goes away (the user leaves) before the product's info comes back
        host.getSupportFragmentManager().beginTransaction().remove(host.getSupportFragmentManager().findFragmentByTag("p")).commitNow();
        // Waiting until the info request was sent makes sure the request went out before the page
        // was gone; idle(500) then gives its reply time to be handled.
        await(() -> backend.sent(INFO, "\"goodsId\":\"00000201\""));
        idle(500);
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void searchShowsHistoryMatchesAndResultsByType() {
        // History is one comma-joined string; the screen lists the newest keyword first, so
        // "医疗,重疾" shows two tags with 重疾 first.
        PrefUtils.putString2(RuntimeEnvironment.getApplication(), "search_his_string", "医疗,重疾");
        ProdSearchActivity a = Robolectric.buildActivity(ProdSearchActivity.class,
                new Intent().putExtra("isChongQinAgent", false)).setup().get();
        ViewGroup history = a.findViewById(R.id.flsv);
        assertEquals(2, history.getChildCount());
        assertEquals("重疾", ((TextView) history.getChildAt(0).findViewById(R.id.tv)).getText().toString());

        // Typing alone sends the match request, with the box text as goodsName.
        a.etSearch.setText("安心");
        RecyclerView matches = a.findViewById(R.id.recyclerView_grid_search_match_result);
        await(() -> rows(matches) == 2);
        assertTrue(backend.sent(MATCH, "\"goodsName\":\"安心\""));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_recyclerView_search_match_result).getVisibility());

        // Tapping a match searches by that match's full name: both the type and list requests
        // carry goodsName 安心重疾2024.
        row(matches, 0).performClick();
        TabLayout tabs = a.findViewById(R.id.tab_layout);
        await(() -> tabs.getTabCount() == 3);
        // the server's types follow 全部, and the tab strip shows
        assertEquals(Arrays.asList("全部", "重疾险", "医疗险"), titles(tabs));
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertTrue(backend.sent(TYPES, "\"goodsName\":\"安心重疾2024\""));
        await(() -> page(a, 0) != null && rows(list(a, 0)) == 2);
        // Search results ask with supportFlag 02, where the plan list asks with 01.
        assertTrue(backend.sent(LIST, "\"goodsName\":\"安心重疾2024\"", "\"goodsTypeCode\":\"\"", "\"supportFlag\":\"02\""));
        await(() -> backend.sent(LIST, "\"goodsName\":\"安心重疾2024\"", "\"goodsTypeCode\":\"02\""));
        // The searched name is appended at the end of the stored string: "医疗,重疾" becomes
        // "医疗,重疾,安心重疾2024".
        assertEquals("医疗,重疾,安心重疾2024", PrefUtils.getString2(a, "search_his_string", ""));

        // a result opens the product page
        row(list(a, 0), 0).performClick();
        String url = started(a).getStringExtra("url");
        assertTrue(url, url.contains("insuranceInput") && url.contains("goodsId=00000101"));
    }

    @Test
    public void bigSearchShowsResultsByTypeAndHistoryAgainAfterClearing() {
        PrefUtils.putString2(RuntimeEnvironment.getApplication(), "search_his_string", "重疾");
        ProdSearchBigActivity a = Robolectric.buildActivity(ProdSearchBigActivity.class).setup().get();
        ViewGroup history = a.findViewById(R.id.flsv);
        assertEquals(1, history.getChildCount());
        // The default "x" tells a stored empty string apart from a missing key, so the assertion
        // proves clearing writes "".
        a.findViewById(R.id.iv_shanchu).performClick();
        assertEquals("", PrefUtils.getString2(a, "search_his_string", "x"));

        a.etSearch.setText("医疗");
        RecyclerView matches = a.findViewById(R.id.recyclerView_grid_search_match_result);
        await(() -> rows(matches) == 2);
        // tvTitleRight searches with the text in the box, here 医疗, without picking a match.
        a.tvTitleRight.performClick();
        TabLayout tabs = a.findViewById(R.id.tab_layout);
        await(() -> tabs.getTabCount() == 3);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        ViewPager pager = a.findViewById(R.id.view_pager);
        // Moving to the third page must send a list request for type 02 with the same keyword.
        pager.setCurrentItem(2);
        await(() -> backend.sent(LIST, "\"goodsName\":\"医疗\"", "\"goodsTypeCode\":\"02\""));

        // emptying the box shows the history again, with the new keyword
        a.etSearch.setText("");
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_search_his).getVisibility());
        assertEquals(View.VISIBLE, history.getVisibility());
        assertEquals(1, history.getChildCount());
        assertEquals("医疗", ((TextView) history.getChildAt(0).findViewById(R.id.tv)).getText().toString());
    }

    @Test
    public void searchMatchErrorShowsTheServerMessage() throws Exception {
        // A status 02 match reply must give a toast with its message, and the match panel stays
        // GONE.
        backend.reply(MATCH, status("02", "查询失败"));
        PrefUtils.putString2(RuntimeEnvironment.getApplication(), "search_his_string", "重疾");
        ProdSearchActivity a = Robolectric.buildActivity(ProdSearchActivity.class).setup().get();
        a.etSearch.setText("安心");
        await(() -> "查询失败".equals(toast()));
        assertEquals(View.GONE, a.findViewById(R.id.ll_recyclerView_search_match_result).getVisibility());
        // clearing the history empties the tags
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.flsv)).getChildCount());
        a.findViewById(R.id.iv_shanchu).performClick();
        assertEquals("", PrefUtils.getString2(a, "search_his_string", "x"));
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.flsv)).getChildCount());
    }
}
