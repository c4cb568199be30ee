/*
 * Connects the activity's fields to views found under a given root and sends clicks from the two
 * eye icons, the send link and the submit button to onViewClicked through debounced listeners. The
 * constructor looks up every view as required, so it fails if a view is missing or of the wrong
 * type. It keeps the four clickable views so that unbind can remove their listeners and clear all
 * references.
 */
package com.sylarix.mshmobieapp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarix.msinsurance.R;

public class LoginAdResetPsdActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a later unbind then throws.
   */
  private LoginAdResetPsdActivity target;

  /**
   * Kept only so unbind can remove this view's listener.
   */
  private View viewIvPsdShow;

  private View viewIvPsdShow2;

  private View viewBtnLogin;

  private View viewTvSendMsg;

  @UiThread
  public LoginAdResetPsdActivity_ViewBinding(final LoginAdResetPsdActivity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'etPhone'", EditText.class);
    target.etUser = Utils.findRequiredViewAsType(source, R.id.edit_user, "field 'etUser'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'etPwd'", EditText.class);
    target.etPwd2 = Utils.findRequiredViewAsType(source, R.id.edit_pwd2, "field 'etPwd2'", EditText.class);
    // Looks up the raw view first and then casts it, because the raw view is also needed to attach
    // the listener.
    view = Utils.findRequiredView(source, R.id.iv_psd_show, "field 'ivPsdShow' and method 'onViewClicked'");
    target.ivPsdShow = Utils.castView(view, R.id.iv_psd_show, "field 'ivPsdShow'", ImageView.class);
    viewIvPsdShow = view;
    // DebouncingOnClickListener filters out rapid repeat clicks, so a quick double tap calls
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_psd_show2, "field 'ivPsdShow2' and method 'onViewClicked'");
    target.ivPsdShow2 = Utils.castView(view, R.id.iv_psd_show2, "field 'ivPsdShow2'", ImageView.class);
    viewIvPsdShow2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etMsgCode = Utils.findRequiredViewAsType(source, R.id.et_vf_msg_code, "field 'etMsgCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_msg, "field 'tvSendMsg' and method 'onViewClicked'");
    target.tvSendMsg = Utils.castView(view, R.id.tv_send_msg, "field 'tvSendMsg'", TextView.class);
    viewTvSendMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    viewBtnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginAdResetPsdActivity target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etUser = null;
    target.etPwd = null;
    target.etPwd2 = null;
    target.ivPsdShow = null;
    target.ivPsdShow2 = null;
    target.etMsgCode = null;
    target.tvSendMsg = null;
    target.btnLogin = null;

    // Removes the listeners so these views no longer hold callbacks into the activity.
    viewIvPsdShow.setOnClickListener(null);
    viewIvPsdShow = null;
    viewIvPsdShow2.setOnClickListener(null);
    viewIvPsdShow2 = null;
    viewTvSendMsg.setOnClickListener(null);
    viewTvSendMsg = null;
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
  }
}
