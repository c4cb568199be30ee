/*
 * Two aliases: encrypt forwards to AppHelper.aesEncrypt and getBaseParams forwards to
 * AppHelper.buildUserParams, with arguments unchanged.
 */
package com.sylarix.mshmobieapp.utils;

import android.content.Context;

import java.util.Map;

/**
 * Names of AppHelper used by the web screen's user-info request.
 */
public class RequestUtils {

    public static String encrypt(String text, String key) { return AppHelper.aesEncrypt(text, key); }
    public static Map<String, Object> getBaseParams(Context context) { return AppHelper.buildUserParams(context); }
}
