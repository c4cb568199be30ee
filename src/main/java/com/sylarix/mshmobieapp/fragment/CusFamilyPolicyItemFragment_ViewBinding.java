/*
 * Binds a CusFamilyPolicyItemFragment layout: a refresh layout, a horizontal filter strip, a
 * policy count, seven type tabs, a list and an empty-state container. Each of the seven tabs is
 * both a fragment field and a click source. All of them call the same onViewClicked with the
 * tapped view, so the handler must tell the tabs apart from that argument. unbind runs once,
 * clearing the fragment fields first and then detaching each tab's listener through this binding's
 * private copies.
 */
package com.sylarix.mshmobieapp.fragment;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sylarix.msinsurance.R;

public class CusFamilyPolicyItemFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled at the start of unbind; a null here means the binding was
   * already released.
   */
  private CusFamilyPolicyItemFragment target;

  /**
   * Seven private copies of the tab views, one per tab, so listeners can still be detached after
   * the matching fragment fields are nulled.
   */
  private View viewTvType;

  private View viewTvType1;

  private View viewTvType2;

  private View viewTvType3;

  private View viewTvType4;

  private View viewTvType5;

  private View viewTvType6;

  @UiThread
  public CusFamilyPolicyItemFragment_ViewBinding(final CusFamilyPolicyItemFragment target,
      View source) {
    this.target = target;

    View view;
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // A missing view, or one that is not a HorizontalScrollView, throws here with the field name
    // in the message.
    target.hsllvPolicyFilter = Utils.findRequiredViewAsType(source, R.id.hsllv_policy_filter, "field 'hsllvPolicyFilter'", HorizontalScrollView.class);
    target.tvPolicyNum = Utils.findRequiredViewAsType(source, R.id.tv_policy_num, "field 'tvPolicyNum'", TextView.class);
    // Each tab follows the same three steps: find the view, cast it to TextView for the field, and
    // attach a debouncing listener that forwards to onViewClicked. The ids tv_type through
    // tv_type_6 give seven tabs.
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onViewClicked'");
    target.tvType = Utils.castView(view, R.id.tv_type, "field 'tvType'", TextView.class);
    viewTvType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_1, "field 'tvType1' and method 'onViewClicked'");
    target.tvType1 = Utils.castView(view, R.id.tv_type_1, "field 'tvType1'", TextView.class);
    viewTvType1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_2, "field 'tvType2' and method 'onViewClicked'");
    target.tvType2 = Utils.castView(view, R.id.tv_type_2, "field 'tvType2'", TextView.class);
    viewTvType2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_3, "field 'tvType3' and method 'onViewClicked'");
    target.tvType3 = Utils.castView(view, R.id.tv_type_3, "field 'tvType3'", TextView.class);
    viewTvType3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_4, "field 'tvType4' and method 'onViewClicked'");
    target.tvType4 = Utils.castView(view, R.id.tv_type_4, "field 'tvType4'", TextView.class);
    viewTvType4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_5, "field 'tvType5' and method 'onViewClicked'");
    target.tvType5 = Utils.castView(view, R.id.tv_type_5, "field 'tvType5'", TextView.class);
    viewTvType5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_6, "field 'tvType6' and method 'onViewClicked'");
    target.tvType6 = Utils.castView(view, R.id.tv_type_6, "field 'tvType6'", TextView.class);
    viewTvType6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The list and empty-state views carry no listener, so unbind only has to null their fields.
    target.recyclerViewCus = Utils.findRequiredViewAsType(source, R.id.recyclerView_cus, "field 'recyclerViewCus'", RecyclerView.class);
    target.llCusNoData = Utils.findRequiredViewAsType(source, R.id.ll_cus_no_data, "field 'llCusNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CusFamilyPolicyItemFragment target = this.target;
    // Calling unbind a second time throws here instead of silently repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.hsllvPolicyFilter = null;
    target.tvPolicyNum = null;
    target.tvType = null;
    target.tvType1 = null;
    target.tvType2 = null;
    target.tvType3 = null;
    target.tvType4 = null;
    target.tvType5 = null;
    target.tvType6 = null;
    target.recyclerViewCus = null;
    target.llCusNoData = null;

    // Detaching the listeners ends the hold on the fragment that each anonymous listener keeps
    // through the captured target.
    viewTvType.setOnClickListener(null);
    viewTvType = null;
    viewTvType1.setOnClickListener(null);
    viewTvType1 = null;
    viewTvType2.setOnClickListener(null);
    viewTvType2 = null;
    viewTvType3.setOnClickListener(null);
    viewTvType3 = null;
    viewTvType4.setOnClickListener(null);
    viewTvType4 = null;
    viewTvType5.setOnClickListener(null);
    viewTvType5 = null;
    viewTvType6.setOnClickListener(null);
    viewTvType6 = null;
  }
}
