/*
 * Shows commission detail rows for a mixed list of wage records from two response types,
 * CMSSZTOP01WageResponseBean and CMSTOP01WageResponseBean, each with first-year, Xnd and Xsjl
 * record kinds. onBindViewHolder picks a branch by the record's runtime class and fills the same
 * row views from it: amount, policy number, effective date, risk name, P11, policy amount and,
 * where shown, sign date. Xsjl records take their amount from W01 and get a different title, while
 * the others use FYC under the default title. A null list is replaced by an empty one, so
 * getItemCount never sees null.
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

import com.sylarix.mshmobieapp.bean.CMSSZTOP01WageResponseBean;
import com.sylarix.mshmobieapp.bean.CMSTOP01WageResponseBean;
import com.sylarix.msinsurance.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ChargeDetailAdapter extends RecyclerView.Adapter<ChargeDetailAdapter.ChargeDetailViewHolder> {
    /**
     * Untyped because it holds any of the six wage bean classes; an element of any other class has
     * only its title set.
     */
    private List<Object> items;
    /**
     * Renders amounts with exactly two decimals; for example 1234.5 shows as "1234.50" and 3 as
     * "3.00".
     */
    private DecimalFormat formatter = new DecimalFormat("0.00");

    /**
     * The context argument is not stored; only the list is kept, by reference.
     */
    public ChargeDetailAdapter(Context context, List<Object> items) {
        if (items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = items;
        }
    }

    @Override
    public ChargeDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_charges_detailed_recyclerview, parent, false);
        return new ChargeDetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ChargeDetailViewHolder holder, int position) {
        Object obj = items.get(position);
        // Reset to the default title on every bind, because the Xsjl branches change it and
        // holders are reused.
        holder.titleView.setText("佣金");
        // First-year records of the CMSSZTOP01 response take their amount from FYC, and the
        // sign-date row appears only when SIGNDATE is non-empty.
        if (obj instanceof CMSSZTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.FirstWageListBean.FirstWageBean) {
            CMSSZTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.FirstWageListBean.FirstWageBean bean =
                    (CMSSZTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.FirstWageListBean.FirstWageBean) obj;
            // Double.valueOf needs a numeric string: null throws NullPointerException, and empty
            // or non-numeric text throws NumberFormatException, which aborts the bind.
            holder.amountView.setText(formatter.format(Double.valueOf(bean.getFYC()).doubleValue()));
            holder.policyNumView.setText(bean.getPOLNO());
            holder.effectDateView.setText(bean.getCVALIDATE());
            holder.riskNameView.setText(bean.getRISKNAME());
            holder.holderView.setText(bean.getP11());
            // TRANSMONEY goes through the same parse and two-decimal format as FYC; for example
            // "5000" shows as "5000.00".
            holder.policyAmountView.setText(formatter.format(Double.valueOf(bean.getTRANSMONEY()).doubleValue()));
            holder.policyDateView.setText(bean.getSIGNDATE());
            // Visibility is set in both cases, as in every branch, so a reused holder never keeps
            // the previous row's date state.
            if (TextUtils.isEmpty(bean.getSIGNDATE())) {
                holder.dateLayout.setVisibility(View.GONE);
            } else {
                holder.dateLayout.setVisibility(View.VISIBLE);
            }
        } else if (obj instanceof CMSSZTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.XndWageListBean.XndWageBean) {
            // The date row is always hidden for Xnd records, so policyDateView is not written
            // here.
            CMSSZTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.XndWageListBean.XndWageBean bean =
                    (CMSSZTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.XndWageListBean.XndWageBean) obj;
            holder.amountView.setText(formatter.format(Double.valueOf(bean.getFYC()).doubleValue()));
            holder.policyNumView.setText(bean.getPOLNO());
            holder.effectDateView.setText(bean.getCVALIDATE());
            holder.riskNameView.setText(bean.getRISKNAME());
            holder.holderView.setText(bean.getP11());
            holder.policyAmountView.setText(formatter.format(Double.valueOf(bean.getTRANSMONEY()).doubleValue()));
            holder.dateLayout.setVisibility(View.GONE);
        } else if (obj instanceof CMSSZTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.XsjlWageListBean.XsjlWageBean) {
            // Xsjl records use W01 for the amount and the "产品销售激励奖" title in place of FYC and the
            // default title.
            CMSSZTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.XsjlWageListBean.XsjlWageBean bean =
                    (CMSSZTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.XsjlWageListBean.XsjlWageBean) obj;
            holder.titleView.setText("产品销售激励奖");
            // W01 is parsed the same way as FYC, so the same numeric-string rule applies.
            holder.amountView.setText(formatter.format(Double.valueOf(bean.getW01()).doubleValue()));
            holder.policyNumView.setText(bean.getPOLNO());
            holder.effectDateView.setText(bean.getCVALIDATE());
            holder.riskNameView.setText(bean.getRISKNAME());
            holder.holderView.setText(bean.getP11());
            holder.policyDateView.setText(bean.getSIGNDATE());
            if (TextUtils.isEmpty(bean.getSIGNDATE())) {
                holder.dateLayout.setVisibility(View.GONE);
            } else {
                holder.dateLayout.setVisibility(View.VISIBLE);
            }
            // The policy amount is set after the date row here, but the order has no effect
            // because each call touches a different view.
            holder.policyAmountView.setText(formatter.format(Double.valueOf(bean.getTRANSMONEY()).doubleValue()));
        } else if (obj instanceof CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.FirstWageListBean.FirstWageBean) {
            // The CMSTOP01 response kinds follow the same mapping, except that first-year records
            // here always hide the date row.
            CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.FirstWageListBean.FirstWageBean bean =
                    (CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.FirstWageListBean.FirstWageBean) obj;
            holder.amountView.setText(formatter.format(Double.valueOf(bean.getFYC()).doubleValue()));
            holder.policyNumView.setText(bean.getPOLNO());
            holder.effectDateView.setText(bean.getCVALIDATE());
            holder.riskNameView.setText(bean.getRISKNAME());
            holder.holderView.setText(bean.getP11());
            holder.policyAmountView.setText(formatter.format(Double.valueOf(bean.getTRANSMONEY()).doubleValue()));
            holder.dateLayout.setVisibility(View.GONE);
        } else if (obj instanceof CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.XndWageListBean.XndWageBean) {
            CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.XndWageListBean.XndWageBean bean =
                    (CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.XndWageListBean.XndWageBean) obj;
            holder.amountView.setText(formatter.format(Double.valueOf(bean.getFYC()).doubleValue()));
            holder.policyNumView.setText(bean.getPOLNO());
            holder.effectDateView.setText(bean.getCVALIDATE());
            holder.riskNameView.setText(bean.getRISKNAME());
            holder.holderView.setText(bean.getP11());
            holder.policyAmountView.setText(formatter.format(Double.valueOf(bean.getTRANSMONEY()).doubleValue()));
            holder.dateLayout.setVisibility(View.GONE);
        } else if (obj instanceof CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.XsjlWageListBean.XsjlWageBean) {
            // Mirrors the CMSSZTOP01 Xsjl branch: W01 amount, the "产品销售激励奖" title, and a date row
            // shown only for a non-empty SIGNDATE.
            CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.XsjlWageListBean.XsjlWageBean bean =
                    (CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.XsjlWageListBean.XsjlWageBean) obj;
            holder.titleView.setText("产品销售激励奖");
            holder.amountView.setText(formatter.format(Double.valueOf(bean.getW01()).doubleValue()));
            holder.policyNumView.setText(bean.getPOLNO());
            holder.effectDateView.setText(bean.getCVALIDATE());
            holder.riskNameView.setText(bean.getRISKNAME());
            holder.holderView.setText(bean.getP11());
            holder.policyDateView.setText(bean.getSIGNDATE());
            if (TextUtils.isEmpty(bean.getSIGNDATE())) {
                holder.dateLayout.setVisibility(View.GONE);
            } else {
                holder.dateLayout.setVisibility(View.VISIBLE);
            }
            holder.policyAmountView.setText(formatter.format(Double.valueOf(bean.getTRANSMONEY()).doubleValue()));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Caches the nine row views once per inflated layout; dateLayout is the container whose
     * visibility the binder switches according to SIGNDATE.
     */
    static class ChargeDetailViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView amountView;
        private TextView policyNumView;
        private TextView effectDateView;
        private TextView riskNameView;
        private TextView holderView;
        private TextView policyAmountView;
        private TextView policyDateView;
        private LinearLayout dateLayout;

        /**
         * Each findViewById result is cast directly, so the layout must hold these ids with these
         * view types or the cast throws.
         */
        public ChargeDetailViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.tv_title);
            amountView = (TextView) view.findViewById(R.id.tv_charge_money);
            policyNumView = (TextView) view.findViewById(R.id.text_item_policy_num);
            effectDateView = (TextView) view.findViewById(R.id.text_item_policy_effect_date);
            riskNameView = (TextView) view.findViewById(R.id.text_item_risk_name);
            holderView = (TextView) view.findViewById(R.id.text_item_policy_holder);
            policyAmountView = (TextView) view.findViewById(R.id.text_item_policy_amount);
            policyDateView = (TextView) view.findViewById(R.id.text_item_policy_date);
            dateLayout = (LinearLayout) view.findViewById(R.id.ll_date_layout);
        }
    }
}
