/*
 * Converts a string to lowercase pinyin without tones using pinyin4j. Characters up to code 128
 * are copied unchanged, and each other character adds its first reading.
 */
package com.sylarix.mshmobieapp.utils;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

/**
 * 获取汉字的拼音
 */

public class PinyinUtils {
    // 添加缓存
    public static StringBuffer resultBuffer = new StringBuffer();

    public static String toPinyin(String chinese) {
        // The static buffer is shared by all calls and reset at the start of each, so only the
        // returned String is a stable result.
        resultBuffer.setLength(0);
        char[] nameChar = chinese.toCharArray();
        // 设置汉字拼音输出的格式
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < nameChar.length; i++) {
            if (nameChar[i] > 128) {
                try {
                    // A character with several readings uses only the first. When pinyin4j has no
                    // reading, the exception is caught and the character is dropped, so "张三A"
                    // becomes "zhangsanA".
                    resultBuffer.append(net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(nameChar[i], defaultFormat)[0]);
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
