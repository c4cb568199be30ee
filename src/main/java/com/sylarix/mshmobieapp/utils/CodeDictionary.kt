package com.sylarix.mshmobieapp.utils

/**
 * 页面展示过程中，获取相关值的字典。
 */
object CodeDictionary {
    /**
     * 意向资产范围于文字的对应
     */
    val assetRanges: Map<String, String> = mapOf(
        "00" to "未设置", "01" to "低于1万元", "02" to "1-3万元",
        "03" to "3-10万元", "04" to "10-30万元", "05" to "超过30万元"
    )

    /**
     * 用户类型于标签的对应
     */
    val userTypes: Map<String, String> = mapOf(
        "00" to "未设置", "01" to "重点用户", "02" to "中期用户",
        "03" to "长期用户", "04" to "其他用户"
    )

    /**
     * 资产分层与文字的对应
     */
    val layerRanges = mapOf(
        "00" to "未设置", "layer06" to "低于1万元", "layer05" to "1-3万元",
        "layer04" to "3-5万元", "layer03" to "5-10万元",
        "layer02" to "10-30万元", "layer01" to "超过30万元"
    )

    /**
     * 用户类型标签与显示值
     */
    val inbatUserTypes: Map<String, String> = mapOf(
        "00" to "未设置", "inbat01" to "短期用户", "inbat02" to "中期用户",
        "inbat03" to "长期用户", "inbat04" to "全年用户", "inbat05" to "其他"
    )
}
