package com.sylarix.mshmobieapp.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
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
import com.sylarix.mshmobieapp.utils.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows one agent's wage summary (header fields, paid amount) and a breakdown table built from a
 * CMSSZTOP01 wage response.
 */
public class ChargesQueryActivity extends BaseActivity{
    @BindView(R.id.tv_charges_title)
    TextView tvChargeTitle;

    @BindView(R.id.rl_charge_org_code)
    RelativeLayout rlChargeOrgCode;

    @BindView(R.id.rl_manage_code)
    RelativeLayout rlManageCode;

    @BindView(R.id.tv_manage_code)
    TextView tvManageCode;

    @BindView(R.id.rl_zy_code)
    RelativeLayout rlZyCode;

    @BindView(R.id.tv_zy_code)
    TextView tvZyCode;

    @BindView(R.id.rl_zy_name)
    RelativeLayout rlZyName;

    @BindView(R.id.tv_zy_name)
    TextView tvZyName;

    @BindView(R.id.rl_fen_position)
    RelativeLayout rlFenPosition;

    @BindView(R.id.tv_fen_position)
    TextView tvFenPosition;

    @BindView(R.id.rl_charge_position)
    RelativeLayout rlChargePosition;

    @BindView(R.id.tv_charge_position)
    TextView tvChargePosition;

    @BindView(R.id.rl_charge_enter_date)
    RelativeLayout rlChargeEnterDate;

    @BindView(R.id.tv_charge_enter_date)
    TextView tvChargeEnterDate;

    @BindView(R.id.tv_charge_name)
    TextView tvChargeName;

    @BindView(R.id.tv_charge_number)
    TextView tvChargeNumber;

    @BindView(R.id.tv_charge_amount)
    TextView tvChargeAmount;

    @BindView(R.id.recyclerView_charges_detail_table)
    RecyclerView recyclerViewDetailTable;

    private ChargesQueryAdapter adapter;
    /**
     * These detail lists start as null. A null or empty list makes the matching row's click show a
     * "no data" toast instead of opening the detail screen.
     */
    private ArrayList<CMSSZTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.FirstWageListBean.FirstWageBean> szFirstWageList = null;
    private ArrayList<CMSSZTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.XndWageListBean.XndWageBean> szXndWageList = null;
    private ArrayList<CMSSZTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.XsjlWageListBean.XsjlWageBean> szXsjlWageList = null;

    private ArrayList<CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.FirstWageListBean.FirstWageBean> firstWageList = null;

    /**
     * Despite the name, this list backs the long-service bonus row, not the first-year commission
     * row.
     */
    private ArrayList<CMSSZTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.FirstWageListBean.FirstWageBean> szFirstWageList2 = null;
    /**
     * This always gives two decimals, e.g. "1234.5" becomes "1234.50" and 1234.567 rounds to
     * "1234.57".
     */
    private DecimalFormat amountFormat = new DecimalFormat("0.00");

    /**
     * lAWageBean must be non-null because every getter is called on it directly. Each call
     * rebuilds the whole table from this bean.
     */
    private void showWageDetails(CMSSZTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.LAWageBean lAWageBean) {
        // The org-code row is always hidden for this response type.
        rlChargeOrgCode.setVisibility(View.GONE);
        // Each info row is hidden when its value is null or empty. The text is still set, so a
        // hidden row never keeps text from an earlier bean.
        rlManageCode.setVisibility(TextUtils.isEmpty(lAWageBean.getMANAGECOM()) ?
                View.GONE : View.VISIBLE);
        tvManageCode.setText(lAWageBean.getMANAGECOM());
        rlZyCode.setVisibility(TextUtils.isEmpty(lAWageBean.getBRANCHCODE()) ?
                View.GONE : View.VISIBLE);
        tvZyCode.setText(lAWageBean.getBRANCHCODE());
        rlZyName.setVisibility(TextUtils.isEmpty(lAWageBean.getBRANCHCODENAME()) ?
                View.GONE : View.VISIBLE);
        tvZyName.setText(lAWageBean.getBRANCHCODENAME());
        rlFenPosition.setVisibility(TextUtils.isEmpty(lAWageBean.getSUBMANAGECOM()) ?
                View.GONE : View.VISIBLE);
        tvFenPosition.setText(lAWageBean.getSUBMANAGECOM());
        rlChargePosition.setVisibility(TextUtils.isEmpty(lAWageBean.getAGENTGRADE()) ?
                View.GONE : View.VISIBLE);
        tvChargePosition.setText(lAWageBean.getAGENTGRADE());
        rlChargeEnterDate.setVisibility(!TextUtils.isEmpty(lAWageBean.getEMPLOYDATE()) ?
                View.VISIBLE : View.GONE);
        tvChargeEnterDate.setText(lAWageBean.getEMPLOYDATE());
        tvChargeName.setText(TextUtils.isEmpty(lAWageBean.getNAME()) ? "" :
                lAWageBean.getNAME());
        tvChargeNumber.setText(TextUtils.isEmpty(lAWageBean.getAGENTCODE()) ? "" :
                lAWageBean.getAGENTCODE());
        tvChargeTitle.setText("实发薪资");
        // An empty amount shows "0" without decimals. A non-empty value must parse with
        // Double.valueOf, or a NumberFormatException propagates out of this method.
        tvChargeAmount.setText(TextUtils.isEmpty(lAWageBean.getSUMMONEY()) ? "0" :
                amountFormat.format(Double.valueOf(lAWageBean.getSUMMONEY()).doubleValue()));
        // List order is display order. The rows passed true as the last argument are exactly the
        // labels handled by the click switch below. A true row without a matching case does
        // nothing when clicked.
        List<ChargesDetailBean> chargesDetailBeans = new ArrayList<>();
        chargesDetailBeans.add(new ChargesDetailBean("活动/服务津贴", lAWageBean.getF01(), null,
                false));
        chargesDetailBeans.add(new ChargesDetailBean("首年度佣金", lAWageBean.getF04(), null,
                true));
        chargesDetailBeans.add(new ChargesDetailBean("产品销售激励奖金", lAWageBean.getW01(), null,
                true));
        chargesDetailBeans.add(new ChargesDetailBean("续年度佣金", lAWageBean.getF05(), null,
                true));
        chargesDetailBeans.add(new ChargesDetailBean("继续率奖金", lAWageBean.getF16(), null,
                false));
        chargesDetailBeans.add(new ChargesDetailBean("长期服务奖金", lAWageBean.getK13(), null,
                true));
        // This special row has an empty label and amount and carries four values in a SpecialBean.
        // Its empty label can never match a click case.
        chargesDetailBeans.add(new ChargesDetailBean("", "",
                new ChargesDetailBean.SpecialBean(lAWageBean.getF03(),
                        lAWageBean.getF12(), lAWageBean.getF13(), lAWageBean.getF19()), false));
        chargesDetailBeans.add(new ChargesDetailBean("增员奖", lAWageBean.getF14(), null,
                false));
        chargesDetailBeans.add(new ChargesDetailBean("钻星奖金", lAWageBean.getK12(), null,
                false));
        chargesDetailBeans.add(new ChargesDetailBean("个人季度奖", lAWageBean.getF28(), null,
                false));
        chargesDetailBeans.add(new ChargesDetailBean("个人年终奖金", lAWageBean.getF08(), null,
                false));
        chargesDetailBeans.add(new ChargesDetailBean("训练津贴/转正奖", lAWageBean.getW10(), null,
                false));
        chargesDetailBeans.add(new ChargesDetailBean("复效奖金", lAWageBean.getF07(), null,
                false));
        chargesDetailBeans.add(new ChargesDetailBean("职务津贴", lAWageBean.getF02(), null,
                false));
        chargesDetailBeans.add(new ChargesDetailBean("展业管理奖金", lAWageBean.getF09(), null,
                false));
        chargesDetailBeans.add(new ChargesDetailBean("收费管理奖金", lAWageBean.getF15(), null,
                false));
        chargesDetailBeans.add(new ChargesDetailBean("直辖管理奖金", lAWageBean.getF24(), null,
                false));
        chargesDetailBeans.add(new ChargesDetailBean("辅导奖金", lAWageBean.getF26(), null,
                false));
        chargesDetailBeans.add(new ChargesDetailBean("季度标团/绩优建设奖", lAWageBean.getF22(), null,
                false));
        chargesDetailBeans.add(new ChargesDetailBean("主管年终奖金", lAWageBean.getF10(), null,
                false));
        chargesDetailBeans.add(new ChargesDetailBean("养老津贴", lAWageBean.getF23(), null,
                false));
        chargesDetailBeans.add(new ChargesDetailBean("综拓奖金", lAWageBean.getK03(), null,
                false));
        chargesDetailBeans.add(new ChargesDetailBean("营销转收展奖金", lAWageBean.getF11(), null,
                false));
        chargesDetailBeans.add(new ChargesDetailBean("养老金", lAWageBean.getF27(), null,
                false));
        chargesDetailBeans.add(new ChargesDetailBean("续收普通加扣款", lAWageBean.getF30(), null,
                false));
        chargesDetailBeans.add(new ChargesDetailBean("续收品质加扣款", lAWageBean.getK11(), null,
                false));
        chargesDetailBeans.add(new ChargesDetailBean("展业普通加扣款", lAWageBean.getF17(), null,
                false));
        chargesDetailBeans.add(new ChargesDetailBean("展业品质加扣款", lAWageBean.getF18(), null,
                false));
        chargesDetailBeans.add(new ChargesDetailBean("银保普通加扣款", lAWageBean.getF21(), null,
                false));
        chargesDetailBeans.add(new ChargesDetailBean("银保品质加扣款", lAWageBean.getF20(), null,
                false));
        chargesDetailBeans.add(new ChargesDetailBean("收展外勤综拓FYC加扣款", lAWageBean.getK15(), null,
                false));
        chargesDetailBeans.add(new ChargesDetailBean("收展外勤综拓加扣款", lAWageBean.getK04(), null,
                false));
        chargesDetailBeans.add(new ChargesDetailBean("兼讲课时费加扣款", lAWageBean.getK17(), null,
                false));
        chargesDetailBeans.add(new ChargesDetailBean("总裁特殊学习奖金", lAWageBean.getK19(), null,
                false));
        chargesDetailBeans.add(new ChargesDetailBean("总部方案加扣款", lAWageBean.getK09(), null,
                false));
        chargesDetailBeans.add(new ChargesDetailBean("机构方案加扣款（新契约）", lAWageBean.getK10(), null,
                false));
        chargesDetailBeans.add(new ChargesDetailBean("机构方案加扣款（续期）", lAWageBean.getK18(), null,
                false));
        chargesDetailBeans.add(new ChargesDetailBean("方案补税加扣款（税前）", lAWageBean.getK06(), null,
                false));
        chargesDetailBeans.add(new ChargesDetailBean("福利补税加扣款（税前）", lAWageBean.getK16(), null,
                false));
        chargesDetailBeans.add(new ChargesDetailBean("补税加扣款（税后）", lAWageBean.getK07(), null,
                false));
        chargesDetailBeans.add(new ChargesDetailBean("公司垫付", lAWageBean.getK08(), null,
                false));
        chargesDetailBeans.add(new ChargesDetailBean("税前薪资", lAWageBean.getSHOULDMONEY(), null,
                false));
        chargesDetailBeans.add(new ChargesDetailBean("上期余额", lAWageBean.getLASTMONEY(), null,
                false));
        chargesDetailBeans.add(new ChargesDetailBean("应发薪资", lAWageBean.getCURRMONEY(), null,
                false));
        chargesDetailBeans.add(new ChargesDetailBean("增值税及其附加", lAWageBean.getK01(), null,
                false));
        chargesDetailBeans.add(new ChargesDetailBean("个人所得税", lAWageBean.getK02(), null,
                false));
        chargesDetailBeans.add(new ChargesDetailBean("水利基金", lAWageBean.getW09(), null,
                false));
        chargesDetailBeans.add(new ChargesDetailBean("税后加扣款", lAWageBean.getK20(), null,
                false));

        // A new adapter and listener replace any previous ones on every call.
        adapter = new ChargesQueryAdapter(this, chargesDetailBeans);
        // Rows with a detail list open ChargesDetailedActivity; otherwise a "no data" toast is shown
        adapter.setOnDetailClickListener(new ChargesQueryAdapter.OnDetailClickListener() {
            @Override
            public void onDetailClick(String clickString) {
                // Matching is on the displayed label text, so these cases must stay identical to
                // the labels added above. Renaming a row in one place only makes its click
                // silently do nothing.
                switch (clickString) {
                    case "首年度佣金":
                        if (szFirstWageList == null || szFirstWageList.size() == 0) {
                            ToastUtils.showShortToast("暂无数据!");
                        } else {
                            // The list reaches the detail screen through a static field rather
                            // than the intent. It must be assigned before startActivity, and it
                            // stays referenced after this screen closes.
                            ChargesDetailedActivity.szFirstWages = szFirstWageList;
                            // The analytics event is recorded only when there is data to show. The
                            // long-service case records no event.
                            AppUtils.recordEvent(ChargesQueryActivity.this, "C_14_3_1", "14", "3", "初佣", "1", "2");
                            Intent intent = new Intent(ChargesQueryActivity.this,
                                    ChargesDetailedActivity.class);
                            // Every case sends the same "type" value plus one row-specific extra,
                            // whose key and value are the same word.
                            intent.putExtra("type", "CMSSZTOP01");
                            intent.putExtra("first", "first");
                            startActivity(intent);
                        }
                        break;

                    case "续年度佣金":
                        if (szXndWageList == null || szXndWageList.size() == 0) {
                            ToastUtils.showShortToast("暂无数据!");
                        } else {
                            ChargesDetailedActivity.szSecondWages = szXndWageList;
                            AppUtils.recordEvent(ChargesQueryActivity.this, "C_14_3_2", "14", "3", "续佣", "2", "2");
                            Intent intent = new Intent(ChargesQueryActivity.this,
                                    ChargesDetailedActivity.class);
                            intent.putExtra("type", "CMSSZTOP01");
                            intent.putExtra("second", "second");
                            startActivity(intent);
                        }
                        break;

                    case "产品销售激励奖金":
                        if (szXsjlWageList == null || szXsjlWageList.size() == 0) {
                            ToastUtils.showShortToast("暂无数据!");
                        } else {
                            ChargesDetailedActivity.szThirdWages = szXsjlWageList;
                            AppUtils.recordEvent(ChargesQueryActivity.this, "C_14_3_3", "14", "3", "奖励金", "3", "2");
                            Intent intent = new Intent(ChargesQueryActivity.this,
                                    ChargesDetailedActivity.class);
                            intent.putExtra("type", "CMSSZTOP01");
                            intent.putExtra("third", "third");
                            startActivity(intent);
                        }
                        break;

                    case "长期服务奖金":
                        // The long-service row reads szFirstWageList2 and hands it over through
                        // szFourWages.
                        if (szFirstWageList2 == null || szFirstWageList2.size() == 0) {
                            ToastUtils.showShortToast("暂无数据!");
                        } else {
                            ChargesDetailedActivity.szFourWages = szFirstWageList2;
                            Intent intent = new Intent(ChargesQueryActivity.this,
                                    ChargesDetailedActivity.class);
                            intent.putExtra("type", "CMSSZTOP01");
                            intent.putExtra("four", "four");
                            startActivity(intent);
                        }
                        break;
                }
            }
        });
        // The adapter is attached only while the activity is alive and the view is bound.
        // Otherwise the table is left as it was and the new adapter is unused.
        if (!isDestroyed() && recyclerViewDetailTable != null) {
            recyclerViewDetailTable.setAdapter(adapter);
        }
    }
}
