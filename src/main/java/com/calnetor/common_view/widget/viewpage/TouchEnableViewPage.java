/*
 * Provides a pager whose touch handling can be switched off. When on, it takes over a gesture from
 * its children once the gesture moves clearly sideways.
 */
package com.calnetor.common_view.widget.viewpage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class TouchEnableViewPage extends DYViewPager {
    /**
     * When false, both touch methods return false without calling the superclass, so the pager
     * neither intercepts nor swipes.
     */
    private boolean touchEnabled = true;
    private float downPosX;
    private float downPosY;
    /**
     * Set once this gesture has been intercepted, so later moves skip the distance check. Each
     * ACTION_DOWN resets it.
     */
    private boolean mIsMoved;

    public TouchEnableViewPage(Context context) {
        super(context);
    }

    public TouchEnableViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (touchEnabled) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // Raw screen coordinates are used, so the start point is measured the same way
                    // whichever child the touch lands on.
                    downPosX = event.getRawX();
                    downPosY = event.getRawY();
                    mIsMoved = false;
                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    if (!mIsMoved) {
                        float xDiff = Math.abs(event.getRawX() - downPosX);
                        float yDiff = Math.abs(event.getRawY() - downPosY);
                        // A move needs more than 10 px sideways and less vertical than sideways
                        // travel. dx=15 with dy=8 intercepts; dx=15 with dy=20 does not; dx=8 does
                        // not.
                        if (xDiff > 10 && yDiff < xDiff) {
                            mIsMoved = true;
                            // Returning true claims the rest of the gesture for the pager, taking
                            // it away from the child.
                            return true;
                        }
                    }
                    break;
                }
            }
        }
        // Events not claimed above still go to the superclass's intercept logic, unless touch is
        // off.
        return touchEnabled && super.onInterceptTouchEvent(event);
    }
}
