/*
 * Feeds news items to a carousel from the youth banner library. Each page shows a title, content
 * and a picture loaded by Glide, and a tap reports the item's data index through
 * NewsItemClickListener.
 */
package com.sylarix.mshmobieapp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sylarix.mshmobieapp.bean.HaLaInfoBean;
import com.sylarix.msinsurance.R;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class NewsBannerAdapter extends BannerAdapter<HaLaInfoBean.ResponseBodyBean.DataBean, NewsBannerAdapter.NewsViewHolder> {

    public NewsBannerAdapter(List<HaLaInfoBean.ResponseBodyBean.DataBean> mDatas) {
        super(mDatas);
    }

    @Override
    public void onBindView(NewsViewHolder holder, HaLaInfoBean.ResponseBodyBean.DataBean data, int position, int size) {
        holder.titleText.setText(data.getNewsTitle());
        holder.contentText.setText(data.getNewsContent());
        // Glide is tied to the item view's context, so the load follows that context's lifecycle.
        Glide.with(holder.itemView.getContext()).load(data.getNewsPictureUrl()).into(holder.imageView);
        if(listener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // BannerAdapter's getRealPosition turns the holder's layout position into an
                    // index in the data list, so the listener gets a data index.
                    listener.onItemClick(getRealPosition(holder.getLayoutPosition()));
                }
            });
        }
    }

    @Override
    public NewsViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_yang_recyclerview, parent, false);
        // Match-parent in both directions so each inflated item fills a whole carousel page.
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new NewsViewHolder(itemView);
    }

    class NewsViewHolder extends RecyclerView.ViewHolder{

        private TextView titleText;
        private TextView contentText;
        private ImageView imageView;

        public NewsViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image_item);
            titleText = (TextView) itemView.findViewById(R.id.text_item_title);
            contentText = (TextView) itemView.findViewById(R.id.text_item_content);
        }
    }

    /**
     * Checked at bind time, so it must be set before pages are bound.
     */
    NewsItemClickListener listener;

    public void setOnItemClickListener(NewsItemClickListener listener){
        this.listener = listener;
    }

    public interface NewsItemClickListener{
        void onItemClick(int position);
    }
}
