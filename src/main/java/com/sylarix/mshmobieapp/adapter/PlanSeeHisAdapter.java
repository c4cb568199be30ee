/*
 * Lists plan-view records, one row per record, showing the viewer's name and avatar, a day label
 * for the browse time, and the plan name. Avatars load through Glide with one shared disk-cache
 * option set. A stored "changeStyle" preference, read whenever a holder is created, chooses
 * between a large and a normal row layout. Clicks report the row's layout position to an
 * OnItemClickListener.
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
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.msinsurance.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览计划书记录
 */
public class PlanSeeHisAdapter extends RecyclerView.Adapter<PlanSeeHisAdapter.PlanSeeHisViewHolder> {
    private Context context;
    private List<PlanSeeHisListReponseBean.ResponseBodyBean.DataBean.RecordListBean> records;
    /**
     * Built once in the constructor with DiskCacheStrategy.ALL and reused for every avatar load,
     * so images are cached on disk in both original and transformed form.
     */
    private RequestOptions requestOptions;

    /**
     * Null input becomes an empty list, which is why getItemCount can call size() without a check.
     */
    public PlanSeeHisAdapter(Context context, List<PlanSeeHisListReponseBean.ResponseBodyBean.DataBean.RecordListBean> records) {
        this.context = context;
        if (records == null) {
            this.records = new ArrayList<>();
        } else {
            this.records = records;
        }
        requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    @Override
    public void onBindViewHolder(PlanSeeHisViewHolder holder, int position) {
        holder.nameText.setText(records.get(position).getWechatName());
        holder.dateText.setText(DateUtils.getDayLabel(records.get(position).getBrowseTime()));
        // This adapter always hides the WeChat number view, whichever layout was inflated.
        holder.wechatNumText.setVisibility(View.GONE);
        holder.planNameText.setText(records.get(position).getPlanName());
        // Glide is tied to the adapter's context, so the load follows that context's lifecycle;
        // reused holders get a new load into the same ImageView.
        Glide.with(context)
                .load(records.get(position).getWechatImgUrl()).apply(requestOptions)
                .into(holder.avatarView);
        if (clickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the click happens, not when the row was bound, so
                    // it reflects moves made since binding.
                    clickListener.onItemClick(holder.getLayoutPosition());
                }
            });
        }
    }

    @Override
    public PlanSeeHisViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Read per holder creation: changing the preference affects only holders created
        // afterwards, and recycled holders keep their earlier layout.
        boolean changeStyle = PrefUtils.getBoolean2(context, "changeStyle", false);
        View view;
        if (changeStyle) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_plan_see_his_big_recyclerview, viewGroup, false);
        } else {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_plan_see_his_recyclerview, viewGroup, false);
        }
        return new PlanSeeHisViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    /**
     * Static, so holders keep no reference to the adapter; both layouts must supply every ID
     * looked up here.
     */
    static class PlanSeeHisViewHolder extends RecyclerView.ViewHolder {

        private ImageView avatarView;
        private TextView nameText;
        private TextView dateText;
        private TextView wechatNumText;
        private TextView planNameText;

        public PlanSeeHisViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.image_item);
            nameText = itemView.findViewById(R.id.text_item_name);
            dateText = itemView.findViewById(R.id.text_item_date);
            wechatNumText = itemView.findViewById(R.id.text_item_wx_numb);
            planNameText = itemView.findViewById(R.id.text_item_plan_name);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    OnItemClickListener clickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }
}
