package com.sylarix.mshmobieapp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Shows an agent's wage or commission details for the selected period. Two request types go to the
 * same WAGE_QUERY endpoint, each with its own response bean, and each result is bound to the views
 * injected below.
 */
public class ChargesQueryActivity extends BaseActivity {

    @BindView(R.id.tv_charges_title)
    TextView tvChargeTitle;
    @BindView(R.id.layout_no_data)
    LinearLayout layoutNoData;
    @BindView(R.id.iv_charge_date_bg_state)
    ImageView ivChargeDateBgState;
    @BindView(R.id.layout_charges_detail)
    LinearLayout layoutChargesDetail;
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
    @BindView(R.id.tv_charge_name)
    TextView tvChargeName;
    @BindView(R.id.tv_charge_amount)
    TextView tvChargeAmount;
    @BindView(R.id.tv_charge_number)
    TextView tvChargeNumber;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;


    @BindView(R.id.recyclerView_charges_detail_table)
    RecyclerView recyclerViewDetailTable;


    private String branchCode = "";

    private String agentCode = "";
    private String agentName = "";
    private String manageCode;
    private String fenPositionCode;

    /**
     * These lists stay null until a response supplies them. They are only ever replaced, never
     * cleared, so a later response without a list leaves the earlier period's list in place.
     */
    private ArrayList<CMSSZTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.FirstWageListBean.FirstWageBean> szFirstWageList = null;
    private ArrayList<CMSSZTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.XndWageListBean.XndWageBean> szXndWageList = null;
    private ArrayList<CMSSZTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.XsjlWageListBean.XsjlWageBean> szXsjlWageList = null;
    private ArrayList<CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.FirstWageListBean.FirstWageBean> firstWageList = null;
    private ArrayList<CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.XndWageListBean.XndWageBean> xndWageList = null;
    private ArrayList<CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.XsjlWageListBean.XsjlWageBean> xsjlWageList = null;
    /**
     * Filled from getLongServiceAwardsDetail, even though it uses the FirstWageBean element type.
     */
    private ArrayList<CMSSZTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.FirstWageListBean.FirstWageBean> szFirstWageList2 = null;

    private ChargesQueryAdapter adapter;

    /**
     * Always two decimals with no grouping separator, for example 1234.5 becomes "1234.50" and 7
     * becomes "7.00".
     */
    private DecimalFormat amountFormat = new DecimalFormat("0.00");
    /**
     * Sent as wageNo. It stays empty until a period is chosen, so the first query can go out with
     * an empty period.
     */
    private String selectedPeriod = "";
    private com.bigkoo.pickerview.view.TimePickerView datePicker;
    /**
     * Read once when the activity is created, so it does not change if the year rolls over while
     * the screen is open.
     */
    private int currentYear = Calendar.getInstance().get(Calendar.YEAR);

    /**
     * Sends requestType CMSSZTOP01_Wage to the shared endpoint. The reply is parsed as
     * CMSSZTOP01WageResponseBean, so the request type and the bean class must be changed together.
     */
    private void queryWageSz() {
        Map<String, Object> formParam = new HashMap<>();
        formParam.put("agentCode", agentCode);
        formParam.put("requestType", "CMSSZTOP01_Wage");
        formParam.put("wageNo", selectedPeriod);

        HttpManager.getInstance().request(ApiUrls.WAGE_QUERY, formParam, null, new ResponseCallback<CMSSZTOP01WageResponseBean>() {

            @Override
            public void onFailure(String errMsg) {
                LogUtils.d("onFailure");
                // Runs before any parsing, so it happens on every outcome, including a null result
                // or an unknown status code.
                if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.finishRefresh();
                }
                // 确保Activity还在运行时才显示Toast
                if (!isDestroyed()) {
                    ToastUtils.showWarnToast(errMsg, 0);
                }

            }

            @Override
            public void onSuccess(CMSSZTOP01WageResponseBean result) {
                if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.finishRefresh();
                }

                if (result != null && result.getResponseBody() != null) {
                    CMSSZTOP01WageResponseBean.ResponseBodyBean responseBody = result.getResponseBody();
                    if (responseBody.getStatus() != null) {
                        // The outer status decides the branch: "01" goes on to the payload, and
                        // "02" and "03" show the server message or a fallback text. A null or any
                        // other status code shows nothing and leaves the views as they were.
                        if ("01".equals(responseBody.getStatus().getStatusCode())) {
                            if (responseBody.getData() != null && responseBody.getData().getBody() != null) {
                                // The inner body code is checked separately from the outer status.
                                // Both must hold, "01" and "200", before any data is read.
                                if ("200".equals(responseBody.getData().getBody().getCode())) {
                                    if (responseBody.getData().getBody().getData() != null && responseBody.getData().getBody().getData().getTrandata() != null) {
                                        CMSSZTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata trandata = responseBody.getData().getBody().getData().getTrandata();
                                        CMSSZTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean requestBean = trandata.getRequest();
                                        if (requestBean != null) {
                                            CMSSZTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.LAWageBean laWageBean = requestBean.getLaWage();
                                            if (laWageBean != null) {
                                                // layoutNoData is not touched on this path, so it
                                                // keeps whatever state an earlier empty result left.
                                                layoutChargesDetail.setVisibility(View.VISIBLE);
                                                showWageDetails(laWageBean);
                                            } else {
                                                layoutChargesDetail.setVisibility(View.GONE);
                                                layoutNoData.setVisibility(View.VISIBLE);
                                                ToastUtils.showShortToast("未查询到佣金信息！");
                                            }
                                            // Here a non-null list is stored even when it is
                                            // empty, so an empty reply clears the earlier rows
                                            // while a missing list keeps them. This is where this
                                            // query differs from queryWage.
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
                                    // A non-"200" body code shows the body message, or a generic
                                    // failure text when that message is null. Both branches skip
                                    // the toast once the activity is destroyed.
                                    if (responseBody.getData().getBody().getMessage() != null && !isDestroyed()) {
                                        ToastUtils.showWarnToast(responseBody.getData().getBody().getMessage(), 0);
                                    } else if (!isDestroyed()) {
                                        ToastUtils.showWarnToast("获取佣金数据失败", 0);
                                    }
                                }
                            } else {
                                // When the data or body wrapper is missing, the no-data state is
                                // only applied while the activity is alive. The null checks above
                                // apply no such guard.
                                if (!isDestroyed()) {
                                    layoutChargesDetail.setVisibility(View.GONE);

                                    layoutNoData.setVisibility(View.VISIBLE);
                                    ToastUtils.showShortToast("未查询到佣金信息！");
                                }
                            }
                        } else if ("02".equals(responseBody.getStatus().getStatusCode())) {
                            // "02" falls back to the "failed" text and "03" falls back to the
                            // "exception" text when the server sends no message.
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
     * Same flow as queryWageSz, but it uses CMSTOP01_Wage and its own bean. It also calls
     * hideFilterRows on every failure or empty outcome, which queryWageSz never does.
     */
    private void queryWage() {
        Map<String, Object> formParam = new HashMap<>();
        formParam.put("agentCode", agentCode);
        formParam.put("requestType", "CMSTOP01_Wage");
        formParam.put("wageNo", selectedPeriod);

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
                // Transport failures also hide the filter rows, so they never stay on screen for
                // data that did not load.
                hideFilterRows();
            }

            @Override
            public void onSuccess(CMSTOP01WageResponseBean result) {
                if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.finishRefresh();
                }

                if (result != null && result.getResponseBody() != null) {
                    ResponseBodyBean responseBody = result.getResponseBody();
                    if (responseBody.getStatus() != null) {
                        if ("01".equals(responseBody.getStatus().getStatusCode())) {
                            if (responseBody.getData() != null && responseBody.getData().getBody() != null) {
                                if ("200".equals(responseBody.getData().getBody().getCode())) {
                                    if (responseBody.getData().getBody().getData() != null && responseBody.getData().getBody().getData().getTrandata() != null) {
                                        RequestBean requestBean = responseBody.getData().getBody().getData().getTrandata().getRequest();
                                        if (requestBean != null) {
                                            LAWageBean wageInfoBean = requestBean.getLaWage();
                                            if (wageInfoBean != null) {
                                                // The request type passed to bindWageInfo is the one
                                                // echoed in the response baseinfo, not the constant
                                                // sent in formParam.
                                                String requestType = responseBody.getData().getBody().getData().getTrandata().getBaseinfo().getRequestType();
                                                layoutChargesDetail.setVisibility(View.VISIBLE);
                                                bindWageInfo(wageInfoBean, requestType);
                                            } else {
                                                layoutChargesDetail.setVisibility(View.GONE);
                                                layoutNoData.setVisibility(View.VISIBLE);
                                                ToastUtils.showShortToast("未查询到佣金信息！");
                                                hideFilterRows();
                                            }
                                            // The local variables shadow the fields of the same
                                            // name, so the fields are written through
                                            // ChargesQueryActivity.this.
                                            ArrayList<FirstWageListBean.FirstWageBean> firstWageList = requestBean.getFirstWageList();
                                            // Unlike the Sz query, an empty list is ignored here
                                            // as well as a null one, so the previous period's rows
                                            // stay in place.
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
                                    if (responseBody.getData().getBody().getMessage() != null && !isDestroyed()) {
                                        ToastUtils.showWarnToast(responseBody.getData().getBody().getMessage(), 0);
                                    } else if (!isDestroyed()) {
                                        ToastUtils.showWarnToast("获取佣金数据失败", 0);
                                    }
                                    // Reached when the body code is not "200". The filter rows are
                                    // hidden whether or not a toast was shown.
                                    hideFilterRows();
                                }
                            } else {
                                if (!isDestroyed()) {
                                    layoutChargesDetail.setVisibility(View.GONE);

                                    layoutNoData.setVisibility(View.VISIBLE);
                                    ToastUtils.showShortToast("未查询到佣金信息！");
                                }
                                // hideFilterRows runs here even when the activity is destroyed,
                                // because only the layout and toast changes are guarded.
                                hideFilterRows();
                            }
                        } else if ("02".equals(responseBody.getStatus().getStatusCode())) {
                            if (responseBody.getStatus().getStatusMessage() != null && !isDestroyed()) {
                                ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), 0);
                            } else if (!isDestroyed()) {
                                ToastUtils.showWarnToast("获取佣金数据失败", 0);
                            }
                            // The "02" and "03" branches hide the filter rows after the toast,
                            // whatever the message. Any other status code leaves them as they
                            // were.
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


}
