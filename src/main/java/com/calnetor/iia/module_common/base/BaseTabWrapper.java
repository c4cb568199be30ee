/*
 * Supplies tab pages from a list of titles and an abstract fragment factory. The inner Adapter
 * takes its page count and titles from the list and gets each page by calling getFragment.
 */
package com.calnetor.iia.module_common.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

/**
 * 提供多标签解决方案
 */
public abstract class BaseTabWrapper {

    /**
     * Each title is one page, so the list's size is the page count.
     */
    private List<String> pageTitles;

    public class Adapter extends FragmentPagerAdapter {
        /**
         * An explicit handle on the enclosing wrapper, through which every adapter method reads
         * titles and fragments.
         */
        BaseTabWrapper wrapper = BaseTabWrapper.this;
        /**
         * The fragment the pager last made primary. It is updated on each setPrimaryItem call.
         */
        private Fragment primaryFragment;

        protected Adapter() {
            super(null);
        }

        public Adapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // No titles means zero pages.
            return wrapper.pageTitles != null ? wrapper.pageTitles.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            return wrapper.getFragment(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // With 3 titles, position 3 fails the size check and falls back to the superclass
            // title.
            if(wrapper.pageTitles != null && wrapper.pageTitles.size() > position) {
                return wrapper.pageTitles.get(position);
            }
            return super.getPageTitle(position);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // Items come from getFragment, so the object the pager passes back is a Fragment.
            primaryFragment = (Fragment) object;
        }

    }

    public void setPageTitles(List<String> pageTitles) {
        this.pageTitles = pageTitles;
    }

    /**
     * Called by the adapter when the pager needs the page at a position, from 0 to the title count
     * minus one.
     */
    protected abstract Fragment getFragment(int position);

}
