/*
 * Builds and sends share requests to WeChat in two ways: through the WeChat open SDK (web page,
 * mini program and image messages to a chat or to Moments), or through explicit Android intents
 * that hand a saved image file to WeChat's share screens. It also has small helpers for the
 * clipboard, SMS, opening WeChat and sharing a PDF through a chooser. The SDK handle lives in one
 * static field that whichever SDK-using method runs first creates and registers, and later calls
 * reuse it. Remote images are fetched asynchronously with Glide while the calling activity, which
 * must be a BaseActivity, shows a loading dialog; the request is built and sent inside the Glide
 * callback, after the method has returned. A single static flag is raised before each load and
 * cleared by the first callback that handles it, and compressBitmap produces the thumbnail bytes
 * for SDK messages.
 */
package com.sylarix.mshmobieapp.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.activity.OtherWebViewActivity;
import com.sylarix.mshmobieapp.activity.WebViewActivity;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.global.APPApplication;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 服务 微信相关
 */
public class WeChatShareHelper {
    /**
     * Shared SDK handle for every SDK send in this class. It is null until openWeChat,
     * shareMiniProgram, shareWebPage or shareWebPageToMoments first runs; each of these creates it
     * with the configured app id and registers that id before use. The image-to-chat and
     * image-to-Moments methods never touch it because they go through intents.
     */
    private static IWXAPI wxApi;
    /**
     * Raised just before any Glide load starts and lowered by whichever of onResourceReady or
     * onLoadFailed runs first with it set; a callback that finds it already false does nothing.
     * Because it is static, one flag is shared by all share methods and all pending loads, not one
     * per request.
     */
    private static boolean imageLoading = false;

    /* 1. 压缩分享图片 */
    public static byte[] compressBitmap(Bitmap originalBitmap, boolean needRecycle) {
        // Redraws the source into a same-size RGB_565 bitmap, at 2 bytes per pixel instead of the
        // 4 of ARGB_8888, then JPEG-encodes it at quality 60. A 100x100 thumbnail therefore goes
        // from a 40,000-byte buffer to a 20,000-byte one before encoding. The source is recycled
        // only when needRecycle is true: callers pass false for a bitmap that Glide still holds
        // and true for a scaled copy made only for this call.
        int width = originalBitmap.getWidth();
        int height = originalBitmap.getHeight();

        // 以RGB_565重绘图片
        Bitmap compressedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(compressedBitmap);
        // Closing a ByteArrayOutputStream has no effect, so the loop returns the encoded bytes on
        // its first pass; the intermediate RGB_565 bitmap is recycled once its bytes have been
        // taken.
        while (true) {
            canvas.drawBitmap(originalBitmap, new Rect(0, 0, width, height), new Rect(0, 0, width, height), null);
            if (needRecycle) originalBitmap.recycle();

            // 将位图转换为字节数组
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            compressedBitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
            compressedBitmap.recycle();
            byte[] imageData = baos.toByteArray();
            try {
                baos.close();
                return imageData;
            } catch (Exception e) {
                e.printStackTrace();
                width = originalBitmap.getHeight();
                height = originalBitmap.getHeight();
            }
        }
    }

    /* 2. 产生分享的唯一标识 */
    private static String makeTransactionId(@Nullable String type) {
        // With a prefix, the id is that prefix followed by the current time in milliseconds, so
        // "img" yields "img" plus the digits; a null prefix yields only the digits. Two calls with
        // the same prefix in the same millisecond produce the same id.
        if (type == null) return String.valueOf(System.currentTimeMillis());
        else return type + System.currentTimeMillis();
    }

    /*3. 是否android 11 及以上 */
    public static boolean isAndroid11OrHigher() {
        // Android 11 is API level 30, the value of VERSION_CODES.R; this check is also reached
        // through isAndroidROrAbove at the end of the class.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /* 4. 复制到剪切板 */
    public static String copyToClipboard(String content) {
        // Returns the literal "SUCCESS" on success. Any exception, such as a null clipboard
        // service, is turned into a "失败：" string carrying the exception message instead of being
        // thrown, so callers must inspect the returned string. The application context is used, so
        // no activity needs to be alive.
        try {
            //获取剪贴板管理器：
            ClipboardManager cm = (ClipboardManager) APPApplication.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // 创建普通字符型ClipData
            ClipData mClipData = ClipData.newPlainText("text", content);
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData);
            return "SUCCESS";
        } catch (Exception e) {
            return "失败：" + e.getMessage();
        }
    }

    /* 5. 打开微信 */
    public static void openWeChat(Context context) {
        // The installed-package check comes first, so the SDK is never created when WeChat is
        // absent; only a warning toast is shown then.
        if (!AppUtils.isAppInstalled(context,"com.tencent.mm")) {
            ToastUtils.showWarnToast("手机未安装微信应用",0);
            return;
        }
        // Creates and registers the shared handle only on first use; the context of whichever call
        // comes first is the one handed to the factory.
        if (wxApi == null) {
            String appId = ApiUrls.WX_APP_ID;
            wxApi = WXAPIFactory.createWXAPI(context, appId, true);
            wxApi.registerApp(appId);
        }

        // Only brings up the WeChat app; no message is built or sent.
        wxApi.openWXApp();
    }

    /* 6. 打开手机短信发送 */
    public static void sendSms(Context context, String phoneNumber, String message) {
        // The recipient and text travel in the "address" and "sms_body" extras read by the
        // messaging app, not inside the smsto: URI. startActivity is not wrapped, so a device with
        // no matching handler throws ActivityNotFoundException to the caller.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("smsto:"));
        intent.putExtra("address", phoneNumber);
        intent.putExtra("sms_body", message);
        intent.setType("vnd.android-dir/mms-sms");
        context.startActivity(intent);
    }

    /* 7. 分享文件 */
    public static void shareFile(Activity activity, String path) {
        // A missing file stops here with a toast, so no chooser is shown for a bad path.
        File file = new File(path);
        if (!file.exists()) {
            ToastUtils.showWarnToast("分享文件不存在!",0);
            return;
        }

        Intent intent = new Intent();
        // The read and write grants let the receiving app open the content URI built below; they
        // only matter in the FileProvider branch.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setAction(Intent.ACTION_SEND);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 为Activity指定任务栈
        // The MIME type is always application/pdf, whatever the file's extension.
        intent.setType("application/pdf");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                // 使用Provider方式
                Uri fileUri = FileProvider.getUriForFile(activity, "com.sylarix.msinsurance.provider", file);
                intent.putExtra(Intent.EXTRA_STREAM, fileUri);
            } catch (Exception e) {
                // 使用file://
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            }
        }else {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + path));
        }

        // The intent is wrapped in a chooser titled "分享到". Any failure to start it, such as no app
        // accepting the type, becomes a toast instead of a crash.
        try {
            activity.startActivity(Intent.createChooser(intent, "分享到"));
        } catch (Exception e) {
            ToastUtils.showWarnToast("分享应用未安装!",0);
        }
    }

    /* 8. 分享小程序 */
    public static void shareMiniProgram(Activity activity, String pageUrl,
                                        String path, String cover,
                                        String title, String desc,
                                        int type) {
        // Same install check and lazy SDK setup as openWeChat, done before the mini program object
        // is filled in.
        if (!AppUtils.isAppInstalled(activity,"com.tencent.mm")) {
            ToastUtils.showWarnToast("手机未安装微信应用",0);
            return;
        }
        if (wxApi == null) {
            String appId = ApiUrls.WX_APP_ID;
            wxApi = WXAPIFactory.createWXAPI(activity, appId, true);
            wxApi.registerApp(appId);
        }

        // 创建小程序实体
        WXMiniProgramObject wxMiniProgramObject = new WXMiniProgramObject();
        // 网页地址
        wxMiniProgramObject.webpageUrl = pageUrl;
        // 小程序版本类型
        wxMiniProgramObject.miniprogramType = type == 0 ? 0 :
                type == 1 ? 1 : 2;
        // 小程序原始ID
        wxMiniProgramObject.userName = ApiUrls.WX_MINI_PROGRAM_ID;
        // 小程序页面路径
        wxMiniProgramObject.path = path;
        // 配置实体
        WXMediaMessage msg = new WXMediaMessage(wxMiniProgramObject);
        // The mini program type set above maps 0 to 0 and 1 to 1; any other value, such as 5 or
        // -1, becomes 2. Title and description are assigned as given, even when empty.
        msg.title = title;
        msg.description = desc;

        // A cover starting with http: or https: is fetched with Glide, and the card is sent from
        // the callback. An empty cover skips loading and uses the bundled logo as the thumbnail,
        // sending at once.
        if(!TextUtils.isEmpty(cover)) {
            if (cover.startsWith("http:") || cover.startsWith("https:")) {
                ((BaseActivity) activity).showLoadingDialog("", dialog -> {
                    dialog.dismiss();
                });
                // Raised after the loading dialog is shown, so that only the first of the two
                // callbacks for this load acts.
                imageLoading = true;
                // DiskCacheStrategy.ALL keeps both the source data and the decoded result on disk,
                // so sharing the same cover again can be served from the cache.
                Glide.with(activity).load(cover)
                        .apply(new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL))
                        .into(new com.bumptech.glide.request.target.SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                        if (imageLoading) {
                            imageLoading = false;
                            // A GIF gives its first frame; any other drawable is a BitmapDrawable.
                            Bitmap imageBitmap = resource instanceof GifDrawable ? ((GifDrawable) resource).getFirstFrame() : ((BitmapDrawable) resource).getBitmap();

                            // The card is sent only if at least one of page URL, title or
                            // description is non-empty; with all three empty, the image is loaded
                            // but nothing is sent. The loaded bitmap is compressed at full size
                            // with needRecycle false, because Glide still holds it.
                            if((!TextUtils.isEmpty(pageUrl)) || !(TextUtils.isEmpty(title)) || !(TextUtils.isEmpty(desc))){
                                msg.thumbData = compressBitmap(imageBitmap, false);
                                ((BaseActivity) activity).dismissLoadingDialog();
                                SendMessageToWX.Req req = new SendMessageToWX.Req();
                                // The transaction is the current time in milliseconds, and the
                                // scene targets a single chat.
                                req.transaction = String.valueOf(System.currentTimeMillis());
                                req.message = msg;
                                req.scene = SendMessageToWX.Req.WXSceneSession; // 好友
                                wxApi.sendReq(req);
                            }

                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable placeholder) {
                        if(imageLoading) {
                            imageLoading = false;
                            ((BaseActivity) activity).dismissLoadingDialog();
                            // When the cover fails to load, no card is sent at all. The failure
                            // toast appears only when page URL, title and description are all
                            // empty.
                            if((TextUtils.isEmpty(pageUrl)) && (TextUtils.isEmpty(title)) && (TextUtils.isEmpty(desc))) {
                                ToastUtils.showShortToast("获取分享图片失败");
                            }else {
                                if((TextUtils.isEmpty(pageUrl) && TextUtils.isEmpty(title) && TextUtils.isEmpty(desc) && TextUtils.isEmpty(cover))) {
                                    ToastUtils.showWarnToast("分享的链接、标题、描述和图片同时为空",0);
                                }
                            }

                        }
                    }
                });
            }
        }else {
            // With no cover, the app logo resource is decoded, scaled to 90x90 and converted with
            // AppUtils.bitmapToBytes instead of compressBitmap. The decoded logo is recycled as
            // soon as the scaled copy exists.
            Bitmap originalBitmap = BitmapFactory.decodeResource(activity.getBaseContext().getResources(), R.drawable.logo_icon);
            Bitmap imageBitmap = Bitmap.createScaledBitmap(originalBitmap, 90, 90, true);
            originalBitmap.recycle();
            msg.thumbData = AppUtils.bitmapToBytes(imageBitmap);
            // Sent straight away on the calling thread, because nothing has to be loaded and no
            // loading dialog was shown.
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession; // 好友
            wxApi.sendReq(req);
        }
    }

    /* 9. 分享图片给朋友 */
    public static void shareImageToChat(Activity activity, String imageUrl) {
        // Unlike the SDK-based methods, this one needs no app id: the image is saved to a file and
        // handed to WeChat's chat share screen through an explicit intent.
        if (!AppUtils.isAppInstalled(activity,"com.tencent.mm")) {
            ToastUtils.showWarnToast("手机未安装微信应用",0);
            return;
        }
        // An empty URL and a URL without an http: or https: prefix each end in their own toast
        // before any loading starts.
        if (!TextUtils.isEmpty(imageUrl)) {
            if (!imageUrl.startsWith("http:") && !imageUrl.startsWith("https:")) {
                ToastUtils.showShortToast("获取图片链接不是有效链接");
            } else {
                ((BaseActivity) activity).showLoadingDialog("", dialog -> {
                    dialog.dismiss();
                });
                // Set once the dialog is up; the callback that clears it first is the only one
                // that proceeds.
                imageLoading = true;
                GlideHelper.getRequestManager(activity).load(imageUrl)
                        .apply(new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL))
                        .into(new com.bumptech.glide.request.target.SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                                if (imageLoading) {
                                    imageLoading = false;
                                    // A GIF contributes only its first frame, so animated images
                                    // are shared as a still picture.
                                    Bitmap bitmap = resource instanceof GifDrawable ? ((GifDrawable) resource).getFirstFrame() : ((BitmapDrawable) resource).getBitmap();

                                    String sourceUrl = imageUrl;
                                    // The file name is everything after the last slash in the URL,
                                    // so a URL ending in /img/cover.png is saved as cover.png
                                    // under PathUtils.getRootDir(). Two different URLs with the
                                    // same last segment map to the same file.
                                    String sharePath = sourceUrl.substring(sourceUrl.lastIndexOf("/") + 1);

                                    File downloadFile = new File(PathUtils.getRootDir(),sharePath);
                                    // An existing file with that name is replaced, so the newly
                                    // loaded image is the one shared.
                                    if (!downloadFile.exists() || downloadFile.delete()) {
                                        // If the old file exists and cannot be deleted, the save
                                        // is skipped and the earlier file with that name is the
                                        // one shared.
                                        ImageUtils.saveBitmap(bitmap,downloadFile.getAbsolutePath());
                                    }
                                    ((BaseActivity) activity).dismissLoadingDialog();

                                    // Naming WeChat's image-to-chat activity directly sends the
                                    // intent to WeChat and not to other apps that accept images.
                                    ComponentName comp = new ComponentName("com.tencent.mm",
                                            "com.tencent.mm.ui.tools.ShareImgUI");

                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_SEND);
                                    intent.setComponent(comp);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setType("image/*");

                                    // The FileProvider authority here is the app's package name
                                    // plus ".provider", while shareFile uses a fixed authority
                                    // string. The saved file must lie under a path that this
                                    // provider exposes, or getUriForFile throws
                                    // IllegalArgumentException.
                                    Uri uri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() +".provider", downloadFile);
                                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                                    activity.startActivity(Intent.createChooser(intent, "分享"));

                                }
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable placeholder) {
                                if (imageLoading) {
                                    imageLoading = false;
                                    ((BaseActivity) activity).dismissLoadingDialog();
                                    // On failure only the dialog is dismissed and a toast shown;
                                    // nothing is shared.
                                    ToastUtils.showShortToast("获取分享图片失败");
                                }
                            }
                        });
            }
        } else {
            ToastUtils.showShortToast("获取图片链接为空");
        }
    }

    /* 10. 分享图片到朋友圈 */
    public static void shareImageToMoments(Activity activity, String imageUrl) {
        // Same flow as shareImageToChat: install check, URL checks, Glide load, save to a file
        // named after the URL's last segment, then an explicit intent. Only the target activity
        // differs.
        if (!AppUtils.isAppInstalled(activity,"com.tencent.mm")) {
            ToastUtils.showWarnToast("手机未安装微信应用",0);
            return;
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            if (!imageUrl.startsWith("http:") && !imageUrl.startsWith("https:")) {
                ToastUtils.showShortToast("获取图片链接不是有效链接");
            } else {
                ((BaseActivity) activity).showLoadingDialog("", dialog -> {
                    dialog.dismiss();
                });
                imageLoading = true;
                GlideHelper.getRequestManager(activity).load(imageUrl)
                        .apply(new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL))
                        .into(new com.bumptech.glide.request.target.SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                                if (imageLoading) {
                                    imageLoading = false;
                                    Bitmap bitmap = resource instanceof GifDrawable ? ((GifDrawable) resource).getFirstFrame() : ((BitmapDrawable) resource).getBitmap();

                                    String sourceUrl = imageUrl;
                                    String sharePath = sourceUrl.substring(sourceUrl.lastIndexOf("/") + 1);

                                    File downloadFile = new File(PathUtils.getRootDir(),sharePath);
                                    // As in the chat version, an existing file with the same name
                                    // is deleted first; if that delete fails, the older file is
                                    // the one shared.
                                    if (!downloadFile.exists() || downloadFile.delete()) {
                                        ImageUtils.saveBitmap(bitmap,downloadFile.getAbsolutePath());
                                    }
                                    ((BaseActivity) activity).dismissLoadingDialog();

                                    // Targets WeChat's Moments share screen instead of a chat.
                                    ComponentName comp = new ComponentName("com.tencent.mm",
                                            "com.tencent.mm.ui.tools.ShareToTimeLineUI");

                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_SEND);
                                    intent.setComponent(comp);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setType("image/*");

                                    Uri uri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", downloadFile);
                                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                                    activity.startActivity(Intent.createChooser(intent, "分享"));

                                }
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable placeholder) {
                                if (imageLoading) {
                                    imageLoading = false;
                                    ((BaseActivity) activity).dismissLoadingDialog();
                                    ToastUtils.showShortToast("获取分享图片失败");
                                }
                            }
                        });
            }
        } else {
            ToastUtils.showShortToast("获取图片链接为空");
        }
    }

    /* 11. 分享网页链接给朋友 */
    public static void shareWebPage(Activity activity, String pageUrl,
                                    String title, String desc,
                                    String image) {
        // When WeChat is missing, the hosting page may also be closed. A WebViewActivity is
        // finished when its static isShareVisible flag is set, and an OtherWebViewActivity when
        // returnToMainOnResume is set; any other activity stays open.
        if (!AppUtils.isAppInstalled(activity,"com.tencent.mm")) {
            ToastUtils.showWarnToast("手机未安装微信应用",0);
            if (WebViewActivity.isShareVisible) {
                if (activity instanceof WebViewActivity) {
                    ((WebViewActivity) activity).finishAndNotifyMain();
                }
            }
            if (OtherWebViewActivity.returnToMainOnResume) {
                if (activity instanceof OtherWebViewActivity) {
                    ((OtherWebViewActivity) activity).finishAfterSign();
                }
            }

            return;
        }
        // The shared SDK handle is only created after the install check has passed.
        if (wxApi == null) {
            String appId = ApiUrls.WX_APP_ID;
            wxApi = WXAPIFactory.createWXAPI(activity, appId, true);
            wxApi.registerApp(appId);
        }

        // 创建网页实体
        WXWebpageObject webpage = new WXWebpageObject();
        // An empty page URL, title or description leaves that message field unset instead of
        // setting it to an empty string.
        if (!TextUtils.isEmpty(pageUrl)) webpage.webpageUrl = pageUrl;
        // 配置实体
        WXMediaMessage msg = new WXMediaMessage(webpage);
        if (!TextUtils.isEmpty(title)) msg.title = title;
        if (!TextUtils.isEmpty(desc)) msg.description = desc;

        // The image string takes one of three forms. An http(s) URL is loaded asynchronously and
        // the share is sent from the Glide callback. Any other non-empty string is decoded
        // synchronously by AppUtils.stringToBitmap. An empty string sends without a thumbnail.
        if(!TextUtils.isEmpty(image)) {
            if (image.startsWith("http:") || image.startsWith("https:")) {
                ((BaseActivity) activity).showLoadingDialog("", dialog -> {
                    // The dialog callback runs the same activity-closing steps as the
                    // not-installed path, so ending the loading dialog this way can also close the
                    // web page.
                    dialog.dismiss();

                    if (WebViewActivity.isShareVisible) {
                        if (activity instanceof WebViewActivity) {
                            ((WebViewActivity) activity).finishAndNotifyMain();
                        }
                    }
                    if (OtherWebViewActivity.returnToMainOnResume) {
                        if (activity instanceof OtherWebViewActivity) {
                            ((OtherWebViewActivity) activity).finishAfterSign();
                        }
                    }
                });
                // Raised after the dialog is shown; the first Glide callback clears it.
                imageLoading = true;
                Glide.with(activity).load(image)
                        .apply(new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL))
                        .into(new com.bumptech.glide.request.target.SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                                if (imageLoading) {
                                    imageLoading = false;
                                    Bitmap imageBitmap = resource instanceof GifDrawable ? ((GifDrawable) resource).getFirstFrame() : ((BitmapDrawable) resource).getBitmap();

                                    // With page URL, title and description all empty, the share
                                    // becomes a pure image. The bitmap is written to a file named
                                    // after the URL's last segment and sent by file path with a
                                    // 120x150 thumbnail.
                                    if((TextUtils.isEmpty(pageUrl)) && (TextUtils.isEmpty(title)) && (TextUtils.isEmpty(desc))){

                                        String sourceUrl = image;
                                        String sharePath = sourceUrl.substring(sourceUrl.lastIndexOf("/") + 1);

                                        File downloadFile = new File(PathUtils.getRootDir(),sharePath);
                                        // An existing file is deleted first so that the new image
                                        // is written; if deletion fails, the message points at the
                                        // older file.
                                        if (!downloadFile.exists() || downloadFile.delete()) {
                                            ImageUtils.saveBitmap(imageBitmap,downloadFile.getAbsolutePath());
                                        }

                                        // Init
                                        WXImageObject imageObject = new WXImageObject();
                                        // Set image
                                        imageObject.setImagePath(downloadFile.getAbsolutePath());
                                        WXMediaMessage mediaMessage = new WXMediaMessage();
                                        mediaMessage.mediaObject = imageObject;
                                        if(imageBitmap != null) {
                                            // The 120x150 copy is recycled inside compressBitmap
                                            // once it is encoded, since needRecycle is true here.
                                            Bitmap thumbBitmap =Bitmap.createScaledBitmap(imageBitmap,120, 150, true);
                                            mediaMessage.thumbData = compressBitmap(thumbBitmap, true);
                                        }
                                        ((BaseActivity) activity).dismissLoadingDialog();

                                        // Send to wx
                                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                                        req.transaction = String.valueOf(System.currentTimeMillis());
                                        req.message = mediaMessage;
                                        req.scene = SendMessageToWX.Req.WXSceneSession; // 好友
                                        wxApi.sendReq(req);

                                    }else {
                                        // Otherwise a 100x100 thumbnail of the loaded image is
                                        // attached to the web page message built before the load.
                                        if(imageBitmap != null) {
                                            Bitmap thumbBitmap = Bitmap.createScaledBitmap(imageBitmap, 100, 100, true);
                                            msg.thumbData = compressBitmap(thumbBitmap, true);
                                        }
                                        ((BaseActivity) activity).dismissLoadingDialog();
                                        if((TextUtils.isEmpty(pageUrl) && TextUtils.isEmpty(title) && TextUtils.isEmpty(desc) && TextUtils.isEmpty(image))) {
                                            ToastUtils.showWarnToast("分享的链接、标题、描述和图片同时为空",0);
                                        }else if((!TextUtils.isEmpty(title))){
                                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                                            req.transaction = String.valueOf(System.currentTimeMillis());
                                            req.message = msg;
                                            req.scene = SendMessageToWX.Req.WXSceneSession; // 好友
                                            wxApi.sendReq(req);
                                        }else {
                                            WXMediaMessage mediaMessage = new WXMediaMessage();
                                            // Here the image object is built from the bitmap
                                            // directly, and no file is written.
                                            mediaMessage.mediaObject = new WXImageObject(imageBitmap);
                                            mediaMessage.thumbData = msg.thumbData;
                                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                                            req.transaction = makeTransactionId("img");
                                            req.message = mediaMessage;
                                            req.scene = SendMessageToWX.Req.WXSceneSession; // 好友
                                            wxApi.sendReq(req);
                                        }
                                    }
                                }
                            }
                            @Override
                            public void onLoadFailed(@Nullable Drawable placeholder) {
                                if (imageLoading) {
                                    imageLoading = false;
                                    ((BaseActivity) activity).dismissLoadingDialog();

                                    // If the image cannot be loaded and page URL, title and
                                    // description are all empty, nothing is left to send, so only
                                    // a toast appears. Otherwise the web page message goes out
                                    // without a thumbnail, and the failure is still reported.
                                    if((TextUtils.isEmpty(pageUrl)) && (TextUtils.isEmpty(title)) && (TextUtils.isEmpty(desc))) {
                                        ToastUtils.showShortToast("获取分享图片失败");
                                    }else {
                                        if((TextUtils.isEmpty(pageUrl) && TextUtils.isEmpty(title) && TextUtils.isEmpty(desc) && TextUtils.isEmpty(image))) {
                                            ToastUtils.showWarnToast("分享的链接、标题、描述和图片同时为空",0);
                                        }else {

                                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                                            req.transaction = String.valueOf(System.currentTimeMillis());
                                            req.message = msg;
                                            req.scene = SendMessageToWX.Req.WXSceneSession; // 好友
                                            wxApi.sendReq(req);

                                            ToastUtils.showShortToast("获取分享图片失败");
                                        }
                                    }
                                }
                            }
                        });
                // Returning here keeps the synchronous send below from running; for an http(s)
                // image, the only send happens in the Glide callbacks.
                return;
            }else {
                // If stringToBitmap returns null, no thumbnail is set and the message is still
                // sent below.
                Bitmap imageBitmap = AppUtils.stringToBitmap(image);
                if(imageBitmap != null) {
                    Bitmap thumbBitmap = Bitmap.createScaledBitmap(imageBitmap,100, 100, true);
                    msg.thumbData = compressBitmap(thumbBitmap, true);
                }
            }
        }

        // The final choice for the non-URL cases has three outcomes. All four inputs empty gives a
        // warning. An empty title with a non-empty image sends the image as a picture message,
        // decoding the string a second time. Anything else sends the web page card. For example,
        // title "" with a non-URL image string gives the picture message, while title "T" with no
        // image gives the card without a thumbnail.
        if((TextUtils.isEmpty(pageUrl) && TextUtils.isEmpty(title) && TextUtils.isEmpty(desc) && TextUtils.isEmpty(image))) {
            ToastUtils.showWarnToast("分享的链接、标题、描述和图片同时为空",0);
        }else if((TextUtils.isEmpty(title)) && !(TextUtils.isEmpty(image))) {
            Bitmap shareBitmap = AppUtils.stringToBitmap(image);
            WXMediaMessage mediaMessage = new WXMediaMessage();
            mediaMessage.mediaObject = new WXImageObject(shareBitmap);
            // The picture reuses the thumbnail made from the first decode, which stays null when
            // that decode returned null.
            mediaMessage.thumbData = msg.thumbData;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = makeTransactionId("img");
            req.message = mediaMessage;
            req.scene = SendMessageToWX.Req.WXSceneSession; // 好友
            wxApi.sendReq(req);
        }
        else {
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession; // 好友
            wxApi.sendReq(req);
        }
    }

    /* 12. 分享网页链接到朋友圈 */
    public static void shareWebPageToMoments(Activity activity,String pageUrl,
                                             String title,String desc,
                                             String image) {
        // Uses AppUtils.isWeChatInstalled instead of the package check used elsewhere, and unlike
        // shareWebPage it closes no web page when WeChat is missing.
        if (!AppUtils.isWeChatInstalled(activity)) {
            ToastUtils.showWarnToast("手机未安装微信应用",0);
            return;
        }
        // Same lazy creation of the shared SDK handle as the other SDK methods.
        if (wxApi == null) {
            String appId = ApiUrls.WX_APP_ID;
            wxApi = WXAPIFactory.createWXAPI(activity, appId, true);
            wxApi.registerApp(appId);
        }

        // 创建网页实体
        WXWebpageObject webpage = new WXWebpageObject();
        if (!TextUtils.isEmpty(pageUrl)) webpage.webpageUrl = pageUrl;
        // 配置实体
        WXMediaMessage msg = new WXMediaMessage(webpage);
        if (!TextUtils.isEmpty(title)) msg.title = title;
        if (!TextUtils.isEmpty(desc)) msg.description = desc;

        // Mirrors shareWebPage, but every request goes to the Moments scene, and the loading
        // dialog callback only dismisses the dialog.
        if(!TextUtils.isEmpty(image)) {
            if (image.startsWith("http:") || image.startsWith("https:")) {
                ((BaseActivity) activity).showLoadingDialog("", dialog -> {
                    dialog.dismiss();
                });
                imageLoading = true;
                Glide.with(activity).load(image)
                        .apply(new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL))
                        .into(new com.bumptech.glide.request.target.SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                                if (imageLoading) {
                                    imageLoading = false;
                                    Bitmap imageBitmap = resource instanceof GifDrawable ? ((GifDrawable) resource).getFirstFrame() : ((BitmapDrawable) resource).getBitmap();

                                    // Page URL, title and description all empty turns the share
                                    // into an image sent by file path with a 120x150 thumbnail, as
                                    // in shareWebPage.
                                    if((TextUtils.isEmpty(pageUrl)) && (TextUtils.isEmpty(title)) && (TextUtils.isEmpty(desc))){
                                        String sourceUrl = image;
                                        String sharePath = sourceUrl.substring(sourceUrl.lastIndexOf("/") + 1);

                                        File downloadFile = new File(PathUtils.getRootDir(),sharePath);
                                        if (!downloadFile.exists() || downloadFile.delete()) {
                                            ImageUtils.saveBitmap(imageBitmap,downloadFile.getAbsolutePath());
                                        }

                                        // Init
                                        WXImageObject imageObject = new WXImageObject();
                                        // Set image
                                        imageObject.setImagePath(downloadFile.getAbsolutePath());
                                        WXMediaMessage mediaMessage = new WXMediaMessage();
                                        mediaMessage.mediaObject = imageObject;
                                        if(imageBitmap != null) {
                                            Bitmap thumbBitmap = Bitmap.createScaledBitmap(imageBitmap, 120, 150, true);
                                            mediaMessage.thumbData = compressBitmap(thumbBitmap, true);
                                        }
                                        ((BaseActivity) activity).dismissLoadingDialog();
                                        // Send to wx
                                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                                        req.transaction = String.valueOf(System.currentTimeMillis());
                                        req.message = mediaMessage;
                                        req.scene = SendMessageToWX.Req.WXSceneTimeline; // 朋友圈
                                        wxApi.sendReq(req);
                                    }else {
                                        // Unlike shareWebPage, this callback never switches to a
                                        // picture message. With any of page URL, title or
                                        // description present, the web page card is sent, even
                                        // without a title.
                                        if(imageBitmap != null) {
                                            Bitmap thumbBitmap = Bitmap.createScaledBitmap(imageBitmap, 100, 100, true);
                                            msg.thumbData = compressBitmap(thumbBitmap, true);
                                        }
                                        ((BaseActivity) activity).dismissLoadingDialog();
                                        if((TextUtils.isEmpty(pageUrl) && TextUtils.isEmpty(title) && TextUtils.isEmpty(desc) && TextUtils.isEmpty(image))) {
                                            ToastUtils.showWarnToast("分享的链接、标题、描述和图片同时为空",0);
                                        }else {
                                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                                            req.transaction = String.valueOf(System.currentTimeMillis());
                                            req.message = msg;
                                            req.scene = SendMessageToWX.Req.WXSceneTimeline; // 朋友圈
                                            wxApi.sendReq(req);
                                        }
                                    }

                                }
                            }
                            @Override
                            public void onLoadFailed(@Nullable Drawable placeholder) {
                                if(imageLoading) {
                                    imageLoading = false;
                                    ((BaseActivity) activity).dismissLoadingDialog();

                                    // A failed load sends the card without a thumbnail when there
                                    // is a link or text to share, and only shows a toast
                                    // otherwise.
                                    if((TextUtils.isEmpty(pageUrl)) && (TextUtils.isEmpty(title)) && (TextUtils.isEmpty(desc))) {
                                        ToastUtils.showShortToast("获取分享图片失败");
                                    }else {
                                        if((TextUtils.isEmpty(pageUrl) && TextUtils.isEmpty(title) && TextUtils.isEmpty(desc) && TextUtils.isEmpty(image))) {
                                            ToastUtils.showWarnToast("分享的链接、标题、描述和图片同时为空",0);
                                        }else {
                                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                                            req.transaction = String.valueOf(System.currentTimeMillis());
                                            req.message = msg;
                                            req.scene = SendMessageToWX.Req.WXSceneTimeline; // 朋友圈
                                            wxApi.sendReq(req);

                                            ToastUtils.showShortToast("获取分享图片失败");
                                        }
                                    }

                                }
                            }
                        });
                // Stops here so that the synchronous send below does not repeat the one made from
                // the Glide callback.
                return;
            }else {
                // Non-URL image strings are decoded on the calling thread; a null result leaves
                // the card without a thumbnail.
                Bitmap imageBitmap = AppUtils.stringToBitmap(image);
                if(imageBitmap != null) {
                    Bitmap thumbBitmap = Bitmap.createScaledBitmap(imageBitmap, 100, 100, true);
                    msg.thumbData = compressBitmap(thumbBitmap, true);
                }
            }
        }


        // Same final choice as in shareWebPage, but posted to Moments. An empty title with a
        // non-empty image sends a picture message with an "img" transaction id; otherwise the web
        // page card is sent.
        if((TextUtils.isEmpty(pageUrl) && TextUtils.isEmpty(title) && TextUtils.isEmpty(desc) && TextUtils.isEmpty(image))) {
            ToastUtils.showWarnToast("分享的链接、标题、描述和图片同时为空",0);
        }else if((TextUtils.isEmpty(title)) && !(TextUtils.isEmpty(image))) {
            Bitmap shareBitmap = AppUtils.stringToBitmap(image);
            WXMediaMessage mediaMessage = new WXMediaMessage();
            mediaMessage.mediaObject = new WXImageObject(shareBitmap);
            mediaMessage.thumbData = msg.thumbData;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction =makeTransactionId("img");
            req.message = mediaMessage;
            req.scene = SendMessageToWX.Req.WXSceneTimeline; // 朋友圈
            wxApi.sendReq(req);
        }
        else {
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneTimeline; // 朋友圈
            wxApi.sendReq(req);
        }
    }


    /**
     * Shares an image to a chat by delegating to shareImageToChat.
     */
    public static void shareToSession(Activity activity, String imageUrl) { shareImageToChat(activity, imageUrl); }
    /**
     * Shares an image to Moments by delegating to shareImageToMoments.
     */
    public static void shareToTimeline(Activity activity, String imageUrl) { shareImageToMoments(activity, imageUrl); }
    /**
     * Same result as isAndroid11OrHigher, which it calls.
     */
    public static boolean isAndroidROrAbove() { return isAndroid11OrHigher(); }
}
