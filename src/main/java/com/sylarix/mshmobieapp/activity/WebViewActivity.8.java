package com.sylarix.mshmobieapp.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.bean.AiBean;
import com.sylarix.mshmobieapp.bean.TeamBean;
import com.sylarix.mshmobieapp.global.APPApplication;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.speech.ResultCallback;
import com.sylarix.mshmobieapp.speech.VoiceRecognizer;
import com.sylarix.mshmobieapp.utils.AgreementUtils;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.BankCardScanHelper;
import com.sylarix.mshmobieapp.utils.FaceVerifyHelper;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.MediaFileUtils;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.utils.WeChatShareHelper;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity extends BaseActivity {

    // 处理网页桥接发来的消息
    private static Handler mHandler;
    public static final String TAG = WebViewActivity.class.getSimpleName();
    private WebView webView;

    /* 默认分享所用的参数 */
    public static String shareImage = "";
    public static String shareTitle = "";
    public static String shareContent = "";
    public static String orderId = "";
    public static String pdfType = "";
    public static String cusType = "";
    public static String shareUrlState = "";

    private boolean hasResult = false;
    public boolean backToNative = false;

    private String shareType = "";

    private static boolean isPageLoadReset = false;
    /**
     * 申请存储权限后要继续的下载操作：3、4、5分别对应getPdfUrl、getPdfStream、downloadUrlFileForResult。
     */
    private static int loadProgressState = 0;
    private static String downloadUrl = "";
    public static String pdfName = "";
    public static String pdfBottomBtnText = "";
    public static String pdfTypeExtra = "";
    public static boolean previewFlag = false;
    private static boolean canExitPage = false;
    private static boolean pageStateFlag = false;
    private static String idCardIsFront = "";

    private String familyNo;

    static class General {

        WeakReference<Activity> activityReference;
        VoiceRecognizer voiceRecVh;

        @JavascriptInterface
        public void postMessage(String params) {
            try {
                final String IS_CAN_EXIT_CUR_PAGE = "ScanFinishedAndCanExitCurPage";
                final String START_LOGIN_PAGE = "loginOut";
                final String GET_QUEST_ID = "getQuestId";
                final String GO_TO_COMMISSION = "goToCommission";//佣金查询2
                final String GO_TO_COMMISSION_DETAIL = "goToCommissionDetail";
                final String GO_TO_RENEWAL = "goToRenewal";

                JSONObject json = new JSONObject(params);
                String method = json.optString("method");
                LogUtils.log("rlTitleLeft:postMessage=" + method + ";jsonObject=" + json);
                LogUtils.log("postMessage=" + method + ";jsonObject=" + json);
                if ("back".equals(method)) {
                    JSONArray jsonArray = new JSONArray(json.optString("params"));
                    String param = String.valueOf(jsonArray.opt(0));
                    if ("backToPlanList".equals(param)) {
                        activityReference.get().finish();
                    } else if ("backToProductList".equals(param)) {
                        activityReference.get().finish();
                        APPApplication.getInstance().finishOtherActivities();
                        if (APPApplication.getInstance().activityStack.size() > 0 && APPApplication.getInstance().activityStack.get(0) instanceof MainActivity) {
                            ((MainActivity) APPApplication.getInstance().activityStack.get(0)).switchToSecondTab();
                        }
                    } else if ("backToOrderList".equals(param)) {
                        activityReference.get().setResult(Activity.RESULT_OK, activityReference.get().getIntent());
                        activityReference.get().finish();
                    } else if ("backToCusList".equals(param)) {
                        activityReference.get().setResult(6, activityReference.get().getIntent());
                        activityReference.get().finish();
                    } else if ("backToFamilyList".equals(param)) {
                        activityReference.get().setResult(7, activityReference.get().getIntent());
                        activityReference.get().finish();
                    } else if ("backToPlanningList".equals(param)) {
                        activityReference.get().setResult(11, activityReference.get().getIntent());
                        activityReference.get().finish();
                    } else if ("backToCusToIntroduceList".equals(param)) {
                        activityReference.get().setResult(17, activityReference.get().getIntent());
                        activityReference.get().finish();
                    } else if ("backToQuestionList".equals(param)) {
                        activityReference.get().setResult(23, activityReference.get().getIntent());
                        activityReference.get().finish();
                    } else {
                        activityReference.get().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Message message = Message.obtain();
                                message.obj = "back";
                                message.what = 221;
                                if (mHandler != null) {
                                    mHandler.sendMessage(message);
                                }
                            }
                        });
                    }
                } else if ("getPlanId".equals(method)) {
                    String params_plan = json.optString("params");
                    JSONArray jsonArray = new JSONArray(params_plan);
                    if (TextUtils.equals("2", PrefUtils.getString2(activityReference.get(), "PERSON_TYPE", ""))) {
                        //subPlanId
                        String param = String.valueOf(jsonArray.opt(0));
                        if (jsonArray.length() > 1) {
                            String userId = String.valueOf(jsonArray.opt(1));
                            PrefUtils.putString2(activityReference.get(), "SUB_USER_ID", userId);
                        }
                        PrefUtils.putString2(activityReference.get(), "SUB_PLAN_ID", param);
                    } else {
                        String param = String.valueOf(jsonArray.opt(0));
                        PrefUtils.putString2(activityReference.get(), "plan_id", param);
                    }
                } else if ("getPdfUrl".equals(method)) {
                    String params_plan = json.optString("params");
                    JSONArray jsonArray = new JSONArray(params_plan);
                    String param = String.valueOf(jsonArray.opt(0));
                    pdfName = "";
                    if (jsonArray.opt(1) != null) {
                        pdfName = String.valueOf(jsonArray.opt(1));
                    }
                    if (jsonArray.opt(2) != null) {
                        try {
                            previewFlag = (boolean) jsonArray.opt(2);
                        } catch (Exception e) {
                            previewFlag = false;
                        }
                    } else {
                        previewFlag = false;
                    }
                    pdfTypeExtra = "";
                    if (jsonArray.opt(3) != null) {
                        pdfTypeExtra = String.valueOf(jsonArray.opt(3));
                    }
                    if (jsonArray.opt(3) != null) {
                        pdfBottomBtnText = String.valueOf(jsonArray.opt(3));
                    } else {
                        pdfBottomBtnText = "";
                    }
                    if (TextUtils.isEmpty(param) || !(param.startsWith("http://") || param.startsWith("https://"))) {
                        ToastUtils.showWarnToast("不是有效的文件下载链接", 0);
                        return;
                    }

                    downloadUrl = param;

                    activityReference.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (((BaseActivity) activityReference.get()).hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                downloadAndOpenFile(activityReference.get(), param, pdfName, pdfTypeExtra);
                            } else {
                                AgreementUtils.INSTANCE.showTipDialog((BaseActivity) activityReference.get(),
                                        "存储权限使用说明:\n将文档下载到手机后进行预览",
                                        () -> {
                                            // 说明用途后再申请存储权限
                                            isPageLoadReset = true;
                                            loadProgressState = 3;
                                            ((BaseActivity) activityReference.get()).requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                    Manifest.permission.READ_EXTERNAL_STORAGE);
                                            return null;
                                        });
                            }
                        }
                    });
                } else if ("getPdfStream".equals(method)) {
                    String params_plan = json.optString("params");
                    JSONArray jsonArray = new JSONArray(params_plan);
                    String param = String.valueOf(jsonArray.opt(0));
                    pdfName = "";
                    if (jsonArray.opt(1) != null) {
                        pdfName = String.valueOf(jsonArray.opt(1));
                    }
                    if (jsonArray.opt(2) != null) {
                        try {
                            previewFlag = (boolean) jsonArray.opt(2);
                        } catch (Exception e) {
                            previewFlag = false;
                        }
                    } else {
                        previewFlag = false;
                    }
                    if (TextUtils.isEmpty(param) || !(param.startsWith("http://") || param.startsWith("https://"))) {
                        ToastUtils.showWarnToast("不是有效的文件下载链接", 0);
                        return;
                    }

                    downloadUrl = param;

                    activityReference.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (((BaseActivity) activityReference.get()).hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                MediaFileUtils.openOrDownloadFile(activityReference.get(), param, pdfName);
                            } else {
                                // 说明用途后再申请存储权限
                                AgreementUtils.INSTANCE.showTipDialog((BaseActivity) activityReference.get(),
                                        "存储权限使用说明:\n将文档下载到手机后进行预览",
                                        () -> {
                                            isPageLoadReset = true;
                                            loadProgressState = 4;
                                            ((BaseActivity) activityReference.get()).requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                    Manifest.permission.READ_EXTERNAL_STORAGE);
                                            return null;
                                        });
                            }
                        }
                    });
                } else if ("signatureShare".equals(method)) {
                    JSONObject params1 = json.optJSONObject("params");
                    if (params1 == null) {
                        return;
                    }
                    final String url = params1.optString("url");
                    shareTitle = params1.optString("title");
                    shareContent = params1.optString("describe");
                    final String picUrl = params1.optString("picUrl");
                    orderId = params1.optString("orderId");
                    pdfType = params1.optString("pdfType");
                    cusType = params1.optString("cusType");
                    shareUrlState = params1.optString("urlState");

                    LogUtils.log("picUrl：" + picUrl);
                    if (TextUtils.isEmpty(picUrl)) {
                        Bitmap bitmap = BitmapFactory.decodeResource(activityReference.get().getResources(), R.drawable.share_default_icon);
                        shareImage = AppUtils.bitmapToString(bitmap);
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    } else {
                        shareImage = picUrl;
                    }

                    activityReference.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Message message = Message.obtain();
                            message.obj = url;
                            message.what = 222;
                            if (mHandler != null) {
                                mHandler.sendMessage(message);
                            }
                        }
                    });
                } else if ("commonShareToWX".equals(method)) {
                    JSONObject params1 = json.optJSONObject("params");
                    if (params1 == null) {
                        return;
                    }
                    final String url = params1.optString("url");
                    shareTitle = params1.optString("title");
                    shareContent = params1.optString("describe");
                    final String picUrl = params1.optString("picUrl");

                    LogUtils.log("picUrl：" + picUrl);
                    if (TextUtils.isEmpty(picUrl)) {
                        Bitmap bitmap = BitmapFactory.decodeResource(activityReference.get().getResources(), R.drawable.share_default_icon);
                        shareImage = AppUtils.bitmapToString(bitmap);
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    } else {
                        shareImage = picUrl;
                    }

                    activityReference.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Message message = Message.obtain();
                            message.obj = url;
                            message.what = 226;
                            if (mHandler != null) {
                                mHandler.sendMessage(message);
                            }
                        }
                    });
                } else if ("directShareToWX".equals(method)) {
                    JSONObject params1 = json.optJSONObject("params");
                    if (params1 == null) {
                        return;
                    }
                    final String url = params1.optString("url");
                    shareTitle = params1.optString("title");
                    shareContent = params1.optString("describe");
                    final String picUrl = params1.optString("picUrl");

                    if (TextUtils.isEmpty(picUrl)) {
                        Bitmap bitmap = BitmapFactory.decodeResource(activityReference.get().getResources(), R.drawable.share_default_icon);
                        shareImage = AppUtils.bitmapToString(bitmap);
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    } else {
                        shareImage = picUrl;
                    }

                    activityReference.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Message message = Message.obtain();
                            message.obj = url;
                            message.what = 247;
                            if (mHandler != null) {
                                mHandler.sendMessage(message);
                            }
                        }
                    });
                } else if ("toolBoxShareToWX".equals(method)) {
                    JSONObject params1 = json.optJSONObject("params");
                    if (params1 == null) {
                        return;
                    }
                    final String url = params1.optString("url");
                    shareTitle = params1.optString("title");
                    shareContent = params1.optString("describe");
                    final String picUrl = params1.optString("picUrl");

                    LogUtils.log("picUrl：" + picUrl);
                    if (TextUtils.isEmpty(picUrl)) {
                        Bitmap bitmap = BitmapFactory.decodeResource(activityReference.get().getResources(), R.drawable.share_default_icon);
                        shareImage = AppUtils.bitmapToString(bitmap);
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    } else {
                        shareImage = picUrl;
                    }

                    activityReference.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Message message = Message.obtain();
                            message.obj = url;
                            message.what = 227;
                            if (mHandler != null) {
                                mHandler.sendMessage(message);
                            }
                        }
                    });
                } else if ("gameShareToWX".equals(method)) {
                    JSONObject params1 = json.optJSONObject("params");
                    if (params1 == null) {
                        return;
                    }
                    final String url = params1.optString("url");
                    shareTitle = params1.optString("title");
                    shareContent = params1.optString("describe");
                    shareImage = params1.optString("picUrl");

                    activityReference.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Message message = Message.obtain();
                            message.obj = url;
                            message.what = 229;
                            if (mHandler != null) {
                                mHandler.sendMessage(message);
                            }
                        }
                    });
                } else if ("familySecurityPlanShareToWX".equals(method)) {
                    JSONObject params1 = json.optJSONObject("params");
                    if (params1 == null) {
                        return;
                    }
                    final String shareUrl = params1.optString("url");
                    shareTitle = params1.optString("title");
                    shareContent = params1.optString("describe");

                    final String picUrl = params1.optString("picUrl");

                    LogUtils.log("picUrl：" + picUrl);
                    if (TextUtils.isEmpty(picUrl)) {
                        Bitmap bitmap = BitmapFactory.decodeResource(activityReference.get().getResources(), R.drawable.znbg_plan_share);
                        shareImage = AppUtils.bitmapToString(bitmap);
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    } else {
                        shareImage = picUrl;
                    }

                    // 分享方案时，H5需要传输familyNo、hsFlag
                    String familyNo = params1.optString("familyNo");
                    String hsFlag = params1.optString("hsFlag");
                    activityReference.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Message message = Message.obtain();
                            Bundle bundle = new Bundle();
                            bundle.putString("shareUrl", shareUrl);
                            bundle.putString("familyNo", familyNo);
                            bundle.putString("hsFlag", hsFlag);
                            message.setData(bundle);
                            message.what = 230;
                            if (mHandler != null) {
                                mHandler.sendMessage(message);
                            }
                        }
                    });
                } else if (IS_CAN_EXIT_CUR_PAGE.equals(method)) {
                    LogUtils.log("isScanFinishedAndCanExitCurPage = true");
                    canExitPage = true;
                } else if (START_LOGIN_PAGE.equals(method)) {
                    String params1 = json.optString("params");
                    JSONArray jsonArray = new JSONArray(params1);
                    String param = String.valueOf(jsonArray.opt(0));
                    activityReference.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (TextUtils.isEmpty(param) || "null".equals(param)) {
                                ToastUtils.showWarnToast("token失效。", 0);
                            } else {
                                ToastUtils.showWarnToast(param, 0);
                            }
                            activityReference.get().finish();
                            PrefUtils.clearUserInfo(APPApplication.getAppContext());
                            APPApplication.getInstance().exitApp();
                            Intent intent = new Intent(APPApplication.getAppContext(), VerifyLoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("isFromExitLogin", true);
                            APPApplication.getAppContext().startActivity(intent);
                        }
                    });
                } else if (GET_QUEST_ID.equals(method)) {
                    String params1 = json.optString("params");
                    JSONArray jsonArray = new JSONArray(params1);
                    String param = String.valueOf(jsonArray.opt(0));
                    Intent intent = activityReference.get().getIntent();
                    intent.putExtra("questId", param);
                    activityReference.get().setResult(Activity.RESULT_OK, intent);
                    activityReference.get().finish();
                } else if ("eventPlanState".equals(method)) {
                    String params1 = json.optString("params");
                    JSONArray jsonArray = new JSONArray(params1);
                    String param = String.valueOf(jsonArray.opt(0));
                    activityReference.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Message message = Message.obtain();
                            message.obj = param;
                            message.what = 223;
                            if (mHandler != null) {
                                mHandler.sendMessage(message);
                            }
                        }
                    });
                } else if ("thirdWebPage".equals(method)) {
                    JSONObject params1 = json.optJSONObject("params");
                    if (params1 == null) {
                        return;
                    }
                    final String webUrl = params1.optString("webUrl");
                    activityReference.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Message message = Message.obtain();
                            message.obj = webUrl;
                            message.what = 228;
                            if (mHandler != null) {
                                mHandler.sendMessage(message);
                            }
                        }
                    });
                } else if ("ToFamilyPolicyPage".equals(method)) {
                    JSONObject params1 = json.optJSONObject("params");
                    if (params1 == null) {
                        return;
                    }
                    final String familyNo = params1.optString("familyNo");
                    final String type = params1.optString("type");
                    final JSONArray cusNoList = params1.optJSONArray("cusNoList");
                    activityReference.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(activityReference.get(), CusFamilyPolicyActivity.class);
                            intent.putExtra("familyNo", familyNo);
                            intent.putExtra("type", type);
                            intent.putExtra("cusNoListJson", cusNoList != null ? cusNoList.toString() : "");
                            activityReference.get().startActivity(intent);
                        }
                    });

                } else if ("ServicePlanning".equals(method)) {
                    JSONObject params1 = json.optJSONObject("params");
                    if (params1 == null) {
                        return;
                    }
                    final String familyNo = params1.optString("familyNo");
                    final String type = params1.optString("type");
                    final String cusNo = params1.optString("cusNo");
                    activityReference.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CusEventPlanningActivity.startWithType(activityReference.get(), 0, "", familyNo, type, cusNo);
                        }
                    });
                } else if ("ServicesRemind".equals(method)) {
                    JSONObject params1 = json.optJSONObject("params");
                    if (params1 == null) {
                        return;
                    }
                    final String familyNo = params1.optString("familyNo");
                    activityReference.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(activityReference.get(), CusEventRemindActivity.class);
                            intent.putExtra("familyNo", familyNo);
                            activityReference.get().startActivity(intent);
                        }
                    });
                } else if ("IDCardTakePhoto".equals(method)) {
                    JSONObject params1 = json.optJSONObject("params");
                    if (params1 == null) {
                        return;
                    }
                    idCardIsFront = params1.optString("isFront");
                    activityReference.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((WebViewActivity) activityReference.get()).showIdCardPicker();
                        }
                    });
                } else if ("IDCardOCR".equals(method)) {
                    JSONObject params1 = json.optJSONObject("params");
                    if (params1 == null) {
                        return;
                    }
                    idCardIsFront = params1.optString("isFront");
                    activityReference.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((WebViewActivity) activityReference.get()).showIdCardPicker();
                        }
                    });
                } else if (GO_TO_COMMISSION.equals(method)) {
                    LogUtils.log("Query2--" + json.toString());
                    JSONObject params1 = json.optJSONObject("params");
                    if (params1 == null) {
                        return;
                    }
                    final String requestType = params1.optString("requestType");
                    final String wageNo = params1.optString("wageNo");
                    activityReference.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(activityReference.get(), ChargesQuery2Activity.class);
                            intent.putExtra("requestType", requestType);
                            intent.putExtra("wageNo", wageNo);
                            activityReference.get().startActivity(intent);
                        }
                    });
                } else if (GO_TO_COMMISSION_DETAIL.equals(method)) {
                    LogUtils.log("Query3--" + json.toString());
                    JSONObject params1 = json.optJSONObject("params");
                    if (params1 == null) {
                        return;
                    }
                    final String commissionHistoryType = params1.optString("commissionHistoryType");
                    final String commissionHistoryList = params1.optString("commissionHistoryList");
                    final JSONArray commissionHistoryListArray = params1.optJSONArray("commissionHistoryList");
                    LogUtils.log("commissionHistoryList-0" + commissionHistoryList);
                    activityReference.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((WebViewActivity) activityReference.get()).openWageDetail(commissionHistoryListArray, commissionHistoryType, commissionHistoryList);
                        }
                    });
                } else if ("BankTakePhoto".equals(method)) {
                    JSONObject params1 = json.optJSONObject("params");
                    if (params1 == null) {
                        return;
                    }
                    idCardIsFront = params1.optString("isFront");
                    activityReference.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new BankCardScanHelper((WebViewActivity) activityReference.get()).startBankCardScan();
                        }
                    });
                } else if ("beginFaceRecognition".equals(method)) { // 人脸识别
                    JSONObject params1 = json.optJSONObject("params");
                    if (params1 == null) {
                        return;
                    }
                    String name = params1.optString("name");
                    String idNumber = params1.optString("idNo");
                    String orderNo = params1.optString("orderId");
                    String faceType = params1.optString("type");
                    String base64 = params1.optString("image");
                    ((WebViewActivity) activityReference.get()).showLoadingDialog("", new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            HttpManager.getInstance().cancelRequest(ApiUrls.FACE_RECOGNITION_URL);
                            dialog.dismiss();
                        }
                    });
                    activityReference.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((WebViewActivity) activityReference.get()).dismissLoadingDialog();
                            new FaceVerifyHelper(activityReference.get(), new FaceVerifyHelper.FaceVerifyCallback() {
                                @Override
                                public void onSuccess(String code) {
                                    callJsMethod(activityReference.get(), ((WebViewActivity) activityReference.get()).webView,
                                            "getFaceRecognitionImageData", code);
                                }

                                @Override
                                public void onFailure(AiBean bean) {
                                    String jsonData = new Gson().toJson(bean);
                                    callJsWithRawData(activityReference.get(), ((WebViewActivity) activityReference.get()).webView,
                                            "getFaceRecognitionError", jsonData);
                                }
                            }).submitFaceInfo(activityReference.get(), name, idNumber, orderNo, faceType, base64);
                        }
                    });
                } else if ("showProblemInsuranceShareToWX".equals(method)) {
                    activityReference.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Message message = Message.obtain();
                            message.what = 231;
                            if (mHandler != null) {
                                mHandler.sendMessage(message);
                            }
                        }
                    });
                } else if ("peopleProblemInsuranceShareToWX".equals(method)) {//个人险常见问题分享
                    JSONObject params1 = json.optJSONObject("params");
                    if (params1 == null) {
                        return;
                    }
                    final String url = params1.optString("url");
                    shareTitle = params1.optString("title");
                    shareContent = params1.optString("describe");
                    final String picUrl = params1.optString("picUrl");

                    LogUtils.log("picUrl：" + picUrl);
                    if (TextUtils.isEmpty(picUrl)) {
                        Bitmap bitmap = BitmapFactory.decodeResource(activityReference.get().getResources(), R.drawable.share_default_icon);
                        shareImage = AppUtils.bitmapToString(bitmap);
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    } else {
                        shareImage = picUrl;
                    }
                    activityReference.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Message message = Message.obtain();
                            message.obj = url;
                            message.what = 232;
                            if (mHandler != null) {
                                mHandler.sendMessage(message);
                            }
                        }
                    });
                } else if ("setWxShare".equals(method)) {//设置微信分享
                    JSONObject params1 = json.optJSONObject("params");
                    if (params1 == null) {
                        return;
                    }
                    final String url = params1.optString("url");
                    shareTitle = params1.optString("title");
                    shareContent = params1.optString("describe");
                    final String picUrl = params1.optString("picUrl");
                    LogUtils.log("picUrl：" + picUrl);
                    if (TextUtils.isEmpty(picUrl)) {
                        Bitmap bitmap = BitmapFactory.decodeResource(activityReference.get().getResources(), R.drawable.share_default_icon);
                        shareImage = AppUtils.bitmapToString(bitmap);
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    } else {
                        shareImage = picUrl;
                    }
                    ((WebViewActivity) activityReference.get()).shareType = params1.optString("WeChatSharePlatformType");
                    activityReference.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Message message = Message.obtain();
                            message.obj = url;
                            message.what = 233;
                            if (mHandler != null) {
                                mHandler.sendMessage(message);
                            }
                        }
                    });
                } else if ("setWxShareNew".equals(method)) {
                    JSONObject params1 = json.optJSONObject("params");
                    if (params1 == null) {
                        return;
                    }
                    final String url = params1.optString("url");
                    shareTitle = params1.optString("title");
                    shareContent = params1.optString("describe");
                    final String picUrl = params1.optString("picUrl");
                    LogUtils.log("picUrl：" + picUrl);
                    if (TextUtils.isEmpty(picUrl)) {
                        Bitmap bitmap = BitmapFactory.decodeResource(activityReference.get().getResources(), R.drawable.share_default_icon);
                        shareImage = AppUtils.bitmapToString(bitmap);
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    } else {
                        shareImage = picUrl;
                    }
                    ((WebViewActivity) activityReference.get()).shareType = params1.optString("WeChatSharePlatformType");
                    activityReference.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Message message = Message.obtain();
                            message.obj = url;
                            message.what = 246;
                            if (mHandler != null) {
                                mHandler.sendMessage(message);
                            }
                        }
                    });
                } else if ("saveImg".equals(method)) {//图文保存（安卓）
                    JSONObject params1 = json.optJSONObject("params");
                    if (params1 == null) {
                        return;
                    }
                    final String picUrl = params1.optString("picUrl");
                    activityReference.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Message message = Message.obtain();
                            message.obj = picUrl;
                            message.what = 234;
                            if (mHandler != null) {
                                mHandler.sendMessage(message);
                            }
                        }
                    });
                } else if (GO_TO_RENEWAL.equals(method)) {
                    JSONObject params1 = json.optJSONObject("params");
                    if (params1 == null) {
                        return;
                    }
                    final String contState = params1.optString("contState");
                    activityReference.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Message message = Message.obtain();
                            message.obj = contState;
                            message.what = 235;
                            if (mHandler != null) {
                                mHandler.sendMessage(message);
                            }
                        }
                    });
                } else if ("setWxShareMini".equals(method)) {//微信小程序分享
                    JSONObject params1 = json.optJSONObject("params");
                    if (params1 == null) {
                        return;
                    }
                    activityReference.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Message message = Message.obtain();
                            message.obj = params1;
                            message.what = 236;
                            if (mHandler != null) {
                                mHandler.sendMessage(message);
                            }
                        }
                    });
                } else if ("normalShareToWX".equals(method)) {//分享到微信
                    JSONObject params1 = json.optJSONObject("params");
                    if (params1 == null) {
                        return;
                    }
                    activityReference.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Message message = Message.obtain();
                            message.obj = params1;
                            message.what = 237;
                            if (mHandler != null) {
                                mHandler.sendMessage(message);
                            }
                        }
                    });
                } else if ("shareWxPic".equals(method)) {//图片分享到微信
                    JSONObject params1 = json.optJSONObject("params");
                    if (params1 == null) {
                        return;
                    }
                    final String url = params1.optString("imgUrl");
                    ((WebViewActivity) activityReference.get()).shareType = params1.optString("WeChatSharePlatformType");
                    activityReference.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Message message = Message.obtain();
                            message.obj = params1;
                            message.what = 238;
                            if (mHandler != null) {
                                mHandler.sendMessage(message);
                            }
                        }
                    });
                } else if ("SendCardImg".equals(method)) {//发送证件类图片
                    JSONObject params1 = json.optJSONObject("params");
                    if (params1 == null) {
                        return;
                    }
                    activityReference.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Message message = Message.obtain();
                            message.obj = params1;
                            message.what = 239;
                            if (mHandler != null) {
                                mHandler.sendMessage(message);
                            }
                        }
                    });
                } else if ("finishPage".equals(method)) {//关闭页面
                    activityReference.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Message message = Message.obtain();
                            message.what = 240;
                            if (mHandler != null) {
                                mHandler.sendMessage(message);
                            }
                        }
                    });
                } else if ("videoRecord".equals(method)) {//录视频
                    activityReference.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Message message = Message.obtain();
                            message.what = 241;
                            if (mHandler != null) {
                                mHandler.sendMessage(message);
                            }
                        }
                    });
                } else if ("audioRecord".equals(method)) {//录音
                    activityReference.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Message message = Message.obtain();
                            message.what = 242;
                            if (mHandler != null) {
                                mHandler.sendMessage(message);
                            }
                        }
                    });
                } else if ("goToTeam".equals(method)) {//跳转团队
                    JSONObject params1 = json.optJSONObject("params");
                    if (params1 == null) {
                        return;
                    }
                    final String agentAuthority = params1.optString("agentAuthority");
                    final String serviceDepartmentBeanList = params1.optString("serviceDepartmentBeanList");
                    final String isShowChoice = params1.optString("isShowChoice");
                    final String wageno = json.optString("wageno");
                    if (TextUtils.isEmpty(agentAuthority) || TextUtils.isEmpty(serviceDepartmentBeanList)) {
                        return;
                    }
                    activityReference.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Message message = Message.obtain();
                            TeamBean bean = new TeamBean();
                            bean.agentAuthority = agentAuthority;
                            bean.serviceDepartmentBeanList = serviceDepartmentBeanList;
                            bean.isShowChoice = isShowChoice;
                            bean.wageno = wageno;
                            message.obj = bean;
                            message.what = 243;
                            if (mHandler != null) {
                                mHandler.sendMessage(message);
                            }
                        }
                    });
                } else if ("getTokenId".equals(method)) {//获取登陆后获取的TOKEN
                    callJsWithStringData(activityReference.get(), ((WebViewActivity) activityReference.get()).webView,
                            "getTokenId", PrefUtils.getString2(activityReference.get(), "APP_TOKEN", ""));
                } else if ("controlTitle".equals(method)) {//页面控制标题栏
                    JSONObject params1 = json.optJSONObject("params");
                    if (params1 == null) {
                        return;
                    }
                    activityReference.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Message message = Message.obtain();
                            message.obj = params1;
                            message.what = 244;
                            if (mHandler != null) {
                                mHandler.sendMessage(message);
                            }
                        }
                    });
                } else if ("planPreviewHistoryShareToWX".equals(method)) {//方案预览历史页面分享
                    JSONObject params1 = json.optJSONObject("params");
                    String isShowShareBtn = params1.optString("isShowShareBtn");
                    activityReference.get().runOnUiThread(() -> {
                        Message message = Message.obtain();
                        message.what = 245;
                        message.obj = isShowShareBtn;
                        if (mHandler != null) {
                            mHandler.sendMessage(message);
                        }
                    });
                } else if ("goToAnnuityProductList".equals(method)) { //年金险列表
                    activityReference.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            YangListActivity.launch(activityReference.get(), 8889);
                        }
                    });
                } else if ("startAsr".equals(method)) {
                    Log.i("VoiceRecVh", "startAsr");
                    if (voiceRecVh == null) {
                        voiceRecVh = new VoiceRecognizer(activityReference.get());
                        voiceRecVh.setResultCallback(new ResultCallback() {
                            @Override
                            public void onResult(String result) {
                                activityReference.get().runOnUiThread(
                                        ()->{
                                            Message message = Message.obtain();
                                            message.what = 250;
                                            message.obj = result;
                                            if (mHandler != null) {
                                                mHandler.sendMessage(message);
                                            } else {
                                                Log.w("VoiceRecVh", "OnRealTimeRecognizeResultListener postMessage error, mHandler is null");
                                            }
                                        }
                                );
                            }
                        });
                    }
                    voiceRecVh.startRecognize();
                } else if ("stopAsr".equals(method)) {
                    Log.i("VoiceRecVh", "stopAsr");
                    if (voiceRecVh != null) {
                        voiceRecVh.stopRecognize();
                        activityReference.get().runOnUiThread(
                                () ->{
                                    // 300ms后再发送识别结束消息
                                    mHandler.removeMessages(249);
                                    Message message = Message.obtain();
                                    message.what = 249;
                                    if (mHandler != null) {
                                        mHandler.sendMessageDelayed(message, 300);
                                    } else {
                                        Log.w("VoiceRecVh", "stopAsr postMessage error, mHandler is null");
                                    }
                                }
                        );
                    }
                } else if ("cancelAsr".equals(method)) {
                    Log.i("VoiceRecVh", "cancelAsr");
                    if (voiceRecVh != null) {
                        voiceRecVh.cancelRecognize();
                    }
                } else if ("CusFamilyMng".equals(method)) {//客户家庭管理
                    JSONObject params1 = json.optJSONObject("params");
                    if (params1 == null) {
                        return;
                    }
                    final String type = params1.optString("type");
                    activityReference.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CusFamilyModuleActivity.start(activityReference.get(), type);
                        }
                    });
                } else if ("launcherApp".equals(method)) {//跳转其他外部应用
                    JSONObject params1 = json.optJSONObject("params");
                    if (params1 == null) {
                        return;
                    }
                    final String dataType = params1.optString("dataType");
                    activityReference.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if ("siTuShuangLu".equals(dataType)) {
                                try {
                                    ApplicationInfo applicationInfo = activityReference.get().getPackageManager().getApplicationInfo("com.situvision.msrs", 0);
                                    if (applicationInfo != null) {
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setData(Uri.parse("com.situvision.msrs.app://?jsonParams=" + URLEncoder.encode(params1.optString("jsonParams"), "UTF-8")));
                                        if (intent.resolveActivity(activityReference.get().getPackageManager()) != null) {
                                            activityReference.get().startActivity(intent);
                                        } else {
                                            ToastUtils.showWarnToast("没有找到可以处理此scheme的应用！", 0);
                                        }
                                    } else {
                                        //应用未安装提示
                                        ToastUtils.showWarnToast("应用未安装，先去下载安装应用", 0);
                                        Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://apps.example/android/prod/app-release.apk"));
                                        activityReference.get().startActivity(intent2);
                                    }
                                } catch (PackageManager.NameNotFoundException e) {
                                    Log.e(TAG, "getPackageManager.getApplicationInfo error", e);
                                    //应用未安装提示
                                    ToastUtils.showWarnToast("应用未安装，先去下载安装应用", 0);
                                    Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://apps.example/android/prod/app-release.apk"));
                                    activityReference.get().startActivity(intent2);
                                } catch (UnsupportedEncodingException e) {
                                    Log.e(TAG, "UnsupportedEncodingException error", e);
                                    ToastUtils.showWarnToast("跳转应用转码错误！", 0);
                                }
                            }
                        }
                    });
                } else if ("showShareAciton".equals(method)) {//H5文件分享
                    activityReference.get().runOnUiThread(() -> {
                        Message message = Message.obtain();
                        message.what = 261;
                        if (mHandler != null) {
                            mHandler.sendMessage(message);
                        }
                    });

                } else if ("downloadUrlFileForResult".equals(method)) {//获取下载完的可用路径
                    String params1 = json.optString("params");
                    JSONArray jsonArray = new JSONArray(params1);
                    String param = String.valueOf(jsonArray.opt(0));
                    if (TextUtils.isEmpty(param) || !(param.startsWith("http://") || param.startsWith("https://"))) {
                        ToastUtils.showWarnToast("不是有效的文件下载链接", 0);
                        return;
                    }

                    activityReference.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (((BaseActivity) activityReference.get()).hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                MediaFileUtils.downloadFileForResult(activityReference.get(), param, "");
                            } else {
                                // 说明用途后再申请存储权限
                                AgreementUtils.INSTANCE.showTipDialog((BaseActivity) activityReference.get(),
                                        "存储权限使用说明:\n将文档下载到手机后进行预览",
                                        () -> {
                                            isPageLoadReset = true;
                                            loadProgressState = 5;
                                            ((BaseActivity) activityReference.get()).requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                    Manifest.permission.READ_EXTERNAL_STORAGE);
                                            return null;
                                        });
                            }
                        }
                    });
                } else if ("shareDownloadUrlFileForResult".equals(method)) { // 文件分享到微信
                    String params1 = json.optString("params");
                    JSONArray jsonArray = new JSONArray(params1);
                    String param = "";
                    if (jsonArray.length() > 0 && jsonArray.opt(0) != null) {
                        param = String.valueOf(jsonArray.opt(0));
                    }
                    if (TextUtils.isEmpty(param)) {
                        param = ((WebViewActivity) activityReference.get()).getFilePath();
                    }
                    WeChatShareHelper.shareFile(activityReference.get(), param);
                } else if ("getDownloadUrlFileForResult".equals(method)) {// 获取传递的pdf链接对应的文件
                    String params1 = json.optString("params");
                    JSONArray jsonArray = new JSONArray(params1);
                    String param = String.valueOf(jsonArray.opt(0));
                    File file = MediaFileUtils.getDownloadFile(new String[]{param}, "");
                    if (file != null && file.exists()) {
                        String filePath = file.getAbsolutePath();
                        ((WebViewActivity) activityReference.get()).setDownloadUrl(filePath);
                    }
                }
            } catch (final JSONException e) {
                activityReference.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showWarnToast(e.getMessage(), 0);
                    }
                });
                return;
            }
        }

        public void setVoiceRecVh(VoiceRecognizer voiceRecVh) {
            this.voiceRecVh = voiceRecVh;
        }
    }
}
