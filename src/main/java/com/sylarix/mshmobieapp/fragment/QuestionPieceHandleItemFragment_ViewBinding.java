/*
 * Binds the fragment's refresh layout, list and empty-data layout by view id, failing at bind time
 * if an id is missing or has the wrong type, and sets the three fields back to null on unbind.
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

public class QuestionPieceHandleItemFragment_ViewBinding implements Unbinder {
  private QuestionPieceHandleItemFragment target;

  @UiThread
  public QuestionPieceHandleItemFragment_ViewBinding(QuestionPieceHandleItemFragment target,
      View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerViewQuestionPiece = Utils.findRequiredViewAsType(source, R.id.recyclerView_question_piece, "field 'recyclerViewQuestionPiece'", RecyclerView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionPieceHandleItemFragment target = this.target;
    // A second unbind call fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.recyclerViewQuestionPiece = null;
    target.llNoData = null;
  }
}
