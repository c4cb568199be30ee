/*
 * Looks up the color value for a resource id and applies it to the activity's status bar.
 */
package com.sylarix.mshmobieapp.utils;

import android.app.Activity;

import com.githang.statusbar.StatusBarCompat;

public class StatusBarUtils {
    public static void setStatusBarColor(Activity context, int color_id) {
       StatusBarCompat.setStatusBarColor(context, context.getResources().getColor(color_id));
    }
}
