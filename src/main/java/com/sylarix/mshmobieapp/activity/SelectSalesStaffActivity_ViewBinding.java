/*
 * Connects SelectSalesStaffActivity's view fields to an inflated layout and forwards clicks on
 * three row containers to its onViewClicked method. The constructor fills ten activity fields by
 * resource id and type and attaches the click listeners. The unbind method nulls the fields and
 * removes the listeners, and it may be called only once per binding.
 */
package com.sylarix.mshmobieapp.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarix.msinsurance.R;

public class SelectSalesStaffActivity_ViewBinding implements Unbinder {
  /**
   * Doubles as the unbound marker: unbind throws once this is null.
   */
  private SelectSalesStaffActivity target;

  /**
   * rl_part, rl_group and rl_staff are click-only and get no activity field, so these references
   * are the only way unbind can reach them.
   */
  private View rlPartView;

  private View rlGroupView;

  private View rlStaffView;

  @UiThread
  public SelectSalesStaffActivity_ViewBinding(final SelectSalesStaffActivity target, View source) {
    this.target = target;

    View view;
    target.etSearchStaff = Utils.findRequiredViewAsType(source, R.id.et_search_staff, "field 'etSearchStaff'", EditText.class);
    target.tvPart = Utils.findRequiredViewAsType(source, R.id.tv_part, "field 'tvPart'", TextView.class);
    // The three line views are bound as plain View with no cast, since no particular subtype is
    // required.
    target.vPartLine = Utils.findRequiredView(source, R.id.v_part_line, "field 'vPartLine'");
    target.tvGroup = Utils.findRequiredViewAsType(source, R.id.tv_group, "field 'tvGroup'", TextView.class);
    target.vGroupLine = Utils.findRequiredView(source, R.id.v_group_line, "field 'vGroupLine'");
    target.tvStaff = Utils.findRequiredViewAsType(source, R.id.tv_staff, "field 'tvStaff'", TextView.class);
    target.vStaffLine = Utils.findRequiredView(source, R.id.v_staff_line, "field 'vStaffLine'");
    target.layoutStaff = Utils.findRequiredViewAsType(source, R.id.layout_staff, "field 'layoutStaff'", LinearLayout.class);
    target.recyclerViewStaff = Utils.findRequiredViewAsType(source, R.id.recyclerView_staff, "field 'recyclerViewStaff'", RecyclerView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    // The description names only the method because no field receives this view; a missing id
    // still throws during construction.
    view = Utils.findRequiredView(source, R.id.rl_part, "method 'onViewClicked'");
    rlPartView = view;
    // Each anonymous listener captures target, so the activity stays reachable from the view until
    // unbind detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_group, "method 'onViewClicked'");
    rlGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_staff, "method 'onViewClicked'");
    rlStaffView = view;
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
    SelectSalesStaffActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearchStaff = null;
    target.tvPart = null;
    target.vPartLine = null;
    target.tvGroup = null;
    target.vGroupLine = null;
    target.tvStaff = null;
    target.vStaffLine = null;
    target.layoutStaff = null;
    target.recyclerViewStaff = null;
    target.llNoData = null;

    // Detaching here is what breaks the link from each container back to the activity captured by
    // its listener.
    rlPartView.setOnClickListener(null);
    rlPartView = null;
    rlGroupView.setOnClickListener(null);
    rlGroupView = null;
    rlStaffView.setOnClickListener(null);
    rlStaffView = null;
  }
}
