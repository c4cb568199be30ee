/*
 * Attaches a debounced click listener on the audio layout that calls the activity's onViewClicked,
 * and removes it again on unbind.
 */
package com.sylarix.mshmobieapp.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarix.msinsurance.R;

public class InsureServiceActivity_ViewBinding implements Unbinder {
  private InsureServiceActivity target;

  private View layoutAudioView;

  @UiThread
  public InsureServiceActivity_ViewBinding(final InsureServiceActivity target, View source) {
    this.target = target;

    View view;
    // No field receives this view; it is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.layout_audio, "method 'onViewClicked'");
    layoutAudioView = view;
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
    // A second unbind throws, because the target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    layoutAudioView.setOnClickListener(null);
    layoutAudioView = null;
  }
}
