/*
 * Pairs a non-null title string with a non-null Int resId.
 */
package com.sylarix.mshmobieapp.bean

data class CusGridItemBean(val title: String, val resId: Int)
