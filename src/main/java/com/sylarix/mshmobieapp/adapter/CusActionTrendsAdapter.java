/*
 * Shows browsing records as a vertical timeline, with an optional header view at adapter position
 * 0. getItemViewType marks the header as type 0 and every record as type 1. onCreateViewHolder
 * either wraps the header view as given or inflates a record row. getRealPosition turns a row's
 * layout position back into a record index by removing the header offset. Each record row shows
 * the formatted browse time and plan name, and a click on its info block sends that record index
 * to the registered listener.
 */
package com.sylarix.mshmobieapp.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarix.mshmobieapp.bean.PlanSeeHisListReponseBean;
import com.sylarix.mshmobieapp.utils.DateUtils;
import com.sylarix.msinsurance.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 客户行为动态列表适配器
 */
public class CusActionTrendsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context context;
    /**
     * Never null after construction, because a null list becomes an empty one; with no records
     * getItemCount returns 0, or 1 when a header is set.
     */
    private List<PlanSeeHisListReponseBean.ResponseBodyBean.DataBean.RecordListBean> datas;
    /**
     * When set, every record sits one adapter position after its index in datas.
     */
    private View mHeaderView;

    //定义接口
    public interface onRecyclerItemClickListener{
        void onRecyclerItemClick(int position);
    }
    onRecyclerItemClickListener listener;

    public CusActionTrendsAdapter(Context context, List<PlanSeeHisListReponseBean.ResponseBodyBean.DataBean.RecordListBean> datas) {
        this.context=context;
        if (datas==null){
            this.datas=new ArrayList<>();
        }else {
            this.datas=datas;
        }
    }
    /**
     * 给RecyclerView 添加HeaderView
     * @param headerView
     */
    public void setHeaderView(View headerView) {
        mHeaderView=headerView;
        // Reports a new item at position 0, matching getItemCount, which now counts the header on
        // top of the records.
        notifyItemInserted(0);
    }

    @Override
    public int getItemViewType(int position) {
        // Without a header, every position is a record row.
        if(mHeaderView == null)
        {
            return 1;
        }
        if(position == 0)
        {
            return 0;
        }
        return 1;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(mHeaderView != null && viewType == 0)
        {
            return new Holder(mHeaderView);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cus_action_trends_item_recyclerview,parent,false);
        return new MViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 1) {
            // With a header and three records, getItemCount is 4, and the row at layout position 2
            // gets realPos 1, the second record.
            final int realPos = getRealPosition(holder);
            final MViewHolder mViewHolder = (MViewHolder) holder;
            // Both branches set visibility because recycled rows keep whatever state their
            // previous record left. The connector above the first record and the one below the
            // last record are hidden, so the timeline has no loose ends.
            if (realPos == 0) {
                mViewHolder.firstLine.setVisibility(View.INVISIBLE);
            } else {
                mViewHolder.firstLine.setVisibility(View.VISIBLE);
            }
            if (realPos == datas.size() - 1) {
                mViewHolder.lastLine.setVisibility(View.INVISIBLE);
            } else {
                mViewHolder.lastLine.setVisibility(View.VISIBLE);
            }
            mViewHolder.tvDate.setText(DateUtils.getFormatTitleDay(datas.get(realPos).getBrowseTime()));
            mViewHolder.tvPlanName.setText(datas.get(realPos).getPlanName());
            // The listener is read at bind time, so one set later only reaches rows bound after
            // that. The index reported is the realPos computed at that bind.
            if (listener != null) {
                mViewHolder.layoutCusInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onRecyclerItemClick(realPos);
                    }
                });
            }
        }
    }

    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        // Subtracts one for the header. The header row itself would give -1, which is why
        // onBindViewHolder calls this only for type 1 rows.
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public int getItemCount() {
        return mHeaderView == null ? datas.size():datas.size()+1;
    }
    //给RecyclerView的item添加点击事件
    public void setonRecyclerItemClickListener(onRecyclerItemClickListener listener){
        this.listener=listener;
    }
    /**
     * Wraps the header view unchanged; onBindViewHolder binds nothing into it.
     */
    class Holder extends  RecyclerView.ViewHolder{

        public Holder(View view) {
            super(view);
        }
    }
    class MViewHolder extends RecyclerView.ViewHolder {
        private View firstLine, lastLine;
        private TextView tvDate,tvPlanName;
        private LinearLayout layoutCusInfo;
        public MViewHolder(View view) {
            super(view);
            // Looks up the views once per inflated row, so binding does no lookups.
            firstLine = view.findViewById(R.id.line_pos_first);
            lastLine = view.findViewById(R.id.line_pos_last);
            tvDate = (TextView) view.findViewById(R.id.text_item_date);
            tvPlanName = (TextView) view.findViewById(R.id.text_item_plan_name);
            layoutCusInfo = (LinearLayout) view.findViewById(R.id.item_layout_cus_info);
        }
    }
}
