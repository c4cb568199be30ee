/*
 * Looks up each view of CardSearchActivity by its layout id and stores it in the matching field,
 * then nulls those fields again on unbind.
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

public class CardSearchActivity_ViewBinding implements Unbinder {
  private CardSearchActivity target;

  @UiThread
  public CardSearchActivity_ViewBinding(CardSearchActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the id under source and checks its type. The quoted field name
    // is used to report a view that is missing or of the wrong type.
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
    CardSearchActivity target = this.target;
    // target acts as the bound flag. It is nulled first, so a second unbind throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every bound field is null, so any use of these views by the activity must come
    // before unbind.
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
