/*
 * Returns Glide's RequestManager for the given Activity, so image requests made through it follow
 * that Activity's lifecycle.
 */
package com.sylarix.mshmobieapp.utils;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Glide 帮助类
 */

public final class GlideHelper {

    /**
     * 创建对象
     *
     * @param activity Activity
     * @return RequestManager
     */
    @NonNull
    public static RequestManager getRequestManager(@NonNull Activity activity) {
        return Glide.with(activity);
    }
}
