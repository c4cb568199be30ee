/*
 * Wraps a single FlowLayout, created in code, in a ScrollView with overscroll disabled so the tag
 * rows can scroll vertically; setAdapter forwards to that inner layout and getFlowLayout exposes
 * it.
 */
package com.sylarix.mshmobieapp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.sylarix.mshmobieapp.R;
import com.sylarix.mshmobieapp.adapter.TagAdapter;

public class FlowLayoutScrollView extends ScrollView {

    public FlowLayoutScrollView(Context context) {
        this(context, null);
    }

    private FlowLayout flowLayout;
    public void setAdapter(TagAdapter adapter){
        flowLayout.setAdapter(adapter);
    }
    public FlowLayout getFlowLayout() {
        return flowLayout;
    }

    public FlowLayoutScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setScrollBarStyle(SCROLLBARS_OUTSIDE_OVERLAY);
        // Reads the same styleable indices that FlowLayout uses, 3 and 0, and passes them to the
        // inner layout as horizontal and vertical spacing.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
        float spacing = typedArray.getDimension(3, 0);
        float spacing1 = typedArray.getDimension(0, 0);
        typedArray.recycle();
        flowLayout = new FlowLayout(context, spacing, spacing1);
        addView(flowLayout);
    }
}
