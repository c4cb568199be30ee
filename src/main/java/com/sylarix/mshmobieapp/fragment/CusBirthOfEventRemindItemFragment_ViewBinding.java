/*
 * Binds a fragment's view fields to views found by ID in an inflated layout, and routes debounced
 * clicks on the customer filter layout to the fragment's onViewClicked. The constructor must run
 * on the UI thread once the layout exists; unbind then clears those fields and the listener, and
 * may be called only once.
 */
package com.sylarix.mshmobieapp.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sylarix.msinsurance.R;

public class CusBirthOfEventRemindItemFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings are already cleared.
   */
  private CusBirthOfEventRemindItemFragment target;

  /**
   * Kept only so unbind can detach its listener, since the fragment has no field for this view.
   */
  private View layoutCusFilter;

  @UiThread
  public CusBirthOfEventRemindItemFragment_ViewBinding(final CusBirthOfEventRemindItemFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws if the ID is absent or the view has another type; the quoted text names the field in
    // that error.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.rlayoutFilter = Utils.findRequiredViewAsType(source, R.id.r_layout_filter, "field 'rlayoutFilter'", RelativeLayout.class);
    target.recyclerViewEvent = Utils.findRequiredViewAsType(source, R.id.recyclerView_event, "field 'recyclerViewEvent'", RecyclerView.class);
    target.llEventNoData = Utils.findRequiredViewAsType(source, R.id.ll_event_no_data, "field 'llEventNoData'", LinearLayout.class);
    target.tvPolicyNum = Utils.findRequiredViewAsType(source, R.id.tvPolicyNum, "field 'tvPolicyNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_cus_filter, "method 'onViewClicked'");
    layoutCusFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CusBirthOfEventRemindItemFragment target = this.target;
    // A second unbind fails loudly instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.rlayoutFilter = null;
    target.recyclerViewEvent = null;
    target.llEventNoData = null;
    target.tvPolicyNum = null;

    // Removing the listener drops its captured reference to the fragment.
    layoutCusFilter.setOnClickListener(null);
    layoutCusFilter = null;
  }
}
