/*
 * Lists card buyers in a RecyclerView, showing each applicant's name and, after a fixed label, the
 * policy apply date. A tap on the share icon passes the bound item to the OnCardClickListener when
 * one is set. A tap on the row builds a record page address that carries the applicant number and
 * opens it as a web page. The "changeStyle" preference chooses between a big and a normal row
 * layout. Both layouts must contain the three view ids that the holder looks up.
 */
package com.sylarix.mshmobieapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylarix.mshmobieapp.bean.CardManagerResponseBean;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.msinsurance.R;

import java.util.ArrayList;
import java.util.List;

public class CardManagerAdapter extends RecyclerView.Adapter<CardManagerAdapter.CardManagerViewHolder> {
    /**
     * Needed to build the page address and read the preference; the row tap casts it to Activity,
     * so it must be one.
     */
    private Context context;
    /**
     * Held by reference; a null list from the constructor or setData becomes an empty list, so
     * getItemCount never sees null.
     */
    private List<CardManagerResponseBean.ResponseBodyBean.DataBean.ProductInfosBean> products;
    private OnCardClickListener cardClickListener;

    public interface OnCardClickListener {
        void onCardClick(CardManagerResponseBean.ResponseBodyBean.DataBean.ProductInfosBean product);
    }

    public interface CardManagerListener {
    }


    /**
     * The listener argument is not stored; only the list and context are kept.
     */
    public CardManagerAdapter(Context context, List<CardManagerResponseBean.ResponseBodyBean.DataBean.ProductInfosBean> list, CardManagerListener listener) {
        super();
        this.context = context;
        if (list == null) {
            this.products = new ArrayList<>();
        } else {
            this.products = list;
        }
    }

    @Override
    public void onBindViewHolder(CardManagerViewHolder holder, int position) {
        // Captured as final so both click handlers use the product bound to this row at this time.
        final CardManagerResponseBean.ResponseBodyBean.DataBean.ProductInfosBean product = products.get(position);
        holder.nameText.setText(product.getAppntName());
        // The date is joined to the label as text, so a null date would show as the word null
        // after it.
        holder.detailText.setText("最近购买时间:"+product.getPolApplyDate());
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked when the tap happens; while no listener is set, tapping the share icon
                // does nothing.
                if (cardClickListener != null) {
                    cardClickListener.onCardClick(product);
                }
            }
        });

        // bind item click listener to each card item
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The applicant number is added as a query parameter: for appntNo A100 the address
                // is the record page URL followed by "&appntNo=A100", opened with an empty title.
                String url = AppUtils.buildPageUrl(context, "cardInsuranceList/common-risk/cardListNew/cardListRecord") + "&appntNo=" + product.getAppntNo();
                AppUtils.openWebPage((Activity) context, "", url, false);
            }
        });
    }

    @Override
    public CardManagerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        if(PrefUtils.getBoolean2(context,"changeStyle",false)){
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_manager_big, parent, false);
        }else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_manager, parent, false);
        }
        return new CardManagerViewHolder(v);
    }

    /**
     * Swaps in the new list and redraws every row, since notifyDataSetChanged gives no finer
     * change information.
     */
    public void setData(List<CardManagerResponseBean.ResponseBodyBean.DataBean.ProductInfosBean> list) {
        if (list == null) {
            this.products = new ArrayList<>();
        } else {
            this.products = list;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return products.size();
    }


    static class CardManagerViewHolder extends RecyclerView.ViewHolder {
        private TextView detailText;
        private TextView nameText;
        private ImageView shareButton;

        public CardManagerViewHolder(View itemView) {
            super(itemView);
            detailText = (TextView) itemView.findViewById(R.id.tv_detail);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            shareButton = (ImageView) itemView.findViewById(R.id.iv_share);
        }
    }


}
