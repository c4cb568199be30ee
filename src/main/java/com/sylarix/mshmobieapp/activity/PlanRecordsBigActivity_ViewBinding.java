/*
 * Connects PlanRecordsBigActivity's four view fields and its to-top click handler to views found
 * in a source view, and unbind reverses both.
 */
package com.sylarix.mshmobieapp.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.sylarix.msinsurance.R;

public class PlanRecordsBigActivity_ViewBinding implements Unbinder {
  private PlanRecordsBigActivity target;

  /**
   * Kept so that unbind can detach the click listener it set.
   */
  private View toTopView;

  @UiThread
  public PlanRecordsBigActivity_ViewBinding(final PlanRecordsBigActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent or the view has another type, so a layout
    // missing any of these ids stops binding.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.layoutSearchPlan = Utils.findRequiredViewAsType(source, R.id.layout_search_plan, "field 'layoutSearchPlan'", LinearLayout.class);
    target.etSearchPlan = Utils.findRequiredViewAsType(source, R.id.et_search_plan, "field 'etSearchPlan'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_to_top, "method 'onViewClicked'");
    toTopView = view;
    // The debouncing listener ignores further clicks until it resets, so a rapid double tap
    // reaches onViewClicked only once.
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
    PlanRecordsBigActivity target = this.target;
    // Because target is set to null below, a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.layoutSearchPlan = null;
    target.etSearchPlan = null;

    toTopView.setOnClickListener(null);
    toTopView = null;
  }
}
