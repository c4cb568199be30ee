/*
 * Wraps Apache HttpClient execute calls made by app code so HTTP requests can be traced. When the
 * client is a DefaultHttpClient and HTTP tracing is on, it tags the request with trace, session
 * and device headers and times the call. On an exception or a null response, it records the
 * request through DclingCloudAgent.recordHttpUrls, filtered by the agent's white and black lists
 * of paths, and then throws. A successful response gets its entity wrapped together with a
 * TransactionState filled from the request and response, and is returned to the caller.
 */
package com.selredex.apptrace.sdk;

import java.net.URL;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.impl.client.DefaultHttpClient;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class HttpAspectJ {
    private static final String TAG = "HttpAspectJ";

    /**
     * Matches call sites, so only code woven by this aspect is traced. Calls made from inside
     * com.selredex.apptrace are excluded, which keeps the SDK's own requests out of the trace.
     */
    @Pointcut("call(org.apache.http.HttpResponse *.execute(..))&&target(org.apache.http.client.HttpClient)&&!within(com.selredex.apptrace..*)")
    public void onExecute() {
    }

    /**
     * Around advice whose return value replaces the result of execute. It returns the response it
     * proceeds with, and each failure path ends by throwing.
     */
    @Around("onExecute()")
    public Object Execute1(ProceedingJoinPoint proceedingJoinPoint) throws Throwable {

        String str;
        str="";
        LogUtil.i("SelreDex", "HttpClient");
        // getThis() is the calling object, or null in a static context, in which case the caller
        // description stays empty.
        Object obj = proceedingJoinPoint.getThis();
        String simpleName = "";
        // Caller description: the caller's toString() cut before its hash/inner-class suffix
        String event = "";
        if (obj != null) {
            int eventBefore;
            obj.toString().lastIndexOf(".");
            // The cut is at the last '@', else the last '{', else the last '$', else the whole
            // string. For example, "com.example.MainActivity@1a2b" becomes
            // "com.example.MainActivity". A cut at position 0 leaves the description empty.
            if (obj.toString().contains("@")) {
                eventBefore = obj.toString().lastIndexOf("@");
            } else if (obj.toString().contains("{")) {
                eventBefore = obj.toString().lastIndexOf("{");
            } else if (obj.toString().contains("$")) {
                eventBefore = obj.toString().lastIndexOf("$");
            } else {
                eventBefore = obj.toString().length();
            }
            if (eventBefore > 0) {
                event = obj.toString().substring(0, eventBefore);
            }
        }
        Object[] args = proceedingJoinPoint.getArgs();

        // Other HttpClient implementations, or tracing switched off, pass straight through with no
        // headers or timing. The caller description above is computed either way.
        if (!(proceedingJoinPoint.getTarget() instanceof DefaultHttpClient)
                || !DclingCloudAgent.getInstance().getHttpUrlEnabled()) {
            return proceedingJoinPoint.proceed();
        }
        TransactionState state = new TransactionState();
        // The request is the first argument if it is an HttpRequest and otherwise the second,
        // which covers both execute(request, ...) and execute(host, request, ...).
        HttpRequest httpRequest = (HttpRequest) (args[0] instanceof HttpRequest ? args[0] : args[1]);
        // Headers are added before proceed so they go out with this request. The device hash is
        // sent under both the configurable UID header name and Apptrace-UID.
        httpRequest.addHeader(DclingCloudAgent.getInstance().getTidName(), DclingCloudAgent.getInstance().TID());
        httpRequest.addHeader(DclingCloudAgent.getInstance().getUidName(), Utils.getDeviceHashId());
        httpRequest.addHeader("Apptrace-SID", DclingCloudAgent.getInstance().sessionId());
        httpRequest.addHeader("Apptrace-UID", Utils.getDeviceHashId());
        StringBuffer stringBuffer5 = new StringBuffer("");
        StringBuffer stringBuffer6 = new StringBuffer("");
        StringBuffer stringBuffer7 = new StringBuffer("");
        StringBuffer stringBuffer8 = new StringBuffer("");
        // Utils.getUriAndMethod fills the four buffers, which are read below as the URL, method,
        // request headers and request body. Its int result is recorded as bytes sent. new URL
        // throws on text that is not an absolute URL, and that happens before the request runs.
        int uriAndMethod = Utils.getUriAndMethod(httpRequest, stringBuffer5, stringBuffer6, stringBuffer7, stringBuffer8);
        URL url = new URL(stringBuffer5.toString());
        String host = url.getHost();
        String path = url.getPath();
        String qurey = url.getQuery();
        // A missing query is recorded as an empty string.
        if (qurey == null) {
            qurey = "";
        }
        long startTime = System.currentTimeMillis();
        Object proceed = null;
        try {
            proceed = proceedingJoinPoint.proceed();
        } catch (Exception e4) {
            // The exception text decides the error code because its toString includes the class
            // name; for example, "java.net.SocketTimeoutException: Read timed out" gives -1001.
            String eventAfterExecute = e4.toString();
            long endTime = System.currentTimeMillis();
            NetInfors GetNetworkTypeAndIP2 = Utils.GetNetworkTypeAndIP(DclingCloudAgent.getContext());
            if (GetNetworkTypeAndIP2 != null) {
                str = GetNetworkTypeAndIP2.net_type;
            }
            int i;
            // -1001 means a timeout, -1002 an unreachable or unknown host, and -10000 anything
            // else.
            if ((eventAfterExecute.contains("SocketTimeoutException")) || (eventAfterExecute.contains("ConnectTimeoutException"))) {
                i = -1001;
            } else {
                if ((eventAfterExecute.contains("HttpHostConnectException")) || (eventAfterExecute.contains("UnknownHostException"))) {
                    i = -1002;
                } else {
                    i = -10000;
                }
            }
            String stringBuffer2 = stringBuffer8.toString();
            // The request body is recorded only when body tracking is on; otherwise it is recorded
            // as empty.
            if (DclingCloudAgent.getInstance().getReqBodyTrack()) {
                simpleName = stringBuffer2;
            }
            LogUtil.i("SelreDex", new StringBuilder().append("HttpClient:").append(stringBuffer5.toString()).toString());
            // Path filtering works as follows. A non-empty white list records only paths equal to
            // an entry, once per matching entry. Otherwise, an empty black list records every
            // path, and a non-empty one records every path not in it. Every branch rethrows the
            // original exception.
            if (!(DclingCloudAgent.getInstance().getWhiteList() == null || DclingCloudAgent.getInstance().getWhiteList().size() <= 0)) {
                List<String> whiteList2 = DclingCloudAgent.getInstance().getWhiteList();
                for (int i4 = 0; i4 < whiteList2.size(); i4++) {
                    if (((String) whiteList2.get(i4)).equals(path)) {
                        // Among the arguments are the duration in ms (a start of 1000 and an end
                        // of 1350 give 350), the start time passed twice, the error code, and the
                        // request headers. The headers lose their last character and are wrapped
                        // in braces, which needs a non-empty header buffer, since substring(0, -1)
                        // throws.
                        DclingCloudAgent.getInstance().recordHttpUrls(host, path, stringBuffer5.toString(), stringBuffer6.toString(), str, (int) (endTime - startTime), -1, startTime, startTime, endTime, i, uriAndMethod, qurey, simpleName, new StringBuilder().append("{").append(stringBuffer7.substring(0, stringBuffer7.length() - 1)).append("}").toString(), "", eventAfterExecute, event, "n");
                    }
                }

                throw e4;
            } else if (DclingCloudAgent.getInstance().getBlackList() == null || DclingCloudAgent.getInstance().getBlackList().size() <= 0) {
                DclingCloudAgent.getInstance().recordHttpUrls(host, path, stringBuffer5.toString(), stringBuffer6.toString(), str, (int) (endTime - startTime), -1, startTime, startTime, endTime, i, uriAndMethod, qurey, simpleName, new StringBuilder().append("{").append(stringBuffer7.substring(0, stringBuffer7.length() - 1)).append("}").toString(), "", eventAfterExecute, event, "n");
                throw e4;
            } else {
                List<String> blackList2 = DclingCloudAgent.getInstance().getBlackList();
                for (int i4 = 0; i4 < blackList2.size(); i4++) {
                    if (((String) blackList2.get(i4)).equals(path)) {
                        throw e4;
                    }
                }
                DclingCloudAgent.getInstance().recordHttpUrls(host, path, stringBuffer5.toString(), stringBuffer6.toString(), str, (int) (endTime - startTime), -1, startTime, startTime, endTime, i, uriAndMethod, qurey, simpleName, new StringBuilder().append("{").append(stringBuffer7.substring(0, stringBuffer7.length() - 1)).append("}").toString(), "", eventAfterExecute, event, "n");
                throw e4;
            }
        } catch (Throwable throwable) {
            // Other throwables are reported like a missing response below
        }
        // Since e4 is rethrown from the first catch, this point is reached only with a response,
        // or after a throwable that is not an Exception has left proceed null.
        long timeAfterExecute = System.currentTimeMillis();
        HttpResponse httpResponse;
        try {
            if (proceed!=null) {
                httpResponse=(HttpResponse) proceed;
            }else{
                httpResponse=null;
            }
        } catch (Exception e) {
            throw e;
        }
        // A null response is recorded with code -10000 and no error text, using the same list
        // filtering. It is then reported to the caller as a NullPointerException.
        if (httpResponse == null) {
            NetInfors GetNetworkTypeAndIP = Utils.GetNetworkTypeAndIP(DclingCloudAgent.getContext());
            if (GetNetworkTypeAndIP != null) {
                str = GetNetworkTypeAndIP.net_type;
            }
            LogUtil.i("SelreDex", new StringBuilder().append("HttpClient:").append(stringBuffer5.toString()).toString());
            if (!(DclingCloudAgent.getInstance().getWhiteList() == null || DclingCloudAgent.getInstance().getWhiteList().size() <= 0)) {
                List<String> whiteList = DclingCloudAgent.getInstance().getWhiteList();
                for (int i10 = 0; i10 < whiteList.size(); i10++) {
                    if (((String) whiteList.get(i10)).equals(path)) {
                        DclingCloudAgent.getInstance().recordHttpUrls(host, path, stringBuffer5.toString(), stringBuffer6.toString(), str, (int) (timeAfterExecute - startTime), -1, startTime, startTime, timeAfterExecute, -10000, uriAndMethod, qurey,
                                requestBody(stringBuffer8), new StringBuilder().append("{").append(stringBuffer7.substring(0, stringBuffer7.length() - 1)).append("}").toString(), "", "", event, "n");
                    }
                }
            } else if (DclingCloudAgent.getInstance().getBlackList() == null || DclingCloudAgent.getInstance().getBlackList().size() <= 0) {
                DclingCloudAgent.getInstance().recordHttpUrls(host, path, stringBuffer5.toString(), stringBuffer6.toString(), str, (int) (timeAfterExecute - startTime), -1, startTime, startTime, timeAfterExecute, -10000, uriAndMethod, qurey,
                        requestBody(stringBuffer8), new StringBuilder().append("{").append(stringBuffer7.substring(0, stringBuffer7.length() - 1)).append("}").toString(), "", "", event, "n");
            } else {
                List<String> blackList = DclingCloudAgent.getInstance().getBlackList();
                for (int i10 = 0; i10 < blackList.size(); i10++) {
                    if (((String) blackList.get(i10)).equals(path)) {
                        throw new NullPointerException();
                    }
                }
                DclingCloudAgent.getInstance().recordHttpUrls(host, path, stringBuffer5.toString(), stringBuffer6.toString(), str, (int) (timeAfterExecute - startTime), -1, startTime, startTime, timeAfterExecute, -10000, uriAndMethod, qurey,
                        requestBody(stringBuffer8), new StringBuilder().append("{").append(stringBuffer7.substring(0, stringBuffer7.length() - 1)).append("}").toString(), "", "", event, "n");
            }
            throw  new NullPointerException();
        }

        int statusCode = httpResponse.getStatusLine().getStatusCode();
        long bytesSent = -1;
        // Content-Length, when present and numeric, is kept as the response size for the entity
        // wrapper; otherwise the value stays -1.
        try {
            Header[] headers2 = httpResponse.getHeaders("Content-Length");
            if (!(headers2 == null || headers2.length <= 0)) {
                try {
                    bytesSent = Long.parseLong(headers2[0].getValue());
                    state.setBytesReceived(bytesSent);
                } catch (NumberFormatException e2) {
                }
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        // Response headers are flattened into "name:value" lines, such as "Content-Type:text/html"
        // followed by a newline. The length of this text becomes the state's bytes received,
        // replacing the Content-Length value set above.
        StringBuilder stringBuilder = new StringBuilder("");
        Header[] headers = httpResponse.getAllHeaders();
        for (int i2 = 0; i2 < headers.length; i2++) {
            String name = headers[i2].getName();
            String value = headers[i2].getValue();
            stringBuilder.append(name);
            stringBuilder.append(":");
            stringBuilder.append(value);
            stringBuilder.append("\n");
        }
        stringBuilder.toString();
        int responseHeaderLength = stringBuilder.length();
        // The state is filled here but not recorded in this method; it travels with the wrapped
        // entity.
        state.event = event;
        state.setUrl(stringBuffer5.toString());
        state.setHttpMethod(stringBuffer6.toString());
        state.nw_error = "";
        state.startTime = startTime;
        state.setBytesSent((long) uriAndMethod);
        state.requestHeader = stringBuffer7.toString();
        state.requestBody =  stringBuffer8.toString();
        state.setStatusCode(statusCode);
        state.responseHeader = stringBuilder.toString();
        state.setBytesReceived((long) responseHeaderLength);
        HttpEntity entity = httpResponse.getEntity();
        // The caller reads the body through the wrapper, which receives the state and the
        // Content-Length value.
        httpResponse.setEntity(new HttpResponseEntityExtension(entity, state, bytesSent));
        return httpResponse;
    }

    /**
     * Returns the body text only when body tracking is on, so the null-response path follows the
     * same rule as the exception path.
     */
    private String requestBody(StringBuffer stringBuffer) {
        return DclingCloudAgent.getInstance().getReqBodyTrack()?stringBuffer.toString():"";
    }
}
