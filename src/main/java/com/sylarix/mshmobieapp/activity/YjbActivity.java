/*
 * Shows a server-backed, paged list of policies with a search box, a spinner that picks the search
 * type, and a drop-down filter popup for an effective-date range and policy states. The search
 * key, the filter confirm button and the initial load all call autoRefresh on the
 * SmartRefreshLayout. Its refresh listener resets pageNo to 1 and calls loadContracts, and
 * load-more calls loadContracts with the page already advanced. loadContracts builds the request
 * from shared fields (searchType, keyword, policyStates and the two date strings). Its callback
 * updates contracts, pageNo, totalPages and the layout's load-more state, then refreshList hands
 * the list to the adapter. The popup and date pickers only write those fields; nothing is
 * requested until a refresh runs.
 */
package com.sylarix.mshmobieapp.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.adapter.PolicyQueryAdapter;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.bean.YjbListResponseBean;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.utils.WaterMarkHelper;
import com.sylarix.mshmobieapp.view.CustomRefreshHeader;
import com.sylarix.mshmobieapp.view.RecyclerViewDivider;
import com.sylarix.mshmobieapp.view.WaterMarkView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YjbActivity extends BaseActivity {

    /**
     * Position 0 maps to searchType "1" and position 1 to "2"; the filter reset puts it back to
     * position 0.
     */
    @BindView(R.id.spinner)
    Spinner mSpinner;
    /**
     * The keyword is read from here on the keyboard search action (trimmed) and on filter confirm
     * (not trimmed).
     */
    @BindView(R.id.et_search_plan)
    EditText etSearchPlan;
    /**
     * The label and its icon are highlighted while the filter popup is open and turned gray again
     * when it is dismissed.
     */
    @BindView(R.id.tv_filter)
    TextView tvFilter;
    @BindView(R.id.iv_filter)
    ImageView ivFilter;
    /**
     * Both the click target that opens the filter popup and the anchor it drops down from.
     */
    @BindView(R.id.layout_filter)
    LinearLayout layoutFilter;
    @BindView(R.id.layout_search_plan)
    LinearLayout layoutSearchPlan;
    /**
     * Hidden at the start of every refresh and whenever rows arrive; shown only when the first
     * page comes back with an empty contract list.
     */
    @BindView(R.id.ll_policy_query_no_data)
    LinearLayout llPolicyQueryNoData;
    /**
     * Built lazily on the first open and then reused, so the date texts and state buttons keep
     * their selections between openings.
     */
    private PopupWindow filterPopup;
    @BindView(R.id.recyclerView_policy_query)
    RecyclerView recyclerViewPolicyQuery;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Calendars for the chosen start and end dates; null means not chosen. Each one bounds the
     * other's picker range, and confirm accepts either both or neither.
     */
    private Calendar startDate, endDate;
    /**
     * searchType holds "1" or "2" from the spinner; keyword holds the search text, empty meaning
     * no keyword.
     */
    private String searchType = "", keyword = "";
    /**
     * Both are "yyyy-MM-dd" strings built in the picker callback, empty when unset or after a
     * reset, and sent to the server as they are.
     */
    private String startEffectDate = "", endEffectDate = "";//起保日期
    private PolicyQueryAdapter policyAdapter;
    /**
     * The one list instance given to the adapter: it is cleared on a page-1 response and appended
     * to on later pages.
     */
    private List<YjbListResponseBean.ResponseBodyBean.PageDataBean.DataBean> contracts;
    /**
     * Rebuilt from stateCodes when the filter is confirmed; sent as an array only when it has
     * entries.
     */
    private List<String> policyStates = new ArrayList<>();
    /**
     * One slot per state button. Slots 0 to 4 hold "01" to "05" while their button is selected and
     * "" otherwise; empty slots are skipped when policyStates is built.
     */
    private String[] stateCodes = new String[]{"", "", "", "", "", ""};
    /**
     * pageNo is the page the next request asks for; totalPages is replaced by the server's page
     * count on each response whose status code is "01", and the two together decide when paging
     * stops.
     */
    private int totalPages = 10, pageNo;

    /**
     * Hides the keyboard first so it does not overlap the popup that drops down under the filter
     * bar.
     */
    @OnClick(R.id.layout_filter)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_filter:
                AppUtils.hideKeyboard(this, etSearchPlan);
                showFilterPopup();
                break;
        }
    }

    /**
     * The title-bar flags are set before super.onCreate. ButterKnife.bind runs after
     * setContentView so the bound fields resolve, and both init methods use those fields, so they
     * must come after it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleShown(true);
        setSearchVisible(false);
        setLeftVisible(true);
        setRightVisible(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yjb);
        setStatusBarColor(R.color.white);
        setTitleBarBackgroundRes(R.color.white);
        setTitleText("优加保可加保保单");
        setTitleTextColor(getResources().getColor(R.color.ff333333));
        ButterKnife.bind(this);
        // layoutLeft comes from BaseActivity; tapping it closes this screen.
        layoutLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                YjbActivity.this.finish();
            }
        });
        // initViews requests a delayed refresh, and initSortSpinner runs within this same
        // onCreate, so searchType is already "1" before the first request is built.
        initViews();
        initSortSpinner();
    }

    /**
     * Sends one page request built from the current filter fields. Which page it asks for depends
     * only on pageNo, so the refresh path must reset pageNo before calling this. The page size is
     * fixed at 10.
     */
    private void loadContracts() {
        Map<String, Object> params = new HashMap<>();
        Map<String, String> pagingInfo = new HashMap<>();
        pagingInfo.put("page", String.valueOf(pageNo));
        pagingInfo.put("pageSize", "" + 10);
        params.put("pagingInfo", pagingInfo);//分页参数
        params.put("searchType", searchType);
        params.put("keyword", keyword);//关键字
        // With no states selected, the policyState key is left out of the request entirely rather
        // than sent as an empty array.
        if (policyStates.size() > 0) {
            params.put("policyState", policyStates.toArray(new String[policyStates.size()]));
        }
        // The agent code is read from preferences, with "" when it has never been stored.
        params.put("agentCode", PrefUtils.getString(this, "user_agent_code", ""));
        params.put("startEffectDate", startEffectDate);//起保日期
        params.put("endEffectDate", endEffectDate);//止保日期

        HttpManager.getInstance().request(ApiUrls.YJB_LIST, params, null, new ResponseCallback<YjbListResponseBean>() {
            @Override
            public void onFailure(String msg) {
                LogUtils.debug("onFailure");
                if (!isDestroyed()) {
                    ToastUtils.showWarnToast(msg, 0);
                }
                // pageNo is 1 only when this request came from a refresh. Load-more is then
                // switched off so the user cannot page past a first page that failed.
                if (pageNo == 1) {//刷新状态
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.setEnableLoadMore(false);
                    }
                } else {//加载状态
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void onSuccess(YjbListResponseBean response) {
                LogUtils.debug("onSuccess");
                if (pageNo == 1) {
                    if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.finishRefresh();
                    }
                } else {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishLoadMore();
                    }
                }
                // A null response or body leaves the list and paging as they were.
                if (response == null || response.getResponseBody() == null) {
                    return;
                }
                YjbListResponseBean.ResponseBodyBean responseBody = response.getResponseBody();
                if (responseBody != null && responseBody.getStatus() != null) {
                    // Only status code "01" changes the list. totalPages is updated first because
                    // the paging decision below compares against it.
                    if ("01".equals(responseBody.getStatus().getStatusCode())) {
                        if (responseBody.getData().getPagingInfo() != null) {
                            totalPages = responseBody.getData().getPagingInfo().getPages();
                        }
                        // On page 1, the old rows are cleared and the adapter is refreshed at
                        // once, so stale rows disappear even if the new page turns out to be
                        // empty. contracts is created in initViews, so the clear branch is the
                        // usual one.
                        if (pageNo == 1) {
                            if (contracts == null) {
                                contracts = new ArrayList<>();
                            } else {
                                contracts.clear();
                                refreshList();
                            }
                        }
                        // Rows are appended, load-more is enabled, and the no-data view is hidden.
                        if (responseBody.getData().getContracts() != null) {
                            if (responseBody.getData().getContracts() != null
                                    && responseBody.getData().getContracts().size() > 0) {
                                if (llPolicyQueryNoData != null) {
                                    llPolicyQueryNoData.setVisibility(View.GONE);
                                }
                                if (mRefreshLayout != null) {
                                    mRefreshLayout.setEnableLoadMore(true);
                                }
                                if (contracts != null) {
                                    contracts.addAll(responseBody.getData().getContracts());
                                }
                                refreshList();
                                // Example with pages = 3: page 1 with rows moves pageNo to 2, and
                                // page 2 moves it to 3. When page 3 arrives, 3 < 3 is false, so
                                // pageNo stays 3 and the footer is marked as having no more data.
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
                            } else {
                                // An empty first page shows the cleared list and the no-data view
                                // and disables load-more. An empty later page changes nothing
                                // beyond the load-more finish done above.
                                if (pageNo == 1) {
                                    refreshList();
                                    if (mRefreshLayout != null) {
                                        mRefreshLayout.setEnableLoadMore(false);
                                    }
                                    if (llPolicyQueryNoData != null) {
                                        llPolicyQueryNoData.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    } else if ("02".equals(responseBody.getStatus().getStatusCode())) {
                        if (responseBody.getStatus().getStatusMessage() != null) {
                            if (!isDestroyed()) {
                                ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), 0);
                            }
                        }
                    } else if ("03".equals(responseBody.getStatus().getStatusCode())) {
                        if (responseBody.getStatus().getStatusMessage() != null) {
                            if (!isDestroyed()) {
                                ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), 0);
                            }
                        }
                    }
                }
            }
        }, ApiUrls.BASE_URL);
    }

    /**
     * searchType starts at "1", matching the spinner's initial position 0. Changing the spinner
     * only updates the field; the new type takes effect on the next refresh.
     */
    private void initSortSpinner() {
        searchType = "1";
        final String[] options = {"按产品名称", "按客户姓名"};
        //创建adapter
        ArrayAdapter adapter = new ArrayAdapter<>(this, R.layout.spinner_item_select, options);
        //设置下拉列表的风格
        adapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        //将adapter添加到spinner中
        mSpinner.setAdapter(adapter);
        //添加事件Spinner事件监听
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions outside the two options leave searchType unchanged.
                if (position < options.length) {
                    if (position == 0) {
                        searchType = "1";
                    } else if (position == 1) {
                        searchType = "2";
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Creates the contract list before any request can complete. It wires the search key and the
     * refresh and load-more listeners, then starts the first load.
     */
    private void initViews() {
        llPolicyQueryNoData.setVisibility(View.GONE);
        contracts = new ArrayList<>();
        //键盘事件
        etSearchPlan.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed. Returning true stops the default editor
                // handling, and any other action falls through with false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //搜索功能
                    AppUtils.hideKeyboard(YjbActivity.this, etSearchPlan);
                    String keyword = etSearchPlan.getText().toString().trim();
                    YjbActivity.this.keyword = keyword;
                    //主动请求
                    mRefreshLayout.autoRefresh(50);
                    return true;
                }
                return false;
            }
        });
        //Recyclerview
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerViewPolicyQuery.setLayoutManager(manager);
        recyclerViewPolicyQuery.addItemDecoration(new RecyclerViewDivider(this, 1, 30, getResources().getColor(R.color.ffe7e7e7)));
        //刷新布局
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setRefreshHeader(new CustomRefreshHeader(this));
        //刷新
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting pageNo here is what makes the callback treat the response as a new
                // list instead of another page.
                pageNo = 1;
                llPolicyQueryNoData.setVisibility(View.GONE);
                loadContracts();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // pageNo was already advanced by the previous successful page, so this asks for
                // the next one.
                loadContracts();
            }
        });
        ClassicsFooter footer = new ClassicsFooter(this);
        // The footer is set to finish with no delay.
        footer.setFinishDuration(0);
        mRefreshLayout.setRefreshFooter(footer);
        //主动请求
        mRefreshLayout.autoRefresh(20);
    }

    /**
     * Zero-pads values from 0 to 99 to two digits, so 7 becomes "07" and 12 stays "12"; it is used
     * for month and day in the picker output.
     */
    private String twoDigits(int n) {
        return (n < 10) ? "0" + n : "" + n;
    }


    /**
     * Clears every stateCodes slot and policyStates and restores the unselected look on the five
     * state buttons. It does not reload the list.
     */
    private void resetStateViews(TextView tvState1, TextView tvState2, TextView tvState3, TextView tvState4, TextView tvState5) {
        for (int i = 0, l = stateCodes.length; i < l; i++) {
            stateCodes[i] = "";
        }
        policyStates.clear();
        tvState1.setTextColor(getResources().getColor(R.color.ff333333));
        tvState1.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
        tvState2.setTextColor(getResources().getColor(R.color.ff333333));
        tvState2.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
        tvState3.setTextColor(getResources().getColor(R.color.ff333333));
        tvState3.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
        tvState4.setTextColor(getResources().getColor(R.color.ff333333));
        tvState4.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
        tvState5.setTextColor(getResources().getColor(R.color.ff333333));
        tvState5.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
    }

    /**
     * The first call creates the adapter over contracts and attaches it; later calls pass the same
     * list to setData. An item click uses its position as an index into contracts and appends that
     * contract's number to the details page URL as contNo.
     */
    private void refreshList() {
        if (policyAdapter == null) {
            policyAdapter = new PolicyQueryAdapter(YjbActivity.this, contracts);
            if (recyclerViewPolicyQuery != null) {
                recyclerViewPolicyQuery.setAdapter(policyAdapter);
            }
            policyAdapter.setOnItemClickListener(new PolicyQueryAdapter.PolicyQueryItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    WebViewActivity.showPolicyDetail = true;
                    String url = AppUtils.getH5Url("policyDetails");
                    url = url + "&contNo=" + contracts.get(position).getContNo();
                    AppUtils.openWebPage(YjbActivity.this, "", url, false);
                }
            });
        } else {
            policyAdapter.setData(contracts);
        }
    }

    /**
     * type 1 picks the start date and type 2 the end date. The start picker runs from a fixed
     * lower bound up to the chosen end date (or a fixed upper bound when none is chosen), and the
     * end picker runs from the chosen start date (or the lower bound) up to the upper bound, so
     * the start can never be set after the end. The picker opens on the current choice, or on
     * today.
     */
    private void showDatePicker(final int type, final TextView dateView) {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate_ = Calendar.getInstance();
        Calendar endDate_ = Calendar.getInstance();
        // Calendar months are zero-based, so 0 is January and 11 is December in these set calls.
        if (type == 1) {//选择起期
            startDate_.set(1990, 0, 1);
            if (endDate == null) {
                endDate_.set(2099, 11, 31);
            } else {
                endDate_.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH));
            }
            if (startDate != null) {
                selectedDate = startDate;
            }
        } else if (type == 2) {
            if (startDate == null) {
                startDate_.set(1990, 0, 1);
            } else {
                startDate_.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH));
            }
            endDate_.set(2099, 11, 31);
            if (endDate != null) {
                selectedDate = endDate;
            }
        }

        //时间选择器
        TimePickerBuilder pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Formats the pick as year-month-day, adding 1 to the zero-based month: month
                // index 2 and day 5 give "-03-05". It stores both the Calendar and the string but
                // does not reload.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                StringBuilder sb = new StringBuilder();
                sb.append((calendar.get(Calendar.YEAR)) + "-" + twoDigits(calendar.get(Calendar.MONTH) + 1) + "-" + twoDigits(calendar.get(Calendar.DATE)));

                dateView.setText(sb.toString());
                if (type == 1) {//选择起期
                    startDate = calendar;
                    startEffectDate = sb.toString();
                } else if (type == 2) {//选择止期
                    endDate = calendar;
                    endEffectDate = sb.toString();
                }

            }
        });
        // Only the year, month and day columns are shown; the time columns are turned off.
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
        pvTime.setDate(selectedDate);
        pvTime.setRangDate(startDate_, endDate_);//时间范围
        pvTime.setLabel("年", "月", "日", null, null, null);
        pvTime.isCenterLabel(false);
        pvTime.isDialog(true);
        pvTime.setLineSpacingMultiplier(1.7f);
        TimePickerView pickerView = pvTime.build();
        //layout位置
        FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        mLayoutParams.leftMargin = 0;
        mLayoutParams.rightMargin = 0;
        pickerView.getDialogContainerLayout().setLayoutParams(mLayoutParams);
        // The padding values are in pixels.
        LinearLayout timepicker = pickerView.getDialogContainerLayout().findViewById(R.id.timepicker);
        timepicker.setPadding(100, 30, 100, 100);
        //设置动画效果
        pickerView.getDialog().getWindow().setGravity(Gravity.BOTTOM);
        pickerView.getDialog().getWindow().setWindowAnimations(R.style.Animation_Bottom_out);
        //显示
        if (!pickerView.isShowing()) {
            pickerView.show();
        }
    }


    //显示筛选弹框
    public void showFilterPopup() {
        if (filterPopup == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            final View view = layoutInflater.inflate(R.layout.popwindow_layout_yjb, null);
            WaterMarkHelper.INSTANCE.applyMarkText((WaterMarkView) view.findViewById(R.id.layout_mark));
            //日期选择
            final TextView startDateView = view.findViewById(R.id.tv_order_start_date);
            startDateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDatePicker(1, startDateView);
                }
            });
            final TextView endDateView = view.findViewById(R.id.tv_order_end_date);
            endDateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDatePicker(2, endDateView);
                }
            });
            final TextView stateFj = view.findViewById(R.id.tv_state_fj);
            final TextView stateDoing = view.findViewById(R.id.tv_state_doing);
            final TextView stateFail = view.findViewById(R.id.tv_state_fail);
            final TextView stateDoFail = view.findViewById(R.id.tv_state_do_fail);
            final TextView stateDoSuccess = view.findViewById(R.id.tv_state_do_success);
            // Each state button toggles its own slot. A first tap stores the code and applies the
            // selected style; a second tap empties the slot and restores the unselected style.
            stateFj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(stateCodes[0])) {//deselect
                        stateCodes[0] = "";
                        stateFj.setTextColor(YjbActivity.this.getResources().getColor(R.color.ff333333));
                        stateFj.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    } else {
                        stateCodes[0] = "01";
                        stateFj.setTextColor(YjbActivity.this.getResources().getColor(R.color.fffd4f06));
                        stateFj.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                    }
                }
            });
            stateDoing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(stateCodes[1])) {//deselect
                        stateCodes[1] = "";
                        stateDoing.setTextColor(YjbActivity.this.getResources().getColor(R.color.ff333333));
                        stateDoing.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    } else {
                        stateCodes[1] = "02";
                        stateDoing.setTextColor(YjbActivity.this.getResources().getColor(R.color.fffd4f06));
                        stateDoing.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                    }
                }
            });
            stateFail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(stateCodes[2])) {//deselect
                        stateCodes[2] = "";
                        stateFail.setTextColor(YjbActivity.this.getResources().getColor(R.color.ff333333));
                        stateFail.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    } else {
                        stateCodes[2] = "03";
                        stateFail.setTextColor(YjbActivity.this.getResources().getColor(R.color.fffd4f06));
                        stateFail.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                    }
                }
            });
            stateDoFail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(stateCodes[3])) {//deselect
                        stateCodes[3] = "";
                        stateDoFail.setTextColor(YjbActivity.this.getResources().getColor(R.color.ff333333));
                        stateDoFail.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    } else {
                        stateCodes[3] = "04";
                        stateDoFail.setTextColor(YjbActivity.this.getResources().getColor(R.color.fffd4f06));
                        stateDoFail.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                    }
                }
            });
            stateDoSuccess.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(stateCodes[4])) {//deselect
                        stateCodes[4] = "";
                        stateDoSuccess.setTextColor(YjbActivity.this.getResources().getColor(R.color.ff333333));
                        stateDoSuccess.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    } else {
                        stateCodes[4] = "05";
                        stateDoSuccess.setTextColor(YjbActivity.this.getResources().getColor(R.color.fffd4f06));
                        stateDoSuccess.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                    }
                }
            });
            TextView tvFilterReset = view.findViewById(R.id.tv_filter_reset);
            tvFilterReset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reset clears every filter field and the search box but leaves the popup open
                    // and does not reload; the cleared values apply on the next confirm or
                    // refresh.
                    mSpinner.setSelection(0);
                    etSearchPlan.setText("");
                    keyword = "";
                    startDate = null;
                    endDate = null;
                    startEffectDate = "";
                    endEffectDate = "";
                    startDateView.setText("请选择起期");
                    endDateView.setText("请选择止期");
                    resetStateViews(stateFj, stateDoing, stateFail, stateDoFail, stateDoSuccess);
                    policyStates.clear();
                }
            });
            TextView tvFilterConfirm = view.findViewById(R.id.tv_filter_confirm);
            tvFilterConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Exactly one chosen date blocks the confirm with a warning and keeps the
                    // popup open; both or neither is accepted.
                    if (startDate == null && endDate != null) {
                        ToastUtils.showWarnToast("请选择保单起期", 0);
                        return;
                    }
                    if (startDate != null && endDate == null) {
                        ToastUtils.showWarnToast("请选择保单止期", 0);
                        return;
                    }
                    filterPopup.dismiss();
                    // The keyword is taken untrimmed here, unlike the trimmed value used by the
                    // keyboard search action.
                    keyword = etSearchPlan.getText().toString();
                    policyStates.clear();
                    // Selected codes are collected in slot order. For example, slots "01", "",
                    // "03", "", "" give policyStates ["01", "03"].
                    for (int i = 0, l = stateCodes.length; i < l; i++) {
                        if (!TextUtils.isEmpty(stateCodes[i])) {
                            policyStates.add(stateCodes[i]);
                        }
                    }
                    //主动请求
                    mRefreshLayout.autoRefresh(50);
                }
            });
            // The popup is focusable. A transparent background is set together with
            // outside-touchable so that taps outside the popup close it.
            filterPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            filterPopup.setOutsideTouchable(true);
            filterPopup.setBackgroundDrawable(new ColorDrawable(0));
            // On dismiss, the filter label and icon go back to gray.
            filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    filterPopup.dismiss();
                    tvFilter.setTextColor(getResources().getColor(R.color.ff7b8086));
                    ivFilter.setImageResource(R.drawable.filter_gray_icon);
                }
            });
            // These initial texts and the state reset run only once, when the popup is first
            // built.
            startDateView.setText("请选择起期");
            endDateView.setText("请选择止期");
            resetStateViews(stateFj, stateDoing, stateFail, stateDoFail, stateDoSuccess);
        }
        // The popup is shown only if it is not already up, but the label is highlighted on every
        // call.
        if (!filterPopup.isShowing()) {
            filterPopup.showAsDropDown(layoutFilter, 0, 0);
        }
        tvFilter.setTextColor(getResources().getColor(R.color.ffff5e3b));
        ivFilter.setImageResource(R.drawable.filter_icon);
    }
}
