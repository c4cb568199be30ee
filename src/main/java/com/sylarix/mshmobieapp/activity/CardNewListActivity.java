/*
 * Shows the self-service card screens as two pager tabs, a card list and card management, and
 * routes search queries to whichever tab is current. onCreate picks a layout from the changeStyle
 * preference, builds the pager in setupViews, and wires the search input, clear icon and search
 * button. Each query is wrapped in a Message and handed directly to listHandler or managerHandler,
 * depending on currentPage. Activity results are forwarded to every fragment, and onDestroy
 * cancels the three card requests and empties both handlers.
 */
package com.sylarix.mshmobieapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.sylarix.mshmobieapp.fragment.CardListItemFragment;
import com.sylarix.mshmobieapp.fragment.CardManagerFragment;
import com.sylarix.mshmobieapp.global.APPApplication;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.PrefUtils;

/**
 * 自助卡单列表页
 */
public class CardNewListActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.ll_search_layout)
    LinearLayout llSearchLayout;

    private ImageView clearButton;
    private TextView searchButton;
    private EditText searchInput;

    private CardPagerAdapter pagerAdapter;
    /**
     * Selected tab index. A search goes to listHandler when it is 0 and to managerHandler for any
     * other value.
     */
    public int currentPage = 0;
    /**
     * Public handlers that receive search messages. onDestroy empties their queues and sets both
     * to null.
     */
    public Handler listHandler;
    public Handler managerHandler;
    /**
     * Last submitted query. It is refreshed from the input on each search, not on every keystroke.
     */
    private String keyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setTitleShown(true);
        setSearchVisible(false);
        setLeftVisible(true);
        setRightVisible(false);
        setTitleRightTextVisible(false);
        setRightIconVisible(true);
        setRightIcon2Visible(false);

        super.onCreate(savedInstanceState);
        // The changeStyle flag, false when unset, selects the big-style layout. Both layouts must
        // contain the ids looked up below.
        if (PrefUtils.getBoolean2(APPApplication.getAppContext(), "changeStyle", false)) {
            setContentView(R.layout.activity_card_new_list_big);
        } else {
            setContentView(R.layout.activity_card_new_list);
        }
        setStatusBarColor(R.color.white);
        setTitleBarBackgroundRes(R.color.white);
        setTitleText("自助卡单");
        setTitleTextColor(getResources().getColor(R.color.ff333333));
        ButterKnife.bind(this);

        layoutLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setupViews();

        // The search bar is hidden straight after setup, but its listeners below are still wired.
        llSearchLayout.setVisibility(View.GONE);

        searchInput = findViewById(R.id.et_search_free_insure);
        clearButton = findViewById(R.id.iv_del);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchInput.setText("");
            }
        });
        searchButton = findViewById(R.id.tv_search);
        searchButton.setEnabled(false);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text shows the clear icon and enables the search button. For example,
                // deleting the last character hides the icon and disables the button again.
                if (!TextUtils.isEmpty(s.toString())) {
                    clearButton.setVisibility(View.VISIBLE);
                    searchButton.setEnabled(true);
                } else {
                    clearButton.setVisibility(View.GONE);
                    searchButton.setEnabled(false);
                }
            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // UNSPECIFIED is accepted as well as SEARCH, so an Enter key that reports no
                // action also submits, even with empty text.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    //点击键盘搜索
                    keyword = searchInput.getText().toString();
                    AppUtils.hideSoftInput(CardNewListActivity.this,searchInput);
                    // handleMessage is called directly instead of sending the message, so the
                    // tab's search runs at once on this thread and nothing is queued. The message
                    // carries what=0 and the keyword in obj.
                    Message msg = Message.obtain();
                    msg.what = 0;
                    msg.obj = keyword;
                    if (currentPage == 0) {
                        listHandler.handleMessage(msg);
                    } else {
                        managerHandler.handleMessage(msg);
                    }
                    return true;
                }
                return false;
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyword = searchInput.getText().toString();
                AppUtils.hideSoftInput(CardNewListActivity.this,searchInput);
                // Passing SEARCH routes the button through the editor listener above, so both
                // paths dispatch the same way; that listener reads the keyword again.
                searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every fragment held by the support FragmentManager gets each result whatever its request
        // code, so each fragment must filter by code itself.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            f.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 设置处理
     */
    private void setupViews() {
        // Reset to 0 to match the pager's first page, because onPageSelected does not fire for
        // that page.
        currentPage = 0;

        // setupWithViewPager is called before setAdapter. TabLayout follows the pager's adapter,
        // so the tabs are built from getPageTitle once the adapter is set.
        tabLayout.setupWithViewPager(viewPager);
        pagerAdapter = new CardPagerAdapter(getSupportFragmentManager());
        // A limit of 3 is more than the two pages, so both tab fragments stay alive once created.
        viewPager.setOffscreenPageLimit(3);

        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * 适配器
     */
    class CardPagerAdapter extends FragmentPagerAdapter {
        /**
         * The titles fix the page count at two: position 0 is the list tab and position 1 the
         * manager tab.
         */
        private String[] titles = {"卡单列表", "卡单管理"};

        public CardPagerAdapter(FragmentManager f) {
            super(f);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions other than 0 and 1 give null, but getCount keeps them from ever being
            // requested.
            Fragment result = null;
            if (position == 0) {
                result = CardListItemFragment.newInstance(position);
            } else if (position == 1) {
                result = CardManagerFragment.newInstance(position);
            }
            return result;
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

    @Override
    protected void onDestroy() {
        // Card requests still in flight are cancelled by their URL tags before super.onDestroy.
        // Both handlers are then emptied and dropped.
        HttpManager.getInstance().cancelRequest(ApiUrls.CARD_LIST_URL);
        HttpManager.getInstance().cancelRequest(ApiUrls.CARD_MANAGE_URL);
        HttpManager.getInstance().cancelRequest(ApiUrls.CARD_SEARCH_URL);
        if (null != listHandler) {
            listHandler.removeCallbacksAndMessages(null);
            listHandler = null;
        }

        if (null != managerHandler) {
            managerHandler.removeCallbacksAndMessages(null);
            managerHandler = null;
        }
        super.onDestroy();
    }
}
