/*
 * Fills four view fields of MakeMoneyListItemFragment2 from an inflated layout: the refresh
 * layout, the list container, the RecyclerView and the empty-state layout. unbind() nulls them
 * again. The same binding must not be released twice, and the fragment should only read these
 * fields between construction and unbind().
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

public class MakeMoneyListItemFragment2_ViewBinding implements Unbinder {
  /**
   * Non-null only while the binding is live; unbind() uses a null value here to detect a repeated
   * call.
   */
  private MakeMoneyListItemFragment2 target;

  @UiThread
  public MakeMoneyListItemFragment2_ViewBinding(MakeMoneyListItemFragment2 target,
      View source) {
    this.target = target;

    // Throws if the id is missing from source or the view has another type, so a layout change
    // surfaces here rather than as a later null access.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.llRecyclerViewMakeMoney = Utils.findRequiredViewAsType(source, R.id.ll_recyclerView_make_money, "field 'llRecyclerViewMakeMoney'", LinearLayout.class);
    target.recyclerViewMakeMoney = Utils.findRequiredViewAsType(source, R.id.recyclerView_make_money, "field 'recyclerViewMakeMoney'", RecyclerView.class);
    target.llMakeMoneyNoData = Utils.findRequiredViewAsType(source, R.id.ll_make_money_no_data, "field 'llMakeMoneyNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MakeMoneyListItemFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first means any further unbind() call fails fast with
    // IllegalStateException.
    this.target = null;

    target.mRefreshLayout = null;
    target.llRecyclerViewMakeMoney = null;
    target.recyclerViewMakeMoney = null;
    target.llMakeMoneyNoData = null;
  }
}
