/*
 * Shows a list of policy records in a RecyclerView, one row per DataBean, each inflated from
 * item_policy_query_recyclerview. The constructor or setData supplies the list, which the adapter
 * keeps by reference; a null list is swapped for an empty one, so getItemCount and
 * onBindViewHolder never see null. Each bind copies eight string fields of the bean into the row's
 * text views. If a listener is set by then, the bind also wires a row click that reports the row's
 * current position.
 */
package com.sylarix.mshmobieapp.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylarix.mshmobieapp.bean.PolicyListResponseBean;
import com.sylarix.msinsurance.R;

import java.util.ArrayList;
import java.util.List;

public class PolicyQueryRecyclerViewAdapter extends RecyclerView.Adapter<PolicyQueryRecyclerViewAdapter.ViewHolder> {

    private Context context;
    /**
     * Never null after construction. It is the caller's own list object, so changes the caller
     * makes to it show up only after a notify call such as the one in setData.
     */
    private List<PolicyListResponseBean.ResponseBodyBean.DataBean> datas;

    public PolicyQueryRecyclerViewAdapter(Context context, List<PolicyListResponseBean.ResponseBodyBean.DataBean> datas) {
        this.context = context;
        if (datas == null) {
            this.datas = new ArrayList<>();
        } else {
            this.datas = datas;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_policy_query_recyclerview, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        PolicyListResponseBean.ResponseBodyBean.DataBean bean = datas.get(position);
        holder.tvTitle.setText(bean.getRiskName());
        holder.tvState.setText(bean.getContState());
        holder.tvPolicyNumber.setText(bean.getContNo());
        holder.tvPolicyHolder.setText(bean.getAppntName());
        holder.tvPolicyInsured.setText(bean.getInsuredName());
        holder.tvPolicyMoney.setText(bean.getAmnt());
        holder.tvDuration.setText(bean.getInsuredYearName());
        holder.tvEffectDate.setText(bean.getEffectDate());
        // The click handler is attached only when a listener exists at bind time. Rows bound
        // before setonRecyclerItemClickListener is called get it only once they are bound again,
        // for example after setData.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getLayoutPosition is read when the click happens rather than using the
                    // bind-time position, so the index matches the row's place in the current
                    // layout.
                    listener.onRecyclerItemClick(holder.getLayoutPosition());
                }
            });
        }
    }

    /**
     * 刷新数据
     *
     * @param datas
     */
    public void setData(List<PolicyListResponseBean.ResponseBodyBean.DataBean> datas) {
        if (datas == null) {
            this.datas = new ArrayList<>();
        } else {
            this.datas = datas;
        }
        // Rebinds every row. With a null argument the list becomes empty and getItemCount returns
        // 0.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Looks up the eight text views once per inflated row, so each bind only has to set text.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private TextView tvState;
        private TextView tvPolicyNumber;
        private TextView tvPolicyHolder;
        private TextView tvPolicyInsured;
        private TextView tvPolicyMoney;
        private TextView tvDuration;
        private TextView tvEffectDate;

        public ViewHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.text_item_title);
            tvState = (TextView) view.findViewById(R.id.text_item_state);
            tvPolicyNumber = (TextView) view.findViewById(R.id.text_item_policy_num);
            tvPolicyHolder = (TextView) view.findViewById(R.id.text_item_policy_holder);
            tvPolicyInsured = (TextView) view.findViewById(R.id.text_item_policy_insured);
            tvPolicyMoney = (TextView) view.findViewById(R.id.text_item_policy_money);
            tvDuration = (TextView) view.findViewById(R.id.text_item_date_duration);
            tvEffectDate = (TextView) view.findViewById(R.id.text_item_policy_effect_date);
        }
    }

    //定义回调接口
    onRecyclerItemClickListener listener;

    public void setonRecyclerItemClickListener(onRecyclerItemClickListener listener) {
        this.listener = listener;
    }

    public interface onRecyclerItemClickListener {
        void onRecyclerItemClick(int position);
    }
}
