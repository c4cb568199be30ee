/*
 * Binds a CusFamilyItemFragment layout. The refresh layout, rank selector, customer counts, list
 * and empty-state container go into fragment fields, and taps on the rank and customer-filter
 * views go to onViewClicked. The constructor must receive the inflated root, because any absent id
 * throws there. unbind clears the fields, uses the two private view references to detach the
 * listeners, and throws if called again.
 */
package com.sylarix.mshmobieapp.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sylarix.msinsurance.R;

public class CusFamilyItemFragment_ViewBinding implements Unbinder {
  private CusFamilyItemFragment target;

  /**
   * Held apart from layoutRank because unbind nulls that field before it removes this view's
   * listener.
   */
  private View viewLayoutRank;

  private View viewLayoutCusFilter;

  @UiThread
  public CusFamilyItemFragment_ViewBinding(final CusFamilyItemFragment target, View source) {
    this.target = target;

    View view;
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // Fetched as a plain View for the listener, then cast to LinearLayout for the field; a view of
    // another class with this id throws in the cast.
    view = Utils.findRequiredView(source, R.id.layout_rank, "field 'layoutRank' and method 'onViewClicked'");
    target.layoutRank = Utils.castView(view, R.id.layout_rank, "field 'layoutRank'", LinearLayout.class);
    viewLayoutRank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvRankType = Utils.findRequiredViewAsType(source, R.id.tv_rank_type, "field 'tvRankType'", TextView.class);
    target.ivRankType = Utils.findRequiredViewAsType(source, R.id.iv_rank_type, "field 'ivRankType'", ImageView.class);
    target.layoutCus = Utils.findRequiredViewAsType(source, R.id.layout_cus, "field 'layoutCus'", LinearLayout.class);
    target.layoutTotalNum = Utils.findRequiredViewAsType(source, R.id.layout_total_num, "field 'layoutTotalNum'", LinearLayout.class);
    target.tvCusTotalNum = Utils.findRequiredViewAsType(source, R.id.tv_cus_total_num, "field 'tvCusTotalNum'", TextView.class);
    target.tvFamilyNum = Utils.findRequiredViewAsType(source, R.id.tv_family_num, "field 'tvFamilyNum'", TextView.class);
    target.recyclerViewCus = Utils.findRequiredViewAsType(source, R.id.recyclerView_cus, "field 'recyclerViewCus'", RecyclerView.class);
    target.llCusNoData = Utils.findRequiredViewAsType(source, R.id.ll_cus_no_data, "field 'llCusNoData'", LinearLayout.class);
    // layout_cus_filter has no fragment field, so viewLayoutCusFilter is its only handle for
    // unbind.
    view = Utils.findRequiredView(source, R.id.layout_cus_filter, "method 'onViewClicked'");
    viewLayoutCusFilter = view;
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
    CusFamilyItemFragment target = this.target;
    // The run-once guard: target is nulled on the next line, so any later call lands here and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.layoutRank = null;
    target.tvRankType = null;
    target.ivRankType = null;
    target.layoutCus = null;
    target.layoutTotalNum = null;
    target.tvCusTotalNum = null;
    target.tvFamilyNum = null;
    target.recyclerViewCus = null;
    target.llCusNoData = null;

    // The rank view's listener captures target, so it must be removed for the view to stop
    // referencing the fragment.
    viewLayoutRank.setOnClickListener(null);
    viewLayoutRank = null;
    viewLayoutCusFilter.setOnClickListener(null);
    viewLayoutCusFilter = null;
  }
}
