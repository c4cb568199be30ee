/*
 * Shows H5 pages in a WebView and carries out their requests: a page calls callNative.postMessage
 * with JSON naming a method and its params, and results go back to window.responseFromNative
 * through javascript: URLs. Bridge calls arrive off the main thread, so most are turned into
 * numbered messages for the static mHandler, which opens share dialogs, pickers, recorders and
 * other screens. Static fields carry share text, download targets and pending permission steps
 * between the bridge, the dialogs and requestPermissionsAgain. Each finished load resets the
 * per-page flags and rebuilds the title buttons and back behaviour from the URL. Started screens
 * report back through onActivityResult by request code.
 */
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

import android.app.Dialog;
import com.google.gson.Gson;
import com.sylarix.mshmobieapp.net.DownloadCallback;
import com.sylarix.mshmobieapp.utils.AppDirUtil;
import com.sylarix.mshmobieapp.view.ShareDialog;
import com.sylarix.mshmobieapp.view.WxShareDialog;
import java.io.IOException;
import org.json.JSONException;
import org.json.JSONObject;
import com.sylarix.mshmobieapp.bean.SalesStaffDataBean;
import com.sylarix.mshmobieapp.bean.SalesStaffDatasResponseBean;
import com.sylarix.mshmobieapp.utils.WeChatShareHelper;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.os.Build;
import android.os.StrictMode;
import android.webkit.WebSettings;
import com.sylarix.mshmobieapp.bean.LoginUserInfoQueryBean;
import com.sylarix.mshmobieapp.utils.RequestUtils;
import android.app.AlertDialog;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import com.pelrofen.ccrengine.CCREngine;
import com.pelrofen.idcardscan.sdk.ResultData;
import com.sylarix.mshmobieapp.bean.OCRBean;
import com.sylarix.mshmobieapp.bean.TeamResBean;
import com.sylarix.mshmobieapp.utils.CountDownUtil;
import com.sylarix.mshmobieapp.utils.ImageUtils;
import com.sylarix.mshmobieapp.utils.MediaFileUtils;
import com.sylarix.mshmobieapp.utils.PathUtils;
import com.sylarix.mshmobieapp.utils.UrlUtils;
import media.video.compressor.CompressTask;
import media.video.compressor.VideoCompressor;
import media.video.compressor.listener.CompressListener;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import butterknife.ButterKnife;
import com.sylarix.mshmobieapp.bean.TeamBean;
import com.sylarix.mshmobieapp.module.web.PageStateHelper;
import com.sylarix.mshmobieapp.utils.AppHelper;
import com.sylarix.mshmobieapp.utils.route.AppInitTask;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.google.gson.reflect.TypeToken;
import com.sylarix.mshmobieapp.bean.CMSTOP01WageResponseBean;
import com.sylarix.mshmobieapp.global.UrlConstants;
import com.sylarix.mshmobieapp.speech.VoiceRecognizer;
import java.lang.ref.WeakReference;
import org.json.JSONArray;
import android.content.pm.ApplicationInfo;
import android.webkit.JavascriptInterface;
import com.sylarix.mshmobieapp.bean.AiBean;
import com.sylarix.mshmobieapp.speech.ResultCallback;
import com.sylarix.mshmobieapp.utils.BankCardScanHelper;
import com.sylarix.mshmobieapp.utils.FaceVerifyHelper;

/**
 * Uses inherited members that this class does not declare, among them hasPermissions,
 * requestPermissions, the loading dialogs, the title-bar views and setters, photoFile and
 * manufacturer, so changes to those members in the parent affect every flow here.
 */
public class WebViewActivity extends BaseActivity {

    public static final String TAG = WebViewActivity.class.getSimpleName();
    public static boolean reloadOnResume = false;
    private String familyNo;
    /**
     * Share image, title and content are static so the bridge, a static nested class, can set them
     * before it posts a handler message, and every share dialog reads them back. When a page sends
     * no picUrl, the default icon is decoded and stored here as a string through
     * AppUtils.bitmapToString.
     */
    public static String shareImage = "";
    public static String shareTitle = "";
    public static String shareContent = "";
    /**
     * orderId, pdfType, cusType and shareUrlState are filled by the signatureShare bridge call and
     * sent unchanged as the body of fetchLinkToken. They keep their last values until the next
     * signatureShare call, including across pages and instances.
     */
    public static String orderId = "";
    public static String pdfType = "";
    public static String cusType = "";
    public static String shareUrlState = "";
    // 处理网页桥接发来的消息
    private static Handler mHandler;
    /**
     * This instance's own handler. onCreate takes it from the freshly built static mHandler,
     * onResume puts it back into the static slot when another instance has replaced it, and
     * onDestroy clears its queued messages whether or not it still owns the slot.
     */
    private Handler ownHandler;
    /**
     * Set just before a storage permission request for a download or poster share, and cleared
     * only when a load reaches 100 or in onCreate. While it is set, every permission result goes
     * to the resume branch of requestPermissionsAgain, which picks the step from
     * loadProgressState.
     */
    private static boolean isPageLoadReset = false;
    /**
     * Set only in the ID-card sheet's permission callbacks and cleared at the start of each
     * picker, when a load reaches 100 and in onCreate. While set, requestPermissionsAgain starts
     * the card scan for a two-permission grant and the base-class image picker for a
     * one-permission grant.
     */
    private static boolean isPageLoadDone = false;
    /**
     * 申请存储权限后要继续的下载操作：3、4、5分别对应getPdfUrl、getPdfStream、downloadUrlFileForResult。
     */
    private static int loadProgressState = 0;
    /**
     * ButterKnife fills both views after setContentView in onCreate; layoutWebView receives the
     * WebView built in code and pbLoad shows the load progress until message 400 hides it.
     */
    @BindView(R.id.layout_web_view)
    LinearLayout layoutWebView;
    @BindView(R.id.pb_load)
    ProgressBar pbLoad;
    /**
     * Saved by getPdfUrl and getPdfStream before the permission check so that
     * requestPermissionsAgain can restart the same download after a grant.
     */
    private static String pendingDownloadUrl = "";

    /**
     * pdfName, pdfBottomBtnText and pdfTypeExtra hold the arguments of the last getPdfUrl or
     * getPdfStream call. They are static because downloadAndOpenFile is static and because a
     * permission prompt can separate the call from the download. A pdfTypeExtra of
     * needShowCountDown makes a PDF open for a result.
     */
    public static String pdfName = "";
    public static String pdfBottomBtnText = "";
    public static String pdfTypeExtra = "";
    /**
     * Passed to every viewer as unShowShare. The bridge sets it from the third array element and
     * uses false when that element is missing or is not a boolean.
     */
    public static boolean previewFlag = false;
    /**
     * goodsId, insureImage and posterShareImage are sent as goodsId, insureImg and posterShareImg
     * in the request that sharePoster makes.
     */
    public static String goodsId = "";
    /**
     * Read by the title share button on product-feature pages: "1" opens the save-or-preview
     * sheet, any other value opens the plain chat-and-timeline dialog.
     */
    public static String productFeatureMode = "";
    public static String insureImage = "";
    public static String posterShareImage = "";
    // Set by the screens that open this page
    public static boolean canShare = false;
    public static boolean fromBanner = false;
    public static boolean fromCustomerDetail = false;
    public static boolean fromCustomerManager = false;
    public static boolean fromOrderList = false;
    public static boolean fromProductList = false;
    public static boolean isFromCustomer = false;
    public static boolean isFromMsgCenter = false;
    public static boolean isFromOrderList = false;
    public static boolean isFromPlanRecord = false;
    public static boolean isFromPolicy = false;
    public static boolean isPlanPreview = false;
    public static boolean isPlanRecordHis = false;
    public static boolean isProductShare = false;
    public static boolean isShowShare = false;
    public static boolean launchedFromFragment = false;
    public static boolean needRefresh = false;
    public static boolean openFromHome = false;
    public static boolean openFromOrderList = false;
    public static boolean openedFromHome = false;
    public static boolean shareEnabled = false;
    public static boolean showPolicyDetail = false;
    public static String currentProductName = "";
    public static String insureImg = "";
    public static String isPosterShare = "";
    public static String planExtraInfo = "";
    public static String planName = "";
    public static String planProductCodeType = "";
    public static String planProductName = "";
    public static String posterShareImg = "";
    public static String productCoverUrl = "";
    public static String productId = "";
    public static String productName = "";
    public static String productProfile = "";
    public static String selectedProductName = "";

    /**
     * Built in onCreate rather than inflated and added to layoutWebView; onDestroy blanks,
     * detaches, destroys and nulls it. The static helpers receive it as a parameter instead of
     * reading this field.
     */
    private WebView webView;
    /**
     * Read on pages flagged goBackWhenLoaded: when true the back action steps back, otherwise the
     * finish-reading dialog appears. Every load that reaches 100 resets it to false.
     */
    private static boolean cleanExit = false;
    /**
     * Keeps downloadAndOpenFile to one download at a time. It is set before the request starts and
     * cleared on success, on failure and when the user cancels the loading dialog.
     */
    private static boolean downloading = false;
    /**
     * Absolute path of the file chosen by the last downloadAndOpenFile call. The download
     * callbacks read it again later to delete or open the file, so it has to stay the same while a
     * download runs.
     */
    private static String downloadFilePath = "";
    /**
     * downloadAndOpenFile resets it and sets it true for .doc and .docx names, which picks the
     * office viewer. The ScanFinishedAndCanExitCurPage bridge call also sets it true.
     */
    private static boolean canExitPage = false;
    /**
     * isExcelFile and isPdfFile are type flags chosen by downloadAndOpenFile from the file name.
     * With canExitPage, at most one of the three is true after that method's checks; when none is,
     * the file is named .txt and opened as text.
     */
    private static boolean isExcelFile = false;
    private static boolean isPdfFile = false;
    /**
     * Kept in a field so the positive button can dismiss it, because the builder is told not to
     * dismiss on positive.
     */
    private CustomDialog exitDialog;
    private CustomDialog leaveDialog;

    /**
     * Single-Uri callback stored by the legacy openFileChooser overloads. Each chooser entry point
     * nulls the other callback, so at most one of this and fileCallbackAboveLollipop is set.
     * Whichever is set has to receive one onReceiveValue, null on cancel, before the page's file
     * input can be used again.
     */
    private ValueCallback filePathCallback;
    // 图片路径回调
    private ValueCallback<Uri[]> fileCallbackAboveLollipop;
    /**
     * Read from the isReturn extra; when true, the back and close paths set RESULT_OK before
     * finishing, so the caller can tell the page was visited.
     */
    private boolean hasResult = false;
    /**
     * Starts as the url extra, then share bridge messages and makePlan pages overwrite it, so it
     * holds the link the next share will send rather than the page on screen. syncCookies reads it
     * only once, in onCreate.
     */
    private String currentUrl = "";
    /**
     * Whether the page shown comes from the host this screen was opened with or from the app's own
     * hosts; the bridge answers only such a page. Set as each page starts.
     */
    private volatile boolean appPageShown = true;

    /**
     * True after onShowFileChooser and false after the legacy overloads; openImagePicker uses it
     * only to choose the chooser title.
     */
    private boolean isNewFileChooser = true;
    /**
     * FileChooserParams mode of the current request. 1 is MODE_OPEN_MULTIPLE, which sends album
     * picks to PhotoPickerActivity and makes the result handlers read its path list; 0 is
     * MODE_OPEN.
     */
    private int chooserMode = 0;
    /**
     * Set true only by fetchLinkToken, just before its share dialog opens; onResume then calls
     * finishAndNotifyMain, so coming back from that share closes the page. Most other share entry
     * points, every progress callback and onCreate reset it to false.
     */
    public static boolean isShareVisible = false;
    /**
     * True only after the sheet's file button is tapped. openImagePicker then asks for office and
     * PDF documents, and the result handlers skip the multi-photo path. Each picker entry point
     * resets it to false.
     */
    private static boolean pickingDocument = false;
    private static boolean isLoadingFlag = false; // 为 true 时选图结果直接回传给页面
    private static String idCardIsFront = ""; // 为 "00" 时识别身份证正面
    /**
     * Holds the session value of the instance that owns the static mHandler. onCreate and onResume
     * write it and onDestroy compares it with currentSession.
     */
    private static Long defaultShareTimestamp = 0L;

    /**
     * Registered as callNative in onCreate and kept so that handler messages 249 and 250 can reach
     * its VoiceRecognizer and onDestroy can release it.
     */
    private JsBridge jsBridge;
    /**
     * Created lazily on the first finished load and then told about each load and about the
     * term-list page.
     */
    private PageStateHelper pageStateHelper;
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
    /**
     * Set by searchProductProperties from the product query and forced to N for person type 3.
     * updatePlanStatus reads it and shares the cusReviewList page when it is Y.
     */
    String policyPeriodSubType = "";

    public WebViewActivity() {
        new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int errorCode = intent.getIntExtra("errCode", -1);
                switch (errorCode) {
                    case 0:
                        callJsMethod(WebViewActivity.this, webView, "wxShareResult", errorCode);
                        break;
                }
            }
        };
    }

    /**
     * Blocking reminder used by the back paths on pages flagged goBackWhenLoaded while cleanExit
     * is false. It cannot be cancelled by back or by touching outside, so its only button closes
     * it and the user stays on the page.
     */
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
                exitDialog.dismiss();
            }
        });
        exitDialog = builder.create();
        exitDialog.show();
    }

    /**
     * Confirms leaving the page. A type of home or preOrderHome finishes this page, closes the
     * other activities the application tracks, and switches MainActivity to its home tab; any
     * other type, such as the back passed on insurance-input pages, only moves the WebView one
     * entry back.
     */
    private void showLeaveDialog(String type) {
        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(this);
        builder.setTitle("温馨提示");
        String msg = "确定关闭当前页面吗？";
        // Only preOrderHome gets the short question; every other type warns that unsaved page
        // input will be lost.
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
                if ("home".equals(type) || "preOrderHome".equals(type)) {
                    finish();
                    APPApplication.getInstance().finishOtherActivities();
                    // Index 0 of activityStack is the oldest tracked activity. The tab switch runs
                    // only when that is MainActivity; otherwise the pages still close and no tab
                    // changes.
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

    /**
     * Bottom sheet for ID-card capture, opened by the IDCardTakePhoto and IDCardOCR bridge methods
     * after they store idCardIsFront. It resets the picker flags first, and the permission
     * callbacks set isPageLoadDone so that requestPermissionsAgain routes a later grant back to
     * this sheet instead of to the file chooser.
     */
    private void showIdCardPicker() {
        pickingDocument = false;
        isPageLoadDone = false;
        isLoadingFlag = false;
        BottomSelectPicDialog.PicSelectBuilder builder = new BottomSelectPicDialog.PicSelectBuilder(this);
        builder.setCancelable(true);
        builder.setCameraListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The camera path needs camera and write permission together. When both are held,
                // the scan helper receives idCardIsFront, which later decides the side that
                // onActivityResult accepts.
                if (hasPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    //开始拍照识别
                    new IdCardScanHelper(WebViewActivity.this).startIdCardScan(idCardIsFront);
                } else {
                    AgreementUtils.INSTANCE.showTipDialog(WebViewActivity.this,
                            "相机权限使用说明:\n调用OCR功能拍摄照片并识别用户身份证信息\n存储权限使用说明:将拍照后的照片缓存到手机中", () -> requestCameraAndStorage());
                }
            }

            // Returns Unit to fit the Kotlin callback of showTipDialog. isPageLoadDone is set
            // here, after the explanation is confirmed, so only a request that really starts from
            // this sheet is routed back to it.
            private Unit requestCameraAndStorage() {
                isPageLoadDone = true;
                requestPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                return null;
            }
        });
        builder.setAlbumListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting isLoadingFlag makes onActivityResult turn the first picked image into
                // Base64 and send it to the page as getPhotoData, instead of answering a
                // file-input callback.
                if (hasPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    isLoadingFlag = true;
                    // the base class picker is used here, not this class's override
                    WebViewActivity.super.openImagePicker();
                } else {
                    AgreementUtils.INSTANCE.showTipDialog(WebViewActivity.this,
                            "存储权限使用说明:\n获取手机本地照片用于识别用户信息", () -> requestStorage());
                }
            }

            // Same routing as the camera request: isPageLoadDone marks the grant for this sheet,
            // and the single storage permission tells requestPermissionsAgain that it came from
            // the album button.
            private Unit requestStorage() {
                isPageLoadDone = true;
                requestPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
                return null;
            }
        });
        BottomSelectPicDialog dialog = builder.create();
        dialog.show();
        // Asks the media scanner to index the photo cache folder, so photos saved there appear in
        // gallery pickers.
        MediaScannerConnection.scanFile(this, new String[]{AppUtils.getPhotoCacheDir(this)}, null, null);
    }

    /**
     * 拍照和选择照片
     */
    private void showFileChooser(boolean isCheckCamera, int mediaTypes, String[] mimeTypes) {
        // Called from the WebChromeClient chooser methods after they have stored the callback. A
        // capture request skips the sheet and opens the camera; otherwise the sheet offers camera,
        // album and, for non-image inputs, a file button. The picker flags are reset first so an
        // earlier ID-card or document pick cannot change how this result is handled.
        pickingDocument = false;
        isPageLoadDone = false;
        isLoadingFlag = false;
        if (isCheckCamera) {
            if (hasPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                openCamera();
            } else {
                AgreementUtils.INSTANCE.showTipDialog(this,
                        "相机权限使用说明:\n通过拍照更新用户头像\n存储权限使用说明:\n将拍照后的照片保存到手机中",
                        this::requestCameraPermissions);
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

                // Requests camera and storage together. With no resume flag set,
                // requestPermissionsAgain sees two permissions and opens the camera after a grant.
                private Unit requestCameraAndStorage() {
                    requestPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    return null;
                }
            });
            builder.setAlbumListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (hasPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        // mediaTypes is the chooser mode here: 1, MODE_OPEN_MULTIPLE, opens the
                        // custom multi-photo picker, and any other mode opens the system picker
                        // for one image.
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
                    // Set before the permission check so it survives the permission round trip;
                    // both requestPermissionsAgain and openImagePicker read it to ask for
                    // documents instead of images.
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
            builder.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The stored callback has to receive a value, null here, or the page's file
                    // input cannot open a chooser again; each callback is nulled after use so it
                    // is answered once.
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

    /**
     * Marks the plan as forwarded on the server, then shares it. planId comes from SUB_PLAN_ID for
     * person type 2 and from plan_id otherwise, the same keys the getPlanId bridge call writes.
     * Only status 01 shares; isShowShare passes straight through as the last argument of
     * showShareDialog.
     */
    private void updatePlanStatus(boolean isShowShare) {
        showLoadingDialog("", new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling the loading dialog cancels the request by its URL tag, closes the
                // dialog and reports failure, so no share follows a cancelled update.
                HttpManager.getInstance().cancelRequest(ApiUrls.UPDATE_PLAN_STATUS_URL);
                dialog.dismiss();
                ToastUtils.showWarnToast("更新计划书转发状态失败", 0);
            }
        });
        Map<String, Object> params = new HashMap<>();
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
                                if ("01".equals(responseBodyBean.getStatus().getStatusCode())) {
                                    // Unlike sharePlan, this path reads policyPeriodSubType and
                                    // currentUrl. Example: a currentUrl whose query is
                                    // planId=9&goodsId=7, with policyPeriodSubType Y, gives the
                                    // cusReviewList H5 address followed by
                                    // &planId=9&goodsId=7&policyPeriodSubType=Y.
                                    if ("Y".equals(policyPeriodSubType)) {
                                        String queryUrl = AppUtils.getH5Url("cusReviewList") +
                                                "&" + Uri.parse(currentUrl).getQuery() + "&policyPeriodSubType=" + policyPeriodSubType;
                                        if (isShowShare) {
                                            showShareDialog(shareTitle, shareContent, queryUrl, shareImage, true);
                                        } else {
                                            showShareDialog(shareTitle, shareContent, queryUrl, shareImage, false);
                                        }
                                    } else {
                                        // On a newPlanPreview page the current query is moved onto
                                        // the newPlanPreview H5 address; on other pages currentUrl
                                        // is shared as it is. In both cases the page is then told
                                        // modifyBtnState.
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
                                        callJsMethod(WebViewActivity.this, webView, "modifyBtnState", null);
                                    }
                                } else if ("02".equals(responseBodyBean.getStatus().getStatusCode())) {
                                    // Status 02 shows the server message and stays silent without
                                    // one; 03 falls back to a generic failure text when the
                                    // message is missing; any other status also shows the generic
                                    // text.
                                    if (responseBodyBean.getStatus().getStatusMessage() != null) {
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
                        // Toasts are shown only while the activity is alive, since the response
                        // can arrive after the page has closed.
                        if (!isDestroyed()) {
                            ToastUtils.showWarnToast(msg, 0);
                        }
                    }
                },
                ApiUrls.UPDATE_PLAN_STATUS_URL
        );
    }


    /**
     * Uploads one recorded file with identificationBit publicFileRange. Type 0 is video: it adds
     * suffix mp4 and answers the page with videoRecord; any other type answers audioRecord. The
     * page receives String.valueOf of the response data.
     */
    private void uploadRecording(File file, int type) {
        showLoadingDialog("上传中...", null);
        List<File> fileList = new ArrayList<>();
        fileList.add(file);
        Map<String, String> params = new HashMap<>();
        params.put("identificationBit", "publicFileRange");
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
                                // Only status 01 with data calls the page back; 02 and 03 show the
                                // server message when there is one, and other statuses end
                                // silently.
                                if ("01".equals(responseBodyBean.getStatus().getStatusCode())) {
                                    if (responseBodyBean.getData() != null) {
                                        if (type == 0) {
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
                        // A transport failure closes the dialog and deletes the local file, so a
                        // failed upload cannot be retried from the same file.
                        dismissLoadingDialog();
                        LogUtils.log("onFailure");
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
        // Results for this picker come back under CHOOSER_REQUEST, so any result handler must
        // match this value.
        startActivityForResult(intent, CHOOSER_REQUEST);
    }

    /**
     * Builds the query string for a plan share. For person type 2 it stores the sub-user id when
     * the plan has one and hands over to queryAgentInfo with type 2, which builds its own query
     * from the server's agent data; for other types it builds the query from saved preferences and
     * calls sharePlan.
     */
    private void loadPlanPage(BusinessPlanInfoResponseBean.ResponseBodyBean body, String
            planName, boolean isFirstIn) {
        String urlString;
        String subUserId = "";
        String personTypes = PrefUtils.getString2(WebViewActivity.this, "PERSON_TYPE", "");
        if (TextUtils.equals("2", personTypes)) {
            if (!TextUtils.isEmpty(body.getData().getSubUserId())) {
                subUserId = body.getData().getSubUserId();
            }
            if (!TextUtils.isEmpty(subUserId)) {
                PrefUtils.putString2(this, "SUB_USER_ID", subUserId);
            }
            queryAgentInfo(body, planName, isFirstIn, personTypes);
        } else {
            // agentName, position and positionView pass through URLEncoder, which writes spaces as
            // +, and each + is then replaced by %20; for example A B becomes A+B and then A%20B.
            // The other fields are appended exactly as stored, and tokenId is always the fixed
            // value E.
            try {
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
                // The fallback keeps userId through mobilePhone plus personType. branchCode,
                // agentCode, orgCode and the three encoded fields are left out of this query.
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
            sharePlan(body, isFirstIn, urlString);
        }
    }

    public boolean isInsuranceDetailsPage;
    public boolean isOtherDataPage;

    public boolean isLinkShareMode = false;
    public String pageExtra = "";
    public boolean pageFlag = false;


    /**
     * Two-row sheet used on product-feature pages whose productFeatureMode is 1. Each listener
     * reads the tapped row from the view's tag: row 0 shares a poster image after
     * fetchSysTimestamp, with the timeline listener passing true and the friend listener false;
     * any other row shares currentUrl as a link.
     */
    private void showSaveOrPreviewDialog() {
        ShareDialog.Builder shareBuilder = new ShareDialog.Builder(this);
        shareBuilder.setCancelable(true);
        shareBuilder.setWxTimelineListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = (int) view.getTag();
                if (pos == 0) {
                    if (WebViewActivity.this.hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        fetchSysTimestamp(true);
                    } else {
                        AgreementUtils.INSTANCE.showTipDialog(WebViewActivity.this, "存储权限使用说明:\n将文档下载到手机后进行预览"
                                , () -> {
                                    // isPageLoadReset routes the coming grant to the resume branch
                                    // of requestPermissionsAgain, and loadProgressState 1 tells it
                                    // to call fetchSysTimestamp(true).
                                    isPageLoadReset = true;
                                    loadProgressState = 1;

                                    WebViewActivity.this.requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                                    return null;
                                });
                    }
                } else {
                    showShareDialog(shareTitle, shareContent, currentUrl, shareImage, true);
                }
            }
        });
        shareBuilder.setWxFriendListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = (int) view.getTag();
                if (pos == 0) {
                    if (WebViewActivity.this.hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        fetchSysTimestamp(false);
                    } else {
                        AgreementUtils.INSTANCE.showTipDialog(WebViewActivity.this, "存储权限使用说明:\n将文档下载到手机后进行预览"
                                , () -> {
                                    // Step 2 resumes the poster share for the friend button, that
                                    // is fetchSysTimestamp(false).
                                    isPageLoadReset = true;
                                    loadProgressState = 2;

                                    WebViewActivity.this.requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                                    return null;
                                });
                    }
                } else {
                    showShareDialog(shareTitle, shareContent, currentUrl, shareImage, false);
                }
            }
        });
        Dialog mCoachDialog = shareBuilder.create();
        mCoachDialog.show();
    }

    // Requests a link token for the order, then shares the current URL with the token appended.
    private void fetchLinkToken() {
        // The four request fields are the statics filled by the last signatureShare bridge call,
        // so this call depends on that call having run first.
        showLoadingDialog("", null);
        Map<String, Object> maps = new HashMap<>();
        maps.put("orderId", orderId);
        maps.put("pdfType", pdfType);
        maps.put("cusType", cusType);
        maps.put("urlState", shareUrlState);
        HttpManager.getInstance().postRequest(ApiUrls.SHARE_RECORD_URL, maps, null, new ResponseCallback<ResponseBaseBean>() {
            @Override
            public void onFailure(String errMsg) {
                dismissLoadingDialog();

                LogUtils.log("onFailure");

                ToastUtils.showWarnToast(errMsg, 0);
            }

            @Override
            public void onSuccess(ResponseBaseBean bean) {
                dismissLoadingDialog();

                LogUtils.log("onSuccess");
                boolean isSucess = false;
                String errorMessage = "";

                if (bean != null && bean.getResponseBody() != null) {
                    ResponseBaseBean.ResponseBodyBean responseBody = bean.getResponseBody();
                    if (responseBody.getStatus() != null) {
                        if ("01".equals(responseBody.getStatus().getStatusCode())) {
                            if (responseBody.getData() != null) {
                                try {
                                    // The data object is turned into JSON with Gson and read back
                                    // as a JSONObject. getString throws when linkToken is absent,
                                    // which lands in the catch below with its own warning.
                                    JSONObject jsonObj = new JSONObject(new Gson().toJson(responseBody.getData()));
                                    String urlState = jsonObj.getString("linkToken");

                                    if (!TextUtils.isEmpty(urlState)) {
                                        isSucess = true;
                                    } else {
                                        errorMessage = "空签分享记录接口获取linkToken为空";
                                        ToastUtils.showWarnToast(errorMessage, 0);
                                    }

                                    //拼接链接地址
                                    String shareUrl = currentUrl + "&linkToken=" + urlState;
                                    if (isSucess) {
                                        // Set just before the dialog opens, so that onResume,
                                        // after the user comes back from sharing, closes the page
                                        // through finishAndNotifyMain.
                                        isShareVisible = true;
                                        showShareDialog(shareTitle, shareContent, shareUrl, shareImage, true);
                                    }
                                } catch (JSONException e) {
                                    errorMessage = "空签分享记录接口获取linkToken异常";
                                    ToastUtils.showWarnToast(errorMessage, 0);
                                }
                            } else {
                                errorMessage = "空签分享记录接口获取linkToken为空";
                                ToastUtils.showWarnToast(errorMessage, 0);
                            }
                        } else if ("02".equals(responseBody.getStatus().getStatusCode())) {
                            // Every failure path shows a warning and leaves isShareVisible
                            // untouched, so the page stays open and the user can try again.
                            if (responseBody.getStatus().getStatusMessage() != null)
                                errorMessage = responseBody.getStatus().getStatusMessage();
                            else
                                errorMessage = "空签分享记录接口调用失败";
                            ToastUtils.showWarnToast(errorMessage, 0);
                        } else if ("03".equals(responseBody.getStatus().getStatusCode())) {
                            if (responseBody.getStatus().getStatusMessage() != null)
                                errorMessage = responseBody.getStatus().getStatusMessage();
                            else
                                errorMessage = "空签分享记录接口调用异常";
                            ToastUtils.showWarnToast(errorMessage, 0);
                        } else {
                            errorMessage = "空签分享记录接口调用异常";
                            ToastUtils.showWarnToast(errorMessage, 0);
                        }
                    } else {
                        errorMessage = "空签分享记录接口调用异常";
                        ToastUtils.showWarnToast(errorMessage, 0);
                    }
                } else {
                    errorMessage = "空签分享记录接口调用异常";
                    ToastUtils.showWarnToast(errorMessage, 0);
                }
            }
        }, ApiUrls.SHARE_RECORD_URL);
    }

    private void resetShareAndShow(boolean isFriendsCircle, boolean isWechat) {
        // Clears isShareVisible and restarts the plan share through loadBusinessPlanInfo(true);
        // searchProductProperties calls it when the user confirms its questionnaire reminder.
        isShareVisible = false;
        loadBusinessPlanInfo(true);
    }

    /**
     * Chat-and-timeline dialog. isFriendsCircleShown controls the timeline button. On plan-preview
     * pages, where isLinkShareMode is set, both buttons log an event and rerun
     * loadBusinessPlanInfo, true for chat and false for timeline, which ends in sharePlan.
     * Elsewhere chat uses fetchLinkToken when isTimelineShared is set and otherwise shares
     * currentUrl, while timeline always shares currentUrl.
     */
    private void showShareDialog(boolean isFriendsCircleShown, boolean isTimelineShared) {
        isShareVisible = false;

        WxShareDialog.WxShareBuilder builder = new WxShareDialog.WxShareBuilder(this);
        builder.setCancelable(true);
        builder.setWxFriendLineShown(isFriendsCircleShown);
        builder.setWxClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLinkShareMode) {
                    AppUtils.trackEvent(WebViewActivity.this, "C_2_6_1", "2", "6", "分享-微信", "1", "2");

                    loadBusinessPlanInfo(true);
                } else {
                    if (isTimelineShared) {
                        fetchLinkToken();
                    } else {
                        showShareDialog(shareTitle, shareContent, currentUrl, shareImage, true);
                    }
                }
                // Every chat tap tells the page the chosen platform, 1, and every timeline tap
                // sends 2, whichever share path ran.
                callJsMethod(WebViewActivity.this, webView, "selectWeChatSharePlatform", "1");
            }
        });
        builder.setWxFriendClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLinkShareMode) {
                    AppUtils.trackEvent(WebViewActivity.this, "C_2_6_2", "2", "6", "分享-朋友圈", "2", "2");

                    loadBusinessPlanInfo(false);
                } else
                    showShareDialog(shareTitle, shareContent, currentUrl, shareImage, false);
                callJsMethod(WebViewActivity.this, webView, "selectWeChatSharePlatform", "2");
            }
        });
        Dialog mDialog = builder.create();
        mDialog.show();
    }

    /**
     * Used by the planIsShare title button. Both buttons go straight to openShareSheet with
     * currentUrl and the static texts, so no plan lookup and no link token are involved.
     */
    private void showShareDialogWithoutLink(boolean isWechatShown, boolean isFriendsCircleShown) {
        WxShareDialog.WxShareBuilder builder = new WxShareDialog.WxShareBuilder(this);
        builder.setCancelable(true);
        builder.setWxFriendLineShown(isFriendsCircleShown);
        builder.setWxFriendShown(isWechatShown);
        builder.setWxClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openShareSheet(shareTitle, shareContent, currentUrl, shareImage, true);
                callJsMethod(WebViewActivity.this, webView, "selectWeChatSharePlatform", "1");
            }
        });
        builder.setWxFriendClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openShareSheet(shareTitle, shareContent, currentUrl, shareImage, false);
                callJsMethod(WebViewActivity.this, webView, "selectWeChatSharePlatform", "2");
            }
        });
        Dialog mDialog = builder.create();
        mDialog.show();
    }

    /**
     * Same dispatch as showShareDialog(boolean, boolean), but the chat button can be hidden as
     * well, and isLinkEnabled takes the place of isTimelineShared. Handler messages 233 and 246,
     * its callers in this class, always pass false for it.
     */
    private void showShareDialogWithLinkOption(boolean isWechatShown, boolean isFriendsCircleShown, boolean isLinkEnabled) {
        isShareVisible = false;

        WxShareDialog.WxShareBuilder builder = new WxShareDialog.WxShareBuilder(this);
        builder.setCancelable(true);
        builder.setWxFriendLineShown(isFriendsCircleShown);
        builder.setWxFriendShown(isWechatShown);
        builder.setWxClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLinkShareMode) {
                    AppUtils.trackEvent(WebViewActivity.this, "C_2_6_1", "2", "6", "分享-微信", "1", "2");

                    loadBusinessPlanInfo(true);
                } else {
                    if (isLinkEnabled) {
                        fetchLinkToken();
                    } else {
                        showShareDialog(shareTitle, shareContent, currentUrl, shareImage, true);
                    }
                }
                callJsMethod(WebViewActivity.this, webView, "selectWeChatSharePlatform", "1");
            }
        });
        builder.setWxFriendClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLinkShareMode) {
                    AppUtils.trackEvent(WebViewActivity.this, "C_2_6_2", "2", "6", "分享-朋友圈", "2", "2");

                    loadBusinessPlanInfo(false);
                } else
                    showShareDialog(shareTitle, shareContent, currentUrl, shareImage, false);
                callJsMethod(WebViewActivity.this, webView, "selectWeChatSharePlatform", "2");
            }
        });
        Dialog mDialog = builder.create();
        mDialog.show();
    }

    /**
     * Compares canonical paths, which resolve .. and symbolic links, and needs a separator after
     * the base so that a sibling folder with a longer name fails. With base /d/offices:
     * /d/offices/a.pdf passes, while /d/offices2/a.pdf and /d/offices/../x.pdf fail. An
     * IOException counts as outside.
     */
    private static boolean isInsideDir(File baseDir, File target) {
        try {
            String basePath = baseDir.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Works out a local file from the URL, opens it if it already exists under the offices folder,
     * and otherwise downloads it there and opens it afterwards. It is static so the bridge and
     * requestPermissionsAgain can call it. context has to be this activity: it is cast to
     * WebViewActivity for the loading dialog and to BaseActivity for countdown PDFs.
     */
    private static void downloadAndOpenFile(final Context context, String downloadUrl, final String title, final String needShowCountDown) {
        // The part after the scheme is split on /; fewer than two segments, such as a bare host,
        // means there is no file name to use.
        String[] schemeArray = downloadUrl.split("://");
        String requestUri = schemeArray[1];
        String[] requestUriArray = requestUri.split("/");
        if (requestUriArray == null || requestUriArray.length <= 1) {
            ToastUtils.showShortToast("获取文件名称失败");
            return;
        }

        String lastRequestUri = requestUriArray[requestUriArray.length - 1];
        String lastPathSegment = lastRequestUri;
        // For contract and stream download URLs the real name sits in a percent-encoded parameter:
        // …download?url=a%2Fb%2Fc.pdf gives c.pdf after splitting on %2F. Without any %2F, the
        // current millisecond time with .pdf is used, so each such call gets a new name and is
        // downloaded again.
        if (TextUtils.indexOf(downloadUrl, "/electronicContract/download?url=") != -1
                || TextUtils.indexOf(downloadUrl, "/downloadStream") != -1) {
            // The file name is taken from the encoded path, or generated when there is none
            if (TextUtils.indexOf(downloadUrl, "%2F") != -1) {
                String[] array = downloadUrl.split("%2F");
                lastPathSegment = array[array.length - 1];
            } else {
                lastPathSegment = System.currentTimeMillis() + ".pdf";
            }
        } else {
            if (lastPathSegment.indexOf("?") != -1) {
                lastPathSegment = lastPathSegment.substring(0, lastPathSegment.indexOf("?"));
            }
        }
        // Later parameters joined with & are dropped here, for every kind of URL; for example
        // c.pdf&t=1 becomes c.pdf.
        if (lastPathSegment.indexOf("&") != -1) {
            lastPathSegment = lastPathSegment.substring(0, lastPathSegment.indexOf("&"));
        }

        String dirName;
        String fileName;
        // The three type flags are reset before each call so a previous file's type does not carry
        // over; the checks below then set at most one.
        canExitPage = false;
        isExcelFile = false;
        isPdfFile = false;
        if (lastPathSegment.endsWith(".pdf")) {
            isPdfFile = true;
            dirName = lastPathSegment.substring(0, lastPathSegment.lastIndexOf("."));
        } else {
            if (lastPathSegment.endsWith(".doc") || lastPathSegment.endsWith(".docx")) {
                canExitPage = true;
                dirName = lastPathSegment.substring(0, lastPathSegment.lastIndexOf("."));
            } else {
                if (lastPathSegment.endsWith(".xls") || lastPathSegment.endsWith(".xlsx")) {
                    isExcelFile = true;
                    dirName = lastPathSegment.substring(0, lastPathSegment.lastIndexOf("."));
                } else
                    dirName = lastPathSegment.lastIndexOf(".") != -1 ? lastPathSegment.substring(0, lastPathSegment.lastIndexOf(".")) : lastPathSegment;
            }
        }
        // Each file gets its own sub-folder named after its base name, so report.pdf ends up in
        // offices/report/report.pdf.
        String filePathDir = AppDirUtil.INSTANCE.getOfficesDir() + File.separator + dirName;

        File file;
        // Without a title the name from the URL is used; with one, the title becomes the file
        // name. The matching extension is added when missing: the title Plan for a PDF gives
        // Plan.pdf, while Plan.pdf stays unchanged.
        if (TextUtils.isEmpty(title)) {
            if (canExitPage) {
                if (!(lastPathSegment.endsWith(".doc") || lastPathSegment.endsWith(".docx")))
                    fileName = lastPathSegment + ".docx";
                else
                    fileName = lastPathSegment;
                file = new File(filePathDir, fileName);
            } else {
                if (isExcelFile) {
                    if (!(lastPathSegment.endsWith(".xls") || lastPathSegment.endsWith(".xlsx")))
                        fileName = lastPathSegment + ".xlsx";
                    else
                        fileName = lastPathSegment;
                    file = new File(filePathDir, fileName);
                } else {
                    if (isPdfFile) {
                        if (!dirName.endsWith(".pdf"))
                            fileName = dirName + ".pdf";
                        else
                            fileName = dirName;
                        file = new File(filePathDir, fileName);
                    } else {
                        if (!dirName.endsWith(".txt"))
                            fileName = dirName + ".txt";
                        else
                            fileName = dirName;
                        file = new File(filePathDir, fileName);
                    }
                }
            }
        } else {
            if (canExitPage) {
                if (!(title.endsWith(".doc") || title.endsWith(".docx")))
                    fileName = title + ".docx";
                else
                    fileName = title;
                file = new File(filePathDir, fileName);
            } else {
                if (isExcelFile) {
                    if (!(title.endsWith(".xls") || title.endsWith(".xlsx")))
                        fileName = title + ".xlsx";
                    else
                        fileName = title;
                    file = new File(filePathDir, fileName);
                } else {
                    if (isPdfFile) {
                        if (!title.endsWith(".pdf"))
                            fileName = title + ".pdf";
                        else
                            fileName = title;
                        file = new File(filePathDir, fileName);
                    } else {
                        if (!title.endsWith(".txt"))
                            fileName = title + ".txt";
                        else
                            fileName = title;
                        file = new File(filePathDir, fileName);
                    }
                }
            }
        }

        // Names that would point outside the offices folder, for example a title or encoded
        // segment that contains ../, are refused before anything is written or opened.
        File officesDir = new File(String.valueOf(AppDirUtil.INSTANCE.getOfficesDir()));
        if (!isInsideDir(officesDir, new File(filePathDir)) || !isInsideDir(officesDir, file)) {
            ToastUtils.showShortToast("获取文件名称失败");
            return;
        }

        // Recorded before the exists check, because both the viewer started below and the download
        // callbacks read this static path.
        downloadFilePath = file.getAbsolutePath();
        // An existing file is opened without another download, so a changed file at the same URL
        // is not fetched again while the old copy remains.
        if (file.exists()) {
            final String fileTitle = file.getName();

            Intent intent;
            if (canExitPage) {
                intent = new Intent(context, OfficeFileBrowseActivity.class);
                intent.putExtra("unShowShare", previewFlag);
                // The viewer receives the file name without its extension as pdfName, plus
                // unShowShare from previewFlag.
                intent.putExtra("pdfName", fileTitle.endsWith(".doc") || fileTitle.endsWith(".docx") ? fileTitle.substring(0, fileTitle.lastIndexOf(".")) : fileTitle);
            } else {
                if (isExcelFile) {
                    intent = new Intent(context, OfficeFileBrowseActivity.class);
                    intent.putExtra("unShowShare", previewFlag);
                    intent.putExtra("pdfName", fileTitle.endsWith(".xls") || fileTitle.endsWith(".xlsx") ? fileTitle.substring(0, fileTitle.lastIndexOf(".")) : fileTitle);
                } else {
                    if (isPdfFile) {
                        intent = new Intent(context, PdfBrowseActivity.class);
                        intent.putExtra("unShowShare", previewFlag);
                        intent.putExtra("pdfName", fileTitle.endsWith(".pdf") ? fileTitle.substring(0, fileTitle.lastIndexOf(".")) : fileTitle);
                        intent.putExtra("pdfBottomBtnText", pdfBottomBtnText);
                        // A PDF with needShowCountDown is started for a result with request code
                        // PDF_COUNTDOWN_REQUEST, and the method returns early. That intent already carries
                        // filePath.
                        if (TextUtils.equals("needShowCountDown", needShowCountDown)) {
                            LogUtils.log("CountDownUtil:PdfBrowseActivity--" + "建议书；title=" + title + ";filePath=" + downloadFilePath);
                            intent.putExtra("title", title);
                            intent.putExtra("needShowCountDown", needShowCountDown);
                            intent.putExtra("filePath", downloadFilePath);
                            ((BaseActivity) context).startActivityForResult(intent, PDF_COUNTDOWN_REQUEST);
                            return;
                        } else {
                            LogUtils.log("CountDownUtil:PdfBrowseActivity--" + "非建议书；title=" + title + ";filePath=" + downloadFilePath);
                        }
                    } else {
                        intent = new Intent(context, FileTxtActivity.class);
                        intent.putExtra("unShowShare", previewFlag);
                        intent.putExtra("pdfName", fileTitle.endsWith(".txt") ? fileTitle.substring(0, fileTitle.lastIndexOf(".")) : fileTitle);
                    }
                }
            }
            intent.putExtra("filePath", downloadFilePath);
            context.startActivity(intent);
            return;
        }

        // A second request while a download runs returns silently and opens nothing.
        if (downloading) return;
        downloading = true;

        // The per-file folder is created before the download writes into it.
        File f = new File(filePathDir);
        if (!f.exists())
            f.mkdirs();

        ((WebViewActivity) context).showLoadingDialog("下载中...", new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling the dialog clears the flag so the next request can start, and cancels
                // all pending requests, not only this download.
                downloading = false;
                HttpManager.getInstance().cancelRequests(true);
            }
        });
        // Each download callback posts its work to the static mHandler on the main looper; when
        // mHandler is null at that moment, the callback does nothing.
        HttpManager.getInstance().download(downloadUrl, downloadFilePath, new DownloadCallback() {

            @Override
            public void onProgress(final int progress) {
                if (mHandler != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ((WebViewActivity) context).loadingDialog.setMessage("下载中." + progress + "%");
                        }
                    });
                }
            }

            @Override
            public void onFailure(final Exception e) {
                if (mHandler != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A failed download deletes the partial file, so the exists check
                            // above does not open a broken copy on the next attempt.
                            File file = new File(downloadFilePath);
                            file.delete();
                            ((WebViewActivity) context).dismissLoadingDialog();
                            downloading = false;
                            if (e != null)
                                ToastUtils.showWarnToast("下载失败：" + e.getMessage(), 0);
                        }
                    });
                }
            }

            @Override
            public void onSuccess(File file) {
                if (mHandler != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ((WebViewActivity) context).loadingDialog.setMessage("100%");
                            ((WebViewActivity) context).dismissLoadingDialog();
                            downloading = false;
                            Intent intent;
                            final String fileTitle = new File(downloadFilePath).getName();
                            // After the download, the viewer is chosen by the same rules as for an
                            // existing file, with the countdown PDF again started for a result
                            // under PDF_COUNTDOWN_REQUEST.
                            if (canExitPage) {
                                intent = new Intent(context, OfficeFileBrowseActivity.class);
                                intent.putExtra("unShowShare", previewFlag);
                                intent.putExtra("pdfName", fileTitle.endsWith(".doc") || fileTitle.endsWith(".docx") ? fileTitle.substring(0, fileTitle.lastIndexOf(".")) : fileTitle);
                            } else {
                                if (isExcelFile) {
                                    intent = new Intent(context, OfficeFileBrowseActivity.class);
                                    intent.putExtra("unShowShare", previewFlag);
                                    intent.putExtra("pdfName", fileTitle.endsWith(".xls") || fileTitle.endsWith(".xlsx") ? fileTitle.substring(0, fileTitle.lastIndexOf(".")) : fileTitle);
                                } else {
                                    if (isPdfFile) {
                                        intent = new Intent(context, PdfBrowseActivity.class);
                                        intent.putExtra("unShowShare", previewFlag);
                                        intent.putExtra("pdfName", fileTitle.endsWith(".pdf") ? fileTitle.substring(0, fileTitle.lastIndexOf(".")) : fileTitle);
                                        intent.putExtra("pdfBottomBtnText", pdfBottomBtnText);
                                        if (TextUtils.equals("needShowCountDown", needShowCountDown)) {
                                            LogUtils.log("CountDownUtil:PdfBrowseActivity--" + "建议书；title=" + title + ";filePath=" + downloadFilePath);
                                            intent.putExtra("title", title);
                                            intent.putExtra("needShowCountDown", needShowCountDown);
                                            intent.putExtra("filePath", downloadFilePath);
                                            ((BaseActivity) context).startActivityForResult(intent, PDF_COUNTDOWN_REQUEST);
                                            return;
                                        } else {
                                            LogUtils.log("CountDownUtil:PdfBrowseActivity--" + "非建议书；title=" + title + ";filePath=" + downloadFilePath);
                                        }
                                    } else {
                                        intent = new Intent(context, FileTxtActivity.class);
                                        intent.putExtra("unShowShare", previewFlag);
                                        intent.putExtra("pdfName", fileTitle.endsWith(".txt") ? fileTitle.substring(0, fileTitle.lastIndexOf(".")) : fileTitle);
                                    }
                                }
                            }
                            intent.putExtra("filePath", downloadFilePath);
                            context.startActivity(intent);
                        }
                    });
                }
            }
        });
    }

    private static boolean globalStatusFlag = false;
    private ValueCallback valueCallback;
    public boolean statusFlag;
    private CustomDialog customDialog;

    // 加载计划书
    private void loadBusinessPlanInfo(boolean allowFetch) {
        //加载自定义进度对话框
        showLoadingDialog("", new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                HttpManager.getInstance().cancelRequest(ApiUrls.BUSINESS_PLAN_INFO);
                dialog.dismiss();
                ToastUtils.showWarnToast("获取计划书信息失败", 0);
            }
        });
        //创建参数集合
        Map<String, Object> kvParams = new HashMap<String, Object>();
        // Loads the plan chosen through the getPlanId bridge call: SUB_PLAN_ID for person type 2,
        // plan_id otherwise. On status 01 with data, the one goodsId compared below goes through
        // queryAgentInfo with an empty type, which checks the agent's underwriting level first;
        // every other goodsId, an empty one included, goes straight to loadPlanPage. allowFetch
        // travels on unchanged as the share flag.
        if (TextUtils.equals("2", PrefUtils.getString2(WebViewActivity.this, "PERSON_TYPE", ""))) {
            kvParams.put("planId", PrefUtils.getString2(WebViewActivity.this, "SUB_PLAN_ID", ""));//计划书id
        } else {
            kvParams.put("planId", PrefUtils.getString2(WebViewActivity.this, "plan_id", ""));//计划书id
        }

        HttpManager.getInstance().request(ApiUrls.BUSINESS_PLAN_INFO, kvParams, null, new ResponseCallback<BusinessPlanInfoResponseBean>() {

            @Override
            public void onFailure(String msg) {
                LogUtils.log("onFailure");
                dismissLoadingDialog();
                //检测Activity是否销毁
                if (!isDestroyed()) {
                    ToastUtils.showWarnToast(msg, 0);
                }

            }

            @Override
            public void onSuccess(BusinessPlanInfoResponseBean result) {
                dismissLoadingDialog();
                LogUtils.log("onSuccess");
                if (result != null && result.getResponseBody() != null) {
                    BusinessPlanInfoResponseBean.ResponseBodyBean bean = result.getResponseBody();
                    if (bean.getStatus() != null) {
                        // Status 02 shows the server message only when there is one; 03 shows it
                        // or a generic failure text; any other status, a missing status or a
                        // missing body shows the generic warning.
                        if ("01".equals(bean.getStatus().getStatusCode())) {  //成功
                            if (bean.getData() != null) {
                                String goodsId = "";
                                if (TextUtils.isEmpty(bean.getData().getGoodsId())) { //没有绑定产品ID
                                    goodsId = "";
                                } else {
                                    goodsId = bean.getData().getGoodsId();
                                }
                                if ("00000004".equals(goodsId)) {
                                    queryAgentInfo(bean, goodsId, allowFetch, "");
                                } else {
                                    //计划书详情
                                    loadPlanPage(bean, goodsId, allowFetch);
                                }
                            } else {
                                //检测Activity是否销毁
                                if (!isDestroyed()) {
                                    ToastUtils.showWarnToast("获取计划书信息失败", 0);
                                }
                            }
                        } else if ("02".equals(bean.getStatus().getStatusCode())) {
                            if (bean.getStatus().getStatusMessage() != null) {
                                //检测Activity是否销毁
                                if (!isDestroyed()) {
                                    ToastUtils.showShortToast(bean.getStatus().getStatusMessage());
                                }
                            }
                        } else if ("03".equals(bean.getStatus().getStatusCode())) { //失败
                            if (bean.getStatus().getStatusMessage() != null) {
                                //检测Activity是否销毁
                                if (!isDestroyed()) {
                                    ToastUtils.showShortToast(bean.getStatus().getStatusMessage());
                                }
                            } else {
                                //检测Activity是否销毁
                                if (!isDestroyed()) {
                                    ToastUtils.showShortToast("获取计划书信息失败");
                                }
                            }
                        } else {
                            //检测Activity是否销毁
                            if (!isDestroyed()) {
                                ToastUtils.showWarnToast("获取计划书信息失败", 0);
                            }
                        }
                    } else {
                        //检测Activity是否销毁
                        if (!isDestroyed()) {
                            ToastUtils.showWarnToast("获取计划书信息失败", 0);
                        }
                    }
                } else {
                    //检测Activity是否销毁
                    if (!isDestroyed()) {
                        ToastUtils.showWarnToast("获取计划书信息失败", 0);
                    }
                }
            }
        }, ApiUrls.BUSINESS_PLAN_INFO);
    }

    // 分享产品海报 ==========================
    private void sharePoster(boolean isFriendCircle, long sysTimestamp) {
        //加载自定义进度对话框
        showLoadingDialog("", new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                HttpManager.getInstance().cancelRequest(ApiUrls.SHARE_POSTER);
                dialog.dismiss();
                ToastUtils.showWarnToast("获取产品海报分享数据失败", 0);
            }
        });
        //创建参数集合
        Map<String, Object> kvParams = new HashMap<String, Object>();
        // Requests the poster image for the product. The body combines the static goodsId,
        // insureImage and posterShareImage with the agent fields saved in preferences; questionId
        // is read from the questId preference and tokenId is the fixed value E.
        kvParams.put("goodsId", goodsId);
        kvParams.put("insureImg", insureImage);
        kvParams.put("posterShareImg", posterShareImage);
        kvParams.put("agentCode", PrefUtils.getString2(this, "user_agent_code", ""));
        kvParams.put("agentName", PrefUtils.getString2(this, "user_agent_name", ""));
        kvParams.put("version", AppUtils.getVersionName(APPApplication.getAppContext()));
        kvParams.put("position", PrefUtils.getString2(this, "user_position", ""));
        kvParams.put("deviceToken", AppUtils.getDeviceToken(WebViewActivity.this)); //唯一标识
        kvParams.put("branchCode", PrefUtils.getString2(this, "user_branch_code", ""));
        kvParams.put("userId", PrefUtils.getString2(this, "user_id", ""));
        // System.nanoTime as text gives a fresh transaction id for each request; shareTime is the
        // server timestamp from fetchSysTimestamp, or 0 when the server gave none.
        String time = "" + System.nanoTime();
        kvParams.put("transId", time);
        kvParams.put("tokenId", "E");
        kvParams.put("questionId", PrefUtils.getString2(this, "questId",""));
        kvParams.put("deviceOS", "android");
        kvParams.put("mobilePhone", PrefUtils.getString2(this, "user_phone","")); //手机号
        kvParams.put("orgCode", PrefUtils.getString2(this, "user_org_code",""));
        kvParams.put("shareTime", sysTimestamp); //时间戳

        HttpManager.getInstance().request(ApiUrls.SHARE_POSTER, kvParams, null, new ResponseCallback<ResponseBaseBean>() {
            @Override
            public void onFailure(String msg) {
                LogUtils.log("onFailure");
                dismissLoadingDialog();
                //检测Activity是否销毁
                if (!isDestroyed()) {
                    ToastUtils.showWarnToast(msg, 0);
                }
            }

            @Override
            public void onSuccess(ResponseBaseBean result) {
                dismissLoadingDialog();
                LogUtils.log("onSuccess");
                if (result != null && result.getResponseBody() != null) {
                    ResponseBaseBean.ResponseBodyBean bean = result.getResponseBody();
                    if (bean.getStatus() != null) {
                        if ("01".equals(bean.getStatus().getStatusCode())) {  //成功
                            if (bean.getData() != null) {
                                // On success the data is cast straight to a string and passed to
                                // the image share helper, for moments when isFriendCircle is true
                                // and for chat otherwise.
                                String shareData = (String) bean.getData();
                                if (isFriendCircle) {
                                WeChatShareHelper.shareImageToMoments(WebViewActivity.this, shareData);
                                } else {
                                WeChatShareHelper.shareImageToChat(WebViewActivity.this, shareData);
                            }
                        }else{
                                //检测Activity是否销毁
                                if (!isDestroyed()) {
                                    ToastUtils.showWarnToast("获取产品海报分享数据失败", 0);
                                }
                            }
                        } else if ("02".equals(bean.getStatus().getStatusCode())) {
                            if (bean.getStatus().getStatusMessage() != null) {
                                //检测Activity是否销毁
                                if (!isDestroyed()) {
                                    ToastUtils.showShortToast(bean.getStatus().getStatusMessage());
                                }
                            }
                        } else if ("03".equals(bean.getStatus().getStatusCode())) { //失败
                            if (bean.getStatus().getStatusMessage() != null) {
                                //检测Activity是否销毁
                                if (!isDestroyed()) {
                                    ToastUtils.showShortToast(bean.getStatus().getStatusMessage());
                                }
                            } else {
								//检测Activity是否销毁
                                if (!isDestroyed()) {
                                    ToastUtils.showShortToast("获取产品海报分享数据失败");
                                }
                            }
                        } else {
                            //检测Activity是否销毁
                            if (!isDestroyed()) {
                                ToastUtils.showWarnToast("获取产品海报分享数据失败", 0);
                            }
                        }
                    } else {
                        //检测Activity是否销毁
                        if (!isDestroyed()) {
                            ToastUtils.showWarnToast("获取产品海报分享数据失败", 0);
                        }
                    }
                } else {
                    //检测Activity是否销毁
                    if (!isDestroyed()) {
                        ToastUtils.showWarnToast("获取产品海报分享数据失败", 0);
                    }
                }
            }
        }, ApiUrls.SHARE_POSTER);
    }

    /**
     * Returns the departments of the first service area only, and only when the status is 01,
     * managePermissions is Y, department info exists and that first area has people. Example:
     * areas A with 0 people and B with 5 give an empty list here, while getServiceAreas returns
     * both areas.
     */
    private  ArrayList<SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean> getServiceDepartments(SalesStaffDatasResponseBean.ResponseBodyBean responseBody){
        ArrayList<SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean> serviceDepartmentListDatas= new ArrayList<>();
        if(responseBody!=null&&responseBody.getStatus()!=null){
            if("01".equals(responseBody.getStatus().getStatusCode())){
                serviceDepartmentListDatas.clear();
                if(responseBody.getData()!=null&&responseBody.getData().getTrandata()!=null&&responseBody.getData().getTrandata().getRequest()!=null){
                    SalesStaffDatasResponseBean.ResponseBodyBean.DataBean.Trandata.RequestBean request=responseBody.getData().getTrandata().getRequest();
                    //是否有管理权限 Y 有权限
                    if("Y".equals(request.getManagePermissions())){
                        //判断是否有机构信息
                        if(request.getDepartmentinfo()!=null&&request.getDepartmentinfo().getServiceAreaList()!=null){
                            SalesStaffDataBean.ServiceAreaListBean serviceAreaList=request.getDepartmentinfo().getServiceAreaList();
                            if(serviceAreaList.getServiceAreaDTO()!=null&&serviceAreaList.getServiceAreaDTO().size()>0){
                                if(serviceAreaList.getServiceAreaDTO().get(0).getNumberOfPeople()>0){  //判断人数是否大于0
                                    // Only index 0 is looked at; the departments of every later
                                    // area are left out even when that area has people.
                                    serviceDepartmentListDatas.addAll(serviceAreaList.getServiceAreaDTO().get(0).getServiceDepartmentList().getServiceDepartmentDTO());
                                }
                            }
                        }
                    }
                }
            }
        }
        return serviceDepartmentListDatas;
    }


    /**
     * Returns every service area, under the same gates as getServiceDepartments except the head
     * count: the list is empty only when no area has people.
     */
    private  ArrayList<SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean> getServiceAreas(SalesStaffDatasResponseBean.ResponseBodyBean responseBody){
        ArrayList<SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean> serviceAreaListDatas= new ArrayList<>();
        if(responseBody!=null&&responseBody.getStatus()!=null){
            if("01".equals(responseBody.getStatus().getStatusCode())){
                serviceAreaListDatas.clear();
                if(responseBody.getData()!=null&&responseBody.getData().getTrandata()!=null&&responseBody.getData().getTrandata().getRequest()!=null){
                    SalesStaffDatasResponseBean.ResponseBodyBean.DataBean.Trandata.RequestBean request=responseBody.getData().getTrandata().getRequest();
                    //是否有管理权限 Y 有权限
                    if("Y".equals(request.getManagePermissions())){
                        //判断是否有机构信息
                        if(request.getDepartmentinfo()!=null&&request.getDepartmentinfo().getServiceAreaList()!=null){
                            SalesStaffDataBean.ServiceAreaListBean serviceAreaList=request.getDepartmentinfo().getServiceAreaList();
                            if(serviceAreaList.getServiceAreaDTO()!=null&&serviceAreaList.getServiceAreaDTO().size()>0){
                                // The whole area list is added, not only the matching area, and
                                // the loop then stops, so one populated area brings in all the
                                // areas, empty ones included.
                                for(SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean area : serviceAreaList.getServiceAreaDTO()){
                                    if(area.getNumberOfPeople()>0){  //判断人数是否大于0
                                        serviceAreaListDatas.addAll(serviceAreaList.getServiceAreaDTO());
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return serviceAreaListDatas;
    }

    //系统时间戳
    private void fetchSysTimestamp(boolean isFriendCircle) {
        //加载自定义进度对话框
        showLoadingDialog("", new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                HttpManager.getInstance().cancelRequest(ApiUrls.SYS_TIMESTAMP);
                dialog.dismiss();
                ToastUtils.showWarnToast("获取系统分享时间戳失败", 0);
            }
        });

        // Gets the server time before a poster share so that shareTime comes from the server.
        // optLong gives 0 when sysTimestamp is missing, and sharePoster runs either way; status 01
        // without data, a JSON error, status 02 or 03, or another status ends without a share.
        HttpManager.getInstance().request(ApiUrls.SYS_TIMESTAMP, null, null, new ResponseCallback<ResponseBaseBean>() {
            @Override
            public void onFailure(String msg) {
                LogUtils.log("onFailure");
                dismissLoadingDialog();
                //检测Activity是否销毁
                if (!isDestroyed()) {
                    ToastUtils.showWarnToast(msg, 0);
                }
            }

            @Override
            public void onSuccess(ResponseBaseBean result) {
                LogUtils.log("onSuccess");
                dismissLoadingDialog();
                if (result != null && result.getResponseBody() != null) {
                    ResponseBaseBean.ResponseBodyBean bean = result.getResponseBody();
                    if (bean.getStatus() != null) {
                        if ("01".equals(bean.getStatus().getStatusCode())) {  //成功
                            if (bean.getData() != null) {
                                String data = new Gson().toJson(bean.getData());
                                try {
                                    JSONObject jsonObject = new JSONObject(data);
                                    Long useTimestamp = jsonObject.optLong("sysTimestamp"); // 使用时间戳
                                    if (useTimestamp != null && useTimestamp.longValue() != 0L) {
                                        sharePoster(isFriendCircle, useTimestamp);
                                    } else {
                                        sharePoster(isFriendCircle, 0L);
                                    }
                                } catch (JSONException e) {
                                    if (!isDestroyed()) {
                                        ToastUtils.showWarnToast("获取系统分享时间戳异常：" + e.getMessage(), 0);
                                    }
                                }
                            }
                        } else if ("02".equals(bean.getStatus().getStatusCode())) {
                            if (bean.getStatus().getStatusMessage() != null) {
                                if (!isDestroyed()) {
                                    ToastUtils.showWarnToast(bean.getStatus().getStatusMessage(), 0);
                                }
                            } else {
                                if (!isDestroyed()) {
                                    ToastUtils.showWarnToast("获取系统分享时间戳失败", 0);
                                }
                            }
                        } else if ("03".equals(bean.getStatus().getStatusCode())) { //失败
                            if (bean.getStatus().getStatusMessage() != null) {
                                if (!isDestroyed()) {
                                    ToastUtils.showWarnToast(bean.getStatus().getStatusMessage(), 0);
                                }
                            } else {
                                if (!isDestroyed()) {
                                    ToastUtils.showWarnToast("获取系统分享时间戳异常", 0);
                                }
                            }
                        }
                    } else {
                        if (!isDestroyed()) {
                            ToastUtils.showWarnToast("获取系统分享时间戳失败", 0);
                        }
                    }
                } else {
                    if (!isDestroyed()) {
                        ToastUtils.showWarnToast("获取系统分享时间戳失败", 0);
                    }
                }
            }
        }, ApiUrls.SYS_TIMESTAMP);
    }

    public boolean backToNative = false;

	private static Long lastTimestamp = 0L;


	public boolean stateFlag;
	private String shareUrl = "";

	public boolean readyFlag = false;
	public boolean modeFlag;
	// 新建计划封面图标链接
	public static String shareImageUrl = "";
	// 新建计划分享描述
	public static String shareDescription = "";
	public static String cachedParam = "";
	public static String cachedValue = "";
	private CustomDialog tipDialog;
	private boolean localFlag = false;

	// 分享链接保单类型
	String sharePolicyType = "";

	/**
	 * 获取代理人信息并分享
	 */
	private void queryAgentInfo(final BusinessPlanInfoResponseBean.ResponseBodyBean data, final String goodsId, final boolean share, String policyPeriodSubType) {
		// Reloads the agent profile before a plan share. The fourth argument carries the person
		// type: 2 queries the stored SUB_USER_ID, encrypted through RequestUtils, and builds the
		// share query from the returned agent data. Any other value uses the base parameters,
		// saves the profile and refuses underwriting levels C and D before loadPlanPage.
		showLoading("", new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();
				HttpManager.getInstance().cancel(ApiUrls.QUERY_LOGIN_USER_INFO);
				ToastUtils.show("获取代理人信息失败", 0);
			}
		});

		Map<String, Object> paramsGetLoginUsrInfo = new HashMap<>();
		if (TextUtils.equals(policyPeriodSubType, "2")) {
			String subUserId = PrefUtils.getString(WebViewActivity.this, "SUB_USER_ID", "");
			paramsGetLoginUsrInfo.put("userId", RequestUtils.encrypt(subUserId, "YOUR_AES_KEY_16B"));
		} else {
			// Replaces the map with the base parameters; agentCode and flag below are then added
			// to whichever map was chosen.
			paramsGetLoginUsrInfo = RequestUtils.getBaseParams(this);
		}
		paramsGetLoginUsrInfo.put("agentCode", "");
		paramsGetLoginUsrInfo.put("flag", "Y");

		HttpManager.getInstance().post(ApiUrls.QUERY_LOGIN_USER_INFO, paramsGetLoginUsrInfo, null, new ResponseCallback<LoginUserInfoQueryBean>() {
			// 存储当前用户信息
			private void saveUserInfo(LoginUserInfoQueryBean.ResponseBodyBean.DataBean userInfo) {
				// Writes the profile into the preference keys that loadPlanPage reads, so it has
				// to run before loadPlanPage builds its query. A missing uwlevel is stored as an
				// empty string.
				PrefUtils.putString(WebViewActivity.this, "user_phone", userInfo.getMobilePhone());
				PrefUtils.putString(WebViewActivity.this, "user_position", userInfo.getPosition());
				PrefUtils.putString(WebViewActivity.this, "user_position_view", userInfo.getPositionView());
				PrefUtils.putString(WebViewActivity.this, "user_agent_code", userInfo.getAgentCode());
				PrefUtils.putString(WebViewActivity.this, "user_agent_name", userInfo.getAgentName());
				PrefUtils.putString(WebViewActivity.this, "user_org_code", userInfo.getOrgCode());
				PrefUtils.putString(WebViewActivity.this, "user_head_url", userInfo.getHeadLinkUrl());
				PrefUtils.putString(WebViewActivity.this, "user_we_chat_link_url", userInfo.getWeChatLinkUrl());
				PrefUtils.putString(WebViewActivity.this, "user_branch_code", userInfo.getBranchCode());
				PrefUtils.putString(WebViewActivity.this, "user_uw_level",
						TextUtils.isEmpty(userInfo.getUwlevel()) ? "" : userInfo.getUwlevel());
			}

			@Override
			public void onSuccess(LoginUserInfoQueryBean response) {
				WebViewActivity.this.dismissLoading();
				LogUtils.d("onSuccess");
				if (response != null && response.getResponseBody() != null) {
					LoginUserInfoQueryBean.ResponseBodyBean responseBody = response.getResponseBody();
					if (responseBody.getStatus() != null) {
						if ("01".equals(responseBody.getStatus().getStatusCode())) {
							if (responseBody.getData() != null) {
								String sharePlanUrl;
								if (TextUtils.equals(policyPeriodSubType, "2")) {
									try {
										// The sub-user query uses SUB_USER_ID and SUB_PLAN_ID with
										// the server's agent fields, and fixes + to %20 after
										// URLEncoder as loadPlanPage does; personType and uwlevel
										// become empty when missing. This branch neither saves the
										// profile nor checks the level.
										sharePlanUrl = "userId=" + PrefUtils.getString(WebViewActivity.this, "SUB_USER_ID", "") + "&tokenId=E&" + "goodsId=" + goodsId + "&" + "planId=" + PrefUtils.getString(WebViewActivity.this, "SUB_PLAN_ID", "") + "&" + "deviceToken=" + AppUtils.getDeviceToken(WebViewActivity.this) + "&" + "deviceOS=android&" + "version=" + AppUtils.getVersionName(APPApplication.getContext()) + "&" + "mobilePhone=" + responseBody.getData().getMobilePhone() + "&" + "branchCode=" + responseBody.getData().getBranchCode() + "&" + "agentCode=" + responseBody.getData().getAgentCode()
											+ "&" + "agentName=" + URLEncoder.encode(responseBody.getData().getAgentName(), "utf-8").replaceAll("\\+", "%20") + "&" + "orgCode=" + responseBody.getData().getOrgCode() + "&" + "position=" + URLEncoder.encode(responseBody.getData().getPosition(), "utf-8").replaceAll("\\+", "%20") + "&" + "positionView=" + URLEncoder.encode(responseBody.getData().getPositionView(), "utf-8").replaceAll("\\+", "%20") + "&" + "personType=" + (TextUtils.isEmpty(responseBody.getData().getPersonType()) ? "" : responseBody.getData().getPersonType()) + "&"
											+ "uwlevel=" + (TextUtils.isEmpty(responseBody.getData().getUwlevel()) ? "" : responseBody.getData().getUwlevel());
									} catch (UnsupportedEncodingException e) {
										sharePlanUrl = "userId=" + PrefUtils.getString(WebViewActivity.this, "SUB_USER_ID", "") + "&tokenId=E&" + "goodsId=" + goodsId + "&" + "planId=" + PrefUtils.getString(WebViewActivity.this, "SUB_PLAN_ID", "") + "&" + "deviceToken=" + AppUtils.getDeviceToken(WebViewActivity.this) + "&" + "deviceOS=android&" + "version=" + AppUtils.getVersionName(APPApplication.getContext()) + "&" + "mobilePhone=" + responseBody.getData().getMobilePhone() + "&"
												+ "personType=" + (TextUtils.isEmpty(responseBody.getData().getPersonType()) ? "" : responseBody.getData().getPersonType())
												+ "&uwlevel=" + (TextUtils.isEmpty(responseBody.getData().getUwlevel()) ? "" : responseBody.getData().getUwlevel());
									}
									sharePlan(data, share, sharePlanUrl);
								} else {
									saveUserInfo(responseBody.getData()); // 存储当前用户信息
									// UW级别C、D 业务员不能分享
									if ("C".equals(responseBody.getData().getUwlevel()) || "c".equals(responseBody.getData().getUwlevel()) || "D".equals(responseBody.getData().getUwlevel()) || "d".equals(responseBody.getData().getUwlevel())) {
										CustomDialog.CustomDialogBuilder customBuilder = new CustomDialog.CustomDialogBuilder(WebViewActivity.this);
										customBuilder.setTitle("温馨提示");
										customBuilder.setMessage("C和D类业务员无法销售该产品！");
										customBuilder.setCancelable(false);
										customBuilder.setCanceledOnTouchOutside(false);
										customBuilder.setNegativeVisible(false);
										customBuilder.setPositiveButton("确定", new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												// The dialog is kept in tipDialog so the button can
												// dismiss it; the builder hides the negative button
												// and cancelling is off.
												tipDialog.dismiss();
											}
										});
										tipDialog = customBuilder.create();
										tipDialog.show();
									} else { // 代理人信息获取成功
										loadPlanPage(data, goodsId, share);
									}
								}
							}
						} else if ("02".equals(responseBody.getStatus().getStatusCode())) {
							if (responseBody.getStatus().getStatusMessage() != null) {
								if (!isDestroyed()) {
									ToastUtils.show(responseBody.getStatus().getStatusMessage(), 0);
								}
							}
						} else if ("03".equals(responseBody.getStatus().getStatusCode())) {
							if (responseBody.getStatus().getStatusMessage() != null) {
								if (!isDestroyed()) {
									ToastUtils.show(responseBody.getStatus().getStatusMessage(), 0);
								}
							} else {
								if (!isDestroyed()) {
									ToastUtils.show("后台服务调用异常", 0);
								}
							}
						} else {
							if (!isDestroyed()) {
								ToastUtils.show("后台服务调用异常", 0);
							}
						}
					} else {
						if (!isDestroyed()) {
							ToastUtils.show("后台服务调用异常", 0);
						}
					}
				} else {
					if (!isDestroyed()) {
						ToastUtils.show("后台服务调用异常", 0);
					}
				}
			}

			@Override
			public void onFailure(String errorMessage) {
				WebViewActivity.this.dismissLoading();
				LogUtils.d("onFailure");
				if (!isDestroyed()) {
					ToastUtils.show(errorMessage, 0);
				}
			}
		}, ApiUrls.QUERY_LOGIN_USER_INFO);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebSettings() {
		// Removes the searchBoxJavaBridge_ and accessibility objects that some older WebView
		// builds add to every page, leaving callNative, added later in onCreate, as the bridge
		// this screen registers.
		webView.removeJavascriptInterface("searchBoxJavaBridge_");
		webView.removeJavascriptInterface("accessibilityTraversal");
		webView.removeJavascriptInterface("accessibility");
		webView.requestFocusFromTouch();
		webView.setOverScrollMode(View.OVER_SCROLL_NEVER);

		WebSettings settings = webView.getSettings();
		// 打开js支持
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);

		// With a network type the normal cache policy applies; with an empty type, cached content
		// is used whenever present, even when stale, and the network only otherwise.
		if (!TextUtils.isEmpty(AppUtils.getNetworkType(this))) {
			settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}

		// 开启DOM storage API 功能
		settings.setDomStorageEnabled(true);
		// 开启database storage API功能
		settings.setDatabaseEnabled(true);

		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);

		settings.setBuiltInZoomControls(false);
		settings.setSupportZoom(false);

		// file URLs may load, but scripts in them can neither read other file URLs nor reach other
		// origins.
		settings.setAllowFileAccess(true);
		settings.setAllowFileAccessFromFileURLs(false);
		settings.setAllowUniversalAccessFromFileURLs(false);

		settings.setGeolocationEnabled(true);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Compatibility mode lets an HTTPS page load some HTTP subresources, such as images,
			// while blocking the more active kinds such as scripts.
			settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}

		// 开启图片加载
		settings.setLoadsImagesAutomatically(true);
		settings.setDefaultTextEncodingName("utf-8"); // 设置字符集

		settings.setRenderPriority(WebSettings.RenderPriority.HIGH); // 提高渲染的优先级
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			settings.setTextSize(WebSettings.TextSize.NORMAL);
			// TEXT_AUTOSIZING is tried first, and SINGLE_COLUMN is used if setting it throws.
			try {
				settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
			} catch (Exception e) {
				settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			}
		} else {
			settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		}
	}

	private void initStrictMode() {
		StrictMode.VmPolicy.Builder localBuilder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(localBuilder.build());
		localBuilder.detectFileUriExposure();
	}

	// 标题栏左侧按钮初始为返回
	private void initBaseViews() {
		// The back tag is what both back handlers compare; later pages may switch the tag to home
		// or preOrderHome, which turns back into the leave dialog.
		setLeftIconRes(R.drawable.back_icon);
		ivTitleLeft.setTag("back");
	}

	/**
	 * 获取当前用户保单、产品是否需要更新
	 */
	private void checkPlanUpdate() {
		// Run by the familyEnsurePlanShare title button. upFlag 01 means family or product data
		// has changed: a one-button notice appears and no share happens. Any other flag opens the
		// share dialog with the timeline button; status 01 without data does nothing.
		showLoading("", new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				HttpManager.getInstance().cancel(ApiUrls.QUERY_PLAN_UPDATE);
				dialog.dismiss();
				ToastUtils.show("获取保险计划更新信息失败", 0);
			}
		});
		String apiUrl = ApiUrls.QUERY_PLAN_UPDATE;
		HttpManager.getInstance().post(apiUrl, null, null, new ResponseCallback<ResponseBaseBean>() {
			@Override
			public void onSuccess(ResponseBaseBean responseBaseBean) {
				LogUtils.d("onSuccess");
				WebViewActivity.this.dismissLoading();
				if (responseBaseBean != null && responseBaseBean.getResponseBody() != null) {
					ResponseBaseBean.ResponseBodyBean res = responseBaseBean.getResponseBody();
					if (res.getStatus() != null) {
						if ("01".equals(res.getStatus().getStatusCode())) {
							if (res.getData() != null) {
								String resData = new Gson().toJson(res.getData());
								try {
									JSONObject jsonObject = new JSONObject(resData);
									if ("01".equals(jsonObject.optString("upFlag"))) {
										//显示Box
										CustomDialog.CustomDialogBuilder customBuilder = new CustomDialog.CustomDialogBuilder(WebViewActivity.this);
										customBuilder.setTitle("提示");
										customBuilder.setMessage("家庭客户信息、保险产品信息存在更细，请及时更新保险计划！");
										customBuilder.setCancelable(false);
										customBuilder.setCanceledOnTouchOutside(false);
										customBuilder.setSingleButton(true);
										customBuilder.create().show();
									} else {
										showShareDialog(true, false);
									}
								} catch (JSONException e) {
									if (!isDestroyed()) {
										ToastUtils.show("获取系统分享时间戳异常：" + e.getMessage(), 0);
									}
								}
							}
						} else if ("02".equals(res.getStatus().getStatusCode())) {
							// Status 02 and 03 show the server message when there is one and a
							// generic text otherwise; another status code ends silently.
							if (res.getStatus().getStatusMessage() != null) {
								if (!isDestroyed()) {
									ToastUtils.show(res.getStatus().getStatusMessage(), 0);
								}
							} else {
								if (!isDestroyed()) {
									ToastUtils.show("获取保险计划更新信息失败", 0);
								}
							}
						} else if ("03".equals(res.getStatus().getStatusCode())) {
							if (res.getStatus().getStatusMessage() != null) {
								if (!isDestroyed()) {
									ToastUtils.show(res.getStatus().getStatusMessage(), 0);
								}
							} else {
								if (!isDestroyed()) {
									ToastUtils.show("获取保险计划更新信息异常", 0);
								}
							}
						}
					} else {
						if (!isDestroyed()) {
							ToastUtils.show("获取保险计划更新信息失败", 0);
						}
					}
				} else {
					if (!isDestroyed()) {
						ToastUtils.show("获取保险计划更新信息失败", 0);
					}
				}
			}

			@Override
			public void onFailure(String errorMessage) {
				LogUtils.d("onFailure");
				WebViewActivity.this.dismissLoading();
				if (!isDestroyed()) {
					ToastUtils.show(errorMessage, 0);
				}
			}
		}, apiUrl);
	}

	/**
	 * 分享计划书
	 *
	 * @param data
	 * @param share
	 */
	private void sharePlan(final BusinessPlanInfoResponseBean.ResponseBodyBean data, final boolean share, final String sharePlanUrl) {
		// Sets the share fields from the plan data: shareUrl is planStaticUrl with &goodsId
		// appended, so …?planId=9 with goodsId 7 gives …?planId=9&goodsId=7. A plan whose state
		// and forwardState are both 00 first asks the user to confirm, because forwarding locks
		// the plan, and then goes through updatePlanStatus; any other pair shares at once.
		shareUrl = data.getData().getPlanStaticUrl() + "&goodsId=" + data.getData().getGoodsId();
		shareTitle = data.getData().getPlanName();
		shareDescription = data.getData().getPlanProfile();
		shareImageUrl = data.getData().getGoodsThumbnailUrl();

		LogUtils.d("getState:" + data.getData().getState() + "\n---getForwardState:" + data.getData().getForwardState());

		if (("00".equals(data.getData().getState())) && (("00".equals(data.getData().getForwardState())))) {
			if (!isDestroyed()) {
				CustomDialog.CustomDialogBuilder customBuilder = new CustomDialog.CustomDialogBuilder(WebViewActivity.this);
				customBuilder.setTitle("温馨提示");
				customBuilder.setMessage("转发后不可再次修改此计划书内容，请确认是否转发");
				customBuilder.setCancelable(true);
				customBuilder.setCanceledOnTouchOutside(false);
				customBuilder.setNegativeVisible(true);
				customBuilder.setPositiveButton("确定", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!TextUtils.isEmpty(shareUrl)) {
							// After confirmation, an empty shareUrl only shows a toast; otherwise
							// updatePlanStatus marks the plan forwarded and opens the share
							// itself.
							updatePlanStatus(share);
						} else {
							ToastUtils.show("获取分享链接为空", 0);
						}
					}
				});
				customBuilder.create().show();
			}
		} else {
			if (!isDestroyed()) {
				if (!TextUtils.isEmpty(shareUrl)) {
					// With sharePolicyType Y, the link becomes the cusReviewList H5 address plus &
					// and shareUrl's query, then the policy type; share picks the last argument of
					// showShareDialog. Example: query planId=9&goodsId=7 gives
					// …&planId=9&goodsId=7&policyPeriodSubType=Y.
					if ("Y".equals(sharePolicyType)) {
						String sharUrl = AppUtils.getH5Url("cusReviewList");
						String params = "&" + Uri.parse(shareUrl).getQuery();
						sharUrl += params + "&policyPeriodSubType=" + sharePolicyType;

						if (share) {
							showShareDialog(shareTitle, shareDescription, sharUrl, shareImageUrl, true);
						} else {
							showShareDialog(shareTitle, shareDescription, sharUrl, shareImageUrl, false);
						}
					} else {
						// A page under /newPlanPreview shares the same query on the newPlanPreview
						// address; other pages share shareUrl itself, and both then tell the page
						// modifyBtnState.
						if (webView.getUrl().contains("/newPlanPreview")) {
							String sharUrl = AppUtils.getH5Url("newPlanPreview");
							String params = "&" + Uri.parse(shareUrl).getQuery();
							sharUrl += params + "&policyPeriodSubType=" + sharePolicyType;

							if (share) {
								showShareDialog(shareTitle, shareDescription, sharUrl, shareImageUrl, true);
							} else {
								showShareDialog(shareTitle, shareDescription, sharUrl, shareImageUrl, false);
							}
						} else {
							if (share) {
								showShareDialog(shareTitle, shareDescription, shareUrl, shareImageUrl, true);
							} else {
								showShareDialog(shareTitle, shareDescription, shareUrl, shareImageUrl, false);
							}
						}

						callJsMethod(this, webView, "modifyBtnState", null);
					}

				} else {
					ToastUtils.show("获取分享链接为空", 0);
				}
			}
		}
	}

	// 调用js方法isReadSuggest
	private Unit callReadSuggest() {
		// Returns Unit for CountDownUtil.runWhenFinished; it tells the page that the proposal PDF
		// has been read.
		callJsMethod(this, webView, "isReadSuggest", null);
		return null;
	}

	//申请权限
	private Unit requestCameraPermissions() {
		// Asks for camera and write storage together; with no resume flag set, the two-permission
		// grant makes requestPermissionsAgain open the camera.
		requestPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		return null;
	}

	/**
	 * 处理文件选择或拍照的结果，回传给网页
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void handleFileChooserResult(int requestCode, int resultCode, Intent data) {
		// Answers the Lollipop chooser callback for one result and is called only while that
		// callback is set. Each branch calls onReceiveValue once and then nulls the callback, so a
		// later result cannot answer it a second time.
		if (fileCallbackAboveLollipop == null) {
			return;
		}
		if (requestCode == CHOOSER_REQUEST && resultCode == Activity.RESULT_OK) {
			Uri[] results = null;
			if (chooserMode == 1 && !pickingDocument) {
				if (data != null) {
					ArrayList<String> list = data.getStringArrayListExtra("picker_result");
					if (list != null) {
						results = new Uri[list.size()];
						for (int i = 0; i < list.size(); i++) {
							String s = list.get(i);
							results[i] = Uri.parse("file://" + s);
						}
					}
				}
			} else {
				if (data != null) {
					String dataString = data.getDataString();
					ClipData clipData = null;
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
						clipData = data.getClipData();
					}
					if (dataString != null) {
						results = new Uri[]{Uri.parse(dataString)};
					} else {
						if (clipData != null) {
							results = new Uri[clipData.getItemCount()];
							for (int i = 0; i < clipData.getItemCount(); i++) {
								ClipData.Item item = clipData.getItemAt(i);
								results[i] = item.getUri();
							}
						}
					}
				}
			}
			// results stays null when the intent carried nothing usable; WebView takes null as
			// nothing chosen.
			fileCallbackAboveLollipop.onReceiveValue(results);
			fileCallbackAboveLollipop = null;
		} else if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {
			//通知图库更新
			MediaScannerConnection.scanFile(this, new String[]{photoFile.getAbsolutePath()}, null, null);
			// The CAMERA_REQUEST branch ignores the returned intent and reports photoFile itself, after
			// asking the media scanner to index it.
			Uri[] results = new Uri[]{Uri.parse("file://" + photoFile.getAbsolutePath())};
			fileCallbackAboveLollipop.onReceiveValue(results);
			fileCallbackAboveLollipop = null;
		} else {
			// A cancelled or unknown result answers null, so the page's file input can open a
			// chooser again.
			fileCallbackAboveLollipop.onReceiveValue(null);
			fileCallbackAboveLollipop = null;
		}

	}

	private String pageValue;


	/**
	 * Used by the title share button on plan-preview pages. Reads goodsId from the page URL, asks
	 * the server for the product's policyPeriodSubType and stores it, with person type 3 always
	 * getting N. Y shows a reminder to import the customer and questionnaire first, whose confirm
	 * button restarts the plan share; any other value opens the share dialog.
	 */
	private void searchProductProperties() {
		String prodcutId = UrlUtils.getUrlParameter(webView.getUrl(), "goodsId");
		Log.i(TAG, "prodcutPropertiesSearch -> goodsId: " + prodcutId);
		showDefaultLoading();
		Map<String, Object> map = new HashMap<>();
		map.put("goodsId", prodcutId);
		HttpManager.getInstance().post(ApiUrls.PRODUCT_PROPERTIES_SEARCH, map, null, new ResponseCallback<ResponseBaseBean>() {
			@Override
			public void onFailure(String msg) {
				LogUtils.i("onFailure");
				dismissLoadingDialog();
				ToastUtils.showWarnToast(msg, 0);
			}

			@Override
			public void onSuccess(ResponseBaseBean response) {
				LogUtils.i("onSuccess");
				dismissLoadingDialog();
				if (response != null) {
					if (response.getResponseBody() != null) {
						ResponseBaseBean.ResponseBodyBean responseBodyBean = response.getResponseBody();
						if (responseBodyBean.getStatus() != null) {
							if ("01".equals(responseBodyBean.getStatus().getStatusCode())) {
								if (responseBodyBean.getData() != null) {
									Gson gson = new Gson();
									final String json = gson.toJson(responseBodyBean.getData());
									try {
										final JSONObject jsonObj = new JSONObject(json);
										policyPeriodSubType  = jsonObj.optString("policyPeriodSubType");
										final String personType = PrefUtils.getString2(WebViewActivity.this, "PERSON_TYPE", "");
										if("3".equals(personType)){
											policyPeriodSubType = "N";
											Log.i(TAG, "reset prodcutPropertiesSearch -> mPolicyPeriodSubType: " + policyPeriodSubType );
										}
										if ("Y".equals(policyPeriodSubType)) {
											CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(WebViewActivity.this);
											builder.setTitle("温馨提示");
											builder.setMessage("请先导入客户及适当性评估问卷");
											builder.setCancelable(true);
											builder.setCancelableOnTouchOutside(false);
											builder.setDismissOnPositive(true);
											builder.setPositiveButton("确定", new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													resetShareAndShow(true, false );
												}
											});
											builder.create().show();
										} else {
											showShareDialog(true, false);
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							} else if (responseBodyBean.getStatus().getStatusMessage() != null) {
								ToastUtils.showWarnToast(responseBodyBean.getStatus().getStatusMessage(), 0);
							}
						}
					}
				}
			}
		}, ApiUrls.PRODUCT_PROPERTIES_SEARCH);
	}

	/**
	 * Shorthand without goodsId; a null objectData leaves data out of the JSON entirely.
	 */
	private static void callJsMethod(final Activity activity, final WebView webView, final String methodStr, Object objectData) {
        callJsMethodWithGoodsId(activity, webView, methodStr, objectData, null);
    }

    /**
     * Builds {"method":…,"data":…,"goodsId":…}, leaving out data when null and goodsId when empty.
     * JSONObject serialises the map, so a String value becomes a quoted JSON string. The JSON text
     * is escaped by toJsStringLiteral and passed to window.responseFromNative; if the page has not
     * defined that function, errors go to the console instead.
     */
    private static void callJsMethodWithGoodsId(final Activity activity, final WebView webView, final String methodStr, Object objectData, String goodsId) {
        Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("method", methodStr);
        if (objectData != null) {
            jsonMap.put("data", objectData);
        }

        if (!TextUtils.isEmpty(goodsId)) {
            jsonMap.put("goodsId", goodsId);
        }

        JSONObject jsonObject = new JSONObject(jsonMap);
        final String jsonStr = jsonObject.toString();
        // WebView calls have to run on the main thread, and callers include bridge threads and
        // network callbacks, hence runOnUiThread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:" + "if(window.responseFromNative){" +
                        "window.responseFromNative(" + toJsStringLiteral(jsonStr) + ");" +
                        "}else{" +
                        "console.error('responseFromNative ERROR');" +
                        "console.error(window.responseFromNative);" +
                        "}");
            }
        });
    }

	/**
	 * data is spliced in without quoting, so it must already be valid JSON, such as a Gson string;
	 * only the method name is quoted, by JSONObject.quote. Example: method m and data {"a":1} give
	 * {"method":"m","data":{"a":1}}.
	 */
	private static void callJsWithRawData(final Activity activity, final WebView webView, final String methodStr, String data) {
		final String jsonStr = "{\"method\":" + JSONObject.quote(methodStr) + ",\"data\":" + data + "}";
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				webView.loadUrl("javascript:" + "if(window.responseFromNative){" +
						"window.responseFromNative(" + toJsStringLiteral(jsonStr) + ");" +
						"}else{" +
						"console.error('responseFromNative ERROR');" +
						"console.error(window.responseFromNative);" +
						"}");
			}
		});
	}

	/**
	 * Same as callJsWithRawData; onActivityResult uses it for the ID and bank card results, whose
	 * data is a Gson object.
	 */
	private static void callJsWithOcrData(final Activity activity, final WebView webView, final String methodStr, String data) {
		final String jsonStr = "{\"method\":" + JSONObject.quote(methodStr) + ",\"data\":" + data + "}";
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				webView.loadUrl("javascript:" + "if(window.responseFromNative){" +
						"window.responseFromNative(" + toJsStringLiteral(jsonStr) + ");" +
						"}else{" +
						"console.error('responseFromNative ERROR');" +
						"console.error(window.responseFromNative);" +
						"}");
			}
		});
	}

	/**
	 * Sends the team choice as top-level fields instead of under data. String.valueOf turns a null
	 * argument into the text null, so the page receives "null" rather than a missing field.
	 */
	private static void callJsWithTeamData(final Activity activity, final WebView webView,
										   final String methodStr, String selectedUserAgentCode,
										   String belongGroupCode, String branchLevel, String leaderCode) {
		Map<String, Object> jsonMap = new HashMap<>();
		jsonMap.put("method", String.valueOf(methodStr));
		jsonMap.put("selectedUserAgentCode", String.valueOf(selectedUserAgentCode));
		jsonMap.put("belongGroupCode", String.valueOf(belongGroupCode));
		jsonMap.put("branchLevel", String.valueOf(branchLevel));
		jsonMap.put("leaderCode", String.valueOf(leaderCode));
		final String jsonStr = new JSONObject(jsonMap).toString();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				webView.loadUrl("javascript:" + "if(window.responseFromNative){" +
						"window.responseFromNative(" + toJsStringLiteral(jsonStr) + ");" +
						"}else{" +
						"console.error('responseFromNative ERROR');" +
						"console.error(window.responseFromNative);" +
						"}");
			}
		});
	}

	/**
	 * data is always sent as a string, with null becoming the text null; getTokenId uses this to
	 * send the stored APP_TOKEN.
	 */
	private static void callJsWithStringData(final Activity activity, final WebView webView, final String methodStr, String data) {
		Map<String, Object> jsonMap = new HashMap<>();
		jsonMap.put("method", String.valueOf(methodStr));
		jsonMap.put("data", String.valueOf(data));
		final String jsonStr = new JSONObject(jsonMap).toString();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				webView.loadUrl("javascript:" + "if(window.responseFromNative){" +
						"window.responseFromNative(" + toJsStringLiteral(jsonStr) + ");" +
						"}else{" +
						"console.error('responseFromNative ERROR');" +
						"console.error(window.responseFromNative);" +
						"}");
			}
		});
	}

	private static String toJsStringLiteral(String value) {
		StringBuilder sb = new StringBuilder(value.length() + 16);
		sb.append('\'');
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c == '\\') {
				sb.append("\\\\");
			} else if (c == '\'') {
				sb.append("\\'");
			} else if (c == '"') {
				sb.append("\\\"");
			} else if (c < 0x20 || c == '%' || c == '<' || c == '>' || c == '\u2028' || c == '\u2029') {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		sb.append('\'');
		return sb.toString();
	}

	/**
	 * Puts the stored APP_TOKEN into a tokenId cookie for the host of currentUrl, so the page's
	 * requests to that host carry it; cookies for other hosts are not touched. It runs once, at
	 * the end of onCreate after loadUrl has been issued, and the store is written out at once,
	 * with sync on older versions and flush on newer ones.
	 */
	private void syncCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			cookieManager.setAcceptThirdPartyCookies(webView, true);
		}

		Uri parse = Uri.parse(currentUrl);
		String host = parse.getHost();

		String token = PrefUtils.getString2(APPApplication.getAppContext(), "APP_TOKEN", "");
		String cookieFormat = "tokenId=" + token;
		cookieManager.setCookie(host, cookieFormat);

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
		    CookieSyncManager.getInstance().sync();
		} else {
			cookieManager.flush();
		}
	}

	public boolean isInsuredInfoPage, isAuthenticationPage;

	private void checkAiChatUrl(String url){
		if (url != null && url.contains("ai-chat")) {

		}
	}

    @Override
    public void openImagePicker() { // 打开图片文件选择器
        // Rescans the default folder first so that images saved there are listed in the picker.
        MediaScannerConnection.scanFile(this, new String[]{AppUtils.getDefaultDir(this)}, null, null);
		if (pickingDocument) {
			Intent docSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
			docSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
			docSelectionIntent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"application/msword",
					"application/vnd.openxmlformats-officedocument.wordprocessingml.document", "application/pdf",
					"application/vnd.ms-excel", "application/x-excel",
					"application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
					"application/vnd.ms-powerpoint",
					"application/vnd.openxmlformats-officedocument.presentationml.presentation",
			});
			docSelectionIntent.setType("*/*");
			startActivityForResult(Intent.createChooser(docSelectionIntent, "File Browser"), CHOOSER_REQUEST);
		} else if (manufacturer.equalsIgnoreCase("HUAWEI")) {
			Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
			pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(Intent.createChooser(pickIntent, "File Browser"), CHOOSER_REQUEST);
		} else if (isNewFileChooser) {
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("image/*");
			startActivityForResult(Intent.createChooser(i, "File Browser"), CHOOSER_REQUEST);
		} else {
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("image/*");
			startActivityForResult(Intent.createChooser(i, "File Chooser"), CHOOSER_REQUEST);
		}
    }

	/**
	 * Resumes whatever asked for permission, judged by static flags set just before the request.
	 * isPageLoadReset resumes a download or poster share by loadProgressState (1 and 2 poster
	 * share, 3 own download viewer, 4 open or download, 5 download for result). isPageLoadDone
	 * resumes the ID-card sheet. Otherwise it serves the file chooser: two permissions mean
	 * camera, one means album, and a refusal answers the pending callback with null.
	 */
	@Override
	public void requestPermissionsAgain(String[] permissions, boolean isGranted) {
		if (isPageLoadReset) {
            if (isGranted) {
                if (loadProgressState == 3) {
					downloadAndOpenFile(this, pendingDownloadUrl, pdfName, pdfTypeExtra);
                } else if (loadProgressState == 1) {
					fetchSysTimestamp(true);
				} else if (loadProgressState == 2) {
					fetchSysTimestamp(false);
                } else if (loadProgressState == 4) {
                    MediaFileUtils.openOrDownloadFile(this, pendingDownloadUrl, pdfName);
				} else if (loadProgressState == 5) {
					MediaFileUtils.downloadAndOpenFile(this, pendingDownloadUrl, pdfName);
				}
            }
        } else if (isPageLoadDone) {
            // The ID-card sheet asks for camera with storage, two permissions, or storage alone,
            // one, so the count tells which button started the request; a refusal here does
            // nothing further.
            if (permissions.length == 2) {
                if (isGranted) {
					new IdCardScanHelper(this).startIdCardScan(idCardIsFront);
				}
            } else {
                if (isGranted) {
					isLoadingFlag = true;
                    super.openImagePicker();
				}
            }
        } else {
            if (permissions.length == 2) {
                if (isGranted) {
                    openCamera();
                } else {
                    //取消本次请求
                    if (filePathCallback != null) {
                        filePathCallback.onReceiveValue(null);
                        filePathCallback = null;
                    }
                    if (fileCallbackAboveLollipop != null) {
                        fileCallbackAboveLollipop.onReceiveValue(null);
                        fileCallbackAboveLollipop = null;
                    }
                }
            } else {
                if (isGranted) {
                    // Multi mode without a document pick reopens PhotoPickerActivity; otherwise
                    // the system picker runs, with pickingDocument still choosing documents or
                    // images.
                    if (chooserMode == 1 && !pickingDocument) {
                        openPhotoPicker();
                    } else {
                        openImagePicker();
                    }
                } else {
                    //取消本次请求
                    if (filePathCallback != null) {
                        filePathCallback.onReceiveValue(null);
                        filePathCallback = null;
                    }
                    if (fileCallbackAboveLollipop != null) {
                        fileCallbackAboveLollipop.onReceiveValue(null);
                        fileCallbackAboveLollipop = null;
                    }
                }
            }
        }
	}

	/**
	 * Request codes must stay distinct, because onActivityResult dispatches on them alone.
	 * PDF_READ_RESULT is compared as a result code, not a request code.
	 */
	private static final int CAMERA_REQUEST = 1555;
	private static final int CHOOSER_REQUEST = 18812;
	private static final int PICK_AUDIO_RECORD_TYPE = 8888;
	private static final int PICK_VIDEO_RECORD_TYPE = 8887;
	private static final int PICK_OCR_ID_CARD_TYPE = 100;
	private static final int PICK_OCR_BANK_CARD_TYPE = 200;
	private static final int OCR_ID_CARD_CAMERA = 1558;
	/**
	 * MEMBER_SELECT_REQ is used by message 243 when it starts the team selector; its result
	 * becomes the getTeamData call.
	 */
	private static final int MEMBER_SELECT_REQ = 1559;
    private static final int BUSINESS_PLAN = 8886;
	private static final int ANNUITY_PLAN = 8889;
	/**
	 * PDF_COUNTDOWN_REQUEST is used by the static downloadAndOpenFile through a BaseActivity cast,
	 * so its result also lands in onActivityResult here.
	 */
	private static final int PDF_COUNTDOWN_REQUEST = 350001;
	private static final int PDF_READ_RESULT = 350002;

	/**
	 * 压缩视频文件
	 * @param context Activity的Context
	 * @param videoPath 原始文件路径，压缩成功后该文件被删除
	 * @param newPath 压缩后的文件保存路径
	 */
	public void compressVideo(Context context, final String videoPath, final String newPath) {
	    // Success uploads task.outputPath as a video, type 0, through uploadRecording; failure
	    // only closes the dialog and keeps the original file, and progress events are ignored.
	    if (TextUtils.isEmpty(videoPath)) {
			ToastUtils.showSingleToast("请先选择转码文件！");
			return;
		}
		showLoadingDialog("压缩中...", null);
		VideoCompressor.compress(videoPath, newPath, new CompressListener() {

			@Override
			public void onSuccess(CompressTask task, long duration, long totalDuration) {
				dismissLoadingDialog();
				new File(videoPath).delete();
				uploadRecording(new File(task.outputPath), 0);
			}

			@Override
			public void onFailure(CompressTask task, float cost, long position) {
				dismissLoadingDialog();
			}

			@Override
			public void onProgress(CompressTask task, float percent, long position) {

			}

			@Override
			public void onStateChanged(CompressTask task, long position, float progress, long total) {

			}
		});
	}

	public String getPageValue() {
		return pageValue;
	}

	/**
	 * Called from onResume after a link share. On a page whose right button carries the
	 * showShareAciton tag, only this page closes; otherwise the other tracked activities close too
	 * and MainActivity, when it is the oldest, switches to the skySignFinish tab.
	 */
	public void finishAndNotifyMain(){
		finish();
		if (ivTitleRight == null || !"showShareAciton".equals(ivTitleRight.getTag())) {
			APPApplication.getInstance().finishOtherActivities();
			if (APPApplication.getInstance().activityStack.size() > 0 ) {
				if (APPApplication.getInstance().activityStack.get(0) instanceof MainActivity) {
					((MainActivity)  APPApplication.getInstance().activityStack.get(0)).switchToHomeTab("skySignFinish");
				}
			}
		}
	}

	@SuppressLint("MissingSuperCall")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Dispatches on the request code, with PDF_COUNTDOWN_REQUEST also checking one result
		// code. Any request not matched below, including a cancelled CAMERA_REQUEST, ends in the
		// last branch, which deletes an unused photo and answers any pending chooser callback with
		// null.
		LogUtils.i("CountDownUtil:onActivityResult;requestCode=" + requestCode + ";resultCode=" + resultCode);

		if (requestCode == CHOOSER_REQUEST) {
			// isLoadingFlag means the picker was opened for the page's own photo request, not for
			// a file input, so the first image goes back as Base64 in getPhotoData.
			if (isLoadingFlag) { // 获取手机图片文件
				if (resultCode == Activity.RESULT_OK) {
					if (intent == null) {
						ToastUtils.showShortToast("获取图片路径为空");
					} else {
						showLoadingDialog("", null);
						Uri[] results = null;
						String dataString = intent.getDataString();
						if (dataString != null) {
							results = new Uri[]{ Uri.parse(dataString) };
						} else {
							ClipData clipData = intent.getClipData();
							if (clipData != null) {
								results = new Uri[clipData.getItemCount()];
								for (int i=0 ; i<clipData.getItemCount(); i++) {
									ClipData.Item item = clipData.getItemAt(i);
									results[i] = item.getUri();
								}
							}
						}

						if (results != null && results.length > 0) {
							String realPath = ImageUtils.getRealPath(this, results[0]);
							if (!TextUtils.isEmpty(realPath)) {
								// inSampleSize 2 decodes at half width and half height, so a
								// 4000×3000 photo becomes 2000×1500, a quarter of the pixels,
								// before Base64 encoding.
								BitmapFactory.Options options = new BitmapFactory.Options();
								// 采样率，采样率越大图片大小越小，只能为2的幂次方
								options.inSampleSize = 2;
								final Bitmap bitmap = BitmapFactory.decodeFile(realPath, options);

								String base64 = AppUtils.bitmapToBase64(bitmap);
								callJsMethod(this, webView, "getPhotoData", base64);
							} else {
								ToastUtils.showShortToast("获取图片路径为空");
							}
						} else {
							ToastUtils.showShortToast("获取图片路径失败");
						}
						dismissLoadingDialog();
					}
				}
			} else {
				// With neither callback set, no file input is waiting, so the result is dropped.
				if (filePathCallback == null && fileCallbackAboveLollipop == null) {
					return;
				}

				// 有可能使用了系统的文件功能，用户没选择任何东西直接返回
				Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();

				// The legacy callback receives only intent.getData, null when cancelled; the
				// Lollipop callback gets the fuller handling with multiple items.
				if (filePathCallback != null) {
					filePathCallback.onReceiveValue(result);
					filePathCallback = null;
				} else if (fileCallbackAboveLollipop != null) {
					handleFileChooserResult(requestCode, resultCode, intent);
				} else {
					filePathCallback = null;
					fileCallbackAboveLollipop = null;
				}
			}
		} else if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
			// The broadcast asks the media scanner to index the new photo.
			if (photoFile != null) {
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + photoFile.getAbsolutePath())));
			}
			// A photo taken while no chooser callback waits is deleted, since nothing will use it.
			if (filePathCallback == null && fileCallbackAboveLollipop == null) {
				if (photoFile != null) photoFile.delete();

				//主动通知系统更新相册
				MediaScannerConnection.scanFile(WebViewActivity.this, new String[]{ AppUtils.getDefaultDir(this) } , null, null);
				return;
			}
			if (fileCallbackAboveLollipop != null) {
				handleFileChooserResult(requestCode, resultCode, intent);
			} else if (filePathCallback != null) {
				//手机系统扫描相关，将本次拍照扫描到相册
				MediaScannerConnection.scanFile(WebViewActivity.this, new String[]{ photoFile.getAbsolutePath() } , null, null);

				Uri[] results = new Uri[] { Uri.parse("file://" + photoFile.getAbsolutePath()) };
				filePathCallback.onReceiveValue(results);
				filePathCallback = null;
			} else {
				filePathCallback = null;
				fileCallbackAboveLollipop = null;
			}
		} else if (requestCode == OCR_ID_CARD_CAMERA) {
			if (resultCode == Activity.RESULT_OK) {
				// The camera screen hands its image over through a static field, which is cleared
				// after sending so a later result cannot send it again.
				final String imgBase64 = IDCardCameraActivity.imageBase64;
				callJsMethod(this, webView, "getPhotoData", imgBase64);
				IDCardCameraActivity.imageBase64 = "";
			}
		} else if (requestCode == PICK_OCR_ID_CARD_TYPE) {
			if (resultCode == Activity.RESULT_OK) {
				// The scanner returns a rectified image path and a serialized ResultData; the
				// rectified image is used unless its path is empty and the original path is set.
				String imgPathAfterRectify = intent.getStringExtra("EXTRA_KEY_RESULT_IMAGE");
				ResultData resultData = (ResultData) intent.getSerializableExtra("EXTRA_KEY_RESULT");
				if (resultData == null) {
					ToastUtils.showSingleToast("识别失败");
					return;
				}
				String base64;
				if (TextUtils.isEmpty(imgPathAfterRectify) && !TextUtils.isEmpty(resultData.getOriImagePath())) {
					base64 = AppUtils.bitmapToBase64(BitmapFactory.decodeFile(resultData.getOriImagePath()));
				} else {
					base64 = AppUtils.bitmapToBase64(BitmapFactory.decodeFile(imgPathAfterRectify));
				}
				OCRBean ocrBean = new OCRBean();
				String bean;
				// idCardIsFront 00 wants the front side: address, birthday, id, name, national and
				// sex are sent with the image. Any other value wants the back: issuing authority
				// and validity. A wrong side shows a prompt and sends nothing to the page.
				if(TextUtils.equals("00", idCardIsFront)){
					if(resultData.isFront()){
						ocrBean.setAddress(resultData.getAddress());
						ocrBean.setBirthday(resultData.getBirthday());
						ocrBean.setId(resultData.getId());
						ocrBean.setName(resultData.getName());
						ocrBean.setNational(resultData.getNational());
						ocrBean.setSex(resultData.getSex());
						ocrBean.setImgBase64(base64);
						Gson gson = new Gson();
						bean = gson.toJson(ocrBean);
					}else{
						new AlertDialog.Builder(this).setTitle("提示").setMessage("请拍摄身份证正面").setPositiveButton("确认", null).show();
						return;
					}
				}else{
					if(resultData.isFront()){
						new AlertDialog.Builder(this).setTitle("提示").setMessage("请拍摄身份证反面").setPositiveButton("确认", null).show();
						return;
					}else{
						ocrBean.setIssueauthority(resultData.getIssueauthority());
						ocrBean.setValidity(resultData.getValidity());
						ocrBean.setImgBase64(base64);
						Gson gson = new Gson();
						bean = gson.toJson(ocrBean);
					}

				}
				callJsWithOcrData(this, webView, "getPhotoData", bean);
			}
		} else if (requestCode == PICK_OCR_BANK_CARD_TYPE) {
			if (resultCode == Activity.RESULT_OK) {
				CCREngine.ResultData res = (CCREngine.ResultData) intent.getSerializableExtra("EXTRA_KEY_RESULT");
				// A result without a card number counts as failed; otherwise the card fields go to
				// the page as getPhotoData without an image.
				if (res == null || TextUtils.isEmpty(res.getCardNumber())) {
					ToastUtils.showSingleToast("识别失败");
				} else {
					OCRBean ocrBean = new OCRBean();
					ocrBean.setBankTypeCard(res.getBankCardType());
					ocrBean.setCardInsId(res.getCardInsId());
					ocrBean.setCardInsName(res.getCardInsName());
					ocrBean.setCardNumber(res.getCardNumber());
					ocrBean.setCardValidThru(res.getCardValidThru());

					Gson gson = new Gson();
					String bean = gson.toJson(ocrBean);
					callJsWithOcrData(this, webView, "getPhotoData", bean);
				}
			}
		} else if (resultCode == RESULT_OK && requestCode == ANNUITY_PLAN) {
			// The annuity list returns a goodsId, which goes to the page as getAnnuityProductData
			// with goodsId at the top level and no data field.
			String url = intent.getStringExtra("goodsId");
			callJsMethodWithGoodsId(this, webView, "getAnnuityProductData", null, url);
		} else if (requestCode == BUSINESS_PLAN) {
			// 该请求的返回不做处理
		} else if (resultCode == RESULT_OK && requestCode	== PICK_AUDIO_RECORD_TYPE) {
			// The audio screen returns the uploaded file's url, passed on to the page as
			// audioRecord.
			String url = intent.getStringExtra("url");
			callJsMethod(this, webView, "audioRecord", url);
		} else if (resultCode == RESULT_OK && requestCode == PICK_VIDEO_RECORD_TYPE) { // 选择视频文件
			// Resolves the file path of the recorded video from its content Uri through the DATA
			// column, then compresses it into the Silicompressor/videos folder under the storage
			// root.
			Uri uri = intent.getData();
			String[] proj = {MediaStore.Images.Media.DATA};
			Cursor actualimagecursor = managedQuery(uri, proj, null, null, null);
			int actual_image_column_index = actualimagecursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			actualimagecursor.moveToFirst();
			String videoFilePath = actualimagecursor.getString(actual_image_column_index);

			String compressPath = PathUtils.getPathInRoot("/Silicompressor/videos/");
			File dir = new File(compressPath);
			compressVideo(this, videoFilePath, dir.getPath());
		} else if (requestCode == MEMBER_SELECT_REQ) {
			Gson gson = new Gson();
			if (resultCode == RESULT_OK) {

				// groupCode decides the kind of choice. Example: groupCode G1 sends an empty
				// selectedUserAgentCode and belongGroupCode G1; no groupCode sends the agent code
				// with an empty belongGroupCode. branchLevel and leaderCode pass through
				// unchanged.
				String selectedUserAgentCode = intent.getStringExtra("agentCode");
				String selectedUserAgentName = intent.getStringExtra("agentName");
				String belongGroupCode = intent.getStringExtra("belongGroupCode");
				String branchLevel = intent.getStringExtra("branchLevel");
				String leaderCode = intent.getStringExtra("leaderCode");

				TeamResBean bean = new TeamResBean();
				bean.selectedUserAgentCode = selectedUserAgentCode;
				bean.selectedUserAgentName = selectedUserAgentName;
				bean.belongGroupCode = belongGroupCode;

				String groupCode = intent.getStringExtra("groupCode");
				bean.groupCode = groupCode;
				if (TextUtils.isEmpty(bean.groupCode)) {
					bean.belongGroupCode = "";
					belongGroupCode = "";
				} else {
					bean.selectedUserAgentCode = "";
					bean.belongGroupCode = bean.groupCode;

					selectedUserAgentCode = "";
					belongGroupCode = bean.groupCode;
				}

				gson.toJson(bean);

				callJsWithTeamData(this, webView, "getTeamData", selectedUserAgentCode, belongGroupCode, branchLevel, leaderCode);
			}
		} else if (requestCode == PDF_COUNTDOWN_REQUEST) {
			// Only the PDF_READ_RESULT result code (the proposal PDF was read to the end) calls the
			// page's isReadSuggest, deferred through CountDownUtil.
			if (resultCode == PDF_READ_RESULT) {
				CountDownUtil.INSTANCE.runWhenFinished(1, () -> callReadSuggest());
			}
		} else {
			if (requestCode == CAMERA_REQUEST) {
				if (photoFile != null) photoFile.delete();

				//主动通知系统更新相册
				MediaScannerConnection.scanFile(WebViewActivity.this, new String[]{ AppUtils.getDefaultDir(this) } , null, null);
			}

			if (filePathCallback != null) {
				filePathCallback.onReceiveValue(null);
				filePathCallback = null;
			}
			if (fileCallbackAboveLollipop != null) {
				fileCallbackAboveLollipop.onReceiveValue(null);
				fileCallbackAboveLollipop = null;
			}
		}

	}

    private String pageTitle;



    public boolean backBtnHandled = false;
    public boolean isProductFeaturePage = false;
    public String bridgeTag = "";
    public boolean closeOnBack = false;
    public boolean goBackWhenLoaded = false;

    public boolean isSignaturePage;
    public boolean isLifeInsurancePage;

    public boolean isFormOutlinePage;
    private boolean isBusinessPlanRecord = false;
    private boolean isFinishOnBack = false;
    private String shareType = "";
    private String isShareFlag = "0";
    private boolean isRotaryId = false;
    private boolean isSelfTitle = false;
    private Long currentSession = Long.valueOf("0");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The isShowTitle extra changes the default title visibility only when the intent carries
        // it.
        setTitleShown(true);
        boolean isShowTitle = getIntent().getBooleanExtra("isShowTitle", true);
        if (getIntent().hasExtra("isShowTitle")) {
            setTitleShown(isShowTitle);
        }
        setLeftVisible(true);
        setRightVisible(true);
        setRightIconVisible(true);
        setTitleRightTextVisible(false);
        setRightIcon2Visible(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        initStrictMode();
        ButterKnife.bind(this);
        setStatusBarColor(R.color.white);
        setTitleBarBackgroundRes(R.color.white);
        setTitleTextColor(getResources().getColor(R.color.black));
        setRightIconRes(R.drawable.wx_share_icon);
        isSelfTitle = getIntent().getBooleanExtra("isSelfTitle", false);
        // bridgeTag takes the goodsId extra and is passed with every showShareDialogWithType call.
        bridgeTag = getIntent().getStringExtra("goodsId");

        // The tag on the right title button, set by the load handler and by bridge messages,
        // decides its action: the share flows, customer save, event plan state, problem share,
        // planIsShare or showShareAciton. Any other tag does nothing.
        ivTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("share".equals(ivTitleRight.getTag())) {
                    isShareVisible = false;
                    // Product-feature pages with mode 1 offer the poster-or-link sheet;
                    // plan-preview pages, in link mode, check the product's properties first;
                    // other share pages open the chat-and-timeline dialog.
                    if (isProductFeaturePage) {
                        if ("1".equals(productFeatureMode)) {
                            showSaveOrPreviewDialog();
                        } else {
                            showShareDialog(true, false);
                        }
                    } else {
                        if (isLinkShareMode) {
                            searchProductProperties();
                        } else {
                            showShareDialog(true, false);
                        }
                    }
                } else if ("onlyShareWx".equals(ivTitleRight.getTag())) {
                    showShareDialog(false, false);
                } else if ("familyEnsurePlanShare".equals(ivTitleRight.getTag())) {
                    checkPlanUpdate();
                } else if ("cusSave".equals(ivTitleRight.getTag())) {
                    callJsMethod(WebViewActivity.this, webView, "cusPageSave", null);
                } else if ("eventStateDelete".equals(ivTitleRight.getTag())) {
                    callJsMethod(WebViewActivity.this, webView, "eventPlanState", "1");
                } else if ("eventStateEdit".equals(ivTitleRight.getTag())) {
                    callJsMethod(WebViewActivity.this, webView, "eventPlanState", "0");
                } else if ("problemShare".equals(ivTitleRight.getTag())) {
                    callJsMethod(WebViewActivity.this, webView, "showProblemInsuranceShareToPeopleAlert", null);
                } else if ("planIsShare".equals(ivTitleRight.getTag())) {
                    // isShareFlag comes from the isShare extra: 3 shows chat and timeline, 1 chat
                    // only, and any other value timeline only.
                    if (TextUtils.equals("3", isShareFlag)) {
                        showShareDialogWithoutLink(true,true);
                    } else if (TextUtils.equals("1", isShareFlag)) {
                        showShareDialogWithoutLink(true,false);
                    } else {
                        showShareDialogWithoutLink(false,true);
                    }
                } else if ("showShareAciton".equals(ivTitleRight.getTag())) {
                    callJsMethod(WebViewActivity.this, webView, "shareAcitonExe", null);
                }
            }
        });

        // Hidden at first; the isShare check further down and later loads decide whether it shows.
        ivTitleRight.setVisibility(View.GONE);


        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        );

        // The WebView is built in code with MATCH_PARENT size and added to layoutWebView;
        // onDestroy removes it from that parent before destroying it.
        webView = new WebView(this);
        webView.setLayoutParams(params);
        layoutWebView.addView(webView);

        rlBaseTitle.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (!TextUtils.equals("com.sylarix.msinsurance", "com.sylarix.msinsurance")) {
                    AppHelper.copyToClipboard(WebViewActivity.this, webView.getUrl());
                    ToastUtils.showSingleToast("复制成功");
                }
                return false;
            }
        });
        // Title back button, following the same chain as onKeyDown. isFinishOnBack closes at once;
        // a home or preOrderHome tag asks to leave; with history, the page's own handler, the
        // plan-record rules, closeOnBack, the reading check or the leave dialog can take over
        // before a plain goBack; without history the page closes.
        layoutLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.log("rlTitleLeft=click" + v.getTag());
                if (hasResult) {
                    setResult(RESULT_OK, null);
                }
                if (!isFinishOnBack) {
                    if ("home".equals(ivTitleLeft.getTag()) || "preOrderHome".equals(ivTitleLeft.getTag())) {
                        showLeaveDialog("home");
                    } else {
                        if (webView != null && webView.canGoBack()) {
                            if (backBtnHandled) {
                                LogUtils.log("appBackBtnClick");
                                callJsMethod(WebViewActivity.this, webView, "appBackBtnClick", null);
                            } else {
                                if (isBusinessPlanRecord) {
                                    if (isLinkShareMode || closeOnBack) {
                                        finish();
                                    } else {
                                        webView.goBack();
                                    }
                                } else {
                                    if (closeOnBack) {
                                        finish();
                                    } else if (goBackWhenLoaded) {
                                        if (cleanExit) {
                                            webView.goBack();
                                        } else {
                                            showExitReadDialog();
                                        }
                                    } else if (backToNative) {
                                        showLeaveDialog("back");
                                    } else {
                                        webView.goBack();
                                    }
                                }
                            }
                        } else {
                            // Closing a product-feature page from here logs a tracking event
                            // first.
                            if (isProductFeaturePage) {
                                AppUtils.trackEvent(WebViewActivity.this, "C_15_1_12", "15", "1", "返回", "12", "2");
                            }
                            finish();
                        }
                    }
                } else {
                    finish();
                }
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of page content is switched on only in debuggable builds.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }

        initWebSettings();
        // The bridge is visible to page scripts as window.callNative, and its postMessage answers
        // only while appPageShown is true.
        jsBridge = new JsBridge(this, webView);
        webView.addJavascriptInterface(jsBridge, "callNative");

        initBaseViews();

        webView.setWebChromeClient(new WebChromeClient() {

            // Counts progress callbacks below 100 in the current load; the first one hides the
            // right button and clears backBtnHandled, so the previous page's button and back
            // handling do not carry over.
            private int progressCount;

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Log.d(TAG, "onProgressChanged: " + newProgress);
                // Any progress, including 100, clears isShareVisible, so a page that loads
                // anything before onResume runs is not closed by the share-return check.
                isShareVisible = false;
                // At 100 the page counts as loaded: the bar hides 500 ms later through message
                // 400, the per-page flags and any pending permission resume are cleared, and the
                // URL checks below rebuild the title bar.
                if (newProgress == 100) {
                    progressCount = 0;
                    isLoadFinished = true;
                    dismissLoading();
                    LogUtils.log("appView=getOriginalUrl:" + view.getOriginalUrl());
                    LogUtils.log("appView=getUrl:" + view.getUrl());
                    pbLoad.setProgress(newProgress);
                    if (pbLoad.getVisibility() != View.GONE) {
                        // Removing a queued 400 first keeps a single delayed hide when 100 arrives
                        // more than once.
                        mHandler.removeMessages(400);
                        mHandler.sendEmptyMessageDelayed(400, 500);
                    }
                    // 标识页面的初始化
                    isPageLoadReset = false;
                    isPageLoadDone = false;
                    isLoadingFlag = false;
                    loadProgressState = 0;
                    isProductFeaturePage = false;
                    isLinkShareMode = false;
                    closeOnBack = false;
                    goBackWhenLoaded = false;
                    isSignaturePage = false;
                    isInsuranceDetailsPage = false;
                    isLifeInsurancePage = false;
                    isOtherDataPage = false;
                    isInsuredInfoPage = false;
                    backToNative = false;
                    isAuthenticationPage = false;
                    isFormOutlinePage = false;
                    cleanExit = false;
                    // The back icon and tag go back to their defaults, and only the matching URL
                    // check below may switch them to home.
                    setLeftIconRes(R.drawable.back_icon);
                    ivTitleLeft.setTag("back");
                    if (pageStateHelper == null) {
                        pageStateHelper = new PageStateHelper(WebViewActivity.this);
                    }
                    pageStateHelper.onPageLoaded();
                    // The checks run in order and the first match wins, so entries that share text
                    // depend on their order; customerDetail1, for example, is handled inside the
                    // customerDetail check. Most checks look at both the original and the current
                    // URL, some only at the original.
                    if (view != null && view.getOriginalUrl() != null) {
                        if (view.getOriginalUrl().contains("fromPath=problemPiece")) {
                            setLeftIconRes(R.drawable.back_icon);
                            ivTitleLeft.setTag("back");
                        } else if (view.getOriginalUrl().contains("/index.html#/productFeature")) {
                            // productFeature pages show the share button; what it does then
                            // depends on productFeatureMode.
                            isProductFeaturePage = true;
                            ivTitleRight.setVisibility(View.VISIBLE);
                            ivTitleRight.setTag("share");
                            setRightIconRes(R.drawable.wx_share_icon);
                        } else if (view.getOriginalUrl().contains("/index.html#/planPreview") || view.getUrl().contains("/index.html#/planPreview") || view.getOriginalUrl().contains("/index.html#/newPlanPreview") || view.getUrl().contains("/index.html#/newPlanPreview")) {
                            // planPreview and newPlanPreview pages turn on link mode, so the share
                            // buttons rerun the plan lookup instead of sharing currentUrl.
                            isLinkShareMode = true;
                            ivTitleRight.setVisibility(View.VISIBLE);
                            ivTitleRight.setTag("share");
                            setRightIconRes(R.drawable.wx_share_icon);
                        } else if (view.getOriginalUrl().contains("/index.html#/customerDetail") || view.getUrl().contains("/index.html#/customerDetail")) {
                            ivTitleRight.setVisibility(View.VISIBLE);
                            ivTitleRight.setTag("cusSave");
                            setRightIconRes(R.drawable.cus_save_icon);
                            // customerDetail1 also contains customerDetail, so it is recognised
                            // here and hides the save button again.
                            if (view.getOriginalUrl().contains("/index.html#/customerDetail1") || view.getUrl().contains("/index.html#/customerDetail1")) {
                                ivTitleRight.setVisibility(View.GONE);
                            }
                        } else if (view.getOriginalUrl().contains("/index.html#/makePlan") || view.getUrl().contains("/index.html#/makePlan")) {
                            closeOnBack = true;
                            // For person type 3, makePlan pages can be shared, and currentUrl
                            // becomes the original URL with &isShare=true appended.
                            if (TextUtils.equals("3", PrefUtils.getString(getApplication(), "PERSON_TYPE", ""))) {
                                currentUrl = view.getOriginalUrl() + "&isShare=true";
                                ivTitleRight.setVisibility(View.VISIBLE);
                                ivTitleRight.setTag("share");
                                setRightIconRes(R.drawable.wx_share_icon);
                            }
                        } else if (view.getOriginalUrl().contains("/index.html#/toubaoxuzhi") || view.getUrl().contains("/index.html#/toubaoxuzhi") || view.getOriginalUrl().contains("/index.html#/questionnaire")) {
                            // Reading pages: back asks the user to finish reading unless cleanExit
                            // is set.
                            goBackWhenLoaded = true;
                        } else if (view.getOriginalUrl().contains("/encryption/qianming.html") || view.getUrl().contains("/encryption/qianming.html")) {
                            isSignaturePage = true;
                        } else if (view.getOriginalUrl().contains("/index.html#/InsuranceDetails") || view.getUrl().contains("/index.html#/InsuranceDetails")) {
                            isInsuranceDetailsPage = true;
                            LogUtils.log("onPage:InsuranceDetails");
                            // Insurance-flow pages switch the back icon and tag to home, so back
                            // asks to leave and returns to the home tab.
                            setLeftIconRes(R.drawable.web_back);
                            ivTitleLeft.setTag("home");
                        } else if (view.getOriginalUrl().contains("/index.html#/insuranceDetails") || view.getUrl().contains("/index.html#/insuranceDetails")) {
                            isInsuranceDetailsPage = true;
                            LogUtils.log("onPage:insuranceDetails");
                            setLeftIconRes(R.drawable.web_back);
                            ivTitleLeft.setTag("home");
                        } else if (view.getOriginalUrl().contains("/index.html#/lifeInsurance") || view.getUrl().contains("/index.html#/lifeInsurance")) {
                            isLifeInsurancePage = true;
                            LogUtils.log("onPage:lifeInsurance");
                            setLeftIconRes(R.drawable.web_back);
                            ivTitleLeft.setTag("home");
                        } else if (view.getOriginalUrl().contains("/index.html#/otherData") || view.getUrl().contains("/index.html#/otherData")) {
                            isOtherDataPage = true;
                            LogUtils.log("onPage:otherData");
                            setLeftIconRes(R.drawable.web_back);
                            ivTitleLeft.setTag("home");
                        } else if ((view.getOriginalUrl().contains("/index.html#/appntInfo") || view.getUrl().contains("/index.html#/appntInfo")) && (view.getOriginalUrl().contains("isReturnHome=true") || view.getUrl().contains("isReturnHome=true"))) {
                            LogUtils.log("onPage:appntInfo");
                            setLeftIconRes(R.drawable.web_back);
                            ivTitleLeft.setTag("home");
                        } else if (view.getOriginalUrl().contains("/index.html#/insuredInfo") || view.getUrl().contains("/index.html#/insuredInfo")) {
                            LogUtils.log("onPage:insuredInfo");
                            isInsuredInfoPage = true;
                            setLeftIconRes(R.drawable.web_back);
                            ivTitleLeft.setTag("home");
                        } else if (view.getOriginalUrl().contains("/index.html#/insuranceInput") && view.getOriginalUrl().contains("isReturnHome=true")) {
                            LogUtils.log("onPage:insuranceInput->isReturnHome");
                            setLeftIconRes(R.drawable.web_back);
                            ivTitleLeft.setTag("home");
                        } else if (view.getOriginalUrl().contains("/index.html#/insuranceAV") && view.getOriginalUrl().contains("isReturnHome=true")) {
                            LogUtils.log("onPage:insuranceInput->isReturnHome");
                            setLeftIconRes(R.drawable.web_back);
                            ivTitleLeft.setTag("home");
                        } else if (view.getOriginalUrl().endsWith("/index.html#/insuranceInput")) {
                            LogUtils.log("onPage:insuranceInput");
                            backToNative = true;
                        } else if (view.getOriginalUrl().contains("/index.html#/authentication") || view.getUrl().contains("/index.html#/authentication")) {
                            LogUtils.log("onPage:authentication");
                            isAuthenticationPage = true;
                        } else if (view.getOriginalUrl().contains("/index.html#/formOutline") || view.getUrl().contains("/index.html#/formOutline")) {
                            LogUtils.log("onPage:formOutline");
                            isFormOutlinePage = true;
                        } else if (view.getOriginalUrl().contains("/index.html#/saleInfo") || view.getUrl().contains("/index.html#/saleInfo")) {
                            LogUtils.log("onPage:saleInfo");
                            setLeftIconRes(R.drawable.web_back);
                            ivTitleLeft.setTag("home");
                        } else if (view.getOriginalUrl().contains("/index.html#/orderListManage/orderListInfo") && !view.getOriginalUrl().contains("userId")) {
                            LogUtils.log("onPage:orderListInfo");
                            setLeftIconRes(R.drawable.web_back);
                            ivTitleLeft.setTag("home");
                        } else if (view.getOriginalUrl().contains("isRunOnApp=true") || view.getUrl().contains("isRunOnApp=true")) {
                            LogUtils.log("isRunOnApp=true");
                            backBtnHandled = true;
                            if (view.getUrl().contains("/index.html#/familyBusinessClients") || view.getOriginalUrl().contains("/index.html#/familyBusinessClients")) {
                                rlBaseTitle.setVisibility(View.GONE);
                            }
                        } else if (!TextUtils.isEmpty(isShareFlag) && !TextUtils.equals("0", isShareFlag)) {
                            ivTitleRight.setTag("planIsShare");
                            ivTitleRight.setVisibility(View.VISIBLE);
                        } else if (view.getOriginalUrl().contains("/index.html#/signature")) {
                            if (!TextUtils.equals("minsh_office", "minsh_office")) {
                                rlBaseTitle.setVisibility(View.GONE);
                            } else {
                                backBtnHandled = false;
                                ivTitleRight.setVisibility(View.GONE);
                            }
                        } else if (view.getOriginalUrl().contains("/index.html#/familyBusinessClients")) {
                            rlBaseTitle.setVisibility(View.GONE);
                        } else if (view.getOriginalUrl().contains("/index.html#/FamilyServiceReport")) {
                            rlBaseTitle.setVisibility(View.GONE);
                        } else if (view.getOriginalUrl().contains("/index.html#/performance")) {
                            rlBaseTitle.setVisibility(View.GONE);
                        } else if (view.getOriginalUrl().contains("/index.html#/customerService")) {
                            rlBaseTitle.setVisibility(View.GONE);
                        } else if (view.getOriginalUrl().contains("/index.html#/comprehension")) {
                            rlBaseTitle.setVisibility(View.GONE);
                        } else if (view.getOriginalUrl().contains("/index.html#/customerFamilyDetail")) {
                            rlBaseTitle.setVisibility(View.VISIBLE);
                        } else if (view.getOriginalUrl().contains("/index.html#/electronicProfile")) {
                            rlBaseTitle.setVisibility(View.GONE);
                        } else if (view.getOriginalUrl().contains("/index.html#/electronicProfile")) {
                            rlBaseTitle.setVisibility(View.GONE);
                        } else if (view.getOriginalUrl().contains("/index.html#/activitystatistics")) {
                            rlBaseTitle.setVisibility(View.GONE);
                        } else if (view.getOriginalUrl().contains("/index.html#/cancellationNotice")) {
                            rlBaseTitle.setVisibility(View.GONE);
                        } else if (view.getOriginalUrl().contains("/index.html#/warmOrder/recordDetail")) {
                            rlBaseTitle.setVisibility(View.GONE);
                        } else if (view.getOriginalUrl().contains("/index.html#/warmOrder/historyDetail")) {
                            rlBaseTitle.setVisibility(View.GONE);
                        } else if (view.getOriginalUrl().contains("/index.html#/insuranceAV")) {
                            rlBaseTitle.setVisibility(View.VISIBLE);
                        } else if (view.getOriginalUrl().contains("/index.html#/familyBusinessClients")) {
                            rlBaseTitle.setVisibility(View.GONE);
                        } else if (view.getOriginalUrl().contains("/index.html#/preUnderwriting/preInsuranceInput") || view.getUrl().contains("/index.html#/preUnderwriting/preInsuranceInput") || view.getOriginalUrl().contains("/index.html#/preUnderwriting/preInsuredInfo") || view.getUrl().contains("/index.html#/preUnderwriting/preInsuredInfo") || view.getOriginalUrl().contains("/index.html#/preUnderwriting/preAppntInfo") || view.getUrl().contains("/index.html#/preUnderwriting/preAppntInfo") || view.getOriginalUrl().contains("/index.html#/preUnderwriting/preOtherData") || view.getUrl().contains("/index.html#/preUnderwriting/preOtherData")) {
                            LogUtils.log("onPage:saleInfo");
                            setLeftIconRes(R.drawable.web_back);
                            // Pre-underwriting pages get the preOrderHome tag, which both back
                            // paths treat like home.
                            ivTitleLeft.setTag("preOrderHome");
                        } else if (view.getOriginalUrl().contains("#/termCenter/termList")) {
                            if (pageStateHelper == null) {
                                pageStateHelper = new PageStateHelper(WebViewActivity.this);
                            }
                            pageStateHelper.onTermListPage();
                        } else {
                            backBtnHandled = false;
                            ivTitleRight.setVisibility(View.GONE);
                        }
                    }

                } else {
                    if (progressCount == 0) {
                        if (newProgress < 100) {
                            backBtnHandled = false;
                            ivTitleRight.setVisibility(View.GONE);
                        }
                    }
                    progressCount++;
                    if (pbLoad.getVisibility() != View.VISIBLE) {
                        pbLoad.setVisibility(View.VISIBLE);
                    }

                    pbLoad.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                Log.d(TAG, "onReceivedTitle: " + title);
                LogUtils.log("appView=onReceivedTitle:" + title);
                // Titles that contain html or ? are ignored, as is every title when isSelfTitle
                // keeps the title from the intent.
                if (title != null && !title.contains("html") && !title.contains("?") && !isSelfTitle) {
                    setTitleText(title);
                }
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true takes over the request, and the stored callback must later get
                // one value. Nulling the legacy callback means only one of the two is answered.
                isNewFileChooser = true;
                fileCallbackAboveLollipop = filePathCallback;
                WebViewActivity.this.filePathCallback = null;
                chooserMode = fileChooserParams.getMode();
                showFileChooser(fileChooserParams.isCaptureEnabled(), fileChooserParams.getMode(), fileChooserParams.getAcceptTypes());
                return true;
            }

            // Single-Uri variants with the older openFileChooser signatures; the second one opens
            // the camera directly when capture is "1".
            public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType) {
                isNewFileChooser = false;
                WebViewActivity.this.filePathCallback = filePathCallback;
                fileCallbackAboveLollipop = null;
                chooserMode = FileChooserParams.MODE_OPEN;
                showFileChooser(false, FileChooserParams.MODE_OPEN, new String[]{acceptType});
            }

            public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType,
                                        String capture) {
                isNewFileChooser = false;
                WebViewActivity.this.filePathCallback = filePathCallback;
                fileCallbackAboveLollipop = null;
                chooserMode = FileChooserParams.MODE_OPEN;
                showFileChooser("1".equals(capture), FileChooserParams.MODE_OPEN, new String[]{acceptType});
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                Log.d(TAG, "onPageFinished: " + url);
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.d(TAG, "onPageStarted: " + url);
                isFinishOnBack = false;
                // Decided as each page starts, before its scripts can call the bridge, from the
                // page URL and the url extra this screen was opened with.
                appPageShown = AppUtils.isAppHost(url, getIntent().getStringExtra("url"));
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                Log.d(TAG, "onReceivedSslError: " + "error");
                // Pages with invalid certificates are not loaded
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d(TAG, "shouldOverrideUrlLoading: " + url);
                // tel: links open a dialer through ACTION_VIEW; every other URL stays in this
                // WebView.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else {
                    return false;
                }
            }
        });


        // The url extra is loaded below and kept as the first share link in currentUrl.
        currentUrl = getIntent().getStringExtra("url");

        pageTitle = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(pageTitle)) {
            setTitleText(pageTitle);
        }
        hasResult = getIntent().getBooleanExtra("isReturn", false);
        isShareFlag = getIntent().getStringExtra("isShare");

        // isShare 0 hides the share button; any other value, including a missing extra, shows the
        // planIsShare button.
        if (TextUtils.equals("0", isShareFlag)) {
            ivTitleRight.setVisibility(View.GONE);
        } else {
            ivTitleRight.setVisibility(View.VISIBLE);
            ivTitleRight.setTag("planIsShare");
            setRightIconRes(R.drawable.wx_share_icon);
        }

        String shareDesc = getIntent().getStringExtra("shareDesc");
        // Intent share values replace the statics only when non-empty, so a missing extra keeps
        // values left by an earlier page.
        if (!TextUtils.isEmpty(shareDesc)) {
            shareContent = shareDesc;
        }
        String shareImg = getIntent().getStringExtra("shareImg");
        String titleExtra = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(shareImg)) {
            WebViewActivity.shareImage = shareImg;
        }
        if (!TextUtils.isEmpty(titleExtra)) {
            WebViewActivity.shareTitle = titleExtra;
        }
        isRotaryId = getIntent().getBooleanExtra("isRotaryId", false);
        isBusinessPlanRecord = getIntent().getBooleanExtra("isBussinessPlanRecordHis", false);
        webView.loadUrl(currentUrl);

        // Static flags are reset here because they outlive earlier instances of this screen.
        isPageLoadReset = false;
        isPageLoadDone = false;
        isLoadingFlag = false;
        isFinishOnBack = false;
        downloading = false;
        isShareVisible = false;
        // The creation time serves as this instance's session id and is recorded as the handler
        // owner.
        defaultShareTimestamp = Long.valueOf(System.currentTimeMillis());
        currentSession = defaultShareTimestamp;

        // A previous instance's handler is emptied and replaced; that instance takes the slot back
        // in its own onResume.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        // Main-thread receiver for bridge and download messages: codes 221 to 261 come from
        // postMessage methods, 400 hides the progress bar and 1000 clears the cache and reloads.
        // Each message first dismisses the loading indicator.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                dismissLoading();
                // 221, the page's back request: steps back in history, or closes with RESULT_OK
                // when hasResult is set and there is no history.
                if (msg.what == 221) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        if (hasResult) {
                            setResult(RESULT_OK, null);
                        }
                        finish();
                    }
                } else if (msg.what == 222) {
                    // 222 from signatureShare: the URL becomes currentUrl, and the dialog's chat
                    // button goes through fetchLinkToken because isTimelineShared is true.
                    currentUrl = String.valueOf(msg.obj);
                    showShareDialog(false, true);
                } else if (msg.what == 223) {
                    // 223 from eventPlanState: 1 shows the delete button, 0 the edit button, and
                    // any other value leaves the bar unchanged.
                    String s = String.valueOf(msg.obj);
                    if ("1".equals(s)) {
                        ivTitleRight.setVisibility(View.VISIBLE);
                        ivTitleRight.setTag("eventStateDelete");
                        setRightIconRes(R.drawable.event_plan_delete);
                    } else if ("0".equals(s)) {
                        ivTitleRight.setVisibility(View.VISIBLE);
                        ivTitleRight.setTag("eventStateEdit");
                        setRightIconRes(R.drawable.event_plan_edit);
                    }
                } else if (msg.what == 226) {
                    // 226 stores the link and shows a button whose onlyShareWx tag later opens the
                    // dialog without timeline.
                    currentUrl = String.valueOf(msg.obj);
                    ivTitleRight.setVisibility(View.VISIBLE);
                    ivTitleRight.setTag("onlyShareWx");
                    setRightIconRes(R.drawable.wx_share_icon);
                } else if (msg.what == 227) {
                    // 227 stores the link and shows the general share button.
                    currentUrl = String.valueOf(msg.obj);
                    ivTitleRight.setVisibility(View.VISIBLE);
                    ivTitleRight.setTag("share");
                    setRightIconRes(R.drawable.wx_share_icon);
                } else if (msg.what == 228) {
                    //打开新的WebVIew
                    String url = String.valueOf(msg.obj);
                    // 228 closes any open OtherWebViewActivity, then starts a fresh one 100 ms
                    // later from the application context, which is why FLAG_ACTIVITY_NEW_TASK is
                    // added.
                    APPApplication.getInstance().finishActivitiesOf(OtherWebViewActivity.class);
                    mHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            Intent intent = new Intent(WebViewActivity.this, OtherWebViewActivity.class);
                            intent.putExtra("url", url);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            APPApplication.getAppContext().startActivity(intent);
                        }
                    }, 100);
                } else if (msg.what == 229) {
                    // 229 from gameShareToWX opens the dialog with the timeline button.
                    currentUrl = String.valueOf(msg.obj);
                    showShareDialog(true, false);
                } else if (msg.what == 230) {
                    Bundle bundle = msg.getData();
                    // 230: hsFlag 01 leaves the bar alone; other values store the link and
                    // familyNo and show the family plan share button, which runs checkPlanUpdate.
                    if (!"01".equals(bundle.getString("hsFlag"))) {
                        currentUrl = bundle.getString("shareUrl");
                        familyNo = bundle.getString("familyNo");
                        ivTitleRight.setVisibility(View.VISIBLE);
                        ivTitleRight.setTag("familyEnsurePlanShare");
                        setRightIconRes(R.drawable.wx_share_icon);
                    }
                } else if (msg.what == 231) {
                    // 231 only shows the problem-share button; tapping it asks the page to show
                    // its share prompt.
                    ivTitleRight.setVisibility(View.VISIBLE);
                    ivTitleRight.setTag("problemShare");
                    setRightIconRes(R.drawable.wx_share_icon);
                } else if (msg.what == 232) {
                    // 232 opens the dialog without timeline for the shared link.
                    currentUrl = String.valueOf(msg.obj);
                    showShareDialog(false, false);
                } else if (msg.what == 233) {
                    currentUrl = String.valueOf(msg.obj);
                    // shareType from setWxShare: 0 shows chat and timeline, 1 chat only, any other
                    // value timeline only; the link-token option is off here.
                    if (TextUtils.equals("0", shareType)) {
                        showShareDialogWithLinkOption(true,true,false);
                    } else if (TextUtils.equals("1", shareType)) {
                        showShareDialogWithLinkOption(true,false,false);
                    } else {
                        showShareDialogWithLinkOption(false,true,false);
                    }
                } else if (msg.what == 234) {
                    String image = String.valueOf(msg.obj);
                    if (!TextUtils.isEmpty(image)) {
                        String base64Content = image;
                        // A data URL such as data:image/png;base64,XYZ is cut after its first
                        // comma to XYZ before saving.
                        if (base64Content.contains(",")) {
                            base64Content = base64Content.substring(base64Content.indexOf(",") + 1);
                        }
                        // The image is saved only when storage permission is already held;
                        // otherwise only the permission request is made.
                        if (hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            MediaFileUtils.saveImageFromUrl(base64Content, WebViewActivity.this);
                        } else {
                            AgreementUtils.INSTANCE.showTipDialog(WebViewActivity.this, "存储权限使用说明:\n将图片保存到手机", () -> {
                                requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                                return null;
                            });
                        }
                    }
                } else if (msg.what == 235) {
                    String shareData = String.valueOf(msg.obj);
                    if (!TextUtils.isEmpty(shareData)) {
                        // 235 passes contState to the renewal screen when it is non-empty.
                        RenewalActivity.startRenewal(WebViewActivity.this, shareData);
                    }
                } else if (msg.what == 236) {
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    if (jsonObject != null) {
                        String title = jsonObject.optString("title");
                        String describe = jsonObject.optString("content");
                        String url = jsonObject.optString("url");
                        String picUrl = jsonObject.optString("picUrl");
                        String path = jsonObject.optString("path");
                        int miniprogramType = jsonObject.optInt("miniprogramType");
                        String appId = jsonObject.optString("appId");
                        // A page-supplied appId replaces the shared ApiUrls.miniProgramAppId
                        // before the mini-program share, and the loading indicator is dismissed
                        // again two seconds later.
                        if (!TextUtils.isEmpty(appId)) {
                            ApiUrls.miniProgramAppId = appId;
                        }
                        WeChatShareHelper.shareMiniProgram(WebViewActivity.this, url, path, picUrl, title, describe, miniprogramType);
                        webView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoading();
                            }
                        }, 2000);
                    }
                } else if (msg.what == 237) {
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    // 237 takes all share fields from the page's object and opens the dialog
                    // without timeline.
                    currentUrl = jsonObject.optString("url");
                    shareTitle = jsonObject.optString("title");
                    shareContent = jsonObject.optString("describe");
                    shareImage = jsonObject.optString("picUrl");
                    showShareDialog(false, false);
                } else if (msg.what == 238) {
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    String picUrl = jsonObject.optString("imgUrl");
                    if (!TextUtils.isEmpty(picUrl)) {
                        shareTitle = "";
                        shareContent = "";
                        currentUrl = "";
                        shareImage = picUrl;
                        // 238 shares a picture only: title, text and link are cleared, and
                        // shareType 0 or 2 shows the timeline button.
                        boolean isImageOnly = TextUtils.equals("0", shareType) || TextUtils.equals("2", shareType) ? true : false;
                        showShareDialog(isImageOnly, false);
                    }
                } else if (msg.what == 239) {
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    // 239 saves the given card image the same way as 234, after the same data-URL
                    // cut.
                    String picUrl = jsonObject.optString("imgUrl");
                    if (!TextUtils.isEmpty(picUrl)) {
                        String base64Content = picUrl;
                        if (base64Content.contains(",")) {
                            base64Content = base64Content.substring(base64Content.indexOf(",") + 1);
                        }
                        if (hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            MediaFileUtils.saveImageFromUrl(base64Content, WebViewActivity.this);
                        } else {
                            AgreementUtils.INSTANCE.showTipDialog(WebViewActivity.this, "存储权限使用说明:\n将图片保存到手机", () -> {
                                requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                                return null;
                            });
                        }
                    }
                } else if (msg.what == 240) {
                    // 240 closes the page without setting a result.
                    finish();
                } else if (msg.what == 241) {
                    // 241 starts video capture, whose result arrives under PICK_VIDEO_RECORD_TYPE;
                    // 242 opens the audio recorder for PICK_AUDIO_RECORD_TYPE.
                    recordVideo();
                } else if (msg.what == 242) {
                    AudioActivity.startForResult(WebViewActivity.this, PICK_AUDIO_RECORD_TYPE);
                } else if (msg.what == 243) {
                    // 243 from goToTeam starts the team selector and expects its answer under
                    // MEMBER_SELECT_REQ.
                    TeamBean teamBean = (TeamBean)msg.obj;
                    String authorityStr =  teamBean.agentAuthority;
                    String szJson =  teamBean.serviceDepartmentBeanList;
                    String isShowChoice =  teamBean.isShowChoice;
                    String wageno =  teamBean.wageno;
                    if (TextUtils.isEmpty(authorityStr) || TextUtils.isEmpty(szJson)) {
                        return;
                    }
                    Intent intent = new Intent(WebViewActivity.this, SelectSalesStaffNewActivity.class);
                    intent.putExtra("isTeamSelected", true);
                    intent.putExtra("isShowChoice", isShowChoice);
                    intent.putExtra("wageno", wageno);
                    SalesStaffDatasResponseBean salesStaffDatasResponseBean = new Gson()
                            .fromJson(szJson, SalesStaffDatasResponseBean.class);

                    // agentAuthority is the response's manageDepartmentCode plus one, so 3 becomes
                    // 4; the code has to be numeric for Integer.valueOf.
                    intent.putExtra("agentAuthority", "" + (Integer.valueOf(salesStaffDatasResponseBean.getResponseBody().getData().getTrandata().getRequest().getManageDepartmentCode()) + 1));
                    ArrayList serviceAreaBeanList = getServiceAreas(salesStaffDatasResponseBean.getResponseBody());
                    intent.putParcelableArrayListExtra("serviceDepartmentBeanList",
                            getServiceDepartments(salesStaffDatasResponseBean.getResponseBody()));
                    // The area list goes as Gson JSON only when non-empty, while the departments
                    // always go as a parcelable list, possibly empty.
                    if (serviceAreaBeanList != null && serviceAreaBeanList.size() != 0) {
                        intent.putExtra("serviceAreaBeanList", new Gson().toJson(serviceAreaBeanList));
                    }
                    startActivityForResult(intent, MEMBER_SELECT_REQ);
                } else if (msg.what == 244) {
                    JSONObject jsonObject = (JSONObject)msg.obj;
                    // 244: 1 shows the title bar, and every other value, 0 and empty included,
                    // hides it.
                    String isShowTitle = jsonObject.optString("isShowTitle");
                    runOnUiThread(()->{
                        if (TextUtils.equals(isShowTitle,"1")) {
                            rlBaseTitle.setVisibility(View.VISIBLE);
                        } else if (TextUtils.equals(isShowTitle,"0")) {
                            rlBaseTitle.setVisibility(View.GONE);
                        } else {
                            rlBaseTitle.setVisibility(View.GONE);
                        }
                    });
                } else if (msg.what == 245) {
                    String isShowShareBtn = (String)msg.obj;
                    // 245: 00 shows the right button, and any other value hides it.
                    ivTitleRight.setVisibility(TextUtils.equals("00",isShowShareBtn) ? View.VISIBLE:View.GONE);
                } else if (msg.what == 246) {
                    // 246 from setWxShareNew uses the same shareType choice as 233.
                    currentUrl = String.valueOf(msg.obj);
                    if (TextUtils.equals("0", shareType)) {
                        showShareDialogWithLinkOption(true,true,false);
                    } else if (TextUtils.equals("1", shareType)) {
                        showShareDialogWithLinkOption(true,false,false);
                    } else {
                        showShareDialogWithLinkOption(false,true,false);
                    }
                } else if (msg.what == 247) {
                    currentUrl = String.valueOf(msg.obj);
                    // 247 shares the link as a web page at once, with no dialog.
                    WeChatShareHelper.shareWebPage(WebViewActivity.this, currentUrl, shareTitle, shareContent, shareImage);
                } else if (msg.what == 249) {
                    // 249, scheduled by stopAsr, reads the recognizer's collected text; empty text
                    // shows a toast instead of calling the page.
                    String recResult = "";
                    if (jsBridge != null && jsBridge.getVoiceRecVh() != null) {
                        recResult = jsBridge.getVoiceRecVh().getRecognizedText();
                        Log.i("VoiceRecVh",  "handleMessage: getRecText => "+jsBridge.getVoiceRecVh().getRecognizedText());
                    }
                    if (!TextUtils.isEmpty(recResult)) {
                        callJsMethod(WebViewActivity.this, webView, "appAsrResponse", recResult);
                    } else {
                        ToastUtils.showSingleToast("您说的太快了！");
                    }

                } else if (msg.what == 250) {
                    String recResult = "";
                    if (jsBridge != null && jsBridge.getVoiceRecVh() != null) {
                        // 250 forwards each real-time result from the recognizer callback to the
                        // page as appAsrRtResponse.
                        recResult = String.valueOf(msg.obj);
                        Log.i("VoiceRecVh",  "handleMessage: rtRecText => "+recResult);
                    }
                    if (!TextUtils.isEmpty(recResult)) {
                        callJsMethod(WebViewActivity.this, webView, "appAsrRtResponse", recResult);
                    }

                } else if (msg.what == 261) {
                    // 261 shows the file-share button, whose tap calls shareAcitonExe on the page;
                    // this tag also keeps finishAndNotifyMain from closing other screens.
                    ivTitleRight.setVisibility(View.VISIBLE);
                    ivTitleRight.setTag("showShareAciton");
                    setRightIconRes(R.drawable.wx_share_icon);
                } else if (msg.what == 400) {
                    if (pbLoad.getVisibility() != View.GONE) {
                        pbLoad.setVisibility(View.GONE);
                    }
                } else if (msg.what == 1000) {
                    // 1000 clears the WebView cache, disk files included, and reloads the page.
                    webView.clearCache(true);
                    ToastUtils.showSingleToast("优化加载自动刷新");
                    webView.reload();
                }
            }
        };

        // ownHandler keeps this instance's handler so onResume can take the static slot back.
        ownHandler = mHandler;
        LogUtils.log("WebViewActivity..url" + currentUrl);
        if (!TextUtils.equals("com.sylarix.msinsurance", "com.sylarix.msinsurance")) {
            AppHelper.copyToClipboard(WebViewActivity.this, currentUrl);
        }
        syncCookies();
        checkAiChatUrl(currentUrl);

        new AppInitTask(WebViewActivity.this, mHandler).start();
    }

    private String downloadUrl;

    @Override
    protected void onDestroy() {
        // The handler is static and shared by every instance, so only the instance whose session
        // matches the shared default timestamp drops it. Each instance clears its own messages.
        if (currentSession == defaultShareTimestamp && mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (ownHandler != null) {
            ownHandler.removeCallbacksAndMessages(null);
        }
        if (webView != null) {
            // The WebView is blanked, its history cleared, and it is detached from its parent
            // before destroy.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        if (jsBridge != null) {
            // The recognizer is released when one exists, and the bridge reference is dropped in
            // that case.
            if (jsBridge.getVoiceRecVh() != null) {
                jsBridge.getVoiceRecVh().release();
                jsBridge = null;
            }
        }
        super.onDestroy();
    }

    /**
     * 处理手机返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // Hardware back follows the same chain as the title back button. When the WebView handles
        // it, true is returned; when the chain finishes the page, the key still goes on to
        // super.onKeyDown.
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK && event.getAction() == android.view.KeyEvent.ACTION_DOWN) {
            if (!isFinishOnBack) {
                if (hasResult) {
                    setResult(RESULT_OK, null);
                }
                if ("preOrderHome".equals(ivTitleLeft.getTag())) {
                    showLeaveDialog("home");
                    return true;
                }

                if ("home".equals(ivTitleLeft.getTag())) {
                    showLeaveDialog("home");
                    return true;
                }

                if (webView != null && webView.canGoBack()) {
                    if (backBtnHandled) {
                        LogUtils.log("appBackBtnClick");
                        callJsMethod(this, webView, "appBackBtnClick", null);
                    } else if (isBusinessPlanRecord) {
                        if (isLinkShareMode || closeOnBack) {
                            finish();
                        } else {
                            webView.goBack();
                        }
                    } else if (closeOnBack) {
                        finish();
                    } else if (goBackWhenLoaded) {
                        if (cleanExit) {
                            webView.goBack();
                        } else {
                            showExitReadDialog();
                        }
                    } else if (backToNative) {
                        showLeaveDialog("back");
                    } else {
                        webView.goBack();
                    }
                    return true;
                }
                finish();
            } else {
                if (hasResult) {
                    setResult(RESULT_OK, null);
                }
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * When another instance took the static handler, this one takes it back and records its
     * session as the owner, so bridge calls from its page reach its own handler. A pending
     * isShareVisible, set by fetchLinkToken, then closes the page on return from sharing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (ownHandler != null && mHandler != ownHandler) {
            mHandler = ownHandler;
            defaultShareTimestamp = currentSession;
        }
        LogUtils.log("WebViewActivity->onResume-" + isShareVisible);
        if (isShareVisible) {
            finishAndNotifyMain();
        }
    }

    /**
     * Passes all five arguments, in the order received, with bridgeTag to showShareDialogWithType;
     * pages opened with isRotaryId also report a share event afterwards.
     */
    @Override
    public void showShareDialog(String shareTitle, String copyWrittingText, String shareImgUrl, String shareUrl, boolean isShowHome) {
        super.showShareDialogWithType(shareTitle, copyWrittingText, shareImgUrl, shareUrl, isShowHome, bridgeTag);
        if (isRotaryId) {
            uploadBuriedData();
        }
    }

    /**
     * Needs audio, camera and both storage permissions on Android 6 and later; if any is missing
     * it requests all four with code 101 and returns, so the page has to ask again after a grant.
     * Capture is limited to 30 seconds and 300 MiB (314,572,800 bytes) and written to the Uri from
     * MediaFileUtils.
     */
    public void recordVideo() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = {
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };
            for (String str : permissions) {
                if (ContextCompat.checkSelfPermission(this, str) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, permissions, 101);
                    return;
                }
            }
        }

        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, MediaFileUtils.createVideoUri(this));
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 30);
        intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 1024 * 1024 * 300L);
        // The captured video is delivered under PICK_VIDEO_RECORD_TYPE.
        startActivityForResult(intent, PICK_VIDEO_RECORD_TYPE);
    }

    /**
     * Same share-event report as showShareDialog for pages opened with isRotaryId.
     */
    @Override
    public void openShareSheet(String url, String content, String image, String wxminPath, boolean hasEmail) {
        super.openShareSheet(url, content, image, wxminPath, hasEmail);
        if (isRotaryId) {
            uploadBuriedData();
        }
    }

    public String getFilePath() {
        return downloadUrl;
    }

    /**
     * Stores a local path and, when it is non-empty, sends it to the page as
     * returnDownloadUrlFileForResult; getFilePath returns it to shareDownloadUrlFileForResult.
     */
    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        if (!TextUtils.isEmpty(downloadUrl)) {
            callJsMethod(this, webView, "returnDownloadUrlFileForResult", this.downloadUrl);
        }
    }

    /**
     * Reports a share event with the agent code and a fixed type; both callbacks ignore the
     * outcome, so a failed report changes nothing on screen.
     */
    public void uploadBuriedData() {
        Map<String, Object> params = new HashMap<>();
        params.put("agentCode", PrefUtils.getString2(this, "user_agent_code", ""));
        params.put("buriedType", "SeptemberShare");
        HttpManager.getInstance().request(UrlConstants.BURIED_POINT_URL, params, null, new ResponseCallback<Object>() {
            @Override
            public void onFailure(String query) {
            }

            @Override
            public void onSuccess(Object data) {
            }
        }, UrlConstants.BURIED_POINT_URL);
    }


    /**
     * Object exposed to pages as callNative. It is static and holds the activity only weakly, so
     * it does not keep a closed screen alive; each action casts the referent back to
     * WebViewActivity or BaseActivity.
     */
    static class JsBridge {
        VoiceRecognizer voiceRecVh;
        WeakReference<Activity> activityReference;

        public JsBridge(Activity context, WebView webView) {
            activityReference = new WeakReference<>(context);
            new WeakReference<>(webView);
        }

        /**
         * 打开佣金明细页面
         */
        private void openWageDetail(JSONArray args, String type, String message) {
            // Opens the commission detail list for types 0 to 3. The list travels as JSON text in
            // message and is parsed by Gson into a static field of ChargesDetailedActivity before
            // that screen starts; args, the same list as an array, only rejects empty data. Types
            // 0 to 2 also log an event, and other types do nothing.
            if (args == null || args.length() == 0) {
                ToastUtils.showShortToast("暂无数据!");
                return;
            }
            switch (type) {
                case "0":
                    //初佣
                    ChargesDetailedActivity.firstWages = new Gson().fromJson(message, new TypeToken<ArrayList<CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.FirstWageListBean.FirstWageBean>>() {
                    }.getType());
                    AppUtils.addBuriedPoint(activityReference.get(), "C_14_3_1", "14", "3", "初佣", "1", "2");
                    Intent i = new Intent(activityReference.get(), ChargesDetailedActivity.class);
                    i.putExtra("type", "CMSTOP01");
                    i.putExtra("first", "first");
                    activityReference.get().startActivity(i);
                    break;
                case "1":
                    //续佣
                    ChargesDetailedActivity.secondWages = new Gson().fromJson(message, new TypeToken<ArrayList<CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.XndWageListBean.XndWageBean>>() {
                    }.getType());
                    AppUtils.addBuriedPoint(activityReference.get(), "C_14_3_2", "14", "3", "续佣", "2", "2");
                    Intent intent = new Intent(activityReference.get(), ChargesDetailedActivity.class);
                    intent.putExtra("type", "CMSTOP01");
                    intent.putExtra("second", "second");
                    activityReference.get().startActivity(intent);
                    break;
                case "2":
                    //奖励金
                    ChargesDetailedActivity.thirdWages = new Gson().fromJson(message, new TypeToken<ArrayList<CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.XsjlWageListBean.XsjlWageBean>>() {
                    }.getType());
                    AppUtils.addBuriedPoint(activityReference.get(), "C_14_3_3", "14", "3", "奖励金", "3", "2");
                    Intent thirdIntent = new Intent(activityReference.get(), ChargesDetailedActivity.class);
                    thirdIntent.putExtra("type", "CMSTOP01");
                    thirdIntent.putExtra("third", "third");
                    activityReference.get().startActivity(thirdIntent);
                    break;
                case "3":
                    // Type 3 parses the same element type as type 0 but into fourWages, and logs
                    // no event.
                    ChargesDetailedActivity.fourWages = new Gson().fromJson(message, new TypeToken<ArrayList<CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.FirstWageListBean.FirstWageBean>>() {
                    }.getType());
                    Intent fourthIntent = new Intent(activityReference.get(), ChargesDetailedActivity.class);
                    fourthIntent.putExtra("type", "CMSTOP01");
                    fourthIntent.putExtra("four", "four");
                    activityReference.get().startActivity(fourthIntent);
                    break;

            }
        }


        /**
         * 获取语音识别对象
         */
        public VoiceRecognizer getVoiceRecVh() {
            return voiceRecVh;
        }

        /**
         * Entry point for every page request; WebView calls it on its own background thread, so UI
         * work goes through runOnUiThread or mHandler. The page passes {"method":…,"params":…},
         * where params is a JSON array string for some methods and an object for others. Unknown
         * methods are ignored, and JSON errors become a toast.
         */
        @JavascriptInterface
        public void postMessage(String params) {
            try {
                // Requests from pages on other hosts are dropped before anything is parsed.
                if (!((WebViewActivity) activityReference.get()).appPageShown) {
                    return;
                }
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
                    // A missing params makes new JSONArray throw, ending in the toast below.
                    // opt(0) past the end is null, and String.valueOf then yields the text null,
                    // which matches no target and falls through to the plain back.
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
                        // The targets with a result give the caller distinct result codes:
                        // backToOrderList RESULT_OK, backToCusList 6, backToFamilyList 7,
                        // backToPlanningList 11, backToCusToIntroduceList 17, backToQuestionList
                        // 23; backToPlanList only finishes.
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
                    // Person type 2 stores the plan under SUB_PLAN_ID and, when a second element
                    // is present, the user under SUB_USER_ID; other types use plan_id.
                    // loadBusinessPlanInfo and updatePlanStatus read the same keys later.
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
                    // Array order: URL, name, preview flag, type, bottom-button text. Example: an
                    // https URL ending in /a.pdf with Plan, true, needShowCountDown and OK
                    // downloads a.pdf into offices/a/Plan.pdf and opens it for a result under
                    // PDF_COUNTDOWN_REQUEST.
                    String params_plan = json.optString("params");
                    JSONArray jsonArray = new JSONArray(params_plan);
                    String param = String.valueOf(jsonArray.opt(0));
                    pdfName = "";
                    if (jsonArray.opt(1) != null) {
                        pdfName = String.valueOf(jsonArray.opt(1));
                    }
                    if (jsonArray.opt(2) != null) {
                        try {
                            // A third element that is not a boolean throws ClassCastException on
                            // the cast and is taken as false.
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
                    if (jsonArray.opt(4) != null) {
                        pdfBottomBtnText = String.valueOf(jsonArray.opt(4));
                    } else {
                        pdfBottomBtnText = "";
                    }
                    // Only http and https URLs are accepted; a missing first element arrives as
                    // the text null and fails here.
                    if (TextUtils.isEmpty(param) || !(param.startsWith("http://") || param.startsWith("https://"))) {
                        ToastUtils.showWarnToast("不是有效的文件下载链接", 0);
                        return;
                    }

                    // Saved before the permission check so that requestPermissionsAgain can resume
                    // the same URL.
                    pendingDownloadUrl = param;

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
                    // Like getPdfUrl without the type and button fields; opening is left to
                    // MediaFileUtils.openOrDownloadFile and resumed as step 4 after a grant.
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

                    pendingDownloadUrl = param;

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
                    // Fills the static share texts and the four fetchLinkToken fields, then
                    // message 222 opens the dialog whose chat button fetches a link token.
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
                        // With no picture given, the default icon is decoded, stored as a string
                        // through AppUtils.bitmapToString and then recycled.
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
                    // commonShareToWX stores the link for message 226, which shows the chat-only
                    // share button instead of opening a dialog.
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
                    // directShareToWX fills the share texts the same way, and message 247 then
                    // shares without a dialog.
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
                    // toolBoxShareToWX stores the link for message 227, which shows the general
                    // share button.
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
                    // The game share takes picUrl as given, even when empty, and opens the dialog
                    // with the timeline button through message 229.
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
                    // The family plan share defaults to the plan image. familyNo and hsFlag travel
                    // in a Bundle with the link, because message 230 needs all three values.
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
                    // Sets the static canExitPage, which downloadAndOpenFile also uses for Word
                    // files and resets on its next call.
                    canExitPage = true;
                } else if (START_LOGIN_PAGE.equals(method)) {
                    String params1 = json.optString("params");
                    JSONArray jsonArray = new JSONArray(params1);
                    String param = String.valueOf(jsonArray.opt(0));
                    activityReference.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An empty or null message falls back to a token-expired toast. The
                            // user data is cleared, the app exits, and the login screen starts in
                            // a new task from the application context.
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
                    // The question id goes back to the caller in the original intent with
                    // RESULT_OK, and this page closes.
                    Intent intent = activityReference.get().getIntent();
                    intent.putExtra("questId", param);
                    activityReference.get().setResult(Activity.RESULT_OK, intent);
                    activityReference.get().finish();
                } else if ("eventPlanState".equals(method)) {
                    // The page's plan state, 1 or 0, chooses the delete or edit button through
                    // message 223.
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
                    // Message 228 replaces any open OtherWebViewActivity with one showing webUrl.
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
                    // cusNoList is passed on as JSON text, or as an empty string when absent.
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
                    // Opens the event planning screen with request value 0 and an empty second
                    // argument, passing familyNo, type and cusNo from the page.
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
                    // Opens the event reminder screen for the family number from the page.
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
                    // idCardIsFront is stored before the sheet opens, because onActivityResult
                    // reads it to check the scanned side.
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
                    // IDCardOCR shares the same sheet and side rule as IDCardTakePhoto.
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
                    // Opens the commission query screen with requestType and wageNo from the page.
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
                    // The list is read twice: as text for Gson parsing and as a JSONArray to
                    // reject missing or empty data.
                    final String commissionHistoryType = params1.optString("commissionHistoryType");
                    final String commissionHistoryList = params1.optString("commissionHistoryList");
                    final JSONArray commissionHistoryListArray = params1.optJSONArray("commissionHistoryList");
                    LogUtils.log("commissionHistoryList-0" + commissionHistoryList);
                    activityReference.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            openWageDetail(commissionHistoryListArray, commissionHistoryType, commissionHistoryList);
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
                    // Face check: the loading dialog is shown and then dismissed on the main
                    // thread as FaceVerifyHelper starts. Success sends the code as
                    // getFaceRecognitionImageData, and failure sends the AiBean as raw JSON in
                    // getFaceRecognitionError.
                    String name = params1.optString("name");
                    String idNumber = params1.optString("idNo");
                    String orderNo = params1.optString("orderId");
                    String faceType = params1.optString("type");
                    String base64 = params1.optString("image");
                    ((WebViewActivity) activityReference.get()).showLoadingDialog("", new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            HttpManager.getInstance().cancelRequest(ApiUrls.FACE_INFO_TAG);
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
                    // Message 231 only shows the problem-share button; the share itself starts
                    // when the user taps it.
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
                    // The personal problem share falls back to the default icon and opens the
                    // dialog without timeline through message 232.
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
                    // setWxShare fills the share fields and stores WeChatSharePlatformType in
                    // shareType before message 233 reads it.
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
                    // shareType, set just above, chooses the buttons when message 233 runs.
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
                    // setWxShareNew works like setWxShare but goes through message 246.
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
                    // The picture, a data URL or plain Base64, is saved by message 234 once
                    // storage permission is held.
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
                    // contState goes through message 235 to the renewal screen.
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
                    // The whole params object rides in the message; the handler reads title,
                    // content, url, picUrl, path, miniprogramType and appId from it.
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
                    // Message 237 reads url, title, describe and picUrl from this object and opens
                    // the dialog.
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
                    ((WebViewActivity) activityReference.get()).shareType = params1.optString("WeChatSharePlatformType");
                    // shareType, set just above from WeChatSharePlatformType, decides whether
                    // message 238 shows the timeline button.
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
                    // Message 239 saves the card image the same way as saveImg.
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
                    // finishPage closes the page through message 240 without a result.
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
                    // videoRecord and audioRecord only post messages 241 and 242; the recording
                    // results return to the page through onActivityResult.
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
                    // wageno is read from the top level of the request, not from params.
                    final String wageno = json.optString("wageno");
                    // Both agentAuthority and the department list are required; message 243 checks
                    // them again before starting the selector.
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
                    // Answers at once with the stored APP_TOKEN as a string, without going through
                    // mHandler.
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
                    // The page's isShowShareBtn, 00 to show, is passed to message 245.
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
                            // The annuity list returns its choice under ANNUITY_PLAN, which
                            // becomes getAnnuityProductData.
                            YangListActivity.launch(activityReference.get(), ANNUITY_PLAN);
                        }
                    });
                } else if ("startAsr".equals(method)) {
                    Log.i("VoiceRecVh", "startAsr");
                    // The recognizer is created once per bridge and reused; each real-time result
                    // is forwarded as message 250.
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
                        // After stopping, any queued 249 is removed and a new one is scheduled 300
                        // ms later, so the final text is read once.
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
                    // Opens the customer family module with the page's type.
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
                            // Only dataType siTuShuangLu is handled. When the package looked up
                            // below is installed, its custom scheme is opened with jsonParams
                            // URL-encoded; when it is missing, getApplicationInfo throws
                            // NameNotFoundException and the catch shows a toast and opens the
                            // download address in a browser.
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
                    // Message 261 shows the file-share button, whose tap asks the page to run its
                    // own share action.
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
                    // Downloads and opens through MediaFileUtils.downloadAndOpenFile with no name;
                    // a missing permission is resumed as step 5.
                    String param = String.valueOf(jsonArray.opt(0));
                    if (TextUtils.isEmpty(param) || !(param.startsWith("http://") || param.startsWith("https://"))) {
                        ToastUtils.showWarnToast("不是有效的文件下载链接", 0);
                        return;
                    }

                    activityReference.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (((BaseActivity) activityReference.get()).hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                MediaFileUtils.downloadAndOpenFile(activityReference.get(), param, "");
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
                    // With no path given, the path last stored by setDownloadUrl, which
                    // getDownloadUrlFileForResult fills, is used instead.
                    if (TextUtils.isEmpty(param)) {
                        param = ((WebViewActivity) activityReference.get()).getFilePath();
                    }
                    // Only a file the app downloaded into its offices folder is shared.
                    if (param == null || !MediaFileUtils.isInsideOfficesDir(new File(param))) {
                        ToastUtils.showWarnToast("分享文件不存在!", 0);
                        return;
                    }
                    WeChatShareHelper.shareFile(activityReference.get(), param);
                } else if ("getDownloadUrlFileForResult".equals(method)) {// 获取传递的pdf链接对应的文件
                    String params1 = json.optString("params");
                    JSONArray jsonArray = new JSONArray(params1);
                    String param = String.valueOf(jsonArray.opt(0));
                    // Looks up the local copy for the URL; when it exists, setDownloadUrl stores
                    // its path and returns it to the page, and a missing file sends nothing.
                    File file = MediaFileUtils.getDownloadFile(new String[]{param}, "");
                    if (file != null && file.exists()) {
                        String filePath = file.getAbsolutePath();
                        ((WebViewActivity) activityReference.get()).setDownloadUrl(filePath);
                    }
                }
            } catch (final JSONException e) {
                // A JSON error anywhere above is shown as a toast on the main thread, and the
                // request is dropped.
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

    private static boolean pageStateFlag = false;
}
