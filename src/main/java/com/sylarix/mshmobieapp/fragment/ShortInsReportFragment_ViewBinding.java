/*
 * Binds ShortInsReportFragment's refresh layout, report RecyclerView and no-data view from its
 * inflated root into its fields, and nulls them again on unbind. The fragment creates it through
 * ButterKnife.bind in onCreateView and calls unbind in onDestroy. A second unbind throws.
 */
package com.sylarix.mshmobieapp.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sylarix.msinsurance.R;

/**
 * ShortInsReportFragment_ViewBinding类
 *
 */
public class ShortInsReportFragment_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; null means the bindings are already cleared.
     */
    private ShortInsReportFragment target;

    @UiThread
    public ShortInsReportFragment_ViewBinding(ShortInsReportFragment target, View source) {
        this.target = target;

        // Each lookup is required, so a missing id or a view of another type fails during binding
        // instead of leaving a null field.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.recyclerViewCusReport = Utils.findRequiredViewAsType(source, R.id.recyclerView_cus_report, "field 'recyclerViewCusReport'", RecyclerView.class);
        target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShortInsReportFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before the fields are nulled, so a repeated unbind reaches the
        // exception above.
        this.target = null;

        target.mRefreshLayout = null;
        target.recyclerViewCusReport = null;
        target.llNoData = null;
    }
}
