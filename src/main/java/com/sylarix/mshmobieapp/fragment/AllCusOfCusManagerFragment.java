/*
 * Hosts the 全部客户 tab: a ViewPager of two AllCusOfCusManagerDetailFragment lists tied to a
 * TabLayout, a search box and filter dialog, and an A-Z side bar. Page changes update currentTab,
 * which decides where search and filter messages go and which adapter and layout manager the side
 * bar scrolls. The public handler, layout manager and adapter fields stay null until set, and
 * while they are null the matching actions do nothing.
 */
package com.sylarix.mshmobieapp.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sylarix.mshmobieapp.activity.CusManagerActivity;
import com.sylarix.mshmobieapp.adapter.CustomerAdapter;
import com.sylarix.mshmobieapp.base.BaseFragment;
import com.sylarix.mshmobieapp.view.CustomerFilterDialog;
import com.sylarix.mshmobieapp.view.QuickSideBarTipsItemView;
import com.sylarix.mshmobieapp.view.QuickSideBarView;
import com.sylarix.mshmobieapp.view.callback.OnQuickSideBarTouchListener;
import com.sylarix.msinsurance.R;

/**
 * 客户管理 "全部客户" tab: the ZhiShi / QianZai lists (AllCusOfCusManagerDetailFragment), the search
 * box and the filter dialog, both sent to the shown list's handler, and the A-Z side bar.
 */
public class AllCusOfCusManagerFragment extends BaseFragment {

    public int currentTab = 0;//0-ZhiShi客户 1-QianZai客户
    // Each child list registers these in its initViews and refreshAdapter.
    public Handler firstTabHandler;
    public Handler secondTabHandler;
    public LinearLayoutManager firstTabLayoutManager;
    public LinearLayoutManager secondTabLayoutManager;
    public CustomerAdapter firstTabAdapter;
    public CustomerAdapter secondTabAdapter;

    /**
     * Its length sets the page count, so adding a title adds a page whose index reaches
     * newInstance.
     */
    private String[] titles = {"正式客户", "潜在客户"};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_all_cus_of_cusmanager, container, false);
        ViewPager viewPager = rootView.findViewById(R.id.view_pager_cus);
        TabLayout tabLayout = rootView.findViewById(R.id.tab_layout_cus);
        // Child fragment manager, so the lists are nested in this fragment; getItem runs only for
        // pages not already created.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return AllCusOfCusManagerDetailFragment.newInstance(position);
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentTab = position;
                // Adding a customer is offered on the QianZai list only.
                ((CusManagerActivity) getActivity()).ivTitleRight.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            }
        });

        final EditText etSearch = rootView.findViewById(R.id.et_search_cus);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key is handled and consumed; other actions return false so the
                // default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Trimmed text is sent even when empty, so the list gets an empty keyword.
                    sendToCurrentTab(0, etSearch.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        rootView.findViewById(R.id.layout_cus_filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CustomerFilterDialog.Builder(getActivity()).setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Forwards the tag the dialog set on the confirm view, unchanged, as the
                        // message object.
                        sendToCurrentTab(1, view.getTag());
                    }
                }).build().show();
            }
        });

        final QuickSideBarTipsItemView tipsView = rootView.findViewById(R.id.quickSideBarTipsItemView);
        QuickSideBarView sideBarView = rootView.findViewById(R.id.quickSideBarView);
        sideBarView.setOnQuickSideBarTouchListener(new OnQuickSideBarTouchListener() {
            @Override
            public void onEnabledChanged(boolean enabled) {
                // Tip bubble follows the side bar's enabled state.
                tipsView.setVisibility(enabled ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onProgress(String letter, int index, float y) {
                tipsView.setText(letter);
                CustomerAdapter adapter = currentTab == 0 ? firstTabAdapter : secondTabAdapter;
                LinearLayoutManager layoutManager = currentTab == 0 ? firstTabLayoutManager : secondTabLayoutManager;
                // A negative position means no entry for that letter: a letter Z with no Z
                // customers gives -1 and the list stays put. findPosition is called twice.
                if (adapter != null && layoutManager != null && adapter.findPosition(letter) >= 0) {
                    // Offset 0 puts the letter's first entry at the top of the list.
                    layoutManager.scrollToPositionWithOffset(adapter.findPosition(letter), 0);
                }
            }
        });
        return rootView;
    }

    /**
     * what 0 = 搜索（关键字），1 = 筛选（CustomerFilterDialog 的 Map）
     */
    private void sendToCurrentTab(int what, Object obj) {
        // Null until the current child registers its handler, and in that case the search or
        // filter is dropped.
        Handler handler = currentTab == 0 ? firstTabHandler : secondTabHandler;
        if (handler != null) {
            // obtainMessage takes a pooled Message with what and obj set, and the child's handler
            // runs it on the looper it was created with.
            handler.sendMessage(handler.obtainMessage(what, obj));
        }
    }
}
