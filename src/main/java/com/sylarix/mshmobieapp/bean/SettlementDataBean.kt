/*
 * Splits settlement cases into closed and not-closed lists with their counts, plus paging info.
 */
package com.sylarix.mshmobieapp.bean

data class SettlementDataBean(
    val closeCaseNum: Int?,
    val closeCaseList: List<SettlementListBean>?,
    val noCloseCaseNum: Int?,
    val noCloseCaseList: List<SettlementListBean>?,
    val pagingInfo:PageInfoBean?
)
