/*
 * Bridges a WebView page to the native monitoring agent: page scripts call the
 * @JavascriptInterface methods to report script errors, resource requests and page timing, and to
 * read device and session identifiers. Resource reports from viewInfors(…) and sendResource(…) all
 * end in sendDataToServer, which parses the URL, filters the path against the agent's whitelist or
 * blacklist and passes the result to recordHttpUrls. Page documents go either to
 * parseWebviewToSend or to sendWebDataToServer, chosen by a static agent flag. Most bridge methods
 * are synchronized on the instance, so the PID counter and URL fields are only changed under that
 * lock.
 */
package com.selredex.apptrace.sdk.webview;

import android.webkit.JavascriptInterface;

import com.selredex.apptrace.sdk.DclingCloudAgent;
import com.selredex.apptrace.sdk.NetInfors;
import com.selredex.apptrace.sdk.Utils;
import com.selredex.apptrace.sdk.store.DeviceInfo;

import java.net.URL;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSObject {
    /**
     * The page reads these two flags through the getters, while only native code can change them
     * through the setters; both start false.
     */
    private boolean mIsIgnoreGetBody = false;
    private boolean mIsIgnorePostBody = false;
    /**
     * Together with gPIDUrl this counts distinct document URLs seen by getPID; the count starts at
     * 0 and the last URL starts empty.
     */
    private long gPIDcount = 0;
    private String gPIDUrl = "";

    /**
     * Empty hooks: sendError and single-argument sendResource hand their raw payload here, so a
     * subclass that overrides them receives the data.
     */
    public void handleError(String objectString) {
    }

    public void handleResource(String objectString) {
    }

    @JavascriptInterface
    public synchronized void sendError(String objectString) {
        handleError(objectString);
    }

    /**
     * The extra argument is ignored; this overload behaves exactly like the one-argument form.
     */
    @JavascriptInterface
    public synchronized void sendError(String objectString, String extra) {
        handleError(objectString);
    }

    @JavascriptInterface
    public synchronized void sendResource(String objectString) {
        handleResource(objectString);
    }

    @JavascriptInterface
    public synchronized void javascriptError(String errorEvent, String errorType, String lineNumber, String columnNumber, boolean fileName, boolean message, String userAgent, String url) {
        // Forwards every error field unchanged, adding the agent's static cpuRata and a fixed true
        // flag.
        DclingCloudAgent.getInstance().commandFactory_.sendWebCrashReport(errorEvent, true, DclingCloudAgent.cpuRata, errorType, lineNumber, columnNumber, fileName, message, userAgent, url);
    }


    /**
     * 只上报资源地址和方法，其余计时参数不使用
     * @param resource 请求的资源
     * @param method:    "GET", "POST", "PUT", "DELETE", "HEAD"
     */
    @JavascriptInterface
    public synchronized void viewInfors(String resource, String method, long resourceType, long startTime, long domainLookupStart, long domainLookupEnd, long connectStart, long connectEnd, long requestStart, long responseStart) {
        // Status is fixed at 200, the request body is empty and all timings are zero, so the
        // recorded duration is 0; the resource length is passed as the body size, so a
        // 30-character resource gives a request size of 30 + 0 + 30 = 60.
        sendDataToServer(resource, method, 200, "", resource.length(), "", 0, "", 0, 0, true, "");
    }

    /**
     * 发送主页面文档数据
     * @param webViewInfor
     */

    @JavascriptInterface
    public synchronized void viewInfors(String webViewInfor) {

        // When isPB_ is set the JSON is parsed into structured fields; otherwise the raw string is
        // recorded as is.
        if (DclingCloudAgent.isPB_) {
            parseWebviewToSend(webViewInfor);
        } else {
            sendWebDataToServer(webViewInfor);
        }
    }

    @JavascriptInterface
    public synchronized String getUID() {
        // The same device hash also feeds the key that getPID builds.
        return Utils.getDeviceHashId();
    }

    @JavascriptInterface
    public synchronized String getTID() {
        return DclingCloudAgent.getInstance().BTID();
    }

    @JavascriptInterface
    public synchronized String getPID(String document_url) {
        // The URL compare ignores case: "a.html" raises the count to 1, "A.HTML" leaves it at 1,
        // and "b.html" raises it to 2.
        if (!gPIDUrl.equalsIgnoreCase(document_url)) {
            gPIDUrl = document_url;
            gPIDcount++;
        }
        // The key depends only on the WebViewClient's static sCurrentTime and the device, so
        // within one time value every id shares the same MD5 part and differs only by the counter
        // suffix.
        String documentKey = DCLingWebViewClient.sCurrentTime + Utils.getDeviceHashId();
        return "M" + Utils.stringToMD5(documentKey) + String.valueOf(gPIDcount);
    }

    @JavascriptInterface
    public String getOSVersion() {
        return "Android " + DeviceInfo.getOSVersion();
    }

    @JavascriptInterface
    public String getAppVersion() {
        return DeviceInfo.getAppVersion(DclingCloudAgent.getContext());
    }

    @JavascriptInterface
    public String getMobileDevice() {
        return DeviceInfo.getDevice();
    }

    @JavascriptInterface
    public String getNetType() {
        // Returns an empty string when the network lookup yields null or throws.
        String p = "";
        try {
            NetInfors netInfors = Utils.GetNetworkTypeAndIP(DclingCloudAgent.getContext());
            if (netInfors != null) {
                p = netInfors.net_type;
            }
        } catch (Exception exception) {

        }
        return p;
    }

    void sendWebDataToServer(final String info) {
        DclingCloudAgent.getInstance().recordWebData(info);
    }

    /**
     * 发送资源的数据，uri 不是完整地址时与 domain 拼接
     * @param domain  域名
     * @param uri  资源路径或完整地址
     * @param method:    "GET", "POST", "PUT", "DELETE", "HEAD"
     * @param status    响应码
     * @param requestBody   请求内容
     * @param requestBodySize  请求大小
     * @param responseBody   返回内容
     * @param responseBodySize  返回大小
     * @param currentResourceSize  资源大小
     * @param responseStart   响应开始
     * @param responseEnd  响应结束
     * @param referer
     */
    @JavascriptInterface
    public synchronized void sendResource(String domain,
                                          String uri,
                                          String method,
                                          long requestTime,
                                          int status,
                                          String requestBody,
                                          long requestBodySize,
                                          String responseBody,
                                          long responseBodySize,
                                          String currentResourceSize,
                                          long responseStart,
                                          long responseEnd,
                                          String referer) {
        // The URL falls back to the domain alone when, for a relative uri, either string is two
        // characters or shorter.
        String url = domain;

        // A uri that contains "http:" or "https:" anywhere counts as absolute and replaces the
        // domain entirely.
        if (!uri.contains("http:") && !uri.contains("https:")) {
            if ((domain != null) && (domain.length() > 2) && (uri != null) && (uri.length()
                    > 2)) {
                if (domain.charAt(domain.length() - 1) == '/') {
                    url = domain.substring(0, domain.length() - 1);
                }
                if (uri.charAt(0) != '/') {
                    url = url + "/" + uri;
                } else {
                    url = url + uri;
                }
            }
        } else {
            url = uri;
        }

        sendDataToServer(url, method, status, requestBody, requestBodySize, responseBody,
                responseBodySize, currentResourceSize, responseStart, responseEnd, true, referer);

    }

    void sendDataToServer(String url,
                          String method,
                          int status,
                          String requestBody,
                          long requestBodySize,
                          String responseBody,
                          long responseBodySize,
                          String currentResourceSize,
                          long responseStart,
                          long responseEnd,
                          boolean isCrossOrigin,
                          String referer) {
        // All parsing, filtering and recording sit in one try block, so a malformed URL or any
        // failure drops this report without throwing back to the page.
        try {
            URL urlObj = new URL(url);
            String hostname = urlObj.getHost();
            String requestPath = urlObj.getPath();
            // getQuery returns null when the URL has no '?', and that case is turned into an empty
            // string.
            String urlquery = urlObj.getQuery();
            String query = "";
            if (urlquery == null) {
                query = "";
            } else {
                query = urlquery;
            }
            // Request size adds the URL length, the body text length and the reported body size,
            // narrowed to int; for a 40-character URL, an empty body and a size of 100, it is 140.
            int requestSize = url.length() + requestBody.length() + (int) requestBodySize;
            int responseSize = (int) responseBodySize;
            String p = "";
            try {
                NetInfors netInfors = Utils.GetNetworkTypeAndIP(DclingCloudAgent.getContext());
                if (netInfors != null) {
                    p = netInfors.net_type;
                }
            } catch (Exception exception) {

            }

            // The whitelist takes precedence: when it is non-empty the blacklist is never
            // consulted, and only a path exactly equal to an entry passes.
            if (DclingCloudAgent.getInstance().getWhiteList() != null && DclingCloudAgent.getInstance().getWhiteList().size() > 0) {
                List<String> whitelist = DclingCloudAgent.getInstance().getWhiteList();
                // only paths listed in the whitelist are reported
                boolean allowed = false;
                for (int i = 0; i < whitelist.size(); i++) {
                    String uri = whitelist.get(i);
                    if (uri.equals(requestPath)) {
                        allowed = true;
                        break;
                    }
                }

                if (!allowed) {
                    return;
                }
            } else if (DclingCloudAgent.getInstance().getBlackList() != null && DclingCloudAgent.getInstance().getBlackList().size() > 0) {
                List<String> blacklist = DclingCloudAgent.getInstance().getBlackList();
                // Example: an entry "/api" drops both "/api" and "/v2/api/list".
                boolean allowed = true;
                for (int i = 0; i < blacklist.size(); i++) {
                    String uri = blacklist.get(i);
                    // A blacklist entry blocks the path when it equals it or is contained in it
                    // as a substring.
                    if (uri.equals(requestPath) || requestPath.indexOf(uri) != -1) {
                        allowed = false;
                        break;
                    }
                }

                if (!allowed) {
                    return;
                }
            }
            // 截掉本地存储资源

            if (requestPath.indexOf("file:///storage/emulated") != -1) {

                return;
            }

            // Duration is responseEnd minus responseStart narrowed to int, so 1000 and 1250 give
            // 250; responseStart fills both start positions, and the last two arguments are always
            // empty.
            DclingCloudAgent.getInstance().recordHttpUrls(hostname, requestPath, url, method,
                    p, (int) (responseEnd - responseStart),
                    responseSize, responseStart, responseStart, responseEnd, status,
                    requestSize
                    , query, responseBody, requestBody, currentResourceSize, referer, "", "");



        } catch (Exception e) {

        }

    }

    /**
     * Has an empty body, so debug messages from the page are discarded.
     */
    @JavascriptInterface
    public void sDebugLog(String debugInfo) {
    }


    /**
     * The page reads this flag; the native setter below is the only thing that changes it.
     */
    @JavascriptInterface
    public boolean getIsIgnoreGetBody() {
        return mIsIgnoreGetBody;
    }

    public void setIsIgnoreGetBody(boolean isIgnoreGetBody) {
        mIsIgnoreGetBody = isIgnoreGetBody;
    }

    @JavascriptInterface
    public boolean getIsIgnorePostBody() {
        return mIsIgnorePostBody;
    }

    public void setIsIgnorePostBody(boolean isIgnorePostBody) {
        mIsIgnorePostBody = isIgnorePostBody;
    }

    public void parseWebviewToSend(String webViewInfor) {

        try {
            // getJSONObject and getJSONArray throw when "navigationTiming" or "resourceTiming" is
            // missing, which aborts the whole report through the catch; every other field is
            // optional and defaults to an empty string.
            JSONObject jsonObject = new JSONObject(webViewInfor);

            JSONObject navigationTimingJO = jsonObject.getJSONObject("navigationTiming");
            JSONArray resourceTimingAr = jsonObject.getJSONArray("resourceTiming");


            String url = jsonObject.optString("url", "");
            String domain = jsonObject.optString("domain", "");
            String uri = jsonObject.optString("uri","");
            String device = jsonObject.optString("device", "");

            String str_type = jsonObject.optString("_type", "");
            String str_app_version = jsonObject.optString("_app_version", "");
            String str_netType = jsonObject.optString("_netType", "");
            String str_resolution = jsonObject.optString("_resolution", "");
            String str_ua = jsonObject.optString("_ua", "");
            String str_os = jsonObject.optString("_os", "");
            String str_browser = jsonObject.optString("_browser", "");

            // The timing object and the resource array are passed through unparsed, alongside the
            // flat string fields.
            DclingCloudAgent.getInstance().recordWebHttpPB(navigationTimingJO,
                    resourceTimingAr, url,domain ,uri, device, str_type, str_app_version,
                    str_netType,
                    str_resolution,
                    str_ua, str_os, str_browser);

        } catch (Exception e) {

        }

    }
}
