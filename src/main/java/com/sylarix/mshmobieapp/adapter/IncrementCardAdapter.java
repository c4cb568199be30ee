/*
 * Shows increment cards whose layout depends on a mode fixed at construction. Mode 0 shows a
 * status button, and any other value shows a collapsible info section with the holder's
 * registration details. Each card's expanded state lives in its bean's open flag. Bind reads that
 * flag to set the detail visibility and arrow icon, and a tap on the info section flips the flag
 * and updates the same row directly. updateCards replaces the list, turning null into an empty
 * list, and refreshes every row.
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

import com.bumptech.glide.Glide;
import com.sylarix.mshmobieapp.bean.IncrementResponseBean;
import com.sylarix.msinsurance.R;

import java.util.ArrayList;
import java.util.List;

public class IncrementCardAdapter extends RecyclerView.Adapter<IncrementCardAdapter.IncrementViewHolder> {

    private Context context;

    private List<IncrementResponseBean.ResponseBodyBean.DataBean.DataInfoBean> cards;
    // 0: show the status button, otherwise show the expandable info section
    private int displayMode = 0;

    /**
     * flag_type sets displayMode for the adapter's lifetime, and no method changes it afterwards.
     */
    public IncrementCardAdapter(Context context, List<IncrementResponseBean.ResponseBodyBean.DataBean.DataInfoBean> beans, int flag_type) {
        this.context = context;
        this.displayMode = flag_type;

        if (beans == null) {
            this.cards = new ArrayList<>();
        } else {
            this.cards = beans;
        }
    }

    @Override
    public IncrementViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_increment_list_recyclerview, parent, false);
        return new IncrementViewHolder(view);
    }

    @Override
    public void onBindViewHolder(IncrementViewHolder holder, int position) {
        IncrementResponseBean.ResponseBodyBean.DataBean.DataInfoBean bean = cards.get(position);

        if (displayMode == 0) {
            holder.statusButton.setVisibility(View.VISIBLE);
            holder.infoLayout.setVisibility(View.GONE);
        } else {
            holder.statusButton.setVisibility(View.GONE);
            holder.infoLayout.setVisibility(View.VISIBLE);
        }

        //替换图片
        Glide.with(context).load(bean.getThumbnailUrl()).into(holder.cardImage);
        holder.nameText.setText(bean.getCardName());
        // Each label is fixed text followed by the value, with spaces padding the registration
        // labels so their values line up. For example, card code 123 shows as 卡号：NO.123.
        holder.codeText.setText("卡号：NO." + bean.getCardCode());
        holder.bindTimeText.setText("绑定时间：" + bean.getBindTime());
        holder.userNameText.setText("注册人姓名：      " + bean.getCusName());
        holder.phoneText.setText("注册人手机：      " + bean.getCusMobile());
        holder.idCardText.setText("注册人身份证：   " + bean.getIdNo());
        // Only the exact string "Y" shows 是. Any other value, including null, shows 否.
        holder.drugFlagText.setText("是否用药：           " + (TextUtils.equals("Y", bean.getDrugFlag()) ? "是" : "否"));

        // Holders are recycled, so the flag has to be restored here. Without this, a reused row
        // would keep the previous card's expanded or collapsed look.
        boolean open = bean.isOpenFlag();
        holder.detailLayout.setVisibility(open ? View.VISIBLE : View.GONE);
        Glide.with(context).load(open ? R.drawable.arrow_up : R.drawable.arrow_down).into(holder.expandIcon);

        // The listener captures this bean and holder. It toggles the flag on the bean so the next
        // bind of this card shows the new state, and it changes the views in place without
        // notifying the adapter.
        holder.infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean flag = bean.isOpenFlag();
                if (flag) {
                    bean.setOpenFlag(false);
                    holder.detailLayout.setVisibility(View.GONE);
                    Glide.with(context).load(R.drawable.arrow_down).into(holder.expandIcon);
                } else {
                    bean.setOpenFlag(true);
                    holder.detailLayout.setVisibility(View.VISIBLE);
                    Glide.with(context).load(R.drawable.arrow_up).into(holder.expandIcon);
                }
            }
        });
    }

    /**
     * Stores the new list by reference, or an empty list for null, and redraws every row.
     */
    public void updateCards(List<IncrementResponseBean.ResponseBodyBean.DataBean.DataInfoBean> beans, boolean addItem) {
        if (beans == null) {
            this.cards = new ArrayList<>();
        } else {
            this.cards = beans;
        }
        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    static class IncrementViewHolder extends RecyclerView.ViewHolder {
        private ImageView cardImage;
        private TextView codeText;
        private TextView nameText;

        private LinearLayout infoLayout;
        private LinearLayout detailLayout;

        private TextView bindTimeText;
        private TextView userNameText;
        private TextView phoneText;
        private TextView idCardText;
        private TextView drugFlagText;

        private ImageView expandIcon;
        private TextView statusButton;

        public IncrementViewHolder(View itemView) {
            super(itemView);

            codeText = itemView.findViewById(R.id.tv_code);
            nameText = itemView.findViewById(R.id.tv_name);
            cardImage = itemView.findViewById(R.id.iv_img);
            infoLayout = itemView.findViewById(R.id.ll_info);
            detailLayout = itemView.findViewById(R.id.ll_detail);

            expandIcon = itemView.findViewById(R.id.iv_info);
            bindTimeText = itemView.findViewById(R.id.tv_time);
            userNameText = itemView.findViewById(R.id.tv_user_name);
            phoneText = itemView.findViewById(R.id.tv_phone);
            idCardText = itemView.findViewById(R.id.tv_idCard);
            drugFlagText = itemView.findViewById(R.id.tv_flag);
            statusButton = itemView.findViewById(R.id.tv_status_btn);
        }
    }
}
