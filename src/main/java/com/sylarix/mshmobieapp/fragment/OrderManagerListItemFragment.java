/*
 * Shows one tab of a paged order list, and which tab it is comes from the "args_page" argument
 * that newInstance stores and onCreate reads into pageType. onCreateView inflates the layout only
 * once per cached view and then runs initList, which fixes the tab's order state, wires the
 * pull-to-refresh callbacks and starts the first refresh. Refresh and load-more both call
 * loadOrderList; its callback fills orderList and passes it to refreshAdapter, which creates the
 * adapter on the first call and later only hands it the list. The filter popup writes the keyword,
 * date, type and (only on tab 3) state fields that the next loadOrderList reads. Batch selection
 * and deletion through the adapter's selected list is only reachable on tab 3, and tapping a row
 * opens an H5 detail page, with one goods id first passing an agent-level check.
 */
package com.sylarix.mshmobieapp.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.sylarix.mshmobieapp.activity.OrderManagerActivity;
import com.sylarix.mshmobieapp.activity.WebViewActivity;
import com.sylarix.mshmobieapp.adapter.OrderListAdapter2;
import com.sylarix.mshmobieapp.base.BaseFragment;
import com.sylarix.mshmobieapp.bean.LoginUserInfoQueryBean;
import com.sylarix.mshmobieapp.bean.OrderListResponseBean;
import com.sylarix.mshmobieapp.bean.ResponseBaseBean;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.utils.AppHelper;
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
 * 订单管理列表页：
 * 支持下拉刷新、上拉加载、筛选和批量删除
 */
public class OrderManagerListItemFragment extends BaseFragment {


    /**
     * ButterKnife fills these views in onCreateView and clears them in onDestroy, so they are null
     * outside that window; the network callbacks therefore null-check them before touching them.
     */
    @BindView(R.id.recyclerView_order_manager)
    RecyclerView recyclerViewOrderManager;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.layout_filter)
    LinearLayout layoutFilter;
    @BindView(R.id.ll_order_manager_no_data)
    LinearLayout llOrderManagerNoData;
    /**
     * Bottom select-all bar, visible only in edit mode; it is also given to the adapter when the
     * adapter is created.
     */
    @BindView(R.id.rl_bottom_order_select)
    RelativeLayout rlBottomOrderSelect;
    @BindView(R.id.iv_bottom_order_select)
    ImageView ivBottomOrderSelect;
    /**
     * Toggles edit mode. After each successful load it is hidden, and it is shown again only on
     * tab 3 when the state filter is "4" and the page has rows.
     */
    @BindView(R.id.tv_order_delete)
    TextView tvOrderDelete;


    /**
     * Built lazily on the first showFilterPopup and reused afterwards. The views below are found
     * inside its layout and stay null until then, which is why resetFilter and resetStateTabs
     * check them for null.
     */
    private PopupWindow filterPopup;
    private TextView startDateView, endDateView;
    private TextView tvStateSubmit, tvStateHandle, tvStateFinished, tvStateCancel;
    private TextView tvTypeGe, tvTypeKa;
    private EditText searchEdit;

    /**
     * pageNo is the next page to request. Refresh resets it to 1, and a successful non-empty page
     * advances it while it is below totalPages, which each response overwrites. Example with pages
     * = 3: page 1 makes it 2, page 2 makes it 3, and page 3 leaves it at 3 and sets no-more-data.
     */
    private int pageNo = 1, totalPages = 10;
    private boolean editMode = false;
    /**
     * Static, so every instance of this fragment (one per tab) reads and writes the same flag.
     * Each path that starts or leaves edit mode resets it to false.
     */
    public static boolean allSelected;//全选
    private OrderListAdapter2 orderAdapter;
    /**
     * Kept as a field so its own positive-button listener can dismiss it, because that dialog is
     * built with dismiss-on-positive turned off.
     */
    private CustomDialog alertDialog;

    Unbinder unbinder;

    /**
     * Lets onCreateView return the same view again when the fragment's view is recreated, instead
     * of inflating and initialising a second time.
     */
    protected WeakReference<View> cachedView;

    /**
     * Set in onCreate. setUserVisibleHint checks it so that a visibility change arriving before
     * onCreate does not try to reload.
     */
    protected boolean initialized = false;
    /**
     * Tab index from the arguments. initList maps 0, 1 and 2 to fixed states; 3 (or any other
     * value) starts with no state and is the only tab with the state filter and batch delete.
     */
    private int pageType;

    /**
     * Sent as orderState. initList fixes it per tab, and on tab 3 it is replaced by selectedState
     * on filter confirm and when the tab becomes visible.
     */
    private String order_state = "";//订单状态过滤条件
    /**
     * One of null, "", "1,2", "3" or "1,2,3". loadOrderList splits it on commas into orderTypes,
     * but only for the partial values "1,2" and "3".
     */
    private String orderTypeFilter;//订单类型过滤条件
    /**
     * keyword takes the search text on confirm, and the date texts are yyyy-MM-dd strings written
     * by the date picker; all of them go straight into the request. selectedState holds the
     * popup's state choice and only reaches order_state on tab 3.
     */
    private String keyword = "",
            startDateText = "", endDateText = "",
            selectedState = "";//筛选的订单状态条件
    /**
     * The rows on screen. On page 1 it is cleared in place rather than replaced, so the adapter
     * keeps working with the same object; row taps index into it by position.
     */
    private List<OrderListResponseBean.ResponseBodyBean.DataBean.ListBean> orderList;
    /**
     * Picked dates, used to bound each other's picker range. Confirm accepts both or neither, and
     * resetFilter sets them back to null.
     */
    private Calendar startDate, endDate;

    /**
     * Last value passed to setUserVisibleHint; onActivityResult only reloads while it is true.
     */
    private boolean isUserVisible = false;


    /**
     * Strong reference held by the fragment, so the weak cachedView is not cleared while this
     * fragment instance is alive.
     */
    private View rootView;

    /**
     * Runs once per inflated view. It resets edit mode, sets up the list and refresh layout,
     * starts the first refresh and hands the activity a handler that can trigger later refreshes.
     */
    private void initList() {
        editMode = false;
        allSelected = false;
        rlBottomOrderSelect.setVisibility(View.GONE);
        // Tab index to server state: 0 gives "1", 1 gives "2", 2 gives "3", and anything else
        // sends an empty state.
        if (pageType == 0) {
            order_state = "1";
        } else if (pageType == 1) {
            order_state = "2";
        } else if (pageType == 2) {
            order_state = "3";
        } else {
            order_state = "";
        }
        // Default popup state. On tab 3 the first showFilterPopup clears it to "", and it is only
        // ever applied on tab 3.
        selectedState = "1";
        //设置删除按钮为隐藏
        tvOrderDelete.setVisibility(View.GONE);
        //订单列表无数据时
        llOrderManagerNoData.setVisibility(View.GONE);
        // A fresh list. refreshAdapter hands this instance to the adapter on its first call.
        orderList = new ArrayList<>();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        //设置为垂直布局，这也是默认的
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        //设置布局管理器
        recyclerViewOrderManager.setLayoutManager(layoutManager);
        //设置分隔线
        recyclerViewOrderManager.addItemDecoration(new DividerItemDecoration(getActivity(), OrientationHelper.VERTICAL, 30, getResources().getColor(R.color.ffe7e7e7)));

        // Load-more stays off until a non-empty page arrives; empty or failed first pages turn it
        // off again.
        mRefreshLayout.setEnableLoadMore(false);
        //设置 Header 为 自定义
        mRefreshLayout.setRefreshHeader(new CustomRefreshHeader(getActivity()));
        mRefreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                // Resetting to 1 makes onSuccess treat the reply as a first page, so it clears
                // orderList instead of appending to it.
                pageNo = 1;
                if (llOrderManagerNoData != null) {
                    llOrderManagerNoData.setVisibility(View.GONE);
                }
                // Uses the filter fields as they are now, so anything set in the popup since the
                // last request is included.
                loadOrderList();
            }
        });

        //设置 Footer
        ClassicsFooter footer = new ClassicsFooter(getActivity());
        // With a zero finish duration the footer hides as soon as finishLoadMore is called.
        footer.setFinishDuration(0);
        mRefreshLayout.setRefreshFooter(footer);
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                // No page bookkeeping here: the previous successful page has already advanced
                // pageNo to the next page.
                loadOrderList();
            }
        });

        // Starts the header animation and, after a 20 ms delay, fires the onRefresh listener
        // above, which performs the first load.
        mRefreshLayout.autoRefresh(20);

        // Created with no Looper argument, so it uses the looper of the thread running initList,
        // the UI thread during onCreateView. A message with what == 0 scrolls to the top unless
        // isRefreshing() is true, and then calls autoRefresh(20).
        final Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    if (!mRefreshLayout.isRefreshing()) {
                        if (recyclerViewOrderManager != null) {
                            ((LinearLayoutManager) recyclerViewOrderManager.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                        }
                    }
                    mRefreshLayout.autoRefresh(20);
                }
            }
        };
        // Stores the handler on the hosting activity, in the field that matches this tab. The cast
        // requires the host to be OrderManagerActivity; any other host makes it throw
        // ClassCastException.
        if (pageType == 0) {
            ((OrderManagerActivity) getActivity()).pendingHandler = mHandler;
        } else if (pageType == 1) {
            ((OrderManagerActivity) getActivity()).processingHandler = mHandler;
        } else if (pageType == 2) {
            ((OrderManagerActivity) getActivity()).completedHandler = mHandler;
        } else {
            ((OrderManagerActivity) getActivity()).allHandler = mHandler;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates, binds and initialises only when there is no cached view or it has been
        // collected. Otherwise the old view is reused with its adapter, list and listeners intact.
        if (cachedView == null || cachedView.get() == null) {
            // Inflated without a parent; the container attaches the returned view itself.
            rootView = inflater.inflate(R.layout.fragment_order_manager_list_item, null);
            cachedView = new WeakReference<View>(rootView);

            unbinder = ButterKnife.bind(this, rootView);

            initList();
        } else if (cachedView.get().getParent() != null) {
            // A view can have only one parent, so a cached view still attached to its old
            // container must be removed before it is returned, or adding it again throws
            // IllegalStateException.
            ViewGroup parent = (ViewGroup) cachedView.get().getParent();
            if (parent != null) {
                parent.removeView(cachedView.get());
            }
        }
        return cachedView.get();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // getArguments is only non-null when the fragment was made through newInstance, so
        // creating it any other way fails here.
        pageType = args.getInt("args_page");
        initialized = true;
    }

    @Override
    public void onDestroy() {
        // Unbinding sets the bound view fields back to null, which the null checks in the async
        // callbacks rely on.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        // Cancels in-flight list requests by the tag that loadOrderList passes as the last
        // argument of post.
        HttpManager.getInstance().cancel(ApiUrls.ORDER_LIST);
        if (null != orderList) {
            orderList.clear();
            orderList = null;
        }
        super.onDestroy();
    }

    @OnClick({R.id.layout_filter, R.id.layout_all_order_select, R.id.tv_order_delete, R.id.tv_btn_order_list_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_filter:
                showFilterPopup();
                break;
            case R.id.layout_all_order_select:
                // Clearing first means select-all never adds duplicates. It then either leaves the
                // selection empty or fills it with every row loaded so far, across all pages.
                orderAdapter.getSelectedList().clear();
                if (allSelected) {
                    allSelected = false;
                    ivBottomOrderSelect.setImageResource(R.drawable.contact_icon_unselected);
                } else {
                    allSelected = true;
                    orderAdapter.getSelectedList().addAll(orderAdapter.getOrderList());
                    ivBottomOrderSelect.setImageResource(R.drawable.contact_icon_selected);
                }
                orderAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_btn_order_list_delete:
                // The confirmation dialog is only offered when at least one row is selected; with
                // setDismissOnPositive(true), the dialog closes itself before the delete request
                // starts.
                if (orderAdapter.getSelectedList().size() > 0) {
                    CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(getActivity());
                    builder.setTitle("温馨提示");
                    builder.setMessage("删除后订单将无法恢复，确定删除吗?");
                    builder.setCancelable(true);
                    builder.setCancelableOnTouchOutside(false);
                    builder.setDismissOnPositive(true);
                    builder.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    builder.setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteSelectedOrders();
                        }
                    });
                    CustomDialog dialog = builder.create();

                    dialog.show();

                } else {
                    ToastUtils.showWarnToast("请选择需要删除的订单!", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.tv_order_delete:
                // Entering and leaving edit mode both clear the selection and the select-all flag,
                // so a new edit session always starts with nothing selected.
                if (editMode) {
                    editMode = false;
                    //批量删除
                    tvOrderDelete.setText("批量删除");
                    rlBottomOrderSelect.setVisibility(View.GONE);
                } else {
                    editMode = true;
                    //取消
                    tvOrderDelete.setText("取消");
                    rlBottomOrderSelect.setVisibility(View.VISIBLE);
                }
                allSelected = false;
                ivBottomOrderSelect.setImageResource(R.drawable.contact_icon_unselected);
                orderAdapter.getSelectedList().clear();
                // Tells the adapter whether to draw selection controls on its rows.
                orderAdapter.setBatchMode(editMode);
                orderAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Sends the ids of the selected rows in one request. On status "01" it removes those rows
     * locally instead of reloading, then leaves edit mode; "02" and "03" show the server message,
     * and any other status changes nothing.
     */
    private void deleteSelectedOrders() {
        // The progress dialog is dismissed first in both callbacks, before any early return, so it
        // never stays on screen after the response.
        showProgressDialog("删除中...", null);
        Map<String, Object> paramMap = new HashMap<>();
        List<String> orderIds = new ArrayList<>();
        for (OrderListResponseBean.ResponseBodyBean.DataBean.ListBean listBean : orderAdapter.getSelectedList()) {
            orderIds.add(listBean.getOrderId());
        }
        paramMap.put("orderIds", orderIds);
        HttpManager.getInstance().post(ApiUrls.ORDER_DELETE, paramMap, null, new ResponseCallback<ResponseBaseBean>() {
            @Override
            public void onFailure(String errorMsg) {
                dismissProgressDialogIfAttached();
                LogUtils.log("onFailure");
                ToastUtils.showWarnToast(errorMsg, Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(ResponseBaseBean model) {
                dismissProgressDialogIfAttached();
                LogUtils.log("onSuccess");
                // Once the activity is gone the views may be unbound, so nothing more is done.
                if (getActivity() == null || getActivity().isDestroyed()) {
                    return;
                }
                if (null == model || null == model.getResponseBody()) {
                    return;
                }
                ResponseBaseBean.ResponseBodyBean responseBodyBean = model.getResponseBody();
                if (responseBodyBean.getStatus() == null) {
                    return;
                }
                if ("01".equals(responseBodyBean.getStatus().getStatusCode())) {
                    // Removes the selected beans from the adapter's list; matching uses the beans'
                    // equals, which falls back to identity unless ListBean overrides it.
                    orderAdapter.getOrderList().removeAll(orderAdapter.getSelectedList());
                    allSelected = false;
                    editMode = false;
                    tvOrderDelete.setText("批量删除");
                    rlBottomOrderSelect.setVisibility(View.GONE);
                    orderAdapter.setBatchMode(editMode);
                    orderAdapter.getSelectedList().clear();
                    // Hands the trimmed list back to the adapter after the selection has been
                    // cleared.
                    orderAdapter.setOrderList(orderAdapter.getOrderList());
                } else if ("02".equals(responseBodyBean.getStatus().getStatusCode())) {
                    if (responseBodyBean.getStatus().getStatusMessage() != null) {
                        ToastUtils.showWarnToast(responseBodyBean.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                    }
                } else if ("03".equals(responseBodyBean.getStatus().getStatusCode())) {
                    if (responseBodyBean.getStatus().getStatusMessage() != null) {
                        ToastUtils.showWarnToast(responseBodyBean.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                    }
                }
            }
        }, ApiUrls.ORDER_DELETE);
    }

    /**
     * Zero-pads a month or day to two characters: 7 gives "07" and 12 gives "12".
     */
    private String twoDigits(int n) {
        return (n < 10) ? ("0" + n) : ("" + n);
    }

    /**
     * Paints all four state tabs as unselected. The null checks let resetFilter call it before the
     * popup has created the tabs.
     */
    private void resetStateTabs(TextView tvStateSubmit1, TextView tvStateHandle1, TextView tvStateFinished1, TextView tvStateCancel1) {
        if (tvStateSubmit1 != null) {
            tvStateSubmit1.setTextColor(getActivity().getResources().getColor(R.color.ff333333));
            tvStateSubmit1.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
        }
        if (tvStateHandle1 != null) {
            tvStateHandle1.setTextColor(getActivity().getResources().getColor(R.color.ff333333));
            tvStateHandle1.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
        }
        if (tvStateFinished1 != null) {
            tvStateFinished1.setTextColor(getActivity().getResources().getColor(R.color.ff333333));
            tvStateFinished1.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
        }
        if (tvStateCancel1 != null) {
            tvStateCancel1.setTextColor(getActivity().getResources().getColor(R.color.ff333333));
            tvStateCancel1.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
        }
    }

    /**
     * The first argument is highlighted and the other three are painted unselected, so each caller
     * passes the tapped tab first and its three siblings after it. Unlike resetStateTabs it has no
     * null checks; it is only reached from popup listeners, after the tabs exist.
     */
    private void selectStateTab(TextView view1, TextView view2, TextView view3, TextView view4) {
        view1.setTextColor(getActivity().getResources().getColor(R.color.fffd4f06));
        view1.setBackgroundResource(R.drawable.shape_textview_order_state_selected);

        view2.setTextColor(getActivity().getResources().getColor(R.color.ff333333));
        view2.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);

        view3.setTextColor(getActivity().getResources().getColor(R.color.ff333333));
        view3.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);

        view4.setTextColor(getActivity().getResources().getColor(R.color.ff333333));
        view4.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
    }

    /**
     * Derives the highlight from the filter value: empty highlights neither tab, "1,2" only the
     * first, "3" only the second, and any other value ("1,2,3") both.
     */
    private void refreshTypeTabs() {
        if (TextUtils.isEmpty(orderTypeFilter)) {
            tvTypeGe.setTextColor(getActivity().getResources().getColor(R.color.ff333333));
            tvTypeGe.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
            tvTypeKa.setTextColor(getActivity().getResources().getColor(R.color.ff333333));
            tvTypeKa.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
        } else if (TextUtils.equals(orderTypeFilter, "1,2")) {
            tvTypeGe.setTextColor(getActivity().getResources().getColor(R.color.fffd4f06));
            tvTypeGe.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
            tvTypeKa.setTextColor(getActivity().getResources().getColor(R.color.ff333333));
            tvTypeKa.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
        } else if (TextUtils.equals(orderTypeFilter, "3")) {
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
     * @param type 1：起期，2：止期
     */
    private void showDatePicker(int type, final TextView view) {
        Calendar current = Calendar.getInstance();
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        // Calendar months are zero-based, so 0 is January and 11 is December; this is also why
        // MONTH + 1 is formatted below.
        if (type == 1) {
            start.set(1990, 0, 1);
            if (endDate == null) {
                end.set(2099, 11, 31);
            } else {
                end.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH));
            }
            if (startDate != null) {
                // The picker opens on the date picked earlier, or on today if none has been
                // picked.
                current = startDate;
            }
        } else if (type == 2) {
            if (startDate == null) {
                start.set(1990, 0, 1);
            } else {
                start.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH));
            }
            end.set(2099, 11, 31);
            if (endDate != null) {
                current = endDate;
            }
        }

        com.bigkoo.pickerview.builder.TimePickerBuilder timePickerViewBuilder = new com.bigkoo.pickerview.builder.TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // Builds yyyy-MM-dd; for example, MONTH index 2 with day 5 gives "-03-05" after
                // the year.
                String selectText = calendar.get(Calendar.YEAR) + "-" + twoDigits(calendar.get(Calendar.MONTH) + 1) + "-" + twoDigits(calendar.get(Calendar.DAY_OF_MONTH));
                view.setText(selectText);
                // Only the fields are written here; they reach the server on the next
                // loadOrderList, even if the popup is then closed without confirming.
                if (type == 1) {
                    startDate = calendar;
                    startDateText = selectText;
                } else if (type == 2) {
                    endDate = calendar;
                    endDateText = selectText;
                }
            }
        });

        // Shows the year, month and day wheels and hides hour, minute and second.
        timePickerViewBuilder.setType(new boolean[]{true, true, true, false, false, false});
        timePickerViewBuilder.setCancelText("取消");
        timePickerViewBuilder.setSubmitText("确定");
        timePickerViewBuilder.setContentTextSize(21);
        timePickerViewBuilder.setTitleSize(16);
        timePickerViewBuilder.setOutSideCancelable(true);
        timePickerViewBuilder.isCyclic(false);
        timePickerViewBuilder.setSubmitColor(getResources().getColor(R.color.fffd4f06));
        timePickerViewBuilder.setCancelColor(getResources().getColor(R.color.ff8f9195));
        timePickerViewBuilder.setTitleBgColor(getResources().getColor(R.color.white));
        timePickerViewBuilder.setBgColor(-1);
        timePickerViewBuilder.setDate(current);
        // Bounds computed above; the wheels cannot scroll outside them.
        timePickerViewBuilder.setRangDate(start, end);
        timePickerViewBuilder.setLabel("年", "月", "日", null, null, null);
        timePickerViewBuilder.isCenterLabel(false);
        // Dialog mode is what the calls below rely on: the dialog container layout and getDialog
        // are adjusted next.
        timePickerViewBuilder.isDialog(true);
        timePickerViewBuilder.setLineSpacingMultiplier(1.7f);

        final com.bigkoo.pickerview.view.BasePickerView pickerView = timePickerViewBuilder.build();
        // Stretches the picker container across the full width and pins it to the bottom of the
        // dialog.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams
                .MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        layoutParams.leftMargin = 0;
        layoutParams.rightMargin = 0;
        pickerView.getDialogContainerLayout().setLayoutParams(layoutParams);

        LinearLayout linearLayout = pickerView.getDialogContainerLayout().findViewById(R.id.timepicker);
        // Padding values are in pixels, not dp, so the visible spacing changes with screen
        // density.
        linearLayout.setPadding(100, 30, 100, 100);

        Window dialogWindow = pickerView.getDialog().getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.Animation_Bottom_out);

        // Guards against showing the same picker twice.
        if (!pickerView.isShowing()) {
            pickerView.show();
        }
    }

    public static Fragment newInstance(int key) {
        Bundle bundle = new Bundle();
        // onCreate reads this key into pageType, which picks the tab's state, handler slot and
        // features.
        bundle.putInt("args_page", key);
        Fragment fragment = new OrderManagerListItemFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * 请求订单列表
     */
    private void loadOrderList() {
        Map<String, Object> paramMap = new HashMap<>();
        Map<String, String> pagingMap = new HashMap<>();
        pagingMap.put("page", String.valueOf(pageNo));
        // Fixed page size of 10 rows; totalPages from the response is what stops paging.
        pagingMap.put("pageSize", "10");
        paramMap.put("pagingInfo", pagingMap);

        Map<String, Object> orderInfoMap = new HashMap<>();
        orderInfoMap.put("keyword", keyword);
        orderInfoMap.put("orderId", "");
        orderInfoMap.put("orderState", order_state);
        // Agent code from preferences, which saveUserInfo also rewrites, so later requests use the
        // refreshed value.
        orderInfoMap.put("agentCode", PrefUtils.getString2(getActivity(), "user_agent_code", ""));
        orderInfoMap.put("startCreateDate", startDateText);
        orderInfoMap.put("endCreateDate", endDateText);
        // "1,2" sends ["1","2"] and "3" sends ["3"]; null, empty and "1,2,3" all leave orderTypes
        // out of the request.
        if (!TextUtils.isEmpty(orderTypeFilter) && !TextUtils.equals("1,2,3", orderTypeFilter)) {
            orderInfoMap.put("orderTypes", orderTypeFilter.split(","));
        }
        paramMap.put("orderInfo", orderInfoMap);
        HttpManager.getInstance().post(ApiUrls.ORDER_LIST, paramMap, null, new ResponseCallback<OrderListResponseBean>() {
                    @Override
                    public void onFailure(String errorMsg) {
                        LogUtils.log("onFailure");
                        if (getActivity() != null && !getActivity().isDestroyed()) {
                            ToastUtils.showWarnToast(errorMsg, Toast.LENGTH_SHORT);
                        }
                        // pageNo is not changed on failure, so the next pull or load-more retries
                        // the same page. A failed first page also turns load-more off.
                        if (pageNo == 1) {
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
                    public void onSuccess(OrderListResponseBean model) {
                        LogUtils.log("onSuccess");
                        // Hidden on every successful reply; it comes back below only for tab 3
                        // with state "4" and a non-empty page.
                        if (tvOrderDelete != null) {
                            tvOrderDelete.setVisibility(View.GONE);
                        }
                        if (pageNo == 1) {
                            // A first page can also arrive with no header animation running, so
                            // the indicator is only finished when it is actually refreshing.
                            if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                                mRefreshLayout.finishRefresh();
                            }
                        } else {
                            if (mRefreshLayout != null) {
                                mRefreshLayout.finishLoadMore();
                            }
                        }
                        // Empty or malformed replies return here with the indicators already
                        // finished and orderList left as it was.
                        if (null == model || null == model.getResponseBody()) {
                            return;
                        }
                        OrderListResponseBean.ResponseBodyBean responseBodyBean = model.getResponseBody();
                        if (responseBodyBean == null || responseBodyBean.getStatus() == null) {
                            return;
                        }
                        if ("01".equals(responseBodyBean.getStatus().getStatusCode())) {
                            //获取数据成功
                            if (responseBodyBean.getData() != null) {
                                totalPages = responseBodyBean.getData().getPages();
                                // Clearing in place keeps the adapter and this fragment sharing
                                // one list object.
                                if (pageNo == 1) {
                                    if (orderList == null) {
                                        orderList = new ArrayList<>();
                                    } else {
                                        orderList.clear();
                                    }
                                }
                                if (responseBodyBean.getData().getList() != null && responseBodyBean.getData().getList().size() > 0) {
                                    if (pageType == 3) {
                                        if ("4".equals(order_state)) {
                                            if (tvOrderDelete != null) {
                                                tvOrderDelete.setVisibility(View.VISIBLE);
                                            }
                                        }
                                        //如果是第一页数据，显示回批量删除按钮
                                        if (pageNo == 1) {
                                            if (tvOrderDelete != null) {
                                                tvOrderDelete.setText("批量删除");
                                            }
                                            editMode = false;

                                            if (rlBottomOrderSelect != null) {
                                                rlBottomOrderSelect.setVisibility(View.GONE);
                                            }

                                            allSelected = false;
                                            if (ivBottomOrderSelect != null) {
                                                ivBottomOrderSelect.setImageResource(R.drawable.contact_icon_unselected);
                                            }
                                            if (orderAdapter != null) {
                                                orderAdapter.getSelectedList().clear();
                                                orderAdapter.setBatchMode(editMode);
                                            }
                                        }
                                    }

                                    if (llOrderManagerNoData != null) {
                                        llOrderManagerNoData.setVisibility(View.GONE);
                                    }
                                    if (mRefreshLayout != null) {
                                        mRefreshLayout.setEnableLoadMore(true);
                                    }
                                    // Example with totalPages = 1: pageNo stays 1, no-more-data is
                                    // set, and a later load-more asks for page 1 again only if the
                                    // footer allows it.
                                    if (pageNo < totalPages) {
                                        pageNo++;
                                        if (mRefreshLayout != null) {
                                            mRefreshLayout.setNoMoreData(false);
                                        }
                                    } else {
                                        if (mRefreshLayout != null) {
                                            mRefreshLayout.setNoMoreData(true);
                                        }
                                    }
                                    // Appends after the page-1 clear, so the list grows page by
                                    // page in server order.
                                    if (orderList != null) {
                                        orderList.addAll(responseBodyBean.getData().getList());
                                    }
                                    refreshAdapter();
                                } else {
                                    // An empty later page changes nothing, because its footer was
                                    // finished above. An empty first page pushes the now-cleared
                                    // list to the adapter and shows the no-data view.
                                    if (pageNo == 1) {
                                        //没有数据时，更新adapter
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

                        } else if ("02".equals(responseBodyBean.getStatus().getStatusCode())) {
                            // The toast needs a live activity; statuses other than "01", "02" and
                            // "03" are ignored without any message.
                            if (getActivity() == null || getActivity().isDestroyed()) {
                                return;
                            }
                            if (responseBodyBean.getStatus().getStatusMessage() != null) {
                                ToastUtils.showWarnToast(responseBodyBean.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                            }
                        } else if ("03".equals(responseBodyBean.getStatus().getStatusCode())) {
                            if (getActivity() == null || getActivity().isDestroyed()) {
                                return;
                            }
                            if (responseBodyBean.getStatus().getStatusMessage() != null) {
                                ToastUtils.showWarnToast(responseBodyBean.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                            }
                        }
                    }
                }

                , ApiUrls.ORDER_LIST);

    }

    /**
     * 查询用户信息并保存，C、D类业务员不能销售该产品，其余打开订单详情
     */
    private void fetchAgentThenOpen(int position, String goodsId, String orderType) {
        showProgressDialog("", new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
                HttpManager.getInstance().cancel(ApiUrls.USER_INFO_QUERY);
                ToastUtils.showWarnToast("获取代理人信息失败", Toast.LENGTH_SHORT);
            }
        });
        // The request parameters come from AppHelper, built from the current context.
        Map<String, Object> paramMap = AppHelper.buildUserParams(getContext());
        HttpManager.getInstance().post(ApiUrls.USER_INFO_QUERY, paramMap, null, new ResponseCallback<LoginUserInfoQueryBean>() {
                    @Override
                    public void onFailure(String errorMsg) {
                        dismissProgressDialogIfAttached();
                        LogUtils.log("onFailure");
                        if (getActivity() == null || getActivity().isDestroyed()) {
                            return;
                        }
                        ToastUtils.showWarnToast(errorMsg, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onSuccess(LoginUserInfoQueryBean model) {
                        // Dismissed before the activity check, so the spinner closes even when
                        // nothing else is done.
                        dismissProgressDialogIfAttached();
                        LogUtils.log("onSuccess");
                        if (getActivity() == null || getActivity().isDestroyed()) {
                            return;
                        }
                        if (model == null || model.getResponseBody() == null) {
                            if (getActivity().isDestroyed()) {
                                return;
                            }
                            ToastUtils.showWarnToast("后台服务调用异常", Toast.LENGTH_SHORT);
                            return;
                        }
                        LoginUserInfoQueryBean.ResponseBodyBean responseBodyBean = model.getResponseBody();
                        if (responseBodyBean.getStatus() == null) {
                            if (getActivity().isDestroyed()) {
                                return;
                            }
                            ToastUtils.showWarnToast("后台服务调用异常", Toast.LENGTH_SHORT);
                            return;
                        }
                        if ("01".equals(responseBodyBean.getStatus().getStatusCode())) {
                            //获取数据成功
                            if (responseBodyBean.getData() != null) {
                                // Saved before the level check, so the stored profile is updated
                                // even when opening is refused.
                                saveUserInfo(responseBodyBean.getData());
                                // Only the exact single letters C, c, D or d block opening; an
                                // empty or null level and any other value go on to
                                // openOrderDetail.
                                if ("C".equals(responseBodyBean.getData().getUwlevel()) || "c".equals(responseBodyBean.getData().getUwlevel())
                                        || "D".equals(responseBodyBean.getData().getUwlevel()) || "d".equals(responseBodyBean.getData().getUwlevel())) {
                                    CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(getActivity());
                                    builder.setTitle("温馨提示");
                                    builder.setMessage("C和D类业务员无法销售该产品！");
                                    // The user cannot back out or tap outside, and the positive
                                    // button closes it through the alertDialog field.
                                    builder.setCancelable(false);
                                    builder.setCancelableOnTouchOutside(false);
                                    builder.setDismissOnPositive(false);
                                    builder.setPositiveButton("确定", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            alertDialog.dismiss();
                                        }
                                    });
                                    alertDialog = builder.create();

                                    alertDialog.show();
                                } else {
                                    openOrderDetail(position, goodsId, orderType);
                                }
                            }
                        } else if ("02".equals(responseBodyBean.getStatus().getStatusCode())) {
                            if (responseBodyBean.getStatus().getStatusMessage() != null) {
                                if (getActivity().isDestroyed()) {
                                    return;
                                }
                                ToastUtils.showWarnToast(responseBodyBean.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                            }
                        } else if ("03".equals(responseBodyBean.getStatus().getStatusCode())) {
                            if (responseBodyBean.getStatus().getStatusMessage() != null) {
                                if (getActivity().isDestroyed()) {
                                    return;
                                }
                                ToastUtils.showWarnToast(responseBodyBean.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                            } else {
                                if (getActivity().isDestroyed()) {
                                    return;
                                }
                                ToastUtils.showWarnToast("后台服务调用异常", Toast.LENGTH_SHORT);
                            }
                        } else {
                            if (getActivity().isDestroyed()) {
                                return;
                            }
                            ToastUtils.showWarnToast("后台服务调用异常", Toast.LENGTH_SHORT);
                        }
                    }
                }

                , ApiUrls.USER_INFO_QUERY);

    }

    /**
     * Copies the profile into preferences under fixed keys; "user_agent_code" is read back by
     * loadOrderList. A null or empty uw level is stored as "".
     */
    private void saveUserInfo(LoginUserInfoQueryBean.ResponseBodyBean.DataBean data) {
        PrefUtils.putString2(getActivity(), "user_phone", data.getMobilePhone());
        PrefUtils.putString2(getActivity(), "user_position", data.getPosition());
        PrefUtils.putString2(getActivity(), "user_position_view", data.getPositionView());
        PrefUtils.putString2(getActivity(), "user_agent_code", data.getAgentCode());
        PrefUtils.putString2(getActivity(), "user_agent_name", data.getAgentName());
        PrefUtils.putString2(getActivity(), "user_org_code", data.getOrgCode());
        PrefUtils.putString2(getActivity(), "user_head_url", data.getHeadLinkUrl());
        PrefUtils.putString2(getActivity(), "user_we_chat_link_url", data.getWeChatLinkUrl());
        PrefUtils.putString2(getActivity(), "user_branch_code", data.getBranchCode());
        PrefUtils.putString2(getActivity(), "user_uw_level", TextUtils.isEmpty(data.getUwlevel()) ? "" : data.getUwlevel());
    }

    /**
     * The position comes from a tap, possibly followed by a network round trip in
     * fetchAgentThenOpen, and the list may have been replaced in between; an index outside the
     * current list is ignored.
     */
    private void openOrderDetail(int position, String goodsId, String orderType) {
        if (position < orderList.size()) {
            //跳转H5页面
            if (TextUtils.equals("3", orderType)) {
                WebViewActivity.openFromOrderList = true;
                String h5Url = AppUtils.buildH5UrlWithContext(getContext(), "orderListManage/cardOrderManage/cardOrderInfo")
                        + "&orderId=" + orderList.get(position).getOrderId() + "&goodsId=" + goodsId;
                AppUtils.openWebView(getActivity(), "", h5Url, false);
            } else {
                WebViewActivity.openFromOrderList = true;
                String h5Url = AppUtils.buildH5Url("orderListManage/orderListInfo")
                        + "&orderId=" + orderList.get(position).getOrderId() + "&goodsId=" + goodsId;
                AppUtils.openWebView(getActivity(), "", h5Url, true);
            }
        }
    }

    /**
     * The first call creates the adapter around orderList and the bottom-bar views and attaches
     * the item click listener; later calls only pass the list again.
     */
    private void refreshAdapter() {
        if (orderAdapter == null) {
            orderAdapter = new OrderListAdapter2(getActivity(), orderList, ivBottomOrderSelect, tvOrderDelete, rlBottomOrderSelect);
            orderAdapter.setRefreshLayout(mRefreshLayout);
            // The adapter is still created when the RecyclerView is unbound; it is just not
            // attached to it.
            if (recyclerViewOrderManager != null) {
                recyclerViewOrderManager.setAdapter(orderAdapter);
            }
            orderAdapter.setOnItemClickListener(new OrderListAdapter2.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {

                    // A null or empty goods id becomes "", so the equality check below and the URL
                    // parameter never see null.
                    String goodsId = "";
                    if (!TextUtils.isEmpty(orderList.get(position).getGoodsId())) {
                        goodsId = orderList.get(position).getGoodsId();
                    }
                    String orderType = orderList.get(position).getOrderType();
                    // Only this goods id goes through the agent-level check first; every other row
                    // opens directly.
                    if ("00000004".equals(goodsId)) {
                        fetchAgentThenOpen(position, goodsId, orderType);
                    } else {
                        openOrderDetail(position, goodsId, orderType);
                    }
                }
            });
        } else {
            orderAdapter.setOrderList(orderList);
        }
    }

    /**
     * Builds the popup and its listeners on the first call only; later calls just show it again,
     * keeping the previous inputs and highlights.
     */
    public void showFilterPopup() {

        if (filterPopup == null) {
            View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_layout_order, null);
            WaterMarkView waterMarkView = popupView.findViewById(R.id.layout_mark);
            WaterMarkHelper.INSTANCE.applyMarkText(waterMarkView);

            searchEdit = popupView.findViewById(R.id.et_search);
            startDateView = popupView.findViewById(R.id.tv_order_start_date);
            LinearLayout llOrderState = popupView.findViewById(R.id.layout_order_state);
            // INVISIBLE rather than GONE keeps the state row's space in the layout on tabs where
            // it is hidden.
            if (pageType == 3) {
                llOrderState.setVisibility(View.VISIBLE);
            } else {
                llOrderState.setVisibility(View.INVISIBLE);
            }
            LinearLayout llOrderType = popupView.findViewById(R.id.layout_order_type);
            llOrderType.setVisibility(View.VISIBLE);

            startDateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDatePicker(1, startDateView);
                }
            });
            endDateView = popupView.findViewById(R.id.tv_order_end_date);
            endDateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDatePicker(2, endDateView);
                }
            });

            tvStateSubmit = popupView.findViewById(R.id.tv_state_summit);
            tvStateHandle = popupView.findViewById(R.id.tv_state_handle);
            tvStateFinished = popupView.findViewById(R.id.tv_state_finished);
            tvStateCancel = popupView.findViewById(R.id.tv_state_cancel);
            tvTypeGe = popupView.findViewById(R.id.tv_type_ge);
            tvTypeKa = popupView.findViewById(R.id.tv_type_ka);

            //订单类型 1,2 过滤
            tvTypeGe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first-type tab toggles "1,2" within the filter: "" becomes "1,2", "1,2"
                    // becomes "", "1,2,3" becomes "3", and "3" becomes "1,2,3". The filter is
                    // written straight away, so it applies on the next refresh even without
                    // confirm.
                    if (TextUtils.isEmpty(orderTypeFilter)) {
                        orderTypeFilter = "1,2";
                    } else {
                        if (TextUtils.equals("1,2", orderTypeFilter)) {
                            orderTypeFilter = "";
                        } else if (TextUtils.equals("1,2,3", orderTypeFilter)) {
                            orderTypeFilter = "3";
                        } else {
                            orderTypeFilter = "1,2,3";
                        }
                    }
                    refreshTypeTabs();
                }
            });

            //订单类型 3 过滤
            tvTypeKa.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Mirror of the other tab for "3": "" becomes "3", "3" becomes "", "1,2,3"
                    // becomes "1,2", and "1,2" becomes "1,2,3".
                    if (TextUtils.isEmpty(orderTypeFilter)) {
                        orderTypeFilter = "3";
                    } else {
                        if (TextUtils.equals("3", orderTypeFilter)) {
                            orderTypeFilter = "";
                        } else if (TextUtils.equals("1,2,3", orderTypeFilter)) {
                            orderTypeFilter = "1,2";
                        } else {
                            orderTypeFilter = "1,2,3";
                        }
                    }
                    refreshTypeTabs();
                }
            });
            // 待提交：1  待处理：2  已完成：3  已取消：4
            tvStateSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only selectedState changes here; order_state picks it up on confirm, and
                    // only on tab 3.
                    selectedState = "1";
                    selectStateTab(tvStateSubmit, tvStateHandle, tvStateFinished, tvStateCancel);
                }
            });

            tvStateHandle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedState = "2";
                    selectStateTab(tvStateHandle, tvStateSubmit, tvStateFinished, tvStateCancel);
                }
            });

            tvStateFinished.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedState = "3";
                    selectStateTab(tvStateFinished, tvStateHandle, tvStateSubmit, tvStateCancel);
                }
            });

            tvStateCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedState = "4";
                    selectStateTab(tvStateCancel, tvStateHandle, tvStateFinished, tvStateSubmit);
                }
            });

            TextView resetBtn = popupView.findViewById(R.id.tv_filter_reset);
            resetBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the fields only; no reload happens until confirm or another refresh.
                    resetFilter(searchEdit, startDateView, endDateView, tvStateSubmit, tvStateHandle, tvStateFinished, tvStateCancel);
                }
            });

            TextView confirmBtn = popupView.findViewById(R.id.tv_filter_confirm);
            confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A range needs both ends, so one date without the other keeps the popup open
                    // and shows a prompt.
                    if (startDate == null && endDate != null) {
                        ToastUtils.showWarnToast("请选择订单起期", Toast.LENGTH_SHORT);
                        return;
                    }
                    if (startDate != null && endDate == null) {
                        ToastUtils.showWarnToast("请选择订单止期", Toast.LENGTH_SHORT);
                        return;
                    }
                    filterPopup.dismiss();
                    // The keyword is only read from the edit box here, so typed text that is never
                    // confirmed is not sent.
                    keyword = searchEdit.getText().toString();
                    if (pageType == 3) {
                        order_state = selectedState;
                    }

                    ((LinearLayoutManager) recyclerViewOrderManager.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                    // Triggers onRefresh, which resets pageNo to 1, after a 50 ms delay.
                    mRefreshLayout.autoRefresh(50);
                }
            });
            // The popup is focusable so the search field can take keyboard input.
            filterPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);

            filterPopup.setOutsideTouchable(true);
            // With a background set, touches outside the popup dismiss it.
            filterPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
            filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    filterPopup.dismiss();
                }
            });
            startDateView.setText("请选择起期");
            endDateView.setText("请选择止期");
            // On tab 3 the first opening clears the default "1" and shows no state highlighted, so
            // confirming without tapping a state sends an empty orderState.
            if (pageType == 3) {
                selectedState = "";
                resetStateTabs(tvStateSubmit, tvStateHandle, tvStateFinished, tvStateCancel);
            }
        }
        if (!filterPopup.isShowing()) {
            // Drops the popup directly below the filter bar, with no offset.
            filterPopup.showAsDropDown(layoutFilter, 0, 0);
        }
    }

    /**
     * Resets every filter field and its label, and resets both type tabs; the state choice is
     * cleared only on tab 3. The views may still be null when the popup has never been opened,
     * hence the checks. It does not reload by itself.
     */
    private void resetFilter(EditText searchEdit, TextView startDateView, TextView endDateView, TextView tvStateSubmit, TextView tvStateHandle, TextView tvStateFinished, TextView tvStateCancel) {
        if (searchEdit != null) {
            searchEdit.setText("");
        }
        keyword = "";
        startDate = null;
        endDate = null;
        startDateText = "";
        endDateText = "";
        if (startDateView != null) {
            startDateView.setText("请选择起期");
        }
        if (endDateView != null) {
            endDateView.setText("请选择止期");
        }
        orderTypeFilter = "";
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
            resetStateTabs(tvStateSubmit, tvStateHandle, tvStateFinished, tvStateCancel);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads only for an OK result while this tab is the visible one, so hidden tabs are not
        // refreshed by the same result.
        if (resultCode == Activity.RESULT_OK && isUserVisible) {
            //滚到列表顶部
            ((LinearLayoutManager) recyclerViewOrderManager.getLayoutManager()).scrollToPositionWithOffset(0, 0);
            mRefreshLayout.autoRefresh(50);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        isUserVisible = isVisibleToUser;
        // Each time this tab becomes visible after onCreate, its filters are cleared and the list
        // is reloaded from the top. On tab 3 the reset leaves selectedState empty, so order_state
        // becomes "" and all states are listed.
        if (initialized && isVisibleToUser) {
            resetFilter(searchEdit, startDateView, endDateView, tvStateSubmit, tvStateHandle, tvStateFinished, tvStateCancel);
            if (pageType == 3) {
                order_state = selectedState;
            }
            ((LinearLayoutManager) recyclerViewOrderManager.getLayoutManager()).scrollToPositionWithOffset(0, 0);
            mRefreshLayout.autoRefresh(20);
        }
    }
}
