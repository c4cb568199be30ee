/*
 * Provides a WebView that reports each scroll as a change in offset to one optional callback.
 */
package com.calnetor.common_view.widget.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ListenerWebView extends WebView {
    private OnScrollChangedCallback mOnScrollChangedCallback;

    public ListenerWebView(Context context) {
        super(context);
    }

    public ListenerWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListenerWebView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(final int l, final int t, final int oldl, final int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Passes the change rather than the position. Moving from left 100 to left 130 gives
        // dx=30, and scrolling back up gives a negative dy.
        if (mOnScrollChangedCallback != null) mOnScrollChangedCallback.onScroll(l - oldl, t - oldt);
    }

    /**
     * Receives the horizontal and vertical offset change of one scroll step.
     */
    public interface OnScrollChangedCallback {
        void onScroll(int dx, int dy);
    }

    /**
     * Replaces any earlier callback. Null stops the reports.
     */
    public void setOnScrollChangedCallback(final OnScrollChangedCallback onScrollChangedCallback) {
        mOnScrollChangedCallback = onScrollChangedCallback;
    }
}
