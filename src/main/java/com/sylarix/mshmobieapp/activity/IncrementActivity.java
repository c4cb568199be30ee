/*
 * Screen where an agent enters a card code to activate it, above two tabs of card lists. A tap on
 * the activate control checks that the field is not empty, shows a loading dialog and calls
 * activateCard, which posts the agent's stored details and the code to the server. A success
 * status of "01" clears the input and notifies the public handler field, which is assigned only
 * from outside this class and is cleared in onDestroy. Activity results are passed on to every
 * fragment so the list pages can receive them.
 */
package com.sylarix.mshmobieapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.bean.IncrementChangeBean;
import com.sylarix.mshmobieapp.fragment.IncrementListItemFragment;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.view.callback.BaseCallback;
import com.sylarix.msinsurance.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IncrementActivity extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<Fragment> fragments = new ArrayList<>();
    private TabPagerAdapter pagerAdapter;
    private EditText cardCodeEditText;
    private TextView activeButton;
    /**
     * Public so another object can hear of a successful activation; it stays null unless set from
     * outside, and every use here checks for null.
     */
    public Handler handler;

    /**
     * The tab layout is linked to the pager before the adapter exists; once the adapter is set,
     * the tabs take their titles from its getPageTitle.
     */
    private void setupTabs() {
        tabLayout.setupWithViewPager(viewPager);
        pagerAdapter = new TabPagerAdapter(this.getSupportFragmentManager(), this);
        // With only two pages, a limit of 3 keeps both fragments alive while switching tabs.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Results go to every fragment the support manager currently holds, read from the manager's
     * own list rather than the fragments field.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        //将结果分发给所有Fragment
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Builds the request from the values stored under user_agent_code, user_agent_name and
     * user_org_code, each an empty string when missing, plus the typed card code; the caller has
     * already shown the loading dialog, and both callbacks dismiss it.
     */
    private void activateCard() {
        final Map<String, Object> params = new HashMap<>();
        params.put("agentCode", PrefUtils.getString2(this, "user_agent_code", ""));
        params.put("agentName", PrefUtils.getString2(this, "user_agent_name", ""));
        params.put("orgCode", PrefUtils.getString2(this, "user_org_code", ""));
        params.put("cardCode", cardCodeEditText.getText().toString());
        final String url = ApiUrls.incrementChangeUrl;
        HttpManager.getInstance().post(url, params, null, new ResponseCallback<IncrementChangeBean>() {
            @Override
            public void onFailure(String msg) {
                LogUtils.log("onFailure");
                dismissLoadingDialog();
                // The failure toast is skipped once the activity is destroyed.
                if (!isDestroyed()) {
                    ToastUtils.showWarnToast(msg, 0);
                }


            }

            @Override
            public void onSuccess(IncrementChangeBean incrementChangeBean) {
                LogUtils.log("onSuccess");
                dismissLoadingDialog();
                // A null response or missing body shows a generic network error, while a body
                // without a status shows nothing.
                if (incrementChangeBean != null && incrementChangeBean.getResponseBody() != null) {
                    IncrementChangeBean.ResponseBodyBean responseBodyBean = incrementChangeBean.getResponseBody();
                    if (responseBodyBean != null && responseBodyBean.getStatus() != null) {
                        // Only status code "01" counts as success; any other code shows the
                        // server's message when it has one.
                        if ("01".equals(responseBodyBean.getStatus().getStatusCode())) {

                            AppUtils.hideKeyboard(IncrementActivity.this, cardCodeEditText);
                            cardCodeEditText.setText("");
                            ToastUtils.showWarnToast(responseBodyBean.getStatus().getStatusMessage(), 0);
                            // handleMessage is called directly rather than queued, so the listener
                            // runs at once on this callback's thread with what = 0.
                            Message msg = Message.obtain();
                            msg.what = 0;
                            if (handler != null) {
                                handler.handleMessage(msg);
                            }
                        } else {
                            if (responseBodyBean.getStatus().getStatusMessage() != null) {
                                ToastUtils.showWarnToast(responseBodyBean.getStatus().getStatusMessage(), 0);
                            }
                        }
                    }
                } else {
                    ToastUtils.showWarnToast("网络错误", 0);
                }
            }
        }, url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Title bar options are set before super.onCreate: a left button only, with no search,
        // right icons or right text.
        setTitleShown(true);
        setSearchVisible(false);
        setLeftVisible(true);
        setRightVisible(false);
        setRightIconVisible(false);
        setRightIcon2Visible(false);
        setTitleRightTextVisible(false);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_increment);
        setStatusBarColor(R.color.white);
        setTitleBarBackgroundRes(R.color.white);
        setTitleText("增值服务");
        setTitleTextColor(getResources().getColor(R.color.ff333333));

        // The left title area closes the screen.
        layoutLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        cardCodeEditText = (EditText) findViewById(R.id.et_code);
        activeButton = (TextView) findViewById(R.id.activeBtn);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager=(ViewPager)findViewById(R.id.view_pager);

        activeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input is rejected with a toast before any dialog or request starts; the
                // text is not trimmed, so spaces count as input.
                if (TextUtils.isEmpty(cardCodeEditText.getText().toString())) {
                    ToastUtils.showSingleToast("请输入卡号");
                } else {
                    showDefaultLoading();
                    activateCard();
                }
            }
        });
        // setupTabs runs only after tabLayout and viewPager have been looked up, since it uses
        // both.
        setupTabs();
    }

    @Override
    protected void onDestroy() {
        // Pending messages are dropped and the handler is cleared, so a response arriving after
        // destruction skips the notification.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }

    public void setOnStateListener(BaseCallback eventCallback) {

    }

    /**
     * Two tabs, one per title; getCount follows the titles array, so each title added adds a page.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        private String[] titles = {"已绑定", "已激活"};

        public TabPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
        }

        // 添加碎片内容。
        @Override
        public Fragment getItem(int position) {
            // Creates a new list fragment told its position, 0 for the bound tab and 1 for the
            // activated tab; FragmentPagerAdapter asks for it only when no fragment for that
            // position is in the manager yet.
            return IncrementListItemFragment.newInstance(position);
        }

        // 设置不同碎片页面总数。
        @Override
        public int getCount() {
            return titles.length;
        }

        // 添加切换时标题头的展示名称
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
