/*
 * Binds the view fields of a CusToIntroduceItemFragment to views found by id under a given root
 * view, and clears those fields again on unbind. The constructor looks up seven required views and
 * stores each one with its expected type. unbind nulls the same seven fields and works only once
 * per binding object.
 */
package com.sylarix.mshmobieapp.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sylarix.msinsurance.R;

public class CusToIntroduceItemFragment_ViewBinding implements Unbinder {
  private CusToIntroduceItemFragment target;

  @UiThread
  public CusToIntroduceItemFragment_ViewBinding(CusToIntroduceItemFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is not under source or the view
    // has another type, so a layout without any one of these ids fails here and not at first use.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.layoutCus = Utils.findRequiredViewAsType(source, R.id.layout_cus, "field 'layoutCus'", LinearLayout.class);
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", LinearLayout.class);
    target.tvTotalNum = Utils.findRequiredViewAsType(source, R.id.tv_total_num, "field 'tvTotalNum'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.recyclerViewCus = Utils.findRequiredViewAsType(source, R.id.recyclerView_cus, "field 'recyclerViewCus'", RecyclerView.class);
    target.llCusNoData = Utils.findRequiredViewAsType(source, R.id.ll_cus_no_data, "field 'llCusNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CusToIntroduceItemFragment target = this.target;
    // A second unbind finds target already null and throws, because the first call clears it
    // before nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.layoutCus = null;
    target.layoutHeader = null;
    target.tvTotalNum = null;
    target.tvState = null;
    target.recyclerViewCus = null;
    target.llCusNoData = null;
  }
}
