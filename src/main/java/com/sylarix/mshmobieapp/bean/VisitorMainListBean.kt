/*
 * Describes one visit entry; Parcelize generates the Parcelable code so entries can be put in
 * Android Bundles or Intents.
 */
package com.sylarix.mshmobieapp.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * isShow is the only mutable, non-null field; every other property is a nullable string.
 */
@Parcelize
data class VisitorMainListBean(
    val weChatOpenId: String?,
    val weChatNickName: String?,
    val weChatHeadSculpture: String?,
    val visitorPhone: String?,
    val accessModule: String?,
    val accessDate: String?,
    val browseTime: String?,
    val borwseUrl: String?,
    val newCustomerFlag: String?,
    var isShow: Boolean
) : Parcelable
