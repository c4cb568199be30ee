package com.sylarix.mshmobieapp.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.adapter.ChargesQueryAdapter;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.bean.CMSSZTOP01WageResponseBean;
import com.sylarix.mshmobieapp.bean.CMSTOP01WageResponseBean;
import com.sylarix.mshmobieapp.bean.ChargesDetailBean;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.view.CustomRefreshHeader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ChargesQueryActivity extends BaseActivity {

    @BindView(R.id.tv_charges_title)
    TextView tvChargeTitle;
    @BindView(R.id.tv_charge_amount)
    TextView tvChargeAmount;
    @BindView(R.id.tv_charge_name)
    TextView tvChargeName;
    @BindView(R.id.tv_charge_number)
    TextView tvChargeNumber;
    @BindView(R.id.rl_charge_org_code)
    RelativeLayout rlChargeOrgCode;
    @BindView(R.id.rl_charge_position)
    RelativeLayout rlChargePosition;
    @BindView(R.id.rl_fen_position)
    RelativeLayout rlFenPosition;
    @BindView(R.id.rl_manage_code)
    RelativeLayout rlManageCode;
    @BindView(R.id.rl_zy_code)
    RelativeLayout rlZyCode;
    @BindView(R.id.rl_zy_name)
    RelativeLayout rlZyName;
    @BindView(R.id.rl_charge_enter_date)
    RelativeLayout rlChargeEnterDate;
    @BindView(R.id.tv_selected_date)
    TextView tvSelectedDate;
    @BindView(R.id.layout_charges_detail)
    LinearLayout layoutChargesDetail;
    @BindView(R.id.iv_charge_date_bg_state)
    ImageView ivChargeDateBgState;
    @BindView(R.id.recyclerView_charges_detail_table)
    RecyclerView recyclerViewDetailTable;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;//刷新控件
    @BindView(R.id.layout_no_data)
    LinearLayout layoutNoData;


    private String branchCode = "";
    private String agentCode = "";//申请人工号
    private String agentName = "";//申请人姓名
    private String manageCode;//管理年
    private String fenPositionCode;//管理月
    private ArrayList<CMSSZTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.FirstWageListBean.FirstWageBean> szFirstWageList = null;
    private ArrayList<CMSSZTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.XndWageListBean.XndWageBean> szXndWageList = null;
    private ArrayList<CMSSZTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.XsjlWageListBean.XsjlWageBean> szXsjlWageList = null;

    private ArrayList<CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.FirstWageListBean.FirstWageBean> firstWageList = null;
    private ArrayList<CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.XndWageListBean.XndWageBean> xndWageList = null;
    private ArrayList<CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.XsjlWageListBean.XsjlWageBean> xsjlWageList = null;
    private ChargesQueryAdapter adapter;

    private ArrayList<CMSSZTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.FirstWageListBean.FirstWageBean> szFirstWageList2 = null;
    private DecimalFormat amountFormat = new DecimalFormat("0.00");
    private String selectedPeriod = "";

    /**
     * A null or empty grade counts as not "U". The prefix check is case-sensitive.
     */
    private boolean isUGradeAgent(CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.LAWageBean wageBean) {
        return !TextUtils.isEmpty(wageBean.getAgentGrade()) && wageBean.getAgentGrade().startsWith("U");
    }

    /**
     * This is true for branch "1" agents whose grade does not start with "U", including agents
     * with no grade.
     */
    private boolean isBranchOneNonU(CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.LAWageBean wageBean) {
        return "1".equals(branchCode) && !isUGradeAgent(wageBean);
    }

    /**
     * Expects a month from 1 to 12. For example, 7 becomes "07" and 12 stays "12".
     */
    private String padTwoDigits(int number) {
        return number < 10 ? "0" + number : String.valueOf(number);
    }

    private void hideFilterRows() {
        rlChargeOrgCode.setVisibility(View.GONE);
        rlChargePosition.setVisibility(View.GONE);
        rlFenPosition.setVisibility(View.GONE);
        rlManageCode.setVisibility(View.GONE);
        rlZyCode.setVisibility(View.GONE);
        rlZyName.setVisibility(View.GONE);
        rlChargeEnterDate.setVisibility(View.GONE);
    }

    /**
     * Every cached wage list is cleared before re-querying. Otherwise a detail click could open
     * rows from the previously loaded period.
     */
    private void refreshCharges() {
        szFirstWageList = null;
        szXndWageList = null;
        szXsjlWageList = null;
        firstWageList = null;
        xndWageList = null;
        xsjlWageList = null;
        szFirstWageList2 = null;
        // The no-data view is hidden first so an earlier empty state does not remain while the new
        // query runs.
        layoutNoData.setVisibility(View.GONE);

        // Branch codes are compared as strings. Only "1" and "4" trigger a query. Any other value,
        // including an empty one, ends in the no-data state.
        if ("1".equals(branchCode)) {
            queryWage();
        } else if ("4".equals(branchCode)) {
            queryWageSz();
        } else {
            hideFilterRows();
            layoutChargesDetail.setVisibility(View.GONE);
            layoutNoData.setVisibility(View.VISIBLE);
            ToastUtils.showShortToast("未查询到对应类型的佣金信息！");
            // The refresh layout is null-checked and finishRefresh() is called only when isRefreshing() returns true.
            if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                mRefreshLayout.finishRefresh();
            }
        }
    }

    private void initView() {
        // Missing preferences fall back to "". An empty branch code then takes the no-data path in
        // refreshCharges.
        branchCode = PrefUtils.getString2(ChargesQueryActivity.this, "user_branch_code", "");
        agentCode = PrefUtils.getString2(ChargesQueryActivity.this, "user_agent_code", "");
        agentName = PrefUtils.getString2(ChargesQueryActivity.this, "user_agent_name", "");
        tvChargeName.setText(agentName);
        tvChargeNumber.setText(agentCode);
        // default query period is two months back
        Calendar calendar = Calendar.getInstance();
        // The year and month are read only after subtracting, so in January or February the year
        // also rolls back by one.
        calendar.add(Calendar.MONTH, -2);
        manageCode = String.valueOf(calendar.get(Calendar.YEAR));
        // Calendar.MONTH is zero-based, so 1 is added to give 1 to 12. This value is not padded.
        fenPositionCode = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        tvSelectedDate.setText(manageCode+"年"+fenPositionCode+"月");
        // For a January result the label shows "1月" while selectedPeriod ends in "01". The period
        // is always six digits: a four-digit year followed by a two-digit month.
        selectedPeriod = calendar.get(Calendar.YEAR) + padTwoDigits(calendar.get(Calendar.MONTH) + 1);
        ivChargeDateBgState.setImageResource(R.drawable.charge_arrow_down);

        // The detail section stays hidden until a result is shown.
        layoutChargesDetail.setVisibility(View.GONE);
        // The detail list itself never scrolls vertically, so all of its rows are shown without an
        // inner scroll.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ChargesQueryActivity.this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewDetailTable.setLayoutManager(linearLayoutManager);

        CustomRefreshHeader header = new CustomRefreshHeader(this);
        header.setHeaderColor(R.color.fff7f7f7);
        mRefreshLayout.setRefreshHeader(header);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pulling to refresh re-queries the period currently held in manageCode and
                // fenPositionCode.
                refreshCharges();
            }
        });
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.autoRefresh(20);


    }

    /**
     * The name and agent number are overwritten only when the response has them. Otherwise the
     * values from preferences stay on screen.
     */
    private void showWageDetail(CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.LAWageBean wageBean) {
        if (!TextUtils.isEmpty(wageBean.getNAME())) {
            tvChargeName.setText(wageBean.getNAME());
        }
        if (!TextUtils.isEmpty(wageBean.getAGENTCODE())) {
            tvChargeNumber.setText(wageBean.getAGENTCODE());
        }
        tvChargeTitle.setText("本月实发佣金");
        // An empty total shows "0" rather than "0.00". Other values get two decimals, so "1234.5"
        // shows as "1234.50".
        tvChargeAmount.setText(TextUtils.isEmpty(wageBean.getSUMMONEY()) ? "0" : amountFormat.format(Double.valueOf(wageBean.getSUMMONEY()).doubleValue()));

        // Rows appear in the order they are added here. The fourth argument is true only for the
        // first two rows, which are the only labels handled in onDetailClick.
        List<ChargesDetailBean> detailList = new ArrayList<>();
        detailList.add(new ChargesDetailBean("初年度佣金", wageBean.getF04(), null, true));
        detailList.add(new ChargesDetailBean("续年度佣金", wageBean.getF05(), null, true));
        detailList.add(new ChargesDetailBean("转正奖", wageBean.getF07(), null, false));
        detailList.add(new ChargesDetailBean("继续率奖金", wageBean.getF10(), null, false));
        detailList.add(new ChargesDetailBean("增员辅导津贴", wageBean.getF09(), null, false));
        detailList.add(new ChargesDetailBean("个人突出贡献奖", wageBean.getF11(), null, false));
        detailList.add(new ChargesDetailBean("长期服务奖", wageBean.getW07(), null, false));
        detailList.add(new ChargesDetailBean("客户服务奖", wageBean.getF17(), null, false));
        detailList.add(new ChargesDetailBean("育成奖", wageBean.getF24(), null, false));
        detailList.add(new ChargesDetailBean("组管理津贴", wageBean.getF13(), null, false));
        detailList.add(new ChargesDetailBean("部管理津贴", wageBean.getF14(), null, false));
        detailList.add(new ChargesDetailBean("区管理津贴", wageBean.getF15(), null, false));
        detailList.add(new ChargesDetailBean("总监管理津贴", wageBean.getF16(), null, false));
        detailList.add(new ChargesDetailBean("组育成津贴", wageBean.getW01(), null, false));
        detailList.add(new ChargesDetailBean("部育成津贴", wageBean.getW02(), null, false));
        detailList.add(new ChargesDetailBean("区育成津贴", wageBean.getW03(), null, false));
        detailList.add(new ChargesDetailBean("总监育成津贴", wageBean.getW04(), null, false));
        detailList.add(new ChargesDetailBean("加扣款1", wageBean.getF30(), null, false));
        detailList.add(new ChargesDetailBean("奖惩款", wageBean.getK11(), null, false));
        detailList.add(new ChargesDetailBean("加扣款2", wageBean.getK12(), null, false));
        detailList.add(new ChargesDetailBean("加扣款5", wageBean.getF18(), null, false));
        detailList.add(new ChargesDetailBean("加扣款6", wageBean.getF19(), null, false));
        detailList.add(new ChargesDetailBean("加扣款7", wageBean.getF21(), null, false));
        detailList.add(new ChargesDetailBean("钻星会员加扣款", wageBean.getW09(), null, false));
        detailList.add(new ChargesDetailBean("综拓FYC", wageBean.getF27(), null, false));
        detailList.add(new ChargesDetailBean("综拓FYC加扣款", wageBean.getK13(), null, false));
        detailList.add(new ChargesDetailBean("综拓加扣款", wageBean.getK15(), null, false));
        detailList.add(new ChargesDetailBean("综拓实物加扣款", wageBean.getK04(), null, false));
        detailList.add(new ChargesDetailBean("综拓管理津贴", wageBean.getF28(), null, false));
        detailList.add(new ChargesDetailBean("综拓助理津贴", wageBean.getF29(), null, false));
        detailList.add(new ChargesDetailBean("兼讲课时费", wageBean.getW10(), null, false));
        detailList.add(new ChargesDetailBean("本次应发金额", wageBean.getCURRMONEY(), null, false));
        detailList.add(new ChargesDetailBean("上次余额", wageBean.getLASTMONEY(), null, false));
        detailList.add(new ChargesDetailBean("税前佣金", wageBean.getSHOULDMONEY(), null, false));

        detailList.add(new ChargesDetailBean("个人所得税", wageBean.getK02(), null, false));
        detailList.add(new ChargesDetailBean("增值税及附加", wageBean.getK01(), null, false));
        detailList.add(new ChargesDetailBean("税后扣款", wageBean.getF23(), null, false));
        detailList.add(new ChargesDetailBean("加扣款6应扣", wageBean.getF19Y(), null, false));
        detailList.add(new ChargesDetailBean("加扣款6实扣", wageBean.getF20(), null, false));
        detailList.add(new ChargesDetailBean("综拓实物加扣款应扣", wageBean.getK04Y(), null, false));
        detailList.add(new ChargesDetailBean("综拓实物加扣款实扣", wageBean.getK05(), null, false));
        detailList.add(new ChargesDetailBean("会议培训应扣款", wageBean.getK03(), null, false));
        detailList.add(new ChargesDetailBean("会议培训实扣款", wageBean.getK21(), null, false));
        detailList.add(new ChargesDetailBean("本月余额", wageBean.getF25(), null, false));

        detailList.add(new ChargesDetailBean("长期服务奖累计计提金额", wageBean.getW06(), null, false));
        detailList.add(new ChargesDetailBean("原全勤奖", wageBean.getF06(), null, false));
        detailList.add(new ChargesDetailBean("原养老奖", wageBean.getW08(), null, false));
        detailList.add(new ChargesDetailBean("原续年度佣金", wageBean.getF05K19(), null, false));
        detailList.add(new ChargesDetailBean("月度销售奖", wageBean.getF08(), null, false));

        // A new adapter is built on each call and replaces the previous one.
        adapter = new ChargesQueryAdapter(ChargesQueryActivity.this, detailList);
        adapter.setOnDetailClickListener(new ChargesQueryAdapter.OnDetailClickListener() {
            @Override
            public void onDetailClick(String name) {
                // This switch matches on the display labels used in detailList. Renaming a label
                // there without changing it here stops the click from opening anything.
                switch (name) {
                    case "初年度佣金":
                        // A null or empty list shows a toast instead of opening the detail screen.
                        if (firstWageList != null && firstWageList.size() != 0) {
                            // The list is handed over through a static field, so it must be
                            // assigned before startActivity.
                            ChargesDetailedActivity.firstWages = firstWageList;
                            AppUtils.trackEvent(ChargesQueryActivity.this, "C_14_3_1", "14", "3", "初佣", "1", "2");
                            Intent intent = new Intent(ChargesQueryActivity.this, ChargesDetailedActivity.class);
                            intent.putExtra("type", "CMSTOP01");
                            intent.putExtra("first", "first");
                            startActivity(intent);
                        } else {
                            ToastUtils.showShortToast("暂无数据!");
                        }
                        break;
                    case "续年度佣金":
                        if (xndWageList != null && xndWageList.size() != 0) {
                            ChargesDetailedActivity.secondWages = xndWageList;
                            AppUtils.trackEvent(ChargesQueryActivity.this, "C_14_3_2", "14", "3", "续佣", "2", "2");
                            Intent intent = new Intent(ChargesQueryActivity.this, ChargesDetailedActivity.class);
                            intent.putExtra("type", "CMSTOP01");
                            intent.putExtra("second", "second");
                            startActivity(intent);
                        } else {
                            ToastUtils.showShortToast("暂无数据!");
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        // The adapter is not attached once the activity has been destroyed.
        if (!isDestroyed() && null != recyclerViewDetailTable) {
            recyclerViewDetailTable.setAdapter(adapter);
        }
    }

}
