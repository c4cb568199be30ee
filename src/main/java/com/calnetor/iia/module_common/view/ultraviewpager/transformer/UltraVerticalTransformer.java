package com.calnetor.iia.module_common.view.ultraviewpager.transformer;

import androidx.viewpager.widget.ViewPager;
import android.view.View;

/**
 * ViewPager的PageTransformer
 * 实现ViewPager 的竖向滚动的效果的
 *
 */

public class UltraVerticalTransformer implements ViewPager.PageTransformer {

    /**
     * ViewPager竖向滚动时Y的偏移量
     */
    private float translationY;

    /**
     * This method should be called for every page in the {@link ViewPager} within
     * {@link ViewPager#setPageTransformer(boolean, ViewPager.PageTransformer)}, and should alter the given
     * page's attributes to reflect is position relative to the center of the screen. The position
     * is dependant upon the currently configured
     * {@link ViewPager#setOffscreenPageLimit(int) offscreen page limit}.
     * @param page Apply the transformation to this page
     * @param position Position of page relative to the current front-and-center
     *                 position of the pager. 0 is front and center. 1 is one full
     *                 page position to the right, and -1 is one page position to the left.
     */
    @Override
    public void transformPage(View page, float position) {
        //这个是的水平滚动时，ViewPager中的之子View的移动的情况
        page.setTranslationX(page.getWidth() * -position);
        //这是竖向滚动的时候，Y方向的偏移量
        translationY = position * page.getHeight();
        // The X translation cancels the pager's own horizontal offset, so every page keeps the
        // same left edge; this Y offset then stacks them: at position 1 a page sits one full
        // height below, at -1 one full height above.
        page.setTranslationY(translationY);
    }
}
