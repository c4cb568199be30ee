/*
 * Fills the six view fields of AudioRecordListItemFragment from an inflated view and clears them
 * again. The constructor looks up each id in source and casts the result to the field's type, so a
 * missing or mismatched view fails binding. unbind can run only once, because the cleared target
 * makes a second call throw.
 */
package com.sylarix.mshmobieapp.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sylarix.msinsurance.R;

public class AudioRecordListItemFragment_ViewBinding implements Unbinder {
  /**
   * Kept until unbind runs. The null value afterwards marks the bindings as cleared.
   */
  private AudioRecordListItemFragment target;

  @UiThread
  public AudioRecordListItemFragment_ViewBinding(AudioRecordListItemFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerViewOrderManager = Utils.findRequiredViewAsType(source, R.id.recyclerView_order_manager, "field 'recyclerViewOrderManager'", RecyclerView.class);
    target.llOrderManagerNoData = Utils.findRequiredViewAsType(source, R.id.ll_order_manager_no_data, "field 'llOrderManagerNoData'", LinearLayout.class);
    target.layoutFilter = Utils.findRequiredViewAsType(source, R.id.layout_filter, "field 'layoutFilter'", LinearLayout.class);
    target.rlBottomOrderSelect = Utils.findRequiredViewAsType(source, R.id.rl_bottom_order_select, "field 'rlBottomOrderSelect'", RelativeLayout.class);
    target.ivBottomOrderSelect = Utils.findRequiredViewAsType(source, R.id.iv_bottom_order_select, "field 'ivBottomOrderSelect'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioRecordListItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields are nulled, so a repeated unbind is rejected above.
    this.target = null;

    target.mRefreshLayout = null;
    target.recyclerViewOrderManager = null;
    target.llOrderManagerNoData = null;
    target.layoutFilter = null;
    target.rlBottomOrderSelect = null;
    target.ivBottomOrderSelect = null;
  }
}
