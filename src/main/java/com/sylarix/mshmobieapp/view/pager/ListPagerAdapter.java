/*
 * A PagerAdapter over a fixed list of ready-made views. Each page's key object is the view itself,
 * added to the container when instantiated and removed when destroyed.
 */
package com.sylarix.mshmobieapp.view.pager;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 以 View 列表为页面的 PagerAdapter
 */
public class ListPagerAdapter extends PagerAdapter {

    private final List<View> views;

    public ListPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The identity check works because instantiateItem returns the view itself as the key.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The view must not already have a parent, or addView throws.
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
