// Stand-in for yhy GridViewPager's GVPAdapter (library not served): the cells' item layout and data, bound one cell at a time.
package com.yhy.gvp.adapter;

import android.view.View;

import java.util.List;

public abstract class GVPAdapter<T> {
    private final int layoutId;
    private final List<T> data;

    public GVPAdapter(int layoutId, List<T> data) {
        this.layoutId = layoutId;
        this.data = data;
    }

    /** Fills one cell, inflated from the layout, for the item at this position in the whole list. */
    public abstract void bind(View item, int position, T data);

    public int getLayoutId() {
        return layoutId;
    }

    public int getCount() {
        return data == null ? 0 : data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }
}
