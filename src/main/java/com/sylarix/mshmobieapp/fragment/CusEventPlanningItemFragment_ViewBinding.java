/*
 * Binds a CusEventPlanningItemFragment layout. Thirteen views go straight into fragment fields,
 * and seven clickable views send taps to the fragment's onViewClicked. Three of the clickable
 * views are also fragment fields, while the filter, customer-filter and two date views are
 * reachable only through this binding's private references. unbind reverses everything once: it
 * clears the fragment fields, then detaches each listener through those references.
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

public class CusEventPlanningItemFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind, which uses it as its run-once flag.
   */
  private CusEventPlanningItemFragment target;

  /**
   * One reference per clickable view, held so unbind can remove listeners after the fragment's own
   * fields are already null.
   */
  private View viewLayoutEventYue;

  private View viewLayoutEventPlan;

  private View viewLayoutActivityLog;

  private View viewLayoutFilter;

  private View viewLayoutCusFilter;

  private View viewLayoutStartDate;

  private View viewLayoutEndDate;

  @UiThread
  public CusEventPlanningItemFragment_ViewBinding(final CusEventPlanningItemFragment target,
      View source) {
    this.target = target;

    View view;
    // A missing or mistyped view throws right here, naming the field in the message. A layout
    // without r_layout_filter therefore fails at bind time, not at first use.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.rlayoutFilter = Utils.findRequiredViewAsType(source, R.id.r_layout_filter, "field 'rlayoutFilter'", RelativeLayout.class);
    target.tvFilterType = Utils.findRequiredViewAsType(source, R.id.tv_filter_type, "field 'tvFilterType'", TextView.class);
    target.ivFilterType = Utils.findRequiredViewAsType(source, R.id.iv_filter_type, "field 'ivFilterType'", ImageView.class);
    target.ivStartDateType = Utils.findRequiredViewAsType(source, R.id.iv_start_date_type, "field 'ivStartDateType'", ImageView.class);
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    target.ivEndDateType = Utils.findRequiredViewAsType(source, R.id.iv_end_date_type, "field 'ivEndDateType'", ImageView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    target.recyclerViewEvent = Utils.findRequiredViewAsType(source, R.id.recyclerView_event, "field 'recyclerViewEvent'", RecyclerView.class);
    target.llEventNoData = Utils.findRequiredViewAsType(source, R.id.ll_event_no_data, "field 'llEventNoData'", LinearLayout.class);
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", LinearLayout.class);
    target.tvPolicyNum = Utils.findRequiredViewAsType(source, R.id.tvPolicyNum, "field 'tvPolicyNum'", TextView.class);
    target.tvLogText = Utils.findRequiredViewAsType(source, R.id.tv_log_text, "field 'tvLogText'", TextView.class);
    // These three views are stored as plain View with no cast, so a view of any class carrying the
    // id is accepted.
    view = Utils.findRequiredView(source, R.id.layout_event_yue, "field 'layoutEventYue' and method 'onViewClicked'");
    target.layoutEventYue = view;
    viewLayoutEventYue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_event_plan, "field 'layoutEventPlan' and method 'onViewClicked'");
    target.layoutEventPlan = view;
    viewLayoutEventPlan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The id layout_activity_log feeds the field named layoutEventLog; the names differ, so
    // searching by either one finds this pairing.
    view = Utils.findRequiredView(source, R.id.layout_activity_log, "field 'layoutEventLog' and method 'onViewClicked'");
    target.layoutEventLog = view;
    viewLayoutActivityLog = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on the views are click-only. Every tap reaches the same onViewClicked with the
    // tapped view, and the debouncing listener filters rapid repeat clicks.
    view = Utils.findRequiredView(source, R.id.layout_filter, "method 'onViewClicked'");
    viewLayoutFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_cus_filter, "method 'onViewClicked'");
    viewLayoutCusFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_start_date, "method 'onViewClicked'");
    viewLayoutStartDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_end_date, "method 'onViewClicked'");
    viewLayoutEndDate = view;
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
    CusEventPlanningItemFragment target = this.target;
    // Throws on a second call, because the first call set this.target to null before doing
    // anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these releases the fragment's references to views that belong to a torn-down layout.
    target.mRefreshLayout = null;
    target.rlayoutFilter = null;
    target.tvFilterType = null;
    target.ivFilterType = null;
    target.ivStartDateType = null;
    target.tvStartDate = null;
    target.ivEndDateType = null;
    target.tvEndDate = null;
    target.recyclerViewEvent = null;
    target.llEventNoData = null;
    target.layoutBottom = null;
    target.tvPolicyNum = null;
    target.tvLogText = null;
    target.layoutEventYue = null;
    target.layoutEventPlan = null;
    target.layoutEventLog = null;

    // Removing each listener breaks the view-to-fragment link that the anonymous listeners hold
    // through the captured target.
    viewLayoutEventYue.setOnClickListener(null);
    viewLayoutEventYue = null;
    viewLayoutEventPlan.setOnClickListener(null);
    viewLayoutEventPlan = null;
    viewLayoutActivityLog.setOnClickListener(null);
    viewLayoutActivityLog = null;
    viewLayoutFilter.setOnClickListener(null);
    viewLayoutFilter = null;
    viewLayoutCusFilter.setOnClickListener(null);
    viewLayoutCusFilter = null;
    viewLayoutStartDate.setOnClickListener(null);
    viewLayoutStartDate = null;
    viewLayoutEndDate.setOnClickListener(null);
    viewLayoutEndDate = null;
  }
}
