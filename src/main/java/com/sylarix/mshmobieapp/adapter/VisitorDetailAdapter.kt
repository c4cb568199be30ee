/*
 * Lists one visitor's browse records as a timeline. A null or empty list yields a single
 * placeholder row that VisitorDetailHolder expands into an empty state. The first data row gets
 * extra top spacing, and the last row hides the connecting line.
 */
package com.sylarix.mshmobieapp.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.util.SmartUtil
import com.sylarix.mshmobieapp.bean.VisitorRecordListBean
import com.sylarix.msinsurance.R

class VisitorDetailAdapter constructor(private val records: List<VisitorRecordListBean>?) : RecyclerView.Adapter<VisitorDetailHolder>() {

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): VisitorDetailHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.item_visitor_detail, viewGroup, false)
        return VisitorDetailHolder(view)
    }

    override fun onBindViewHolder(holder: VisitorDetailHolder, position: Int) {
        // Null or empty records still produce one row (see getItemCount), so position 0 is bound
        // as the placeholder.
        if (records.isNullOrEmpty()) {
            holder.showEmpty()
        } else {
            holder.bindData(records[position])
            holder.dataLayout.also {
                val lp = it.layoutParams as ConstraintLayout.LayoutParams
                // Other positions get an explicit 0 because a recycled holder would otherwise keep
                // the first row's 33dp margin.
                lp.topMargin = if (position == 0) SmartUtil.dp2px(33f) else 0
                it.layoutParams = lp
            }
            holder.lineView.visibility = if (position == records.size - 1) View.INVISIBLE
                                         else View.VISIBLE
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (!records.isNullOrEmpty()) 0 else 1
    }

    override fun getItemCount(): Int {
        return if (records.isNullOrEmpty()) 1 else records.size
    }

}
