/*
 * Mutable record of a Long duration and an end time string.
 */
package com.sylarix.mshmobieapp.bean

data class AppTimeRecordBean(var duration: Long, var endTime: String)
