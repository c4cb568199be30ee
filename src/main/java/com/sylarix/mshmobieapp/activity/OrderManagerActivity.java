/*
 * Shows orders in four swipeable tabs, each an OrderManagerListItemFragment created for its page
 * index, and lets a refresh icon reload whichever tab is showing. The page listener keeps
 * currentPage in step with the pager. The refresh click uses currentPage to pick one of four
 * public Handler fields and runs its handleMessage with what set to 0. Activity results are passed
 * on to every attached fragment, and on destroy the order-list requests are cancelled and each
 * handler is emptied and dropped.
 */
package com.sylarix.mshmobieapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.fragment.OrderManagerListItemFragment;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;

public class OrderManagerActivity extends BaseActivity {

    private OrderPagerAdapter pagerAdapter;


    @BindView(R.id.layout_order_refresh)
    LinearLayout layoutOrderRefresh;

    @BindView(R.id.iv_order_refresh)
    ImageView ivOrderRefresh;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Handlers for the tabs, in page order 0 to 3; this class only reads and clears them and never
     * assigns them.
     */
    public Handler pendingHandler;

    public Handler processingHandler;

    public Handler completedHandler;

    public Handler allHandler;

    /**
     * Index of the selected page, changed only by onPageSelected; it starts at 0, the first tab.
     */
    public int currentPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleShown(true);
        setSearchVisible(false);
        setLeftVisible(true);
        setRightVisible(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_manager);
        setStatusBarColor(R.color.white);//顶部状态栏颜色，R.color.white为白色
        setTitleBarBackgroundRes(R.color.white);//头部背景色，R.color.white为白色
        setTitleText("订单管理");//头部文字
        setTitleTextColor(getResources().getColor(R.color.ff333333));//头部文字颜色
        ButterKnife.bind(this);

        layoutLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        setupViewPager();

        ivOrderRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // handleMessage is called directly rather than sent, so the refresh runs at once
                // inside this click and the Message never enters a queue. Example: currentPage 2
                // runs completedHandler, and any value above 2 goes to allHandler.
                Message message = Message.obtain();
                message.what = 0;
                if (currentPage == 0) {
                    pendingHandler.handleMessage(message);
                } else if (currentPage == 1) {
                    processingHandler.handleMessage(message);
                } else if (currentPage ==2) {
                    completedHandler.handleMessage(message);
                } else  {
                    allHandler.handleMessage(message);
                }
            }
        });

    }

    private void setupViewPager() {
        tabLayout.setupWithViewPager(viewPager);
        pagerAdapter = new OrderPagerAdapter(getSupportFragmentManager());
        // With four pages, a limit of 3 keeps every tab's fragment alive however far the user
        // swipes, so no tab is rebuilt when the user returns to it.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    // 将结果分发给各个子Fragment
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each fragment currently held by the support manager receives every result, whatever its
        // request code, so each fragment has to ignore codes it did not start.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Order-list requests keyed by ORDER_LIST (the tabs' request tag) are cancelled before the
        // handlers are cleared.
        HttpManager.getInstance().cancelRequest(ApiUrls.ORDER_LIST);
        // Queued messages and callbacks are removed before the reference is dropped, so no pending
        // refresh reaches a list after the activity is gone.
        if (null != pendingHandler) {
            pendingHandler.removeCallbacksAndMessages(null);
            pendingHandler = null;
        }
        if (null != processingHandler) {
            processingHandler.removeCallbacksAndMessages(null);
            processingHandler = null;
        }
        if (null != completedHandler) {
            completedHandler.removeCallbacksAndMessages(null);
            completedHandler = null;
        }
        if (null != allHandler) {
            allHandler.removeCallbacksAndMessages(null);
            allHandler = null;
        }
        super.onDestroy();
    }

    class OrderPagerAdapter extends FragmentPagerAdapter {

        /**
         * Tab titles in page order; their count sets getCount, so this array, the four handlers
         * and the page indexes used by the refresh click must stay aligned.
         */
        private String[] titles = {"待提交", "待处理", "已完成", "全部"};

        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when it holds no fragment for the position yet;
            // the page index tells the new fragment which list it is.
            return OrderManagerListItemFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

}
