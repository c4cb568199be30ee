/*
 * Binds views from an inflated layout to a CusFamilyPolicyActivity and routes their clicks to it.
 * The constructor looks up each view by id, casts it where a typed field is needed and assigns it
 * to the activity. Four clickable views get debounced listeners that all forward to
 * target.onViewClicked, so that method must tell the clicks apart by the view it receives. unbind
 * must run exactly once; it clears the activity's fields, detaches the listeners and drops the
 * saved view references.
 */
package com.sylarix.mshmobieapp.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarix.mshmobieapp.view.NoScrollViewPager;
import com.sylarix.msinsurance.R;

public class CusFamilyPolicyActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null marks bindings as already cleared.
   */
  private CusFamilyPolicyActivity target;

  /**
   * Saved only so unbind can detach the listener attached to this view.
   */
  private View tvCusZView;

  private View tvCusQView;

  private View layoutRankView;

  private View layoutCusFilterView;

  @UiThread
  public CusFamilyPolicyActivity_ViewBinding(CusFamilyPolicyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the description string names the
    // field and method for that error message.
    view = Utils.findRequiredView(source, R.id.tv_cus_z, "field 'tvCusZ' and method 'onViewClicked'");
    target.tvCusZ = Utils.castView(view, R.id.tv_cus_z, "field 'tvCusZ'", TextView.class);
    tvCusZView = view;
    // Each anonymous listener captures the constructor's target parameter, so it keeps the
    // activity reachable until it is removed in unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.vCusZline = Utils.findRequiredView(source, R.id.v_cus_z_line, "field 'vCusZline'");
    view = Utils.findRequiredView(source, R.id.tv_cus_q, "field 'tvCusQ' and method 'onViewClicked'");
    target.tvCusQ = Utils.castView(view, R.id.tv_cus_q, "field 'tvCusQ'", TextView.class);
    tvCusQView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.vCusQline = Utils.findRequiredView(source, R.id.v_cus_q_line, "field 'vCusQline'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.noViewPager = Utils.findRequiredViewAsType(source, R.id.no_view_pager, "field 'noViewPager'", NoScrollViewPager.class);
    target.llTabLayout = Utils.findRequiredViewAsType(source, R.id.ll_tab_layout, "field 'llTabLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_layout_rank, "field 'layoutRank' and method 'onViewClicked'");
    target.layoutRank = Utils.castView(view, R.id.ll_layout_rank, "field 'layoutRank'", LinearLayout.class);
    layoutRankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvRankType = Utils.findRequiredViewAsType(source, R.id.tv_rank_type, "field 'tvRankType'", TextView.class);
    // This view is bound only for its click handler, so no activity field is assigned and only the
    // listener reference is kept.
    view = Utils.findRequiredView(source, R.id.layout_cus_filter, "method 'onViewClicked'");
    layoutCusFilterView = view;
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
    CusFamilyPolicyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the teardown so a second unbind call hits the exception above instead of
    // clearing again.
    this.target = null;

    target.tvCusZ = null;
    target.vCusZline = null;
    target.tvCusQ = null;
    target.vCusQline = null;
    target.viewPager = null;
    target.noViewPager = null;
    target.llTabLayout = null;
    target.layoutRank = null;
    target.tvRankType = null;

    // Removing the listeners drops their captured reference to the activity held by views that may
    // outlive it.
    tvCusZView.setOnClickListener(null);
    tvCusZView = null;
    tvCusQView.setOnClickListener(null);
    tvCusQView = null;
    layoutRankView.setOnClickListener(null);
    layoutRankView = null;
    layoutCusFilterView.setOnClickListener(null);
    layoutCusFilterView = null;
  }
}
