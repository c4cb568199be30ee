/*
 * Scales down and fades pages according to their distance from the centered position.
 */
package com.sylarix.mshmobieapp.view.pager;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * 切换时缩小并淡出两侧页面
 */
public class ZoomPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(@NonNull View page, float position) {
        // Scale drops by 0.15 per page of offset, with a floor of 0.85, so position 0.5 gives
        // 0.925. Alpha drops by 0.5 per page, so an offset of 1 gives 0.5.
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position) * (1 - MIN_SCALE));
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(Math.max(0f, 1 - Math.abs(position) * 0.5f));
    }
}
