/*
 * Binds the view fields of ChargesQuery2Activity to the views under a root and routes clicks on
 * the filter layout to the activity's onViewClicked; unbind reverses both. The constructor sets
 * each field from a required id lookup and keeps the filter view in its own field so its listener
 * can be removed later. It must run after the layout exists, because each lookup throws when a
 * view is missing. After unbind the activity's view fields are null, so nothing may use them past
 * that point.
 */
package com.sylarix.mshmobieapp.activity;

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

public class ChargesQuery2Activity_ViewBinding implements Unbinder {
    private ChargesQuery2Activity target;
    /**
     * Held only so unbind can detach the click listener installed on it; this view is not assigned
     * to any field of the activity.
     */
    private View filterView;

    @UiThread
    public ChargesQuery2Activity_ViewBinding(final ChargesQuery2Activity target, View view) {
        this.target = target;
        // Each required lookup throws IllegalStateException with the quoted field name if the id
        // is absent or the view has a different class.
        target.mRefreshLayout = Utils.findRequiredViewAsType(view, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.tvChargeName = Utils.findRequiredViewAsType(view, R.id.tv_charge_name, "field 'tvChargeName'", TextView.class);
        target.tvChargeNumber = Utils.findRequiredViewAsType(view, R.id.tv_charge_number, "field 'tvChargeNumber'", TextView.class);
        target.tvChargeEnterDate = Utils.findRequiredViewAsType(view, R.id.tv_charge_enter_date, "field 'tvChargeEnterDate'", TextView.class);
        target.tvChargeOrgCode = Utils.findRequiredViewAsType(view, R.id.tv_charge_org_code, "field 'tvChargeOrgCode'", TextView.class);
        target.tvChargePosition = Utils.findRequiredViewAsType(view, R.id.tv_charge_position, "field 'tvChargePosition'", TextView.class);
        target.rlChargeOrgCode = Utils.findRequiredViewAsType(view, R.id.rl_charge_org_code, "field 'rlChargeOrgCode'", RelativeLayout.class);
        target.rlChargePosition = Utils.findRequiredViewAsType(view, R.id.rl_charge_position, "field 'rlChargePosition'", RelativeLayout.class);

        target.tvSelectedDate = Utils.findRequiredViewAsType(view, R.id.tv_selected_date, "field 'tvSelectedDate'", TextView.class);
        target.ivChargeDateBgState = Utils.findRequiredViewAsType(view, R.id.iv_charge_date_bg_state, "field 'ivChargeDateBgState'", ImageView.class);

        target.layoutChargesDetail = Utils.findRequiredViewAsType(view, R.id.layout_charges_detail, "field 'layoutChargesDetail'", LinearLayout.class);
        target.recyclerViewDetailTable = Utils.findRequiredViewAsType(view, R.id.recyclerView_charges_detail_table, "field 'recyclerViewDetailTable'", RecyclerView.class);
        target.layoutNoData = Utils.findRequiredViewAsType(view, R.id.layout_no_data, "field 'layoutNoData'", LinearLayout.class);

        target.tvChargeTitle = Utils.findRequiredViewAsType(view, R.id.tv_charges_title, "field 'tvChargeTitle'", TextView.class);
        target.tvChargeAmount = Utils.findRequiredViewAsType(view, R.id.tv_charge_amount, "field 'tvChargeAmount'", TextView.class);
        target.tvFenPosition = Utils.findRequiredViewAsType(view, R.id.tv_fen_position, "field 'tvFenPosition'", TextView.class);

        target.tvManageCode = Utils.findRequiredViewAsType(view, R.id.tv_manage_code, "field 'tvManageCode'", TextView.class);
        target.tvZyCode = Utils.findRequiredViewAsType(view, R.id.tv_zy_code, "field 'tvZyCode'", TextView.class);
        target.tvZyName = Utils.findRequiredViewAsType(view, R.id.tv_zy_name, "field 'tvZyName'", TextView.class);

        target.rlFenPosition = Utils.findRequiredViewAsType(view, R.id.rl_fen_position, "field 'rlFenPosition'", RelativeLayout.class);
        target.rlManageCode = Utils.findRequiredViewAsType(view, R.id.rl_manage_code, "field 'rlManageCode'", RelativeLayout.class);
        target.rlZyCode = Utils.findRequiredViewAsType(view, R.id.rl_zy_code, "field 'rlZyCode'", RelativeLayout.class);
        target.rlZyName = Utils.findRequiredViewAsType(view, R.id.rl_zy_name, "field 'rlZyName'", RelativeLayout.class);
        target.rlChargeEnterDate = Utils.findRequiredViewAsType(view, R.id.rl_charge_enter_date, "field 'rlChargeEnterDate'", RelativeLayout.class);
        // Looked up as a plain View because only its clicks are used; the quoted text names the
        // handler in any error message.
        filterView = Utils.findRequiredView(view, R.id.layout_filter, "method 'onViewClicked'");
        // DebouncingOnClickListener ignores clicks that arrive before the previous click's posted
        // reset has run, so a rapid double tap reaches the handler once.
        filterView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The clicked view is passed through unchanged to the activity's handler.
                target.onViewClicked(clicked);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        ChargesQuery2Activity target = this.target;
        // A second unbind throws because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mRefreshLayout = null;
        target.tvChargeName = null;
        target.tvChargeNumber = null;
        target.tvChargeEnterDate = null;
        target.tvChargeOrgCode = null;
        target.tvChargePosition = null;
        target.rlChargeOrgCode = null;
        target.rlChargePosition = null;
        target.tvSelectedDate = null;
        target.ivChargeDateBgState = null;
        target.layoutChargesDetail = null;
        target.recyclerViewDetailTable = null;
        target.layoutNoData = null;
        target.tvChargeTitle = null;
        target.tvChargeAmount = null;
        target.tvFenPosition = null;
        target.tvManageCode = null;
        target.tvZyCode = null;
        target.tvZyName = null;
        target.rlFenPosition = null;
        target.rlManageCode = null;
        target.rlZyCode = null;
        target.rlZyName = null;
        target.rlChargeEnterDate = null;
        // Removing the listener drops its captured reference to the activity; the view reference
        // is released after that.
        filterView.setOnClickListener(null);
        filterView = null;
    }
}
