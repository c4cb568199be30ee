/*
 * Small Android helpers for dp-to-pixel conversion and for status bar layout and height.
 */
package com.sylarix.mshmobieapp.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class MyUtils {

    /**
     * dp转px
     */
    public static float dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 so a later int cast rounds: density 2.75 and 10 dp give 27.5 + 0.5 = 28.0, cast
        // to 28.
        return dpValue * scale + 0.5f;
    }

    /**
     * 状态栏全透明设置，状态栏使用深色图标
     * 高度不预留位置
     */
    public static void setTransStatusBar(Activity activity) {

        StatusBarUtil3.transparencyBarOnlyStatusbar(activity);
        // Layout-fullscreen lets content draw under the status bar and the light flag asks for
        // dark icons; fitsSystemWindows false then adds no top padding.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        activity.getWindow().getDecorView().setFitsSystemWindows(false);
    }

    /**
     * 修改view边距
     */
    public static void setNoFitSystem(Activity activity) {
        activity.getWindow().getDecorView().setFitsSystemWindows(true);
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the system dimen is not found.
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
