/*
 * Runs the service-reminder screen: a three-tab pager of fragments plus a title-bar search mode
 * shared by all tabs. The search icon swaps the title for a search box. The Search key or the
 * right icon sends the trimmed text as a what=0 message straight into the handler field that
 * matches currentTab, and Cancel hides the box and sends an empty text the same way. Only the
 * first tab offers the filter popup, whose choice sets searchType and with it the hint and label.
 * Destroying the screen cancels the three list requests and clears and nulls the handlers.
 */
package com.sylarix.mshmobieapp.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.adapter.PopAdapter;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.bean.PopData;
import com.sylarix.mshmobieapp.fragment.CusBirthOfEventRemindItemFragment;
import com.sylarix.mshmobieapp.fragment.PlanningOfEventRemindItemFragment;
import com.sylarix.mshmobieapp.fragment.PolicyManageFragment;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 事件提醒
 */

public class CusEventRemindActivity extends BaseActivity {


    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;

    /**
     * Built on the first call to showFilterPopup and reused on later calls.
     */
    private PopupWindow filterPopup;
    /**
     * Index of the page in view, kept up to date by onPageSelected; it decides which handler
     * receives a search message.
     */
    public int currentTab = 0;
    /**
     * Filter chosen in the popup: 0 product name, 1 policy, 2 customer, matching the types of the
     * PopData items.
     */
    public int searchType = 0;

    /**
     * One handler per tab (0 policy, 1 birth, 2 planning). Searches call handleMessage on them
     * directly, so a message is processed at once on the calling thread instead of being queued.
     */
    public Handler policyHandler;
    public Handler birthHandler;
    public Handler planningHandler;

    /**
     * Read from the launching Intent's "familyNo" extra; each tab fragment gets whatever value it
     * holds when getItem runs.
     */
    public String familyNo;
    /**
     * Last position passed to switchTab; while it is 1, opening search on tab 0 hides the filter
     * selector.
     */
    public int selectedTab = 0;

    private void initViewPager() {
        currentTab = 0;
        // TabLayout follows the pager's adapter changes, so the tabs are built from getPageTitle
        // once the adapter below is set.
        tabLayout.setupWithViewPager(viewPager);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        // A limit of 3 covers the at most two neighbours a page has among three tabs, so all
        // fragments stay alive and keep their state across swipes.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

                currentTab = i;
                // Only the first tab shows the filter selector. For example, with searchType 1 the
                // hint becomes the policy-number text and the label the shorter policy text.
                if (i == 0) {
                    layoutSelected.setVisibility(View.VISIBLE);
                    if (searchType == 0) {
                        etSearch.setHint("产品名称");
                        tvSelected.setText("产品名称");
                    } else if (searchType == 1) {
                        etSearch.setHint("保单号");
                        tvSelected.setText("保单");
                    } else if (searchType == 2) {
                        etSearch.setHint("客户姓名/手机号");
                        tvSelected.setText("客户");
                    }
                } else if (i == 1) {
                    layoutSelected.setVisibility(View.GONE);
                    etSearch.setHint("客户姓名/手机号");
                } else if (i == 2) {
                    etSearch.setHint("客户姓名/手机号码/服务主题");
                    layoutSelected.setVisibility(View.GONE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These flags are set before super.onCreate, so they are already in place when the base
        // class's onCreate runs.
        setTitleShown(true);
        setSearchVisible(false);
        setLeftVisible(true);
        setRightVisible(true);
        setTitleRightTextVisible(false);
        setRightIconVisible(true);
        setRightIcon2Visible(false);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cus_event_planning);

        setStatusBarColor(R.color.white);
        setTitleBarBackgroundRes(R.color.white);
        setTitleText("服务提醒");
        setTitleTextColor(getResources().getColor(R.color.ff333333));
        // Binding must come after setContentView, because the binding looks up tab_layout and
        // view_pager in the content that has just been set.
        ButterKnife.bind(this);
        setRightIconRes(R.drawable.search_icon);
        ivTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layoutSearch.setVisibility(View.VISIBLE);
                ivSearchLeftIcon.setVisibility(View.GONE);
                layoutSelected.setVisibility(View.VISIBLE);
                ivSearchRightIcon.setVisibility(View.VISIBLE);
                tvTitle.setVisibility(View.GONE);
                ivTitleRight.setVisibility(View.GONE);
                tvTitleRight.setVisibility(View.VISIBLE);
                setTitleRightText("取消");
                setTitleRightTextColor(getResources().getColor(R.color.ff999999));
                // Applies the same hint and label rules as onPageSelected, with one extra case:
                // when selectedTab is 1, tab 0 hides the selector and uses the customer hint.
                if (currentTab == 0) {
                    if (searchType == 0) {
                        etSearch.setHint("产品名称");
                        tvSelected.setText("产品名称");
                    } else if (searchType == 1) {
                        etSearch.setHint("保单号");
                        tvSelected.setText("保单");
                    } else if (searchType == 2) {
                        etSearch.setHint("客户姓名/手机号");
                        tvSelected.setText("客户");
                    }
                    if (selectedTab == 1) {
                        layoutSelected.setVisibility(View.GONE);
                        etSearch.setHint("客户姓名/手机号");
                    }
                } else if (currentTab == 1) {
                    layoutSelected.setVisibility(View.GONE);
                    etSearch.setHint("客户姓名/手机号");
                } else if (currentTab == 2) {
                    layoutSelected.setVisibility(View.GONE);
                }
            }
        });
        layoutSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFilterPopup();
            }
        });
        tvTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layoutSearch.setVisibility(View.GONE);
                tvTitle.setVisibility(View.VISIBLE);
                ivTitleRight.setVisibility(View.VISIBLE);
                tvTitleRight.setVisibility(View.GONE);
                // Because the box is cleared first, the message carries an empty text, so the
                // current tab's handler receives an empty query when search closes.
                etSearch.setText("");
                String searchText = etSearch.getText().toString().trim();
                Message message = Message.obtain();
                message.what = 0;
                message.obj = searchText;
                if (currentTab == 0) {
                    policyHandler.handleMessage(message);
                } else if (currentTab == 1) {
                    birthHandler.handleMessage(message);
                } else {
                    planningHandler.handleMessage(message);
                }
            }
        });

        searchType = 0;
        tvSelected.setText("产品名称");
        ivArrow.setImageResource(R.drawable.charge_arrow_down);
        etSearch.setHint("产品名称");
        etSearch.setHintTextColor(getResources().getColor(R.color.ffa7adb4));
        // Makes the keyboard show a Search action, which the listener below turns into a search
        // message.
        etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Returning true consumes the Search action; any other action returns false and
                // falls through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    AppUtils.hideSoftInput(CusEventRemindActivity.this, etSearch);
                    String searchText = etSearch.getText().toString().trim();
                    Message message = Message.obtain();
                    message.what = 0;
                    message.obj = searchText;
                    if (currentTab == 0) {
                        policyHandler.handleMessage(message);
                    } else if (currentTab == 1) {
                        birthHandler.handleMessage(message);
                    } else {
                        planningHandler.handleMessage(message);
                    }
                    return true;
                }
                return false;
            }
        });
        ivSearchRightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.hideSoftInput(CusEventRemindActivity.this, etSearch);
                String searchText = etSearch.getText().toString().trim();
                Message message = Message.obtain();
                message.what = 0;
                message.obj = searchText;
                if (currentTab == 0) {
                    policyHandler.handleMessage(message);
                } else if (currentTab == 1) {
                    birthHandler.handleMessage(message);
                } else {
                    planningHandler.handleMessage(message);
                }
            }
        });
        layoutLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The adapter is set before familyNo is read from the Intent, so the fragments see
        // familyNo only if getItem runs after this method finishes.
        initViewPager();
        familyNo = getIntent().getStringExtra("familyNo");

    }

    /**
     * Lazily builds the filter popup once, then shows it below the search bar with the arrow
     * pointing up. Picking an item sets searchType from the item's type and updates the label and
     * hint; any dismissal points the arrow back down.
     */
    public void showFilterPopup() {
        if (null == filterPopup) {
            View popWindowView = LayoutInflater.from(this).inflate(R.layout.popwindow_layout_common, null);
            ListView listView = (ListView) popWindowView.findViewById(R.id.listview);
            final List<PopData> items = new ArrayList<>();
            items.add(new PopData("产品名称", 0));
            items.add(new PopData("保单", 1));
            items.add(new PopData("客户", 2));
            PopAdapter adapter = new PopAdapter(this, items);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    filterPopup.dismiss();
                    tvSelected.setText(items.get(i).getValue());
                    searchType = items.get(i).getType();
                    if (searchType == 0) {
                        etSearch.setHint("产品名称");
                    } else if (searchType == 1) {
                        etSearch.setHint("保单号");
                    } else if (searchType == 2) {
                        etSearch.setHint("客户姓名/手机号");
                    }
                    ivArrow.setImageResource(R.drawable.charge_arrow_down);
                }
            });
            // The last argument makes the popup focusable, so it takes touches and key presses
            // until it is dismissed.
            filterPopup = new PopupWindow(popWindowView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            filterPopup.setOutsideTouchable(true);
            // A transparent background drawable lets touches outside the popup dismiss it together
            // with setOutsideTouchable.
            filterPopup.setBackgroundDrawable(new ColorDrawable(0));
            filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    filterPopup.dismiss();
                    ivArrow.setImageResource(R.drawable.charge_arrow_down);
                }
            });
        }
        // Showing again while the popup is already open is skipped, so repeated taps do not stack
        // it.
        if (!filterPopup.isShowing()) {
            ivArrow.setImageResource(R.drawable.charge_arrow_up);
            filterPopup.showAsDropDown(layoutSearch, 0, 0, Gravity.LEFT);
        }
    }

    /**
     * Creates the three tab fragments, each built with familyNo, and titles them from tabTitles;
     * the page count is the length of that array.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {

        private String[] tabTitles = new String[]{"保单管家", "生活助手", "行程日历"};

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return PolicyManageFragment.newInstance(familyNo);
            } else if (position == 1) {
                return CusBirthOfEventRemindItemFragment.newInstance(familyNo);
            } else if (position == 2) {
                return PlanningOfEventRemindItemFragment.newInstance(familyNo);
            }
            // getCount returns 3, so the pager only asks for positions 0 to 2 and never reaches
            // this null through normal paging.
            return null;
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
        // Cancels the pending list requests of all three tabs by URL before the screen goes away.
        HttpManager.getInstance().cancelRequest(ApiUrls.RENEWAL_CONT_LIST);
        HttpManager.getInstance().cancelRequest(ApiUrls.CUS_BIRTH_REMIND_URL);
        HttpManager.getInstance().cancelRequest(ApiUrls.PLANNING_REMIND_URL);

        // Pending messages are removed and the field is nulled, so no queued search or callback
        // runs against a destroyed screen.
        if (policyHandler != null) {
            policyHandler.removeCallbacksAndMessages(null);
            policyHandler = null;
        }

        if (birthHandler != null) {
            birthHandler.removeCallbacksAndMessages(null);
            birthHandler = null;
        }

        if (planningHandler != null) {
            planningHandler.removeCallbacksAndMessages(null);
            planningHandler = null;
        }

        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every attached fragment receives every result, including all three tabs kept alive by
        // the offscreen limit, so each must check requestCode itself.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Called with a position to change search mode. It first closes any open search, which sends
     * an empty query to the current tab, and then records the position. With searchType 2, only
     * the hint changes and the label is left as it was.
     */
    public void switchTab(int position) {
        tvTitleRight.performClick();
        selectedTab = position;
        if (position == 0) {
            layoutSelected.setVisibility(View.VISIBLE);
            if (searchType == 0) {
                etSearch.setHint("产品名称");
                tvSelected.setText("产品名称");
            } else if (searchType == 1) {
                etSearch.setHint("保单号");
                tvSelected.setText("保单");
            } else if (searchType == 2) {
                etSearch.setHint("客户姓名/手机号");
            }
        } else {
            layoutSelected.setVisibility(View.GONE);
            etSearch.setHint("客户姓名/手机号");
        }
    }
}
