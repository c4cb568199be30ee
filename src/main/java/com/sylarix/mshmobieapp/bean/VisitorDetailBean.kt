/*
 * Holds one visitor's detail: profile, view and forwarding totals, paging info, interaction
 * records, first interaction and source history.
 */
package com.sylarix.mshmobieapp.bean

/**
 * Only pagingInfo is non-null; every other field, numeric-looking totals included, is a nullable
 * string or list.
 */
data class VisitorDetailBean(
    val weChatNickName: String?,
    val weChatHeadSculpture: String?,
    val newCustomerFlag: String?,
    val accumulatedViews: String?,
    val averageBrowsingTime: String?,
    val accumulatedForwarding: String?,
    val pagingInfo: PageInfoBean,
    val interactiveRecordingList: MutableList<VisitorRecordListBean>?,
    val firstInteractiveRecording: InteractiveRecordingBean?,
    val hisSourceList: MutableList<VisitorSourceListBean>?
)
