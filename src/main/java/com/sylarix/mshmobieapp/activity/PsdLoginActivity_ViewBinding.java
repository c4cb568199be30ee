/*
 * Wires PsdLoginActivity to its layout. The constructor reads ten views into activity fields and
 * gives five views debounced listeners: the photo verification image, the password toggle, the
 * login button, the verify-login text and the lost-password text. All five forward to the same
 * target.onViewClicked, which must tell them apart by the clicked view. Three of the clickable
 * views are also typed activity fields, and the other two are held only in this binding. unbind
 * clears every field and listener, and it throws if called a second time.
 */
package com.sylarix.mshmobieapp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarix.msinsurance.R;

public class PsdLoginActivity_ViewBinding implements Unbinder {
    private PsdLoginActivity target;

    /**
     * Each of these is a view that received a listener in the constructor, kept only so that
     * unbind can detach it.
     */
    private View photoVfView;
    private View psdUnShowView;
    private View loginView;
    private View verifyLoginView;
    private View lossPsdView;

    @UiThread
    public PsdLoginActivity_ViewBinding(final PsdLoginActivity target, View source) {
        this.target = target;

        View view;
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'etPhone'", EditText.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'etPwd'", EditText.class);
        target.llPhotoCode = Utils.findRequiredViewAsType(source, R.id.ll_vf_photo_code, "field 'llPhotoCode'", LinearLayout.class);
        // No type is requested here, so this activity field holds a plain View.
        target.llPhotoCodeLine = Utils.findRequiredView(source, R.id.ll_vf_photo_code_line, "field 'llPhotoCodeLine'");
        target.etPhotoCode = Utils.findRequiredViewAsType(source, R.id.et_vf_photo_code, "field 'etPhotoCode'", EditText.class);
        // A single lookup serves both the field and the listener. castView checks the type of the
        // view already found, and the description string names both uses in any error message.
        view = Utils.findRequiredView(source, R.id.iv_photo_vf, "field 'ivPhotoVf' and method 'onViewClicked'");
        target.ivPhotoVf = Utils.castView(view, R.id.iv_photo_vf, "field 'ivPhotoVf'", ImageView.class);
        photoVfView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_psd_unshow, "field 'ivPsdUnShow' and method 'onViewClicked'");
        target.ivPsdUnShow = Utils.castView(view, R.id.iv_psd_unshow, "field 'ivPsdUnShow'", ImageView.class);
        psdUnShowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
        target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
        loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These two are bound only as fields; the checkbox and its text get no listener from this
        // binding.
        target.cbAplCheck = Utils.findRequiredViewAsType(source, R.id.cb_apl_check, "field 'cbAplCheck'", CheckBox.class);
        target.tvAplMsg = Utils.findRequiredViewAsType(source, R.id.tv_apl_msg, "field 'tvAplMsg'", TextView.class);
        // This view and the lost-password view get only a listener, with no matching activity
        // field.
        view = Utils.findRequiredView(source, R.id.tv_verify_login, "method 'onViewClicked'");
        verifyLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_loss_psd, "method 'onViewClicked'");
        lossPsdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PsdLoginActivity target = this.target;
        // Because target is cleared just below, a repeated unbind fails at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPhone = null;
        target.etPwd = null;
        target.llPhotoCode = null;
        target.llPhotoCodeLine = null;
        target.etPhotoCode = null;
        target.ivPhotoVf = null;
        target.ivPsdUnShow = null;
        target.btnLogin = null;
        target.cbAplCheck = null;
        target.tvAplMsg = null;

        // Each listener is removed before its reference is dropped, so the views no longer hold
        // callbacks that reach the activity.
        photoVfView.setOnClickListener(null);
        photoVfView = null;
        psdUnShowView.setOnClickListener(null);
        psdUnShowView = null;
        loginView.setOnClickListener(null);
        loginView = null;
        verifyLoginView.setOnClickListener(null);
        verifyLoginView = null;
        lossPsdView.setOnClickListener(null);
        lossPsdView = null;
    }
}
