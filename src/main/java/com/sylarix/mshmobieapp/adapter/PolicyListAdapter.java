/*
 * Shows policy records in a RecyclerView with one fixed row layout, filling each row from its
 * bean's getters, and offers an optional row-click callback. The list passed to the constructor or
 * to setData is held by reference, with null becoming an empty list, and setData rebinds every
 * row. The click handler is attached during bind only when a listener is already registered.
 */
package com.sylarix.mshmobieapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylarix.mshmobieapp.bean.PolicyListResponseBean;
import com.sylarix.msinsurance.R;

import java.util.ArrayList;
import java.util.List;

public class PolicyListAdapter extends RecyclerView.Adapter<PolicyListAdapter.PolicyViewHolder> {
    
    /**
     * Never null, because both assignments replace null with an empty list.
     */
    private List<PolicyListResponseBean.ResponseBodyBean.DataBean> dataList;

    /**
     * May be null; bind skips the click handler when it is.
     */
    OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }
    public PolicyListAdapter(Context context, List<PolicyListResponseBean.ResponseBodyBean.DataBean> list) {
        if (list != null) {
            dataList = list; //NOSONAR
        } else {
            dataList = new ArrayList<>();
        }
    }

    /**
     * Looks up the row's text views once per holder, so binding only sets their text.
     */
    static class PolicyViewHolder extends RecyclerView.ViewHolder {

        private TextView titleText, stateText, policyNoText, holderText, insuredText, moneyText, durationText, effectDateText;

        public PolicyViewHolder(View itemView) {
            super(itemView);

            titleText = itemView.findViewById(R.id.text_item_title);
            stateText = itemView.findViewById(R.id.text_item_state);
            policyNoText = itemView.findViewById(R.id.text_item_policy_num);
            holderText = itemView.findViewById(R.id.text_item_policy_holder);
            insuredText = itemView.findViewById(R.id.text_item_policy_insured);
            moneyText = itemView.findViewById(R.id.text_item_policy_money);
            durationText = itemView.findViewById(R.id.text_item_date_duration);
            effectDateText = itemView.findViewById(R.id.text_item_policy_effect_date);
        }
    }

    @Override
    public PolicyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_policy_query_recyclerview, parent, false);
        return new PolicyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PolicyViewHolder holder, int position) {
        PolicyListResponseBean.ResponseBodyBean.DataBean bean = dataList.get(position);
        holder.titleText.setText(bean.getRiskName());
        holder.stateText.setText(bean.getContState());
        holder.policyNoText.setText(bean.getContNo());
        holder.holderText.setText(bean.getAppntName());
        holder.insuredText.setText(bean.getInsuredName());
        holder.moneyText.setText(bean.getAmnt());
        holder.durationText.setText(bean.getInsuredYearName());
        holder.effectDateText.setText(bean.getEffectDate());

        // Rows bound before a listener is registered get no click handler until they are bound
        // again.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read at click time, so the callback gets the row's
                    // current position rather than the one from bind.
                    itemClickListener.onItemClick(holder.getLayoutPosition());
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Keeps the given list itself rather than a copy, then redraws every row.
     */
    public void setData(List<PolicyListResponseBean.ResponseBodyBean.DataBean> list) {
        if (list != null) {
            dataList = list; //NOSONAR
        } else {
            dataList = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        itemClickListener = onItemClickListener;
    }

}
