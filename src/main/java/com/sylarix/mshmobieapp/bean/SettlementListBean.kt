package com.sylarix.mshmobieapp.bean

/**
 * @param accidentsType 事故类型
 * @param customerName 客户名称
 * @param elkNumber 理赔号码
 * @param caseNumber 立案号码
 * @param fdaDate 立案日期
 * @param codDate 结案日期
 * @param wddDate 受理日期
 * @param closeCaseMoney 结案金额
 * @param dismissalReason 撤销理由
 * @param caseState 理赔状态
 * @param vin 车架号
 * @param reportCaseDate   报案日期
 * @param rgtAndRptKbn 立案与否
 * */
data class SettlementListBean(
    val accidentsType: List<String>?,
    val customerName: String?,
    val elkNumber: String?,
    val caseNumber: String?,
    val fdaDate: String?,
    val codDate: String?,
    val wddDate: String?,
    val closeCaseMoney: String?,
    val caseConclusion:String?,
    val dismissalReason: List<String>?,
    val caseState: String?,
    val vin: String?,
    val reportCaseDate:String?,
    val rgtAndRptKbn: String?,
    val pdDate: String?,
    val pfDate:String?,
    val approveFinishDate: String?,
    val rptCaseState:String?,
    val enterAccDate:String?
)
