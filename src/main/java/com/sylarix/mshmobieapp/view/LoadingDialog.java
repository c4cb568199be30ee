/*
 * A MyLoadingDialog whose setMessage also pushes the text into the tip label while the dialog is
 * visible.
 */
package com.sylarix.mshmobieapp.view;

import android.content.Context;
import android.content.DialogInterface;

/**
 * 加载框，同 MyLoadingDialog；setMessage 同时更新提示文字
 */
public class LoadingDialog extends MyLoadingDialog {

    public LoadingDialog(Context context, String tipMsg, DialogInterface.OnCancelListener listener) {
        super(context, tipMsg, listener);
    }

    @Override
    public void setMessage(CharSequence message) {
        super.setMessage(message);
        if (isShowing()) {
            // While the dialog is hidden, only the base class sees the message. A null message
            // shows as "null" through String.valueOf.
            setTvTipText(String.valueOf(message));
        }
    }
}
