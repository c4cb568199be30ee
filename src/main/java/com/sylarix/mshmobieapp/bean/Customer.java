/*
 * Carries one customer's details in a mutable object that supports standard Java serialization
 * through the Serializable marker. The constructor fills every field at once and the setters
 * replace single fields afterwards. No method validates, trims or converts a value.
 */
package com.sylarix.mshmobieapp.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping a field changes that value, and bytes written under the earlier shape then fail to
 * read back with InvalidClassException.
 */
public class Customer implements Serializable {
    private String mCusType;//客户类型
    private String mCustomerNo;//客户号码
    private String mName;
    private String mPhone;
    /**
     * mType is an int code while mCusType is a String. They are independent fields, and nothing
     * here keeps them consistent.
     */
    private int mType;
    private String mGender;//性别
    private String mBirthday;//出生日期
    /**
     * Age is stored as text beside the birthday and is never derived from it, so changing one
     * through its setter leaves the other as it was.
     */
    private String mAge;//年龄
    /**
     * Typed as Object, so serializing a Customer succeeds only if the value stored here is null or
     * itself Serializable; otherwise writeObject throws NotSerializableException.
     */
    private Object mData;

    /**
     * Parameter order differs from field order: the customer number comes first and the customer
     * type comes last, after mData. Several String parameters sit side by side, so passing two of
     * them in swapped order still compiles.
     */
    public Customer(String mCustomerNo, String mName, String mPhone, int mType, String mGender, String mBirthday, String mAge, Object mData, String mCusType) {
        this.mCustomerNo = mCustomerNo;
        this.mName = mName;
        this.mPhone = mPhone;
        this.mType = mType;
        this.mGender = mGender;
        this.mBirthday = mBirthday;
        this.mAge = mAge;
        this.mData = mData;
        this.mCusType = mCusType;
    }

    public String getmAge() {
        return mAge;
    }

    public String getmBirthday() {
        return mBirthday;
    }

    public String getmCusType() {
        return mCusType;
    }

    public String getmCustomerNo() {
        return mCustomerNo;
    }

    public Object getmData() {
        return mData;
    }

    public String getmGender() {
        return mGender;
    }

    public String getmName() {
        return mName;
    }

    public String getmPhone() {
        return mPhone;
    }

    public int getmType() {
        return mType;
    }

    public void setmAge(String mAge) {
        this.mAge = mAge;
    }

    public void setmBirthday(String mBirthday) {
        this.mBirthday = mBirthday;
    }

    public void setmCusType(String mCusType) {
        this.mCusType = mCusType;
    }

    public void setmCustomerNo(String mCustomerNo) {
        this.mCustomerNo = mCustomerNo;
    }

    public void setmData(Object mData) {
        this.mData = mData;
    }

    public void setmGender(String mGender) {
        this.mGender = mGender;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public void setmPhone(String mPhone) {
        this.mPhone = mPhone;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }
}
