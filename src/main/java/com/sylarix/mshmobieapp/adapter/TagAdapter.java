/*
 * Abstract data source for a FlowLayout of tags. Subclasses give a layout id and bind each item,
 * and getView builds a new view for each position. notifyDataChanged tells the registered listener
 * so the layout can rebuild. It also stores one selected index, -1 by default, which nothing here
 * reads.
 */
package com.sylarix.mshmobieapp.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sylarix.mshmobieapp.view.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class TagAdapter<T> {

    private TagDataChangedListener listener;
    private List<T> data;
    /**
     * -1 means no selection; the setter takes any int without checking it against the list size.
     */
    private int selectedIndex = -1;

    public TagAdapter(List<T> data) {
        if(data == null){
            this.data = new ArrayList<>();
        }else{
            this.data = data;
        }
    }

    /**
     * Empties the list in place, which is the caller's list if one was passed in, then notifies
     * the listener.
     */
    public void clear(){
        if(this.data == null){
            this.data = new ArrayList<>();
        }
        this.data.clear();
        notifyDataChanged();
    }

    public int getCount() {
        return data.size();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Inflates a new view on every call with no recycling; position must be within 0 to getCount()
     * - 1.
     */
    public View getView(FlowLayout parent, int position) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(position, data.get(position)), parent, false);
        TagViewHolder viewHolder = new TagViewHolder(layout);
        bindView(viewHolder, position, data.get(position));
        return layout;
    }

    public abstract void bindView(TagViewHolder viewHolder, int position, T t);

    public abstract int getLayoutId(int position, T t);

    /**
     * With no listener registered this does nothing.
     */
    public void notifyDataChanged() {
        if (this.listener != null) {
            this.listener.onChanged();
        }
    }


    public void setOnDataChangedListener(TagDataChangedListener listener) {
        this.listener = listener;
    }

    public void setSelectedIndex(int position) {
        this.selectedIndex = position;
    }

    public interface TagDataChangedListener {
        void onChanged();
    }

    /**
     * Caches child views by id in a SparseArray so repeated lookups skip findViewById.
     */
    public static class TagViewHolder {
        private View view;
        private SparseArray<View> views;

        public TagViewHolder(View view) {
            this.view = view;
            this.views = new SparseArray<>();
        }

        public <T extends View> T findView(int id) {
            View v = this.views.get(id);
            // A view id that is not found stores null, so the next call looks it up again.
            if (v == null) {
                v = this.view.findViewById(id);
                this.views.put(id, v);
            }
            return (T) v;
        }

        public String toText(Object o) {
            // null becomes an empty string, so setText never shows the text "null".
            if (o == null) {
                return "";
            }
            return o.toString();
        }

        public void setText(int viewId, String text) {
            ((TextView) findView(viewId)).setText(toText(text));
        }
    }
}
