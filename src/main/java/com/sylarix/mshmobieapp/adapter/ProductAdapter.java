/*
 * Lists products in a RecyclerView with a picture, a name and a short description per row.
 * onCreateViewHolder inflates the row and ProductViewHolder caches its views. onBindViewHolder
 * fills them and loads the picture through Glide with full disk caching. updateProducts replaces
 * the list and redraws it, and row taps go to a single OnItemClickListener.
 */
package com.sylarix.mshmobieapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sylarix.mshmobieapp.bean.TabListBean;
import com.sylarix.msinsurance.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class  ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductViewHolder>
{
    private Context context;

    private List<TabListBean.ResponseBodyBean.ProductList> products;

    private RequestOptions requestOptions;

    OnItemClickListener listener;

    /**
     * A null list becomes an empty one, so products is never null and getItemCount can use size()
     * directly.
     */
    public ProductAdapter(Context context, List<TabListBean.ResponseBodyBean.ProductList> products)
    {
        new DecimalFormat("0.00");
        this.context = context;
        if (products == null)
        {
            this.products = new ArrayList<>();
        }
        else
        {
            this.products = products;
        }
        requestOptions = new RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
    }

    @Override
    public void onBindViewHolder(final ProductViewHolder holder, int position) {
        holder.titleView.setText(products.get(position).getProductName());
        holder.contentView.setText(products.get(position).getProductInfoTxt());
        // Every row hides the price layout and shows the back image, whatever the product.
        holder.priceLayout.setVisibility(View.GONE);
        holder.backImageView.setVisibility(View.VISIBLE);
        Glide.with(context)
                .load(products.get(position).getProductImg())
                .apply( requestOptions)
                .into( holder.imageView);
        // The click handler is attached only if a listener is already set when the row is bound.
        // setOnItemClickListener must therefore come before binding, or updateProducts must run
        // afterwards to rebind the rows.
        if (listener != null)
        {
            holder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // getLayoutPosition is read at tap time, so the index is the row's current
                    // place rather than the one it had when bound.
                    listener.onItemClick(holder.getLayoutPosition());
                }
            });
        }
    }
    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from( parent.getContext()).inflate(R.layout.item_home_list_recyclerview, parent, false);
        return new ProductViewHolder(itemView);
    }

    /**
     * Takes the new list by reference, with null becoming empty, and notifyDataSetChanged rebinds
     * every visible row.
     */
    public void updateProducts(List<TabListBean.ResponseBodyBean.ProductList> tabList) {
        if (tabList == null) {
            products = new ArrayList<>();
        } else {
            products = tabList;
        }
        notifyDataSetChanged();
    }

    static class  ProductViewHolder extends RecyclerView.ViewHolder
    {
        private ImageView imageView;

        private TextView titleView;

        private TextView contentView;

        private LinearLayout priceLayout;

        private ImageView backImageView;

        public ProductViewHolder(View itemView)
        {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image_item);
            titleView = (TextView) itemView.findViewById(R.id.text_item_title);
            contentView = (TextView) itemView.findViewById(R.id.text_item_content);
            priceLayout = (LinearLayout) itemView.findViewById(R.id.layout_item_price);
            backImageView=(ImageView)itemView.findViewById(R.id.iv_back);
        }
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public int getItemCount() { return products.size(); }

}
