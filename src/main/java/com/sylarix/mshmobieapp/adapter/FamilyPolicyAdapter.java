/*
 * Shows a family's insurance policies in a RecyclerView, one row per contract bean, turning the
 * bean's coded string fields into Chinese labels. The mode and queryType given to the constructor
 * are fixed for the adapter's life. mode decides whether the end date is shown and how the
 * detail-state codes are read. queryType decides whether the payment-date block appears.
 * onBindViewHolder runs once per visible row, and because rows are recycled it resets visibility
 * before each conditional branch that may hide a view. Clicks go to the listener only if it was
 * set before binding.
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

import java.util.List;

public class FamilyPolicyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<CusFamilyPolicyResponseBean.ResponseBodyBean.DataBean.ContData> contracts;
    /**
     * Receives the whole contract bean of the clicked row. It is null until setListener is called.
     */
    FamilyPolicyClickListener listener;
    /**
     * 0 shows the end date and reads detail codes 11 to 14 and 21 to 27 as status reasons for an
     * in-force or lapsed policy; any other value hides the end date and reads those codes as
     * processing stages.
     */
    private int mode = 0;
    /**
     * Compared with the literal "baodanchaxun"; a null value counts as no match.
     */
    private String queryType = "";

    public FamilyPolicyAdapter(Context context, List<CusFamilyPolicyResponseBean.ResponseBodyBean.DataBean.ContData> contracts, int mode, String queryType) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.contracts = contracts;
        this.mode = mode;
        this.queryType = queryType;
    }

    public void setListener(FamilyPolicyClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.contracts == null ? 0 : this.contracts.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The holder is cast because the adapter is declared on the base ViewHolder type, and
        // onCreateViewHolder returns only FamilyPolicyViewHolder.
        CusFamilyPolicyResponseBean.ResponseBodyBean.DataBean.ContData con = contracts.get(position);
        FamilyPolicyViewHolder holder = (FamilyPolicyViewHolder) viewHolder;
        holder.titleView.setText(con.getMainProductName());//主险名称
        // Classification codes 1 to 3 map to three labels, and any other value, null included,
        // clears the text so that a recycled row does not keep its old label.
        if ("1".equals(con.getContClassification())){//保单类型
            holder.classificationView.setText("自招件");
        }else if ("2".equals(con.getContClassification())){
            holder.classificationView.setText("收费件");
        }else if ("3".equals(con.getContClassification())){
            holder.classificationView.setText("督导件");
        }else {
            holder.classificationView.setText("");
        }
        holder.contNoView.setText(con.getContNo());//保单号
        // Made visible first because the fall-through branch below hides it, and a recycled row
        // could still be hidden from an earlier bind.
        holder.policyStateView.setVisibility(View.VISIBLE);//保单理赔状态
        if ("1".equals(con.getArmedState())){
            holder.policyStateView.setText("理赔中");
        }else if ("2".equals(con.getArmedState())){
            holder.policyStateView.setText("保全中");
        }else if ("3".equals(con.getArmedState())){
            holder.policyStateView.setText("续期收费");
        }else {
            holder.policyStateView.setVisibility(View.GONE);
        }
        // The amount and premium are concatenated as they are, so a null value prints as the word
        // null.
        holder.amountView.setText("保额："+con.getAmnt()+"元");//保额
        holder.premiumView.setText("保费："+con.getPrem()+"元");//保费
        holder.applicantView.setText("投保人："+con.getAppntName());//投保人
        holder.insuredView.setText("被保人："+con.getInsuredName());//被保人
        // An empty or null effective date leaves only the label, instead of printing null.
        holder.effectDateView.setText("生效日："+(TextUtils.isEmpty(con.getCvalidate()) ? "" : con.getCvalidate()));//保险生效日期
        if (mode == 0){
            holder.endDateView.setVisibility(View.VISIBLE);//保险有效截止日期
            holder.endDateView.setText("保险止期："+con.getEndDate());
        }else {
            // INVISIBLE rather than GONE keeps the space of the end date, so the rows line up
            // across modes.
            holder.endDateView.setVisibility(View.INVISIBLE);
        }
        // Only the "baodanchaxun" query type shows the pay-date block, with the due date and the
        // payment end date; every other query type hides the whole LinearLayout.
        if (!TextUtils.isEmpty(queryType)&&TextUtils.equals(queryType,"baodanchaxun")){//保单查询页面展示应交日期、交费止期
            holder.payDateLayout.setVisibility(View.VISIBLE);
            holder.payDateView.setText("应交日期："+(TextUtils.isEmpty(con.getPayDate()) ? "" : con.getPayDate()));
            holder.payEndDateView.setText("交费止期："+con.getPayEndDate());
        }else {
            holder.payDateLayout.setVisibility(View.GONE);
        }
        // Reset to visible before the state branches, each of which may hide it for an unknown
        // detail code.
        holder.detailStateView.setVisibility(View.VISIBLE);//保单状态左
        // contState picks the badge text, colour and background, then contDetailState picks the
        // left label. For example, contState "1" with detail "12" shows the text 有效 with "豁免有效" in
        // mode 0, but "理赔中" in any other mode.
        if ("1".equals(con.getContState())){//保单有效
            holder.contStateView.setText("有效");
            holder.contStateView.setTextColor(context.getResources().getColor(R.color.fffd9d06));
            holder.contStateView.setBackgroundResource(R.drawable.shape_family_policy_state_one);
            if (mode == 0){
                if ("11".equals(con.getContDetailState())){
                    holder.detailStateView.setText("垫交有效");
                }else if ("12".equals(con.getContDetailState())){
                    holder.detailStateView.setText("豁免有效");
                }else if ("13".equals(con.getContDetailState())){
                    holder.detailStateView.setText("正常有效");
                }else if ("14".equals(con.getContDetailState())){
                    holder.detailStateView.setText("签单待生效");
                }else {
                    holder.detailStateView.setVisibility(View.GONE);
                }
            }else {
                // Here the same codes 11 to 14 name a processing stage, so 11 reads 保全中 rather
                // than 垫交有效.
                if ("11".equals(con.getContDetailState())){
                    holder.detailStateView.setText("保全中");
                }else if ("12".equals(con.getContDetailState())){
                    holder.detailStateView.setText("理赔中");
                }else if ("13".equals(con.getContDetailState())){
                    holder.detailStateView.setText("可正常收费");
                }else if ("14".equals(con.getContDetailState())){
                    holder.detailStateView.setText("垫交有效");
                }else {
                    holder.detailStateView.setVisibility(View.GONE);
                }
            }
        }else if ("2".equals(con.getContState())){
            // With contState "2", mode 0 shows a lapsed badge with detail codes 21 to 27, while
            // other modes show a not-yet-underwritten badge whose codes 21 to 24 mean different
            // stages.
            if (mode == 0){
                holder.contStateView.setText("失效");
                holder.contStateView.setTextColor(context.getResources().getColor(R.color.fffd4949));
                holder.contStateView.setBackgroundResource(R.drawable.shape_family_policy_state_two);
                if ("23".equals(con.getContDetailState())){
                    holder.detailStateView.setText("垫交保单宽限期外失效");
                }else if ("26".equals(con.getContDetailState())){
                    holder.detailStateView.setText("垫交保单宽限期内失效");
                }else if ("21".equals(con.getContDetailState())){
                    holder.detailStateView.setText("非垫交保单应交未交失效");
                }else if ("22".equals(con.getContDetailState())){
                    holder.detailStateView.setText("借款失效");
                }else if ("24".equals(con.getContDetailState())){
                    holder.detailStateView.setText("借款保单应垫未垫失效");
                }else if ("27".equals(con.getContDetailState())){
                    holder.detailStateView.setText("失效终止");
                }else if ("25".equals(con.getContDetailState())){
                    holder.detailStateView.setText("账户价值净值不足以支付风险保障费");
                }else {
                    holder.detailStateView.setVisibility(View.GONE);
                }
            }else {
                holder.contStateView.setText("未承保");
                holder.contStateView.setTextColor(context.getResources().getColor(R.color.ff3badff));
                holder.contStateView.setBackgroundResource(R.drawable.shape_family_policy_state_four);
                if ("21".equals(con.getContDetailState())){
                    holder.detailStateView.setText("核保中");
                }else if ("22".equals(con.getContDetailState())){
                    holder.detailStateView.setText("待收费");
                }else if ("23".equals(con.getContDetailState())){
                    holder.detailStateView.setText("扣费失败");
                }else if ("24".equals(con.getContDetailState())){
                    holder.detailStateView.setText("待签单");
                }else {
                    holder.detailStateView.setVisibility(View.GONE);
                }
            }

        }else if ("3".equals(con.getContState())){//保单终止
            holder.contStateView.setText("终止");
            holder.contStateView.setTextColor(context.getResources().getColor(R.color.ff999999));
            holder.contStateView.setBackgroundResource(R.drawable.shape_family_policy_state_three);
            if ("31".equals(con.getContDetailState())){
                holder.detailStateView.setText("满期终止");
            }else if ("32".equals(con.getContDetailState())){
                holder.detailStateView.setText("理赔终止");
            }else if ("33".equals(con.getContDetailState())){
                holder.detailStateView.setText("失效终止");
            }else if ("34".equals(con.getContDetailState())){
                holder.detailStateView.setText("协退终止");
            }else if ("35".equals(con.getContDetailState())){
                holder.detailStateView.setText("退保终止");
            }else if ("36".equals(con.getContDetailState())){
                holder.detailStateView.setText("借款终止");
            }else if ("37".equals(con.getContDetailState())){
                holder.detailStateView.setText("解约终止");
            }else {
                holder.detailStateView.setVisibility(View.GONE);
            }
        }else if ("0".equals(con.getContState())){
            holder.contStateView.setText("待生效");
            holder.detailStateView.setVisibility(View.GONE);

        }else {
            // Any unrecognised contState, null included, hides the detail label and shows 未知.
            holder.detailStateView.setVisibility(View.GONE);
            holder.contStateView.setText("未知");
        }
        if (listener != null) {//单个条目点击事件
            // The anonymous listener captures this row's con, so the click hands back the contract
            // that was bound, whatever position the row later moves to.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(con);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        return new FamilyPolicyViewHolder(inflater.inflate(R.layout.item_family_policy_recyclerview, parent, false));
    }

    public interface FamilyPolicyClickListener {
        public void onItemClick(CusFamilyPolicyResponseBean.ResponseBodyBean.DataBean.ContData contData);
    }

    /**
     * A non-static inner class, so each holder keeps a reference to the adapter. Its views are
     * looked up once here and reused for each bind.
     */
    class FamilyPolicyViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;//主险名称
        TextView classificationView;//保单类型
        TextView contNoView;//保单号
        TextView policyStateView;//保单理赔状态
        TextView amountView;//保额
        TextView premiumView;//保费
        TextView applicantView;//投保人
        TextView insuredView;//被保人
        TextView effectDateView;//保险生效日期
        TextView endDateView;//保险有效截止日期
        TextView detailStateView;//保单状态左
        TextView contStateView;//保单状态右
        /**
         * Holds payDateView and payEndDateView and is shown or hidden as a whole according to
         * queryType.
         */
        LinearLayout payDateLayout;
        TextView payDateView;
        TextView payEndDateView;
        FamilyPolicyViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.text_item_title);
            classificationView = (TextView) view.findViewById(R.id.text_item_desc);
            contNoView = (TextView) view.findViewById(R.id.text_item_policy_no);
            policyStateView = (TextView) view.findViewById(R.id.text_item_policy_state);
            amountView = (TextView) view.findViewById(R.id.text_item_coverage);
            premiumView = (TextView) view.findViewById(R.id.text_item_premium);
            applicantView = (TextView) view.findViewById(R.id.text_item_insure_p);
            insuredView = (TextView) view.findViewById(R.id.text_item_insured_p);
            effectDateView = (TextView) view.findViewById(R.id.text_item_effect_date);
            endDateView = (TextView) view.findViewById(R.id.text_item_risk_over_date);
            detailStateView = (TextView) view.findViewById(R.id.tv_state_left);
            contStateView = (TextView) view.findViewById(R.id.tv_state_right);
            payDateLayout = (LinearLayout) view.findViewById(R.id.ll_pay_date);
            payDateView = (TextView) view.findViewById(R.id.tv_effect_date);
            payEndDateView = (TextView) view.findViewById(R.id.tv_over_date);
        }
    }
}
