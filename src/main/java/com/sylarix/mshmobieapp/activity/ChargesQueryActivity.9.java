package com.sylarix.mshmobieapp.activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.bean.CMSSZTOP01WageResponseBean;
import com.sylarix.mshmobieapp.bean.CMSTOP01WageResponseBean;
import com.sylarix.mshmobieapp.utils.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ChargesQueryActivity extends BaseActivity {

    private String branchCode = "";
    private String agentCode = "";

    private ArrayList<CMSSZTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.FirstWageListBean.FirstWageBean> szFirstWageList = null;
    private ArrayList<CMSSZTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.XndWageListBean.XndWageBean> szXndWageList = null;
    private ArrayList<CMSSZTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.XsjlWageListBean.XsjlWageBean> szXsjlWageList = null;
    private ArrayList<CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.FirstWageListBean.FirstWageBean> firstWageList = null;
    private ArrayList<CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.XndWageListBean.XndWageBean> xndWageList = null;
    private ArrayList<CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.XsjlWageListBean.XsjlWageBean> xsjlWageList = null;
    private ArrayList<CMSSZTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.FirstWageListBean.FirstWageBean> szFirstWageList2 = null;

    @BindView(R.id.branch_code_tv)
    TextView branchCodeTv;
    @BindView(R.id.branch_name_tv)
    TextView branchNameTv;
    @BindView(R.id.iv_charge_date_bg_state)
    ImageView ivChargeDateBgState;
    @BindView(R.id.tv_selected_date)
    TextView tvSelectedDate;
    @BindView(R.id.tv_manage_code)
    TextView tvManageCode;
    @BindView(R.id.rl_manage_code)
    RelativeLayout rlManageCode;
    @BindView(R.id.tv_manage_name)
    TextView tvManageName;
    @BindView(R.id.rl_manage_name)
    RelativeLayout rlManageName;
    @BindView(R.id.tv_zy_code)
    TextView tvZyCode;
    @BindView(R.id.rl_zy_code)
    RelativeLayout rlZyCode;
    @BindView(R.id.tv_zy_name)
    TextView tvZyName;
    @BindView(R.id.rl_zy_name)
    RelativeLayout rlZyName;
    @BindView(R.id.tv_fen_position)
    TextView tvFenPosition;
    @BindView(R.id.rl_fen_position)
    RelativeLayout rlFenPosition;
    @BindView(R.id.tv_fen_position_name)
    TextView tvFenPositionName;
    @BindView(R.id.rl_fen_position_name)
    RelativeLayout rlFenPositionName;
    @BindView(R.id.tv_charge_position)
    TextView tvChargePosition;
    @BindView(R.id.rl_charge_position)
    RelativeLayout rlChargePosition;
    @BindView(R.id.tv_charge_enter_date)
    TextView tvChargeEnterDate;
    @BindView(R.id.rl_charge_enter_date)
    RelativeLayout rlChargeEnterDate;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    private String manageCode, fenPositionCode;

    /**
     * Always formats with exactly two decimals. For example, 3.5 becomes "3.50" and 12 becomes
     * "12.00".
     */
    private DecimalFormat amountFormat = new DecimalFormat("0.00");

    private String selectedPeriod = "";//已选时间

    private int currentYear = Calendar.getInstance().get(Calendar.YEAR);


    /**
     * Binds the header rows for one agent and then the detail section for its wage type. If the
     * type is empty, no view is touched and only the warning toast is shown.
     */
    private void bindWageInfo(CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.LAWageBean bean, String type) {
        // Each row's visibility is first set from whether its value is empty. The agent-grade
        // branch below then overrides some of those rows, so the order matters.
        if (!TextUtils.isEmpty(type)) {
            //管理机构
            tvManageCode.setText(bean.getManagecom());
            rlManageCode.setVisibility(TextUtils.isEmpty(bean.getManagecom()) ? View.GONE : View.VISIBLE);
            //管理机构名称
            tvManageName.setText(bean.getManagecomName());
            rlManageName.setVisibility(TextUtils.isEmpty(bean.getManagecomName()) ? View.GONE : View.VISIBLE);
            //支营部代码
            tvZyCode.setText(bean.getBranchCode());
            rlZyCode.setVisibility(TextUtils.isEmpty(bean.getBranchCode()) ? View.GONE : View.VISIBLE);
            //支营部名称
            tvZyName.setText(bean.getBranchCodeName());
            rlZyName.setVisibility(TextUtils.isEmpty(bean.getBranchCodeName()) ? View.GONE : View.VISIBLE);
            //分部代码
            tvFenPosition.setText(bean.getSubManageom());
            rlFenPosition.setVisibility(TextUtils.isEmpty(bean.getSubManageom()) ? View.GONE : View.VISIBLE);
            //分部名称
            tvFenPositionName.setText(bean.getSubManageomName());
            rlFenPositionName.setVisibility(TextUtils.isEmpty(bean.getSubManageomName()) ? View.GONE : View.VISIBLE);
            //职级
            tvChargePosition.setText(bean.getAgentGrade());
            rlChargePosition.setVisibility(TextUtils.isEmpty(bean.getAgentGrade()) ? View.GONE : View.VISIBLE);

            //入职日期
            rlChargeEnterDate.setVisibility(TextUtils.isEmpty(bean.getEmployDate()) ? View.GONE : View.VISIBLE);
            tvChargeEnterDate.setText(bean.getEmployDate());
            // In this branch the name rows are forced visible even when their value is empty, and
            // both support-unit rows are hidden. In the else branch, the support-unit rows keep
            // the visibility derived from their values.
            if (isUGradeAgent(bean)) {
                //显示分部名称，隐藏分部代码
                rlFenPositionName.setVisibility(View.VISIBLE);
                rlFenPosition.setVisibility(View.GONE);
                //显示管理机构名称，隐藏管理机构代码；隐藏支营部代码和名称
                rlManageName.setVisibility(View.VISIBLE);
                rlManageCode.setVisibility(View.GONE);
                rlZyCode.setVisibility(View.GONE);
                rlZyName.setVisibility(View.GONE);
            } else {
                //显示分部代码，隐藏分部名称
                rlFenPosition.setVisibility(View.VISIBLE);
                rlFenPositionName.setVisibility(View.GONE);

                //隐藏管理机构名称，显示管理机构代码
                rlManageCode.setVisibility(View.VISIBLE);
                rlManageName.setVisibility(View.GONE);
            }

            // These labels are changed only when this check is true. Nothing here sets them back.
            if (isBranchOneNonU(bean)) {
                branchCodeTv.setText("销售团队代码");
                branchNameTv.setText("销售团队名称");
            }


            // An unrecognized non-empty type falls through to the final else and is shown with the
            // same detail view as the 2019 type. Only a null or empty type reaches the warning
            // toast.
            if ("CMSTOP01_Wage_2019".equals(type)) {
                showCommissionDetail(bean);
            } else if ("CMSTOP01_Wage_2017".equals(type)) {
                showBonusDetails(bean);
            } else if ("CMSTOP01_Wage_2009".equals(type)) {
                showWageDetail(bean);
            } else if ("CMSTOP01_Wage_2021".equals(type)) {
                bindChargeDetail(bean);
            } else if ("CMSTOP01_Wage_XINJUN".equals(type)) {
                showCharges(bean);
            } else if ("CMSTOP01_Wage_2025".equals(type)) {
                showWageDetail2(bean);
            } else {
                showCommissionDetail(bean);
            }
        } else {
            ToastUtils.showWarnToast("未知类型营销数据", Toast.LENGTH_SHORT);
        }
    }


    //选择年月时间
    private com.bigkoo.pickerview.view.TimePickerView datePicker;

    /**
     * The picker is built once on the first tap and reused afterwards. That fixes its range and
     * initial selection at the moment of that first tap.
     */
    private void showDatePicker() {
        //时间选择器
        if (datePicker == null) {
            Calendar MonthDate = Calendar.getInstance();
            // Calendar.MONTH is zero-based. The initial selection is two months before today.
            MonthDate.add(Calendar.MONTH, -2);

            //可选范围
            Calendar rangeStart = Calendar.getInstance();
            Calendar rangeEnd = Calendar.getInstance();
            rangeStart.set(1990, 0, 1);
            // The end month is the month of MonthDate plus two. For example, in May MonthDate
            // falls in March (index 2), so the end becomes May 1 of currentYear. currentYear
            // itself is fixed when the activity is created.
            rangeEnd.set(currentYear, MonthDate.get(Calendar.MONTH) + 2, 1);

            datePicker = new com.bigkoo.pickerview.builder.TimePickerBuilder(ChargesQueryActivity.this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // The arrow is set back to down whenever the picker closes through its confirm
                    // or cancel callbacks. It is set to up only when the picker is shown.
                    ivChargeDateBgState.setImageResource(R.drawable.charge_arrow_down);

                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);

                    // Despite their names, these fields hold the chosen year and the chosen
                    // 1-based month as plain strings. For March 2024 the label reads "2024年3月".
                    manageCode = String.valueOf(calendar.get(Calendar.YEAR));
                    fenPositionCode = String.valueOf(calendar.get(Calendar.MONTH) + 1);
                    tvSelectedDate.setText(manageCode + "年" + fenPositionCode + "月");

                    // The period string is the year followed by padTwoDigits applied to the
                    // 1-based month.
                    selectedPeriod = calendar.get(Calendar.YEAR) + padTwoDigits(calendar.get(Calendar.MONTH) + 1);

                    // This runs only after selectedPeriod has been updated.
                    mRefreshLayout.autoRefresh(50);
                }
            })
                    //年月日时分秒的显示与否
                    .setType(new boolean[]{true, true, false, false, false, false})
                    .setCancelText("取消")
                    .setSubmitText("确定")
                    .setContentTextSize(21)
                    .setTitleSize(16)
                    .setOutSideCancelable(false)
                    .isCyclic(false)
                    .setSubmitColor(getResources().getColor(R.color.fffd4f06))
                    .setCancelColor(getResources().getColor(R.color.ff8f9195))
                    .setTitleBgColor(getResources().getColor(R.color.white))
                    .setBgColor(0XFFFFFFFF)
                    .setDate(MonthDate)//当前选中时间
                    .setRangDate(rangeStart, rangeEnd)
                    .setLabel("年", "月", null, null, null, null)
                    .isCenterLabel(false)
                    .addOnCancelClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ivChargeDateBgState.setImageResource(R.drawable.charge_arrow_down);
                        }
                    })
                    .isDialog(true)
                    .setLineSpacingMultiplier(1.7f)
                    .build();

            // Anchors the picker content full width at the bottom of its frame.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            datePicker.getDialogContainerLayout().setLayoutParams(params);
            LinearLayout pickView = (LinearLayout) datePicker.getDialogContainerLayout().findViewById(R.id.timepicker);
            // The padding values are in pixels, not dp.
            pickView.setPadding(100, 30, 100, 100);

            // Together with the bottom gravity of the content, this makes the dialog open and
            // animate from the bottom edge.
            datePicker.getDialog().getWindow().setGravity(Gravity.BOTTOM);
            datePicker.getDialog().getWindow().setWindowAnimations(R.style.Animation_Bottom_out);
        }

        if (!datePicker.isShowing()) {
            datePicker.show();
            ivChargeDateBgState.setImageResource(R.drawable.charge_arrow_up);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These title flags are set before super.onCreate, and the title styling is applied after
        // setContentView.
        setTitleShown(true);
        setLeftVisible(true);
        setRightVisible(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charges_query);

        setStatusBarColor(R.color.white);
        setTitleBarBackgroundRes(R.color.white);
        setTitleText("佣金查询");
        setTitleTextColor(getResources().getColor(R.color.ff333333));
        // ButterKnife.bind must come after setContentView because it looks the views up in the
        // inflated layout. It also wires onViewClicked, and it must precede any use of the bound
        // fields.
        ButterKnife.bind(this);

        layoutLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // Runs last, so the bound views and the back handler are already in place.
        initView();
    }

    @Override
    protected void onDestroy() {
        //释放内存
        if (szFirstWageList != null) {
            szFirstWageList.clear();
            szFirstWageList = null;
        }
        //释放内存
        if (szXndWageList != null) {
            szXndWageList.clear();
            szXndWageList = null;
        }
        //释放内存
        if (szXsjlWageList != null) {
            szXsjlWageList.clear();
            szXsjlWageList = null;
        }
        //释放内存
        if (firstWageList != null) {
            firstWageList.clear();
            firstWageList = null;
        }
        //释放内存
        if (xndWageList != null) {
            xndWageList.clear();
            xndWageList = null;
        }
        //释放内存
        if (xsjlWageList != null) {
            xsjlWageList.clear();
            xsjlWageList = null;
        }
        //释放内存
        if (szFirstWageList2 != null) {
            szFirstWageList2.clear();
            szFirstWageList2 = null;
        }

        // All wage lists are cleared and released before the base class teardown runs.
        super.onDestroy();
    }

    @OnClick({R.id.layout_filter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_filter:
                //显示日期选择器
                showDatePicker();
                break;
        }
    }
}
