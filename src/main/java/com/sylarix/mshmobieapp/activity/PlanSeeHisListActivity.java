/*
 * Shows a paged list of people who viewed the user's forwarded plans, with pull-to-refresh,
 * load-more, an empty-state layout and a type-filter popup. onCreate sets up the title bar and
 * binds the views, then initRefreshAndList installs the refresh and load-more listeners and starts
 * a refresh. Both listeners call loadRecords, which posts the page number held in currentPage. Its
 * callback fills the shared recordList, moves currentPage forward and calls setupRecyclerAdapter,
 * which builds the adapter once and only notifies it after that. currentPage, totalPages,
 * pageBeforeRefresh and recordList are all read and written by the listeners and the network
 * callback.
 */
package com.sylarix.mshmobieapp.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.adapter.PlanSeeHisAdapter;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.bean.PlanSeeHisListReponseBean;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.view.CustomRefreshHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 被转发计划人列表页
 */

public class PlanSeeHisListActivity extends BaseActivity {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.layout_plan_see_his)
    LinearLayout layoutPlanSeeHis;
    @BindView(R.id.recyclerView_plan_see_his)
    RecyclerView recyclerViewPlanSeeHis;
    @BindView(R.id.ll_plan_see_his_no_data)
    LinearLayout llPlanSeeHisNoData;

    private PlanSeeHisAdapter recordAdapter;
    /**
     * Created on the first successful page-1 response and filled in place after that. The adapter
     * and the item-click handler both read this list, and onDestroy sets it to null.
     */
    private List<PlanSeeHisListReponseBean.ResponseBodyBean.DataBean.RecordListBean> recordList;
    /**
     * The page the next request sends. A value of 1 means the response replaces the list instead
     * of adding to it. It moves forward only after a non-empty page while it is still below
     * totalPages.
     */
    private int currentPage = 1;
    /**
     * Starts at 10 and is overwritten by the server's page count whenever a response carries
     * pagingInfo.
     */
    private int totalPages = 10;
    /**
     * The page to request next as it was before the latest pull-to-refresh reset it to 1.
     */
    private int pageBeforeRefresh = 1;

    /**
     * The request body is {"pagingInfo": {"page": "<currentPage>", "pageSize": "10"}}, with both
     * values sent as strings. The callback checks currentPage again when the response arrives to
     * decide whether it is finishing a refresh or a load-more.
     */
    private void loadRecords() {
        Map<String, Object> postParamsRecords = new HashMap<>();
        Map<String, String> postPageInfo = new HashMap<>();
        postPageInfo.put("page", String.valueOf(currentPage));
        postPageInfo.put("pageSize", "10");
        postParamsRecords.put("pagingInfo", postPageInfo);

        final String planSeeHisListUrl = ApiUrls.planSeeHisListUrl;

        HttpManager.getInstance().post(planSeeHisListUrl, postParamsRecords, null, new ResponseCallback<PlanSeeHisListReponseBean>() {
            @Override
            public void onFailure(String errmsg) {
                LogUtils.i("onFailure");
                if (!isDestroyed()) {
                    ToastUtils.showErrorShort(errmsg, 0);
                }
                // A failed refresh puts the old page back. For example, with currentPage at 3, a
                // pull sets pageBeforeRefresh to 3 and currentPage to 1. If that request fails,
                // currentPage returns to 3, so the next load-more still asks for page 3 over the
                // list that is still shown.
                if (currentPage == 1) {
                    currentPage = pageBeforeRefresh;
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishRefresh();
                    }
                } else {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void onSuccess(PlanSeeHisListReponseBean responseBean) {
                LogUtils.i("onSuccess");
                if (currentPage == 1) {
                    // The refresh indicator is finished only if it is actually running.
                    if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.finishRefresh();
                    }
                } else {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishLoadMore();
                    }
                }
                // Data is handled only when statusCode is "01". For "02" and "03" the server's
                // statusMessage is shown as a toast, and any other code is ignored without
                // feedback. In every case the refresh or load-more indicator has already been
                // finished above.
                if (responseBean != null && responseBean.getResponseBody() != null) {
                    PlanSeeHisListReponseBean.ResponseBodyBean responseBodyBean = responseBean.getResponseBody();
                    if (responseBodyBean != null && responseBodyBean.getStatus() != null) {
                        if ("01".equals(responseBodyBean.getStatus().getStatusCode())) {
                            if (responseBodyBean.getData() != null) {
                                PlanSeeHisListReponseBean.ResponseBodyBean.DataBean dataBean = responseBodyBean.getData();
                                //保存分页数据
                                if (dataBean.getPagingInfo() != null) {
                                    totalPages = dataBean.getPagingInfo().getPages();
                                }
                                // On page 1 the list is cleared in place rather than replaced, so
                                // recordList keeps pointing to the same list object.
                                if (currentPage == 1) {
                                    if (recordList == null) {
                                        recordList = new ArrayList<>();
                                    } else {
                                        recordList.clear();
                                    }
                                }
                                if (dataBean.getRecordList() != null && dataBean.getRecordList().size() > 0) {
                                    if (llPlanSeeHisNoData != null) {
                                        llPlanSeeHisNoData.setVisibility(View.GONE);
                                    }
                                    if (mRefreshLayout != null) {
                                        // Load-more stays off until the first non-empty page
                                        // arrives.
                                        mRefreshLayout.setEnableLoadMore(true);
                                    }
                                    if (recordList != null) {
                                        recordList.addAll(dataBean.getRecordList());
                                    }
                                    // The adapter is built once over the same shared list and
                                    // refreshed on each page, so item clicks always read the
                                    // current contents.
                                    setupRecyclerAdapter();
                                    // With totalPages 3, a success on page 2 moves currentPage to
                                    // 3. A success on page 3 leaves currentPage at 3 and marks no
                                    // more data, so the footer stops offering load-more.
                                    if (currentPage < totalPages) {
                                        currentPage++;
                                        if (mRefreshLayout != null) {
                                            mRefreshLayout.setNoMoreData(false);
                                        }
                                    } else {
                                        if (mRefreshLayout != null) {
                                            mRefreshLayout.setNoMoreData(true);
                                        }
                                    }
                                } else {
                                    // An empty first page shows the no-data layout and turns off
                                    // load-more. An empty later page leaves the list, currentPage
                                    // and the no-data layout unchanged.
                                    if (currentPage == 1) {
                                        setupRecyclerAdapter();
                                        if (mRefreshLayout != null) {
                                            mRefreshLayout.setEnableLoadMore(false);
                                        }
                                        if (llPlanSeeHisNoData != null) {
                                            llPlanSeeHisNoData.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }

                            }

                        } else if ("02".equals(responseBodyBean.getStatus().getStatusCode())) {
                            if (responseBodyBean.getStatus().getStatusMessage() != null) {
                                if (!isDestroyed()) {
                                    ToastUtils.showErrorShort(responseBodyBean.getStatus().getStatusMessage(), 0);
                                }
                            }
                        } else if ("03".equals(responseBodyBean.getStatus().getStatusCode())) {
                            if (responseBodyBean.getStatus().getStatusMessage() != null) {
                                if (!isDestroyed()) {
                                    ToastUtils.showErrorShort(responseBodyBean.getStatus().getStatusMessage(), 0);
                                }
                            }
                        }
                    }
                }
            }
        }, planSeeHisListUrl);
    }

    /**
     * 初始化刷新控件和初始化列表布局
     */
    private void initRefreshAndList() {
        // Starts with the empty-state layout hidden and load-more disabled. The first non-empty
        // response turns load-more on.
        llPlanSeeHisNoData.setVisibility(View.GONE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);//创建布局管理,线性
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);//设置为垂直布局
        recyclerViewPlanSeeHis.setLayoutManager(layoutManager);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setRefreshHeader(new CustomRefreshHeader(PlanSeeHisListActivity.this));
        mRefreshLayout.setOnRefreshListener(new
                com.scwang.smart.refresh.layout.listener.OnRefreshListener() {

                    @Override
                    public void onRefresh(RefreshLayout refreshlayout) {
                        // Saves the current position before resetting to page 1, so the failure
                        // path in loadRecords can restore it.
                        pageBeforeRefresh = currentPage;
                        currentPage = 1;
                        llPlanSeeHisNoData.setVisibility(View.GONE);
                        loadRecords();
                    }
                });
        ClassicsFooter footer = new ClassicsFooter(this);
        // A finish duration of 0 makes the footer close as soon as finishLoadMore is called.
        footer.setFinishDuration(0);
        mRefreshLayout.setRefreshFooter(footer);
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadRecords();
            }
        });
        // Starts a refresh after a 20 ms delay. This fires the onRefresh listener above, so the
        // first page loads through the same path as a manual pull.
        mRefreshLayout.autoRefresh(20);

    }

    //弹窗选择类型
    private String selectedType;
    private PopupWindow typePopup;
    private Button btnTypeAll, btnTypeNewCus, btnTypeOldCus;

    /**
     * Gives the chosen button the selected background and orange text, and gives every other
     * passed button the unselected background and grey text.
     */
    private void updateTypeSelection(Button selected, Button... others) {
        selected.setBackgroundResource(R.drawable.shape_btn_plan_see_his_type_selected);
        for (Button b : others) {
            b.setBackgroundResource(R.drawable.shape_btn_plan_see_his_type_unselected);
        }
        selected.setTextColor(getResources().getColor(R.color.fffd4f06));
        for (Button b : others) {
            b.setTextColor(getResources().getColor(R.color.ff999999));
        }
    }

    /**
     * The first call builds the adapter over recordList and attaches it. Every later call only
     * notifies it of changes, so scroll position and the click listener are kept.
     */
    private void setupRecyclerAdapter() {
        if (recordAdapter != null) {
            recordAdapter.notifyDataSetChanged();
            return;
        }
        recordAdapter = new PlanSeeHisAdapter(this, recordList);
        recordAdapter.setOnItemClickListener(new PlanSeeHisAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(PlanSeeHisListActivity.this, PlanSeeItemHisListActivity.class);
                // The position is read from recordList when the tap happens. The unionId, nickname
                // and avatar URL of that row, plus flag "1", are passed to
                // PlanSeeItemHisListActivity.
                intent.putExtra("unionId", recordList.get(position).getUnionId());
                /*微信昵称*/
                intent.putExtra("wechatName", recordList.get(position).getWechatName());
                /*微信头像地址*/
                intent.putExtra("wechatImgUrl", recordList.get(position).getWechatImgUrl());
                intent.putExtra("flag", "1");
                startActivity(intent);
            }
        });
        if (recyclerViewPlanSeeHis != null) {
            recyclerViewPlanSeeHis.setAdapter(recordAdapter);
        }
    }

    /**
     * The popup and its three buttons are inflated only on the first call and reused after that.
     * Each tap stores "all", "1" or "0" in selectedType, updates the highlight and closes the
     * popup.
     */
    public void showTypePopup() {
        if (typePopup == null) {
            View popupView = LayoutInflater.from(this).inflate(R.layout.popwindow_layout_plan_type, null);
            btnTypeAll = (Button) popupView.findViewById(R.id.btn_type_all);
            btnTypeNewCus = (Button) popupView.findViewById(R.id.btn_type_new_cus);
            btnTypeOldCus = (Button) popupView.findViewById(R.id.btn_type_old_cus);

            btnTypeAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedType = "all";
                    updateTypeSelection(btnTypeAll, btnTypeNewCus, btnTypeOldCus);
                    typePopup.dismiss();
                }
            });
            btnTypeNewCus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedType = "1";
                    updateTypeSelection(btnTypeNewCus, btnTypeAll, btnTypeOldCus);
                    typePopup.dismiss();
                }
            });
            btnTypeOldCus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedType = "0";
                    updateTypeSelection(btnTypeOldCus, btnTypeNewCus, btnTypeAll);
                    typePopup.dismiss();
                }
            });

            // Passing true makes the popup focusable. Together with outside-touchable and a
            // non-null transparent background, this lets a touch outside the popup or the back key
            // close it.
            typePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            typePopup.setOutsideTouchable(true);
            typePopup.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            typePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    typePopup.dismiss();
                }
            });
        }
        // Each time it opens, the "all" button is highlighted first. The popup is placed directly
        // under the title bar, rlBaseTitle.
        if (!typePopup.isShowing()) {
            updateTypeSelection(btnTypeAll, btnTypeNewCus, btnTypeOldCus);
            typePopup.showAsDropDown(rlBaseTitle, 0, 0);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleShown(true);
        setLeftVisible(true);
        setRightVisible(true);
        setTitleRightTextVisible(false);
        setRightIconVisible(true);
        // The title-bar visibility flags are set before super.onCreate, and the remaining title
        // settings come after setContentView. ButterKnife.bind must come after setContentView so
        // the bound views exist.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_see_history);
        setStatusBarColor(R.color.white);
        setTitleBarBackgroundRes(R.color.white);
        setTitleText("谁看了我");
        setTitleTextColor(getResources().getColor(R.color.ff333333));
        ButterKnife.bind(this);
        layoutLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setRightIconRes(R.drawable.filter_icon);
        ivTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTypePopup();
            }
        });
        // The filter icon gets its image and click listener but is then hidden, so the popup
        // cannot be opened from this screen while the icon stays gone.
        ivTitleRight.setVisibility(View.GONE);
        initRefreshAndList();
    }

    @Override
    public void onDestroy() {

        // Clears and drops the list. A response that arrives afterwards for a later page skips the
        // addAll because of the null check on recordList.
        if (recordList != null) {
            recordList.clear();
            recordList = null;
        }

        super.onDestroy();
    }
}
