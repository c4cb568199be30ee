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
        // A null or empty reason keeps the dialog open and warns. The cast throws if the tag is
        // not a String.
        if (!TextUtils.isEmpty(cancelReason)) {
            listener.outer.cancelDialog.dismiss();
            listener.outer.cancelOrder(listener.listBean.getPreOrderId(), cancelReason);
        } else {
            ToastUtils.showWarnToast("请输入取消订单原因!", 0);
        }
    }
}
