/*
 * Lists visitor sources. Unlike the other visitor adapters here, a null or empty list yields zero
 * rows, so no placeholder appears.
 */
package com.sylarix.mshmobieapp.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sylarix.mshmobieapp.bean.VisitorSourceListBean
import com.sylarix.msinsurance.R

class VisitorSourceAdapter(private val sources: List<VisitorSourceListBean>?) : RecyclerView.Adapter<VisitorSourceViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VisitorSourceViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_visitor_source, parent, false)
        return VisitorSourceViewHolder(view)
    }

    override fun onBindViewHolder(holder: VisitorSourceViewHolder, position: Int) {
        if (!sources.isNullOrEmpty()){
            holder.bind(sources[position])
            // The first row hides its source image with INVISIBLE, which keeps its space so the
            // rows stay aligned.
            holder.sourceImage.visibility = if (position == 0) View.INVISIBLE else View.VISIBLE
            // The divider shows only on the last row; every earlier row removes it with GONE.
            holder.divider.visibility = if (position < sources.size - 1) View.GONE else View.VISIBLE
        }
    }

    override fun getItemCount(): Int {
        return if (sources.isNullOrEmpty()) 0 else sources.size
    }


}
