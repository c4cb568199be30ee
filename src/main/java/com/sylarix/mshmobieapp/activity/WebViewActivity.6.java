package com.sylarix.mshmobieapp.activity;
import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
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
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.bean.SalesStaffDatasResponseBean;
import com.sylarix.mshmobieapp.bean.TeamBean;
import com.sylarix.mshmobieapp.global.APPApplication;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.module.web.PageStateHelper;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.WeChatShareHelper;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.utils.MediaFileUtils;
import com.sylarix.mshmobieapp.utils.AppHelper;
import com.sylarix.mshmobieapp.utils.route.AppInitTask;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.AgreementUtils;
import com.sylarix.msinsurance.R;
import java.util.ArrayList;

import org.json.JSONObject;

public class WebViewActivity extends BaseActivity {

    public static final String TAG = WebViewActivity.class.getSimpleName();

    private WebView webView;
    private String pageTitle;
    private boolean hasResult = false;
    private String currentUrl = "";
    private ValueCallback filePathCallback;
    private ValueCallback<Uri[]> fileCallbackAboveLollipop;
    private boolean isNewFileChooser = true;
    private int chooserMode = 0;

    @BindView(R.id.layout_web_view)
    LinearLayout layoutWebView;
    @BindView(R.id.pb_load)
    ProgressBar pbLoad;
    public static String shareImage = "";
    public static String shareTitle = "";
    public static String shareContent = "";
    private static Handler handler;

    private static boolean isPageLoadReset = false;
    private static boolean isPageLoadDone = false;
    private static int loadProgressState = 0;
    public static String productFeatureMode = "";
    private static boolean cleanExit = false;
    private static boolean downloading = false;
    public static boolean isShareVisible = false;
    private static boolean isLoadingFlag = false;
    private static Long defaultShareTimestamp = Long.valueOf("0");

    public boolean isLinkShareMode = false;
    public boolean backBtnHandled = false;
    public boolean isProductFeaturePage = false;
    public String bridgeTag = "";
    public boolean closeOnBack = false;
    public boolean goBackWhenLoaded = false;
    public boolean backToNative = false;

    public boolean isSignaturePage;
    public boolean isInsuranceDetailsPage;
    public boolean isLifeInsurancePage;
    public boolean isOtherDataPage;
    public boolean isInsuredInfoPage;

    public boolean isAuthenticationPage;
    public boolean isFormOutlinePage;
    private boolean isBusinessPlanRecord = false;
    private boolean isFinishOnBack = false;
    private String familyNo;
    private String shareType = "";
    private String isShareFlag = "0";
    private boolean isRotaryId = false;
    private General jsBridge;
    private PageStateHelper pageStateHelper;
    private boolean isSelfTitle = false;
    private Long currentSession = Long.valueOf("0");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleShown(true);
        boolean isShowTitle = getIntent().getBooleanExtra("isShowTitle", true);
        if (getIntent().hasExtra("isShowTitle")) {
            setTitleShown(isShowTitle);
        }
        setLeftVisible(true);
        setRightVisible(true);
        setRightIconVisible(true);
        setTitleRightTextVisible(false);
        setRightIcon2Visible(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        initWindow();
        ButterKnife.bind(this);
        setStatusBarColor(R.color.white);
        setTitleBarBackgroundRes(R.color.white);
        setTitleTextColor(getResources().getColor(R.color.black));
        setRightIconRes(R.drawable.wx_share_icon);
        isSelfTitle = getIntent().getBooleanExtra("isSelfTitle", false);
        bridgeTag = getIntent().getStringExtra("goodsId");

        ivTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("share".equals(ivTitleRight.getTag())) {
                    isShareVisible = false;
                    if (isProductFeaturePage) {
                        if ("1".equals(productFeatureMode)) {
                            shareProductFeature();
                        } else {
                            showShareDialog(true, false);
                        }
                    } else {
                        if (isLinkShareMode) {
                            showLinkShare();
                        } else {
                            showShareDialog(true, false);
                        }
                    }
                } else if ("onlyShareWx".equals(ivTitleRight.getTag())) {
                    showShareDialog(false, false);
                } else if ("familyEnsurePlanShare".equals(ivTitleRight.getTag())) {
                    shareFamilyEnsurePlan();
                } else if ("cusSave".equals(ivTitleRight.getTag())) {
                    callJsFunction(WebViewActivity.this, webView, "cusPageSave", null);
                } else if ("eventStateDelete".equals(ivTitleRight.getTag())) {
                    callJsFunction(WebViewActivity.this, webView, "eventPlanState", "1");
                } else if ("eventStateEdit".equals(ivTitleRight.getTag())) {
                    callJsFunction(WebViewActivity.this, webView, "eventPlanState", "0");
                } else if ("problemShare".equals(ivTitleRight.getTag())) {
                    callJsFunction(WebViewActivity.this, webView, "showProblemInsuranceShareToPeopleAlert", null);
                } else if ("planIsShare".equals(ivTitleRight.getTag())) {
                    if (TextUtils.equals("3", isShareFlag)) {
                        showPlanShareDialog(true,true);
                    } else if (TextUtils.equals("1", isShareFlag)) {
                        showPlanShareDialog(true,false);
                    } else {
                        showPlanShareDialog(false,true);
                    }
                } else if ("showShareAciton".equals(ivTitleRight.getTag())) {
                    callJsFunction(WebViewActivity.this, webView, "shareAcitonExe", null);
                }
            }
        });

        ivTitleRight.setVisibility(View.GONE);


        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        );

        webView = new WebView(this);
        webView.setLayoutParams(params);
        layoutWebView.addView(webView);

        rlBaseTitle.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (!TextUtils.equals("com.sylarix.msinsurance", "com.sylarix.msinsurance")) {
                    AppHelper.copyToClipboard(WebViewActivity.this, webView.getUrl());
                    ToastUtils.showSingleToast("复制成功");
                }
                return false;
            }
        });
        layoutLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.log("rlTitleLeft=click" + v.getTag());
                if (hasResult) {
                    setResult(RESULT_OK, null);
                }
                if (!isFinishOnBack) {
                    if ("home".equals(ivTitleLeft.getTag()) || "preOrderHome".equals(ivTitleLeft.getTag())) {
                        backToNativePage("home");
                    } else {
                        if (webView != null && webView.canGoBack()) {
                            if (backBtnHandled) {
                                LogUtils.log("appBackBtnClick");
                                callJsFunction(WebViewActivity.this, webView, "appBackBtnClick", null);
                            } else {
                                if (isBusinessPlanRecord) {
                                    if (isLinkShareMode || closeOnBack) {
                                        finish();
                                    } else {
                                        webView.goBack();
                                    }
                                } else {
                                    if (closeOnBack) {
                                        finish();
                                    } else if (goBackWhenLoaded) {
                                        if (cleanExit) {
                                            webView.goBack();
                                        } else {
                                            handleNoticePageBack();
                                        }
                                    } else if (backToNative) {
                                        backToNativePage("back");
                                    } else {
                                        webView.goBack();
                                    }
                                }
                            }
                        } else {
                            if (isProductFeaturePage) {
                                AppUtils.trackEvent(WebViewActivity.this, "C_15_1_12", "15", "1", "返回", "12", "2");
                            }
                            finish();
                        }
                    }
                } else {
                    finish();
                }
            }
        });

        if (Build.VERSION.SDK_INT >= 19) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        initWebSettings();
        jsBridge = new General(this, webView);
        webView.addJavascriptInterface(jsBridge, "callNative");

        initBaseViews();

        webView.setWebChromeClient(new WebChromeClient() {

            private int progressCount;

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Log.d(TAG, "onProgressChanged: " + newProgress);
                isShareVisible = false;
                if (newProgress == 100) {
                    progressCount = 0;
                    dismissLoading();
                    LogUtils.log("appView=getOriginalUrl:" + view.getOriginalUrl());
                    LogUtils.log("appView=getUrl:" + view.getUrl());
                    pbLoad.setProgress(newProgress);
                    if (pbLoad.getVisibility() != View.GONE) {
                        handler.removeMessages(400);
                        handler.sendEmptyMessageDelayed(400, 500);
                    }
                    // 标识页面的初始化
                    isPageLoadReset = false;
                    isPageLoadDone = false;
                    isLoadingFlag = false;
                    loadProgressState = 0;
                    isProductFeaturePage = false;
                    isLinkShareMode = false;
                    closeOnBack = false;
                    goBackWhenLoaded = false;
                    isSignaturePage = false;
                    isInsuranceDetailsPage = false;
                    isLifeInsurancePage = false;
                    isOtherDataPage = false;
                    isInsuredInfoPage = false;
                    backToNative = false;
                    isAuthenticationPage = false;
                    isFormOutlinePage = false;
                    cleanExit = false;
                    setLeftIconRes(R.drawable.back_icon);
                    ivTitleLeft.setTag("back");
                    if (pageStateHelper == null) {
                        pageStateHelper = new PageStateHelper(WebViewActivity.this);
                    }
                    pageStateHelper.onPageLoaded();
                    if (view != null && view.getOriginalUrl() != null) {
                        if (view.getOriginalUrl().contains("fromPath=problemPiece")) {
                            setLeftIconRes(R.drawable.back_icon);
                            ivTitleLeft.setTag("back");
                        } else if (view.getOriginalUrl().contains("/index.html#/productFeature")) {
                            isProductFeaturePage = true;
                            ivTitleRight.setVisibility(View.VISIBLE);
                            ivTitleRight.setTag("share");
                            setRightIconRes(R.drawable.wx_share_icon);
                        } else if (view.getOriginalUrl().contains("/index.html#/planPreview") || view.getUrl().contains("/index.html#/planPreview") || view.getOriginalUrl().contains("/index.html#/newPlanPreview") || view.getUrl().contains("/index.html#/newPlanPreview")) {
                            isLinkShareMode = true;
                            ivTitleRight.setVisibility(View.VISIBLE);
                            ivTitleRight.setTag("share");
                            setRightIconRes(R.drawable.wx_share_icon);
                        } else if (view.getOriginalUrl().contains("/index.html#/customerDetail") || view.getUrl().contains("/index.html#/customerDetail")) {
                            ivTitleRight.setVisibility(View.VISIBLE);
                            ivTitleRight.setTag("cusSave");
                            setRightIconRes(R.drawable.cus_save_icon);
                            if (view.getOriginalUrl().contains("/index.html#/customerDetail1") || view.getUrl().contains("/index.html#/customerDetail1")) {
                                ivTitleRight.setVisibility(View.GONE);
                            }
                        } else if (view.getOriginalUrl().contains("/index.html#/makePlan") || view.getUrl().contains("/index.html#/makePlan")) {
                            closeOnBack = true;
                            if (TextUtils.equals("3", PrefUtils.getString(getApplication(), "PERSON_TYPE", ""))) {
                                currentUrl = view.getOriginalUrl() + "&isShare=true";
                                ivTitleRight.setVisibility(View.VISIBLE);
                                ivTitleRight.setTag("share");
                                setRightIconRes(R.drawable.wx_share_icon);
                            }
                        } else if (view.getOriginalUrl().contains("/index.html#/toubaoxuzhi") || view.getUrl().contains("/index.html#/toubaoxuzhi") || view.getOriginalUrl().contains("/index.html#/questionnaire")) {
                            goBackWhenLoaded = true;
                        } else if (view.getOriginalUrl().contains("/encryption/qianming.html") || view.getUrl().contains("/encryption/qianming.html")) {
                            isSignaturePage = true;
                        } else if (view.getOriginalUrl().contains("/index.html#/InsuranceDetails") || view.getUrl().contains("/index.html#/InsuranceDetails")) {
                            isInsuranceDetailsPage = true;
                            LogUtils.log("onPage:InsuranceDetails");
                            setLeftIconRes(R.drawable.web_back);
                            ivTitleLeft.setTag("home");
                        } else if (view.getOriginalUrl().contains("/index.html#/insuranceDetails") || view.getUrl().contains("/index.html#/insuranceDetails")) {
                            isInsuranceDetailsPage = true;
                            LogUtils.log("onPage:insuranceDetails");
                            setLeftIconRes(R.drawable.web_back);
                            ivTitleLeft.setTag("home");
                        } else if (view.getOriginalUrl().contains("/index.html#/lifeInsurance") || view.getUrl().contains("/index.html#/lifeInsurance")) {
                            isLifeInsurancePage = true;
                            LogUtils.log("onPage:lifeInsurance");
                            setLeftIconRes(R.drawable.web_back);
                            ivTitleLeft.setTag("home");
                        } else if (view.getOriginalUrl().contains("/index.html#/otherData") || view.getUrl().contains("/index.html#/otherData")) {
                            isOtherDataPage = true;
                            LogUtils.log("onPage:otherData");
                            setLeftIconRes(R.drawable.web_back);
                            ivTitleLeft.setTag("home");
                        } else if ((view.getOriginalUrl().contains("/index.html#/appntInfo") || view.getUrl().contains("/index.html#/appntInfo")) && (view.getOriginalUrl().contains("isReturnHome=true") || view.getUrl().contains("isReturnHome=true"))) {
                            LogUtils.log("onPage:appntInfo");
                            setLeftIconRes(R.drawable.web_back);
                            ivTitleLeft.setTag("home");
                        } else if (view.getOriginalUrl().contains("/index.html#/insuredInfo") || view.getUrl().contains("/index.html#/insuredInfo")) {
                            LogUtils.log("onPage:insuredInfo");
                            isInsuredInfoPage = true;
                            setLeftIconRes(R.drawable.web_back);
                            ivTitleLeft.setTag("home");
                        } else if (view.getOriginalUrl().contains("/index.html#/insuranceInput") && view.getOriginalUrl().contains("isReturnHome=true")) {
                            LogUtils.log("onPage:insuranceInput->isReturnHome");
                            setLeftIconRes(R.drawable.web_back);
                            ivTitleLeft.setTag("home");
                        } else if (view.getOriginalUrl().contains("/index.html#/insuranceAV") && view.getOriginalUrl().contains("isReturnHome=true")) {
                            LogUtils.log("onPage:insuranceInput->isReturnHome");
                            setLeftIconRes(R.drawable.web_back);
                            ivTitleLeft.setTag("home");
                        } else if (view.getOriginalUrl().endsWith("/index.html#/insuranceInput")) {
                            LogUtils.log("onPage:insuranceInput");
                            backToNative = true;
                        } else if (view.getOriginalUrl().contains("/index.html#/authentication") || view.getUrl().contains("/index.html#/authentication")) {
                            LogUtils.log("onPage:authentication");
                            isAuthenticationPage = true;
                        } else if (view.getOriginalUrl().contains("/index.html#/formOutline") || view.getUrl().contains("/index.html#/formOutline")) {
                            LogUtils.log("onPage:formOutline");
                            isFormOutlinePage = true;
                        } else if (view.getOriginalUrl().contains("/index.html#/saleInfo") || view.getUrl().contains("/index.html#/saleInfo")) {
                            LogUtils.log("onPage:saleInfo");
                            setLeftIconRes(R.drawable.web_back);
                            ivTitleLeft.setTag("home");
                        } else if (view.getOriginalUrl().contains("/index.html#/orderListManage/orderListInfo") && !view.getOriginalUrl().contains("userId")) {
                            LogUtils.log("onPage:orderListInfo");
                            setLeftIconRes(R.drawable.web_back);
                            ivTitleLeft.setTag("home");
                        } else if (view.getOriginalUrl().contains("isRunOnApp=true") || view.getUrl().contains("isRunOnApp=true")) {
                            LogUtils.log("isRunOnApp=true");
                            backBtnHandled = true;
                            if (view.getUrl().contains("/index.html#/familyBusinessClients") || view.getOriginalUrl().contains("/index.html#/familyBusinessClients")) {
                                rlBaseTitle.setVisibility(View.GONE);
                            }
                        } else if (!TextUtils.isEmpty(isShareFlag) && !TextUtils.equals("0", isShareFlag)) {
                            ivTitleRight.setTag("planIsShare");
                            ivTitleRight.setVisibility(View.VISIBLE);
                        } else if (view.getOriginalUrl().contains("/index.html#/signature")) {
                            if (!TextUtils.equals("minsh_office", "minsh_office")) {
                                rlBaseTitle.setVisibility(View.GONE);
                            } else {
                                backBtnHandled = false;
                                ivTitleRight.setVisibility(View.GONE);
                            }
                        } else if (view.getOriginalUrl().contains("/index.html#/familyBusinessClients")) {
                            rlBaseTitle.setVisibility(View.GONE);
                        } else if (view.getOriginalUrl().contains("/index.html#/FamilyServiceReport")) {
                            rlBaseTitle.setVisibility(View.GONE);
                        } else if (view.getOriginalUrl().contains("/index.html#/performance")) {
                            rlBaseTitle.setVisibility(View.GONE);
                        } else if (view.getOriginalUrl().contains("/index.html#/customerService")) {
                            rlBaseTitle.setVisibility(View.GONE);
                        } else if (view.getOriginalUrl().contains("/index.html#/comprehension")) {
                            rlBaseTitle.setVisibility(View.GONE);
                        } else if (view.getOriginalUrl().contains("/index.html#/customerFamilyDetail")) {
                            rlBaseTitle.setVisibility(View.VISIBLE);
                        } else if (view.getOriginalUrl().contains("/index.html#/electronicProfile")) {
                            rlBaseTitle.setVisibility(View.GONE);
                        } else if (view.getOriginalUrl().contains("/index.html#/electronicProfile")) {
                            rlBaseTitle.setVisibility(View.GONE);
                        } else if (view.getOriginalUrl().contains("/index.html#/activitystatistics")) {
                            rlBaseTitle.setVisibility(View.GONE);
                        } else if (view.getOriginalUrl().contains("/index.html#/cancellationNotice")) {
                            rlBaseTitle.setVisibility(View.GONE);
                        } else if (view.getOriginalUrl().contains("/index.html#/warmOrder/recordDetail")) {
                            rlBaseTitle.setVisibility(View.GONE);
                        } else if (view.getOriginalUrl().contains("/index.html#/warmOrder/historyDetail")) {
                            rlBaseTitle.setVisibility(View.GONE);
                        } else if (view.getOriginalUrl().contains("/index.html#/insuranceAV")) {
                            rlBaseTitle.setVisibility(View.VISIBLE);
                        } else if (view.getOriginalUrl().contains("/index.html#/familyBusinessClients")) {
                            rlBaseTitle.setVisibility(View.GONE);
                        } else if (view.getOriginalUrl().contains("/index.html#/preUnderwriting/preInsuranceInput") || view.getUrl().contains("/index.html#/preUnderwriting/preInsuranceInput") || view.getOriginalUrl().contains("/index.html#/preUnderwriting/preInsuredInfo") || view.getUrl().contains("/index.html#/preUnderwriting/preInsuredInfo") || view.getOriginalUrl().contains("/index.html#/preUnderwriting/preAppntInfo") || view.getUrl().contains("/index.html#/preUnderwriting/preAppntInfo") || view.getOriginalUrl().contains("/index.html#/preUnderwriting/preOtherData") || view.getUrl().contains("/index.html#/preUnderwriting/preOtherData")) {
                            LogUtils.log("onPage:saleInfo");
                            setLeftIconRes(R.drawable.web_back);
                            ivTitleLeft.setTag("preOrderHome");
                        } else if (view.getOriginalUrl().contains("#/termCenter/termList")) {
                            if (pageStateHelper == null) {
                                pageStateHelper = new PageStateHelper(WebViewActivity.this);
                            }
                            pageStateHelper.onTermListPage();
                        } else {
                            backBtnHandled = false;
                            ivTitleRight.setVisibility(View.GONE);
                        }
                    }

                } else {
                    if (progressCount == 0) {
                        if (newProgress < 100) {
                            backBtnHandled = false;
                            ivTitleRight.setVisibility(View.GONE);
                        }
                    }
                    progressCount++;
                    if (pbLoad.getVisibility() != View.VISIBLE) {
                        pbLoad.setVisibility(View.VISIBLE);
                    }

                    pbLoad.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                Log.d(TAG, "onReceivedTitle: " + title);
                LogUtils.log("appView=onReceivedTitle:" + title);
                if (title != null && !title.contains("html") && !title.contains("?") && !isSelfTitle) {
                    setTitleText(title);
                }
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                isNewFileChooser = true;
                fileCallbackAboveLollipop = filePathCallback;
                WebViewActivity.this.filePathCallback = null;
                chooserMode = fileChooserParams.getMode();
                showFileChooser(fileChooserParams.isCaptureEnabled(), fileChooserParams.getMode(), fileChooserParams.getAcceptTypes());
                return true;
            }

            public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType) {
                isNewFileChooser = false;
                WebViewActivity.this.filePathCallback = filePathCallback;
                fileCallbackAboveLollipop = null;
                chooserMode = FileChooserParams.MODE_OPEN;
                showFileChooser(false, FileChooserParams.MODE_OPEN, new String[]{acceptType});
            }

            public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType,
                                        String capture) {
                isNewFileChooser = false;
                WebViewActivity.this.filePathCallback = filePathCallback;
                fileCallbackAboveLollipop = null;
                chooserMode = FileChooserParams.MODE_OPEN;
                showFileChooser("1".equals(capture), FileChooserParams.MODE_OPEN, new String[]{acceptType});
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                Log.d(TAG, "onPageFinished: " + url);
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.d(TAG, "onPageStarted: " + url);
                isFinishOnBack = false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                Log.d(TAG, "onReceivedSslError: " + "error");
                // Pages with invalid certificates are not loaded
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d(TAG, "shouldOverrideUrlLoading: " + url);
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else {
                    return false;
                }
            }
        });


        currentUrl = getIntent().getStringExtra("url");

        pageTitle = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(pageTitle)) {
            setTitleText(pageTitle);
        }
        hasResult = getIntent().getBooleanExtra("isReturn", false);
        isShareFlag = getIntent().getStringExtra("isShare");

        if (TextUtils.equals("0", isShareFlag)) {
            ivTitleRight.setVisibility(View.GONE);
        } else {
            ivTitleRight.setVisibility(View.VISIBLE);
            ivTitleRight.setTag("planIsShare");
            setRightIconRes(R.drawable.wx_share_icon);
        }

        String shareDesc = getIntent().getStringExtra("shareDesc");
        if (!TextUtils.isEmpty(shareDesc)) {
            shareContent = shareDesc;
        }
        String shareImg = getIntent().getStringExtra("shareImg");
        String titleExtra = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(shareImg)) {
            WebViewActivity.shareImage = shareImg;
        }
        if (!TextUtils.isEmpty(titleExtra)) {
            WebViewActivity.shareTitle = titleExtra;
        }
        isRotaryId = getIntent().getBooleanExtra("isRotaryId", false);
        isBusinessPlanRecord = getIntent().getBooleanExtra("isBussinessPlanRecordHis", false);
        webView.loadUrl(currentUrl);

        isPageLoadReset = false;
        isPageLoadDone = false;
        isLoadingFlag = false;
        isFinishOnBack = false;
        downloading = false;
        isShareVisible = false;
        defaultShareTimestamp = Long.valueOf(System.currentTimeMillis());
        currentSession = defaultShareTimestamp;

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                dismissLoading();
                if (msg.what == 221) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        if (hasResult) {
                            setResult(RESULT_OK, null);
                        }
                        finish();
                    }
                } else if (msg.what == 222) {
                    currentUrl = String.valueOf(msg.obj);
                    showShareDialog(false, true);
                } else if (msg.what == 223) {
                    String s = String.valueOf(msg.obj);
                    if ("1".equals(s)) {
                        ivTitleRight.setVisibility(View.VISIBLE);
                        ivTitleRight.setTag("eventStateDelete");
                        setRightIconRes(R.drawable.event_plan_delete);
                    } else if ("0".equals(s)) {
                        ivTitleRight.setVisibility(View.VISIBLE);
                        ivTitleRight.setTag("eventStateEdit");
                        setRightIconRes(R.drawable.event_plan_edit);
                    }
                } else if (msg.what == 226) {
                    currentUrl = String.valueOf(msg.obj);
                    ivTitleRight.setVisibility(View.VISIBLE);
                    ivTitleRight.setTag("onlyShareWx");
                    setRightIconRes(R.drawable.wx_share_icon);
                } else if (msg.what == 227) {
                    currentUrl = String.valueOf(msg.obj);
                    ivTitleRight.setVisibility(View.VISIBLE);
                    ivTitleRight.setTag("share");
                    setRightIconRes(R.drawable.wx_share_icon);
                } else if (msg.what == 228) {
                    //打开新的WebVIew
                    String url = String.valueOf(msg.obj);
                    APPApplication.getInstance().finishActivitiesOf(OtherWebViewActivity.class);
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            Intent intent = new Intent(WebViewActivity.this, OtherWebViewActivity.class);
                            intent.putExtra("url", url);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            APPApplication.getAppContext().startActivity(intent);
                        }
                    }, 100);
                } else if (msg.what == 229) {
                    currentUrl = String.valueOf(msg.obj);
                    showShareDialog(true, false);
                } else if (msg.what == 230) {
                    Bundle bundle = msg.getData();
                    if (!"01".equals(bundle.getString("hsFlag"))) {
                        currentUrl = bundle.getString("shareUrl");
                        familyNo = bundle.getString("familyNo");
                        ivTitleRight.setVisibility(View.VISIBLE);
                        ivTitleRight.setTag("familyEnsurePlanShare");
                        setRightIconRes(R.drawable.wx_share_icon);
                    }
                } else if (msg.what == 231) {
                    ivTitleRight.setVisibility(View.VISIBLE);
                    ivTitleRight.setTag("problemShare");
                    setRightIconRes(R.drawable.wx_share_icon);
                } else if (msg.what == 232) {
                    currentUrl = String.valueOf(msg.obj);
                    showShareDialog(false, false);
                } else if (msg.what == 233) {
                    currentUrl = String.valueOf(msg.obj);
                    if (TextUtils.equals("0", shareType)) {
                        showPreviewShareDialog(true,true,false);
                    } else if (TextUtils.equals("1", shareType)) {
                        showPreviewShareDialog(true,false,false);
                    } else {
                        showPreviewShareDialog(false,true,false);
                    }
                } else if (msg.what == 234) {
                    String image = String.valueOf(msg.obj);
                    if (!TextUtils.isEmpty(image)) {
                        String base64Content = image;
                        if (base64Content.contains(",")) {
                            base64Content = base64Content.substring(base64Content.indexOf(",") + 1);
                        }
                        if (hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            MediaFileUtils.saveImageFromUrl(base64Content, WebViewActivity.this);
                        } else {
                            AgreementUtils.INSTANCE.showTipDialog(WebViewActivity.this, "存储权限使用说明:\n将图片保存到手机", () -> {
                                requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                                return null;
                            });
                        }
                    }
                } else if (msg.what == 235) {
                    String shareData = String.valueOf(msg.obj);
                    if (!TextUtils.isEmpty(shareData)) {
                        RenewalActivity.startRenewal(WebViewActivity.this, shareData);
                    }
                } else if (msg.what == 236) {
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    if (jsonObject != null) {
                        String title = jsonObject.optString("title");
                        String describe = jsonObject.optString("content");
                        String url = jsonObject.optString("url");
                        String picUrl = jsonObject.optString("picUrl");
                        String path = jsonObject.optString("path");
                        int miniprogramType = jsonObject.optInt("miniprogramType");
                        String appId = jsonObject.optString("appId");
                        if (!TextUtils.isEmpty(appId)) {
                            ApiUrls.miniProgramAppId = appId;
                        }
                        WeChatShareHelper.shareMiniProgram(WebViewActivity.this, url, path, picUrl, title, describe, miniprogramType);
                        webView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoading();
                            }
                        }, 2000);
                    }
                } else if (msg.what == 237) {
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    currentUrl = jsonObject.optString("url");
                    shareTitle = jsonObject.optString("title");
                    shareContent = jsonObject.optString("describe");
                    shareImage = jsonObject.optString("picUrl");
                    showShareDialog(false, false);
                } else if (msg.what == 238) {
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    String picUrl = jsonObject.optString("imgUrl");
                    if (!TextUtils.isEmpty(picUrl)) {
                        shareTitle = "";
                        shareContent = "";
                        currentUrl = "";
                        shareImage = picUrl;
                        boolean isImageOnly = TextUtils.equals("0", shareType) || TextUtils.equals("2", shareType) ? true : false;
                        showShareDialog(isImageOnly, false);
                    }
                } else if (msg.what == 239) {
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    String picUrl = jsonObject.optString("imgUrl");
                    if (!TextUtils.isEmpty(picUrl)) {
                        String base64Content = picUrl;
                        if (base64Content.contains(",")) {
                            base64Content = base64Content.substring(base64Content.indexOf(",") + 1);
                        }
                        if (hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            MediaFileUtils.saveImageFromUrl(base64Content, WebViewActivity.this);
                        } else {
                            AgreementUtils.INSTANCE.showTipDialog(WebViewActivity.this, "存储权限使用说明:\n将图片保存到手机", () -> {
                                requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                                return null;
                            });
                        }
                    }
                } else if (msg.what == 240) {
                    finish();
                } else if (msg.what == 241) {
                    clearPageState();
                } else if (msg.what == 242) {
                    AudioActivity.startForResult(WebViewActivity.this, 8888);
                } else if (msg.what == 243) {
                    TeamBean teamBena = (TeamBean)msg.obj;
                    String authorityStr =  teamBena.agentAuthority;
                    String szJson =  teamBena.serviceDepartmentBeanList;
                    String isShowChoice =  teamBena.isShowChoice;
                    String wageno =  teamBena.wageno;
                    if (TextUtils.isEmpty(authorityStr) || TextUtils.isEmpty(szJson)) {
                        return;
                    }
                    Intent intent = new Intent(WebViewActivity.this, SelectSalesStaffNewActivity.class);
                    intent.putExtra("isTeamSelected", true);
                    intent.putExtra("isShowChoice", isShowChoice);
                    intent.putExtra("wageno", wageno);
                    SalesStaffDatasResponseBean salesStaffDatasResponseBean = new Gson()
                            .fromJson(szJson, SalesStaffDatasResponseBean.class);

                    intent.putExtra("agentAuthority", "" + (Integer.valueOf(salesStaffDatasResponseBean.getResponseBody().getData().getTrandata().getRequest().getManageDepartmentCode()) + 1));
                    ArrayList serviceAreaBeanList = getServiceAreas(salesStaffDatasResponseBean.getResponseBody());
                    intent.putParcelableArrayListExtra("serviceDepartmentBeanList",
                            getServiceDepartments(salesStaffDatasResponseBean.getResponseBody()));
                    if (serviceAreaBeanList != null && serviceAreaBeanList.size() != 0) {
                        intent.putExtra("serviceAreaBeanList", new Gson().toJson(serviceAreaBeanList));
                    }
                    startActivityForResult(intent, 1559);
                } else if (msg.what == 244) {
                    JSONObject jsonObject = (JSONObject)msg.obj;
                    String isShowTitle = jsonObject.optString("isShowTitle");
                    runOnUiThread(()->{
                        if (TextUtils.equals(isShowTitle,"1")) {
                            rlBaseTitle.setVisibility(View.VISIBLE);
                        } else if (TextUtils.equals(isShowTitle,"0")) {
                            rlBaseTitle.setVisibility(View.GONE);
                        } else {
                            rlBaseTitle.setVisibility(View.GONE);
                        }
                    });
                } else if (msg.what == 245) {
                    String isShowShareBtn = (String)msg.obj;
                    ivTitleRight.setVisibility(TextUtils.equals("00",isShowShareBtn) ? View.VISIBLE:View.GONE);
                } else if (msg.what == 246) {
                    currentUrl = String.valueOf(msg.obj);
                    if (TextUtils.equals("0", shareType)) {
                        showPreviewShareDialog(true,true,false);
                    } else if (TextUtils.equals("1", shareType)) {
                        showPreviewShareDialog(true,false,false);
                    } else {
                        showPreviewShareDialog(false,true,false);
                    }
                } else if (msg.what == 247) {
                    currentUrl = String.valueOf(msg.obj);
                    WeChatShareHelper.shareWebPage(WebViewActivity.this, currentUrl, shareTitle, shareContent, shareImage);
                } else if (msg.what == 249) {
                    String recResult = "";
                    if (jsBridge != null && jsBridge.getVoiceRecVh() != null) {
                        recResult = jsBridge.getVoiceRecVh().getRecognizedText();
                        Log.i("VoiceRecVh",  "handleMessage: getRecText => "+jsBridge.getVoiceRecVh().getRecognizedText());
                    }
                    if (!TextUtils.isEmpty(recResult)) {
                        callJsFunction(WebViewActivity.this, webView, "appAsrResponse", recResult);
                    } else {
                        ToastUtils.showSingleToast("您说的太快了！");
                    }

                } else if (msg.what == 250) {
                    String recResult = "";
                    if (jsBridge != null && jsBridge.getVoiceRecVh() != null) {
                        recResult = String.valueOf(msg.obj);
                        Log.i("VoiceRecVh",  "handleMessage: rtRecText => "+recResult);
                    }
                    if (!TextUtils.isEmpty(recResult)) {
                        callJsFunction(WebViewActivity.this, webView, "appAsrRtResponse", recResult);
                    }

                } else if (msg.what == 261) {
                    ivTitleRight.setVisibility(View.VISIBLE);
                    ivTitleRight.setTag("showShareAciton");
                    setRightIconRes(R.drawable.wx_share_icon);
                } else if (msg.what == 400) {
                    if (pbLoad.getVisibility() != View.GONE) {
                        pbLoad.setVisibility(View.GONE);
                    }
                } else if (msg.what == 1000) {
                    webView.clearCache(true);
                    ToastUtils.showSingleToast("优化加载自动刷新");
                    webView.reload();
                }
            }
        };

        LogUtils.log("WebViewActivity..url" + currentUrl);
        if (!TextUtils.equals("com.sylarix.msinsurance", "com.sylarix.msinsurance")) {
            AppHelper.copyToClipboard(WebViewActivity.this, currentUrl);
        }
        initData();
        handleStartUrl(currentUrl);

        new AppInitTask(WebViewActivity.this, handler).start();
    }
}
