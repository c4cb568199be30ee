/*
 * Shows help entries as single text rows, each labelled with the entry's file name, and reports
 * taps by position to a listener. The adapter keeps the caller's list by reference, with null
 * replaced by an empty list, and has no method to swap it for another.
 */
package com.sylarix.mshmobieapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylarix.mshmobieapp.bean.SettingHelpResponseBean;
import com.sylarix.msinsurance.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮助中心item
 */
public class SettingHelpAdapter extends RecyclerView.Adapter<SettingHelpAdapter.SettingHelpViewHolder> {

    private List<SettingHelpResponseBean.ResponseBodyBean.DataBean> dataList;

    /**
     * The click handler is attached during binding only when a listener exists. A listener set
     * after rows are bound therefore reaches only rows bound afterwards.
     */
    OnItemClickListener listener;

    public SettingHelpAdapter(Context context, List<SettingHelpResponseBean.ResponseBodyBean.DataBean> dataList) {
        if (dataList == null) {
            this.dataList = new ArrayList<>();
        } else {
            this.dataList = dataList;
        }
    }

    @Override
    public void onBindViewHolder(final SettingHelpViewHolder holder, int position) {
        holder.nameView.setText(dataList.get(position).getFileName());

        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition reads the index at tap time rather than the position
                    // passed to this bind.
                    listener.onItemClick(holder.getLayoutPosition());
                }
            });
        }
    }

    @Override
    public SettingHelpViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context and attachToRoot false, since RecyclerView attaches
        // the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting_help_recyclerview, parent, false);
        return new SettingHelpViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    static class SettingHelpViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;

        public SettingHelpViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.text_item_name);
        }
    }
}
