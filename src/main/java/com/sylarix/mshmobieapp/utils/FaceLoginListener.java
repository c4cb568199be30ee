/*
 * Receives the face SDK's login outcome for one FaceVerifyHelper attempt. On success it starts
 * verification and hands itself to a FaceVerifyResultListener, which reads this object's stored
 * parameters and its helper back-reference. On failure it logs and toasts the SDK error, then
 * reports the helper's shared result object to the helper's callback.
 */
package com.sylarix.mshmobieapp.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.listerners.WbCloudFaceVeirfyLoginListner;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;

class FaceLoginListener implements WbCloudFaceVeirfyLoginListner {

    /**
     * These package-private fields are read directly by FaceVerifyResultListener, which copies
     * them into the failure result.
     */
    final FaceVerifyHelper helper;
    final Context context;
    final String faceId;
    final String appId;
    final String appVersion;
    final String nonce;
    final String keyLicence;
    final String order;
    final String sign;
    final String compareType;

    FaceLoginListener(FaceVerifyHelper helper, Context context, String faceId, String appId, String appVersion, String nonce, String keyLicence, String order, String sign, String compareType) {
        this.helper = helper;
        this.context = context;
        this.faceId = faceId;
        this.appId = appId;
        this.appVersion = appVersion;
        this.nonce = nonce;
        this.keyLicence = keyLicence;
        this.order = order;
        this.sign = sign;
        this.compareType = compareType;
    }

    /**
     * 登录SDK成功回调
     */
    @Override
    public void onLoginSuccess() {
        // Verification can start only after login succeeds. The result listener gets this object
        // so it can reach the helper and the stored parameters.
        Log.i("AiManager", "onLoginSuccess");

        /**
         * 登录成功回调，在此回调中调启动刷脸接口
         */
        WbCloudFaceVerifySdk.getInstance().startWbFaceVeirifySdk(context, new FaceVerifyResultListener(this));

    }

    /**
     * 登录失败回调
     */
    @Override
    public void onLoginFailed(WbFaceError error) {
        Log.i("AiManager", "onLoginFailed!");
        if (error != null) {
            Log.d("AiManager", "登录失败！" + "domain="
                    + error.getDomain() + " ;code= "
                    + error.getCode() + " ;desc="
                    + error.getDesc() + ";reason="
                    + error.getReason());
            // Parameter-domain errors get their own toast text, separate from other login
            // failures; both paths then report failure below.
            if (error.getDomain().equals(
                    "WBFaceErrorDomainParams")) {
                // 传入到sdk初始化的参数错误，开发者需要重点排查这里
                Toast.makeText(context, "传入参数有误！" + error.getDesc(),
                        Toast.LENGTH_SHORT).show();
            } else {
                // 登录刷脸sdk失败
                Toast.makeText(context, "登录刷脸sdk失败！" + error.getDesc(),
                        Toast.LENGTH_SHORT).show();
            }

        } else {
            Log.e("AiManager", "sdk返回error为空！");
        }
        // Login failure does not update the shared result, so it carries the default reason unless
        // an earlier attempt on the same helper changed it.
        if (helper.callback != null) {
            helper.callback.onFailure(helper.result);
        }
    }

}
