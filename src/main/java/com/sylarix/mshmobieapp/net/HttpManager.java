/*
 * Wraps one shared OkHttp client to send GET, JSON POST and multipart upload requests and to
 * download files, and turns each response into callbacks on the main thread. Each request builder
 * (get, getWithHeaders, postJson and its aliases, uploadFiles) builds a Request and hands it to
 * execute. execute enqueues the request, sorts the HTTP status and the JSON status code, and
 * routes the outcome through deliverSuccess, deliverError or deliverBusinessError; each of these
 * posts to the main-thread handler and ends with onComplete. Downloads go through download and
 * downloadFile instead, on a separate client, and report to a DownloadCallback from the network
 * thread. One instance-wide cancelled flag is shared by all downloads, while tag-based and global
 * cancellation act only on calls of the shared client.
 */
package com.sylarix.mshmobieapp.net;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.sylarix.mshmobieapp.activity.VerifyLoginActivity;
import com.sylarix.mshmobieapp.bean.ResponseBaseBean;
import com.sylarix.mshmobieapp.global.APPApplication;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.utils.AppHelper;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.DateUtils;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.msinsurance.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.CookieJar;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * http管理类
 */
public class HttpManager {

    /**
     * Created lazily by getInstance; every caller shares it and its client.
     */
    private static HttpManager instance;
    /**
     * Static but assigned in the constructor, so it is null until getInstance first runs;
     * cancelAll and cancelByTag check for that null.
     */
    private static okhttp3.OkHttpClient client;
    /**
     * Posts every ResponseCallback delivery onto the main thread, since OkHttp callbacks run on
     * its worker threads.
     */
    private Handler mainHandler;
    private Gson gson;

    /**
     * Single flag read by every running download loop; download resets it to false, and
     * setCancelled or its aliases set it to true to stop a transfer between chunks.
     */
    private boolean cancelled = false;

    private HttpManager() {
        // Short limits: 3 s to connect or write and 6.8 s between reads; connection failures are
        // retried, and no cookies are stored or sent.
        client = new OkHttpClient()
                .newBuilder()
                .connectTimeout(3000, TimeUnit.MILLISECONDS)
                .writeTimeout(3000, TimeUnit.MILLISECONDS)
                .readTimeout(6800, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(true)
                .cookieJar(CookieJar.NO_COOKIES)
                .build();

        // 一个Host最大并发请求
        client.dispatcher().setMaxRequestsPerHost(10);

        mainHandler = new Handler(Looper.getMainLooper());
        gson = new Gson();
    }

    /**
     * Checks for null both before and inside the class lock, so only the first caller constructs
     * the manager.
     */
    public static HttpManager getInstance() {
        if (instance == null) {
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new HttpManager();
                }
            }
        }

        return instance;
    }

    /**
     * Looks up a content type from the file name through the platform file-name map; when the map
     * has no entry, the generic binary type is used, so the part still gets a valid type.
     */
    private static String getMimeType(String path) {
        String contentType = URLConnection.getFileNameMap().getContentTypeFor(path);
        if (contentType == null) {
            contentType = "application/octet-stream";
        }

        return contentType;
    }

    /**
     * Reports the built request to callback.onRequest before enqueueing, so callers see it even if
     * it later fails; the response is handled on an OkHttp worker thread, and each delivery is
     * then posted to the main thread.
     */
    private void execute(final String url, final ResponseCallback callback, Request request) {
        callback.onRequest(request);
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // A call cancelled through cancelAll or cancelByTag also lands here; it delivers
                // nothing, so neither onError nor onComplete runs for it.
                if (!call.isCanceled()) {
                    // With no stored user id, the generic network-error string is delivered
                    // instead of the raw IOException message.
                    if (TextUtils.isEmpty(AppUtils.getUserId(APPApplication.getAppContext()))) {
                        deliverError(APPApplication.getAppContext().getString(R.string.net_error), callback);
                    } else {
                        deliverError(e.getMessage(), callback);
                    }
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A 401 clears the stored user, exits the app and opens the login screen with
                // isFromExitLogin set; the callback gets no onError or onComplete in this case.
                if (HttpURLConnection.HTTP_UNAUTHORIZED == response.code()) {
                    LogUtils.log("response.toString()" + response.toString() + "\nresponseMessage :\n" + response.message());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showWarnToast("登录信息失效，请重新登录！", 0);
                            // 清空用户信息
                            PrefUtils.clearUserInfo(APPApplication.getAppContext());

                            APPApplication.getInstance().exitApp();
                            Intent i = new Intent(APPApplication.getAppContext(), VerifyLoginActivity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            i.putExtra("isFromExitLogin", true);
                            APPApplication.getAppContext().startActivity(i);
                        }
                    });
                    return;
                }

                try {
                    // The body is read once as text, before any status check, because it is logged
                    // here and then parsed by the later branches.
                    String string = response.body().string();
                    LogUtils.log("url :\n" + url + "\nresponse :\n" + string);
                    // These codes are mapped to the server_error string, which deliverError
                    // recognises and passes to AppUtils.handleServerError; for example, a 503 ends
                    // here whatever the body holds.
                    if (response.code() >= 500 || response.code() == -1001) {
                        deliverError(APPApplication.getAppContext().getString(R.string.server_error), callback);
                        return;
                    }
                    // For 400 and 404, the body is read as JSON and its message field is
                    // delivered; a non-JSON body throws JSONException, which is caught below, and
                    // that exception's message is delivered instead.
                    if (response.code() == HttpURLConnection.HTTP_BAD_REQUEST || response.code() == HttpURLConnection.HTTP_NOT_FOUND) {
                        JSONObject jsonObject = new JSONObject(string);
                        String message = jsonObject.optString("message");
                        if (!TextUtils.isEmpty(message)) {
                            deliverError(message, callback);
                        } else {
                            deliverError("接口服务调用异常！", callback);
                        }
                        return;
                    }
                    // Callers that ask for String get the raw body with no status-code check, so
                    // server-side status codes are left to them.
                    if (callback.responseType == String.class) {
                        deliverSuccess(string, callback);
                        return;
                    }
                    // Otherwise the body is parsed twice: first into ResponseBaseBean only to read
                    // responseBody.status.statusCode, and later into the caller's own type.
                    final ResponseBaseBean bean = gson.fromJson(string, ResponseBaseBean.class);
                    if (bean == null || bean.getResponseBody() == null
                            || bean.getResponseBody().getStatus() == null) {
                        deliverError("接口服务调用异常！", callback);
                    } else {
                        // These four codes force a logout on the main thread, as a 401 does, with
                        // a toast chosen by code; no callback method runs.
                        if ("100001".equals(bean.getResponseBody().getStatus().getStatusCode())
                                || "100002".equals(bean.getResponseBody().getStatus().getStatusCode())
                                || "100003".equals(bean.getResponseBody().getStatus().getStatusCode())
                                || "100004".equals(bean.getResponseBody().getStatus().getStatusCode())) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if ("100002".equals(bean.getResponseBody().getStatus().getStatusCode())) {
                                        ToastUtils.showWarnToast("当前账号已在其他设备上登录！", 0);
                                    } else if ("100004".equals(bean.getResponseBody().getStatus().getStatusCode())) {
                                        ToastUtils.showWarnToast("登录信息失效，请重新登录！", 0);
                                    } else if (bean.getResponseBody().getStatus().getStatusMessage() != null) {
                                        ToastUtils.showWarnToast(bean.getResponseBody().getStatus().getStatusMessage(), 0);
                                    }
                                    // 清空用户信息
                                    PrefUtils.clearUserInfo(APPApplication.getAppContext());

                                    APPApplication.getInstance().exitApp();
                                    Intent i = new Intent(APPApplication.getAppContext(), VerifyLoginActivity.class);
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    i.putExtra("isFromExitLogin", true);
                                    APPApplication.getAppContext().startActivity(i);
                                }
                            });
                        } else if ("01".equals(bean.getResponseBody().getStatus().getStatusCode())
                                || "02".equals(bean.getResponseBody().getStatus().getStatusCode())
                                || "03".equals(bean.getResponseBody().getStatus().getStatusCode())
                                || "010158".equals(bean.getResponseBody().getStatus().getStatusCode())
                                || "010159".equals(bean.getResponseBody().getStatus().getStatusCode())) {
                            // Only these five codes count as success.
                            try {
                                final Object res;
                                // The whole body, not just its data part, is parsed into
                                // callback.responseType; if that throws, the error message is
                                // taken from the data field when it is a non-empty string, then
                                // from statusMessage, then from the exception.
                                res = gson.fromJson(string, callback.responseType);
                                deliverSuccess(res, callback);
                            } catch (Exception e) {
                                Object data = bean.getResponseBody().getData();
                                if (data != null && data instanceof String) {
                                    String message = (String) data;
                                    if (!TextUtils.isEmpty(message)) {
                                        deliverError(message, callback);
                                        return;
                                    }
                                }
                                String statusMessage = bean.getResponseBody().getStatus().getStatusMessage();
                                if (!TextUtils.isEmpty(statusMessage)) {
                                    deliverError(statusMessage, callback);
                                    return;
                                }
                                deliverError(e.getMessage(), callback);
                            }
                        } else if ("0102011".equals(bean.getResponseBody().getStatus().getStatusCode())) {
                            // This one code goes to onBusinessError, so the caller receives the
                            // code together with the message.
                            deliverBusinessError(bean.getResponseBody().getStatus().getStatusCode(), bean.getResponseBody().getStatus().getStatusMessage(), callback);
                        } else if (bean.getResponseBody().getStatus().getStatusMessage() != null
                                && !"null".equals(bean.getResponseBody().getStatus().getStatusMessage())) {
                            // Any other code delivers its statusMessage, unless that is null or
                            // the literal text "null", in which case the generic failure text is
                            // used.
                            deliverError(bean.getResponseBody().getStatus().getStatusMessage(), callback);
                        } else {
                            deliverError("接口服务调用异常！", callback);
                        }
                    }
                } catch (IOException e) {
                    // A read failure with an empty message falls back to the server_error string,
                    // which also triggers handleServerError.
                    if (!TextUtils.isEmpty(e.getMessage())) {
                        deliverError(e.getMessage(), callback);
                    } else {
                        deliverError(APPApplication.getAppContext().getString(R.string.server_error), callback);
                    }
                } catch (JsonParseException e) {
                    if (!TextUtils.isEmpty(e.getMessage())) {
                        deliverError(e.getMessage(), callback);
                    } else {
                        deliverError(APPApplication.getAppContext().getString(R.string.server_error), callback);
                    }
                } catch (JSONException e) {
                    // Only the 400/404 branch parses with org.json, so this catches a non-JSON
                    // error body from those codes.
                    deliverError(e.getMessage(), callback);
                }
            }
        });
    }

    /**
     * 错误回调
     */
    private void deliverError(final String message, final ResponseCallback callback) {
        // Runs on the main thread; the server_error string also calls AppUtils.handleServerError
        // before onError, and onComplete follows in both branches, so callers can end their
        // loading state in one place.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                LogUtils.log("404调试："+message + ";isGoError=" + ApiUrls.isGoError);
                if (TextUtils.equals(APPApplication.getAppContext().getString(R.string.server_error), message)) {
                    AppUtils.handleServerError();
                    callback.onError(message);
                } else {
                    callback.onError(message);
                }
                callback.onComplete();
            }
        });
    }

    /**
     * Same sequence as deliverError, but hands the status code to onBusinessError as well.
     */
    private void deliverBusinessError(final String code, final String message, final ResponseCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.equals(APPApplication.getAppContext().getString(R.string.server_error), message)) {
                    AppUtils.handleServerError();
                    callback.onBusinessError(code, message);
                } else {
                    callback.onBusinessError(code, message);
                }
                callback.onComplete();
            }
        });
    }

    /**
     * 成功回调
     */
    private void deliverSuccess(final Object res, final ResponseCallback callback) {
        // onSuccess always comes before onComplete on the main thread; res is either the raw
        // String or the object parsed into responseType.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(res);
                callback.onComplete();
            }
        });
    }

    /**
     * 取消所有请求。
     */
    public void cancelAll() {
        // Nothing to cancel before the constructor has run.
        if (client == null) {
            return;
        }

        // Both waiting and running calls are cancelled, and their onFailure then sees isCanceled
        // and delivers nothing; downloads use their own client and are not reached here.
        for (Call call : client.dispatcher().queuedCalls()) {
            call.cancel();
        }
        for (Call call : client.dispatcher().runningCalls()) {
            call.cancel();
        }
    }

    /**
     * Compares each call's request tag to the given tag with equals, so every call carrying an
     * equal tag is cancelled; a null tag is ignored.
     */
    public void cancelByTag(Object tag) {
        if (tag == null || client == null) {
            return;
        }

        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }

        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /**
     * Same as cancelByTag; cancelRequest below is another alias.
     */
    public void cancel(Object tag) {
        cancelByTag(tag);
    }

    public void cancelRequest(Object tag) {
        cancelByTag(tag);
    }

    /**
     * 取消全部请求及下载
     */
    public void cancelRequests(boolean value) {
        // Cancels the client's calls and also sets the download flag, so passing true stops a
        // running download as well.
        cancelAll();
        setCancelled(value);
    }

    /**
     * Cancels the client's calls only; the download flag is left unchanged.
     */
    public void release() {
        cancelAll();
    }

    /**
     * Only sets the download flag and cancels no HTTP call; cancelDownload below does the same.
     */
    public void cancel(boolean value) {
        setCancelled(value);
    }

    public void cancelDownload(boolean value) {
        setCancelled(value);
    }

    /**
     * 取消下载
     */
    public void setCancelled(boolean value) {
        // Takes effect at the next chunk of a running download; download resets the flag to false,
        // so setting it before a download starts has no lasting effect.
        cancelled = value;
    }

    /**
     * 下载文件
     */
    public void downloadFile(final String path, final DownloadCallback callback, Request request) {
        // A fresh client with default timeouts is created for each download, so the shared
        // client's limits and cancel methods do not apply; the flag is the way to stop it.
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection failures reach the callback directly on the OkHttp thread, not on the
                // main thread.
                callback.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                InputStream is = null;
                // Bytes are copied 2048 at a time, and progress is reported once per chunk.
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;

                File file = new File(path);
                // Creates missing parent folders so that FileOutputStream can open the target
                // path.
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }

                try {
                    is = response.body().byteStream();
                    // A non-2xx status fails with its code before any file is opened.
                    if (!response.isSuccessful()) {
                        callback.onFailure(new Exception("获取文件流失败：" + response.code()));
                        return;
                    }
                    // The progress below divides by this value, and a total under 10 bytes is
                    // treated as a failed fetch.
                    long total = response.body().contentLength();// 文件大小
                    LogUtils.log("file size:" + total * 1.0f / 1024.0f + " KB");
                    if (total < 10) {
                        // 文件获取有问题
                        if (!cancelled) {
                            // 不是用户手动取消
                            callback.onFailure(new Exception("获取文件流失败"));
                        } else {
                            // A null exception tells the caller the download was cancelled rather
                            // than failed.
                            callback.onFailure(null);
                        }
                    } else if (is != null) {
                        // The file is opened only here, so a tiny or failed response leaves any
                        // existing file at the path untouched.
                        fos = new FileOutputStream(file);
                        long sum = 0;
                        while ((len = is.read(buf)) != -1) {
                            // Checked after each read, so the chunk just read is dropped and the
                            // partial file stays on disk.
                            if (cancelled) {
                                // 用户取消下载
                                break;
                            }
                            fos.write(buf, 0, len);
                            sum += len;
                            // Percentage of bytes written: with total 4096, the first 2048-byte
                            // chunk gives (2048/4096)*100 = 50.
                            int progress = (int) ((sum * 1.0f / total) * 100);//单位百分比
                            callback.onProgress(progress);
                        }
                        // Flushed before success is reported, so the file holds every byte
                        // written.
                        fos.flush();

                        // If the flag was set during the loop, the partial transfer is reported as
                        // cancelled with onFailure(null).
                        if (!cancelled) {
                            callback.onSuccess(file);
                        } else {
                            callback.onFailure(null);
                        }
                    }
                } catch (Exception e) {
                    callback.onFailure(e);
                } finally {
                    // Both streams are closed on every path, including the early return above; a
                    // failure while closing is only printed.
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Get请求
     */
    public void get(String url, final ResponseCallback callback, Object tag) {
        // The tag lets cancelByTag find this call later.
        Request request = new Request.Builder()
                .url(url)
                .get()
                .tag(tag)
                .build();
        execute(url, callback, request);
    }

    public void download(String url, String path, final DownloadCallback callback) {
        // Clears any earlier cancellation so this download can run; this also affects any other
        // download still running, since the flag is shared.
        cancelled = false;
        Request request = new Request.Builder()
                .addHeader("Accept-Encoding", "identity")
                .url(url)
                .get()
                .build();
        LogUtils.log("url:" + url);
        downloadFile(path, callback, request);
    }

    /**
     * Get请求   head
     */
    public void getWithHeaders(String url, final ResponseCallback callback, Object tag) {
        // The head fields that postJson puts in the JSON body are sent here as HTTP headers, since
        // a GET has no body.
        Map<String, String> headParamMap = new HashMap<String, String>();
        // nanoTime gives each request its own transId value.
        headParamMap.put("transId", "" + System.nanoTime());  // 交易流水号
        // The formatted time is split at its one space into the date part and the time part.
        String sysDateTime[] = DateUtils.formatNow("yyyy-MM-dd HH:mm:ss").split(" ");
        headParamMap.put("transDate", sysDateTime[0]);//交易日期
        headParamMap.put("transTime", sysDateTime[1]);//交易时间
        // operatorId falls back from the stored user id to the stored phone, and then to an empty
        // string.
        String userId = PrefUtils.getString2(APPApplication.getAppContext(), "user_id", "");
        if (!TextUtils.isEmpty(userId)) {
            headParamMap.put("operatorId", userId);//操作员ID
        } else {
            String phone = PrefUtils.getString2(APPApplication.getAppContext(), "user_phone", "");
            if (!TextUtils.isEmpty(phone)) {
                headParamMap.put("operatorId", phone);//操作员ID
            } else {
                headParamMap.put("operatorId", "");//操作员ID
            }
        }
        headParamMap.put("version", AppUtils.getAppVersion(APPApplication.getAppContext()));//版本号
        headParamMap.put("deviceToken", AppUtils.getDeviceToken(APPApplication.getAppContext()));//deviceToken标识
        headParamMap.put("deviceOS", "android");
        headParamMap.put("tokenId", PrefUtils.getString2(APPApplication.getAppContext(), "APP_TOKEN", ""));

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url)
                .get()
                .tag(tag);

        // The map always holds the fields added above, so this branch always runs.
        if (!headParamMap.isEmpty()) {
            Set<String> keys = headParamMap.keySet();
            for (String headerKey : keys) {
                String header = headParamMap.get(headerKey);
                requestBuilder.addHeader(headerKey, header);
            }
            // 日志中隐藏tokenId
            Map<String, String> loggedHead = new HashMap<String, String>(headParamMap);
            // The logged copy has the token replaced, so the log shows *** instead of it.
            loggedHead.put("tokenId", "***");
            LogUtils.log("url:" + url + "\n dataHeadParams:\n" + gson.toJson(loggedHead));
        }
        // The app token is also sent as a separate token header, outside the map.
        requestBuilder.addHeader("token", PrefUtils.getString2(APPApplication.getAppContext(), "APP_TOKEN", ""));
        Request request = requestBuilder.build();
        execute(url, callback, request);
    }

    /**
     * Post请求json
     */
    public void postJson(String url, Map<String, Object> requestParams, Map<String, String> dataHeadParams, final ResponseCallback callback, Object tag) {
        // Builds the envelope {"head": {...}, "requestBody": {...}}, where head carries the trace,
        // operator and device fields.
        Map<String, Object> head = new HashMap<String, Object>();
        head.put("transId", "" + System.nanoTime());  // 交易流水号
        String sysDateTime[] = DateUtils.formatNow("yyyy-MM-dd HH:mm:ss").split(" ");
        head.put("transDate", sysDateTime[0]);//交易日期
        head.put("transTime", sysDateTime[1]);//交易时间
        String userId = PrefUtils.getString2(APPApplication.getAppContext(), "user_id", "");
        if (!TextUtils.isEmpty(userId)) {
            head.put("operatorId", userId);//操作员ID
        } else {
            String phone = PrefUtils.getString2(APPApplication.getAppContext(), "user_phone", "");
            if (!TextUtils.isEmpty(phone)) {
                head.put("operatorId", phone);//操作员ID
            } else {
                head.put("operatorId", "");//操作员ID
            }
        }
        head.put("version", AppUtils.getAppVersion(APPApplication.getAppContext()));//版本号
        head.put("deviceToken", AppUtils.getDeviceToken(APPApplication.getAppContext()));//deviceToken标识
        head.put("deviceOS", "android");
        head.put("tokenId", PrefUtils.getString2(APPApplication.getAppContext(), "APP_TOKEN", ""));
        Map<String, Object> head2 = new HashMap<String, Object>();
        head2.put("head", head);
        // A null or empty map becomes an empty object, so requestBody is always present in the
        // JSON.
        if (null == requestParams || requestParams.isEmpty()) {
            head2.put("requestBody", new HashMap<String, Object>());
        } else {
            head2.put("requestBody", requestParams);
        }
        // org.json's JSONObject converts the nested maps into the JSON text sent as the body.
        String head3 = new JSONObject(head2).toString();
        // 日志中隐藏tokenId
        Map<String, Object> loggedHead = new HashMap<String, Object>(head);
        loggedHead.put("tokenId", "***");
        // Only the head inside this logged copy is replaced; requestParams are logged as given.
        Map<String, Object> loggedParams = new HashMap<String, Object>(head2);
        loggedParams.put("head", loggedHead);
        LogUtils.log("url:" + url + "\n jsonParams:\n" + new JSONObject(loggedParams).toString());

        if (!TextUtils.equals("com.sylarix.msinsurance", "com.sylarix.msinsurance")) {
            AppHelper.copyToClipboard(APPApplication.getAppContext(), "url:" + url + "\n jsonParams:\n" + head3);
        }

        // Sent as UTF-8 JSON.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), head3);
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);

        requestBuilder.post(requestBody)
                .tag(tag);
        // Caller-supplied headers replace the default token header: when dataHeadParams has
        // entries, no token header is added unless the caller includes one.
        if (dataHeadParams != null && !dataHeadParams.isEmpty()) {
            Set<String> keys = dataHeadParams.keySet();
            for (String headerKey : keys) {
                String header = dataHeadParams.get(headerKey);
                requestBuilder.addHeader(headerKey, header);
            }
            LogUtils.log("url:" + url + "\n dataHeadParams:\n" + gson.toJson(dataHeadParams));
        } else {
            requestBuilder.addHeader("token", PrefUtils.getString2(APPApplication.getAppContext(), "APP_TOKEN", ""));
        }
        Request request = requestBuilder.build();
        execute(url, callback, request);
    }

    /**
     * 同 postJson
     */
    @SuppressWarnings("unchecked")
    public void request(String url, Map<String, ?> requestParams, Map<String, String> dataHeadParams, final ResponseCallback callback, Object tag) {
        // The cast is unchecked; the map's values are only converted to JSON.
        postJson(url, (Map<String, Object>) requestParams, dataHeadParams, callback, tag);
    }

    /**
     * post, postRequest and sendRequest all forward to request, and so to postJson.
     */
    public void post(String url, Map<String, ?> requestParams, Map<String, String> dataHeadParams, final ResponseCallback callback, Object tag) {
        request(url, requestParams, dataHeadParams, callback, tag);
    }

    public void postRequest(String url, Map<String, ?> requestParams, Map<String, String> dataHeadParams, final ResponseCallback callback, Object tag) {
        request(url, requestParams, dataHeadParams, callback, tag);
    }

    public void sendRequest(String url, Map<String, ?> requestParams, Map<String, String> dataHeadParams, final ResponseCallback callback, Object tag) {
        request(url, requestParams, dataHeadParams, callback, tag);
    }

    /**
     * Alias of uploadFiles.
     */
    public void upload(String url, List<File> files, Map<String, String> formFieldParams, Map<String, String> dataHeadParams, final ResponseCallback callback, Object tag) {
        uploadFiles(url, files, formFieldParams, dataHeadParams, callback, tag);
    }

    /**
     * 上传文件    区分上传单个还是批量
     */

    public void uploadFiles(String url, List<File> files, Map<String, String> formFieldParams, Map<String, String> dataHeadParams, final ResponseCallback callback, Object tag) {
        // Builds a multipart/form-data body, with files first and then plain form fields.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        if (null != files && 0 < files.size()) {
            // 批量提交时，放到集合中  单个二进制流
            if (files.size() > 1) {
                // With several files, each part is named file1, file2 and so on by position; null,
                // missing or non-regular entries are skipped but still use up their number, so
                // files [a, null, b] yield parts file1 and file3.
                for (int i = 0; i < files.size(); i++) {
                    File file = files.get(i);
                    if (file != null) {
                        if (file.exists() && file.isFile()) {
                            // The type from getMimeType gets a UTF-8 charset appended.
                            MediaType mediaType = MediaType.parse(getMimeType(file.getAbsolutePath()) + "; charset=utf-8");
                            //--表单分隔符 最终生成的http请求头是这样：  Content-Disposition: form-data; name="filed1";filename="文件路径"
                            try {
                                // The file name is URL-encoded, so "my file.jpg" is sent as
                                // "my+file.jpg".
                                builder.addFormDataPart("file" + (i + 1), URLEncoder.encode(file.getName(), "utf-8"), RequestBody.create(mediaType, file));
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } else {
                // 单个提交时，加入进来  一个二进制流
                File file = files.get(0);
                // A single file goes under the part name file and is used without the exists and
                // isFile checks of the batch branch.
                MediaType mediaType = MediaType.parse(getMimeType(file.getAbsolutePath()) + "; charset=utf-8");
                try {
                    builder.addFormDataPart("file", URLEncoder.encode(file.getName(), "utf-8"), RequestBody.create(mediaType, file));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }

        // Text fields are added with their map keys as part names.
        if (formFieldParams != null && !formFieldParams.isEmpty()) {
            Set<String> keys = formFieldParams.keySet();
            for (String key : keys) {
                builder.addFormDataPart(key, formFieldParams.get(key));
            }
            LogUtils.log("url:" + url + "\n requestParams:\n" + gson.toJson(formFieldParams));
        }

        RequestBody body = builder.build();
        Request.Builder requestBuilder = new Request.Builder();

        requestBuilder.url(url)
                .post(body)
                .tag(tag);
        // Only the caller's headers are attached; no token header is added here, unlike postJson.
        if (dataHeadParams != null && !dataHeadParams.isEmpty()) {
            Set<String> keys = dataHeadParams.keySet();
            for (String headerKey : keys) {
                String header = dataHeadParams.get(headerKey);
                requestBuilder.addHeader(headerKey, header);
            }
            LogUtils.log("url:" + url + "\n dataHeadParams:\n" + gson.toJson(dataHeadParams));
        }
        Request request = requestBuilder.build();
        // Uploads share execute, so their responses are sorted and delivered like any JSON post.
        execute(url, callback, request);
    }

}
