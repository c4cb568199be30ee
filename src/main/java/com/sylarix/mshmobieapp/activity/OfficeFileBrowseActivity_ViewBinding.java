/*
 * Connects the back button in the activity's layout to onViewClicked for ButterKnife and keeps the
 * view so unbind can detach the listener. DebouncingOnClickListener turns a burst of quick
 * repeated taps into one call. unbind forgets the activity and throws if called twice.
 */
package com.sylarix.mshmobieapp.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarix.msinsurance.R;

public class OfficeFileBrowseActivity_ViewBinding implements Unbinder {
  private OfficeFileBrowseActivity target;

  private View tvBackBtnView;

  @UiThread
  public OfficeFileBrowseActivity_ViewBinding(final OfficeFileBrowseActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_back_btn, "method 'onViewClicked'");
    tvBackBtnView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    tvBackBtnView.setOnClickListener(null);
    tvBackBtnView = null;
  }
}
