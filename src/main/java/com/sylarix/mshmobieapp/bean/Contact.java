/*
 * Holds one address-book entry: name and phone can change through setters, while the type is fixed
 * at construction and the id can only be set here.
 */
package com.sylarix.mshmobieapp.bean;

/**
 * 通讯录联系人，mType 为 ContactAdapter.ITEM_TYPE 的序号（字母头或联系人）
 */
public class Contact {
    private String contId;//联系人id
    private String mName;
    private String mPhone;
    /**
     * Stays 0 when the no-argument constructor is used, since no setter exists for it.
     */
    private int mType;

    public Contact() {
    }

    public Contact(String mName, String mPhone, int mType) {
        this.mName = mName;
        this.mPhone = mPhone;
        this.mType = mType;
    }

    public void setContId(String contId) {
        this.contId = contId;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public String getmPhone() {
        return mPhone;
    }

    public void setmPhone(String mPhone) {
        this.mPhone = mPhone;
    }

    public int getmType() {
        return mType;
    }
}
