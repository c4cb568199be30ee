/*
 * Shows one category of messages as a paged list, with pull-to-refresh, load-more, and an edit
 * mode for deleting or marking messages read. launch passes the menu item in the intent; initView
 * reads it back, configures the refresh layout and starts an automatic refresh. Each refresh or
 * load-more calls loadMessages with currentPage, and the response grows or replaces dataList.
 * refreshAdapter then creates or redraws the adapter. dataList is the same list object the adapter
 * displays, and each bean's isCheck flag is the selection state shared by the edit buttons, the
 * adapter callback and deleteSelected. Delete and mark-all-read first ask for confirmation through
 * showConfirmDialog.
 */
package com.sylarix.mshmobieapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.sylarix.mshmobieapp.adapter.MsgClaimAdapter;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.bean.MsgMenuBean;
import com.sylarix.mshmobieapp.bean.MsgResBean;
import com.sylarix.mshmobieapp.bean.ResponseBaseBean;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.view.CustomRefreshHeader;
import com.sylarix.mshmobieapp.view.MessageDialog;
import com.sylarix.msinsurance.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息中心 理赔助手列表界面
 */
public class MsgClaimListActivity extends BaseActivity {

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private LinearLayout llNoData;
    /**
     * Toggled by the title's right text. While true, load-more is disabled and the action bar
     * llAction is shown.
     */
    private boolean editMode;
    /**
     * Stays null until the first successful first-page response. The same instance is handed to
     * the adapter, so adds and removes made here show after notifyDataSetChanged.
     */
    private List<MsgResBean.ResponseBodyBean.DataBean.ProductInfosBean> dataList;
    private MsgClaimAdapter adapter;
    /**
     * currentPage is the next page to request, not the last one shown. With totalPages 3, a loaded
     * page 1 moves it to 2. totalPages is overwritten from every successful response.
     */
    private int currentPage = 1, totalPages = 1; //页码、总页数
    private LinearLayout llAction; //编辑相关布局
    private ImageView ivAllCheck;
    private TextView tvAllCheck;
    private ImageView ivDel;
    private TextView tvDel;
    private ImageView ivClear;
    private TextView tvClear;
    /**
     * Null when the activity is started without the "menu" extra. Then the title keeps its default
     * and no messageType is sent.
     */
    private MsgMenuBean.ResponseBodyBean.MenuItem menuItem;

    /**
     * The menu item travels as a Serializable under the key "menu", which initView reads back with
     * the same key.
     */
    public static void launch(Context context, MsgMenuBean.ResponseBodyBean.MenuItem menuItem) {
        Intent intent = new Intent(context, MsgClaimListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("menu", menuItem);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        //设置标题是否显示
        setTitleShown(true);
        //设置右侧搜索是否显示
        setSearchVisible(false);
        //设置左侧返回是否显示
        setLeftVisible(true);
        //设置右侧是否可见
        setRightVisible(true);
        //设置右侧文字状态是否可见
        setTitleRightTextVisible(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_claim_list);
        setStatusBarColor(R.color.white);
        setTitleBarBackgroundRes(R.color.white);
        setTitleText("理赔助手");
        setTitleTextColor(getResources().getColor(R.color.ff333333));
        ButterKnife.bind(this);
        // The right title text doubles as the edit toggle. It shows the action that the next tap
        // performs.
        tvTitleRight.setText("编辑");
        tvTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter is created only after a first page has filled dataList. A null
                // adapter therefore means nothing is loaded yet, and the loop below is never
                // reached with a null list.
                if (adapter == null) {
                    return;
                }
                editMode = !editMode;
                tvTitleRight.setText(editMode ? "完成" : "编辑");
                smartRefreshLayout.setEnableLoadMore(!editMode);
                llAction.setVisibility(editMode ? View.VISIBLE : View.GONE);
                // Every checkbox is cleared on both entering and leaving edit mode, so a selection
                // never carries over between edit sessions.
                for (MsgResBean.ResponseBodyBean.DataBean.ProductInfosBean data : dataList) {
                    data.isCheck = false;
                }
                adapter.setSelectMode(editMode);
            }
        });
        layoutLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        initView();
    }

    private void initView() {
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recycler_view);
        llNoData = findViewById(R.id.ll_no_data);
        llAction = findViewById(R.id.ll_action);
        // May be null; every later use of menuItem checks for that.
        menuItem = (MsgMenuBean.ResponseBodyBean.MenuItem) getIntent().getSerializableExtra("menu");
        if (menuItem != null) {
            setTitleText(menuItem.menuTitle);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        //设置 Header 为 自定义风格
        CustomRefreshHeader header = new CustomRefreshHeader(this);
        header.setHeaderColor(R.color.fff7f7f7);
        smartRefreshLayout.setRefreshHeader(header);
        //刷新
        smartRefreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts at page 1. loadMessages then clears dataList on
                // success instead of appending to it.
                currentPage = 1;
                llNoData.setVisibility(View.GONE);
                loadMessages();
            }
        });
        ClassicsFooter footer = new ClassicsFooter(this);
        // A finish duration of 0 lets the footer close as soon as a load ends, with no pause.
        footer.setFinishDuration(0);
        smartRefreshLayout.setRefreshFooter(footer);
        smartRefreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMessages();
            }
        });
        // autoRefresh with a 20 ms delay fires the refresh listener above, so the first page loads
        // when the screen opens.
        smartRefreshLayout.autoRefresh(20);

        ivAllCheck = findViewById(R.id.iv_all_check);
        tvAllCheck = findViewById(R.id.tv_all_check);
        ivDel = findViewById(R.id.iv_del);
        tvDel = findViewById(R.id.tv_del);
        ivClear = findViewById(R.id.iv_clear);
        tvClear = findViewById(R.id.tv_clear);
        // The icon and the text of each action share a handler. Delete passes type 0 to
        // showConfirmDialog and mark-read passes type 1.
        ivAllCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleSelectAll();
            }
        });
        tvAllCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleSelectAll();
            }
        });
        ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showConfirmDialog("是否删除？", 0);
            }
        });
        tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showConfirmDialog("是否删除？", 0);
            }
        });
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showConfirmDialog("是否标记已读？", 1);
            }
        });
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showConfirmDialog("是否标记已读？", 1);
            }
        });
    }

    /**
     * 加载消息
     */
    private void loadMessages() {
        // Builds the list request. Paging goes as a nested map under the key "pageingInfo" with a
        // fixed page size of 10, both values as strings. Agent and org codes come from preferences
        // and default to an empty string.
        Map<String, Object> paramMap = new HashMap<>();
        Map<String, String> pageMap = new HashMap<>();
        pageMap.put("page", currentPage + "");
        pageMap.put("pageSize", "10");
        paramMap.put("pageingInfo", pageMap);
        paramMap.put("agentCode", PrefUtils.getString2(this, "user_agent_code", ""));
        paramMap.put("manageCom", PrefUtils.getString2(this, "user_org_code", ""));
        if (menuItem != null) {
            paramMap.put("messageType", menuItem.menuCode);
        }

        HttpManager.getInstance().post(
                ApiUrls.MSG_LIST_URL, paramMap,
                null, new ResponseCallback<MsgResBean>() {
                    @Override
                    public void onSuccess(MsgResBean response) {
                        // The indicator to stop depends on the page requested: page 1 came from a
                        // refresh, any later page from load-more.
                        dismissLoadingDialog();
                        if (currentPage == 1) {
                            if (smartRefreshLayout != null && smartRefreshLayout.isRefreshing()) {
                                smartRefreshLayout.finishRefresh();
                            }
                        } else {
                            if (smartRefreshLayout != null && smartRefreshLayout.isLoading()) {
                                smartRefreshLayout.finishLoadMore();
                            }
                        }
                        if (response != null && response.getResponseBody() != null) {
                            MsgResBean.ResponseBodyBean responseBody = response.getResponseBody();
                            if (responseBody != null && responseBody.getStatus() != null) {
                                // Only status "01" changes the list. "02" and "03" show the server
                                // message when there is one, and any other code leaves everything
                                // as it was.
                                if ("01".equals(responseBody.getStatus().getStatusCode())) {
                                    if (responseBody.getData() != null) {
                                        totalPages = responseBody.getData().getPagingInfo().getPages();
                                        // On page 1 the list is created or emptied, so a refresh
                                        // replaces the rows instead of adding duplicates.
                                        if (currentPage == 1) {
                                            //当前第一页的话，先清空list
                                            if (dataList == null) {
                                                dataList = new ArrayList<>();
                                            } else {
                                                dataList.clear();
                                            }
                                        }
                                        if (responseBody.getData().getMessageInfos() != null && responseBody.getData().getMessageInfos().size() > 0) {
                                            if (llNoData != null) {
                                                llNoData.setVisibility(View.GONE);
                                            }
                                            if (smartRefreshLayout != null) {
                                                smartRefreshLayout.setEnableLoadMore(true);
                                            }
                                            if (dataList != null) {
                                                dataList.addAll(responseBody.getData().getMessageInfos());
                                            }
                                            refreshAdapter();
                                            //判断页数是否满足，
                                            if (currentPage < totalPages) {
                                                currentPage++;
                                                if (smartRefreshLayout != null) {
                                                    smartRefreshLayout.setNoMoreData(false);
                                                }
                                            } else {
                                                if (smartRefreshLayout != null) {
                                                    smartRefreshLayout.setNoMoreData(true);
                                                }
                                            }
                                        } else {
                                            // An empty page after the first changes nothing; only
                                            // an empty first page clears the view and shows the
                                            // no-data layout.
                                            if (currentPage == 1) {
                                                //第一页未返回数据，则显示无数据视图
                                                refreshAdapter();
                                                if (smartRefreshLayout != null) {
                                                    smartRefreshLayout.setEnableLoadMore(false);
                                                }
                                                if (llNoData != null) {
                                                    llNoData.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        }
                                    }
                                } else if ("02".equals(responseBody.getStatus().getStatusCode())) {
                                    if (responseBody.getStatus().getStatusMessage() != null) {
                                        ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), 0);
                                    }
                                } else if ("03".equals(responseBody.getStatus().getStatusCode())) {
                                    if (responseBody.getStatus().getStatusMessage() != null) {
                                        ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), 0);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(String errMsg) {
                        dismissLoadingDialog();
                        ToastUtils.showWarnToast(errMsg, 0);
                        // A failed first page also disables load-more. A failed later page leaves
                        // currentPage unchanged, so the next load-more asks for the same page
                        // again.
                        if (currentPage == 1) {
                            if (smartRefreshLayout != null) {
                                smartRefreshLayout.finishRefresh();
                                smartRefreshLayout.setEnableLoadMore(false);
                            }
                        } else {
                            if (smartRefreshLayout != null) {
                                smartRefreshLayout.finishLoadMore();
                            }
                        }
                    }
                }, ApiUrls.MSG_LIST_URL
        );

    }

    /**
     * 标记某一条已读
     */
    private void markItemRead(MsgResBean.ResponseBodyBean.DataBean.ProductInfosBean dataBean) {
        // Sent when a row is tapped. It identifies the message by its type and code and carries
        // fixed paging values of page 1, size 10.
        Map<String, Object> paramMap = new HashMap<>();
        Map<String, String> pageMap = new HashMap<>();
        pageMap.put("page", "1");
        pageMap.put("pageSize", "10");
        paramMap.put("pageingInfo", pageMap);
        paramMap.put("agentCode", PrefUtils.getString2(this, "user_agent_code", ""));
        paramMap.put("messageType", dataBean.messageType);
        paramMap.put("messageCode", dataBean.messageCode);
        HttpManager.getInstance().post(
                ApiUrls.MSG_READ_URL, paramMap,
                null, new ResponseCallback<ResponseBaseBean>() {
                    @Override
                    public void onSuccess(ResponseBaseBean response) {
                        dismissLoadingDialog();
                        if (response != null && response.getResponseBody() != null) {
                            ResponseBaseBean.ResponseBodyBean responseBody = response.getResponseBody();
                            if (responseBody != null && responseBody.getStatus() != null) {
                                // On success only the local bean's readingState is set to "01" and
                                // the list is redrawn; nothing is fetched again.
                                if ("01".equals(responseBody.getStatus().getStatusCode())) {
                                    //操作成功
                                    dataBean.readingState = "01";
                                    adapter.notifyDataSetChanged();
                                } else if ("02".equals(responseBody.getStatus().getStatusCode())) {
                                    if (responseBody.getStatus().getStatusMessage() != null) {
                                        ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), 0);
                                    }
                                } else if ("03".equals(responseBody.getStatus().getStatusCode())) {
                                    if (responseBody.getStatus().getStatusMessage() != null) {
                                        ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), 0);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(String errMsg) {
                        dismissLoadingDialog();
                        ToastUtils.showWarnToast(errMsg, 0);
                    }
                }, ApiUrls.MSG_READ_URL
        );
    }

    /**
     * 标记所有消息为已读
     */
    private void markAllMsgRead() {
        // Marks read every message of the menu's type for this agent. It sends the current paging
        // values along with the request.
        Map<String, Object> paramMap = new HashMap<>();
        Map<String, String> pageMap = new HashMap<>();
        pageMap.put("page", currentPage + "");
        pageMap.put("pageSize", "10");
        paramMap.put("pageingInfo", pageMap);
        paramMap.put("agentCode", PrefUtils.getString2(this, "user_agent_code", ""));
        paramMap.put("manageCom", PrefUtils.getString2(this, "user_org_code", ""));
        // The same messageType as loadMessages: the menu item's menuCode.
        if (menuItem != null) {
            paramMap.put("messageType", menuItem.menuCode);
        }
        HttpManager.getInstance().post(
                ApiUrls.MSG_READ_ALL_URL, paramMap,
                null, new ResponseCallback<ResponseBaseBean>() {
                    @Override
                    public void onSuccess(ResponseBaseBean response) {
                        dismissLoadingDialog();
                        if (response != null && response.getResponseBody() != null) {
                            ResponseBaseBean.ResponseBodyBean responseBody = response.getResponseBody();
                            if (responseBody != null && responseBody.getStatus() != null) {
                                // On success the whole list is reloaded from page 1 through the
                                // refresh listener, so every row shows its new state.
                                if ("01".equals(responseBody.getStatus().getStatusCode())) {
                                    //操作成功
                                    smartRefreshLayout.autoRefresh(20);
                                } else if ("02".equals(responseBody.getStatus().getStatusCode())) {
                                    if (responseBody.getStatus().getStatusMessage() != null) {
                                        ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), 0);
                                    }
                                } else if ("03".equals(responseBody.getStatus().getStatusCode())) {
                                    if (responseBody.getStatus().getStatusMessage() != null) {
                                        ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), 0);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(String errMsg) {
                        dismissLoadingDialog();
                        ToastUtils.showWarnToast(errMsg, 0);
                    }
                }, ApiUrls.MSG_READ_ALL_URL
        );
    }

    /**
     * 删除消息
     */
    private void deleteMessages(List<String> messageCodes) {
        // Sends the codes collected by deleteSelected with a loading indicator. The rows are
        // already gone from dataList before this runs, so a success needs no further UI change. A
        // failure only shows a toast.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("agentCode", PrefUtils.getString2(this, "user_agent_code", ""));
        paramMap.put("messages", messageCodes);
        showDefaultLoading();
        HttpManager.getInstance().post(
                ApiUrls.MSG_DELETE_URL, paramMap,
                null, new ResponseCallback<ResponseBaseBean>() {
                    @Override
                    public void onSuccess(ResponseBaseBean response) {
                        dismissLoadingDialog();
                        if (response != null && response.getResponseBody() != null) {
                            ResponseBaseBean.ResponseBodyBean responseBody = response.getResponseBody();
                            if (responseBody != null && responseBody.getStatus() != null) {
                                if ("01".equals(responseBody.getStatus().getStatusCode())) {
                                    //操作成功
                                } else if ("02".equals(responseBody.getStatus().getStatusCode())) {
                                    if (responseBody.getStatus().getStatusMessage() != null) {
                                        ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), 0);
                                    }
                                } else if ("03".equals(responseBody.getStatus().getStatusCode())) {
                                    if (responseBody.getStatus().getStatusMessage() != null) {
                                        ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), 0);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(String errMsg) {
                        dismissLoadingDialog();
                        ToastUtils.showWarnToast(errMsg, 0);
                    }
                }, ApiUrls.MSG_DELETE_URL
        );
    }

    /**
     * The first call creates the adapter over dataList and attaches it to the RecyclerView; later
     * calls only redraw. The item listener is set on every call, replacing the previous one.
     */
    private void refreshAdapter() {
        if (adapter == null) {
            adapter = new MsgClaimAdapter(this, dataList);
            if (recyclerView != null) {
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        } else {
            adapter.notifyDataSetChanged();
        }
        adapter.setOnItemActionListener(new MsgClaimAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes dataList directly, which works because the adapter shows that
                // same list.
                markItemRead(dataList.get(position));
            }

            @Override
            public void onSelectChanged(boolean isSelected) {
                // Checks whether every item now has the state just chosen. For example, with three
                // items where two are checked, checking the third makes all three true. allChecked
                // is then set to true, and toggleSelectAll checks all items, shows the checked
                // icon and leaves allChecked false, so the next select-all tap clears them.
                boolean shouldSelectAll = true;
                for (MsgResBean.ResponseBodyBean.DataBean.ProductInfosBean dataBean : dataList) {
                    if (dataBean.isCheck != isSelected) {
                        shouldSelectAll = false;
                    }
                }
                if (shouldSelectAll) {
                    allChecked = isSelected;
                    toggleSelectAll();
                }
            }
        });
    }

    /**
     * Besides toggleSelectAll, the adapter's onSelectChanged callback writes this flag just before
     * calling toggleSelectAll, so the icon follows manual selection.
     */
    private boolean allChecked = true;

    /**
     * allChecked holds what the next call will do: true checks every item, false clears them all,
     * and each call flips it. It starts true, so the first tap checks all.
     */
    private void toggleSelectAll() {
        if (allChecked) {
            for (MsgResBean.ResponseBodyBean.DataBean.ProductInfosBean dataBean : dataList) {
                dataBean.isCheck = true;
            }
            ivAllCheck.setImageResource(R.drawable.radio_checked);
            allChecked = false;
        } else {
            for (MsgResBean.ResponseBodyBean.DataBean.ProductInfosBean dataBean : dataList) {
                dataBean.isCheck = false;
            }
            ivAllCheck.setImageResource(R.drawable.radio_normal);
            allChecked = true;
        }
        // The adapter reads each bean's isCheck when it redraws, so one notify shows the new state
        // for every row.
        adapter.notifyDataSetChanged();
    }

    /**
     * Removes checked rows locally, then asks the server to delete them by code. If nothing is
     * checked, an empty code list is still sent.
     */
    private void deleteSelected() {
        List<String> messageCodes = new ArrayList<>();
        List<MsgResBean.ResponseBodyBean.DataBean.ProductInfosBean> tempList = new ArrayList<>();
        // Iterating a copy lets dataList.remove run inside the loop without a
        // ConcurrentModificationException on the list being iterated.
        tempList.addAll(dataList);
        for (MsgResBean.ResponseBodyBean.DataBean.ProductInfosBean dataBean : tempList) {
            if (dataBean.isCheck) {
                dataList.remove(dataBean);
                messageCodes.add(dataBean.messageCode);
            }
        }
        adapter.notifyDataSetChanged();
        deleteMessages(messageCodes);
    }

    private void confirmMarkAllRead() {
        markAllMsgRead();
    }

    /**
     * type 0 confirms deletion of the checked rows; any other value marks all messages read. The
     * dialog shows msg, and the action runs only when the user confirms.
     */
    private void showConfirmDialog(String msg, int type) {
        MessageDialog messageDialog = new MessageDialog(this, msg);
        messageDialog.setConfirmListener(new MessageDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                if (type == 0) {
                    deleteSelected();
                } else {
                    confirmMarkAllRead();
                }
            }
        });
        messageDialog.show();
    }

}
