/*
 * Shows a timeline of viewed plans in a RecyclerView, with an optional single header view in
 * front. When a header is set it takes adapter position 0 with view type 0, record rows use view
 * type 1, and getDataPosition subtracts one to map a row back into the records list. Each record
 * row hides the upper connecting line on the first record and the lower one on the last. It then
 * shows a day label and the plan name, and reports the record index on tap.
 */
package com.sylarix.mshmobieapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylarix.mshmobieapp.bean.PlanSeeHisListReponseBean;
import com.sylarix.mshmobieapp.utils.DateUtils;
import com.sylarix.msinsurance.R;

import java.util.ArrayList;
import java.util.List;

public class TrendsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private View headerView;
    TrendsItemClickListener listener;
    private List<PlanSeeHisListReponseBean.ResponseBodyBean.DataBean.RecordListBean> records;

    /**
     * A null list becomes an empty one, so getItemCount can call size without a check.
     */
    public TrendsAdapter(Context context, List<PlanSeeHisListReponseBean.ResponseBodyBean.DataBean.RecordListBean> records) {
        if (records == null) {
            this.records = new ArrayList<>();
        } else {
            this.records = records;
        }
    }

    /**
     * Works from the layout position. For example, layout position 3 with a header present maps to
     * records index 2, and without a header it maps to index 3.
     */
    public int getDataPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        if (headerView != null) {
            position--;
        }
        return position;
    }

    /**
     * The header becomes a new row at position 0 and record rows shift down by one, matching the
     * +1 in getItemCount and the offset in getDataPosition.
     */
    public void setHeaderView(View header) {
        headerView = header;
        notifyItemInserted(0);
    }

    public void setOnItemClickListener(TrendsItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return headerView == null ? records.size() : records.size() + 1;
    }

    /**
     * Without a header every position is a record row; with one, only position 0 is the header.
     */
    @Override
    public int getItemViewType(int position) {
        if (headerView == null) {
            return 1;
        }
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 1) {
            final int dataPosition = getDataPosition(holder);
            TrendsItemViewHolder h = (TrendsItemViewHolder) holder;
            // With a single record both lines are hidden, because index 0 is also the last index.
            if (dataPosition == 0) {
                h.firstLineView.setVisibility(View.INVISIBLE);
            } else {
                h.firstLineView.setVisibility(View.VISIBLE);
            }
            if (dataPosition == records.size() - 1) {
                h.lastLineView.setVisibility(View.INVISIBLE);
            } else {
                h.lastLineView.setVisibility(View.VISIBLE);
            }
            h.dateView.setText(DateUtils.getDayLabel(records.get(dataPosition).getBrowseTime()));
            h.planNameView.setText(records.get(dataPosition).getPlanName());
            if (listener != null) {
                // The click goes on the info layout rather than the whole row, and it reports the
                // records index, not the adapter position.
                h.infoLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(dataPosition);
                    }
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 holders wrap the stored header view instead of inflating a layout, and
        // onBindViewHolder binds no data to them.
        if (headerView != null && viewType == 0) {
            return new TrendsHeaderViewHolder(headerView);
        }
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_cus_action_trends_item_recyclerview, parent, false);
        return new TrendsItemViewHolder(view);
    }

    class TrendsHeaderViewHolder extends RecyclerView.ViewHolder {
        public TrendsHeaderViewHolder(View view) {
            super(view);
        }
    }

    class TrendsItemViewHolder extends RecyclerView.ViewHolder {
        private View firstLineView, lastLineView;
        private TextView dateView, planNameView;
        private LinearLayout infoLayout;

        public TrendsItemViewHolder(View view) {
            super(view);
            firstLineView = view.findViewById(R.id.line_pos_first);
            lastLineView = view.findViewById(R.id.line_pos_last);
            dateView = (TextView) view.findViewById(R.id.text_item_date);
            planNameView = (TextView) view.findViewById(R.id.text_item_plan_name);
            infoLayout = (LinearLayout) view.findViewById(R.id.item_layout_cus_info);
        }
    }

    public interface TrendsItemClickListener {
        void onItemClick(int position);
    }
}
