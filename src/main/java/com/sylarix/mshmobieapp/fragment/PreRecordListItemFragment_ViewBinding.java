/*
 * Binds the record list fragment's views. The constructor finds seven views by id under the source
 * view and assigns them to the fragment's fields, and unbind releases them. ButterKnife.bind in
 * that fragment runs this constructor for each root it binds, and unbind may be called only once
 * per binding.
 */
package com.sylarix.mshmobieapp.fragment;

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

public class PreRecordListItemFragment_ViewBinding implements Unbinder {
  private PreRecordListItemFragment target;

  @UiThread
  public PreRecordListItemFragment_ViewBinding(PreRecordListItemFragment target, View source) {
    this.target = target;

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
    PreRecordListItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeat call hit the exception above instead of nulling the
    // fields twice.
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
