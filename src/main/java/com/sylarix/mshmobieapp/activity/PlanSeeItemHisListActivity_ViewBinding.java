/*
 * Binds the activity's three layout views to its fields by id and clears them again on unbind. The
 * constructor looks up each view in source and casts it to the field's type. unbind nulls the
 * fields and may run only once per binding.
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

public class PlanSeeItemHisListActivity_ViewBinding implements Unbinder {
  private PlanSeeItemHisListActivity target;

  @UiThread
  public PlanSeeItemHisListActivity_ViewBinding(PlanSeeItemHisListActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a missing or mistyped view fails here with the field named in
    // the message.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerViewPlanSeeHis = Utils.findRequiredViewAsType(source, R.id.recyclerView_plan_see_his, "field 'recyclerViewPlanSeeHis'", RecyclerView.class);
    target.llPlanSeeHisNoData = Utils.findRequiredViewAsType(source, R.id.ll_plan_see_his_no_data, "field 'llPlanSeeHisNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanSeeItemHisListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.recyclerViewPlanSeeHis = null;
    target.llPlanSeeHisNoData = null;
  }
}
