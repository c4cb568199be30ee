/*
 * Hosts a search box above five tabbed fragment pages and routes each submitted search to the page
 * currently shown. Pages come from TabPagerAdapter, one CusToIntroduceItemFragment per position,
 * and a page-change listener keeps currentTabIndex in step with the pager. The five public Handler
 * fields are shared state: this class never assigns them, but it calls the one matching
 * currentTabIndex with a message whose what is 0 and whose obj is the trimmed query.
 * onActivityResult forwards results to every attached fragment, and onDestroy cancels two requests
 * and clears the handlers before the base teardown.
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
import com.sylarix.mshmobieapp.fragment.CusToIntroduceItemFragment;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.utils.AppUtils;

import java.util.List;

/**
 * Customer to Introduce Activity
 */
public class CusToIntroduceActivity extends BaseActivity {
    
    @BindView(R.id.et_search_introduce)
    EditText etSearchIntroduce;
    
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    
    private TabPagerAdapter pagerAdapter;
    /**
     * Index of the selected page, 0 to 4; reset in setupTabs, updated by onPageSelected, and read
     * when a search is submitted.
     */
    public int currentTabIndex = 0;
    
    // Handlers for each tab
    public Handler tab0Handler;
    public Handler tab1Handler;
    public Handler tab2Handler;
    public Handler tab3Handler;
    public Handler tab4Handler;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleShown(true);
        setSearchVisible(false);
        setLeftVisible(true);
        setRightVisible(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cus_to_introduce);
        
        setStatusBarColor(R.color.white);
        setTitleBarBackgroundRes(R.color.white);
        setTitleText("转介绍");
        setTitleTextColor(getResources().getColor(R.color.ff333333));

        // Binding comes after setContentView because the three @BindView fields are looked up in
        // the inflated layout; using them before this line would hit null.
        ButterKnife.bind(this);

        etSearchIntroduce.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Hide keyboard
                    AppUtils.hideSoftInput(CusToIntroduceActivity.this, etSearchIntroduce);
                    
                    // Dispatch message to current tab's handler
                    String content = etSearchIntroduce.getText().toString().trim();
                    Message msg = Message.obtain();
                    msg.what = 0;
                    msg.obj = content;
                    
                    // handleMessage is called directly rather than through sendMessage, so the tab
                    // handles the query at once on this thread and the message is never queued.
                    // Any index above 3 falls to tab4Handler, for example position 4.
                    if (currentTabIndex == 0) {
                        tab0Handler.handleMessage(msg);
                    } else if (currentTabIndex == 1) {
                        tab1Handler.handleMessage(msg);
                    } else if (currentTabIndex == 2) {
                        tab2Handler.handleMessage(msg);
                    } else if (currentTabIndex == 3) {
                        tab3Handler.handleMessage(msg);
                    } else {
                        tab4Handler.handleMessage(msg);
                    }
                    // Returning true consumes the search action so the editor skips its default
                    // handling.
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

        // Setup ViewPager with TabLayout
        setupTabs();
    }
    
    /**
     * Setup ViewPager and connect to TabLayout
     */
    private void setupTabs() {
        currentTabIndex = 0;
        // The tab strip takes its labels from getPageTitle, so the number of tabs equals the five
        // titles in the adapter.
        tabLayout.setupWithViewPager(viewPager);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        
        // Track the selected tab
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            
            @Override
            public void onPageSelected(int position) {
                currentTabIndex = position;
            }
            
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
    
    /**
     * Pager Adapter for Customer to Introduce
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        /**
         * The array length fixes the page count, and each position 0 to 4 indexes both a title and
         * the fragment created for it.
         */
        private String[] tabTitles = {"待录入", "待回复", "已确认", "已拒绝", "已失效"};
        
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        
        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment exists yet for the position,
            // so swiping back does not create a new instance.
            return CusToIntroduceItemFragment.newInstance(position);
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

    /**
     * Get the search input EditText for child fragments
     */
    public EditText getSearchInput() {
        return etSearchIntroduce;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forward to fragments
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Every attached fragment receives each result, including pages not on screen, so
        // fragments must tell their own requests apart by requestCode.
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
    
    @Override
    protected void onDestroy() {
        // Cancel pending requests
        HttpManager.getInstance().cancelRequest(ApiUrls.INTRODUCE_LIST_URL);
        // Both requests are cancelled by their URL key so no reply arrives for fragments being
        // torn down.
        HttpManager.getInstance().cancelRequest(ApiUrls.INTRODUCE_SEARCH_URL);
        
        // Clean up handlers
        if (tab0Handler != null) {
            // A null token removes every pending message and runnable of the handler before the
            // field is cleared.
            tab0Handler.removeCallbacksAndMessages(null);
            tab0Handler = null;
        }
        if (tab1Handler != null) {
            tab1Handler.removeCallbacksAndMessages(null);
            tab1Handler = null;
        }
        if (tab2Handler != null) {
            tab2Handler.removeCallbacksAndMessages(null);
            tab2Handler = null;
        }
        if (tab3Handler != null) {
            tab3Handler.removeCallbacksAndMessages(null);
            tab3Handler = null;
        }
        if (tab4Handler != null) {
            tab4Handler.removeCallbacksAndMessages(null);
            tab4Handler = null;
        }
        
        super.onDestroy();
    }
}
