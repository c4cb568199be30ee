/*
 * Base for screens that own a RecyclerView. The inner Adapter asks the wrapper for item views,
 * holders and view types, and gives each list item to its row's BaseHolder. mRecyclerView must be
 * set before rows are created, because its context builds every view.
 */
package com.calnetor.iia.module_common.base.wrapper;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.calnetor.common_view.holder.BaseHolder;
import com.calnetor.iia.module_common.base.adapter.BaseRecyclerAdapter;
import com.calnetor.iia.module_common.base.holder.BaseRecyclerHolder;

import java.util.List;

public abstract class BaseRecyclerWrapper<T> extends BaseRefreshWrapper {

    protected RecyclerView mRecyclerView;

    protected abstract View createItemView(Context context, ViewGroup parent, int viewType);

    protected abstract BaseHolder<T> createItemHolder(Context context, View itemView, int type, RecyclerView.ViewHolder viewHolder);

    /**
     * The default returns 0, so all rows share one view type unless a subclass overrides this.
     */
    protected int getItemViewType(int position, T bean) {
        return 0;
    }

    /**
     * 子视图被销毁后回调
     * @param holder
     */
    protected void onViewHolderDetachedFromWindow(BaseRecyclerHolder<T> holder){};

    /**
     * viewholder已经被绑定到视图后
     * @param holder
     * @param position
     * @param payloads
     */
    protected void viewholderBinded(BaseRecyclerHolder<T> holder, int position, List<Object> payloads) {
    }

    protected class Adapter extends BaseRecyclerAdapter<T> {

        BaseRecyclerWrapper wrapper = BaseRecyclerWrapper.this;

        @Override
        public int getItemViewType(int position) {
            // This reads the list directly, so it expects a non-null list and a position inside
            // it.
            return wrapper.getItemViewType(position, getList().get(position));
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(BaseRecyclerHolder<T> holder, int position) {
            // Positions past the end of the list, and rows without a BaseHolder, are skipped.
            if (getList() != null && getList().size() > position) {
                if (holder.getHolder() != null) {
                    holder.getHolder().setBean(getList().get(position));
                }
            }
        }

        @Override
        public void onBindViewHolder(BaseRecyclerHolder<T> holder, int position, List<Object> payloads) {
            // The base method delegates to the two-argument onBindViewHolder, so the bean is set
            // before the viewholderBinded hook runs.
            super.onBindViewHolder(holder, position, payloads);
            wrapper.viewholderBinded(holder, position, payloads);
        }

        @Override
        public BaseRecyclerHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
            if (wrapper.mRecyclerView != null) {
                Context context = wrapper.mRecyclerView.getContext();
                View view = wrapper.createItemView(context, parent, viewType);
                // The ViewHolder starts with a null BaseHolder because createItemHolder takes this
                // ViewHolder, and it is filled in afterwards.
                BaseRecyclerHolder<T> baseRecyclerHolder = new BaseRecyclerHolder<>(view, null);
                BaseHolder<T> holder = wrapper.createItemHolder(context, view, viewType, baseRecyclerHolder);
                baseRecyclerHolder.setHolder(holder);
                return baseRecyclerHolder;
            }
            return null;
        }

        @Override
        public void onViewDetachedFromWindow(BaseRecyclerHolder<T> holder) {
            // This forwards to the wrapper hook when a row leaves the window.
            wrapper.onViewHolderDetachedFromWindow(holder);
        }
    }
}
