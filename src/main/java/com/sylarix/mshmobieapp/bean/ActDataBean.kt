package com.sylarix.mshmobieapp.bean

/**
 * Every field is nullable; id is a Long, while popId and all the times are strings.
 */
data class ActDataBean(
    val id: Long?,//唯一性编码
    val popId: String?,//唯一性编码
    val popTitle: String?,//弹窗标题
    val popContent: String?,
    val description: String?,
    val popJumpUrl: String?,//活动页链接地址
    val popPicrureUrl: String?,//弹窗图片
    val popType: String?,
    val dershelfTime: String?,//开始上架时间
    val undershelfTime: String?,//结束上架时间
    val popState: String?,//上架状态
    val isShare: String?,//是否分享
    val shareTitle: String?,//分享标题
    val shareDesc: String?,//分享描述
    val shareImg: String?,//分享图片地址
    val edState: String?,//状态
    val makeDate: String?,
    val makeOperatorId: String?,
    val modifyDate: String?
)
