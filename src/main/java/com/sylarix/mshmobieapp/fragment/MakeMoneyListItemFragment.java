/*
 * Shows one tab of a paged product list inside a SmartRefreshLayout and opens a web page for the
 * product the user taps. Pull-to-refresh and load-more share one routine that picks the endpoint:
 * loadProducts or loadFilteredProducts, based on pageType, ApiUrls.supportFlagEnabled and the
 * search keyword. Both loaders send pages of 10 and share currentPage, totalPages and productList
 * with their callbacks, which decide from currentPage whether a response replaces or extends the
 * list. A tap first fetches the product's policyPeriodSubType and only then builds the target URL.
 * When hosted by BusinessPlanListActivity, the fragment registers a Handler there, keyed by
 * pageType, that scrolls the list back to the top.
 */
package com.sylarix.mshmobieapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.sylarix.mshmobieapp.activity.BusinessPlanListActivity;
import com.sylarix.mshmobieapp.activity.WebViewActivity;
import com.sylarix.mshmobieapp.adapter.ProdListAdapter;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.base.BaseFragment;
import com.sylarix.mshmobieapp.bean.ProdListReponseBean;
import com.sylarix.mshmobieapp.bean.ResponseBaseBean;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.global.GlobalConfig;
import com.sylarix.mshmobieapp.utils.CommonUtils;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.SharedPreferencesUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.view.CustomRefreshHeader;
import com.sylarix.mshmobieapp.view.RecyclerViewDivider;
import com.sylarix.mshmobieapp.view.callback.TextCallback;
import com.sylarix.msinsurance.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 内容fragment
 */
public class MakeMoneyListItemFragment extends BaseFragment {
    /**
     * Set when the view is first inflated and released in onDestroy; unbinding nulls the bound
     * view fields, which is why the callbacks null-check them.
     */
    Unbinder unbinder;
    @BindView(R.id.ll_recyclerView_make_money)
    LinearLayout llRecyclerViewMakeMoney;
    /**
     * Empty-state view; it is hidden on every refresh and shown only when page 1 comes back with
     * no products.
     */
    @BindView(R.id.ll_make_money_no_data)
    LinearLayout llMakeMoneyNoData;
    /**
     * Drives both pull-to-refresh and load-more; callbacks end whichever indicator matches
     * currentPage (finishRefresh on page 1, finishLoadMore otherwise).
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView_make_money)
    RecyclerView recyclerViewMakeMoney;
    /**
     * 当前页面代码
     */
    private int pageType;
    /**
     * 所选类别专属码
     */
    private String goodsTypeCode;
    /**
     * 入口
     */
    private int fromType;
    /**
     * 重庆健康险权限
     */
    private boolean isChqAgent = false;
    /**
     * 搜索关键字
     */
    private String searchKeyword = "";
    /**
     * Next page to request, not the last one loaded: reset to 1 on refresh and advanced only after
     * a non-empty successful page below totalPages. With totalPages 3, a good page 1 moves it to
     * 2; a good page 3 leaves it at 3 and sets no-more-data.
     */
    private int currentPage = 1;
    /**
     * Placeholder until a response carries pagingInfo, after which it holds the server's page
     * count.
     */
    private int totalPages = 10;
    /**
     * Accumulates items across pages and is cleared only when a page-1 response succeeds; adapter
     * positions index straight into it.
     */
    private List<ProdListReponseBean.ResponseBodyBean.DataBean.ProductInfosBean> productList;
    private ProdListAdapter adapter;
    private View rootView;
    /**
     * Written by fetchPolicyPeriodSubType just before its callback runs, then read by
     * openProductDetail and the pension URL builder, so those must only run from that callback.
     */
    String policyPeriodSubType = "";
    /**
     * Lets onCreateView hand back the same inflated view while it is still reachable, instead of
     * inflating and binding again.
     */
    protected WeakReference<View> rootViewRef;

    /**
     * Omits "args_search", so onCreate reads a null keyword and pageType 0 uses loadProducts
     * unless the support flag is on.
     */
    public static Fragment newInstance(int pageType, String goodsTypeCode, boolean isChqAgent, int fromType) {
        Bundle bundle = new Bundle();
        bundle.putInt("args_page", pageType);
        bundle.putString("args_code", goodsTypeCode);
        bundle.putBoolean("args_is_chq_agent", isChqAgent);
        bundle.putInt("args_from", fromType);
        Fragment fragment = new MakeMoneyListItemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * @param searchKey 搜索关键字
     */
    public static Fragment newInstanceWithSearch(int pageType, String goodsTypeCode, boolean isChqAgent, String searchKey, int fromType) {
        Bundle bundle = new Bundle();
        bundle.putInt("args_page", pageType);
        bundle.putString("args_code", goodsTypeCode);
        bundle.putBoolean("args_is_chq_agent", isChqAgent);
        bundle.putString("args_search", searchKey);
        bundle.putInt("args_from", fromType);
        Fragment fragment = new MakeMoneyListItemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating, binding and initViews (with its first autoRefresh) happen only when no cached
        // view exists. Otherwise the cached view is detached from its old parent, since a View
        // already attached to a parent cannot be added to another.
        if (rootViewRef == null || rootViewRef.get() == null) {
            rootView = inflater.inflate(R.layout.fragment_make_money_item_detail, null);
            rootViewRef = new WeakReference<>(rootView);
            unbinder = ButterKnife.bind(this, rootView);
            initViews();
        } else {
            ViewGroup parent = (ViewGroup) rootViewRef.get().getParent();
            if (parent != null) {
                parent.removeView(rootViewRef.get());
            }
        }
        return rootViewRef.get();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments set by one of the factory methods; without them getArguments()
        // returns null here.
        pageType = getArguments().getInt("args_page");
        goodsTypeCode = getArguments().getString("args_code");
        isChqAgent = getArguments().getBoolean("args_is_chq_agent");
        // Overwrites the "" initializer, so this is null when the fragment came from newInstance.
        searchKeyword = getArguments().getString("args_search");
        // Defaults to 0; only the value 1 changes behaviour, in the item click branch.
        fromType = getArguments().getInt("args_from", 0);
    }

    /**
     * Wires the list, divider, both refresh listeners and the empty view, then triggers the first
     * load. The ButterKnife fields must already be bound, so this runs right after bind in
     * onCreateView.
     */
    private void initViews() {
        llMakeMoneyNoData.setVisibility(View.GONE);
        productList = new ArrayList<>();
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewMakeMoney.setLayoutManager(layoutManager);
        recyclerViewMakeMoney.addItemDecoration(new RecyclerViewDivider(getActivity(), LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.ffececec)));

        // Load-more stays off until a response actually returns products.
        mRefreshLayout.setEnableLoadMore(false);
        // 设置自定义 Header
        mRefreshLayout.setRefreshHeader(new CustomRefreshHeader(getActivity()));
        mRefreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                // Resetting to page 1 makes the callbacks treat the response as a refresh: clear
                // the list and call finishRefresh.
                currentPage = 1;
                if (llMakeMoneyNoData != null) {
                    llMakeMoneyNoData.setVisibility(View.GONE);
                }
                // Endpoint choice. pageType 0 with the flag on clears goodsTypeCode and searches;
                // with the flag off, an empty keyword uses loadProducts and a non-empty one
                // searches; any other pageType searches with its own code. Example: pageType 0,
                // flag off, keyword "abc" → loadFilteredProducts.
                if (pageType == 0) {
                    if (ApiUrls.supportFlagEnabled) {
                        // The cleared code persists in the field, so the later "9" checks in the
                        // click handler and openProductDetail see "" for this tab.
                        goodsTypeCode = "";
                        loadFilteredProducts();
                    } else {
                        if (TextUtils.isEmpty(searchKeyword)) {
                            loadProducts();
                        } else {
                            loadFilteredProducts();
                        }
                    }
                } else {
                    loadFilteredProducts();
                }
            }
        });
        final ClassicsFooter footer = new ClassicsFooter(getActivity());
        // Zero finish duration makes the footer close as soon as finishLoadMore is called.
        footer.setFinishDuration(0);
        mRefreshLayout.setRefreshFooter(footer);

        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                // Same endpoint choice as refresh, but currentPage is not reset, so it requests
                // the page the last successful response advanced to.
                if (pageType == 0) {
                    if (ApiUrls.supportFlagEnabled) {
                        goodsTypeCode = "";
                        loadFilteredProducts();
                    } else {
                        if (TextUtils.isEmpty(searchKeyword)) {
                            loadProducts();
                        } else {
                            loadFilteredProducts();
                        }
                    }
                } else {
                    loadFilteredProducts();
                }
            }
        });

        // Starts a refresh after a 20 ms delay, which runs the refresh listener above and loads
        // page 1.
        mRefreshLayout.autoRefresh(20);

        // 注册供 Activity 调用的 Handler：列表滚动回顶部
        if (getActivity() instanceof BusinessPlanListActivity) {
            // Created on the main thread, so messages are handled there; any message scrolls to
            // the top, but only while neither a refresh nor a load-more is running.
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (layoutManager != null && !mRefreshLayout.isRefreshing() && !mRefreshLayout.isLoading()) {
                        layoutManager.scrollToPositionWithOffset(0, 0);
                    }
                }
            };
            // The activity's map is created lazily; keying by pageType means a later fragment with
            // the same pageType replaces this handler.
            if (((BusinessPlanListActivity) getActivity()).handlers == null) {
                ((BusinessPlanListActivity) getActivity()).handlers = new HashMap<>();
            }
            ((BusinessPlanListActivity) getActivity()).handlers.put(String.valueOf(pageType), handler);
        }
    }

    // 查询商品
    private void loadProducts() {
        // Builds the request body for productListUrl; the paging rules in its callback must stay
        // in step with loadFilteredProducts.
        Map<String, Object> paramsMap = new HashMap<>();
        Map<String, String> pageMap = new HashMap<>();
        // The page comes from currentPage at send time; the page size is fixed at 10, matching the
        // per-page step the callbacks assume.
        pageMap.put("page", String.valueOf(currentPage));
        pageMap.put("pageSize", "10");
        paramsMap.put("pagingInfo", pageMap);
        // supportFlag is "01" when ApiUrls.supportFlagEnabled is set, otherwise "02".
        if (ApiUrls.supportFlagEnabled) {
            paramsMap.put("supportFlag", "01");
        } else {
            paramsMap.put("supportFlag", "02");
        }
        if (isChqAgent) {
            // The goods list is stored as a JSON array of strings; Gson returns null for an empty
            // stored string, so goodsIds is then sent as null.
            String goodsTypeStr = SharedPreferencesUtils.getString(getActivity(), "chongQinGoodsListJsonStr", "");
            //json字符串转成List<String>
            List<String> proInfoBeans = new Gson().fromJson(goodsTypeStr, new TypeToken<List<String>>() {
            }.getType());
            // Agents with the isChqAgent argument send riskPeriod "MS" plus their goods list;
            // others send "LMS" and a null goodsIds.
            paramsMap.put("riskPeriod", "MS");
            paramsMap.put("goodsIds", proInfoBeans);
        } else {
            paramsMap.put("riskPeriod", "LMS");
            paramsMap.put("goodsIds", null);
        }
        // personType comes from shared preferences and defaults to "".
        paramsMap.put("personType", SharedPreferencesUtils.getString(getContext(), "PERSON_TYPE", ""));
        // Callbacks read currentPage when the response arrives, so a refresh started meanwhile
        // changes which branch they take.
        HttpManager.getInstance().request(GlobalConfig.productListUrl, paramsMap, null,
                new ResponseCallback<ProdListReponseBean>() {
                    @Override
                    public void onFailure(String failure) {
                        // currentPage is left unchanged, so a failed load-more is retried on the
                        // same page, while a failed page 1 turns load-more off. Whether page 1 was
                        // requested decides which layout call ends the indicator.
                        LogUtils.log("onFailure");
                        // The toast is shown only while the host activity exists and is not
                        // destroyed.
                        if (getActivity() != null && !getActivity().isDestroyed()) {
                            ToastUtils.showWarnToast(failure, Toast.LENGTH_SHORT);
                        }
                        if (currentPage == 1) {
                            if (mRefreshLayout != null) {
                                mRefreshLayout.finishRefresh();
                                mRefreshLayout.setEnableLoadMore(false);
                            }
                        } else {
                            if (mRefreshLayout != null) {
                                mRefreshLayout.finishLoadMore();
                            }
                        }
                    }

                    @Override
                    public void onSuccess(ProdListReponseBean response) {
                        LogUtils.log("onSuccess");
                        // 关闭动画
                        if (currentPage == 1) {
                            // finishRefresh is called only if a refresh is actually showing.
                            if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                                mRefreshLayout.finishRefresh();
                            }
                        } else {
                            if (mRefreshLayout != null) {
                                mRefreshLayout.finishLoadMore();
                            }
                        }
                        // A missing body or status returns after the indicators are stopped,
                        // leaving the list as it was.
                        if (response == null || response.getResponseBody() == null) {
                            return;
                        }
                        ProdListReponseBean.ResponseBodyBean ponseBody = response.getResponseBody();
                        if (ponseBody == null || ponseBody.getStatus() == null) {
                            return;
                        }
                        // Only "01" touches the list; "02" and "03" just toast the status message,
                        // and any other code is ignored.
                        if ("01".equals(ponseBody.getStatus().getStatusCode())) { //请求成功
                            if (ponseBody.getData() != null) {
                                // totalPages is updated before the currentPage comparison below
                                // uses it.
                                if (ponseBody.getData().getPagingInfo() != null)
                                    totalPages = ponseBody.getData().getPagingInfo().getPages();
                                if (currentPage == 1) { //下拉刷新
                                    // The list is cleared only on a page-1 success with data, so a
                                    // failed refresh keeps the old items on screen.
                                    if (productList == null) {
                                        productList = new ArrayList<>();
                                    } else {
                                        productList.clear();
                                    }
                                }
                                // A non-empty page hides the empty view, re-enables load-more,
                                // appends the items and refreshes the adapter before deciding
                                // whether to advance.
                                if (ponseBody.getData().getProductInfos() != null && ponseBody.getData().getProductInfos().size() > 0) {
                                    if (llMakeMoneyNoData != null) {
                                        llMakeMoneyNoData.setVisibility(View.GONE);
                                    }
                                    if (mRefreshLayout != null) {
                                        mRefreshLayout.setEnableLoadMore(true);
                                    }
                                    if (productList != null) {
                                        productList.addAll(ponseBody.getData().getProductInfos());
                                    }
                                    updateAdapter();
                                    // Example: totalPages 2. A good page 1 moves currentPage to 2
                                    // and keeps load-more open; a good page 2 fails the test,
                                    // keeps currentPage at 2 and sets no-more-data.
                                    if (currentPage < totalPages) {
                                        currentPage++;
                                        if (mRefreshLayout != null) {
                                            mRefreshLayout.setNoMoreData(false);
                                        }
                                    } else { //最后一页
                                        if (mRefreshLayout != null) {
                                            mRefreshLayout.setNoMoreData(true);
                                        }
                                    }
                                } else {
                                    // An empty page past page 1 changes nothing, not even
                                    // no-more-data. An empty page 1 pushes the cleared list to the
                                    // adapter, turns load-more off and shows the empty view.
                                    if (currentPage == 1) { //下拉刷新 无数据
                                        updateAdapter();
                                        if (mRefreshLayout != null) {
                                            mRefreshLayout.setEnableLoadMore(false);
                                        }
                                        if (llMakeMoneyNoData != null) {
                                            llMakeMoneyNoData.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }
                        } else if ("02".equals(ponseBody.getStatus().getStatusCode())) {
                            if (getActivity() != null && !getActivity().isDestroyed()) {
                                if (ponseBody.getStatus().getStatusMessage() != null) {
                                    ToastUtils.showWarnToast(ponseBody.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                                }
                            }
                        } else if ("03".equals(ponseBody.getStatus().getStatusCode())) {
                            if (getActivity() != null && !getActivity().isDestroyed()) {
                                if (ponseBody.getStatus().getStatusMessage() != null) {
                                    ToastUtils.showWarnToast(ponseBody.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                                }
                            }
                        }
                    }
                }, GlobalConfig.productListUrl);
    }

    // 搜索商品
    private void loadFilteredProducts() {
        // Same body as loadProducts plus goodsTypeCode and goodsName, posted to productSearchUrl.
        // goodsName is null when the fragment came from newInstance.
        Map<String, Object> paramsMap = new HashMap<>();
        Map<String, String> pageMap = new HashMap<>();
        pageMap.put("page", String.valueOf(currentPage));
        pageMap.put("pageSize", "10");
        paramsMap.put("pagingInfo", pageMap);
        paramsMap.put("goodsTypeCode", goodsTypeCode);
        paramsMap.put("goodsName", searchKeyword);
        if (ApiUrls.supportFlagEnabled) {
            paramsMap.put("supportFlag", "01");
        } else {
            paramsMap.put("supportFlag", "02");
        }
        if (isChqAgent) {
            String goodsTypeStr = SharedPreferencesUtils.getString(getActivity(), "chongQinGoodsListJsonStr", "");
            //json字符串转成List<String>
            List<String> proInfoBeans = new Gson().fromJson(goodsTypeStr, new TypeToken<List<String>>() {
            }.getType());
            paramsMap.put("riskPeriod", "MS");
            paramsMap.put("goodsIds", proInfoBeans);
        } else {
            paramsMap.put("riskPeriod", "LMS");
            paramsMap.put("goodsIds", null);
        }
        paramsMap.put("personType", SharedPreferencesUtils.getString(getContext(), "PERSON_TYPE", ""));
        // This callback repeats loadProducts' callback rule for rule, so any change to paging,
        // empty-state or status handling must be made in both.
        HttpManager.getInstance().request(GlobalConfig.productSearchUrl, paramsMap, null,
                new ResponseCallback<ProdListReponseBean>() {
                    @Override
                    public void onFailure(String failure) {
                        LogUtils.log("onFailure");
                        if (getActivity() != null && !getActivity().isDestroyed()) {
                            ToastUtils.showWarnToast(failure, Toast.LENGTH_SHORT);
                        }
                        // Indicator handling and load-more shutdown on failure follow the same
                        // currentPage split as loadProducts.
                        if (currentPage == 1) {
                            if (mRefreshLayout != null) {
                                mRefreshLayout.finishRefresh();
                                mRefreshLayout.setEnableLoadMore(false);
                            }
                        } else {
                            if (mRefreshLayout != null) {
                                mRefreshLayout.finishLoadMore();
                            }
                        }
                    }

                    @Override
                    public void onSuccess(ProdListReponseBean response) {
                        LogUtils.log("onSuccess");
                        // 关闭动画
                        if (currentPage == 1) {
                            if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                                mRefreshLayout.finishRefresh();
                            }
                        } else {
                            if (mRefreshLayout != null) {
                                mRefreshLayout.finishLoadMore();
                            }
                        }
                        if (response == null || response.getResponseBody() == null) {
                            return;
                        }
                        ProdListReponseBean.ResponseBodyBean ponseBody = response.getResponseBody();
                        if (ponseBody == null || ponseBody.getStatus() == null) {
                            return;
                        }
                        // As in loadProducts, only "01" with data updates totalPages, the list and
                        // the no-more-data state.
                        if ("01".equals(ponseBody.getStatus().getStatusCode())) { //请求成功
                            if (ponseBody.getData() != null) {
                                if (ponseBody.getData().getPagingInfo() != null)
                                    totalPages = ponseBody.getData().getPagingInfo().getPages();
                                if (currentPage == 1) { //下拉刷新
                                    if (productList == null) {
                                        productList = new ArrayList<>();
                                    } else {
                                        productList.clear();
                                    }
                                }
                                if (ponseBody.getData().getProductInfos() != null && ponseBody.getData().getProductInfos().size() > 0) {
                                    if (llMakeMoneyNoData != null) {
                                        llMakeMoneyNoData.setVisibility(View.GONE);
                                    }
                                    if (mRefreshLayout != null) {
                                        mRefreshLayout.setEnableLoadMore(true);
                                    }
                                    if (productList != null) {
                                        productList.addAll(ponseBody.getData().getProductInfos());
                                    }
                                    updateAdapter();
                                    // Advances currentPage only while below totalPages, exactly as
                                    // in loadProducts.
                                    if (currentPage < totalPages) {
                                        currentPage++;
                                        if (mRefreshLayout != null) {
                                            mRefreshLayout.setNoMoreData(false);
                                        }
                                    } else { //最后一页
                                        if (mRefreshLayout != null) {
                                            mRefreshLayout.setNoMoreData(true);
                                        }
                                    }
                                } else {
                                    // Only an empty first page shows the empty view and disables
                                    // load-more.
                                    if (currentPage == 1) { //下拉刷新 无数据
                                        updateAdapter();
                                        if (mRefreshLayout != null) {
                                            mRefreshLayout.setEnableLoadMore(false);
                                        }
                                        if (llMakeMoneyNoData != null) {
                                            llMakeMoneyNoData.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }
                        } else if ("02".equals(ponseBody.getStatus().getStatusCode())) {
                            if (getActivity() != null && !getActivity().isDestroyed()) {
                                if (ponseBody.getStatus().getStatusMessage() != null) {
                                    ToastUtils.showWarnToast(ponseBody.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                                }
                            }
                        } else if ("03".equals(ponseBody.getStatus().getStatusCode())) {
                            if (getActivity() != null && !getActivity().isDestroyed()) {
                                if (ponseBody.getStatus().getStatusMessage() != null) {
                                    ToastUtils.showWarnToast(ponseBody.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                                }
                            }
                        }
                    }
                }, GlobalConfig.productSearchUrl);

    }

    /**
     * Shows a progress dialog, posts the tapped item's goodsId to goodsInfoUrl and stores
     * policyPeriodSubType before calling back. The callback runs only for status "01" with data
     * that converts to JSON; on failure or any other status the user gets at most a toast and no
     * navigation happens.
     */
    private void fetchPolicyPeriodSubType(int position, final TextCallback callback) {
        showProgressDialog();
        Map<String, Object> paramsMap = new HashMap<>();
        // position must still be valid in productList when the tap is handled.
        paramsMap.put("goodsId", productList.get(position).getProductId());
        HttpManager.getInstance().request(GlobalConfig.goodsInfoUrl, paramsMap, null,
                new ResponseCallback<ResponseBaseBean>() {
                    @Override
                    public void onFailure(String failure) {
                        LogUtils.log("onFailure");
                        // The dialog is dismissed first on both paths, so it never stays up after
                        // a response.
                        dismissProgressDialog();
                        ToastUtils.showWarnToast(failure, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onSuccess(ResponseBaseBean response) {
                        LogUtils.log("onSuccess");
                        dismissProgressDialog();
                        if (response == null || response.getResponseBody() == null) {
                            return;
                        }
                        ResponseBaseBean.ResponseBodyBean data = response.getResponseBody();
                        // A null status ends the call silently, with no toast and no navigation.
                        if (data.getStatus() != null) {
                            if ("01".equals(data.getStatus().getStatusCode())) { //正常返回
                                if (data.getData() != null) {
                                    // The data is converted back to JSON with Gson and then read
                                    // into a JSONObject to pick out one key by name. optString
                                    // yields "" when the key is absent, so the callback still
                                    // fires in that case.
                                    Gson gson = new Gson();
                                    String string = gson.toJson(data.getData());
                                    JSONObject object = null;
                                    try {
                                        object = new JSONObject(string);
                                        policyPeriodSubType = object.optString("policyPeriodSubType");
                                        if (callback != null) {
                                            callback.onMessage(policyPeriodSubType);
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                if (data.getStatus().getStatusMessage() != null) {
                                    ToastUtils.showWarnToast(data.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                                }
                            }
                        }
                    }
                }, GlobalConfig.goodsInfoUrl);
    }

    //更新列表
    private void updateAdapter() {
        // The first call creates the adapter over productList and installs the click listener
        // once. Later calls hand the same list to updateData.
        if (adapter == null) {
            adapter = new ProdListAdapter(getActivity(), productList);
            if (recyclerViewMakeMoney != null) {
                recyclerViewMakeMoney.setAdapter(adapter);
            }
            adapter.setOnItemClickListener(new ProdListAdapter.OnProdListItemClickListener() {
                @Override
                public void onItemClick(final int position) {
                    // fromType 1, or any code other than "9", goes to openProductDetail. Otherwise
                    // the pension form opens directly. Example: fromType 0 with goodsTypeCode "9"
                    // → pension form URL.
                    if (fromType == 1 || !TextUtils.equals(goodsTypeCode, "9")) {
                        fetchPolicyPeriodSubType(position, new TextCallback() {
                            @Override
                            public void onMessage(String msg) {
                                openProductDetail(position);
                            }
                        });
                    } else { // 养老金产品
                        fetchPolicyPeriodSubType(position, new TextCallback() {
                            @Override
                            public void onMessage(String msg) {
                                // Built inside the callback, so policyPeriodSubType holds the
                                // tapped product's value; questId comes from shared preferences
                                // and defaults to "".
                                String url = CommonUtils.getH5Url(getContext(), "pensionForm") + "&htmlType=1&goodsId=" + productList.get(position).getProductId() + "&questionId=" + SharedPreferencesUtils.getString(getActivity(), "questId", "") + "&policyPeriodSubType=" + policyPeriodSubType;
                                CommonUtils.startWebView(getActivity(), "", url, false);
                            }
                        });
                    }
                }
            });
        } else {
            adapter.updateData(productList);
        }
    }

    /**
     * Fills static WebViewActivity fields before launching, so the page reads the most recent
     * tap's product. They are static and shared, so every launch sets what its page needs.
     */
    private void openProductDetail(int position) {
        ProdListReponseBean.ResponseBodyBean.DataBean.ProductInfosBean itemBean = productList.get(position);
        String toUrl = "";
        WebViewActivity.isProductShare = true;
        // 产品封面
        WebViewActivity.productCoverUrl = itemBean.getProductThumbnailUrl();
        // 产品名称
        WebViewActivity.productName = itemBean.getProductName();
        // 产品导言
        WebViewActivity.productProfile = itemBean.getProductProfile();
        // 计划书定制
        if (ApiUrls.supportFlagEnabled) {
            // With the support flag on, the URL is a makePlan page. The "9" test here uses the
            // fragment's goodsTypeCode, not the item's, and that field may have been cleared to ""
            // by a refresh on pageType 0.
            CommonUtils.addTrackEvent(getActivity(), "C_2_4_5", "2", "4", "计划书定制", "5", "2");
            // 选择产品名称
            WebViewActivity.selectedProductName = itemBean.getProductName();
            if (TextUtils.equals("9", goodsTypeCode)) { // 养老金
                toUrl = CommonUtils.getH5PageUrl("makePlan") + "&goodsId=" + itemBean.getProductId() + "&yanglaojin=" + goodsTypeCode;
            } else {
                toUrl = CommonUtils.getH5PageUrl("makePlan") + "&goodsId=" + itemBean.getProductId();
            }
            // Appended in both makePlan cases, using the value stored by the preceding lookup.
            toUrl += "&policyPeriodSubType=" + policyPeriodSubType;
        } else {
            // With the flag off, the item's own goods type code decides between the pension form
            // and the insurance input page.
            if (TextUtils.equals(itemBean.getGoodsTypeCode(), "9")) { // 养老金
                String url = CommonUtils.getH5Url(getContext(), "pensionForm") + "&htmlType=1&goodsId=" + itemBean.getProductId() + "&questionId=" + SharedPreferencesUtils.getString(getActivity(), "questId", "") + "&policyPeriodSubType=" + policyPeriodSubType;
                toUrl = url;
            } else {
                // Only this branch sets the poster and insure-image fields, so they keep earlier
                // values when another branch runs.
                CommonUtils.addTrackEvent(getActivity(), "C_12_1_3", "12", "1", "产品详情", "3", "2");
                WebViewActivity.productId = itemBean.getProductId();
                WebViewActivity.isPosterShare = itemBean.getIsPosterShare();
                WebViewActivity.insureImg = itemBean.getInsureImg();
                WebViewActivity.posterShareImg = itemBean.getPosterShareImg();
                toUrl = CommonUtils.getH5PageUrl("insuranceInput") + "&goodsId=" + itemBean.getProductId();
                String questId = SharedPreferencesUtils.getString(getActivity(), "questId", "");
                toUrl = toUrl + "&questionId=" + questId;
                toUrl += "&policyPeriodSubType=" + policyPeriodSubType;
            }
        }

        // The product id is passed alongside the URL on every branch.
        CommonUtils.startProductWebView(getActivity(), "", toUrl, false, itemBean.getProductId());
    }

    /**
     * The empty body means visibility hints do nothing here, and the base implementation is not
     * run.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
    }

    /**
     * Empty body, so any result delivered to this fragment is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Releases bindings, the adapter, the cached view and the list before super. Callbacks that
     * arrive afterwards meet null views and a null list, which their null checks skip.
     */
    @Override
    public void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        if (adapter != null) {
            adapter = null;
        }
        if (rootViewRef != null) {
            rootViewRef.clear();
            rootViewRef = null;
        }
        if (productList != null) {
            productList.clear();
            productList = null;
        }
        super.onDestroy();
    }
}
