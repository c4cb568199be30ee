/*
 * Provides an AppCompatTextView that ignores changes in its window's focus.
 */
package com.calnetor.common_view.widget.textview;

import android.content.Context;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;

public class MarqueeTextView extends AppCompatTextView {
    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context) {
        super(context);
    }

    /**
     * The empty body never calls super, so the TextView's own reaction to the window gaining or
     * losing focus is skipped.
     */
    @Override
    public void onWindowFocusChanged(boolean focused) {
    }
}
