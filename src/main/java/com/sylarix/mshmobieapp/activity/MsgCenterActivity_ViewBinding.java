/*
 * Connects the views of MsgCenterActivity's layout to that activity's fields and sends clicks from
 * four views to its onViewClicked method. The constructor looks up each view once and stores it on
 * the activity. For each clickable view it keeps its own reference and attaches a listener. unbind
 * reverses this: it clears the activity's fields and detaches the listeners. unbind can run only
 * once per binding.
 */
package com.sylarix.mshmobieapp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sylarix.msinsurance.R;

/**
 * A binding lives from its constructor until unbind. After unbind it holds no views and no
 * activity.
 */
public class MsgCenterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also makes a second unbind throw.
   */
  private MsgCenterActivity target;

  /**
   * Holds the delete view only so that unbind can remove its listener. The activity's own
   * tvMsgDelete field refers to the same view and is cleared separately.
   */
  private View msgDeleteView;

  private View layoutFilterView;

  private View layoutAllMsgSelectView;

  private View btnMsgListDeleteView;

  @UiThread
  public MsgCenterActivity_ViewBinding(final MsgCenterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at once if the layout lacks the id or the view has another
    // type. The quoted text names the field in that error.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerViewMsg = Utils.findRequiredViewAsType(source, R.id.recyclerView_msg, "field 'recyclerViewMsg'", RecyclerView.class);
    target.llMsgNoData = Utils.findRequiredViewAsType(source, R.id.ll_msg_no_data, "field 'llMsgNoData'", LinearLayout.class);
    // This view is both a field and a click source, so it is looked up once with findRequiredView
    // and then cast, rather than looked up twice.
    view = Utils.findRequiredView(source, R.id.tv_msg_delete, "field 'tvMsgDelete' and method 'onViewClicked'");
    target.tvMsgDelete = Utils.castView(view, R.id.tv_msg_delete, "field 'tvMsgDelete'", TextView.class);
    msgDeleteView = view;
    // The debouncing listener ignores a repeat tap that arrives in quick succession. It passes the
    // clicked view to onViewClicked, so all four click sources share one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlBottomMsgSelect = Utils.findRequiredViewAsType(source, R.id.rl_bottom_msg_select, "field 'rlBottomMsgSelect'", RelativeLayout.class);
    target.ivBottomMsgSelect = Utils.findRequiredViewAsType(source, R.id.iv_bottom_msg_select, "field 'ivBottomMsgSelect'", ImageView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.tvMsgType = Utils.findRequiredViewAsType(source, R.id.tv_msg_type, "field 'tvMsgType'", TextView.class);
    // layout_filter has no field on the activity; it is found only so that a click listener can be
    // attached.
    view = Utils.findRequiredView(source, R.id.layout_filter, "method 'onViewClicked'");
    layoutFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_all_msg_select, "method 'onViewClicked'");
    layoutAllMsgSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_msg_list_delete, "method 'onViewClicked'");
    btnMsgListDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgCenterActivity target = this.target;
    // A second unbind reaches this check with a null target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.recyclerViewMsg = null;
    target.llMsgNoData = null;
    target.tvMsgDelete = null;
    target.rlBottomMsgSelect = null;
    target.ivBottomMsgSelect = null;
    target.ivArrow = null;
    target.tvMsgType = null;

    // Detaching the listeners drops the anonymous classes, which each capture the activity, from
    // views that may outlive it.
    msgDeleteView.setOnClickListener(null);
    msgDeleteView = null;
    layoutFilterView.setOnClickListener(null);
    layoutFilterView = null;
    layoutAllMsgSelectView.setOnClickListener(null);
    layoutAllMsgSelectView = null;
    btnMsgListDeleteView.setOnClickListener(null);
    btnMsgListDeleteView = null;
  }
}
