/*
 * Binds one visitor entry: avatar, new-or-returning badge, name, access time, a clickable browse
 * message, and a collapsible panel of contact actions. Every bind sets all listeners, images and
 * visibilities it touches again, because holders are recycled between visitors. showEmpty replaces
 * the whole row with an empty state when the adapter has no data.
 */
package com.sylarix.mshmobieapp.adapter

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.sylarix.mshmobieapp.bean.VisitorMainListBean
import com.sylarix.mshmobieapp.demandutils.MsgRemindUtil
import com.sylarix.mshmobieapp.utils.AppUtils
import com.sylarix.mshmobieapp.utils.ToastUtils
import com.sylarix.mshmobieapp.utils.WeChatShareHelper
import com.sylarix.msinsurance.R

class VisitorMainHolder constructor(private val rootView: View) : RecyclerView.ViewHolder(rootView) {

    private val avatarView: ImageView = rootView.findViewById(R.id.iv_ivm_img)
    /**
     * Panel of contact actions; the adapter toggles its visibility from contactView.
     */
    val parentLayout: ConstraintLayout = rootView.findViewById(R.id.cl_ivm_parent)
    private val dataLayout: ConstraintLayout = rootView.findViewById(R.id.cl_ivm_data)
    private val emptyLayout: ConstraintLayout = rootView.findViewById(R.id.cl_ivm_empty)
    private val stateView: ImageView = rootView.findViewById(R.id.iv_ivm_state)
    private val nameView: TextView = rootView.findViewById(R.id.tv_ivm_name)
    private val timeView: TextView = rootView.findViewById(R.id.tv_ivm_time)
    private val contentView: TextView = rootView.findViewById(R.id.tv_ivm_con)
    /**
     * Public so the adapter can attach the expand and collapse handler.
     */
    val contactView: TextView = rootView.findViewById(R.id.tv_ivm_contact) //联系
    private val actionLayout0: LinearLayout = rootView.findViewById(R.id.ll_ivm_0) //发消息
    private val actionLayout1: LinearLayout = rootView.findViewById(R.id.ll_ivm_1) //发短信
    private val actionLayout2: LinearLayout = rootView.findViewById(R.id.ll_ivm_2) //打电话
    private val actionLayout3: LinearLayout = rootView.findViewById(R.id.ll_ivm_3)

    fun bindData(bean: VisitorMainListBean) {
        //===================================头像
        if (!TextUtils.isEmpty(bean.weChatHeadSculpture)) {
            val request = Glide.with(rootView.context).load(bean.weChatHeadSculpture).circleCrop()
            request.into(avatarView)
        } else {
            // Clearing cancels any pending load into this recycled view, so an earlier visitor's
            // avatar cannot arrive after the placeholder is set.
            Glide.with(rootView.context).clear(avatarView)
            avatarView.setImageResource(R.drawable.sex_unknown)
        }
        //===================================新老客标志
        if (TextUtils.isEmpty(bean.newCustomerFlag)) {
            stateView.visibility = View.GONE
        } else {
            stateView.visibility = View.VISIBLE
        }
        // This runs even when the badge is hidden, so the image resource is always set.
        val stateRes = if (TextUtils.equals("Y",bean.newCustomerFlag)) {
            R.drawable.iconc_visitor_new
        } else {
            R.drawable.iconc_visitor_old
        }
        stateView.setImageResource(stateRes)
        //===================================名字、时间、浏览内容
        nameView.text = bean.weChatNickName ?: ""
        timeView.text = bean.accessDate ?: ""
        val paramContentA = "[${bean.accessModule}]"
        // A null browseTime is shown as 0.
        MsgRemindUtil.showClickableMessage(contentView, "浏览了", paramContentA, "${bean.browseTime ?: 0}") {
            // The row's context must be an Activity, or this cast throws ClassCastException.
            val mContext = contentView.context as Activity
            AppUtils.openWebPage(mContext,bean.accessModule,AppUtils.formatUrl(bean.borwseUrl ?: ""),false)
        }
        //===================================联系方式布局的显示隐藏
        parentLayout.visibility = if (bean.isShow) View.VISIBLE else View.GONE
        //=============底部操作0（发消息）
        actionLayout0.setOnClickListener { view ->
            WeChatShareHelper.openWeChat(view.context)
        }
        //=============底部操作1（短信）
        val isAvailable = !TextUtils.isEmpty(bean.visitorPhone)
        (actionLayout1.getChildAt(0) as ImageView).setImageResource(if (isAvailable) R.drawable.iconc_visitor_sms else R.drawable.iconc_visitor_sms_1)
        // Both SMS and call depend on isAvailable, which is computed once per bind from
        // visitorPhone. With no phone, the greyed icons are shown and taps do nothing.
        actionLayout1.setOnClickListener { view ->
            if (isAvailable) WeChatShareHelper.sendSms(view.context,bean.visitorPhone,"")
        }
        //=============底部操作2（电话）
        (actionLayout2.getChildAt(0) as ImageView).setImageResource(if (isAvailable) R.drawable.iconc_visitor_phone else R.drawable.iconc_visitor_phone_1)
        actionLayout2.setOnClickListener { view ->
            if (isAvailable) AppUtils.callPhone(view.context,bean.visitorPhone)
        }
        //=============底部操作3
        actionLayout3.setOnClickListener {
            ToastUtils.showSingleToast("敬请期待")
        }
        //=============item条目点击事件
        rootView.setOnClickListener { view ->
            MsgRemindUtil.openVisitorDetail(view.context,bean)
        }
    }

    /**
     * Switches the row to the empty state and sets its height to MATCH_PARENT so the single
     * placeholder row fills the list.
     */
    fun showEmpty(){
        dataLayout.visibility = View.GONE
        emptyLayout.visibility = View.VISIBLE
        // Setting the same params object again triggers a relayout with the new height.
        rootView.layoutParams.also {
            it.height = ViewGroup.LayoutParams.MATCH_PARENT
            rootView.layoutParams = it
        }
    }

}
