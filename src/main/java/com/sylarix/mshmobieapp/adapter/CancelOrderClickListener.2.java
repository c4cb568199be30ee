package com.sylarix.mshmobieapp.adapter;

import android.view.View;

import com.sylarix.mshmobieapp.bean.OrderListResponseBean;
import com.sylarix.mshmobieapp.view.InputDialog;

/**
 * Opens the reason dialog for one order and keeps the dialog in the adapter, so the confirm
 * listener can dismiss it.
 */
class CancelOrderClickListener implements View.OnClickListener {

    final OrderListAdapter2 adapter;

    final OrderListResponseBean.ResponseBodyBean.DataBean.ListBean order;

    CancelOrderClickListener(OrderListAdapter2 adapter, OrderListResponseBean.ResponseBodyBean.DataBean.ListBean order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View view) {

        InputDialog.InputDialogBuilder builder = new InputDialog.InputDialogBuilder(adapter.context);
        builder.setTitle("取消订单");
        builder.setCancelable(true);
        builder.setCancelableOnTouchOutside(false);
        builder.setNegativeVisible(true);
        // The negative button has an empty handler; the dialog itself handles closing.
        builder.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The confirm step reads the adapter and order from this listener.
        builder.setPositiveButton("确定", new ConfirmCancelClickListener(this));
        adapter.cancelDialog = builder.create();
        adapter.cancelDialog.show();
    }
}
