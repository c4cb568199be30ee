/*
 * Reports whether the device has an active network, using ConnectivityManager from the application
 * context.
 */
package com.sylarix.mshmobieapp.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 判断网络状态
 */

public class NetworkStatusUtil {


    /**
     * 判断网络是否存在
     *
     * @param context
     * @return
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                .getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = null;
        if (mConnectivityManager != null) {
            mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        }

        // False when the manager or the active network is null; a network that is still connecting
        // counts as connected.
        return mNetworkInfo != null && mNetworkInfo.isConnectedOrConnecting();
    }
}
