/*
 * Fills one visitor pager page from an interaction record and a visitor list. initView must run
 * before setData because it binds the lateinit views. setData shows the access time and a reminder
 * sentence whose module part opens the browsed URL in a web view. It also fills a RecyclerView
 * with the given visitors followed by the current user.
 */
package com.sylarix.mshmobieapp.pagers

import android.app.Activity
import android.content.Context
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sylarix.mshmobieapp.adapter.VisitorSourceAdapter
import com.sylarix.mshmobieapp.base.BaseLayout
import com.sylarix.mshmobieapp.bean.InteractiveRecordingBean
import com.sylarix.mshmobieapp.bean.VisitorSourceListBean
import com.sylarix.mshmobieapp.demandutils.MsgRemindUtil
import com.sylarix.mshmobieapp.utils.AppUtils
import com.sylarix.mshmobieapp.utils.PrefUtils
import com.sylarix.msinsurance.R

class VisitorMainPager2(context: Context) : BaseLayout(context, R.layout.layout_my_visitor_pager_1) {
    private lateinit var tvLmvpTime: TextView
    private lateinit var tvLmvpCon: TextView
    private lateinit var rvList: RecyclerView

    override fun initView() {
        tvLmvpTime = contentView.findViewById(R.id.tv_lmvp_time)
        tvLmvpCon = contentView.findViewById(R.id.tv_lmvp_con)
        rvList = contentView.findViewById(R.id.rv_lmvp_list)
    }

    fun setData(list: List<VisitorSourceListBean>?, bean: InteractiveRecordingBean?) {
        tvLmvpTime.text = bean?.accessDate ?: ""
        val nickName: String = bean?.weChatNickName + "浏览"//名称
        val moduleName: String = "[${bean?.accessModule}]"
        // A missing browseTime shows as 0, so the duration span still has text to cover.
        val duration: String = "${bean?.browseTime ?: 0}"//秒长，默认为0
        MsgRemindUtil.showClickableMessage(tvLmvpCon, nickName, moduleName, duration) {
            // The cast needs this layout to be built with an Activity context. A null URL is
            // passed to getFullUrl as an empty path.
            AppUtils.openWebView(context as Activity, bean?.accessModule ?: "", AppUtils.getFullUrl(bean?.borwseUrl ?: ""), false)
        }
        //叠入数据
        val list1: MutableList<VisitorSourceListBean> = ArrayList()
        list?.run {
            if (this.isNotEmpty()) {
                list1.addAll(this)
            }
        }
        //add本人头像
        list1.add(VisitorSourceListBean(null, "我", PrefUtils.getString2(rvList.context, "user_head_url", "")))
        // A new adapter is set on every call and replaces the previous list.
        rvList.adapter = VisitorSourceAdapter(list1)//不去重
    }
}
