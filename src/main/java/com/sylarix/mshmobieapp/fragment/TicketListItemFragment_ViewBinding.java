/*
 * Binds the four layout views of TicketListItemFragment into its fields by id and clears them
 * again. The fragment holds this object as the Unbinder returned by ButterKnife.bind.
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

public class TicketListItemFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind, which nulls it so a second call can be detected.
     */
    private TicketListItemFragment target;

    @UiThread
    public TicketListItemFragment_ViewBinding(TicketListItemFragment target, View source) {
        this.target = target;

        // Each lookup must find a view of the given type; otherwise it throws with the field named
        // in the message.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.llRecyclerViewFreeInsure = Utils.findRequiredViewAsType(source, R.id.ll_recyclerView_free_insure, "field 'llRecyclerViewFreeInsure'", LinearLayout.class);
        target.recyclerViewFreeInsure = Utils.findRequiredViewAsType(source, R.id.recyclerView_free_insure, "field 'recyclerViewFreeInsure'", RecyclerView.class);
        target.llFreeInsureNoData = Utils.findRequiredViewAsType(source, R.id.ll_free_insure_no_data, "field 'llFreeInsureNoData'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TicketListItemFragment target = this.target;
        // A repeated unbind throws rather than clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.llRecyclerViewFreeInsure = null;
        target.recyclerViewFreeInsure = null;
        target.llFreeInsureNoData = null;
    }
}
