/*
 * Binds MakeMoneyListItemFragment to its layout by looking up four views by id and assigning them
 * to the fragment's fields. unbind() clears those fields so the fragment stops holding the views.
 * The constructor runs first, with the inflated root as source, and unbind() runs at most once
 * afterwards.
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

public class MakeMoneyListItemFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. It becomes null after unbind(), which blocks a second
   * release.
   */
  private MakeMoneyListItemFragment target;

  @UiThread
  public MakeMoneyListItemFragment_ViewBinding(MakeMoneyListItemFragment target,
      View source) {
    this.target = target;

    // A lookup failure throws at once, with the quoted field name in the message, rather than
    // leaving the field null.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.llRecyclerViewMakeMoney = Utils.findRequiredViewAsType(source, R.id.ll_recyclerView_make_money, "field 'llRecyclerViewMakeMoney'", LinearLayout.class);
    target.recyclerViewMakeMoney = Utils.findRequiredViewAsType(source, R.id.recyclerView_make_money, "field 'recyclerViewMakeMoney'", RecyclerView.class);
    target.llMakeMoneyNoData = Utils.findRequiredViewAsType(source, R.id.ll_make_money_no_data, "field 'llMakeMoneyNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MakeMoneyListItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling this before the fields ensures a repeated unbind() throws instead of silently
    // clearing again.
    this.target = null;

    target.mRefreshLayout = null;
    target.llRecyclerViewMakeMoney = null;
    target.recyclerViewMakeMoney = null;
    target.llMakeMoneyNoData = null;
  }
}
