/*
 * Binds HomeListItemFragment's four view fields from the inflated layout and clears them again in
 * unbind. Each lookup fails with the field's name if the id is missing or the view has another
 * type. unbind may run only once; a second call throws.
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

public class HomeListItemFragment_ViewBinding implements Unbinder {
  private HomeListItemFragment target;

  @UiThread
  public HomeListItemFragment_ViewBinding(HomeListItemFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.llRecyclerViewMakeMoney = Utils.findRequiredViewAsType(source, R.id.ll_recyclerView_make_money, "field 'llRecyclerViewMakeMoney'", LinearLayout.class);
    target.recyclerViewMakeMoney = Utils.findRequiredViewAsType(source, R.id.recyclerView_make_money, "field 'recyclerViewMakeMoney'", RecyclerView.class);
    target.llMakeMoneyNoData = Utils.findRequiredViewAsType(source, R.id.ll_make_money_no_data, "field 'llMakeMoneyNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeListItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first so that a repeated unbind is caught by the check above; the
    // fragment's fields are then nulled so they no longer reference the view tree.
    this.target = null;

    target.mRefreshLayout = null;
    target.llRecyclerViewMakeMoney = null;
    target.recyclerViewMakeMoney = null;
    target.llMakeMoneyNoData = null;
  }
}
