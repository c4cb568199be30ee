/*
 * Holds visitor summary totals as nullable strings, non-null paging info and a nullable visit
 * list.
 */
package com.sylarix.mshmobieapp.bean

data class VisitorMainBean(
    val accumulatedVisitors: String?,
    val newVisitors: String?,
    val forwardingRecords: String?,
    val pagingInfo: PageInfoBean,
    val visitsInfoList: MutableList<VisitorMainListBean>?
)
