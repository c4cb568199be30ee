/*
 * Shows products in a RecyclerView, always with the big row layout. Each row shows the product
 * name, its profile text and a thumbnail loaded by Glide with full disk caching. A tap on a row
 * passes the row's current position to the OnProdItemClickListener. updateData swaps the whole
 * list and redraws it.
 */
package com.sylarix.mshmobieapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.sylarix.mshmobieapp.bean.ProdListReponseBean;
import com.sylarix.msinsurance.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ProdBigListAdapter extends RecyclerView.Adapter<ProdBigListAdapter.ProdBigViewHolder> {


    private Context context;
    /**
     * Built once in the constructor and reused for every thumbnail load, keeping both source and
     * resized images in the disk cache.
     */
    private RequestOptions requestOptions;
    private DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Held by reference, not copied; a null list becomes an empty one, so getItemCount never sees
     * null.
     */
    private List<ProdListReponseBean.ResponseBodyBean.DataBean.ProductInfosBean> products;
    OnProdItemClickListener itemClickListener;
    public ProdBigListAdapter(Context context, List<ProdListReponseBean.ResponseBodyBean.DataBean.ProductInfosBean> list) {
        super();
        this.context = context;
        if (list == null) {
            this.products = new ArrayList<>();
        } else {
            this.products = list;
        }
        requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
    }


    @Override
    public void onBindViewHolder(final ProdBigViewHolder holder, final int position) {
        // Each field is read by position from the current list, which updateData may have
        // replaced.
        holder.titleText.setText(products.get(position).getProductName());
        holder.contentText.setText(products.get(position).getProductProfile());

        Glide.with(context)
                .load(products.get(position).getProductThumbnailUrl())
                .apply(requestOptions)
                .into(holder.imageView);

        // The handler is attached only when a listener already exists, so setOnItemClickListener
        // has to come before binding; rows bound earlier stay without a tap handler until they are
        // bound again.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens rather than captured at bind, so
                    // it stays correct after rows move.
                    itemClickListener.onItemClick(holder.getLayoutPosition());
                }
            });
        }
    }


    @NonNull
    @Override
    public ProdBigViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout must provide every id the holder looks up; a missing id leaves that field
        // null and breaks binding for the views bind uses.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_prod_list_big_recyclerview, parent, false);
        return new ProdBigViewHolder(view);
    }


    /**
     * Replaces the list and redraws every row; null becomes an empty list.
     */
    public void updateData(List<ProdListReponseBean.ResponseBodyBean.DataBean.ProductInfosBean> list) {
        if (list == null) {
            this.products = new ArrayList<>();
        } else {
            this.products = list;
        }
        notifyDataSetChanged();
    }


    static class ProdBigViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView titleText;
        private TextView contentText;
        private TextView priceText;
        private LinearLayout priceLayout;
        private ImageView backImage;

        public ProdBigViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image_item);
            titleText = (TextView) itemView.findViewById(R.id.text_item_title);
            contentText = (TextView) itemView.findViewById(R.id.text_item_content);
            priceText = (TextView) itemView.findViewById(R.id.text_item_price);
            priceLayout = (LinearLayout) itemView.findViewById(R.id.layout_item_price);
            backImage = (ImageView) itemView.findViewById(R.id.iv_back);
        }
    }

    public void setOnItemClickListener(OnProdItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    public interface OnProdItemClickListener {
        void onItemClick(int position);
    }


    @Override
    public int getItemCount() {
        return products.size();
    }
}
