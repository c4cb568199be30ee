// Stand-in for the Tencent speech SDK's AAILogger (the vendor SDK is not served): the stand-in client writes no log.
package com.tencent.aai.log;

import android.content.Context;

public class AAILogger {
    public static void setNeedLogFile(boolean needLogFile, Context context) {
    }

    public static void setLogLevel(int level) {
    }

    public static void setLoggerListener(LoggerListener listener) {
    }
}
