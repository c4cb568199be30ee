/*
 * Supplies a popup list with one text row per PopData, showing each item's value. getView reuses
 * convertView and keeps the TextView in a tag holder, so recycled rows skip the lookup.
 */
package com.sylarix.mshmobieapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylarix.mshmobieapp.bean.PopData;
import com.sylarix.msinsurance.R;

import java.util.List;

public class PopAdapter extends BaseAdapter {
    private List<PopData> items;
    private Context context;

    public PopAdapter(Context context, List<PopData> items){
        this.context = context;
        this.items = items;
    }

    @Override
    public PopData getItem(int position) {
        // Returns null for a null or empty list instead of throwing; other positions still go to
        // List.get.
        if(items == null || items.size() == 0) return null;
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        if (items == null) return 0;
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PopViewHolder holder ;
        if(convertView == null){
            holder = new PopViewHolder();
            // Inflated with no parent, so the root layout parameters from the XML are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pop_layout,null);
            holder.nameView =(TextView) convertView.findViewById(R.id.item_tv_name);
            convertView.setTag(holder);
        }else {
            holder = (PopViewHolder) convertView.getTag();
        }
        // Unlike getItem, this reads the list directly. getCount is 0 for a null list, so no row
        // is requested then.
        PopData data = items.get(position);
        holder.nameView.setText(data.getValue());
        return convertView;
    }

    private class PopViewHolder{
        private TextView nameView;
    }
}
