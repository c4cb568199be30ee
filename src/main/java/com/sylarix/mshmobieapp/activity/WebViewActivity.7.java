package com.sylarix.mshmobieapp.activity;
import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.bean.CMSTOP01WageResponseBean;
import com.sylarix.mshmobieapp.global.UrlConstants;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.speech.VoiceRecognizer;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.utils.MediaFileUtils;
import com.sylarix.mshmobieapp.utils.LogUtils;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class WebViewActivity extends BaseActivity {
    private static boolean cleanExit = false;
    public static boolean isShareVisible = false;
    private static Long defaultShareTimestamp = 0L;
    private static Handler handler;
    private General jsBridge;
    private Long currentSession = 0L;
    public boolean isInsuranceDetailsPage;
    private boolean hasResult = false;
    public boolean isLinkShareMode = false;
    public boolean backBtnHandled = false;
    public String bridgeTag = "";
    public boolean closeOnBack = false;
    public boolean goBackWhenLoaded = false;
    public boolean backToNative = false;
    private boolean isFinishOnBack = false;
    public boolean isOtherDataPage;
    private boolean isBusinessPlanRecord = false;
    private boolean isRotaryId = false;
    private WebView webView;
    private String downloadUrl;

    @Override
    protected void onDestroy() {
        // The handler is static and shared by every instance, so only the instance whose session
        // matches the shared default timestamp clears its pending messages and drops it.
        if (currentSession == defaultShareTimestamp && handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (webView != null) {
            // Loading an empty page first stops the current page's content and scripts before the
            // view is torn down.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            // WebView.destroy() is meant to be called only after the view has been removed from
            // its parent, so it is detached first.
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        if (jsBridge != null) {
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
        // Both title tags below take priority over web history: on those screens Back always asks
        // before leaving.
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

                // These flags are checked in priority order, so a page that handles Back itself
                // wins over every other mode.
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
                        // The static cleanExit lets Back step through history; until it is set,
                        // the page asks before leaving.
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
                    // The key is consumed whenever there is history, even when the branch finishes
                    // the activity.
                    return true;
                }
                // With no web history to go back to, Back closes the screen.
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

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.log("WebViewActivity->onResume-" + isShareVisible);
        // The static flag is set while a share is showing, so returning to this screen with it set
        // closes this screen and notifies the main screen.
        if (isShareVisible) {
            finishAndNotifyMain();
        }
    }

    @Override
    public void showShareDialog(String shareTitle, String copyWrittingText, String shareImgUrl, String shareUrl, boolean isShowHome) {
        // bridgeTag is passed on as the share type for the dialog.
        super.showShareDialogWithType(shareTitle, copyWrittingText, shareImgUrl, shareUrl, isShowHome, bridgeTag);
        // Only the rotary page records a share event, and only after the dialog has been
        // requested.
        if (isRotaryId) {
            uploadBuriedData();
        }
    }

    public void recordVideo() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = {
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };
            for (String str : permissions) {
                // If any one permission is missing, all four are requested and recording does not
                // start; the request uses code 101.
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
        // The duration limit is in seconds, so clips are capped at 30 s.
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 30);
        // The long literal keeps the limit a long, as the extra is read: 1024 * 1024 * 300 =
        // 314,572,800 bytes (300 MB).
        intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 1024 * 1024 * 300L);
        // The captured video is delivered under request code 8887.
        startActivityForResult(intent, 8887);
    }

    @Override
    public void openShareSheet(String url, String content, String image, String wxminPath, boolean hasEmail) {
        super.openShareSheet(url, content, image, wxminPath, hasEmail);
        if (isRotaryId) {
            uploadBuriedData();
        }
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        // The URL is always stored, but the page is only called back when it is non-empty.
        if (!TextUtils.isEmpty(downloadUrl)) {
            callJsMethod(this, webView, "returnDownloadUrlFileForResult", this.downloadUrl);
        }
    }

    public void uploadBuriedData() {
        Map<String, Object> params = new HashMap<>();
        // The agent code falls back to an empty string when it has not been saved.
        params.put("agentCode", PrefUtils.getString2(this, "user_agent_code", ""));
        params.put("buriedType", "SeptemberShare");
        // This call only reports the event; both success and failure are ignored.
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
     * Holds the activity weakly so the script bridge does not keep a closed activity alive.
     */
    static class General {
        VoiceRecognizer voiceRecVh;
        WeakReference<Activity> activityRef;

        public General(Activity context, WebView webView) {
            activityRef = new WeakReference<>(context);
            new WeakReference<>(webView);
        }

        /**
         * 打开佣金明细页面
         */
        private void openWageDetail(JSONArray args, String type, String message) {
            // A null or empty list only shows a toast and opens nothing. Otherwise the details are
            // parsed from message, not from args.
            if (args == null || args.length() == 0) {
                ToastUtils.showShortToast("暂无数据!");
                return;
            }
            // Each case hands the parsed list to ChargesDetailedActivity through a static field,
            // and this must happen before the activity starts. An unknown type does nothing.
            switch (type) {
                case "0":
                    //初佣
                    ChargesDetailedActivity.firstWages = new Gson().fromJson(message, new TypeToken<ArrayList<CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.FirstWageListBean.FirstWageBean>>() {
                    }.getType());
                    AppUtils.addBuriedPoint(activityRef.get(), "C_14_3_1", "14", "3", "初佣", "1", "2");
                    Intent i = new Intent(activityRef.get(), ChargesDetailedActivity.class);
                    i.putExtra("type", "CMSTOP01");
                    i.putExtra("first", "first");
                    activityRef.get().startActivity(i);
                    break;
                case "1":
                    //续佣
                    ChargesDetailedActivity.secondWages = new Gson().fromJson(message, new TypeToken<ArrayList<CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.XndWageListBean.XndWageBean>>() {
                    }.getType());
                    AppUtils.addBuriedPoint(activityRef.get(), "C_14_3_2", "14", "3", "续佣", "2", "2");
                    Intent intent = new Intent(activityRef.get(), ChargesDetailedActivity.class);
                    intent.putExtra("type", "CMSTOP01");
                    intent.putExtra("second", "second");
                    activityRef.get().startActivity(intent);
                    break;
                case "2":
                    //奖励金
                    ChargesDetailedActivity.thirdWages = new Gson().fromJson(message, new TypeToken<ArrayList<CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.XsjlWageListBean.XsjlWageBean>>() {
                    }.getType());
                    AppUtils.addBuriedPoint(activityRef.get(), "C_14_3_3", "14", "3", "奖励金", "3", "2");
                    Intent ii = new Intent(activityRef.get(), ChargesDetailedActivity.class);
                    ii.putExtra("type", "CMSTOP01");
                    ii.putExtra("third", "third");
                    activityRef.get().startActivity(ii);
                    break;
                // This case reuses the first-wage item type and records no buried point.
                case "3":
                    ChargesDetailedActivity.fourWages = new Gson().fromJson(message, new TypeToken<ArrayList<CMSTOP01WageResponseBean.ResponseBodyBean.DataBeanX.BodyBean.DataBean.Trandata.RequestBean.FirstWageListBean.FirstWageBean>>() {
                    }.getType());
                    Intent intent301 = new Intent(activityRef.get(), ChargesDetailedActivity.class);
                    intent301.putExtra("type", "CMSTOP01");
                    intent301.putExtra("four", "four");
                    activityRef.get().startActivity(intent301);
                    break;

            }
        }


        /**
         * 获取语音识别对象
         */
        public VoiceRecognizer getVoiceRecVh() {
            return voiceRecVh;
        }
    }
}
