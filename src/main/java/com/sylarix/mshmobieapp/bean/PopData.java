/*
 * Pairs a display string with an int type tag. Both are set once in the constructor and only read
 * afterwards.
 */
package com.sylarix.mshmobieapp.bean;

/**
 * 弹窗选项：显示文字和类型
 */
public class PopData {
    private String value;
    private int type;

    public PopData(String value, int type) {
        this.value = value;
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public int getType() {
        return type;
    }
}
