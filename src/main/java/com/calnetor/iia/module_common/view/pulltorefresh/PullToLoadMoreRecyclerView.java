/*
 * RecyclerView that lays its rows out as a vertical, non-reversed list, set from every
 * constructor. It takes a PullToLoadMoreAdapter through setLoadMoreAdapter, which stores it and
 * installs it as the adapter.
 */
package com.calnetor.iia.module_common.view.pulltorefresh;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;

public class PullToLoadMoreRecyclerView extends RecyclerView {
    private PullToLoadMoreAdapter loadMoreAdapter;
    public PullToLoadMoreRecyclerView(Context context) {
        super(context);
        initLayoutManager();
    }

    public PullToLoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayoutManager();
    }

    public PullToLoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayoutManager();
    }

    private void initLayoutManager() {
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    public void setLoadMoreAdapter(PullToLoadMoreAdapter loadMoreAdapter) {
        this.loadMoreAdapter = loadMoreAdapter;
        super.setAdapter(loadMoreAdapter);
    }
}
