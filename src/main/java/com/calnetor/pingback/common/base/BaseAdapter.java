/*
 * Generic BaseQuickAdapter base whose protected constructor passes layout id 0 and whose convert
 * binds nothing for an item.
 */
package com.calnetor.pingback.common.base;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class BaseAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, T t) {

    }

    protected BaseAdapter() {
        super(0);
    }
}
