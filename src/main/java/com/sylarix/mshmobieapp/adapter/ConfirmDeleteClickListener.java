/*
 * Confirms a delete by passing the captured position and the row's order id to deleteOrder on
 * whichever adapter built the opening listener. The dialog closes itself on confirm.
 */
package com.sylarix.mshmobieapp.adapter;

import android.view.View;

class ConfirmDeleteClickListener implements View.OnClickListener {
    final DeleteOrderClickListener listener;

    ConfirmDeleteClickListener(DeleteOrderClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (listener.outer != null) {
            listener.outer.deleteOrder(listener.position, listener.listBean.getOrderId());
        } else {
            listener.adapter.deleteOrder(listener.position, listener.order.getOrderId());
        }
    }
}
