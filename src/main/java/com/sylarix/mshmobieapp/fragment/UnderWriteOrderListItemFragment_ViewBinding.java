/*
 * Binds the views of UnderWriteOrderListItemFragment into its fields by id and connects four
 * clickable views to its onViewClicked method. Each clickable view is also kept here so unbind can
 * detach its listener. unbind nulls the fragment's fields, removes the listeners and throws if it
 * is called a second time.
 */
package com.sylarix.mshmobieapp.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sylarix.msinsurance.R;

public class UnderWriteOrderListItemFragment_ViewBinding implements Unbinder {
    private UnderWriteOrderListItemFragment target;

    /**
     * Clicked views are kept only so their listeners can be removed in unbind; two of them have no
     * matching field in the fragment.
     */
    private View layoutFilterView;
    private View tvOrderDeleteView;
    private View layoutAllOrderSelectView;
    private View tvBtnOrderListDeleteView;

    @UiThread
    public UnderWriteOrderListItemFragment_ViewBinding(final UnderWriteOrderListItemFragment target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.recyclerViewOrderManager = Utils.findRequiredViewAsType(source, R.id.recyclerView_order_manager, "field 'recyclerViewOrderManager'", RecyclerView.class);
        target.llOrderManagerNoData = Utils.findRequiredViewAsType(source, R.id.ll_order_manager_no_data, "field 'llOrderManagerNoData'", LinearLayout.class);
        View view;
        // The description names both the field and the method, and it appears in the error thrown
        // when the id is missing.
        view = Utils.findRequiredView(source, R.id.layout_filter, "field 'layoutFilter' and method 'onViewClicked'");
        target.layoutFilter = Utils.castView(view, R.id.layout_filter, "field 'layoutFilter'", LinearLayout.class);
        layoutFilterView = view;
        // DebouncingOnClickListener ignores clicks that follow too closely after one it has
        // already accepted. It passes the clicked view, so all four views can share the same
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_order_delete, "field 'tvOrderDelete' and method 'onViewClicked'");
        target.tvOrderDelete = Utils.castView(view, R.id.tv_order_delete, "field 'tvOrderDelete'", TextView.class);
        tvOrderDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlBottomOrderSelect = Utils.findRequiredViewAsType(source, R.id.rl_bottom_order_select, "field 'rlBottomOrderSelect'", RelativeLayout.class);
        target.ivBottomOrderSelect = Utils.findRequiredViewAsType(source, R.id.iv_bottom_order_select, "field 'ivBottomOrderSelect'", ImageView.class);
        // This view and the next are wired for clicks only; the fragment has no field for them.
        view = Utils.findRequiredView(source, R.id.layout_all_order_select, "method 'onViewClicked'");
        layoutAllOrderSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_btn_order_list_delete, "method 'onViewClicked'");
        tvBtnOrderListDeleteView = view;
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
        UnderWriteOrderListItemFragment target = this.target;
        // Reading and nulling target first makes a repeated unbind throw before any field or
        // listener is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.recyclerViewOrderManager = null;
        target.llOrderManagerNoData = null;
        target.layoutFilter = null;
        target.tvOrderDelete = null;
        target.rlBottomOrderSelect = null;
        target.ivBottomOrderSelect = null;

        // Each listener is removed before its view reference is dropped, so the views stop calling
        // into the fragment after unbind.
        layoutFilterView.setOnClickListener(null);
        layoutFilterView = null;
        tvOrderDeleteView.setOnClickListener(null);
        tvOrderDeleteView = null;
        layoutAllOrderSelectView.setOnClickListener(null);
        layoutAllOrderSelectView = null;
        tvBtnOrderListDeleteView.setOnClickListener(null);
        tvBtnOrderListDeleteView = null;
    }
}
