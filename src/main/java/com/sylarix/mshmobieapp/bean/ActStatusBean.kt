/*
 * Nullable status code and message that come with the activity data.
 */
package com.sylarix.mshmobieapp.bean

data class ActStatusBean(val statusCode:String?,val statusMessage:String?)
