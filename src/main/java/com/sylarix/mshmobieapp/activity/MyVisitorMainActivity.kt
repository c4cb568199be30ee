/*
 * Shows visitor totals above a VisitorMainPager list with a date filter. The pager is built with
 * the saved user_agent_code and loaded with "01" at the end of onCreate. Picking an option in
 * MyVisitorPup stores its tag, updates the label and calls setAccessDateAndReload with that
 * option's value. showVisitorCounts writes the three totals into the header, each on a second line
 * under its label.
 */
package com.sylarix.mshmobieapp.activity

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.sylarix.mshmobieapp.base.BaseActivity
import com.sylarix.mshmobieapp.pagers.VisitorMainPager
import com.sylarix.mshmobieapp.utils.PrefUtils
import com.sylarix.mshmobieapp.view.MyVisitorPup
import com.sylarix.msinsurance.R

/**
 * 我的访客: the visitor totals, the date filter and the VisitorMainPager list. Started by
 * MsgRemindUtil.openVisitorMain.
 */
class MyVisitorMainActivity : BaseActivity() {
    private lateinit var pager: VisitorMainPager
    private lateinit var tvTotal: TextView
    private lateinit var tvNew: TextView
    private lateinit var tvForward: TextView
    //当前选中的时间段（MyVisitorPup 的标签）
    private var selTag = "最近7天"

    override fun onCreate(savedInstanceState: Bundle?) {
        setTitleShown(true)
        setLeftVisible(true)
        setRightVisible(false)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_visitor_main)
        setTitleText("我的访客")
        layoutLeft.setOnClickListener { finish() }
        tvTotal = findViewById(R.id.tv_amvm_total)
        tvNew = findViewById(R.id.tv_amvm_new)
        tvForward = findViewById(R.id.tv_amvm_forward)
        val tvSift = findViewById<TextView>(R.id.tv_amvm_sift)
        val ivSift = findViewById<ImageView>(R.id.iv_amvm_sift)
        tvSift.text = selTag
        findViewById<View>(R.id.ll_amvm_sift).setOnClickListener { anchor ->
            var pup: MyVisitorPup? = null
            pup = MyVisitorPup(this, ivSift, MyVisitorPup.VType.VISITOR_0, selTag) { tag ->
                selTag = tag
                tvSift.text = tag
                pager.setAccessDateAndReload(pup!!.getOptionValue(MyVisitorPup.VType.VISITOR_0, tag))
            }
            pup.showAsDropDownWithIcon(anchor, 0)
        }
        //访客来源为本人分享
        pager = VisitorMainPager(this, null, PrefUtils.getString2(this, "user_agent_code", ""))
        pager.initView()
        findViewById<FrameLayout>(R.id.fl_amvm_content).addView(pager.getContentView())
        pager.reload("01")
    }

    fun showVisitorCounts(accumulated: String, newVisitors: String, forwarding: String) {
        tvTotal.text = "累计访客\n$accumulated"
        tvNew.text = "新增访客\n$newVisitors"
        tvForward.text = "转发记录\n$forwarding"
    }
}
