/*
 * Shows a claims-service screen with two tabs backed by a two-page ViewPager, each page a
 * SettlementFragment built from the intent's familyNumber and fromType extras. Tapping a tab moves
 * the pager, and the pager's page-selected callback is what updates currentTab and the tab
 * highlight. A filter button opens a per-tab QueryDialog, and the tag of the submitted view is
 * passed to the Handler held in that tab's public zTabHandler or qTabHandler field. Activity
 * results are forwarded to every fragment, and both handlers are cleared on destroy.
 */
package com.sylarix.mshmobieapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.fragment.SettlementFragment;
import com.sylarix.mshmobieapp.view.NoScrollViewPager;
import com.sylarix.mshmobieapp.view.QueryDialog;
import com.sylarix.msinsurance.R;

/**
 * Description : 理赔服务界面
 **/
public class SettlementActivity extends BaseActivity {

    /**
     * Bound by ButterKnife.bind in onCreate; these fields are null until then.
     */
    @BindView(R.id.tv_cus_z) TextView tvCusZ;
    @BindView(R.id.v_cus_z_line) View vCusZline;
    @BindView(R.id.tv_cus_q) TextView tvCusQ;
    @BindView(R.id.v_cus_q_line) View vCusQline;
    @BindView(R.id.view_pager) ViewPager viewPager;
    @BindView(R.id.no_view_pager) NoScrollViewPager noViewPager;
    @BindView(R.id.ll_tab_layout) LinearLayout llTabLayout;
    /**
     * Read from the intent in setupPager and passed both to the pages and to every QueryDialog
     * built later.
     */
    private  String  fromType;

    /**
     * 0 for the first tab and 1 for the second; only setupPager and onPageSelected change it, and
     * the filter button uses it to pick the dialog.
     */
    public int currentTab = 0; // 当前对应的tab
    private QueryDialog zTabDialog, qTabDialog; // 两个tab各自的搜索条件弹出框
    public Handler zTabHandler,qTabHandler; // 传搜索条件信息给两个tab对应的fragment

    private SettlementPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleShown(true);
        setSearchVisible(false);
        setLeftVisible(true);
        setTitleRightTextVisible(false); // 不显示右侧文字
        setRightIcon2Visible(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlement);

        // 设置状态栏，标题栏样式
        setStatusBarColor(R.color.white);
        setTitleBarBackgroundRes(R.color.white);
        setTitleText("理赔服务");
        setTitleTextColor(getResources().getColor(R.color.ff333333));

        // Must follow setContentView, because binding looks up views in the inflated layout and
        // throws for any missing required id.
        ButterKnife.bind(this);

        layoutLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 设置初始页面
        setupPager();
    }

    // 分别发送消息告诉对应tab的fragment 用户已经选择了搜索条件
    private void sendZTabTag(View view){
        // The tab's handler receives what=1 and the tag of the submitted view; calling
        // handleMessage directly runs it at once on this thread instead of queueing the message.
        android.os.Message message = android.os.Message.obtain();
        message.what = 1;
        message.obj = view.getTag();
        zTabHandler.handleMessage(message);
    }
    private void sendQTabTag(View view){
        android.os.Message message = android.os.Message.obtain();
        message.what = 1;
        message.obj = view.getTag();
        qTabHandler.handleMessage(message);
    }

    @OnClick({R.id.tv_cus_z, R.id.tv_cus_q, R.id.layout_cus_filter})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.tv_cus_z: // 第一个tab
                // Only the page changes here; the listener set in setupPager then updates
                // currentTab and the highlight.
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_cus_q: // 第二个tab
                viewPager.setCurrentItem(1);
                break;
            case R.id.layout_cus_filter: // 搜索条件
                if(currentTab == 0){
                    // Each dialog is built on first use and kept, so a tab's dialog is reused on
                    // later opens, and the two tabs never share one.
                    if(zTabDialog == null){
                        QueryDialog.Builder builder = new QueryDialog.Builder(this,fromType);
                        builder.setOnSubmitListener(view1 -> sendZTabTag(view1));
                        zTabDialog = builder.create();
                    }
                    // Skips show when the dialog is already visible, so a repeated tap does not
                    // show it twice.
                    if (!zTabDialog.isShowing()){
                        zTabDialog.show();
                    }
                }else{
                    if(qTabDialog == null){
                        QueryDialog.Builder builder = new QueryDialog.Builder(this,fromType);
                        builder.setOnSubmitListener(view1 -> sendQTabTag(view1));
                        qTabDialog = builder.create();
                    }
                    if (!qTabDialog.isShowing()){
                        qTabDialog.show();
                    }
                }
                break;
        }
    }

    // 设置初始页面
    private void setupPager() {
        // 获取传入的参数
        fromType = getIntent().getStringExtra("fromType");
        // familyNumber is only handed to the adapter; the activity does not keep it.
        String familyNumber = getIntent().getStringExtra("familyNumber");
        currentTab = 0;
        highlightTab(tvCusZ,tvCusQ);
        // With two pages, a limit of 3 keeps both fragments alive, so switching tabs never
        // recreates them.
        viewPager.setOffscreenPageLimit(3);
        pagerAdapter = new SettlementPagerAdapter(getSupportFragmentManager(),familyNumber,fromType);
        viewPager.setAdapter(pagerAdapter);

        // viewpager 滑动监听
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Example: swiping from page 0 to page 1 sets currentTab to 1, so the next filter
                // tap opens qTabDialog and reports to qTabHandler.
                currentTab = position; // 记录被选中的tab对应哪个页面
                if(position==0){
                    highlightTab(tvCusZ,tvCusQ);
                }else{
                    highlightTab(tvCusQ,tvCusZ);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Shows the tab strip and the scrolling pager, and hides the non-scrolling pager.
        llTabLayout.setVisibility(View.VISIBLE);
        noViewPager.setVisibility(View.GONE);
    }

    // 设置tab文字样式
    private void highlightTab(TextView tvSelect,TextView tvUnSelect){
        tvSelect.setTextColor(getResources().getColor(R.color.ffff5e3b));
        tvUnSelect.setTextColor(getResources().getColor(R.color.ff333333));
        // Compared by identity against tvCusZ, so any other TextView passed as tvSelect underlines
        // the second tab.
        if(tvSelect == tvCusZ){ // 设置tab下划线显示位置
            vCusZline.setVisibility(View.VISIBLE);
            vCusQline.setVisibility(View.INVISIBLE);
        }else{
            vCusQline.setVisibility(View.VISIBLE);
            vCusZline.setVisibility(View.INVISIBLE);
        }
    }

    // 将返回结果分发给各个fragment
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every fragment the manager holds receives every result, so each fragment must check
        // requestCode itself.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending messages and callbacks are removed before the fields are nulled; the null checks
        // cover a handler that was never assigned.
        if (zTabHandler != null) {
            zTabHandler.removeCallbacksAndMessages(null);
            zTabHandler = null;
        }
        if (qTabHandler != null) {
            qTabHandler.removeCallbacksAndMessages(null);
            qTabHandler = null;
        }
    }

    class SettlementPagerAdapter extends FragmentPagerAdapter {

        private String familyNumber, fromType;
        public SettlementPagerAdapter(FragmentManager fm,String familyNumber,String fromType) {
            super(fm);
            this.familyNumber = familyNumber;
            this.fromType = fromType;
        }

        @Override
        public Fragment getItem(int position) {
            // position is 0 or 1, since getCount returns 2; FragmentPagerAdapter calls this only
            // when it has no fragment yet for that position.
            return SettlementFragment.newInstance(position, familyNumber, fromType);
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
