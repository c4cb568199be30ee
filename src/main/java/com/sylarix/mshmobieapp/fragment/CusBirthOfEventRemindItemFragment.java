/*
 * Shows, inside the event-reminder screen, a list of customer families in one of two modes chosen
 * by selectType: a birthday list that arrives whole in one request, or an anniversary list loaded
 * ten rows per page. The first load starts from setupRefreshLayout through autoRefresh. Every
 * later load goes through the same refresh or load-more listeners, which dispatch on selectType to
 * loadBirthRemindList or loadDatesPage. Filter values from CusFilterDialog, and search text posted
 * by the host activity through a Handler, are kept in fields that both request builders read. Each
 * success callback ends the refresh animation, replaces or extends the matching item list,
 * rebuilds or updates its adapter and writes a count into tvPolicyNum.
 */
package com.sylarix.mshmobieapp.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import com.sylarix.mshmobieapp.adapter.CusEventRemindAdapter;
import com.sylarix.mshmobieapp.adapter.CusEventRemindAdapter2;
import com.sylarix.mshmobieapp.base.BaseFragment;
import com.sylarix.mshmobieapp.bean.CusBirthRemindResponseBean;
import com.sylarix.mshmobieapp.bean.CusDatesResponseBean;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.view.CusFilterDialog;
import com.sylarix.mshmobieapp.view.CustomRefreshHeader;
import com.sylarix.msinsurance.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Expects to be created through newInstance and hosted by CusEventRemindActivity: onCreate reads
 * its arguments, and setupRefreshLayout casts getActivity() to that activity to hand over its
 * Handler.
 */
public class CusBirthOfEventRemindItemFragment extends BaseFragment {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.r_layout_filter)
    RelativeLayout rlayoutFilter;
    /**
     * Strong reference to the inflated layout; while the fragment instance lives it keeps the view
     * reachable, so the weak cachedRootView stays non-null across view re-creation.
     */
    private View rootView;
    Unbinder unbinder;
    @BindView(R.id.recyclerView_event)
    RecyclerView recyclerViewEvent;
    private CusEventRemindAdapter birthAdapter;
    private CusEventRemindAdapter2 datesAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Backing list of the birthday adapter; it is cleared and refilled in place on each successful
     * load, and the click listener indexes into it by adapter position.
     */
    private List<CusBirthRemindResponseBean.ResponseBodyBean.DataBean.CusManageinfo> birthItems;
    /**
     * Backing list of the anniversary adapter; it is cleared only when page 1 arrives and
     * otherwise appended to, so each load-more grows it by at most ten rows.
     */
    private List<CusDatesResponseBean.ResponseBodyBean.DataBean.CusManageinfo> datesItems;
    @BindView(R.id.tvPolicyNum)
    TextView tvPolicyNum;
    @BindView(R.id.ll_event_no_data)
    LinearLayout llEventNoData;
    /**
     * Filter values read only by loadDatesPage; they stay null until the filter dialog is
     * confirmed, and each may hold a comma-separated list that is split into an array for the
     * request.
     */
    private String festivalType, sexes, rangeDate;
    /**
     * totalSize mirrors the server's paging total for the anniversary list. pageIndex is the
     * 1-based page to request next: refresh resets it to 1, and it advances only after a full page
     * of ten rows.
     */
    private int totalSize = 0, pageIndex = 1;
    /**
     * Set in onCreate and checked by onActivityResult together with userVisible.
     */
    protected boolean initialized = false;
    /**
     * Lets onCreateView hand back the layout already inflated instead of inflating and binding
     * again.
     */
    protected WeakReference<View> cachedRootView;
    //客户列表筛选框
    private CusFilterDialog filterPopup = null;
    //当前fragment是否可见
    private boolean userVisible = false;
    //请求数据：关键字搜索
    private String searchText = "";
    //请求数据：生日筛选
    private String birthdayFilter = "";
    //请求数据：客户类型筛选
    private String cusTypeFilter = "";
    //请求数据：性别筛选
    private String sexFilter = "";
    //请求数据：最小年龄筛选
    private String minAge = "";
    //请求数据：最大年龄筛选
    private String maxAge = "";
    //当前查看纪念日类型（0：生日纪念日）
    private String selectType = "0";
    /**
     * Bundle key under which newInstance stores the family number that onCreate copies into
     * argValue.
     */
    public static String ARGS_KEY = "ARGS1";
    //家庭编号
    public String argValue = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null unless the fragment was given a Bundle, so this relies on
        // creation through newInstance.
        argValue = getArguments().getString(ARGS_KEY);
        initialized = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On a repeated onCreateView the cached view may still be attached to the previous
        // container; a View can have only one parent, so it is detached first so the framework can
        // add it again.
        if (cachedRootView != null && cachedRootView.get() != null) {
            ViewGroup parent = (ViewGroup) cachedRootView.get().getParent();
            if (parent != null) {
                parent.removeView(cachedRootView.get());
            }
        } else {
            // Inflation, ButterKnife binding and refresh setup happen only on this branch, so the
            // listeners, the Handler and the first auto-refresh are installed once per inflated
            // layout.
            rootView = inflater.inflate(R.layout.fragment_cus_birth_of_event_remind_item, null);
            cachedRootView = new WeakReference<>(rootView);
            unbinder = ButterKnife.bind(this, rootView);
            setupRefreshLayout();
        }
        return cachedRootView.get();
    }

    @Override
    public void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        // Cancels through HttpManager by the birthday URL, which is the tag both request calls
        // below pass as their last argument.
        HttpManager.getInstance().cancel(ApiUrls.CUS_BIRTH_REMIND);
        if (birthItems != null) {
            birthItems.clear();
            birthItems = null;
        }
        super.onDestroy();
    }

    /**
     * Stores param under ARGS_KEY; when it is non-empty, loadBirthRemindList sends it as
     * familyNumber to narrow the list.
     */
    public static CusBirthOfEventRemindItemFragment newInstance(String param) {
        CusBirthOfEventRemindItemFragment fragment = new CusBirthOfEventRemindItemFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARGS_KEY, param);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setupRefreshLayout() {
        //将搜索关键字置空
        searchText = "";
        layoutManager = new LinearLayoutManager(getActivity());
        // 竖直Linearlayout
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewEvent.setLayoutManager(layoutManager);
        // Load-more stays off until loadDatesPage receives a non-empty page; the birthday path
        // never turns it on.
        mRefreshLayout.setEnableLoadMore(false);
        //设置刷新头部
        CustomRefreshHeader header = new CustomRefreshHeader(getActivity());
        header.setHeaderColor(R.color.ffebebeb);
        mRefreshLayout.setRefreshHeader(header);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                llEventNoData.setVisibility(View.GONE);
                // Every pull-to-refresh restarts paging, so loadDatesPage's success callback sees
                // pageIndex 1 and clears datesItems before adding rows.
                pageIndex = 1;
                if (TextUtils.equals(selectType, "0")) {
                    loadBirthRemindList(false);
                } else {
                    loadDatesPage();
                }
            }
        });
        //设置加载底部
        ClassicsFooter footer = new ClassicsFooter(getActivity());
        footer.setFinishDuration(0);
        mRefreshLayout.setRefreshFooter(footer);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more keeps pageIndex as the last full page left it, so it requests the next
                // page; after a failed or short page the same index is requested again.
                if (TextUtils.equals(selectType, "0")) {
                    loadBirthRemindList(false);
                } else {
                    loadDatesPage();
                }
            }
        });
        //直接调用自动刷新
        mRefreshLayout.autoRefresh(20);

        // Built on the calling thread's Looper and stored on the host activity as birthHandler. A
        // message with what 0 and a String obj replaces searchText and starts a refresh, which
        // resets to page 1 and dispatches on selectType; other what values are ignored.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    //更新搜索关键字
                    String customerSearchStr = (String) msg.obj;
                    searchText = customerSearchStr;
                    //查询数据
                    mRefreshLayout.autoRefresh(50);
                }
            }
        };
        ((CusEventRemindActivity) getActivity()).birthHandler = handler;
    }

    /**
     * Builds a fresh CusEventRemindAdapter over birthItems on each call and attaches it, doing
     * nothing once the activity is gone; because birthItems is refilled in place, the new adapter
     * shows the latest load.
     */
    private void setupBirthList() {
        // 设置适配器
        if (getActivity() != null && !getActivity().isDestroyed()) {
            birthAdapter = new CusEventRemindAdapter(getActivity(), birthItems);
            //点击事件
            birthAdapter.setOnItemClickListener(new CusEventRemindAdapter.OnCusEventClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Detail URL made from the base address AppUtils returns for
                    // customerFamilyDetail plus the tapped family's number and type.
                    String url = AppUtils.getUrl("customerFamilyDetail") + "&familyNo=" + birthItems.get(position).getFamilyNo() + "&familyType=" + birthItems.get(position).getFamilyType();
                    AppUtils.openWebPage(getActivity(), "", url, true);
                }
            });
            if (recyclerViewEvent != null) {
                recyclerViewEvent.setAdapter(birthAdapter);
            }
        }
    }

    /**
     * Called after each anniversary page arrives; it keeps a single adapter, so appended pages
     * extend the rows already shown instead of replacing the adapter as the birthday list does.
     */
    private void setupDatesList() {
        // 设置适配器
        if (getActivity() != null && !getActivity().isDestroyed()) {
            // The adapter is created and attached to the RecyclerView only on the first call.
            // Later calls pass the refreshed list through setData and reattach the adapter if
            // another one took its place.
            if (datesAdapter == null) {
                datesAdapter = new CusEventRemindAdapter2(getActivity(), datesItems);
                //点击事件
                datesAdapter.setOnItemClickListener(new CusEventRemindAdapter2.CusEventClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Same detail URL as the birthday list, plus the festivalType filter in
                        // effect at the moment of the tap.
                        String url = AppUtils.getUrl("customerFamilyDetail") + "&familyNo=" + datesItems.get(position).getFamilyNumber() + "&familyType=" + datesItems.get(position).getFamilyTypeCode() + "&festivalType=" + festivalType;
                        AppUtils.openWebPage(getActivity(), "", url, true);
                    }
                });
                if (recyclerViewEvent != null) {
                    recyclerViewEvent.setAdapter(datesAdapter);
                }
            } else {
                datesAdapter.setData(datesItems);
                if (recyclerViewEvent != null && recyclerViewEvent.getAdapter() != datesAdapter) {
                    recyclerViewEvent.setAdapter(datesAdapter);
                }
            }
        }
    }

    /**
     * The dialog is built once and reused, so its confirm listener writes to this fragment's
     * filter fields on every later confirm.
     */
    @OnClick({R.id.layout_cus_filter})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.layout_cus_filter) {
            if (filterPopup == null) {
                CusFilterDialog.Builder builder = new CusFilterDialog.Builder(getActivity());
                builder.setCancelable(true);

                //点击筛选按钮
                builder.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog passes its selections as a Map in the clicked view's tag; a
                        // missing key leaves null in the matching field.
                        Map<String, String> filterResult = (Map<String, String>) view.getTag();
                        birthdayFilter = filterResult.get("dateLevel");
                        cusTypeFilter = filterResult.get("cusType");
                        sexFilter = filterResult.get("sex");
                        minAge = filterResult.get("ageMin");
                        maxAge = filterResult.get("ageMax");

                        festivalType = filterResult.get("festivalType");
                        // Same value as sexFilter: the birthday request reads sexFilter, the
                        // anniversary request reads sexes.
                        sexes = filterResult.get("sex");
                        rangeDate = filterResult.get("rangeDate");
                        // Decides which loader the refresh listener calls: "0" selects the
                        // birthday list, and any other value, null included, selects the
                        // anniversary list.
                        selectType = filterResult.get("selectType");
                        //发送请求，进行页面刷新
                        mRefreshLayout.autoRefresh(50);
                        //关闭筛选框
                        filterPopup.dismiss();
                    }
                });
                filterPopup = builder.build();
            }
            //如果筛选框没有显示，则显示
            if (!filterPopup.isShowing()) {
                filterPopup.show();
            }
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only recorded here; onActivityResult reads it.
        userVisible = isVisibleToUser;
    }

    /**
     * 加载生日家庭列表
     */
    private void loadBirthRemindList(boolean showDialog) {
        //构造请求参数
        Map<String, Object> params = new HashMap<>();
        //代理人编码
        params.put("agentCode", PrefUtils.getString(getActivity(), "user_agent_code", ""));
        //客户筛选数据
        Map<String, Object> contListDataFilter = new HashMap<>();
        // The filter goes out as nested maps, {cusTypeFilter, cusBirthdayFilter, cusSexFilter,
        // cusAgeFilter: {cusMinAgeFilter, cusMaxAgeFilter}}, holding empty strings until the
        // dialog sets values.
        contListDataFilter.put("cusTypeFilter", cusTypeFilter);
        contListDataFilter.put("cusBirthdayFilter", birthdayFilter);
        contListDataFilter.put("cusSexFilter", sexFilter);
        Map<String, String> ageMap = new HashMap<>();
        ageMap.put("cusMinAgeFilter", minAge);
        ageMap.put("cusMaxAgeFilter", maxAge);
        contListDataFilter.put("cusAgeFilter", ageMap);
        params.put("contListDataFilter", contListDataFilter);
        //客户搜索数据
        Map<String, String> contListDataSearch = new HashMap<>();
        //如果搜索框为手机号，则根据手机号搜索
        if (AppUtils.isMobile(searchText)) {
            // Exactly one of the two search keys is sent, chosen by AppUtils.isMobile on the
            // current search text.
            contListDataSearch.put("mobilephoneSearch", searchText);
        } else {
            //根据客户名称搜索
            contListDataSearch.put("customerNameSearch", searchText);
        }
        params.put("contListDataSearch", contListDataSearch);

        // The family number from the arguments narrows the list only when it is non-empty.
        if (!TextUtils.isEmpty(argValue)) {
            params.put("familyNumber", argValue);
        }
        // requestType is added only when showDialog is true; both calls in this class pass false.
        if (showDialog) {
            params.put("requestType", "0");
        }
        // The final argument is the request tag that onDestroy cancels.
        HttpManager.getInstance().request(ApiUrls.CUS_BIRTH_REMIND, params, null, new ResponseCallback<CusBirthRemindResponseBean>() {
            @Override
            public void onFailure(String error) {
                LogUtils.logInfo("onFailure");
                //关闭加载动画
                dismissProgressDialogIfAttached();
                if (getActivity() != null && !getActivity().isDestroyed()) {
                    //提示信息
                    ToastUtils.showWarnToast(error, Toast.LENGTH_SHORT);
                }
                if (mRefreshLayout != null) {
                    //结束下拉刷新的刷新动作
                    if (mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.finishRefresh();
                    }
                    //结束上拉加载的刷新动作
                    if (mRefreshLayout.isLoading()) {
                        // Passing false marks the load-more as failed in the footer.
                        mRefreshLayout.finishLoadMore(false);
                    }
                }
            }

            @Override
            public void onSuccess(CusBirthRemindResponseBean response) {
                LogUtils.logInfo("onSuccess");
                //关闭加载动画
                dismissProgressDialogIfAttached();
                if (mRefreshLayout != null) {
                    //结束下拉刷新的刷新动作
                    if (mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.finishRefresh();
                    }
                    //结束上拉加载的刷新动作
                    if (mRefreshLayout.isLoading()) {
                        mRefreshLayout.finishLoadMore();
                    }
                }
                //若请求成功
                if (response != null && response.getResponseBody() != null) {
                    CusBirthRemindResponseBean.ResponseBodyBean responseBody = response.getResponseBody();
                    // Only status codes 01, 02 and 03 are acted on; any other code just ends the
                    // animation above.
                    if (responseBody != null && responseBody.getStatus() != null) {
                        //若后台返回01，表示请求成功
                        if ("01".equals(responseBody.getStatus().getStatusCode())) {
                            // The counter is reset to 0 before the list is examined, so it stays 0
                            // when the list is empty or data is null.
                            tvPolicyNum.setText(Html.fromHtml("0"));
                            //若返回数据有数据部分（list）
                            if (responseBody.getData() != null) {
                                //若生日家庭列表为空，则进行初始化
                                if (birthItems == null) {
                                    birthItems = new ArrayList<>();
                                } else {
                                    //若不为空，则清空其中数据
                                    birthItems.clear();
                                }
                                //若data有数据部分
                                if (responseBody.getData().getCusManageInfoList() != null && responseBody.getData().getCusManageInfoList().size() > 0) {
                                    if (llEventNoData != null) {
                                        llEventNoData.setVisibility(View.GONE);
                                    }
                                    if (birthItems != null) {
                                        //将data中数据全部放入生日家庭列表中
                                        birthItems.addAll(responseBody.getData().getCusManageInfoList());
                                    }
                                    //刷新生日家庭页面
                                    setupBirthList();
                                    //没有更多数据了
                                    if (mRefreshLayout != null) {
                                        // The birthday list comes back whole in one response, so
                                        // the footer is marked as having no more data.
                                        mRefreshLayout.setNoMoreData(true);
                                    }
                                    // The counter equals the rows loaded; for example, 7 families
                                    // returned shows 7.
                                    tvPolicyNum.setText(Html.fromHtml(birthItems.size() + ""));
                                    //若data中的数据为0，则显示无数据
                                } else {
                                    //刷新生日家庭页面
                                    setupBirthList();
                                    // Rebuilding with the now empty birthItems removes rows from a
                                    // previous load before the empty view is shown.
                                    if (llEventNoData != null) {
                                        llEventNoData.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            //若后台返回02,表示接口服务异常
                        } else if ("02".equals(responseBody.getStatus().getStatusCode())) {
                            //提示信息
                            if (getActivity() != null && !getActivity().isDestroyed()) {
                                // Statuses 02 and 03 are handled alike: the server's message is
                                // shown if present, otherwise a generic service-error text, and
                                // the list and counter keep their previous contents.
                                if (!TextUtils.isEmpty(responseBody.getStatus().getStatusMessage())) {
                                    ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                                } else {
                                    ToastUtils.showWarnToast("接口服务异常", Toast.LENGTH_SHORT);
                                }
                            }
                            //若后台返回03
                        } else if ("03".equals(responseBody.getStatus().getStatusCode())) {
                            //若当前页面所在activity未销毁，才会显示提示信息
                            if (getActivity() != null && !getActivity().isDestroyed()) {
                                //提示信息
                                if (!TextUtils.isEmpty(responseBody.getStatus().getStatusMessage())) {
                                    ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                                } else {
                                    ToastUtils.showWarnToast("接口服务异常", Toast.LENGTH_SHORT);
                                }
                            }
                        }
                    }
                }
            }
        }, ApiUrls.CUS_BIRTH_REMIND);
    }

    /**
     * 分页加载纪念日家庭列表
     */
    private void loadDatesPage() {
        Map<String, Object> params = new HashMap<>();
        params.put("agentCode", PrefUtils.getString(getActivity(), "user_agent_code", ""));
        if (!TextUtils.isEmpty(cusTypeFilter)) {
            // Comma-separated filters are sent as string arrays, so cusTypeFilter "1,3" becomes
            // ["1","3"]; null or empty filters are left out rather than sent empty.
            params.put("cusType", cusTypeFilter.split(","));
        }
        if (!TextUtils.isEmpty(festivalType)) {
            params.put("festivalType", festivalType.split(","));
        }
        if (!TextUtils.isEmpty(sexes)) {
            params.put("sex", sexes.split(","));
        }
        // Age bounds, rangeDate and the search text are sent as plain strings, and only when
        // non-empty.
        if (!TextUtils.isEmpty(minAge)) {
            params.put("minAge", minAge);
        }
        if (!TextUtils.isEmpty(maxAge)) {
            params.put("maxAge", maxAge);
        }
        if (!TextUtils.isEmpty(rangeDate)) {
            params.put("rangeDate", rangeDate);
        }
        if (!TextUtils.isEmpty(searchText)) {
            params.put("customerSearch", searchText);
        }

        Map<String, String> basePagingInfo = new HashMap<>();
        // Page size 10 has to match the size == 10 check in onSuccess that decides whether another
        // page may exist.
        basePagingInfo.put("pageSize", "10");
        basePagingInfo.put("page", pageIndex + "");
        params.put("basePagingInfo", basePagingInfo);
        HttpManager.getInstance().request(ApiUrls.CUS_DATES, params, null, new ResponseCallback<CusDatesResponseBean>() {
            @Override
            public void onFailure(String error) {
                LogUtils.logInfo("onFailure");
                dismissProgressDialogIfAttached();
                if (getActivity() != null && !getActivity().isDestroyed()) {
                    //提示信息
                    ToastUtils.showWarnToast(error, Toast.LENGTH_SHORT);
                }
                if (mRefreshLayout != null) {
                    //结束下拉刷新的刷新动作
                    if (mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.finishRefresh();
                        // A failed pull-to-refresh turns load-more off, so only another pull,
                        // which restarts at page 1, loads again.
                        mRefreshLayout.setEnableLoadMore(false);
                    }
                    //结束上拉加载的刷新动作
                    if (mRefreshLayout.isLoading()) {
                        mRefreshLayout.finishLoadMore(false);
                    }
                }
            }

            @Override
            public void onSuccess(CusDatesResponseBean response) {
                LogUtils.logInfo("onSuccess");
                dismissProgressDialogIfAttached();
                // pageIndex still holds the page just requested, because it is advanced only
                // further down; its value picks which animation to end.
                if (pageIndex == 1) {
                    if (mRefreshLayout != null) {
                        //结束下拉刷新的刷新动作
                        if (mRefreshLayout.isRefreshing()) {
                            mRefreshLayout.finishRefresh();
                        }
                    }
                } else {
                    if (mRefreshLayout != null) {
                        //结束上拉加载的刷新动作
                        if (mRefreshLayout.isLoading()) {
                            mRefreshLayout.finishLoadMore();
                        }
                    }
                }
                //若请求成功
                if (response != null && response.getResponseBody() != null) {
                    CusDatesResponseBean.ResponseBodyBean responseBody = response.getResponseBody();
                    if (responseBody != null && responseBody.getStatus() != null) {
                        //若后台返回01，表示请求成功
                        if ("01".equals(responseBody.getStatus().getStatusCode())) {
                            // The counter shows the server's total, not the rows loaded, and falls
                            // back to 0 when paging info is missing.
                            totalSize = 0;
                            if (responseBody.getData() != null && responseBody.getData().getPagingInfo() != null) {
                                totalSize = responseBody.getData().getPagingInfo().getTotalSize();
                            }
                            tvPolicyNum.setText(Html.fromHtml(totalSize + ""));
                            //若返回数据有数据部分（list）
                            if (responseBody.getData() != null) {
                                // Only page 1 resets the list; later pages are appended after the
                                // rows already shown.
                                if (pageIndex == 1) {
                                    //若纪念日家庭列表为空，则进行初始化
                                    if (datesItems == null) {
                                        datesItems = new ArrayList<>();
                                    } else {
                                        //若不为空，则清空其中数据
                                        datesItems.clear();
                                    }
                                }
                                //若data有数据部分
                                if (responseBody.getData().getList() != null && responseBody.getData().getList().size() > 0) {
                                    if (llEventNoData != null) {
                                        llEventNoData.setVisibility(View.GONE);
                                    }
                                    //开启上拉加载
                                    if (mRefreshLayout != null) {
                                        // Enabled on every non-empty page, a short last page
                                        // included, where setNoMoreData(true) below stops the
                                        // footer from loading further.
                                        mRefreshLayout.setEnableLoadMore(true);
                                    }
                                    if (datesItems != null) {
                                        //将data中数据全部放入纪念日家庭列表中
                                        datesItems.addAll(responseBody.getData().getList());
                                    }
                                    //刷新纪念日家庭页面
                                    setupDatesList();
                                    //若本次载入数据有十条数据，可能还有下一页
                                    if (responseBody.getData().getList().size() == 10) {
                                        // For a total of 23: pages 1 and 2 each return 10 and
                                        // advance pageIndex to 3; page 3 returns 3, so
                                        // no-more-data is set and pageIndex stays 3. With a total
                                        // of exactly 20, page 3 comes back empty and the branch
                                        // below turns load-more off.
                                        pageIndex++;
                                        if (mRefreshLayout != null) {
                                            mRefreshLayout.setNoMoreData(false);
                                        }
                                        //若本次载入数据不足十条
                                    } else {
                                        if (mRefreshLayout != null) {
                                            mRefreshLayout.setNoMoreData(true);
                                        }
                                    }
                                    //若data中的数据为0，则显示无数据
                                } else {
                                    // An empty page 1 means no matching families: the adapter gets
                                    // the cleared list so old rows disappear, then the empty view
                                    // is shown.
                                    if (pageIndex == 1) {
                                        //刷新纪念日家庭页面
                                        setupDatesList();
                                        if (mRefreshLayout != null) {
                                            mRefreshLayout.setEnableLoadMore(false);
                                        }
                                        if (llEventNoData != null) {
                                            llEventNoData.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        // An empty later page keeps the rows already shown and
                                        // only stops further load-more.
                                        if (mRefreshLayout != null) {
                                            mRefreshLayout.setEnableLoadMore(false);
                                        }
                                    }
                                }
                            }
                            //若后台返回02,表示接口服务异常
                        } else if ("02".equals(responseBody.getStatus().getStatusCode())) {
                            //提示信息
                            if (getActivity() != null && !getActivity().isDestroyed()) {
                                // Statuses 02 and 03 leave datesItems and pageIndex unchanged, so
                                // the next load-more asks for the same page.
                                if (!TextUtils.isEmpty(responseBody.getStatus().getStatusMessage())) {
                                    ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                                } else {
                                    ToastUtils.showWarnToast("接口服务异常", Toast.LENGTH_SHORT);
                                }
                            }
                            //若后台返回03
                        } else if ("03".equals(responseBody.getStatus().getStatusCode())) {
                            if (getActivity() != null && !getActivity().isDestroyed()) {
                                //提示信息
                                if (!TextUtils.isEmpty(responseBody.getStatus().getStatusMessage())) {
                                    ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                                } else {
                                    ToastUtils.showWarnToast("接口服务异常", Toast.LENGTH_SHORT);
                                }
                            }
                        }
                    }
                }
            }
        }, ApiUrls.CUS_BIRTH_REMIND);
    }

    /**
     * Acts only on result code 11 or RESULT_OK, and only after onCreate has run and while
     * setUserVisibleHint last reported the fragment visible.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //页面已创建且对用户可见时处理返回结果
        if (initialized && userVisible && (resultCode == 11 || resultCode == Activity.RESULT_OK)) {
            // selectType "0" stands for the birthday mode; any other value stands for the
            // anniversary mode.
            boolean isBirth = TextUtils.equals("0", selectType);
        }
    }

}
