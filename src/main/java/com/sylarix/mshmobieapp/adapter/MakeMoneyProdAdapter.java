/*
 * Shows products in a RecyclerView with a name, a profile text and a Glide-loaded thumbnail, and
 * switches each row between a plain mode and a detail mode through showDetail. A tap on the row
 * reports the position with false to the OnMoneyItemClickListener. A tap on the share control of
 * either layout reports it with true. The "changeStyle" preference chooses the big or the normal
 * layout, and bind applies different view rules to each, so both steps must read the same
 * preference.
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

public class MakeMoneyProdAdapter extends RecyclerView.Adapter<MakeMoneyProdAdapter.MakeMoneyViewHolder> {


    private Context context;
    /**
     * Built once in the constructor and reused for every thumbnail, with full disk caching.
     */
    private RequestOptions requestOptions;
    private DecimalFormat df = new DecimalFormat("0.00");
    private List<ProdListReponseBean.ResponseBodyBean.DataBean.ProductInfosBean> products;
    OnMoneyItemClickListener itemClickListener;
    /**
     * Switches each row between plain and detail mode; the constructor or setData sets it, and
     * every rebind applies it.
     */
    private boolean showDetail;
    public MakeMoneyProdAdapter(Context context, List<ProdListReponseBean.ResponseBodyBean.DataBean.ProductInfosBean> list,boolean show) {
        super();
        this.context = context;
        this.showDetail = show;
        if (list == null) {
            this.products = new ArrayList<>();
        } else {
            this.products = list;
        }
        requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
    }


    @Override
    public void onBindViewHolder(final MakeMoneyViewHolder holder, final int position) {
        holder.titleText.setText(products.get(position).getProductName());

        holder.contentText.setText(products.get(position).getProductProfile());
        // The price layout is hidden in both branches; the flag only decides the back icon, and
        // the later layout-specific code may override that.
        if (ApiUrls.hideProductBackIcon) {
            holder.priceLayout.setVisibility(View.GONE);
            holder.backImage.setVisibility(View.GONE);
        } else {
            holder.priceLayout.setVisibility(View.GONE);
            holder.backImage.setVisibility(View.VISIBLE);
        }

        // The big layout always hides the back icon and must contain ll_mm_detail0, ll_mm_detail1
        // and ll_mm_share, because they are looked up without null checks.
        if(PrefUtils.getBoolean2(context,"changeStyle",false)){
            holder.backImage.setVisibility(View.GONE);
            LinearLayout tv0 = (LinearLayout)holder.itemView.findViewById(R.id.ll_mm_detail0);
            LinearLayout tv1 = (LinearLayout)holder.itemView.findViewById(R.id.ll_mm_detail1);
            // In detail mode the first detail block becomes invisible but keeps its space, while
            // the container of the second block is shown; in plain mode that container is removed
            // from layout.
            tv0.setVisibility(showDetail?View.INVISIBLE:View.VISIBLE);
            ((LinearLayout)tv1.getParent()).setVisibility(showDetail?View.VISIBLE:View.GONE);

            // Reports the row with true, so the listener can tell a share tap from a row tap,
            // which reports false.
            holder.itemView.findViewById(R.id.ll_mm_share).setOnClickListener((v)->{
                onShareClick(holder,v);
            });

        }else {
            // In the normal layout the share icon and the back icon swap: with showDetail true the
            // share icon shows and the back icon is gone, whatever hideProductBackIcon set above.
            holder.shareImage.setVisibility(showDetail ? View.VISIBLE : View.GONE);
            holder.backImage.setVisibility(showDetail ? View.GONE : View.VISIBLE);
            // The tap goes through onDetailClick, which also reports true.
            holder.shareImage.setOnClickListener((v) -> {
                onDetailClick(holder, v);
            });
        }

        Glide.with(context)
                .load(products.get(position).getProductThumbnailUrl())
                .apply(requestOptions)
                .into(holder.imageView);

        // The row handler is attached only if a listener exists at bind time, so
        // setOnItemClickListener must be called before rows are bound, or setData called after it.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read at tap time, so the reported index follows the
                    // row's current place even after earlier rows change.
                    itemClickListener.onItemClick(holder.getLayoutPosition(),false);
                }
            });
        }
    }


    @NonNull
    @Override
    public MakeMoneyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if(PrefUtils.getBoolean2(context,"changeStyle",false)){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_make_money_big_recyclerview2, parent, false);
        }else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_make_money_recyclerview2, parent, false);
        }
        return new MakeMoneyViewHolder(view);
    }


    /**
     * Replaces the list and the mode together and redraws every row; a null list becomes empty.
     */
    public void setData(List<ProdListReponseBean.ResponseBodyBean.DataBean.ProductInfosBean> list,boolean showDetail) {
        if (list == null) {
            this.products = new ArrayList<>();
        } else {
            this.products = list;
        }
        this.showDetail = showDetail;
        notifyDataSetChanged();
    }

    private void onShareClick(final MakeMoneyViewHolder holder,View v){
        if (itemClickListener != null) {
            itemClickListener.onItemClick(holder.getLayoutPosition(),true);
        }
    }

    private void onDetailClick(final MakeMoneyViewHolder holder,View v){
        if (itemClickListener != null) {
            itemClickListener.onItemClick(holder.getLayoutPosition(),true);
        }
    }

    static class MakeMoneyViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView titleText;
        private TextView contentText;
        private LinearLayout priceLayout;
        private ImageView backImage;
        private ImageView shareImage;
        public MakeMoneyViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image_item);
            titleText = (TextView) itemView.findViewById(R.id.text_item_title);
            contentText = (TextView) itemView.findViewById(R.id.text_item_content);
            priceLayout = (LinearLayout) itemView.findViewById(R.id.layout_item_price);
            backImage = (ImageView) itemView.findViewById(R.id.iv_back);
            shareImage = (ImageView) itemView.findViewById(R.id.iv_mm_share);

        }
    }

    public void setOnItemClickListener(OnMoneyItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    /**
     * The boolean is true for a share or detail tap and false for a tap on the row itself.
     */
    public interface OnMoneyItemClickListener {
        void onItemClick(int position,boolean b);
    }


    @Override
    public int getItemCount() {
        return products.size();
    }
}
