/*
 * Shows a paged list of notices fetched from the server inside a pull-to-refresh layout. Pulling
 * down resets the page to 1 and calls loadNotices, and so does the automatic refresh started
 * during setup. Pulling up calls loadNotices with whatever page is stored. The response callback
 * stops the refresh or load-more animation, replaces or extends noticeItems, advances currentPage,
 * and switches load-more and the empty view on or off. currentPage, totalPages and noticeItems are
 * shared between the listeners and the callback, and after a success the page counter names the
 * next page to request.
 */
package com.sylarix.mshmobieapp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.adapter.NoticeAdapter;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.bean.NoticeListResponseBean;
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

public class NoticeListActivity extends BaseActivity {

    @BindView(R.id.head_image)
    ImageView headImage;
    @BindView(R.id.recyclerView_notice)
    RecyclerView recyclerViewNotice;
    @BindView(R.id.layout_notice)
    LinearLayout layoutNotice;
    @BindView(R.id.ll_notice_no_data)
    LinearLayout llNoticeNoData;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;       //下拉刷新控件

    private NoticeAdapter noticeAdapter;//通告适配器

    /**
     * Created on the first successful first-page response and afterwards only cleared and
     * appended, so the same list object is handed to every adapter built in setupAdapter.
     */
    private List<NoticeListResponseBean.ResponseBodyBean.DataBean.NoticeItemBean> noticeItems;//通告列表数据
    /**
     * Page number sent with the next request. It is reset to 1 on refresh and incremented only
     * after a non-empty page while pages remain, so a failed load-more asks for the same page
     * again.
     */
    private int currentPage;// 当前页
    /**
     * Page count reported by the server; it replaces this default whenever a successful response
     * carries paging info.
     */
    private int totalPages = 10;// 总页数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleShown(true);
        setLeftVisible(true);
        setRightVisible(true);
        setTitleRightTextVisible(false);
        setRightIconVisible(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_list);
        setStatusBarColor(R.color.white);
        setTitleBarBackgroundRes(R.color.white);
        setTitleText("远帆快讯");
        setTitleTextColor(getResources().getColor(R.color.ff333333));
        // Binding must happen before initRefreshLayout, which uses the bound views.
        ButterKnife.bind(this);
        layoutLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NoticeListActivity.this.finish();
            }
        });

        //通告列表
        initRefreshLayout();
    }


    /**
     * Configures the list and the refresh layout, then starts the first load. Load-more stays
     * disabled until a page with bulletins arrives, so an empty or failed first page cannot start
     * paging.
     */
    private void initRefreshLayout() {
        llNoticeNoData.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerViewNotice.setLayoutManager(linearLayoutManager);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setRefreshHeader(new CustomRefreshHeader(this));
        //下拉刷新，从第一页重新加载
        mRefreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the callback treat the response as a fresh first page, so
                // the list is cleared before the new bulletins are added.
                currentPage = 1;
                llNoticeNoData.setVisibility(View.GONE);
                loadNotices();
            }
        });

        //设置经典样式的 Footer
        ClassicsFooter footer = new ClassicsFooter(this);
        // A zero finish duration removes the footer's pause after a load completes.
        footer.setFinishDuration(0);
        mRefreshLayout.setRefreshFooter(footer);
        //上拉加载下一页
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests the stored currentPage, which the previous success already moved past
                // the last loaded page.
                loadNotices();
            }
        });
        // Fires the refresh listener after a 20 ms delay, and that listener performs the initial
        // page-1 load.
        mRefreshLayout.autoRefresh(20);
    }

    /**
     * 加载公告
     */
    private void loadNotices() {
        //发送请求
        Map<String, Object> params = new HashMap<>();
        // The request body nests paging as {"pagingInfo": {"page": "1", "pageSize": "10"}}, with
        // both values sent as strings and the page size fixed at 10.
        Map<String, Object> map = new HashMap<>();
        map.put("page", String.valueOf(currentPage));
        map.put("pageSize", "10");
        params.put("pagingInfo", map);

        HttpManager.getInstance().request(ApiUrls.NOTICE_LIST_URL, params, null, new ResponseCallback<NoticeListResponseBean>() {
            @Override
            public void onFailure(String error) {
                LogUtils.log("onFailure");
                // The toast is skipped once the activity is destroyed, because the response can
                // arrive after the screen has closed.
                if (!isDestroyed()) {
                    ToastUtils.showWarnToast(error, 0);
                }
                // After a failed first page, load-more is turned off, so only another pull-down
                // can retry. After a failed later page, only the footer is stopped and currentPage
                // stays as it was.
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
            public void onSuccess(NoticeListResponseBean response) {
                LogUtils.log("onSuccess");
                // The animation is stopped before currentPage is incremented further down, so this
                // test still sees the page that was just requested.
                if (currentPage == 1) {
                    if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.finishRefresh();
                    }
                } else {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishLoadMore();
                    }
                }
                if (response != null) {
                    if (response.getResponseBody() != null) {
                        NoticeListResponseBean.ResponseBodyBean responseBody = response.getResponseBody();
                        if (responseBody != null) {
                            if (responseBody.getStatus() != null) {
                                // "01" is the success code. "02" and "03" only show the server
                                // message, and any other code leaves the list and the page
                                // untouched.
                                if ("01".equals(responseBody.getStatus().getStatusCode())) {
                                    if (responseBody.getData() != null) {
                                        if (responseBody.getData().getPagingInfo() != null) {
                                            totalPages = responseBody.getData().getPagingInfo().getPages();
                                        }
                                        // A first-page response replaces the list rather than
                                        // extending it.
                                        if (currentPage == 1) {
                                            if (noticeItems == null) {
                                                noticeItems = new ArrayList<>();
                                            } else {
                                                noticeItems.clear();
                                            }
                                        }
                                        // Only a non-empty page turns load-more on and may advance
                                        // the page.
                                        if (responseBody.getData().getBulletins() != null && responseBody.getData().getBulletins().size() > 0) {
                                            if (llNoticeNoData != null) {
                                                llNoticeNoData.setVisibility(View.GONE);
                                            }
                                            if (mRefreshLayout != null) {
                                                mRefreshLayout.setEnableLoadMore(true);
                                            }
                                            if (noticeItems != null) {
                                                noticeItems.addAll(responseBody.getData().getBulletins());
                                            }
                                            setupAdapter();
                                            // Example: with totalPages 3, loading page 1 moves
                                            // currentPage to 2. Loading page 3 leaves it at 3 and
                                            // marks no more data, so the footer stops offering
                                            // further pages.
                                            if (currentPage < totalPages) {
                                                currentPage++;
                                                if (mRefreshLayout != null) {
                                                    mRefreshLayout.setNoMoreData(false);//是否禁止加载更多
                                                }
                                            } else {
                                                if (mRefreshLayout != null) {
                                                    mRefreshLayout.setNoMoreData(true);//是否禁止加载更多
                                                }
                                            }
                                        } else {
                                            // An empty first page still builds the adapter, so the
                                            // list shows no rows, and then the no-data view
                                            // appears. An empty later page changes nothing beyond
                                            // the footer already stopped above.
                                            if (currentPage == 1) {
                                                setupAdapter();
                                                if (mRefreshLayout != null) {
                                                    mRefreshLayout.setEnableLoadMore(false);
                                                }
                                                if (llNoticeNoData != null) {
                                                    llNoticeNoData.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        }
                                    }
                                } else if ("02".equals(responseBody.getStatus().getStatusCode())) {
                                    if (responseBody.getStatus().getStatusMessage() != null && !isDestroyed()) {
                                        ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), 0);
                                    }
                                } else if ("03".equals(responseBody.getStatus().getStatusCode())) {
                                    if (responseBody.getStatus().getStatusMessage() != null && !isDestroyed()) {
                                        ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), 0);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }, ApiUrls.BASE_URL);
    }

    /**
     * 设置适配器
     */
    private void setupAdapter() {
        // The first successful page builds the adapter over the list; later pages notify the
        // existing one so the scroll position is kept.
        if (noticeAdapter != null && recyclerViewNotice != null && recyclerViewNotice.getAdapter() == noticeAdapter) {
            noticeAdapter.notifyDataSetChanged();
            return;
        }
        noticeAdapter = new NoticeAdapter(this, noticeItems);
        noticeAdapter.setListener(new NoticeAdapter.NoticeClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        if (recyclerViewNotice != null) {
            recyclerViewNotice.setAdapter(noticeAdapter);
        }
    }
}
