/*
 * Binds the activity's views for ButterKnife. The constructor looks up each required view by id,
 * stores it in the activity's field, and wires the three header icons to onViewClicked through
 * debouncing listeners. The icon views are kept here so that unbind can remove their listeners.
 * unbind may be called only once; a second call throws.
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

public class BusinessPlanListBigActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private BusinessPlanListBigActivity target;

  private View viewPlanSeeHis;

  private View viewHisRecord;

  private View viewToTop;

  /**
   * Each lookup throws if the required id is missing from the inflated layout or names a view of
   * another type, and the error message names the field or method.
   */
  @UiThread
  public BusinessPlanListBigActivity_ViewBinding(final BusinessPlanListBigActivity target,
      View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.layoutSearchPlan = Utils.findRequiredViewAsType(source, R.id.layout_search_plan, "field 'layoutSearchPlan'", LinearLayout.class);
    target.etSearchPlan = Utils.findRequiredViewAsType(source, R.id.et_search_plan, "field 'etSearchPlan'", EditText.class);
    target.llWhoLookMe = Utils.findRequiredViewAsType(source, R.id.ll_who_look_me, "field 'llWhoLookMe'", LinearLayout.class);
    target.llParams = Utils.findRequiredViewAsType(source, R.id.ll_params, "field 'llParams'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_plan_see_his, "method 'onViewClicked'");
    viewPlanSeeHis = view;
    // All three icons share onViewClicked, which switches on the view id; the debouncing listener
    // filters out rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_his_record, "method 'onViewClicked'");
    viewHisRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_to_top, "method 'onViewClicked'");
    viewToTop = view;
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
    // Clears the activity's fields and drops the click listeners, so the views no longer reach the
    // activity through the listeners' captured target.
    BusinessPlanListBigActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.layoutSearchPlan = null;
    target.etSearchPlan = null;
    target.llWhoLookMe = null;
    target.llParams = null;

    viewPlanSeeHis.setOnClickListener(null);
    viewPlanSeeHis = null;
    viewHisRecord.setOnClickListener(null);
    viewHisRecord = null;
    viewToTop.setOnClickListener(null);
    viewToTop = null;
  }
}
