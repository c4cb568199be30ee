/*
 * Traces Retrofit calls and reports each one through DclingCloudAgent.recordHttpUrls. For
 * asynchronous calls, handleCallEnqueue runs before enqueue() and stores a ConnectionInfors in
 * urlMap_ under the callback object. The callback's onResponse or onFailure advice later looks up
 * that record by the same callback, fills in URL, headers, body and end time, reports it and
 * removes the entry. Synchronous execute() calls are wrapped whole by retrofit2Execute2, which
 * keeps its record in a local and never touches the map. All reporting funnels through
 * sendDataToServer, which applies the agent's body-tracking flags and path white/black lists
 * before recording.
 */
package com.selredex.apptrace.sdk;

import android.text.TextUtils;

import java.net.URL;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;

import okio.Buffer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;

import retrofit2.Call;
import retrofit2.Response;

@Aspect
public class Retrofit2AspectJ {
    private static final String TAG = "ajiaoRetrofit2AspectJ";

    /**
     * In-flight async records, keyed by the callback passed to enqueue() and shared across
     * threads. Entries are removed after the callback advice reports, or at once when HTTP
     * tracking is off at callback time; a callback that never runs leaves its entry behind.
     */
    private ConcurrentHashMap<Object, ConnectionInfors> urlMap_ = new ConcurrentHashMap<>(200);

    /**
     * Mutable record for one request, filled in two stages: start time and calling class when the
     * call starts, the rest when it ends. sendLength is the summed character lengths of URL,
     * header string and request body, not a byte count. event holds the caller's class name taken
     * from its toString().
     */
    static class ConnectionInfors
    {
        String connectionUrl;
        String method;
        String requestBody;
        long connectionStartTime;
        long connectionEndTime;
        int retCode;
        int sendLength;
        String requestHeader;
        String nwError;
        String responseBody = "";
        String event = "";
    }

    /**
     * A call() join point runs at the caller's site, so getThis() is the object making the call
     * and getTarget() is the Call.
     */
    @Pointcut("call(* retrofit2.Call+.enqueue(..))")
    public void callRetrofit2Enqueue(){}

    /**
     * An execution() join point runs inside the callback method itself, so getTarget() is the
     * callback instance used as the urlMap_ key.
     */
    @Pointcut("execution(* retrofit2.Callback+.onFailure(..))")
    public void callbackRetrofit2OnFailure(){}

    @Pointcut("execution(* retrofit2.Callback+.onResponse(..))")
    public void callbackRetrofit2OnResponse(){}

    @Pointcut("call(* retrofit2.Call+.execute(..))")
    public void retrofit2Execute(){}

    /**
     * Runs before enqueue() so the start time is taken before the request is dispatched.
     */
    @Before("callRetrofit2Enqueue()")
    public void callRetrofit2Enqueue1(JoinPoint joinPoint) {
        handleCallEnqueue(joinPoint);
    }

    /**
     * Wraps a synchronous execute() call and returns whatever it returns, rethrowing any failure
     * unchanged.
     */
    @Around("retrofit2Execute()")
    public Object retrofit2Execute2(ProceedingJoinPoint joinPoint) throws Throwable {
        LogUtil.i("SelreDex:", "retrofit execute");
        Object result = null;
        long sendTs = System.currentTimeMillis();
        ConnectionInfors connectionInfors = new ConnectionInfors();
        connectionInfors.connectionStartTime = sendTs;
        Object targetObject = joinPoint.getTarget();
        Object thiz = joinPoint.getThis();
        if(thiz != null){
            // For example "com.app.MainActivity@1a2b" ends at '@' and gives event
            // "com.app.MainActivity". Without '@', '{' or '$' the whole string is kept. If the
            // marker is the first character, end is 0 and event stays empty.
            int start =  thiz.toString().lastIndexOf(".");
            int end = thiz.toString().length();
            // Strip the instance suffix from the caller's toString() to get its class name
            if(thiz.toString().contains("@"))
                end = thiz.toString().lastIndexOf("@");
            else if(thiz.toString().contains("{"))
                end = thiz.toString().lastIndexOf("{");
            else if(thiz.toString().contains("$"))
                end = thiz.toString().lastIndexOf("$");

            if(end > 0)
                connectionInfors.event = thiz.toString().substring(0, end);
        }
        // Cast before proceed() so the request can still be read in the catch and finally blocks.
        Call instance = (Call) targetObject;
        String nwError = "";

        try {
            result = joinPoint.proceed();
        }catch (Exception e){
            // A null or empty message still sends the report with isSuccess true, because the
            // branch below tests only TextUtils.isEmpty(nwError).
            nwError = e.getMessage();
            try {
                if(DclingCloudAgent.getInstance().getHttpUrlEnabled()){
                    long rcvTs = System.currentTimeMillis();

                    Response retValue = null;
                    try {
                        // -10000 is the code reported when execute() throws and no HTTP status
                        // exists.
                        int retCode = -10000;

                        connectionInfors.connectionEndTime = rcvTs;
                        connectionInfors.retCode = retCode;
                        connectionInfors.connectionUrl = instance.request().url().toString();
                        connectionInfors.method = instance.request().method();
                        connectionInfors.requestBody =  getRequestBody(instance.request());
                        connectionInfors.requestHeader = instance.request().headers().toString();
                        // Example: a 30-character URL, 50-character header string and 20-character
                        // body give sendLength 100.
                        connectionInfors.sendLength = connectionInfors.connectionUrl.length() + connectionInfors.requestHeader.length() + connectionInfors.requestBody.length();

                        connectionInfors.nwError = nwError;
                        String responseBody = "";
                        if(TextUtils.isEmpty(nwError))
                        { sendDataToServer(connectionInfors, rcvTs, true, retCode, responseBody, connectionInfors.nwError); }
                        else
                        { sendDataToServer(connectionInfors, rcvTs, false, retCode, "", connectionInfors.nwError); }

                    } catch (Exception b) {
                    }
                }
            } catch (Exception ed) {
            }
            // The exception is rethrown after reporting, so tracing never hides a failure from the
            // caller.
            throw e;
        }catch (Throwable t){
            throw t;
        }finally {
              // Also runs after the catch block above. In that case result is null, so retValue
              // stays null, retValue.code() throws, and the empty inner catch skips this second
              // report.
              try {
                  if(DclingCloudAgent.getInstance().getHttpUrlEnabled()){
                      long rcvTs = System.currentTimeMillis();

                      Response retValue = null;
                      try {
                          if(result instanceof Response){
                              retValue = (Response)result;
                          }
                          int retCode = retValue.code();

                          connectionInfors.connectionEndTime = rcvTs;
                          connectionInfors.retCode = retCode;
                          connectionInfors.connectionUrl = instance.request().url().toString();
                          connectionInfors.method = instance.request().method();
                          connectionInfors.requestBody =  getRequestBody(instance.request());
                          connectionInfors.requestHeader = instance.request().headers().toString();
                          connectionInfors.sendLength = connectionInfors.connectionUrl.length() + connectionInfors.requestHeader.length() + connectionInfors.requestBody.length();

                          connectionInfors.nwError = nwError;
                          // Records the string form of the body object rather than reading its
                          // content, so the response stream is left for the caller.
                          String responseBody = retValue.body().toString();
                          if(TextUtils.isEmpty(nwError))
                          { sendDataToServer(connectionInfors, rcvTs, true, retCode, responseBody, connectionInfors.nwError); }
                          else
                          { sendDataToServer(connectionInfors, rcvTs, false, retCode, "", connectionInfors.nwError); }

                      } catch (Exception b) {
                      }
                  }
              } catch (Exception ed) {
              }
        }
        return result;
    }

    /**
     * Returns the request body as UTF-8 text. It returns an empty string when there is no body or
     * writing it fails, so callers can always take .length().
     */
    private String getRequestBody(Request request)
    {
        String strRequest = "";
        if(request.body() != null){
            try {
                //Make a copy to inspect the body and keep the original request unchanged
                final Request copy = request.newBuilder().build();
                final Buffer buffer = new Buffer();
                copy.body().writeTo(buffer);

                strRequest = buffer.readUtf8();
            } catch (Exception e) {
               LogUtil.i(TAG,"Failed to getRequestBody body: " + e.getMessage());
            }
        }
        return strRequest;
    }

    /**
     * Runs after the callback's own onFailure has finished, so tracing cannot change how the app
     * handles the error.
     */
    @After("callbackRetrofit2OnFailure()")
    public void callbackRetrofit2OnFailure3(final JoinPoint joinPoint) {
        LogUtil.i("SelreDex:", "retrofit onFailure");
        if(!DclingCloudAgent.getInstance().getHttpUrlEnabled()){
            // Dropping the entry here keeps the map from growing while tracking is switched off.
            urlMap_.remove(joinPoint.getTarget());
            return ;
        }
        long tStamp = System.currentTimeMillis();
        try {
            Object instance = joinPoint.getTarget();
            Object[] arguments = joinPoint.getArgs();
            if (arguments == null) return;
            // onFailure(Call, Throwable): index 0 is the call and index 1 is the error.
            if (arguments != null && arguments.length >= 2) {
                ConnectionInfors connectionInfors = urlMap_.get(instance);

                // No entry means enqueue() was not traced, for example because tracking was off at
                // that moment, so nothing is reported.
                if(null == connectionInfors) return ;

                Call callInst = (Call)arguments[0];
                // toString() includes the exception's class name, which the timeout and connection
                // checks below match on.
                String msgs = ((Throwable)arguments[1]).toString();
                connectionInfors.connectionUrl = callInst.request().url().toString();
                connectionInfors.method = callInst.request().method();
                connectionInfors.connectionEndTime = tStamp;

                // Builds a JSON-like header string. The four fixed tracing pairs come first, then
                // every request header, each quoted and followed by a comma.
                StringBuilder builder = new StringBuilder();
                builder.append("\"" + DclingCloudAgent.getInstance().getTidName() + "\"");
                builder.append(":");
                builder.append("\"" + DclingCloudAgent.getInstance().TID() + "\"");
                builder.append(",");
                builder.append("\"" + DclingCloudAgent.getInstance().getUidName() + "\"");
                builder.append(":");
                builder.append("\"" + Utils.getDeviceHashId() + "\"");
                builder.append(",");
                builder.append("\"Apptrace-SID\"");
                builder.append(":");
                builder.append("\"" + DclingCloudAgent.getInstance().sessionId() + "\"");
                builder.append(",");
                builder.append("\"Apptrace-UID\"");
                builder.append(":");
                builder.append("\"" + Utils.getDeviceHashId() + "\"");
                builder.append(",");

                int nums = callInst.request().headers().size();
                for(int i = 0; i < nums; i++)
                {
                    builder.append("\"" + callInst.request().headers().name(i) + "\"");
                    builder.append(":");
                    builder.append("\"" + callInst.request().headers().value(i)+ "\"");
                    builder.append(",");
                }

                try{
                    // The fixed pairs guarantee a trailing comma, so dropping the last character
                    // always removes a comma. Example: "a":"1","b":"2", becomes {"a":"1","b":"2"}.
                    connectionInfors.requestHeader = "{" + builder.substring(0, builder.length() -1)+"}";
                } catch (Exception e){
                }

                try{
                    long body = callInst.request().body().contentLength();
                } catch (Exception e){
                }

                try{
                    connectionInfors.requestBody = getRequestBody(callInst.request());
                    // If reading the body fails, sendLength is left at its default of 0.
                    connectionInfors.sendLength = connectionInfors.connectionUrl.length() + connectionInfors.requestHeader.length() + connectionInfors.requestBody.length();
                } catch (Exception e){
                }

                int retCode = -10000;

                // Example: "java.net.SocketTimeoutException: timeout" maps to -1001. An
                // SSLHandshakeException maps to -1010. Any other error keeps -10000.
                if(msgs.contains("SocketTimeoutException") || msgs.contains("ConnectTimeoutException"))
                { retCode = -1001; }
                else if(msgs.contains("HttpHostConnectException"))
                { retCode = -1002; }
                else if(msgs.contains("SSLHandshakeException"))
                { retCode = -1010; }

                // The error text is passed both as the response body and as the error string.
                sendDataToServer(connectionInfors, tStamp, false, retCode, msgs, msgs);
                urlMap_.remove(instance);
            }
        } catch (Exception ed) { }
    }

    @After("callbackRetrofit2OnResponse()")
    public void callbackRetrofit2OnResponse3(JoinPoint joinPoint){
        LogUtil.i("SelreDex:", "retrofit onResponse");
        if(!DclingCloudAgent.getInstance().getHttpUrlEnabled()){
            urlMap_.remove(joinPoint.getTarget());
            return ;
        }

        long tStamp = System.currentTimeMillis();
        try {
            Object instance = joinPoint.getTarget();
            Object[] arguments = joinPoint.getArgs();
            if(arguments == null)  return;
            // onResponse(Call, Response): index 0 is the call and index 1 is the Retrofit
            // response.
            if(arguments != null && arguments.length >= 2){
                ConnectionInfors connectionInfors = urlMap_.get(instance);
                if(null == connectionInfors)  return;

                Call callInst = (Call)arguments[0];
                Response responseInst = (Response) arguments[1];

                // The HTTP status is reported as is, so error statuses such as 404 still go out
                // with isSuccess true.
                int retCode = responseInst.code();

                connectionInfors.connectionUrl = callInst.request().url().toString();
                connectionInfors.method = callInst.request().method();
                connectionInfors.connectionEndTime = tStamp;


                StringBuilder builder = new StringBuilder();


                builder.append("\"" + DclingCloudAgent.getInstance().getTidName() + "\"");
                builder.append(":");
                builder.append("\"" + DclingCloudAgent.getInstance().TID() + "\"");
                builder.append(",");
                builder.append("\"" + DclingCloudAgent.getInstance().getUidName() + "\"");
                builder.append(":");
                builder.append("\"" + Utils.getDeviceHashId() + "\"");
                builder.append(",");
                builder.append("\"Apptrace-SID\"");
                builder.append(":");
                builder.append("\"" + DclingCloudAgent.getInstance().sessionId() + "\"");
                builder.append(",");
                builder.append("\"Apptrace-UID\"");
                builder.append(":");
                builder.append("\"" + Utils.getDeviceHashId() + "\"");
                builder.append(",");

                int nums = callInst.request().headers().size();
                for(int i = 0; i < nums; i++)
                {
                    builder.append("\"" + callInst.request().headers().name(i) + "\"");
                    builder.append(":");
                    builder.append("\"" + callInst.request().headers().value(i)+ "\"");
                    builder.append(",");
                }

                try{
                    connectionInfors.requestHeader = "{" + builder.substring(0, builder.length() -1)+"}";
                } catch (Exception e){
                }

                try{
                    long body = callInst.request().body().contentLength();
                } catch (Exception e){
                }

                try{
                    connectionInfors.requestBody = getRequestBody(callInst.request());
                    connectionInfors.sendLength = connectionInfors.connectionUrl.length() + connectionInfors.requestHeader.length() + connectionInfors.requestBody.length();
                } catch (Exception e){
                }

                String body = "";
                String errStr = "";
                try{
                    // Both strings stay empty if body() is null. errorBody() is read only once
                    // body() has succeeded.
                    body = responseInst.body().toString();
                    try{
                        errStr = responseInst.errorBody().toString();
                    } catch (Exception e){
                    }
                } catch (Exception e){
                }

                sendDataToServer(connectionInfors, tStamp, true, retCode, body, errStr);
                urlMap_.remove(instance);
            }
        } catch (Exception ed) { }
    }

    /**
     * Captures the start time and caller class for an async call and registers the record. Any
     * exception is swallowed so enqueue() always goes ahead.
     */
    void handleCallEnqueue(JoinPoint joinPoint)
    {
        try {
            // With tracking off no entry is stored, and the callback advice later finds nothing to
            // report.
            if (!DclingCloudAgent.getInstance().getHttpUrlEnabled()) {
                return;
            }
            long tStamp = System.currentTimeMillis();

            Object classInst = joinPoint.getTarget();
            Object thiz = joinPoint.getThis();

            Object[] arguments = joinPoint.getArgs();
            Object lastArg = null;
            if (arguments == null) {
                return;
            }
            Call instance = (Call) joinPoint.getTarget();

            // The callback passed to enqueue() is the key matched later in onResponse/onFailure
            if (arguments != null && arguments.length > 0) {
                // Retrofit's enqueue takes a single callback, so the last argument is that
                // callback. Its identity links the later onResponse or onFailure to this record.
                lastArg = arguments[arguments.length - 1];
            }

            ConnectionInfors connectionInfors = new ConnectionInfors();
            connectionInfors.connectionStartTime = tStamp;
            if(thiz != null){
                int start =  thiz.toString().lastIndexOf(".");
                int end = thiz.toString().length();

                if(thiz.toString().contains("@"))
                    end = thiz.toString().lastIndexOf("@");
                else if(thiz.toString().contains("{"))
                    end = thiz.toString().lastIndexOf("{");
                else if(thiz.toString().contains("$"))
                    end = thiz.toString().lastIndexOf("$");

                if(end > 0)
                    connectionInfors.event = thiz.toString().substring(0, end);
            }

            // Without a callback argument there is nothing to match later, so the record is
            // dropped.
            if (null != lastArg) {
                urlMap_.put(lastArg, connectionInfors);
            }
        } catch (Exception ed) {}
    }


    /**
     * Final filter and sink for every traced request. It returns without recording if the URL
     * cannot be parsed or the path is filtered out, and swallows all exceptions.
     */
    void sendDataToServer(ConnectionInfors connectionInfors, long calBackTime, boolean isSuccess, int retCode, String responseBody, String errStr){
        try {
            String url = connectionInfors.connectionUrl;
            URL urlInst = new URL(url);
            String host = urlInst.getHost();
            String path = urlInst.getPath();
            // getQuery() is null when the URL has no '?'. That case is recorded as an empty string
            // below.
            String query = urlInst.getQuery();

            String queryUrl = "";
            if (query != null) { queryUrl = query;}
            int lens = 0;
            // lens counts characters of the response text passed in. It is taken before the
            // body-tracking flags blank tmpBody, so it is reported even when the body itself is
            // not.
            if(!TextUtils.isEmpty(responseBody)){
                lens = responseBody.length();
            }

            String netType = "";
            try {
                NetInfors netInfo = Utils.GetNetworkTypeAndIP(DclingCloudAgent.getContext());
                if(netInfo != null) {
                    netType = netInfo.net_type;
                }
            } catch (Exception ee) {
            }

            // Clearing the field here also changes the shared record, but sendLength was computed
            // earlier and still counts the body.
            if(!DclingCloudAgent.getInstance().getReqBodyTrack()){
                connectionInfors.requestBody = "";
            }

            String tmpBody = "";
            // With response tracking on, the GET and POST flags can blank the body per method.
            // Other methods keep it whenever tracking is on.
            if(DclingCloudAgent.getInstance().getResBodyTrack()){
                tmpBody = responseBody;
                if(!DclingCloudAgent.getInstance().getResGetBodyTrack() && connectionInfors.method.equals("GET")){
                    tmpBody = "";
                }
                if(!DclingCloudAgent.getInstance().getResPostBodyTrack() && connectionInfors.method.equals("POST")){
                    tmpBody = "";
                }
            }

            // A non-empty white list wins and only exact path matches are recorded. The black list
            // is consulted only when there is no white list, and drops exact path matches.
            if (DclingCloudAgent.getInstance().getWhiteList() != null  && DclingCloudAgent.getInstance().getWhiteList().size() > 0){
               List<String> white = DclingCloudAgent.getInstance().getWhiteList();
                if(!white.contains(path)){
                    return;
                }
            }else if (DclingCloudAgent.getInstance().getBlackList() != null  && DclingCloudAgent.getInstance().getBlackList().size() > 0){
                List<String> black = DclingCloudAgent.getInstance().getBlackList();
                for(int i = 0; i < black.size(); i++){
                    if(black.get(i).equals(path)){
                        return;
                    }
                }
            }

            // The duration is the end time minus the start time, for example 1350 - 1000 gives 350
            // ms. The start time is passed twice, as both the start and request timestamps.
            DclingCloudAgent.getInstance().recordHttpUrls(host, path, connectionInfors.connectionUrl,
                        connectionInfors.method, netType, (int)(calBackTime-connectionInfors.connectionStartTime),
                        lens, connectionInfors.connectionStartTime, connectionInfors.connectionStartTime,
                            calBackTime, retCode, connectionInfors.sendLength, queryUrl,
                            connectionInfors.requestBody, connectionInfors.requestHeader,
                            tmpBody, errStr, connectionInfors.event, "n");
        }catch (Exception e){
        }
    }

    /**
     * Returns the singleton aspect instance.
     */
    public static Retrofit2AspectJ aspectOf() {
        // The instance is created in the static initializer. If that failed, the stored cause is
        // reported through NoAspectBoundException.
        if(ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.selredex.apptrace.sdk.Retrofit2AspectJ", ajc$initFailureCause);
        } else {
            return ajc$perSingletonInstance;
        }
    }

    /**
     * True exactly when the static initializer managed to create the instance.
     */
    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    private static Throwable ajc$initFailureCause;
    public static Retrofit2AspectJ ajc$perSingletonInstance;

    static {
        // Catching here keeps a constructor failure from breaking class loading. The cause is kept
        // for aspectOf().
        try {
            ajc$postClinit();
        } catch (Throwable e) {
            ajc$initFailureCause = e;
        }

    }

    /**
     * Creates the one shared aspect instance, so urlMap_ is shared by all advice.
     */
    private static void ajc$postClinit() {
        ajc$perSingletonInstance = new Retrofit2AspectJ();
    }


}
