/*
 * Shows saved plan records in three tabs, each a PlanRecordsListItemFragment built for its page
 * index. A search field opens a separate search screen instead of taking typed text. Selecting a
 * tab updates currentPosition and logs a tracking event. The to-top button looks up the Handler
 * stored under that position's string in handlers and sends it message 0. The handlers map is
 * created in initViewPager, which runs after the tab and search setup, and on destroy each stored
 * handler loses its pending work before the map is emptied.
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
import java.util.Map;

public class PlanRecordsActivity extends BaseActivity {

    private PlanPagerAdapter pagerAdapter;

    private int currentPosition = 0;
    /**
     * Keyed by page index as a string, such as "0" for the first tab; it is null until
     * initViewPager runs, and this class only reads and clears it.
     */
    public Map<String, Handler> handlers;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.layout_search_plan)
    LinearLayout layoutSearchPlan;
    @BindView(R.id.et_search_plan)
    EditText etSearchPlan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleShown(true);
        setSearchVisible(false);
        setLeftVisible(true);
        setRightVisible(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_records);
        setStatusBarColor(R.color.white);//顶部状态栏颜色，R.color.white为白色
        setTitleBarBackgroundRes(R.color.white);//头部背景色，R.color.white为白色
        setTitleText("计划书记录");//头部文字
        setTitleTextColor(getResources().getColor(R.color.ff333333));//头部文字颜色
        ButterKnife.bind(this);

        layoutLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initTabsAndSearch();

        initViewPager();
    }

    private void initViewPager() {
        // An initial capacity of 3 matches the three tabs.
        handlers = new HashMap<>(3);
        pagerAdapter = new PlanPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(pagerAdapter);

    }

    private void initTabsAndSearch() {
        // The pager has no adapter yet at this point; initViewPager sets it afterwards in
        // onCreate.
        tabLayout.setupWithViewPager(viewPager);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                AppUtils.trackEvent(PlanRecordsActivity.this, "C_2_3_2", "2", "3", "查看状态切换", "2", "2");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        etSearchPlan.setHint("请输入产品名称关键字或产品标签");
        etSearchPlan.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Moving focus to the container takes it off the field, so on return a new tap can
                // gain focus and open search again; no text from this field is read in this class.
                if (hasFocus) {
                    AppUtils.trackEvent(PlanRecordsActivity.this, "C_2_3_1", "2", "3", "搜索", "1", "2");
                    layoutSearchPlan.setFocusable(true);
                    layoutSearchPlan.setFocusableInTouchMode(true);
                    layoutSearchPlan.requestFocus();
                    startActivity(new Intent(PlanRecordsActivity.this, PlanRecordsSearchActivity.class));
                }
            }
        });
    }

    @OnClick(R.id.iv_to_top)
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_to_top:
                AppUtils.trackEvent(PlanRecordsActivity.this, "C_2_3_4", "2", "3", "置顶", "4", "2");
                // Example: on the second tab currentPosition is 1, so the handler stored under "1"
                // receives message 0.
                if(null != handlers) {
                    handlers.get(String.valueOf(currentPosition)).sendEmptyMessage(0);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The base teardown runs first; then every stored handler drops its queued messages, and
        // the map is cleared but kept.
        super.onDestroy();
        if (null != handlers && !handlers.isEmpty()) {
            for (Map.Entry<String, Handler> stringHandlerEntry : handlers.entrySet()){
                stringHandlerEntry.getValue().removeCallbacksAndMessages(null);
            }
            handlers.clear();
        }
    }

    class PlanPagerAdapter extends FragmentPagerAdapter {

        /**
         * Titles in page order; positions 0 to 2 are also the indexes passed to each tab's
         * fragment.
         */
        private String[] titles = {"全部", "未投保", "已投保"};

        public PlanPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The second argument is false for every tab created here.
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

}
