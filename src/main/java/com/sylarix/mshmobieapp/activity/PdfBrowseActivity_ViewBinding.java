/*
 * Connects PdfBrowseActivity to its layout by looking up pdfView, tvBackBtn and tvBackTime in the
 * source view and writing them into the activity's fields. Clicks on the back button go to
 * onViewClicked through a debouncing listener, which ignores taps that come in quick succession.
 * The button view is kept in backBtnView so that unbind can detach that listener after clearing
 * the fields. unbind throws if it is called a second time.
 */
package com.sylarix.mshmobieapp.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.sylarix.msinsurance.R;

public class PdfBrowseActivity_ViewBinding implements Unbinder {
  private PdfBrowseActivity target;

  private View backBtnView;

  @UiThread
  public PdfBrowseActivity_ViewBinding(final PdfBrowseActivity target, View source) {
    this.target = target;

    View view;
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
    // One lookup serves both the field and the click method, so the error text names both.
    view = Utils.findRequiredView(source, R.id.tv_back_btn, "field 'tvBackBtn' and method 'onViewClicked'");
    target.tvBackBtn = Utils.castView(view, R.id.tv_back_btn, "field 'tvBackBtn'", TextView.class);
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvBackTime = Utils.findRequiredViewAsType(source, R.id.tv_back_time, "field 'tvBackTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PdfBrowseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pdfView = null;
    target.tvBackBtn = null;
    target.tvBackTime = null;

    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
