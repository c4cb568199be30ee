/*
 * A thin subclass that forwards orientation, pixel height and color to DividerItemDecoration and
 * adds no behavior of its own.
 */
package com.sylarix.mshmobieapp.view;

import android.content.Context;

/**
 * 同 DividerItemDecoration
 */
public class RecyclerViewDivider extends DividerItemDecoration {

    public RecyclerViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        super(context, orientation, dividerHeight, dividerColor);
    }
}
