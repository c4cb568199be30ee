/*
 * Wires CusBirthSoonActivity's three @BindView fields to views found under the source view, and
 * sets them back to null on unbind. ButterKnife.bind(this) in the activity reaches this class by
 * its name.
 */
package com.sylarix.mshmobieapp.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sylarix.msinsurance.R;

public class CusBirthSoonActivity_ViewBinding implements Unbinder {
    private CusBirthSoonActivity target;

    @UiThread
    public CusBirthSoonActivity_ViewBinding(CusBirthSoonActivity target, View source) {
        this.target = target;

        // Each view is required. The quoted field name labels the error raised when the id is
        // missing or the view has the wrong type.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.layoutCusBirthSoon = Utils.findRequiredViewAsType(source, R.id.layout_cus_birth_soon,"field 'layoutCusBirthSoon'", LinearLayout.class);
        target.recyclerViewCusBirthSoon = Utils.findRequiredViewAsType(source,R.id.recyclerView_cus_birth_soon, "field 'recyclerViewCusBirthSoon'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CusBirthSoonActivity target = this.target;
        // unbind may run only once: the target is dropped on the first call, so a second call
        // throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRefreshLayout = null;
        target.layoutCusBirthSoon = null;
        target.recyclerViewCusBirthSoon = null;
    }
}
