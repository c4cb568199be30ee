/*
 * Sets an Activity's status bar to the color behind a color resource id, applied through
 * StatusBarCompat.
 */
package com.sylarix.mshmobieapp.utils;

import android.app.Activity;

import com.githang.statusbar.StatusBarCompat;

public class StatusBarUtil {

    /**
     * 设置状态栏颜色
     */
    public static void setStatusBarColor(Activity activity, int colorId){
        StatusBarCompat.setStatusBarColor(activity, activity.getResources().getColor(colorId));
    }
}
