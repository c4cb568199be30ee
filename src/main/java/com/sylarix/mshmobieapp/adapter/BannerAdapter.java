/*
 * Feeds a ViewPager banner with one centre-cropped ImageView per picture URL, loaded by Glide with
 * all disk caching on. With two or more items the count is Integer.MAX_VALUE and each pager
 * position wraps onto the list by remainder, so the banner keeps scrolling. Views are made on
 * demand and removed from the container when the pager discards them.
 */
package com.sylarix.mshmobieapp.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.sylarix.mshmobieapp.bean.BannerListBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BannerAdapter extends PagerAdapter {
    private RequestOptions options;
    private List<BannerListBean.ResponseBodyBean.DataBean> bannerDatas;
    private Map<String, String> urlMap = null;
    private Context context;
    public BannerAdapter(Context context, List<BannerListBean.ResponseBodyBean.DataBean> bannerDatas) {
        this.context = context;
        this.bannerDatas = bannerDatas;
        options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);//创建RequestOptions对象，用此对象来配置请求
        urlMap = new HashMap<>();
    }

    @Override
    public int getCount() {
        if (bannerDatas == null || bannerDatas.size() == 0) {
            return 0;
        } else {
            if (bannerDatas.size() == 1) {
                return 1;
            } else {
                // The huge count lets the pager scroll without end; instantiateItem maps each
                // position back into the list.
                return Integer.MAX_VALUE;
            }
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // The object that instantiateItem returns is the page view itself, so an identity check
        // pairs them.
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Wraps the pager index onto the list: with 3 banners, position 7 gives 7 % 3 = 1.
        int realPosition = position % bannerDatas.size();
        ImageView view = new ImageView(context);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(bannerDatas.get(realPosition).getRotaryPictureUrl())
                .apply(options).into(view);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((ImageView) object);
    }
}
