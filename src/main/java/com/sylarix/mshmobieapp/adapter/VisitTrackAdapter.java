/*
 * Shows visit records as a two-column timeline, with an optional header view at adapter position
 * 0. When a header is present, adapter positions become record indexes by subtracting one; view
 * type 0 marks the header and type 1 marks records. Records alternate sides by index, and the last
 * one hides its divider. Clicks report the record index, not the adapter position.
 */
package com.sylarix.mshmobieapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylarix.mshmobieapp.bean.PlanSeeHisListReponseBean;
import com.sylarix.msinsurance.R;

import java.util.ArrayList;
import java.util.List;

public class VisitTrackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<PlanSeeHisListReponseBean.ResponseBodyBean.DataBean.RecordListBean> records;
    private View headerView;

    public VisitTrackAdapter(Context context, List<PlanSeeHisListReponseBean.ResponseBodyBean.DataBean.RecordListBean> records) {
        if(records == null) {
            this.records = new ArrayList<>();
        } else {
            this.records = records;
        }
    }

    /**
     * Converts a holder's layout position to a record index; with a header, adapter position 3 is
     * record 2, and without one the positions match.
     */
    public int getDataPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return headerView != null ? position - 1 : position;
    }

    /**
     * The header view is used as given, never inflated by the adapter, and inserting it at
     * position 0 shifts every record down by one.
     */
    public void setHeaderView(View view) {
        headerView = view;
        notifyItemInserted(0);
    }

    @Override
    public int getItemCount() {
        // A header adds one row to the count; for example, 4 records with a header give 5 rows.
        return headerView == null ? records.size() : records.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if(headerView == null)
            return 1;
        if(position == 0)
            return 0;
        return 1;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header rows are skipped here because the header view arrives already filled in.
        if(getItemViewType(position) == 1) {
            final int dataPosition = getDataPosition(holder);

            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            // The last record hides its divider, so the connecting line ends at the final entry;
            // INVISIBLE keeps the row's spacing.
            if(dataPosition == records.size() -1) {
                itemHolder.divider.setVisibility(View.INVISIBLE);
            } else {
                itemHolder.divider.setVisibility(View.VISIBLE);
            }
            // Even indexes fill the right column and odd ones the left, so records 0, 1 and 2 go
            // right, left and right. The unused side is INVISIBLE rather than GONE, so both
            // columns keep their width.
            if(dataPosition % 2 == 0) {
                itemHolder.leftContent.setVisibility(View.INVISIBLE);
                itemHolder.leftDate.setVisibility(View.INVISIBLE);
                itemHolder.rightContent.setVisibility(View.VISIBLE);
                itemHolder.rightDate.setVisibility(View.VISIBLE);
                itemHolder.rightContent.setText(records.get(dataPosition).getPlanName());
                itemHolder.rightDate.setText(records.get(dataPosition).getPlanMakeDate());
            } else {
                itemHolder.leftContent.setVisibility(View.VISIBLE);
                itemHolder.leftDate.setVisibility(View.VISIBLE);
                itemHolder.rightContent.setVisibility(View.INVISIBLE);
                itemHolder.rightDate.setVisibility(View.INVISIBLE);
                itemHolder.leftContent.setText(records.get(dataPosition).getPlanName());
                itemHolder.leftDate.setText(records.get(dataPosition).getPlanMakeDate());
            }

            // set onItemClickListener
            if(listener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // dataPosition is the header-adjusted record index captured when the row
                        // was bound.
                        listener.onItemClick(dataPosition);
                    }
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The headerView check keeps a type-0 request from building a header holder with a null
        // view; every record row gets a newly inflated layout.
        if (headerView != null && viewType == 0) {
            return new HeaderViewHolder(headerView);
        }
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_visit_track_recyclerview, parent, false);
        return new ItemViewHolder(itemView);
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView leftContent;
        private TextView leftDate;
        private View divider;
        private TextView rightContent;
        private TextView rightDate;

        public ItemViewHolder(View itemView) {
            super(itemView);
            leftContent = (TextView) itemView.findViewById(R.id.text_item_left_content);
            leftDate = (TextView) itemView.findViewById(R.id.text_item_left_create_date);
            divider = itemView.findViewById(R.id.view_divider_cus_visit);
            rightContent = (TextView) itemView.findViewById(R.id.text_item_right_content);
            rightDate = (TextView) itemView.findViewById(R.id.text_item_right_create_date);
        }
    }

    public interface VisitTrackItemClickListener {
        void onItemClick(int position);
    }
    /**
     * Optional; while it is null, record rows are bound without a click handler.
     */
    VisitTrackItemClickListener listener;

    // set OnItemClickListener
    public void setOnItemClickListener(VisitTrackItemClickListener listener) {
        this.listener = listener;
    }
}
