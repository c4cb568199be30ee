/*
 * Shows pre-underwriting orders in three tabs, each an UnderWriteOrderListItemFragment created
 * with its position. currentPage follows the selected tab, and the refresh icon sends a message
 * with what 0 straight to the public Handler that matches it. These handler fields are not
 * assigned in this class, so they must be set before the icon is tapped. Activity results are
 * forwarded to every attached fragment, and onDestroy cancels the order request and clears all
 * four handlers.
 */
package com.sylarix.mshmobieapp.activity;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.sylarix.mshmobieapp.fragment.UnderWriteOrderListItemFragment;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;

import java.util.List;

public class UnderWritingOrderListActivity extends BaseActivity {

    @BindView(R.id.iv_order_refresh)
    ImageView ivOrderRefresh;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.layout_order_refresh)
    LinearLayout layoutOrderRefresh;
    private OrderStatusPagerAdapter pagerAdapter;

    /**
     * Public so that other code can install them; the refresh icon calls handleMessage on them
     * directly rather than posting a message.
     */
    public Handler pendingHandler;
    public Handler completedHandler;
    public Handler invalidHandler;
    public Handler expiredHandler;

    /**
     * Changed only by the page-change listener; it starts at 0 to match the first tab.
     */
    public int currentPage = 0;


    private void initTabs() {
        // Called before setAdapter; the TabLayout follows later adapter changes on this pager and
        // builds its tabs when the adapter is set.
        tabLayout.setupWithViewPager(viewPager);
        pagerAdapter = new OrderStatusPagerAdapter(getSupportFragmentManager());
        // With three tabs, a limit of 3 keeps every fragment alive once it has been created.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });
    }

    class OrderStatusPagerAdapter extends FragmentPagerAdapter {
        private String[] tabTitles;

        public OrderStatusPagerAdapter(FragmentManager fm) {
            super(fm);
            // The length of this array sets the tab count to three.
            tabTitles = new String[]{"提交", "已完成", "已失效"};
        }

        @Override
        public Fragment getItem(int position) {
            return UnderWriteOrderListItemFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, UnderWritingOrderListActivity.class);
        context.startActivity(starter);
    }

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super is not called; instead every fragment in the manager receives the result, whatever
        // the request code.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleShown(true);
        setSearchVisible(false);
        setLeftVisible(true);
        setRightVisible(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_under_writing_order_list);
        setStatusBarColor(R.color.white);
        setTitleBarBackgroundRes(R.color.white);
        setTitleText("预核保订单管理");
        setTitleTextColor(getResources().getColor(R.color.ff333333));
        ButterKnife.bind(this);
        layoutLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UnderWritingOrderListActivity.this.finish();
            }
        });
        initTabs();

        ivOrderRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // handleMessage runs at once on the UI thread instead of being queued; if the
                // handler for the current page is null, this throws a NullPointerException.
                Message message = Message.obtain();
                message.what = 0;
                // Maps the page index to a handler: for example, currentPage 1, the second tab,
                // goes to completedHandler.
                if (currentPage == 0) {
                    pendingHandler.handleMessage(message);
                } else if (currentPage == 1) {
                    completedHandler.handleMessage(message);
                } else if (currentPage == 2){
                    invalidHandler.handleMessage(message);
                } else {
                    expiredHandler.handleMessage(message);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels any order-list request tagged with the URL, then clears the queued messages from
        // each handler and nulls the field, all before super.onDestroy.
        HttpManager.getInstance().cancel(ApiUrls.UNDER_WRITING_ORDER_URL);

        if (pendingHandler != null) {
            pendingHandler.removeCallbacksAndMessages(null);
            pendingHandler = null;
        }

        if (completedHandler != null) {
            completedHandler.removeCallbacksAndMessages(null);
            completedHandler = null;
        }

        if (invalidHandler != null) {
            invalidHandler.removeCallbacksAndMessages(null);
            invalidHandler = null;
        }

        if (expiredHandler != null) {
            expiredHandler.removeCallbacksAndMessages(null);
            expiredHandler = null;
        }

        super.onDestroy();
    }
}
