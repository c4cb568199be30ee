/*
 * Shows a paged timeline of view records (each carrying a plan id) for one customer, identified by
 * the unionId Intent extra, with pull-to-refresh and load-more. A refresh resets page to 1 and
 * goes through loadUserInfo, which fills the list header from Intent extras and then calls
 * loadData. Load-more calls loadData directly with the current page. loadData posts the paging
 * request, updates recordList in place along with the paging state, and calls refreshAdapter.
 * refreshAdapter gives that same list to one adapter that is built once and only notified
 * afterwards. Tapping a record opens a plan preview page in WebViewActivity.
 */
package com.sylarix.mshmobieapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.adapter.PlanSeeHisTimelineAdapter;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.bean.PlanSeeHisListReponseBean;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.utils.AppHelper;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.view.CustomRefreshHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlanSeeItemHisListActivity extends BaseActivity {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView_plan_see_his)
    RecyclerView recyclerViewPlanSeeHis;
    @BindView(R.id.ll_plan_see_his_no_data)
    LinearLayout llPlanSeeHisNoData;
    /**
     * Filled in place by loadData and shared with the adapter by reference, so a fresh first page
     * clears it rather than replacing it.
     */
    private List<PlanSeeHisListReponseBean.ResponseBodyBean.DataBean.RecordListBean> recordList;
    /**
     * Next page to request; it advances only after a successful non-empty page, so a failed
     * load-more retries the same page.
     */
    private int page = 1;
    /**
     * Total page count reported by the server, not a page size, since every request asks for 10
     * per page; it holds 10 only until the first response with paging info arrives.
     */
    private int pageCount = 10;
    private PlanSeeHisTimelineAdapter adapter;
    private View headerView;

    private LinearLayout cusInfoLayout;
    private ImageView userPhoto;
    private TextView userName;
    private TextView userWxNumber;
    /**
     * Read again from the Intent on each refresh and sent with every list request.
     */
    private String unionId="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleShown(true);
        setLeftVisible(true);
        setRightVisible(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_see_item_history);
        setStatusBarColor(R.color.white);
        setTitleBarBackgroundRes(R.color.white);
        setTitleText("谁看了我");
        setTitleTextColor(getResources().getColor(R.color.ff333333));
        // Binding must come before initViews, which uses the bound refresh layout, list and empty
        // view at once.
        ButterKnife.bind(this);
        layoutLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initViews();
    }

    private void loadData() {
        Map<String, Object> bodyMap = new HashMap<>();
        Map<String, Object> pagingMap = new HashMap<>();
        pagingMap.put("page", String.valueOf(page));
        pagingMap.put("pageSize", "10");
        bodyMap.put("pagingInfo", pagingMap);
        bodyMap.put("unionId", unionId);
        HttpManager.getInstance().post(ApiUrls.PLAN_SEE_HIS_LIST, bodyMap, null, new ResponseCallback<PlanSeeHisListReponseBean>() {
            @Override
            public void onFailure(String msg) {
                LogUtils.log("onFailure");
                if(!isDestroyed()){
                    ToastUtils.showWarnToast(msg, 0);
                }
                // A failed first page stops the refresh spinner and disables load-more, so no
                // later page can be asked for; a failed later page only ends the load-more
                // animation.
                if(page==1){
                    if(mRefreshLayout!=null)mRefreshLayout.finishRefresh();
                    if(mRefreshLayout!=null)mRefreshLayout.setEnableLoadMore(false);
                }else{
                    if(mRefreshLayout!=null)mRefreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onSuccess(PlanSeeHisListReponseBean bean) {
                LogUtils.log("onSuccess");
                if(page==1){
                    if(mRefreshLayout!=null&&mRefreshLayout.isRefreshing())mRefreshLayout.finishRefresh();
                }else{
                    if(mRefreshLayout!=null)mRefreshLayout.finishLoadMore();
                }
                if(bean!=null&&bean.getResponseBody()!=null){
                    PlanSeeHisListReponseBean.ResponseBodyBean responseBody = bean.getResponseBody();
                    if(responseBody!=null&&responseBody.getStatus()!=null){
                        // Only status 01 changes the list; 02 and 03 only show the server message,
                        // and any other code is ignored, leaving the current list untouched.
                        if("01".equals(responseBody.getStatus().getStatusCode())){
                            if(responseBody.getData()!=null){
                                // pageCount takes the server's total page count whenever paging
                                // info is present.
                                if(responseBody.getData().getPagingInfo()!=null)pageCount=responseBody.getData().getPagingInfo().getPages();
                                // A first page replaces the list contents, and clear() keeps the
                                // same instance the adapter already wraps.
                                if(page==1){
                                    if(recordList==null){
                                        recordList=new ArrayList<>();
                                    }else{
                                        recordList.clear();
                                    }
                                }
                                if(responseBody.getData().getRecordList()!=null&&responseBody.getData().getRecordList().size()>0){
                                    if(llPlanSeeHisNoData!=null)llPlanSeeHisNoData.setVisibility(View.GONE);
                                    if(mRefreshLayout!=null)mRefreshLayout.setEnableLoadMore(true);
                                    if(recordList!=null)recordList.addAll(responseBody.getData().getRecordList());
                                    refreshAdapter();
                                    // Example: with pages = 3, loading page 1 moves page to 2 and
                                    // page 2 moves it to 3; after page 3, page stays 3 and the
                                    // footer is marked as having no more data.
                                    if (page<pageCount){
                                        page++;
                                        if(mRefreshLayout!=null)mRefreshLayout.setNoMoreData(false);
                                    }else{
                                        if(mRefreshLayout!=null)mRefreshLayout.setNoMoreData(true);
                                    }
                                } else{
                                    // An empty first page still notifies the adapter so the
                                    // cleared list shows nothing, then disables load-more and
                                    // shows the empty view; an empty later page changes nothing
                                    // beyond the finished load-more.
                                    if(page==1){
                                        refreshAdapter();
                                        if(mRefreshLayout!=null)mRefreshLayout.setEnableLoadMore(false);
                                        if(llPlanSeeHisNoData!=null)llPlanSeeHisNoData.setVisibility(View.VISIBLE);
                                    }
                                }

                            }
                        }else if("02".equals(responseBody.getStatus().getStatusCode())){
                            if(responseBody.getStatus().getStatusMessage()!=null){
                                if(!isDestroyed()){
                                    ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), 0);
                                }
                            }
                        }else if("03".equals(responseBody.getStatus().getStatusCode())){
                            if(responseBody.getStatus().getStatusMessage()!=null){
                                if(!isDestroyed()){
                                    ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), 0);
                                }
                            }
                        }
                    }
                }
            }
        }, ApiUrls.PLAN_SEE_HIS_LIST);
    }

    private void loadUserInfo() {
        // Runs on every refresh, so the union id and header content are read again from the same
        // Intent extras before the first page is requested.
        unionId = getIntent().getStringExtra("unionId");
        //加载用户头像，姓名，微信号
        Glide.with(this).load(getIntent().getStringExtra("wechatImgUrl"))
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(userPhoto);
        userName.setText(getIntent().getStringExtra("wechatName"));
        userWxNumber.setVisibility(View.GONE);
        loadData();
    }

    private void initViews() {
        llPlanSeeHisNoData.setVisibility(View.GONE);

        LinearLayoutManager plan_see_his_manager = new LinearLayoutManager(this);
        plan_see_his_manager.setOrientation(OrientationHelper.VERTICAL);// 设置垂直显示
        recyclerViewPlanSeeHis.setLayoutManager(plan_see_his_manager);

        // Inflated against the list without attaching it; refreshAdapter hands it to the adapter
        // when the adapter is first built.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_view_plan_see_item_history, recyclerViewPlanSeeHis, false);
        cusInfoLayout = (LinearLayout) headerView.findViewById(R.id.layout_cus_info);
        cusInfoLayout.setVisibility(View.INVISIBLE);
        userPhoto = (ImageView) headerView.findViewById(R.id.iv_user_photo);
        userName = (TextView) headerView.findViewById(R.id.tv_user_name);
        userWxNumber = (TextView) headerView.findViewById(R.id.tv_user_wx_numb);

        cusInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Load-more stays off until a first page with records arrives.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setRefreshHeader(new CustomRefreshHeader(this));
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting page makes the next successful response count as a fresh first page,
                // which clears the list before adding to it.
                page = 1;
                llPlanSeeHisNoData.setVisibility(View.GONE);
                loadUserInfo();
            }
        });
        ClassicsFooter footer = new ClassicsFooter(this);
        // A zero finish duration ends the footer's finish animation at once.
        footer.setFinishDuration(0);
        mRefreshLayout.setRefreshFooter(footer);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData();
            }
        });
        // Starts the first load by firing the refresh listener after a 20 ms delay.
        mRefreshLayout.autoRefresh(20);

    }

    /**
     * Builds the adapter over the list and attaches the header on the first load, and notifies
     * the existing adapter on later loads.
     */
    private void refreshAdapter() {
        // The adapter wraps recordList itself, so later loads only need a notification.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            return;
        }
        adapter = new PlanSeeHisTimelineAdapter(this, recordList);
        if (recyclerViewPlanSeeHis != null) recyclerViewPlanSeeHis.setAdapter(adapter);
        if (headerView != null) adapter.setHeaderView(headerView);
        adapter.setOnItemClickListener(new PlanSeeHisTimelineAdapter.TimelineClickListener() {
            @Override
            public void onItemClick(int position) {
                // The plan id is stored and the preview flag set before the fast-click check, so
                // both happen even when a rapid repeat tap opens no page.
                PrefUtils.putString2(PlanSeeItemHisListActivity.this, "plan_id", recordList.get(position).getPlanId());
                WebViewActivity.isPlanPreview = true;
                String baseUrl = AppUtils.getUrlByKey(PlanSeeItemHisListActivity.this, "planPreview");
                // The id is appended with an ampersand, so this relies on the base URL from the
                // planPreview key already carrying a query part.
                String url = baseUrl + "&planId=" + recordList.get(position).getPlanId();
                if (!AppHelper.isFastClick()) {
                    Intent intent = new Intent(PlanSeeItemHisListActivity.this, WebViewActivity.class);
                    intent.putExtra("isBussinessPlanRecordHis", true);
                    intent.putExtra("title", "");
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        // After this, a later-page response skips addAll through its null check, while a
        // first-page response would create a new list.
        if (recordList != null) {
            recordList.clear();
            recordList = null;
        }
        super.onDestroy();
    }
}
