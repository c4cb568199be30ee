/*
 * Shows a screen with a title bar and a three-tab pager of free-insurance lists, with a search
 * icon and a back button. onCreate sets the title-bar flags, inflates the layout, binds the views,
 * and wires the search icon to open FreeInsureListSearchActivity and the back area to finish. It
 * then calls setupViewPager, which attaches FreeInsureTabAdapter. onActivityResult passes every
 * result to all fragments the support manager holds, so the pages can react to screens they
 * started.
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
import com.sylarix.mshmobieapp.fragment.FreeInsureFragment0;

/**
 * 赠险清单
 */
public class FreeInsureListActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private FreeInsureTabAdapter pagerAdapter;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every fragment gets the same requestCode, resultCode and data, so each page must check
        // the codes itself to tell whether the result is meant for it.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These flags are set before super.onCreate, so the base class's own onCreate already sees
        // them.
        setTitleShown(true);  // 显示标题
        setSearchVisible(false);  // 不显示搜索框
        setLeftVisible(true); // 显示返回图标
        setRightVisible(true);   // 显示右边
        setTitleRightTextVisible(false);
        setRightIconVisible(true);  // 显示右边图标
        setRightIcon2Visible(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_insure_list);
        setStatusBarColor(R.color.white);
        setTitleBarBackgroundRes(R.color.white);
        setTitleText("赠险清单");
        setTitleTextColor(getResources().getColor(R.color.ff333333));
        // bind must come after setContentView, because it looks the views up in the inflated
        // layout; tabLayout and viewPager are null until it runs.
        ButterKnife.bind(this);
        setRightIconRes(R.drawable.search_icon);

        // ivTitleRight and layoutLeft are inherited from BaseActivity and are not bound in this
        // class.
        ivTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FreeInsureListActivity.this, FreeInsureListSearchActivity.class));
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // viewpager adapter
    class FreeInsureTabAdapter extends FragmentPagerAdapter {

        /**
         * The length of this array fixes the page count at three, so getItem and getPageTitle only
         * ever receive positions 0 to 2.
         */
        private String[] titles = {"待领取", "已领取", "已失效"};

        public FreeInsureTabAdapter(FragmentManager fm, Context context) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when the manager has no fragment for that
            // position, so newInstance runs once per tab and the position tells each page which
            // list it shows.
            return FreeInsureFragment0.newInstance(position);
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

    private void setupViewPager() {
        // The TabLayout is linked before the adapter is set, so it fills its three tabs from
        // getPageTitle as soon as setAdapter runs.
        tabLayout.setupWithViewPager(viewPager);
        pagerAdapter = new FreeInsureTabAdapter(getSupportFragmentManager(), this);
        // With three pages, any page has at most two neighbours, so a limit of 3 keeps all pages
        // alive and none is rebuilt when the user switches tabs.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
    }

}
