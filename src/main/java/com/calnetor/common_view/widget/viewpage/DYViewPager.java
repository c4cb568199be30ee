/*
 * A ViewPager subclass that adds no behaviour; both constructors only pass their arguments to
 * ViewPager, so it acts exactly like one.
 */
package com.calnetor.common_view.widget.viewpage;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * common_view的ViewPager基类
 */
public class DYViewPager extends ViewPager {

    public DYViewPager(Context context) {
        super(context);
    }

    public DYViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
