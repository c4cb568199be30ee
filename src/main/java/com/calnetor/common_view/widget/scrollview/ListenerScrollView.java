/*
 * Provides a ScrollView that forwards every scroll position change to one optional listener after
 * the framework has handled it.
 */
package com.calnetor.common_view.widget.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ListenerScrollView extends ScrollView {
    public interface ScrollViewListener {
        void onScrollChanged(ListenerScrollView v, int arg1, int arg2, int arg3, int arg4);
    }

    /**
     * Only one listener is kept. Each call to the setter replaces it, and null stops the
     * callbacks.
     */
    private ScrollViewListener scrollViewListener = null;

    public ListenerScrollView(Context context) {
        super(context);
    }

    public ListenerScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ListenerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The base scroll handling runs before the listener, so the listener sees the view already
        // at its new offset.
        super.onScrollChanged(l, t, oldl, oldt);

        // The arguments are the new left, new top, old left and old top, in the framework's order.
        if(scrollViewListener != null) scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
    }
}
