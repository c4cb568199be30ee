/*
 * Looks up the five views SettlementFragment uses in its inflated layout, stores them in its
 * fields, and clears them again on unbind. The constructor runs on the UI thread with the
 * fragment's root view. unbind works only once: it nulls its target, and a second call throws.
 */
package com.sylarix.mshmobieapp.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sylarix.msinsurance.R;

/**
 * SettlementFragment_ViewBinding类
 *
 */
public class SettlementFragment_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind; null marks the bindings as already cleared.
     */
    private SettlementFragment target;

    @UiThread
    public SettlementFragment_ViewBinding(SettlementFragment target, View source) {
        this.target = target;

        // Each lookup is required, so a layout missing one of these ids, or holding a view of
        // another type, fails here instead of leaving a null field.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.tvFsNums = Utils.findRequiredViewAsType(source, R.id.tv_fs_nums, "field 'tvFsNums'", TextView.class);
        target.rgFsParent = Utils.findRequiredViewAsType(source, R.id.rg_fs_parent, "field 'rgFsParent'", RadioGroup.class);
        target.rvFsList = Utils.findRequiredViewAsType(source, R.id.rv_fs_list, "field 'rvFsList'", RecyclerView.class);
        target.llCusNoData = Utils.findRequiredViewAsType(source, R.id.ll_cus_no_data, "field 'llCusNoData'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettlementFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before the fields are nulled, so a repeated unbind reaches the
        // exception above.
        this.target = null;

        target.mRefreshLayout = null;
        target.tvFsNums = null;
        target.rgFsParent = null;
        target.rvFsList = null;
        target.llCusNoData = null;
    }
}
