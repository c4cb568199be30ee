/*
 * Assigns QrCodeBrowseActivity's two view fields from a given root view, and unbind clears them
 * once.
 */
package com.sylarix.mshmobieapp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.msinsurance.R;

public class QrCodeBrowseActivity_ViewBinding implements Unbinder {
    private QrCodeBrowseActivity target;

    @UiThread
    public QrCodeBrowseActivity_ViewBinding(QrCodeBrowseActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or has another type, so a wrong layout
        // fails at binding.
        target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'ivQrCode'", ImageView.class);
        target.tvNoQrCode = Utils.findRequiredViewAsType(source, R.id.tv_no_qr_code, "field 'tvNoQrCode'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QrCodeBrowseActivity target = this.target;
        // Nulling target marks the binding as used, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivQrCode = null;
        target.tvNoQrCode = null;
    }
}
