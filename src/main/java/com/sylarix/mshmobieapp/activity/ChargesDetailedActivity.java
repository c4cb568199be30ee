/*
 * Lists one category of wage records from static lists that the caller fills before starting this
 * page, filtered by a search term and summed into a total. onCreate sets up the title bar and
 * binds views, then setupViews picks the title from the intent's category extra, wires the
 * keyboard search action and the list, and runs loadCharges once. loadCharges rebuilds chargeItems
 * and totalAmount from the list chosen by the category extra together with the "type" extra, then
 * hands off to updateView, which shows the count, the two-decimal total, a fresh adapter and the
 * empty view. Each search reruns that same path with the new keyword.
 */
package com.sylarix.mshmobieapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.adapter.ChargeDetailAdapter;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.bean.CMSSZTOP01WageResponseBean;
import com.sylarix.mshmobieapp.bean.CMSTOP01WageResponseBean;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.view.DividerItemDecoration;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 佣金明细页面
 */
public class ChargesDetailedActivity extends BaseActivity {
    /**
     * Rows currently shown; they are beans of several wage types, hence Object. The list is
     * rebuilt in place by every load and released in onDestroy.
     */
    private ArrayList<Object> chargeItems;
    private ChargeDetailAdapter adapter;
    /**
     * Substring a row must contain in its policy number, risk name or P11 field. When it is empty
     * every row matches, since String.contains("") is true.
     */
    private String searchKeyword = "";
    /**
     * Sum of the amount field over the matching rows, reset to 0 at the start of each load.
     */
    private double totalAmount = 0;
    /**
     * 保留两位小数
     */
    private DecimalFormat amountFormat = new DecimalFormat("0.00");
    /**
     * Source lists, filled by the caller before this page starts. The sz lists are read when the
     * "type" extra is "CMSSZTOP01", the others when it is "CMSTOP01". A list that is still null
     * when a load runs is replaced with an empty one, so it shows no rows. Nothing here clears them,
     * so they keep their contents after the page closes.
     */
    public static ArrayList<CMSSZTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.FirstWageListBean.FirstWageBean> szFirstWages;
    public static ArrayList<CMSSZTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.XndWageListBean.XndWageBean> szSecondWages;
    public static ArrayList<CMSSZTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.XsjlWageListBean.XsjlWageBean> szThirdWages;
    public static ArrayList<CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.FirstWageListBean.FirstWageBean> firstWages;
    public static ArrayList<CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.XndWageListBean.XndWageBean> secondWages;
    public static ArrayList<CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.XsjlWageListBean.XsjlWageBean> thirdWages;
    public static ArrayList<CMSSZTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.FirstWageListBean.FirstWageBean> szFourWages;
    public static ArrayList<CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.FirstWageListBean.FirstWageBean> fourWages;

    @BindView(R.id.layout_search_charges_detailed)
    LinearLayout layoutSearchDetailed;
    @BindView(R.id.et_search_charges_detailed)
    EditText etSearchDetailed;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.tv_total_num)
    TextView tvTotalNum;
    @BindView(R.id.tv_total_amount)
    TextView tvTotalAmount;
    @BindView(R.id.recyclerView_charges_detailed)
    RecyclerView recyclerViewChargesDetailed;

    @BindView(R.id.ll_charges_detailed_no_data)
    LinearLayout llChargesDetailedNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleShown(true);
        setSearchVisible(false);
        setLeftVisible(true);
        setRightVisible(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charges_detailed);
        setStatusBarColor(R.color.white);
        setTitleBarBackgroundRes(R.color.white);
        // Default title only; setupViews replaces it when one of the category extras is present.
        setTitleText("佣金明细");
        setTitleTextColor(getResources().getColor(R.color.ff333333));
        // Runs after setContentView because each bound id is looked up in that content view, and a
        // missing required view throws.
        ButterKnife.bind(this);
        layoutLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setupViews();
    }

    private void setupViews() {
        searchKeyword = "";
        chargeItems = new ArrayList<>();
        // The extras are checked in this fixed order, the same order loadCharges uses, so if
        // several are present the first one wins. With none, the title stays as set in onCreate.
        if (getIntent() != null) {
            Intent intent = getIntent();
            if (intent.hasExtra("first")) {
                setTitleText("初佣明细");
            } else if (intent.hasExtra("second")) {
                setTitleText("续佣明细");
            } else if (intent.hasExtra("third")) {
                setTitleText("产品销售激励奖明细");
            } else if (intent.hasExtra("four")) {
                setTitleText("长期服务奖明细");
            }
        }
        etSearchDetailed.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a reload; returning false for any
                // other action leaves it to default handling. The keyword is trimmed, so "  123 "
                // searches for "123".
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    AppUtils.hideSoftInput(ChargesDetailedActivity.this, etSearchDetailed);
                    searchKeyword = etSearchDetailed.getText().toString().trim();
                    loadCharges();
                    return true;
                }
                return false;
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerViewChargesDetailed.setLayoutManager(manager);
        recyclerViewChargesDetailed.addItemDecoration(new DividerItemDecoration(this, 1, 30, getResources().getColor(R.color.fff7f7f7)));

        // First load runs with the empty keyword, so every row of the chosen list shows before any
        // search.
        loadCharges();

        // Pull-to-refresh and load-more are switched off because all rows come from the in-memory
        // static lists.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
    }

    private void updateView() {
        // An empty result shows the no-data layout, including when the category or type extra
        // matches no branch.
        if (chargeItems.size() > 0) {
            llChargesDetailedNoData.setVisibility(View.GONE);
        } else {
            llChargesDetailedNoData.setVisibility(View.VISIBLE);
        }
        // Example: three matches totalling 12.5 display as "共3单" and "12.50"; the pattern always
        // gives two decimals, so no matches show "0.00".
        tvTotalNum.setText("共" + String.valueOf(chargeItems.size()) + "单");
        tvTotalAmount.setText(amountFormat.format(totalAmount));
        // A new adapter is built on every load rather than notifying the old one, so the list
        // always reflects the rebuilt chargeItems.
        adapter = new ChargeDetailAdapter(this, chargeItems);
        if (recyclerViewChargesDetailed != null) {
            recyclerViewChargesDetailed.setAdapter(adapter);
        }

        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }

        // Closes the dialog opened at the start of loadCharges; every load ends here.
        dismissLoadingDialog();
    }

    /**
     * Filtering runs synchronously on the calling thread, so the loading dialog shown here is
     * dismissed before this call returns.
     */
    private void loadCharges() {
        showLoadingDialog("",null);
        // Resetting first keeps a new search from adding onto the previous result.
        totalAmount = 0;
        chargeItems.clear();
        // Null lists become empty ones so the loops below can iterate without null checks; this
        // assigns the shared static fields.
        if (szFirstWages == null) szFirstWages = new ArrayList<>();
        if (szSecondWages == null) szSecondWages = new ArrayList<>();
        if (szThirdWages == null) szThirdWages = new ArrayList<>();
        if (szFourWages == null) szFourWages = new ArrayList<>();
        if (firstWages == null) firstWages = new ArrayList<>();
        if (secondWages == null) secondWages = new ArrayList<>();
        if (thirdWages == null) thirdWages = new ArrayList<>();
        if (fourWages == null) fourWages = new ArrayList<>();
        Intent intent = getIntent();
        if (intent.hasExtra("first")) {
            // Only the exact strings "CMSTOP01" and "CMSSZTOP01" select a list; a missing or
            // different type leaves chargeItems empty.
            if (intent.hasExtra("type") && "CMSTOP01".equals(intent.getStringExtra("type"))) {
                for (CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.FirstWageListBean.FirstWageBean item : firstWages) {
                    // A row is kept when any one of the three fields contains the keyword; the
                    // match is case-sensitive.
                    if (item.getPOLNO().contains(searchKeyword) || item.getRISKNAME().contains(searchKeyword) || item.getP11().contains(searchKeyword)) {
                        // A blank amount still keeps the row but adds nothing to the total; a
                        // non-numeric amount makes Double.valueOf throw NumberFormatException.
                        if (!TextUtils.isEmpty(item.getFYC())) {
                            // Worked example: FYC values "100.5", "" and "20" give a total of
                            // 120.5 from three rows.
                            totalAmount += Double.valueOf(item.getFYC());
                        }
                        chargeItems.add(item);
                    }
                }
            } else if (intent.hasExtra("type") && "CMSSZTOP01".equals(intent.getStringExtra("type"))) {
                for (CMSSZTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.FirstWageListBean.FirstWageBean item : szFirstWages) {
                    if (item.getPOLNO().contains(searchKeyword) || item.getRISKNAME().contains(searchKeyword) || item.getP11().contains(searchKeyword)) {
                        if (!TextUtils.isEmpty(item.getFYC())) {
                            totalAmount += Double.valueOf(item.getFYC());
                        }
                        chargeItems.add(item);
                    }
                }
            }

        } else if (intent.hasExtra("second")) {
            if (intent.hasExtra("type") && "CMSTOP01".equals(intent.getStringExtra("type"))) {
                for (CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.XndWageListBean.XndWageBean item : secondWages) {
                    if (item.getPOLNO().contains(searchKeyword) || item.getRISKNAME().contains(searchKeyword) || item.getP11().contains(searchKeyword)) {
                        if (!TextUtils.isEmpty(item.getFYC())) {
                            totalAmount += Double.valueOf(item.getFYC());
                        }
                        chargeItems.add(item);
                    }
                }
            } else if (intent.hasExtra("type") && "CMSSZTOP01".equals(intent.getStringExtra("type"))) {
                for (CMSSZTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.XndWageListBean.XndWageBean item : szSecondWages) {
                    if (item.getPOLNO().contains(searchKeyword) || item.getRISKNAME().contains(searchKeyword) || item.getP11().contains(searchKeyword)) {
                        if (!TextUtils.isEmpty(item.getFYC())) {
                            totalAmount += Double.valueOf(item.getFYC());
                        }
                        chargeItems.add(item);
                    }
                }
            }

        } else if (intent.hasExtra("third")) {
            if (intent.hasExtra("type") && "CMSTOP01".equals(intent.getStringExtra("type"))) {
                for (CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.XsjlWageListBean.XsjlWageBean item : thirdWages) {
                    if (item.getPOLNO().contains(searchKeyword) || item.getRISKNAME().contains(searchKeyword) || item.getP11().contains(searchKeyword)) {
                        // Incentive rows are summed from W01 instead of FYC.
                        if (!TextUtils.isEmpty(item.getW01())) {
                            totalAmount += Double.valueOf(item.getW01());
                        }
                        chargeItems.add(item);
                    }
                }
            } else if (intent.hasExtra("type") && "CMSSZTOP01".equals(intent.getStringExtra("type"))) {
                for (CMSSZTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.XsjlWageListBean.XsjlWageBean item : szThirdWages) {
                    if (item.getPOLNO().contains(searchKeyword) || item.getRISKNAME().contains(searchKeyword) || item.getP11().contains(searchKeyword)) {
                        if (!TextUtils.isEmpty(item.getW01())) {
                            totalAmount += Double.valueOf(item.getW01());
                        }
                        chargeItems.add(item);
                    }
                }
            }
        } else if (intent.hasExtra("four")) {
            if (intent.hasExtra("type") && "CMSTOP01".equals(intent.getStringExtra("type"))) {
                // The long-service category reads fourWages but uses the same first-wage bean type
                // and FYC field as the first category.
                for (CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.FirstWageListBean.FirstWageBean item : fourWages) {
                    if (item.getPOLNO().contains(searchKeyword) || item.getRISKNAME().contains(searchKeyword) || item.getP11().contains(searchKeyword)) {
                        if (!TextUtils.isEmpty(item.getFYC())) {
                            totalAmount += Double.valueOf(item.getFYC());
                        }
                        chargeItems.add(item);
                    }
                }
            } else if (intent.hasExtra("type") && "CMSSZTOP01".equals(intent.getStringExtra("type"))) {
                for (CMSSZTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.FirstWageListBean.FirstWageBean item : szFourWages) {
                    if (item.getPOLNO().contains(searchKeyword) || item.getRISKNAME().contains(searchKeyword) || item.getP11().contains(searchKeyword)) {
                        if (!TextUtils.isEmpty(item.getFYC())) {
                            totalAmount += Double.valueOf(item.getFYC());
                        }
                        chargeItems.add(item);
                    }
                }
            }
        }

        // Runs even when no branch matched, so the empty view and zero totals still appear.
        updateView();
    }

    @Override
    protected void onDestroy() {
        // Clears and drops the rows held for the adapter before the base class tears down.
        if (chargeItems != null) {
            chargeItems.clear();
            chargeItems = null;
        }
        super.onDestroy();
    }
}
