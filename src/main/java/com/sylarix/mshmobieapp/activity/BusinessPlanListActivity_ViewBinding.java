/*
 * Connects BusinessPlanListActivity to its layout. The constructor looks up the six bound views by
 * id and stores them in the activity's fields. It also sends clicks on the three image buttons to
 * onViewClicked through debouncing listeners. unbind clears those fields and listeners, and may
 * run only once.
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

public class BusinessPlanListActivity_ViewBinding implements Unbinder {
  private BusinessPlanListActivity target;

  /**
   * The clickable views are kept so that unbind can remove their listeners afterwards.
   */
  private View viewPlanSeeHis;

  private View viewHisRecord;

  private View viewToTop;

  @UiThread
  public BusinessPlanListActivity_ViewBinding(final BusinessPlanListActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field if the id is missing or the
    // view has another type, so a layout change shows up here.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.layoutSearchPlan = Utils.findRequiredViewAsType(source, R.id.layout_search_plan, "field 'layoutSearchPlan'", LinearLayout.class);
    target.etSearchPlan = Utils.findRequiredViewAsType(source, R.id.et_search_plan, "field 'etSearchPlan'", EditText.class);
    target.llWhoLookMe = Utils.findRequiredViewAsType(source, R.id.ll_who_look_me, "field 'llWhoLookMe'", LinearLayout.class);
    target.llParams = Utils.findRequiredViewAsType(source, R.id.ll_params, "field 'llParams'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_plan_see_his, "method 'onViewClicked'");
    viewPlanSeeHis = view;
    // The debouncing listener filters rapid repeat taps before calling doClick. All three buttons
    // use the same onViewClicked, which tells them apart by view id.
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
    BusinessPlanListActivity target = this.target;
    // Clearing target first makes a second call throw, rather than clearing fields on an activity
    // that is already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.layoutSearchPlan = null;
    target.etSearchPlan = null;
    target.llWhoLookMe = null;
    target.llParams = null;

    // Removing the listeners stops a view that is still alive from holding on to the activity
    // through the anonymous listener.
    viewPlanSeeHis.setOnClickListener(null);
    viewPlanSeeHis = null;
    viewHisRecord.setOnClickListener(null);
    viewHisRecord = null;
    viewToTop.setOnClickListener(null);
    viewToTop = null;
  }
}
