/*
 * Gives pager pages depth by offset: scale drops from 1 at centre to 0.5 at ±1, Y rotation grows
 * to 30 degrees, and a shift of 19% of the width per unit of offset pulls side pages inward; pages
 * right of +1 stay unchanged.
 */
package com.calnetor.iia.module_common.view.ultraviewpager.transformer;

import androidx.viewpager.widget.ViewPager;
import android.view.View;

/**
 * ViewPager深度缩放
 */
public class UltraDepthScaleTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View view, float position) {

        float scale = 0.5f + (1 - Math.abs(position)) * 0.5f;
        float rotationY = 30 * Math.abs(position);

        // This also catches pages beyond -1, where scale keeps falling and reaches 0 at -2.
        if (position <= 0f) {
            view.setTranslationX(view.getWidth() * -position * 0.19f);
            view.setPivotY(view.getHeight() * 0.5f);
            view.setPivotX(view.getWidth() * 0.5f);
            view.setScaleX(scale);
            view.setScaleY(scale);
            view.setRotationY(rotationY);

        } else if (position <= 1f) {
            view.setTranslationX(view.getWidth() * -position * 0.19f);
            view.setPivotY(view.getHeight() * 0.5f);
            view.setPivotX(view.getWidth() * 0.5f);
            view.setScaleX(scale);
            view.setScaleY(scale);
            view.setRotationY(-rotationY);
        }
    }
}
