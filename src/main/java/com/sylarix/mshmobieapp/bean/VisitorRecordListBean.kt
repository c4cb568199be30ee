/*
 * Holds one visitor access record: WeChat nickname, accessed module, access time, browse seconds
 * as text, and module URL.
 */
package com.sylarix.mshmobieapp.bean

data class VisitorRecordListBean(      //微信昵称
        val weChatNickName: String?,
        //访问模块名称
        val accessModule: String?,
        //访问时间
        val accessDate: String?,
        //浏览时长（秒）
        val browseTime: String?,
        //浏览模块url
        val borwseUrl: String?)
