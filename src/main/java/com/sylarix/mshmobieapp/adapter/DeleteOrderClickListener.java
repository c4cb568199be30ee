package com.sylarix.mshmobieapp.adapter;

import android.view.View;

import com.sylarix.mshmobieapp.bean.OrderListResponseBean;
import com.sylarix.mshmobieapp.bean.PreOrderListResponseBean;
import com.sylarix.mshmobieapp.view.CustomDialog;

/**
 * Asks for confirmation before deleting one row. position is the adapter index captured at bind
 * time, passed unchanged to deleteOrder, which removes the row by that index after success. A row
 * of OrderListAdapter sets outer and listBean; a row of OrderListAdapter2 sets adapter and order.
 */
class DeleteOrderClickListener implements View.OnClickListener {
    final OrderListAdapter outer;
    final int position;
    final PreOrderListResponseBean.ResponseBodyBean.DataBean.ListBean listBean;

    final OrderListAdapter2 adapter;
    final OrderListResponseBean.ResponseBodyBean.DataBean.ListBean order;

    DeleteOrderClickListener(OrderListAdapter outer, int position, PreOrderListResponseBean.ResponseBodyBean.DataBean.ListBean listBean) {
        this.outer = outer;
        this.position = position;
        this.listBean = listBean;
        this.adapter = null;
        this.order = null;
    }

    DeleteOrderClickListener(OrderListAdapter2 adapter, int position, OrderListResponseBean.ResponseBodyBean.DataBean.ListBean order) {
        this.outer = null;
        this.adapter = adapter;
        this.position = position;
        this.listBean = null;
        this.order = order;
    }

    @Override
    public void onClick(View view) {
        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(outer != null ? outer.context : adapter.context);
        builder.setTitle("温馨提示");
        builder.setMessage("删除后订单将无法恢复，确定删除吗?");
        builder.setCancelable(true);
        builder.setCancelableOnTouchOutside(false);
        // This dialog closes itself on confirm and is never stored in the adapter, unlike the
        // cancel flow.
        builder.setDismissOnPositive(true);
        builder.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        builder.setPositiveButton("确定", new ConfirmDeleteClickListener(this));
        builder.create().show();
    }
}
