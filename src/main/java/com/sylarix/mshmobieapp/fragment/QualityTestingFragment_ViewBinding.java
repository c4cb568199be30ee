/*
 * Fills in and clears the fragment's three ButterKnife view fields. The constructor looks each
 * view up by id in the inflated layout and assigns it, failing if a view is missing or has the
 * wrong type. unbind sets all three back to null.
 */
package com.sylarix.mshmobieapp.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sylarix.msinsurance.R;

public class QualityTestingFragment_ViewBinding implements Unbinder {
  private QualityTestingFragment target;

  @UiThread
  public QualityTestingFragment_ViewBinding(QualityTestingFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerViewQuestionPiece = Utils.findRequiredViewAsType(source, R.id.recyclerView_question_piece, "field 'recyclerViewQuestionPiece'", RecyclerView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QualityTestingFragment target = this.target;
    if (target == null) {
      // A second unbind throws; the fragment sets its unbinder to null after the first call, so
      // onDestroy unbinds at most once.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mRefreshLayout = null;
    target.recyclerViewQuestionPiece = null;
    target.llNoData = null;
  }
}
