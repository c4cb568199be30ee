/*
 * Sets up Umeng push in two steps. initAccs pre-initialises with the app key from metadata.
 * initPush later performs full init, registers the device, installs a notification-click handler
 * that opens WebViewActivity, and starts BackGroundService in the foreground. The token arrives
 * asynchronously in onSuccess, so APPApplication.tag is empty or stale until then. isMainProgress
 * lets callers limit this setup to the main process.
 */
package com.sylarix.mshmobieapp.utils;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.sylarix.mshmobieapp.activity.WebViewActivity;
import com.sylarix.mshmobieapp.global.APPApplication;
import com.sylarix.mshmobieapp.global.Constant;
import com.sylarix.mshmobieapp.service.BackGroundService;
import com.sylarix.mshmobieapp.utils.route.PageRouteMapper;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.entity.UMessage;

/**
 * 友盟推送. initAccs only pre-initialises (allowed before privacy consent); initPush registers
 * the device and keeps its token in APPApplication.tag.
 */
public class PushHelper {

    /**
     * The same channel string is passed to both preInit and init.
     */
    private static final String CHANNEL = "minsh_office";

    public static void initAccs(Application application) {
        UMConfigure.preInit(application, Constant.getMetaDataValueByKey("UMENG_APPKEY"), CHANNEL);
    }

    public static void initPush(Context context) {
        UMConfigure.init(context, Constant.getMetaDataValueByKey("UMENG_APPKEY"), CHANNEL,
                UMConfigure.DEVICE_TYPE_PHONE, Constant.getMetaDataValueByKey("UMENG_MESSAGE_SECRET"));
        PushAgent.getInstance(context).register(new UPushRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                LogUtils.log("push register success:" + deviceToken);
                // Overwrites any earlier token. On failure the field keeps its previous value.
                APPApplication.tag = deviceToken;
            }

            @Override
            public void onFailure(String errCode, String errDesc) {
                LogUtils.log("push register failure:" + errCode + " " + errDesc);
            }
        });
        PushAgent.getInstance(context).setNotificationClickHandler(new UmengNotificationClickHandler() {
            /**
             * 点击推送消息: extra carries the message's templateCode, messageCode, activityId and
             * serviceApplyNo; the page is chosen as for a tapped message in the message list.
             */
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                // templateCode may be null when the message lacks it, and it is handed to
                // PageRouteMapper as is.
                String templateCode = msg.extra.get("templateCode");
                // The base URL comes from the template's route. A missing messageCode is
                // concatenated as the text "null", while a missing activityId or serviceApplyNo
                // becomes empty.
                String url = AppUtils.buildWebUrl(context, PageRouteMapper.INSTANCE.routeForCode(templateCode))
                        + "&messageCode=" + msg.extra.get("messageCode") + PageRouteMapper.INSTANCE.getMsgTypeSuffix(templateCode)
                        + "&activityId=" + (msg.extra.get("activityId") == null ? "" : msg.extra.get("activityId"))
                        + "&serviceApplyNo=" + (msg.extra.get("serviceApplyNo") == null ? "" : msg.extra.get("serviceApplyNo"));
                Intent intent = new Intent(context, WebViewActivity.class);
                // Required because the handler's context need not be an activity, and starting an
                // activity from a non-activity context needs a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("title", msg.title);
                intent.putExtra("url", url);
                // isShare is passed as the string "0", not as a boolean.
                intent.putExtra("isShare", "0");
                context.startActivity(intent);
            }
        });
        // 保活: keeps the app (and its push channel) alive in the background
        ContextCompat.startForegroundService(context, new Intent(context, BackGroundService.class));
    }

    /** 是否主进程 */
    public static boolean isMainProgress(Context context) {
        // Application.getProcessName exists only from API 28. Below that the name is null and the
        // method assumes the main process.
        String name = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Application.getProcessName() : null;
        // A secondary process is named with a suffix after the package name, so the equals check
        // fails for it.
        return name == null || name.equals(context.getPackageName());
    }
}
