/*
 * Shows a row of banner-style entries in a RecyclerView, each with a picture loaded through Glide.
 * Tapping an entry that has a jump URL builds the final address through AppUtils.buildUrl and
 * opens it with AppUtils.openWebPage. The entry's name then goes to an optional
 * OnCentralClickListener.
 */
package com.sylarix.mshmobieapp.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sylarix.mshmobieapp.bean.BannerListBean;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.msinsurance.R;

import java.util.List;

public class CentralAdapter extends RecyclerView.Adapter<CentralAdapter.CentralViewHolder> {

    private List<BannerListBean.ResponseBodyBean.DataBean> items;

    private Context context;

    OnCentralClickListener listener;

    /**
     * The list is stored as given, and getItemCount calls size() on it, so it must not be null.
     */
    public CentralAdapter(List<BannerListBean.ResponseBodyBean.DataBean> items, Context context){
        this.items = items;
        this.context = context;
    }

    @NonNull
    @Override
    public CentralViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hr_central_item,parent,false);
        return new CentralViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull CentralViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final BannerListBean.ResponseBodyBean.DataBean banner = items.get(position);
        Glide.with(context)
                .load(banner.getRotaryPictureUrl())
                .into(holder.iconView);
        // The name is written to the title view and then hidden, so only the picture shows, but
        // the name is still passed to the listener.
        holder.titleView.setText(banner.getRotaryName());
        holder.titleView.setVisibility(View.GONE);
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Entries with no jump URL ignore taps and do not notify the listener.
                if (TextUtils.isEmpty(banner.getRotaryJumpUrl())){
                    return;
                }
                String url = AppUtils.buildUrl(context,banner.getRotaryJumpUrl());
                // The context must be an Activity for this cast to work. The page opens before the
                // listener is called.
                AppUtils.openWebPage((Activity) context,"",url,true,false);
                if (listener != null){
                    listener.onCentralClick(banner.getRotaryName());
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnCentralClickListener(OnCentralClickListener listener) {
        this.listener = listener;
    }

    public interface OnCentralClickListener {
        void onCentralClick(String name);
    }

    static class CentralViewHolder extends RecyclerView.ViewHolder {

        ImageView iconView;

        TextView titleView;

        View rootView;

        /**
         * rootView is the item view itself and carries the click handler for the whole entry.
         */
        public CentralViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;
            iconView = (ImageView) itemView.findViewById(R.id.iv_central_icon);
            titleView = (TextView) itemView.findViewById(R.id.tv_central_text);
        }
    }
}
