/*
 * Shows an agent's policies, policy cards or family groups in one pull-to-refresh RecyclerView,
 * choosing the endpoint, request body, adapter and sort menu from the policyTheme string.
 * onCreateView inflates the layout once and calls initRefreshLayout, which sets default ordering
 * and wires refresh and load-more to loadData. loadData dispatches by theme to one of five
 * loaders; each posts a request through HttpManager and, on success, appends a page to its list
 * and calls a matching show method that creates or updates an adapter. The filter dialog, the sort
 * popups and the search Handler only change shared fields and call autoRefresh, whose onRefresh
 * resets pageIndex to 1 before loading. The code casts the host activity to CusEventRemindActivity
 * to read searchType, call switchTab and install its search Handler.
 */
package com.sylarix.mshmobieapp.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.activity.CusEventRemindActivity;
import com.sylarix.mshmobieapp.adapter.CusManageAdapter;
import com.sylarix.mshmobieapp.adapter.CusManageAdapter2;
import com.sylarix.mshmobieapp.adapter.FamilyCardAdapter;
import com.sylarix.mshmobieapp.adapter.PolicySortAdapter;
import com.sylarix.mshmobieapp.adapter.RenewalChargeAdapter;
import com.sylarix.mshmobieapp.base.BaseFragment;
import com.sylarix.mshmobieapp.bean.PolicyItemResponseBean;
import com.sylarix.mshmobieapp.bean.PolicyTextCommonResponseBean;
import com.sylarix.mshmobieapp.bean.RenewaCallResponseBean;
import com.sylarix.mshmobieapp.bean.RenewalChargeRemindResponseBean;
import com.sylarix.mshmobieapp.bean.ResponsePolicyCardBean;
import com.sylarix.mshmobieapp.bean.ResponsePolicySortBean;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.view.CustomRefreshHeader;
import com.sylarix.mshmobieapp.view.PolicyFilterDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds all list, filter, sort and paging state for every theme in one instance, so changing
 * policyTheme changes which fields the next request reads. Each theme has its own list and
 * adapter, but they share one RecyclerView, one refresh layout, one pageIndex and one totalCount.
 */
public class PolicyManageFragment extends BaseFragment {
    /**
     * Shows totalCount, filled either by a separate count request (cont list and family themes) or
     * from the pagingInfo of every page response (policy, text and card themes).
     */
    @BindView(R.id.tvPolicyNum)
    TextView tvPolicyNum;
    /**
     * Label of the sort option currently in effect; the filter confirm handler and each popup
     * option overwrite it so it matches the order fields sent with the next request.
     */
    @BindView(R.id.tv_filter_type)
    TextView tvFilterType;
    /**
     * Arrow next to the sort label: the popups swap it to the orange up arrow while open and back
     * to the grey down arrow on dismiss or selection.
     */
    @BindView(R.id.iv_filter_type)
    ImageView ivFilterType;
    /**
     * Empty-state view, made visible only when page 1 comes back with no rows and hidden again on
     * every refresh and on any non-empty page.
     */
    @BindView(R.id.ll_event_no_data)
    LinearLayout llEventNoData;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroy, which also sets it
     * to null so a second release is skipped.
     */
    Unbinder unbinder;
    @BindView(R.id.layout_rank_filter)
    LinearLayout llRankFilter;
    /**
     * Strong reference to the inflated layout; it keeps the view reachable through rootViewRef so
     * onCreateView can hand back the same view instead of inflating again.
     */
    private View rootView;
    protected WeakReference<View> rootViewRef;
    /**
     * Anchor view below which every sort popup drops down.
     */
    @BindView(R.id.r_layout_filter)
    RelativeLayout rlayoutFilter;
    /**
     * Drives both pull-to-refresh (page 1) and load-more (later pages); the loaders read
     * isRefreshing and isLoading to finish whichever gesture started the request.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Single RecyclerView shared by all five adapters; whichever show method last calls setAdapter
     * decides which list is on screen.
     */
    @BindView(R.id.recyclerView_event)
    RecyclerView recyclerViewEvent;
    private LinearLayoutManager layoutManager;

    /**
     * Adapters are created lazily by their show method on first data and nulled by the filter
     * confirm handler, so the next show builds a fresh one with the current list and theme.
     */
    private RenewalChargeAdapter contListAdapter;
    private PolicySortAdapter familyAdapter;
    private FamilyCardAdapter cardAdapter;
    private CusManageAdapter policyAdapter;
    private CusManageAdapter2 policyTextAdapter;
    /**
     * Page buffers, one per theme family. A page-1 success creates or clears the list and each
     * non-empty page is appended, so after loading pages 1 and 2 of ten rows each the list holds
     * 20 rows.
     */
    private List<RenewalChargeRemindResponseBean.ResponseBodyBean.DataBean.ContData> contDataList;// 保单列表
    private List<ResponsePolicySortBean.ResponseBodyBean.DataBean.FamilyInfoBean> familyInfoList;
    private List<ResponsePolicyCardBean.ResponseBodyBean.DataBean.FamilyInfoBean> cardFamilyList;
    private List<PolicyItemResponseBean.ResponseBodyBean.DataBean.CusManageinfo> policyItemList;
    private List<PolicyTextCommonResponseBean.ResponseBodyBean.DataBean.CusManageinfo> policyTextList;

    /**
     * Total row count shown in tvPolicyNum; it is not used to decide paging, which relies on page
     * size or totalPages.
     */
    private int totalCount = 0;// 总数
    /**
     * Next page to request. Starts at 1, is reset to 1 by onRefresh and by a successful family
     * operation, and is incremented only after a page that suggests more data, so a failed
     * load-more retries the same page.
     */
    private int pageIndex = 1;// 分页参数（第几页）
    /**
     * Page count reported by the family-sort endpoint; only loadFamilySortData reads it, to decide
     * whether to advance pageIndex.
     */
    private int totalPages = 0;// 多少页

    /**
     * Sent as cusNameSort to the family-sort endpoint; set by showNameSortPopup and reset to "1"
     * when the filter dialog switches to theme "8".
     */
    private String cusNameSort = "1";// 客户名排序，0：降序，1：升序
    /**
     * Sent as "type" by loadPolicyData and, for theme "4", by loadPolicyTextData;
     * show11DateFilterPopup sets it together with sortOrder and the filter dialog may overwrite it
     * with its "type" entry.
     */
    private String typeValue = "0";
    /**
     * Sent as "sort" by the policy, text (non-"2") and card loaders. For theme "4" showSortPopup
     * inverts the mapping, so its first option sends "1" and its second sends "0".
     */
    private String sortOrder = "0";// 排序方向，0：升序，1：降序
    /**
     * payToDateOrder and premOrder are kept mutually exclusive: the loaders build the order map
     * only when exactly one is non-empty, so "a" with "" sends payToDateOrder "a" and premOrder
     * "", while two empty or two set values send an empty map.
     */
    private String payToDateOrder = "";
    private String premOrder = "";
    /**
     * Current search term. The activity's Handler message replaces it; the filter confirm handler
     * clears it; each loader places it under a key chosen from the activity's searchType.
     */
    private String searchText = "";

    // 日期筛选
    private String payToDateFilter = "";
    private String contStateFilter;
    /**
     * argsReady (set in onCreate) and userVisible (set by setUserVisibleHint) together gate
     * onActivityResult, which returns immediately unless both are true.
     */
    protected boolean argsReady = false;
    private boolean userVisible = false;
    /**
     * Bundle key under which newInstance stores the family number and onCreate reads it back.
     */
    public static String argumentKey = "ARGS1";
    /**
     * Built once on the first tap of the filter area and reused, so its confirm listener lives for
     * the fragment's lifetime.
     */
    private PolicyFilterDialog filterDialog = null;
    /**
     * Popup for pay-date and premium ordering; it is built once and never reset, so the
     * theme-dependent row visibility decided at build time stays as first built.
     */
    private PopupWindow planningPopup = null;
    /**
     * Shared by showSortPopup, show11DateFilterPopup and showNameSortPopup: whichever builds it
     * first is reused until the filter confirm handler sets it back to null, after which the next
     * rank tap builds the popup for the new theme.
     */
    private PopupWindow filterPopup = null;
    private String insuranceType;
    /**
     * Filter values copied from the dialog's tag map on confirm. A null or empty value is simply
     * left out of the request, and comma-separated ones such as sex, riskType, contType and
     * familyLevel are sent as split arrays.
     */
    private String sex;

    private String expireDate;
    private String familyLevel;
    private String minAge;
    private String maxAge;
    private String minAmnt;// 最小保额
    private String maxAmnt;// 最大保额
    private String riskType;
    private String contType;
    /**
     * Only read when policyTheme is "2", where it becomes the mainInsuranceType filter array.
     */
    private String mainInsuranceType = "";
    private String label;
    private String expireTime;
    /**
     * stateType and policyType feed the contract-state and classification filters of the cont-list
     * and theme "2" bodies; empty means the filter is sent as null.
     */
    private String stateType = "";
    private String policyType = "";
    /**
     * Selects the loader, endpoint, adapter, sort popup and detail-page business type. An empty or
     * "0" value selects the renewal contract list; values other than "1" to "7" fall through to
     * the family list.
     */
    public String policyTheme = "0";
    /**
     * Family code passed to newInstance; every loader adds it to the request body only when it is
     * non-empty.
     */
    public String familyNumber = "";// 家庭码

    /**
     * Creates the fragment with the family number stored in its arguments; onCreate reads those
     * arguments back.
     */
    public static PolicyManageFragment newInstance(String familyNumber) {
        Bundle args = new Bundle();
        args.putString(argumentKey, familyNumber);
        PolicyManageFragment fragment = new PolicyManageFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Requires arguments set through newInstance: getArguments() is dereferenced directly, so a
     * fragment created without them throws a NullPointerException here.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        familyNumber = getArguments().getString(argumentKey);
        argsReady = true;
    }

    /**
     * Inflates and binds the layout only while no cached view is alive; on later calls it detaches
     * the cached view from its old parent, since Android refuses to add a view that already has a
     * parent. initRefreshLayout, and therefore the first automatic load, runs only on the
     * inflating call.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootViewRef == null || rootViewRef.get() == null) {
            rootView = inflater.inflate(R.layout.fragment_policy_manage, null);
            rootViewRef = new WeakReference<View>(rootView);
            unbinder = ButterKnife.bind(this, rootView);
            initRefreshLayout();
        } else {
            ViewGroup parent = (ViewGroup) rootViewRef.get().getParent();
            if (parent != null) {
                parent.removeView(rootViewRef.get());
            }
        }
        return rootViewRef.get();
    }

    /**
     * Unbinds views, cancels the list requests by their URL tags so no callback arrives for a
     * destroyed fragment, and clears the renewal list before the base class tears down.
     */
    @Override
    public void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        // Uses the same tags that postRequest received as its last argument for each request.
        HttpManager.getInstance().cancelRequest(ApiUrls.RENEWAL_CONT_LIST);
        HttpManager.getInstance().cancelRequest(ApiUrls.POLICY_ITEM_LIST);
        HttpManager.getInstance().cancelRequest(ApiUrls.FAMILY_SORT_LIST);
        HttpManager.getInstance().cancelRequest(ApiUrls.POLICY_CARD_LIST);
        HttpManager.getInstance().cancelRequest(ApiUrls.THEME_FIVE_POLICY_LIST);
        HttpManager.getInstance().cancelRequest(ApiUrls.THEME_SIX_POLICY_LIST);
        HttpManager.getInstance().cancelRequest(ApiUrls.PLAN_POLICY_LIST);
        HttpManager.getInstance().cancelRequest(ApiUrls.AMOUNT_POLICY_LIST);
        HttpManager.getInstance().cancelRequest(ApiUrls.FAMILY_OPERATION);
        // Only the renewal list is released here; the other page buffers and adapters are left to
        // be collected with the fragment.
        if (contDataList != null) {
            contDataList.clear();
            contDataList = null;
        }
        super.onDestroy();
    }

    // 按保单主题加载列表
    private void loadData() {
        if (!TextUtils.isEmpty(policyTheme) && !TextUtils.equals("0", policyTheme)) {
            if (TextUtils.equals("1", policyTheme)) {
                loadCardData();
            } else if (TextUtils.equals("2", policyTheme)) {
                loadPolicyTextData();
            } else if (TextUtils.equals("3", policyTheme)) {
                loadCardData();
            } else if (TextUtils.equals("4", policyTheme)) {
                loadPolicyTextData();
            } else if (TextUtils.equals("5", policyTheme)) {
                loadPolicyTextData();
            } else if (TextUtils.equals("6", policyTheme)) {
                loadPolicyTextData();
            } else if (TextUtils.equals("7", policyTheme)) {
                loadPolicyData();
            } else {
                loadFamilySortData(false);
                if (pageIndex == 1) {
                    loadFamilySortData(true);
                }
            }
        } else {
            loadContList(false);
            if (pageIndex == 1) {
                loadContList(true);
            }
        }
    }


    /**
     * Builds the renewal contract-list body from the filter, order and search fields plus
     * pageIndex and a page size of 10. With isTotalCount true the same body gains requestType "1"
     * and the response only updates the count.
     */
    private void loadContList(boolean isTotalCount) {
        final Map<String, Object> paramMap = new HashMap<>();
        // Agent code saved in preferences; an empty string is sent when none is stored.
        paramMap.put("agentCode", PrefUtils.getString2(getActivity(), "user_agent_code", ""));
        Map<String, Object> contListDataFilter = new HashMap<>();
        contListDataFilter.put("payToDateFilter", TextUtils.isEmpty(payToDateFilter) ? null : payToDateFilter.split(","));
        contListDataFilter.put("contStateFilter", TextUtils.isEmpty(stateType) ? null : stateType.split(","));
        contListDataFilter.put("contClassificationFilter", TextUtils.isEmpty(policyType) ? null : policyType.split(","));
        paramMap.put("contListDataFilter", contListDataFilter);

        Map<String, Object> contListDataOrder = new HashMap<>();
        // Adds an order entry only when exactly one ordering field is set; the other is sent as an
        // empty string so both keys are present.
        if (!TextUtils.isEmpty(payToDateOrder) && TextUtils.isEmpty(premOrder)) {
            contListDataOrder.put("payToDateOrder", payToDateOrder);
            contListDataOrder.put("premOrder", "");
        } else if (!TextUtils.isEmpty(premOrder) && TextUtils.isEmpty(payToDateOrder)) {
            contListDataOrder.put("premOrder", premOrder);
            contListDataOrder.put("payToDateOrder", "");
        }
        paramMap.put("contListDataOrder", contListDataOrder);
        Map<String, Object> contListDataSearch = new HashMap<>();
        // Casts the host activity without checking its type and picks the search key from its
        // searchType: 0 product name, 1 contract number, 2 phone or customer name; any other value
        // leaves the search map empty.
        if (((CusEventRemindActivity) getActivity()).searchType == 0) {
            contListDataSearch.put("productNameSearch", searchText);
        } else if (((CusEventRemindActivity) getActivity()).searchType == 1) {//1为保单号
            contListDataSearch.put("contNoSearch", searchText);
        } else if (((CusEventRemindActivity) getActivity()).searchType == 2) {
            // With searchType 2 a term that passes the mobile-phone check goes under
            // mobilephoneSearch and anything else under customerNameSearch, so digits and names
            // typed in the same box reach different fields.
            if (AppUtils.isMobilePhoneNumber(searchText)) {
                contListDataSearch.put("mobilephoneSearch", searchText);
            } else {
                contListDataSearch.put("customerNameSearch", searchText);
            }
        }
        paramMap.put("contListDataSearch", contListDataSearch);
        // currentPage is sent as a number here, while the policy, text and card loaders send page
        // and pageSize as strings inside basePagingInfo.
        paramMap.put("currentPage", pageIndex);
        paramMap.put("pageSize", 10);
        if (isTotalCount) {
            paramMap.put("requestType", "1");
        }
        if (!TextUtils.isEmpty(familyNumber)) {
            paramMap.put("familyNumber", familyNumber);
        }
        // The trailing argument is the request tag; onDestroy and onViewClicked cancel by the same
        // URL string.
        HttpManager.getInstance().postRequest(ApiUrls.RENEWAL_CONT_LIST, paramMap, null, new ResponseCallback<RenewalChargeRemindResponseBean>() {
            // On failure the count and paging requests both end here. Page 1 stops the refresh
            // animation and disables load-more; a later page only finishes load-more and leaves
            // pageIndex unchanged, so the next load-more asks for the same page.
            @Override
            public void onFailure(String errorMsg) {
                LogUtils.debug("onFailure");
                dismissProgressDialogIfAttached();
                if (getActivity() != null && !getActivity().isDestroyed()) {
                    ToastUtils.showWarnToast(errorMsg, 0);
                }
                if (pageIndex == 1) {
                    if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.finishRefresh();
                    }
                    if (mRefreshLayout != null) {
                        mRefreshLayout.setEnableLoadMore(false);
                    }
                } else {
                    if (mRefreshLayout != null && mRefreshLayout.isLoading()) {
                        mRefreshLayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void onSuccess(RenewalChargeRemindResponseBean dataBean) {
                LogUtils.debug("onSuccess");
                dismissProgressDialogIfAttached();
                // Stop refresh
                if (pageIndex == 1) {
                    if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.finishRefresh();
                    }
                } else {
                    if (mRefreshLayout != null && mRefreshLayout.isLoading()) {
                        mRefreshLayout.finishLoadMore();
                    }
                }
                //处理数据
                if (dataBean == null || dataBean.getResponseBody() == null) {
                    return;
                }
                RenewalChargeRemindResponseBean.ResponseBodyBean body = dataBean.getResponseBody();
                if (body == null || body.getStatus() == null) {
                    return;
                }
                // Only "01" is processed as data; "02" and "03" show the server message or a
                // fallback text, and any other code is ignored without feedback.
                if ("01".equals(body.getStatus().getStatusCode())) { // 根据该标识判断接口请求成功或失败
                    if (body.getData() != null) {

                        // The count request returns here after updating tvPolicyNum, so it never
                        // touches the list, the adapter or pageIndex.
                        if (isTotalCount) {
                            totalCount = body.getData().totals;
                            tvPolicyNum.setText(Html.fromHtml(totalCount + ""));
                            return;
                        }
                        // Page 1 replaces the list in place rather than creating a new one each
                        // time, so a later setItems call receives the same list object.
                        if (pageIndex == 1) {
                            if (contDataList == null) {
                                contDataList = new ArrayList<>();
                            } else {
                                contDataList.clear();
                            }
                        }
                        // A non-empty page hides the empty view, enables load-more and appends the
                        // rows before the adapter is created or refreshed.
                        if (body.getData().getContDataList() != null && body.getData().getContDataList().size() > 0) {
                            // 替换数据
                            if (isTotalCount) {
                                tvPolicyNum.setText(body.getData().totals + "");
                            }
                            if (llEventNoData != null) {
                                llEventNoData.setVisibility(View.GONE);
                            }
                            if (mRefreshLayout != null) {
                                mRefreshLayout.setEnableLoadMore(true);
                            }
                            if (contDataList != null) {
                                contDataList.addAll(body.getData().getContDataList());
                            }
                            showContList();
                            // A full page of 10 rows is taken to mean more may follow: pageIndex
                            // advances and the footer allows loading. For example 10 rows on page
                            // 1 make the next load-more request page 2, while 7 rows mark no more
                            // data and leave pageIndex at 1.
                            if (body.getData().getContDataList().size() == 10) {// 可能还有更多数据
                                pageIndex++;
                                if (mRefreshLayout != null) {
                                    mRefreshLayout.setNoMoreData(false);
                                }
                            } else {
                                if (mRefreshLayout != null) {
                                    mRefreshLayout.setNoMoreData(true);
                                }
                            }
                        } else {
                            // Page 1 with no rows still calls showContList so the cleared list
                            // replaces old rows, then disables load-more and shows the empty view;
                            // an empty later page changes nothing in this loader.
                            if (pageIndex == 1) {// 第一次查就没有数据
                                showContList();
                                if (mRefreshLayout != null) {
                                    mRefreshLayout.setEnableLoadMore(false);
                                }
                                if (llEventNoData != null) {
                                    llEventNoData.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                } else if ("02".equals(body.getStatus().getStatusCode())) {
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        if (!TextUtils.isEmpty(body.getStatus().getStatusMessage())) {
                            ToastUtils.showWarnToast(body.getStatus().getStatusMessage(), 0);
                        } else {
                            ToastUtils.showWarnToast("接口服务异常", 0);
                        }
                    }
                } else if ("03".equals(body.getStatus().getStatusCode())) {
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        if (!TextUtils.isEmpty(body.getStatus().getStatusMessage())) {
                            ToastUtils.showWarnToast(body.getStatus().getStatusMessage(), 0);
                        } else {
                            ToastUtils.showWarnToast("接口服务异常", 0);
                        }
                    }
                }
            }
        }, ApiUrls.RENEWAL_CONT_LIST);
    }

    /**
     * One-time setup run from onCreateView: resets search and ordering to pay-date "a", matches
     * the label to it, attaches the layout manager and refresh listeners, schedules the first load
     * and installs the search Handler on the host activity.
     */
    private void initRefreshLayout() {
        searchText = "";
        payToDateOrder = "a";
        premOrder = "";
        tvFilterType.setText("按交费日升序");
        tvFilterType.setTextColor(getResources().getColor(R.color.ff999999));
        ivFilterType.setImageResource(R.drawable.charge_arrow_down);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewEvent.setLayoutManager(layoutManager);

        // Load-more stays off until a loader receives a non-empty page and enables it.
        mRefreshLayout.setEnableLoadMore(false);
        CustomRefreshHeader refreshHeader = new CustomRefreshHeader(getActivity());
        refreshHeader.setHeaderColor(R.color.ffebebeb);
        mRefreshLayout.setRefreshHeader(refreshHeader);
        // Every refresh, whether pulled or triggered by autoRefresh, restarts from page 1 and
        // hides the empty view before loading with the current fields.
        mRefreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                pageIndex = 1;
                llEventNoData.setVisibility(View.GONE);
                loadData();
            }
        });
        // A zero finish duration lets the footer close immediately when finishLoadMore is called.
        ClassicsFooter classicsFooter = new ClassicsFooter(getActivity());
        classicsFooter.setFinishDuration(0);
        mRefreshLayout.setRefreshFooter(classicsFooter);
        // Load-more reuses loadData with the pageIndex already advanced by the previous success,
        // so it requests the next page without extra bookkeeping.
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
                loadData();
            }
        });
        // Starts a refresh after a 20 ms delay, which fires onRefresh and performs the first load.
        mRefreshLayout.autoRefresh(20);

        // Receives search text from the activity as message what 0 with a String in obj. It
        // refreshes only when the text differs from searchText, so sending the same query twice
        // triggers a single reload; other message codes are ignored.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        if (!TextUtils.equals(searchText, (String) msg.obj)) {
                            searchText = (String) msg.obj;
                            mRefreshLayout.autoRefresh(50);
                        }
                        break;
                }
            }
        };
        ((CusEventRemindActivity) getActivity()).policyHandler = handler;

    }

    /**
     * Skips all work once the activity is gone. The first call creates the adapter from
     * contDataList and the current theme and sets it on the RecyclerView; later calls pass the
     * list to setItems.
     */
    private void showContList() {
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }
        if (contListAdapter == null) {
            contListAdapter = new RenewalChargeAdapter(getActivity(), contDataList, policyTheme);
            contListAdapter.setOnItemClickListener(new RenewalChargeAdapter.RenewalChargeItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // 跳转保单详情

                    int policyType = 0;
                    if (TextUtils.equals("7", policyTheme)) {
                        policyType = 8;
                    } else if (TextUtils.equals("2", policyTheme)) {
                        policyType = 4;
                    } else if (TextUtils.equals("4", policyTheme)) {
                        policyType = 5;
                    } else if (TextUtils.equals("5", policyTheme)) {
                        policyType = 6;
                    } else if (TextUtils.equals("6", policyTheme)) {
                        policyType = 7;
                    }

                    // Builds the detail page URL from the tapped row. contClassification is the
                    // row's value plus one, so a server value "0" is sent as 1; the value is
                    // parsed with Integer.valueOf, which throws on a null or non-numeric string.
                    String url = AppUtils.getWebPageUrl(getContext(), "EventPolicyDetails") + "&contNo=" +
                            contDataList.get(position).getContNo() + "&contClassification="
                            + (Integer.valueOf(contDataList.get(position).getContClassification()) + 1) + "&contState=" + contDataList.get(position).getContState()
                            + "&armedState=" + contDataList.get(position).getArmedState() + "&sumPrem=" + contDataList.get(position).getPrem() + "&bussinessType=" + policyType;
                    AppUtils.openWebPage(getActivity(), "", url, true);

                }

                @Override
                public void onAddClick(int position) {
                    //调用电话，传客户编号
                    callCustomer(contDataList.get(position).getCustomerNo());
                }
            });
            if (recyclerViewEvent != null) {
                recyclerViewEvent.setAdapter(contListAdapter);
            }
        } else {
            contListAdapter.setItems(contDataList);
        }
    }

    /**
     * 展示卡单列表
     */
    private void showCardList() {
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }
        if (cardAdapter == null) {
            cardAdapter = new FamilyCardAdapter(getActivity(), cardFamilyList, policyTheme);
            cardAdapter.setOnItemClickListener(new FamilyCardAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    String url = AppUtils.getWebPageUrl(getContext(), "customerFamilyDetail") + "&familyNo=" + cardFamilyList.get(position).getFamilyNumber() + "&familyType=1&familyNoSort=A";
                    AppUtils.openWebPage(getActivity(), "", url, false);
                }
            });
            if (recyclerViewEvent != null) {
                recyclerViewEvent.setAdapter(cardAdapter);
            }
        } else {
            cardAdapter.setFamilyInfos(cardFamilyList);
        }
    }

    /**
     * 展示保单列表
     */
    private void showPolicyList() {
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }
        if (policyAdapter == null) {
            policyAdapter = new CusManageAdapter(getActivity(), policyItemList, policyTheme);
            policyAdapter.setOnItemClickListener(new CusManageAdapter.CusManageItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // 跳转保单详情
                    int policyType = 0;
                    if (TextUtils.equals("7", policyTheme)) {
                        policyType = 8;
                    } else if (TextUtils.equals("2", policyTheme)) {
                        policyType = 4;
                    } else if (TextUtils.equals("4", policyTheme)) {
                        policyType = 5;
                    } else if (TextUtils.equals("5", policyTheme)) {
                        policyType = 6;
                    } else if (TextUtils.equals("6", policyTheme)) {
                        policyType = 7;
                    }
                    // An empty polClass gives classification 0 without parsing; otherwise the
                    // value plus one is sent, so "2" becomes 3.
                    String polClassType = policyItemList.get(position).getPolClass();
                    int contClassificationInt = 0;
                    if (!TextUtils.isEmpty(polClassType)) {
                        contClassificationInt = Integer.valueOf(polClassType) + 1;
                    }

                    String url = AppUtils.getWebPageUrlByKey("policyDet") + "&contNo=" + policyItemList.get(position).getContno() + "&contClassification=" + contClassificationInt + "&bussinessType=" + policyType;
                    AppUtils.openWebPage(getActivity(), "", url, false);
                }
            });
            if (recyclerViewEvent != null) {
                recyclerViewEvent.setAdapter(policyAdapter);
            }
        } else {
            policyAdapter.setData(policyItemList);
        }
    }

    /**
     * 展示文本保单列表
     */
    private void showPolicyTextList() {
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }
        if (policyTextAdapter == null) {
            policyTextAdapter = new CusManageAdapter2(getActivity(), policyTextList, policyTheme);
            policyTextAdapter.setOnItemClickListener(new CusManageAdapter2.ItemClickListener() {
                @Override
                public void onItemClick(int position) {

                    int policyType = 0;
                    if (TextUtils.equals("7", policyTheme)) {
                        policyType = 8;
                    } else if (TextUtils.equals("2", policyTheme)) {
                        policyType = 4;
                    } else if (TextUtils.equals("4", policyTheme)) {
                        policyType = 5;
                    } else if (TextUtils.equals("5", policyTheme)) {
                        policyType = 6;
                    } else if (TextUtils.equals("6", policyTheme)) {
                        policyType = 7;
                    }

                    // Themes "2", "4", "5" and "6" open the policy detail page with the row's
                    // classification plus one; any other theme opens the family detail page for
                    // the row's family number.
                    if (TextUtils.equals("2", policyTheme) ||
                            TextUtils.equals("5", policyTheme) ||
                            TextUtils.equals("4", policyTheme) ||
                            TextUtils.equals("6", policyTheme)) {
                        String url = AppUtils.getWebPageUrl(getContext(), "policyDet") + "&contNo=" + policyTextList.get(position).getContno() + "&contClassification=" + (Integer.valueOf(policyTextList.get(position).getPolClass()) + 1) + "&bussinessType=" + policyType;
                        AppUtils.openWebPage(getActivity(), "", url, true);
                    } else {
                        // 客户关联页面
                        String url = AppUtils.getWebPageUrl(getContext(), "customerFamilyDetail") + "&familyNo=" + policyTextList.get(position).getFamilyNumber() + "&familyType=1&familyNoSort=A";
                        AppUtils.openWebPage(getActivity(), "", url, false);
                    }
                }
            });
            if (recyclerViewEvent != null) {
                recyclerViewEvent.setAdapter(policyTextAdapter);
            }
        } else {
            policyTextAdapter.setItems(policyTextList);
        }
    }

    /**
     * 显示家庭单列表
     */
    private void showFamilyList() {
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }
        if (familyAdapter == null) {
            familyAdapter = new PolicySortAdapter(getActivity(), familyInfoList);
            familyAdapter.setListener(new PolicySortAdapter.PolicySortListener() {
                @Override
                public void onItemClick(int position) {
                    // 跳转客户关联页面
                    String url = AppUtils.getWebPageUrl(getContext(), "customerFamilyDetail") + "&familyNo=" + familyInfoList.get(position).familyNumber + "&familyType=1&familyNoSort=A";
                    AppUtils.openWebPage(getActivity(), "", url, false);
                }

                // The first action submits a family operation for the row's first managed
                // customer, or an empty customer number when the row has no managed customers.
                @Override
                public void onFirstActionClick(int position) {
                    // 关联操作
                    boolean hasManage = familyInfoList.get(position).familyManageInfo != null && familyInfoList.get(position).familyManageInfo.size() > 0;
                    submitFamilyOperation(hasManage ? familyInfoList.get(position).familyManageInfo.get(0).cusNo : "", familyInfoList.get(position).familyNumber);
                }

                // The second action calls the row's first managed customer, falling back to an
                // empty customer number when the list is missing or empty.
                @Override
                public void onSecondActionClick(int position) {
                    //调用电话，传客户编号
                    boolean hasManage = familyInfoList.get(position).familyManageInfo != null && familyInfoList.get(position).familyManageInfo.size() > 0;
                    callCustomer(hasManage ? familyInfoList.get(position).familyManageInfo.get(0).cusNo : "");
                }
            });
            if (recyclerViewEvent != null) {
                recyclerViewEvent.setAdapter(familyAdapter);
            }
        } else {
            familyAdapter.setData(familyInfoList);
        }
    }


    /**
     * 加载保单列表数据
     */
    private void loadPolicyData() {
        final Map<String, Object> paramMap = new HashMap<>();
        // 经办人
        paramMap.put("agentCode", PrefUtils.getString2(getActivity(), "user_agent_code", ""));

        if (!TextUtils.isEmpty(minAge)) {
            paramMap.put("minAge", minAge);
        }
        if (!TextUtils.isEmpty(maxAge)) {
            paramMap.put("maxAge", maxAge);
        }
        if (!TextUtils.isEmpty(expireDate)) {
            paramMap.put("expireDate", expireDate);
        }
        paramMap.put("type", typeValue);
        paramMap.put("sort", sortOrder);
        if (!TextUtils.isEmpty(riskType)) {
            paramMap.put("riskType", riskType.split(","));
        }
        if (!TextUtils.isEmpty(contType)) {
            paramMap.put("contType", contType.split(","));
        }
        Map<String, Object> contListDataSearch = new HashMap<>();
        if (getActivity() instanceof CusEventRemindActivity) {
            int index = ((CusEventRemindActivity) getActivity()).searchType;
            if (index == 0) {
                contListDataSearch.put("productNameSearch", searchText);
            } else if (index == 1) {
                contListDataSearch.put("contNoSearch", searchText);
            } else {
                contListDataSearch.put("customerNameSearch", searchText);
            }
        }

        paramMap.put("contListDataSearch", contListDataSearch);

        Map<String, Object> basePagingInfo = new HashMap<>();
        basePagingInfo.put("page", pageIndex + "");
        basePagingInfo.put("pageSize", "10");
        paramMap.put("basePagingInfo", basePagingInfo);

        if (!TextUtils.isEmpty(familyNumber)) {
            paramMap.put("familyNumber", familyNumber);
        }

        // Tagged with POLICY_ITEM_LIST so the cancel in onDestroy applies to it.
        HttpManager.getInstance().postRequest(ApiUrls.POLICY_ITEM_LIST, paramMap, null, new ResponseCallback<PolicyItemResponseBean>() {
            // Failure handling mirrors loadContList: page 1 disables load-more, later pages keep
            // pageIndex so the next load-more retries.
            @Override
            public void onFailure(String errorMsg) {
                LogUtils.debug("onFailure");
                dismissProgressDialogIfAttached();
                if (getActivity() != null && !getActivity().isDestroyed()) {
                    ToastUtils.showWarnToast(errorMsg, 0);
                }
                if (pageIndex == 1) {
                    if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.finishRefresh();
                    }
                    if (mRefreshLayout != null) {
                        mRefreshLayout.setEnableLoadMore(false);
                    }
                } else {
                    if (mRefreshLayout != null && mRefreshLayout.isLoading()) {
                        mRefreshLayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void onSuccess(PolicyItemResponseBean dataBean) {
                LogUtils.debug("onSuccess");
                dismissProgressDialogIfAttached();
                // Stop refresh
                if (pageIndex == 1) {
                    if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.finishRefresh();
                    }
                } else {
                    if (mRefreshLayout != null && mRefreshLayout.isLoading()) {
                        mRefreshLayout.finishLoadMore();
                    }
                }
                //处理数据
                if (dataBean == null || dataBean.getResponseBody() == null) {
                    return;
                }

                PolicyItemResponseBean.ResponseBodyBean body = dataBean.getResponseBody();
                if (body == null || body.getStatus() == null) {
                    return;
                }
                // Here the count comes from pagingInfo on every successful page, so no separate
                // count request is needed for this theme.
                if ("01".equals(body.getStatus().getStatusCode())) { // 根据该标识判断接口请求成功或失败
                    if (body.getData() != null) {
                        totalCount = body.getData().getPagingInfo().getTotalSize();
                        tvPolicyNum.setText(Html.fromHtml(totalCount + ""));

                        if (pageIndex == 1) {
                            if (policyItemList == null) {
                                policyItemList = new ArrayList<>();
                            } else {
                                policyItemList.clear();
                            }
                        }
                        if (body.getData().getList() != null && body.getData().getList().size() > 0) {
                            // 替换数据
                            if (llEventNoData != null) {
                                llEventNoData.setVisibility(View.GONE);
                            }
                            if (mRefreshLayout != null) {
                                mRefreshLayout.setEnableLoadMore(true);
                            }
                            if (policyItemList != null) {
                                policyItemList.addAll(body.getData().getList());
                            }
                            showPolicyList();

                            // A full page of 10 advances pageIndex. An empty later page, which
                            // happens when the total is an exact multiple of 10, disables
                            // load-more instead of leaving the footer active.
                            if (body.getData().getList().size() == 10) {// 可能还有更多数据
                                pageIndex++;
                                if (mRefreshLayout != null) {
                                    mRefreshLayout.setNoMoreData(false);
                                }
                            } else {
                                if (mRefreshLayout != null) {
                                    mRefreshLayout.setNoMoreData(true);
                                }
                            }
                        } else {
                            if (pageIndex == 1) {// 第一次查就没有数据
                                showPolicyList();
                                if (mRefreshLayout != null) {
                                    mRefreshLayout.setEnableLoadMore(false);
                                }
                                if (llEventNoData != null) {
                                    llEventNoData.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (mRefreshLayout != null) {
                                    mRefreshLayout.setEnableLoadMore(false);
                                }
                            }
                        }
                    }
                } else if ("02".equals(body.getStatus().getStatusCode())) {
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        if (!TextUtils.isEmpty(body.getStatus().getStatusMessage())) {
                            ToastUtils.showWarnToast(body.getStatus().getStatusMessage(), 0);
                        } else {
                            ToastUtils.showWarnToast("接口服务异常", 0);
                        }
                    }
                } else if ("03".equals(body.getStatus().getStatusCode())) {
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        if (!TextUtils.isEmpty(body.getStatus().getStatusMessage())) {
                            ToastUtils.showWarnToast(body.getStatus().getStatusMessage(), 0);
                        } else {
                            ToastUtils.showWarnToast("接口服务异常", 0);
                        }
                    }
                }
            }
        }, ApiUrls.POLICY_ITEM_LIST);
    }

    /**
     * 加载文本保单数据
     */
    private void loadPolicyTextData() {
        final Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("agentCode", PrefUtils.getString2(getActivity(), "user_agent_code", ""));
        if (TextUtils.equals("2", policyTheme)) {
            Map<String, Object> contListDataFilter = new HashMap<>();
            contListDataFilter.put("mainInsuranceType", TextUtils.isEmpty(mainInsuranceType) ? null : mainInsuranceType.split(","));
            contListDataFilter.put("payToDateFilter", TextUtils.isEmpty(payToDateFilter) ? null : payToDateFilter.split(","));
            contListDataFilter.put("contStateFilter", TextUtils.isEmpty(stateType) ? null : stateType.split(","));
            contListDataFilter.put("contClassificationFilter", TextUtils.isEmpty(policyType) ? null : policyType.split(","));
            // The same policyType split is sent under three keys, so one dialog value drives
            // classification, contType and policyType together.
            contListDataFilter.put("contType", TextUtils.isEmpty(policyType) ? null : policyType.split(","));
            contListDataFilter.put("policyType", TextUtils.isEmpty(policyType) ? null : policyType.split(","));

            paramMap.put("contListDataFilter", contListDataFilter);

            Map<String, Object> contListDataOrder = new HashMap<>();
            if (!TextUtils.isEmpty(payToDateOrder) && TextUtils.isEmpty(premOrder)) {
                contListDataOrder.put("payToDateOrder", payToDateOrder);
                contListDataOrder.put("premOrder", "");
            } else if (!TextUtils.isEmpty(premOrder) && TextUtils.isEmpty(payToDateOrder)) {
                contListDataOrder.put("premOrder", premOrder);
                contListDataOrder.put("payToDateOrder", "");
            }
            paramMap.put("contListDataOrder", contListDataOrder);

            Map<String, Object> contListDataSearch = new HashMap<>();
            // As in loadContList, the host activity is cast without a type check and search type 2
            // separates phone numbers from names.
            if (((CusEventRemindActivity) getActivity()).searchType == 0) {
                contListDataSearch.put("productNameSearch", searchText);
            } else if (((CusEventRemindActivity) getActivity()).searchType == 1) {//1为保单号
                contListDataSearch.put("contNoSearch", searchText);
            } else if (((CusEventRemindActivity) getActivity()).searchType == 2) {
                if (AppUtils.isMobilePhoneNumber(searchText)) {
                    contListDataSearch.put("mobilephoneSearch", searchText);
                } else {
                    contListDataSearch.put("customerNameSearch", searchText);
                }
            }
            paramMap.put("contListDataSearch", contListDataSearch);
            paramMap.put("currentPage", pageIndex);
            paramMap.put("pageSize", 10);

            if (!TextUtils.isEmpty(familyNumber)) {
                paramMap.put("familyNumber", familyNumber);
            }
        } else {
            if (!TextUtils.isEmpty(sex)) {
                paramMap.put("sex", sex.split(","));
            }
            if (!TextUtils.isEmpty(minAge)) {
                paramMap.put("minAge", minAge);
            }
            if (!TextUtils.isEmpty(maxAge)) {
                paramMap.put("maxAge", maxAge);
            }
            if (!TextUtils.isEmpty(minAmnt)) {
                paramMap.put("minAmnt", minAmnt);
            }
            if (!TextUtils.isEmpty(maxAmnt)) {
                paramMap.put("maxAmnt", maxAmnt);
            }
            if (!TextUtils.isEmpty(expireTime)) {
                paramMap.put("expireTime", expireTime);
            }
            if (!TextUtils.isEmpty(riskType)) {
                paramMap.put("riskType", riskType.split(","));
            }
            if (!TextUtils.isEmpty(sex)) {
                paramMap.put("sex", sex.split(","));
            }
            if (!TextUtils.isEmpty(contType)) {
                paramMap.put("contType", contType.split(","));
            }
            // label and type are sent only for theme "4"; other themes in this branch never send
            // them even when set.
            if (TextUtils.equals("4", policyTheme)) {
                if (!TextUtils.isEmpty(label)) {
                    paramMap.put("label", label);
                }
                if (!TextUtils.isEmpty(typeValue)) {
                    paramMap.put("type", typeValue);
                }
            }
            if (!TextUtils.isEmpty(expireTime)) {
                paramMap.put("expireTime", expireTime);
            }

            Map<String, Object> contListDataSearch = new HashMap<>();
            // Outside theme "2" any search type other than 0 or 1 falls back to
            // customerNameSearch.
            if (getActivity() instanceof CusEventRemindActivity) {
                int index = ((CusEventRemindActivity) getActivity()).searchType;
                if (index == 0) {
                    contListDataSearch.put("productNameSearch", searchText);
                } else if (index == 1) {
                    contListDataSearch.put("contNoSearch", searchText);
                } else {
                    contListDataSearch.put("customerNameSearch", searchText);
                }
            }
            paramMap.put("contListDataSearch", contListDataSearch);
            Map<String, Object> basePagingInfo = new HashMap<>();
            basePagingInfo.put("page", pageIndex + "");
            basePagingInfo.put("pageSize", "10");
            paramMap.put("basePagingInfo", basePagingInfo);
            if (!TextUtils.isEmpty(familyNumber)) {
                paramMap.put("familyNumber", familyNumber);
            }
            paramMap.put("sort", sortOrder);

        }

        // 不同保单
        String url = ApiUrls.POLICY_CARD_LIST;
        if (TextUtils.equals("5", policyTheme)) {
            url = ApiUrls.THEME_FIVE_POLICY_LIST;
        } else if (TextUtils.equals("6", policyTheme)) {
            url = ApiUrls.THEME_SIX_POLICY_LIST;
        } else if (TextUtils.equals("2", policyTheme)) {
            url = ApiUrls.PLAN_POLICY_LIST;
        } else if (TextUtils.equals("4", policyTheme)) {
            url = ApiUrls.AMOUNT_POLICY_LIST;
        }
        HttpManager.getInstance().postRequest(url, paramMap, null, new ResponseCallback<PolicyTextCommonResponseBean>() {
            @Override
            public void onFailure(String errorMsg) {
                LogUtils.debug("onFailure");
                dismissProgressDialogIfAttached();
                if (getActivity() != null && !getActivity().isDestroyed()) {
                    ToastUtils.showWarnToast(errorMsg, 0);
                }
                if (pageIndex == 1) {
                    if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.finishRefresh();
                    }
                    if (mRefreshLayout != null) {
                        mRefreshLayout.setEnableLoadMore(false);
                    }
                } else {
                    if (mRefreshLayout != null && mRefreshLayout.isLoading()) {
                        mRefreshLayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void onSuccess(PolicyTextCommonResponseBean dataBean) {
                LogUtils.debug("onSuccess");
                dismissProgressDialogIfAttached();
                // Stop refresh
                if (pageIndex == 1) {
                    if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.finishRefresh();
                    }
                } else {
                    if (mRefreshLayout != null && mRefreshLayout.isLoading()) {
                        mRefreshLayout.finishLoadMore();
                    }
                }
                //处理数据
                if (dataBean == null || dataBean.getResponseBody() == null) {
                    return;
                }
                PolicyTextCommonResponseBean.ResponseBodyBean body = dataBean.getResponseBody();
                if (body == null || body.getStatus() == null) {
                    return;
                }
                // Success handling matches loadPolicyData: count from pagingInfo, page-1 reset,
                // append, advance only after a full page of 10, and load-more disabled on an empty
                // later page.
                if ("01".equals(body.getStatus().getStatusCode())) { // 根据该标识判断接口请求成功或失败
                    if (body.getData() != null) {
                        totalCount = body.getData().getPagingInfo().getTotalSize();
                        tvPolicyNum.setText(Html.fromHtml(totalCount + ""));
                        if (pageIndex == 1) {
                            if (policyTextList == null) {
                                policyTextList = new ArrayList<>();
                            } else {
                                policyTextList.clear();
                            }
                        }
                        if (body.getData().getList() != null && body.getData().getList().size() > 0) {
                            // 替换数据
                            if (llEventNoData != null) {
                                llEventNoData.setVisibility(View.GONE);
                            }
                            if (mRefreshLayout != null) {
                                mRefreshLayout.setEnableLoadMore(true);
                            }
                            if (policyTextList != null) {
                                policyTextList.addAll(body.getData().getList());
                            }
                            showPolicyTextList();

                            if (body.getData().getList().size() == 10) {// 可能还有更多数据
                                pageIndex++;
                                if (mRefreshLayout != null) {
                                    mRefreshLayout.setNoMoreData(false);
                                }
                            } else {
                                if (mRefreshLayout != null) {
                                    mRefreshLayout.setNoMoreData(true);
                                }
                            }
                        } else {
                            if (pageIndex == 1) {// 第一次查就没有数据
                                showPolicyTextList();
                                if (mRefreshLayout != null) {
                                    mRefreshLayout.setEnableLoadMore(false);
                                }
                                if (llEventNoData != null) {
                                    llEventNoData.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (mRefreshLayout != null) {
                                    mRefreshLayout.setEnableLoadMore(false);
                                }
                            }
                        }
                    }
                } else if ("02".equals(body.getStatus().getStatusCode())) {
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        if (!TextUtils.isEmpty(body.getStatus().getStatusMessage())) {
                            ToastUtils.showWarnToast(body.getStatus().getStatusMessage(), 0);
                        } else {
                            ToastUtils.showWarnToast("接口服务异常", 0);
                        }
                    }
                } else if ("03".equals(body.getStatus().getStatusCode())) {
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        if (!TextUtils.isEmpty(body.getStatus().getStatusMessage())) {
                            ToastUtils.showWarnToast(body.getStatus().getStatusMessage(), 0);
                        } else {
                            ToastUtils.showWarnToast("接口服务异常", 0);
                        }
                    }
                }
            }
        }, url);
    }


    /**
     * 加载家庭表数据
     */
    private void loadFamilySortData(boolean isTotalCount) {
        final Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("agentCode", PrefUtils.getString2(getActivity(), "user_agent_code", ""));
        paramMap.put("currentPage", pageIndex);
        paramMap.put("pageSize", 10);
        paramMap.put("cusNameSort", cusNameSort);
        Map<String, Object> dataSearch = new HashMap<>();
        if (getActivity() instanceof CusEventRemindActivity) {
            int type = ((CusEventRemindActivity) getActivity()).searchType;
            if (type == 2) {
                if (AppUtils.isMobileNumber(searchText)) {
                    dataSearch.put("mobile", searchText);
                } else {
                    dataSearch.put("cusName", searchText);
                }
            }
        }
        paramMap.put("cusFamilyDataSearch", dataSearch);
        if (isTotalCount) {
            paramMap.put("requestType", "0");
        }
        if (!TextUtils.isEmpty(familyNumber)) {
            paramMap.put("familyNumber", familyNumber);
        }
        HttpManager.getInstance().postRequest(ApiUrls.FAMILY_SORT_LIST, paramMap, null, new ResponseCallback<ResponsePolicySortBean>() {
            @Override
            public void onFailure(String errorMsg) {
                LogUtils.debug("onFailure");
                dismissProgressDialogIfAttached();
                if (getActivity() != null && !getActivity().isDestroyed()) {
                    ToastUtils.showWarnToast(errorMsg, 0);
                }
                if (pageIndex == 1) {
                    if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.finishRefresh();
                    }
                    if (mRefreshLayout != null) {
                        mRefreshLayout.setEnableLoadMore(false);
                    }
                } else {
                    if (mRefreshLayout != null && mRefreshLayout.isLoading()) {
                        mRefreshLayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void onSuccess(ResponsePolicySortBean dataBean) {
                LogUtils.debug("onSuccess");
                dismissProgressDialogIfAttached();
                // Stop refresh
                if (pageIndex == 1) {
                    if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.finishRefresh();
                    }
                } else {
                    if (mRefreshLayout != null && mRefreshLayout.isLoading()) {
                        mRefreshLayout.finishLoadMore();
                    }
                }
                //处理数据
                if (dataBean == null || dataBean.getResponseBody() == null) {
                    return;
                }
                ResponsePolicySortBean.ResponseBodyBean body = dataBean.getResponseBody();
                if (body == null || body.getStatus() == null) {
                    return;
                }
                if ("01".equals(body.getStatus().getStatusCode())) { // 根据该标识判断接口请求成功或失败
                    if (body.getData() != null) {
                        // The count request sets tvPolicyNum from totals and stops here, leaving
                        // the list and pageIndex to the paging request.
                        if (isTotalCount) {
                            totalCount = body.getData().totals;
                            tvPolicyNum.setText(Html.fromHtml(totalCount + ""));
                            return;
                        }
                        if (pageIndex == 1) {
                            if (familyInfoList == null) {
                                familyInfoList = new ArrayList<>();
                            } else {
                                familyInfoList.clear();
                            }
                        }
                        if (body.getData().familyInfo != null && body.getData().familyInfo.size() > 0) {
                            // 替换数据
                            if (llEventNoData != null) {
                                // totalPages is taken from the server's pageCount on each
                                // non-empty page and drives the paging decision below instead of
                                // the page size.
                                if (!TextUtils.isEmpty(body.getData().pageCount + "")) {
                                    totalPages = Integer.valueOf(body.getData().pageCount.intValue());
                                }
                                llEventNoData.setVisibility(View.GONE);
                            }
                            if (mRefreshLayout != null) {
                                mRefreshLayout.setEnableLoadMore(true);
                            }
                            if (familyInfoList != null) {
                                familyInfoList.addAll(body.getData().familyInfo);
                            }
                            showFamilyList();
                            // Advances while pages remain: with pageCount 3, page 1 moves
                            // pageIndex to 2, page 2 to 3, and page 3 marks no more data.
                            if (pageIndex < totalPages) {// 可能还有更多数据
                                pageIndex++;
                                if (mRefreshLayout != null) {
                                    mRefreshLayout.setNoMoreData(false);
                                }
                            } else {
                                if (mRefreshLayout != null) {
                                    mRefreshLayout.setNoMoreData(true);
                                }
                            }
                        } else {
                            if (pageIndex == 1) {// 第一次查就没有数据
                                showFamilyList();
                                if (mRefreshLayout != null) {
                                    mRefreshLayout.setEnableLoadMore(false);
                                }
                                if (llEventNoData != null) {
                                    llEventNoData.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                } else if ("02".equals(body.getStatus().getStatusCode())) {
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        if (!TextUtils.isEmpty(body.getStatus().getStatusMessage())) {
                            ToastUtils.showWarnToast(body.getStatus().getStatusMessage(), 0);
                        } else {
                            ToastUtils.showWarnToast("接口服务异常", 0);
                        }
                    }
                } else if ("03".equals(body.getStatus().getStatusCode())) {
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        if (!TextUtils.isEmpty(body.getStatus().getStatusMessage())) {
                            ToastUtils.showWarnToast(body.getStatus().getStatusMessage(), 0);
                        } else {
                            ToastUtils.showWarnToast("接口服务异常", 0);
                        }
                    }
                }
            }
        }, ApiUrls.FAMILY_SORT_LIST);
    }


    /**
     * Builds the card body for themes "1" and "3": optional sex, age, expiry and family-level
     * filters, the raw search text as customerSearch regardless of searchType, string paging and
     * sort. Theme "3" posts to CUSTOMER_CARD_LIST and every other theme to POLICY_CARD_LIST.
     */
    private void loadCardData() {
        final Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("agentCode", PrefUtils.getString2(getActivity(), "user_agent_code", ""));
        if (!TextUtils.isEmpty(sex)) {
            paramMap.put("sex", sex.split(","));
        }
        if (!TextUtils.isEmpty(minAge)) {
            paramMap.put("minAge", minAge);
        }
        if (!TextUtils.isEmpty(maxAge)) {
            paramMap.put("maxAge", maxAge);
        }
        if (!TextUtils.isEmpty(expireDate)) {
            paramMap.put("expireDate", expireDate);
        }
        paramMap.put("customerSearch", searchText);
        Map<String, Object> basePagingInfo = new HashMap<>();
        basePagingInfo.put("page", pageIndex + "");
        basePagingInfo.put("pageSize", "10");
        paramMap.put("basePagingInfo", basePagingInfo);
        if (!TextUtils.isEmpty(familyNumber)) {
            paramMap.put("familyNumber", familyNumber);
        }
        if (!TextUtils.isEmpty(familyLevel)) {
            paramMap.put("familyLevel", familyLevel.split(","));
        }

        paramMap.put("sort", sortOrder);

        String url = ApiUrls.POLICY_CARD_LIST;
        if (TextUtils.equals("1", policyTheme)) {
            url = ApiUrls.POLICY_CARD_LIST;
        } else if (TextUtils.equals("3", policyTheme)) {
            url = ApiUrls.CUSTOMER_CARD_LIST;
        }

        // The request is tagged FAMILY_SORT_LIST rather than its URL, so the cancels on that tag
        // in onViewClicked and onDestroy are the ones that apply to it.
        HttpManager.getInstance().postRequest(url, paramMap, null, new ResponseCallback<ResponsePolicyCardBean>() {
            @Override
            public void onFailure(String errorMsg) {
                LogUtils.debug("onFailure");
                dismissProgressDialogIfAttached();
                if (getActivity() != null && !getActivity().isDestroyed()) {
                    ToastUtils.showWarnToast(errorMsg, 0);
                }
                if (pageIndex == 1) {
                    if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.finishRefresh();
                    }
                    if (mRefreshLayout != null) {
                        mRefreshLayout.setEnableLoadMore(false);
                    }
                } else {
                    if (mRefreshLayout != null && mRefreshLayout.isLoading()) {
                        mRefreshLayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void onSuccess(ResponsePolicyCardBean dataBean) {
                LogUtils.debug("onSuccess");
                dismissProgressDialogIfAttached();
                // Stop refresh
                if (pageIndex == 1) {
                    if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.finishRefresh();
                    }
                } else {
                    if (mRefreshLayout != null && mRefreshLayout.isLoading()) {
                        mRefreshLayout.finishLoadMore();
                    }
                }
                //处理数据
                if (dataBean == null || dataBean.getResponseBody() == null) {
                    return;
                }
                ResponsePolicyCardBean.ResponseBodyBean body = dataBean.getResponseBody();
                if (body == null || body.getStatus() == null) {
                    return;
                }
                // Success handling matches the other paged loaders: count from pagingInfo, page-1
                // reset, append, advance after a full page of 10, and load-more disabled on an
                // empty later page.
                if ("01".equals(body.getStatus().getStatusCode())) { // 根据该标识判断接口请求成功或失败
                    if (body.getData() != null) {
                        totalCount = body.getData().pagingInfo.getTotalSize();
                        tvPolicyNum.setText(Html.fromHtml(totalCount + ""));
                        if (pageIndex == 1) {
                            if (cardFamilyList == null) {
                                cardFamilyList = new ArrayList<>();
                            } else {
                                cardFamilyList.clear();
                            }
                        }
                        if (body.getData().list != null && body.getData().list.size() > 0) {
                            // 替换数据
                            if (llEventNoData != null) {
                                llEventNoData.setVisibility(View.GONE);
                            }
                            if (mRefreshLayout != null) {
                                mRefreshLayout.setEnableLoadMore(true);
                            }
                            if (cardFamilyList != null) {
                                cardFamilyList.addAll(body.getData().list);
                            }
                            showCardList();

                            if (body.getData().list.size() == 10) {// 可能还有更多数据
                                pageIndex++;
                                if (mRefreshLayout != null) {
                                    mRefreshLayout.setNoMoreData(false);
                                }
                            } else {
                                if (mRefreshLayout != null) {
                                    mRefreshLayout.setNoMoreData(true);
                                }
                            }
                        } else {
                            if (pageIndex == 1) {// 第一次查就没有数据
                                showCardList();
                                if (mRefreshLayout != null) {
                                    mRefreshLayout.setEnableLoadMore(false);
                                }
                                if (llEventNoData != null) {
                                    llEventNoData.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (mRefreshLayout != null) {
                                    mRefreshLayout.setEnableLoadMore(false);
                                }
                            }
                        }
                    }
                } else if ("02".equals(body.getStatus().getStatusCode())) {
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        if (!TextUtils.isEmpty(body.getStatus().getStatusMessage())) {
                            ToastUtils.showWarnToast(body.getStatus().getStatusMessage(), 0);
                        } else {
                            ToastUtils.showWarnToast("接口服务异常", 0);
                        }
                    }
                } else if ("03".equals(body.getStatus().getStatusCode())) {
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        if (!TextUtils.isEmpty(body.getStatus().getStatusMessage())) {
                            ToastUtils.showWarnToast(body.getStatus().getStatusMessage(), 0);
                        } else {
                            ToastUtils.showWarnToast("接口服务异常", 0);
                        }
                    }
                }
            }
        }, ApiUrls.FAMILY_SORT_LIST);
    }

    /**
     * Handles the filter area and the rank area. If a dialog or load-more is in progress, it first
     * dismisses it, stops the refresh and cancels the cont-list and family-sort tags, so a late
     * response cannot overwrite the list the new selection will load.
     */
    @OnClick({R.id.layout_cus_filter, R.id.layout_rank_filter})
    public void onViewClicked(View view) {
        if (isProgressDialogShowing() || mRefreshLayout.isLoading()) {// 取消请求
            dismissProgressDialogIfAttached();
            mRefreshLayout.finishRefresh();
            HttpManager.getInstance().cancelRequest(ApiUrls.RENEWAL_CONT_LIST);
            HttpManager.getInstance().cancelRequest(ApiUrls.FAMILY_SORT_LIST);
        }
        switch (view.getId()) {
            case R.id.layout_cus_filter:
                if (filterDialog == null) {
                    PolicyFilterDialog.Builder builder = new PolicyFilterDialog.Builder(getActivity());
                    builder.setCancelableFlag(true);
                    // On confirm the dialog's button carries its choices as a Map in its tag.
                    // Every adapter and the shared filterPopup are dropped so the next show method
                    // and rank tap rebuild them for the new theme, and each filter field is
                    // replaced, with missing keys becoming null.
                    builder.setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            policyAdapter = null;
                            cardAdapter = null;
                            familyAdapter = null;
                            policyTextAdapter = null;
                            contListAdapter = null;
                            filterPopup = null;

                            @SuppressWarnings("unchecked")
                            Map<String, String> tag = (Map<String, String>) v.getTag();

                            payToDateFilter = tag.get("dateLevel");
                            stateType = tag.get("stateType");
                            contStateFilter = tag.get("contStateFilter");
                            policyType = tag.get("policyType");

                            policyTheme = tag.get("policyTheme");
                            insuranceType = tag.get("insuranceType");

                            sex = tag.get("sex");
                            expireDate = tag.get("expireDate");
                            familyLevel = tag.get("familyLevel");
                            minAge = tag.get("minAge");
                            maxAge = tag.get("maxAge");
                            minAmnt = tag.get("minAmnt");
                            maxAmnt = tag.get("maxAmnt");
                            riskType = tag.get("riskType");
                            contType = tag.get("contType");
                            label = tag.get("label");
                            typeValue = tag.get("type");

                            expireTime = tag.get("expireTime");
                            mainInsuranceType = tag.get("mainInsuranceType");

                            // Always switches the activity to tab 0 first; themes "8", "1" and "3"
                            // then switch to tab 1.
                            if (getActivity() instanceof CusEventRemindActivity) {
                                ((CusEventRemindActivity) getActivity()).switchTab(0);
                            }
                            searchText = "";
                            // Resets the sort label and the order field each theme's loader reads,
                            // so the first load after confirm uses that theme's default order; for
                            // example theme "4" starts with sortOrder "1" and theme "7" also
                            // forces typeValue "1".
                            if (TextUtils.equals("8", policyTheme)) {
                                tvFilterType.setText("按客户名升序");
                                cusNameSort = "1";
                                if (getActivity() instanceof CusEventRemindActivity) {
                                    ((CusEventRemindActivity) getActivity()).switchTab(1);
                                }
                            } else if (TextUtils.equals("1", policyTheme)) {
                                tvFilterType.setText("到期时间升序");
                                sortOrder = "0";
                                if (getActivity() instanceof CusEventRemindActivity) {
                                    ((CusEventRemindActivity) getActivity()).switchTab(1);
                                }
                            } else if (TextUtils.equals("2", policyTheme)) {
                                tvFilterType.setText("按照交费日升序");
                                payToDateOrder = "a";
                            } else if (TextUtils.equals("3", policyTheme)) {
                                tvFilterType.setText("按姓名首字母升序");
                                sortOrder = "0";
                                if (getActivity() instanceof CusEventRemindActivity) {
                                    ((CusEventRemindActivity) getActivity()).switchTab(1);
                                }
                            } else if (TextUtils.equals("4", policyTheme)) {
                                tvFilterType.setText("按保额降序");
                                sortOrder = "1";
                            } else if (TextUtils.equals("5", policyTheme)) {
                                tvFilterType.setText("按保险止期升序");
                                sortOrder = "0";
                            } else if (TextUtils.equals("6", policyTheme)) {
                                tvFilterType.setText("按保险止期升序");
                                sortOrder = "0";
                            } else if (TextUtils.equals("7", policyTheme)) {
                                tvFilterType.setText("保险止期升序");
                                sortOrder = "0";
                                typeValue = "1";
                            } else {
                                tvFilterType.setText("按交费日升序");
                                payToDateOrder = "a";
                                premOrder = "";
                                // For the renewal themes the list is emptied and the RecyclerView
                                // is given contListAdapter, which was set to null above, so old
                                // rows disappear until showContList builds a new adapter.
                                if (contDataList != null) {
                                    contDataList.clear();
                                    recyclerViewEvent.setAdapter(contListAdapter);
                                }
                            }
                            // Schedules a refresh 50 ms later; onRefresh resets pageIndex and
                            // loads with the new filters.
                            mRefreshLayout.autoRefresh(50);
                        }
                    });
                    // The dialog is created once; later taps only show it again if it is not
                    // already showing.
                    filterDialog = builder.create();
                }
                if (!filterDialog.isShowing()) {
                    filterDialog.show();
                }
                break;
            // Opens the sort menu for the current theme: the name menu for "8", the four-option
            // date menu for "7", the two-option menu for "1" and "3" to "6", and the
            // pay-date/premium menu for every other theme including "2".
            case R.id.layout_rank_filter:
                if (TextUtils.equals("8", policyTheme)) {
                    showNameSortPopup();
                } else if (TextUtils.equals("7", policyTheme)) {
                    show11DateFilterPopup();
                } else if (TextUtils.equals("1", policyTheme)) {
                    showSortPopup();
                } else if (TextUtils.equals("2", policyTheme)) {
                    showPlanningFilterPopup();
                } else if (TextUtils.equals("3", policyTheme)) {
                    showSortPopup();
                } else if (TextUtils.equals("4", policyTheme)) {
                    showSortPopup();// 按保额排序
                } else if (TextUtils.equals("5", policyTheme)) {
                    showSortPopup();
                } else if (TextUtils.equals("6", policyTheme)) {
                    showSortPopup();
                } else {
                    showPlanningFilterPopup();
                }
                break;
        }
    }

    /**
     * Builds the two-option sort popup on first use, labelling the options for the theme current
     * at build time, and reuses it until the filter confirm clears filterPopup. Each option sets
     * sortOrder, copies its label to tvFilterType and schedules a refresh.
     */
    public void showSortPopup() {
        if (filterPopup == null) {
            View planningView = LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_layout_policy_sort_filter, null);
            LinearLayout layoutF = planningView.findViewById(R.id.layout_first_no);
            LinearLayout layoutS = planningView.findViewById(R.id.layout_second_no);
            TextView tvFirst = planningView.findViewById(R.id.tv_first_no);
            TextView tvSecond = planningView.findViewById(R.id.tv_second_no);
            // The half-height view outside the options dismisses the popup on tap.
            planningView.findViewById(R.id.view_half).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filterPopup.dismiss();
                }
            });
            if (TextUtils.equals("1", policyTheme)) {
                tvFirst.setText("到期时间升序");
                tvSecond.setText("到期时间降序");
            } else if (TextUtils.equals("2", policyTheme)) {
                tvFirst.setText("按照交费日升序");
                tvSecond.setText("按照交费日降序");
            } else if (TextUtils.equals("3", policyTheme)) {
                tvFirst.setText("按姓名首字母升序");
                tvSecond.setText("按姓名首字母降序");
            } else if (TextUtils.equals("4", policyTheme)) {
                tvFirst.setText("按保额降序");
                tvSecond.setText("按保额升序");
            } else if (TextUtils.equals("5", policyTheme)) {
                tvFirst.setText("按保费止期升序");
                tvSecond.setText("按保费止期降序");
            } else if (TextUtils.equals("6", policyTheme)) {
                tvFirst.setText("按保费止期升序");
                tvSecond.setText("按保费止期降序");
            }
            // The first option sends sortOrder "0", except for theme "4" where the first option is
            // labelled as the descending premium order and sends "1".
            layoutF.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filterPopup.dismiss();
                    sortOrder = "0";
                    if (TextUtils.equals("4", policyTheme)) {
                        sortOrder = "1";
                    }
                    tvFilterType.setText(tvFirst.getText().toString());
                    tvFilterType.setTextColor(getResources().getColor(R.color.ff999999));
                    ivFilterType.setImageResource(R.drawable.charge_arrow_down);
                    mRefreshLayout.autoRefresh(50);
                }
            });
            layoutS.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filterPopup.dismiss();
                    sortOrder = "1";
                    if (TextUtils.equals("4", policyTheme)) {
                        sortOrder = "0";
                    }
                    tvFilterType.setText(tvSecond.getText().toString());
                    tvFilterType.setTextColor(getResources().getColor(R.color.ff999999));
                    ivFilterType.setImageResource(R.drawable.charge_arrow_down);
                    mRefreshLayout.autoRefresh(50);
                }
            });
            // Focusable, outside-touchable and given a transparent background so a tap outside
            // closes it; the dismiss listener restores the grey label and down arrow however it
            // closes.
            filterPopup = new PopupWindow(planningView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            filterPopup.setOutsideTouchable(true);
            filterPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
            filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    tvFilterType.setTextColor(getResources().getColor(R.color.ff999999));
                    ivFilterType.setImageResource(R.drawable.charge_arrow_down);
                }
            });
        }
        // Highlights the label and flips the arrow before dropping the popup 10 px below the
        // filter bar; a tap while it is already showing does nothing.
        if (!filterPopup.isShowing()) {
            tvFilterType.setTextColor(getResources().getColor(R.color.fffc4f05));
            ivFilterType.setImageResource(R.drawable.arrow_up_orange);
            filterPopup.showAsDropDown(rlayoutFilter, 0, 10);
        }
    }

    /**
     * Builds the four-option date popup for theme "7" on first use. The options set typeValue and
     * sortOrder as 1/0, 1/1, 0/0 and 0/1 in order, which loadPolicyData sends as type and sort.
     */
    public void show11DateFilterPopup() {
        if (filterPopup == null) {
            View planningView = LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_layout_policy_date_filter, null);
            LinearLayout tvPlanning1 = planningView.findViewById(R.id.layout_first_date);
            LinearLayout tvPlanning2 = planningView.findViewById(R.id.layout_second_date);
            LinearLayout tvPlanning3 = planningView.findViewById(R.id.layout_third_date);
            LinearLayout tvPlanning4 = planningView.findViewById(R.id.layout_four_date);
            TextView tvPlanning1Name = planningView.findViewById(R.id.tv_first_date);
            TextView tvPlanning2Name = planningView.findViewById(R.id.tv_second_date);
            TextView tvPlanning3Name = planningView.findViewById(R.id.tv_third_date);
            TextView tvPlanning4Name = planningView.findViewById(R.id.tv_four_date);

            planningView.findViewById(R.id.view_half).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filterPopup.dismiss();
                }
            });
            tvPlanning1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filterPopup.dismiss();
                    typeValue = "1";
                    sortOrder = "0";
                    tvFilterType.setText(tvPlanning1Name.getText().toString());
                    tvFilterType.setTextColor(getResources().getColor(R.color.ff999999));
                    ivFilterType.setImageResource(R.drawable.charge_arrow_down);
                    mRefreshLayout.autoRefresh(50);
                }
            });
            tvPlanning2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filterPopup.dismiss();
                    typeValue = "1";
                    sortOrder = "1";
                    tvFilterType.setText(tvPlanning2Name.getText().toString());
                    tvFilterType.setTextColor(getResources().getColor(R.color.ff999999));
                    ivFilterType.setImageResource(R.drawable.charge_arrow_down);
                    mRefreshLayout.autoRefresh(50);
                }
            });
            tvPlanning3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filterPopup.dismiss();
                    typeValue = "0";
                    sortOrder = "0";
                    tvFilterType.setText(tvPlanning3Name.getText().toString());
                    tvFilterType.setTextColor(getResources().getColor(R.color.ff999999));
                    ivFilterType.setImageResource(R.drawable.charge_arrow_down);
                    mRefreshLayout.autoRefresh(50);
                }
            });
            tvPlanning4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filterPopup.dismiss();
                    typeValue = "0";
                    sortOrder = "1";
                    tvFilterType.setText(tvPlanning4Name.getText().toString());
                    tvFilterType.setTextColor(getResources().getColor(R.color.ff999999));
                    ivFilterType.setImageResource(R.drawable.charge_arrow_down);
                    mRefreshLayout.autoRefresh(50);
                }
            });
            // Same popup setup as showSortPopup, shown with no vertical offset.
            filterPopup = new PopupWindow(planningView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            filterPopup.setOutsideTouchable(true);
            filterPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
            filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    tvFilterType.setTextColor(getResources().getColor(R.color.ff999999));
                    ivFilterType.setImageResource(R.drawable.charge_arrow_down);
                }
            });
        }
        if (!filterPopup.isShowing()) {
            tvFilterType.setTextColor(getResources().getColor(R.color.fffc4f05));
            ivFilterType.setImageResource(R.drawable.arrow_up_orange);
            filterPopup.showAsDropDown(rlayoutFilter, 0, 0);
        }
    }

    /**
     * Builds the pay-date and premium popup on first use. It always hides the fifth row and its
     * divider, and for theme "2" also hides the two premium rows; because the popup is never
     * rebuilt, that choice holds for later themes too.
     */
    public void showPlanningFilterPopup() {
        if (planningPopup == null) {
            View planningView = LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_layout_cus_event_planning_filter, null);
            LinearLayout tvPlanning1 = planningView.findViewById(R.id.layout_first_no);
            LinearLayout tvPlanning2 = planningView.findViewById(R.id.layout_second_no);
            LinearLayout tvPlanning3 = planningView.findViewById(R.id.layout_third_no);
            LinearLayout tvPlanning4 = planningView.findViewById(R.id.layout_forth_no);
            TextView tvPlanning1Name = planningView.findViewById(R.id.tv_first_no);
            TextView tvPlanning2Name = planningView.findViewById(R.id.tv_second_no);
            TextView tvPlanning3Name = planningView.findViewById(R.id.tv_third_no);
            TextView tvPlanning4Name = planningView.findViewById(R.id.tv_forth_no);

            planningView.findViewById(R.id.v_forth_no_line).setVisibility(View.GONE);
            planningView.findViewById(R.id.layout_fiveth_no).setVisibility(View.GONE);

            planningView.findViewById(R.id.view_half).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    planningPopup.dismiss();
                }
            });

            if (TextUtils.equals("2", policyTheme)) {
                tvPlanning3.setVisibility(View.GONE);
                tvPlanning4.setVisibility(View.GONE);
            } else {
                tvPlanning3.setVisibility(View.VISIBLE);
                tvPlanning4.setVisibility(View.VISIBLE);
            }
            tvPlanning1Name.setText("按交费日升序");
            tvPlanning2Name.setText("按交费日降序");
            tvPlanning3Name.setText("按保费升序");
            tvPlanning4Name.setText("按保费降序");

            // Each option sets one ordering field and clears the other, keeping exactly one
            // non-empty so the loaders send an order map: the rows give pay-date "a", pay-date
            // "b", premium "a" and premium "b".
            tvPlanning1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    planningPopup.dismiss();
                    payToDateOrder = "a";
                    premOrder = "";
                    tvFilterType.setText(tvPlanning1Name.getText().toString());
                    tvFilterType.setTextColor(getResources().getColor(R.color.ff999999));
                    ivFilterType.setImageResource(R.drawable.charge_arrow_down);
                    mRefreshLayout.autoRefresh(50);
                }
            });
            tvPlanning2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    planningPopup.dismiss();
                    payToDateOrder = "b";
                    premOrder = "";
                    tvFilterType.setText(tvPlanning2Name.getText().toString());
                    tvFilterType.setTextColor(getResources().getColor(R.color.ff999999));
                    ivFilterType.setImageResource(R.drawable.charge_arrow_down);
                    mRefreshLayout.autoRefresh(50);
                }
            });

            tvPlanning3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    planningPopup.dismiss();
                    premOrder = "a";
                    payToDateOrder = "";
                    tvFilterType.setText(tvPlanning3Name.getText().toString());
                    tvFilterType.setTextColor(getResources().getColor(R.color.ff999999));
                    ivFilterType.setImageResource(R.drawable.charge_arrow_down);
                    mRefreshLayout.autoRefresh(50);
                }
            });
            tvPlanning4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    planningPopup.dismiss();
                    premOrder = "b";
                    payToDateOrder = "";
                    tvFilterType.setText(tvPlanning4Name.getText().toString());
                    tvFilterType.setTextColor(getResources().getColor(R.color.ff999999));
                    ivFilterType.setImageResource(R.drawable.charge_arrow_down);
                    mRefreshLayout.autoRefresh(50);
                }
            });

            // Same popup setup as the other menus, dropped 10 px below the filter bar.
            planningPopup = new PopupWindow(planningView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            planningPopup.setOutsideTouchable(true);
            planningPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
            planningPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    tvFilterType.setTextColor(getResources().getColor(R.color.ff999999));
                    ivFilterType.setImageResource(R.drawable.charge_arrow_down);
                }
            });
        }
        if (!planningPopup.isShowing()) {
            tvFilterType.setTextColor(getResources().getColor(R.color.fffc4f05));
            ivFilterType.setImageResource(R.drawable.arrow_up_orange);
            planningPopup.showAsDropDown(rlayoutFilter, 0, 10);
        }
    }

    /**
     * Builds the customer-name popup for theme "8" in the shared filterPopup slot; the first
     * option sets cusNameSort "0" and the second "1", and each refreshes the family list.
     */
    public void showNameSortPopup() {
        if (filterPopup == null) {
            View planningView = LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_layout_policy_sort_filter, null);
            LinearLayout layoutF = planningView.findViewById(R.id.layout_first_no);
            LinearLayout layoutS = planningView.findViewById(R.id.layout_second_no);
            TextView tvFirst = planningView.findViewById(R.id.tv_first_no);
            TextView tvSecond = planningView.findViewById(R.id.tv_second_no);
            planningView.findViewById(R.id.view_half).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filterPopup.dismiss();
                }
            });
            tvFirst.setText("客户名降序");
            tvSecond.setText("客户名升序");

            layoutF.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filterPopup.dismiss();
                    cusNameSort = "0";
                    tvFilterType.setText(tvFirst.getText().toString());
                    tvFilterType.setTextColor(getResources().getColor(R.color.ff999999));
                    ivFilterType.setImageResource(R.drawable.charge_arrow_down);
                    mRefreshLayout.autoRefresh(50);
                }
            });
            layoutS.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filterPopup.dismiss();
                    cusNameSort = "1";
                    tvFilterType.setText(tvSecond.getText().toString());
                    tvFilterType.setTextColor(getResources().getColor(R.color.ff999999));
                    ivFilterType.setImageResource(R.drawable.charge_arrow_down);
                    mRefreshLayout.autoRefresh(50);
                }
            });
            filterPopup = new PopupWindow(planningView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            filterPopup.setOutsideTouchable(true);
            filterPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
            filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    tvFilterType.setTextColor(getResources().getColor(R.color.ff999999));
                    ivFilterType.setImageResource(R.drawable.charge_arrow_down);
                }
            });
        }
        if (!filterPopup.isShowing()) {
            tvFilterType.setTextColor(getResources().getColor(R.color.fffc4f05));
            ivFilterType.setImageResource(R.drawable.arrow_up_orange);
            filterPopup.showAsDropDown(rlayoutFilter, 0, 0);
        }
    }

    /**
     * Returns at once unless onCreate has read the arguments and the fragment has been reported
     * visible.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!argsReady || !userVisible) {
            return;
        }
    }

    /**
     * Only records visibility for the onActivityResult check; it triggers no load.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.userVisible = isVisibleToUser;
    }

    // 提交家庭操作
    private void submitFamilyOperation(String customerNo, String familyNo) {
        showProgressDialog("", null);
        final Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("endDate", "");
        paramMap.put("certificateNo", "");
        paramMap.put("customerNo", "");
        paramMap.put("contNo", customerNo);
        paramMap.put("familyNumber", familyNo);
        paramMap.put("serviceType", "8");
        HttpManager.getInstance().postRequest(ApiUrls.FAMILY_OPERATION, paramMap, null, new ResponseCallback<ResponsePolicySortBean>() {
            @Override
            public void onFailure(String errorMsg) {
                LogUtils.debug("onFailure");
                dismissProgressDialogIfAttached();
            }

            @Override
            public void onSuccess(ResponsePolicySortBean dataBean) {
                dismissProgressDialogIfAttached();
                //处理数据
                if (dataBean == null || dataBean.getResponseBody() == null) {
                    return;
                }
                ResponsePolicySortBean.ResponseBodyBean body = dataBean.getResponseBody();
                if (body == null || body.getStatus() == null) {
                    return;
                }
                // Only status "01" reloads page 1 of the family list and shows the success toast;
                // any other status shows the server message. Only the paging request is made,
                // so tvPolicyNum keeps its previous count.
                if (!"01".equals(body.getStatus().getStatusCode())) {
                    ToastUtils.showWarnToast(TextUtils.isEmpty(body.getStatus().getStatusMessage()) ? "接口服务异常" : body.getStatus().getStatusMessage(), 0);
                    return;
                }
                pageIndex = 1;
                loadFamilySortData(false);
                ToastUtils.showSingleToast("操作成功");
            }
        }, ApiUrls.FAMILY_OPERATION);
    }

    //调用电话
    void callCustomer(String customerNo) {
        showLoading();

        final Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("customerNo", customerNo);
        HttpManager.getInstance().postRequest(ApiUrls.RENEWAL_CALL, paramMap, null, new ResponseCallback<RenewaCallResponseBean>() {
            @Override
            public void onFailure(String errorMsg) {
                dismissProgressDialogIfAttached();
                ToastUtils.showWarnToast(errorMsg, 0);
            }

            @Override
            public void onSuccess(RenewaCallResponseBean dataBean) {
                dismissProgressDialogIfAttached();
                if (dataBean == null || dataBean.getResponseBody() == null) {
                    return;
                }
                RenewaCallResponseBean.ResponseBodyBean body = dataBean.getResponseBody();
                if (body == null || body.getStatus() == null) {
                    return;
                }
                // With status "01", an inner code "200" shows the returned message and dials the
                // number in the response data; any other inner code only shows its message. A
                // non-"01" status shows the status message instead.
                if ("01".equals(body.getStatus().getStatusCode())) { // 根据该标识判断接口请求成功或失败
                    if (TextUtils.equals("200", body.getData().getCode())) {
                        ToastUtils.showSingleToast(body.getData().getMessage());
                        AppUtils.callPhone(getContext(), body.getData().getData());
                    } else {
                        ToastUtils.showSingleToast(body.getData().getMessage());
                    }
                } else {
                    ToastUtils.showSingleToast(body.getStatus().getStatusMessage());
                }
            }
        }, ApiUrls.RENEWAL_CALL);
    }

}
