package com.sylarix.mshmobieapp.utils;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * Glide 帮助类
 */

public final class GlideHelper {

    /**
     * 创建对象
     *
     * @param activity Activity
     * @return GlideRequestManager
     */
    @NonNull
    public static GlideRequestManager getRequestManager(@NonNull Activity activity) {
        return (GlideRequestManager) Glide.with(activity);
    }
}
