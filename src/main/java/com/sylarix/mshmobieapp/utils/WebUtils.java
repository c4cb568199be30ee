/*
 * getUrl builds an H5 URL through AppUtils, and openWebPage forwards to the AppUtils overload that
 * also takes isSelfTitle.
 */
package com.sylarix.mshmobieapp.utils;

import android.app.Activity;
import android.content.Context;

/**
 * Names of AppUtils used by the leave menu.
 */
public class WebUtils {

    public static String getUrl(Context context, String key) { return AppUtils.getH5Url(context, key); }
    public static void openWebPage(Activity activity, String title, String url, boolean isReturn, boolean isSelfTitle) { AppUtils.openWebPage(activity, title, url, isReturn, isSelfTitle); }
}
