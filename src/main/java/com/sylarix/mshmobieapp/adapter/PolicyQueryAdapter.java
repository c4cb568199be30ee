/*
 * Lists policy query results in a RecyclerView, one row per policy showing its product name,
 * state, number, holder, insured person, amount, coverage period and effective date. Every value
 * goes straight into a TextView exactly as the bean returns it, with no formatting done here. The
 * list is never null, because a null from the constructor or setData is replaced by an empty one,
 * and setData refreshes every row. A tap reports the row's layout position to an optional
 * PolicyQueryItemClickListener.
 */
package com.sylarix.mshmobieapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylarix.mshmobieapp.bean.YjbListResponseBean;
import com.sylarix.msinsurance.R;

import java.util.ArrayList;
import java.util.List;

public class PolicyQueryAdapter extends RecyclerView.Adapter<PolicyQueryAdapter.PolicyQueryViewHolder> {

    private List<YjbListResponseBean.ResponseBodyBean.PageDataBean.DataBean> dataList;

    public PolicyQueryAdapter(Context context, List<YjbListResponseBean.ResponseBodyBean.PageDataBean.DataBean> dataList) {

        if (dataList == null) {
            this.dataList = new ArrayList<>();
        } else {
            this.dataList = dataList;
        }
    }

    @Override
    public void onBindViewHolder(final PolicyQueryViewHolder holder, int position) {
        // Each of the eight fields below is overwritten on every bind, so a recycled row carries
        // nothing over from the policy it showed before.
        YjbListResponseBean.ResponseBodyBean.PageDataBean.DataBean bean = dataList.get(position);
        holder.titleView.setText(bean.getRiskName());
        holder.stateView.setText(bean.getContStateName());
        holder.policyNumView.setText(bean.getContNo());
        holder.holderView.setText(bean.getAppntName());
        holder.insuredView.setText(bean.getInsuredName());
        holder.moneyView.setText(bean.getAmnt());
        holder.durationView.setText(bean.getInsuredYearName() );
        holder.effectDateView.setText(bean.getEffectDate());

        // A row gets a tap handler only when the listener exists at bind time, so the listener
        // must be set before rows are bound for taps to register.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(holder.getLayoutPosition());
                }
            });
        }
    }

    @Override
    public PolicyQueryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_policy_query_recyclerview, parent, false);
        return new PolicyQueryViewHolder(view);
    }

    public void setData(List<YjbListResponseBean.ResponseBodyBean.PageDataBean.DataBean> mydDataList) {
        if (mydDataList == null) {
            dataList = new ArrayList<>();
        } else {
            dataList = mydDataList;
        }
        notifyDataSetChanged();
    }

    /**
     * Holds the eight TextViews, looked up once per inflated row so that binding avoids repeated
     * findViewById calls.
     */
    static class PolicyQueryViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private TextView stateView;
        private TextView policyNumView;
        private TextView holderView;
        private TextView insuredView;
        private TextView moneyView;
        private TextView durationView;
        private TextView effectDateView;

        public PolicyQueryViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.text_item_title);
            stateView = itemView.findViewById(R.id.text_item_state);
            policyNumView = itemView.findViewById(R.id.text_item_policy_num);
            holderView = itemView.findViewById(R.id.text_item_policy_holder);
            insuredView = itemView.findViewById(R.id.text_item_policy_insured);
            moneyView = itemView.findViewById(R.id.text_item_policy_money);
            durationView = itemView.findViewById(R.id.text_item_date_duration);
            effectDateView = itemView.findViewById(R.id.text_item_policy_effect_date);
        }
    }

    PolicyQueryItemClickListener itemClickListener;

    public interface PolicyQueryItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(PolicyQueryItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // No null check is needed because both the constructor and setData already swap null for
        // an empty list.
        return dataList.size();
    }
}
