/*
 * get forwards to PrefUtils.get and returns the stored value with its own type, or defValue.
 */
package com.sylarix.mshmobieapp.utils;

import android.content.Context;

/**
 * Same preferences as PrefUtils.
 */
public class SpUtils {

    public static Object get(Context context, String key, Object defValue) { return PrefUtils.get(context, key, defValue); }
}
