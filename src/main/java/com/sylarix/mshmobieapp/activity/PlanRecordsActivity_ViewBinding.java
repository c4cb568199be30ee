/*
 * Connects PlanRecordsActivity to its layout by looking up the tab layout, pager, search container
 * and search field in the source view and assigning them to the activity's fields. Each lookup
 * fails at once if its id is missing or has the wrong type. The to-top icon has no field of its
 * own. Its view is kept only in toTopView so that its debouncing click listener, which forwards to
 * onViewClicked, can be detached in unbind. unbind may run once, and a second call throws
 * IllegalStateException.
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

public class PlanRecordsActivity_ViewBinding implements Unbinder {
  private PlanRecordsActivity target;

  private View toTopView;

  @UiThread
  public PlanRecordsActivity_ViewBinding(final PlanRecordsActivity target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.layoutSearchPlan = Utils.findRequiredViewAsType(source, R.id.layout_search_plan, "field 'layoutSearchPlan'", LinearLayout.class);
    target.etSearchPlan = Utils.findRequiredViewAsType(source, R.id.et_search_plan, "field 'etSearchPlan'", EditText.class);
    // Only the click method uses this view, so the error text names just the method.
    view = Utils.findRequiredView(source, R.id.iv_to_top, "method 'onViewClicked'");
    toTopView = view;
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
    PlanRecordsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.layoutSearchPlan = null;
    target.etSearchPlan = null;

    // The listener is detached before the reference is dropped so the view no longer forwards
    // clicks to the released activity.
    toTopView.setOnClickListener(null);
    toTopView = null;
  }
}
