/*
 * Binds message-menu entries into a paged grid from the GVPAdapter base, which receives the column
 * count and the item list. For each cell, bind sizes the cell, loads the icon through Glide with
 * full disk caching and a placeholder, toggles the dot from the item's reading state, and sets the
 * title. Taps are forwarded by grid position to the listener registered through
 * setOnItemClickListener.
 */
package com.sylarix.mshmobieapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.sylarix.mshmobieapp.bean.MsgMenuBean;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.msinsurance.R;
import com.yhy.gvp.adapter.GVPAdapter;

import java.util.List;

public class MenuAdapter extends GVPAdapter<MsgMenuBean.ResponseBodyBean.MenuItem> {

    private Context context;
    MenuItemClickListener listener;
    public MenuAdapter(Context context, int columnCount, List<MsgMenuBean.ResponseBodyBean.MenuItem> menus,String temp) {
        super(columnCount, menus);
        this.context=context;
    }


    @Override
    public void bind(View view, final int position, final MsgMenuBean.ResponseBodyBean.MenuItem item) {

        ImageView iconView = (ImageView)view.findViewById(R.id.iv_xitong);
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
        ViewGroup.LayoutParams layoutParams1=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Cell width is a quarter of the screen whatever columnCount is: a 1080-pixel-wide screen
        // gives 270-pixel cells.
        layoutParams1.width=AppUtils.getScreenWidth(context)/4;
        view.setLayoutParams(layoutParams1);
        ((RequestBuilder) Glide.with(context).load(item.menuPicture).apply(options).placeholder(R.drawable.xiting_msg)).into(iconView);
        //未读标识
        View dotView = view.findViewById(R.id.view_dot);
        // TextUtils.equals accepts null, so a null readingState hides the dot instead of throwing,
        // and only the exact string "02" shows it.
        dotView.setVisibility(TextUtils.equals("02",item.readingState)? View.VISIBLE:View.GONE);
        TextView nameView= (TextView) view.findViewById(R.id.tv_name);
        nameView.setText(item.menuTitle);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the tap happens, so one registered after binding still
                // receives clicks.
                MenuItemClickListener itemClickListener = listener;
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    public interface MenuItemClickListener{
        void onItemClick(int position);
    }

    public void setOnItemClickListener(MenuItemClickListener listener){
        this.listener=listener;
    }
}
