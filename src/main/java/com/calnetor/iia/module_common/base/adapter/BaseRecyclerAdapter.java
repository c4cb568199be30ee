/*
 * Generic RecyclerView adapter base that keeps the item list and reports its size, leaving holder
 * creation and binding to subclasses.
 */
package com.calnetor.iia.module_common.base.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.calnetor.iia.module_common.base.holder.BaseRecyclerHolder;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerHolder<T>> {

    private List<T> items;

    @Override
    public int getItemCount() {
        // A null list, as before setList is first called, counts as zero rows.
        return items != null ? items.size() : 0;
    }

    public List<T> getList() {
        return items;
    }

    public void setList(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
