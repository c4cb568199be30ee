/*
 * Shows a list of the agent's insurance policies fetched from the server, filtered by search type,
 * keyword, effective-date range and a set of policy states. Every request goes through
 * pull-to-refresh: startup, the keyboard search action and the filter popup's confirm button all
 * call autoRefresh, and the refresh listener calls loadPolicyList. loadPolicyList reads the shared
 * fields searchType, keyword, policyState, startEffectDate and endEffectDate. The filter popup is
 * built once and reused, and its date pickers write both the Calendar bounds and the date text
 * sent to the server. A response refills policyList in place, and refreshAdapter creates or
 * updates the adapter; tapping a row opens that policy's detail web page.
 */
package com.sylarix.mshmobieapp.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.adapter.PolicyListAdapter;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.bean.PolicyListResponseBean;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.utils.WaterMarkHelper;
import com.sylarix.mshmobieapp.view.CustomRefreshHeader;
import com.sylarix.mshmobieapp.view.DividerItemDecoration;
import com.sylarix.mshmobieapp.view.WaterMarkView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PolicyQueryActivity extends BaseActivity {

    @BindView(R.id.recyclerView_policy_query)
    RecyclerView recyclerViewPolicyQuery;
    @BindView(R.id.layout_filter)
    LinearLayout layoutFilter;
    @BindView(R.id.layout_search_plan)
    LinearLayout layoutSearchPlan;
    @BindView(R.id.spinner)
    Spinner mSpinner;
    @BindView(R.id.et_search_plan)
    EditText etSearchPlan;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_policy_query_no_data)
    LinearLayout llPolicyQueryNoData;

    /**
     * Built on first use and kept, so the chip highlights and chosen dates stay as they were
     * between openings.
     */
    private PopupWindow filterPopup;
    /**
     * Null means the bound was not picked. Each bound limits the range offered by the other
     * bound's picker, and the confirm button accepts either both or neither.
     */
    private Calendar startDate, endDate;

    /**
     * These mirror the highlighted state chips in the popup; they become policyState only when the
     * filter is confirmed.
     */
    private boolean validChecked = false, invalidChecked = false, stopChecked = false;
    private PolicyListAdapter adapter;
    /**
     * This same list instance is handed to the adapter and is cleared and refilled on each
     * successful response, and the item-click handler indexes into it.
     */
    private List<PolicyListResponseBean.ResponseBodyBean.DataBean> policyList;

    /**
     * These are request parameters sent exactly as stored; they stay empty strings until the user
     * sets a value.
     */
    private String searchType = "";
    private String keyword = "";
    /**
     * Dates are held as year-month-day text with two-digit month and day, as built in
     * showDatePicker.
     */
    private String startEffectDate = "";
    private String endEffectDate = "";
    private String policyState = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title-bar options are set before super.onCreate, so they are in place by the time
        // BaseActivity's onCreate runs.
        setTitleShown(true);
        setSearchVisible(false);
        setLeftVisible(true);
        setRightVisible(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy_query);

        setStatusBarColor(R.color.white);
        setTitleBarBackgroundRes(R.color.white);
        setTitleText("保单查询");
        setTitleTextColor(getResources().getColor(R.color.ff333333));

        // Binding must follow setContentView so the annotated views exist, and setUpViews and
        // initSpinner both use the bound fields, so they come after it.
        ButterKnife.bind(this);

        // layoutLeft is the title bar's left area, inherited from BaseActivity, and here it closes
        // the screen.
        layoutLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // setUpViews ends by starting the first refresh after a short delay, and initSpinner sets
        // searchType to "1" right after it.
        setUpViews();

        initSpinner();
    }

    private void initSpinner() {
        // The default value matches the first spinner option, which is the one shown first.
        searchType = "1";

        String[] options = {"按产品名称", "按客户姓名"};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                this, R.layout.spinner_item_select, options);

        adapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        mSpinner.setAdapter(adapter);

        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 maps to "1" and position 1 maps to "2". Changing the selection only
                // updates the field; the new type is used on the next refresh.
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

    private void setUpViews() {
        // The filter state starts cleared, so the first request is sent without a state or date
        // filter.
        policyState = "";
        validChecked = false;
        invalidChecked = false;
        stopChecked = false;
        llPolicyQueryNoData.setVisibility(View.GONE);
        policyList = new ArrayList<>();

        etSearchPlan.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // On the keyboard's search action the trimmed text becomes the keyword and a
                // refresh starts after 50 ms. Returning true consumes the action, and any other
                // action returns false so it gets the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    AppUtils.hideKeyboard(PolicyQueryActivity.this, etSearchPlan);

                    String key = etSearchPlan.getText().toString().trim();
                    keyword = key;
                    mRefreshLayout.autoRefresh(50);
                    return true;
                }
                return false;
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewPolicyQuery.setLayoutManager(layoutManager);
        recyclerViewPolicyQuery.addItemDecoration(new DividerItemDecoration(PolicyQueryActivity.this, 1, 30, getResources().getColor(R.color.ffe7e7e7)));

        // Load-more starts disabled. A non-empty response turns it on but also marks no more data,
        // so the footer shows the end of the list and no further page is ever requested.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setRefreshHeader(new CustomRefreshHeader(PolicyQueryActivity.this));

        // Each refresh hides the empty-state view and reloads the whole list from the current
        // filter fields; there is no paging.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                llPolicyQueryNoData.setVisibility(View.GONE);

                loadPolicyList();
            }
        });

        ClassicsFooter healthFooter = new ClassicsFooter(PolicyQueryActivity.this);
        healthFooter.setFinishDuration(0);
        mRefreshLayout.setRefreshFooter(healthFooter);

        // This triggers the initial load when the screen opens.
        mRefreshLayout.autoRefresh(20);
    }

    /**
     * Builds the request from the current filter fields. Order, sub-order and policy-number
     * filters are always sent empty, and the agent code comes from preferences, defaulting to an
     * empty string.
     */
    private void loadPolicyList() {
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("searchType", searchType); //查询类型，1-按产品名称；2-按客户姓名
        reqMap.put("keyword", keyword);//关键字
        reqMap.put("contNo", "");//保单号
        reqMap.put("orderId", "");//订单号
        reqMap.put("subOrderId", "");//子单号
        reqMap.put("policyState", policyState);//保单状态：1-有效；2-失效；3-终止（多状态查询通过"_"拼接）
        reqMap.put("agentCode", PrefUtils.getString(this, "user_agent_code", ""));//营销员工号
        reqMap.put("startEffectDate", startEffectDate);//保单生效开始时间
        reqMap.put("endEffectDate", endEffectDate);//保单生效结束时间

        String url = ApiUrls.URL_POLICY_LIST;
        HttpManager.getInstance().request(url, reqMap, null, new ResponseCallback<PolicyListResponseBean>() {
            @Override
            public void onSuccess(PolicyListResponseBean policyListResponseBean) {
                LogUtils.log("onSuccess");

                // The refresh is finished before any early return, so the spinner stops even when
                // the response is unusable.
                if (mRefreshLayout != null)
                    mRefreshLayout.finishRefresh();

                if (policyListResponseBean == null) return;

                if (policyListResponseBean.getResponseBody() == null)
                    return;

                PolicyListResponseBean.ResponseBodyBean response = policyListResponseBean.getResponseBody();
                if (response == null) return;

                if (response.getStatus() == null)
                    return;

                // Only status "01" changes the list; other codes leave the previous results on
                // screen.
                if ("01".equals(response.getStatus().getStatusCode())) {
                    if (response.getData() == null) {
                        return;
                    }

                    // The existing list is cleared rather than replaced, so the adapter, which
                    // holds this instance, sees the new contents.
                    if (policyList == null) {
                        policyList = new ArrayList<>();
                    } else {
                        policyList.clear();
                    }

                    // With results, the empty view is hidden and the rows are copied in. For
                    // example, three returned policies give three rows, and the footer is shown in
                    // its no-more-data state.
                    if (response.getData() != null && response.getData().size() > 0) {
                        if (llPolicyQueryNoData != null)
                            llPolicyQueryNoData.setVisibility(View.GONE);

                        if (mRefreshLayout != null)
                            mRefreshLayout.setEnableLoadMore(true);

                        if (mRefreshLayout != null)
                            mRefreshLayout.setNoMoreData(true);

                        if (policyList != null)
                            policyList.addAll(response.getData());

                        refreshAdapter();

                    } else {
                        // The adapter is refreshed with the now-empty list before the empty view
                        // is shown, so earlier results do not linger behind it.
                        refreshAdapter();

                        if (llPolicyQueryNoData != null)
                            llPolicyQueryNoData.setVisibility(View.VISIBLE);

                        if (mRefreshLayout != null)
                            mRefreshLayout.setEnableLoadMore(false);
                    }

                } else if ("02".equals(response.getStatus().getStatusCode())) {
                    // Statuses "02" and "03" show the server's message as a warning, unless the
                    // message is null or the activity is already destroyed.
                    if (response.getStatus().getStatusMessage() == null)
                        return;

                    if (!isDestroyed())
                        ToastUtils.showWarnToast(response.getStatus().getStatusMessage(), 0);

                } else if ("03".equals(response.getStatus().getStatusCode())) {
                    if (response.getStatus().getStatusMessage() == null)
                        return;

                    if (!isDestroyed())
                        ToastUtils.showWarnToast(response.getStatus().getStatusMessage(), 0);
                }
            }

            @Override
            public void onFailure(String msg) {
                // On failure the warning is shown, the refresh is stopped and load-more is turned
                // off, while the list keeps whatever it last held.
                LogUtils.log("onFailure");

                if (!isDestroyed())
                    ToastUtils.showWarnToast(msg, 0);
                if (mRefreshLayout != null)
                    mRefreshLayout.finishRefresh();

                if (mRefreshLayout != null)
                    mRefreshLayout.setEnableLoadMore(false);
            }
        }, url);
    }

    @OnClick({R.id.layout_filter})
    public void onViewClicked(View view) {
        // Only the filter bar is wired here; it hides the keyboard before opening the popup so the
        // two do not overlap.
        switch (view.getId()) {
            case R.id.layout_filter:
                AppUtils.hideKeyboard(PolicyQueryActivity.this, etSearchPlan);
                showFilterPopup();
                break;
        }
    }

    /**
     * Show pw filter.
     */
    public void showFilterPopup() {
        // The popup view and its listeners are created only on the first call. Later calls just
        // show the cached popup.
        if (filterPopup == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.popwindow_layout_policy, null);

            WaterMarkHelper.INSTANCE.applyMarkText((WaterMarkView) view.findViewById(R.id.layout_mark));

            final TextView startDateView = (TextView) view.findViewById(R.id.tv_order_start_date);
            startDateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Date type 1 edits the start bound and type 2 edits the end bound, matching
                    // the branches in showDatePicker.
                    showDatePicker(1, startDateView);
                }
            });

            final TextView endDateView = (TextView) view.findViewById(R.id.tv_order_end_date);
            endDateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDatePicker(2, endDateView);
                }
            });

            final TextView validView = (TextView) view.findViewById(R.id.tv_state_valid);
            final TextView invalidView = (TextView) view.findViewById(R.id.tv_state_invalid);
            final TextView stopView = (TextView) view.findViewById(R.id.tv_state_stop);

            validView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each chip toggles its own flag and switches between the selected and
                    // unselected text color and background; several chips can be on at once.
                    if (validChecked) {
                        validChecked = false;
                        validView.setTextColor(getResources().getColor(R.color.ff333333));
                        validView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    } else {
                        validChecked = true;
                        validView.setTextColor(getResources().getColor(R.color.fffd4f06));
                        validView.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                    }
                }
            });

            invalidView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (invalidChecked) {
                        invalidChecked = false;
                        invalidView.setTextColor(getResources().getColor(R.color.ff333333));
                        invalidView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    } else {
                        invalidChecked = true;
                        invalidView.setTextColor(getResources().getColor(R.color.fffd4f06));
                        invalidView.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                    }
                }
            });

            stopView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (stopChecked) {
                        stopChecked = false;
                        stopView.setTextColor(getResources().getColor(R.color.ff333333));
                        stopView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    } else {
                        stopChecked = true;
                        stopView.setTextColor(getResources().getColor(R.color.fffd4f06));
                        stopView.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                    }
                }
            });

            view.findViewById(R.id.tv_filter_reset).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reset clears the spinner, keyword, both dates, the chips and policyState,
                    // but it does not reload; the list changes only after confirm or another
                    // search.
                    mSpinner.setSelection(0);
                    etSearchPlan.setText("");
                    keyword = "";

                    startDate = null;
                    endDate = null;
                    startEffectDate = "";
                    endEffectDate = "";
                    startDateView.setText("请选择起期");
                    endDateView.setText("请选择止期");

                    resetStateViews(validView, invalidView, stopView);

                    policyState = "";
                }
            });
            view.findViewById(R.id.tv_filter_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A date range must be complete: only one bound set blocks confirming with a
                    // warning, while no bounds at all is allowed.
                    if (startDate == null && endDate != null) {
                        ToastUtils.showWarnToast("请选择保单起期", 0);
                        return;
                    }

                    if (startDate != null && endDate == null) {
                        ToastUtils.showWarnToast("请选择保单止期", 0);
                        return;
                    }

                    filterPopup.dismiss();

                    // This takes the raw text without trimming, unlike the keyboard search path,
                    // which trims it.
                    keyword = etSearchPlan.getText().toString();

                    // The three flags become ascending state codes joined with underscores. For
                    // example, valid plus stop gives "1_3", all three give "1_2_3", and none gives
                    // an empty string. All eight combinations are covered.
                    if (validChecked && !invalidChecked && !stopChecked) {
                        policyState = "1";
                    } else if (!validChecked && invalidChecked && !stopChecked) {
                        policyState = "2";
                    } else if (!validChecked && !invalidChecked && stopChecked) {
                        policyState = "3";
                    } else if (validChecked && invalidChecked && !stopChecked) {
                        policyState = "1_2";
                    } else if (validChecked && !invalidChecked && stopChecked) {
                        policyState = "1_3";
                    } else if (!validChecked && invalidChecked && stopChecked) {
                        policyState = "2_3";
                    } else if (validChecked && invalidChecked && stopChecked) {
                        policyState = "1_2_3";
                    } else {
                        policyState = "";
                    }

                    mRefreshLayout.autoRefresh(50);
                }
            });
            // The popup is focusable and has a transparent background drawable, which together
            // with setOutsideTouchable lets a touch outside close it.
            filterPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            filterPopup.setOutsideTouchable(true);
            filterPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    filterPopup.dismiss();
                }
            });

            // The date labels and chips start in their unset state, matching the cleared fields.
            startDateView.setText("请选择起期");
            endDateView.setText("请选择止期");

            resetStateViews(validView, invalidView, stopView);
        }

        // The check keeps a repeated tap from showing it again; it opens anchored directly below
        // the filter bar.
        if (!filterPopup.isShowing()) {
            filterPopup.showAsDropDown(layoutFilter, 0, 0);
        }
    }

    /**
     * Pads to two digits, for example 7 becomes "07" and 12 stays "12".
     */
    private String twoDigits(int n) {
        return n < 10 ? "0" + n : String.valueOf(n);
    }

    /**
     * Clears only the three flags and their chip styles; policyState is left for the caller to
     * reset.
     */
    private void resetStateViews(TextView validView, TextView invalidView, TextView stopView) {
        validChecked = false;
        invalidChecked = false;
        stopChecked = false;

        validView.setTextColor(getResources().getColor(R.color.ff333333));
        validView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);

        invalidView.setTextColor(getResources().getColor(R.color.ff333333));
        invalidView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);

        stopView.setTextColor(getResources().getColor(R.color.ff333333));
        stopView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
    }

    /**
     * The first call creates the adapter over policyList and attaches it, and later calls pass the
     * same list back through setData.
     */
    private void refreshAdapter() {
        if (adapter == null) {
            adapter = new PolicyListAdapter(PolicyQueryActivity.this, policyList);

            if (recyclerViewPolicyQuery != null)
                recyclerViewPolicyQuery.setAdapter(adapter);

            adapter.setOnItemClickListener(new PolicyListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Sets a static flag on WebViewActivity, then appends the tapped row's contNo
                    // to the detail page URL. The position indexes policyList, which backs the
                    // adapter.
                    WebViewActivity.isFromPolicy = true;
                    final String url = AppUtils.getPageUrl("policyDetails") +
                            "&contNo=" + policyList.get(position).getContNo();
                    AppUtils.openWebView(PolicyQueryActivity.this, "", url, false);
                }
            });
        } else {
            adapter.setData(policyList);
        }
    }

    private void showDatePicker(final int dateType, final TextView textView) {
        Calendar selectDate = Calendar.getInstance();
        final Calendar startCalendar = Calendar.getInstance();
        final Calendar endCalendar = Calendar.getInstance();

        // Calendar months are zero-based, so 0 and 11 mean the first and last months. The start
        // picker runs from a fixed earliest day up to the chosen end date, or to a fixed latest
        // day when no end is set.
        if (dateType == 1) {
            startCalendar.set(1990, 0, 1);
            if (endDate == null) {
                endCalendar.set(2099, 11, 31);
            } else {
                endCalendar.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DATE));
            }
            // The picker opens on the previously chosen start date, or on today if none was
            // chosen.
            selectDate = startDate != null ? startDate : selectDate;
        } else if (dateType == 2) {
            // The end picker's lower limit is the chosen start date, so the end can never be
            // picked before the start.
            if (startDate == null) {
                startCalendar.set(1990, 0, 1);
            } else {
                startCalendar.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DATE));
            }
            endCalendar.set(2099, 11, 31);
            selectDate = endDate != null ? endDate : selectDate;
        }

        com.bigkoo.pickerview.builder.TimePickerBuilder pvTime = new com.bigkoo.pickerview.builder.TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // One is added because Calendar months are zero-based. For example, MONTH 2 and
                // DATE 5 give "-03-05" after the year.
                String dateText = calendar.get(Calendar.YEAR) + "-" + twoDigits(calendar.get(Calendar.MONTH) + 1) + "-" + twoDigits(calendar.get(Calendar.DATE));
                textView.setText(dateText);

                // The Calendar keeps the bound for range checks and validation, while the text is
                // what the request sends.
                if (dateType == 1) {
                    startDate = calendar;
                    startEffectDate = dateText;
                } else if (dateType == 2) {
                    endDate = calendar;
                    endEffectDate = dateText;
                }
            }
        });

        // Only the year, month and day columns are shown; the three time columns are off.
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
        // -1 is the ARGB color with every bit set, which is opaque white.
        pvTime.setBgColor(-1);

        // The range and preselected date come from the branches above, so they depend on the bound
        // being edited.
        pvTime.setDate(selectDate);
        pvTime.setRangDate(startCalendar, endCalendar);
        pvTime.setLabel("年", "月", "日", null, null, null);
        pvTime.isCenterLabel(false);
        pvTime.isDialog(true);

        pvTime.setLineSpacingMultiplier(1.7f);

        com.bigkoo.pickerview.view.BasePickerView pickerView = pvTime.build();

        // The dialog content is full width and anchored to the bottom, and the window gravity
        // below keeps the dialog itself at the bottom of the screen.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        params.leftMargin = 0;
        params.rightMargin = 0;
        pickerView.getDialogContainerLayout().setLayoutParams(params);

        ((LinearLayout) pickerView.getDialogContainerLayout().findViewById(R.id.timepicker)).setPadding(100, 30, 100, 100);

        pickerView.getDialog().getWindow().setGravity(Gravity.BOTTOM);
        pickerView.getDialog().getWindow().setWindowAnimations(R.style.Animation_Bottom_out);  //添加动画

        // The check keeps an already visible picker from being shown a second time.
        if (!pickerView.isShowing()) {
            pickerView.show();
        }
    }
}
