package com.sylarix.mshmobieapp.adapter;

import android.view.View;

import com.sylarix.mshmobieapp.bean.OrderListResponseBean;
import com.sylarix.mshmobieapp.bean.PreOrderListResponseBean;
import com.sylarix.mshmobieapp.view.InputDialog;

/**
 * Opens the cancel-reason dialog for one row. The dialog is stored in the adapter so the confirm
 * handler can dismiss it after validating the input. A row of the pre-underwriting list
 * (OrderListAdapter) sets outer and listBean; a row of the order manager list (OrderListAdapter2)
 * sets adapter and order.
 */
class CancelOrderClickListener implements View.OnClickListener {
    final OrderListAdapter outer;
    final PreOrderListResponseBean.ResponseBodyBean.DataBean.ListBean listBean;

    final OrderListAdapter2 adapter;

    final OrderListResponseBean.ResponseBodyBean.DataBean.ListBean order;

    CancelOrderClickListener(OrderListAdapter outer, PreOrderListResponseBean.ResponseBodyBean.DataBean.ListBean listBean) {
        this.outer = outer;
        this.listBean = listBean;
        this.adapter = null;
        this.order = null;
    }

    CancelOrderClickListener(OrderListAdapter2 adapter, OrderListResponseBean.ResponseBodyBean.DataBean.ListBean order) {
        this.outer = null;
        this.listBean = null;
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View view) {
        InputDialog.InputDialogBuilder builder = new InputDialog.InputDialogBuilder(outer != null ? outer.context : adapter.context);
        builder.setTitle("取消订单");
        builder.setCancelable(true);
        builder.setCancelableOnTouchOutside(false);
        builder.setNegativeVisible(true);
        // The negative button has an empty handler; the dialog itself handles closing.
        builder.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // The confirm handler dismisses the dialog itself, and only when a reason was entered.
        // It reads the adapter and order from this listener.
        builder.setPositiveButton("确定", new ConfirmCancelClickListener(this));
        if (outer != null) {
            outer.cancelDialog = builder.create();
            outer.cancelDialog.show();
        } else {
            adapter.cancelDialog = builder.create();
            adapter.cancelDialog.show();
        }
    }
}
