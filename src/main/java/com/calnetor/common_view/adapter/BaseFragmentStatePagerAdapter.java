/*
 * Abstract FragmentStatePagerAdapter base; the no-argument constructor passes null as the
 * FragmentManager.
 */
package com.calnetor.common_view.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * 对于每个你想添加的Fragment, 你需要创建一个子类
 */

public abstract class BaseFragmentStatePagerAdapter extends FragmentStatePagerAdapter {


    protected BaseFragmentStatePagerAdapter() {
        super(null);
    }

    protected BaseFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

}
