/*
 * Robolectric tests for the standard MainActivity and the care-mode MainBigActivity, run against a
 * HomeTestSupport backend that is created for each test and stopped after it. Most tests log in
 * through HomeTestSupport.login and may set PrefUtils flags such as changeStyle or PERSON_TYPE.
 * They then build a shell and tap tabs, tiles or dialog buttons. Results are checked through the
 * views shown, the next activity the shell started, the prefs left behind and the request log from
 * backend.requests(). A test that needs a different server answer calls backend.reply with a path
 * and JSON, usually before the shell is built, so that the first load reads it.
 */
package com.sylarix.mshmobieapp.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.fragment.CusOperCrmFragment;
import com.sylarix.mshmobieapp.fragment.MineFragment;
import com.sylarix.mshmobieapp.fragment.UnityFragment;
import com.sylarix.mshmobieapp.utils.PrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

import static com.sylarix.mshmobieapp.activity.HomeTestSupport.await;
import static com.sylarix.mshmobieapp.activity.HomeTestSupport.click;
import static com.sylarix.mshmobieapp.activity.HomeTestSupport.dialog;
import static com.sylarix.mshmobieapp.activity.HomeTestSupport.dialogText;
import static com.sylarix.mshmobieapp.activity.HomeTestSupport.findText;
import static com.sylarix.mshmobieapp.activity.HomeTestSupport.status;
import static com.sylarix.mshmobieapp.activity.HomeTestSupport.tap;
import static com.sylarix.mshmobieapp.activity.HomeTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Main shells and tabs, home dashboard, home grid and hot tiles, catalogue, CRM and Unity tabs, app config, user info refresh and role change, password-expired prompt. */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest {
    /**
     * Service path whose answer tests replace with backend.reply; the agent-level,
     * expired-password and status tests feed their user data through it.
     */
    private static final String USER_INFO = "usercenter/userCenter/01002003";
    /**
     * Hot-list path; overriding it with a single product leaves the second hot tile with nothing
     * to open.
     */
    private static final String HOT = "marketingcenter/marketingCenter/01003003";
    /**
     * Config path; an openFlag of "N" here ends the session in changedConfigOrRoleLogsOut.
     */
    private static final String CONFIG = "common/common/01001008";
    private final Application app = RuntimeEnvironment.getApplication();
    private HomeTestSupport backend;

    @Before
    public void setUp() throws Exception {
        // A fresh backend per test, so a reply overridden by one test never reaches the next;
        // tearDown stops it.
        backend = new HomeTestSupport();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The shell's own tab bar, the last view of its layout (the home page holds a tab_layout too). */
    static TabLayout tabs(Activity a) {
        // Starts from the pager because both it and the bar sit in the same parent; if the shell
        // layout ever puts another view after the bar, the cast below fails with
        // ClassCastException.
        ViewGroup shell = (ViewGroup) a.findViewById(R.id.view_pager).getParent();
        return (TabLayout) shell.getChildAt(shell.getChildCount() - 1);
    }

    static ViewPager pager(Activity a) {
        return a.findViewById(R.id.view_pager);
    }

    /** Taps the view showing text, or the nearest parent that takes the tap. */
    static void clickText(Activity a, String text) {
        // Searches from the decor view, so text anywhere in the activity's window counts.
        View v = findText(a.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, v);
        // Climbs from a label to the view that owns the click listener, such as the grid cell
        // around "订单管理"; a view with its own listener is tapped directly.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        tap(v);
    }

    /**
     * Logs in, builds the standard shell and waits for the first hot tile to read "美满旺", the
     * product the tests link to goodsId 1337647, so callers get a home whose data is already
     * applied.
     */
    private MainActivity standardHome() {
        HomeTestSupport.login(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> "美满旺".equals(text(main.getWindow().getDecorView(), R.id.tv_prod_title_1)));
        return main;
    }

    @Test
    public void standardShellShowsTabsAndHomeDashboard() {
        MainActivity main = standardHome();
        TabLayout tabs = tabs(main);
        assertEquals(4, tabs.getTabCount());
        String[] titles = {"首页", "开启保障", "客户经营", "我的"};
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
        View home = main.getWindow().getDecorView();
        // hot tiles from the hot list, notice, unread badge, function grid
        assertEquals("安康保", text(home, R.id.tv_prod_title_2));
        assertEquals("两全保险", text(home, R.id.tv_prod_cont_3));
        await(() -> text(home, R.id.tv_always).startsWith("系统维护通知"));
        await(() -> "99+".equals(text(home, R.id.tv_fh_count)));
        await(() -> findText(home, "订单管理") != null);
        // requests() holds everything sent so far; the checks only prove that the agent code from
        // login went out and that the 01003012 path was called while home loaded.
        String sent = backend.requests();
        assertTrue(sent.contains("\"agentCode\":\"A1001\""));
        assertTrue(sent.contains("/marketingcenter/marketingCenter/01003012"));
    }

    @Test
    public void tabsBeyondHomeNeedLoginAndCancelReturnsHome() {
        // No login call here; only is_first is cleared before the shell is built, so the shell
        // starts logged out.
        PrefUtils.putBoolean2(app, "is_first", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tabs(main).getTabAt(3).select();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(VerifyLoginActivity.class.getName(), login.getComponent().getClassName());
        // Feeding RESULT_CANCELED back as the login result must bring both the tab selection and
        // the pager back to position 0.
        shadowOf(main).receiveResult(login, Activity.RESULT_CANCELED, null);
        assertEquals(0, tabs(main).getSelectedTabPosition());
        assertEquals(0, pager(main).getCurrentItem());
    }

    @Test
    public void loggedInTabSwitchAndBackToHome() {
        MainActivity main = standardHome();
        tabs(main).getTabAt(3).select();
        assertEquals(3, pager(main).getCurrentItem());
        // switchToHomeTab takes a string, here "home", and the pager lands on 0 whichever tab was
        // showing; switchToSecondTab then moves it to 1.
        main.switchToHomeTab("home");
        assertEquals(0, pager(main).getCurrentItem());
        main.switchToSecondTab();
        assertEquals(1, pager(main).getCurrentItem());
    }

    @Test
    public void careShellHomeAndMineLayoutReloadsMine() {
        HomeTestSupport.login(app);
        // PERSON_TYPE "2" is the only setting besides login; with it the care shell has two tabs
        // whose titles sit in custom views under R.id.tv_tab, not in the tab text.
        PrefUtils.putString2(app, "PERSON_TYPE", "2");
        MainBigActivity big = Robolectric.buildActivity(MainBigActivity.class).setup().get();
        TabLayout tabs = tabs(big);
        assertEquals(2, tabs.getTabCount());
        assertEquals("我的", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tv_tab)).getText().toString());
        tabs.getTabAt(1).select();
        assertEquals(1, pager(big).getCurrentItem());
        // After the reload tap, index 1 of the shell's fragment list must still hold a
        // MineFragment.
        tap(big.tvReloadBase);
        assertTrue(big.fragments.get(1) instanceof MineFragment);
    }

    @Test
    public void careShellReloadShowsTheNewPage() {
        HomeTestSupport.login(app);
        PrefUtils.putString2(app, "PERSON_TYPE", "2");
        MainBigActivity big = Robolectric.buildActivity(MainBigActivity.class).setup().get();
        tabs(big).getTabAt(1).select();
        // Keeps the fragment shown before the reload to prove the reload swaps in a new instance:
        // the old one is no longer added, the new one is, and the pager stays on tab 1.
        Fragment old = big.fragments.get(1);
        tap(big.tvReloadBase);
        assertTrue(big.fragments.get(1).isAdded());
        assertFalse(old.isAdded());
        assertEquals(1, pager(big).getCurrentItem());
    }

    @Test
    public void careShellSwitchesBackToStandard() {
        HomeTestSupport.login(app);
        // changeStyle true is the pref this test expects to be cleared when leaving the care
        // shell.
        PrefUtils.putBoolean2(app, "changeStyle", true);
        MainBigActivity big = Robolectric.buildActivity(MainBigActivity.class).setup().get();
        tap(big.findViewById(R.id.btn_change_style));
        assertEquals("切回标准版后，将会解除文字放大和功能简化的效果。", dialogText(R.id.tv_msg));
        click(dialog(), R.id.btn_positive);
        // The read defaults to true, so the assertion passes only if false was actually written,
        // not if the pref was merely removed.
        assertFalse(PrefUtils.getBoolean2(app, "changeStyle", true));
        assertEquals(MainActivity.class.getName(), shadowOf(big).getNextStartedActivity().getComponent().getClassName());
        assertTrue(big.isFinishing());
    }

    @Test
    public void careHomeShowsHotTilesAndLogsOut() throws Exception {
        HomeTestSupport.login(app);
        PrefUtils.putBoolean2(app, "changeStyle", true);
        MainBigActivity big = Robolectric.buildActivity(MainBigActivity.class).setup().get();
        View home = big.getWindow().getDecorView();
        // Waits for the third hot tile so the care home has loaded before logging out.
        await(() -> "福寿两全".equals(text(home, R.id.tv_prod_title_3)));
        tap(big.findViewById(R.id.btn_logout));
        click(dialog(), R.id.btn_positive);
        // Logout counts as done only after the 01002009 request went out, is_login turned false
        // and the login screen was started with isFromExitLogin true.
        await(() -> backend.requests().contains("/usercenter/userCenter/01002009"));
        await(() -> !PrefUtils.getBoolean2(app, "is_login", false));
        Intent login = shadowOf(big).getNextStartedActivity();
        assertEquals(VerifyLoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("isFromExitLogin", false));
    }

    @Test
    public void homeGridOpensFeatureByCodeAndUnknownCodesComingSoon() {
        MainActivity main = standardHome();
        // The backend's grid holds an entry "新功能" whose code maps to no screen; waiting for it
        // keeps the taps below from hitting an unfilled grid.
        await(() -> findText(main.getWindow().getDecorView(), "新功能") != null);
        clickText(main, "订单管理");
        assertEquals(OrderManagerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // An unmapped code opens AppNoDataActivity titled with the entry's name;
        // AppNoDataActivity.start without a title falls back to "敬请期待".
        clickText(main, "新功能");
        Intent soon = shadowOf(main).getNextStartedActivity();
        assertEquals(AppNoDataActivity.class.getName(), soon.getComponent().getClassName());
        AppNoDataActivity page = Robolectric.buildActivity(AppNoDataActivity.class, soon).setup().get();
        assertEquals("新功能", text(page.getWindow().getDecorView(), R.id.tv_bast_title_txt));
        AppNoDataActivity.start(main);
        AppNoDataActivity plain = Robolectric.buildActivity(AppNoDataActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("敬请期待", text(plain.getWindow().getDecorView(), R.id.tv_bast_title_txt));
    }

    @Test
    public void hotTileOpensThePlanOfItsProduct() throws Exception {
        MainActivity main = standardHome();
        tap(main.findViewById(R.id.layout_prod1));
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The url doubles as the failure message; goodsId 1337647 is the sid of the product on the
        // first tile.
        assertTrue(web.getStringExtra("url"), web.getStringExtra("url").contains("makePlan") && web.getStringExtra("url").endsWith("goodsId=1337647"));
    }

    @Test
    public void hotTileWithoutProductComesSoon() throws Exception {
        // Only one product, so the second tile has no product; the first tile still reads "美满旺"
        // and standardHome still succeeds.
        backend.reply(HOT, "{\"productList\":[{\"sid\":\"1337647\",\"productName\":\"美满旺\",\"productInfoTxt\":\"\"}]}");
        MainActivity main = standardHome();
        tap(main.findViewById(R.id.layout_prod2));
        assertEquals(AppNoDataActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void hotTileRulesOfAuthorisationAndAgentLevel() throws Exception {
        MainActivity main = standardHome();
        // authCode is changed after home loaded, so the rule is applied at tap time: "0" is
        // refused with the qualification message.
        PrefUtils.putString2(app, "authCode", "0");
        tap(main.findViewById(R.id.layout_prod1));
        assertEquals("代理人资质未达成授权条件，无法销售产品", dialogText(R.id.tv_msg));
        click(dialog(), R.id.btn_positive);
        // authCode "2" passes the first rule, and uwlevel C in the new user-info answer triggers
        // the agent-level refusal; this message is awaited rather than asserted at once.
        PrefUtils.putString2(app, "authCode", "2");
        backend.reply(USER_INFO, "{\"agentCode\":\"A1001\",\"uwlevel\":\"C\",\"mobilePhone\":\"13800000001\"}");
        tap(main.findViewById(R.id.layout_prod2));
        await(() -> "C和D类业务员无法销售该产品！".equals(dialogText(R.id.tv_msg)));
        // Null shows that neither refused tap started a screen.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void catalogueTabListsProductTypes() {
        MainActivity main = standardHome();
        // Tab 1 is the catalogue; its request carries supportFlag "02", and the page lists both
        // the product types and the hot list.
        tabs(main).getTabAt(1).select();
        await(() -> findText(main.getWindow().getDecorView(), "意外险") != null);
        assertNotNull(findText(main.getWindow().getDecorView(), "热门列表"));
        assertTrue(backend.requests().contains("\"supportFlag\":\"02\""));
    }

    @Test
    public void crmTabLoadsTheCustomerOperationPageAndItsBridge() throws Exception {
        MainActivity main = standardHome();
        tabs(main).getTabAt(2).select();
        // Index 2 of the shell's fragments is the CRM tab, and its WebView is the first child of
        // layout_web_view.
        CusOperCrmFragment crm = (CusOperCrmFragment) main.fragments.get(2);
        ViewGroup holder = crm.getView().findViewById(R.id.layout_web_view);
        WebView web = (WebView) holder.getChildAt(0);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("/crm-uomi/mobile/index.html#/?fromSource=apusMainTab"));
        Object bridge = shadowOf(web).getJavascriptInterface("callNative");
        // The bridge is reached by reflection; setAccessible lets invoke work even when the
        // bridge's class is not public.
        Method post = bridge.getClass().getMethod("postMessage", String.class);
        post.setAccessible(true);
        // openLoginRouter is the message under test; settle runs before the check, which expects
        // the login screen to have been started.
        post.invoke(bridge, "{\"method\":\"openLoginRouter\"}");
        HomeTestSupport.settle();
        assertEquals(VerifyLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unityTabsShowTheirFourPages() {
        // AppNoDataActivity serves only as a FragmentActivity host; UnityFragment is added to its
        // content view and committed at once, so its tabs exist right away.
        FragmentActivity host = Robolectric.buildActivity(AppNoDataActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new UnityFragment()).commitNow();
        TabLayout tabs = host.findViewById(R.id.tab_layout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("理念", tabs.getTabAt(0).getText().toString());
        assertEquals("签单", tabs.getTabAt(3).getText().toString());
    }

    @Test
    public void expiredPasswordLeadsToSettingIt() throws Exception {
        // isExpire "0" together with reserveFlag "1" in the user info brings the expired-password
        // prompt, checked here in the care shell and in the next test in the standard one.
        backend.reply(USER_INFO, "{\"agentCode\":\"A1001\",\"isExpire\":\"0\",\"reserveFlag\":\"1\"}");
        HomeTestSupport.login(app);
        PrefUtils.putBoolean2(app, "changeStyle", true);
        MainBigActivity big = Robolectric.buildActivity(MainBigActivity.class).setup().get();
        await(() -> "您的密码已过期，请修改密码！".equals(dialogText(R.id.tv_privacy_policy)));
        click(dialog(), R.id.btn_positive);
        assertEquals(PsdSetActivity.class.getName(), shadowOf(big).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void standardShellAlsoPromptsExpiredPassword() throws Exception {
        backend.reply(USER_INFO, "{\"agentCode\":\"A1001\",\"isExpire\":\"0\",\"reserveFlag\":\"1\"}");
        HomeTestSupport.login(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> "您的密码已过期，请修改密码！".equals(dialogText(R.id.tv_privacy_policy)));
        click(dialog(), R.id.btn_positive);
        assertEquals(PsdSetActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void changedConfigOrRoleLogsOut() throws Exception {
        // openFlag "N" from config ends the session: a logout request carrying mobile number
        // 13800000001 goes out, is_login is cleared and the login screen opens.
        backend.reply(CONFIG, "{\"openFlag\":\"N\"}");
        HomeTestSupport.login(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> backend.requests().contains("/usercenter/userCenter/01002009"));
        await(() -> !PrefUtils.getBoolean2(app, "is_login", false));
        assertTrue(backend.requests().contains("\"mobilePhone\":\"13800000001\""));
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(VerifyLoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void passwordNoticeOnStatus0102011() throws Exception {
        // status builds a user-info answer with status code 0102011; its message, not a fixed
        // text, becomes the prompt.
        backend.reply(USER_INFO, status("0102011", "请先修改初始密码"));
        HomeTestSupport.login(app);
        PrefUtils.putBoolean2(app, "changeStyle", true);
        Robolectric.buildActivity(MainBigActivity.class).setup().get();
        await(() -> "请先修改初始密码".equals(dialogText(R.id.tv_privacy_policy)));
    }
}
