/*
 * Looks up the views of a PreProdSearchActivity by id in a source view and stores them in its
 * fields, then puts a debounced click listener on the clear-history icon that forwards to the
 * target's onViewClicked. The constructor does all binding at once. unbind undoes it by nulling
 * the target's fields and detaching the listener. The target is cleared first, so a second unbind
 * call throws.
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

public class PreProdSearchActivity_ViewBinding implements Unbinder {
  private PreProdSearchActivity target;

  /**
   * Kept so unbind can remove the click listener it attached; it is the only bound view not stored
   * on the target.
   */
  private View clearHistoryView;

  @UiThread
  public PreProdSearchActivity_ViewBinding(final PreProdSearchActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has a different type, and the quoted
    // text names the field in that error.
    target.layoutSearchMatchRes = Utils.findRequiredViewAsType(source, R.id.ll_recyclerView_search_match_result, "field 'layoutSearchMatchRes'", LinearLayout.class);
    target.reclVSearchMatchRes = Utils.findRequiredViewAsType(source, R.id.recyclerView_grid_search_match_result, "field 'reclVSearchMatchRes'", RecyclerView.class);
    target.layoutSearchHis = Utils.findRequiredViewAsType(source, R.id.layout_search_his, "field 'layoutSearchHis'", LinearLayout.class);
    target.layoutTabContent = Utils.findRequiredViewAsType(source, R.id.layout_tab_content, "field 'layoutTabContent'", LinearLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flsv, "field 'flowLayout'", FlowLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_shanchu, "method 'onViewClicked'");
    clearHistoryView = view;
    // DebouncingOnClickListener passes on only one click when several arrive together, which stops
    // the history from being cleared twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PreProdSearchActivity target = this.target;
    // A null target means unbind already ran, so a repeated call fails here instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutSearchMatchRes = null;
    target.reclVSearchMatchRes = null;
    target.layoutSearchHis = null;
    target.layoutTabContent = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.flowLayout = null;

    clearHistoryView.setOnClickListener(null);
    clearHistoryView = null;
  }
}
