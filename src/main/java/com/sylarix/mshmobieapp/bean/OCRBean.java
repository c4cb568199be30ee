/*
 * Collects recognised card fields into one object. Identity card fields and bank card fields sit
 * side by side, and nothing ties the two groups together, so one instance can carry either set.
 * There are setters but no getters, so the values can only be read back by reflection, for example
 * by a JSON serializer reading the fields directly.
 */
package com.sylarix.mshmobieapp.bean;

/**
 * 身份证、银行卡识别结果，转成JSON传给网页
 */
public class OCRBean {
    /**
     * Any field left unset stays null, so whether it appears in the output depends on how the
     * serializer treats nulls.
     */
    private String name;
    private String sex;
    private String national;
    private String birthday;
    private String address;
    private String id;
    private String issueauthority;
    private String validity;
    /**
     * Holds image data as Base64 text, which can make the serialized result much larger than the
     * other fields alone.
     */
    private String imgBase64;
    private String cardNumber;
    private String bankTypeCard;
    private String cardInsName;
    private String cardInsId;
    private String cardValidThru;

    public void setName(String name) {
        this.name = name;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setNational(String national) {
        this.national = national;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIssueauthority(String issueauthority) {
        this.issueauthority = issueauthority;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    public void setImgBase64(String imgBase64) {
        this.imgBase64 = imgBase64;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setBankTypeCard(String bankTypeCard) {
        this.bankTypeCard = bankTypeCard;
    }

    public void setCardInsName(String cardInsName) {
        this.cardInsName = cardInsName;
    }

    public void setCardInsId(String cardInsId) {
        this.cardInsId = cardInsId;
    }

    public void setCardValidThru(String cardValidThru) {
        this.cardValidThru = cardValidThru;
    }
}
