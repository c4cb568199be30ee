/*
 * Looks up each of the eight views CoverSearchActivity uses by id, checks its type, and stores it
 * in the matching field. unbind nulls all eight fields and then forgets the activity. Any access
 * to these fields after unbind sees null.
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

public class CoverSearchActivity_ViewBinding implements Unbinder {
  private CoverSearchActivity target;

  @UiThread
  public CoverSearchActivity_ViewBinding(CoverSearchActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted field name appears in that error.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.llRecyclerViewFreeInsure = Utils.findRequiredViewAsType(source, R.id.ll_recyclerView_free_insure, "field 'llRecyclerViewFreeInsure'", LinearLayout.class);
    target.recyclerViewFreeInsure = Utils.findRequiredViewAsType(source, R.id.recyclerView_free_insure, "field 'recyclerViewFreeInsure'", RecyclerView.class);
    target.llFreeInsureNoData = Utils.findRequiredViewAsType(source, R.id.ll_free_insure_no_data, "field 'llFreeInsureNoData'", LinearLayout.class);
    target.etSearchFreeInsure = Utils.findRequiredViewAsType(source, R.id.et_search_free_insure, "field 'etSearchFreeInsure'", EditText.class);
    target.ivDel = Utils.findRequiredViewAsType(source, R.id.iv_del, "field 'ivDel'", ImageView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoverSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before the fields are cleared, so a repeated unbind reaches the
    // exception above rather than clearing twice.
    this.target = null;

    target.mRefreshLayout = null;
    target.llRecyclerViewFreeInsure = null;
    target.recyclerViewFreeInsure = null;
    target.llFreeInsureNoData = null;
    target.etSearchFreeInsure = null;
    target.ivDel = null;
    target.tvSearch = null;
    target.emptyText = null;
  }
}
