/*
 * Binds each order to a row showing its status, policy numbers, receipts and product image, and
 * sets up per-state buttons that open H5 pages or start cancel and delete requests. Batch mode
 * turns row clicks into selection toggles that share `selectedList` with the host screen's
 * select-all icon and the static `OrderManagerListItemFragment.allSelected` flag. `cancelOrder`
 * and `deleteOrder` post through `HttpManager` and, on success, either trigger a pull-to-refresh
 * or drop the row locally. The context must be an `OrderManagerActivity`, because both requests
 * and the web-view openers cast it to that class or to `Activity`.
 */
package com.sylarix.mshmobieapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sylarix.mshmobieapp.activity.OrderManagerActivity;
import com.sylarix.mshmobieapp.activity.WebViewActivity;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.bean.OrderListReceiptBean;
import com.sylarix.mshmobieapp.bean.OrderListResponseBean;
import com.sylarix.mshmobieapp.bean.ResponseBaseBean;
import com.sylarix.mshmobieapp.fragment.OrderManagerListItemFragment;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.view.InputDialog;
import com.sylarix.msinsurance.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter for the order manager list, with batch selection and cancel/delete actions.
 */
public class OrderListAdapter2 extends RecyclerView.Adapter<OrderListAdapter2.OrderViewHolder> {

    /**
     * Never null once the constructor or `setOrderList` has run, because a null argument is
     * replaced by an empty list. The caller's list is held by reference, so `getOrderList` hands
     * back the same list.
     */
    private List<OrderListResponseBean.ResponseBodyBean.DataBean.ListBean> orderList;

    /**
     * Read on every bind. `setBatchMode` does not notify, so rows already on screen keep their old
     * click behaviour until they are rebound.
     */
    private boolean batchMode = false;
    /**
     * Optional. It is used only after a successful cancel, to reload the list. If it was never
     * set, a successful cancel shows its toast but the list is not refreshed.
     */
    private SmartRefreshLayout refreshLayout;
    /**
     * Membership is tested with `contains` and `remove`, so `ListBean` equality decides whether a
     * row counts as selected. The selection survives rebinds. This class clears it only after a
     * successful delete in batch mode.
     */
    private List<OrderListResponseBean.ResponseBodyBean.DataBean.ListBean> selectedList = new ArrayList<>();
    /**
     * The host screen owns these three views. Row clicks update the select-all icon, and a
     * successful delete resets the batch button text and hides the bottom bar.
     */
    private ImageView selectAllIcon;
    private TextView batchButton;
    private RelativeLayout bottomBar;

    /**
     * One options object shared by every image load in the list, caching both the source and the
     * transformed images on disk.
     */
    private RequestOptions requestOptions;

    /**
     * Cast to `OrderManagerActivity` in `cancelOrder` and `deleteOrder` and to `Activity` when
     * opening web pages, so another kind of `Context` fails at those casts.
     */
    Context context;
    public OrderListAdapter2(Context context, List<OrderListResponseBean.ResponseBodyBean.DataBean.ListBean> orderList, ImageView objImg, TextView btn, RelativeLayout toolbar) {
        this.context = context;
        selectAllIcon = objImg;
        if (orderList == null) {
            this.orderList = new ArrayList<>();
        } else {
            this.orderList = orderList;
        }
        batchButton = btn;
        bottomBar = toolbar;
        requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }


    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // `attachToRoot` is false because the `RecyclerView` attaches the row itself.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_manager_recyclerview, parent, false);
        return new OrderViewHolder(inflate);
    }

    /**
     * Attached only to rows bound outside batch mode, and only if it was set before those rows
     * were bound.
     */
    OnItemClickListener onItemClickListener;

    /**
     * Receives the row's layout position at click time, not the index captured when the row was
     * bound.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, int position) {

        // Rows are recycled, so these optional parts start hidden on every bind. Only the "3"
        // and "4" state branches below show them again.
        final OrderListResponseBean.ResponseBodyBean.DataBean.ListBean order = orderList.get(position);
        holder.activeTimeLayout.setVisibility(View.GONE);
        holder.stateTimeText.setVisibility(View.GONE);
        holder.receiptParentLayout.setVisibility(View.GONE);
        holder.manageTypeText.setVisibility(View.GONE);
        // Choice by number of policy numbers: 1 shows the single layout, 2 shows the paired
        // layouts, and 0 or 3 or more hide all three. For example, a list of three numbers shows
        // none. When the list is null these views are left as the recycled row had them.
        if (order.getPrtNoList() != null) {
            if (order.getPrtNoList().size() == 0) {
                holder.singlePolicyLayout.setVisibility(View.GONE);
                holder.onePolicyLayout.setVisibility(View.GONE);
                holder.twoPolicyLayout.setVisibility(View.GONE);
            } else if (order.getPrtNoList().size() == 1) {
                holder.singlePolicyLayout.setVisibility(View.VISIBLE);
                holder.onePolicyLayout.setVisibility(View.GONE);
                holder.twoPolicyLayout.setVisibility(View.GONE);
                // The element is cast to `CharSequence`, so each entry must be a `String` or
                // another `CharSequence`.
                holder.policyNumberText.setText((CharSequence) order.getPrtNoList().get(0));
            } else if (order.getPrtNoList().size() == 2) {
                holder.singlePolicyLayout.setVisibility(View.GONE);
                holder.onePolicyLayout.setVisibility(View.VISIBLE);
                holder.twoPolicyLayout.setVisibility(View.VISIBLE);
                holder.onePolicyNumberText.setText((CharSequence) order.getPrtNoList().get(0));
                holder.twoPolicyNumberText.setText((CharSequence) order.getPrtNoList().get(1));
            } else {
                holder.singlePolicyLayout.setVisibility(View.GONE);
                holder.onePolicyLayout.setVisibility(View.GONE);
                holder.twoPolicyLayout.setVisibility(View.GONE);
            }
        }
        // In batch mode the check icon reflects current membership in `selectedList`, and a click
        // toggles that membership instead of calling `onItemClickListener`.
        if (batchMode) {
            holder.selectIcon.setVisibility(View.VISIBLE);
            if (!selectedList.contains(order)) {
                holder.selectIcon.setImageResource(R.drawable.contact_icon_unselected);
            } else {
                holder.selectIcon.setImageResource(R.drawable.contact_icon_selected);
            }

            holder.orderIcon.setVisibility(TextUtils.equals(order.getOrderType(), "3") ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Adding marks the row. Once the selected count reaches the list size,
                    // select-all is marked too; for example, tapping the fifth of five orders
                    // turns on the select-all icon and sets `allSelected`. Because `contains` is
                    // checked first, nothing is added twice. Removing any row always clears
                    // select-all.
                    if (!selectedList.contains(order)) {
                        selectedList.add(order);
                        holder.selectIcon.setImageResource(R.drawable.contact_icon_selected);
                        if (selectedList.size() == orderList.size()) {
                            selectAllIcon.setImageResource(R.drawable.contact_icon_selected);
                            OrderManagerListItemFragment.allSelected = true;
                        }
                    } else {
                        selectedList.remove(order);
                        holder.selectIcon.setImageResource(R.drawable.contact_icon_unselected);
                        selectAllIcon.setImageResource(R.drawable.contact_icon_unselected);
                        OrderManagerListItemFragment.allSelected = false;
                    }
                }
            });
        } else {
            // Outside batch mode the check icon is hidden, and a click is forwarded to the
            // listener if one is set.
            holder.selectIcon.setVisibility(View.GONE);
            if (onItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // `getLayoutPosition` is read when the click happens, so the position
                        // stays current after rows have been inserted or removed since binding.
                        onItemClickListener.onItemClick(holder.getLayoutPosition());
                    }
                });
            }
        }
        holder.dateText.setText(order.getMakeDate());

        holder.orderIcon.setVisibility(TextUtils.equals(order.getOrderType(), "3") ? View.VISIBLE : View.GONE);
        // State "1" (pending submission). The bottom button bar is hidden, but both buttons are
        // still labelled and given listeners so the row is fully set up.
        if ("1".equals(order.getOrderState())) {  // 待提交
            holder.stateText.setText("待提交");
            holder.stateText.setTextColor(context.getResources().getColor(R.color.fffe9c1d));

            holder.bottomButtons.setVisibility(View.GONE);
            holder.bottomLine.setVisibility(View.GONE);
            holder.leftButton.setText("取消订单");
            holder.leftButton.setTextColor(context.getResources().getColor(R.color.ff858585));
            holder.leftButton.setBackgroundResource(R.drawable.shape_order_btn_white);
            // Hands this adapter and the bound order to `CancelOrderClickListener`.
            holder.leftButton.setOnClickListener(new CancelOrderClickListener(this, order));
            holder.rightButton.setText("继续编辑");
            holder.rightButton.setTextColor(context.getResources().getColor(R.color.white));
            holder.rightButton.setBackgroundResource(R.drawable.shape_order_btn_orange);
            holder.rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // `reloadOnResume` is a static flag on `WebViewActivity`, set here just before
                    // the page is opened.
                    WebViewActivity.reloadOnResume = true;
                    String url = null;
                    // the H5 page to continue on depends on the contract state
                    if ("01".equals(order.getContState())) {
                        url = AppUtils.getH5Url("InsuredInfo") + "&orderId=" + order.getOrderId() + "&subOrderId=" + order.getSubOrderId();
                    } else if ("02".equals(order.getContState())) {
                        url = AppUtils.getH5Url("OtherData") + "&orderId=" + order.getOrderId() + "&subOrderId=" + order.getSubOrderId();
                    } else if ("03".equals(order.getContState()) || "04".equals(order.getContState())) {
                        url = AppUtils.getH5Url("InsuranceDetails") + "&orderId=" + order.getOrderId() + "&subOrderId=" + order.getSubOrderId();
                    } else if ("05".equals(order.getContState()) || "08".equals(order.getContState()) || "09".equals(order.getContState())) {
                        url = AppUtils.getH5Url("SaleInfo") + "&orderId=" + order.getOrderId() + "&subOrderId=" + order.getSubOrderId();
                    } else {
                        url = AppUtils.getH5Url("FormOutline") + "&orderId=" + order.getOrderId() + "&subOrderId=" + order.getSubOrderId();
                    }
                    AppUtils.openWebView((Activity) context, "", url, true);
                }
            });
        } else if ("2".equals(order.getOrderState())) {  // 待处理
            holder.stateText.setText("待处理");
            holder.stateText.setTextColor(context.getResources().getColor(R.color.fffe1d1d));

            holder.bottomButtons.setVisibility(View.GONE);
            holder.bottomLine.setVisibility(View.GONE);
        } else if ("3".equals(order.getOrderState())) {  // 已完成
            holder.stateText.setText("已完成");
            holder.stateText.setTextColor(context.getResources().getColor(R.color.ff0fd69b));

            holder.bottomButtons.setVisibility(View.GONE);
            holder.bottomLine.setVisibility(View.GONE);
            if (TextUtils.equals("Y", order.getPresaleFlag())) {
                holder.activeTimeLayout.setVisibility(View.VISIBLE);
                holder.stateTimeText.setVisibility(View.VISIBLE);
                holder.activeDateText.setText(order.getEffectiveTime());
                holder.stateTimeText.setText("(指定生效日)");
            } else {
                holder.activeTimeLayout.setVisibility(View.GONE);
                holder.stateTimeText.setVisibility(View.GONE);
            }
            List<OrderListReceiptBean> receiptList = order.getReceiptList();
            if (receiptList != null && !receiptList.isEmpty()) {
                holder.receiptParentLayout.setVisibility(View.VISIBLE);
                // Rebuilds the receipt lines for this row, because the recycled layout may still
                // hold lines from another order.
                renderReceipts(holder.receiptsLayout, receiptList);
            }
        } else if ("4".equals(order.getOrderState())) {  // 已取消
            // State "4" (cancelled). Order type "3" gets the withdrawn label instead of the
            // cancelled one. Manage types "c0", "c1" and "c2" add a notice line, with its own
            // message for "c2"; any other type hides the notice.
            if (TextUtils.equals("3", order.getOrderType())) {
                holder.stateText.setText("已撤单");
            } else {
                holder.stateText.setText("已取消");
            }
            if (TextUtils.equals("c0", order.getStateManageType()) ||
                    TextUtils.equals("c1", order.getStateManageType()) ||
                    TextUtils.equals("c2", order.getStateManageType())) {
                holder.manageTypeText.setVisibility(View.VISIBLE);
                if (TextUtils.equals("c2", order.getStateManageType())) {
                    holder.manageTypeText.setText("本单未在当日24点前完成双录提交，请重新录单投保，谢谢！");
                } else {
                    holder.manageTypeText.setText("该订单已过提交时效，请重新建立订单");
                }
            } else {
                holder.manageTypeText.setVisibility(View.GONE);
            }
            holder.stateText.setTextColor(context.getResources().getColor(R.color.ff999999));
            //删除
            holder.bottomButtons.setVisibility(View.VISIBLE);
            holder.bottomLine.setVisibility(View.VISIBLE);
            holder.leftButton.setVisibility(View.GONE);
            holder.leftButton.setText("重新投保");
            holder.leftButton.setTextColor(context.getResources().getColor(R.color.white));
            holder.leftButton.setBackgroundResource(R.drawable.shape_order_btn_orange);
            holder.leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WebViewActivity.reloadOnResume = true;
                    String url = AppUtils.getH5Url("insuranceInput") + "&orderId=" + order.getOrderId() + "&subOrderId=" + order.getSubOrderId() + "&fromPath=orderList";
                    AppUtils.openWebView((Activity) context, "", url, false);
                }
            }); // 直接跳转
            holder.rightButton.setText("删除订单");
            holder.rightButton.setTextColor(context.getResources().getColor(R.color.white));
            holder.rightButton.setBackgroundResource(R.drawable.shape_order_btn_orange);
            // The bound `position` is captured here and later used by `deleteOrder` to remove the
            // row from `orderList`.
            holder.rightButton.setOnClickListener(new DeleteOrderClickListener(this, position, order));
        } else {
            // Any other state value, including null, gets a grey unknown label and no buttons.
            holder.stateText.setText("未知");
            holder.stateText.setTextColor(context.getResources().getColor(R.color.ff999999));

            holder.bottomButtons.setVisibility(View.GONE);
            holder.bottomLine.setVisibility(View.GONE);
        }


        holder.titleText.setText(order.getOrderName());
        holder.holderText.setText(order.getAppntName());
        holder.numberText.setText(order.getOrderId());
        holder.moneyText.setText(order.getTotalPrem());
        String imageUrl = order.getOrderUrl();
        // Loads the product image with the shared disk-caching options. Glide is bound to the
        // context's lifecycle.
        Glide.with(context).load(imageUrl)
                .apply(requestOptions)
                .into(holder.productImage);
    }

    /**
     * Adds one single-line, end-ellipsized `TextView` per receipt. A lone receipt shows just its
     * description; with several, each line is numbered from 1. For example, two receipts give
     * "投保单号1 : descA" and "投保单号2 : descB". Any existing child views are removed first.
     */
    private void renderReceipts(LinearLayout receiptLayout, List<OrderListReceiptBean> receipts) {
        if (receiptLayout.getChildCount() > 0) {
            receiptLayout.removeAllViews();
        }
        for (int i = 0; i < receipts.size(); i++) {
            OrderListReceiptBean item = receipts.get(i);
            TextView textView = new TextView(receiptLayout.getContext());
            textView.setTextColor(receiptLayout.getResources().getColor(R.color.fffd4f06));
            // `getDimension` returns pixels, so the size is applied in `COMPLEX_UNIT_PX` to avoid
            // scaling it a second time.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, receiptLayout.getResources().getDimension(R.dimen.sp_name_012));
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            if (receipts.size() == 1) {
                textView.setText(item.getDesc());
            } else {
                int num = i + 1;
                textView.setText("投保单号" + num + " : " + item.getDesc());
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            receiptLayout.addView(textView, layoutParams);
        }
    }

    /**
     * Looks each row's views up once in the constructor so binding does no `findViewById` calls.
     */
    static class OrderViewHolder extends RecyclerView.ViewHolder {
        private ImageView selectIcon;
        private TextView dateText;
        private TextView stateText;
        private ImageView productImage;
        private TextView titleText;
        private TextView holderText;
        private TextView numberText;
        private TextView moneyText;
        private TextView leftButton;
        private TextView rightButton;
        private LinearLayout bottomButtons;
        private View bottomLine;
        private ImageView orderIcon;
        private TextView manageTypeText;
        private LinearLayout singlePolicyLayout;
        private LinearLayout onePolicyLayout;
        private LinearLayout twoPolicyLayout;
        private TextView policyNumberText;
        private TextView onePolicyNumberText;
        private TextView twoPolicyNumberText;

        private LinearLayout activeTimeLayout;
        private TextView activeDateText;
        private TextView stateTimeText;

        private LinearLayout receiptParentLayout;
        private LinearLayout receiptsLayout;

        public OrderViewHolder(View itemView) {
            super(itemView);

            selectIcon = itemView.findViewById(R.id.iv_item_order_select);
            dateText = itemView.findViewById(R.id.text_item_order_date);
            stateText = itemView.findViewById(R.id.text_item_order_state);
            productImage = itemView.findViewById(R.id.image_item);
            titleText = itemView.findViewById(R.id.text_item_order_title);
            holderText = itemView.findViewById(R.id.text_item_order_policy_holder);
            numberText = itemView.findViewById(R.id.text_item_order_number);
            moneyText = itemView.findViewById(R.id.text_item_order_money);
            leftButton = itemView.findViewById(R.id.tv_btn_left);
            rightButton = itemView.findViewById(R.id.tv_btn_right);
            bottomButtons = itemView.findViewById(R.id.layout_btn_bottom);
            bottomLine = itemView.findViewById(R.id.view_bottom_line);
            orderIcon = itemView.findViewById(R.id.iv_order_icon);
            manageTypeText = itemView.findViewById(R.id.tv_order_manage_type);
            singlePolicyLayout = itemView.findViewById(R.id.ll_toubao_layout);
            onePolicyLayout = itemView.findViewById(R.id.ll_toubao_one_layout);
            twoPolicyLayout = itemView.findViewById(R.id.ll_toubao_two_layout);
            policyNumberText = itemView.findViewById(R.id.text_tou_order_number);
            onePolicyNumberText = itemView.findViewById(R.id.text_tou_one_order_number);
            twoPolicyNumberText = itemView.findViewById(R.id.text_tou_two_order_number);

            activeTimeLayout = itemView.findViewById(R.id.ll_active_time);
            activeDateText = itemView.findViewById(R.id.tv_item_active_date);
            stateTimeText = itemView.findViewById(R.id.text_item_order_state_time);

            receiptParentLayout = itemView.findViewById(R.id.ll_iomr_parent);
            receiptsLayout = itemView.findViewById(R.id.ll_iomr_receipts);

        }
    }


    /**
     * Shows a loading dialog, then posts the order id and cancel reason. Both callbacks dismiss
     * the dialog. Status "01" triggers a list refresh after a 20 ms delay plus a success toast.
     * "02" and "03" show the server message when there is one. Any other code, a null status or a
     * null body ends with no further feedback.
     */
    final void cancelOrder(String orderId, String cancelReason) {
        ((OrderManagerActivity) context).showLoadingDialog("取消中...", null);
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("cancelReasonDesc", cancelReason);
        String actionUrl = ApiUrls.CANCEL_ORDER_URL; // 取消订单
        HttpManager.getInstance().request(actionUrl, params, null, new ResponseCallback<ResponseBaseBean>() {
            @Override
            public void onFailure(String errMsg) {
                if (context != null) {
                    ((OrderManagerActivity) context).dismissLoadingDialog();
                }
                LogUtils.log("onFailure");
                // `isDestroyed` is checked so no toast is shown once the activity has finished by
                // the time the response arrives.
                if (context != null && !(((OrderManagerActivity) context).isDestroyed())) {
                    ToastUtils.showWarnToast(errMsg, Toast.LENGTH_SHORT);
                }

            }

            @Override
            public void onSuccess(ResponseBaseBean response) {
                if (context != null) {
                    ((OrderManagerActivity) context).dismissLoadingDialog();
                }
                LogUtils.log("onSuccess");
                if (response == null || response.getResponseBody() == null) {
                    return;
                }
                ResponseBaseBean.ResponseBodyBean body = response.getResponseBody();
                if (body.getStatus() != null) {
                    if ("01".equals(body.getStatus().getStatusCode())) {
                        if (refreshLayout != null) {
                            refreshLayout.autoRefresh(20);
                        }
                        if (context != null && !(((OrderManagerActivity) context).isDestroyed())) {
                            ToastUtils.showShortToast("取消订单成功");
                        }
                    } else if ("02".equals(body.getStatus().getStatusCode())) {
                        if (body.getStatus().getStatusMessage() != null) {
                            if (context != null && !(((OrderManagerActivity) context).isDestroyed())) {
                                ToastUtils.showWarnToast(body.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                            }

                        }
                    } else if ("03".equals(body.getStatus().getStatusCode())) {
                        if (body.getStatus().getStatusMessage() != null) {
                            if (context != null && !(((OrderManagerActivity) context).isDestroyed())) {
                                ToastUtils.showWarnToast(body.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                            }

                        }
                    }
                }
            }
        }, actionUrl);
    }

    /**
     * Shows a loading dialog and posts a one-element id list. On status "01" it removes the order
     * at the index captured at bind time without a success toast. In batch mode it also leaves
     * batch mode: it clears `allSelected`, resets the batch button text, hides the bottom bar and
     * empties the selection. It then rebinds everything so the later rows pick up their shifted
     * positions. Status "02"/"03" show the server message.
     */
    final void deleteOrder(int position, String orderId) {
        ((OrderManagerActivity) context).showLoadingDialog("删除中...", null);
        Map<String, Object> params = new HashMap<>();
        // The request takes a list of ids, so a single delete still sends a one-element list.
        List<String> orderIds = new ArrayList<>();
        orderIds.add(orderId);
        params.put("orderIds", orderIds);
        String actionUrl = ApiUrls.DELETE_ORDER_URL; // 删除订单
        HttpManager.getInstance().request(actionUrl, params, null, new ResponseCallback<ResponseBaseBean>() {
            @Override
            public void onFailure(String errMsg) {
                if (context != null) {
                    ((OrderManagerActivity) context).dismissLoadingDialog();
                }
                LogUtils.log("onFailure");
                if (context != null && !(((OrderManagerActivity) context).isDestroyed())) {
                    ToastUtils.showWarnToast(errMsg, Toast.LENGTH_SHORT);
                }

            }

            @Override
            public void onSuccess(ResponseBaseBean response) {
                if (context != null) {
                    ((OrderManagerActivity) context).dismissLoadingDialog();
                }
                LogUtils.log("onSuccess");
                if (response == null || response.getResponseBody() == null) {
                    return;
                }
                ResponseBaseBean.ResponseBodyBean body = response.getResponseBody();
                if (body.getStatus() != null) {
                    if ("01".equals(body.getStatus().getStatusCode())) {
                        // Removing by index shifts every later order down by one.
                        // `notifyDataSetChanged` below rebinds them so their click listeners
                        // capture the new positions.
                        orderList.remove(position);
                        if (batchMode) {
                            OrderManagerListItemFragment.allSelected = false;
                            batchMode = false;
                            batchButton.setText("批量删除");
                            bottomBar.setVisibility(View.GONE);
                            getSelectedList().clear();
                        }
                        notifyDataSetChanged();
                    } else if ("02".equals(body.getStatus().getStatusCode())) {
                        if (body.getStatus().getStatusMessage() != null) {
                            if (context != null && !(((OrderManagerActivity) context).isDestroyed())) {
                                ToastUtils.showWarnToast(body.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                            }

                        }
                    } else if ("03".equals(body.getStatus().getStatusCode())) {
                        if (body.getStatus().getStatusMessage() != null) {
                            if (context != null && !(((OrderManagerActivity) context).isDestroyed())) {
                                ToastUtils.showWarnToast(body.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                            }

                        }
                    }
                }
            }
        }, actionUrl);
    }


    InputDialog cancelDialog;


    @Override
    public int getItemCount() {
        return orderList.size();
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller show up in the adapter.
     */
    public List<OrderListResponseBean.ResponseBodyBean.DataBean.ListBean> getOrderList() {
        return orderList;
    }

    /**
     * Returns the live selection list. A caller that clears or fills it must rebind the rows for
     * the check icons to match.
     */
    public List<OrderListResponseBean.ResponseBodyBean.DataBean.ListBean> getSelectedList() {
        return selectedList;
    }

    /**
     * Null becomes an empty list, and a non-null list is held by reference, not copied.
     * `selectedList` is not cleared here, so stale entries stay until a caller clears them.
     */
    public void setOrderList(List<OrderListResponseBean.ResponseBodyBean.DataBean.ListBean> orderList) {
        if (orderList == null) {
            this.orderList = new ArrayList<>();
        } else {
            this.orderList = orderList;
        }
        notifyDataSetChanged();
    }

    /**
     * Only stores the flag. The caller must notify the adapter afterwards for visible rows to
     * switch between selection and normal clicks.
     */
    public void setBatchMode(boolean batchMode) {
        this.batchMode = batchMode;
    }

    public void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    /**
     * Takes effect only for rows bound after this call, since listeners are attached during
     * binding.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
