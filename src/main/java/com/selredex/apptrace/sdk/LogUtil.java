/*
 * Forwards messages to Android logging only when the agent's log status was on at class load. The
 * flag is read once, so later changes are not seen. The Object overloads use the caller's simple
 * class name as the tag.
 */
package com.selredex.apptrace.sdk;

import android.util.Log;

public class LogUtil {

    private static boolean isDebug = DclingCloudAgent.getInstance().getLogStatus();

    public static void e(String tag, String msg) {
        if(isDebug == true) {
            Log.e(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if(isDebug == true) {
            Log.i(tag, msg);
        }
    }

    public static void e(Object object, String msg) {
        if(isDebug == true) {
            Log.e(object.getClass().getSimpleName(), msg);
        }
    }

    public static void i(Object object, String msg) {
        if(isDebug == true) {
            Log.i(object.getClass().getSimpleName(), msg);
        }
    }

}
