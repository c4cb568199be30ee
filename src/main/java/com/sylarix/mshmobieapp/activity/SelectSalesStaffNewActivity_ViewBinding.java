/*
 * Connects SelectSalesStaffNewActivity's view fields to an inflated layout and forwards clicks on
 * four row containers (area, part, group and staff) to its one onViewClicked method. Construction
 * looks up twelve views by resource id, casting where the field has a specific type, and then
 * attaches debouncing click listeners. The unbind method reverses that by nulling every field and
 * listener. The binding is single-use: after unbind the target is null, and a second unbind
 * throws.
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

public class SelectSalesStaffNewActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is the only state unbind checks.
   */
  private SelectSalesStaffNewActivity target;

  private View rlPartView;

  private View rlGroupView;

  private View rlStaffView;

  /**
   * Holds the rl_area container, which has no activity field; it is kept only so unbind can remove
   * its listener.
   */
  private View rlAreaView;

  @UiThread
  public SelectSalesStaffNewActivity_ViewBinding(final SelectSalesStaffNewActivity target,
      View source) {
    this.target = target;

    View view;
    target.etSearchStaff = Utils.findRequiredViewAsType(source, R.id.et_search_staff, "field 'etSearchStaff'", EditText.class);
    // The area title and underline are looked up before the part, group and staff pairs. If any id
    // is missing, construction throws before any click listener is attached, because listeners are
    // set only after all field lookups.
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.vAreaLine = Utils.findRequiredView(source, R.id.v_area_line, "field 'vAreaLine'");
    target.tvPart = Utils.findRequiredViewAsType(source, R.id.tv_part, "field 'tvPart'", TextView.class);
    target.vPartLine = Utils.findRequiredView(source, R.id.v_part_line, "field 'vPartLine'");
    target.tvGroup = Utils.findRequiredViewAsType(source, R.id.tv_group, "field 'tvGroup'", TextView.class);
    target.vGroupLine = Utils.findRequiredView(source, R.id.v_group_line, "field 'vGroupLine'");
    target.tvStaff = Utils.findRequiredViewAsType(source, R.id.tv_staff, "field 'tvStaff'", TextView.class);
    target.vStaffLine = Utils.findRequiredView(source, R.id.v_staff_line, "field 'vStaffLine'");
    target.layoutStaff = Utils.findRequiredViewAsType(source, R.id.layout_staff, "field 'layoutStaff'", LinearLayout.class);
    target.recyclerViewStaff = Utils.findRequiredViewAsType(source, R.id.recyclerView_staff, "field 'recyclerViewStaff'", RecyclerView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    // onViewClicked receives the clicked container, so it must branch on the view id to know which
    // of the four rows was tapped.
    view = Utils.findRequiredView(source, R.id.rl_part, "method 'onViewClicked'");
    rlPartView = view;
    // Rapid repeated taps are suppressed by the debouncing listener rather than by the activity.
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
    view = Utils.findRequiredView(source, R.id.rl_area, "method 'onViewClicked'");
    rlAreaView = view;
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
    SelectSalesStaffNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearchStaff = null;
    target.tvArea = null;
    target.vAreaLine = null;
    target.tvPart = null;
    target.vPartLine = null;
    target.tvGroup = null;
    target.vGroupLine = null;
    target.tvStaff = null;
    target.vStaffLine = null;
    target.layoutStaff = null;
    target.recyclerViewStaff = null;
    target.llNoData = null;

    // Removing the listeners drops the last references from these containers back to the activity.
    rlPartView.setOnClickListener(null);
    rlPartView = null;
    rlGroupView.setOnClickListener(null);
    rlGroupView = null;
    rlStaffView.setOnClickListener(null);
    rlStaffView = null;
    rlAreaView.setOnClickListener(null);
    rlAreaView = null;
  }
}
