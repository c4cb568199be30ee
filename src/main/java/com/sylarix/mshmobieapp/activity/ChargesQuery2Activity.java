/*
 * Shows one agent's commission statement for a chosen month and lets the user open per-policy
 * breakdown screens. onCreate binds the views and calls initViews, which reads the agent from
 * preferences and the month from the wageNo extra or two months back, then starts a
 * pull-to-refresh. The refresh runs refreshWageData, which picks loadWageData or loadSzWageData by
 * branch code; each posts agentCode, requestType and wageMonth, checks nested status codes,
 * renders through a showWage* method, and stores breakdown lists that row-click listeners later
 * pass to ChargesDetailedActivity through static fields. The month picker rewrites wageMonth and
 * triggers the same refresh.
 */
package com.sylarix.mshmobieapp.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.adapter.ChargesQueryAdapter;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.bean.CMSSZTOP01WageResponseBean;
import com.sylarix.mshmobieapp.bean.CMSTOP01WageResponseBean;
import com.sylarix.mshmobieapp.bean.ChargesDetailBean;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.view.CustomRefreshHeader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Owns the state that the refresh, the loaders, the renderers and the click listeners all share:
 * agent identity, wageMonth, the six breakdown lists and the adapter currently attached.
 */
public class ChargesQuery2Activity extends BaseActivity {

    /**
     * ButterKnife.bind in onCreate injects these views, so they are null before that call and are
     * only used after it.
     */
    @BindView(R.id.layout_no_data)
    LinearLayout layoutNoData;
    @BindView(R.id.tv_charge_org_code)
    TextView tvChargeOrgCode;
    @BindView(R.id.tv_manage_code)
    TextView tvManageCode;
    @BindView(R.id.tv_zy_code)
    TextView tvZyCode;
    @BindView(R.id.tv_zy_name)
    TextView tvZyName;
    @BindView(R.id.tv_fen_position)
    TextView tvFenPosition;
    @BindView(R.id.tv_charge_position)
    TextView tvChargePosition;
    @BindView(R.id.tv_charge_name)
    TextView tvChargeName;
    @BindView(R.id.tv_charge_number)
    TextView tvChargeNumber;
    @BindView(R.id.tv_charge_enter_date)
    TextView tvChargeEnterDate;
    @BindView(R.id.tv_charges_title)
    TextView tvChargeTitle;
    @BindView(R.id.tv_charge_amount)
    TextView tvChargeAmount;
    @BindView(R.id.tv_selected_date)
    TextView tvSelectedDate;
    @BindView(R.id.iv_charge_date_bg_state)
    ImageView ivChargeDateBgState;
    @BindView(R.id.recyclerView_charges_detail_table)
    RecyclerView recyclerViewDetailTable;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.layout_charges_detail)
    LinearLayout layoutChargesDetail;
    /**
     * The rl* rows wrap the header fields. Every row except rlChargeOrgCode is made visible only
     * when its value is non-empty, and hideDetailRows and the unknown-branch path hide them all at
     * once.
     */
    @BindView(R.id.rl_charge_org_code)
    RelativeLayout rlChargeOrgCode;
    @BindView(R.id.rl_manage_code)
    RelativeLayout rlManageCode;
    @BindView(R.id.rl_zy_code)
    RelativeLayout rlZyCode;
    @BindView(R.id.rl_zy_name)
    RelativeLayout rlZyName;
    @BindView(R.id.rl_fen_position)
    RelativeLayout rlFenPosition;
    @BindView(R.id.rl_charge_position)
    RelativeLayout rlChargePosition;
    @BindView(R.id.rl_charge_enter_date)
    RelativeLayout rlChargeEnterDate;
    /**
     * Built on the first showDatePicker call and reused by later calls, so the builder settings
     * run once per activity instance.
     */
    private TimePickerView datePicker;
    /**
     * Filled from preferences in initViews. branchCode chooses the loader, agentCode goes into
     * every request body, and agentName is only the first name shown until a response replaces it.
     */
    private String branchCode = "", agentCode = "", agentName = "";
    /**
     * Taken from the launching Intent and sent as requestType without change. It is null when the
     * extra is absent.
     */
    private String requestType = "";
    /**
     * Optional month from the launching Intent. When it is non-empty it replaces the computed
     * default month in initViews.
     */
    private String intentWageNo = "";
    /**
     * Used only to build the date label. The month is not padded, so month 3 shows as 3月 while
     * wageMonth carries 03.
     */
    private String selectedYear, selectedMonth;

    /**
     * Replaced by every showWage* call. Only the newest instance is attached to the RecyclerView.
     */
    private ChargesQueryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleShown(true);
        setLeftVisible(true);
        setRightVisible(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charges_query);
        setStatusBarColor(R.color.white);
        setTitleBarBackgroundRes(R.color.white);
        setTitleText("佣金查询");
        setTitleTextColor(getResources().getColor(R.color.ff333333));
        ButterKnife.bind(ChargesQuery2Activity.this);
        // layoutLeft is inherited, because it is not declared in this class. Tapping it closes
        // this screen.
        layoutLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // No request is sent here; initViews ends by scheduling the refresh that sends the first
        // one.
        initViews();
    }

    /**
     * 初始化用户信息、默认查询月份与下拉刷新
     */
    private void initViews() {
        // Missing preferences fall back to empty strings. An empty branch code sends
        // refreshWageData into its no-data branch without any request.
        branchCode = PrefUtils.getString2(this, "user_branch_code", "");
        agentName = PrefUtils.getString2(this, "user_agent_name", "");
        agentCode = PrefUtils.getString2(this, "user_agent_code", "");
        // getStringExtra returns null when an extra is absent, and that null goes into the request
        // map unchanged.
        requestType = getIntent().getStringExtra("requestType");
        intentWageNo = getIntent().getStringExtra("wageNo");
        tvChargeName.setText(agentName);
        tvChargeNumber.setText(agentCode);
        // The default is two months before now. Calendar.add rolls the year, so from month index 0
        // or 1 it lands on index 10 or 11 of the previous year.
        Calendar myCalendar = Calendar.getInstance();
        myCalendar.add(Calendar.MONTH, -2);
        selectedYear = String.valueOf(myCalendar.get(Calendar.YEAR));
        // Calendar months start at 0, so 1 is added to get the month the user sees.
        selectedMonth = String.valueOf((myCalendar.get(Calendar.MONTH) + 1));
        // A null or empty wageNo extra uses the computed default. Any other value is read as year
        // digits followed by two month digits.
        if (TextUtils.isEmpty(intentWageNo)) {
            tvSelectedDate.setText(selectedYear + "年" + selectedMonth + "月");
            // Padding through padTwoDigits gives the request a fixed six-character year-plus-month
            // value whatever the month.
            wageMonth = myCalendar.get(Calendar.YEAR) + padTwoDigits(
                    myCalendar.get(Calendar.MONTH) + 1);
        } else {
            // Requires at least six characters: characters 0–3 are shown as the year and 4–5 as
            // the month. A shorter extra makes substring throw StringIndexOutOfBoundsException. A
            // leading zero in the month is kept here, unlike in the picker path.
            tvSelectedDate.setText(intentWageNo.substring(0, 4) + "年" + intentWageNo.substring(4, 6) + "月");
            // The extra is sent as wageNo exactly as received. It is not re-padded or checked.
            wageMonth = intentWageNo;
        }
        // The arrow starts pointing down. showDatePicker turns it up while the picker is open, and
        // select or cancel turns it down again.
        ivChargeDateBgState.setImageResource(R.drawable.charge_arrow_down);
        // The table stays hidden until a loader receives a wage record and makes it visible.
        layoutChargesDetail.setVisibility(View.GONE);
        // With canScrollVertically returning false, the RecyclerView reports that it cannot scroll
        // vertically and so does not handle vertical drags itself.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {//禁止列表自身纵向滚动
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewDetailTable.setLayoutManager(layoutManager);
        // The header color is passed as a resource id, not as a resolved color value.
        CustomRefreshHeader header = new CustomRefreshHeader(ChargesQuery2Activity.this);
        header.setHeaderColor(R.color.fff7f7f7);
        mRefreshLayout.setRefreshHeader(header);
        // Every refresh, whether pulled by hand or started by autoRefresh here or in the picker,
        // goes through refreshWageData.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshWageData();
            }
        });
        // Load-more is off because one request returns the whole month's statement.
        mRefreshLayout.setEnableLoadMore(false);
        // autoRefresh with a 20 ms delay animates the header and fires onRefresh. This is how the
        // first request is sent.
        mRefreshLayout.autoRefresh(20);
    }

    /**
     * Renders the 2009 format, whose getters use upper-case names. Name and number replace the
     * preference values only when the response supplies them, the total comes from SUMMONEY, and
     * the table ends with a listener for two clickable rows.
     */
    private void showWage2009(CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.LAWageBean lawage) {
        if (!TextUtils.isEmpty(lawage.getNAME())) {
            tvChargeName.setText(lawage.getNAME());
        }
        // An empty agent code leaves the number already on screen, which at first is the agent
        // code from preferences.
        if (!TextUtils.isEmpty(lawage.getAGENTCODE())) {
            tvChargeNumber.setText(lawage.getAGENTCODE());
        }
        tvChargeTitle.setText("本月实发佣金");
        // An empty SUMMONEY shows a plain 0. Otherwise the string is parsed with Double.valueOf
        // and formatted, so 1234.5 becomes 1234.50. A non-numeric string makes Double.valueOf
        // throw NumberFormatException.
        tvChargeAmount.setText(TextUtils.isEmpty(lawage.getSUMMONEY()) ? "0" : moneyFormat.format(Double.valueOf(lawage.getSUMMONEY())));
        List<ChargesDetailBean> mList = new ArrayList<>();
        // The last argument is true only for rows whose labels the click switch below handles, and
        // the third argument is null for every plain name/value row. List order is display order.
        mList.add(new ChargesDetailBean("初年度佣金", lawage.getF04(), null, true));
        mList.add(new ChargesDetailBean("续年度佣金", lawage.getF05(), null, true));
        mList.add(new ChargesDetailBean("转正奖", lawage.getF07(), null, false));
        mList.add(new ChargesDetailBean("继续率奖金", lawage.getF10(), null, false));
        mList.add(new ChargesDetailBean("增员辅导津贴", lawage.getF09(), null, false));
        mList.add(new ChargesDetailBean("个人突出贡献奖", lawage.getF11(), null, false));
        mList.add(new ChargesDetailBean("长期服务奖", lawage.getW07(), null, false));
        mList.add(new ChargesDetailBean("客户服务奖", lawage.getF17(), null, false));
        mList.add(new ChargesDetailBean("育成奖", lawage.getF24(), null, false));
        mList.add(new ChargesDetailBean("组管理津贴", lawage.getF13(), null, false));
        mList.add(new ChargesDetailBean("部管理津贴", lawage.getF14(), null, false));
        mList.add(new ChargesDetailBean("区管理津贴", lawage.getF15(), null, false));
        mList.add(new ChargesDetailBean("总监管理津贴", lawage.getF16(), null, false));
        mList.add(new ChargesDetailBean("组育成津贴", lawage.getW01(), null, false));
        mList.add(new ChargesDetailBean("部育成津贴", lawage.getW02(), null, false));
        mList.add(new ChargesDetailBean("区育成津贴", lawage.getW03(), null, false));
        mList.add(new ChargesDetailBean("总监育成津贴", lawage.getW04(), null, false));
        mList.add(new ChargesDetailBean("加扣款1", lawage.getF30(), null, false));
        mList.add(new ChargesDetailBean("奖惩款", lawage.getK11(), null, false));
        mList.add(new ChargesDetailBean("加扣款2", lawage.getK12(), null, false));
        mList.add(new ChargesDetailBean("加扣款5", lawage.getF18(), null, false));
        mList.add(new ChargesDetailBean("加扣款6", lawage.getF19(), null, false));
        mList.add(new ChargesDetailBean("加扣款7", lawage.getF21(), null, false));
        mList.add(new ChargesDetailBean("钻星会员加扣款", lawage.getW09(), null, false));
        mList.add(new ChargesDetailBean("综拓FYC", lawage.getF27(), null, false));
        mList.add(new ChargesDetailBean("综拓FYC加扣款", lawage.getK13(), null, false));
        mList.add(new ChargesDetailBean("综拓加扣款", lawage.getK15(), null, false));
        mList.add(new ChargesDetailBean("综拓实物加扣款", lawage.getK04(), null, false));
        mList.add(new ChargesDetailBean("综拓管理津贴", lawage.getF28(), null, false));
        mList.add(new ChargesDetailBean("综拓助理津贴", lawage.getF29(), null, false));
        mList.add(new ChargesDetailBean("兼讲课时费", lawage.getW10(), null, false));
        mList.add(new ChargesDetailBean("本次应发金额", lawage.getCURRMONEY(), null, false));
        mList.add(new ChargesDetailBean("上次余额", lawage.getLASTMONEY(), null, false));
        mList.add(new ChargesDetailBean("税前佣金", lawage.getSHOULDMONEY(), null, false));
        mList.add(new ChargesDetailBean("个人所得税", lawage.getK02(), null, false));
        mList.add(new ChargesDetailBean("增值税及附加", lawage.getK01(), null, false));
        mList.add(new ChargesDetailBean("税后扣款", lawage.getF23(), null, false));
        mList.add(new ChargesDetailBean("加扣款6应扣", lawage.getF19Y(), null, false));
        mList.add(new ChargesDetailBean("加扣款6实扣", lawage.getF20(), null, false));
        mList.add(new ChargesDetailBean("综拓实物加扣款应扣", lawage.getK04Y(), null, false));
        mList.add(new ChargesDetailBean("综拓实物加扣款实扣", lawage.getK05(), null, false));
        mList.add(new ChargesDetailBean("会议培训应扣款", lawage.getK03(), null, false));
        mList.add(new ChargesDetailBean("会议培训实扣款", lawage.getK21(), null, false));
        mList.add(new ChargesDetailBean("本月余额", lawage.getF25(), null, false));
        mList.add(new ChargesDetailBean("长期服务奖累计计提金额", lawage.getW06(), null, false));
        mList.add(new ChargesDetailBean("原全勤奖", lawage.getF06(), null, false));
        mList.add(new ChargesDetailBean("原养老奖", lawage.getW08(), null, false));
        mList.add(new ChargesDetailBean("原续年度佣金", lawage.getF05K19(), null, false));
        mList.add(new ChargesDetailBean("月度销售奖", lawage.getF08(), null, false));
        // Each render builds a new adapter and list, so the table is replaced as a whole rather
        // than updated.
        adapter = new ChargesQueryAdapter(ChargesQuery2Activity.this, mList);
        adapter.setDetailClickListener(new ChargesQueryAdapter.OnDetailClickListener() {
            @Override
            public void onDetailClick(String name) {
                // Rows are matched by their exact label string. If a label in the list above
                // changes, the matching case must change with it or that row no longer opens
                // details.
                switch (name) {
                    case "初年度佣金":
                        // firstWages is read when the row is tapped, not when the table is built.
                        // It therefore sees the list that the loader stores after this method
                        // returns.
                        if (firstWages != null && firstWages.size() != 0) {
                            // The list reaches ChargesDetailedActivity through its static field.
                            // The Intent carries only the response type and a marker saying which
                            // list to use.
                            ChargesDetailedActivity.firstWages = firstWages;
                            // Analytics event sent with fixed arguments before the detail screen
                            // opens. The arguments are passed exactly as written.
                            AppUtils.trackEvent(ChargesQuery2Activity.this, "C_14_3_1", "14", "3", "初佣", "1", "2");
                            Intent intent = new Intent(ChargesQuery2Activity.this, ChargesDetailedActivity.class);
                            intent.putExtra("type", "CMSTOP01");
                            intent.putExtra("first", "first");
                            startActivity(intent);
                        } else {
                            ToastUtils.showShortToast("暂无数据!");
                        }
                        break;
                    case "续年度佣金":
                        if (xndWages != null && xndWages.size() != 0) {
                            ChargesDetailedActivity.secondWages = xndWages;
                            AppUtils.trackEvent(ChargesQuery2Activity.this, "C_14_3_2", "14", "3", "续佣", "2", "2");
                            Intent intent = new Intent(ChargesQuery2Activity.this, ChargesDetailedActivity.class);
                            intent.putExtra("type", "CMSTOP01");
                            intent.putExtra("second", "second");
                            startActivity(intent);
                        } else {
                            ToastUtils.showShortToast("暂无数据!");
                        }
                        break;
                }
            }
        });
        // The response can arrive after the activity has been destroyed, so the adapter is
        // attached only while the activity still exists and the view is bound.
        if (!isDestroyed() && recyclerViewDetailTable != null) {
            recyclerViewDetailTable.setAdapter(adapter);
        }
    }

    /**
     * Renders the 2017 format. Its amounts come from coded R-prefixed getters, and the actual-pay
     * total is read from getR000000083, as in the 2019 and 2021 renderers.
     */
    private void showWage2017(CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.LAWageBean lawage) {
        if (!TextUtils.isEmpty(lawage.getName())) {
            tvChargeName.setText(lawage.getName());
        }
        // As in the other CMSTOP01 renderers, an empty value keeps the header text that is already
        // shown.
        if (!TextUtils.isEmpty(lawage.getAgentCode())) {
            tvChargeNumber.setText(lawage.getAgentCode());
        }
        tvChargeTitle.setText("本月实发佣金");
        // The same empty-check and parse rules apply as for SUMMONEY in the 2009 renderer, so an
        // empty value shows 0 and a parsed one shows two decimals.
        tvChargeAmount.setText(TextUtils.isEmpty(lawage.getR000000083()) ? "0" : moneyFormat.format(Double.valueOf(lawage.getR000000083())));
        List<ChargesDetailBean> mList = new ArrayList<>();
        mList.add(new ChargesDetailBean("初年度佣金", lawage.getR000000001(), null, true));
        mList.add(new ChargesDetailBean("续年度佣金", lawage.getR000000004(), null, true));
        // This format adds a third clickable row, whose details come from xsjlWages.
        mList.add(new ChargesDetailBean("产品销售激励奖金", lawage.getR000000128(), null, true));
        mList.add(new ChargesDetailBean("新人津贴", lawage.getR000000005(), null, false));
        mList.add(new ChargesDetailBean("继续率奖金", lawage.getR000000010(), null, false));
        mList.add(new ChargesDetailBean("个人季度奖", lawage.getR000000008(), null, false));
        mList.add(new ChargesDetailBean("长期服务奖", lawage.getR000000014(), null, false));
        mList.add(new ChargesDetailBean("行销津贴", lawage.getR000000015(), null, false));
        mList.add(new ChargesDetailBean("增员奖", lawage.getR000000018(), null, false));
        mList.add(new ChargesDetailBean("伯乐奖", lawage.getR000000022(), null, false));
        mList.add(new ChargesDetailBean("客户服务奖", lawage.getCustomerServiceAward(), null, false));
        mList.add(new ChargesDetailBean("晋升奖", lawage.getR000000023(), null, false));
        mList.add(new ChargesDetailBean("主任职务津贴", lawage.getR000000024(), null, false));
        mList.add(new ChargesDetailBean("组管理津贴", lawage.getR000000027(), null, false));
        mList.add(new ChargesDetailBean("组育成津贴", lawage.getR000000076(), null, false));
        mList.add(new ChargesDetailBean("部经理职务津贴", lawage.getR000000037(), null, false));
        mList.add(new ChargesDetailBean("部管理津贴", lawage.getR000000040(), null, false));
        mList.add(new ChargesDetailBean("卓越部奖", lawage.getR000000049(), null, false));
        mList.add(new ChargesDetailBean("部育成津贴", lawage.getR000000051(), null, false));
        mList.add(new ChargesDetailBean("总监职务津贴", lawage.getR000000057(), null, false));
        mList.add(new ChargesDetailBean("总监区管理津贴", lawage.getR000000061(), null, false));
        mList.add(new ChargesDetailBean("卓越区奖", lawage.getR000000067(), null, false));
        mList.add(new ChargesDetailBean("总监区育成津贴", lawage.getR000000069(), null, false));
        mList.add(new ChargesDetailBean("主管年终奖", lawage.getR000000080(), null, false));
        mList.add(new ChargesDetailBean("社保补贴", lawage.getR000000081(), null, false));
        mList.add(new ChargesDetailBean("关爱祝寿金", lawage.getR000000108(), null, false));
        mList.add(new ChargesDetailBean("年度体检", lawage.getR000000127(), null, false));
        mList.add(new ChargesDetailBean("重新转正补发FYC", lawage.getR000000003(), null, false));
        mList.add(new ChargesDetailBean("原转正奖", lawage.getR000000007(), null, false));
        mList.add(new ChargesDetailBean("原育成奖", lawage.getR000000115(), null, false));
        mList.add(new ChargesDetailBean("原增员辅导津贴", lawage.getR000000021(), null, false));
        mList.add(new ChargesDetailBean("原督导区管理津贴", lawage.getW000000020(), null, false));
        mList.add(new ChargesDetailBean("加扣款1", lawage.getR000000107(), null, false));
        mList.add(new ChargesDetailBean("加扣款2", lawage.getR000000106(), null, false));
        mList.add(new ChargesDetailBean("加扣款5", lawage.getR000000105(), null, false));
        mList.add(new ChargesDetailBean("加扣款6", lawage.getR000000104(), null, false));
        mList.add(new ChargesDetailBean("加扣款7", lawage.getR000000102(), null, false));
        mList.add(new ChargesDetailBean("钻星会员加扣款", lawage.getR000000101(), null, false));
        mList.add(new ChargesDetailBean("钻星实物加扣款", lawage.getR000000125(), null, false));
        mList.add(new ChargesDetailBean("综拓FYC", lawage.getR000000100(), null, false));
        mList.add(new ChargesDetailBean("综拓FYC加扣款", lawage.getR000000126(), null, false));
        mList.add(new ChargesDetailBean("综拓加扣款", lawage.getR000000099(), null, false));
        mList.add(new ChargesDetailBean("综拓实物加扣款", lawage.getR000000098(), null, false));
        mList.add(new ChargesDetailBean("兼讲课时费", lawage.getR000000097(), null, false));
        mList.add(new ChargesDetailBean("总裁特别学习奖金", lawage.getR000000131(), null, false));
        mList.add(new ChargesDetailBean("契约转换扣款", lawage.getR000000132(), null, false));
        mList.add(new ChargesDetailBean("本次应发金额", lawage.getR000000096(), null, false));
        mList.add(new ChargesDetailBean("上次余额", lawage.getR000000095(), null, false));
        mList.add(new ChargesDetailBean("税前佣金", lawage.getR000000094(), null, false));
        mList.add(new ChargesDetailBean("个人所得税", lawage.getR000000093(), null, false));
        mList.add(new ChargesDetailBean("增值税及附加", lawage.getR000000092(), null, false));
        mList.add(new ChargesDetailBean("税后扣款", lawage.getR000000091(), null, false));
        mList.add(new ChargesDetailBean("加扣款6应扣", lawage.getR000000090(), null, false));
        mList.add(new ChargesDetailBean("加扣款6实扣", lawage.getR000000089(), null, false));
        mList.add(new ChargesDetailBean("综拓实物加扣款应扣", lawage.getR000000088(), null, false));
        mList.add(new ChargesDetailBean("综拓实物加扣款实扣", lawage.getR000000087(), null, false));
        mList.add(new ChargesDetailBean("早夕会培训应扣款", lawage.getR000000086(), null, false));
        mList.add(new ChargesDetailBean("早夕会培训实扣款", lawage.getR000000085(), null, false));
        mList.add(new ChargesDetailBean("本月余额", lawage.getR000000084(), null, false));
        mList.add(new ChargesDetailBean("长期服务奖累计计提金额", lawage.getR000000082(), null, false));
        // The adapter is rebuilt here as well, and the listener below replaces any listener on the
        // adapter it discards.
        adapter = new ChargesQueryAdapter(ChargesQuery2Activity.this, mList);
        adapter.setDetailClickListener(new ChargesQueryAdapter.OnDetailClickListener() {
            @Override
            public void onDetailClick(String name) {
                switch (name) {
                    case "初年度佣金":
                        if (firstWages != null && firstWages.size() != 0) {
                            ChargesDetailedActivity.firstWages = firstWages;
                            AppUtils.trackEvent(ChargesQuery2Activity.this, "C_14_3_1", "14", "3", "初佣", "1", "2");
                            Intent intent = new Intent(ChargesQuery2Activity.this, ChargesDetailedActivity.class);
                            intent.putExtra("type", "CMSTOP01");
                            intent.putExtra("first", "first");
                            startActivity(intent);
                        } else {
                            ToastUtils.showShortToast("暂无数据!");
                        }
                        break;
                    case "续年度佣金":
                        if (xndWages != null && xndWages.size() != 0) {
                            ChargesDetailedActivity.secondWages = xndWages;
                            AppUtils.trackEvent(ChargesQuery2Activity.this, "C_14_3_2", "14", "3", "续佣", "2", "2");
                            Intent intent = new Intent(ChargesQuery2Activity.this, ChargesDetailedActivity.class);
                            intent.putExtra("type", "CMSTOP01");
                            intent.putExtra("second", "second");
                            startActivity(intent);
                        } else {
                            ToastUtils.showShortToast("暂无数据!");
                        }
                        break;
                    // The third case appears only in the 2017, 2019 and 2021 renderers and in
                    // showSzWage. It passes xsjlWages as ChargesDetailedActivity.thirdWages with
                    // the third marker.
                    case "产品销售激励奖金":
                        if (xsjlWages != null && xsjlWages.size() != 0) {
                            ChargesDetailedActivity.thirdWages = xsjlWages;
                            AppUtils.trackEvent(ChargesQuery2Activity.this, "C_14_3_3", "14", "3", "奖励金", "3", "2");
                            Intent intent = new Intent(ChargesQuery2Activity.this, ChargesDetailedActivity.class);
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
        // The same destroyed-activity guard as in every renderer.
        if (!isDestroyed() && recyclerViewDetailTable != null) {
            recyclerViewDetailTable.setAdapter(adapter);
        }
    }

    /**
     * Renders the 2019 format. showWageByType also uses it for any non-empty request type it does
     * not recognise, so changes here affect those records as well.
     */
    private void showWage2019(CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.LAWageBean lawage) {
        if (!TextUtils.isEmpty(lawage.getName())) {
            tvChargeName.setText(lawage.getName());
        }
        if (!TextUtils.isEmpty(lawage.getAgentCode())) {
            tvChargeNumber.setText(lawage.getAgentCode());
        }
        tvChargeTitle.setText("本月实发佣金");
        tvChargeAmount.setText(TextUtils.isEmpty(lawage.getR000000083()) ? "0" : moneyFormat.format(Double.valueOf(lawage.getR000000083())));
        List<ChargesDetailBean> mList = new ArrayList<>();
        // The three true flags match the three cases of the click switch at the end of this
        // method.
        mList.add(new ChargesDetailBean("初年度佣金", lawage.getR000000001(), null, true));
        mList.add(new ChargesDetailBean("续年度佣金", lawage.getR000000004(), null, true));
        mList.add(new ChargesDetailBean("产品销售激励奖金", lawage.getR000000128(), null, true));
        mList.add(new ChargesDetailBean("新人首年津贴", lawage.getR000000005(), null, false));
        mList.add(new ChargesDetailBean("新人季度持续奖", lawage.getR000000158(), null, false));
        mList.add(new ChargesDetailBean("MDRT精英特别奖", lawage.getMDRTEliteSpecialAward(), null, false));
        mList.add(new ChargesDetailBean("继续率奖金", lawage.getR000000010(), null, false));
        mList.add(new ChargesDetailBean("主管个人季度奖", lawage.getR000000008(), null, false));
        mList.add(new ChargesDetailBean("长期服务奖", lawage.getR000000014(), null, false));
        mList.add(new ChargesDetailBean("增员辅导津贴", lawage.getR000000018(), null, false));
        mList.add(new ChargesDetailBean("原伯乐奖", lawage.getR000000022(), null, false));
        mList.add(new ChargesDetailBean("客户服务奖", lawage.getCustomerServiceAward(), null, false));
        mList.add(new ChargesDetailBean("晋升奖", lawage.getR000000023(), null, false));
        mList.add(new ChargesDetailBean("组管理津贴", lawage.getR000000027(), null, false));
        mList.add(new ChargesDetailBean("组育成津贴", lawage.getR000000076(), null, false));
        mList.add(new ChargesDetailBean("部管理津贴", lawage.getR000000040(), null, false));
        mList.add(new ChargesDetailBean("部育成津贴", lawage.getR000000051(), null, false));
        mList.add(new ChargesDetailBean("总监职务津贴", lawage.getR000000057(), null, false));
        mList.add(new ChargesDetailBean("总监区管理津贴", lawage.getR000000061(), null, false));
        mList.add(new ChargesDetailBean("总监区育成津贴", lawage.getR000000069(), null, false));
        mList.add(new ChargesDetailBean("社保补贴", lawage.getR000000081(), null, false));
        mList.add(new ChargesDetailBean("关爱祝寿金", lawage.getR000000108(), null, false));
        mList.add(new ChargesDetailBean("重新转正补发FYC", lawage.getR000000003(), null, false));
        mList.add(new ChargesDetailBean("加扣款1", lawage.getR000000107(), null, false));
        mList.add(new ChargesDetailBean("加扣款2", lawage.getR000000106(), null, false));
        mList.add(new ChargesDetailBean("加扣款5", lawage.getR000000105(), null, false));
        mList.add(new ChargesDetailBean("加扣款6", lawage.getR000000104(), null, false));
        mList.add(new ChargesDetailBean("加扣款7", lawage.getR000000102(), null, false));
        mList.add(new ChargesDetailBean("钻星会员加扣款", lawage.getR000000101(), null, false));
        mList.add(new ChargesDetailBean("钻星实物加扣款", lawage.getR000000125(), null, false));
        mList.add(new ChargesDetailBean("综拓FYC", lawage.getR000000100(), null, false));
        mList.add(new ChargesDetailBean("综拓FYC加扣款", lawage.getR000000126(), null, false));
        mList.add(new ChargesDetailBean("综拓加扣款", lawage.getR000000099(), null, false));
        mList.add(new ChargesDetailBean("综拓实物加扣款", lawage.getR000000098(), null, false));
        mList.add(new ChargesDetailBean("兼讲课时费", lawage.getR000000097(), null, false));
        mList.add(new ChargesDetailBean("总裁特别学习奖金", lawage.getR000000131(), null, false));
        mList.add(new ChargesDetailBean("业务扣款", lawage.getBusinessDeduction(), null, false));
        mList.add(new ChargesDetailBean("结本次应发金额", lawage.getR000000096(), null, false));
        mList.add(new ChargesDetailBean("上次余额", lawage.getR000000095(), null, false));
        mList.add(new ChargesDetailBean("税前佣金", lawage.getR000000094(), null, false));
        mList.add(new ChargesDetailBean("个人所得税", lawage.getR000000093(), null, false));
        mList.add(new ChargesDetailBean("增值税及附加", lawage.getR000000092(), null, false));
        mList.add(new ChargesDetailBean("水利基金", lawage.getR000000103(), null, false));
        mList.add(new ChargesDetailBean("税后扣款", lawage.getR000000091(), null, false));
        mList.add(new ChargesDetailBean("加扣款6应扣", lawage.getR000000090(), null, false));
        mList.add(new ChargesDetailBean("加扣款6实扣", lawage.getR000000089(), null, false));
        mList.add(new ChargesDetailBean("综拓实物加扣款应扣", lawage.getR000000088(), null, false));
        mList.add(new ChargesDetailBean("综拓实物加扣款实扣", lawage.getR000000087(), null, false));
        // These five training-deduction rows combine named getters with coded ones. The adapter
        // shows them in the order they are added.
        mList.add(new ChargesDetailBean("上月早夕会培训累计未扣款", lawage.getLastAccumulatedNonDeduction(), null, false));
        mList.add(new ChargesDetailBean("当月早夕会培训应扣款", lawage.getNowShouldDeduction(), null, false));
        mList.add(new ChargesDetailBean("早夕会培训累计应扣款", lawage.getR000000086(), null, false));
        mList.add(new ChargesDetailBean("当月早夕会培训实扣款", lawage.getR000000085(), null, false));
        mList.add(new ChargesDetailBean("当月早夕会培训累计未扣款", lawage.getNowAccumulatedNonDeduction(), null, false));
        mList.add(new ChargesDetailBean("本月余额", lawage.getR000000084(), null, false));
        mList.add(new ChargesDetailBean("长期服务奖累计计提金额", lawage.getR000000082(), null, false));
        // The click handling matches the 2017 renderer, keyed on the same three labels.
        adapter = new ChargesQueryAdapter(ChargesQuery2Activity.this, mList);
        adapter.setDetailClickListener(new ChargesQueryAdapter.OnDetailClickListener() {
            @Override
            public void onDetailClick(String name) {
                switch (name) {
                    case "初年度佣金":
                        if (firstWages != null && firstWages.size() != 0) {
                            ChargesDetailedActivity.firstWages = firstWages;
                            AppUtils.trackEvent(ChargesQuery2Activity.this, "C_14_3_1", "14", "3", "初佣", "1", "2");
                            Intent intent = new Intent(ChargesQuery2Activity.this, ChargesDetailedActivity.class);
                            intent.putExtra("type", "CMSTOP01");
                            intent.putExtra("first", "first");
                            startActivity(intent);
                        } else {
                            ToastUtils.showShortToast("暂无数据!");
                        }
                        break;
                    case "续年度佣金":
                        if (xndWages != null && xndWages.size() != 0) {
                            ChargesDetailedActivity.secondWages = xndWages;
                            AppUtils.trackEvent(ChargesQuery2Activity.this, "C_14_3_2", "14", "3", "续佣", "2", "2");
                            Intent intent = new Intent(ChargesQuery2Activity.this, ChargesDetailedActivity.class);
                            intent.putExtra("type", "CMSTOP01");
                            intent.putExtra("second", "second");
                            startActivity(intent);
                        } else {
                            ToastUtils.showShortToast("暂无数据!");
                        }
                        break;
                    case "产品销售激励奖金":
                        if (xsjlWages != null && xsjlWages.size() != 0) {
                            ChargesDetailedActivity.thirdWages = xsjlWages;
                            AppUtils.trackEvent(ChargesQuery2Activity.this, "C_14_3_3", "14", "3", "奖励金", "3", "2");
                            Intent intent = new Intent(ChargesQuery2Activity.this, ChargesDetailedActivity.class);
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
        if (!isDestroyed() && recyclerViewDetailTable != null) {
            recyclerViewDetailTable.setAdapter(adapter);
        }
    }

    /**
     * Renders the 2021 format. It fills and shows the header rows again itself, then builds the
     * longest table, which ends with several rows that are not amounts.
     */
    private void showWage2021(CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.LAWageBean lawage) {
        tvManageCode.setText(lawage.getManagecom());
        // A row is hidden when its value is empty, so fields a record does not carry take up no
        // space.
        rlManageCode.setVisibility(TextUtils.isEmpty(lawage.getManagecom()) ? View.GONE : View.VISIBLE);
        tvZyCode.setText(lawage.getBranchCode());
        rlZyCode.setVisibility(TextUtils.isEmpty(lawage.getBranchCode()) ? View.GONE : View.VISIBLE);
        tvZyName.setText(lawage.getBranchCodeName());
        rlZyName.setVisibility(TextUtils.isEmpty(lawage.getBranchCodeName()) ? View.GONE : View.VISIBLE);
        tvFenPosition.setText(lawage.getSubManageom());
        rlFenPosition.setVisibility(TextUtils.isEmpty(lawage.getSubManageom()) ? View.GONE : View.VISIBLE);
        tvChargePosition.setText(lawage.getAgentGrade());
        rlChargePosition.setVisibility(TextUtils.isEmpty(lawage.getAgentGrade()) ? View.GONE : View.VISIBLE);
        rlChargeEnterDate.setVisibility(TextUtils.isEmpty(lawage.getEmployDate()) ? View.GONE : View.VISIBLE);
        tvChargeEnterDate.setText(lawage.getEmployDate());
        if (!TextUtils.isEmpty(lawage.getName())) {
            tvChargeName.setText(lawage.getName());
        }
        if (!TextUtils.isEmpty(lawage.getAgentCode())) {
            tvChargeNumber.setText(lawage.getAgentCode());
        }
        tvChargeEnterDate.setText(TextUtils.isEmpty(lawage.getEmployDate()) ? "" : lawage.getEmployDate());
        tvChargeTitle.setText("本月实发佣金");
        // The total follows the same rule as in the other coded formats: empty gives 0, otherwise
        // the value is parsed and shown with two decimals.
        tvChargeAmount.setText(TextUtils.isEmpty(lawage.getR000000083()) ? "0" : moneyFormat.format(Double.valueOf(lawage.getR000000083())));
        List<ChargesDetailBean> mList = new ArrayList<>();
        mList.add(new ChargesDetailBean("初年度佣金", lawage.getR000000001(), null, true));
        mList.add(new ChargesDetailBean("续年度佣金", lawage.getR000000004(), null, true));
        mList.add(new ChargesDetailBean("产品销售激励奖金", lawage.getR000000128(), null, true));
        // Not every row is an amount. These two policy flags, and the issue-state row at the end,
        // go through the same name/value bean and are shown as text.
        mList.add(new ChargesDetailBean("是否享受“新锐2000”政策", lawage.getIsXinRui2000(), null, false));
        mList.add(new ChargesDetailBean("是否享受“新锐2.0方案", lawage.getIsXinRui2(), null, false));
        mList.add(new ChargesDetailBean("新人首年津贴", lawage.getR000000005(), null, false));
        mList.add(new ChargesDetailBean("新人季度持续奖", lawage.getR000000158(), null, false));
        mList.add(new ChargesDetailBean("新人质量优胜奖", lawage.getR000000222(), null, false));
        mList.add(new ChargesDetailBean("个人季度奖", lawage.getR000000223(), null, false));
        mList.add(new ChargesDetailBean("行销津贴", lawage.getR000000015(), null, false));
        mList.add(new ChargesDetailBean("精英特别奖", lawage.getR000000221(), null, false));
        mList.add(new ChargesDetailBean("继续率奖金", lawage.getR000000010(), null, false));
        mList.add(new ChargesDetailBean("主管个人季度奖", lawage.getR000000008(), null, false));
        mList.add(new ChargesDetailBean("长期服务奖", lawage.getR000000014(), null, false));
        mList.add(new ChargesDetailBean("增员辅导津贴", lawage.getR000000018(), null, false));
        mList.add(new ChargesDetailBean("原伯乐奖", lawage.getR000000022(), null, false));
        mList.add(new ChargesDetailBean("客户服务奖", lawage.getCustomerServiceAward(), null, false));
        mList.add(new ChargesDetailBean("晋升奖", lawage.getR000000023(), null, false));
        mList.add(new ChargesDetailBean("组管理津贴", lawage.getR000000027(), null, false));
        mList.add(new ChargesDetailBean("管理辅导津贴", lawage.getR000000225(), null, false));
        mList.add(new ChargesDetailBean("组育成津贴", lawage.getR000000076(), null, false));
        mList.add(new ChargesDetailBean("部管理津贴", lawage.getR000000040(), null, false));
        mList.add(new ChargesDetailBean("部育成津贴", lawage.getR000000051(), null, false));
        mList.add(new ChargesDetailBean("总监职务津贴", lawage.getR000000057(), null, false));
        mList.add(new ChargesDetailBean("总监区管理津贴", lawage.getR000000061(), null, false));
        mList.add(new ChargesDetailBean("总监区育成津贴", lawage.getR000000069(), null, false));
        mList.add(new ChargesDetailBean("社保补贴", lawage.getR000000081(), null, false));
        mList.add(new ChargesDetailBean("关爱祝寿金", lawage.getR000000108(), null, false));
        mList.add(new ChargesDetailBean("重新转正补发FYC", lawage.getR000000003(), null, false));
        mList.add(new ChargesDetailBean("加扣款1", lawage.getR000000107(), null, false));
        mList.add(new ChargesDetailBean("加扣款2", lawage.getR000000106(), null, false));
        mList.add(new ChargesDetailBean("加扣款5", lawage.getR000000105(), null, false));
        mList.add(new ChargesDetailBean("加扣款6", lawage.getR000000104(), null, false));
        mList.add(new ChargesDetailBean("加扣款7", lawage.getR000000102(), null, false));
        mList.add(new ChargesDetailBean("钻星会员加扣款", lawage.getR000000101(), null, false));
        mList.add(new ChargesDetailBean("钻星实物加扣款", lawage.getR000000125(), null, false));
        mList.add(new ChargesDetailBean("综拓FYC", lawage.getR000000100(), null, false));
        mList.add(new ChargesDetailBean("综拓FYC加扣款", lawage.getR000000126(), null, false));
        mList.add(new ChargesDetailBean("综拓加扣款", lawage.getR000000099(), null, false));
        mList.add(new ChargesDetailBean("综拓实物加扣款", lawage.getR000000098(), null, false));
        mList.add(new ChargesDetailBean("兼讲课时费", lawage.getR000000097(), null, false));
        mList.add(new ChargesDetailBean("总裁特别学习奖金", lawage.getR000000131(), null, false));
        mList.add(new ChargesDetailBean("业务扣款", lawage.getBusinessDeduction(), null, false));
        mList.add(new ChargesDetailBean("品质扣款", lawage.getR000000226(), null, false));
        mList.add(new ChargesDetailBean("本次应发金额", lawage.getR000000096(), null, false));
        mList.add(new ChargesDetailBean("上次余额", lawage.getR000000095(), null, false));
        mList.add(new ChargesDetailBean("税前佣金", lawage.getR000000094(), null, false));
        mList.add(new ChargesDetailBean("个人所得税", lawage.getR000000093(), null, false));
        mList.add(new ChargesDetailBean("增值税及附加", lawage.getR000000092(), null, false));
        mList.add(new ChargesDetailBean("水利基金", lawage.getR000000103(), null, false));
        mList.add(new ChargesDetailBean("税后扣款", lawage.getR000000091(), null, false));
        mList.add(new ChargesDetailBean("加扣款6应扣", lawage.getR000000090(), null, false));
        mList.add(new ChargesDetailBean("加扣款6实扣", lawage.getR000000089(), null, false));
        mList.add(new ChargesDetailBean("综拓实物加扣款应扣", lawage.getR000000088(), null, false));
        mList.add(new ChargesDetailBean("综拓实物加扣款实扣", lawage.getR000000087(), null, false));
        mList.add(new ChargesDetailBean("上月早夕会培训累计未扣款", lawage.getLastAccumulatedNonDeduction(), null, false));
        mList.add(new ChargesDetailBean("当月早夕会培训应扣款", lawage.getNowShouldDeduction(), null, false));
        mList.add(new ChargesDetailBean("早夕会培训累计应扣款", lawage.getR000000086(), null, false));
        mList.add(new ChargesDetailBean("当月早夕会培训实扣款", lawage.getR000000085(), null, false));
        mList.add(new ChargesDetailBean("当月早夕会培训累计未扣款", lawage.getNowAccumulatedNonDeduction(), null, false));
        mList.add(new ChargesDetailBean("本月余额", lawage.getR000000084(), null, false));
        mList.add(new ChargesDetailBean("长期服务奖累计计提金额", lawage.getR000000082(), null, false));
        mList.add(new ChargesDetailBean("新人津贴累计预留金额", lawage.getR000000171(), null, false));
        mList.add(new ChargesDetailBean("当月发放新人津贴预留金额", lawage.getR000000172(), null, false));
        mList.add(new ChargesDetailBean("新人津贴预留不发放金额", lawage.getR000000173(), null, false));
        mList.add(new ChargesDetailBean("新人津贴累计递延金额", lawage.getR000000174(), null, false));
        mList.add(new ChargesDetailBean("当月发放新人津贴递延金额", lawage.getR000000175(), null, false));
        mList.add(new ChargesDetailBean("新人津贴递延不发放金额", lawage.getR000000176(), null, false));
        // The last row carries the issue state as returned by the response.
        mList.add(new ChargesDetailBean("发放状态", lawage.getISSUESTATE(), null, false));
        // Again a fresh adapter, with the same three clickable labels as the 2017 and 2019
        // renderers.
        adapter = new ChargesQueryAdapter(ChargesQuery2Activity.this, mList);
        adapter.setDetailClickListener(new ChargesQueryAdapter.OnDetailClickListener() {
            @Override
            public void onDetailClick(String name) {
                switch (name) {
                    case "初年度佣金":
                        if (firstWages != null && firstWages.size() != 0) {
                            ChargesDetailedActivity.firstWages = firstWages;
                            AppUtils.trackEvent(ChargesQuery2Activity.this, "C_14_3_1", "14", "3", "初佣", "1", "2");
                            Intent intent = new Intent(ChargesQuery2Activity.this, ChargesDetailedActivity.class);
                            intent.putExtra("type", "CMSTOP01");
                            intent.putExtra("first", "first");
                            startActivity(intent);
                        } else {
                            ToastUtils.showShortToast("暂无数据!");
                        }
                        break;
                    case "续年度佣金":
                        if (xndWages != null && xndWages.size() != 0) {
                            ChargesDetailedActivity.secondWages = xndWages;
                            AppUtils.trackEvent(ChargesQuery2Activity.this, "C_14_3_2", "14", "3", "续佣", "2", "2");
                            Intent intent = new Intent(ChargesQuery2Activity.this, ChargesDetailedActivity.class);
                            intent.putExtra("type", "CMSTOP01");
                            intent.putExtra("second", "second");
                            startActivity(intent);
                        } else {
                            ToastUtils.showShortToast("暂无数据!");
                        }
                        break;
                    case "产品销售激励奖金":
                        if (xsjlWages != null && xsjlWages.size() != 0) {
                            ChargesDetailedActivity.thirdWages = xsjlWages;
                            AppUtils.trackEvent(ChargesQuery2Activity.this, "C_14_3_3", "14", "3", "奖励金", "3", "2");
                            Intent intent = new Intent(ChargesQuery2Activity.this, ChargesDetailedActivity.class);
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
        // Shared destroyed-activity guard before attaching.
        if (!isDestroyed() && recyclerViewDetailTable != null) {
            recyclerViewDetailTable.setAdapter(adapter);
        }
    }

    /**
     * Clears and drops all six breakdown lists before the base class tears the screen down.
     */
    @Override
    protected void onDestroy() {
        if (szFirstWages != null) {
            szFirstWages.clear();
            szFirstWages = null;
        }
        if (szXndWages != null) {
            szXndWages.clear();
            szXndWages = null;
        }
        if (szXsjlWages != null) {
            szXsjlWages.clear();
            szXsjlWages = null;
        }
        if (firstWages != null) {
            firstWages.clear();
            firstWages = null;
        }
        if (xndWages != null) {
            xndWages.clear();
            xndWages = null;
        }
        if (xsjlWages != null) {
            xsjlWages.clear();
            xsjlWages = null;
        }
        // super.onDestroy runs last, after the lists are released.
        super.onDestroy();
    }

    /**
     * Fills the header rows that all CMSTOP01 formats share, then passes the record to the
     * renderer that matches wageType.
     */
    private void showWageByType(CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.LAWageBean lawage, String wageType) {
        // An empty type shows only a warning toast. By this point the caller has already made the
        // detail layout visible, and no new table is built.
        if (TextUtils.isEmpty(wageType)) {
            ToastUtils.showWarnToast("未知类型营销数据", Toast.LENGTH_SHORT);
        } else {
            // Each header row is shown only when its value is non-empty, so fields a format lacks
            // disappear.
            tvManageCode.setText(lawage.getManagecom());
            rlManageCode.setVisibility(TextUtils.isEmpty(lawage.getManagecom()) ? View.GONE : View.VISIBLE);
            tvZyCode.setText(lawage.getBranchCode());
            rlZyCode.setVisibility(TextUtils.isEmpty(lawage.getBranchCode()) ? View.GONE : View.VISIBLE);
            tvZyName.setText(lawage.getBranchCodeName());
            rlZyName.setVisibility(TextUtils.isEmpty(lawage.getBranchCodeName()) ? View.GONE : View.VISIBLE);
            tvFenPosition.setText(lawage.getSubManageom());
            rlFenPosition.setVisibility(TextUtils.isEmpty(lawage.getSubManageom()) ? View.GONE : View.VISIBLE);
            tvChargePosition.setText(lawage.getAgentGrade());
            rlChargePosition.setVisibility(TextUtils.isEmpty(lawage.getAgentGrade()) ? View.GONE : View.VISIBLE);
            rlChargeEnterDate.setVisibility(TextUtils.isEmpty(lawage.getEmployDate()) ? View.GONE : View.VISIBLE);
            tvChargeEnterDate.setText(lawage.getEmployDate());
            // The match is exact and case-sensitive. For example, CMSTOP01_Wage_2017 goes to
            // showWage2017, and any other spelling falls through to the default.
            if ("CMSTOP01_Wage_2019".equals(wageType)) {
                showWage2019(lawage);
            } else if ("CMSTOP01_Wage_2017".equals(wageType)) {
                showWage2017(lawage);
            } else if ("CMSTOP01_Wage_2009".equals(wageType)) {
                showWage2009(lawage);
            } else if ("CMSTOP01_Wage_2021".equals(wageType)) {
                showWage2021(lawage);
            } else {
                // Any other non-empty type falls back to the 2019 layout instead of failing.
                showWage2019(lawage);
            }
        }
    }

    /**
     * @description :获取佣金数据
     */
    private void loadWageData() {
        // The body keys are agentCode, requestType and wageNo. wageNo is the wageMonth value last
        // set by initViews or the picker.
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("agentCode", agentCode);
        bodyMap.put("requestType", requestType);
        bodyMap.put("wageNo", wageMonth);
        String url = ApiUrls.wageQueryUrl;
        // The response is parsed as CMSTOP01WageResponseBean. The URL is passed once as the
        // endpoint and again as the last argument.
        HttpManager.getInstance().request(url, bodyMap, null, new ResponseCallback<CMSTOP01WageResponseBean>() {
            @Override
            public void onFailure(String message) {
                // The message is logged without the failure text. The text goes to the toast
                // instead.
                LogUtils.log("onFailure");
                // The refresh header is stopped first in both callbacks, so it does not stay
                // spinning whatever the outcome.
                if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.finishRefresh();
                }
                // After destruction the toast is skipped, but hideDetailRows below still runs.
                if (!isDestroyed()) {
                    ToastUtils.showWarnToast(message, Toast.LENGTH_SHORT);
                }
                // On failure the header rows are hidden, and the table keeps whatever it showed
                // before.
                hideDetailRows();
            }

            @Override
            public void onSuccess(CMSTOP01WageResponseBean cmsTop01WageResponseBean) {
                if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.finishRefresh();
                }
                // If the response, its body or its status is null, the callback ends without a
                // toast, and only the refresh header has been stopped.
                if (cmsTop01WageResponseBean != null && cmsTop01WageResponseBean.getResponseBody() != null) {
                    CMSTOP01WageResponseBean.ResponseBodyBean responseBody = cmsTop01WageResponseBean.getResponseBody();
                    if (responseBody.getStatus() != null) {
                        // Outer status 01 leads to the data path. 02 and 03 show the status
                        // message or a fallback text, and any other code does nothing more than
                        // stop the refresh.
                        if ("01".equals(responseBody.getStatus().getStatusCode())) {
                            if (responseBody.getData() != null && responseBody.getData().getBody() != null) {
                                // Inner code 200 is required before the payload is read. Any other
                                // code shows the body's message, or a fallback text when the
                                // message is null.
                                if ("200".equals(responseBody.getData().getBody().getCode())) {
                                    if (responseBody.getData().getBody().getData() != null &&
                                            responseBody.getData().getBody().getData().getTrandata() != null) {
                                        // request is still null-checked below; the chain before it
                                        // has already checked data and trandata.
                                        CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean request = responseBody.getData().getBody().getData().getTrandata().getRequest();
                                        if (request != null) {
                                            if (request.getLaWage() != null) {
                                                //按本次返回的请求类型选择对应的展示方式
                                                String WageType = responseBody.getData().getBody().getData().getTrandata().getBaseinfo().getRequestType();
                                                // The table area is made visible before the renderer
                                                // is chosen, so the new table appears as soon as the
                                                // adapter is attached.
                                                layoutChargesDetail.setVisibility(View.VISIBLE);
                                                showWageByType(request.getLaWage(),WageType);
                                            }else {
                                                // Having no wage record shows no-data and hides the
                                                // header rows, but the breakdown lists below are
                                                // still stored.
                                                layoutChargesDetail.setVisibility(View.GONE);
                                                layoutNoData.setVisibility(View.VISIBLE);
                                                ToastUtils.showShortToast("未查询到佣金信息！");
                                                hideDetailRows();
                                            }
                                            // Lists are kept only when non-empty, so an empty list
                                            // stays null from the reset in refreshWageData.
                                            // Storing them after rendering works because the click
                                            // listeners read these fields only when a row is
                                            // tapped.
                                            if (request.getFirstWageList() != null && request.getFirstWageList().size() > 0) {
                                                firstWages = request.getFirstWageList();
                                            }
                                            if (request.getXndWageList() != null && request.getXndWageList().size() > 0) {
                                                xndWages = request.getXndWageList();
                                            }
                                            if (request.getXsjlWageList() != null && request.getXsjlWageList().size() > 0) {
                                                xsjlWages = request.getXsjlWageList();
                                            }
                                        } else {
                                            layoutChargesDetail.setVisibility(View.GONE);
                                            layoutNoData.setVisibility(View.VISIBLE);
                                            ToastUtils.showShortToast("未查询到佣金信息！");
                                            hideDetailRows();
                                        }
                                    } else {
                                        layoutChargesDetail.setVisibility(View.GONE);
                                        layoutNoData.setVisibility(View.VISIBLE);
                                        ToastUtils.showShortToast("未查询到佣金信息！");
                                        hideDetailRows();
                                    }
                                } else {
                                    // The body message is shown only while the activity exists,
                                    // and the fallback text replaces a null message.
                                    if (responseBody.getData().getBody().getMessage() != null && !isDestroyed()) {
                                        ToastUtils.showWarnToast(responseBody.getData().getBody().getMessage(), Toast.LENGTH_SHORT);
                                    } else if (!isDestroyed()) {
                                        ToastUtils.showWarnToast("获取佣金数据失败", Toast.LENGTH_SHORT);
                                    }
                                    hideDetailRows();
                                }
                            } else {
                                // Views are touched only while the activity exists, but
                                // hideDetailRows below runs in both cases.
                                if (!isDestroyed()) {
                                    layoutChargesDetail.setVisibility(View.GONE);
                                    layoutNoData.setVisibility(View.VISIBLE);
                                    ToastUtils.showShortToast("未查询到佣金信息！");
                                }
                                hideDetailRows();
                            }
                        } else if ("02".equals(responseBody.getStatus().getStatusCode())) {
                            if (responseBody.getStatus().getStatusMessage() != null && !isDestroyed()) {
                                ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                            } else if (!isDestroyed()) {
                                ToastUtils.showWarnToast("获取佣金数据失败", Toast.LENGTH_SHORT);
                            }
                            // Each error branch also hides the header rows, matching the failure
                            // callback.
                            hideDetailRows();
                        } else if ("03".equals(responseBody.getStatus().getStatusCode())) {
                            if (responseBody.getStatus().getStatusMessage() != null && !isDestroyed()) {
                                ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                            } else if (!isDestroyed()) {
                                ToastUtils.showWarnToast("获取佣金数据异常", Toast.LENGTH_SHORT);
                            }
                            // Same as the 02 branch, but with a different fallback text.
                            hideDetailRows();
                        }
                    }
                }

            }
        },url);
    }


    /**
     * Hides the seven header rows. Every CMSTOP01 path that ends without a record calls it. It
     * leaves the table and the no-data view as they are.
     */
    private void hideDetailRows() {
        rlChargeOrgCode.setVisibility(View.GONE);
        rlChargePosition.setVisibility(View.GONE);
        rlFenPosition.setVisibility(View.GONE);
        rlManageCode.setVisibility(View.GONE);
        rlZyCode.setVisibility(View.GONE);
        rlZyName.setVisibility(View.GONE);
        rlChargeEnterDate.setVisibility(View.GONE);
    }

    /**
     * Runs on every refresh. The six lists are nulled first so a tap during or after a new request
     * cannot open the previous month's breakdown, and the no-data view stays hidden until a loader
     * decides again.
     */
    private void refreshWageData() {
        szFirstWages = null;
        szXndWages = null;
        szXsjlWages = null;
        firstWages = null;
        xndWages = null;
        xsjlWages = null;
        layoutNoData.setVisibility(View.GONE);
        // Branch code 1 uses the CMSTOP01 loader and 4 uses the CMSSZTOP01 loader. Both post the
        // same body to ApiUrls.wageQueryUrl and differ only in the response type and the renderer.
        if ("1".equals(branchCode)) {
            loadWageData();
        } else if ("4".equals(branchCode)) {
            loadSzWageData();
        } else {
            rlChargeOrgCode.setVisibility(View.GONE);
            rlChargePosition.setVisibility(View.GONE);
            rlFenPosition.setVisibility(View.GONE);
            rlManageCode.setVisibility(View.GONE);
            rlZyCode.setVisibility(View.GONE);
            rlZyName.setVisibility(View.GONE);
            rlChargeEnterDate.setVisibility(View.GONE);
            layoutChargesDetail.setVisibility(View.GONE);
            layoutNoData.setVisibility(View.VISIBLE);
            ToastUtils.showShortToast("未查询到对应类型的佣金信息！");
            // Nothing else would end this refresh, because no callback is coming.
            if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                mRefreshLayout.finishRefresh();
            }
        }
    }

    /**
     * Renders a CMSSZTOP01 record. It fills the header rows and always hides the org-code row,
     * uses SUMMONEY as the total, and gives three rows click handlers that open the sz* lists.
     */
    private void showSzWage(CMSSZTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.LAWageBean szLaWage) {
        // This renderer hides rlChargeOrgCode itself because the CMSSZTOP01 loader does not call
        // hideDetailRows.
        rlChargeOrgCode.setVisibility(View.GONE);
        rlManageCode.setVisibility(TextUtils.isEmpty(szLaWage.getMANAGECOM()) ? View.GONE : View.VISIBLE);
        tvManageCode.setText(szLaWage.getMANAGECOM());
        rlZyCode.setVisibility(TextUtils.isEmpty(szLaWage.getBRANCHCODE()) ? View.GONE : View.VISIBLE);
        tvZyCode.setText(szLaWage.getBRANCHCODE());
        rlZyName.setVisibility(TextUtils.isEmpty(szLaWage.getBRANCHCODENAME()) ? View.GONE : View.VISIBLE);
        tvZyName.setText(szLaWage.getBRANCHCODENAME());
        rlFenPosition.setVisibility(TextUtils.isEmpty(szLaWage.getSUBMANAGECOM()) ? View.GONE : View.VISIBLE);
        tvFenPosition.setText(szLaWage.getSUBMANAGECOM());
        rlChargePosition.setVisibility(TextUtils.isEmpty(szLaWage.getAGENTGRADE()) ? View.GONE : View.VISIBLE);
        tvChargePosition.setText(szLaWage.getAGENTGRADE());
        rlChargeEnterDate.setVisibility(TextUtils.isEmpty(szLaWage.getEMPLOYDATE()) ? View.GONE : View.VISIBLE);
        tvChargeEnterDate.setText(szLaWage.getEMPLOYDATE());
        // Unlike the CMSTOP01 renderers, name and number are overwritten even when empty. They
        // become blank instead of keeping the preference values.
        tvChargeName.setText(TextUtils.isEmpty(szLaWage.getNAME()) ? "" : szLaWage.getNAME());
        tvChargeNumber.setText(TextUtils.isEmpty(szLaWage.getAGENTCODE()) ? "" : szLaWage.getAGENTCODE());
        // This format gives the total its own title, different from the one the CMSTOP01 renderers
        // use.
        tvChargeTitle.setText("实发薪资");
        // The same rule for the total: empty gives 0, otherwise Double.valueOf plus two-decimal
        // formatting.
        tvChargeAmount.setText(
                TextUtils.isEmpty(szLaWage.getSUMMONEY()) ? "0" : moneyFormat.format(Double.valueOf(szLaWage.getSUMMONEY())));
        List<ChargesDetailBean> mList = new ArrayList<>();
        // The trailing numbers count list positions 0 to 40. Rows added after position 40 carry no
        // number.
        mList.add(new ChargesDetailBean("活动/服务津贴", szLaWage.getF01(), null, false));//0
        // The first-year row is labelled 首年度佣金 here, and the click switch below matches that
        // label, not the 初年度佣金 the CMSTOP01 renderers use.
        mList.add(new ChargesDetailBean("首年度佣金", szLaWage.getF04(), null, true));//1
        mList.add(new ChargesDetailBean("产品销售激励奖金", szLaWage.getW01(), null, true));//2
        mList.add(new ChargesDetailBean("续年度佣金", szLaWage.getF05(), null, true));//3
        mList.add(new ChargesDetailBean("继续率奖金", szLaWage.getF16(), null, false));//4
        mList.add(new ChargesDetailBean("长期服务奖金", szLaWage.getK13(), null, false));//5
        // Position 6 is not a name/value row. It has an empty name and value and carries four
        // amounts in a SpecialBean, and ChargesQueryAdapter decides how to draw it.
        mList.add(new ChargesDetailBean("", "",
                new ChargesDetailBean.SpecialBean(szLaWage.getF03(), szLaWage.getF12(), szLaWage.getF13(), szLaWage.getF19()), false));//6
        mList.add(new ChargesDetailBean("增员奖", szLaWage.getF14(), null, false));//7
        mList.add(new ChargesDetailBean("钻星奖金", szLaWage.getK12(), null, false));//8
        mList.add(new ChargesDetailBean("个人季度奖", szLaWage.getF28(), null, false));//9
        mList.add(new ChargesDetailBean("个人年终奖金", szLaWage.getF08(), null, false));//10
        mList.add(new ChargesDetailBean("训练津贴/转正奖", szLaWage.getW10(), null, false));//11
        mList.add(new ChargesDetailBean("复效奖金", szLaWage.getF07(), null, false));//12
        mList.add(new ChargesDetailBean("职务津贴", szLaWage.getF02(), null, false));//13
        mList.add(new ChargesDetailBean("展业管理奖金", szLaWage.getF09(), null, false));//14
        mList.add(new ChargesDetailBean("收费管理奖金", szLaWage.getF15(), null, false));//15
        mList.add(new ChargesDetailBean("直辖管理奖金", szLaWage.getF24(), null, false));//16
        mList.add(new ChargesDetailBean("辅导奖金", szLaWage.getF26(), null, false));//17
        mList.add(new ChargesDetailBean("季度标团/绩优建设奖", szLaWage.getF22(), null, false));//18
        mList.add(new ChargesDetailBean("主管年终奖金", szLaWage.getF10(), null, false));//19
        mList.add(new ChargesDetailBean("养老津贴", szLaWage.getF23(), null, false));//20
        mList.add(new ChargesDetailBean("综拓奖金", szLaWage.getK03(), null, false));//21
        mList.add(new ChargesDetailBean("营销转收展奖金", szLaWage.getF11(), null, false));//22
        mList.add(new ChargesDetailBean("养老金", szLaWage.getF27(), null, false));//23
        mList.add(new ChargesDetailBean("续收普通加扣款", szLaWage.getF30(), null, false));//24
        mList.add(new ChargesDetailBean("续收品质加扣款", szLaWage.getK11(), null, false));//25
        mList.add(new ChargesDetailBean("展业普通加扣款", szLaWage.getF17(), null, false));//26
        mList.add(new ChargesDetailBean("展业品质加扣款", szLaWage.getF18(), null, false));//27
        mList.add(new ChargesDetailBean("银保普通加扣款", szLaWage.getF21(), null, false));//28
        mList.add(new ChargesDetailBean("银保品质加扣款", szLaWage.getF20(), null, false));//29
        mList.add(new ChargesDetailBean("收展外勤综拓FYC加扣款", szLaWage.getK15(), null, false));//30
        mList.add(new ChargesDetailBean("收展外勤综拓加扣款", szLaWage.getK04(), null, false));//31
        mList.add(new ChargesDetailBean("兼讲课时费加扣款", szLaWage.getK17(), null, false));//32
        mList.add(new ChargesDetailBean("总裁特殊学习奖金", szLaWage.getK19(), null, false));//33
        mList.add(new ChargesDetailBean("总部方案加扣款", szLaWage.getK09(), null, false));//34
        mList.add(new ChargesDetailBean("机构方案加扣款（新契约）", szLaWage.getK10(), null, false));//35
        mList.add(new ChargesDetailBean("机构方案加扣款（续期）", szLaWage.getK18(), null, false));//36
        mList.add(new ChargesDetailBean("方案补税加扣款（税前）", szLaWage.getK06(), null, false));//37
        mList.add(new ChargesDetailBean("福利补税加扣款（税前）", szLaWage.getK16(), null, false));//38
        mList.add(new ChargesDetailBean("补税加扣款（税后）", szLaWage.getK07(), null, false));//39
        mList.add(new ChargesDetailBean("公司垫付", szLaWage.getK08(), null, false));//40
        mList.add(new ChargesDetailBean("税前薪资", szLaWage.getSHOULDMONEY(), null, false));
        mList.add(new ChargesDetailBean("上期余额", szLaWage.getLASTMONEY(), null, false));
        mList.add(new ChargesDetailBean("应发薪资", szLaWage.getCURRMONEY(), null, false));
        mList.add(new ChargesDetailBean("增值税及其附加", szLaWage.getK01(), null, false));
        mList.add(new ChargesDetailBean("个人所得税", szLaWage.getK02(), null, false));
        mList.add(new ChargesDetailBean("水利基金", szLaWage.getW09(), null, false));
        mList.add(new ChargesDetailBean("税后加扣款", szLaWage.getK20(), null, false));
        // The adapter is built after all rows exist, so positions 0 to 40 match the order of the
        // list.
        adapter = new ChargesQueryAdapter(ChargesQuery2Activity.this, mList);
        adapter.setDetailClickListener(new ChargesQueryAdapter.OnDetailClickListener() {
            @Override
            public void onDetailClick(String name) {
                switch (name) {
                    case "首年度佣金":
                        // Reads the sz* lists, which loadSzWageData stores whenever they are
                        // non-null, even when empty. This size check is what turns an empty list
                        // into the no-data toast.
                        if (szFirstWages != null && szFirstWages.size() != 0) {
                            // The list goes through the sz-prefixed static field, and the Intent
                            // carries type CMSSZTOP01 instead of CMSTOP01.
                            ChargesDetailedActivity.szFirstWages = szFirstWages;
                            AppUtils.trackEvent(ChargesQuery2Activity.this, "C_14_3_1", "14", "3", "初佣", "1", "2");
                            Intent intent = new Intent(ChargesQuery2Activity.this, ChargesDetailedActivity.class);
                            intent.putExtra("type", "CMSSZTOP01");
                            intent.putExtra("first", "first");
                            startActivity(intent);
                        } else {
                            ToastUtils.showShortToast("暂无数据!");
                        }
                        break;
                    case "续年度佣金":
                        if (szXndWages != null && szXndWages.size() != 0) {
                            ChargesDetailedActivity.szSecondWages = szXndWages;
                            AppUtils.trackEvent(ChargesQuery2Activity.this, "C_14_3_2", "14", "3", "续佣", "2", "2");
                            Intent intent = new Intent(ChargesQuery2Activity.this, ChargesDetailedActivity.class);
                            intent.putExtra("type", "CMSSZTOP01");
                            intent.putExtra("second", "second");
                            startActivity(intent);
                        } else {
                            ToastUtils.showShortToast("暂无数据!");
                        }
                        break;
                    case "产品销售激励奖金":
                        if (szXsjlWages != null && szXsjlWages.size() != 0) {
                            ChargesDetailedActivity.szThirdWages = szXsjlWages;
                            AppUtils.trackEvent(ChargesQuery2Activity.this, "C_14_3_3", "14", "3", "奖励金", "3", "2");
                            Intent intent = new Intent(ChargesQuery2Activity.this, ChargesDetailedActivity.class);
                            intent.putExtra("type", "CMSSZTOP01");
                            intent.putExtra("third", "third");
                            startActivity(intent);
                        } else {
                            ToastUtils.showShortToast("暂无数据!");
                        }
                        break;
                }
            }
        });
        // Same destroyed-activity guard as the CMSTOP01 renderers.
        if (!isDestroyed() && recyclerViewDetailTable != null) {
            recyclerViewDetailTable.setAdapter(adapter);
        }
    }

    /**
     * Sends the same request as loadWageData but parses it as CMSSZTOP01WageResponseBean. Its
     * error branches stop at an isDestroyed check and do not call hideDetailRows.
     */
    private void loadSzWageData() {
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("agentCode", agentCode);
        bodyMap.put("requestType", requestType);
        bodyMap.put("wageNo", wageMonth);
        String url = ApiUrls.wageQueryUrl;
        // The URL is passed twice, in the same way as in loadWageData.
        HttpManager.getInstance().request(url, bodyMap, null, new ResponseCallback<CMSSZTOP01WageResponseBean>() {
            @Override
            public void onFailure(String message) {
                LogUtils.log("onFailure");
                if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.finishRefresh();
                }
                // If the activity has been destroyed, return and skip the toast; the refresh
                // header is already finished above.
                if (isDestroyed()) {
                    return;
                }
                ToastUtils.showWarnToast(message, Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(CMSSZTOP01WageResponseBean cmssztop01WageResponseBean) {
                if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.finishRefresh();
                }
                // A null response, body or status ends silently with the refresh already stopped.
                if (cmssztop01WageResponseBean != null && cmssztop01WageResponseBean.getResponseBody() != null) {
                    CMSSZTOP01WageResponseBean.ResponseBodyBean responseBody = cmssztop01WageResponseBean.getResponseBody();
                    if (responseBody.getStatus() != null) {
                        // The status codes branch the same way as in loadWageData.
                        if ("01".equals(responseBody.getStatus().getStatusCode())) {
                            if (responseBody.getData() != null && responseBody.getData().getBody() != null) {
                                if ("200".equals(responseBody.getData().getBody().getCode())) {
                                    if (responseBody.getData().getBody().getData() != null &&
                                            responseBody.getData().getBody().getData().getTrandata() != null) {
                                        CMSSZTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean request = responseBody.getData().getBody().getData().getTrandata().getRequest();
                                        if (request != null) {
                                            // There is no dispatch by type here: every record goes
                                            // to showSzWage.
                                            if (request.getLaWage() != null) {
                                                layoutChargesDetail.setVisibility(View.VISIBLE);
                                                showSzWage(request.getLaWage());
                                            } else {
                                                // A missing record shows no-data but leaves the
                                                // header rows as they were.
                                                layoutChargesDetail.setVisibility(View.GONE);
                                                layoutNoData.setVisibility(View.VISIBLE);
                                                ToastUtils.showShortToast("未查询到佣金信息！");
                                            }
                                            // Lists are stored after rendering. A null list leaves
                                            // the field null from the refresh reset.
                                            if (request.getFirstWageList() != null) {
                                                szFirstWages = request.getFirstWageList();
                                            }
                                            if (request.getXndWageList() != null) {
                                                szXndWages = request.getXndWageList();
                                            }
                                            if (request.getXsjlWageList() != null) {
                                                szXsjlWages = request.getXsjlWageList();
                                            }
                                        } else {
                                            layoutChargesDetail.setVisibility(View.GONE);
                                            layoutNoData.setVisibility(View.VISIBLE);
                                            ToastUtils.showShortToast("未查询到佣金信息！");
                                        }
                                    } else {
                                        layoutChargesDetail.setVisibility(View.GONE);
                                        layoutNoData.setVisibility(View.VISIBLE);
                                        ToastUtils.showShortToast("未查询到佣金信息！");
                                    }
                                } else {
                                    // A non-null body message is shown; otherwise a fallback text
                                    // is shown. Both are skipped once the activity is destroyed.
                                    if (responseBody.getData().getBody().getMessage() != null) {
                                        if (isDestroyed()) {
                                            return;
                                        }
                                        ToastUtils.showWarnToast(responseBody.getData().getBody().getMessage(), Toast.LENGTH_SHORT);
                                    } else {
                                        if (isDestroyed()) {
                                            return;
                                        }
                                        ToastUtils.showWarnToast("获取佣金数据失败", Toast.LENGTH_SHORT);
                                    }
                                }
                            } else {
                                // When the activity has been destroyed, return before touching any
                                // view.
                                if (isDestroyed()) {
                                    return;
                                }
                                layoutChargesDetail.setVisibility(View.GONE);
                                layoutNoData.setVisibility(View.VISIBLE);
                                ToastUtils.showShortToast("未查询到佣金信息！");
                            }
                        } else if ("02".equals(responseBody.getStatus().getStatusCode())) {
                            // The 02 and 03 branches show the status message when present, and
                            // otherwise a fallback text.
                            if (responseBody.getStatus().getStatusMessage() != null) {
                                if (isDestroyed()) {
                                    return;
                                }
                                ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                            } else {
                                if (isDestroyed()) {
                                    return;
                                }
                                ToastUtils.showWarnToast("获取佣金数据失败", Toast.LENGTH_SHORT);
                            }
                        } else if ("03".equals(responseBody.getStatus().getStatusCode())) {
                            if (responseBody.getStatus().getStatusMessage() != null) {
                                if (isDestroyed()) {
                                    return;
                                }
                                ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                            } else {
                                if (isDestroyed()) {
                                    return;
                                }
                                ToastUtils.showWarnToast("获取佣金数据异常", Toast.LENGTH_SHORT);
                            }
                        }
                    }
                }
            }
        },url);
    }

    /**
     * 显示年月选择器
     */
    private void showDatePicker() {
        // The first call builds and styles the picker. Later calls only reopen the same instance.
        if (datePicker == null) {
            Calendar calendar = Calendar.getInstance();
            // The initial selection is two months before today, matching the default in
            // initViews. This holds even when the month came from the wageNo extra.
            calendar.add(Calendar.MONTH, -2);
            // The range starts at the fixed year set below and ends on the first day of a month in
            // currentYear.
            Calendar startCalendar = Calendar.getInstance();
            Calendar endCalendar = Calendar.getInstance();
            startCalendar.set(1990, 0, 1);
            // The end month index is the two-months-back index plus 2, which equals the current
            // month index from March to December. For example, at index 4 the back-dated index is
            // 2, so the end is the first day of month index 4 in currentYear.
            endCalendar.set(currentYear, calendar.get(Calendar.MONTH) + 2, 1);
            TimePickerBuilder builder = new TimePickerBuilder(ChargesQuery2Activity.this,
                    new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            // Any pick resets the arrow, because the picker closes after a
                            // selection.
                            ivChargeDateBgState.setImageResource(R.drawable.charge_arrow_down);
                            // This local shadows the outer calendar and is filled only from the
                            // picked date.
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(date);
                            // These are display values only, so the month stays unpadded in the
                            // label.
                            selectedYear = String.valueOf(calendar.get(Calendar.YEAR));
                            selectedMonth = String.valueOf((calendar.get(Calendar.MONTH) + 1));
                            tvSelectedDate.setText(selectedYear + "年" + selectedMonth + "月");
                            // Same yyyyMM rule as initViews. Picking month index 8 gives year +
                            // "09".
                            wageMonth = calendar.get(Calendar.YEAR) + padTwoDigits(
                                    calendar.get(Calendar.MONTH) + 1);
                            // The refresh goes through autoRefresh, not a direct loader call, so
                            // refreshWageData resets the lists and the header animates. 50 is the
                            // delay in milliseconds.
                            mRefreshLayout.autoRefresh(50);
                        }
                    });

            //只显示年、月
            builder.setType(new boolean[]{true, true, false, false, false, false});
            builder.setCancelText("取消");
            builder.setSubmitText("确定");
            // Text sizes are plain numbers passed to the builder; the builder decides their units.
            builder.setContentTextSize(21);
            builder.setTitleSize(16);
            // Tapping outside does not dismiss the picker, so the arrow icon is reset only by the
            // select and cancel callbacks.
            builder.setOutSideCancelable(false);
            // Without cyclic wheels, the wheels stop at the ends of the range instead of wrapping
            // around.
            builder.isCyclic(false);
            // The submit and cancel colors are resolved from resources here, before the picker is
            // built.
            builder.setSubmitColor(getResources().getColor(R.color.fffd4f06));
            builder.setCancelColor(getResources().getColor(R.color.ff8f9195));
            builder.setTitleBgColor(getResources().getColor(R.color.white));
            builder.setBgColor(Color.WHITE);
            builder.setDate(calendar);
            builder.setRangDate(startCalendar, endCalendar);
            // Only the first two labels are given, matching the two wheels that setType enables.
            builder.setLabel("年", "月", null, null, null, null);
            builder.isCenterLabel(false);
            // Cancel only restores the arrow. wageMonth and the shown month stay as they were.
            builder.addOnCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ivChargeDateBgState.setImageResource(R.drawable.charge_arrow_down);
                }
            });
            // The styling below uses the picker's dialog window and container, so it relies on
            // dialog mode.
            builder.isDialog(true);
            builder.setLineSpacingMultiplier(1.7f);
            // build freezes the builder settings into the picker; the remaining lines adjust its
            // views directly.
            datePicker = builder.build();


            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);  //dialog窗口的宽，高，底部居中
            // Zero side margins let the full-width container reach both screen edges.
            params.leftMargin = 0;
            params.rightMargin = 0;
            datePicker.getDialogContainerLayout().setLayoutParams(params); //设置窗口的宽和高
            // The cast assumes the view with id timepicker inside the container is a LinearLayout.
            LinearLayout linearLayout =
                    (LinearLayout) datePicker.getDialogContainerLayout().findViewById(R.id.timepicker);  //内部布局父控件

            // setPadding takes raw pixels, so the visible inset changes with screen density.
            linearLayout.setPadding(100, 30, 100, 100);
            // Bottom gravity on the window, together with the container's layout params, docks the
            // dialog at the bottom of the screen.
            datePicker.getDialog().getWindow().setGravity(Gravity.BOTTOM);

            //设置窗口弹出动画
            datePicker.getDialog().getWindow().setWindowAnimations(R.style.Animation_Bottom_out);
        }
        // Prevents a second show while the picker is open, and turns the arrow up only when the
        // picker actually opens.
        if (!datePicker.isShowing()) {
            datePicker.show();
            ivChargeDateBgState.setImageResource(R.drawable.charge_arrow_up);
        }
    }


    /**
     * 输出两位整数
     *
     * @param integer 整数
     * @return 字符串整形
     */
    private String padTwoDigits(int integer) {
        // Callers pass months from 1 to 12. Values 1 to 9 get a leading zero (7 becomes "07"), and
        // 10 to 12 come back unchanged.
        String result;
        if (integer < 10) {
            result = "0" + integer;
        } else {
            result = "" + integer;
        }
        return result;
    }

    /**
     * ButterKnife connects this handler when bind runs in onCreate.
     */
    @OnClick({R.id.layout_filter})
    public void onViewClicked(View view) {
        // Checking the id keeps the handler correct if more ids are added to the annotation later.
        if (view.getId() == R.id.layout_filter) {
            showDatePicker();
        }
    }


    /**
     * Holds the month as yyyyMM and is sent as wageNo by both loaders. initViews assigns it
     * before any request, so this "" initialiser is never sent by the code shown.
     */
    private String wageMonth = "";
    /**
     * Breakdown lists from the CMSSZTOP01 response for the branch-4 path. They are null until
     * loadSzWageData stores them, and each refresh resets them to null.
     */
    private ArrayList<CMSSZTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.FirstWageListBean.FirstWageBean> szFirstWages =
            null;
    private ArrayList<CMSSZTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.XndWageListBean.XndWageBean> szXndWages =
            null;
    private ArrayList<CMSSZTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.XsjlWageListBean.XsjlWageBean> szXsjlWages =
            null;
    /**
     * Breakdown lists from the CMSTOP01 response for the branch-1 path. They are stored only when
     * non-empty and read by the row-click listeners.
     */
    private ArrayList<CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.FirstWageListBean.FirstWageBean> firstWages =
            null;
    private ArrayList<CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.XndWageListBean.XndWageBean> xndWages =
            null;
    private ArrayList<CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.XsjlWageListBean.XsjlWageBean> xsjlWages =
            null;
    /**
     * Formats amounts with exactly two decimals and no grouping, for example 1234.5 as 1234.50 and
     * 3 as 3.00.
     */
    private DecimalFormat moneyFormat = new DecimalFormat("0.00");

    //获取当前年份
    private int currentYear = Calendar.getInstance().get(Calendar.YEAR);
}
