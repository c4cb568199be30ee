/*
 * Screen that shows one web page named by the intent extras "title" and "url", with a loading
 * overlay and hooks for PDF downloads. Its layout must hold the two views that StatusWebView looks
 * up.
 */
package com.calnetor.iia.module_common.base.webview;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.calnetor.iia.module_common.R;
import com.calnetor.iia.module_common.base.BaseTitleActivity;

import org.json.JSONObject;

public class WebViewActivity extends BaseTitleActivity implements IFileDownloadListener, IWebCallback {

    protected StatusWebView mWebView;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.common_activity_webview;
    }

    protected void init() {
        // The handlers are set before loadUrl, so the earliest page events reach this activity.
        mWebView = new StatusWebView(this, getRootView());
        mWebView.setOnDownloadFileListener(this);
        mWebView.setWebCallback(this);
        Intent intent = getIntent();
        if (intent != null) {
            String title = intent.getStringExtra("title");
            String url = intent.getStringExtra("url");
            if (!TextUtils.isEmpty(title)) {
                setTitleStr(title);
            }
            // A missing or empty title or url is skipped, which leaves the title or the page
            // unset.
            if (!TextUtils.isEmpty(url)) {
                mWebView.loadUrl(url);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mWebView.onDestroy();
    }

    /**
     * The download and web callback hooks do nothing here, and subclasses may override them.
     */
    @Override
    public void onDownloadPreExecute() {

    }

    @Override
    public void onDownloadProgressUpdate(int progress) {

    }

    @Override
    public void onDownloadComplete(byte[] pdf,String url) {

    }

    @Override
    public void onWebViewLoadCompleted() {
        // Both the load-complete signal and the page finish hide the overlay, so whichever arrives
        // first reveals the page.
        mWebView.hideLoading();
    }

    @Override
    public void onWebCallback(String actionType, JSONObject data) {

    }

    @Override
    public void onPageFinished() {
        mWebView.hideLoading();
    }
}
