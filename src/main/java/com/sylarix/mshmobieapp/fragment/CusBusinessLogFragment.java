/*
 * Shows a paged list of an agent's customer business log entries, filtered by a customer name or
 * phone keyword and an optional visit date range, and lets each entry open a web page or share an
 * evaluation link. A pull-to-refresh or a filter change resets the page counter, rereads the
 * keyword and posts the filters to the business log endpoint. Each successful response either
 * replaces or extends the shared list, and the list feeds one adapter. Load-more requests reuse
 * the same method with the page counter that the previous success advanced. Sharing first asks an
 * encryption endpoint to turn item parameters into a token, then builds the share dialog from the
 * result.
 */
package com.sylarix.mshmobieapp.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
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
import com.sylarix.mshmobieapp.activity.CusBusinessLogActivity;
import com.sylarix.mshmobieapp.adapter.CusBusinessLogAdapter;
import com.sylarix.mshmobieapp.base.BaseFragment;
import com.sylarix.mshmobieapp.bean.CusBusListBean;
import com.sylarix.mshmobieapp.bean.CusBusLogBean;
import com.sylarix.mshmobieapp.bean.PageInfoBean;
import com.sylarix.mshmobieapp.bean.ResBean;
import com.sylarix.mshmobieapp.bean.ResBodyBean;
import com.sylarix.mshmobieapp.bean.ShareBean;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.DialogUtils;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.view.CustomRefreshHeader;
import com.sylarix.msinsurance.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
          * 客户清单
          **/
public class CusBusinessLogFragment extends BaseFragment {

    /**
     * Holds the inflated root so that a later onCreateView can return the same view instead of
     * inflating and binding again.
     */
    protected WeakReference<View> rootViewRef;
    private View rootView;
    /**
     * Set in onCreate and checked by onActivityResult, so results that arrive before creation are
     * ignored.
     */
    protected boolean initialized = false;
    /**
     * Mirrors the last value passed to setUserVisibleHint; onActivityResult only reloads while
     * this is true.
     */
    private boolean userVisible = false;

    @BindView(R.id.recyclerView_event)
    RecyclerView recyclerViewEvent;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.iv_end_date_type)
    ImageView ivEndDateType;
    @BindView(R.id.tv_start_date)
    TextView tvStartDate;
    @BindView(R.id.iv_start_date_type)
    ImageView ivStartDateType;
    @BindView(R.id.tv_log_text)
    TextView tvLogText;
    @BindView(R.id.layout_bottom)
    LinearLayout layoutBottom;
    @BindView(R.id.tvPolicyNum)
    TextView tvPolicyNum;
    @BindView(R.id.et_fcbl_search)
    EditText etFcblSearch;
    @BindView(R.id.tv_fcbl_clear)
    TextView tvFcblClear;

    private CusBusinessLogAdapter adapter;
    @BindView(R.id.ll_event_no_data)
    LinearLayout llEventNoData;

    private LinearLayoutManager layoutManager;

    /**
     * Number of the next page to request, starting at 1. A success advances it only while pages
     * remain, so with three pages it goes 1, 2, 3 and then stays at 3.
     */
    private int pageIndex = 1;
    /**
     * Page count reported by the server's paging info; it decides whether the counter advances or
     * no more data is shown.
     */
    private int totalPages = 1;
    /**
     * Read from the arguments; the adapter receives it, and onDestroy uses it to choose which
     * request tag to cancel (0 selects the business log tag).
     */
    private int pageType;
    //用户的agentCode
    private String agentCode = "";
    //客户名或手机号
    private String customerName = "";
    //开始结束日期
    private String startDateText = "";
    private String endDateText = "";
    /**
     * A date filter counts only while its Calendar is non-null, because clearing nulls these but
     * leaves the text fields as they were.
     */
    private Calendar startDate;
    private Calendar endDate;

    /**
     * Single list shared with the adapter: page 1 clears and refills it, and later pages append to
     * it. onItemAction indexes into it by adapter position.
     */
    private List<CusBusListBean> businessLogs;

    /**
     * Stores the page type and agent code under the keys that onCreate reads back, so fragments
     * built here always carry both arguments.
     */
    public static Fragment newInstance(int pageType, String agentCode) {
        Bundle args = new Bundle();
        args.putInt("args_page", pageType);
        args.putString("user_agent_code", agentCode);
        Fragment fragment = new CusBusinessLogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is non-null only when the fragment was built through newInstance.
        pageType = getArguments().getInt("args_page");
        agentCode = getArguments().getString("user_agent_code");
        initialized = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates and binds only when there is no live cached view, so initViews and the first
        // auto refresh run once per cached view.
        if (rootViewRef == null || rootViewRef.get() == null) {
            rootView = inflater.inflate(R.layout.fragment_cus_business_log, null);
            rootViewRef = new WeakReference<>(rootView);
            unbinder = ButterKnife.bind(this, rootView);
            initViews();
        } else {
            // A reused view may still be attached to the container it had before; it is detached
            // here because a view can have only one parent, and adding it again would fail.
            ViewGroup parent = (ViewGroup) rootViewRef.get().getParent();
            if (parent != null) {
                parent.removeView(rootViewRef.get());
            }
        }
        return rootViewRef.get();
    }

    /**
     * Set only on the first inflate and nulled in onDestroy; the response callback treats null as
     * a sign that the fragment is gone and ignores late results.
     */
    Unbinder unbinder;

    @Override
    public void onDestroy() {
        // Unbinding nulls the bound view fields, which is why the later callbacks check views for
        // null.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        if (startDate != null) {
            startDate = null;
        }
        if (endDate != null) {
            endDate = null;
        }
        if (adapter != null) {
            adapter = null;
        }
        if (layoutManager != null) {
            layoutManager = null;
        }
        // Page type 0 cancels by the business log tag; any other value cancels by the activity log
        // tag.
        if (pageType == 0) {
            HttpManager.getInstance().cancelRequest(ApiUrls.CUS_BUSINESS_LOG);
        } else {
            HttpManager.getInstance().cancelRequest(ApiUrls.CUS_ACTIVITY_LOG);
        }
        if (businessLogs != null) {
            businessLogs.clear();
            businessLogs = null;
        }
        super.onDestroy();
    }

    /**
     * Sets up the list and the refresh layout, then starts the first load through an automatic
     * refresh rather than a direct call.
     */
    private void initViews() {
        customerName = "";
        // Date labels stay hidden until a date is picked; onTimeSelect makes the matching label
        // visible.
        tvStartDate.setVisibility(View.INVISIBLE);
        tvEndDate.setVisibility(View.INVISIBLE);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewEvent.setLayoutManager(layoutManager);

        mRefreshLayout.setEnableLoadMore(true);
        CustomRefreshHeader header = new CustomRefreshHeader(getActivity());
        header.setHeaderColor(R.color.ffebebeb);
        mRefreshLayout.setRefreshHeader(header);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            onRefresh(refreshLayout);
        });
        ClassicsFooter footer = new ClassicsFooter(getActivity());
        footer.setFinishDuration(0);
        mRefreshLayout.setRefreshFooter(footer);
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            onLoadMore(refreshLayout);
        });
        // Triggers onRefresh after a short delay, which loads page 1 with the current keyword.
        mRefreshLayout.autoRefresh(20);
    }

    private void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        llEventNoData.setVisibility(View.GONE);
        // A refresh always restarts from page 1, so a successful response clears the list instead
        // of appending to it.
        pageIndex = 1;
        readSearchText(); //页面刷新，重新读取关键字
        loadBusinessLogs();
    }

    private void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // Requests whatever page the last success left in pageIndex; the counter is not changed
        // here.
        loadBusinessLogs();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only records the flag; the reload in onActivityResult depends on it.
        this.userVisible = isVisibleToUser;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads only for result code 11 or RESULT_OK and only while the fragment is created and
        // visible to the user.
        if (initialized && userVisible) {
            if (resultCode == 11 || resultCode == Activity.RESULT_OK) {
                showProgressDialog("", null);
                // Scrolls to the top before the list is replaced by page 1. Unlike onRefresh, this
                // path does not reread the keyword, so the last stored customerName is reused.
                layoutManager.scrollToPositionWithOffset(0, 0);
                llEventNoData.setVisibility(View.GONE);
                pageIndex = 1;
                loadBusinessLogs();
            }
        }
    }

    private void loadBusinessLogs() {
        Map<String, Object> entityMap = new HashMap<>();
        entityMap.put("page", pageIndex);
        entityMap.put("pageSize", 10);
        entityMap.put("agentCode", agentCode);
        entityMap.put("customerNameMobile", customerName);
        // Sends a date only while its Calendar is set; after a clear the stale text remains, but
        // empty strings are sent instead.
        entityMap.put("visitDateStart", startDate != null ? startDateText : "");
        entityMap.put("visitDateEnd", endDate != null ? endDateText : "");

        HttpManager.getInstance().post(ApiUrls.CUS_BUSINESS_LOG, entityMap, null, new ResponseCallback<ResBean<CusBusLogBean>>() {
            @Override
            public void onFailure(String msg) {
                LogUtils.log("onFailure");
                dismissProgressDialogIfAttached();
                if (getActivity() != null && !getActivity().isDestroyed()) {
                    ToastUtils.showWarnToast(msg, Toast.LENGTH_SHORT);
                }
                if (mRefreshLayout != null) {
                    if (mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.finishRefresh();
                    }
                    if (mRefreshLayout.isLoading()) {
                        mRefreshLayout.finishLoadMore(false);
                    }
                    // A failure on the first page turns load-more off, so a later page cannot be
                    // requested until a refresh succeeds.
                    if (pageIndex == 1) {
                        mRefreshLayout.setEnableLoadMore(false);
                    }
                }
            }

            @Override
            public void onSuccess(ResBean<CusBusLogBean> resBean) {
                LogUtils.log("onSuccess");
                dismissProgressDialogIfAttached();
                // Returns before touching views once onDestroy has unbound them, since the bound
                // fields would be null.
                if (unbinder == null) { // 页面已销毁（如切换代理人），忽略迟到的返回
                    return;
                }
                // Page 1 responses close the refresh header and later pages close the load-more
                // footer; either call is skipped if that state is not active.
                if (pageIndex == 1) {
                    if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.finishRefresh();
                    }
                } else {
                    if (mRefreshLayout != null && mRefreshLayout.isLoading()) {
                        mRefreshLayout.finishLoadMore();
                    }
                }
                if (resBean != null && resBean.getResponseBody() != null) {
                    ResBodyBean<CusBusLogBean> resBodyBean = resBean.getResponseBody();
                    if (resBodyBean != null && resBodyBean.getStatus() != null) {
                        // Only status 01 updates the list; 02 and 03 only show the server's
                        // message, and any other code does nothing.
                        if ("01".equals(resBodyBean.getStatus().getStatusCode())) {
                            if (resBodyBean.getData() != null) {
                                PageInfoBean pagingInfo = resBodyBean.getData().getPagingInfo();
                                if (pagingInfo != null) {
                                    // The total count goes to tvPolicyNum, while pages drives the
                                    // paging decisions below.
                                    totalPages = pagingInfo.getPages();
                                    tvPolicyNum.setText(Html.fromHtml("" + pagingInfo.getTotalSize()));
                                }
                                // The list is reset before rows are added, so a refresh shows only
                                // the new page 1 rows.
                                if (pageIndex == 1) {
                                    if (businessLogs == null) {
                                        businessLogs = new ArrayList<>();
                                    } else {
                                        businessLogs.clear();
                                    }
                                }
                                if (resBodyBean.getData().getResponseBody() != null && resBodyBean.getData().getResponseBody().size() > 0) {
                                    if (llEventNoData != null) {
                                        llEventNoData.setVisibility(View.GONE);
                                    }
                                    if (mRefreshLayout != null) {
                                        mRefreshLayout.setEnableLoadMore(true);
                                    }
                                    if (businessLogs != null) {
                                        businessLogs.addAll(resBodyBean.getData().getResponseBody());
                                    }
                                    refreshAdapter();
                                    // Advances only while more pages remain. With totalPages 2,
                                    // page 1 moves the counter to 2; page 2 marks no more data and
                                    // leaves it at 2.
                                    if (pageIndex < totalPages) {
                                        pageIndex++;
                                        if (mRefreshLayout != null) {
                                            mRefreshLayout.setNoMoreData(false);
                                        }
                                    } else {
                                        if (mRefreshLayout != null) {
                                            mRefreshLayout.setNoMoreData(true);
                                        }
                                    }
                                } else {
                                    // An empty first page still calls refreshAdapter so the
                                    // cleared list is drawn, then shows the empty view. An empty
                                    // later page only stops load-more.
                                    if (pageIndex == 1) {
                                        refreshAdapter();
                                        if (mRefreshLayout != null) {
                                            mRefreshLayout.setEnableLoadMore(false);
                                        }
                                        if (llEventNoData != null) {
                                            llEventNoData.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        if (mRefreshLayout != null) {
                                            mRefreshLayout.setEnableLoadMore(false);
                                        }
                                    }
                                }
                            } else {
                                // With no data object, the empty view appears only when nothing
                                // was loaded before, so rows already shown stay visible.
                                if (businessLogs == null || businessLogs.size() == 0) {
                                    if (llEventNoData != null) {
                                        llEventNoData.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        } else if ("02".equals(resBodyBean.getStatus().getStatusCode())) {
                            if (getActivity() != null && !getActivity().isDestroyed() && resBodyBean.getStatus().getStatusMessage() != null) {
                                ToastUtils.showWarnToast(resBodyBean.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                            }
                        } else if ("03".equals(resBodyBean.getStatus().getStatusCode())) {
                            if (getActivity() != null && !getActivity().isDestroyed() && resBodyBean.getStatus().getStatusMessage() != null) {
                                ToastUtils.showWarnToast(resBodyBean.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                            }
                        }
                    }
                }
            }
        }, ApiUrls.CUS_BUSINESS_LOG);
    }

    /**
     * Posts the base64 parameters with a fixed key and flag to the encryption endpoint; on status
     * 01 it opens a share dialog whose link is baseUrl followed by the returned data.
     */
    private void shareEvaluation(String evaluationUrl, String baseUrl, String base64Data) {
        LogUtils.log("getEncryptionData--shareUrl=" + evaluationUrl + ";\nbaseUrl=" + baseUrl + "\nparamUrl=" + base64Data);
        Map<String, Object> entityMap = new HashMap<>();
        entityMap.put("str", base64Data);
        entityMap.put("key", "quandingkehu");
        entityMap.put("flag", "1");

        HttpManager.getInstance().post(ApiUrls.ENCRYPTION_DATA, entityMap, null, new ResponseCallback<ResBean<String>>() {
            @Override
            public void onFailure(String msg) {
                LogUtils.log("onFailure");
                dismissProgressDialogIfAttached();
                if (getActivity() != null && !getActivity().isDestroyed()) {
                    ToastUtils.showWarnToast(msg, Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onSuccess(ResBean<String> resBean) {
                LogUtils.log("onSuccess");
                dismissProgressDialogIfAttached();
                // Stops after closing the progress dialog if the activity is gone, because the
                // rest needs its resources and the dialog host.
                if (getActivity() == null || getActivity().isDestroyed()) {
                    return;
                }
                if (resBean != null && resBean.getResponseBody() != null) {
                    ResBodyBean<String> resBodyBean = resBean.getResponseBody();
                    if (resBodyBean != null && resBodyBean.getStatus() != null) {
                        if ("01".equals(resBodyBean.getStatus().getStatusCode())) {
                            if (resBodyBean.getData() != null) {
                                // icon starts empty, so the default drawable is always decoded,
                                // converted to base64 and then recycled here.
                                String icon = "";
                                if (TextUtils.isEmpty(icon)) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.share_default_icon);//分享默认图标
                                    String icon64 = AppUtils.bitmapToBase64(bitmap);
                                    icon = icon64;
                                    if (bitmap != null && !bitmap.isRecycled()) {
                                        bitmap.recycle();
                                    }
                                }

                                // evaluationUrl is passed alongside the link built from baseUrl
                                // and the encrypted data.
                                ShareBean shareBean = new ShareBean("服务满意度评价", "亲爱的用户，感谢您选择我们的服务！现诚邀您通过下方链接进行满意度评价并分享宝贵意见。", evaluationUrl, icon, baseUrl + resBodyBean.getData());
                                // The cast requires the fragment to be hosted by
                                // CusBusinessLogActivity.
                                DialogUtils.showShareDialog((CusBusinessLogActivity) getActivity(), shareBean, true, false, true, false);
                            }
                        } else if ("02".equals(resBodyBean.getStatus().getStatusCode())) {
                            if (getActivity() != null && !getActivity().isDestroyed() && resBodyBean.getStatus().getStatusMessage() != null) {
                                ToastUtils.showWarnToast(resBodyBean.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                            }
                        } else if ("03".equals(resBodyBean.getStatus().getStatusCode())) {
                            if (getActivity() != null && !getActivity().isDestroyed() && resBodyBean.getStatus().getStatusMessage() != null) {
                                ToastUtils.showWarnToast(resBodyBean.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                            }
                        }
                    }
                }
            }
        }, ApiUrls.ENCRYPTION_DATA);
    }

    /**
     * Creates the adapter on first use, bound to businessLogs and the item-action listener. After
     * that it pushes the current list and redraws everything.
     */
    private void refreshAdapter() {
        if (adapter == null && getActivity() != null && !getActivity().isDestroyed()) {
            adapter = new CusBusinessLogAdapter(getActivity(), businessLogs, pageType, agentCode);
            adapter.setOnItemActionListener((position, text) -> {
                onItemAction(position, text);
            });
            if (recyclerViewEvent != null) {
                recyclerViewEvent.setAdapter(adapter);
            }
        } else {
            // Reached whenever an adapter already exists, and also when none exists but the
            // activity is null or destroyed.
            adapter.setData(businessLogs);
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.layout_activity_log, R.id.layout_end_date, R.id.layout_start_date, R.id.tv_fcbl_clear,
            R.id.tv_fcbl_search})
    public void onViewClicked(View view) {
        // Clear resets only the dates; the keyword stays in the EditText and is read again by the
        // refresh that follows.
        switch (view.getId()) {
            case R.id.layout_activity_log: {
                String baseUrl = AppUtils.getH5Url("visitRecords");
                String targetUrl = baseUrl + "&pageType=activity";
                AppUtils.openWebPage(getActivity(), "", targetUrl, true);
                break;
            }
            case R.id.layout_end_date: {
                showDatePicker(2, tvEndDate);
                break;
            }
            case R.id.layout_start_date: {
                showDatePicker(1, tvStartDate);
                break;
            }
            case R.id.tv_fcbl_clear: {
                tvStartDate.setText("");
                tvEndDate.setText("");
                endDate = null;
                startDate = null;
                mRefreshLayout.autoRefresh(50);
                break;
            }
            // Stores the keyword and then refreshes; onRefresh reads the EditText again before
            // loading page 1.
            case R.id.tv_fcbl_search: {
                readSearchText();
                mRefreshLayout.autoRefresh(50);
                break;
            }
        }
    }

    /**
     * Trims the EditText content, so blank input becomes an empty string and removes the name
     * filter.
     */
    private void readSearchText() {
        String keyword = etFcblSearch.getText().toString().trim();
        customerName = TextUtils.isEmpty(keyword) ? "" : keyword;
    }

    /**
     * Flag 1 edits the start date and flag 2 the end date. Each picker's range is bounded by the
     * other chosen date, so a start can't come after the end. A pick stores the Calendar and text
     * and triggers a refresh.
     */
    private void showDatePicker(int flag, TextView selectText) {
        Calendar minDate = Calendar.getInstance();
        Calendar maxDate = Calendar.getInstance();
        Calendar preSelectDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 is January and 11 is December in these bounds.
        if (flag == 1) {
            minDate.set(1990, 0, 1);
            if (endDate == null) {
                maxDate.set(2099, 11, 31);
            } else {
                // Copies only year, month and day from the end date, so the start picker can't go
                // past the chosen end.
                maxDate.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DATE));
            }
            if (startDate != null) {
                preSelectDate = startDate;
            }
        } else if (flag == 2) {
            // The end picker's lower bound is the chosen start date, or the fixed earliest bound
            // when no start is set.
            if (startDate == null) {
                minDate.set(1990, 0, 1);
            } else {
                minDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DATE));
            }
            maxDate.set(2099, 11, 31);
            if (endDate != null) {
                preSelectDate = endDate;
            }
        }
        com.bigkoo.pickerview.view.BasePickerView pvTime;
        com.bigkoo.pickerview.builder.TimePickerBuilder timePickerBuilder = new com.bigkoo.pickerview.builder.TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //选中事件回调
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // MONTH is zero-based, hence the +1: a March pick gives 2, which becomes 3 and is
                // padded to 03, with the day padded the same way.
                String dateStr = calendar.get(Calendar.YEAR) + "-" + twoDigits(calendar.get(Calendar.MONTH) + 1) + "-" + twoDigits(calendar.get(Calendar.DATE));
                selectText.setText(dateStr);
                selectText.setVisibility(View.VISIBLE);
                // Saves both the Calendar, which makes the filter active in loadBusinessLogs, and
                // the text that is actually sent.
                if (flag == 1) {
                    startDate = calendar;
                    startDateText = dateStr;
                } else if (flag == 2) {
                    endDate = calendar;
                    endDateText = dateStr;
                }
                // Refreshes from page 1 with the new range.
                mRefreshLayout.autoRefresh(50);
            }
        });
        // Cancelling restores the down arrow that was turned up when the picker opened.
        timePickerBuilder.addOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag == 1) {
                    ivStartDateType.setImageResource(R.drawable.charge_arrow_down);
                } else {
                    ivEndDateType.setImageResource(R.drawable.charge_arrow_down);
                }
            }
        });
        // Shows year, month and day columns and hides hour, minute and second.
        timePickerBuilder.setType(new boolean[]{true, true, true, false, false, false});
        timePickerBuilder.setCancelText("取消");
        timePickerBuilder.setSubmitText("确定");
        timePickerBuilder.setContentTextSize(21);
        timePickerBuilder.setTitleSize(16);
        timePickerBuilder.setOutSideCancelable(false);
        timePickerBuilder.isCyclic(false);
        timePickerBuilder.setSubmitColor(getResources().getColor(R.color.fffd4f06));
        timePickerBuilder.setCancelColor(getResources().getColor(R.color.ff8f9195));
        timePickerBuilder.setTitleBgColor(getResources().getColor(R.color.white));
        timePickerBuilder.setBgColor(0xFFFFFFFF);
        timePickerBuilder.setDate(preSelectDate);
        // The range comes from the bounds chosen above, and setDate preselects the current filter
        // date when one exists.
        timePickerBuilder.setRangDate(minDate, maxDate);
        timePickerBuilder.setLabel("年", "月", "日", null, null, null);
        timePickerBuilder.isCenterLabel(false);
        timePickerBuilder.isDialog(true);
        timePickerBuilder.setLineSpacingMultiplier(1.7f);
        pvTime = timePickerBuilder.build();
        // Makes the picker's dialog content full width and pins it to the bottom of the window.
        FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        mLayoutParams.leftMargin = 0;
        mLayoutParams.rightMargin = 0;
        pvTime.getDialogContainerLayout().setLayoutParams(mLayoutParams);
        LinearLayout parentView = (LinearLayout) pvTime.getDialogContainerLayout().findViewById(R.id.timepicker);
        parentView.setPadding(100, 30, 100, 100);
        Window window = pvTime.getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.Animation_Bottom_out);
        // Turns the matching arrow up before showing the picker; the cancel listener turns it down
        // again.
        if (!pvTime.isShowing()) {
            //展开箭头
            if (flag == 1) {
                ivStartDateType.setImageResource(R.drawable.charge_arrow_up);
            } else {
                ivEndDateType.setImageResource(R.drawable.charge_arrow_up);
            }
            pvTime.show();
        }
    }

    /**
     * Pads single-digit values with a leading zero: 7 gives 07, while 12 stays 12.
     */
    private String twoDigits(int date) {
        if (date < 10) {
            return "0" + date;
        }
        return "" + date;
    }


    /**
     * Handles a row action by its label text from the adapter; labels other than the three below
     * do nothing. The position indexes businessLogs, so the adapter must still hold the same list.
     */
    private void onItemAction(int position, String actText) {
        CusBusListBean cusBusLogBean = businessLogs.get(position);
        String otherAgentCode = cusBusLogBean.getAgentCode();
        // Query suffix added to each web page URL. It has recordId and otherAgentCode, plus sid
        // only when the item has one, for example &recordId=R1&otherAgentCode=A2&sid=S3.
        String paramsUrl = "&recordId=" + cusBusLogBean.getRelateNo() + "&otherAgentCode=" + otherAgentCode + (TextUtils.isEmpty(cusBusLogBean.getSid()) ? "" : ("&sid=" + cusBusLogBean.getSid()));
        // The same values as quoted key-value pairs, with sid included only when present. Only the
        // evaluation branch uses this, and encodes it to base64.
        String jsonUrl = "\"recordId\":\"" + cusBusLogBean.getRelateNo() + "\",\"otherAgentCode\":\"" + otherAgentCode + (TextUtils.isEmpty(cusBusLogBean.getSid()) ? "\"," : "\",\"sid\":\"" + cusBusLogBean.getSid() + "\",");
        // The info page also gets targetManagementId; the evaluation action goes through
        // shareEvaluation instead of opening a page directly.
        switch (actText) {
            case "信息": {
                String url = AppUtils.getH5Url("delineation/cusOtherInfo") + paramsUrl + "&targetManagementId=" + cusBusLogBean.getTargetManagementId();
                AppUtils.openWebPage(getActivity(), "", url, true);
                break;
            }
            case "评价": {
                String baseUrl = AppUtils.getH5Url("evaluationPage");
                String targetUrl = baseUrl + paramsUrl;
                String base64Data = AppUtils.encodeBase64(jsonUrl);
                shareEvaluation(targetUrl, ApiUrls.BASE_URL + "/mobile/index.html#/evaluationPage?params=", base64Data);
                break;
            }
            case "详情": {
                String baseUrl = AppUtils.getH5Url("serviceEvaluation");
                String targetUrl = baseUrl + paramsUrl;
                AppUtils.openWebPage(getActivity(), "", targetUrl, true);
                break;
            }
        }
    }
}
