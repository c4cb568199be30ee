// Stand-in for the OCR SDK's CommonUtil (the vendor SDK is not served): holds the last licence code and the licence log.
package com.pelrofen.ccrengine;

import android.content.Context;

public class CommonUtil {
    public static String webLoginfo = "";
    public static int code;

    public static String getPkgSigKeyLog(Context context, String key) {
        return "pkg=" + context.getPackageName() + ";key=" + key + ";code=" + code;
    }
}
