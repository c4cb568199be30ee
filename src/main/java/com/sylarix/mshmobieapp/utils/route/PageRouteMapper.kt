package com.sylarix.mshmobieapp.utils.route

/**
 * pageCode → 跳转目标 的映射。
 */
object PageRouteMapper {

    /** 根据 [pageCode] 返回对应的 target 标识，未识别时返回空串。 */
    fun routeForCode(pageCode: String?): String = when (pageCode ?: "") {
        "0301002", "0301003", "0301004" -> "clientDetail"
        "0301006", "0301008" -> "kfRequestDetails"
        "0301007" -> "clientDetail"
        "0301011" -> "clubsDetail"
        else -> ""
    }

    /**
     * 对部分 pageCode 返回追加的 msgType 参数。
     * 其余 pageCode 返回空串。
     */
    fun getMsgTypeSuffix(pageCode: String?): String = when (pageCode ?: "") {
        "0301002", "0301003", "0301004" -> "&msgType=01"
        "0301007" -> "&msgType=02"
        else -> ""
    }
}
