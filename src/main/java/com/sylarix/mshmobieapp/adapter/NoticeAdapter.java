/*
 * Shows notices in a RecyclerView, each row with a cover image, a title, an author and a release
 * date. A null list given to the constructor is replaced by an empty one, so getItemCount can
 * always call size. Covers are loaded through Glide with one shared set of options. Clicks report
 * the row's position at the time of the click, and only rows bound after setListener get a click
 * handler.
 */
package com.sylarix.mshmobieapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.sylarix.mshmobieapp.bean.NoticeListResponseBean;
import com.sylarix.msinsurance.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息公告列表 Adapter
 */
public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.NoticeViewHolder> {

    private Context context;
    private List<NoticeListResponseBean.ResponseBodyBean.DataBean.NoticeItemBean> notices;
    /**
     * Built once in the constructor and applied to every cover load, so rows do not each create
     * their own options.
     */
    private RequestOptions requestOptions;

    public NoticeAdapter(Context context, List<NoticeListResponseBean.ResponseBodyBean.DataBean.NoticeItemBean> notices) {
        this.context = context;
        // A non-null list is kept by reference, so changes the caller makes to it show up only
        // after the adapter is notified.
        if (notices == null) {
            this.notices = new ArrayList<>();  // 避免使用NULL作为 Adapter Count
        } else {
            this.notices = notices;
        }

        // DiskCacheStrategy.ALL keeps both the downloaded data and the decoded result on disk, so
        // scrolling back to a cover does not fetch it again.
        requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    @NonNull
    @Override
    public NoticeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_notice_recyclerview, parent, false);
        return new NoticeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final NoticeViewHolder holder, int position) {
        holder.titleView.setText(notices.get(position).getBulletinTitle());
        holder.authorView.setText("作者：" + notices.get(position).getAuthor());
        // Glide.into cancels any earlier load into the same ImageView, so a recycled row does not
        // end up showing the previous row's cover.
        Glide.with(context).load(notices.get(position).getCoverUrl())
                .apply(requestOptions).into(holder.coverView);
        holder.timeView.setText(notices.get(position).getReleaseDate());
        if (listener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read when the click happens, not at bind time, so the
                    // reported index follows the current layout even after rows have moved.
                    listener.onItemClick(holder.getLayoutPosition());
                }
            });
        }
    }

    /**
     * Stays null until setListener is called, and rows bound while it is null never get a click
     * handler.
     */
    NoticeClickListener listener;

    public void setListener(NoticeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return notices.size();
    }

    static class NoticeViewHolder extends RecyclerView.ViewHolder {
        private ImageView coverView;
        private TextView titleView;
        private TextView timeView;
        private TextView authorView;

        public NoticeViewHolder(View itemView) {
            super(itemView);
            this.coverView = itemView.findViewById(R.id.image_item);
            this.titleView = itemView.findViewById(R.id.tv_title);
            this.timeView = itemView.findViewById(R.id.tv_time);
            this.authorView = itemView.findViewById(R.id.tv_author);
        }
    }
        /**
         * Receives only the position, so the caller looks the notice up in its own list.
         */
        public interface NoticeClickListener{
        public void onItemClick(int position);
    }
}
