/*
 * ButterKnife binding for the staff-selection screen. The constructor finds twelve views by id and
 * writes them into the activity's fields, then attaches debounced click listeners to the area,
 * part, group and staff rows, each forwarding to the activity's onViewClicked. The four row views
 * are kept here so unbind can detach those listeners. unbind also nulls the activity fields and
 * the target, so a repeat call throws.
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

public class TeamStatisticsStaffSelectActivity_ViewBinding implements Unbinder {
  private TeamStatisticsStaffSelectActivity target;

  /**
   * Row views held only so unbind can remove their click listeners; the activity has no fields for
   * them.
   */
  private View areaView;

  private View partView;

  private View groupView;

  private View staffView;

  @UiThread
  public TeamStatisticsStaffSelectActivity_ViewBinding(final TeamStatisticsStaffSelectActivity target,
      View source) {
    this.target = target;

    // Reused for each clickable row, so each row must be saved into its own field before the next
    // lookup overwrites it.
    View view;
    target.etSearchStaff = Utils.findRequiredViewAsType(source, R.id.et_search_staff, "field 'etSearchStaff'", EditText.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    // findRequiredView returns a plain View; the line dividers need no cast, unlike the typed
    // lookups around them.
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
    view = Utils.findRequiredView(source, R.id.rl_area, "method 'onViewClicked'");
    areaView = view;
    // DebouncingOnClickListener ignores a click that comes right after another, so a fast double
    // tap on a row normally reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four rows share one handler, and the activity tells them apart by the clicked view's
        // id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_part, "method 'onViewClicked'");
    partView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_group, "method 'onViewClicked'");
    groupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_staff, "method 'onViewClicked'");
    staffView = view;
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
    TeamStatisticsStaffSelectActivity target = this.target;
    // The target is read and cleared first, so a second unbind fails here before any view is
    // touched.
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

    // Listeners are removed before the row references are dropped, so the rows stop calling into
    // the activity after unbinding.
    areaView.setOnClickListener(null);
    areaView = null;
    partView.setOnClickListener(null);
    partView = null;
    groupView.setOnClickListener(null);
    groupView = null;
    staffView.setOnClickListener(null);
    staffView = null;
  }
}
