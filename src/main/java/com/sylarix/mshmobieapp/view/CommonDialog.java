/*
 * A CustomDialog with the CommonDialog style. Its Builder hands a CommonDialog instance to the
 * base builder so that create can return it with the narrower type.
 */
package com.sylarix.mshmobieapp.view;

import android.content.Context;

import com.sylarix.msinsurance.R;

/**
 * 确认对话框，同 CustomDialog
 */
public class CommonDialog extends CustomDialog {

    public CommonDialog(Context context) {
        super(context, R.style.CommonDialog);
    }

    public static class Builder extends CustomDialog.CustomDialogBuilder {

        public Builder(Context context) {
            super(context, new CommonDialog(context));
        }

        @Override
        public CommonDialog create() {
            // The cast relies on the base builder returning the dialog it was given in its
            // constructor.
            return (CommonDialog) super.create();
        }
    }
}
