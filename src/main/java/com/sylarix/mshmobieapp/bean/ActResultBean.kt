/*
 * Pairs a nullable status with the nullable activity data payload.
 */
package com.sylarix.mshmobieapp.bean

data class ActResultBean(val status: ActStatusBean?, val data: ActDataBean?)
