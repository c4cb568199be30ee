/*
 * Binds PolicyManageFragment's refresh layout, filter, list and count views into its fields, and
 * sends clicks on layout_rank_filter and layout_cus_filter to the fragment's onViewClicked.
 * Construction must happen on the UI thread against the inflated root. unbind reverses it once: it
 * nulls each field and removes both listeners.
 */
package com.sylarix.mshmobieapp.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sylarix.msinsurance.R;

public class PolicyManageFragment_ViewBinding implements Unbinder {
  private PolicyManageFragment target;

  /**
   * Both clickable views are held here so unbind can remove their listeners, because only the
   * first one also has a fragment field.
   */
  private View llRankFilterView;
  private View cusFilterView;

  @UiThread
  public PolicyManageFragment_ViewBinding(final PolicyManageFragment target, View source) {
    this.target = target;

    View view;
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.rlayoutFilter = Utils.findRequiredViewAsType(source, R.id.r_layout_filter, "field 'rlayoutFilter'", RelativeLayout.class);
    target.tvFilterType = Utils.findRequiredViewAsType(source, R.id.tv_filter_type, "field 'tvFilterType'", TextView.class);
    target.ivFilterType = Utils.findRequiredViewAsType(source, R.id.iv_filter_type, "field 'ivFilterType'", ImageView.class);
    target.recyclerViewEvent = Utils.findRequiredViewAsType(source, R.id.recyclerView_event, "field 'recyclerViewEvent'", RecyclerView.class);
    target.llEventNoData = Utils.findRequiredViewAsType(source, R.id.ll_event_no_data, "field 'llEventNoData'", LinearLayout.class);
    // Looked up once, then cast into llRankFilter and reused as the click source.
    view = Utils.findRequiredView(source, R.id.layout_rank_filter, "field 'llRankFilter' and method 'onViewClicked'");
    target.llRankFilter = Utils.castView(view, R.id.layout_rank_filter, "field 'llRankFilter'", LinearLayout.class);
    llRankFilterView = view;
    // Debounced, so rapid taps reach onViewClicked once, and the clicked view is passed along so
    // the fragment can tell the two sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPolicyNum = Utils.findRequiredViewAsType(source, R.id.tvPolicyNum, "field 'tvPolicyNum'", TextView.class);

    view = Utils.findRequiredView(source, R.id.layout_cus_filter, "method 'onViewClicked'");
    cusFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    PolicyManageFragment target = this.target;
    // Stops a second unbind, which would otherwise run against view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.rlayoutFilter = null;
    target.tvFilterType = null;
    target.ivFilterType = null;
    target.recyclerViewEvent = null;
    target.llEventNoData = null;
    target.llRankFilter = null;
    target.tvPolicyNum = null;

    // Removing the listener releases the reference the anonymous listener holds to the fragment.
    llRankFilterView.setOnClickListener(null);
    llRankFilterView = null;

    cusFilterView.setOnClickListener(null);
    cusFilterView = null;
  }
}
