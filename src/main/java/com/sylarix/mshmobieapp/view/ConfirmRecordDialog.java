/*
 * A yes/no dialog built from dialog_confirm_record. Both buttons route through notifyResult, which
 * passes the answer on to the listener.
 */
package com.sylarix.mshmobieapp.view;

import android.app.Dialog;
import android.content.Context;

import com.sylarix.msinsurance.R;

/**
 * 询问是否记录本次服务：是/否 交给监听者处理，由监听者关闭对话框
 */
public class ConfirmRecordDialog extends Dialog {

    private OnResultListener listener;

    public ConfirmRecordDialog(Context context) {
        super(context, R.style.CommonDialog);
        setContentView(R.layout.dialog_confirm_record);
        findViewById(R.id.btn_positive).setOnClickListener(v -> notifyResult(true));
        findViewById(R.id.btn_negative).setOnClickListener(v -> notifyResult(false));
    }

    /**
     * With a listener set, the dialog stays open until the listener dismisses it. Without one,
     * either button just closes it.
     */
    private void notifyResult(boolean isYes) {
        if (listener != null) {
            listener.onResult(isYes);
        } else {
            dismiss();
        }
    }

    public void setListener(OnResultListener listener) {
        this.listener = listener;
    }

    public interface OnResultListener {
        void onResult(boolean isYes);
    }
}
