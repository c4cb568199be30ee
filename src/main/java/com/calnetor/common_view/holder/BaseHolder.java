/*
 * Holder view whose setBean stores the bean and then has the subclass fill its views from it
 * through setContent.
 */
package com.calnetor.common_view.holder;

import android.content.Context;

import com.calnetor.common_view.widget.base.BaseLayoutView;

/**
 * View持有者，调用 {@link #setBean} 以设置View中的内容
 */

public abstract class BaseHolder<T> extends BaseLayoutView {


    private T mBean;

    public void setBean(T bean) {
        mBean = bean;
        setContent(mContext, bean);
    }

    protected abstract void setContent(Context context, T t);
}
