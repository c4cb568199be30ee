/*
 * Hosts four tabs in a ViewPager and sends every tab but the first through a login check.
 * onTabSelected records the tapped tab in currentTabIndex and, when the user is not logged in,
 * starts VerifyLoginActivity with request code 6 instead of moving the pager; onActivityResult
 * then shows the tapped tab or returns to selectedTab. fetchUserInfo also runs fetchAppConfig, and
 * both can end in checkLoginStatus, which clears local user data and reopens the login screen
 * whatever the logout call returns. Exiting with back needs two presses within two seconds.
 */
package com.sylarix.mshmobieapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.adapter.TabFragmentAdapter;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.bean.AppConfigBean;
import com.sylarix.mshmobieapp.bean.LoginUserInfoQueryBean;
import com.sylarix.mshmobieapp.bean.ResponseBaseBean;
import com.sylarix.mshmobieapp.fragment.CusOperCrmFragment;
import com.sylarix.mshmobieapp.fragment.HomeFragment;
import com.sylarix.mshmobieapp.fragment.MakeMoneyFragment;
import com.sylarix.mshmobieapp.fragment.MineFragment;
import com.sylarix.mshmobieapp.global.APPApplication;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.utils.AppHelper;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.view.AgreeDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 标准版首页: 首页、开启保障、客户经营、我的 四个tab, 同 MainBigActivity 的关怀版
 */
public class MainActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private AgreeDialog noticeDialog;
    private String[] tabTitles = new String[]{"首页", "开启保障", "客户经营", "我的"};
    private int[] tabIcons = new int[]{
            R.drawable.tab_home_selector,
            R.drawable.tab_make_money_selector,
            R.drawable.tab_cus_oper_selector,
            R.drawable.tab_mine_selector
    };
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * Time of the last back press that showed the exit hint; 0 means none yet.
     */
    long lastBackPressTime = 0;
    /** 最后点击的tab, 登录中也会改变; selectedTab 是真正显示的tab */
    public int currentTabIndex = 0;
    /**
     * Changed only in the branch that moves the pager, so a cancelled login can return to it.
     */
    private int selectedTab = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleShown(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        fragments.add(new HomeFragment());
        fragments.add(new MakeMoneyFragment());
        fragments.add(new CusOperCrmFragment());
        fragments.add(new MineFragment());
        viewPager.setAdapter(new TabFragmentAdapter(getSupportFragmentManager(), tabTitles, fragments));
        for (int i = 0; i < tabTitles.length; i++) {
            // Only the first tab is added as selected, and the listener is attached afterwards, so
            // adding tabs never runs onTabSelected or its login check.
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles[i]).setIcon(tabIcons[i]), i == 0);
        }
        tabLayout.addOnTabSelectedListener(this);
        // Swiping the pager selects the matching tab, which also runs onTabSelected and its login
        // check.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        currentTabIndex = tab.getPosition();
        // 首页以外的tab需要登录
        if (currentTabIndex != 0 && !PrefUtils.getBoolean2(this, "is_login", false)) {
            // Returns without moving the pager, so the tab strip shows the new tab while the page
            // stays on selectedTab until the result arrives.
            startActivityForResult(new Intent(this, VerifyLoginActivity.class), 6);
        } else {
            selectedTab = currentTabIndex;
            viewPager.setCurrentItem(currentTabIndex);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 6) {
            // 登录成功显示点击的tab, 取消则回到之前的tab
            tabLayout.getTabAt(resultCode == RESULT_OK ? currentTabIndex : selectedTab).select();
            if (resultCode == RESULT_OK) {
                // Tab currentTabIndex is normally already selected, so select above only reaches
                // onTabReselected; calling onTabSelected directly reruns the check, which moves
                // the pager only if is_login is now true and otherwise opens the login screen
                // again.
                onTabSelected(tabLayout.getTabAt(currentTabIndex));
            }
        }
    }

    public void switchToHomeTab(String type) {
        tabLayout.getTabAt(0).select();
    }

    public void switchToSecondTab() {
        // Goes through onTabSelected, so a logged-out user is sent to login first.
        tabLayout.getTabAt(1).select();
    }

    /**
     * 服务端 openFlag 与本地不同则重新登录
     */
    public void fetchAppConfig() {
        HttpManager.getInstance().request(ApiUrls.APP_CONFIG, null, null, new ResponseCallback<AppConfigBean>() {
            @Override
            public void onSuccess(AppConfigBean responseBean) {
                if (responseBean != null && responseBean.getResponseBody() != null && responseBean.getResponseBody().getStatus() != null) {
                    AppConfigBean.ResponseBodyBean responseBodyBean = responseBean.getResponseBody();
                    // Status code "01" is taken as success here and in fetchUserInfo; any other
                    // code only shows its message as a toast.
                    if ("01".equals(responseBodyBean.getStatus().getStatusCode()) && responseBodyBean.getData() != null) {
                        // Compared as strings; a saved "" against a server null also counts as
                        // different and logs out.
                        if (!TextUtils.equals(PrefUtils.getString2(MainActivity.this, "openFlag", ""), responseBodyBean.getData().openFlag)) {
                            checkLoginStatus();
                        }
                    } else if (responseBodyBean.getStatus().getStatusMessage() != null) {
                        ToastUtils.showShortToast(responseBodyBean.getStatus().getStatusMessage());
                    }
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                ToastUtils.showWarnToast(errorMsg, Toast.LENGTH_SHORT);
            }
        }, ApiUrls.APP_CONFIG);
    }

    /**
     * 刷新代理人信息; 身份变更则重新登录, 密码过期则去设置密码
     */
    public void fetchUserInfo() {
        // Sends the config request first but does not wait for it, so the two responses may arrive
        // in either order.
        fetchAppConfig();
        Map<String, Object> params = AppHelper.buildUserParams(this);
        HttpManager.getInstance().request(ApiUrls.USER_INFO_QUERY, params, null, new ResponseCallback<LoginUserInfoQueryBean>() {
            @Override
            public void onSuccess(LoginUserInfoQueryBean responseBean) {
                if (responseBean == null || responseBean.getResponseBody() == null || responseBean.getResponseBody().getStatus() == null) {
                    return;
                }
                LoginUserInfoQueryBean.ResponseBodyBean responseBodyBean = responseBean.getResponseBody();
                if ("01".equals(responseBodyBean.getStatus().getStatusCode()) && responseBodyBean.getData() != null) {
                    // Logs out when the server reports reserveFlag "1" while the saved flag is
                    // "0"; a missing saved flag ("") does not match.
                    if (TextUtils.equals("1", responseBodyBean.getData().getReserveFlag())
                            && TextUtils.equals("0", PrefUtils.getString2(MainActivity.this, "reserveFlag", ""))) {
                        checkLoginStatus();
                        return;
                    }
                    // An isExpire of "0" opens the password dialog and skips saving the user info.
                    if (TextUtils.equals("0", responseBodyBean.getData().getIsExpire())) {
                        showPasswordDialog("您的密码已过期，请修改密码！");
                        return;
                    }
                    saveUserInfo(responseBodyBean.getData());
                } else if ("0102011".equals(responseBodyBean.getStatus().getStatusCode())) {
                    // This code can arrive as a status inside a successful response or through
                    // onError, and both show the password dialog with the server's message.
                    showPasswordDialog(responseBodyBean.getStatus().getStatusMessage());
                }
            }

            @Override
            public void onFailure(String errorMsg) {
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if ("0102011".equals(errorCode)) {//需要修改密码
                    showPasswordDialog(errorMsg);
                }
            }
        }, ApiUrls.USER_INFO_QUERY);
    }

    /**
     * 登出: 不论服务端结果如何都清除本地用户并回到登录页
     */
    public void checkLoginStatus() {
        // Without a saved phone there is nothing to send to the logout endpoint, so the local
        // logout runs at once.
        String phone = PrefUtils.getString2(this, "user_phone", "");
        if (TextUtils.isEmpty(phone)) {
            logout();
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("mobilePhone", phone);
        HttpManager.getInstance().request(ApiUrls.LOGOUT, params, null, new ResponseCallback<ResponseBaseBean>() {
            @Override
            public void onSuccess(ResponseBaseBean responseBean) {
                logout();
            }

            @Override
            public void onFailure(String errorMsg) {
                logout();
            }
        }, ApiUrls.LOGOUT);
    }

    private void logout() {
        PrefUtils.clearUserInfo(this);
        APPApplication.getInstance().exitApp();
        Intent intent = new Intent(this, VerifyLoginActivity.class);
        intent.putExtra("isFromExitLogin", true);
        startActivity(intent);
    }

    //设置密码
    private void showPasswordDialog(String message) {
        // Built once, with the message of the first call; later calls reuse that dialog and its
        // text and show it only when it is hidden.
        if (noticeDialog == null) {
            noticeDialog = new AgreeDialog(this, message, "1");
            noticeDialog.setOnAgreeListener(new AgreeDialog.OnAgreeListener() {
                @Override
                public void onAgree() {
                    // Dismissed before PsdSetActivity starts, so the reused dialog is hidden and a
                    // later call can show it again.
                    noticeDialog.dismiss();
                    startActivity(new Intent(MainActivity.this, PsdSetActivity.class));
                }
            });
        }
        if (!noticeDialog.isShowing()) {
            noticeDialog.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            long t = System.currentTimeMillis();
            // The first press always shows the hint, since lastBackPressTime starts at 0; a second
            // press 1500 ms later exits, while one 2500 ms later shows the hint again.
            if (t - lastBackPressTime > 2000L) {
                lastBackPressTime = t;
                ToastUtils.showShortToast("再按一次退出程序");
                return true;
            }
            APPApplication.getInstance().exitApp();
        }
        return super.onKeyDown(keyCode, event);
    }
}
