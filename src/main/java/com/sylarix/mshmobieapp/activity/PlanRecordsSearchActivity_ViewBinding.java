/*
 * Looks up the search screen's views by resource id in the given root view and stores them in
 * fields of PlanRecordsSearchActivity, so the activity can use them directly. It also routes
 * clicks on one view to the activity's onViewClicked. unbind reverses this: it nulls every stored
 * view field and detaches the click listener. A second unbind call throws, so it must run at most
 * once per binding.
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
import com.sylarix.msinsurance.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class PlanRecordsSearchActivity_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can reach back and null the activity's fields; setting it to null is also how
     * a repeated unbind is detected.
     */
    private PlanRecordsSearchActivity activity;
    /**
     * Kept only so unbind can remove the click listener from this view.
     */
    private View clearButton;

    @UiThread
    public PlanRecordsSearchActivity_ViewBinding(PlanRecordsSearchActivity planRecordsSearchActivity, View view) {
        this.activity = planRecordsSearchActivity;
        // Each lookup fails with an error that quotes the given description if the id is missing
        // from the layout or the view has another type, so a layout change surfaces at bind time
        // instead of as a later null.
        planRecordsSearchActivity.layoutSearchMatchRes = Utils.findRequiredViewAsType(view, R.id.ll_recyclerView_search_match_result, "field 'layoutSearchMatchRes'", LinearLayout.class);
        planRecordsSearchActivity.reclVSearchMatchRes = Utils.findRequiredViewAsType(view, R.id.recyclerView_grid_search_match_result, "field 'reclVSearchMatchRes'", RecyclerView.class);
        planRecordsSearchActivity.layoutSearchHis = Utils.findRequiredViewAsType(view, R.id.layout_search_his, "field 'layoutSearchHis'", LinearLayout.class);
        planRecordsSearchActivity.layoutTabContent = Utils.findRequiredViewAsType(view, R.id.layout_tab_content, "field 'layoutTabContent'", LinearLayout.class);
        planRecordsSearchActivity.tabLayout = Utils.findRequiredViewAsType(view, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        planRecordsSearchActivity.viewPager = Utils.findRequiredViewAsType(view, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        planRecordsSearchActivity.flowLayout = Utils.findRequiredViewAsType(view, R.id.flsv, "field 'flowLayout'", TagFlowLayout.class);
        View findRequiredView = Utils.findRequiredView(view, R.id.iv_shanchu, "method 'onViewClicked'");
        this.clearButton = findRequiredView;
        // The debouncing listener collapses rapid repeated taps, so onViewClicked runs once per
        // burst rather than once per tap.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                planRecordsSearchActivity.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PlanRecordsSearchActivity planRecordsSearchActivity = this.activity;
        if (planRecordsSearchActivity != null) {
            this.activity = null;
            planRecordsSearchActivity.layoutSearchMatchRes = null;
            planRecordsSearchActivity.reclVSearchMatchRes = null;
            planRecordsSearchActivity.layoutSearchHis = null;
            planRecordsSearchActivity.layoutTabContent = null;
            planRecordsSearchActivity.tabLayout = null;
            planRecordsSearchActivity.viewPager = null;
            planRecordsSearchActivity.flowLayout = null;
            // Removing the listener drops the anonymous listener's reference to the activity,
            // which would otherwise stay reachable through this view.
            this.clearButton.setOnClickListener((View.OnClickListener) null);
            this.clearButton = null;
            return;
        }
        // Reached only when activity is already null, so it is thrown on any unbind after the
        // first.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
