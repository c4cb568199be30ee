/*
 * Binds the charges query screen's views to ChargesQueryActivity. The constructor looks up each
 * required view by id in the given root and stores it in the matching activity field. It also
 * hooks clicks on the filter layout to the activity's onViewClicked. unbind reverses this: it
 * clears every field it set and removes the click listener, and it may run only once, since a
 * second call throws. The activity's fields are null before binding and again after unbind, so
 * code using them must run between the two.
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

public class ChargesQueryActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets this to null, which marks the binding as spent
   * so a repeat call can be detected.
   */
  private ChargesQueryActivity target;

  /**
   * Kept only so unbind can detach the click listener it set on the filter layout.
   */
  private View layoutFilterView;

  /**
   * Must run on the main thread because it touches views. source is the root view searched for
   * every id, normally the activity's content view, and it must already hold the inflated layout.
   */
  @UiThread
  public ChargesQueryActivity_ViewBinding(final ChargesQueryActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or its view is not of the given class,
    // and the error names the field through the description string. A layout missing any of these
    // views therefore fails here, not later with a null field.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.tvChargeName = Utils.findRequiredViewAsType(source, R.id.tv_charge_name, "field 'tvChargeName'", TextView.class);
    target.tvChargeNumber = Utils.findRequiredViewAsType(source, R.id.tv_charge_number, "field 'tvChargeNumber'", TextView.class);
    target.tvChargeEnterDate = Utils.findRequiredViewAsType(source, R.id.tv_charge_enter_date, "field 'tvChargeEnterDate'", TextView.class);
    target.tvChargeOrgCode = Utils.findRequiredViewAsType(source, R.id.tv_charge_org_code, "field 'tvChargeOrgCode'", TextView.class);
    target.tvChargePosition = Utils.findRequiredViewAsType(source, R.id.tv_charge_position, "field 'tvChargePosition'", TextView.class);
    target.rlChargeOrgCode = Utils.findRequiredViewAsType(source, R.id.rl_charge_org_code, "field 'rlChargeOrgCode'", RelativeLayout.class);
    target.rlChargePosition = Utils.findRequiredViewAsType(source, R.id.rl_charge_position, "field 'rlChargePosition'", RelativeLayout.class);
    target.tvSelectedDate = Utils.findRequiredViewAsType(source, R.id.tv_selected_date, "field 'tvSelectedDate'", TextView.class);
    target.ivChargeDateBgState = Utils.findRequiredViewAsType(source, R.id.iv_charge_date_bg_state, "field 'ivChargeDateBgState'", ImageView.class);
    target.layoutChargesDetail = Utils.findRequiredViewAsType(source, R.id.layout_charges_detail, "field 'layoutChargesDetail'", LinearLayout.class);
    target.recyclerViewDetailTable = Utils.findRequiredViewAsType(source, R.id.recyclerView_charges_detail_table, "field 'recyclerViewDetailTable'", RecyclerView.class);
    target.layoutNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'layoutNoData'", LinearLayout.class);
    target.tvChargeTitle = Utils.findRequiredViewAsType(source, R.id.tv_charges_title, "field 'tvChargeTitle'", TextView.class);
    target.tvChargeAmount = Utils.findRequiredViewAsType(source, R.id.tv_charge_amount, "field 'tvChargeAmount'", TextView.class);
    target.tvFenPosition = Utils.findRequiredViewAsType(source, R.id.tv_fen_position, "field 'tvFenPosition'", TextView.class);
    target.tvFenPositionName = Utils.findRequiredViewAsType(source, R.id.tv_fen_position_name, "field 'tvFenPositionName'", TextView.class);
    target.tvManageCode = Utils.findRequiredViewAsType(source, R.id.tv_manage_code, "field 'tvManageCode'", TextView.class);
    target.tvManageName = Utils.findRequiredViewAsType(source, R.id.tv_manage_name, "field 'tvManageName'", TextView.class);
    target.tvZyCode = Utils.findRequiredViewAsType(source, R.id.tv_zy_code, "field 'tvZyCode'", TextView.class);
    target.tvZyName = Utils.findRequiredViewAsType(source, R.id.tv_zy_name, "field 'tvZyName'", TextView.class);
    target.rlFenPosition = Utils.findRequiredViewAsType(source, R.id.rl_fen_position, "field 'rlFenPosition'", RelativeLayout.class);
    target.rlFenPositionName = Utils.findRequiredViewAsType(source, R.id.rl_fen_position_name, "field 'rlFenPositionName'", RelativeLayout.class);
    target.rlManageCode = Utils.findRequiredViewAsType(source, R.id.rl_manage_code, "field 'rlManageCode'", RelativeLayout.class);
    target.rlManageName = Utils.findRequiredViewAsType(source, R.id.rl_manage_name, "field 'rlManageName'", RelativeLayout.class);
    target.rlZyCode = Utils.findRequiredViewAsType(source, R.id.rl_zy_code, "field 'rlZyCode'", RelativeLayout.class);
    target.rlZyName = Utils.findRequiredViewAsType(source, R.id.rl_zy_name, "field 'rlZyName'", RelativeLayout.class);
    target.rlChargeEnterDate = Utils.findRequiredViewAsType(source, R.id.rl_charge_enter_date, "field 'rlChargeEnterDate'", RelativeLayout.class);
    target.branchCodeTv = Utils.findRequiredViewAsType(source, R.id.branch_code_tv, "field 'branchCodeTv'", TextView.class);
    target.branchNameTv = Utils.findRequiredViewAsType(source, R.id.branch_name_tv, "field 'branchNameTv'", TextView.class);
    // The filter layout is bound only for its click and gets no activity field. The description
    // names the method it feeds, for the error message if the view is missing.
    view = Utils.findRequiredView(source, R.id.layout_filter, "method 'onViewClicked'");
    layoutFilterView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so one tap does
    // not trigger onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view on so onViewClicked can tell by id which view fired.
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Call once, when the activity's views go away. After this, the bound fields read as null.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChargesQueryActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding itself no longer references the activity.
    this.target = null;

    // Nulling the view fields lets the views be collected even while the activity instance is
    // still referenced.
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
    target.tvFenPositionName = null;
    target.tvManageCode = null;
    target.tvManageName = null;
    target.tvZyCode = null;
    target.tvZyName = null;
    target.rlFenPosition = null;
    target.rlFenPositionName = null;
    target.rlManageCode = null;
    target.rlManageName = null;
    target.rlZyCode = null;
    target.rlZyName = null;
    target.rlChargeEnterDate = null;
    target.branchCodeTv = null;
    target.branchNameTv = null;

    // The anonymous listener captures target, so it must be removed here. Otherwise the filter
    // view would keep the activity reachable.
    layoutFilterView.setOnClickListener(null);
    layoutFilterView = null;
  }
}
