/*
 * Binds function-module entries into the paged grid that the GVPAdapter base class drives, showing
 * each entry's icon and name. Glide loads the icons with full disk caching. A tap on a cell passes
 * its position to the OnFuncClickListener when one is set.
 */
package com.sylarix.mshmobieapp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.sylarix.mshmobieapp.bean.FuncModuleBean;
import com.sylarix.msinsurance.R;
import com.yhy.gvp.adapter.GVPAdapter;

import java.util.List;

public class FuncModuleGridAdapter extends GVPAdapter<FuncModuleBean.ResponseBodyBean.DataBean> {

    private Context context;
    public FuncModuleGridAdapter(Context context, int layoutResId, List<FuncModuleBean.ResponseBodyBean.DataBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    public void bind(View view, int position, FuncModuleBean.ResponseBodyBean.DataBean item) {
        // DiskCacheStrategy.ALL keeps both the downloaded source and the resized image on disk;
        // the options object is rebuilt on every bind.
        RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);

        ImageView imageView = (ImageView)view.findViewById(R.id.image_grid_item);
        TextView textView = (TextView)view.findViewById(R.id.text_grid_item);
        // The cast requires the text view's parent to be a LinearLayout; the margin is in pixels,
        // so 20 is not scaled for screen density.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
        linearParams.bottomMargin = 20;
        textView.setLayoutParams(linearParams);
        Glide.with(context).load(item.getFuncIconUrl()).apply(requestOptions).into(imageView);
        textView.setText(item.getFuncName());

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read when the tap happens, so the listener can be set after the grid is bound.
                if (funcClickListener != null) {
                    funcClickListener.onFuncClick(position);
                }
            }
        });
    }

    OnFuncClickListener funcClickListener;

    public void setOnFuncClickListener(OnFuncClickListener funcClickListener) {
        this.funcClickListener = funcClickListener;
    }

    public interface OnFuncClickListener {
        void onFuncClick(int position);
    }

}
