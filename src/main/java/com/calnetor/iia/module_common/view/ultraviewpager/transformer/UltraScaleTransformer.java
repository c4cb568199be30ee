/*
 * Scales side pages toward 0.75 by offset, so offset 0.5 gives 0.875; the centred page resets to
 * 1, and pages right of +1 are untouched.
 */
package com.calnetor.iia.module_common.view.ultraviewpager.transformer;

import androidx.viewpager.widget.ViewPager;
import android.view.View;

/**
 * ViewPager缩放
 */
public class UltraScaleTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View view, float position) {
        float scaleFactor = 0.75f + (1 - Math.abs(position)) * 0.25f;
        // Negative offsets, even below -1, fall through to the shared scale calls.
        if (position < 0) { // 页面从屏幕左侧移除
        } else if (position == 0) {
            view.setScaleX(1);
            view.setScaleY(1);
            return;
        } else if (position <= 1) { // 页面从屏幕右侧显示
        } else { // 页面从屏幕右侧移除
            return;
        }

        view.setScaleX(scaleFactor);
        view.setScaleY(scaleFactor);

    }
}
