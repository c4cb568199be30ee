/*
 * Shows search-history strings as a grid of tags, each with a delete icon. The entry at
 * selectedPos gets the selected background and every other entry gets the normal one. Tapping a
 * tag reports its position to listener, a package-visible field that has no setter in this class.
 * Tapping the delete icon removes that entry from the adapter's own list and redraws everything.
 */
package com.sylarix.mshmobieapp.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarix.msinsurance.R;

import java.util.ArrayList;
import java.util.List;

public class SearchHisGridRecyclerViewAdapter extends RecyclerView.Adapter<SearchHisGridRecyclerViewAdapter.ViewHolder> {

    private List<String> hisDatas = new ArrayList<>();
    /**
     * Starts at 0, so the first entry is drawn with the selected background.
     */
    private int selectedPos;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_his_grid_recyclerview, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.textName.setText(hisDatas.get(position));
        // Both branches set a background because a recycled holder may still carry the other one.
        if (position == selectedPos) {
            holder.textName.setBackgroundResource(R.drawable.shape_corners_search_his_item_selected);
        } else {
            holder.textName.setBackgroundResource(R.drawable.shape_corners_search_his_item);
        }
        if (listener != null) {
            holder.textName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onRecyclerItemClick(holder.getLayoutPosition());
                }
            });
        }
        holder.ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes the entry at the position captured when this row was bound.
                // notifyDataSetChanged then rebinds all rows, so each delete handler captures its
                // new index.
                hisDatas.remove(position);
                notifyDataSetChanged();

            }
        });
    }

    @Override
    public int getItemCount() {
        return hisDatas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivDel;
        private TextView textName;

        public ViewHolder(View view) {
            super(view);
            ivDel = (ImageView) view.findViewById(R.id.iv_delete_item_his);
            textName = (TextView) view.findViewById(R.id.tv_grid_item_his);
        }
    }

    //定义回调接口
    onRecyclerItemClickListener listener;

    public interface onRecyclerItemClickListener {
        void onRecyclerItemClick(int position);
    }
}
