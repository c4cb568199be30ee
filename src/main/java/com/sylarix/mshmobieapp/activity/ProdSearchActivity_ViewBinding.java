/*
 * Binds views from the source layout into the fields of a ProdSearchActivity and routes clicks on
 * the iv_shanchu view to its onViewClicked method. The constructor does all the lookups and
 * attaches the listener. unbind reverses this by nulling each field and detaching the listener,
 * and it may run only once per binding.
 */
package com.sylarix.mshmobieapp.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.sylarix.mshmobieapp.view.FlowLayout;
import com.sylarix.msinsurance.R;

public class ProdSearchActivity_ViewBinding implements Unbinder {
  private ProdSearchActivity target;

  /**
   * Held so that unbind can detach the click listener from the same view the constructor wired.
   */
  private View viewShanchu;

  @UiThread
  public ProdSearchActivity_ViewBinding(final ProdSearchActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if source lacks the id or the view is not of the given class, and the
    // quoted text names the field in that error.
    target.layoutSearchMatchRes = Utils.findRequiredViewAsType(source, R.id.ll_recyclerView_search_match_result, "field 'layoutSearchMatchRes'", LinearLayout.class);
    target.reclVSearchMatchRes = Utils.findRequiredViewAsType(source, R.id.recyclerView_grid_search_match_result, "field 'reclVSearchMatchRes'", RecyclerView.class);
    target.layoutSearchHis = Utils.findRequiredViewAsType(source, R.id.layout_search_his, "field 'layoutSearchHis'", LinearLayout.class);
    target.layoutTabContent = Utils.findRequiredViewAsType(source, R.id.layout_tab_content, "field 'layoutTabContent'", LinearLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flsv, "field 'flowLayout'", FlowLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_shanchu, "method 'onViewClicked'");
    viewShanchu = view;
    // A debouncing listener collapses rapid repeated taps, so a burst of taps reaches
    // onViewClicked once.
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
    ProdSearchActivity target = this.target;
    // Because the first call nulls target, a second unbind fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutSearchMatchRes = null;
    target.reclVSearchMatchRes = null;
    target.layoutSearchHis = null;
    target.layoutTabContent = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.flowLayout = null;

    // Detaching the listener drops the anonymous listener's reference to the activity.
    viewShanchu.setOnClickListener(null);
    viewShanchu = null;
  }
}
