/*
 * Shows one paged list of free-insurance records for a single tab, chosen by the integer passed to
 * newInstance. A pull-to-refresh resets to page 1 and calls loadList, and a load-more calls
 * loadList for the next page. The request callback fills the shared dataList, advances currentPage
 * and toggles the empty view and the load-more footer. updateAdapter creates the adapter on the
 * first data and afterwards hands it the same list. The inflated view is cached so a recreated
 * view reuses it, and becoming visible or getting result code 23 scrolls to the top and triggers a
 * refresh.
 */
package com.sylarix.mshmobieapp.fragment;

import android.content.Intent;
import android.os.Bundle;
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

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.sylarix.mshmobieapp.net.RequestManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.adapter.FreeInsureAdapter;
import com.sylarix.mshmobieapp.base.BaseFragment;
import com.sylarix.mshmobieapp.bean.FreeInsureResponseBean;
import com.sylarix.mshmobieapp.global.AppConstants;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.SpUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.view.CustomRefreshHeader;
import com.sylarix.msinsurance.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FreeInsureListItemFragment extends BaseFragment {


    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_recyclerView_free_insure)
    LinearLayout llRecyclerViewFreeInsure;
    @BindView(R.id.recyclerView_free_insure)
    RecyclerView recyclerViewFreeInsure;
    @BindView(R.id.ll_free_insure_no_data)
    LinearLayout llFreeInsureNoData;

    Unbinder unbinder;
    /**
     * Next page to request. It is reset to 1 on refresh and raised only after a successful
     * non-empty page when more pages remain, so a failed load-more asks for the same page again.
     */
    private int currentPage = 1; //当前页
    /**
     * Page count from the last successful response, compared against currentPage to decide whether
     * load-more still has data.
     */
    private int totalPages = 1; //总页数
    /**
     * setUserVisibleHint acts only after onCreate has set this.
     */
    protected boolean created = false; //是否已执行onCreate
    /**
     * Mapped in loadList to the freeInsuranceState code sent with each request, and appended to
     * the request tag so each tab's request can be cancelled on its own.
     */
    private int pageIndex;//列表类型，决定请求的freeInsuranceState
    private FreeInsureAdapter adapter;
    /**
     * Last value passed to setUserVisibleHint; onActivityResult refreshes only while it is true.
     */
    private boolean userVisible = false;
    //页面的缓存
    protected WeakReference<View> cachedView;
    /**
     * Strong reference that keeps the cached view reachable, so the weak reference is not cleared
     * while the fragment instance lives.
     */
    private View rootView;
    /**
     * Shared list handed to the adapter; page 1 clears it and later pages append to it.
     */
    private List<FreeInsureResponseBean.ResponseBodyBean.DataBean.DataInfoBean> dataList;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 回到顶部并刷新
        if (resultCode == 23) {
            // Only the visible tab reacts. It jumps to the first row before the delayed refresh so
            // the refresh header appears at the top of the list.
            if (userVisible) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerViewFreeInsure
                        .getLayoutManager();
                layoutManager.scrollToPositionWithOffset(0, 0);
                mRefreshLayout.autoRefresh(50);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Requires the fragment to have been built through newInstance, which stores the index
        // under ARGS_PAGE.
        pageIndex = bundle.getInt(ARGS_PAGE);
        created = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        // Inflate and bind only when there is no cached view or the weak reference was cleared,
        // because initViews also starts the first refresh.
        if (cachedView == null || cachedView.get() == null) {
            rootView = inflater.inflate(R.layout.fragment_free_insure_list_item, null);
            cachedView = new WeakReference<View>(rootView);
            // Binding must come before initViews, which uses the bound fields.
            unbinder = ButterKnife.bind(this, rootView);
            //初始化view
            initViews();
        } else {
            // A reused view may still be attached to its old container, and a view can have only
            // one parent, so it is detached before being returned.
            ViewGroup parent = (ViewGroup) cachedView.get().getParent();
            if (parent != null) {
                parent.removeView(cachedView.get());
            }
        }
        return cachedView.get();
    }

    private static final String ARGS_PAGE = "args_page";
    public static Fragment newInstance(int index) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARGS_PAGE, index);
        Fragment fragment = new FreeInsureListItemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroy() {
        // Uses the same tag passed to request in loadList, so only this tab's pending list request
        // is cancelled.
        RequestManager.getInstance().cancel(AppConstants.FREE_INSURE_LIST_URL + pageIndex);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }

        if (dataList != null) {
            dataList.clear();
            dataList = null;
        }

        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        userVisible = isVisibleToUser;
        //fragment的可见状态发生改变
        if (created) {
            // Each time the tab becomes visible it scrolls to the top and reloads page 1 through
            // the refresh listener.
            if (isVisibleToUser) {
                LinearLayoutManager layoutManager =
                        (LinearLayoutManager) recyclerViewFreeInsure.getLayoutManager();
                layoutManager.scrollToPositionWithOffset(0, 0);
                mRefreshLayout.autoRefresh(20);
            }
        }
    }

    /**
     * 加载list
     */
    private void loadList() {
        // Request body: pagingInfo with the current page and a fixed size of 10, the stored agent
        // code (empty if none), an empty searchCriteria and a state code chosen from pageIndex.
        Map<String, Object> hashMap = new HashMap();
        //分页信息
        Map<String, String> pagingInfo = new HashMap<>();
        pagingInfo.put("page", String.valueOf(currentPage));
        pagingInfo.put("pageSize", "10");//每页显示的条数
        hashMap.put("pagingInfo", pagingInfo);
        // 添加代理人的代码
        hashMap.put("agentCode", SpUtils.get(getActivity(), "user_agent_code", ""));
        // Example: pageIndex 1 sends "03". Any index outside -1 to 2 sends an empty state.
        if (pageIndex == -1) {
            hashMap.put("freeInsuranceState", "01");
        } else if (pageIndex == 0) {
            hashMap.put("freeInsuranceState", "02");
        } else if (pageIndex == 1) {
            hashMap.put("freeInsuranceState", "03");
        } else if (pageIndex == 2) {
            hashMap.put("freeInsuranceState", "04");
        } else {
            hashMap.put("freeInsuranceState", "");
        }
        //搜索条件
        hashMap.put("searchCriteria", "");
        RequestManager.getInstance().request(AppConstants.FREE_INSURE_LIST_URL,
                hashMap, null,
                new ResponseCallback<FreeInsureResponseBean>() {
                    @Override
                    public void onFailure(String error) {
                        //请求列表失败
                        LogUtils.d("onFailure");
                        if (getActivity() != null && !getActivity().isDestroyed()) {
                            ToastUtils.show(error, 0);
                        }
                        // A failure on page 1 ends the refresh and disables load-more. A failure
                        // on a later page only ends the footer animation, and currentPage stays
                        // unchanged.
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
                    public void onSuccess(FreeInsureResponseBean entity) {
                        //请求列表成功
                        LogUtils.d("onSuccess");
                        // Ends whichever animation started this request before the response body
                        // is checked, so the indicator stops even when the body is null or its
                        // status is not "01".
                        if (currentPage == 1) {
                            if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                                mRefreshLayout.finishRefresh();
                            }
                        } else {
                            if (mRefreshLayout != null && mRefreshLayout.isLoading()) {
                                mRefreshLayout.finishLoadMore();
                            }
                        }
                        if (entity != null) {
                            if (entity.getResponseBody() != null) {
                                FreeInsureResponseBean.ResponseBodyBean responseBody =
                                        entity.getResponseBody();
                                if (responseBody != null) {
                                    if (responseBody.getStatus() != null) {
                                        // Only status "01" changes the list. "02" and "03" show
                                        // the status message, and other codes are ignored.
                                        if ("01".equals(responseBody.getStatus().getStatusCode())) {
                                            if (responseBody.getData() != null) {
                                                totalPages = responseBody.getData().getPages();

                                                // Page 1 replaces the contents, which is how a
                                                // refresh drops previously loaded pages.
                                                if (currentPage == 1) {
                                                    if (dataList == null) {
                                                        dataList = new ArrayList();
                                                    } else {
                                                        dataList.clear();
                                                    }
                                                }
                                                // Example: with 3 pages and currentPage 1, the rows
                                                // are appended and currentPage becomes 2. On page 3
                                                // the footer is set to no-more-data and currentPage
                                                // stays 3.
                                                if (responseBody.getData().getList() != null && responseBody.getData().getList().size() > 0) {
                                                    if (llFreeInsureNoData != null) {
                                                        llFreeInsureNoData.setVisibility(View.GONE);
                                                    }
                                                    if (mRefreshLayout != null) {
                                                        // Load-more is enabled only after a non-empty page.
                                                        mRefreshLayout.setEnableLoadMore(true);
                                                    }
                                                    if (dataList != null) {
                                                        dataList.addAll(responseBody.getData().getList());
                                                    }
                                                    updateAdapter();
                                                    if (currentPage < totalPages) { //还有下一页
                                                        currentPage++;
                                                        if (mRefreshLayout != null) {
                                                            mRefreshLayout.setNoMoreData(false);
                                                        }
                                                    } else { //没有下一页
                                                        if (mRefreshLayout != null) {
                                                            mRefreshLayout.setNoMoreData(true);
                                                        }
                                                    }
                                                } else {
                                                    // An empty first page updates the adapter with the
                                                    // cleared list and shows the empty view. An empty
                                                    // later page changes nothing because its footer was
                                                    // already finished above.
                                                    if (currentPage == 1) {
                                                        updateAdapter();
                                                        if (mRefreshLayout != null) {
                                                            mRefreshLayout.setEnableLoadMore(false);
                                                        }
                                                        if (llFreeInsureNoData != null) {
                                                            llFreeInsureNoData.setVisibility(View.VISIBLE);
                                                        }
                                                    }
                                                }
                                            }
                                        } else if("02".equals(responseBody.getStatus().getStatusCode())){
                                            // The message is shown only while the host activity
                                            // still exists, since the response may arrive after it
                                            // is gone.
                                            if (getActivity() != null && !getActivity().isDestroyed()) {
                                                if (responseBody.getStatus().getStatusMessage() != null) {
                                                    ToastUtils.show(responseBody.getStatus().getStatusMessage(), 0);
                                                }
                                            }
                                        }else if("03".equals(responseBody.getStatus().getStatusCode())){
                                            if (getActivity() != null && !getActivity().isDestroyed()) {
                                                if (responseBody.getStatus().getStatusMessage() != null) {
                                                    ToastUtils.show(responseBody.getStatus().getStatusMessage(), 0);
                                                }
                                            }
                                        }
                                    }

                                }
                            }
                        }
                    }
                }, AppConstants.FREE_INSURE_LIST_URL + pageIndex);
    }

    /**
     * 更改adapter数据
     */
    private void updateAdapter() {
        // The adapter is created lazily on the first successful data, so it always receives the
        // current dataList.
        if (adapter == null) { // 首次获取数据，尚未创建adapter
            //设置列表adapter
            adapter = new FreeInsureAdapter(getActivity(), dataList, false, new FreeInsureAdapter.OnLoadFinishedListener() {

                @Override
                public void onLoadFinished() {
                    // When the adapter reports its load is finished, the list reloads from page 1
                    // after a 50 ms delay.
                    mRefreshLayout.autoRefresh(50);
                }
            });
            // The view may already be unbound when a late response arrives, so setAdapter is
            // skipped then.
            if (recyclerViewFreeInsure != null) {
                recyclerViewFreeInsure.setAdapter(adapter);
            }
        } else {
            // Passes the same list object, which now holds the updated rows.
            adapter.updateData(dataList, false);
        }
    }

    private void initViews() {
        llFreeInsureNoData.setVisibility(View.GONE);
        // Replaced again on each inflate, so a freshly built view starts from an empty list.
        dataList = new ArrayList();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewFreeInsure.setLayoutManager(layoutManager);
        // Load-more stays off until a page with rows arrives, so an empty or failed first load
        // cannot page forward.
        mRefreshLayout.setEnableLoadMore(false);
        CustomRefreshHeader header = new CustomRefreshHeader(getActivity());
        header.setHeaderColor(R.color.fff7f7f7);
        mRefreshLayout.setRefreshHeader(header);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting the page here makes the next response clear the list before adding
                // rows.
                currentPage = 1;
                llFreeInsureNoData.setVisibility(View.GONE);
                loadList();
            }
        });
        ClassicsFooter footer = new ClassicsFooter(getActivity());
        // A zero finish duration ends the footer animation without a delay.
        footer.setFinishDuration(0);
        mRefreshLayout.setRefreshFooter(footer);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadList();
            }
        });
        // The first load: this refresh calls the listener above, which requests page 1.
        mRefreshLayout.autoRefresh(20);
    }
}
