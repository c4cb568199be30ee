/*
 * Shows one customer's activity records in a paged pull-to-refresh list, under a header with the
 * customer's photo and name taken from the launching Intent. onCreate binds the views and calls
 * initViews, which builds the header, installs the listeners and starts an automatic refresh. A
 * refresh resets pageIndex to 1 and goes through loadCustomerInfo to loadRecords, while load-more
 * calls loadRecords directly. Each response appends to recordList, advances pageIndex and switches
 * load-more on or off, and bindAdapter shows the result. pageIndex, totalPages, recordList and
 * unionId are the state these steps share, so the refresh path must run before any load-more.
 */
package com.sylarix.mshmobieapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.sylarix.mshmobieapp.adapter.TrendsAdapter;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.bean.PlanSeeHisListReponseBean;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.view.CustomRefreshHeader;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CusActionTrendsActivity extends BaseActivity {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView_plan_see_his)
    RecyclerView recyclerViewPlanSeeHis;
    @BindView(R.id.ll_plan_see_his_no_data)
    LinearLayout llPlanSeeHisNoData;


    /**
     * Rebuilt by bindAdapter for a page-1 response and only notified for later pages.
     */
    private TrendsAdapter planSeeHisAdapter;
    private LinearLayout cusInfoLayout;
    private ImageView userPhoto;
    private TextView userNameText;
    private TextView userWxNumbText;
    /**
     * Holds every record loaded so far across pages. The adapter is built over this same list
     * object, so records appended here appear after notifyDataSetChanged. Item clicks index into
     * it, and onDestroy empties and nulls it.
     */
    private List<PlanSeeHisListReponseBean.ResponseBodyBean.DataBean.RecordListBean> recordList;
    /**
     * The page sent with the next request. The refresh listener resets it to 1, and it grows only
     * after a non-empty page while it is below totalPages, so a failed or empty later page is
     * requested again on the next load-more.
     */
    private int pageIndex = 1;
    /**
     * Stays at 10 until a response carries pagingInfo, after which it holds the server's page
     * count.
     */
    private int totalPages = 10;

    /**
     * Sent with every request and set from the "unionId" extra in loadCustomerInfo, so it stays
     * empty until the first refresh has run.
     */
    private String unionId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setTitleShown(true);
        setLeftVisible(true);
        setRightVisible(false);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_see_item_history);

        setStatusBarColor(R.color.white);
        setTitleBarBackgroundRes(R.color.white);
        setTitleText("客户动态");
        setTitleTextColor(getResources().getColor(R.color.ff333333));

        // Runs after setContentView so the layout exists. The @BindView fields stay null until
        // this call, and initViews dereferences them.
        ButterKnife.bind(this);

        layoutLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Nothing is requested here. Records load only through the refresh and load-more listeners
        // that initViews installs.
        initViews();
    }

    /**
     * 加载分页记录
     */
    private void loadRecords(){

        // Builds the request as nested maps, e.g. pageIndex 2 gives pagingInfo {page "2", pageSize
        // "10"} plus unionId. Both page values are sent as strings.
        Map<String, Object> params = new HashMap<>();

        Map<String, String> pageParams = new HashMap<>();
        pageParams.put("page", String.valueOf(pageIndex));
        pageParams.put("pageSize", "10");
        params.put("pagingInfo", pageParams);

        params.put("unionId", unionId);

        HttpManager.getInstance().request(ApiUrls.PLAN_SEE_HIS_LIST_URL, params, null, new ResponseCallback<PlanSeeHisListReponseBean>() {
            @Override
            public void onFailure(String errorMsg) {
                // Shows a toast only while the activity is alive, then stops whichever indicator
                // matches the request.
                LogUtils.print("onFailure");

                if (!isDestroyed()) {
                    ToastUtils.showWarnToast(errorMsg, Toast.LENGTH_SHORT);
                }

                // After a failed first page, load-more is switched off, so only another
                // pull-to-refresh can retry.
                if (pageIndex == 1) {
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
            public void onSuccess(PlanSeeHisListReponseBean planSeeHisListReponseBean) {
                LogUtils.print("onSuccess");

                // pageIndex 1 means this response answers a refresh, so the refresh indicator is
                // stopped. Any other value answers a load-more.
                if (pageIndex == 1) {
                    if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.finishRefresh();
                    }
                } else {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishLoadMore();
                    }
                }

                // If any part of the response is missing, nothing changes beyond the indicators
                // stopped above, and no message is shown.
                if (planSeeHisListReponseBean != null && planSeeHisListReponseBean.getResponseBody() != null) {
                    PlanSeeHisListReponseBean.ResponseBodyBean responseBody = planSeeHisListReponseBean.getResponseBody();
                    if (responseBody != null) {
                        if (responseBody.getStatus() != null) {
                            // Only status code "01" changes the list. Codes "02" and "03" toast
                            // the status message, and any other code is ignored.
                            if ("01".equals(responseBody.getStatus().getStatusCode())) {
                                if (responseBody.getData() != null) {  
                                    if (responseBody.getData().getPagingInfo() != null) {
                                        // Stored before the page comparison below, so that
                                        // comparison uses this response's page count.
                                        totalPages = responseBody.getData().getPagingInfo().getPages();
                                    }
                                    // A page-1 response replaces the list. An existing list is
                                    // cleared in place rather than swapped for a new one.
                                    if (pageIndex == 1) {
                                        if (recordList == null) {
                                            recordList = new ArrayList<>();
                                        } else {
                                            recordList.clear();
                                        }
                                    }
                                    // For a non-empty page, append the records, refresh the
                                    // adapter and decide whether more pages remain.
                                    if (responseBody.getData().getRecordList() != null && responseBody.getData().getRecordList().size() > 0) {
                                        if (llPlanSeeHisNoData != null) {
                                            llPlanSeeHisNoData.setVisibility(View.GONE);
                                        }
                                        if (mRefreshLayout != null) {
                                            mRefreshLayout.setEnableLoadMore(true);
                                        }
                                        if (recordList != null) {
                                            recordList.addAll(responseBody.getData().getRecordList());
                                        }
                                        // Runs before the pageIndex increment below, so for a
                                        // page-1 response bindAdapter still sees pageIndex 1 and
                                        // builds a fresh adapter with the header.
                                        bindAdapter();
                                        // Example: totalPages 3. After page 2 arrives, pageIndex
                                        // becomes 3 and setNoMoreData(false) is called. After page 3 arrives,
                                        // pageIndex stays 3 and setNoMoreData(true) is called.
                                        if (pageIndex < totalPages) {
                                            pageIndex++;
                                            if (mRefreshLayout != null) {
                                                mRefreshLayout.setNoMoreData(false);
                                            }
                                        } else {
                                            if (mRefreshLayout != null) {
                                                mRefreshLayout.setNoMoreData(true);
                                            }
                                        }
                                    } else {
                                        // An empty page 1 still gets an adapter, so the header
                                        // stays visible above the empty view. An empty later page
                                        // changes nothing, and pageIndex and load-more keep their
                                        // values.
                                        if (pageIndex == 1) {
                                            bindAdapter();
                                            if (mRefreshLayout != null) {
                                                mRefreshLayout.setEnableLoadMore(false);
                                            }

                                            if (llPlanSeeHisNoData != null) {
                                                llPlanSeeHisNoData.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }
                                }
                            } else if ("02".equals(responseBody.getStatus().getStatusCode())) {
                                if (responseBody.getStatus().getStatusMessage() != null) {
                                    if (!isDestroyed()) {
                                        ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                                    }
                                }
                            } else if ("03".equals(responseBody.getStatus().getStatusCode())) {
                                if (responseBody.getStatus().getStatusMessage() != null) {
                                    if (!isDestroyed()) {
                                        ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }, ApiUrls.PLAN_SEE_HIS_LIST_URL);
    }


    /**
     * Inflated once in initViews and attached to every adapter that bindAdapter builds.
     */
    private View headerView;

    /**
     * Runs on every refresh and reads the Intent extras again each time. unionId must be set
     * before loadRecords, because loadRecords puts it into the request.
     */
    private void loadCustomerInfo(){
        unionId = getIntent().getStringExtra("unionId");
        String url = getIntent().getStringExtra("wechatImgUrl");
        // DiskCacheStrategy.ALL lets Glide cache both the downloaded image and its resized form on
        // disk.
        Glide.with(this).load(url).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(userPhoto);
        userNameText.setText(getIntent().getStringExtra("wechatName"));
        userWxNumbText.setVisibility(View.GONE);

        loadRecords();
    }

    private void initViews(){
        llPlanSeeHisNoData.setVisibility(View.GONE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewPlanSeeHis.setLayoutManager(layoutManager);

        // Inflated against the RecyclerView for layout params but not attached (false), because
        // the adapter places it as a header.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_view_plan_see_item_history,
                recyclerViewPlanSeeHis, false);

        cusInfoLayout = headerView.findViewById(R.id.layout_cus_info);
        userPhoto = headerView.findViewById(R.id.iv_user_photo);
        userNameText = headerView.findViewById(R.id.tv_user_name);
        userWxNumbText = headerView.findViewById(R.id.tv_user_wx_numb);
        TextView tv_user_diff = headerView.findViewById(R.id.tv_cus_info);
        tv_user_diff.setText("客户详情");
        cusInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String urlPrefix = "";
                try {
                    // This static flag is set before the web page opens, so it is always true
                    // whenever this path launches WebViewActivity.
                    WebViewActivity.fromCustomerDetail = true;
                    // URLEncoder uses form encoding, which turns spaces into '+', so each '+' is
                    // replaced with %20. For example, "Li Ming" becomes "Li%20Ming".
                    urlPrefix = AppUtils.getWebUrl(CusActionTrendsActivity.this, "customerDetail") + "&cusName=" +
                            URLEncoder.encode(userNameText.getText().toString(),  "utf-8").replaceAll("\\+","%20");
                    AppUtils.openWebView(CusActionTrendsActivity.this, "", urlPrefix, true);
                } catch (Exception e) {
                    // An encoding or URL failure is only printed, and no page is opened.
                    e.printStackTrace();
                }
            }
        });

        // Load-more stays off until the first non-empty page turns it on.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setRefreshHeader(new CustomRefreshHeader(this));
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Every refresh starts again from page 1 and hides the empty view until the
                // response decides whether to show it.
                pageIndex = 1;
                llPlanSeeHisNoData.setVisibility(View.GONE);
                loadCustomerInfo();
            }
        });
        ClassicsFooter footer = new ClassicsFooter(this);
        // A duration of 0 makes the footer finish without lingering on its finished state.
        footer.setFinishDuration(0);
        mRefreshLayout.setRefreshFooter(footer);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadRecords();
            }
        });
        // Starts a refresh after a 20 ms delay and fires onRefresh. This is the only path to the
        // first load.
        mRefreshLayout.autoRefresh(20);
    }

    /**
     * For a later page, notifies the existing adapter. Otherwise builds a new adapter over the
     * shared recordList and re-attaches the header view.
     */
    private void bindAdapter() {
        // Both conditions must hold to reuse the adapter. On the first response, or any page-1
        // response, a new adapter is built.
        if (planSeeHisAdapter != null && pageIndex > 1) {
            planSeeHisAdapter.notifyDataSetChanged();
            return;
        }
        //填充Adapter
        planSeeHisAdapter = new TrendsAdapter(this, recordList);
        if (recyclerViewPlanSeeHis != null) {
            recyclerViewPlanSeeHis.setAdapter(planSeeHisAdapter);
        }
        if (headerView != null) {
            // Reattaches the single header view to each new adapter, so a refresh keeps the
            // customer header.
            planSeeHisAdapter.setHeaderView(headerView);
        }
        planSeeHisAdapter.setOnItemClickListener(new TrendsAdapter.TrendsItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Passes the clicked record's fields to CusVisitTrackActivity under the same extra
                // keys this activity reads from its own Intent, plus planName.
                Intent intent = new Intent(CusActionTrendsActivity.this, CusVisitTrackActivity.class);
                intent.putExtra("unionId",recordList.get(position).getUnionId());
                intent.putExtra("wechatName",recordList.get(position).getWechatName());
                intent.putExtra("wechatImgUrl",recordList.get(position).getWechatImgUrl());
                intent.putExtra("planName",recordList.get(position).getPlanName());
                startActivity(intent);
            }
        }) ;
    }

    @Override
    public void onDestroy() {
        // After this, a late success for page 1 builds a new list at the recordList == null check,
        // and a later-page success skips the addAll.
        if (recordList != null) {
            recordList.clear();
            recordList = null;
        }
        super.onDestroy();
    }
}
