/*
 * Renders problem-piece order entries in a RecyclerView whose look depends on a mode fixed at
 * construction. Mode 2 gets the grey background and every other mode the light one. The
 * return-flag badge can appear only in mode 0, and the commit-time line only in mode 1. Each row
 * shows the labelled policy number, applicant, insured and creation time, plus the order number
 * when there is one. Taps pass the whole data item to the listener.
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

import com.sylarix.mshmobieapp.bean.QuestionPieceHandleResponseBean;
import com.sylarix.msinsurance.R;

import java.util.List;

public class ProblemPieceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set only by the constructor. onBindViewHolder compares it against 0, 1 and 2; any other
     * value gets the light background and hides both the badge and the commit time.
     */
    private int mode = 0;
    private LayoutInflater inflater;
    private List<QuestionPieceHandleResponseBean.ResponseBodyBean.DataBean.OrderProblemsBean> items;
    ProblemPieceClickListener listener;

    public interface ProblemPieceClickListener {
        void onItemClick(QuestionPieceHandleResponseBean.ResponseBodyBean.DataBean.OrderProblemsBean item);
    }

    public void setOnItemClickListener(ProblemPieceClickListener listener) {
        this.listener=listener;
    }

    public ProblemPieceAdapter(Context context, List<QuestionPieceHandleResponseBean.ResponseBodyBean.DataBean.OrderProblemsBean> items, int mode) {
        this.inflater = LayoutInflater.from(context);
        // The list is stored as given and may be null. getItemCount then reports zero, so
        // onBindViewHolder is never reached.
        this.items = items;
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final QuestionPieceHandleResponseBean.ResponseBodyBean.DataBean.OrderProblemsBean item = items.get(position);
        // Every optional view is set in both branches because holders are recycled: a reused row
        // that earlier showed a badge or commit time must be hidden explicitly.
        if (mode == 2) {
            ((ProblemPieceViewHolder) holder).itemLayout.setBackgroundResource(R.drawable.shape_item_question_piece_grey);
        } else {
            ((ProblemPieceViewHolder) holder).itemLayout.setBackgroundResource(R.drawable.shape_item_question_piece_light);
        }
        // TextUtils.isEmpty treats null and "" alike, so either one hides the order-number line.
        if (TextUtils.isEmpty(item.getOrderId())) {
            ((ProblemPieceViewHolder) holder).orderView.setVisibility(View.GONE);
        } else {
            ((ProblemPieceViewHolder) holder).orderView.setVisibility(View.VISIBLE);
            ((ProblemPieceViewHolder) holder).orderView.setText("订单号：" + item.getOrderId());
        }
        if (mode == 0) {
            // In mode 0 the badge shows only when getProblemBackFlag() is exactly "1"; null or any
            // other value hides it.
            if (TextUtils.equals(item.getProblemBackFlag(), "1")) {
                ProblemPieceViewHolder holder1=(ProblemPieceViewHolder) holder;
                holder1.flagView.setVisibility(View.VISIBLE);
                holder1.flagView.setText("回退问题件");
            } else {
                ((ProblemPieceViewHolder) holder).flagView.setVisibility(View.GONE);
            }
        } else {
            ((ProblemPieceViewHolder) holder).flagView.setVisibility(View.GONE);
        }
        ((ProblemPieceViewHolder) holder).titleView.setText("投保单号：" + item.getPrtNo());
        ((ProblemPieceViewHolder) holder).insurerView.setText("投保人：" + item.getAppntName());
        ((ProblemPieceViewHolder) holder).insuredView.setText("被保人：" + item.getInsuredName());
        ((ProblemPieceViewHolder) holder).createTimeView.setText("订单生成时间：" + item.getOrderCreateTime());
        if (mode == 1) {
            if (!TextUtils.isEmpty(item.getCommitTime())) {
                ((ProblemPieceViewHolder) holder).commitTimeView.setVisibility(View.VISIBLE);
                ((ProblemPieceViewHolder) holder).commitTimeView.setText("回复时间：" + item.getCommitTime());
            } else {
                ((ProblemPieceViewHolder) holder).commitTimeView.setVisibility(View.GONE);
            }
        } else {
            ((ProblemPieceViewHolder) holder).commitTimeView.setVisibility(View.GONE);
        }

        // A click handler is attached during binding only if a listener is already set. A listener
        // registered later reaches rows as they are rebound.
        if(listener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(item);
                }
            });
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one view type. viewType is ignored and every row inflates the same layout.
        return new ProblemPieceViewHolder(inflater.inflate(R.layout.item_question_piece_handle_recyclerview, parent, false));
    }

    class ProblemPieceViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        TextView titleView, insurerView, insuredView, createTimeView, commitTimeView, orderView,flagView;

        ProblemPieceViewHolder(View view) {
            super(view);
            itemLayout = view.findViewById(R.id.item_layout);
            titleView = view.findViewById(R.id.text_item_title);
            insurerView = view.findViewById(R.id.text_item_insure_p);
            insuredView = view.findViewById(R.id.text_item_insured_p);
            createTimeView = view.findViewById(R.id.text_item_order_create_date);
            commitTimeView = view.findViewById(R.id.text_item_order_commit_time);
            orderView = view.findViewById(R.id.tv_order);
            flagView=view.findViewById(R.id.tv_flag);
        }
    }
}
