/*
 * Shares web pages to WeChat and PDF files through the system chooser. Both WeChat methods check
 * that WeChat is installed, lazily create one static IWXAPI, copy each non-empty url, title and
 * description into a WXMediaMessage, then attach a 100x100 thumbnail: an http or https thumb is
 * fetched by Glide behind a loading dialog and the request is sent from the Glide callback, while
 * any other non-empty thumb is decoded as Base64 and the request is sent at once. Thumbnails
 * become JPEG bytes in bitmapToBytes. A URL thumb needs the Activity to be a BaseActivity, since
 * it is cast for the dialog.
 */
package com.sylarix.mshmobieapp.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.global.Constant;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 分享封装
 */
public class ShareUtils {

    /**
     * Created and registered with Constant.WX_APP_ID on the first share, then reused by both
     * WeChat methods for every later request.
     */
    private static IWXAPI iwxapi;
    /**
     * Set true before each Glide load and cleared by the first callback to run, so only one of
     * onResourceReady and onLoadFailed sends the request; one flag serves both methods.
     */
    private static boolean isFirstLoad;

    /**
     * 微信分享网页内容 分享到会话页
     */
    public static void shareToWXSceneFriend(Activity mActivity, String shareUrl, String shareTitle, String shareDesc, String thumb) {

        //判断是否安装微信
        if (!AppUtils.isWeixinAvilible(mActivity)) {
            // Returns before the API is created or any message is built.
            ToastUtils.showCustomerToast("手机未安装微信应用", Toast.LENGTH_SHORT);
            return;
        }

        if (iwxapi == null) {
            iwxapi = WXAPIFactory.createWXAPI(mActivity, Constant.WX_APP_ID, true);
            // registerApp runs only together with creation, once for the life of the static field.
            iwxapi.registerApp(Constant.WX_APP_ID);
        }

        //初始化一个wxwebpageobject 填好他的Url
        WXWebpageObject webObj = new WXWebpageObject();
        //分享链接
        if (!TextUtils.isEmpty(shareUrl)) {
            // Null or empty values are skipped, leaving the field at its default; title and
            // description follow the same rule.
            webObj.webpageUrl = shareUrl;
        }

        //消息的mediaObject是一个wxwebpageobject
        final WXMediaMessage mWxMediaMessage = new WXMediaMessage(webObj);

        //如果填写了title则设置title
        if (!TextUtils.isEmpty(shareTitle)) {
            mWxMediaMessage.title = shareTitle;
        }

        //如果填写了desc则设置desc
        if (!TextUtils.isEmpty(shareDesc)) {
            mWxMediaMessage.description = shareDesc;
        }

        // An empty thumb means no thumbnail and falls through to the send at the end.
        if (!TextUtils.isEmpty(thumb)) {
            if (thumb.startsWith("http:") || thumb.startsWith("https:")) {

                ((BaseActivity) mActivity). showLoadingDialog("", new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialogInterface) {
                                // Cancelling only closes the dialog; the Glide load keeps running
                                // and its callback still sends the share.
                                dialogInterface.dismiss();
                            }
                        });
                // Armed before the load so the first callback of this load finds it true.
                isFirstLoad=true;
                //glide获取网络图片
                Glide.with(mActivity)
                        .load(thumb)
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into(new SimpleTarget<Drawable>() {
                            // Runs on the main thread; the dialog is dismissed and the share sent
                            // from here rather than by the caller.
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                if(isFirstLoad){
                                    // Cleared before any work so a repeat callback for this load
                                    // is ignored.
                                    isFirstLoad=false;
                                    // Only a BitmapDrawable gives a thumbnail; other drawables
                                    // are shared without one.
                                    Bitmap bitmap = resource instanceof BitmapDrawable ? ((BitmapDrawable) resource).getBitmap() : null;
                                    if (bitmap != null) {
                                        // Scaled to exactly 100x100 without keeping the aspect
                                        // ratio, so a 400x200 image is squeezed to 100x100;
                                        // bitmapToBytes then recycles this scaled copy.
                                        Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
                                        //把缩略图转成字节数组放到thumbData里
                                        mWxMediaMessage.thumbData = bitmapToBytes(thumbBitmap, true);
                                    }
                                    ((BaseActivity) mActivity).dismissLoadingDialog();
                                    if (TextUtils.isEmpty(shareUrl) && TextUtils.isEmpty(shareTitle) && TextUtils.isEmpty(shareDesc) && TextUtils.isEmpty(thumb)) {
                                        ToastUtils.showCustomerToast("分享的链接、标题、描述和图片同时为空",Toast.LENGTH_SHORT);
                                    } else {
                                        final SendMessageToWX.Req req = new SendMessageToWX.Req();
                                        // Current time in milliseconds serves as the request's
                                        // transaction id.
                                        req.transaction = String.valueOf(System.currentTimeMillis());
                                        req.message = mWxMediaMessage;
                                        // WXSceneSession sends to a chat; the timeline method uses
                                        // WXSceneTimeline.
                                        req.scene = SendMessageToWX.Req.WXSceneSession;
                                        // Sent whether or not thumbData was filled, for example
                                        // for a drawable that is not a BitmapDrawable.
                                        iwxapi.sendReq(req);
                                    }
                                }

                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                // A failed load still shares, only without thumbData, and then
                                // shows a toast.
                                if(isFirstLoad) {
                                    isFirstLoad=false;
                                    ((BaseActivity) mActivity).dismissLoadingDialog();
                                    if (TextUtils.isEmpty(shareUrl) && TextUtils.isEmpty(shareTitle) && TextUtils.isEmpty(shareDesc) && TextUtils.isEmpty(thumb)) {
                                        ToastUtils.showCustomerToast("分享的链接、标题、描述和图片同时为空",Toast.LENGTH_SHORT);
                                    } else {
                                        final SendMessageToWX.Req req = new SendMessageToWX.Req();
                                        req.transaction = String.valueOf(System.currentTimeMillis());
                                        req.message = mWxMediaMessage;
                                        req.scene = SendMessageToWX.Req.WXSceneSession;
                                        iwxapi.sendReq(req);
                                        ToastUtils.showShortToast("获取分享图片失败");
                                    }
                                }
                            }
                        });
                // The Glide callback sends the request, so returning here keeps the synchronous
                // send below from sending a second one without a thumbnail.
                return;
            } else {
                // A null result from the Base64 decode just leaves thumbData unset.
                Bitmap bitmap = AppUtils.base64ToBitmap(thumb);
                if (bitmap != null) {
                    // Same 100x100 scale as the URL branch, done synchronously on the calling
                    // thread.
                    Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
                    //把缩略图转成字节数组放到thumbData里
                    mWxMediaMessage.thumbData = bitmapToBytes(thumbBitmap, true);
                }
            }
        }

        // Reached for an empty or Base64 thumb; when url, title, description and thumb are all
        // empty a toast is shown instead of a request.
        if (TextUtils.isEmpty(shareUrl) && TextUtils.isEmpty(shareTitle) && TextUtils.isEmpty(shareDesc) && TextUtils.isEmpty(thumb)) {
            ToastUtils.showCustomerToast("分享的链接、标题、描述和图片同时为空",Toast.LENGTH_SHORT);
        } else {
            MLog.print("WXShare");
            final SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = mWxMediaMessage;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            iwxapi.sendReq(req);
        }
    }

    /**
     * 微信分享网页内容 分享到朋友圈
     */
    public static void shareToWXSceneTimeline(final Activity mActivity, String shareUrl, String shareTitle, String shareDesc, String thumb) {
        //判断是否安装微信
        if (!AppUtils.isWeixinAvilible(mActivity)) {
            ToastUtils.showCustomerToast("手机未安装微信应用",Toast.LENGTH_SHORT);
            return;
        }

        // Shares the static API with shareToWXSceneFriend; whichever method runs first creates it.
        if (iwxapi == null) {
            iwxapi = WXAPIFactory.createWXAPI(mActivity, Constant.WX_APP_ID, true);
            iwxapi.registerApp(Constant.WX_APP_ID);
        }

        //初始化一个wxwebpageobject 填好URL
        WXWebpageObject webObj = new WXWebpageObject();
        //分享链接
        if (!TextUtils.isEmpty(shareUrl)) { {
            webObj.webpageUrl = shareUrl;
        }
        }
        // From here the flow matches shareToWXSceneFriend, but each send below uses
        // WXSceneTimeline.
        final WXMediaMessage mediaMessage = new WXMediaMessage(webObj);
        //如果填写了title则设置title
        if (!TextUtils.isEmpty(shareTitle)) {
            mediaMessage.title = shareTitle;
        }

        //如果填写了desc则设置desc
        if (!TextUtils.isEmpty(shareDesc)) {
            mediaMessage.description = shareDesc;
        }

        if (!TextUtils.isEmpty(thumb)) {
            if (thumb.startsWith("http:") || thumb.startsWith("https:")) {
                ((BaseActivity) mActivity). showLoadingDialog("", new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        dialogInterface.dismiss();
                    }
                });
                isFirstLoad=true;
                Glide.with(mActivity)
                        .load(thumb)
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                 if(isFirstLoad){
                                     isFirstLoad=false;
                                     Bitmap bitmap = resource instanceof BitmapDrawable ? ((BitmapDrawable) resource).getBitmap() : null;
                                     if (bitmap != null) {
                                         Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
                                         mediaMessage.thumbData = bitmapToBytes(thumbBitmap, true);
                                     }
                                     ((BaseActivity) mActivity).dismissLoadingDialog();
                                     if (TextUtils.isEmpty(shareUrl) && TextUtils.isEmpty(shareTitle) && TextUtils.isEmpty(shareDesc) && TextUtils.isEmpty(thumb)) {
                                         ToastUtils.showCustomerToast("分享的链接、标题、描述和图片同时为空",Toast.LENGTH_SHORT);
                                     } else {
                                         final SendMessageToWX.Req req = new SendMessageToWX.Req();
                                         req.transaction = String.valueOf(System.currentTimeMillis());
                                         req.message = mediaMessage;
                                         req.scene = SendMessageToWX.Req.WXSceneTimeline;
                                         iwxapi.sendReq(req);
                                     }
                                 }
                            }
                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                if(isFirstLoad) {
                                    isFirstLoad=false;
                                    ((BaseActivity) mActivity).dismissLoadingDialog();
                                    if (TextUtils.isEmpty(shareUrl) && TextUtils.isEmpty(shareTitle) && TextUtils.isEmpty(shareDesc) && TextUtils.isEmpty(thumb)) {
                                        ToastUtils.showCustomerToast("分享的链接、标题、描述和图片同时为空",Toast.LENGTH_SHORT);
                                    } else {
                                        final SendMessageToWX.Req req = new SendMessageToWX.Req();
                                        req.transaction = String.valueOf(System.currentTimeMillis());
                                        req.message = mediaMessage;
                                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                                        iwxapi.sendReq(req);
                                        ToastUtils.showShortToast("获取分享图片失败");
                                    }
                                }
                            }
                        });
                // Returns so that only the Glide callback sends this timeline request.
                return;
            } else {
                Bitmap bitmap = AppUtils.base64ToBitmap(thumb);
                if (bitmap != null) {
                    Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
                    mediaMessage.thumbData = bitmapToBytes(thumbBitmap, true);
                }
            }
        }

        if (TextUtils.isEmpty(shareUrl) && TextUtils.isEmpty(shareTitle) && TextUtils.isEmpty(shareDesc) && TextUtils.isEmpty(thumb)) {
            ToastUtils.showCustomerToast("分享的链接、标题、描述和图片同时为空",Toast.LENGTH_SHORT);
        } else {
            final SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = mediaMessage;
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            iwxapi.sendReq(req);
        }
    }


    /**
     * 分享附件
     */
    public static void shareFile(Activity activity, String filePath) {
        // A missing file stops here with a toast before any intent is built.
        if (!new File(filePath).exists()) {
            ToastUtils.showCustomerToast("分享文件不存在!",Toast.LENGTH_SHORT);
            return;
        }

        // ACTION_SEND with EXTRA_STREAM hands the file to whichever app the user picks in the
        // chooser.
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + filePath));
        // The MIME type is always application/pdf, whatever the file's extension.
        shareIntent.setType("application/pdf");
        // Any exception from starting the chooser, not only a missing app, ends in the same toast.
        try {
            activity.startActivity(Intent.createChooser(shareIntent, "分享到"));
        } catch (Exception e) {
            ToastUtils.showCustomerToast("分享应用未安装!",Toast.LENGTH_SHORT);
        }
    }

    /**
     * 把bitmap 转成字节数组 wxsdk通过字节数组生成wxmediamessage对象时有用
     */
    public static byte[] bitmapToBytes(Bitmap bitmap, boolean needRecycler) {
        // i and j are both set to the shorter side, so the output is a square; a 300x200 bitmap
        // gives 200x200.
        int i;
        int j;
        //得到图片的高度和宽度 根据宽和高比较小的值做边长
        if (bitmap.getHeight() > bitmap.getWidth()) {
            i = bitmap.getWidth();
            j = bitmap.getWidth();
        } else {
            i = bitmap.getHeight();
            j = bitmap.getHeight();
        }

        //创建一个bitmap 保存的数据大小是按上面计算的值定的
        Bitmap localBitmap = Bitmap.createBitmap(i, j, Bitmap.Config.RGB_565);
        //把原有的bitmap按较小的边长重新画一次
        Canvas localCanvas = new Canvas(localBitmap);

        // Each pass copies the top-left i-by-j region of the source, unscaled, onto the RGB_565
        // square, which has no alpha channel.
        while (true) {
            //画图片
            localCanvas.drawBitmap(bitmap, new Rect(0, 0, i, j), new Rect(0, 0, i, j), null);
            if (needRecycler) {
                // With needRecycler true the source is recycled right after drawing, so the caller
                // must not use it afterwards.
                bitmap.recycle();
            }
            //按照jpeg格式把bitmap压缩放到bytearrayoutputstream 里面
            ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
            // Quality 60 of 100 trades image detail for a smaller byte array.
            localBitmap.compress(Bitmap.CompressFormat.JPEG, 60, localByteArrayOutputStream);
            // localBitmap is recycled once its bytes are in the stream, leaving only the byte
            // array.
            localBitmap.recycle();
            byte[] arrayOfByte = localByteArrayOutputStream.toByteArray();

            try {
                // Closing a ByteArrayOutputStream has no effect, so the bytes are returned from
                // this pass.
                localByteArrayOutputStream.close();
                return arrayOfByte;
            } catch (Exception e) {
                e.printStackTrace();
            }
            i = bitmap.getHeight();
            j = bitmap.getHeight();
        }
    }
}
