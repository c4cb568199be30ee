/*
 * Wires the four views of an underwriting order list screen (a tab strip, a pager, a refresh row
 * and its icon) into fields of UnderWritingOrderListActivity, and blanks those fields again on
 * unbind.
 */
package com.sylarix.mshmobieapp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.sylarix.msinsurance.R;

public class UnderWritingOrderListActivity_ViewBinding implements Unbinder {
    private UnderWritingOrderListActivity target;

    @UiThread
    public UnderWritingOrderListActivity_ViewBinding(UnderWritingOrderListActivity target, View source) {
        this.target = target;

        // Each lookup throws if source has no view with the id or the view is not of the given
        // class, so a layout missing any of these four ids fails here rather than later with a
        // null field.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.layoutOrderRefresh = Utils.findRequiredViewAsType(source, R.id.layout_order_refresh, "field 'layoutOrderRefresh'", LinearLayout.class);
        target.ivOrderRefresh = Utils.findRequiredViewAsType(source, R.id.iv_order_refresh, "field 'ivOrderRefresh'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UnderWritingOrderListActivity target = this.target;
        // A second unbind throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
        target.layoutOrderRefresh = null;
        target.ivOrderRefresh = null;
    }
}
