/*
 * Feeds a fixed list of grid entries into a RecyclerView, inflating one item_cus_grid row per
 * entry and handing each one to CusGridHolder for binding.
 */
package com.sylarix.mshmobieapp.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sylarix.mshmobieapp.bean.CusGridItemBean
import com.sylarix.msinsurance.R

class CusGridAdapter(val items:List<CusGridItemBean>, val onItemClick: (String) -> Unit) : RecyclerView.Adapter<CusGridHolder>() {

    override fun onBindViewHolder(holder: CusGridHolder, position: Int) {
        holder.bind(items[position])
        // Clicks report the entry's title rather than its index, so the callback cannot tell apart
        // entries that share a title.
        holder.itemView.setOnClickListener { onItemClick(items[position].title) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CusGridHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_cus_grid, parent, false)
        return CusGridHolder(view)
    }

    override fun getItemCount(): Int = items.size

}
