/*
 * A single print method that forwards to LogUtils.log, with the same tag and level.
 */
package com.sylarix.mshmobieapp.utils;

/**
 * 调试日志 (same as LogUtils)
 */
public class MLog {

    public static void print(String msg) {
        LogUtils.log(msg);
    }
}
