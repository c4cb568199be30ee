/*
 * Provides a WebView with built-in zoom turned on but its on-screen zoom buttons hidden; this is
 * set up in every constructor. It also consumes every touch event it gets.
 */
package com.calnetor.common_view.widget.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ZoomButtonsController;

public class NoZoomControllWebView extends WebView {
    private ZoomButtonsController mZoomButtonsController = null;

    public NoZoomControllWebView(Context context) {
        super(context);
        // Each constructor applies the zoom settings after the WebView has been built, since
        // getSettings needs the constructed view.
        disableControls();
    }

    public NoZoomControllWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        disableControls();
    }

    public NoZoomControllWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        disableControls();
    }

    @SuppressLint("NewApi")
    private void disableControls() {
        // Enabling built-in zoom keeps pinch zoom working. The next line then hides only the
        // on-screen buttons.
        getSettings().setBuiltInZoomControls(true);
        getSettings().setDisplayZoomControls(false);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        super.onTouchEvent(event);

        if (mZoomButtonsController != null) {
            mZoomButtonsController.setVisible(false);
        }

        // Returns true whatever the superclass reported, so this view consumes every touch event
        // it gets.
        return true;
    }
}
