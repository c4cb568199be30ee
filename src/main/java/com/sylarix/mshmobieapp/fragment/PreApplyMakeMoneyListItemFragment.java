/*
 * Shows one product list, optionally narrowed by search text, fetched from the server in pages of
 * ten with pull-to-refresh and load-more. onCreate reads the arguments set by newInstance or
 * newInstanceWithSearch. onCreateView inflates once and calls initViews, whose autoRefresh
 * triggers the first loadProducts. Each response updates the shared productInfos list, currentPage
 * and totalPages, then initAdapter either creates the adapter or hands it the list. When the host
 * is BusinessPlanListActivity, the fragment also registers a Handler there, keyed by its page
 * number, that scrolls the list back to the top.
 */
package com.sylarix.mshmobieapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.sylarix.mshmobieapp.adapter.ProdListAdapter;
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
import com.sylarix.mshmobieapp.view.DividerItemDecoration;
import com.sylarix.msinsurance.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PreApplyMakeMoneyListItemFragment extends BaseFragment {

    @BindView(R.id.ll_recyclerView_make_money)
    LinearLayout llRecyclerViewMakeMoney;
    @BindView(R.id.recyclerView_make_money)
    RecyclerView recyclerViewMakeMoney;
    @BindView(R.id.ll_make_money_no_data)
    LinearLayout llMakeMoneyNoData;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    //是否重庆出单产品人员
    private boolean chqAgent = false;
    /**
     * Sent as goodsTypeCode in every product request.
     */
    private String goodsCode;
    //是否是搜索
    private String searchText = "";

    private ProdListAdapter adapter;

    private List<ProdListReponseBean.ResponseBodyBean.DataBean.ProductInfosBean> productInfos;

    /**
     * The next page to request, starting at 1. A refresh resets it, and a successful non-empty
     * load moves it forward while pages remain. Example with totalPages 3: loading page 1 leaves
     * it at 2 and page 2 leaves it at 3; page 3 keeps it at 3 and marks no more data.
     */
    private int currentPage = 1;

    /**
     * Replaced by the server's page count on each successful response that has paging info, so 10
     * only applies before the first such response.
     */
    private int totalPages = 10;

    /**
     * Keeps the inflated root across view recreation, so onCreateView can return the same view
     * instead of inflating and binding again.
     */
    protected WeakReference<View> cachedViewRef;
    private View rootView;
    /**
     * The key under which this fragment's scroll-to-top handler is stored in the host activity.
     */
    private int page;
    Unbinder unbinder;

    /**
     * Page, goods code and flag are passed in the arguments Bundle, so they survive fragment
     * recreation. No search text is stored, so searchText is null after onCreate.
     */
    public static Fragment newInstance(int page1, String goodsCode1, boolean chqAgent) {
        Bundle args = new Bundle();
        args.putInt("args_page", page1);
        args.putString("args_code", goodsCode1);
        args.putBoolean("args_is_chq_agent", chqAgent);

        Fragment fragment = new PreApplyMakeMoneyListItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as newInstance, plus the search text that loadProducts sends as goodsName.
     */
    public static Fragment newInstanceWithSearch(int page1, String goodsCode1, boolean chqAgent, String searchText) {
        Bundle args = new Bundle();
        args.putInt("args_page", page1);
        args.putString("args_code", goodsCode1);
        args.putBoolean("args_is_chq_agent", chqAgent);
        args.putString("args_search", searchText);
        Fragment fragment = new PreApplyMakeMoneyListItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must not be null, so the fragment has to be created through one of the
        // two factories.
        page = getArguments().getInt("args_page");
        goodsCode = getArguments().getString("args_code");
        chqAgent = getArguments().getBoolean("args_is_chq_agent");
        // Bundle.getString returns null for a missing key, so this replaces the empty-string
        // default when newInstance was used.
        searchText = getArguments().getString("args_search");
    }

    /**
     * The empty override stops the superclass implementation from running.
     */
    @Override
    public void setUserVisibleHint(boolean isVisible) {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {


        // A cached root may still be attached to the previous container. It is detached first
        // because a view that already has a parent cannot be added to another one.
        if (cachedViewRef != null && cachedViewRef.get() != null) {
            ViewGroup parentNeedRemove = (ViewGroup) cachedViewRef.get().getParent();
            if (parentNeedRemove != null) {
                parentNeedRemove.removeView(cachedViewRef.get());
            }
        } else {
            // Inflated without a parent. Binding and initViews run only on this path, so
            // listeners, decorations and the first refresh are set up once per cached view.
            rootView = inflater.inflate(R.layout.fragment_make_money_item_detail, null);
            cachedViewRef = new WeakReference<>(rootView);

            unbinder = ButterKnife.bind(this, rootView);
            initViews();
        }

        // Returns the cached root or the one just inflated, and rootView keeps it reachable.
        return cachedViewRef.get();
    }

    @Override
    public void onDestroy() {
        // Unbinding sets the bound view fields to null, which is why the network callbacks
        // null-check each view before using it.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }

        if (adapter != null) {
            adapter = null;
        }

        if (cachedViewRef != null) {
            cachedViewRef.clear();
            cachedViewRef = null;
        }

        if (productInfos != null) {
            productInfos.clear();
            productInfos = null;
        }

        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }


    /**
     * @Description: initAdapter 初始化 产品列表适配器
     */
    private void initAdapter() {
        // The adapter is created once, on the first successful response, with the current
        // productInfos. Every later call passes the list to updateData instead.
        if (adapter == null) {
            adapter = new ProdListAdapter(getActivity(), productInfos);
            // Skips attaching the adapter if the view is already unbound when the response
            // arrives.
            if (recyclerViewMakeMoney != null) {
                recyclerViewMakeMoney.setAdapter(adapter);
            }
            adapter.setOnItemClickListener(new ProdListAdapter.OnProdListItemClickListener() {
                // Builds the product page URL from the preUnderwriting/preInsuranceInput page
                // path, the clicked product's id and the questId preference (empty if unset), then
                // opens it with AppUtils.openWebPage. The position indexes productInfos.
                @Override
                public void onItemClick(int position) {
                    // 商品的具体地址 需要商品ID即可  ==  商品Id +  投保问题ID
                    String path = AppUtils.getPageUrl(getContext(), "preUnderwriting/preInsuranceInput") + "&goodsId=" + productInfos.get(position).getProductId() + "&questionId=" + PrefUtils.getString2(getActivity(), "questId", "");
                    AppUtils.openWebPage(getActivity(), "", path, false);

                }
            });


        } else {
            // Reached after productInfos has changed, so the adapter gets the appended or replaced
            // items.
            adapter.updateData(productInfos);
        }
    }

    /**
     * 展业计划产品列表加载
     */
    private void loadProducts() {

        // pagingInfo carries the page number as a string and a fixed page size of ten, and
        // currentPage moves forward one page per load.
        Map<String, Object> requestParams = new HashMap<>();
        Map<String, String> pageInfo = new HashMap<>();
        pageInfo.put("page", String.valueOf(currentPage));
        pageInfo.put("pageSize", "10");
        requestParams.put("pagingInfo", pageInfo);
        requestParams.put("goodsTypeCode", goodsCode);
        requestParams.put("goodsName", searchText);
        // The supportFlag value comes from the global ApiUrls.supportFlag switch, not from this
        // fragment.
        if (ApiUrls.supportFlag) {
            requestParams.put("supportFlag", "01");
        } else {
            requestParams.put("supportFlag", "02");
        }
        // 重庆出单清单过滤
        if (chqAgent) {
            // The preference holds a JSON array of strings, which is parsed into the list sent as
            // goodsIds.
            String chongQinGoodsListJsonStr = PrefUtils.getString2(getActivity(), "chongQinGoodsListJsonStr", "");
            Gson gson = new Gson();
            List<String> list = gson.fromJson(chongQinGoodsListJsonStr, new TypeToken<List<String>>() {
            }.getType());
            requestParams.put("riskPeriod", "MS");
            requestParams.put("goodsIds", list);
        } else {
            // When the flag is off, both keys are still sent, with an empty string and null.
            requestParams.put("riskPeriod", "");
            requestParams.put("goodsIds", null);
        }
        requestParams.put("foreFlag", "Y");
        //人员类型
        requestParams.put("personType", PrefUtils.getString2(getContext(), "PERSON_TYPE", ""));

        // The callback can run after the view is unbound or the activity is gone. So every view
        // access is null-checked, and toasts need a live activity.
        HttpManager.getInstance().request(ApiUrls.prodListUrl, requestParams, null, new ResponseCallback<ProdListReponseBean>() {
            @Override
            public void onFailure(String errMsg) {
                LogUtils.log("onFailure");
                if (getActivity() != null && !getActivity().isDestroyed()) {
                    ToastUtils.showWarnToast(errMsg, Toast.LENGTH_SHORT);
                }

                // currentPage 1 is treated as a refresh, so the spinner stops and load-more is
                // turned off. Otherwise only the load-more footer is stopped.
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
            public void onSuccess(ProdListReponseBean prodListReponseBean) {
                LogUtils.log("onSuccess");
                // The refresh or load-more indicator is finished before the body is parsed, so it
                // stops whatever the status code is.
                if (currentPage == 1) {
                    if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.finishRefresh();
                    }

                } else {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishLoadMore();
                    }

                }
                if (prodListReponseBean != null && prodListReponseBean.getResponseBody() != null) {
                    ProdListReponseBean.ResponseBodyBean responseBodyBean = prodListReponseBean.getResponseBody();
                    if (responseBodyBean != null && responseBodyBean.getStatus() != null) {
                        // Only status "01" updates the list. "02" and "03" show the server's
                        // message if there is one, and any other code is ignored.
                        if ("01".equals(responseBodyBean.getStatus().getStatusCode())) {
                            if (responseBodyBean.getData() != null) {
                                if (responseBodyBean.getData().getPagingInfo() != null) {
                                    totalPages = responseBodyBean.getData().getPagingInfo().getPages();
                                }
                                // A first-page response empties the list before adding, so a
                                // refresh replaces the items instead of adding to them.
                                if (currentPage == 1) {
                                    if (productInfos == null) {
                                        productInfos = new ArrayList<>();
                                    } else {
                                        productInfos.clear();
                                    }
                                }

                                // A non-empty page hides the empty view, turns on load-more,
                                // appends the items and updates the adapter before the paging
                                // state moves forward.
                                if (responseBodyBean.getData().getProductInfos() != null && responseBodyBean.getData().getProductInfos().size() > 0) {
                                    if (llMakeMoneyNoData != null) {
                                        llMakeMoneyNoData.setVisibility(View.GONE);
                                    }
                                    if (mRefreshLayout != null) {
                                        mRefreshLayout.setEnableLoadMore(true);
                                    }
                                    if (productInfos != null) {
                                        productInfos.addAll(responseBodyBean.getData().getProductInfos());
                                    }
                                    initAdapter();
                                    // currentPage moves forward only while pages remain, so the
                                    // next load-more asks for the following page. On the last page
                                    // it stays the same and the footer shows no more data.
                                    if (currentPage < totalPages) {
                                        currentPage++;
                                        if (mRefreshLayout != null) {
                                            mRefreshLayout.setNoMoreData(false);
                                        }
                                    } else {
                                        if (mRefreshLayout != null) {
                                            mRefreshLayout.setNoMoreData(true);
                                        }
                                    }

                                } else {
                                    // An empty later page changes nothing. An empty first page
                                    // still calls initAdapter, so the adapter gets the now-empty
                                    // list, then load-more is turned off and the empty view is
                                    // shown.
                                    if (currentPage == 1) {
                                        initAdapter();
                                        if (mRefreshLayout != null) {
                                            mRefreshLayout.setEnableLoadMore(false);
                                        }
                                        if (llMakeMoneyNoData != null) {
                                            llMakeMoneyNoData.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }
                        } else if ("02".equals(responseBodyBean.getStatus().getStatusCode())) {
                            if (getActivity() != null && !getActivity().isDestroyed() && responseBodyBean.getStatus().getStatusMessage() != null) {
                                ToastUtils.showWarnToast(responseBodyBean.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                            }

                        } else if ("03".equals(responseBodyBean.getStatus().getStatusCode())) {
                            if (getActivity() != null && !getActivity().isDestroyed() && responseBodyBean.getStatus().getStatusMessage() != null) {
                                ToastUtils.showWarnToast(responseBodyBean.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                            }

                        }
                    }
                }
            }
        },ApiUrls.prodListUrl);
    }

    private void initViews() {
        // Hidden at the start, and only an empty first-page response shows it.
        llMakeMoneyNoData.setVisibility(View.GONE);
        productInfos = new ArrayList<>();
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewMakeMoney.setLayoutManager(layoutManager);
        recyclerViewMakeMoney.addItemDecoration(new DividerItemDecoration(getActivity(), 1, 1, getResources().getColor(R.color.ffececec)));
        // Load-more stays off until a first page comes back with items.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setRefreshHeader(new CustomRefreshHeader(getActivity()));

        // 下拉刷新
        mRefreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                // A refresh restarts paging at the first page and hides the empty view until the
                // response decides again.
                currentPage = 1;
                if (llMakeMoneyNoData != null) {
                    llMakeMoneyNoData.setVisibility(View.GONE);
                }
                loadProducts();
            }
        });

        ClassicsFooter classicsFooter = new ClassicsFooter(getActivity());
        // A zero finish duration makes the footer go away as soon as loading ends.
        classicsFooter.setFinishDuration(0);
        mRefreshLayout.setRefreshFooter(classicsFooter);

        // 上拉加载更多
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                loadProducts();
            }
        });
        // Starts the refresh after a 20 ms delay, which fires onRefresh and so performs the first
        // load.
        mRefreshLayout.autoRefresh(20);

        // A message sent to this handler scrolls the list to the top, but it is ignored while a
        // refresh or load-more is running.
        if (getActivity() instanceof BusinessPlanListActivity) {
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (layoutManager != null && !mRefreshLayout.isRefreshing() && !mRefreshLayout.isLoading()) {
                        layoutManager.scrollToPositionWithOffset(0, 0);
                    }
                }
            };
            // The map is created here if the activity has none yet. A second fragment with the
            // same page replaces the earlier handler, because HashMap.put overwrites the key.
            if (((BusinessPlanListActivity) getActivity()).handlers == null) {
                ((BusinessPlanListActivity) getActivity()).handlers = new HashMap<>();
            }
            ((BusinessPlanListActivity) getActivity()).handlers.put(
                    String.valueOf(page), handler);

        }

    }
}
