/*
 * Shows the customer manager's "my guests" list as a pull-to-refresh list that pages through the
 * PLAN_SEE_HIS_LIST endpoint ten records at a time. onCreateView inflates and binds the layout
 * once. initView wires the refresh and load-more listeners and starts a refresh, which calls
 * requestGuestList; its callback fills recordList, and setupAdapter hands that list to
 * GuestListAdapter. pageNum is shared by every request and callback: a pull-down resets it to 1,
 * and a non-empty page moves it forward while it is below totalPages. Tapping a row opens
 * CusActionTrendsActivity for that guest. onDestroy unbinds the views, cancels the request and
 * empties the list.
 */
package com.sylarix.mshmobieapp.fragment;

import android.content.Intent;
import android.os.Bundle;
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
import com.sylarix.mshmobieapp.activity.CusActionTrendsActivity;
import com.sylarix.mshmobieapp.adapter.GuestListAdapter;
import com.sylarix.mshmobieapp.base.BaseFragment;
import com.sylarix.mshmobieapp.bean.PlanSeeHisListReponseBean;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.view.CustomRefreshHeader;
import com.sylarix.msinsurance.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 客户经理-我的来宾
 */
public class GuestOfCusManagerFragment extends BaseFragment{

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.layout_guest)
    LinearLayout layoutGuest;
    @BindView(R.id.recyclerView_guest)
    RecyclerView recyclerViewGuest;
    @BindView(R.id.ll_guest_no_data)
    LinearLayout llGuestNoData;
    /**
     * Keeps the inflated root so a later onCreateView returns the same view tree instead of
     * inflating and binding again.
     */
    protected WeakReference<View> rootViewRef;
    private View rootView;
    private Unbinder unbinder;
    //我的来宾list
    private List<PlanSeeHisListReponseBean.ResponseBodyBean.DataBean.RecordListBean> recordList;
    private GuestListAdapter adapter;
    /**
     * Page number the next request asks for; 1 means the request is a refresh, and the callbacks
     * use this to decide whether to stop the header or the footer.
     */
    private int pageNum = 1;
    /**
     * Replaced by the server's page count whenever a response carries paging info; the starting 10
     * only counts until the first such response.
     */
    private int totalPages = 10;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Empty body, so the superclass version is not called and visibility changes trigger nothing
     * here.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        //不做处理
    }

    /**
     * Empty body, so results from started activities are ignored and the superclass version is not
     * called.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //不做处理
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A view kept from an earlier call may still be attached to its old container; Android
        // throws IllegalStateException when a view that already has a parent is added again, so it
        // is detached first.
        if (rootViewRef != null && rootViewRef.get() != null){
            ViewGroup parent = (ViewGroup) rootViewRef.get().getParent();
            if (parent != null) {
                parent.removeView(rootViewRef.get());
            }
        }else {
            // Inflated without a parent; the fragment container attaches the returned view.
            rootView = inflater.inflate(R.layout.fragment_guest_of_cusmanager, null);
            rootViewRef = new WeakReference<>(rootView);

            // Binding has to come before initView, because initView reads the bound view fields.
            unbinder = ButterKnife.bind(this, rootView);
            initView();
        }
        return rootViewRef.get();
    }

    private void initView() {
        llGuestNoData.setVisibility(View.GONE);
        //设置RecyclerView布局方式为Linear，方向为垂直
        LinearLayoutManager linearLayoutManagerhorizontal = new LinearLayoutManager(getActivity());
        linearLayoutManagerhorizontal.setOrientation(RecyclerView.VERTICAL);
        recyclerViewGuest.setLayoutManager(linearLayoutManagerhorizontal);

        // Load-more stays off until a non-empty page arrives in onSuccess, which turns it on.
        mRefreshLayout.setEnableLoadMore(false);
        // 下拉刷新
        mRefreshLayout.setRefreshHeader(new CustomRefreshHeader(getActivity()));
        mRefreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                // Pull-down always restarts from page 1; onSuccess then clears the old rows before
                // adding the new ones.
                pageNum = 1;
                llGuestNoData.setVisibility(View.GONE);
                requestGuestList();
            }
        });
        ClassicsFooter footer = new ClassicsFooter(getActivity());
        // A finish duration of 0 hides the footer at once after a load, with no pause on a
        // finished state.
        footer.setFinishDuration(0);
        mRefreshLayout.setRefreshFooter(footer);
        //上拉加载更多
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                // No reset here: pageNum was already advanced by the previous successful page, so
                // this fetches the next one.
                requestGuestList();
            }
        });
        // Starts the refresh animation after a 20 ms delay, which fires onRefresh and with it the
        // first request.
        mRefreshLayout.autoRefresh(20);
    }

    //获得我的来宾的请求
    private void requestGuestList() {
        // Body sent is {"pagingInfo": {"page": pageNum, "pageSize": "10"}}, with both paging
        // values as strings.
        Map<String, Object> mapRequest = new HashMap<>();

        Map<String, String> mapPage = new HashMap<>();
        mapPage.put("page", String.valueOf(pageNum));
        mapPage.put("pageSize", "10");

        mapRequest.put("pagingInfo", mapPage);

        // The endpoint constant is also passed as the last argument; onDestroy cancels by that
        // same value.
        HttpManager.getInstance().request(ApiUrls.PLAN_SEE_HIS_LIST, mapRequest, null, new ResponseCallback<PlanSeeHisListReponseBean>() {

            @Override
            public void onFailure(String errorMessage) {//请求失败的回调
                LogUtils.log("onFailure");
                // Toasts only while the hosting activity exists and is not destroyed.
                if(getActivity() != null && !getActivity().isDestroyed()) {
                    ToastUtils.show(errorMessage, 0);
                }
                // On a failed first page, load-more is turned off so the user must pull down
                // again; on a failed later page pageNum is unchanged, so the next load-more
                // retries the same page.
                if(pageNum == 1) {
                    if(mRefreshLayout != null) mRefreshLayout.finishRefresh();
                    if(mRefreshLayout != null) mRefreshLayout.setEnableLoadMore(false);
                }else{
                    if(mRefreshLayout != null) mRefreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onSuccess(PlanSeeHisListReponseBean response) {//请求成功
                LogUtils.log("onSuccess");
                // The indicator is stopped before any response checks, so the early returns below
                // never leave it spinning.
                if(pageNum == 1) {
                    if(mRefreshLayout != null && mRefreshLayout.isRefreshing())mRefreshLayout.finishRefresh();
                }else{
                    if(mRefreshLayout != null) mRefreshLayout.finishLoadMore();
                }
                if (null == response || null == response.getResponseBody()) return;
                PlanSeeHisListReponseBean.ResponseBodyBean responseBodyBean = response.getResponseBody();
                if(null == responseBodyBean || null == responseBodyBean.getStatus()) return;
                // Only status "01" changes the list; "02" and "03" just toast the server's
                // message, and any other code is ignored.
                if ("01".equals(responseBodyBean.getStatus().getStatusCode())) {//加载成功返回
                    if(null == responseBodyBean.getData()) return;
                    //总页数
                    if(null != responseBodyBean.getData().getPagingInfo()){
                        totalPages = responseBodyBean.getData().getPagingInfo().getPages();
                    }
                    // Clearing instead of allocating keeps recordList the same object that was
                    // given to the adapter when it was created.
                    if(pageNum == 1){
                        if(null == recordList) {
                            recordList = new ArrayList<>();
                        }else{
                            recordList.clear();
                        }
                    }
                    if(null != responseBodyBean.getData().getRecordList() &&
                            responseBodyBean.getData().getRecordList().size()>0){
                        if(llGuestNoData != null) llGuestNoData.setVisibility(View.GONE);
                        if(mRefreshLayout != null) mRefreshLayout.setEnableLoadMore(true);
                        recordList.addAll(responseBodyBean.getData().getRecordList());
                        setupAdapter();
                        //判断当前页数和总页数
                        if(pageNum<totalPages){
                            pageNum++;
                            if(mRefreshLayout != null) mRefreshLayout.setNoMoreData(false);
                        }else {
                            if(mRefreshLayout != null) mRefreshLayout.setNoMoreData(true);
                        }
                    }else {
                        // An empty first page still calls setupAdapter so the cleared list is
                        // shown, then shows the empty state; an empty later page changes nothing.
                        if(pageNum == 1) {
                            setupAdapter();
                            if (mRefreshLayout != null) mRefreshLayout.setEnableLoadMore(false);
                            if(llGuestNoData != null) llGuestNoData.setVisibility(View.VISIBLE);
                        }
                    }
                }else if ("02".equals(responseBodyBean.getStatus().getStatusCode())) {
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        if(null != responseBodyBean.getStatus().getStatusMessage()) {
                            ToastUtils.show(responseBodyBean.getStatus().getStatusMessage(), 0);
                        }
                    }
                } else if ("03".equals(responseBodyBean.getStatus().getStatusCode())) {
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        if(null != responseBodyBean.getStatus().getStatusMessage()) {
                            ToastUtils.show(responseBodyBean.getStatus().getStatusMessage(), 0);
                        }
                    }
                }
            }
        }, ApiUrls.PLAN_SEE_HIS_LIST);
    }

    /**
     * Creates the adapter and its click handler on the first call only; later calls push
     * recordList through setData.
     */
    private void setupAdapter() {
        if (adapter == null) {
            adapter = new GuestListAdapter(getActivity(), recordList);
            if(null != recyclerViewGuest) recyclerViewGuest.setAdapter(adapter);
            adapter.setOnItemClickListener(new GuestListAdapter.GuestItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Looks the guest up in recordList by adapter position and passes its union
                    // id, WeChat name and image URL, with flag "1".
                    Intent intent = new Intent(getActivity(), CusActionTrendsActivity.class);
                    intent.putExtra("unionId", recordList.get(position).getUnionId());
                    intent.putExtra("wechatName", recordList.get(position).getWechatName());
                    intent.putExtra("wechatImgUrl", recordList.get(position).getWechatImgUrl());
                    intent.putExtra("flag", "1");
                    startActivity(intent);
                }
            });
        } else {
            adapter.setData(recordList);
        }
    }

    @Override
    public void onDestroy() {
        // Unbinding sets the bound view fields to null, which is why the request callbacks
        // null-check every view before using it.
        if (null != unbinder) {
            unbinder.unbind();
            unbinder = null;
        }
        HttpManager.getInstance().cancelRequest(ApiUrls.PLAN_SEE_HIS_LIST);
        if (null != recordList) {
            recordList.clear();
            recordList = null;
        }
        super.onDestroy();
    }
}
