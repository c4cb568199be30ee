/*
 * Shows function entries, each with an icon and a name, and sends a tap to a screen chosen by the
 * entry's function id. The list is stored exactly as given, so the caller must pass a non-null
 * list for getItemCount and binding to work.
 */
package com.sylarix.mshmobieapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sylarix.mshmobieapp.activity.UnderWritingListActivity;
import com.sylarix.mshmobieapp.activity.UnderWritingOrderListActivity;
import com.sylarix.mshmobieapp.bean.PreEnterResBean;
import com.sylarix.msinsurance.R;

import java.util.List;

public class PreEnterAdapter extends RecyclerView.Adapter<PreEnterAdapter.PreEnterViewHolder> {

    private List<PreEnterResBean.ResponseBodyBean.DataBean> items;
    private Context context;

    public PreEnterAdapter(Context context, List<PreEnterResBean.ResponseBodyBean.DataBean> items) {
        this.items = items;
        this.context = context;
    }

    @NonNull
    @Override
    public PreEnterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pre_enter_item, parent, false);
        return new PreEnterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PreEnterViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The click listener below captures this bean, so each tap uses the entry that was bound
        // to the holder at bind time.
        PreEnterResBean.ResponseBodyBean.DataBean bean = items.get(position);
        Glide.with(context).load(bean.getFuncIconUrl()).into(holder.iconImage);
        holder.labelText.setText(bean.getFuncName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Function id "1" opens UnderWritingOrderListActivity and "0" opens
                // UnderWritingListActivity. Any other id does nothing when tapped.
                if (bean.getFuncId().equals("1")) {
                    //承保列表
                    UnderWritingOrderListActivity.start(context);
                } else if (bean.getFuncId().equals("0")) {
                    UnderWritingListActivity.start(context);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class PreEnterViewHolder extends RecyclerView.ViewHolder {

        ImageView iconImage;
        TextView labelText;

        public PreEnterViewHolder(@NonNull View itemView) {
            super(itemView);
            iconImage = itemView.findViewById(R.id.iv_central_icon);
            labelText = itemView.findViewById(R.id.tv_central_text);
        }
    }
}
