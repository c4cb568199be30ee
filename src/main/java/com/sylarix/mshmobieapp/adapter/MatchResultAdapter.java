/*
 * Lists match result names as single text rows and reports taps by position to an optional
 * listener. The row layout is chosen from the "changeStyle" preference each time a holder is
 * created, so switching the preference affects only rows inflated afterwards.
 */
package com.sylarix.mshmobieapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylarix.mshmobieapp.global.APPApplication;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.msinsurance.R;

import java.util.ArrayList;
import java.util.List;

public class MatchResultAdapter extends RecyclerView.Adapter<MatchResultAdapter.MatchResultViewHolder> {

    private List<String> items;

    OnItemClickListener clickListener;

    /**
     * A null list becomes empty; a non-null list is kept by reference, so the caller must notify
     * the adapter after changing it.
     */
    public MatchResultAdapter(Context context, List<String> items) {
        if (items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = items;
        }
    }

    @Override
    public MatchResultAdapter.MatchResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The preference is read from the application context on every view creation; a missing
        // value counts as false and selects the regular layout.
        View view;
        //改版判断
        if (PrefUtils.getBoolean2(APPApplication.getAppContext(), "changeStyle", false)) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_match_res_big_recyclerview, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_match_res_recyclerview, parent, false);
        }
        return new MatchResultAdapter.MatchResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MatchResultAdapter.MatchResultViewHolder holder, int position) {
        holder.nameView.setText(items.get(position));
        // A listener is attached only if one was set before this bind, so rows bound earlier get
        // none until they are rebound.
        if (clickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read at tap time instead of using the bind-time
                    // position, so the index stays current after items move without a rebind.
                    clickListener.onItemClick(holder.getLayoutPosition());
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class MatchResultViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;

        public MatchResultViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.text_item_match_name);
        }
    }

    public void setClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
