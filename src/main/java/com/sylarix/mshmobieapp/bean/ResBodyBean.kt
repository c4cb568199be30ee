/*
 * Holds a response status and a nullable data payload of any type T.
 */
package com.sylarix.mshmobieapp.bean

data class ResBodyBean<T>(val status: StatusBean?,val data:T?)
