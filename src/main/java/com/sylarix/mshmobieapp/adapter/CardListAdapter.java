/*
 * Shows card products in a RecyclerView, each row with a name, profile text and a thumbnail loaded
 * by Glide. The clickEnabled flag gates every tap, and the constructor, setData or setClickEnabled
 * can set it. While it is false, a tap only shows a shared CardWarningDialog. While it is true,
 * the share button and the optional share layout pass the product to the registered
 * OnProductClickListener, and a tap on the row opens a web page for that product. The
 * "changeStyle" preference picks between two row layouts, and the holder reads it again to decide
 * whether the share layout exists.
 */
package com.sylarix.mshmobieapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sylarix.mshmobieapp.bean.CardResponseBean;
import com.sylarix.mshmobieapp.global.APPApplication;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.view.CardWarningDialog;
import com.sylarix.msinsurance.R;

import java.util.ArrayList;
import java.util.List;

public class CardListAdapter extends RecyclerView.Adapter<CardListAdapter.CardViewHolder> {
    /**
     * Used for the dialog, image loading, the preference read and opening pages; the row tap casts
     * it to Activity, so it must be one.
     */
    private Context context;
    /**
     * Held by reference, not copied; a null list becomes an empty one, so getItemCount always has
     * a list to count.
     */
    private List<CardResponseBean.ResponseBodyBean.DataBean.ProductInfosBean> products;
    private OnProductClickListener itemClickListener;
    public interface CardListListener {
    }
    public interface OnProductClickListener {
        void onProductClick(CardResponseBean.ResponseBodyBean.DataBean.ProductInfosBean product);
    }
    /**
     * Read when a tap happens, not at bind time, so setClickEnabled changes rows that are already
     * shown without a rebind.
     */
    private boolean clickEnabled = false;
    /**
     * Created on the first blocked tap and then kept, so later blocked taps show the same dialog
     * instance again.
     */
    private CardWarningDialog progressDialog;

    /**
     * The listener argument is not stored; taps reach callers only through setOnItemClickListener.
     */
    public CardListAdapter(Context context,List<CardResponseBean.ResponseBodyBean.DataBean.ProductInfosBean> list,boolean enable,CardListListener listener) {
        super();
        this.context = context;
        this.clickEnabled = enable;
        if (list == null) {
            this.products = new ArrayList<>();
        } else {
            this.products = list;
        }
    }

    private void showDialog(){
        if (progressDialog == null) {
            progressDialog = new CardWarningDialog(context);
            progressDialog.show();
        }else{
            progressDialog.show();
        }
    }

    @Override
    public void onBindViewHolder(CardViewHolder holder, int position) {
        // The product is captured as final so each click handler below uses the item bound here
        // rather than reading the list later.
        final CardResponseBean.ResponseBodyBean.DataBean.ProductInfosBean product = products.get(position);
        holder.nameText.setText(product.getProductName());
        holder.detailText.setText(product.getProductProfile());
        Glide.with(context).load(product.getProductThumbnailUrl()).into(holder.imageView);
        // Only the big layout's holder looks this view up, so with the normal layout it is null
        // and gets no handler.
        if(holder.shareLayout!=null){
            holder.shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(clickEnabled==false){
                        showDialog();
                        return;
                    }
                    if (itemClickListener != null) {
                        itemClickListener.onProductClick(product);
                    }
                }
            });
        }

        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickEnabled==false){
                    showDialog();
                    return;
                }
                if (itemClickListener != null) {
                    itemClickListener.onProductClick(product);
                }
            }
        });


        // bind item click listener to each card item
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(clickEnabled==false){
                    showDialog();
                    return;
                }
                // The product id is added as a query parameter: for productId 42 the address is
                // buildUrl(insureImg) followed by "&goodsId=42", opened with an empty title.
                String url = AppUtils.buildUrl(product.getInsureImg()) + "&goodsId=" + product.getProductId();
                AppUtils.openWebPage((Activity) context, "", url, false);
            }
        });
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // True selects the big row layout; the holder constructor checks the same key and default
        // to match it.
        if(PrefUtils.getBoolean2(context,"changeStyle",false)) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_list_big, parent, false);
        }else{
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_list_recyclerview, parent, false);
        }
        return new CardViewHolder(v);
    }

    /**
     * Replaces both the list and the click gate, then redraws every row; null again becomes an
     * empty list.
     */
    public void setData(List<CardResponseBean.ResponseBodyBean.DataBean.ProductInfosBean> list,boolean isOK) {
        if (list == null) {
            this.products = new ArrayList<>();
        } else {
            this.products = list;
        }
        this.clickEnabled = isOK;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return products.size();
    }


    public void setClickEnabled(boolean ok){
        this.clickEnabled = ok;
    }


    static class CardViewHolder extends RecyclerView.ViewHolder {
        private TextView detailText;
        private TextView nameText;
        private ImageView shareButton;
        private ImageView imageView;
        private LinearLayout shareLayout;

        public CardViewHolder(View itemView) {
            super(itemView);
            detailText = (TextView) itemView.findViewById(R.id.tv_detail);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            shareButton = (ImageView) itemView.findViewById(R.id.iv_share);
            imageView = (ImageView) itemView.findViewById(R.id.iv_img);
            // Uses the application context instead of the adapter's, but the same key and default
            // as onCreateViewHolder, so the share layout is looked up only for the big layout.
            if(PrefUtils.getBoolean2(APPApplication.getAppContext(),"changeStyle",false)){
                shareLayout = (LinearLayout)itemView.findViewById(R.id.ll_share_layout);
            }
        }
    }

    /**
     * The handlers read this field when a tap happens, so it can be set before or after rows are
     * bound.
     */
    public void setOnItemClickListener(OnProductClickListener listener) {
        itemClickListener = listener;
    }
}
