package com.sylarix.mshmobieapp.activity;
import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.bean.BusinessPlanInfoResponseBean;
import com.sylarix.mshmobieapp.bean.ResponseBaseBean;
import com.sylarix.mshmobieapp.component.page.PageHelper;
import com.sylarix.mshmobieapp.global.APPApplication;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.photopicker.PhotoPickerActivity;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.AgreementUtils;
import com.sylarix.mshmobieapp.utils.IdCardScanHelper;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.view.BottomSelectPicDialog;
import com.sylarix.mshmobieapp.view.CustomDialog;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

public class WebViewActivity extends BaseActivity {

    public static final String TAG = WebViewActivity.class.getSimpleName();
    public static boolean reloadOnResume = false;
    private String familyNo;
    /**
     * These share fields are public static, so a value set for one page stays visible to later
     * pages until it is overwritten.
     */
    public static String shareImage = "";
    public static String shareTitle = "";
    public static String shareContent = "";
    public static String orderId = "";
    public static String pdfType = "";
    public static String cusType = "";
    public static String shareUrlState = "";
    private static Handler handler;
    private static boolean isPageLoadReset = false;
    private static boolean idCardPermissionRequested = false;
    private static int loadProgressState = 0;
    @BindView(R.id.layout_web_view)
    LinearLayout layoutWebView;
    @BindView(R.id.pb_load)
    ProgressBar pbLoad;
    private static String downloadUrl2 = "";

    public static String pdfName = "";
    public static String pdfBottomBtnText = "";
    public static String pdfTypeExtra = "";
    public static boolean previewFlag = false;
    public static String goodsId = "";
    public static String productFeatureMode = "";
    public static String insureImage = "";
    public static String posterShareImage = "";

    private WebView webView;
    private static boolean cleanExit = false;
    private static boolean downloading = false;
    private static String downloadFilePath = "";
    private static boolean canExitPage = false;
    private static boolean isExcelFile = false;
    private static boolean isPdfFile = false;
    private CustomDialog exitDialog;
    private CustomDialog leaveDialog;

    private ValueCallback filePathCallback;
    private ValueCallback<Uri[]> fileCallbackAboveLollipop;
    private boolean hasResult = false;
    private String currentUrl = "";

    private boolean isNewFileChooser = true;
    private int chooserMode = 0;
    public static boolean isShareVisible = false;
    private static boolean pickingDocument = false;
    private static boolean isLoadingFlag = false;
    private static String idCardIsFront = "";
    private static Long defaultShareTimestamp = 0L;

    private General general;
    private PageHelper pageHelper;
    private String extraData;
    private String webTitle;
    public boolean isShowShareBtn;
    public boolean isShowCloseBtn;
    public boolean isHideTitle;
    public boolean isFullScreen;
    public boolean isFromPush;
    public boolean isLandscape;
    public boolean isNeedRefresh;
    public boolean isPlanPage = false;
    public boolean isReadPage = false;
    public boolean isSignPage = false;
    public String pageType = "";
    public boolean isPreviewPage = false;
    public boolean isEditPage = false;
    public boolean isLoadFinished = false;
    private boolean isRecording = false;
    private boolean isTimerRunning = false;
    private String recordPath = "";
    private String readStatus = "0";
    private boolean isReadDone = false;
    private boolean isBackIntercept = false;
    private Long startTime = 0L;
    String policyPeriodSubType = "";

    public WebViewActivity() {
        new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int errorCode = intent.getIntExtra("errCode", -1);
                // Only error code 0 is forwarded to the page. Other codes, and a missing extra
                // that reads as -1, are ignored.
                switch (errorCode) {
                    case 0:
                        callJsMethod(WebViewActivity.this, webView, "wxShareResult", errorCode);
                        break;
                }
            }
        };
    }

    private void showExitReadDialog() {
        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(this);
        builder.setTitle("温馨提示");
        builder.setMessage("请完成阅读再退出页面!");
        builder.setCancelable(false);
        builder.setCancelableOnTouchOutside(false);
        builder.setDismissOnPositive(false);
        builder.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Positive clicks do not dismiss this dialog on their own, so the handler
                // dismisses it through the field. The field is assigned before show(), so it is
                // set by the time a click arrives.
                exitDialog.dismiss();
            }
        });
        exitDialog = builder.create();
        exitDialog.show();
    }

    private void showLeaveDialog(String type) {
        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(this);
        builder.setTitle("温馨提示");
        String msg = "确定关闭当前页面吗？";
        // Only "preOrderHome" gets the plain confirmation. Every other type warns that page data
        // is unsaved.
        if (!"preOrderHome".equals(type)) {
            msg = "页面信息尚未保存，确定关闭当前页面吗?";
        }
        builder.setMessage(msg);
        builder.setCancelable(false);
        builder.setCancelableOnTouchOutside(false);
        builder.setDismissOnPositive(true);
        builder.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The home types close this page, then every other activity. They switch tabs only
                // when the bottom of the stack is the main screen. Any other type steps back one
                // entry in the web history.
                if ("home".equals(type) || "preOrderHome".equals(type)) {
                    finish();
                    APPApplication.getInstance().finishOtherActivities();
                    if (APPApplication.getInstance().activityStack.size() > 0 && APPApplication.getInstance().activityStack.get(0) instanceof MainActivity) {
                        ((MainActivity) APPApplication.getInstance().activityStack.get(0)).switchToHomeTab("home");
                    }
                } else {
                    webView.goBack();
                }
            }
        });
        builder.create().show();
    }

    private void showIdCardPicker() {
        // These flags are static and outlive the activity instance. Each picker opening clears
        // them so a value left from an earlier pick does not carry over.
        pickingDocument = false;
        idCardPermissionRequested = false;
        isLoadingFlag = false;
        BottomSelectPicDialog.PicSelectBuilder builder = new BottomSelectPicDialog.PicSelectBuilder(this);
        builder.setCancelable(true);
        builder.setCameraListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (hasPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    //开始拍照识别
                    new IdCardScanHelper(WebViewActivity.this).startIdCardScan(idCardIsFront);
                } else {
                    AgreementUtils.INSTANCE.showTipDialog(WebViewActivity.this,
                            "相机权限使用说明:\n调用OCR功能拍摄照片并识别用户身份证信息\n存储权限使用说明:将拍照后的照片缓存到手机中", () -> requestCameraAndStorage());
                }
            }

            private Unit requestCameraAndStorage() {
                // Only the ID-card dialog marks its permission requests with this flag. The
                // general file chooser requests the same permissions without setting it.
                idCardPermissionRequested = true;
                requestPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // The tip dialog takes a Kotlin function returning Unit, and returning null from
                // Java satisfies that signature.
                return null;
            }
        });
        builder.setAlbumListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (hasPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    // This is the only place the loading flag is set. It stays true only for an
                    // album pick started from the ID-card dialog.
                    isLoadingFlag = true;
                    // the base class picker is used here, not this class's override
                    WebViewActivity.super.openImagePicker();
                } else {
                    AgreementUtils.INSTANCE.showTipDialog(WebViewActivity.this,
                            "存储权限使用说明:\n获取手机本地照片用于识别用户信息", () -> requestStorage());
                }
            }

            private Unit requestStorage() {
                idCardPermissionRequested = true;
                requestPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
                return null;
            }
        });
        BottomSelectPicDialog dialog = builder.create();
        dialog.show();
        // Asks the media scanner to index the photo cache directory so photos saved there appear
        // in gallery-based pickers.
        MediaScannerConnection.scanFile(this, new String[]{AppUtils.getPhotoCacheDir(this)}, null, null);
    }

    /**
     * 拍照和选择照片
     */
    private void showFileChooser(boolean isCheckCamera, int mediaTypes, String[] mimeTypes) {
        pickingDocument = false;
        idCardPermissionRequested = false;
        isLoadingFlag = false;
        // When the camera is requested directly, the selection dialog is skipped and only camera
        // and storage permissions are checked.
        if (isCheckCamera) {
            if (hasPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                openCamera();
            } else {
                AgreementUtils.INSTANCE.showTipDialog(this,
                        "相机权限使用说明:\n通过拍照更新用户头像\n存储权限使用说明:\n将拍照后的照片保存到手机中",
                        this::retryCameraAndStorage);
            }
        } else {
            BottomSelectPicDialog.PicSelectBuilder builder = new BottomSelectPicDialog.PicSelectBuilder(this);
            builder.setCancelable(true);
            builder.setShowFile(!(mimeTypes != null && mimeTypes.length > 0 && "image/*".equals(mimeTypes[0])));
            builder.setCameraListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (hasPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        openCamera();
                    } else {
                        AgreementUtils.INSTANCE.showTipDialog(WebViewActivity.this,
                                "相机权限使用说明:\n通过拍照更新用户头像\n存储权限使用说明:\n将拍照后的照片保存到手机中", () -> requestCameraAndStorage());
                    }
                }

                private Unit requestCameraAndStorage() {
                    requestPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    return null;
                }
            });
            builder.setAlbumListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (hasPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        // Media type 1 opens the multi-select photo picker. Any other value uses
                        // the single image picker.
                        if (mediaTypes == 1) {
                            openPhotoPicker();
                        } else {
                            openImagePicker();
                        }
                    } else {
                        AgreementUtils.INSTANCE.showTipDialog(WebViewActivity.this,
                                "存储权限使用说明:\n从手机中获取文件", () -> requestStorage());
                    }
                }

                private Unit requestStorage() {
                    requestPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
                    return null;
                }
            });
            builder.setFileListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag is set before the permission check, so it is already true when only
                    // the permission tip is shown.
                    pickingDocument = true;
                    if (hasPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        openImagePicker();
                    } else {
                        AgreementUtils.INSTANCE.showTipDialog(WebViewActivity.this,
                                "存储权限使用说明:\n从手机中获取文件", () -> requestStorage());
                    }
                }

                private Unit requestStorage() {
                    requestPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
                    return null;
                }
            });
            // A cancel from the sheet must release whichever chooser callback is pending, either
            // the older single-value one or the Uri array one.
            builder.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The WebView expects each file chooser callback to be answered once, so
                    // cancelling hands it null. Clearing the field afterwards keeps a later result
                    // from answering it a second time.
                    if (filePathCallback != null) {
                        filePathCallback.onReceiveValue(null);
                        filePathCallback = null;
                    }
                    if (fileCallbackAboveLollipop != null) {
                        fileCallbackAboveLollipop.onReceiveValue(null);
                        fileCallbackAboveLollipop = null;
                    }
                }
            });
            BottomSelectPicDialog dialog = builder.create();
            dialog.show();
        }
        MediaScannerConnection.scanFile(this, new String[]{AppUtils.getPhotoCacheDir(this)}, null, null);
    }

    private void updatePlanStatus(boolean isShowShare) {
        showLoadingDialog("", new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // The request is cancelled by the same tag that is passed as the last argument to
                // postRequest.
                HttpManager.getInstance().cancelRequest(ApiUrls.UPDATE_PLAN_STATUS_URL);
                dialog.dismiss();
                ToastUtils.showWarnToast("更新计划书转发状态失败", 0);
            }
        });
        Map<String, Object> params = new HashMap<>();
        // Person type "2" reads the plan id from SUB_PLAN_ID, and every other type reads plan_id.
        // A missing value is sent as "".
        if (TextUtils.equals(PrefUtils.getString2(WebViewActivity.this,
                "PERSON_TYPE", ""), "2")) {
            params.put("planId", PrefUtils.getString2(WebViewActivity.this,
                    "SUB_PLAN_ID", ""));
        } else {
            params.put("planId", PrefUtils.getString2(this,
                    "plan_id", ""));
        }
        HttpManager.getInstance().postRequest(ApiUrls.UPDATE_PLAN_STATUS_URL, params, null,
                new ResponseCallback<BusinessPlanInfoResponseBean>() {
                    @Override
                    public void onSuccess(BusinessPlanInfoResponseBean data) {
                        dismissLoadingDialog();
                        LogUtils.log("onSuccess");
                        if (data != null && data.getResponseBody() != null) {
                            BusinessPlanInfoResponseBean.ResponseBodyBean responseBodyBean = data.getResponseBody();
                            if (responseBodyBean.getStatus() != null) {
                                // Status "01" is success. "02" and "03" show the server message,
                                // and "03" or any other code with no message falls back to a fixed
                                // failure toast.
                                if ("01".equals(responseBodyBean.getStatus().getStatusCode())) {
                                    // The page query is carried over to the new link. A current
                                    // URL with query "a=1&b=2" yields the cusReviewList H5 URL
                                    // followed by "&a=1&b=2&policyPeriodSubType=Y".
                                    if ("Y".equals(policyPeriodSubType)) {
                                        String queryUrl = AppUtils.getH5Url("cusReviewList") +
                                                "&" + Uri.parse(currentUrl).getQuery() + "&policyPeriodSubType=" + policyPeriodSubType;
                                        if (isShowShare) {
                                            showShareDialog(shareTitle, shareContent, queryUrl, shareImage, true);
                                        } else {
                                            showShareDialog(shareTitle, shareContent, queryUrl, shareImage, false);
                                        }
                                    } else {
                                        if (webView.getUrl().contains("/newPlanPreview")) {
                                            String queryUrl = AppUtils.getH5Url("newPlanPreview") +
                                                    "&" + Uri.parse(currentUrl).getQuery() + "&policyPeriodSubType=" + policyPeriodSubType;
                                            if (isShowShare) {
                                                showShareDialog(shareTitle, shareContent, queryUrl, shareImage, true);
                                            } else {
                                                showShareDialog(shareTitle, shareContent, queryUrl, shareImage, false);
                                            }
                                        } else {
                                            if (isShowShare) {
                                                showShareDialog(shareTitle, shareContent, currentUrl, shareImage, true);
                                            } else {
                                                showShareDialog(shareTitle, shareContent, currentUrl, shareImage, false);
                                            }
                                        }
                                        // The page's button state is refreshed only on this
                                        // branch, not after a "Y" share.
                                        callJsMethod(WebViewActivity.this, webView, "modifyBtnState", null);
                                    }
                                } else if ("02".equals(responseBodyBean.getStatus().getStatusCode())) {
                                    if (responseBodyBean.getStatus().getStatusMessage() != null) {
                                        // The response can arrive after the activity is gone, so
                                        // toasts are shown only while it is alive.
                                        if (!isDestroyed()) {
                                            ToastUtils.showShortToast(responseBodyBean.getStatus().getStatusMessage());
                                        }
                                    }
                                } else if ("03".equals(responseBodyBean.getStatus().getStatusCode())) {
                                    if (responseBodyBean.getStatus().getStatusMessage() != null) {
                                        if (!isDestroyed()) {
                                            ToastUtils.showShortToast(responseBodyBean.getStatus().getStatusMessage());
                                        }
                                    } else {
                                        if (!isDestroyed()) {
                                            ToastUtils.showShortToast("更新计划书转发状态失败");
                                        }
                                    }
                                } else {
                                    if (!isDestroyed()) {
                                        ToastUtils.showShortToast("更新计划书转发状态失败");
                                    }
                                }
                            } else {
                                if (!isDestroyed()) {
                                    ToastUtils.showWarnToast("更新计划书转发状态失败", 0);
                                }
                            }
                        } else {
                            if (!isDestroyed()) {
                                ToastUtils.showWarnToast("更新计划书转发状态失败", 0);
                            }
                        }

                    }

                    @Override
                    public void onFailure(String msg) {
                        LogUtils.log("onFailure");
                        dismissLoadingDialog();
                        if (!isDestroyed()) {
                            ToastUtils.showWarnToast(msg, 0);
                        }
                    }
                },
                ApiUrls.UPDATE_PLAN_STATUS_URL
        );
    }


    private void uploadRecording(File file, int type) {
        showLoadingDialog("上传中...", null);
        List<File> fileList = new ArrayList<>();
        fileList.add(file);
        Map<String, String> params = new HashMap<>();
        params.put("identificationBit", "publicFileRange");
        // Type 0 is a video upload and is tagged with an mp4 suffix. Any other type is sent
        // without a suffix and reported to the page as audio.
        if (type == 0) {
            params.put("suffix", "mp4");
        }
        HttpManager.getInstance().uploadFiles(ApiUrls.UPLOAD_URL, fileList, params,
                null, new ResponseCallback<ResponseBaseBean>() {
                    @Override
                    public void onSuccess(ResponseBaseBean data) {
                        dismissLoadingDialog();
                        LogUtils.log("onSuccess");
                        if (data != null && data.getResponseBody() != null) {
                            ResponseBaseBean.ResponseBodyBean responseBodyBean = data.getResponseBody();
                            if (responseBodyBean.getStatus() != null) {
                                if ("01".equals(responseBodyBean.getStatus().getStatusCode())) {
                                    if (responseBodyBean.getData() != null) {
                                        if (type == 0) {
                                            // The upload result is passed to the page as text
                                            // through String.valueOf, whatever type the data
                                            // holds.
                                            callJsMethod(WebViewActivity.this, webView, "videoRecord", String.valueOf(responseBodyBean.getData()));
                                        } else {
                                            callJsMethod(WebViewActivity.this, webView, "audioRecord", String.valueOf(responseBodyBean.getData()));
                                        }
                                    }
                                } else if ("02".equals(responseBodyBean.getStatus().getStatusCode())) {
                                    if (responseBodyBean.getStatus().getStatusMessage() != null) {
                                        ToastUtils.showWarnToast(responseBodyBean.getStatus().getStatusMessage(), 0);
                                    }
                                } else if ("03".equals(responseBodyBean.getStatus().getStatusCode())) {
                                    if (responseBodyBean.getStatus().getStatusMessage() != null) {
                                        ToastUtils.showWarnToast(responseBodyBean.getStatus().getStatusMessage(), 0);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        dismissLoadingDialog();
                        LogUtils.log("onFailure");
                        // The local file is removed only when the upload fails. After a successful
                        // upload it is kept.
                        file.delete();
                    }
                }, ApiUrls.UPLOAD_URL);

    }

    private void openPhotoPicker() {
        // 图片选择
        Intent intent = new Intent(WebViewActivity.this, PhotoPickerActivity.class);
        intent.putExtra("select_mode", 1);
        // 一次性最多选取9张图片
        intent.putExtra("max_num", 9);
        // Results for this picker come back under request code 18812, so any result handler must
        // match this value.
        startActivityForResult(intent, 18812);
    }

    private void loadPlanPage(BusinessPlanInfoResponseBean.ResponseBodyBean body, String
            planName, boolean isFirstIn) {
        String urlString;
        String subUserId = "";
        String personTypes = PrefUtils.getString2(WebViewActivity.this, "PERSON_TYPE", "");
        if (TextUtils.equals("2", personTypes)) {
            // This branch reads from body.getData() without a null check, so the response must
            // carry data. SUB_USER_ID is stored only when non-empty, so an empty value keeps the
            // earlier one.
            if (!TextUtils.isEmpty(body.getData().getSubUserId())) {
                subUserId = body.getData().getSubUserId();
            }
            if (!TextUtils.isEmpty(subUserId)) {
                PrefUtils.putString2(this, "SUB_USER_ID", subUserId);
            }
            openPlanWithType(body, planName, isFirstIn, personTypes);
        } else {
            try {
                // tokenId is always the fixed value "E", and goodsId carries planName.
                urlString = "userId=" + PrefUtils.getString2(this, "user_id", "") +
                        "&tokenId=E" +
                        "&goodsId=" + planName +
                        "&planId=" + PrefUtils.getString2(this, "plan_id", "") +
                        "&deviceToken=" + AppUtils.getDeviceToken(this) +
                        "&deviceOS=" + "android" +
                        "&version=" + AppUtils.getAppVersion(APPApplication.getAppContext()) +
                        "&mobilePhone=" + PrefUtils.getString2(this, "user_phone", "") +
                        "&branchCode=" + PrefUtils.getString2(this, "user_branch_code", "") +
                        "&agentCode=" + PrefUtils.getString2(this, "user_agent_code", "") +
                        "&agentName=" + URLEncoder.encode(PrefUtils.getString2(this, "user_agent_name", ""), "utf-8").replaceAll("\\+", "%20") +
                        "&orgCode=" + PrefUtils.getString2(this, "user_org_code", "") +
                        "&position=" + URLEncoder.encode(PrefUtils.getString2(this, "user_position", ""), "utf-8").replaceAll("\\+", "%20") +
                        "&positionView=" + URLEncoder.encode(
                        PrefUtils.getString2(this, "user_position_view", ""), "utf-8").replaceAll("\\+", "%20") +
                        "&personType=" + PrefUtils.getString2(this, "PERSON_TYPE", "");
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset every Java platform must support, so this fallback is not
                // reached in practice. If it were, it would drop the branch, agent, org and
                // position fields.
                urlString = "userId=" + PrefUtils.getString2(this, "user_id", "") +
                        "&tokenId=E" +
                        "&goodsId=" + planName +
                        "&planId=" + PrefUtils.getString2(this, "plan_id", "") +
                        "&deviceToken=" + AppUtils.getDeviceToken(this) +
                        "&deviceOS=" + "android" +
                        "&version=" + AppUtils.getAppVersion(APPApplication.getAppContext()) +
                        "&mobilePhone=" + PrefUtils.getString2(this, "user_phone", "") +
                        "&personType=" + PrefUtils.getString2(this, "PERSON_TYPE", "");
            }
            openPlanPage(body, isFirstIn, urlString);
        }
    }

}
