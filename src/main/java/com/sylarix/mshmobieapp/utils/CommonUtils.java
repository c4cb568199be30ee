/*
 * Thin static forwarders to AppUtils and MyUtils, plus goToMarket, which opens an app-store page
 * and otherwise falls back to a browser URL or a toast. Each forwarder passes its arguments on
 * unchanged, so behaviour on null or empty input is whatever the target method does.
 */
package com.sylarix.mshmobieapp.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.EditText;

/**
 * Names of AppUtils used by the card and product lists, and the app-store opener.
 */
public class CommonUtils {

    public static void hideSoftKeyboard(Activity activity, EditText editText) { AppUtils.hideKeyboard(activity, editText); }
    public static String getDeviceToken(Context context) { return AppUtils.getDeviceToken(context); }
    public static String getVersionName(Context context) { return AppUtils.getVersionName(context); }
    public static String getMacAddress() { return AppUtils.getMacAddress(); }
    public static float dp2px(Context context, float dpValue) { return MyUtils.dp2px(context, dpValue); }
    public static String getH5Url(Context context, String key) { return AppUtils.getH5Url(context, key); }
    public static String getH5PageUrl(String key) { return AppUtils.getH5Url(key); }
    public static void startWebView(Activity activity, String title, String url, boolean isReturn) { AppUtils.openWebPage(activity, title, url, isReturn); }
    public static void startProductWebView(Activity activity, String title, String url, boolean isReturn, String goodsId) { AppUtils.openWebPageWithProduct(activity, title, url, isReturn, goodsId); }
    public static void addTrackEvent(Activity activity, String id, String p, String m, String n, String i, String t) { AppUtils.trackEvent(activity, id, p, m, n, i, t); }

    /**
     * 应用市场: the app's page in the given store (any store when empty); without a store, the
     * download address opens in the browser.
     */
    public static void goToMarket(Activity activity, String marketPackage, String appPackage, String url) {
        // appPackage is appended as is, with no encoding, and the market: scheme is resolved by
        // whichever installed store handles it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackage));
        // A null or empty marketPackage leaves the intent implicit, so the system picks the
        // default store or shows a chooser.
        if (!TextUtils.isEmpty(marketPackage)) {
            intent.setPackage(marketPackage);
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Reached only when no activity matches the market intent, for instance when the named
            // store is not installed.
            if (!TextUtils.isEmpty(url)) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } else {
                ToastUtils.showShortToast("未找到应用市场");
            }
        }
    }
}
