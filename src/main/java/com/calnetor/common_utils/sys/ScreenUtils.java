/*
 * Converts dp to pixels by multiplying by the density from the Context's display metrics and
 * rounding to the nearest pixel.
 */
package com.calnetor.common_utils.sys;

import android.content.Context;

/**
 * 屏幕尺寸换算
 */
public final class ScreenUtils {

    /**
     * Rounded to the nearest pixel: 5dp at density 2.75 gives 14.
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
