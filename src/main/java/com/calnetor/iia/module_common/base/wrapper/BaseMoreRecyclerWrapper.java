/*
 * Recycler wrapper base that adds a load-more adapter type built on PullToLoadMoreAdapter.
 */
package com.calnetor.iia.module_common.base.wrapper;

import com.calnetor.iia.module_common.view.pulltorefresh.PullToLoadMoreAdapter;

public abstract class BaseMoreRecyclerWrapper<T> extends BaseRecyclerWrapper<T> {

    protected class LoadMoreAdapter extends PullToLoadMoreAdapter<T> {
    }
}
