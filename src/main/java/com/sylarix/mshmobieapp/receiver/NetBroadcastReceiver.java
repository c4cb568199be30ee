/*
 * Forwards each network-change broadcast to the single listener held in
 * BaseActivity.currentNetworkListener, passing whether NetworkStatusUtil reports a connection;
 * when no listener is set the broadcast is dropped.
 */
package com.sylarix.mshmobieapp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.utils.NetworkStatusUtil;

/**
 * 网络变化广播，通知当前页面
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (BaseActivity.currentNetworkListener != null) {
            BaseActivity.currentNetworkListener.onNetworkChanged(NetworkStatusUtil.isNetworkConnected(context));
        }
    }

    public interface NetworkChangeListener {
        void onNetworkChanged(boolean isConnected);
    }
}
