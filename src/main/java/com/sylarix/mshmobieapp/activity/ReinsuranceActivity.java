/*
 * Shows insurance-transfer items in a four-tab pager and lets a refresh icon send a refresh
 * command to the selected tab. A page-change listener keeps currentPage in step with the pager.
 * The icon's click listener wraps what = 0 in a Message and passes it directly to whichever of the
 * four public Handler fields matches currentPage. The class never assigns those handlers;
 * onDestroy cancels outstanding requests and clears them. launch starts the screen from any
 * Context, and activity results go on to all attached fragments.
 */
package com.sylarix.mshmobieapp.activity;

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
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.fragment.ReinsuranceFragment;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.msinsurance.R;

import java.util.List;

/**
 * 转保
 */
public class ReinsuranceActivity extends BaseActivity {
    @BindView(R.id.layout_order_refresh)
    LinearLayout layoutOrderRefresh;
    @BindView(R.id.iv_order_refresh)
    ImageView ivOrderRefresh;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    public int currentPage = 0;//当前页  0：待申请，1：待处理，2:已完成，3:已失效
    public Handler toApplyHandler;//待申请
    public Handler pendingHandler;//待处理
    public Handler completedHandler;//已完成
    public Handler expiredHandler;//已失效
    /**
     * Built in setupViewPager and used there only to feed the pager.
     */
    private ReinsurancePagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setShowTitleBar(true);
        setShowRightText(false);
        setShowBack(true);
        setShowRightImage(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_manager);
        setStatusBarColor(R.color.white);
        setTitleBarColor(R.color.white);
        setTitleText("转保");
        setTitleTextColor(getResources().getColor(R.color.ff333333));

        // Comes after setContentView, because the four required views are looked up in the
        // inflated layout.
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
                //传输命令为：刷新
                Message msg = Message.obtain();
                // The refresh command is what = 0 alone; unlike the search screens, obj stays
                // empty.
                msg.what = 0;
                if (currentPage == 0) {//待申请
                    // handleMessage runs at once on the UI thread rather than going through the
                    // handler's queue.
                    toApplyHandler.handleMessage(msg);
                } else if (currentPage == 1) {//待处理
                    pendingHandler.handleMessage(msg);
                } else if (currentPage == 2) {//已完成
                    completedHandler.handleMessage(msg);
                } else {
                    expiredHandler.handleMessage(msg);
                }
            }
        });
        // Only the refresh layout is hidden; the icon's click listener stays attached.
        layoutOrderRefresh.setVisibility(View.GONE);//先隐藏
    }

    private void setupViewPager() {
        // Linking the tab strip first lets it build its tabs from getPageTitle when the adapter is
        // set.
        tabLayout.setupWithViewPager(viewPager);
        pagerAdapter = new ReinsurancePagerAdapter(getSupportFragmentManager());
        // With four pages the farthest is three away, so a limit of 3 keeps every tab's fragment
        // alive at any position.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {
                
            }

            @Override
            public void onPageSelected(int position) {
                // Records the visible tab so that the next refresh reaches its handler.
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * Starts the screen with a plain Intent that carries no extras.
     */
    public static void launch(Context mContext) {
        Intent intent = new Intent(mContext, ReinsuranceActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Super runs first, then every attached fragment also gets the result, so each fragment
        // must filter by requestCode.
        super.onActivityResult(requestCode, resultCode, data);
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment f : fragments) {
            f.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 适配器
     */
    class ReinsurancePagerAdapter extends FragmentPagerAdapter {
        /**
         * Four titles make four pages, positions 0 to 3, in the order given in the currentPage
         * comment.
         */
        private String[] tabTitles = new String[]{"待申请", "待处理", "已完成", "已失效"};

        public ReinsurancePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter asks for a fragment only when none exists for the position; the
            // index tells it which tab it serves.
            return ReinsuranceFragment.newInstance(position);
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

    @Override
    protected void onDestroy() {
        // Requests registered under ApiUrls.REINSURANCE_URL are cancelled before the handlers are
        // cleared.
        HttpManager.getInstance().cancelRequest(ApiUrls.REINSURANCE_URL);
        if (toApplyHandler != null) {
            // Passing null removes all of this handler's queued messages and callbacks before the
            // field is nulled.
            toApplyHandler.removeCallbacksAndMessages(null);
            toApplyHandler = null;
        }
        if (pendingHandler != null) {
            pendingHandler.removeCallbacksAndMessages(null);
            pendingHandler = null;
        }
        if (completedHandler != null) {
            completedHandler.removeCallbacksAndMessages(null);
            completedHandler = null;
        }
        if (expiredHandler != null) {
            expiredHandler.removeCallbacksAndMessages(null);
            expiredHandler = null;
        }
        super.onDestroy();
    }
}
