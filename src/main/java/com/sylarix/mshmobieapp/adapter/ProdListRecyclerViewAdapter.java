/*
 * Shows product cards in a RecyclerView from ProductInfosBean entries. Each card has a thumbnail,
 * name and profile, plus a minimum premium formatted to two decimals unless
 * Constant.isBussinessPlanList is set. The list is held by reference and replaced by an empty one
 * when null is passed. Thumbnails load through Glide with a single RequestOptions, built in the
 * constructor, that caches to disk. Row clicks go to the optional listener with the row's position
 * at click time.
 */
package com.sylarix.mshmobieapp.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.sylarix.mshmobieapp.bean.ProdListReponseBean;
import com.sylarix.mshmobieapp.global.Constant;
import com.sylarix.msinsurance.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ProdListRecyclerViewAdapter extends RecyclerView.Adapter<ProdListRecyclerViewAdapter.ViewHolder> {

    private Context context;
    private List<ProdListReponseBean.ResponseBodyBean.DataBean.ProductInfosBean> datas;
    private RequestOptions options;
    /**
     * The pattern "0.00" always prints two decimals; for example 12.5 becomes "12.50" and 3
     * becomes "3.00".
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    public ProdListRecyclerViewAdapter(Context context, List<ProdListReponseBean.ResponseBodyBean.DataBean.ProductInfosBean> datas) {
        this.context = context;
        if (datas == null) {
            this.datas = new ArrayList<>();
        } else {
            this.datas = datas;
        }

        // ALL keeps both the fetched image data and the decoded, transformed result in Glide's
        // disk cache, so rows that scroll back into view can skip the network.
        options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_make_money_recyclerview, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.tvTitle.setText(datas.get(position).getProductName());
        holder.tvContent.setText(datas.get(position).getProductProfile());
        // The global flag is read on every bind, so rows already on screen keep their old layout
        // until they are rebound. In that mode the price block and back arrow are hidden.
        // Otherwise both are made visible again, which a recycled row that was hidden earlier
        // needs.
        if (Constant.isBussinessPlanList) {
            holder.layoutPrice.setVisibility(View.GONE);
            holder.ivBack.setVisibility(View.GONE);
        } else {
            holder.layoutPrice.setVisibility(View.VISIBLE);
            holder.ivBack.setVisibility(View.VISIBLE);
            // The premium is converted to a double before formatting, so it has to hold a numeric
            // value for this line to succeed.
            double doubleValue = Double.valueOf(datas.get(position).getProductMinPrem());
            holder.tvPrice.setText(df.format(doubleValue));
        }
        // Glide ties the request to context and loads into ivItem, which replaces whatever image a
        // previous binding of this recycled view had requested.
        Glide.with(context).load(datas.get(position).getProductThumbnailUrl()).apply(options).into(holder.ivItem);
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onRecyclerItemClick(holder.getLayoutPosition());
                }
            });
        }
    }

    /**
     * 刷新数据
     *
     * @param datas
     */
    public void setData(List<ProdListReponseBean.ResponseBodyBean.DataBean.ProductInfosBean> datas) {
        if (datas == null) {
            this.datas = new ArrayList<>();
        } else {
            this.datas = datas;
        }
        // Rebinds every row. A null argument leaves an empty list, so no rows are shown.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivItem;
        private TextView tvTitle;
        private TextView tvContent;
        private TextView tvPrice;
        private LinearLayout layoutPrice;
        private ImageView ivBack;

        public ViewHolder(View view) {
            super(view);
            ivItem = (ImageView) view.findViewById(R.id.image_item);
            tvTitle = (TextView) view.findViewById(R.id.text_item_title);
            tvContent = (TextView) view.findViewById(R.id.text_item_content);
            tvPrice = (TextView) view.findViewById(R.id.text_item_price);
            layoutPrice = (LinearLayout) view.findViewById(R.id.layout_item_price);
            ivBack = (ImageView) view.findViewById(R.id.iv_back);
        }
    }

    //定义回调接口
    onRecyclerItemClickListener listener;

    public void setonRecyclerItemClickListener(onRecyclerItemClickListener listener) {
        this.listener = listener;
    }

    public interface onRecyclerItemClickListener {
        void onRecyclerItemClick(int position);
    }
}
