/*
 * Binds ReinsuranceFragment's refresh layout, list, empty-data layout and filter layout by id, and
 * sends clicks on the filter layout to its onViewClicked method. unbind clears the four fields and
 * removes that click listener.
 */
package com.sylarix.mshmobieapp.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sylarix.msinsurance.R;

public class ReinsuranceFragment_ViewBinding implements Unbinder {
  private ReinsuranceFragment target;

  private View viewLayoutFilter;

  @UiThread
  public ReinsuranceFragment_ViewBinding(final ReinsuranceFragment target, View source) {
    this.target = target;

    View view;
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerViewOrderManager = Utils.findRequiredViewAsType(source, R.id.recyclerView_order_manager, "field 'recyclerViewOrderManager'", RecyclerView.class);
    target.llOrderManagerNoData = Utils.findRequiredViewAsType(source, R.id.ll_order_manager_no_data, "field 'llOrderManagerNoData'", LinearLayout.class);
    // The filter view is looked up once and both stored in the field and given the click listener.
    view = Utils.findRequiredView(source, R.id.layout_filter, "field 'layoutFilter' and method 'onViewClicked'");
    target.layoutFilter = Utils.castView(view, R.id.layout_filter, "field 'layoutFilter'", LinearLayout.class);
    // Kept so that unbind can remove the listener later.
    viewLayoutFilter = view;
    // The debouncing listener ignores rapid repeat clicks before passing the clicked view to
    // onViewClicked.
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
    ReinsuranceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.recyclerViewOrderManager = null;
    target.llOrderManagerNoData = null;
    target.layoutFilter = null;

    // Removing the listener stops the view from holding the anonymous listener, which captures the
    // fragment.
    viewLayoutFilter.setOnClickListener(null);
    viewLayoutFilter = null;
  }
}
