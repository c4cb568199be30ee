/*
 * Connects the back button tv_back_btn of FileTxtActivity to its onViewClicked method and removes
 * that listener again on unbind.
 */
package com.sylarix.mshmobieapp.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarix.msinsurance.R;

public class FileTxtActivity_ViewBinding implements Unbinder {
  private FileTxtActivity target;

  /**
   * Kept only so unbind can remove the listener it set.
   */
  private View backButtonView;

  @UiThread
  public FileTxtActivity_ViewBinding(final FileTxtActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_back_btn, "method 'onViewClicked'");
    backButtonView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the first,
    // so rapid taps call onViewClicked once.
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
    FileTxtActivity target = this.target;
    // A second unbind throws, since target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
