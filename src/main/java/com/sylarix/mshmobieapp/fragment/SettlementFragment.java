/*
 * Shows one tab of a paged list of claim settlement cases: open cases when tabType is 0 and closed
 * cases when it is 1. onCreate reads the tab, the family number and the source from the arguments
 * written by newInstance. onCreateView inflates the layout once, binds the views and runs
 * initView, which stores a main-thread Handler on the host SettlementActivity; a filter message
 * sent to that handler resets paging and starts a refresh. Pull-to-refresh, the cause radio
 * buttons and load-more all lead to requestSettlementList, which builds the request from the
 * current filter fields and pageNum. Its callback replaces or extends settlementList, updates the
 * count header, the empty view and the paging flags, and then passes the list to the tab's
 * adapter.
 */
package com.sylarix.mshmobieapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.sylarix.mshmobieapp.activity.SettlementActivity;
import com.sylarix.mshmobieapp.adapter.ClosedCaseListAdapter;
import com.sylarix.mshmobieapp.adapter.SettlementListAdapter;
import com.sylarix.mshmobieapp.base.BaseFragment;
import com.sylarix.mshmobieapp.bean.ResBean;
import com.sylarix.mshmobieapp.bean.ResBodyBean;
import com.sylarix.mshmobieapp.bean.SettlementDataBean;
import com.sylarix.mshmobieapp.bean.SettlementListBean;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.view.CustomRefreshHeader;
import com.sylarix.msinsurance.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettlementFragment extends BaseFragment {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_fs_list)
    RecyclerView rvFsList;
    @BindView(R.id.ll_cus_no_data)
    LinearLayout llCusNoData;
    Unbinder unbinder;

    /**
     * Backing list for the adapter; it is cleared on the first page and extended on later pages,
     * and the same list is passed to updateItems.
     */
    private List<SettlementListBean> settlementList = new ArrayList<>();
    /**
     * Next page to request; reset to 1 on refresh, on a new filter message or on result code 7,
     * and advanced only after a successful page when more pages remain.
     */
    private int pageNum = 1;//页数
    /**
     * Page count reported by the server; compared with pageNum to decide whether load-more still
     * has data.
     */
    private int totalPages = 1;//总页数
    private String customerName;//客户姓名
    private String claimsApplyStartDate;//理赔申请起始日期
    private String claimsApplyEndDate;//理赔申请结束日期
    private String closeCaseStartDate;//结案起始日期
    private String closeCaseEndDate;//结案结束日期
    private String reportCaseStartDate;//报案起始日期
    private String reportCaseEndDate;//报案结束日期
    /**
     * null means no cause filter; null or empty is sent to the server as "".
     */
    private String accidentsType = null;//出险原因 0001 身故、0002 疾病、0003 医疗、0004 伤残/高残/全残、0005 护理、0006 豁免
    @BindView(R.id.rg_fs_parent)
    RadioGroup rgFsParent;
    @BindView(R.id.tv_fs_nums)
    TextView tvFsNums;

    /**
     * Read from the "args_page" argument; it selects the status code sent, the header wording, the
     * list read from the response and the adapter type.
     */
    private int tabType;
    private String familyNumber;
    /**
     * When equal to "WebView", filter messages leave familyNumber as it was passed in.
     */
    private String fromType;
    private View rootView;
    protected boolean isInitialized = false;

    /**
     * Holds the inflated root weakly so that onCreateView can return the same view again without
     * inflating and binding a second time.
     */
    protected WeakReference<View> rootViewRef;

    /**
     * Set by setUserVisibleHint; onActivityResult reacts only while this is true.
     */
    private boolean isVisibleToUser = false;

    /**
     * Appends the label for each known code from "0001" to "0006", each followed by the "、"
     * separator, skips unknown codes, then cuts the trailing separator. For example
     * ["0002","0003"] yields "疾病、医疗"; an empty list, or one with only unknown codes, returns "".
     */
    public static String accidentTypeText(List<String> accidentsType) {
        String accidentTypeStr = "";
        for (String s : accidentsType) {
            switch (s) {
                case "0001":
                    accidentTypeStr += "身故、";
                    break;
                case "0002":
                    accidentTypeStr += "疾病、";
                    break;
                case "0003":
                    accidentTypeStr += "医疗、";
                    break;
                case "0004":
                    accidentTypeStr += "伤残/高残/全残、";
                    break;
                case "0005":
                    accidentTypeStr += "护理、";
                    break;
                case "0006":
                    accidentTypeStr += "豁免、";
                    break;
            }
        }
        if (TextUtils.isEmpty(accidentTypeStr)) {
            return "";
        } else {
            // Drops the one trailing separator character left after the last label.
            return accidentTypeStr.substring(0, accidentTypeStr.length() - 1);
        }
    }

    /**
     * Maps cancel-reason codes "00" to "06" to texts that each end in "；" and returns them joined,
     * with the last terminator kept; unknown codes are skipped and an empty list gives "".
     */
    public static String cancelReasonText(List<String> cancelReason) {
        String cancelReasonStr = "";
        for (String s : cancelReason) {
            switch (s) {
                case "00":
                    cancelReasonStr += "客户要求撤销本次理赔申请；";
                    break;
                case "01":
                    cancelReasonStr += "存在未完结的理赔业务；";
                    break;
                case "02":
                    cancelReasonStr += "存在其他未完结的保全业务，需先办理保全；";
                    break;
                case "03":
                    cancelReasonStr += "未能提供有效的理赔申请材料；";
                    break;
                case "04":
                    cancelReasonStr += "保单状态；";
                    break;
                case "05":
                    cancelReasonStr += "重复申请；";
                    break;
                case "06":
                    cancelReasonStr += "其他：不符合相关法律法规要求；";
                    break;
            }
        }
        return cancelReasonStr;
    }


    /**
     * Must run after ButterKnife binding because it uses the bound views. Its last step checks the
     * first radio button, which fires onFilterChecked, clears the cause filter and starts the
     * first auto refresh, so the listeners have to be registered before that step.
     */
    private void initView() {
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // A message with what 1 carries a Map of filter values in obj. Every filter field
                // is overwritten, so a key missing from the map clears that filter to null.
                if (msg.what == 1) {
                    pageNum = 1;
                    Map<String, Object> mugMap = (Map<String, Object>) msg.obj;
                    customerName = (String) mugMap.get("customerName");
                    claimsApplyStartDate = (String) mugMap.get("claimsApplyStartDate");
                    claimsApplyEndDate = (String) mugMap.get("claimsApplyEndDate");
                    closeCaseStartDate = (String) mugMap.get("closeCaseStartDate");
                    closeCaseEndDate = (String) mugMap.get("closeCaseEndDate");
                    reportCaseStartDate = (String) mugMap.get("reportCaseStartDate");
                    reportCaseEndDate = (String) mugMap.get("reportCaseEndDate");
                    // When opened from WebView, familyNumber keeps the value from newInstance.
                    if (!TextUtils.equals("WebView", fromType)) {//WebView不需要家庭单号
                        familyNumber = (String) mugMap.get("familyNumber");
                    }
                    // After the delay, autoRefresh triggers the refresh listener, which runs
                    // onRefresh and requests page 1.
                    mRefreshLayout.autoRefresh(50);
                }
            }
        };
        // The handler is stored in a different activity field for each tab; the cast requires the
        // host activity to be a SettlementActivity.
        if (tabType == 0) {
            ((SettlementActivity) getActivity()).zTabHandler = handler;
        } else {
            ((SettlementActivity) getActivity()).qTabHandler = handler;
        }
        // Shows a count of 0 until the first response arrives; the prefix chooses the open or
        // closed wording by tab.
        tvFsNums.setText(Html.fromHtml((tabType == 0 ? "未" : "已") + "结案案件总数：<font color='#EA5C2C'>0</font> 件"));
        rgFsParent.setOnCheckedChangeListener((group, checkedId) -> onFilterChecked(group, checkedId));
        llCusNoData.setVisibility(View.GONE);
        mRefreshLayout.setEnableLoadMore(true);
        CustomRefreshHeader header = new CustomRefreshHeader(getActivity());
        header.setHeaderColor(R.color.ffefefef);
        mRefreshLayout.setRefreshHeader(header);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
        ClassicsFooter footer = new ClassicsFooter(getActivity());
        footer.setFinishDuration(0);
        mRefreshLayout.setRefreshFooter(footer);
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));
        ((RadioButton) rgFsParent.getChildAt(0)).setChecked(true);
    }

    /**
     * Maps the checked radio id to a cause code, where tv_fs_0 means all causes, then refreshes
     * from page 1 after 20 ms. Any other id keeps the previous filter but still refreshes.
     */
    private void onFilterChecked(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.tv_fs_0:
                accidentsType = null;
                break;
            case R.id.tv_fs_1:
                accidentsType = "0001";
                break;
            case R.id.tv_fs_2:
                accidentsType = "0002";
                break;
            case R.id.tv_fs_3:
                accidentsType = "0003";
                break;
            case R.id.tv_fs_4:
                accidentsType = "0004";
                break;
            case R.id.tv_fs_5:
                accidentsType = "0005";
                break;
            default:
                break;
        }
        mRefreshLayout.autoRefresh(20);
    }

    /**
     * Hides the empty view and resets to page 1, so that the response handler clears
     * settlementList before it adds rows.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        llCusNoData.setVisibility(View.GONE);
        pageNum = 1;
        requestSettlementList();
    }

    /**
     * Requests pageNum as it stands, because the previous successful page already moved it to the
     * next page.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        requestSettlementList();
    }

    /**
     * These keys must match the ones read in onCreate, including the "FromTYpe" spelling.
     */
    public static Fragment newInstance(int page, String familyNumber, String fromType) {
        Bundle args = new Bundle();
        args.putInt("args_page", page);
        args.putString("FamilyNumber", familyNumber);
        args.putString("FromTYpe", fromType);
        SettlementFragment fragment = new SettlementFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sends the agent code from preferences, the cause and family filters, a tab code and seven
     * screening fields, with each null or empty value sent as "". Paging asks for 10 rows at
     * pageNum. The URL is also passed as the last argument, and onDestroy cancels requests by that
     * same URL.
     */
    private void requestSettlementList() {
        setLoadingState(false);
        Map<String, Object> param = new HashMap<>();

        param.put("agentCode", PrefUtils.getString2(getActivity(), "user_agent_code", ""));
        param.put("accidentsType", TextUtils.isEmpty(accidentsType) ? "" : accidentsType);
        // The server code order is the reverse of tabType: tab 0 sends "02" and every other tab
        // sends "01".
        param.put("tabType", tabType == 0 ? "02" : "01");
        param.put("familyNumber", TextUtils.isEmpty(familyNumber) ? "" : familyNumber);
        param.put("familyType", "");
        Map<String, Object> screeningConditions = new HashMap<>();
        screeningConditions.put("customerName", TextUtils.isEmpty(customerName) ? "" : customerName);
        screeningConditions.put("claimsApplyStartDate", TextUtils.isEmpty(claimsApplyStartDate) ? "" : claimsApplyStartDate);
        screeningConditions.put("claimsApplyEndDate", TextUtils.isEmpty(claimsApplyEndDate) ? "" : claimsApplyEndDate);
        screeningConditions.put("closeCaseStartDate", TextUtils.isEmpty(closeCaseStartDate) ? "" : closeCaseStartDate);
        screeningConditions.put("closeCaseEndDate", TextUtils.isEmpty(closeCaseEndDate) ? "" : closeCaseEndDate);
        screeningConditions.put("reportCaseStartDate", TextUtils.isEmpty(reportCaseStartDate) ? "" : reportCaseStartDate);
        screeningConditions.put("reportCaseEndDate", TextUtils.isEmpty(reportCaseEndDate) ? "" : reportCaseEndDate);
        param.put("screeningConditions", screeningConditions);
        Map<String, Object> pagingInfo = new HashMap<>();
        // Page number and page size are both sent as strings.
        pagingInfo.put("page", String.valueOf(pageNum));
        pagingInfo.put("pageSize", "10");
        param.put("pagingInfo", pagingInfo);

        String apiName = ApiUrls.SETTLEMENT_LIST_URL;
        HttpManager.getInstance().sendRequest(ApiUrls.SETTLEMENT_LIST_URL, param, null, new ResponseCallback<ResBean<SettlementDataBean>>() {
            @Override
            public void onFailure(String errorMsg) {
                LogUtils.debug("onFailure");
                dismissProgressDialogIfAttached();//dialog关闭

                if (getActivity() != null && !getActivity().isDestroyed()) {
                    ToastUtils.showWarnToast(errorMsg, Toast.LENGTH_SHORT);
                }
                if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.finishRefresh();//列表刷新状态关闭
                    mRefreshLayout.setEnableLoadMore(false);
                } else if (mRefreshLayout != null && mRefreshLayout.isLoading()) {
                    mRefreshLayout.finishLoadMore();//列表加载更多状态关闭
                }
                setLoadingState(true);
            }

            @Override
            public void onSuccess(ResBean<SettlementDataBean> response) {
                LogUtils.debug("onSuccess");
                dismissProgressDialogIfAttached();//dialog关闭

                // pageNum 1 means the request was a refresh; any other value means load-more, so
                // only the matching animation is stopped.
                if (pageNum == 1) {
                    if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.finishRefresh();//列表刷新状态关闭
                    }
                } else {
                    if (mRefreshLayout != null && mRefreshLayout.isLoading()) {
                        mRefreshLayout.finishLoadMore();//列表加载更多状态关闭
                    }
                }
                setLoadingState(true);
                // A missing body or status ends handling and leaves the list unchanged.
                if (null == response || null == response.getResponseBody()) {
                    return;
                }
                ResBodyBean<SettlementDataBean> data = response.getResponseBody();
                if (null == data || null == data.getStatus()) {
                    return;
                }

                // "01" is handled as data; "02" and "03" show the server message, or a fixed
                // warning when it is empty; any other status is ignored.
                if ("01".equals(data.getStatus().getStatusCode())) {
                    if (null != data.getData()) {
                        SettlementDataBean settlementDataBean = data.getData();
                        if (null != settlementDataBean.getPagingInfo()) {
                            // totalPages changes only when paging info is present; otherwise the
                            // earlier value is kept.
                            totalPages = settlementDataBean.getPagingInfo().getPages();
                        }
                        // The first page replaces the list and later pages append to it.
                        if (pageNum == 1) {
                            settlementList.clear();
                        }
                        // The header count comes from the server's total for the tab, not from the
                        // number of rows loaded.
                        tvFsNums.setText(Html.fromHtml((tabType == 0 ? "未" : "已") + "结案案件总数：<font color='#EA5C2C'>" + (tabType == 0 ? settlementDataBean.getNoCloseCaseNum() : settlementDataBean.getCloseCaseNum()) + "</font> 件"));
                        if (tabType == 0) {
                            // An empty page 1 shows the empty view with the cleared list. An empty
                            // later page only disables load-more and keeps the rows already shown.
                            if (null == settlementDataBean.getNoCloseCaseList() || settlementDataBean.getNoCloseCaseList().size() <= 0) {
                                if (pageNum == 1) {
                                    refreshAdapter();
                                    if (mRefreshLayout != null) {
                                        mRefreshLayout.setEnableLoadMore(false);
                                    }
                                    if (llCusNoData != null) {
                                        llCusNoData.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    if (mRefreshLayout != null) {
                                        mRefreshLayout.setEnableLoadMore(false);
                                    }
                                }
                                return;
                            } else {
                                if (llCusNoData != null) {
                                    llCusNoData.setVisibility(View.GONE);
                                }
                                if (mRefreshLayout != null) {
                                    mRefreshLayout.setEnableLoadMore(true);
                                }
                            }
                            settlementList.addAll(settlementDataBean.getNoCloseCaseList());
                            refreshAdapter();
                            // Example: with totalPages 3, success on page 1 sets pageNum to 2 and
                            // page 2 sets it to 3. Page 3 leaves pageNum at 3 and marks the list
                            // as having no more data.
                            if (pageNum < totalPages) {
                                pageNum++;
                                if (mRefreshLayout != null) {
                                    mRefreshLayout.setNoMoreData(false);//恢复列表的上拉状态
                                }
                            } else {
                                if (mRefreshLayout != null) {
                                    mRefreshLayout.setNoMoreData(true);//列表已加载全部
                                }
                            }
                        } else if (tabType == 1) {
                            // Same handling as the open-case branch, but reads the closed-case
                            // list.
                            if (null == settlementDataBean.getCloseCaseList() || settlementDataBean.getCloseCaseList().size() <= 0) {
                                if (pageNum == 1) {
                                    refreshAdapter();
                                    if (mRefreshLayout != null) {
                                        mRefreshLayout.setEnableLoadMore(false);
                                    }
                                    if (llCusNoData != null) {
                                        llCusNoData.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    if (mRefreshLayout != null) {
                                        mRefreshLayout.setEnableLoadMore(false);
                                    }
                                }
                                return;
                            } else {
                                if (llCusNoData != null) {
                                    llCusNoData.setVisibility(View.GONE);
                                }
                                if (mRefreshLayout != null) {
                                    mRefreshLayout.setEnableLoadMore(true);
                                }
                            }
                            settlementList.addAll(settlementDataBean.getCloseCaseList());
                            refreshAdapter();
                            if (pageNum < totalPages) {
                                pageNum++;
                                if (mRefreshLayout != null) {
                                    mRefreshLayout.setNoMoreData(false);//恢复列表的上拉状态
                                }
                            } else {
                                if (mRefreshLayout != null) {
                                    mRefreshLayout.setNoMoreData(true);//列表已加载全部
                                }
                            }
                        } else {
                            // A tabType other than 0 or 1 loads no rows; refreshAdapter does
                            // nothing for it, and page 1 shows the empty view.
                            if (pageNum == 1) {
                                refreshAdapter();
                                if (mRefreshLayout != null) {
                                    mRefreshLayout.setEnableLoadMore(false);
                                }
                                if (llCusNoData != null) {
                                    llCusNoData.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (mRefreshLayout != null) {
                                    mRefreshLayout.setEnableLoadMore(false);
                                }
                            }
                        }
                    } else {
                        // When there is no data object, the first page resets the count to 0,
                        // clears the list and shows the empty view; later pages change nothing.
                        if (pageNum == 1) {
                            tvFsNums.setText(Html.fromHtml((tabType == 0 ? "未" : "已") + "结案案件总数：<font color='#EA5C2C'>" + 0 + "</font> 件"));
                            settlementList.clear();
                            refreshAdapter();
                            if (mRefreshLayout != null) {
                                mRefreshLayout.setEnableLoadMore(false);
                            }
                            if (llCusNoData != null) {
                                llCusNoData.setVisibility(View.VISIBLE);
                            }
                        }
                        return;
                    }
                } else if ("02".equals(data.getStatus().getStatusCode())) {
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        if (!TextUtils.isEmpty(data.getStatus().getStatusMessage())) {
                            ToastUtils.showWarnToast(data.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                        } else {
                            ToastUtils.showWarnToast("接口服务异常", Toast.LENGTH_SHORT);
                        }
                    }
                } else if ("03".equals(data.getStatus().getStatusCode())) {
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        if (!TextUtils.isEmpty(data.getStatus().getStatusMessage())) {
                            ToastUtils.showWarnToast(data.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                        } else {
                            ToastUtils.showWarnToast("接口服务异常", Toast.LENGTH_SHORT);
                        }
                    }
                }
            }
        }, apiName);
    }

    private void setLoadingState(boolean disable) {
    }

    /**
     * Creates the tab's adapter over settlementList on first use and afterwards passes the same
     * list to updateItems. An existing adapter of the other type is left as it is.
     */
    private void refreshAdapter() {
        if (tabType == 0) {
            if (rvFsList.getAdapter() == null) {
                SettlementListAdapter noCompleteAdapter = new SettlementListAdapter(getActivity(), settlementList);
                rvFsList.setAdapter(noCompleteAdapter);
            } else {
                if (rvFsList.getAdapter() instanceof SettlementListAdapter) {
                    ((SettlementListAdapter) rvFsList.getAdapter()).updateItems(settlementList);//adapter更新
                }
            }
        } else if (tabType == 1) {
            if (rvFsList.getAdapter() == null) {
                ClosedCaseListAdapter closeCaseAdapter = new ClosedCaseListAdapter(getActivity(), settlementList);
                rvFsList.setAdapter(closeCaseAdapter);
            } else {
                if (rvFsList.getAdapter() instanceof ClosedCaseListAdapter) {
                    ((ClosedCaseListAdapter) rvFsList.getAdapter()).updateItems(settlementList);//adapter更新
                }
            }
        }
    }

    /**
     * Result code 7, while the fragment is initialized and visible, scrolls to the top, shows a
     * progress dialog and reloads page 1; the request callbacks dismiss the dialog.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (isInitialized && isVisibleToUser) {
            if (resultCode == 7) {
                showProgressDialog("", null);
                if (rvFsList.getLayoutManager() != null) {
                    ((LinearLayoutManager) rvFsList.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                }
                llCusNoData.setVisibility(View.GONE);
                pageNum = 1;
                requestSettlementList();

            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the arguments written by newInstance; getArguments returns null if the fragment
        // was made without them, and this line then throws.
        tabType = getArguments().getInt("args_page");
        familyNumber = getArguments().getString("FamilyNumber");
        fromType = getArguments().getString("FromTYpe");
        isInitialized = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the cached root while it is still alive and detaches it from its old parent,
        // since a view can have only one parent. Binding and initView run only on a fresh
        // inflation.
        if (rootViewRef == null || rootViewRef.get() == null) {
            rootView = inflater.inflate(R.layout.fragment_settlement, null);
            rootViewRef = new WeakReference<View>(rootView);
            unbinder = ButterKnife.bind(this, rootView);
            initView();
        } else {
            ViewGroup parent = (ViewGroup) rootViewRef.get().getParent();
            if (parent != null) {
                parent.removeView(rootViewRef.get());
            }
        }
        return rootViewRef.get();
    }

    @Override
    public void onDestroy() {
        // Unbinding nulls the bound view fields. Any pending list request is then cancelled by its
        // URL before the list is released.
        if (null != unbinder) {
            unbinder.unbind();
            unbinder = null;
        }

        HttpManager.getInstance().cancelRequest(ApiUrls.SETTLEMENT_LIST_URL);
        if (null != settlementList) {
            settlementList.clear();
            settlementList = null;
        }
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.isVisibleToUser = isVisibleToUser;
    }
}
