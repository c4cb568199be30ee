/*
 * Lists customer visit records, one row per record, with the visitor's WeChat name, formatted
 * browse time and avatar. The avatar is loaded by Glide using disk-caching options. setData swaps
 * in a new list and redraws every row. There is no header, so a row's layout position is its
 * record index, and that index is what the click listener receives.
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
import com.sylarix.mshmobieapp.bean.PlanSeeHisListReponseBean;
import com.sylarix.mshmobieapp.utils.DateUtils;
import com.sylarix.msinsurance.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 客户来访记录
 */
public class GuestOfCusManagerAdapter extends RecyclerView.Adapter<GuestOfCusManagerAdapter.ViewHolder>{

    private Context context;
    /**
     * Never null: the constructor and setData both turn null into an empty list.
     */
    private List<PlanSeeHisListReponseBean.ResponseBodyBean.DataBean.RecordListBean> datas;
    private RequestOptions options;

    //定义接口
    public interface onRecyclerItemClickListener{
        void onRecyclerItemClick(int position);
    }
    onRecyclerItemClickListener listener;
    public GuestOfCusManagerAdapter(Context context, List<PlanSeeHisListReponseBean.ResponseBodyBean.DataBean.RecordListBean> datas) {
        this.context=context;
        if (datas==null){
            this.datas=new ArrayList<>();
        }else {
            this.datas=datas;
        }
        // Caches both the source image and the transformed image on disk, so repeated avatars load
        // without refetching.
        options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guest_of_cusmanager_recyclerview,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.tvName.setText(datas.get(position).getWechatName());
        holder.tvDate.setText(DateUtils.getFormatTitleDay(datas.get(position).getBrowseTime()));
        // Loads the avatar through Glide into the row's image view, tied to the adapter's context.
        Glide.with(context).load(datas.get(position).getWechatImgUrl()).apply(options).into(holder.ivItem);
        // The listener is checked at bind time; the position is read at click time, so it stays
        // correct after items move.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onRecyclerItemClick(holder.getLayoutPosition());
                }
            });
        }
    }

    /**
     * Replaces the whole list reference rather than copying it, so later changes to the caller's
     * list show on the next refresh.
     */
    public void setData(List<PlanSeeHisListReponseBean.ResponseBodyBean.DataBean.RecordListBean> datas){
        if (datas==null){
            this.datas=new ArrayList<>();
        }else {
            this.datas=datas;
        }
        // Rebinds every row, because no finer change information is available.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
    //给RecyclerView的item添加点击事件
    public void setonRecyclerItemClickListener(onRecyclerItemClickListener listener){
        this.listener=listener;
    }
    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivItem;
        private TextView tvName,tvDate;

        public ViewHolder(View view) {
            super(view);
            ivItem = (ImageView) view.findViewById(R.id.image_item);
            tvName = (TextView) view.findViewById(R.id.text_item_name);
            tvDate = (TextView) view.findViewById(R.id.text_item_date);
        }
    }
}
