/*
 * Lays out visit records as a zig-zag track below an optional header view at adapter position 0.
 * The header is view type 0 and records are type 1. getRealPosition removes the header offset to
 * get the record index. Records with even indices show their plan name and date on the right side,
 * and odd ones on the left. The divider under the last record is hidden. A click anywhere on a
 * record row sends its record index to the listener.
 */
package com.sylarix.mshmobieapp.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylarix.mshmobieapp.bean.PlanSeeHisListReponseBean;
import com.sylarix.msinsurance.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 客户拜访轨迹列表适配器，带headerView
 */
public class CusVisitTrackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context context;
    /**
     * A null list passed in becomes an empty list, so counting and binding work with no records.
     */
    private List<PlanSeeHisListReponseBean.ResponseBodyBean.DataBean.RecordListBean> datas;
    /**
     * When non-null, it takes position 0 and shifts every record down by one.
     */
    private View mHeaderView;

    //定义接口
    public interface onRecyclerItemClickListener{
        void onRecyclerItemClick(int position);
    }
    onRecyclerItemClickListener listener;
    public CusVisitTrackAdapter(Context context, List<PlanSeeHisListReponseBean.ResponseBodyBean.DataBean.RecordListBean> datas) {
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
        // Reports one inserted item at position 0, matching the +1 that getItemCount now adds.
        notifyItemInserted(0);
    }

    @Override
    public int getItemViewType(int position) {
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_visit_track_recyclerview,parent,false);
        return new MViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 1) {
            // For example, with a header, layout position 1 gives realPos 0, the first record.
            final int realPos = getRealPosition(holder);
            final MViewHolder mViewHolder = (MViewHolder) holder;
            // Hides the divider under the last record; every other row shows it.
            if (realPos == datas.size() - 1) {
                mViewHolder.dividerLine.setVisibility(View.INVISIBLE);
            } else {
                mViewHolder.dividerLine.setVisibility(View.VISIBLE);
            }
            // Zig-zag: realPos 0 goes right, 1 left, 2 right, and so on. INVISIBLE keeps the
            // unused side's space, so both columns stay aligned. Both sides are set on every bind
            // because a recycled row may come from the other parity.
            if (realPos % 2 == 0) {
                mViewHolder.tvLeftContent.setVisibility(View.INVISIBLE);
                mViewHolder.tvLeftCreateDate.setVisibility(View.INVISIBLE);
                mViewHolder.tvRightContent.setVisibility(View.VISIBLE);
                mViewHolder.tvRightCreateDate.setVisibility(View.VISIBLE);
                mViewHolder.tvRightContent.setText(datas.get(realPos).getPlanName());
                mViewHolder.tvRightCreateDate.setText(datas.get(realPos).getPlanMakeDate());
            } else {
                mViewHolder.tvLeftContent.setVisibility(View.VISIBLE);
                mViewHolder.tvLeftCreateDate.setVisibility(View.VISIBLE);
                mViewHolder.tvRightContent.setVisibility(View.INVISIBLE);
                mViewHolder.tvRightCreateDate.setVisibility(View.INVISIBLE);
                mViewHolder.tvLeftContent.setText(datas.get(realPos).getPlanName());
                mViewHolder.tvLeftCreateDate.setText(datas.get(realPos).getPlanMakeDate());
            }
            // The listener is checked when the row is bound; the reported index is the realPos
            // computed then, not re-read at click time.
            if (listener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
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
        // Only valid for record rows; the header row would map to -1.
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public int getItemCount() {
        // Counts one extra item for the header when one is set.
        return mHeaderView == null ? datas.size():datas.size()+1;
    }
    //给RecyclerView的item添加点击事件
    public void setonRecyclerItemClickListener(onRecyclerItemClickListener listener){
        this.listener=listener;
    }
    /**
     * Wraps the header view without binding anything into it.
     */
    class Holder extends  RecyclerView.ViewHolder{

        public Holder(View view) {
            super(view);
        }
    }
    /**
     * One record row, with both a left and a right text pair, only one of which is visible at a
     * time.
     */
    class MViewHolder extends RecyclerView.ViewHolder {
        private TextView tvLeftContent,tvLeftCreateDate,tvRightContent,tvRightCreateDate;
        private View dividerLine;
        public MViewHolder(View view) {
            super(view);
            tvLeftContent = (TextView) view.findViewById(R.id.text_item_left_content);
            tvLeftCreateDate = (TextView) view.findViewById(R.id.text_item_left_create_date);
            dividerLine = view.findViewById(R.id.view_divider_cus_visit);
            tvRightContent = (TextView) view.findViewById(R.id.text_item_right_content);
            tvRightCreateDate = (TextView) view.findViewById(R.id.text_item_right_create_date);
        }
    }
}
