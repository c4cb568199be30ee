/*
 * Binds CusFamilyModuleActivity's layout views into its fields. It routes clicks on the two tab
 * labels and the add layout to onViewClicked through ButterKnife's DebouncingOnClickListener,
 * which ignores rapid repeat clicks. unbind reverses this once, nulling the fields and detaching
 * the listeners.
 */
package com.sylarix.mshmobieapp.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarix.msinsurance.R;

public class CusFamilyModuleActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target means the bindings are already cleared.
   */
  private CusFamilyModuleActivity target;

  /**
   * These view references are kept only so unbind can detach their click listeners.
   */
  private View tvCusZView;

  private View tvCusQView;

  private View layoutCusAddView;

  @UiThread
  public CusFamilyModuleActivity_ViewBinding(final CusFamilyModuleActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_cus_z, "field 'tvCusZ' and method 'onViewClicked'");
    target.tvCusZ = Utils.castView(view, R.id.tv_cus_z, "field 'tvCusZ'", TextView.class);
    tvCusZView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.vCusZline = Utils.findRequiredView(source, R.id.v_cus_z_line, "field 'vCusZline'");
    view = Utils.findRequiredView(source, R.id.tv_cus_q, "field 'tvCusQ' and method 'onViewClicked'");
    target.tvCusQ = Utils.castView(view, R.id.tv_cus_q, "field 'tvCusQ'", TextView.class);
    tvCusQView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.vCusQline = Utils.findRequiredView(source, R.id.v_cus_q_line, "field 'vCusQline'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    // layout_cus_add has a click binding but no field, so it is looked up and stored only for its
    // listener.
    view = Utils.findRequiredView(source, R.id.layout_cus_add, "method 'onViewClicked'");
    layoutCusAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CusFamilyModuleActivity target = this.target;
    // A second unbind call fails here rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCusZ = null;
    target.vCusZline = null;
    target.tvCusQ = null;
    target.vCusQline = null;
    target.viewPager = null;

    tvCusZView.setOnClickListener(null);
    tvCusZView = null;
    tvCusQView.setOnClickListener(null);
    tvCusQView = null;
    layoutCusAddView.setOnClickListener(null);
    layoutCusAddView = null;
  }
}
