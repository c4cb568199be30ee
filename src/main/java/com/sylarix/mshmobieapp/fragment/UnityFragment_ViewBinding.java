/*
 * Connects UnityFragment's four package-private view fields to views in its inflated layout and
 * later releases them. The constructor looks up each view by id and type, and fails with a message
 * naming the field if the view is missing or of another type. unbind nulls the fields and may run
 * only once.
 */
package com.sylarix.mshmobieapp.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sylarix.msinsurance.R;

public class UnityFragment_ViewBinding implements Unbinder {
  private UnityFragment target;

  @UiThread
  public UnityFragment_ViewBinding(UnityFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.layoutHead = Utils.findRequiredViewAsType(source, R.id.layout_head, "field 'layoutHead'", LinearLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first sends any second unbind to the IllegalStateException above.
    // UnityFragment nulls its unbinder after one call, so it never reaches that path.
    this.target = null;

    target.mRefreshLayout = null;
    target.layoutHead = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
