/*
 * Shows items in a paged pull-to-refresh list, with a filter popup and an edit mode for selecting
 * and deleting entries. onCreate binds the views and calls setupMessageList, which resets the edit
 * state, wires the refresh and load-more listeners and starts an automatic refresh. Both listeners
 * call loadMessages, whose callback fills the shared messages list and passes it to the
 * ProductSelectAdapter through refreshMessageList. pageIndex and totalPages are shared: a refresh
 * sets pageIndex to 1 and the callback advances it. onViewClicked runs select-all, delete and edit
 * mode through the adapter's selected-items list, creating the adapter first if no load has done
 * so.
 */
package com.sylarix.mshmobieapp.activity;

import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.adapter.ProductSelectAdapter;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.bean.ProdListReponseBean;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.view.CustomRefreshHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgCenterActivity extends BaseActivity {

    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.tv_msg_type)
    TextView tvMsgType;
    @BindView(R.id.ll_msg_no_data)
    LinearLayout llMsgNoData;
    @BindView(R.id.iv_bottom_msg_select)
    ImageView ivBottomMsgSelect;
    @BindView(R.id.rl_bottom_msg_select)
    RelativeLayout rlBottomMsgSelect;
    @BindView(R.id.tv_msg_delete)
    TextView tvMsgDelete;
    @BindView(R.id.recyclerView_msg)
    RecyclerView recyclerViewMsg;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Page number sent with the next request, starting at 1. A value of 1 also tells the callback
     * to clear messages instead of appending to them.
     */
    private int pageIndex = 1;
    /**
     * Replaced by the server's pagingInfo page count on each successful response; the value 10
     * only applies until the first such response.
     */
    private int totalPages = 10;

    /**
     * True while the bottom select/delete bar is shown and the adapter is in select mode.
     */
    private boolean editMode = false;
    /**
     * Built on the first showFilterPopup call and then reused, so the highlighted filter stays the
     * same between openings.
     */
    private PopupWindow filterPopup = null;


    /**
     * The list passed to the adapter. The callback clears it for page 1 and appends to it for
     * later pages.
     */
    private List<ProdListReponseBean.ResponseBodyBean.DataBean.ProductInfosBean> messages;

    private void addSampleProducts() {
        for (int i = 0; i < 10; i++) {
            messages.add(new ProdListReponseBean.ResponseBodyBean.DataBean.ProductInfosBean(
                    "000000", "https://www.baidu.com/img/bd_logo1.png", "产品标题",
                    "产品简介产品简介产品简介产品简介产品简介产品简介", "666"));
        }
    }

    /**
     * Builds a body with nested pagingInfo (page from pageIndex and pageSize fixed at 10, both as
     * strings) plus the person type stored in preferences, or an empty string if none is stored,
     * then posts it. Both callbacks stop the refresh or load-more animation before they touch
     * messages.
     */
    private void loadMessages() {
        Map<String, Object> bodyMap = new HashMap<>();
        Map<String, String> pagingMap = new HashMap<>();
        pagingMap.put("page", String.valueOf(pageIndex));
        pagingMap.put("pageSize", "10");
        bodyMap.put("pagingInfo", pagingMap);
        bodyMap.put("personType", PrefUtils.getString(this, "PERSON_TYPE", ""));

        HttpManager.getInstance().post(ApiUrls.PRODUCT_LIST_URL, bodyMap, null, new ResponseCallback<ProdListReponseBean>() {

                    @Override
                    public void onFailure(String msg) {
                        LogUtils.log("onFailure");
                        if (!isDestroyed()) {
                            ToastUtils.showWarnToast(msg, Toast.LENGTH_SHORT);
                        }
                        // Page 1 means a refresh, so the list restarts and the header spinner
                        // stops. Any other page came from load-more, so only the footer is
                        // stopped.
                        if (pageIndex == 1) {
                            if (messages == null) {
                                messages = new ArrayList<>();
                            } else {
                                messages.clear();
                            }
                            if (mRefreshLayout != null) {
                                mRefreshLayout.finishRefresh();
                            }
                        } else {
                            if (mRefreshLayout != null) {
                                mRefreshLayout.finishLoadMore();
                            }
                        }
                        // On failure, pageIndex stays, so the next load-more asks for the failed
                        // page again. On success it advances only while below totalPages.
                        if (pageIndex < totalPages) {
                            // M gets true once pageIndex has reached totalPages. For example, with
                            // totalPages 10, a failure on page 10 takes the true branch.
                            mRefreshLayout.setNoMoreData(false);
                        } else {
                            mRefreshLayout.setNoMoreData(true);
                        }
                        addSampleProducts();//假数据
                        refreshMessageList();
                    }


                    @Override
                    public void onSuccess(ProdListReponseBean responses) {
                        LogUtils.log("onSuccess");
                        // Same page-1 versus load-more handling as in onFailure. It runs before
                        // the body is checked, so the animation stops even when the body turns out
                        // empty or reports an error.
                        if (pageIndex == 1) {
                            if (messages == null) {
                                messages = new ArrayList<>();
                            } else {
                                messages.clear();
                            }
                            if (mRefreshLayout != null) {
                                mRefreshLayout.finishRefresh();
                            }
                        } else {
                            if (mRefreshLayout != null) {
                                mRefreshLayout.finishLoadMore();
                            }
                        }
                        if (responses != null && responses.getResponseBody() != null) {

                            ProdListReponseBean.ResponseBodyBean responseBody = responses.getResponseBody();
                            if (responseBody == null || responseBody.getStatus() == null) {
                                return;
                            }

                            // Only status 01 carries data. Status 02 and 03 just show the server's
                            // message as a warning toast, and any other code leaves the list as it
                            // was after the step above.
                            if ("01".equals(responseBody.getStatus()
                                    .getStatusCode())) {//01 请求成功
                                if (responseBody.getData() != null) {
                                    if (responseBody.getData().getPagingInfo() != null) {
                                        // totalPages is updated on every successful page, so a
                                        // change in the server's count is used by the comparison
                                        // below.
                                        totalPages = responseBody.getData().getPagingInfo().getPages();
                                    }

                                    // An empty page 1 shows the empty view and turns load-more
                                    // off. An empty later page changes nothing, so the footer
                                    // keeps the no-more-data state set by the previous page.
                                    if (responseBody.getData().getProductInfos() == null || responseBody.getData().getProductInfos().size() <= 0) {
                                        if (pageIndex == 1) {//获取数据为空时
                                            // Still refreshes the adapter so it shows the list
                                            // that was just cleared for page 1.
                                            refreshMessageList();

                                            mRefreshLayout.setEnableLoadMore(false);

                                            llMsgNoData.setVisibility(View.VISIBLE);
                                        }

                                    } else {
                                        llMsgNoData.setVisibility(View.GONE);
                                        mRefreshLayout.setEnableLoadMore(true);

                                        // Items are appended, not replaced; a refresh still starts
                                        // from empty because page 1 cleared the list above.
                                        messages.addAll(responseBody.getData().getProductInfos());

                                        //刷新消息列表
                                        refreshMessageList();

                                        // pageIndex only advances after a page that has items. For
                                        // example, with totalPages 3, page 2 arrives, 2 < 3 holds,
                                        // so pageIndex becomes 3 and load-more stays open. When
                                        // page 3 arrives, 3 < 3 fails, pageIndex stays 3 and the
                                        // footer shows no more data.
                                        if (pageIndex < totalPages) {
                                            pageIndex++;
                                            mRefreshLayout.setNoMoreData(false);
                                        } else {
                                            mRefreshLayout.setNoMoreData(true);
                                        }
                                    }

                                }

                            } else if ("02".equals(responseBody.getStatus()
                                    .getStatusCode())) {
                                if (responseBody.getStatus().getStatusMessage() != null && !isDestroyed()) {
                                    ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                                }

                            } else if ("03".equals(responseBody.getStatus()
                                    .getStatusCode())) {
                                if (responseBody.getStatus().getStatusMessage() != null && !isDestroyed()) {
                                    ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                                }
                            }

                        } else {
                            // With no body, pageIndex advances before the comparison. For example,
                            // pageIndex 9 with totalPages 10 becomes 10, and no-more-data is set.
                            pageIndex++;
                            if (pageIndex < totalPages) {
                                mRefreshLayout.setNoMoreData(false);
                            } else {
                                mRefreshLayout.setNoMoreData(true);
                            }
                            addSampleProducts();//假数据
                            refreshMessageList();
                        }
                    }
                }, ApiUrls.PRODUCT_LIST_URL
        );
    }

    /**
     * Puts the screen into its starting non-edit state, gives messages a fresh empty list and
     * configures the refresh layout. Load-more stays off until a page with items turns it on in
     * onSuccess.
     */
    private void setupMessageList() {

        editMode = false;
        // allSelected is static and outlives this activity, so it is reset here; otherwise a
        // select-all from an earlier visit would carry over.
        allSelected = false;
        rlBottomMsgSelect.setVisibility(View.GONE);
        tvMsgDelete.setText("编辑");
        tvMsgDelete.setTextColor(getResources().getColor(R.color.ff999999));

        ivArrow.setImageResource(R.drawable.arrow_down_icon);
        tvMsgType.setTextColor(getResources().getColor(R.color.ff999999));
        llMsgNoData.setVisibility(View.GONE);

        messages = new ArrayList<>();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewMsg.setLayoutManager(linearLayoutManager);

        mRefreshLayout.setEnableLoadMore(false);

        mRefreshLayout.setRefreshHeader(new CustomRefreshHeader(this));//自定义下拉刷新头部
        mRefreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts from page 1, which makes the callback clear messages
                // instead of appending.
                pageIndex = 1;
                llMsgNoData.setVisibility(View.GONE);
                loadMessages();
            }
        });

        ClassicsFooter footer = new ClassicsFooter(this);
        // A zero finish duration lets the footer finish with no delay once finishLoadMore is
        // called.
        footer.setFinishDuration(0);
        mRefreshLayout.setRefreshFooter(footer);

        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more leaves pageIndex alone and asks for the page that the last successful
                // response advanced it to.
                loadMessages();
            }
        });

        // Starts a refresh after 50 ms; that fires onRefresh and so makes the first loadMessages
        // call.
        mRefreshLayout.autoRefresh(50);
    }

    /**
     * Created on demand by refreshMessageList; null until the first response arrives or a click
     * forces it to be created.
     */
    private ProductSelectAdapter msgAdapter;

    /**
     * The first call builds the adapter over messages and installs it together with the item click
     * listener. Later calls pass messages to setProducts.
     */
    private void refreshMessageList() {
        if (msgAdapter == null) {
            msgAdapter = new ProductSelectAdapter(this, messages, ivBottomMsgSelect);
            recyclerViewMsg.setAdapter(msgAdapter);

            msgAdapter.setOnItemClickListener(new ProductSelectAdapter.OnProductClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Sets WebViewActivity's static flag before starting it. The position is not
                    // used, so every item opens the same detail URL with an empty title argument.
                    WebViewActivity.isFromMsgCenter = true;
                    AppUtils.startWebView(MsgCenterActivity.this,
                            "", ApiUrls.MESSAGE_DETAIL_URL, false);
                }
            });
        } else {
            msgAdapter.setProducts(messages);
        }
    }


    //点击消息类型时的弹框
    public void showFilterPopup() {

        // The popup and its seven filter rows are built only once. Each row's click closes the
        // popup and calls highlightFilterItem with its own label first and the other six after it.
        // A filter choice only changes these labels; nothing here reloads the list.
        if (filterPopup == null) {
            View popupView = LayoutInflater.from(this).inflate(R.layout.popwindow_layout_msg_center, null);
            LinearLayout layoutNotifyOnline = popupView.findViewById(R.id.layout_notify_online);
            LinearLayout layoutNotifyAutoNoPass = popupView.findViewById(R.id.layout_notify_auto_no_pass);
            LinearLayout layoutNotifyHandleResult = popupView.findViewById(R.id.layout_notify_handle_result);
            LinearLayout layoutNotifyQuesDown = popupView.findViewById(R.id.layout_notify_ques_down);
            LinearLayout layoutNotifySysCharge = popupView.findViewById(R.id.layout_notify_sys_charge);
            LinearLayout layoutNotifyPolicy = popupView.findViewById(R.id.layout_notify_policy);
            LinearLayout layoutNotifyReceipt = popupView.findViewById(R.id.layout_notify_receipt);
            TextView tvNotifyOnline = popupView.findViewById(R.id.tv_notify_online);
            TextView tvNotifyAutoNoPass = popupView.findViewById(R.id.tv_notify_auto_no_pass);
            TextView tvNotifyHandleResult = popupView.findViewById(R.id.tv_notify_handle_result);
            TextView tvNotifyQuesDown = popupView.findViewById(R.id.tv_notify_ques_down);
            TextView tvNotifySysCharge = popupView.findViewById(R.id.tv_notify_sys_charge);
            TextView tvNotifyPolicy = popupView.findViewById(R.id.tv_notify_policy);
            TextView tvNotifyReceipt = popupView.findViewById(R.id.tv_notify_receipt);

            layoutNotifyOnline.setOnClickListener(v -> {
                // filterPopup is assigned below, before any row can be shown or clicked, so the
                // lambda sees the built popup.
                filterPopup.dismiss();
                highlightFilterItem(tvNotifyOnline, tvNotifyAutoNoPass, tvNotifyHandleResult, tvNotifyQuesDown, tvNotifySysCharge, tvNotifyPolicy, tvNotifyReceipt);
            });

            layoutNotifyAutoNoPass.setOnClickListener(v -> {
                filterPopup.dismiss();
                highlightFilterItem(tvNotifyAutoNoPass, tvNotifyOnline, tvNotifyHandleResult, tvNotifyQuesDown, tvNotifySysCharge, tvNotifyPolicy, tvNotifyReceipt);
            });
            layoutNotifyHandleResult.setOnClickListener(v -> {
                filterPopup.dismiss();
                highlightFilterItem(tvNotifyHandleResult, tvNotifyAutoNoPass, tvNotifyOnline, tvNotifyQuesDown, tvNotifySysCharge, tvNotifyPolicy, tvNotifyReceipt);
            });
            layoutNotifyQuesDown.setOnClickListener(v -> {
                filterPopup.dismiss();
                highlightFilterItem(tvNotifyQuesDown, tvNotifyHandleResult, tvNotifyAutoNoPass, tvNotifyOnline, tvNotifySysCharge, tvNotifyPolicy, tvNotifyReceipt);
            });
            layoutNotifySysCharge.setOnClickListener(v -> {
                filterPopup.dismiss();
                highlightFilterItem(tvNotifySysCharge, tvNotifyQuesDown, tvNotifyHandleResult, tvNotifyAutoNoPass, tvNotifyOnline, tvNotifyPolicy, tvNotifyReceipt);

            });
            layoutNotifyPolicy.setOnClickListener(v -> {
                filterPopup.dismiss();
                highlightFilterItem(tvNotifyPolicy, tvNotifySysCharge, tvNotifyQuesDown, tvNotifyHandleResult, tvNotifyAutoNoPass, tvNotifyOnline, tvNotifyReceipt);

            });
            layoutNotifyReceipt.setOnClickListener(v -> {
                filterPopup.dismiss();
                highlightFilterItem(tvNotifyReceipt, tvNotifyPolicy, tvNotifySysCharge, tvNotifyQuesDown, tvNotifyHandleResult, tvNotifyAutoNoPass, tvNotifyOnline);

            });

            // The popup is focusable (last argument true) and outside-touchable. A transparent
            // background drawable is set with it so that a touch outside the popup dismisses it.
            filterPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            filterPopup.setOutsideTouchable(true);
            filterPopup.setBackgroundDrawable(new ColorDrawable(0));
            filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Runs on every dismissal, whether from a row click or an outside touch, and
                    // restores the closed-state arrow and grey label that the show branch below
                    // sets.
                    ivArrow.setImageResource(R.drawable.arrow_down_icon);
                    tvMsgType.setTextColor(getResources().getColor(R.color.ff999999));
                }
            });

            //设置默认选中
            highlightFilterItem(tvNotifyOnline, tvNotifyAutoNoPass, tvNotifyHandleResult, tvNotifyQuesDown, tvNotifySysCharge, tvNotifyPolicy, tvNotifyReceipt);
        }

        // Shows only when the popup is not already open. The arrow and label switch to the open
        // look before the popup drops below tvMsgType.
        if (!filterPopup.isShowing()) {
            ivArrow.setImageResource(R.drawable.arrow_up_icon);
            tvMsgType.setTextColor(getResources().getColor(R.color.fffd4f06));
            filterPopup.showAsDropDown(tvMsgType, 0, 0);
        }
    }

    /**
     * Colours selectedTv with the highlight colour and underlines it, and gives the other six
     * labels the normal colour. Paint.setFlags replaces all flags, so the selected label keeps
     * only UNDERLINE_TEXT_FLAG. The others keep only ANTI_ALIAS_FLAG, which also removes an
     * underline left from an earlier choice.
     */
    private void highlightFilterItem(TextView selectedTv, TextView otherTv1, TextView otherTv2, TextView otherTv3, TextView otherTv4, TextView otherTv5, TextView otherTv6) {
        selectedTv.setTextColor(getResources().getColor(R.color.fffd4f06));
        selectedTv.getPaint()
                .setFlags(Paint.UNDERLINE_TEXT_FLAG);

        otherTv1.setTextColor(getResources().getColor(R.color.ff333333));
        otherTv1.getPaint()
                .setFlags(Paint.ANTI_ALIAS_FLAG);


        otherTv2.setTextColor(getResources().getColor(R.color.ff333333));
        otherTv2.getPaint()
                .setFlags(Paint.ANTI_ALIAS_FLAG);


        otherTv3.setTextColor(getResources().getColor(R.color.ff333333));
        otherTv3.getPaint()
                .setFlags(Paint.ANTI_ALIAS_FLAG);


        otherTv4.setTextColor(getResources().getColor(R.color.ff333333));
        otherTv4.getPaint()
                .setFlags(Paint.ANTI_ALIAS_FLAG);


        otherTv5.setTextColor(getResources().getColor(R.color.ff333333));
        otherTv5.getPaint()
                .setFlags(Paint.ANTI_ALIAS_FLAG);

        otherTv6.setTextColor(getResources().getColor(R.color.ff333333));
        otherTv6.getPaint()
                .setFlags(Paint.ANTI_ALIAS_FLAG);

    }

    //全选消息
    public static boolean allSelected = false;

    /**
     * Title-bar flags are set before super.onCreate. setupMessageList has to come after
     * ButterKnife.bind because it uses the bound views straight away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleShown(true);
        setLeftVisible(true);
        setRightVisible(false);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_center);
        //设置状态栏背景色
        setStatusBarColor(R.color.white);
        //设置标题，标题背景色
        setTitleBarBackgroundRes(R.color.white);
        setTitleText("消息中心");
        setTitleTextColor(getResources().getColor(R.color.ff333333));
        ButterKnife.bind(this);

        layoutLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        setupMessageList();
    }

    @Override
    public void onDestroy() {
        if (messages != null) {
            messages.clear();
            messages = null;
        }

        super.onDestroy();
    }

    /**
     * Makes sure an adapter exists before any branch below calls methods on it, by building one
     * over the current messages.
     */
    @OnClick({R.id.tv_msg_delete, R.id.layout_all_msg_select, R.id.tv_btn_msg_list_delete, R.id.layout_filter})
    public void onViewClicked(View view) {
        if (msgAdapter == null) {
            refreshMessageList();
        }
        switch (view.getId()) {
            case R.id.layout_filter:
                showFilterPopup();
                break;
            case R.id.layout_all_msg_select:
                // Select-all rebuilds the selection from scratch: it is always cleared, and it is
                // filled with every product only when select-all is being switched on.
                msgAdapter.getSelectedItems()
                        .clear();
                if (allSelected) {//全选状态取消全选
                    allSelected = false;
                    ivBottomMsgSelect.setImageResource(R.drawable.contact_icon_unselected);
                } else {//全选
                    allSelected = true;
                    msgAdapter.getSelectedItems()
                            .addAll(msgAdapter.getProducts());
                    ivBottomMsgSelect.setImageResource(R.drawable.contact_icon_selected);
                }

                msgAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_btn_msg_list_delete://删除选中项
                // Deletes by removing the selected objects from the adapter's own product list
                // (removeAll matches them by equals). It then leaves edit mode, empties the
                // selection and passes the same list back to setProducts so the list redraws.
                msgAdapter.getProducts()
                        .removeAll(msgAdapter.getSelectedItems());
                allSelected = false;
                editMode = false;
                tvMsgDelete.setText("编辑");
                tvMsgDelete.setTextColor(getResources().getColor(R.color.ff999999));
                rlBottomMsgSelect.setVisibility(View.GONE);

                msgAdapter.setSelectMode(editMode);
                msgAdapter.getSelectedItems()
                        .clear();
                msgAdapter.setProducts(msgAdapter.getProducts());
                break;
            case R.id.tv_msg_delete://编辑
                // The edit button toggles. Either way select-all is reset and the selection
                // emptied, so entering or leaving edit mode always starts with nothing selected.
                if (editMode) {//取消
                    editMode = false;
                    tvMsgDelete.setText("编辑");
                    tvMsgDelete.setTextColor(getResources().getColor(R.color.ff999999));
                    rlBottomMsgSelect.setVisibility(View.GONE);
                } else {//编辑模式
                    editMode = true;
                    tvMsgDelete.setText("取消");
                    tvMsgDelete.setTextColor(getResources().getColor(R.color.fffd4f06));
                    rlBottomMsgSelect.setVisibility(View.VISIBLE);

                }
                allSelected = false;
                ivBottomMsgSelect.setImageResource(R.drawable.contact_icon_unselected);

                msgAdapter.getSelectedItems()
                        .clear();
                msgAdapter.setSelectMode(editMode);
                msgAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

}
