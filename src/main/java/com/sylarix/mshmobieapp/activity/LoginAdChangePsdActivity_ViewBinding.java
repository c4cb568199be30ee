/*
 * Connects LoginAdChangePsdActivity's view fields to the views in its layout by id, and routes
 * clicks on the three eye icons and the submit button to onViewClicked. The constructor fills the
 * fields and keeps each clickable view in its own field so that unbind can later detach its
 * listener. unbind clears the target reference first, then the activity's fields, then the
 * listeners; a second call finds target null and throws.
 */
package com.sylarix.mshmobieapp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarix.msinsurance.R;

public class LoginAdChangePsdActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; it also serves as the guard against unbinding twice.
   */
  private LoginAdChangePsdActivity target;

  private View viewOrignPsdShow;

  private View viewPsdShow;

  private View viewPsdShow2;

  private View viewBtnLogin;

  @UiThread
  public LoginAdChangePsdActivity_ViewBinding(final LoginAdChangePsdActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups make ButterKnife throw an IllegalStateException when the layout lacks
    // the id, instead of leaving a null field for the activity to trip over later.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'etPhone'", EditText.class);
    target.etWorkNumber = Utils.findRequiredViewAsType(source, R.id.edit_work_number, "field 'etWorkNumber'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'etPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_orign_psd_show, "field 'ivOrignPsd' and method 'onViewClicked'");
    target.ivOrignPsd = Utils.castView(view, R.id.iv_orign_psd_show, "field 'ivOrignPsd'", ImageView.class);
    viewOrignPsdShow = view;
    // Debouncing listeners ignore further clicks on any of these views until the main thread has
    // run the task posted after the previous click, so taps landing in the same frame call
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.edit_new_psd, "field 'etNewPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_psd_show, "field 'ivNewPsd' and method 'onViewClicked'");
    target.ivNewPsd = Utils.castView(view, R.id.iv_psd_show, "field 'ivNewPsd'", ImageView.class);
    viewPsdShow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etNewPwd2 = Utils.findRequiredViewAsType(source, R.id.edit_new_psd2, "field 'etNewPwd2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_psd_show2, "field 'ivNewPsd2' and method 'onViewClicked'");
    target.ivNewPsd2 = Utils.castView(view, R.id.iv_psd_show2, "field 'ivNewPsd2'", ImageView.class);
    viewPsdShow2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    viewBtnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginAdChangePsdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etWorkNumber = null;
    target.etPwd = null;
    target.ivOrignPsd = null;
    target.etNewPwd = null;
    target.ivNewPsd = null;
    target.etNewPwd2 = null;
    target.ivNewPsd2 = null;
    target.btnLogin = null;

    // Listeners are removed so the views no longer hold references back to the activity through
    // these anonymous classes.
    viewOrignPsdShow.setOnClickListener(null);
    viewOrignPsdShow = null;
    viewPsdShow.setOnClickListener(null);
    viewPsdShow = null;
    viewPsdShow2.setOnClickListener(null);
    viewPsdShow2 = null;
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
  }
}
