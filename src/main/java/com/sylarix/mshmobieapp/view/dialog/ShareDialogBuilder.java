/*
 * Extends ShareDialog.ShareDialogBuilder with setShareClickListener. It forwards to
 * setOnShareClickListener and returns this, so calls chain on this type.
 */
package com.sylarix.mshmobieapp.view.dialog;

import android.content.Context;
import android.view.View;

import com.sylarix.mshmobieapp.view.ShareDialog;

/**
 * 同 ShareDialog.ShareDialogBuilder
 */
public class ShareDialogBuilder extends ShareDialog.ShareDialogBuilder {

    public ShareDialogBuilder(Context context) {
        super(context);
    }

    public ShareDialogBuilder setShareClickListener(View.OnClickListener listener) {
        setOnShareClickListener(listener);
        return this;
    }
}
