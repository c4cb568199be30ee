package com.sylarix.mshmobieapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.sylarix.mshmobieapp.CoreTestSupport;
import com.sylarix.msinsurance.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Open a business page with the bridge, share from a page to WeChat, native screens opened by a page.
 */
@RunWith(RobolectricTestRunner.class)
public class WebContainerTest {

    private static final String PAGE = "http://127.0.0.1:8089/web/index.html#/productFeature?goodsId=G1";

    private CoreTestSupport backend;

    @Before
    public void setUp() throws Exception {
        backend = new CoreTestSupport("web/share");
        WebTestSupport.login();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private WebViewActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "产品详情");
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** The page loads with the login cookie, the bridge answers the page, the page's type sets the title bar. */
    @Test
    public void opensPageWithBridgeAndLoginCookie() {
        WebViewActivity activity = open(PAGE);
        WebView webView = WebTestSupport.webView(activity);
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
        assertEquals("产品详情", activity.tvTitle.getText().toString());
        assertTrue(CookieManager.getInstance().getCookie("127.0.0.1").contains("tokenId=tok-123"));

        // the page finishes loading: a product-feature page gets the share icon
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.VISIBLE, activity.ivTitleRight.getVisibility());
        assertEquals("share", activity.ivTitleRight.getTag());

        // the page asks for the login token and gets it back through responseFromNative
        WebTestSupport.callNative(activity, "{\"method\":\"getTokenId\"}");
        String script = WebTestSupport.lastScript(activity);
        assertTrue(script, script.startsWith("javascript:") && script.contains("getTokenId") && script.contains("tok-123"));

        // the page sets its plan id for later plan calls
        WebTestSupport.callNative(activity, "{\"method\":\"getPlanId\",\"params\":\"[\\\"P9\\\"]\"}");
        assertEquals("P9", activity.getSharedPreferences("msh_app_config", 0).getString("plan_id", ""));
    }

    /** A page on another site, reached by a link, gets no login token; back on the app's page it does. */
    @Test
    public void pageFromAnotherSiteGetsNoToken() {
        WebViewActivity activity = open(PAGE);
        WebView webView = WebTestSupport.webView(activity);
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "https://www.example.com/about.html", null);
        WebTestSupport.callNative(activity, "{\"method\":\"getTokenId\"}");
        assertFalse(WebTestSupport.lastScript(activity).contains("tok-123"));

        shadowOf(webView).getWebViewClient().onPageStarted(webView, PAGE, null);
        WebTestSupport.callNative(activity, "{\"method\":\"getTokenId\"}");
        assertTrue(WebTestSupport.lastScript(activity).contains("tok-123"));
    }

    /** The simple web screen (agreements) and the other web container open their pages. */
    @Test
    public void simpleWebScreensLoadTheirPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class);
        intent.putExtra("url", "http://127.0.0.1:8089/web/mobile/index.html#/privacyPolicy");
        intent.putExtra("title", "隐私政策");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("隐私政策", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("http://127.0.0.1:8089/web/mobile/index.html#/privacyPolicy",
                shadowOf((WebView) web.findViewById(R.id.wv_web)).getLastLoadedUrl());

        Intent other = new Intent(RuntimeEnvironment.getApplication(), OtherWebViewActivity.class);
        other.putExtra("url", "http://127.0.0.1:8089/web/third.html");
        OtherWebViewActivity third = Robolectric.buildActivity(OtherWebViewActivity.class, other).setup().get();
        WebView thirdView = (WebView) third.layoutWebView.getChildAt(0);
        assertEquals("http://127.0.0.1:8089/web/third.html", shadowOf(thirdView).getLastLoadedUrl());
        assertNotNull(shadowOf(thirdView).getJavascriptInterface("callNative"));
    }

    /** In the other web container a page on another site, reached by a link, is not answered; the opened site is. */
    @Test
    public void otherContainerAnswersOnlyItsOwnSite() {
        Intent other = new Intent(RuntimeEnvironment.getApplication(), OtherWebViewActivity.class);
        other.putExtra("url", "http://127.0.0.1:8089/web/third.html");
        OtherWebViewActivity third = Robolectric.buildActivity(OtherWebViewActivity.class, other).setup().get();
        WebView view = (WebView) third.layoutWebView.getChildAt(0);
        OtherWebViewActivity.JsBridge bridge = (OtherWebViewActivity.JsBridge) shadowOf(view).getJavascriptInterface("callNative");
        shadowOf(view).getWebViewClient().onPageStarted(view, "https://www.example.com/about.html", null);
        bridge.postMessage("{\"method\":\"getPlanId\",\"params\":\"[\\\"P9\\\"]\"}");
        assertEquals("", third.getSharedPreferences("msh_app_config", 0).getString("plan_id", ""));

        shadowOf(view).getWebViewClient().onPageStarted(view, "http://127.0.0.1:8089/web/third.html", null);
        bridge.postMessage("{\"method\":\"getPlanId\",\"params\":\"[\\\"P9\\\"]\"}");
        assertEquals("P9", third.getSharedPreferences("msh_app_config", 0).getString("plan_id", ""));
    }

    /** A page shares a link straight to a WeChat chat; the served WeChat SDK hands the request to WeChat. */
    @Test
    public void directShareGoesToWeChat() throws Exception {
        WebTestSupport.installWeChat();
        WebViewActivity activity = open(PAGE);
        WebTestSupport.callNative(activity, "{\"method\":\"directShareToWX\",\"params\":{\"url\":\"http://127.0.0.1:8089/web/p.html?id=7\","
                + "\"title\":\"保险计划\",\"describe\":\"为您定制\"}}");
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(sent);
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        String extras = String.valueOf(sent.getExtras());
        assertTrue(extras, extras.contains("http://127.0.0.1:8089/web/p.html?id=7") && extras.contains("保险计划"));
    }

    /** A page shares a mini program card; the request goes to WeChat with the page path. */
    @Test
    public void miniProgramShareGoesToWeChat() throws Exception {
        WebTestSupport.installWeChat();
        WebViewActivity activity = open(PAGE);
        WebTestSupport.callNative(activity, "{\"method\":\"setWxShareMini\",\"params\":{\"title\":\"年金测算\",\"content\":\"点击查看\","
                + "\"url\":\"http://127.0.0.1:8089/web/m.html\",\"path\":\"pages/plan/index?id=3\",\"miniprogramType\":0}}");
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        String extras = String.valueOf(sent.getExtras());
        assertTrue(extras, extras.contains("年金测算"));
    }

    /** Without WeChat the share stops with a notice. */
    @Test
    public void shareWithoutWeChatShowsNotice() {
        WebViewActivity activity = open(PAGE);
        WebTestSupport.callNative(activity, "{\"method\":\"directShareToWX\",\"params\":{\"url\":\"http://127.0.0.1:8089/web/p.html\",\"title\":\"t\"}}");
        assertEquals("手机未安装微信应用", CoreTestSupport.toast());
    }

    /** A signing page shares its record: the app asks the backend for a link token and shares the link with it. */
    @Test
    public void signatureShareFetchesLinkToken() throws Exception {
        WebTestSupport.installWeChat();
        WebViewActivity activity = open(PAGE);
        WebTestSupport.callNative(activity, "{\"method\":\"signatureShare\",\"params\":{\"url\":\"http://127.0.0.1:8089/web/sign.html?o=1\","
                + "\"title\":\"签名确认\",\"describe\":\"请确认\",\"orderId\":\"O77\",\"pdfType\":\"1\",\"cusType\":\"2\",\"urlState\":\"S\"}}");
        // the WeChat-only sheet opens; tapping WeChat asks for the token
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_wx).performClick();
        CoreTestSupport.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        String log = backend.requests();
        assertTrue(log, log.contains("/order/insure/order/01006116") && log.contains("O77"));
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        assertTrue(String.valueOf(sent.getExtras()).contains("linkToken=LT1"));
    }

    /** Page buttons open native screens and the token-expired message sends the agent to login. */
    @Test
    public void pageOpensNativeScreens() {
        WebViewActivity activity = open(PAGE);
        WebTestSupport.callNative(activity, "{\"method\":\"goToCommission\",\"params\":{\"requestType\":\"1\",\"wageNo\":\"W202401\"}}");
        Intent charges = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChargesQuery2Activity.class.getName(), charges.getComponent().getClassName());
        assertEquals("W202401", charges.getStringExtra("wageNo"));

        WebTestSupport.callNative(activity, "{\"method\":\"ToFamilyPolicyPage\",\"params\":{\"familyNo\":\"F1\",\"type\":\"1\",\"cusNoList\":[\"C1\"]}}");
        Intent family = shadowOf(activity).getNextStartedActivity();
        assertEquals(CusFamilyPolicyActivity.class.getName(), family.getComponent().getClassName());
        assertEquals("[\"C1\"]", family.getStringExtra("cusNoListJson"));

        WebTestSupport.callNative(activity, "{\"method\":\"getQuestId\",\"params\":\"[\\\"Q5\\\"]\"}");
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Q5", shadowOf(activity).getResultIntent().getStringExtra("questId"));
        assertTrue(activity.isFinishing());
    }

    /** loginOut clears the agent's session and opens the login screen. */
    @Test
    public void tokenExpiredLeadsToLogin() {
        WebViewActivity activity = open(PAGE);
        WebTestSupport.callNative(activity, "{\"method\":\"loginOut\",\"params\":\"[\\\"登录已过期\\\"]\"}");
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VerifyLoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("isFromExitLogin", false));
        assertEquals("", activity.getSharedPreferences("msh_app_config", 0).getString("APP_TOKEN", ""));
        assertEquals("登录已过期", CoreTestSupport.toast());
        assertFalse(activity.isDestroyed() && !activity.isFinishing());
    }
}
