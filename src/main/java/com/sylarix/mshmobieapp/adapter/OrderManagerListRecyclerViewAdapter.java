/*
 * Binds order entries into cards on the order-management screen and handles the per-order actions.
 * Cards work in one of two modes, chosen by isOrderDelete. In batch-selection mode, a tap toggles
 * the order in orderListSelected and keeps the host's bottom select-all icon and
 * OrderManagerListItemFragment.allSelected in sync. In normal mode, a tap goes to the registered
 * listener. Cancel and delete post JSON asynchronously through OkHttpClientManager. A successful
 * cancel triggers autoRefresh on the layout given to setMRefreshLayout, and a successful delete
 * removes the entry locally and leaves batch mode. The context must be an OrderManagerActivity for
 * both requests.
 */
package com.sylarix.mshmobieapp.adapter;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sylarix.mshmobieapp.activity.OrderManagerActivity;
import com.sylarix.mshmobieapp.activity.WebViewActivity;
import com.sylarix.mshmobieapp.bean.OrderListResponseBean;
import com.sylarix.mshmobieapp.bean.ResponseBaseBean;
import com.sylarix.mshmobieapp.fragment.OrderManagerListItemFragment;
import com.sylarix.mshmobieapp.global.APPApplication;
import com.sylarix.mshmobieapp.global.Constant;
import com.sylarix.mshmobieapp.network.OkHttpCallback;
import com.sylarix.mshmobieapp.network.OkHttpClientManager;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.MLog;
import com.sylarix.mshmobieapp.utils.SPUtil;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.view.CustomAlertDialog;
import com.sylarix.mshmobieapp.view.CustomInputDialog;
import com.sylarix.msinsurance.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单管理页 订单数据RecyclerView适配器
 */
public class OrderManagerListRecyclerViewAdapter extends RecyclerView.Adapter<OrderManagerListRecyclerViewAdapter.ViewHolder> {

    /**
     * Used for resources, dialogs, stored preferences and Glide, and cast to Activity or
     * OrderManagerActivity when launching pages or showing loading dialogs, so passing any other
     * Context type fails at those casts.
     */
    private Context context;
    //传入的RecyclerView布局的数据集合
    private List<OrderListResponseBean.ResponseBodyBean.DataBean.ListBean> datas;
    //item的点击监听接口实例
    onRecyclerItemClickListener listener;
    /**
     * Views owned by the host screen; the adapter changes them directly when selection reaches or
     * leaves all items and after a delete in batch mode.
     */
    private ImageView ivBottomOrderSelect;
    private TextView tvOrderDelete;
    private RelativeLayout rlBottomOrderSelect;
    /**
     * Built once in the constructor and shared by every image load.
     */
    private RequestOptions options;
    /**
     * Kept as a field so the positive-button handler, which is created inside the builder chain,
     * can dismiss the dialog after it is built.
     */
    private CustomInputDialog customInputDialog;
    /**
     * Stays null until setMRefreshLayout is called, in which case a successful cancel shows its
     * toast but triggers no reload.
     */
    private SmartRefreshLayout mRefreshLayout;

    /**
     * Read only during binding, so after setISOrderDelete the caller must trigger a rebind for
     * visible rows to switch mode.
     */
    private boolean isOrderDelete = false;
    /**
     * Membership is tested with contains and remove, so it relies on ListBean equality; the same
     * list object is handed out by getOrderListSelected.
     */
    private List<OrderListResponseBean.ResponseBodyBean.DataBean.ListBean> orderListSelected = new ArrayList<>();

    /**
     * A null list is replaced with an empty one so getItemCount and binding never dereference
     * null; a non-null list is kept by reference, so later changes made by the caller show up
     * here.
     */
    public OrderManagerListRecyclerViewAdapter(Context context,
                                               List<OrderListResponseBean.ResponseBodyBean.DataBean.ListBean> datas,
                                               ImageView ivBottomOrderSelect,
                                               TextView tvOrderDelete,
                                               RelativeLayout rlBottomOrderSelect) {
        this.context = context;
        this.ivBottomOrderSelect = ivBottomOrderSelect;
        if(datas == null){
            this.datas = new ArrayList<>();
        }else{
            this.datas = datas;
        }
        this.tvOrderDelete = tvOrderDelete;
        this.rlBottomOrderSelect = rlBottomOrderSelect;
        // DiskCacheStrategy.ALL keeps both the downloaded and the transformed image on disk, so
        // rebinding recycled rows avoids refetching.
        options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    /**
     * Needed only by the cancel flow, which asks this layout to reload after the server accepts a
     * cancellation.
     */
    public void setMRefreshLayout(SmartRefreshLayout refreshLayout){
        this.mRefreshLayout = refreshLayout;
    }

    /**
     * Inflates with attachToRoot false, because RecyclerView attaches item views itself.
     */
    @Override
    public OrderManagerListRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //将简单布局转换成Holder类使用的View类型
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_manager_recyclerview, parent, false);
        return new OrderManagerListRecyclerViewAdapter.ViewHolder(view);
    }

    /**
     * Holders are recycled, so each bind sets the select icon's and the button bar's visibility
     * and replaces the click listeners, rather than relying on what an earlier order left.
     */
    @Override
    public void onBindViewHolder(OrderManagerListRecyclerViewAdapter.ViewHolder holder, int position) {
        //将数据和控件绑定
        final OrderListResponseBean.ResponseBodyBean.DataBean.ListBean infosBean = datas.get(position);

        // In selection mode the per-card icon shows whether this order is already in
        // orderListSelected.
        if(isOrderDelete){
            holder.ivOrderSelect.setVisibility(View.VISIBLE);
            if(!orderListSelected.contains(infosBean)){
                holder.ivOrderSelect.setImageResource(R.drawable.contact_icon_unselected);
            }else{
                holder.ivOrderSelect.setImageResource(R.drawable.contact_icon_selected);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles membership. For example, with 3 orders and 2 already selected,
                    // tapping the third makes the size 3, equal to datas.size(), so the bottom
                    // icon turns selected and allSelected becomes true.
                    if(!orderListSelected.contains(infosBean)){
                        orderListSelected.add(infosBean);
                        holder.ivOrderSelect.setImageResource(R.drawable.contact_icon_selected);
                        if(orderListSelected.size() == datas.size()){
                            ivBottomOrderSelect.setImageResource(R.drawable.contact_icon_selected);
                            OrderManagerListItemFragment.allSelected = true;
                        }
                    }else{
                        // Removing any single order always clears the bottom select-all icon and
                        // flag, since the selection can no longer cover every order.
                        orderListSelected.remove(infosBean);
                        holder.ivOrderSelect.setImageResource(R.drawable.contact_icon_unselected);
                        ivBottomOrderSelect.setImageResource(R.drawable.contact_icon_unselected);
                        OrderManagerListItemFragment.allSelected = false;
                    }
                }
            });
        }else{
            holder.ivOrderSelect.setVisibility(View.GONE);
            // With no listener registered, no click handler is attached in normal mode.
            if(listener != null){
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getLayoutPosition is read at tap time, so the reported index reflects
                        // the row's current place rather than the position captured at bind.
                        listener.onRecyclerItemClick(holder.getLayoutPosition());
                    }
                });
            }
        }

        holder.tvOrderDate.setText(infosBean.getMakeDate());

        /**
         *  订单状态：
         *  1:待提交，
         *  2待处理，
         *  3已完成，
         *  4已取消，
         */
        if("1".equals(infosBean.getOrderState())){
            holder.tvOrderState.setText("待提交");
            holder.tvOrderState.setTextColor(context.getResources().getColor(R.color.fffe9c1d));
            holder.layoutBtnBottom.setVisibility(View.GONE);
            holder.tvBtnLeft.setText("取消订单");
            holder.tvBtnLeft.setTextColor(context.getResources().getColor(R.color.ff858585));
            holder.tvBtnLeft.setBackgroundResource(R.drawable.shape_order_btn_white);
            holder.tvBtnLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is rebuilt on every tap, so the field always refers to the most
                    // recently shown cancel dialog.
                    customInputDialog = new CustomInputDialog.Builder(context)
                            .setTitle("取消订单")
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(false)
                            .setShowCancelBtn(true)
                            .setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            })
                            .setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The reason is taken as the String tag of the clicked button;
                                    // a null or empty tag keeps the dialog open and shows a prompt
                                    // toast, and no request is sent.
                                    String cancelReason = (String) v.getTag();
                                    if(!TextUtils.isEmpty(cancelReason)){
                                        customInputDialog.dismiss();
                                        cancleOrder(infosBean.getOrderId(), cancelReason);
                                    }else{
                                        ToastUtils.showCustomerToast("请输入取消订单原因!", Toast.LENGTH_SHORT);
                                    }
                                }
                            }).create();
                    customInputDialog.show();
                }
            });

            holder.tvBtnRight.setText("继续编辑");
            holder.tvBtnRight.setTextColor(context.getResources().getColor(R.color.white));
            holder.tvBtnRight.setBackgroundResource(R.drawable.shape_order_btn_orange);
            holder.tvBtnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // URLEncoder.encode with a named charset declares
                    // UnsupportedEncodingException, so the whole URL build is wrapped.
                    try {
                        // Static flag set before launch, so it applies to whichever
                        // WebViewActivity starts next.
                        WebViewActivity.isShowShare = true;
                        // The string starts with the user id value because every route below
                        // appends it directly after "userId=". Only agentName, position and
                        // positionView are URL-encoded, with "+" then rewritten to "%20". For
                        // example, "Sales Lead" encodes to "Sales+Lead" and ends as
                        // "Sales%20Lead". The other values are appended unencoded.
                        String params  = SPUtil.getSPData(context, "user_id", "") + "&tokenId=E"
                                + "&orderId=" + infosBean.getOrderId()
                                + "&subOrderId=" + infosBean.getSubOrderId()
                                + "&deviceToken=" + AppUtils.getIMEI(context) + "&deviceOS=android"
                                + "&version=" + AppUtils.getVersionName(APPApplication.getMyApplicationContext())
                                + "&mobilePhone=" + SPUtil.getSPData(context, "user_phone", "")
                                + "&branchCode=" +SPUtil.getSPData(context, "user_branch_code", "")
                                + "&agentCode=" + SPUtil.getSPData(context, "user_agent_code", "")
                                + "&agentName=" + URLEncoder.encode(SPUtil.getSPData(context, "user_agent_name", ""), "utf-8").replaceAll("\\+", "%20")
                                + "&orgCode=" + SPUtil.getSPData(context, "user_org_code", "")
                                + "&position=" + URLEncoder.encode(SPUtil.getSPData(context, "user_position", ""), "utf-8").replaceAll("\\+", "%20")
                                + "&positionView=" + URLEncoder.encode(SPUtil.getSPData(context, "user_position_view", ""), "utf-8").replaceAll("\\+", "%20");

                        String webViewUrl;
                        //根据保单状态跳转到对应的页面
                        if("01".equals(infosBean.getContState())){
                            webViewUrl = Constant.WEB_URL + "/mobile/index.html#/InsuredInfo?userId=" + params;
                        }else if("02".equals(infosBean.getContState())){
                            webViewUrl = Constant.WEB_URL + "/mobile/index.html#/OtherData?userId=" + params;
                        }else if("03".equals(infosBean.getContState()) || "04".equals(infosBean.getContState())){
                            webViewUrl = Constant.WEB_URL + "/mobile/index.html#/InsuranceDetails?userId=" + params;
                        }else if("05".equals(infosBean.getContState()) || "08".equals(infosBean.getContState())
                                || "09".equals(infosBean.getContState())){
                            webViewUrl = Constant.WEB_URL + "/mobile/index.html#/SaleInfo?userId=" + params;
                        }else{
                            webViewUrl = Constant.WEB_URL + "/mobile/index.html#/FormOutline?userId=" + params;
                        }
                        // Requires the context to be an Activity; this call passes true as the
                        // last argument, while the re-insure button passes false.
                        AppUtils.toWebActivity((Activity) context, "", webViewUrl, true);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            });
        }else if("2".equals(infosBean.getOrderState())){
            holder.tvOrderState.setText("待处理");
            holder.tvOrderState.setTextColor(context.getResources().getColor(R.color.fffe1d1d));
            holder.layoutBtnBottom.setVisibility(View.GONE);
        }else if("3".equals(infosBean.getOrderState())){
            holder.tvOrderState.setText("已完成");
            holder.tvOrderState.setTextColor(context.getResources().getColor(R.color.ff0fd69b));
            holder.layoutBtnBottom.setVisibility(View.GONE);
        }else if("4".equals(infosBean.getOrderState())){
            holder.tvOrderState.setText("已取消");
            holder.tvOrderState.setTextColor(context.getResources().getColor(R.color.ff999999));
            // Here the button bar is shown while the left button is hidden, so of the two only the
            // delete button is visible.
            holder.layoutBtnBottom.setVisibility(View.VISIBLE);
            holder.tvBtnLeft.setVisibility(View.GONE);
            holder.tvBtnLeft.setText("重新投保");
            holder.tvBtnLeft.setTextColor(context.getResources().getColor(R.color.white));
            holder.tvBtnLeft.setBackgroundResource(R.drawable.shape_order_btn_orange);
            holder.tvBtnLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        WebViewActivity.isShowShare = true;
                        // Same query parameters and encoding as the continue-editing URL, plus
                        // fromPath=orderList, always opening the insuranceInput route regardless
                        // of contState.
                        String webViewUrl = Constant.WEB_URL + "/mobile/index.html#/insuranceInput?userId="
                                + SPUtil.getSPData(context, "user_id", "") + "&tokenId=E"
                                + "&orderId=" + infosBean.getOrderId()
                                + "&subOrderId=" + infosBean.getSubOrderId()
                                + "&fromPath=orderList"
                                + "&deviceToken=" + AppUtils.getIMEI(context) + "&deviceOS=android"
                                + "&version=" + AppUtils.getVersionName(APPApplication.getMyApplicationContext())
                                + "&mobilePhone=" + SPUtil.getSPData(context, "user_phone", "")
                                + "&branchCode=" +SPUtil.getSPData(context, "user_branch_code", "")
                                + "&agentCode=" + SPUtil.getSPData(context, "user_agent_code", "")
                                + "&agentName=" + URLEncoder.encode(SPUtil.getSPData(context, "user_agent_name", ""), "utf-8").replaceAll("\\+", "%20")
                                + "&orgCode=" + SPUtil.getSPData(context, "user_org_code", "")
                                + "&position=" + URLEncoder.encode(SPUtil.getSPData(context, "user_position", ""), "utf-8").replaceAll("\\+", "%20")
                                + "&positionView=" + URLEncoder.encode(SPUtil.getSPData(context, "user_position_view", ""), "utf-8").replaceAll("\\+", "%20");
                        AppUtils.toWebActivity((Activity) context, "", webViewUrl, false);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            });

            holder.tvBtnRight.setText("删除订单");
            holder.tvBtnRight.setTextColor(context.getResources().getColor(R.color.white));
            holder.tvBtnRight.setBackgroundResource(R.drawable.shape_order_btn_orange);
            holder.tvBtnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The confirmation is built and shown in one chain; the negative handler is
                    // empty, and only the positive button leads to deleteOrder.
                    new CustomAlertDialog.Builder(context)
                            .setTitle("温馨提示")
                            .setMessage("删除后订单将无法恢复，确定删除吗?")
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(false)
                            .setShowCancelBtn(true)
                            .setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            })
                            .setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Passes the position captured when this row was bound, which
                                    // deleteOrder later uses as the index to remove from datas.
                                    deleteOrder(position, infosBean.getOrderId());
                                }
                            }).create().show();
                }
            });
        }else{
            // Any state other than "1" to "4" shows "未知" in grey with no buttons.
            holder.tvOrderState.setText("未知");
            holder.tvOrderState.setTextColor(context.getResources().getColor(R.color.ff999999));
            holder.layoutBtnBottom.setVisibility(View.GONE);
        }

        holder.tvOrderTitle.setText(infosBean.getOrderName());
        holder.tvOrderPolicyHolder.setText(infosBean.getAppntName());
        holder.tvOrderNumber.setText(infosBean.getOrderId());
        holder.tvOrderMoney.setText(infosBean.getTotalPrem());

        // Loads the order image with the shared disk-caching options into the card's image view.
        Glide.with(context)
                .load(infosBean.getOrderUrl())
                .apply(options)
                .into(holder.ivItem);
    }

    /**
     * Only sets the flag; it does not clear orderListSelected or notify the adapter.
     */
    public void setISOrderDelete(boolean isOrderDelete){
        this.isOrderDelete = isOrderDelete;
    }

    /**
     * Returns the live backing list, not a copy.
     */
    public List<OrderListResponseBean.ResponseBodyBean.DataBean.ListBean> getAllOrderList(){
        return datas;
    }

    /**
     * Returns the live selection list, so a caller that clears or edits it changes what the next
     * bind shows.
     */
    public List<OrderListResponseBean.ResponseBodyBean.DataBean.ListBean> getOrderListSelected(){
        return orderListSelected;
    }

    //对外提供一个方法更新数据
    public void setData(List<OrderListResponseBean.ResponseBodyBean.DataBean.ListBean> datas) {
        if(datas == null){
            this.datas = new ArrayList<>();
        }else{
            this.datas = datas;
        }
        notifyDataSetChanged();
    }

    //获取数据集合的数量
    @Override
    public int getItemCount() {
        // Never throws, because datas is kept non-null by the constructor and setData.
        return datas.size();
    }

    /**
     * Implemented by the host screen to receive the tapped row's position in normal mode.
     */
    public interface onRecyclerItemClickListener{
        void onRecyclerItemClick(int position);
    }
    //对外提供设置OnRecyclerItemClickListener的方法
    public void setonRecyclerItemClickListener(onRecyclerItemClickListener listener){
        this.listener=listener;
    }

    //实现一个简单的适配器布局的Holder类，继承系统提供的RecyclerView的ViewHolder类
    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivOrderSelect;
        private TextView tvOrderDate;
        private TextView tvOrderState;
        private ImageView ivItem;
        private TextView tvOrderTitle;
        private TextView tvOrderPolicyHolder;
        private TextView tvOrderNumber;
        private TextView tvOrderMoney;
        private TextView tvBtnLeft;
        private TextView tvBtnRight;
        private LinearLayout layoutBtnBottom;
        public ViewHolder(View view) {
            super(view);
            //使用findViewById()方法获取控件的实例
            ivOrderSelect = view.findViewById(R.id.iv_item_order_select);
            tvOrderDate = view.findViewById(R.id.text_item_order_date);
            tvOrderState = view.findViewById(R.id.text_item_order_state);
            ivItem = view.findViewById(R.id.image_item);
            tvOrderTitle = view.findViewById(R.id.text_item_order_title);
            tvOrderPolicyHolder = view.findViewById(R.id.text_item_order_policy_holder);
            tvOrderNumber = view.findViewById(R.id.text_item_order_number);
            tvOrderMoney = view.findViewById(R.id.text_item_order_money);
            tvBtnLeft = view.findViewById(R.id.tv_btn_left);
            tvBtnRight = view.findViewById(R.id.tv_btn_right);
            layoutBtnBottom = view.findViewById(R.id.layout_btn_bottom);
        }
    }

    /**
     * Shows a loading dialog on the OrderManagerActivity, then posts the single order id wrapped
     * in a one-element "orderIds" list.
     */
    private void deleteOrder(int position, String orderId){
        ((OrderManagerActivity)context).showLoadingDialog("删除中...", null);
        Map<String, Object> map = new HashMap<>();
        List<String> orderIdList = new ArrayList<>();
        orderIdList.add(orderId);
        map.put("orderIds", orderIdList);

        // The endpoint constant is passed both as the URL and as the final argument.
        OkHttpClientManager.getInstance().postJsonAsyn(Constant.DELETE_ORDER_LIST, map, null, new OkHttpCallback<ResponseBaseBean>() {
            @Override
            public void onSuccess(ResponseBaseBean response) {
                // The loading dialog is dismissed before the response is examined, whatever its
                // contents.
                if(context!=null){
                    ((OrderManagerActivity)context).dismissLoadingDialog();
                }

                MLog.print("onSuccess");
                if(null != response && null != response.getResponseBody()) {
                    ResponseBaseBean.ResponseBodyBean responseBody = response.getResponseBody();
                    if (null != responseBody.getStatus()) {
                        // On status "01" the entry at the bound position is removed from datas. If
                        // batch mode is on, it is also switched off: the bottom bar is hidden, the
                        // label reset and the selection cleared. A full notifyDataSetChanged then
                        // rebinds every row, so all cards leave selection mode together.
                        if ("01".equals(responseBody.getStatus().getStatusCode())) {
                            datas.remove(position);
                            if(isOrderDelete){
                                OrderManagerListItemFragment.allSelected = false;
                                isOrderDelete = false;
                                tvOrderDelete.setText("批量删除");
                                rlBottomOrderSelect.setVisibility(View.GONE);
                                getOrderListSelected().clear();
                            }
                            notifyDataSetChanged();
                        } else if ("02".equals(responseBody.getStatus().getStatusCode())) {
                            if(null != responseBody.getStatus().getStatusMessage()
                                    && null != context && !((OrderManagerActivity) context).isDestroyed()){
                                ToastUtils.showCustomerToast(responseBody.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                            }
                        } else if ("03".equals(responseBody.getStatus().getStatusCode())) {
                            if(null != responseBody.getStatus().getStatusMessage()
                                    && null != context && !((OrderManagerActivity) context).isDestroyed()){
                                ToastUtils.showCustomerToast(responseBody.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                if(context!=null){
                    ((OrderManagerActivity)context).dismissLoadingDialog();
                }

                MLog.print("onFailure");
                if(null != context && !((OrderManagerActivity) context).isDestroyed()){
                    ToastUtils.showCustomerToast(errorMessage, Toast.LENGTH_SHORT);
                }
            }
        }, Constant.DELETE_ORDER_LIST);
    }

    /**
     * Shows a loading dialog, then posts the order id together with the entered reason as
     * "cancelReasonDesc".
     */
    private void cancleOrder(String orderId, String cancelReason){
        ((OrderManagerActivity)context).showLoadingDialog("取消中...", null);
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("cancelReasonDesc", cancelReason);

        // As in deleteOrder, the endpoint constant is passed both as the URL and as the final
        // argument.
        OkHttpClientManager.getInstance().postJsonAsyn(Constant.CANCLE_ORDER, map, null, new OkHttpCallback<ResponseBaseBean>() {
            @Override
            public void onSuccess(ResponseBaseBean response) {
                if(context!=null){
                    ((OrderManagerActivity)context).dismissLoadingDialog();
                }

                MLog.print("onSuccess");
                if(null != response && null != response.getResponseBody()) {
                    ResponseBaseBean.ResponseBodyBean responseBody = response.getResponseBody();
                    if (null != responseBody.getStatus()) {
                        // On status "01" the local list is left untouched; autoRefresh with a 20
                        // ms delay on the refresh layout reloads the orders so the cancelled state
                        // comes from the server.
                        if ("01".equals(responseBody.getStatus().getStatusCode())) {
                            if(null != mRefreshLayout){
                                mRefreshLayout.autoRefresh(20);
                            }

                            if(null != context && !((OrderManagerActivity) context).isDestroyed()){
                                ToastUtils.showShortToast("取消订单成功");
                            }
                        } else if ("02".equals(responseBody.getStatus().getStatusCode())) {
                            if(null != responseBody.getStatus().getStatusMessage()
                                    && null != context && !((OrderManagerActivity) context).isDestroyed()){
                                ToastUtils.showCustomerToast(responseBody.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                            }
                        } else if ("03".equals(responseBody.getStatus().getStatusCode())) {
                            if(null != responseBody.getStatus().getStatusMessage()
                                    && null != context && !((OrderManagerActivity) context).isDestroyed()){
                                ToastUtils.showCustomerToast(responseBody.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                if(context!=null){
                    ((OrderManagerActivity)context).dismissLoadingDialog();
                }

                MLog.print("onFailure");
                if(null != context && !((OrderManagerActivity) context).isDestroyed()){
                    ToastUtils.showCustomerToast(errorMessage, Toast.LENGTH_SHORT);
                }
            }
        }, Constant.CANCLE_ORDER);
    }

}
