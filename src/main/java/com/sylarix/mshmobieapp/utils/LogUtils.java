/*
 * Every method funnels into log, which writes at debug level under the tag "msh".
 */
package com.sylarix.mshmobieapp.utils;

import android.util.Log;

/**
 * 调试日志
 */
public class LogUtils {

    private static final String TAG = "msh";

    public static void log(String msg) {
        // String.valueOf turns a null message into the text "null".
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        log(msg);
    }

    public static void d(String msg) {
        log(msg);
    }

    public static void logInfo(String msg) {
        log(msg);
    }

    public static void info(String msg) {
        log(msg);
    }

    public static void i(String msg) {
        log(msg);
    }

    public static void print(String msg) {
        log(msg);
    }
}
