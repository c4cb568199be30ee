/*
 * Builds the visitor reminder text and opens the visitor screens. showClickableMessage puts the
 * nickname, module name and duration into one fixed sentence and attaches two coloured spans by
 * character offsets, so the span bounds depend on that exact wording. The open methods start
 * activities from any Context.
 */
package com.sylarix.mshmobieapp.demandutils

import android.content.Context
import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.widget.TextView

import com.sylarix.mshmobieapp.activity.MyVisitorDetailActivity
import com.sylarix.mshmobieapp.activity.MyVisitorMainActivity
import com.sylarix.mshmobieapp.bean.VisitorMainListBean
import com.sylarix.msinsurance.R

object MsgRemindUtil {
    //是否消息推送
    var remindEnabled = false

    /**
     * 设置带高亮、可点击部分的提醒文字
     */
    fun showClickableMessage(tv: TextView, nickName: String, moduleName: String, dur: String, mFun: () -> Unit) {
        val string: SpannableString = SpannableString("$nickName$moduleName,停留时间为${dur}秒").apply {
            // The module span covers nickName.length up to nickName.length + moduleName.length,
            // and the duration span skips the 6 characters of ",停留时间为". For example, "Tom浏览" (5)
            // and "[Home]" (6) give a module span of 5..11, and a dur of "30" gives a duration
            // span of 17..19.
            setSpan(ColorClickableSpan(R.color.ffad6500, mFun),
                    nickName.length, nickName.length + moduleName.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            //停留时间高亮，点击无操作
            setSpan(ColorClickableSpan(R.color.ffad6500) {

                },
                    nickName.length + moduleName.length + 6, nickName.length + moduleName.length + 6 + dur.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        tv.text = string
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans.
        tv.movementMethod = LinkMovementMethod.getInstance()
    }

    //打开访客主页面
    fun openVisitorMain(context: Context) {
        context.startActivity(Intent(context, MyVisitorMainActivity::class.java))
    }

    //打开访客记录详细页面
    fun openVisitorDetail(context: Context, bean: VisitorMainListBean) {
        context.startActivity(Intent(context, MyVisitorDetailActivity::class.java).apply {
            putExtra("bean", bean)
        })
    }
}
