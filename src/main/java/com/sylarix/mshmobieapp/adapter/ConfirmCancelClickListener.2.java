package com.sylarix.mshmobieapp.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.sylarix.mshmobieapp.utils.ToastUtils;

/**
 * Confirms a cancel. An empty reason keeps the dialog open; otherwise it dismisses the dialog
 * before sending the request.
 */
class ConfirmCancelClickListener implements View.OnClickListener {

    final CancelOrderClickListener cancelListener;

    ConfirmCancelClickListener(CancelOrderClickListener cancelClickListener) {
        this.cancelListener = cancelClickListener;
    }

    @Override
    public void onClick(View v) {
        // the dialog puts the entered cancel reason into the button's tag
        String reason = (String) v.getTag();
        // Null or empty reason: warn and stay in the dialog.
        if (TextUtils.isEmpty(reason)) {
            ToastUtils.showWarnToast("请输入取消订单原因!", Toast.LENGTH_SHORT);
            return;
        }

        cancelListener.adapter.cancelDialog.dismiss();

        cancelListener.adapter.cancelOrder(cancelListener.order.getOrderId(), reason);
    }
}
