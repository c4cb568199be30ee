/*
 * Lists policies that are due for a renewal payment in a RecyclerView. Each row shows product
 * name, classification tag, policy number, due date, premium, days remaining, a policy state badge
 * and three action areas. The first area reports an add action through the listener's onAddClick.
 * The second opens a trip-planning web page, and the third opens a single existing plan directly
 * or a dialog when there are several. Both web pages are opened through CusEventRemindActivity, so
 * the adapter's context must be that activity. Data comes from the constructor or setItems, which
 * replaces the list and refreshes every row.
 */
package com.sylarix.mshmobieapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylarix.mshmobieapp.activity.CusEventRemindActivity;
import com.sylarix.mshmobieapp.bean.RenewalChargeRemindResponseBean;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.view.PlanningStateDialog;
import com.sylarix.msinsurance.R;

import java.util.ArrayList;
import java.util.List;

public class RenewalChargeAdapter extends RecyclerView.Adapter<RenewalChargeAdapter.RenewalChargeViewHolder> {

    private Context context;

    private List<RenewalChargeRemindResponseBean.ResponseBodyBean.DataBean.ContData> contList;

    RenewalChargeItemClickListener itemClickListener;

    public interface RenewalChargeItemClickListener {
        void onItemClick(int position);
        void onAddClick(int position);
    }

    public RenewalChargeAdapter(Context context, List<RenewalChargeRemindResponseBean.ResponseBodyBean.DataBean.ContData> conts, String customerNo) {
        this.context = context;
        // A null list becomes an empty one so getItemCount never sees null; a non-null list is
        // kept by reference.
        if (conts == null) {
            this.contList = new ArrayList<>();
        } else {
            this.contList = conts;
        }
    }

    @Override
    public RenewalChargeAdapter.RenewalChargeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's own context rather than the parent's, so that context's
        // theme applies to the row.
        View v = LayoutInflater.from(context).inflate(R.layout.item_renewal_charge_recyclerview, parent, false);
        return new RenewalChargeAdapter.RenewalChargeViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RenewalChargeAdapter.RenewalChargeViewHolder holder, int position) {
        final RenewalChargeRemindResponseBean.ResponseBodyBean.DataBean.ContData conts = contList.get(position);
        // Every view whose visibility, enabled state or opacity changes below is reset at the
        // start of binding, because a recycled holder still carries the previous row's state.
        holder.fourthLayout.setVisibility(View.GONE);
        holder.titleText.setText(conts.getMainProductName());
        holder.descText.setVisibility(View.VISIBLE);
        // Classifications "1", "2" and "3" each pick one of three tag labels; any other value,
        // including null, hides the tag.
        if ("1".equals(conts.getContClassification())) {
            holder.descText.setText("自招件");
        } else if ("2".equals(conts.getContClassification())) {
            holder.descText.setText("收费件");
        } else if ("3".equals(conts.getContClassification())) {
            holder.descText.setText("督导件");
        } else {
            holder.descText.setVisibility(View.GONE);
        }
        holder.policyNoText.setText(conts.getContNo());
        holder.chargeDateText.setText(conts.getPayToDate());
        holder.premiumText.setText(conts.getPrem() + "元");
        // checkShow "1" picks the end-of-grace-period prefix and anything else the due-date
        // prefix. For example, checkShow "1" with 5 days gives "距宽末5天".
        holder.disDateText.setText((TextUtils.equals("1", conts.getCheckShow()) ? "距宽末" : "距离应交日") + conts.getDays() + "天");
        holder.secondText.setText("添至行程规划");
        final List<RenewalChargeRemindResponseBean.ResponseBodyBean.DataBean.ContData.TravelRoutePlanningData> travelRoutePlanningData = conts.getTravelRoutePlanningDataList();
        holder.thirdLayout.setEnabled(true);
        holder.thirdIcon.setAlpha(1.0f);
        holder.thirdText.setAlpha(1.0f);
        holder.thirdIcon.setImageResource(R.drawable.cus_event_log);
        // Shows the plan count, with a null list counted as 0; three plans give "行程规划 3次".
        holder.thirdText.setText(travelRoutePlanningData == null ? "行程规划 0次" : "行程规划 " + travelRoutePlanningData.size() + "次");
        // With no plans the third area is disabled and dimmed to 30% opacity, so its click
        // listener receives no taps. The reset above restores full opacity for rows that do have
        // plans.
        if (travelRoutePlanningData == null || travelRoutePlanningData.size() == 0) {
            holder.thirdLayout.setEnabled(false);
            holder.thirdIcon.setAlpha(0.3f);
            holder.thirdText.setAlpha(0.3f);
        }
        holder.policyStateText.setVisibility(View.VISIBLE);
        // Contract states "1" to "4" each pick a label and a badge background; any other value
        // hides the badge.
        if ("2".equals(conts.getContState())) {
            holder.policyStateText.setText("垫交有效");
            holder.policyStateText.setBackgroundResource(R.drawable.shape_event_level_one);
        } else if ("3".equals(conts.getContState())) {
            holder.policyStateText.setText("保全中");
            holder.policyStateText.setBackgroundResource(R.drawable.shape_event_level_two);
        } else if ("4".equals(conts.getContState())) {
            holder.policyStateText.setText("理赔中");
            holder.policyStateText.setBackgroundResource(R.drawable.shape_policy_state_two);
        } else if ("1".equals(conts.getContState())) {
            holder.policyStateText.setText("可正常收费");
            holder.policyStateText.setBackgroundResource(R.drawable.shape_policy_state_one);
        } else {
            holder.policyStateText.setVisibility(View.GONE);
        }
        holder.firstText.setText(conts.getAppntName());
        holder.firstLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // Reports the position read at tap time through onAddClick. The listener is
                    // checked on each tap, so it may be set after binding.
                    itemClickListener.onAddClick(holder.getLayoutPosition());
                }
            }
        });

        holder.secondLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty policy number becomes an empty string in the URL instead of the
                // text "null". The other parameters are joined as the getters return them.
                String contNo = TextUtils.isEmpty(conts.getContNo()) ? "" : conts.getContNo();
                String url = AppUtils.getUrl("newTrip") + "&pageType=trip&tripType=1&cusNo=" + conts.getCustomerNo() + "&contNo=" + contNo + "&familyNo=" + conts.getFamilyNo() + "&familyType=" + conts.getFamilyType();

                AppUtils.openWebPage((CusEventRemindActivity) context, "", url, true);
            }
        });
        holder.thirdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One plan opens its detail page with planningId and tripType=1; more than one
                // opens PlanningStateDialog with the whole list.
                if (travelRoutePlanningData != null && travelRoutePlanningData.size() > 0) {
                    if (travelRoutePlanningData.size() == 1) {
                        String texturl = AppUtils.getUrl(context, "planDetails") + "&planningId=" + travelRoutePlanningData.get(0).getPlanningId() + "&tripType=1";
                        AppUtils.openWebPage((CusEventRemindActivity) context, "", texturl, true);
                    } else {
                        PlanningStateDialog planningStateDialog = new PlanningStateDialog(context, travelRoutePlanningData);
                        planningStateDialog.show();
                    }
                }
            }
        });

        // Unlike the first area's tap, the whole-row listener is attached only if a listener
        // exists at bind time. setOnItemClickListener must therefore come before binding for row
        // taps to work.
        if (itemClickListener != null) {
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(holder.getLayoutPosition());
                }
            });
        }
    }

    /**
     * Caches each row's views once per inflated layout, so binding does not repeat findViewById.
     */
    static class RenewalChargeViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout itemLayout;
        private TextView titleText;
        private TextView descText;
        private TextView policyNoText;
        private TextView policyStateText;
        private TextView chargeDateText;
        private TextView premiumText;
        private LinearLayout firstLayout;
        private TextView firstText;
        private LinearLayout secondLayout;
        private TextView secondText;
        private LinearLayout thirdLayout;
        private ImageView thirdIcon;
        private TextView thirdText;
        private LinearLayout fourthLayout;
        private TextView disDateText;


        public RenewalChargeViewHolder(View v) {
            super(v);
            itemLayout = v.findViewById(R.id.item_layout);
            titleText = v.findViewById(R.id.text_item_title);
            descText = v.findViewById(R.id.text_item_desc);
            policyNoText = v.findViewById(R.id.text_item_policy_no);
            policyStateText = v.findViewById(R.id.text_item_policy_state);
            chargeDateText = v.findViewById(R.id.text_item_charge_date);
            premiumText = v.findViewById(R.id.text_item_premium);
            firstLayout = v.findViewById(R.id.layout_item_first);
            firstText = v.findViewById(R.id.tv_item_first);
            secondLayout = v.findViewById(R.id.layout_item_second);
            secondText = v.findViewById(R.id.tv_item_second);
            thirdLayout = v.findViewById(R.id.layout_item_third);
            thirdIcon = v.findViewById(R.id.iv_item_third);
            thirdText = v.findViewById(R.id.tv_item_third);
            fourthLayout = v.findViewById(R.id.layout_item_fourth);
            disDateText = v.findViewById(R.id.text_item_dis_date);


        }
    }

    /**
     * Replaces the list by reference, treating null as empty, and rebinds all rows.
     */
    public void setItems(List<RenewalChargeRemindResponseBean.ResponseBodyBean.DataBean.ContData> list) {
        if (list == null) {
            contList = new ArrayList<>();
        } else {
            contList = list;
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(RenewalChargeItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return contList.size();
    }
}
