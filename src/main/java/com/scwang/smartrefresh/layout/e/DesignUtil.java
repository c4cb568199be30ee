/*
 * Links a refresh layout to a CoordinatorLayout content view. When the content is a
 * CoordinatorLayout, checkCoordinatorLayout turns off the refresh layout's nested scrolling and
 * registers an offset listener on each AppBarLayout among its direct children. Each listener
 * reports two flags to the given CoordinatorLayoutListener whenever the app bar moves: whether it
 * is fully expanded and whether it is fully collapsed.
 */
package com.scwang.smartrefresh.layout.e;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.CoordinatorLayoutListener;

/**
 * CoordinatorLayout辅助方法
 */
public class DesignUtil {

    //<editor-fold desc="CoordinatorLayout">
    public static void checkCoordinatorLayout(View content, RefreshKernel refreshKernel, final CoordinatorLayoutListener listener) {
        // Any Throwable is swallowed, so a missing CoordinatorLayout or AppBarLayout class leaves
        // setup silently skipped.
        try {
            if (content instanceof CoordinatorLayout) {
                // Nested scrolling is switched off before any listener is added, so it stays off
                // even when no AppBarLayout is found.
                refreshKernel.getRefreshLayout().setEnableNestedScroll(false);
                addAppBarOffsetListeners((ViewGroup) content, refreshKernel.getRefreshLayout(), listener);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Only direct children are checked, from last to first; nested AppBarLayouts get no listener.
     */
    private static void addAppBarOffsetListeners(ViewGroup viewGroup, final RefreshLayout refreshLayout, final CoordinatorLayoutListener listener) {
        // Index of the last child; an empty group gives -1, so the loop never runs.
        final int length = viewGroup.getChildCount()-1;
        for (int i = length; i >= 0; i--) {
            View view = viewGroup.getChildAt(i);
            if (view instanceof AppBarLayout) {
                ((AppBarLayout)view).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                        // First flag is true only at offset 0. Second needs full collapse, e.g. offset
                        // -200 with range 200 (the layout checks its own load-more switch itself).
                        listener.onCoordinatorUpdate(verticalOffset>=0, (verticalOffset + appBarLayout.getTotalScrollRange()) <= 0);
                    }
                });
            }
        }
    }
    //</editor-fold>
}
