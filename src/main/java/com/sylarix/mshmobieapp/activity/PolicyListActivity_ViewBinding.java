/*
 * Connects PolicyListActivity's annotated view fields to the views under a given root, and
 * detaches them again. The constructor looks up all seven ids and casts each view, failing if one
 * is absent or has another type. unbind nulls the same seven fields and can succeed only once per
 * binding.
 */
package com.sylarix.mshmobieapp.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sylarix.msinsurance.R;

public class PolicyListActivity_ViewBinding implements Unbinder {
  private PolicyListActivity target;

  @UiThread
  public PolicyListActivity_ViewBinding(PolicyListActivity target, View source) {
    this.target = target;

    // The quoted field names appear only in the error raised when a required view is absent or has
    // the wrong type.
    target.layoutSearchPlan = Utils.findRequiredViewAsType(source, R.id.layout_search_plan, "field 'layoutSearchPlan'", LinearLayout.class);
    target.etSearchPlan = Utils.findRequiredViewAsType(source, R.id.et_search_plan, "field 'etSearchPlan'", EditText.class);
    target.mSpinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'mSpinner'", Spinner.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerViewPolicyQuery = Utils.findRequiredViewAsType(source, R.id.recyclerView_policy_query, "field 'recyclerViewPolicyQuery'", RecyclerView.class);
    target.llPolicyQueryNoData = Utils.findRequiredViewAsType(source, R.id.ll_policy_query_no_data, "field 'llPolicyQueryNoData'", LinearLayout.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PolicyListActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of repeating; afterwards every
    // bound view field in the activity is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutSearchPlan = null;
    target.etSearchPlan = null;
    target.mSpinner = null;
    target.mRefreshLayout = null;
    target.recyclerViewPolicyQuery = null;
    target.llPolicyQueryNoData = null;
    target.tvSearch = null;
  }
}
