/*
 * Shows a paged list of policies due for renewal payment, either for the signed-in agent or for an
 * agent or team picked on a selector screen, and lets the user filter, sort, search, call
 * customers, open contact records and trigger payment. loadRenewalList builds its request from
 * shared fields: agentCode, groupCode, currentPage, the filter strings, sortOrder, the search box
 * and the two month labels. SmartRefreshLayout drives it. Pull-to-refresh resets currentPage to 1,
 * and load-more reuses the page the last success advanced to. Each control that changes a
 * criterion updates those fields and calls autoRefresh, which re-enters onRefresh. loadSalesStaff
 * decides whether the agent switcher appears.
 */
package com.sylarix.mshmobieapp.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.adapter.RenewalAdapter;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.bean.RenewaCallResponseBean;
import com.sylarix.mshmobieapp.bean.RenewaPaylResponseBean;
import com.sylarix.mshmobieapp.bean.RenewaRecordResponseBean;
import com.sylarix.mshmobieapp.bean.RenewalResponseBean;
import com.sylarix.mshmobieapp.bean.SalesStaffDataBean;
import com.sylarix.mshmobieapp.bean.SalesStaffDatasResponseBean;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.DateUtils;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.view.CustomRefreshHeader;
import com.sylarix.mshmobieapp.view.FilterPopup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RenewalActivity extends BaseActivity {
    /**
     * These ButterKnife fields stay null until ButterKnife.bind runs in onCreate after
     * setContentView. This is why the network callbacks null-check mRefreshLayout and llCusNoData
     * before touching them.
     */
    @BindView(R.id.layout_rank)
    LinearLayout layoutRank;
    @BindView(R.id.layout_total_num)
    LinearLayout layoutTotalNum;
    @BindView(R.id.layout_cus_date)
    LinearLayout layoutCusDate;
    @BindView(R.id.tv_rank_type)
    TextView tvRankType;
    @BindView(R.id.iv_rank_type)
    ImageView ivRankType;
    @BindView(R.id.tv_cus_total_num)
    TextView tvCusTotalNum;
    @BindView(R.id.layout_cus_filter)
    LinearLayout layoutCusFilter;
    @BindView(R.id.layout_cus)
    LinearLayout layoutCus;
    @BindView(R.id.ll_cus_no_data)
    LinearLayout llCusNoData;
    @BindView(R.id.recyclerView_cus)
    RecyclerView recyclerViewCus;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_family_num)
    TextView tvFamilyNum;
    @BindView(R.id.tvPolicyNum)
    TextView tvPolicyNum;
    @BindView(R.id.spinner)
    Spinner mSpinner;
    @BindView(R.id.et_search_plan)
    EditText etSearchPlan;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.layout_search_plan)
    LinearLayout layoutSearchPlan;
    @BindView(R.id.tv_time_start)
    TextView tvTimeStart;
    @BindView(R.id.tv_time_end)
    TextView tvTimeEnd;
    @BindView(R.id.iv_more_select)
    ImageView ivMoreSelect;

    /**
     * Vertical layout manager for recyclerViewCus. It is created once in initRefreshLayout.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Created lazily on the first filter click. switchAgent sets it to null, so the next click
     * builds a fresh popup with no old selections.
     */
    private FilterPopup filterPopup;
    /**
     * Created on the first non-empty or empty first-page result by refreshRenewalAdapter. It
     * shares the renewalList instance, so row positions in its callbacks index straight into
     * renewalList.
     */
    private RenewalAdapter renewalAdapter;
    /**
     * Built once by showAgentPopup and reused. mineCheckIcon and teamCheckIcon belong to its
     * content view.
     */
    private PopupWindow agentPopup;
    /**
     * Service areas from the last successful loadSalesStaff. They are handed to the selector
     * screen both as a parcelable list and as a Gson JSON string.
     */
    private ArrayList<SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean> serviceAreaList;
    /**
     * Search target code read by loadRenewalList: "1" product name, "2" policy number, "3"
     * customer name or phone. initSearchSpinner sets it to "1" before the first request.
     */
    private String searchType = "";

    /**
     * Kept so that, when a month range was picked, the filter click can call rebuild() on the same
     * builder instead of reusing the built popup.
     */
    private FilterPopup.FilterPopupBuilder filterPopupBuilder;

    private PopupWindow rankPopup = null;

    /**
     * Next page to request. Page 1 means the list is replaced rather than appended. It advances
     * only after a successful non-empty page when the server reports more pages.
     */
    private int currentPage = 1;
    /**
     * Total row count from the last successful response's paging info. It is also what tvPolicyNum
     * displays.
     */
    private int totalSize = 0;
    /**
     * agentName holds the signed-in agent's name from preferences, and showAgentPopup passes it
     * back to switchAgent when returning to the personal view. agentCode is the agent whose list
     * is shown. When it is empty, loadRenewalList substitutes the stored user code and writes it
     * back here.
     */
    public String agentName = "";
    public String agentCode = "";
    /**
     * A non-empty groupCode means a team view. The row gates then compare the signed-in code
     * against each row's directAgent and premAgent instead of against agentCode.
     */
    public String groupCode = "";
    /**
     * Permission level passed to the selector screen as agentAuthority. loadSalesStaff sets it to
     * the server value plus one.
     */
    public String manageDepartmentCode = "";
    /**
     * 0 is the user's own list, 1 is an agent or team chosen in the selector.
     */
    public int agentMode = 0;
    /**
     * Sent as payToDateOrder. "a" and "d" are set by the two rows of the sort popup, with "a" as
     * the starting order.
     */
    private String sortOrder = "a";
    /**
     * Set when a month range is picked and cleared when the filter popup supplies its own
     * payToDate selection. It decides whether the filter click rebuilds the popup.
     */
    private boolean dateFilterApplied = false;
    /**
     * Comma-separated payToDate selection. When non-empty it replaces the month-label range in the
     * request. switchAgent sets "1,9", and so does the filter confirm when nothing was chosen and
     * no range was ever picked.
     */
    private String payToDateFilter = "";
    /**
     * Last "yyyy-MM" picked in showMonthPicker. The picker compares it with the opposite label so
     * that an equal month is accepted without a time comparison.
     */
    private String selectedMonth = "";
    /**
     * The next four fields are filled from the filter popup's confirm map, and switchAgent clears
     * them. contStateFilter can also come from the launching Intent.
     */
    private String payStateFilter = "";
    private String contStateFilter = "";
    private String contTypeFilter = "";
    private String contCategoryFilter = "";
    private String payTimesFilter = "";

    /**
     * Set by the month picker and read by the filter confirm. Once a range has been picked, an
     * empty filter selection keeps the range instead of falling back to "1,9".
     */
    private boolean dateRangePicked = false;

    private ImageView mineCheckIcon;
    private ImageView teamCheckIcon;
    /**
     * Rows shown by the adapter across all loaded pages. It is cleared in place on page 1, so the
     * adapter holding the same reference sees the change.
     */
    private List<RenewalResponseBean.ResponseBodyBean.DataBean.DataInfoBean> renewalList;

    /**
     * 加载续期收费列表
     */
    private void loadRenewalList() {
        // The request body nests three maps under contListDataFilter, contListDataOrder and
        // contListDataSearch, alongside the top-level paging and agent keys.
        Map<String, Object> paramMap = new HashMap<>();


        // In personal and team mode the field may be empty. Falling back to the stored user code
        // means a team request carries the signed-in code together with groupCode.
        if (TextUtils.isEmpty(agentCode)) {
            agentCode = PrefUtils.getString2(this, "user_agent_code", "");
        }
        paramMap.put("agentCode", agentCode);
        paramMap.put("groupCode", groupCode);
        paramMap.put("currentPage", currentPage);
        // Pages are fixed at 100 rows. The size is sent as a string while currentPage is sent as
        // an int.
        paramMap.put("pageSize", "100");

        Map<String, Object> filterMap = new HashMap<>();

        // An explicit payToDate selection wins over the month range. For example, "1,9" is sent as
        // the list ["1","9"] and the month labels are ignored.
        if (!TextUtils.isEmpty(payToDateFilter)) {
            filterMap.put("payToDateFilter", Arrays.asList(payToDateFilter.split(",")));
        } else {
            String datePayTodate = tvTimeStart.getText().toString();
            String datePayToEndDate = tvTimeEnd.getText().toString();
            // The labels hold "yyyy-MM", and "-01" turns each into the first day of that month.
            // The range is sent only when both labels have text.
            if (!TextUtils.isEmpty(datePayTodate) && !TextUtils.isEmpty(datePayToEndDate)) {
                filterMap.put("payTodate", datePayTodate + "-01");
                filterMap.put("payToEndDate", datePayToEndDate + "-01");
            }
        }
        if (!TextUtils.isEmpty(payStateFilter)) {
            // Splitting on the empty pattern separates the string between characters, so each
            // state code here is one character and the server receives one element per character.
            filterMap.put("payStateFilter", Arrays.asList(payStateFilter.split("")));
        }
        if (!TextUtils.isEmpty(contStateFilter)) {
            filterMap.put("contStateFilter", Arrays.asList(contStateFilter.split("")));
        }
        if (!TextUtils.isEmpty(contTypeFilter)) {
            // Policy types and pay times are comma-separated like payToDateFilter. Category goes
            // out as a single plain string, not a list.
            filterMap.put("contType", Arrays.asList(contTypeFilter.split(",")));
        }
        if (!TextUtils.isEmpty(contCategoryFilter)) {
            filterMap.put("contCategory", contCategoryFilter);
        }
        if (!TextUtils.isEmpty(payTimesFilter)) {
            filterMap.put("payTimes", Arrays.asList(payTimesFilter.split(",")));
        }
        paramMap.put("contListDataFilter", filterMap);

        Map<String, Object> orderMap = new HashMap<>();
        orderMap.put("payToDateOrder", sortOrder);
        paramMap.put("contListDataOrder", orderMap);


        Map<String, Object> searchMap = new HashMap<>();

        // After hyphens are removed, text made only of digits counts as a phone number, for
        // example "139-1234" becomes "1391234". Empty text fails "[0-9]+" and takes the name
        // branch. In either branch the text is used only when searchType is "3".
        String searchString = etSearchPlan.getText().toString().trim();
        if(searchString.replace("-","").matches("[0-9]+")){// 输入的是数字
            searchMap.put("mobilephoneSearch", TextUtils.equals("3", searchType)? etSearchPlan.getText().toString().trim():"");
            searchMap.put("customerNameSearch", "");
        }else{// 输入的是非数字
            searchMap.put("mobilephoneSearch","");
            searchMap.put("customerNameSearch", TextUtils.equals("3", searchType)? etSearchPlan.getText().toString().trim():"");
        }
        // The same trimmed text is routed by searchType, so at most one of the four search keys is
        // non-empty and the other three are sent as empty strings.
        searchMap.put("contNoSearch", TextUtils.equals("2", searchType)? etSearchPlan.getText().toString().trim():"");
        searchMap.put("productNameSearch", TextUtils.equals("1", searchType)? etSearchPlan.getText().toString().trim():"");


        paramMap.put("contListDataSearch", searchMap);


        // The trailing argument repeats the URL as the request tag, as the other requests in this
        // class do.
        HttpManager.getInstance().request(ApiUrls.RENEWAL_LIST, paramMap, null, new ResponseCallback<RenewalResponseBean>() {

            @Override
            public void onFailure(String msg) {
                ToastUtils.showWarnToast(msg, 0);
                // A failed first page ends the refresh and disables load-more. A failed later page
                // only ends load-more, and because currentPage was not advanced, the next pull up
                // retries the same page.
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
            public void onSuccess(RenewalResponseBean responseBean) {
                // The indicator is stopped before parsing, so a non-"01" status or an empty body
                // still releases the header or footer.
                if (currentPage == 1) {
                    if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.finishRefresh();
                    }
                } else {
                    if (mRefreshLayout != null && mRefreshLayout.isLoading()) {
                        mRefreshLayout.finishLoadMore();
                    }
                }

                if (responseBean != null && responseBean.getResponseBody() != null) {
                    RenewalResponseBean.ResponseBodyBean responseBody = responseBean.getResponseBody();
                    if (responseBody != null && responseBody.getStatus() != null) {
                        // "01" is the only status that updates the list. Any other code just shows
                        // the server's status message.
                        if ("01".equals(responseBody.getStatus().getStatusCode())) {
                            if (responseBody.getData() == null) {

                            } else {
                                // The server's total count drives the policy-number label.
                                totalSize = responseBody.getData().getPagingInfo().getTotalSize();
                                int totalBuy = totalSize;
                                tvPolicyNum.setText(Html.fromHtml(totalBuy + ""));
                                // The server may return the date range it applied. It overwrites
                                // the month labels, so the next picker opens on those months and
                                // the next request reuses them.
                                if (!TextUtils.isEmpty(responseBody.getData().getStartDate())) {
                                    tvTimeStart.setText(responseBody.getData().getStartDate());
                                }
                                if (!TextUtils.isEmpty(responseBody.getData().getEndDate())) {
                                    tvTimeEnd.setText(responseBody.getData().getEndDate());
                                }
                                // Only page 1 empties the list. A success on page n > 1 appends to
                                // what is already there.
                                if (currentPage == 1) {
                                    if (renewalList == null) {
                                        renewalList = new ArrayList<>();
                                    } else {
                                        renewalList.clear();

                                    }
                                }
                                // With a non-empty page, the no-data view is hidden and load-more
                                // is re-enabled, because a failed or empty first page earlier may
                                // have disabled it.
                                if(responseBody.getData().getData()!=null && responseBody.getData().getData().size()>0){
                                    if(llCusNoData!=null){
                                        llCusNoData.setVisibility(View.GONE);
                                    }
                                    if(mRefreshLayout!=null){
                                        mRefreshLayout.setEnableLoadMore(true);
                                    }

                                    if(renewalList!=null){
                                        renewalList.addAll(responseBody.getData().getData());
                                    }

                                    refreshRenewalAdapter();


                                    // Example with 3 pages: after page 1, currentPage becomes 2;
                                    // after page 2 it becomes 3; after page 3 it stays 3 and
                                    // setNoMoreData(true) stops further load-more.
                                    if (currentPage < responseBody.getData().getPagingInfo().getPages()) {
                                        currentPage++;
                                        //还有数据可以加载
                                        if (mRefreshLayout != null) {
                                            mRefreshLayout.setNoMoreData(false);
                                        }
                                    } else {
                                        if (mRefreshLayout != null) {
                                            mRefreshLayout.setNoMoreData(true);
                                        }
                                    }
                                }else{
                                    // An empty first page still refreshes the adapter so old rows
                                    // disappear, then shows the no-data view. An empty later page
                                    // changes nothing.
                                    if(currentPage==1){
                                        refreshRenewalAdapter();
                                        if(mRefreshLayout!=null){
                                            mRefreshLayout.setEnableLoadMore(false);
                                        }
                                        if(llCusNoData!=null){
                                            llCusNoData.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }




                            }
                        } else {
                            ToastUtils.showSingleToast(responseBody.getStatus().getStatusMessage());
                        }


                    }
                }

            }
        }, ApiUrls.RENEWAL_LIST);
    }

    /**
     * Fetches the signed-in agent's management data to decide whether the agent switcher is shown.
     * Cancelling the loading dialog closes the whole activity.
     */
    private void loadSalesStaff() {
        showLoadingDialog("", new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
                finish();
            }
        });


        Map<String, Object> paramMap = new HashMap<>();
        // This uses the stored user code, not the agentCode field, so permissions always reflect
        // the signed-in agent.
        paramMap.put("agentCode", PrefUtils.getString2(this, "user_agent_code", ""));
        paramMap.put("searchCriteria", "");


        HttpManager.getInstance().request(ApiUrls.SALES_STAFF_DATAS, paramMap, null, new ResponseCallback<SalesStaffDatasResponseBean>() {

            @Override
            public void onFailure(String msg) {
                LogUtils.log("onFailure");
                dismissLoadingDialog();
                if(!isDestroyed()){
                    ToastUtils.showWarnToast(msg, 0);

                }
            }

            @Override
            public void onSuccess(SalesStaffDatasResponseBean responseBean) {
                LogUtils.log("onSuccess");
                dismissLoadingDialog();
                if (responseBean != null && responseBean.getResponseBody() != null) {
                    SalesStaffDatasResponseBean.ResponseBodyBean responseBody = responseBean.getResponseBody();
                    if (responseBody != null && responseBody.getStatus() != null) {
                        if ("01".equals(responseBody.getStatus().getStatusCode())) {
                            // The list is reset on each "01" response before it is refilled below,
                            // so repeated calls do not pile up areas.
                            if(serviceAreaList==null){
                                serviceAreaList = new ArrayList<>();
                            }else{
                                serviceAreaList.clear();
                            }
                            if (responseBody.getData() == null || responseBody.getData().getTrandata() == null || responseBody.getData().getTrandata().getRequest() == null) {
                                ToastUtils.showShortToast("获取代理人权限数据失败");
                            } else {
                                SalesStaffDatasResponseBean.ResponseBodyBean.DataBean.Trandata.RequestBean request = responseBody.getData().getTrandata().getRequest();
                                // The agent switcher appears only with manage permission "Y", and
                                // only if some service area reports at least one person.
                                // Every other case just logs and keeps the personal view.
                                if("Y".equals(request.getManagePermissions())){
                                    if(request.getDepartmentinfo() == null || request.getDepartmentinfo().getServiceAreaList() == null){
                                        LogUtils.log("获取代理人权限数据为空");
                                    }else{
                                        SalesStaffDataBean.ServiceAreaListBean objServiceAreaList = request.getDepartmentinfo().getServiceAreaList();
                                        // Head count across all service areas. For example, areas
                                        // with 0 and 3 people give 3, which makes the switcher
                                        // appear.
                                        int people = 0;
                                        if(objServiceAreaList.getServiceAreaDTO()!=null){
                                            for(SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean area : objServiceAreaList.getServiceAreaDTO()){
                                                people += area.getNumberOfPeople();
                                            }
                                        }
                                        if(people<=0){
                                            LogUtils.log("获取代理人权限数据为空");
                                        }else{
                                            //权限显示
                                            manageDepartmentCode = request.getManageDepartmentCode();

                                            // The raw code assigned just above is replaced by its
                                            // integer value plus one. For example, "2" becomes
                                            // "3", and that value is passed to the selector as
                                            // agentAuthority.
                                            manageDepartmentCode = (Integer.valueOf(request.getManageDepartmentCode()) + 1) + "";
                                            // The switcher entry is shown only on this branch.
                                            // onCreate hides it, and its click opens
                                            // showAgentPopup.
                                            layoutEventPlan.setVisibility(View.VISIBLE);
                                            tvAgentName.setText(agentName);
                                            if(serviceAreaList!=null){
                                                serviceAreaList.addAll(objServiceAreaList.getServiceAreaDTO());
                                            }
                                        }
                                    }

                                }
                            }
                        } else if ("02".equals(responseBody.getStatus().getStatusCode())) {

                            // "02" and "03" are handled alike, and any other code is silent. The
                            // isDestroyed check stops a toast from showing after the activity has
                            // gone.
                            if(!isDestroyed()){
                                if (!TextUtils.isEmpty(responseBody.getStatus().getStatusMessage())) {
                                    ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), 0);
                                } else {
                                    ToastUtils.showWarnToast("代理人权限接口调用异常", 0);
                                }
                            }
                        } else if ("03".equals(responseBody.getStatus().getStatusCode())) {

                            if(!isDestroyed()){
                                if (!TextUtils.isEmpty(responseBody.getStatus().getStatusMessage())) {
                                    ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), 0);
                                } else {
                                    ToastUtils.showWarnToast("代理人权限接口调用异常", 0);
                                }
                            }
                        }
                    }
                }


            }
        }, ApiUrls.SALES_STAFF_DATAS);

    }

    /**
     * Sets searchType to "1" before the spinner is wired, so a request made before any selection
     * callback searches by product name.
     */
    private void initSearchSpinner() {
        searchType="1";
        final String[] types = new String[]{"产品名称", "保单", "客户"};
        ArrayAdapter<String> typeAdapter = new ArrayAdapter<>(this, R.layout.spinner_item_select, types);
        typeAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        mSpinner.setAdapter(typeAdapter);
        mSpinner
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1,
                                               int arg2, long arg3) {
                        // Spinner positions 0, 1 and 2 map to searchType "1", "2" and "3", and the
                        // hint changes to match the chosen target.
                        if (arg2 < types.length) {
                            if (arg2 == 0) {
                                searchType = "1";
                                etSearchPlan.setHint("产品名称");
                            } else if (arg2 == 1) {
                                searchType = "2";
                                etSearchPlan.setHint("保单号");
                            } else if (arg2 == 2) {
                                searchType = "3";
                                etSearchPlan.setHint("客户姓名/手机号");
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });
    }


    /**
     * Sets up the list and both refresh callbacks, seeds the month labels, then starts the first
     * load. The autoRefresh call must come last because onRefresh reads all of these.
     */
    private void initRefreshLayout() {

        llCusNoData.setVisibility(View.GONE);

        // 设置 RecyclerView 垂直展示
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewCus.setLayoutManager(layoutManager);


        mRefreshLayout.setEnableLoadMore(true);
        CustomRefreshHeader header = new CustomRefreshHeader(this);
        header.setHeaderColor(R.color.ffefefef);
        mRefreshLayout.setRefreshHeader(header);
        mRefreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                llCusNoData.setVisibility(View.GONE);

                // Every refresh, including the autoRefresh calls made by filters, sort, search and
                // agent switches, starts again from page 1 so the list is replaced.
                currentPage = 1;
                loadRenewalList();
            }
        });
        ClassicsFooter footer = new ClassicsFooter(this);
        footer.setFinishDuration(0);
        mRefreshLayout.setRefreshFooter(footer);
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more does not change currentPage here. It requests the page that the last
                // successful response advanced to.
                loadRenewalList();
            }
        });

        // Both labels need text before the first request, because loadRenewalList sends them when
        // payToDateFilter is empty and showMonthPicker parses them as year and month.
        tvTimeStart.setText(DateUtils.getYearMonthOffset(-2));
        tvTimeEnd.setText(DateUtils.getYearMonthAfterDays(0));

        // autoRefresh waits the given milliseconds and then runs the refresh listener, which
        // resets to page 1 and loads.
        mRefreshLayout.autoRefresh(20);

    }

    /**
     * Pads a month number for the "yyyy-MM" labels. For example, 3 gives "03" and 12 gives "12".
     */
    private String padTwoDigits(int v) {
        if (v < 10) {
            return "0" + v;
        }
        return "" + v;
    }

    /**
     * The first call creates the adapter on the shared renewalList and installs the row callbacks.
     * Later calls just hand it the list again. Each call also pushes the current agent and group
     * codes and re-binds the two month labels.
     */
    private void refreshRenewalAdapter() {
        if (renewalAdapter == null) {
            renewalAdapter = new RenewalAdapter(this, renewalList);
            if (recyclerViewCus != null) {
                recyclerViewCus.setAdapter(renewalAdapter);
            }
            renewalAdapter.setOnItemClickListener(new RenewalAdapter.RenewalClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The stored signed-in code is compared against the viewed agentCode field,
                    // which is a different value after an agent switch.
                    String agentCode = PrefUtils.getString2(RenewalActivity.this, "user_agent_code", "");
                    String signAgent = renewalList.get(position).getSignAgent();
                    String premAgent = renewalList.get(position).getPremAgent();
                    String directAgent = renewalList.get(position).getDirectAgent();


                    // Personal mode opens details only when the list being viewed belongs to the
                    // signed-in agent. Team mode opens them only when the signed-in agent is the
                    // row's directAgent or premAgent. In every other case the tap does nothing.
                    if (TextUtils.isEmpty(groupCode)) {
                        if (!TextUtils.equals(RenewalActivity.this.agentCode, agentCode)) {
                            return;
                        }

                    } else {
                        if (!TextUtils.equals(agentCode, directAgent) && !TextUtils.equals(agentCode, premAgent)) {
                            return;
                        }
                    }

                    // Builds the detail page address from the H5 base for renewalPolicydetails
                    // plus row fields. An empty charge-state reason and an empty premium are sent
                    // as empty values, and bussinessType is fixed at 2.
                    String str = AppUtils.getH5Url(RenewalActivity.this, "renewalPolicydetails") + "&contNo=" + renewalList.get(position).getContNo() +
                            "&contState=" + renewalList.get(position).getContState() + "&contStateDetail=" + renewalList.get(position).getContStateDetail()
                            + "&chargeState=" + renewalList.get(position).getChargeState() + "&chargeStateReason=" + (TextUtils.isEmpty(renewalList.get(position).getChargeStateReason()) ? "" : renewalList.get(position).getChargeStateReason())
                            + "&contType=" + renewalList.get(position).getContType() + "&oldPrem=" + renewalList.get(position).getOldPrem() +
                            "&bussinessType=2"
                            + "&prem=" + (TextUtils.isEmpty(renewalList.get(position).getPrem()) ? "" : renewalList.get(position).getPrem());

                    AppUtils.openWebView(RenewalActivity.this, "", str, true);
                }

                @Override
                public void onFirstActionClick(int position) {
                    String agentCode = PrefUtils.getString2(RenewalActivity.this, "user_agent_code", "");
                    String signAgent = renewalList.get(position).getSignAgent();
                    String premAgent = renewalList.get(position).getPremAgent();
                    String directAgent = renewalList.get(position).getDirectAgent();


                    // This is the same ownership gate as the row tap, applied before calling the
                    // customer.
                    if (TextUtils.isEmpty(groupCode)) {
                        if (!TextUtils.equals(RenewalActivity.this.agentCode, agentCode)) {
                            return;
                        }

                    } else {
                        if (!TextUtils.equals(agentCode, directAgent) && !TextUtils.equals(agentCode, premAgent)) {
                            return;
                        }
                    }
                    callCustomer(position);
                }

                // Opening the contact record has no ownership gate. openRenewalRecord sends the
                // viewed agentCode instead.
                @Override
                public void onSecondActionClick(int position) {
                    openRenewalRecord(position);
                }

                @Override
                public void onPayClick(int position) {
                    String agentCode = PrefUtils.getString2(RenewalActivity.this, "user_agent_code", "");
                    String signAgent = renewalList.get(position).getSignAgent();
                    String premAgent = renewalList.get(position).getPremAgent();
                    String directAgent = renewalList.get(position).getDirectAgent();


                    // This is the same ownership gate again, applied before the payment request.
                    if (TextUtils.isEmpty(groupCode)) {
                        if (!TextUtils.equals(RenewalActivity.this.agentCode, agentCode)) {
                            return;
                        }

                    } else {
                        if (!TextUtils.equals(agentCode, directAgent) && !TextUtils.equals(agentCode, premAgent)) {
                            return;
                        }
                    }
                    payRenewal(position);
                }
            });
        } else {
            // Later pages reuse the existing adapter. It receives the same list object, now grown
            // or cleared.
            renewalAdapter.setItems(renewalList);
        }

        // The adapter receives the viewed agent code and group code, so it can decide per row what
        // to show and report isCurrentAgent.
        renewalAdapter.setUserAgentCode(agentCode);
        renewalAdapter.setAgentFilter(groupCode);

        // The listeners are re-set on every refresh. Index 0 edits the start month and 1 edits the
        // end month.
        tvTimeStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 状态：0代表起始时间；1代表结束时间
                 */
                showMonthPicker(0);
            }
        });
        tvTimeEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMonthPicker(1);
            }
        });


    }

    /**
     * Opens a year-month picker on the chosen label. If the selection is valid it updates that
     * label, drops any payToDate selection, marks a range as picked, and reloads from page 1.
     */
    private void showMonthPicker(final int index) {

        //选中的时间
        Calendar selectedCalendar = Calendar.getInstance();

        //获取当前选中日期
        if (index == 0) {
            //起始时间

            String startTime = tvTimeStart.getText().toString();
            // The label "yyyy-MM" is split on "-". The month is made zero-based for Calendar, for
            // example "03" becomes index 2, and the day is fixed at 1.
            selectedCalendar.set(Integer.valueOf(startTime.split("-")[0]),
                    Integer.valueOf(startTime.split("-")[1]) - 1, 1);
        } else {

            String endTime = tvTimeEnd.getText().toString();
            selectedCalendar.set(Integer.valueOf(endTime.split("-")[0]),
                    Integer.valueOf(endTime.split("-")[1]) - 1, 1);
        }


        com.bigkoo.pickerview.builder.TimePickerBuilder pvTime = new com.bigkoo.pickerview.builder.TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                String y = calendar.get(Calendar.YEAR) + "";
                String m = padTwoDigits(calendar.get(Calendar.MONTH) + 1);
                String selectedTimeStr = y + "-" + m;

                selectedMonth = selectedTimeStr;


                try {


                    // Picking the same month as the end label is accepted directly. A start later
                    // than the end label's time is rejected with a toast, and the return leaves
                    // the filters unchanged and skips the reload.
                    if(index==0){
                        //起始时间
                        if(TextUtils.equals(tvTimeEnd.getText().toString(),selectedMonth)){
                            tvTimeStart.setText(selectedTimeStr);
                        }else if(date.getTime()>DateUtils.getYearMonthMillis(tvTimeEnd.getText().toString())) {
                            ToastUtils.showSingleToast("起始时间不能早于结束时间");
                            return;
                        }else{
                            tvTimeStart.setText(selectedTimeStr);
                        }
                    }else{
                        //结束时间


                        if(TextUtils.equals(tvTimeStart.getText().toString(),selectedMonth)){
                            tvTimeEnd.setText(selectedTimeStr);

                        }else if(date.getTime()<DateUtils.getYearMonthMillis(tvTimeStart.getText().toString())){
                            ToastUtils.showSingleToast("结束时间不能早于开始时间");

                            return;
                        }else{
                            tvTimeEnd.setText(selectedTimeStr);

                        }

                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                // A picked range overrides any payToDate selection, so loadRenewalList falls back
                // to sending the two month labels.
                payToDateFilter = "";

                dateFilterApplied = true;
                dateRangePicked = true;
                mRefreshLayout.autoRefresh(50);
            }
        });
        // Only the year and month columns are shown. The day and time columns are off.
        pvTime.setType(new boolean[]{true, true, false, false, false, false});
        pvTime.setCancelText("取消");
        pvTime.setSubmitText("确定");
        pvTime.setContentTextSize(21);
        pvTime.setTitleSize(16);
        pvTime.setOutSideCancelable(false);
        pvTime.isCyclic(false);

        pvTime.setSubmitColor(getResources().getColor(R.color.fffd4f06));
        pvTime.setCancelColor(getResources().getColor(R.color.ff8f9195));
        pvTime.setTitleBgColor(getResources().getColor(R.color.white));
        pvTime.setBgColor(0xFFFFFFFF);
        // The picker opens on the month parsed from the label, not on today.
        pvTime.setDate(selectedCalendar);

        pvTime.setLabel("年", "月", null, null, null, null);
        pvTime.isCenterLabel(false);
        pvTime.isDialog(true);

        pvTime.setLineSpacingMultiplier(1.7f);
        // The dialog container is given full width and bottom gravity so the picker sits as a
        // bottom sheet.
        final com.bigkoo.pickerview.view.BasePickerView timePickerView = pvTime.build();

        //弹出时间选择器
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);

        lp.leftMargin = 0;
        lp.rightMargin = 0;

        timePickerView.getDialogContainerLayout().setLayoutParams(lp);


        LinearLayout linearLayout = timePickerView.getDialogContainerLayout().findViewById(R.id.timepicker);

        // Pixel padding around the wheel view with id timepicker inside the dialog container.
        linearLayout.setPadding(100, 30, 100, 100);

        timePickerView.getDialog().getWindow().setGravity(Gravity.BOTTOM);
        timePickerView.getDialog().getWindow().setWindowAnimations(R.style.Animation_Bottom_out);
        if (!timePickerView.isShowing()) {
            timePickerView.show();
        }
    }

    /**
     * Starts this screen with an initial policy-state filter. onCreate copies a non-empty
     * contState extra into contStateFilter before the first load.
     */
    public static void startRenewal(Context context, String type) {
        Intent filter = new Intent(context, RenewalActivity.class);
        filter.putExtra("contState", type);
        context.startActivity(filter);
    }

    /**
     * 切换代理人
     *
     * @param selectAgentCode 被选择代理人代码
     * @param agentName       被选择代理人姓名
     */
    private void switchAgent(String selectAgentCode, String agentName, String belongGroupCode) {
        // An empty selectAgentCode is kept as is. loadRenewalList later substitutes the stored
        // user code, so a team view requests the signed-in code plus belongGroupCode.
        this.groupCode = belongGroupCode;
        this.agentCode = selectAgentCode;
        tvAgentName.setText(agentName);
        setTitleText(agentName + "的续期收费");
        // Switching agents drops every filter and the built filter popup, and restores the "1,9"
        // payToDate selection. The list then reloads from page 1.
        selectedMonth = "";
        filterPopup = null;
        payToDateFilter = "1,9";
        contStateFilter = "";
        payStateFilter = "";
        contTypeFilter = "";
        contCategoryFilter = "";
        payTimesFilter = "";

        mRefreshLayout.autoRefresh(20);
    }


    /**
     * 呼叫客户
     *
     * @param position 客户的索引
     */
    void callCustomer(int position) {

        // Asks the server for the number to dial for this row's customer. Only when the data code
        // is "200" does it place the call with the returned value, and the server message is
        // toasted either way.
        showDefaultLoading();
        // 请求参数
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("customerNo", renewalList.get(position).getCustomerNo());
        HttpManager.getInstance().request(ApiUrls.RENEWAL_CALL, paramMap, null, new ResponseCallback<RenewaCallResponseBean>() {

            @Override
            public void onFailure(String msg) {
                dismissLoadingDialog();
                ToastUtils.showWarnToast(msg, 0);

            }

            @Override
            public void onSuccess(RenewaCallResponseBean responseBean) {
                dismissLoadingDialog();
                if (responseBean != null && responseBean.getResponseBody() != null) {
                    RenewaCallResponseBean.ResponseBodyBean responseBody = responseBean.getResponseBody();
                    if (responseBody != null && responseBody.getStatus() != null) {
                        if ("01".equals(responseBody.getStatus().getStatusCode())) {
                            if (TextUtils.equals("200", responseBody.getData().getCode())) {
                                ToastUtils.showSingleToast(responseBody.getData().getMessage());
                                AppUtils.callPhone(RenewalActivity.this, responseBody.getData().getData());
                            } else {
                                ToastUtils.showSingleToast(responseBody.getData().getMessage());
                            }

                        } else {
                            ToastUtils.showSingleToast(responseBody.getStatus().getStatusMessage());
                        }
                    }
                }

            }
        }, ApiUrls.RENEWAL_CALL);
    }

    /**
     * 用户签约交费
     *
     * @param position
     */
    void payRenewal(int position) {

        // Payment uses the stored signed-in code as operator agent, along with the current
        // groupCode. The viewed agent's code is not used.
        showDefaultLoading();
        String agentCode = PrefUtils.getString2(this, "user_agent_code", "");

        // 请求参数
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("contNo", renewalList.get(position).getContNo());
        paramMap.put("payFlag", "Y");
        paramMap.put("operator", "APP");
        paramMap.put("agentCode", agentCode);
        paramMap.put("groupCode", groupCode);

        HttpManager.getInstance().request(ApiUrls.RENEWAL_PAY, paramMap, null, new ResponseCallback<RenewaPaylResponseBean>() {

            @Override
            public void onFailure(String msg) {
                dismissLoadingDialog();
                ToastUtils.showWarnToast(msg, 0);

            }

            @Override
            public void onSuccess(RenewaPaylResponseBean responseBean) {
                dismissLoadingDialog();
                if (responseBean != null && responseBean.getResponseBody() != null) {
                    RenewaPaylResponseBean.ResponseBodyBean responseBody = responseBean.getResponseBody();
                    if (responseBody != null && responseBody.getStatus() != null) {
                        if ("01".equals(responseBody.getStatus().getStatusCode())) {
                            if (responseBody.getData() == null) {
                                ToastUtils.showSingleToast("接口异常");
                            } else {

                                if (responseBody.getData().getData() == null) {
                                    ToastUtils.showSingleToast(responseBody.getData().getMessage());
                                } else {

                                    // When the server reports chargeState "2", only this row is
                                    // updated locally to "4" and redrawn. The list is not
                                    // reloaded.
                                    if (TextUtils.equals("2", responseBody.getData().getData().getChargeState())) {
                                        ToastUtils.showSingleToast(responseBody.getData().getMessage());
                                        renewalList.get(position).setChargeState("4");
                                        renewalAdapter.notifyItemChanged(position);

                                    } else {
                                        ToastUtils.showSingleToast(responseBody.getData().getMessage());
                                    }


                                }
                            }

                        } else {
                            ToastUtils.showSingleToast(responseBody.getStatus().getStatusMessage());
                        }
                    } else {
                        ToastUtils.showSingleToast("接口异常");
                    }
                }
            }
        }, ApiUrls.RENEWAL_PAY);
    }


    /**
     * 打开点对点交流记录
     *
     * @param position
     */
    void openRenewalRecord(int position) {
        // Looks up existing contact records for this row. With none, it opens the H5 new-record
        // page; otherwise it opens the native CusEventPlanningActivity with the family data from
        // the response.
        showDefaultLoading();
        // 请求参数
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("customerNo", renewalList.get(position).getCustomerNo());
        // Unlike payment, this sends the viewed agentCode field, which may belong to another agent
        // after a switch.
        paramMap.put("agentCode", agentCode);
        paramMap.put("contNo", renewalList.get(position).getContNo());

        HttpManager.getInstance().request(ApiUrls.RENEWAL_RECORD, paramMap, null, new ResponseCallback<RenewaRecordResponseBean>() {

            @Override
            public void onFailure(String msg) {
                dismissLoadingDialog();
                ToastUtils.showWarnToast(msg, 0);

            }

            @Override
            public void onSuccess(RenewaRecordResponseBean responseBean) {
                dismissLoadingDialog();
                if (responseBean != null && responseBean.getResponseBody() != null) {
                    RenewaRecordResponseBean.ResponseBodyBean responseBody = responseBean.getResponseBody();
                    if (responseBody != null && responseBody.getStatus() != null) {
                        if ("01".equals(responseBody.getStatus().getStatusCode())) {
                            if (responseBody.getData() != null) {
                                RenewaRecordResponseBean.ResponseBodyBean.DataInfoBean data = responseBody.getData();

                                String cusNO = renewalList.get(position).getCustomerNo();
                                String contNO = renewalList.get(position).getContNo();
                                // A record count of 0 chooses the new-record page. Empty family
                                // number, family type or policy number are sent as empty values.
                                if (data.getTravelRoutePlanningDataSize() == 0) {
                                    //新建交流记录，跳转交流记录新界面(H5)
                                    String str = AppUtils.getH5Url(RenewalActivity.this, "newTrip") + "&pageType=activity&" + "tripType=" + 1 + "&cusNo=" + renewalList.get(position).getCustomerNo()
                                            + "&familyNo=" + (TextUtils.isEmpty(data.getFamilyNo()) ? "" : data.getFamilyNo()) + "&familyType=" + (TextUtils.isEmpty(data.getFamilyType()) ? "" : data.getFamilyType())
                                            + "&contNo=" + (TextUtils.isEmpty(contNO) ? "" : contNO);
                                    //提交 "isAgentSelf"(是不是自己保单)
                                    str = str + ("&isAgentSelf=" + (!renewalAdapter.isCurrentAgent() ? "N" : "Y"));
                                    AppUtils.openWebView(RenewalActivity.this, "", str, false);
                                } else {
                                    //历史交流记录，跳转交流记录老界面(原生)
                                    CusEventPlanningActivity.start(RenewalActivity.this, 1, renewalList.get(position).getContNo(), data.getFamilyNo(), data.getFamilyType(), cusNO);
                                }
                            } else {
                                ToastUtils.showSingleToast("接口异常");
                            }

                        } else {
                            ToastUtils.showSingleToast(responseBody.getStatus().getStatusMessage());
                        }
                    }
                }
            }
        }, ApiUrls.RENEWAL_RECORD);
    }


    /**
     * Lazily builds the mine/team switcher. The mine row switches back to the personal list, and
     * the team row opens the selector screen, whose result returns to onActivityResult with
     * request code 368.
     */
    public void showAgentPopup() {
        if (null == agentPopup) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_renewal_layout, null);

            LinearLayout layoutMine = contentView.findViewById(R.id.layout_mine);
            mineCheckIcon = contentView.findViewById(R.id.iv_mine);

            LinearLayout layoutTeam = contentView.findViewById(R.id.layout_team);
            teamCheckIcon = contentView.findViewById(R.id.iv_team);

            layoutMine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    agentPopup.dismiss();

                    // Choosing the personal view again while already in it just closes the popup
                    // and does not reload.
                    if (agentMode != 0) {
                        //切换到个人
                        agentMode = 0;
                        agentCode="";
                        // agentName here is the signed-in agent's name read in onCreate, so the
                        // title returns to the personal title.
                        switchAgent("",agentName,"");

                    }
                }
            });

            layoutTeam.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    agentPopup.dismiss();


                    // The selector receives the permission level and service areas from
                    // loadSalesStaff plus the current groupCode. Request code 368 is the one
                    // onActivityResult checks.
                    Intent intent = new Intent(RenewalActivity.this,SelectSalesStaffNewActivity.class);
                    intent.putExtra("selectedAgentCode","");
                    intent.putExtra("agentAuthority", manageDepartmentCode);
                    intent.putExtra("disableGroupSelected", false);
                    intent.putParcelableArrayListExtra("serviceDepartmentBeanList", serviceAreaList);
                    intent.putExtra("serviceAreaBeanList", new Gson().toJson(serviceAreaList));
                    intent.putExtra("isTeamSelected", false);
                    intent.putExtra("isSecondTeamSelected", true);
                    intent.putExtra("groupCode",groupCode);
                    startActivityForResult(intent, 368);
                }
            });
            // A focusable popup with a transparent background, so a touch outside closes it.
            agentPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            agentPopup.setOutsideTouchable(true);
            agentPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
            agentPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    agentPopup.dismiss();

                }
            });
        }
        if (!agentPopup.isShowing()) {
            // In personal mode (0) the personal icon is the one made visible, and in agent mode the
            // team icon.
            if(agentMode==0){
                mineCheckIcon.setVisibility(View.VISIBLE);
                teamCheckIcon.setVisibility(View.INVISIBLE);

            }else{
                teamCheckIcon.setVisibility(View.VISIBLE);
                mineCheckIcon.setVisibility(View.INVISIBLE);

            }
            // Anchored under the title bar, shifted 460 px to the left.
            agentPopup.showAsDropDown(rlBaseTitle, -460, 0, 5);
        }
    }

    /**
     * Lazily builds the sort popup with ascending and descending rows. Each row sets sortOrder and
     * reloads from page 1.
     */
    public void showRankPopup() {
        if (null == rankPopup) {

            View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_layout_renewal_rank, null);
            LinearLayout layoutRankUp = contentView.findViewById(R.id.layout_insurance_rank_up);
            LinearLayout layoutRankDown = contentView.findViewById(R.id.layout_insurance_rank_down);
            layoutRankUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // dismiss runs the dismiss listener first, which greys the header. The lines
                    // that follow then restore the orange text and arrow for the chosen order.
                    rankPopup.dismiss();

                    sortOrder = "a";
                    tvRankType.setText("按应交日升序");
                    tvRankType.setTextColor(getResources().getColor(R.color.fffc4f05));
                    ivRankType.setImageResource(R.drawable.arrow_up_orange);
                    mRefreshLayout.autoRefresh(50);
                }
            });

            layoutRankDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rankPopup.dismiss();

                    sortOrder = "d";
                    tvRankType.setText("按应交日降序");
                    tvRankType.setTextColor(getResources().getColor(R.color.fffc4f05));
                    ivRankType.setImageResource(R.drawable.arrow_down_orange);
                    mRefreshLayout.autoRefresh(50);
                }
            });
            rankPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            rankPopup.setOutsideTouchable(true);
            rankPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
            // On any dismiss the arrow and text go back to the neutral look. A row choice
            // re-highlights them afterwards.
            rankPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    ivRankType.setImageResource(R.drawable.charge_arrow_down);
                    tvRankType.setTextColor(getResources().getColor(R.color.ff666666));
                }
            });
        }
        // The header is highlighted while the popup is open.
        if (!rankPopup.isShowing()) {
            ivRankType.setImageResource(R.drawable.arrow_up_orange);
            tvRankType.setTextColor(getResources().getColor(R.color.fffc4f05));
            rankPopup.showAsDropDown(layoutRank, 0, 20);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results from the selector screen opened with 368 are handled. A cancelled result or
        // missing codes leave the view unchanged.
        if (requestCode == 368 && resultCode == RESULT_OK) {
            // An agentCode result is checked first, so if both codes come back the single-agent
            // view wins.
            if (data != null && !TextUtils.isEmpty(data.getStringExtra("agentCode"))) {
                // Both results set agentMode to 1. A single-agent result clears groupCode so the
                // row gates use the personal-mode rule.
                agentMode = 1;
                groupCode="";
                agentCode = data.getStringExtra("agentCode");
                String agentName = data.getStringExtra("agentName");
                switchAgent(agentCode,agentName,"");
            } else if (data != null && !TextUtils.isEmpty(data.getStringExtra("groupCode"))) {
                agentMode = 1;
                groupCode = data.getStringExtra("groupCode");

                // agentCode is set to empty, so loadRenewalList sends the stored user code
                // together with the chosen groupCode.
                switchAgent("",data.getStringExtra("groupName"),groupCode);
            }
        }
    }

    //页面销毁
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The service-area list is emptied and released when the activity is destroyed.
        if (serviceAreaList != null) {
            serviceAreaList.clear();
            serviceAreaList = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These title-bar options are set before super.onCreate and setContentView run.
        setTitleShown(true);
        setSearchVisible(false);
        setLeftVisible(true);
        setRightVisible(true);
        setTitleRightTextVisible(false);
        setRightIconVisible(false);
        setRightIcon2Visible(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renewal);
        setStatusBarColor(R.color.white);
        setTitleBarBackgroundRes(R.color.white);
        setTitleText("续期收费");
        setTitleTextColor(getResources().getColor(R.color.ff333333));
        // Binding must follow setContentView, so every @BindView field used below resolves to a
        // view.
        ButterKnife.bind(this);

        setTitleRightText("统计");

        // The more-select icon stays hidden. The switcher is reached through layoutEventPlan once
        // loadSalesStaff allows it.
        ivMoreSelect.setVisibility(View.GONE);
        ivMoreSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAgentPopup();
            }
        });

        // Gives the switcher entry a 40 px right margin inside its RelativeLayout parent.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)layoutEventPlan.getLayoutParams();
        params.rightMargin=40;
        layoutEventPlan.setLayoutParams(params);


        // Hidden until loadSalesStaff finds manage permission "Y" and at least one person.
        layoutEventPlan.setVisibility(View.GONE);
        layoutEventPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAgentPopup();
            }
        });



        tvTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        layoutLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        etSearchPlan.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionid, KeyEvent keyEvent) {
                // The search action, or an action that comes with a KeyEvent, triggers a search.
                // Returning false lets the editor go on with its default handling.
                if (actionid == EditorInfo.IME_ACTION_UNSPECIFIED || actionid == EditorInfo.IME_ACTION_SEARCH) {
                    if (actionid == EditorInfo.IME_ACTION_SEARCH || keyEvent != null) {
                        AppUtils.hideSoftInput(RenewalActivity.this, etSearchPlan);
                        mRefreshLayout.autoRefresh(20);
                    }
                }
                return false;
            }
        });

        // The search button does the same as the keyboard search action: it hides the keyboard and
        // reloads from page 1 with the current text.
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hideSoftInput(RenewalActivity.this, etSearchPlan);
                mRefreshLayout.autoRefresh(20);
            }
        });

        layoutCusDate.setVisibility(View.GONE);

        // Starts in personal mode with the stored code and name, so the first load and the row
        // gates compare against the same code.
        agentCode = PrefUtils.getString2(this, "user_agent_code", "");
        agentName = PrefUtils.getString2(this, "user_agent_name", "");
        setTitleText(agentName + "的续期收费");
        // A page that opens this screen (startRenewal) passes the policy-state filter to start with.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("contState"))) {
            contStateFilter = getIntent().getStringExtra("contState");
        }

        // The spinner is initialised before the refresh layout, so searchType is set before the
        // delayed first request.
        initSearchSpinner();


        initRefreshLayout();
        // The permission lookup runs alongside the first list load. Cancelling its loading dialog
        // finishes the activity.
        loadSalesStaff();
        tvAgentName.setVisibility(View.GONE);
    }

    /**
     * Handles the filter and sort headers. The filter popup is built once until switchAgent clears
     * it. Its confirm copies the popup's tag map into the filter fields and reloads from page 1.
     */
    @OnClick({R.id.layout_cus_filter, R.id.layout_rank})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_cus_filter:

                if (filterPopup == null) {
                    filterPopupBuilder = new FilterPopup.FilterPopupBuilder(this);
                    filterPopupBuilder.setRenewalMode(true);
                    filterPopupBuilder.setOnConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The confirm button's tag carries a map of the chosen values, keyed
                            // by the popup's own names.
                            Map<String, String> map = (Map<String, String>) v.getTag();
                            payToDateFilter = map.get("policyState");
                            contStateFilter = map.get("policyRenewalState");
                            payStateFilter = map.get("feeState");
                            contTypeFilter = map.get("policyType");
                            contCategoryFilter = map.get("contCategory");
                            payTimesFilter = map.get("payTimes");


                            // A payToDate selection clears the picked month state. Without one, a
                            // previously picked month range is kept (empty filter), and otherwise
                            // the selection falls back to "1,9".
                            if (!TextUtils.isEmpty(payToDateFilter)) {
                                selectedMonth = "";
                                dateFilterApplied = false;
                            } else {
                                if(dateRangePicked){
                                    payToDateFilter = "";
                                }else{
                                    payToDateFilter = "1,9";
                                }

                            }
                            mRefreshLayout.autoRefresh(50);
                        }
                    });
                    filterPopup = filterPopupBuilder.build();
                }
                if (!filterPopup.isShowing()) {
                    // After a month range is picked, the builder is rebuilt before showing.
                    // Otherwise the already built popup is shown again.
                    if (dateFilterApplied) {
                        filterPopupBuilder.rebuild().show();
                    } else {
                        filterPopup.show();
                    }
                }
                break;
            case R.id.layout_rank:
                showRankPopup();

                break;
        }
    }
}
