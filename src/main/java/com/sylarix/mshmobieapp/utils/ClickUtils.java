/*
 * Guards against repeated clicks by deferring entirely to AppHelper.isFastClick.
 */
package com.sylarix.mshmobieapp.utils;

/**
 * 防止重复点击
 */
public class ClickUtils {

    public static boolean isFastClick() {
        return AppHelper.isFastClick();
    }
}
