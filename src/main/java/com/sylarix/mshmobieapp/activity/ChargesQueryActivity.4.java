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
 * Screen showing one agent's monthly commission: a header with name, agent code and the amount
 * paid, plus a table of commission items whose rows depend on the agent's kind and grade.
 */
public class ChargesQueryActivity extends BaseActivity {
    @BindView(R.id.tv_charge_name)
    TextView tvChargeName;
    @BindView(R.id.tv_charge_number)
    TextView tvChargeNumber;
    @BindView(R.id.tv_charges_title)
    TextView tvChargeTitle;
    @BindView(R.id.tv_charge_amount)
    TextView tvChargeAmount;
    @BindView(R.id.recyclerView_charges_detail_table)
    RecyclerView recyclerViewDetailTable;
    private ChargesQueryAdapter adapter;

    /**
     * Drill-down data for the three clickable rows. While a list is null or empty, tapping its row
     * only shows a "暂无数据!" toast.
     */
    private ArrayList<CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.FirstWageListBean.FirstWageBean> firstWageList = null;
    private ArrayList<CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.XndWageListBean.XndWageBean> xndWageList = null;
    private ArrayList<CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.XsjlWageListBean.XsjlWageBean> xsjlWageList = null;

    private ArrayList<CMSSZTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.FirstWageListBean.FirstWageBean> szFirstWageList2 = null;
    /**
     * DecimalFormat is not thread-safe. This instance is only used from showCommissionDetail. The
     * pattern always prints two decimals and at least one integer digit, e.g. "1234.5" ->
     * "1234.50", "0.5" -> "0.50", rounding HALF_EVEN (the DecimalFormat default).
     */
    private DecimalFormat amountFormat = new DecimalFormat("0.00");

    /**
     * Fills the header and rebuilds the detail table from laWage, which must be non-null because
     * it is dereferenced at once. Row order in the list is the display order, and each call
     * replaces the adapter.
     */
    private void showCommissionDetail(CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.LAWageBean laWage) {
        // 更新顶部信息
        if (!TextUtils.isEmpty(laWage.getName())) {
            // An empty name leaves whatever text the view already holds. The same applies to the
            // agent code below.
            tvChargeName.setText(laWage.getName());
        }
        if (!TextUtils.isEmpty(laWage.getAgentCode())) {
            tvChargeNumber.setText(laWage.getAgentCode());
        }
        tvChargeTitle.setText("本月实发佣金");
// 发薪金额：从 LAWageBean.getR000000083() 取值
        if (TextUtils.isEmpty(laWage.getR000000083())) {
            // An empty amount shows a bare "0", not the "0.00" the formatted branch would give.
            tvChargeAmount.setText("0");
        } else {
            // Double.valueOf throws NumberFormatException on non-numeric text, and only empty or
            // null is screened out above.
            tvChargeAmount.setText(amountFormat.format(Double.valueOf(laWage.getR000000083()).doubleValue()));
        }

        // 组装明细数据
        List<ChargesDetailBean> data = new ArrayList<>();

        // isUGradeAgent is tested first, so an agent matching both predicates gets this layout,
        // never the branch-one layout.
        if (isUGradeAgent(laWage)) {
            // The rows flagged true are exactly the three titles the click listener handles. The
            // listener dispatches on the title string, so renaming one of these titles silently
            // disables its drill-down.
            data.add(new ChargesDetailBean("初年度佣金", laWage.getR000000001(), null, true));
            data.add(new ChargesDetailBean("产品销售激励奖金", laWage.getR000000128(), null, true));
            data.add(new ChargesDetailBean("续年度佣金", laWage.getR000000004(), null, true));
            data.add(new ChargesDetailBean("继续率奖金", laWage.getR000000010(), null, false));
            data.add(new ChargesDetailBean("英才津贴", laWage.getR000000235(), null, false));
            data.add(new ChargesDetailBean("训练辅导津贴", laWage.getR000000236(), null, false));
            data.add(new ChargesDetailBean("定级奖", laWage.getR000000237(), null, false));
            data.add(new ChargesDetailBean("月度销售奖金", laWage.getR000000238(), null, false));
            data.add(new ChargesDetailBean("职务津贴", laWage.getR000000239(), null, false));
            data.add(new ChargesDetailBean("质量优胜奖", laWage.getR000000232(), null, false));
            data.add(new ChargesDetailBean("年终服务奖", laWage.getR000000233(), null, false));
            data.add(new ChargesDetailBean("长期服务奖", laWage.getR000000014(), null, false));
            data.add(new ChargesDetailBean("优才引荐奖", laWage.getR000000234(), null, false));
            data.add(new ChargesDetailBean("伯乐奖", laWage.getR000000240(), null, false));
            data.add(new ChargesDetailBean("特殊贡献津贴", laWage.getR000000241(), null, false));
            data.add(new ChargesDetailBean("社保津贴", laWage.getR000000081(), null, false));
            data.add(new ChargesDetailBean("加扣款1", laWage.getR000000107(), null, false));
            data.add(new ChargesDetailBean("加扣款5", laWage.getR000000105(), null, false));
            data.add(new ChargesDetailBean("加扣款6", laWage.getR000000104(), null, false));
            data.add(new ChargesDetailBean("加扣款7", laWage.getR000000102(), null, false));
            data.add(new ChargesDetailBean("钻星会员加扣款", laWage.getR000000101(), null, false));
            data.add(new ChargesDetailBean("钻星实物加扣款", laWage.getR000000125(), null, false));
            data.add(new ChargesDetailBean("综拓FYC", laWage.getR000000100(), null, false));
            data.add(new ChargesDetailBean("兼讲课时费", laWage.getR000000097(), null, false));
            data.add(new ChargesDetailBean("业务扣款", laWage.getBusinessDeduction(), null, false));
            data.add(new ChargesDetailBean("品质扣款", laWage.getR000000226(), null, false));
            data.add(new ChargesDetailBean("本次应发金额", laWage.getR000000096(), null, false));
            data.add(new ChargesDetailBean("上次余额", laWage.getR000000095(), null, false));
            data.add(new ChargesDetailBean("税前佣金", laWage.getR000000094(), null, false));
            data.add(new ChargesDetailBean("个人所得税", laWage.getR000000093(), null, false));
            data.add(new ChargesDetailBean("增值税及附加", laWage.getR000000092(), null, false));
            data.add(new ChargesDetailBean("水利基金", laWage.getR000000103(), null, false));
            data.add(new ChargesDetailBean("税后扣款", laWage.getR000000091(), null, false));
            data.add(new ChargesDetailBean("加扣款6应扣", laWage.getR000000090(), null, false));
            data.add(new ChargesDetailBean("加扣款6实扣", laWage.getR000000089(), null, false));
            data.add(new ChargesDetailBean("当月早夕会培训应扣款", laWage.getCTAS(), null, false));
            data.add(new ChargesDetailBean("当月早夕会培训实扣款", laWage.getR000000085(), null, false));
            data.add(new ChargesDetailBean("本月余额", laWage.getR000000084(), null, false));
            data.add(new ChargesDetailBean("本月实发佣金", laWage.getR000000083(), null, false));
            data.add(new ChargesDetailBean("长期服务奖累计计提金额", laWage.getR000000082(), null, false));
        } else if (isBranchOneNonU(laWage)) {
            data.add(new ChargesDetailBean("初年度佣金", laWage.getR000000001(), null, true));
            data.add(new ChargesDetailBean("产品销售激励奖金", laWage.getR000000128(), null, true));
            data.add(new ChargesDetailBean("续年度佣金", laWage.getR000000004(), null, true));
            // The new-agent allowance row appears only when an employ date is present and not
            // older than 19 months. An empty date hides the row.
            if (!TextUtils.isEmpty(laWage.getEmployDate()) && !DateUtils.isOlderThan19Months(DateUtils.parseDate(laWage.getEmployDate()))) {
                data.add(new ChargesDetailBean("新人津贴", laWage.getR000000005(), null, false));
            }
            // Hidden for M11, for an empty value, and for a value that AppHelper.trimTrailingZeros
            // reduces to "0".
            if (!"M11".equals(laWage.getAgentGrade()) && !TextUtils.isEmpty(laWage.getR000000222()) && !"0".equals(AppHelper.trimTrailingZeros(laWage.getR000000222()))) {
                data.add(new ChargesDetailBean("新人质量优胜奖", laWage.getR000000222(), null, false));
            }
            // Grade checks below are cumulative, not exclusive. For example, M41 gets the rows for
            // 主管个人季度奖, 增员辅导津贴, 优才引荐奖, 客户服务奖, 晋升奖, 组管理/组育成, 部管理/部育成, 明星部津贴, 社保补贴 and 关爱祝寿金, in the
            // order of these blocks.
            if ("M20".equals(laWage.getAgentGrade())) {
                data.add(new ChargesDetailBean("销售津贴", laWage.getR000000231(), null, false));
                data.add(new ChargesDetailBean("个人季度奖", laWage.getR000000223(), null, false));
            }
            data.add(new ChargesDetailBean("精英特别奖", laWage.getR000000221(), null, false));
            data.add(new ChargesDetailBean("长青奖", laWage.getR000000133(), null, false));
            // "M11".equals(null) is false, so a null grade counts as non-M11 here and at the other
            // M11 checks, while matching none of the positive grade lists.
            if (!"M11".equals(laWage.getAgentGrade())) {
                data.add(new ChargesDetailBean("继续率奖金", laWage.getR000000010(), null, false));
            }
            data.add(new ChargesDetailBean("长期服务奖", laWage.getR000000014(), null, false));

            // Supervisor grades are M31, M41, M51 and M61. This same list is repeated at each
            // supervisor-only row, so a new grade has to be added to every copy.
            if ("M31".equals(laWage.getAgentGrade()) || "M41".equals(laWage.getAgentGrade()) || "M51".equals(laWage.getAgentGrade()) || "M61".equals(laWage.getAgentGrade())) {
                data.add(new ChargesDetailBean("主管个人季度奖", laWage.getR000000008(), null, false));
            }
            if (!"M11".equals(laWage.getAgentGrade())) {
                data.add(new ChargesDetailBean("增员辅导津贴", laWage.getR000000018(), null, false));
                data.add(new ChargesDetailBean("优才引荐奖", laWage.getR000000234(), null, false));
            }
            if ("M20".equals(laWage.getAgentGrade()) || "M31".equals(laWage.getAgentGrade()) || "M41".equals(laWage.getAgentGrade()) || "M51".equals(laWage.getAgentGrade()) || "M61".equals(laWage.getAgentGrade())) {
                data.add(new ChargesDetailBean("客户服务奖", laWage.getR000000224(), null, false));
                data.add(new ChargesDetailBean("晋升奖", laWage.getR000000023(), null, false));
            }
            if ("M31".equals(laWage.getAgentGrade()) || "M41".equals(laWage.getAgentGrade()) || "M51".equals(laWage.getAgentGrade()) || "M61".equals(laWage.getAgentGrade())) {
                data.add(new ChargesDetailBean("组管理津贴", laWage.getR000000027(), null, false));
                data.add(new ChargesDetailBean("组育成津贴", laWage.getR000000076(), null, false));
            }
            if ("M31".equals(laWage.getAgentGrade())) {
                data.add(new ChargesDetailBean("明星组津贴", laWage.getR000000134(), null, false));
            }
            if ("M41".equals(laWage.getAgentGrade()) || "M51".equals(laWage.getAgentGrade()) || "M61".equals(laWage.getAgentGrade())) {
                data.add(new ChargesDetailBean("部管理津贴", laWage.getR000000040(), null, false));
                data.add(new ChargesDetailBean("部育成津贴", laWage.getR000000051(), null, false));
            }
            if ("M41".equals(laWage.getAgentGrade())) {
                data.add(new ChargesDetailBean("明星部津贴", laWage.getR000000135(), null, false));
            }
            if ("M51".equals(laWage.getAgentGrade()) || "M61".equals(laWage.getAgentGrade())) {
                data.add(new ChargesDetailBean("总监区管理津贴", laWage.getR000000061(), null, false));
                data.add(new ChargesDetailBean("总监区育成津贴", laWage.getR000000069(), null, false));
                data.add(new ChargesDetailBean("明星区津贴", laWage.getR000000136(), null, false));
                data.add(new ChargesDetailBean("总监区运营基金", laWage.getR000000137(), null, false));
            }
            if ("M61".equals(laWage.getAgentGrade())) {
                data.add(new ChargesDetailBean("区域总监职务津贴", laWage.getR000000138(), null, false));
                data.add(new ChargesDetailBean("区域总监年终奖", laWage.getR000000139(), null, false));
            }
            if ("M31".equals(laWage.getAgentGrade()) || "M41".equals(laWage.getAgentGrade()) || "M51".equals(laWage.getAgentGrade()) || "M61".equals(laWage.getAgentGrade())) {
                data.add(new ChargesDetailBean("社保补贴", laWage.getR000000081(), null, false));
            }
            if ("M41".equals(laWage.getAgentGrade()) || "M51".equals(laWage.getAgentGrade()) || "M61".equals(laWage.getAgentGrade())) {
                data.add(new ChargesDetailBean("关爱祝寿金", laWage.getR000000108(), null, false));
            }
            if ("M12".equals(laWage.getAgentGrade())) {
                data.add(new ChargesDetailBean("重新转正补发FYC", laWage.getR000000003(), null, false));
            }
            data.add(new ChargesDetailBean("加扣款1", laWage.getR000000107(), null, false));
            data.add(new ChargesDetailBean("加扣款5", laWage.getR000000105(), null, false));
            data.add(new ChargesDetailBean("加扣款6", laWage.getR000000104(), null, false));
            data.add(new ChargesDetailBean("加扣款7", laWage.getR000000102(), null, false));
            data.add(new ChargesDetailBean("钻星会员加扣款", laWage.getR000000101(), null, false));
            data.add(new ChargesDetailBean("钻星实物加扣款", laWage.getR000000125(), null, false));
            data.add(new ChargesDetailBean("综拓FYC", laWage.getR000000100(), null, false));
            data.add(new ChargesDetailBean("兼讲课时费", laWage.getR000000097(), null, false));
            data.add(new ChargesDetailBean("业务扣款", laWage.getBusinessDeduction(), null, false));
            data.add(new ChargesDetailBean("品质扣款", laWage.getR000000226(), null, false));
            data.add(new ChargesDetailBean("本次应发金额", laWage.getR000000096(), null, false));
            data.add(new ChargesDetailBean("上次余额", laWage.getR000000095(), null, false));
            data.add(new ChargesDetailBean("税前佣金", laWage.getR000000094(), null, false));
            data.add(new ChargesDetailBean("个人所得税", laWage.getR000000093(), null, false));
            data.add(new ChargesDetailBean("增值税及附加", laWage.getR000000092(), null, false));
            data.add(new ChargesDetailBean("水利基金", laWage.getR000000103(), null, false));
            data.add(new ChargesDetailBean("税后扣款", laWage.getR000000091(), null, false));
            data.add(new ChargesDetailBean("加扣款6应扣", laWage.getR000000090(), null, false));
            data.add(new ChargesDetailBean("加扣款6实扣", laWage.getR000000089(), null, false));
            data.add(new ChargesDetailBean("当月早夕会培训应扣款", laWage.getR000000086(), null, false));
            data.add(new ChargesDetailBean("当月早夕会培训实扣款", laWage.getR000000085(), null, false));
            data.add(new ChargesDetailBean("本月余额", laWage.getR000000084(), null, false));
            data.add(new ChargesDetailBean("本月实发佣金", laWage.getR000000083(), null, false));
            data.add(new ChargesDetailBean("长期服务奖累计计提金额", laWage.getR000000082(), null, false));
            // Only this layout lists the pay state, and it always does so as its last row.
            data.add(new ChargesDetailBean("发放状态", laWage.getPayState(), null, false));
        } else {
            // In this layout 续年度佣金 comes before 产品销售激励奖金, the reverse of the other two layouts.
            data.add(new ChargesDetailBean("初年度佣金", laWage.getR000000001(), null, true));
            data.add(new ChargesDetailBean("续年度佣金", laWage.getR000000004(), null, true));
            data.add(new ChargesDetailBean("产品销售激励奖金", laWage.getR000000128(), null, true));
            data.add(new ChargesDetailBean("新人首年津贴", laWage.getR000000005(), null, false));
            data.add(new ChargesDetailBean("新人季度持续奖", laWage.getR000000158(), null, false));
            data.add(new ChargesDetailBean("MDRT精英特别奖", laWage.getMDRTEliteSpecialAward(), null, false));
            data.add(new ChargesDetailBean("继续率奖金", laWage.getR000000010(), null, false));
            data.add(new ChargesDetailBean("主管个人季度奖", laWage.getR000000008(), null, false));
            data.add(new ChargesDetailBean("长期服务奖", laWage.getR000000014(), null, false));
            data.add(new ChargesDetailBean("增员辅导津贴", laWage.getR000000018(), null, false));
            data.add(new ChargesDetailBean("原伯乐奖", laWage.getR000000022(), null, false));
            data.add(new ChargesDetailBean("客户服务奖", laWage.getCustomerServiceAward(), null, false));
            data.add(new ChargesDetailBean("晋升奖", laWage.getR000000023(), null, false));
            data.add(new ChargesDetailBean("组管理津贴", laWage.getR000000027(), null, false));
            data.add(new ChargesDetailBean("组育成津贴", laWage.getR000000076(), null, false));
            data.add(new ChargesDetailBean("部管理津贴", laWage.getR000000040(), null, false));
            data.add(new ChargesDetailBean("部育成津贴", laWage.getR000000051(), null, false));
            data.add(new ChargesDetailBean("总监职务津贴", laWage.getR000000057(), null, false));
            data.add(new ChargesDetailBean("总监区管理津贴", laWage.getR000000061(), null, false));
            data.add(new ChargesDetailBean("总监区育成津贴", laWage.getR000000069(), null, false));
            data.add(new ChargesDetailBean("社保补贴", laWage.getR000000081(), null, false));
            data.add(new ChargesDetailBean("关爱祝寿金", laWage.getR000000108(), null, false));
            data.add(new ChargesDetailBean("重新转正补发FYC", laWage.getR000000003(), null, false));
            data.add(new ChargesDetailBean("加扣款1", laWage.getR000000107(), null, false));
            data.add(new ChargesDetailBean("加扣款2", laWage.getR000000106(), null, false));
            data.add(new ChargesDetailBean("加扣款5", laWage.getR000000105(), null, false));
            data.add(new ChargesDetailBean("加扣款6", laWage.getR000000104(), null, false));
            data.add(new ChargesDetailBean("加扣款7", laWage.getR000000102(), null, false));
            data.add(new ChargesDetailBean("钻星会员加扣款", laWage.getR000000101(), null, false));
            data.add(new ChargesDetailBean("钻星实物加扣款", laWage.getR000000125(), null, false));
            data.add(new ChargesDetailBean("综拓FYC", laWage.getR000000100(), null, false));
            data.add(new ChargesDetailBean("综拓FYC加扣款", laWage.getR000000126(), null, false));
            data.add(new ChargesDetailBean("综拓加扣款", laWage.getR000000099(), null, false));
            data.add(new ChargesDetailBean("综拓实物加扣款", laWage.getR000000098(), null, false));
            data.add(new ChargesDetailBean("兼讲课时费", laWage.getR000000097(), null, false));
            data.add(new ChargesDetailBean("总裁特别学习奖金", laWage.getR000000131(), null, false));
            data.add(new ChargesDetailBean("业务扣款", laWage.getBusinessDeduction(), null, false));
            data.add(new ChargesDetailBean("结本次应发金额", laWage.getR000000096(), null, false));
            data.add(new ChargesDetailBean("上次余额", laWage.getR000000095(), null, false));
            data.add(new ChargesDetailBean("税前佣金", laWage.getR000000094(), null, false));
            data.add(new ChargesDetailBean("个人所得税", laWage.getR000000093(), null, false));
            data.add(new ChargesDetailBean("增值税及附加", laWage.getR000000092(), null, false));
            data.add(new ChargesDetailBean("水利基金", laWage.getR000000103(), null, false));
            data.add(new ChargesDetailBean("税后扣款", laWage.getR000000091(), null, false));
            data.add(new ChargesDetailBean("加扣款6应扣", laWage.getR000000090(), null, false));
            data.add(new ChargesDetailBean("加扣款6实扣", laWage.getR000000089(), null, false));
            data.add(new ChargesDetailBean("综拓实物加扣款应扣", laWage.getR000000088(), null, false));
            data.add(new ChargesDetailBean("综拓实物加扣款实扣", laWage.getR000000087(), null, false));
            data.add(new ChargesDetailBean("上月早夕会培训累计未扣款", laWage.getLastAccumulatedNonDeduction(), null, false));
            data.add(new ChargesDetailBean("当月早夕会培训应扣款", laWage.getNowShouldDeduction(), null, false));
            data.add(new ChargesDetailBean("早夕会培训累计应扣款", laWage.getR000000086(), null, false));
            data.add(new ChargesDetailBean("当月早夕会培训实扣款", laWage.getR000000085(), null, false));
            data.add(new ChargesDetailBean("当月早夕会培训累计未扣款", laWage.getNowAccumulatedNonDeduction(), null, false));
            data.add(new ChargesDetailBean("本月余额", laWage.getR000000084(), null, false));
            data.add(new ChargesDetailBean("长期服务奖累计计提金额", laWage.getR000000082(), null, false));
            data.add(new ChargesDetailBean("质量优胜奖", laWage.getR000000232(), null, false));
            data.add(new ChargesDetailBean("年终服务奖", laWage.getR000000233(), null, false));
            data.add(new ChargesDetailBean("优才引荐奖", laWage.getR000000234(), null, false));
            data.add(new ChargesDetailBean("英才津贴", laWage.getR000000235(), null, false));
            data.add(new ChargesDetailBean("训练辅导津贴", laWage.getR000000236(), null, false));
            data.add(new ChargesDetailBean("定级奖", laWage.getR000000237(), null, false));
            data.add(new ChargesDetailBean("月度销售奖金", laWage.getR000000238(), null, false));
            data.add(new ChargesDetailBean("职务津贴", laWage.getR000000239(), null, false));
            data.add(new ChargesDetailBean("伯乐奖", laWage.getR000000240(), null, false));
            data.add(new ChargesDetailBean("特殊贡献津贴", laWage.getR000000241(), null, false));
        }

        // 绑定适配器
        adapter = new ChargesQueryAdapter(this, data);
        // The predicates are evaluated again for the adapter, so they must return the same result
        // as when the branch above was chosen, or the adapter's mode and the row set will
        // disagree.
        adapter.setUGradeAgent(isUGradeAgent(laWage));

        adapter.setBranchOneNonU(isBranchOneNonU(laWage));

        // 列表点击：有明细数据时跳转明细页，否则提示暂无数据
        adapter.setOnItemClickListener(detailName -> {
            // A switch on a String throws NullPointerException for a null title. Titles not listed
            // fall through and do nothing.
            switch (detailName) {
                case "初年度佣金":
                    if (firstWageList == null || firstWageList.size() == 0) {
                        ToastUtils.showToast("暂无数据!");
                    } else {
                        // The list is handed over through a static field, not an Intent extra, so
                        // it must be assigned before startActivity. It stays referenced after this
                        // screen closes.
                        ChargesDetailedActivity.firstWages = firstWageList;
                        // Analytics event for this drill-down. The codes pair with this row and
                        // must stay distinct from the other two cases.
                        AppUtils.recordClickEvent(this, "C_14_3_1", "14", "3", "初佣", "1", "2");
                        Intent mIntent = new Intent(ChargesQueryActivity.this, ChargesDetailedActivity.class);
                        // Every case sends type "CMSTOP01" plus one case-specific extra key
                        // ("first", "second" or "third"), and the key's presence tells the detail
                        // screen which list was handed over.
                        mIntent.putExtra("type", "CMSTOP01");
                        mIntent.putExtra("first", "first");
                        startActivity(mIntent);
                    }

                    break;
                case "续年度佣金":
                    if (xndWageList == null || xndWageList.size() == 0) {
                        ToastUtils.showToast("暂无数据!");
                    } else {
                        ChargesDetailedActivity.secondWages = xndWageList;
                        AppUtils.recordClickEvent(this, "C_14_3_2", "14", "3", "续佣", "2", "2");
                        Intent mIntent = new Intent(ChargesQueryActivity.this, ChargesDetailedActivity.class);
                        mIntent.putExtra("type", "CMSTOP01");
                        mIntent.putExtra("second", "second");
                        startActivity(mIntent);
                    }
                    break;
                case "产品销售激励奖金":
                    if (xsjlWageList == null || xsjlWageList.size() == 0) {
                        ToastUtils.showToast("暂无数据!");
                    } else {
                        ChargesDetailedActivity.thirdWages = xsjlWageList;
                        AppUtils.recordClickEvent(this, "C_14_3_3", "14", "3", "奖励金", "3", "2");
                        Intent mIntent = new Intent(ChargesQueryActivity.this, ChargesDetailedActivity.class);
                        mIntent.putExtra("type", "CMSTOP01");
                        mIntent.putExtra("third", "third");
                        startActivity(mIntent);
                    }
                    break;
            }
        });

        // The response may arrive after the activity is gone or before views are bound. In that
        // case the adapter is built but never attached.
        if (!isDestroyed() && recyclerViewDetailTable != null) {
            recyclerViewDetailTable.setAdapter(adapter);
        }
    }

}
