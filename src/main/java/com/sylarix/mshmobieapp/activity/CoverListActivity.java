/*
 * Shows four tabs over a ViewPager, where each page is a CoverListItemFragment built from its tab
 * index. A title-bar icon opens CoverSearchActivity, and the left title area closes the screen.
 * onCreate sets the title-bar flags first, then the layout, then the ButterKnife binding, and then
 * the pager. Any activity result is passed on to the fragments held by the support
 * FragmentManager, so the pages handle results themselves.
 */
package com.sylarix.mshmobieapp.activity;

import android.content.Context;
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
import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.fragment.CoverListItemFragment;

/**
 * 次年重投主界面
 */

public class CoverListActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private CoverListPagerAdapter pagerAdapter;

    /** 将结果分发给所有子 Fragment */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each fragment gets every result, whatever its request code, so each fragment has to
        // filter by code on its own.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            f.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setTitleShown(true);
        setSearchVisible(false);
        setLeftVisible(true);
        setRightVisible(true);
        setTitleRightTextVisible(false);
        setRightIconVisible(true);
        setRightIcon2Visible(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cover_list);
        setStatusBarColor(R.color.white);
        setTitleBarBackgroundRes(R.color.white);
        setTitleText("次年重投");
        setTitleTextColor(getResources().getColor(R.color.ff333333));
        // Binding must follow setContentView, because tab_layout and view_pager are looked up in
        // the inflated layout; until then tabLayout and viewPager are null.
        ButterKnife.bind(this);

        setRightIconRes(R.drawable.search_icon);
        ivTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CoverListActivity.this, CoverSearchActivity.class));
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

        // The TabLayout is linked before the adapter is set; it picks up the adapter change and
        // builds one tab for each page title.
        tabLayout.setupWithViewPager(viewPager);
        pagerAdapter = new CoverListPagerAdapter(getSupportFragmentManager(), this);
        // With four pages, a limit of 3 keeps every page alive from any position, so switching
        // tabs never destroys a fragment or its list.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);

    }

    /**
     * The page count and page titles both come from titles, so adding a title adds a page that
     * CoverListItemFragment must also handle by index.
     */
    class CoverListPagerAdapter extends FragmentPagerAdapter {

        private String[] titles = new String[] {
                "待申请",//0
                "待处理",//1
                "已完成",//2
                "已失效" //3
        };

        public CoverListPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment exists yet for the position;
            // the index 0 to 3 follows the order of titles.
            return CoverListItemFragment.newInstance(position);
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
