/*
 * Feeds a RecyclerView with quality-score records from a query response, one row per record.
 * onCreateViewHolder inflates a row layout, and the holder looks up its views once;
 * onBindViewHolder then fills those views from the record at the given position. The list passed
 * in is kept by reference, not copied, so later changes to it show only after the adapter is
 * notified. Row backgrounds alternate by position parity, with a separate pair of shapes for the
 * last row.
 */
package com.sylarix.mshmobieapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylarix.mshmobieapp.bean.QualityQueryResponseBean;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.msinsurance.R;

import java.util.ArrayList;
import java.util.List;

public class QualityQueryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Never null after construction, so getItemCount and onBindViewHolder can call it without null
     * checks.
     */
    private List<QualityQueryResponseBean.ResponseBodyBean.DataBean.RequestBean.ResultlistsBean.ResultlistBean> items;

    public QualityQueryAdapter(Context context, List<QualityQueryResponseBean.ResponseBodyBean.DataBean.RequestBean.ResultlistsBean.ResultlistBean> items) {
        // A null list becomes an empty one, so the RecyclerView shows zero rows instead of failing
        // in size().
        if (items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = items;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates QualityQueryViewHolder
        // instances.
        QualityQueryViewHolder qualityQueryViewHolder = (QualityQueryViewHolder) holder;
        QualityQueryResponseBean.ResponseBodyBean.DataBean.RequestBean.ResultlistsBean.ResultlistBean resultlistBean = items.get(position);
        //最后一条数据特殊处理
        if (position == items.size() - 1) {
            // Parity still decides which last-row shape is used; with three rows, position 0 gets
            // bg_one, 1 gets bg_two and 2 gets bg_four.
            if (position % 2 == 0) {
                qualityQueryViewHolder.backgroundLayout.setBackgroundResource(R.drawable.shape_item_quality_bg_four);
            } else {
                qualityQueryViewHolder.backgroundLayout.setBackgroundResource(R.drawable.shape_item_quality_bg_three);
            }

        } else {
            if (position % 2 == 0) {
                qualityQueryViewHolder.backgroundLayout.setBackgroundResource(R.drawable.shape_item_quality_bg_one);
            } else {
                qualityQueryViewHolder.backgroundLayout.setBackgroundResource(R.drawable.shape_item_quality_bg_two);
            }
        }
        // Null or empty month strings give a blank cell rather than being passed to formatDate.
        qualityQueryViewHolder.startDateView.setText(TextUtils.isEmpty(resultlistBean.getSCORESTARTYEARMONTH()) ? "" : AppUtils.formatDate(resultlistBean.getSCORESTARTYEARMONTH(), "yyyyMM", "yyyy/MM"));
        qualityQueryViewHolder.overDateView.setText(TextUtils.isEmpty(resultlistBean.getENDMONTH()) ? "" : AppUtils.formatDate(resultlistBean.getENDMONTH(), "yyyyMM", "yyyy/MM"));
        qualityQueryViewHolder.scoreView.setText(resultlistBean.getSCORE());
        qualityQueryViewHolder.reasonView.setText(resultlistBean.getREASON());
        qualityQueryViewHolder.timesView.setText(resultlistBean.getCOUNTSCORE());
        qualityQueryViewHolder.effectDateView.setText(resultlistBean.getDONEYEAR());
        qualityQueryViewHolder.totalScoreView.setText(resultlistBean.getYEARSCROESUM());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the parent's layout params, while leaving
        // it to the RecyclerView to add the view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quality_query_recyclerview, parent, false);
        return new QualityQueryViewHolder(view);
    }

    class QualityQueryViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout backgroundLayout;
        private TextView startDateView, overDateView, scoreView, reasonView, timesView, effectDateView, totalScoreView;

        /**
         * View lookups run once per holder, so rebinding on scroll reuses these references.
         */
        public QualityQueryViewHolder(View itemView) {
            super(itemView);
            backgroundLayout = itemView.findViewById(R.id.layout_item_bg);
            startDateView = itemView.findViewById(R.id.tv_start_date);
            overDateView = itemView.findViewById(R.id.tv_over_date);
            scoreView = itemView.findViewById(R.id.tv_score);
            reasonView = itemView.findViewById(R.id.tv_reason);
            timesView = itemView.findViewById(R.id.tv_times);
            effectDateView = itemView.findViewById(R.id.tv_effect_date);
            totalScoreView = itemView.findViewById(R.id.tv_total_score);
        }
    }
}
