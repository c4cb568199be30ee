/*
 * Shows two card pages in a tabbed ViewPager under a white title bar, with a search box above
 * them. The adapter supplies CardListItemFragment and CardManagerFragment, and onPageSelected
 * keeps currentPage in step with the tab shown. Typing toggles the clear icon and the search
 * button. A search, from the keyboard or the button, reads the keyword and passes it as a Message
 * to homeHandler when page 0 is shown, or to searchHandler otherwise. Both handlers are public
 * fields this class never assigns; onDestroy clears them after cancelling the card requests.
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
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.utils.AppUtils;

import java.util.List;

public class CardNewListBigActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private TabPagerAdapter pagerAdapter;
    /**
     * Index of the page now selected, 0 or 1. It is set by onPageSelected and read by the search
     * action to pick which handler gets the keyword.
     */
    public int currentPage = 0;

    private String searchKeyword = "";

    /**
     * Receivers for search keywords, one per page. They are public and never assigned in this
     * class, so the one for the shown page must be non-null before a search runs.
     */
    public Handler homeHandler;
    public Handler searchHandler;

    private EditText searchEditText;
    private ImageView clearButton;
    private TextView searchButton;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands every result to all fragments the support manager holds, so the pager fragments
        // see results sent to this activity.
        super.onActivityResult(requestCode, resultCode, data);
        // Hand the result on to every fragment of the pager
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragmentList) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        boolean titleShown = true, searchVisible = false, leftVisible = true, rightVisible = false,
                titleRightTextVisible = false, rightIconVisible = true, rightIcon2Visible = false;

        setTitleShown(titleShown);
        setSearchVisible(searchVisible);
        setLeftVisible(leftVisible);
        setRightVisible(rightVisible);
        setTitleRightTextVisible(titleRightTextVisible);
        setRightIconVisible(rightIconVisible);
        setRightIcon2Visible(rightIcon2Visible);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_new_list_big);

        setStatusBarColor(R.color.white);
        setTitleBarBackgroundRes(R.color.white);
        setTitleText("卡单服务");
        setTitleTextColor(getResources().getColor(R.color.ff333333));

        // Binding has to follow setContentView so that tabLayout and viewPager are found before
        // setupViewPager uses them.
        ButterKnife.bind(this);

        layoutLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CardNewListBigActivity.this.finish();
            }
        });

        setupViewPager();

        searchEditText = (EditText) findViewById(R.id.et_search_free_insure);
        clearButton = (ImageView) findViewById(R.id.iv_del);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEditText.setText("");
            }
        });
        searchButton = (TextView) findViewById(R.id.tv_search);
        // Starts disabled; the watcher below enables it only while the box holds text.
        searchButton.setEnabled(false);

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text, for example after the clear icon sets "", hides the clear icon and
                // disables search. Any character shows the icon and enables search again.
                if (TextUtils.isEmpty(s.toString())) {
                    clearButton.setVisibility(View.GONE);
                    searchButton.setEnabled(false);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                    searchButton.setEnabled(true);
                }
            }
        });

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // IME_ACTION_UNSPECIFIED is accepted too, so an editor action without a specific
                // id also runs the search. Any other action returns false and is left to the
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    searchKeyword = searchEditText.getText().toString();
                    AppUtils.hideSoftInput(CardNewListBigActivity.this, searchEditText);

                    // Pass the keyword to the handler of the page currently shown
                    Message message = Message.obtain();
                    message.what = 0;
                    message.obj = searchKeyword;
                    if (currentPage == 0) {
                        // handleMessage is called directly rather than sent, so the page's handler
                        // runs at once on this thread and nothing is queued. Both handlers receive
                        // what 0 with the keyword string as obj.
                        homeHandler.handleMessage(message);
                    } else {
                        searchHandler.handleMessage(message);
                    }

                    // Returning true marks the action as handled.
                    return true;
                }
                return false;
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchKeyword = searchEditText.getText().toString();
                AppUtils.hideSoftInput(CardNewListBigActivity.this, searchEditText);
                // Routes the click through the editor-action listener with IME_ACTION_SEARCH, so a
                // button search and a keyboard search share one path.
                searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            }
        });
    }

    private void setupViewPager() {
        // The pager opens on page 0, so currentPage starts there before any onPageSelected call.
        currentPage = 0;
        tabLayout.setupWithViewPager(viewPager);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        // There are only two pages, so a limit of 3 keeps both fragments attached and the hidden
        // page stays alive while the other is shown.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only a selected page updates the index; scroll events are ignored, so a
                // half-swiped pager still routes to the last selected page.
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels the requests under these keys before teardown. It then drops any queued handler
        // messages and nulls both handlers so no later search can reach them.
        HttpManager.getInstance().cancelRequest(ApiUrls.CARD_LIST_URL);
        HttpManager.getInstance().cancelRequest(ApiUrls.CARD_MANAGER_TAG);
        HttpManager.getInstance().cancelRequest(ApiUrls.CARD_SERVICE_TAG);
        if (homeHandler != null) {
            homeHandler.removeCallbacksAndMessages(null);
            homeHandler = null;
        }
        if (searchHandler != null) {
            searchHandler.removeCallbacksAndMessages(null);
            searchHandler = null;
        }
        super.onDestroy();
    }

    /**
     * Supplies the two fragments. getCount comes from titles, so a third title needs a matching
     * branch in getItem.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {

        private String[] titles = {"卡单列表", "卡单管理"};

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return CardListItemFragment.newInstance(position);
            } else if (position == 1) {
                return CardManagerFragment.newInstance(position);
            } else {
                // Not reached while titles has two entries.
                return null;
            }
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
