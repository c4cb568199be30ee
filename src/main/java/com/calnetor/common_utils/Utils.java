/*
 * Stores the application context of whatever context init receives.
 */
package com.calnetor.common_utils;

import android.content.Context;

public final class Utils {

    private static Context appContext;

    public static void init(Context context){
        appContext = context.getApplicationContext();
    }


}
