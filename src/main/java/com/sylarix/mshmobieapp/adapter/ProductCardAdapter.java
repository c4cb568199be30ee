/*
 * Lists product cards, each with a name, profile text, thumbnail and share icon. A tap on the
 * share icon passes the bound product to an optional OnItemClickListener. A tap elsewhere on the
 * row builds an encrypted introduction link and opens BaoDetailActivity with that link and the
 * product's share images. The product list is held by reference, null becomes an empty list, and
 * updateProducts swaps the list and redraws all rows.
 */
package com.sylarix.mshmobieapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sylarix.mshmobieapp.activity.BaoDetailActivity;
import com.sylarix.mshmobieapp.bean.CardResponseBean;
import com.sylarix.mshmobieapp.utils.AppHelper;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.msinsurance.R;

import java.util.ArrayList;
import java.util.List;

public class ProductCardAdapter extends RecyclerView.Adapter<ProductCardAdapter.ProductViewHolder> {

    private Context context;
    private List<CardResponseBean.ResponseBodyBean.DataBean.ProductInfosBean> products;
    private ProductCardAdapter.OnItemClickListener listener;


    public ProductCardAdapter(Context context, List<CardResponseBean.ResponseBodyBean.DataBean.ProductInfosBean> beans) {
        this.context = context;
        if (beans == null) {
            this.products = new ArrayList<>();
        } else {
            this.products = beans;
        }
    }

    @Override
    public ProductCardAdapter.ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_list_recyclerview, parent, false);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProductCardAdapter.ProductViewHolder holder, int position) {
        CardResponseBean.ResponseBodyBean.DataBean.ProductInfosBean bean = products.get(position);
        holder.nameText.setText(bean.getProductName());
        holder.detailText.setText(bean.getProductProfile());

        //替换图片
        Glide.with(context).load(bean.getProductThumbnailUrl()).into(holder.thumbnailImage);
        Glide.with(context).load(R.drawable.bao_share).into(holder.shareButton);
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is checked at tap time, so a listener registered after binding
                // still receives share clicks.
                if (listener != null) {
                    listener.onItemClick(bean);
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new appointment number is made on each tap: the current time in milliseconds
                // plus a rounded value from 1000 to 2000. For example, a time of 1000000 and a
                // random value of 0.25 give 1000000 + 1250 = 1001250.
                String appointmentNo = (System.currentTimeMillis() + Math.round((Math.random()+1)*1000)) + "";
                // goodsId and appointmentNo are joined into a query-style string and passed
                // through AppHelper.encrypt. The result is appended as the encrypt parameter to
                // the yue-bao/introduct base URL.
                String url = AppUtils.buildH5Url(context,"yue-bao/introduct")+ "&encrypt="+
                        AppHelper.encrypt("goodsId=" + bean.getProductId() +
                        "&appointmentNo=" + appointmentNo);
                // The product name becomes the title and a fixed invitation text becomes the share
                // message. The poster image, thumbnail and built URL are passed on to the detail
                // screen.
                BaoDetailActivity.start(context,bean.getProductName(),"开门红约保链接已到，一起来约吧！",
                        bean.getPosterShareImg(),bean.getProductThumbnailUrl(),url);
            }
        });
    }

    /**
     * Stores the new list by reference, or an empty list for null, and redraws every row.
     */
    public void updateProducts(List<CardResponseBean.ResponseBodyBean.DataBean.ProductInfosBean> beans, boolean addItem) {
        if (beans == null) {
            this.products = new ArrayList<>();
        } else {
            this.products = beans;
        }
        notifyDataSetChanged();
    }

    //对外公开一个设置方法
    public void setOnItemClickListener(ProductCardAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    //接口
    public interface OnItemClickListener {
        void onItemClick(CardResponseBean.ResponseBodyBean.DataBean.ProductInfosBean infosBean);
    }


    @Override
    public int getItemCount() {
        return products.size();
    }

    static class ProductViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumbnailImage;
        private TextView nameText;
        private TextView detailText;

        private ImageView shareButton;

        public ProductViewHolder(View itemView) {
            super(itemView);

            detailText = itemView.findViewById(R.id.tv_detail);
            nameText = itemView.findViewById(R.id.tv_name);
            shareButton = itemView.findViewById(R.id.iv_share);
            thumbnailImage = itemView.findViewById(R.id.iv_img);
        }
    }
}
