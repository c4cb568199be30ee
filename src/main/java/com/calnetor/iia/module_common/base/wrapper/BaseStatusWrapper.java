/*
 * Root wrapper that holds a Context for subclasses, though nothing here sets it.
 */
package com.calnetor.iia.module_common.base.wrapper;

import android.content.Context;

public class BaseStatusWrapper {

    protected Context mContext;

}
