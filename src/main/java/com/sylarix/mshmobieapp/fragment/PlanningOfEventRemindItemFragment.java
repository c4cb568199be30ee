/*
 * Shows a paged list of planning events for one family number inside CusEventRemindActivity,
 * filtered by a date range or a single calendar day, by filter-dialog choices and by a search
 * text. Most changes of criteria end in mRefreshLayout.autoRefresh, whose listener resets
 * pageIndex to 1 and sends two posts to the planning-list endpoint: one for rows and one with
 * requestType "0" that only fills the total count. Rows build up in eventList, which
 * PlanningAdapter draws. A full page of 10 advances pageIndex for load-more. A calendar popup
 * marks days through a second endpoint and can switch the query to one picked day.
 */
package com.sylarix.mshmobieapp.fragment;

import android.app.Activity;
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
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.haibin.calendarview.CalendarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.sylarix.mshmobieapp.activity.CusEventRemindActivity;
import com.sylarix.mshmobieapp.adapter.PlanningAdapter;
import com.sylarix.mshmobieapp.base.BaseFragment;
import com.sylarix.mshmobieapp.bean.CusEventPlanningResponseBean;
import com.sylarix.mshmobieapp.bean.CusPointResBean;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.DateUtils;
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

public class PlanningOfEventRemindItemFragment extends BaseFragment {
    @BindView(R.id.tvPolicyNum)
    TextView tvPolicyNum;
    @BindView(R.id.r_layout_filter)
    RelativeLayout rlayoutFilter;
    @BindView(R.id.layout_cus_date)
    LinearLayout layoutCusDate;
    @BindView(R.id.recyclerView_event)
    RecyclerView recyclerViewEvent;
    @BindView(R.id.tv_start_date)
    TextView tvStartDate;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.iv_start_date_type)
    ImageView ivStartDateType;
    @BindView(R.id.iv_end_date_type)
    ImageView ivEndDateType;
    @BindView(R.id.ll_event_no_data)
    LinearLayout llEventNoData;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout; //柔性布局
    /**
     * Set on the first inflation in onCreateView and released in onDestroy.
     */
    Unbinder unbinder;
    private LinearLayoutManager layoutManager;
    /**
     * Built lazily on the first filter click and then reused for later clicks.
     */
    private FilterDialog filterPopup = null;
    /**
     * Built once on the first date-layout click, then only shown or dismissed.
     */
    private PopupWindow calendarPopup = null;
    private CalendarView calendarView;
    /**
     * Free search text delivered through the handler set up in initView, and sent as
     * searchCriteria.search.
     */
    private String searchText = "";
    /**
     * Range bounds as "yyyy-MM-dd" text. The startCalendar and endCalendar fields are kept in step
     * with them, and an empty string goes with a null Calendar.
     */
    private String startDate = "";
    private String endDate = "";
    /**
     * loadPlanningList chooses its date branch by testing these two for null, not by testing the
     * strings.
     */
    private Calendar startCalendar;//开始日期
    private Calendar endCalendar;//结束日期
    /**
     * When non-empty, single-day mode: it is sent as selectDate and the start/end range is left
     * out of the request.
     */
    private String selectedDate;//选择的日历日期
    /**
     * This and the filter fields below hold comma-separated values from the filter dialog.
     * loadPlanningList splits them into arrays and sends null when a field is empty.
     */
    private String screenState = "";//服务状态
    private String serviceLevel = "";//服务人员等级
    private String customerType = "";//客户类型
    private String familyGrade = "";//家庭等级
    private String familyClassification = "";//家庭分类
    private String themeType = "";//主题
    /**
     * The 1-based page the next row request asks for. It advances only after a response returns a
     * full page of 10 rows.
     */
    private int pageIndex = 1;
    /**
     * Filled only by the count-only response and shown in tvPolicyNum.
     */
    private int totalSize = 0;
    /**
     * The same list object is handed to PlanningAdapter, so clearing or appending here changes
     * what the adapter holds before it is notified.
     */
    private List<CusEventPlanningResponseBean.ResponseBodyBean.DataBean.ListBean> eventList;
    private PlanningAdapter adapter;
    public static String ARGS_KEY = "ARGS1";
    /**
     * Lets onCreateView hand back the inflated view on later calls instead of inflating and
     * binding again.
     */
    protected WeakReference<View> cachedViewRef;
    /**
     * Strong reference that keeps the view behind cachedViewRef reachable while the fragment
     * lives.
     */
    private View rootView;
    /**
     * This flag and visibleToUser together gate the reload in onActivityResult.
     */
    protected boolean created = false;
    private boolean visibleToUser = false;
    /**
     * Read from the arguments in onCreate. It is sent as familyNumber only when non-empty, so an
     * empty value queries without a family filter.
     */
    public String familyNumber = "";//家庭编号

    /**
     * Stores the family number under ARGS_KEY. onCreate reads it back and depends on the arguments
     * set here.
     */
    public static PlanningOfEventRemindItemFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString(ARGS_KEY, id);
        PlanningOfEventRemindItemFragment pf = new PlanningOfEventRemindItemFragment();
        pf.setArguments(args);
        return pf;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null unless the fragment was created through newInstance or given
        // arguments some other way.
        familyNumber = getArguments().getString(ARGS_KEY);
        created = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads only for a fragment that has been created and was last marked visible, so that
        // only the visible page among sibling fragments refreshes after a returning screen.
        if (created && visibleToUser) {
            // Result code 11 or RESULT_OK both count as "data changed". Any other result leaves
            // the list untouched.
            if (resultCode == 11 || resultCode == Activity.RESULT_OK) {
                showProgressDialog("", null);
                // Jumps to the top before page 1 replaces the rows, so the old scroll offset does
                // not point past the new, shorter list.
                layoutManager.scrollToPositionWithOffset(0, 0);
                llEventNoData.setVisibility(View.GONE);
                pageIndex = 1;
                // First the rows of page 1 are requested, then a separate
                // count-only request fills the total.
                loadPlanningList(false);
                loadPlanningList(true);
            }
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When a cached view exists, it is detached from its old parent, because a view that still
        // has a parent cannot be added to a new container. initView is not run again in this case.
        if (cachedViewRef != null && cachedViewRef.get() != null) {
            ViewGroup parent = (ViewGroup) cachedViewRef.get().getParent();
            if (parent != null) {
                parent.removeView(cachedViewRef.get());
            }
        } else {
            // Inflated without a parent. The layout params of the root therefore come from the
            // container that later adds it.
            rootView = inflater.inflate(R.layout.fragment_planning_of_event_remind_item, null);
            cachedViewRef = new WeakReference(rootView);
            unbinder = ButterKnife.bind(this, rootView);
            initView();
        }
        return cachedViewRef.get();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only records the flag. onActivityResult reads it.
        this.visibleToUser = isVisibleToUser;
    }

    private void initView() {
        searchText = "";
        screenState = "";
        // Sets up the list, the pull-to-refresh wiring, the search handler and the default date
        // range. It runs once per inflated view.
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewEvent.setLayoutManager(layoutManager);

        // Load-more stays off until a response delivers a non-empty page, and is turned off again
        // when a page comes back empty.
        mRefreshLayout.setEnableLoadMore(false);//是否开启下拉刷新功能
        CustomRefreshHeader header = new CustomRefreshHeader(getActivity());
        header.setHeaderColor(R.color.ffebebeb);
        mRefreshLayout.setRefreshHeader(header);
        // The pull-to-refresh listener: a full reload from page 1 plus a fresh count. Every
        // autoRefresh call in this class ends up here.
        mRefreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                llEventNoData.setVisibility(View.GONE);
                pageIndex = 1;
                loadPlanningList(false);
                loadPlanningList(true);
            }
        });
        ClassicsFooter footer = new ClassicsFooter(getActivity());
        footer.setFinishDuration(0);
        mRefreshLayout.setRefreshFooter(footer);
        // Load-more asks for the current pageIndex, which the last full page has already advanced.
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                loadPlanningList(false);
            }
        });
        // The refresh is delayed, so its listener runs after the default range below has been set.
        mRefreshLayout.autoRefresh(20);


        // Message what 0 carries a String in obj. That string becomes the search text and triggers
        // a refresh. Other what values are ignored.
        Handler mBaseHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        searchText = (String) msg.obj;
                        mRefreshLayout.autoRefresh(50);
                        break;
                }
            }
        };
        ((CusEventRemindActivity) getActivity()).planningHandler = mBaseHandler;

        // The default range runs from 7 days before to 7 days after the current date, as computed
        // by DateUtils.
        startDate = DateUtils.getDateAfterDays(-7);
        endDate = DateUtils.getDateAfterDays(7);
        tvStartDate.setText(startDate);
        tvEndDate.setText(endDate);
        startCalendar = DateUtils.parseCalendar(startDate);
        endCalendar = DateUtils.parseCalendar(endDate);
    }

    @OnClick({R.id.layout_cus_filter, R.id.layout_end_date, R.id.layout_start_date, R.id.layout_cus_date})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_cus_filter:
                // The confirm callback writes the filter fields and refreshes from page 1 through
                // the refresh listener.
                if (filterPopup == null) {
                    FilterDialog.Builder builder = new FilterDialog.Builder(getActivity());
                    builder.setCancelable(true);
                    builder.setSelectedTab(0);
                    builder.setOnConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog passes its choices as a Map in the clicked view's tag.
                            // The keys read here must match those the dialog puts in. A missing
                            // key yields null, and TextUtils.isEmpty treats null as empty later.
                            Map<String, String> keyValues = (Map<String, String>) v.getTag();
                            screenState = keyValues.get("state");
                            serviceLevel = keyValues.get("serviceLevel");
                            customerType = keyValues.get("cusType");
                            familyGrade = keyValues.get("familyLevel");
                            familyClassification = keyValues.get("familyType");
                            themeType = keyValues.get("themeType");
                            LogUtils.log("pos0State:" + screenState);
                            mRefreshLayout.autoRefresh(50);
                        }
                    });
                    filterPopup = builder.build();
                }
                if (!filterPopup.isShowing()) {
                    filterPopup.show();
                }
                break;
            case R.id.layout_cus_date:
                // Built once: listeners, the month header and the first scheme-date load are set
                // up only on this first click.
                if (calendarPopup == null) {
                    View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_calendar_filter, null);
                    View emptyView = popupView.findViewById(R.id.empty_view);
                    calendarView = popupView.findViewById(R.id.calendarView);
                    final TextView tvCurDate = popupView.findViewById(R.id.tv_cur_date);
                    ImageView ivLeft = popupView.findViewById(R.id.iv_left);
                    ImageView ivRight = popupView.findViewById(R.id.iv_right);
                    tvCurDate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showMonthPicker(tvCurDate);
                        }
                    });
                    calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
                        @Override
                        public void onMonthChange(int year, int month) {
                            // The calendar's month is 1-based, so month 3 shows as "03". The
                            // header keeps the "yyyy-MM" form that showMonthPicker and
                            // loadSchemeDates parse.
                            tvCurDate.setText(year + "-" + (month < 10 ? "0" + month : month));
                            loadSchemeDates(tvCurDate);
                            selectedDate = "";
                            // Paging the calendar switches the list to the whole shown month, from
                            // day 01 to the last day returned by DateUtils, and leaves single-day
                            // mode.
                            startDate = year + "-" + padTwoDigits(month) + "-01";
                            startCalendar = DateUtils.parseCalendar(startDate);
                            endDate = DateUtils.getMonthLastDay(startDate);
                            endCalendar = DateUtils.parseCalendar(endDate);
                            tvStartDate.setText(startDate);
                            tvEndDate.setText(endDate);
                            pageIndex = 1;
                            mRefreshLayout.autoRefresh();
                        }
                    });
                    calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
                        @Override
                        public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

                        }

                        @Override
                        public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
                            // Only user taps are handled, so selections the calendar makes on its
                            // own do not change the query.
                            if (isClick) {
                                int month = calendar.getMonth();
                                int day = calendar.getDay();
                                // Month 3 and day 5 give "-03-05" after the year, the same
                                // "yyyy-MM-dd" shape used for the range strings.
                                selectedDate = calendar.getYear() + "-" + (month < 10 ? "0" + month : month) + "-" + (day < 10 ? "0" + day : day);
                                calendarPopup.dismiss();
                                // Both range texts are hidden and both bounds cleared, so the
                                // query uses only selectDate. Picking a bound again in
                                // showDatePicker makes its text visible.
                                tvStartDate.setVisibility(View.INVISIBLE);
                                tvEndDate.setVisibility(View.INVISIBLE);
                                startDate = "";
                                startCalendar = null;
                                endDate = "";
                                endCalendar = null;
                                pageIndex = 1;
                                mRefreshLayout.autoRefresh();
                            }
                        }
                    });
                    ivLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            calendarView.scrollToPre(false);
                        }
                    });
                    ivRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            calendarView.scrollToNext(false);
                        }
                    });

                    // Starts the header at the calendar's current year and month in the same
                    // "yyyy-MM" form.
                    tvCurDate.setText(calendarView.getCurYear() + "-" + padTwoDigits(calendarView.getCurMonth()));

                    emptyView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            calendarPopup.dismiss();
                        }
                    });
                    // The last argument makes the popup focusable. Together with outside touch and
                    // a transparent background, this lets a tap outside close it. The empty view
                    // inside does the same.
                    calendarPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    calendarPopup.setOutsideTouchable(true);
                    calendarPopup.setBackgroundDrawable(new ColorDrawable(0));
                    loadSchemeDates(tvCurDate);
                }
                // The same click toggles the popup: it shows below layoutCusDate, offset 30 pixels
                // down, or dismisses it if it is already open.
                if (!calendarPopup.isShowing()) {
                    calendarPopup.showAsDropDown(layoutCusDate, 0, 30);
                } else {
                    calendarPopup.dismiss();
                }
                break;
            case R.id.layout_start_date:
                // Type 1 edits the start bound and type 2 the end bound. The date picker keys all
                // of its logic on this number.
                showDatePicker(1, tvStartDate);
                break;
            case R.id.layout_end_date:
                showDatePicker(2, tvEndDate);
                break;
        }
    }

    /**
     * Builds a year-month-day picker for one range bound. Each bound is limited by the other, so
     * start can never pass end. A choice writes the bound and refreshes from page 1.
     */
    private void showDatePicker(final int type, final TextView textView) {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDatePicker = Calendar.getInstance();
        Calendar endDatePicker = Calendar.getInstance();
        // Calendar months are 0-based here, so (1990, 0, 1) is the first of January and (2099, 11,
        // 31) is the last of December. The start bound may go no later than the current end bound,
        // if there is one.
        if (type == 1) {
            startDatePicker.set(1990, 0, 1);//起始日期
            if (endCalendar == null)
                endDatePicker.set(2099, 11, 31);//结束日期
            else
                endDatePicker.set(endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DAY_OF_MONTH));//结束日期
            if (startCalendar != null) {
                selectedDate = startCalendar;
            }

        } else if (type == 2) {
            if (startCalendar == null) {
                startDatePicker.set(1990, 0, 1);//起始日期
            } else {
                startDatePicker.set(startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH), startCalendar.get(Calendar.DAY_OF_MONTH));//起始日期
            }
            endDatePicker.set(2099, 11, 31);//结束日期
            if (endCalendar != null) {
                selectedDate = endCalendar;
            }
        }
        com.bigkoo.pickerview.builder.TimePickerBuilder builder = new com.bigkoo.pickerview.builder.TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // Calendar.MONTH is 0-based, hence the + 1. A MONTH of 2 and a day of 5 give
                // "-03-05" after the year.
                String dateStr = calendar.get(Calendar.YEAR) + "-" + padTwoDigits(calendar.get(Calendar.MONTH) + 1) + "-" + padTwoDigits(calendar.get(Calendar.DAY_OF_MONTH));
                textView.setText(dateStr);
                textView.setVisibility(View.VISIBLE);
                if (type == 1) {
                    startCalendar = calendar;
                    startDate = dateStr;
                } else if (type == 2) {
                    endCalendar = calendar;
                    endDate = dateStr;
                }
                // The local selectedDate shadows the field, so the outer reference is needed to
                // leave single-day mode.
                PlanningOfEventRemindItemFragment.this.selectedDate = "";
                pageIndex = 1;
                mRefreshLayout.autoRefresh(50);
            }
        });
        // Cancelling turns the arrow of the bound back down. It was turned up when the picker
        // opened.
        builder.addOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1) {
                    ivStartDateType.setImageResource(R.drawable.charge_arrow_down);
                } else {
                    ivEndDateType.setImageResource(R.drawable.charge_arrow_down);
                }
            }
        });

        // In the picker library the flags are year, month, day, hour, minute and second, so only
        // the date wheels show.
        builder.setType(new boolean[]{true, true, true, false, false, false});
        builder.setCancelText("取消");
        builder.setSubmitText("确定");
        builder.setContentTextSize(21);
        builder.setTitleSize(16);
        builder.setOutSideCancelable(false);
        builder.isCyclic(false);
        builder.setSubmitColor(getResources().getColor(R.color.fffd4f06));
        builder.setCancelColor(getResources().getColor(R.color.ff8f9195));
        builder.setTitleBgColor(getResources().getColor(R.color.white));
        builder.setBgColor(0xFFFFFFFF);
        builder.setDate(selectedDate);
        builder.setRangDate(startDatePicker, endDatePicker);
        builder.setLabel("年", "月", "日", null, null, null);
        builder.isCenterLabel(false);
        builder.isDialog(true);
        builder.setLineSpacingMultiplier(1.7f);

        com.bigkoo.pickerview.view.BasePickerView pvTime = builder.build();

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        params.leftMargin = 0;
        params.rightMargin = 0;
        // Stretches the dialog content across the width and pins it to the bottom. Together with
        // the window gravity and animation below, the picker acts as a bottom sheet.
        pvTime.getDialogContainerLayout().setLayoutParams(params);

        LinearLayout orgView = (LinearLayout) pvTime.getDialogContainerLayout().findViewById(R.id.timepicker);
        orgView.setPadding(100, 30, 100, 100);

        Window dialogWindow = pvTime.getDialog().getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.Animation_Bottom_out);
        // The arrow of the edited bound turns up while the picker is open.
        if (!pvTime.isShowing()) {
            if (type == 1) {
                ivStartDateType.setImageResource(R.drawable.charge_arrow_up);
            } else {
                ivEndDateType.setImageResource(R.drawable.charge_arrow_up);
            }
            pvTime.show();
        }
    }

    /**
     * Month-only picker opened from the calendar header. It expects the header text in "yyyy-MM"
     * form, because both parts are parsed as integers.
     */
    private void showMonthPicker(final TextView textView) {

        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        String[] curDate = textView.getText().toString().split("-");
        // The header month is 1-based and Calendar's is 0-based: "2024-03" opens the wheel on
        // MONTH 2.
        selectedDate.set(Integer.valueOf(curDate[0]), Integer.valueOf(curDate[1]) - 1, 1);

        com.bigkoo.pickerview.builder.TimePickerBuilder builder = new com.bigkoo.pickerview.builder.TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                String dateStr = calendar.get(Calendar.YEAR) + "-" + padTwoDigits(calendar.get(Calendar.MONTH) + 1);
                textView.setText(dateStr);
                // The calendar view takes a 1-based month, so the 0-based Calendar.MONTH gets + 1
                // here.
                calendarView.scrollToCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, 1);
                loadSchemeDates(textView);
                // Like paging the calendar, a picked month sets the range to the whole month, from
                // day 01 to DateUtils' last day.
                startDate = dateStr + "-01";
                startCalendar = DateUtils.parseCalendar(startDate);
                endDate = DateUtils.getMonthLastDay(startDate);
                endCalendar = DateUtils.parseCalendar(endDate);
                tvStartDate.setText(startDate);
                tvEndDate.setText(endDate);
                PlanningOfEventRemindItemFragment.this.selectedDate = "";
                pageIndex = 1;
                mRefreshLayout.autoRefresh();
            }
        });
        builder.addOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        builder.setType(new boolean[]{true, true, false, false, false, false});
        builder.setCancelText("取消");
        builder.setSubmitText("确定");
        builder.setContentTextSize(21);
        builder.setTitleSize(16);
        builder.setOutSideCancelable(false);
        builder.isCyclic(false);
        builder.setSubmitColor(getResources().getColor(R.color.fffd4f06));
        builder.setCancelColor(getResources().getColor(R.color.ff8f9195));
        builder.setTitleBgColor(getResources().getColor(R.color.white));
        builder.setBgColor(0xFFFFFFFF);
        builder.setDate(selectedDate);
        builder.setLabel("年", "月", null, null, null, null);
        builder.isCenterLabel(false);
        builder.isDialog(true);
        builder.setLineSpacingMultiplier(1.7f);

        com.bigkoo.pickerview.view.BasePickerView pvTime = builder.build();

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        params.leftMargin = 0;
        params.rightMargin = 0;
        pvTime.getDialogContainerLayout().setLayoutParams(params);

        LinearLayout orgView = (LinearLayout) pvTime.getDialogContainerLayout().findViewById(R.id.timepicker);
        orgView.setPadding(100, 30, 100, 100);

        Window dialogWindow = pvTime.getDialog().getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.Animation_Bottom_out);
        if (!pvTime.isShowing()) {
            pvTime.show();
        }
    }

    /**
     * Pads values below 10 with a leading zero: 7 gives "07" and 12 stays "12".
     */
    private String padTwoDigits(int day) {
        String dayStr = "";
        if (day < 10) dayStr = "0" + day;
        else dayStr = day + "";
        return dayStr;
    }

    /**
     * Creates and attaches the adapter on the first call. Later calls hand it eventList and redraw
     * everything. It does nothing once the activity is gone.
     */
    private void refreshEventList() {
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }
        // The adapter holds eventList as it is on the first call. onSuccess creates the list
        // before the first call on page 1.
        if (adapter == null) {
            adapter = new PlanningAdapter(getActivity(), eventList);
            adapter.setOnItemClickListener(new PlanningAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Builds the detail address from the tapped row's familyType, familyNumber and
                    // planningId, with isRemind=true, on top of the "planDetails" address from
                    // AppUtils.
                    String urlServer = AppUtils.getUrl("planDetails") + "&familyType=" + eventList.get(position).getFamilyType() + "&familyNo=" + eventList.get(position).getFamilyNumber() + "&planningId=" + eventList.get(position).getPlanningId() + "&isRemind=true";
                    AppUtils.openUrl(getActivity(), "", urlServer, true);
                }
            });
            if (recyclerViewEvent != null) {
                recyclerViewEvent.setAdapter(adapter);
            }
        } else {
            // Every change redraws the whole list, including appended pages.
            adapter.updateItems(eventList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds one planning-list request from the current criteria. With isOnlyCount, the response
     * only updates the total and leaves the rows alone. Otherwise it fills or extends eventList at
     * the current pageIndex.
     */
    private void loadPlanningList(boolean isOnlyCount) {
        Map<String, Object> params = new HashMap<>();
        Map<String, String> page = new HashMap<>();
        // The page size of 10 must match the full-page check in onSuccess, which decides whether
        // pageIndex advances.
        page.put("page", String.valueOf(pageIndex));
        page.put("pageSize", "10");
        params.put("pagingInfo", page);
        if (!TextUtils.isEmpty(familyNumber)) {
            params.put("familyNumber", familyNumber);
        }
        params.put("agentCode", PrefUtils.getString2(getActivity(), "user_agent_code", ""));//代理人号
        params.put("identification", "1");

        Map<String, Object> srcMap = new HashMap<>();
        // An empty state is sent as an explicit null. Otherwise "a,b" becomes the array ["a","b"].
        if (TextUtils.isEmpty(screenState))
            srcMap.put("screenState", null);
        else
            srcMap.put("screenState", screenState.split(","));//状态

        // Single-day mode wins: with a selected date, no start or stop date is put in the
        // screening map.
        if (!TextUtils.isEmpty(selectedDate)) {
            params.put("selectDate", selectedDate);//日程表选择日期
        } else {
            // When both bounds are null, the current month from DateUtils is used. It is split on
            // "_" into start and stop, and both text views show it. When only one bound is set,
            // the other is sent as "".
            if (startCalendar == null && endCalendar == null) {
                String monthRange = DateUtils.getCurrentMonthRange();
                tvStartDate.setText(monthRange.split("_")[0]);
                tvEndDate.setText(monthRange.split("_")[1]);
                srcMap.put("screenStartDate", monthRange.split("_")[0]);//开始时间
                srcMap.put("screenStopDate", monthRange.split("_")[1]);//结束时间
            } else if (startCalendar == null && endCalendar != null) {
                srcMap.put("screenStartDate", "");//开始时间
                srcMap.put("screenStopDate", endDate);//结束时间
            } else if (startCalendar != null && endCalendar == null) {
                srcMap.put("screenStartDate", startDate);//开始时间
                srcMap.put("screenStopDate", "");//结束时间
            } else {
                srcMap.put("screenStartDate", startDate);//开始时间
                srcMap.put("screenStopDate", endDate);//结束时间
            }
        }
        //筛选项
        srcMap.put("screenServiceLevel", TextUtils.isEmpty(serviceLevel) ? null : serviceLevel.split(","));//服务人员等级
        srcMap.put("screenCustomerType", TextUtils.isEmpty(customerType) ? null : customerType.split(","));//客户类型
        srcMap.put("screenFamilyGrade", familyGrade);//家庭等级
        // The family classification is sent only when familyGrade is "1". Any other grade sends
        // null even if classifications were chosen.
        if ("1".equals(familyGrade))
            srcMap.put("screenFamilyClassification", TextUtils.isEmpty(familyClassification) ? null : familyClassification.split(","));//家庭分类
        else
            srcMap.put("screenFamilyClassification", null);
        srcMap.put("screenTheme", TextUtils.isEmpty(themeType) ? null : themeType.split(","));//主题
        params.put("screeningConditions", srcMap);

        Map<String, String> filter = new HashMap<>();
        filter.put("search", searchText);
        params.put("searchCriteria", filter);
        // requestType "0" marks the count-only call. The row call leaves the key out.
        if (isOnlyCount) {
            params.put("requestType", "0");
        }
        params.put("personType", PrefUtils.getString2(getContext(), "PERSON_TYPE", ""));
        // A final copy lets the anonymous callback read the parameter.
        final boolean isOnlyCount1 = isOnlyCount;
        HttpManager.getInstance().post(ApiUrls.planningListUrl, params, null, new ResponseCallback<CusEventPlanningResponseBean>() {
            @Override
            public void onSuccess(CusEventPlanningResponseBean response) {
                LogUtils.log("onSuccess");
                dismissProgressDialogIfAttached();
                // pageIndex is read when the response arrives, not when the request was sent. Page
                // 1 ends the pull-to-refresh and any other page ends load-more.
                if (pageIndex == 1) {
                    if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.finishRefresh();
                    }
                } else {
                    if (mRefreshLayout != null && mRefreshLayout.isLoading()) {
                        mRefreshLayout.finishLoadMore();
                    }
                }
                if (response != null && response.getResponseBody() != null) {
                    CusEventPlanningResponseBean.ResponseBodyBean responseBody = response.getResponseBody();
                    if (responseBody != null && responseBody.getStatus() != null) {
                        // Only "01" is handled as success. "02" and "03" show the server's message
                        // or a default warning, and any other code is ignored.
                        if ("01".equals(responseBody.getStatus().getStatusCode())) {//成功
                            if (responseBody.getData() != null) {
                                //仅请求总条数
                                if (isOnlyCount1 && responseBody.getData().getPagingInfo() != null) {
                                    totalSize = responseBody.getData().getPagingInfo().getTotalSize();
                                    tvPolicyNum.setText(Html.fromHtml(totalSize + ""));
                                    return;
                                }
                                // On page 1 the list is emptied in place, so the adapter, which
                                // holds the same object, loses the old rows as well.
                                if (pageIndex == 1) {
                                    if (eventList == null)
                                        eventList = new ArrayList<>();
                                    else
                                        eventList.clear();
                                }
                                // An empty page 1 redraws the now-empty list and shows the no-data
                                // view. An empty later page only turns load-more off and keeps the
                                // rows already shown.
                                if (responseBody.getData().getTravelplanningInfo() == null || responseBody.getData().getTravelplanningInfo().size() <= 0) {
                                    if (pageIndex == 1) {
                                        refreshEventList();
                                        if (mRefreshLayout != null)
                                            mRefreshLayout.setEnableLoadMore(false);
                                        if (llEventNoData != null)
                                            llEventNoData.setVisibility(View.VISIBLE);
                                    } else {
                                        if (mRefreshLayout != null)
                                            mRefreshLayout.setEnableLoadMore(false);
                                    }
                                } else {
                                    if (llEventNoData != null) {
                                        llEventNoData.setVisibility(View.GONE);
                                    }
                                    if (mRefreshLayout != null) {
                                        mRefreshLayout.setEnableLoadMore(true);
                                    }
                                    if (eventList != null)
                                        eventList.addAll(responseBody.getData().getTravelplanningInfo());
                                    refreshEventList();
                                    // A full page of 10 means more rows may exist, so pageIndex
                                    // moves on. With 23 rows, page 1 and page 2 each advance it,
                                    // and the 3 rows of page 3 set no-more-data.
                                    if (responseBody.getData().getTravelplanningInfo().size() == 10) {
                                        pageIndex++;
                                        if (mRefreshLayout != null) {
                                            mRefreshLayout.setNoMoreData(false);
                                        }
                                    } else {
                                        if (mRefreshLayout != null) {
                                            mRefreshLayout.setNoMoreData(true);
                                        }
                                    }
                                }
                            } else {
                                // A success with no data shows the no-data view only when nothing
                                // is listed yet.
                                if (eventList == null || eventList.size() == 0) {
                                    if (llEventNoData != null)
                                        llEventNoData.setVisibility(View.VISIBLE);
                                }
                            }
                        } else if ("02".equals(responseBody.getStatus().getStatusCode())) {

                            // The toast needs a live activity, so a response that arrives after it
                            // is gone is dropped.
                            if (getActivity() == null || getActivity().isDestroyed()) {
                                return;
                            }
                            if (!TextUtils.isEmpty(responseBody.getStatus().getStatusMessage())) {
                                ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), 0);
                            } else {
                                ToastUtils.showWarnToast("接口服务异常", 0);
                            }
                        } else if ("03".equals(responseBody.getStatus().getStatusCode())) {

                            if (getActivity() == null || getActivity().isDestroyed()) {
                                return;
                            }
                            if (!TextUtils.isEmpty(responseBody.getStatus().getStatusMessage())) {
                                ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), 0);
                            } else {
                                ToastUtils.showWarnToast("接口服务异常", 0);
                            }

                        }
                    }
                }

            }

            // Ends whichever animation is running. On page 1 it also turns load-more off, so a
            // failed first load cannot be paged further.
            @Override
            public void onFailure(String errorMessage) {
                LogUtils.log("onFailure");
                dismissProgressDialogIfAttached();
                if (getActivity() != null && !getActivity().isDestroyed()) {
                    ToastUtils.showWarnToast(errorMessage, 0);
                }
                if (mRefreshLayout != null) {
                    if (mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.finishRefresh();
                    }
                    if (mRefreshLayout.isLoading()) {
                        mRefreshLayout.finishLoadMore();
                    }
                    if (pageIndex == 1) {
                        mRefreshLayout.setEnableLoadMore(false);
                    }
                }
            }
        }, ApiUrls.planningListUrl);
    }

    /**
     * Unbinds the views, cancels planning-list requests by their tag (the URL given as the last
     * argument to post) and drops the rows before the fragment goes.
     */
    @Override
    public void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        // Requests are cancelled by the tag passed as the last argument to post, here the
        // planning-list URL.
        HttpManager.getInstance().cancel(ApiUrls.planningListUrl);
        if (eventList != null) {
            eventList.clear();
            eventList = null;
        }
        super.onDestroy();
    }


    /**
     * 日程表-客户个数标示
     */
    private void loadSchemeDates(final TextView tvCurDate) {
        // Sends the header's "yyyy-MM" text as selectDate, together with the agent code and, when
        // set, the family number. The response marks days of that month in the calendar.
        Map<String, Object> params = new HashMap<>();
        String schemeMonth = tvCurDate.getText().toString();
        params.put("selectDate", schemeMonth);//日程表选择日期
        params.put("agentCode", PrefUtils.getString2(getActivity(), "user_agent_code", ""));//代理人号
        if (!TextUtils.isEmpty(familyNumber)) {
            params.put("familyNumber", familyNumber);
        }

        HttpManager.getInstance().post(ApiUrls.schemeDatesUrl, params, null, new ResponseCallback<CusPointResBean>() {
            @Override
            public void onSuccess(CusPointResBean response) {
                LogUtils.log("onSuccess");
                dismissProgressDialogIfAttached();
                if (response != null && response.getResponseBody() != null) {
                    List<CusPointResBean.ResponseBodyBean.DataBean> dataBeans = response.getResponseBody().getData();
                    // An empty or missing list leaves the calendar's current marks as they are,
                    // because setSchemeDate is not called.
                    if (dataBeans != null && dataBeans.size() > 0) {
                        Map<String, com.haibin.calendarview.Calendar> calendarMap = new HashMap<>();
                        for (CusPointResBean.ResponseBodyBean.DataBean data : dataBeans) {
                            // Each date is expected as "year-month-day" numbers, for example
                            // "2024-03-05" gives 2024, 3 and 5.
                            String[] dates = data.getDate().split("-");
                            com.haibin.calendarview.Calendar item;
                            // State "0" gets the first color and any other state the second.
                            int colorType = TextUtils.equals("0", data.getState()) ? 0xFFE8473D : 0xFF25C757;
                            item = createSchemeCalendar(Integer.valueOf(dates[0]), Integer.valueOf(dates[1]), Integer.valueOf(dates[2]), colorType, "假");
                            // Keyed by the calendar item's own toString, so two entries for the
                            // same day leave only the last one.
                            calendarMap.put(item.toString(), item);
                        }
                        calendarView.setSchemeDate(calendarMap);
                    }
                }

            }

            @Override
            public void onFailure(String errorMessage) {
                LogUtils.log("onFailure");
                dismissProgressDialogIfAttached();
                if (getActivity() == null || getActivity().isDestroyed()) {
                    return;
                }
                ToastUtils.showWarnToast(errorMessage, 0);
            }
        }, ApiUrls.schemeDatesUrl);
    }

    /**
     * Builds a calendar-view day with a mark color and an empty scheme text, for use as a value in
     * the map passed to setSchemeDate.
     */
    private com.haibin.calendarview.Calendar createSchemeCalendar(int year, int month, int day, int point, String scheme) {
        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(point);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme("");
        return calendar;
    }
}
