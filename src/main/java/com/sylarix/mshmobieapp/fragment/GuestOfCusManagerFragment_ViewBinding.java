/*
 * Assigns GuestOfCusManagerFragment's four view fields from a layout and clears them again. The
 * constructor looks up each id under the given root view and casts it to the field's type. unbind
 * sets the same fields to null and works only once.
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

public class GuestOfCusManagerFragment_ViewBinding implements Unbinder {
    private GuestOfCusManagerFragment target;

    @UiThread
    public GuestOfCusManagerFragment_ViewBinding(GuestOfCusManagerFragment target, View source) {
        this.target = target;

        // Throws IllegalStateException, naming the field in the quoted text, if the id is missing
        // or the view has another type.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.layoutGuest = Utils.findRequiredViewAsType(source, R.id.layout_guest, "field 'layoutGuest'", LinearLayout.class);
        target.recyclerViewGuest = Utils.findRequiredViewAsType(source, R.id.recyclerView_guest, "field 'recyclerViewGuest'", RecyclerView.class);
        target.llGuestNoData = Utils.findRequiredViewAsType(source, R.id.ll_guest_no_data, "field 'llGuestNoData'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GuestOfCusManagerFragment target = this.target;
        // A second unbind call fails here, because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.layoutGuest = null;
        target.recyclerViewGuest = null;
        target.llGuestNoData = null;
    }
}
