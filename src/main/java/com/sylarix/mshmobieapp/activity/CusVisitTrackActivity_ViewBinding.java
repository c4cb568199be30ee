/*
 * Binds the refresh layout, the record list and the no-data view of CusVisitTrackActivity from a
 * given root view, and sets those three fields back to null when unbind is called.
 */
package com.sylarix.mshmobieapp.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sylarix.msinsurance.R;

/**
 * 访问轨迹
 */
public class CusVisitTrackActivity_ViewBinding implements Unbinder {
  private CusVisitTrackActivity target;

  /**
   * Each lookup uses ButterKnife's required-view helper, which fails at bind time if the id is
   * absent from source or the view has a different type, instead of leaving the field null.
   */
  @UiThread
  public CusVisitTrackActivity_ViewBinding(CusVisitTrackActivity target, View source) {
    this.target = target;

    //刷新控件
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    //记录列表
    target.recyclerViewVisitTrack = Utils.findRequiredViewAsType(source, R.id.recyclerView_visit_track, "field 'recyclerViewVisitTrack'", RecyclerView.class);
    //无数据提示
    target.llVisitTrackNoData = Utils.findRequiredViewAsType(source, R.id.ll_visit_track_no_data, "field 'llVisitTrackNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CusVisitTrackActivity target = this.target;
    // target doubles as the bound flag: it is nulled right after this check, so a second unbind
    // throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    //刷新控件
    target.mRefreshLayout = null;
    //记录列表
    target.recyclerViewVisitTrack = null;
    //无数据提示
    target.llVisitTrackNoData = null;
  }
}
