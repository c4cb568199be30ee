/*
 * Provides a HorizontalScrollView that reports scroll changes to one listener and can have touch
 * scrolling switched off. It also fires the registered click listener itself when a touch is
 * released near where it started. The down and up events share the stored start x to decide this.
 */
package com.calnetor.common_view.widget.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class ListenerHorizontalScrollView extends HorizontalScrollView {
    public interface HorizontalScrollViewChangedListener {
        void onScrollChanged(HorizontalScrollView v, int arg1, int arg2, int arg3, int arg4);
    }

    /**
     * When false, onTouchEvent returns without scrolling and without any click.
     */
    private boolean isScrollEnable_ = true;
    /**
     * The x position of the last ACTION_DOWN, read again on ACTION_UP to measure horizontal
     * travel.
     */
    private float moveX_;
    private HorizontalScrollViewChangedListener listener_;
    /**
     * A second reference to the click listener, so onTouchEvent can call it directly after a short
     * tap.
     */
    private OnClickListener onClickListener_;

    public ListenerHorizontalScrollView(Context context) {
        super(context);
    }

    public ListenerHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListenerHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollEnable(boolean isScrollEnable) {
        this.isScrollEnable_ = isScrollEnable;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // Sends the new and old left and top offsets in the same order the framework passes them.
        if (listener_ != null) listener_.onScrollChanged(this, l, t, oldl, oldt);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);

        onClickListener_ = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isScrollEnable_) {
            // The superclass handles the event first, so scrolling goes on as normal and its
            // result is what this method returns.
            boolean ret = super.onTouchEvent(ev);

            int action = ev.getAction();

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    moveX_ = ev.getX();
                    break;

                case MotionEvent.ACTION_UP:
                    // Only horizontal travel counts. A down at x=50 and up at x=57 gives 7, which
                    // is a click; an up at x=65 gives 15, which is not.
                    boolean isClick = Math.abs(moveX_ - ev.getX()) < 10;

                    if (isClick) {
                        if (onClickListener_ != null) onClickListener_.onClick(this);
                    }
                    break;
            }

            return ret;
        }
        else {
            // Returning false leaves the gesture unconsumed, so the view neither scrolls nor fires
            // its click.
            return false;
        }
    }

    public void setOnScrollViewChangedListener(HorizontalScrollViewChangedListener listener) {
        listener_ = listener;
    }
}
