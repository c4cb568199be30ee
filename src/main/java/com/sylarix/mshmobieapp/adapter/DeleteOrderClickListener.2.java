package com.sylarix.mshmobieapp.adapter;

import android.view.View;

import com.sylarix.mshmobieapp.bean.OrderListResponseBean;
import com.sylarix.mshmobieapp.view.CustomDialog;

/**
 * Asks before deleting. The bound position is kept for deleteOrder, which removes the row by that
 * index after success.
 */
class DeleteOrderClickListener implements View.OnClickListener {

    final OrderListAdapter2 adapter;
    final int position;
    final OrderListResponseBean.ResponseBodyBean.DataBean.ListBean order;

    DeleteOrderClickListener(OrderListAdapter2 adapter, int position, OrderListResponseBean.ResponseBodyBean.DataBean.ListBean order) {
        this.adapter = adapter;
        this.position = position;
        this.order = order;
    }


    @Override
    public void onClick(View v) {
        CustomDialog.CustomDialogBuilder customDialogBuilder = new CustomDialog.CustomDialogBuilder(adapter.context);
        customDialogBuilder.setTitle("温馨提示");
        customDialogBuilder.setMessage("删除后订单将无法恢复，确定删除吗?");
        customDialogBuilder.setCancelable(true);
        customDialogBuilder.setCancelableOnTouchOutside(false);
        // The dialog closes itself on confirm, so no reference to it is stored, unlike the cancel
        // flow.
        customDialogBuilder.setDismissOnPositive(true);
        customDialogBuilder.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        customDialogBuilder.setPositiveButton("确定", new ConfirmDeleteClickListener(this));
        CustomDialog customDialog = customDialogBuilder.create();
        customDialog.show();
    }
}
