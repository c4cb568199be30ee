/*
 * Renders renewal-premium items as cards that show policy data, a contract-type label, a premium
 * line and a colored charge-state badge. Each card has four action areas. Every bind first resets
 * the first and fourth actions to enabled, then dims and disables them in turn by charge state, by
 * how the stored login agent code compares with agentCode or with the item's own agents, and by
 * whether the pay-to date has passed. Callbacks go to a RenewalClickListener, except the third
 * action, which builds a payment-record page URL and opens it directly. Changing the items, the
 * filter or the agent code rebinds every row.
 */
package com.sylarix.mshmobieapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylarix.mshmobieapp.bean.RenewalResponseBean;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.DateUtils;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.msinsurance.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 续期
 */
public class RenewalAdapter extends RecyclerView.Adapter<RenewalAdapter.RenewalViewHolder> {
    private Context context;
    private List<RenewalResponseBean.ResponseBodyBean.DataBean.DataInfoBean> items;
    /**
     * Agent code set through setUserAgentCode. Used when no filter is set, and compared with the
     * login code stored in preferences.
     */
    private String agentCode;
    /**
     * When empty or null, permissions follow agentCode. Otherwise they follow the item's direct
     * agent and premium agent.
     */
    private String agentFilter;

    public RenewalAdapter(Context context, List<RenewalResponseBean.ResponseBodyBean.DataBean.DataInfoBean> items) {
        this.context = context;
        if (items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = items;
        }
    }

    /**
     * True only when the stored login code equals agentCode; a null agentCode gives false, because
     * equals on a null argument returns false.
     */
    public boolean isCurrentAgent() {
        return PrefUtils.getString2(context, "user_agent_code", "").equals(agentCode);
    }

    @Override
    public void onBindViewHolder(final RenewalViewHolder holder, int position) {
        final RenewalResponseBean.ResponseBodyBean.DataBean.DataInfoBean bean = items.get(position);
        holder.titleText.setText(bean.getMainRiskName());
        holder.descText.setVisibility(View.VISIBLE);
        //续期类型:1自招件,2:收费件，3:督导件
        if ("1".equals(bean.getContType())) {
            holder.descText.setText("自招件");
        } else if ("2".equals(bean.getContType())) {
            holder.descText.setText("收费件");
        } else if ("3".equals(bean.getContType())) {
            holder.descText.setText("督导件");
        } else {
            // Any other contract type, including null, hides the label. The view is made visible
            // again above on every bind, because holders are reused.
            holder.descText.setVisibility(View.GONE);
        }

        holder.policyNoText.setText(bean.getContNo());
        holder.chargeDateText.setText(bean.getPayToDate());
        // State "9" overrides the amount with an uncollected note; otherwise prem is shown when
        // non-empty, else oldPrem.
        if ("9".equals(bean.getChargeState())) {
            holder.premiumText.setText("保费：未催收");
        }else if (!TextUtils.isEmpty(bean.getPrem())) {
            holder.premiumText.setText("保费：" + bean.getPrem() + "元");
        } else {
            holder.premiumText.setText("保费：" + bean.getOldPrem() + "元");
        }
        // Resets the pay action to enabled and opaque, because a recycled holder may carry the
        // disabled state of an earlier item.
        holder.fourthText.setEnabled(true);
        holder.fourthLayout.setEnabled(true);
        holder.fourthIcon.setAlpha(1.0f);
        holder.fourthText.setAlpha(1.0f);


        holder.policyStateText.setVisibility(View.VISIBLE);
        if ("1".equals(bean.getChargeState())) {
            holder.policyStateText.setText("待收费");
            holder.policyStateText.setBackgroundResource(R.drawable.shape_irnr_0);
        } else if ("2".equals(bean.getChargeState())) {
            holder.policyStateText.setText("待收费(保全中)");
            holder.policyStateText.setBackgroundResource(R.drawable.shape_irnr_1);
        } else if ("3".equals(bean.getChargeState())) {
            holder.policyStateText.setText("待收费(理赔中)");
            holder.policyStateText.setBackgroundResource(R.drawable.shape_irnr_1);
        } else if ("4".equals(bean.getChargeState())) {
            // The two received states, "4" (temporarily received) and "5" (actually received),
            // turn the pay action off; a disabled layout no longer delivers clicks.
            holder.policyStateText.setText("已暂收");
            holder.policyStateText.setBackgroundResource(R.drawable.shape_irnr_2);
            holder.fourthText.setEnabled(false);
            holder.fourthLayout.setEnabled(false);
            holder.fourthIcon.setAlpha(0.3f);
            holder.fourthText.setAlpha(0.3f);
        } else if ("5".equals(bean.getChargeState())) {
            holder.policyStateText.setText("已实收");
            holder.policyStateText.setBackgroundResource(R.drawable.shape_irnr_2);
            holder.fourthText.setEnabled(false);
            holder.fourthLayout.setEnabled(false);
            holder.fourthIcon.setAlpha(0.3f);
            holder.fourthText.setAlpha(0.3f);
        } else if ("6".equals(bean.getChargeState())) {
            holder.policyStateText.setText("未收失效");
            holder.policyStateText.setBackgroundResource(R.drawable.shape_irnr_3);
        } else if ("7".equals(bean.getChargeState())) {
            holder.policyStateText.setText("未收终止");
            holder.policyStateText.setBackgroundResource(R.drawable.shape_irnr_3);
        } else if ("8".equals(bean.getChargeState())) {
            holder.policyStateText.setText("未收垫交");
            holder.policyStateText.setBackgroundResource(R.drawable.shape_irnr_4);
        }else if (TextUtils.isEmpty(bean.getChargeState())){
            holder.policyStateText.setText("未收");
            holder.policyStateText.setBackgroundResource(R.drawable.shape_irnr_0);
        }else if ("9".equals(bean.getChargeState())) {
            holder.policyStateText.setText("待收费");
            holder.policyStateText.setBackgroundResource(R.drawable.shape_irnr_0);
        }else {
            // Any state not matched above hides the badge for this row.
            holder.policyStateText.setVisibility(View.GONE);
        }

        holder.firstText.setText(bean.getAppntName());


        String userAgentCode = PrefUtils.getString2(context, "user_agent_code", "");//登录工号
        String premAgent = bean.getPremAgent();//收费人
        String directAgent = bean.getDirectAgent();//业务员代码
        // Without a filter, a login code that differs from agentCode disables both the first and
        // the pay action. A matching code re-enables only the first action, leaving the pay action
        // as the charge-state block set it.
        if (TextUtils.isEmpty(agentFilter)) {
            if (!TextUtils.equals(userAgentCode, agentCode)) {
                holder.fourthLayout.setEnabled(false);
                holder.fourthIcon.setAlpha(0.3f);
                holder.fourthText.setAlpha(0.3f);

                holder.firstLayout.setEnabled(false);
                holder.firstIcon.setAlpha(0.3f);
                holder.firstText.setAlpha(0.3f);
            } else {
                holder.firstLayout.setEnabled(true);
                holder.firstIcon.setAlpha(1f);
                holder.firstText.setAlpha(1f);
            }
        } else {
            // With a filter, the first action is enabled here and is disabled again below only
            // when the login code matches neither agent of the item.
            holder.firstLayout.setEnabled(true);
            holder.firstIcon.setAlpha(1f);
            holder.firstText.setAlpha(1f);
            // Matching the direct agent or the premium agent leaves both actions as set above.
            if (TextUtils.equals(userAgentCode, directAgent)) {

            } else if (TextUtils.equals(userAgentCode, premAgent)) {

            } else {
                holder.fourthLayout.setEnabled(false);
                holder.fourthIcon.setAlpha(0.3f);
                holder.fourthText.setAlpha(0.3f);

                holder.firstLayout.setEnabled(false);
                holder.firstIcon.setAlpha(0.3f);
                holder.firstText.setAlpha(0.3f);
            }
        }


        //当前时间>续期交费失效日期
        try {
            // A negative comparison disables the pay action. If the date cannot be handled, the
            // exception is printed and the earlier state stays.
            if (DateUtils.compareDateWithNow(bean.getPayToDate()) < 0) {
                holder.fourthLayout.setEnabled(false);
                holder.fourthIcon.setAlpha(0.3f);
                holder.fourthText.setAlpha(0.3f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Always attached, with the listener checked only at click time, so a listener registered
        // after binding still receives these clicks.
        holder.firstLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onFirstActionClick(holder.getLayoutPosition());
                }
            }
        });

        holder.secondLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onSecondActionClick(holder.getLayoutPosition());
                }
            }
        });

        holder.thirdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appends the contract number to the "paymentRecord" page URL. Casting context to
                // Activity requires the adapter to be built with an Activity.
                String urlParams = AppUtils.getPageUrl(context, "paymentRecord");
                String lastUrl = urlParams + "&contNo=" + bean.getContNo();
                AppUtils.startWebActivity((Activity) context, "", lastUrl, false);
            }
        });


        // The row click and the pay click are attached only when a listener exists at bind time.
        if (clickListener != null) {
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onItemClick(holder.getLayoutPosition());
                }
            });

            holder.fourthLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // States "2" and "3" (pending with another operation under way) show a toast
                    // instead of calling onPayClick.
                    if ("2".equals(bean.getChargeState())) {
                        ToastUtils.showSingleToast("保单挂起，请先办理完当前业务再收费");
                    } else if ("3".equals(bean.getChargeState())) {
                        ToastUtils.showSingleToast("保单挂起，请先办理完当前业务再收费");
                    } else {
                        clickListener.onPayClick(holder.getLayoutPosition());
                    }
                }
            });
        }
    }

    @Override
    public RenewalViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_renewal_new_recyclerview, viewGroup, false);
        return new RenewalViewHolder(view);
    }

    /**
     * Null becomes an empty list, keeping getItemCount and binding free of null checks.
     */
    public void setItems(List<RenewalResponseBean.ResponseBodyBean.DataBean.DataInfoBean> list) {
        if (list == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = list;
        }
        notifyDataSetChanged();
    }

    /*过滤*/
    public void setAgentFilter(String filter) {
        // Rebinds every row, because the filter decides which actions are enabled.
        agentFilter = filter;
        notifyDataSetChanged();
    }

    /*用户工号*/
    public void setUserAgentCode(String userAgentCode) {
        // Compared with the stored login code during binding and by isCurrentAgent. Every row is
        // rebound.
        agentCode = userAgentCode;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Static, so holders keep no adapter reference. The first and fourth groups hold their icon
     * and text separately so that each part can be dimmed.
     */
    static class RenewalViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout itemLayout;
        private TextView titleText;
        private TextView descText;
        private TextView policyNoText;

        private TextView policyStateText;
        private TextView chargeDateText;
        private TextView premiumText;

        private LinearLayout firstLayout;
        private ImageView firstIcon;
        private TextView firstText;

        private LinearLayout secondLayout;

        private LinearLayout thirdLayout;

        private LinearLayout fourthLayout;
        private ImageView fourthIcon;
        private TextView fourthText;

        public RenewalViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.item_layout);
            titleText = itemView.findViewById(R.id.text_item_title);
            descText = itemView.findViewById(R.id.text_item_desc);
            policyNoText = itemView.findViewById(R.id.text_item_policy_no);
            policyStateText = itemView.findViewById(R.id.text_item_policy_state);
            chargeDateText = itemView.findViewById(R.id.text_item_charge_date);
            premiumText = itemView.findViewById(R.id.text_item_premium);
            firstLayout = itemView.findViewById(R.id.layout_item_first);
            firstIcon = itemView.findViewById(R.id.iv_item_first);
            firstText = itemView.findViewById(R.id.tv_item_first);
            secondLayout = itemView.findViewById(R.id.layout_item_second);
            thirdLayout = itemView.findViewById(R.id.layout_item_third);
            fourthLayout = itemView.findViewById(R.id.layout_item_four);
            fourthIcon = itemView.findViewById(R.id.iv_item_four);
            fourthText = itemView.findViewById(R.id.tv_item_four);
        }
    }

    /**
     * Every position passed here is the holder's layout position at click time.
     */
    public interface RenewalClickListener {

        void onItemClick(int pos);

        void onFirstActionClick(int pos);

        void onSecondActionClick(int pos);

        void onPayClick(int pos);
    }

    RenewalClickListener clickListener;

    public void setOnItemClickListener(RenewalClickListener listener) {
        clickListener = listener;
    }
}
