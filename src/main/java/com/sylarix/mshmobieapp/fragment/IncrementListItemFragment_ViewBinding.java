/*
 * Fills the four view fields of IncrementListItemFragment by looking up each id in the inflated
 * view and clears them again on unbind. ButterKnife.bind creates it in onCreateView, and the
 * fragment calls unbind from onDestroy.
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

public class IncrementListItemFragment_ViewBinding implements Unbinder {
    private IncrementListItemFragment target;

    @UiThread
    public IncrementListItemFragment_ViewBinding(IncrementListItemFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or has another type; the text names the field in
        // that error.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.llRecyclerViewFreeInsure = Utils.findRequiredViewAsType(source, R.id.ll_recyclerView_free_insure, "field 'llRecyclerViewFreeInsure'", LinearLayout.class);
        target.recyclerViewFreeInsure = Utils.findRequiredViewAsType(source, R.id.recyclerView_free_insure, "field 'recyclerViewFreeInsure'", RecyclerView.class);
        target.llFreeInsureNoData = Utils.findRequiredViewAsType(source, R.id.ll_free_insure_no_data, "field 'llFreeInsureNoData'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IncrementListItemFragment target = this.target;
        // A second unbind throws, which is why the fragment nulls its Unbinder after calling it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields makes later fragment code see null views, hence the null checks in
        // the request callbacks.
        target.mRefreshLayout = null;
        target.llRecyclerViewFreeInsure = null;
        target.recyclerViewFreeInsure = null;
        target.llFreeInsureNoData = null;
    }
}
