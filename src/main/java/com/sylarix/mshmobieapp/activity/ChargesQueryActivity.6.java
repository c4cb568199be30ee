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
 * Screen with one agent's monthly commission summary and a breakdown table. Tapping the
 * first-year, renewal or sales incentive row opens ChargesDetailedActivity with the matching list.
 */
public class ChargesQueryActivity extends BaseActivity {

    @BindView(R.id.tv_charges_title)
    TextView tvChargeTitle;
    @BindView(R.id.tv_charge_name)
    TextView tvChargeName;
    @BindView(R.id.tv_charge_number)
    TextView tvChargeNumber;
    @BindView(R.id.tv_charge_amount)
    TextView tvChargeAmount;
    @BindView(R.id.recyclerView_charges_detail_table)
    RecyclerView recyclerViewDetailTable;

    /**
     * These lists start as null. The click listener treats null and empty alike and shows a toast
     * instead of opening the detail screen.
     */
    private ArrayList<CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.FirstWageListBean.FirstWageBean> firstWageList = null ;
    private ArrayList<CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.XndWageListBean.XndWageBean> xndWageList = null ;
    private ArrayList<CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.XsjlWageListBean.XsjlWageBean> xsjlWageList = null ;
    private ChargesQueryAdapter adapter;
    private ArrayList<CMSSZTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.FirstWageListBean.FirstWageBean> szFirstWageList2 = null ;
    /**
     * The pattern "0.00" means no grouping separators, at least one integer digit and exactly two
     * decimals. So 0.5 formats as "0.50" and 12345.6 as "12345.60".
     */
    private DecimalFormat amountFormat = new DecimalFormat("0.00");


    /**
     * Fills the header and the detail table from one wage record. It picks one of three fixed row
     * lists by agent type, and each row pairs a title with one field of laWage. laWage must not be
     * null, since its getters are called right away.
     */
    private void showWageDetail2(CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.LAWageBean laWage) {
        // Name and agent code are overwritten only when present. A null or empty value leaves
        // whatever text the view already had.
        if (!TextUtils.isEmpty(laWage.getName())) {
            tvChargeName.setText(laWage.getName());
        }
        if (!TextUtils.isEmpty(laWage.getAgentCode())) {
            tvChargeNumber.setText(laWage.getAgentCode());
        }
        tvChargeTitle.setText("本月实发佣金");
        // A null or empty value gives "0", with no decimals. Any other value is parsed and shown
        // with exactly two decimals, e.g. "1234.5" becomes "1234.50" and "7" becomes "7.00". A
        // value that Double.valueOf cannot parse throws NumberFormatException, which is not caught
        // here.
        String amountStr = TextUtils.isEmpty(laWage.getR000000083()) ? "0" : amountFormat.format(Double.valueOf(laWage.getR000000083()).doubleValue());
        tvChargeAmount.setText(amountStr);

        List<ChargesDetailBean> detailItems = new ArrayList<>();
        // The branches are tested in this order, so a record for which both isUGradeAgent and
        // isBranchOneNonU return true gets this first list. The adapter flags set after the list
        // call the same two checks again, so they stay in step with the branch chosen here.
        if (isUGradeAgent(laWage)) {
            // The rows built with true are exactly the three titles that the click listener has
            // cases for. Every row added with false falls to its default case.
            detailItems.add(new ChargesDetailBean("初年度佣金", laWage.getR000000001(), null, true));
            detailItems.add(new ChargesDetailBean("产品销售激励奖金", laWage.getR000000128(), null, true));
            detailItems.add(new ChargesDetailBean("续年度佣金", laWage.getR000000004(), null, true));
            detailItems.add(new ChargesDetailBean("继续率奖金", laWage.getR000000010(), null, false));
            detailItems.add(new ChargesDetailBean("英才津贴", laWage.getR000000235(), null, false));
            detailItems.add(new ChargesDetailBean("训练辅导津贴", laWage.getR000000236(), null, false));
            detailItems.add(new ChargesDetailBean("定级奖", laWage.getR000000237(), null, false));
            detailItems.add(new ChargesDetailBean("月度销售奖金", laWage.getR000000238(), null, false));
            detailItems.add(new ChargesDetailBean("职务津贴", laWage.getR000000239(), null, false));
            detailItems.add(new ChargesDetailBean("质量优胜奖", laWage.getR000000232(), null, false));
            detailItems.add(new ChargesDetailBean("年终服务奖", laWage.getR000000233(), null, false));
            detailItems.add(new ChargesDetailBean("长期服务奖", laWage.getR000000014(), null, false));
            detailItems.add(new ChargesDetailBean("优才引荐奖", laWage.getR000000234(), null, false));
            detailItems.add(new ChargesDetailBean("伯乐奖", laWage.getR000000240(), null, false));
            detailItems.add(new ChargesDetailBean("特殊贡献津贴", laWage.getR000000241(), null, false));
            detailItems.add(new ChargesDetailBean("社保津贴", laWage.getR000000081(), null, false));
            detailItems.add(new ChargesDetailBean("加扣款1", laWage.getR000000107(), null, false));
            detailItems.add(new ChargesDetailBean("加扣款5", laWage.getR000000105(), null, false));
            detailItems.add(new ChargesDetailBean("加扣款6", laWage.getR000000104(), null, false));
            detailItems.add(new ChargesDetailBean("加扣款7", laWage.getR000000102(), null, false));
            detailItems.add(new ChargesDetailBean("钻星会员加扣款", laWage.getR000000101(), null, false));
            detailItems.add(new ChargesDetailBean("钻星实物加扣款", laWage.getR000000125(), null, false));
            detailItems.add(new ChargesDetailBean("综拓FYC", laWage.getR000000100(), null, false));
            detailItems.add(new ChargesDetailBean("兼讲课时费", laWage.getR000000097(), null, false));
            detailItems.add(new ChargesDetailBean("业务扣款", laWage.getBusinessDeduction(), null, false));
            detailItems.add(new ChargesDetailBean("品质扣款", laWage.getR000000226(), null, false));
            detailItems.add(new ChargesDetailBean("本次应发金额", laWage.getR000000096(), null, false));
            detailItems.add(new ChargesDetailBean("上次余额", laWage.getR000000095(), null, false));
            detailItems.add(new ChargesDetailBean("税前佣金", laWage.getR000000094(), null, false));
            detailItems.add(new ChargesDetailBean("个人所得税", laWage.getR000000093(), null, false));
            detailItems.add(new ChargesDetailBean("增值税及附加", laWage.getR000000092(), null, false));
            detailItems.add(new ChargesDetailBean("水利基金", laWage.getR000000103(), null, false));
            detailItems.add(new ChargesDetailBean("税后扣款", laWage.getR000000091(), null, false));
            detailItems.add(new ChargesDetailBean("加扣款6应扣", laWage.getR000000090(), null, false));
            detailItems.add(new ChargesDetailBean("加扣款6实扣", laWage.getR000000089(), null, false));
            detailItems.add(new ChargesDetailBean("当月早夕会培训应扣款", laWage.getCTAS(), null, false));
            detailItems.add(new ChargesDetailBean("当月早夕会培训实扣款", laWage.getR000000085(), null, false));
            detailItems.add(new ChargesDetailBean("本月余额", laWage.getR000000084(), null, false));
            detailItems.add(new ChargesDetailBean("本月实发佣金", laWage.getR000000083(), null, false));
            detailItems.add(new ChargesDetailBean("长期服务奖累计计提金额", laWage.getR000000082(), null, false));
        } else if(isBranchOneNonU(laWage)) {
            // 以下条目按职级(M11/M12/M20/M31/M41/M51/M61)显示
            detailItems.add(new ChargesDetailBean("初年度佣金", laWage.getR000000001(), null, true));
            detailItems.add(new ChargesDetailBean("产品销售激励奖金", laWage.getR000000128(), null, true));
            detailItems.add(new ChargesDetailBean("续年度佣金", laWage.getR000000004(), null, true));
            // The newcomer allowance is listed only when an employ date is present and
            // DateUtils.isBeyondNewcomerPeriod returns false for it. An empty date hides the row.
            if (!(TextUtils.isEmpty(laWage.getEmployDate())||DateUtils.isBeyondNewcomerPeriod(DateUtils.parseDate(laWage.getEmployDate())))) {
                detailItems.add(new ChargesDetailBean("新人津贴", laWage.getR000000005(), null, false));
            }
            // Every grade test calls equals on the literal, so a null or unlisted grade never
            // throws. Such a record passes each "not M11" check and gets none of the
            // grade-specific rows. This row also needs a non-empty value that does not equal "0"
            // after AppHelper.trimTrailingZeros.
            if (!("M11".equals(laWage.getAgentGrade()))&&!(TextUtils.isEmpty(laWage.getR000000222())||"0".equals(AppHelper.trimTrailingZeros(laWage.getR000000222())))) {
                detailItems.add(new ChargesDetailBean("新人质量优胜奖", laWage.getR000000222(), null, false));
            }
            if ("M20".equals(laWage.getAgentGrade())) {
                detailItems.add(new ChargesDetailBean("销售津贴", laWage.getR000000231(), null, false));
                detailItems.add(new ChargesDetailBean("个人季度奖", laWage.getR000000223(), null, false));
            }
            detailItems.add(new ChargesDetailBean("精英特别奖", laWage.getR000000221(), null, false));
            detailItems.add(new ChargesDetailBean("长青奖", laWage.getR000000133(), null, false));
            // M11 is the only grade that skips the continuation-rate bonus. The same exclusion
            // applies to the recruiting rows further down.
            if (!"M11".equals(laWage.getAgentGrade())) {
                detailItems.add(new ChargesDetailBean("继续率奖金", laWage.getR000000010(), null, false));
            }
            detailItems.add(new ChargesDetailBean("长期服务奖", laWage.getR000000014(), null, false));
            // The grade checks nest. Supervisor quarterly, group and social-security rows need M31
            // to M61, department rows M41 to M61, and director-area rows M51 or M61. The regional
            // director rows need M61 only.
            if ("M31".equals(laWage.getAgentGrade()) || "M41".equals(laWage.getAgentGrade()) ||
                    "M51".equals(laWage.getAgentGrade()) || "M61".equals(laWage.getAgentGrade())) {
                detailItems.add(new ChargesDetailBean("主管个人季度奖", laWage.getR000000008(), null, false));
            }
            if (!"M11".equals(laWage.getAgentGrade())) {
                detailItems.add(new ChargesDetailBean("增员辅导津贴", laWage.getR000000018(), null, false));
                detailItems.add(new ChargesDetailBean("优才引荐奖", laWage.getR000000234(), null, false));
            }

            // M20 joins the higher grades only for these two awards, so M11 and M12 never get
            // customer service or promotion rows.
            if ("M20".equals(laWage.getAgentGrade()) || "M31".equals(laWage.getAgentGrade()) ||
                    "M41".equals(laWage.getAgentGrade()) || "M51".equals(laWage.getAgentGrade()) ||
                    "M61".equals(laWage.getAgentGrade())) {
                detailItems.add(new ChargesDetailBean("客户服务奖", laWage.getR000000224(), null, false));
                detailItems.add(new ChargesDetailBean("晋升奖", laWage.getR000000023(), null, false));
            }

            if ("M31".equals(laWage.getAgentGrade()) || "M41".equals(laWage.getAgentGrade()) ||
                    "M51".equals(laWage.getAgentGrade()) || "M61".equals(laWage.getAgentGrade())) {
                detailItems.add(new ChargesDetailBean("组管理津贴", laWage.getR000000027(), null, false));
                detailItems.add(new ChargesDetailBean("组育成津贴", laWage.getR000000076(), null, false));
            }
            if ("M31".equals(laWage.getAgentGrade())) {
                detailItems.add(new ChargesDetailBean("明星组津贴", laWage.getR000000134(), null, false));
            }
            if ("M41".equals(laWage.getAgentGrade()) || "M51".equals(laWage.getAgentGrade())||
                    "M61".equals(laWage.getAgentGrade())) {
                detailItems.add(new ChargesDetailBean("部管理津贴", laWage.getR000000040(), null, false));
                detailItems.add(new ChargesDetailBean("部育成津贴", laWage.getR000000051(), null, false));
            }
            if ("M41".equals(laWage.getAgentGrade())) {
                detailItems.add(new ChargesDetailBean("明星部津贴", laWage.getR000000135(), null, false));
            }
            if ("M51".equals(laWage.getAgentGrade())|| "M61".equals(laWage.getAgentGrade())) {
                detailItems.add(new ChargesDetailBean("总监区管理津贴", laWage.getR000000061(), null, false));
                detailItems.add(new ChargesDetailBean("总监区育成津贴", laWage.getR000000069(), null, false));
                detailItems.add(new ChargesDetailBean("明星区津贴", laWage.getR000000136(), null, false));
                detailItems.add(new ChargesDetailBean("总监区运营基金", laWage.getR000000137(), null, false));
            }
            if ("M61".equals(laWage.getAgentGrade())) {
                detailItems.add(new ChargesDetailBean("区域总监职务津贴", laWage.getR000000138(), null, false));
                detailItems.add(new ChargesDetailBean("区域总监年终奖", laWage.getR000000139(), null, false));
            }
            if ("M31".equals(laWage.getAgentGrade())||"M41".equals(laWage.getAgentGrade())||
                    "M51".equals(laWage.getAgentGrade())||"M61".equals(laWage.getAgentGrade())) {
                detailItems.add(new ChargesDetailBean("社保补贴", laWage.getR000000081(), null, false));
            }
            if ("M41".equals(laWage.getAgentGrade())||"M51".equals(laWage.getAgentGrade())||"M61".equals(laWage.getAgentGrade())) {
                detailItems.add(new ChargesDetailBean("关爱祝寿金", laWage.getR000000108(), null, false));
            }
            // Only M12 gets the re-regularisation FYC row here, while the last branch lists it for
            // every record.
            if ("M12".equals(laWage.getAgentGrade())) {
                detailItems.add(new ChargesDetailBean("重新转正补发FYC", laWage.getR000000003(), null, false));
            }
            detailItems.add(new ChargesDetailBean("加扣款1", laWage.getR000000107(), null, false));
            detailItems.add(new ChargesDetailBean("加扣款5", laWage.getR000000105(), null, false));
            detailItems.add(new ChargesDetailBean("加扣款6", laWage.getR000000104(), null, false));
            detailItems.add(new ChargesDetailBean("加扣款7", laWage.getR000000102(), null, false));
            detailItems.add(new ChargesDetailBean("钻星会员加扣款", laWage.getR000000101(), null, false));
            detailItems.add(new ChargesDetailBean("钻星实物加扣款", laWage.getR000000125(), null, false));
            detailItems.add(new ChargesDetailBean("综拓FYC", laWage.getR000000100(), null, false));
            detailItems.add(new ChargesDetailBean("兼讲课时费", laWage.getR000000097(), null, false));
            detailItems.add(new ChargesDetailBean("业务扣款", laWage.getBusinessDeduction(), null, false));
            detailItems.add(new ChargesDetailBean("品质扣款", laWage.getR000000226(), null, false));
            detailItems.add(new ChargesDetailBean("本次应发金额", laWage.getR000000096(), null, false));
            detailItems.add(new ChargesDetailBean("上次余额", laWage.getR000000095(), null, false));
            detailItems.add(new ChargesDetailBean("税前佣金", laWage.getR000000094(), null, false));
            detailItems.add(new ChargesDetailBean("个人所得税", laWage.getR000000093(), null, false));
            detailItems.add(new ChargesDetailBean("增值税及附加", laWage.getR000000092(), null, false));
            detailItems.add(new ChargesDetailBean("水利基金", laWage.getR000000103(), null, false));
            detailItems.add(new ChargesDetailBean("税后扣款", laWage.getR000000091(), null, false));
            detailItems.add(new ChargesDetailBean("加扣款6应扣", laWage.getR000000090(), null, false));
            detailItems.add(new ChargesDetailBean("加扣款6实扣", laWage.getR000000089(), null, false));
            detailItems.add(new ChargesDetailBean("当月早夕会培训应扣款", laWage.getR000000086(), null, false));
            detailItems.add(new ChargesDetailBean("当月早夕会培训实扣款", laWage.getR000000085(), null, false));
            detailItems.add(new ChargesDetailBean("本月余额", laWage.getR000000084(), null, false));
            detailItems.add(new ChargesDetailBean("本月实发佣金", laWage.getR000000083(), null, false));
            detailItems.add(new ChargesDetailBean("长期服务奖累计计提金额", laWage.getR000000082(), null, false));
            // The payout status row is added only for this branch.
            detailItems.add(new ChargesDetailBean("发放状态", laWage.getPayState(), null, false));
        } else {
            // Row order in the table follows insertion order. In this branch the renewal
            // commission comes before the sales incentive bonus, unlike the other two branches.
            detailItems.add(new ChargesDetailBean("初年度佣金", laWage.getR000000001(), null, true));
            detailItems.add(new ChargesDetailBean("续年度佣金", laWage.getR000000004(), null, true));
            detailItems.add(new ChargesDetailBean("产品销售激励奖金", laWage.getR000000128(), null, true));
            detailItems.add(new ChargesDetailBean("新人首年津贴", laWage.getR000000005(), null, false));
            detailItems.add(new ChargesDetailBean("新人季度持续奖", laWage.getR000000158(), null, false));
            detailItems.add(new ChargesDetailBean("MDRT精英特别奖", laWage.getMDRTEliteSpecialAward(), null, false));
            detailItems.add(new ChargesDetailBean("继续率奖金", laWage.getR000000010(), null, false));
            detailItems.add(new ChargesDetailBean("主管个人季度奖", laWage.getR000000008(), null, false));
            detailItems.add(new ChargesDetailBean("长期服务奖", laWage.getR000000014(), null, false));
            detailItems.add(new ChargesDetailBean("增员辅导津贴", laWage.getR000000018(), null, false));
            detailItems.add(new ChargesDetailBean("原伯乐奖", laWage.getR000000022(), null, false));
            detailItems.add(new ChargesDetailBean("客户服务奖", laWage.getCustomerServiceAward(), null, false));
            detailItems.add(new ChargesDetailBean("晋升奖", laWage.getR000000023(), null, false));
            detailItems.add(new ChargesDetailBean("组管理津贴", laWage.getR000000027(), null, false));
            detailItems.add(new ChargesDetailBean("组育成津贴", laWage.getR000000076(), null, false));
            detailItems.add(new ChargesDetailBean("部管理津贴", laWage.getR000000040(), null, false));
            detailItems.add(new ChargesDetailBean("部育成津贴", laWage.getR000000051(), null, false));
            detailItems.add(new ChargesDetailBean("总监职务津贴", laWage.getR000000057(), null, false));
            detailItems.add(new ChargesDetailBean("总监区管理津贴", laWage.getR000000061(), null, false));
            detailItems.add(new ChargesDetailBean("总监区育成津贴", laWage.getR000000069(), null, false));
            detailItems.add(new ChargesDetailBean("社保补贴", laWage.getR000000081(), null, false));
            detailItems.add(new ChargesDetailBean("关爱祝寿金", laWage.getR000000108(), null, false));
            detailItems.add(new ChargesDetailBean("重新转正补发FYC", laWage.getR000000003(), null, false));
            detailItems.add(new ChargesDetailBean("加扣款1", laWage.getR000000107(), null, false));
            detailItems.add(new ChargesDetailBean("加扣款2", laWage.getR000000106(), null, false));
            detailItems.add(new ChargesDetailBean("加扣款5", laWage.getR000000105(), null, false));
            detailItems.add(new ChargesDetailBean("加扣款6", laWage.getR000000104(), null, false));
            detailItems.add(new ChargesDetailBean("加扣款7", laWage.getR000000102(), null, false));
            detailItems.add(new ChargesDetailBean("钻星会员加扣款", laWage.getR000000101(), null, false));
            detailItems.add(new ChargesDetailBean("钻星实物加扣款", laWage.getR000000125(), null, false));
            detailItems.add(new ChargesDetailBean("综拓FYC", laWage.getR000000100(), null, false));
            detailItems.add(new ChargesDetailBean("综拓FYC加扣款", laWage.getR000000126(), null, false));
            detailItems.add(new ChargesDetailBean("综拓加扣款", laWage.getR000000099(), null, false));
            detailItems.add(new ChargesDetailBean("综拓实物加扣款", laWage.getR000000098(), null, false));
            detailItems.add(new ChargesDetailBean("兼讲课时费", laWage.getR000000097(), null, false));
            detailItems.add(new ChargesDetailBean("总裁特别学习奖金", laWage.getR000000131(), null, false));
            detailItems.add(new ChargesDetailBean("业务扣款", laWage.getBusinessDeduction(), null, false));
            detailItems.add(new ChargesDetailBean("结本次应发金额", laWage.getR000000096(), null, false));
            detailItems.add(new ChargesDetailBean("上次余额", laWage.getR000000095(), null, false));
            detailItems.add(new ChargesDetailBean("税前佣金", laWage.getR000000094(), null, false));
            detailItems.add(new ChargesDetailBean("个人所得税", laWage.getR000000093(), null, false));
            detailItems.add(new ChargesDetailBean("增值税及附加", laWage.getR000000092(), null, false));
            detailItems.add(new ChargesDetailBean("水利基金", laWage.getR000000103(), null, false));
            detailItems.add(new ChargesDetailBean("税后扣款", laWage.getR000000091(), null, false));
            detailItems.add(new ChargesDetailBean("加扣款6应扣", laWage.getR000000090(), null, false));
            detailItems.add(new ChargesDetailBean("加扣款6实扣", laWage.getR000000089(), null, false));
            detailItems.add(new ChargesDetailBean("综拓实物加扣款应扣", laWage.getR000000088(), null, false));
            detailItems.add(new ChargesDetailBean("综拓实物加扣款实扣", laWage.getR000000087(), null, false));
            detailItems.add(new ChargesDetailBean("上月早夕会培训累计未扣款", laWage.getLastAccumulatedNonDeduction(), null, false));
            detailItems.add(new ChargesDetailBean("当月早夕会培训应扣款", laWage.getNowShouldDeduction(), null, false));
            detailItems.add(new ChargesDetailBean("早夕会培训累计应扣款", laWage.getR000000086(), null, false));
            detailItems.add(new ChargesDetailBean("当月早夕会培训实扣款", laWage.getR000000085(), null, false));
            detailItems.add(new ChargesDetailBean("当月早夕会培训累计未扣款", laWage.getNowAccumulatedNonDeduction(), null, false));
            detailItems.add(new ChargesDetailBean("本月余额", laWage.getR000000084(), null, false));
            detailItems.add(new ChargesDetailBean("长期服务奖累计计提金额", laWage.getR000000082(), null, false));
            detailItems.add(new ChargesDetailBean("质量优胜奖", laWage.getR000000232(), null, false));
            detailItems.add(new ChargesDetailBean("年终服务奖", laWage.getR000000233(), null, false));
            detailItems.add(new ChargesDetailBean("优才引荐奖", laWage.getR000000234(), null, false));
            detailItems.add(new ChargesDetailBean("英才津贴", laWage.getR000000235(), null, false));
            detailItems.add(new ChargesDetailBean("训练辅导津贴", laWage.getR000000236(), null, false));
            detailItems.add(new ChargesDetailBean("定级奖", laWage.getR000000237(), null, false));
            detailItems.add(new ChargesDetailBean("月度销售奖金", laWage.getR000000238(), null, false));
            detailItems.add(new ChargesDetailBean("职务津贴", laWage.getR000000239(), null, false));
            detailItems.add(new ChargesDetailBean("伯乐奖", laWage.getR000000240(), null, false));
            detailItems.add(new ChargesDetailBean("特殊贡献津贴", laWage.getR000000241(), null, false));
        }

        // A new adapter is built on every call and replaces the previous one, so calling this
        // again rebuilds the whole table from the given laWage.
        adapter = new ChargesQueryAdapter(this, detailItems);
        // Both flags are computed from laWage, not from which branch ran. They can both be true
        // only for a record that already took the first branch.
        adapter.setShowEmptyItems(isUGradeAgent(laWage));
        adapter.setShowEmptySpecialItems(isBranchOneNonU(laWage));
        adapter.setOnDetailClickListener(new ChargesQueryAdapter.OnDetailClickListener() {
            @Override
            public void onDetailClick(String itemTitle) {
            // The case labels must match the row titles added above character for character. A
            // title with no matching case falls to default and the tap does nothing. If itemTitle
            // is null, Java's string switch throws NullPointerException.
            switch (itemTitle){
                case "初年度佣金":
                    // 跳转初年度佣金明细页
                    if (firstWageList==null||firstWageList.size()==0){
                        ToastUtils.showShortToast("暂无数据!");
                    }else{
                            // 设置静态变量
                            ChargesDetailedActivity.firstWages = firstWageList;
                            AppUtils.trackEvent(ChargesQueryActivity.this,"C_14_3_1","14","3","初佣","1","2");
                            Intent intent1=new Intent(ChargesQueryActivity.this, ChargesDetailedActivity.class);
                            intent1.putExtra("type", "CMSTOP01");
                            intent1.putExtra("first", "first");
                            startActivity(intent1);
                    }
                    break;
                case "续年度佣金":
                    // 跳转续年度佣金明细页
                    if (xndWageList==null||xndWageList.size()==0){
                        ToastUtils.showShortToast("暂无数据!");
                    }else{
                        // 设置静态变量
                        ChargesDetailedActivity.secondWages = xndWageList;
                        AppUtils.trackEvent(ChargesQueryActivity.this,"C_14_3_2","14","3","续佣","2","2");
                        Intent intent1 = new Intent(ChargesQueryActivity.this, ChargesDetailedActivity.class);
                        intent1.putExtra("type","CMSTOP01");
                        intent1.putExtra("second","second");
                        startActivity(intent1);
                    }
                    break;
                case "产品销售激励奖金":
                    // 跳转销售激励奖金明细页
                    if (xsjlWageList==null||xsjlWageList.size()==0){
                        ToastUtils.showShortToast("暂无数据!");
                    }else{
                        // 设置静态变量
                        ChargesDetailedActivity.thirdWages = xsjlWageList;
                        AppUtils.trackEvent(ChargesQueryActivity.this,"C_14_3_3","14","3","奖励金","3","2");
                        Intent intent1 = new Intent(ChargesQueryActivity.this, ChargesDetailedActivity.class);
                        intent1.putExtra("type","CMSTOP01");
                        intent1.putExtra("third","third");
                        startActivity(intent1);
                    }
                    break;
                default:
                    break;

            }
            }
        });
        // If the activity is already destroyed or the RecyclerView is not bound, the list is built
        // but never shown.
        if (!isDestroyed()&& recyclerViewDetailTable != null) {
            recyclerViewDetailTable.setAdapter(adapter);
        }
    }

}
