/*
 * Shows a prebuilt list of BaseLayout pages in a ViewPager. Each page's content view is attached
 * when the pager asks for it and detached when the pager drops that position.
 */
package com.sylarix.mshmobieapp.adapter

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.sylarix.mshmobieapp.base.BaseLayout

class PageAdapter(private val pages: List<BaseLayout>) : PagerAdapter() {

    override fun getCount(): Int = pages.size

    /**
     * instantiateItem returns the content view itself as the key, so an identity check is enough
     * here.
     */
    override fun isViewFromObject(view: View, any: Any) = view === any

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val contentView = pages[position].getContentView()
        container.addView(contentView)
        return contentView
    }

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        container.removeView(any as View)
    }

}
