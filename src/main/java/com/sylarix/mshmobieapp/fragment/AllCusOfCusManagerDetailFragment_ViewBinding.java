/*
 * Binds AllCusOfCusManagerDetailFragment's views with ButterKnife: the constructor looks up three
 * views and a clickable layout from source and wires the click to target.onViewClicked, and unbind
 * clears all of them. unbind must run once, after the constructor.
 */
package com.sylarix.mshmobieapp.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sylarix.msinsurance.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class AllCusOfCusManagerDetailFragment_ViewBinding implements Unbinder {
  private AllCusOfCusManagerDetailFragment target;

  private View viewLayoutCusBirth;

  @UiThread
  public AllCusOfCusManagerDetailFragment_ViewBinding(final AllCusOfCusManagerDetailFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given type; the string names the field in that error.
    target.llCusNoData = Utils.findRequiredViewAsType(source, R.id.ll_cus_no_data, "field 'llCusNoData'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SwipeMenuRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.layout_cus_birth, "method 'onViewClicked'");
    viewLayoutCusBirth = view;
    // DebouncingOnClickListener drops clicks that arrive before its re-enable runs, so a fast
    // double tap reaches onViewClicked once.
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
    AllCusOfCusManagerDetailFragment target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llCusNoData = null;
    target.mRefreshLayout = null;
    target.recyclerView = null;

    // Listener removed so the view no longer holds the anonymous class that refers to target.
    viewLayoutCusBirth.setOnClickListener(null);
    viewLayoutCusBirth = null;
  }
}
