/*
 * Times and reports each Netroid HTTP request that is built with a Listener and then added to a
 * RequestQueue, passing the data to DclingCloudAgent.recordHttpUrls. The around advice on request
 * constructors runs first and links the new request to its listener and to the caller's class
 * name. The before advice on RequestQueue.add adds tracing headers and captures the URL, method,
 * headers, body and start time, but stores them only for requests that are already linked. After
 * advice on the listener's onSuccess or onError uses firstRequest to find the matching request,
 * reports it through sendDataToServer and removes its entries from the three concurrent maps.
 * Recording and reporting are skipped while getHttpUrlEnabled is false, but the callbacks still
 * clear entries.
 */
package com.selredex.apptrace.sdk;

import android.text.TextUtils;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.Request;

import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class NetroidAspectJ {
    /**
     * Snapshot taken at add time, keyed by the request object. A callback removes its request's
     * entry, and so does any later add that finds the request canceled.
     */
    private ConcurrentHashMap<Object, ConnectionInfors> urlMap_ =
            new ConcurrentHashMap<Object, ConnectionInfors>(200);
    /**
     * Keyed by the constructed request, which is the key into urlMap_; the value is the Listener
     * passed to its constructor.
     */
    private ConcurrentHashMap<Object, Object> url200OK_ =
            new ConcurrentHashMap<Object, Object>(200);
    /**
     * Keyed by the same request; the value is the class name of the code that built the request.
     */
    private ConcurrentHashMap<Object, Object> eventvalue =
            new ConcurrentHashMap<Object, Object>(200);

    /**
     * Values captured for one request when it is queued. This aspect never sets connectionEndTime,
     * retCode or nwError; the end time and status are passed to sendDataToServer as arguments
     * instead.
     */
    static class ConnectionInfors {
        /**
         * Milliseconds from System.currentTimeMillis at add time; reported latency is measured
         * from here.
         */
        long connectionStartTime;
        long connectionEndTime;
        String connectionUrl;
        String method;
        int retCode;
        /**
         * Counted in characters, not bytes: URL length plus body length plus captured header
         * string length.
         */
        int sendLength;
        String requestBody;
        String requestHeader;
        String nwError;
    }

    /**
     * 记录post/get请求。
     */
    @Pointcut("call(* com.duowan.mobile.netroid.RequestQueue+.add(..))")
    public void netroidRequestQueue() {
    }

    /**
     * Runs before the add call proceeds, so the headers added in handleGetAndPost are on the
     * request before the queue receives it.
     */
    @Before("netroidRequestQueue()")
    public void netroidRequestQueue1(JoinPoint thisJoinPoint) {
        handleGetAndPost(thisJoinPoint);
    }

    void handleGetAndPost(JoinPoint thisJoinPoint) {
        if(!DclingCloudAgent.getInstance().getHttpUrlEnabled()){
            return;
        }
        try {

            // Taken before the header and body capture, so that work counts toward the reported
            // latency.
            long startDelay = System.currentTimeMillis();
            Object object = thisJoinPoint.getTarget();
            Object[] args = thisJoinPoint.getArgs();
            ConnectionInfors connectionInfors = new ConnectionInfors();
            connectionInfors.connectionStartTime = startDelay;

            // An add call with no arguments records nothing.
            if (args == null || args.length <= 0) {
                return;
            }
            // Only a Request argument is handled; any other first argument is ignored.
            if (args[0] instanceof Request) {

                Request request = (Request)args[0];

                // The tracing headers are added before the headers are read below, so they appear
                // in the captured requestHeader.
                request.addHeader(DclingCloudAgent.getInstance().getTidName(), DclingCloudAgent
                        .getInstance()
                        .TID());
                request.addHeader(DclingCloudAgent.getInstance().getUidName(), Utils
                        .getDeviceHashId());

                request.addHeader("Apptrace-SID", DclingCloudAgent.getInstance().sessionId());
                request.addHeader("Apptrace-UID", Utils.getDeviceHashId());


                connectionInfors.connectionUrl = request.getUrl();
                connectionInfors.method = getMethString(request.getMethod());
                // Builds a JSON-like object string: headers A=1 and B=2 give "A":"1","B":"2", and
                // the substring at the end drops the trailing comma to produce {"A":"1","B":"2"}.
                // Keys and values are inserted without escaping.
                StringBuilder sbOfHead = new StringBuilder("");
                if (request.getHeaders() != null) {
                    Iterator iterator = request.getHeaders().entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry)iterator.next();
                        String key = (String)entry.getKey();
                        String val = (String)entry.getValue();
                        sbOfHead.append("\"").append(key).append("\"").append(":").append("\"")
                                .append(val).append("\"").append(",");
                    }
                    connectionInfors.requestHeader =
                            "{" + sbOfHead.substring(0, sbOfHead.length() - 1) + "}";
                }

                if (request.getBody() != null) {
                    // The body bytes are decoded with the platform default charset.
                    connectionInfors.requestBody = new String(request.getBody());
                } else {
                    connectionInfors.requestBody = "";
                }
                // Example: a 30-character URL, a 10-character body and a 40-character header
                // string give sendLength 80.
                connectionInfors.sendLength = connectionInfors.connectionUrl.length()
                        + connectionInfors.requestBody.length() + connectionInfors.requestHeader
                        .length();

                // Each add sweeps out entries for canceled requests from all three maps.
                // ConcurrentHashMap allows removal while iterating its key set. The cast holds
                // because keys come only from constructor results of Request subclasses.
                for (Object queued : urlMap_.keySet()) {
                    if (((Request) queued).isCanceled()) {
                        urlMap_.remove(queued);
                        this.url200OK_.remove(queued);
                        this.eventvalue.remove(queued);
                    }
                }
                // Only requests whose constructor call was seen with a Listener argument get a
                // snapshot; other queued requests are never reported.
                if (this.url200OK_.containsKey(args[0])) {
                    urlMap_.put(args[0], connectionInfors);
                }
            }
        } catch (Exception e) {

        }
    }

    @Pointcut("call((*.duowan.mobile.netroid.request.ImageRequest+).new(..))")
    public void netroidImageRequest() {
    }

    /**
     * Wraps constructor calls for the request types above. Proceeding first makes retVal the new
     * request, which becomes the key in all three maps; a constructor exception is rethrown
     * unchanged.
     */
    @Around("netroidStringRequest() || netroidJsonRequest() || "
            + "netroidJsonObjectRequest() || netroidJsonArrayRequest() || netroidImageRequest()")
    public Object netroidRequest1(ProceedingJoinPoint thisJoinPoint) throws Throwable{
        Object retVal = null;
        try {
            retVal = thisJoinPoint.proceed();
        } catch (Exception e) {
            throw e;
        }
        // While disabled, the request is built but not linked, so the later add does not record
        // it.
        if (!DclingCloudAgent.getInstance().getHttpUrlEnabled()) {
            return retVal;
        }
        Object[] args = thisJoinPoint.getArgs();
        Object object = thisJoinPoint.getTarget();
        String eventValue = "";
        // getThis is the object making the constructor call; in a static context it is null and
        // eventValue stays empty.
        Object o = thisJoinPoint.getThis();
        if (o != null) {
            int prefixLen = o.toString().lastIndexOf(".");
            // Cut the instance suffix off toString() to keep the caller's class name
            int endIndex = 0;
            // Example: "com.app.MainActivity@1a2b" becomes "com.app.MainActivity".
            // "com.app.Foo$1@9c" matches '@' first and becomes "com.app.Foo$1". '{' handles
            // toString output such as "Foo{id=3}".
            if (o.toString().contains("@")) {
                int index1 = o.toString().lastIndexOf("@");
                endIndex = index1;
            } else if (o.toString().contains("{")) {
                int index2 = o.toString().lastIndexOf("{");
                endIndex = index2;
            } else if (o.toString().contains("$")) {
                int index3 = o.toString().lastIndexOf("$");
                endIndex = index3;
            } else {
                int index4 = o.toString().length();
                endIndex = index4;
            }
            // endIndex is 0 when the cut character is the first character, and then eventValue
            // stays empty.
            if (endIndex > 0) {
                eventValue = o.toString().substring(0, endIndex);
            }
        }

        if (args != null && args.length > 0) {
            for (int index = 0; index < args.length; index++) {
                // Every Listener argument is stored under the same key, so if there are several,
                // the last one wins.
                if (args[index] instanceof Listener) {

                    Object tagListener = args[index];
                    // Keyed by the request, so one listener reused for several requests keeps each of
                    // them; Netroid's requests take one listener.
                    this.url200OK_.put(retVal, tagListener);
                    this.eventvalue.put(retVal, eventValue);

                }
            }
        }
        return retVal;
    }

    /**
     * 记录onSuccess请求。
     */

    @Pointcut("execution(* com.duowan.mobile.netroid.Listener+.onSuccess(..))")
    public void netroidSuccess() {
    }

    @After("netroidSuccess()")
    public void netroidSuccess1(JoinPoint thisJoinPoint) {
        try {
            long endTime = System.currentTimeMillis();
            Object object = thisJoinPoint.getTarget();
            Object[] args = thisJoinPoint.getArgs();
            String response = "";
            if (args != null && args.length > 0) {
                // The response text is used for the content length and, if the tracking flags
                // allow, as the reported body.
                response = args[0].toString();
            }

            // The target is the listener whose onSuccess ran; the request is found by matching it
            // in url200OK_.
            Object obj = firstRequest(object);

            if (obj != null) {

                ConnectionInfors connectionInfors = urlMap_.get(obj);
                String eventvalue = (String)this.eventvalue.get(obj);
                // Entries are removed as soon as they are read, so a second callback for the same
                // request reports nothing.
                url200OK_.remove(obj);
                this.eventvalue.remove(obj);
                // Success is reported with a fixed status of 200. A request linked at construction
                // but never snapshotted is cleared without being reported.
                if (connectionInfors != null && DclingCloudAgent.getInstance().getHttpUrlEnabled()) {
                    sendDataToServer(connectionInfors, endTime, true, 200, response, "", eventvalue);

                }

                urlMap_.remove(obj);
            }

        } catch (Exception e) {
        }
    }

    /**
     * 记录onError请求。
     */
    @Pointcut("execution(* com.duowan.mobile.netroid.Listener+.onError(..))")
    public void netroidError() {
    }

    /**
     * Mirrors the success path, but derives a status code from the NetroidError argument.
     */
    @After("netroidError()")
    public void netroidError1(JoinPoint thisJoinPoint) {
        try {
            long endTimeMillis = System.currentTimeMillis();
            Object object = thisJoinPoint.getTarget();
            Object[] args = thisJoinPoint.getArgs();
            String errorDetail = "";
            String nwError = "";
            // This default remains when the argument is not a NetroidError or carries no
            // networkResponse.
            int retCode = -10000;
            if (args != null && args.length > 0) {
                if (args[0] instanceof NetroidError) {
                    NetroidError networkError = (NetroidError)args[0];
                    errorDetail = networkError.toString();
                    nwError = networkError.getMessage();
                    if (networkError.networkResponse != null) {
                        retCode = networkError.networkResponse.statusCode;
                    }

                }
            }
            Object obj = firstRequest(object);

            // Matches on the error's toString text and overrides any HTTP status. For example,
            // text containing "UnknownHostException" yields -1002 even when networkResponse gave a
            // status.
            if (errorDetail.contains("SocketTimeoutException") || errorDetail.contains("ConnectTimeoutException")) {
                retCode = -1001;
            } else if (errorDetail.contains("HttpHostConnectException") || errorDetail.contains("UnknownHostException")) {
                retCode = -1002;
            } else if (errorDetail.contains("SSLHandshakeException")) {
                retCode = -1010;
            }

            if (obj != null) {
                url200OK_.remove(obj);

                ConnectionInfors connectionInfors = urlMap_.get(obj);
                String eventvalue = (String)this.eventvalue.get(obj);
                this.eventvalue.remove(obj);
                if (connectionInfors != null && DclingCloudAgent.getInstance().getHttpUrlEnabled()) {

                    // The error message goes into the response slot, and the full toString text
                    // goes into errDetails.
                    sendDataToServer(connectionInfors, endTimeMillis, false, retCode, nwError,
                            errorDetail, eventvalue);
                }

                urlMap_.remove(obj);
            }

        } catch (Exception e) {
        }

    }

    /**
     * A callback does not say which request it answers, so of the requests built with this
     * listener the one queued first is taken; one not recorded at add only when none was.
     */
    Object firstRequest(Object listener) {
        // Listeners are compared by identity, not equals.
        Object first = null;
        for (Map.Entry<Object, Object> link : this.url200OK_.entrySet()) {
            ConnectionInfors connectionInfors = urlMap_.get(link.getKey());
            ConnectionInfors firstInfors = first == null ? null : urlMap_.get(first);
            // Trace: listener L built A (started at 100) and B (started at 50). Whichever is seen
            // first is held, and B replaces A because 50 < 100. A request with no snapshot is kept
            // only until one with a snapshot appears.
            if (link.getValue() == listener && (first == null || connectionInfors != null
                    && (firstInfors == null || connectionInfors.connectionStartTime < firstInfors.connectionStartTime))) {
                first = link.getKey();
            }
        }
        return first;
    }

    /**
     * 记录StringRequest请求。
     */

    @Pointcut("call((*.duowan.mobile.netroid.request.StringRequest+).new(..))")
    public void netroidStringRequest() {
    }

    /**
     * 记录JsonRequest请求。
     */
    @Pointcut("call((*.duowan.mobile.netroid.request.JsonRequest+).new(..))")
    public void netroidJsonRequest() {
    }

    /**
     * 记录JsonObjectRequest请求。
     */
    @Pointcut("call((*.duowan.mobile.netroid.request.JsonObjectRequest+).new(..))")
    public void netroidJsonObjectRequest() {
    }

    /**
     * 记录JsonArrayRequest请求。
     */
    @Pointcut("call((*.duowan.mobile.netroid.request.JsonArrayRequest+).new(..))")
    public void netroidJsonArrayRequest() {
    }

    /**
     * Splits the URL, applies the body-tracking flags and path filters, then records one entry.
     * Any exception, such as a MalformedURLException from new URL, drops the report silently.
     */
    void sendDataToServer(ConnectionInfors connectionInfors, long endTime, boolean connSuccess, int retCode, String response, String errDetails, String eventvalue) {

        try {
            String connectionUrl = connectionInfors.connectionUrl;
            URL url = new URL(connectionUrl);
            String host = url.getHost();
            String urlPath = url.getPath();
            String urlQuery = url.getQuery();
            if(urlQuery == null){
                urlQuery = "";
            }
            int contentlen = 0;

            // The length is taken before the tracking flags below may blank the text, so the real
            // response length is reported even when the body is not.
            if (!TextUtils.isEmpty(response)) {
                contentlen = response.length();
            }
            String networkType = "";
            try {
                // Failing to read the network type leaves it empty but still reports the request.
                NetInfors netInfors = Utils.GetNetworkTypeAndIP(DclingCloudAgent.getContext());
                if (netInfors != null) {
                    networkType = netInfors.net_type;
                }

            } catch (Exception e) {
            }


            // Blanks the body on the stored snapshot itself; callers remove that snapshot right
            // after this returns.
            if( !DclingCloudAgent.getInstance().getReqBodyTrack()){
                connectionInfors.requestBody = "";
            }

            String resBody = "";
            // The response body is kept only if response tracking is on and the per-method flag
            // allows it. Example: with response tracking on and the GET flag off, a GET body is
            // blanked, while a PUT body is kept.
            if(DclingCloudAgent.getInstance().getResBodyTrack()){

                if( !DclingCloudAgent.getInstance().getResGetBodyTrack() && connectionInfors.method.equals("GET")){
                    response = resBody;
                }
                if(!DclingCloudAgent.getInstance().getResPostBodyTrack() && connectionInfors.method.equals("POST")){
                    response = resBody;
                }
            }else{
                response = resBody;
            }


            if (DclingCloudAgent.getInstance().getWhiteList() != null && DclingCloudAgent.getInstance().getWhiteList().size() > 0){
                List<String> whites = DclingCloudAgent.getInstance().getWhiteList();
                boolean isHit = false;
                for (int index = 0; index < whites.size(); index++) {
                    String tagStr = whites.get(index);
                    if (tagStr.equals(urlPath)){
                        isHit = true;
                        break;
                    }
                }
                if (isHit){

                }else{
                    return;
                }
            }else if (DclingCloudAgent.getInstance().getBlackList() != null && DclingCloudAgent.getInstance().getBlackList().size() > 0){
                List<String> whites = DclingCloudAgent.getInstance().getBlackList();
                boolean isHit = false;
                for (int index = 0; index < whites.size(); index++) {
                    String tagStr = whites.get(index);
                    if (tagStr.equals(urlPath)){
                        isHit = true;
                        break;
                    }
                }
                if (isHit){
                    return;
                }else{

                }
            }


            // The difference is narrowed to int; the start time is passed below in two argument
            // slots.
            int latency = (int)(endTime - connectionInfors.connectionStartTime);

            DclingCloudAgent.getInstance().recordHttpUrls(
                    host,
                    urlPath,
                    connectionUrl,
                    connectionInfors.method,
                    networkType,
                    latency,
                    contentlen,
                    connectionInfors.connectionStartTime,
                    connectionInfors.connectionStartTime,
                    endTime, retCode, connectionInfors.sendLength, urlQuery,
                    connectionInfors.requestBody, connectionInfors.requestHeader, response,
                    errDetails, eventvalue, "n");


        } catch (Exception e) {

        }
    }

    /**
     * Maps Netroid's integer method codes to names; any value outside 0–7 gets the fallback
     * string.
     */
    private String getMethString(int method) {

        if (method == 0) {
            return "GET";
        } else if (method == 1) {
            return "POST";
        } else if (method == 2) {
            return "PUT";
        } else if (method == 3) {
            return "DELETE";
        } else if (method == 4) {
            return "HEAD";
        } else if (method == 5) {
            return "OPTIONS";
        } else if (method == 6) {
            return "TRACE";
        } else if (method == 7) {
            return "PATCH";
        } else {
            return "UNKNOW";
        }
    }

}
