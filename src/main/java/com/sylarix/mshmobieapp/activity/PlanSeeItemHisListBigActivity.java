/*
 * Shows a paged, pull-to-refresh timeline of history records for one customer, identified by a
 * unionId passed in the launching intent along with a name and image URL shown in a list header.
 * The refresh listener resets pageNum to 1 and goes through bindUserInfo to loadHistoryPage, while
 * load-more calls loadHistoryPage directly. Both paths post the same request and share pageNum,
 * totalPages and recordList. The success callback replaces the list on page 1, appends on later
 * pages, advances pageNum and hands the list to setupAdapter, which builds the adapter once and
 * afterwards only notifies it. Tapping a row opens a web preview of that record's plan.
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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.adapter.PlanSeeHisTimelineAdapter;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.bean.PlanSeeHisListReponseBean;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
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

public class PlanSeeItemHisListBigActivity extends BaseActivity {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView_plan_see_his)
    RecyclerView recyclerViewPlanSeeHis;
    @BindView(R.id.ll_plan_see_his_no_data)
    LinearLayout llPlanSeeHisNoData;

    private PlanSeeHisTimelineAdapter adapter;
    private List<PlanSeeHisListReponseBean.ResponseBodyBean.DataBean.RecordListBean> recordList;
    private View headerView;

    /**
     * Next page to request, starting at 1. It is raised only after a non-empty page arrives while
     * more pages remain, so a failed load-more retries the same page.
     */
    private int pageNum = 1;
    /**
     * Replaced by the server's page count whenever a response carries paging info; the starting
     * value of 10 applies only until then.
     */
    private int totalPages = 10; //总页数

    private ImageView userPhotoView;
    private TextView userNameView;
    private TextView userWxNumView;
    private LinearLayout cusInfoLayout;

    /**
     * Read from the intent on each refresh and sent with every page request, so a load-more relies
     * on a refresh having run first.
     */
    private String unionId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleShown(true);
        setLeftVisible(true);
        setRightVisible(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_see_item_history_big);

        setStatusBarColor(R.color.white);
        setTitleBarBackgroundRes(R.color.white);
        setTitleText("客户动态");
        setTitleTextColor(getResources().getColor(R.color.ff333333));
        // Binding has to follow setContentView, since the bound views are looked up in the content
        // view, and precede initViews, which uses them.
        ButterKnife.bind(this);
        layoutLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initViews();
    }

    private void initViews() {
        llPlanSeeHisNoData.setVisibility(View.GONE);

        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(PlanSeeItemHisListBigActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewPlanSeeHis.setLayoutManager(linearLayoutManager);

        // Inflated against the RecyclerView to get its layout params, but not attached;
        // setupAdapter hands it to the adapter as the list header.
        headerView= LayoutInflater.from(this).inflate(R.layout.header_view_plan_see_item_history_big,recyclerViewPlanSeeHis,false);

        cusInfoLayout = headerView.findViewById(R.id.layout_cus_info);
        cusInfoLayout.setVisibility(View.INVISIBLE); //默认不显示
        userPhotoView = headerView.findViewById(R.id.iv_user_photo);
        userNameView = headerView.findViewById(R.id.tv_user_name);
        userWxNumView = headerView.findViewById(R.id.tv_user_wx_numb);

        //设置点击事件
        cusInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Load-more stays off until a successful non-empty page turns it on, so an empty or failed
        // first load cannot lead to a page-2 request.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setRefreshHeader(new CustomRefreshHeader(this));
        mRefreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                llPlanSeeHisNoData.setVisibility(View.GONE);
                bindUserInfo();
            }
        });
        ClassicsFooter footer = new ClassicsFooter(this);
        // A zero finish duration ends the footer's finished state with no delay after
        // finishLoadMore.
        footer.setFinishDuration(0);
        mRefreshLayout.setRefreshFooter(footer);
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadHistoryPage();
            }
        });
        // The first load runs through this auto refresh after a 20 ms delay, which fires the
        // refresh listener above instead of calling loadHistoryPage directly.
        mRefreshLayout.autoRefresh(20);
    }

    private void bindUserInfo() {

        unionId = getIntent().getStringExtra("unionId");

        // DiskCacheStrategy.ALL keeps both the downloaded image and its resized versions on disk.
        Glide.with(this).load(getIntent().getStringExtra("wechatImgUrl"))
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(userPhotoView);
        userNameView.setText(getIntent().getStringExtra("wechatName"));

        userWxNumView.setVisibility(View.GONE);

        // Must come after the unionId read above, because the request body takes unionId from the
        // field.
        loadHistoryPage();

    }

    private void loadHistoryPage() {
        Map<String, Object> postMap = new HashMap<String, Object>();
        //分页信息
        Map<String, String> pagingInfoMap = new HashMap<String, String>();
        // Example: after the first load and one load-more, pageNum is 3, so the next body is
        // pagingInfo {page: "3", pageSize: "10"} next to unionId.
        pagingInfoMap.put("page", String.valueOf(pageNum));
        pagingInfoMap.put("pageSize", "10");
        //查询参数
        postMap.put("pagingInfo", pagingInfoMap);
        postMap.put("unionId", unionId);

        HttpManager.getInstance().post(ApiUrls.PLAN_SEE_HIS_LIST, postMap, null, new ResponseCallback<PlanSeeHisListReponseBean>() {
            @Override
            public void onFailure(String message) {
                LogUtils.log("onFailure");
                if (!isDestroyed()) {
                    ToastUtils.showWarnToast(message, 0);
                }
                // pageNum still holds the requested page here, so 1 means the failed call was a
                // refresh. Load-more is then switched off until a later refresh succeeds.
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
            public void onSuccess(PlanSeeHisListReponseBean successBean) {
                LogUtils.log("onSuccess");
                // The refresh or load-more indicator is stopped before the status code is checked,
                // so it ends for every successful response, including error statuses.
                if (pageNum == 1) {
                    if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.finishRefresh();
                    }
                } else {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishLoadMore();
                    }
                }

                if (successBean != null && successBean.getResponseBody() != null) {
                    PlanSeeHisListReponseBean.ResponseBodyBean responseBody = successBean.getResponseBody();
                    if (responseBody != null && responseBody.getStatus() != null) {
                        // Only status "01" changes the list or paging. Statuses "02" and "03" just
                        // show the server message, and any other code is ignored.
                        if ("01".equals(responseBody.getStatus().getStatusCode())) {
                            if (responseBody.getData() != null) {
                                if(responseBody.getData().getPagingInfo()!=null) {
                                    totalPages = responseBody.getData().getPagingInfo().getPages();
                                }
                                // Page 1 replaces the list. It is created on the first load and
                                // cleared in place on later refreshes, so an adapter already built
                                // over it keeps working on the same list.
                                if (pageNum == 1) {
                                    if (recordList == null) {
                                        recordList = new ArrayList<>();
                                    } else {
                                        recordList.clear();
                                    }
                                }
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
                                    setupAdapter();

                                    // Example: with totalPages 3, pages 1 and 2 move pageNum to 2
                                    // and then 3. Page 3 fails the test, so pageNum stays 3 and
                                    // no-more-data is set.
                                    if (pageNum < totalPages) {
                                        pageNum++;
                                        if (mRefreshLayout != null) {
                                            mRefreshLayout.setNoMoreData(false);
                                        }
                                    } else {
                                        if (mRefreshLayout != null) {
                                            mRefreshLayout.setNoMoreData(true);
                                        }
                                    }
                                }else{
                                    // An empty page after the first changes nothing. An empty
                                    // first page still refreshes the adapter so old rows disappear.
                                    if (pageNum == 1){
                                        setupAdapter();
                                        if (mRefreshLayout != null) {
                                            mRefreshLayout.setEnableLoadMore(false);
                                        }
                                        if (llPlanSeeHisNoData != null){
                                            llPlanSeeHisNoData.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }
                        } else if ("02".equals(responseBody.getStatus().getStatusCode())) {
                            if (responseBody.getStatus().getStatusMessage() != null) {
                                if (!isDestroyed()) {
                                    ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), 0);
                                }
                            }
                        } else if ("03".equals(responseBody.getStatus().getStatusCode())) {
                            if (responseBody.getStatus().getStatusMessage() != null) {
                                if (!isDestroyed()) {
                                    ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), 0);
                                }
                            }
                        }
                    }
                }
            }
        }, ApiUrls.PLAN_SEE_HIS_LIST);
    }


    /**
     * Builds the adapter over the shared recordList on the first call and attaches the header;
     * later calls only notify it that the list changed.
     */
    private void setupAdapter() {
        // Later calls reuse the existing adapter. The new rows are already in recordList, because
        // loadHistoryPage changes that list in place.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            return;
        }
        adapter = new PlanSeeHisTimelineAdapter(this, recordList);
        if (recyclerViewPlanSeeHis != null) {
            recyclerViewPlanSeeHis.setAdapter(adapter);
        }
        if (headerView != null) {
            adapter.setHeaderView(headerView);
        }

        adapter.setOnItemClickListener(new PlanSeeHisTimelineAdapter.TimelineClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes recordList directly. The plan id is cached and the
                // WebViewActivity flag is set before the fast-click check, so both happen even
                // when the tap is dropped.
                PrefUtils.putString(PlanSeeItemHisListBigActivity.this, "plan_id", recordList.get(position).getPlanId()); //缓存planId
                WebViewActivity.isPlanRecordHis = true;
                try {
                    // The plan id is appended with "&", so the preview URL returned for
                    // "planPreview" must already carry a query string. Any exception while
                    // building it or starting the activity is only printed.
                    String mPlanPreviewUrl = AppUtils.getUrl(PlanSeeItemHisListBigActivity.this, "planPreview") + "&planId=" + recordList.get(position).getPlanId();
                    // Taps that AppHelper.isFastClick reports as too quick start no activity.
                    if (!AppHelper.isFastClick()) {
                        Intent intent = new Intent(PlanSeeItemHisListBigActivity.this, WebViewActivity.class);
                        intent.putExtra("isBussinessPlanRecordHis", true);

                        intent.putExtra("title", "");
                        intent.putExtra("url", mPlanPreviewUrl);

                        PlanSeeItemHisListBigActivity.this.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // After this, a late non-empty callback for a later page skips appending because
        // recordList is null, while a page-1 response would create the list again.
        if (recordList != null) {
            recordList.clear();
            recordList = null;
        }
        super.onDestroy();
    }
}
