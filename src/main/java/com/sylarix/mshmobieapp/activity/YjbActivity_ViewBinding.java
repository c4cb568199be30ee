/*
 * Binds YjbActivity's views for ButterKnife. The constructor looks up each required view in source
 * by id, casts it and stores it in a field of the target, and attaches a debounced click handler
 * on layout_filter that calls target.onViewClicked. The findRequired helpers throw when a view is
 * missing or has the wrong type, naming the field in the message. unbind undoes all of this once:
 * it nulls the target's fields, removes the click handler, and throws IllegalStateException if
 * called again.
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

public class YjbActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind so the fields can be cleared; null afterwards marks the binding as
     * released.
     */
    private YjbActivity target;

    /**
     * Kept so unbind can remove the click listener installed here.
     */
    private View viewLayoutFilter;

    @UiThread
    public YjbActivity_ViewBinding(final YjbActivity target, View source) {
        this.target = target;

        View view;
        target.layoutSearchPlan = Utils.findRequiredViewAsType(source, R.id.layout_search_plan, "field 'layoutSearchPlan'", LinearLayout.class);
        target.etSearchPlan = Utils.findRequiredViewAsType(source, R.id.et_search_plan, "field 'etSearchPlan'", EditText.class);
        target.mSpinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'mSpinner'", Spinner.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.recyclerViewPolicyQuery = Utils.findRequiredViewAsType(source, R.id.recyclerView_policy_query, "field 'recyclerViewPolicyQuery'", RecyclerView.class);
        target.llPolicyQueryNoData = Utils.findRequiredViewAsType(source, R.id.ll_policy_query_no_data, "field 'llPolicyQueryNoData'", LinearLayout.class);
        // This view backs both a field and a click handler, so it is fetched untyped, then cast
        // for the field and saved for unbind.
        view = Utils.findRequiredView(source, R.id.layout_filter, "field 'layoutFilter' and method 'onViewClicked'");
        target.layoutFilter = Utils.castView(view, R.id.layout_filter, "field 'layoutFilter'", LinearLayout.class);
        viewLayoutFilter = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvFilter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'tvFilter'", TextView.class);
        target.ivFilter = Utils.findRequiredViewAsType(source, R.id.iv_filter, "field 'ivFilter'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        YjbActivity target = this.target;
        // Reading and nulling the target first makes a second unbind fail at once instead of
        // clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutSearchPlan = null;
        target.etSearchPlan = null;
        target.mSpinner = null;
        target.mRefreshLayout = null;
        target.recyclerViewPolicyQuery = null;
        target.llPolicyQueryNoData = null;
        target.layoutFilter = null;
        target.tvFilter = null;
        target.ivFilter = null;

        // The listener is removed through the saved view, because target.layoutFilter was just set
        // to null.
        viewLayoutFilter.setOnClickListener(null);
        viewLayoutFilter = null;
    }
}
