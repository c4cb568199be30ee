/*
 * Sets a WaterMarkView's text from the user name and agent code stored in preferences, read again
 * on each call. The text is empty only when both are empty. Otherwise they are joined on two
 * lines, one of which may be blank.
 */
package com.sylarix.mshmobieapp.utils

import com.sylarix.mshmobieapp.global.APPApplication
import com.sylarix.mshmobieapp.view.WaterMarkView

/**
 * 水印辅助：统一处理水印文字内容
 * <p>
 * 水印内容为用户名与代理人编码。
 */
object WaterMarkHelper {

    /**
     * 设定水印的文字内容
     * <p>
     * - 两者都为空时，为空
     */
    fun applyMarkText(markView: WaterMarkView) {
        val context = APPApplication.getAppContext()
        val userName = PrefUtils.getString2(context, "user_name", "")
        val agentCode = PrefUtils.getString2(APPApplication.getAppContext(),
            "user_agent_code", "")

        if (userName.isEmpty() && agentCode.isEmpty()) {
            markView.setMarkText("")
        } else {
            markView.setMarkText("$userName\n$agentCode")
        }
    }
}
