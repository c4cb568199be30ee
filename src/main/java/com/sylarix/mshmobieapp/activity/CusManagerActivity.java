/*
 * Presents a two-page customer screen, an AllCusOfCusManagerFragment and a
 * GuestOfCusManagerFragment, in a ViewPager linked to a TabLayout. onCreate configures the title
 * bar, binds the views and wires the right icon to a customer-detail web page and the left area to
 * finish. It then builds the pager. The right icon starts hidden and becomes visible only when
 * page 0 is selected and that fragment's currentTab is nonzero. Activity results are passed on to
 * every fragment the support manager holds.
 */
package com.sylarix.mshmobieapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.fragment.AllCusOfCusManagerFragment;
import com.sylarix.mshmobieapp.fragment.GuestOfCusManagerFragment;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.msinsurance.R;

import java.util.List;

public class CusManagerActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.view_pager)
    ViewPager viewPager;


    private CusManagerPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleBarVisible(true);
        setTitleDividerVisible(false);
        setLeftLayoutVisible(true);
        setRightLayoutVisible(true);
        setLeftTextVisible(false);
        setRightImageVisible(true);
        setRightTextVisible(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cus_manager);
        setStatusBarColorRes(R.color.white);
        setTitleBarBackgroundRes(R.color.white);
        setTitleText("客户管理");
        setTitleTextColor(getResources().getColor(R.color.ff333333));
        // ButterKnife.bind fills the @BindView fields from the content view, so it must run after
        // setContentView and before tabLayout or viewPager are used.
        ButterKnife.bind(this);
        setRightImageRes(R.drawable.add_cus_icon);
        ivTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCustomerDetail();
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

    /**
     * 打开 -> 我的客户详情
     */
    public void openCustomerDetail() {
        // Being static, this flag stays true for any later WebViewActivity until other code resets
        // it.
        WebViewActivity.fromCustomerManager = true;
        AppUtils.openWebView(CusManagerActivity.this,"", AppUtils.getWebUrl("customerDetail"), true);
    }

    private void setupViewPager() {

        // 初始化右上角图片文件
        ivTitleRight.setVisibility(View.GONE);

        //关联TabLayout和viewPager
        tabLayout.setupWithViewPager(viewPager);

        // tabLayout is linked before the adapter exists; this works because TabLayout listens for
        // adapter changes on the pager and rebuilds its tabs from getPageTitle. A limit of 3 keeps
        // up to three pages on each side alive, so both pages stay created.
        viewPager.setOffscreenPageLimit(3);
        pagerAdapter = new CusManagerPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    //全部客户
                    AllCusOfCusManagerFragment fragment = (AllCusOfCusManagerFragment) getSupportFragmentManager().getFragments().get(0);
                    // The first fragment in the manager's list is taken as the page-0 fragment,
                    // and its currentTab decides the icon: 0 hides it and any other value shows
                    // it.
                    if (fragment.currentTab == 0) {
                        ivTitleRight.setVisibility(View.GONE);
                    } else {
                        ivTitleRight.setVisibility(View.VISIBLE);
                    }
                } else {
                    //访客
                    ivTitleRight.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every fragment receives every result and has to filter by requestCode itself.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    class CusManagerPagerAdapter extends FragmentPagerAdapter {

        private String[] pageTitles = {"全部客户", "访客"};

        public CusManagerPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions other than 0 and 1 return null; getCount keeps the pager within those two.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    //全部客户
                    fragment = new AllCusOfCusManagerFragment();
                    break;
                case 1:
                    //访客
                    fragment = new GuestOfCusManagerFragment();
                    break;
                default:
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // The title array's length fixes the page count at two, so getItem and getPageTitle
            // must cover each index below it.
            return pageTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles[position];
        }
    }

}
