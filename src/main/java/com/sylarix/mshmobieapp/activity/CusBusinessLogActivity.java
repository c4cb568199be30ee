/*
 * Shows a tabbed pager of customer service logs filtered by an agent code. On creation it binds
 * the views, links the tabs to the pager, reads the stored agent code from preferences and builds
 * the adapter with it. When request 368 returns a non-empty agent code, every attached fragment is
 * removed, a loading dialog is shown and, 200 ms later, a new adapter is built for that code.
 * Results for any other request are passed on to every attached fragment. On destroy, three
 * pending HTTP requests are cancelled by URL.
 */
package com.sylarix.mshmobieapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.bean.SalesStaffDataBean;
import com.sylarix.mshmobieapp.fragment.CusBusinessLogFragment;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.utils.PrefUtils;

import java.util.ArrayList;
import java.util.List;

public class CusBusinessLogActivity extends BaseActivity
{
    private ArrayList<SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean
            .ServiceDepartmentListBean.ServiceDepartmentDTOBean> serviceDepartments;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    private CusBusinessLogPagerAdapter pagerAdapter;
    /**
     * Set only from a result of request 368 and starts empty; the pages built in onCreate use
     * savedAgentCode instead.
     */
    public String agentCode = "";
    public String savedAgentCode;

    /**
     * The agent code is fixed when the adapter is constructed, so showing another agent means
     * building a new adapter.
     */
    class CusBusinessLogPagerAdapter extends FragmentPagerAdapter
    {
        /**
         * The number of titles sets the page count, so with one entry the pager has one tab.
         */
        private String[] titles = {"服务记录"
        };
        private String agentCode;

        public CusBusinessLogPagerAdapter(FragmentManager fm, String agentCode)
        {
            super(fm);
            this.agentCode = agentCode;
        }

        @Override
        public Fragment getItem(int position)
        {
            // Each page is a new fragment created from its position and the captured agent code.
            return CusBusinessLogFragment.newInstance(position, agentCode);
        }

        @Override
        public int getCount()
        {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            return titles[position];
        }
    }

    /**
     * The per-fragment teardown runs only when the list is non-null and non-empty. The loading
     * dialog is shown while the pages are rebuilt for the chosen agent.
     */
    private void resetFragments(String agentCode, String agentName)
    {
        // FragmentPagerAdapter finds existing fragments by tag and reattaches them instead of
        // calling getItem, so fragments built for the old agent code must be removed first, or the
        // old data would keep showing.
        List<Fragment> l = getSupportFragmentManager().getFragments();
        if (l != null && l.size() > 0)
        {
            for (Fragment fragment : l)
            {
                // Each fragment gets its own transaction, committed inside the loop.
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.remove(fragment);
                transaction.commit();
            }

        }

        // commit() only schedules the removals, so the adapter is swapped 200 ms later, after they
        // have run.
        this.showLoadingDialog("", null);
        viewPager.postDelayed(() -> {
            dismissLoadingDialog();
            setupAdapter(agentCode);
        }, 200);
    }

    private void setupAdapter(String agentCode)
    {
        // setAdapter replaces whatever adapter the pager had, so calling this again rebuilds every
        // page for the given code.
        pagerAdapter = new CusBusinessLogPagerAdapter(getSupportFragmentManager(), agentCode);
        ViewGroup pager = viewPager;
        if (pager != null)
        {
            // Clears the page views left by the previous adapter before the new one is attached.
            pager.removeAllViews();
            viewPager.setAdapter(pagerAdapter);
        }
    }

    private void initViewPager()
    {
        // The tabs take their labels from the adapter's page titles.
        this.tabLayout.setupWithViewPager(viewPager);
        this.viewPager.setOffscreenPageLimit(3);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrollStateChanged(int state)
            {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
            }

            @Override
            public void onPageSelected(int position)
            {
            }
        });
    }

    private void onBackClicked(View v)
    {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // 368: result of the agent selection screen
        if (requestCode == 368)
        {
            if (resultCode == RESULT_OK && data != null)
            {
                // A missing or empty code leaves the current pages as they are.
                if (!TextUtils.isEmpty(data.getStringExtra("agentCode")))
                {
                    agentCode = data.getStringExtra("agentCode");
                    String agentName = data.getStringExtra("agentName");

                    resetFragments(agentCode, agentName);
                }
            }
        } else
        {
            // Results for requests started by fragments are passed on here, so each attached
            // fragment sees every such result.
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments)
            {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        setTitleShown(true);
        setSearchVisible(false);
        setLeftVisible(true);
        setTitleRightTextVisible(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cus_business_log);
        setStatusBarColor(R.color.white);
        setTitleBarBackgroundRes(R.color.white);
        setTitleText("客户经营日志");
        setTitleTextColor(getResources().getColor(R.color.ff333333));
        // Binding must follow setContentView so the ids can be found in the inflated layout.
        ButterKnife.bind(this);
        layoutLeft.setOnClickListener(v -> onBackClicked(v));


        initViewPager();

        // If no code has been stored, the pages are built with an empty agent code.
        savedAgentCode = PrefUtils.getString2(this, "user_agent_code", "");

        setupAdapter(savedAgentCode);
    }

    @Override
    protected void onDestroy()
    {
        // Cancelling by URL stops these requests from delivering responses after the activity is
        // gone.
        HttpManager.getInstance().cancelRequest(ApiUrls.SALES_STAFF_URL);
        HttpManager.getInstance().cancelRequest(ApiUrls.CUS_BUSINESS_LOG_URL);
        HttpManager.getInstance().cancelRequest(ApiUrls.SERVICE_RECORD_URL);

        if (serviceDepartments != null)
        {
            serviceDepartments.clear();
            serviceDepartments = null;
        }
        super.onDestroy();
    }
}
