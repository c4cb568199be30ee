/*
 * Shows appointment records in a RecyclerView, one row per AppointmentList bean. The constructor
 * and updateAppointments both keep the caller's list by reference and turn null into an empty
 * list, so getItemCount and onBindViewHolder can index it without null checks. Each bind loads the
 * thumbnail through Glide with shared disk-cache options and fills the text fields. It also styles
 * the state badge from the state code and picks the amount or premium label from the show type.
 * Tapping a row builds a detail page URL from the goods id and appointment number and opens it
 * through the hosting activity.
 */
package com.sylarix.mshmobieapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.sylarix.mshmobieapp.activity.BaoActivity;
import com.sylarix.mshmobieapp.bean.BaoQueryResponseBean;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.msinsurance.R;

import java.util.ArrayList;
import java.util.List;

public class BaoOrderAdapter extends RecyclerView.Adapter<BaoOrderAdapter.BaoOrderViewHolder> {

    private Context context;

    /**
     * Held by reference, not copied, so changes the caller makes to this list show up on the next
     * bind or notify.
     */
    private List<BaoQueryResponseBean.ResponseBodyBean.DataBean.AppointmentList> appointments;
    private RequestOptions requestOptions = null;

    public BaoOrderAdapter(Context context, List<BaoQueryResponseBean.ResponseBodyBean.DataBean.AppointmentList> appointments) {
        this.context = context;
        if (appointments == null) {
            this.appointments = new ArrayList<>();
        } else {
            this.appointments = appointments;
        }
        // Built once and reused for every thumbnail load. DiskCacheStrategy.ALL keeps both the
        // original download and the resized result on disk, so rebinding a recycled row does not
        // fetch the image again.
        requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    @Override
    public BaoOrderAdapter.BaoOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bao_recyclerview, parent, false);
        return new BaoOrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaoOrderAdapter.BaoOrderViewHolder holder, int position) {
        BaoQueryResponseBean.ResponseBodyBean.DataBean.AppointmentList bean = appointments.get(position);

        Glide.with(context)
                .load(bean.getThumbnailUrl())
                .apply(requestOptions).into(holder.thumbnailImage);


        holder.dateText.setText(bean.getMakeTime());
        holder.titleText.setText(bean.getGoodsName());
        holder.policyHolderText.setText(bean.getAppntName());
        holder.numberText.setText(bean.getAppointmentNo());
        // State codes map to a badge drawable, text colour and label: "01" gives 已预约, "02" gives
        // 已投保 and "03" gives 已承保. Any other code leaves the badge as it is.
        if (TextUtils.equals("01", bean.getAppointmentState())) {
            holder.stateText.setBackgroundResource(R.drawable.bao_yue_select);
            holder.stateText.setTextColor(context.getResources().getColor(R.color.ff4DB227));
            holder.stateText.setText("已预约");
        } else if (TextUtils.equals("02", bean.getAppointmentState())) {
            holder.stateText.setBackgroundResource(R.drawable.bao_tou_select);
            holder.stateText.setTextColor(context.getResources().getColor(R.color.ff3AADFF));
            holder.stateText.setText("已投保");
        } else if (TextUtils.equals("03", bean.getAppointmentState())) {
            holder.stateText.setBackgroundResource(R.drawable.bao_cheng_select);
            holder.stateText.setTextColor(context.getResources().getColor(R.color.ffFD4F06));
            holder.stateText.setText("已承保");
        }

        // Show type "A" labels the value as 保额 and shows getAmnt, while "P" labels it as 保费 and
        // shows getPremium. Both append the 元 suffix, so an amount of 5000 shows as "5000元".
        if (TextUtils.equals("A", bean.getShowType())) {
            holder.amountLabel.setText("首期意向保额:");
            holder.moneyText.setText(bean.getAmnt()+"元");
        } else if (TextUtils.equals("P", bean.getShowType())) {
            holder.amountLabel.setText("首期意向保费:");
            holder.moneyText.setText(bean.getPremium() + "元");
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail URL is the yue-bao/detail base from AppUtils.buildH5Url, with goodsId
                // and appointmentNo appended using & separators.
                String url = AppUtils.buildH5Url(context,"yue-bao/detail") + "&goodsId="+bean.getGoodsId()+"&appointmentNo="+bean.getAppointmentNo();
                // The context is cast to BaoActivity, so this adapter has to be created with that
                // activity as its context.
                AppUtils.openWebPage((BaoActivity) context,"",url,false);
            }
        });
    }

    public void updateAppointments(List<BaoQueryResponseBean.ResponseBodyBean.DataBean.AppointmentList> beans) {
        if (beans == null) {
            this.appointments = new ArrayList<>();
        } else {
            this.appointments = beans;
        }
        // Redraws every row, since no per-item difference is computed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return appointments.size();
    }

    static class BaoOrderViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumbnailImage;
        private TextView stateText;
        private View bottomLine;
        private TextView dateText;
        private TextView titleText;
        private TextView policyHolderText;
        private TextView numberText;
        private TextView moneyText;

        private TextView amountLabel;

        public BaoOrderViewHolder(View itemView) {
            super(itemView);

            dateText = itemView.findViewById(R.id.text_item_order_date);
            stateText = itemView.findViewById(R.id.text_item_order_state);

            thumbnailImage = itemView.findViewById(R.id.image_item);
            titleText = itemView.findViewById(R.id.text_item_order_title);
            policyHolderText = itemView.findViewById(R.id.text_item_order_policy_holder);
            numberText = itemView.findViewById(R.id.text_item_order_number);
            moneyText = itemView.findViewById(R.id.text_item_order_money);

            bottomLine = itemView.findViewById(R.id.view_bottom_line);
            amountLabel = itemView.findViewById(R.id.tv_text);
        }
    }
}
