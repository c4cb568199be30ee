/*
 * Finds the refresh layout, list container, list and empty-state layout in an inflated view tree
 * and stores them in the matching fields of MakeMoneyListItemBigFragment. unbind() later sets
 * those fields back to null. Build the binding with the layout root before the fragment reads the
 * fields, and call unbind() at most once.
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

public class MakeMoneyListItemBigFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(), so a null value means the binding has already
   * been released.
   */
  private MakeMoneyListItemBigFragment target;

  @UiThread
  public MakeMoneyListItemBigFragment_ViewBinding(MakeMoneyListItemBigFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id, or if the view is not of the given
    // class. The quoted text names the failing field in the error message.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.llRecyclerViewMakeMoney = Utils.findRequiredViewAsType(source, R.id.ll_recyclerView_make_money, "field 'llRecyclerViewMakeMoney'", LinearLayout.class);
    target.recyclerViewMakeMoney = Utils.findRequiredViewAsType(source, R.id.recyclerView_make_money, "field 'recyclerViewMakeMoney'", RecyclerView.class);
    target.llMakeMoneyNoData = Utils.findRequiredViewAsType(source, R.id.ll_make_money_no_data, "field 'llMakeMoneyNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MakeMoneyListItemBigFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before touching the fields makes a second unbind() hit the null check
    // above instead of running again.
    this.target = null;

    target.mRefreshLayout = null;
    target.llRecyclerViewMakeMoney = null;
    target.recyclerViewMakeMoney = null;
    target.llMakeMoneyNoData = null;
  }
}
