/*
 * Shows a paged, pull-to-refresh list of products matching the search keyword held by
 * ProdSearchActivity, optionally narrowed to one goods type code. onCreate reads the fragment
 * arguments. onCreateView inflates and binds the layout once, sets up the list and refresh
 * controls, then initData shows a loading dialog and calls loadProducts. loadProducts posts one
 * page request; its callback appends the results to productList, which the adapter also uses, and
 * advances pageNo. Refresh resets pageNo to 1, load-more keeps the current value, and tapping a
 * row opens a web page for that product.
 */
package com.sylarix.mshmobieapp.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.sylarix.mshmobieapp.net.HttpClient;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.activity.ProdSearchActivity;
import com.sylarix.mshmobieapp.activity.WebViewActivity;
import com.sylarix.mshmobieapp.adapter.ProductAdapter;
import com.sylarix.mshmobieapp.base.BaseFragment;
import com.sylarix.mshmobieapp.bean.ProdListReponseBean;
import com.sylarix.mshmobieapp.global.AppConfig;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.PreferenceUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.utils.WebNavigator;
import com.sylarix.mshmobieapp.view.CustomRefreshHeader;
import com.sylarix.mshmobieapp.view.ItemDividerDecoration;
import com.sylarix.msinsurance.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MakeMoneyListItemSearchFragment extends BaseFragment {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_recyclerView_make_money)
    LinearLayout llRecyclerViewMakeMoney;
    @BindView(R.id.recyclerView_make_money)
    RecyclerView recyclerViewMakeMoney;
    @BindView(R.id.ll_make_money_no_data)
    LinearLayout llMakeMoneyNoData;

    /**
     * Handle returned by ButterKnife.bind; onDestroy unbinds it, which nulls the four view fields
     * above, so callbacks that may run later check those views for null.
     */
    Unbinder binding;
    private ProductAdapter adapter;
    /**
     * Read from the args_is_chq_agent argument; when true, each request carries the saved goods id
     * list and riskPeriod MS.
     */
    private boolean isChqAgent=false;
    /**
     * Value of the args_page argument; when it is 0, code is forced to an empty string before
     * every load.
     */
    private int page;
    /**
     * Next page to request, counted from 1. It is reset to 1 for a first load or refresh and
     * incremented only after a non-empty page arrives while pageNo is below totalPages.
     */
    private int pageNo=1;

    /**
     * Page count reported by the server; 10 is used until the first reply carrying paging info
     * replaces it.
     */
    private int totalPages=10;
    private String keyword="";
    /**
     * Goods type code from the args_code argument, sent as goodsTypeCode and appended to the
     * request key; the value 9 switches row taps to the pension form page.
     */
    private String code;
    /**
     * Rows gathered across loaded pages; the adapter is built with this list and later given it
     * again through setData, and row clicks index into it by position.
     */
    private List<ProdListReponseBean.ResponseBodyBean.DataBean.ProductInfosBean> productList;


    /**
     * The root view is cached so a repeat onCreateView returns the same hierarchy; rootView keeps
     * a strong reference, so the weak reference stays valid until onDestroy clears it.
     */
    protected WeakReference<View> rootViewRef;
    private View rootView;


    /**
     * Starts the first load: takes the keyword from ProdSearchActivity when that is the host,
     * otherwise keeps the empty default, resets to page 1 and shows a cancellable loading dialog
     * before requesting.
     */
    private void initData() {
        if(getActivity() instanceof ProdSearchActivity){
            ProdSearchActivity activity=(ProdSearchActivity)getActivity();
            keyword=activity.searchKeyWord;
        }
        pageNo=1;
        if(page==0){
            code="";
        }
        showLoadingDialog("", new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
                // Cancelling the dialog cancels the request by the same key that loadProducts
                // passes as the last argument to post, PROD_LIST_URL followed by code.
                HttpClient.getInstance().cancelRequest(AppConfig.PROD_LIST_URL+code);
            }
        });
        loadProducts();
    }



    /**
     * Builds the request body for page pageNo with a fixed page size of 10, plus keyword, goods
     * type code, support flag and person type, then posts it. The callback uses pageNo to tell a
     * first load or refresh from a load-more and finishes the matching refresh state.
     */
    private void loadProducts(){
        Map<Object, Object> requestMap = new HashMap();
        Map<Object, Object> pageInfo = new HashMap();
        pageInfo.put("page", String.valueOf(pageNo));
        pageInfo.put("pageSize", "10");
        requestMap.put("pagingInfo", pageInfo);
        requestMap.put("goodsTypeCode", code);
        requestMap.put("goodsName", keyword);
        LogUtils.debug("searchKeyWord:" + keyword);
        // The flag is 01 when AppConfig.isSupportPlan is set, else 02; the same setting decides
        // which page a row tap opens.
        if (AppConfig.isSupportPlan) {
            requestMap.put("supportFlag", "01");

        } else {
            requestMap.put("supportFlag", "02");
        }

        // Agents restricted to a fixed goods list send the saved goods ids
        if (isChqAgent){
            // The saved ids are stored as a JSON array of strings and parsed back into a
            // List<String> for goodsIds.
            String saveGoodsIds = PreferenceUtils.getString(getActivity(),"chongQinGoodsListJsonStr", "");
            Type listType2 = new TypeToken<List<String>>() { }.getType();
            Gson gson2 = new Gson();
            List<String> goodsIdList = gson2.fromJson(saveGoodsIds,listType2);
            requestMap.put("riskPeriod", "MS");
            requestMap.put("goodsIds", goodsIdList);
        }else{
            requestMap.put("riskPeriod", "");
            requestMap.put("goodsIds", null);
        }
        // personType comes from the saved PERSON_TYPE preference, empty when it is absent.
        requestMap.put("personType", PreferenceUtils.getString(getContext(), "PERSON_TYPE", ""));
        // URL is passed as the final argument to post while the body goes to the base
        // PROD_LIST_URL; the dialog cancel listener builds this same string.
        String URL = AppConfig.PROD_LIST_URL + this.code;
        HttpClient.getInstance().post(AppConfig.PROD_LIST_URL, requestMap, null, new ResponseCallback<ProdListReponseBean>() {
            @Override
            public void onFailure(String exception) {
                LogUtils.debug("onFailure");
                dismissLoadingDialog();
                // The toast is skipped once the activity is gone; the refresh layout calls below
                // are guarded because the views may already be unbound.
                if (getActivity() != null && !getActivity().isDestroyed()) {
                    ToastUtils.show(exception, 0);
                }
                // A failed first page also disables load-more, so the only way to retry is pulling
                // to refresh.
                if(pageNo==1){
                    if(mRefreshLayout!=null)
                        mRefreshLayout.finishRefresh();
                    if(mRefreshLayout!=null)
                        mRefreshLayout.setEnableLoadMore(false);
                }else{
                    if(mRefreshLayout!=null)
                        mRefreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onSuccess(ProdListReponseBean response) {
                LogUtils.debug("onSuccess");
                dismissLoadingDialog();
                // pageNo has not been advanced yet at this point, so 1 still means this reply is
                // for a first load or refresh.
                if(pageNo==1){
                    if(mRefreshLayout!=null && mRefreshLayout.isRefreshing()){
                        mRefreshLayout.finishRefresh();
                    }
                }else {
                    if(mRefreshLayout!=null && mRefreshLayout.isLoading()){
                        mRefreshLayout.finishLoadMore();
                    }
                }
                if (response != null && response.getResponseBody() != null) {
                    ProdListReponseBean.ResponseBodyBean responseBody = response.getResponseBody();
                    if (responseBody != null && responseBody.getStatus() != null) {
                        // Only status 01 updates the list; 02 and 03 show the server message, and
                        // any other status leaves the list and the no-data view unchanged.
                        if ("01".equals(responseBody.getStatus().getStatusCode())) {
                            if (responseBody.getData() != null) {
                                if (responseBody.getData().getPagingInfo() != null) {
                                    totalPages = responseBody.getData().getPagingInfo().getPages();
                                }
                                // A first page replaces the previous rows instead of appending, so
                                // a refresh does not duplicate them.
                                if (pageNo ==1 ) {
                                    if (productList == null) {
                                        productList = new ArrayList();
                                    } else {
                                        productList.clear();
                                    }
                                }
                                if (responseBody.getData().getProductInfos() != null && responseBody.getData().getProductInfos().size() > 0) {
                                    if (llMakeMoneyNoData != null) {
                                        llMakeMoneyNoData.setVisibility(View.GONE);
                                    }
                                    if (mRefreshLayout != null) {
                                        mRefreshLayout.setEnableLoadMore(true);
                                    }
                                    if (productList != null) {
                                        productList.addAll(responseBody.getData().getProductInfos());
                                    }
                                    setupAdapter();
                                    // Example: with totalPages 3, pages 1 and 2 advance pageNo to
                                    // 2 and then 3; page 3 leaves pageNo at 3 and marks no more
                                    // data, so the footer stops offering load-more.
                                    if(pageNo<totalPages){
                                        pageNo++;
                                        if(mRefreshLayout!=null)
                                            mRefreshLayout.setNoMoreData(false);
                                    }else{
                                        if(mRefreshLayout!=null)
                                            mRefreshLayout.setNoMoreData(true);
                                    }
                                }else{
                                    // An empty first page shows the no-data view over an emptied
                                    // list; an empty later page changes nothing, since load-more
                                    // was already finished above.
                                    if (pageNo == 1) {
                                        setupAdapter();
                                        if (mRefreshLayout != null) {
                                            mRefreshLayout.setEnableLoadMore(false);
                                        }
                                        if (llMakeMoneyNoData != null) {
                                            llMakeMoneyNoData.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }
                        } else if ("02".equals(responseBody.getStatus().getStatusCode())) {
                            if (getActivity() != null && !getActivity().isDestroyed() && responseBody.getStatus().getStatusMessage() != null) {
                                ToastUtils.show(responseBody.getStatus().getStatusMessage(), 0);
                            }
                        } else if ("03".equals(responseBody.getStatus().getStatusCode()) && getActivity() != null && !getActivity().isDestroyed() && responseBody.getStatus().getStatusMessage() != null) {
                            ToastUtils.show(responseBody.getStatus().getStatusMessage(), 0);
                        }
                    }
                }
            }
        }, URL);
    }

    /**
     * Must run before the first load: it creates productList, installs a vertical layout manager
     * and divider, and wires the refresh and load-more listeners. Load-more starts disabled and is
     * enabled only after a non-empty page arrives.
     */
    private void setupRecyclerAndRefresh() {
        llMakeMoneyNoData.setVisibility(View.GONE);
        productList=new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(1);
        recyclerViewMakeMoney.setLayoutManager(layoutManager);
        ItemDividerDecoration decoration = new ItemDividerDecoration(getActivity(), 1, 1, getResources().getColor(R.color.ffececec));
        recyclerViewMakeMoney.addItemDecoration(decoration);
        mRefreshLayout.setEnableLoadMore(false);

        mRefreshLayout.setRefreshHeader(new CustomRefreshHeader(getActivity()));
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts from page 1 and hides the no-data view; the rows themselves are
                // cleared only when the reply succeeds.
                pageNo=1;
                if (llMakeMoneyNoData != null) {
                    llMakeMoneyNoData.setVisibility(View.GONE);
                }
                if(page==0){
                    code="";
                }
                loadProducts();
            }
        });

        ClassicsFooter classicsFooter=new ClassicsFooter(getActivity());
        classicsFooter.setFinishDuration(0);
        mRefreshLayout.setRefreshFooter(classicsFooter);
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more requests pageNo as the last successful page left it, without resetting
                // it.
                if(page==0){
                    code="";
                }
                loadProducts();
            }
        });

    }

    /**
     * Creates the adapter and its click listener on the first call only; later calls pass the
     * current productList to setData.
     */
    private void setupAdapter() {
        if (this.adapter == null) {
            this.adapter = new ProductAdapter(getActivity(), this.productList);
            if (recyclerViewMakeMoney != null) {
                recyclerViewMakeMoney.setAdapter(this.adapter);
            }
            this.adapter.setOnItemClickListener(new ProductAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    String breakUrl;
                    // Code 9 opens the pension form page built from the context page URL and
                    // returns before any share fields are set.
                    if (TextUtils.equals(MakeMoneyListItemSearchFragment.this.code, "9")) {
                        breakUrl = WebNavigator.getContextPageUrl(getContext(), "pensionForm") + "&htmlType=1&goodsId=" + productList.get(position).getProductId();
                        WebNavigator.openWebView(getActivity(), "", breakUrl, false);
                        return;
                    }
                    // Share details for the tapped product are stored in WebViewActivity's static
                    // fields before the page opens.
                    WebViewActivity.isShowShare = true;
                    WebViewActivity.shareImageUrl = productList.get(position).getProductThumbnailUrl();
                    WebViewActivity.shareTitle = productList.get(position).getProductName();
                    WebViewActivity.shareContent = productList.get(position).getProductProfile();
                    // With plan support the makePlan page opens and the product name is stored for
                    // it; otherwise productFeature opens with the saved questId appended.
                    if (AppConfig.isSupportPlan) {
                        WebViewActivity.planProductName = productList.get(position).getProductName();
                        breakUrl = WebNavigator.getPageUrl("makePlan") + "&goodsId="+ productList.get(position).getProductId();

                    } else {
                        breakUrl = WebNavigator.getPageUrl("productFeature") + "&goodsId=" + productList.get(position).getProductId() +"&questionId="+ PreferenceUtils.getString(getActivity(), "questId", "");
                    }
                    WebNavigator.openWebView(MakeMoneyListItemSearchFragment.this.getActivity(), "", breakUrl, false);

                }
            });
            return;
        }
        this.adapter.setData(this.productList);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with arguments holding args_page, args_code and
        // args_is_chq_agent; they are read here, before any view exists, because initData and the
        // listeners use them.
        page = getArguments().getInt("args_page");
        code = getArguments().getString("args_code");
        isChqAgent = getArguments().getBoolean("args_is_chq_agent");
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuse the cached root view, detaching it from its previous parent
        if (rootViewRef != null && rootViewRef.get() != null) {
            ViewGroup parent = (ViewGroup) rootViewRef.get().getParent();
            if (parent != null) {
                parent.removeView(rootViewRef.get());
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_make_money_item_detail, null);
            rootViewRef = new WeakReference(rootView);

            // Binding must come before setupRecyclerAndRefresh, which uses the bound views, and
            // initData relies on the list and listeners that setup creates.
            binding = ButterKnife.bind(this,rootView);
            setupRecyclerAndRefresh();
            initData();
        }

        return rootViewRef.get();
    }


    @Override
    public void onDestroy() {
        // Unbinding nulls the view fields first; then the adapter, cached root and rows are
        // released before the superclass teardown runs.
        if (binding != null) {
            binding.unbind();
            binding = null;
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
