/*
 * Lists policy records in a RecyclerView. Each row shows the product name, effective date,
 * applicant, insured and policy number, and uses the application number when the policy number is
 * empty. The state label and button bar in the shared row layout are hidden on every bind. A row
 * tap passes its position to RecordItemClickListener, and setData swaps the list and redraws.
 */
package com.sylarix.mshmobieapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylarix.mshmobieapp.bean.RecordPolicyResponseBean;
import com.sylarix.msinsurance.R;

import java.util.ArrayList;
import java.util.List;

public class RecordPolicyAdapter extends RecyclerView.Adapter<RecordPolicyAdapter.RecordPolicyViewHolder> {

    /**
     * Holds the caller's list by reference rather than a copy.
     */
    private List<RecordPolicyResponseBean.ResponseBodyBean.DataBean.ListBean> items;

    public RecordPolicyAdapter(Context mContext,List<RecordPolicyResponseBean.ResponseBodyBean.DataBean.ListBean> items) {
        // A null list becomes empty so getItemCount never sees null.
        if(items == null){
            this.items = new ArrayList<>();
        }else{
            this.items = items;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(RecordPolicyViewHolder holder, int position) {
        // The row is filled from the entry at this position, and each label is prefixed with a
        // fixed caption.
        RecordPolicyResponseBean.ResponseBodyBean.DataBean.ListBean item = items.get(position);
        holder.productNameText.setText(item.getProductName());
        holder.effectiveDateText.setText(item.getEffectiveDate());
        holder.applicantText.setText("投保人：" + item.getAppntName());
        holder.insuredText.setText("被保人：" + item.getInsureName());
        holder.contractNoText.setText("保单号：" + item.getContNo());
        // Overwrites the text set just above. For example, an empty contNo with prtNo "P1" shows
        // the application-number caption followed by "P1".
        if(TextUtils.isEmpty(item.getContNo())){
            holder.contractNoText.setText("投保单号：" + item.getPrtNo());
        }
        // Hidden on every bind, so recycled rows from any other use of this layout never show
        // them.
        holder.stateText.setVisibility(View.GONE);
        holder.buttonContainer.setVisibility(View.GONE);
        // The listener is read at tap time, so one set after binding still receives taps; a null
        // listener makes taps do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public RecordPolicyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, because RecyclerView attaches the row
        // itself.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_policy_list, parent,false);
        return new RecordPolicyViewHolder(inflate);
    }

    /**
     * Looks up each row view once when the row is created.
     */
    static class RecordPolicyViewHolder extends RecyclerView.ViewHolder{

        private TextView productNameText;
        private TextView effectiveDateText;
        private TextView stateText;
        private TextView applicantText;
        private TextView insuredText;
        private TextView contractNoText;
        private LinearLayout buttonContainer;

        public RecordPolicyViewHolder(View itemView) {
            super(itemView);
            productNameText = (TextView) itemView.findViewById(R.id.tv_name);
            effectiveDateText = (TextView) itemView.findViewById(R.id.tv_time);
            stateText = (TextView) itemView.findViewById(R.id.text_item_order_state);
            applicantText = (TextView) itemView.findViewById(R.id.tv_order_name);
            insuredText = (TextView) itemView.findViewById(R.id.tv_order_bei_name);
            contractNoText = (TextView) itemView.findViewById(R.id.tv_order_num);
            buttonContainer = (LinearLayout) itemView.findViewById(R.id.layout_btn_bottom);
        }
    }

    /**
     * Replaces the list reference, turning null into empty, then redraws every row.
     */
    public void setData(List<RecordPolicyResponseBean.ResponseBodyBean.DataBean.ListBean> models){
        if(models == null){
            items = new ArrayList<>();
        }else{
            items = models;
        }
        notifyDataSetChanged();
    }

    RecordItemClickListener listener;

    public void setOnItemClickListener(RecordItemClickListener listener){
        this.listener = listener;
    }

    public interface RecordItemClickListener{
        void onItemClick(int position);
    }
}
