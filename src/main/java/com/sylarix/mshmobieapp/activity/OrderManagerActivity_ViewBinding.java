/*
 * Looks up four required views in the given source view and stores them in OrderManagerActivity's
 * fields; findRequiredViewAsType fails when an id is missing or its view has another type. unbind
 * clears all four fields and drops the target, so the activity no longer holds these views.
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

/**
 * Binds the refresh row, tabs and pager of OrderManagerActivity's layout.
 */
public class OrderManagerActivity_ViewBinding implements Unbinder {
  private OrderManagerActivity target;

  @UiThread
  public OrderManagerActivity_ViewBinding(OrderManagerActivity target, View source) {
    this.target = target;

    target.layoutOrderRefresh = Utils.findRequiredViewAsType(source, R.id.layout_order_refresh, "field 'layoutOrderRefresh'", LinearLayout.class);
    target.ivOrderRefresh = Utils.findRequiredViewAsType(source, R.id.iv_order_refresh, "field 'ivOrderRefresh'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderManagerActivity target = this.target;
    // Only one unbind is allowed; the target is nulled next, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutOrderRefresh = null;
    target.ivOrderRefresh = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
