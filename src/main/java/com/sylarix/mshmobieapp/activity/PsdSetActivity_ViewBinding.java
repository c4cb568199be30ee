/*
 * Binds PsdSetActivity to its layout. The constructor fills nine activity fields from views found
 * by id. It also gives four views debounced click listeners that all forward to
 * target.onViewClicked: the photo verification image, the send-message text, the login button and
 * the delete-phone icon. The first three of those are typed activity fields as well, while the
 * delete-phone icon is held only here for cleanup. unbind may run once; it nulls target and then
 * clears both the activity fields and the listeners.
 */
package com.sylarix.mshmobieapp.activity;

import android.view.View;
import android.widget.Button;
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

public class PsdSetActivity_ViewBinding implements Unbinder {
    private PsdSetActivity target;

    /**
     * These views each got a listener in the constructor and are kept so that unbind can detach
     * it.
     */
    private View photoVfView;
    private View sendMsgView;
    private View loginView;
    private View deletePhoneView;

    @UiThread
    public PsdSetActivity_ViewBinding(final PsdSetActivity target, View source) {
        this.target = target;

        View view;
        // Any layout bound here must define each of these ids with the stated type, or binding
        // throws before the activity can use the fields.
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'etPhone'", EditText.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'etPwd'", EditText.class);
        target.etMsgCode = Utils.findRequiredViewAsType(source, R.id.et_vf_msg_code, "field 'etMsgCode'", EditText.class);
        target.llPhotoCode = Utils.findRequiredViewAsType(source, R.id.ll_vf_photo_code, "field 'llPhotoCode'", LinearLayout.class);
        // No type is given, so this field receives a plain View.
        target.llPhotoCodeLine = Utils.findRequiredView(source, R.id.ll_vf_photo_code_line, "field 'llPhotoCodeLine'");
        target.etPhotoCode = Utils.findRequiredViewAsType(source, R.id.et_vf_photo_code, "field 'etPhotoCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_photo_vf, "field 'ivPhotoVf' and method 'onViewClicked'");
        target.ivPhotoVf = Utils.castView(view, R.id.iv_photo_vf, "field 'ivPhotoVf'", ImageView.class);
        photoVfView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // One lookup supplies both the TextView field and the click target; the description string
        // names both in any error message.
        view = Utils.findRequiredView(source, R.id.tv_send_msg, "field 'tvSendMsg' and method 'onViewClicked'");
        target.tvSendMsg = Utils.castView(view, R.id.tv_send_msg, "field 'tvSendMsg'", TextView.class);
        sendMsgView = view;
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
        // The delete-phone icon gets only a listener, with no activity field, so this binding's
        // reference is the only one kept.
        view = Utils.findRequiredView(source, R.id.iv_delete_phone, "method 'onViewClicked'");
        deletePhoneView = view;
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
        PsdSetActivity target = this.target;
        // A second unbind throws here because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPhone = null;
        target.etPwd = null;
        target.etMsgCode = null;
        target.llPhotoCode = null;
        target.llPhotoCodeLine = null;
        target.etPhotoCode = null;
        target.ivPhotoVf = null;
        target.tvSendMsg = null;
        target.btnLogin = null;

        // Listeners are removed before the references are cleared, so no view keeps a callback
        // into the activity.
        photoVfView.setOnClickListener(null);
        photoVfView = null;
        sendMsgView.setOnClickListener(null);
        sendMsgView = null;
        loginView.setOnClickListener(null);
        loginView = null;
        deletePhoneView.setOnClickListener(null);
        deletePhoneView = null;
    }
}
