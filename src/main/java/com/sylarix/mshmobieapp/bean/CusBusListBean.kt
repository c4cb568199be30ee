package com.sylarix.mshmobieapp.bean

//  业务数据实体->参与客户实体

data class CusBusListBean(

    val sid:String?,
    val relateNo: String?,
    val customerSex: String?,
    val customerAge: String?,
    val customerVisitId: String?,
    val agentCode: String?,
    val agentChannel: String?,
    val customerId: String?,
    val customerName: String?,
    val customerMobile: String?,
    val customerHeadImage: String?,
    val customerType: String?,
    val visitDate: String?,
    val seviceContent: String?,
    val edState: String?,
    val isEvaluate: String?,
    val evaluateStatus :String?,
    val visitType: List<String>?,
    val visitTypeCopy: String?,
    val visitFeedback: String?,
    val makeOperatorId: String?,
    val makeDate: String?,
    val modifyOperatorId: String?,
    val modifyDate: String?,
    val customerVevaluationId: String?,
    val evaluation: ItemListBean?,
    val visitDateStart: String?,
    val visitDateEnd: String?,
    val page: String?,
    val pageSize: String?,
    val operatingCycleCode: String?,
    val transactionTargetCode: String?,
    val targetManagementId: String?


)
