/*
 * Static helpers that read, write and remove boolean, int and string values in the private
 * SharedPreferences file named "config". The first call with any Context loads that file into a
 * static field, and every later call reuses it, ignoring its own Context. Writes use commit, which
 * completes synchronously before returning; its result is ignored.
 */
package com.selredex.apptrace.sdk;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefUtils {

    /**
     * Set lazily by whichever method runs first and shared by all later calls.
     */
    private static SharedPreferences sp;

    public static void putBoolean(Context ctx, String key, boolean value) {
        if (sp == null) {
            sp = ctx.getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        // commit completes synchronously, so a value read right after this call sees the new
        // value.
        sp.edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context ctx, String key,
                                     boolean defaultVaule) {
        if (sp == null) {
            sp = ctx.getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        return sp.getBoolean(key, defaultVaule);
    }

    public static void putInt(Context ctx, String key, int value) {
        if (sp == null) {
            sp = ctx.getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        sp.edit().putInt(key, value).commit();
    }

    public static int getInt(Context ctx, String key, int defaultValue) {
        if (sp == null) {
            sp = ctx.getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        return sp.getInt(key, defaultValue);
    }

    public static void putString(Context ctx, String key, String value) {
        if (sp == null) {
            sp = ctx.getSharedPreferences("config", Context.MODE_PRIVATE);
        }

        sp.edit().putString(key, value).commit();
    }

    public static String getString(Context ctx, String key, String defaultValue) {
        if (sp == null) {
            sp = ctx.getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        return sp.getString(key, defaultValue);
    }

    public static void removeKey(Context ctx, String key) {
        if (sp == null) {
            sp = ctx.getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        // Removing a key that does not exist changes nothing; a later read returns the caller's
        // default.
        sp.edit().remove(key).commit();
    }
}
