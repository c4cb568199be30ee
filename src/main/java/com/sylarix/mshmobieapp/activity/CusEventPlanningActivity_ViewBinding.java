/*
 * Binds the activity's tab_layout and view_pager views to its fields when constructed, and unbind
 * clears them again.
 */
package com.sylarix.mshmobieapp.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.sylarix.msinsurance.R;

public class CusEventPlanningActivity_ViewBinding implements Unbinder {
  private CusEventPlanningActivity target;

  @UiThread
  public CusEventPlanningActivity_ViewBinding(CusEventPlanningActivity target, View source) {
    this.target = target;

    // Both lookups require the view to exist in source, using the quoted field names in the error
    // message.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CusEventPlanningActivity target = this.target;
    // A second unbind throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
