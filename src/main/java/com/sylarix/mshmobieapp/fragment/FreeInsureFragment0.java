/*
 * Shows one of three paged lists, picked by the "args_page" position when the fragment is created,
 * in a pull-to-refresh list. The root view is inflated and bound once, then cached and reattached
 * on later onCreateView calls. A pull from the top resets to page 1; load-more asks for the page
 * held in pageNum. Both post the same request, whose callback replaces or extends the shared
 * dataList, advances pageNum, and switches the empty view and load-more. Becoming the visible
 * page, or getting result code 23 while visible, scrolls to the top and refreshes. onDestroy
 * cancels the request by URL and releases the views and the list.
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
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.sylarix.mshmobieapp.adapter.FreeInsureAdapter;
import com.sylarix.mshmobieapp.base.BaseFragment;
import com.sylarix.mshmobieapp.bean.FreeInsureNewResponseBean;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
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

public class FreeInsureFragment0 extends BaseFragment{

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_recyclerView_free_insure)
    LinearLayout llRecyclerViewFreeInsure;
    @BindView(R.id.recyclerView_free_insure)
    RecyclerView recyclerViewFreeInsure;
    @BindView(R.id.ll_free_insure_no_data)
    LinearLayout llFreeInsureNoData;

    /**
     * Built on the first refreshAdapter call and then reused, so the same adapter instance gets
     * later pages.
     */
    private FreeInsureAdapter adapter;

    /**
     * This list instance is handed to the adapter. Page 1 clears it in place and later pages
     * append to it, so the adapter keeps seeing the same list.
     */
    private List<FreeInsureNewResponseBean.ResponseBodyDTO.DataDTO.ListDTO> dataList;
    /**
     * Page number the next request sends. It is reset to 1 by a pull refresh and only rises after
     * a successful, non-empty page while more pages remain.
     */
    private int pageNum = 1;

    /**
     * Set at the end of onCreate so setUserVisibleHint only scrolls and refreshes after the
     * arguments and URL are in place.
     */
    protected boolean initialized = false;

    /**
     * The position is stored under "args_page", which onCreate reads to pick the URL and the page
     * type.
     */
    public static Fragment newInstance(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("args_page", position);
        Fragment fragment = new FreeInsureFragment0();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Stays "" for any position other than 0, 1 or 2. It is also the value passed to cancelRequest
     * in onDestroy.
     */
    private String requestUrl = "";
    private int pageType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needs the arguments set by newInstance. Without them getArguments() is null and this
        // call throws.
        int position = getArguments().getInt("args_page");
        pageType = position;
        switch (position) {
            case 0:
                requestUrl = ApiUrls.FREE_INSURE_PAGE_0_URL;
                break;
            case 1:
                requestUrl = ApiUrls.FREE_INSURE_PAGE_1_URL;
                break;
            case 2:
                requestUrl = ApiUrls.FREE_INSURE_PAGE_2_URL;
                break;
        }
        initialized = true;

    }

    /**
     * This strong field keeps the view reachable, so rootViewRef does not clear while the fragment
     * holds it.
     */
    private View rootView;
    Unbinder unbinder;

    protected WeakReference<View> rootViewRef;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Reuse the cached root view, detaching it from its previous parent
        if (rootViewRef != null && rootViewRef.get() != null) {
            ViewGroup parent = (ViewGroup) rootViewRef.get().getParent();
            if (null != parent) {
                parent.removeView(rootViewRef.get());
            }
        } else {
            // Inflated with a null parent, so the view is not attached here. Binding and refresh
            // setup run only on this first inflation, not on reuse.
            rootView = inflater.inflate(R.layout.fragment_free_insure_list_item, null);
            rootViewRef = new WeakReference<View>(rootView);
            unbinder = ButterKnife.bind(this, rootView);
            initRefreshLayout();
        }

        return rootViewRef.get();
    }

    private void initRefreshLayout() {
        llFreeInsureNoData.setVisibility(View.GONE);

        dataList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewFreeInsure.setLayoutManager(linearLayoutManager);

        // Load-more stays off until a page with items arrives, so an empty or failed first load
        // cannot trigger a page request.
        mRefreshLayout.setEnableLoadMore(false);
        CustomRefreshHeader cusHeader = new CustomRefreshHeader(getActivity());
        cusHeader.setHeaderColor(R.color.fff7f7f7);
        mRefreshLayout.setRefreshHeader(cusHeader);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> refreshFromTop(refreshLayout));
        ClassicsFooter footer = new ClassicsFooter(getActivity());
        footer.setFinishDuration(0);
        mRefreshLayout.setRefreshFooter(footer);
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadMoreData(refreshLayout));
        // Starts a refresh after 20 ms. This fires the refresh listener, which calls
        // refreshFromTop and makes the first request for page 1.
        mRefreshLayout.autoRefresh(20);

    }

    /**
     * Passed to the adapter as its callback, so the adapter can trigger a pull-style reload after
     * 50 ms.
     */
    private void autoRefresh() {
        mRefreshLayout.autoRefresh(50);
    }

    /**
     * Page count from the last "01" response. pageNum is compared against it to decide whether
     * more pages remain.
     */
    private int totalPages = 1;

    /**
     * Mirrors the last setUserVisibleHint value. It limits the result-code-23 refresh to the page
     * on screen.
     */
    private boolean isVisible = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 23 scrolls the list to the top and calls autoRefresh(50), but only while this page is
        // the visible one.
        if (resultCode == 23) {
            if (isVisible) {
                ((LinearLayoutManager) recyclerViewFreeInsure.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                mRefreshLayout.autoRefresh(50);
            }
        }
    }

    private void refreshFromTop(RefreshLayout refreshLayout) {
        pageNum = 1;
        llFreeInsureNoData.setVisibility(View.GONE);
        requestData();
    }

    /**
     * No increment here: pageNum was already moved on by the previous successful page.
     */
    private void loadMoreData(RefreshLayout refreshLayout) {
        requestData();
    }

    private void requestData() {
        // For the second page the body is {"pagingInfo": {"page": "2", "pageSize": "10"},
        // "agentCode": <saved agent code>}.
        Map<String, Object> params = new HashMap<>();
        Map<String, String> pagingInfo = new HashMap<>();
        pagingInfo.put("page", String.valueOf(pageNum));
        pagingInfo.put("pageSize", "10");
        params.put("pagingInfo", pagingInfo);
        params.put("agentCode", PrefUtils.getString2(getActivity(), "user_agent_code", ""));

        // requestUrl is passed again as the final argument, the same value onDestroy later passes
        // to cancelRequest.
        HttpManager.getInstance().postRequest(requestUrl, params, null, new ResponseCallback<FreeInsureNewResponseBean>() {
            @Override
            public void onFailure(String message) {
                LogUtils.debug("onFailure");
                if (getActivity() != null && !getActivity().isDestroyed()) {
                    ToastUtils.showToast(message, 0);
                }
                // Because pageNum only advances on success, pageNum 1 means this was a refresh. A
                // failed refresh also turns load-more off.
                if (pageNum == 1) {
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
            public void onSuccess(FreeInsureNewResponseBean response) {
                LogUtils.debug("onSuccess");
                // The spinner is stopped before the body is checked, so it also stops when the
                // response is empty or malformed.
                if (pageNum == 1) {
                    if (mRefreshLayout != null) {
                        if (mRefreshLayout.isRefreshing()) {
                            mRefreshLayout.finishRefresh();
                        }
                    }
                } else {
                    if (mRefreshLayout != null) {
                        if (mRefreshLayout.isLoading()) {
                            mRefreshLayout.finishLoadMore();
                        }
                    }
                }
                if (response == null || response.getResponseBody() == null) {
                    return;
                }
                FreeInsureNewResponseBean.ResponseBodyDTO responseBody = response.getResponseBody();
                if (responseBody == null || responseBody.getStatus() == null) {
                    return;
                }
                if ("01".equals(responseBody.getStatus().getStatusCode())) {
                    if (responseBody.getData() == null) return;

                    totalPages = responseBody.getData().getPages();

                    // A page-1 response replaces the list. It is cleared in place instead of
                    // recreated, so the adapter's reference stays valid.
                    if (pageNum == 1) {
                        if (dataList == null) {
                            dataList = new ArrayList<>();
                        } else {
                            dataList.clear();
                        }
                    }

                    if (responseBody.getData().getList() != null && responseBody.getData().getList().size() > 0) {
                        if (llFreeInsureNoData != null) llFreeInsureNoData.setVisibility(View.GONE);
                        if (mRefreshLayout != null) mRefreshLayout.setEnableLoadMore(true);
                        if (dataList != null) dataList.addAll(responseBody.getData().getList());
                        refreshAdapter();

                        // With totalPages 3, page 1 adds its rows and sets pageNum to 2 with more
                        // data allowed. Page 3 fails 3 < 3, marks no more data and leaves pageNum
                        // at 3.
                        if (pageNum < totalPages) {
                            pageNum++;
                            if (mRefreshLayout != null) mRefreshLayout.setNoMoreData(false);
                        } else {
                            if (mRefreshLayout != null) mRefreshLayout.setNoMoreData(true);
                        }

                    } else if (pageNum == 1) {
                        refreshAdapter();
                        if (mRefreshLayout != null) mRefreshLayout.setEnableLoadMore(false);
                        if (llFreeInsureNoData != null) llFreeInsureNoData.setVisibility(View.VISIBLE);
                    }


                } else if ("02".equals(responseBody.getStatus().getStatusCode())) {
                    if (getActivity() != null && !getActivity().isDestroyed() && responseBody.getStatus().getStatusMessage() != null) {
                        ToastUtils.showToast(responseBody.getStatus().getStatusMessage(), 0);
                    }
                } else if ("03".equals(responseBody.getStatus().getStatusCode())) {
                    if (getActivity() != null && !getActivity().isDestroyed() && responseBody.getStatus().getStatusMessage() != null) {
                        ToastUtils.showToast(responseBody.getStatus().getStatusMessage(), 0);
                    }
                }
            }
        }, requestUrl);
    }

    private void refreshAdapter() {
        if (adapter == null) {
            // The adapter gets the shared dataList, the page type from onCreate, and autoRefresh
            // as its reload callback.
            adapter = new FreeInsureAdapter(getActivity(), pageType, dataList, false, () -> autoRefresh());
            if (recyclerViewFreeInsure != null) recyclerViewFreeInsure.setAdapter(adapter);
        } else {
            adapter.refreshData(dataList, pageType, false);
        }
    }

    @Override
    public void onDestroy() {

        // Cancelling before the views are unbound limits callbacks arriving afterwards. The
        // callback's null checks on mRefreshLayout and dataList cover any that still arrive.
        HttpManager.getInstance().cancelRequest(requestUrl);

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

    /**
     * Records visibility. Once onCreate has run, becoming visible scrolls to the top and starts a
     * refresh after 20 ms, so each return to this page reloads page 1.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.isVisible = isVisibleToUser;
        if (initialized) {
            if (isVisibleToUser) {
                ((LinearLayoutManager) recyclerViewFreeInsure.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                mRefreshLayout.autoRefresh(20);
            }
        }
    }
}
