/*
 * Shared steps for the web-container tests. login writes the prefs of a logged-in agent; webView
 * takes the WebView from the activity's container; callNative hands JSON to the registered
 * "callNative" bridge object and then drains the main looper; lastScript reads the last script the
 * screen loaded into the page. installWeChat registers a package whose signature matches the SDK's
 * own check.
 */
package com.sylarix.mshmobieapp.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the web-container tests: the prefs of a logged-in agent, and the page's view of the screen
 * (WebView, bridge).
 */
final class WebTestSupport {

    private WebTestSupport() {
    }

    /** The prefs a logged-in agent has. */
    static void login() {
        Context c = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the prefs are in place before any activity reads them.
        c.getSharedPreferences("msh_app_config", Context.MODE_PRIVATE).edit()
                .putString("APP_TOKEN", "tok-123")
                .putString("user_id", "U100")
                .putString("user_agent_code", "A100")
                .putString("user_agent_name", "张三")
                .putString("user_phone", "13800000000")
                .putString("PERSON_TYPE", "1")
                .putBoolean("is_login", true)
                .commit();
    }

    static WebView webView(WebViewActivity activity) {
        // Relies on the WebView being the first child of layoutWebView.
        return (WebView) activity.layoutWebView.getChildAt(0);
    }

    /** What a page calls: window.callNative.postMessage(json). */
    static void callNative(WebViewActivity activity, String json) {
        // Fetches the object registered under "callNative" and calls postMessage on it directly,
        // bypassing page JavaScript.
        WebViewActivity.JsBridge bridge = (WebViewActivity.JsBridge) shadowOf(webView(activity)).getJavascriptInterface("callNative");
        bridge.postMessage(json);
        // Drains work the bridge posted to the main thread, so its effects are visible when the
        // call returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last script the screen ran in the page (callbacks to window.responseFromNative). */
    static String lastScript(WebViewActivity activity) {
        // Scripts that the screen loads into the page as javascript: URLs are recorded as the
        // WebView's last loaded URL.
        return shadowOf(webView(activity)).getLastLoadedUrl();
    }

    /** Registers a WeChat app whose signature is the one the served WeChat SDK checks. */
    static void installWeChat() throws Exception {
        // Reads the SDK's private static signature string by reflection.
        Class<?> comm = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm");
        Field f = comm.getDeclaredField("WX_APP_SIGNATURE");
        f.setAccessible(true);
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        // A signature built from that string, so the SDK's check accepts this package.
        info.signatures = new Signature[]{new Signature((String) f.get(null))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}
