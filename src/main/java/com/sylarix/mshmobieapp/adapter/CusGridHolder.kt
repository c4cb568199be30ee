/*
 * Looks up the icon and title views of one grid cell once, when the holder is built, so each bind
 * only copies a bean's title and drawable resource into them.
 */
package com.sylarix.mshmobieapp.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sylarix.mshmobieapp.bean.CusGridItemBean
import com.sylarix.msinsurance.R

class CusGridHolder constructor(private val rootView: View) : RecyclerView.ViewHolder(rootView) {

    private val iconView: ImageView = rootView.findViewById(R.id.iv_img)
    private val titleView: TextView = rootView.findViewById(R.id.tv_title)

    fun bind(bean: CusGridItemBean) {
        titleView.text = bean.title
        iconView.setImageResource(bean.resId)
    }

}
