/*
 * Shows one agent's renewal-charge reminder list as a paged, pull-to-refresh list, and lets the
 * user search, sort and filter it. The sort popup, the filter dialog, the host activity's search
 * handler and pull-to-refresh all work the same way: they store their choice in a field and call
 * autoRefresh. That fires onRefresh, which resets currentPage to 1 and calls loadContList to post
 * the request. The response callback fills contList, updates currentPage and totalPage, and pushes
 * the list into the adapter through refreshAdapter. The host must be a CusEventRemindActivity,
 * because the code casts getActivity() to read its searchType and to set its policyHandler.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.sylarix.mshmobieapp.activity.CusEventRemindActivity;
import com.sylarix.mshmobieapp.adapter.RenewalChargeAdapter;
import com.sylarix.mshmobieapp.base.BaseFragment;
import com.sylarix.mshmobieapp.bean.RenewalChargeRemindResponseBean;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.view.CustomRefreshHeader;
import com.sylarix.mshmobieapp.view.FilterDialog2;
import com.sylarix.msinsurance.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The root view is inflated once and kept in a WeakReference, so initViews and its listener and
 * handler setup run only when that view has to be inflated again.
 */
public class RenewalChargeOfEventRemindItemFragment extends BaseFragment {
    @BindView(R.id.recyclerView_event)
    RecyclerView recyclerViewEvent;
    private LinearLayoutManager layoutManager;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_event_no_data)
    LinearLayout llEventNoData;
    @BindView(R.id.r_layout_filter)
    RelativeLayout rlayoutFilter;
    @BindView(R.id.tv_filter_type)
    TextView tvFilterType;
    @BindView(R.id.iv_filter_type)
    ImageView ivFilterType;

    /**
     * Rows shown by the adapter, which holds this same list instance. It stays null until the
     * first successful page-1 response creates it, is cleared on each later page 1, is appended to
     * on later pages, and is set back to null in onDestroy.
     */
    private List<RenewalChargeRemindResponseBean.ResponseBodyBean.DataBean.ContData> contList;
    /**
     * Page number sent with the next request. The response callbacks also read it, when they run,
     * to tell a refresh (1) from a load-more.
     */
    private int currentPage = 1;
    /**
     * Page count derived from the server's row total; load-more stops once currentPage reaches it.
     */
    private int totalPage = 0;
    private RenewalChargeAdapter adapter;

    /**
     * Weak, so the cached view does not keep the layout alive by itself; onCreateView inflates
     * again once it has been collected.
     */
    protected WeakReference<View> cachedView;
    /**
     * Set in onCreate; onActivityResult does nothing until it is true.
     */
    protected boolean created = false;

    private View contentView;

    Unbinder unbinder;
    /**
     * Updated only by setUserVisibleHint, and read only by onActivityResult.
     */
    private boolean userVisible = false;

    private FilterDialog2 filterDialog = null;
    private PopupWindow sortPopup = null;

    /**
     * The keyword arrives through the handler registered in initViews, and loadContList sends it
     * under a key chosen by the activity's searchType.
     */
    private String searchKeyword = "";
    /**
     * Sort order: "a" or "b", as the request comment says. The sort handlers always leave exactly
     * one of this and premOrder non-empty.
     */
    private String payToDateOrder = "";
    private String premOrder = "";
    /**
     * These three filters hold comma-separated values from the filter dialog. Empty means the
     * filter is sent as null.
     */
    private String payToDateFilter = "";
    private String contStateFilter = "";
    private String contClassificationFilter = "";

    /**
     * Sets the default sort (ascending by pay date) before the first load, because autoRefresh
     * below triggers a request that reads these fields. Load-more stays off until a non-empty page
     * arrives.
     */
    private void initViews() {
        searchKeyword = "";
        payToDateOrder = "a";
        premOrder = "";
        tvFilterType.setText("按交费日升序");
        tvFilterType.setTextColor(getResources().getColor(R.color.ff999999));
        ivFilterType.setImageResource(R.drawable.charge_arrow_down);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerViewEvent.setLayoutManager(layoutManager);
        mRefreshLayout.setEnableLoadMore(false);
        //刷新
        CustomRefreshHeader header = new CustomRefreshHeader(getActivity());
        header.setHeaderColor(R.color.ffebebeb);
        mRefreshLayout.setRefreshHeader(header);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 makes the callback treat the response as a refresh, so it
                // clears contList instead of appending to it.
                currentPage = 1;
                llEventNoData.setVisibility(View.GONE);
                loadContList();
            }
        });
        //加载更多
        ClassicsFooter footer = new ClassicsFooter(getActivity());
        // A zero finish duration lets the footer's load-more state end as soon as finishLoadMore
        // is called.
        footer.setFinishDuration(0);
        mRefreshLayout.setRefreshFooter(footer);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadContList();
            }
        });
        // This delayed auto refresh runs onRefresh above, which makes the first request for the
        // list.
        mRefreshLayout.autoRefresh(20);

        //接收从【CusEventRemindActivity】传来的搜索关键字，并刷新
        Handler msgHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    searchKeyword = (String) msg.obj;
                    // The keyword is stored before autoRefresh(50) is called, because loadContList reads
                    // searchKeyword when it builds the search map.
                    mRefreshLayout.autoRefresh(50);
                }
            }
        };
        ((CusEventRemindActivity) getActivity()).policyHandler = msgHandler;
    }

    /**
     * Returns early when the activity is gone, since the adapter needs a live context. The adapter
     * is built only once, around contList; later calls just pass the same list back through
     * setItems.
     */
    private void refreshAdapter() {
        if (getActivity() == null || getActivity().isDestroyed())
            return;
        if (adapter == null) {
            adapter = new RenewalChargeAdapter(getActivity(), contList, "0");
            adapter.setOnItemClickListener(new RenewalChargeAdapter.RenewalChargeItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The detail page URL adds the tapped row's contract number, classification,
                    // state, armed state and premium as query parameters. They are read from
                    // contList at the clicked position.
                    String url = AppUtils.getUrl("EventPolicyDetails") + "&contNo=" + (contList.get(position).getContNo())
                            + "&contClassification=" + (contList.get(position).getContClassification())
                            + "&contState=" + (contList.get(position).getContState())
                            + "&armedState=" + (contList.get(position).getArmedState())
                            + "&sumPrem=" + (contList.get(position).getPrem());
                    AppUtils.openWebPage(getActivity(), "", url, true);
                }

                @Override
                public void onAddClick(int position) {

                }
            });
            if (recyclerViewEvent != null)
                recyclerViewEvent.setAdapter(adapter);
        } else {
            adapter.setItems(contList);
        }
    }

    /**
     * Builds the request body from the current page, sort, filter and search fields, then posts
     * it. The response either replaces the list (page 1) or extends it.
     */
    private void loadContList() {
        Map<String, Object> map = new HashMap<>();
        map.put("agentCode", PrefUtils.getString2(getActivity(), "user_agent_code", ""));
        Map map1 = new HashMap();
        // split turns "x,y" into {"x","y"}, so each filter is sent as an array of strings.
        map1.put("payToDateFilter", TextUtils.isEmpty(payToDateFilter) ? null : payToDateFilter.split(",")); //交费日筛选
        map1.put("contStateFilter", TextUtils.isEmpty(contStateFilter) ? null : contStateFilter.split(",")); //保单状态筛选
        map1.put("contClassificationFilter", TextUtils.isEmpty(contClassificationFilter) ? null : contClassificationFilter.split(",")); //保单分类筛选
        map.put("contListDataFilter", map1);
        Map map2 = new HashMap();
        // Only one ordering key gets a value. For example, payToDateOrder "b" with premOrder ""
        // sends {payToDateOrder:"b", premOrder:""}. If both fields were empty or both set, the
        // order map would go out empty.
        if (!TextUtils.isEmpty(payToDateOrder) && TextUtils.isEmpty(premOrder)) {
            map2.put("payToDateOrder", payToDateOrder); //(字符串)交费日期排序规则(a为升序,b为降序)
            map2.put("premOrder", "");
        } else if (!TextUtils.isEmpty(premOrder) && TextUtils.isEmpty(payToDateOrder)) {
            map2.put("premOrder", premOrder); //(字符串)保费排序规则(a为升序,b为降序)
            map2.put("payToDateOrder", "");
        }
        map.put("contListDataOrder", map2);
        Map map3 = new HashMap();
        // searchType 0 searches by product name, 1 by contract number, and 2 by mobile number or
        // customer name, depending on whether the keyword passes isMobileNumber. Any other value
        // sends an empty search map.
        if (((CusEventRemindActivity) getActivity()).searchType == 0) {
            map3.put("productNameSearch", searchKeyword);
        } else if (((CusEventRemindActivity) getActivity()).searchType == 1) {
            map3.put("contNoSearch", searchKeyword);
        } else if (((CusEventRemindActivity) getActivity()).searchType == 2) {
            if (AppUtils.isMobileNumber(searchKeyword))
                map3.put("mobilephoneSearch", searchKeyword); //(字符串)手机号
            else
                map3.put("customerNameSearch", searchKeyword); //(字符串)姓名
        }
        map.put("contListDataSearch", map3);
        map.put("currentPage", currentPage);
        // The page size of 10 must match the divisor used to compute totalPage in onSuccess.
        map.put("pageSize", 10);

        // The trailing tag is the same value onDestroy passes to cancel.
        HttpManager.getInstance().post(ApiUrls.RENEWAL_CHARGE_REMIND, map, null, new ResponseCallback<RenewalChargeRemindResponseBean>() {
            @Override
            public void onFailure(String errorMsg) {
                LogUtils.log("onFailure");
                dismissProgressDialogIfAttached();

                if (getActivity() != null && !getActivity().isDestroyed()) {
                    ToastUtils.showWarnToast(errorMsg, Toast.LENGTH_SHORT);
                }
                // A failed refresh turns load-more off, so the user cannot page past a list that
                // failed to load. A failed load-more only stops the footer, and currentPage stays
                // the same so the page can be retried.
                if (currentPage == 1) { //刷新
                    if (mRefreshLayout != null && mRefreshLayout.isRefreshing())
                        mRefreshLayout.finishRefresh();
                    if (mRefreshLayout != null)
                        mRefreshLayout.setEnableLoadMore(false);
                } else {
                    if (mRefreshLayout != null && mRefreshLayout.isLoading())
                        mRefreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onSuccess(RenewalChargeRemindResponseBean responseBean) {
                LogUtils.log("onSuccess");
                dismissProgressDialogIfAttached();
                // The refresh or load-more indicator is stopped before the body is checked, so it
                // ends even when the body is missing or reports an error.
                if (currentPage == 1) { //刷新
                    if (mRefreshLayout != null && mRefreshLayout.isRefreshing())
                        mRefreshLayout.finishRefresh();
                } else {
                    if (mRefreshLayout != null && mRefreshLayout.isLoading())
                        mRefreshLayout.finishLoadMore();
                }
                if (responseBean == null || responseBean.getResponseBody() == null)
                    return;
                RenewalChargeRemindResponseBean.ResponseBodyBean responseBody = responseBean.getResponseBody();
                if (responseBody == null)
                    return;
                if (responseBody.getStatus() != null) {
                    if ("01".equals(responseBody.getStatus().getStatusCode())) { //成功
                        if (responseBody.getData() != null) {
                            // totals counts rows, and each page holds the pageSize of 10 sent above.
                            totalPage = (responseBody.getData().totals + 9) / 10;
                            // Clearing only on page 1 lets load-more pages accumulate in the same
                            // list the adapter already holds.
                            if (currentPage == 1) { //刷新
                                if (contList == null) {
                                    contList = new ArrayList<>();
                                } else {
                                    contList.clear();
                                }
                            }
                            // On a refresh, an empty page still calls refreshAdapter so the
                            // cleared list is shown, then reveals the no-data view. On a
                            // load-more, an empty page leaves the list and flags unchanged.
                            if (responseBody.getData().getContDataList() == null || responseBody.getData().getContDataList().size() <= 0) {
                                if (currentPage == 1) { //刷新
                                    refreshAdapter();
                                    if (mRefreshLayout != null)
                                        mRefreshLayout.setEnableLoadMore(false);
                                    if (llEventNoData != null)
                                        llEventNoData.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (llEventNoData != null)
                                    llEventNoData.setVisibility(View.GONE);
                                if (mRefreshLayout != null)
                                    mRefreshLayout.setEnableLoadMore(true);
                                if (contList != null)
                                    contList.addAll(responseBody.getData().getContDataList());

                                refreshAdapter();
                                // currentPage moves forward only after a page succeeds. With 3
                                // pages, successes on pages 1 and 2 move it to 2 and then 3; after
                                // page 3 it stays at 3 and the footer shows no more data.
                                if (currentPage < totalPage) {
                                    currentPage++;
                                    if (mRefreshLayout != null)
                                        mRefreshLayout.setNoMoreData(false);
                                } else { //数据已经全部加载，显示没有更多数据提醒
                                    if (mRefreshLayout != null)
                                        mRefreshLayout.setNoMoreData(true);
                                }
                            }
                        }
                    } else if ("02".equals(responseBody.getStatus().getStatusCode())) {
                        if (getActivity() != null && !getActivity().isDestroyed()) {
                            if (!TextUtils.isEmpty(responseBody.getStatus().getStatusMessage())) {
                                ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                            } else {
                                ToastUtils.showWarnToast("接口服务异常", Toast.LENGTH_SHORT);
                            }
                        }
                    } else if ("03".equals(responseBody.getStatus().getStatusCode())) {
                        if (getActivity() != null && !getActivity().isDestroyed()) {
                            if (!TextUtils.isEmpty(responseBody.getStatus().getStatusMessage())) {
                                ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                            } else {
                                ToastUtils.showWarnToast("接口服务异常", Toast.LENGTH_SHORT);
                            }
                        }
                    }
                }
            }
        }, ApiUrls.RENEWAL_CHARGE_REMIND);
    }

    /**
     * 展示排序popup
     */
    public void showSortPopup() {
        // The popup is built on first use and reused afterwards. Each of its four rows sets one
        // sort field, clears the other, shows the chosen label, and refreshes from page 1. The
        // fifth row and its divider are hidden.
        if (sortPopup == null) {
            final View view = LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_layout_cus_event_planning_filter, null);
            LinearLayout layoutFirst = (LinearLayout) view.findViewById(R.id.layout_first_no);
            LinearLayout layoutSecond = (LinearLayout) view.findViewById(R.id.layout_second_no);
            LinearLayout layoutThird = (LinearLayout) view.findViewById(R.id.layout_third_no);
            LinearLayout layoutForth = (LinearLayout) view.findViewById(R.id.layout_forth_no);
            final TextView tvFirst = view.findViewById(R.id.tv_first_no);
            final TextView tvSecond = view.findViewById(R.id.tv_second_no);
            final TextView tvThird = view.findViewById(R.id.tv_third_no);
            final TextView tvForth = view.findViewById(R.id.tv_forth_no);
            view.findViewById(R.id.v_forth_no_line).setVisibility(View.GONE);
            view.findViewById(R.id.layout_fiveth_no).setVisibility(View.GONE);
            tvFirst.setText("按交费日升序");
            tvSecond.setText("按交费日降序");
            tvThird.setText("按保费升序");
            tvForth.setText("按保费降序");
            layoutFirst.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sortPopup.dismiss();
                    payToDateOrder = "a";
                    premOrder = "";
                    tvFilterType.setText(tvFirst.getText().toString());
                    tvFilterType.setTextColor(getResources().getColor(R.color.ff999999));
                    ivFilterType.setImageResource(R.drawable.charge_arrow_down);
                    mRefreshLayout.autoRefresh(50);
                }
            });
            layoutSecond.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sortPopup.dismiss();
                    payToDateOrder = "b";
                    premOrder = "";
                    tvFilterType.setText(tvSecond.getText().toString());
                    tvFilterType.setTextColor(getResources().getColor(R.color.ff999999));
                    ivFilterType.setImageResource(R.drawable.charge_arrow_down);
                    mRefreshLayout.autoRefresh(50);
                }
            });
            layoutThird.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sortPopup.dismiss();
                    premOrder = "a";
                    payToDateOrder = "";
                    tvFilterType.setText(tvThird.getText().toString());
                    tvFilterType.setTextColor(getResources().getColor(R.color.ff999999));
                    ivFilterType.setImageResource(R.drawable.charge_arrow_down);
                    mRefreshLayout.autoRefresh(50);
                }
            });
            layoutForth.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sortPopup.dismiss();
                    premOrder = "b";
                    payToDateOrder = "";
                    tvFilterType.setText(tvForth.getText().toString());
                    tvFilterType.setTextColor(getResources().getColor(R.color.ff999999));
                    ivFilterType.setImageResource(R.drawable.charge_arrow_down);
                    mRefreshLayout.autoRefresh(50);
                }
            });
            // The popup is focusable and has a background drawable, so outside touches dismiss it.
            // Its dismiss listener then restores the grey label and down arrow.
            sortPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            sortPopup.setOutsideTouchable(true);
            sortPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    tvFilterType.setTextColor(getResources().getColor(R.color.ff999999));
                    ivFilterType.setImageResource(R.drawable.charge_arrow_down);
                }
            });
        }
        // While the popup is open, the label turns orange and shows an up arrow; showing only when
        // not already shown avoids a second display.
        if (!sortPopup.isShowing()) {
            tvFilterType.setTextColor(getResources().getColor(R.color.fffc4f05));
            ivFilterType.setImageResource(R.drawable.arrow_up_orange);
            sortPopup.showAsDropDown(rlayoutFilter, 0, 0);
        }
    }

    /**
     * This only records visibility. It does not trigger any load.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.userVisible = isVisibleToUser;
    }

    /**
     * Reloads page 1 directly, without autoRefresh, after a result code of 11 or RESULT_OK, but
     * only once the fragment is created and visible. The progress dialog shown here is dismissed
     * by either response callback.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!created || !userVisible)
            return;
        if (resultCode == 11 || resultCode == Activity.RESULT_OK) {
            showProgressDialog("", null);
            // Scrolling to the top first means the new first page is in view when it replaces the
            // list.
            layoutManager.scrollToPositionWithOffset(0, 0); //回滚到顶部
            currentPage = 1;
            llEventNoData.setVisibility(View.GONE);

            loadContList();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        created = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views and listeners are bound only when a new view is inflated. A reused view is
        // detached from its old parent first, because Android throws if a view that already has a
        // parent is added to another.
        if (cachedView == null || cachedView.get() == null) {
            contentView = inflater.inflate(R.layout.fragment_renewal_charge_of_event_remind_item, null);
            cachedView = new WeakReference<View>(contentView);
            // 初始化控件
            unbinder = ButterKnife.bind(this, contentView);
            // 初始化数据
            initViews();
        } else {
            ViewGroup parent = (ViewGroup) cachedView.get().getParent();
            if (parent != null) {
                parent.removeView(cachedView.get());
            }
        }
        return cachedView.get();
    }

    /**
     * Unbinds the views, cancels the pending request by its tag, and empties the list before the
     * fragment goes away.
     */
    @Override
    public void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        HttpManager.getInstance().cancel(ApiUrls.RENEWAL_CHARGE_REMIND);
        if (contList != null) {
            contList.clear();
            contList = null;
        }
        super.onDestroy();
    }

    /**
     * The filter dialog is created once and reused. On confirm, the clicked view's tag holds a Map
     * whose dateLevel, stateType and policyType strings become the filters split in loadContList,
     * and the list reloads from page 1.
     */
    @OnClick({R.id.layout_cus_filter, R.id.layout_rank_filter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_cus_filter:
                if (filterDialog == null) {
                    FilterDialog2.Builder builder = new FilterDialog2.Builder(getActivity());
                    builder.setCanceledOnTouchOutside(true);
                    builder.setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Map params = (Map) v.getTag();
                            payToDateFilter = (String) params.get("dateLevel"); //交费日筛选
                            contStateFilter = (String) params.get("stateType"); //保单状态筛选
                            contClassificationFilter = (String) params.get("policyType"); //保单分类筛选
                            mRefreshLayout.autoRefresh(50);
                        }
                    });
                    filterDialog = builder.create();
                }
                // Checking isShowing stops repeated taps from showing the dialog again.
                if (!filterDialog.isShowing())
                    filterDialog.show();
                break;
            case R.id.layout_rank_filter:
                // Sorting goes through the shared popup, which keeps its state between openings.
                showSortPopup();
                break;
        }
    }


}
