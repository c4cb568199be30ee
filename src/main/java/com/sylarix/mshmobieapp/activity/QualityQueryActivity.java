/*
 * Shows an agent's quality-score records for a chosen month range and effect year. onCreate binds
 * the views, initView seeds the year fields from today, and refreshData sends the first query;
 * after that, each confirmed picker choice sends it again. requestQualityData builds the request
 * from the agent code in preferences plus the scoreStartMonth, scoreEndMonth and doneYear strings.
 * Its callback fills the agent header, filters the returned rows into resultList and switches
 * between the has-data and no-data layouts. The start and end pickers are chained: choosing a
 * start month opens the end picker, and only the end choice sends the query.
 */
package com.sylarix.mshmobieapp.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.adapter.QualityQueryAdapter;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.bean.QualityQueryResponseBean;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * 品质查询
 * */
public class QualityQueryActivity extends BaseActivity {
    /**
     * The views below are filled by ButterKnife.bind from the ids in the annotations, so they stay
     * null until onCreate binds them.
     */
    @BindView(R.id.tv_start_date)
    TextView tvStartDate;
    @BindView(R.id.tv_over_date)
    TextView tvOverDate;
    @BindView(R.id.iv_date_arrow)
    ImageView ivDateArrow;
    @BindView(R.id.tv_effect_date)
    TextView tvEffectDate;
    @BindView(R.id.iv_effect_year_arrow)
    ImageView ivEffectYearArrow;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_pos_name)
    TextView tvPosName;
    @BindView(R.id.tv_org_name)
    TextView tvOrgName;
    @BindView(R.id.ll_quality_has_data)
    LinearLayout llQualityHasData;
    @BindView(R.id.recyclerView_quality_query)
    RecyclerView recyclerViewQualityQuery;
    @BindView(R.id.ll_quality_no_data)
    LinearLayout llQualityNoData;

    /**
     * Query inputs read by requestQualityData. The two months hold yyyy/MM text as shown on
     * screen, and empty means no range. doneYear holds a four-digit year, seeded from today in
     * initView.
     */
    private String scoreStartMonth = "";
    private String scoreEndMonth = "";
    private String doneYear = "";
    /**
     * Today's date, captured once in initView. currentMonth keeps Calendar's zero-based month, so
     * it can be passed straight back to Calendar.set as the pickers' upper bound.
     */
    private int currentYear = 0;
    private int currentMonth = 0;
    private int currentDay = 0;
    private QualityQueryAdapter adapter;

    /**
     * Rows kept after filtering. The list is created on the first non-empty response, cleared and
     * refilled on later ones, and dropped in onDestroy.
     */
    private List<QualityQueryResponseBean.ResponseBodyBean.DataBean.RequestBean.ResultlistsBean.ResultlistBean> resultList;

    /**
     * Last choice from each picker, null until one is made. They bound one another's ranges and
     * reopen the wheels at the previous pick.
     */
    private Calendar startDate, endDate, effectDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleShown(true);
        setLeftVisible(true);
        setRightVisible(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quality_query);
        setStatusBarColor(R.color.white);
        setTitleBarBackgroundRes(R.color.white);
        setTitleText("品质查询");
        setTitleTextColor(getResources().getColor(R.color.ff333333));
        // Binding must follow setContentView so the ids exist, and must come before initView and
        // refreshData, which use the bound views.
        ButterKnife.bind(this);
        layoutLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QualityQueryActivity.this.finish();
            }
        });
        initView();
        refreshData();
    }

    /**
     * Cancels the in-flight query by the same tag that is passed as the last argument to
     * postRequest, then empties the row list before the base teardown.
     */
    @Override
    public void onDestroy() {
        // 对应请求取消
        HttpManager.getInstance().cancelRequest(ApiUrls.QUALITY_QUERY);
        if(resultList!=null){
            resultList.clear();
            resultList = null;
        }

        super.onDestroy();
    }

    /** 网络请求品质数据 */
    private void requestQualityData(){
        // The range must have both ends or neither; with only one end set, the query is refused
        // with a warning. Example: picking a start month and then cancelling the chained end
        // picker leaves startDate set and endDate null, so a later effect-year choice stops here.
        if(startDate == null && endDate != null){
            ToastUtils.showWarnToast("请选择起始时间",Toast.LENGTH_SHORT);
            return;
        } else if(startDate != null && endDate == null){
            ToastUtils.showWarnToast("请选择结束时间",Toast.LENGTH_SHORT);
            return;
        }
        // Cancelling the loading dialog also cancels the request and closes the whole screen, not
        // just the dialog.
        showLoadingDialog("", new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.cancel();
                HttpManager.getInstance().cancelRequest(ApiUrls.QUALITY_QUERY);
                QualityQueryActivity.this.finish();
            }
        });
        Map<String,Object> map = new HashMap<>();
        // Empty month strings mean no range and are sent empty. Otherwise
        // AppUtils.convertDateFormat is asked to rewrite the yyyy/MM text into the yyyyMM pattern.
        map.put("agentCode",PrefUtils.getString2(QualityQueryActivity.this, "user_agent_code",""));
        map.put("scoreStartDate",TextUtils.isEmpty(scoreStartMonth)?"":AppUtils.convertDateFormat(scoreStartMonth,"yyyy/MM","yyyyMM"));
        map.put("scoreEndDate",TextUtils.isEmpty(scoreEndMonth)?"":AppUtils.convertDateFormat(scoreEndMonth,"yyyy/MM","yyyyMM"));
        map.put("doneMonth",doneYear);

        HttpManager.getInstance().postRequest(ApiUrls.QUALITY_QUERY, map, null, new ResponseCallback<QualityQueryResponseBean>() {
            @Override
            public void onFailure(String msg) {
                LogUtils.log("onFailure");
                QualityQueryActivity.this.dismissLoadingDialog();
                if (!QualityQueryActivity.this.isDestroyed()) ToastUtils.showWarnToast(msg, Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(QualityQueryResponseBean t) {
                LogUtils.log("onSuccess");
                if (t != null && t.getResponseBody() != null) {
                    QualityQueryResponseBean.ResponseBodyBean responseBody = t.getResponseBody();
                    if (responseBody != null && responseBody.getStatus() != null) {
                        // Status 01 is the success path. For 02 and 03, only the server message is
                        // shown, and any other code leaves the screen unchanged. Every branch
                        // falls through to dismissLoadingDialog at the end.
                        if ("01".equals(responseBody.getStatus().getStatusCode())) {
                            //01成功
                            if (responseBody.getData() != null && responseBody.getData().getRequest() != null) {
                                QualityQueryResponseBean.ResponseBodyBean.DataBean.RequestBean request = responseBody.getData().getRequest();
                                if (request.getAgentinfo() != null) {
                                    // The name shows as NAME(CODE) when a code is present,
                                    // otherwise just the name.
                                    if (!TextUtils.isEmpty(request.getAgentinfo().getAGENTCODE())) {
                                        tvName.setText(request.getAgentinfo().getAGENTNAME() + "(" + request.getAgentinfo().getAGENTCODE() + ")");
                                    } else {
                                        tvName.setText(request.getAgentinfo().getAGENTNAME());
                                    }
                                    tvPosName.setText(request.getAgentinfo().getAgentGradeName());
                                    tvOrgName.setText(request.getAgentinfo().getMANAGECOM());
                                }
                                if (request.getResultlists() != null) {
                                    List<QualityQueryResponseBean.ResponseBodyBean.DataBean.RequestBean.ResultlistsBean.ResultlistBean> resultlist = request.getResultlists().getResultlist();
                                    // A missing or empty list shows the no-data layout. Earlier
                                    // rows in resultList stay in the list but are hidden with the
                                    // has-data layout.
                                    if (resultlist != null && resultlist.size() > 0) {
                                        if(resultList==null){
                                            resultList = new ArrayList<>();
                                        }else{
                                            resultList.clear();
                                        }
                                        //去除无效数据
                                        for (QualityQueryResponseBean.ResponseBodyBean.DataBean.RequestBean.ResultlistsBean.ResultlistBean resultlistBean : resultlist) {
                                            // A row is dropped when all seven text fields are
                                            // empty. A null row fails the first test, reaches the
                                            // else branch and is skipped there by the null check,
                                            // so resultList never holds null.
                                            if(resultlistBean!=null
                                            &&TextUtils.isEmpty(resultlistBean.getCOUNTSCORE())
                                            &&TextUtils.isEmpty(resultlistBean.getDONEYEAR())
                                            &&TextUtils.isEmpty(resultlistBean.getENDMONTH())
                                            &&TextUtils.isEmpty(resultlistBean.getREASON())
                                            &&TextUtils.isEmpty(resultlistBean.getSCORE())
                                            &&TextUtils.isEmpty(resultlistBean.getSCORESTARTYEARMONTH())
                                            &&TextUtils.isEmpty(resultlistBean.getYEARSCROESUM())
                                            ){
                                                //忽略无效的数据
                                            }else{
                                                if(resultlistBean != null && resultList != null){
                                                    //添加有效的数据
                                                    resultList.add(resultlistBean);
                                                }
                                            }
                                        }

                                        // Filtering can remove every row, so visibility is decided
                                        // again on the filtered list rather than on the raw one.
                                        if(resultList!=null && resultList.size()>0){
                                            if(llQualityNoData!=null){
                                                llQualityHasData.setVisibility(View.VISIBLE);
                                                llQualityNoData.setVisibility(View.GONE);
                                            }
                                            updateAdapter();
                                        }else{
                                            if(llQualityNoData!=null){
                                                llQualityNoData.setVisibility(View.VISIBLE);
                                                llQualityHasData.setVisibility(View.GONE);
                                            }
                                        }
                                    } else {
                                        if(llQualityNoData!=null){
                                            llQualityNoData.setVisibility(View.VISIBLE);
                                            llQualityHasData.setVisibility(View.GONE);
                                        }
                                    }
                                } else {
                                    if(llQualityNoData!=null){
                                        llQualityNoData.setVisibility(View.VISIBLE);
                                        llQualityHasData.setVisibility(View.GONE);
                                    }
                                }
                            }
                        } else if ("02".equals(responseBody.getStatus().getStatusCode())) {
                            if (responseBody.getStatus().getStatusMessage() != null) {
                                if (!QualityQueryActivity.this.isDestroyed())
                                    ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                            }

                        } else if ("03".equals(responseBody.getStatus().getStatusCode())) {
                            if (responseBody.getStatus().getStatusMessage() != null) {
                                if (!QualityQueryActivity.this.isDestroyed())
                                    ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                            }
                        }
                    }
                }
                QualityQueryActivity.this.dismissLoadingDialog();
            }
        }, ApiUrls.QUALITY_QUERY);
    }

    /**
     * Initial load from onCreate. It sends the current filters, which at that point are only the
     * current year as doneYear with both months empty.
     */
    private void refreshData() {
        //网络请求品质数据
        requestQualityData();
    }

    /**
     * Must run before the first request so that doneYear is set. The effect-year label and
     * doneYear both start at the current year, and the no-data layout starts hidden.
     */
    private void initView(){
        //初始化时间
        Calendar calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH);
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        ivDateArrow.setImageResource(R.drawable.pull_down_icon);
        ivEffectYearArrow.setImageResource(R.drawable.pull_down_icon);
        tvEffectDate.setText(currentYear+"年");
        doneYear = String.valueOf(currentYear);

        llQualityNoData.setVisibility(View.GONE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerViewQualityQuery.setLayoutManager(layoutManager);
    }

    /**
     * Only pickers 1 and 3 open from a tap; picker 2 is reached only after a start month is
     * selected.
     */
    @OnClick({R.id.layout_date_select, R.id.layout_date_effect}) public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_date_select:
                showDatePicker(1,tvStartDate);
                break;
            case R.id.layout_date_effect:
                showDatePicker(3,tvEffectDate);
                break;
        }
    }

    /**
     * Zero-pads a month for the yyyy/MM text: 3 gives 03, and 11 stays 11.
     */
    private String padTwoDigits(int value){
        if(value<10){
            return "0"+value;
        }
        return value+"";
    }

    /**刷新列表数据*/
    private void updateAdapter(){
        // A new adapter over the same resultList is attached on each update instead of refreshing
        // the old one.
        adapter = new QualityQueryAdapter(this,resultList);
        if(recyclerViewQualityQuery!=null){
            recyclerViewQualityQuery.setAdapter(adapter);
        }
    }

    /**日期选择器
     * @param pickerType 选择器类型，
     *                    1: 起始时间-->结束时间
     *                    2：结束时间
     *                    3：生效年份
     * @param targetView 目标TextView
     * */
    private void showDatePicker(final int pickerType,final TextView targetView){
        // startCalendar and effectCalendar set where the wheel first opens, and min/max set the
        // selectable range. All of them default to now.
        Calendar startCalendar = Calendar.getInstance();
        Calendar effectCalendar = Calendar.getInstance();
        Calendar minCalendar = Calendar.getInstance();
        Calendar maxCalendar = Calendar.getInstance();

        switch (pickerType){
            // Start month runs from 1990-01-01 up to the chosen end date if there is one, else up
            // to today, so the start cannot pass the end.
            case 1:
                minCalendar.set(1990,0,1);
                if(endDate==null) {
                    maxCalendar.set(currentYear, currentMonth, currentDay);
                }else{
                    maxCalendar.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH));
                }
                if(startDate!=null){
                    startCalendar = startDate;
                }
                break;
            // End month runs from the chosen start date, or 1990-01-01, up to today. Example: a
            // start of 2021/03 keeps the end wheel from going before March 2021.
            case 2:
                if(startDate==null) {
                    minCalendar.set(1990, 0, 1);
                }else{
                    minCalendar.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH));
                }
                maxCalendar.set(currentYear,currentMonth,currentDay);
                if(endDate!=null){
                    startCalendar = endDate;
                }
                break;
            // Effect year can be picked from 1990 up to the current year.
            case 3:
                minCalendar.set(1990,0,1);
                maxCalendar.set(currentYear,currentMonth,currentDay);
                if(effectDate!=null){
                    effectCalendar = effectDate;
                }
                break;
            default:
                break;
        }

        com.bigkoo.pickerview.builder.TimePickerBuilder pvTime = new com.bigkoo.pickerview.builder.TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override public void onTimeSelect(Date date, View v) {
                // Any confirmed choice turns the arrow back down, undoing the up arrow set when
                // the picker was shown.
                if(pickerType==3){
                    //年份
                    ivEffectYearArrow.setImageResource(R.drawable.pull_down_icon);
                }else {
                    //日期
                    ivDateArrow.setImageResource(R.drawable.pull_down_icon);
                }
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                String year,month;
                switch (pickerType){
                    case 1:
                        year = calendar.get(Calendar.YEAR)+"";
                        // Calendar months are zero-based, hence the +1: March is 2 and becomes 03.
                        month = padTwoDigits(calendar.get(Calendar.MONTH)+1);
                        targetView.setText(year+"/"+month);
                        // Stores the picked Calendar and its text, then opens the end picker at
                        // once; the query waits for the end choice.
                        startDate = calendar;
                        scoreStartMonth = year+"/"+month;

                        showDatePicker(2,tvOverDate);
                        break;
                    case 2:
                        year = calendar.get(Calendar.YEAR)+"";
                        month = padTwoDigits(calendar.get(Calendar.MONTH)+1);
                        targetView.setText(year+"/"+month);
                        endDate = calendar;
                        scoreEndMonth = year+"/"+month;

                        // Both ends are now set, so the range check in requestQualityData passes.
                        requestQualityData();
                        break;
                    case 3:
                        // Only the year is kept here; it becomes both the label and the doneYear
                        // value sent to the server.
                        year = String.valueOf(calendar.get(Calendar.YEAR));
                        targetView.setText(year+"年");
                        effectDate = calendar;
                        doneYear = year;

                        requestQualityData();
                        break;
                }
            }
        });

        //年月日时分秒 的显示与否
        boolean[] types = new boolean[]{true, pickerType!=3, false,false, false, false};
        // Year and month wheels appear for the range pickers, while the effect picker shows only
        // the year, because the month flag is pickerType!=3.
        pvTime.setType(types);
        pvTime.setCancelText("取消");
        pvTime.setSubmitText("确定");
        // The year picker has no title; otherwise type 1 is titled as the start and type 2 as the
        // end.
        pvTime.setTitleText(pickerType==3?"":pickerType==1?"起始时间":"结束时间");
        pvTime.setContentTextSize(21);//标题文字大小
        pvTime.setTitleSize(16);
        // Taps outside the picker do not close it.
        pvTime.setOutSideCancelable(false);
        pvTime.isCyclic(false);
        pvTime.setSubmitColor(getResources().getColor(R.color.fffd4f06));//确定按钮文字颜色
        pvTime.setCancelColor(getResources().getColor(R.color.ff8f9195));//取消按钮文字颜色
        pvTime.setTitleBgColor(getResources().getColor(R.color.white));//标题背景颜色
        pvTime.setBgColor(-1);//滚轮背景颜色
        // Opens the wheel at the previous pick, or at now when nothing was chosen yet.
        pvTime.setDate(pickerType == 3 ? effectCalendar : startCalendar);
        pvTime.setRangDate(minCalendar, maxCalendar);
        pvTime.setLabel("年", "月", "日", null, null, null);
        pvTime.isCenterLabel(false);//是否可以点击屏幕外消失
        // Cancel only resets the arrow; the stored dates, text and query stay as they were.
        pvTime.addOnCancelClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if(pickerType==3){
                    //年份
                    ivEffectYearArrow.setImageResource(R.drawable.pull_down_icon);
                }else{
                    ivDateArrow.setImageResource(R.drawable.pull_down_icon);
                }
            }
        });
        pvTime.isDialog(false);//是否显示为对话框样式
        pvTime.setLineSpacingMultiplier(1.7f);

        com.bigkoo.pickerview.view.BasePickerView timePickerView = pvTime.build();
        // Pins the picker container to the bottom of the screen at full width.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        layoutParams.leftMargin = 0;
        layoutParams.rightMargin = 0;
        timePickerView.getDialogContainerLayout().setLayoutParams(layoutParams);
        LinearLayout timePickerLl = timePickerView.getDialogContainerLayout().findViewById(R.id.timepicker);
        timePickerLl.setPadding(100,30,100,100);

        // Shows the picker if it is not already visible and flips the matching arrow up until it
        // is confirmed or cancelled.
        if(!timePickerView.isShowing()) {
            timePickerView.show();
            if(pickerType==3){
                //年份
                ivEffectYearArrow.setImageResource(R.drawable.pull_up_icon);
            }else{
                ivDateArrow.setImageResource(R.drawable.pull_up_icon);
            }
        }
    }

}
