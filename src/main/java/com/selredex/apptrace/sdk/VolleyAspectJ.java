/*
 * Times Volley HTTP requests and reports each one once, by weaving advice around request
 * construction, queueing and listener callbacks. Constructor advice links each new request to its
 * success and error listeners. Queue-add advice then stores a snapshot of URL, method, headers,
 * body and start time for linked requests. Callback advice finds the request a listener answers,
 * unlinks it and passes the snapshot to sendDataToServer, which applies tracking flags and path
 * lists before recording. A request is reported only if it was built, then added, then answered,
 * in that order.
 */
package com.selredex.apptrace.sdk;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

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
import org.json.JSONObject;

@Aspect
public class VolleyAspectJ {
    /**
     * Per-request snapshot taken when the request is queued; event holds the caller's class-name
     * prefix and stays empty when no caller is known.
     */
    static class ConnectionInfors {
        long connectionStartTime;
        long connectionEndTime;
        String connectionUrl;
        String method;
        int retCode;
        String requestBody;
        String requestHeader;
        int sendLength;
        String event = "";
        String nwError;
    }

    private static final String TAG = "VolleyAspectJ";
    /**
     * Request to snapshot; the 200 is an initial capacity, not a limit, and concurrent maps are
     * used because callbacks and queueing can run on different threads.
     */
    private ConcurrentHashMap<Object, ConnectionInfors> urlMap_ = new ConcurrentHashMap<>(200);
    /**
     * Request to the success listener passed to its constructor.
     */
    private ConcurrentHashMap<Object, Object> url200OK_ = new ConcurrentHashMap<>(200);
    /**
     * Request to the error listener passed to its constructor.
     */
    private ConcurrentHashMap<Object, Object> url404Failed_ = new ConcurrentHashMap<>(200);

    // 定义切点addRequestQueue 来拦截RequestQueue.add
    @Pointcut("call(* *.android.volley.RequestQueue.add(..))&&!within(com.selredex.apptrace..*)")
    public void addRequestQueue() {
    }

    @Before("addRequestQueue()")
    public void addRequest2(final JoinPoint joinPoint) {
        // With tracing off nothing is stored, so later callbacks find no snapshot and send
        // nothing.
        if (!DclingCloudAgent.getInstance().getHttpUrlEnabled())
            return;
        joinPoint.getTarget();
        Object caller = joinPoint.getThis();
        joinPoint.getArgs();

        // RequestQueue.add takes the request as its single argument.
        Request request = (Request) joinPoint.getArgs()[0];
        if (request == null) {
            return;
        }
        // This is the request's start time, later subtracted from the callback time to give its
        // duration.
        long tEndTime = System.currentTimeMillis();
        String req_body = "";
        String url = request.getUrl();
        int method = request.getMethod();
        int req_header_len = 0;
        StringBuilder req_header = new StringBuilder();

        // Builds JSON-like "name":"value" pairs, each followed by a comma, before the request's
        // own headers are appended.
        req_header.append("\"" + DclingCloudAgent.getInstance().getTidName() + "\"");
        req_header.append(":");
        req_header.append("\"" + DclingCloudAgent.getInstance().TID() + "\"");
        req_header.append(",");
        req_header.append("\"" + DclingCloudAgent.getInstance().getUidName() + "\"");
        req_header.append(":");
        req_header.append("\"" + Utils.getDeviceHashId() + "\"");
        req_header.append(",");
        req_header.append("\"Apptrace-SID\"");
        req_header.append(":");
        req_header.append("\"" + DclingCloudAgent.getInstance().sessionId() + "\"");
        req_header.append(",");
        req_header.append("\"Apptrace-UID\"");
        req_header.append(":");
        req_header.append("\"" + Utils.getDeviceHashId() + "\"");
        req_header.append(",");
        // Only the request's own header names and values count toward the returned length, not the
        // pairs built above.
        req_header_len = getRequestHeader(request, req_header, null);

        request.getBodyContentType();
        try {
            // getBody can throw, and a null body makes the String constructor throw; either way
            // the body stays "".
            req_body = new String(request.getBody());
        } catch (Exception e) {
        }
        // Approximate bytes sent, e.g. headers 40, body 20 and URL 30 give 90.
        int send_len = req_header_len + req_body.length() + url.length();
        ConnectionInfors ce = new ConnectionInfors();

        // 事件名取调用方对象toString()中的类名部分
        if (caller != null) {
            // The "." index is always replaced below; "com.app.MainActivity@1a2b" is cut at "@" to
            // "com.app.MainActivity", and a string with none of "@", "{" or "$" is kept whole.
            int index = caller.toString().lastIndexOf(".");
            if (caller.toString().contains("@")) {
                index = caller.toString().lastIndexOf("@");
            } else if (caller.toString().contains("{")) {
                index = caller.toString().lastIndexOf("{");
            } else if (caller.toString().contains("$")) {
                index = caller.toString().lastIndexOf("$");
            } else {
                index = caller.toString().length();
            }
            // An index of 0, such as a toString starting with "@", leaves event empty.
            if (index > 0)
                ce.event = caller.toString().substring(0, index);
        }
        ce.connectionUrl = url;
        ce.method = getMethString(method);
        ce.connectionStartTime = tEndTime;
        ce.sendLength = send_len;
        // Drops the last character, which is the trailing "\n" of the last request header, or the
        // comma after the built pairs when the request has no headers, then wraps the rest in
        // braces.
        ce.requestHeader = "{" + req_header.substring(0, req_header.length() - 1) + "}";
        ce.requestBody = req_body;
        // Purges cancelled requests from all three maps; the concurrent map lets entries be
        // removed while its key set is iterated.
        for (Object queued : urlMap_.keySet()) {
            if (((Request) queued).isCanceled()) {
                urlMap_.remove(queued);
                url200OK_.remove(queued);
                url404Failed_.remove(queued);
            }
        }
        // Only requests linked to a listener at construction are kept, since a callback could
        // never find any other request.
        if (url200OK_.containsKey(request) || url404Failed_.containsKey(request)) {
            urlMap_.put(request, ce);
        }
    }

    /**
     * Appends each header as "key:value\n" and returns the summed key and value lengths; if
     * getHeaders throws, the headers read so far stay appended and their length is returned.
     */
    private int getRequestHeader(Request request, StringBuilder req_header, Map<String, String> extra) {
        int total_len = 0;
        try {
            Map<String, String> rm = request.getHeaders();
            for (Map.Entry<String, String> entry : rm.entrySet()) {
                String old_val = entry.getValue().toString();
                total_len += entry.getKey().length() + old_val.length();

                req_header.append(entry.getKey()).append(":").append(old_val).append("\n");
            }
        } catch (Exception e) {
        }
        return total_len;
    }

    @Pointcut("execution(* com.android.volley.Response.Listener.onResponse(..))&&!within(com.selredex.apptrace..*)")
    public void listenResponse() {
    }

    @Pointcut("execution(* com.android.volley.Response.ErrorListener.onErrorResponse(..))&&!within(com.selredex.apptrace..*)")
    public void ErrorlistenResponse() {
    }

    /**
     * Matches any Volley toolbox constructor whose arguments start with (int, String) or String,
     * covering the method-and-URL and URL-only forms.
     */
    @Pointcut("call(*.android.volley.toolbox..*.new(..))&&"
            + "(args(int, String,..) ||"
            + "args(String,..))"
            + "&&!within(VolleyAspectJ)")
    public void objectRequestAS() {
    }

    @Pointcut("call((*.android.volley.toolbox.JsonObjectRequest+).new(..))&&!within(VolleyAspectJ)")
    public void jsonObjectRequestAS() {
    }

    @Pointcut("call((*.android.volley.toolbox.StringRequest+).new(..))&&!within(VolleyAspectJ)")
    public void stringRequestAS() {
    }

    @Pointcut("call((*.android.volley.toolbox.ImageRequest+).new(..))&&!within(VolleyAspectJ)")
    public void imageRequestAS() {
    }

    // 记录监听器与其所属请求的对应关系
    @Around("objectRequestAS() || jsonObjectRequestAS() || stringRequestAS() || imageRequestAS()")
    public Object jsonObjectRequest2(ProceedingJoinPoint pjp) throws Throwable {
        Object result = null;
        try {
            result = pjp.proceed();
        } catch (Exception ex) {
            throw ex;
        }
        if (!DclingCloudAgent.getInstance().getHttpUrlEnabled()) {
            return result;
        }
        Object[] args = pjp.getArgs();
        pjp.getTarget();
        // One constructor argument may implement both listener interfaces and is then linked in
        // both maps.
        for (int i = 0; i < args.length; i++) {
            if (args[i] instanceof Response.Listener) {
                Object key = result;
                Object value = args[i];

                url200OK_.put(key, value);
            }
            if (args[i] instanceof Response.ErrorListener) {
                Object key = result;
                Object value = args[i];

                url404Failed_.put(key, value);
            }
        }
        return result;
    }


    /**
     * Runs after onResponse returns; the target is the listener instance, used to look up its
     * request.
     */
    @After("listenResponse()")
    public void listenResponse3(JoinPoint joinPoint) {
        long tEndTime = System.currentTimeMillis();

        try {
            Object key = joinPoint.getTarget();

            Object body = joinPoint.getArgs()[0];
            // The body text sets the reported response length; other body types leave it empty, so
            // length 0.
            String errstr = "";
            if (body instanceof JSONObject) {
                errstr = ((JSONObject) body).toString();
            } else if (body instanceof String) {
                errstr = (String) body;
            } else if (body instanceof Bitmap) {
                errstr = body.toString();
            }
            // A listener not passed to a traced constructor, or whose requests are all reported,
            // has no entry and is ignored.
            Object result = firstRequest(url200OK_, key);

            if (result != null) {
                // Unlinking from both maps means a later error callback for the same request finds
                // nothing, so each request is reported at most once.
                url200OK_.remove(result);
                url404Failed_.remove(result);
            } else {
                return;
            }
            // Null when the request was linked but tracing was off at queue time; the links are
            // still cleared.
            ConnectionInfors ce = urlMap_.get(result);

            if (ce != null && DclingCloudAgent.getInstance().getHttpUrlEnabled()) {
                sendDataToServer(ce, tEndTime, true, errstr, "");
            }
            urlMap_.remove(result);
        } catch (Exception e) {
        }
    }

    /**
     * Mirrors the success path, but reports code 404 and sends the VolleyError message as both
     * response body and error message.
     */
    @After("ErrorlistenResponse()")
    public void ErrorlistenResponse3(JoinPoint joinPoint) {
        long tEndTime = System.currentTimeMillis();
        try {
            Object key = joinPoint.getTarget();
            String errstr = ((VolleyError) joinPoint.getArgs()[0]).getMessage();
            Object result = firstRequest(url404Failed_, key);
            if (result != null) {
                url404Failed_.remove(result);
                url200OK_.remove(result);
            } else {
                return;
            }
            ConnectionInfors ce = urlMap_.get(result);

            if (ce != null && DclingCloudAgent.getInstance().getHttpUrlEnabled()) {
                sendDataToServer(ce, tEndTime, false, errstr, errstr);
            }
            urlMap_.remove(result);
        } catch (Exception e) {
        }
    }

    /**
     * A callback does not say which request it answers, so of the requests built with this
     * listener the one queued first is taken; one not recorded at add only when none was.
     */
    Object firstRequest(ConcurrentHashMap<Object, Object> links, Object listener) {
        Object first = null;
        for (Map.Entry<Object, Object> link : links.entrySet()) {
            ConnectionInfors ce = urlMap_.get(link.getKey());
            ConnectionInfors firstCe = first == null ? null : urlMap_.get(first);
            if (link.getValue() == listener && (first == null
                    || ce != null && (firstCe == null || ce.connectionStartTime < firstCe.connectionStartTime))) {
                first = link.getKey();
            }
        }
        return first;
    }

    /**
     * Removes only the first entry whose value is the same object, compared by identity; an empty
     * or null map is left unchanged.
     */
    synchronized void deleteMapValue(ConcurrentHashMap map, Object value) {
        if (map == null || map.size() <= 0) {
            return;
        }
        Iterator<ConcurrentHashMap.Entry> it = map.entrySet().iterator();
        while (it.hasNext()) {
            ConcurrentHashMap.Entry entry = it.next();
            if (entry.getValue() == value) {//此处的比较原理是地址比较，不是equals
                it.remove();//遍历安全删除
                break;//删除后终结循环（一一对应关系）
            }
        }
    }

    void sendDataToServer(ConnectionInfors ce, long tEndTime, boolean networkStatus, String responseBody, String errorMsg) {
        try {
            int code;
            int res_len;
            String path;
            String url = ce.connectionUrl;

            // A relative or malformed URL throws here and the catch below drops the record.
            URL nurl = new URL(url);
            String host = nurl.getHost();
            path = nurl.getPath();
            String query = nurl.getQuery();
            if (query == null) {
                query = "";
            }
            // No HTTP status is read; success maps to 200 and error to 404.
            code = networkStatus ? 200 : 404;
            res_len = TextUtils.isEmpty(responseBody) ? 0 : responseBody.length();

            String netStatus = "";

            try {
                NetInfors iP = Utils.GetNetworkTypeAndIP(DclingCloudAgent.getContext());
                netStatus = iP != null ? iP.net_type : "";
            } catch (Exception e) {
            }
            // Each flag clears a body only for this record; the stored snapshot is discarded
            // afterwards anyway.
            if (!DclingCloudAgent.getInstance().getReqBodyTrack()) {
                ce.requestBody = "";
            }
            if (DclingCloudAgent.getInstance().getResBodyTrack()) {
                // With response tracking on, GET and POST bodies can still be turned off
                // separately; other methods keep theirs.
                if (!DclingCloudAgent.getInstance().getResGetBodyTrack() && ce.method.equals("GET")) {
                    responseBody = "";
                }
                if (!DclingCloudAgent.getInstance().getResPostBodyTrack() && ce.method.equals("POST")) {
                    responseBody = "";
                }
            } else {
                responseBody = "";
            }
            // 白名单优先：只记录名单内的路径；否则跳过黑名单内的路径
            if (DclingCloudAgent.getInstance().getWhiteList() != null && DclingCloudAgent.getInstance().getWhiteList().size() > 0) {
                List<String> list = DclingCloudAgent.getInstance().getWhiteList();
                boolean listed = false;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).equals(path)) {
                        listed = true;
                        break;
                    }
                }
                if (!listed) {
                    return;
                }
            } else if (DclingCloudAgent.getInstance().getBlackList() != null && DclingCloudAgent.getInstance().getBlackList().size() > 0) {
                List<String> list = DclingCloudAgent.getInstance().getBlackList();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).equals(path)) {
                        return;
                    }
                }
            }
            // Duration is end minus start, e.g. 1250 - 1000 = 250 ms; the start time is passed
            // twice.
            DclingCloudAgent.getInstance().recordHttpUrls(host, path, url,
                    ce.method,
                    netStatus,
                    (int) (tEndTime - ce.connectionStartTime),
                    res_len, ce.connectionStartTime,
                    ce.connectionStartTime, tEndTime, code, ce.sendLength,
                    query,
                    ce.requestBody, ce.requestHeader, responseBody,
                    errorMsg, ce.event, "n"
            );
        } catch (Exception e) {
        }
    }

    /**
     * Maps Volley's Request.Method constants to names; any other value, such as the deprecated -1,
     * gives "UNKNOW".
     */
    private String getMethString(int method) {
        if (method == 0) {
            return "GET";
        }
        if (method == 1) {
            return "POST";
        }
        if (method == 2) {
            return "PUT";
        }
        if (method == 3) {
            return "DELETE";
        }
        if (method == 4) {
            return "HEAD";
        }
        if (method == 5) {
            return "OPTIONS";
        }
        if (method == 6) {
            return "TRACE";
        }
        if (method == 7) {
            return "PATCH";
        }
        return "UNKNOW";
    }

    /**
     * Returns the single shared instance, or throws with the cause saved if creating it in the
     * static initializer failed.
     */
    public static final VolleyAspectJ aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.selredex.apptrace.sdk.VolleyAspectJ", initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    private static Throwable initFailureCause;

    static {
        try {
            // A failure is stored rather than thrown, so class loading succeeds and aspectOf
            // reports it later.
            postClinit();
        } catch (Throwable x) {
            initFailureCause = x;
        }
    }

    private static void postClinit() {
        ajc$perSingletonInstance = new VolleyAspectJ();
    }

    public static VolleyAspectJ ajc$perSingletonInstance;
}
