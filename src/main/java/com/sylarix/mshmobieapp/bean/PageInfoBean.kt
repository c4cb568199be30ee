/*
 * Holds paging counters as non-null Ints, so each must be supplied at construction.
 */
package com.sylarix.mshmobieapp.bean

/**
 * pages is stored as given and is not computed from totalSize and pageSize.
 */
data class PageInfoBean(
    val page:Int,
    val pageSize:Int,
    val pages:Int,
    val totalSize:Int
)
