/*
 * Binds the login screen's views and clicks into the activity for ButterKnife. The constructor
 * fills eleven fields of the activity, each looked up by id and cast to its field type, and fails
 * at bind time if any view is absent. Four views forward their clicks to the activity's
 * onViewClicked with the clicked view. Those four views are also kept here, so unbind can remove
 * their listeners after clearing the activity's fields and forgetting the activity.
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

public class OldVerifyLoginActivity_ViewBinding implements Unbinder {
  private OldVerifyLoginActivity target;

  private View ivPhotoVfView;

  private View tvSendMsgView;

  private View btnLoginView;

  private View tvPsdLoginView;

  @UiThread
  public OldVerifyLoginActivity_ViewBinding(final OldVerifyLoginActivity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'etPhone'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'etPwd'", EditText.class);
    target.etMsgCode = Utils.findRequiredViewAsType(source, R.id.et_vf_msg_code, "field 'etMsgCode'", EditText.class);
    target.llPhotoCode = Utils.findRequiredViewAsType(source, R.id.ll_vf_photo_code, "field 'llPhotoCode'", LinearLayout.class);
    // This divider is stored as a plain View, so it is found without a type check.
    target.llPhotoCodeLine = Utils.findRequiredView(source, R.id.ll_vf_photo_code_line, "field 'llPhotoCodeLine'");
    target.etPhotoCode = Utils.findRequiredViewAsType(source, R.id.et_vf_photo_code, "field 'etPhotoCode'", EditText.class);
    // The same view serves as both a field and a click source: it is found once, cast for the
    // field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_photo_vf, "field 'ivPhotoVf' and method 'onViewClicked'");
    target.ivPhotoVf = Utils.castView(view, R.id.iv_photo_vf, "field 'ivPhotoVf'", ImageView.class);
    ivPhotoVfView = view;
    // DebouncingOnClickListener merges quick repeated taps, so one burst of taps gives one
    // onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_msg, "field 'tvSendMsg' and method 'onViewClicked'");
    target.tvSendMsg = Utils.castView(view, R.id.tv_send_msg, "field 'tvSendMsg'", TextView.class);
    tvSendMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cbAplCheck = Utils.findRequiredViewAsType(source, R.id.cb_apl_check, "field 'cbAplCheck'", CheckBox.class);
    target.tvAplMsg = Utils.findRequiredViewAsType(source, R.id.tv_apl_msg, "field 'tvAplMsg'", TextView.class);
    // This view has no field in the activity and is bound only for its click.
    view = Utils.findRequiredView(source, R.id.tv_psd_login, "method 'onViewClicked'");
    tvPsdLoginView = view;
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
    OldVerifyLoginActivity target = this.target;
    // A second unbind throws because the first one set target to null.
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
    target.cbAplCheck = null;
    target.tvAplMsg = null;

    // The listeners are detached because each anonymous listener holds a reference to the
    // activity.
    ivPhotoVfView.setOnClickListener(null);
    ivPhotoVfView = null;
    tvSendMsgView.setOnClickListener(null);
    tvSendMsgView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvPsdLoginView.setOnClickListener(null);
    tvPsdLoginView = null;
  }
}
