/*
 * Lists quality-inspection problem items in a RecyclerView; a mode fixed at construction decides
 * which fields show and which actions are allowed. onBindViewHolder fills the labelled text
 * fields. It then shows the order number, status block, share icon and remaining-days line only in
 * mode 0, a reply time in mode 1, and an expiration time in mode 2. Clicks go through onShareClick
 * and onContentClick to a single QualityActionListener, with action 1 for share and 0 for opening
 * the item.
 */
package com.sylarix.mshmobieapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylarix.mshmobieapp.bean.QualityTestingResponseBean;
import com.sylarix.msinsurance.R;

import java.util.List;

public class QualityTestingAdapter extends RecyclerView.Adapter<QualityTestingAdapter.QualityViewHolder> {
    /**
     * Mode 0 is the only mode with actions: row taps are ignored in other modes and the share icon
     * is hidden there.
     */
    private int mode = 0;
    private LayoutInflater inflater;
    private List<QualityTestingResponseBean.ResponseBodyBean.DataBean.QualityTestingBean> items;
    QualityActionListener listener;

    public interface QualityActionListener {
        void onAction(QualityTestingResponseBean.ResponseBodyBean.DataBean.QualityTestingBean item, int action);
    }

    public QualityTestingAdapter(Context context, List<QualityTestingResponseBean.ResponseBodyBean.DataBean.QualityTestingBean> items, int mode) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.mode = mode;
    }

    @Override
    public QualityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new QualityViewHolder(inflater.inflate(R.layout.item_quality_testing_recyclerview, parent, false));
    }

    /**
     * Reached only through a click handler attached while listener was non-null, which is why no
     * null check is made here.
     */
    private void onShareClick(QualityTestingResponseBean.ResponseBodyBean.DataBean.QualityTestingBean item,View v){
        listener.onAction(item,1);
    }

    /**
     * A content tap becomes action 0 only in mode 0 and only when the problem state is not "4".
     * For example, a mode 0 item in state "1" or "8" is reported, and a state "4" item is not.
     */
    private void onContentClick(QualityTestingResponseBean.ResponseBodyBean.DataBean.QualityTestingBean item,View v){
        if(mode!=0){
            return;
        }
        if(TextUtils.equals("4",item.getProblemState())){
            return;
        }
        listener.onAction(item,0);
    }

    @Override
    public void onBindViewHolder(QualityViewHolder holder, int position) {
        final QualityTestingResponseBean.ResponseBodyBean.DataBean.QualityTestingBean item = items.get(position);

        holder.itemLayout.setBackgroundResource(mode == 2 ? R.drawable.shape_item_question_piece_grey : R.drawable.shape_item_question_piece_light);

        holder.titleView.setText("投保单号：" + item.getPrtNo());
        // The order number shows only in mode 0 with a non-empty order id. In modes 1 and 2 it
        // stays hidden even when an id exists.
        if (mode != 0 || TextUtils.isEmpty(item.getOrderId())) {
            holder.orderNumView.setVisibility(View.GONE);
        } else {
            holder.orderNumView.setVisibility(View.VISIBLE);
            holder.orderNumView.setText("订单号：" + item.getOrderId());
        }
        holder.appntNameView.setText("投保人：" + item.getAppntName());
        holder.insuredNameView.setText("被保人：" + item.getInsuredName());
        holder.questionTimeView.setText("问题件下发时间：" + item.getProblemIssueTime());
        holder.reasonView.setText("质检不合格原因：" + item.getProblemDesc());
        holder.daysView.setText("剩余" + item.getRemainProcessTime() + "天");

        // The view is hidden first and shown again only when this mode's date is non-empty, so a
        // recycled holder never keeps text from another row.
        holder.replyTimeView.setVisibility(View.GONE);
        if (mode == 1) {
            if (!TextUtils.isEmpty(item.getProblemReplyTime())) {
                holder.replyTimeView.setVisibility(View.VISIBLE);
                holder.replyTimeView.setText("回复时间：" + item.getProblemReplyTime());
            }
        } else if (mode == 2) {
            if (!TextUtils.isEmpty(item.getExpirationTime())) {
                holder.replyTimeView.setVisibility(View.VISIBLE);
                holder.replyTimeView.setText("失效时间：" + item.getExpirationTime());
            }
        }
        if (mode == 0) {
            holder.statusLayout.setVisibility(View.VISIBLE);
            // 订单状态：1 待填写，4 已转发，8 待提交
            switch (item.getProblemState() == null ? "" : item.getProblemState()) {
                case "1":
                    holder.statusIcon.setImageResource(R.drawable.icon_qt_status1);
                    holder.statusText.setText("待填写");
                    break;
                case "4":
                    holder.statusIcon.setImageResource(R.drawable.icon_qt_status2);
                    holder.statusText.setText("已转发");
                    break;
                case "8":
                    holder.statusIcon.setImageResource(R.drawable.icon_qt_status0);
                    holder.statusText.setText("待提交");
                    break;
                // Unknown codes hide the status block, as does a null state mapped to the empty
                // string above. That mapping is needed because switching on a null String throws.
                default:
                    holder.statusLayout.setVisibility(View.GONE);
                    break;
            }

        } else {
            holder.statusLayout.setVisibility(View.GONE);
        }

        // The share icon shows in mode 0 unless the state is "8", while onContentClick separately
        // excludes state "4". So a state-4 item can be shared but not opened.
        holder.shareView.setVisibility(mode == 0&&!TextUtils.equals("8",item.getProblemState())?View.VISIBLE:View.GONE);
        holder.daysView.setVisibility(mode == 0?View.VISIBLE:View.GONE);
        // Both handlers are attached only if a listener is already set when the row binds.
        if(listener!=null){
            holder.shareView.setOnClickListener(v-> onShareClick(item,v));
            holder.itemView.setOnClickListener(v->onContentClick(item,v));
        }

    }

    public void setOnActionListener(QualityActionListener listener){
        this.listener=listener;
    }
    /**
     * Alias for setOnActionListener; both replace the single stored listener.
     */
    public void setOnItemClickListener(QualityActionListener listener){
        setOnActionListener(listener);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class QualityViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        ImageView shareView;
        TextView titleView, orderNumView, appntNameView, insuredNameView, questionTimeView, replyTimeView, reasonView, daysView;
        LinearLayout statusLayout;
        ImageView statusIcon;
        TextView statusText;
        QualityViewHolder(View view) {
            super(view);
            itemLayout = view.findViewById(R.id.item_layout);
            shareView = view.findViewById(R.id.iv_share);
            titleView = view.findViewById(R.id.tv_title);
            orderNumView = view.findViewById(R.id.tv_num_order);
            appntNameView = view.findViewById(R.id.tv_name_t);
            insuredNameView = view.findViewById(R.id.tv_name_b);
            questionTimeView = view.findViewById(R.id.tv_time_question);
            replyTimeView = view.findViewById(R.id.tv_time_reply);
            reasonView = view.findViewById(R.id.tv_con_reason);
            daysView = view.findViewById(R.id.tv_con_days);
            statusLayout = view.findViewById(R.id.ll_status);
            statusIcon = view.findViewById(R.id.iv_status);
            statusText = view.findViewById(R.id.tv_status);
        }
    }
}
