/*
 * Looks up the activity's four views by id in the given root view and writes them into its fields.
 * On unbind it nulls those fields and drops the activity reference, and a second unbind throws
 * IllegalStateException.
 */
package com.sylarix.mshmobieapp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.sylarix.msinsurance.R;

public class ReinsuranceActivity_ViewBinding implements Unbinder {
  private ReinsuranceActivity target;

  @UiThread
  public ReinsuranceActivity_ViewBinding(ReinsuranceActivity target, View source) {
    this.target = target;

    // Each lookup fails immediately when an id is absent or the view has another type, so all four
    // fields are set once the constructor returns.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.layoutOrderRefresh = Utils.findRequiredViewAsType(source, R.id.layout_order_refresh, "field 'layoutOrderRefresh'", LinearLayout.class);
    target.ivOrderRefresh = Utils.findRequiredViewAsType(source, R.id.iv_order_refresh, "field 'ivOrderRefresh'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReinsuranceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before the fields lets the check above catch a repeated unbind.
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.layoutOrderRefresh = null;
    target.ivOrderRefresh = null;
  }
}
