/*
 * Shows policies and orders that can be converted, one RecyclerView row each, with a product
 * image, names, three label/value pairs chosen by showState and a coloured status chosen by
 * reinsuranceContState. Rows without an order id get a share entry. It builds a comparison-page
 * URL and opens a share dialog, and the dialog's share action hands off to the hosting
 * BaseActivity. Data arrives through the constructor or setData, which replaces the list and
 * refreshes every row; row taps go by position to an optional listener.
 */
package com.sylarix.mshmobieapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.bean.ReinsuranceResponseBean;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.view.WxShareDialog;
import com.sylarix.msinsurance.R;

import java.util.ArrayList;
import java.util.List;

public class ReinsuranceAdapter extends RecyclerView.Adapter<ReinsuranceAdapter.ReinsuranceViewHolder> {

    private Context context;

    private List<ReinsuranceResponseBean.ResponseBodyBean.DataBean.ListBean> items = new ArrayList<>();

    ReinsuranceItemClickListener itemClickListener;

    public interface ReinsuranceItemClickListener {
        void onItemClick(int position);
    }

    public ReinsuranceAdapter(Context context, List<ReinsuranceResponseBean.ResponseBodyBean.DataBean.ListBean> items) {
        this.context = context;
        // A null list becomes an empty one so getItemCount never sees null; a non-null list is
        // kept by reference.
        if (items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = items;
        }
    }

    @Override
    public ReinsuranceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reinsurance_layout, parent, false);
        return new ReinsuranceViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ReinsuranceViewHolder holder, @SuppressLint("RecyclerView") int position) {
        ReinsuranceResponseBean.ResponseBodyBean.DataBean.ListBean listBean = items.get(position);
        holder.productName.setText(listBean.getRiskName());
        holder.appntName.setText(listBean.getAppntName());
        Glide.with(context).load(listBean.getOrderUrl()).into(holder.productImage);
        holder.dateText.setText(listBean.getShowDate());
        // moneyUnit is made visible first because holders are recycled. Only the showState 2
        // branch keeps it visible; states 0 and 1 hide it again.
        holder.moneyUnit.setVisibility(View.VISIBLE);
        // showState picks what fills the three label/value rows. 0 shows policy number,
        // anniversary date and conversion deadline. 1 shows order id, order amount with a currency
        // suffix and the deadline. 2 shows order id, application number and amount followed by the
        // unit view.
        if (listBean.getShowState() == 0) {
            holder.orderNumLabel.setText("保单号：");
            holder.touLabel.setText("保单周年日期：");
            holder.moneyLabel.setText("可转保截止日期：");
            holder.orderNum.setText(listBean.getOldContNo());
            holder.touNum.setText(listBean.getAnniversaryDate());
            holder.money.setText(listBean.getAnniversaryExpirationDate());
            holder.moneyUnit.setVisibility(View.GONE);
        } else if (listBean.getShowState() == 1) {
            holder.orderNumLabel.setText("订单号：");
            holder.touLabel.setText("订单金额：");
            holder.moneyLabel.setText("可转保截止日期：");
            holder.orderNum.setText(listBean.getOrderId());
            // Appends the currency suffix, so an amount of 300 is shown as "300元".
            holder.touNum.setText(listBean.getAmnt() + "元");
            holder.money.setText(listBean.getAnniversaryExpirationDate());
            holder.moneyUnit.setVisibility(View.GONE);
        } else if (listBean.getShowState() == 2) {
            holder.orderNumLabel.setText("订单号：");
            holder.touLabel.setText("投保单号：");
            holder.moneyLabel.setText("订单金额：");
            holder.orderNum.setText(listBean.getOrderId());
            holder.touNum.setText(listBean.getPrtNo());
            holder.money.setText(listBean.getAmnt());
            holder.moneyUnit.setVisibility(View.VISIBLE);
        }
        // The share entry appears only for rows whose order id is null or empty; status "04" below
        // hides it in any case.
        holder.shareLayout.setVisibility(TextUtils.isEmpty(listBean.getOrderId()) ? View.VISIBLE : View.GONE);
        // The status code picks label and colour: "01" awaiting application, "02" awaiting
        // processing, "03" completed, "04" expired. Other codes set neither the text nor the
        // colour here.
        if (TextUtils.equals("01", listBean.getReinsuranceContState())) {
            holder.stateText.setText("待申请");
            holder.stateText.setTextColor(context.getResources().getColor(R.color.fffe9c1d));
        } else if (TextUtils.equals("02", listBean.getReinsuranceContState())) {
            holder.stateText.setText("待处理");
            holder.stateText.setTextColor(context.getResources().getColor(R.color.fffe1d1d));
        } else if (TextUtils.equals("03", listBean.getReinsuranceContState())) {
            holder.stateText.setText("已完成");
            holder.stateText.setTextColor(context.getResources().getColor(R.color.ff0fd69b));
        } else if (TextUtils.equals("04", listBean.getReinsuranceContState())) {
            holder.stateText.setText("已失效");
            holder.stateText.setTextColor(context.getResources().getColor(R.color.ff999999));
            holder.shareLayout.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // Uses the position captured at bind time, which setData keeps current through
                    // notifyDataSetChanged.
                    itemClickListener.onItemClick(position);
                }
            }
        });
        holder.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comparison page URL is the base URL from AppUtils.getUrl for key
                // "productComparison". This row's old policy number and isSharePage=Y are added to
                // it as parameters.
                String url = AppUtils.getUrl(context, "productComparison") + "&oldContNo=" + listBean.getOldContNo() + "&isSharePage=Y";
                showShareDialog(context, url, listBean, listBean.getAgentName());
            }
        });
    }

    /**
     * Caches each row's views once per inflated layout, so binding does not repeat findViewById.
     */
    static class ReinsuranceViewHolder extends RecyclerView.ViewHolder {
        private TextView productName;
        private TextView appntName;
        private ImageView productImage;
        private TextView orderNum;
        private TextView touNum;
        private TextView money;
        private TextView moneyUnit;
        private RelativeLayout shareLayout;
        private TextView dateText;
        private TextView stateText;
        private TextView touLabel;
        private TextView orderNumLabel;
        private TextView moneyLabel;

        public ReinsuranceViewHolder(View v) {
            super(v);
            productImage = v.findViewById(R.id.ivImg);
            productName = v.findViewById(R.id.tvProName);
            appntName = v.findViewById(R.id.tvName);
            orderNum = v.findViewById(R.id.tvOrderNum);
            touNum = v.findViewById(R.id.tvTouNum);
            money = v.findViewById(R.id.tvMoney);
            shareLayout = v.findViewById(R.id.ll_share);
            dateText = v.findViewById(R.id.tvTime);
            stateText = v.findViewById(R.id.tvState);
            touLabel = v.findViewById(R.id.tvTouText);
            moneyLabel = v.findViewById(R.id.tvMoneyText);
            moneyUnit = v.findViewById(R.id.tvMoneyUnit);
            orderNumLabel = v.findViewById(R.id.tvOrderNumText);
        }
    }

    /**
     * Replaces the list by reference, treating null as empty, and redraws all rows, which also
     * refreshes the positions captured by click listeners.
     */
    public void setData(List<ReinsuranceResponseBean.ResponseBodyBean.DataBean.ListBean> list) {
        if (list == null) {
            items = new ArrayList<>();
        } else {
            items = list;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(ReinsuranceItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setRefreshLayout(SmartRefreshLayout mRefreshLayout) {
    }

    /**
     * Builds a cancelable share dialog with the friend-line option shown. When its share action is
     * tapped, context is cast to BaseActivity, so the adapter must be created with a BaseActivity.
     * The share description's {agentName} placeholder is replaced with the given agent name before
     * title, description, URL and image go to BaseActivity.showShareDialog.
     */
    private void showShareDialog(Context context, String url, ReinsuranceResponseBean.ResponseBodyBean.DataBean.ListBean listBean, String aAgentName) {
        WxShareDialog.WxShareBuilder builder = new WxShareDialog.WxShareBuilder(context);
        builder.setCancelable(true);
        builder.setWxFriendLineShown(true);
        builder.setWxClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity) context).showShareDialog(listBean.getShareTitle(),
                        listBean.getShareDesc().replace("{agentName}", aAgentName), url, listBean.getShareImg(), true);
            }
        });
        builder.create().show();
    }
}
