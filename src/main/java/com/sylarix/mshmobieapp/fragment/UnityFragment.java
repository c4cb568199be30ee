/*
 * Shows four tabbed pages inside a pull-to-refresh layout. The inner TabPagerAdapter supplies
 * UnityItemDetailFragment pages 0 to 3 to a ViewPager, which is linked to a TabLayout that takes
 * its labels from the adapter. onCreateView inflates and binds the layout once, runs initViews,
 * and returns the same root view on later calls. The refresh and load-more callbacks only end
 * their animations after a delay, and the bindings are released in onDestroy.
 */
package com.sylarix.mshmobieapp.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.sylarix.mshmobieapp.base.BaseFragment;
import com.sylarix.mshmobieapp.view.CustomRefreshHeader;
import com.sylarix.msinsurance.R;

public class UnityFragment extends BaseFragment {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;


    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.layout_head)
    LinearLayout layoutHead;
    private TabPagerAdapter pagerAdapter;
    Unbinder unbinder;
    private View rootView;

    private void initViews() {
        setViewHeightToScreen(layoutHead);
        // The child fragment manager makes the tab pages children of this fragment, so their
        // lifecycle follows it.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), getActivity());
        viewPager.setAdapter(pagerAdapter);
        // Tab labels come from getPageTitle, so the titles array sets the text of each tab.
        tabLayout.setupWithViewPager(viewPager);
        // With 4 pages and a limit of 3, every page is in range of whichever page is selected.
        // From page 0, pages 1 to 3 are kept, so no page is torn down while switching tabs.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
            }
        });


        /**
         * 设置Refresh的HeaderView.
         */
        mRefreshLayout.setRefreshHeader(new CustomRefreshHeader(getActivity()));
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // The refresh callback makes no request; it calls finishRefresh() on the layout 2000 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // onDestroy nulls mRefreshLayout through the unbinder, so this check
                        // covers the delayed runnable firing after the fragment is destroyed.
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishRefresh();
                        }
                    }
                }, 2000);

            }
        });
        // Load-more is switched off, so the footer and load-more listener below only take effect
        // if it is enabled again.
        mRefreshLayout.setEnableLoadMore(false);
        ClassicsFooter footer = new ClassicsFooter(getActivity());
        footer.setFinishDuration(0);
        mRefreshLayout.setRefreshFooter(footer);
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Another fixed 2000 ms delay before finishLoadMore() is called.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshLayout.finishLoadMore();
                }
            }, 2000);

        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        /**
         * 状态机防止onCreateView重新创建，判断rootView是否为null
         */
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_unity, container, false);
            // Binding and initViews run only together with the first inflation, so listeners and
            // the pager adapter are not created twice.
            unbinder = ButterKnife.bind(this, rootView);
            initViews();
        }

        // A reused root view may still sit in an earlier container. It is detached first because
        // Android will not add a view that already has a parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
            // Nulling the unbinder stops a second onDestroy from calling unbind again, which would
            // throw IllegalStateException.
            unbinder = null;
        }
        super.onDestroy();
    }


    @Override
    public void onResume() {
        if (isNetworkAvailable()) {
            loadData();
        }

        super.onResume();
    }

    private void loadData() {
    }


    /**
     * getItem creates the pages and getPageTitle labels them; together with getCount, both cover
     * positions 0 to 3.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {

        private String[] titles = {"理念", "获客", "产品", "签单"};

        public TabPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each position maps to the page of the same index, for example position 2 to
            // newInstance(2). getCount keeps the pager from asking for any other position.
            switch (position) {

                 case 0:
                    return UnityItemDetailFragment.newInstance(0);

                case 1:
                    return UnityItemDetailFragment.newInstance(1);

                case 2:
                    return UnityItemDetailFragment.newInstance(2);

                case 3:
                    return UnityItemDetailFragment.newInstance(3);
            }
            return null;

        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            // This count must match the length of titles and the cases in getItem, because
            // getPageTitle indexes titles directly.
            return 4;
        }
    }

}
