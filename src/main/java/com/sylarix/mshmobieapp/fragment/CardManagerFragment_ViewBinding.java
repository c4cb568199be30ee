/*
 * Finds the view with id refreshLayout in the given root and assigns it to the fragment's
 * mRefreshLayout, failing if it is absent or of another type; unbind clears that field.
 */
package com.sylarix.mshmobieapp.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sylarix.msinsurance.R;

public class CardManagerFragment_ViewBinding implements Unbinder {
  private CardManagerFragment target;

  @UiThread
  public CardManagerFragment_ViewBinding(CardManagerFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardManagerFragment target = this.target;
    // A second unbind throws, because the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
  }
}
