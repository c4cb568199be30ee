/*
 * Hosts a family's insurance-policy lists in two fragment pages and relays the user's search text,
 * filter choices and sort choices to whichever page is active. initPagerAndData reads the family
 * number and customer numbers from the intent, builds a two-page adapter and picks the layout from
 * the "type" extra. Pages talk back only through the public zTabHandler and qTabHandler fields,
 * which this class reads but never assigns. Each message is delivered by calling handleMessage
 * directly, so it runs at once on the calling UI thread without going through a queue. Its what
 * code is 0 for search text, 1 for a filter dialog's tag and 2 for a sort key; onDestroy clears
 * both handlers and cancels the two policy-list requests.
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
import android.view.ViewGroup;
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
import com.sylarix.mshmobieapp.fragment.CusFamilyPolicyItemNewFragment;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.view.NoScrollViewPager;
import com.sylarix.mshmobieapp.view.PolicyFilterDialog3;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * currentPage selects which handler receives search and filter messages; it is 0 or 1 and follows
 * the ViewPager's selected page.
 */
public class CusFamilyPolicyNewActivity extends BaseActivity {

    @BindView(R.id.ll_layout_rank)
    LinearLayout layoutRank;
    @BindView(R.id.ll_tab_layout)
    LinearLayout llTabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.no_view_pager)
    NoScrollViewPager noViewPager;
    @BindView(R.id.tv_cus_z)
    TextView tvCusZ;
    @BindView(R.id.v_cus_z_line)
    View vCusZline;
    @BindView(R.id.tv_cus_q)
    TextView tvCusQ;
    @BindView(R.id.v_cus_q_line)
    View vCusQline;
    @BindView(R.id.tv_rank_type)
    TextView tvRankType;
    /**
     * Not bound by ButterKnife; onCreate looks it up with findViewById after binding.
     */
    ImageView rankTypeArrow;
    public int currentPage = 0;
    /**
     * Receives page-0 messages: search (what 0), filter (what 1) and every sort choice (what 2);
     * assigned outside this class and set to null in onDestroy.
     */
    public Handler zTabHandler;
    /**
     * Receives page-1 search and filter messages only; the rank popup never targets it.
     */
    public Handler qTabHandler;
    private FamilyPolicyPagerAdapter pagerAdapter;
    /**
     * Filter dialogs are built lazily, one per page, and reused on later clicks, so each keeps the
     * mode of the page it was first opened for.
     */
    private PolicyFilterDialog3 zFilterDialog = null;
    private PolicyFilterDialog3 qFilterDialog = null;
    public String familyNo = "";
    public List<String> cusNoList = new ArrayList<>();
    /**
     * Chosen in the product popup: 0 product name, 1 policy number, 2 customer; it changes only
     * the search hint here.
     */
    public int searchType = 0;
    /**
     * Set only to "baodanchaxun", when the intent's type extra asks for the single-page query
     * layout.
     */
    public String pageType = "";
    private PopupWindow rankPopup = null;
    /**
     * Together these form the sort key sent with what 2, field digit first: field "2" with order
     * "D" becomes "2D". The "1D" starting state is never sent; a message goes out only after a
     * rank option is tapped.
     */
    private String sortOrder = "D";
    private String sortField = "1";
    private PopupWindow productPopup;

    /**
     * Colours the chosen tab ffff5e3b and the other ff333333. The identity check against tvCusZ
     * decides which underline shows; INVISIBLE keeps the hidden underline's space so the tabs do
     * not shift.
     */
    private void updateTabSelection(TextView selectedTab, TextView otherTab) {
        selectedTab.setTextColor(getResources().getColor(R.color.ffff5e3b));
        otherTab.setTextColor(getResources().getColor(R.color.ff333333));

        if (selectedTab == tvCusZ) {
            vCusZline.setVisibility(View.VISIBLE);
            vCusQline.setVisibility(View.INVISIBLE);
        } else {
            vCusQline.setVisibility(View.VISIBLE);
            vCusZline.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 初始化 ViewPager 和数据
     */
    private void initPagerAndData() {
        // Reads intent extras before the adapter exists so the pages can find familyNo and
        // cusNoList filled when they are created.
        if (getIntent() != null) {
            familyNo = getIntent().getStringExtra("familyNo");
            String cusNoListJson = getIntent().getStringExtra("cusNoListJson");
            if (cusNoListJson != null) {
                try {
                    // Malformed JSON throws from the constructor, so cusNoList stays empty. Null
                    // or empty entries are skipped, as are elements that are not strings.
                    JSONArray jsonArray = new JSONArray(cusNoListJson);
                    // Example: ["C1","",5,"C2"] adds C1 and C2 and drops the empty string and the
                    // number.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String cusNo = jsonArray.get(i) instanceof String ? (String) jsonArray.get(i) : null;
                        if (!TextUtils.isEmpty(cusNo)) {
                            cusNoList.add(cusNo);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // The page-change listener reacts only to selection changes, so the first tab's state and
        // styling are set here directly.
        currentPage = 0;
        updateTabSelection(tvCusZ, tvCusQ);

        // 预加载所有 Fragment
        viewPager.setOffscreenPageLimit(3);
        pagerAdapter = new FamilyPolicyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);


        // Keeping currentPage in step with the swipe or tab tap is what routes later search and
        // filter messages to the right handler.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                if (position == 0) {
                    updateTabSelection(tvCusZ, tvCusQ);
                } else {
                    updateTabSelection(tvCusQ, tvCusZ);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


        // Default layout: tab strip visible, rank bar hidden and the non-swiping pager unused.
        llTabLayout.setVisibility(View.VISIBLE);
        layoutRank.setVisibility(View.GONE);
        noViewPager.setVisibility(View.GONE);

        // The listener is registered above, before this call, so setCurrentItem(1) also updates
        // currentPage and the tab colours.
        if (getIntent() != null) {
            if ("1".equals(getIntent().getStringExtra("type"))) {
                viewPager.setCurrentItem(1);
            } else if ("baodanchaxun".equals(getIntent().getStringExtra("type"))) {
                // Query mode swaps in noViewPager with the same adapter and shows the rank bar
                // instead of the tabs. The page-change listener is attached only to viewPager, so
                // currentPage stays 0 and everything goes to zTabHandler.
                viewPager.setCurrentItem(0);
                llTabLayout.setVisibility(View.GONE);
                layoutRank.setVisibility(View.VISIBLE);
                setTitleText("保单查询");
                pageType = "baodanchaxun";
                viewPager.setVisibility(View.GONE);
                noViewPager.setVisibility(View.VISIBLE);
                noViewPager.setAdapter(pagerAdapter);
                noViewPager.setScroll(false);
            }
        }
    }

    /**
     * Built once on first use and reused afterwards; the arrow points up while the popup is open
     * and down once it closes.
     */
    public void showProductSearchPopup() {
        if (productPopup == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_layout_common, null);
            ListView listView = (ListView) contentView.findViewById(R.id.listview);
            List<PopData> items = new ArrayList<PopData>();
            items.add(new PopData("产品名称", 0));
            items.add(new PopData("保单", 1));
            items.add(new PopData("客户", 2));
            PopAdapter adapter = new PopAdapter(this, items);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Choosing a type updates only the label, hint and searchType; no search
                    // message is sent until the keyboard's search action.
                    productPopup.dismiss();
                    tvSelected.setText(items.get(position).getValue());
                    searchType = items.get(position).getType();
                    if (searchType == 0) {
                        etSearch.setHint("产品名称");
                    } else if (searchType == 1) {
                        etSearch.setHint("保单号");

                    } else if (searchType == 2) {
                        etSearch.setHint("客户名称/手机号");

                    }
                    ivArrow.setImageResource(R.drawable.charge_arrow_down);
                }
            });
            // The focusable window with outside touch and a transparent background closes when the
            // user taps outside it, and onDismiss then restores the down arrow.
            productPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            productPopup.setOutsideTouchable(true);
            productPopup.setBackgroundDrawable(new ColorDrawable(0x00000000)); //执行背景透明
            productPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    productPopup.dismiss();
                    ivArrow.setImageResource(R.drawable.charge_arrow_down);
                }
            });

        }
        // The isShowing check stops a second tap on the selector from showing the already-open
        // popup again.
        if (!productPopup.isShowing()) {
            ivArrow.setImageResource(R.drawable.charge_arrow_up);
            productPopup.showAsDropDown(layoutSearch, 0, 0, Gravity.LEFT);
        }
    }


    /**
     * The six options form a grid of three fields (1 due date, 2 effective date, 3 insurance end
     * date) and two orders (A ascending, D descending). Each one dismisses the popup, updates the
     * label and arrow, and sends field plus order, such as "3A", to zTabHandler with what 2.
     */
    public void showRankPopup() {
        if (rankPopup == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_layout_insurance_rank, null);
            LinearLayout insuranceRankUp = contentView.findViewById(R.id.layout_insurance_rank_up);
            LinearLayout insuranceRankDown = contentView.findViewById(R.id.layout_insurance_rank_down);
            LinearLayout dateRankUp = contentView.findViewById(R.id.layout_date_rank_up);
            LinearLayout dateRankDown = contentView.findViewById(R.id.layout_date_rank_down);
            LinearLayout endDateRankUp = contentView.findViewById(R.id.layout_end_date_rank_up);
            LinearLayout endDateRankDown = contentView.findViewById(R.id.layout_end_date_rank_down);

            insuranceRankUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rankPopup.dismiss();

                    sortField = "1";
                    sortOrder = "A";
                    tvRankType.setText("按应交日升序");
                    rankTypeArrow.setImageResource(R.drawable.arrow_up_orange);


                    // Message.obtain takes a pooled instance; handleMessage is called directly, so
                    // the page gets the new sort key before this click handler returns.
                    Message message = Message.obtain();
                    message.what = 2;
                    message.obj = sortField + sortOrder;
                    CusFamilyPolicyNewActivity.this.zTabHandler.handleMessage(message);
                }
            });

            insuranceRankDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rankPopup.dismiss();
                    sortField = "1";
                    sortOrder = "D";
                    tvRankType.setText("按应交日降序");
                    rankTypeArrow.setImageResource(R.drawable.arrow_down_orange);

                    Message message = Message.obtain();
                    message.what = 2;
                    message.obj = sortField + sortOrder;
                    CusFamilyPolicyNewActivity.this.zTabHandler.handleMessage(message);
                }
            });

            dateRankUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rankPopup.dismiss();

                    sortField = "2";
                    sortOrder = "A";
                    tvRankType.setText("按生效日升序");
                    rankTypeArrow.setImageResource(R.drawable.arrow_up_orange);

                    Message message = Message.obtain();
                    message.what = 2;
                    message.obj = sortField + sortOrder;
                    CusFamilyPolicyNewActivity.this.zTabHandler.handleMessage(message);
                }
            });

            dateRankDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rankPopup.dismiss();

                    sortField = "2";
                    sortOrder = "D";
                    tvRankType.setText("按生效日降序");
                    rankTypeArrow.setImageResource(R.drawable.arrow_down_orange);


                    Message message = Message.obtain();
                    message.what = 2;
                    message.obj = sortField + sortOrder;
                    CusFamilyPolicyNewActivity.this.zTabHandler.handleMessage(message);

                }
            });

            endDateRankUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rankPopup.dismiss();

                    sortField = "3";
                    sortOrder = "A";
                    tvRankType.setText("按保险止期升序");
                    rankTypeArrow.setImageResource(R.drawable.arrow_up_orange);

                    Message message = Message.obtain();
                    message.what = 2;
                    message.obj = sortField + sortOrder;
                    CusFamilyPolicyNewActivity.this.zTabHandler.handleMessage(message);
                }
            });


            endDateRankDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rankPopup.dismiss();

                    sortField = "3";
                    sortOrder = "D";
                    tvRankType.setText("按保险止期降序");
                    rankTypeArrow.setImageResource(R.drawable.arrow_down_orange);


                    Message message = Message.obtain();
                    message.what = 2;
                    message.obj = sortField + sortOrder;
                    CusFamilyPolicyNewActivity.this.zTabHandler.handleMessage(message);
                }
            });

            // Full-width, content-height popup; dismissing it resets only the arrow, while the
            // orange label colour set on opening is left in place.
            rankPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            rankPopup.setOutsideTouchable(true);
            rankPopup.setBackgroundDrawable(new ColorDrawable(0x00000000)); //执行背景透明
            rankPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    rankTypeArrow.setImageResource(R.drawable.charge_arrow_down);
                }
            });

        }
        if (!rankPopup.isShowing()) {
            rankTypeArrow.setImageResource(R.drawable.arrow_up_orange);
            tvRankType.setTextColor(getResources().getColor(R.color.fffc4f05));
            // Dropped 20 pixels below the rank bar, which is visible only in query mode.
            rankPopup.showAsDropDown(layoutRank, 0, 20);
        }
    }


    /**
     * Two fixed pages; position 0 or 1 is passed to newInstance, which is how each page tells
     * which list it is. FragmentPagerAdapter asks getItem only for a position that has no fragment
     * yet.
     */
    class FamilyPolicyPagerAdapter extends FragmentPagerAdapter {

        public FamilyPolicyPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return CusFamilyPolicyItemNewFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    /**
     * Hands every activity result to each fragment the support manager holds; with the offscreen
     * limit above the page count, this covers both pages.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 通知所有添加的Fragment
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title-bar visibility flags are set before super.onCreate runs, and the content view
        // and bindings come after it.
        setTitleShown(true);
        setSearchVisible(false);
        setLeftVisible(true);
        setRightVisible(true);
        setTitleRightTextVisible(false);
        setRightIconVisible(true);
        setRightIcon2Visible(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cus_family_policy);
        setStatusBarColor(R.color.white);
        setTitleBarBackgroundRes(R.color.white);
        setTitleText("保单查询");
        setTitleTextColor(getResources().getColor(R.color.ff333333));
        // Binding must follow setContentView, because the annotated views are looked up in that
        // layout.
        ButterKnife.bind(this);
        setRightIconRes(R.drawable.search_icon);
        rankTypeArrow = (ImageView) findViewById(R.id.iv_rank_type);

        // The search icon turns the title bar into a search bar with a type selector and a Cancel
        // (取消) text button.
        ivTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //显示搜索栏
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
                showProductSearchPopup();
            }
        });

        // Cancel restores the title bar and clears the field, so the query read back is always
        // empty; the current page then gets what 0 with "", dropping any earlier search.
        tvTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭搜索页面
                layoutSearch.setVisibility(View.GONE);
                tvTitle.setVisibility(View.VISIBLE);
                ivTitleRight.setVisibility(View.VISIBLE);
                tvTitleRight.setVisibility(View.GONE);


                etSearch.setText("");
                String content = etSearch.getText().toString().trim();
                Message message = Message.obtain();
                message.what = 0;
                message.obj = content;
                if (currentPage == 0) {
                    CusFamilyPolicyNewActivity.this.zTabHandler.handleMessage(message);
                } else {
                    CusFamilyPolicyNewActivity.this.qTabHandler.handleMessage(message);
                }
            }
        });

        // Starts on product-name search, matching item 0 of the product popup.
        searchType = 0;
        tvSelected.setText("产品名称");
        ivArrow.setImageResource(R.drawable.charge_arrow_down);
        etSearch.setHint("产品名称");
        etSearch.setHintTextColor(getResources().getColor(R.color.ffa7adb4));
        etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the keyboard's search action is consumed (true); other actions return false
                // and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    AppUtils.hideSoftKeyboard(CusFamilyPolicyNewActivity.this, etSearch);
                    //执行搜索操作
                    String content = etSearch.getText().toString().trim();
                    Message message = Message.obtain();
                    message.what = 0;
                    message.obj = content;
                    if (currentPage == 0) {
                        CusFamilyPolicyNewActivity.this.zTabHandler.handleMessage(message);
                    } else {
                        CusFamilyPolicyNewActivity.this.qTabHandler.handleMessage(message);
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

        initPagerAndData();


    }

    /**
     * Pending messages are removed and the handler fields set to null before the two policy-list
     * request tags are cancelled and super.onDestroy runs.
     */
    @Override
    protected void onDestroy() {
        if (zTabHandler != null) {
            zTabHandler.removeCallbacksAndMessages(null); // 移除所有消息
            zTabHandler = null;
        }
        if (qTabHandler != null) {
            qTabHandler.removeCallbacksAndMessages(null); // 移除所有消息
            qTabHandler = null;
        }
        HttpManager.getInstance().cancelRequest(ApiUrls.POLICY_LIST);
        HttpManager.getInstance().cancelRequest(ApiUrls.POLICY_LIST_PA);
        super.onDestroy();
    }

    @OnClick({R.id.tv_cus_z, R.id.tv_cus_q, R.id.ll_layout_rank, R.id.layout_cus_filter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The filter dialog's confirm view carries its selection in its tag, which is
            // forwarded unchanged as the what 1 payload.
            case R.id.layout_cus_filter:
                // 弹出筛选框
                if (currentPage == 0) {
                    if (zFilterDialog == null) {
                        PolicyFilterDialog3.Builder builder = new PolicyFilterDialog3.Builder(this);
                        builder.setCancelable(true);
                        // The mode is fixed when the dialog is first built, so the page-0 dialog
                        // is built in mode 0 and the page-1 dialog in mode 1.
                        builder.setMode(currentPage);
                        builder.setConfirmListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Message message = Message.obtain();
                                message.what = 1;
                                message.obj = view.getTag();
                                CusFamilyPolicyNewActivity.this.zTabHandler.handleMessage(message);
                            }
                        });
                        zFilterDialog = builder.create();

                    }
                    if (!zFilterDialog.isShowing()) {
                        zFilterDialog.show();
                    }
                } else {
                    if (qFilterDialog == null) {
                        PolicyFilterDialog3.Builder builder = new PolicyFilterDialog3.Builder(this);
                        builder.setCancelable(true);
                        builder.setMode(currentPage);
                        builder.setConfirmListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Message message = Message.obtain();
                                message.what = 1;
                                message.obj = view.getTag();
                                CusFamilyPolicyNewActivity.this.qTabHandler.handleMessage(message);
                            }
                        });
                        qFilterDialog = builder.create();

                    }
                    if (!qFilterDialog.isShowing()) {
                        qFilterDialog.show();
                    }
                }
                break;
            // Tab taps only move the pager; the page-change listener then updates currentPage and
            // the tab styling.
            case R.id.tv_cus_z:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_cus_q:
                viewPager.setCurrentItem(1);
                break;
            case R.id.ll_layout_rank:
                showRankPopup();
                break;
        }
    }


}
