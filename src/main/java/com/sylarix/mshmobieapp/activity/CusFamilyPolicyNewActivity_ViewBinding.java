/*
 * Binds the views of a CusFamilyPolicyNewActivity layout into that activity's fields and sends
 * clicks on four of them to its single onViewClicked method. The constructor looks up each
 * required view by id under the given source view and casts it where the field has a narrower
 * type. It keeps the clickable views in its own fields so that unbind can detach their listeners
 * later. unbind clears target first, so a second call throws; it then nulls every field it set and
 * removes each click listener.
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

public class CusFamilyPolicyNewActivity_ViewBinding implements Unbinder {
  private CusFamilyPolicyNewActivity target;

  /**
   * These views are kept only so that unbind can remove the click listeners set on them. The
   * filter layout has no field on the target, so this is the only reference to it.
   */
  private View tvCusZView;

  private View tvCusQView;

  private View layoutRankView;

  private View layoutCusFilterView;

  @UiThread
  public CusFamilyPolicyNewActivity_ViewBinding(final CusFamilyPolicyNewActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing under source, and its message uses the
    // description text. The same view object then serves as both the target's field and the click
    // source.
    view = Utils.findRequiredView(source, R.id.tv_cus_z, "field 'tvCusZ' and method 'onViewClicked'");
    target.tvCusZ = Utils.castView(view, R.id.tv_cus_z, "field 'tvCusZ'", TextView.class);
    tvCusZView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables itself, so
    // rapid taps reach onViewClicked once. All four clickable views share that handler, which
    // tells them apart by the view it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vCusZline = Utils.findRequiredView(source, R.id.v_cus_z_line, "field 'vCusZline'");
    view = Utils.findRequiredView(source, R.id.tv_cus_q, "field 'tvCusQ' and method 'onViewClicked'");
    target.tvCusQ = Utils.castView(view, R.id.tv_cus_q, "field 'tvCusQ'", TextView.class);
    tvCusQView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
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
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRankType = Utils.findRequiredViewAsType(source, R.id.tv_rank_type, "field 'tvRankType'", TextView.class);
    // The filter layout is bound for its click only, so no field on the target receives it.
    view = Utils.findRequiredView(source, R.id.layout_cus_filter, "method 'onViewClicked'");
    layoutCusFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CusFamilyPolicyNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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

    // Removing the listeners stops the views from holding the anonymous handlers, which reach the
    // activity through the captured target.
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
