/*
 * Shows one tab's paged product list with pull-to-refresh and load-more, and lets the user share a
 * product link. A refresh sets pageNumber to 1 and calls loadData, which posts paging and filter
 * parameters; the response callback ends the refresh or load, replaces or extends productInfos,
 * switches the empty-state view and advances pageNumber. The inflated view is kept in a weak
 * reference and handed back on later onCreateView calls, so setup runs only once. Becoming
 * visible, a matching activity result, or a message from BaoActivity (first tab only) scrolls to
 * the top and refreshes.
 */
package com.sylarix.mshmobieapp.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.sylarix.mshmobieapp.activity.BaoActivity;
import com.sylarix.mshmobieapp.adapter.ProductCardAdapter;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.base.BaseFragment;
import com.sylarix.mshmobieapp.bean.CardResponseBean;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.utils.AppHelper;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.view.CustomRefreshHeader;
import com.sylarix.mshmobieapp.view.WxShareDialog;
import com.sylarix.mshmobieapp.view.callback.BaseCallback;
import com.sylarix.msinsurance.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaoListItemFragment extends BaseFragment implements BaseCallback {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_recyclerView_free_insure)
    LinearLayout llRecyclerViewFreeInsure;
    @BindView(R.id.ll_free_insure_no_data)
    LinearLayout llFreeInsureNoData;
    @BindView(R.id.recyclerView_free_insure)
    RecyclerView recyclerViewFreeInsure;
    private View rootView;
    /**
     * The next 1-based page to request. Refresh resets it to 1, and it grows only after a
     * non-empty page while it is below totalCount.
     */
    private int pageNumber = 1;
    Unbinder unbinder;
    /**
     * Cleared on a successful first page and appended to on later pages. Nulled in onDestroy.
     */
    private List<CardResponseBean.ResponseBodyBean.DataBean.ProductInfosBean> productInfos;
    private ProductCardAdapter adapter;
    /**
     * Holds the page count (getPages()) from the last response. It is compared with pageNumber to
     * decide whether more can load.
     */
    private int totalCount = 1;
    /**
     * Tab index taken from the "args_page" argument. It is used in the request tag and decides
     * whether this fragment gives BaoActivity its Handler.
     */
    private int page;

    /**
     * Unbinding nulls the bound view fields, which is why the response callbacks null-check
     * mRefreshLayout and llFreeInsureNoData before using them.
     */
    @Override
    public void onDestroy() {
        HttpManager.getInstance().cancel(ApiUrls.requestTagPrefix + page);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        if (productInfos != null) {
            productInfos.clear();
            productInfos = null;
        }
        super.onDestroy();
    }

    /**
     * onCreate reads "args_page" from getArguments(). A fragment built without this factory has no
     * arguments, and onCreate would fail on the null bundle.
     */
    public static BaoListItemFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt("args_page", page);
        BaoListItemFragment fragment = new BaoListItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A cached view may still be attached to the container from an earlier call. It is
        // detached first, because a View with a parent cannot be added to another.
        if (rootViewRef != null && rootViewRef.get() != null) {
            ViewGroup parentView = (ViewGroup) rootViewRef.get().getParent();
            if (parentView != null) {
                parentView.removeView(rootViewRef.get());
            }
        } else {
            // First call only: inflate, bind the fields, then run initView once for this view. The
            // strong rootView field keeps the returned reference non-null.
            rootView = inflater.inflate(R.layout.fragment_ticket_list_item, null);
            rootViewRef = new WeakReference<View>(rootView);
            unbinder = ButterKnife.bind(this, rootView);
            initView();
        }
        return rootViewRef.get();
    }

    /**
     * created is set in onCreate. Each time the tab becomes visible after that, the list jumps to
     * the top and a refresh starts after a 20 ms delay.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        visibleToUser = isVisibleToUser;
        if (created) {
            if (isVisibleToUser) {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerViewFreeInsure.getLayoutManager();
                manager.scrollToPositionWithOffset(0, 0);
                mRefreshLayout.autoRefresh(20);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 23 triggers this, and only while the tab is visible. The list jumps to
        // the top and refreshes after 50 ms.
        if (resultCode == 23 && visibleToUser) {
            LinearLayoutManager manager = (LinearLayoutManager) recyclerViewFreeInsure.getLayoutManager();
            manager.scrollToPositionWithOffset(0, 0);
            mRefreshLayout.autoRefresh(50);
        }
    }

    /**
     * Load-more starts off and is enabled only after a non-empty page arrives. The refresh
     * listener resets paging before loading, while load-more reuses the current pageNumber. The
     * closing autoRefresh fires the refresh listener, which makes the first request.
     */
    private void initView() {
        llFreeInsureNoData.setVisibility(View.GONE);
        productInfos = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerViewFreeInsure.setLayoutManager(manager);
        mRefreshLayout.setEnableLoadMore(false);
        CustomRefreshHeader header = new CustomRefreshHeader(getActivity());
        header.setHeaderColor(R.color.fff7f7f7);
        mRefreshLayout.setRefreshHeader(header);
        mRefreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshlayout) {
                pageNumber = 1;
                llFreeInsureNoData.setVisibility(View.GONE);
                loadData();
            }
        });
        ClassicsFooter footer = new ClassicsFooter(getActivity());
        footer.setFinishDuration(0);
        mRefreshLayout.setRefreshFooter(footer);
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                loadData();
            }
        });
        mRefreshLayout.autoRefresh(20);
        // A Handler built with no arguments uses the looper of the thread running initView.
        // Messages whose what is 0 start a refresh after 10 ms; all other messages are ignored.
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    mRefreshLayout.autoRefresh(10);
                }
            }
        };
        // Only the first tab exposes its Handler, so messages sent through BaoActivity's handler
        // field refresh just that tab.
        if (page == 0) {
            ((BaoActivity) getActivity()).handler = handler;
        }
    }


    /**
     * The last value passed to setUserVisibleHint, read by onActivityResult.
     */
    private boolean visibleToUser = false;
    protected boolean created = false;
    /**
     * Weak reference to the inflated root, checked by onCreateView to reuse the view.
     */
    protected WeakReference<View> rootViewRef;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = getArguments().getInt("args_page");
        created = true;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    /**
     * The body holds pagingInfo (page as a string, pageSize "10") and fixed filter values, plus
     * personType from preferences (empty string if unset). The callback reads pageNumber when the
     * reply arrives, not when the request was sent. Every branch therefore assumes pageNumber has
     * not changed in between.
     */
    public void loadData() {
        Map<String, Object> paramsMap = new HashMap<>();
        Map<String, Object> pagingInfoMap = new HashMap<String, Object>();
        pagingInfoMap.put("page", String.valueOf(pageNumber));
        pagingInfoMap.put("pageSize", "10");
        paramsMap.put("pagingInfo", pagingInfoMap);
        paramsMap.put("goodsName", "");
        paramsMap.put("supportFlag", "05");
        paramsMap.put("riskPeriod", "");
        paramsMap.put("goodsIds", null);
        String personType = PrefUtils.getString2(getContext(), "PERSON_TYPE", "");
        paramsMap.put("personType", personType);

        HttpManager.getInstance().post(ApiUrls.goodsListUrl, paramsMap, null, new ResponseCallback<CardResponseBean>() {
            @Override
            public void onFailure(String e) {
                LogUtils.log("onFailure");
                if (getActivity() != null && !getActivity().isDestroyed()) {
                    ToastUtils.showWarnToast(e, 0);
                }
                // pageNumber is left as it was, so the next refresh or load-more asks for the same
                // page again. A failed first page also turns load-more off.
                if (pageNumber == 1) {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishRefresh();// 结束刷新
                        mRefreshLayout.setEnableLoadMore(false);
                    }
                } else {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishLoadMore();// 结束footer上拉加载
                    }
                }

            }

            @Override
            public void onSuccess(CardResponseBean baseResponse) {
                LogUtils.log("onSuccess");


                // Every successful first-page reply, whatever its status code, ends the spinner
                // only if it is still refreshing. It also asks a BaoActivity host to run
                // loadBaoCount.
                if (pageNumber == 1) {
                    if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.finishRefresh();// 结束刷新
                    }

                    if (getActivity() instanceof BaoActivity) {
                        ((BaoActivity) getActivity()).loadBaoCount();
                    }

                } else if (mRefreshLayout != null && mRefreshLayout.isLoading()) {
                    mRefreshLayout.finishLoadMore();// 结束footer上拉加载
                }

                if (baseResponse != null && baseResponse.getResponseBody() != null) {
                    CardResponseBean.ResponseBodyBean responseBody = baseResponse.getResponseBody();
                    // With no status object, the method returns before changing the list or the
                    // empty view.
                    if (responseBody == null || responseBody.getStatus() == null) {
                        return;
                    }


                    if ("01".equals(responseBody.getStatus().getStatusCode())) {
                        if (responseBody.getData() != null) {

                            // The page count is stored before the items are checked, so the
                            // comparison below uses this reply's count even if the page turns out
                            // empty.
                            totalCount = responseBody.getData().getPagingInfo().getPages();
                            // A first page replaces earlier rows instead of appending to them.
                            if (pageNumber == 1) {
                                if (productInfos == null) {
                                    productInfos = new ArrayList<>();
                                } else {
                                    productInfos.clear();// 如果为第一页即为下拉刷新，则清除之前数据
                                }
                            }

                            if (responseBody.getData().getGoodsInfos() != null && responseBody.getData().getGoodsInfos().size() > 0) {// 如有卡卷信息，显示卡卷信息列表，隐藏无卡卷信息背景
                                if (llFreeInsureNoData != null) {
                                    llFreeInsureNoData.setVisibility(View.GONE);
                                }
                                if (mRefreshLayout != null) {
                                    mRefreshLayout.setEnableLoadMore(true);
                                }

                                if (productInfos != null) {
                                    productInfos.addAll(responseBody.getData().getGoodsInfos());
                                }

                                refreshAdapter();

                                // Example with 3 pages: after page 1 pageNumber becomes 2, and
                                // after page 2 it becomes 3. After page 3, 3 < 3 fails, so
                                // pageNumber stays 3 and no-more-data is set. With a single page,
                                // no-more-data is set at once.
                                if (pageNumber < totalCount) {// 还有页数,加载下一页数据
                                    pageNumber++;
                                    if (mRefreshLayout != null) {
                                        mRefreshLayout.setNoMoreData(false);
                                    }
                                } else {// 已经是最后一页或者只有一页数据
                                    if (mRefreshLayout != null) {
                                        mRefreshLayout.setNoMoreData(true);
                                    }
                                }
                            } else {// 卡卷信息为空
                                // On the first page the list was just cleared, so the adapter
                                // shows nothing and the empty view appears. On a later page the
                                // loaded rows stay and only load-more is turned off.
                                if (pageNumber == 1) {// 如果第一页就为空，则添加无卡卷背景，显示空白页面
                                    refreshAdapter();
                                    if (mRefreshLayout != null) {
                                        mRefreshLayout.setEnableLoadMore(false);
                                    }
                                    if (llFreeInsureNoData != null) {
                                        llFreeInsureNoData.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    if (mRefreshLayout != null) {
                                        mRefreshLayout.setEnableLoadMore(false);
                                    }
                                }
                            }
                        } else {// 请求返回值为空
                            // No data on the first page empties the list and shows the empty view.
                            // On a later page nothing changes beyond the finished load-more.
                            if (pageNumber == 1) {// 如果第一页就为空，则添加无卡卷背景，显示空白页面
                                if (productInfos != null) {
                                    productInfos.clear();
                                }
                                refreshAdapter();
                                if (mRefreshLayout != null) {
                                    mRefreshLayout.setEnableLoadMore(false);
                                }
                                if (llFreeInsureNoData != null) {
                                    llFreeInsureNoData.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    } else if ("02".equals(responseBody.getStatus().getStatusCode())) {
                        if (getActivity() != null && !getActivity().isDestroyed()) {
                            if (responseBody.getStatus().getStatusMessage() != null) {
                                ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), 0);
                                if (llFreeInsureNoData != null) {
                                    llFreeInsureNoData.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    } else if ("03".equals(responseBody.getStatus().getStatusCode())) {
                        if (getActivity() != null && !getActivity().isDestroyed()) {
                            if (responseBody.getStatus().getStatusMessage() != null) {
                                ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), 0);
                                if (llFreeInsureNoData != null) {
                                    llFreeInsureNoData.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                } else {
                    // A null reply or reply body shows the empty view but keeps the current rows.
                    if (llFreeInsureNoData != null) {
                        llFreeInsureNoData.setVisibility(View.VISIBLE);
                    }
                }

            }
        }, ApiUrls.goodsListUrl + page);
    }

    /**
     * The first call creates the adapter and attaches it to the RecyclerView. Later calls pass the
     * list to updateProducts and notify a full change. The item click listener is set again on
     * every call.
     */
    private void refreshAdapter() {
        if (adapter == null) {
            adapter = new ProductCardAdapter(getActivity(), productInfos);
            if (recyclerViewFreeInsure != null) {
                recyclerViewFreeInsure.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        } else {
            adapter.updateProducts(productInfos, false);
            adapter.notifyDataSetChanged();
        }

        adapter.setOnItemClickListener(new ProductCardAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final CardResponseBean.ResponseBodyBean.DataBean.ProductInfosBean product) {
                WxShareDialog.WxShareBuilder builder = new WxShareDialog.WxShareBuilder(getContext());
                builder.setCancelable(true);
                builder.setWxFriendLineShown(false);
                builder.setWxClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Math.random() is in [0, 1), so the added offset is round of 1000 to
                        // 2000. For example, random 0.4 gives now + 1400 ms.
                        String timeStamp = String.valueOf(System.currentTimeMillis() + Math.round((1 + Math.random()) * 1000));

                        // The whole query "goodsId=<id>&appointmentNo=<timestamp>" goes through
                        // AppHelper.encryptUserId and is added as the encrypt parameter. The host
                        // activity must be a BaseActivity for the share call below.
                        String url = AppUtils.getH5Url(getContext(), "yue-bao/introduct");
                        StringBuffer buffer = new StringBuffer();
                        buffer.append("goodsId=")
                                .append(product.getProductId())
                                .append("&appointmentNo=")
                                .append(timeStamp);
                        String sharedUrl = url + "&encrypt=" + AppHelper.encryptUserId(buffer.toString());

                        ((BaseActivity) getActivity()).showShareDialog(product.getProductName(), "开门红约保链接已到，一起来约吧！", sharedUrl, product.getProductThumbnailUrl(), true);

                    }
                });
                // Each tap builds and shows a new cancelable dialog.
                builder.create().show();
            }
        });
    }


}
