/*
 * Displays a list of insurance policy contracts in a RecyclerView, one inflated card per contract,
 * with a click callback. Each row is filled from one contract bean: some fields are set raw and
 * others are prefixed with a Chinese label and suffixed with a yuan unit. The list can be replaced
 * through setContracts, which triggers a full rebind. A click hands the bound bean itself to the
 * registered InsuranceClickListener, not its index.
 */
package com.sylarix.mshmobieapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylarix.mshmobieapp.bean.CusInsuranceResponseBean;
import com.sylarix.msinsurance.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 保单
 */
public class InsuranceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    /**
     * May hold null if the constructor receives null; getItemCount then reports 0, so no bind
     * happens on a null list.
     */
    private List<CusInsuranceResponseBean.ResponseBodyBean.DataBean.ContData> contracts;

    /**
     * The given list is stored by reference, so later changes by the caller show up only after a
     * notify call.
     */
    public InsuranceAdapter(Context context, List<CusInsuranceResponseBean.ResponseBodyBean.DataBean.ContData> contracts, int mode) {
        inflater = LayoutInflater.from(context);
        this.contracts = contracts;
    }

    /**
     * A null argument is replaced by an empty list, so later binds and counts never see null; the
     * whole list is then rebound.
     */
    public void setContracts(List<CusInsuranceResponseBean.ResponseBodyBean.DataBean.ContData> list) {
        if (list == null) {
            this.contracts = new ArrayList<>();
        } else {
            this.contracts = list;
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(InsuranceClickListener listener) {
        clickListener = listener;
    }

    @Override
    public int getItemCount() {
        return contracts == null ? 0 : contracts.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Held as a local so the click handler below reports the bean that was bound to this row,
        // not one looked up again at click time.
        CusInsuranceResponseBean.ResponseBodyBean.DataBean.ContData data = contracts.get(position);
        InsuranceViewHolder mHolder = (InsuranceViewHolder) holder;
        mHolder.titleText.setText(data.getProductName());
        mHolder.descText.setText(data.getProductTypeName());
        mHolder.policyNoText.setText(data.getContNo());
        mHolder.policyStateText.setText(data.getContStateName());
        // Amount and premium are concatenated as-is; a null value would render as the text "null"
        // between the label and the unit.
        mHolder.coverageText.setText("保额：" + data.getAmnt() + "元");
        mHolder.premiumText.setText("保费：" + data.getPrem() + "元");
        mHolder.insurerText.setText("投保人：" + data.getAppntName());
        mHolder.insuredText.setText("被保人：" + data.getInsuredName());
        mHolder.effectDateText.setText("生效日：" + data.getCvaliDate());
        mHolder.expiryDateText.setText("保险止期：" + data.getEndDate());
        mHolder.postDateText.setText("应交日期：" + data.getPayDate());
        mHolder.endDateText.setText("交费止期：" + data.getPayEndDate());
        // The state name is written to both policyStateText and stateRightText, while
        // stateLeftText carries the detail name.
        mHolder.stateLeftText.setText(data.getContStateDetailName());
        mHolder.stateRightText.setText(data.getContStateName());
        // A handler is attached only if a listener exists at bind time, so rows bound before
        // setOnItemClickListener stay unclickable until they are rebound.
        if (clickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onItemClick(data);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new InsuranceViewHolder(inflater.inflate(R.layout.item_insurance_recyclerview, viewGroup, false));
    }

    class InsuranceViewHolder extends RecyclerView.ViewHolder {

        TextView titleText;
        TextView descText;
        TextView policyNoText;
        TextView policyStateText;
        TextView coverageText;
        TextView premiumText;
        TextView insurerText;
        TextView insuredText;
        TextView effectDateText;
        TextView expiryDateText;
        TextView stateLeftText;
        TextView stateRightText;
        TextView postDateText;
        TextView endDateText;

        /**
         * Looks up every row view once per holder, so binding only sets text and does no
         * findViewById work.
         */
        InsuranceViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.text_item_title);
            descText = itemView.findViewById(R.id.text_item_desc);
            policyNoText = itemView.findViewById(R.id.text_item_policy_no);
            policyStateText = itemView.findViewById(R.id.text_item_policy_state);
            coverageText = itemView.findViewById(R.id.text_item_coverage);
            premiumText = itemView.findViewById(R.id.text_item_premium);
            insurerText = itemView.findViewById(R.id.text_item_insure_p);
            insuredText = itemView.findViewById(R.id.text_item_insured_p);
            effectDateText = itemView.findViewById(R.id.text_item_effect_date);
            expiryDateText = itemView.findViewById(R.id.text_item_risk_over_date);
            stateLeftText = itemView.findViewById(R.id.tv_state_left);
            stateRightText = itemView.findViewById(R.id.tv_state_right);
            postDateText = itemView.findViewById(R.id.text_item_post_date);
            endDateText = itemView.findViewById(R.id.text_item_end_date);
        }
    }

    /**
     * The callback receives the full contract bean, letting the receiver read any field without
     * indexing back into the adapter's list.
     */
    public interface InsuranceClickListener {
        void onItemClick(CusInsuranceResponseBean.ResponseBodyBean.DataBean.ContData data);
    }

    InsuranceClickListener clickListener;
}
