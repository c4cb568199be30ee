/*
 * Checks the package manager for a camera-flash feature and opens the default camera. A failed
 * open becomes a toast and a null result.
 */
package com.sylarix.mshmobieapp.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;

public class CameraUtils {

    private static Camera camera;

    /**
     * 判断设备是否支持闪光灯
     */
    public static boolean hasFlash(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    /**
     * 打开相机，失败时返回null
     */
    public static Camera openCamera() {
        // The shared field is cleared first, so a failed open returns null and not the camera from
        // an earlier call.
        camera = null;
        try {
            camera = Camera.open();
        } catch (Exception e) {
            ToastUtils.showShortToast(e.getMessage());
        }
        return camera;
    }
}
