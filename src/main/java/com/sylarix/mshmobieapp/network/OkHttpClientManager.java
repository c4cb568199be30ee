/*
 * Wraps one shared OkHttp client in a lazily created singleton that sends GET, JSON POST and
 * multipart upload requests, and streams file downloads to disk. Each request method builds a
 * Request and hands it to deliveryResult, which calls onBefore, enqueues the call and ends on the
 * main thread with onSuccess or onFailure followed by onAfter, posted through a Handler on the
 * main looper. JSON POSTs wrap the caller's parameters in a head/requestBody envelope filled from
 * stored preferences. An HTTP 401 or certain status codes in the body instead reset stored data,
 * exit the app and open the login screen. Downloads use a separate client, report progress through
 * OkHttpDownLoadCallback on OkHttp's worker thread, and stop when cancleDownLoad sets a shared
 * flag.
 */
package com.sylarix.mshmobieapp.network;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.sylarix.mshmobieapp.activity.VerifyLoginActivity;
import com.sylarix.mshmobieapp.bean.ResponseBaseBean;
import com.sylarix.mshmobieapp.global.APPApplication;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.DateUtils;
import com.sylarix.mshmobieapp.utils.MLog;
import com.sylarix.mshmobieapp.utils.SPUtil;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.msinsurance.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.FileNameMap;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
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

import org.json.JSONObject;

import static com.sylarix.mshmobieapp.global.APPApplication.getMyApplicationContext;

/**
 * OKHttp网络框架封装类 已封装get、post、upload、download
 */
public class OkHttpClientManager {
    /**
     * Single instance, created on the first call to getInstance and reused for every request
     * afterwards.
     */
    private static OkHttpClientManager mInstance;
    /**
     * Static client built once in the constructor, so it stays null until getInstance has run;
     * cancelAll and cancelTag check for that.
     */
    private static OkHttpClient mOkHttpClient;
    /**
     * Bound to the main looper; every OkHttpCallback method except onBefore runs through it, so
     * callbacks may touch the UI.
     */
    private Handler mDelivery;
    /**
     * Serialises maps for logging and parses response bodies, first into ResponseBaseBean and then
     * into the callback's type.
     */
    private Gson mGson;

    private OkHttpClientManager() {
        // Connect times out after 10 seconds and reads or writes after 30; CookieJar.NO_COOKIES
        // means no cookies are stored or sent, so the token must travel in headers and in the JSON
        // head.
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .cookieJar(CookieJar.NO_COOKIES);
        mOkHttpClient = builder.build();
        // Raises OkHttp's per-host limit from its default of 5, letting up to 10 calls to one host
        // run at once before more queue.
        mOkHttpClient.dispatcher().setMaxRequestsPerHost(10);//设置每个主机的最大请求个数
        mDelivery = new Handler(Looper.getMainLooper());
        mGson = new Gson();
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * building an instance and a client.
     */
    public static OkHttpClientManager getInstance() {
        if (mInstance == null) {
            synchronized (OkHttpClientManager.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpClientManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 取消全部网络请求
     */
    public void cancelAll() {
        // Nothing has been sent if getInstance was never called, so there is nothing to cancel.
        if (mOkHttpClient == null) {
            return;
        }
        // Queued and running calls are listed separately, so both are cancelled. deliveryResult
        // skips onFailure for cancelled calls, so the caller then gets no onFailure or onAfter.
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            call.cancel();
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            call.cancel();
        }
    }

    /**
     * 根据标签取消对应的请求
     *
     * @param tag 标签
     */
    public void cancelTag(Object tag) {
        // Matches with equals against the tag passed to getAsyn, postJsonAsyn or uploadFile; a
        // null tag matches nothing here.
        if (tag == null || mOkHttpClient == null) {
            return;
        }
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /**
     * 异步的get请求
     *
     * @param url
     * @param resCallBack
     */
    public void getAsyn(String url, final OkHttpCallback resCallBack, Object tag) {
        // The tag is stored on the request so cancelTag can later find this call.
        Request request = new Request.Builder()
                .url(url)
                .get()
                .tag(tag)
                .build();
        deliveryResult(url, resCallBack, request);
    }

    /**
     * One flag shared by every download on this instance: getAsynDownload clears it,
     * cancleDownLoad sets it, and the download loop reads it on OkHttp's worker thread.
     */
    private boolean isDownCancled = false;//下载取消标识

    /**
     * 开启子线程下载文件
     */
    public void getAsynDownload(String url, final String destFilePath, final OkHttpDownLoadCallback listener) {
        // Cleared first so a cancel left from an earlier download does not stop this one at its
        // first chunk.
        isDownCancled = false;
        // No tag is set, and downloadResult runs it on its own client, so cancelAll and cancelTag
        // cannot reach it; only the flag stops it.
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        MLog.print("url:" + url);
        // 下载文件
        downloadResult(destFilePath, listener, request);

    }

    /**
     * post请求参数为json
     *
     * @param url          接口地址
     * @param params       请求参数
     * @param resCallBack  请求返回的数据
     * @param dataHeadTemp 请求解析头信息
     * @param tag
     */
    public void postJsonAsyn(String url, Map<String, Object> params, Map<String, String> dataHeadTemp, final OkHttpCallback resCallBack, Object tag) {
        // Builds the envelope's head. transId comes from System.nanoTime, and the timestamp format
        // has exactly one space, so split index 0 is the date part and index 1 the time part.
        Map<String, String> head = new HashMap<String, String>();
        head.put("transId", System.nanoTime() + "");
        String nowDate = DateUtils.getStringDateByFormat("yyyy-MM-dd HH:mm:ss");
        head.put("transDate", nowDate.split(" ")[0]);
        head.put("transTime", nowDate.split(" ")[1]);
        // operatorId falls back from user_id to user_phone and then to an empty string, so the key
        // is always present.
        String user_id = SPUtil.getSPData(getMyApplicationContext(), "user_id", "");
        if (!TextUtils.isEmpty(user_id)) {
            head.put("operatorId", user_id);
        } else {
            String user_phone = SPUtil.getSPData(getMyApplicationContext(), "user_phone", "");
            if (!TextUtils.isEmpty(user_phone)) {
                head.put("operatorId", user_phone);
            } else {
                head.put("operatorId", "");
            }
        }
        // Version name, device id, OS and stored token go into every JSON request's head.
        head.put("version", AppUtils.getVersionName(getMyApplicationContext()));
        head.put("deviceToken", AppUtils.getIMEI(getMyApplicationContext()));
        head.put("deviceOS", "android");
        head.put("tokenId", SPUtil.getSPData(getMyApplicationContext(), "APP_TOKEN", ""));
        Map<String, Object> dataHeadParams = new HashMap<>();
        dataHeadParams.put("head", head);
        // requestBody is always present; with null or empty params the server receives an empty
        // object, as in {"head":{...},"requestBody":{}}.
        if (null != params && !params.isEmpty()) {
            dataHeadParams.put("requestBody", params);
        } else {
            dataHeadParams.put("requestBody", new HashMap<>());
        }
        // JSONObject converts the nested head and requestBody maps into nested JSON objects.
        String jsonBody = new JSONObject(dataHeadParams).toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody);
        Request.Builder builder = new Request.Builder();
        builder.url(url).post(body).tag(tag);
        //添加dataHeadTemp里面的Key-value到请求头中
        if (null != dataHeadTemp && !dataHeadTemp.isEmpty()) {
            // Caller-supplied pairs become HTTP headers, and in that case no token header is added
            // unless the caller includes one.
            for (String key : dataHeadTemp.keySet())
                builder.addHeader(key, dataHeadTemp.get(key));
            MLog.print("url:" + url + "\n dataHeadParams:\n" + mGson.toJson(dataHeadTemp));
        } else {
            // With no caller headers, only the stored APP_TOKEN is sent, in a header named token.
            builder.addHeader("token", SPUtil.getSPData(getMyApplicationContext(), "APP_TOKEN", ""));
        }
        Request request = builder.build();
        deliveryResult(url, resCallBack, request);
    }


    /**
     * 异步上传文件  支持单文件。多文件
     *
     * @param url          接口地址
     * @param files        上传的文件
     * @param params       额外的表单参数
     * @param resCallBack  请求返回的数据
     * @param dataHeadTemp 请求解析头信息
     * @param tag
     */
    public void uploadFile(String url, List<File> files, Map<String, String> params, Map<String, String> dataHeadTemp, final OkHttpCallback resCallBack, Object tag) {
        //声明builder
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        //这里是单文件上传和多文件上传的不同之处
        if (null != files && files.size() > 0) {
            //如果文件数量大于1，则循环遍历，添加进requestBody中
            if (files.size() > 1) {
                // Part names follow the list index, so a null or missing file leaves a gap: files
                // [a, missing, c] produce parts file1 and file3 only.
                for (int i = 0; i < files.size(); i++) {
                    File file = files.get(i);
                    if (file != null && file.exists() && file.isFile()) {
                        // The content type is guessed from the file name, with a charset suffix
                        // appended.
                        MediaType fileType = MediaType.parse(judgeType(file.getAbsolutePath()) + "; charset=utf-8");
                        builder.addFormDataPart("file" + (i + 1), file.getName(), RequestBody.create(fileType, file));
                    }
                }
            } else {//否则只添加单个文件
                // A lone file is sent under the key file without the existence checks that the
                // multi-file loop makes.
                String key = "file";
                File file = files.get(0);
                MediaType fileType = MediaType.parse(judgeType(file.getAbsolutePath()) + "; charset=utf-8");
                builder.addFormDataPart(key, file.getName(), RequestBody.create(fileType, file));
            }
        }
        if (null != params && !params.isEmpty()) {
            //添加额外参数到请求体中
            for (String param : params.keySet()) {
                // Extra text fields are added after the file parts in the same form body.
                builder.addFormDataPart(param, params.get(param));
            }
            MLog.print("url:" + url + "\n requestParams:\n" + mGson.toJson(params));
        }
        // Unlike postJsonAsyn, no token header is added here; only the pairs in dataHeadTemp are
        // sent as headers.
        Request.Builder builderRequest = new Request.Builder();
        builderRequest.url(url).post(builder.build()).tag(tag);
        //添加DataHead中的heads到请求头中
        if (null != dataHeadTemp && !dataHeadTemp.isEmpty()) {
            for (String key : dataHeadTemp.keySet())
                builderRequest.addHeader(key, dataHeadTemp.get(key));
            MLog.print("url:" + url + "\n dataHeadParams:\n" + mGson.toJson(dataHeadTemp));
        }
        deliveryResult(url, resCallBack, builderRequest.build());
    }

    /**
     * Looks up the JDK's extension-to-MIME table; an unknown or missing extension gives
     * application/octet-stream.
     */
    private static String judgeType(String filePath) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = fileNameMap.getContentTypeFor(filePath);
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }

    /**
     * 外部取消下载接口
     *
     * @param isDownCancled
     */
    public void cancleDownLoad(boolean isDownCancled) {
        // A running download sees the new value before writing its next 2048-byte chunk.
        this.isDownCancled = isDownCancled;
    }


    /**
     * Each call builds a fresh client with OkHttp defaults rather than the configured one, and
     * calls the listener directly on OkHttp's worker thread, not through mDelivery.
     */
    public void downloadResult(final String destFilePath, final OkHttpDownLoadCallback listener, Request request) {
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.newCall(request).enqueue(new Callback() {

            // A network failure passes the IOException on; there is no cancelled-call check here
            // as in deliveryResult.
            @Override
            public void onFailure(Call call, IOException e) {
                // 下载失败
                listener.onDownloadFailed(e);
            }

            @SuppressWarnings("resource")
            @Override
            public void onResponse(Call call, Response response) {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;

                // 储存下载文件的目录
                File file = new File(destFilePath);
                // Creates missing directories; destFilePath must name a file inside a directory,
                // since getParentFile returns null for a bare name.
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }

                try {
                    is = response.body().byteStream();

                    // contentLength is -1 when the server sends no length, which the check below
                    // treats as a failed stream, as it does any body under 200 bytes.
                    final long total = response.body().contentLength();
                    MLog.print("file size:" + total * 1.0f / 1024 + " KB");

                    // A null exception tells the listener the download was cancelled; a real
                    // Exception means the stream itself failed.
                    if (!response.isSuccessful() || total < 200) {//文件流异常
                        if (isDownCancled) {
                            //手动关闭下载
                            listener.onDownloadFailed(null);

                        } else {
                            //其他异常
                            listener.onDownloadFailed(new Exception("获取文件流失败"));
                        }
                        return;
                    }

                    long sum = 0;
                    if (is != null) {
                        fos = new FileOutputStream(file);

                        // The flag is checked after each read and before writing, so a cancel
                        // leaves the bytes written so far in the file.
                        while ((len = is.read(buf)) != -1) {
                            if (isDownCancled)
                                break;
                            fos.write(buf, 0, len);
                            sum += len;
                            // Percentage of the declared length, for example 1024 of 4096 bytes
                            // gives 25; it is reported after every chunk, so one value can repeat.
                            int progress = (int) (sum * 1.0f / total * 100);
                            // 下载中
                            listener.onDownloading(progress);
                        }
                        // Flushed before success is reported; both streams are closed in the
                        // finally block.
                        fos.flush();

                        // A loop that ended through the cancel flag reports onDownloadFailed(null)
                        // and leaves the partial file in place.
                        if (!isDownCancled) {
                            // 下载完成
                            listener.onDownloadSuccess(file);
                        } else {
                            //手动关闭下载
                            listener.onDownloadFailed(null);
                        }
                    }
                } catch (Exception e) {
                    // Also reached when the output file cannot be opened or a read or write fails
                    // partway through.
                    listener.onDownloadFailed(e);

                } finally {

                    // Errors while closing are only printed and never reach the listener.
                    try {
                        if (fos != null)
                            fos.close();
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 处理网络返回信息
     *
     * @param url
     * @param resCallBack 成功回调接口
     * @param request
     */
    private void deliveryResult(final String url, final OkHttpCallback resCallBack, Request request) {
        //请求前回调onBefore
        resCallBack.onBefore(request);
        // onBefore has already run on the caller's thread; this uses the shared configured client,
        // so tags and cancelAll apply.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Cancelled calls end silently, with neither onFailure nor onAfter.
                if (!call.isCanceled()) {
                    // An empty network type means the device has no connection, which gets a
                    // different message from an unreachable server.
                    if (TextUtils.isEmpty(AppUtils.getNetTypeInfo(getMyApplicationContext())))
                        sendFailedStringCallback(getMyApplicationContext().getString(R.string.net_error), resCallBack);
                    else
                        sendFailedStringCallback(getMyApplicationContext().getString(R.string.server_error), resCallBack);
                }
            }

            @Override
            public void onResponse(final Call call, Response response) {
                // A 401 skips the caller's callbacks entirely and instead forces a logout on the
                // main thread.
                if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    MLog.print("response.toString()" + response.toString() + "\nresponseMessage :\n" + response.message());
                    mDelivery.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showCustomerToast("登录信息失效，请重新登录！", Toast.LENGTH_SHORT);
                            SPUtil.setDefault(getMyApplicationContext());
                            APPApplication.getInstance().exitSystem();
                            Intent intent = new Intent(getMyApplicationContext(), VerifyLoginActivity.class);
                            // The activity is started from the application context, which Android
                            // only allows with FLAG_ACTIVITY_NEW_TASK.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("isFromExitLogin", true);
                            getMyApplicationContext().startActivity(intent);
                        }
                    });
                } else {
                    try {
                        // The body can be read only once, so the string is kept for logging,
                        // parsing and delivery.
                        final String string = response.body().string();
                        MLog.print("url :\n" + url + "\nresponse :\n" + string);
                        // A 500 is reported as a server error whatever its body holds; other
                        // non-2xx codes go on to body parsing.
                        if (response.code() == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                            sendFailedStringCallback(getMyApplicationContext().getString(R.string.server_error), resCallBack);
                        } else {
                            // Callers asking for String get the raw body with none of the status
                            // checks below.
                            if (resCallBack.mType == String.class) {
                                sendSuccessResultCallback(string, resCallBack);
                            } else {
                                // The body is parsed into the common envelope first, only to read
                                // its status code.
                                ResponseBaseBean responseBaseBean = mGson.fromJson(string, ResponseBaseBean.class);
                                if (null != responseBaseBean && null != responseBaseBean.getResponseBody() && null != responseBaseBean.getResponseBody()
                                        .getStatus()) {
                                    // Codes 100001 to 100004 force a logout: 100002 and 100004
                                    // show fixed messages, the others show the server's message if
                                    // it has one, and the caller receives no callback.
                                    if ("100001".equals(responseBaseBean.getResponseBody().getStatus().getStatusCode()) || "100002".equals(responseBaseBean.getResponseBody().getStatus().getStatusCode()) || "100003".equals(responseBaseBean.getResponseBody().getStatus().getStatusCode()) || "100004".equals(responseBaseBean.getResponseBody().getStatus().getStatusCode())) {
                                        mDelivery.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if ("100002".equals(responseBaseBean.getResponseBody().getStatus().getStatusCode())) {
                                                    ToastUtils.showCustomerToast("当前账号已在其他设备上登录！", Toast.LENGTH_SHORT);
                                                } else if ("100004".equals(responseBaseBean.getResponseBody().getStatus().getStatusCode())) {
                                                    ToastUtils.showCustomerToast("登录信息失效，请重新登录！", Toast.LENGTH_SHORT);
                                                } else if (null != responseBaseBean.getResponseBody().getStatus().getStatusMessage()) {
                                                    ToastUtils.showCustomerToast(responseBaseBean.getResponseBody().getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                                                }
                                                SPUtil.setDefault(getMyApplicationContext());
                                                APPApplication.getInstance().exitSystem();
                                                Intent intent = new Intent(getMyApplicationContext(), VerifyLoginActivity.class);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                intent.putExtra("isFromExitLogin", true);
                                                getMyApplicationContext().startActivity(intent);
                                            }
                                        });
                                    } else if (!"01".equals(responseBaseBean.getResponseBody().getStatus().getStatusCode()) && !"02".equals(responseBaseBean.getResponseBody().getStatus().getStatusCode()) && !"03".equals(responseBaseBean.getResponseBody().getStatus().getStatusCode()) && !"010158".equals(responseBaseBean.getResponseBody().getStatus().getStatusCode()) && !"010159".equals(responseBaseBean.getResponseBody().getStatus().getStatusCode())) {
                                        // Any code other than 01, 02, 03, 010158 and 010159 is a
                                        // failure; the server's message is used unless it is null
                                        // or the literal text null.
                                        if (null != responseBaseBean.getResponseBody().getStatus().getStatusMessage() && !"null".equals(responseBaseBean.getResponseBody().getStatus().getStatusMessage())) {
                                            sendFailedStringCallback(responseBaseBean.getResponseBody().getStatus().getStatusMessage(), resCallBack);
                                        } else {
                                            sendFailedStringCallback("后台服务调用异常！", resCallBack);
                                        }
                                    } else {
                                        // Only those five codes reach the second parse, into the
                                        // caller's declared type.
                                        final Object o = mGson.fromJson(string, resCallBack.mType);
                                        sendSuccessResultCallback(o, resCallBack);
                                    }
                                } else {
                                    // A body with no responseBody or status object gets a generic
                                    // failure message.
                                    sendFailedStringCallback("后台服务调用异常！", resCallBack);
                                }
                            }
                        }
                    } catch (IOException e) {
                        if (e != null) {
                            sendFailedStringCallback(e.toString(), resCallBack);
                        } else {
                            sendFailedStringCallback(getMyApplicationContext().getString(R.string.error_io), resCallBack);
                        }

                    } catch (JsonParseException e)//Json解析的错误
                    {
                        // Gson's syntax errors subclass JsonParseException, so a malformed body is
                        // reported with Gson's own message.
                        if (e != null) {
                            sendFailedStringCallback(e.getMessage(), resCallBack);
                        } else {
                            sendFailedStringCallback(getMyApplicationContext().getString(R.string.error_json_parse), resCallBack);
                        }
                    }
                }
            }
        });
    }

    /**
     * 调用成功后发送callback
     *
     * @param object
     * @param callback
     */
    private void sendSuccessResultCallback(final Object object, final OkHttpCallback callback) {
        // onSuccess and onAfter run in that order in one main-thread task, so onAfter always
        // follows the result.
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(object);
                callback.onAfter();
            }
        });
    }

    /**
     * 调用失败后发送callback
     *
     * @param errorMessage
     * @param callback
     */
    private void sendFailedStringCallback(final String errorMessage, final OkHttpCallback callback) {
        // Failure follows the same order as success: onFailure first, then onAfter, on the main
        // thread.
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(errorMessage);
                callback.onAfter();
            }
        });
    }
}
