/*
 * Shows one tab of a paged insurance-product list in a pull-to-refresh RecyclerView and opens a
 * web page for the tapped product. A refresh resets pageNo to 1 and, like load-more, calls either
 * requestProductList or requestSearchProducts. Their callbacks replace or extend productList,
 * advance pageNo while pages remain and hand the list to MakeMoneyProdAdapter through
 * refreshAdapter. A tap goes through ProductItemClickHandler, which first calls fetchPolicySubType
 * to store policyPeriodSubType on the fragment; only then does one of three TextCallback classes
 * build the target URL from that stored value. ApiUrls.supportFlagEnabled and goodsTypeCode "9"
 * switch the endpoint, the adapter's display flag and the page opened.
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
import com.sylarix.mshmobieapp.adapter.MakeMoneyProdAdapter;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.base.BaseFragment;
import com.sylarix.mshmobieapp.bean.ProdListReponseBean;
import com.sylarix.mshmobieapp.bean.ResponseBaseBean;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.view.CustomDialog;
import com.sylarix.mshmobieapp.view.CustomRefreshHeader;
import com.sylarix.mshmobieapp.view.DividerItemDecoration;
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
 * Each instance is one tab; its arguments come from newInstance and are read back once in
 * onCreate.
 */
public class MakeMoneyListItemFragment2 extends BaseFragment {
    /**
     * A value of 1 makes a tap follow the product's own goods type instead of the tab's. It also
     * turns the adapter display flag on unless supportFlagEnabled is set.
     */
    int fromType = 0;
    private View rootView;
    /**
     * Used by the adapter, the click callbacks and openProduct, which index it by adapter
     * position. It is created in initView, emptied on each first-page success and nulled in
     * onDestroy.
     */
    List<ProdListReponseBean.ResponseBodyBean.DataBean.ProductInfosBean> productList;
    private boolean isChqAgent = false;
    /**
     * Read from the args_search key, which newInstance does not write, so fragments built there
     * start with null. TextUtils.isEmpty counts null as empty, and the value is also sent as
     * goodsName in searches.
     */
    private String searchKeyword = "";
    private MakeMoneyProdAdapter adapter;
    /**
     * Holds the inflated root so onCreateView can return the same view when the fragment's view is
     * created again; the strong rootView field keeps it alive while the fragment exists.
     */
    protected WeakReference<View> rootViewRef;
    /**
     * Tab position from args_page. Tab 0 gets its own endpoint choice on refresh and load-more,
     * and the value is the key under which initView registers the scroll-to-top Handler.
     */
    private int pageIndex;
    /**
     * Bound by ButterKnife in onCreateView and released through unbinder in onDestroy; the request
     * callbacks null-check these views so a response arriving after unbinding does not touch them.
     */
    @BindView(R.id.recyclerView_make_money)
    RecyclerView recyclerViewMakeMoney;
    Unbinder unbinder;
    @BindView(R.id.ll_make_money_no_data)
    LinearLayout llMakeMoneyNoData;
    @BindView(R.id.ll_recyclerView_make_money)
    LinearLayout llRecyclerViewMakeMoney;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Next page to request, not the last one loaded: a success advances it only while pages
     * remain, and a refresh resets it to 1.
     */
    private int pageNo = 1;
    /**
     * Page count from the last response's pagingInfo; the initial 10 only matters if the first
     * successful response carries no pagingInfo.
     */
    private int totalPages = 10;
    /**
     * Comes from args_code. "9" selects the pension-form path and turns the adapter display flag
     * off unless fromType is 1; tab 0 blanks it before each search when supportFlagEnabled is set.
     */
    String goodsTypeCode;
    /**
     * Written by fetchPolicySubType just before its callback runs, then read by the callbacks and
     * openProduct; "Y" selects the customer-review flow.
     */
    String policyPeriodSubType = "";

    /**
     * There is no super call, so neither this class nor its superclass acts on results delivered
     * here.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    }

    /**
     * Also empty, so visibility hints set on this fragment are dropped without reaching the
     * superclass.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
    }

    /**
     * title is stored under args_code and becomes goodsTypeCode, the goods type sent with
     * searches, not a display title. No search keyword is stored here.
     */
    public static Fragment newInstance(final int pageIndex, final String title, final boolean isChqAgent, int fromType) {
        final Bundle args = new Bundle();
        args.putInt("args_page", pageIndex);
        args.putString("args_code", title);
        args.putBoolean("args_is_chq_agent", isChqAgent);
        args.putInt("args_from", fromType);
        final MakeMoneyListItemFragment2 fragment = new MakeMoneyListItemFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null, which holds when the fragment is created through
        // newInstance.
        pageIndex = getArguments().getInt("args_page");
        goodsTypeCode = getArguments().getString("args_code");
        isChqAgent = getArguments().getBoolean("args_is_chq_agent");
        searchKeyword = getArguments().getString("args_search");
        fromType = getArguments().getInt("args_from", 0);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        if (rootViewRef == null || rootViewRef.get() == null) {
            // Inflated with a null parent, so the root's layout params are not resolved against a
            // container; the fragment manager attaches the returned view itself.
            rootView = inflater.inflate(R.layout.fragment_make_money_item_detail, null);
            rootViewRef = new WeakReference<>(rootView);
            unbinder = ButterKnife.bind(this, rootView);
            // initView runs only when a new view is inflated, so a reused view keeps its adapter,
            // listeners and list and does not reload.
            initView();
        } else {
            // reuse the cached view: detach it from its old parent first
            final ViewGroup parent = (ViewGroup) rootViewRef.get().getParent();
            if (parent != null) {
                parent.removeView(rootViewRef.get());
            }
        }
        // The same cached view is returned for a fresh inflation and for reuse.
        return rootViewRef.get();
    }

    @Override
    public void onDestroy() {
        // Bindings are released in onDestroy rather than onDestroyView, which keeps the view
        // cached in rootViewRef bound across view re-creation.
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

    private void initView() {
        // The no-data view starts hidden; only an empty first page makes it visible.
        llMakeMoneyNoData.setVisibility(View.GONE);
        productList = new ArrayList<>();
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewMakeMoney.setLayoutManager(layoutManager);
        recyclerViewMakeMoney.addItemDecoration(new DividerItemDecoration(getActivity(), 1, 1, getResources().getColor(R.color.ffececec)));
        // Load-more stays off until a page with products arrives, so the footer cannot fire before
        // the first refresh finishes.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setRefreshHeader(new CustomRefreshHeader(getActivity()));
        mRefreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                // A refresh always restarts at page 1; the success callbacks test pageNo == 1 to
                // replace productList rather than extend it.
                pageNo = 1;
                if (llMakeMoneyNoData != null) {
                    llMakeMoneyNoData.setVisibility(View.GONE);
                }
                // With supportFlagEnabled, tab 0 searches across all goods types by blanking
                // goodsTypeCode. Without the flag, an empty keyword uses the plain product list
                // and a keyword uses search. Any other tab always searches within its own
                // goodsTypeCode.
                if (pageIndex == 0) {
                    if (ApiUrls.supportFlagEnabled) {
                        goodsTypeCode = "";
                        MakeMoneyListItemFragment2.this.requestSearchProducts();
                    } else {
                        if (TextUtils.isEmpty(searchKeyword)) {
                            MakeMoneyListItemFragment2.this.requestProductList();
                        } else {
                            MakeMoneyListItemFragment2.this.requestSearchProducts();
                        }

                    }
                } else {
                    MakeMoneyListItemFragment2.this.requestSearchProducts();
                }
            }
        });
        SmartRefreshLayout refreshLayout = mRefreshLayout;
        ClassicsFooter footer = new ClassicsFooter(getActivity());
        // With a finish duration of 0, the footer spends no extra time showing its finished state
        // after finishLoadMore.
        footer.setFinishDuration(0);
        refreshLayout.setRefreshFooter(footer);
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                // Same endpoint choice as refresh, but pageNo keeps the value the last success
                // set, so this requests the next page.
                if (pageIndex == 0) {
                    if (ApiUrls.supportFlagEnabled) {
                        goodsTypeCode = "";
                        MakeMoneyListItemFragment2.this.requestSearchProducts();
                    } else {
                        if (TextUtils.isEmpty(searchKeyword)) {
                            MakeMoneyListItemFragment2.this.requestProductList();
                        } else {
                            MakeMoneyListItemFragment2.this.requestSearchProducts();
                        }

                    }
                } else {
                    MakeMoneyListItemFragment2.this.requestSearchProducts();
                }
            }
        });
        // Starts the first load: autoRefresh with a 20 ms delay triggers the refresh listener
        // above, which fetches page 1.
        mRefreshLayout.autoRefresh(20);
        if (getActivity() instanceof BusinessPlanListActivity) {
            // lets the activity scroll this page back to the top when no refresh or load is running
            final Handler handler = new Handler() {
                @Override
                public void handleMessage(final Message msg) {
                    if (layoutManager != null && !mRefreshLayout.isRefreshing() && !mRefreshLayout.isLoading()) {
                        layoutManager.scrollToPositionWithOffset(0, 0);
                    }
                }
            };
            // Creates the activity's map on first use. Each tab registers under
            // String.valueOf(pageIndex), so a tab that is inflated again replaces its earlier
            // entry.
            if (((BusinessPlanListActivity) getActivity()).handlers == null) {
                ((BusinessPlanListActivity) getActivity()).handlers = new HashMap<>();
            }
            ((BusinessPlanListActivity) getActivity()).handlers.put(String.valueOf(pageIndex), handler);
        }
    }

    /**
     * Example for isDisplay: fromType 0 with goodsTypeCode "9" gives false, and goodsTypeCode "3"
     * gives true. supportFlagEnabled then forces false either way.
     */
    private void refreshAdapter() {
        boolean isDisplay = false;
        if ((fromType == 1) || (!TextUtils.equals(this.goodsTypeCode, "9"))) {
            isDisplay = true;
        }
        if (ApiUrls.supportFlagEnabled) {
            isDisplay = false;
        }
        // The adapter is created once per fragment, together with its click handler; later calls
        // pass the current list and flag to setData.
        if (adapter == null) {
            adapter = new MakeMoneyProdAdapter(getActivity(), productList, isDisplay);
            if (recyclerViewMakeMoney != null) {
                recyclerViewMakeMoney.setAdapter(adapter);
            }
            adapter.setOnItemClickListener(new ProductItemClickHandler(MakeMoneyListItemFragment2.this));
        } else {
            adapter.setData(productList, isDisplay);
        }
    }

    /**
     * Posts the tapped product's id to productInfoUrl and passes policyPeriodSubType to callback.
     * The shared field is written before the callback runs, and the TextCallback classes rely on
     * that order.
     */
    final void fetchPolicySubType(final int position, final TextCallback callback) {
        // Both the failure and the success path below close this loading dialog before doing
        // anything else.
        showLoading();
        final Map<String, Object> params = new HashMap<>();
        params.put("goodsId", productList.get(position).getProductId());
        final String url = ApiUrls.productInfoUrl;
        HttpManager.getInstance().post(url, params, null, new ResponseCallback<ResponseBaseBean>() {
            @Override
            public void onFailure(final String msg) {
                LogUtils.log("onFailure");
                dismissProgressDialogIfAttached();
                ToastUtils.showWarnToast(msg, 0);
            }

            @Override
            public void onSuccess(final ResponseBaseBean responseBean) {
                LogUtils.log("onSuccess");
                dismissProgressDialogIfAttached();
                if (responseBean != null && responseBean.getResponseBody() != null) {
                    final ResponseBaseBean.ResponseBodyBean body = responseBean.getResponseBody();
                    if (body.getStatus() != null) {
                        // The callback fires only for status "01" with data that parses, while
                        // this page is still added. In every other case no page opens; only the
                        // progress dialog is closed. optString yields an empty string when the key
                        // is absent.
                        if ("01".equals(body.getStatus().getStatusCode())) {
                            //请求成功
                            if (body.getData() != null) {
                                // The data object is re-serialized with Gson and parsed as a
                                // JSONObject, so its concrete type does not matter; only the
                                // policyPeriodSubType key is read.
                                final String dataString = new Gson().toJson(body.getData());
                                try {
                                    final JSONObject dataJONS = new JSONObject(dataString);
                                    policyPeriodSubType = dataJONS.optString("policyPeriodSubType");
                                    // isAdded stops a page from opening when the fragment left its
                                    // activity while the request was running.
                                    if (callback != null && isAdded()) {
                                        callback.onMessage(policyPeriodSubType);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            //请求失败
                            if (body.getStatus().getStatusMessage() != null) {
                                ToastUtils.showWarnToast(body.getStatus().getStatusMessage(), 0);
                            }
                        }
                    }
                }
            }
        }, url);
    }

    /**
     * Writes the tapped product's share and product data into WebViewActivity's static fields
     * before any page opens. needHouseReview decides whether the page opens here or is handed to
     * BaseActivity.loadShareId.
     */
    final void openProduct(final int position, final boolean needHouseReview) {
        String url = "";
        WebViewActivity.fromProductList = true;
        WebViewActivity.shareImage = productList.get(position).getProductThumbnailUrl();
        WebViewActivity.shareTitle = productList.get(position).getProductName();
        WebViewActivity.shareContent = productList.get(position).getProductProfile();
        // With supportFlagEnabled, the plan-making page opens for every product, and goods type
        // "9" adds the yanglaojin parameter carrying that code.
        if (ApiUrls.supportFlagEnabled) {
            AppUtils.trackPage(getActivity(), "C_2_4_5", "2", "4", "计划书定制", "5", "2");
            WebViewActivity.pdfName = productList.get(position).getProductName();
            //生成计划书
            url = AppUtils.getUrl("makePlan") + "&goodsId=" + productList.get(position).getProductId();
            if (TextUtils.equals("9", goodsTypeCode)) {
                url = url + "&yanglaojin=" + goodsTypeCode;
            }
        } else {
            AppUtils.trackPage(getActivity(), "C_12_1_3", "12", "1", "产品详情", "3", "2");
            WebViewActivity.goodsId = productList.get(position).getProductId();
            WebViewActivity.productFeatureMode = productList.get(position).getIsPosterShare();
            WebViewActivity.insureImage = productList.get(position).getInsureImg();
            WebViewActivity.posterShareImage = productList.get(position).getPosterShareImg();
            // Example: needHouseReview true with policyPeriodSubType "Y" opens cusReviewList. True
            // with any other value, or false with any value, opens insuranceInput.
            if (needHouseReview) {
                if ("Y".equals(policyPeriodSubType)) {
                    url = AppUtils.getUrl("cusReviewList");
                } else {
                    url = AppUtils.getUrl("insuranceInput");
                }
            } else {
                url = AppUtils.getUrl("insuranceInput");
            }
            // questionId comes from the stored questId preference, empty when unset.
            // policyPeriodSubType is the last fetched value and may be empty.
            url += "&goodsId=" + productList.get(position).getProductId() + "&questionId=" + PrefUtils.getString2(getActivity(), "questId", "") + "&policyPeriodSubType=" + policyPeriodSubType;
            // In the review flow the page is not opened here. loadShareId receives the URL with
            // whichType=production added and whether the subtype is "Y"; this needs the host
            // activity to be a BaseActivity.
            if (needHouseReview) {
                final ProdListReponseBean.ResponseBodyBean.DataBean.ProductInfosBean bean = productList.get(position);
                ((BaseActivity) getActivity()).loadShareId(bean.getProductName(), bean.getProductProfile(), url + "&whichType=production", bean.getProductThumbnailUrl(), true, bean.getProductId(), "Y".equals(policyPeriodSubType));
                return;
            }
        }
        // Reached by the support-flag path and by the product path without review.
        AppUtils.openWebPageWithProduct(getActivity(), "", url, false, productList.get(position).getProductId());
    }

    /**
     * A static class that holds the fragment explicitly; the nested callbacks reach fragment
     * fields through handler.fragment. Every tap calls fetchPolicySubType first, so a page opens
     * only after a successful lookup.
     */
    static class ProductItemClickHandler implements MakeMoneyProdAdapter.OnMoneyItemClickListener {
        final MakeMoneyListItemFragment2 fragment;

        ProductItemClickHandler(MakeMoneyListItemFragment2 fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(final int position, final boolean needHouseReview) {
            // Tab-level check: unless fromType is 1, a tab whose goodsTypeCode is "9" sends every
            // item to the pension form. Otherwise the product's own goods type decides: code "9"
            // leads to the pension form, and any other code to the product-detail path.
            if (fragment.fromType != 1 && TextUtils.equals(fragment.goodsTypeCode, "9")) {
                fragment.fetchPolicySubType(position, new PensionFormCallback(this, position));
                return;
            }
            final ProdListReponseBean.ResponseBodyBean.DataBean.ProductInfosBean bean = fragment.productList.get(position);
            if ("9".equals(bean.getGoodsTypeCode())) {
                fragment.fetchPolicySubType(position, new ProductPensionFormCallback(this, bean));
            } else {
                fragment.fetchPolicySubType(position, new ProductDetailCallback(this, needHouseReview, position));
            }
        }

        /**
         * Opens the pension form for the product at the position captured at click time. The
         * message argument is ignored in favour of the fragment's policyPeriodSubType, which
         * fetchPolicySubType set to the same value just before.
         */
        static class PensionFormCallback implements TextCallback {
            final ProductItemClickHandler handler;
            final int position;

            PensionFormCallback(ProductItemClickHandler handler, int position) {
                this.handler = handler;
                this.position = position;
            }

            @Override
            public void onMessage(String message) {
                String url = AppUtils.getUrlWithContext(handler.fragment.getContext(), "pensionForm") + "&htmlType=1&goodsId=" + handler.fragment.productList.get(position).getProductId() + "&questionId=" + PrefUtils.getString2(handler.fragment.getActivity(), "questId", "") + "&policyPeriodSubType=" + handler.fragment.policyPeriodSubType;
                AppUtils.openWebPage(handler.fragment.getActivity(), "", url, false);
            }
        }

        /**
         * Opens the same form as PensionFormCallback but keeps the product bean itself, so the
         * goodsId does not depend on what productList holds when the response arrives.
         */
        static class ProductPensionFormCallback implements TextCallback {
            final ProductItemClickHandler handler;
            final ProdListReponseBean.ResponseBodyBean.DataBean.ProductInfosBean product;

            ProductPensionFormCallback(ProductItemClickHandler handler, ProdListReponseBean.ResponseBodyBean.DataBean.ProductInfosBean product) {
                this.handler = handler;
                this.product = product;
            }

            @Override
            public void onMessage(String message) {
                String url = AppUtils.getUrlWithContext(handler.fragment.getContext(), "pensionForm") + "&htmlType=1&goodsId=" + product.getProductId() + "&questionId=" + PrefUtils.getString2(handler.fragment.getActivity(), "questId", "") + "&policyPeriodSubType=" + handler.fragment.policyPeriodSubType;
                AppUtils.openWebPage(handler.fragment.getActivity(), "", url, false);
            }
        }

        /**
         * Opens the product page, except that a needed review with subtype "Y" first requires
         * confirming a dialog.
         */
        static class ProductDetailCallback implements TextCallback {
            final ProductItemClickHandler handler;
            final boolean needHouseReview;
            final int position;

            ProductDetailCallback(ProductItemClickHandler handler, boolean needHouseReview, int position) {
                this.handler = handler;
                this.needHouseReview = needHouseReview;
                this.position = position;
            }

            @Override
            public void onMessage(String message) {
                if (needHouseReview && "Y".equals(handler.fragment.policyPeriodSubType)) {
                    // The positive button is the dialog's only action; cancelling it with the back
                    // key opens nothing.
                    final CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(handler.fragment.activity);
                    builder.setTitle("温馨提示");
                    builder.setMessage("请先导入客户及适当性评估问卷");
                    builder.setCancelable(true);
                    builder.setCancelableOnTouchOutside(false);
                    builder.setDismissOnPositive(true);
                    builder.setPositiveButton("确定", new ConfirmDialogClickListener(this));
                    final CustomDialog dialog = builder.create();
                    dialog.show();
                } else {
                    handler.fragment.openProduct(position, needHouseReview);
                }
            }

            /**
             * Confirming calls openProduct with the captured position and flag. Without
             * supportFlagEnabled, that takes the cusReviewList branch and hands the URL to
             * loadShareId.
             */
            static class ConfirmDialogClickListener implements View.OnClickListener {
                final ProductDetailCallback detailCallback;

                ConfirmDialogClickListener(ProductDetailCallback detailCallback) {
                    this.detailCallback = detailCallback;
                }

                @Override
                public void onClick(View v) {
                    detailCallback.handler.fragment.openProduct(detailCallback.position, detailCallback.needHouseReview);
                }
            }
        }
    }

    /**
     * 请求产品列表
     */
    private void requestProductList() {
        // The body holds pagingInfo with the page number and a fixed page size of 10, both as
        // strings. supportFlag is "01" or "02" from ApiUrls.supportFlagEnabled, riskPeriod and
        // goodsIds depend on isChqAgent, and personType comes from preferences.
        final Map<String, Object> params = new HashMap<>();
        Map<String, String> pagingInfo = new HashMap<>();
        pagingInfo.put("page", String.valueOf(pageNo));
        pagingInfo.put("pageSize", String.valueOf(10));
        params.put("pagingInfo", pagingInfo);
        if (ApiUrls.supportFlagEnabled) {
            params.put("supportFlag", "01");
        } else {
            params.put("supportFlag", "02");
        }

        // When isChqAgent is set, the request is limited to goods ids parsed from the JSON string
        // list stored under chongQinGoodsListJsonStr, with riskPeriod MS. Otherwise it sends LMS
        // and a null goodsIds entry.
        if (isChqAgent) {

            String chongQinGoodsListJsonStr = PrefUtils.getString2(getActivity(), "chongQinGoodsListJsonStr", "");
            Gson gson = new Gson();
            List<String> chongQinGoodsList = gson.fromJson(chongQinGoodsListJsonStr,
                    new TypeToken<List<String>>() {
                    }.getType());
            params.put("riskPeriod", "MS");
            params.put("goodsIds", chongQinGoodsList);
        } else {
            params.put("riskPeriod", "LMS");
            params.put("goodsIds", null);
        }
        params.put("personType", PrefUtils.getString2(getContext(), "PERSON_TYPE", ""));
        final String url = ApiUrls.productListUrl;
        HttpManager.getInstance().post(url, params, null, new ResponseCallback<ProdListReponseBean>() {
            @Override
            public void onFailure(final String msg) {
                LogUtils.log("onFailure");
                if (getActivity() != null && !getActivity().isDestroyed()) {
                    ToastUtils.showWarnToast(msg, 0);
                }
                // pageNo == 1 is read as a refresh. A failed first page turns load-more off, as an
                // empty one does.
                if (pageNo==1) {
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
            public void onSuccess(final ProdListReponseBean responseBean) {
                LogUtils.log("onSuccess");
                // The header stops only if it is still spinning, and a later page stops the
                // footer. This happens before the status check, so every response ends the
                // indicator.
                if (pageNo==1) {
                    if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.finishRefresh();
                    }
                }else{
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishLoadMore();
                    }
                }
                if (responseBean != null && responseBean.getResponseBody() != null) {
                    final ProdListReponseBean.ResponseBodyBean body = responseBean.getResponseBody();
                    if (body != null && body.getStatus() != null) {
                        if ("01".equals(body.getStatus().getStatusCode())) {
                            //请求成功
                            if (body.getData() != null) {
                                if (body.getData().getPagingInfo() != null) {
                                    // totalPages keeps its previous value when pagingInfo is
                                    // absent.
                                    totalPages = body.getData().getPagingInfo().getPages();
                                }
                                // A first page empties the existing list in place; a new list is
                                // made only when onDestroy already nulled it.
                                if (pageNo == 1) {
                                    if (productList == null) {
                                        productList = new ArrayList<>();
                                    } else {
                                        productList.clear();
                                    }
                                }
                                if (body.getData().getProductInfos() != null&&body.getData().getProductInfos().size()>0) {
                                    if (llMakeMoneyNoData != null) {
                                        llMakeMoneyNoData.setVisibility(View.GONE);
                                    }
                                    if (mRefreshLayout != null) {
                                        mRefreshLayout.setEnableLoadMore(true);
                                    }
                                    if (productList != null) {
                                        productList.addAll(body.getData().getProductInfos());
                                    }
                                    //刷新界面数据
                                    refreshAdapter();
                                    // Worked example with totalPages 3: page 1 succeeds and pageNo
                                    // becomes 2, then page 2 makes it 3. On page 3 the test 3 < 3
                                    // fails, so pageNo stays 3 and setNoMoreData(true) ends
                                    // load-more.
                                    if (pageNo < totalPages) {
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
                                    // An empty later page changes nothing beyond the footer stop
                                    // above. An empty first page shows the emptied list, disables
                                    // load-more and reveals the no-data view.
                                    if (pageNo == 1) {
                                        //刷新界面数据
                                        refreshAdapter();
                                        if (mRefreshLayout != null) {
                                            mRefreshLayout.setEnableLoadMore(false);
                                        }
                                        if (llMakeMoneyNoData != null) {
                                            llMakeMoneyNoData.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }
                        } else if ("02".equals(body.getStatus().getStatusCode())) {
                            if (getActivity() != null && !getActivity().isDestroyed() && body.getStatus().getStatusMessage()!=null) {
                                ToastUtils.showWarnToast(body.getStatus().getStatusMessage(), 0);
                            }
                        }else if ("03".equals(body.getStatus().getStatusCode())) {
                            if (getActivity() != null && !getActivity().isDestroyed() && body.getStatus().getStatusMessage()!=null) {
                                ToastUtils.showWarnToast(body.getStatus().getStatusMessage(), 0);
                            }
                        }
                    }
                }
            }
        }, url);
    }

    /**
     * Same paging, body and response handling as requestProductList, posted to searchProductsUrl
     * with goodsTypeCode and goodsName added. goodsTypeCode is blank when tab 0 cleared it for a
     * search across all types.
     */
    private void requestSearchProducts() {
        final Map<String, Object> params = new HashMap<>();
        Map<String, String> pagingInfo = new HashMap<>();
        pagingInfo.put("page", String.valueOf(pageNo));
        pagingInfo.put("pageSize", String.valueOf(10));
        params.put("pagingInfo", pagingInfo);
        params.put("goodsTypeCode", goodsTypeCode);
        // searchKeyword may be null here, and then the goodsName entry holds null.
        params.put("goodsName", searchKeyword);
        if (ApiUrls.supportFlagEnabled) {
            params.put("supportFlag", "01");
        } else {
            params.put("supportFlag", "02");
        }
        if (isChqAgent) {
            String chongQinGoodsListJsonStr = PrefUtils.getString2(getActivity(), "chongQinGoodsListJsonStr", "");
            Gson gson = new Gson();
            List<String> chongQinGoodsList = gson.fromJson(chongQinGoodsListJsonStr, new TypeToken<List<String>>() {
            }.getType());
            params.put("riskPeriod", "MS");
            params.put("goodsIds", chongQinGoodsList);
        } else {
            params.put("riskPeriod", "LMS");
            params.put("goodsIds", null);
        }
        params.put("personType", PrefUtils.getString2(getContext(), "PERSON_TYPE", ""));
        final String url = ApiUrls.searchProductsUrl;
        HttpManager.getInstance().post(url, params, null, new ResponseCallback<ProdListReponseBean>() {
            @Override
            public void onFailure(final String msg) {
                LogUtils.log("onFailure");
                if (getActivity() != null && !getActivity().isDestroyed()) {
                    ToastUtils.showWarnToast(msg, 0);
                }
                // A failed first page turns load-more off, whether it came from a refresh or the
                // initial load; the next successful refresh turns it back on.
                if (pageNo==1) {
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
            public void onSuccess(final ProdListReponseBean responseBean) {
                LogUtils.log("onSuccess");
                // Whether the response belongs to a refresh or a load-more is judged only from
                // pageNo, which is still the page just requested.
                if (pageNo==1) {
                    if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.finishRefresh();
                    }
                }else {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishLoadMore();
                    }
                }
                if (responseBean != null && responseBean.getResponseBody() != null) {
                    final ProdListReponseBean.ResponseBodyBean body = responseBean.getResponseBody();
                    if (body != null && body.getStatus() != null) {
                        if ("01".equals(body.getStatus().getStatusCode())) {
                            //请求成功
                            if (body.getData() != null) {
                                if (body.getData().getPagingInfo() != null) {
                                    totalPages = body.getData().getPagingInfo().getPages();
                                }
                                // Clearing happens only for page 1, so a load-more response
                                // appends after the items already shown.
                                if (pageNo == 1) {
                                    if (productList == null) {
                                        productList = new ArrayList<>();
                                    } else {
                                        productList.clear();
                                    }
                                }
                                if (body.getData().getProductInfos() != null&&body.getData().getProductInfos().size()>0) {
                                    if (llMakeMoneyNoData != null) {
                                        llMakeMoneyNoData.setVisibility(View.GONE);
                                    }
                                    if (mRefreshLayout != null) {
                                        mRefreshLayout.setEnableLoadMore(true);
                                    }
                                    if (productList != null) {
                                        productList.addAll(body.getData().getProductInfos());
                                    }
                                    //刷新界面数据
                                    refreshAdapter();
                                    // pageNo advances only here, after products arrive, so a
                                    // failed or empty load-more leaves it on the same page for the
                                    // next attempt.
                                    if (pageNo < totalPages) {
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
                                    // An empty later page leaves the list, adapter and no-data
                                    // view unchanged.
                                    if (pageNo == 1) {
                                        //刷新界面数据
                                        refreshAdapter();
                                        if (mRefreshLayout != null) {
                                            mRefreshLayout.setEnableLoadMore(false);
                                        }
                                        if (llMakeMoneyNoData != null) {
                                            llMakeMoneyNoData.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }
                        } else if ("02".equals(body.getStatus().getStatusCode())) {
                            // The server message is shown only while the activity is alive and the
                            // message is non-null; the list is not touched.
                            if (getActivity() != null && !getActivity().isDestroyed() && body.getStatus().getStatusMessage() != null) {
                                ToastUtils.showWarnToast(body.getStatus().getStatusMessage(), 0);
                            }
                        }else if ("03".equals(body.getStatus().getStatusCode())) {
                            if (getActivity() != null && !getActivity().isDestroyed() && body.getStatus().getStatusMessage() != null) {
                                ToastUtils.showWarnToast(body.getStatus().getStatusMessage(), 0);
                            }
                        }
                    }
                }
            }
        }, url);
    }

}
