/*
 * ButterKnife binding for the pre-underwriting screen. It sets the activity's recyclerView field
 * and attaches debounced click listeners to the apply and list rows, both forwarding to
 * onViewClicked. The two row views are kept so unbind can remove their listeners. unbind nulls the
 * target first, so a second call throws IllegalStateException.
 */
package com.sylarix.mshmobieapp.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarix.msinsurance.R;

public class UnderWritingActivity_ViewBinding implements Unbinder {
  private UnderWritingActivity target;

  private View yuApplyView;

  private View yuListView;

  @UiThread
  public UnderWritingActivity_ViewBinding(final UnderWritingActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.layout_yu_apply, "method 'onViewClicked'");
    yuApplyView = view;
    // Debouncing normally stops a fast double tap from opening the target screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_yu_list, "method 'onViewClicked'");
    yuListView = view;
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
    UnderWritingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // Listeners are detached before the references are dropped, so the rows no longer call into
    // the activity.
    yuApplyView.setOnClickListener(null);
    yuApplyView = null;
    yuListView.setOnClickListener(null);
    yuListView = null;
  }
}
