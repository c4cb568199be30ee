/*
 * Binds ClipImageActivity's crop view and routes clicks on both the cancel and OK buttons to the
 * activity's single onViewClicked, which tells them apart by view id. unbind clears the crop view
 * field and detaches both listeners, and it throws if called a second time.
 */
package com.sylarix.mshmobieapp.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarix.mshmobieapp.view.ClipViewLayout;
import com.sylarix.msinsurance.R;

public class ClipImageActivity_ViewBinding implements Unbinder {
  private ClipImageActivity target;

  /**
   * Both button views are kept only so unbind can remove the listeners set on them.
   */
  private View cancelButtonView;

  private View okButtonView;

  @UiThread
  public ClipImageActivity_ViewBinding(final ClipImageActivity target, View source) {
    this.target = target;

    View view;
    target.clipViewLayout = Utils.findRequiredViewAsType(source, R.id.clipViewLayout, "field 'clipViewLayout'", ClipViewLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
    cancelButtonView = view;
    // Each listener captures target and drops rapid repeat taps, so a quick double tap on OK does
    // not crop and finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_ok, "method 'onViewClicked'");
    okButtonView = view;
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
    ClipImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clipViewLayout = null;

    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    okButtonView.setOnClickListener(null);
    okButtonView = null;
  }
}
