/*
 * Lists product entries in a RecyclerView with an optional select mode in which each row shows a
 * toggle icon. Toggling adds or removes the bound product from selectedItems. It also keeps a
 * caller-supplied select-all icon and the static OrderManagerListItemFragment.allSelected flag in
 * step. Both turn on when the selection size equals the product count and turn off on any
 * deselect. Select mode and the product list are set from outside, and getSelectedItems exposes
 * the live selection list.
 */
package com.sylarix.mshmobieapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylarix.mshmobieapp.bean.ProdListReponseBean;
import com.sylarix.mshmobieapp.fragment.OrderManagerListItemFragment;
import com.sylarix.msinsurance.R;

import java.util.ArrayList;
import java.util.List;

public class ProductSelectAdapter extends RecyclerView.Adapter<ProductSelectAdapter.ProductViewHolder>  {
    private List<ProdListReponseBean.ResponseBodyBean.DataBean.ProductInfosBean> products;
    private boolean selectMode = false;
    /**
     * Membership is checked with List.contains; this same list is returned by getSelectedItems, so
     * callers see later toggles.
     */
    private List<ProdListReponseBean.ResponseBodyBean.DataBean.ProductInfosBean> selectedItems = new ArrayList<>();

    /**
     * Select-all icon from the caller's layout; the adapter only changes its image.
     */
    private ImageView selectAllIcon;

    OnProductClickListener itemClickListener;

    public ProductSelectAdapter(Context context, List<ProdListReponseBean.ResponseBodyBean.DataBean.ProductInfosBean> products, ImageView allIcon){
        this.selectAllIcon = allIcon;
        if (products == null) {
            this.products = new ArrayList<>();
        } else {
            this.products = products;
        }
    }
    public List<ProdListReponseBean.ResponseBodyBean.DataBean.ProductInfosBean> getProducts() {
        return products;
    }

    public List<ProdListReponseBean.ResponseBodyBean.DataBean.ProductInfosBean> getSelectedItems() {
        return selectedItems;
    }

    @Override
    public void onBindViewHolder(final ProductViewHolder holder, final int position) {
        final ProdListReponseBean.ResponseBodyBean.DataBean.ProductInfosBean product = products.get(position);
        // In select mode the toggle image is set from current membership on each bind, so recycled
        // rows show the right state.
        if (selectMode){
            holder.selectIcon.setVisibility(View.VISIBLE);
            holder.newIcon.setVisibility(View.VISIBLE);
            if(!selectedItems.contains(product)){
                holder.selectIcon.setImageResource(R.drawable.contact_icon_unselected);
            }
            else {
                holder.selectIcon.setImageResource(R.drawable.contact_icon_selected);
            }
            holder.selectIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (!selectedItems.contains(product)){
                        selectedItems.add(product);
                        holder.selectIcon.setImageResource(R.drawable.contact_icon_selected);
                        // All are counted as selected when the sizes match, for example 5 selected
                        // out of 5 products.
                        if (selectedItems.size() == products.size()){
                            selectAllIcon.setImageResource(R.drawable.contact_icon_selected);
                            OrderManagerListItemFragment.allSelected = true;
                        }
                    }
                    else {
                        // Any deselect clears select-all, since at least one product is now
                        // unselected.
                        selectedItems.remove(product);
                        holder.selectIcon.setImageResource(R.drawable.contact_icon_unselected);
                        selectAllIcon.setImageResource(R.drawable.contact_icon_unselected);
                        OrderManagerListItemFragment.allSelected = false;
                    }

                }
            });
        }
        else {
            holder.selectIcon.setVisibility(View.GONE);
            holder.newIcon.setVisibility(View.INVISIBLE);
        }
        // Row text is fixed and does not come from the bound product.
        holder.typeText.setText("产品下架通知");
        holder.dateText.setText("2019-07-01");
        holder.contentText.setText("重疾类-光大永明嘉多保重疾险产品下架");

        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the holder's layout position at click time rather than the bound
                    // position.
                    itemClickListener.onItemClick(holder.getLayoutPosition());
                }
            });
        }
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_msg_center_recyclerview, viewGroup,
                false);
        return new ProductViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    static class ProductViewHolder extends RecyclerView.ViewHolder {
        private ImageView selectIcon;
        private ImageView newIcon;
        private TextView typeText;
        private TextView dateText;
        private TextView contentText;

        public ProductViewHolder(View itemView) {
            super(itemView);
            selectIcon = (ImageView) itemView.findViewById(R.id.iv_item_msg_select);
            newIcon = (ImageView) itemView.findViewById(R.id.iv_item_msg_new);
            typeText = (TextView)itemView.findViewById(R.id.text_item_msg_type);
            dateText = (TextView)itemView.findViewById(R.id.text_item_msg_date);
            contentText = (TextView)itemView.findViewById(R.id.text_item_msg_content);
        }
    }


     /**
      * Replaces the list, with null becoming empty, and rebinds every row; the selection list is
      * left unchanged.
      */
     public void setProducts(List<ProdListReponseBean.ResponseBodyBean.DataBean.ProductInfosBean> products) {
        if (products == null) {
            this.products = new ArrayList<>();
        } else {
            this.products = products;
        }
        notifyDataSetChanged();
    }

    /**
     * Does not notify the adapter; rows change their icons only when next bound, for example after
     * setProducts or notifyDataSetChanged.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public void setOnItemClickListener(OnProductClickListener listener) {
        itemClickListener = listener;
    }

    public interface OnProductClickListener {
        void onItemClick(int position);
    }
}
