/*
 * The same decoration as DividerItemDecoration under another class name, with every constructor
 * argument forwarded as given.
 */
package com.sylarix.mshmobieapp.view;

import android.content.Context;

/**
 * 同 DividerItemDecoration
 */
public class ListDividerDecoration extends DividerItemDecoration {

    public ListDividerDecoration(Context context, int orientation, int dividerHeight, int dividerColor) {
        super(context, orientation, dividerHeight, dividerColor);
    }
}
