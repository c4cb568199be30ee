/*
 * Shows the user agreement in a WebView. The title bar is shown with only the left button, which
 * finishes the activity, and the page loads after WebViewConfigurator sets up the WebView; start
 * opens it from any Context.
 */
package com.sylarix.mshmobieapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.utils.WebViewConfigurator;

/**
 * 用户协议页
 */
public class AgreementActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, AgreementActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleShown(true);
        setLeftVisible(true);
        setRightVisible(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        setTitleText("用户协议");
        layoutLeft.setOnClickListener(v -> finish());
        WebView webView = findViewById(R.id.wv_agreement);
        WebViewConfigurator.INSTANCE.configure(webView);
        // The page is a fragment route under mobile/index.html, appended directly to BASE_URL.
        webView.loadUrl(ApiUrls.BASE_URL + "/mobile/index.html#/privacyPolicy");
    }
}
