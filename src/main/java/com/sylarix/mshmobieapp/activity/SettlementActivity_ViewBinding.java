/*
 * Connects SettlementActivity's tab titles, underline views, both pagers and the tab strip to an
 * inflated layout. Clicks on the two tab titles and on the filter container are sent to the
 * activity's onViewClicked. The constructor assigns seven activity fields and three click
 * listeners; unbind clears them and may be called only once.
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

public class SettlementActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which throws if it finds it already null.
   */
  private SettlementActivity target;

  private View tvCusZView;

  private View tvCusQView;

  /**
   * layout_cus_filter is click-only and has no activity field, so this reference is the only
   * handle unbind has to detach its listener.
   */
  private View layoutCusFilterView;

  @UiThread
  public SettlementActivity_ViewBinding(final SettlementActivity target, View source) {
    this.target = target;

    View view;
    // Each tab title serves as both a field and a click target: the view is found untyped, cast to
    // TextView for the field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_cus_z, "field 'tvCusZ' and method 'onViewClicked'");
    target.tvCusZ = Utils.castView(view, R.id.tv_cus_z, "field 'tvCusZ'", TextView.class);
    tvCusZView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The activity switches on v's id to choose between tab 0, tab 1 and the filter dialog.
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
    // Bound as NoScrollViewPager; a view of another type at this id makes the cast throw.
    target.noViewPager = Utils.findRequiredViewAsType(source, R.id.no_view_pager, "field 'noViewPager'", NoScrollViewPager.class);
    target.llTabLayout = Utils.findRequiredViewAsType(source, R.id.ll_tab_layout, "field 'llTabLayout'", LinearLayout.class);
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
    SettlementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCusZ = null;
    target.vCusZline = null;
    target.tvCusQ = null;
    target.vCusQline = null;
    target.viewPager = null;
    target.noViewPager = null;
    target.llTabLayout = null;

    // Detaching breaks the link from each clickable view to the activity captured by its listener.
    tvCusZView.setOnClickListener(null);
    tvCusZView = null;
    tvCusQView.setOnClickListener(null);
    tvCusQView = null;
    layoutCusFilterView.setOnClickListener(null);
    layoutCusFilterView = null;
  }
}
