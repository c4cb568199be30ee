/*
 * Hosts a CRM web page inside a tab fragment. onCreateView builds the WebView once, configures it
 * and loads the home page with the stored token set as a cookie. Page scripts reach native code
 * through the JsBridge object exposed as callNative. Its postMessage parses a JSON command and
 * either starts a screen directly or posts a numbered message to the static messageHandler. That
 * handler runs on the main thread and can answer the page through callJsResponse, open a routed
 * page, open login or hide the progress bar. Resume and visibility events feed back into the page
 * as delayed apusMainTabChange calls through the same handler.
 */
package com.sylarix.mshmobieapp.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sylarix.mshmobieapp.activity.CusEventPlanningActivity;
import com.sylarix.mshmobieapp.activity.CusFamilyModuleActivity;
import com.sylarix.mshmobieapp.activity.VerifyLoginActivity;
import com.sylarix.mshmobieapp.base.BaseFragment;
import com.sylarix.mshmobieapp.global.APPApplication;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.DensityUtils;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.msinsurance.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CusOperCrmFragment extends BaseFragment {
    private View rootView;
    private WebView webView;
    /**
     * Set true by either error callback and reset at every page start, so it reflects only the
     * current load.
     */
    private boolean pageError;
    /**
     * Final address of the home page load, set in loadHomePage; syncCookies takes the cookie host
     * from it, so it must be assigned before the cookie is written.
     */
    private String url = "";
    private JsBridge jsBridge;
    /**
     * Becomes true the first time the view is built; setUserVisibleHint ignores visibility changes
     * before then.
     */
    private boolean viewCreated = false;
    @BindView(R.id.layout_web_view)
    LinearLayout layoutWebView;
    @BindView(R.id.pb_load)
    ProgressBar pbLoad;
    Unbinder unbinder;
    @BindView(R.id.layout_head)
    LinearLayout layoutHead;

    /**
     * Static, so it is shared by every instance of this fragment and reachable from the static
     * JsBridge class; each initWebView replaces it, so bridge messages go to the most recently
     * built instance.
     */
    private static Handler messageHandler;

    //初始化Settings
    private void configWebSettings() {
        // Drops these named script interfaces if the platform added them, before callNative is
        // added in initWebView.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.removeJavascriptInterface("accessibility");
        webView.requestFocusFromTouch();
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Cache mode follows login state: with a token, pages use normal cache rules; without one,
        // any cached copy is used even if stale, and the network only when nothing is cached.
        String token = AppUtils.getToken(activity);
        if (!TextUtils.isEmpty(token)) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        //存储设置
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // Local file access stays on, but scripts in file pages may not read other file URLs or
        // other origins.
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setGeolocationEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);

        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);// 优先级高
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Pages loaded over HTTPS may not pull in HTTP subresources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setTextSize(WebSettings.TextSize.NORMAL);
            // Text autosizing is tried first; if setting it throws, single-column layout is used
            // instead.
            try {
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
            } catch (Exception e) {
                // 设置失败时改用单列布局
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            }

        } else {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
    }

    //处理正常加载
    private void loadHomePage() {
        url = ApiUrls.baseUrl +
                "/crm-uomi/mobile/index.html#/?fromSource=apusMainTab";

        // The result of AppUtils.buildUrl replaces url, and that final address is what syncCookies
        // reads for the cookie host.
        url = AppUtils.buildUrl(getContext(), url);
        webView.loadUrl(url);
        syncCookies();
    }

    //初始化WebView
    private void initWebView() {
        //设置加载H5页面根布局高度
        setViewHeightToScreen(layoutHead);
        //webview加入到LinearLayout布局中
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The WebView is created in code with the activity and added to layoutWebView to fill it.
        webView = new WebView(activity);
        webView.setLayoutParams(params);
        layoutWebView.addView(webView);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of the page is on only when the application's flags mark it
            // debuggable.
            WebView.setWebContentsDebuggingEnabled(
                    (activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }

        // Settings are applied before the clients, the bridge and the first load, so the first
        // page already uses them.
        configWebSettings();
        showLoading();
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                //页面加载完成。隐藏loading
                if (newProgress == 100) {
                    dismissProgressDialogIfAttached();
                    LogUtils.log("appView=getOriginalUrl:" + view.getOriginalUrl());
                    LogUtils.log("appView=getUrl:" + view.getUrl());
                    pbLoad.setProgress(newProgress);
                    if (pbLoad.getVisibility() != View.GONE) {
                        // Removing any pending 400 first keeps a single hide timer, which restarts
                        // if several completions arrive close together.
                        messageHandler.removeMessages(400);
                        messageHandler.sendEmptyMessageDelayed(400, 500);
                    }
                } else {
                    // Below 100 the bar is made visible again, so a new load after a finished one
                    // shows progress afresh.
                    if (pbLoad.getVisibility() != View.VISIBLE) {
                        pbLoad.setVisibility(View.VISIBLE);
                    }
                    pbLoad.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                LogUtils.log("appView=" + "onReceivedTitle:" + title);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            //结束加载网页的回调
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            //开始加载网页的回调
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                pageError = false;
            }

            @SuppressLint("NewApi")
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // On M and above this logs the description and code; it only flags the error and,
                // unlike the older callback, leaves the page as it is.
                super.onReceivedError(view, request, error);

                // 新版本API的错误处理
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Log.e("WebViewError", "新API错误: " + error.getDescription());
                    Log.e("WebViewError", "错误代码: " + error.getErrorCode());
                }

                pageError = true;

            }

            // 证书校验失败时不继续加载
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the request instead of proceeding.
                handler.cancel();
            }

            //tel: 链接交给系统处理，其余链接在当前webview中加载
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links go to the system as an ACTION_VIEW intent, and returning true keeps
                // the WebView from loading them; every other link returns false and loads in
                // place.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                return false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                // 旧版本API的错误处理
                Log.e("WebViewError", "错误代码: " + errorCode);
                Log.e("WebViewError", "错误描述: " + description);
                Log.e("WebViewError", "失败URL: " + failingUrl);

                // 显示错误页面
                String errorPage = "<html><body><h3>加载失败</h3><p>"
                        + description + "</p></body></html>";
                // Replaces the current content with a small inline HTML page showing the error
                // description.
                webView.loadData(errorPage, "text/html", "UTF-8");

                pageError = true;
            }
        });
        //清除旧Handler中的消息
        if (messageHandler != null) {
            // Because the handler is static, pending messages from an earlier instance, such as a
            // queued 302 or 400, would otherwise run against that instance's views.
            messageHandler.removeCallbacksAndMessages(null);
        }
        messageHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // 302 sends the tab type to the page. For example, "2" from onResume becomes
                // {"method":"apusMainTabChange","data":"2"} passed to responseFromNative. 221 and
                // 244, posted by the bridge for back and controlTitle, fall through with no
                // action.
                if (msg.what == 302) {
                    String type = String.valueOf(msg.obj);
                    callJsResponse(activity, webView, "apusMainTabChange", type);
                } else if (msg.what == 221 || msg.what == 244) {
                    // 返回及标题消息不做处理
                } else if (msg.what == 300) {//路由打开
                    // 300 carries the URL from the page's openUrlRouter command; it goes through
                    // buildUrl before openWebPage shows it.
                    String dataEvent = String.valueOf(msg.obj);
                    dataEvent = AppUtils.buildUrl(getContext(), dataEvent);
                    AppUtils.openWebPage(getActivity(), "", dataEvent, true, true);
                } else if (msg.what == 301) {
                    // 301 comes from openLoginRouter and opens the login screen with
                    // isFromExitLogin set to false.
                    Intent loginIntent = new Intent(activity, VerifyLoginActivity.class);
                    loginIntent.putExtra("isFromExitLogin", false);
                    startActivity(loginIntent);
                } else if (msg.what == 400) {
                    // 400 is the delayed hide scheduled in onProgressChanged.
                    if (pbLoad.getVisibility() != View.GONE) {
                        pbLoad.setVisibility(View.GONE);
                    }
                }
            }
        };
        // The bridge is created after the handler is replaced, so messages from this page go to
        // this instance's handler.
        jsBridge = new JsBridge(activity, webView);
        webView.addJavascriptInterface(jsBridge, "callNative");

        //加载页面
        if (isNetworkAvailable()) {
            // When isNetworkAvailable returns false, this method loads nothing.
            loadHomePage();
        }
    }

    //判断当前页面是否属于应用自身的域名
    private static boolean isAppPage(String pageUrl) {
        // An empty or null page URL counts as foreign, so getTokenId answers nothing.
        if (TextUtils.isEmpty(pageUrl)) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        Uri base = Uri.parse(ApiUrls.baseUrl);
        // Host and scheme must both match ignoring case; a page on the base host under a different
        // scheme returns false, and a base URL without a host makes every page fail.
        return base.getHost() != null
                && base.getHost().equalsIgnoreCase(page.getHost())
                && base.getScheme() != null
                && base.getScheme().equalsIgnoreCase(page.getScheme());
    }

    private static void callJsResponse(Activity activity, final WebView webView, final String method, String data) {
        // The method and data are placed into a JSON string by concatenation, which is then passed
        // inside single quotes to responseFromNative.
        final String jsonResult = "{\"method\":\"" + method + "\",\"data\":\"" + data + "\"}";
        // WebView calls must run on the UI thread, while bridge callbacks arrive on another
        // thread, so the script call is posted there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If the page has not defined responseFromNative, the script logs an error to the
                // page console instead of throwing.
                webView.loadUrl("javascript:" + "if(window.responseFromNative){" +
                        "window.responseFromNative('" + jsonResult + "');" +
                        "}else{console.error('responseFromNative ERROR');" +
                        "console.error(window.responseFromNative);}");

            }
        });
    }

    //将token写入页面所在域名的cookie
    private void syncCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and above, cookies from other sites are also accepted for this WebView.
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }
        // The token from preferences is stored as tokenId under the host of url, so only pages on
        // that host receive it.
        cookieManager.setCookie(Uri.parse(url).getHost(),
                "tokenId=" + PrefUtils.getString2(APPApplication.getAppContext(), "APP_TOKEN", ""));
        // Before Lollipop, CookieSyncManager.sync writes cookies to storage; later versions use
        // flush.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync();
        } else {
            cookieManager.flush();
        }
    }

    @Override
    public void setViewHeightToScreen(View view) {
        // Gives the view full width and a height equal to the status bar height; initWebView
        // applies this to layoutHead.
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(getContext())));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is cached, so binding and initWebView run once per fragment instance, and later
        // calls return the same view with the loaded page intact.
        if (rootView == null) {
            viewCreated = true;
            rootView = inflater.inflate(R.layout.fragment_webview, container, false);
            unbinder = ButterKnife.bind(this, rootView);

            initWebView();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume tells the page type "2" after the 300 ms delay.
        sendTabChangeDelayed("2");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Becoming visible sends type "1", but only after the view and handler have been built.
        if (isVisibleToUser && viewCreated) {
            sendTabChangeDelayed("1");
        }
    }

    private void sendTabChangeDelayed(String type) {
        // Message 302 carries the type, which defaults to "1" when the argument is empty; for
        // example, sendTabChangeDelayed("") sends "1".
        Message message = Message.obtain();
        message.what = 302;
        Map<String, Object> params = new HashMap<>();
        params.put("type", "1");
        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }
        message.obj = params.get("type");
        if (messageHandler != null) {
            // Removing pending 302 messages means only the latest call within 300 ms reaches the
            // page; for example, "1" from visibility then "2" from resume leaves just "2".
            messageHandler.removeMessages(302);
            messageHandler.sendMessageDelayed(message, 300);
        }
    }


    /**
     * A static nested class holding only weak references, so the page's bridge keeps neither the
     * fragment nor the activity and WebView alive.
     */
    private static class JsBridge {
        WeakReference<Activity> activityRef;
        WeakReference<WebView> webViewRef;

        public JsBridge(Activity context, WebView webView) {
            this.activityRef = new WeakReference<>(context);
            this.webViewRef = new WeakReference<>(webView);
        }

        @JavascriptInterface
        public void postMessage(String json) {
            // Script calls to postMessage run on a background thread, so each action is posted to
            // the activity's UI thread; a JSON parse failure shows its message in a warning toast.
            try {
                JSONObject jsonObject = new JSONObject(json);
                final String method = jsonObject.optString("method");
                LogUtils.log("postMessage=" + method + ";jsonObject=" + jsonObject);
                // back posts 221, which the handler currently ignores.
                if ("back".equals(method)) {
                    activityRef.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Message message = Message.obtain();
                            message.obj = "back";
                            message.what = 221;
                            if (messageHandler != null) {
                                messageHandler.sendMessage(message);
                            }
                        }
                    });
                } else if ("controlTitle".equals(method)) {
                    // controlTitle posts 244 only when a params object is present.
                    final JSONObject params = jsonObject.optJSONObject("params");
                    if (params != null) {
                        activityRef.get().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Message message = Message.obtain();
                                message.obj = params;
                                message.what = 244;
                                if (messageHandler != null) {
                                    messageHandler.sendMessage(message);
                                }
                            }
                        });
                    }
                } else if ("getTokenId".equals(method)) {
                    // The token is returned only if the page shown at that moment is on the app's
                    // own host and scheme; the check runs on the UI thread because getUrl must be
                    // called there.
                    final Activity activity = activityRef.get();
                    final WebView webView = webViewRef.get();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isAppPage(webView.getUrl())) {
                                String tokenStr = PrefUtils.getString2(activity, "APP_TOKEN", "");
                                callJsResponse(activity, webView, "getTokenId", tokenStr);
                            }
                        }
                    });
                } else if ("openUrlRouter".equals(method)) {
                    JSONObject params = jsonObject.optJSONObject("params");
                    // openUrlRouter hands the url from params to the handler as message 300.
                    final String dataEvent = params.optString("url");
                    activityRef.get().runOnUiThread(() -> {
                        Message message = Message.obtain();
                        message.what = 300;
                        message.obj = dataEvent;
                        if (messageHandler != null) {
                            messageHandler.sendMessage(message);
                        }
                    });
                } else if ("openLoginRouter".equals(method)) {
                    // openLoginRouter posts 301 with no data.
                    activityRef.get().runOnUiThread(() -> {
                        Message message = Message.obtain();
                        message.what = 301;
                        if (messageHandler != null) {
                            messageHandler.sendMessage(message);
                        }
                    });
                } else if ("ServicePlanning".equals(method)) {
                    JSONObject params = jsonObject.optJSONObject("params");
                    if (params != null) {
                        // Missing keys come back from optString as empty strings, and the planning
                        // screen is started directly, not through the handler.
                        final String familyNo = params.optString("familyNo");
                        final String type = params.optString("type");
                        final String cusNo = params.optString("cusNo");
                        activityRef.get().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                CusEventPlanningActivity.startWithType(activityRef.get(), 0, "", familyNo, type,cusNo);
                            }
                        });
                    }
                } else if ("CusFamilyMng".equals(method)) {
                    JSONObject params = jsonObject.optJSONObject("params");
                    if (params != null) {
                        // CusFamilyMng opens the family module screen with the given type.
                        String type = params.optString("type");
                        activityRef.get().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                CusFamilyModuleActivity.start(activityRef.get(), type);
                            }
                        });
                    }
                }
            } catch (final JSONException exception) {
                activityRef.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showWarnToast(exception.getMessage(), Toast.LENGTH_SHORT);
                    }
                });

            }
        }
    }
}
