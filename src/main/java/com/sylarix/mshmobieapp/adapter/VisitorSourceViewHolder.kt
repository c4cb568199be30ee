/*
 * Fills one visitor-source list row: the nickname is hard-wrapped every five characters, and the
 * avatar is either loaded as a circle through Glide or replaced by a fixed drawable when there is
 * no URL. The source icon and divider are exposed, but bind never sets them.
 */
package com.sylarix.mshmobieapp.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.sylarix.mshmobieapp.bean.VisitorSourceListBean
import com.sylarix.msinsurance.R

class VisitorSourceViewHolder(private val rootView: View) :
    RecyclerView.ViewHolder(rootView) {

    private val headImage: ImageView = itemView.findViewById(R.id.iv_ivs_img)
    val sourceImage: ImageView = itemView.findViewById(R.id.iv_ivs_source)
    private val nameText: TextView = itemView.findViewById(R.id.tv_ivs_name)
    val divider: View = itemView.findViewById(R.id.v_ivs_view)

    /**
     * Cuts str into max-length chunks joined by newlines, with no trailing newline. Null or empty
     * gives an empty string, and str comes back unchanged when its length is at most max or max is
     * zero or less. Example: 12 characters with max 5 make 3 lines, abcde, fghij and kl.
     */
    private  fun wrapText(str:String?,max:Int):String{
        if(str.isNullOrEmpty()){
            return ""
        }
        var result=""
        //原始字符串长度
        val len= str.length
        //如果原始字符串的长度小于指定的长度
        if(len<=max||max<=0){
            return str
        }
        //折行后的行数
        val lineCount=if(len%max!=0)len/max+1 else len/max
        for((num,i)in (0 until lineCount).withIndex()){
            val start=i*max
            var end=(i+1)*max
            if(end>len-1){
                end=len
            }
            val line=str.substring(start,end)+if(num<lineCount-1){"\n"}else{""}
            result+=line
        }
        return result
    }

    /**
     * 绑定数据
     */
    fun bind(bean: VisitorSourceListBean) {
        nameText.text = wrapText(bean.weChatNickName,5)
        if (!TextUtils.isEmpty(bean.weChatHeadSculpture)) {
            Glide.with(rootView.context)
                .load(bean.weChatHeadSculpture)
                .error(R.drawable.app_icon)
                .circleCrop().into(headImage)
        } else {
            // Cancels any pending load for this recycled view so that it cannot overwrite the
            // fallback image set next.
            Glide.with(rootView.context).clear(headImage)
            headImage.setImageResource(R.drawable.sex_unknown)
        }

    }
}
