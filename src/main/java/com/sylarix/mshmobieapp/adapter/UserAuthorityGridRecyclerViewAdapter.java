/*
 * Shows function modules as a grid of icon-and-name cells, one per DataBean from the list given to
 * the constructor. The list is final and held by reference, or an empty list if null was passed.
 * Icons load through Glide using disk-cached RequestOptions. Each cell click reports the cell's
 * current position to the optional listener.
 */
package com.sylarix.mshmobieapp.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.sylarix.mshmobieapp.bean.FuncModuleBean;
import com.sylarix.msinsurance.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限
 */
public class UserAuthorityGridRecyclerViewAdapter extends RecyclerView.Adapter<UserAuthorityGridRecyclerViewAdapter.ViewHolder> {

    private final List<FuncModuleBean.ResponseBodyBean.DataBean> moduleDatas;
    private Context context;
    private RequestOptions options;

    public UserAuthorityGridRecyclerViewAdapter(Context context, List<FuncModuleBean.ResponseBodyBean.DataBean> moduleDatas) {
        this.context = context;
        if (moduleDatas == null) {
            this.moduleDatas = new ArrayList<>();
        } else {
            this.moduleDatas = moduleDatas;
            // options is built only for a non-null list. With null the list is empty, so
            // onBindViewHolder is never called and options is never read.
            options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_grid_recyclerview, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        FuncModuleBean.ResponseBodyBean.DataBean bean = moduleDatas.get(position);
        // A null entry still counts toward getItemCount and occupies a cell, but nothing is set on
        // that cell.
        if (bean != null) {
            Glide.with(context).load(bean.getFuncIconUrl()).apply(options).into(holder.imageView);
            holder.textName.setText(bean.getFuncName());
            if (listener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // getLayoutPosition is taken at click time, so the index reflects the
                        // cell's place in the current layout, not the position it was bound at.
                        listener.onRecyclerItemClick(holder.getLayoutPosition());
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return moduleDatas.size();
    }

    /**
     * Holds the icon and label views, which are found once per inflated cell.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView textName;

        public ViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.image_grid_item);
            textName = (TextView) view.findViewById(R.id.text_grid_item);
        }
    }

    //定义回调接口
    onRecyclerItemClickListener listener;

    public void setonRecyclerItemClickListener(onRecyclerItemClickListener listener) {
        this.listener = listener;
    }

    public interface onRecyclerItemClickListener {
        void onRecyclerItemClick(int position);
    }
}
