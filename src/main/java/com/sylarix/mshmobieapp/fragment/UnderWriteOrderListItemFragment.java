/*
 * Shows one tab of a paged order list loaded from the server, with a filter popup, a date picker
 * and batch deletion of selected orders. The refresh and load-more listeners call loadOrderList,
 * which posts the current page number and the filter fields. Its success callback fills orderList,
 * and refreshAdapter then hands that list to OrderListAdapter. The filter fields (keyword,
 * orderState, the date strings, orderTypes) are read only when a request is built, so a change
 * takes effect on the next refresh. The fragment must be created through newInstance, because
 * onCreate reads the "args_page" argument.
 */
package com.sylarix.mshmobieapp.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.sylarix.mshmobieapp.activity.UnderWritingOrderListActivity;
import com.sylarix.mshmobieapp.adapter.OrderListAdapter;
import com.sylarix.mshmobieapp.base.BaseFragment;
import com.sylarix.mshmobieapp.bean.PreOrderListResponseBean;
import com.sylarix.mshmobieapp.bean.ResponseBaseBean;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.utils.WaterMarkHelper;
import com.sylarix.mshmobieapp.view.CustomDialog;
import com.sylarix.mshmobieapp.view.CustomRefreshHeader;
import com.sylarix.mshmobieapp.view.DividerItemDecoration;
import com.sylarix.mshmobieapp.view.WaterMarkView;
import com.sylarix.msinsurance.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each instance serves one tab, chosen by pageType. initViews also stores a Handler in the host
 * UnderWritingOrderListActivity, so the activity can ask this tab to scroll to the top and reload.
 */
public class UnderWriteOrderListItemFragment extends BaseFragment {
    /**
     * Static, so one value is shared by every instance of this fragment. It is reset to false in
     * initViews, whenever delete mode is toggled, and after a successful delete.
     */
    public static boolean allSelected = false;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    Unbinder unbinder;

    /**
     * Read from the "args_page" argument. Values 0, 1 and 2 and any other value choose the initial
     * orderState and which activity handler field receives this tab's Handler. Only pageType 3
     * shows the state filter row and lets it override orderState.
     */
    private int pageType;
    private EditText etSearch;
    private TextView tvOrderStartDate;//订单起期
    private TextView tvOrderEndDate;//订单止期

    private TextView tvStateSummit;//状态已提交待处理
    private TextView tvStateHandle;//状态已处理
    private TextView tvStateFinished;//状态已完成
    private TextView tvStateCancel;//状态已取消
    /**
     * One-based page number. A refresh resets it to 1, a load-more increments it first, and a
     * failed load-more decrements it again so the same page is requested next time.
     */
    private int pageIndex = 1;

    private TextView tvTypeGe;
    private TextView tvTypeKa;

    /**
     * True while the selection checkboxes and the bottom delete bar are shown. The delete button's
     * click handler toggles it, and a successful delete clears it.
     */
    private boolean inDeleteMode = false;
    /**
     * Starts at 10 and is replaced by the page count from each successful response that carries
     * data. It only decides whether load-more is still offered.
     */
    private int totalPages = 10;
    @BindView(R.id.iv_bottom_order_select)
    ImageView ivBottomOrderSelect;


    /**
     * Sent as "orderState" in every list request. initViews sets it to "1", "4" or "5" from
     * pageType; for pageType 3, confirming the filter copies selectedState into it.
     */
    private String orderState = "";
    /**
     * Changed only when the filter is confirmed (taken from etSearch) or reset, not while the user
     * types.
     */
    private String keyword = "";
    /**
     * Holds "1" to "4" from the four state tabs. For pageType 3 it becomes "" when the popup is
     * first built or reset, so confirming without picking a tab sends an empty orderState.
     */
    private String selectedState = "";

    @BindView(R.id.layout_filter)
    LinearLayout layoutFilter;

    @BindView(R.id.recyclerView_order_manager)
    RecyclerView recyclerViewOrderManager;

    @BindView(R.id.ll_order_manager_no_data)
    LinearLayout llOrderManagerNoData;// 无数据

    @BindView(R.id.tv_order_delete)
    TextView tvOrderDelete;

    @BindView(R.id.rl_bottom_order_select)
    RelativeLayout rlBottomOrderSelect;

    /**
     * Built lazily on the first showFilterPopup call and reused afterwards, so the filter views
     * keep their contents between openings.
     */
    private PopupWindow filterPopup;

    private OrderListAdapter adapter;

    /**
     * The same list object is passed to the adapter when it is first created. A page-1 success
     * clears it and later pages append to it, so no new list is built while the fragment lives.
     */
    private List<PreOrderListResponseBean.ResponseBodyBean.DataBean.ListBean> orderList;

    /**
     * Date strings of the form year-month-day sent with each request. The picker callback sets
     * them as soon as a date is chosen, so any later refresh sends them, even one that does not
     * come from the confirm button.
     */
    private String startCreateDate = "";
    private String endCreateDate = "";
    /**
     * Calendars of the picked dates. They bound the other picker's range and drive the confirm
     * check that both dates or neither are set.
     */
    private Calendar startDate;
    private Calendar endDate;
    /**
     * Null at first, then one of "", "0", "1" or "0,1" as the two type tabs are toggled. It is
     * sent only when non-empty.
     */
    private String orderTypes;
    private boolean refreshOnResult = false;

    /**
     * Single ButterKnife handler for the filter bar, the delete-mode toggle, the delete
     * confirmation and the select-all row.
     */
    @OnClick({R.id.layout_filter, R.id.tv_order_delete, R.id.tv_btn_order_list_delete, R.id.layout_all_order_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_filter:
                showFilterPopup();
                break;
            case R.id.tv_order_delete:

                // Flips between normal and delete mode and swaps the button label and bottom bar
                // visibility to match.
                if (inDeleteMode) {
                    inDeleteMode =false;
                    tvOrderDelete.setText("批量删除");
                    rlBottomOrderSelect.setVisibility(View.GONE);
                }else {
                    inDeleteMode = true;
                    tvOrderDelete.setText("取消");
                    rlBottomOrderSelect.setVisibility(View.VISIBLE);
                }
                // Each toggle in either direction clears the current selection and the select-all
                // icon, so a selection never carries over into the next delete session.
                allSelected = false;
                ivBottomOrderSelect.setImageResource(R.drawable.contact_icon_unselected);
                adapter.getSelectedOrders().clear();
                adapter.setSelectMode(inDeleteMode);
                adapter.notifyDataSetChanged();

                break;
            case R.id.tv_btn_order_list_delete:
                // The confirmation dialog opens only when at least one order is selected;
                // otherwise a warning toast is shown and nothing is sent.
                if (adapter.getSelectedOrders().size() > 0){
                    CustomDialog.CustomDialogBuilder customBuilder = new CustomDialog.CustomDialogBuilder(getActivity());
                    customBuilder.setTitle("温馨提示");
                    customBuilder.setMessage("删除后订单将无法恢复，确定删除吗?");
                    customBuilder.setCancelable(true);
                    customBuilder.setCanceledOnTouchOutside(false);
                    customBuilder.setShowTwoButtons(true);
                    customBuilder.setNegativeButton("取消", new View.OnClickListener() {
                        public void onClick(View view) {
                        }
                    });
                    customBuilder.setPositiveButton("确定", new View.OnClickListener() {
                        public void onClick(View view) {
                            // The server call starts only after the user confirms; the negative
                            // button just closes the dialog.
                            deleteSelectedOrders();
                        }
                    });
                    customBuilder.create().show();
                }else {
                    ToastUtils.showWarnToast("请选择需要删除的订单!", 0);
                }

                break;
            case R.id.layout_all_order_select:

                // The selection is cleared before the all-selected branch adds every order, so
                // entries are never doubled. Example: with 2 of 5 orders picked, select-all leaves
                // exactly 5 selected, not 7.
                adapter.getSelectedOrders().clear();
                if (allSelected) {
                    allSelected = false;
                    ivBottomOrderSelect.setImageResource(R.drawable.contact_icon_unselected);
                }else {
                    allSelected =true;
                    adapter.getSelectedOrders().addAll(adapter.getOrderList());
                    ivBottomOrderSelect.setImageResource(R.drawable.contact_icon_selected);
                }
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * 服务器端删除订单
     */
    private void deleteSelectedOrders() {
        // Collects the orderId of each selected bean into a list sent under "orderIds". The
        // progress dialog is dismissed in both callbacks.
        showProgressDialog("删除中...", null);
        Map<String, Object> params = new HashMap<>();
        List<String> orderIds = new ArrayList<>();
        for (PreOrderListResponseBean.ResponseBodyBean.DataBean.ListBean listBean : adapter.getSelectedOrders()) {
            orderIds.add(listBean.getOrderId());
        }
        params.put("orderIds", orderIds);
        String url = ApiUrls.DELETE_ORDERS_URL;
        HttpManager.getInstance().post(url, params, null, new ResponseCallback<ResponseBaseBean>() {
            @Override
            public void onFailure(String msg) {
                dismissProgressDialogIfAttached();

                LogUtils.log("onFailure");
                ToastUtils.showWarnToast(msg, 0);
            }

            @Override
            public void onSuccess(ResponseBaseBean responseBaseBean) {
                dismissProgressDialogIfAttached();
                LogUtils.log("onSuccess");
                // Stops before touching any view when the activity is gone. The progress dialog
                // has already been dismissed at this point.
                if (getActivity() == null || getActivity().isDestroyed()) {
                    return;
                }
                if (responseBaseBean != null && responseBaseBean.getResponseBody() != null) {
                    ResponseBaseBean.ResponseBodyBean responseBody = responseBaseBean.getResponseBody();
                    if (null != responseBody.getStatus()) {
                        // Only statusCode "01" changes the list. "02" and "03" show the server's
                        // message when it has one, and any other code is ignored silently.
                        if ("01".equals(responseBody.getStatus().getStatusCode())) {

                            // Removes the selected beans from the adapter's list by equality, then
                            // leaves delete mode and clears the selection, so the removed rows are
                            // no longer referenced.
                            adapter.getOrderList().removeAll(adapter.getSelectedOrders());

                            allSelected = false;
                            inDeleteMode = false;
                            tvOrderDelete.setText("批量删除");
                            rlBottomOrderSelect.setVisibility(View.GONE);
                            adapter.setSelectMode(inDeleteMode);
                            adapter.getSelectedOrders().clear();
                            // Hands the same, now shorter, list back to the adapter so it redraws
                            // without the deleted rows.
                            adapter.setOrderList(adapter.getOrderList());
                        } else if ("02".equals(responseBody.getStatus().getStatusCode())) {
                            if (null != responseBody.getStatus().getStatusMessage()) {
                                ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), 0);
                            }
                        } else if ("03".equals(responseBody.getStatus().getStatusCode())) {
                            if (null != responseBody.getStatus().getStatusMessage()) {
                                ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), 0);
                            }
                        }
                    }
                }

            }
        }, url);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Needs both RESULT_OK and refreshOnResult. It jumps to the first row and triggers a
        // refresh after a 50 ms delay, which reloads page 1 through the refresh listener.
        if (resultCode == Activity.RESULT_OK && refreshOnResult) {
            ((LinearLayoutManager) recyclerViewOrderManager.getLayoutManager()).scrollToPositionWithOffset(0, 0); // 滚动到首部
            mRefreshLayout.autoRefresh(50);
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is assumed non-null, so the fragment must come from newInstance or be
        // given an "args_page" int some other way.
        pageType = getArguments().getInt("args_page");

    }

    private View rootView;
    /**
     * Caches the inflated view across onCreateView calls while the weak reference still holds it.
     * Binding and initViews then run only once, and the list, filters and adapter keep their
     * state.
     */
    protected WeakReference<View> rootViewRef;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootViewRef == null || rootViewRef.get() == null) {
            // The view is inflated without a parent; the fragment manager attaches it to the
            // container after onCreateView returns.
            rootView = inflater.inflate(R.layout.fragment_under_write_order_list_item, null);
            rootViewRef = new WeakReference<View>(rootView);
            unbinder = ButterKnife.bind(this, rootView);
            initViews();
        } else {
            // A reused view may still be attached to its old parent. Android throws if a view with
            // a parent is added again, so it is detached first.
            ViewGroup p = (ViewGroup) rootViewRef.get().getParent();
            if (p != null) {
                p.removeView(rootViewRef.get());
            }
        }

        return rootViewRef.get();
    }

    @Override
    public void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }

        // Asks HttpManager to cancel requests keyed by ApiUrls.UNDER_WRITE_ORDER_URL before
        // teardown. The list is then cleared and dropped.
        HttpManager.getInstance().cancelRequest(ApiUrls.UNDER_WRITE_ORDER_URL);

        if (orderList != null) {
            orderList.clear();
            orderList = null;
        }

        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Every resume scrolls to the first row and triggers a refresh 20 ms later. The list
        // therefore reloads from page 1 each time the tab comes back to the foreground.
        super.onResume();
        ((LinearLayoutManager) recyclerViewOrderManager.getLayoutManager()).scrollToPositionWithOffset(0, 0); // 滚动到首部
        mRefreshLayout.autoRefresh(20);
    }

    /**
     * One-time setup, run from onCreateView on the first inflation only. It maps pageType to
     * orderState, configures the list and refresh layout, and registers this tab's Handler with
     * the activity.
     */
    private void initViews() {
        inDeleteMode = false;
        allSelected = false;
        rlBottomOrderSelect.setVisibility(View.GONE);
        // Example: pageType 0 gives "1", pageType 1 gives "4", and pageType 2 or 3 gives "5". For
        // pageType 3, orderState can later be replaced by selectedState from the filter.
        if (pageType == 0) {
            orderState = "1";
        } else if (pageType == 1) {
            orderState = "4";
        } else {
            orderState = "5";
        }
        selectedState = "1";
        // The delete button starts hidden, and every successful list load hides it again.
        tvOrderDelete.setVisibility(View.GONE);
        llOrderManagerNoData.setVisibility(View.GONE);
        orderList = new ArrayList<>();

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewOrderManager.setLayoutManager(manager);
        recyclerViewOrderManager.addItemDecoration(new DividerItemDecoration(getActivity(),
                1, 30, getResources().getColor(R.color.ffe7e7e7)));

        // Load-more stays off until a page with at least one order arrives, so an empty list
        // cannot be pulled up to request page 2.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setRefreshHeader(new CustomRefreshHeader(getActivity()));
        mRefreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshlayout) {
                // A pull-to-refresh always restarts at page 1 and hides the empty view until the
                // response decides whether to show it again.
                pageIndex = 1;
                if (llOrderManagerNoData != null) {
                    llOrderManagerNoData.setVisibility(View.GONE);
                }
                loadOrderList();
            }
        });
        ClassicsFooter footer = new ClassicsFooter(getActivity());
        // With a zero finish duration, the footer disappears as soon as a load-more completes.
        footer.setFinishDuration(0);
        mRefreshLayout.setRefreshFooter(footer);
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                // The page number is advanced before the request; the failure callback undoes
                // this.
                pageIndex++;
                loadOrderList();
            }
        });
        // Starts the first load 20 ms after setup. onResume also triggers a refresh, so the first
        // display can request page 1 twice.
        mRefreshLayout.autoRefresh(20);

        // The no-argument Handler binds to the looper of the thread running initViews (here, from
        // onCreateView), so messages run there. Only what == 0 is handled: it scrolls to the top
        // unless mRefreshLayout.isRefreshing() is true, then makes the same call as on resume.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {
                    case 0:
                        if (!mRefreshLayout.isRefreshing()) {
                            if (recyclerViewOrderManager != null) {
                                ((LinearLayoutManager) recyclerViewOrderManager.getLayoutManager()).scrollToPositionWithOffset(0, 0); // 滚动到首部
                            }
                        }
                        mRefreshLayout.autoRefresh(20);
                        break;
                    default:
                        break;
                }
            }
        };
        // pageType 3 and any value outside 0 to 2 store the Handler in expiredHandler. The cast
        // assumes the host activity is an UnderWritingOrderListActivity.
        if (pageType == 0) {
            ((UnderWritingOrderListActivity) getActivity()).pendingHandler = handler;
        } else if (pageType == 1) {
            ((UnderWritingOrderListActivity) getActivity()).completedHandler = handler;
        } else if (pageType == 2) {
            ((UnderWritingOrderListActivity) getActivity()).invalidHandler = handler;
        } else {
            ((UnderWritingOrderListActivity) getActivity()).expiredHandler = handler;
        }
    }

    /*
     * 初始化或加载更多订单列表
     */
    private void loadOrderList() {

        // The body has two maps: pagingInfo with page and a fixed pageSize of "10", both as
        // strings, and orderInfo with the current filters.
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> pagingInfo = new HashMap<>();
        pagingInfo.put("page", String.valueOf(pageIndex));
        pagingInfo.put("pageSize", "10");
        params.put("pagingInfo", pagingInfo);

        Map<String, Object> orderInfo = new HashMap<>();
        orderInfo.put("keyword", keyword);
        orderInfo.put("orderId", "");
        orderInfo.put("orderState", orderState);
        // The agent code is read from preferences on every request and falls back to "" if nothing
        // is stored.
        orderInfo.put("agentCode", PrefUtils.getString2(getActivity(), "user_agent_code", ""));
        orderInfo.put("startCreateDate", startCreateDate);
        orderInfo.put("endCreateDate", endCreateDate);
        // Sent only when non-empty, and as an array. Example: "0,1" becomes ["0","1"], and "1"
        // becomes ["1"].
        if (!TextUtils.isEmpty(orderTypes)) {
            orderInfo.put("orderTypes", orderTypes.split(","));
        }
        params.put("orderInfo", orderInfo);
        String url = ApiUrls.PRE_ORDER_LIST_URL;
        HttpManager.getInstance().post(url, params, null, new ResponseCallback<PreOrderListResponseBean>() {
            @Override
            public void onFailure(String msg) {
                LogUtils.log("onFailure");
                if (getActivity() != null && !getActivity().isDestroyed()) {
                    ToastUtils.showWarnToast(msg, 0);
                }
                // On page 1 only the refresh animation stops. On later pages the increment is
                // undone: if page 3 fails, pageIndex returns to 2, so the next load-more asks for
                // page 3 again.
                if (pageIndex == 1) {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishRefresh();
                    }
                } else {
                    pageIndex--;
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishLoadMore();
                    }
                }

            }

            @Override
            public void onSuccess(PreOrderListResponseBean preOrderListResponseBean) {
                LogUtils.log("onSuccess");
                if (tvOrderDelete != null) {
                    tvOrderDelete.setVisibility(View.GONE);
                }

                // The refresh or load-more animation is finished before the body is parsed, so it
                // stops even when the response is empty or has an unknown status.
                if (pageIndex == 1) {
                    if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.finishRefresh();
                    }
                } else {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishLoadMore();
                    }
                }
                if (preOrderListResponseBean != null && preOrderListResponseBean.getResponseBody() != null) {
                    PreOrderListResponseBean.ResponseBodyBean responseBody = preOrderListResponseBean.getResponseBody();

                    if (responseBody != null && responseBody.getStatus() != null) {
                        if ("01".equals(responseBody.getStatus().getStatusCode())) {

                            if (responseBody.getData() != null) {
                                // The page count from this response decides below whether more
                                // pages can be loaded.
                                totalPages = responseBody.getData().getPagingInfo().getPages();

                                // A page-1 result replaces the list instead of appending to it, so
                                // a refresh never keeps stale rows from the previous load.
                                if (pageIndex == 1) {
                                    if (orderList == null) {
                                        orderList = new ArrayList<>();
                                    } else {
                                        orderList.clear();
                                    }
                                }

                                if (responseBody.getData().getList() != null && responseBody.getData().getList().size() > 0) {
                                    if (llOrderManagerNoData != null) {
                                        llOrderManagerNoData.setVisibility(View.GONE);
                                    }
                                    if (mRefreshLayout != null) {
                                        mRefreshLayout.setEnableLoadMore(true);
                                    }
                                    // Example: with totalPages 3, pages 1 and 2 leave load-more
                                    // open, and page 3 marks that there is no more data.
                                    if (pageIndex < totalPages) {
                                        if (mRefreshLayout != null) {
                                            mRefreshLayout.setNoMoreData(false);
                                        }
                                    } else {
                                        if (mRefreshLayout != null) {
                                            mRefreshLayout.setNoMoreData(true);
                                        }
                                    }
                                    if (orderList != null) {
                                        orderList.addAll(responseBody.getData().getList());
                                    }
                                    refreshAdapter();
                                } else {
                                    // An empty page 1 clears the display, turns load-more off and
                                    // shows the no-data view. An empty later page leaves the list
                                    // and load-more state as they were.
                                    if (pageIndex == 1) {
                                        refreshAdapter();
                                        if (mRefreshLayout != null) {
                                            mRefreshLayout.setEnableLoadMore(false);
                                        }
                                        if (llOrderManagerNoData != null) {
                                            llOrderManagerNoData.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }
                        } else if ("02".equals(responseBody.getStatus().getStatusCode())) {
                            // For "02" and "03" the server message is shown only while the
                            // activity is alive and the message is non-null.
                            if (getActivity() != null && !getActivity().isDestroyed() && responseBody.getStatus().getStatusMessage() != null) {
                                ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), 0);
                            }
                        } else if ("03".equals(responseBody.getStatus().getStatusCode())) {
                            if (getActivity() != null && !getActivity().isDestroyed() && responseBody.getStatus().getStatusMessage() != null) {
                                ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), 0);
                            }
                        }
                    }
                }
            }
        }, url);
    }

    /**
     * Creates the adapter the first time data or an empty page 1 arrives. It passes in the select
     * icon, delete button and bottom bar views, along with the refresh layout. Later calls just
     * give the same orderList back to the adapter.
     */
    private void refreshAdapter() {
        if (adapter == null) {
            adapter = new OrderListAdapter(getActivity(), orderList, ivBottomOrderSelect, tvOrderDelete, rlBottomOrderSelect, orderState);
            adapter.setRefreshLayout(mRefreshLayout);
            if (recyclerViewOrderManager != null) {
                recyclerViewOrderManager.setAdapter(adapter);
            }

            adapter.setOnItemClickListener(new OrderListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {

                    // The page URL is built from the preOrderId and goodsId of the clicked row,
                    // both read from this fragment's orderList at the clicked position, and then
                    // opened as a web page.
                    String url = AppUtils.buildUrl(getContext(), "preUnderwriting/preOrderListInfo") +
                            "&orderId=" + orderList.get(position).getPreOrderId() + "&goodsId=" + orderList.get(position).getGoodsId();
                    AppUtils.openWebPage(getActivity(), "", url, false);
                }
            });

        } else {
            adapter.setOrderList(orderList);
        }
    }

    /**
     * Stores the tab index under "args_page", the key that onCreate reads into pageType.
     */
    public static Fragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt("args_page", page);
        Fragment fragment = new UnderWriteOrderListItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 筛选器
     */
    public void showFilterPopup() {
        if (filterPopup == null) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_layout_under_write_order, null);
            WaterMarkView layout_mark = view.findViewById(R.id.layout_mark);
            WaterMarkHelper.INSTANCE.applyMarkText(layout_mark);
            etSearch = view.findViewById(R.id.et_search);
            tvOrderStartDate = view.findViewById(R.id.tv_order_start_date);
            LinearLayout layoutState = view.findViewById(R.id.layout_order_state);
            // The state row appears only for pageType 3, the only tab whose confirm step copies
            // selectedState into orderState. The type row is always shown.
            if (pageType == 3) {
                layoutState.setVisibility(View.VISIBLE);
            } else {
                layoutState.setVisibility(View.GONE);
            }
            LinearLayout layout_order_type = view.findViewById(R.id.layout_order_type);
            layout_order_type.setVisibility(View.VISIBLE);
            tvOrderStartDate.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    showDatePicker(1, tvOrderStartDate);
                }
            });
            tvOrderEndDate = view.findViewById(R.id.tv_order_end_date);
            tvOrderEndDate.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    showDatePicker(2, tvOrderEndDate);
                }
            });

            tvStateSummit = view.findViewById(R.id.tv_state_summit);
            tvStateHandle = view.findViewById(R.id.tv_state_handle);
            tvStateFinished = view.findViewById(R.id.tv_state_finished);
            tvStateCancel = view.findViewById(R.id.tv_state_cancel);

            tvTypeGe = view.findViewById(R.id.tv_type_ge);
            tvTypeKa = view.findViewById(R.id.tv_type_ka);
            // Toggles type "0" in or out of the set while keeping "1" as it is. Example: ""
            // becomes "0", "0" becomes "", "1" becomes "0,1", and "0,1" becomes "1".
            tvTypeGe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (TextUtils.isEmpty(orderTypes)) {
                        orderTypes = "0";
                    } else if (TextUtils.equals("0", orderTypes)) {
                        orderTypes = "";
                    } else if (TextUtils.equals("0,1", orderTypes)) {
                        orderTypes = "1";
                    } else if (TextUtils.equals("1", orderTypes)) {
                        orderTypes = "0,1";
                    }

                    updateTypeTabs();

                }
            });
            // Mirror of the other tab for type "1". Example: "" becomes "1", "1" becomes "", "0"
            // becomes "0,1", and "0,1" becomes "0".
            tvTypeKa.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (TextUtils.isEmpty(orderTypes)) {
                        orderTypes = "1";
                    } else if (TextUtils.equals("1", orderTypes)) {
                        orderTypes = "";
                    } else if (TextUtils.equals("0,1", orderTypes)) {
                        orderTypes = "0";
                    } else if (TextUtils.equals("0", orderTypes)) {
                        orderTypes = "0,1";
                    }

                    updateTypeTabs();
                }
            });
            // The state tabs are single-choice: each click sets selectedState and highlights only
            // the clicked tab. Nothing is sent until the filter is confirmed.
            tvStateSummit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedState = "1";
                    selectStateTab(tvStateSummit, tvStateHandle, tvStateFinished, tvStateCancel);
                }
            });
            tvStateHandle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedState = "2";
                    selectStateTab(tvStateHandle, tvStateSummit, tvStateFinished, tvStateCancel);
                }
            });
            tvStateFinished.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedState = "3";
                    selectStateTab(tvStateFinished, tvStateHandle, tvStateSummit, tvStateCancel);
                }
            });
            tvStateCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedState = "4";
                    selectStateTab(tvStateCancel, tvStateHandle, tvStateFinished, tvStateSummit);
                }
            });
            TextView tvReset = (TextView) view.findViewById(R.id.tv_filter_reset);
            tvReset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resetting clears the fields and tab styles but does not reload; the next
                    // refresh, from confirm or anything else, sends the cleared values.
                    resetFilter(etSearch, tvOrderStartDate, tvOrderEndDate, tvStateSummit, tvStateHandle, tvStateFinished, tvStateCancel);
                }
            });
            TextView tvConfirm = (TextView) view.findViewById(R.id.tv_filter_confirm);
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Either both dates or neither must be picked before confirming; a half-filled
                    // range shows a warning and keeps the popup open.
                    if (startDate == null && endDate != null) {
                        ToastUtils.showWarnToast("请选择订单起期", 0);
                        return;
                    } else if (startDate != null && endDate == null) {
                        ToastUtils.showWarnToast("请选择订单止期", 0);
                        return;
                    }
                    // Confirming reads the keyword and, for pageType 3 only, the chosen state. The
                    // auto-refresh then runs the refresh listener, which restarts at page 1 with
                    // these filters.
                    filterPopup.dismiss();
                    keyword = etSearch.getText().toString();
                    if (pageType == 3) {
                        orderState = selectedState;
                    }
                    ((LinearLayoutManager) recyclerViewOrderManager.getLayoutManager()).scrollToPositionWithOffset(0, 0); // 滚动到首部
                    mRefreshLayout.autoRefresh(50);
                }
            });
            // A focusable popup takes key and touch focus, so outside touches and back presses
            // dismiss it.
            filterPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            filterPopup.setOutsideTouchable(true);// 触摸外部隐藏
            filterPopup.setBackgroundDrawable(new ColorDrawable(0)); // 全透明背景
            filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    filterPopup.dismiss();
                }
            });
            // The placeholder texts are set only when the popup is built. Later openings show
            // whatever dates were last picked or reset.
            tvOrderStartDate.setText("请选择起期");
            tvOrderEndDate.setText("请选择止期");

            // For pageType 3 no state tab is highlighted at first, and selectedState is "" until
            // one is tapped.
            if (pageType == 3) {
                selectedState = "";
                resetStateTabs(tvStateSummit, tvStateHandle, tvStateFinished, tvStateCancel);
            }
        }
        if (!filterPopup.isShowing()) {
            filterPopup.showAsDropDown(layoutFilter, 0, 0); // 指定弹出窗口位置
        }
    }

    /**
     * Each view is null-checked because the popup views stay null until showFilterPopup has run.
     */
    private void resetStateTabs(TextView tvStateSummit, TextView tvStateHandle, TextView tvStateFinished, TextView tvStateCancel) {
        if (tvStateSummit != null) {
            tvStateSummit.setTextColor(getActivity().getResources().getColor(R.color.ff333333));
            tvStateSummit.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
        }
        if (tvStateHandle != null) {
            tvStateHandle.setTextColor(getActivity().getResources().getColor(R.color.ff333333));
            tvStateHandle.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
        }
        if (tvStateFinished != null) {
            tvStateFinished.setTextColor(getActivity().getResources().getColor(R.color.ff333333));
            tvStateFinished.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
        }
        if (tvStateCancel != null) {
            tvStateCancel.setTextColor(getActivity().getResources().getColor(R.color.ff333333));
            tvStateCancel.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
        }
    }

    /**
     * The first argument gets the selected colour and background and the other three are
     * unselected, so the order of the last three does not matter.
     */
    private void selectStateTab(TextView tvSelected, TextView case2, TextView case3, TextView case4) {

        tvSelected.setTextColor(getActivity().getResources().getColor(R.color.fffd4f06));
        tvSelected.setBackgroundResource(R.drawable.shape_textview_order_state_selected);

        case2.setTextColor(getActivity().getResources().getColor(R.color.ff333333));
        case2.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);

        case3.setTextColor(getActivity().getResources().getColor(R.color.ff333333));
        case3.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);

        case4.setTextColor(getActivity().getResources().getColor(R.color.ff333333));
        case4.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);

    }

    /**
     * Maps orderTypes to tab styles: empty or null leaves both off, "0" highlights only tvTypeGe,
     * "1" only tvTypeKa, and any other value, in practice "0,1", both.
     */
    private void updateTypeTabs() {
        if (TextUtils.isEmpty(orderTypes)) {

            tvTypeGe.setTextColor(getActivity().getResources().getColor(R.color.ff333333));
            tvTypeGe.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);

            tvTypeKa.setTextColor(getActivity().getResources().getColor(R.color.ff333333));
            tvTypeKa.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
        } else if (TextUtils.equals(orderTypes, "0")) {

            tvTypeGe.setTextColor(getActivity().getResources().getColor(R.color.fffd4f06));
            tvTypeGe.setBackgroundResource(R.drawable.shape_textview_order_state_selected);

            tvTypeKa.setTextColor(getActivity().getResources().getColor(R.color.ff333333));
            tvTypeKa.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);

        } else if (TextUtils.equals(orderTypes, "1")) {

            tvTypeGe.setTextColor(getActivity().getResources().getColor(R.color.ff333333));
            tvTypeGe.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);

            tvTypeKa.setTextColor(getActivity().getResources().getColor(R.color.fffd4f06));
            tvTypeKa.setBackgroundResource(R.drawable.shape_textview_order_state_selected);

        } else {

            tvTypeGe.setTextColor(getActivity().getResources().getColor(R.color.fffd4f06));
            tvTypeGe.setBackgroundResource(R.drawable.shape_textview_order_state_selected);

            tvTypeKa.setTextColor(getActivity().getResources().getColor(R.color.fffd4f06));
            tvTypeKa.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
        }
    }

    /**
     * 重置筛选项
     */
    private void resetFilter(EditText etSearch, TextView tvOrderStartDate, TextView tvOrderEndDate, TextView tvStateSummit, TextView tvStateHandle, TextView tvStateFinished, TextView tvStateCancel) {
        if (etSearch != null) {
            etSearch.setText("");
        }
        keyword = "";

        startDate = null;
        endDate = null;
        startCreateDate = "";
        endCreateDate = "";

        if (tvOrderStartDate != null) {
            tvOrderStartDate.setText("请选择起期");
        }
        if (tvOrderEndDate != null) {
            tvOrderEndDate.setText("请选择止期");
        }

        orderTypes = "";
        if (tvTypeGe != null) {
            tvTypeGe.setTextColor(getActivity().getResources().getColor(R.color.ff333333));
            tvTypeGe.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
        }
        if (tvTypeKa != null) {
            tvTypeKa.setTextColor(getActivity().getResources().getColor(R.color.ff333333));
            tvTypeKa.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
        }

        if (pageType == 3) {
            selectedState = "";
            resetStateTabs(tvStateSummit, tvStateHandle, tvStateFinished, tvStateCancel);
        }

    }

    /**
     * 显示日期选择器
     *
     * @param type     1起期2止期
     * @param textView
     */
    private void showDatePicker(int type, TextView textView) {
        Calendar date = Calendar.getInstance();
        Calendar startDate1 = Calendar.getInstance();
        Calendar endDate1 = Calendar.getInstance();

        if (type == 1) {
            startDate1.set(1990, 0, 1);
            if (endDate == null) {
                endDate1.set(2099, 11, 31);
            } else {
                endDate1.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH),
                        endDate.get(Calendar.DAY_OF_MONTH));
            }
            // The wheel opens on the previously picked date; without one it opens on the current
            // day.
            if (startDate != null) {
                date = startDate;
            }
        } else if (type == 2) {
            if (startDate == null) {
                startDate1.set(1990, 0, 1);
            } else {
                startDate1.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH),
                        startDate.get(Calendar.DAY_OF_MONTH));
            }
            endDate1.set(2099, 11, 31);
            if (endDate != null) {
                date = endDate;
            }
        }


        com.bigkoo.pickerview.builder.TimePickerBuilder pvTime = new com.bigkoo.pickerview.builder.TimePickerBuilder(getActivity(), new com.bigkoo.pickerview.listener.OnTimeSelectListener() {

            //      选中事件回调
            @Override
            public void onTimeSelect(Date date, View v) {
                // The month is zero-based in Calendar, so 1 is added. Example: month index 2 is
                // written as "03" and day 5 as "05".
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                String birth = calendar.get(Calendar.YEAR) + "-" + formatTwoDigits(calendar.get(Calendar.MONTH) + 1) + "-"
                        + formatTwoDigits(calendar.get(Calendar.DAY_OF_MONTH));
                textView.setText(birth);

                // The field and the text view are both updated at selection time, so the value is
                // kept even if the filter is never confirmed.
                if (type == 1) {
                    startDate = calendar;
                    startCreateDate = birth;
                } else if (type == 2) {
                    endDate = calendar;
                    endCreateDate = birth;
                }

            }
        });
//      年月日时分秒 的显示与否
        pvTime.setType(new boolean[]{true, true, true, false, false, false});
        pvTime.setCancelText("取消");
        pvTime.setSubmitText("确定");
        pvTime.setContentTextSize(21);
        pvTime.setTitleSize(16);
        pvTime.setOutSideCancelable(true);
        pvTime.isCyclic(false);
        pvTime.setSubmitColor(getResources().getColor(R.color.fffd4f06));
        pvTime.setCancelColor(getResources().getColor(R.color.ff8f9195));
        pvTime.setTitleBgColor(getResources().getColor(R.color.white));
        pvTime.setBgColor(Color.WHITE);
        pvTime.setDate(date);
        pvTime.setRangDate(startDate1, endDate1);
        pvTime.setLabel("年", "月", "日", null, null, null);
        pvTime.isCenterLabel(false);
        pvTime.isDialog(true);

        pvTime.setLineSpacingMultiplier(1.7f);
        com.bigkoo.pickerview.view.BasePickerView mPvTime = pvTime.build();

        // The dialog container spans the full width and sits at the bottom, matching the window
        // gravity and bottom animation set below.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        params.leftMargin = 0;
        params.rightMargin = 0;
        mPvTime.getDialogContainerLayout().setLayoutParams(params);

        LinearLayout timePicker = (LinearLayout) mPvTime.getDialogContainerLayout().findViewById(R.id.timepicker);
        timePicker.setPadding(100, 30, 100, 100);

        mPvTime.getDialog().getWindow().setGravity(Gravity.BOTTOM);
        mPvTime.getDialog().getWindow().setWindowAnimations(R.style.Animation_Bottom_out);

        if (!mPvTime.isShowing()) {
            mPvTime.show();
        }

    }

    /**
     * Pads single-digit values with a leading zero. Example: 7 gives "07" and 12 gives "12".
     */
    private String formatTwoDigits(int number) {
        String strNumber = "";
        if (number < 10) {
            strNumber = "0" + number;
        } else {
            strNumber = "" + number;
        }
        return strNumber;
    }
}
