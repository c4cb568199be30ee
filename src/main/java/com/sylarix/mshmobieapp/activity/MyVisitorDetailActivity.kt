/*
 * The detail pager is created with the visitor's weChatOpenId, "01" and a callback; each
 * VisitorDetailBean it delivers goes to showDetail, which fills the header, counters and the
 * source pager. The filter row opens a MyVisitorPup, and picking an option stores its tag in
 * selTag, updates the label and reloads the detail pager with that option's value. The first load
 * starts at the end of onCreate.
 */
package com.sylarix.mshmobieapp.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.sylarix.mshmobieapp.base.BaseActivity
import com.sylarix.mshmobieapp.bean.VisitorDetailBean
import com.sylarix.mshmobieapp.bean.VisitorMainListBean
import com.sylarix.mshmobieapp.pagers.VisitorDetailPager
import com.sylarix.mshmobieapp.pagers.VisitorMainPager2
import com.sylarix.mshmobieapp.view.MyVisitorPup
import com.sylarix.msinsurance.R

/**
 * One visitor's history: the header, the first visit with its source chain (VisitorMainPager2) and
 * the paged records (VisitorDetailPager). Started by MsgRemindUtil.openVisitorDetail with extra "bean".
 */
class MyVisitorDetailActivity : BaseActivity() {
    private lateinit var sourcePager: VisitorMainPager2
    private lateinit var detailPager: VisitorDetailPager
    /**
     * Tag of the current date filter, passed to each new popup as its current choice.
     */
    private var selTag = "最近三个月"

    override fun onCreate(savedInstanceState: Bundle?) {
        setTitleShown(true)
        setLeftVisible(true)
        setRightVisible(false)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_visitor_detail)
        setTitleText("访客详情")
        layoutLeft.setOnClickListener { finish() }
        val bean = intent.getParcelableExtra<VisitorMainListBean>("bean")
        // Shows the nickname from the extra right away; showDetail later replaces it with the one
        // from the loaded data.
        findViewById<TextView>(R.id.tv_amvd_name).text = bean?.weChatNickName ?: ""

        sourcePager = VisitorMainPager2(this)
        sourcePager.initView()
        findViewById<FrameLayout>(R.id.fl_amvd_source).addView(sourcePager.getContentView())
        // A missing extra gives a null bean, so the pager is then created with a null open id.
        detailPager = VisitorDetailPager(this, bean?.weChatOpenId, "01") { data -> showDetail(data) }
        detailPager.initView()
        findViewById<FrameLayout>(R.id.fl_amvd_content).addView(detailPager.getContentView())

        val tvSift = findViewById<TextView>(R.id.tv_amvd_sift)
        val ivSift = findViewById<ImageView>(R.id.iv_amvd_sift)
        tvSift.text = selTag
        findViewById<View>(R.id.ll_amvd_sift).setOnClickListener { anchor ->
            var pup: MyVisitorPup? = null
            pup = MyVisitorPup(this, ivSift, MyVisitorPup.VType.VISITOR_1, selTag) { tag ->
                selTag = tag
                tvSift.text = tag
                detailPager.reload(pup!!.getOptionValue(MyVisitorPup.VType.VISITOR_1, tag))
            }
            pup.showAsDropDownWithIcon(anchor, 0)
        }
        // Initial load with a null filter value; later loads pass the value the popup maps the
        // chosen tag to.
        detailPager.reload(null)
    }

    private fun showDetail(data: VisitorDetailBean) {
        findViewById<TextView>(R.id.tv_amvd_name).text = data.weChatNickName ?: ""
        val ivImg = findViewById<ImageView>(R.id.iv_amvd_img)
        if (!TextUtils.isEmpty(data.weChatHeadSculpture)) {
            Glide.with(this).load(data.weChatHeadSculpture).circleCrop().into(ivImg)
        } else {
            ivImg.setImageResource(R.drawable.sex_unknown)
        }
        val ivState = findViewById<ImageView>(R.id.iv_amvd_state)
        // The status icon is hidden when newCustomerFlag is null or empty; any other non-empty
        // value than "Y" shows the old-visitor icon.
        ivState.visibility = if (TextUtils.isEmpty(data.newCustomerFlag)) View.GONE else View.VISIBLE
        ivState.setImageResource(if (TextUtils.equals("Y", data.newCustomerFlag)) R.drawable.iconc_visitor_new else R.drawable.iconc_visitor_old)
        // A null count leaves an empty second line under the label rather than the text null.
        findViewById<TextView>(R.id.tv_amvd_views).text = "累计浏览\n${data.accumulatedViews ?: ""}"
        findViewById<TextView>(R.id.tv_amvd_time).text = "平均浏览时长\n${data.averageBrowsingTime ?: ""}"
        findViewById<TextView>(R.id.tv_amvd_forward).text = "累计转发\n${data.accumulatedForwarding ?: ""}"
        sourcePager.setData(data.hisSourceList, data.firstInteractiveRecording)
    }
}
