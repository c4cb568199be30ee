/*
 * Finds the refresh layout, container, list and no-data views of PlanSeeHisListActivity by
 * resource id in the given root view and stores them in the activity's fields. unbind sets those
 * fields back to null. Each lookup fails at bind time if its view is missing or has another type.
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

public class PlanSeeHisListActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind. Setting it to null marks the bindings as cleared.
     */
    private PlanSeeHisListActivity activity;

    @UiThread
    public PlanSeeHisListActivity_ViewBinding(PlanSeeHisListActivity planSeeHisListActivity, View view) {
        this.activity = planSeeHisListActivity;
        planSeeHisListActivity.mRefreshLayout = Utils.findRequiredViewAsType(view, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        planSeeHisListActivity.layoutPlanSeeHis = Utils.findRequiredViewAsType(view, R.id.layout_plan_see_his, "field 'layoutPlanSeeHis'", LinearLayout.class);
        planSeeHisListActivity.recyclerViewPlanSeeHis = Utils.findRequiredViewAsType(view, R.id.recyclerView_plan_see_his, "field 'recyclerViewPlanSeeHis'", RecyclerView.class);
        planSeeHisListActivity.llPlanSeeHisNoData = Utils.findRequiredViewAsType(view, R.id.ll_plan_see_his_no_data, "field 'llPlanSeeHisNoData'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlanSeeHisListActivity planSeeHisListActivity = this.activity;
        // Only the first unbind clears the fields. Any later call falls through to the exception
        // below.
        if (planSeeHisListActivity != null) {
            this.activity = null;
            planSeeHisListActivity.mRefreshLayout = null;
            planSeeHisListActivity.layoutPlanSeeHis = null;
            planSeeHisListActivity.recyclerViewPlanSeeHis = null;
            planSeeHisListActivity.llPlanSeeHisNoData = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
