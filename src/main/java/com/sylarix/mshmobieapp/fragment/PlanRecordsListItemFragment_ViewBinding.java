/*
 * Binds the four layout views of PlanRecordsListItemFragment. The constructor looks up each id in
 * the inflated view and assigns it to the matching fragment field, throwing if a view is missing
 * or has the wrong type. unbind sets those fields back to null.
 */
package com.sylarix.mshmobieapp.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sylarix.msinsurance.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class PlanRecordsListItemFragment_ViewBinding implements Unbinder {
    private PlanRecordsListItemFragment target;

    @UiThread
    public PlanRecordsListItemFragment_ViewBinding(PlanRecordsListItemFragment target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.llRecyclerViewMakeMoney = Utils.findRequiredViewAsType(source, R.id.ll_recyclerView_make_money, "field 'llRecyclerViewMakeMoney'", LinearLayout.class);
        target.recyclerViewMakeMoney = Utils.findRequiredViewAsType(source, R.id.recyclerView_make_money, "field 'recyclerViewMakeMoney'", SwipeMenuRecyclerView.class);
        target.llMakeMoneyNoData = Utils.findRequiredViewAsType(source, R.id.ll_make_money_no_data, "field 'llMakeMoneyNoData'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlanRecordsListItemFragment target = this.target;
        // Unbinding works only once; a second call throws, which is why the fragment nulls its
        // Unbinder after calling it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.llRecyclerViewMakeMoney = null;
        target.recyclerViewMakeMoney = null;
        target.llMakeMoneyNoData = null;
    }
}
