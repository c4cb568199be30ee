/*
 * Binds the policy-list fragment's views from an inflated layout. The constructor looks up each
 * required view by id, casts it to the field's type and stores it on the fragment. It also wires
 * seven type labels to the fragment's single onViewClicked handler. The binding keeps its own
 * references to those seven clickable views. That lets unbind, which may run only once after the
 * view is discarded, clear the fragment's fields and detach every listener.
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

/**
 * Holds the fragment only until unbind; a null target marks the binding as already released.
 */
public class CusFamilyPolicyItemNewFragment_ViewBinding implements Unbinder {
  private CusFamilyPolicyItemNewFragment target;

  /**
   * Kept apart from the fragment's tvType field because unbind nulls that field first and still
   * needs this view to remove its listener; the other six View fields follow the same rule.
   */
  private View tvTypeView;

  private View tvType1View;

  private View tvType2View;

  private View tvType3View;

  private View tvType4View;

  private View tvType5View;

  private View tvType6View;

  @UiThread
  public CusFamilyPolicyItemNewFragment_ViewBinding(final CusFamilyPolicyItemNewFragment target,
      View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is missing from the layout or the view has another
    // class; the quoted text names the field in that error message.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.hsllvPolicyFilter = Utils.findRequiredViewAsType(source, R.id.hsllv_policy_filter, "field 'hsllvPolicyFilter'", HorizontalScrollView.class);
    target.tvPolicyNum = Utils.findRequiredViewAsType(source, R.id.tv_policy_num, "field 'tvPolicyNum'", TextView.class);
    // The view is looked up once and reused for both the typed field and the listener, so the
    // listener sits on the same instance stored in tvType.
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onViewClicked'");
    target.tvType = Utils.castView(view, R.id.tv_type, "field 'tvType'", TextView.class);
    tvTypeView = view;
    // The debouncing listener drops clicks that arrive before the current one has been handled, so
    // a quick double tap reaches onViewClicked once. The clicked view is passed on so the shared
    // handler can tell the seven labels apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_1, "field 'tvType1' and method 'onViewClicked'");
    target.tvType1 = Utils.castView(view, R.id.tv_type_1, "field 'tvType1'", TextView.class);
    tvType1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_2, "field 'tvType2' and method 'onViewClicked'");
    target.tvType2 = Utils.castView(view, R.id.tv_type_2, "field 'tvType2'", TextView.class);
    tvType2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_3, "field 'tvType3' and method 'onViewClicked'");
    target.tvType3 = Utils.castView(view, R.id.tv_type_3, "field 'tvType3'", TextView.class);
    tvType3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_4, "field 'tvType4' and method 'onViewClicked'");
    target.tvType4 = Utils.castView(view, R.id.tv_type_4, "field 'tvType4'", TextView.class);
    tvType4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_5, "field 'tvType5' and method 'onViewClicked'");
    target.tvType5 = Utils.castView(view, R.id.tv_type_5, "field 'tvType5'", TextView.class);
    tvType5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_6, "field 'tvType6' and method 'onViewClicked'");
    target.tvType6 = Utils.castView(view, R.id.tv_type_6, "field 'tvType6'", TextView.class);
    tvType6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // recyclerViewCus and llCusNoData get no listeners, so unbind only has to clear their fields.
    target.recyclerViewCus = Utils.findRequiredViewAsType(source, R.id.recyclerView_cus, "field 'recyclerViewCus'", RecyclerView.class);
    target.llCusNoData = Utils.findRequiredViewAsType(source, R.id.ll_cus_no_data, "field 'llCusNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CusFamilyPolicyItemNewFragment target = this.target;
    // A second unbind finds target already null and fails here instead of touching the views
    // again.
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

    // Removing the listener drops the anonymous class's hold on the fragment, so a view that
    // outlives the binding does not keep the fragment reachable.
    tvTypeView.setOnClickListener(null);
    tvTypeView = null;
    tvType1View.setOnClickListener(null);
    tvType1View = null;
    tvType2View.setOnClickListener(null);
    tvType2View = null;
    tvType3View.setOnClickListener(null);
    tvType3View = null;
    tvType4View.setOnClickListener(null);
    tvType4View = null;
    tvType5View.setOnClickListener(null);
    tvType5View = null;
    tvType6View.setOnClickListener(null);
    tvType6View = null;
  }
}
