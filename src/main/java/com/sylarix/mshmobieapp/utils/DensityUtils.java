/*
 * Screen metric helpers: dp/px conversion, screen and status bar sizes, SD card state, a
 * fixed-width density override and status bar icon tinting. Most methods forward to MyUtils or
 * AppUtils. setCustomDensity changes the shared DisplayMetrics objects in place, so only views
 * measured after it runs pick up the new density.
 */
package com.sylarix.mshmobieapp.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * 屏幕尺寸和状态栏
 */
public class DensityUtils {

    public static int getStatusBarHeight(Context context) {
        return MyUtils.getStatusBarHeight(context);
    }

    public static int getScreenHeight(Context context) {
        return AppUtils.getScreenHeight(context);
    }

    public static float dp2px(Context context, float dpValue) {
        return MyUtils.dp2px(context, dpValue);
    }

    /**
     * Three aliases of dp2px, all returning the same float.
     */
    public static float dip2px(Context context, float dpValue) { return dp2px(context, dpValue); }
    public static float dipToPx(Context context, float dpValue) { return dp2px(context, dpValue); }
    public static float dpToPx(Context context, float dpValue) { return dp2px(context, dpValue); }

    public static float px2dip(Context context, float pxValue) {
        // The +0.5 stays in the float result: 300px at density 3.0 returns 100.5.
        return pxValue / context.getResources().getDisplayMetrics().density + 0.5f;
    }

    public static boolean hasSdCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 屏幕适配: the screen is treated as 360dp wide.
     */
    public static void setCustomDensity(Activity activity) {
        DisplayMetrics appMetrics = activity.getApplication().getResources().getDisplayMetrics();
        // The density is derived so that 360dp spans the full width: a screen 1080px wide gives
        // 3.0, and densityDpi then becomes 480.
        float density = appMetrics.widthPixels / 360f;
        for (DisplayMetrics dm : new DisplayMetrics[]{appMetrics, activity.getResources().getDisplayMetrics()}) {
            // Keeps the user's font scale by reapplying the old scaledDensity/density ratio. With
            // font scale 1.15 and density 3.0, scaledDensity becomes 3.45. This has to run before
            // density is overwritten on the next line.
            dm.scaledDensity = density * (dm.scaledDensity / dm.density);
            dm.density = density;
            dm.densityDpi = (int) (160 * density);
        }
    }

    /** 状态栏深色背景: light icons */
    public static void setStatusBarDarkMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Clears only the LIGHT_STATUS_BAR bit and keeps the other visibility flags. The
        // light-mode method below sets the same bit.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** 状态栏浅色背景: dark icons */
    public static void setStatusBarLightMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** 内容延伸到透明状态栏下 */
    public static void adjustStatusBar(Activity activity) {
        MyUtils.setTransStatusBar(activity);
    }
}
