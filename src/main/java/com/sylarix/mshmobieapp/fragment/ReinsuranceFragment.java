/*
 * Shows one tab of a paged reinsurance list. The page type in the arguments picks the order state
 * sent to the server, and the refresh layout drives page-by-page requests whose results collect in
 * orderList, which the adapter displays. Tapping an item opens a web page, but one goods id first
 * goes through a user-info request that saves the agent profile to preferences and can block the
 * order. A lazily built filter popup writes keyword, anniversary and product-type fields that the
 * next list request reads. A Handler is placed on the hosting ReinsuranceActivity so the activity
 * can make this page scroll to the top and reload.
 */
package com.sylarix.mshmobieapp.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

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
import com.sylarix.mshmobieapp.activity.ReinsuranceActivity;
import com.sylarix.mshmobieapp.activity.WebViewActivity;
import com.sylarix.mshmobieapp.adapter.ReinsuranceAdapter;
import com.sylarix.mshmobieapp.base.BaseFragment;
import com.sylarix.mshmobieapp.bean.LoginUserInfoQueryBean;
import com.sylarix.mshmobieapp.bean.ReinsuranceResponseBean;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One instance per tab. It must be created through newInstance, because onCreate reads the page
 * type from the arguments without a null check.
 */
public class ReinsuranceFragment extends BaseFragment {
    

    /**
     * Tab index from the arguments. 0, 1 and 2 each get their own order state and activity handler
     * field, and any other value takes the fourth branch ("4", expiredHandler). The state and type
     * filter sections are shown only when this is 0.
     */
    private int pageType;

    /**
     * Argument key written by newInstance and read back in onCreate.
     */
    private static final String KEY_PAGE = "args_page";
    /**
     * ButterKnife binding made once, when the root view is first inflated. It is released in
     * onDestroy, not onDestroyView, because the same root view is reused across view re-creation.
     */
    Unbinder unbinder;
    @BindView(R.id.recyclerView_order_manager)
    RecyclerView recyclerViewOrderManager;
    @BindView(R.id.ll_order_manager_no_data)
    LinearLayout llOrderManagerNoData;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.layout_filter)
    LinearLayout layoutFilter;
    /**
     * List shared with the adapter through its constructor and setData. A page-1 result clears it,
     * later pages append to it, and onDestroy sets it to null.
     */
    private List<ReinsuranceResponseBean.ResponseBodyBean.DataBean.ListBean> orderList;
    private ReinsuranceAdapter orderAdapter;
    /**
     * Page number the next request will ask for, not the last page shown. Example with 3 pages:
     * loading page 1 moves this to 2, page 2 moves it to 3, and after page 3 it stays at 3 and
     * no-more-data is set.
     */
    private int pageNo = 1;//当前页数
    /**
     * Starting value used only until the first successful response overwrites it with the server's
     * page count.
     */
    private int totalPages = 10;//总页数

    /**
     * orderState is fixed from pageType in initRecyclerAndRefresh. keyword is copied from the
     * search box only when the filter is confirmed.
     */
    private String orderState = "";
    private String keyword = "";

    /**
     * Each list holds at most one code, because every tab click clears the list before adding.
     * When nothing is selected, or after a reset, empty lists are sent.
     */
    private List<String> productTypes = new ArrayList<>();
    private List<String> policyAnniversaries = new ArrayList<>();

    /**
     * 筛选
     */
    private PopupWindow filterPopup;
    /**
     * Views of the filter popup. They stay null until showFilterPopup first builds it, which is
     * why resetTabs checks each one for null.
     */
    private TextView tvTypeOne;
    private TextView tvTypeTwo;
    private TextView tvTime60;
    private TextView tvTime45;
    private TextView tvTime30;
    private TextView tvTime10;
    private TextView tvTime1;
    private EditText searchEdit;
    /**
     * Holds the level-check dialog so that its own positive button can dismiss it; the dialog is
     * built with dismiss-on-positive turned off.
     */
    private CustomDialog loadingDialog;
    /**
     * rootView keeps a strong hold on the inflated view. The weak reference is what onCreateView
     * checks to decide between reuse and first-time setup.
     */
    protected WeakReference<View> rootViewRef;
    private View rootView;

    /**
     * Shows a cancelable progress dialog, then requests the user's info. Cancelling the dialog
     * cancels that request and shows a warning. A usable response opens the order through
     * openOrderDetail unless the user's uw level is C or D, in which case a blocking dialog is
     * shown instead.
     */
    private void checkAgentAndOpenOrder(int position, String goodsId, String orderType) {
        showProgressDialog("",
            new DialogInterface.OnCancelListener() {
                     @Override
                     public void onCancel(DialogInterface dialog) {
                         dialog.dismiss();
                         HttpManager.getInstance().cancelRequest(ApiUrls.USER_INFO_URL);
                         ToastUtils.showWarnToast("获取代理人信息失败", Toast.LENGTH_SHORT);
                     }
                 }
        );
        // Request parameters come from AppHelper for the current context.
        Map<String, Object> userInfoParams = AppHelper.buildUserParams(getContext());
        HttpManager.getInstance().request(ApiUrls.USER_INFO_URL,
            userInfoParams, null, new ResponseCallback<LoginUserInfoQueryBean>() {
                @Override
                public void onFailure(String errorStr) {
                    dismissProgressDialogIfAttached();
                    LogUtils.info("onFailure");
                    // The callback can arrive after the activity is gone, so the toast is shown
                    // only while the activity is alive.
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        ToastUtils.showWarnToast(errorStr, Toast.LENGTH_SHORT);
                    }
                }

                @Override
                public void onSuccess(LoginUserInfoQueryBean userInfoQueryBean) {
                    dismissProgressDialogIfAttached();
                    LogUtils.info("onSuccess");
                    // Returns early because every branch below uses getActivity() for dialogs or
                    // toasts.
                    if (getActivity() == null || getActivity().isDestroyed()) {
                        return;
                    }
                    if (userInfoQueryBean != null
                        && userInfoQueryBean.getResponseBody() != null) {
                        LoginUserInfoQueryBean.ResponseBodyBean responseBodyBean = userInfoQueryBean.getResponseBody();
                        if (responseBodyBean.getStatus() != null) {
                            // Only status "01" with data goes on to save the profile and check the
                            // level. Status "01" without data does nothing after the progress
                            // dialog closes.
                            if ("01".equals(responseBodyBean.getStatus().getStatusCode())) {
                                if (responseBodyBean.getData() != null) {
                                    // The profile is saved before the level check, so preferences
                                    // are updated even when the order is then blocked.
                                    saveUserInfo(responseBodyBean.getData());
                                    // Case-insensitive match on C or D only. Example: "B", an
                                    // empty string or null opens the order, while "d" shows the
                                    // dialog.
                                    if ("C".equals(responseBodyBean.getData().getUwlevel())
                                        || "c".equals(responseBodyBean.getData().getUwlevel())
                                        || "D".equals(responseBodyBean.getData().getUwlevel())
                                        || "d".equals(responseBodyBean.getData().getUwlevel())) {
                                        CustomDialog.CustomDialogBuilder dialogBuilder = new CustomDialog.CustomDialogBuilder(getActivity());
                                        dialogBuilder.setTitle("温馨提示");
                                        dialogBuilder.setMessage("C和D类业务员无法销售该产品！");
                                        // The dialog cannot be dismissed by back or by an outside
                                        // touch. With dismiss-on-positive off, the listener above
                                        // closes it through the loadingDialog field, which is
                                        // assigned below before the dialog is shown.
                                        dialogBuilder.setCancelable(false);
                                        dialogBuilder.setCancelableOnTouchOutside(false);
                                        dialogBuilder.setDismissOnPositive(false);
                                        dialogBuilder.setPositiveButton("确定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                loadingDialog.dismiss();
                                            }
                                        });
                                        loadingDialog = dialogBuilder.create();
                                        loadingDialog.show();
                                    } else {
                                        openOrderDetail(position, goodsId, orderType);
                                    }
                                }
                            } else if ("02".equals(responseBodyBean.getStatus().getStatusCode())) {
                                if (responseBodyBean.getStatus().getStatusMessage() != null) {
                                    if (!getActivity().isDestroyed()) {
                                        ToastUtils.showWarnToast(responseBodyBean.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                                    }
                                }
                            } else if ("03".equals(responseBodyBean.getStatus().getStatusCode())) {
                                if (responseBodyBean.getStatus().getStatusMessage() != null) {
                                    if (!getActivity().isDestroyed()) {
                                        ToastUtils.showWarnToast(responseBodyBean.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                                    }
                                } else {
                                    if (!getActivity().isDestroyed()) {
                                        ToastUtils.showWarnToast("后台服务调用异常", Toast.LENGTH_SHORT);
                                    }
                                }
                            } else {
                                if (!getActivity().isDestroyed()) {
                                    ToastUtils.showWarnToast("后台服务调用异常", Toast.LENGTH_SHORT);
                                }
                            }
                        } else {
                            if (!getActivity().isDestroyed()) {
                                ToastUtils.showWarnToast("后台服务调用异常", Toast.LENGTH_SHORT);
                            }
                        }
                    } else {
                        if (!getActivity().isDestroyed()) {
                            ToastUtils.showWarnToast("后台服务调用异常",
                                Toast.LENGTH_SHORT);
                        }
                    }
                }
            }, ApiUrls.USER_INFO_URL);
    }

    /**
     * Writes each profile field to preferences under fixed keys. user_agent_code is read back by
     * requestReinsuranceList as the agentCode filter. Only the uw level is turned into "" when it
     * is null or empty; the other values are stored as returned.
     */
    private void saveUserInfo(LoginUserInfoQueryBean.ResponseBodyBean.DataBean dataBean) {
        PrefUtils.putString2(getActivity(), "user_phone", dataBean.getMobilePhone());
        PrefUtils.putString2(getActivity(), "user_position", dataBean.getPosition());
        PrefUtils.putString2(getActivity(), "user_position_view", dataBean.getPositionView());
        PrefUtils.putString2(getActivity(), "user_agent_code", dataBean.getAgentCode());
        PrefUtils.putString2(getActivity(), "user_agent_name", dataBean.getAgentName());
        PrefUtils.putString2(getActivity(), "user_org_code", dataBean.getOrgCode());
        PrefUtils.putString2(getActivity(), "user_head_url", dataBean.getHeadLinkUrl());
        PrefUtils.putString2(getActivity(), "user_we_chat_link_url", dataBean.getWeChatLinkUrl());
        PrefUtils.putString2(getActivity(), "user_branch_code", dataBean.getBranchCode());
        PrefUtils.putString2(getActivity(), "user_uw_level", TextUtils.isEmpty(dataBean.getUwlevel()) ? "" : dataBean.getUwlevel());
    }

    /**
     * Builds the body {pagingInfo: {page, pageSize "10"}, reinsureInfo: {keyword, orderState,
     * agentCode, policyAnniversary, productType}} from the current fields and posts it. The
     * callback then finishes the refresh or load-more animation and merges the page into
     * orderList.
     */
    private void requestReinsuranceList() {
        Map<String, Object> params = new HashMap<>();

        Map<String, Object> pagingInfo = new HashMap<>();
        // The page number is sent as a string of pageNo, which already points at the page to
        // fetch.
        pagingInfo.put("page", String.valueOf(pageNo));
        pagingInfo.put("pageSize", "10");

        params.put("pagingInfo", pagingInfo);

        Map<String, Object> reinsureInfo = new HashMap<>();
        reinsureInfo.put("keyword", keyword);
        reinsureInfo.put("orderState", orderState);
        // If no profile has been saved yet, the agent code defaults to "".
        reinsureInfo.put("agentCode", PrefUtils.getString2(getActivity(), "user_agent_code", ""));
        // The filter lists are put in as they are, so the body carries whatever the popup has
        // selected at this moment.
        reinsureInfo.put("policyAnniversary", policyAnniversaries);
        reinsureInfo.put("productType", productTypes);
        params.put("reinsureInfo", reinsureInfo);

        HttpManager.getInstance().request(ApiUrls.REINSURANCE_LIST_URL, params, null, new ResponseCallback<ReinsuranceResponseBean>() {

            @Override
            public void onSuccess(ReinsuranceResponseBean response) {
                LogUtils.info("onSuccess");
                // Ends whichever animation started this request: refresh for page 1, load-more
                // otherwise. This runs before the status is parsed, so the spinner stops for every
                // status code.
                if (pageNo == 1) {
                    if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.finishRefresh();
                    }
                } else {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishLoadMore();
                    }
                }
                if (response != null && response.getResponseBody() != null) {
                    ReinsuranceResponseBean.ResponseBodyBean responseBodyBean = response.getResponseBody();
                    if (responseBodyBean != null && responseBodyBean.getStatus() != null) {
                        if ("01".equals(responseBodyBean.getStatus().getStatusCode())) {
                            if (responseBodyBean.getData() != null) {
                                // Page count from the server. It decides below whether pageNo
                                // advances.
                                totalPages = responseBodyBean.getData().getPagingInfo().getPages();
                                // A page-1 result replaces the old rows; later pages append to
                                // them.
                                if (pageNo == 1) {
                                    if (orderList == null) {
                                        orderList = new ArrayList<>();
                                    } else {
                                        orderList.clear();
                                    }
                                }
                                if (responseBodyBean.getData().getList() != null
                                    && responseBodyBean.getData().getList().size() > 0) {
                                    if (llOrderManagerNoData != null) {
                                        llOrderManagerNoData.setVisibility(View.GONE);
                                    }
                                    if (mRefreshLayout != null) {
                                        // Load-more is enabled only once a non-empty page has
                                        // arrived, starting from the disabled state set during
                                        // setup.
                                        mRefreshLayout.setEnableLoadMore(true);
                                    }
                                    // Advances to the next page while more remain; on the last
                                    // page, no-more-data tells the footer to stop offering
                                    // load-more.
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
                                    if (orderList != null) {
                                        orderList.addAll(responseBodyBean.getData().getList());
                                    }
                                    refreshAdapter();
                                } else {
                                    // An empty first page shows the cleared list, disables
                                    // load-more and shows the no-data view. An empty later page
                                    // changes nothing beyond the finished load-more.
                                    if (pageNo == 1) {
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
                            if (getActivity() != null
                                && !getActivity().isDestroyed()) {
                                if (responseBodyBean.getStatus().getStatusMessage() != null) {
                                    ToastUtils.showWarnToast(responseBodyBean.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                                }
                            }
                        } else if ("03".equals(responseBodyBean.getStatus().getStatusCode())) {
                            if (getActivity() != null
                                && !getActivity().isDestroyed()) {
                                if (responseBodyBean.getStatus().getStatusMessage() != null) {
                                    ToastUtils.showWarnToast(responseBodyBean.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(String errorStr) {
                LogUtils.info("onFailure");
                if (getActivity() != null
                    && !getActivity().isDestroyed()) {
                    ToastUtils.showWarnToast(errorStr, Toast.LENGTH_SHORT);
                }
                // A failed first page also disables load-more. After a failed later page pageNo is
                // unchanged, so the next load-more asks for the same page again.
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
        }, ApiUrls.REINSURANCE_LIST_URL);
    }

    /**
     * Runs only on the first inflation of the root view. It sets the order state, prepares the
     * list and the refresh layout, starts the first load, and hands a Handler to the activity.
     */
    private void initRecyclerAndRefresh() {
        // Mapping example: pageType 0 sends "1", 1 sends "2", 2 sends "3", and any other value
        // sends "4".
        if (pageType == 0) {
            orderState = "1";
        } else if (pageType == 1) {
            orderState = "2";
        } else if (pageType == 2) {
            orderState = "3";
        } else {
            orderState = "4";
        }

        llOrderManagerNoData.setVisibility(View.GONE);
        // Replaced with a new list so the first refresh has something to clear.
        orderList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerViewOrderManager.setLayoutManager(layoutManager);
        recyclerViewOrderManager.addItemDecoration(new DividerItemDecoration(getActivity(), 1, 30, getResources().getColor(R.color.ffe7e7e7)));
        // Load-more starts off; the success handler turns it on after the first non-empty page.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setRefreshHeader(new CustomRefreshHeader(getActivity()));
        mRefreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at page 1, so the success handler clears the old rows
                // instead of appending.
                pageNo = 1;
                if (llOrderManagerNoData != null) {
                    llOrderManagerNoData.setVisibility(View.GONE);
                }
                requestReinsuranceList();
            }
        });

        ClassicsFooter footer = new ClassicsFooter(getActivity());
        // A finish duration of 0 lets the footer close right away after a page loads.
        footer.setFinishDuration(0);
        mRefreshLayout.setRefreshFooter(footer);
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                // Requests pageNo as it stands, which the previous success has already moved to
                // the next page.
                requestReinsuranceList();
            }
        });
        // Starts the first load by triggering the refresh listener after a 20 ms delay.
        mRefreshLayout.autoRefresh(20);
        // This handler is given to the activity under the field that matches this tab, so the
        // activity can post to this page. Only what == 0 is handled. It scrolls to the top only
        // when isRefreshing() returns false, and it calls autoRefresh(20) in both cases.
        Handler mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                if(msg.what == 0){
                    if (!mRefreshLayout.isRefreshing()) {
                        if(recyclerViewOrderManager != null) {
                            ((LinearLayoutManager) recyclerViewOrderManager.getLayoutManager())
                                .scrollToPositionWithOffset(0, 0);
                        }
                    }
                    mRefreshLayout.autoRefresh(20);
                }
            }
        };
        // The cast requires the host to be a ReinsuranceActivity. The field is chosen with the
        // same pageType mapping as orderState above.
        if (pageType == 0) {
            ((ReinsuranceActivity)(getActivity())).toApplyHandler = mHandler;
        } else if (pageType == 1) {
            ((ReinsuranceActivity)(getActivity())).pendingHandler = mHandler;
        } else if (pageType == 2) {
            ((ReinsuranceActivity)(getActivity())).completedHandler = mHandler;
        } else {
            ((ReinsuranceActivity)(getActivity())).expiredHandler = mHandler;
        }

    }

    /**
     * Factory that stores the page type in the arguments, where onCreate expects it.
     */
    public static Fragment newInstance(int pageType) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_PAGE, pageType);
        Fragment fragment = new ReinsuranceFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The first call creates the adapter over orderList, gives it the refresh layout, attaches it
     * and sets the click handling. Later calls pass the list to setData so the adapter can redraw.
     */
    private void refreshAdapter() {
        if (orderAdapter == null) {
            orderAdapter = new ReinsuranceAdapter(getActivity(), orderList);
            orderAdapter.setRefreshLayout(mRefreshLayout);
            if (recyclerViewOrderManager != null) {
                recyclerViewOrderManager.setAdapter(orderAdapter);
            }

            orderAdapter.setOnItemClickListener(new ReinsuranceAdapter.ReinsuranceItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The item is looked up in orderList at click time, so the position must match
                    // the list the adapter currently shows.
                    ReinsuranceResponseBean.ResponseBodyBean.DataBean.ListBean item = orderList.get(position);
                    // Items without an order id open a comparison web page built from oldContNo,
                    // except items whose contract state is "04", where the tap does nothing.
                    if (TextUtils.isEmpty(item.getOrderId())) {
                        if (TextUtils.equals("04", item.getReinsuranceContState())) {
                            return;
                        }
                        String urlString = AppUtils.getConfigUrl(getContext(), "productComparison") + "&oldContNo=" + orderList.get(position).getOldContNo();
                        AppUtils.openWebPage(getActivity(), "", urlString, false);
                    } else {
                        // A missing goods id becomes "", so the detail URL ends with "&goodsId="
                        // rather than a null value.
                        String goodsId = "";
                        if (!TextUtils.isEmpty(orderList.get(position).getGoodsId())) {
                            goodsId = orderList.get(position).getGoodsId();
                        }
                        String orderType = orderList.get(position).getOrderType();
                        // Only this goods id goes through the user-info and level check; every
                        // other id opens the detail page directly.
                        if ("00000004".equals(goodsId)) {
                            checkAgentAndOpenOrder(position, goodsId, orderType);
                        } else {
                            openOrderDetail(position, goodsId, orderType);
                        }
                    }
                }
            });
        } else {
            orderAdapter.setData(orderList);
        }
    }

    /**
     * 选中其中一个tab，其他四个与选中样式不同
     */
    private void selectTimeTab(TextView tvShow1, TextView tvShow2, TextView tvShow3,
        TextView tvShow4, TextView tvShow5) {
        tvShow1.setTextColor(getActivity().getResources().getColor(R.color.fffd4f06));
        tvShow1.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
        tvShow2.setTextColor(getActivity().getResources().getColor(R.color.ff333333));
        tvShow2.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
        tvShow3.setTextColor(getActivity().getResources().getColor(R.color.ff333333));
        tvShow3.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
        tvShow4.setTextColor(getActivity().getResources().getColor(R.color.ff333333));
        tvShow4.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
        tvShow5.setTextColor(getActivity().getResources().getColor(R.color.ff333333));
        tvShow5.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
    }

    /**
     * 筛选页面重置事件
     */
    private void resetTabs(TextView tvTitleOne, TextView tvTitleTwo, TextView tvTitleThree, TextView tvTitleFour, TextView tvTitleFive, TextView tvTitleSix, TextView tvTitleSeven) {
        if (tvTitleOne != null) {
            tvTitleOne.setTextColor(getActivity().getResources().getColor(R.color.ff333333));
            tvTitleOne.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
        }
        if (tvTitleTwo != null) {
            tvTitleTwo.setTextColor(getActivity().getResources().getColor(R.color.ff333333));
            tvTitleTwo.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
        }
        if (tvTitleThree != null) {
            tvTitleThree.setTextColor(getActivity().getResources().getColor(R.color.ff333333));
            tvTitleThree.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
        }
        if (tvTitleFour != null) {
            tvTitleFour.setTextColor(getActivity().getResources().getColor(R.color.ff333333));
            tvTitleFour.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
        }
        if (tvTitleFive != null) {
            tvTitleFive.setTextColor(getActivity().getResources().getColor(R.color.ff333333));
            tvTitleFive.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
        }
        if (tvTitleSix != null) {
            tvTitleSix.setTextColor(getActivity().getResources().getColor(R.color.ff333333));
            tvTitleSix.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
        }
        if (tvTitleSeven != null) {
            tvTitleSeven.setTextColor(getActivity().getResources().getColor(R.color.ff333333));
            tvTitleSeven.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
        }
    }

    /**
     * Highlights the first product-type tab and resets the second. Each type tab passes itself
     * first.
     */
    private void selectTypeTab(TextView tvTitleOne, TextView tvTitleTwo) {
        tvTitleOne.setTextColor(getActivity().getResources().getColor(R.color.fffd4f06));
        tvTitleOne.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
        tvTitleTwo.setTextColor(getActivity().getResources().getColor(R.color.ff333333));
        tvTitleTwo.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws if there are no arguments, so the fragment must come from newInstance.
        pageType = getArguments().getInt(KEY_PAGE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
        @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // If the view already exists, it is detached from its old parent so the container can add
        // it again. Binding and initRecyclerAndRefresh then run only on the first inflation, so
        // list state and the handler survive view re-creation.
        if (rootViewRef != null && rootViewRef.get() != null) {
            ViewGroup parent = (ViewGroup) rootViewRef.get().getParent();
            if (parent != null) {
                parent.removeView(rootViewRef.get());
            }
        } else {
            // Inflated with no parent; the fragment container attaches the returned view.
            rootView = inflater.inflate(R.layout.fragment_reinsurance_list_item, null);  //加载我们的布局文件
            rootViewRef = new WeakReference<>(rootView);
            unbinder = ButterKnife.bind(this, rootView);
            initRecyclerAndRefresh();
        }
        // Returns the kept view in both cases. rootView holds it strongly, so the weak reference
        // still points to it.
        return rootViewRef.get();
    }

    @OnClick({ R.id.layout_filter})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.layout_filter) {
            showFilterPopup();
        }
    }

    @Override
    public void onDestroy() {
        // Unbinding happens here rather than in onDestroyView because the bound view is reused
        // until the fragment is destroyed.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        HttpManager.getInstance().cancelRequest(ApiUrls.REINSURANCE_CANCEL_URL);
        // A list response arriving after this skips addAll because of its null check, though a
        // page-1 response would create a new list.
        if (orderList != null) {
            orderList.clear();
            orderList = null;
        }
        super.onDestroy();
    }

    private void openOrderDetail(int position, String goodsId, String orderType) {
        // Checks the position against the current list before reading the order id, since the list
        // can change between the tap and a delayed call from the level check.
        if (position < orderList.size()) {
            // Order type "3" builds its URL from the context-based config and opens it with false.
            // Every other type uses the context-free config and opens with true.
            if ("3".equals(orderType)) {
                // Static flag on WebViewActivity, set before the page is opened.
                WebViewActivity.isFromOrderList = true;
                String urlString = AppUtils.getConfigUrl(getContext(), "orderListManage/cardOrderManage/cardOrderInfo") + "&orderId=" + orderList.get(position).getOrderId() + "&goodsId=" + goodsId;
                AppUtils.openWebPage(getActivity(), "", urlString, false);
            } else {
                WebViewActivity.isFromOrderList = true;
                String urlString = AppUtils.getConfigUrlNoContext("orderListManage/orderListInfo") + "&orderId=" + orderList.get(position).getOrderId() + "&goodsId=" + goodsId;
                AppUtils.openWebPage(getActivity(), "", urlString, true);
            }
        }
    }

    /**
     * Clears the search text, all seven tabs, both filter lists and the keyword. It does not
     * reload the list; the reset takes effect at the next confirm or refresh.
     */
    private void resetFilter(EditText filterSearch, TextView tvTimeOne, TextView tvTimeTwo, TextView tvTimeThree,
        TextView tvTimeFour, TextView tvTimeFive, TextView tvTypeOne, TextView tvTypeTwo) {
        if (filterSearch != null) {
            filterSearch.setText("");
        }
        resetTabs(tvTimeOne, tvTimeTwo, tvTimeThree, tvTimeFour, tvTimeFive, tvTypeOne, tvTypeTwo);
        productTypes.clear();
        policyAnniversaries.clear();
        keyword = "";
    }

    //展示筛选条件弹框
    public void showFilterPopup() {
        // The popup is built once and reused, so views, listeners and selections persist between
        // openings.
        if (filterPopup == null) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_layout_reinsurance, null);
            WaterMarkView markView = view.findViewById(R.id.layout_mark);
            WaterMarkHelper.INSTANCE.applyMarkText(markView);
            searchEdit = view.findViewById(R.id.et_search);
            tvTime60 = view.findViewById(R.id.tv_time_60);
            tvTime45 = view.findViewById(R.id.tv_time_45);
            tvTime30 = view.findViewById(R.id.tv_time_30);
            tvTime10 = view.findViewById(R.id.tv_time_10);
            tvTime1 = view.findViewById(R.id.tv_time_1);
            tvTypeOne = view.findViewById(R.id.tv_type_one);
            tvTypeTwo = view.findViewById(R.id.tv_type_two);

            LinearLayout layoutOrderState = view.findViewById(R.id.layout_order_state);
            LinearLayout layoutOrderType = view.findViewById(R.id.layout_order_type);
            // The state and type sections are visible only on the first tab.
            layoutOrderState.setVisibility(pageType == 0 ? View.VISIBLE : View.GONE);
            layoutOrderType.setVisibility(pageType == 0 ? View.VISIBLE : View.GONE);
            tvTime60.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each anniversary tab replaces the list with one code. In tab order 60, 45,
                    // 30, 10 and 1, the codes are "0" through "4".
                    policyAnniversaries.clear();
                    policyAnniversaries.add("0");
                    ReinsuranceFragment.this.selectTimeTab(tvTime60, tvTime45,tvTime30, tvTime10,tvTime1);
                }
            });

            tvTime45.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    policyAnniversaries.clear();
                    policyAnniversaries.add("1");
                    ReinsuranceFragment.this.selectTimeTab(tvTime45, tvTime60,tvTime30, tvTime10,tvTime1);
                }
            });

            tvTime30.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    policyAnniversaries.clear();
                    policyAnniversaries.add("2");
                    ReinsuranceFragment.this.selectTimeTab(tvTime30, tvTime45,tvTime60, tvTime10,tvTime1);
                }
            });

            tvTime10.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    policyAnniversaries.clear();
                    policyAnniversaries.add("3");
                    ReinsuranceFragment.this.selectTimeTab(tvTime10, tvTime45,tvTime30, tvTime60,tvTime1);
                }
            });

            tvTime1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    policyAnniversaries.clear();
                    policyAnniversaries.add("4");
                    ReinsuranceFragment.this.selectTimeTab(tvTime1, tvTime45,tvTime30, tvTime10,tvTime60);
                }
            });

            tvTypeOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The product-type tabs replace the list with "0" or "1".
                    productTypes.clear();
                    productTypes.add("0");
                    ReinsuranceFragment.this.selectTypeTab(tvTypeOne, tvTypeTwo);
                }
            });

            tvTypeTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    productTypes.clear();
                    productTypes.add("1");
                    ReinsuranceFragment.this.selectTypeTab(tvTypeTwo, tvTypeOne);
                }
            });

            TextView filterReset = view.findViewById(R.id.tv_filter_reset);
            filterReset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ReinsuranceFragment.this.resetFilter(searchEdit, tvTime60,tvTime45,tvTime30, tvTime10,tvTime1,tvTypeOne, tvTypeTwo);
                }
            });

            TextView filterConfirm = view.findViewById(R.id.tv_filter_confirm);
            filterConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm copies only the keyword here, because the tab clicks have already
                    // updated both lists. It then scrolls to the top and reloads from the first
                    // page.
                    filterPopup.dismiss();
                    keyword = searchEdit.getText().toString();
                    ((LinearLayoutManager) recyclerViewOrderManager.getLayoutManager())
                        .scrollToPositionWithOffset(0, 0);
                    // Resetting to page 1 before autoRefresh(50) makes the next load start the list from the
                    // first page.
                    pageNo = 1;
                    mRefreshLayout.autoRefresh(50);
                }
            });

            // The last argument makes the popup focusable, so the search box can get keyboard
            // input.
            filterPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
            filterPopup.setOutsideTouchable(true);
            // A transparent background is set so that touches outside the popup can dismiss it.
            filterPopup.setBackgroundDrawable(new ColorDrawable(0x0));
            filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    filterPopup.dismiss();
                }
            });
        }

        // Shows the popup anchored just below the filter bar, but only if it is not already
        // showing.
        if (!filterPopup.isShowing()) {
            filterPopup.showAsDropDown(layoutFilter, 0, 0);

        }
    }

    /**
     * Gate for onActivityResult: the scroll and reload there run only while this is true.
     */
    private boolean needRefresh = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is the value of Activity.RESULT_OK. Only an OK result can trigger the scroll to the
        // top and the reload.
        if (resultCode == -1) {
            if (needRefresh) {
                ((LinearLayoutManager) recyclerViewOrderManager.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                mRefreshLayout.autoRefresh(50);
            }
        }
    }
}
