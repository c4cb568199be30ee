/*
 * Sends each queued request string from the store to the server, one at a time, and applies the
 * JSON configuration that comes back to the agent singleton. run loops over the head of the
 * store's queue. It builds the URL and gets a connection from urlConnectionForEventData, which
 * picks the endpoint and sends a GET, a raw POST body or a multipart file upload. It then reads
 * the whole response, applies the switches, checks session success with isBegingSessionSucceed,
 * and removes the entry only after that. The loop stops on an empty queue, a missing device id, a
 * non-2xx status, a failed session check or any exception; the store, the agent singleton and
 * sHttpControlRuler are the shared state it changes.
 */
package com.selredex.apptrace.sdk.store;

import android.os.Build;

import com.selredex.apptrace.sdk.DclingCloudAgent;
import com.selredex.apptrace.sdk.HttpModels;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConnectionProcessor implements Runnable {
   
    /**
     * Both timeouts are applied to every connection, so a stalled server holds the worker for at
     * least 30 seconds before the exception path ends the run.
     */
    private static final int CONNECT_TIMEOUT_IN_MILLISECONDS = 30000;
    private static final int READ_TIMEOUT_IN_MILLISECONDS = 30000;

    private final lingAgentStore store_;
    private final DeviceId deviceId_;
    private final String serverURL_;
    /**
     * May be null; the HTTPS connection then keeps its default socket factory.
     */
    private final SSLContext sslContext_;

    ConnectionProcessor(final String serverURL, final lingAgentStore store, final DeviceId deviceId, final SSLContext sslContext) {
        serverURL_ = serverURL;
        store_ = store;
        deviceId_ = deviceId;
        sslContext_ = sslContext;

    
        // Sets a system property, so keep-alive is turned off for every HTTP connection in the
        // process on API levels below 8, not just for this class.
        if (Build.VERSION.SDK_INT < 8) {
            System.setProperty("http.keepAlive", "false");
        }
    }

    DeviceId getDeviceId() {
        return this.deviceId_;
    }

    String getServerURL() {
        return this.serverURL_;
    }

    lingAgentStore getlingAgentStore() {
        return this.store_;
    }

    /**
     * Returns false when "result" is not an object, or is an object whose "msg" is not "success".
     * A missing "result" or any exception still yields true.
     */
    boolean isBegingSessionSucceed(JSONObject jsonObject){
        try {
            // init runs before any check, so it happens even when this method goes on to return
            // false.
            DclingCloudAgent.sHttpControlRuler.init();
            JSONObject resultObject = jsonObject.optJSONObject("result");
            if(resultObject != null){
                String message = resultObject.optString("msg");
                // optString gives "" when msg is missing, which is not "success", so a result
                // object without msg fails the check.
                if(!message.equalsIgnoreCase("success")){
                    return false;
                }
                DclingCloudAgent.sHttpControlRuler.isTest = resultObject.optBoolean("isTest");
                JSONArray httpArray = resultObject.optJSONArray("httpModels");
                if(httpArray != null){
                    for(int i = 0; i < httpArray.length(); ++i){
                        // optJSONObject(i) is null for a non-object element; the resulting
                        // exception is swallowed and true is returned, with models from earlier
                        // elements already added.
                        String _id = httpArray.optJSONObject(i).optString("_id");
                        String host = httpArray.optJSONObject(i).optString("host");
                        String method = httpArray.optJSONObject(i).optString("method");
                        String path = httpArray.optJSONObject(i).optString("path");
                        boolean isHead = httpArray.optJSONObject(i).optBoolean("isHead");
                        boolean isBody = httpArray.optJSONObject(i).optBoolean("isBody");
                        boolean isResBody = httpArray.optJSONObject(i).optBoolean("isResBody");
                        HttpModels httpModels = new HttpModels();
                        httpModels._id = _id;
                        httpModels.host =host;
                        httpModels.method = method;
                        httpModels.path=path;
                        httpModels.isHead = isHead;
                        httpModels.isBody = isBody;
                        httpModels.isResBody = isResBody;
                        // Models are appended to the ruler's list in array order, after init has
                        // run.
                        DclingCloudAgent.sHttpControlRuler.httpArray.add(httpModels);
                    }
                }
            } else if (jsonObject.has("result")) {
                return false;
            }
        } catch (Exception ex) { }

        return true;
    }

    @Override
    public void run() {
        while (true) {
            // The queue is re-read on each pass and only urls[0] is handled, so entries are
            // processed in store order, one per iteration.
            final String[] urls = store_.connections();
            if (urls == null || urls.length == 0) {
                return;
            }

            // Without a device id the run ends and the queue is left untouched for a later run.
            if (deviceId_.getId() == null) {
                 DclingCloudAgent.isLoggingEnabled();
                return;
            }
            // Entries marked platform=android are sent as they are; others get the id appended, so
            // "a=1" becomes "a=1&device_id=" plus the id.
            String url = (urls[0].contains("platform=android") ? urls[0] : urls[0] + "&device_id=" + deviceId_.getId());

            URLConnection urlConnection;
            InputStream inputStream = null;
            urlConnection = null;
            try {
                urlConnection = urlConnectionForEventData(url);
                urlConnection.connect();
                // For HTTP status 400 and above getInputStream throws, so those responses go to
                // the catch block instead of the response-code check below.
                inputStream = new BufferedInputStream(urlConnection.getInputStream());
                final ByteArrayOutputStream responseData = new ByteArrayOutputStream(256);
                int aRead;
                while (true) {
                    aRead = inputStream.read();
                    if (aRead == -1) {
                        break;
                    }

                    responseData.write(aRead);
                }
                final boolean isSucceed;
                if (urlConnection instanceof HttpURLConnection) {
                    final int responseCode = ((HttpURLConnection) urlConnection).getResponseCode();
                    isSucceed = responseCode >= 200 && responseCode < 300;
                    if (!isSucceed) {
                         DclingCloudAgent.isLoggingEnabled();
                    }
                } else {
                    isSucceed = true;
                }
                if(isSucceed){
                    // A body that is not valid JSON throws here and takes the exception path.
                    JSONObject obj = new JSONObject(responseData.toString("UTF-8"));
                    // Only a top-level string "success" counts here; an object under "result"
                    // yields its text form via optString, so it leaves this false and
                    // isBegingSessionSucceed decides.
                    boolean isBeginSession = obj.optString("result").equalsIgnoreCase("success") ? true:false;
                    // Config for platform=android entries is nested under "result"; getJSONObject
                    // throws if it is not an object. After this, obj is the inner object, so the
                    // later session check looks for a "result" key inside it.
                    if(urls[0].contains("platform=android")){
                        obj=obj.getJSONObject("result");
                    }
                    DclingCloudAgent dclingCloudAgent = DclingCloudAgent.getInstance();
                    // the other switches are only applied when the config carries HttpTrack
                    if(obj.has("HttpTrack")){
                        dclingCloudAgent.setHttpUrlEnabled(obj.getBoolean("HttpTrack"));
                        if(obj.has("CrashTrack")) {
                            dclingCloudAgent.setCrashedEnabled(obj.getBoolean("CrashTrack"));
                            // enableCrashReporting is called whatever value CrashTrack holds; the
                            // same holds for enableAnrReporting below.
                            dclingCloudAgent.enableCrashReporting();
                        }
                        if(obj.has("ANRTrack")) {
                            dclingCloudAgent.setAnrEnabled(obj.getBoolean("ANRTrack"));
                            dclingCloudAgent.enableAnrReporting();
                        }
                        if(obj.has("JsErrorTrack")) {
                            boolean aBoolean = obj.getBoolean("JsErrorTrack");
                            dclingCloudAgent.setJsErrorTrack(aBoolean);
                        }
                        if(obj.has("GpsLocationTrack")) {
                            boolean aBoolean = obj.getBoolean("GpsLocationTrack");
                            dclingCloudAgent.setGpsLocationTrack(aBoolean);
                        }
                        if(obj.has("WebViewTrack")){
                            dclingCloudAgent.setWebviewEnabled(obj.getBoolean("WebViewTrack"));
                        }
                        if(obj.has("EventTrack")){
                            dclingCloudAgent.setEventEnabled(obj.getBoolean("EventTrack"));
                        }
                        if(obj.has("ViewTrack")){
                            dclingCloudAgent.setViewEnabled(obj.getBoolean("ViewTrack"));
                        }
                        if(obj.has("UserTrack")){
                            boolean isUserTrack = obj.getBoolean("UserTrack");
                            dclingCloudAgent.setUserDateSend(isUserTrack);
                            if(isUserTrack){
                                // Stored user data is saved only when UserTrack is true.
                                DclingCloudAgent.userData.save2();
                            }

                        }
                        if(obj.has("ReqBodyTrack")){
                            dclingCloudAgent.setReqBodyTrack(obj.getBoolean("ReqBodyTrack"));
                        }
                        if(obj.has("ResBodyTrack")){
                            dclingCloudAgent.setResBodyTrack(obj.getBoolean("ResBodyTrack"));
                        }
                        if(obj.has("GetResBodyTrack")){
                            dclingCloudAgent.setResGetBodyTrack(obj.getBoolean("GetResBodyTrack"));
                        }
                        if(obj.has("PostResBodyTrack")){
                            dclingCloudAgent.setResPostBodyTrack(obj.getBoolean("PostResBodyTrack"));
                        }
                        if(obj.has("SampleRate")){
                            // getInt throws when SampleRate is not numeric, and the run then ends
                            // in the catch block; switches already applied above stay applied.
                            dclingCloudAgent.setSampling(obj.getInt("SampleRate"));
                        }
                        if(obj.has("WhiteList")){
                            List<String> whiteList = new ArrayList<String>();
                            JSONArray array = obj.getJSONArray("WhiteList");
                            whiteList.clear();
                            // An empty array still calls the setter, with an empty list.
                            if(array != null && array.length() > 0){
                                for(int i=0; i < array.length(); ++i){
                                    whiteList.add(array.getString(i));
                                }
                            }
                            dclingCloudAgent.setWhiteList(whiteList);
                        }
                        if(obj.has("BlackList")){
                            List<String> blackList = new ArrayList<String>();
                            JSONArray array = obj.getJSONArray("BlackList");
                            blackList.clear();
                            if(array != null && array.length() > 0){
                                for(int i=0; i < array.length(); ++i){
                                    blackList.add(array.getString(i));
                                }
                            }
                            dclingCloudAgent.setBlackList(blackList);
                        }
                    }
                    // The session check runs only when the top-level "result" was not the string
                    // "success".
                    if (!isBeginSession){
                        isBeginSession = isBegingSessionSucceed(obj);
                    }

                    // Returning here keeps the entry queued, so it is tried again on the next run.
                    if(!isBeginSession){
                         DclingCloudAgent.isLoggingEnabled();
                        return;
                    }

                }

                // The head entry is removed only after success; a non-2xx status ends the run and
                // keeps the entry.
                if (isSucceed) {
                    store_.removeConnection(urls[0]);
                }else{
                    return;
                }

            } catch (final Exception e) {
                 DclingCloudAgent.isLoggingEnabled();
                // if we have an exception, stop retry to send
                try {
                    // On any exception, config requests carrying sdkInitType=android or
                    // platform=android are dropped; other entries stay queued for the next run.
                    if (urls[0].contains("sdkInitType=android")){
                        store_.removeConnection(urls[0]);
                    } else if (urls[0].contains("platform=android")) {
                        store_.removeConnection(urls[0]);
                    }
                } catch (Exception ex){
                }
                return;
            } finally {
                // The finally block runs on every iteration and before every return, closing the
                // stream and disconnecting each connection.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (final IOException ignored) {
                    }
                }

                if (urlConnection != null && urlConnection instanceof HttpURLConnection) {
                    ((HttpURLConnection) urlConnection).disconnect();
                }
            }
        }
    }

    /**
     * Writes any request body before returning, so the caller only has to connect and read the
     * response.
     */
    URLConnection urlConnectionForEventData(final String queryEventData) throws IOException {

        final String urlStr;
        // The query decides the endpoint: sdkInitType=android goes to /i/userConfig, anything else
        // to /api/v1/sdk/config.
        if(queryEventData.contains("sdkInitType=android")) {
            urlStr = serverURL_ + "/i/userConfig?";
        }else {
            urlStr = serverURL_ + "/api/v1/sdk/config?";
        }
        String serverUrl = urlStr;

        // crash reports and long payloads are sent as POST body instead of query
        if (queryEventData.contains("&crash=") || queryEventData.length() >= 2048) {
        } else {
            // Short queries go in the URL right after "?": a 100-character query without &crash=
            // is appended here, while a 2048-character one is left out and sent as the body below.
            serverUrl += queryEventData;
        }

        final URL url = new URL(serverUrl);
        HttpURLConnection conn =null;
        // The scheme is taken from serverURL_, not from the query.
        if (serverURL_.startsWith("https:")) {
            //https
            conn = (HttpsURLConnection)url.openConnection();
            if (sslContext_ != null) {
                ((HttpsURLConnection) conn).setSSLSocketFactory(sslContext_.getSocketFactory());
            }
        } else {
            //http
            conn = (HttpURLConnection)url.openConnection();
        }
        conn.setConnectTimeout(CONNECT_TIMEOUT_IN_MILLISECONDS);
        conn.setReadTimeout(READ_TIMEOUT_IN_MILLISECONDS);
        conn.setUseCaches(false);
        conn.setDoInput(true);
        String fileName = UserData.getPicturePathFromQuery(url);
        File uploadFile = new File(fileName);
        // An empty picture path means no upload; the multipart branch is checked before the crash
        // or long-query branch.
        if(!fileName.equals("")) {
            // No method is set here; with setDoOutput(true), HttpURLConnection sends the request
            // as POST.
            conn.setDoOutput(true);
            // The boundary is the current time in milliseconds written in hex.
            String boundary = Long.toHexString(System.currentTimeMillis());
            String CRLF = "\r\n";
            String charset = "UTF-8";


            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            OutputStream output = conn.getOutputStream();
            // Autoflush only acts on println, so each part of the header block is flushed
            // explicitly.
            PrintWriter writer = new PrintWriter(new OutputStreamWriter(output, charset), true);

            writer.append("--" + boundary).append(CRLF);
            writer.append("Content-Disposition: form-data; name=\"binaryFile\"; filename=\"" + uploadFile.getName() + "\"").append(CRLF);
            writer.append("Content-Type: " + URLConnection.guessContentTypeFromName(uploadFile.getName())).append(CRLF);
            writer.append("Content-Transfer-Encoding: binary").append(CRLF);
            // The blank line ends the part headers, and the flush has to come before the raw file
            // bytes, which go straight to output and bypass the writer.
            writer.append(CRLF).flush();
            FileInputStream inputStream2 = new FileInputStream(uploadFile);
            byte[] buffer = new byte[1024];
            int size = 0;
            try {
                while ((size = inputStream2.read(buffer)) != -1) {
                    output.write(buffer, 0, size);
                }
            } catch (IOException e) {
                // A read error is printed and the request goes on with whatever part of the file
                // was already written.
                e.printStackTrace();
            }
            output.flush();
            writer.append(CRLF).flush();
            inputStream2.close();
            // The closing delimiter is the boundary with two dashes on each side, after the CRLF
            // that ends the file data.
            writer.append("--" + boundary + "--").append(CRLF).flush();

        }else if (queryEventData.contains("&crash=") || queryEventData.length() >= 2048){
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            OutputStream outputStream = conn.getOutputStream();
            BufferedWriter wr = new BufferedWriter(new OutputStreamWriter(outputStream,
                    "UTF-8"));
            // The body is the raw query string, and no Content-Type header is set for it.
            wr.write(queryEventData);
            wr.flush();
            wr.close();
            outputStream.close();

        }else{
            // Without a body the request stays a GET, with the query already in the URL.
            conn.setDoOutput(false);


        }

        return conn;

    }
}
