/*
 * Loads and shows, page by page, the visit records of one WeChat user, under a list header with
 * that user's photo, name and plan name taken from the launching Intent. onCreate binds the views
 * and calls initViews, which builds the list and refresh layout and ends with autoRefresh, so the
 * first load takes the same pull-to-refresh path as later ones. Each refresh resets pageNo to 1
 * and calls initData, which fills the header and calls requestRecordList; load-more calls
 * requestRecordList alone. The response callback shares pageNo, totalPages and recordList with
 * these methods, replacing the list on page 1, appending on later pages and advancing pageNo.
 */
package com.sylarix.mshmobieapp.activity;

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
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.adapter.VisitTrackAdapter;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.bean.PlanSeeHisListReponseBean;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.view.CustomRefreshHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 客户访问轨迹
 */
public class CusVisitTrackActivity extends BaseActivity {

    /**
     * Page number the next request asks for; set back to 1 on each refresh and advanced only after
     * a non-empty page while below totalPages, so a failed load-more asks for the same page again.
     */
    private int pageNo = 1;
    /**
     * Page count reported by the server, overwritten by every successful response that carries
     * paging info; the 10 only holds until the first such response.
     */
    private int totalPages = 10;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView_visit_track)
    RecyclerView recyclerViewVisitTrack;
    private View headerView;
    private ImageView userPhotoView;//头像
    private TextView userNameView;//会员名
    private TextView riskNameView;//产品名

    @BindView(R.id.ll_visit_track_no_data)
    LinearLayout llVisitTrackNoData;

    private String unionId = "";//微信用户标识
    /**
     * Null until the first page-1 success creates it; after that it is cleared and refilled in
     * place rather than reassigned until onDestroy, so the list object given to the adapter when
     * it is built is the one that keeps being filled.
     */
    private List<PlanSeeHisListReponseBean.ResponseBodyBean.DataBean.RecordListBean> recordList;
    private VisitTrackAdapter visitTrackAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleShown(true);
        setLeftVisible(true);
        setRightVisible(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cus_visit_track);
        setStatusBarColor(R.color.white);
        setTitleBarBackgroundRes(R.color.white);
        setTitleText("访问轨迹");
        setTitleTextColor(getResources().getColor(R.color.ff333333));
        // Binding must follow setContentView, since the binding looks up the refresh layout, the
        // list and the no-data view in the inflated layout, and initViews below uses all three.
        ButterKnife.bind(this);
        layoutLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initViews();
    }

    /**
     * 初始化及数据加载
     */
    private void initData() {
        // getStringExtra returns null for a missing extra, so unionId and the header texts can be
        // null; unionId goes into the request body as it is.
        unionId = getIntent().getStringExtra("unionId");
        //设置头像
        String imgUrl = getIntent().getStringExtra("wechatImgUrl");
        // Caches both the original and the transformed image on disk, so the reload that each
        // refresh triggers can reuse it.
        Glide.with(this).load(imgUrl)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(userPhotoView);
        userNameView.setText(getIntent().getStringExtra("wechatName"));
        riskNameView.setText(getIntent().getStringExtra("planName"));

        requestRecordList();
    }

    /**
     * 初始化view
     */
    private void initViews() {
        llVisitTrackNoData.setVisibility(View.GONE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewVisitTrack.setLayoutManager(layoutManager);
        // Inflated against the RecyclerView to get its layout params but not attached to it; it
        // only appears once setupAdapter hands it to the adapter as the header.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_view_cus_visit_track, recyclerViewVisitTrack, false);
        userPhotoView = headerView.findViewById(R.id.iv_user_photo);
        userNameView = headerView.findViewById(R.id.tv_user_name);
        riskNameView = headerView.findViewById(R.id.tv_risk_name);

        // Load-more stays off until a response brings a non-empty page, which turns it on.
        mRefreshLayout.setEnableLoadMore(false);
        //设置 Header
        mRefreshLayout.setRefreshHeader(new CustomRefreshHeader(this));
        //设置下拉刷新监听器
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reset before initData so the request asks for page 1 and the success handler
                // clears the old rows instead of appending to them.
                pageNo = 1;
                llVisitTrackNoData.setVisibility(View.GONE);
                initData();
            }
        });

        //设置footer
        ClassicsFooter footer = new ClassicsFooter(this);
        // A zero finish duration makes the footer go away at once when a load-more finishes.
        footer.setFinishDuration(0);
        mRefreshLayout.setRefreshFooter(footer);

        //设置上拉加载监听器
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Uses pageNo as the last success left it, which is already the next page to
                // fetch.
                requestRecordList();
            }
        });

        // Starts a refresh after a 20 ms delay, which calls onRefresh and so performs the first
        // load.
        mRefreshLayout.autoRefresh(20);
    }

    /**
     * 初始化适配器
     */
    private void setupAdapter() {
        // The adapter is built over recordList and given the header view once; later calls only
        // refresh the rows it already holds.
        if (visitTrackAdapter != null) {
            visitTrackAdapter.notifyDataSetChanged();
            return;
        }
        visitTrackAdapter = new VisitTrackAdapter(this, recordList);
        if (recyclerViewVisitTrack != null)
            recyclerViewVisitTrack.setAdapter(visitTrackAdapter);
        if (headerView != null)
            visitTrackAdapter.setHeaderView(headerView);

        visitTrackAdapter.setOnItemClickListener(new VisitTrackAdapter.VisitTrackItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //暂无页面跳转
            }
        });
    }

    /**
     * 请求记录分页列表
     */
    private void requestRecordList() {
        Map<String, Object> body = new HashMap<String, Object>();
        Map<String, String> pagingInfo = new HashMap<String, String>();
        pagingInfo.put("page", String.valueOf(pageNo));
        // Page size is fixed at 10 records per request.
        pagingInfo.put("pageSize", "10");
        body.put("pagingInfo", pagingInfo);//分页信息
        body.put("unionId", unionId);//微信用户标识

        HttpManager httpManager = HttpManager.getInstance();
        String api_suff = ApiUrls.PLAN_SEE_HIS_LIST;
        httpManager.sendRequest(api_suff, body, null, new ResponseCallback<PlanSeeHisListReponseBean>() {
            @Override
            public void onFailure(String errorMsg) {
                LogUtils.log("onFailure");
                if (!isDestroyed()) {
                    ToastUtils.showWarnToast(errorMsg, 0);
                }

                // Because pageNo advances only on success, pageNo 1 is taken to mean the failed
                // call was a refresh and any other value a load-more, which decides which
                // animation to stop.
                if (pageNo == 1) {
                    if (mRefreshLayout != null)
                        mRefreshLayout.finishRefresh();
                    // A failed first page also turns load-more off, so the user can only retry by
                    // pulling down.
                    if (mRefreshLayout != null)
                        mRefreshLayout.setEnableLoadMore(false);
                } else {
                    if (mRefreshLayout != null)
                        mRefreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onSuccess(PlanSeeHisListReponseBean planDetailReponseBean) {
                LogUtils.log("onSuccess");

                // The animation is stopped before the body is checked, so it ends even when the
                // body is null or the status is not 01.
                if (pageNo == 1) {
                    if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.finishRefresh();
                    }
                } else {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishLoadMore();
                    }
                }

                // A missing body leaves the list, the no-data view and pageNo as they were.
                if (planDetailReponseBean == null || planDetailReponseBean.getResponseBody() == null)
                    return;

                //解析数据
                PlanSeeHisListReponseBean.ResponseBodyBean responseBodyBean = planDetailReponseBean.getResponseBody();
                if (responseBodyBean != null && responseBodyBean.getStatus() != null) {
                    // Status 01 carries data, 02 and 03 only show the server message as a toast,
                    // and any other code or a missing status is ignored with no feedback.
                    if ("01".equals(responseBodyBean.getStatus().getStatusCode())) {
                        //业务成功
                        if (responseBodyBean.getData() != null) {

                            if (responseBodyBean.getData().getPagingInfo() != null) {
                                totalPages = responseBodyBean.getData().getPagingInfo().getPages();//获取总页数信息
                            }

                            // On page 1 the list is emptied before adding, so a refresh replaces
                            // the rows rather than appending.
                            if (pageNo == 1) {
                                if (recordList == null) {
                                    recordList = new ArrayList<>();
                                } else {
                                    recordList.clear();
                                }
                            }
                            if (responseBodyBean.getData().getRecordList() != null && responseBodyBean.getData().getRecordList().size() > 0) {
                                if (llVisitTrackNoData != null)
                                    llVisitTrackNoData.setVisibility(View.GONE);
                                if (mRefreshLayout != null)
                                    mRefreshLayout.setEnableLoadMore(true);

                                if (recordList != null)
                                    recordList.addAll(responseBodyBean.getData().getRecordList());
                                //加载数据到列表
                                setupAdapter();
                                // Example with totalPages 3: page 1 moves pageNo to 2, page 2
                                // moves it to 3, and page 3 fails this check, leaving pageNo at 3
                                // and marking no more data so the footer stops offering load-more.
                                if (pageNo < totalPages) {
                                    pageNo++;//页码+1
                                    if (mRefreshLayout != null)
                                        mRefreshLayout.setNoMoreData(false);
                                } else {
                                    if (mRefreshLayout != null)
                                        mRefreshLayout.setNoMoreData(true);
                                }
                            } else {
                                //没有可显示的数据(无记录)
                                if (pageNo == 1) {
                                    // An empty first page still builds or refreshes the adapter
                                    // over the now-empty list, so old rows disappear, then shows
                                    // the no-data view; an empty later page changes nothing.
                                    setupAdapter();
                                    if (mRefreshLayout != null)
                                        mRefreshLayout.setEnableLoadMore(false);
                                    if (llVisitTrackNoData != null) {
                                        llVisitTrackNoData.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }

                    } else if ("02".equals(responseBodyBean.getStatus().getStatusCode())) {
                        //业务提示
                        if (responseBodyBean.getStatus().getStatusMessage() != null) {
                            if (!isDestroyed()) {
                                ToastUtils.showWarnToast(responseBodyBean.getStatus().getStatusMessage(), 0);
                            }
                        }
                    } else if ("03".equals(responseBodyBean.getStatus().getStatusCode())) {
                        //系统错误
                        if (responseBodyBean.getStatus().getStatusMessage() != null) {
                            if (!isDestroyed()) {
                                ToastUtils.showWarnToast(responseBodyBean.getStatus().getStatusMessage(), 0);
                            }
                        }
                    }
                }
            }
        }, api_suff);
    }

    @Override
    public void onDestroy() {
        // With the list nulled, a load-more response that arrives after this point skips its
        // addAll through the null check.
        if (recordList != null) {
            recordList.clear();
            recordList = null;
        }
        super.onDestroy();
    }
}
