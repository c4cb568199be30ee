/*
 * Shows plan browsing history as a timeline, with an optional header view at adapter position 0.
 * getItemViewType returns 0 for the header and 1 for records. getItemCount adds one slot when a
 * header is set, and getRealPosition subtracts it so record indices match datas. Clicks report the
 * record index, not the adapter position.
 */
package com.sylarix.mshmobieapp.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylarix.mshmobieapp.bean.PlanSeeHisListReponseBean;
import com.sylarix.mshmobieapp.utils.DateUtils;
import com.sylarix.msinsurance.R;

import java.util.ArrayList;
import java.util.List;

public class PlanSeeItemHisAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private View mHeaderView;
    private List<PlanSeeHisListReponseBean.ResponseBodyBean.DataBean.RecordListBean> datas;
    PlanSeeItemHisAdapter.onRecyclerItemClickListener listener;

    public PlanSeeItemHisAdapter(Context context, List<PlanSeeHisListReponseBean.ResponseBodyBean.DataBean.RecordListBean> datas) {
        this.context = context;
        if (datas == null) {
            this.datas = new ArrayList<>();
        } else {
            this.datas = datas;
        }
    }

    /**
     * Always announces a single insertion at position 0, so call it once, before any header has
     * been set.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyItemInserted(0);
    }


    @Override
    public int getItemViewType(int position) {
        // Without a header every position is a record row.
        if (mHeaderView == null) return 1;
        if (position == 0) return 0;
        return 1;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header holder wraps the same view object passed to setHeaderView.
        if (mHeaderView != null && viewType == 0) {
            return new Holder(mHeaderView);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plan_see_item_his_recyclerview, parent, false);

        return new MViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 1) {
            // With a header, adapter position 3 maps to record 2. The value is fixed at bind time,
            // and the click listener below reports it.
            final int realPos = getRealPosition(holder);
            MViewHolder mHolder = (MViewHolder) holder;
            // The connector line above the first record and the one below the last are hidden; a
            // single record hides both lines.
            if (realPos == 0) {
                mHolder.firstLine.setVisibility(View.INVISIBLE);
            } else {
                mHolder.firstLine.setVisibility(View.VISIBLE);
            }
            if (realPos == datas.size() - 1) {
                mHolder.lastLine.setVisibility(View.INVISIBLE);
            } else {
                mHolder.lastLine.setVisibility(View.VISIBLE);
            }

            // The browse time is formatted by DateUtils, and the plan's creation date and name are
            // shown as given.
            mHolder.tvDate.setText(DateUtils.getFormatTitleDay(datas.get(realPos).getBrowseTime()));
            mHolder.tvCreateDate.setText(datas.get(realPos).getPlanMakeDate());
            mHolder.tvPlanName.setText(datas.get(realPos).getPlanName());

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
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public int getItemCount() {
        // One extra slot is counted for the header when one is set.
        return mHeaderView == null ? datas.size() : datas.size() + 1;
    }

    public interface onRecyclerItemClickListener {
        void onRecyclerItemClick(int position);
    }

    public void setonRecyclerItemClickListener(PlanSeeItemHisAdapter.onRecyclerItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Holds the record row views, including the two connector line segments.
     */
    class MViewHolder extends RecyclerView.ViewHolder {
        private TextView tvDate;
        private TextView tvCreateDate;
        private TextView tvPlanName;
        private View firstLine;
        private View lastLine;

        public MViewHolder(View view) {
            super(view);
            firstLine = view.findViewById(R.id.line_pos_first);
            lastLine = view.findViewById(R.id.line_pos_last);
            tvDate = (TextView) view.findViewById(R.id.text_item_date);
            tvCreateDate = (TextView) view.findViewById(R.id.text_item_create_date);
            tvPlanName = (TextView) view.findViewById(R.id.text_item_plan_name);
        }
    }

    /**
     * Plain holder for the header view; nothing is bound into it.
     */
    class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }
}
