/*
 * Shows one web page in a WebView, with the page's title and url taken from the starting Intent's
 * "title" and "url" extras. onCreate calls initViews, then initWebSettings, then loadPageData, and
 * that order matters: the later two use the views found first. The on-screen back arrow and the
 * hardware back key share one rule: go back in the page history, or else reload and close. A
 * progress bar follows page loading, and downloads are handed to an external app as an ACTION_VIEW
 * intent.
 */
package com.sylarix.mshmobieapp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.msinsurance.R;

public class WebActivity extends Activity implements View.OnClickListener {

    private WebView webView;
    private ImageView ivBack;
    private TextView tvTitle;
    /**
     * Holds the "title" extra. It is shown once in tvTitle and not updated from the page.
     */
    private String title;
    private ProgressBar progressBar;

    @SuppressLint("AddJavascriptInterface")
    @SuppressWarnings("all")
    private void initWebSettings() {
        WebSettings webSettings = webView.getSettings();
        //如果访问的页面中有Javascript，则WebView必须设置支持Javascript。
        webSettings.setJavaScriptEnabled(true);
        //设置自适应屏幕，两者合用。
        webSettings.setUseWideViewPort(true); //将图片调整到适合WebView的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        //缩放操作
        webSettings.setSupportZoom(false); //支持缩放，默认为true。是下面那个的前提。
        webSettings.setBuiltInZoomControls(false); //设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setDisplayZoomControls(false); //隐藏原生的缩放控件
        webSettings.setDomStorageEnabled(true);//Web Storage
        //其他细节操作
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); //关闭webview中缓存
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //支持内容重新布局
        // An HTTPS page will not load HTTP subresources.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webSettings.setBlockNetworkImage(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        //WebViewClient帮助WebView处理各种通知、请求事件的
        webView.setWebViewClient(new WebViewClient() {

                                     //返回值是true的时候控制网页在WebView中去打开，如果为false调用系统浏览器或第三方浏览器去打开
                                     @Override
                                     public boolean shouldOverrideUrlLoading(final WebView webView, String url) {
                                         LogUtils.log("网页:" + url);
                                         // The default WebViewClient returns false, so the WebView
                                         // loads the url itself. This override only logs it.
                                         return super.shouldOverrideUrlLoading(webView, url);
                                     }

                                 }

        );
        //WebChromeClient辅助WebView处理JavaScript的对话框，网站图标，网站标题等等
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides at 100. When a later load reports less than 100, it is shown again
                // and updated.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (View.GONE == progressBar.getVisibility()) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

        });
        // Only the url is used. The other download details are passed along, but openDownloadUrl
        // ignores them.
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> openDownloadUrl(url, userAgent, contentDisposition, mimetype, contentLength));
        //添加事件监听
        ivBack.setOnClickListener(this);
    }

    private void initViews() {
        webView = findViewById(R.id.wv_web);
        ivBack = findViewById(R.id.iv_reg_back);
        tvTitle = findViewById(R.id.tv_title);
        progressBar = findViewById(R.id.pb_progress);
    }

    private void openDownloadUrl(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Uri myBlogUri = Uri.parse(url);//定义打开的浏览连接
        // The url is opened by whatever app handles ACTION_VIEW for it, not inside this WebView.
        Intent intent = new Intent(Intent.ACTION_VIEW, myBlogUri);
        startActivity(intent);
    }

    private void loadPageData() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        // A missing title extra yields null, which TextView shows as empty text.
        tvTitle.setText(title);
        String url = intent.getStringExtra("url");
        // A missing or empty url leaves the WebView blank.
        if (url != null && !url.isEmpty()) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The back arrow is the only view given this listener.
            case R.id.iv_reg_back:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    // The page is reloaded before finish when there is no history to go back to.
                    webView.reload();
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        initViews();//初始化视图
        initWebSettings();//初始化WebView设置
        loadPageData();//加载页面数据
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // destroy releases the WebView's resources. Nulling it afterwards keeps it from being used
        // again.
        if (null != webView) {
            webView.destroy();
            webView = null;
        }
        ivBack = null;
        tvTitle = null;
    }

    /**
     * 重写回退键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed by returning true, so the default Activity back handling
        // never runs for it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                webView.reload();
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
