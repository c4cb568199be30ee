/*
 * Shows visitor records in a RecyclerView, one row per record with the visitor's name, a day label
 * built from the browse time, and an avatar that Glide loads from the record's image URL. The
 * constructor and setData both swap a null list for an empty one, so binding and getItemCount
 * never see null, and setData then redraws every row. Taps are passed to an optional listener as
 * the row's layout position at the moment of the tap.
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
import com.sylarix.mshmobieapp.bean.PlanSeeHisListReponseBean;
import com.sylarix.mshmobieapp.utils.DateUtils;
import com.sylarix.msinsurance.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述 : 客户访客列表适配器
 */
public class GuestListAdapter extends RecyclerView.Adapter<GuestListAdapter.GuestViewHolder> {

    private Context context;
    private List<PlanSeeHisListReponseBean.ResponseBodyBean.DataBean.RecordListBean> dataList;
    /**
     * Shared Glide options: DiskCacheStrategy.ALL keeps both the fetched image and its resized
     * versions on disk, so rows that scroll back into view reload their avatars from cache.
     */
    private RequestOptions requestOptions;

    public GuestListAdapter(Context context, List<PlanSeeHisListReponseBean.ResponseBodyBean.DataBean.RecordListBean> mydDataList) {
        this.context = context;

        if (mydDataList == null) {
            this.dataList = new ArrayList<>();
        } else {
            // The caller's list is kept by reference, so later changes to it show on screen only
            // after setData or a notify call.
            this.dataList = mydDataList;
        }

        requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    @Override
    public void onBindViewHolder(final GuestViewHolder holder, int position) {
        holder.nameView.setText(dataList.get(position).getWechatName());
        holder.dateView.setText(DateUtils.getDayLabel(dataList.get(position).getBrowseTime()));

        Glide.with(context)
                .load(dataList.get(position).getWechatImgUrl())
                .apply(requestOptions).into(holder.imageView);

        // The tap handler is attached only if a listener is already set when the row binds, so
        // rows bound before setOnItemClickListener respond only after their next bind.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read at tap time, so the reported index follows the
                    // row's current place even if the list changed after binding.
                    itemClickListener.onItemClick(holder.getLayoutPosition());
                }
            });
        }
    }

    @Override
    public GuestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guest_of_cusmanager_recyclerview, parent, false);
        return new GuestViewHolder(view);
    }

    public void setData(List<PlanSeeHisListReponseBean.ResponseBodyBean.DataBean.RecordListBean> mydDataList) {
        if (mydDataList == null) {
            this.dataList = new ArrayList<>();
        } else {
            this.dataList = mydDataList;
        }
        notifyDataSetChanged();
    }

    GuestItemClickListener itemClickListener;
    public interface GuestItemClickListener {
        void onItemClick(int position);
    }
    public void setOnItemClickListener(GuestItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class GuestViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private TextView nameView;
        private TextView dateView;

        public GuestViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_item);
            nameView = itemView.findViewById(R.id.text_item_name);
            dateView = itemView.findViewById(R.id.text_item_date);
        }
    }
}
