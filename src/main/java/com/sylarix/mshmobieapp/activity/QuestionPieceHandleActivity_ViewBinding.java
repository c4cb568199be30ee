/*
 * Writes the activity's search box, tab strip and pager into its fields by looking them up by id
 * in the given root view. unbind nulls those fields and the stored activity, and a repeated unbind
 * throws IllegalStateException.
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

public class QuestionPieceHandleActivity_ViewBinding implements Unbinder {
  private QuestionPieceHandleActivity target;

  @UiThread
  public QuestionPieceHandleActivity_ViewBinding(QuestionPieceHandleActivity target, View source) {
    this.target = target;

    // A lookup throws straight away when the id is missing or the view is of another type, so
    // every field is set once construction finishes.
    target.etSearchQuestionPiece = Utils.findRequiredViewAsType(source, R.id.et_search_question_piece, "field 'etSearchQuestionPiece'", EditText.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionPieceHandleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what lets the check above reject a second call.
    this.target = null;

    target.etSearchQuestionPiece = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
