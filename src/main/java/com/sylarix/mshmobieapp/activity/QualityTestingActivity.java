/*
 * Shows the electronic-insurance quality-check problem items in a three-tab pager (pending,
 * processed, expired), with one search box above it. A page-change listener keeps currentPage in
 * step with the selected tab. The keyboard's search action wraps the trimmed query in a Message
 * and hands it to whichever of the three public Handler fields matches currentPage. The class
 * never assigns those handlers; it reads them when searching and clears them in onDestroy.
 * Activity results are passed on to every attached fragment.
 */
package com.sylarix.mshmobieapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.fragment.QualityTestingFragment;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.msinsurance.R;

import java.util.List;

/**
 * 电子投保质检问题件
 */
public class QualityTestingActivity extends BaseActivity {

    @BindView(R.id.et_search_question_piece)
    EditText etSearchQuestionPiece;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Index of the selected tab, 0 to 2; it picks which handler a search goes to, and
     * setupViewPager resets it to 0 to match the pager's first page.
     */
    public int currentPage = 0;
    /**
     * Search receivers for tabs 0, 1 and 2; this class never assigns them, only reads them in the
     * search listener and nulls them in onDestroy.
     */
    public Handler pendingHandler;
    public Handler processedHandler;
    public Handler expiredHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setShowTitleBar(true);
        setShowRightText(false);
        setShowBack(true);
        setShowRightImage(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quality_testing);
        setStatusBarColor(R.color.white);
        setTitleBarColor(R.color.white);
        setTitleText("电子投保质检问题件");
        setTitleTextColor(getResources().getColor(R.color.ff333333));

        // Binding must follow setContentView, because the required views are looked up in the
        // inflated layout and a missing one makes binding fail.
        ButterKnife.bind(this);

        // Only the IME search action is handled; returning true consumes it, while any other
        // action returns false and keeps the editor's default behaviour.
        etSearchQuestionPiece.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                AppUtils.hideSoftKeyboard(this, etSearchQuestionPiece);
                // The query is trimmed, so "  abc " is sent as "abc", and a blank box sends the
                // empty string.
                String etString = etSearchQuestionPiece.getText().toString().trim();
                // A pooled Message carries the command in what and the query text in obj.
                Message msg = Message.obtain();
                msg.what = 0; //传输命令为：过滤、搜索
                msg.obj = etString;
                //搜索
                if (currentPage == 0) {//待处理
                    // handleMessage is called directly, so the message is processed at once on the
                    // UI thread instead of being queued on the handler's looper; a currentPage
                    // outside 0 to 2 sends nothing.
                    pendingHandler.handleMessage(msg);
                } else if (currentPage == 1) {//已处理
                    processedHandler.handleMessage(msg);
                } else if (currentPage == 2) {//已失效
                    expiredHandler.handleMessage(msg);
                }
                return true;
            }
            return false;
        });
        layoutLeft.setOnClickListener(v -> onBackClick(v));

        setupViewPager();
    }

    private void onBackClick(View view) {
        finish();
    }

    private void setupViewPager() {
        currentPage = 0;
        // The tab strip follows the pager's adapter, so its tabs are built from getPageTitle once
        // the adapter is set below.
        tabLayout.setupWithViewPager(viewPager);
        // A limit of 3 with only 3 pages keeps every tab's fragment alive while swiping, instead
        // of the default of one page on each side.
        viewPager.setOffscreenPageLimit(3);
        QualityTestingPagerAdapter mAdapter = new QualityTestingPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);
        // Only onPageSelected does anything: it records the tab so that later searches go to that
        // tab's handler.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every attached fragment receives every result, so each one must check requestCode to
        // pick out its own.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment f : fragments) {
            f.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 适配器
     */
    private class QualityTestingPagerAdapter extends FragmentPagerAdapter {
        /**
         * Three titles fix the page count at three and map positions 0, 1 and 2 to pending,
         * processed and expired.
         */
        private String[] tabTitles = new String[]{"待处理", "已处理", "已失效"};

        public QualityTestingPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment exists yet for the position;
            // the index tells the new fragment which tab it serves.
            return QualityTestingFragment.newInstance(position);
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
        // Pending quality-check requests are cancelled before the handlers are dropped.
        HttpManager.getInstance().cancelRequest(ApiUrls.QUALITY_TESTING_TAG);
        // removeCallbacksAndMessages(null) drops every queued message and runnable of the handler
        // before the reference is released.
        if (pendingHandler != null) {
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
}
