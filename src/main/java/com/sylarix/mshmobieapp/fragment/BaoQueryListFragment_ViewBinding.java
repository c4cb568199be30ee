/*
 * Binds the fragment's four layout views by id to its fields, and clears them again. The
 * constructor fills the fields from the inflated root. unbind may run only once and nulls the same
 * fields, which is why the fragment's callbacks check each view for null.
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

public class BaoQueryListFragment_ViewBinding implements Unbinder {
  private BaoQueryListFragment target;

  @UiThread
  public BaoQueryListFragment_ViewBinding(BaoQueryListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if an id is absent or has another type, so the layout must hold
    // all four views.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.llRecyclerViewFreeInsure = Utils.findRequiredViewAsType(source, R.id.ll_recyclerView_free_insure, "field 'llRecyclerViewFreeInsure'", LinearLayout.class);
    target.recyclerViewFreeInsure = Utils.findRequiredViewAsType(source, R.id.recyclerView_free_insure, "field 'recyclerViewFreeInsure'", RecyclerView.class);
    target.llFreeInsureNoData = Utils.findRequiredViewAsType(source, R.id.ll_free_insure_no_data, "field 'llFreeInsureNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaoQueryListFragment target = this.target;
    // A second unbind throws; onDestroy avoids this by nulling its Unbinder after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.llRecyclerViewFreeInsure = null;
    target.recyclerViewFreeInsure = null;
    target.llFreeInsureNoData = null;
  }
}
