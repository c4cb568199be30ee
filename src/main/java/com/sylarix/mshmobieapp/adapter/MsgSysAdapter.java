/*
 * Backs a RecyclerView whose row count equals the size of a product-info list taken from a system
 * message response. Each row is inflated from item_msg_sys, and binding only attaches a click
 * listener to the row.
 */
package com.sylarix.mshmobieapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sylarix.mshmobieapp.bean.MsgSysResBean;
import com.sylarix.msinsurance.R;

import java.util.ArrayList;
import java.util.List;

public class MsgSysAdapter extends RecyclerView.Adapter<MsgSysAdapter.MsgSysViewHolder> {

    /**
     * Never null: a null list passed to the constructor becomes an empty one. A non-null list is
     * kept by reference.
     */
    private List<MsgSysResBean.ResponseBodyBean.DataBean.ProductInfosBean> productInfos;

    public MsgSysAdapter(Context context, List<MsgSysResBean.ResponseBodyBean.DataBean.ProductInfosBean> productInfos) {
        if (productInfos == null) {
            this.productInfos = new ArrayList<>();
        } else {
            this.productInfos = productInfos;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MsgSysViewHolder holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @NonNull
    @Override
    public MsgSysViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's context and attachToRoot set to false, leaving attachment to
        // RecyclerView.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_sys, parent, false);
        return new MsgSysViewHolder(inflate);
    }

    @Override
    public int getItemCount() {
        // An empty or null input list gives zero rows.
        return productInfos.size();
    }

    static class MsgSysViewHolder extends RecyclerView.ViewHolder {

        public MsgSysViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
