/*
 * Shows one tab of a paged product list in a RecyclerView, with pull-to-refresh and load-more from
 * SmartRefreshLayout. Each pull or load calls one of two request methods. Both post the same kind
 * of body to one of two endpoints, merge the returned page into productList and update the
 * adapter. The field currentPage is shared by both requests and both listeners: it holds the next
 * page to fetch and moves up only when a page with items arrives. Arguments must be set through
 * newInstance or newInstanceWithSearch before onCreate reads them, and tapping a row fills static
 * WebViewActivity fields before a web page opens.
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
import com.sylarix.mshmobieapp.activity.BusinessPlanListBigActivity;
import com.sylarix.mshmobieapp.activity.WebViewActivity;
import com.sylarix.mshmobieapp.adapter.ProdBigListAdapter;
import com.sylarix.mshmobieapp.base.BaseFragment;
import com.sylarix.mshmobieapp.bean.ProdListReponseBean;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.view.CustomRefreshHeader;
import com.sylarix.mshmobieapp.view.ListDividerDecoration;
import com.sylarix.msinsurance.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ButterKnife binds the views on the first inflation, and the inflated root is reused if the
 * fragment's view is created again.
 */
public class MakeMoneyListItemBigFragment extends BaseFragment {
    /**
     * Comes from args_page. It selects which request method the listeners call, and it is the key
     * under which the scroll-to-top handler is registered in the host activity.
     */
    private int pageType;
    /**
     * Sent as goodsTypeCode. The listeners blank it when pageType is 0 and the support flag is on,
     * and row taps compare it with "9".
     */
    private String goodsCode;
    @BindView(R.id.ll_recyclerView_make_money)
    LinearLayout llRecyclerViewMakeMoney;

    @BindView(R.id.ll_make_money_no_data)
    LinearLayout llMakeMoneyNoData;

    /**
     * Set in onCreateView and released in onDestroy.
     */
    Unbinder unbinder;
    @BindView(R.id.recyclerView_make_money)
    RecyclerView recyclerViewMakeMoney;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Rows for the adapter, which is built on this list. A page 1 response clears it and later
     * pages append to it.
     */
    private List<ProdListReponseBean.ResponseBodyBean.DataBean.ProductInfosBean> productList;

    private ProdBigListAdapter adapter;
    /**
     * rootView keeps a strong reference, so get() stays non-null until onDestroy clears it, which
     * lets onCreateView reuse the view.
     */
    protected WeakReference<View> rootViewRef;
    private View rootView;

    /**
     * Comes from args_is_chq_agent. When true, both requests send riskPeriod "MS" and a goods id
     * list read from preferences; otherwise they send "LMS" and a null list.
     */
    private boolean chqAgent = false;

    /**
     * Replaced in onCreate by args_search, which is null when the fragment came from newInstance.
     * The routing uses TextUtils.isEmpty, so null and "" act the same there.
     */
    private String searchKeyword = "";

    /**
     * Page to request next, starting at 1. A refresh resets it to 1, and a successful non-empty
     * page raises it by one while it is below totalPages.
     */
    private int currentPage = 1;
    /**
     * The default of 10 holds until a response carries pagingInfo.
     */
    private int totalPages = 10;

    private int fromType;   // 从哪里进入

    /**
     * Posts the shared request body to PRODUCT_LIST_URL, with no type code or name filter, and
     * applies the response to the list and the refresh layout. The listeners use it for pageType 0
     * when the support flag is off.
     */
    private void requestProductList() {
        Map<String, Object> map = new HashMap<>();
        Map<String, String> map_page = new HashMap<>();
        map_page.put("page", String.valueOf(currentPage));
        // Page size is fixed at 10 items per request.
        map_page.put("pageSize", "10");
        map.put("pagingInfo", map_page);
        // supportFlag "01" or "02" follows ApiUrls.supportFlagEnabled, the same flag that steers
        // listener routing and the detail page.
        if (ApiUrls.supportFlagEnabled) {
            map.put("supportFlag", "01");
        } else {
            map.put("supportFlag", "02");
        }
        if (chqAgent) {
            // The stored preferences value is parsed by Gson as a JSON array of strings and sent
            // as goodsIds.
            String data = PrefUtils.getString2(getActivity(), "chongQinGoodsListJsonStr", "");
            List<String> goodsIds = new Gson().fromJson(data, new TypeToken<List<String>>(){}.getType());
            map.put("riskPeriod", "MS");
            map.put("goodsIds", goodsIds);
        } else {
            map.put("riskPeriod", "LMS");
            map.put("goodsIds", null);
        }
        // personType is read from preferences and defaults to an empty string.
        map.put("personType", PrefUtils.getString2(getContext(), "PERSON_TYPE", ""));
        // The callbacks check every bound view for null before using it, because ButterKnife's
        // unbind in onDestroy sets those fields to null.
        HttpManager.getInstance()
                .post(ApiUrls.PRODUCT_LIST_URL, map, null, new ResponseCallback<ProdListReponseBean>() {

                    @Override
                    public void onFailure(String error) {
                        LogUtils.log("onFailure");
                        if (getActivity() != null && !getActivity().isDestroyed()) {
                            ToastUtils.show(error, Toast.LENGTH_SHORT);
                        }
                        // A page 1 failure ends the refresh spinner and turns off load-more,
                        // leaving any earlier rows in place. A later page failure only ends the
                        // load spinner, and because currentPage is not advanced, the next load
                        // retries the same page.
                        if (currentPage == 1) {
                            if (mRefreshLayout != null)
                                mRefreshLayout.finishRefresh();
                            if (mRefreshLayout != null)
                                mRefreshLayout.setEnableLoadMore(false);
                        } else {
                            if (mRefreshLayout != null)
                                mRefreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onSuccess(ProdListReponseBean bean) {
                        LogUtils.log("onSuccess");
                        // The spinner is ended before the body is checked, so a null or malformed
                        // response still stops it.
                        if (currentPage == 1) {
                            if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                                mRefreshLayout.finishRefresh();
                            }
                        } else {
                            if (mRefreshLayout != null)
                                mRefreshLayout.finishLoadMore();
                        }

                        if (bean == null || bean.getResponseBody() == null) {
                            //获取信息异常

                            return;
                        }
                        ProdListReponseBean.ResponseBodyBean responseBody = bean.getResponseBody();
                        if (responseBody != null && responseBody.getStatus() != null) {
                            // Only "01" updates the list. "02" and "03" just toast the server
                            // message, and any other code is ignored.
                            if ("01".equals(responseBody.getStatus().getStatusCode())) {
                                if (responseBody.getData() != null) {
                                    if (responseBody.getData().getPagingInfo() != null) {
                                        // Each response that carries pagingInfo overwrites
                                        // totalPages with the server's page count.
                                        totalPages = responseBody.getData().getPagingInfo().getPages();
                                    }
                                    // Page 1 replaces the list contents rather than appending, so
                                    // a refresh drops older pages. The list is recreated here if
                                    // onDestroy set it to null.
                                    if (currentPage == 1) {
                                        if (productList == null) {
                                            productList = new ArrayList<>();
                                        } else {
                                            productList.clear();
                                        }
                                    }
                                    // On a non-empty page, the no-data view is hidden and
                                    // load-more is enabled before the rows are appended.
                                    if (responseBody.getData().getProductInfos() != null && responseBody.getData().getProductInfos().size() > 0) {
                                        if (llMakeMoneyNoData != null)
                                            llMakeMoneyNoData.setVisibility(View.GONE);
                                        if (mRefreshLayout != null) {
                                            mRefreshLayout.setEnableLoadMore(true);
                                        }
                                        if (productList != null)
                                            productList.addAll(responseBody.getData().getProductInfos());

                                        refreshAdapter();

                                        // Example: with pages = 3, loading page 1 and then page 2
                                        // moves currentPage to 2 and then 3. Page 3 takes the else
                                        // branch, marks no more data and leaves currentPage at 3.
                                        if (currentPage < totalPages) {
                                            currentPage++;
                                            if (mRefreshLayout != null)
                                                mRefreshLayout.setNoMoreData(false);
                                        } else {
                                            //setNoMoreData
                                            if (mRefreshLayout != null)
                                                mRefreshLayout.setNoMoreData(true);
                                        }
                                    } else {
                                        // An empty page after the first changes nothing beyond
                                        // ending the load spinner. An empty first page shows the
                                        // no-data view over the cleared list.
                                        if (currentPage == 1) {
                                            refreshAdapter();
                                            if (mRefreshLayout != null)
                                                mRefreshLayout.setEnableLoadMore(false);//这一行是将如果在第一页就没有数据了，就在这个地方进行处理
                                            if (llMakeMoneyNoData != null)
                                                llMakeMoneyNoData.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            } else if ("02".equals(responseBody.getStatus().getStatusCode())) {
                                if (getActivity() != null && !getActivity().isDestroyed() && responseBody.getStatus().getStatusMessage() != null)
                                    ToastUtils.show(responseBody.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                            } else if ("03".equals(responseBody.getStatus().getStatusCode())) {
                                if (getActivity() != null && !getActivity().isDestroyed() && responseBody.getStatus().getStatusMessage() != null)
                                    ToastUtils.show(responseBody.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                            }
                        }
                    }

                }, ApiUrls.PRODUCT_LIST_URL);
    }

    /**
     * Follows the same flow as requestProductList, but posts to TYPE_PRODUCT_LIST_URL and adds
     * goodsTypeCode and goodsName, so it serves type tabs and keyword searches. Its callbacks
     * handle status codes, paging and the empty view the same way as requestProductList.
     */
    private void requestGoodsList() {
        Map<String, Object> map = new HashMap<>();
        Map<String, String> map_page = new HashMap<>();
        map_page.put("page", String.valueOf(currentPage));
        map_page.put("pageSize", "10");
        map.put("pagingInfo", map_page);
        map.put("goodsTypeCode", goodsCode);
        // searchKeyword is null here when the fragment was created without a search argument.
        map.put("goodsName", searchKeyword);
        if (ApiUrls.supportFlagEnabled) {
            map.put("supportFlag", "01");
        } else {
            map.put("supportFlag", "02");
        }
        if (chqAgent) {
            String data = PrefUtils.getString2(getActivity(), "chongQinGoodsListJsonStr", "");
            List<String> goodsIds = new Gson().fromJson(data, new TypeToken<List<String>>(){}.getType());
            map.put("riskPeriod", "MS");
            map.put("goodsIds", goodsIds);
        } else {
            map.put("riskPeriod", "LMS");
            map.put("goodsIds", null);
        }
        map.put("personType", PrefUtils.getString2(getContext(), "PERSON_TYPE", ""));
        HttpManager.getInstance()
                .post(ApiUrls.TYPE_PRODUCT_LIST_URL, map, null, new ResponseCallback<ProdListReponseBean>() {

                    @Override
                    public void onFailure(String error) {
                        LogUtils.log("onFailure");
                        if (getActivity() != null && !getActivity().isDestroyed()) {
                            ToastUtils.show(error, Toast.LENGTH_SHORT);
                        }
                        if (currentPage == 1) {
                            if (mRefreshLayout != null)
                                mRefreshLayout.finishRefresh();
                            if (mRefreshLayout != null)
                                mRefreshLayout.setEnableLoadMore(false);
                        } else {
                            if (mRefreshLayout != null)
                                mRefreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onSuccess(ProdListReponseBean bean) {
                        LogUtils.log("onSuccess");
                        if (currentPage == 1) {
                            if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                                mRefreshLayout.finishRefresh();
                            }
                        } else {
                            if (mRefreshLayout != null)
                                mRefreshLayout.finishLoadMore();
                        }

                        if (bean == null || bean.getResponseBody() == null) {
                            //获取信息异常

                            return;
                        }
                        ProdListReponseBean.ResponseBodyBean responseBody = bean.getResponseBody();
                        if (responseBody != null && responseBody.getStatus() != null) {
                            if ("01".equals(responseBody.getStatus().getStatusCode())) {
                                if (responseBody.getData() != null) {
                                    if (responseBody.getData().getPagingInfo() != null) {
                                        totalPages = responseBody.getData().getPagingInfo().getPages();
                                    }
                                    if (currentPage == 1) {
                                        if (productList == null) {
                                            productList = new ArrayList<>();
                                        } else {
                                            productList.clear();
                                        }
                                    }
                                    if (responseBody.getData().getProductInfos() != null && responseBody.getData().getProductInfos().size() > 0) {
                                        if (llMakeMoneyNoData != null)
                                            llMakeMoneyNoData.setVisibility(View.GONE);
                                        if (mRefreshLayout != null) {
                                            mRefreshLayout.setEnableLoadMore(true);
                                        }
                                        if (productList != null)
                                            productList.addAll(responseBody.getData().getProductInfos());

                                        refreshAdapter();

                                        if (currentPage < totalPages) {
                                            currentPage++;
                                            if (mRefreshLayout != null)
                                                mRefreshLayout.setNoMoreData(false);
                                        } else {
                                            //setNoMoreData
                                            if (mRefreshLayout != null)
                                                mRefreshLayout.setNoMoreData(true);
                                        }
                                    } else {
                                        if (currentPage == 1) {
                                            refreshAdapter();
                                            if (mRefreshLayout != null)
                                                mRefreshLayout.setEnableLoadMore(false);//这一行是将如果在第一页就没有数据了，就在这个地方进行处理
                                            if (llMakeMoneyNoData != null)
                                                llMakeMoneyNoData.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            } else if ("02".equals(responseBody.getStatus().getStatusCode())) {
                                if (getActivity() != null && !getActivity().isDestroyed() && responseBody.getStatus().getStatusMessage() != null)
                                    ToastUtils.show(responseBody.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                            } else if ("03".equals(responseBody.getStatus().getStatusCode())) {
                                if (getActivity() != null && !getActivity().isDestroyed() && responseBody.getStatus().getStatusMessage() != null)
                                    ToastUtils.show(responseBody.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                            }
                        }
                    }

                }, ApiUrls.TYPE_PRODUCT_LIST_URL);
    }

    /**
     * Called once per inflation from onCreateView, after ButterKnife binding, because it uses the
     * bound views. It sets up the list, installs the refresh and load-more listeners, starts the
     * first load and registers a scroll-to-top handler with the host.
     */
    private void initViews() {

        llMakeMoneyNoData.setVisibility(View.GONE);
        productList = new ArrayList<>();
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerViewMakeMoney.setLayoutManager(layoutManager);
        recyclerViewMakeMoney.addItemDecoration(new ListDividerDecoration(getActivity(), 1, 1, this.getResources().getColor(R.color.ffececec)));
        // Load-more stays off until a first page with items enables it.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setRefreshHeader(new CustomRefreshHeader(getActivity()));
        mRefreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                // Resetting currentPage makes the callback treat the response as page 1 and clear
                // the list.
                currentPage = 1;

                if (llMakeMoneyNoData != null)
                    llMakeMoneyNoData.setVisibility(View.GONE);

                // With pageType 0 and the support flag on, the type endpoint is called with an
                // empty goodsCode. With pageType 0 and the flag off, the product endpoint is used
                // unless there is a search keyword. Any other pageType uses the type endpoint with
                // its own goodsCode.
                if (pageType == 0) {
                    if (ApiUrls.supportFlagEnabled) {
                        goodsCode = "";
                        requestGoodsList();
                    } else {
                        if (TextUtils.isEmpty(searchKeyword)) {
                            requestProductList();
                        } else {
                            requestGoodsList();
                        }
                    }
                } else {
                    requestGoodsList();
                }
            }
        });
        ClassicsFooter classicsFooter = new ClassicsFooter(getActivity());
        // The footer gets no delay on its finish state, so it clears as soon as a load ends.
        classicsFooter.setFinishDuration(0);
        mRefreshLayout.setRefreshFooter(classicsFooter);

        // 加载下一页
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                // Uses the same routing as refresh, except that the pageType 0, flag-off branch
                // always calls requestProductList whatever the search keyword.
                if (pageType == 0) {
                    if (ApiUrls.supportFlagEnabled) {
                        goodsCode = "";
                        requestGoodsList();
                    } else {
                        requestProductList();
                    }
                } else {
                    requestGoodsList();
                }
            }
        });
        // Starts a refresh from code after a 20 ms delay, which runs onRefresh and loads page 1.
        mRefreshLayout.autoRefresh(20);

        // Only this host activity gets a handler; any message sent to it scrolls the list back to
        // the top.
        if (getActivity() instanceof BusinessPlanListBigActivity) {
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // The scroll is skipped while a refresh or a load is running.
                    if (layoutManager != null && !mRefreshLayout.isRefreshing() && !mRefreshLayout.isLoading()) {
                        layoutManager.scrollToPositionWithOffset(0, 0);
                    }
                }
            };
            // The map is created on first use and keyed by pageType, so a later fragment with the
            // same pageType replaces the earlier handler.
            if (((BusinessPlanListBigActivity) getActivity()).handlers == null) {
                ((BusinessPlanListBigActivity) getActivity()).handlers = new HashMap<>();
            }
            ((BusinessPlanListBigActivity) getActivity()).handlers.put(String.valueOf(pageType), handler);
        }
    }

    /**
     * Stores the page type, goods type code, agent flag and source. No search argument is stored,
     * so searchKeyword ends up null.
     */
    public static Fragment newInstance(int msg, String msg2, boolean chqAgent, int from) {
        Bundle args = new Bundle();
        args.putInt("args_page", msg);
        args.putString("args_code", msg2);
        args.putBoolean("args_is_chq_agent", chqAgent);
        args.putInt("args_from", from);
        Fragment fragment = new MakeMoneyListItemBigFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as newInstance plus args_search, which drives keyword routing on refresh and goodsName
     * in requestGoodsList.
     */
    public static Fragment newInstanceWithSearch(int msg, String msg2, boolean chqAgent, String search, int from) {
        Bundle args = new Bundle();
        args.putInt("args_page", msg);
        args.putString("args_code", msg2);
        args.putBoolean("args_is_chq_agent", chqAgent);
        args.putString("args_search", search);
        args.putInt("args_from", from);
        Fragment fragment = new MakeMoneyListItemBigFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Called after each successful page. The first call creates the adapter over productList and
     * attaches it along with the row click handler; later calls pass the list to updateData.
     */
    private void refreshAdapter() {
        if (adapter == null) {
            adapter = new ProdBigListAdapter(getActivity(), productList);
            if (recyclerViewMakeMoney != null)
                recyclerViewMakeMoney.setAdapter(adapter);
            adapter.setOnItemClickListener(new ProdBigListAdapter.OnProdItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // 来源不是 1 且类别为养老金(9)时, 打开养老金投保页面
                    if (fromType != 1 && TextUtils.equals(goodsCode, "9")) {
                        // Builds the pensionForm H5 address, then appends htmlType=1 and the
                        // tapped product's id.
                        String postUrl = AppUtils.getH5Url(getContext(), "pensionForm");
                        postUrl += "&htmlType=1&goodsId=" + productList.get(position).getProductId();
                        AppUtils.openWebView(getActivity(), "", postUrl, false);
                    } else {
                        openProductDetail(position);
                    }
                }
            });
        } else {
            adapter.updateData(productList);
        }
    }

    /**
     * Opens the product web page for the row at pos. The static WebViewActivity fields are set
     * first so they are in place when the page opens. Any exception while building the URL or
     * opening it is printed and swallowed.
     */
    private void openProductDetail(int pos) {
        WebViewActivity.shareEnabled = true;
        WebViewActivity.shareImage = productList.get(pos).getProductThumbnailUrl();
        WebViewActivity.shareTitle = productList.get(pos).getProductName();
        WebViewActivity.shareContent = productList.get(pos).getProductProfile();
        try {
            String postUrl;
            if (ApiUrls.supportFlagEnabled) {
                // With the support flag on, the target is the makePlan page and the product name
                // is stored as pdfName.
                AppUtils.trackEvent(getActivity(), "C_2_4_5", "2", "4", "\u8ba1\u5212\u4e66\u5b9a\u5236", "5", "2");
                WebViewActivity.pdfName = productList.get(pos).getProductName();
                postUrl = AppUtils.getH5Url(getContext(), "makePlan");
                postUrl += "&goodsId=" + productList.get(pos).getProductId();
                // This parameter is added only while goodsCode is still "9", which cannot be true
                // on a pageType 0 tab once it has refreshed with the flag on, because that refresh
                // blanks goodsCode.
                if (TextUtils.equals("9", goodsCode)) {
                    postUrl += "&yanglaojin=" + goodsCode;
                }
            } else {
                // With the flag off, the target is productFeature, and the goods id, poster mode
                // and images go into WebViewActivity statics. questionId comes from preferences
                // and defaults to empty.
                AppUtils.trackEvent(getActivity(), "C_12_1_3", "12", "1", "\u4ea7\u54c1\u8be6\u60c5", "3", "2");
                WebViewActivity.goodsId = productList.get(pos).getProductId();
                WebViewActivity.productFeatureMode = productList.get(pos).getIsPosterShare();
                WebViewActivity.insureImage = productList.get(pos).getInsureImg();
                WebViewActivity.posterShareImage = productList.get(pos).getPosterShareImg();
                postUrl = AppUtils.getH5Url(getContext(), "productFeature");
                postUrl += "&goodsId=" + productList.get(pos).getProductId() + "&questionId=" + PrefUtils.getString2(getActivity(), "questId", "");
            }
            AppUtils.openProductWebView(getActivity(), "", postUrl, false, productList.get(pos).getProductId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads every argument. getArguments() must be non-null, so the fragment has to be created
     * through one of the two factories.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageType = getArguments().getInt("args_page");
        goodsCode = getArguments().getString("args_code");
        chqAgent = getArguments().getBoolean("args_is_chq_agent");
        searchKeyword = getArguments().getString("args_search");
        // args_from defaults to 0, and only the value 1 changes behaviour, in the row click
        // handler.
        fromType = getArguments().getInt("args_from", 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflates and binds only when there is no live cached root. Otherwise the cached root is
        // detached from its old parent, since a view cannot be added to a second parent.
        if (rootViewRef == null || rootViewRef.get() == null) {
            // Inflated with a null parent, so the XML root's layout params are not resolved
            // against a container.
            rootView = inflater.inflate(R.layout.fragment_make_money_item_detail, null);
            rootViewRef = new WeakReference<>(rootView);

            unbinder = ButterKnife.bind(this, rootViewRef.get());
            initViews();
        } else {
            ViewGroup parent = (ViewGroup) rootViewRef.get().getParent();
            if (parent != null) {
                parent.removeView(rootViewRef.get());
            }
        }
        return rootViewRef.get();
    }

    /**
     * Empty override that skips the superclass call, so visibility hints change nothing here.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
    }

    /**
     * Empty, so any result delivered to this fragment is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Releases the bindings, adapter, cached root and list before calling the superclass. After
     * unbinding, the bound view fields are null, which the request callbacks check for.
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
        // productList becomes null here; a later page 1 response in a callback would recreate it.
        if (productList != null) {
            productList.clear();
            productList = null;
        }
        super.onDestroy();
    }
}
