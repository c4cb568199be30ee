/*
 * Binds the login verification screen's views from a root view into the activity's fields and
 * sends clicks on five of them to the activity's single onViewClicked handler. The constructor
 * does all the binding, and unbind undoes it by nulling the activity's fields and detaching every
 * listener it attached. Each clickable view is also kept in a private field so that unbind can
 * reach it, including the two that have no field on the activity. unbind must come after the
 * constructor, and a second call throws.
 */
package com.sylarix.mshmobieapp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarix.msinsurance.R;

public class VerifyLoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private VerifyLoginActivity target;
  
  /**
   * These five views carry click listeners. They are held here so unbind can clear those
   * listeners.
   */
  private View viewSendMsg;
  
  private View viewLogin;
  
  private View viewPsdUnShow;
  
  private View viewOldLogin;
  
  private View viewLossPsd;
  
  @UiThread
  public VerifyLoginActivity_ViewBinding(final VerifyLoginActivity target, View source) {
    this.target = target;
    // findRequiredViewAsType throws IllegalStateException if the id is missing or the view has the
    // wrong type. The quoted description is used in that message.
    target.etPhone = Utils.<EditText>findRequiredViewAsType(source, R.id.edit_content, "field 'etPhone'", EditText.class);
    target.etPwd = Utils.<EditText>findRequiredViewAsType(source, R.id.edit_pwd, "field 'etPwd'", EditText.class);
    target.etMsgCode = Utils.<EditText>findRequiredViewAsType(source, R.id.et_vf_msg_code, "field 'etMsgCode'", EditText.class);
    // The view is looked up once as a plain View and then cast, so one instance both fills the
    // field and gets the listener.
    View view = Utils.findRequiredView(source, R.id.tv_send_msg, "field 'tvSendMsg' and method 'onViewClicked'");
    target.tvSendMsg = Utils.<TextView>castView(view, R.id.tv_send_msg, "field 'tvSendMsg'", TextView.class);
    viewSendMsg = view;
    // Every listener forwards to the same onViewClicked, so the activity must tell the views apart
    // by v.getId(). The debouncing base class drops a repeated click that arrives before its reset
    // runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClicked(v);
          }
        });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.<Button>castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClicked(v);
          }
        });
    target.cbAplCheck = Utils.<CheckBox>findRequiredViewAsType(source, R.id.cb_apl_check, "field 'cbAplCheck'", CheckBox.class);
    target.tvAplMsg = Utils.<TextView>findRequiredViewAsType(source, R.id.tv_apl_msg, "field 'tvAplMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_psd_unshow, "field 'ivPsdUnShow' and method 'onViewClicked'");
    target.ivPsdUnShow = Utils.<ImageView>castView(view, R.id.iv_psd_unshow, "field 'ivPsdUnShow'", ImageView.class);
    viewPsdUnShow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClicked(v);
          }
        });
    // tv_old_login and tv_loss_psd get only a click handler, with no activity field, so
    // viewOldLogin and viewLossPsd are the only references to them.
    view = Utils.findRequiredView(source, R.id.tv_old_login, "method 'onViewClicked'");
    viewOldLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClicked(v);
          }
        });
    view = Utils.findRequiredView(source, R.id.tv_loss_psd, "method 'onViewClicked'");
    viewLossPsd = view;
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
    // The target is copied to a local variable before the field is cleared, so the activity's
    // fields can still be nulled after this.target is gone.
    VerifyLoginActivity verifyLoginActivity = this.target;
    if (verifyLoginActivity != null) {
      this.target = null;
      verifyLoginActivity.etPhone = null;
      verifyLoginActivity.etPwd = null;
      verifyLoginActivity.etMsgCode = null;
      verifyLoginActivity.tvSendMsg = null;
      verifyLoginActivity.btnLogin = null;
      verifyLoginActivity.cbAplCheck = null;
      verifyLoginActivity.tvAplMsg = null;
      verifyLoginActivity.ivPsdUnShow = null;
      // Removing the listener drops the anonymous class that captured the target, so the view
      // stops holding the activity.
      this.viewSendMsg.setOnClickListener(null);
      this.viewSendMsg = null;
      this.viewLogin.setOnClickListener(null);
      this.viewLogin = null;
      this.viewPsdUnShow.setOnClickListener(null);
      this.viewPsdUnShow = null;
      this.viewOldLogin.setOnClickListener(null);
      this.viewOldLogin = null;
      this.viewLossPsd.setOnClickListener(null);
      this.viewLossPsd = null;
      return;
    } 
    // Reached when target is already null, which happens on any call after the first.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
