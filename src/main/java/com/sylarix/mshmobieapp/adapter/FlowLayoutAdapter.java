/*
 * Base adapter for a FlowLayout, where subclasses choose a layout id per item and bind each item
 * into its view. getView inflates a fresh view for each request and wraps it in a ViewHolder that
 * caches child lookups by id. Data changes reach the layout only through the single
 * OnDataSetChangedListener, which notifyDataSetChanged calls. A selected position is stored for
 * subclasses or callers to read; this class does not act on it.
 */
package com.sylarix.mshmobieapp.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sylarix.mshmobieapp.view.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 流式布局适配器
 */
public abstract class FlowLayoutAdapter<T> {
    /**
     * Holds the caller's list object itself, or an empty list when null is passed.
     */
    private List<T> list_bean = null;
    private OnDataSetChangedListener onDataSetChangedListener = null;

    public interface OnDataSetChangedListener {
        void onDataSetChanged();
    }

    /**
     * -1 means nothing is selected.
     */
    private int selectedPos = -1;

    public FlowLayoutAdapter(List<T> list_bean) {
        this.list_bean = list_bean;
        if (list_bean == null) {
            this.list_bean = new ArrayList<>();
        } else {
            this.list_bean = list_bean;
        }
    }

    public int getCount() {
        return list_bean.size();
    }

    //布局
    public View getView(FlowLayout parent, int position) {
        // No view reuse: each call inflates a new view and builds a new ViewHolder, so
        // bindDataToView runs on an empty holder every time.
        View view = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutID(position, list_bean.get(position)), parent, false);
        ViewHolder vh = new ViewHolder(view);
        bindDataToView(vh, position, list_bean.get(position));
        return view;
    }

    //添加数值控制
    public abstract void bindDataToView(ViewHolder holder, int position, T bean);

    //获取布局位置
    public abstract int getItemLayoutID(int position, T bean);

    public void notifyDataSetChanged() {
        // Does nothing until a listener is registered.
        if (onDataSetChangedListener != null) {
            onDataSetChangedListener.onDataSetChanged();
        }
    }

    //清除
    public void clear() {
        if (list_bean == null) {
            list_bean = new ArrayList<>();
        }
        // Clears the list in place; since it is the same object passed to the constructor, the
        // caller's list is emptied too. Listeners are then notified.
        list_bean.clear();
        notifyDataSetChanged();
    }

    public static class ViewHolder {
        private View itemView;
        private SparseArray<View> array_view;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
            array_view = new SparseArray<>();
        }

        //获取控件，并缓存
        public <T extends View> T getView(int viewId) {
            // The first call per id uses findViewById and stores the result in the SparseArray;
            // later calls return the cached view.
            View view = array_view.get(viewId);
            if (view == null) {
                view = itemView.findViewById(viewId);
                array_view.put(viewId, view);
            }
            // The cast is unchecked, so asking for the wrong view type fails with
            // ClassCastException where the result is used.
            return (T) view;
        }

        //填充文字
        public void setText(int viewId, String string) {
            TextView view = getView(viewId);
            view.setText(nullToString(string));
        }

        //null转为空字符串
        public String nullToString(Object object) {
            // null becomes "", and any other object becomes its toString().
            return object == null ? "" : object.toString();
        }

    }

    public void setOnDataSetChangedListener(OnDataSetChangedListener onDataSetChangedListener) {
        this.onDataSetChangedListener = onDataSetChangedListener;
    }

    public void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
    }

    public int getSelectedPos() {
        return selectedPos;
    }
}
