/*
 * Connects ResetPsdActivity's view fields to the views of an inflated layout, and routes clicks on
 * four of those views to the activity's single onViewClicked method. The constructor looks up each
 * view by resource id, casts it to the field's type and assigns it to the activity. The unbind
 * method later clears those fields and click listeners. Construction must come first, and unbind
 * may run only once, because it marks the binding as spent by nulling the target.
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

public class ResetPsdActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value is how unbind detects a second call.
   */
  private ResetPsdActivity target;

  /**
   * Clickable views are kept here, apart from the activity fields, so unbind can still remove
   * their listeners after the activity fields are nulled.
   */
  private View ivPsdShowView;

  private View ivPhotoVfView;

  private View tvSendMsgView;

  private View btnLoginView;

  @UiThread
  public ResetPsdActivity_ViewBinding(final ResetPsdActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted field if the id is
    // missing from the source layout or the view has the wrong type, so a layout change fails at
    // bind time rather than as a later null.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'etPhone'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'etPwd'", EditText.class);
    // Looked up untyped first because the same view is both stored as an ImageView field and given
    // a click listener.
    view = Utils.findRequiredView(source, R.id.iv_psd_show, "field 'ivPsdShow' and method 'onViewClicked'");
    target.ivPsdShow = Utils.castView(view, R.id.iv_psd_show, "field 'ivPsdShow'", ImageView.class);
    ivPsdShowView = view;
    // All four clickable views share onViewClicked, which must tell them apart by v's id; the
    // debouncing listener drops a quick repeat click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etMsgCode = Utils.findRequiredViewAsType(source, R.id.et_vf_msg_code, "field 'etMsgCode'", EditText.class);
    target.llPhotoCode = Utils.findRequiredViewAsType(source, R.id.ll_vf_photo_code, "field 'llPhotoCode'", LinearLayout.class);
    target.llPhotoCodeLine = Utils.findRequiredView(source, R.id.ll_vf_photo_code_line, "field 'llPhotoCodeLine'");
    target.etPhotoCode = Utils.findRequiredViewAsType(source, R.id.et_vf_photo_code, "field 'etPhotoCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_photo_vf, "field 'ivPhotoVf' and method 'onViewClicked'");
    target.ivPhotoVf = Utils.castView(view, R.id.iv_photo_vf, "field 'ivPhotoVf'", ImageView.class);
    ivPhotoVfView = view;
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
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPsdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before anything else is cleared, so the binding counts as cleared even if a later
    // step throws.
    this.target = null;

    target.etPhone = null;
    target.etPwd = null;
    target.ivPsdShow = null;
    target.etMsgCode = null;
    target.llPhotoCode = null;
    target.llPhotoCodeLine = null;
    target.etPhotoCode = null;
    target.ivPhotoVf = null;
    target.tvSendMsg = null;
    target.btnLogin = null;

    // Detaching the listeners removes the references each view holds back to the activity through
    // its anonymous listener.
    ivPsdShowView.setOnClickListener(null);
    ivPsdShowView = null;
    ivPhotoVfView.setOnClickListener(null);
    ivPhotoVfView = null;
    tvSendMsgView.setOnClickListener(null);
    tvSendMsgView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
