/*
 * Guards ID-card capture with the OCR engine licence. checkLicence reads the app key from manifest
 * metadata and activates AppkeySDK, and IDCardCameraActivity is started for a result only on
 * success. checkLicence is static and package-private, so BankCardScanHelper shares the same gate
 * and request code.
 */
package com.sylarix.mshmobieapp.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.pelrofen.ccrengine.bigkey.AppkeySDK;
import com.sylarix.mshmobieapp.activity.IDCardCameraActivity;

/**
 * 身份证识别：先激活OCR引擎授权（AppkeySDK），授权通过才打开证件拍摄页，结果回到 onActivityResult(1558)。
 */
public class IdCardScanHelper {

    /**
     * 证件拍摄页的请求码，与 WebViewActivity 处理的 OCR_ID_CARD_CAMERA 一致
     */
    public static final int REQUEST_ID_CARD_CAMERA = 1558;

    private final Activity activity;

    public IdCardScanHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param isFront "00" 身份证人像面，其他为国徽面
     */
    public void startIdCardScan(String isFront) {
        if (!checkLicence(activity)) {
            return;
        }
        Intent intent = new Intent(activity, IDCardCameraActivity.class);
        // The value is passed through unvalidated as the camera page's "type" extra.
        intent.putExtra("type", isFront);
        activity.startActivityForResult(intent, REQUEST_ID_CARD_CAMERA);
    }

    /**
     * OCR授权：key 取自清单 meta-data "OCR_APP_KEY"，授权失败提示错误码并不再继续。
     */
    static boolean checkLicence(Activity activity) {
        // The key stays null when the metadata or the key is absent or the package lookup fails.
        // It is still passed to the SDK, whose result code then decides.
        String key = null;
        try {
            ApplicationInfo info = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                key = info.metaData.getString("OCR_APP_KEY");
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.log("IdCardScanHelper:" + e.getMessage());
        }
        // A new AppkeySDK is created on every call, so activation is attempted each time a scan
        // starts.
        int code = new AppkeySDK().initIDCardScan(activity, key);
        LogUtils.log("IdCardScanHelper:initIDCardScan=" + code);
        // Any code other than AUTH_SUCCESS is shown in a warning toast and returns false, so
        // callers return without opening the camera.
        if (code != AppkeySDK.AUTH_SUCCESS) {
            ToastUtils.showWarnToast("识别功能授权失败(" + code + ")", 0);
            return false;
        }
        return true;
    }
}
