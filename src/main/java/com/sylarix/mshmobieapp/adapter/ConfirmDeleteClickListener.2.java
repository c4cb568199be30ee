package com.sylarix.mshmobieapp.adapter;

import android.view.View;

/**
 * Passes the bound position and the order id to deleteOrder.
 */
class ConfirmDeleteClickListener implements View.OnClickListener {

    final DeleteOrderClickListener deleteListener;

    ConfirmDeleteClickListener(DeleteOrderClickListener deleteClickListener) {
        this.deleteListener = deleteClickListener;
    }

    @Override
    public void onClick(View v) {
        deleteListener.adapter.deleteOrder(deleteListener.position, deleteListener.order.getOrderId());
    }
}
