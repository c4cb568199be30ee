// Stand-in for MagicIndicator's CommonNavigator (library not served): a row of adapter titles with an optional indicator, scrolling when not in adjust mode.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout {
    private CommonNavigatorAdapter adapter;
    /** In adjust mode the titles share the width; otherwise they keep their width and scroll. */
    private boolean adjustMode;
    private float scrollPivotX = 0.5f;
    private HorizontalScrollView scrollView;
    private final List<View> titles = new ArrayList<>();
    private IPagerIndicator indicator;

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        titles.clear();
        scrollView = null;
        FrameLayout frame = new FrameLayout(getContext());
        LinearLayout row = new LinearLayout(getContext());
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View title = (View) adapter.getTitleView(getContext(), i);
            titles.add(title);
            row.addView(title, adjustMode ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        frame.addView(row, new LayoutParams(adjustMode ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT));
        indicator = adapter.getIndicator(getContext());
        if (indicator != null) {
            indicator.onPositionDataProvide(titles);
            frame.addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (adjustMode) {
            addView(frame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            scrollView = new HorizontalScrollView(getContext());
            scrollView.setHorizontalScrollBarEnabled(false);
            scrollView.setFillViewport(true);
            scrollView.addView(frame, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (count > 0) {
            onPageSelected(0);
        }
    }

    /** Rebuilds the titles and the indicator from the adapter's current count. */
    public void notifyDataSetChanged() {
        if (adapter != null) {
            setAdapter(adapter);
        }
    }

    /**
     * This stub reads adjust mode only inside setAdapter, so setting it after setAdapter changes
     * nothing until notifyDataSetChanged. The MagicIndicator library builds its layout when the
     * navigator is attached to a MagicIndicator, so there a call made before setNavigator still
     * takes effect.
     */
    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    public boolean isAdjustMode() {
        return adjustMode;
    }

    /** Where the selected title is scrolled to, as a fraction of the width. */
    public void setScrollPivotX(float scrollPivotX) {
        this.scrollPivotX = scrollPivotX;
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // This stub always reports paging as left to right, while the MagicIndicator library works
        // out the direction from successive scroll positions and passes it to onLeave and onEnter.
        int count = titles.size();
        if (position >= 0 && position < count && positionOffset > 0 && position + 1 < count) {
            ((IPagerTitleView) titles.get(position)).onLeave(position, count, positionOffset, true);
            ((IPagerTitleView) titles.get(position + 1)).onEnter(position + 1, count, positionOffset, true);
        }
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        int count = titles.size();
        for (int i = 0; i < count; i++) {
            if (i == position) {
                ((IPagerTitleView) titles.get(i)).onSelected(i, count);
            } else {
                ((IPagerTitleView) titles.get(i)).onDeselected(i, count);
            }
        }
        if (indicator != null) {
            indicator.onPageScrolled(position, 0, 0);
        }
        if (scrollView != null && position >= 0 && position < count) {
            View title = titles.get(position);
            scrollView.smoothScrollTo((int) (title.getLeft() + title.getWidth() / 2f
                    - scrollView.getWidth() * scrollPivotX), 0);
        }
    }
}
