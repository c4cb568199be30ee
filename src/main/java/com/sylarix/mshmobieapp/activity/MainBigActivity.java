/*
 * Main two-tab screen whose page set depends on account flags kept in preferences (PERSON_TYPE,
 * reserveFlag, openFlag, user_agent_code). setupPages fills the shared fragments list, the pager
 * adapter and the custom tabs. Tab selection and pager swipes both go through onTabSelected, which
 * checks the login state and then calls updateTabView to move the pager. On create it shows the
 * privacy dialog on first run or checks for an update, and loads an ad. The config check and the
 * user-info check can end the session through checkPhoneLogin and logout. Login results come back
 * through onActivityResult with request code 6.
 */
package com.sylarix.mshmobieapp.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.adapter.TabFragmentAdapter;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.bean.AdsInfoListBean;
import com.sylarix.mshmobieapp.bean.AppConfigBean;
import com.sylarix.mshmobieapp.bean.LoginUserInfoQueryBean;
import com.sylarix.mshmobieapp.bean.ResponseBaseBean;
import com.sylarix.mshmobieapp.fragment.CusOperCrmFragment;
import com.sylarix.mshmobieapp.fragment.HomeBigFragment;
import com.sylarix.mshmobieapp.fragment.MakeMoneyFragment;
import com.sylarix.mshmobieapp.fragment.MineFragment;
import com.sylarix.mshmobieapp.global.APPApplication;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.utils.AppHelper;
import com.sylarix.mshmobieapp.utils.AppUsageTimer;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.DensityUtils;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.MarketUtils;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.PushHelper;
import com.sylarix.mshmobieapp.utils.StatusBarUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.view.AgreeDialog;
import com.sylarix.mshmobieapp.view.CustomDialog;
import com.sylarix.mshmobieapp.view.PrivacyPolicyAlertDialog;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the tab listener so that every tab change reaches onTabSelected, whether it comes
 * from a tap, a pager swipe or a select() call in this class.
 */
public class MainBigActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {
    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Rebuilt in each setupPages call over the same fragments list; the reload button detaches it
     * and attaches it again after swapping one fragment.
     */
    private TabFragmentAdapter pagerAdapter;
    private HomeBigFragment homeFragment;
    private MakeMoneyFragment makeMoneyFragment;
    private MineFragment mineFragment;
    /**
     * Shared by showNoticeDialog and showPasswordDialog. While it is non-null, showNoticeDialog
     * does nothing and showPasswordDialog shows the existing instance again, so whichever dialog
     * was created first keeps this slot.
     */
    private AgreeDialog noticeDialog;
    private ImageView adImageView;
    /**
     * setupPages replaces this with Home + Mine for restricted accounts. updateTabView and the
     * reload button compare against these literal titles, so changing the text changes behaviour.
     */
    private String[] tabTitles = new String[]{"首页", "开启保障"};
    /**
     * Index order matches tab position. Several places cast fragments.get(0) to HomeBigFragment,
     * so index 0 must stay a HomeBigFragment.
     */
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * Parallel to tabTitles: addTabs loops over tabIcons.length and uses the same index into
     * tabTitles, so both arrays must have the same length.
     */
    private int[] tabIcons = new int[]{
            R.drawable.tab_home_selector,
            R.drawable.tab_make_money_selector
    };
    /**
     * Time in milliseconds of the last back press that showed the exit toast. The start value 0
     * makes the first press fall outside the 2000 ms window.
     */
    long lastBackPressTime = 0;
    /**
     * Set on every tab selection, including selections that only launch the login screen. The
     * login result uses it to reselect the tab the user asked for.
     */
    public int currentTab = 0;
    /**
     * Set only in updateTabView, so it holds the tab whose content was last shown. A cancelled
     * login restores this tab, not currentTab.
     */
    private int selectedTab = 0;

    /**
     * Picks dark or light status bar text. Restricted accounts always get dark mode whatever the
     * tab. Otherwise type 0 or 3 gives dark mode and any other type gives light mode on a white
     * bar. Example: a normal user on tab 1 gets light mode with a white bar.
     */
    private void setStatusBarStyle(int type) {
        String personType = PrefUtils.getString2(this, "PERSON_TYPE", "");
        String reserveFlag = PrefUtils.getString2(this, "reserveFlag", "");
        String openFlag = PrefUtils.getString2(this, "openFlag", "");
        // Example: PERSON_TYPE "3" gives dark mode even on tab 1. This list differs from
        // setupPages, which also accepts PERSON_TYPE "5" and requires a non-empty agent code.
        if (TextUtils.equals("2", personType) || TextUtils.equals(openFlag, "N") || TextUtils.equals("3", personType)|| TextUtils.equals("0",reserveFlag)) {
            DensityUtils.setStatusBarDarkMode(this);
        } else if (type == 0 || type == 3) {
            DensityUtils.setStatusBarDarkMode(this);
        } else {
            DensityUtils.setStatusBarLightMode(this);
            //设置状态栏颜色为白色
            StatusBarUtils.setStatusBarColor(this, R.color.white);
        }
    }

    /**
     * Clears stored user data before calling exitApp and opening the login screen with
     * isFromExitLogin set, so the login screen starts with no saved user.
     */
    private void logout() {
        PrefUtils.clearUserInfo(this);
        APPApplication.getInstance().exitApp();
        Intent intent = new Intent(this, VerifyLoginActivity.class);
        intent.putExtra("isFromExitLogin", true);
        startActivity(intent);
    }

    /**
     * Fetches the ad list and uses only its first entry. It takes the first picture of type "02",
     * saves its URL, jump URL and name to preferences, then loads it into adImageView. Status
     * codes "02" and "03" are accepted and ignored.
     */
    private void loadAds() {
        HttpManager.getInstance().request( ApiUrls.ADS_INFO_LIST, null, null, new ResponseCallback<AdsInfoListBean>() {
            @Override
            public void onSuccess(AdsInfoListBean responseBean) {
                LogUtils.log("onSuccess");
                if (responseBean != null && responseBean.getResponseBody() != null) {
                    AdsInfoListBean.ResponseBodyBean responseBodyBean = responseBean.getResponseBody();
                    if (responseBodyBean.getStatus() != null) {
                        if ("01".equals(responseBodyBean.getStatus().getStatusCode())) {
                            if (responseBodyBean.getData() != null && responseBodyBean.getData().size() > 0) {
                                // Only the first ad entry is considered, even when the list holds
                                // several.
                                AdsInfoListBean.ResponseBodyBean.DataBean dataBean = responseBodyBean.getData().get(0);
                                String picUrl = null;
                                String picJumpUrl = dataBean.getAdvsJumpUrl();
                                String picName = dataBean.getAdvsName();
                                if (dataBean.getAdvsPictureInfos() != null && dataBean.getAdvsPictureInfos().size() > 0) {
                                    for (AdsInfoListBean.ResponseBodyBean.DataBean.AdvsPictureInfosBean item : dataBean.getAdvsPictureInfos()) {
                                        // The loop stops at the first picture of type "02". Later
                                        // pictures of that type are ignored, and if none match,
                                        // picUrl stays null and nothing is saved or shown.
                                        if ("02".equals(item.getAdvsPictureType())) {
                                            picUrl = item.getAdvsPictureUrl();
                                            break;
                                        }
                                    }
                                }
                                // Glide refuses to start a load for a destroyed activity, so the
                                // check comes before Glide.with. Preferences are written only when
                                // a picture URL was found.
                                if (!isDestroyed() && !TextUtils.isEmpty(picUrl)) {
                                    PrefUtils.putString2(MainBigActivity.this, "ads_url", picUrl);
                                    PrefUtils.putString2(MainBigActivity.this, "ads_jump_url", picJumpUrl);
                                    PrefUtils.putString2(MainBigActivity.this, "ads_name", picName);
                                    // Glide图片加载
                                    RequestManager glideRequests = Glide.with(MainBigActivity.this);
                                    // DiskCacheStrategy.ALL caches both the original download and
                                    // the resized result on disk.
                                    RequestOptions requestOptions = new RequestOptions()
                                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                                    glideRequests.load(picUrl).apply(requestOptions).into(adImageView);
                                }
                            }
                        } else if ("02".equals(responseBodyBean.getStatus().getStatusCode())) {
                        } else if ("03".equals(responseBodyBean.getStatus().getStatusCode())) {
                        }
                    }
                }
            }


            @Override
            public void onFailure(String errorMsg) {
                LogUtils.log("onFailure");
            }
        }, ApiUrls.ADS_INFO_LIST);
    }


    /**
     * On first run (is_first defaults to true) only the privacy dialog is shown, and its confirm
     * button starts push and the version check. Later runs start both directly. The ad request and
     * the tab setup run in either case.
     */
    private void initViews() {
        boolean isFirst = PrefUtils.getBoolean2(this, "is_first", true);
        if (isFirst) {
            showPrivacyDialog();
        } else {
            checkAppVersion();
            //重新初始化
            PushHelper.initPush(getApplicationContext());
        }
        loadAds();


        adImageView = findViewById(R.id.iv_ad);
        // 初始化所有的布局
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        // The listener is registered before setupPages adds tabs. Adding the first tab to an empty
        // TabLayout selects it, which already dispatches onTabSelected for position 0.
        tabLayout.setOnTabSelectedListener(this);
        setupPages();
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset,
                                           int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Selecting the tab dispatches onTabSelected, so a swipe goes through the
                    // login check and updateTabView.
                    tabLayout.getTabAt(position).select();
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
        // 默认选择首页
        tabLayout.getTabAt(currentTab).select();
        // The fragment at the selected index is replaced with a new instance. The index-to-type
        // mapping follows the four-tab order 0 to 3, except that index 1 is Mine in the
        // "Home + Mine" layout; any other index is removed and not re-added.
        tvReloadBase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list entry is removed first, the adapter is detached, and the old fragment
                // is removed from the manager synchronously with commitNow. Reattaching the
                // adapter then builds the page from the new instance at the same index, not from
                // the old fragment still held by the manager.
                Fragment old = fragments.remove(selectedTab);
                viewPager.setAdapter(null);
                getSupportFragmentManager().beginTransaction().remove(old).commitNow();
                switch (selectedTab) {
                    case 0:
                        fragments.add(selectedTab, new HomeBigFragment());
                        break;
                    case 1:
                        // A title of "我的" at index 1 means setupPages chose the Home + Mine
                        // layout, so the replacement must be a MineFragment, not a
                        // MakeMoneyFragment.
                        fragments.add(selectedTab, "我的".equals(tabTitles[1]) ? new MineFragment() : new MakeMoneyFragment());
                        break;
                    case 2:
                        fragments.add(selectedTab, new CusOperCrmFragment());
                        break;
                    case 3:
                        fragments.add(selectedTab, new MineFragment());
                        break;
                }
                // Reattaching the adapter resets the pager, so the current item is set back to the
                // reloaded tab.
                viewPager.setAdapter(pagerAdapter);
                viewPager.setCurrentItem(selectedTab);
            }
        });

        // currentTab may already have been changed by tab selections made during setup, so the bar
        // style follows the tab being shown.
        setStatusBarStyle(currentTab);
    }

    /**
     * Chooses Home + Mine when an agent code is stored and any of these holds: openFlag "N",
     * PERSON_TYPE "2", "3" or "5", or reserveFlag "0". Otherwise it chooses Home + MakeMoney.
     * Example: agent code set and PERSON_TYPE "5" gives Home + Mine; an empty agent code always
     * gives Home + MakeMoney. It then rebuilds the adapter and tabs and checks the app config.
     */
    private void setupPages() {
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        String reserveFlag = PrefUtils.getString2(this, "reserveFlag", "");
        String personType = PrefUtils.getString2(this, "PERSON_TYPE", "");
        String agentCode = PrefUtils.getString2(this, "user_agent_code", "");
        String openFlag = PrefUtils.getString2(this, "openFlag", "");
        if(!TextUtils.isEmpty(agentCode) && (TextUtils.equals(openFlag, "N") || TextUtils.equals("2", personType) || TextUtils.equals("3", personType)|| TextUtils.equals("5", personType) || TextUtils.equals("0", reserveFlag))){
            // On a rebuild, every fragment held by the manager is removed, so the new adapter
            // creates fresh pages instead of picking up old ones. commit() is asynchronous, so the
            // removal runs after this method continues.
            if (fragments.size() > 0) {
                List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction pft = fm.beginTransaction();
                if (fragmentList != null && fragmentList.size() > 0) {
                    for (Fragment fragment : fragmentList) {
                        if (fragment != null) {
                            pft.remove(fragment);
                        }
                    }
                    pft.commit();
                }
            }
            // The restricted layout starts on Home; currentTab is reset so later reselections do
            // not target a stale index.
            currentTab = 0;
            tabTitles = new String[]{"首页", "我的"};
            tabIcons = new int[]{

                    R.drawable.tab_home_selector,

                    R.drawable.tab_mine_selector
            };
            // Cleared in place instead of replaced, because the adapter and the reload button
            // share this same list object.
            fragments.clear();
            homeFragment = new HomeBigFragment();
            mineFragment = new MineFragment();
            fragments.add(homeFragment);
            fragments.add(mineFragment);
        }else{
            fragments.clear();
            homeFragment = new HomeBigFragment();
            makeMoneyFragment = new MakeMoneyFragment();
            mineFragment = new MineFragment();
            fragments.add(homeFragment);
            fragments.add(makeMoneyFragment);
        }






        pagerAdapter = new TabFragmentAdapter(getSupportFragmentManager(), tabTitles,
                fragments);
        if (viewPager != null) {
            // Clears any page views left by the previous adapter before the new one is attached.
            viewPager.removeAllViews();
            viewPager.setAdapter(pagerAdapter);
        }
        // Tabs are rebuilt from the arrays chosen above, so titles and icons match the new page
        // set.
        addTabs(tabLayout, getLayoutInflater(), tabTitles, tabIcons);
        // The app config is checked each time the pages are set up, so a changed openFlag is
        // noticed after a login or a new intent.
        checkAppConfig();
    }

    /**
     * Shows the tab's page and records it in selectedTab. On Home it reloads user info when both
     * reserveFlag and signFlag are "0". On the tab titled "开启保障" it runs the update check.
     */
    private void updateTabView(TabLayout.Tab tab) {
        View tabView = tab.getCustomView();
        TextView textView = tabView.findViewById(R.id.tv_tab);
        ImageView tabImageView = tabView.findViewById(R.id.img_tab);
        int tabPosition = tab.getPosition();
        setStatusBarStyle(tab.getPosition());
        // The pager is moved from here, so a tab tap and a swipe both end with the pager on the
        // tab's position.
        viewPager.setCurrentItem(tabPosition);
        selectedTab = tab.getPosition();
        if (selectedTab == 0) {
            if(TextUtils.equals("0", PrefUtils.getString2(MainBigActivity.this, "reserveFlag",""))
                    && TextUtils.equals("0", PrefUtils.getString2(MainBigActivity.this, "signFlag",""))) {
                loadUserInfo();
            }
        }
        // Compares against the shown title rather than the position, because index 1 is either
        // this tab or "我的", depending on the layout.
        if (TextUtils.equals("开启保障", textView.getText().toString())) {
            checkAppVersion();
        }
    }

    /**
     * Removes all tabs first, so repeated setupPages calls do not add duplicates, then builds one
     * custom tab per icon. Margins are raw pixels chosen by index: index 0 gets right margin 16,
     * index 2 left 11, index 3 left 20. With two entries only indexes 0 and 1 occur.
     */
    private void addTabs(TabLayout tabLayout, LayoutInflater inflater, String[] tabTitles, int[] tabIcons) {
        tabLayout.removeAllTabs();

        for (int i = 0; i < tabIcons.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            // Inflated with no parent; the casts below require that tv_tab and img_tab sit inside
            // a LinearLayout in tab_custom_big.
            View tabView = inflater.inflate(R.layout.tab_custom_big, null);
            tab.setCustomView(tabView);

            TextView tabText = tabView.findViewById(R.id.tv_tab);
            LinearLayout.LayoutParams llImg = (LinearLayout.LayoutParams) tabText.getLayoutParams();
            switch (i) {
                case 2:
                    llImg.leftMargin = 11;
                    break;
                case 3:
                    llImg.leftMargin = 20;
                    break;
                case 0:
                    llImg.rightMargin = 16;
                    break;
            }
            tabText.setLayoutParams(llImg);
            tabText.setText(tabTitles[i]);

            ImageView tabImageView = tabView.findViewById(R.id.img_tab);
            LinearLayout.LayoutParams llImg2 = (LinearLayout.LayoutParams) tabImageView.getLayoutParams();
            switch (i) {
                case 2:
                    llImg2.leftMargin = 11;
                    break;
                case 3:
                    llImg2.leftMargin = 20;
                    break;
                case 0:
                    llImg2.rightMargin = 16;
                    break;
            }
            // Every tab icon gets a 1 px bottom margin, whatever its index.
            llImg2.bottomMargin = 1;
            tabImageView.setLayoutParams(llImg2);
            tabImageView.setImageResource(tabIcons[i]);

            tabLayout.addTab(tab);
        }
    }

    /**
     * Creates the dialog only when none is held. On agree it selects the last tab (index 1 with
     * two pages) and clears the reference so a later call can create a new dialog.
     */
    private void showNoticeDialog(String message, final String type) {
        if (noticeDialog == null) {
            noticeDialog = new AgreeDialog(this, message, type);
            noticeDialog.setOnAgreeListener(new AgreeDialog.OnAgreeListener() {
                @Override
                public void onAgree() {
                    noticeDialog.dismiss();
                    tabLayout.getTabAt(fragments.size() - 1).select();
                    viewPager.setCurrentItem(fragments.size() - 1);
                    noticeDialog = null;

                }
            });
            noticeDialog.show();
        }
    }

    /**
     * On confirm it starts push, reports app start, stores is_first = false so later launches skip
     * this dialog, and then checks for an update.
     */
    private void showPrivacyDialog() {
        final PrivacyPolicyAlertDialog privacyDialog = new PrivacyPolicyAlertDialog(this);
        privacyDialog.setOnConfirmListener(new PrivacyPolicyAlertDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                //重新初始化
                PushHelper.initPush(getApplicationContext());
                PushAgent.getInstance(MainBigActivity.this).onAppStart();
                privacyDialog.dismiss();
                PrefUtils.putBoolean2(MainBigActivity.this, "is_first", false);
                checkAppVersion();
            }
        });
        privacyDialog.show();
    }

    //设置密码
    private void showPasswordDialog(String message, final String type) {
        // A held dialog is reused and shown again only if hidden. Agreeing dismisses it and opens
        // PsdSetActivity but keeps the reference, so later calls show the same instance with its
        // first message.
        if (noticeDialog == null) {
            noticeDialog = new AgreeDialog(this, message, type);
            noticeDialog.setOnAgreeListener(new AgreeDialog.OnAgreeListener() {
                @Override
                public void onAgree() {
                    if (noticeDialog != null)
                        noticeDialog.dismiss();
                    Intent intent = new Intent(MainBigActivity.this, PsdSetActivity.class);
                    startActivity(intent);
                }
            });
            noticeDialog.show();
        } else {
            if (!noticeDialog.isShowing()) {
                noticeDialog.show();
            }
        }
    }

    //版本升级
    private void showUpdateDialog(final String version, String content, boolean forcedFlag, String downloadUrl, String type) {
        CustomDialog.CustomDialogBuilder cbd = new CustomDialog.CustomDialogBuilder(this);
        cbd.setTitle("发现新版本V" + version);

        cbd.setMessage(content);
        cbd.setCancelable(!forcedFlag);
        cbd.setCancelableOnTouchOutside(false);
        cbd.setDismissOnPositive(!forcedFlag);
        cbd.setNegativeButton("暂不更新", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefUtils.putString2(MainBigActivity.this, "APP_VERSION", version);
            }
        });
        cbd.setPositiveButton("去更新", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the update through MarketUtils with the market type and download URL. The
                // web cache and WebView databases are then cleared on a background thread; any
                // exception there is swallowed so the cleanup cannot crash the activity.
                MarketUtils.INSTANCE.openUpdate(MainBigActivity.this, type, downloadUrl);
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            APPApplication.clearWebCache();
                            deleteDatabase("webview.db");
                            deleteDatabase("webviewCache.db");
                        } catch (Exception ex) {

                        }
                    }
                }.start();
            }
        });
        cbd.create().show();
    }

    /**
     * Code 6 is the login screen opened from onTabSelected. On success, PERSON_TYPE "2" or
     * reserveFlag "0" rebuild the pages because the layout may change; otherwise the requested tab
     * is shown and, if logged in, user info and home modules reload. Code 12223 returns from the
     * unknown-sources settings screen. Any other code is passed to every fragment in the manager.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String personType = PrefUtils.getString2(this, "PERSON_TYPE", "");
        String reserveFlag = PrefUtils.getString2(this, "reserveFlag", "");
        if (requestCode == 6) {
            if (resultCode == RESULT_OK) { //登录成功
                if (TextUtils.equals("2", personType) || TextUtils.equals("0", reserveFlag)) {
                    setupPages();
                } else {
                    tabLayout.getTabAt(currentTab).select();
                    setStatusBarStyle(currentTab);
                    viewPager.setCurrentItem(currentTab);
                    boolean isLogin = PrefUtils.getBoolean2(this, "is_login", false);
                    if (isLogin) {
                        loadUserInfo();
                        ((HomeBigFragment) (fragments.get(0))).loadFuncModules();
                    }
                }
            } else if (resultCode == RESULT_CANCELED) {
                // On cancel, PERSON_TYPE "2" goes back to Home. Others return to selectedTab, the
                // last shown tab, because currentTab already holds the tab that needed login.
                if (TextUtils.equals("2", personType)) {
                    tabLayout.getTabAt(0).select();
                    viewPager.setCurrentItem(0);
                } else {
                    tabLayout.getTabAt(selectedTab).select();
                }
            }
        } else if (requestCode == 12223) {
            if (resultCode == RESULT_CANCELED) {
                ToastUtils.showWarnToast("用户未授予安装未知来源应用的权限", Toast.LENGTH_SHORT);
            } else {
                // A result other than cancel from the settings screen goes straight to installing
                // the downloaded APK.
                AppUtils.startInstallApk(this, ApiUrls.getApkPath(this));
            }
        } else {
            List<Fragment> list = getSupportFragmentManager().getFragments();
            for (Fragment fragment : list) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Runs initViews and then starts the usage timer; the timer is stopped in onKeyDown when the
     * user exits with a double back press.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleShown(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_big);

        initViews();

        AppUsageTimer.INSTANCE.start();
    }

    /**
     * currentTab is recorded before the login check. Example: a guest taps tab 1, so currentTab
     * becomes 1, selectedTab stays 0 and login opens with code 6; cancelling brings tab 0 back.
     * Logged-in users and position 0 go straight to updateTabView.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        currentTab = tab.getPosition();
        boolean isLogin = PrefUtils.getBoolean2(this, "is_login", false);
        if (isLogin) {
            updateTabView(tab);
        } else {
            // Positions 1, 2 and 3 need login; the page is not switched here, so the pager stays
            // on the previous page until the login result arrives.
            if (tab.getPosition() == 1 || tab.getPosition() == 3 || tab.getPosition() == 2) {  //我的 赚佣金 需要登录
                Intent intent = new Intent(this, VerifyLoginActivity.class);
                startActivityForResult(intent, 6);
            } else {
                updateTabView(tab);
            }
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example: a press at t = 10000 stores the time, shows the toast and consumes the key. A
        // press at 11500 (1500 ms later) stops the timer and exits. A press at 12500 (2500 ms
        // later) counts as a first press again.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) { //监控/拦截/屏蔽返回键
            long t = System.currentTimeMillis();

            if (t - lastBackPressTime > 2000L) {
                lastBackPressTime = t;
                ToastUtils.showShortToast("再按一次退出程序");
                return true;
            } else {
                AppUsageTimer.INSTANCE.stop();
                APPApplication.getInstance().exitApp();
            }
        }
        // After exitApp the key still reaches the default handler, which finishes this activity.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Uses the same split as a successful login, but also rebuilds for PERSON_TYPE "3". It does
     * nothing once the activity is destroyed.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        if (!isDestroyed()) {
            String personType = PrefUtils.getString2(this, "PERSON_TYPE", "");
            String reserveFlag = PrefUtils.getString2(this, "reserveFlag", "");
            if (TextUtils.equals("2", personType) || TextUtils.equals("3", personType)|| TextUtils.equals("0", reserveFlag)) {
                setupPages();
            } else {
                tabLayout.getTabAt(currentTab).select();
                viewPager.setCurrentItem(currentTab);
                boolean isLogin = PrefUtils.getBoolean2(this, "is_login", false);
                if (isLogin) {
                    loadUserInfo();
                    ((HomeBigFragment) (fragments.get(0))).loadFuncModules();
                }
            }
        }
        super.onNewIntent(intent);
    }

    /**
     * Sends the stored phone to the logout endpoint and ends the local session. Every successful
     * response ends in logout(), with a warning toast for non-"01" codes; on failure logout() runs
     * only while the activity is alive. An empty stored phone skips the request and logs out
     * directly.
     */
    public void checkPhoneLogin() {
        String phone = PrefUtils.getString2(this, "user_phone", "");
        if (!TextUtils.isEmpty(phone)) {
            showLoadingDialog("", null);
            Map<String, Object> params = new HashMap<>();
            params.put("mobilePhone", PrefUtils.getString2(this, "user_phone", ""));
            HttpManager.getInstance().request( ApiUrls.LOGOUT, params, null, new ResponseCallback<ResponseBaseBean>() {
                @Override
                public void onSuccess(ResponseBaseBean responseBean) {
                    LogUtils.log("onSuccess");
                    dismissLoadingDialog();
                    if (responseBean != null && responseBean.getResponseBody() != null) {
                        ResponseBaseBean.ResponseBodyBean responseBodyBean = responseBean.getResponseBody();
                        if (responseBodyBean.getStatus() != null) {
                            if ("01".equals(responseBodyBean.getStatus().getStatusCode())) {
                                logout();
                            } else if ("02".equals(responseBodyBean.getStatus().getStatusCode())) {
                                if (responseBodyBean.getStatus().getStatusMessage() != null && !isDestroyed()) {
                                    ToastUtils.showWarnToast(responseBodyBean.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                                } else {
                                    if (!isDestroyed()) {
                                        ToastUtils.showWarnToast("登出失败", Toast.LENGTH_SHORT);
                                    }
                                }
                                logout();
                            } else if ("03".equals(responseBodyBean.getStatus().getStatusCode())) {
                                if (responseBodyBean.getStatus().getStatusMessage() != null && !isDestroyed()) {
                                    ToastUtils.showWarnToast(responseBodyBean.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                                } else {
                                    if (!isDestroyed()) {
                                        ToastUtils.showWarnToast("登出异常", Toast.LENGTH_SHORT);
                                    }
                                }
                                logout();
                            } else {
                                if (!isDestroyed()) {
                                    ToastUtils.showWarnToast("登出异常", Toast.LENGTH_SHORT);
                                }
                                logout();
                            }
                        } else {
                            if (!isDestroyed()) {
                                ToastUtils.showWarnToast("登出异常", Toast.LENGTH_SHORT);
                            }
                            logout();
                        }
                    } else {
                        if (!isDestroyed()) {
                            ToastUtils.showWarnToast("登出异常", Toast.LENGTH_SHORT);
                        }
                        logout();
                    }
                }

                @Override
                public void onFailure(String errorMsg) {
                    LogUtils.log("onFailure");
                    dismissLoadingDialog();
                    if (!isDestroyed()) {
                        ToastUtils.showWarnToast(errorMsg, Toast.LENGTH_SHORT);
                        logout();
                    }
                }
            }, ApiUrls.LOGOUT);
        } else {
            logout();
        }
    }

    /**
     * Compares the server openFlag with the stored one. A difference outside the first run forces
     * checkPhoneLogin, because the tab layout depends on that flag. The new flag is not stored
     * here. Codes "02" and "03" show the server message.
     */
    public void checkAppConfig() {
        HttpManager.getInstance().request( ApiUrls.APP_CONFIG, null, null, new ResponseCallback<AppConfigBean>() {
            @Override
            public void onSuccess(AppConfigBean responseBean) {
                if (responseBean != null && responseBean.getResponseBody() != null) {
                    AppConfigBean.ResponseBodyBean responseBodyBean = responseBean.getResponseBody();
                    if (responseBodyBean.getStatus() != null) {
                        if ("01".equals(responseBodyBean.getStatus().getStatusCode())) {
                            if (responseBodyBean.getData() != null) {

                                if (!TextUtils.equals(PrefUtils.getString2(MainBigActivity.this, "openFlag", ""), responseBodyBean.getData().openFlag)) {
                                    if (!PrefUtils.getBoolean2(MainBigActivity.this, "is_first", true)) {
                                        checkPhoneLogin();
                                    }
                                }
                            }
                        } else if ("02".equals(responseBodyBean.getStatus().getStatusCode())) {
                            if (responseBodyBean.getStatus().getStatusMessage() != null) {
                                ToastUtils.showShortToast(responseBodyBean.getStatus().getStatusMessage());
                            }
                        } else if ("03".equals(responseBodyBean.getStatus().getStatusCode())) {
                            if (responseBodyBean.getStatus().getStatusMessage() != null) {
                                ToastUtils.showShortToast(responseBodyBean.getStatus().getStatusMessage());
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                // The failure path also dismisses the loading dialog, in case a caller showed one
                // before this request.
                dismissLoadingDialog();
                ToastUtils.showWarnToast(errorMsg, Toast.LENGTH_SHORT);
            }
        }, ApiUrls.APP_CONFIG);
    }

    /**
     * Code 12222 handles the install permission request. If granted, the APK installs now.
     * Otherwise the user is sent to this package's unknown-sources settings with code 12223, which
     * onActivityResult handles. That settings action needs API 26, hence the annotation.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 12222) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                AppUtils.installApk(this, ApiUrls.getApkPath(this));
            } else {
                //没有权限跳到安装未知应用设置界面
                Uri packageURI = Uri.parse("package:com.sylarix.msinsurance");
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                startActivityForResult(intent, 12223);
            }
        }
    }

    /**
     * Sends the OS type and stored org code. The response data is turned back into JSON through
     * Gson so fields can be read by name. An update is offered when the third dot-separated part
     * of headRevision is higher than the local revision number. Example: "2.3.15" with local
     * revision 12 gives 15 > 12, so an update is offered. A version without exactly three parts,
     * or with an empty third part, is ignored.
     */
    public void checkAppVersion() {
        Map<String, Object> params = new HashMap<>();
        params.put("osType", "android");
        params.put("manageCode", PrefUtils.getString2(this, "user_org_code", ""));
        HttpManager.getInstance().request( ApiUrls.APP_VERSION_CHECK, params, null, new ResponseCallback<ResponseBaseBean>() {
            @Override
            public void onSuccess(ResponseBaseBean responseBean) {
                LogUtils.log("onSuccess");
                if (responseBean != null && responseBean.getResponseBody() != null) {
                    ResponseBaseBean.ResponseBodyBean responseBodyBean = responseBean.getResponseBody();
                    if (responseBodyBean.getStatus() != null) {
                        if ("01".equals(responseBodyBean.getStatus().getStatusCode())) {
                            if (responseBodyBean.getData() != null) {
                                String data = new Gson().toJson(responseBodyBean.getData());

                                try {
                                    JSONObject dataJson = new JSONObject(data);
                                    String version = dataJson.optString("headRevision");
                                    if (version != null) {
                                        String[] versionFlag = version.split("\\.");
                                        if (versionFlag != null && versionFlag.length == 3) {
                                            if (!TextUtils.isEmpty(versionFlag[2])) {
                                                int lastIndex = Integer.parseInt(versionFlag[2]);
                                                int appVersion = AppUtils.getAppRevision(MainBigActivity.this);//自己app内部的修订号
                                                if (appVersion < lastIndex) {
                                                    String forcedUpdateFalg = dataJson.optString("forcedUpdateFalg");

                                                    // Release notes are joined into one message with a
                                                    // line break between items but not after the last
                                                    // one; each item is cast to String, so the array
                                                    // must hold strings.
                                                    JSONArray revisionUpdateInfo = dataJson.optJSONArray("revisionUpdateInfo");
                                                    String downloadUrl = dataJson.optString("downloadUrl");
                                                    String type = dataJson.optString("applicationMarket");
                                                    StringBuilder builder = new StringBuilder();
                                                    if (revisionUpdateInfo != null && !TextUtils.isEmpty(revisionUpdateInfo.toString())) {
                                                        int count = revisionUpdateInfo.length();
                                                        for (int i = 0; i < count; i++) {
                                                            String item = (String) revisionUpdateInfo.opt(i);
                                                            builder.append(item);
                                                            if (i != count - 1)
                                                                builder.append("\n");
                                                        }
                                                    }
                                                    // Example: the user dismissed "2.3.15", so
                                                    // APP_VERSION holds it. The same version again
                                                    // without force shows no dialog; "2.3.16", or
                                                    // forcedUpdateFalg "01", shows it again.
                                                    boolean showPrompt = !TextUtils.equals(version, PrefUtils.getString2(MainBigActivity.this, "APP_VERSION", ""));
                                                    if (TextUtils.equals("01", forcedUpdateFalg) || showPrompt) {
                                                        showUpdateDialog(version, builder.toString(), "01".equals(forcedUpdateFalg), downloadUrl, type);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if ("02".equals(responseBodyBean.getStatus().getStatusCode())) {
                            if (responseBodyBean.getStatus().getStatusMessage() != null && !isDestroyed()) {
                                LogUtils.log(responseBodyBean.getStatus().getStatusMessage());
                            }
                        } else if ("03".equals(responseBodyBean.getStatus().getStatusCode())) {
                            if (responseBodyBean.getStatus().getStatusMessage() != null && !isDestroyed()) {
                                LogUtils.log(responseBodyBean.getStatus().getStatusMessage());
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                LogUtils.log("onFailure");
                if (!isDestroyed()) {
                    LogUtils.log(errorMsg);
                }
            }
        }, ApiUrls.APP_VERSION_CHECK);
    }

    /**
     * Starts a config check alongside the user-info request. On success, server reserveFlag "1"
     * against stored "0" forces logout, and an expired password ("0") opens the password dialog;
     * both stop before saving. Otherwise the user is saved and Home is refreshed by calling
     * onResume directly. When signFlag or preSignFlag is "0", a non-cancelable prompt offers the
     * switch to MainActivity.
     */
    public void loadUserInfo() {
        checkAppConfig();
        Map<String, Object> params = AppHelper.buildUserParams(this);
        HttpManager.getInstance().request( ApiUrls.USER_INFO_QUERY, params, null, new ResponseCallback<LoginUserInfoQueryBean>() {
            @Override
            public void onSuccess(LoginUserInfoQueryBean responseBean) {
                if (responseBean != null && responseBean.getResponseBody() != null) {
                    LoginUserInfoQueryBean.ResponseBodyBean responseBodyBean = responseBean.getResponseBody();
                    if (responseBodyBean.getStatus() != null) {
                        //返回码是01表示成功，这时data可以获取数据
                        if ("01".equals(responseBodyBean.getStatus().getStatusCode())) {
                            if (responseBodyBean.getData() != null) {
                                String reserveFlag = PrefUtils.getString2(MainBigActivity.this, "reserveFlag", "");
                                if (TextUtils.equals("1", responseBodyBean.getData().getReserveFlag()) && TextUtils.equals("0", reserveFlag)) {
                                    checkPhoneLogin();
                                    return;
                                }
                                if (TextUtils.equals("0", responseBodyBean.getData().getIsExpire())) {
                                    showPasswordDialog("您的密码已过期，请修改密码！", "1");
                                    return;
                                }
                                saveUserInfo(responseBodyBean.getData());
                                ((HomeBigFragment) (fragments.get(0))).onResume();

                                //true 签约入司   false 定级申报
                                boolean isSign = TextUtils.equals(responseBodyBean.getData().getSignFlag(), "0");
                                if (isSign || TextUtils.equals(responseBodyBean.getData().getPreSignFlag(), "0")) {
                                    CustomDialog.CustomDialogBuilder cbd = new CustomDialog.CustomDialogBuilder(MainBigActivity.this);
                                    cbd.setTitle("温馨提示");
                                    cbd.setMessage("请至标准版进行【" + (isSign ? "签约入司" : "定级申报") + "】");
                                    cbd.setCancelable(false);
                                    cbd.setCancelableOnTouchOutside(false);
                                    cbd.setDismissOnPositive(false);
                                    cbd.setNegativeButton("取消", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {


                                        }
                                    });
                                    cbd.setPositiveButton("确定", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // changeStyle is set to false before opening
                                            // MainActivity, and this activity finishes so only one
                                            // main screen remains.
                                            PrefUtils.putBoolean2(MainBigActivity.this, "changeStyle", false);
                                            Intent intent = new Intent(MainBigActivity.this, MainActivity.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                                    cbd.create().show();
                                }
                            }
                        } else if ("0102011".equals(responseBodyBean.getStatus().getStatusCode())) {
                            // Code "0102011" in a normal response shows the notice dialog. onError
                            // treats the same code as a password change and shows the password
                            // dialog instead.
                            showNoticeDialog(responseBodyBean.getStatus().getStatusMessage(), "1");
                        }
                    }
                }
            }

            @Override
            public void onFailure(String errorMsg) {
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                // onError also dismisses the loading dialog; onFailure does nothing for this
                // request.
                dismissLoadingDialog();
                if ("0102011".equals(errorCode)) {//需要修改密码
                    showPasswordDialog(errorMsg, "1");
                }
            }
        }, ApiUrls.USER_INFO_QUERY);
    }
}
