/*
 * Carries a response status code and message, both strings that may be null.
 */
package com.sylarix.mshmobieapp.bean

data class StatusBean(
    val statusCode: String?,
    val statusMessage: String?
)
