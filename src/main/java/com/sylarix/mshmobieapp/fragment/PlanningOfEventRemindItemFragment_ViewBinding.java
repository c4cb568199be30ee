/*
 * Binds the views of PlanningOfEventRemindItemFragment's layout into the fragment's fields, wires
 * four clickable areas to its onViewClicked, and undoes all of it in unbind. The constructor must
 * run on the UI thread against the inflated root. Each lookup throws, naming the field, if the id
 * is missing or the view has the wrong type. The four clickable views are also kept in this
 * binding's own fields, so unbind can remove their listeners. unbind works only once per binding.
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

public class PlanningOfEventRemindItemFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null to mark that the bindings are
     * already cleared.
     */
    private PlanningOfEventRemindItemFragment target;

    /**
     * Held here because layout_cus_filter, layout_start_date and layout_end_date have no fragment
     * field, and unbind needs each of them to remove its listener.
     */
    private View layoutCusDateView;
    private View cusFilterView;
    private View startDateView;
    private View endDateView;

    @UiThread
    public PlanningOfEventRemindItemFragment_ViewBinding(final PlanningOfEventRemindItemFragment target, View source) {
        this.target = target;

        View view;
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.rlayoutFilter = Utils.findRequiredViewAsType(source, R.id.r_layout_filter, "field 'rlayoutFilter'", RelativeLayout.class);
        target.ivStartDateType = Utils.findRequiredViewAsType(source, R.id.iv_start_date_type, "field 'ivStartDateType'", ImageView.class);
        target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
        target.ivEndDateType = Utils.findRequiredViewAsType(source, R.id.iv_end_date_type, "field 'ivEndDateType'", ImageView.class);
        target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
        target.recyclerViewEvent = Utils.findRequiredViewAsType(source, R.id.recyclerView_event, "field 'recyclerViewEvent'", RecyclerView.class);
        target.llEventNoData = Utils.findRequiredViewAsType(source, R.id.ll_event_no_data, "field 'llEventNoData'", LinearLayout.class);
        // layout_cus_date is both a field and a click source, so it is looked up once as a plain
        // View and then cast, instead of being found twice.
        view = Utils.findRequiredView(source, R.id.layout_cus_date, "field 'layoutCusDate' and method 'onViewClicked'");
        target.layoutCusDate = Utils.castView(view, R.id.layout_cus_date, "field 'layoutCusDate'", LinearLayout.class);
        layoutCusDateView = view;
        // The debouncing listener drops clicks that arrive before the current one is handled, so a
        // fast double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All four click sources call the same method, so the fragment gets the clicked
                // view to tell them apart.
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

        view = Utils.findRequiredView(source, R.id.layout_start_date, "method 'onViewClicked'");
        startDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.layout_end_date, "method 'onViewClicked'");
        endDateView = view;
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
        PlanningOfEventRemindItemFragment target = this.target;
        // A second unbind fails here instead of working on views the first call already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding counts as unbound even if a later step throws.
        this.target = null;
        target.mRefreshLayout = null;
        target.rlayoutFilter = null;
        target.ivStartDateType = null;
        target.tvStartDate = null;
        target.ivEndDateType = null;
        target.tvEndDate = null;
        target.recyclerViewEvent = null;
        target.llEventNoData = null;
        target.layoutCusDate = null;
        target.tvPolicyNum = null;

        // Removing the listener drops the anonymous class's reference to the fragment, so the view
        // no longer keeps the fragment reachable.
        layoutCusDateView.setOnClickListener(null);
        layoutCusDateView = null;

        cusFilterView.setOnClickListener(null);
        cusFilterView = null;

        startDateView.setOnClickListener(null);
        startDateView = null;

        endDateView.setOnClickListener(null);
        endDateView = null;
    }
}
