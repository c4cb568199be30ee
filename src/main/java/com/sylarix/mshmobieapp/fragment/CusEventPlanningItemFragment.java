/*
 * Shows one tab of a customer's paged event list inside a host CusEventPlanningActivity: travel
 * plans when the page index is 0, activity records otherwise. The fragment reads the host's public
 * fields for agent, contract, family and customer values. Pull-to-refresh and load-more call
 * loadTravelPlans or loadActivityRecords. Each posts the shared paging, state, date, filter and
 * search fields as a nested map, then feeds the reply into dataList and refreshAdapter. The filter
 * popup, filter dialog, date pickers and a search Handler registered on the host only change that
 * shared state and call autoRefresh, so every new query passes through the refresh listener, which
 * resets page to 1. Item clicks and the bottom buttons open H5 pages through AppUtils.openWebView,
 * with query strings built from the same values.
 */
package com.sylarix.mshmobieapp.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.sylarix.mshmobieapp.activity.CusEventPlanningActivity;
import com.sylarix.mshmobieapp.adapter.EventPlanningAdapter;
import com.sylarix.mshmobieapp.base.BaseFragment;
import com.sylarix.mshmobieapp.bean.CusEventPlanningResponseBean;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.view.CustomRefreshHeader;
import com.sylarix.mshmobieapp.view.FilterDialog;
import com.sylarix.msinsurance.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 客户管理模块--故事规划
 */
public class CusEventPlanningItemFragment extends BaseFragment {

    /**
     * Anchor view: showFilterPopup drops the state popup directly below it.
     */
    @BindView(R.id.r_layout_filter)
    RelativeLayout rlayoutFilter;//筛选区域

    /**
     * Holds the label of the chosen state option. It turns orange while the popup is open and grey
     * again when the popup closes.
     */
    @BindView(R.id.tv_filter_type)
    TextView tvFilterType;//筛选类型

    /**
     * Swapped between the grey down arrow and the orange up arrow in step with the popup's open
     * state.
     */
    @BindView(R.id.iv_filter_type)
    ImageView ivFilterType;//筛选类型

    /**
     * Stays INVISIBLE until a start date is picked, then shows the picked day as year-month-day
     * text.
     */
    @BindView(R.id.tv_start_date)
    TextView tvStartDate;//开始日期

    /**
     * Points up while the start picker is open; the picker's cancel button turns it back down.
     */
    @BindView(R.id.iv_start_date_type)
    ImageView ivStartDateType;//开始日期展开箭头

    /**
     * Stays INVISIBLE until an end date is picked, then shows the picked day in the same format as
     * the start date.
     */
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;//结束日期

    @BindView(R.id.iv_end_date_type)
    ImageView ivEndDateType;//结束日期展开箭头

    /**
     * Gets its LinearLayoutManager in initViews and its adapter on the first successful
     * refreshAdapter call.
     */
    @BindView(R.id.recyclerView_event)
    RecyclerView recyclerViewEvent;//列表数据

    /**
     * Hosts both load paths. Its refresh listener is the single place that resets page to 1 before
     * a reload, so filters, search and dates all reload through autoRefresh.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;//刷新控件

    /**
     * Shown only when this fragment's agent code matches the host's own agent code, so the add
     * buttons appear just for the agent's own list.
     */
    @BindView(R.id.layout_bottom)
    LinearLayout layoutBottom;//底部工具区

    /**
     * Hidden at the start of every pull refresh. Shown when a first page comes back empty, so it
     * never covers rows already loaded.
     */
    @BindView(R.id.ll_event_no_data)
    LinearLayout llEventNoData;//没有故事的情况

    /**
     * Set to the server's total size only on loads started by pull-to-refresh, because those calls
     * pass true for isResetPageSize.
     */
    @BindView(R.id.tvPolicyNum)
    TextView tvPolicyNum;//故事数量

    /**
     * Hidden in initViews on the activity-record tab when curType is "1".
     */
    @BindView(R.id.layout_event_plan)
    View layoutEventPlan;//添加旅程规划

    /**
     * Hidden on both tabs when curType is "1".
     */
    @BindView(R.id.layout_event_yue)
    View layoutEventYue;//添加邀约

    /**
     * Hidden in initViews on the travel-plan tab when curType is "1".
     */
    @BindView(R.id.layout_activity_log)
    View layoutEventLog;//添加活动记录

    @BindView(R.id.tv_log_text)
    TextView tvLogText;//添加活动记录文字

    /**
     * ButterKnife handle from onCreateView. onDestroy sets it to null, and both success callbacks
     * test for that null to drop replies that arrive after the fragment is gone.
     */
    Unbinder binding;

    /**
     * Next page number to request, counted from 1. Refresh and onActivityResult reset it to 1, and
     * only the success handlers move it forward.
     */
    private int page = 1;

    /**
     * Read from the arguments in onCreate. It selects the endpoint, the popup labels and state
     * codes, the dialog tab, the host handler slot and the item URL form.
     */
    private int pageIndex = 0;//0--旅程规划 1--活动记录

    /**
     * Kept as a field so onActivityResult can scroll the list back to its first row.
     */
    private LinearLayoutManager layoutManager;

    /**
     * Total size reported by the server, compared with page * 10 because every request asks for 10
     * rows.
     */
    private int totalCount = 1;

    /**
     * Created on the first successful page-1 reply and cleared on each later page-1 reply, then
     * appended to page by page. The same reference is handed to the adapter and indexed by item
     * clicks.
     */
    private List<CusEventPlanningResponseBean.ResponseBodyBean.DataBean.ListBean> dataList;

    /**
     * Compared with the host's agentCode to tell the agent's own list from another agent's. That
     * comparison drives bottom-bar visibility and the extra URL parameters.
     */
    private String agentCode = "";

    private EventPlanningAdapter adapter;

    /**
     * The default is replaced by the argument in onCreate. The value "1" hides add buttons, and it
     * is also sent as curType in every H5 URL, with null or empty becoming "".
     */
    private String curType = "2";//当前客户类型

    /**
     * Sent as cusNo only by loadActivityRecords, and only when it is non-empty.
     */
    private String cusNo = "";

    /**
     * A null value means no lower date bound. The picker sets it together with startDateText, and
     * it also becomes the earliest day the end picker offers.
     */
    private Calendar startDate;

    /**
     * A null value means no upper date bound. It is set together with endDateText and caps the
     * range the start picker offers.
     */
    private Calendar endDate;

    /**
     * Set at the end of onCreate; onActivityResult reloads only when it is true.
     */
    protected boolean isCreated = false;

    /**
     * Written only by setUserVisibleHint, so that only the visible tab reloads in
     * onActivityResult.
     */
    private boolean isUserVisible = false;

    /**
     * Built lazily on the first filter click and reused afterwards, together with its confirm
     * listener.
     */
    private FilterDialog filterDialog = null;

    /**
     * Built lazily on the first state-popup click and reused; its option listeners write the
     * current tab's state field.
     */
    private PopupWindow filterPopup = null;

    /**
     * Sent as searchCriteria.search. initViews clears it, and the host replaces it through the
     * registered Handler.
     */
    private String searchKey = "";

    /**
     * Text form of startDate. It is sent only while startDate is non-null.
     */
    private String startDateText = "";

    /**
     * Text form of endDate. It is sent only while endDate is non-null.
     */
    private String endDateText = "";

    /**
     * State codes for the travel-plan tab, comma-separated. An empty value sends null, while the
     * popup's "all" option stores "00" and sends it as a one-element array.
     */
    private String stateFilter = "";//筛选状态

    /**
     * State codes for the activity-record tab, kept apart from stateFilter so each tab's choice
     * only affects its own request.
     */
    private String stateFilterAlt = "";//筛选状态

    /**
     * Comma-separated codes from the dialog. An empty value is sent as null; "1,3" is sent as the
     * array ["1","3"].
     */
    private String serviceLevel = "";//服务等级

    /**
     * Comma-separated, split like serviceLevel; an empty value sends null.
     */
    private String customerType = "";//客户类型

    /**
     * Sent as a plain string, not split. The value "1" also enables the familyClassification
     * filter.
     */
    private String familyGrade = "";//家庭等级

    /**
     * Sent as an array only while familyGrade is "1"; any other grade sends null.
     */
    private String familyClassification = "";//家庭分类

    /**
     * Comma-separated, split into an array; an empty value sends null.
     */
    private String themeType = "";//主题类型

    /**
     * One element per character of the dialog's "vips" string, so "135" becomes ["1","3","5"]. It
     * is null when that string is empty.
     */
    private String[] vipTypes = null;//VIP类型

    /**
     * Built from the dialog's "effects" string one character per element, like vipTypes.
     */
    private String[] influences = null;//影响力

    /**
     * Packs the tab index, agent code, customer type and customer number under the keys onCreate
     * reads. The fragment must be created here so those arguments exist.
     */
    public static Fragment newInstance(int pageIndex, String agentCode, String curType, String curCusNo) {
        Bundle args = new Bundle();
        args.putInt("args_page", pageIndex);
        args.putString("user_agent_code", agentCode);
        args.putString("args_cur_type", curType);//当前客户类型
        args.putString("args_cur_cus_no", curCusNo);//当前客户编号
        CusEventPlanningItemFragment fragment = new CusEventPlanningItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Weak cache of the inflated root so repeated onCreateView calls reuse it. The strong rootView
     * field keeps that view reachable for the fragment's lifetime, so the weak reference does not
     * clear while the fragment lives.
     */
    protected WeakReference<View> rootViewRef;
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates, binds and runs initViews only on the first call, so the listeners, handler
        // registration and initial auto refresh happen once per cached view.
        if (rootViewRef == null || rootViewRef.get() == null) {
            rootView = inflater.inflate(R.layout.fragment_cus_event_planning_item, null);
            rootViewRef = new WeakReference<>(rootView);
            binding = ButterKnife.bind(this, rootView);
            initViews();
        } else {
            // A view that still has a parent cannot be added to another one; detaching it from the
            // old container lets the fragment manager attach the cached root again.
            ViewGroup parent = (ViewGroup) rootViewRef.get().getParent();
            if (parent != null) {
                parent.removeView(rootViewRef.get());
            }
        }
        return rootViewRef.get();
    }

    /**
     * Runs before onCreateView, so agentCode and curType are set by the time initViews reads them.
     * It needs arguments from newInstance; without them getArguments returns null and the reads
     * throw.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageIndex = getArguments().getInt("args_page");
        agentCode = getArguments().getString("user_agent_code");
        curType = getArguments().getString("args_cur_type");
        cusNo = getArguments().getString("args_cur_cus_no");
        isCreated = true;
    }

    /**
     * Sets up views, refresh callbacks, the host search Handler and tab-specific button
     * visibility. The host must be a CusEventPlanningActivity, because the cast fails otherwise.
     */
    private void initViews() {
        // String.equals throws if this fragment's agentCode is null, so the agent-code argument
        // must not be null.
        if (agentCode.equals(((CusEventPlanningActivity) getActivity()).agentCode))
            layoutBottom.setVisibility(View.VISIBLE);
        else
            layoutBottom.setVisibility(View.GONE);

        // Clears search text and both state filters so a newly built view starts unfiltered; the
        // popup label is reset to match.
        searchKey = "";
        stateFilter = "";
        stateFilterAlt = "";

        tvFilterType.setText("全部");
        tvFilterType.setTextColor(getResources().getColor(R.color.ff999999));
        ivFilterType.setImageResource(R.drawable.charge_arrow_down);

        // INVISIBLE rather than GONE keeps the date area's layout space until a date is chosen.
        tvStartDate.setVisibility(View.INVISIBLE);
        tvEndDate.setVisibility(View.INVISIBLE);

        layoutManager = new LinearLayoutManager(getActivity());

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerViewEvent.setLayoutManager(layoutManager);

        mRefreshLayout.setEnableLoadMore(true);
        //设置 Header
        CustomRefreshHeader header = new CustomRefreshHeader(getActivity());
        header.setHeaderColor(R.color.ffebebeb);
        mRefreshLayout.setRefreshHeader(header);
        // Every reload of page 1 goes through here. It hides the no-data view, resets page and
        // passes true so the total-count label is refreshed from the reply.
        mRefreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                llEventNoData.setVisibility(View.GONE);
                page = 1;
                if (pageIndex == 0)
                    loadTravelPlans(true);
                else
                    loadActivityRecords(true);
            }
        });
        //设置 Footer
        ClassicsFooter footer = new ClassicsFooter(getActivity());
        // A finish duration of 0 lets the footer settle at once after finishLoadMore.
        footer.setFinishDuration(0);
        mRefreshLayout.setRefreshFooter(footer);
        // Requests whatever page the last successful reply left in the page field; it is not reset
        // here.
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                if (pageIndex == 0)
                    loadTravelPlans(false);
                else
                    loadActivityRecords(false);
            }
        });
        // Triggers onRefresh after a 20 ms delay, which performs the first page-1 load with
        // isResetPageSize true.
        mRefreshLayout.autoRefresh(20);

        //接收搜索指令
        Handler searchHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    searchKey = (String) msg.obj;
                    mRefreshLayout.autoRefresh(50);
                }
            }
        };
        // Stores the handler in the host slot matching this tab, so a later fragment with the same
        // index replaces the earlier one. Index values other than 0 and 1 register nothing.
        if (pageIndex == 0) {
            ((CusEventPlanningActivity) getActivity()).planHandler = searchHandler;
        } else if (pageIndex == 1) {
            ((CusEventPlanningActivity) getActivity()).serviceHandler = searchHandler;
        }

        // With curType "1" only the add button matching the tab stays: the travel-plan button on
        // tab 0, the activity-log button otherwise.
        if ("1".equals(curType)) {
            if (pageIndex == 0) {
                if (layoutEventYue != null)
                    layoutEventYue.setVisibility(View.GONE);
                if (layoutEventLog != null)
                    layoutEventLog.setVisibility(View.GONE);
            } else {
                if (layoutEventYue != null)
                    layoutEventYue.setVisibility(View.GONE);
                if (layoutEventPlan != null)
                    layoutEventPlan.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Creates the adapter on its first call and attaches it to the list; later calls hand the
     * current dataList to the existing adapter and redraw it.
     */
    private void refreshAdapter() {
        // Adapter creation needs a live host, since the adapter is built from getActivity.
        if (adapter == null && getActivity() != null && !getActivity().isDestroyed()) {
            adapter = new EventPlanningAdapter(getActivity(), dataList, pageIndex, agentCode);
            adapter.setOnItemClickListener(new EventPlanningAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Host values are read at click time, so changes the host makes later still
                    // reach the URL.
                    String contNo = ((CusEventPlanningActivity) getActivity()).contNo;

                    if (pageIndex == 0) { //旅程规划
                        // The row's agent code is passed as otherAgentCode only when the host has
                        // a non-empty contNo; otherwise the parameter is sent empty.
                        String otherUserCopde = dataList.get(position).getAgentCode();
                        String otherUserCode = TextUtils.isEmpty(((CusEventPlanningActivity) getActivity()).contNo) ? "" : otherUserCopde;
                        // With an empty host contNo, curType "2", planning id 42 and the agent's
                        // own list, the URL ends
                        // "&planningId=42&otherAgentCode=&contNo=&curType=2&isAgentSelf=" followed
                        // by Y or N.
                        String activityRecordUrl = AppUtils.getH5Url("planDetails") + "&planningId=" + dataList.get(position).getPlanningId() +
                                "&otherAgentCode=" + otherUserCode + "&contNo=" + (TextUtils.isEmpty(contNo) ? "" : contNo) + "&curType=" +
                                (TextUtils.isEmpty(curType) ? "" : curType);
                        // When viewing another agent's list, the list owner's code plus the host's
                        // group and department codes are appended as findAgentCode, groupCode and
                        // agentGrade.
                        if (!agentCode.equals(((CusEventPlanningActivity) getActivity()).agentCode)){//他人进入的
                            activityRecordUrl += "&findAgentCode=" + agentCode + "&groupCode=" + ((CusEventPlanningActivity) getActivity()).belongGroupCode +
                                    "&agentGrade=" + ((CusEventPlanningActivity) getActivity()).manageDepartmentCode;
                        }

                        // Y or N comes from the adapter's own check, which is separate from the
                        // agent-code comparison above.
                        activityRecordUrl += "&isAgentSelf=" + (adapter.isCurrentAgent()?"Y":"N");

                        AppUtils.openWebView(getActivity(), "", activityRecordUrl, true);

                    } else { //活动记录
                        String otherUserCopde = dataList.get(position).getAgentCode();
                        String otherUserCode = TextUtils.isEmpty(((CusEventPlanningActivity) getActivity()).contNo) ? "" : otherUserCopde;
                        // A null contNo and an empty contNo both produce "&contNo=" with nothing
                        // after it.
                        String activityRecordUrl = AppUtils.getH5Url("activeRecord") + "&recordId=" + dataList.get(position).getRecordId() +
                                (contNo == null ? "&contNo=" : "&contNo=" + contNo) + "&otherAgentCode=" + otherUserCode + "&curType=" +
                                (TextUtils.isEmpty(curType) ? "" : curType);
                        if (!agentCode.equals(((CusEventPlanningActivity) getActivity()).agentCode)){//他人进入的
                            activityRecordUrl += "&findAgentCode=" + agentCode + "&groupCode=" + ((CusEventPlanningActivity) getActivity()).belongGroupCode +
                                    "&agentGrade=" + ((CusEventPlanningActivity) getActivity()).manageDepartmentCode;
                        }
                        activityRecordUrl += "&isAgentSelf=" + (adapter.isCurrentAgent()?"Y":"N");

                        AppUtils.openWebView(getActivity(), "", activityRecordUrl, true);

                    }
                }
            });
            // The null check covers a call that arrives after the view is gone.
            if (recyclerViewEvent != null)
                recyclerViewEvent.setAdapter(adapter);
        } else {
            // updateData receives the same list object the fragment keeps filling, then
            // notifyDataSetChanged redraws every row.
            adapter.updateData(dataList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Reloads page 1 of the visible tab after a child screen returns, with a progress dialog that
     * the network callbacks dismiss.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 equals Activity.RESULT_OK. A result code of 11 also triggers the reload, and both
        // tabs get the result but only the one marked visible reacts.
        if (isCreated && isUserVisible && (resultCode == 11 ||
                resultCode == -1)) { //数据发生变化，重新加载数据
            showProgressDialog("", null);
            // Jumps to the top first, because the list is about to be replaced by page 1.
            layoutManager.scrollToPositionWithOffset(0, 0);
            llEventNoData.setVisibility(View.GONE);
            page = 1;
            if (pageIndex == 0) {
                // Passes false, so the total-count label keeps its current text while the rows
                // reload.
                loadTravelPlans(false);
            } else {
                loadActivityRecords(false);
            }
        }
    }

    /**
     * Drops view, adapter and list references and cancels this tab's pending request before the
     * superclass teardown.
     */
    @Override
    public void onDestroy() {
        // After this, binding is null, which makes any late success callback return before
        // touching views.
        if (binding != null){
            binding.unbind();
            binding = null;
        }
        if (startDate != null)
            startDate = null;
        if (endDate != null)
            endDate = null;
        if (adapter != null)
            adapter = null;
        if (layoutManager != null)
            layoutManager = null;
        if (filterDialog != null)
            filterDialog = null;
        if (filterPopup != null)
            filterPopup = null;
        // Cancels with the same ApiUrls key the matching load passes as its last post argument.
        if (pageIndex == 0)
            HttpManager.getInstance().cancel(ApiUrls.TRAVEL_PLANNING_LIST);
        else
            HttpManager.getInstance().cancel(ApiUrls.ACTIVITY_RECORD_LIST);
        // Clears the list before dropping it, so any holder of the same list object sees it empty.
        if (dataList != null){
            dataList.clear();
            dataList = null;
        }
        super.onDestroy();
    }

    /**
     * Dispatches every clickable area of the fragment: the filter dialog, state popup, two date
     * pickers and the three add buttons.
     */
    @OnClick({R.id.layout_start_date, R.id.layout_end_date, R.id.layout_filter,
            R.id.layout_cus_filter, R.id.layout_activity_log, R.id.layout_event_plan, R.id.layout_event_yue})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_cus_filter://筛选弹出框
                // The dialog is built once; later clicks show the same instance if it is not
                // already showing.
                if (filterDialog == null) {
                    FilterDialog.Builder builder = new FilterDialog.Builder(getActivity());
                    builder.setCancelable(true);
                    // Tab 1 of the dialog is chosen for travel plans and tab 2 for activity
                    // records.
                    builder.setSelectedTab(pageIndex == 0 ? 1 : 2);
                    builder.setOnConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog hands its selections as a Map in the confirm view's tag,
                            // with keys state, serviceLevel, cusType, familyLevel, familyType,
                            // themeType, vips and effects.
                            Map<String, String> resultMap = (Map<String, String>) v.getTag();
                            // Only the current tab's state field is overwritten, so the other tab
                            // keeps its own state filter.
                            if (pageIndex == 0)
                                stateFilter = resultMap.get("state");
                            else
                                stateFilterAlt = resultMap.get("state");

                            serviceLevel = resultMap.get("serviceLevel");
                            customerType = resultMap.get("cusType");
                            familyGrade = resultMap.get("familyLevel");
                            familyClassification = resultMap.get("familyType");
                            themeType = resultMap.get("themeType");

                            // Each character becomes one code: "135" gives ["1","3","5"].
                            // Multi-character codes cannot be carried this way.
                            String temp = resultMap.get("vips");
                            if (TextUtils.isEmpty(temp)) {
                                vipTypes = null;
                            } else {
                                char[] chars = temp.toCharArray();
                                vipTypes = new String[chars.length];
                                for (int i=0; i<chars.length ; i++) {
                                    vipTypes[i] = String.valueOf(chars[i]);
                                }
                            }

                            temp = resultMap.get("effects");
                            if (TextUtils.isEmpty(temp)) {
                                influences = null;
                            } else {
                                char[] chars = temp.toCharArray();
                                influences = new String[chars.length];
                                for (int i=0; i<chars.length ; i++) {
                                    influences[i] = String.valueOf(chars[i]);
                                }
                            }

                            if (pageIndex == 0)
                                LogUtils.log("pos0State:" + stateFilter);
                            else
                                LogUtils.log("pos1State:" + stateFilterAlt);

                            // Reloads through the refresh listener so page resets to 1 with the
                            // new conditions.
                            mRefreshLayout.autoRefresh(50);
                        }
                    });
                    filterDialog = builder.create();
                }
                // Guards against showing a second time while the dialog is already open.
                if (!filterDialog.isShowing())
                    filterDialog.show();
                break;
            case R.id.layout_filter://筛选下拉框
                showFilterPopup();
                break;
            case R.id.layout_start_date://开始日期
                showDatePicker(1, tvStartDate);
                break;
            case R.id.layout_end_date://结束日期
                showDatePicker(2, tvEndDate);
                break;

            // Opens the new-trip H5 page with pageType=trip. Each host value that is null or empty
            // is sent as an empty parameter.
            case R.id.layout_event_plan: {//旅程规划
                String contNo = ((CusEventPlanningActivity) getActivity()).contNo;
                String familyNumber = ((CusEventPlanningActivity) getActivity()).familyNumber;
                String familyType = ((CusEventPlanningActivity) getActivity()).familyType;
                String iCusNo = ((CusEventPlanningActivity) getActivity()).cusNo;
                String indexFlag = ((CusEventPlanningActivity) getActivity()).indexFlag;

                String tripUrl = AppUtils.getH5Url("newTrip") + "&pageType=trip" + "&contNo=" + (TextUtils.isEmpty(contNo) ? "" : contNo) +
                        "&familyNo=" + (TextUtils.isEmpty(familyNumber) ? "" : familyNumber) + "&familyType=" +
                        (TextUtils.isEmpty(familyType) ? "" : familyType) + "&cusNo=" + (TextUtils.isEmpty(iCusNo) ? "" : iCusNo) +
                        "&tripType=" + (TextUtils.isEmpty(indexFlag) ? "" : indexFlag) + "&curType=" + (TextUtils.isEmpty(curType) ? "" : curType);
                AppUtils.openWebView(getActivity(), "", tripUrl, true);
                break;
            }

            // Opens the invitation page, passing only the family number, or nothing after
            // familyNo= when it is empty.
            case R.id.layout_event_yue: {//邀约
                String familyNumber = ((CusEventPlanningActivity) getActivity()).familyNumber;
                String testUrl = AppUtils.getH5Url("CustomerClassification") + "&pageType=invitation";
                testUrl += "&familyNo=" + (TextUtils.isEmpty(familyNumber) ? "" : familyNumber);
                AppUtils.openWebView(getActivity(), "", testUrl, true);
                break;
            }

            // Same URL as the travel-plan button except pageType=activity.
            case R.id.layout_activity_log: {//活动记录
                String contNo = ((CusEventPlanningActivity) getActivity()).contNo;
                String familyNumber = ((CusEventPlanningActivity) getActivity()).familyNumber;
                String familyType = ((CusEventPlanningActivity) getActivity()).familyType;
                String iCusNo = ((CusEventPlanningActivity) getActivity()).cusNo;
                String indexFlag = ((CusEventPlanningActivity) getActivity()).indexFlag;

                String tripUrlLog = AppUtils.getH5Url("newTrip") + "&pageType=activity" + "&contNo=" + (TextUtils.isEmpty(contNo) ? "" : contNo) +
                        "&familyNo=" + (TextUtils.isEmpty(familyNumber) ? "" : familyNumber) + "&familyType=" +
                        (TextUtils.isEmpty(familyType) ? "" : familyType) + "&cusNo=" + (TextUtils.isEmpty(iCusNo) ? "" : iCusNo) +
                        "&tripType=" + (TextUtils.isEmpty(indexFlag) ? "" : indexFlag) + "&curType=" + (TextUtils.isEmpty(curType) ? "" : curType);
                AppUtils.openWebView(getActivity(), "", tripUrlLog, true);
                break;
            }
        }
    }

    /**
     * Posts one page of activity records with the current filters. The caller must set page first:
     * 1 for a fresh load, or the value left by the previous success for load-more.
     */
    private void loadActivityRecords(boolean isResetPageSize) {
        Map<String, Object> paramMap = new HashMap<>();
        Map<String, String> pagingInfoParamMap = new HashMap<>();
        // The page and page size are sent as strings. The size of 10 must match the page * 10
        // check in the success handler.
        pagingInfoParamMap.put("page", String.valueOf(page));
        pagingInfoParamMap.put("pageSize", "10");
        paramMap.put("pagingInfo", pagingInfoParamMap);
        // Host contract and family numbers, and the fragment's customer number, are added only
        // when non-empty, so absent values are left out of the request rather than sent blank.
        String contNo = ((CusEventPlanningActivity) getActivity()).contNo;
        if (!TextUtils.isEmpty(contNo))
            paramMap.put("contNo", contNo);
        String familyNumber = ((CusEventPlanningActivity) getActivity()).familyNumber;
        if (!TextUtils.isEmpty(familyNumber))
            paramMap.put("familyNumber", familyNumber);
        paramMap.put("agentCode", agentCode);
        if (!TextUtils.isEmpty(cusNo))
            paramMap.put("cusNo", cusNo);

        Map<String, Object> conditionParamMap = new HashMap<>();
        // An empty state sends null; "05" sends ["05"].
        if (TextUtils.isEmpty(stateFilterAlt)) {
            conditionParamMap.put("screenState", null);
        } else {
            String[] temp = stateFilterAlt.split(",");
            conditionParamMap.put("screenState", temp);
        }
        // Each bound is sent as its text only while its Calendar is set. An unset bound is sent as
        // an empty string, so a lone end date yields start "" and stop endDateText.
        if (startDate == null && endDate == null) {
            conditionParamMap.put("screenStartDate", "");
            conditionParamMap.put("screenStopDate", "");
        } else if (startDate == null && endDate != null) {
            conditionParamMap.put("screenStartDate", "");
            conditionParamMap.put("screenStopDate", endDateText);
        } else if (startDate != null && endDate == null) {
            conditionParamMap.put("screenStartDate", startDateText);
            conditionParamMap.put("screenStopDate", "");
        } else {
            conditionParamMap.put("screenStartDate", startDateText);
            conditionParamMap.put("screenStopDate", endDateText);
        }

        //服务等级
        conditionParamMap.put("screenServiceLevel", TextUtils.isEmpty(serviceLevel) ? null : serviceLevel.split(","));
        //客户类型
        conditionParamMap.put("screenCustomerType", TextUtils.isEmpty(customerType) ? null : customerType.split(","));
        //家庭等级
        conditionParamMap.put("screenFamilyGrade", familyGrade);
        //家庭分类
        if ("1".equals(familyGrade))
            conditionParamMap.put("screenFamilyClassification", TextUtils.isEmpty(familyClassification) ? null : familyClassification.split(","));
        else
            conditionParamMap.put("screenFamilyClassification", null);
        //主题类型
        conditionParamMap.put("screenTheme", TextUtils.isEmpty(themeType) ? null : themeType.split(","));
        //VIP类型
        conditionParamMap.put("screenFamilyVipTypes", vipTypes);
        //影响力
        conditionParamMap.put("screenFamilyInfluences", influences);
        // All filter values sit under screeningConditions, separate from paging and search.
        paramMap.put("screeningConditions", conditionParamMap);

        Map<String, String> searchMap = new HashMap<>();
        searchMap.put("search", searchKey);
        paramMap.put("searchCriteria", searchMap);

        // The PERSON_TYPE preference is sent as stored, or as "" when absent.
        paramMap.put("personType", PrefUtils.getString(getContext(), "PERSON_TYPE", ""));

        // The last argument is the key onDestroy passes to cancel.
        HttpManager.getInstance().post(ApiUrls.ACTIVITY_RECORD_LIST, paramMap, null,
                new ResponseCallback<CusEventPlanningResponseBean>() {
                    @Override
                    public void onFailure(String errorContent) {
                        LogUtils.log("onFailure");
                        dismissProgressDialogIfAttached();
                        if (getActivity() != null && !getActivity().isDestroyed()) {
                            ToastUtils.show(errorContent, Toast.LENGTH_SHORT);
                        }
                        if (mRefreshLayout != null && mRefreshLayout.isRefreshing())
                            mRefreshLayout.finishRefresh();
                        if (mRefreshLayout != null && mRefreshLayout.isLoading())
                            mRefreshLayout.finishLoadMore();
                        if (mRefreshLayout != null && page == 1)
                            mRefreshLayout.setEnableLoadMore(false);
                    }

                    @Override
                    public void onSuccess(CusEventPlanningResponseBean eventPlanningResponseBean) {
                        LogUtils.log("onSuccess");
                        dismissProgressDialogIfAttached();
                        if (binding == null) // 页面已销毁（如切换代理人），忽略迟到的返回
                            return;
                        // A page-1 reply ends the refresh spinner and any later page ends the
                        // load-more spinner; this happens before the status checks, so it runs for
                        // every reply that passes the binding check.
                        if (page == 1) {
                            if (mRefreshLayout != null && mRefreshLayout.isRefreshing())
                                mRefreshLayout.finishRefresh();
                        } else {
                            if (mRefreshLayout != null && mRefreshLayout.isLoading())
                                mRefreshLayout.finishLoadMore();
                        }
                        if (eventPlanningResponseBean != null && eventPlanningResponseBean.getResponseBody() != null) {
                            CusEventPlanningResponseBean.ResponseBodyBean resp = eventPlanningResponseBean.getResponseBody();
                            if (resp != null && resp.getStatus() != null) {
                                if ("01".equals(resp.getStatus().getStatusCode())) {
                                    if (resp.getData() != null) {
                                        // totalCount is updated whenever paging info is present,
                                        // even when the count label is not.
                                        if (resp.getData().getPagingInfo() != null)
                                            totalCount = resp.getData().getPagingInfo().getTotalSize();
                                        // Only pull-to-refresh loads pass true here, so load-more
                                        // and onActivityResult leave the label alone.
                                        if (isResetPageSize && resp.getData().getPagingInfo() != null) {
                                            tvPolicyNum.setText(Html.fromHtml(totalCount + ""));
                                        }

                                        // Clearing on page 1 makes a refresh replace the rows
                                        // instead of appending to the old ones.
                                        if (page == 1) {
                                            if (dataList == null) {
                                                dataList = new ArrayList<>();
                                            } else {
                                                dataList.clear();
                                            }
                                        }
                                        // Non-empty rows hide the no-data view and re-enable
                                        // load-more, which a failed or empty first page may have
                                        // turned off.
                                        if (resp.getData().getActivityRecordInfo() != null && resp.getData().getActivityRecordInfo().size() > 0) {
                                            if (llEventNoData != null)
                                                llEventNoData.setVisibility(View.GONE);
                                            if (mRefreshLayout != null)
                                                mRefreshLayout.setEnableLoadMore(true);
                                            if (dataList != null)
                                                dataList.addAll(resp.getData().getActivityRecordInfo());
                                            refreshAdapter();
                                            // page advances only after a non-empty result and only
                                            // while page * 10 is below totalCount, which holds the
                                            // server's total size. Once it stops advancing, the
                                            // next load-more asks for the same page again.
                                            if (page * 10 < totalCount) {
                                                page++;
                                                if (mRefreshLayout != null)
                                                    mRefreshLayout.setNoMoreData(false);
                                            } else {
                                                if (mRefreshLayout != null)
                                                    mRefreshLayout.setNoMoreData(true);
                                            }
                                        } else {
                                            // An empty activity-record result shows the no-data
                                            // view only on page 1, as in loadTravelPlans, so rows
                                            // already loaded stay in sight. refreshAdapter still
                                            // runs, so a cleared page 1 list is redrawn empty.
                                            refreshAdapter();
                                            if (llEventNoData != null && page == 1)
                                                llEventNoData.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        // With no data object, page 1 disables load-more and shows
                                        // the no-data view over whatever the list still holds,
                                        // since the list is not cleared on this path. Later pages
                                        // only disable load-more.
                                        if (page == 1) {
                                            refreshAdapter();
                                            if (mRefreshLayout != null)
                                                mRefreshLayout.setEnableLoadMore(false);
                                            if (llEventNoData != null)
                                                llEventNoData.setVisibility(View.VISIBLE);
                                        } else {
                                            if (mRefreshLayout != null)
                                                mRefreshLayout.setEnableLoadMore(false);
                                        }
                                    }
                                } else if ("02".equals(resp.getStatus().getStatusCode())) {
                                    // Any status code other than "01", "02" or "03" changes
                                    // nothing beyond the spinner already stopped above.
                                    if (getActivity() != null && !getActivity().isDestroyed() && resp.getStatus().getStatusMessage() != null) {
                                        ToastUtils.show(resp.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                                    }
                                } else if ("03".equals(resp.getStatus().getStatusCode())) {
                                    if (getActivity() != null && !getActivity().isDestroyed() && resp.getStatus().getStatusMessage() != null) {
                                        ToastUtils.show(resp.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                                    }
                                }
                            }
                        }
                    }
                }, ApiUrls.ACTIVITY_RECORD_LIST);
    }

    /**
     * Posts one page of travel plans. It sends the same filter block as loadActivityRecords, plus
     * identification "0", and never sends cusNo.
     */
    private void loadTravelPlans(boolean isResetPageSize) {
        Map<String, Object> paramMap = new HashMap<>();
        Map<String, String> pagingInfoParamMap = new HashMap<>();
        pagingInfoParamMap.put("page", String.valueOf(page));
        pagingInfoParamMap.put("pageSize", "10");
        paramMap.put("pagingInfo", pagingInfoParamMap);
        paramMap.put("agentCode", agentCode);

        // Always sent with the fixed value "0".
        paramMap.put("identification", "0");
        String contNo = ((CusEventPlanningActivity) getActivity()).contNo;
        if (!TextUtils.isEmpty(contNo)) {
            paramMap.put("contNo", contNo);
        }

        Map<String, Object> conditionParamMap = new HashMap<>();
        // Uses stateFilter, the travel-plan tab's own state field.
        if (TextUtils.isEmpty(stateFilter)) {
            conditionParamMap.put("screenState", null);
        } else {
            String[] temp = stateFilter.split(",");
            conditionParamMap.put("screenState", temp);
        }
        if (startDate == null && endDate == null) {
            conditionParamMap.put("screenStartDate", "");
            conditionParamMap.put("screenStopDate", "");
        } else if (startDate == null && endDate != null) {
            conditionParamMap.put("screenStartDate", "");
            conditionParamMap.put("screenStopDate", endDateText);
        } else if (startDate != null && endDate == null) {
            conditionParamMap.put("screenStartDate", startDateText);
            conditionParamMap.put("screenStopDate", "");
        } else {
            conditionParamMap.put("screenStartDate", startDateText);
            conditionParamMap.put("screenStopDate", endDateText);
        }

        //服务等级
        conditionParamMap.put("screenServiceLevel", TextUtils.isEmpty(serviceLevel) ? null : serviceLevel.split(","));
        //客户类型
        conditionParamMap.put("screenCustomerType", TextUtils.isEmpty(customerType) ? null : customerType.split(","));
        //家庭等级
        conditionParamMap.put("screenFamilyGrade", familyGrade);
        //家庭分类
        if ("1".equals(familyGrade))
            conditionParamMap.put("screenFamilyClassification", TextUtils.isEmpty(familyClassification) ? null : familyClassification.split(","));
        else
            conditionParamMap.put("screenFamilyClassification", null);
        //主题类型
        conditionParamMap.put("screenTheme", TextUtils.isEmpty(themeType) ? null : themeType.split(","));
        //VIP类型
        conditionParamMap.put("screenFamilyVipTypes", vipTypes);
        //影响力
        conditionParamMap.put("screenFamilyInfluences", influences);
        paramMap.put("screeningConditions", conditionParamMap);

        Map<String, String> searchMap = new HashMap<>();
        searchMap.put("search", searchKey);
        paramMap.put("searchCriteria", searchMap);

        paramMap.put("personType", PrefUtils.getString(getContext(), "PERSON_TYPE", ""));

        // The family number is added after the other fields, only when non-empty.
        String familyNumber = ((CusEventPlanningActivity) getActivity()).familyNumber;
        if (!TextUtils.isEmpty(familyNumber))
            paramMap.put("familyNumber", familyNumber);

        // Keyed with the travel-plan URL, which is the key onDestroy cancels on tab 0.
        HttpManager.getInstance().post(ApiUrls.TRAVEL_PLANNING_LIST, paramMap, null,
                new ResponseCallback<CusEventPlanningResponseBean>() {
                    @Override
                    public void onFailure(String errorContent) {
                        LogUtils.log("onFailure");
                        dismissProgressDialogIfAttached();
                        if (getActivity() != null && !getActivity().isDestroyed()) {
                            ToastUtils.show(errorContent, Toast.LENGTH_SHORT);
                        }
                        if (mRefreshLayout != null && mRefreshLayout.isRefreshing())
                            mRefreshLayout.finishRefresh();
                        if (mRefreshLayout != null && mRefreshLayout.isLoading())
                            mRefreshLayout.finishLoadMore();
                        if (mRefreshLayout != null && page == 1)
                            mRefreshLayout.setEnableLoadMore(false);
                    }

                    @Override
                    public void onSuccess(CusEventPlanningResponseBean eventPlanningResponseBean) {
                        LogUtils.log("onSuccess");
                        dismissProgressDialogIfAttached();
                        if (binding == null) // 页面已销毁（如切换代理人），忽略迟到的返回
                            return;
                        if (page == 1) {
                            if (mRefreshLayout != null && mRefreshLayout.isRefreshing())
                                mRefreshLayout.finishRefresh();
                        } else {
                            if (mRefreshLayout != null && mRefreshLayout.isLoading())
                                mRefreshLayout.finishLoadMore();
                        }
                        if (eventPlanningResponseBean != null && eventPlanningResponseBean.getResponseBody() != null) {
                            CusEventPlanningResponseBean.ResponseBodyBean resp = eventPlanningResponseBean.getResponseBody();
                            if (resp != null && resp.getStatus() != null) {
                                if ("01".equals(resp.getStatus().getStatusCode())) {
                                    if (resp.getData() != null) {
                                        // The count label is refreshed inside the paging-info
                                        // check, so a reply without paging info leaves it
                                        // unchanged.
                                        if (resp.getData().getPagingInfo() != null) {
                                            totalCount = resp.getData().getPagingInfo().getTotalSize();
                                            if (isResetPageSize) {
                                                tvPolicyNum.setText(Html.fromHtml(totalCount + ""));
                                            }
                                        }

                                        // Page 1 replaces the list contents before new rows are
                                        // appended.
                                        if (page == 1) {
                                            if (dataList == null) {
                                                dataList = new ArrayList<>();
                                            } else {
                                                dataList.clear();
                                            }
                                        }

                                        // The rows come from getTravelplanningInfo rather than the
                                        // activity-record list.
                                        if (resp.getData().getTravelplanningInfo() != null && resp.getData().getTravelplanningInfo().size() > 0) {
                                            if (llEventNoData != null)
                                                llEventNoData.setVisibility(View.GONE);
                                            if (mRefreshLayout != null)
                                                mRefreshLayout.setEnableLoadMore(true);
                                            if (dataList != null)
                                                dataList.addAll(resp.getData().getTravelplanningInfo());
                                            refreshAdapter();
                                            // With totalCount 25: page 1 gives 10 < 25, so page
                                            // becomes 2; page 2 gives 20 < 25, so page becomes 3.
                                            // Page 3 gives 30, which is not below 25, so
                                            // noMoreData is set and page stays 3.
                                            if (page * 10 < totalCount) {
                                                page++;
                                                if (mRefreshLayout != null)
                                                    mRefreshLayout.setNoMoreData(false);
                                            } else {
                                                if (mRefreshLayout != null)
                                                    mRefreshLayout.setNoMoreData(true);
                                            }
                                        } else if (page == 1) {
                                            // Redraws the cleared list and shows the no-data view
                                            // for an empty first page.
                                            refreshAdapter();
                                            if (mRefreshLayout != null)
                                                mRefreshLayout.setEnableLoadMore(false);
                                            if (llEventNoData != null)
                                                llEventNoData.setVisibility(View.VISIBLE);
                                        } else {
                                            // An empty later page turns load-more off, unlike the
                                            // activity-record tab, which leaves it on.
                                            if (mRefreshLayout != null)
                                                mRefreshLayout.setEnableLoadMore(false);
                                        }
                                    } else {
                                        // Without a data object, the no-data view appears only if
                                        // nothing is loaded yet, so existing rows stay visible.
                                        if (null == dataList || dataList.size() == 0) {
                                            if (llEventNoData != null)
                                                llEventNoData.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } else if ("02".equals(resp.getStatus().getStatusCode())) {
                                    if (getActivity() != null && !getActivity().isDestroyed() && resp.getStatus().getStatusMessage() != null) {
                                        ToastUtils.show(resp.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                                    }
                                } else if ("03".equals(resp.getStatus().getStatusCode())) {
                                    if (getActivity() != null && !getActivity().isDestroyed() && resp.getStatus().getStatusMessage() != null) {
                                        ToastUtils.show(resp.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                                    }
                                }
                            }
                        }
                    }
                }, ApiUrls.TRAVEL_PLANNING_LIST);
    }

    /**
     * Pads values below 10 with one leading zero: 7 gives "07", 12 gives "12". It is called only
     * with months 1 to 12 and days 1 to 31.
     */
    private String formatTwoDigits(int number) {
        if (number < 10)
            return "0" + number;
        else
            return "" + number;
    }

    /**
     * 筛选
     */
    public void showFilterPopup() {
        // Builds the five-option state popup once, labelled for the current tab, then shows it
        // below the filter bar while it is not already open.
        if (filterPopup == null) {
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_layout_cus_event_planning_filter, null);
            LinearLayout layoutFirstNo = contentView.findViewById(R.id.layout_first_no);//全部
            LinearLayout layoutSecondNo = contentView.findViewById(R.id.layout_second_no);//待执行
            LinearLayout layoutThirdNo = contentView.findViewById(R.id.layout_third_no);//待处理
            LinearLayout layoutForthNo = contentView.findViewById(R.id.layout_forth_no);//已完成
            LinearLayout layoutFivethNo = contentView.findViewById(R.id.layout_fiveth_no);//已逾期
            TextView tvFirstNo = contentView.findViewById(R.id.tv_first_no);//筛选1
            TextView tvSecondNo = contentView.findViewById(R.id.tv_second_no);//筛选2
            TextView tvThirdNo = contentView.findViewById(R.id.tv_third_no);//筛选3
            TextView tvForthNo = contentView.findViewById(R.id.tv_forth_no);//筛选4
            TextView tvFivethNo = contentView.findViewById(R.id.tv_fiveth_no);//筛选5

            // The first option reads "all" on both tabs; the other four labels depend on the tab.
            tvFirstNo.setText("全部");
            if (pageIndex == 0) {
                tvSecondNo.setText("待执行");
                tvThirdNo.setText("待处理");
                tvForthNo.setText("已完成");
                tvFivethNo.setText("已逾期");
            } else {
                tvSecondNo.setText("待发送客户评价");
                tvThirdNo.setText("待客户评价");
                tvForthNo.setText("客户已评价");
                tvFivethNo.setText("客户未评价");
            }

            // Each option sets the current tab's state code, shows its label, closes the popup and
            // reloads through autoRefresh.
            layoutFirstNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // dismiss fires the dismiss listener, which already restores grey text and the
                    // down arrow; the lines below set the same look again.
                    filterPopup.dismiss();
                    if (pageIndex == 0)
                        stateFilter = "00";
                    else
                        stateFilterAlt = "00";

                    tvFilterType.setText(tvFirstNo.getText().toString());
                    tvFilterType.setTextColor(getResources().getColor(R.color.ff999999));
                    ivFilterType.setImageResource(R.drawable.charge_arrow_down);

                    mRefreshLayout.autoRefresh(50);
                }
            });
            layoutSecondNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filterPopup.dismiss();
                    if (pageIndex == 0) {
                        stateFilter = "01";
                        tvFilterType.setText(tvSecondNo.getText().toString());
                    } else {
                        // The activity-record tab stores "05" and shows a shortened label instead
                        // of the full option text.
                        stateFilterAlt = "05";
                        tvFilterType.setText("待发送...");
                    }

                    tvFilterType.setTextColor(getResources().getColor(R.color.ff999999));
                    ivFilterType.setImageResource(R.drawable.charge_arrow_down);

                    mRefreshLayout.autoRefresh(50);
                }
            });
            layoutThirdNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filterPopup.dismiss();
                    // Travel plans store "02"; activity records store "06".
                    if (pageIndex == 0)
                        stateFilter = "02";
                    else
                        stateFilterAlt = "06";

                    tvFilterType.setText(tvThirdNo.getText().toString());
                    tvFilterType.setTextColor(getResources().getColor(R.color.ff999999));
                    ivFilterType.setImageResource(R.drawable.charge_arrow_down);

                    mRefreshLayout.autoRefresh(50);
                }
            });
            layoutForthNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filterPopup.dismiss();
                    // Travel plans store "03"; activity records store "07".
                    if (pageIndex == 0)
                        stateFilter = "03";
                    else
                        stateFilterAlt = "07";

                    tvFilterType.setText(tvForthNo.getText().toString());
                    tvFilterType.setTextColor(getResources().getColor(R.color.ff999999));
                    ivFilterType.setImageResource(R.drawable.charge_arrow_down);

                    mRefreshLayout.autoRefresh(50);
                }
            });
            layoutFivethNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filterPopup.dismiss();
                    // Travel plans store "04"; activity records store "08".
                    if (pageIndex == 0)
                        stateFilter = "04";
                    else
                        stateFilterAlt = "08";

                    tvFilterType.setText(tvFivethNo.getText().toString());
                    tvFilterType.setTextColor(getResources().getColor(R.color.ff999999));
                    ivFilterType.setImageResource(R.drawable.charge_arrow_down);

                    mRefreshLayout.autoRefresh(50);
                }
            });

            // The final true makes the popup focusable, so it takes touches and key events while
            // shown.
            filterPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            filterPopup.setOutsideTouchable(true);
            // A transparent background drawable lets the popup close on outside touches with
            // setOutsideTouchable.
            filterPopup.setBackgroundDrawable(new ColorDrawable(0));
            // Closing by any path, including outside touches, resets the filter label to grey with
            // a down arrow.
            filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    tvFilterType.setTextColor(getResources().getColor(R.color.ff999999));
                    ivFilterType.setImageResource(R.drawable.charge_arrow_down);
                }
            });
        }
        // Orange text and an up arrow mark the open state until the dismiss listener resets them.
        if (!filterPopup.isShowing()) {
            tvFilterType.setTextColor(getResources().getColor(R.color.fffc4f05));
            ivFilterType.setImageResource(R.drawable.arrow_up_orange);
            filterPopup.showAsDropDown(rlayoutFilter, 0, 0);
        }
    }

    /**
     * @param flag        判断日期选择框是开始日期还是结束日期（1--开始日期 2--结束日期）
     * @param tvSourceDtv 开始日期或结束日期
     */
    private void showDatePicker(final int flag, final TextView tvSourceDtv) {
        // Shows a year-month-day picker whose range keeps start no later than end. selectedDate
        // starts at the current time unless that side already has a date.
        Calendar selectedDate = Calendar.getInstance();
        // These locals shadow the fields and serve only as the picker's range bounds; the fields
        // are reached through this or the outer class name.
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();

        if (flag == 1) {//开始时间
            // Calendar months count from 0, so month 0 is January. The start picker's range begins
            // at this fixed floor.
            startDate.set(1990, 0, 1);
            // With no end date chosen, the start picker runs to the fixed ceiling; otherwise it
            // stops at the chosen end date.
            if (this.endDate == null)
                endDate.set(2099, 11, 31);
            else
                endDate.set(this.endDate.get(Calendar.YEAR), this.endDate.get(Calendar.MONTH), this.endDate.get(Calendar.DAY_OF_MONTH));

            // The field's own Calendar becomes the initial selection, so the picker opens on the
            // previously chosen day.
            if (this.startDate != null)
                selectedDate = this.startDate;
        } else if (flag == 2) {//结束时间
            // The end picker opens no earlier than the chosen start date, or the fixed floor when
            // none is chosen.
            if (this.startDate == null)
                startDate.set(1990, 0, 1);
            else
                startDate.set(this.startDate.get(Calendar.YEAR), this.startDate.get(Calendar.MONTH), this.startDate.get(Calendar.DAY_OF_MONTH));
            // Month 11 is December, since months count from 0.
            endDate.set(2099, 11, 31);

            if (this.endDate != null)
                selectedDate = this.endDate;
        }
        //时间选择器
        com.bigkoo.pickerview.builder.TimePickerBuilder pvTime = new com.bigkoo.pickerview.builder.TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Stores the picked day in the field matching flag, writes its text into the
                // target view and reloads page 1 with the new bound.
                Calendar chooseDate = Calendar.getInstance();
                chooseDate.setTime(date);
                // Month index 2 and day 5 become "03" and "05" after the +1 and the padding,
                // giving year-03-05.
                String dateString = chooseDate.get(Calendar.YEAR) + "-" + formatTwoDigits(chooseDate.get(Calendar.MONTH) + 1) + "-" + formatTwoDigits(chooseDate.get(Calendar.DAY_OF_MONTH));
                tvSourceDtv.setText(dateString);
                tvSourceDtv.setVisibility(View.VISIBLE);
                if (flag == 1) {
                    CusEventPlanningItemFragment.this.startDate = chooseDate;
                    startDateText = dateString;
                } else if (flag == 2) {
                    CusEventPlanningItemFragment.this.endDate = chooseDate;
                    endDateText = dateString;
                }
                // Reloads through the refresh listener, which sends the new date text in
                // screeningConditions.
                mRefreshLayout.autoRefresh(50);
            }
        });

        // Cancelling resets the arrow for the side that opened the picker.
        pvTime.addOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag == 1)
                    ivStartDateType.setImageResource(R.drawable.charge_arrow_down);
                else
                    ivEndDateType.setImageResource(R.drawable.charge_arrow_down);
            }
        });

        // The picker library's order is year, month, day, hour, minute, second, so only the date
        // columns are shown.
        pvTime.setType(new boolean[]{true, true, true, false, false, false});
        pvTime.setCancelText("取消");
        pvTime.setSubmitText("确定");
        pvTime.setContentTextSize(21);
        pvTime.setTitleSize(16);

        // Touches outside the picker do not close it; the buttons must be used.
        pvTime.setOutSideCancelable(false);
        pvTime.isCyclic(false);
        pvTime.setSubmitColor(getResources().getColor(R.color.fffd4f06));
        pvTime.setCancelColor(getResources().getColor(R.color.ff8f9195));
        pvTime.setTitleBgColor(getResources().getColor(R.color.white));
        pvTime.setBgColor(0xFFFFFFFF);
        pvTime.setDate(selectedDate);
        // The range uses the local bounds computed above, not the fragment's date fields.
        pvTime.setRangDate(startDate, endDate);
        pvTime.setLabel("年", "月", "日", null, null, null);
        pvTime.isCenterLabel(false);
        // Dialog mode makes the library put the picker in a dialog, which the lines below position
        // and size.
        pvTime.isDialog(true);
        pvTime.setLineSpacingMultiplier(1.7f);
        com.bigkoo.pickerview.view.BasePickerView mTimePickerView = pvTime.build();
        // The container spans the full width at the bottom with no side margins.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        params.leftMargin = 0;//设置左边距离
        params.rightMargin = 0;//设置右边距离
        mTimePickerView.getDialogContainerLayout().setLayoutParams(params);
        LinearLayout timePickerView = mTimePickerView.getDialogContainerLayout().findViewById(R.id.timepicker);
        // The padding values are in pixels, since setPadding takes pixels.
        timePickerView.setPadding(100, 30, 100, 100);
        mTimePickerView.getDialog().getWindow().setGravity(Gravity.BOTTOM);//设置PickerView显示位置
        mTimePickerView.getDialog().getWindow().setWindowAnimations(R.style.Animation_Bottom_out);//设置滑出样式
        // The arrow for the opened side turns up just before the picker is shown.
        if (!mTimePickerView.isShowing()) {
            if (flag == 1)
                ivStartDateType.setImageResource(R.drawable.charge_arrow_up);
            else
                ivEndDateType.setImageResource(R.drawable.charge_arrow_up);
            mTimePickerView.show();
        }
    }


    /**
     * This method is used to set the userVisibleHint property
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only records the flag; onActivityResult reads it so that only the visible tab reloads.
        this.isUserVisible = isVisibleToUser;
    }
}
