/*
 * Connects QualityQueryActivity to its layout. The constructor looks up each required view by id
 * and assigns it to the activity's matching field, then attaches debounced click listeners to the
 * two date layouts, both forwarding to onViewClicked. unbind reverses this by nulling the fields
 * and listeners, and it throws IllegalStateException when called again because target is already
 * null.
 */
package com.sylarix.mshmobieapp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarix.msinsurance.R;

public class QualityQueryActivity_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind; a null value marks that unbinding already happened.
   */
  private QualityQueryActivity target;

  /**
   * The clickable layouts are kept so that unbind can detach their listeners.
   */
  private View dateSelectView;

  private View dateEffectView;

  @UiThread
  public QualityQueryActivity_ViewBinding(final QualityQueryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when an id is absent or its view is of another type, and the
    // quoted field name labels that failure.
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    target.tvOverDate = Utils.findRequiredViewAsType(source, R.id.tv_over_date, "field 'tvOverDate'", TextView.class);
    target.ivDateArrow = Utils.findRequiredViewAsType(source, R.id.iv_date_arrow, "field 'ivDateArrow'", ImageView.class);
    target.tvEffectDate = Utils.findRequiredViewAsType(source, R.id.tv_effect_date, "field 'tvEffectDate'", TextView.class);
    target.ivEffectYearArrow = Utils.findRequiredViewAsType(source, R.id.iv_effect_year_arrow, "field 'ivEffectYearArrow'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPosName = Utils.findRequiredViewAsType(source, R.id.tv_pos_name, "field 'tvPosName'", TextView.class);
    target.tvOrgName = Utils.findRequiredViewAsType(source, R.id.tv_org_name, "field 'tvOrgName'", TextView.class);
    target.llQualityHasData = Utils.findRequiredViewAsType(source, R.id.ll_quality_has_data, "field 'llQualityHasData'", LinearLayout.class);
    target.recyclerViewQualityQuery = Utils.findRequiredViewAsType(source, R.id.recyclerView_quality_query, "field 'recyclerViewQualityQuery'", RecyclerView.class);
    target.llQualityNoData = Utils.findRequiredViewAsType(source, R.id.ll_quality_no_data, "field 'llQualityNoData'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_date_select, "method 'onViewClicked'");
    dateSelectView = view;
    // DebouncingOnClickListener passes clicks on to doClick. Both layouts share the activity's
    // single handler, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_date_effect, "method 'onViewClicked'");
    dateEffectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QualityQueryActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStartDate = null;
    target.tvOverDate = null;
    target.ivDateArrow = null;
    target.tvEffectDate = null;
    target.ivEffectYearArrow = null;
    target.tvName = null;
    target.tvPosName = null;
    target.tvOrgName = null;
    target.llQualityHasData = null;
    target.recyclerViewQualityQuery = null;
    target.llQualityNoData = null;

    // Listeners are removed before the references are dropped, so the layouts no longer call into
    // the activity.
    dateSelectView.setOnClickListener(null);
    dateSelectView = null;
    dateEffectView.setOnClickListener(null);
    dateEffectView = null;
  }
}
