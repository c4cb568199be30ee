/*
 * A single-line TextView that scrolls forever by always reporting itself focused, since marquee
 * runs only on focused or selected views.
 */
package com.sylarix.mshmobieapp.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 始终获得焦点、一直滚动的跑马灯 TextView
 */
public class AlwaysMarqueeTextView extends AppCompatTextView {

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee indefinitely.
        setMarqueeRepeatLimit(-1);
    }

    @Override
    public boolean isFocused() {
        // Always returns true so the marquee starts without real focus. Any other code asking this
        // view for its focus state also gets true.
        return true;
    }
}
