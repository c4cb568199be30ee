/*
 * Shows plan records in a RecyclerView and lets the user pin plans to the top. Pinned plan ids are
 * kept in preferences as a JSON list of strings under "setTopList". refreshTopPlans reads that
 * list, flags the matching plans and moves them to the front of the given list. Tapping a row's
 * state icon pins or unpins that plan: it updates both the plan's flag and the stored list, then
 * reorders and redraws. The row layout is chosen from the "changeStyle" preference each time a
 * holder is created.
 */
package com.sylarix.mshmobieapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sylarix.mshmobieapp.bean.PlanRecordListReponseBean;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.msinsurance.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PlanRecordAdapter extends RecyclerView.Adapter<PlanRecordAdapter.PlanViewHolder> {

    /**
     * item数据源
     */
    private List<PlanRecordListReponseBean.ResponseBodyBean.DataBean.PlanInfosBean> items;
    private Context context;
    OnItemClickListener listener;
    /**
     * Always gives two decimals, so 12.5 is shown as "12.50" and 3 as "3.00".
     */
    private DecimalFormat priceFormat = new DecimalFormat("0.00");

    /**
     * One shared Glide option set that caches images on disk, applied to every thumbnail load in
     * onBindViewHolder.
     */
    private RequestOptions options;

    public PlanRecordAdapter(Context x, List<PlanRecordListReponseBean.ResponseBodyBean.DataBean.PlanInfosBean> items) {
        context = x;
        // A null list is replaced by an empty one, so getItemCount and binding never have to check
        // for null.
        if (items == null) {
            this.items = new ArrayList<PlanRecordListReponseBean.ResponseBodyBean.DataBean.PlanInfosBean>();
        } else
            this.items = items;

        options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }


    /**
     * Reorders plansList in place and then notifies planRecordAdapter. plansList should therefore
     * be the same list the adapter shows, or the redraw will not show the new order.
     */
    public void refreshTopPlans(Context context,PlanRecordAdapter planRecordAdapter,List<PlanRecordListReponseBean.ResponseBodyBean.DataBean.PlanInfosBean> plansList){
        //数据重新置顶
        String setTopList = PrefUtils.getString2(context, "setTopList", "");
        // With no stored pins, the list keeps its order and is only redrawn.
        if (!TextUtils.isEmpty(setTopList)) {
            Gson gson = new Gson();
            java.lang.reflect.Type type = new TypeToken<List<String>>() {
            }.getType();
            List<String> setTopArray = gson.fromJson(setTopList, type);

            if (setTopArray != null && setTopArray.size() > 0) {
                if (plansList != null && plansList.size() > 0) {
                    //置顶标记，置顶的新list
                    List<PlanRecordListReponseBean.ResponseBodyBean.DataBean.PlanInfosBean> setTopPlans = new ArrayList<>();
                    // The outer loop runs over the plans, so the pinned block keeps the plans'
                    // current order, not the order in which ids were stored.
                    for (int i = 0; i < plansList.size(); i++) {
                        for (int j = setTopArray.size() - 1; j >= 0; j--) {
                            if (setTopArray.get(j).equals(plansList.get(i).getPlanId())) {
                                setTopPlans.add(plansList.get(i));
                                // Sets the flag so onBindViewHolder shows the pinned icon and
                                // attaches the unpin handler. Plans whose ids are not stored keep
                                // whatever flag they already had.
                                plansList.get(i).setSetTop(true);
                            }
                        }
                    }
                    //置顶数据重新顺序调整，全部返回再重新给items赋值不会出现置顶数据和源数据重复
                    if (setTopPlans.size() > 0) {
                        //首先移除全部置顶数据
                        plansList.removeAll(setTopPlans);
                        //置顶数据放到最前
                        plansList.addAll(0, setTopPlans);
                        // At this point the pinned plans have been removed and reinserted at index
                        // 0. For example, [A, B*, C, D*] becomes [B*, D*, A, C].
                        planRecordAdapter.notifyDataSetChanged();
                    }else{
                        planRecordAdapter.notifyDataSetChanged();
                    }
                }else{
                    planRecordAdapter.notifyDataSetChanged();
                }
            }else{
                planRecordAdapter.notifyDataSetChanged();
            }
        }else{
            // Every branch ends in notifyDataSetChanged, so callers can use this method as a plain
            // refresh even when nothing is pinned.
            planRecordAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(final PlanViewHolder holder, int position) {

        final PlanRecordListReponseBean.ResponseBodyBean.DataBean.PlanInfosBean plan = items.get(position);

        holder.titleText.setText(plan.getPlanName());
        holder.dateText.setText(plan.getMakeDate());
        // The premium arrives as a string and is parsed before formatting. For example, "1234.5"
        // is shown as "1234.50".
        double doublePrice = Double.valueOf(plan.getSumPremium());
        holder.priceText.setText(priceFormat.format(doublePrice));


        // The flag picks both the icon and the click handler. Both are set again on every bind
        // because recycled holders keep the previous row's handler.
        if (plan.isSetTop()) {
            holder.stateIcon.setImageResource(R.drawable.insured_icon);
            holder.stateIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    plan.setSetTop(false);

                    //取消置顶数据list缓存
                    String setTopList = PrefUtils.getString2(context, "setTopList", "");
                    Gson gson = new Gson();
                    java.lang.reflect.Type type = new TypeToken<List<String>>() {
                    }.getType();
                    // The stored list is read fresh on each click, so ids written by other rows
                    // since this bind are kept.
                    List<String> setTopArray = gson.fromJson(setTopList, type);
                    // Removes the first stored id equal to this plan's id.
                    setTopArray.remove(plan.getPlanId());
                    String setTopListNew = gson.toJson(setTopArray);
                    PrefUtils.putString2(context, "setTopList", setTopListNew);

                    //取消置顶直接全部返回再重新给items赋值不会出现置顶数据和源数据重复
                    if (PlanRecordAdapter.this != null && PlanRecordAdapter.this.context!=null){
                        // Reorders this adapter's own items. For example, unpinning A in [A*, B*,
                        // C] stores [B], and refreshTopPlans yields [B*, A, C]. A ends up just
                        // behind the remaining pinned block rather than at its earlier place.
                        refreshTopPlans(PlanRecordAdapter.this.context,PlanRecordAdapter.this,PlanRecordAdapter.this.items);
                    }
                }
            });
        } else {
            holder.stateIcon.setImageResource(R.drawable.uninsured_icon);
            holder.stateIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Removing first and then inserting at 0 moves the plan to the top without
                    // leaving a second copy in the list.
                    PlanRecordAdapter.this.items.remove(plan);
                    plan.setSetTop(true);
                    PlanRecordAdapter.this.items.add(0, plan);
                    notifyDataSetChanged();

                    //记录置顶缓存
                    String setTopList = PrefUtils.getString2(context, "setTopList", "");

                    List<String> setTopArray;
                    if (TextUtils.isEmpty(setTopList)) {
                        setTopArray = new ArrayList<>();
                    } else {
                        Gson gson = new Gson();
                        java.lang.reflect.Type type = new TypeToken<List<String>>() {
                        }.getType();
                        setTopArray = gson.fromJson(setTopList, type);
                    }

                    // The new id is appended to the end of the stored list. On the next refresh,
                    // the order of pinned plans still comes from the list order, not from this
                    // append order.
                    setTopArray.add(plan.getPlanId());
                    Gson gson = new Gson();
                    String setTopNewList = gson.toJson(setTopArray);
                    PrefUtils.putString2(context, "setTopList", setTopNewList);
                }
            });
        }

        // 投保按钮的显示
        holder.insureButton.setVisibility(View.GONE);

        // Only the code "01" shows the update badge. Both branches set visibility because holders
        // are reused.
        if ("01".equals(plan.getUpdateIdentity())) {
            holder.updateIcon.setVisibility(View.VISIBLE);
        } else {
            holder.updateIcon.setVisibility(View.GONE);
        }

        Glide.with(context).load(plan.getGoodsThumbnailUrl()).apply(options).into(holder.planImage);

        // The click handler is attached only if a listener was set before this bind. A listener
        // set later applies only to rows bound after that.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, not captured at bind time, so
                    // it matches the row's current place after pins have moved rows.
                    listener.onItemClick(holder.getLayoutPosition());
                }
            });
        }
    }



    @Override
    public PlanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // The preference is read only when a holder is created. Holders already in the pool keep
        // their old layout until they are recreated.
        if (PrefUtils.getBoolean2(context,"changeStyle",false)){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plan_records_big_recyclerview, parent, false);
        }else{
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plan_records_recyclerview, parent, false);
        }
        return new PlanViewHolder(view);
    }

    /**
     * Same null handling as the constructor, followed by a full redraw.
     */
    public void setItems(List<PlanRecordListReponseBean.ResponseBodyBean.DataBean.PlanInfosBean> items) {
        if (items == null) {
            this.items = new ArrayList<PlanRecordListReponseBean.ResponseBodyBean.DataBean.PlanInfosBean>();
        } else
            this.items = items;

        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** ViewHodler */
    static class PlanViewHolder extends RecyclerView.ViewHolder {
        private ImageView planImage;
        private ImageView updateIcon;
        private TextView titleText;
        private ImageView stateIcon;
        private TextView dateText;
        private TextView priceText;
        private TextView insureButton;

        public PlanViewHolder(View itemView) {
            super(itemView);
            planImage = itemView.findViewById(R.id.image_item);
            updateIcon = itemView.findViewById(R.id.iv_update);
            titleText = itemView.findViewById(R.id.text_item_title);
            stateIcon = itemView.findViewById(R.id.iv_item_state_img);
            dateText = itemView.findViewById(R.id.text_item_date);
            priceText = itemView.findViewById(R.id.text_item_price_value);
            insureButton = itemView.findViewById(R.id.text_item_insure_btn);
        }
    }

    /**
     * Receives the row's layout position at click time.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
