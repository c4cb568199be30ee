/*
 * Base list adapter using the view-holder pattern. getView builds a row through getConvertView and
 * holderChildView only once, keeps the holder in the view's tag, and passes it to the abstract
 * four-argument getView on each bind. updateItem reuses that path to rebind one on-screen row
 * without a full refresh.
 */
package com.calnetor.iia.module_common.view.draglistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public abstract class ArrayListAdapter<T, M> extends BaseAdapter {
    protected List<T> mList;

    protected void add(int index, T object) {
        if (this.mList != null) {
            this.mList.add(index, object);
        }
    }

    public List<T> getList() {
        if (mList == null) {
            // When no list is set, a new empty list is returned, so changes made to it are not
            // kept.
            return new ArrayList<T>();
        } else {
            return mList;
        }
    }


    public void updateItem(int position, ListView listView) {
        if (listView != null && position >= 0) {
            // The adapter position is mapped to a child index. A row scrolled off screen has no
            // child, so nothing is redrawn for it.
            View view = listView
                .getChildAt((position - listView.getFirstVisiblePosition())
                    + listView.getHeaderViewsCount());
            if (view != null) {
                getView(position, view, listView);
            }
        }
    }

    /**
     * 接口回调：首次调用初始化
     */
    protected abstract M holderChildView(View convertView);

    /**
     * 接口回调：获取当前的Item项,可以直接通过增加一个variable 然后控制是否显示
     */
    protected abstract void getView(int position, View convertView, M holder, ViewGroup parent);

    /**
     * 集合移除对应的元素
     */
    protected boolean remove(T object) {
        return this.mList != null && this.mList.remove(object);
    }

    /**
     * 接口回调：获取当前的convertView
     */
    protected abstract View getConvertView(ViewGroup parent);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        M holder = null;
        if (convertView == null) {
            convertView = getConvertView(parent);
            holder = holderChildView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (M) convertView.getTag();
        }
        getView(position, convertView, holder, parent);
        return convertView;
    }
}
