/*
 * Keeps a static reference to the running Application, set in onCreate; getInstance returns null
 * until that onCreate has run.
 */
package com.calnetor.common_view.base;

import android.app.Application;

/**
 * Application基类, 通过getInstance获取当前Application
 */
public class BaseApp extends Application {

    private static BaseApp sInstance;

    public static BaseApp getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }
}
