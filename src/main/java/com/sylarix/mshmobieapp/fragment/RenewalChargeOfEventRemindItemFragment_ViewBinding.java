/*
 * Wires a RenewalChargeOfEventRemindItemFragment to its inflated layout. The constructor looks up
 * six required views by id, casts them and assigns them to the fragment's fields. It then attaches
 * debounced click handlers to the rank and customer filter views, and both handlers call the
 * fragment's onViewClicked. The two clickable views are kept in fields so that unbind can detach
 * their listeners. Unbind may run only once, and it nulls the fragment's view fields.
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

public class RenewalChargeOfEventRemindItemFragment_ViewBinding implements Unbinder {
  /**
   * Cleared to null by unbind; a null value marks the bindings as already released.
   */
  private RenewalChargeOfEventRemindItemFragment target;

  /**
   * Kept only so that unbind can remove the click listener from the rank filter view.
   */
  private View viewLayoutRankFilter;

  private View viewLayoutCusFilter;

  @UiThread
  public RenewalChargeOfEventRemindItemFragment_ViewBinding(
      final RenewalChargeOfEventRemindItemFragment target, View source) {
    this.target = target;

    View view;
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.rlayoutFilter = Utils.findRequiredViewAsType(source, R.id.r_layout_filter, "field 'rlayoutFilter'", RelativeLayout.class);
    target.tvFilterType = Utils.findRequiredViewAsType(source, R.id.tv_filter_type, "field 'tvFilterType'", TextView.class);
    target.ivFilterType = Utils.findRequiredViewAsType(source, R.id.iv_filter_type, "field 'ivFilterType'", ImageView.class);
    target.recyclerViewEvent = Utils.findRequiredViewAsType(source, R.id.recyclerView_event, "field 'recyclerViewEvent'", RecyclerView.class);
    target.llEventNoData = Utils.findRequiredViewAsType(source, R.id.ll_event_no_data, "field 'llEventNoData'", LinearLayout.class);
    // Both filter views call the same onViewClicked and pass in the view that was clicked; the
    // debouncing listener suppresses rapid repeat clicks.
    view = Utils.findRequiredView(source, R.id.layout_rank_filter, "method 'onViewClicked'");
    viewLayoutRankFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_cus_filter, "method 'onViewClicked'");
    viewLayoutCusFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RenewalChargeOfEventRemindItemFragment target = this.target;
    // A second unbind fails immediately instead of working on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.rlayoutFilter = null;
    target.tvFilterType = null;
    target.ivFilterType = null;
    target.recyclerViewEvent = null;
    target.llEventNoData = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // anonymous listeners that capture the fragment.
    viewLayoutRankFilter.setOnClickListener(null);
    viewLayoutRankFilter = null;
    viewLayoutCusFilter.setOnClickListener(null);
    viewLayoutCusFilter = null;
  }
}
