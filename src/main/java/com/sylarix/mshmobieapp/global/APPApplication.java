/*
 * Application subclass that stores static handles to itself and its context, sets up push and
 * analytics logging at start, and tracks open activities so they can be finished as a group.
 * attachBaseContext runs before onCreate and gives each non-main process its own WebView data
 * directory on Android 9+. onCreate stores instance and appContext, which the static getters,
 * initSdk and clearWebCache depend on. It then starts push setup and passes g_2 an object whose a
 * runs tasks on RxJava's computation scheduler and whose b runs them on the Android main thread.
 * exitApp releases HttpManager, finishes the tracked activities and deletes WebView cache
 * directories and databases.
 */
package com.sylarix.mshmobieapp.global;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.sylarix.mshmobieapp.activity.MainActivity;
import com.sylarix.mshmobieapp.activity.MainBigActivity;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.MediaFileUtils;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.PushHelper;
import com.umeng.commonsdk.UMConfigure;

import g.b.a.e_2;
import g.b.a.g_2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class APPApplication extends MultiDexApplication {

    private static APPApplication instance;
    /**
     * Entries are added in order without duplicates through addActivity and leave the list only
     * through removeActivity; finishing an activity does not remove it here.
     */
    public List<Activity> activityStack = new ArrayList<>();
    public static String tag = "";
    /**
     * Null until onCreate runs, so every static getter returns null before that point.
     */
    private static Context appContext;

    /**
     * for multi process clear webView cache
     */
    public static void clearWebCache() {
        LogUtils.log("deleteWebCache");

        try {
            // On API 19 and up, this branch removes the Chromium WebView directories. The else
            // branch removes the older WebView layout: cache/webviewCacheChromium, the whole
            // databases directory and files/webcache.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                File webviewDir = new File("/data/data/com.sylarix.msinsurance", "app_webview");
                if (webviewDir.exists()) {
                    String path = webviewDir.getAbsolutePath();
                    ProcessBuilder pb = new ProcessBuilder("chmod","777",path);
                    try {
                        pb.start();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    AppUtils.deleteFolder(path);
                }

                // 适配 Android 9.0 webview data dir change
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && appContext != null) {

                    // Android names a per-process WebView directory app_webview_<suffix>. The
                    // fallback "minsh_office" is the same one setWebViewDataSuffix uses, so a
                    // process whose name cannot be found targets the directory it was given. For
                    // example, process "com.sylarix.msinsurance:push" gives
                    // app_webview_com.sylarix.msinsurance:push.
                    String processName = getProcessName(appContext);
                    String suffix = TextUtils.isEmpty(processName) ? "minsh_office" : processName;
                    File webviewDirP = new File("/data/data/com.sylarix.msinsurance", "app_webview_" + suffix);
                    if (webviewDirP.exists()) {
                        String path = webviewDirP.getAbsolutePath();
                        ProcessBuilder pb = new ProcessBuilder("chmod","777",path);
                        try {
                            pb.start();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        AppUtils.deleteFolder(path);
                    }

                }

                File cacheFile = new File("/data/data/com.sylarix.msinsurance", "cache");
                if (cacheFile.exists()) {
                    File webview = new File(cacheFile.getAbsolutePath(), "WebView");
                    MediaFileUtils.deleteDirectory(webview.getAbsolutePath());

                    File org_cromium = new File(cacheFile.getAbsolutePath(), "org.chromium.android_webview");
                    MediaFileUtils.deleteDirectory(org_cromium.getAbsolutePath());
                }


            } else {
                File cacheFile = new File("/data/data/com.sylarix.msinsurance", "cache");
                if (cacheFile.exists()) {
                    File webviewCacheChromium = new File(cacheFile.getAbsolutePath(), "webviewCacheChromium");
                    if (webviewCacheChromium.exists()) {
                        MediaFileUtils.deleteDirectory(webviewCacheChromium.getAbsolutePath());
                    }
                }


                // This deletes the entire databases directory, not only WebView's files.
                File databasesFile = new File("/data/data/com.sylarix.msinsurance", "databases");
                if (databasesFile.exists()) {
                    MediaFileUtils.deleteDirectory(databasesFile.getAbsolutePath());
                }

                File filesFile = new File("/data/data/com.sylarix.msinsurance", "files");
                if (filesFile.exists()) {
                    File webcacheFile = new File(filesFile.getAbsolutePath(), "webcache");
                    if (webcacheFile.exists()) {
                        File databasesDB = new File(webcacheFile.getAbsolutePath(), "Databases.db");
                        if (databasesDB.exists()) {
                            MediaFileUtils.deleteFile(databasesDB.getAbsolutePath());
                        }

                        File localstorageFile = new File(webcacheFile.getAbsolutePath(), "localstorage");
                        if (localstorageFile.exists()) {
                            MediaFileUtils.deleteDirectory(localstorageFile.getAbsolutePath());
                        }
                    }
                }
            }

        } catch (Exception e) {
            LogUtils.log("deleteWebCacheException:" + e.getMessage());
        }


    }


    /**
     * After onCreate this returns the Application object that onCreate stored.
     */
    public static synchronized APPApplication getInstance() {
        if (instance == null) {
            instance = new APPApplication();
        }
        return instance;
    }

    /**
     * This getter and the two below return the same context captured in onCreate.
     */
    public static Context getAppContext() {
        return appContext;
    }

    public static Context getMyApplicationContext() {
        return appContext;
    }

    public static Context getContext() {
        return appContext;
    }

    /**
     * 同意隐私政策后初始化第三方SDK
     */
    public static void initSdk() {
        // appContext must already be set by onCreate, so this is only meaningful after the
        // application has started.
        PushHelper.initPush(appContext);
    }

    // 获取当前进程名
    private static String getProcessName(Context context) {
        // Finds this process's name by matching its own pid in the running-process list; it
        // returns null when the context is null or no entry matches.
        if (context == null) return null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }


    // 检查是否第一次启动
    private void initOnFirstLaunch() {
        // The stored "is_first" flag defaults to true, so push is set up here only after something
        // has stored false; on a fresh install this step is skipped.
        boolean first = PrefUtils.getBoolean2(this, "is_first", true);
        if (!first) {
            if (PushHelper.isMainProgress(this)) {
                // 主进程: 在子线程中初始化(init)第三方SDK 避免ANR
                new Thread(this::initSdkData).start();
            } else {
                // 推送通道初始化
                PushHelper.initPush(getApplicationContext());
            }
        }
    }

    private void initUserSession(String baseURL) {
        String user_id = PrefUtils.getString2(getApplicationContext(), "user_id", "");

        if (TextUtils.isEmpty(user_id)) {
            String phone = PrefUtils.getString2(getApplicationContext(), "user_phone", "");
            if (TextUtils.isEmpty(phone)) {
            }
        }
    }

    private void initSdkData() {
        //第三方SDK初始化
        PushHelper.initPush(getApplicationContext());

    }

    /**
     * WebView.setDataDirectorySuffix must be called before the first WebView is created in the
     * process, or it throws IllegalStateException. That is why it runs from attachBaseContext.
     */
    private void setWebViewDataSuffix(Context context) {
        // 适配 Android 9.0 webview data dir change
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(context);
            String packageName = context.getPackageName();
            // The main process, named after the package, keeps the default directory. A null
            // process name is not equal to the package, so it gets the fallback suffix.
            if (!packageName.equals(processName)) {
                // 多进程情况下设置 webview data 目录
                WebView.setDataDirectorySuffix(TextUtils.isEmpty(processName) ? "minsh_office" : processName);
            }
        }
    }

    public void addActivity(Activity mActivity) {

        // Repeated adds of the same activity are ignored, so it can be called from every onCreate.
        if (activityStack != null && !activityStack.contains(mActivity)) {
            activityStack.add(mActivity);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // This runs after super.attachBaseContext so that getPackageName and getSystemService have
        // a base context to use.
        setWebViewDataSuffix(this);
        MultiDex.install(this);
    }

    public void exitApp() {
        HttpManager.getInstance().release();
        // Null entries are skipped, and finished activities stay in the list until their own
        // removeActivity call.
        Iterator<Activity> it = activityStack.iterator();

        while (it.hasNext()) {
            Activity activity = it.next();
            if (activity != null) {
                activity.finish();
            }
        }

        clearWebCache();
        // These remove the older WebView database files from the app's databases folder;
        // deleteDatabase returns false if a file is absent.
        deleteDatabase("webview.db");
        deleteDatabase("webviewCache.db");
    }

    public void exitSystem() {
        exitApp();
    }

    public void finishAllActivities() {
        exitApp();
    }

    public void finishAllExceptMain() {
        finishOtherActivities();
    }

    public void finishActivity(Class<?> classType) {
        finishActivitiesOf(classType);
    }

    public void finishActivitiesOf(Class<?> classType) {
        if (activityStack != null) {
            // Only exact class matches are finished, so subclasses of classType are left running.
            for (int i = 0; i < activityStack.size(); i++) {
                if (activityStack.get(i).getClass().equals(classType)) {
                    activityStack.get(i).finish();
                }
            }
        }

    }

    public void removeActivity(Activity mActivity) {
        if (activityStack != null) {
            activityStack.remove(mActivity);
        }
    }

    public void finishOtherActivities() {
        Iterator<Activity> it = activityStack.iterator();

        while (it.hasNext()) {
            Activity activity = it.next();

            // The "changeStyle" preference decides which home activity survives. true keeps
            // MainBigActivity, and false or unset keeps MainActivity. It is reread for each
            // activity.
            if (PrefUtils.getBoolean2(getAppContext(), "changeStyle", false)) {
                if (activity != null && !(activity instanceof MainBigActivity)) {
                    activity.finish();
                }
            } else {
                if (activity != null && !(activity instanceof MainActivity)) {
                    activity.finish();
                }
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // These two fields are set first because later calls in this method and the static getters
        // rely on them.
        instance = this;
        appContext = getApplicationContext();

        initUserSession(ApiUrls.BASE_URL + "/");

        // 开启友盟日志
        UMConfigure.setLogEnabled(true);
        // 推送SDK初始化
        PushHelper.initAccs(this);
        initOnFirstLaunch();
        g_2.e(new e_2() {
            @Override
            public void a(Runnable task) {
                io.reactivex.schedulers.Schedulers.computation().scheduleDirect(task);
            }

            @Override
            public void b(Runnable task) {
                io.reactivex.android.schedulers.AndroidSchedulers.mainThread().scheduleDirect(task);
            }
        });
    }

    public static void preInit() {
    }
}
