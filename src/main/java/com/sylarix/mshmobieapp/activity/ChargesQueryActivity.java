/*
 * Shows one month of a logged-in agent's commission statement and lets the user pick another
 * month. initView reads the branch and agent codes from preferences, sets the period to two months
 * before today and starts a refresh. Each refresh runs refreshCharges, which resets the cached
 * detail lists and then, by branch code, sends either a CMSTOP01_Wage or a CMSSZTOP01_Wage request
 * for selectedPeriod. A usable reply fills the header and builds a new table adapter from rows
 * chosen by request type and agent grade. Tapping a clickable row hands its stored list to
 * ChargesDetailedActivity through a static field.
 */
package com.sylarix.mshmobieapp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import android.content.Intent;
import android.text.TextUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.adapter.ChargesQueryAdapter;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.bean.CMSSZTOP01WageResponseBean;
import com.sylarix.mshmobieapp.bean.CMSTOP01WageResponseBean;
import com.sylarix.mshmobieapp.bean.CMSTOP01WageResponseBean.ResponseBodyBean;
import com.sylarix.mshmobieapp.bean.CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean;
import com.sylarix.mshmobieapp.bean.CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.FirstWageListBean;
import com.sylarix.mshmobieapp.bean.CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.LAWageBean;
import com.sylarix.mshmobieapp.bean.CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.XndWageListBean;
import com.sylarix.mshmobieapp.bean.CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.XsjlWageListBean;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.sylarix.mshmobieapp.bean.ChargesDetailBean;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.view.CustomRefreshHeader;
import com.sylarix.mshmobieapp.utils.DateUtils;
import com.sylarix.mshmobieapp.utils.AppHelper;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.List;
import java.util.Date;

/**
 * Title-bar helpers such as setTitleText and the back control layoutLeft come from BaseActivity.
 * All state lives in instance fields that the network callbacks, the show methods and the click
 * listeners share. No locking is used: the views are touched directly in the callbacks, so the
 * order of events is what keeps them consistent. That order is refresh, then reset, then request,
 * then draw.
 */
public class ChargesQueryActivity extends BaseActivity {

    @BindView(R.id.tv_charges_title)
    TextView tvChargeTitle;
    /**
     * Empty-state panel. refreshCharges hides it at the start of every refresh. Each no-data
     * outcome makes it visible and hides layoutChargesDetail in the same step, so only one of the
     * two shows after such an outcome.
     */
    @BindView(R.id.layout_no_data)
    LinearLayout layoutNoData;
    @BindView(R.id.iv_charge_date_bg_state)
    ImageView ivChargeDateBgState;
    /**
     * Container for the statement header and table. initView hides it, and it becomes visible only
     * when a success callback finds a wage bean. Failure warnings leave it as it was, so an
     * earlier month's statement can stay on screen beneath a warning toast.
     */
    @BindView(R.id.layout_charges_detail)
    LinearLayout layoutChargesDetail;
    @BindView(R.id.tv_selected_date)
    TextView tvSelectedDate;
    /**
     * These two row labels are rewritten by bindWageInfo to 销售团队代码 and 销售团队名称 when the agent is a
     * non-U agent of branch 1. No code in this class writes them back, so the rewritten text stays
     * for the rest of the screen's life.
     */
    @BindView(R.id.branch_code_tv)
    TextView branchCodeTv;
    @BindView(R.id.branch_name_tv)
    TextView branchNameTv;
    @BindView(R.id.rl_charge_org_code)
    RelativeLayout rlChargeOrgCode;
    @BindView(R.id.tv_charge_org_code)
    TextView tvChargeOrgCode;
    @BindView(R.id.rl_charge_enter_date)
    RelativeLayout rlChargeEnterDate;
    @BindView(R.id.tv_charge_enter_date)
    TextView tvChargeEnterDate;
    @BindView(R.id.rl_charge_position)
    RelativeLayout rlChargePosition;
    @BindView(R.id.tv_charge_position)
    TextView tvChargePosition;
    @BindView(R.id.rl_zy_code)
    RelativeLayout rlZyCode;
    @BindView(R.id.tv_zy_code)
    TextView tvZyCode;
    @BindView(R.id.rl_zy_name)
    RelativeLayout rlZyName;
    @BindView(R.id.tv_zy_name)
    TextView tvZyName;
    @BindView(R.id.rl_manage_code)
    RelativeLayout rlManageCode;
    @BindView(R.id.tv_manage_code)
    TextView tvManageCode;
    @BindView(R.id.rl_manage_name)
    RelativeLayout rlManageName;
    @BindView(R.id.tv_manage_name)
    TextView tvManageName;
    @BindView(R.id.rl_fen_position_name)
    RelativeLayout rlFenPositionName;
    @BindView(R.id.tv_fen_position_name)
    TextView tvFenPositionName;
    @BindView(R.id.rl_fen_position)
    RelativeLayout rlFenPosition;
    @BindView(R.id.tv_fen_position)
    TextView tvFenPosition;
    /**
     * Name and number start out as the preference values written by initView. The CMSTOP01 layouts
     * replace them only with non-empty response values. showSzWage replaces them unconditionally
     * and uses an empty string when the response field is empty.
     */
    @BindView(R.id.tv_charge_name)
    TextView tvChargeName;
    /**
     * Holds the headline amount: the response amount formatted by amountFormat, or the literal "0"
     * when that field is empty. It is never cleared between refreshes, so a failed request leaves
     * the last drawn amount in place.
     */
    @BindView(R.id.tv_charge_amount)
    TextView tvChargeAmount;
    @BindView(R.id.tv_charge_number)
    TextView tvChargeNumber;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;//刷新控件


    /**
     * The detail table. Each successful draw builds a new adapter and attaches it, rather than
     * updating the old one. Its layout manager, set in initView, reports that it cannot scroll
     * vertically.
     */
    @BindView(R.id.recyclerView_charges_detail_table)
    RecyclerView recyclerViewDetailTable;


    /**
     * Read once in initView. "1" routes refreshes to queryWage and "4" routes them to queryWageSz.
     * Any other value, including the empty default when the preference is missing, takes the
     * no-data branch of refreshCharges. isBranchOneNonU also compares this value with "1".
     */
    private String branchCode = "";

    /**
     * Sent as the agentCode form field of both requests. It is also shown in tvChargeNumber until
     * a response supplies its own code.
     */
    private String agentCode = "";//申请人工号
    private String agentName = "";//申请人姓名
    /**
     * Year and month of the chosen period, used as display strings. The month is not zero-padded.
     * March 2024 gives "2024" and "3", shown as 2024年3月, while selectedPeriod keeps the padded
     * form "202403".
     */
    private String manageCode;//管理年
    private String fenPositionCode;//管理月

    /**
     * Detail lists from CMSSZTOP01 replies, read only by showSzWage's click handler. queryWageSz
     * replaces one only when the reply carries a non-null list; an empty list still replaces it.
     * refreshCharges nulls all of them first, so a month without a list cannot reuse the previous
     * month's list.
     */
    private ArrayList<CMSSZTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.FirstWageListBean.FirstWageBean> szFirstWageList = null;
    private ArrayList<CMSSZTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.XndWageListBean.XndWageBean> szXndWageList = null;
    private ArrayList<CMSSZTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.XsjlWageListBean.XsjlWageBean> szXsjlWageList = null;
    /**
     * Detail lists from CMSTOP01 replies, read by the click handlers of every CMSTOP01 layout.
     * queryWage replaces one only with a non-empty list. Because refreshCharges nulls them before
     * each request, a reply without a list leaves null, which the handlers answer with the 暂无数据
     * toast.
     */
    private ArrayList<CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.FirstWageListBean.FirstWageBean> firstWageList = null;//初年度佣金
    private ArrayList<CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.XndWageListBean.XndWageBean> xndWageList = null;//续年度佣金
    private ArrayList<CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.XsjlWageListBean.XsjlWageBean> xsjlWageList = null;//产品销售激励奖金
    /**
     * Filled from getLongServiceAwardsDetail in queryWageSz and opened by showSzWage's 长期服务奖金 row.
     * It has the same element type as szFirstWageList but is passed on through
     * ChargesDetailedActivity.szFourWages, not szFirstWages.
     */
    private ArrayList<CMSSZTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.FirstWageListBean.FirstWageBean> szFirstWageList2 = null;

    /**
     * Rebuilt by every show method. The field only keeps a reference to the adapter currently
     * attached to the table.
     */
    private ChargesQueryAdapter adapter;

    /**
     * Pattern "0.00" always prints two decimals and no grouping separator: 1234.5 becomes
     * "1234.50" and 12345 becomes "12345.00". Callers first parse the response string with
     * Double.valueOf, so a non-numeric amount throws NumberFormatException before formatting.
     */
    private DecimalFormat amountFormat = new DecimalFormat("0.00");
    /**
     * Sent as the wageNo form field in yyyyMM form, built by joining the year with padTwoDigits of
     * the one-based month. March 2024 gives "202403". initView sets the default, and the picker's
     * select callback replaces it.
     */
    private String selectedPeriod = "";//已选时间
    //选择年月时间
    private com.bigkoo.pickerview.view.TimePickerView datePicker;
    /**
     * Taken when the activity object is created and used only as the year of the picker's upper
     * bound.
     */
    private int currentYear = Calendar.getInstance().get(Calendar.YEAR);

    /**
     * Sends the CMSSZTOP01_Wage request for agentCode and selectedPeriod to ApiUrls.WAGE_QUERY and
     * handles the reply in the callbacks below. It is reached only from refreshCharges when
     * branchCode is "4". Both callbacks end the refresh animation first, so the spinner stops on
     * every outcome. No path here calls hideFilterRows, so info rows keep whatever visibility they
     * already had when the reply is unusable.
     */
    private void queryWageSz() {
        Map<String, Object> formParam = new HashMap<>();
        formParam.put("agentCode", agentCode);
        formParam.put("requestType", "CMSSZTOP01_Wage");
        formParam.put("wageNo", selectedPeriod);

        // The generic type of ResponseCallback decides which bean class onSuccess receives. Here
        // it is the CMSSZTOP01 bean, whose LAWageBean uses uppercase getters such as getSUMMONEY.
        HttpManager.getInstance().request(ApiUrls.WAGE_QUERY, formParam, null, new ResponseCallback<CMSSZTOP01WageResponseBean>() {

            // Called when the request itself fails. It stops the spinner and shows errMsg as a
            // warning only while the activity is alive. The table and header drawn for an earlier
            // period are left untouched.
            @Override
            public void onFailure(String errMsg) {
                LogUtils.d("onFailure");
                if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.finishRefresh();
                }
                // 确保Activity还在运行时才显示Toast
                if (!isDestroyed()) {
                    ToastUtils.showWarnToast(errMsg, 0);
                }

            }

            // Walks the reply in a fixed order: the status code of responseBody, then the code of
            // data.body, then data.body.data.trandata.request, then request.laWage. Only status
            // "01" together with body code "200" can draw a statement. Status "02" or "03" shows
            // the server's status message or a fixed fallback. Any other status code, a null
            // status or a null responseBody ends silently.
            @Override
            public void onSuccess(CMSSZTOP01WageResponseBean result) {
                // The spinner is stopped before any parsing, so it also stops when the envelope
                // turns out to be empty or unrecognised.
                if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.finishRefresh();
                }

                if (result != null && result.getResponseBody() != null) {
                    CMSSZTOP01WageResponseBean.ResponseBodyBean responseBody = result.getResponseBody();
                    if (responseBody.getStatus() != null) {
                        // Only status "01" leads into the payload. Inside it, the body code must
                        // also equal "200", checked as a string, so "200" and a numeric 200
                        // serialised differently would not match.
                        if ("01".equals(responseBody.getStatus().getStatusCode())) {
                            if (responseBody.getData() != null && responseBody.getData().getBody() != null) {
                                if ("200".equals(responseBody.getData().getBody().getCode())) {
                                    if (responseBody.getData().getBody().getData() != null && responseBody.getData().getBody().getData().getTrandata() != null) {
                                        CMSSZTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata trandata = responseBody.getData().getBody().getData().getTrandata();
                                        CMSSZTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean requestBean = trandata.getRequest();
                                        if (requestBean != null) {
                                            CMSSZTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.LAWageBean laWageBean = requestBean.getLaWage();
                                            // A present wage bean is drawn by showSzWage; a
                                            // missing one shows the no-data panel. Either way the
                                            // code goes on to copy the detail lists below.
                                            // layoutNoData needs no hiding here because
                                            // refreshCharges already hid it before the request.
                                            if (laWageBean != null) {
                                                layoutChargesDetail.setVisibility(View.VISIBLE);
                                                showSzWage(laWageBean);
                                            } else {
                                                layoutChargesDetail.setVisibility(View.GONE);
                                                layoutNoData.setVisibility(View.VISIBLE);
                                                ToastUtils.showShortToast("未查询到佣金信息！");
                                            }
                                            // Each list replaces its field only when non-null. An
                                            // empty list still replaces the field, and the
                                            // matching row then answers taps with the 暂无数据 toast.
                                            ArrayList<CMSSZTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.FirstWageListBean.FirstWageBean> firstWageList = requestBean.getFirstWageList();
                                            if (firstWageList != null) {
                                                szFirstWageList = firstWageList;
                                            }
                                            ArrayList<CMSSZTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.XndWageListBean.XndWageBean> xndWageList = requestBean.getXndWageList();
                                            if (xndWageList != null) {
                                                szXndWageList = xndWageList;
                                            }
                                            ArrayList<CMSSZTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.XsjlWageListBean.XsjlWageBean> xsjlWageList = requestBean.getXsjlWageList();
                                            if (xsjlWageList != null) {
                                                szXsjlWageList = xsjlWageList;
                                            }
                                            // getLongServiceAwardsDetail feeds the fourth list,
                                            // the one opened by the 长期服务奖金 row.
                                            ArrayList<CMSSZTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.FirstWageListBean.FirstWageBean> firstWageList2 = requestBean.getLongServiceAwardsDetail();
                                            if (firstWageList2 != null) {
                                                szFirstWageList2 = firstWageList2;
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
                                    // A body code other than "200" shows the body's message, or a
                                    // generic failure text when it is null. The isDestroyed guards
                                    // matter because the reply can arrive after the screen has
                                    // closed.
                                    if (responseBody.getData().getBody().getMessage() != null && !isDestroyed()) {
                                        ToastUtils.showWarnToast(responseBody.getData().getBody().getMessage(), 0);
                                    } else if (!isDestroyed()) {
                                        ToastUtils.showWarnToast("获取佣金数据失败", 0);
                                    }
                                }
                            } else {
                                // The envelope says "01" but carries no data or body. The no-data
                                // panel and toast appear only while the activity is alive.
                                if (!isDestroyed()) {
                                    layoutChargesDetail.setVisibility(View.GONE);

                                    layoutNoData.setVisibility(View.VISIBLE);
                                    ToastUtils.showShortToast("未查询到佣金信息！");
                                }
                            }
                        } else if ("02".equals(responseBody.getStatus().getStatusCode())) {
                            if (responseBody.getStatus().getStatusMessage() != null && !isDestroyed()) {
                                ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), 0);
                            } else if (!isDestroyed()) {
                                ToastUtils.showWarnToast("获取佣金数据失败", 0);
                            }
                        } else if ("03".equals(responseBody.getStatus().getStatusCode())) {
                            if (responseBody.getStatus().getStatusMessage() != null && !isDestroyed()) {
                                ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), 0);
                            } else if (!isDestroyed()) {
                                ToastUtils.showWarnToast("获取佣金数据异常", 0);
                            }
                        }
                    }
                }
            }
        }, ApiUrls.WAGE_QUERY);
    }


    /**
     * Sends the CMSTOP01_Wage request and, on a usable reply, passes the wage bean and the reply's
     * requestType to bindWageInfo, which picks the layout. It is reached only when branchCode is
     * "1". Unlike queryWageSz, onFailure and every no-data or error branch below also call
     * hideFilterRows, so no info row from an earlier month stays visible beside the warning.
     */
    private void queryWage() {
        Map<String, Object> formParam = new HashMap<>();
        formParam.put("agentCode", agentCode);
        formParam.put("requestType", "CMSTOP01_Wage");
        formParam.put("wageNo", selectedPeriod);

        // The generic type here is the CMSTOP01 bean, whose LAWageBean carries both the uppercase
        // getters of the 2009 layout and the R-numbered getters of the later layouts.
        HttpManager.getInstance().request(ApiUrls.WAGE_QUERY, formParam, null, new ResponseCallback<CMSTOP01WageResponseBean>() {

            @Override
            public void onFailure(String errMsg) {
                LogUtils.d("onFailure");
                if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.finishRefresh();
                }
                // 确保Activity还在运行时才显示Toast
                if (!isDestroyed()) {
                    ToastUtils.showWarnToast(errMsg, 0);
                }
                hideFilterRows();
            }

            @Override
            public void onSuccess(CMSTOP01WageResponseBean result) {
                // As in queryWageSz, the spinner stops before the envelope is inspected, so no
                // branch below needs to stop it again.
                if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.finishRefresh();
                }

                if (result != null && result.getResponseBody() != null) {
                    ResponseBodyBean responseBody = result.getResponseBody();
                    if (responseBody.getStatus() != null) {
                        // Status "01" plus body code "200" is the only route to bindWageInfo. The
                        // other handled branches end in hideFilterRows, and unrecognised status
                        // codes end without any change.
                        if ("01".equals(responseBody.getStatus().getStatusCode())) {
                            if (responseBody.getData() != null && responseBody.getData().getBody() != null) {
                                if ("200".equals(responseBody.getData().getBody().getCode())) {
                                    if (responseBody.getData().getBody().getData() != null && responseBody.getData().getBody().getData().getTrandata() != null) {
                                        RequestBean requestBean = responseBody.getData().getBody().getData().getTrandata().getRequest();
                                        if (requestBean != null) {
                                            // With a wage bean, rows are drawn by bindWageInfo.
                                            // Without one, the panel switches to no-data and the
                                            // info rows collapse, yet the detail lists are still
                                            // copied below.
                                            LAWageBean wageInfoBean = requestBean.getLaWage();
                                            if (wageInfoBean != null) {
                                                // requestType from trandata.baseinfo names the
                                                // statement layout, for example CMSTOP01_Wage_2019.
                                                // bindWageInfo switches on this value, so it is read
                                                // before the container is shown and the rows are
                                                // built.
                                                String requestType = responseBody.getData().getBody().getData().getTrandata().getBaseinfo().getRequestType();
                                                layoutChargesDetail.setVisibility(View.VISIBLE);
                                                bindWageInfo(wageInfoBean, requestType);
                                            } else {
                                                layoutChargesDetail.setVisibility(View.GONE);
                                                layoutNoData.setVisibility(View.VISIBLE);
                                                ToastUtils.showShortToast("未查询到佣金信息！");
                                                hideFilterRows();
                                            }
                                            // A list replaces its field only when it is non-empty,
                                            // so an empty list leaves the null set by
                                            // refreshCharges. The local variables shadow the
                                            // fields of the same name, which is why the
                                            // assignments need the ChargesQueryActivity.this
                                            // qualifier.
                                            ArrayList<FirstWageListBean.FirstWageBean> firstWageList = requestBean.getFirstWageList();
                                            if (firstWageList != null && firstWageList.size() > 0) {
                                                ChargesQueryActivity.this.firstWageList = firstWageList;
                                            }
                                            ArrayList<XndWageListBean.XndWageBean> xndWageList = requestBean.getXndWageList();
                                            if (xndWageList != null && xndWageList.size() > 0) {
                                                ChargesQueryActivity.this.xndWageList = xndWageList;
                                            }
                                            ArrayList<XsjlWageListBean.XsjlWageBean> xsjlWageList = requestBean.getXsjlWageList();
                                            if (xsjlWageList != null && xsjlWageList.size() > 0) {
                                                ChargesQueryActivity.this.xsjlWageList = xsjlWageList;
                                            }
                                        } else {
                                            layoutChargesDetail.setVisibility(View.GONE);
                                            layoutNoData.setVisibility(View.VISIBLE);
                                            ToastUtils.showShortToast("未查询到佣金信息！");
                                            hideFilterRows();
                                        }
                                    } else {
                                        layoutChargesDetail.setVisibility(View.GONE);
                                        layoutNoData.setVisibility(View.VISIBLE);
                                        ToastUtils.showShortToast("未查询到佣金信息！");
                                        hideFilterRows();
                                    }
                                } else {
                                    // A body code other than "200": the body message wins over the
                                    // generic text. Both toasts are skipped after destruction, but
                                    // hideFilterRows still runs.
                                    if (responseBody.getData().getBody().getMessage() != null && !isDestroyed()) {
                                        ToastUtils.showWarnToast(responseBody.getData().getBody().getMessage(), 0);
                                    } else if (!isDestroyed()) {
                                        ToastUtils.showWarnToast("获取佣金数据失败", 0);
                                    }
                                    hideFilterRows();
                                }
                            } else {
                                if (!isDestroyed()) {
                                    layoutChargesDetail.setVisibility(View.GONE);

                                    layoutNoData.setVisibility(View.VISIBLE);
                                    ToastUtils.showShortToast("未查询到佣金信息！");
                                }
                                hideFilterRows();
                            }
                        } else if ("02".equals(responseBody.getStatus().getStatusCode())) {
                            if (responseBody.getStatus().getStatusMessage() != null && !isDestroyed()) {
                                ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), 0);
                            } else if (!isDestroyed()) {
                                ToastUtils.showWarnToast("获取佣金数据失败", 0);
                            }
                            hideFilterRows();
                        } else if ("03".equals(responseBody.getStatus().getStatusCode())) {
                            if (responseBody.getStatus().getStatusMessage() != null && !isDestroyed()) {
                                ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), 0);
                            } else if (!isDestroyed()) {
                                ToastUtils.showWarnToast("获取佣金数据异常", 0);
                            }
                            hideFilterRows();
                        }
                    }
                }
            }
        }, ApiUrls.WAGE_QUERY);
    }

    /**
     * True when the grade is non-empty and starts with "U": "U10" gives true, while "M20", "" and
     * null give false. This test picks the first row set in the grade-aware layouts and the U
     * arrangement of info rows in bindWageInfo.
     */
    private boolean isUGradeAgent(CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.LAWageBean wageBean) {
        return !TextUtils.isEmpty(wageBean.getAgentGrade()) && wageBean.getAgentGrade().startsWith("U");
    }

    /**
     * True only when branchCode is "1" and the grade does not start with "U". A null or empty
     * grade counts as non-U, so with branch "1" it returns true. It can never be true together
     * with isUGradeAgent for the same bean.
     */
    private boolean isBranchOneNonU(CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.LAWageBean wageBean) {
        return "1".equals(branchCode) && !isUGradeAgent(wageBean);
    }

    /**
     * Left-pads a month number for selectedPeriod: 3 gives "03", 12 gives "12" and 0 gives "00".
     * Only values below 10 get the "0" prefix.
     */
    private String padTwoDigits(int number) {
        return number < 10 ? "0" + number : String.valueOf(number);
    }

    /**
     * Collapses seven info rows. The manage-name row and the sub-branch-name row are not in this
     * set, so they keep whatever visibility bindWageInfo last gave them.
     */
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
     * Runs from the refresh listener, both for a pull-down and for the autoRefresh calls in
     * initView and the date picker. Resetting all seven cached lists before any request stops one
     * month's details from opening under another month, because the success callbacks assign only
     * lists that are present. layoutNoData is hidden here, which is why no success path hides it.
     */
    private void refreshCharges() {
        szFirstWageList = null;
        szXndWageList = null;
        szXsjlWageList = null;
        firstWageList = null;
        xndWageList = null;
        xsjlWageList = null;
        szFirstWageList2 = null;
        layoutNoData.setVisibility(View.GONE);

        if ("1".equals(branchCode)) {
            queryWage();
        } else if ("4".equals(branchCode)) {
            queryWageSz();
        } else {
            // A branch code other than "1" or "4" sends no request, so this branch shows the empty
            // state and must end the refresh itself; no network callback will arrive to do it.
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

    /**
     * Runs once from onCreate after ButterKnife.bind, because every statement below touches bound
     * views. It fills the header from stored preferences, sets the default period and prepares the
     * table. It ends by starting a refresh, and that refresh sends the first request.
     */
    private void initView() {
        branchCode = PrefUtils.getString2(ChargesQueryActivity.this, "user_branch_code", "");
        agentCode = PrefUtils.getString2(ChargesQueryActivity.this, "user_agent_code", "");
        agentName = PrefUtils.getString2(ChargesQueryActivity.this, "user_agent_name", "");
        tvChargeName.setText(agentName);
        tvChargeNumber.setText(agentCode);
        // default query period is two months back
        Calendar calendar = Calendar.getInstance();
        // Calendar.add rolls the year when needed. On 15 January 2024 this gives November 2023, so
        // the defaults become "2023", "11", the label 2023年11月 and the period "202311".
        calendar.add(Calendar.MONTH, -2);
        manageCode = String.valueOf(calendar.get(Calendar.YEAR));
        fenPositionCode = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        tvSelectedDate.setText(manageCode+"年"+fenPositionCode+"月");
        // Calendar months are zero-based, hence the +1 before padding. The label above uses the
        // same month without padding.
        selectedPeriod = calendar.get(Calendar.YEAR) + padTwoDigits(calendar.get(Calendar.MONTH) + 1);
        ivChargeDateBgState.setImageResource(R.drawable.charge_arrow_down);

        layoutChargesDetail.setVisibility(View.GONE);
        // This manager reports that it cannot scroll vertically, so the RecyclerView does not
        // scroll by itself. Its rows are still laid out top to bottom by the orientation set
        // below.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ChargesQueryActivity.this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewDetailTable.setLayoutManager(linearLayoutManager);

        // The refresh header is styled for this screen. Load-more is disabled below, so only the
        // pull-down gesture and the autoRefresh calls trigger refreshCharges.
        CustomRefreshHeader header = new CustomRefreshHeader(this);
        header.setHeaderColor(R.color.fff7f7f7);
        mRefreshLayout.setRefreshHeader(header);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshCharges();
            }
        });
        mRefreshLayout.setEnableLoadMore(false);
        // autoRefresh takes a delay in milliseconds, starts the refresh animation and fires the
        // listener above. That listener sends the first request; without this call the screen
        // would stay empty until the user pulls down.
        mRefreshLayout.autoRefresh(20);


    }

    /**
     * Draws the CMSTOP01_Wage_2009 layout, which reads uppercase getters such as NAME, SUMMONEY
     * and F04 instead of the R-numbered ones. Name and number change only when the response values
     * are non-empty; otherwise the preference values from initView remain. Rows are added in
     * display order, and only the two rows the click handler opens get true as the last
     * constructor argument.
     */
    private void showWage2009(CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.LAWageBean wageBean) {
        if (!TextUtils.isEmpty(wageBean.getNAME())) {
            tvChargeName.setText(wageBean.getNAME());
        }
        if (!TextUtils.isEmpty(wageBean.getAGENTCODE())) {
            tvChargeNumber.setText(wageBean.getAGENTCODE());
        }
        tvChargeTitle.setText("本月实发佣金");
        // SUMMONEY drives the headline in this layout. An empty value shows "0"; "1500" shows
        // "1500.00".
        tvChargeAmount.setText(TextUtils.isEmpty(wageBean.getSUMMONEY()) ? "0" : amountFormat.format(Double.valueOf(wageBean.getSUMMONEY()).doubleValue()));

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

        // The rows from here on hold tax, deduction and balance amounts. Like every row except the
        // first two, they are built with a null special part and false as the last argument.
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

        // A new adapter is built for each draw. The listener switches on the row name, so renaming
        // a row label without renaming its case stops that row from opening its details.
        adapter = new ChargesQueryAdapter(ChargesQueryActivity.this, detailList);
        adapter.setOnDetailClickListener(new ChargesQueryAdapter.OnDetailClickListener() {
            @Override
            public void onDetailClick(String name) {
                // Only the two commission rows open details here. Each case copies its list into a
                // static field of ChargesDetailedActivity. The Intent carries only type CMSTOP01
                // and a marker extra whose key and value are both "first" or "second". Any other
                // name reaches the default case and does nothing.
                switch (name) {
                    case "初年度佣金":
                        if (firstWageList != null && firstWageList.size() != 0) {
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

        // The reply can arrive after the screen is gone, so the adapter is attached only while the
        // activity is alive and the table reference is bound.
        if (!isDestroyed() && null != recyclerViewDetailTable) {
            recyclerViewDetailTable.setAdapter(adapter);
        }
    }

    /**
     * Draws the CMSTOP01_Wage_2017 layout from the R-numbered getters plus
     * getCustomerServiceAward. There are no grade-dependent rows, so every agent gets the same
     * list. Three rows are clickable: first-year commission, renewal commission and the sales
     * incentive bonus.
     */
    private void showWage2017(CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.LAWageBean item) {
        if (!TextUtils.isEmpty(item.getName())) {
            tvChargeName.setText(item.getName());
        }

        if (!TextUtils.isEmpty(item.getAgentCode())) {
            tvChargeNumber.setText(item.getAgentCode());
        }

        tvChargeTitle.setText("本月实发佣金");
        // The headline in this and every later CMSTOP01 layout comes from getR000000083. An empty
        // value shows "0"; any other value is parsed and printed with two decimals.
        tvChargeAmount.setText(TextUtils.isEmpty(item.getR000000083()) ? "0" : amountFormat.format(Double.valueOf(item.getR000000083()).doubleValue()));
        List<ChargesDetailBean> beanList = new ArrayList<>();

        // The first three rows are the clickable ones; their labels must match the case strings in
        // the listener below exactly.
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

        // In this layout three rows open details. Each case needs the same spelling as its row
        // label and sets its own static list before startActivity.
        adapter = new ChargesQueryAdapter(this, beanList);
        adapter.setOnDetailClickListener(new ChargesQueryAdapter.OnDetailClickListener() {
            @Override
            public void onDetailClick(String str) {
                // One Intent variable serves all cases. A non-clickable row's name matches no case
                // and falls out of the switch without effect.
                Intent intent;
                switch (str) {
                    case "初年度佣金":
                        if (firstWageList == null || firstWageList.size() == 0) {
                            ToastUtils.showShortToast("暂无数据!");
                        } else {
                            ChargesDetailedActivity.firstWages = firstWageList;
                            AppUtils.trackEvent(ChargesQueryActivity.this, "C_14_3_1", "14", "3", "初佣", "1", "2");
                            intent = new Intent(ChargesQueryActivity.this, ChargesDetailedActivity.class);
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
                            AppUtils.trackEvent(ChargesQueryActivity.this, "C_14_3_2", "14", "3", "续佣", "2", "2");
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
                            AppUtils.trackEvent(ChargesQueryActivity.this, "C_14_3_3", "14", "3", "奖励金", "3", "2");
                            intent = new Intent(ChargesQueryActivity.this, ChargesDetailedActivity.class);
                            intent.putExtra("type", "CMSTOP01");
                            intent.putExtra("third", "third");
                            startActivity(intent);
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
     * Draws the CMSTOP01_Wage_2019 layout, also used for any non-empty type bindWageInfo does not
     * recognise. It picks one of three row sets: U-grade agents; non-U agents of branch 1, whose
     * rows depend on the exact grade; and everyone else. The adapter gets two flags for the chosen
     * case and receives clicks through setOnItemClickListener, not setOnDetailClickListener as in
     * the other layouts.
     */
    private void showWage2019(CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.LAWageBean laWage) {
        // 更新顶部信息
        if (!TextUtils.isEmpty(laWage.getName())) {
            tvChargeName.setText(laWage.getName());
        }
        if (!TextUtils.isEmpty(laWage.getAgentCode())) {
            tvChargeNumber.setText(laWage.getAgentCode());
        }
        tvChargeTitle.setText("本月实发佣金");
// 发薪金额：从 LAWageBean.getR000000083() 取值
        if (TextUtils.isEmpty(laWage.getR000000083())) {
            tvChargeAmount.setText("0");
        } else {
            // Same rule as the other layouts: parse with Double.valueOf, then format to two
            // decimals, for example "3200" gives "3200.00".
            tvChargeAmount.setText(amountFormat.format(Double.valueOf(laWage.getR000000083()).doubleValue()));
        }

        // 组装明细数据
        List<ChargesDetailBean> data = new ArrayList<>();

        // U-grade set: a fixed list whose first three entries are the clickable rows, ordered
        // first-year commission, sales incentive, renewal commission. The order differs from the
        // third set below, so positions cannot be assumed to match across sets.
        if (isUGradeAgent(laWage)) {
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
            // In the U set this training deduction row reads getCTAS; the branch-1 set reads
            // getR000000086 for the row with the same label.
            data.add(new ChargesDetailBean("当月早夕会培训应扣款", laWage.getCTAS(), null, false));
            data.add(new ChargesDetailBean("当月早夕会培训实扣款", laWage.getR000000085(), null, false));
            data.add(new ChargesDetailBean("本月余额", laWage.getR000000084(), null, false));
            // The U set repeats the headline value as a 本月实发佣金 row, read from the same getter as
            // tvChargeAmount.
            data.add(new ChargesDetailBean("本月实发佣金", laWage.getR000000083(), null, false));
            data.add(new ChargesDetailBean("长期服务奖累计计提金额", laWage.getR000000082(), null, false));
        } else if (isBranchOneNonU(laWage)) {
            data.add(new ChargesDetailBean("初年度佣金", laWage.getR000000001(), null, true));
            data.add(new ChargesDetailBean("产品销售激励奖金", laWage.getR000000128(), null, true));
            data.add(new ChargesDetailBean("续年度佣金", laWage.getR000000004(), null, true));
            // 新人津贴 appears only when the employ date is non-empty and
            // DateUtils.isOlderThan19Months returns false for the parsed date. An empty date skips
            // the row without any parsing.
            if (!TextUtils.isEmpty(laWage.getEmployDate()) && !DateUtils.isOlderThan19Months(DateUtils.parseDate(laWage.getEmployDate()))) {
                data.add(new ChargesDetailBean("新人津贴", laWage.getR000000005(), null, false));
            }
            // The amount is compared after AppHelper.trimTrailingZeros, so a value the helper
            // reduces to "0" hides the row just as an empty value does. Grade M11 never gets it.
            if (!"M11".equals(laWage.getAgentGrade()) && !TextUtils.isEmpty(laWage.getR000000222()) && !"0".equals(AppHelper.trimTrailingZeros(laWage.getR000000222()))) {
                data.add(new ChargesDetailBean("新人质量优胜奖", laWage.getR000000222(), null, false));
            }
            if ("M20".equals(laWage.getAgentGrade())) {
                data.add(new ChargesDetailBean("销售津贴", laWage.getR000000231(), null, false));
                data.add(new ChargesDetailBean("个人季度奖", laWage.getR000000223(), null, false));
            }
            data.add(new ChargesDetailBean("精英特别奖", laWage.getR000000221(), null, false));
            data.add(new ChargesDetailBean("长青奖", laWage.getR000000133(), null, false));
            // A grade outside M11, M12, M20, M31, M41, M51 and M61, or a null grade, matches none
            // of the equals tests but passes every !"M11" test. So it still gets 继续率奖金, 增员辅导津贴 and
            // 优才引荐奖, together with the unconditional rows.
            if (!"M11".equals(laWage.getAgentGrade())) {
                data.add(new ChargesDetailBean("继续率奖金", laWage.getR000000010(), null, false));
            }
            data.add(new ChargesDetailBean("长期服务奖", laWage.getR000000014(), null, false));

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
            // Supervisor rows build up by grade. M31 and above get the two 组 rows; M41 and above
            // add the two 部 rows. M51 and M61 add the four 总监区 rows, and M61 alone adds the 区域总监
            // pair. The 明星 rows go only to the single grade each test names.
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
            // 重新转正补发FYC appears in this set only for grade M12.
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
            // Only the branch-1 set ends with a 发放状态 row, read from getPayState.
            data.add(new ChargesDetailBean("发放状态", laWage.getPayState(), null, false));
        } else {
            // Set for agents who are neither U-grade nor branch-1 non-U: one flat list with no
            // grade filtering. It starts with the three clickable rows in the order first-year,
            // renewal, sales incentive and ends with the R000000232 to R000000241 rows.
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
            // This flat set splits the morning-meeting training deduction into five rows: three
            // from named getters and two from R000000086 and R000000085.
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
        // Both flags are computed from the same tests that chose the row set. How they affect
        // rendering is decided inside ChargesQueryAdapter.
        adapter.setUGradeAgent(isUGradeAgent(laWage));

        adapter.setBranchOneNonU(isBranchOneNonU(laWage));

        // 列表点击：有明细数据时跳转明细页，否则提示暂无数据
        adapter.setOnItemClickListener(detailName -> {
            switch (detailName) {
                case "初年度佣金":
                    if (firstWageList == null || firstWageList.size() == 0) {
                        ToastUtils.showShortToast("暂无数据!");
                    } else {
                        ChargesDetailedActivity.firstWages = firstWageList;
                        // Inside a lambda, this refers to the enclosing activity, so trackEvent
                        // receives the activity here, just as it gets ChargesQueryActivity.this in
                        // the anonymous listeners elsewhere.
                        AppUtils.trackEvent(this, "C_14_3_1", "14", "3", "初佣", "1", "2");
                        Intent mIntent = new Intent(ChargesQueryActivity.this, ChargesDetailedActivity.class);
                        mIntent.putExtra("type", "CMSTOP01");
                        mIntent.putExtra("first", "first");
                        startActivity(mIntent);
                    }

                    break;
                case "续年度佣金":
                    if (xndWageList == null || xndWageList.size() == 0) {
                        ToastUtils.showShortToast("暂无数据!");
                    } else {
                        ChargesDetailedActivity.secondWages = xndWageList;
                        AppUtils.trackEvent(this, "C_14_3_2", "14", "3", "续佣", "2", "2");
                        Intent mIntent = new Intent(ChargesQueryActivity.this, ChargesDetailedActivity.class);
                        mIntent.putExtra("type", "CMSTOP01");
                        mIntent.putExtra("second", "second");
                        startActivity(mIntent);
                    }
                    break;
                case "产品销售激励奖金":
                    if (xsjlWageList == null || xsjlWageList.size() == 0) {
                        ToastUtils.showShortToast("暂无数据!");
                    } else {
                        ChargesDetailedActivity.thirdWages = xsjlWageList;
                        AppUtils.trackEvent(this, "C_14_3_3", "14", "3", "奖励金", "3", "2");
                        Intent mIntent = new Intent(ChargesQueryActivity.this, ChargesDetailedActivity.class);
                        mIntent.putExtra("type", "CMSTOP01");
                        mIntent.putExtra("third", "third");
                        startActivity(mIntent);
                    }
                    break;
            }
        });

        if (!isDestroyed() && recyclerViewDetailTable != null) {
            recyclerViewDetailTable.setAdapter(adapter);
        }
    }

    /**
     * Draws the CMSTOP01_Wage_2021 layout. It runs after bindWageInfo's grade rules and sets
     * several info rows again purely by emptiness. For this type those rows are therefore visible
     * whenever their value is non-empty, whatever the grade. The manage-name and sub-branch-name
     * rows are not touched and keep bindWageInfo's state. The row list has no grade variants.
     */
    private void showWage2021(CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.LAWageBean mWagesInfo) {
        tvManageCode.setText(mWagesInfo.getManagecom());
        // Each container is hidden when its value is empty. This repeats for the manage code,
        // branch code, branch name, sub-branch code and grade, and overrides bindWageInfo's forced
        // U-grade hiding.
        rlManageCode.setVisibility(TextUtils.isEmpty(mWagesInfo.getManagecom()) ? View.GONE : View.VISIBLE);
        tvZyCode.setText(mWagesInfo.getBranchCode());
        rlZyCode.setVisibility(TextUtils.isEmpty(mWagesInfo.getBranchCode()) ? View.GONE : View.VISIBLE);
        tvZyName.setText(mWagesInfo.getBranchCodeName());
        rlZyName.setVisibility(TextUtils.isEmpty(mWagesInfo.getBranchCodeName()) ? View.GONE : View.VISIBLE);
        tvFenPosition.setText(mWagesInfo.getSubManageom());
        rlFenPosition.setVisibility(TextUtils.isEmpty(mWagesInfo.getSubManageom()) ? View.GONE : View.VISIBLE);
        tvChargePosition.setText(mWagesInfo.getAgentGrade());
        rlChargePosition.setVisibility(TextUtils.isEmpty(mWagesInfo.getAgentGrade()) ? View.GONE : View.VISIBLE);

        // The enter-date text is written again a few lines below with an empty-string fallback,
        // and that later write is the one that stays.
        rlChargeEnterDate.setVisibility(TextUtils.isEmpty(mWagesInfo.getEmployDate()) ? View.GONE : View.VISIBLE);
        tvChargeEnterDate.setText(mWagesInfo.getEmployDate());
        if (!TextUtils.isEmpty(mWagesInfo.getName())) {
            tvChargeName.setText(mWagesInfo.getName());
        }
        if (!TextUtils.isEmpty(mWagesInfo.getAgentCode())) {
            tvChargeNumber.setText(mWagesInfo.getAgentCode());
        }
        tvChargeEnterDate.setText(TextUtils.isEmpty(mWagesInfo.getEmployDate()) ? "" : mWagesInfo.getEmployDate());
        tvChargeTitle.setText("本月实发佣金");
        tvChargeAmount.setText(TextUtils.isEmpty(mWagesInfo.getR000000083()) ? "0" : amountFormat.format(Double.valueOf(mWagesInfo.getR000000083()).doubleValue()));

        List<ChargesDetailBean> chargesDetailBeans = new ArrayList<>();

        chargesDetailBeans.add(new ChargesDetailBean("初年度佣金", mWagesInfo.getR000000001(), null, true));
        chargesDetailBeans.add(new ChargesDetailBean("续年度佣金", mWagesInfo.getR000000004(), null, true));
        chargesDetailBeans.add(new ChargesDetailBean("产品销售激励奖金", mWagesInfo.getR000000128(), null, true));
        // These two rows hold flag values from getIsXinRui2000 and getIsXinRui2 rather than
        // amounts. They go through the same constructor as the money rows, so the adapter receives
        // them as ordinary name and value pairs.
        chargesDetailBeans.add(new ChargesDetailBean("是否享受“新锐2000”政策", mWagesInfo.getIsXinRui2000(), null, false));
        chargesDetailBeans.add(new ChargesDetailBean("是否享受“新锐2.0方案", mWagesInfo.getIsXinRui2(), null, false));
        chargesDetailBeans.add(new ChargesDetailBean("新人首年津贴", mWagesInfo.getR000000005(), null, false));
        chargesDetailBeans.add(new ChargesDetailBean("新人季度持续奖", mWagesInfo.getR000000158(), null, false));
        chargesDetailBeans.add(new ChargesDetailBean("新人质量优胜奖", mWagesInfo.getR000000222(), null, false));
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
        // The six newcomer-allowance reserve and deferral rows read R000000171 to R000000176 in
        // order. They appear only in this layout.
        chargesDetailBeans.add(new ChargesDetailBean("新人津贴累计预留金额",mWagesInfo.getR000000171(),null,false));
        chargesDetailBeans.add(new ChargesDetailBean("当月发放新人津贴预留金额",mWagesInfo.getR000000172(),null,false));
        chargesDetailBeans.add(new ChargesDetailBean("新人津贴预留不发放金额",mWagesInfo.getR000000173(),null,false));
        chargesDetailBeans.add(new ChargesDetailBean("新人津贴累计递延金额",mWagesInfo.getR000000174(),null,false));
        chargesDetailBeans.add(new ChargesDetailBean("当月发放新人津贴递延金额",mWagesInfo.getR000000175(),null,false));
        chargesDetailBeans.add(new ChargesDetailBean("新人津贴递延不发放金额",mWagesInfo.getR000000176(),null,false));
        // The issue-state row here reads getISSUESTATE, while the branch-1 sets of the grade-aware
        // layouts read getPayState.
        chargesDetailBeans.add(new ChargesDetailBean("发放状态",mWagesInfo.getISSUESTATE(),null,false));


        adapter = new ChargesQueryAdapter(this, chargesDetailBeans);

        // 点击初年度、续年度佣金及产品销售激励奖金时进入明细页
        adapter.setOnDetailClickListener(new ChargesQueryAdapter.OnDetailClickListener() {
            @Override
            public void onDetailClick(String name) {
                switch (name) {
                    case "初年度佣金":
                        if (firstWageList == null || firstWageList.size() == 0) {
                            ToastUtils.showShortToast("暂无数据!");
                        } else {
                            ChargesDetailedActivity.firstWages = firstWageList;
                            AppUtils.trackEvent(ChargesQueryActivity.this, "C_14_3_1", "14", "3", "初佣", "1", "2");
                            Intent intent1 = new Intent(ChargesQueryActivity.this, ChargesDetailedActivity.class);
                            intent1.putExtra("type", "CMSTOP01");
                            intent1.putExtra("first", "first");
                            startActivity(intent1);
                        }
                        break;
                    case "续年度佣金":
                        if (xndWageList == null || xndWageList.size() == 0) {
                            ToastUtils.showShortToast("暂无数据!");
                        } else {
                            ChargesDetailedActivity.secondWages = xndWageList;
                            AppUtils.trackEvent(ChargesQueryActivity.this, "C_14_3_2", "14", "3", "续佣", "2", "2");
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
                            AppUtils.trackEvent(ChargesQueryActivity.this, "C_14_3_3", "14", "3", "奖励金", "3", "2");
                            Intent intent3 = new Intent(ChargesQueryActivity.this, ChargesDetailedActivity.class);
                            intent3.putExtra("type", "CMSTOP01");
                            intent3.putExtra("third", "third");
                            startActivity(intent3);
                        }
                        break;
                }
            }
        });

        // Same lifetime guard as the other layouts, written as two nested checks.
        if (!isDestroyed()) {
            if (recyclerViewDetailTable != null) {
                recyclerViewDetailTable.setAdapter(adapter);
            }
        }
    }

    /**
     * Draws the CMSTOP01_Wage_2025 layout. It has the same three row sets as showWage2019, but
     * uses a different newcomer-date helper and different adapter switches, setShowEmptyItems and
     * setShowEmptySpecialItems. Clicks arrive through setOnDetailClickListener.
     */
    private void showWage2025(CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.LAWageBean laWage) {
        if (!TextUtils.isEmpty(laWage.getName())) {
            tvChargeName.setText(laWage.getName());
        }
        if (!TextUtils.isEmpty(laWage.getAgentCode())) {
            tvChargeNumber.setText(laWage.getAgentCode());
        }
        tvChargeTitle.setText("本月实发佣金");
        // Same headline rule as the other layouts: an empty getR000000083 shows "0", otherwise two
        // decimals, for example "0.5" gives "0.50".
        String amountStr = TextUtils.isEmpty(laWage.getR000000083()) ? "0" : amountFormat.format(Double.valueOf(laWage.getR000000083()).doubleValue());
        tvChargeAmount.setText(amountStr);

        List<ChargesDetailBean> detailItems = new ArrayList<>();
        // The U set matches showWage2019 row for row, including the getCTAS training row and the
        // repeated 本月实发佣金 row.
        if (isUGradeAgent(laWage)) {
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
            // The negated OR is equivalent to the 2019 test. The row appears only when the employ
            // date is non-empty and DateUtils.isBeyondNewcomerPeriod returns false for the parsed
            // date.
            if (!(TextUtils.isEmpty(laWage.getEmployDate())||DateUtils.isBeyondNewcomerPeriod(DateUtils.parseDate(laWage.getEmployDate())))) {
                detailItems.add(new ChargesDetailBean("新人津贴", laWage.getR000000005(), null, false));
            }
            // Also equivalent to the 2019 form: the grade is not M11, and the amount is non-empty
            // and does not trim to "0".
            if (!("M11".equals(laWage.getAgentGrade()))&&!(TextUtils.isEmpty(laWage.getR000000222())||"0".equals(AppHelper.trimTrailingZeros(laWage.getR000000222())))) {
                detailItems.add(new ChargesDetailBean("新人质量优胜奖", laWage.getR000000222(), null, false));
            }
            if ("M20".equals(laWage.getAgentGrade())) {
                detailItems.add(new ChargesDetailBean("销售津贴", laWage.getR000000231(), null, false));
                detailItems.add(new ChargesDetailBean("个人季度奖", laWage.getR000000223(), null, false));
            }
            detailItems.add(new ChargesDetailBean("精英特别奖", laWage.getR000000221(), null, false));
            detailItems.add(new ChargesDetailBean("长青奖", laWage.getR000000133(), null, false));
            if (!"M11".equals(laWage.getAgentGrade())) {
                detailItems.add(new ChargesDetailBean("继续率奖金", laWage.getR000000010(), null, false));
            }
            detailItems.add(new ChargesDetailBean("长期服务奖", laWage.getR000000014(), null, false));
            if ("M31".equals(laWage.getAgentGrade()) || "M41".equals(laWage.getAgentGrade()) ||
                    "M51".equals(laWage.getAgentGrade()) || "M61".equals(laWage.getAgentGrade())) {
                detailItems.add(new ChargesDetailBean("主管个人季度奖", laWage.getR000000008(), null, false));
            }
            if (!"M11".equals(laWage.getAgentGrade())) {
                detailItems.add(new ChargesDetailBean("增员辅导津贴", laWage.getR000000018(), null, false));
                detailItems.add(new ChargesDetailBean("优才引荐奖", laWage.getR000000234(), null, false));
            }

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
            // As in showWage2019, only the branch-1 set carries the 发放状态 row from getPayState.
            detailItems.add(new ChargesDetailBean("发放状态", laWage.getPayState(), null, false));
        } else {
            // The fallback set for agents who are neither U-grade nor branch-1 non-U; its content
            // and order match the third set of showWage2019.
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

        adapter = new ChargesQueryAdapter(this, detailItems);
        // The two switches come from the same tests that chose the rows, so they are never both
        // true: a U grade makes isBranchOneNonU false.
        adapter.setShowEmptyItems(isUGradeAgent(laWage));
        adapter.setShowEmptySpecialItems(isBranchOneNonU(laWage));
        adapter.setOnDetailClickListener(new ChargesQueryAdapter.OnDetailClickListener() {
            @Override
            public void onDetailClick(String itemTitle) {
            // Each case checks its list for null or empty, then sets the matching static list and
            // starts the detail screen with type CMSTOP01 and a one-word marker extra. Any other
            // title goes to the default case and does nothing.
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
        if (!isDestroyed()&& recyclerViewDetailTable != null) {
            recyclerViewDetailTable.setAdapter(adapter);
        }
    }

    /**
     * 设置展示数据
     */
    private void showWageXinjun(CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.LAWageBean item) {

        // Draws the CMSTOP01_Wage_XINJUN layout with the same three row sets and adapter switches
        // as showWage2025. It differs in the date helper and the zero test for the newcomer
        // quality row. Name and number again change only when the response values are non-empty.
        if (!TextUtils.isEmpty(item.getName())) tvChargeName.setText(item.getName());
        if (!TextUtils.isEmpty(item.getAgentCode()))
            tvChargeNumber.setText(item.getAgentCode());

        tvChargeTitle.setText("本月实发佣金");
        // Here the boxed Double goes straight to DecimalFormat.format(Object), which accepts any
        // Number, so the output matches the other layouts: "88.8" shows "88.80".
        tvChargeAmount.setText(TextUtils.isEmpty(item.getR000000083()) ? "0" : amountFormat.format(Double.valueOf(item.getR000000083())));

        List<ChargesDetailBean> dataList = new ArrayList<>();

        if (isUGradeAgent(item)) {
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

            // The newcomer row uses DateUtils.isExpired on the parsed employ date. The row is
            // added only when the date is non-empty and the helper returns false.
            if (!TextUtils.isEmpty(item.getEmployDate()) && !DateUtils.isExpired(DateUtils.parseDate(item.getEmployDate())))
                dataList.add(new ChargesDetailBean("新人津贴", item.getR000000005(), null, false));

            // The zero test goes through AppHelper.formatNumber instead of trimTrailingZeros. Only
            // a result of exactly "0" hides the row, and grade M11 never gets it.
            if (!"M11".equals(item.getAgentGrade()) && !TextUtils.isEmpty(item.getR000000222()) && !"0".equals(AppHelper.formatNumber(item.getR000000222())))
                dataList.add(new ChargesDetailBean("新人质量优胜奖", item.getR000000222(), null, false));

            if ("M20".equals(item.getAgentGrade())) {
                dataList.add(new ChargesDetailBean("销售津贴", item.getR000000231(), null, false));
                dataList.add(new ChargesDetailBean("个人季度奖", item.getR000000223(), null, false));
            }

            dataList.add(new ChargesDetailBean("精英特别奖", item.getR000000221(), null, false));
            dataList.add(new ChargesDetailBean("长青奖", item.getR000000133(), null, false));

            if (!"M11".equals(item.getAgentGrade()))
                dataList.add(new ChargesDetailBean("继续率奖金", item.getR000000010(), null, false));

            dataList.add(new ChargesDetailBean("长期服务奖", item.getR000000014(), null, false));

            // The grade gates from here to the M12 row follow the same cumulative pattern as
            // showWage2019: supervisor grades M31 and above gain 组 rows, M41 and above 部 rows, and
            // M51 and M61 the 总监区 rows.
            if ("M31".equals(item.getAgentGrade()) || "M41".equals(item.getAgentGrade()) || "M51".equals(item.getAgentGrade()) || "M61".equals(item.getAgentGrade()))
                dataList.add(new ChargesDetailBean("主管个人季度奖", item.getR000000008(), null, false));

            if (!"M11".equals(item.getAgentGrade())) {
                dataList.add(new ChargesDetailBean("增员辅导津贴", item.getR000000018(), null, false));
                dataList.add(new ChargesDetailBean("优才引荐奖", item.getR000000234(), null, false));
            }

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
            dataList.add(new ChargesDetailBean("发放状态", item.getPayState(), null, false));
        } else {
            // The fallback set, identical in content and order to the third set of the other
            // grade-aware layouts.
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

        // The two adapter switches mirror the row-set choice, as in showWage2025, so at most one
        // of them is true.
        adapter = new ChargesQueryAdapter(this, dataList);
        adapter.setShowEmptyItems(isUGradeAgent(item));
        adapter.setShowEmptySpecialItems(isBranchOneNonU(item));
        // 设置点击详细信息监听
        adapter.setOnDetailClickListener(new ChargesQueryAdapter.OnDetailClickListener() {

            @Override
            public void onDetailClick(String type) {
                switch (type) {
                // The cases are written with positive checks, but behave like the other layouts: a
                // null or empty list gives the 暂无数据 toast, otherwise the static list is set and
                // the detail screen opens.
                case "初年度佣金":
                    if (firstWageList != null && firstWageList.size() != 0) {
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
                case "产品销售激励奖金":
                    if (xsjlWageList != null && xsjlWageList.size() != 0) {
                        ChargesDetailedActivity.thirdWages = xsjlWageList;
                        AppUtils.trackEvent(ChargesQueryActivity.this, "C_14_3_3", "14", "3", "奖励金", "3", "2");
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

        if (!isDestroyed() && null != recyclerViewDetailTable) recyclerViewDetailTable.setAdapter(adapter);
    }

    /**
     * Draws the statement for CMSSZTOP01 replies from queryWageSz, reading the uppercase getters
     * of that reply's LAWageBean. It always hides the org-code row and sets the other info rows by
     * emptiness alone, with no grade rules and no name rows. Unlike the CMSTOP01 layouts, name and
     * number are overwritten even when empty, so they become blank instead of keeping the
     * preference values.
     */
    private void showSzWage(CMSSZTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.LAWageBean lAWageBean) {
        rlChargeOrgCode.setVisibility(View.GONE);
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
        // The headline is labelled 实发薪资 here and reads SUMMONEY. As elsewhere, empty shows "0" and
        // "980" shows "980.00".
        tvChargeTitle.setText("实发薪资");
        tvChargeAmount.setText(TextUtils.isEmpty(lAWageBean.getSUMMONEY()) ? "0" :
                amountFormat.format(Double.valueOf(lAWageBean.getSUMMONEY()).doubleValue()));
        List<ChargesDetailBean> chargesDetailBeans = new ArrayList<>();
        // The clickable rows here are 首年度佣金, 产品销售激励奖金, 续年度佣金 and 长期服务奖金. The first is spelled 首年度,
        // not 初年度, and the click handler's case uses the same spelling.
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
        // A composite row with an empty name and value. It carries a ChargesDetailBean.SpecialBean
        // built from F03, F12, F13 and F19, and the adapter decides how those four values appear.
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
        // The tax and total rows close the list. 税前薪资, 上期余额 and 应发薪资 read SHOULDMONEY, LASTMONEY
        // and CURRMONEY, the same fields the 2009 layout labels 税前佣金, 上次余额 and 本次应发金额.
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

        adapter = new ChargesQueryAdapter(this, chargesDetailBeans);
        // Rows with a detail list open ChargesDetailedActivity; otherwise a "no data" toast is shown
        adapter.setOnDetailClickListener(new ChargesQueryAdapter.OnDetailClickListener() {
            @Override
            public void onDetailClick(String clickString) {
                // Each case passes its list through an sz-prefixed static field of
                // ChargesDetailedActivity, and the detail screen receives CMSSZTOP01 as its type
                // extra. The 长期服务奖金 case sends the marker key "four" and, unlike the other three
                // cases, records no tracking event.
                switch (clickString) {
                    case "首年度佣金":
                        if (szFirstWageList == null || szFirstWageList.size() == 0) {
                            ToastUtils.showShortToast("暂无数据!");
                        } else {
                            ChargesDetailedActivity.szFirstWages = szFirstWageList;
                            AppUtils.trackEvent(ChargesQueryActivity.this, "C_14_3_1", "14", "3", "初佣", "1", "2");
                            Intent intent = new Intent(ChargesQueryActivity.this,
                                    ChargesDetailedActivity.class);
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
                            AppUtils.trackEvent(ChargesQueryActivity.this, "C_14_3_2", "14", "3", "续佣", "2", "2");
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
                            AppUtils.trackEvent(ChargesQueryActivity.this, "C_14_3_3", "14", "3", "奖励金", "3", "2");
                            Intent intent = new Intent(ChargesQueryActivity.this,
                                    ChargesDetailedActivity.class);
                            intent.putExtra("type", "CMSSZTOP01");
                            intent.putExtra("third", "third");
                            startActivity(intent);
                        }
                        break;

                    case "长期服务奖金":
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
        if (!isDestroyed() && recyclerViewDetailTable != null) {
            recyclerViewDetailTable.setAdapter(adapter);
        }
    }

    /**
     * Handles each CMSTOP01 wage bean. It fills the info rows, applies the grade-specific
     * arrangement, relabels the branch rows for branch-1 non-U agents, then picks a layout method
     * by requestType. When the type is empty it shows a warning and builds no rows and no adapter.
     */
    private void bindWageInfo(CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.LAWageBean bean, String type) {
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
            // The grade rule overrides the emptiness checks above. A U grade forces the name rows
            // visible and the code and branch rows gone, so a U-grade agent with an empty
            // sub-branch name still sees that row, blank. Any other grade forces the two code rows
            // visible even when empty, and hides the name rows.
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

            // The label change is one-way: a later bean that is not branch-1 non-U leaves the
            // rewritten labels in place.
            if (isBranchOneNonU(bean)) {
                branchCodeTv.setText("销售团队代码");
                branchNameTv.setText("销售团队名称");
            }


            // Exact string match on requestType. Any other non-empty value, including a type not
            // listed here, is drawn by showWage2019.
            if ("CMSTOP01_Wage_2019".equals(type)) {
                showWage2019(bean);
            } else if ("CMSTOP01_Wage_2017".equals(type)) {
                showWage2017(bean);
            } else if ("CMSTOP01_Wage_2009".equals(type)) {
                showWage2009(bean);
            } else if ("CMSTOP01_Wage_2021".equals(type)) {
                showWage2021(bean);
            } else if ("CMSTOP01_Wage_XINJUN".equals(type)) {
                showWageXinjun(bean);
            } else if ("CMSTOP01_Wage_2025".equals(type)) {
                showWage2025(bean);
            } else {
                showWage2019(bean);
            }
        } else {
            ToastUtils.showWarnToast("未知类型营销数据", Toast.LENGTH_SHORT);
        }
    }



    /**
     * Opens a year-and-month picker. The first call builds and styles it; later calls reuse that
     * instance. Confirming a date updates the display strings and selectedPeriod, then calls
     * autoRefresh, so every new query goes through refreshCharges and its list reset.
     */
    private void showDatePicker() {
        //时间选择器
        if (datePicker == null) {
            Calendar MonthDate = Calendar.getInstance();
            // The initial wheel position is two months before now, matching the default chosen in
            // initView.
            MonthDate.add(Calendar.MONTH, -2);

            //可选范围
            Calendar rangeStart = Calendar.getInstance();
            Calendar rangeEnd = Calendar.getInstance();
            // Calendar months are zero-based, so (1990, 0, 1) is 1 January 1990. The end uses
            // currentYear with the month index of two months ago plus two. In March 2024 that is
            // January, index 0, plus 2, which gives 1 March 2024.
            rangeStart.set(1990, 0, 1);
            rangeEnd.set(currentYear, MonthDate.get(Calendar.MONTH) + 2, 1);

            datePicker = new com.bigkoo.pickerview.builder.TimePickerBuilder(ChargesQueryActivity.this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // The arrow icon points up while the picker is shown. Confirm here and the
                    // cancel listener below both set it back down.
                    ivChargeDateBgState.setImageResource(R.drawable.charge_arrow_down);

                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);

                    manageCode = String.valueOf(calendar.get(Calendar.YEAR));
                    fenPositionCode = String.valueOf(calendar.get(Calendar.MONTH) + 1);
                    tvSelectedDate.setText(manageCode + "年" + fenPositionCode + "月");

                    // selectedPeriod is rebuilt with the padded month. A pick of September 2023
                    // gives "202309", while the label reads 2023年9月.
                    selectedPeriod = calendar.get(Calendar.YEAR) + padTwoDigits(calendar.get(Calendar.MONTH) + 1);

                    // autoRefresh runs refreshCharges through the refresh listener after a 50 ms
                    // delay, so the new period is queried with the spinner showing.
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

            // Pins the dialog content to the bottom at full width. The container only exists after
            // build(), so this has to run after the builder chain.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            datePicker.getDialogContainerLayout().setLayoutParams(params);
            // The cast requires R.id.timepicker in the picker's layout to be a LinearLayout. The
            // padding values are in pixels.
            LinearLayout pickView = (LinearLayout) datePicker.getDialogContainerLayout().findViewById(R.id.timepicker);
            pickView.setPadding(100, 30, 100, 100);

            datePicker.getDialog().getWindow().setGravity(Gravity.BOTTOM);
            datePicker.getDialog().getWindow().setWindowAnimations(R.style.Animation_Bottom_out);
        }

        // Guards against showing the dialog a second time while it is already visible, for example
        // after two quick taps on the filter.
        if (!datePicker.isShowing()) {
            datePicker.show();
            ivChargeDateBgState.setImageResource(R.drawable.charge_arrow_up);
        }
    }

    /**
     * The title-bar flags are set before super.onCreate, and the styling calls come after
     * setContentView. ButterKnife.bind must come before initView, whose autoRefresh sends the
     * first request.
     */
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
        ButterKnife.bind(this);

        // layoutLeft comes from BaseActivity. Tapping the back control just finishes this screen.
        layoutLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        initView();
    }

    /**
     * Clears and nulls each cached list. clear() empties the list object itself, and that same
     * object may also be held by a ChargesDetailedActivity static field or by the reply bean. Any
     * holder of it sees an empty list afterwards.
     */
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

        super.onDestroy();
    }

    /**
     * ButterKnife routes clicks on R.id.layout_filter here; it is the only id handled, and it
     * opens the date picker.
     */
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
