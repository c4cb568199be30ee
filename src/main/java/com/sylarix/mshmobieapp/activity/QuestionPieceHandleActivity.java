/*
 * Lists problem items to be handled in a three-tab pager (pending, processed, expired) under a
 * search box. A page-change listener keeps currentPage equal to the selected tab. The keyboard's
 * search action sends the trimmed text, as a what = 0 Message, straight to whichever of the three
 * public Handler fields matches currentPage. The class never assigns these handlers; it reads them
 * when searching, and in onDestroy it cancels the list request and clears them. Activity results
 * are forwarded to every attached fragment.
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
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.fragment.QuestionPieceHandleItemFragment;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.msinsurance.R;

import java.util.List;

public class QuestionPieceHandleActivity extends BaseActivity {

    @BindView(R.id.et_search_question_piece)
    EditText etSearchQuestionPiece;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    private QuestionPieceHandlePagerAdapter pagerAdapter;
    /**
     * Selected tab index, 0 to 2, reset to 0 when the pager is set up; it decides which handler
     * receives a search.
     */
    public int currentPage = 0;
    /**
     * Search receivers for tabs 0, 1 and 2; nothing in this class assigns them, and onDestroy
     * removes their queued work and nulls them.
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
        setContentView(R.layout.activity_question_piece_handle);
        setStatusBarColor(R.color.white);
        setTitleBarColor(R.color.white);
        setTitleText("问题件处理");
        setTitleTextColor(getResources().getColor(R.color.ff333333));

        // Must come after setContentView, since the three required views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);

        etSearchQuestionPiece.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed (true); every other editor action returns
                // false and keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    AppUtils.hideSoftKeyboard(QuestionPieceHandleActivity.this,etSearchQuestionPiece);
                    // Trimming means "  abc " is searched as "abc", and an all-blank box sends the
                    // empty string.
                    String etString = etSearchQuestionPiece.getText().toString().trim();
                    Message msg = Message.obtain();
                    msg.what = 0; //传输命令为：过滤、搜索
                    msg.obj = etString;
                    //搜索
                    if (currentPage == 0) {//待处理
                        // Calling handleMessage directly processes the message immediately on the
                        // UI thread rather than posting it; any currentPage outside 0 to 2 sends
                        // nothing.
                        pendingHandler.handleMessage(msg);
                    }else if (currentPage == 1) {//已处理
                        processedHandler.handleMessage(msg);
                    }else if (currentPage == 2) {//已失效
                        expiredHandler.handleMessage(msg);
                    }
                    return true;
                }
                return false;
            }
        });
        layoutLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        setupViewPager();
    }

    private void setupViewPager() {
        currentPage = 0;
        // Linking first lets the tab strip pick up the adapter set below and take its tab texts
        // from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        // With three pages, a limit of 3 keeps all of their fragments alive at any position rather
        // than only the neighbours.
        viewPager.setOffscreenPageLimit(3);
        pagerAdapter = new QuestionPieceHandlePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // onPageSelected is the only callback with a body; it keeps currentPage in step with the
        // visible tab.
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
        // Each attached fragment gets every result, so filtering by requestCode is left to the
        // fragments.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment f : fragments) {
            f.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 适配器
     */
    class QuestionPieceHandlePagerAdapter extends FragmentPagerAdapter {
        /**
         * The array length fixes the page count at three, in the order pending, processed,
         * expired.
         */
        private String[] tabTitles = new String[]{"待处理","已处理","已失效"};

        public QuestionPieceHandlePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Called only for a position that has no fragment yet; the position is passed so the
            // fragment knows which tab it shows.
            return QuestionPieceHandleItemFragment.newInstance(position);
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
        // The cancel uses ApiUrls.QUESTION_PIECE_LIST as its tag, so only requests registered
        // under that tag are stopped.
        HttpManager.getInstance().cancelRequest(ApiUrls.QUESTION_PIECE_LIST);
        if(pendingHandler != null){
            // Passing null removes every pending message and callback of this handler before it is
            // dropped.
            pendingHandler.removeCallbacksAndMessages(null);
            pendingHandler = null;
        }
        if(processedHandler != null){
            processedHandler.removeCallbacksAndMessages(null);
            processedHandler = null;
        }
        if(expiredHandler != null){
            expiredHandler.removeCallbacksAndMessages(null);
            expiredHandler = null;
        }
        super.onDestroy();
    }
}
