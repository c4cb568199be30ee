/*
 * Lists home products in a RecyclerView and binds the name, description and image of each
 * HomeListBean data entry. Items are held by reference, with null replaced by an empty list, and
 * updateItems swaps the list and refreshes the whole view. Clicks are forwarded by position to an
 * optional OnItemClickListener registered through setOnItemClickListener.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.sylarix.mshmobieapp.bean.HomeListBean;
import com.sylarix.msinsurance.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class HomeListAdapter extends RecyclerView.Adapter<HomeListAdapter.HomeViewHolder> {

    private Context context;

    private DecimalFormat format = new DecimalFormat("0.00");

    private List<HomeListBean.ResponseBodyBean.DataBean> items;
    private RequestOptions requestOptions = null;

    public HomeListAdapter(Context context, List<HomeListBean.ResponseBodyBean.DataBean> beans) {
        this.context = context;
        if (beans == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = beans;
        }
        // Shared across binds, so every product image is cached on disk in both its original and
        // transformed form.
        requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    @Override
    public HomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_recyclerview, parent, false);
        return new HomeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HomeListAdapter.HomeViewHolder holder, int position) {
        holder.titleText.setText(items.get(position).getProductName());
        holder.contentText.setText(items.get(position).getProductInfoTxt());
        // Every row hides the price block and shows the back arrow, whatever the layout declares
        // by default.
        holder.priceLayout.setVisibility(View.GONE);
        holder.backImage.setVisibility(View.VISIBLE);

        Glide.with(context).load(items.get(position).getProductImg()).apply(requestOptions).into(holder.imageView);

        // The click handler is attached only when a listener was registered before this bind. A
        // listener set later applies only to rows bound after that.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read at click time instead of using the captured
                    // position, so the reported index is the row's current place in the layout.
                    listener.onItemClick(holder.getLayoutPosition());
                }
            });
        }
    }

    public void updateItems(List<HomeListBean.ResponseBodyBean.DataBean> beans) {
        if (beans == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = beans;
        }
        notifyDataSetChanged();
    }

    //对外公开一个设置方法
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Null until setOnItemClickListener is called.
     */
    OnItemClickListener listener;
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class HomeViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView titleText;
        private TextView contentText;
        private LinearLayout priceLayout;
        private ImageView backImage;

        public HomeViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.image_item);
            titleText = itemView.findViewById(R.id.text_item_title);
            contentText = itemView.findViewById(R.id.text_item_content);

            priceLayout = itemView.findViewById(R.id.layout_item_price);
            backImage = itemView.findViewById(R.id.iv_back);
        }
    }
}
