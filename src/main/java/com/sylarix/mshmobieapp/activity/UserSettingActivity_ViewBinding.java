/*
 * Connects the settings layout to UserSettingActivity. The constructor looks up the three display
 * fields by id and puts a debouncing click listener on nine rows, and each listener forwards to
 * onViewClicked, which branches on the view id. The row views are kept in fields so unbind can
 * detach their listeners later. unbind may run only once: it nulls the target first and throws on
 * a second call.
 */
package com.sylarix.mshmobieapp.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarix.msinsurance.R;

public class UserSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private UserSettingActivity target;

  private View rlSettingAbout;

  private View rlSettingHelp;

  private View rlPsdSet;

  private View rlChangeStyle;

  private View rlAppVersionUpdate;

  private View rlPrivacy;

  private View rlAppExit;

  private View rlClear;

  private View tvText;

  @UiThread
  public UserSettingActivity_ViewBinding(UserSettingActivity target, View source) {
    this.target = target;

    // Throws if the id is missing from source or the view has the wrong type, naming the field in
    // the message.
    target.tvAppHasNew = Utils.findRequiredViewAsType(source, R.id.tv_app_has_new, "field 'tvAppHasNew'", TextView.class);
    target.mTogBtn = Utils.findRequiredViewAsType(source, R.id.mTogBtn, "field 'mTogBtn'", CheckBox.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    View view;
    // The same view variable is reused for each row, and each row is stored in its own field
    // before the listener is attached.
    view = Utils.findRequiredView(source, R.id.rl_setting_about, "method 'onViewClicked'");
    rlSettingAbout = view;
    // Ignores further clicks until the current one has been handled, so a quick double tap cannot,
    // for example, open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_help, "method 'onViewClicked'");
    rlSettingHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_psd_set, "method 'onViewClicked'");
    rlPsdSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_change_style, "method 'onViewClicked'");
    rlChangeStyle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_app_version_update, "method 'onViewClicked'");
    rlAppVersionUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_privacy, "method 'onViewClicked'");
    rlPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_app_exit, "method 'onViewClicked'");
    rlAppExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clear, "method 'onViewClicked'");
    rlClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_text, "method 'onViewClicked'");
    tvText = view;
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
    // The target is copied to a local variable before the field is cleared, so the rest of unbind
    // can still reach it.
    UserSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled so they no longer point at the layout.
    target.tvAppHasNew = null;
    target.mTogBtn = null;
    target.tvVersion = null;

    // Each listener is removed before its view field is dropped, so later taps no longer call into
    // the activity.
    rlSettingAbout.setOnClickListener(null);
    rlSettingAbout = null;
    rlSettingHelp.setOnClickListener(null);
    rlSettingHelp = null;
    rlPsdSet.setOnClickListener(null);
    rlPsdSet = null;
    rlChangeStyle.setOnClickListener(null);
    rlChangeStyle = null;
    rlAppVersionUpdate.setOnClickListener(null);
    rlAppVersionUpdate = null;
    rlPrivacy.setOnClickListener(null);
    rlPrivacy = null;
    rlAppExit.setOnClickListener(null);
    rlAppExit = null;
    rlClear.setOnClickListener(null);
    rlClear = null;
    tvText.setOnClickListener(null);
    tvText = null;
  }
}
