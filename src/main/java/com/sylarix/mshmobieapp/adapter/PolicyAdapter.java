/*
 * RecyclerView adapter that shows a list of insurance policy records as cards, one layout per row.
 * Data comes in through the constructor or setData. onCreateViewHolder inflates the row layout,
 * and PolicyViewHolder looks up its child views once. onBindViewHolder then fills each row from a
 * ContData, turning code strings into Chinese labels and showing or hiding views according to the
 * mode and queryType fixed at construction. The click listener is read only while binding, so it
 * must be set before rows are bound for those rows to respond to taps.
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

import com.sylarix.mshmobieapp.bean.CusFamilyPolicyResponseBean;
import com.sylarix.msinsurance.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 保单列表适配器
 */

public class PolicyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    /**
     * May hold null if the constructor received null; getItemCount guards against that, and
     * setData swaps null for an empty list.
     */
    private List<CusFamilyPolicyResponseBean.ResponseBodyBean.DataBean.ContData> contList;

    /*顯示的view內容類型*/
    private int mode = 0;
    /*查询类型,包含:baodanchaxun*/
    private String queryType = "";

    public PolicyAdapter(Context context, List<CusFamilyPolicyResponseBean.ResponseBodyBean.DataBean.ContData> contList,
                         int mode, String queryType) {
        inflater = LayoutInflater.from(context);
        this.contList = contList;
        this.mode = mode;
        this.queryType = queryType;
    }

    /**
     * Replaces the list reference with the one given rather than copying it, then asks every row
     * to redraw.
     */
    public void setData(List<CusFamilyPolicyResponseBean.ResponseBodyBean.DataBean.ContData> list) {
        if (list == null) {
            contList = new ArrayList<>();
        } else {
            contList = list;
        }
        notifyDataSetChanged();
    }

    /**
     * Read only inside onBindViewHolder, so rows bound before this is set get no click handler
     * until they are bound again.
     */
    OnPolicyClickListener listener;

    public void setOnPolicyClickListener(OnPolicyClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never reached with a null list.
        return contList == null ? 0 : contList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CusFamilyPolicyResponseBean.ResponseBodyBean.DataBean.ContData contData = contList.get(position);
        // The cast holds because onCreateViewHolder creates a PolicyViewHolder for every viewType.
        PolicyViewHolder policyViewHolder = (PolicyViewHolder) holder;
        // 产品名称
        policyViewHolder.titleText.setText(contData.getMainProductName());
        // 保单分类,1-自招件;2-收费件;3-督导件
        if ("1".equals(contData.getContClassification())) {
            // Comparing with "1".equals(...) means a null classification falls through to the
            // empty label instead of throwing.
            policyViewHolder.descText.setText("自招件");
        } else if ("2".equals(contData.getContClassification())) {
            policyViewHolder.descText.setText("收费件");
        } else if ("3".equals(contData.getContClassification())) {
            policyViewHolder.descText.setText("督导件");
        } else {
            // Clearing the text matters because holders are recycled; without it a previous row's
            // label would remain.
            policyViewHolder.descText.setText("");
        }
        // 保单号
        policyViewHolder.policyNoText.setText(contData.getContNo());
        // 保单状态，armedState字段，1:理赔中2:保全中3：续期收费
        policyViewHolder.policyStateText.setVisibility(View.VISIBLE);
        // Visibility is reset to VISIBLE just above because a recycled holder may have been set
        // GONE for an earlier row; a null or unknown armedState hides the view again.
        if ("1".equals(contData.getArmedState())) {
            policyViewHolder.policyStateText.setText("理赔中");
        } else if ("2".equals(contData.getArmedState())) {
            policyViewHolder.policyStateText.setText("保全中");
        } else if ("3".equals(contData.getArmedState())) {
            policyViewHolder.policyStateText.setText("续期收费");
        } else {
            policyViewHolder.policyStateText.setVisibility(View.GONE);
        }   // 隐藏该view
        // 保额
        policyViewHolder.coverageText.setText("保额：" + contData.getAmnt() + "元");
        // 保费
        policyViewHolder.premiumText.setText("保费：" + contData.getPrem() + "元");
        // 投保人
        policyViewHolder.insurantText.setText("投保人：" + contData.getAppntName());
        // 被保人
        policyViewHolder.insuredText.setText("被保人：" + contData.getInsuredName());
        // 生效日
        policyViewHolder.effectDateText.setText("生效日：" +
                (TextUtils.isEmpty(contData.getCvalidate()) ? "" : contData.getCvalidate()));
        // 保险止期
        if (mode == 0) {
            // Only mode 0 shows the insurance end date; any other mode uses INVISIBLE, which keeps
            // the view's space in the layout, unlike GONE.
            policyViewHolder.riskOverDateText.setVisibility(View.VISIBLE);
            policyViewHolder.riskOverDateText.setText("保险止期：" + contData.getEndDate());
        } else {
            policyViewHolder.riskOverDateText.setVisibility(View.INVISIBLE);
        }

        // 获取相关时间
        if (!TextUtils.isEmpty(queryType) && TextUtils.equals(queryType, "baodanchaxun")) {
            // The row of payment dates appears only when queryType is exactly "baodanchaxun"; an
            // empty or any other value sets the whole layout GONE.
            policyViewHolder.payDateLayout.setVisibility(View.VISIBLE);
            // 应交日期：payDate
            policyViewHolder.effectDateValueText
                    .setText("应交日期：" + (TextUtils.isEmpty(contData.getPayDate())
                            ? "" : contData.getPayDate()));
            // 交费止期：payEndDate
            policyViewHolder.overDateText.setText("交费止期：" + contData.getPayEndDate());
        } else {
            policyViewHolder.payDateLayout.setVisibility(View.GONE);
        }

        // 状态项，contStateDetailName是保单状态描述
        policyViewHolder.stateLeftText
                .setVisibility(TextUtils.isEmpty(contData.getContStateDetailName()) ? View.GONE : View.VISIBLE);
        // Visibility follows whether the status description is empty, so a blank status takes no
        // space; stateRightText does the same with the status name.
        policyViewHolder.stateLeftText
                .setText(contData.getContStateDetailName());
        // 状态项，contStateName是保单状态
        policyViewHolder.stateRightText
                .setVisibility(TextUtils.isEmpty(contData.getContStateName()) ? View.GONE : View.VISIBLE);
        policyViewHolder.stateRightText
                .setText(contData.getContStateName());

        // contData is final, so each click reports the record bound to this holder at the time of
        // binding, for example the item at position 3.
        if (null != listener) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onPolicyClick(contData);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the layout parameters resolve against it.
        return new PolicyViewHolder(inflater.inflate(R.layout.item_family_policy_recyclerview, parent, false));
    }

    /**
     * ViewHolder
     */
    class PolicyViewHolder extends RecyclerView.ViewHolder {
        TextView titleText; // 大标题，ProductName
        TextView descText;  // 大标题下面描述，收费件、督导件
        TextView policyNoText;  // 保单号码
        TextView policyStateText;  // 保单状态
        TextView coverageText;  // 保额
        TextView premiumText;// 保费
        TextView insurantText;// 投保人名称
        TextView insuredText;// 被保人名称
        TextView effectDateText;// 生效日期
        TextView riskOverDateText;// 保险止期
        // 交费日期所在的LinearLayout
        LinearLayout payDateLayout;
        // 应交日期
        TextView effectDateValueText;
        // 交费止期
        TextView overDateText;
        /**
         * Shown on the left with contStateDetailName, the status description; stateRightText shows
         * contStateName.
         */
        TextView stateLeftText;
        TextView stateRightText;

        /**
         * Views are found once per holder here, so binding a recycled row does not search the view
         * tree again.
         */
        PolicyViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.text_item_title);
            descText = (TextView) itemView.findViewById(R.id.text_item_desc);
            policyNoText = (TextView) itemView.findViewById(R.id.text_item_policy_no);
            policyStateText = (TextView) itemView.findViewById(R.id.text_item_policy_state);
            coverageText = (TextView) itemView.findViewById(R.id.text_item_coverage);
            premiumText = (TextView) itemView.findViewById(R.id.text_item_premium);
            insurantText = (TextView) itemView.findViewById(R.id.text_item_insure_p);
            insuredText = (TextView) itemView.findViewById(R.id.text_item_insured_p);
            effectDateText = (TextView) itemView.findViewById(R.id.text_item_effect_date);
            riskOverDateText = (TextView) itemView.findViewById(R.id.text_item_risk_over_date);
            stateLeftText = (TextView) itemView.findViewById(R.id.tv_state_left);
            stateRightText = (TextView) itemView.findViewById(R.id.tv_state_right);
            // 获取相关时间
            payDateLayout = (LinearLayout) itemView.findViewById(R.id.ll_pay_date);
            // Despite its name, it is filled with the payment due date (应交日期); overDateText holds
            // the payment end date, and both sit inside payDateLayout.
            effectDateValueText = (TextView) itemView.findViewById(R.id.tv_effect_date);
            overDateText = (TextView) itemView.findViewById(R.id.tv_over_date);
        }
    }

    /**
     * 点击事件
     */
    public interface OnPolicyClickListener {
        /**
         * Receives the ContData of the tapped row, taken from the list at bind time.
         */
        void onPolicyClick(CusFamilyPolicyResponseBean.ResponseBodyBean.DataBean.ContData contData);
    }
}
