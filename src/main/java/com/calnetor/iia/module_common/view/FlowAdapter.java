/*
 * Base adapter for a flow layout: subclasses fill mList and build one View per position, and a
 * null list counts as empty.
 */
package com.calnetor.iia.module_common.view;

import android.view.View;

import java.util.List;

public abstract class FlowAdapter<T> {
    protected List<T> mList;

    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    abstract public View getView(int position);

    public T getItem(int position) {
        return mList.get(position);
    }
}
