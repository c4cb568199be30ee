/*
 * Shows one tab of paged card records from the server, where the tab index picked in onCreate
 * decides the requested cardState, in a RecyclerView with pull-to-refresh and load-more.
 * newInstance stores the index, onCreate reads it, and onCreateView inflates and binds the layout
 * once and reuses it afterwards. initRefreshAndList wires the refresh and load-more listeners to
 * requestData, whose callback fills itemList and hands it to the adapter through refreshAdapter.
 * pageIndex and itemList are the shared paging state: a refresh resets to page 1 and clears the
 * list, and each non-empty page appends and advances. The host must be IncrementActivity, which
 * gets this fragment as its state listener, and also gets a refresh Handler when this is the first
 * tab.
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
import com.sylarix.mshmobieapp.activity.IncrementActivity;
import com.sylarix.mshmobieapp.adapter.IncrementCardAdapter;
import com.sylarix.mshmobieapp.base.BaseFragment;
import com.sylarix.mshmobieapp.bean.IncrementResponseBean;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.view.CustomRefreshHeader;
import com.sylarix.mshmobieapp.view.callback.BaseCallback;
import com.sylarix.msinsurance.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IncrementListItemFragment extends BaseFragment implements BaseCallback {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_recyclerView_free_insure)
    LinearLayout llRecyclerViewFreeInsure;
    @BindView(R.id.recyclerView_free_insure)
    RecyclerView recyclerViewFreeInsure;
    @BindView(R.id.ll_free_insure_no_data)
    LinearLayout llFreeInsureNoData;

    // ButterKnife 解绑对象
    Unbinder butterKnifeUnbinder;
    // 视图缓存
    protected WeakReference<View> rootViewRef;
    // 视图对像
    private View rootView;

    /**
     * Next 1-based page to request; it is reset to 1 by pull-down refresh and only advanced after
     * a non-empty page that is not the last.
     */
    private int pageIndex =1;
    /**
     * This holds the page count (getPages) from the response and is compared with pageIndex.
     */
    private int totalPages=1;
    /**
     * Holds every page loaded so far and is the same list instance given to the adapter on first
     * use; page 1 clears it before adding, later pages append.
     */
    private List<IncrementResponseBean.ResponseBodyBean.DataBean.DataInfoBean> itemList;
    private IncrementCardAdapter adapter;
    private int pageType;// 页签序号，决定请求的 cardState

    /**
     * setUserVisibleHint can be called before onCreate, so it only scrolls and refreshes once this
     * is true.
     */
    protected boolean created = false;//创建是否完成状态
    private boolean visibleToUser = false;//用来记录用户当前是否可见

    /**
     * The host activity is cast without a check, so attaching to any other activity type throws
     * ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ((IncrementActivity)activity).setOnStateListener(this);
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the fragment was built through newInstance; otherwise
        // getArguments() returns null and this line throws.
        pageType = getArguments().getInt("args_page");
        created = true;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate and bind only when no cached view exists; otherwise reuse it, detaching it from
        // its old container first, because a view that still has a parent cannot be added to a new
        // one.
        if (rootViewRef == null || rootViewRef.get() == null) {
            rootView = inflater.inflate(R.layout.fragment_ticket_list_item, null);
            rootViewRef = new WeakReference<View>(rootView);
            butterKnifeUnbinder = ButterKnife.bind(this, rootView);
            initRefreshAndList();
        } else {
            ViewGroup vg = (ViewGroup) rootViewRef.get().getParent();
            if (vg != null) {
                vg.removeView(rootViewRef.get());
            }
        }
        // The strong rootView field keeps the referent alive for as long as the fragment lives, so
        // this never returns a cleared reference after the first inflate.
        return rootViewRef.get();
    }
    /**
     * 初始化列表与刷新控件
     */
    private void initRefreshAndList() {
        llFreeInsureNoData.setVisibility(View.GONE);
        itemList = new ArrayList<>();
        // 设置列表样式
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewFreeInsure.setLayoutManager(mLayoutManager);

        // 下拉刷新
        mRefreshLayout.setEnableLoadMore(false);
        CustomRefreshHeader header = new CustomRefreshHeader(getActivity());
        header.setHeaderColor(R.color.fff7f7f7);
        mRefreshLayout.setRefreshHeader(header);
        mRefreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                // Restarting at page 1 makes the success path clear itemList instead of appending
                // to stale rows.
                pageIndex = 1;
                llFreeInsureNoData.setVisibility(View.GONE);
                requestData();
            }
        });
        // 上拉加载刷新
        ClassicsFooter footer = new ClassicsFooter(getActivity());
        footer.setFinishDuration(0);
        mRefreshLayout.setRefreshFooter(footer);
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                requestData();
            }
        });
        // The delayed auto refresh fires the refresh listener above, so the first page loads as
        // soon as the view is set up.
        mRefreshLayout.autoRefresh(20);

        // Created on the thread running onCreateView, the main thread, so the refresh it triggers
        // runs on the UI thread; a message with what 0 restarts loading from the top.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if(msg.what == 0){
                    mRefreshLayout.autoRefresh(10);
                }
            }
        };

        // Only the first tab hands its Handler to the activity, so activity messages refresh that
        // tab alone.
        if(pageType == 0) {
            ((IncrementActivity) (getActivity())).handler = handler;
        }
    }

    /**
     * The tab index is stored under "args_page", the key onCreate reads back.
     */
    public static IncrementListItemFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("args_page", type);
        IncrementListItemFragment fragment = new IncrementListItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The first call builds the adapter around itemList itself; later calls pass the list through
     * updateCards. If the RecyclerView is null on the first call, the adapter is kept but never
     * attached, and later calls still take the update branch.
     */
    private void refreshAdapter() {
        if(adapter == null) {
            adapter = new IncrementCardAdapter(getActivity(), itemList, pageType);
            if (recyclerViewFreeInsure != null) {//避免空指针
                recyclerViewFreeInsure.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }else{
            adapter.updateCards(itemList, false);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 23 triggers a scroll to the top and a refresh, but only while this tab is
        // visible, so hidden tabs do not reload.
        if (23 == resultCode) {
            if(visibleToUser){
                LinearLayoutManager liManager = (LinearLayoutManager) recyclerViewFreeInsure.getLayoutManager();
                liManager.scrollToPositionWithOffset(0, 0);
                mRefreshLayout.autoRefresh(50);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Cancels any in-flight call registered under INCREMENT_REQUEST_TAG plus this tab's index,
        // then releases bindings and the list; after this, itemList is null, and the success path
        // recreates it when page 1 arrives.
        HttpManager.getInstance().cancel(ApiUrls.INCREMENT_REQUEST_TAG + pageType);
        if (butterKnifeUnbinder != null) {//避免空指针
            butterKnifeUnbinder.unbind();
            butterKnifeUnbinder = null;
        }
        if(itemList != null) {
            itemList.clear();
            itemList = null;
        }
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // 界面可见时回到顶部并自动刷新
        this.visibleToUser = isVisibleToUser;
        // Each time the tab becomes visible after creation, it jumps to the first row and reloads
        // from page 1 through the refresh listener.
        if (created && isVisibleToUser) {
            LinearLayoutManager liManager = (LinearLayoutManager) recyclerViewFreeInsure.getLayoutManager();
            liManager.scrollToPositionWithOffset(0, 0);
            mRefreshLayout.autoRefresh(20);
        }
    }

    /**
     * Builds the request body from the current pageIndex with a fixed page size of 10, so each
     * call fetches exactly the page that pageIndex points at.
     */
    public void requestData() {
        Map<String, Object> params = new HashMap<>();
        Map<String, String> pagingInfo = new HashMap<>();
        pagingInfo.put("page", String.valueOf(pageIndex));
        pagingInfo.put("pageSize", "10");
        params.put("pagingInfo",pagingInfo);
        // Tab 0 maps to "01", tab 1 to "02", and every other index to "03".
        params.put("cardState", pageType == 0 ? "01" : pageType==1?"02":"03");
        // The agent code is read from preferences and falls back to an empty string when it is not
        // stored.
        params.put("agentCode", PrefUtils.getString2(getActivity(),"user_agent_code",""));

        HttpManager.getInstance().post(ApiUrls.INCREMENT_CARD_LIST, params, null, new ResponseCallback<IncrementResponseBean>() {
            @Override
            public void onFailure(String errorMsg) {
                LogUtils.logInfo("onFailure");
                if (getActivity() != null && !getActivity().isDestroyed()){
                    ToastUtils.showWarnToast(errorMsg, 0);
                }
                // Failure on page 1 ends the refresh and turns load-more off; on later pages it
                // only ends load-more, and pageIndex is unchanged, so the next load-more retries
                // the same page.
                if (pageIndex == 1) {
                    if (mRefreshLayout != null){
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.setEnableLoadMore(false);
                    }
                } else {
                    if (mRefreshLayout != null){
                        mRefreshLayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void onSuccess(IncrementResponseBean response) {
                LogUtils.logInfo("onSuccess");
                // The spinner is stopped before the body is examined, so every success outcome
                // below, including empty or error status, leaves no indicator running.
                if (pageIndex == 1) {
                    if (mRefreshLayout != null && mRefreshLayout.isRefreshing()){
                        mRefreshLayout.finishRefresh();
                    }
                } else {
                    if (mRefreshLayout != null && mRefreshLayout.isLoading()){
                        mRefreshLayout.finishLoadMore();
                    }
                }
                // 无响应内容时显示无数据提示
                if (response == null||response.getResponseBody() == null) {
                    if (llFreeInsureNoData != null) {
                        llFreeInsureNoData.setVisibility(View.VISIBLE);
                    }
                } else {
                    IncrementResponseBean.ResponseBodyBean responseInformation = response.getResponseBody();
                    if (responseInformation != null && responseInformation.getStatus() != null) {
                        // Only status "01" touches the list; "02" and "03" show the server message
                        // and the empty view, and any other code changes nothing.
                        if ("01".equals(responseInformation.getStatus().getStatusCode())) {
                            if (responseInformation.getData() != null) {
                                // getPagingInfo() is dereferenced without a null check, so a data
                                // block lacking paging info throws here.
                                totalPages = responseInformation.getData().getPagingInfo().getPages();
                                if (pageIndex == 1) {
                                    if (itemList == null) {
                                        itemList = new ArrayList<>();
                                    } else {
                                        itemList.clear();
                                    }
                                }

                                if (responseInformation.getData().getCardList() != null && responseInformation.getData().getCardList().size() > 0) {
                                    if (llFreeInsureNoData != null){
                                        llFreeInsureNoData.setVisibility(View.GONE);
                                    }
                                    if (mRefreshLayout != null){
                                        mRefreshLayout.setEnableLoadMore(true);
                                    }
                                    if(itemList != null) {
                                        itemList.addAll(responseInformation.getData().getCardList());
                                    }
                                    refreshAdapter();
                                    // For example, with totalPages 3, loading page 1 moves
                                    // pageIndex to 2 and keeps load-more open; loading page 3
                                    // leaves it at 3 and marks no more data.
                                    if (pageIndex < totalPages) {
                                        pageIndex++;
                                        if (mRefreshLayout != null) {//有数据
                                            mRefreshLayout.setNoMoreData(false);
                                        }
                                    } else {
                                        if (mRefreshLayout != null) {//没有更多数据
                                            mRefreshLayout.setNoMoreData(true);
                                        }
                                    }
                                } else {// list == null || list.size()<1列表为0条显示提示语
                                    // An empty first page shows the already-cleared list, disables
                                    // paging and shows the empty view; an empty later page only
                                    // disables load-more.
                                    if (pageIndex == 1) {
                                        refreshAdapter();
                                        if (mRefreshLayout != null){
                                            mRefreshLayout.setEnableLoadMore(false);
                                        }
                                        if (llFreeInsureNoData != null){
                                            llFreeInsureNoData.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        if (mRefreshLayout != null){
                                            mRefreshLayout.setEnableLoadMore(false);
                                        }
                                    }
                                }
                            } else {
                                // Missing data on page 1 empties the list and shows the empty
                                // view; on later pages nothing changes, so the loaded rows stay.
                                if (pageIndex == 1) {
                                    if(itemList != null) {
                                        itemList.clear();
                                    }
                                    refreshAdapter();
                                    if (mRefreshLayout != null){
                                        mRefreshLayout.setEnableLoadMore(false);
                                    }
                                    if (llFreeInsureNoData != null){
                                        llFreeInsureNoData.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        } else if ("02".equals(responseInformation.getStatus().getStatusCode())) {
                            // The toast and the empty view both depend on a live activity and a
                            // non-null message; without a message, the list stays as it was.
                            if (getActivity() != null && !getActivity().isDestroyed() && responseInformation.getStatus().getStatusMessage() != null) {
                                ToastUtils.showWarnToast(responseInformation.getStatus().getStatusMessage(), 0);
                                if (llFreeInsureNoData != null){
                                    llFreeInsureNoData.setVisibility(View.VISIBLE);
                                }
                            }
                        } else if ("03".equals(responseInformation.getStatus().getStatusCode())) {
                            if (getActivity() != null && !getActivity().isDestroyed() && responseInformation.getStatus().getStatusMessage() != null) {
                                ToastUtils.showWarnToast(responseInformation.getStatus().getStatusMessage(), 0);
                                if (llFreeInsureNoData != null){
                                    llFreeInsureNoData.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }
            }
        }, ApiUrls.INCREMENT_CARD_LIST + pageType);
    }

}
