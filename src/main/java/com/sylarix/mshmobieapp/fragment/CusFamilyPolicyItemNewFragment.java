/*
 * Shows one tab of a family's insurance-policy list: it builds a filtered, sorted and paged query,
 * posts it through HttpManager and renders each page in a RecyclerView under a SmartRefreshLayout.
 * The host must be CusFamilyPolicyNewActivity, which supplies familyNo, cusNoList, searchType and
 * its own pageType, and which receives this fragment's Handler so it can push search, filter and
 * sort changes. Every reload goes through the refresh layout: autoRefresh fires onRefresh, which
 * resets pageNo to 1 and calls loadPolicyList, while load-more calls loadPolicyList with the page
 * number already advanced. The response callback keeps pageNo, totalSize and contList in step and
 * hands contList to PolicyAdapter through updateAdapter.
 */
package com.sylarix.mshmobieapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.sylarix.mshmobieapp.activity.CusFamilyPolicyNewActivity;
import com.sylarix.mshmobieapp.adapter.PolicyAdapter;
import com.sylarix.mshmobieapp.base.BaseFragment;
import com.sylarix.mshmobieapp.bean.CusFamilyPolicyResponseBean;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.utils.AppUtils;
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

/**
 * 保单列表
 */
public class CusFamilyPolicyItemNewFragment extends BaseFragment {

    /**
     * Shows the policy count as rich text with the number in orange; setupViews sets it to 0 and
     * only a response carrying paging info changes it.
     */
    @BindView(R.id.tv_policy_num)
    TextView tvPolicyNum;
    @BindView(R.id.recyclerView_cus)
    RecyclerView recyclerViewCus;

    /**
     * Empty-state panel; it is shown only when page 1 comes back with no policies and hidden again
     * before each reset reload.
     */
    @BindView(R.id.ll_cus_no_data)
    LinearLayout llCusNoData;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Risk-type chip strip, made visible in setupViews only when pageType is 0.
     */
    @BindView(R.id.hsllv_policy_filter)
    HorizontalScrollView hsllvPolicyFilter;
    /**
     * The "all" chip; tvType1 to tvType6 below map to riskType values "1" to "6" in onViewClicked.
     */
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_type_1)
    TextView tvType1;
    @BindView(R.id.tv_type_2)
    TextView tvType2;
    @BindView(R.id.tv_type_3)
    TextView tvType3;
    @BindView(R.id.tv_type_4)
    TextView tvType4;
    @BindView(R.id.tv_type_5)
    TextView tvType5;
    @BindView(R.id.tv_type_6)
    TextView tvType6;

    /**
     * Number of the page the next request asks for, starting at 1; it is advanced only after a
     * non-empty page arrives, so a load-more request always fetches the page after the last one
     * shown.
     */
    private int pageNo = 1;
    /**
     * Upper bound for pageNo, taken from the paging info in a response; paging stops once pageNo
     * reaches it.
     */
    private int totalSize = 1;

    /**
     * Accumulates the policies of every page loaded since the last page-1 reload; updateAdapter
     * passes this same list to the adapter.
     */
    private List<CusFamilyPolicyResponseBean.ResponseBodyBean.DataBean.ContData> contList;
    private PolicyAdapter adapter;
    private LinearLayoutManager layoutManager;

    /**
     * Tab kind from the "args_page" argument: 0 sends the history flag "1" and armed flag "0" and
     * shows risk-type chips, any other value sends the flags reversed and hides them.
     */
    private int pageType = 0;//记录当前页面类型

    /**
     * Together with isVisibleToUser this gates onActivityResult, so only the created tab the user
     * currently sees reloads on a result.
     */
    protected boolean isCreated = false;
    private boolean isVisibleToUser = false;

    //条件筛选相关变量值
    private boolean allTypeSelected = false;
    /**
     * At most one of these flags is true at a time, because each chip click clears the others.
     */
    private boolean type1Selected = false;
    private boolean type2Selected = false;
    private boolean type3Selected = false;
    private boolean type4Selected = false;
    private boolean type5Selected = false;
    private boolean type6Selected = false;
    /**
     * Risk-type filter sent as "risktype"; empty means no risk-type filter, "1" to "6" come from
     * the chips.
     */
    private String riskType = "";
    /**
     * Keyword pushed by the host's search message; how it is sent depends on the host's
     * searchType.
     */
    private String searchKeyword = "";
    private String policyState = "";//保单状态
    private String premiumMin = "";//保费开始
    private String premiumMax = "";//保费结束
    private String coverageMin = "";//保额开始
    private String coverageMax = "";//保额结束
    private String startDate = "";//开始时间
    private String endDate = "";//结束时间
    /**
     * Sent as the "endDate" filter only when pageType is 0; the other tab always sends an empty
     * string.
     */
    private String overDateType = "";
    private String policyType = "";//保单分类
    /**
     * Sent as "contSort" when non-empty; defaults to "D" and is replaced by the second character
     * of a sort message.
     */
    private String sortField = "D";
    private String sortValue = "";

    /**
     * Copied from the host's pageType on every loadPolicyList call; the value "baodanchaxun"
     * switches to the POLICY_LIST_PA endpoint.
     */
    private String queryType;//保单查询入口
    /**
     * Weakly held inflated view so onCreateView can hand back the same view and keep list, filters
     * and scroll state instead of rebuilding them.
     */
    protected WeakReference<View> cachedViewRef;
    private View rootView;
    Unbinder unbinder;

    /**
     * Relies on arguments set by newInstance; a fragment created without them has no "args_page"
     * bundle to read.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageType = getArguments().getInt("args_page");

        isCreated = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates and binds only when no cached view survives, so setupViews and its listener and
        // handler wiring run once per inflated view.
        if (cachedViewRef == null || cachedViewRef.get() == null) {
            rootView = inflater.inflate(R.layout.fragment_cus_family_policy_item_new, null);
            cachedViewRef = new WeakReference<>(rootView);

            unbinder = ButterKnife.bind(this, rootView);

            setupViews();
        } else {
            // A cached view may still be attached to its previous container, and Android rejects
            // adding a view that already has a parent, so it is detached before being returned.
            ViewGroup parent = (ViewGroup) cachedViewRef.get().getParent();
            if (parent != null) {
                parent.removeView(cachedViewRef.get());
            }
        }
        return cachedViewRef.get();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 7 from a launched screen triggers a reload only in the created tab that is
        // visible, so the hidden tab does not send a duplicate request.
        if (isCreated && isVisibleToUser && resultCode == 7) {
            showProgressDialog("", null);
            // Scrolls to the top first because the reload replaces the list starting from page 1.
            layoutManager.scrollToPositionWithOffset(0, 0);
            pageNo = 1;
            llCusNoData.setVisibility(View.GONE);
            // Passes false, so no requestType is added even on the "baodanchaxun" entry.
            loadPolicyList(false);
        }
    }

    @Override
    public void onDestroy() {
        // Unbinds the ButterKnife views once; nulling the binder keeps a second unbind from
        // happening.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        //cancel server connect.
        HttpManager.getInstance().cancelRequest(ApiUrls.POLICY_LIST_PA);
        // loadPolicyList passes its chosen URL as the last sendRequest argument, and either
        // endpoint may have been used, so requests are cancelled under both URLs.
        HttpManager.getInstance().cancelRequest(ApiUrls.POLICY_LIST);

        // If a page-1 response still arrives after this, onSuccess creates a fresh list because
        // contList is null.
        if (contList != null) {
            contList.clear();
            contList = null;
        }

        super.onDestroy();
    }

    /**
     * 查询保单列表
     *
     * @param showLoading 为true时，保单查询入口下附加requestType参数
     */
    private void loadPolicyList(boolean showLoading) {
        //封装请求参数到Map中
        Map<String, Object> params = new HashMap<>();
        // Agent code comes from preferences and falls back to an empty string when absent.
        params.put("agentCode", PrefUtils.getString2(getActivity(), "user_agent_code", ""));
        // These casts make the fragment depend on CusFamilyPolicyNewActivity as its host; familyNo
        // and cusNoList are sent unchanged.
        params.put("familyNo", ((CusFamilyPolicyNewActivity) getActivity()).familyNo);
        params.put("cusNoList", ((CusFamilyPolicyNewActivity) getActivity()).cusNoList);

        // The two flags are always opposite: pageType 0 gives history "1" and armed "0", any other
        // tab gives history "0" and armed "1".
        if (pageType == 0) {
            params.put("isHistoryContFlag", "1");
            params.put("isArmedContFlag", "0");
        } else {
            params.put("isHistoryContFlag", "0");
            params.put("isArmedContFlag", "1");
        }

        //保单筛选条件
        Map<String, Object> policyFilter = new HashMap<>();
        // Premium, coverage and effective-date ranges are sent as nested min/max maps even when
        // their values are empty strings or null.
        policyFilter.put("risktype", riskType);
        Map<String, String> premFilter = new HashMap<>();
        premFilter.put("minPrem", premiumMin);
        premFilter.put("maxPrem", premiumMax);
        policyFilter.put("premFilter", premFilter);
        Map<String, String> amntFilter = new HashMap<>();
        amntFilter.put("minAmnt", coverageMin);
        amntFilter.put("maxAmnt", coverageMax);
        policyFilter.put("amntFilter", amntFilter);
        Map<String, String> cvalidateFilter = new HashMap<>();
        cvalidateFilter.put("minCvalidate", startDate);
        cvalidateFilter.put("maxCvalidate", endDate);
        policyFilter.put("cvalidateFilter", cvalidateFilter);
        // A comma list becomes a string array, for example "1,3" gives ["1","3"]; empty or null
        // sends null.
        policyFilter.put("contClassification", TextUtils.isEmpty(policyType) ? null : policyType.split(","));
        // The same policyState value is sent under "contState" for pageType 0 and under
        // "armedState" for the other tab.
        if (pageType == 0) {
            policyFilter.put("contState", TextUtils.isEmpty(policyState) ? null : policyState.split(","));
            policyFilter.put("endDate", overDateType);
        } else {
            policyFilter.put("armedState", TextUtils.isEmpty(policyState) ? null : policyState.split(","));
            policyFilter.put("endDate", "");
        }

        params.put("contListFilter", policyFilter);

        // Sort keys are left out of the request entirely when empty rather than sent as empty
        // strings.
        if (!TextUtils.isEmpty(sortField)) {
            params.put("contSort", sortField);
        }

        if (!TextUtils.isEmpty(sortValue)) {
            params.put("sortValue", sortValue);
        }

        Map<String, String> contListSearch = new HashMap<>();
        // searchType 0 searches product name, 1 contract number, and 2 phone number when the
        // keyword passes AppUtils.isPhoneNumber or customer name otherwise; any other value sends
        // an empty search map.
        if (((CusFamilyPolicyNewActivity) getActivity()).searchType == 0) {
            contListSearch.put("productNameSearch", searchKeyword);
        } else if (((CusFamilyPolicyNewActivity) getActivity()).searchType == 1) {
            contListSearch.put("contNoSearch", searchKeyword);
        } else if (((CusFamilyPolicyNewActivity) getActivity()).searchType == 2) {
            if (AppUtils.isPhoneNumber(searchKeyword)) {
                contListSearch.put("phoneSearch", searchKeyword);
            } else {
                contListSearch.put("customerNameSearch", searchKeyword);
            }
        }
        params.put("contListSearch", contListSearch);

        Map<String, String> pagingInfo = new HashMap<>();
        // Page size is fixed at 10 and the page is always pageNo, so a load-more after page 1 asks
        // for page 2.
        pagingInfo.put("page", String.valueOf(pageNo));
        pagingInfo.put("pageSize", "10");
        params.put("pagingInfo", pagingInfo);

        //默认请求保单查询接口
        String apiUrl = ApiUrls.POLICY_LIST;

        // Assigns queryType here as a side effect; onRefresh and updateAdapter read it only after
        // this has run at least once.
        if (!TextUtils.isEmpty(queryType = ((CusFamilyPolicyNewActivity) getActivity()).pageType)
                && TextUtils.equals("baodanchaxun", queryType)){
            //保单查询入口
            apiUrl = ApiUrls.POLICY_LIST_PA;

            // Only the extra call that onRefresh makes with showLoading true adds requestType "1";
            // all other calls omit it.
            if (showLoading) {
                params.put("requestType", "1");
            }
        }

        // The callback updates this fragment's views, so every view access below is null-checked
        // for the case where the view is gone when the response arrives.
        HttpManager.getInstance().sendRequest(apiUrl, params, null, new ResponseCallback<CusFamilyPolicyResponseBean>() {
            @Override
            public void onFailure(String error) {
                LogUtils.log("onFailure");
                // The progress dialog is dismissed on every outcome because onActivityResult may
                // have shown it.
                dismissProgressDialogIfAttached();
                if (getActivity() != null && !getActivity().isDestroyed()) {
                    ToastUtils.showWarnToast(error, Toast.LENGTH_SHORT);
                }

                // Ends whichever gesture is still running so the header or footer does not spin
                // forever after a failed request.
                if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.finishRefresh();
                }
                if (mRefreshLayout != null && mRefreshLayout.isLoading()) {
                    mRefreshLayout.finishLoadMore();
                }
                // A failed first page disables load-more so the user cannot page past a list that
                // never loaded.
                if (mRefreshLayout != null && pageNo == 1) {
                    mRefreshLayout.setEnableLoadMore(false);
                }
            }

            @Override
            public void onSuccess(CusFamilyPolicyResponseBean response) {
                LogUtils.log("onSuccess");
                dismissProgressDialogIfAttached();

                // The refresh indicator belongs to page 1 and the load-more indicator to later
                // pages, so only the matching one is finished.
                if (pageNo == 1) {
                    if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.finishRefresh();
                    }
                } else {
                    if (mRefreshLayout != null && mRefreshLayout.isLoading()) {
                        mRefreshLayout.finishLoadMore();
                    }
                }

                // Any missing layer of the response or its status ends handling silently, with no
                // toast and no list change.
                if (response == null) {
                    return;
                }
                if (response.getResponseBody() == null) {
                    return;
                }
                CusFamilyPolicyResponseBean.ResponseBodyBean responseBodyBean = response.getResponseBody();
                if (responseBodyBean == null) {
                    return;
                }
                if (responseBodyBean.getStatus() == null) {
                    return;
                }
                // Status "01" is handled as data; "02" and "03" only show the server message, or a
                // generic service-error text when it is empty; any other code is ignored.
                if ("01".equals(responseBodyBean.getStatus().getStatusCode())) {
                    if (responseBodyBean.getData() != null) {
                        // A response carrying paging info only updates the count text and
                        // totalSize and then returns, so its policy list, if any, is not added.
                        if (responseBodyBean.getData().getPagingInfo() != null) {//分页信息
                            //页面显示保单总数
                            tvPolicyNum.setText(Html.fromHtml("共计<font color='#fc4f05'>" + response.getResponseBody().getData().getPagingInfo().getTotalSize() + "</font>份保单"));
                            totalSize = responseBodyBean.getData().getPagingInfo().getTotalSize();

                            return;
                        }

                        // Page 1 replaces the accumulated list instead of appending, which is what
                        // makes refresh, search, filter and sort start over.
                        if (pageNo == 1) {
                            if (contList == null) {
                                contList = new ArrayList<>();
                            } else {
                                contList.clear();
                            }
                        }

                        // A non-empty page hides the empty panel, re-enables load-more and appends
                        // its policies before the adapter is refreshed.
                        if (responseBodyBean.getData().getContDataList() != null && responseBodyBean.getData().getContDataList().size() > 0) {
                            if (llCusNoData != null) {
                                llCusNoData.setVisibility(View.GONE);
                            }
                            if (mRefreshLayout != null) {
                                mRefreshLayout.setEnableLoadMore(true);
                            }

                            if (contList != null) {
                                contList.addAll(responseBodyBean.getData().getContDataList());
                            }
                            updateAdapter();

                            // Example: with totalSize 3, a page-1 success moves pageNo to 2, page
                            // 2 moves it to 3, and page 3 marks no more data instead of advancing.
                            if (pageNo < totalSize) {
                                pageNo++;
                                if (mRefreshLayout != null) {
                                    mRefreshLayout.setNoMoreData(false);
                                }
                            } else {
                                if (mRefreshLayout != null) {
                                    mRefreshLayout.setNoMoreData(true);
                                }
                            }
                        } else {
                            // An empty first page clears the visible list and shows the empty
                            // panel; an empty later page only stops load-more.
                            if (pageNo == 1) {
                                updateAdapter();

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
                        // Null data on page 1 is treated like an empty first page; null data on
                        // later pages changes nothing.
                        if (pageNo == 1) {
                            if (contList != null) {
                                contList.clear();
                            }

                            updateAdapter();

                            if (mRefreshLayout != null) {
                                mRefreshLayout.setEnableLoadMore(false);
                            }
                            if (llCusNoData != null) {
                                llCusNoData.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else if ("02".equals(responseBodyBean.getStatus().getStatusCode())) {
                    // Toasts are skipped when the host activity is gone, since there is no window
                    // to show them in.
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        if (!TextUtils.isEmpty(responseBodyBean.getStatus().getStatusMessage())) {
                            ToastUtils.showWarnToast(responseBodyBean.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                        } else {
                            ToastUtils.showWarnToast("接口服务异常", Toast.LENGTH_SHORT);
                        }
                    }
                } else if ("03".equals(responseBodyBean.getStatus().getStatusCode())) {
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        if (!TextUtils.isEmpty(responseBodyBean.getStatus().getStatusMessage())) {
                            ToastUtils.showWarnToast(responseBodyBean.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                        } else {
                            ToastUtils.showWarnToast("接口服务异常", Toast.LENGTH_SHORT);
                        }
                    }
                }
            }
        }, apiUrl);
    }


    /**
     * Clears only the keyword and risk type; the filter and sort values from handler messages stay
     * as they were.
     */
    private void setupViews() {
        //清除保单筛选缓存
        searchKeyword = "";
        riskType = "";
        // The "all" chip is drawn selected while allTypeSelected starts false, so the first tap on
        // it keeps it highlighted and only then sets the flag.
        if (pageType == 0) {//默认选择全部保单筛选
            allTypeSelected = false;
            type1Selected = false;
            type2Selected = false;
            type3Selected = false;
            type4Selected = false;
            type5Selected = false;
            type6Selected = false;
            hsllvPolicyFilter.setVisibility(View.VISIBLE);

            tvType.setTextColor(getResources().getColor(R.color.fffc4f05));
            tvType.setBackgroundResource(R.drawable.shape_corners_family_policy_type_selected);
            tvType1.setTextColor(getResources().getColor(R.color.ff999999));
            tvType1.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
            tvType2.setTextColor(getResources().getColor(R.color.ff999999));
            tvType2.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
            tvType3.setTextColor(getResources().getColor(R.color.ff999999));
            tvType3.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
            tvType4.setTextColor(getResources().getColor(R.color.ff999999));
            tvType4.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
            tvType5.setTextColor(getResources().getColor(R.color.ff999999));
            tvType5.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
            tvType6.setTextColor(getResources().getColor(R.color.ff999999));
            tvType6.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);

        } else {
            //隐藏险种筛选
            hsllvPolicyFilter.setVisibility(View.GONE);
        }

        //保单数量显示为富文本
        tvPolicyNum.setText(Html.fromHtml("共计<font color='#fc4f05'>0</font>份保单"));
        // Starts with the empty panel hidden so it cannot show before the first response.
        llCusNoData.setVisibility(View.GONE);

        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewCus.setLayoutManager(layoutManager);

        // Load-more starts enabled and is later switched by each response: off on an empty or
        // failed first page, on again when items arrive.
        mRefreshLayout.setEnableLoadMore(true);

        CustomRefreshHeader header = new CustomRefreshHeader(getActivity());
        header.setHeaderColor(R.color.ffefefef);
        mRefreshLayout.setRefreshHeader(header);//下拉刷新头部
        // Pull-to-refresh and every autoRefresh call arrive here, making this the single entry for
        // page-1 reloads.
        mRefreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                llCusNoData.setVisibility(View.GONE);//hide no_data view

                // pageNo must be reset before loading, otherwise the request would ask for the
                // page after the last one shown.
                pageNo = 1;
                loadPolicyList(false);
                // The check follows the first call because that call assigns queryType; on the
                // "baodanchaxun" entry a second request with requestType "1" is sent for the same
                // page.
                if (!TextUtils.isEmpty(queryType) && TextUtils.equals("baodanchaxun", queryType)){
                    loadPolicyList(true);
                }
            }
        });

        // A finish duration of 0 hides the footer as soon as a page has loaded.
        ClassicsFooter footer = new ClassicsFooter(getActivity());
        footer.setFinishDuration(0);
        mRefreshLayout.setRefreshFooter(footer);
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                // Uses the pageNo already advanced by the previous success, so no increment
                // happens here.
                loadPolicyList(false);
            }
        });
        // Triggers the first load after a 20 ms delay through onRefresh instead of calling
        // loadPolicyList directly.
        mRefreshLayout.autoRefresh(20);

        //筛选、搜索、排序值变化处理
        final Handler handler = new Handler() {
            // Receives changes from the host activity: what 0 is a search keyword, 1 a filter map,
            // 2 a sort string; each resets pageNo and reloads through autoRefresh.
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {//搜索
                    pageNo = 1;
                    searchKeyword = (String) msg.obj;
                    mRefreshLayout.autoRefresh(50);
                } else if (msg.what == 1) {//筛选
                    pageNo = 1;
                    // Keys missing from the map become null and are sent as null in the request;
                    // policyState and policyType null are treated as empty.
                    Map<String, String> policyFilterValues = (Map<String, String>) msg.obj;
                    policyState = policyFilterValues.get("policyState");
                    premiumMin = policyFilterValues.get("premiumMin");
                    premiumMax = policyFilterValues.get("premiumMax");
                    coverageMin = policyFilterValues.get("coverageMin");
                    coverageMax = policyFilterValues.get("coverageMax");
                    startDate = policyFilterValues.get("startDate");
                    endDate = policyFilterValues.get("endDate");
                    overDateType = policyFilterValues.get("overDateType");
                    policyType = policyFilterValues.get("policyType");

                    mRefreshLayout.autoRefresh(50);
                } else if (msg.what == 2) {//排序
                    pageNo = 1;
                    // The string needs at least two characters: the first becomes sortValue and
                    // the second sortField, so "AB" gives sortValue "A" and sortField "B".
                    String sortValuesObj = (String) msg.obj;
                    sortValue = sortValuesObj.substring(0, 1);
                    sortField = sortValuesObj.substring(1, 2);

                    mRefreshLayout.autoRefresh(50);
                }
            }
        };
        // Registers the handler in the host slot for this tab, zTabHandler for pageType 0 and
        // qTabHandler otherwise, so the host can address each tab separately.
        if (pageType == 0) {
            ((CusFamilyPolicyNewActivity) getActivity()).zTabHandler = handler;
        } else {
            ((CusFamilyPolicyNewActivity) getActivity()).qTabHandler = handler;
        }
    }

    /**
     * Stores pageType under "args_page", which onCreate reads; creating the fragment this way is
     * what gives onCreate its arguments.
     */
    public static Fragment newInstance(int pageType) {
        Bundle args = new Bundle();
        args.putInt("args_page", pageType);

        Fragment fragment = new CusFamilyPolicyItemNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the adapter on first use and attaches it once; later calls hand it the current
     * contList and redraw every row.
     */
    private void updateAdapter() {
        if (adapter == null) {
            // queryType is captured when the adapter is created, so it reflects the value from the
            // first loadPolicyList call.
            adapter = new PolicyAdapter(getActivity(), contList, pageType, queryType);
            adapter.setOnPolicyClickListener(new PolicyAdapter.OnPolicyClickListener() {
                @Override
                public void onPolicyClick(CusFamilyPolicyResponseBean.ResponseBodyBean.DataBean.ContData policy) {
                    // The detail URL carries the tapped policy's fields; contState prefers the
                    // detail state when non-empty, and bussinessType is "2" for pageType 0, "3"
                    // otherwise.
                    String url = AppUtils.getUrl("policyDet");
                    url = url + "&contNo=" + policy.getContNo() +
                            "&contClassification=" + policy.getContClassification() +
                            "&contState="
                            + (TextUtils.isEmpty(policy.getContDetailState()) ? policy.getContState() : policy.getContDetailState()) +
                            "&armedState=" + policy.getArmedState() +
                            "&bussinessType=" + ((pageType == 0) ? "2" : "3") +
                            "&prem=" + policy.getPrem();
                    // Opens the policy detail page in an in-app web view with an empty title.
                    AppUtils.openWebView(getActivity(), "", url, true);
                }
            });
            // The adapter is built even without a RecyclerView, so the next call can reach it
            // through the setData branch.
            if (recyclerViewCus != null) {
                recyclerViewCus.setAdapter(adapter);
            }
        } else {
            adapter.setData(contList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Makes the chips behave as single-choice with deselect: tapping a chip selects it and clears
     * the others, tapping the selected chip clears it too.
     */
    @OnClick({R.id.tv_type, R.id.tv_type_1, R.id.tv_type_2, R.id.tv_type_3, R.id.tv_type_4, R.id.tv_type_5, R.id.tv_type_6})
    public void onViewClicked(View view) {
        // Reset before the switch, so any branch that does not set a value, including deselecting
        // a chip or tapping "all", leaves no risk-type filter.
        riskType = "";

        switch (view.getId()) {
            case R.id.tv_type://全部保单
                // The "all" chip only toggles its own highlight; it never sets riskType, so either
                // state sends an empty risk type.
                if (allTypeSelected) {
                    allTypeSelected = false;
                    tvType.setTextColor(getResources().getColor(R.color.ff999999));
                    tvType.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                } else {
                    allTypeSelected = true;
                    tvType.setTextColor(getResources().getColor(R.color.fffc4f05));
                    tvType.setBackgroundResource(R.drawable.shape_corners_family_policy_type_selected);
                }
                type1Selected = false;
                tvType1.setTextColor(getResources().getColor(R.color.ff999999));
                tvType1.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                type2Selected = false;
                tvType2.setTextColor(getResources().getColor(R.color.ff999999));
                tvType2.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                type3Selected = false;
                tvType3.setTextColor(getResources().getColor(R.color.ff999999));
                tvType3.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                type4Selected = false;
                tvType4.setTextColor(getResources().getColor(R.color.ff999999));
                tvType4.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                type5Selected = false;
                tvType5.setTextColor(getResources().getColor(R.color.ff999999));
                tvType5.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                type6Selected = false;
                tvType6.setTextColor(getResources().getColor(R.color.ff999999));
                tvType6.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                break;
            case R.id.tv_type_1:
                // Example: tapping tvType1 when unselected sets riskType to "1"; tapping it again
                // deselects it and leaves riskType empty.
                if (type1Selected) {
                    type1Selected = false;
                    tvType1.setTextColor(getResources().getColor(R.color.ff999999));
                    tvType1.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                } else {
                    riskType = "1";
                    type1Selected = true;
                    tvType1.setTextColor(getResources().getColor(R.color.fffc4f05));
                    tvType1.setBackgroundResource(R.drawable.shape_corners_family_policy_type_selected);
                }
                // Every specific chip click also unselects "all" so that at most one chip appears
                // selected.
                allTypeSelected = false;
                tvType.setTextColor(getResources().getColor(R.color.ff999999));
                tvType.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);

                type2Selected = false;
                tvType2.setTextColor(getResources().getColor(R.color.ff999999));
                tvType2.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                type3Selected = false;
                tvType3.setTextColor(getResources().getColor(R.color.ff999999));
                tvType3.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                type4Selected = false;
                tvType4.setTextColor(getResources().getColor(R.color.ff999999));
                tvType4.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                type5Selected = false;
                tvType5.setTextColor(getResources().getColor(R.color.ff999999));
                tvType5.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                type6Selected = false;
                tvType6.setTextColor(getResources().getColor(R.color.ff999999));
                tvType6.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                break;
            case R.id.tv_type_2:
                if (type2Selected) {
                    type2Selected = false;
                    tvType2.setTextColor(getResources().getColor(R.color.ff999999));
                    tvType2.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                } else {
                    riskType = "2";
                    type2Selected = true;
                    tvType2.setTextColor(getResources().getColor(R.color.fffc4f05));
                    tvType2.setBackgroundResource(R.drawable.shape_corners_family_policy_type_selected);
                }
                allTypeSelected = false;
                tvType.setTextColor(getResources().getColor(R.color.ff999999));
                tvType.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);

                type1Selected = false;
                tvType1.setTextColor(getResources().getColor(R.color.ff999999));
                tvType1.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                type3Selected = false;
                tvType3.setTextColor(getResources().getColor(R.color.ff999999));
                tvType3.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                type4Selected = false;
                tvType4.setTextColor(getResources().getColor(R.color.ff999999));
                tvType4.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                type5Selected = false;
                tvType5.setTextColor(getResources().getColor(R.color.ff999999));
                tvType5.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                type6Selected = false;
                tvType6.setTextColor(getResources().getColor(R.color.ff999999));
                tvType6.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                break;
            case R.id.tv_type_3:
                if (type3Selected) {
                    type3Selected = false;
                    tvType3.setTextColor(getResources().getColor(R.color.ff999999));
                    tvType3.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                } else {
                    riskType = "3";
                    type3Selected = true;
                    tvType3.setTextColor(getResources().getColor(R.color.fffc4f05));
                    tvType3.setBackgroundResource(R.drawable.shape_corners_family_policy_type_selected);
                }
                allTypeSelected = false;
                tvType.setTextColor(getResources().getColor(R.color.ff999999));
                tvType.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);

                type1Selected = false;
                tvType1.setTextColor(getResources().getColor(R.color.ff999999));
                tvType1.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                type2Selected = false;
                tvType2.setTextColor(getResources().getColor(R.color.ff999999));
                tvType2.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                type4Selected = false;
                tvType4.setTextColor(getResources().getColor(R.color.ff999999));
                tvType4.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                type5Selected = false;
                tvType5.setTextColor(getResources().getColor(R.color.ff999999));
                tvType5.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                type6Selected = false;
                tvType6.setTextColor(getResources().getColor(R.color.ff999999));
                tvType6.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                break;
            case R.id.tv_type_4:
                if (type4Selected) {
                    type4Selected = false;
                    tvType4.setTextColor(getResources().getColor(R.color.ff999999));
                    tvType4.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                } else {
                    riskType = "4";
                    type4Selected = true;
                    tvType4.setTextColor(getResources().getColor(R.color.fffc4f05));
                    tvType4.setBackgroundResource(R.drawable.shape_corners_family_policy_type_selected);
                }
                allTypeSelected = false;
                tvType.setTextColor(getResources().getColor(R.color.ff999999));
                tvType.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);

                type1Selected = false;
                tvType1.setTextColor(getResources().getColor(R.color.ff999999));
                tvType1.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                type2Selected = false;
                tvType2.setTextColor(getResources().getColor(R.color.ff999999));
                tvType2.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                type3Selected = false;
                tvType3.setTextColor(getResources().getColor(R.color.ff999999));
                tvType3.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                type5Selected = false;
                tvType5.setTextColor(getResources().getColor(R.color.ff999999));
                tvType5.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                type6Selected = false;
                tvType6.setTextColor(getResources().getColor(R.color.ff999999));
                tvType6.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                break;
            case R.id.tv_type_5:
                if (type5Selected) {
                    type5Selected = false;
                    tvType5.setTextColor(getResources().getColor(R.color.ff999999));
                    tvType5.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                } else {
                    riskType = "5";
                    type5Selected = true;
                    tvType5.setTextColor(getResources().getColor(R.color.fffc4f05));
                    tvType5.setBackgroundResource(R.drawable.shape_corners_family_policy_type_selected);
                }
                allTypeSelected = false;
                tvType.setTextColor(getResources().getColor(R.color.ff999999));
                tvType.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);

                type1Selected = false;
                tvType1.setTextColor(getResources().getColor(R.color.ff999999));
                tvType1.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                type2Selected = false;
                tvType2.setTextColor(getResources().getColor(R.color.ff999999));
                tvType2.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                type3Selected = false;
                tvType3.setTextColor(getResources().getColor(R.color.ff999999));
                tvType3.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                type4Selected = false;
                tvType4.setTextColor(getResources().getColor(R.color.ff999999));
                tvType4.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                type6Selected = false;
                tvType6.setTextColor(getResources().getColor(R.color.ff999999));
                tvType6.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                break;
            case R.id.tv_type_6:
                if (type6Selected) {
                    type6Selected = false;
                    tvType6.setTextColor(getResources().getColor(R.color.ff999999));
                    tvType6.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                } else {
                    riskType = "6";
                    type6Selected = true;
                    tvType6.setTextColor(getResources().getColor(R.color.fffc4f05));
                    tvType6.setBackgroundResource(R.drawable.shape_corners_family_policy_type_selected);
                }
                allTypeSelected = false;
                tvType.setTextColor(getResources().getColor(R.color.ff999999));
                tvType.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);

                type1Selected = false;
                tvType1.setTextColor(getResources().getColor(R.color.ff999999));
                tvType1.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                type2Selected = false;
                tvType2.setTextColor(getResources().getColor(R.color.ff999999));
                tvType2.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                type3Selected = false;
                tvType3.setTextColor(getResources().getColor(R.color.ff999999));
                tvType3.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                type4Selected = false;
                tvType4.setTextColor(getResources().getColor(R.color.ff999999));
                tvType4.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                type5Selected = false;
                tvType5.setTextColor(getResources().getColor(R.color.ff999999));
                tvType5.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                break;
        }
        // Every click, including a deselect, reloads from page 1 through onRefresh after a 20 ms
        // delay.
        mRefreshLayout.autoRefresh(20);
    }

    /**
     * Only records visibility for the onActivityResult check; nothing else here reads it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.isVisibleToUser = isVisibleToUser;
    }

}
