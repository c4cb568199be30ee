/*
 * A top-level builder type that adds nothing to CustomDialog.CustomDialogBuilder beyond forwarding
 * the context.
 */
package com.sylarix.mshmobieapp.view;

import android.content.Context;

/**
 * 同 CustomDialog.CustomDialogBuilder
 */
public class CustomDialogBuilder extends CustomDialog.CustomDialogBuilder {

    public CustomDialogBuilder(Context context) {
        super(context);
    }
}
