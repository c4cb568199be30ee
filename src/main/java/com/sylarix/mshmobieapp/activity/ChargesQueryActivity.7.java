package com.sylarix.mshmobieapp.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.adapter.ChargesQueryAdapter;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.bean.CMSSZTOP01WageResponseBean;
import com.sylarix.mshmobieapp.bean.CMSTOP01WageResponseBean;
import com.sylarix.mshmobieapp.bean.ChargesDetailBean;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.DateUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.utils.AppHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows one agent's monthly commission statement: the header with name, agent code and paid
 * amount, and a table whose rows depend on the agent's grade. The first-year, renewal and
 * incentive rows open a detail page when their lists hold data.
 */
public class ChargesQueryActivity extends BaseActivity {

    private ChargesQueryAdapter adapter;

    @BindView(R.id.recyclerView_charges_detail_table)
    RecyclerView recyclerViewDetailTable;
    @BindView(R.id.tv_charge_amount)
    TextView tvChargeAmount;
    @BindView(R.id.tv_charge_name)
    TextView tvChargeName;
    @BindView(R.id.tv_charge_number)
    TextView tvChargeNumber;
    @BindView(R.id.tv_charges_title)
    TextView tvChargeTitle;

    /**
     * Each of these three lists feeds one detail row. A list is read only at click time, so it can
     * be filled after the table is built.
     */
    private ArrayList<CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.FirstWageListBean.FirstWageBean> firstWageList = null;// 初年度佣金
    private ArrayList<CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.XndWageListBean.XndWageBean> xndWageList = null;// 续年度佣金
    private ArrayList<CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.XsjlWageListBean.XsjlWageBean> xsjlWageList = null;// 奖励金
    private ArrayList<CMSSZTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.FirstWageListBean.FirstWageBean> szFirstWageList = null;

    /**
     * Used only for the header amount; table values are passed to the adapter as received.
     */
    private DecimalFormat amountFormat = new DecimalFormat("0.00");

    /**
     * 设置展示数据
     */
    private void showCharges(CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.LAWageBean item) {

        // Name and number are replaced only when non-empty; otherwise the views keep the text they
        // already had.
        if (!TextUtils.isEmpty(item.getName())) tvChargeName.setText(item.getName());
        if (!TextUtils.isEmpty(item.getAgentCode()))
            tvChargeNumber.setText(item.getAgentCode());

        // The title is fixed, and the amount below comes from the same getter as the "本月实发佣金" row
        // in each branch.
        tvChargeTitle.setText("本月实发佣金");
        // An empty value shows "0", not "0.00". A non-empty value must parse as a double, or
        // Double.valueOf throws NumberFormatException. The pattern always gives two decimals and
        // at least one integer digit: "1234.5" shows as 1234.50 and ".5" as 0.50.
        tvChargeAmount.setText(TextUtils.isEmpty(item.getR000000083()) ? "0" : amountFormat.format(Double.valueOf(item.getR000000083())));

        List<ChargesDetailBean> dataList = new ArrayList<>();

        // The branches are checked in this order, so an item that satisfies both isUGradeAgent and
        // isBranchOneNonU gets the first layout. Only the else branch lists every row regardless
        // of grade.
        if (isUGradeAgent(item)) {
            // The last argument is true only for the three rows that the click listener below can
            // open.
            dataList.add(new ChargesDetailBean("初年度佣金", item.getR000000001(), null, true));
            dataList.add(new ChargesDetailBean("产品销售激励奖金", item.getR000000128(), null, true));
            dataList.add(new ChargesDetailBean("续年度佣金", item.getR000000004(), null, true));
            dataList.add(new ChargesDetailBean("继续率奖金", item.getR000000010(), null, false));

            dataList.add(new ChargesDetailBean("英才津贴", item.getR000000235(), null, false));
            dataList.add(new ChargesDetailBean("训练辅导津贴", item.getR000000236(), null, false));
            dataList.add(new ChargesDetailBean("定级奖", item.getR000000237(), null, false));
            dataList.add(new ChargesDetailBean("月度销售奖金", item.getR000000238(), null, false));
            dataList.add(new ChargesDetailBean("职务津贴", item.getR000000239(), null, false));

            dataList.add(new ChargesDetailBean("质量优胜奖", item.getR000000232(), null, false));
            dataList.add(new ChargesDetailBean("年终服务奖", item.getR000000233(), null, false));
            dataList.add(new ChargesDetailBean("长期服务奖", item.getR000000014(), null, false));
            dataList.add(new ChargesDetailBean("优才引荐奖", item.getR000000234(), null, false));
            dataList.add(new ChargesDetailBean("伯乐奖", item.getR000000240(), null, false));
            dataList.add(new ChargesDetailBean("特殊贡献津贴", item.getR000000241(), null, false));

            dataList.add(new ChargesDetailBean("社保津贴", item.getR000000081(), null, false));
            dataList.add(new ChargesDetailBean("加扣款1", item.getR000000107(), null, false));
            dataList.add(new ChargesDetailBean("加扣款5", item.getR000000105(), null, false));
            dataList.add(new ChargesDetailBean("加扣款6", item.getR000000104(), null, false));
            dataList.add(new ChargesDetailBean("加扣款7", item.getR000000102(), null, false));
            dataList.add(new ChargesDetailBean("钻星会员加扣款", item.getR000000101(), null, false));
            dataList.add(new ChargesDetailBean("钻星实物加扣款", item.getR000000125(), null, false));
            dataList.add(new ChargesDetailBean("综拓FYC", item.getR000000100(), null, false));
            dataList.add(new ChargesDetailBean("兼讲课时费", item.getR000000097(), null, false));

            dataList.add(new ChargesDetailBean("业务扣款", item.getBusinessDeduction(), null, false));
            dataList.add(new ChargesDetailBean("品质扣款", item.getR000000226(), null, false));
            dataList.add(new ChargesDetailBean("本次应发金额", item.getR000000096(), null, false));
            dataList.add(new ChargesDetailBean("上次余额", item.getR000000095(), null, false));
            dataList.add(new ChargesDetailBean("税前佣金", item.getR000000094(), null, false));
            dataList.add(new ChargesDetailBean("个人所得税", item.getR000000093(), null, false));
            dataList.add(new ChargesDetailBean("增值税及附加", item.getR000000092(), null, false));
            dataList.add(new ChargesDetailBean("水利基金", item.getR000000103(), null, false));
            dataList.add(new ChargesDetailBean("税后扣款", item.getR000000091(), null, false));
            dataList.add(new ChargesDetailBean("加扣款6应扣", item.getR000000090(), null, false));
            dataList.add(new ChargesDetailBean("加扣款6实扣", item.getR000000089(), null, false));
            dataList.add(new ChargesDetailBean("当月早夕会培训应扣款", item.getCTAS(), null, false));
            dataList.add(new ChargesDetailBean("当月早夕会培训实扣款", item.getR000000085(), null, false));
            dataList.add(new ChargesDetailBean("本月余额", item.getR000000084(), null, false));
            dataList.add(new ChargesDetailBean("本月实发佣金", item.getR000000083(), null, false));
            dataList.add(new ChargesDetailBean("长期服务奖累计计提金额", item.getR000000082(), null, false));
        } else if (isBranchOneNonU(item)) {
            dataList.add(new ChargesDetailBean("初年度佣金", item.getR000000001(), null, true));
            dataList.add(new ChargesDetailBean("产品销售激励奖金", item.getR000000128(), null, true));
            dataList.add(new ChargesDetailBean("续年度佣金", item.getR000000004(), null, true));

            // The empty check keeps an empty string from reaching DateUtils.parseDate. The row is
            // shown only while DateUtils.isExpired returns false for the parsed employ date.
            if (!TextUtils.isEmpty(item.getEmployDate()) && !DateUtils.isExpired(DateUtils.parseDate(item.getEmployDate())))
                dataList.add(new ChargesDetailBean("新人津贴", item.getR000000005(), null, false));

            // This row is omitted for M11, and also when the value is empty or
            // AppHelper.formatNumber turns it into "0". It is the only row in this branch that is
            // dropped because of its amount.
            if (!"M11".equals(item.getAgentGrade()) && !TextUtils.isEmpty(item.getR000000222()) && !"0".equals(AppHelper.formatNumber(item.getR000000222())))
                dataList.add(new ChargesDetailBean("新人质量优胜奖", item.getR000000222(), null, false));

            // Only M20 gets the sales allowance and personal quarterly rows.
            if ("M20".equals(item.getAgentGrade())) {
                dataList.add(new ChargesDetailBean("销售津贴", item.getR000000231(), null, false));
                dataList.add(new ChargesDetailBean("个人季度奖", item.getR000000223(), null, false));
            }

            dataList.add(new ChargesDetailBean("精英特别奖", item.getR000000221(), null, false));
            dataList.add(new ChargesDetailBean("长青奖", item.getR000000133(), null, false));

            // M11 is excluded from the retention bonus, the recruiting coaching allowance and the
            // referral award. Any grade other than M11 gets them.
            if (!"M11".equals(item.getAgentGrade()))
                dataList.add(new ChargesDetailBean("继续率奖金", item.getR000000010(), null, false));

            dataList.add(new ChargesDetailBean("长期服务奖", item.getR000000014(), null, false));

            // Grade ladder used from here on. M31–M61 get group rows, M41–M61 get department rows,
            // M51–M61 get district rows, and M61 alone gets the regional director rows. M31 and
            // M41 each have one star row of their own.
            if ("M31".equals(item.getAgentGrade()) || "M41".equals(item.getAgentGrade()) || "M51".equals(item.getAgentGrade()) || "M61".equals(item.getAgentGrade()))
                dataList.add(new ChargesDetailBean("主管个人季度奖", item.getR000000008(), null, false));

            if (!"M11".equals(item.getAgentGrade())) {
                dataList.add(new ChargesDetailBean("增员辅导津贴", item.getR000000018(), null, false));
                dataList.add(new ChargesDetailBean("优才引荐奖", item.getR000000234(), null, false));
            }

            // M20 plus the M31–M61 ladder get the customer service and promotion rows.
            if ("M20".equals(item.getAgentGrade()) || "M31".equals(item.getAgentGrade()) || "M41".equals(item.getAgentGrade()) || "M51".equals(item.getAgentGrade())
                    || "M61".equals(item.getAgentGrade())) {
                dataList.add(new ChargesDetailBean("客户服务奖", item.getR000000224(), null, false));
                dataList.add(new ChargesDetailBean("晋升奖", item.getR000000023(), null, false));
            }

            if ("M31".equals(item.getAgentGrade()) || "M41".equals(item.getAgentGrade()) || "M51".equals(item.getAgentGrade()) || "M61".equals(item.getAgentGrade())) {
                dataList.add(new ChargesDetailBean("组管理津贴", item.getR000000027(), null, false));
                dataList.add(new ChargesDetailBean("组育成津贴", item.getR000000076(), null, false));
            }

            if ("M31".equals(item.getAgentGrade()))
                dataList.add(new ChargesDetailBean("明星组津贴", item.getR000000134(), null, false));

            if ("M41".equals(item.getAgentGrade()) || "M51".equals(item.getAgentGrade()) || "M61".equals(item.getAgentGrade())) {
                dataList.add(new ChargesDetailBean("部管理津贴", item.getR000000040(), null, false));
                dataList.add(new ChargesDetailBean("部育成津贴", item.getR000000051(), null, false));
            }

            if ("M41".equals(item.getAgentGrade()))
                dataList.add(new ChargesDetailBean("明星部津贴", item.getR000000135(), null, false));

            if ("M51".equals(item.getAgentGrade()) || "M61".equals(item.getAgentGrade())) {
                dataList.add(new ChargesDetailBean("总监区管理津贴", item.getR000000061(), null, false));
                dataList.add(new ChargesDetailBean("总监区育成津贴", item.getR000000069(), null, false));
                dataList.add(new ChargesDetailBean("明星区津贴", item.getR000000136(), null, false));
                dataList.add(new ChargesDetailBean("总监区运营基金", item.getR000000137(), null, false));
            }

            if ("M61".equals(item.getAgentGrade())) {
                dataList.add(new ChargesDetailBean("区域总监职务津贴", item.getR000000138(), null, false));
                dataList.add(new ChargesDetailBean("区域总监年终奖", item.getR000000139(), null, false));
            }

            if ("M31".equals(item.getAgentGrade()) || "M41".equals(item.getAgentGrade()) || "M51".equals(item.getAgentGrade()) || "M61".equals(item.getAgentGrade()))
                dataList.add(new ChargesDetailBean("社保补贴", item.getR000000081(), null, false));

            if ("M41".equals(item.getAgentGrade()) || "M51".equals(item.getAgentGrade()) || "M61".equals(item.getAgentGrade()))
                dataList.add(new ChargesDetailBean("关爱祝寿金", item.getR000000108(), null, false));

            // This row appears for M12 only.
            if ("M12".equals(item.getAgentGrade()))
                dataList.add(new ChargesDetailBean("重新转正补发FYC", item.getR000000003(), null, false));

            dataList.add(new ChargesDetailBean("加扣款1", item.getR000000107(), null, false));
            dataList.add(new ChargesDetailBean("加扣款5", item.getR000000105(), null, false));
            dataList.add(new ChargesDetailBean("加扣款6", item.getR000000104(), null, false));
            dataList.add(new ChargesDetailBean("加扣款7", item.getR000000102(), null, false));
            dataList.add(new ChargesDetailBean("钻星会员加扣款", item.getR000000101(), null, false));
            dataList.add(new ChargesDetailBean("钻星实物加扣款", item.getR000000125(), null, false));
            dataList.add(new ChargesDetailBean("综拓FYC", item.getR000000100(), null, false));
            dataList.add(new ChargesDetailBean("兼讲课时费", item.getR000000097(), null, false));

            dataList.add(new ChargesDetailBean("业务扣款", item.getBusinessDeduction(), null, false));
            dataList.add(new ChargesDetailBean("品质扣款", item.getR000000226(), null, false));
            dataList.add(new ChargesDetailBean("本次应发金额", item.getR000000096(), null, false));
            dataList.add(new ChargesDetailBean("上次余额", item.getR000000095(), null, false));
            dataList.add(new ChargesDetailBean("税前佣金", item.getR000000094(), null, false));
            dataList.add(new ChargesDetailBean("个人所得税", item.getR000000093(), null, false));
            dataList.add(new ChargesDetailBean("增值税及附加", item.getR000000092(), null, false));
            dataList.add(new ChargesDetailBean("水利基金", item.getR000000103(), null, false));
            dataList.add(new ChargesDetailBean("税后扣款", item.getR000000091(), null, false));
            dataList.add(new ChargesDetailBean("加扣款6应扣", item.getR000000090(), null, false));
            dataList.add(new ChargesDetailBean("加扣款6实扣", item.getR000000089(), null, false));
            dataList.add(new ChargesDetailBean("当月早夕会培训应扣款", item.getR000000086(), null, false));
            dataList.add(new ChargesDetailBean("当月早夕会培训实扣款", item.getR000000085(), null, false));
            dataList.add(new ChargesDetailBean("本月余额", item.getR000000084(), null, false));
            dataList.add(new ChargesDetailBean("本月实发佣金", item.getR000000083(), null, false));
            dataList.add(new ChargesDetailBean("长期服务奖累计计提金额", item.getR000000082(), null, false));
            // Pay state appears only in this branch.
            dataList.add(new ChargesDetailBean("发放状态", item.getPayState(), null, false));
        } else {
            // This branch lists renewal commission before the incentive bonus; the other two
            // branches put the incentive bonus second.
            dataList.add(new ChargesDetailBean("初年度佣金", item.getR000000001(), null, true));
            dataList.add(new ChargesDetailBean("续年度佣金", item.getR000000004(), null, true));
            dataList.add(new ChargesDetailBean("产品销售激励奖金", item.getR000000128(), null, true));
            dataList.add(new ChargesDetailBean("新人首年津贴", item.getR000000005(), null, false));
            dataList.add(new ChargesDetailBean("新人季度持续奖", item.getR000000158(), null, false));
            dataList.add(new ChargesDetailBean("MDRT精英特别奖", item.getMDRTEliteSpecialAward(), null, false));
            dataList.add(new ChargesDetailBean("继续率奖金", item.getR000000010(), null, false));
            dataList.add(new ChargesDetailBean("主管个人季度奖", item.getR000000008(), null, false));
            dataList.add(new ChargesDetailBean("长期服务奖", item.getR000000014(), null, false));
            dataList.add(new ChargesDetailBean("增员辅导津贴", item.getR000000018(), null, false));
            dataList.add(new ChargesDetailBean("原伯乐奖", item.getR000000022(), null, false));
            dataList.add(new ChargesDetailBean("客户服务奖", item.getCustomerServiceAward(), null, false));
            dataList.add(new ChargesDetailBean("晋升奖", item.getR000000023(), null, false));
            dataList.add(new ChargesDetailBean("组管理津贴", item.getR000000027(), null, false));
            dataList.add(new ChargesDetailBean("组育成津贴", item.getR000000076(), null, false));
            dataList.add(new ChargesDetailBean("部管理津贴", item.getR000000040(), null, false));
            dataList.add(new ChargesDetailBean("部育成津贴", item.getR000000051(), null, false));
            dataList.add(new ChargesDetailBean("总监职务津贴", item.getR000000057(), null, false));
            dataList.add(new ChargesDetailBean("总监区管理津贴", item.getR000000061(), null, false));
            dataList.add(new ChargesDetailBean("总监区育成津贴", item.getR000000069(), null, false));
            dataList.add(new ChargesDetailBean("社保补贴", item.getR000000081(), null, false));
            dataList.add(new ChargesDetailBean("关爱祝寿金", item.getR000000108(), null, false));
            dataList.add(new ChargesDetailBean("重新转正补发FYC", item.getR000000003(), null, false));
            dataList.add(new ChargesDetailBean("加扣款1", item.getR000000107(), null, false));
            dataList.add(new ChargesDetailBean("加扣款2", item.getR000000106(), null, false));
            dataList.add(new ChargesDetailBean("加扣款5", item.getR000000105(), null, false));
            dataList.add(new ChargesDetailBean("加扣款6", item.getR000000104(), null, false));
            dataList.add(new ChargesDetailBean("加扣款7", item.getR000000102(), null, false));
            dataList.add(new ChargesDetailBean("钻星会员加扣款", item.getR000000101(), null, false));
            dataList.add(new ChargesDetailBean("钻星实物加扣款", item.getR000000125(), null, false));
            dataList.add(new ChargesDetailBean("综拓FYC", item.getR000000100(), null, false));
            dataList.add(new ChargesDetailBean("综拓FYC加扣款", item.getR000000126(), null, false));
            dataList.add(new ChargesDetailBean("综拓加扣款", item.getR000000099(), null, false));
            dataList.add(new ChargesDetailBean("综拓实物加扣款", item.getR000000098(), null, false));
            dataList.add(new ChargesDetailBean("兼讲课时费", item.getR000000097(), null, false));
            dataList.add(new ChargesDetailBean("总裁特别学习奖金", item.getR000000131(), null, false));
            dataList.add(new ChargesDetailBean("业务扣款", item.getBusinessDeduction(), null, false));
            dataList.add(new ChargesDetailBean("结本次应发金额", item.getR000000096(), null, false));
            dataList.add(new ChargesDetailBean("上次余额", item.getR000000095(), null, false));
            dataList.add(new ChargesDetailBean("税前佣金", item.getR000000094(), null, false));
            dataList.add(new ChargesDetailBean("个人所得税", item.getR000000093(), null, false));
            dataList.add(new ChargesDetailBean("增值税及附加", item.getR000000092(), null, false));
            dataList.add(new ChargesDetailBean("水利基金", item.getR000000103(), null, false));
            dataList.add(new ChargesDetailBean("税后扣款", item.getR000000091(), null, false));
            dataList.add(new ChargesDetailBean("加扣款6应扣", item.getR000000090(), null, false));
            dataList.add(new ChargesDetailBean("加扣款6实扣", item.getR000000089(), null, false));
            dataList.add(new ChargesDetailBean("综拓实物加扣款应扣", item.getR000000088(), null, false));
            dataList.add(new ChargesDetailBean("综拓实物加扣款实扣", item.getR000000087(), null, false));
            dataList.add(new ChargesDetailBean("上月早夕会培训累计未扣款", item.getLastAccumulatedNonDeduction(), null, false));
            dataList.add(new ChargesDetailBean("当月早夕会培训应扣款", item.getNowShouldDeduction(), null, false));
            dataList.add(new ChargesDetailBean("早夕会培训累计应扣款", item.getR000000086(), null, false));
            dataList.add(new ChargesDetailBean("当月早夕会培训实扣款", item.getR000000085(), null, false));
            dataList.add(new ChargesDetailBean("当月早夕会培训累计未扣款", item.getNowAccumulatedNonDeduction(), null, false));
            dataList.add(new ChargesDetailBean("本月余额", item.getR000000084(), null, false));
            dataList.add(new ChargesDetailBean("长期服务奖累计计提金额", item.getR000000082(), null, false));
            dataList.add(new ChargesDetailBean("质量优胜奖", item.getR000000232(), null, false));

            dataList.add(new ChargesDetailBean("年终服务奖", item.getR000000233(), null, false));
            dataList.add(new ChargesDetailBean("优才引荐奖", item.getR000000234(), null, false));
            dataList.add(new ChargesDetailBean("英才津贴", item.getR000000235(), null, false));
            dataList.add(new ChargesDetailBean("训练辅导津贴", item.getR000000236(), null, false));
            dataList.add(new ChargesDetailBean("定级奖", item.getR000000237(), null, false));
            dataList.add(new ChargesDetailBean("月度销售奖金", item.getR000000238(), null, false));
            dataList.add(new ChargesDetailBean("职务津贴", item.getR000000239(), null, false));
            dataList.add(new ChargesDetailBean("伯乐奖", item.getR000000240(), null, false));
            dataList.add(new ChargesDetailBean("特殊贡献津贴", item.getR000000241(), null, false));
        }

        // A new adapter replaces the previous one on every call, so the listener and flags below
        // must be set on it again each time.
        adapter = new ChargesQueryAdapter(this, dataList);
        // The two flags are set from the same predicates that picked the branch, but independently
        // of each other. If both predicates hold, the rows come from the first branch while both
        // flags are true. Keep these calls in step with the branch conditions above.
        adapter.setShowEmptyItems(isUGradeAgent(item));
        adapter.setShowEmptySpecialItems(isBranchOneNonU(item));
        // 设置点击详细信息监听
        adapter.setOnDetailClickListener(new ChargesQueryAdapter.OnDetailClickListener() {

            @Override
            public void onDetailClick(String type) {
                // The case labels are the same strings as the titles of the three rows built with
                // true as the last argument. Renaming one of those titles without changing the
                // matching case leaves that row with no action. Any other type string falls
                // through and does nothing.
                switch (type) {
                case "初年度佣金":
                    // These lists start as null. While they are null or empty, tapping the row
                    // shows a toast and the detail page is not opened.
                    if (firstWageList != null && firstWageList.size() != 0) {
                        // The list is handed over through a static field rather than an intent
                        // extra, so the target page sees this same list object. The field must be
                        // set before startActivity. The extra below differs per case ('first',
                        // 'second', 'third'), next to a different static list.
                        ChargesDetailedActivity.firstWages = firstWageList;
                        // The click event is sent only when there is data and the detail page is
                        // actually opened.
                        AppUtils.trackClickEvent(ChargesQueryActivity.this, "C_14_3_1", "14", "3", "初佣", "1", "2");
                        Intent intent = new Intent(ChargesQueryActivity.this, ChargesDetailedActivity.class);
                        // "type" names the response family, matching the CMSTOP01 bean types of
                        // the three lists.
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
                        AppUtils.trackClickEvent(ChargesQueryActivity.this, "C_14_3_2", "14", "3", "续佣", "2", "2");
                        Intent intent = new Intent(ChargesQueryActivity.this, ChargesDetailedActivity.class);
                        intent.putExtra("type", "CMSTOP01");
                        intent.putExtra("second", "second");
                        startActivity(intent);
                    } else {
                        ToastUtils.showShortToast("暂无数据!");
                    }
                    break;
                case "产品销售激励奖金":
                    if (xsjlWageList != null && xsjlWageList.size() != 0) {
                        ChargesDetailedActivity.thirdWages = xsjlWageList;
                        AppUtils.trackClickEvent(ChargesQueryActivity.this, "C_14_3_3", "14", "3", "奖励金", "3", "2");
                        Intent intent = new Intent(ChargesQueryActivity.this, ChargesDetailedActivity.class);
                        intent.putExtra("type", "CMSTOP01");
                        intent.putExtra("third", "third");
                        startActivity(intent);
                    } else {
                        ToastUtils.showShortToast("暂无数据!");
                    }
                    break;
                }
            }
        });

        // isDestroyed guards against binding an adapter to a finished activity. The field is null
        // until ButterKnife has bound the views. In either case the table keeps its previous
        // adapter, or has none.
        if (!isDestroyed() && null != recyclerViewDetailTable) recyclerViewDetailTable.setAdapter(adapter);
    }

}
