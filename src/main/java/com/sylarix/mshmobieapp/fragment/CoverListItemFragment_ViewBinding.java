/*
 * Finds the fragment's seven annotated views by id in the inflated layout and stores them in its
 * fields, then unbind sets each field back to null. The fragment's ButterKnife.bind call creates
 * it and onDestroy calls unbind.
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
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sylarix.msinsurance.R;

public class CoverListItemFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment; unbind sets it to null and uses that to tell a second call.
   */
  private CoverListItemFragment target;

  @UiThread
  public CoverListItemFragment_ViewBinding(CoverListItemFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is missing from the layout
    // or its view has another type.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.llRecyclerViewFreeInsure = Utils.findRequiredViewAsType(source, R.id.ll_recyclerView_free_insure, "field 'llRecyclerViewFreeInsure'", LinearLayout.class);
    target.recyclerViewFreeInsure = Utils.findRequiredViewAsType(source, R.id.recyclerView_free_insure, "field 'recyclerViewFreeInsure'", RecyclerView.class);
    target.llFreeInsureNoData = Utils.findRequiredViewAsType(source, R.id.ll_free_insure_no_data, "field 'llFreeInsureNoData'", LinearLayout.class);
    target.tvRankType = Utils.findRequiredViewAsType(source, R.id.tv_rank_type, "field 'tvRankType'", TextView.class);
    target.ivRankType = Utils.findRequiredViewAsType(source, R.id.iv_rank_type, "field 'ivRankType'", ImageView.class);
    target.layoutRank = Utils.findRequiredViewAsType(source, R.id.layout_rank, "field 'layoutRank'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoverListItemFragment target = this.target;
    // A second unbind throws; the fragment sets its unbinder to null after unbinding, so it only
    // calls once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding the released views.
    target.mRefreshLayout = null;
    target.llRecyclerViewFreeInsure = null;
    target.recyclerViewFreeInsure = null;
    target.llFreeInsureNoData = null;
    target.tvRankType = null;
    target.ivRankType = null;
    target.layoutRank = null;
  }
}
