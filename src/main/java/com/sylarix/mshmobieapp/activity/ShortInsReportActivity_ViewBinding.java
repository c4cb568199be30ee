/*
 * ButterKnife binding that looks up the search box, tab layout and view pager by id in the given
 * view and writes them into the activity's fields; a missing or wrongly typed view makes the
 * lookup fail. unbind nulls those fields and the stored target, so a second unbind throws
 * IllegalStateException.
 */
package com.sylarix.mshmobieapp.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.sylarix.msinsurance.R;

public class ShortInsReportActivity_ViewBinding implements Unbinder {
  private ShortInsReportActivity target;

  @UiThread
  public ShortInsReportActivity_ViewBinding(ShortInsReportActivity target, View source) {
    this.target = target;

    target.etSearchReportPiece = Utils.findRequiredViewAsType(source, R.id.et_search_report_piece, "field 'etSearchReportPiece'", EditText.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShortInsReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearchReportPiece = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
