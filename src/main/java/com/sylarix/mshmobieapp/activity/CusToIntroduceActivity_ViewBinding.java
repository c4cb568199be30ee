/*
 * Fills the three view fields of CusToIntroduceActivity from its inflated layout, each found by id
 * and type-checked, and clears them again in unbind, which fails if called a second time.
 */
package com.sylarix.mshmobieapp.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.sylarix.msinsurance.R;

/**
 * Binding class for CusToIntroduceActivity
 */
public class CusToIntroduceActivity_ViewBinding implements Unbinder {
    
    private CusToIntroduceActivity target;
    
    @UiThread
    public CusToIntroduceActivity_ViewBinding(CusToIntroduceActivity target, View source) {
        this.target = target;
        
        target.etSearchIntroduce = Utils.findRequiredViewAsType(source, R.id.et_search_introduce, "field 'etSearchIntroduce'", EditText.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }
    
    @Override
    @CallSuper
    public void unbind() {
        CusToIntroduceActivity target = this.target;
        // A null target marks an earlier unbind; throwing here stops a repeated call from passing
        // silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        
        // Only the fields are cleared; no listeners were attached, so there is nothing else to
        // undo.
        target.etSearchIntroduce = null;
        target.tabLayout = null;
        target.viewPager = null;
    }
}
