/*
 * An AspectJ aspect that times and reports HTTP requests made through loopj's AsyncHttpClient.
 * Before each get or post call it adds tracing headers to the client. Around each get, post, put
 * or delete call, handleAsyncGetOrPost builds a ConnectionInfors from the arguments and stores it
 * in urlMap_, keyed by the call's last argument. When a handler's onSuccess or onFailure runs, the
 * matching advice looks up that record by the handler instance, measures the response, and hands
 * both to sendDataToServer. sendDataToServer filters by URL path and forwards the result to
 * DclingCloudAgent.recordHttpUrls. A report is only produced when the object passed last to the
 * request call is the same instance whose callback later runs.
 */
package com.selredex.apptrace.sdk;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.json.JSONArray;
import org.json.JSONObject;

@Aspect
public class AsyncHttpAspectJ {
    /**
     * Holds in-flight request records keyed by the request call's last argument, with an initial
     * capacity of 200. Callback advice removes an entry after reporting it, or at once when URL
     * tracking is off. An entry whose key never receives onSuccess or onFailure is never removed.
     */
    private ConcurrentHashMap<Object, ConnectionInfors> urlMap_ = new ConcurrentHashMap<Object, ConnectionInfors>(200);

    @Pointcut("call(* *.loopj.android.http.AsyncHttpClient.get(..))")
    public void asyncHttpClientGet() {
    }

    @Pointcut("call(* *.loopj.android.http.AsyncHttpClient.post(..))")
    public void asyncHttpClientPost() {
    }

    @Pointcut("call(* *.loopj.android.http.AsyncHttpClient.put(..))")
    public void asyncHttpClientPut() {
    }

    @Pointcut("call(* *.loopj.android.http.AsyncHttpClient.delete(..))")
    public void asyncHttpClientDelete() {
    }

    /**
     * The trailing plus matches AsyncHttpResponseHandler and every subclass, so overridden
     * onSuccess and onFailure methods are intercepted too.
     */
    @Pointcut("execution(* *.loopj.android.http.AsyncHttpResponseHandler+.onSuccess(..))")
    public void asyncHttpClientOnSuccess() {
    }

    @Pointcut("execution(* *.loopj.android.http.AsyncHttpResponseHandler+.onFailure(..))")
    public void asyncHttpClientOnFailure() {
    }

    @Before("asyncHttpClientGet()")
    public void asyncHttpClientGetBefor(JoinPoint joinPoint) {
        // The target of a call join point is the AsyncHttpClient instance being invoked.
        Object target = joinPoint.getTarget();
        joinPoint.getThis();
        joinPoint.getArgs();
        AsyncHttpClient client = (AsyncHttpClient) target;
        // loopj's addHeader stores each pair in the client's header map, so these headers stay on
        // the client for later requests, and re-adding a name replaces its value. Because they are
        // added before the call, the @After advice reads them back into the recorded request
        // header.
        client.addHeader(DclingCloudAgent.getInstance().getTidName(), DclingCloudAgent.getInstance().TID());
        client.addHeader(DclingCloudAgent.getInstance().getUidName(), Utils.getDeviceHashId());
        client.addHeader("Apptrace-SID", DclingCloudAgent.getInstance().sessionId());
        client.addHeader("Apptrace-UID", Utils.getDeviceHashId());
    }

    @After("asyncHttpClientGet()")
    public void asyncHttpClientGetAfter(JoinPoint joinPoint) {
        // Runs after get returns, so connectionStartTime is sampled after the call has been issued
        // rather than before it.
        handleAsyncGetOrPost(joinPoint, 1);
    }

    @Before("asyncHttpClientPost()")
    public void asyncHttpClientPostBefor(JoinPoint joinPoint) {
        Object target = joinPoint.getTarget();
        joinPoint.getThis();
        joinPoint.getArgs();
        AsyncHttpClient client = (AsyncHttpClient) target;
        client.addHeader(DclingCloudAgent.getInstance().getTidName(), DclingCloudAgent.getInstance().TID());
        client.addHeader(DclingCloudAgent.getInstance().getUidName(), Utils.getDeviceHashId());
        client.addHeader("Apptrace-SID", DclingCloudAgent.getInstance().sessionId());
        client.addHeader("Apptrace-UID", Utils.getDeviceHashId());
    }

    @After("asyncHttpClientPost()")
    public void asyncHttpClientPostAfter(JoinPoint joinPoint) {
        handleAsyncGetOrPost(joinPoint, 2);
    }

    @Before("asyncHttpClientPut()")
    public void asyncHttpClientPut1(JoinPoint joinPoint) {
        // Put and delete are recorded in @Before advice and get no tracing headers added. They
        // still record whatever headers the client already holds from earlier get or post calls.
        handleAsyncGetOrPost(joinPoint, 3);
    }

    @Before("asyncHttpClientDelete()")
    public void asyncHttpClientDelete1(JoinPoint joinPoint) {
        handleAsyncGetOrPost(joinPoint, 4);
    }

    /**
     * @param methodCode 1:get, 2:post, 3:put, 4:delete
     */
    void handleAsyncGetOrPost(JoinPoint joinPoint, int methodCode) {
        try {

            // When tracking is off nothing is stored, so the callback advice finds no entry and
            // reports nothing.
            if(!DclingCloudAgent.getInstance().getHttpUrlEnabled()){
                //用户设置了关闭url跟踪
                return;
            }
            long connectionStartTime = System.currentTimeMillis();

            Object client = joinPoint.getTarget();
            Object asyncHttpResponseHandler = joinPoint.getThis();
            Object[] methodArgs = joinPoint.getArgs();
            Object object = null;//最后一个参数, 应该是支持异步

            AsyncHttpClient asyncHttpClient = (AsyncHttpClient) client;
            String conUrl = "";
            int sendDataLength = 0;
            String requestParams = "";
            if (methodArgs != null && methodArgs.length > 0) {
                // The last argument is the map key; the callback advice later matches it against
                // the handler object being executed.
                object = methodArgs[methodArgs.length - 1];
                // When the first argument is not a String, the URL is taken from the second. A
                // one-argument call whose argument is not a String throws an index error here,
                // which the outer catch swallows, so no record is stored.
                if (methodArgs[0] instanceof String) {
                    conUrl = (String) methodArgs[0];
                } else if (methodArgs[1] instanceof String) {
                    conUrl = (String) methodArgs[1];
                }
            }
            // If several RequestParams are passed, the last one wins. Its toString form is used
            // both as the request body and in the send length.
            for (int i = 0; i < methodArgs.length; i++) {
                if (methodArgs[i] instanceof RequestParams) {
                    requestParams = methodArgs[i].toString();
                }
            }

            AsyncHttpClient client1 = (AsyncHttpClient) client;
            ConnectionInfors con = new ConnectionInfors();
            con.connectionUrl = conUrl;
            if (methodCode == 1) {
                con.method = "GET";
            } else if (methodCode == 2) {
                con.method = "POST";
            } else if (methodCode == 3) {
                // Put and delete are stored in lower case. Because of that, the GET and POST
                // body-tracking switches in sendDataToServer never apply to them.
                con.method = "put";
            } else if (methodCode == 4) {
                con.method = "delete";
            }

            if (asyncHttpResponseHandler != null) {
                // The event name is the caller's toString cut at the last '@', else the last '{',
                // else the last '$', else kept whole. For example, "com.x.MainActivity@1a2b"
                // becomes "com.x.MainActivity". A cut at position 0 leaves event empty.
                int lastPoint = asyncHttpResponseHandler.toString().lastIndexOf(".");
                int atPoint = 0;
                if (asyncHttpResponseHandler.toString().contains("@")) {
                    atPoint = asyncHttpResponseHandler.toString().lastIndexOf("@");
                } else if (asyncHttpResponseHandler.toString().contains("{")) {
                    atPoint = asyncHttpResponseHandler.toString().lastIndexOf("{");
                } else if (asyncHttpResponseHandler.toString().contains("$")) {
                    atPoint = asyncHttpResponseHandler.toString().lastIndexOf("$");
                } else {
                    atPoint = asyncHttpResponseHandler.toString().length();
                }
                if (atPoint > 0) {
                    con.event = asyncHttpResponseHandler.toString().substring(0, atPoint);
                }
            }

            StringBuilder headerBuilder = new StringBuilder("");
            // getHeadersString appends into headerBuilder and returns that same builder, so header
            // and headerBuilder are one object.
            StringBuilder header = getHeadersString(client1, headerBuilder);
            // The trailing comma is cut when there is at least one header. For example, "A":"1",
            // becomes {"A":"1"}.
            String headerString = "{" + (header.length() > 0 ? header.substring(0, header.length() - 1) : "") + "}";
            con.requestHeader = headerString;
            sendDataLength = headerBuilder.length() + conUrl.length() + requestParams.length();
            con.sendLength = sendDataLength;
            if (DclingCloudAgent.getInstance().getReqBodyTrack()) {
                con.requestBody = requestParams;
            }
            con.connectionStartTime = connectionStartTime;
            // A call whose last argument is null is never recorded, because there would be nothing
            // to match in a callback.
            if (object != null) {
                urlMap_.put(object, con);
            }
        }
        catch (Exception ex){
        }
    }

    @Before("asyncHttpClientOnSuccess()")
    public void asyncHttpClientOnSuccess3(JoinPoint joinPoint) {
        // The record is dropped even while tracking is off, so turning tracking off does not leave
        // stale entries keyed by this handler.
        if(!DclingCloudAgent.getInstance().getHttpUrlEnabled()){
            //用户设置了关闭url跟踪
            urlMap_.remove(joinPoint.getTarget());
            return;
        }
        long connectionEndTime = System.currentTimeMillis();
        try {
            Object object = joinPoint.getTarget();
            Object[] methodArgs = joinPoint.getArgs();
            // Handlers called with two or fewer arguments are skipped, and their entry stays in
            // the map.
            if (methodArgs != null && methodArgs.length > 2) {
                Header[] headers = null;
                int retCode = 0;
                int recvLen = 0;
                String respBody = "";

                // The cast unboxes an Integer status code. If the first argument is not an
                // Integer, a ClassCastException reaches the outer catch and nothing is reported.
                retCode = (int) methodArgs[0];//返回码

                // If more than one Header[] argument exists, the last one is used.
                for (int i = 0; i < methodArgs.length; i++) { //返回頭部
                    if (methodArgs[i] instanceof Header[]) {
                        headers = (Header[]) methodArgs[i];
                    }
                }
                StringBuilder headerBuilder;
                StringBuilder headerStr = new StringBuilder("");
                String outHeaderString = "";
                try {
                    if (methodArgs.length > 0) {
                        //最后一个参数为responseString,如果是字节码转换String
                        if (methodArgs[methodArgs.length - 1] instanceof byte[]) {
                            respBody = getStringByBytes((byte[]) methodArgs[methodArgs.length - 1]);
                        } else {
                            // A null last argument throws here; the inner catch leaves respBody
                            // empty and reporting continues.
                            respBody = methodArgs[methodArgs.length - 1].toString();
                        }
                    }
                } catch (Exception ex) {
                }
                // 統計返回頭部
                if (headers != null) {
                    headerBuilder = getResponseHeadersString(headers, headerStr);
                    int headerLength = headerBuilder.length();
                    outHeaderString = headerBuilder.toString();
                }
                // recvLen counts characters of the flattened header string plus the decoded body,
                // not bytes received on the wire.
                recvLen = outHeaderString.length() + respBody.length();
                //统计url
                Object objConnection = urlMap_.get(object);
                if (objConnection != null) {
                    ConnectionInfors conInfos = (ConnectionInfors) objConnection;
                    //统计code
                    conInfos.retCode = retCode;
                    if (conInfos != null) {
                        sendDataToServer(conInfos, connectionEndTime, true, retCode, respBody, "", outHeaderString, recvLen);
                    }
                    // The record is removed only after it has been handed to sendDataToServer,
                    // including the case where sendDataToServer declines to report it.
                    urlMap_.remove(object);
                }
            }
        } catch (Exception e) {
        }
    }

    static void sendDataToServer(ConnectionInfors con, long connectionEndTime, boolean bSuc, int retCode, String
            responseString, String nwErr, String recHeadString, int recvLen) {
        String hostUrl;
        String urlParams;
        String tempQuery;
        String conUrl = "";

        try {
            conUrl = con.connectionUrl;
            URL url = null;

            // The URL must be absolute. A malformed or relative URL makes the constructor throw,
            // and the method returns without reporting.
            url = new URL(conUrl);
            hostUrl = url.getHost();
            // Only the path is used for whitelist and blacklist matching; the query string is
            // reported separately.
            urlParams = url.getPath();
            tempQuery = url.getQuery();
            if (tempQuery == null) {
                tempQuery = "";
            }

        } catch (Exception exception) {
            return;
        }
        String net_type = "";
        try {
            NetInfors netInfors = Utils.GetNetworkTypeAndIP(DclingCloudAgent.getContext());
            if(netInfors != null){
                net_type = netInfors.net_type;
            }
        } catch (Exception ex) {
        }
        // Despite its name, responseHeader carries the response body text. It is cleared when body
        // tracking is off overall, or per method for GET or POST.
        String responseHeader = responseString;
        try {
            if (DclingCloudAgent.getInstance().getResBodyTrack()) {
                if (DclingCloudAgent.getInstance().getResGetBodyTrack() == false) {
                    if (con.method.equals("GET")) //如果取消采集Get body, 且方法是Get
                    {
                        responseHeader = "";
                    }
                }
                if (DclingCloudAgent.getInstance().getResPostBodyTrack() == false) {
                    if (con.method.equals("POST") == true) //如果取消采集Post body , 且方法是Post
                    {
                        responseHeader = "";
                    }
                }
            } else //取消采集响应包体, 不接收String
            {
                responseHeader = "";
            }
            List<String> whiteList = DclingCloudAgent.getInstance().getWhiteList();
            if (whiteList != null && DclingCloudAgent.getInstance().getWhiteList().size() > 0) {
                //存在白名单, 检测白名单
                whiteList = DclingCloudAgent.getInstance().getWhiteList();
                int j = 0;
                for (j = 0; j < whiteList.size(); j++) {
                    if (whiteList.get(j).equals(urlParams)) {
                        break;
                    }
                }
                // The loop only reaches whiteList.size() when no entry matched the path.
                if (j == whiteList.size())
                    return; //url不存在, 不发送数据
            } else { //不存在白名单, 检测黑名单
                List<String> blackList = DclingCloudAgent.getInstance().getBlackList();
                if (blackList != null && blackList.size() > 0) {
                    //存在黑名单
                    int k = 0;
                    for (k = 0; k < blackList.size(); k++) {
                        if (blackList.get(k).equals(urlParams)) {
                            break;
                        }
                    }
                    // k below the list size means the loop broke on a blacklisted path.
                    if (k < blackList.size())
                        return; //url存在, 不发送数据
                }
            }
            DclingCloudAgent.getInstance().recordHttpUrls(hostUrl, 
            											  urlParams, 
            											  conUrl, 
            			                                  con.method,
                                                          net_type,
                                                          (int) (connectionEndTime - con.connectionStartTime),
                                                          recvLen,
                    									  con.connectionStartTime, 
                    									  con.connectionStartTime, 
                    									  connectionEndTime, 
                    									  retCode, 
                    									  con.sendLength, 
                    									  tempQuery, 
                    									  con.requestBody, 
                    									  con.requestHeader, 
                    									  responseHeader, 
                    									  nwErr, 
                    									  con.event, "n");
        } catch (Exception exception) {
        }
    }

    @After("asyncHttpClientOnFailure()")
    public void asyncHttpClientOnFailure3(JoinPoint joinPoint) {
        if(!DclingCloudAgent.getInstance().getHttpUrlEnabled()){
            urlMap_.remove(joinPoint.getTarget());
            return;
        }


        long connectionEndTime = System.currentTimeMillis();
        try {
            Object object = joinPoint.getTarget();
            Object[] methodArgs = joinPoint.getArgs();
            if (methodArgs != null && methodArgs.length > 2) {
                Header[] headers = null;
                int retCode = (int) methodArgs[0];

                int recvLen = 0;
                String respBody = "";

                Throwable throwable = null;
                String exceptString = "";
                // Both the last Header[] and the last Throwable among the arguments are kept. The
                // throwable's toString, usually its class name and message, becomes the network
                // error text.
                for (int i = 0; i < methodArgs.length; i++) { //返回頭部
                    if (methodArgs[i] instanceof Header[]) {
                        headers = (Header[]) methodArgs[i];
                    }
                    // 記錄異常錯誤
                    if (methodArgs[i] instanceof Throwable) {
                        throwable = (Throwable) methodArgs[i];
                        exceptString = throwable.toString();
                    }
                }
                try {
                    int paramlen = methodArgs.length;
                    int index = paramlen - 1;
                    // The body is looked for in the last argument first. If that argument is none
                    // of the four known types, such as when the Throwable is last, the
                    // second-to-last argument is tried.
                    if (methodArgs[index] instanceof String) {
                        respBody = (String) methodArgs[index];
                    } else if (methodArgs[index] instanceof JSONObject) {
                        JSONObject json = (JSONObject) methodArgs[index];
                        respBody = json.toString();
                    } else if (methodArgs[index] instanceof JSONArray) {
                        JSONArray jsonArray = (JSONArray) methodArgs[index];
                        respBody = jsonArray.toString();
                    } else if (methodArgs[index] instanceof byte[]) {
                        byte[] temp = (byte[]) methodArgs[index];
                        respBody = getStringByBytes(temp);
                    } else {
                        index = paramlen - 2;
                        if (methodArgs[index] instanceof String) {
                            respBody = (String) methodArgs[index];
                        } else if (methodArgs[index] instanceof JSONObject) {
                            JSONObject json = (JSONObject) methodArgs[index];
                            respBody = json.toString();
                        } else if (methodArgs[index] instanceof JSONArray) {
                            JSONArray jsonArray = (JSONArray) methodArgs[index];
                            respBody = jsonArray.toString();
                        } else if (methodArgs[index] instanceof byte[]) {
                            //处理返回数组
                            respBody = getStringByBytes((byte[]) methodArgs[index]);
                        } else {
                            respBody = "";
                        }
                    }
                } catch (Exception ex) {
                    respBody = "";
                }
                // 統計返回頭部
                StringBuilder headerStr;
                String outHeaderString = "";
                if (headers != null) {
                    StringBuilder headerBuilder = new StringBuilder("");
                    headerStr = getResponseHeadersString(headers, headerBuilder);
                    int headerLength = headerStr.length();
                    outHeaderString = headerStr.toString();
                }
                recvLen = outHeaderString.length() + respBody.length();

                Object objConnection = urlMap_.get(object);

                // 将连接异常映射为自定义返回码
                if (exceptString.contains("SocketTimeoutException") || exceptString.contains("ConnectTimeoutException")) {
                    retCode = -1001;
                } else if (exceptString.contains("HttpHostConnectException")) {
                    retCode = -1002;
                } else if (exceptString.contains("SSLHandshakeException")) {
                    retCode = -1010;
                }
                if (objConnection != null) {
                    ConnectionInfors conInfos = (ConnectionInfors) objConnection;
                    if (conInfos != null) {
                        sendDataToServer(conInfos, connectionEndTime, false, retCode, respBody, exceptString, outHeaderString, recvLen);
                    }
                    urlMap_.remove(object);
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Each header is split into its HttpCore elements, and only each element's name is kept, so
     * parameters are dropped. For example, Content-Type "text/html; charset=utf-8" yields
     * Content-Type:text/html followed by a single backslash separator.
     */
    private static StringBuilder getResponseHeadersString(Header[] headers, StringBuilder builder) {
        try {
            for (int i = 0; i < headers.length; i++) {
                String key = headers[i].getName();
                HeaderElement[] elements = headers[i].getElements();
                for (int n = 0; n < elements.length; n++) {
                    String headerString = elements[n].getName();
                    key.length();
                    headerString.length();
                    builder.append(key);
                    builder.append(":");
                    builder.append(headerString);
                    builder.append("\\");
                }
            }
        } catch (Exception ex) {

        }
        return builder;
    }

    static StringBuilder getHeadersString(AsyncHttpClient client, StringBuilder builder) {
        Class<?> clzz = null;
        try {
            clzz = client.getClass();
            // getDeclaredField only sees fields declared on the exact runtime class. If client is
            // a subclass that does not declare clientHeaderMap itself, this throws, the stack
            // trace is printed and the builder comes back unchanged.
            Field field = clzz.getDeclaredField("clientHeaderMap");
            field.setAccessible(true);
            @SuppressWarnings("unchecked")
            Map<String, String> headerMap = (Map<String, String>) field.get(client);
            Iterator<Entry<String, String>> iterator = headerMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Entry<String, String> temp = iterator.next();
                String key = temp.getKey();
                String value = temp.getValue().toString();
                key.length();
                value.length();
                // Each entry is written as "key":"value", with a trailing comma that the caller
                // strips when wrapping the result in braces.
                builder.append("\"" + key + "\"");
                builder.append(":");
                builder.append("\"" + value + "\"");
                builder.append(",");

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return builder;
    }

    static String getStringByBytes(byte[] bRet) {
        if (bRet == null) {
            return "";
        }
        // Decodes with the platform default charset.
        return new String(bRet, 0, bRet.length);

    }

    /**
     * The per-request record, filled from the request call's arguments and read back when the
     * matching callback reports.
     */
    static class ConnectionInfors {
        String connectionUrl = "";
        String method = "";  //GET/POST/put/delete
        long connectionStartTime;
        long connectionEndTime;
        int retCode;  //返回码
        String requestHeader = "";//请求头部
        String requestBody = "";
        /**
         * Character count computed in handleAsyncGetOrPost from the headers, URL and params
         * strings.
         */
        int sendLength; //send data length

        String nwError = "";
        String event = ""; //事件

        @Override
        public String toString() {
            return "ConnectionInfors{" +
                    "connectionUrl='" + connectionUrl + '\'' +
                    ", method='" + method + '\'' +
                    ", connectionStartTime=" + connectionStartTime +
                    ", connectionEndTime=" + connectionEndTime +
                    ", retCode=" + retCode +
                    ", requestHeader='" + requestHeader + '\'' +
                    ", requestBody='" + requestBody + '\'' +
                    ", sendLength=" + sendLength +
                    ", nwError='" + nwError + '\'' +
                    ", event='" + event + '\'' +
                    '}';
        }
    }
}
