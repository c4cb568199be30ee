/*
 * Binds the make-money list fragment's views. The constructor looks up four views by id under the
 * given root, casts each to its type and stores it in the matching field of the fragment. unbind
 * later clears those fields. The constructor must run before the fragment uses the fields, and
 * unbind may run only once.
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

public class PreApplyMakeMoneyListItemFragment_ViewBinding implements Unbinder {
  private PreApplyMakeMoneyListItemFragment target;

  @UiThread
  public PreApplyMakeMoneyListItemFragment_ViewBinding(PreApplyMakeMoneyListItemFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or the view has another
    // class. The quoted field name appears in that error.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.llRecyclerViewMakeMoney = Utils.findRequiredViewAsType(source, R.id.ll_recyclerView_make_money, "field 'llRecyclerViewMakeMoney'", LinearLayout.class);
    target.recyclerViewMakeMoney = Utils.findRequiredViewAsType(source, R.id.recyclerView_make_money, "field 'recyclerViewMakeMoney'", RecyclerView.class);
    target.llMakeMoneyNoData = Utils.findRequiredViewAsType(source, R.id.ll_make_money_no_data, "field 'llMakeMoneyNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreApplyMakeMoneyListItemFragment target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.llRecyclerViewMakeMoney = null;
    target.recyclerViewMakeMoney = null;
    target.llMakeMoneyNoData = null;
  }
}
