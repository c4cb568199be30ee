/*
 * Fills rows about customers whose birthdays are near, one row per entry of the given product
 * list. Only the name field is read from the entry, from its product name; the other text fields
 * are set to fixed strings. There is no header, so a row's layout position equals its list index,
 * and a click on a whole row reports that position to the listener.
 */
package com.sylarix.mshmobieapp.adapter;

import android.content.Context;
import android.graphics.Paint;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.sylarix.mshmobieapp.bean.ProdListReponseBean;
import com.sylarix.msinsurance.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 即将生日的客户列表
 */
public class CusBirthSoonAdapter extends RecyclerView.Adapter<CusBirthSoonAdapter.ViewHolder>{

    private Context context;
    /**
     * A null list passed to the constructor becomes an empty list, so getItemCount returns 0
     * instead of failing.
     */
    private List<ProdListReponseBean.ResponseBodyBean.DataBean.ProductInfosBean> datas;
    private RequestOptions options;

    //定义接口
    public interface onRecyclerItemClickListener{
        void onRecyclerItemClick(int position);
    }
    onRecyclerItemClickListener listener;

    public CusBirthSoonAdapter(Context context, List<ProdListReponseBean.ResponseBodyBean.DataBean.ProductInfosBean> datas) {
        this.context=context;
        if (datas==null){
            this.datas=new ArrayList<>();
        }else {
            this.datas=datas;
        }
        // Glide options that keep both the source image and the transformed image in the disk
        // cache.
        options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cus_birth_soon_recyclerview,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The customer name field shows the entry's product name.
        holder.tvCusName.setText(datas.get(position).getProductName());
        holder.tvCusPhone.setText("13800000000");
        holder.tvCusSex.setText("男");
        holder.tvCusBirthDate.setText("1983-11-12");
        holder.tvCusAge.setText("40");
        holder.tvBirthDays.setText("3天");
        holder.tvGetCusBirthDate.setText("2019-07-02");
        // Sets the paint's flags to UNDERLINE_TEXT_FLAG, so the "make plan book" text is drawn
        // underlined.
        holder.tvMakePlanBook.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        holder.tvMakePlanBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        if (listener != null) {
            // The listener is checked when the row is bound. The position is read at click time
            // through getLayoutPosition, so it matches the row's current place even after items
            // move.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onRecyclerItemClick(holder.getLayoutPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
    //给RecyclerView的item添加点击事件
    public void setonRecyclerItemClickListener(onRecyclerItemClickListener listener){
        this.listener=listener;
    }
    /**
     * Holds the row's text views, looked up once when the row is inflated.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvCusName,tvCusPhone,tvMakePlanBook,tvCusSex,tvCusBirthDate,tvCusAge,tvBirthDays,tvGetCusBirthDate;
        View viewDivider;

        public ViewHolder(View view) {
            super(view);
            tvCusName = (TextView) view.findViewById(R.id.tv_cus_name);
            tvCusPhone = (TextView) view.findViewById(R.id.tv_cus_phone);
            tvMakePlanBook = (TextView) view.findViewById(R.id.tv_make_plan_book);
            tvCusSex = (TextView) view.findViewById(R.id.tv_cus_sex);
            tvCusBirthDate = (TextView) view.findViewById(R.id.tv_cus_birth_date);
            tvCusAge = (TextView) view.findViewById(R.id.tv_cus_age);
            tvBirthDays = (TextView) view.findViewById(R.id.tv_birth_days);
            tvGetCusBirthDate = (TextView) view.findViewById(R.id.tv_get_cus_birth_date);
            viewDivider = view.findViewById(R.id.view_divider);
        }
    }
}
