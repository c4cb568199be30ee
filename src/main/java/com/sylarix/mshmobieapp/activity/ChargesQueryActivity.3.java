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
import com.sylarix.mshmobieapp.utils.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows one agent's monthly commission: a total plus a table of items, three of which open a
 * detail screen with their own wage lists.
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
     * These lists are checked for null and for emptiness before use, so either state means there
     * are no detail rows to show.
     */
    private ArrayList<CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.FirstWageListBean.FirstWageBean> firstWageList = null;
    private ArrayList<CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.XndWageListBean.XndWageBean> xndWageList = null;
    private ArrayList<CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.XsjlWageListBean.XsjlWageBean> xsjlWageList = null;
    private ArrayList<CMSSZTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.FirstWageListBean.FirstWageBean> szFirstWageList = null;
    /**
     * Keeps two decimals using DecimalFormat's default HALF_EVEN rounding, so 1234.5 becomes
     * "1234.50" and 0.125 becomes "0.12".
     */
    private DecimalFormat amountFormat = new DecimalFormat("0.00");

    private void showBonusDetails(CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.LAWageBean item) {
        // Name and agent code are set only when present; an empty value leaves whatever text the
        // view already holds.
        if (!TextUtils.isEmpty(item.getName())) {
            tvChargeName.setText(item.getName());
        }

        if (!TextUtils.isEmpty(item.getAgentCode())) {
            tvChargeNumber.setText(item.getAgentCode());
        }

        tvChargeTitle.setText("本月实发佣金");
        // An empty amount shows "0" rather than "0.00". A non-empty amount must parse as a number,
        // since Double.valueOf throws otherwise.
        tvChargeAmount.setText(TextUtils.isEmpty(item.getR000000083()) ? "0" : amountFormat.format(Double.valueOf(item.getR000000083()).doubleValue()));
        // Row order here is the display order of the table.
        List<ChargesDetailBean> beanList = new ArrayList<>();

        // Only these first three rows pass true, and they are the only labels the click listener
        // below handles. Their label text doubles as the switch key, so a renamed label must also
        // change its case.
        beanList.add(new ChargesDetailBean("初年度佣金", item.getR000000001(), null, true));
        beanList.add(new ChargesDetailBean("续年度佣金", item.getR000000004(), null, true));
        beanList.add(new ChargesDetailBean("产品销售激励奖金", item.getR000000128(), null, true));
        beanList.add(new ChargesDetailBean("新人津贴", item.getR000000005(), null, false));
        beanList.add(new ChargesDetailBean("继续率奖金", item.getR000000010(), null, false));
        beanList.add(new ChargesDetailBean("个人季度奖", item.getR000000008(), null, false));
        beanList.add(new ChargesDetailBean("长期服务奖", item.getR000000014(), null, false));
        beanList.add(new ChargesDetailBean("行销津贴", item.getR000000015(), null, false));
        beanList.add(new ChargesDetailBean("增员奖", item.getR000000018(), null, false));
        beanList.add(new ChargesDetailBean("伯乐奖", item.getR000000022(), null, false));
        beanList.add(new ChargesDetailBean("客户服务奖", item.getCustomerServiceAward(), null, false));
        beanList.add(new ChargesDetailBean("晋升奖", item.getR000000023(), null, false));
        beanList.add(new ChargesDetailBean("主任职务津贴", item.getR000000024(), null, false));
        beanList.add(new ChargesDetailBean("组管理津贴", item.getR000000027(), null, false));
        beanList.add(new ChargesDetailBean("组育成津贴", item.getR000000076(), null, false));
        beanList.add(new ChargesDetailBean("部经理职务津贴", item.getR000000037(), null, false));
        beanList.add(new ChargesDetailBean("部管理津贴", item.getR000000040(), null, false));
        beanList.add(new ChargesDetailBean("卓越部奖", item.getR000000049(), null, false));
        beanList.add(new ChargesDetailBean("部育成津贴", item.getR000000051(), null, false));
        beanList.add(new ChargesDetailBean("总监职务津贴", item.getR000000057(), null, false));
        beanList.add(new ChargesDetailBean("总监区管理津贴", item.getR000000061(), null, false));
        beanList.add(new ChargesDetailBean("卓越区奖", item.getR000000067(), null, false));
        beanList.add(new ChargesDetailBean("总监区育成津贴", item.getR000000069(), null, false));
        beanList.add(new ChargesDetailBean("主管年终奖", item.getR000000080(), null, false));
        beanList.add(new ChargesDetailBean("社保补贴", item.getR000000081(), null, false));
        beanList.add(new ChargesDetailBean("关爱祝寿金", item.getR000000108(), null, false));
        beanList.add(new ChargesDetailBean("年度体检", item.getR000000127(), null, false));
        beanList.add(new ChargesDetailBean("重新转正补发FYC", item.getR000000003(), null, false));
        beanList.add(new ChargesDetailBean("原转正奖", item.getR000000007(), null, false));
        beanList.add(new ChargesDetailBean("原育成奖", item.getR000000115(), null, false));
        beanList.add(new ChargesDetailBean("原增员辅导津贴", item.getR000000021(), null, false));
        beanList.add(new ChargesDetailBean("原督导区管理津贴", item.getW000000020(), null, false));
        beanList.add(new ChargesDetailBean("加扣款1", item.getR000000107(), null, false));
        beanList.add(new ChargesDetailBean("加扣款2", item.getR000000106(), null, false));
        beanList.add(new ChargesDetailBean("加扣款5", item.getR000000105(), null, false));
        beanList.add(new ChargesDetailBean("加扣款6", item.getR000000104(), null, false));
        beanList.add(new ChargesDetailBean("加扣款7", item.getR000000102(), null, false));
        beanList.add(new ChargesDetailBean("钻星会员加扣款", item.getR000000101(), null, false));
        beanList.add(new ChargesDetailBean("钻星实物加扣款", item.getR000000125(), null, false));
        beanList.add(new ChargesDetailBean("综拓FYC", item.getR000000100(), null, false));
        beanList.add(new ChargesDetailBean("综拓FYC加扣款", item.getR000000126(), null, false));
        beanList.add(new ChargesDetailBean("综拓加扣款", item.getR000000099(), null, false));
        beanList.add(new ChargesDetailBean("综拓实物加扣款", item.getR000000098(), null, false));
        beanList.add(new ChargesDetailBean("兼讲课时费", item.getR000000097(), null, false));
        beanList.add(new ChargesDetailBean("总裁特别学习奖金", item.getR000000131(), null, false));
        beanList.add(new ChargesDetailBean("契约转换扣款", item.getR000000132(), null, false));
        beanList.add(new ChargesDetailBean("本次应发金额", item.getR000000096(), null, false));
        beanList.add(new ChargesDetailBean("上次余额", item.getR000000095(), null, false));
        beanList.add(new ChargesDetailBean("税前佣金", item.getR000000094(), null, false));
        beanList.add(new ChargesDetailBean("个人所得税", item.getR000000093(), null, false));
        beanList.add(new ChargesDetailBean("增值税及附加", item.getR000000092(), null, false));
        beanList.add(new ChargesDetailBean("税后扣款", item.getR000000091(), null, false));
        beanList.add(new ChargesDetailBean("加扣款6应扣", item.getR000000090(), null, false));
        beanList.add(new ChargesDetailBean("加扣款6实扣", item.getR000000089(), null, false));
        beanList.add(new ChargesDetailBean("综拓实物加扣款应扣", item.getR000000088(), null, false));
        beanList.add(new ChargesDetailBean("综拓实物加扣款实扣", item.getR000000087(), null, false));
        beanList.add(new ChargesDetailBean("早夕会培训应扣款", item.getR000000086(), null, false));
        beanList.add(new ChargesDetailBean("早夕会培训实扣款", item.getR000000085(), null, false));
        beanList.add(new ChargesDetailBean("本月余额", item.getR000000084(), null, false));
        beanList.add(new ChargesDetailBean("长期服务奖累计计提金额", item.getR000000082(), null, false));

        // A new adapter replaces the field on every call, so the listener always works on the rows
        // built here.
        adapter = new ChargesQueryAdapter(this, beanList);
        adapter.setOnDetailClickListener(new ChargesQueryAdapter.OnDetailClickListener() {
            @Override
            public void onDetailClick(String str) {
                Intent intent;
                // Labels without a matching case do nothing when clicked.
                switch (str) {
                    case "初年度佣金":
                        // A null or empty list shows a toast and does not open the detail screen.
                        if (firstWageList == null || firstWageList.size() == 0) {
                            ToastUtils.showShortToast("暂无数据!");
                        } else {
                            // The list reaches the detail screen through a static field, not the
                            // intent, so it must be assigned before startActivity.
                            ChargesDetailedActivity.firstWages = firstWageList;
                            // The click is recorded only when there is data to show.
                            AppUtils.recordClickEvent(ChargesQueryActivity.this, "C_14_3_1", "14", "3", "初佣", "1", "2");
                            intent = new Intent(ChargesQueryActivity.this, ChargesDetailedActivity.class);
                            // All three branches send type "CMSTOP01". The second extra, whose key
                            // and value are the same word, is the only thing that differs between
                            // them.
                            intent.putExtra("type", "CMSTOP01");
                            intent.putExtra("first", "first");
                            startActivity(intent);
                        }
                        break;

                    case "续年度佣金":
                        if (xndWageList == null || xndWageList.size() == 0) {
                            ToastUtils.showShortToast("暂无数据!");
                        } else {
                            ChargesDetailedActivity.secondWages = xndWageList;
                            AppUtils.recordClickEvent(ChargesQueryActivity.this, "C_14_3_2", "14", "3", "续佣", "2", "2");
                            intent = new Intent(ChargesQueryActivity.this, ChargesDetailedActivity.class);
                            intent.putExtra("type", "CMSTOP01");
                            intent.putExtra("second", "second");
                            startActivity(intent);
                        }
                        break;

                    case "产品销售激励奖金":
                        if (xsjlWageList == null || xsjlWageList.size() == 0) {
                            ToastUtils.showShortToast("暂无数据!");
                        } else {
                            ChargesDetailedActivity.thirdWages = xsjlWageList;
                            AppUtils.recordClickEvent(ChargesQueryActivity.this, "C_14_3_3", "14", "3", "奖励金", "3", "2");
                            intent = new Intent(ChargesQueryActivity.this, ChargesDetailedActivity.class);
                            intent.putExtra("type", "CMSTOP01");
                            intent.putExtra("third", "third");
                            startActivity(intent);
                        }
                        break;
                }
            }
        });


        // The view may no longer be usable once the activity is destroyed or the binding is
        // absent. Building the adapter above does not touch the view, so only attaching it is
        // guarded.
        if (!isDestroyed() && recyclerViewDetailTable != null) {
            recyclerViewDetailTable.setAdapter(adapter);
        }
    }
}
