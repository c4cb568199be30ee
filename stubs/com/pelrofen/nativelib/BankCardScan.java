// Stand-in for the OCR engine's native licence and engine calls (the vendor SDK and its native library are not here): the licence is always refused.
package com.pelrofen.nativelib;

import android.content.Context;

public class BankCardScan {
    /**
     * Always -1, which AppkeySDK reads as an invalid key (ERROR_APP_KEY): no key is accepted.
     */
    public static int InitEngine(Context context, String dbPath1, String dbPath2, String key) {
        return -1;
    }

    public static String GetVersion() {
        return "stand-in (no OCR engine)";
    }
}
