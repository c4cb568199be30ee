package com.sylarix.mshmobieapp.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.bean.ResponseBaseBean;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.DownloadCallback;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.utils.AgreementUtils;
import com.sylarix.mshmobieapp.utils.AppDirUtil;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.view.ShareDialog;
import com.sylarix.mshmobieapp.view.WxShareDialog;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity extends BaseActivity {

    private static Handler handler;
    private WebView webView;

    public static String shareImage = "";
    public static String shareTitle = "";
    public static String shareContent = "";
    public static String orderId = "";
    public static String pdfType = "";
    public static String cusType = "";
    public static String shareUrlState = "";

    private String currentUrl = "";
    private static boolean isPageLoadReset = false;
    private static int loadProgressState = 0;

    private static boolean cleanExit = false;

    private static boolean downloading = false;
    private static String downloadFilePath = "";
    private static boolean canExitPage = false;
    private static boolean isExcelFile = false;
    private static boolean isPdfFile = false;

    public boolean isInsuranceDetailsPage;
    public boolean isOtherDataPage;
    public static String pdfBottomBtnText = "";
    public static boolean previewFlag = false;
    public static String goodsId = "";

    public static boolean isShareVisible = false;
    public boolean isLinkShareMode = false;
    public String pageExtra = "";
    public boolean pageFlag = false;

    String policyPeriodSubType = "";

    private void showSaveOrPreviewDialog() {
        ShareDialog.Builder shareBuilder = new ShareDialog.Builder(this);
        shareBuilder.setCancelable(true);
        shareBuilder.setWxTimelineListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The view tag is the chosen option. 0 means download and preview, and any other
                // value shares currentUrl.
                int pos = (int) view.getTag();
                if (pos == 0) {
                    if (WebViewActivity.this.hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        fetchSysTimestamp(true);
                    } else {
                        // Without storage permission, a notice is shown first, and only its
                        // confirmation triggers the permission request.
                        AgreementUtils.INSTANCE.showTipDialog(WebViewActivity.this, "存储权限使用说明:\n将文档下载到手机后进行预览"
                                , () -> {
                                    // loadProgressState records which button asked: 1 for this
                                    // one, which calls fetchSysTimestamp(true), and 2 for the
                                    // other, which calls fetchSysTimestamp(false).
                                    isPageLoadReset = true;
                                    loadProgressState = 1;

                                    WebViewActivity.this.requestRuntimePermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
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
                                    isPageLoadReset = true;
                                    loadProgressState = 2;

                                    WebViewActivity.this.requestRuntimePermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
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
                        // Status "01" means success. "02" and "03" show the server message when
                        // there is one, and anything else shows the generic failure text.
                        if ("01".equals(responseBody.getStatus().getStatusCode())) {
                            if (responseBody.getData() != null) {
                                try {
                                    // The data object is turned back into JSON to read linkToken.
                                    // getString throws when the key is missing, and that case
                                    // shows the exception toast.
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
        isShareVisible = false;
        loadBusinessPlanInfo(true);
    }

    private void showWxShareDialog(boolean isFriendsCircleShown, boolean isTimelineShared) {
        // The flag is cleared when a share dialog is built, and fetchLinkToken sets it again once
        // a token arrives.
        isShareVisible = false;

        WxShareDialog.WxShareBuilder builder = new WxShareDialog.WxShareBuilder(this);
        builder.setCancelable(true);
        builder.setWxFriendLineShown(isFriendsCircleShown);
        builder.setWxClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In link share mode both buttons record a tracking event and call
                // loadBusinessPlanInfo. Otherwise the WeChat button may first fetch a link token.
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
                // The page is told which platform was picked, "1" for WeChat and "2" for Moments.
                // This runs right after the branch, before any network reply.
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

    private void showShareDialogWithoutLink(boolean isWechatShown, boolean isFriendsCircleShown) {
        WxShareDialog.WxShareBuilder builder = new WxShareDialog.WxShareBuilder(this);
        builder.setCancelable(true);
        builder.setWxFriendLineShown(isFriendsCircleShown);
        builder.setWxFriendShown(isWechatShown);
        builder.setWxClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This dialog never requests a link token and shares through openShareSheet.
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
                    // isLinkEnabled affects only the WeChat button. The Moments button always
                    // shares currentUrl without a token.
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
     * Decides whether target lies in baseDir or is baseDir itself, comparing canonical paths so
     * ".." and symbolic links are resolved first. Adding the separator keeps
     * "/data/offices2/a.pdf" from matching base "/data/offices". "/data/offices/../x/a.pdf"
     * resolves to "/data/x/a.pdf" and is rejected. If either path cannot be resolved, the answer
     * is false.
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

    private static void downloadAndOpenFile(final Context context, String downloadUrl, final String title, final String needShowCountDown) {
        String[] schemeArray = downloadUrl.split("://");
        String requestUri = schemeArray[1];
        String[] requestUriArray = requestUri.split("/");
        if (requestUriArray == null || requestUriArray.length <= 1) {
            ToastUtils.showShortToast("获取文件名称失败");
            return;
        }

        String lastRequestUri = requestUriArray[requestUriArray.length - 1];
        String lastPathSegment = lastRequestUri;
        // These two endpoints carry the file path as an encoded query value, so the last "/"
        // segment is the endpoint name and not the file name.
        if (TextUtils.indexOf(downloadUrl, "/electronicContract/download?url=") != -1
                || TextUtils.indexOf(downloadUrl, "/downloadStream") != -1) {
            // The file name is taken from the encoded path, or generated when there is none
            if (TextUtils.indexOf(downloadUrl, "%2F") != -1) {
                // Example: ".../downloadStream?path=a%2Fb%2Fpolicy.pdf&t=1" gives
                // "policy.pdf&t=1", and the "&" cut below leaves "policy.pdf".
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
        // This runs for both branches and drops any parameters that follow the file name.
        if (lastPathSegment.indexOf("&") != -1) {
            lastPathSegment = lastPathSegment.substring(0, lastPathSegment.indexOf("&"));
        }

        // The three static flags are reset on every call. They pick the viewer both here and in
        // onComplete, which reads them later.
        String dirName;
        String fileName;
        canExitPage = false;
        isExcelFile = false;
        isPdfFile = false;
        // Each file gets its own folder named after the file without its extension. "report.pdf"
        // ends up as offices/report/report.pdf.
        if (lastPathSegment.endsWith(".pdf")) {
            isPdfFile = true;
            dirName = lastPathSegment.substring(0, lastPathSegment.lastIndexOf("."));
        } else {
            if (lastPathSegment.endsWith(".doc") || lastPathSegment.endsWith(".docx")) {
                canExitPage = true;
                dirName = lastPathSegment.substring(0, lastPathSegment.lastIndexOf("."));
            } else {
                // Any other extension is still stored, and it is given ".txt" below and shown in
                // FileTxtActivity.
                if (lastPathSegment.endsWith(".xls") || lastPathSegment.endsWith(".xlsx")) {
                    isExcelFile = true;
                    dirName = lastPathSegment.substring(0, lastPathSegment.lastIndexOf("."));
                } else
                    dirName = lastPathSegment.substring(0, lastPathSegment.lastIndexOf("."));
            }
        }
        String filePathDir = AppDirUtil.instance.getOfficesDir() + File.separator + dirName;

        File file;
        // With no title, the name comes from the URL. Word and Excel names keep their own
        // extension, while PDF and other files use the base name plus ".pdf" or ".txt"
        // ("notes.csv" becomes "notes.txt").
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
            // With a title, the title is the file name and the matching extension is added if
            // missing. Title "Plan" for a PDF gives "Plan.pdf".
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

        File officesDir = new File(String.valueOf(AppDirUtil.instance.getOfficesDir()));
        // The title is used as a file name as given, so it can hold separators or "..". Both the
        // folder and the file must resolve inside the offices directory, or nothing is written or
        // opened.
        if (!isInsideDir(officesDir, new File(filePathDir)) || !isInsideDir(officesDir, file)) {
            ToastUtils.showShortToast("获取文件名称失败");
            return;
        }

        // The path is kept in a static field because the download callbacks read it from there.
        downloadFilePath = file.getAbsolutePath();
        // An existing file with the derived name is opened without downloading again. The name
        // taken from the URL or title works as the cache key.
        if (file.exists()) {
            final String fileTitle = file.getName();

            Intent intent;
            if (canExitPage) {
                intent = new Intent(context, OfficeFileBrowseActivity.class);
                intent.putExtra("unShowShare", previewFlag);
                // The viewer title is the file name without its extension.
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
                        // 350001, and the method returns early. That intent already carries
                        // filePath.
                        if (TextUtils.equals("needShowCountDown", needShowCountDown)) {
                            LogUtils.log("CountDownUtil:PdfBrowseActivity--" + "建议书；title=" + title + ";filePath=" + downloadFilePath);
                            intent.putExtra("title", title);
                            intent.putExtra("needShowCountDown", needShowCountDown);
                            intent.putExtra("filePath", downloadFilePath);
                            ((BaseActivity) context).startActivityForResult(intent, 350001);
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

        // Only one download runs at a time. The flag is cleared on cancel, on error and on
        // completion.
        if (downloading) return;
        downloading = true;

        File f = new File(filePathDir);
        // The download writes straight into filePathDir, so the folder is created first.
        if (!f.exists())
            f.mkdirs();

        ((WebViewActivity) context).showLoadingDialog("下载中...", new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                downloading = false;
                // Cancelling the loading dialog cancels the HttpManager requests, not only this
                // download.
                HttpManager.getInstance().cancelRequests(true);
            }
        });
        // The callbacks read the static flags and downloadFilePath instead of locals. A change to
        // them before completion changes what gets opened.
        HttpManager.getInstance().download(downloadUrl, downloadFilePath, new DownloadCallback() {

            @Override
            public void onProgress(final int progress) {
                // All UI work from the download callbacks goes through handler. When handler is
                // null, these callbacks do nothing.
                if (handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ((WebViewActivity) context).loadingDialog.setMessage("下载中." + progress + "%");
                        }
                    });
                }
            }

            @Override
            public void onError(final Exception e) {
                if (handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            File file = new File(downloadFilePath);
                            // The partial file is removed so the exists check above will not later
                            // open a truncated download.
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
            public void onComplete(File file) {
                if (handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ((WebViewActivity) context).loadingDialog.setMessage("100%");
                            ((WebViewActivity) context).dismissLoadingDialog();
                            downloading = false;
                            Intent intent;
                            // The file is opened from downloadFilePath, not from the File passed
                            // to onComplete.
                            final String fileTitle = new File(downloadFilePath).getName();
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
                                        // Same branching as for an existing file, so a fresh
                                        // download and a cached one open the same screen.
                                        if (TextUtils.equals("needShowCountDown", needShowCountDown)) {
                                            LogUtils.log("CountDownUtil:PdfBrowseActivity--" + "建议书；title=" + title + ";filePath=" + downloadFilePath);
                                            intent.putExtra("title", title);
                                            intent.putExtra("needShowCountDown", needShowCountDown);
                                            intent.putExtra("filePath", downloadFilePath);
                                            ((BaseActivity) context).startActivityForResult(intent, 350001);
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

}
