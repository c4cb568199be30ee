/*
 * Binds the views of a renewal screen's layout to fields of a RenewalActivity, and wires two of
 * those views to the activity's click handler, using ButterKnife's helpers. The constructor looks
 * up every view under the given root and assigns it to the activity. unbind reverses this by
 * clearing the fields and detaching the listeners. The constructor must run before the activity
 * reads those fields. unbind works once per binding; a second call finds the target already
 * cleared and throws.
 */
package com.sylarix.mshmobieapp.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sylarix.msinsurance.R;

/**
 * Holds the activity being bound, and also serves as the "still bound" marker that unbind checks
 * and then clears.
 */
public class RenewalActivity_ViewBinding implements Unbinder {
  private RenewalActivity target;

  /**
   * Kept only so unbind can remove the click listener set on the rank layout.
   */
  private View layoutRankView;

  private View layoutCusFilterView;

  /**
   * Every lookup here is required: if an id is missing from source or its view has a different
   * type, ButterKnife throws, and the quoted field text names the failing field in the message.
   */
  @UiThread
  public RenewalActivity_ViewBinding(RenewalActivity target, View source) {
    this.target = target;

    View view;
    target.mSpinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'mSpinner'", Spinner.class);
    target.etSearchPlan = Utils.findRequiredViewAsType(source, R.id.et_search_plan, "field 'etSearchPlan'", EditText.class);
    target.layoutSearchPlan = Utils.findRequiredViewAsType(source, R.id.layout_search_plan, "field 'layoutSearchPlan'", LinearLayout.class);
    target.tvRankType = Utils.findRequiredViewAsType(source, R.id.tv_rank_type, "field 'tvRankType'", TextView.class);
    target.ivRankType = Utils.findRequiredViewAsType(source, R.id.iv_rank_type, "field 'ivRankType'", ImageView.class);
    // The view is fetched as a plain View first because it is used both for a field and for a
    // listener; the cast to LinearLayout follows separately.
    view = Utils.findRequiredView(source, R.id.layout_rank, "field 'layoutRank' and method 'onViewClicked'");
    target.layoutRank = Utils.castView(view, R.id.layout_rank, "field 'layoutRank'", LinearLayout.class);
    layoutRankView = view;
    // The debouncing listener ignores further clicks until a re-enable posted to the main thread
    // runs, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This listener calls the same onViewClicked as the rank layout, so that method must tell the
    // two apart by the View it receives.
    view = Utils.findRequiredView(source, R.id.layout_cus_filter, "field 'layoutCusFilter' and method 'onViewClicked'");
    target.layoutCusFilter = Utils.castView(view, R.id.layout_cus_filter, "field 'layoutCusFilter'", LinearLayout.class);
    layoutCusFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCusTotalNum = Utils.findRequiredViewAsType(source, R.id.tv_cus_total_num, "field 'tvCusTotalNum'", TextView.class);
    target.tvFamilyNum = Utils.findRequiredViewAsType(source, R.id.tv_family_num, "field 'tvFamilyNum'", TextView.class);
    target.layoutTotalNum = Utils.findRequiredViewAsType(source, R.id.layout_total_num, "field 'layoutTotalNum'", LinearLayout.class);
    target.recyclerViewCus = Utils.findRequiredViewAsType(source, R.id.recyclerView_cus, "field 'recyclerViewCus'", RecyclerView.class);
    target.layoutCus = Utils.findRequiredViewAsType(source, R.id.layout_cus, "field 'layoutCus'", LinearLayout.class);
    target.llCusNoData = Utils.findRequiredViewAsType(source, R.id.ll_cus_no_data, "field 'llCusNoData'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.ivMoreSelect = Utils.findRequiredViewAsType(source, R.id.iv_more_select, "field 'ivMoreSelect'", ImageView.class);
    target.tvPolicyNum = Utils.findRequiredViewAsType(source, R.id.tvPolicyNum, "field 'tvPolicyNum'", TextView.class);
    target.tvTimeStart = Utils.findRequiredViewAsType(source, R.id.tv_time_start, "field 'tvTimeStart'", TextView.class);
    target.tvTimeEnd = Utils.findRequiredViewAsType(source, R.id.tv_time_end, "field 'tvTimeEnd'", TextView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.layoutCusDate = Utils.findRequiredViewAsType(source, R.id.layout_cus_date, "field 'layoutCusDate'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RenewalActivity target = this.target;
    // Guards against unbinding twice; because target is cleared right after, any later call also
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views be garbage collected even while the activity object is
    // still alive.
    target.mSpinner = null;
    target.etSearchPlan = null;
    target.layoutSearchPlan = null;
    target.tvRankType = null;
    target.ivRankType = null;
    target.layoutRank = null;
    target.layoutCusFilter = null;
    target.tvCusTotalNum = null;
    target.tvFamilyNum = null;
    target.layoutTotalNum = null;
    target.recyclerViewCus = null;
    target.layoutCus = null;
    target.llCusNoData = null;
    target.mRefreshLayout = null;
    target.ivMoreSelect = null;
    target.tvPolicyNum = null;
    target.tvTimeStart = null;
    target.tvTimeEnd = null;
    target.ivSearch = null;
    target.layoutCusDate = null;

    // Removing the listeners drops the anonymous classes that capture target, so these views stop
    // referencing the activity.
    layoutRankView.setOnClickListener(null);
    layoutRankView = null;
    layoutCusFilterView.setOnClickListener(null);
    layoutCusFilterView = null;
  }
}
