package com.sylarix.mshmobieapp.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.sylarix.mshmobieapp.activity.ErrorActivity;
import com.sylarix.mshmobieapp.activity.MainActivity;
import com.sylarix.mshmobieapp.activity.MainBigActivity;
import com.sylarix.mshmobieapp.activity.WebViewActivity;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.global.APPApplication;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.global.Constant;
import com.sylarix.mshmobieapp.net.DownloadCallback;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Shared helpers: H5 page addresses with the user's parameters, the web screen, device and app
 * information, checks, bitmaps, keyboard, APK install and click tracking.
 */
public class AppUtils {

    /** 应用是否在前台 (BaseActivity) */
    public static boolean appInForeground = false;
    /** 启动页正在跳转首页 */
    public static boolean isJumping = false;
    public static boolean isResumed = false;
    public static boolean refreshOnResume = false;
    public static boolean reloginFlag = false;

    // ----------------------------------------------------------------------
    // H5页面地址

    /**
     * 页面地址: a route key ("policyDetails") becomes WEB_URL/mobile/index.html#/key, a full
     * address stays as it is; the user's parameters are added after "?" or "&".
     */
    public static String getH5Url(Context context, String key) {
        // A null key is treated as "", so it becomes the bare index route: WEB_URL +
        // "/mobile/index.html#/" followed by "?userId=...".
        String url = key == null ? "" : key;
        // The "http" prefix test also matches "https", so addresses with either scheme are kept as
        // given.
        if (!url.startsWith("http")) {
            // A key starting with "/" is a path under WEB_URL ("/news/a.html" gives
            // WEB_URL/news/a.html). Any other key becomes a hash route ("policyDetails" gives
            // WEB_URL/mobile/index.html#/policyDetails).
            url = Constant.WEB_URL + (url.startsWith("/") ? "" : "/mobile/index.html#/") + url;
        }
        // The separator checks for a "?" anywhere, including after the "#": "policyDetails?id=5"
        // ends as ...#/policyDetails?id=5&userId=... A null context falls back to the application
        // context, which the overload without a Context relies on.
        return url + (url.contains("?") ? "&" : "?") + getUserParams(context == null ? APPApplication.getAppContext() : context);
    }

    public static String getH5Url(String key) {
        return getH5Url(null, key);
    }

    /**
     * Each field is read from PrefUtils with "" as the default, so a missing field still appears
     * as an empty pair such as "branchCode=". Only agentName, position and positionView pass
     * through encode. The other values are appended exactly as stored, so an "&", "#" or space in
     * them goes into the address unchanged.
     */
    private static String getUserParams(Context context) {
        return "userId=" + PrefUtils.getString2(context, "user_id", "")
                + "&tokenId=E"
                + "&deviceToken=" + getDeviceToken(context)
                + "&deviceOS=android"
                + "&version=" + getAppVersion(context)
                + "&mobilePhone=" + PrefUtils.getString2(context, "user_phone", "")
                + "&branchCode=" + PrefUtils.getString2(context, "user_branch_code", "")
                + "&agentCode=" + PrefUtils.getString2(context, "user_agent_code", "")
                + "&agentName=" + encode(PrefUtils.getString2(context, "user_agent_name", ""))
                + "&orgCode=" + PrefUtils.getString2(context, "user_org_code", "")
                + "&position=" + encode(PrefUtils.getString2(context, "user_position", ""))
                + "&positionView=" + encode(PrefUtils.getString2(context, "user_position_view", ""))
                + "&personType=" + PrefUtils.getString2(context, "PERSON_TYPE", "")
                + "&uwlevel=" + PrefUtils.getString2(context, "user_uw_level", "");
    }

    /**
     * URLEncoder uses form encoding, where a space becomes "+", and the swap turns that into
     * "%20". A literal plus has already become "%2B", so it is not touched: "a b+c" gives
     * "a+b%2Bc" and then "a%20b%2Bc". If the charset lookup throws, the raw value is returned.
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "utf-8").replaceAll("\\+", "%20");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * Each overload from here to the end of this group passes its arguments unchanged to getH5Url.
     * The overloads without a Context end up using the application context, so a change to the
     * address rules in getH5Url changes all of them.
     */
    public static String getUrl(String key) { return getH5Url(key); }
    public static String getPageUrl(String key) { return getH5Url(key); }
    public static String getWebUrl(String key) { return getH5Url(key); }
    public static String buildH5Url(String key) { return getH5Url(key); }
    public static String buildWebUrl(String key) { return getH5Url(key); }
    public static String getConfigUrl(String key) { return getH5Url(key); }
    public static String getConfigUrlNoContext(String key) { return getH5Url(key); }
    public static String getUrlByKey(String key) { return getH5Url(key); }
    public static String getWebPageUrlByKey(String key) { return getH5Url(key); }
    public static String getFullUrl(String url) { return getH5Url(url); }
    public static String formatUrl(String url) { return getH5Url(url); }
    public static String toFullUrl(String url) { return getH5Url(url); }
    public static String buildUrl(String url) { return getH5Url(url); }
    public static String getUrl(Context context, String key) { return getH5Url(context, key); }
    public static String getPageUrl(Context context, String key) { return getH5Url(context, key); }
    public static String getWebUrl(Context context, String key) { return getH5Url(context, key); }
    public static String buildH5Url(Context context, String key) { return getH5Url(context, key); }
    public static String buildH5UrlWithContext(Context context, String key) { return getH5Url(context, key); }
    public static String buildPageUrl(Context context, String key) { return getH5Url(context, key); }
    public static String getConfigUrl(Context context, String key) { return getH5Url(context, key); }
    public static String getUrlByKey(Context context, String key) { return getH5Url(context, key); }
    public static String getUrlWithContext(Context context, String key) { return getH5Url(context, key); }
    public static String getWebPageUrl(Context context, String key) { return getH5Url(context, key); }
    public static String getServiceUrl(Context context, String key) { return getH5Url(context, key); }
    public static String buildUrl(Context context, String url) { return getH5Url(context, url); }
    public static String buildUrlWithParams(Context context, String url) { return getH5Url(context, url); }
    public static String buildWebUrl(Context context, String url) { return getH5Url(context, url); }
    public static String buildJumpUrl(Context context, String url) { return getH5Url(context, url); }

    // ----------------------------------------------------------------------
    // 打开网页 (WebViewActivity)

    /**
     * Starts WebViewActivity with the extras it reads. isShare "0" hides the share button; "1"
     * and "3" choose the share sheet.
     */
    public static void openShareWebPage(Activity activity, String title, String url, String shareDesc, String shareImg,
                                        String isShare, boolean isReturn, boolean isRotaryId) {
        // Routes into the shared private builder with isSelfTitle false and goodsId null, so a
        // share page never carries a product id.
        openWebPage(activity, title, url, isReturn, false, null, isShare, shareDesc, shareImg, isRotaryId);
    }

    private static void openWebPage(Activity activity, String title, String url, boolean isReturn, boolean isSelfTitle,
                                    String goodsId, String isShare, String shareDesc, String shareImg, boolean isRotaryId) {
        // Every extra is put on every call, with null, "0" or false defaults filled in by the
        // public overloads, so WebViewActivity reads the same keys whatever entry point was used.
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("isReturn", isReturn);
        intent.putExtra("isSelfTitle", isSelfTitle);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("isShare", isShare);
        intent.putExtra("shareDesc", shareDesc);
        intent.putExtra("shareImg", shareImg);
        intent.putExtra("isRotaryId", isRotaryId);
        // The start goes through the given Activity, so no NEW_TASK flag is needed here; activity
        // must not be null.
        activity.startActivity(intent);
    }

    public static void openWebPage(Activity activity, String title, String url, boolean isReturn, boolean isSelfTitle) {
        // A plain page gets isShare "0", no goodsId, no share text or image, and isRotaryId false.
        openWebPage(activity, title, url, isReturn, isSelfTitle, null, "0", null, null, false);
    }

    public static void openWebPage(Activity activity, String title, String url, boolean isReturn) {
        openWebPage(activity, title, url, isReturn, false);
    }

    public static void openWebPageWithProduct(Activity activity, String title, String url, boolean isReturn, String goodsId) {
        // Same defaults as a plain page, except that goodsId is passed on.
        openWebPage(activity, title, url, isReturn, false, goodsId, "0", null, null, false);
    }

    public static void openShareWebPage(Activity activity, String title, String url, String shareDesc, String shareImg,
                                        String isShare, boolean isReturn) {
        openShareWebPage(activity, title, url, shareDesc, shareImg, isShare, isReturn, false);
    }

    /**
     * Each of these aliases forwards to the matching openWebPage, openWebPageWithProduct or
     * openShareWebPage overload with the same arguments. openCustomerSelector only narrows the
     * parameter type to BaseActivity.
     */
    public static void openWebView(Activity activity, String title, String url, boolean isReturn) { openWebPage(activity, title, url, isReturn); }
    public static void startWebActivity(Activity activity, String title, String url, boolean isReturn) { openWebPage(activity, title, url, isReturn); }
    public static void startWebView(Activity activity, String title, String url, boolean isReturn) { openWebPage(activity, title, url, isReturn); }
    public static void toWebActivity(Activity activity, String title, String url, boolean isReturn) { openWebPage(activity, title, url, isReturn); }
    public static void openUrl(Activity activity, String title, String url, boolean isReturn) { openWebPage(activity, title, url, isReturn); }
    public static void openPage(Activity activity, String title, String url, boolean isReturn) { openWebPage(activity, title, url, isReturn); }
    public static void startWebActivity(Activity activity, String title, String url, boolean isReturn, boolean isSelfTitle) { openWebPage(activity, title, url, isReturn, isSelfTitle); }
    public static void openWebView(Activity activity, String title, String url, boolean isReturn, boolean isSelfTitle) { openWebPage(activity, title, url, isReturn, isSelfTitle); }
    public static void openWebPageWithFlags(Activity activity, String title, String url, boolean isReturn, boolean isSelfTitle) { openWebPage(activity, title, url, isReturn, isSelfTitle); }
    public static void openWebPageWithTitle(Activity activity, String title, String url, boolean isReturn, boolean isSelfTitle) { openWebPage(activity, title, url, isReturn, isSelfTitle); }
    public static void openWebViewWithShare(Activity activity, String title, String url, boolean isReturn, boolean isSelfTitle) { openWebPage(activity, title, url, isReturn, isSelfTitle); }
    public static void openCustomerSelector(BaseActivity activity, String title, String url, boolean isReturn, boolean isSelfTitle) { openWebPage(activity, title, url, isReturn, isSelfTitle); }
    public static void openProductWebView(Activity activity, String title, String url, boolean isReturn, String goodsId) { openWebPageWithProduct(activity, title, url, isReturn, goodsId); }
    public static void openSharePage(Activity activity, String title, String url, String desc, String img, String isShare, boolean isReturn) { openShareWebPage(activity, title, url, desc, img, isShare, isReturn); }
    public static void showShareDialog(Activity activity, String title, String url, String desc, String img, String isShare, boolean isReturn) { openShareWebPage(activity, title, url, desc, img, isShare, isReturn); }
    public static void openWebView(Activity activity, String title, String url, String desc, String img, String isShare, boolean isReturn) { openShareWebPage(activity, title, url, desc, img, isShare, isReturn); }
    public static void openShareWebView(Activity activity, String title, String url, String desc, String img, String isShare, boolean isReturn, boolean isRotaryId) { openShareWebPage(activity, title, url, desc, img, isShare, isReturn, isRotaryId); }
    public static void shareWebPage(Activity activity, String title, String url, String desc, String img, String isShare, boolean isReturn, boolean isRotaryId) { openShareWebPage(activity, title, url, desc, img, isShare, isReturn, isRotaryId); }
    public static void startShareWebActivity(Activity activity, String title, String url, String desc, String img, String isShare, boolean isReturn, boolean isRotaryId) { openShareWebPage(activity, title, url, desc, img, isShare, isReturn, isRotaryId); }

    // ----------------------------------------------------------------------
    // 页面跳转

    /**
     * 启动页跳转首页, which gets the launching intent's "type" and "url".
     */
    public static void jumpToMain(Activity activity, Intent from) {
        // isJumping is static and this class never sets it back to false. After the first call,
        // any later call in the same process returns at once, so a second trigger from the launch
        // screen cannot start the main screen twice.
        if (isJumping) {
            return;
        }
        isJumping = true;
        Intent intent = new Intent(activity, getMainClass(activity));
        // Only "type" and "url" are copied. Bundle.getString gives null for an absent key, so the
        // main screen then receives those extras with null values.
        if (from != null && from.getExtras() != null) {
            intent.putExtra("type", from.getExtras().getString("type"));
            intent.putExtra("url", from.getExtras().getString("url"));
        }
        activity.startActivity(intent);
        // Finishing the launching screen removes it from the back stack, so Back on the main
        // screen does not return to it.
        activity.finish();
    }

    /** 首页: MainBigActivity when the big style is on, else MainActivity */
    private static Class<?> getMainClass(Context context) {
        // The preference defaults to false, so MainActivity is chosen on a device where
        // "changeStyle" was never saved.
        return PrefUtils.getBoolean2(context, "changeStyle", false) ? MainBigActivity.class : MainActivity.class;
    }

    public static void openMainPage(Activity activity) {
        // Uses the same main-screen choice as jumpToMain, but passes no extras and skips the
        // isJumping guard.
        activity.startActivity(new Intent(activity, getMainClass(activity)));
        activity.finish();
    }

    public static void backToHome(Activity activity) { openMainPage(activity); }
    public static void toMainPage(Activity activity) { openMainPage(activity); }
    public static void startMainActivity(Activity activity) { openMainPage(activity); }

    public static void callPhone(Context context, String phone) {
        // ACTION_DIAL only fills in the dialer and the user still presses call, so no call
        // permission is involved. The number is appended without any encoding.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // An application or service context has no task of its own, and starting an activity from
        // it requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 用其他应用打开文件
     */
    public static void openFile(Activity activity, String path) {
        File file = new File(path);
        // The extension is taken from the file URI, so "/x/Report.PDF" gives "PDF".
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.ROOT));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        FileUriUtil.INSTANCE.setIntentData(activity, intent, type == null ? "*/*" : type, file, false);
        // When no app handles the intent, ActivityNotFoundException becomes a warning toast
        // instead of a crash.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showWarnToast("没有可以打开该文件的应用", Toast.LENGTH_SHORT);
        }
    }

    public static void showAlert(Activity activity, String title, String message, boolean cancelable) {
        // The positive button has no listener, so it only dismisses the dialog.
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(cancelable)
                .setPositiveButton("确定", null).show();
    }

    // ----------------------------------------------------------------------
    // 设备和应用信息

    /**
     * 设备标识 (ANDROID_ID), sent as deviceToken
     */
    public static String getDeviceToken(Context context) {
        // ANDROID_ID can come back null, and that is turned into "" so the deviceToken parameter
        // is still well formed.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getDeviceId(Context context) { return getDeviceToken(context); }
    public static String getIMEI(Context context) { return getDeviceToken(context); }

    public static String getMacAddress() {
        try {
            // Only the first interface named "wlan0" that has a hardware address produces a
            // result. getNetworkInterfaces can return null, and the resulting exception falls into
            // the catch below along with socket errors, giving "".
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                if ("wlan0".equalsIgnoreCase(ni.getName()) && mac != null) {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : mac) {
                        // "%02X" prints a byte as its unsigned two-digit hex, so -85 gives "AB".
                        // The bytes {0x02, 0xAB} build "02:AB:", and the trailing colon is cut off
                        // below.
                        sb.append(String.format("%02X:", b));
                    }
                    return sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
                }
            }
        } catch (Exception e) {
            LogUtils.log("getMacAddress:" + e.getMessage());
        }
        return "";
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 is enough because only versionName and versionCode are read. A
            // NameNotFoundException becomes null, which the two callers below map to "" or 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getAppVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Gives "" when the package info or versionName is missing, so getUserParams then sends
        // "version=".
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getVersionName(Context context) { return getAppVersion(context); }

    /** 版本号, which is the revision N of "x.y.N" */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Reads the int versionCode field directly, or 0 when the package info is missing.
        return info == null ? 0 : info.versionCode;
    }

    public static int getAppRevision(Context context) { return getVersionCode(context); }

    public static String getOsVersion() { return Build.VERSION.RELEASE; }
    public static String getSystemVersion() { return getOsVersion(); }
    public static String getPhoneBrand() { return Build.BRAND; }
    public static String getDeviceBrand() { return getPhoneBrand(); }
    public static String getPhoneModel() { return Build.MODEL; }
    public static String getSystemModel() { return getPhoneModel(); }

    /**
     * 网络类型: "WIFI", "MOBILE" ..., or "" when there is no network
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that exists but is not connected counts as no network and gives "".
        return info != null && info.isConnected() ? info.getTypeName() : "";
    }

    public static String getNetTypeInfo(Context context) { return getNetworkType(context); }

    public static String getUserId(Context context) {
        return PrefUtils.getString2(context, "user_id", "");
    }

    public static String getToken(Context context) {
        return PrefUtils.getString2(context, "APP_TOKEN", "");
    }

    /**
     * Whether url's host is the host of openedUrl, the address a web screen was opened with, or the
     * WEB_URL or BASE_URL host.
     */
    public static boolean isAppHost(String url, String openedUrl) {
        // getAuthority includes any port, so an address with ":8443" matches only a base that has
        // the same port. An address without an authority, such as "tel:123" or a relative path,
        // gives null and so false.
        String host = Uri.parse(url).getAuthority();
        return host != null && (host.equals(Uri.parse(openedUrl).getAuthority())
                || host.equals(Uri.parse(Constant.WEB_URL).getAuthority()) || host.equals(Uri.parse(Constant.BASE_URL).getAuthority()));
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28.0, which is 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) { return dpToPx(context, dp); }

    /**
     * 受限设备: a large-screen terminal (such as a branch counter device) does not run this app.
     */
    public static boolean isRestrictedDevice(Context context) {
        // The mask keeps only the size bits. The size constants rise from SMALL to XLARGE, so >=
        // matches only XLARGE, and an undefined size (0) gives false.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    /** 服务器异常 (HTTP 5xx): opens the error page once; isGoError holds off a burst of failures until it is closed */
    public static void handleServerError() {
        // The flag lives in ApiUrls, and this method only ever sets it. While it stays true,
        // further calls do nothing.
        if (!ApiUrls.isGoError) {
            ApiUrls.isGoError = true;
            Intent intent = new Intent(APPApplication.getAppContext(), ErrorActivity.class);
            // The start goes through the application context, so FLAG_ACTIVITY_NEW_TASK is
            // required.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            APPApplication.getAppContext().startActivity(intent);
        }
    }

    // ----------------------------------------------------------------------
    // 文件和目录

    public static String getDiskCacheDir(Context context) {
        // getExternalCacheDir returns null when shared storage is unavailable, and the internal
        // cache directory is used instead.
        File dir = context.getExternalCacheDir();
        return (dir != null ? dir : context.getCacheDir()).getPath();
    }

    /**
     * The context is not used; the path comes from AppDirUtil, and the three aliases below forward
     * here.
     */
    public static String getPhotoPath(Context context) { return AppDirUtil.INSTANCE.getPicturesDir(); }
    public static String getPhotoCacheDir(Context context) { return getPhotoPath(context); }
    public static String getDefaultDir(Context context) { return getPhotoPath(context); }
    public static String getPictureDirPath(Context context) { return getPhotoPath(context); }

    /**
     * 启动广告图片的缓存文件; when it is not there yet it is downloaded in the background.
     */
    public static File getCachedFile(Context context, String url) {
        // Naming the file by the MD5 of the address maps the same address to the same file, "ads_"
        // plus 32 hex characters. The File is returned at once, and it exists only after an
        // earlier download was renamed into place, so callers must check exists() before reading
        // it.
        final File file = new File(getDiskCacheDir(context), "ads_" + md5(url));
        if (!file.exists()) {
            // The download writes to a ".tmp" file and is renamed on success, so the final name
            // never points at a half-written file.
            final File temp = new File(file.getPath() + ".tmp");
            HttpManager.getInstance().download(url, temp.getPath(), new DownloadCallback() {
                @Override
                public void onProgress(int progress) {
                }

                @Override
                public void onSuccess(File result) {
                    // The result of renameTo is ignored. If the rename fails the final file stays
                    // absent, and the next call starts a new download.
                    temp.renameTo(file);
                }
            });
        }
        return file;
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // "%02x" gives two lower-case hex digits per byte, so the 16-byte digest becomes
                // 32 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // If MD5 cannot be computed, the decimal hashCode is used instead, which may start
            // with "-", so names in that case have a different form.
            return String.valueOf(text.hashCode());
        }
    }

    public static void deleteFolder(String path) {
        MediaFileUtils.deleteDirectory(path);
    }

    // ----------------------------------------------------------------------
    // 图片和编码

    /**
     * base64 (with or without a "data:image/...;base64," head) to a bitmap; null when it cannot
     * be decoded.
     */
    public static Bitmap base64ToBitmap(String base64) {
        try {
            // Without a comma, indexOf gives -1 and substring(0) keeps the whole string; with a
            // "data:" head, only the text after the first comma is decoded. A null input or
            // invalid base64 throws and returns null, and decodeByteArray itself returns null for
            // bytes that are not an image.
            byte[] bytes = Base64.decode(base64.substring(base64.indexOf(',') + 1), Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            return null;
        }
    }

    public static Bitmap decodeBitmap(String base64) { return base64ToBitmap(base64); }
    public static Bitmap stringToBitmap(String base64) { return base64ToBitmap(base64); }
    public static Bitmap getBitmap(String base64) { return base64ToBitmap(base64); }

    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG has no alpha channel, so any transparency is lost; 100 is the highest quality
        // setting.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        // NO_WRAP leaves out the line breaks that DEFAULT inserts, so the result is one unbroken
        // line.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static String bitmapToString(Bitmap bitmap) { return bitmapToBase64(bitmap); }

    public static byte[] bitmapToBytes(Bitmap bitmap) {
        return ShareUtils.bitmapToBytes(bitmap, false);
    }

    public static String encodeBase64(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * 密码加密: the only form of a password that is sent to the server
     */
    public static String encryptPassword(String password) {
        return AppHelper.encrypt(password);
    }

    public static String encodePassword(String password) { return encryptPassword(password); }

    // ----------------------------------------------------------------------
    // 校验

    public static boolean isMobile(String phone) {
        // Accepts exactly 11 digits, starting with "1" followed by 3 to 9: "13812345678" passes
        // and "12812345678" fails. Spaces, dashes or a "+86" prefix also fail.
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    public static boolean isMobileNumber(String phone) { return isMobile(phone); }
    public static boolean isMobilePhone(String phone) { return isMobile(phone); }
    public static boolean isMobilePhoneNumber(String phone) { return isMobile(phone); }
    public static boolean isPhoneNumber(String phone) { return isMobile(phone); }
    public static boolean isValidPhone(String phone) { return isMobile(phone); }

    /** 工号: letters and digits */
    public static boolean isValidWorkNo(String workNo) {
        // Accepts 4 to 20 ASCII letters or digits, so an 11-digit phone number also passes this
        // check.
        return workNo != null && workNo.matches("^[A-Za-z0-9]{4,20}$");
    }

    public static boolean isValidWorkNumber(String workNo) { return isValidWorkNo(workNo); }

    public static boolean isValidPhoneOrWorkNo(String account) {
        // Any string of 4 to 20 digits passes through the work-number rule, even when it is not a
        // valid mobile number.
        return isMobile(account) || isValidWorkNo(account);
    }

    /**
     * 口令长度不得小于8位，必须包含大小写字母、数字和特殊字符四种类型的三种类型及以上，口令不可与账号有超过一半的重合度
     */
    public static boolean checkPassword(String account, String password) {
        // A null password or one shorter than 8 characters is rejected before any class counting.
        if (password == null || password.length() < 8) {
            return false;
        }
        // Each character class counts at most once. [^A-Za-z0-9] also covers spaces, punctuation
        // and non-ASCII letters, so "abcdef1!" counts lower, digit and special for 3 and passes.
        int types = (password.matches(".*[A-Z].*") ? 1 : 0) + (password.matches(".*[a-z].*") ? 1 : 0)
                + (password.matches(".*\\d.*") ? 1 : 0) + (password.matches(".*[^A-Za-z0-9].*") ? 1 : 0);
        if (types < 3) {
            return false;
        }
        // A null or empty account skips the overlap check; isValidPassword depends on this by
        // passing null.
        if (!TextUtils.isEmpty(account)) {
            // longest run of the account found in the password
            int longest = 0;
            for (int i = 0; i < account.length(); i++) {
                // j starts past i + longest, so only matches longer than the best so far are
                // tried. The inner loop stops at the first miss, because any longer substring from
                // the same start would contain the missed one. The comparison is case-sensitive.
                for (int j = i + longest + 1; j <= account.length() && password.contains(account.substring(i, j)); j++) {
                    longest = j - i;
                }
            }
            // With account "abc123" and password "Xabc12!?", the longest shared run is "abc12" of
            // 5, and 10 > 6 rejects it. Exactly half is allowed: a run of 3 in a 6-character
            // account gives 6 <= 6 and passes.
            return longest * 2 <= account.length();
        }
        return true;
    }

    public static boolean isPasswordValid(String account, String password) { return checkPassword(account, password); }
    public static boolean isValidPassword(String password) { return checkPassword(null, password); }

    // ----------------------------------------------------------------------
    // 日期

    /** 时间戳 (毫秒) 按格式输出 */
    public static String formatDate(String timestamp, String pattern) {
        try {
            // Formats in the default time zone, and Locale.CHINESE affects text fields such as
            // weekday names. A non-numeric timestamp or a bad pattern makes the input come back
            // unchanged.
            return new SimpleDateFormat(pattern, Locale.CHINESE).format(new Date(Long.parseLong(timestamp)));
        } catch (Exception e) {
            return timestamp;
        }
    }

    /**
     * The long is turned into a String, so it takes the same parse and fallback path.
     */
    public static String formatDate(long timestamp, String pattern) { return formatDate(String.valueOf(timestamp), pattern); }

    public static String convertDateFormat(String date, String fromPattern, String toPattern) {
        try {
            // A fresh formatter is made on each call. parse reads from the start and ignores
            // trailing text, and lenient parsing rolls out-of-range fields over, so month 13
            // becomes January of the next year. Any failure returns the original string.
            return new SimpleDateFormat(toPattern, Locale.CHINESE).format(new SimpleDateFormat(fromPattern, Locale.CHINESE).parse(date));
        } catch (Exception e) {
            return date;
        }
    }

    public static String formatDate(String date, String fromPattern, String toPattern) { return convertDateFormat(date, fromPattern, toPattern); }

    // ----------------------------------------------------------------------
    // 软键盘

    public static void hideKeyboard(Activity activity, EditText editText) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && editText != null) {
            // The window token comes from editText, and a null editText or a missing service does
            // nothing.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(Activity activity, EditText editText) { hideKeyboard(activity, editText); }
    public static void hideSoftKeyboard(Activity activity, EditText editText) { hideKeyboard(activity, editText); }

    public static void focusInput(Activity activity, EditText editText) {
        // showSoftInput acts only on a focused view, so focus is requested first. SHOW_IMPLICIT is
        // a request that the system may decline.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    // ----------------------------------------------------------------------
    // 应用安装

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // NameNotFoundException is read as "not installed". This includes packages hidden from
            // this app by the platform's package-visibility rules.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Checks one fixed package id through isAppInstalled.
     */
    public static boolean isWeChatInstalled(Context context) { return isAppInstalled(context, "com.tencent.mm"); }
    public static boolean isWeixinAvilible(Context context) { return isWeChatInstalled(context); }

    /**
     * 安装apk. An http address is downloaded first. Without the install permission it is asked
     * for with request code 12222, which the calling screen handles.
     */
    public static void installApk(Activity activity, String path) {
        // A remote address goes to downloadApk, which calls back here with the local path. That
        // second pass no longer starts with "http", so it skips this branch.
        if (path != null && path.startsWith("http")) {
            downloadApk(activity, path);
            return;
        }
        // Below Android 8 there is no per-app install check. From 8 on, the method stops here and
        // asks for permission instead of starting the installer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !activity.getPackageManager().canRequestPackageInstalls()) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, 12222);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // path must be a local file path at this point; a null path reaches new File and throws.
        FileUriUtil.INSTANCE.setIntentData(activity, intent, "application/vnd.android.package-archive", new File(path), false);
        activity.startActivity(intent);
    }

    public static void startInstallApk(Activity activity, String path) { installApk(activity, path); }

    public static void downloadApk(final Activity activity, String url) {
        ToastUtils.showShortToast("正在下载新版本");
        // Progress is ignored, and the file is saved to the path given by ApiUrls.getApkPath.
        HttpManager.getInstance().download(url, ApiUrls.getApkPath(activity), new DownloadCallback() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess(final File file) {
                // The callback is moved onto the main thread before installApk runs with the saved
                // file's path, whatever thread delivered it.
                activity.runOnUiThread(() -> installApk(activity, file.getPath()));
            }

            @Override
            public void onFailure(Exception e) {
                // The failure toast is posted to the main thread the same way.
                activity.runOnUiThread(() -> ToastUtils.showWarnToast("下载失败", Toast.LENGTH_SHORT));
            }
        });
    }

    // ----------------------------------------------------------------------
    // 埋点

    /**
     * 点击埋点 (统计事件)
     */
    public static void trackEvent(Context context, String eventId, String pageId, String moduleId, String name,
                                  String index, String type) {
        // HashMap accepts null values, so absent arguments go into the event as null attributes.
        Map<String, String> values = new HashMap<>();
        values.put("pageId", pageId);
        values.put("moduleId", moduleId);
        values.put("name", name);
        values.put("index", index);
        values.put("type", type);
        // agentCode comes from preferences and is "" when no user is saved.
        values.put("agentCode", PrefUtils.getString2(context, "user_agent_code", ""));
        MobclickAgent.onEvent(context, eventId, values);
    }

    /**
     * 埋点上传接口 {agentCode, buriedType}
     */
    public static void trackEvent(String buriedType) {
        Map<String, Object> params = new HashMap<>();
        // Uses the application context, so this can be called without a screen.
        params.put("agentCode", PrefUtils.getString2(APPApplication.getAppContext(), "user_agent_code", ""));
        params.put("buriedType", buriedType);
        // The response is ignored by the empty onSuccess, and null is passed as the third
        // argument.
        HttpManager.getInstance().post(ApiUrls.buriedUrl, params, null, new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object bean) {
            }
        }, ApiUrls.buriedUrl);
    }

    public static void recordEvent(String buriedType) { trackEvent(buriedType); }
    public static void trackPageView(String buriedType) { trackEvent(buriedType); }
    public static void trackBuried(Context c, String id, String p, String m, String n, String i, String t) { trackEvent(c, id, p, m, n, i, t); }
    public static void reportEvent(Context c, String id, String p, String m, String n, String i, String t) { trackEvent(c, id, p, m, n, i, t); }
    public static void recordClickEvent(Context c, String id, String p, String m, String n, String i, String t) { trackEvent(c, id, p, m, n, i, t); }
    public static void recordEvent(Context c, String id, String p, String m, String n, String i, String t) { trackEvent(c, id, p, m, n, i, t); }
    public static void trackClickEvent(Context c, String id, String p, String m, String n, String i, String t) { trackEvent(c, id, p, m, n, i, t); }
    public static void trackPage(Context c, String id, String p, String m, String n, String i, String t) { trackEvent(c, id, p, m, n, i, t); }
    public static void addBuriedPoint(Context c, String id, String p, String m, String n, String i, String t) { trackEvent(c, id, p, m, n, i, t); }
}
