/*
 * Carries a subset of OperateDataBean's fields, leaving out id, agentCode, orderShort, creatTime,
 * updateDate and customerSex.
 */
package com.sylarix.mshmobieapp.bean

/**
 * All eleven fields are nullable, and equality compares all of them.
 */
data class OperateDialogBean(
        val agentName:String?,
        val customerNumber:String?,
        val customerName:String?,
        val customerTypeCode:String?,
        val mobile:String?,
        val targetManagementId:String?,
        val transactionTargetCode:String?,
        val operatingCycleCode:String?,
        val customerIncome:String?,
        val familyIncome:String?,
        val otherConfig:String?
) {
}
