/*
 * Shows the user's plan records as three tabs over a ViewPager, each page a
 * PlanRecordsListItemFragment built from its tab index with a false flag. When the search field
 * gains focus, the activity logs an event and opens PlanRecordsSearchActivity. The public handlers
 * map is created empty in setupPager, and this class never adds to it. The to-top button sends
 * message 0 to the entry keyed by the current page index. onDestroy clears the pending work of
 * each entry and then empties the map.
 */
package com.sylarix.mshmobieapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.fragment.PlanRecordsListItemFragment;
import com.sylarix.mshmobieapp.utils.AppUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class PlanRecordsBigActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * 页卡视图适配器
     */
    private TabPagerAdapter pagerAdapter;

    /**
     * Index of the selected page, kept up to date by onPageSelected. It is turned into the string
     * key for handlers, so page 1 looks up "1".
     */
    private int currentPosition = 0;

    @BindView(R.id.layout_search_plan)
    LinearLayout layoutSearchPlan;

    @BindView(R.id.et_search_plan)
    EditText etSearchPlan;

    /**
     * Keyed by page index as a string, such as "0", "1" or "2". This class only reads and clears
     * it, so entries must come from elsewhere.
     */
    public Map<String, Handler> handlers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These title-bar settings are applied before super.onCreate, so they are already in place
        // when BaseActivity's onCreate runs.
        setTitleShown(true);
        setSearchVisible(false);
        setLeftVisible(true);
        setRightVisible(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_records_big);
        setStatusBarColor(R.color.white);
        setTitleBarBackgroundRes(R.color.white);
        setTitleText("计划书记录");
        setTitleTextColor(getResources().getColor(R.color.ff333333));
        // Binding must follow setContentView because ButterKnife looks the views up in the
        // inflated layout. setupListeners and setupPager below rely on the bound fields.
        ButterKnife.bind(this);
        layoutLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setupListeners();
        setupPager();
    }

    private void setupListeners() {
        // Links the tabs to the pager, so the tabs are built from the adapter's page titles once
        // setupPager sets the adapter.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // 查看状态切换
                AppUtils.recordEvent(PlanRecordsBigActivity.this,
                        "C_2_3_2", "2", "3",
                        "查看状态切换", "2", "2");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        etSearchPlan.setHint("请输入产品名称关键字");
        etSearchPlan.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only gaining focus acts. Moving focus to layoutSearchPlan takes it off the
                // EditText, so a later tap gives the field focus again and reopens the search
                // page.
                if (hasFocus) {
                    AppUtils.recordEvent(PlanRecordsBigActivity.this,
                            "C_2_3_1", "2", "3",
                            "搜索", "1", "2");
                    // 点击搜索框时跳转至新页面的事件
                    layoutSearchPlan.setFocusable(true);
                    layoutSearchPlan.setFocusableInTouchMode(true);
                    layoutSearchPlan.requestFocus();
                    // 跳转至计划书搜索页Activity
                    Intent it = new Intent(PlanRecordsBigActivity.this,
                            PlanRecordsSearchActivity.class);
                    startActivity(it);
                }
            }
        });
    }

    private void setupPager() {
        // The capacity of 3 matches the three tabs.
        handlers = new HashMap<>(3);
        // 将计划书列表按tab分类，创建对应的片段fragment
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(pagerAdapter);
    }

    @OnClick(R.id.iv_to_top)
    public void onViewClicked(View view) {
        // Sends message 0 to the handler registered for the visible page. What that message does
        // is decided by the handler, not here.
        if (view.getId() == R.id.iv_to_top) { // 点击回到页面顶部
            // 置顶事件
            AppUtils.recordEvent(PlanRecordsBigActivity.this,
                    "C_2_3_4", "2", "3",
                    "置顶", "4", "2");
            if (null != handlers) {
                handlers.get(String.valueOf(currentPosition)).sendEmptyMessage(0);
            }
        }
    }

    /**
     * Exposes three fixed pages; the page count is the length of titles, so there are 3.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {

        // 各tab选项卡标题
        private String titles[] = {"全部", "未投保", "已投保"};

        public TabPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when it has no fragment for the position. The
            // false flag marks these as plain lists, unlike the true flag used by the search
            // screen.
            return PlanRecordsListItemFragment.newInstance(position, false);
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

    @Override
    protected void onDestroy() {
        // removeCallbacksAndMessages(null) drops every pending message and runnable on each
        // handler, and the map is then emptied.
        super.onDestroy();
        // 如果子片段中仍有消息队列，应予以清除并清空
        if (null != handlers) {
            Set<Map.Entry<String, Handler>> entrySet = handlers.entrySet();
            for (Iterator iterator = entrySet.iterator(); iterator.hasNext(); ) {
                Map.Entry<String, Handler> entry = (Map.Entry<String, Handler>) iterator.next();
                entry.getValue().removeCallbacksAndMessages(null);
            }
            handlers.clear();
        }
    }
}
