// Stand-in for the WeBank cloud face-verify SDK (the vendor SDK is not served): it checks the login input, but has no camera or liveness check, so every verification ends as failed.
package com.webank.facelight.tools;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.listerners.WbCloudFaceVeirfyLoginListner;
import com.webank.facelight.listerners.WbCloudFaceVeirfyResultListener;
import com.webank.facelight.ui.FaceVerifyStatus;

import java.io.Serializable;

/**
 * Unlike the WeBank SDK, login reaches no server and verification opens no camera; results are
 * posted to the main thread and every verification fails.
 */
public class WbCloudFaceVerifySdk {
    private static final WbCloudFaceVerifySdk instance = new WbCloudFaceVerifySdk();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private InputData inputData;

    public static WbCloudFaceVerifySdk getInstance() {
        return instance;
    }

    /**
     * Login fails with the parameter domain when the input or one of its ids is missing.
     */
    public void initSdk(Context context, Bundle data, final WbCloudFaceVeirfyLoginListner listener) {
        final InputData input = data == null ? null : (InputData) data.getSerializable("inputData");
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (input == null || TextUtils.isEmpty(input.faceId) || TextUtils.isEmpty(input.openApiAppId)
                        || TextUtils.isEmpty(input.openApiUserId) || TextUtils.isEmpty(input.keyLicence)) {
                    inputData = null;
                    listener.onLoginFailed(new WbFaceError("WBFaceErrorDomainParams", "-1", "传入参数为空", "inputData incomplete"));
                } else {
                    inputData = input;
                    listener.onLoginSuccess();
                }
            }
        });
    }

    public void startWbFaceVeirifySdk(Context context, final WbCloudFaceVeirfyResultListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Failure is a params error (-1) before a successful initSdk, a native-process
                // error (-2) after it.
                WbFaceError error = inputData == null
                        ? new WbFaceError("WBFaceErrorDomainParams", "-1", "未登录", "not logged in")
                        : new WbFaceError("WBFaceErrorDomainNativeProcess", "-2", "无法采集人脸", "no camera in this stand-in");
                listener.onFinish(new WbFaceVerifyResult(false, error));
            }
        });
    }

    /**
     * Only the values the stand-in checks are kept.
     */
    public static class InputData implements Serializable {
        final String faceId;
        final String openApiAppId;
        final String openApiUserId;
        final String keyLicence;

        /**
         * The other five arguments are dropped.
         */
        public InputData(String faceId, String agreementNo, String openApiAppId, String openApiAppVersion, String openApiNonce,
                         String openApiUserId, String openApiSign, FaceVerifyStatus.Mode verifyMode, String keyLicence) {
            this.faceId = faceId;
            this.openApiAppId = openApiAppId;
            this.openApiUserId = openApiUserId;
            this.keyLicence = keyLicence;
        }
    }
}
