/*
 * Hosts a WebView page and a JavaScript bridge, callNative, that turns page messages, title-bar
 * taps and back presses into native work: sharing plans, posters and signature links, downloading
 * and opening PDF, Word or Excel files, supplying photos or files to upload inputs, and closing or
 * routing screens. Each load that reaches 100 percent resets the page flags and title icons, then
 * sets them again from fragments of the page URL. Bridge calls arrive off the main thread, so they
 * store their inputs in static fields and reach the UI through runOnUiThread and the static
 * mainHandler. Share paths chain server requests before a share dialog opens.
 */
package com.sylarix.mshmobieapp.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.net.DownloadCallback;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.bean.BusinessPlanInfoResponseBean;
import com.sylarix.mshmobieapp.bean.LoginUserInfoQueryBean;
import com.sylarix.mshmobieapp.bean.ResponseBaseBean;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.global.APPApplication;
import com.sylarix.mshmobieapp.photopicker.PhotoPickerActivity;
import com.sylarix.mshmobieapp.utils.AppDirUtil;
import com.sylarix.mshmobieapp.utils.AppHelper;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.CountDownUtil;
import com.sylarix.mshmobieapp.utils.ImageUtils;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.utils.WeChatShareHelper;
import com.sylarix.mshmobieapp.view.BottomSelectPicDialog;
import com.sylarix.mshmobieapp.view.CustomDialog;
import com.sylarix.mshmobieapp.view.ShareDialog;
import com.sylarix.mshmobieapp.view.WxShareDialog;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OtherWebViewActivity extends BaseActivity {
    /**
     * Container that receives the WebView built in onCreate; onDestroy detaches the view from
     * whatever parent it has before destroying it.
     */
    @BindView(R.id.layout_web_view)
    LinearLayout layoutWebView;
    /**
     * Shown with the current percentage while a load is below 100, and hidden once
     * onProgressChanged reports 100.
     */
    @BindView(R.id.pb_load)
    ProgressBar pbLoad;
    /**
     * Created in code rather than inflated, so onDestroy can blank, detach and destroy it and then
     * set the field to null.
     */
    private WebView webView;
    /**
     * Starts as the intent's url extra and is what onCreate loads, but share paths overwrite it
     * with the link to share (prepareShareData and messages 222, 226, 227 and 230). After a share
     * it holds that link instead of the page address, and shareSignatureRecord appends its token
     * to whatever it holds at that moment.
     */
    private String url = "";
    private String title;
    /**
     * Whether the page shown comes from the host this screen was opened with or from the app's own
     * hosts; the bridge answers only such a page. Set as each page starts.
     */
    private volatile boolean appPageShown = true;

    /**
     * Share texts are kept static so the bridge thread can set them and the main-thread dialogs
     * can read them. shareImageUrl holds either the page's picture URL or a Base64 string of a
     * bundled icon when the page sends none.
     */
    public static String shareImageUrl = "";
    public static String shareTitle = "";
    public static String shareDescribe = "";
    /**
     * Page-kind flags: onProgressChanged clears them all when a load reaches 100 percent and then
     * sets them again from the URL tests; only some of them drive back handling or sharing here.
     */
    public boolean isSignaturePage;
    public boolean isInsuranceDetailsPage;
    public boolean isLifeInsurancePage;
    public boolean isOtherDataPage;
    public boolean isInsuredInfoPage;
    public boolean isAuthenticationPage;
    public boolean isFormOutlinePage;

    /**
     * Fields of the signature share record, filled by the bridge's signatureShare call and sent
     * unchanged by shareSignatureRecord.
     */
    public static String signOrderId = "";
    public static String signPdfType = "";
    public static String signCusType = "";
    public static String signUrlState = "";

    /**
     * Read from the intent's isReturn extra; when true, both back paths set RESULT_OK with no data
     * before deciding what else to do.
     */
    private boolean returnOnBack = false;
    /**
     * Upload callbacks handed over by the WebView: the untyped one from the older openFileChooser
     * entries takes a single Uri, the Lollipop one takes an array. Each chooser entry sets the
     * other one to null, so at most one is pending, and the result paths answer it and then clear
     * it.
     */
    private ValueCallback uploadCallback;
    private ValueCallback<Uri[]> uploadCallbackLollipop;
    /**
     * True when the chooser came from onShowFileChooser and false when it came from the older
     * entries; in openImagePicker it only changes the chooser title. The fileChooserMode field
     * that follows keeps the FileChooserParams mode. MODE_OPEN_MULTIPLE sends album picks to
     * PhotoPickerActivity and makes result parsing read its picker_result list.
     */
    private boolean useDefaultImagePicker = true;
    // 表单上传模式
    private int fileChooserMode = 0;


    /**
     * Kept as a field so the dialog's own confirm button can dismiss it; each call of
     * showReadBeforeExitDialog replaces it.
     */
    private CustomDialog readReminderDialog;
    /**
     * Same pattern for the dialog that stops a C or D level agent from sharing the restricted
     * product.
     */
    private CustomDialog salesBlockDialog;

    /**
     * Set at 100 percent for planPreview URLs. The share targets then fetch plan info through
     * shareBusinessPlan instead of sharing the page link.
     */
    public boolean isPlanPreviewPage = false;
    /**
     * Set when the URL carries isRunOnApp=true. On such pages back is handed to the page through
     * appBackBtnClick instead of going back natively, and this check comes before every other page
     * flag.
     */
    public boolean isRunOnApp = false;
    public boolean isProductFeaturePage = false;
    public boolean isMakePlanPage = false;
    public boolean isNoticePage = false;
    public boolean isInsuranceInputPage = false;

    // 判断是否从业务执行情况调过来
    private boolean isPlanHistory = false;
    /**
     * When true, both back paths finish the screen at once, skipping history and confirm dialogs;
     * onCreate and onPageStarted set it to false.
     */
    private boolean isPageLoading = false;

    /**
     * Static so the static JsBridge and the static openOrDownloadFile can reach it. onCreate
     * assigns a new main-looper handler, and onDestroy clears its queue and sets it to null.
     */
    private static Handler mainHandler;
    /**
     * Tells requestPermissionsAgain which permission request is outstanding: permissionPending for
     * the share and download actions named by pendingAction, permissionRequested for the ID card
     * dialog, and neither for the web file chooser. onCreate and each completed load reset both.
     */
    private static boolean permissionPending;
    private static boolean permissionRequested;
    /**
     * Zero means no action; each load that reaches 100 percent sets it back to zero.
     */
    private static int pendingAction;  // 1=微信好友分享, 2=朋友圈分享, 3=PDF打开/下载
    /**
     * Remembered before asking for storage permission, so requestPermissionsAgain can retry the
     * same download.
     */
    private static String pendingDownloadUrl = "";
    /**
     * Taken from the getPdfUrl params at positions 1, 3 and 4; position 2 is not read. They are
     * static so the permission callback and the download callbacks see the values of the last
     * request.
     */
    public static String pdfFileName = "";
    public static String pdfShowFlag = "";
    public static String pdfBottomBtnText = "";
    /**
     * Family number from the last family plan share message (230).
     */
    private String familyNo;
    /**
     * Public statics that shareProductPoster sends as request fields. A shareType equal to "1"
     * makes the product feature page's share icon offer the poster-or-link choice.
     */
    public static String goodsId = "";
    public static String shareType = "";
    public static String insureImageUrl = "";
    public static String posterImageUrl = "";
    /**
     * Set by the bridge's ScanFinishedAndCanExitCurPage call and cleared on each completed load.
     * On notice pages back goes back only after it is set; otherwise the read reminder dialog
     * appears.
     */
    private static boolean canExitCurrentPage;
    /**
     * The isFront value from IDCardTakePhoto, passed unchanged as the type extra to
     * IDCardCameraActivity.
     */
    private static String idCardSide = "";
    /**
     * Set when the ID card dialog's album option opens the picker. onActivityResult then sends the
     * chosen image to the page as Base64 instead of answering an upload callback.
     */
    private static boolean isImagePickMode;
    /**
     * Set by the chooser's file option. openImagePicker then asks for document types, and
     * multi-select parsing falls back to the single or ClipData result.
     */
    private static boolean isDocPickMode;
    /**
     * Blocks a second download while one runs. It is cleared when the loading dialog is cancelled
     * and when the download errors or completes.
     */
    private static boolean isDownloading;
    /**
     * Absolute path of the file being opened or downloaded, static so the download callbacks read
     * the path chosen for this request.
     */
    private static String downloadFilePath = "";
    /**
     * Chosen from the URL's extension in openOrDownloadFile; they select OfficeFileBrowseActivity
     * over PdfBrowseActivity.
     */
    private static boolean isWordFile;
    private static boolean isExcelFile;
    /**
     * Set just before the signature share dialog opens, so onResume after the share finishes this
     * screen and returns to the main activity. Opening any other share dialog, tapping the share
     * icon and every progress update clear it.
     */
    public static boolean returnToMainOnResume = false;

    /**
     * Reports whether file resolves inside dir once both paths are made canonical, which resolves
     * .. segments and symlinks. The separator is appended before the prefix test so a sibling with
     * a longer name does not match: with dir /data/offices, /data/offices/plan/plan.pdf passes and
     * /data/officesX/a.pdf fails. Any IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String dirPath = dir.getCanonicalPath();
            String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
            return file.getCanonicalPath().startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    private static void openOrDownloadFile(Context context, String url, String serverName, String showFlag) {
        String[] name = url.split("://")[1].split("/");
        if (name == null || name.length <= 1) {
            ToastUtils.showShortToast("获取文件名称失败");
            return;
        }
        String fileName = name[name.length - 1];
        // Drops the query, so plan.pdf?x=1 becomes plan.pdf.
        if (fileName.indexOf("?") != -1) {
            fileName = fileName.substring(0, fileName.indexOf("?"));
        }
        // These flags are static and keep their values from the previous call, so they are reset
        // before the extension test.
        isWordFile = false;
        isExcelFile = false;
        String baseName;
        // Extension tests are case-sensitive. A name like PLAN.PDF, or one with no known
        // extension, keeps its whole name as baseName and is handled as a PDF below.
        if (fileName.endsWith(".pdf")) {
            baseName = fileName.substring(0, fileName.lastIndexOf("."));
        } else if (fileName.endsWith(".doc") || fileName.endsWith(".docx")) {
            isWordFile = true;
            baseName = fileName.substring(0, fileName.lastIndexOf("."));
        } else if (fileName.endsWith(".xls") || fileName.endsWith(".xlsx")) {
            isExcelFile = true;
            baseName = fileName.substring(0, fileName.lastIndexOf("."));
        } else {
            baseName = fileName;
        }
        // Each document gets its own folder named after baseName; the folder is created only when
        // a download starts.
        File filePath = new File(AppDirUtil.INSTANCE.getOfficesDir() + File.separator + baseName);
        File file;
        // The stored name gets the type's default extension only when it has none. A PDF
        // serverName Quote becomes Quote.pdf, and a Word serverName Quote becomes Quote.docx. For
        // a PDF with no serverName, baseName already lacks .pdf, so plan becomes plan.pdf.
        if (TextUtils.isEmpty(serverName)) {
            if (isWordFile) {
                file = new File(filePath, fileName.endsWith(".doc") || fileName.endsWith(".docx") ? fileName : fileName + ".docx");
            } else if (isExcelFile) {
                file = new File(filePath, fileName.endsWith(".xls") || fileName.endsWith(".xlsx") ? fileName : fileName + ".xlsx");
            } else {
                file = new File(filePath, baseName.endsWith(".pdf") ? baseName : baseName + ".pdf");
            }
        } else {
            if (isWordFile) {
                file = new File(filePath, serverName.endsWith(".doc") || serverName.endsWith(".docx") ? serverName : serverName + ".docx");
            } else if (isExcelFile) {
                file = new File(filePath, serverName.endsWith(".xls") || serverName.endsWith(".xlsx") ? serverName : serverName + ".xlsx");
            } else {
                file = new File(filePath, serverName.endsWith(".pdf") ? serverName : serverName + ".pdf");
            }
        }
        // serverName comes from the page and may contain path segments such as ../, so the
        // resolved file must still lie under the offices directory; otherwise the request is
        // refused.
        if (!isInsideDir(new File(String.valueOf(AppDirUtil.INSTANCE.getOfficesDir())), file)) {
            ToastUtils.showShortToast("获取文件名称失败");
            return;
        }
        // Saved statically because the download callbacks and the viewer extras read it after this
        // method returns.
        downloadFilePath = file.getAbsolutePath();

        // An existing file counts as fully downloaded, which is why the error path deletes partial
        // files.
        if (file.exists()) {
            // 已下载，直接打开
            String displayName = file.getName();
            Intent intent;
            // pdfName is the stored name without its extension; for example, Quote.docx gives
            // Quote.
            if (isWordFile) {
                intent = new Intent(context, OfficeFileBrowseActivity.class);
                intent.putExtra("pdfName", (displayName.endsWith(".doc") || displayName.endsWith(".docx")) ? displayName.substring(0, displayName.lastIndexOf(".")) : displayName);
            } else if (isExcelFile) {
                intent = new Intent(context, OfficeFileBrowseActivity.class);
                intent.putExtra("pdfName", (displayName.endsWith(".xls") || displayName.endsWith(".xlsx")) ? displayName.substring(0, displayName.lastIndexOf(".")) : displayName);
            } else {
                intent = new Intent(context, PdfBrowseActivity.class);
                intent.putExtra("pdfName", displayName.endsWith(".pdf") ? displayName.substring(0, displayName.lastIndexOf(".")) : displayName);
                // For needShowCountDown the viewer is started for a result with request code
                // 350001, so onActivityResult can react when it returns 350002. filePath is added
                // here because the early return skips the shared putExtra below.
                if (TextUtils.equals("needShowCountDown", showFlag)) {
                    LogUtils.log("CountDownUtil1:PdfBrowseActivity--建议书；title=" + serverName + ";filePath=" + downloadFilePath);
                    intent.putExtra("title", serverName);
                    intent.putExtra("needShowCountDown", showFlag);
                    intent.putExtra("filePath", downloadFilePath);
                    ((BaseActivity) context).startActivityForResult(intent, 350001);
                    return;
                } else {
                    LogUtils.log("CountDownUtil1:PdfBrowseActivity--非建议书；title=" + serverName + ";filePath=" + downloadFilePath);
                }
            }
            intent.putExtra("filePath", downloadFilePath);
            context.startActivity(intent);
        } else {
            // 未下载
            if (isDownloading) return;
            isDownloading = true;
            if (!filePath.exists()) {
                filePath.mkdirs();
            }
            ((OtherWebViewActivity) context).showLoadingDialog("下载中...", new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    isDownloading = false;
                    HttpManager.getInstance().cancelDownload(true);
                }
            });
            // Each callback posts to mainHandler, so dialog and toast work happens on the main
            // thread.
            HttpManager.getInstance().download(url, downloadFilePath, new DownloadCallback() {
                @Override
                public void onProgress(int progress) {
                    // Progress appears as a percentage in the loading dialog's message.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ((OtherWebViewActivity) context).loadingDialog.setMessage("下载中." + progress + "%");
                        }
                    });
                }

                @Override
                public void onError(Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Removes the partial file; otherwise the next request would find it
                            // and open it as if it were complete.
                            new File(downloadFilePath).delete();
                            ((OtherWebViewActivity) context).dismissLoadingDialog();
                            isDownloading = false;
                            if (e != null) {
                                ToastUtils.showWarnToast("下载失败：" + e.getMessage(), Toast.LENGTH_SHORT);
                            }
                        }
                    });
                }

                @Override
                public void onComplete(File file) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ((OtherWebViewActivity) context).loadingDialog.setMessage("100%");
                            ((OtherWebViewActivity) context).dismissLoadingDialog();
                            isDownloading = false;
                            // Opens the new file by the same rules as the cached case, and also
                            // passes pdfBottomBtnText from the last getPdfUrl call to the PDF
                            // viewer.
                            String fileName1 = new File(downloadFilePath).getName();
                            Intent intent1;
                            if (isWordFile) {
                                intent1 = new Intent(context, OfficeFileBrowseActivity.class);
                                intent1.putExtra("pdfName", (fileName1.endsWith(".doc") || fileName1.endsWith(".docx")) ? fileName1.substring(0, fileName1.lastIndexOf(".")) : fileName1);
                            } else if (isExcelFile) {
                                intent1 = new Intent(context, OfficeFileBrowseActivity.class);
                                intent1.putExtra("pdfName", (fileName1.endsWith(".xls") || fileName1.endsWith(".xlsx")) ? fileName1.substring(0, fileName1.lastIndexOf(".")) : fileName1);
                            } else {
                                intent1 = new Intent(context, PdfBrowseActivity.class);
                                intent1.putExtra("pdfName", fileName1.endsWith(".pdf") ? fileName1.substring(0, fileName1.lastIndexOf(".")) : fileName1);
                                intent1.putExtra("pdfBottomBtnText", pdfBottomBtnText);
                                if (TextUtils.equals("needShowCountDown", showFlag)) {
                                    LogUtils.log("CountDownUtil1:PdfBrowseActivity--建议书；title=" + serverName + ";filePath=" + downloadFilePath);
                                    intent1.putExtra("title", serverName);
                                    intent1.putExtra("needShowCountDown", showFlag);
                                    intent1.putExtra("filePath", downloadFilePath);
                                    ((BaseActivity) context).startActivityForResult(intent1, 350001);
                                    return;
                                } else {
                                    LogUtils.log("CountDownUtil1:PdfBrowseActivity--非建议书；title=" + serverName + ";filePath=" + downloadFilePath);
                                }
                            }
                            intent1.putExtra("filePath", downloadFilePath);
                            context.startActivity(intent1);
                        }
                    });
                }
            });
        }
    }
    /**
     * Share step for plan preview pages. It fetches plan info for the plan_id saved by the
     * bridge's getPlanId, then continues to prepareShareData. For the one goods id compared below,
     * it first checks the agent's level through fetchUserInfoAndShare. Status 01 is success, 02
     * and 03 show the server message when present, and any other code shows a generic failure
     * toast.
     */
    private void shareBusinessPlan(final boolean isShareWX) {
        // Cancelling the loading dialog cancels the request registered under the same key that is
        // passed as post's last argument.
        showLoadingDialog("", new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                HttpManager.getInstance().cancelRequest(ApiUrls.BUSINESS_PLAN_INFO);
                dialogInterface.dismiss();
                ToastUtils.showWarnToast("获取计划书信息失败", Toast.LENGTH_SHORT);
            }
        });
        Map<String, Object> params2 = new HashMap<>();
        String planId = PrefUtils.getString2(this, "plan_id", "");
        params2.put("planId", planId);

        HttpManager.getInstance().post(ApiUrls.BUSINESS_PLAN_INFO, params2, null, new ResponseCallback<BusinessPlanInfoResponseBean>() {
            @Override
            public void onFailure(String errorMsg) {
                LogUtils.log("onFailure");
                dismissLoadingDialog();
                // Toasts are skipped once the activity is destroyed; the dialog is dismissed
                // either way.
                if (!isDestroyed()) {
                    ToastUtils.showWarnToast(errorMsg, Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onSuccess(BusinessPlanInfoResponseBean responseBean) {
                dismissLoadingDialog();
                LogUtils.log("onSuccess");
                if (responseBean != null && responseBean.getResponseBody() != null) {
                    BusinessPlanInfoResponseBean.ResponseBodyBean responseBody = responseBean.getResponseBody();
                    if (responseBody.getStatus() != null) {
                        if ("01".equals(responseBody.getStatus().getStatusCode())) {
                            // 执行成功
                            if (responseBody.getData() != null) {
                                // A null or empty goods id becomes the empty string and takes the
                                // plain prepareShareData path. This local shadows the static
                                // goodsId field.
                                String goodsId = TextUtils.isEmpty(responseBody.getData().getGoodsId()) ? "" : responseBody.getData().getGoodsId();
                                if ("00000004".equals(goodsId)) {
                                    // 特定产品先查询个人信息，判断能否分享
                                    fetchUserInfoAndShare(responseBody, goodsId, isShareWX);
                                } else {
                                    prepareShareData(responseBody, goodsId, isShareWX);
                                }
                            } else {
                                if (!isDestroyed()) {
                                    ToastUtils.showWarnToast("获取计划书信息失败", Toast.LENGTH_SHORT);
                                }
                            }
                        } else if ("02".equals(responseBody.getStatus().getStatusCode())) {
                            // 执行失败
                            if (responseBody.getStatus().getStatusMessage() != null) {
                                if (!isDestroyed()) {
                                    ToastUtils.showShortToast(responseBody.getStatus().getStatusMessage());
                                }
                            }
                        } else if ("03".equals(responseBody.getStatus().getStatusCode())) {
                            // 异常
                            if (responseBody.getStatus().getStatusMessage() != null) {
                                if (!isDestroyed()) {
                                    ToastUtils.showShortToast(responseBody.getStatus().getStatusMessage());
                                }
                            } else {
                                if (!isDestroyed()) {
                                    ToastUtils.showShortToast("获取计划书信息失败");
                                }
                            }
                        } else {
                            if (!isDestroyed()) {
                                ToastUtils.showWarnToast("获取计划书信息失败", Toast.LENGTH_SHORT);
                            }
                        }
                    } else {
                        if (!isDestroyed()) {
                            ToastUtils.showWarnToast("获取计划书信息失败", Toast.LENGTH_SHORT);
                        }
                    }
                } else {
                    if (!isDestroyed()) {
                        ToastUtils.showWarnToast("获取计划书信息失败", Toast.LENGTH_SHORT);
                    }
                }
            }
        }, ApiUrls.BUSINESS_PLAN_INFO);
    }

    /**
     * Second step of the poster share. It sends the agent profile saved in preferences, the poster
     * images and shareTime to the server, which answers with a link. isShareWX picks the chat
     * session (true) or the timeline (false). shareTime is 0 when no timestamp was obtained.
     */
    private void shareProductPoster(final boolean isShareWX, long newSysTimestamp) {
        showLoadingDialog("", new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                HttpManager.getInstance().cancelRequest(ApiUrls.PRODUCT_POSTER_SHARE);
                dialogInterface.dismiss();
                ToastUtils.showWarnToast("获取产品海报分享数据失败", Toast.LENGTH_SHORT);
            }
        });
        Map<String, Object> params2 = new HashMap<>();
        params2.put("goodsId", goodsId);
        params2.put("insureImg", insureImageUrl);
        params2.put("posterShareImg", posterImageUrl);
        params2.put("agentCode", PrefUtils.getString2(this, "user_agent_code", ""));
        params2.put("agentName", PrefUtils.getString2(this, "user_agent_name", ""));
        params2.put("version", AppUtils.getVersionName(APPApplication.getAppContext()));
        params2.put("position", PrefUtils.getString2(this, "user_position", ""));
        params2.put("deviceToken", AppUtils.getDeviceToken(this));
        params2.put("branchCode", PrefUtils.getString2(this, "user_branch_code", ""));
        params2.put("userId", PrefUtils.getString2(this, "user_id", ""));
        // nanoTime gives each request its own transaction id string.
        params2.put("transId", System.nanoTime() + "");
        params2.put("tokenId", "E");
        params2.put("questionId", PrefUtils.getString2(this, "questId", ""));
        params2.put("deviceOS", "android");
        params2.put("mobilePhone", PrefUtils.getString2(this, "user_phone", ""));
        params2.put("orgCode", PrefUtils.getString2(this, "user_org_code", ""));
        params2.put("shareTime", newSysTimestamp);

        HttpManager.getInstance().post(ApiUrls.PRODUCT_POSTER_SHARE, params2, null, new ResponseCallback<ResponseBaseBean>() {
            @Override
            public void onFailure(String errorMsg) {
                LogUtils.log("onFailure");
                dismissLoadingDialog();
                if (!isDestroyed()) {
                    ToastUtils.showWarnToast(errorMsg, Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onSuccess(ResponseBaseBean responseBean) {
                dismissLoadingDialog();
                LogUtils.log("onSuccess");
                if (responseBean != null && responseBean.getResponseBody() != null) {
                    ResponseBaseBean.ResponseBodyBean responseBody = responseBean.getResponseBody();
                    if (responseBody.getStatus() != null) {
                        if ("01".equals(responseBody.getStatus().getStatusCode())) {
                            // 执行成功
                            if (responseBody.getData() != null) {
                                // The response data is read as the link string itself.
                                String linkUrl = (String) responseBody.getData();
                                if (isShareWX) {
                                    WeChatShareHelper.shareToSession(OtherWebViewActivity.this, linkUrl);
                                } else {
                                    WeChatShareHelper.shareToTimeline(OtherWebViewActivity.this, linkUrl);
                                }
                            } else {
                                if (!isDestroyed()) {
                                    ToastUtils.showWarnToast("获取产品海报分享数据失败", Toast.LENGTH_SHORT);
                                }
                            }
                        } else if ("02".equals(responseBody.getStatus().getStatusCode())) {
                            // 执行失败
                            if (responseBody.getStatus().getStatusMessage() != null) {
                                if (!isDestroyed()) {
                                    ToastUtils.showShortToast(responseBody.getStatus().getStatusMessage());
                                }
                            }
                        } else if ("03".equals(responseBody.getStatus().getStatusCode())) {
                            // 异常
                            if (responseBody.getStatus().getStatusMessage() != null) {
                                if (!isDestroyed()) {
                                    ToastUtils.showShortToast(responseBody.getStatus().getStatusMessage());
                                }
                            } else {
                                if (!isDestroyed()) {
                                    ToastUtils.showShortToast("获取产品海报分享数据失败");
                                }
                            }
                        } else {
                            if (!isDestroyed()) {
                                ToastUtils.showWarnToast("获取产品海报分享数据失败", Toast.LENGTH_SHORT);
                            }
                        }
                    } else {
                        if (!isDestroyed()) {
                            ToastUtils.showWarnToast("获取产品海报分享数据失败", Toast.LENGTH_SHORT);
                        }
                    }
                } else {
                    if (!isDestroyed()) {
                        ToastUtils.showWarnToast("获取产品海报分享数据失败", Toast.LENGTH_SHORT);
                    }
                }
            }
        }, ApiUrls.PRODUCT_POSTER_SHARE);
    }

    /**
     * First step of the poster share, reached from the share choice dialog or after storage
     * permission is granted. It asks the server for its timestamp and passes it to
     * shareProductPoster, so the share time comes from the server clock.
     */
    private void fetchSysTimestampThenShare(final boolean isShareWX) {
        showLoadingDialog("", new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                HttpManager.getInstance().cancelRequest(ApiUrls.SYS_TIMESTAMP);
                dialogInterface.dismiss();
                ToastUtils.showWarnToast("获取系统分享时间戳失败", Toast.LENGTH_SHORT);
            }
        });
        HttpManager.getInstance().post(ApiUrls.SYS_TIMESTAMP, null, null, new ResponseCallback<ResponseBaseBean>() {
            @Override
            public void onFailure(String errorMsg) {
                LogUtils.log("onFailure");
                dismissLoadingDialog();
                if (!isDestroyed()) {
                    ToastUtils.showWarnToast(errorMsg, Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onSuccess(ResponseBaseBean responseBean) {
                LogUtils.log("onSuccess");
                dismissLoadingDialog();
                if (responseBean != null && responseBean.getResponseBody() != null) {
                    ResponseBaseBean.ResponseBodyBean responseBody = responseBean.getResponseBody();
                    if (responseBody.getStatus() != null) {
                        if ("01".equals(responseBody.getStatus().getStatusCode())) {
                            // 执行成功
                            if (responseBody.getData() != null) {
                                // The data arrives as an untyped object, so it is serialized with
                                // Gson and parsed again as a JSONObject to read one key.
                                String json = new Gson().toJson(responseBody.getData());
                                try {
                                    JSONObject jsonObject = new JSONObject(json);
                                    // optLong returns 0 when the key is missing or not a number,
                                    // so such a response reaches shareProductPoster with 0.
                                    Long sysTimestamp = jsonObject.optLong("sysTimestamp");
                                    if (sysTimestamp != null && sysTimestamp != 0) {
                                        shareProductPoster(isShareWX, sysTimestamp);
                                    } else {
                                        shareProductPoster(isShareWX, 0);
                                    }
                                } catch (JSONException e) {
                                    if (!isDestroyed()) {
                                        ToastUtils.showWarnToast("获取系统分享时间戳异常：" + e.getMessage(), Toast.LENGTH_SHORT);
                                    }
                                }
                            }
                        } else if ("02".equals(responseBody.getStatus().getStatusCode())) {
                            // 执行失败
                            if (responseBody.getStatus().getStatusMessage() != null) {
                                if (!isDestroyed()) {
                                    ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                                }
                            } else {
                                if (!isDestroyed()) {
                                    ToastUtils.showWarnToast("获取系统分享时间戳失败", Toast.LENGTH_SHORT);
                                }
                            }
                        } else if ("03".equals(responseBody.getStatus().getStatusCode())) {
                            // 异常
                            if (responseBody.getStatus().getStatusMessage() != null) {
                                if (!isDestroyed()) {
                                    ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                                }
                            } else {
                                if (!isDestroyed()) {
                                    ToastUtils.showWarnToast("获取系统分享时间戳异常", Toast.LENGTH_SHORT);
                                }
                            }
                        }
                    } else {
                        if (!isDestroyed()) {
                            ToastUtils.showWarnToast("获取系统分享时间戳失败", Toast.LENGTH_SHORT);
                        }
                    }
                } else {
                    if (!isDestroyed()) {
                        ToastUtils.showWarnToast("获取系统分享时间戳失败", Toast.LENGTH_SHORT);
                    }
                }
            }
        }, ApiUrls.SYS_TIMESTAMP);
    }

    // 查询个人信息
    private void fetchUserInfoAndShare(final BusinessPlanInfoResponseBean.ResponseBodyBean responseBody, final String goodsId, final boolean isShareWX) {
        // Refreshes the agent profile before sharing the restricted product. It saves the returned
        // fields to preferences, then blocks the share with a dialog for level C or D agents.
        // Otherwise it continues to prepareShareData with the plan info already fetched.
        showLoadingDialog("", new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
                HttpManager.getInstance().cancelRequest(ApiUrls.USER_INFO_QUERY);
                ToastUtils.showWarnToast("获取代理人信息失败", Toast.LENGTH_SHORT);
            }
        });

        // The request fields come from AppHelper.buildUserParams.
        Map<String, Object> params2 = AppHelper.buildUserParams(this);

        HttpManager.getInstance().post(ApiUrls.USER_INFO_QUERY, params2, null, new ResponseCallback<LoginUserInfoQueryBean>() {
            // Overwrites the cached profile keys that prepareShareData and shareProductPoster read
            // later, so the share URL carries the fresh values. A null or empty level is stored as
            // the empty string.
            private void saveUserInfo(LoginUserInfoQueryBean.ResponseBodyBean.DataBean data) {
                PrefUtils.putString2(OtherWebViewActivity.this, "user_phone", data.getMobilePhone());
                PrefUtils.putString2(OtherWebViewActivity.this, "user_position", data.getPosition());
                PrefUtils.putString2(OtherWebViewActivity.this, "user_position_view", data.getPositionView());
                PrefUtils.putString2(OtherWebViewActivity.this, "user_agent_code", data.getAgentCode());
                PrefUtils.putString2(OtherWebViewActivity.this, "user_agent_name", data.getAgentName());
                PrefUtils.putString2(OtherWebViewActivity.this, "user_org_code", data.getOrgCode());
                PrefUtils.putString2(OtherWebViewActivity.this, "user_head_url", data.getHeadLinkUrl());
                PrefUtils.putString2(OtherWebViewActivity.this, "user_we_chat_link_url", data.getWeChatLinkUrl());
                PrefUtils.putString2(OtherWebViewActivity.this, "user_branch_code", data.getBranchCode());
                PrefUtils.putString2(OtherWebViewActivity.this, "user_uw_level",
                        TextUtils.isEmpty(data.getUwlevel()) ? "" : data.getUwlevel());
            }

            @Override
            public void onFailure(String errorMsg) {
                dismissLoadingDialog();
                LogUtils.log("onFailure");
                if (!isDestroyed()) {
                    ToastUtils.showWarnToast(errorMsg, Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onSuccess(LoginUserInfoQueryBean responseBean) {
                dismissLoadingDialog();
                LogUtils.log("onSuccess");
                if (responseBean != null && responseBean.getResponseBody() != null) {
                    LoginUserInfoQueryBean.ResponseBodyBean responseBody2 = responseBean.getResponseBody();
                    if (responseBody2.getStatus() != null) {
                        if ("01".equals(responseBody2.getStatus().getStatusCode())) {
                            //执行成功
                            if (responseBody2.getData() != null) {
                                saveUserInfo(responseBody2.getData());
                                // The level test accepts both cases, so c and C are blocked alike.
                                // Any other value, including an empty one, lets the share
                                // continue.
                                if ("C".equals(responseBody2.getData().getUwlevel()) || "c".equals(responseBody2.getData().getUwlevel()) || "D".equals(responseBody2.getData().getUwlevel()) || "d".equals(responseBody2.getData().getUwlevel())) {
                                    CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(OtherWebViewActivity.this);
                                    builder.setTitle("温馨提示");
                                    builder.setMessage("C和D类业务员无法销售该产品！");
                                    builder.setCancelable(false);
                                    builder.setCanceledOnTouchOutside(false);
                                    builder.setShowCancel(false);

                                    builder.setPositiveButton("确定", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            salesBlockDialog.dismiss();
                                        }
                                    });
                                    salesBlockDialog = builder.create();
                                    salesBlockDialog.show();
                                } else {
                                    prepareShareData(responseBody, goodsId, isShareWX);
                                }
                            }
                        } else if ("02".equals(responseBody2.getStatus().getStatusCode())) {
                            //执行失败
                            if (responseBody2.getStatus().getStatusMessage() != null) {
                                if (!isDestroyed()) {
                                    ToastUtils.showWarnToast(responseBody2.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                                }
                            }
                        } else if ("03".equals(responseBody2.getStatus().getStatusCode())) {
                            //后台异常
                            if (responseBody2.getStatus().getStatusMessage() != null) {
                                if (!isDestroyed()) {
                                    ToastUtils.showWarnToast(responseBody2.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                                }
                            } else {
                                if (!isDestroyed()) {
                                    ToastUtils.showWarnToast("后台服务调用异常", Toast.LENGTH_SHORT);
                                }
                            }
                        } else {
                            if (!isDestroyed()) {
                                ToastUtils.showWarnToast("后台服务调用异常", Toast.LENGTH_SHORT);
                            }
                        }
                    } else {
                        if (!isDestroyed()) {
                            ToastUtils.showWarnToast("后台服务调用异常", Toast.LENGTH_SHORT);
                        }
                    }
                } else {
                    if (!isDestroyed()) {
                        ToastUtils.showWarnToast("后台服务调用异常", Toast.LENGTH_SHORT);
                    }
                }
            }
        }, ApiUrls.USER_INFO_QUERY);
    }

    /**
     * Configures the WebView once in onCreate, before the bridge is added and the URL is loaded.
     */
    private void setupWebSettings() {
        // Removes interface names that some system WebView builds register on their own, so page
        // scripts cannot call them.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.removeJavascriptInterface("accessibility");
        webView.requestFocusFromTouch();
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        WebSettings webSettings = webView.getSettings();

        // A wide viewport with overview mode fits the page width to the screen; zoom stays off.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // An empty network type is treated as offline, so cached pages are used even when stale.
        // With a network, the normal cache rules apply.
        if (!TextUtils.isEmpty(AppUtils.getNetworkType(this))) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        // 开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);

        // 开启 database storage API 功能
        webSettings.setDatabaseEnabled(true);

        // 设置自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        // 设置编码格式
        webSettings.setDefaultTextEncodingName("utf-8");

        // 允许访问本地文件
        webSettings.setAllowFileAccess(true);
        // 禁止 file 域的 JS 访问其他 file 资源
        webSettings.setAllowFileAccessFromFileURLs(false);
        // 禁止 file 域的 JS 访问任意域
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        // Compatibility mode lets some HTTP content load inside HTTPS pages on Android 5.0 and
        // later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        //允许访问地理位置
        webSettings.setGeolocationEnabled(true);
        // 提高渲染的优先级
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // TEXT_AUTOSIZING is tried on Android 4.4 and later, with a fallback to SINGLE_COLUMN if
        // the call throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 字体大小
            webSettings.setTextSize(WebSettings.TextSize.NORMAL);
            try {
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
            } catch (Exception e) {
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            }
        } else {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
    }

    private void relaxVmPolicy() {
        // 以空策略替换 VmPolicy，使 file:// Uri 可以传给其他应用
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    /**
     * Share step for the family plan icon. It asks whether the family or product data changed. An
     * upFlag of 01 shows a notice with a single button and no share; any other value opens the
     * share dialog with both targets.
     */
    private void checkPlanUpdateBeforeShare() {
        showLoadingDialog("", new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                HttpManager.getInstance().cancelRequest(ApiUrls.FAMILY_PLAN_UPDATE_CHECK);
                dialogInterface.dismiss();
                ToastUtils.showWarnToast("获取保险计划更新信息失败", Toast.LENGTH_SHORT);
            }
        });
        HttpManager.getInstance().post(ApiUrls.FAMILY_PLAN_UPDATE_CHECK, null, null, new ResponseCallback<ResponseBaseBean>() {
            @Override
            public void onFailure(String errorMsg) {
                LogUtils.log("onFailure");
                dismissLoadingDialog();
                if (!isDestroyed()) {
                    ToastUtils.showWarnToast(errorMsg, Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onSuccess(ResponseBaseBean responseBean) {
                LogUtils.log("onSuccess");
                dismissLoadingDialog();
                if (responseBean != null && responseBean.getResponseBody() != null) {
                    ResponseBaseBean.ResponseBodyBean responseBody = responseBean.getResponseBody();
                    if (responseBody.getStatus() != null) {
                        if ("01".equals(responseBody.getStatus().getStatusCode())) {
                            // 执行成功
                            if (responseBody.getData() != null) {
                                // Same reparse as in the timestamp request, here to read upFlag.
                                String json = new Gson().toJson(responseBody.getData());
                                try {
                                    JSONObject jsonObject = new JSONObject(json);
                                    String upFlag = jsonObject.optString("upFlag");
                                    if ("01".equals(upFlag)) {
                                        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(OtherWebViewActivity.this);
                                        builder.setTitle("提示");
                                        builder.setMessage("家庭客户信息、保险产品信息存在更细，请及时更新保险计划！");
                                        builder.setCancelable(false);
                                        builder.setCanceledOnTouchOutside(false);
                                        builder.setShowSingleButton(true);
                                        builder.create().show();
                                    } else {
                                        showWxShareDialog(true, false);
                                    }
                                } catch (JSONException e) {
                                    if (!isDestroyed()) {
                                        ToastUtils.showWarnToast("获取系统分享时间戳异常：" + e.getMessage(), Toast.LENGTH_SHORT);
                                    }
                                }
                            }
                        } else if ("02".equals(responseBody.getStatus().getStatusCode())) {
                            // 执行失败
                            if (responseBody.getStatus().getStatusMessage() != null) {
                                if (!isDestroyed()) {
                                    ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                                }
                            } else {
                                if (!isDestroyed()) {
                                    ToastUtils.showWarnToast("获取保险计划更新信息失败", Toast.LENGTH_SHORT);
                                }
                            }
                        } else if ("03".equals(responseBody.getStatus().getStatusCode())) {
                            // 异常
                            if (responseBody.getStatus().getStatusMessage() != null) {
                                if (!isDestroyed()) {
                                    ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                                }
                            } else {
                                if (!isDestroyed()) {
                                    ToastUtils.showWarnToast("获取保险计划更新信息异常", Toast.LENGTH_SHORT);
                                }
                            }
                        }
                    } else {
                        if (!isDestroyed()) {
                            ToastUtils.showWarnToast("获取保险计划更新信息失败", Toast.LENGTH_SHORT);
                        }
                    }
                } else {
                    if (!isDestroyed()) {
                        ToastUtils.showWarnToast("获取保险计划更新信息失败", Toast.LENGTH_SHORT);
                    }
                }
            }
        }, ApiUrls.FAMILY_PLAN_UPDATE_CHECK);
    }

    /**
     * Tells the page through callJsMethod that the suggestion document was read. Its Unit return
     * type lets CountDownUtil.runWhenFinished in onActivityResult take it as a Kotlin lambda.
     */
    private Unit notifySuggestRead() {
        callJsMethod(this, webView, "isReadSuggest", null);
        return null;
    }

    /**
     * Answers the Lollipop upload callback. For 18812 with RESULT_OK it builds the Uri array from
     * the photo picker's path list, the returned data string, or its ClipData. For 1555 with
     * RESULT_OK it returns the camera file. Anything else answers null. The callback is cleared in
     * each branch so a later result cannot reach it again.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFilePickerResult(int requestCode, int resultCode, Intent data) {
        // There is nothing to answer when the callback was already used or never set.
        if (uploadCallbackLollipop == null) return;
        if (requestCode == 18812 && resultCode == RESULT_OK) {
            Uri[] result = null;
            if (fileChooserMode == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE && !isDocPickMode) {
                // 图片多选
                if (data != null) {
                    ArrayList<String> results = data.getStringArrayListExtra("picker_result");
                    if (results != null) {
                        result = new Uri[results.size()];
                        for (int i = 0; i < results.size(); i++) {
                            result[i] = Uri.parse("file://" + results.get(i));
                        }
                    }
                }
            } else {
                // A single pick arrives as the data string, and several picks arrive as ClipData
                // items instead. If neither is present, the result stays null.
                if (data != null) {
                    String dataString = data.getDataString();
                    if (dataString != null) {
                        // 单选
                        result = new Uri[]{Uri.parse(dataString)};
                    } else {
                        // 多选
                        ClipData clipData = data.getClipData();
                        if (clipData != null) {
                            result = new Uri[clipData.getItemCount()];
                            for (int i = 0; i < clipData.getItemCount(); i++) {
                                result[i] = clipData.getItemAt(i).getUri();
                            }
                        }
                    }
                }
            }
            uploadCallbackLollipop.onReceiveValue(result);
            uploadCallbackLollipop = null;
        } else if (requestCode == 1555 && resultCode == RESULT_OK) {
            MediaScannerConnection.scanFile(this, new String[]{photoFile.getAbsolutePath()}, null, null);
            Uri[] result = new Uri[]{Uri.fromFile(new File(photoFile.getAbsolutePath()))};
            uploadCallbackLollipop.onReceiveValue(result);
            uploadCallbackLollipop = null;
        } else {
            // Cancelled, failed or other requests answer null, which ends the page's pick without
            // a file.
            uploadCallbackLollipop.onReceiveValue(null);
            uploadCallbackLollipop = null;
        }
    }

    /**
     * Calls window.responseFromNative in the page, if it is defined, with one string argument
     * built from the method name and params. For method eventPlanState with params "1", the page
     * receives {"method":"eventPlanState","data":"1"}.
     */
    private static void callJsMethod(Activity activity, WebView webView, String method, Object params) {
        Map<String, Object> data = new HashMap<>();
        data.put("method", method);
        data.put("data", params);
        JSONObject jsonObject = new JSONObject(data);
        // 转义反斜杠和单引号，保证内容原样放入 JS 单引号字符串
        String jsonStr = jsonObject.toString().replace("\\", "\\\\").replace("'", "\\'");
        // runOnUiThread lets callers on any thread use this, since loadUrl belongs on the main
        // thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:if(window.responseFromNative){window.responseFromNative('" + jsonStr + "');}");
            }
        });
    }

    /**
     * Shown when back is pressed on a notice page before the page has sent
     * ScanFinishedAndCanExitCurPage.
     */
    private void showReadBeforeExitDialog() {
        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(this);
        builder.setTitle("温馨提示");
        builder.setMessage("请完成阅读再退出页面!");
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.setShowCancel(false);

        builder.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readReminderDialog.dismiss();
            }
        });
        readReminderDialog = builder.create();
        readReminderDialog.show();
    }

    /**
     * Asks before leaving a page with unsaved input. With type home, confirming closes this screen
     * and every activity except the main one, then switches the main activity to its home tab when
     * it is first on the stack. Any other type goes one step back in the WebView. Cancelling keeps
     * the page.
     */
    private void showLeaveConfirmDialog(final String type) {
        CustomDialog.CustomDialogBuilder mBuilder = new CustomDialog.CustomDialogBuilder(this);
        mBuilder.setTitle("温馨提示");
        mBuilder.setMessage("页面信息尚未保存，确定关闭当前页面吗?");
        mBuilder.setCancelable(false);
        mBuilder.setCanceledOnTouchOutside(false);
        mBuilder.setShowCancel(true);

        mBuilder.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("home".equals(type)) {
                    OtherWebViewActivity.this.finish();
                    APPApplication.getInstance().finishAllExceptMain();
                    if (APPApplication.getInstance().activityStack.size() > 0 && APPApplication.getInstance().activityStack.get(0) instanceof MainActivity) {
                        ((MainActivity) APPApplication.getInstance().activityStack.get(0)).switchToHomeTab("home");
                    }
                } else {
                    webView.goBack();
                }
            }
        });
        mBuilder.create().show();
    }

    /**
     * Object exposed to page scripts as callNative. It holds the activity weakly so the WebView's
     * reference does not keep a finished activity alive; the view argument is not kept.
     */
    static class JsBridge {
        WeakReference<Activity> activityRef;

        public JsBridge(Activity activity, WebView view) {
            this.activityRef = new WeakReference<>(activity);
        }

        /**
         * Entry point for page messages. Scripts call it as callNative.postMessage(text) on a
         * WebView thread, not the main thread. The text is JSON with a method name and params,
         * which are an array for some methods and an object for others, e.g.
         * {"method":"getPlanId","params":["P1"]}. Work that touches views or mainHandler is moved
         * to the main thread, and unknown methods are ignored.
         */
        @JavascriptInterface
        public void postMessage(String json) {
            try {
                // Messages are dropped while the page shown fails the host check made in
                // onPageStarted.
                if (!((OtherWebViewActivity) this.activityRef.get()).appPageShown) {
                    return;
                }
                JSONObject jsonObj = new JSONObject(json);
                String method = jsonObj.optString("method");
                // back: params[0] names the list to return to. The plan list and unknown values
                // just close the screen. The product list closes back to the main activity's
                // second tab. The others set a distinct result code (RESULT_OK, 36, 37, 51 or 57)
                // on the original intent, so the opener can tell them apart.
                if ("back".equals(method)) {
                    String params = jsonObj.optString("params");
                    JSONArray jsonArray = new JSONArray(params);
                    String result = String.valueOf(jsonArray.opt(0));
                    if ("backToPlanList".equals(result)) {
                        this.activityRef.get().finish();
                    } else if ("backToProductList".equals(result)) {
                        this.activityRef.get().finish();
                        APPApplication.getInstance().finishAllExceptMain();
                        if (APPApplication.getInstance().activityStack.size() > 0 && APPApplication.getInstance().activityStack.get(0) instanceof MainActivity) {
                            ((MainActivity) APPApplication.getInstance().activityStack.get(0)).switchToSecondTab();
                        }
                    } else if ("backToOrderList".equals(result)) {
                        this.activityRef.get().setResult(RESULT_OK, this.activityRef.get().getIntent());
                        this.activityRef.get().finish();
                    } else if ("backToCusList".equals(result)) {
                        this.activityRef.get().setResult(36, this.activityRef.get().getIntent());
                        this.activityRef.get().finish();
                    } else if ("backToFamilyList".equals(result)) {
                        this.activityRef.get().setResult(37, this.activityRef.get().getIntent());
                        this.activityRef.get().finish();
                    } else if ("backToPlanningList".equals(result)) {
                        this.activityRef.get().setResult(51, this.activityRef.get().getIntent());
                        this.activityRef.get().finish();
                    } else if ("backToCusToIntroduceList".equals(result)) {
                        this.activityRef.get().setResult(57, this.activityRef.get().getIntent());
                        this.activityRef.get().finish();
                    } else {
                        this.activityRef.get().finish();
                    }
                } else if ("getPlanId".equals(method)) {
                    String params = jsonObj.optString("params");
                    JSONArray jsonArray = new JSONArray(params);
                    String result = String.valueOf(jsonArray.opt(0));
                    PrefUtils.putString2(this.activityRef.get(), "plan_id", result);
                } else if ("getPdfUrl".equals(method)) {
                    Log.e("getPdfUrl", method);
                    String params = jsonObj.optString("params");
                    Log.e("getPdfUrl-1", params);
                    JSONArray jsonArray = new JSONArray(params);
                    String url = String.valueOf(jsonArray.opt(0));
                    pdfFileName = "";
                    if (jsonArray.opt(1) != null) {
                        pdfFileName = String.valueOf(jsonArray.opt(1));
                    }
                    pdfShowFlag = "";
                    if (jsonArray.opt(3) != null) {
                        pdfShowFlag = String.valueOf(jsonArray.opt(3));
                    }
                    if (jsonArray.opt(4) != null) {
                        pdfBottomBtnText = String.valueOf(jsonArray.opt(4));
                    } else {
                        pdfBottomBtnText = "";
                    }
                    // Only http and https are accepted, which also guarantees the :// that
                    // openOrDownloadFile splits on.
                    if (!TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"))) {
                        pendingDownloadUrl = url;
                        this.activityRef.get().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // With storage permission the file opens now. Otherwise action 3
                                // is recorded, and requestPermissionsAgain resumes it with
                                // pendingDownloadUrl once the request is answered.
                                if (((BaseActivity) activityRef.get()).hasPermissions(
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                    openOrDownloadFile(activityRef.get(), url, pdfFileName, pdfShowFlag);
                                } else {
                                    permissionPending = true;
                                    pendingAction = 3;
                                    ((BaseActivity) activityRef.get()).requestPermissions(
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                                }
                            }
                        });
                    } else {
                        ToastUtils.showWarnToast("不是有效的文件下载链接", Toast.LENGTH_SHORT);
                    }
                } else if ("signatureShare".equals(method)) {
                    // signatureShare: stores the share texts and the four record fields statically
                    // and picks the share image. Message 222 then sets url to the page's link and
                    // opens the share dialog in signature mode, whose friend target records the
                    // share before sharing.
                    JSONObject paramsObj = jsonObj.optJSONObject("params");
                    if (paramsObj != null) {
                        final String url = paramsObj.optString("url");
                        shareTitle = paramsObj.optString("title");
                        shareDescribe = paramsObj.optString("describe");
                        String picUrl = paramsObj.optString("picUrl");
                        signOrderId = paramsObj.optString("orderId");
                        signPdfType = paramsObj.optString("pdfType");
                        signCusType = paramsObj.optString("cusType");
                        signUrlState = paramsObj.optString("urlState");
                        LogUtils.log("picUrl：" + picUrl);

                        // With no picture URL, the bundled icon is decoded, turned into Base64 and
                        // recycled, since only the string is kept.
                        if (TextUtils.isEmpty(picUrl)) {
                            Bitmap bitmap = BitmapFactory.decodeResource(this.activityRef.get().getResources(), R.drawable.share_default_icon);
                            shareImageUrl = AppUtils.bitmapToBase64(bitmap);
                            if (bitmap != null && !bitmap.isRecycled()) {
                                bitmap.recycle();
                            }
                        } else {
                            shareImageUrl = picUrl;
                        }

                        this.activityRef.get().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Message message = Message.obtain();
                                message.obj = url;
                                message.what = 222;
                                mainHandler.sendMessage(message);
                            }
                        });
                    }
                } else if ("commonShareToWX".equals(method)) {
                    // commonShareToWX: same image rules. Message 226 stores the link and shows a
                    // share icon tagged onlyShareWx, whose dialog hides the timeline target.
                    JSONObject paramsObj = jsonObj.optJSONObject("params");
                    if (paramsObj != null) {
                        final String url = paramsObj.optString("url");
                        shareTitle = paramsObj.optString("title");
                        shareDescribe = paramsObj.optString("describe");
                        String picUrl = paramsObj.optString("picUrl");

                        LogUtils.log("picUrl：" + picUrl);

                        if (TextUtils.isEmpty(picUrl)) {
                            Bitmap bitmap = BitmapFactory.decodeResource(this.activityRef.get().getResources(), R.drawable.share_default_icon);
                            shareImageUrl = AppUtils.bitmapToBase64(bitmap);
                            if (bitmap != null && !bitmap.isRecycled()) {
                                bitmap.recycle();
                            }
                        } else {
                            shareImageUrl = picUrl;
                        }

                        this.activityRef.get().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Message message = Message.obtain();
                                message.obj = url;
                                message.what = 226;
                                mainHandler.sendMessage(message);
                            }
                        });
                    }
                } else if ("toolBoxShareToWX".equals(method)) {
                    // toolBoxShareToWX: like the common share, but message 227 tags the icon
                    // share, so the dialog offers both targets.
                    JSONObject paramsObj = jsonObj.optJSONObject("params");
                    if (paramsObj != null) {
                        final String url = paramsObj.optString("url");
                        shareTitle = paramsObj.optString("title");
                        shareDescribe = paramsObj.optString("describe");
                        String picUrl = paramsObj.optString("picUrl");

                        LogUtils.log("picUrl：" + picUrl);

                        if (TextUtils.isEmpty(picUrl)) {
                            Bitmap bitmap = BitmapFactory.decodeResource(this.activityRef.get().getResources(), R.drawable.share_default_icon);
                            shareImageUrl = AppUtils.bitmapToBase64(bitmap);
                            if (bitmap != null && !bitmap.isRecycled()) {
                                bitmap.recycle();
                            }
                        } else {
                            shareImageUrl = picUrl;
                        }

                        this.activityRef.get().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Message message = Message.obtain();
                                message.obj = url;
                                message.what = 227;
                                mainHandler.sendMessage(message);
                            }
                        });
                    }
                } else if ("familySecurityPlanShareToWX".equals(method)) {
                    // familySecurityPlanShareToWX: uses a different default image and passes the
                    // link, family number and hsFlag in a Bundle with message 230. That message
                    // shows the family share icon unless hsFlag is 01.
                    JSONObject paramsObj = jsonObj.optJSONObject("params");
                    if (paramsObj != null) {
                        final String shareUrl = paramsObj.optString("url");
                        shareTitle = paramsObj.optString("title");
                        shareDescribe = paramsObj.optString("describe");
                        String picUrl = paramsObj.optString("picUrl");

                        LogUtils.log("picUrl：" + picUrl);

                        if (TextUtils.isEmpty(picUrl)) {
                            Bitmap bitmap = BitmapFactory.decodeResource(this.activityRef.get().getResources(), R.drawable.znbg_plan_share);
                            shareImageUrl = AppUtils.bitmapToBase64(bitmap);
                            if (bitmap != null && !bitmap.isRecycled()) {
                                bitmap.recycle();
                            }
                        } else {
                            shareImageUrl = picUrl;
                        }

                        final String familyNo = paramsObj.optString("familyNo");
                        final String hsFlag = paramsObj.optString("hsFlag");

                        this.activityRef.get().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Message message = Message.obtain();
                                Bundle bundle = new Bundle();
                                bundle.putString("shareUrl", shareUrl);
                                bundle.putString("familyNo", familyNo);
                                bundle.putString("hsFlag", hsFlag);
                                message.setData(bundle);
                                message.what = 230;
                                // This branch checks mainHandler for null, since onDestroy sets it
                                // to null.
                                if (mainHandler != null) {
                                    mainHandler.sendMessage(message);
                                }
                            }
                        });
                    }
                } else if ("ScanFinishedAndCanExitCurPage".equals(method)) {
                    // Lets a notice page be left with back from now until the next completed load.
                    LogUtils.log("isScanFinishedAndCanExitCurPage = true");
                    canExitCurrentPage = true;
                } else if ("loginOut".equals(method)) {
                    // loginOut: params[0] is shown as the toast text, or a generic token message
                    // when it is empty or is the text null produced from a JSON null. This screen
                    // and all activities close, saved login data is cleared, and the login screen
                    // opens as a new task because it is started from the application context.
                    String params = jsonObj.optString("params");
                    JSONArray jsonArray = new JSONArray(params);
                    String token = String.valueOf(jsonArray.opt(0));
                    this.activityRef.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (TextUtils.isEmpty(token) || "null".equals(token)) {
                                ToastUtils.showWarnToast("token失效。", Toast.LENGTH_SHORT);
                            } else {
                                ToastUtils.showWarnToast(token, Toast.LENGTH_SHORT);
                            }
                            activityRef.get().finish();

                            //清除保存的登录信息
                            PrefUtils.clearUserInfo(APPApplication.getAppContext());
                            APPApplication.getInstance().finishAllActivities();

                            // 跳转到登录页
                            Intent intent = new Intent(APPApplication.getAppContext(), VerifyLoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("isFromExitLogin", true);
                            APPApplication.getAppContext().startActivity(intent);
                        }
                    });
                } else if ("getQuestId".equals(method)) {
                    // getQuestId: returns params[0] to the opener as the questId extra on the
                    // original intent with RESULT_OK, then closes.
                    String params = jsonObj.optString("params");
                    JSONArray jsonArray = new JSONArray(params);
                    String result = String.valueOf(jsonArray.opt(0));
                    Intent intent = this.activityRef.get().getIntent();
                    intent.putExtra("questId", result);
                    this.activityRef.get().setResult(RESULT_OK, intent);
                    this.activityRef.get().finish();
                } else if ("eventPlanState".equals(method)) {
                    // eventPlanState: message 223 shows a delete icon for 1 or an edit icon for 0;
                    // any other value leaves the icon as it is. Tapping the icon sends that same
                    // value back to the page.
                    String params = jsonObj.optString("params");
                    JSONArray jsonArray = new JSONArray(params);
                    final String state = String.valueOf(jsonArray.opt(0));

                    this.activityRef.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Message message = Message.obtain();
                            message.obj = state;
                            message.what = 223;
                            mainHandler.sendMessage(message);
                        }
                    });

                } else if ("thirdWebPage".equals(method)) {
                    // thirdWebPage: message 228 closes any open WebViewActivity and opens a new
                    // one with webUrl.
                    JSONObject paramsObj = jsonObj.optJSONObject("params");
                    if (paramsObj != null) {
                        final String webUrl = paramsObj.optString("webUrl");
                        this.activityRef.get().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Message message = Message.obtain();
                                message.obj = webUrl;
                                message.what = 228;
                                mainHandler.sendMessage(message);
                            }
                        });
                    }
                } else if ("ToFamilyPolicyPage".equals(method)) {
                    // ToFamilyPolicyPage opens the family policy screen on the main thread. The
                    // customer number list is passed as its JSON text, or as an empty string when
                    // absent.
                    JSONObject paramsObj = jsonObj.optJSONObject("params");
                    if (paramsObj != null) {
                        final String familyNo = paramsObj.optString("familyNo");
                        final String type = paramsObj.optString("type");
                        final JSONArray cusNoList = paramsObj.optJSONArray("cusNoList");
                        this.activityRef.get().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(activityRef.get(), CusFamilyPolicyActivity.class);
                                intent.putExtra("familyNo", familyNo);
                                intent.putExtra("type", type);
                                intent.putExtra("cusNoListJson", cusNoList != null ? cusNoList.toString() : "");
                                activityRef.get().startActivity(intent);
                            }
                        });
                    }
                } else if ("IDCardTakePhoto".equals(method)) {
                    // IDCardTakePhoto: remembers which side to shoot and shows the camera or album
                    // dialog.
                    JSONObject paramsObj = jsonObj.optJSONObject("params");
                    if (paramsObj != null) {
                        String isFront = paramsObj.optString("isFront");
                        idCardSide = isFront;
                        this.activityRef.get().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((OtherWebViewActivity) activityRef.get()).showIdCardPhotoDialog();
                            }
                        });
                    }
                }else if("planPreviewHistoryShareToWX".equals(method)){
                    // 业务执行情况
                    JSONObject paramsObj = jsonObj.optJSONObject("params");
                    // planPreviewHistoryShareToWX: message 245 shows the share icon only for 00
                    // and hides it for any other value, without changing its tag.
                    if(paramsObj!=null){
                        String isShowShareBtn = paramsObj.optString("isShowShareBtn");
                        activityRef.get().runOnUiThread(()->{
                            Message msg = Message.obtain();
                            msg.what=245;
                            msg.obj = isShowShareBtn;
                            if(mainHandler!=null){
                                mainHandler.sendMessage(msg);
                            }
                        });
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON or params show up as a toast with the parser message, posted to
                // the main thread.
                activityRef.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showWarnToast(e.getMessage(), Toast.LENGTH_SHORT);
                    }
                });
            }
        }
    }

    /**
     * Photo source dialog for ID card capture. The camera option opens IDCardCameraActivity for
     * request 1559. The album option opens the base class picker with isImagePickMode set, so the
     * result comes back to the page as Base64. Missing permissions are requested with
     * permissionRequested set, so requestPermissionsAgain resumes the same choice.
     */
    private void showIdCardPhotoDialog() {
        // Static modes left by earlier pickers are cleared so the result and permission paths see
        // this dialog's choice.
        isDocPickMode = false;
        permissionRequested = false;
        isImagePickMode = false;

        BottomSelectPicDialog.PicSelectBuilder builder = new BottomSelectPicDialog.PicSelectBuilder(this);
        builder.setCancelable(true);

        builder.setOnCameraClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera needs camera and storage-write permission. requestPermissionsAgain
                // tells the two requests apart by permission count: two for the camera, one for
                // the album.
                if (hasPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Intent intent = new Intent(OtherWebViewActivity.this, IDCardCameraActivity.class);
                    intent.putExtra("type", idCardSide);
                    startActivityForResult(intent, 1559);
                } else {
                    permissionRequested = true;
                    requestPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            }
        });

        builder.setOnAlbumClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the base class picker directly, bypassing this class's openImagePicker
                // override.
                if (hasPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    isImagePickMode = true;
                    OtherWebViewActivity.super.openImagePicker();
                } else {
                    permissionRequested = true;
                    requestPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
                }
            }
        });

        builder.create().show();
        // Asks the media scanner to index the app's picture folder.
        MediaScannerConnection.scanFile(OtherWebViewActivity.this, new String[]{AppUtils.getPictureDirPath(this)}, null, null);
    }

    /**
     * Answers a page file input. With capture requested, the camera opens at once; otherwise a
     * dialog offers camera, album and a document option. Without the needed permission a request
     * is made, and the last branch of requestPermissionsAgain resumes the pick. Cancelling the
     * dialog answers any pending upload callback with null.
     */
    private void showFileChooserDialog(boolean isCapture, final int mode, String[] acceptTypes) {
        // permissionRequested is cleared so a permission result from here is not taken as an ID
        // card request.
        isDocPickMode = false;
        permissionRequested = false;
        isImagePickMode = false;
        if (isCapture) {
            if (hasPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                openCamera();
            } else {
                requestPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        } else {
            BottomSelectPicDialog.PicSelectBuilder builder = new BottomSelectPicDialog.PicSelectBuilder(this);
            builder.setCancelable(true);
            // 只接受图片时不显示文件选项
            builder.setShowFileOption(acceptTypes == null || acceptTypes.length <= 0 || !"image/*".equals(acceptTypes[0]));

            builder.setOnCameraClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (hasPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        openCamera();
                    } else {
                        requestPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                }
            });

            builder.setOnAlbumClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (hasPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        // Multiple mode uses the in-app picker for up to nine images; single mode
                        // uses the system picker.
                        if (mode == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE) {
                            openPhotoPicker();
                        } else {
                            openImagePicker();
                        }
                    } else {
                        requestPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
                    }
                }
            });

            builder.setOnFileClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Document mode is set before the permission check, so it still applies when
                    // the pick resumes after permission is granted.
                    isDocPickMode = true;
                    if (hasPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        openImagePicker();
                    } else {
                        requestPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
                    }
                }
            });

            // Cancel answers the pending callback with null, which ends the page's pick.
            builder.setOnCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (uploadCallback != null) {
                        uploadCallback.onReceiveValue(null);
                        uploadCallback = null;
                    }
                    if (uploadCallbackLollipop != null) {
                        uploadCallbackLollipop.onReceiveValue(null);
                        uploadCallbackLollipop = null;
                    }
                }
            });

            builder.create().show();
        }
        MediaScannerConnection.scanFile(OtherWebViewActivity.this, new String[]{AppUtils.getPictureDirPath(this)}, null, null);
    }

    /**
     * In-app multi-image picker, limited to nine picks, that returns paths under picker_result to
     * request 18812.
     */
    private void openPhotoPicker() {
        Intent intent = new Intent(this, PhotoPickerActivity.class);
        intent.putExtra("select_mode", 1);
        intent.putExtra("max_num", 9);
        startActivityForResult(intent, 18812);
    }

    @Override
    public void openImagePicker() {
        MediaScannerConnection.scanFile(OtherWebViewActivity.this, new String[]{AppUtils.getPictureDirPath(this)}, null, null);
        if (isDocPickMode) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{
                    "application/msword",
                    "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                    "application/pdf",
                    "application/vnd.ms-excel",
                    "application/x-excel",
                    "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                    "application/vnd.ms-powerpoint",
                    "application/vnd.openxmlformats-officedocument.presentationml.presentation"
            });
            intent.setType("*/*");
            startActivityForResult(Intent.createChooser(intent, "File Browser"), 18812);
        } else if (manufacturer.equalsIgnoreCase("HUAWEI")) {
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(Intent.createChooser(intent, "File Browser"), 18812);
        } else if (useDefaultImagePicker) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "File Browser"), 18812);
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "File Chooser"), 18812);
        }
    }

    /**
     * Receives the outcome of a permission request made from this screen, then resumes what asked
     * for it. permissionPending is checked first: a grant retries the download (3), the chat
     * session share (1) or the timeline share (2). Next comes the ID card dialog's request, where
     * two permissions mean camera and one means album. Otherwise it resumes the web file chooser,
     * and a denial answers the upload callback with null.
     */
    @Override
    public void requestPermissionsAgain(String[] permissions, boolean isGranted) {
        // permissionPending is not cleared here; onCreate and each completed load reset it.
        if (permissionPending) {
            if (isGranted) {
                if (pendingAction == 3) {
                    openOrDownloadFile(this, pendingDownloadUrl, pdfFileName, pdfShowFlag);
                } else if (pendingAction == 1) {
                    fetchSysTimestampThenShare(true);
                } else if (pendingAction == 2) {
                    fetchSysTimestampThenShare(false);
                }
            }
        } else if (permissionRequested) {
            if (permissions.length == 2) {
                if (isGranted) {
                    Intent intent = new Intent(OtherWebViewActivity.this, IDCardCameraActivity.class);
                    intent.putExtra("type", idCardSide);
                    startActivityForResult(intent, 1559);
                }
            } else {
                if (isGranted) {
                    isImagePickMode = true;
                    super.openImagePicker();
                }
            }
        } else {
            if (permissions.length == 2) {
                if (isGranted) {
                    openCamera();
                } else {
                    if (uploadCallback != null) {
                        uploadCallback.onReceiveValue(null);
                        uploadCallback = null;
                    }
                    if (uploadCallbackLollipop != null) {
                        uploadCallbackLollipop.onReceiveValue(null);
                        uploadCallbackLollipop = null;
                    }
                }
            } else {
                if (isGranted) {
                    // Resumes the album pick with the same routing as the dialog, using the mode
                    // stored by the chooser entry.
                    if (fileChooserMode == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE && !isDocPickMode) {
                        openPhotoPicker();
                    } else {
                        openImagePicker();
                    }
                } else {
                    if (uploadCallback != null) {
                        uploadCallback.onReceiveValue(null);
                        uploadCallback = null;
                    }
                    if (uploadCallbackLollipop != null) {
                        uploadCallbackLollipop.onReceiveValue(null);
                        uploadCallbackLollipop = null;
                    }
                }
            }
        }
    }

    private void shareSignatureRecord() {
        showLoadingDialog("", null);
        Map<String, Object> map = new HashMap<>();// 必填
        map.put("orderId", signOrderId);
        map.put("pdfType", signPdfType);
        map.put("cusType", signCusType);
        map.put("urlState", signUrlState);

        HttpManager.getInstance().post(ApiUrls.SIGNATURE_SHARE_RECORD, map, null, new ResponseCallback<ResponseBaseBean>() {
            @Override
            public void onSuccess(ResponseBaseBean responseBean) {
                dismissLoadingDialog();
                LogUtils.log("onSuccess");
                if (responseBean != null && responseBean.getResponseBody() != null) {
                    ResponseBaseBean.ResponseBodyBean responseBody = responseBean.getResponseBody();
                    if (responseBody.getStatus() != null) {
                        if ("01".equals(responseBody.getStatus().getStatusCode())) {
                            // 执行成功
                            if (responseBody.getData() != null) {
                                try {
                                    String json = new Gson().toJson(responseBody.getData());
                                    JSONObject jsonObject = new JSONObject(json);
                                    // getString throws when linkToken is missing, which lands in
                                    // the JSONException toast.
                                    String linkToken = jsonObject.getString("linkToken");
                                    if (!TextUtils.isEmpty(linkToken)) {
                                        // Set before the share dialog opens, so that coming back
                                        // to this screen afterwards triggers finishAfterSign in
                                        // onResume.
                                        returnToMainOnResume = true;

                                        showShareDialog(shareTitle, shareDescribe, url + "&linkToken=" + linkToken, shareImageUrl, true);
                                    } else {
                                        ToastUtils.showWarnToast("空签分享记录接口获取linkToken为空", Toast.LENGTH_SHORT);
                                    }
                                } catch (JSONException e) {
                                    ToastUtils.showWarnToast("空签分享记录接口获取linkToken异常", Toast.LENGTH_SHORT);
                                }
                            } else {
                                ToastUtils.showWarnToast("空签分享记录接口获取linkToken为空", Toast.LENGTH_SHORT);
                            }
                        } else if ("02".equals(responseBody.getStatus().getStatusCode())) {
                            // 执行失败
                            if (responseBody.getStatus().getStatusMessage() != null) {
                                ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                            } else {
                                ToastUtils.showWarnToast("空签分享记录接口调用失败", Toast.LENGTH_SHORT);
                            }
                        } else if ("03".equals(responseBody.getStatus().getStatusCode())) {
                            // 异常
                            if (responseBody.getStatus().getStatusMessage() != null) {
                                ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                            } else {
                                ToastUtils.showWarnToast("空签分享记录接口调用异常", Toast.LENGTH_SHORT);
                            }
                        } else {
                            ToastUtils.showWarnToast("空签分享记录接口调用异常", Toast.LENGTH_SHORT);
                        }
                    } else {
                        ToastUtils.showWarnToast("空签分享记录接口调用异常", Toast.LENGTH_SHORT);
                    }
                } else {
                    ToastUtils.showWarnToast("空签分享记录接口调用异常", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                dismissLoadingDialog();
                LogUtils.log("onFailure");
                ToastUtils.showWarnToast(errorMsg, Toast.LENGTH_SHORT);
            }
        }, ApiUrls.SIGNATURE_SHARE_RECORD);
    }

    /**
     * Closes this screen and every activity except the main one, then calls switchToHomeTab with
     * skySignFinish on the main activity when it is first on the stack.
     */
    public void finishAfterSign() {
        finish();
        APPApplication.getInstance().finishAllExceptMain();
        if (APPApplication.getInstance().activityStack.size() > 0 && APPApplication.getInstance().activityStack.get(0) instanceof MainActivity) {
            ((MainActivity) APPApplication.getInstance().activityStack.get(0)).switchToHomeTab("skySignFinish");
        }
    }

    /**
     * Product feature share when shareType is 1. Each target button carries a tag: 0 starts the
     * poster share, which needs storage permission and records action 1 or 2 for session or
     * timeline; any other tag shares the page link directly.
     */
    private void showShareChoiceDialog() {
        ShareDialog.Builder builder = new ShareDialog.Builder(this);
        builder.setCancelable(true);
        builder.setOnFriendClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tag = (int) v.getTag();
                if (tag == 0) {
                    if (hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        fetchSysTimestampThenShare(true);
                    } else {
                        permissionPending = true;
                        pendingAction = 1;
                        requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                    }
                } else {
                    showShareDialog(shareTitle, shareDescribe, OtherWebViewActivity.this.url, shareImageUrl, true);
                }
            }
        });

        builder.setOnMomentsClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tag = (int) v.getTag();
                if (tag == 0) {
                    if (hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        fetchSysTimestampThenShare(false);
                    } else {
                        permissionPending = true;
                        pendingAction = 2;
                        requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                    }
                } else {
                    showShareDialog(shareTitle, shareDescribe, OtherWebViewActivity.this.url, shareImageUrl, false);
                }
            }
        });

        builder.create().show();
    }

    /**
     * isShowShareWX controls whether the timeline target is shown, and isSignShare routes the
     * friend target to shareSignatureRecord. Plan preview pages send both targets to
     * shareBusinessPlan instead of sharing url directly.
     */
    private void showWxShareDialog(final boolean isShowShareWX, final boolean isSignShare) {
        // Cleared so that an earlier signature share does not close the screen on return from this
        // one.
        returnToMainOnResume = false;
        WxShareDialog.WxShareBuilder shareBuilder = new WxShareDialog.WxShareBuilder(this);
        shareBuilder.setCancelable(true);
        shareBuilder.setShowMoments(isShowShareWX);
        shareBuilder.setOnFriendClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The plan preview check comes before the signature check, so on a plan preview
                // page the friend target never records a signature share.
                if (isPlanPreviewPage) {
                    AppUtils.trackEvent(OtherWebViewActivity.this, "C_2_6_1", "2", "6", "分享-微信", "1", "2");
                    shareBusinessPlan(true);
                } else if (isSignShare) {
                    shareSignatureRecord();
                } else {
                    showShareDialog(shareTitle, shareDescribe, url, shareImageUrl, true);
                }
            }
        });
        shareBuilder.setOnMomentsClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPlanPreviewPage) {
                    AppUtils.trackEvent(OtherWebViewActivity.this, "C_2_6_2", "2", "6", "分享-朋友圈", "2", "2");
                    shareBusinessPlan(false);
                } else {
                    showShareDialog(shareTitle, shareDescribe, url, shareImageUrl, false);
                }
            }
        });
        shareBuilder.create().show();
    }

    /**
     * Builds the plan share link from planStaticUrl plus a query of user, device and plan fields
     * read from preferences, and stores it with the plan's name, profile and cover as the share
     * data. A plan whose state and forward state are both 00 first asks for confirmation and is
     * marked forwarded through updatePlanForwardState. Otherwise it shares at once and tells the
     * page modifyBtnState.
     */
    private void prepareShareData(BusinessPlanInfoResponseBean.ResponseBodyBean responseBody, String goodsId, boolean isShareWX) {
        String parame = "";
        // Only the agent name, position and position view are URL-encoded, with + turned into %20
        // so spaces read as spaces in the query: Sales Lead becomes Sales%20Lead.
        try {
            parame = "userId=" + PrefUtils.getString2(this, "user_id", "") + "&tokenId=E"
                    + "&goodsId=" + goodsId
                    + "&planId=" + PrefUtils.getString2(this, "plan_id", "")
                    + "&deviceToken=" + AppUtils.getDeviceToken(this)
                    + "&deviceOS=android"
                    + "&version=" + AppUtils.getVersionName(APPApplication.getAppContext())
                    + "&mobilePhone=" + PrefUtils.getString2(this, "user_phone", "")
                    + "&branchCode=" + PrefUtils.getString2(this, "user_branch_code", "")
                    + "&agentCode=" + PrefUtils.getString2(this, "user_agent_code", "")
                    + "&agentName=" + URLEncoder.encode(PrefUtils.getString2(this, "user_agent_name", ""), "utf-8").replaceAll("\\+", "%20")
                    + "&orgCode=" + PrefUtils.getString2(this, "user_org_code", "")
                    + "&position=" + URLEncoder.encode(PrefUtils.getString2(this, "user_position", ""), "utf-8").replaceAll("\\+", "%20")
                    + "&positionView=" + URLEncoder.encode(PrefUtils.getString2(this, "user_position_view", ""), "utf-8").replaceAll("\\+", "%20");
        } catch (UnsupportedEncodingException e) {
            parame = "userId=" + PrefUtils.getString2(this, "user_id", "") + "&tokenId=E"
                    + "&goodsId=" + goodsId
                    + "&planId=" + PrefUtils.getString2(this, "plan_id", "")
                    + "&deviceToken=" + AppUtils.getDeviceToken(this)
                    + "&deviceOS=android"
                    + "&version=" + AppUtils.getVersionName(APPApplication.getAppContext())
                    + "&mobilePhone=" + PrefUtils.getString2(this, "user_phone", "");
        }
        // Overwrites the url field, so later link shares use this link until another page message
        // or share replaces it.
        url = responseBody.getData().getPlanStaticUrl();
        url = url + "?" + parame;
        shareTitle = responseBody.getData().getPlanName();
        shareDescribe = responseBody.getData().getPlanProfile();
        shareImageUrl = responseBody.getData().getPlanCoverUrl();
        LogUtils.log("getState:" + responseBody.getData().getState() + "\n---getForwardState:" + responseBody.getData().getForwardState());
        // Both codes at 00 take the confirm path; any other combination shares immediately.
        if ("00".equals(responseBody.getData().getState()) && "00".equals(responseBody.getData().getForwardState())) {
            if (!isDestroyed()) {
                CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(this);
                builder.setTitle("温馨提示");
                builder.setMessage("转发后不可再次修改此计划书内容，请确认是否转发");
                builder.setCancelable(true);
                builder.setCanceledOnTouchOutside(false);
                builder.setShowCancel(true);

                builder.setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(url)) {
                            updatePlanForwardState(isShareWX);
                        } else {
                            ToastUtils.showWarnToast("获取分享链接为空", Toast.LENGTH_SHORT);
                        }
                    }
                });
                builder.create().show();
            }
        } else {
            if (!isDestroyed()) {
                if (!TextUtils.isEmpty(url)) {
                    if (isShareWX) {
                        showShareDialog(shareTitle, shareDescribe, url, shareImageUrl, true);
                    } else {
                        showShareDialog(shareTitle, shareDescribe, url, shareImageUrl, false);
                    }
                    callJsMethod(this, webView, "modifyBtnState", null);
                } else {
                    ToastUtils.showWarnToast("获取分享链接为空", Toast.LENGTH_SHORT);
                }
            }
        }
    }

    /**
     * Marks the plan as forwarded. On success it opens the share dialog and tells the page
     * modifyBtnState; errors show the server message or a generic toast.
     */
    private void updatePlanForwardState(final boolean isShareWX) {
        showLoadingDialog("", new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                HttpManager.getInstance().cancelRequest(ApiUrls.PLAN_FORWARD_STATE_UPDATE);
                dialogInterface.dismiss();
                ToastUtils.showWarnToast("更新计划书转发状态失败", Toast.LENGTH_SHORT);
            }
        });
        Map<String, Object> params2 = new HashMap<>();
        params2.put("planId", PrefUtils.getString2(this, "plan_id", ""));

        HttpManager.getInstance().post(ApiUrls.PLAN_FORWARD_STATE_UPDATE, params2, null, new ResponseCallback<BusinessPlanInfoResponseBean>() {
            @Override
            public void onFailure(String errorMsg) {
                LogUtils.log("onFailure");
                dismissLoadingDialog();
                if (!isDestroyed()) {
                    ToastUtils.showWarnToast(errorMsg, Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onSuccess(BusinessPlanInfoResponseBean responseBean) {
                dismissLoadingDialog();
                LogUtils.log("onSuccess");
                if (responseBean != null && responseBean.getResponseBody() != null) {
                    BusinessPlanInfoResponseBean.ResponseBodyBean responseBody = responseBean.getResponseBody();
                    if (responseBody.getStatus() != null) {
                        if ("01".equals(responseBody.getStatus().getStatusCode())) {
                            // 执行成功
                            if (isShareWX) {
                                showShareDialog(shareTitle, shareDescribe, url, shareImageUrl, true);
                            } else {
                                showShareDialog(shareTitle, shareDescribe, url, shareImageUrl, false);
                            }
                            callJsMethod(OtherWebViewActivity.this, webView, "modifyBtnState", null);
                        } else if ("02".equals(responseBody.getStatus().getStatusCode())) {
                            // 执行失败
                            if (responseBody.getStatus().getStatusMessage() != null) {
                                if (!isDestroyed()) {
                                    ToastUtils.showShortToast(responseBody.getStatus().getStatusMessage());
                                }
                            }
                        } else if ("03".equals(responseBody.getStatus().getStatusCode())) {
                            // 异常
                            if (responseBody.getStatus().getStatusMessage() != null) {
                                if (!isDestroyed()) {
                                    ToastUtils.showShortToast(responseBody.getStatus().getStatusMessage());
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
                            ToastUtils.showWarnToast("更新计划书转发状态失败", Toast.LENGTH_SHORT);
                        }
                    }
                } else {
                    if (!isDestroyed()) {
                        ToastUtils.showWarnToast("更新计划书转发状态失败", Toast.LENGTH_SHORT);
                    }
                }
            }
        }, ApiUrls.PLAN_FORWARD_STATE_UPDATE);
    }

    /**
     * Sets up the title bar and the WebView, registers the bridge and both clients, loads the
     * intent's url, resets the static flags left by earlier instances, and creates mainHandler.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleShown(true);
        setLeftVisible(true);
        setRightVisible(true);
        setRightIconVisible(true);
        setTitleRightTextVisible(false);
        setRightIcon2Visible(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        // Runs before any file Uri can be handed to another app, as the picker and camera paths
        // do.
        relaxVmPolicy();
        ButterKnife.bind(this);


        setStatusBarColor(R.color.white);
        setTitleBarBackgroundRes(R.color.white);
        setTitleTextColor(getResources().getColor(R.color.black));
        setRightIconRes(R.drawable.wx_share_icon);

        // The right title icon's action depends on its tag, which onProgressChanged and the
        // mainHandler messages set for the current page.
        ivTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("share".equals(ivTitleRight.getTag())) {
                    returnToMainOnResume = false;
                    if (isProductFeaturePage) {
                        if ("1".equals(shareType)) {
                            showShareChoiceDialog();
                        } else {
                            showWxShareDialog(true, false);
                        }
                    } else {
                        showWxShareDialog(true, false);
                    }
                } else if ("onlyShareWx".equals(ivTitleRight.getTag())) {
                    showWxShareDialog(false, false);
                } else if ("familyEnsurePlanShare".equals(ivTitleRight.getTag())) {
                    checkPlanUpdateBeforeShare();
                } else if ("cusSave".equals(ivTitleRight.getTag())) {
                    // 客户信息页面，点击保存
                    callJsMethod(OtherWebViewActivity.this, webView, "cusPageSave", null);
                } else if ("eventStateDelete".equals(ivTitleRight.getTag())) {
                    callJsMethod(OtherWebViewActivity.this, webView, "eventPlanState", "1");
                } else if ("eventStateEdit".equals(ivTitleRight.getTag())) {
                    callJsMethod(OtherWebViewActivity.this, webView, "eventPlanState", "0");
                }
            }
        });
        // Hidden until a page classification or a bridge message shows it.
        ivTitleRight.setVisibility(View.GONE);

        // 创建一个LayoutParams
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The WebView is built in code and added to the container, so onDestroy can detach and
        // destroy it.
        webView = new WebView(OtherWebViewActivity.this);
        webView.setLayoutParams(params);

        layoutWebView.addView(webView);

        rlBaseTitle.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!TextUtils.equals("com.sylarix.msinsurance", "com.sylarix.msinsurance")) {
                    AppHelper.copyToClipboard(OtherWebViewActivity.this, url);
                    ToastUtils.showSingleToast("复制成功");
                }
                return false;
            }
        });

        // Title back button, with the same decision order as the back key. A home tag asks for
        // confirmation before leaving to the main activity. With history, isRunOnApp hands back to
        // the page first; plan history, make plan, notice and input pages then have their own
        // rules, and other pages go back. With no history the screen closes.
        layoutLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is set before the loading check, so a loading page still returns
                // RESULT_OK when isReturn was passed.
                if (returnOnBack) {
                    setResult(RESULT_OK, null);
                }
                if (isPageLoading) {
                    finish();
                } else {
                    if ("home".equals(ivTitleLeft.getTag())) {
                        showLeaveConfirmDialog("home");
                    } else {
                        if (webView != null && webView.canGoBack()) {
                            if (isRunOnApp) {
                                LogUtils.log("appBackBtnClick");
                                callJsMethod(OtherWebViewActivity.this, webView, "appBackBtnClick", null);
                            } else if (isPlanHistory) {
                                if (isPlanPreviewPage || isMakePlanPage) {
                                    finish();
                                } else {
                                    webView.goBack();
                                }
                            } else if (isMakePlanPage) {
                                finish();
                            } else if (isNoticePage) {
                                if (canExitCurrentPage) {
                                    webView.goBack();
                                } else {
                                    showReadBeforeExitDialog();
                                }
                            } else if (isInsuranceInputPage) {
                                showLeaveConfirmDialog("back");
                            } else {
                                webView.goBack();
                            }
                        } else {
                            // Only the product feature page logs a tracking event when closing.
                            if (isProductFeaturePage) {
                                AppUtils.trackEvent(OtherWebViewActivity.this, "C_15_1_12", "15", "1", "返回", "12", "2");
                            }
                            finish();
                        }
                    }
                }
            }
        });


        // Remote debugging of page content follows the app's debuggable flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        setupWebSettings();
        // Page scripts reach JsBridge as window.callNative.
        webView.addJavascriptInterface(new JsBridge(this, webView), "callNative");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            // Classifies the page when a load reaches 100. Every flag, the pending permission
            // state and the back icon are reset, then the first URL test that matches sets a flag,
            // the right icon and its tag, or a home-tagged back icon. Most tests check both
            // getOriginalUrl and getUrl; a few check only the original. Below 100, the right icon
            // is hidden and the progress bar updated.
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Any progress update clears the flag set by the signature share.
                returnToMainOnResume = false;
                if (newProgress == 100) {
                    LogUtils.log("appView=getOriginalUrl:" + view.getOriginalUrl());
                    LogUtils.log("appView=getUrl:" + view.getUrl());
                    pbLoad.setVisibility(View.GONE);
                    permissionPending = false;
                    permissionRequested = false;
                    isImagePickMode = false;
                    pendingAction = 0;
                    isProductFeaturePage = false;
                    isPlanPreviewPage = false;
                    isMakePlanPage = false;
                    isNoticePage = false;
                    isSignaturePage = false;
                    isInsuranceDetailsPage = false;
                    isLifeInsurancePage = false;
                    isOtherDataPage = false;
                    isInsuredInfoPage = false;
                    isInsuranceInputPage = false;
                    isAuthenticationPage = false;
                    isFormOutlinePage = false;
                    canExitCurrentPage = false;
                    setLeftIconRes(R.drawable.back_icon);
                    ivTitleLeft.setTag("back");

                    if (view.getOriginalUrl().contains("/index.html#/productFeature")) {
                        isProductFeaturePage = true;
                        ivTitleRight.setVisibility(View.VISIBLE);
                        ivTitleRight.setTag("share");
                        setRightIconRes(R.drawable.wx_share_icon);
                    } else if (view.getOriginalUrl().contains("/index.html#/planPreview") || view.getUrl().contains("/index.html#/planPreview")) {
                        isPlanPreviewPage = true;
                        ivTitleRight.setVisibility(View.VISIBLE);
                        ivTitleRight.setTag("share");
                        setRightIconRes(R.drawable.wx_share_icon);
                    } else if (view.getOriginalUrl().contains("/index.html#/customerDetail") || view.getUrl().contains("/index.html#/customerDetail")) {
                        ivTitleRight.setVisibility(View.VISIBLE);
                        ivTitleRight.setTag("cusSave");
                        setRightIconRes(R.drawable.cus_save_icon);
                        // customerDetail1 also contains customerDetail, so it lands in this branch
                        // and the save icon is hidden again for it.
                        if (view.getOriginalUrl().contains("/index.html#/customerDetail1") || view.getUrl().contains("/index.html#/customerDetail1")) {
                            ivTitleRight.setVisibility(View.GONE);
                        }
                    } else if (view.getOriginalUrl().contains("/index.html#/makePlan") || view.getUrl().contains("/index.html#/makePlan")) {
                        // 制定计划
                        isMakePlanPage = true;
                    } else if (view.getOriginalUrl().contains("/index.html#/toubaoxuzhi") || view.getUrl().contains("/index.html#/toubaoxuzhi") || view.getOriginalUrl().contains("/index.html#/questionnaire")) {
                        isNoticePage = true;
                    } else if (view.getOriginalUrl().contains("/encryption/qianming.html") || view.getUrl().contains("/encryption/qianming.html")) {
                        // 签名页
                        isSignaturePage = true;
                    } else if (view.getOriginalUrl().contains("/index.html#/InsuranceDetails") || view.getUrl().contains("/index.html#/InsuranceDetails")) {
                        LogUtils.log("onPage:InsuranceDetails");
                        isInsuranceDetailsPage = true;
                        setLeftIconRes(R.drawable.web_back);
                        ivTitleLeft.setTag("home");
                    } else if (view.getOriginalUrl().contains("/index.html#/insuranceDetails") || view.getUrl().contains("/index.html#/insuranceDetails")) {
                        // 保险详情页
                        LogUtils.log("onPage:insuranceDetails");
                        isInsuranceDetailsPage = true;
                        setLeftIconRes(R.drawable.web_back);
                        ivTitleLeft.setTag("home");
                    } else if (view.getOriginalUrl().contains("/index.html#/lifeInsurance") || view.getUrl().contains("/index.html#/lifeInsurance")) {
                        LogUtils.log("onPage:lifeInsurance");
                        isLifeInsurancePage = true;
                        setLeftIconRes(R.drawable.web_back);
                        ivTitleLeft.setTag("home");
                    } else if (view.getOriginalUrl().contains("/index.html#/otherData") || view.getUrl().contains("/index.html#/otherData")) {
                        LogUtils.log("onPage:otherData");
                        isOtherDataPage = true;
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
                    } else if (view.getOriginalUrl().endsWith("/index.html#/insuranceInput")) {
                        LogUtils.log("onPage:insuranceInput");
                        isInsuranceInputPage = true;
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
                        isRunOnApp = true;
                    } else {
                        isRunOnApp = false;
                        ivTitleRight.setVisibility(View.GONE);
                    }
                } else {
                    // While loading, the right icon is hidden and isRunOnApp is cleared, so back
                    // works natively until the load finishes.
                    isRunOnApp = false;
                    ivTitleRight.setVisibility(View.GONE);
                    pbLoad.setVisibility(View.VISIBLE);
                    pbLoad.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                LogUtils.log("appView=onReceivedTitle:" + title);
                // Titles containing html or ? are skipped, e.g. index.html or page?id=1, as are
                // null titles.
                if (title != null && !title.contains("html") && !title.contains("?")) {
                    setTitleText(title);
                }
            }

            /**
             * Android 5.0+ 的文件选择
             */
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(
                    WebView webView,
                    ValueCallback<Uri[]> filePathCallback,
                    FileChooserParams fileChooserParams) {
                // Lollipop chooser entry: stores the callback, notes the mode and opens the
                // chooser dialog. Returning true tells the WebView that the callback will be
                // answered later.
                useDefaultImagePicker = true;
                uploadCallbackLollipop = filePathCallback;
                uploadCallback = null;

                fileChooserMode = fileChooserParams.getMode();
                showFileChooserDialog(fileChooserParams.isCaptureEnabled(), fileChooserParams.getMode(), fileChooserParams.getAcceptTypes());
                return true;
            }

            /**
             * 旧版 WebView 的文件选择
             */
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                // Older WebView entry point, which older WebView versions find by this exact
                // signature rather than as an override. It takes a single-Uri callback and always
                // uses single mode.
                useDefaultImagePicker = false;
                uploadCallback = uploadMsg;
                uploadCallbackLollipop = null;

                fileChooserMode = FileChooserParams.MODE_OPEN;
                showFileChooserDialog(false, fileChooserMode, new String[]{acceptType});
            }

            /**
             * 旧版 WebView 的文件选择（带 capture 参数）
             */
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                useDefaultImagePicker = false;
                uploadCallback = uploadMsg;
                uploadCallbackLollipop = null;

                fileChooserMode = FileChooserParams.MODE_OPEN;
                // A capture value of 1 opens the camera directly.
                showFileChooserDialog("1".equals(capture), fileChooserMode, new String[]{acceptType});
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            // Compares each new page with the intent's url extra rather than the url field,
            // because the share paths overwrite that field.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                isPageLoading = false;
                appPageShown = AppUtils.isAppHost(url, getIntent().getStringExtra("url"));
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }

            // Returning false lets the WebView load every navigation itself, so links stay inside
            // this screen.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }

            // Pages with certificate errors are not loaded, because the request is cancelled.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });

        // An empty title extra leaves the title to onReceivedTitle.
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            setTitleText(title);
        }
        // isBussinessPlanRecordHis marks entry from the plan history; back then closes the screen
        // from the plan preview and make plan pages.
        returnOnBack = getIntent().getBooleanExtra("isReturn", false);
        isPlanHistory = getIntent().getBooleanExtra("isBussinessPlanRecordHis", false);
        // Bridge messages reach mainHandler only through main-thread runnables, which run after
        // this method returns, so creating the handler below is early enough.
        webView.loadUrl(url);


        // The static flags outlive earlier instances of this screen, so they start cleared here.
        permissionPending = false;
        permissionRequested = false;
        isImagePickMode = false;
        isPageLoading = false;
        isDownloading = false;
        returnToMainOnResume = false;

        // Main-thread dispatcher for bridge requests, keyed by message code: 222 signature share,
        // 223 event state icon, 226 and 227 link share icons, 228 thirdWebPage, 230 family plan
        // share, 245 share icon visibility.
        mainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                int what = msg.what;
                // 222 opens the share dialog at once in signature mode, with the link as url.
                if (what == 222) {
                    OtherWebViewActivity.this.url = String.valueOf(msg.obj);
                    showWxShareDialog(false, true);
                } else if (what == 223) {
                    String state = String.valueOf(msg.obj);
                    if ("1".equals(state)) {
                        ivTitleRight.setVisibility(View.VISIBLE);
                        ivTitleRight.setTag("eventStateDelete");
                        setRightIconRes(R.drawable.event_plan_delete);
                    } else if ("0".equals(state)) {
                        ivTitleRight.setVisibility(View.VISIBLE);
                        ivTitleRight.setTag("eventStateEdit");
                        setRightIconRes(R.drawable.event_plan_edit);
                    }
                } else if (what == 226) {
                    OtherWebViewActivity.this.url = String.valueOf(msg.obj);
                    ivTitleRight.setVisibility(View.VISIBLE);
                    ivTitleRight.setTag("onlyShareWx");
                    setRightIconRes(R.drawable.wx_share_icon);
                } else if (what == 227) {
                    OtherWebViewActivity.this.url = String.valueOf(msg.obj);
                    ivTitleRight.setVisibility(View.VISIBLE);
                    ivTitleRight.setTag("share");
                    setRightIconRes(R.drawable.wx_share_icon);
                } else if (what == 228) {
                    String webUrl = String.valueOf(msg.obj);
                    // Closes any WebViewActivity first and opens the new one 100 ms later from the
                    // application context, which needs FLAG_ACTIVITY_NEW_TASK.
                    APPApplication.getInstance().finishActivity(WebViewActivity.class);
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(OtherWebViewActivity.this, WebViewActivity.class);
                            intent.putExtra("url", webUrl);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            APPApplication.getAppContext().startActivity(intent);
                        }
                    }, 100);
                } else if (what == 230) {
                    Bundle bundle = msg.getData();
                    // An hsFlag of 01 leaves the icon unchanged.
                    if (!"01".equals(bundle.getString("hsFlag"))) {
                        OtherWebViewActivity.this.url = bundle.getString("shareUrl");
                        familyNo = bundle.getString("familyNo");
                        ivTitleRight.setVisibility(View.VISIBLE);
                        ivTitleRight.setTag("familyEnsurePlanShare");
                        setRightIconRes(R.drawable.wx_share_icon);
                    }
                } else if(what==245){
                    // 业务执行情况
                    String isShowShareBtn = (String) msg.obj;
                    // Only 00 shows the icon.
                    if("00".equals(isShowShareBtn)){
                        ivTitleRight.setVisibility(View.VISIBLE);
                    }else{
                        ivTitleRight.setVisibility(View.GONE);
                    }
                }
            }
        };
        LogUtils.log("OtherWebViewActivity..url" + url);
    }

    /**
     * Drops pending messages before setting the static handler to null, then blanks the page,
     * clears history, detaches the WebView and destroys it before the base class cleanup.
     */
    @Override
    protected void onDestroy() {
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            // The WebView is detached from its parent before destroy is called.
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * 处理返回
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles back only on key down. Cases handled inside the page return true. A screen with
        // no history calls finish and then lets the base key handling run as well.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (isPageLoading) {
                if (returnOnBack) {
                    setResult(RESULT_OK, null);
                }
                this.finish();
                return super.onKeyDown(keyCode, event);
            } else {
                if (returnOnBack) {
                    setResult(RESULT_OK, null);
                }
                // A home-tagged back icon asks for confirmation before leaving, even when the
                // WebView has history.
                if ("home".equals(ivTitleLeft.getTag())) {
                    showLeaveConfirmDialog("home");
                    return true;
                } else if (webView != null && webView.canGoBack()) {
                    if (isRunOnApp) {
                        LogUtils.log("appBackBtnClick");
                        callJsMethod(OtherWebViewActivity.this, webView, "appBackBtnClick", null);
                    } else if (isPlanHistory) {
                        if (isPlanPreviewPage || isMakePlanPage) {
                            finish();
                        } else {
                            webView.goBack();
                        }
                    } else if (isMakePlanPage) {
                        finish();
                    } else if (isNoticePage) {
                        if (canExitCurrentPage) {
                            webView.goBack();
                        } else {
                            showReadBeforeExitDialog();
                        }
                    } else if (isInsuranceInputPage) {
                        showLeaveConfirmDialog("back");
                    } else {
                        webView.goBack();
                    }
                    // Consumed, so the default back action does not also close the screen.
                    return true;
                } else {
                    finish();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Routes activity results by request code: 18812 for the pickers, 1555 for the camera, 1559
     * for the ID card camera, and 350001 for the PDF viewer with a read countdown. Results go
     * either to the page as Base64 through getPhotoData or to the pending upload callback.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.log("CountDownUtil1:onActivityResult;requestCode=" + requestCode + ";resultCode=" + resultCode);
        if (requestCode == 18812) {
            // Album pick from the ID card dialog: only the first image is used. It is read from
            // its file path, decoded and sent to the page as Base64; a cancelled pick does nothing
            // here.
            if (isImagePickMode) {
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        showLoadingDialog("", null);
                        Uri[] result = null;
                        String dataString = data.getDataString();
                        if (dataString != null) {
                            result = new Uri[]{Uri.parse(dataString)};
                        } else {
                            ClipData clipData = data.getClipData();
                            if (clipData != null) {
                                result = new Uri[clipData.getItemCount()];
                                for (int i = 0; i < clipData.getItemCount(); i++) {
                                    result[i] = clipData.getItemAt(i).getUri();
                                }
                            }
                        }
                        if (result != null && result.length > 0) {
                            String filePathCallback = ImageUtils.getPathFromUri(this, result[0]);
                            if (!TextUtils.isEmpty(filePathCallback)) {
                                Bitmap bitmap = BitmapFactory.decodeFile(filePathCallback);
                                String imageBase64 = AppUtils.bitmapToBase64(bitmap);
                                callJsMethod(OtherWebViewActivity.this, webView, "getPhotoData", imageBase64);
                            } else {
                                ToastUtils.showShortToast("获取图片路径为空");
                            }
                        } else {
                            ToastUtils.showShortToast("获取图片路径失败");
                        }
                        dismissLoadingDialog();
                    } else {
                        ToastUtils.showShortToast("获取图片路径为空");
                    }
                }
            } else {
                // With no pending upload, for example when the callback was already answered,
                // there is nothing to do.
                if (uploadCallback == null && uploadCallbackLollipop == null) {
                    return;
                }
                // The single-Uri callback gets the data Uri, or null when the pick was cancelled
                // or empty; the array callback is built by handleFilePickerResult.
                Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
                if (uploadCallback != null) {
                    uploadCallback.onReceiveValue(result);
                    uploadCallback = null;
                } else if (uploadCallbackLollipop != null) {
                    handleFilePickerResult(requestCode, resultCode, data);
                } else {
                    uploadCallback = null;
                    uploadCallbackLollipop = null;
                }
            }
        } else if (requestCode == 1555 && resultCode == RESULT_OK) {
            if (photoFile != null) {
                // Announces the new photo to the media scanner before deciding who receives it.
                sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" + photoFile.getAbsolutePath())));
            }
            // Nothing is waiting for the photo, so it is deleted and the picture folder rescanned.
            if (uploadCallback == null && uploadCallbackLollipop == null) {
                photoFile.delete();
                MediaScannerConnection.scanFile(OtherWebViewActivity.this, new String[]{AppUtils.getPictureDirPath(this)}, null, null);
                return;
            }
            if (uploadCallbackLollipop != null) {
                handleFilePickerResult(requestCode, resultCode, data);
            } else if (uploadCallback != null) {
                // The untyped older callback receives a one-element Uri array here.
                MediaScannerConnection.scanFile(OtherWebViewActivity.this, new String[]{photoFile.getAbsolutePath()}, null, null);
                Uri[] result = new Uri[]{Uri.fromFile(new File(photoFile.getAbsolutePath()))};
                uploadCallback.onReceiveValue(result);
                uploadCallback = null;
            } else {
                uploadCallback = null;
                uploadCallbackLollipop = null;
            }
        } else if (requestCode == 1559) {
            if (resultCode == RESULT_OK) {
                // IDCardCameraActivity leaves the image in its static imageBase64. It is sent to
                // the page and then emptied so it is not sent twice.
                String imageBase64 = IDCardCameraActivity.imageBase64;
                callJsMethod(OtherWebViewActivity.this, webView, "getPhotoData", imageBase64);
                IDCardCameraActivity.imageBase64 = "";
            }
        } else if (requestCode == 350001) {
            // The viewer returns 350002 after a suggestion document; notifySuggestRead then runs
            // through CountDownUtil.runWhenFinished with the argument 1.
            if (resultCode == 350002) {
                // 建议书
                CountDownUtil.INSTANCE.runWhenFinished(1, () -> notifySuggestRead());
            }
        } else {
            // Any other result, including a cancelled camera (1555 without RESULT_OK), ends here.
            // The unused photo is deleted and any pending upload callback gets null.
            if (requestCode == 1555) {
                photoFile.delete();
                MediaScannerConnection.scanFile(OtherWebViewActivity.this, new String[]{AppUtils.getPictureDirPath(this)}, null, null);
            }
            if (uploadCallback != null) {
                uploadCallback.onReceiveValue(null);
                uploadCallback = null;
            }
            if (uploadCallbackLollipop != null) {
                uploadCallbackLollipop.onReceiveValue(null);
                uploadCallbackLollipop = null;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.log("OtherWebViewActivity->onResume");
        // Coming back after a signature share closes this screen through finishAfterSign.
        if (returnToMainOnResume) {
            finishAfterSign();
        }
    }
}
