/*
 * Lists commission line items in a RecyclerView from a mixed list of response beans. Every row
 * inflates one shared layout. Binding finds the bean's concrete type among six nested classes from
 * two response families and copies its amount, policy number, effective date, risk name, holder
 * and transaction amount into the row. Amounts are parsed from strings and shown with two
 * decimals.
 */
package com.sylarix.mshmobieapp.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylarix.mshmobieapp.bean.CMSSZTOP01WageResponseBean;
import com.sylarix.mshmobieapp.bean.CMSTOP01WageResponseBean;
import com.sylarix.msinsurance.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ChargesDetailedAdapter extends RecyclerView.Adapter<ChargesDetailedAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Holds beans of several unrelated types, hence Object; items matching none of the six types
     * bound below still count as rows.
     */
    private List<Object> datas;
    /**
     * The pattern 0.00 pads or rounds to two decimals, so 12.5 shows as 12.50 and 3.456 as 3.46.
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    public ChargesDetailedAdapter(Context context, List<Object> datas) {
        mContext = context;
        // A null list is swapped for an empty one, so getItemCount and onBindViewHolder never
        // dereference null. A non-null list is kept by reference, so later changes to it are seen
        // by the adapter.
        if (datas == null) {
            this.datas = new ArrayList<>();
        } else {
            this.datas = datas;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself, while the
        // parent's layout params still apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_charges_detailed_recyclerview, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // If the object matches none of the six classes, only the title is reset and the other
        // views keep whatever a recycled holder last showed.
        Object bean = datas.get(position);

        // The default title is set first so a recycled row that last showed an incentive item
        // reverts; only the two Xsjl branches override it.
        holder.tvTitle.setText("佣金");
        // Each branch casts to its exact class and fills the same six fields: the four FYC
        // branches use FYC as the amount, and the two Xsjl branches use W01. Double.valueOf throws
        // on a null or non-numeric string such as "abc", so such an FYC, W01 or TRANSMONEY value
        // stops binding with an exception.
        if (bean instanceof CMSSZTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.FirstWageListBean.FirstWageBean) {
            CMSSZTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.FirstWageListBean.FirstWageBean bean1 =
                    (CMSSZTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.FirstWageListBean.FirstWageBean) bean;
            // The string amount is parsed and then formatted, so an FYC of "1234.5" shows as
            // 1234.50.
            holder.tvChargeMoney.setText(df.format(Double.valueOf(bean1.getFYC())));
            holder.tvPolicyNumber.setText(bean1.getPOLNO());
            holder.tvEffectDate.setText(bean1.getCVALIDATE());
            holder.tvRiskName.setText(bean1.getRISKNAME());
            holder.tvPolicyHolder.setText(bean1.getP11());
            // TRANSMONEY gets the same two-decimal formatting as the commission amount.
            holder.tvPolicyAmount.setText(df.format(Double.valueOf(bean1.getTRANSMONEY())));
        } else if (bean instanceof CMSSZTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.XndWageListBean.XndWageBean) {
            CMSSZTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.XndWageListBean.XndWageBean bean2 =
                    (CMSSZTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.XndWageListBean.XndWageBean) bean;
            holder.tvChargeMoney.setText(df.format(Double.valueOf(bean2.getFYC())));
            holder.tvPolicyNumber.setText(bean2.getPOLNO());
            holder.tvEffectDate.setText(bean2.getCVALIDATE());
            holder.tvRiskName.setText(bean2.getRISKNAME());
            holder.tvPolicyHolder.setText(bean2.getP11());
            holder.tvPolicyAmount.setText(df.format(Double.valueOf(bean2.getTRANSMONEY())));
        } else if (bean instanceof CMSSZTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.XsjlWageListBean.XsjlWageBean) {
            CMSSZTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.XsjlWageListBean.XsjlWageBean bean3 =
                    (CMSSZTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.XsjlWageListBean.XsjlWageBean) bean;
            // Incentive items replace the default title, and the commission slot shows W01 instead
            // of FYC.
            holder.tvTitle.setText("产品销售激励奖");
            holder.tvChargeMoney.setText(df.format(Double.valueOf(bean3.getW01())));
            holder.tvPolicyNumber.setText(bean3.getPOLNO());
            holder.tvEffectDate.setText(bean3.getCVALIDATE());
            holder.tvRiskName.setText(bean3.getRISKNAME());
            holder.tvPolicyHolder.setText(bean3.getP11());
            holder.tvPolicyAmount.setText(df.format(Double.valueOf(bean3.getTRANSMONEY())));
        } else if (bean instanceof CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.FirstWageListBean.FirstWageBean) {
            CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.FirstWageListBean.FirstWageBean bean4 =
                    (CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.FirstWageListBean.FirstWageBean) bean;
            holder.tvChargeMoney.setText(df.format(Double.valueOf(bean4.getFYC())));
            holder.tvPolicyNumber.setText(bean4.getPOLNO());
            holder.tvEffectDate.setText(bean4.getCVALIDATE());
            holder.tvRiskName.setText(bean4.getRISKNAME());
            holder.tvPolicyHolder.setText(bean4.getP11());
            holder.tvPolicyAmount.setText(df.format(Double.valueOf(bean4.getTRANSMONEY())));
        } else if (bean instanceof CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.XndWageListBean.XndWageBean) {
            CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.XndWageListBean.XndWageBean bean5 =
                    (CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.XndWageListBean.XndWageBean) bean;
            holder.tvChargeMoney.setText(df.format(Double.valueOf(bean5.getFYC())));
            holder.tvPolicyNumber.setText(bean5.getPOLNO());
            holder.tvEffectDate.setText(bean5.getCVALIDATE());
            holder.tvRiskName.setText(bean5.getRISKNAME());
            holder.tvPolicyHolder.setText(bean5.getP11());
            holder.tvPolicyAmount.setText(df.format(Double.valueOf(bean5.getTRANSMONEY())));
        } else if (bean instanceof CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.XsjlWageListBean.XsjlWageBean) {
            CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.XsjlWageListBean.XsjlWageBean bean6 =
                    (CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.XsjlWageListBean.XsjlWageBean) bean;
            holder.tvTitle.setText("产品销售激励奖");
            holder.tvChargeMoney.setText(df.format(Double.valueOf(bean6.getW01())));
            holder.tvPolicyNumber.setText(bean6.getPOLNO());
            holder.tvEffectDate.setText(bean6.getCVALIDATE());
            holder.tvRiskName.setText(bean6.getRISKNAME());
            holder.tvPolicyHolder.setText(bean6.getP11());
            holder.tvPolicyAmount.setText(df.format(Double.valueOf(bean6.getTRANSMONEY())));
        }
    }

    @Override
    public int getItemCount() {
        // Counts every stored object, including any that no branch binds.
        return datas.size();
    }

    /**
     * Caches the seven TextViews, looked up once per inflated row, so binding avoids repeated
     * findViewById calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private TextView tvChargeMoney;
        private TextView tvPolicyNumber;
        private TextView tvEffectDate;
        private TextView tvRiskName;
        private TextView tvPolicyHolder;
        private TextView tvPolicyAmount;

        public ViewHolder(View itemView) {
            super(itemView);
            // These IDs must exist in item_charges_detailed_recyclerview; a missing one leaves its
            // field null and setText then throws during binding.
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvChargeMoney = itemView.findViewById(R.id.tv_charge_money);
            tvPolicyNumber = itemView.findViewById(R.id.text_item_policy_num);
            tvEffectDate = itemView.findViewById(R.id.text_item_policy_effect_date);
            tvRiskName = itemView.findViewById(R.id.text_item_risk_name);
            tvPolicyHolder = itemView.findViewById(R.id.text_item_policy_holder);
            tvPolicyAmount = itemView.findViewById(R.id.text_item_policy_amount);
        }
    }
}
