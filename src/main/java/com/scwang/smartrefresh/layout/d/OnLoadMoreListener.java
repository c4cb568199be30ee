/*
 * Single-method callback that takes the RefreshLayout it is called for.
 */
package com.scwang.smartrefresh.layout.d;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * Callback interface with a single method onLoadMore; b_2 extends it.
 */
public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
