/*
 * Binds one browse record into a timeline row: the access time and a clickable browse message that
 * opens the visited page. When the adapter has no records, it shows an empty-state layout
 * stretched to fill the list instead.
 */
package com.sylarix.mshmobieapp.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.sylarix.mshmobieapp.bean.VisitorRecordListBean
import com.sylarix.mshmobieapp.demandutils.MsgRemindUtil
import com.sylarix.mshmobieapp.utils.AppUtils
import com.sylarix.msinsurance.R

class VisitorDetailHolder constructor(private val rootView: View) : RecyclerView.ViewHolder(rootView) {
    /**
     * Public so the adapter can hide the timeline line on the last row.
     */
    val lineView: View = rootView.findViewById(R.id.v_ivd_line)
    private val timeView: TextView = rootView.findViewById(R.id.tv_ivd_time)
    private val contentView: TextView = rootView.findViewById(R.id.tv_ivd_con)
    /**
     * Public so the adapter can change its top margin depending on position.
     */
    val dataLayout: ConstraintLayout = rootView.findViewById(R.id.cl_ivd_data)
    private val emptyLayout: ConstraintLayout = rootView.findViewById(R.id.cl_ivd_empty)

    fun bindData(bean: VisitorRecordListBean) {
        timeView.text = bean.accessDate  ?: ""
        //这段代码的功能是根据提供的bean对象，显示一段可点击的文本消息，并在点击时打开所浏览的页面。具体的参数说明如下：
        //1、contentView：用于显示消息的 TextView 组件。
        //2、"浏览了"：作为消息文本的一部分，表示浏览行为的描述。
        //3、"[${bean.accessModule ?: ""}]"：使用字符串模板来插入 bean.accessModule 的值。如果 bean.accessModule 为 null，将显示空字符串。
        //4、"${bean.browseTime}"：使用字符串模板来插入 bean.browseTime 的值。
        //5、最后一个参数 { ... } 是一个 Lambda 函数，用于处理点击事件。当用户点击消息时，将执行此 Lambda 函数。
        //6、在 Lambda 函数内部，首先获取当前活动的 Context，然后调用 AppUtils.openWebPage 函数，传入当前活动上下文、模块名、和处理后的 URL。
        //7、余下的代码片段通过 MsgRemindUtil.showClickableMessage 方法显示这条可点击的消息，整体功能就是显示一条信息，并在用户点击时执行某个操作。
        MsgRemindUtil.showClickableMessage(contentView,"浏览了","[${bean.accessModule ?: ""}]","${bean.browseTime}") {
            // The row's context must be an Activity, or this cast throws ClassCastException.
            val mContext = contentView.context as Activity
            AppUtils.openWebPage(mContext,bean.accessModule ?: "",AppUtils.formatUrl(bean.borwseUrl ?: ""),false)
        }
    }

    /**
     * Hides the data layout, shows the empty layout, and sets the row height to MATCH_PARENT so
     * the single placeholder row fills the RecyclerView.
     */
    fun showEmpty(){
        dataLayout.visibility = View.GONE
        emptyLayout.visibility = View.VISIBLE
        // Setting layoutParams again makes the view request a new layout with the changed height.
        rootView.layoutParams.also {
            it.height = ViewGroup.LayoutParams.MATCH_PARENT
            rootView.layoutParams = it
        }
    }

}
