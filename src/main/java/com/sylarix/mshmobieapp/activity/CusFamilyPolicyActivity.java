/*
 * Shows a family's insurance policies in two fragment pages, or in a single non-swiping page when
 * started in policy-query mode, and turns the title-bar search, the filter dialogs and the sort
 * popup into Message objects for the page fragments. onCreate wires the title bar and search box,
 * then initViews reads the family number and customer numbers from the launching Intent and picks
 * the page and mode. Each action builds a Message whose what field gives its kind (0 keyword, 1
 * filter tag, 2 sort key) and calls handleMessage directly on zTabHandler or qTabHandler, chosen
 * by currentTab. Those two handlers are public fields that must be set before the user searches,
 * filters or sorts; onDestroy clears them and cancels the list and query requests.
 */
package com.sylarix.mshmobieapp.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.adapter.PopAdapter;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.bean.PopData;
import com.sylarix.mshmobieapp.fragment.CusFamilyPolicyItemFragment;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.view.NoScrollViewPager;
import com.sylarix.mshmobieapp.view.PolicyFilterDialog2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * @see 家庭保单
 */
public class CusFamilyPolicyActivity extends BaseActivity {
    @BindView(R.id.ll_tab_layout)
    LinearLayout llTabLayout;
    @BindView(R.id.tv_cus_z)
    TextView tvCusZ;
    @BindView(R.id.v_cus_z_line)
    View vCusZline;
    @BindView(R.id.tv_cus_q)
    TextView tvCusQ;
    @BindView(R.id.v_cus_q_line)
    View vCusQline;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.no_view_pager)
    NoScrollViewPager noViewPager;
    /* 0:总计，1:全部*/
    public int currentTab = 0;
    private TabPagerAdapter pagerAdapter;
    /**
     * Built lazily on the first filter click while tab 0 is current, then reused, so its filter
     * choices persist while the activity lives.
     */
    private PolicyFilterDialog2 zFilterDialog = null;
    /**
     * Same as zFilterDialog but for tab 1; its confirm result goes to qTabHandler.
     */
    private PolicyFilterDialog2 qFilterDialog = null;
    /**
     * Overwritten in initViews with the "familyNo" extra, which becomes null if the Intent lacks
     * it.
     */
    public String familyNo = "";
    /**
     * Customer numbers parsed from the "cusNoListJson" extra; only non-empty string elements are
     * kept.
     */
    public List<String> cusNoList = new ArrayList<>();
    public int searchType = 0;  //记录还原type(0 产品名称,1 保单,2 客户名称) -- >悬浮搜索
    public String pageType = "";// 保单查询 baodanchaxun

    @BindView(R.id.ll_layout_rank)
    LinearLayout layoutRank;
    @BindView(R.id.tv_rank_type)
    TextView tvRankType;
    /**
     * Created on first use by showProductPopup and kept for reuse.
     */
    private PopupWindow productPopup;
    private PopupWindow rankPopup = null;
    private String sortOrder = "A";     //排序：(A向上 D向下)
    private String sortField = "1";     //排序：(1应交日 2生效日 3保险止期)
    /**
     * Looked up with findViewById in onCreate rather than bound by ButterKnife; the sort popup
     * flips its arrow image.
     */
    ImageView rankArrowIcon;
    /**
     * Both handlers are invoked through handleMessage directly, so each message runs at once on
     * the calling UI thread rather than being queued.
     */
    public Handler zTabHandler;
    public Handler qTabHandler;

    /**
     * Reads the launch extras, sets up the two-page pager, and switches to policy-query mode when
     * the "type" extra asks for it; it runs last in onCreate because it uses the bound views.
     */
    private void initViews() {
        if (getIntent() != null) {
            familyNo = getIntent().getStringExtra("familyNo");
            String json = getIntent().getStringExtra("cusNoListJson");
            if (json != null) {
                JSONArray array;
                // A malformed JSON string throws here or partway through the loop; the exception
                // is printed, and any customer numbers added before the failure stay in cusNoList.
                try {
                    array = new JSONArray(json);
                    for (int i = 0; i < array.length(); i++) {
                        // Each element must be a JSON string; empty ones and non-string elements
                        // are skipped.
                        String customerNo = array.get(i) instanceof String ? (String) array.get(i) : null;
                        if (!TextUtils.isEmpty(customerNo)) {
                            cusNoList.add(customerNo);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }


        // Starts on tab 0 with its label highlighted; onPageSelected keeps currentTab and the
        // highlight in step whenever the page changes later.
        currentTab = 0;
        highlightTab(tvCusZ, tvCusQ);
        // With only two pages, a limit of 3 keeps both fragments alive, so switching tabs does not
        // rebuild either page.
        viewPager.setOffscreenPageLimit(3);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                currentTab = i;
                if (i == 0) {
                    highlightTab(tvCusZ, tvCusQ);
                } else {
                    highlightTab(tvCusQ, tvCusZ);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Default layout: tab strip shown, sort bar and non-swiping pager hidden; the policy-query
        // branch below reverses all three.
        llTabLayout.setVisibility(View.VISIBLE);
        layoutRank.setVisibility(View.GONE);
        noViewPager.setVisibility(View.GONE);

        if (getIntent() != null) {
            // "1" opens the all-customers page; any other value, or none, leaves page 0 selected.
            if ("1".equals(getIntent().getStringExtra("type"))) {
                viewPager.setCurrentItem(1);//全部客户
            } else if ("baodanchaxun".equals(getIntent().getStringExtra("type"))) {
                //保单查询
                viewPager.setCurrentItem(0); // 调整到总计客户
                llTabLayout.setVisibility(View.GONE);
                layoutRank.setVisibility(View.VISIBLE);
                setTitleText("保单查询");
                this.pageType = "baodanchaxun";
                // In policy-query mode the swipeable pager is hidden and the same adapter drives
                // the non-swiping pager, so only page 0 is shown and tab changes are impossible;
                // the sort bar made visible here is the only place sorting can be triggered.
                viewPager.setVisibility(View.GONE);
                noViewPager.setVisibility(View.VISIBLE);
                noViewPager.setAdapter(pagerAdapter);
                noViewPager.setScroll(false);
            }
        }
    }

    /**
     * Gives the first label the highlight color and the second the plain color; the underline
     * shown is chosen by comparing the highlighted view with tvCusZ, so any other view shows the
     * tab-1 underline.
     */
    private void highlightTab(TextView highLighted, TextView textView) {
        highLighted.setTextColor(getResources().getColor(R.color.ffff5e3b));
        textView.setTextColor(getResources().getColor(R.color.ff333333));
        if (highLighted == tvCusZ) {
            vCusZline.setVisibility(View.VISIBLE);
            vCusQline.setVisibility(View.INVISIBLE);
        } else {
            vCusZline.setVisibility(View.INVISIBLE);
            vCusQline.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Shows the search-type dropdown below layoutSearch; the window and its list are built once on
     * the first call and reused.
     */
    public void showProductPopup() {
        if (null == productPopup) {

            View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_layout_common, null);

            ListView listView = (ListView) contentView.findViewById(R.id.listview);
            List<PopData> items = new ArrayList<>();
            // The type numbers 0, 1 and 2 are copied into searchType on selection and match the
            // meanings noted on that field.
            items.add(new PopData("产品名称", 0));
            items.add(new PopData("保单", 1));
            items.add(new PopData("客户", 2));
            PopAdapter adapter = new PopAdapter(this, items);
            listView.setAdapter(adapter);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    productPopup.dismiss();
                    // Selecting an entry updates the shown label, searchType and the hint text; it
                    // does not resend the search, so the new type applies on the next search
                    // action.
                    tvSelected.setText(items.get(position).getValue());
                    searchType = items.get(position).getType();
                    if (searchType == 0) {
                        etSearch.setHint("产品名称");
                    } else if (searchType == 1) {
                        etSearch.setHint("保单号/投保单号");
                    } else if (searchType == 2) {
                        etSearch.setHint("客户名称/手机号");
                    }
                    ivArrow.setImageResource(R.drawable.charge_arrow_down);
                }
            });

            // Focusable so it takes touches while open; together with setOutsideTouchable and a
            // non-null background below, a tap outside closes it.
            productPopup = new PopupWindow(contentView,
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);

            productPopup.setOutsideTouchable(true);
            productPopup.setBackgroundDrawable(new ColorDrawable(0));
            // Whatever closes the popup, the arrow returns to the down image here.
            productPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    productPopup.dismiss();
                    ivArrow.setImageResource(R.drawable.charge_arrow_down);
                }
            });
        }
        // Only shows the window if it is not already open, so repeated taps do not show it again;
        // the arrow points up while it is open.
        if (!productPopup.isShowing()) {
            ivArrow.setImageResource(R.drawable.charge_arrow_up);
            productPopup.showAsDropDown(layoutSearch, 0, 0, Gravity.LEFT);
        }
    }

    /**
     * Shows the sort menu below the sort bar; each of its six entries sets one field and direction
     * pair, updates the bar's label and arrow, and sends what = 2 to zTabHandler.
     */
    public void showRankPopup() {
        if (null == rankPopup) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_layout_insurance_rank, null);

            final LinearLayout insuranceRankUp = contentView.findViewById(R.id.layout_insurance_rank_up);
            final LinearLayout insuranceRankDown = contentView.findViewById(R.id.layout_insurance_rank_down);
            final LinearLayout dateRankUp = contentView.findViewById(R.id.layout_date_rank_up);
            final LinearLayout dateRankDown = contentView.findViewById(R.id.layout_date_rank_down);
            final LinearLayout endDateRankUp = contentView.findViewById(R.id.layout_end_date_rank_up);
            final LinearLayout endDateRankDown = contentView.findViewById(R.id.layout_end_date_rank_down);

            // Each handler sends sortField followed by sortOrder as the message object; for
            // example, choosing descending by effective date sets "2" and "D" and sends "2D".
            insuranceRankUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rankPopup.dismiss();
                    sortField = "1";
                    sortOrder = "A";
                    tvRankType.setText("按应交日升序");
                    rankArrowIcon.setImageResource(R.drawable.arrow_up_orange);
                    Message msg = Message.obtain();
                    msg.what = 2;
                    msg.obj = sortField + sortOrder;
                    // Sort messages go only to zTabHandler because the sort bar is shown only in
                    // policy-query mode, where page 0 is the only page.
                    zTabHandler.handleMessage(msg);
                }
            });

            insuranceRankDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rankPopup.dismiss();
                    sortField = "1";
                    sortOrder = "D";
                    tvRankType.setText("按应交日降序");
                    rankArrowIcon.setImageResource(R.drawable.arrow_down_orange);
                    Message msg = Message.obtain();
                    msg.what = 2;
                    msg.obj = sortField + sortOrder;
                    zTabHandler.handleMessage(msg);
                }
            });

            dateRankUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rankPopup.dismiss();
                    sortField = "2";
                    sortOrder = "A";
                    tvRankType.setText("按生效日升序");
                    rankArrowIcon.setImageResource(R.drawable.arrow_up_orange);
                    Message msg = Message.obtain();
                    msg.what = 2;
                    msg.obj = sortField + sortOrder;
                    zTabHandler.handleMessage(msg);
                }
            });

            dateRankDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rankPopup.dismiss();
                    sortField = "2";
                    sortOrder = "D";
                    tvRankType.setText("按生效日降序");
                    rankArrowIcon.setImageResource(R.drawable.arrow_down_orange);
                    Message msg = Message.obtain();
                    msg.what = 2;
                    msg.obj = sortField + sortOrder;
                    zTabHandler.handleMessage(msg);
                }
            });

            endDateRankUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rankPopup.dismiss();
                    sortField = "3";
                    sortOrder = "A";
                    tvRankType.setText("按保险止期升序");
                    rankArrowIcon.setImageResource(R.drawable.arrow_up_orange);
                    Message msg = Message.obtain();
                    msg.what = 2;
                    msg.obj = sortField + sortOrder;
                    zTabHandler.handleMessage(msg);
                }
            });

            endDateRankDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rankPopup.dismiss();
                    sortField = "3";
                    sortOrder = "D";
                    tvRankType.setText("按保险止期降序");
                    rankArrowIcon.setImageResource(R.drawable.arrow_down_orange);
                    Message msg = Message.obtain();
                    msg.what = 2;
                    msg.obj = sortField + sortOrder;
                    zTabHandler.handleMessage(msg);
                }
            });

            // Full width and created once; outside taps dismiss it for the same reason as
            // productPopup.
            rankPopup = new PopupWindow(contentView,
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);

            rankPopup.setOutsideTouchable(true);
            rankPopup.setBackgroundDrawable(new ColorDrawable(0));
            // Resets the arrow on every dismissal; each entry's click handler dismisses first, so
            // its own arrow image, set afterwards, replaces this one.
            rankPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    rankArrowIcon.setImageResource(R.drawable.charge_arrow_down);
                }
            });
        }
        // Opening the menu turns the arrow up and the label to the highlight color, and the menu
        // appears 20 pixels below the sort bar.
        if (!rankPopup.isShowing()) {
            rankArrowIcon.setImageResource(R.drawable.arrow_up_orange);
            tvRankType.setTextColor(getResources().getColor(R.color.fffc4f05));
            rankPopup.showAsDropDown(layoutRank, 0, 20);
        }
    }

    /**
     * Passes every activity result to each fragment the support FragmentManager currently holds,
     * so the page fragments receive results for requests started from them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title-bar options are set before super.onCreate runs; the search icon is shown and
        // the right-hand text starts hidden.
        setTitleShown(true);
        setSearchVisible(false);
        setLeftVisible(true);
        setRightVisible(true);
        setTitleRightTextVisible(false);
        setRightIconVisible(true);
        setRightIcon2Visible(false);

        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_cus_family_policy);
        setStatusBarColor(R.color.white);
        setTitleBarBackgroundRes(R.color.white);
        setTitleText("家庭保单");
        setTitleTextColor(getResources().getColor(R.color.ff333333));
        // Bound after setContentView, since ButterKnife can only find views in an inflated layout.
        ButterKnife.bind(this);

        setRightIconRes(R.drawable.search_icon);
        rankArrowIcon = findViewById(R.id.iv_rank_type);
        // The search icon swaps the title for the search bar and replaces the icon with a "取消"
        // text button.
        ivTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutSearch.setVisibility(View.VISIBLE);
                ivSearchLeftIcon.setVisibility(View.GONE);
                layoutSelected.setVisibility(View.VISIBLE);
                ivSearchRightIcon.setVisibility(View.VISIBLE);
                tvTitle.setVisibility(View.GONE);
                ivTitleRight.setVisibility(View.GONE);
                tvTitleRight.setVisibility(View.VISIBLE);
                setTitleRightText("取消");
                setTitleRightTextColor(getResources().getColor(R.color.ff999999));
            }
        });
        layoutSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProductPopup();
            }
        });
        // Cancel restores the title and, because the box was just cleared, sends the current tab
        // an empty keyword with what = 0.
        tvTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutSearch.setVisibility(View.GONE);
                tvTitle.setVisibility(View.VISIBLE);
                ivTitleRight.setVisibility(View.VISIBLE);
                tvTitleRight.setVisibility(View.GONE);
                etSearch.setText("");
                String keyStr = etSearch.getText().toString().trim();
                Message msg = Message.obtain();
                msg.what = 0;
                msg.obj = keyStr;
                if (currentTab == 0) {
                    zTabHandler.handleMessage(msg);
                } else {
                    qTabHandler.handleMessage(msg);
                }
            }
        });

        // Starts the search in product-name mode (type 0) so the label, hint and searchType agree
        // before the popup is ever used.
        searchType = 0;
        tvSelected.setText("产品名称");
        ivArrow.setImageResource(R.drawable.charge_arrow_down);
        etSearch.setHint("产品名称");
        etSearch.setHintTextColor(getResources().getColor(R.color.ffa7adb4));
        etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // The keyboard's search action sends the trimmed text to the current tab's handler with
        // what = 0 and consumes the event; other editor actions return false for default handling.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    AppUtils.hideSoftInput(CusFamilyPolicyActivity.this, etSearch);
                    String keyStr = etSearch.getText().toString().trim();
                    Message msg = Message.obtain();
                    msg.what = 0;
                    msg.obj = keyStr;
                    if (currentTab == 0) {
                        zTabHandler.handleMessage(msg);
                    } else {
                        qTabHandler.handleMessage(msg);
                    }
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
        initViews();
    }

    /**
     * Drops queued messages and callbacks, nulls both handlers, then cancels the two requests by
     * URL before the base class tears down.
     */
    @Override
    protected void onDestroy() {
        if (null != zTabHandler) {
            zTabHandler.removeCallbacksAndMessages(null);
            zTabHandler = null;
        }
        if (null != qTabHandler) {
            qTabHandler.removeCallbacksAndMessages(null);
            qTabHandler = null;
        }
        HttpManager.getInstance().cancelRequest(ApiUrls.CONT_LIST_URL);
        HttpManager.getInstance().cancelRequest(ApiUrls.POLICY_QUERY_URL);
        super.onDestroy();
    }

    /**
     * Tab labels switch pages through the pager, whose listener updates currentTab; the filter and
     * sort controls open their dialog or popup.
     */
    @OnClick({R.id.tv_cus_z, R.id.tv_cus_q, R.id.layout_cus_filter, R.id.ll_layout_rank})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cus_z:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_cus_q:
                viewPager.setCurrentItem(1);
                break;
            // Each tab has its own filter dialog, created with the tab index as its mode; on
            // confirm, the dialog's tag on the clicked view becomes the object of a what = 1
            // message to that tab's handler.
            case R.id.layout_cus_filter: {
                if (currentTab == 0) {
                    if (null == zFilterDialog) {
                        PolicyFilterDialog2.Builder builder = new PolicyFilterDialog2.Builder(this);
                        builder.setCancelable(true);
                        builder.setMode(currentTab);
                        builder.setOnConfirmListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Message msg = Message.obtain();
                                msg.what = 1;
                                msg.obj = view.getTag();
                                zTabHandler.handleMessage(msg);
                            }
                        });
                        zFilterDialog = builder.create();
                    }
                    if (!zFilterDialog.isShowing()) {
                        zFilterDialog.show();
                    }
                } else {
                    if (null == qFilterDialog) {
                        PolicyFilterDialog2.Builder builder = new PolicyFilterDialog2.Builder(this);
                        builder.setCancelable(true);
                        builder.setMode(currentTab);
                        builder.setOnConfirmListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Message msg = Message.obtain();
                                msg.what = 1;
                                msg.obj = view.getTag();
                                qTabHandler.handleMessage(msg);
                            }
                        });
                        qFilterDialog = builder.create();
                    }
                    if (!qFilterDialog.isShowing()) {
                        qFilterDialog.show();
                    }
                }
            }
            break;
            // Last case, so it needs no break.
            case R.id.ll_layout_rank: {
                showRankPopup();
            }
        }
    }

    /**
     * Two pages, each a new CusFamilyPolicyItemFragment built with its position;
     * FragmentPagerAdapter calls getItem only when no fragment for that position exists yet, so
     * the pages are not rebuilt on every page switch.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return CusFamilyPolicyItemFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
