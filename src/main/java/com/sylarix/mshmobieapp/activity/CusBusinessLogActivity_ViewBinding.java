/*
 * Looks up the tab layout and view pager in the given root view and stores them in the activity's
 * fields. unbind clears both fields and throws if it is called again.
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

public class CusBusinessLogActivity_ViewBinding implements Unbinder
{
    private CusBusinessLogActivity target;

    @UiThread
    public CusBusinessLogActivity_ViewBinding(CusBusinessLogActivity target, View source)
    {
        this.target = target;

        // A missing id or a view of another type makes this throw, with the field name in the
        // message.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        CusBusinessLogActivity target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the target makes any later unbind call throw.
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
    }
}
