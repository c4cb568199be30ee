/*
 * Flattens families and their members into one row type so a single list can show both: beanType
 * tells a family-name row from a member row and marks a family's last member, and lastFamily marks
 * rows of the final family. The class ties no field to beanType, so any row can hold both family
 * and member fields, and readers must branch on beanType. Every field has a plain setter, so rows
 * are built field by field.
 */
package com.sylarix.mshmobieapp.bean;

/**
 * 客户家庭列表的一行：家庭头或家庭成员（由 CusFamilyItemFragment 从家庭列表展开）
 */
public class CusFamilyBean {
    /**
     * The setter takes any int without checking, and a new instance starts at 0, a family-name
     * row, until set.
     */
    private int beanType;//0：家庭名 1：成员 2：家庭最后一个成员
    /**
     * Defaults to false, so only rows explicitly marked by their builder count as belonging to the
     * last family.
     */
    private boolean lastFamily;//是否最后一个家庭
    private String familyNo;
    private String familyType;//Z:助手 Q：圈子家庭
    private String familyGrade;
    private String familyVip;
    private String familyEffect;
    /**
     * familyWorth, familyCusNum and the other counts and amounts are Strings, so arithmetic or
     * sorting needs parsing.
     */
    private String familyWorth;
    private String familyCusNum;
    private String cusHeadType;//成员关系
    private String cusName;
    private String cusPhone;
    /**
     * Birth date and age are stored independently; the class never derives one from the other, so
     * they can disagree if set separately.
     */
    private String cusBirth;
    private String cusAge;
    private String cusSex;
    private String cusType;
    private String targetManagementId;
    /**
     * These two codes share their names with the customer-info fields in the event-planning bean,
     * so a row can pass them on unchanged.
     */
    private String transactionTargetCode;
    private String operatingCycleCode;

    public int getBeanType() {
        return beanType;
    }

    public void setBeanType(int beanType) {
        this.beanType = beanType;
    }

    public boolean isLastFamily() {
        return lastFamily;
    }

    public void setLastFamily(boolean lastFamily) {
        this.lastFamily = lastFamily;
    }

    public String getFamilyNo() {
        return familyNo;
    }

    public void setFamilyNo(String familyNo) {
        this.familyNo = familyNo;
    }

    public String getFamilyType() {
        return familyType;
    }

    public void setFamilyType(String familyType) {
        this.familyType = familyType;
    }

    public String getFamilyGrade() {
        return familyGrade;
    }

    public void setFamilyGrade(String familyGrade) {
        this.familyGrade = familyGrade;
    }

    public String getFamilyVip() {
        return familyVip;
    }

    public void setFamilyVip(String familyVip) {
        this.familyVip = familyVip;
    }

    public String getFamilyEffect() {
        return familyEffect;
    }

    public void setFamilyEffect(String familyEffect) {
        this.familyEffect = familyEffect;
    }

    public String getFamilyWorth() {
        return familyWorth;
    }

    public void setFamilyWorth(String familyWorth) {
        this.familyWorth = familyWorth;
    }

    public String getFamilyCusNum() {
        return familyCusNum;
    }

    public void setFamilyCusNum(String familyCusNum) {
        this.familyCusNum = familyCusNum;
    }

    public String getCusHeadType() {
        return cusHeadType;
    }

    public void setCusHeadType(String cusHeadType) {
        this.cusHeadType = cusHeadType;
    }

    public String getCusName() {
        return cusName;
    }

    public void setCusName(String cusName) {
        this.cusName = cusName;
    }

    public String getCusPhone() {
        return cusPhone;
    }

    public void setCusPhone(String cusPhone) {
        this.cusPhone = cusPhone;
    }

    public String getCusBirth() {
        return cusBirth;
    }

    public void setCusBirth(String cusBirth) {
        this.cusBirth = cusBirth;
    }

    public String getCusAge() {
        return cusAge;
    }

    public void setCusAge(String cusAge) {
        this.cusAge = cusAge;
    }

    public String getCusSex() {
        return cusSex;
    }

    public void setCusSex(String cusSex) {
        this.cusSex = cusSex;
    }

    public String getCusType() {
        return cusType;
    }

    public void setCusType(String cusType) {
        this.cusType = cusType;
    }

    public void setTargetManagementId(String targetManagementId) {
        this.targetManagementId = targetManagementId;
    }

    public String getTransactionTargetCode() {
        return transactionTargetCode;
    }

    public void setTransactionTargetCode(String transactionTargetCode) {
        this.transactionTargetCode = transactionTargetCode;
    }

    public String getOperatingCycleCode() {
        return operatingCycleCode;
    }

    public void setOperatingCycleCode(String operatingCycleCode) {
        this.operatingCycleCode = operatingCycleCode;
    }
}
