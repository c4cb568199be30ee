/*
 * Response wrapper that holds the nullable activity result body.
 */
package com.sylarix.mshmobieapp.bean

data class ActResponseBean(val responseBody: ActResultBean?)
