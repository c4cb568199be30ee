/*
 * Holds one operate record as an immutable value; as a data class it gets equals, hashCode,
 * toString and copy built from every field.
 */
package com.sylarix.mshmobieapp.bean

/**
 * Every field is nullable, so an absent value stays null; incomes and both timestamps are kept as
 * strings and are never parsed here.
 */
data class OperateDataBean(
        val id: Long?,
        val targetManagementId: String?,
        val agentCode: String?,
        val agentName: String?,
        val customerNumber: String?,
        val customerName: String?,
        val customerTypeCode: String?,
        val mobile: String?,
        val transactionTargetCode: String?,
        val operatingCycleCode: String?,
        val customerIncome: String?,
        val familyIncome: String?,
        val otherConfig: String?,
        val orderShort: String?,
        val creatTime: String?,
        val updateDate: String?,
        val customerSex: String?
) {
}
