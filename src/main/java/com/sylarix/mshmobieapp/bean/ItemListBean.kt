/*
 * Holds one evaluation record as nine nullable strings, so callers must null-check each field
 * before use.
 */
package com.sylarix.mshmobieapp.bean

data class ItemListBean(
        val esid: String?,
        val relateNo: String?,
        val evaluationId: String?,
        val evaluationName: String?,
        val evaluationMobile: String?,
        val evaluationResult: String?,
        val evaluationReson: String?,
        val creatTime: String?,
        val makeOperatorId: String?
)
