/*
 * Holds one entry that mixes family fields, customer fields and record fields with position and
 * selection flags, plus an optional list of further entries of the same type. Callers fill
 * whichever fields apply and read them back through the accessors. The class stores beanType and
 * the flags but never interprets them, so any branching on them happens in the caller. Being
 * Serializable, an entry can be written together with its curCusList children, provided the list
 * implementation is itself serializable. No value is computed or validated here.
 */
package com.sylarix.mshmobieapp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization uses a computed one; adding or removing
 * fields then makes previously serialized instances fail to deserialize.
 */
public class CusToIntroduceBean implements Serializable {


    private String familyNo; //交单记录中的familyNo
    private String familyCusNum; //交单记录中的familyCusNum

    private String familyEffect; //家庭有效性
    private String familyWorth; //家庭价值
    private String familyGrade; //家庭评级
    private String familyType; //家庭类型
    private String familyVip; //家庭等级

    /**
     * Both flags default to false and are never derived here, so the code that builds the list
     * must set them; for a three-customer family, only the third entry would get setLastCus(true).
     */
    private boolean isLastCus; //家中的当前客户是否是客户列表中的最后一个
    private boolean isLastFamily; //是否是最后一个家庭

    /**
     * 客户信息
     */
    private String cusAge; //年龄
    /**
     * cusAge and cusBirth are independent strings; nothing recomputes the age from the birth date,
     * so the two can drift apart.
     */
    private String cusBirth; //出生日期
    /**
     * Separate from familyNo above, and nothing keeps the two equal, so code matching customers to
     * families must use one of them consistently.
     */
    private String cusFamilyNo; //cusFamilyNo
    private String cusHeadType; //cusHeadType
    private String cusIdNo; //证件号码
    private String cusInsureType; //险种类型
    private String cusName; //名字
    private String cusNo; //客户号
    private String cusPhone; //电话号码
    private String cusRelationToMain; //关系
    private String cusSex; //性别
    private String cusType; //客户类型
    /**
     * Kept as a String, so a caller that decrements it must parse it, change it and set it back;
     * the bean enforces no lower bound.
     */
    private String remainMsgTimes; //剩余发送短信次数

    /**
     * 交单保单信息
     */
    private String effectDate;  //生效日期
    private String invalidDate;  //失效日期
    private String goodsId;  //保单编码
    private String goodsName;  //保单名称
    private String introduceCus;  //交单客户
    private String introduceCusType;  //交单客户类型
    private String introduceNo;  //交单记录编号
    private String invalidReasonCode;  //失败原因
    /**
     * These date fields are plain strings with no format enforced, and no rule here stops both
     * confirmDate and refuseDate from being set.
     */
    private String confirmDate; //确认日期
    private String refuseDate;  //拒绝日期
    private String remainDate; //剩余确认日期
    private String orderId; //orderID 、 policyID
    /**
     * orderId and policyId are distinct fields with separate accessors; setting one leaves the
     * other untouched.
     */
    private String policyId;
    private String policyNo; //policyNO


    /**
     * Reads the field declared a few lines below; Java allows members in any order, so the getter
     * compiles against the later declaration.
     */
    public boolean isCusSelceted() {
        return isCusSelceted;
    }

    public void setCusSelceted(boolean cusSelceted) {
        isCusSelceted = cusSelceted;
    }

    /**
     * Explicitly false, which is also Java's default; the class never flips it, so selection state
     * changes only through setCusSelceted.
     */
    private boolean isCusSelceted = false; //家庭中的客户是否已被选择

    /*******************清单********************/
    private List<CusToIntroduceBean> curCusList; //某一保单对应的当前家庭下的客户清单
    /**
     * Defaults to 0 when never set; the class attaches no meaning to any value, so callers must
     * agree on the codes.
     */
    private int beanType; //交单名单中的条目类型

    public int getBeanType() {
        return beanType;
    }

    public void setBeanType(int beanType) {
        this.beanType = beanType;
    }

    /**
     * Returns the stored list itself, not a copy, so changes through the result alter this entry's
     * children; it is null until setCurCusList runs.
     */
    public List<CusToIntroduceBean> getCurCusList() {
        return curCusList;
    }

    /**
     * Stores the caller's reference, so caller and entry share one list afterwards.
     */
    public void setCurCusList(List<CusToIntroduceBean> curCusList) {
        this.curCusList = curCusList;
    }

    /**
     * The field isLastCus is exposed as isLastCus() and setLastCus, so tools that find properties
     * by accessor name see a boolean property named lastCus.
     */
    public boolean isLastCus() {
        return isLastCus;
    }

    public void setLastCus(boolean lastCus) {
        isLastCus = lastCus;
    }


    public boolean isLastFamily() {
        return isLastFamily;
    }

    public void setLastFamily(boolean lastFamily) {
        isLastFamily = lastFamily;
    }

    public String getFamilyCusNum() {
        return familyCusNum;
    }

    public void setFamilyCusNum(String familyCusNum) {
        this.familyCusNum = familyCusNum;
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

    public String getFamilyGrade() {
        return familyGrade;
    }

    public void setFamilyGrade(String familyGrade) {
        this.familyGrade = familyGrade;
    }

    public String getFamilyType() {
        return familyType;
    }

    public void setFamilyType(String familyType) {
        this.familyType = familyType;
    }

    public String getFamilyVip() {
        return familyVip;
    }

    public void setFamilyVip(String familyVip) {
        this.familyVip = familyVip;
    }

    public String getRemainMsgTimes() {
        return remainMsgTimes;
    }

    public void setRemainMsgTimes(String remainMsgTimes) {
        this.remainMsgTimes = remainMsgTimes;
    }

    public String getRemainDate() {
        return remainDate;
    }

    public void setRemainDate(String remainDate) {
        this.remainDate = remainDate;
    }

    public String getConfirmDate() {
        return confirmDate;
    }

    public void setConfirmDate(String confirmDate) {
        this.confirmDate = confirmDate;
    }

    public String getRefuseDate() {
        return refuseDate;
    }

    public void setRefuseDate(String refuseDate) {
        this.refuseDate = refuseDate;
    }

    public String getCusAge() {
        return cusAge;
    }

    public void setCusAge(String cusAge) {
        this.cusAge = cusAge;
    }

    public String getCusBirth() {
        return cusBirth;
    }

    public void setCusBirth(String cusBirth) {
        this.cusBirth = cusBirth;
    }

    public String getCusFamilyNo() {
        return cusFamilyNo;
    }

    public void setCusFamilyNo(String cusFamilyNo) {
        this.cusFamilyNo = cusFamilyNo;
    }

    public String getCusHeadType() {
        return cusHeadType;
    }

    public void setCusHeadType(String cusHeadType) {
        this.cusHeadType = cusHeadType;
    }

    public String getCusIdNo() {
        return cusIdNo;
    }

    public void setCusIdNo(String cusIdNo) {
        this.cusIdNo = cusIdNo;
    }

    public String getCusInsureType() {
        return cusInsureType;
    }

    public void setCusInsureType(String cusInsureType) {
        this.cusInsureType = cusInsureType;
    }

    public String getCusName() {
        return cusName;
    }

    public void setCusName(String cusName) {
        this.cusName = cusName;
    }

    public String getCusNo() {
        return cusNo;
    }

    public void setCusNo(String cusNo) {
        this.cusNo = cusNo;
    }

    public String getCusPhone() {
        return cusPhone;
    }

    public void setCusPhone(String cusPhone) {
        this.cusPhone = cusPhone;
    }

    public String getCusRelationToMain() {
        return cusRelationToMain;
    }

    public void setCusRelationToMain(String cusRelationToMain) {
        this.cusRelationToMain = cusRelationToMain;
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

    public String getEffectDate() {
        return effectDate;
    }

    public void setEffectDate(String effectDate) {
        this.effectDate = effectDate;
    }

    public String getInvalidDate() {
        return invalidDate;
    }

    public void setInvalidDate(String invalidDate) {
        this.invalidDate = invalidDate;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getIntroduceCus() {
        return introduceCus;
    }

    public void setIntroduceCus(String introduceCus) {
        this.introduceCus = introduceCus;
    }

    public String getIntroduceCusType() {
        return introduceCusType;
    }

    public void setIntroduceCusType(String introduceCusType) {
        this.introduceCusType = introduceCusType;
    }

    public String getIntroduceNo() {
        return introduceNo;
    }

    public void setIntroduceNo(String introduceNo) {
        this.introduceNo = introduceNo;
    }

    public String getInvalidReasonCode() {
        return invalidReasonCode;
    }

    public void setInvalidReasonCode(String invalidReasonCode) {
        this.invalidReasonCode = invalidReasonCode;
    }

    public String getFamilyNo() {
        return familyNo;
    }

    public void setFamilyNo(String familyNo) {
        this.familyNo = familyNo;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPolicyId() {
        return policyId;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

    public String getPolicyNo() {
        return policyNo;
    }

    public void setPolicyNo(String policyNo) {
        this.policyNo = policyNo;
    }
}
