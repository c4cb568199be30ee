package com.sylarix.mshmobieapp.bean

/**
 * @param responseBody 返回响应
 * */
data class ResBean<T>(val responseBody: ResBodyBean<T>?)
