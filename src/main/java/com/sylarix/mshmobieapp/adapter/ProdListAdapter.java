/*
 * Shows products in a RecyclerView with a name, profile text and a thumbnail loaded by Glide with
 * full disk caching. The hideProductBackIcon setting in ApiUrls decides whether the back icon
 * shows. When the "changeStyle" preference is set, the big layout is used and the back icon is
 * hidden in any case. A tap on a row passes its current position to the
 * OnProdListItemClickListener. updateData swaps the list and redraws every row.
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
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.msinsurance.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ProdListAdapter extends RecyclerView.Adapter<ProdListAdapter.ProdListViewHolder> {


    private Context context;
    /**
     * Created once in the constructor and shared by every thumbnail request, so each bind does not
     * build new options.
     */
    private RequestOptions requestOptions;
    private DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Kept by reference; a null list from the constructor or updateData becomes an empty list.
     */
    private List<ProdListReponseBean.ResponseBodyBean.DataBean.ProductInfosBean> products;
    OnProdListItemClickListener itemClickListener;
    public ProdListAdapter(Context context, List<ProdListReponseBean.ResponseBodyBean.DataBean.ProductInfosBean> list) {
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
    public void onBindViewHolder(final ProdListViewHolder holder, final int position) {
        holder.titleText.setText(products.get(position).getProductName());

            holder.contentText.setText((products.get(position).getProductProfile()));
        // The price layout is hidden in both branches, so only the back icon depends on the flag.
        if (ApiUrls.hideProductBackIcon) {
            holder.priceLayout.setVisibility(View.GONE);
            holder.backImage.setVisibility(View.GONE);
        } else {
            holder.priceLayout.setVisibility(View.GONE);
            holder.backImage.setVisibility(View.VISIBLE);
        }

        // This check comes after the hideProductBackIcon branch so that it wins: with the big
        // layout the back icon is always gone, even when the flag would show it.
        if(PrefUtils.getBoolean2(context,"changeStyle",false)){
            holder.backImage.setVisibility(View.GONE);
        }

        Glide.with(context)
                .load(products.get(position).getProductThumbnailUrl())
                .apply(requestOptions)
                .into(holder.imageView);

        // Attached only if a listener exists at bind time; rows bound before
        // setOnItemClickListener get no handler until they are rebound.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is taken at tap time, so the index matches the row's
                    // current place in the list.
                    itemClickListener.onItemClick(holder.getLayoutPosition());
                }
            });
        }
    }


    @NonNull
    @Override
    public ProdListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view ;
        // Chooses the layout once per holder; bind reads the same preference again to hide the
        // back icon, so the two reads must agree.
        if(PrefUtils.getBoolean2(context,"changeStyle",false)) {
            view  = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_prod_list_big_recyclerview, parent, false);
        }else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_prod_list_recyclerview, parent, false);
        }
        return new ProdListViewHolder(view);
    }


    /**
     * Replaces the list and calls notifyDataSetChanged so every visible row is rebound with the
     * new data.
     */
    public void updateData(List<ProdListReponseBean.ResponseBodyBean.DataBean.ProductInfosBean> list) {
        if (list == null) {
            this.products = new ArrayList<>();
        } else {
            this.products = list;
        }
        notifyDataSetChanged();
    }


    static class ProdListViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView titleText;
        private TextView contentText;
        private LinearLayout priceLayout;
        private ImageView backImage;

        public ProdListViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image_item);
            titleText = (TextView) itemView.findViewById(R.id.text_item_title);
            contentText = (TextView) itemView.findViewById(R.id.text_item_content);
            priceLayout = (LinearLayout) itemView.findViewById(R.id.layout_item_price);
            backImage = (ImageView) itemView.findViewById(R.id.iv_back);
        }
    }

    /**
     * Must be called before rows are bound for the listener to reach them, because bind attaches
     * the handler only when this field is set.
     */
    public void setOnItemClickListener(OnProdListItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    public interface OnProdListItemClickListener {
        void onItemClick(int position);
    }


    @Override
    public int getItemCount() {
        return products.size();
    }
}
