/*
 * Shows one pageable list of products for a product-type code passed through newInstance, with
 * pull-to-refresh and load-more. onCreate reads the code, and onCreateView inflates and binds the
 * layout once and then calls initView. initView sets up the list and a SmartRefreshLayout whose
 * refresh and load-more listeners set page and call loadProductList. loadProductList posts that
 * page to ApiUrls.PRODUCT_LIST, and its callback closes the refresh or load-more, replaces or
 * extends productList, and passes the list to updateAdapter. Tapping a row opens that product's
 * page through openProductDetail, which reads from the same productList.
 */
package com.sylarix.mshmobieapp.fragment;

import android.content.Intent;
import android.os.Bundle;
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

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.sylarix.mshmobieapp.activity.WebViewActivity;
import com.sylarix.mshmobieapp.adapter.ProductAdapter;
import com.sylarix.mshmobieapp.base.BaseFragment;
import com.sylarix.mshmobieapp.bean.TabListBean;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.view.CustomRefreshHeader;
import com.sylarix.mshmobieapp.view.DividerItemDecoration;
import com.sylarix.msinsurance.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeListItemFragment extends BaseFragment {

    /**
     * Released only in onDestroy, because onCreateView reuses the cached view; unbinding any
     * earlier would leave the reused view's fields null.
     */
    Unbinder unbinder;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_recyclerView_make_money)
    LinearLayout llRecyclerViewMakeMoney;
    @BindView(R.id.recyclerView_make_money)
    RecyclerView recyclerViewMakeMoney;
    @BindView(R.id.ll_make_money_no_data)
    LinearLayout llMakeMoneyNoData;
    private ProductAdapter adapter;
    /**
     * Page index starting at 1. Refresh resets it to 1, load-more increments it before the
     * request, and a failed load-more decrements it back.
     */
    private int page = 1;
    /**
     * Page count from the last successful response that carried paging info; the starting 10 is
     * used only until then.
     */
    private int totalPages = 10;
    private List<TabListBean.ResponseBodyBean.ProductList> productList;
    /**
     * Caches the inflated view, so a later onCreateView returns the same view instead of inflating
     * and binding again.
     */
    protected WeakReference<View> viewRef;
    private View fragmentView;
    /**
     * Product-type filter from the arguments; when it is empty, the request carries no productType
     * key.
     */
    private String productType;

    /**
     * 根据产品类型创建实例
     */
    public static Fragment newInstance(String code) {
        // The code is stored under args_code, which is the key onCreate reads back.
        Bundle bundle = new Bundle();
        bundle.putString("args_code", code);
        Fragment fragment = new HomeListItemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Precondition: the fragment was created through newInstance, because getArguments() is
        // dereferenced without a check.
        productType = getArguments().getString("args_code");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates and binds only on the first call, or after the weak reference has been cleared;
        // otherwise it reuses the cached view along with its list and state.
        if (viewRef == null || viewRef.get() == null) {
            fragmentView = inflater.inflate(R.layout.fragment_make_money_item_detail, null);
            viewRef = new WeakReference<>(fragmentView);
            unbinder = ButterKnife.bind(this, fragmentView);
            initView();
        } else {
            // A reused view may still be attached to the previous container, and a view that has a
            // parent cannot be added to another one, so it is detached first.
            ViewGroup parent = (ViewGroup) viewRef.get().getParent();
            if (parent != null) {
                parent.removeView(viewRef.get());
            }
        }
        return viewRef.get();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
    }

    @Override
    public void onDestroy() {
        // Each release is null-checked, so onDestroy also works when the view was never created.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        if (adapter != null) {
            adapter = null;
        }
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
        if (productList != null) {
            productList.clear();
            productList = null;
        }
        super.onDestroy();
    }

    private void updateAdapter() {
        // The first call creates the adapter over productList and attaches it; later calls hand
        // the modified list back through updateProducts.
        if (adapter == null) {
            adapter = new ProductAdapter(getActivity(), productList);
            // recyclerViewMakeMoney is null after unbind; in that case the adapter is created but
            // not attached.
            if (recyclerViewMakeMoney != null) {
                recyclerViewMakeMoney.setAdapter(adapter);
            }
            adapter.setOnItemClickListener(new ProductAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    openProductDetail(position);
                }
            });
        } else {
            adapter.updateProducts(productList);
        }
    }

    private void openProductDetail(int position) {
        // The share fields on WebViewActivity are static and are set before the page opens;
        // position indexes productList, so the list must match what the adapter shows.
        WebViewActivity.canShare = true;
        WebViewActivity.shareImage = productList.get(position).getProductImg();
        WebViewActivity.shareTitle = productList.get(position).getProductName();
        WebViewActivity.shareContent = productList.get(position).getProductInfoTxt();
        String url = AppUtils.buildUrl(getContext(), productList.get(position).getProductUrl());
        AppUtils.openWebPage(getActivity(), productList.get(position).getProductName(), url, true, false);
    }

    private void loadProductList() {
        // Request body is {pagingInfo:{page, pageSize:"10"}, productType}, with numbers sent as
        // strings; for example, the second load-more after a refresh sends page "3".
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> pagingInfo = new HashMap<>();
        pagingInfo.put("page", String.valueOf(page));
        pagingInfo.put("pageSize", "10");
        params.put("pagingInfo", pagingInfo);
        if (!TextUtils.isEmpty(productType)) {
            params.put("productType", productType);
        }

        HttpManager.getInstance().post(ApiUrls.PRODUCT_LIST, params, null, new ResponseCallback<TabListBean>() {
            @Override
            public void onFailure(String msg) {
                LogUtils.d("onFailure");
                if (getActivity() != null && !getActivity().isDestroyed()) {
                    ToastUtils.showToast(msg, Toast.LENGTH_SHORT);
                }
                // Undoes the load-more increment so the next pull asks for the same page; for
                // example, a failed request for page 3 leaves page at 2.
                if (page == 1) {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishRefresh();
                    }
                } else {
                    page--;
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void onSuccess(TabListBean bean) {
                LogUtils.d("onSuccess");
                // On page 1 the header is closed only if it is still refreshing; for later pages
                // the footer is always closed, whatever the response contains.
                if (page == 1) {
                    if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.finishRefresh();
                    }
                } else {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishLoadMore();
                    }
                }
                if (bean != null && bean.getResponseBody() != null) {
                    TabListBean.ResponseBodyBean responseBody = bean.getResponseBody();
                    if (responseBody != null && responseBody.getStatus() != null) {
                        // Only status 01 carries data; 02 and 03 only toast the server message,
                        // and any other code is ignored.
                        if ("01".equals(responseBody.getStatus().getStatusCode())) {
                            if (responseBody.getData() != null) {
                                if (responseBody.getData().getPagingInfo() != null) {
                                    // totalPages is updated before the comparison further down, so
                                    // setNoMoreData uses the count from this response.
                                    totalPages = responseBody.getData().getPagingInfo().getPages();
                                }
                                // Page 1 replaces the list contents, while later pages append to
                                // the existing list.
                                if (page == 1) {
                                    if (productList == null) {
                                        productList = new ArrayList<>();
                                    } else {
                                        productList.clear();
                                    }
                                }
                                if (responseBody.getData().getProductList() != null && responseBody.getData().getProductList().size() > 0) {
                                    if (llMakeMoneyNoData != null) {
                                        llMakeMoneyNoData.setVisibility(View.GONE);
                                    }
                                    if (mRefreshLayout != null) {
                                        mRefreshLayout.setEnableLoadMore(true);
                                    }
                                    if (productList != null) {
                                        productList.addAll(responseBody.getData().getProductList());
                                    }
                                    updateAdapter();
                                    // Example: with pages = 3, responses for pages 1 and 2 keep
                                    // load-more open, and page 3 sets no-more-data.
                                    if (page < totalPages) {
                                        if (mRefreshLayout != null) {
                                            mRefreshLayout.setNoMoreData(false);
                                        }
                                    } else {
                                        if (mRefreshLayout != null) {
                                            mRefreshLayout.setNoMoreData(true);
                                        }
                                    }
                                } else {
                                    // An empty first page still passes the now-empty list to the
                                    // adapter, then disables load-more and shows the no-data view;
                                    // an empty later page only disables load-more.
                                    if (page == 1) {
                                        updateAdapter();
                                        if (mRefreshLayout != null) {
                                            mRefreshLayout.setEnableLoadMore(false);
                                        }
                                        if (llMakeMoneyNoData != null) {
                                            llMakeMoneyNoData.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        if (mRefreshLayout != null) {
                                            mRefreshLayout.setEnableLoadMore(false);
                                        }
                                    }
                                }
                            }
                        } else if ("02".equals(responseBody.getStatus().getStatusCode())) {
                            // The message is toasted only while the hosting activity exists and is
                            // not destroyed.
                            if (getActivity() != null && !getActivity().isDestroyed()) {
                                if (responseBody.getStatus().getStatusMessage() != null) {
                                    ToastUtils.showToast(responseBody.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                                }
                            }
                        } else if ("03".equals(responseBody.getStatus().getStatusCode())) {
                            if (getActivity() != null && !getActivity().isDestroyed()) {
                                if (responseBody.getStatus().getStatusMessage() != null) {
                                    ToastUtils.showToast(responseBody.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                                }
                            }
                        }
                    }
                }
            }
        }, ApiUrls.PRODUCT_LIST);
    }


    private void initView() {
        // Views are used without null checks here because initView runs only right after a bind in
        // onCreateView.
        llMakeMoneyNoData.setVisibility(View.GONE);
        productList = new ArrayList<>();
        //设置recycleview的布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerViewMakeMoney.setLayoutManager(manager);
        //设置分割线
        recyclerViewMakeMoney.addItemDecoration(new DividerItemDecoration(getActivity(), 1, 1, getResources().getColor(R.color.ffececec)));

        // Load-more starts disabled and is enabled only once a page returns products.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setRefreshHeader(new CustomRefreshHeader(getActivity()));
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always restarts from page 1 and hides the no-data view until the
                // response decides whether to show it again.
                page = 1;
                if (llMakeMoneyNoData != null) {
                    llMakeMoneyNoData.setVisibility(View.GONE);
                }
                loadProductList();
            }
        });
        ClassicsFooter footer = new ClassicsFooter(getActivity());
        // A zero finish duration closes the footer with no delay once loading ends.
        footer.setFinishDuration(0);
        mRefreshLayout.setRefreshFooter(footer);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request; onFailure undoes this if the request fails.
                page++;
                loadProductList();
            }
        });
        // autoRefresh fires the refresh listener after 20 ms, so the first page loads without the
        // user pulling.
        mRefreshLayout.autoRefresh(20);
    }

}
