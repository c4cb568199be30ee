/*
 * Shows one row per family in a policy sorting list, filled from the family's first managed
 * member: name, birth date, an avatar chosen by age band and sex, and a flag for one customer
 * type. Each row has four action areas. The first two and the whole row forward positions to a
 * PolicySortListener, while the third and fourth build URLs from the family and member data and
 * open web pages through AppUtils, or a dialog when several trip plans exist. The info icon opens
 * a single PolicySortDialog shared by all rows through a field. setData swaps in a new list, empty
 * for null, and redraws every row.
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

import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.bean.ResponsePolicySortBean;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.view.PlanningStateDialog;
import com.sylarix.mshmobieapp.view.PolicySortDialog;
import com.sylarix.msinsurance.R;

import java.util.ArrayList;
import java.util.List;

public class PolicySortAdapter extends RecyclerView.Adapter<PolicySortAdapter.PolicySortViewHolder> {

    private Context context;
    private List<ResponsePolicySortBean.ResponseBodyBean.DataBean.FamilyInfoBean> familyList;
    /**
     * One dialog shared across all rows, kept so that tapping any row's info icon while it is
     * showing does not open a second one.
     */
    private PolicySortDialog dialog;

    /**
     * context is cast to BaseActivity when the third or fourth action is tapped, so it must be one
     * or those taps throw ClassCastException.
     */
    public PolicySortAdapter(Context context, List<ResponsePolicySortBean.ResponseBodyBean.DataBean.FamilyInfoBean> familyList) {
        this.context = context;

        if (familyList == null) {
            this.familyList = new ArrayList<>();
        }else {
            this.familyList = familyList;
        }
    }

    @Override
    public void onBindViewHolder(final PolicySortViewHolder holder, int position) {
        final ResponsePolicySortBean.ResponseBodyBean.DataBean.FamilyInfoBean bean = familyList.get(position);
        if (bean.travelRoutePlanningDataList == null || bean.travelRoutePlanningDataList.size() == 0) {
            holder.thirdItemView.setText("添至行程规划");
        } else {
            holder.thirdItemView.setText("行程规划");
        }
        // The family number is shown after a fixed label prefix, and a null familyNumber would
        // print as "null" through string concatenation.
        holder.familyView.setText("家庭号：" + bean.familyNumber);
        // Only element 0 of familyManageInfo feeds this row; any other members are not shown.
        final List<ResponsePolicySortBean.ResponseBodyBean.DataBean.FamilyManageInfo> manageList = bean.familyManageInfo;
        if (manageList != null && manageList.size() > 0) {
            ResponsePolicySortBean.ResponseBodyBean.DataBean.FamilyManageInfo manageBean = manageList.get(0);
            holder.nameView.setText(manageBean.cusName);
            holder.dateView.setText(manageBean.dateOfBirth);
            holder.secondItemView.setText(manageBean.cusName);

            // When not empty, age must hold an integer string, since Integer.valueOf throws
            // NumberFormatException otherwise. The bands are 1–18 child icons, 19–25 young adult,
            // 26–45 adult, and over 45 parent icons; sex "1" and "2" pick the male or female icon
            // and anything else the unknown one. Example: age "30" with sex "2" falls in the 26–45
            // band and shows cus_wife.
            if(!TextUtils.isEmpty(manageBean.age)){
                int age = Integer.valueOf(manageBean.age);
                if(age > 0 && age <= 18){//少年期
                    if ("1".equals(manageBean.sex)) {
                        holder.headImage.setImageResource(R.drawable.cus_child_man);
                    } else if ("2".equals(manageBean.sex)) {
                        holder.headImage.setImageResource(R.drawable.cus_child_woman);
                    } else {
                        holder.headImage.setImageResource(R.drawable.sex_unknown);
                    }
                }else if(age > 18 && age <= 25){//青年期

                    if ("1".equals(manageBean.sex)) {
                        holder.headImage.setImageResource(R.drawable.man_icon);
                    } else if ("2".equals(manageBean.sex)) {
                        holder.headImage.setImageResource(R.drawable.woman_icon);
                    } else {
                        holder.headImage.setImageResource(R.drawable.sex_unknown);
                    }
                }else if(age > 25 && age <= 45){//壮年期

                    if ("1".equals(manageBean.sex)) {
                        holder.headImage.setImageResource(R.drawable.cus_man);
                    } else if ("2".equals(manageBean.sex)) {
                        holder.headImage.setImageResource(R.drawable.cus_wife);
                    } else {
                        holder.headImage.setImageResource(R.drawable.sex_unknown);
                    }
                }else if (age > 45){//颐养期

                    if ("1".equals(manageBean.sex)) {
                        holder.headImage.setImageResource(R.drawable.cus_parent_man);
                    } else if ("2".equals(manageBean.sex)) {
                        holder.headImage.setImageResource(R.drawable.cus_parent_woman);
                    } else {
                        holder.headImage.setImageResource(R.drawable.sex_unknown);
                    }
                }
            }else {
                // With no age, the same icons as the 26–45 band are used.
                if ("1".equals(manageBean.sex)) {
                    holder.headImage.setImageResource(R.drawable.cus_man);
                } else if ("2".equals(manageBean.sex)) {
                    holder.headImage.setImageResource(R.drawable.cus_wife);
                } else {
                    holder.headImage.setImageResource(R.drawable.sex_unknown);
                }

            }

            // Only cusType "1" shows the flag, and INVISIBLE rather than GONE keeps the flag's
            // space so the layout does not shift between rows.
            if ("1".equals(manageBean.cusType)) {
                holder.headFlagView.setVisibility(View.VISIBLE);
                holder.headFlagView.setText("潜");
            } else {
                holder.headFlagView.setVisibility(View.INVISIBLE);
            }
        } else {
            // With no member, every member field is cleared so a recycled row does not keep the
            // previous family's name, date or avatar.
            holder.nameView.setText("");
            holder.dateView.setText("");
            holder.secondItemView.setText("");
            holder.headImage.setImageDrawable(null);
            holder.headFlagView.setVisibility(View.INVISIBLE);
        }
        // These two handlers are always attached and check the listener at tap time, so they work
        // even when setListener is called after binding, unlike the whole-row handler below.
        holder.firstLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFirstActionClick(holder.getLayoutPosition());
                }
            }
        });
        holder.secondLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSecondActionClick(holder.getLayoutPosition());
                }
            }
        });

        if (!TextUtils.isEmpty(bean.planningId)) {
            holder.thirdItemView.setText("行程规划");
        } else {
            holder.thirdItemView.setText("添至行程规划");
        }
        // The third action branches on the trip list size. None opens the new-trip page with
        // tripType=3 and the member and family numbers, exactly one opens that plan's details by
        // its planningId, and two or more open PlanningStateDialog with the whole list to pick
        // from.
        holder.thirdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean hasManage = manageList != null && manageList.size() > 0;
                if (bean.travelRoutePlanningDataList == null || bean.travelRoutePlanningDataList.size() == 0) {
                    // cusNo and sex come from manageList element 0, or are empty when the list
                    // is null or empty.
                    String url = AppUtils.buildUrl(context, "newTrip") +
                            "&pageType=trip&userId=" + PrefUtils.getString2(context, "user_id", "") +
                            "&tripType=3&cusNo=" + (hasManage ? manageList.get(0).cusNo : "") + "&familyNo=" + bean.familyNumber +
                            "&familyType=1" + "&sex=" + (hasManage ? manageList.get(0).sex : "");
                    AppUtils.openWebPage((BaseActivity) context, "", url, true);
                } else {
                    if (bean.travelRoutePlanningDataList.size() == 1) {
                        String url = AppUtils.buildUrl(context, "planDetails") + "&planningId=" + bean.travelRoutePlanningDataList.get(0).getPlanningId() +
                                "&tripType=3" + "&sex=" + (hasManage ? manageList.get(0).sex : "");
                        AppUtils.openWebPage((BaseActivity) context, "", url, true);
                    } else {
                        PlanningStateDialog stateDialog = new PlanningStateDialog(context, bean.travelRoutePlanningDataList);
                        stateDialog.show();
                    }
                }
            }
        });

        holder.fourthLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same query as the new-trip link, but with tripType=1 and cusName added. Member
                // fields are empty when manageList has no element 0.
                boolean hasManage = manageList != null && manageList.size() > 0;
                String url = AppUtils.buildUrl(context,"customerManage/servicesremind") +
                        "&pageType=trip&userId=" + PrefUtils.getString2(context, "user_id", "") +
                        "&tripType=1&cusNo=" + (hasManage ? manageList.get(0).cusNo : "") + "&familyNo=" + bean.familyNumber +
                        "&familyType=1" + "&cusName=" + (hasManage ? manageList.get(0).cusName : "") + "&sex=" + (hasManage ? manageList.get(0).sex : "");

                // Opens the service reminder page through AppUtils.openShareWebPage with the first
                // member's image, or null when there is no member, and the fixed argument "3".
                AppUtils.openShareWebPage((BaseActivity) context, "服务提醒及预约", url, "保单整理", hasManage ? manageList.get(0).image : null, "3", true);
            }
        });

        // The whole-row handler is attached only when a listener exists at bind time, so rows
        // bound earlier ignore taps until they are rebound.
        if (listener != null) {
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(holder.getLayoutPosition());
                }
            });
        }

        holder.infoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is made only when none exists or the last one has closed, so taps
                // while a dialog is open do nothing.
                if (dialog == null || !dialog.isShowing()) {
                    dialog = new PolicySortDialog(context);
                    dialog.show();
                }
            }
        });
    }

    @Override
    public PolicySortViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the adapter's context rather than the parent's, and attachToRoot is false
        // because RecyclerView adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_policy_sort, parent, false);
        return new PolicySortViewHolder(view);
    }

    public void setData(List<ResponsePolicySortBean.ResponseBodyBean.DataBean.FamilyInfoBean> list) {
        if (list == null) {
            familyList = new ArrayList<>();
        } else {
            familyList = list;
        }
        // The given list is kept by reference and all rows are rebound.
        notifyDataSetChanged();
    }

    /**
     * Caches the row's layouts and views once per inflated row; the four action layouts are the
     * tap targets wired in onBindViewHolder.
     */
    static class PolicySortViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout itemLayout;
        private LinearLayout firstLayout;
        private LinearLayout secondLayout;
        private LinearLayout thirdLayout;
        private LinearLayout fourthLayout;

        private TextView nameView;
        private TextView dateView;
        private ImageView headImage;
        private TextView headFlagView;
        private ImageView infoImage;
        private TextView thirdItemView;
        private TextView secondItemView;
        private TextView familyView;

        public PolicySortViewHolder(View itemView) {
            super(itemView);

            itemLayout = itemView.findViewById(R.id.item_layout);
            firstLayout = itemView.findViewById(R.id.layout_item_first);
            secondLayout = itemView.findViewById(R.id.layout_item_second);
            thirdLayout = itemView.findViewById(R.id.layout_item_third);
            fourthLayout = itemView.findViewById(R.id.layout_item_fourth);

            nameView = itemView.findViewById(R.id.tv_name);
            dateView = itemView.findViewById(R.id.tv_date);
            headImage = itemView.findViewById(R.id.iv_head);
            headFlagView = itemView.findViewById(R.id.tv_head_flag);
            infoImage = itemView.findViewById(R.id.iv_info);
            thirdItemView = itemView.findViewById(R.id.tv_item_third);
            secondItemView = itemView.findViewById(R.id.tv_item_second);
            familyView = itemView.findViewById(R.id.tv_family);
        }
    }

    PolicySortListener listener;
    public interface PolicySortListener {
        void onItemClick(int position);
        void onFirstActionClick(int position);
        void onSecondActionClick(int position);
    }

    /**
     * A new listener takes effect at once for the first two actions, which read it at tap time,
     * but the whole-row tap picks it up only on the next bind.
     */
    public void setListener(PolicySortListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return familyList.size();
    }
}
