/*
 * Adds tracing to every OkHttp client the app builds and reports each call's timing, headers,
 * bodies and status to DclingCloudAgent. An AspectJ advice runs before any OkHttpClient.Builder
 * build() call and registers this aspect as an application interceptor. intercept() adds tracking
 * headers, forwards the call and buffers the response body, then starts a new thread that runs
 * requestInfo(). requestInfo() assembles a ConnectionInfors record and passes it to
 * sendDataToServer(), which applies the body-tracking switches and the white or black list before
 * recording it.
 */
package com.selredex.apptrace.sdk;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class RxAndroidAspectJ implements Interceptor {

    /**
     * Per-call record filled in by requestInfo() and read by sendDataToServer(); responseBody and
     * event start as empty strings so they are never null when recorded.
     */
    static class ConnectionInfors {
        String connectionUrl;
        long connectionStartTime, connectionEndTime;
        String requestBody;
        String nwError;
        String requestHeader;
        String responseBody = "";
        int responseLength;
        String event = "";
        String method;
        int retCode;
        int sendLength;
    }

    @Pointcut("call(* okhttp3.OkHttpClient.Builder+.build(..))")
    public void okhttp3() {
    }

    /**
     * Runs before build(), so the interceptor is already on the builder when the client is
     * created; if HTTP tracking is off at that moment, clients built then are never traced.
     */
    @Before("okhttp3()")
    public void okhttp3_(JoinPoint joinPoint) {
        LogUtil.i("SelreDex", "okhttp3");
        if (!DclingCloudAgent.getInstance().getHttpUrlEnabled()) return;
        Object object = joinPoint.getTarget();
        if (object != null && object instanceof OkHttpClient.Builder) {
            OkHttpClient.Builder builder1 = (OkHttpClient.Builder) object;
            // Stops the same aspect instance from being added twice when build() is called more
            // than once on the same builder.
            if (!builder1.interceptors().contains(this)) {
                builder1.addInterceptor(this);
            }
        }
    }

    @Override
    public Response intercept(final Chain chain) throws IOException {
        Response proceeded = null;
        try {
            LogUtil.i("SelreDex", "okhttp");
            final long startTime = System.currentTimeMillis();
            Request r = chain.request();
            // Any URL containing ".zip" is passed through untouched, with no extra headers and no
            // report.
            if(r.url().toString().contains(".zip")) {
                return chain.proceed(r);
            }

            Request.Builder builder = r.newBuilder();
            // OkHttp's addHeader appends rather than replaces, so a header the app already set
            // under the same name is sent twice.
            builder.addHeader(DclingCloudAgent.getInstance().getTidName(), DclingCloudAgent.getInstance().TID());
            builder.addHeader(DclingCloudAgent.getInstance().getUidName(), Utils.getDeviceHashId());

            // 增加用于sessionId和sdkUid
            builder.addHeader("Apptrace-SID", DclingCloudAgent.getInstance().sessionId());
            builder.addHeader("Apptrace-UID", Utils.getDeviceHashId());

            final Request request = builder.build();

            final Response response = chain.proceed(request);
            proceeded = response;

            // The media type is kept so the buffered bytes can be wrapped in a new body with the
            // same content type.
            MediaType mediaType = response.body().contentType();

            byte[] bodyBytes = null;
            int retCode = response.code();
            // Bodies of staticFile or staticPDF URLs are not read, so the original streaming
            // response is returned and reported with an empty body.
            if(request.url().toString().contains("staticFile") || request.url().toString().contains("staticPDF")) {

            } else {
                InputStream inputStream = response.body().byteStream();
                ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                int read = -1;

                // Reading the stream consumes the original body, which is why a new ResponseBody
                // built from these bytes must be returned instead of the original response.
                while ((read = inputStream.read()) != -1) {
                    outStream.write(read);
                }
                bodyBytes = outStream.toByteArray();
            }


            if (bodyBytes != null) {
                // Decoded with the platform default charset; only the report uses this string,
                // while the caller gets the raw bytes.
                final String responseBody = new String(bodyBytes);

                // Reporting runs on a new thread per call, so header and body processing and the
                // upload to the agent never delay the caller.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        requestInfo(startTime, response, retCode, responseBody);
                    }
                }).start();

                ResponseBody body = ResponseBody.create(mediaType, bodyBytes);
                Response newResponse = response.newBuilder().body(body).build();
                return newResponse;

            } else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty body string is passed, so these calls are recorded with a
                        // response length of 0.
                        requestInfo(startTime, response, response.code(),"");
                    }
                }).start();
                return response;
            }
        } catch (Exception ex) {
            // Once the network call has happened, its body is closed and the failure is rethrown
            // as an IOException instead of sending the request a second time.
            if (proceeded != null) {
                proceeded.body().close();
                if (ex instanceof IOException) throw (IOException) ex;
                throw new IOException(ex);
            }
            // A failure before the call went out falls back to sending the original request
            // without the added headers.
            return chain.proceed(chain.request());
        }
    }

    private void requestInfo(Long startTime,Response response, int retCode, String responseBody) {
        try {
            // Checked again at report time, so turning tracking off also stops reports from
            // clients that already carry the interceptor.
            if (!DclingCloudAgent.getInstance().getHttpUrlEnabled()) return;
            ConnectionInfors mRequest = new ConnectionInfors();
            mRequest.connectionStartTime = startTime;


            String requestBody = "";
            StringBuilder headerBody = new StringBuilder();
            String url = response.request().url().toString();
            String method = response.request().method();
            int size = response.request().headers().size();
            for (int i = 0; i < size; i++) {
                // Each header becomes a quoted "name":"value" pair followed by a comma; the
                // trailing comma is cut when the braces are added below.
                headerBody.append("\"" + response.request().headers().name(i) + "\"");
                headerBody.append(":");
                headerBody.append("\"" + response.request().headers().value(i) + "\"");
                headerBody.append(",");
            }

            if (response.request().body() != null) {
                Buffer buffer = new Buffer();
                // Writes the request body into an in-memory buffer to capture it as UTF-8 text.
                response.request().body().writeTo(buffer);
                requestBody = buffer.readUtf8();
            }


            mRequest.connectionUrl = url;
            mRequest.method  = method;
            mRequest.requestHeader = "{" + headerBody.substring(0, headerBody.length() - 1) + "}";
            mRequest.requestBody = requestBody;
            // Counts characters, not bytes: a 20-char URL, a 60-char header string and a 15-char
            // body give 95.
            mRequest.sendLength = mRequest.connectionUrl.length() + mRequest.requestHeader.length() + mRequest.requestBody.length();
            mRequest.retCode = retCode;
            mRequest.responseBody = responseBody;
            // The length is taken before truncation, so a 150000-char body reports 150000 but
            // keeps only its first 102400 chars.
            mRequest.responseLength = mRequest.responseBody.length();
            if(mRequest.responseLength > 100*1024) {
                mRequest.responseBody = mRequest.responseBody.substring(0, 100*1024);
            }

            // The end time is taken here on the reporting thread, so the duration includes reading
            // the body and starting the thread.
            sendDataToServer(mRequest, System.currentTimeMillis(), true);
        } catch (Exception ex) {
        }
    }

    void sendDataToServer(ConnectionInfors mRequest, long connectionTime, boolean successedTime) {
        String host = "";
        String url = "";
        String urlParam = "";
        String net_type = "";
        String responseBodyOnError = "";
        String method = mRequest.method;
        try {
            url = mRequest.connectionUrl;
            URL urlHandle = new URL(url);
            host = urlHandle.getHost();
            // From here on url holds only the path, and the white and black lists are matched
            // against it exactly; the full URL stays in connectionUrl.
            url  = urlHandle.getPath();
            urlParam = urlHandle.getQuery();
            if(urlParam == null) urlParam = "";

            try {
                NetInfors netInfors = Utils.GetNetworkTypeAndIP(DclingCloudAgent.getContext());
                if (netInfors != null) {
                    net_type = netInfors.net_type;
                }
            } catch (Exception e) {
            }

            if(!DclingCloudAgent.getInstance().getReqBodyTrack()) mRequest.requestBody = "";

            if(DclingCloudAgent.getInstance().getResBodyTrack()) {
                // With response tracking on, GET and POST bodies can still be blanked by their own
                // switches; other methods keep their body.
                if(!DclingCloudAgent.getInstance().getResGetBodyTrack() && method.equals("GET")) {
                    mRequest.responseBody = "";
                } else if(!DclingCloudAgent.getInstance().getResPostBodyTrack() && method.equals("POST")) {
                    mRequest.responseBody = "";
                }
            } else {
                mRequest.responseBody = "";
            }
            // Any status other than 200, including other 2xx codes, also copies the already
            // filtered body into the error field.
            if(mRequest.retCode != 200) {
                responseBodyOnError = mRequest.responseBody;
            }


            List<String> mWhiteList = DclingCloudAgent.getInstance().getWhiteList();

            // A non-empty whitelist takes precedence and the blacklist is then ignored; only
            // listed paths are reported, while with a blacklist, listed paths are dropped.
            if(mWhiteList != null && DclingCloudAgent.getInstance().getWhiteList().size() > 0) {
                boolean match = false;
                List<String> mWhiteListtemp = DclingCloudAgent.getInstance().getWhiteList();
                for(int i = 0; i < mWhiteListtemp.size(); i++) {
                    if(mWhiteListtemp.get(i).equals(url)) {
                        match = true;
                        break;
                    }
                }
                if(!match) return;
            } else if(DclingCloudAgent.getInstance().getBlackList() != null && DclingCloudAgent.getInstance().getBlackList().size() > 0) {
                boolean match = false;
                List<String> mBlackList = DclingCloudAgent.getInstance().getBlackList();
                for(int i = 0; i < mBlackList.size(); i++) {
                    if(mBlackList.get(i).equals(url)) {
                        match = true;
                        break;
                    }
                }
                if(match) return;
            }

            LogUtil.i("SelreDex", "okhttp3:" + mRequest.connectionUrl);
            DclingCloudAgent.getInstance().recordHttpUrls(host, url, mRequest.connectionUrl,
                    method, net_type,
                    (int) (connectionTime - mRequest.connectionStartTime),
                    mRequest.responseLength,
                    mRequest.connectionStartTime,
                    mRequest.connectionStartTime,
                    connectionTime,
                    mRequest.retCode,
                    mRequest.sendLength, urlParam, mRequest.requestBody, mRequest.requestHeader,
                    mRequest.responseBody, responseBodyOnError, mRequest.event, "n");
        } catch (Exception e) {

        }
    }

}
