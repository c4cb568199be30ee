package com.sylarix.mshmobieapp.utils;

import f.a.a.e.a;
import f.a.a.e.b_2;
import f.a.a.e.c_2;

/**
 * 获取汉字的拼音
 */

public class PinyinUtils {
    // 添加缓存
    public static StringBuffer resultBuffer = new StringBuffer();

    public static String toPinyin(String chinese) {
        // One static buffer is cleared and refilled on every call. toString returns a new String,
        // so earlier results are unaffected.
        resultBuffer.setLength(0);
        char[] nameChar = chinese.toCharArray();
        // 设置汉字拼音输出的格式
        b_2 defaultFormat = new b_2();
        defaultFormat.e(a.b);
        defaultFormat.f(c_2.b);
        for (int i = 0; i < nameChar.length; i++) {
            // Characters up to 128 are copied as they are. Others take the first reading returned.
            // A character whose conversion throws is dropped from the output.
            if (nameChar[i] > 128) {
                try {
                    resultBuffer.append(f.a.a.c_2.c(nameChar[i], defaultFormat)[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                resultBuffer.append(nameChar[i]);
            }
        }
        return resultBuffer.toString();
    }
}
