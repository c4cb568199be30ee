/*
 * Wires a CusBusinessLogFragment's views into its fields and routes taps on five views to its
 * onViewClicked, then undoes both in unbind. The constructor looks up each id under the source
 * view and fails on a missing or mistyped view, so it must get the inflated layout before the
 * fragment uses those fields. Each clickable view is also kept in a private field, which unbind
 * reads to detach listeners, and unbind may run only once per binding.
 */
package com.sylarix.mshmobieapp.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sylarix.msinsurance.R;

public class CusBusinessLogFragment_ViewBinding implements Unbinder {
  /**
   * Nulled first thing in unbind, which is how a second call is detected.
   */
  private CusBusinessLogFragment target;

  /**
   * Kept even though tvFcblClear also holds this view, because unbind nulls that fragment field
   * before it detaches the listeners.
   */
  private View viewTvFcblClear;

  /**
   * The search, activity-log and date views have no fragment field, so these private references
   * are the only way unbind can reach them.
   */
  private View viewTvFcblSearch;

  private View viewLayoutActivityLog;

  private View viewLayoutStartDate;

  private View viewLayoutEndDate;

  @UiThread
  public CusBusinessLogFragment_ViewBinding(final CusBusinessLogFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not the given class, and the quoted
    // text names the member in that error. A layout without refreshLayout therefore fails here
    // rather than later as a null field.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.etFcblSearch = Utils.findRequiredViewAsType(source, R.id.et_fcbl_search, "field 'etFcblSearch'", EditText.class);
    target.ivStartDateType = Utils.findRequiredViewAsType(source, R.id.iv_start_date_type, "field 'ivStartDateType'", ImageView.class);
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    target.ivEndDateType = Utils.findRequiredViewAsType(source, R.id.iv_end_date_type, "field 'ivEndDateType'", ImageView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    target.recyclerViewEvent = Utils.findRequiredViewAsType(source, R.id.recyclerView_event, "field 'recyclerViewEvent'", RecyclerView.class);
    target.llEventNoData = Utils.findRequiredViewAsType(source, R.id.ll_event_no_data, "field 'llEventNoData'", LinearLayout.class);
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", LinearLayout.class);
    target.tvPolicyNum = Utils.findRequiredViewAsType(source, R.id.tvPolicyNum, "field 'tvPolicyNum'", TextView.class);
    // One lookup serves both the field and the click handler: the view is fetched once, cast for
    // the field, then reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_fcbl_clear, "field 'tvFcblClear' and method 'onViewClicked'");
    target.tvFcblClear = Utils.castView(view, R.id.tv_fcbl_clear, "field 'tvFcblClear'", TextView.class);
    viewTvFcblClear = view;
    // The anonymous listener captures target, so the view keeps the fragment reachable until
    // unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvLogText = Utils.findRequiredViewAsType(source, R.id.tv_log_text, "field 'tvLogText'", TextView.class);
    // Click-only bindings follow. Every listener calls the same onViewClicked with the tapped
    // view, so the handler can tell the five sources apart.
    view = Utils.findRequiredView(source, R.id.tv_fcbl_search, "method 'onViewClicked'");
    viewTvFcblSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_activity_log, "method 'onViewClicked'");
    viewLayoutActivityLog = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_start_date, "method 'onViewClicked'");
    viewLayoutStartDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_end_date, "method 'onViewClicked'");
    viewLayoutEndDate = view;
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
    CusBusinessLogFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing everything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.etFcblSearch = null;
    target.ivStartDateType = null;
    target.tvStartDate = null;
    target.ivEndDateType = null;
    target.tvEndDate = null;
    target.recyclerViewEvent = null;
    target.llEventNoData = null;
    target.layoutBottom = null;
    target.tvPolicyNum = null;
    target.tvFcblClear = null;
    target.tvLogText = null;

    // Dropping the listeners stops a view that outlives the fragment from calling into it after
    // unbind.
    viewTvFcblClear.setOnClickListener(null);
    viewTvFcblClear = null;
    viewTvFcblSearch.setOnClickListener(null);
    viewTvFcblSearch = null;
    viewLayoutActivityLog.setOnClickListener(null);
    viewLayoutActivityLog = null;
    viewLayoutStartDate.setOnClickListener(null);
    viewLayoutStartDate = null;
    viewLayoutEndDate.setOnClickListener(null);
    viewLayoutEndDate = null;
  }
}
