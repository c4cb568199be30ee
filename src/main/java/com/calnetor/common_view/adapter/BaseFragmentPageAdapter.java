/*
 * Abstract FragmentPagerAdapter base; the no-argument constructor passes null as the
 * FragmentManager.
 */
package com.calnetor.common_view.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * 对于每个你想添加的Fragment, 你需要创建一个子类
 */

public abstract class BaseFragmentPageAdapter extends FragmentPagerAdapter {

    protected BaseFragmentPageAdapter() {
        super(null);
    }

    protected BaseFragmentPageAdapter(FragmentManager fm) {
        super(fm);
    }


}
