/*
 * Binds CusManagerActivity's tab_layout and view_pager into its tabLayout and viewPager fields;
 * Utils.findRequiredViewAsType fails when either view is missing or of another type. unbind nulls
 * both fields and the target, and a second call throws IllegalStateException.
 */
package com.sylarix.mshmobieapp.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.sylarix.msinsurance.R;

public class CusManagerActivity_ViewBinding implements Unbinder {
    private CusManagerActivity target;

    @UiThread
    public CusManagerActivity_ViewBinding(CusManagerActivity target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CusManagerActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first makes any later unbind call hit the check above.
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
    }
}
