/*
 * Looks up a PolicyQueryActivity's views in the given root view, stores each one in the activity's
 * fields, and forwards clicks on the filter layout to the activity's onViewClicked. The
 * constructor does all the binding. unbind reverses it and may run only once.
 */
package com.sylarix.mshmobieapp.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sylarix.msinsurance.R;

public class PolicyQueryActivity_ViewBinding implements Unbinder {
    private PolicyQueryActivity target;

    /**
     * Kept so that unbind can still detach the click listener after the activity's layoutFilter
     * field has been set to null.
     */
    private View layoutFilterView;

    @UiThread
    public PolicyQueryActivity_ViewBinding(final PolicyQueryActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with a message naming the field if source lacks the id or holds a view
        // of another type.
        target.layoutSearchPlan = Utils.findRequiredViewAsType(source, R.id.layout_search_plan, "field 'layoutSearchPlan'", LinearLayout.class);
        target.etSearchPlan = Utils.findRequiredViewAsType(source, R.id.et_search_plan, "field 'etSearchPlan'", EditText.class);
        target.mSpinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'mSpinner'", Spinner.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.recyclerViewPolicyQuery = Utils.findRequiredViewAsType(source, R.id.recyclerView_policy_query, "field 'recyclerViewPolicyQuery'", RecyclerView.class);
        target.llPolicyQueryNoData = Utils.findRequiredViewAsType(source, R.id.ll_policy_query_no_data, "field 'llPolicyQueryNoData'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.layout_filter, "field 'layoutFilter' and method 'onViewClicked'");
        target.layoutFilter = Utils.castView(view, R.id.layout_filter, "field 'layoutFilter'", LinearLayout.class);
        layoutFilterView = view;
        // The debouncing listener drops clicks that come too soon after one it has just passed on.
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
        PolicyQueryActivity target = this.target;
        // Clearing this.target before the fields are nulled makes a second unbind throw here
        // instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutSearchPlan = null;
        target.etSearchPlan = null;
        target.mSpinner = null;
        target.mRefreshLayout = null;
        target.recyclerViewPolicyQuery = null;
        target.llPolicyQueryNoData = null;
        target.layoutFilter = null;

        layoutFilterView.setOnClickListener(null);
        layoutFilterView = null;
    }
}
