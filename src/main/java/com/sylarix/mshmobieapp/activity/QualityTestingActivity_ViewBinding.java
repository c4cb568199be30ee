/*
 * Fills the activity's three view fields by id from the given root view and clears them again on
 * unbind. The binding holds the activity as its target until unbind, and a second unbind throws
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

public class QualityTestingActivity_ViewBinding implements Unbinder {
  private QualityTestingActivity target;

  @UiThread
  public QualityTestingActivity_ViewBinding(QualityTestingActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent from the layout or the view has another type,
    // so the constructor never leaves a field null.
    target.etSearchQuestionPiece = Utils.findRequiredViewAsType(source, R.id.et_search_question_piece, "field 'etSearchQuestionPiece'", EditText.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QualityTestingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearchQuestionPiece = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
