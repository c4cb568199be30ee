/*
 * Turns the face SDK's final result into one call on the helper's callback, reached through the
 * login listener that created this object. Success passes on the user image string. A failed
 * result copies the login parameters and the SDK's error reason into the helper's shared AiBean
 * before reporting it; a null result reports the AiBean unchanged. Toasts appear for success and
 * for failures that carry an error object.
 */
package com.sylarix.mshmobieapp.utils;

import android.util.Log;
import android.widget.Toast;

import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.listerners.WbCloudFaceVeirfyResultListener;

class FaceVerifyResultListener implements WbCloudFaceVeirfyResultListener {
    /**
     * Gives the context for toasts, the helper whose callback and result are used, and the
     * parameters copied on failure.
     */
    final FaceLoginListener loginListener;

    FaceVerifyResultListener(FaceLoginListener loginListener) {
        this.loginListener = loginListener;
    }

    @Override
    public void onFinish(WbFaceVerifyResult wbFaceVerifyResult) {
        if (wbFaceVerifyResult != null) {
            if (wbFaceVerifyResult.isSuccess()) {
                //人脸识别成功，可以使用Sign和liveRate
                Log.d("AiManager", "刷脸成功!"
                        + " liveRate="
                        + wbFaceVerifyResult.getLiveRate()
                        + "; similarity="
                        + wbFaceVerifyResult.getSimilarity());
                Toast.makeText(loginListener.context, "刷脸成功", Toast.LENGTH_SHORT).show();

                if (loginListener.helper.callback != null) {
                    // Only the user image string is passed on. Live rate and similarity
                    // appear only in the log.
                    loginListener.helper.callback.onSuccess(wbFaceVerifyResult.getUserImageString());
                }

            } else {
                //人脸识别失败
                String errorMessage = "识别失败";
                // When the SDK gives no error object, the reason stays at the generic text set
                // just above.
                WbFaceError error = wbFaceVerifyResult.getError();
                if (error != null) {
                    Log.d("AiManager", "刷脸失败！" + "domain="
                            + error.getDomain() + " ;code= "
                            + error.getCode() + " ;desc="
                            + error.getDesc() + ";reason="
                            + error.getReason());
                    // Only for compare-server errors are the live rate and similarity logged as
                    // well.
                    if (error.getDomain().equals(
                            "WBFaceErrorDomainCompareServer")) {
                        // 后台返回，开发者需要重点排查这里
                        Log.d("AiManager", "对比失败，" + "liveRate="
                                + wbFaceVerifyResult.getLiveRate()
                                + "; similarity="
                                + wbFaceVerifyResult.getSimilarity());
                    }

                    Toast.makeText(loginListener.context, "刷脸失败!" + error.getDesc(),
                            Toast.LENGTH_LONG).show();
                    // The caller gets the error reason as the failure reason, not the description
                    // shown in the toast.
                    errorMessage = error.getReason();
                } else {
                    Log.e("AiManager", "sdk返回error为空！");
                }
                // The copy happens only when a callback exists, so with no callback the shared
                // result is left untouched.
                if (loginListener.helper.callback != null) {
                    loginListener.helper.result.reason = errorMessage;
                    loginListener.helper.result.faceId = loginListener.faceId;
                    loginListener.helper.result.appId = loginListener.appId;
                    loginListener.helper.result.appVersion = loginListener.appVersion;
                    loginListener.helper.result.nonce = loginListener.nonce;
                    loginListener.helper.result.keyLicence = loginListener.keyLicence;
                    loginListener.helper.result.order = loginListener.order;
                    loginListener.helper.result.sign = loginListener.sign;
                    loginListener.helper.callback.onFailure(loginListener.helper.result);
                }
            }
        } else {
            // Nothing is copied here; the caller gets whatever the shared result already holds, by
            // default the generic reason.
            Log.e("AiManager", "sdk返回结果为空！");
            if (loginListener.helper.callback != null) {
                loginListener.helper.callback.onFailure(loginListener.helper.result);
            }
        }
        // Runs after every outcome; for any comparison type other than idCard it only writes a log
        // line.
        if (!loginListener.compareType.equals("idCard")) {
            Log.d("AiManager", "更新userId");
        }
    }
}
