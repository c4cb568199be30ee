/*
 * Connects ProdSearchBigActivity to its layout. The constructor looks up seven views by id in the
 * source view, stores each one in a field of the target activity, and gives the delete icon a
 * debounced click listener that forwards to target.onViewClicked. unbind reverses this by clearing
 * those fields and the listener. It can run only once per binding, because it nulls target first.
 */
package com.sylarix.mshmobieapp.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.sylarix.msinsurance.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ProdSearchBigActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind runs; a null value afterward marks the binding as cleared.
     */
    private ProdSearchBigActivity target;

    /**
     * Kept only so that unbind can detach the click listener from the delete icon, since the
     * activity has no field for that view.
     */
    private View deleteView;

    @UiThread
    public ProdSearchBigActivity_ViewBinding(final ProdSearchBigActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, naming the field in its message, if the id is absent or
        // the view is not the given type, so a mismatch between layout and activity shows up at
        // bind time.
        target.layoutSearchMatchRes = Utils.findRequiredViewAsType(source, R.id.ll_recyclerView_search_match_result, "field 'layoutSearchMatchRes'", LinearLayout.class);
        target.reclVSearchMatchRes = Utils.findRequiredViewAsType(source, R.id.recyclerView_grid_search_match_result, "field 'reclVSearchMatchRes'", RecyclerView.class);
        target.layoutSearchHis = Utils.findRequiredViewAsType(source, R.id.layout_search_his, "field 'layoutSearchHis'", LinearLayout.class);
        target.layoutTabContent = Utils.findRequiredViewAsType(source, R.id.layout_tab_content, "field 'layoutTabContent'", LinearLayout.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flsv, "field 'flowLayout'", TagFlowLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_shanchu, "method 'onViewClicked'");
        deleteView = view;
        // The debouncing listener filters repeated taps before it calls doClick; target is a final
        // parameter so that the anonymous class can reach it.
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
        ProdSearchBigActivity target = this.target;
        // A second unbind call throws here instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutSearchMatchRes = null;
        target.reclVSearchMatchRes = null;
        target.layoutSearchHis = null;
        target.layoutTabContent = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.flowLayout = null;

        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
