/*
 * Lists visitors, and each row can expand to show contact actions. A null or empty list produces
 * one placeholder row shown as an empty state. Whether a row is expanded is stored in each bean's
 * isShow, so VisitorMainHolder.bindData reads it back after recycling.
 */
package com.sylarix.mshmobieapp.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sylarix.mshmobieapp.bean.VisitorMainListBean
import com.sylarix.msinsurance.R

class VisitorMainAdapter constructor(val visitors: List<VisitorMainListBean>?) : RecyclerView.Adapter<VisitorMainHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VisitorMainHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_visitor_main, parent, false)
        return VisitorMainHolder(view)
    }

    override fun onBindViewHolder(holder: VisitorMainHolder, position: Int) {
        if (visitors.isNullOrEmpty()) {
            holder.showEmpty()
        } else {
            val bean = visitors[position]

            holder.bindData(bean)
            holder.contactView.setOnClickListener {
                // Flips the stored flag and applies it to the panel at once, because the click
                // does not trigger a rebind of the row.
                visitors[position].isShow = !bean.isShow
                holder.parentLayout.visibility = if (!bean.isShow) View.GONE else View.VISIBLE
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (!visitors.isNullOrEmpty()) 0 else 1
    }

    override fun getItemCount(): Int {
        return if (visitors.isNullOrEmpty()) 1 else visitors.size
    }

}
