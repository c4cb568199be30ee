package com.sylarix.mshmobieapp.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sylarix.mshmobieapp.adapter.ChargesQueryAdapter;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.bean.CMSSZTOP01WageResponseBean;
import com.sylarix.mshmobieapp.bean.CMSTOP01WageResponseBean;
import com.sylarix.mshmobieapp.bean.ChargesDetailBean;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen that shows one agent's monthly commission as header fields plus a table of labelled
 * amounts, with drill-down to three detail lists.
 */
public class ChargesQueryActivity extends BaseActivity {

    private ChargesQueryAdapter adapter;
    @BindView(com.sylarix.msinsurance.R.id.recyclerView_charges_detail_table)
    RecyclerView recyclerViewDetailTable;
    @BindView(com.sylarix.msinsurance.R.id.rl_charge_enter_date)
    RelativeLayout rlChargeEnterDate;
    @BindView(com.sylarix.msinsurance.R.id.rl_charge_position)
    RelativeLayout rlChargePosition;
    @BindView(com.sylarix.msinsurance.R.id.rl_fen_position)
    RelativeLayout rlFenPosition;
    @BindView(com.sylarix.msinsurance.R.id.rl_manage_code)
    RelativeLayout rlManageCode;
    @BindView(com.sylarix.msinsurance.R.id.rl_zy_code)
    RelativeLayout rlZyCode;
    @BindView(com.sylarix.msinsurance.R.id.rl_zy_name)
    RelativeLayout rlZyName;
    @BindView(com.sylarix.msinsurance.R.id.tv_charge_amount)
    TextView tvChargeAmount;
    @BindView(com.sylarix.msinsurance.R.id.tv_charge_enter_date)
    TextView tvChargeEnterDate;
    @BindView(com.sylarix.msinsurance.R.id.tv_charge_name)
    TextView tvChargeName;
    @BindView(com.sylarix.msinsurance.R.id.tv_charge_number)
    TextView tvChargeNumber;
    @BindView(com.sylarix.msinsurance.R.id.tv_charge_position)
    TextView tvChargePosition;
    @BindView(com.sylarix.msinsurance.R.id.tv_charges_title)
    TextView tvChargeTitle;
    @BindView(com.sylarix.msinsurance.R.id.tv_fen_position)
    TextView tvFenPosition;
    @BindView(com.sylarix.msinsurance.R.id.tv_manage_code)
    TextView tvManageCode;
    @BindView(com.sylarix.msinsurance.R.id.tv_zy_code)
    TextView tvZyCode;
    @BindView(com.sylarix.msinsurance.R.id.tv_zy_name)
    TextView tvZyName;

    /**
     * The three CMSTOP01 lists stay null until something assigns them. The click handler treats
     * null and empty the same way and shows a toast instead of opening the detail page.
     */
    private ArrayList<CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.FirstWageListBean.FirstWageBean> firstWageList = null;//初年度佣金
    private ArrayList<CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.XndWageListBean.XndWageBean> xndWageList = null;//续年度佣金
    private ArrayList<CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.XsjlWageListBean.XsjlWageBean> xsjlWageList = null;//产品销售激励奖金
    private ArrayList<CMSSZTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.FirstWageListBean.FirstWageBean>
            szFirstWageList2 = null;// CMSSZTOP01 初年度佣金
    /**
     * Always two decimals. For example, 1500 becomes "1500.00" and 1234.5 becomes "1234.50"; extra
     * digits are rounded with the default half-even mode.
     */
    private DecimalFormat amountFormat = new DecimalFormat("0.00");


    /**
     * Fills the header and rebuilds the whole table from one wage record. The record must not be
     * null, since every getter is called on it unconditionally.
     */
    private void bindChargeDetail(CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.LAWageBean mWagesInfo) {
        tvManageCode.setText(mWagesInfo.getManagecom());
        // Each header row is hidden when its value is null or empty, so no blank label/value pair
        // is shown.
        rlManageCode.setVisibility(TextUtils.isEmpty(mWagesInfo.getManagecom()) ? View.GONE : View.VISIBLE);
        tvZyCode.setText(mWagesInfo.getBranchCode());
        rlZyCode.setVisibility(TextUtils.isEmpty(mWagesInfo.getBranchCode()) ? View.GONE : View.VISIBLE);
        tvZyName.setText(mWagesInfo.getBranchCodeName());
        rlZyName.setVisibility(TextUtils.isEmpty(mWagesInfo.getBranchCodeName()) ? View.GONE : View.VISIBLE);
        tvFenPosition.setText(mWagesInfo.getSubManageom());
        rlFenPosition.setVisibility(TextUtils.isEmpty(mWagesInfo.getSubManageom()) ? View.GONE : View.VISIBLE);
        tvChargePosition.setText(mWagesInfo.getAgentGrade());
        rlChargePosition.setVisibility(TextUtils.isEmpty(mWagesInfo.getAgentGrade()) ? View.GONE : View.VISIBLE);

        rlChargeEnterDate.setVisibility(TextUtils.isEmpty(mWagesInfo.getEmployDate()) ? View.GONE : View.VISIBLE);
        tvChargeEnterDate.setText(mWagesInfo.getEmployDate());
        // Name and agent code are only overwritten when present. When they are empty, the text
        // already in those views stays as it was.
        if (!TextUtils.isEmpty(mWagesInfo.getName())) {
            tvChargeName.setText(mWagesInfo.getName());
        }
        if (!TextUtils.isEmpty(mWagesInfo.getAgentCode())) {
            tvChargeNumber.setText(mWagesInfo.getAgentCode());
        }
        // Leaves the entry date as an empty string when the value is missing, after the earlier
        // setText wrote the raw value.
        tvChargeEnterDate.setText(TextUtils.isEmpty(mWagesInfo.getEmployDate()) ? "" : mWagesInfo.getEmployDate());
        tvChargeTitle.setText("本月实发佣金");
        // The amount string must parse as a number, or Double.valueOf throws
        // NumberFormatException. An empty value shows "0", not "0.00".
        tvChargeAmount.setText(TextUtils.isEmpty(mWagesInfo.getR000000083()) ? "0" : amountFormat.format(Double.valueOf(mWagesInfo.getR000000083()).doubleValue()));

        // Insertion order is the display order of the table rows.
        List<ChargesDetailBean> chargesDetailBeans = new ArrayList<>();

        // Only these three rows pass true. Their labels are the exact strings the switch in
        // onDetailClick matches, so renaming a label here without changing its case stops that row
        // from opening the detail page.
        chargesDetailBeans.add(new ChargesDetailBean("初年度佣金", mWagesInfo.getR000000001(), null, true));
        chargesDetailBeans.add(new ChargesDetailBean("续年度佣金", mWagesInfo.getR000000004(), null, true));
        chargesDetailBeans.add(new ChargesDetailBean("产品销售激励奖金", mWagesInfo.getR000000128(), null, true));
        // Rows from here on pass false and carry the raw string from the record without any
        // formatting.
        chargesDetailBeans.add(new ChargesDetailBean("是否享受“新锐2000”政策", mWagesInfo.getIsXinRui2000(), null, false));
        chargesDetailBeans.add(new ChargesDetailBean("是否享受“新锐2.0方案", mWagesInfo.getIsXinRui2(), null, false));
        chargesDetailBeans.add(new ChargesDetailBean("新人首年津贴", mWagesInfo.getR000000005(), null, false));
        chargesDetailBeans.add(new ChargesDetailBean("新人季度持续奖", mWagesInfo.getR000000158(), null, false));
        chargesDetailBeans.add(new ChargesDetailBean("新人质量优胜奖", mWagesInfo.getMDRTEliteSpecialAward(), null, false));
        chargesDetailBeans.add(new ChargesDetailBean("个人季度奖", mWagesInfo.getR000000223(), null, false));
        chargesDetailBeans.add(new ChargesDetailBean("行销津贴", mWagesInfo.getR000000015(), null, false));
        chargesDetailBeans.add(new ChargesDetailBean("精英特别奖", mWagesInfo.getR000000221(), null, false));
        chargesDetailBeans.add(new ChargesDetailBean("继续率奖金", mWagesInfo.getR000000010(), null, false));
        chargesDetailBeans.add(new ChargesDetailBean("主管个人季度奖", mWagesInfo.getR000000008(), null, false));
        chargesDetailBeans.add(new ChargesDetailBean("长期服务奖", mWagesInfo.getR000000014(), null, false));
        chargesDetailBeans.add(new ChargesDetailBean("增员辅导津贴", mWagesInfo.getR000000018(), null, false));
        chargesDetailBeans.add(new ChargesDetailBean("原伯乐奖", mWagesInfo.getR000000022(), null, false));
        chargesDetailBeans.add(new ChargesDetailBean("客户服务奖", mWagesInfo.getCustomerServiceAward(), null, false));
        chargesDetailBeans.add(new ChargesDetailBean("晋升奖", mWagesInfo.getR000000023(), null, false));
        chargesDetailBeans.add(new ChargesDetailBean("组管理津贴", mWagesInfo.getR000000027(), null, false));
        chargesDetailBeans.add(new ChargesDetailBean("管理辅导津贴", mWagesInfo.getR000000225(), null, false));
        chargesDetailBeans.add(new ChargesDetailBean("组育成津贴", mWagesInfo.getR000000076(), null, false));
        chargesDetailBeans.add(new ChargesDetailBean("部管理津贴", mWagesInfo.getR000000040(), null, false));
        chargesDetailBeans.add(new ChargesDetailBean("部育成津贴", mWagesInfo.getR000000051(), null, false));
        chargesDetailBeans.add(new ChargesDetailBean("总监职务津贴", mWagesInfo.getR000000057(), null, false));
        chargesDetailBeans.add(new ChargesDetailBean("总监区管理津贴", mWagesInfo.getR000000061(), null, false));
        chargesDetailBeans.add(new ChargesDetailBean("总监区育成津贴", mWagesInfo.getR000000069(), null, false));
        chargesDetailBeans.add(new ChargesDetailBean("社保补贴", mWagesInfo.getR000000081(), null, false));
        chargesDetailBeans.add(new ChargesDetailBean("关爱祝寿金", mWagesInfo.getR000000108(), null, false));
        chargesDetailBeans.add(new ChargesDetailBean("重新转正补发FYC", mWagesInfo.getR000000003(), null, false));
        chargesDetailBeans.add(new ChargesDetailBean("加扣款1", mWagesInfo.getR000000107(), null, false));
        chargesDetailBeans.add(new ChargesDetailBean("加扣款2", mWagesInfo.getR000000106(), null, false));
        chargesDetailBeans.add(new ChargesDetailBean("加扣款5", mWagesInfo.getR000000105(), null, false));
        chargesDetailBeans.add(new ChargesDetailBean("加扣款6", mWagesInfo.getR000000104(), null, false));
        chargesDetailBeans.add(new ChargesDetailBean("加扣款7", mWagesInfo.getR000000102(), null, false));
        chargesDetailBeans.add(new ChargesDetailBean("钻星会员加扣款", mWagesInfo.getR000000101(), null, false));
        chargesDetailBeans.add(new ChargesDetailBean("钻星实物加扣款", mWagesInfo.getR000000125(), null, false));
        chargesDetailBeans.add(new ChargesDetailBean("综拓FYC", mWagesInfo.getR000000100(), null, false));
        chargesDetailBeans.add(new ChargesDetailBean("综拓FYC加扣款", mWagesInfo.getR000000126(), null, false));
        chargesDetailBeans.add(new ChargesDetailBean("综拓加扣款", mWagesInfo.getR000000099(), null, false));
        chargesDetailBeans.add(new ChargesDetailBean("综拓实物加扣款", mWagesInfo.getR000000098(), null, false));
        chargesDetailBeans.add(new ChargesDetailBean("兼讲课时费", mWagesInfo.getR000000097(), null, false));
        chargesDetailBeans.add(new ChargesDetailBean("总裁特别学习奖金", mWagesInfo.getR000000131(), null, false));
        chargesDetailBeans.add(new ChargesDetailBean("业务扣款", mWagesInfo.getBusinessDeduction(), null, false));
        chargesDetailBeans.add(new ChargesDetailBean("品质扣款", mWagesInfo.getR000000226(), null, false));
        chargesDetailBeans.add(new ChargesDetailBean("本次应发金额", mWagesInfo.getR000000096(), null, false));
        chargesDetailBeans.add(new ChargesDetailBean("上次余额", mWagesInfo.getR000000095(), null, false));
        chargesDetailBeans.add(new ChargesDetailBean("税前佣金", mWagesInfo.getR000000094(), null, false));
        chargesDetailBeans.add(new ChargesDetailBean("个人所得税", mWagesInfo.getR000000093(), null, false));
        chargesDetailBeans.add(new ChargesDetailBean("增值税及附加", mWagesInfo.getR000000092(), null, false));
        chargesDetailBeans.add(new ChargesDetailBean("水利基金", mWagesInfo.getR000000103(), null, false));
        chargesDetailBeans.add(new ChargesDetailBean("税后扣款", mWagesInfo.getR000000091(), null, false));
        chargesDetailBeans.add(new ChargesDetailBean("加扣款6应扣", mWagesInfo.getR000000090(), null, false));
        chargesDetailBeans.add(new ChargesDetailBean("加扣款6实扣", mWagesInfo.getR000000089(), null, false));
        chargesDetailBeans.add(new ChargesDetailBean("综拓实物加扣款应扣", mWagesInfo.getR000000088(), null, false));
        chargesDetailBeans.add(new ChargesDetailBean("综拓实物加扣款实扣", mWagesInfo.getR000000087(), null, false));
        chargesDetailBeans.add(new ChargesDetailBean("上月早夕会培训累计未扣款", mWagesInfo.getLastAccumulatedNonDeduction(), null, false));
        chargesDetailBeans.add(new ChargesDetailBean("当月早夕会培训应扣款", mWagesInfo.getNowShouldDeduction(), null, false));
        chargesDetailBeans.add(new ChargesDetailBean("早夕会培训累计应扣款", mWagesInfo.getR000000086(), null, false));
        chargesDetailBeans.add(new ChargesDetailBean("当月早夕会培训实扣款", mWagesInfo.getR000000085(), null, false));
        chargesDetailBeans.add(new ChargesDetailBean("当月早夕会培训累计未扣款", mWagesInfo.getNowAccumulatedNonDeduction(), null, false));
        chargesDetailBeans.add(new ChargesDetailBean("本月余额", mWagesInfo.getR000000084(), null, false));
        chargesDetailBeans.add(new ChargesDetailBean("长期服务奖累计计提金额", mWagesInfo.getR000000082(), null,false));
        chargesDetailBeans.add(new ChargesDetailBean("新人津贴累计预留金额",mWagesInfo.getR000000171(),null,false));
        chargesDetailBeans.add(new ChargesDetailBean("当月发放新人津贴预留金额",mWagesInfo.getR000000172(),null,false));
        chargesDetailBeans.add(new ChargesDetailBean("新人津贴预留不发放金额",mWagesInfo.getR000000173(),null,false));
        chargesDetailBeans.add(new ChargesDetailBean("新人津贴累计递延金额",mWagesInfo.getR000000174(),null,false));
        chargesDetailBeans.add(new ChargesDetailBean("当月发放新人津贴递延金额",mWagesInfo.getR000000175(),null,false));
        chargesDetailBeans.add(new ChargesDetailBean("新人津贴递延不发放金额",mWagesInfo.getR000000176(),null,false));
        chargesDetailBeans.add(new ChargesDetailBean("发放状态",mWagesInfo.getISSUESTATE(),null,false));


        // A new adapter is built on each call and replaces the previous one once it is set on the
        // RecyclerView.
        adapter = new ChargesQueryAdapter(this, chargesDetailBeans);

        // 点击初年度、续年度佣金及产品销售激励奖金时进入明细页
        adapter.setOnDetailClickListener(new ChargesQueryAdapter.OnDetailClickListener() {
            @Override
            public void onDetailClick(String name) {
                // Dispatches on the row label. Any other label falls through with no action, and a
                // null label would make the String switch throw NullPointerException.
                switch (name) {
                    case "初年度佣金":
                        if (firstWageList == null || firstWageList.size() == 0) {
                            ToastUtils.showShortToast("暂无数据!");
                        } else {
                            // The list is handed over through a static field on the detail
                            // activity, assigned before startActivity. The intent itself only
                            // carries the type and a marker extra.
                            ChargesDetailedActivity.firstWages = firstWageList;
                            // Analytics click event for the first-year commission drill-down.
                            AppUtils.recordClickEvent(ChargesQueryActivity.this, "C_14_3_1", "14", "3", "初佣", "1", "2");
                            Intent intent1 = new Intent(ChargesQueryActivity.this, ChargesDetailedActivity.class);
                            // "type" and the marker extra ("first", "second" or "third") go with
                            // the matching static list set just above. Each case must keep the two
                            // in step.
                            intent1.putExtra("type", "CMSTOP01");
                            intent1.putExtra("first", "first");
                            startActivity(intent1);
                        }
                        break;
                    case "续年度佣金":
                        // Same empty-or-null check as the first-year case, applied to the
                        // renewal-year list.
                        if (xndWageList == null || xndWageList.size() == 0) {
                            ToastUtils.showShortToast("暂无数据!");
                        } else {
                            ChargesDetailedActivity.secondWages = xndWageList;
                            AppUtils.recordClickEvent(ChargesQueryActivity.this, "C_14_3_2", "14", "3", "续佣", "2", "2");
                            Intent intent2 = new Intent(ChargesQueryActivity.this, ChargesDetailedActivity.class);
                            intent2.putExtra("type", "CMSTOP01");
                            intent2.putExtra("second", "second");
                            startActivity(intent2);
                        }
                        break;
                    case "产品销售激励奖金":
                        if (xsjlWageList == null || xsjlWageList.size() == 0) {
                            ToastUtils.showShortToast("暂无数据!");
                        } else {
                            ChargesDetailedActivity.thirdWages = xsjlWageList;
                            AppUtils.recordClickEvent(ChargesQueryActivity.this, "C_14_3_3", "14", "3", "奖励金", "3", "2");
                            Intent intent3 = new Intent(ChargesQueryActivity.this, ChargesDetailedActivity.class);
                            intent3.putExtra("type", "CMSTOP01");
                            intent3.putExtra("third", "third");
                            startActivity(intent3);
                        }
                        break;
                }
            }
        });

        // Attaching the adapter is skipped once the activity is destroyed or when the view was
        // never bound. This avoids touching a dead view hierarchy.
        if (!isDestroyed()) {
            if (recyclerViewDetailTable != null) {
                recyclerViewDetailTable.setAdapter(adapter);
            }
        }
    }
}
