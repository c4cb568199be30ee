/*
 * Binds a list of customer visit records to rows of a RecyclerView. Each row gets an avatar picked
 * from the customer's age band and sex code, a customer-type badge, the visit date, a shortened
 * summary of visit types, the service content, dictionary labels and an evaluation state. Taps on
 * the evaluate, info and whole-row areas go to the registered OnItemActionListener as a layout
 * position plus an action string. A tap on the name opens the phone dialer. setData swaps the list
 * and redraws every row.
 */
package com.sylarix.mshmobieapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sylarix.mshmobieapp.activity.CusBusinessLogActivity;
import com.sylarix.mshmobieapp.bean.CusBusListBean;
import com.sylarix.mshmobieapp.utils.CodeDictionary;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.msinsurance.R;

import java.util.ArrayList;
import java.util.List;

public class CusBusinessLogAdapter extends RecyclerView.Adapter<CusBusinessLogAdapter.CusBusinessLogViewHolder> {

    /**
     * Stays null until setOnItemActionListener is called, and every click handler checks for null,
     * so taps before registration are ignored.
     */
    OnItemActionListener listener;
    /**
     * Never null: both the constructor and setData replace a null list with an empty one. The
     * caller's list is stored by reference, not copied.
     */
    private List<CusBusListBean> beans;
    private Context context;

    /**
     * Preconditions: context must be a CusBusinessLogActivity and userCode must be non-null, or
     * the cast or the equals call below throws.
     */
    public CusBusinessLogAdapter(Context context, List<CusBusListBean> beans, int tabSelected, String userCode) {
        this.context = context;
        if (beans == null) {
            this.beans = new ArrayList<>();
        } else {
            this.beans = beans;
        }
        boolean isMine = userCode.equals(((CusBusinessLogActivity) context).savedAgentCode);

    }

    //拨打电话
    private void onCallClick(CusBusListBean bean, View view) {
        // A null or empty mobile number shows a toast instead of opening the dialer.
        if (!TextUtils.isEmpty(bean.getCustomerMobile())) {
            dial(bean.getCustomerMobile());
        } else {
            ToastUtils.showSingleToast("手机号码不存在");
        }
    }

    //评价
    private void onEvaluateClick(CusBusinessLogAdapter.CusBusinessLogViewHolder holder, View view) {
        if (listener != null) {
            // The position is read at click time with getLayoutPosition rather than captured at
            // bind time, so it matches the row's current place after inserts or moves. Listeners
            // must compare against this exact action string.
            listener.onItemAction(holder.getLayoutPosition(), "评价");
        }
    }

    //信息
    private void onInfoClick(CusBusinessLogAdapter.CusBusinessLogViewHolder holder, View view) {
        if (listener != null) {
            listener.onItemAction(holder.getLayoutPosition(), "信息");
        }
    }

    //详情
    private void onDetailClick(CusBusinessLogAdapter.CusBusinessLogViewHolder holder, View view) {
        if (listener != null) {
            listener.onItemAction(holder.getLayoutPosition(), "详情");
        }
    }


    /**
     * 跳转到拨号界面，同时传递电话号码
     */
    public void dial(String phoneNum) {
        // ACTION_DIAL only opens the dialer with the number filled in and places no call. Any
        // exception, such as no app handling the intent, is printed and swallowed.
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + phoneNum);
            intent.setData(data);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return beans.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull CusBusinessLogAdapter.CusBusinessLogViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Null entries are skipped entirely.
        CusBusListBean bean = beans.get(position);
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.getCustomerAge())) {
                // When age text is present it must be a whole number, or parseInt throws. Bands
                // are 1–18, 19–25, 26–45 and over 45. Sex code "1" and "2" choose the two
                // variants, and anything else gets the unknown icon. An age of zero or below
                // matches no band and leaves the avatar image untouched.
                int age = Integer.parseInt(bean.getCustomerAge());
                if (age > 0 && age <= 18) {
                    if ("1".equals(bean.getCustomerSex())) {
                        holder.avatarView.setImageResource(R.drawable.cus_child_man);
                    } else if ("2".equals(bean.getCustomerSex())) {
                        holder.avatarView.setImageResource(R.drawable.cus_child_woman);
                    } else {
                        holder.avatarView.setImageResource(R.drawable.sex_unknown);
                    }
                } else if (age > 18 && age <= 25) {
                    if ("1".equals(bean.getCustomerSex())) {
                        holder.avatarView.setImageResource(R.drawable.man_icon);
                    } else if ("2".equals(bean.getCustomerSex())) {
                        holder.avatarView.setImageResource(R.drawable.woman_icon);
                    } else {
                        holder.avatarView.setImageResource(R.drawable.sex_unknown);
                    }
                } else if (age > 25 && age <= 45) {
                    if ("1".equals(bean.getCustomerSex())) {
                        holder.avatarView.setImageResource(R.drawable.cus_man);
                    } else if ("2".equals(bean.getCustomerSex())) {
                        holder.avatarView.setImageResource(R.drawable.cus_wife);
                    } else {
                        holder.avatarView.setImageResource(R.drawable.sex_unknown);
                    }
                } else if (age > 45) {
                    if ("1".equals(bean.getCustomerSex())) {
                        holder.avatarView.setImageResource(R.drawable.cus_parent_man);
                    } else if ("2".equals(bean.getCustomerSex())) {
                        holder.avatarView.setImageResource(R.drawable.cus_parent_woman);
                    } else {
                        holder.avatarView.setImageResource(R.drawable.sex_unknown);
                    }
                }
            } else {
                // With no age, the avatar falls back to the same icons as the 19–25 band.
                if ("1".equals(bean.getCustomerSex())) {
                    holder.avatarView.setImageResource(R.drawable.man_icon);
                } else if ("2".equals(bean.getCustomerSex())) {
                    holder.avatarView.setImageResource(R.drawable.woman_icon);
                } else {
                    holder.avatarView.setImageResource(R.drawable.sex_unknown);
                }
            }
            //0:陌生 1:潜在
            if ("0".equals(bean.getCustomerType())) {
                holder.badgeView.setText("陌");
                holder.badgeView.setVisibility(View.VISIBLE);
            } else if ("1".equals(bean.getCustomerType())) {
                holder.badgeView.setText("潜");
                holder.badgeView.setVisibility(View.VISIBLE);
            } else {
                holder.badgeView.setText("");
                holder.badgeView.setVisibility(View.INVISIBLE);
            }
            holder.nameView.setText(bean.getCustomerName());
            holder.timeView.setText(TextUtils.isEmpty(bean.getVisitDate()) ? "" : bean.getVisitDate());
            // 00:客户接洽 01:保单服务 02:保单整理 03:保险需求分析 04:唤醒保险需求 05:确认保险需求 06:产品方案设计 07:计划书说明与促成 08:保单递送
            String descTem = "";
            // Each known visit code appends its label plus a "、" separator, in list order. Unknown
            // codes are skipped. A null or empty list leaves the summary empty.
            if (bean.getVisitType() != null && !bean.getVisitType().isEmpty()) {
                for (String type : bean.getVisitType()) {
                    switch (type) {
                        case "00":
                            descTem = descTem + "客户接洽、";
                            break;
                        case "01":
                            descTem = descTem + "保单服务、";
                            break;
                        case "02":
                            descTem = descTem + "保单整理、";
                            break;
                        case "03":
                            descTem = descTem + "保险需求分析、";
                            break;
                        case "04":
                            descTem = descTem + "唤醒保险需求、";
                            break;
                        case "05":
                            descTem = descTem + "确认保险需求、";
                            break;
                        case "06":
                            descTem = descTem + "产品方案设计、";
                            break;
                        case "07":
                            descTem = descTem + "计划书说明与促成、";
                            break;
                        case "08":
                            descTem = descTem + "保单递送、";
                            break;
                        default:
                            break;
                    }
                }
            }
            if (!TextUtils.isEmpty(descTem)) {
                // Only the first 12 characters are kept. Example with codes 03, 00, 01: the
                // 17-character text is cut to 12, which end in a separator, so that separator is
                // dropped and "..." is added. With codes 00, 01, 03 the twelfth character is a
                // label character, so "..." follows it directly.
                if (descTem.length() > 12) {
                    String tem1 = descTem.substring(0, 12);
                    if (TextUtils.equals("、", tem1.charAt(tem1.length() - 1) + "")) {
                        descTem = tem1.substring(0, 11) + "...";
                    } else {
                        descTem = tem1 + "...";
                    }
                } else {
                    // Every entry ends in a separator, so a summary of 12 characters or fewer
                    // always loses its trailing "、" here. For example, codes 03 and 00 give
                    // exactly 12 characters and show both labels with no ellipsis.
                    if (TextUtils.equals("、", descTem.charAt(descTem.length() - 1) + "")) {
                        descTem = descTem.substring(0, descTem.length() - 1);
                    }
                }
                holder.descView.setText(descTem);
            } else {
                holder.descView.setText("");
            }
            // The service content is shown with a label prefix. Empty content clears the view so a
            // recycled row keeps no old text.
            if (!TextUtils.isEmpty(bean.getSeviceContent())) {
                holder.contentView.setText("服务内容：" + bean.getSeviceContent());
            } else {
                holder.contentView.setText("");
            }
            holder.pnameView.setText(bean.getCustomerName());
            // The lambda captures this row's bean, so a tap dials that customer's mobile number.
            holder.pnameView.setOnClickListener(v -> onCallClick(bean, v));
            // Both flags start true, so a missing code is treated the same as code "00". The two
            // labels are cleared first so recycled rows never keep an earlier row's text.
            boolean flag1 = true;
            boolean flag2 = true;
            holder.jingView.setText("");
            holder.chengView.setText("");
            if (!TextUtils.isEmpty(bean.getOperatingCycleCode())) {
                // The code is looked up in the shared CodeDictionary map, and the label shown is
                // whatever that map returns.
                String userType = CodeDictionary.INSTANCE.getUserTypes().get(bean.getOperatingCycleCode());
                holder.jingView.setText(userType);
                flag1 = TextUtils.equals("00", bean.getOperatingCycleCode());
            }
            if (!TextUtils.isEmpty(bean.getTransactionTargetCode())) {
                String assetRange = CodeDictionary.INSTANCE.getAssetRanges().get(bean.getTransactionTargetCode());
                holder.chengView.setText(assetRange);
                flag2 = TextUtils.equals("00", bean.getTransactionTargetCode());

            }
            // weiView shows only when both codes are absent or "00". Otherwise the two labels show
            // together, even if one is empty. Example: cycle "00" with target "02" gives flag1
            // true and flag2 false, so wei is hidden and both labels show.
            holder.weiView.setVisibility((flag1 && flag2) ? View.VISIBLE : View.GONE);
            holder.jingView.setVisibility((flag1 && flag2) ? View.GONE : View.VISIBLE);
            holder.chengView.setVisibility((flag1 && flag2) ? View.GONE : View.VISIBLE);
            // Only status "02" counts as evaluated. Any other value, including null, shows the
            // not-evaluated text and color and keeps the evaluate button visible.
            boolean isE = TextUtils.equals("02", bean.getEvaluateStatus());
            holder.stateView.setText("客户" + (isE ? "已" : "未") + "评价");
            holder.stateView.setTextColor(context.getResources().getColor(isE ? R.color.ff4ea695 : R.color.ffed733f));
            holder.evaluateLayout.setVisibility(isE ? View.GONE : View.VISIBLE);
            holder.evaluateLayout.setOnClickListener(v -> onEvaluateClick(holder, v));
            // The info entry appears only when the record has a non-empty target management id.
            holder.infoLayout.setVisibility(TextUtils.isEmpty(bean.getTargetManagementId()) ? View.GONE : View.VISIBLE);
            holder.infoLayout.setOnClickListener(v -> onInfoClick(holder, v));
            // A tap anywhere else on the row is reported as the detail action.
            holder.itemView.setOnClickListener(v -> onDetailClick(holder, v));
        }
    }

    @NonNull
    @Override
    public CusBusinessLogAdapter.CusBusinessLogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's stored context and attachToRoot set to false, since
        // RecyclerView attaches the row itself.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_cus_business_log, parent, false);
        return new CusBusinessLogAdapter.CusBusinessLogViewHolder(inflate);
    }

    /**
     * Replaces the list by reference, with null becoming empty, and redraws all rows through a
     * full notifyDataSetChanged.
     */
    public void setData(List<CusBusListBean> beans) {
        if (beans == null) {
            this.beans = new ArrayList<>();
        } else {
            this.beans = beans;
        }
        notifyDataSetChanged();
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * position comes from getLayoutPosition at tap time, and action is one of the three fixed
     * strings the click handlers send.
     */
    public interface OnItemActionListener {
        void onItemAction(int position, String action);
    }

    /**
     * Looks each child view up once per inflated row, so onBindViewHolder can reuse the references
     * across rebinds.
     */
    static class CusBusinessLogViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatarView;
        private TextView badgeView;
        private TextView nameView;
        private TextView timeView;
        private TextView descView;
        private TextView stateView;
        private TextView contentView;
        private TextView pnameView;
        private LinearLayout evaluateLayout;
        private TextView weiView;
        private TextView jingView;
        private TextView chengView;
        private LinearLayout infoLayout;

        public CusBusinessLogViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_icbl_img);
            badgeView = (TextView) itemView.findViewById(R.id.tv_icbl_bg);
            nameView = (TextView) itemView.findViewById(R.id.tv_icbl_name);
            timeView = (TextView) itemView.findViewById(R.id.tv_icbl_time);
            descView = (TextView) itemView.findViewById(R.id.tv_icbl_desc);
            stateView = (TextView) itemView.findViewById(R.id.tv_icbl_state);
            contentView = (TextView) itemView.findViewById(R.id.tv_icbl_content);
            pnameView = (TextView) itemView.findViewById(R.id.tv_icbl_pname);
            evaluateLayout = (LinearLayout) itemView.findViewById(R.id.ll_icbl_evaluate);
            weiView = (TextView) itemView.findViewById(R.id.tv_icbl_wei);
            jingView = (TextView) itemView.findViewById(R.id.tv_icbl_jing);
            chengView = (TextView) itemView.findViewById(R.id.tv_icbl_cheng);
            infoLayout = (LinearLayout) itemView.findViewById(R.id.ll_icbl_info);
        }
    }
}
