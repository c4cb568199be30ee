// Stand-in for MagicIndicator's IPagerIndicator (library not served): a view drawn under the titles that follows the pages.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

public interface IPagerIndicator {

    /** The title views, in page order, laid out in the same parent as the indicator. */
    void onPositionDataProvide(List<View> titleViews);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
