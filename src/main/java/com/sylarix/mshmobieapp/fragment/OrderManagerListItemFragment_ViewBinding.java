/*
 * Binds OrderManagerListItemFragment to its order-list layout: the refresh layout, the list, the
 * empty-state view, the filter and delete controls and the bottom selection bar. Four of the views
 * forward taps to the fragment's single onViewClicked(View), which must branch on the view it
 * gets. unbind() nulls the seven fragment fields and then removes the four listeners. The
 * constructor must finish before the fragment uses the fields, and unbind() runs at most once.
 */
package com.sylarix.mshmobieapp.fragment;

import android.view.View;
import android.widget.ImageView;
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

public class OrderManagerListItemFragment_ViewBinding implements Unbinder {
  private OrderManagerListItemFragment target;

  /**
   * These four fields keep the views that received listeners so unbind() can detach them. Two of
   * them are reachable only through this binding.
   */
  private View viewLayoutFilter;

  private View viewTvOrderDelete;

  private View viewLayoutAllOrderSelect;

  private View viewTvBtnOrderListDelete;

  @UiThread
  public OrderManagerListItemFragment_ViewBinding(final OrderManagerListItemFragment target,
      View source) {
    this.target = target;

    View view;
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerViewOrderManager = Utils.findRequiredViewAsType(source, R.id.recyclerView_order_manager, "field 'recyclerViewOrderManager'", RecyclerView.class);
    target.llOrderManagerNoData = Utils.findRequiredViewAsType(source, R.id.ll_order_manager_no_data, "field 'llOrderManagerNoData'", LinearLayout.class);
    // The filter row and the delete text are both stored in the fragment and made clickable, so
    // each is cast from the uncast view that keeps the listener.
    view = Utils.findRequiredView(source, R.id.layout_filter, "field 'layoutFilter' and method 'onViewClicked'");
    target.layoutFilter = Utils.castView(view, R.id.layout_filter, "field 'layoutFilter'", LinearLayout.class);
    viewLayoutFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_delete, "field 'tvOrderDelete' and method 'onViewClicked'");
    target.tvOrderDelete = Utils.castView(view, R.id.tv_order_delete, "field 'tvOrderDelete'", TextView.class);
    viewTvOrderDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The bottom selection bar and its icon are stored without listeners. Taps on the bar reach
    // the fragment only through the select-all and delete views below.
    target.rlBottomOrderSelect = Utils.findRequiredViewAsType(source, R.id.rl_bottom_order_select, "field 'rlBottomOrderSelect'", RelativeLayout.class);
    target.ivBottomOrderSelect = Utils.findRequiredViewAsType(source, R.id.iv_bottom_order_select, "field 'ivBottomOrderSelect'", ImageView.class);
    // Select-all and the list delete button only forward clicks, so their lookup error text names
    // just the method.
    view = Utils.findRequiredView(source, R.id.layout_all_order_select, "method 'onViewClicked'");
    viewLayoutAllOrderSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_order_list_delete, "method 'onViewClicked'");
    viewTvBtnOrderListDelete = view;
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
    OrderManagerListItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first turns any later unbind() call into an IllegalStateException.
    this.target = null;

    target.mRefreshLayout = null;
    target.recyclerViewOrderManager = null;
    target.llOrderManagerNoData = null;
    target.layoutFilter = null;
    target.tvOrderDelete = null;
    target.rlBottomOrderSelect = null;
    target.ivBottomOrderSelect = null;

    // Removing each listener stops a tap after unbind() from reaching a fragment whose view fields
    // are already null.
    viewLayoutFilter.setOnClickListener(null);
    viewLayoutFilter = null;
    viewTvOrderDelete.setOnClickListener(null);
    viewTvOrderDelete = null;
    viewLayoutAllOrderSelect.setOnClickListener(null);
    viewLayoutAllOrderSelect = null;
    viewTvBtnOrderListDelete.setOnClickListener(null);
    viewTvBtnOrderListDelete = null;
  }
}
