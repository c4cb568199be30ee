/*
 * Holds one page of CusBusListBean records plus a total and paging info.
 */
package com.sylarix.mshmobieapp.bean

data class CusBusLogBean(
        val total: Int?,
        val responseBody: List<CusBusListBean>?,
        val pagingInfo: PageInfoBean?
)
