/*
 * Wraps an HttpsURLConnection, forwards the overridden calls to it, and records one network
 * transaction for reporting. The constructor stamps the URL and start time into a lazily created
 * TransactionState. Header setters mirror values into a local map, connect and getOutputStream
 * snapshot request headers, and the counting streams, getResponseCode and setRequestMethod add
 * bytes, bodies, status and method. The transaction is reported through sendDataToMyServer when
 * the input stream completes, a known content length is read, disconnect is called or an error
 * occurs, and is then ended; sendDataToMyServer returns early once the state reports complete.
 * Reporting builds sizes, headers and error codes, applies body-tracking flags and path white or
 * black lists, then hands everything to DclingCloudAgent.recordHttpUrls.
 */
package com.selredex.apptrace.sdk;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ProtocolException;
import java.net.URL;
import java.security.Permission;
import java.security.Principal;
import java.security.cert.Certificate;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocketFactory;

public class DCLHttpsURLConnectionExtension extends HttpsURLConnection {
    /**
     * Wrapped connection that does the real work; the overridden methods forward to it.
     */
    private HttpsURLConnection impl;
    /**
     * Copy of headers set through this wrapper, keyed by field name, so a repeated field keeps
     * only its last value here. sendDataToMyServer falls back to it when no header snapshot was
     * taken from impl.
     */
    private ConcurrentHashMap<String,String> headerMap_ = new ConcurrentHashMap<>();
    /**
     * Label passed unchanged to recordHttpUrls with each report.
     */
    String event;
    /**
     * Created on first use by getTransactionState; go through that method, because
     * sendDataToMyServer reads the field directly and expects it to be non-null.
     */
    private TransactionState transactionState;

    public DCLHttpsURLConnectionExtension(HttpsURLConnection huc, String event) {
        // The superclass gets the same URL, but the overridden getURL reads it from impl.
        super(huc.getURL());
        // A failure while seeding the transaction is swallowed so that tracing does not stop
        // construction.
        try {
            LogUtil.i("SelreDex", "HttpsURLConnection");
            TransactionState tState = getTransactionState();
            String key = huc.getURL().toString();
            // getTransactionState has just assigned the field, so this writes to the same object
            // as tState.
            transactionState.setUrl(key);
            tState.startTime = System.currentTimeMillis();
        } catch (Exception e) {
        }
        this.impl = huc;
        this.event = event;
    }

    /**
     * Reports a still-open transaction without an exception, then ends it. Used on stream
     * completion, on a known content length and on disconnect.
     */
    private void addTransactionAndErrorData(TransactionState transactionState) {
        if (transactionState != null && !transactionState.isComplete()) {
            try {
                sendDataToMyServer(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Ending comes after reporting, because sendDataToMyServer skips a transaction that
        // already reports complete.
        transactionState.end();
    }

    /**
     * Queries completion of the transaction and discards the result.
     */
    private void checkResponse() {
        getTransactionState().isComplete();
    }

    /**
     * Reports the transaction with the given exception, which sendDataToMyServer maps to an error
     * code and message, then ends it if it is still open.
     */
    private void error(Exception e) {
        TransactionState transactionState = getTransactionState();
        sendDataToMyServer(e);
        if (!transactionState.isComplete()) {
            transactionState.end();
        }
    }

    private static int getReqeustHeader(HttpsURLConnection httpsURLConnection,StringBuilder headerBuilder ) {
        int headerLen = 0;
        try {
            Iterator requestProperties = httpsURLConnection.getRequestProperties().keySet().iterator();
            while (requestProperties.hasNext()) {
                String str = (String) requestProperties.next();
                headerLen += str.length();
                String requestProperty = httpsURLConnection.getRequestProperty(str);
                headerLen += requestProperty.length();

                headerBuilder.append("\"");
                headerBuilder.append(str);
                headerBuilder.append("\"");
                headerBuilder.append(":");
                headerBuilder.append("\"");
                headerBuilder.append(requestProperty);
                headerBuilder.append("\"");
                headerBuilder.append(",");

            }
        } catch (Exception e) {
        }
        return headerLen;
    }

    /**
     * Same quoted, comma-terminated format as getReqeustHeader, but built from headerMap_, so it
     * still works after impl has connected. A null or empty map leaves the builder empty and
     * returns 0.
     */
    private static int getRequestHeaderMyOwn(ConcurrentHashMap<String, String> requestHeadersMap,StringBuilder headerBuilder) {
        int requestHeaderLen = 0;
        if (requestHeadersMap != null && requestHeadersMap.size() > 0) {
            try {
                for (Map.Entry<String, String> entry : requestHeadersMap.entrySet()) {
                    String name = entry.getKey();
                    String value = entry.getValue();
                    requestHeaderLen += name.length();
                    requestHeaderLen += value.length();
                    headerBuilder.append("\"");
                    headerBuilder.append(name);
                    headerBuilder.append("\"");
                    headerBuilder.append(":");
                    headerBuilder.append("\"");
                    headerBuilder.append(value);
                    headerBuilder.append("\"");
                    headerBuilder.append(",");
                }
            } catch (Exception e) {
            }
        }
        return requestHeaderLen;
    }

    /**
     * Writes impl's response headers one per line as key:value, using positional lookups bounded
     * by the number of entries in getHeaderFields. A position with a null key, such as the status
     * line, is written as the value alone, for example HTTP/1.1 200 OK. Returns the summed length
     * of keys and values; an exception ends the loop and keeps what was gathered.
     */
    private static int getResponseHeader(HttpsURLConnection httpsURLConnection,StringBuilder headerBuilder) {
        int responseHearderLen = 0;
        try {
            int size = httpsURLConnection.getHeaderFields().size();
            for (int i = 0; i < size; i++) {
                String headerFieldKey = httpsURLConnection.getHeaderFieldKey(i);
                String headField = httpsURLConnection.getHeaderField(i);
                if (headerFieldKey != null) {
                    responseHearderLen += headerFieldKey.length();
                    headerBuilder.append(headerFieldKey);
                    headerBuilder.append(":");
                }
                responseHearderLen += headField.length();
                headerBuilder.append(headField);
                headerBuilder.append("\n");
            }
        } catch (Exception e) {
        }
        return responseHearderLen;
    }

    /**
     * getRequestProperties throws IllegalStateException once impl is connected.
     */
    private boolean isImplConnected() {
        try {
            this.impl.getRequestProperties();
            return false;
        } catch (IllegalStateException e) {
            return true;
        }
    }

    /**
     * Creates the transaction lazily, so any overridden method may be the first to touch it; later
     * calls return the same instance.
     */
    private TransactionState getTransactionState() {
        if (this.transactionState == null) {
            this.transactionState = new TransactionState();
        }
        return this.transactionState;
    }

    @Override
    public void addRequestProperty(String field, String newValue) {
        try {
            // The mirror copy is written first, and a failure there is ignored so that the header
            // still reaches impl.
            headerMap_.put(field, newValue);
        } catch (Exception e) {
        }
        this.impl.addRequestProperty(field, newValue);
    }

    @Override
    public void connect() throws IOException {
        TransactionState transactionState = getTransactionState();
        try {
            // Request headers are snapshotted before impl.connect, because after connection
            // getRequestProperties throws and getReqeustHeader would capture nothing.
            StringBuilder headerBuilder = new StringBuilder("");
            getReqeustHeader(impl,headerBuilder);
            transactionState.requestHeader = headerBuilder.toString();
        } catch (Exception e) {
        }
        try {
            this.impl.connect();
        } catch (IOException e2) {
            error(e2);
            throw e2;
        }
    }

    @Override
    public void disconnect() {
        TransactionState transactionState = this.transactionState;
        // Reporting happens before impl.disconnect, so sendDataToMyServer still queries impl for
        // method, headers and status.
        if (transactionState != null && !transactionState.isComplete()) {
            addTransactionAndErrorData(this.transactionState);
        }
        this.impl.disconnect();
    }

    @Override
    public boolean getAllowUserInteraction() {
        return this.impl.getAllowUserInteraction();
    }

    @Override
    public String getCipherSuite() {
        return this.impl.getCipherSuite();
    }

    @Override
    public int getConnectTimeout() {
        return this.impl.getConnectTimeout();
    }

    @Override
    public Object getContent() throws IOException {
        TransactionState transactionState = getTransactionState();
        try {
            Object content = this.impl.getContent();
            int contentLength = this.impl.getContentLength();
            // A length of -1 means unknown, and the transaction then stays open for a later call
            // to report. For 512, bytes received becomes 512 and the transaction is reported and
            // ended.
            if (contentLength >= 0) {
                TransactionState transactionState2 = getTransactionState();
                if (!transactionState2.isComplete()) {
                    transactionState2.setBytesReceived(contentLength);
                    addTransactionAndErrorData(transactionState2);
                }
            }
            return content;
        } catch (IOException e) {
            error(e);
            throw e;
        }
    }

    @Override
    public Object getContent(Class[] types) throws IOException {
        TransactionState transactionState = getTransactionState();
        try {
            Object content = this.impl.getContent(types);
            // Unlike getContent(), success here records no bytes and reports nothing; only a
            // failure is reported.
            checkResponse();
            return content;
        } catch (IOException e) {
            error(e);
            throw e;
        }
    }

    @Override
    public String getContentEncoding() {
        // Like the other header getters below, this makes sure a transaction exists and forwards
        // the call, recording nothing into the transaction.
        getTransactionState();
        String contentEncoding = this.impl.getContentEncoding();
        checkResponse();
        return contentEncoding;
    }

    @Override
    public int getContentLength() {
        getTransactionState();
        int contentLength = this.impl.getContentLength();
        checkResponse();
        return contentLength;
    }

    @Override
    public String getContentType() {
        getTransactionState();
        String contentType = this.impl.getContentType();
        checkResponse();
        return contentType;
    }

    @Override
    public long getDate() {
        getTransactionState();
        long date = this.impl.getDate();
        checkResponse();
        return date;
    }

    @Override
    public boolean getDefaultUseCaches() {
        return this.impl.getDefaultUseCaches();
    }

    @Override
    public boolean getDoInput() {
        return this.impl.getDoInput();
    }

    @Override
    public boolean getDoOutput() {
        return this.impl.getDoOutput();
    }

    @Override
    public InputStream getErrorStream() {
        getTransactionState();
        try {
            // The error stream is wrapped for counting but gets no listener, so its bytes and body
            // are not added to the transaction. If wrapping throws, the raw stream is returned.
            CountingInputStream errorStream = new CountingInputStream(this.impl.getErrorStream());
            return errorStream;
        } catch (Exception e) {
            return this.impl.getErrorStream();
        }
    }

    @Override
    public long getExpiration() {
        getTransactionState();
        long expiration = this.impl.getExpiration();
        checkResponse();
        return expiration;
    }

    @Override
    public String getHeaderField(int pos) {
        getTransactionState();
        String headerField = this.impl.getHeaderField(pos);
        checkResponse();
        return headerField;
    }

    @Override
    public String getHeaderField(String key) {
        getTransactionState();
        String headerField = this.impl.getHeaderField(key);
        checkResponse();
        return headerField;
    }

    @Override
    public long getHeaderFieldDate(String field, long defaultValue) {
        getTransactionState();
        long headerFieldDate = this.impl.getHeaderFieldDate(field, defaultValue);
        checkResponse();
        return headerFieldDate;
    }

    @Override
    public int getHeaderFieldInt(String field, int defaultValue) {
        getTransactionState();
        int headerFieldInt = this.impl.getHeaderFieldInt(field, defaultValue);
        checkResponse();
        return headerFieldInt;
    }

    @Override
    public String getHeaderFieldKey(int posn) {
        getTransactionState();
        String headerFieldKey = this.impl.getHeaderFieldKey(posn);
        checkResponse();
        return headerFieldKey;
    }

    @Override
    public Map<String, List<String>> getHeaderFields() {
        getTransactionState();
        Map<String, List<String>> headerFields = this.impl.getHeaderFields();
        checkResponse();
        return headerFields;
    }

    @Override
    public HostnameVerifier getHostnameVerifier() {
        return this.impl.getHostnameVerifier();
    }

    @Override
    public long getIfModifiedSince() {
        getTransactionState();
        long ifModifiedSince = this.impl.getIfModifiedSince();
        checkResponse();
        return ifModifiedSince;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        // Captured as final so that the listener updates this same transaction after the method
        // has returned.
        final TransactionState transactionState = getTransactionState();
        try {
            CountingInputStream in = new CountingInputStream(this.impl.getInputStream());
            in.addStreamCompleteListener(new StreamCompleteListener() {
                // Runs when the wrapped stream finishes: stamps the end time, stores the byte
                // count and captured body, then reports and ends the transaction.
                public void streamComplete(StreamCompleteEvent e) {
                    if (!transactionState.isComplete()) {
                        transactionState.endTime = System.currentTimeMillis();
                        transactionState.setBytesReceived(e.getBytes());
                        transactionState.responseBody = e.getByteBuffer();
                        addTransactionAndErrorData(transactionState);
                    }
                }

                // On a read failure the bytes read so far are kept and the transaction is reported
                // with the stream's exception.
                public void streamError(StreamCompleteEvent e) {
                    if (!transactionState.isComplete()) {
                        transactionState.setBytesReceived(e.getBytes());
                    }
                    error(e.getException());
                }
            });
            return in;
        } catch (IOException e) {
            error(e);
            throw e;
        }
    }

    @Override
    public boolean getInstanceFollowRedirects() {
        return this.impl.getInstanceFollowRedirects();
    }

    @Override
    public long getLastModified() {
        getTransactionState();
        long lastModified = this.impl.getLastModified();
        checkResponse();
        return lastModified;
    }

    @Override
    public Certificate[] getLocalCertificates() {
        return this.impl.getLocalCertificates();
    }

    @Override
    public Principal getLocalPrincipal() {
        return this.impl.getLocalPrincipal();
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        final TransactionState transactionState = getTransactionState();
        try {
            // Headers are snapshotted before impl.getOutputStream, which connects impl. The empty
            // check keeps a header captured earlier by connect from being replaced with an empty
            // string.
            StringBuilder headerBuilder = new StringBuilder("");
            getReqeustHeader(impl,headerBuilder);
            if (!TextUtils.isEmpty(headerBuilder.toString())) {
                transactionState.requestHeader = headerBuilder.toString();
            }
        } catch (Exception e) {
        }
        try {
            CountingOutputStream out = new CountingOutputStream(this.impl.getOutputStream());
            out.addStreamCompleteListener(new StreamCompleteListener() {
                // Finishing the request body only records the bytes sent and the body; reporting
                // waits for the response side.
                public void streamComplete(StreamCompleteEvent e) {
                    if (!transactionState.isComplete()) {
                        long bytes = e.getBytes();
                        transactionState.setBytesSent(bytes);
                        transactionState.requestBody = e.getByteBuffer();
                    }
                }

                // A write failure keeps the bytes written so far and reports the transaction with
                // that exception before any response is read.
                public void streamError(StreamCompleteEvent e) {
                    if (!transactionState.isComplete()) {
                        transactionState.setBytesSent(e.getBytes());
                    }
                    error(e.getException());
                }
            });
            return out;
        } catch (IOException e) {
            error(e);
            throw e;
        }
    }

    @Override
    public Principal getPeerPrincipal() throws SSLPeerUnverifiedException {
        return this.impl.getPeerPrincipal();
    }

    @Override
    public Permission getPermission() throws IOException {
        return this.impl.getPermission();
    }

    @Override
    public int getReadTimeout() {
        return this.impl.getReadTimeout();
    }

    @Override
    public String getRequestMethod() {
        return this.impl.getRequestMethod();
    }

    @Override
    public Map<String, List<String>> getRequestProperties() {
        return this.impl.getRequestProperties();
    }

    @Override
    public String getRequestProperty(String field) {
        return this.impl.getRequestProperty(field);
    }

    @Override
    public int getResponseCode() throws IOException {
        TransactionState transactionState = getTransactionState();
        try {
            int responseCode = this.impl.getResponseCode();
            checkResponse();
            // The code is stored on the transaction; sendDataToMyServer reads it again from impl
            // when impl is connected.
            transactionState.setStatusCode(responseCode);
            return responseCode;
        } catch (IOException e) {
            error(e);
            throw e;
        }
    }

    @Override
    public String getResponseMessage() throws IOException {
        getTransactionState();
        try {
            String responseMessage = this.impl.getResponseMessage();
            checkResponse();
            return responseMessage;
        } catch (IOException e) {
            error(e);
            throw e;
        }
    }

    @Override
    public SSLSocketFactory getSSLSocketFactory() {
        return this.impl.getSSLSocketFactory();
    }

    @Override
    public Certificate[] getServerCertificates() throws SSLPeerUnverifiedException {
        // An unverified peer is reported as an error before the exception is rethrown.
        try {
            return this.impl.getServerCertificates();
        } catch (SSLPeerUnverifiedException e) {
            error(e);
            throw e;
        }
    }

    @Override
    public URL getURL() {
        return this.impl.getURL();
    }

    @Override
    public boolean getUseCaches() {
        return this.impl.getUseCaches();
    }

    /**
     * Builds and submits the report for the current transaction, and does nothing if it already
     * reports complete. A given exception only affects the error code and message fields.
     */
    void sendDataToMyServer(Exception exception) {
        if (this.transactionState.isComplete()) {
            return;
        }
        // An unset end time (0 or negative) is taken as now, as happens for errors raised before
        // any stream finished.
        long endTimeStamp = System.currentTimeMillis();
        long endTime = this.transactionState.endTime;
        if (this.transactionState.endTime <= 0) {
            endTime = endTimeStamp;
        }
        StringBuilder headerBuilder = new StringBuilder("");
        // Without a header snapshot from impl, the headers set through this wrapper are used
        // instead and saved back to the transaction.
        if (TextUtils.isEmpty(this.transactionState.requestHeader)) {
            getRequestHeaderMyOwn(headerMap_,headerBuilder);
            this.transactionState.requestHeader = headerBuilder.toString();
        } else {
            headerBuilder.append(this.transactionState.requestHeader);
        }
        String url = this.transactionState.getUrl();
        int urllen = this.transactionState.getUrl().length();

        URL key_url = null;
        String domain = "";
        String path = "";
        String query="";
        int reqsize = 0;
        long resSize = 0;
        String network_type = "";
        // If the URL does not parse or recording impl's method throws, nothing is reported.
        try {
            key_url = new URL(url);
            this.transactionState.setHttpMethod(this.impl.getRequestMethod());
        } catch (Exception e1) {
            return;
        }
        domain = key_url.getHost();
        path = key_url.getPath();
        if (key_url.getQuery()!=null){
            query = key_url.getQuery();
        }

        // Request size is URL length plus header text length plus body bytes sent, for example 40
        // + 60 + 200 = 300.
        reqsize = (int) (urllen + headerBuilder.length() + this.transactionState.getBytesSent());

        // Response headers and status are read from impl only when isImplConnected says impl has
        // already connected.
        boolean implConnected = isImplConnected();
        StringBuilder storageBuilder = new StringBuilder("");
        if (implConnected) {
            getResponseHeader(impl,storageBuilder);
        }
        // An empty result keeps any response header already stored on the transaction.
        if (!TextUtils.isEmpty(storageBuilder.toString())) {
            this.transactionState.responseHeader = storageBuilder.toString();
        }
        // Response size adds the body bytes to the stored response header length, for example 1024
        // + 180 = 1204.
        resSize = this.transactionState.getBytesReceived() + transactionState.responseHeader.length();
        NetInfors netinfors = Utils.GetNetworkTypeAndIP(DclingCloudAgent.getContext());
        if (netinfors != null) {
            network_type = netinfors.net_type;
        }
        // -10000 stays as the status when impl has not connected or reading the code fails.
        int statuscode = -10000;
        try {
            if (implConnected) {
                statuscode = this.impl.getResponseCode();
            }
        } catch (Exception ex) {
        }
        // The exception's message, or an empty string when there is no exception or it has no
        // message.
        String throwableType = "";
        if (null != exception && exception.getMessage() != null)
            throwableType = exception.getMessage();

        String x = DclingCloudAgent.getInstance().getTidName();
        String u = DclingCloudAgent.getInstance().getUidName();

        String additionalString = "{" + this.transactionState.requestHeader
                + x +":"+ DclingCloudAgent.getInstance().TID()
                + "," + u +":"+ Utils.getDeviceHashId()
                + "," + "Apptrace-UID" +":"+ Utils.getDeviceHashId()
                + "," + "Apptrace-SID" +":"+ DclingCloudAgent.getInstance().sessionId()
                + "}";
        String requestdata = this.transactionState.requestBody;
        String responsedata = this.transactionState.responseBody;
        // Starts from the status code, so a request that got a response and no matching exception
        // keeps its HTTP code.
        int realError = statuscode;
        // The exception class name and message are matched by substring. Timeouts become -1001,
        // refused or unresolved hosts become -1002, and otherwise the status code is kept.
        String errorText = (exception != null) ? exception.getClass().getName() + ":" + throwableType : throwableType;
        // For a java.net.SocketTimeoutException with message timeout, errorText is
        // java.net.SocketTimeoutException:timeout, so the code becomes -1001.
        if (errorText.contains("SocketTimeoutException") || errorText.contains("ConnectTimeoutException")) {
            realError = -1001;
        } else if (errorText.contains("HttpHostConnectException") || errorText.contains("UnknownHostException")) {
            realError = -1002;
        }

        // Falls back to impl's method when none was recorded through setRequestMethod.
        if (this.transactionState.method.isEmpty()||this.transactionState.method.equals("")){
            this.transactionState.method=this.impl.getRequestMethod();
        }

        // The request body is sent only when request-body tracking is on.
        if (!DclingCloudAgent.getInstance().getReqBodyTrack()){
            requestdata="";
        }
        // A response body needs response tracking to be on, and for GET or POST also that method's
        // own flag; any other method keeps its body whenever response tracking is on.
        if (DclingCloudAgent.getInstance().getResBodyTrack()){
            //根据get和post判断是否取 res body
            if (!DclingCloudAgent.getInstance().getResGetBodyTrack()&&this.transactionState.method.equals("GET")){
                responsedata="";
            }
            if (!DclingCloudAgent.getInstance().getResPostBodyTrack()&&this.transactionState.method.equals("POST")){
                responsedata="";
            }
        }else{
            responsedata="";
        }

        List<String>  whiteList = null;
        whiteList = DclingCloudAgent.getInstance().getWhiteList();
        // A non-empty white list takes precedence: the report is sent only if some entry equals
        // the URL path, so the list [/api/login] with path /api/home drops it. The black list is
        // consulted only when the white list is null or empty.
        if (  whiteList != null   && DclingCloudAgent.getInstance().getWhiteList().size()>0){
            List<String> domainList = DclingCloudAgent.getInstance().getWhiteList();
            boolean flag = true;
            for (int i = 0; i < domainList.size(); i++) {
                if (domainList.get(i).equals(path)) {
                    flag = true;
                    break;
                } else {
                    flag = false;
                }
            }
            if (!flag) {
                return;
            }
        }else{//黑名单
            List<String>blackList = null;
            blackList = DclingCloudAgent.getInstance().getBlackList();
            // A non-empty black list drops the report when any entry equals the URL path.
            if ( blackList != null   && DclingCloudAgent.getInstance().getBlackList().size()>0) {
                List<String> domainList = DclingCloudAgent.getInstance().getBlackList();
                boolean flag = true;

                for (int i = 0; i < domainList.size(); i++) {
                    if (domainList.get(i).equals(path)) {
                        flag = false;
                        break;

                    } else {
                        flag = true;
                    }
                }
                if (!flag) {
                    return;
                }
            }
        }

        LogUtil.i("SelreDex", "HttpsURLConnection:" + url);
        // Duration is endTime minus startTime in milliseconds, cast to int, and startTime fills
        // both start-time arguments.
        DclingCloudAgent.getInstance().recordHttpUrls(domain, path, url, this.transactionState.getHttpMethod(),network_type, (int) (endTime - this.transactionState.startTime), (int) resSize, this.transactionState.startTime, this.transactionState.startTime, endTime, realError, reqsize, query, requestdata, additionalString, responsedata, throwableType, event, "n");
    }

    @Override
    public void setAllowUserInteraction(boolean newValue) {
        this.impl.setAllowUserInteraction(newValue);
    }

    @Override
    public void setChunkedStreamingMode(int chunkLength) {
        this.impl.setChunkedStreamingMode(chunkLength);
    }

    @Override
    public void setConnectTimeout(int timeoutMillis) {
        this.impl.setConnectTimeout(timeoutMillis);
    }

    @Override
    public void setDefaultUseCaches(boolean newValue) {
        this.impl.setDefaultUseCaches(newValue);
    }

    @Override
    public void setDoInput(boolean newValue) {
        this.impl.setDoInput(newValue);
    }

    @Override
    public void setDoOutput(boolean newValue) {
        this.impl.setDoOutput(newValue);
    }

    @Override
    public void setFixedLengthStreamingMode(int contentLength) {
        this.impl.setFixedLengthStreamingMode(contentLength);
    }

    @Override
    public void setHostnameVerifier(HostnameVerifier hostnameVerifier) {
        this.impl.setHostnameVerifier(hostnameVerifier);
    }

    @Override
    public void setIfModifiedSince(long newValue) {
        this.impl.setIfModifiedSince(newValue);
    }

    @Override
    public void setInstanceFollowRedirects(boolean followRedirects) {
        this.impl.setInstanceFollowRedirects(followRedirects);
    }

    @Override
    public void setReadTimeout(int timeoutMillis) {
        this.impl.setReadTimeout(timeoutMillis);
    }

    @Override
    public void setRequestMethod(String method) throws ProtocolException {
        getTransactionState();
        try {
            // The method is recorded only after impl accepts it; a rejected method is reported as
            // an error and rethrown.
            this.impl.setRequestMethod(method);
            this.transactionState.setHttpMethod(method);
            this.transactionState.method = method;
        } catch (ProtocolException e) {
            error(e);
            throw e;
        }
    }

    @Override
    public void setRequestProperty(String field, String newValue) {
        try {
            // Same mirroring as addRequestProperty; here impl also replaces any earlier value, so
            // impl and headerMap_ agree on this field.
            headerMap_.put(field, newValue);
        } catch (Exception e) {
        }
        this.impl.setRequestProperty(field, newValue);
    }

    @Override
    public void setSSLSocketFactory(SSLSocketFactory sf) {
        this.impl.setSSLSocketFactory(sf);
    }

    @Override
    public void setUseCaches(boolean newValue) {
        this.impl.setUseCaches(newValue);
    }

    @Override
    public String toString() {
        return this.impl.toString();
    }

    @Override
    public boolean usingProxy() {
        return this.impl.usingProxy();
    }

}
