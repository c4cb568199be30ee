/*
 * A single getString that forwards to PrefUtils.getString2, reading the same keys with the same
 * default handling.
 */
package com.sylarix.mshmobieapp.utils;

import android.content.Context;

/**
 * Same preferences as PrefUtils.
 */
public class PreferenceUtils {

    public static String getString(Context context, String key, String defValue) { return PrefUtils.getString2(context, key, defValue); }
}
