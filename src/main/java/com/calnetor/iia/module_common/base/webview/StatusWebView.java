/*
 * Binds a BaseWebView and a StatusView from one root layout so that a loading overlay covers the
 * page until the page signals it is ready. init finds both views, installs a BaseWebViewClient
 * subclass and registers this object as the script bridge callback. Page scripts and page events
 * then flow back through IWebCallback. The root view must contain common_webview and
 * common_status_view, and each event reads webCallback when it fires, so the callback may be set
 * at any time.
 */
package com.calnetor.iia.module_common.base.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;

import com.calnetor.iia.module_common.R;
import com.calnetor.iia.module_common.view.statusview.StatusView;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusWebView implements BaseWebView.IJsCallBack {

    private Context context;
    private View rootView;
    private StatusView statusView;
    private BaseWebView webView;
    private IWebCallback webCallback;
    private BaseWebViewClient webViewClient;

    public StatusWebView(Context context, View rootView) {
        this.context = context;
        this.rootView = rootView;
        init();
    }

    public void hideLoading() {
        if (statusView != null && webView != null) {
            statusView.hideLoading();
            statusView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        }
    }


    protected void init() {
        webView = (BaseWebView) rootView.findViewById(R.id.common_webview);
        statusView = (StatusView) rootView.findViewById(R.id.common_status_view);
        // The hide-loading link both reveals the page and reports that loading is complete.
        webViewClient = new BaseWebViewClient() {
            @Override
            protected void hideWebViewLoading() {
                hideLoading();
                if(webCallback != null){
                    webCallback.onWebViewLoadCompleted();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (webCallback != null) {
                    webCallback.onPageFinished();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The overlay shows only when the started url equals the view's current url, so
                // not every page start brings it back.
                if (url.equals(webView.getUrl())) {
                    showLoading();
                }
                super.onPageStarted(view, url, favicon);
            }
        };
        webView.setWebViewClient(webViewClient);
        webView.setJsCallBack(this);
    }

    public void loadUrl(String url){
        if(webView != null){
            webView.loadUrl(url);
        }
    }
    public void onDestroy() {
        // This delegates to BaseWebView.onDestroy, after which the view cannot be used.
        webView.onDestroy();
    }

    @Override
    public void onJsCall(String actionType, String parameter, String extraParameter) {
        if (webCallback != null && actionType != null) {
            try {
                // The parameter must be JSON object text; otherwise the call is logged and
                // dropped, even for onReactPageCompleted.
                JSONObject data = new JSONObject(parameter);
                switch (actionType) {
                    case "showCatalogue":
                    case "hideCatalogue":
                        webCallback.onWebCallback(actionType, data);
                        break;
                    // onReactPageCompleted passes no data, and every other type, including the
                    // catalogue ones, goes to onWebCallback.
                    case "onReactPageCompleted":
                        webCallback.onWebViewLoadCompleted();
                        break;
                    default:
                        webCallback.onWebCallback(actionType, data);
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void setOnDownloadFileListener(IFileDownloadListener listener){
        // This works because init creates webViewClient during construction.
        webViewClient.bindDownloadListener(listener);
    }

    public void setWebCallback(IWebCallback webCallback) {
        this.webCallback = webCallback;
    }

    public void showLoading() {
        if (statusView != null && webView != null) {
            statusView.showLoading();
            statusView.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the web view in the layout while the overlay shows.
            webView.setVisibility(View.INVISIBLE);
        }
    }
}
