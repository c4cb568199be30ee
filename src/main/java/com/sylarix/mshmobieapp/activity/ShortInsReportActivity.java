/*
 * Shows a three-tab screen of ShortInsReportFragment pages that share one search box. initTabs
 * links the ViewPager and TabLayout, and currentTab follows the selected page. A search submitted
 * from the keyboard goes, as a message whose obj is the trimmed query, to whichever of the three
 * public handlers matches that tab; those handlers are only read and cleared here, never assigned.
 * Activity results are forwarded to every attached fragment. onDestroy cancels the report-list
 * request and drops queued handler messages.
 */
package com.sylarix.mshmobieapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.fragment.ShortInsReportFragment;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.utils.AppUtils;

import java.util.List;

/**
 * 短期险客户告知书
 */
public class ShortInsReportActivity extends BaseActivity {
    @BindView(R.id.et_search_report_piece)
    EditText etSearchReportPiece;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Index of the selected page, 0 to 2. onPageSelected keeps it in step with the pager, and
     * onSearchAction uses it to pick a handler.
     */
    public int currentTab = 0;

    public Handler pendingHandler;
    public Handler processedHandler;
    public Handler expiredHandler;

    private void onBackClick(View view) {
        finish();
    }

    private void initTabs() {
        currentTab = 0;
        // The pager is linked before the adapter is set; TabLayout rebuilds its tabs when the
        // pager's adapter changes, so the three adapter titles become the tabs.
        tabLayout.setupWithViewPager(viewPager);
        // A limit of 3 with only three pages keeps every fragment alive, so switching tabs does
        // not recreate a page or lose its loaded list.
        viewPager.setOffscreenPageLimit(3);
        ReportPagerAdapter pagerAdapter = new ReportPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                currentTab = i;
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * Only the IME search action is handled; any other action returns false so the editor keeps
     * its default behaviour.
     */
    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            AppUtils.hideKeyboard(this, etSearchReportPiece);
            String text = etSearchReportPiece.getText().toString().trim();
            Message msg = Message.obtain();
            msg.what = 0;
            msg.obj = text;
            if (currentTab == 0) {
                // handleMessage is called directly, so the query is processed synchronously on
                // this thread rather than queued; for example, typing " abc " on the second tab
                // delivers "abc" with what 0 to processedHandler.
                pendingHandler.handleMessage(msg);
            } else if (currentTab == 1) {
                processedHandler.handleMessage(msg);
            } else if (currentTab == 2) {
                expiredHandler.handleMessage(msg);
            }
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every fragment in the manager gets the result, not only the visible one, so each page
        // must ignore request codes it did not start.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment f : fragments) {
            f.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These title-bar flags are set before super.onCreate so they are already in place when
        // BaseActivity's onCreate runs.
        setTitleShown(true);
        setSearchVisible(false);
        setLeftVisible(true);
        setRightVisible(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short_ins_report);
        setStatusBarColor(R.color.white);
        setTitleBarBackgroundRes(R.color.white);
        setTitleText("短期险客户告知书");
        setTitleTextColor(getResources().getColor(R.color.ff333333));
        // Binding has to follow setContentView and come before the listener below touches
        // etSearchReportPiece.
        ButterKnife.bind(this);
        etSearchReportPiece.setOnEditorActionListener((v, actionId, event) -> onSearchAction(v, actionId, event));
        layoutLeft.setOnClickListener(v -> onBackClick(v));
        initTabs();
    }

    @Override
    protected void onDestroy() {
        // Cancels any request registered under the report-list URL before the handlers below are
        // dropped.
        HttpManager.getInstance().cancelRequest(ApiUrls.CUS_REPORT_LIST);
        if (pendingHandler != null) {
            // removeCallbacksAndMessages(null) empties everything queued for this handler; the
            // field is then nulled so the activity no longer holds it.
            pendingHandler.removeCallbacksAndMessages(null);
            pendingHandler = null;
        }
        if (processedHandler != null) {
            processedHandler.removeCallbacksAndMessages(null);
            processedHandler = null;
        }
        if (expiredHandler != null) {
            expiredHandler.removeCallbacksAndMessages(null);
            expiredHandler = null;
        }
        super.onDestroy();
    }

    private class ReportPagerAdapter extends FragmentPagerAdapter {

        /**
         * Tab titles; their count fixes the page count, and position i here matches currentTab i
         * and the position given to ShortInsReportFragment.newInstance.
         */
        private String[] titles = {"待处理", "已处理", "已失效"};

        public ReportPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when no fragment for that position is
            // already in the manager, so in normal use this runs once per page.
            return ShortInsReportFragment.newInstance(position);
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
