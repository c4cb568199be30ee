/*
 * Forwarders to AppUtils that build H5 URLs, with or without a Context, and open them in the web
 * page screen. All behaviour is that of AppUtils.
 */
package com.sylarix.mshmobieapp.utils;

import android.app.Activity;
import android.content.Context;

/**
 * Names of AppUtils used by the product search list.
 */
public class WebNavigator {

    public static String getContextPageUrl(Context context, String key) { return AppUtils.getH5Url(context, key); }
    public static String getPageUrl(String key) { return AppUtils.getH5Url(key); }
    public static void openWebView(Activity activity, String title, String url, boolean isReturn) { AppUtils.openWebPage(activity, title, url, isReturn); }
}
