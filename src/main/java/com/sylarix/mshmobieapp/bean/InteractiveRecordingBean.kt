/*
 * Holds one access record as five nullable strings, with dates kept as unparsed text.
 */
package com.sylarix.mshmobieapp.bean

data class InteractiveRecordingBean(
        val weChatNickName: String?,
        val accessModule: String?,
        val accessDate: String?,
        val browseTime: String?,
        val borwseUrl: String?
)
