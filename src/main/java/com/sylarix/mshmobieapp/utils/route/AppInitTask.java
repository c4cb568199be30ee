/*
 * start posts a single delayed check on the given handler and does nothing if the handler is null.
 * After 15 seconds it sends message 1000 to that same handler, but only if the activity is still
 * alive and its isLoadFinished flag is false. The handler must be the one that handles message
 * 1000.
 */
package com.sylarix.mshmobieapp.utils.route;

import android.os.Handler;

import com.sylarix.mshmobieapp.activity.WebViewActivity;

/**
 * 网页容器启动后的检查：页面超时仍未加载完成时，通知页面清缓存并自动刷新一次（消息1000）。
 */
public class AppInitTask {

    private static final long LOAD_TIMEOUT = 15000;

    private final WebViewActivity activity;
    private final Handler handler;

    public AppInitTask(WebViewActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public void start() {
        if (handler == null) {
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The flag is read only when the timer fires, so a page that finishes loading
                // within 15 seconds sends nothing.
                if (!activity.isFinishing() && !activity.isDestroyed() && !activity.isLoadFinished) {
                    handler.sendEmptyMessage(1000);
                }
            }
        }, LOAD_TIMEOUT);
    }
}
