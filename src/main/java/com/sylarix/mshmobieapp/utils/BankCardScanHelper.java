/*
 * Starts card capture for a WebViewActivity. The OCR licence check in IdCardScanHelper runs first,
 * and IDCardCameraActivity opens for a result only when that check passes.
 */
package com.sylarix.mshmobieapp.utils;

import android.content.Intent;

import com.sylarix.mshmobieapp.activity.IDCardCameraActivity;
import com.sylarix.mshmobieapp.activity.WebViewActivity;

/**
 * 银行卡识别：与身份证识别共用OCR引擎授权，授权通过才打开拍摄页。
 */
public class BankCardScanHelper {

    private final WebViewActivity activity;

    public BankCardScanHelper(WebViewActivity activity) {
        this.activity = activity;
    }

    public void startBankCardScan() {
        if (!IdCardScanHelper.checkLicence(activity)) {
            return;
        }
        Intent intent = new Intent(activity, IDCardCameraActivity.class);
        // Unlike the ID-card path, no "type" extra is set here, and the result comes back under
        // the shared request code 1558.
        activity.startActivityForResult(intent, IdCardScanHelper.REQUEST_ID_CARD_CAMERA);
    }
}
