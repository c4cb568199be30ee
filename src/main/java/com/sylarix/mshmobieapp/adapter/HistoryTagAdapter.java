/*
 * Holds the list passed to TagAdapter and lets callers empty it with clear, which does nothing
 * when the list is null.
 */
package com.sylarix.mshmobieapp.adapter;

import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

/**
 * 搜索历史标签适配器
 */
public abstract class HistoryTagAdapter<T> extends TagAdapter<T> {

    private List<T> datas;

    public HistoryTagAdapter(List<T> datas) {
        super(datas);
        this.datas = datas;
    }

    /**
     * 清空历史标签
     */
    public void clear() {
        if (datas != null) {
            datas.clear();
        }
    }
}
