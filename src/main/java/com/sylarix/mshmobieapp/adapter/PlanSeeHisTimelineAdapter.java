/*
 * Shows plan-browse records as a vertical timeline, optionally preceded by a single header view at
 * position 0. View type 0 is the header and type 1 is a record row. getDataPosition converts an
 * adapter position into a record index by removing the header offset, and both binding and click
 * reporting rely on it. Connector lines above the first record and below the last record are
 * hidden so the timeline has clean ends. The row layout is picked from the "changeStyle"
 * preference when each holder is created.
 */
package com.sylarix.mshmobieapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylarix.mshmobieapp.bean.PlanSeeHisListReponseBean;
import com.sylarix.mshmobieapp.utils.DateUtils;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.msinsurance.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据时间轴显示浏览记录列表
 */
public class PlanSeeHisTimelineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<PlanSeeHisListReponseBean.ResponseBodyBean.DataBean.RecordListBean> records;
    /**
     * When non-null it takes position 0, pushing every record one position down.
     */
    private View headerView;

    public PlanSeeHisTimelineAdapter(Context context, List<PlanSeeHisListReponseBean.ResponseBodyBean.DataBean.RecordListBean> records) {
        this.context = context;
        if (records == null) {
            this.records = new ArrayList<>();
        } else {
            this.records = records;
        }
    }

    /**
     * Example: with a header, layout position 3 maps to record index 2; without one, it maps to 3.
     */
    public int getDataPosition(RecyclerView.ViewHolder viewHolder) {
        int pos = viewHolder.getLayoutPosition();
        if (headerView != null) {
            pos = pos - 1;
        }
        return pos;
    }

    /**
     * Tells the RecyclerView a row was added at 0 so existing rows shift down by one; getItemCount
     * adds one from now on.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyItemInserted(0);
    }

    public void setOnItemClickListener(TimelineClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public int getItemCount() {
        // Records plus one for the header; for example, 5 records with a header give 6 rows.
        return headerView == null ? records.size() : records.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (headerView == null) {
            return 1;
        } else {
            if (position == 0) {
                return 0;
            } else {
                return 1;
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header rows (type 0) need no binding, because their content belongs to the supplied
        // headerView.
        int type = getItemViewType(position);
        if (type == 1) {
            // Taken from the holder's layout position rather than the position parameter, then
            // reduced by one when a header exists.
            final int dataPosition = getDataPosition(holder);
            TimelineViewHolder timelineViewHolder = (TimelineViewHolder) holder;
            // The first record hides its upper connector and the last hides its lower one; with a
            // single record both are hidden.
            if (dataPosition == 0) {
                timelineViewHolder.firstLine.setVisibility(View.INVISIBLE);
            } else {
                timelineViewHolder.firstLine.setVisibility(View.VISIBLE);
            }
            if (dataPosition == records.size() - 1) {
                timelineViewHolder.lastLine.setVisibility(View.INVISIBLE);
            } else {
                timelineViewHolder.lastLine.setVisibility(View.VISIBLE);
            }
            timelineViewHolder.dateText.setText(DateUtils.getDayLabel(records.get(dataPosition).getBrowseTime()));
            timelineViewHolder.createDateText.setText(records.get(dataPosition).getPlanMakeDate());
            timelineViewHolder.planNameText.setText(records.get(dataPosition).getPlanName());
            if (clickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Uses the record index captured at bind time, so the header offset is
                        // already removed.
                        clickListener.onItemClick(dataPosition);
                    }
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // The same headerView instance is wrapped, so it must not already have a parent.
        if (headerView != null && type == 0) {
            return new HeaderViewHolder(headerView);
        }
        View view;
        boolean changeStyle = PrefUtils.getBoolean2(context, "changeStyle", false);
        if (changeStyle) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_plan_see_item_his_recyclerview_big, viewGroup, false);
        } else {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_plan_see_item_his_recyclerview, viewGroup, false);
        }
        return new TimelineViewHolder(view);
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    class TimelineViewHolder extends RecyclerView.ViewHolder {
        private View firstLine;
        private View lastLine;
        private TextView dateText;
        private TextView createDateText;
        private TextView planNameText;

        public TimelineViewHolder(View itemView) {
            super(itemView);
            firstLine = itemView.findViewById(R.id.line_pos_first);
            lastLine = itemView.findViewById(R.id.line_pos_last);
            dateText = itemView.findViewById(R.id.text_item_date);
            createDateText = itemView.findViewById(R.id.text_item_create_date);
            planNameText = itemView.findViewById(R.id.text_item_plan_name);
        }
    }

    public interface TimelineClickListener {
        void onItemClick(int pos);
    }

    TimelineClickListener clickListener;
}
