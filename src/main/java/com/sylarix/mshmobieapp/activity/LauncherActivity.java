/*
 * Runs the splash screen and decides where the app goes next. On the first launch it loads the
 * privacy policy into a WebView and reveals the agree and decline panel after 1800 ms; agreeing
 * clears the first-launch flag, starts push and the SDKs, and opens the main screen. Later
 * launches skip the panel and, after the same delay, open the ad screen when a cached ad file
 * exists, or the main screen otherwise. Deep-link query strings from the launch or a new intent
 * are saved to preferences, and a double back press within two seconds exits.
 */
package com.sylarix.mshmobieapp.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.global.APPApplication;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.DensityUtils;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.utils.WebViewConfigurator;
import com.umeng.message.PushAgent;

import java.io.File;

/**
 * 启动页：首次启动展示隐私政策；之后检查广告是否已下载，已下载则跳转广告页，否则直接进入主页
 */
public class LauncherActivity extends BaseActivity {
    @BindView(R.id.iv_ad)
    ImageView imageView;
    @BindView(R.id.tv_app_version)
    TextView tvAppVersion;
    @BindView(R.id.tv_no)
    TextView tvNo;
    @BindView(R.id.tv_yes)
    TextView tvYes;
    @BindView(R.id.ll_first)
    LinearLayout llFirst;
    @BindView(R.id.wv_al_web)
    WebView wvAlWeb;
    /**
     * This initial address is replaced by the stored ads_url preference in jumpWithAds before it
     * is read.
     */
    private String adsUrl = "http://f.hiphotos.baidu.com/image/pic/item/09fa513d269759ee50f1971ab6fb43166c22dfba.jpg";
    /**
     * Delayed jumps are posted on this handler so onDestroy can cancel any still pending.
     */
    private Handler handler = new Handler();
    private static final String TAG = LauncherActivity.class.getSimpleName();
    /**
     * Time of the last back press that showed the exit hint; zero until the first press.
     */
    private long lastBackPressTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleShown(false);
        super.onCreate(savedInstanceState);
        // When an existing task is only brought to the front, this extra launcher instance closes
        // without showing anything.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        setContentView(R.layout.activity_launcher);
        ButterKnife.bind(this);
        DensityUtils.setCustomDensity(LauncherActivity.this);
        tvAppVersion.setText("当前版本：" + getVersionName(LauncherActivity.this));
        // Restricted devices see a toast and the screen closes after 1800 ms; none of the launch
        // flow below runs.
        if (AppUtils.isRestrictedDevice(this)) {
            ToastUtils.showSingleToast("欢迎去民生保险数智柜面");
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LauncherActivity.this.finish();
                }
            }, 1800);
            return;
        }
        tvNo.setOnClickListener(view -> {
            APPApplication.getInstance().exitApp();
        });

        tvYes.setOnClickListener(view -> {
            onAgreeClicked(view);

        });
        // A missing flag counts as a first launch, so a fresh install shows the privacy policy.
        boolean flag = PrefUtils.getBoolean2(this, "is_first", true);
        LogUtils.log("SPUtil.IS_FIRST=" + flag);
        if (flag) {
            PrefUtils.putBoolean2(LauncherActivity.this, "is_first", true);
            WebViewConfigurator.INSTANCE.configure(wvAlWeb);
            wvAlWeb.loadUrl(ApiUrls.BASE_URL + "/mobile/index.html#/privacyPolicy?type=android");

            // This local handler on the main looper hides the field, so this delayed reveal is not
            // one of the callbacks onDestroy removes.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> showFirstPage(), 1800);
        } else {
            // On later launches the SDKs start at once and the panel stays hidden, whether or not
            // there is a network.
            APPApplication.initSdk();
            llFirst.setVisibility(View.GONE);
            // 网络
            if (isNetworkAvailable()) {
                jumpWithAds();
            } else {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppUtils.jumpToMain(LauncherActivity.this, getIntent());
                    }
                }, 1800);
            }
        }
        // The intent is read on every normal launch, first or not, but not on the early returns
        // above.
        handleIntent(getIntent());
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Passing null removes all pending callbacks and messages, so no jump fires after the
            // activity is gone.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }

    @Override
    public void requestPermissionsAgain(String[] permissions, boolean granted) {
        if (PrefUtils.getBoolean2(this, "is_first", true)) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppUtils.jumpToMain(LauncherActivity.this, getIntent());
                }
            }, 1800);
        } else {
            if (isNetworkAvailable()) {
                jumpWithAds();
            } else {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppUtils.jumpToMain(LauncherActivity.this, getIntent());
                    }
                }, 1800);
            }
        }
    }

    /**
     * The flag is written before the jump, so the next launch takes the non-first path even if
     * this one is interrupted.
     */
    private void onAgreeClicked(View view) {
        // 存储状态 不是第一次进入
        PrefUtils.putBoolean2(this, "is_first", false);
        // Umeng
        PushAgent.getInstance(LauncherActivity.this).onAppStart();
        AppUtils.jumpToMain(LauncherActivity.this, getIntent());
        APPApplication.initSdk();

    }

    private void showFirstPage() {
        llFirst.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 隐私政策页可以回退
            if (llFirst.getVisibility() == View.VISIBLE) {
                if (wvAlWeb.canGoBack()) {
                    wvAlWeb.goBack();
                    return true;
                }
            }

            long currentTimeMillis = System.currentTimeMillis();
            // For example, a press at 10000 ms stores that time and shows the hint; a second press
            // at 11500 ms is 1500 ms later, within 2000, so the app exits.
            if (currentTimeMillis - lastBackPressTime <= 2000) {
                APPApplication.getInstance().exitApp();
            } else {
                lastBackPressTime = currentTimeMillis;
                ToastUtils.showSingleToast("再次点击退出应用");
            }
            // Back is always consumed here, so the activity is never closed by the default
            // handler.
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * Only intents carrying a data URI are handled; the raw query, which may be null, is saved
     * under the /shuanglu key.
     */
    private void handleIntent(Intent intent) {
        if (intent != null && intent.getData() != null) {
            Uri uri = intent.getData();
            Log.i(TAG, "handleIntent => " + uri.getScheme() + " "
                    + uri.getHost() + " " + uri.getPath() + " "
                    + uri.getQuery() + " " + uri.getEncodedQuery());
            PrefUtils.putString2(this, "/shuanglu", uri.getQuery());
        }
    }

    @Override
    protected void onResume() {
        // The jumping flag is reset each time this screen returns to the foreground.
        AppUtils.isJumping = false;
        super.onResume();
    }

    private void jumpWithAds() {
        // An empty stored address means ads are off, and the main screen opens after the delay.
        adsUrl = PrefUtils.getString2(this, "ads_url", "");
        if (!TextUtils.isEmpty(adsUrl)) {
            // The cached file is looked up now, but whether it exists is checked only when the
            // delayed task runs.
            File file = AppUtils.getCachedFile(this, adsUrl);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (file != null && file.exists()) {
                        Intent adsIntent = new Intent(LauncherActivity.this, AdsActivity.class);
                        adsIntent.putExtra("adsUrl", adsUrl);
                        adsIntent.putExtra("adsName", PrefUtils.getString2(LauncherActivity.this, "ads_name", ""));
                        adsIntent.putExtra("adsJumpUrl", PrefUtils.getString2(LauncherActivity.this, "ads_jump_url",
                                ""));
                        // The ad screen gets a fixed 3-second display time along with the stored
                        // name and jump address.
                        adsIntent.putExtra("adsSeconds", 3);
                        // The launch intent's type and url extras are passed on, so a push or link
                        // target survives the ad screen.
                        if (getIntent() != null && getIntent().getExtras() != null) {
                            adsIntent.putExtra("type", getIntent().getExtras().getString("type"));
                            adsIntent.putExtra("url", getIntent().getExtras().getString("url"));
                        }
                        startActivity(adsIntent);
                        LauncherActivity.this.finish();
                    } else {
                        //Ads没有加载完成直接跳转主页
                        AppUtils.jumpToMain(LauncherActivity.this, getIntent());
                    }
                }
            }, 1800);
        } else {
            //Ads没有开启直接跳转主页
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppUtils.jumpToMain(LauncherActivity.this, getIntent());
                }
            }, 1800);
        }
    }
}
