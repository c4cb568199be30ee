/*
 * A WebView that turns on JavaScript, DOM storage and the database, accepts third-party cookies,
 * and registers itself with page script under the name "dynativecode". Calls from script arrive
 * through the one annotated method and are posted to the UI thread. There they reach the
 * registered IJsCallBack only when the current page's authority matches that of the first history
 * entry. A callback must be set before script calls or they are dropped, and onDestroy ends the
 * view's life.
 */
package com.calnetor.iia.module_common.base.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import androidx.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class BaseWebView extends WebView {

    /**
     * Every constructor calls init, so views built in code and inflated from layout get the same
     * settings and bridge.
     */
    public BaseWebView(Context context) {
        super(context);
        init();
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @JavascriptInterface
    public void callWithTypeAndParameterAndExtraParameter(final String type, final String parameter, final String extraParameter) {
        // Script calls land on a background bridge thread, and WebView methods such as
        // copyBackForwardList and getUrl belong on the UI thread, hence post. A null type or unset
        // callback drops the call.
        if (type != null && jsCallBack != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    // Only a page from the host of the first page in this view (the one the app opened) is answered.
                    WebBackForwardList history = copyBackForwardList();
                    if (history.getSize() > 0 && TextUtils.equals(Uri.parse(history.getItemAtIndex(0).getUrl()).getAuthority(), Uri.parse(String.valueOf(getUrl())).getAuthority())) {
                        jsCallBack.onJsCall(type, parameter, extraParameter);
                    }
                }
            });
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void init() {
        // Passing this exposes only methods marked @JavascriptInterface to script.
        addJavascriptInterface(this, "dynativecode");
        WebSettings mWebSettings = getSettings();
        mWebSettings.setJavaScriptEnabled(true); //JS
        mWebSettings.setDatabaseEnabled(true);
        mWebSettings.setDomStorageEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // This setting is static and process-wide, and follows the app's debuggable flag.
            WebView.setWebContentsDebuggingEnabled((getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }

        CookieManager cookieManager =   CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(this,true);
            cookieManager.flush();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // An HTTPS page will not load HTTP subresources.
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    }

    /**
     * Detaching from the parent comes before destroy, which leaves the view unusable.
     */
    public void onDestroy() {
        ViewParent parent = getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(this);
        }
        stopLoading();
        getSettings().setJavaScriptEnabled(false);
        clearHistory();
        removeAllViews();
        destroy();
    }

    public void setJsCallBack(IJsCallBack jsCallBack) {
        this.jsCallBack = jsCallBack;
    }

    public interface IJsCallBack {
        void onJsCall(String type, String parameter, String extraParameter);
    }

    /**
     * Stays null until setJsCallBack and is read inside the posted runnable.
     */
    private IJsCallBack jsCallBack;
}
