// Stand-in for yhy GridViewPager (library not served): a ViewPager of grid pages; layout attributes num (cells per page) and column.
package com.yhy.gvp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.yhy.gvp.adapter.GVPAdapter;

/**
 * Pages are rows of equal-width cells built from nested LinearLayouts: with the default 8 cells in
 * 4 columns, 10 items give (10 + 7) / 8 = 2 pages, the second binding items 8 and 9 and padding
 * six blank views; the pager's height is that of its tallest built page unless fixed.
 */
public class GridViewPager extends ViewPager {
    private int pageSize = 8;
    private int columns = 4;

    public GridViewPager(Context context) {
        super(context);
    }

    public GridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("num".equals(attrs.getAttributeName(i))) {
                pageSize = attrs.getAttributeIntValue(i, pageSize);
            } else if ("column".equals(attrs.getAttributeName(i))) {
                columns = attrs.getAttributeIntValue(i, columns);
            }
        }
    }

    public void setGVPAdapter(final GVPAdapter adapter) {
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return (adapter.getCount() + pageSize - 1) / pageSize;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int page) {
                View grid = page(adapter, page);
                container.addView(grid);
                return grid;
            }

            @Override
            public void destroyItem(ViewGroup container, int page, Object object) {
                container.removeView((View) object);
            }
        });
    }

    private View page(GVPAdapter adapter, int page) {
        LinearLayout grid = new LinearLayout(getContext());
        grid.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = null;
        for (int i = 0; i < pageSize; i++) {
            if (i % columns == 0) {
                row = new LinearLayout(getContext());
                grid.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            int position = page * pageSize + i;
            View cell;
            if (position < adapter.getCount()) {
                cell = LayoutInflater.from(getContext()).inflate(adapter.getLayoutId(), row, false);
                adapter.bind(cell, position, adapter.getItem(position));
            } else {
                cell = new View(getContext());
            }
            row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        return grid;
    }

    /** Without a fixed height the pager takes the height of its tallest page. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }
}
