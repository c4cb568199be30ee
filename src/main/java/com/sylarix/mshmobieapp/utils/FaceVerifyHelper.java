/*
 * Runs one face-verification attempt in two stages. First it posts the user's identity details to
 * a backend endpoint; then it passes the returned parameters to the face SDK. Results reach the
 * caller only through FaceVerifyCallback. FaceLoginListener and FaceVerifyResultListener read the
 * package-private callback and result fields directly, so this object holds the state for the
 * whole flow. Every failure branch passes the same AiBean, whose reason is the generic failure
 * text unless a failed verification fills in SDK details.
 */
package com.sylarix.mshmobieapp.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.sylarix.mshmobieapp.bean.AiBean;
import com.sylarix.mshmobieapp.bean.ResponseBaseBean;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;
import com.webank.facelight.ui.FaceVerifyStatus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//人脸识别业务逻辑
public class FaceVerifyHelper {

    /**
     * May be null. Every path that reports an outcome checks it first, so a null callback silently
     * drops results.
     */
    FaceVerifyCallback callback;

    /**
     * There is one instance per helper, and the result listener changes it on failure, so fields
     * set by a failed attempt stay on later reports from the same helper.
     */
    AiBean result = new AiBean();

    public FaceVerifyHelper(Context context, FaceVerifyCallback callback) {
        this.callback = callback;
        // This generic failure text is reported whenever no SDK reason is available.
        result.reason = "识别失败";
    }

    public void submitFaceInfo(final Context context, String name, String idNumber, String orderId, final String type, String image) {
        //start 提交信息
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("name", name);
        requestMap.put("idNo", idNumber);
        requestMap.put("type", type);
        requestMap.put("orderId", orderId);
        requestMap.put("image",image);
        // The outcome comes back only through the callback below, which either starts the SDK or
        // reports failure.
        HttpManager.getInstance().post(ApiUrls.FACE_INFO_URL,
                requestMap,
                null,
                new ResponseCallback<ResponseBaseBean>() {
                    @Override
                    public void onSuccess(ResponseBaseBean responseBaseBean) {
                        LogUtils.log("onSuccess");
                        if (responseBaseBean != null && responseBaseBean.getResponseBody() != null) {
                            ResponseBaseBean.ResponseBodyBean responseBodyBean = responseBaseBean.getResponseBody();
                            if (responseBodyBean.getStatus() != null) {
                                String statusCode = responseBodyBean.getStatus().getStatusCode();
                                // Only status code 01 with a non-null data payload goes on to the
                                // SDK. Every other shape, including a null response, body or
                                // status, reports failure.
                                if ("01".equals(statusCode)) {
                                    if(responseBodyBean.getData()!=null){
                                        // The data object is turned back into JSON with Gson so it
                                        // can be read as a JSONObject. optString returns an empty
                                        // string for any missing key, so absent fields reach the
                                        // SDK as empty strings instead of failing here.
                                        String data = new Gson().toJson(responseBodyBean.getData());
                                        try{
                                            String faceId = new JSONObject(data).optString("faceId");
                                            String agreementNo = new JSONObject(data).optString("agreementNo");
                                            String openApiAppId = new JSONObject(data).optString("openApiAppId");
                                            String openApiAppVersion = new JSONObject(data).optString("openApiAppVersion");
                                            String openApiNonce = new JSONObject(data).optString("openApiNonce");
                                            String openApiUserId = new JSONObject(data).optString("openApiUserId");
                                            String openApiSign = new JSONObject(data).optString("openApiSign");
                                            String keyLicence = new JSONObject(data).optString("keyLicence");
                                            // REFLECTION mode is fixed here. agreementNo fills the
                                            // order slot and openApiUserId is the user id.
                                            startFaceVerify(context, FaceVerifyStatus.Mode.REFLECTION, openApiAppId, agreementNo, openApiSign, faceId, openApiUserId, openApiAppVersion, openApiNonce, keyLicence, type);

                                        }catch (JSONException e){
                                            // Only malformed JSON lands here; missing fields do
                                            // not.
                                            if(callback!=null){
                                                callback.onFailure(result);
                                            }
                                        }
                                    } else if (callback != null) {
                                        callback.onFailure(result);
                                    }
                                } else {
                                    if (callback != null) {
                                        callback.onFailure(result);
                                    }
                                }
                            } else {
                                if (callback != null) {
                                    callback.onFailure(result);
                                }
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailure(result);
                            }
                        }
                    }

                    @Override
                    public void onError(String e) {
                        // Network or server errors report the same generic result as a rejected
                        // response.
                        if (callback != null) {
                            callback.onFailure(result);
                        }
                    }
                },ApiUrls.FACE_INFO_TAG);
        //end 提交信息
    }

    //开启人脸识别
    public void startFaceVerify(Context context, FaceVerifyStatus.Mode mode,
                                String appId, String agreementNo, String sign,
                                String faceId, String userId, String version,
                                String nonce, String keyLicence, String type) {
        // This local Bundle shadows the result field; it carries the SDK launch options, not the
        // failure report.
        Bundle result = new Bundle();
        // The InputData constructor takes its arguments by position, so this order must match the
        // SDK's parameter order.
        WbCloudFaceVerifySdk.InputData inputData = new WbCloudFaceVerifySdk.InputData(
                faceId, agreementNo, appId, version, nonce, userId, sign,
                mode,keyLicence);
        result.putSerializable("inputData",
                inputData);
        // Both flags ask the SDK to show its own success and failure pages.
        result.putBoolean("showSuccessPage", true);
        result.putBoolean("showFailPage", true);
        // Type "1" compares against a source image. Any other value, including null, uses ID-card
        // comparison, and the chosen value is also passed to the login listener.
        String compareType = TextUtils.equals("1", type) ? "sourceImage" : "idCard";
        result.putString("compareType",compareType);
        // This call only logs in; verification starts from FaceLoginListener.onLoginSuccess.
        WbCloudFaceVerifySdk.getInstance().initSdk(context,
                result, new FaceLoginListener(this, context,faceId,appId,version,nonce,keyLicence,agreementNo,sign,compareType));
    }

    /**
     * onSuccess receives the user image string from a successful verification; onFailure receives
     * the shared AiBean.
     */
    public interface FaceVerifyCallback {
        void onSuccess(String data);

        void onFailure(AiBean result);
    }
}
