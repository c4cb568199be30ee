/*
 * Traces NoHttp requests: after a request is handed to a RequestQueue, it adds trace headers to
 * the request and stores its start time, URL, method, params and headers in urlMap_. When the
 * listener's onSucceed or onFailed callback later runs, the stored record is found by the pair of
 * listener object and first callback argument, removed, and passed to sendDataToServer with the
 * end time, result code and response body. sendDataToServer then applies the body-tracking
 * switches and the path white or black list before calling recordHttpUrls. A callback is reported
 * only if add ran first with tracing enabled. Every advice swallows its own exceptions, so a
 * failed trace does not reach the app.
 */
package com.selredex.apptrace.sdk;

import android.text.TextUtils;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.tools.MultiValueMap;

import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class NoHttpAspectJ {


    /**
     * Per-request record, filled by handleGetAndPost at add time and read by sendDataToServer when
     * the callback arrives.
     */
    static class ConnectionInfors {
        /**
         * Class part of the calling object's toString text, or empty when that text cannot be cut.
         */
        String event = "";
        String requestHeader;
        String requestBody;
        String method;
        String connectionUrl;
        /**
         * Wall-clock milliseconds taken when the add advice runs; duration is measured from here.
         */
        long connectionStartTime;
        long connectionEndTime;
        String nwError;
        /**
         * Character count of URL, flattened params and header text added together, not a byte
         * count.
         */
        int sendLength;
        int retCode;
    }


    @Pointcut("call(* com.yanzhenjie.nohttp.NoHttp+.createStringRequest(..))")
    public void noHttpStringRequest() {
    }



    @Pointcut("call(* com.yanzhenjie.nohttp.NoHttp+.createJsonObjectRequest(..))")
    public void noHttpJsonObjectRequest() {
    }



    /**
     * A call pointcut, so the advice runs in the caller and getThis is the object that called add.
     */
    @Pointcut("call(* com.yanzhenjie.nohttp.rest.RequestQueue+.add(..))")
    public void noHttpRequestQueue() {
    }

    /**
     * An execution pointcut, so getTarget is the listener object itself, matching the listener
     * stored in the key at add time.
     */
    @Pointcut("execution(* com.yanzhenjie.nohttp.rest.OnResponseListener+.onSucceed(..))")
    public void noHttpSuccess() {
    }


    @Pointcut("execution(* com.yanzhenjie.nohttp.rest.OnResponseListener+.onFailed(..))")
    public void noHttpFailure() {
    }


    @Pointcut("call(* com.yanzhenjie.nohttp.NoHttp+.createJsonArrayRequest(..))")
    public void noHttpJsonArrayRequest() {
    }


    @Pointcut("call(* com.yanzhenjie.nohttp.NoHttp+.createImageRequest(..))")
    public void noHttpImageRequest() {
    }

    @Pointcut("call(* com.yanzhenjie.nohttp.NoHttp+.createByteArrayRequest(..))")
    public void noHttpByteArrayRequest() {
    }



    @After("noHttpStringRequest()")
    public void noHttpStringRequest1(JoinPoint joinpoint) {

    }




    @After("noHttpJsonObjectRequest()")
    public void noHttpJsonObjectRequest1(JoinPoint joinpoint) {

    }



    @After("noHttpRequestQueue()")
    public void noHttpRequestQueue1(JoinPoint joinpoint) {
        handleGetAndPost(joinpoint);
    }


    @After("noHttpFailure()")
    public void noHttpFailure1(JoinPoint joinpoint) {
        try {
            // Tracing may have been turned off after the request was stored, so the record is
            // dropped here instead of lingering in the map.
            if (!DclingCloudAgent.getInstance().getHttpUrlEnabled()) {
                urlMap_.remove(Arrays.asList(joinpoint.getTarget(), joinpoint.getArgs()[0]));
                return;
            }

            long endTime = System.currentTimeMillis();
            Object failType = Arrays.asList(joinpoint.getTarget(), joinpoint.getArgs()[0]);
            Object[] args = joinpoint.getArgs();
            // Stays -10000 only when no argument is a Response; otherwise the response's own code
            // replaces it.
            int retCode = -10000;
            String responseBody = "";
            String nwError = "";
            // If several arguments were Responses, the last one wins.
            if (args != null && args.length > 0) {
                for (int i = 0; i < args.length; i++) {
                    if (args[i] instanceof Response) {
                        Response response = (Response) args[i];
                        retCode = response.responseCode();
                        if (response.get() != null)
                            responseBody = response.get().toString();
                        nwError = response.getException().toString();
                    }
                }
            }
            // Looked up by the listener object and the what code, the same key handleGetAndPost
            // stored, so a listener reused for several requests finds each of them.
            Object inforsObj = urlMap_.get(failType);

            // Exception names found in the error text override the response code, first match
            // first: "java.net.SocketTimeoutException: timeout" gives -1001, an
            // UnknownHostException gives -1002, an SSLHandshakeException gives -1010.
            if (nwError.contains("SocketTimeoutException") || nwError.contains("ConnectTimeoutException"))
                retCode = -1001;
            else if (nwError.contains("HttpHostConnectException") || nwError.contains("UnknownHostException"))
                retCode = -1002;
            else if (nwError.contains("SSLHandshakeException"))
                retCode = -1010;


            // With no stored record (add never seen, or tracing off at add time) nothing is
            // reported or removed.
            if (inforsObj != null) {
                ConnectionInfors infors = (ConnectionInfors) inforsObj;
                if (infors != null)
                    sendDataToServer(infors, endTime, false, retCode, responseBody, nwError);
                // Removed after reporting, so a later callback on the same listener and what code
                // finds nothing and reports nothing.
                urlMap_.remove(failType);
            }


        } catch (Exception e) {

        }
    }



    @After("noHttpSuccess()")
    public void noHttpSuccess1(JoinPoint joinpoint) {
        try {
            // Same as the failure path: a record stored while tracing was on is discarded without
            // a report.
            if (!DclingCloudAgent.getInstance().getHttpUrlEnabled()) {
                urlMap_.remove(Arrays.asList(joinpoint.getTarget(), joinpoint.getArgs()[0]));
                return;
            }

            long endTime = System.currentTimeMillis();
            Object successType = Arrays.asList(joinpoint.getTarget(), joinpoint.getArgs()[0]);
            Object[] args = joinpoint.getArgs();
            // 200 is used only when no argument is a Response; a real Response supplies its own
            // code.
            int retCode = 200;
            String responseBody = "";
            if (args != null && args.length > 0) {
                for (int i = 0; i < args.length; i++) {
                    if (args[i] instanceof Response) {
                        Response response = (Response) args[i];
                        retCode = response.responseCode();
                        if (response.get() != null)
                            responseBody = response.get().toString();
                    }
                }
            }

            // Same key that handleGetAndPost stored: the listener and the first callback argument.
            Object inforsObj = urlMap_.get(successType);
            if (inforsObj != null) {
                ConnectionInfors infors = (ConnectionInfors) inforsObj;
                if (infors != null)
                    sendDataToServer(infors, endTime, true, retCode, responseBody, "");
                urlMap_.remove(successType);
            }


        } catch (Exception e) {

        }
    }



    @After("noHttpJsonArrayRequest()")
    public void noHttpJsonArrayRequest1(JoinPoint joinpoint) {

    }



    @After("noHttpImageRequest()")
    public void noHttpImageRequest1(JoinPoint joinpoint) {

    }



    @After("noHttpByteArrayRequest()")
    public void noHttpByteArrayRequest1(JoinPoint joinpoint) {

    }



    /**
     * Runs after RequestQueue.add. It stores start time, URL, method, params and headers for the
     * request, keyed by its listener and what code, and adds trace headers to the request.
     */
    void handleGetAndPost(JoinPoint joinpoint) {
        try {
            if (!DclingCloudAgent.getInstance().getHttpUrlEnabled())
                return;

            long connectionStartTime = System.currentTimeMillis();
            Object[] args = joinpoint.getArgs();
            String event = "";
            // Cuts the caller's toString text at its last '@', else its last '{', else its last
            // '$', e.g. "com.app.MainActivity@1a2b" gives "com.app.MainActivity". If the marker is
            // at position 0 the event stays empty.
            if (joinpoint.getThis() != null) {
                int index = joinpoint.getThis().toString().length();
                if (joinpoint.getThis().toString().contains("@"))
                    index = joinpoint.getThis().toString().lastIndexOf("@");
                else if (joinpoint.getThis().toString().contains("{"))
                    index = joinpoint.getThis().toString().lastIndexOf("{");
                else if (joinpoint.getThis().toString().contains("$"))
                    index = joinpoint.getThis().toString().lastIndexOf("$");
                if (index > 0)
                    event = joinpoint.getThis().toString().substring(0, index);

            }

            // the last argument of RequestQueue.add is the response listener; with the first, the
            // what code that the callbacks get back, it makes the map key
            Object listener = null;
            Headers headers;
            ConnectionInfors inf = new ConnectionInfors();
            inf.event = event;
            inf.connectionStartTime = connectionStartTime;
            if (args != null && args.length > 0) {
                listener = args[args.length - 1];
                // Only a Request in the second argument fills the URL and method; otherwise the
                // record is still stored with a null URL, and sendDataToServer later throws on it
                // and reports nothing.
                if (args[1] instanceof Request) {
                    Request request = (Request) args[1];
                    inf.connectionUrl = request.url();
                    // The four trace headers are added before the headers are read below, so they
                    // appear in the recorded request header text.
                    request.addHeader(DclingCloudAgent.getInstance().getTidName(), DclingCloudAgent.getInstance().TID());
                    request.addHeader(DclingCloudAgent.getInstance().getUidName(), Utils.getDeviceHashId());
                    request.addHeader("Apptrace-SID", DclingCloudAgent.getInstance().sessionId());
                    request.addHeader("Apptrace-UID", Utils.getDeviceHashId());

                    inf.method = request.getRequestMethod().toString();

                    // Flattens params as "key:value" lines using only the first value of each key,
                    // e.g. a=1 and b=2 give "a:1\nb:2\n".
                    StringBuilder param = new StringBuilder("");
                    MultiValueMap<String, String> params = request.getParamKeyValues();
                    for (String key : params.keySet()) {
                        String value = params.getValue(key, 0).toString();
                        param.append(key).append(":").append(value).append("\n");
                    }
                    inf.requestBody = param.toString();

                    headers = request.headers();
                    StringBuilder header = new StringBuilder("");
                    for (String key : headers.keySet()) {
                        String value = headers.getValue(key, 0);
                        header.append("\"").append(key).append("\"").append(":").append("\"").append(value).append("\"").append(",");
                    }

                    inf.requestHeader = "{" + header.substring(0, header.length() - 1) + "}";

                    // For example a 30-character URL, 8-character params and 120-character header
                    // text give 158.
                    inf.sendLength = inf.connectionUrl.length() + inf.requestBody.length() + inf.requestHeader.length();



                }
            }
            // A second add with the same listener and first argument before its callback replaces
            // the earlier record, so only the later request is reported.
            if (listener != null)
                urlMap_.put(Arrays.asList(listener, args[0]), inf);

        } catch (Exception ex) {

        }
    }


    /**
     * Splits the stored URL into host, path and query, applies the request and response body
     * switches and the path filters, then reports the request with duration endTime minus start
     * time. Any exception, such as a null or malformed URL or a null method, ends the report
     * silently.
     */
    void sendDataToServer(ConnectionInfors infors, long endTime, boolean successFul, int retCode, String responseBody, String nwError) {


        try {

            String target = infors.connectionUrl;
            URL targetUrl = new URL(target);
            String host = targetUrl.getHost();
            String path = targetUrl.getPath();

            // Query is null when the URL has none, and is reported as an empty string.
            String param = targetUrl.getQuery();

            if(param == null){
                param = "";
            }

            // Size is taken before the tracking switches below may blank the body, so the response
            // size is reported even when the body is not.
            int rspDataSize = TextUtils.isEmpty(responseBody) ? 0 : responseBody.length();

            // Stays empty if the network lookup fails or returns null; the report still goes out.
            String network_type = "";
            try {
                NetInfors net_Infors = Utils.GetNetworkTypeAndIP(DclingCloudAgent.getContext());
                if (net_Infors != null)
                    network_type = net_Infors.net_type;
            } catch (Exception e) {

            }

            if (!DclingCloudAgent.getInstance().getReqBodyTrack()) {
                infors.requestBody = "";
            }


            // The GET and POST switches act only when response-body tracking is on; bodies for
            // other methods are kept. With tracking off every body is blanked.
            if (DclingCloudAgent.getInstance().getResBodyTrack()) {

                if (!DclingCloudAgent.getInstance().getResGetBodyTrack() && infors.method.equals("GET"))
                    responseBody = "";


                if (!DclingCloudAgent.getInstance().getResPostBodyTrack() && infors.method.equals("POST"))
                    responseBody = "";


            } else {
                responseBody = "";
            }

            // A non-empty white list takes precedence: only an exact path match is reported, and
            // the black list is then ignored. Matching uses the path alone, so "/api/login?x=1"
            // matches "/api/login".
            if (DclingCloudAgent.getInstance().getWhiteList()!=null && DclingCloudAgent.getInstance().getWhiteList().size() > 0) {
                List<String> whiteList = DclingCloudAgent.getInstance().getWhiteList();
                boolean trace = false;
                for (int i = 0; i < whiteList.size(); i++) {
                    if (whiteList.get(i).equals(path)) {
                        trace = true;
                        break;
                    }
                }
                if (!trace)
                    return;
            } else {
                // Consulted only when the white list is null or empty; an exact path match here
                // drops the report.
                if (DclingCloudAgent.getInstance().getBlackList()!=null && DclingCloudAgent.getInstance().getBlackList().size() > 0) {
                    List<String> blackList = DclingCloudAgent.getInstance().getBlackList();
                    boolean trace = false;
                    for (int i = 0; i < blackList.size(); i++) {
                        if (blackList.get(i).equals(path)) {
                            trace = true;
                            break;
                        }
                    }
                    if (trace)
                        return;

                }

            }
            // Duration is cast to int, e.g. start 1000 and end 1350 give 350 ms.
            DclingCloudAgent.getInstance().recordHttpUrls(host, path, target, infors.method, network_type, (int) (endTime - infors.connectionStartTime), rspDataSize, infors.connectionStartTime, infors.connectionStartTime, endTime, retCode, infors.sendLength, param, infors.requestBody, infors.requestHeader, responseBody, nwError, infors.event, "n");


        } catch (Exception ex) {
        }
    }


    /**
     * Keyed by response listener identity with the what code, and shared by all threads
     * delivering callbacks.
     */
    private ConcurrentHashMap<Object, ConnectionInfors> urlMap_ = new ConcurrentHashMap<>(200);

    private ConcurrentHashMap<Object, Object> url200OK_ = new ConcurrentHashMap<>(200);
    private ConcurrentHashMap<Object, Object> url404Failed_ = new ConcurrentHashMap<>(200);

}
