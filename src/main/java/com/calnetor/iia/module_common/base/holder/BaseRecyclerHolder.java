/*
 * RecyclerView ViewHolder that pairs a row view with a BaseHolder, and that BaseHolder receives
 * the row's item.
 */
package com.calnetor.iia.module_common.base.holder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.calnetor.common_view.holder.BaseHolder;

/**
 * Recycler的ViewHolder
 */
public class BaseRecyclerHolder<T> extends RecyclerView.ViewHolder {
    private BaseHolder<T> holder;

    public BaseRecyclerHolder(View itemView,BaseHolder<T> holder) {
        super(itemView);
        this.holder = holder;
    }

    public BaseHolder<T> getHolder() {
        return holder;
    }

    /**
     * The BaseHolder can be attached after construction because it is built from this ViewHolder.
     */
    public void setHolder(BaseHolder<T> holder) {
        this.holder = holder;
    }
}
