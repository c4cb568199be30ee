/*
 * Connects MergeCustomersActivity's fields and its confirm click handler to views found under the
 * given root view, and clears them again on unbind. ButterKnife.bind in the activity looks this
 * class up by name and creates an instance of it.
 */
package com.sylarix.mshmobieapp.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarix.msinsurance.R;

public class MergeCustomersActivity_ViewBinding implements Unbinder {
  private MergeCustomersActivity target;

  private View view2;

  @UiThread
  public MergeCustomersActivity_ViewBinding(MergeCustomersActivity target, View source) {
    this.target = target;

    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", TextView.class);
    target.recyclerViewCus = Utils.findRequiredViewAsType(source, R.id.recyclerView_cus, "field 'recyclerViewCus'", RecyclerView.class);

    // The confirm click goes through a DebouncingOnClickListener, which drops clicks that come too
    // close together before it calls onViewClicked.
    view2 = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // After the first unbind target is null, so a second unbind throws instead of clearing again.
    MergeCustomersActivity target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeader = null;
    target.recyclerViewCus = null;

    view2.setOnClickListener(null);
    view2 = null;
  }
}
