/*
 * Binds the tab layout, pager and search bar container of CardNewListActivity for ButterKnife,
 * throwing if a required id is missing or is of the wrong type. unbind sets those fields on the
 * activity to null.
 */
package com.sylarix.mshmobieapp.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.sylarix.msinsurance.R;

public class CardNewListActivity_ViewBinding implements Unbinder {
  private CardNewListActivity target;

  @UiThread
  public CardNewListActivity_ViewBinding(CardNewListActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.llSearchLayout = Utils.findRequiredViewAsType(source, R.id.ll_search_layout, "field 'llSearchLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardNewListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind fails at the check above instead of touching the
    // activity again.
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.llSearchLayout = null;
  }
}
