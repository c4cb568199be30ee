/*
 * Binds news items to a RecyclerView, where each row shows a title, body text and a picture that
 * Glide loads from the item's URL with full disk caching. A null list, whether passed to the
 * constructor or to setData, becomes an empty list, so the item count is zero instead of a crash.
 * setData replaces the list and redraws all rows. Taps reach the optional NewsItemClickListener
 * with the row's layout position at the moment of the tap.
 */
package com.sylarix.mshmobieapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.sylarix.mshmobieapp.bean.HaLaInfoBean;
import com.sylarix.msinsurance.R;

import java.util.ArrayList;
import java.util.List;

public class NewsListAdapter extends RecyclerView.Adapter<NewsListAdapter.NewsViewHolder> {

    private Context context;
    private List<HaLaInfoBean.ResponseBodyBean.DataBean> dataList;
    private RequestOptions requestOptions;

    public NewsListAdapter(Context context, List<HaLaInfoBean.ResponseBodyBean.DataBean> dataList) {
        this.context = context;

        if (dataList == null) {
            this.dataList = new ArrayList<>();
        } else {
            this.dataList = dataList;
        }

        // One RequestOptions instance is built here and reused for every image request this
        // adapter makes.
        requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    @Override
    public void onBindViewHolder(final NewsViewHolder holder, int position) {
        final HaLaInfoBean.ResponseBodyBean.DataBean bean = dataList.get(position);
        holder.titleView.setText(bean.getNewsTitle());
        holder.contentView.setText(bean.getNewsContent());

        Glide.with(context)
                .load(bean.getNewsPictureUrl())
                .apply(requestOptions).into(holder.imageView);

        // The listener is checked at bind time, so only rows bound after setOnItemClickListener
        // was called respond to taps.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(holder.getLayoutPosition());
                }
            });
        }
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself later.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_yang_recyclerview, parent, false);
        return new NewsViewHolder(view);
    }

    public void setData(List<HaLaInfoBean.ResponseBodyBean.DataBean> mydDataList) {
        if (mydDataList == null) {
            dataList = new ArrayList<>();
        } else {
            dataList = mydDataList;
        }
        // notifyDataSetChanged rebinds every visible row with no per-item diff, so any change,
        // however small, costs a full refresh.
        notifyDataSetChanged();
    }

    static class NewsViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private TextView titleView;
        private TextView contentView;
        public NewsViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_item);
            titleView = itemView.findViewById(R.id.text_item_title);
            contentView = itemView.findViewById(R.id.text_item_content);
        }
    }

    NewsItemClickListener itemClickListener;

    public interface NewsItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(NewsItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
