/*
 * Shows saved plan records with cover image, name, date and premium, and lets the user pin a
 * record to the top by tapping its state icon. Pinned plan ids are persisted through SPUtil under
 * the key "setTopList" as a JSON array of strings. Pinning moves the bean to index 0 and appends
 * its id. Unpinning removes the id and calls dealSetTopData, which reorders the list from the
 * stored ids. The host can also call dealSetTopData after loading data. Each bean's isSetTop flag
 * decides which icon a row shows and what a tap on that icon does.
 */
package com.sylarix.mshmobieapp.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sylarix.mshmobieapp.bean.PlanRecordListReponseBean;
import com.sylarix.mshmobieapp.utils.SPUtil;
import com.sylarix.msinsurance.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PlanRecordsAdapter extends RecyclerView.Adapter<PlanRecordsAdapter.ViewHolder> {

    private Context mContext;
    private List<PlanRecordListReponseBean.ResponseBodyBean.DataBean.PlanInfosBean> datas;
    private RequestOptions options;
    PlanRecordsAdapter.onRecyclerItemClickListener listener;
    /**
     * Always two decimals with no grouping, so 1234.5 is shown as "1234.50".
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    public PlanRecordsAdapter(Context mContext, List<PlanRecordListReponseBean.ResponseBodyBean.DataBean.PlanInfosBean> datas) {
        this.mContext = mContext;
        if (datas == null) {
            this.datas = new ArrayList<>();
        } else {
            this.datas = datas;
        }
        // Glide caches both the original and transformed cover images on disk.
        options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plan_records_recyclerview, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final PlanRecordListReponseBean.ResponseBodyBean.DataBean.PlanInfosBean planInfosBean = datas.get(position);
        holder.tvTitle.setText(planInfosBean.getPlanName());
        holder.tvDate.setText(planInfosBean.getMakeDate());
        // The premium is parsed to a double before formatting, e.g. 99.9 is shown as "99.90".
        double num = Double.valueOf(planInfosBean.getSumPremium());
        holder.tvPrice.setText(df.format(num));
        if (planInfosBean.isSetTop()) {
            holder.ivStateImg.setImageResource(R.drawable.insured_icon);
            holder.ivStateImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is cleared before dealSetTopData runs, because that method only
                    // sets flags to true. The unpinned record stays behind the records still
                    // pinned: [A*, B*, C] with A unpinned becomes [B, A, C].
                    planInfosBean.setSetTop(false);
                    String listStr = SPUtil.getSPData(mContext, "setTopList", "");
                    List<String> stringList = new Gson().fromJson(listStr, new TypeToken<List<String>>() {
                    }.getType());
                    // remove(Object) drops the first stored id equal to this plan's id.
                    stringList.remove(planInfosBean.getPlanId());
                    String listStrNew = new Gson().toJson(stringList);
                    SPUtil.setSPData(mContext, "setTopList", listStrNew);
                    dealSetTopData(mContext, PlanRecordsAdapter.this, datas);
                }
            });
        } else {
            holder.ivStateImg.setImageResource(R.drawable.uninsured_icon);
            holder.ivStateImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removing and reinserting at index 0 shows the pin at once, e.g. [A, B, C]
                    // pinning C gives [C, A, B].
                    datas.remove(planInfosBean);
                    planInfosBean.setSetTop(true);
                    datas.add(0, planInfosBean);
                    PlanRecordsAdapter.this.notifyDataSetChanged();
                    String listStr = SPUtil.getSPData(mContext, "setTopList", "");
                    List<String> stringList;
                    // When nothing has been stored yet, the id list starts empty.
                    if (TextUtils.isEmpty(listStr)) {
                        stringList = new ArrayList<>();
                    } else {
                        stringList = new Gson().fromJson(listStr, new TypeToken<List<String>>() {
                        }.getType());
                    }
                    // Ids are appended, so the most recent pin is last in the stored array.
                    stringList.add(planInfosBean.getPlanId());
                    String listStrNew = new Gson().toJson(stringList);
                    SPUtil.setSPData(mContext, "setTopList", listStrNew);
                }
            });
        }
        // The insure button is hidden on every row.
        holder.tvInsureBtn.setVisibility(View.GONE);
        Glide.with(mContext).load(planInfosBean.getPlanCoverUrl()).apply(options).into(holder.ivItem);
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onRecyclerItemClick(holder.getLayoutPosition());
                }
            });
        }
    }

    /**
     * Replaces the list without applying pin order; the caller must run dealSetTopData for stored
     * pins to move up.
     */
    public void setData(List<PlanRecordListReponseBean.ResponseBodyBean.DataBean.PlanInfosBean> datas) {
        if (datas == null) {
            this.datas = new ArrayList<>();
        } else {
            this.datas = datas;
        }
        notifyDataSetChanged();
    }

    /**
     * Reorders records in place so records whose plan ids are in the stored list come first, and
     * sets their isSetTop. Every branch ends with a full redraw. The outer loop runs over records,
     * so pinned rows keep their list order, not the stored id order: records [A, B, C] with ids
     * [C, A] give [A, C, B]. Records whose ids are not stored keep whatever flag they already
     * have.
     */
    public void dealSetTopData(Context mContext, PlanRecordsAdapter recordsAdapter, List<PlanRecordListReponseBean.ResponseBodyBean.DataBean.PlanInfosBean> records) {
        String listJsonStr = SPUtil.getSPData(mContext, "setTopList", "");
        if (TextUtils.isEmpty(listJsonStr)) {
            recordsAdapter.notifyDataSetChanged();
        } else {
            List<String> stringList = new Gson().fromJson(listJsonStr, new TypeToken<List<String>>() {
            }.getType());
            if (stringList != null && stringList.size() > 0) {
                if (records != null && records.size() > 0) {
                    List<PlanRecordListReponseBean.ResponseBodyBean.DataBean.PlanInfosBean> setTopList = new ArrayList<>();
                    for (int i = 0; i < records.size(); i++) {
                        for (int j = stringList.size() - 1; j >= 0; j--) {
                            if (stringList.get(j).equals(records.get(i).getPlanId())) {
                                setTopList.add(records.get(i));
                                records.get(i).setSetTop(true);
                            }
                        }
                    }
                    if (setTopList.size() > 0) {
                        // removeAll and addAll(0) move the matched records to the front, keeping
                        // their relative order; matching uses the bean's equals.
                        records.removeAll(setTopList);
                        records.addAll(0, setTopList);
                        recordsAdapter.notifyDataSetChanged();
                    } else {
                        recordsAdapter.notifyDataSetChanged();
                    }
                } else {
                    recordsAdapter.notifyDataSetChanged();
                }
            } else {
                recordsAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public interface onRecyclerItemClickListener {
        void onRecyclerItemClick(int position);
    }

    public void setonRecyclerItemClickListener(PlanRecordsAdapter.onRecyclerItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Caches the row views for reuse between binds.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivItem;
        private TextView tvTitle;
        private TextView tvDate;
        private TextView tvPrice;
        private TextView tvInsureBtn;
        private ImageView ivStateImg;

        public ViewHolder(View view) {
            super(view);
            ivItem = (ImageView) view.findViewById(R.id.image_item);
            tvTitle = (TextView) view.findViewById(R.id.text_item_title);
            ivStateImg = (ImageView) view.findViewById(R.id.iv_item_state_img);
            tvDate = (TextView) view.findViewById(R.id.text_item_date);
            tvPrice = (TextView) view.findViewById(R.id.text_item_price_value);
            tvInsureBtn = (TextView) view.findViewById(R.id.text_item_insure_btn);
        }
    }
}
