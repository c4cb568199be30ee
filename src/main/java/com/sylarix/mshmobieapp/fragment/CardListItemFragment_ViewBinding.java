/*
 * Fills the fragment's two @BindView fields from the inflated view when ButterKnife.bind runs, and
 * sets them back to null on unbind. findRequiredViewAsType fails if either id is missing or has
 * the wrong type.
 */
package com.sylarix.mshmobieapp.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sylarix.msinsurance.R;

public class CardListItemFragment_ViewBinding implements Unbinder {
  private CardListItemFragment target;

  @UiThread
  public CardListItemFragment_ViewBinding(CardListItemFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.llSearchLayout = Utils.findRequiredViewAsType(source, R.id.ll_search_layout, "field 'llSearchLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardListItemFragment target = this.target;
    // target is nulled after the first unbind, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.llSearchLayout = null;
  }
}
