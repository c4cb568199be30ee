/*
 * Connects the activity's three annotated view fields to views found by id in a given root view,
 * and clears them again on unbind. The constructor fails if a view is missing or of the wrong
 * type.
 */
package com.sylarix.mshmobieapp.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sylarix.msinsurance.R;

public class PlanSeeItemHisListBigActivity_ViewBinding implements Unbinder {
  private PlanSeeItemHisListBigActivity target;

  @UiThread
  public PlanSeeItemHisListBigActivity_ViewBinding(PlanSeeItemHisListBigActivity target,
      View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerViewPlanSeeHis = Utils.findRequiredViewAsType(source, R.id.recyclerView_plan_see_his, "field 'recyclerViewPlanSeeHis'", RecyclerView.class);
    target.llPlanSeeHisNoData = Utils.findRequiredViewAsType(source, R.id.ll_plan_see_his_no_data, "field 'llPlanSeeHisNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanSeeItemHisListBigActivity target = this.target;
    // A second unbind throws, because the first one nulls target. Nulling the fields leaves the
    // activity with no references to the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.recyclerViewPlanSeeHis = null;
    target.llPlanSeeHisNoData = null;
  }
}
