/*
 * Supplies one row per CusFamilyBean, inflated from qj_item_query with an inflater made from the
 * constructor's context. The list is kept by reference, and a null list yields zero rows.
 */
package com.sylarix.mshmobieapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sylarix.mshmobieapp.bean.CusFamilyBean;
import com.sylarix.msinsurance.R;

import java.util.List;

public class FamilyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;

    private List<CusFamilyBean> families;

    public FamilyAdapter(Context context, List<CusFamilyBean> families) {
        inflater = LayoutInflater.from(context);
        this.families = families;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FamilyViewHolder(inflater.inflate(R.layout.qj_item_query, parent, false));
    }

    /**
     * Binding sets nothing, so each row shows the layout exactly as inflated.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return families == null ? 0 : families.size();
    }

    /**
     * Inner rather than static, so each holder keeps a reference to its adapter.
     */
    class FamilyViewHolder extends RecyclerView.ViewHolder {

        FamilyViewHolder(View itemView) {
            super(itemView);
        }
    }

}
