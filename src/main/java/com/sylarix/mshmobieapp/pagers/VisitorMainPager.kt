/*
 * Shows the agent's paged visitor list for a chosen access date, optionally filtered by a module
 * picked from a row of chips built from sortMap. Each chip shows a sortMap key; checking it sends
 * the matching value as accessModule and reloads from page 1. setAccessDateAndReload and reload
 * change the date, a pull-down reloads, and a pull-up calls loadNextPage. requestVisitorMain posts
 * the page, a page size of 10, the agent code, referrer, module and date. On success it passes the
 * visitor totals to the hosting MyVisitorMainActivity and fills visitorList. initView must run
 * first, because it sets rvView and srlRefresh.
 */
package com.sylarix.mshmobieapp.pagers

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.util.SmartUtil
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.sylarix.mshmobieapp.activity.MyVisitorMainActivity
import com.sylarix.mshmobieapp.adapter.VisitorMainAdapter
import com.sylarix.mshmobieapp.base.BaseLayout
import com.sylarix.mshmobieapp.bean.ResBean
import com.sylarix.mshmobieapp.bean.VisitorMainBean
import com.sylarix.mshmobieapp.bean.VisitorMainListBean
import com.sylarix.mshmobieapp.global.ApiUrls
import com.sylarix.mshmobieapp.net.HttpManager
import com.sylarix.mshmobieapp.net.ResponseCallback
import com.sylarix.mshmobieapp.utils.LogUtils
import com.sylarix.mshmobieapp.utils.SPUtil
import com.sylarix.mshmobieapp.utils.ToastUtils
import com.sylarix.mshmobieapp.view.CustomRefreshHeader
import com.sylarix.msinsurance.R

class VisitorMainPager(context: Context, private val sortMap: Map<String, String>?, private val mReferrer: String) :
    BaseLayout(context, R.layout.layout_my_visitor_pager) {
    /**
     * 1-based page being requested; it is 0 before the first reload and after a failed page-1
     * load.
     */
    private var page = 0
    /**
     * Page count from the last successful response; 0 until one arrives.
     */
    private var totalPages = 0
    /**
     * Value from sortMap for the checked chip; empty means no module filter is sent.
     */
    private var accessModule = ""
    private var accessDate = ""
    lateinit var rvView: RecyclerView
    private lateinit var srlRefresh: SmartRefreshLayout
    private val visitorList = arrayListOf<VisitorMainListBean>()


    override fun initView() {
        rvView = contentView.findViewById(R.id.rv_lmvp_list)
        val hs = contentView.findViewById<HorizontalScrollView>(R.id.hsv_lmvp_parent)

        val refresh = contentView.findViewById<SmartRefreshLayout>(R.id.srl_refresh)
        val header = CustomRefreshHeader(refresh.context)
        header.setHeaderColor(R.color.fff7f7f7)
        refresh.setRefreshHeader(header)
        val footer = ClassicsFooter(refresh.context)
        footer.setFinishDuration(0)
        refresh.setRefreshFooter(footer)

        refresh.setOnRefreshListener {
            reload(null)
        }
        refresh.setOnLoadMoreListener {
            loadNextPage()
        }
        srlRefresh = refresh

        val chipGroup = contentView.findViewById<ChipGroup>(R.id.cg_lmvp_sort)

        // With no sort options, the chip row is hidden and accessModule stays empty.
        if (sortMap.isNullOrEmpty()) {
            chipGroup.visibility = View.GONE
        } else {
            // If chips already exist, they are removed and the filter is cleared, so a rebuild
            // does not add a second set of chips.
            if (chipGroup.childCount > 0) {
                accessModule = ""
                chipGroup.removeAllViews()
            }
            chipGroup.visibility = View.VISIBLE
            val horizontalPadding = SmartUtil.dp2px(15f)
            // Chips follow the key iteration order of sortMap.
            for (i in 0..sortMap.keys.size - 1) {
                val chipRoot =
                    LayoutInflater.from(chipGroup.context).inflate(R.layout.layout_my_visitor_chip, null)
                val chip = chipRoot as Chip
                chip.text = sortMap.keys.elementAt(i)
                val layoutParams = ChipGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // Only the outer chips get 15dp edge margins; with a single key only the start
                // margin is set, because the first branch wins.
                if (i == 0) {
                    layoutParams.marginStart = horizontalPadding
                } else if (i == sortMap.size - 1) {
                    layoutParams.marginEnd = horizontalPadding
                }
                chip.layoutParams = layoutParams
                chipGroup.addView(chip)
            }
            // The checked chip's label is the key into sortMap; when no chip is found the title is
            // empty and the module falls back to empty, unless the map has an entry for that key.
            chipGroup.setOnCheckedChangeListener { group, checkedId ->
                val title = group.findViewById<Chip>(checkedId)?.text ?: ""
                accessModule = sortMap[title] ?: ""
                reload(null)
            }

        }
    }

    fun setAccessDateAndReload(selTag: String) {
        // Skips the request when the date is unchanged, so picking the same date twice sends
        // nothing.
        if (!TextUtils.equals(selTag, accessDate)) {
            accessDate = selTag
            reload(null)
        }
    }

    fun reload(selTag: String?) {
        if (selTag != null) {
            accessDate = selTag
        }
        page = 1
        // Scrolls back only when rows exist; the old rows stay until the response replaces them.
        if (visitorList.isNotEmpty()) {
            val layoutManager = rvView.layoutManager
            layoutManager?.scrollToPosition(0)
        }
        requestVisitorMain()
    }

    private fun loadNextPage() {
        // With totalPages 3 and page 3 this does nothing, so an extra pull-up sends no request.
        if (page < totalPages) {
            page++
            requestVisitorMain()
        }
    }

    private fun rollBackPage() {
        // Only a load-more has moved past page 1, so only that step is undone.
        if (page > 1) {
            page--
        }
    }

    private fun requestVisitorMain() {
        val bodyMap = mutableMapOf<String, Any>()
        val pageingInfoMap = mutableMapOf<String, Any>()
        pageingInfoMap["page"] = page
        pageingInfoMap["pageSize"] = 10
        bodyMap["pageingInfo"] = pageingInfoMap

        val agentCode = SPUtil.getSPData(context, SPUtil.USER_AGENT_CODE, "")
        bodyMap["agentCode"] = agentCode
        bodyMap["referrer"] = mReferrer
        bodyMap["accessModule"] = accessModule
        bodyMap["accessDate"] = accessDate
        refreshHost()

        LogUtils.log("VisitorMainPager_0---" + (sortMap?.size ?: 222))
        HttpManager.getInstance().postRequest(ApiUrls.VISITOR_MAIN, bodyMap, null,
            object : ResponseCallback<ResBean<VisitorMainBean>>() {
                override fun onSuccess(t: ResBean<VisitorMainBean>?) {
                    closeHost()
                    // Before the first response, or for any page-1 load, this ends the pull-down
                    // refresh; later pages end the load-more footer.
                    if (totalPages == 0 || page == 1) {
                        if (srlRefresh.isRefreshing()) {
                            srlRefresh.finishRefresh()
                        }
                    } else {
                        if (srlRefresh.isLoading()) {
                            srlRefresh.finishLoadMore()
                        }
                    }

                    // A missing body, status or data returns early and undoes a load-more step,
                    // leaving the list unchanged.
                    val responseBody = t?.responseBody ?: return rollBackPage()
                    val status = responseBody.status ?: return rollBackPage()
                    if ("01" == status.statusCode) {
                        // The context must be a MyVisitorMainActivity, or the cast throws; missing
                        // totals are shown as empty text.
                        val data = responseBody.data ?: return rollBackPage()
                        (context as MyVisitorMainActivity).showVisitorCounts(
                            data.accumulatedVisitors ?: "",
                            data.newVisitors ?: "",
                            data.forwardingRecords ?: ""
                        )

                        totalPages = data.pagingInfo.pages
                        // For example, with 2 pages, page 2 marks no more data, while a single
                        // page turns load-more off entirely.
                        srlRefresh.setNoMoreData(page >= totalPages)
                        srlRefresh.setEnableLoadMore(totalPages > 1)

                        // Page 1 replaces the list and later pages append to it.
                        if (page == 1) {
                            visitorList.clear()
                        }
                        if (!data.visitsInfoList.isNullOrEmpty()) {
                            visitorList.addAll(data.visitsInfoList!!)
                        }

                        // The adapter is created once around visitorList and afterwards only
                        // notified, so it keeps showing this same list object.
                        if (rvView.adapter == null) {
                            rvView.adapter = VisitorMainAdapter(visitorList)
                        } else {
                            rvView.adapter!!.notifyDataSetChanged()
                        }
                    } else {
                        // A status other than "01" undoes a load-more step and shows the server's
                        // message as a warning.
                        rollBackPage()
                        ToastUtils.showWarnToast(status.statusMessage, 0)
                    }
                }

                override fun onFailure(message: String) {
                    closeHost()
                    // A failed page-1 load turns load-more off, so only a pull-down refresh can
                    // start loading again.
                    if (page == 1) {
                        if (srlRefresh.isRefreshing()) {
                            srlRefresh.finishRefresh()
                        }
                        srlRefresh.setEnableLoadMore(false)
                    } else {
                        if (srlRefresh.isLoading()) {
                            srlRefresh.finishLoadMore()
                        }
                    }
                    // Undoes the increment so the next load-more asks for the same page again.
                    // After a failed reload, page is 0 and load-more stays off until a reload
                    // succeeds.
                    page--
                }

            }, ApiUrls.VISITOR_MAIN)
    }
}
