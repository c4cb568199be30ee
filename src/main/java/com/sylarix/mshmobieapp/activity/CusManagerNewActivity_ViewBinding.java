/*
 * Connects CusManagerNewActivity to its layout. The constructor looks up each required view in
 * source, stores seven of them in the activity's fields and attaches click listeners to nine
 * views. Every listener forwards to target.onViewClicked, so that method must tell the views apart
 * by the clicked view. The nine clickable views are also kept here so unbind can detach their
 * listeners later. The constructor must run on the UI thread with a fully inflated source, and
 * unbind works once; a second call throws because target has already been cleared.
 */
package com.sylarix.mshmobieapp.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarix.msinsurance.R;

/**
 * Binding class for CusManagerNewActivity
 */
public class CusManagerNewActivity_ViewBinding implements Unbinder {
    
    /**
     * Activity whose fields are filled here; unbind sets it to null, and that null also marks the
     * bindings as cleared.
     */
    private CusManagerNewActivity target;
    
    /**
     * References to the clickable views, held so unbind can remove the listeners attached here;
     * three of them are also assigned to activity fields, the other six are not.
     */
    private View meritsLayoutView;
    private View checkLayoutView;
    private View workLayoutView;
    private View cusFamilyView;
    private View introduceView;
    private View yjyjLayoutView;
    private View khjyView;
    private View grmbView;
    private View halaZhiyingView;
    
    @UiThread
    public CusManagerNewActivity_ViewBinding(final CusManagerNewActivity target, View source) {
        this.target = target;
        
        View view;
        // The description string only appears in the exception thrown when the id is absent from
        // source, so a missing view fails here at bind time rather than later on a click.
        view = Utils.findRequiredView(source, R.id.ll_merits_layout, "field 'llMeritsLayout' and method 'onViewClicked'");
        // castView checks the found view's type and fails with a similar message if it is not a
        // LinearLayout.
        target.llMeritsLayout = Utils.castView(view, R.id.ll_merits_layout, "field 'llMeritsLayout'", LinearLayout.class);
        meritsLayoutView = view;
        // The debouncing listener ignores a second click that arrives before the first has been
        // handled, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        
        view = Utils.findRequiredView(source, R.id.ll_check_layout, "field 'llCheckLayout' and method 'onViewClicked'");
        target.llCheckLayout = Utils.castView(view, R.id.ll_check_layout, "field 'llCheckLayout'", LinearLayout.class);
        checkLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        
        view = Utils.findRequiredView(source, R.id.ll_work_layout, "field 'llWorkLayout' and method 'onViewClicked'");
        target.llWorkLayout = Utils.castView(view, R.id.ll_work_layout, "field 'llWorkLayout'", LinearLayout.class);
        workLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        
        // These four views get fields but no listener, so unbind only nulls them;
        // llWorkAllLayoutLevel2 is stored as a plain View without a type check.
        target.llManageLayout = Utils.findRequiredViewAsType(source, R.id.ll_manage_layout, "field 'llManageLayout'", LinearLayout.class);
        target.llWorkAllLayout = Utils.findRequiredViewAsType(source, R.id.ll_work_all_layout, "field 'llWorkAllLayout'", LinearLayout.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.llWorkAllLayoutLevel2 = Utils.findRequiredView(source, R.id.ll_work_all_layout_level2, "field 'llWorkAllLayoutLevel2'");
        
        // From here on the views are bound only for clicks: no activity field refers to them, so
        // this class keeps the sole reference needed for later cleanup.
        view = Utils.findRequiredView(source, R.id.layout_cus_family, "method 'onViewClicked'");
        cusFamilyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        
        view = Utils.findRequiredView(source, R.id.layout_to_introduce, "method 'onViewClicked'");
        introduceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        
        view = Utils.findRequiredView(source, R.id.ll_yjyj_layout, "method 'onViewClicked'");
        yjyjLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        
        view = Utils.findRequiredView(source, R.id.ll_khjy, "method 'onViewClicked'");
        khjyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        
        view = Utils.findRequiredView(source, R.id.ll_grmb, "method 'onViewClicked'");
        grmbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        
        view = Utils.findRequiredView(source, R.id.layout_hala_zhiying, "method 'onViewClicked'");
        halaZhiyingView = view;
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
        CusManagerNewActivity target = this.target;
        // A null target means unbind already ran, so the second call is rejected instead of
        // dereferencing null views below.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so the binding counts as cleared even if a later step in this
        // method fails.
        this.target = null;
        
        target.llMeritsLayout = null;
        target.llCheckLayout = null;
        target.llWorkLayout = null;
        target.llManageLayout = null;
        target.llWorkAllLayout = null;
        target.rvList = null;
        target.llWorkAllLayoutLevel2 = null;
        
        // Removing the listener drops the anonymous class's captured reference to target, so a
        // view that outlives the activity does not keep it reachable.
        meritsLayoutView.setOnClickListener(null);
        meritsLayoutView = null;
        
        checkLayoutView.setOnClickListener(null);
        checkLayoutView = null;
        
        workLayoutView.setOnClickListener(null);
        workLayoutView = null;
        
        cusFamilyView.setOnClickListener(null);
        cusFamilyView = null;
        
        introduceView.setOnClickListener(null);
        introduceView = null;
        
        yjyjLayoutView.setOnClickListener(null);
        yjyjLayoutView = null;
        
        khjyView.setOnClickListener(null);
        khjyView = null;
        
        grmbView.setOnClickListener(null);
        grmbView = null;
        
        halaZhiyingView.setOnClickListener(null);
        halaZhiyingView = null;
    }
}
