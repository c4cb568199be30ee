/*
 * Shows a list of pre-orders in a RecyclerView, binding each row's texts, status, buttons and
 * image from one list entry. A row's look depends on the state string fixed at construction. In
 * selection mode a tap instead toggles the row in selectedOrders, keeping the outside select-all
 * icon and the fragment's static allSelected flag in step. Row buttons hand off to the shared
 * cancel and delete listener classes, which show dialogs and then call back into cancelOrder or
 * deleteOrder. On success those methods either trigger the optional refresh layout or remove the
 * row from the list this adapter holds.
 */
package com.sylarix.mshmobieapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sylarix.mshmobieapp.activity.OrderManagerActivity;
import com.sylarix.mshmobieapp.activity.UnderWritingOrderListActivity;
import com.sylarix.mshmobieapp.activity.WebViewActivity;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.bean.PreOrderListResponseBean;
import com.sylarix.mshmobieapp.bean.ResponseBaseBean;
import com.sylarix.mshmobieapp.fragment.UnderWriteOrderListItemFragment;
import com.sylarix.mshmobieapp.global.APPApplication;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.view.InputDialog;
import com.sylarix.msinsurance.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.OrderViewHolder> {
    // 正常模式 or 选择模式；默认是正常模式
    private boolean selectMode = false;
    // 选中的元素
    private List<PreOrderListResponseBean.ResponseBodyBean.DataBean.ListBean> selectedOrders = new ArrayList<>();
    /**
     * Never null, because the constructor and setOrderList both turn a null argument into an empty
     * list. This is the caller's own list, so deleteOrder's removal changes it for the caller as
     * well.
     */
    private List<PreOrderListResponseBean.ResponseBodyBean.DataBean.ListBean> orderList;

    /**
     * Null until setOnItemClickListener is called. While it is null, rows bound in normal mode get
     * no tap handler from this adapter.
     */
    OnItemClickListener itemClickListener;
    /**
     * Package-visible so the cancel and delete listener classes can build their dialogs with it.
     * It is also cast to the hosting activity for loading dialogs and web view pages.
     */
    Context context;
    /**
     * Icon outside the list that shows whether every row is selected. Row taps in selection mode
     * update it.
     */
    private ImageView selectAllImage;
    /**
     * Assigned by CancelOrderClickListener when it shows the dialog and dismissed by
     * ConfirmCancelClickListener. Only the most recently opened dialog is kept.
     */
    InputDialog cancelDialog;
    /**
     * Optional. When it is null, a successful cancel shows its toast but starts no refresh.
     */
    private SmartRefreshLayout refreshLayout;
    /**
     * Built once and shared by every image load. DiskCacheStrategy.ALL keeps both the source and
     * the resized image in Glide's disk cache.
     */
    private RequestOptions requestOptions;
    /**
     * Fixed for the adapter's life. onBindViewHolder compares it with "1" and "4", and every other
     * value, null included, gets the last layout.
     */
    private String state;

    public OrderListAdapter(Context context, List<PreOrderListResponseBean.ResponseBodyBean.DataBean.ListBean> orderList, ImageView selectAllImage, TextView btnDelete, RelativeLayout layoutDeleteBar, String state) {
        this.context = context;
        this.selectAllImage = selectAllImage;
        // Replacing null here means getItemCount and get never dereference a null list.
        if (orderList == null) {
            this.orderList = new ArrayList<>();
        } else {
            this.orderList = orderList;
        }
        this.requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
        this.state = state;
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. Passing parent still
        // lets the layout's root parameters apply.
        View inflaterView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pre_item_order_manager_recyclerview, parent, false);
        return new OrderViewHolder(inflaterView);
    }

    @Override
    public void onBindViewHolder(final OrderViewHolder holder, int position) {

        // Rows are recycled, so visibility, text and handlers are set again on each bind rather
        // than trusting what the previous entry left behind.
        final PreOrderListResponseBean.ResponseBodyBean.DataBean.ListBean listBean = orderList.get(position);
        holder.policyHolderText.setText(listBean.getInsureCusName());
        // Both time views are hidden for every row of this list, whatever its state.
        holder.activeTimeLayout.setVisibility(View.GONE);
        holder.stateTimeText.setVisibility(View.GONE);
        // A null or empty sub-order id hides the whole sub-order block. Otherwise the block is
        // shown with that id.
        if(TextUtils.isEmpty(listBean.getSubOrderId())){
            holder.toubaoLayout.setVisibility(View.GONE);
        }else {
            holder.toubaoLayout.setVisibility(View.VISIBLE);
            holder.toubaoOrderNumberText.setText(listBean.getSubOrderId());
        }
        if (!selectMode) { // 隐藏选择按钮
            holder.selectIcon.setVisibility(View.GONE);
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at tap time rather than captured at bind time, so
                        // it stays right if rows have shifted since binding.
                        int layoutPosition = holder.getLayoutPosition();
                        itemClickListener.onItemClick(layoutPosition);
                    }
                });
            }
        } else { // 展示选择按钮
            holder.selectIcon.setVisibility(View.VISIBLE);

            // contains uses ListBean equality, which decides whether this row is drawn as
            // selected.
            if (!selectedOrders.contains(listBean)) { // 未被选中
                holder.selectIcon.setImageResource(R.drawable.contact_icon_unselected);
            } else { // 被选中
                holder.selectIcon.setImageResource(R.drawable.contact_icon_selected);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggle. The contains check keeps duplicates out of selectedOrders. Example:
                    // with 3 rows and 2 already selected, tapping the third makes both sizes 3, so
                    // the select-all icon and flag turn on.
                    if (!selectedOrders.contains(listBean)) {
                        selectedOrders.add(listBean);
                        holder.selectIcon.setImageResource(R.drawable.contact_icon_selected);
                        if (selectedOrders.size() == orderList.size()) {
                            selectAllImage.setImageResource(R.drawable.contact_icon_selected);
                            UnderWriteOrderListItemFragment.allSelected = true;
                        }
                    } else {
                        // Any deselect clears the select-all state at once, since at least one row
                        // is now unselected.
                        selectedOrders.remove(listBean);
                        holder.selectIcon.setImageResource(R.drawable.contact_icon_unselected);
                        selectAllImage.setImageResource(R.drawable.contact_icon_unselected);
                        UnderWriteOrderListItemFragment.allSelected = false;
                    }
                }
            });
        }
        // 签单时间
        holder.dateText.setText(listBean.getMakeDate());
        if ("1".equals(state)) {

            // For state "1" the label comes from getPreOrderState, and any value other than 待提交,
            // null included, shows 已提交.
            if (TextUtils.equals("待提交",listBean.getPreOrderState())) {
                holder.stateText.setText("待提交");
                holder.stateText.setTextColor(context.getResources().getColor(R.color.fffe9c1d));
            }else {
                holder.stateText.setText("已提交");
                holder.stateText.setTextColor(context.getResources().getColor(R.color.fffe1d1d));
            }

            // The button bar and divider are hidden in this state. Both buttons below are still
            // given text, colours and handlers.
            holder.bottomButtonLayout.setVisibility(View.GONE);
            holder.bottomLine.setVisibility(View.GONE);
            // 取消订单
            holder.leftButton.setText("取消订单");
            holder.leftButton.setTextColor(context.getResources().getColor(R.color.ff858585));
            holder.leftButton.setBackgroundResource(R.drawable.shape_order_btn_white);
            // The listener shows the reason dialog and stores it in cancelDialog, so the confirm
            // step can dismiss it after checking the input.
            holder.leftButton.setOnClickListener(new CancelOrderClickListener(this, listBean));
            // 编辑订单
            holder.rightButton.setText("继续编辑");
            holder.rightButton.setTextColor(context.getResources().getColor(R.color.white));
            holder.rightButton.setBackgroundResource(R.drawable.shape_order_btn_orange);
            holder.rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Encoding is the only checked step. If UnsupportedEncodingException is
                    // thrown, it is printed and no page opens.
                    try {
                        WebViewActivity.fromOrderList = true;
                        // Values come from stored preferences, each defaulting to an empty string.
                        // URLEncoder turns spaces into '+', and replaceAll swaps each '+' for %20;
                        // a literal '+' in the input is already %2B and is untouched. Example: 'A
                        // B' becomes 'A+B', then 'A%20B'.
                        String url = PrefUtils.getString2(context, "user_id", "") +
                                "&tokenId=E&orderId=" + listBean.getOrderId() + "&deviceToken="+ AppUtils.getDeviceToken(context) + "&deviceOS=android&version=" +
                                AppUtils.getVersionName(APPApplication.getAppContext()) + "&mobilePhone=" + PrefUtils.getString2(context, "user_phone", "") +
                                "&branchCode=" + PrefUtils.getString2(context, "user_branch_code", "") + "&agentCode=" +
                                PrefUtils.getString2(context, "user_agent_code", "") +
                                "&agentName=" + URLEncoder.encode(PrefUtils.getString2(context, "user_agent_name", ""), "utf-8").replaceAll("\\+", "%20") +
                                "&orgCode=" + PrefUtils.getString2(context, "user_org_code", "") +
                                "&uwlevel=" + PrefUtils.getString2(context, "user_uw_level", "") +
                                "&position=" + URLEncoder.encode(PrefUtils.getString2(context, "user_position", ""),"utf-8").replaceAll("\\+", "%20") +
                                "&positionView=" + URLEncoder.encode(PrefUtils.getString2(context, "user_position_view", ""), "utf-8").replaceAll("\\+","%20");
                        AppUtils.openWebView((Activity)context,"", "",true);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else if("4".equals(state)){
            // State "4" gets a fixed label and colour, and its button bar is hidden.
            holder.stateText.setText("已完成");
            holder.stateText.setTextColor(context.getResources().getColor(R.color.fffe9c1d));
            holder.bottomButtonLayout.setVisibility(View.GONE);
            holder.bottomLine.setVisibility(View.GONE);
        }else {
            // Every other state shows the button bar, with the right button wired for deletion.
            holder.stateText.setText("已失效");
            holder.manageTypeText.setVisibility(View.GONE);
            holder.manageTypeText.setText("该订单已失效，请重新申请");
            holder.stateText.setTextColor(context.getResources().getColor(R.color.ff999999));
            holder.bottomButtonLayout.setVisibility(View.VISIBLE);
            holder.bottomLine.setVisibility(View.VISIBLE);
            // 重新投保
            holder.leftButton.setVisibility(View.GONE);
            holder.leftButton.setText("重新投保");
            holder.leftButton.setTextColor(context.getResources().getColor(R.color.white));
            holder.leftButton.setBackgroundResource(R.drawable.shape_order_btn_orange);
            holder.leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WebViewActivity.fromOrderList = true;
                    // The input page URL gets this row's orderId and preOrderId plus a fixed
                    // fromPath value appended.
                    String url = AppUtils.getPageUrl(context,"insuranceInput") + "&orderId=" +listBean.getOrderId() +"&preOrderId=" + listBean.getPreOrderId()+"&fromPath=orderList";
                    AppUtils.openWebView((Activity) context,"", url, false);
                }
            });
            // 删除订单
            holder.rightButton.setText("删除订单");
            holder.rightButton.setTextColor(context.getResources().getColor(R.color.white));
            holder.rightButton.setBackgroundResource(R.drawable.shape_order_btn_orange);
            // position is the bind-time index. deleteOrder removes that index on success, and the
            // full rebind that follows gives every row a fresh listener carrying its current
            // index.
            holder.rightButton.setOnClickListener(new DeleteOrderClickListener(this, position, listBean));
        }
        // 设置标题
        holder.titleText.setText(listBean.getOrderName());
        // 预单号码
        holder.orderNumberText.setText(listBean.getPreOrderId());
        // 保险费
        holder.moneyText.setText("" + listBean.getTotalPrem());
        // 设置图片：将orderList中的路径转化为图片显示出来
        Glide.with(context)
                .load(listBean.getOrderUrl())
                .apply(requestOptions)
                .into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return orderList.size();
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<PreOrderListResponseBean.ResponseBodyBean.DataBean.ListBean> getOrderList() {
        return orderList;
    }

    /**
     * Returns the live selection. Changes the caller makes here alter which rows are drawn as
     * selected and the size check against orderList.
     */
    public List<PreOrderListResponseBean.ResponseBodyBean.DataBean.ListBean> getSelectedOrders() {
        return selectedOrders;
    }

    /**
     * Replaces the list by reference and rebinds every row. A null argument becomes an empty list,
     * as in the constructor.
     */
    public void setOrderList(List<PreOrderListResponseBean.ResponseBodyBean.DataBean.ListBean> orderList) {
        if (orderList == null) {
            this.orderList = new ArrayList<>();
        } else {
            this.orderList = orderList;
        }
        notifyDataSetChanged();
    }

    /**
     * Only stores the flag. Rows already on screen keep their look until they are bound again, for
     * example after notifyDataSetChanged.
     */
    public void setSelectMode(boolean mode) {
        selectMode = mode;
    }

    /**
     * Read only by cancelOrder, to start a refresh after a successful cancel.
     */
    public void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    /**
     * Looks each child view up once per inflated row, so later binds reuse the references.
     */
    static class OrderViewHolder extends RecyclerView.ViewHolder {
        private ImageView selectIcon;

        private TextView dateText;
        private TextView stateText;
        private ImageView imageView;
        private TextView titleText;
        private TextView policyHolderText;
        private TextView orderNumberText;
        private TextView moneyText;

        private TextView leftButton;
        private TextView rightButton;
        private LinearLayout bottomButtonLayout;
        private View bottomLine;

        private TextView manageTypeText;
        private LinearLayout toubaoLayout;
        private TextView toubaoOrderNumberText;

        private LinearLayout activeTimeLayout;
        private TextView stateTimeText;

        public OrderViewHolder(View itemView) {
            super(itemView);
            selectIcon = itemView.findViewById(R.id.iv_item_order_select);
            dateText = itemView.findViewById(R.id.text_item_order_date);
            stateText = itemView.findViewById(R.id.text_item_order_state);
            imageView = itemView.findViewById(R.id.image_item);
            titleText = itemView.findViewById(R.id.text_item_order_title);
            policyHolderText = itemView.findViewById(R.id.text_item_order_policy_holder);
            orderNumberText = itemView.findViewById(R.id.text_item_order_number);
            moneyText = itemView.findViewById(R.id.text_item_order_money);
            leftButton = itemView.findViewById(R.id.tv_btn_left);
            rightButton = itemView.findViewById(R.id.tv_btn_right);
            bottomButtonLayout = itemView.findViewById(R.id.layout_btn_bottom);
            bottomLine = itemView.findViewById(R.id.view_bottom_line);
            manageTypeText = itemView.findViewById(R.id.tv_order_manage_type);
            toubaoLayout = itemView.findViewById(R.id.ll_toubao_layout);
            toubaoOrderNumberText = itemView.findViewById(R.id.text_tou_order_number);

            activeTimeLayout = itemView.findViewById(R.id.ll_active_time);
            stateTimeText = itemView.findViewById(R.id.text_item_order_state_time);
        }
    }

    /**
     * Receives the layout position at the moment of the tap.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Affects rows bound afterwards, and only while selection mode is off.
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    /**
     * The loading-dialog call casts context to UnderWritingOrderListActivity, so the adapter must
     * be hosted by that activity. The id is sent as preOrderId with a fixed cancelSource, and both
     * callbacks dismiss the loading dialog before anything else.
     */
    final void cancelOrder(String orderId, String cancelReason) {
        ((UnderWritingOrderListActivity) context).showLoadingDialog("取消中...", null);
        Map<String, Object> params = new HashMap<>();
        params.put("preOrderId", orderId);
        params.put("cancelSource", "3");

        HttpManager.getInstance().request(ApiUrls.CANCEL_PRE_ORDER, params, null, new ResponseCallback<ResponseBaseBean>() {
            @Override
            public void onFailure(String msg) {
                if (context != null) {
                    ((UnderWritingOrderListActivity) context).dismissLoadingDialog();
                }
                LogUtils.log("onFailure");
                // The warning toast is skipped once the activity is destroyed, but the loading
                // dialog is dismissed either way.
                if (context != null && !((UnderWritingOrderListActivity) context).isDestroyed()) {
                    ToastUtils.showWarnToast(msg, 0);
                }
            }

            @Override
            public void onSuccess(ResponseBaseBean responseBaseBean) {
                if (context != null) {
                    ((UnderWritingOrderListActivity) context).dismissLoadingDialog();
                }
                LogUtils.log("onSuccess");
                if (responseBaseBean != null && responseBaseBean.getResponseBody() != null) {
                    ResponseBaseBean.ResponseBodyBean responseBody = responseBaseBean.getResponseBody();
                    // Only status codes "01", "02" and "03" are acted on. Any other code, or a
                    // missing response, body or status, ends silently.
                    if (responseBody.getStatus() != null) {
                        if ("01".equals(responseBody.getStatus().getStatusCode())) {
                            // On "01" the refresh layout, if set, is told to refresh so its
                            // refresh handler runs. This method does not change orderList itself.
                            if (refreshLayout != null) {
                                refreshLayout.autoRefresh(20);
                            }
                            if (context != null && !((OrderManagerActivity) context).isDestroyed()) {
                                ToastUtils.showShortToast("取消订单成功");

                            }
                        } else if ("02".equals(responseBody.getStatus().getStatusCode())) {
                            // On "02" or "03" the server's status message is shown, and nothing is
                            // shown when that message is null.
                            if (responseBody.getStatus().getStatusMessage() != null) {
                                if (context != null && !((OrderManagerActivity) context).isDestroyed()) {
                                    ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), 0);
                                }
                            }
                        } else if ("03".equals(responseBody.getStatus().getStatusCode())) {
                            if (responseBody.getStatus().getStatusMessage() != null) {
                                if (context != null && !((OrderManagerActivity) context).isDestroyed()) {
                                    ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), 0);
                                }
                            }
                        }
                    }
                }
            }
        }, ApiUrls.CANCEL_PRE_ORDER);
    }

    /**
     * Sends the same request shape as cancelOrder to the same endpoint, with the given id as
     * preOrderId. position comes from the DeleteOrderClickListener built at bind time.
     */
    final void deleteOrder(final int position, String orderId) {
        ((UnderWritingOrderListActivity) context).showLoadingDialog("删除中...", null);
        Map<String, Object> params = new HashMap<>();
        params.put("preOrderId", orderId);
        params.put("cancelSource", "3");
        HttpManager.getInstance().request(ApiUrls.CANCEL_PRE_ORDER, params, null, new ResponseCallback<ResponseBaseBean>() {
            @Override
            public void onFailure(String msg) {
                // Failure handling matches cancelOrder: dismiss the loading dialog first, then
                // toast only while the activity is alive.
                if (context != null) {
                    ((UnderWritingOrderListActivity) context).dismissLoadingDialog();
                }
                LogUtils.log("onFailure");
                if (context != null && !((UnderWritingOrderListActivity) context).isDestroyed()) {
                    ToastUtils.showWarnToast(msg, 0);
                }

            }

            @Override
            public void onSuccess(ResponseBaseBean responseBaseBean) {
                if (context != null) {
                    ((UnderWritingOrderListActivity) context).dismissLoadingDialog();
                }
                LogUtils.log("onSuccess");
                if (responseBaseBean != null && responseBaseBean.getResponseBody() != null) {
                    ResponseBaseBean.ResponseBodyBean responseBody = responseBaseBean.getResponseBody();
                    if (responseBody.getStatus() != null) {
                        if ("01".equals(responseBody.getStatus().getStatusCode())) {
                            // On "01" the row is removed locally instead of reloading, and
                            // notifyDataSetChanged rebinds every row so later rows get their
                            // shifted indices. Example: deleting index 1 of 3 moves the old index
                            // 2 to 1, and its rebound delete button then passes 1.
                            orderList.remove(position);
                            notifyDataSetChanged();
                        } else if ("02".equals(responseBody.getStatus().getStatusCode())) {
                            // The other handled codes only show the server message and leave the
                            // list unchanged.
                            if (responseBody.getStatus().getStatusMessage() != null) {
                                if (context != null && !((OrderManagerActivity) context).isDestroyed()) {
                                    ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), 0);
                                }
                            }
                        } else if ("03".equals(responseBody.getStatus().getStatusCode())) {
                            if (responseBody.getStatus().getStatusMessage() != null) {
                                if (context != null && !((OrderManagerActivity) context).isDestroyed()) {
                                    ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), 0);
                                }
                            }
                        }
                    }
                }
            }
        }, ApiUrls.CANCEL_PRE_ORDER);
    }

}
