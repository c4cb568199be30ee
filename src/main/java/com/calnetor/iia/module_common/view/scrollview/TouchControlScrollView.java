/*
 * Decides, for each touch move, whether this vertical scroll container takes over the gesture or
 * leaves it to a nested child that reports through IChildView whether it has scrolled.
 * onOverScrolled records when this view is clamped at its lower scroll limit.
 * onInterceptTouchEvent compares each move's y with the previous one to get the direction, then
 * checks that record, the saved offset and the child. Without a child set through setChildView,
 * only the base ScrollView rule applies.
 */
package com.calnetor.iia.module_common.view.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * Description 滑动嵌套scrollview
 */
public class TouchControlScrollView extends ScrollView {

    private float lastTouchY;
    protected int startY = 0;
    /**
     * Set when vertical scrolling is clamped at a positive offset, which is the bottom limit.
     * Cleared when it is clamped at zero or on a downward finger move the child cannot absorb.
     */
    private boolean childScrolled = false;
    private IChildView childView;
    private int savedScrollY;
    private boolean absoluteForbidden = false;

    public TouchControlScrollView(Context context) {
        super(context);
    }

    public TouchControlScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchControlScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While forbidden, every event is intercepted, starting with the down, so children receive
        // no touches at all.
        if (absoluteForbidden) return true;
        // Holds the previous y, read before lastTouchY is overwritten. For example, 300 followed
        // by a move to 280 gives i > y, which is a finger moving up.
        int i = (int) lastTouchY;
        int j = 0;
        if (childView != null) {
            j = ev.getAction();
            if (j == MotionEvent.ACTION_DOWN) {
                lastTouchY = ev.getY();
                startY = (int) ev.getY();
            } else if (j == MotionEvent.ACTION_MOVE) {
                lastTouchY = ev.getY();
                if (i > (int) ev.getY()) {
                    // 向上滑
                    if (childScrolled) {
                        // 已被子节点消费
                        if (savedScrollY != getScrollY()) {
                            // Intercept only if this view has scrolled away from the offset saved
                            // when it was clamped at the bottom.
                            return true;
                        } else {
                            return false;
                        }
                    } else {
                        // 从未被子节点消费过，如果可以消费从父节点消费，则不允许传递touch事件
                        return !childView.isScrolled();
                    }
                } else if (i == (int) ev.getY()) {
                    // 停止滑动
                    if (childScrolled) {
                        // 已被子节点消费
                        return false;
                    }
                } else if (i < (int) ev.getY()) {
                    if (childScrolled) {
                        // 已被子节点消费
                        if (childView.isScrolled()) {
                            return false;
                        }
                    }
                    // The finger moves down and the child has nothing of its own to undo, so the
                    // bottom record is dropped and the base rule decides.
                    childScrolled =false;
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);

        if (clampedY) {
            if (scrollY > 0) {
                childScrolled = true;
                savedScrollY = scrollY;
            } else {
                childScrolled = false;
            }
        }
    }

    public void setChildView(IChildView childView) {
        this.childView = childView;
        if (this.childView != null) {
            childScrolled = this.childView.isScrolled();
        }
    }

    public void setIsAbsoluteFobidden(boolean absoluteFobidden) {
        absoluteForbidden = absoluteFobidden;
    }

    public interface IChildView {
        // 子节点有没有自己消费过滚动事件
        boolean isScrolled();
    }
}
