package com.sylarix.mshmobieapp.bean

/**
 * 保单回执
 */
data class OrderListReceiptBean(

    /**
     * desc - 保单状态描述
     * */
    val desc: String?
)
