/*
 * Shows a list of recorded policy entries in a RecyclerView, one row per list bean.
 * onCreateViewHolder inflates the row layout and AudioViewHolder looks up its views once.
 * onBindViewHolder then fills them from the bean at that position and maps the inspection status
 * code to a label, a colour and the visibility of the bottom bar. updateItems replaces the list
 * and redraws every row, and taps on a row or on its left button go to a single
 * OnItemClickListener with the row's index.
 */
package com.sylarix.mshmobieapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylarix.mshmobieapp.bean.AudioListResponseBean;
import com.sylarix.msinsurance.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 录音列表的adapter
 */

public class AudioListAdapter extends RecyclerView.Adapter<AudioListAdapter.AudioViewHolder>
{
    private Context context;

    /**
     * Never null after the constructor or updateItems, because a null list is replaced by an empty
     * one, so getItemCount can call size() directly.
     */
    private List<AudioListResponseBean.ResponseBodyBean.DataBean.ListBean> items;

    /**
     * Receives the position of tapped rows; it may stay null, and then taps do nothing.
     */
    OnItemClickListener listener;

    /**
     * Only the context and the list are kept, and a null list becomes an empty ArrayList.
     */
    public AudioListAdapter(Context context,List<AudioListResponseBean.ResponseBodyBean.DataBean.ListBean> items,ImageView imageView,RelativeLayout layout)
    {
        this.context = context;
        if (items == null)
        {
            this.items = new ArrayList<>();
        }
        else
        {
            this.items = items;
        }
    }
    @Override
    public void onBindViewHolder( AudioListAdapter.AudioViewHolder holder, @SuppressLint( "RecyclerView" ) final int position)
    {
        AudioListResponseBean.ResponseBodyBean.DataBean.ListBean data=items.get(position);
        holder.nameText.setText(data.getProductName());
        holder.timeText.setText(data.getModifydate());
        // The applicant and insured names are shown after fixed Chinese labels.
        holder.applicantText.setText("投保人："+data.getAppntName());
        holder.insuredText.setText("被保人："+data.getInsureName());
        // Signed entries show the policy number from getContNo, while unsigned ones show the
        // application number from getPrtNo, each with its own label.
        if (data.isSigning())
        {
            holder.orderNoText.setText("保单号："+data.getContNo());
        }
        else
        {
            holder.orderNoText.setText("投保单号："+data.getPrtNo());
        }
        // Statuses "0" to "3" map to pending submission, under inspection, passed and failed, and
        // only "3" shows the bottom bar. Any other value, including null, sets nothing, so the row
        // keeps the text, colour and bar visibility from whatever item the recycled holder showed
        // last.
        if (TextUtils.equals("0", data.getInspectionStatus()))
        {
            holder.stateText.setText("待提交");
            holder.bottomLayout.setVisibility(View.GONE);
            holder.stateText.setTextColor(context.getResources().getColor(R.color.ff4DB227));
        }
        else if (TextUtils.equals("1", data.getInspectionStatus()))
        {
            holder.stateText.setText("质检中");
            holder.bottomLayout.setVisibility(View.GONE);
            holder.stateText.setTextColor(context.getResources().getColor(R.color.ff3AADFF));
        }
        else if (TextUtils.equals("2", data.getInspectionStatus()))
        {
            holder.stateText.setText("质检通过");
            holder.bottomLayout.setVisibility(View.GONE);
            holder.stateText.setTextColor(context.getResources().getColor(R.color.ffFFC219));
        }
        else if (TextUtils.equals("3", data.getInspectionStatus()))
        {
            holder.stateText.setText("质检不通过");
            holder.bottomLayout.setVisibility(View.VISIBLE);
            holder.stateText.setTextColor(context.getResources().getColor(R.color.fffd4f06));
        }
        // The left button and the whole row both report the position captured at bind time. The
        // listener field is read at tap time, so a listener set after binding still receives the
        // taps.
        holder.leftButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (listener != null)
                {
                    listener.onItemClick(position);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (listener != null)
                {
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public AudioListAdapter.AudioViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_record_recyclerview, parent, false);
        return new AudioListAdapter.AudioViewHolder(itemView);
    }

    /**
     * Takes the new list by reference, with null becoming empty, and notifyDataSetChanged rebinds
     * every visible row.
     */
    public void updateItems(List<AudioListResponseBean.ResponseBodyBean.DataBean.ListBean> items) {
        if (items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = items;
        }
        notifyDataSetChanged();
    }

    /**
     * Caches the row's views once for each inflated layout, so repeated binds do no findViewById
     * lookups.
     */
    static class  AudioViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private TextView timeText;
        private TextView stateText;
        private TextView applicantText;
        private TextView insuredText;
        private TextView orderNoText;
        private TextView leftButton;
        private LinearLayout bottomLayout;


        public AudioViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            stateText = (TextView) itemView.findViewById(R.id.text_item_order_state);
            applicantText=(TextView)itemView.findViewById(R.id.tv_order_name);
            insuredText=(TextView)itemView.findViewById(R.id.tv_order_bei_name);
            orderNoText=(TextView)itemView.findViewById(R.id.tv_order_num);
            leftButton=(TextView)itemView.findViewById(R.id.tv_btn_left);
            bottomLayout=(LinearLayout)itemView.findViewById(R.id.layout_btn_bottom);
        }
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
    @Override
    public int getItemCount()
    {
        return items.size();
    }
}
