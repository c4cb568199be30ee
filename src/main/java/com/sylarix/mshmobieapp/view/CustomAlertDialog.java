/*
 * Only holds a Builder that forwards its context to CustomDialog.CustomDialogBuilder.
 */
package com.sylarix.mshmobieapp.view;

import android.content.Context;

/**
 * 同 CustomDialog
 */
public class CustomAlertDialog {

    public static class Builder extends CustomDialog.CustomDialogBuilder {

        public Builder(Context context) {
            super(context);
        }
    }
}
