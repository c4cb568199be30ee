/*
 * AppBarLayout behavior that uses reflection to place its own OverScroller into a field named
 * mScroller, two superclasses up. Before each nested pre-scroll it aborts any animation still
 * running on that scroller. It also stops a non-touch nested scroll on the target once the bar's
 * offset is 0.
 */
package com.sylarix.mshmobieapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

public class CustomBehavior extends AppBarLayout.Behavior {
    private OverScroller scroller;

    /**
     * Creates no scroller, so the null check in onNestedPreScroll skips the abort.
     */
    public CustomBehavior() {
        super();
    }

    public CustomBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupScroller(context);
    }

    // 通过反射将自己的 OverScroller 设置到父类的 mScroller
    private void setupScroller(Context context) {
        // Keeps an already created scroller from being replaced.
        if (scroller != null) return;
        scroller = new OverScroller(context);
        try {
            // If the field is missing or cannot be set, the exception is swallowed and the field
            // keeps its previous value.
            Field scrollerField = getClass().getSuperclass().getSuperclass().getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            scrollerField.set(this, scroller);
        } catch (Exception e) {
            // don't care.
        }
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        ev.getActionMasked();
        return super.onTouchEvent(parent, child, ev);
    }
    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        if (scroller != null && scroller.computeScrollOffset()) {
            scroller.abortAnimation();
        }
        // type == 1 为非触摸（惯性）滚动
        if (type == ViewCompat.TYPE_NON_TOUCH && getTopAndBottomOffset() == 0) {
            // Offset 0 is the bar's fully shown position; stopping the non-touch scroll on the
            // target ends that fling there.
            ViewCompat.stopNestedScroll(target, type);
        }
        // The superclass still handles this call after both checks.
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }
}
