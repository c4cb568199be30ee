/*
 * RecyclerView adapter that adds a footer row after a non-empty list and hands all other rows to a
 * pluggable BaseLoadMoreAdapter. Binding the footer is what triggers loading: when canLoadMore
 * accepts the current list, it calls onLoadMore and shows the loading state; otherwise it shows
 * the all-loaded state. setLoadMoreAdapter must be called before the view uses this adapter,
 * because view types and holders come from it.
 */
package com.calnetor.iia.module_common.view.pulltorefresh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calnetor.iia.module_common.R;
import com.calnetor.iia.module_common.base.adapter.BaseRecyclerAdapter;
import com.calnetor.iia.module_common.base.holder.BaseRecyclerHolder;

import java.util.List;

public class PullToLoadMoreAdapter<T> extends BaseRecyclerAdapter<T> {
    /**
     * View type of the footer, kept apart from the default 0 that BaseLoadMoreAdapter returns.
     */
    private static final int FOOT_ID = 9999999;
    private BaseLoadMoreAdapter<T> loadMoreAdapter;
    private boolean showLoadMore;
    private LoadMoreHolder loadMoreHolder;
    private Context context;

    @Override
    public int getItemCount() {
        // An empty list shows no rows at all, not even the footer. Five items with showLoadMore
        // give 6 rows, with the footer at position 5.
        if (getList() != null && !getList().isEmpty()) {
            if (showLoadMore) {
                return getList().size() + 1;
            } else {
                return getList().size();
            }
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (showLoadMore && position == getItemCount() - 1) {
            return FOOT_ID;
        }
        return loadMoreAdapter.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerHolder<T> holder, int position) {
        if (loadMoreAdapter != null) {
            // Identity check against the footer holder created last. Each bind of it, such as when
            // it scrolls into view, may request another page.
            if (holder == loadMoreHolder) {
                LoadMoreHolder loadMoreHolder = (LoadMoreHolder) holder;
                if (loadMoreAdapter.canLoadMore(getList())) {
                    loadMoreAdapter.onLoadMore();
                    loadMoreHolder.showLoading();
                } else {
                    loadMoreHolder.showAllLoaded();
                }
                return;
            }
            loadMoreAdapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public BaseRecyclerHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        if (loadMoreAdapter != null) {
            if (viewType == FOOT_ID) {
                loadMoreHolder = new LoadMoreHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.common_view_pull_to_load_more, parent, false));
                return loadMoreHolder;
            } else {
                return loadMoreAdapter.onCreateViewHolder(parent, viewType);
            }
        }
        // No holder is made when no delegate is set.
        return null;
    }

    public void setLoadMoreAdapter(BaseLoadMoreAdapter<T> loadMoreAdapter) {
        this.loadMoreAdapter = loadMoreAdapter;
    }

    public void setShowLoadMore(boolean showLoadMore) {
        this.showLoadMore = showLoadMore;
        // A full refresh is needed because turning the footer on or off changes the item count.
        notifyDataSetChanged();
    }

    public abstract static class BaseLoadMoreAdapter<T> {

        protected abstract BaseRecyclerHolder<T> onCreateViewHolder(ViewGroup parent, int viewType);

        protected abstract void onBindViewHolder(BaseRecyclerHolder<T> holder, int position);

        public int getItemViewType(int position) {
            return 0;
        }

        protected abstract boolean canLoadMore(List<T> list);

        protected abstract void onLoadMore();
    }

    class LoadMoreHolder extends BaseRecyclerHolder<T> {
        View footView;
        TextView tipsText;
        ProgressBar progressBar;
        ImageView arrowImage;

        private boolean loading = false;
        private int footHeight;

        LoadMoreHolder(View itemView) {
            super(itemView, null);
            footView = itemView;
            tipsText = (TextView) footView.findViewById(R.id.foot_tipsTextView);
            progressBar = (ProgressBar) footView.findViewById(R.id.foot_progressBar);
            arrowImage = (ImageView) footView.findViewById(R.id.foot_arrowImageView);
        }

        void showLoading() {
            loading = true;
            arrowImage.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            tipsText.setText(R.string.refreshing_new);
            int footHeight = getFootHeight();
            // Top padding is half the measured height and bottom padding is the full height, the
            // same in both states.
            footView.setPadding(0, footHeight / 2, 0, footHeight);
        }

        void showAllLoaded() {
            loading = false;
            arrowImage.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            tipsText.setText(R.string.all_loaded);
            int footHeight = getFootHeight();
            footView.setPadding(0, footHeight / 2, 0, footHeight);
        }

        int getFootHeight() {
            // The height is measured once with unspecified size and then cached. A measured height
            // of 0 means it is measured again on the next call.
            if (footHeight == 0) {
                footView.measure(0, 0);
                footHeight = footView.getMeasuredHeight();
            }
            return footHeight;
        }
    }

}
