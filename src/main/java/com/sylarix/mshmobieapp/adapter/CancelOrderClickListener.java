package com.sylarix.mshmobieapp.adapter;

import android.view.View;

import com.sylarix.mshmobieapp.bean.PreOrderListResponseBean;
import com.sylarix.mshmobieapp.view.InputDialog;

/**
 * Opens the cancel-reason dialog for one row. The dialog is stored in the adapter so the confirm
 * handler can dismiss it after validating the input.
 */
class CancelOrderClickListener implements View.OnClickListener {
    final OrderListAdapter outer;
    final PreOrderListResponseBean.ResponseBodyBean.DataBean.ListBean listBean;

    CancelOrderClickListener(OrderListAdapter outer, PreOrderListResponseBean.ResponseBodyBean.DataBean.ListBean listBean) {
        this.outer = outer;
        this.listBean = listBean;
    }

    @Override
    public void onClick(View view) {
        OrderListAdapter adapter = outer;
        InputDialog.InputDialogBuilder builder = new InputDialog.InputDialogBuilder(adapter.context);
        builder.setTitle("取消订单");
        builder.setCancelable(true);
        builder.setCancelableOnTouchOutside(false);
        builder.setNegativeVisible(true);
        builder.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // The confirm handler dismisses the dialog itself, and only when a reason was entered.
        builder.setPositiveButton("确定", new ConfirmCancelClickListener(this));
        adapter.cancelDialog = builder.create();
        outer.cancelDialog.show();
    }
}
