/*
 * Fills the seven bound fields of FreeInsureListSearchActivity by id from the given root view: the
 * refresh layout, both list containers, the search box, the clear icon and the search button. Each
 * lookup throws if its view is missing or has the wrong type, so the layout must contain all seven
 * ids. unbind drops the stored target and nulls each field. A second unbind call throws, because
 * the target reference was already cleared by the first.
 */
package com.sylarix.mshmobieapp.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sylarix.msinsurance.R;

public class FreeInsureListSearchActivity_ViewBinding implements Unbinder {
  private FreeInsureListSearchActivity target;

  @UiThread
  public FreeInsureListSearchActivity_ViewBinding(FreeInsureListSearchActivity target,
      View source) {
    this.target = target;

    // Each lookup passes a field description that is used in the exception message when the id
    // cannot be found or the view cannot be cast.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.llRecyclerViewFreeInsure = Utils.findRequiredViewAsType(source, R.id.ll_recyclerView_free_insure, "field 'llRecyclerViewFreeInsure'", LinearLayout.class);
    target.recyclerViewFreeInsure = Utils.findRequiredViewAsType(source, R.id.recyclerView_free_insure, "field 'recyclerViewFreeInsure'", RecyclerView.class);
    target.llFreeInsureNoData = Utils.findRequiredViewAsType(source, R.id.ll_free_insure_no_data, "field 'llFreeInsureNoData'", LinearLayout.class);
    target.etSearchFreeInsure = Utils.findRequiredViewAsType(source, R.id.et_search_free_insure, "field 'etSearchFreeInsure'", EditText.class);
    target.ivDel = Utils.findRequiredViewAsType(source, R.id.iv_del, "field 'ivDel'", ImageView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FreeInsureListSearchActivity target = this.target;
    // The target is read and cleared before the fields are nulled, so any later call finds it null
    // and throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.llRecyclerViewFreeInsure = null;
    target.recyclerViewFreeInsure = null;
    target.llFreeInsureNoData = null;
    target.etSearchFreeInsure = null;
    target.ivDel = null;
    target.tvSearch = null;
  }
}
