/*
 * Looks up the tab layout and view pager of CardNewListBigActivity by id and stores them in its
 * fields, then nulls those fields again on unbind.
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

public class CardNewListBigActivity_ViewBinding implements Unbinder {
  private CardNewListBigActivity target;

  @UiThread
  public CardNewListBigActivity_ViewBinding(CardNewListBigActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardNewListBigActivity target = this.target;
    // target acts as the bound flag. It is nulled before the fields, so a second unbind throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
