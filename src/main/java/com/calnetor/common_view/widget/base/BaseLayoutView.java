/*
 * Holds a protected Context field for subclasses to use; nothing in this class assigns it.
 */
package com.calnetor.common_view.widget.base;

import android.content.Context;

public class BaseLayoutView {
    protected Context mContext;
}
