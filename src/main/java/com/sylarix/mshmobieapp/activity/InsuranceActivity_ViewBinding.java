/*
 * Finds the insurance screen's views in the given root view, stores them in the target activity's
 * fields, and sends clicks on the rank and customer filter layouts to the activity's single
 * onViewClicked method. The constructor must run once the layout exists, and unbind undoes every
 * assignment and listener, in that order of use.
 */
package com.sylarix.mshmobieapp.activity;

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

/**
 * Holds the target only between construction and unbind; a null target marks the bindings as
 * already cleared.
 */
public class InsuranceActivity_ViewBinding implements Unbinder {
  private InsuranceActivity target;

  /**
   * The clickable views are kept in their own fields so unbind can detach their listeners after
   * the target's fields are nulled.
   */
  private View layoutRankView;

  private View layoutCusFilterView;

  @UiThread
  public InsuranceActivity_ViewBinding(final InsuranceActivity target, View source) {
    this.target = target;

    View view;
    target.tvRankType = Utils.findRequiredViewAsType(source, R.id.tv_rank_type, "field 'tvRankType'", TextView.class);
    target.ivRankType = Utils.findRequiredViewAsType(source, R.id.iv_rank_type, "field 'ivRankType'", ImageView.class);
    // One lookup serves both the field and the click handler, and the description string names
    // both so a missing id reports each use.
    view = Utils.findRequiredView(source, R.id.layout_rank, "field 'layoutRank' and method 'onViewClicked'");
    target.layoutRank = Utils.castView(view, R.id.layout_rank, "field 'layoutRank'", LinearLayout.class);
    layoutRankView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap produces one onViewClicked
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_cus_filter, "field 'layoutCusFilter' and method 'onViewClicked'");
    target.layoutCusFilter = Utils.castView(view, R.id.layout_cus_filter, "field 'layoutCusFilter'", LinearLayout.class);
    layoutCusFilterView = view;
    // Both layouts share one handler, so onViewClicked must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The rest of the views are bound for display only and get no listener.
    target.tvCusTotalNum = Utils.findRequiredViewAsType(source, R.id.tv_cus_total_num, "field 'tvCusTotalNum'", TextView.class);
    target.tvFamilyNum = Utils.findRequiredViewAsType(source, R.id.tv_family_num, "field 'tvFamilyNum'", TextView.class);
    target.layoutTotalNum = Utils.findRequiredViewAsType(source, R.id.layout_total_num, "field 'layoutTotalNum'", LinearLayout.class);
    target.recyclerViewCus = Utils.findRequiredViewAsType(source, R.id.recyclerView_cus, "field 'recyclerViewCus'", RecyclerView.class);
    target.layoutCus = Utils.findRequiredViewAsType(source, R.id.layout_cus, "field 'layoutCus'", LinearLayout.class);
    target.llCusNoData = Utils.findRequiredViewAsType(source, R.id.ll_cus_no_data, "field 'llCusNoData'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.tvPolicyNum = Utils.findRequiredViewAsType(source, R.id.tv_policy_num, "field 'tvPolicyNum'", TextView.class);
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.ll_tag_layout, "field 'tagLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InsuranceActivity target = this.target;
    // Calling unbind twice fails with this exception rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRankType = null;
    target.ivRankType = null;
    target.layoutRank = null;
    target.layoutCusFilter = null;
    target.tvCusTotalNum = null;
    target.tvFamilyNum = null;
    target.layoutTotalNum = null;
    target.recyclerViewCus = null;
    target.layoutCus = null;
    target.llCusNoData = null;
    target.mRefreshLayout = null;
    target.tvPolicyNum = null;
    target.tagLayout = null;

    // Listeners are cleared so the views no longer call into the activity after unbinding.
    layoutRankView.setOnClickListener(null);
    layoutRankView = null;
    layoutCusFilterView.setOnClickListener(null);
    layoutCusFilterView = null;
  }
}
