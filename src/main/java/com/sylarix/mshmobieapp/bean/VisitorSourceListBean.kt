/*
 * Identifies one visitor by WeChat openid, nickname and avatar, with every field nullable.
 */
package com.sylarix.mshmobieapp.bean

data class VisitorSourceListBean(
        //微信openid
        val weChatOpenId: String?,
        //微信昵称
        val weChatNickName: String?,
        //微信头像
        val weChatHeadSculpture: String?
)
