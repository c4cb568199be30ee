/*
 * Confirms a cancel. It takes the reason from the clicked button's tag and, through the opening
 * listener, closes the stored dialog and passes that row's id and the reason to the owning
 * adapter's cancelOrder.
 */
package com.sylarix.mshmobieapp.adapter;

import android.text.TextUtils;
import android.view.View;

import com.sylarix.mshmobieapp.utils.ToastUtils;

class ConfirmCancelClickListener implements View.OnClickListener {
    final CancelOrderClickListener listener;

    ConfirmCancelClickListener(CancelOrderClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // 取消原因由输入框写入按钮的 tag
        String cancelReason = (String) view.getTag();
        // A null or empty tag fails this check. The dialog then stays open and only a warning is
        // shown.
        if (!TextUtils.isEmpty(cancelReason)) {
            if (listener.outer != null) {
                listener.outer.cancelDialog.dismiss();
                listener.outer.cancelOrder(listener.listBean.getPreOrderId(), cancelReason);
            } else {
                listener.adapter.cancelDialog.dismiss();
                listener.adapter.cancelOrder(listener.order.getOrderId(), cancelReason);
            }
        } else {
            ToastUtils.showWarnToast("请输入取消订单原因!", 0);
        }
    }
}
