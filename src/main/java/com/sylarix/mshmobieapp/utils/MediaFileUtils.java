/*
 * Caches remote Word, Excel and PDF files under the app's offices directory, fetches them when
 * they are missing, and opens them in an in-app viewer; it also deletes cached files and
 * directories and saves images and video to device storage. getDownloadFile and openOrDownloadFile
 * build a cache path from the URL's last segment and an optional display name, and check it with
 * isInsideOfficesDir before any read or write. Those two methods set the static isWordFile and
 * isExcelFile flags, which later branches, including network callbacks, read to choose the viewer
 * activity and the name handling. The image savers write through MediaStore on Android 11 and up,
 * and write a file directly below that. The download methods, and saveImageFromUrl for web URLs,
 * cast their context or activity to BaseActivity to show loading dialogs, so callers must pass
 * one.
 */
package com.sylarix.mshmobieapp.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.bumptech.glide.Glide;
import com.sylarix.mshmobieapp.activity.OfficeFileBrowseActivity;
import com.sylarix.mshmobieapp.activity.PdfBrowseActivity;
import com.sylarix.mshmobieapp.activity.WebViewActivity;
import com.sylarix.mshmobieapp.net.DownloadCallback;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.bean.GetFileBean;
import com.sylarix.mshmobieapp.global.ApiUrls;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * fileUtils
 */
public class MediaFileUtils {

    /**
     * Tag for the Log.i calls in downloadAndOpenFile.
     */
    private static final String TAG = "o";
    /**
     * Shared across all calls. getDownloadFile and openOrDownloadFile reset it to false and then
     * set it from the URL's extension. It is read afterwards, including from the response
     * callback, to choose OfficeFileBrowseActivity over PdfBrowseActivity.
     */
    private static boolean isWordFile = false;
    /**
     * Follows the same lifecycle as isWordFile and is true when the URL segment ends in .xls or
     * .xlsx. When neither flag is set, the file is treated as a PDF.
     */
    private static boolean isExcelFile = false;

    /**
     * Builds the cache File from the URL's path segments (scheme already removed) and an optional
     * display name, resetting and then setting the static type flags. The last segment, with any
     * query cut off, picks the type and the folder name. The file name is fileName if it is
     * non-empty, otherwise that segment, with .docx, .xlsx or .pdf appended when the matching
     * extension is absent. Example: a last segment "report.docx?v=2" with empty fileName gives
     * offices/report/report.docx, and with fileName "Q3" gives offices/report/Q3.docx. Returns
     * null when the result resolves outside the offices directory.
     */
    public static File getDownloadFile(String[] splits, String fileName) {
        isWordFile = false;
        isExcelFile = false;
        // splits must be non-empty, because its last element is taken as the remote file name.
        String pdfName = splits[splits.length - 1];
        // Cuts everything from the first "?" so query parameters never reach the file name;
        // "a.pdf?t=1" becomes "a.pdf".
        if (pdfName.indexOf("?") != -1) {
            pdfName = pdfName.substring(0, pdfName.indexOf("?"));
        }
        String fileNameTemp;
        // The suffix checks are case-sensitive, so "A.PDF" falls through to the else branch and
        // keeps its full name as the folder name.
        if (pdfName.endsWith(".pdf")) {
            fileNameTemp = pdfName.substring(0,
                    pdfName.lastIndexOf("."));
        } else if (pdfName.endsWith(".doc") || pdfName.endsWith(".docx")) {
            isWordFile = true;
            fileNameTemp = pdfName.substring(0,
                    pdfName.lastIndexOf("."));
        } else if (pdfName.endsWith(".xls") || pdfName.endsWith(".xlsx")) {
            isExcelFile = true;
            fileNameTemp = pdfName.substring(0,
                    pdfName.lastIndexOf("."));
        } else {
            // An unrecognised extension keeps the whole segment, so "img.png" gives folder
            // "img.png" and, with no fileName, file "img.png.pdf".
            fileNameTemp = pdfName;
        }
        // 定义文件路径
        String cachePdfPath = AppDirUtil.INSTANCE.getOfficesDir()
                + File.separator + fileNameTemp;
        // In the Word and Excel branches with no fileName, pdfName already carries its extension,
        // so the ternary keeps it unchanged. Only fileName, or the stem in the PDF branch, can get
        // a suffix appended.
        File file = TextUtils.isEmpty(fileName) ? isWordFile ?
                new File(cachePdfPath, !pdfName.endsWith(".doc") && !pdfName.endsWith(".docx") ? pdfName + ".docx" : pdfName) :
                isExcelFile ? new File(cachePdfPath, !pdfName.endsWith(".xls") && !pdfName.endsWith(".xlsx") ? pdfName + ".xlsx" : pdfName) :
                new File(cachePdfPath, !fileNameTemp.endsWith(".pdf") ? fileNameTemp + ".pdf" : fileNameTemp) :
                isWordFile ? new File(cachePdfPath, !fileName.endsWith(".doc") && !fileName.endsWith(".docx") ? fileName + ".docx" : fileName) :
                isExcelFile ? new File(cachePdfPath, !fileName.endsWith(".xls") && !fileName.endsWith(".xlsx") ? fileName + ".xlsx" : fileName) :
                new File(cachePdfPath, !fileName.endsWith(".pdf") ? fileName + ".pdf" : fileName);

        // Both fileName and the URL segment come from outside and may contain ".." or separators,
        // so the resolved path is checked before it is returned.
        if (!isInsideOfficesDir(file)) {
            return null;
        }
        return file;
    }

    /**
     * Returns true only if the file's canonical path starts with the canonical offices directory
     * plus a trailing separator. Canonicalising resolves "." and ".." segments and symbolic links,
     * so offices/a/../../x is rejected. The added separator stops a sibling such as "offices2/x"
     * from matching the prefix "offices". An IOException while resolving counts as outside.
     */
    public static boolean isInsideOfficesDir(File file) {
        try {
            String base = new File(String.valueOf(AppDirUtil.INSTANCE.getOfficesDir()) + File.separator).getCanonicalPath();
            // getCanonicalPath drops the trailing separator, so it is added back here for the
            // prefix comparison.
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 删除文件夹及目录下的文件
     *
     * @param filePath 被删除目录的文件路径
     * @return 目录删除成功返回true，否则返回false
     */
    public synchronized static boolean deleteDirectory(String filePath) {
        // Deletes files and subdirectories recursively, then the directory itself. The method is
        // synchronized on the class, so concurrent calls run one at a time, and recursive calls
        // re-enter the same lock. It stops at the first child that cannot be deleted and returns
        // false, leaving the remaining children and the directory in place. An empty directory
        // skips the loop with flag still true and is deleted.
        boolean flag = false;
        // 如果filePath不以文件分隔符结尾，自动添加文件分隔符
        if (!filePath.endsWith(File.separator)) {
            filePath = filePath + File.separator;
        }
        File dirFile = new File(filePath);
        // A missing path, or a path to a regular file, returns false without deleting anything.
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        flag = true;
        File[] files = dirFile.listFiles();
        // listFiles returns null on an I/O error or when access is refused; that is treated as
        // failure.
        if (files == null) {
            return false;
        }
        // 遍历删除文件夹下的所有文件(包括子目录)
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                // 删除子文件
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag) break;
            } else {
                // 删除子目录
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) break;
            }
        }
        if (!flag) return false;
        // 删除当前目录
        if (dirFile.delete()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 删除单个文件
     *
     * @param filePath 被删除文件的文件名
     * @return 文件删除成功返回true，否则返回false
     */
    public static boolean deleteFile(String filePath) {
        // Deletes regular files only. A directory or a missing path returns false, which makes
        // deleteDirectory stop.
        File file = new File(filePath);
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     * 打开或下载文件
     *
     * @param context  上下文
     * @param fileUrl  文件地址
     * @param fileName 文件名称
     */
    public static void openOrDownloadFile(final Context context, String fileUrl, String fileName) {
        // fileUrl must contain "://"; without it splits has one element and splits[1] throws. The
        // rest is split on "/", so element 0 is the host and the last element is the file name.
        String[] splits = fileUrl.split("://");
        splits = splits[1].split("/");
        if (splits != null && splits.length > 1) {
            isWordFile = false;
            isExcelFile = false;
            String pdfName = splits[splits.length - 1];
            if (pdfName.indexOf("?") != -1) {
                pdfName = pdfName.substring(0, pdfName.indexOf("?"));
            }

            // The path and flag derivation below matches getDownloadFile step for step, including
            // the case-sensitive suffix checks and the appended default extensions.
            String fileNameTemp;
            if (pdfName.endsWith(".pdf")) {
                fileNameTemp = pdfName.substring(0,
                        pdfName.lastIndexOf("."));
            } else if (pdfName.endsWith(".doc") || pdfName.endsWith(".docx")) {
                isWordFile = true;
                fileNameTemp = pdfName.substring(0,
                        pdfName.lastIndexOf("."));
            } else if (pdfName.endsWith(".xls") || pdfName.endsWith(".xlsx")) {
                isExcelFile = true;
                fileNameTemp = pdfName.substring(0,
                        pdfName.lastIndexOf("."));
            } else {
                fileNameTemp = pdfName;
            }
            // 定义文件路径
            String cachePdfPath = AppDirUtil.INSTANCE.getOfficesDir()
                    + File.separator + fileNameTemp;
            // Declared final so the anonymous response callback can write to it.
            final File pdfFile;
            if (TextUtils.isEmpty(fileName)) {
                if (isWordFile) {
                    pdfFile = new File(cachePdfPath, !pdfName.endsWith(".doc") && !pdfName.endsWith(".docx") ? pdfName + ".docx" : pdfName);
                } else if (isExcelFile) {
                    pdfFile = new File(cachePdfPath, !pdfName.endsWith(".xls") && !pdfName.endsWith(".xlsx") ? pdfName + ".xlsx" : pdfName);
                } else {
                    pdfFile = new File(cachePdfPath, !fileNameTemp.endsWith(".pdf") ? fileNameTemp + ".pdf" : fileNameTemp);
                }
            } else {
                if (isWordFile) {
                    pdfFile = new File(cachePdfPath, !fileName.endsWith(".doc") && !fileName.endsWith(".docx") ? fileName + ".docx" : fileName);
                } else if (isExcelFile) {
                    pdfFile = new File(cachePdfPath, !fileName.endsWith(".xls") && !fileName.endsWith(".xlsx") ? fileName + ".xlsx" : fileName);
                } else {
                    pdfFile = new File(cachePdfPath, !fileName.endsWith(".pdf") ? fileName + ".pdf" : fileName);
                }
            }
            // This is the same containment check as in getDownloadFile. A name that escapes the
            // offices directory shows a toast, and nothing is fetched or opened.
            if (!isInsideOfficesDir(pdfFile)) {
                ToastUtils.showShortToast("获取文件名称失败");
                return;
            }

            final String distFilePath = pdfFile.getAbsolutePath();
            // A cached file is opened directly with no network request, so a stale copy keeps
            // being used until it is deleted, for example with deleteDirectory.
            if (pdfFile.exists()) {
                final String distFileName = pdfFile.getName();
                // 已存在，直接打開
                Intent intent;
                // Word and Excel files go to OfficeFileBrowseActivity; everything else goes to
                // PdfBrowseActivity with "waterMark" set. "pdfName" carries the name without its
                // extension, so "Q3.docx" is sent as "Q3", and "filePath" carries the absolute
                // path.
                if (isWordFile) {
                    intent = new Intent(context,
                            OfficeFileBrowseActivity.class);
                    intent.putExtra("unShowShare", true);
                    intent.putExtra("pdfName", distFileName.endsWith(".doc") || distFileName.endsWith(".docx") ?
                            distFileName.substring(0, distFileName.lastIndexOf(".")) : distFileName);
                } else if (isExcelFile) {
                    intent = new Intent(context,
                            OfficeFileBrowseActivity.class);
                    intent.putExtra("unShowShare", true);
                    intent.putExtra("pdfName", distFileName.endsWith(".xls") || distFileName.endsWith(".xlsx") ?
                            distFileName.substring(0, distFileName.lastIndexOf(".")) : distFileName);
                } else {
                    intent = new Intent(context,
                            PdfBrowseActivity.class);
                    intent.putExtra("unShowShare", true);
                    intent.putExtra("waterMark", true);
                    intent.putExtra("pdfName", distFileName.endsWith(".pdf") ?
                            distFileName.substring(0, distFileName.lastIndexOf(".")) : distFileName);
                }
                intent.putExtra("filePath", distFilePath);
                context.startActivity(intent);
            } else {
                // 判断文件路径是否存在，不存在，需要新建文件路径
                File targetFile = new File(cachePdfPath);
                if (!targetFile.exists()) {
                    targetFile.mkdirs();
                }
                ((BaseActivity) context).showLoadingDialog("下载中...", new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        HttpManager.getInstance().cancel(true);
                    }
                });
                Map<String, Object> requestParams = new HashMap<>();
                // The full original URL is sent as "s3url". The file content comes back
                // Base64-encoded inside the response body and is decoded below.
                requestParams.put("s3url", fileUrl);
                HttpManager.getInstance().request(ApiUrls.GET_FILE, requestParams, null, new ResponseCallback<GetFileBean>() {
                    @Override
                    public void onFailure(String msg) {
                        LogUtils.log("onFailure");
                        ((BaseActivity) context).dismissLoadingDialog();
                        ToastUtils.showWarnToast(msg, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onSuccess(GetFileBean result) {
                        LogUtils.log("onSuccess");
                        ((BaseActivity) context).dismissLoadingDialog();
                        // Each level of the response is null-checked. A null body, status or data
                        // ends quietly, with the dialog already dismissed.
                        if (result != null && result.getResponseBody() != null) {
                            GetFileBean.ResponseBodyBean responseBody = result.getResponseBody();
                            if (responseBody.getStatus() != null) {
                                // Only status "01" writes and opens the file. "02" and "03" show
                                // the server's status message when there is one, and any other
                                // code does nothing.
                                if ("01".equals(responseBody.getStatus().getStatusCode())) {
                                    //收到返回的文件流,需要需要根据fileName来打开文件,为文件创建输出流,将字节数组写入文件
                                    if (responseBody.getData() != null) {
                                        String data = responseBody.getData().getData();
                                        try {
                                            // The whole file is decoded into memory at once, then
                                            // copied into pdfFile in 1024-byte chunks.
                                            // FileOutputStream creates the file or truncates an
                                            // existing one.
                                            byte[] decodedBytes = Base64.decode(data, Base64.DEFAULT);
                                            InputStream inputStream = new ByteArrayInputStream(decodedBytes);
                                            FileOutputStream fos = new FileOutputStream(pdfFile);
                                            byte[] buffer = new byte[1024];
                                            int length;
                                            while ((length = inputStream.read(buffer)) != -1) {
                                                fos.write(buffer, 0, length);
                                            }
                                            inputStream.close();
                                            fos.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                        // Builds the viewer intent the same way as the cached-file
                                        // branch, reading the static flags when the response
                                        // arrives.
                                        String distFileName = new File(distFilePath).getName();
                                        Intent intent;
                                        if (isWordFile) {
                                            intent = new Intent(context,
                                                    OfficeFileBrowseActivity.class);
                                            intent.putExtra("unShowShare", true);
                                            intent.putExtra("pdfName", distFileName.endsWith(".doc") || distFileName.endsWith(".docx") ?
                                                    distFileName.substring(0, distFileName.lastIndexOf(".")) : distFileName);
                                        } else if (isExcelFile) {
                                            intent = new Intent(context,
                                                    OfficeFileBrowseActivity.class);
                                            intent.putExtra("unShowShare", true);
                                            intent.putExtra("pdfName", distFileName.endsWith(".xls") || distFileName.endsWith(".xlsx") ?
                                                    distFileName.substring(0, distFileName.lastIndexOf(".")) : distFileName);
                                        } else {
                                            intent = new Intent(context,
                                                    PdfBrowseActivity.class);
                                            intent.putExtra("unShowShare", true);
                                            intent.putExtra("waterMark", true);
                                            intent.putExtra("pdfName", distFileName.endsWith(".pdf") ?
                                                    distFileName.substring(0, distFileName.lastIndexOf(".")) : distFileName);
                                        }
                                        intent.putExtra("filePath", distFilePath);
                                        context.startActivity(intent);
                                    }
                                } else if ("02".equals(responseBody.getStatus().getStatusCode())) {
                                    if (responseBody.getStatus().getStatusMessage() != null) {
                                        ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                                    }
                                } else if ("03".equals(responseBody.getStatus().getStatusCode())) {
                                    if (responseBody.getStatus().getStatusMessage() != null) {
                                        ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                                    }
                                }
                            }
                        }
                    }
                }, ApiUrls.GET_FILE);
            }
        } else {
            // Reached when the URL has no path after the host.
            ToastUtils.showShortToast("获取文件名称失败");
        }
    }

    /**
     * 下载文件
     *
     * @param context  上下文
     * @param fileUrl  文件地址
     * @param fileName 文件名称
     */
    public static void downloadAndOpenFile(final Context context, String fileUrl, String fileName) {
        // Unlike openOrDownloadFile, this downloads fileUrl directly through HttpManager.download
        // instead of the GET_FILE endpoint, and it opens no viewer. It reports the saved path in a
        // toast and, when context is a WebViewActivity, passes the path to setDownloadUrl.
        Log.i(TAG, "downUrlFilStreamsResult => fileUrl: " + fileUrl + " fileName: " + fileName);
        // 获取文件名
        String[] splits = fileUrl.split("://");
        // Has the same "://" and path-segment precondition as openOrDownloadFile.
        splits = splits[1].split("/");
        if (splits != null && splits.length > 1) {
            // getDownloadFile sets the static type flags and returns null for a path outside the
            // offices directory.
            File distFile = getDownloadFile(splits, fileName);
            if (distFile == null) {
                ToastUtils.showShortToast("获取文件名称失败");
                return;
            }
            final String distFilePath = distFile.getAbsolutePath();
            // An existing file is reported and handed over without being downloaded again.
            if (distFile.exists()) {
                final String distFileName = distFile.getName();
                // 已存在
                Log.i(TAG, "downUrlFilStreamsResult => distFilePath: " + distFilePath + " distFileName: " + distFileName);
                ToastUtils.showWarnToast("已下载路径: " + distFile.getAbsolutePath(), Toast.LENGTH_SHORT);
                // The BaseActivity cast runs before instanceof, so a context that is not a
                // BaseActivity throws ClassCastException here.
                if (((BaseActivity) context) instanceof WebViewActivity) {
                    ((WebViewActivity) context).setDownloadUrl(distFile.getAbsolutePath());
                }
            } else {
                // 判断文件路径是否存在，不存在，需要新建文件路径
                File targetFile = distFile.getParentFile();
                if (!targetFile.exists()) {
                    targetFile.mkdirs();
                }
                ((BaseActivity) context).showLoadingDialog("开始下载." + fileName, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        HttpManager.getInstance().cancel(true);
                    }
                });
                HttpManager.getInstance().download(fileUrl, distFilePath,
                        new DownloadCallback() {
                            @Override
                            public void onProgress(final int progress) {
                                ((BaseActivity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ((BaseActivity) context).loadingDialog.setMessage("下载中." + progress + "%");
                                    }
                                });
                            }

                            @Override
                            public void onFailure(final Exception e) {
                                LogUtils.log("onFailure " + e.getMessage());
                                ((BaseActivity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ((BaseActivity) context).loadingDialog.setMessage("下载失败: " + e.getMessage());
                                        ((BaseActivity) context).dismissLoadingDialog();
                                        ToastUtils.showShortToast("下载失败: " + e.getMessage());
                                    }
                                });
                            }

                            @Override
                            public void onSuccess(final File file) {
                                LogUtils.log("onSuccess");
                                ((BaseActivity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ((BaseActivity) context).loadingDialog.setMessage("下载中.100%");
                                        ((BaseActivity) context).dismissLoadingDialog();
                                        Log.i(TAG, "downUrlFilStreamsResult => distFilePath: " + file.getAbsolutePath() + " distFileName: " + file.getName());
                                        ToastUtils.showWarnToast("下载成功路径: " + file.getAbsolutePath(), Toast.LENGTH_SHORT);
                                        if (((BaseActivity) context) instanceof WebViewActivity) {
                                            ((WebViewActivity) context).setDownloadUrl(file.getAbsolutePath());
                                        }
                                    }
                                });
                            }
                        });
            }
        } else {
            ToastUtils.showShortToast("获取文件名称失败");
        }
    }

    /**
     * Returns a destination URI for a new MP4 in DCIM, named from the current time in
     * milliseconds. Below Android 10 it is a file URI in the public DCIM directory, with ".mp4" in
     * the name. From Android 10 it is a MediaStore row whose display name has no extension; the
     * type comes from MIME_TYPE. ContentResolver.insert can return null, and that null is returned
     * as is.
     */
    public static Uri createVideoUri(Context context) {
        Uri insertUri;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            insertUri = Uri.fromFile(new File(directory.getAbsoluteFile(), "Video_" + System.currentTimeMillis() + ".mp4"));
        } else {
            String fileName = "Video_" + System.currentTimeMillis();
            ContentResolver contentResolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.DISPLAY_NAME, fileName);
            values.put(MediaStore.Video.Media.DESCRIPTION, fileName);
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
            values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
            insertUri = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        }
        return insertUri;
    }

    /**
     * 正常的保存到本地
     */
    private static void saveBitmapLegacy(Context context, Bitmap bitmap) {
        // Writes the bitmap as a quality-100 JPEG into the app pictures directory, named with a
        // 14-digit timestamp to the second plus ".JPEG". Two saves in the same second use the same
        // name, and the second overwrites the first. The directory must already exist, because
        // FileOutputStream does not create parents.
        String path = AppDirUtil.INSTANCE.getPicturesDir();
        File appDir = new File(path);
        Date currentDate = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String fileName = dateFormat.format(currentDate) + ".JPEG";
        File file = new File(appDir, fileName);
        try {
            OutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            // 把文件插入到系统图库
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(file));
            context.sendBroadcast(intent);
            ToastUtils.showSingleToast("保存成功");
        } catch (Exception e) {
            ToastUtils.showSingleToast("保存失败");
        }
    }

    /**
     * android11保存
     */
    @RequiresApi(api = Build.VERSION_CODES.R)
    public static void saveBitmapToMediaStore(Context context, Bitmap image) {
        // Inserts a MediaStore image row under a fixed subfolder of Pictures with IS_PENDING set,
        // streams PNG data into it, then clears the pending state. Dates are stored in seconds, so
        // a millisecond value of 12,345 becomes 12.
        Long currentTime = System.currentTimeMillis();
        Date date = new Date(currentTime);
        SimpleDateFormat sdTime = new SimpleDateFormat("yyyyMMdd-HHmmss");
        String name = String.format("examplecorp_%s.png", sdTime.format(date));
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "examplecorp");
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        values.put(MediaStore.MediaColumns.DATE_ADDED, (currentTime / 1000));
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, (currentTime / 1000));
        values.put(MediaStore.MediaColumns.DATE_EXPIRES, (currentTime + 3600) / 1000);
        // IS_PENDING set to 1 keeps the item hidden from other apps until the write is finished.
        // DATE_EXPIRES lets the system remove the item if it is never finalised.
        values.put(MediaStore.MediaColumns.IS_PENDING, 1);
        final ContentResolver resolver = context.getContentResolver();
        final Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try {
            try (final OutputStream stream = resolver.openOutputStream(uri)) {
                // A false return from compress is turned into an IOException so it takes the same
                // cleanup path below.
                if (!image.compress(Bitmap.CompressFormat.PNG, 100, stream)) {
                    throw new IOException("Failed to compress");
                }
            }
            // values is cleared so the update changes only the pending flag and the expiry, not
            // the columns set at insert.
            values.clear();
            values.put(MediaStore.MediaColumns.IS_PENDING, 0);
            values.putNull(MediaStore.MediaColumns.DATE_EXPIRES);
            resolver.update(uri, values, null, null);
            ToastUtils.showSingleToast("保存成功");
        } catch (IOException e) {
            // On failure the partly written row is deleted, so no pending entry is left behind.
            resolver.delete(uri, null);
            ToastUtils.showSingleToast("保存失败");
        }
    }

    /**
     * Saves an image from either a web URL or a non-web string. Empty input only shows a toast.
     * http and https URLs are loaded with Glide on a new thread while a loading dialog shows; any
     * other string goes to AppUtils.getBitmap and is saved on the caller's thread. The saver is
     * chosen by API level: MediaStore from Android 11, a direct file write below it.
     */
    public static void saveImageFromUrl(String url, final Activity activity) {
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("http:") || url.startsWith("https:")) {
                ((BaseActivity) activity).showLoadingDialog("", new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // submit().get() blocks until the bitmap has loaded, which is why this
                            // runs on its own thread rather than the caller's.
                            Bitmap bitmap = Glide.with(activity)
                                    .asBitmap()
                                    .load(url)
                                    .submit()
                                    .get();
                            if (bitmap != null) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                    saveBitmapToMediaStore(activity, bitmap);
                                } else {
                                    saveBitmapLegacy(activity, bitmap);
                                }
                            }
                            // The dialog is dismissed on the UI thread after the save, and also
                            // when bitmap is null.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ((BaseActivity) activity).dismissLoadingDialog();
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            ((BaseActivity) activity).dismissLoadingDialog();
                        }
                    }
                }).start();
            } else {
                // If AppUtils.getBitmap returns null, nothing is saved and no message is shown.
                Bitmap bitmap = AppUtils.getBitmap(url);
                if (bitmap != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        saveBitmapToMediaStore(activity, bitmap);
                    } else {
                        saveBitmapLegacy(activity, bitmap);
                    }
                }
            }
        } else {
            ToastUtils.showSingleToast("传递文件为空");
        }
    }
}
