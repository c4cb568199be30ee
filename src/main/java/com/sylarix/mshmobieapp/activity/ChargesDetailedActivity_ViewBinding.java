/*
 * Attaches ChargesDetailedActivity's annotated view fields to the views found by id under the
 * given root, and detaches them again in unbind. The constructor must run after the activity's
 * layout is inflated, since every lookup is required and throws when the view is missing.
 */
package com.sylarix.mshmobieapp.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sylarix.msinsurance.R;

public class ChargesDetailedActivity_ViewBinding implements Unbinder {
    private ChargesDetailedActivity target;

    @UiThread
    public ChargesDetailedActivity_ViewBinding(ChargesDetailedActivity target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the field from the quoted text if the id
        // is absent or the view has another class, so a layout mismatch fails here rather than
        // later.
        target.layoutSearchDetailed = Utils.findRequiredViewAsType(source, R.id.layout_search_charges_detailed, "field 'layoutSearchDetailed'", LinearLayout.class);
        target.etSearchDetailed = Utils.findRequiredViewAsType(source, R.id.et_search_charges_detailed, "field 'etSearchDetailed'", EditText.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.tvTotalNum = Utils.findRequiredViewAsType(source, R.id.tv_total_num, "field 'tvTotalNum'", TextView.class);
        target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tvTotalAmount'", TextView.class);

        target.recyclerViewChargesDetailed = Utils.findRequiredViewAsType(source, R.id.recyclerView_charges_detailed, "field 'recyclerViewChargesDetailed'", RecyclerView.class);

        target.llChargesDetailedNoData = Utils.findRequiredViewAsType(source, R.id.ll_charges_detailed_no_data, "field 'llChargesDetailedNoData'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ChargesDetailedActivity target = this.target;
        // Unbind may run only once; a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields means activity code that runs after unbind sees null views.
        target.layoutSearchDetailed = null;
        target.etSearchDetailed = null;
        target.mRefreshLayout = null;
        target.tvTotalNum = null;
        target.tvTotalAmount = null;

        target.recyclerViewChargesDetailed = null;
        target.llChargesDetailedNoData = null;
    }
}
