/*
 * Fills the four view fields of FreeInsureListItemFragment from its inflated layout and clears
 * them again. The fragment gets this Unbinder from ButterKnife.bind in onCreateView and calls
 * unbind in onDestroy.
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

public class FreeInsureListItemFragment_ViewBinding implements Unbinder {
  private FreeInsureListItemFragment target;

  @UiThread
  public FreeInsureListItemFragment_ViewBinding(FreeInsureListItemFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent or the view has another type, and the error message
    // names the field.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.llRecyclerViewFreeInsure = Utils.findRequiredViewAsType(source, R.id.ll_recyclerView_free_insure, "field 'llRecyclerViewFreeInsure'", LinearLayout.class);
    target.recyclerViewFreeInsure = Utils.findRequiredViewAsType(source, R.id.recyclerView_free_insure, "field 'recyclerViewFreeInsure'", RecyclerView.class);
    target.llFreeInsureNoData = Utils.findRequiredViewAsType(source, R.id.ll_free_insure_no_data, "field 'llFreeInsureNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FreeInsureListItemFragment target = this.target;
    // A second unbind throws. The fragment nulls its unbinder after calling unbind, so it is
    // called once per bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.llRecyclerViewFreeInsure = null;
    target.recyclerViewFreeInsure = null;
    target.llFreeInsureNoData = null;
  }
}
