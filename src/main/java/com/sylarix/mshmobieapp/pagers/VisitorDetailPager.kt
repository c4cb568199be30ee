/*
 * Shows one visitor's paged interaction records for a chosen access date inside a pull-to-refresh
 * list. Pulling down or calling reload resets to page 1 and calls loadRecords, while pulling up
 * goes through loadNextPage, which moves forward only while pages remain. Each request posts the
 * page, a page size of 10, the stored agent code, the open id and accessDate. On success the
 * records replace the list on page 1 or are appended on later pages, and the whole response is
 * handed to mFunc. initView must run before any load, because it sets srlRefresh and rvView, which
 * the load and its callbacks read.
 */
package com.sylarix.mshmobieapp.pagers

import android.content.Context
import android.view.View
import android.widget.HorizontalScrollView
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.sylarix.mshmobieapp.adapter.VisitorDetailAdapter
import com.sylarix.mshmobieapp.base.BaseLayout
import com.sylarix.mshmobieapp.bean.ResBean
import com.sylarix.mshmobieapp.bean.VisitorDetailBean
import com.sylarix.mshmobieapp.bean.VisitorRecordListBean
import com.sylarix.mshmobieapp.global.ApiUrls
import com.sylarix.mshmobieapp.net.HttpManager
import com.sylarix.mshmobieapp.net.ResponseCallback
import com.sylarix.mshmobieapp.utils.SPUtil
import com.sylarix.mshmobieapp.utils.ToastUtils
import com.sylarix.mshmobieapp.view.CustomRefreshHeader
import com.sylarix.msinsurance.R

class VisitorDetailPager(
    context: Context,
    private val weChatOpenId: String?,
    mSelTag: String,
    val mFunc: (VisitorDetailBean) -> Unit
) : BaseLayout(context, R.layout.layout_my_visitor_pager) {
    /**
     * Current 1-based page; it is 0 until the first reload and is stepped back when a load fails
     * or is rejected.
     */
    private var page = 0
    /**
     * Page count from the last successful response; while it is still 0, the first response always
     * ends a pull-down refresh rather than a load-more.
     */
    private var totalPages = 0
    lateinit var rvView: RecyclerView
    private lateinit var srlRefresh: SmartRefreshLayout
    private val recordList = arrayListOf<VisitorRecordListBean>()
    private var accessDate = mSelTag

    override fun initView() {
        // The sort chip row in the shared layout is not used by this pager.
        contentView.findViewById<HorizontalScrollView>(R.id.hsv_lmvp_parent).visibility = View.GONE

        rvView = contentView.findViewById(R.id.rv_lmvp_list)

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
    }

    private fun loadNextPage() {
        if (page < totalPages) {
            page++
            loadRecords()
        }
    }

    private fun rollBackPage() {
        // Only a load-more has moved past page 1, so only that step is undone.
        if (page > 1) {
            page--
        }
    }

    fun reload(tag: String?) {
        if (tag != null) {
            setAccessDate(tag)
        }
        // Restarting at page 1 makes the next response clear recordList before adding rows.
        page = 1
        // Scrolls back only when rows exist; the old rows stay visible until the response replaces
        // them.
        if (recordList.isNotEmpty()) {
            val layoutManager = rvView.layoutManager
            layoutManager?.scrollToPosition(0)
        }
        loadRecords()
    }

    fun setAccessDate(accessDate: String) {
        this.accessDate = accessDate
    }

    fun loadRecords() {
        refreshHost()
        val bodyMap = mutableMapOf<String, Any>()
        val pageingInfoMap = mutableMapOf<String, Any>()
        pageingInfoMap["page"] = page
        pageingInfoMap["pageSize"] = 10
        bodyMap["pageingInfo"] = pageingInfoMap

        val agentCode = SPUtil.getSPData(context, SPUtil.USER_AGENT_CODE, "")
        bodyMap["agentCode"] = agentCode
        bodyMap["weChatOpenId"] = weChatOpenId ?: ""
        bodyMap["accessDate"] = accessDate
        HttpManager.getInstance().postRequest(ApiUrls.VISITOR_DETAIL, bodyMap, null,
            object : ResponseCallback<ResBean<VisitorDetailBean>>() {
                override fun onSuccess(t: ResBean<VisitorDetailBean>?) {
                    closeHost()
                    // Chooses which spinner to stop: the first response ever, or any page-1
                    // response, ends the pull-down refresh, and later pages end the load-more
                    // footer.
                    if (totalPages == 0 || page == 1) {
                        if (srlRefresh.isRefreshing()) {
                            srlRefresh.finishRefresh()
                        }
                    } else {
                        if (srlRefresh.isLoading()) {
                            srlRefresh.finishLoadMore()
                        }
                    }

                    // A missing body, status or data returns early, undoing a load-more step and
                    // leaving the list as it was; on page 1 the page number is kept.
                    val responseBody = t?.responseBody ?: return rollBackPage()
                    val status = responseBody.status ?: return rollBackPage()
                    if ("01" == status.statusCode) {
                        val data = responseBody.data ?: return rollBackPage()

                        totalPages = data.pagingInfo.pages
                        // For example, with 3 pages, loading page 3 marks no more data, and a
                        // result of only 1 page turns load-more off entirely.
                        srlRefresh.setNoMoreData(page >= totalPages)
                        srlRefresh.setEnableLoadMore(totalPages > 1)

                        if (page == 1) {
                            recordList.clear()
                        }
                        if (!data.interactiveRecordingList.isNullOrEmpty()) {
                            recordList.addAll(data.interactiveRecordingList!!)
                        }

                        // The adapter is created once around recordList and afterwards only
                        // notified, so it keeps showing this same list object.
                        if (rvView.adapter == null) {
                            rvView.adapter = VisitorDetailAdapter(recordList)
                        } else {
                            rvView.adapter!!.notifyDataSetChanged()
                        }

                        // Runs once per successful page, after the list has been updated.
                        mFunc(data)

                    } else {
                        rollBackPage()
                        if (status.statusMessage != null) {
                            ToastUtils.showWarnToast(status.statusMessage, 0)
                        }
                    }
                }

                override fun onFailure(message: String) {
                    closeHost()
                    // A failed page-1 load also turns load-more off, so only a pull-down refresh
                    // can start loading again.
                    if (page == 1) {
                        if (srlRefresh.isRefreshing()) {
                            srlRefresh.finishRefresh()
                        }
                        srlRefresh.setEnableLoadMore(false)
                        ToastUtils.showWarnToast(message, 0)
                    } else {
                        if (srlRefresh.isLoading()) {
                            srlRefresh.finishLoadMore()
                        }
                    }
                    // Undoes the page step even on page 1, which leaves page at 0 until the next
                    // reload.
                    page--
                }

            }, ApiUrls.VISITOR_DETAIL)
    }

}
