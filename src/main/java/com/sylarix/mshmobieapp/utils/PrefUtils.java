/*
 * Preference accessors over SPUtil. The plain-named methods delegate to the "2" forms, which call
 * SPUtil.getSPData and setSPData. get bypasses SPUtil and reads the file's whole map directly, and
 * clearUserInfo leaves the reset to SPUtil.setDefault.
 */
package com.sylarix.mshmobieapp.utils;

import android.content.Context;

/**
 * The app's preferences. Everything is kept in SPUtil's single file "msh_app_config", so the
 * "2" and plain forms read and write the same keys.
 */
public class PrefUtils {

    public static String getString2(Context context, String key, String defValue) {
        return SPUtil.getSPData(context, key, defValue);
    }

    public static String getString(Context context, String key, String defValue) {
        return getString2(context, key, defValue);
    }

    public static void putString2(Context context, String key, String value) {
        SPUtil.setSPData(context, key, value);
    }

    public static void putString(Context context, String key, String value) {
        putString2(context, key, value);
    }

    public static boolean getBoolean2(Context context, String key, boolean defValue) {
        return SPUtil.getSPData(context, key, defValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getBoolean2(context, key, defValue);
    }

    public static void putBoolean2(Context context, String key, boolean value) {
        SPUtil.setSPData(context, key, value);
    }

    /**
     * The stored value whatever its type, or defValue when the key is absent.
     */
    public static Object get(Context context, String key, Object defValue) {
        // Reading through getAll returns the value with its stored type, such as String, Boolean
        // or Integer. No conversion is done, so the caller must cast.
        Object value = context.getSharedPreferences("msh_app_config", Context.MODE_PRIVATE).getAll().get(key);
        return value == null ? defValue : value;
    }

    /**
     * 退出登录: 清除用户信息
     */
    public static void clearUserInfo(Context context) {
        // SPUtil.setDefault decides which keys are reset.
        SPUtil.setDefault(context);
    }
}
