/*
 * Wraps an Apache HttpClient response entity so that reading or writing its body also measures the
 * response and reports it as one monitored HTTP transaction. Most entity queries go straight to
 * the wrapped entity, and getContent and writeTo are the two paths that count bytes. Reading goes
 * through a CountingInputStream whose completion or error callbacks come back to streamComplete or
 * streamError, while writeTo counts through a CountingOutputStream itself. Both successful paths
 * end in sendDataToMyServer, which builds one record from the shared TransactionState for the
 * agent unless filtering drops it, and then the transaction is ended.
 */
package com.selredex.apptrace.sdk;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

public final class HttpResponseEntityExtension implements HttpEntity,
        StreamCompleteListener {
    /**
     * The real entity, which answers every HttpEntity query.
     */
    private final HttpEntity impl;
    private final TransactionState transactionState;
    /**
     * Length taken from the response header. A negative value is treated as unknown, and the
     * counted byte total is used instead.
     */
    private final long contentLengthFromHeader;
    /**
     * Created on the first getContent call and reused after that.
     */
    private CountingInputStream contentStream;

    public HttpResponseEntityExtension(HttpEntity paramHttpEntity,
                                       TransactionState paramTransactionState, long paramLong) {
        this.impl = paramHttpEntity;
        this.transactionState = paramTransactionState;
        this.contentLengthFromHeader = paramLong;
    }

    /**
     * Reports the transaction if it is not yet complete, then ends it. A failure while reporting
     * is only printed, so end still runs.
     */
    private void addTransactionAndErrorData(TransactionState transactionState) {

        if (transactionState != null && !transactionState.isComplete()) {
            try {
                sendDataToMyServer(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        transactionState.end();
    }

    private void handleException(Exception paramException) {
        handleException(paramException, null);
    }

    /**
     * An IOException while consuming records the error on the transaction and ends it before it is
     * rethrown to the caller.
     */
    public void consumeContent() throws IOException {
        try {
            this.impl.consumeContent();
            return;
        } catch (IOException localIOException) {
            handleException(localIOException);
            throw localIOException;
        }
    }

    public InputStream getContent() throws IOException, IllegalStateException {
        // Returning the cached stream keeps one counting stream and one listener registration, so
        // bytes are not counted twice.
        if (this.contentStream != null) {
            return this.contentStream;
        }
        try {
            this.contentStream = new CountingInputStream(this.impl.getContent());
            this.contentStream.addStreamCompleteListener(this);
            InputStream localInputStream = this.contentStream;
            return localInputStream;
        } catch (IOException localIOException) {
            handleException(localIOException);
            throw localIOException;
        }
    }

    public Header getContentEncoding() {
        return this.impl.getContentEncoding();
    }

    public long getContentLength() {
        return this.impl.getContentLength();
    }

    public Header getContentType() {
        return this.impl.getContentType();
    }

    public boolean isChunked() {
        return this.impl.isChunked();
    }

    public boolean isRepeatable() {
        return this.impl.isRepeatable();
    }

    public boolean isStreaming() {
        return this.impl.isStreaming();
    }

    /**
     * Builds one record from the transaction and passes it to the agent. It returns without
     * recording if the transaction is already complete, if the stored URL does not parse, or if
     * the white list or black list rejects its path.
     */
    void sendDataToMyServer(Exception paramException) {

        if (transactionState.isComplete()) {
            return;
        }

        long endTimestamp = System.currentTimeMillis();
        String urlFull = this.transactionState.getUrl();

        this.transactionState.getUrl().length();

        URL url = null;
        String host = "";
        String file_name = "";
        String param_str = "";
        try {
            url = new URL(urlFull);
        } catch (Exception e) {
            return;
        }

        // Example: for a stored URL with path /api/list and query page=2, file_name is /api/list
        // and param_str is page=2. Without a query, param_str stays empty.
        host = url.getHost();
        file_name = url.getPath();
        if (url.getQuery() != null) {
            param_str = url.getQuery();
        }

        long bytesReceived = this.transactionState.getBytesReceived();

        NetInfors netInfors = Utils.GetNetworkTypeAndIP(DclingCloudAgent
                .getContext());
        String net_type = "";
        if (netInfors != null) {
            net_type = netInfors.net_type;
        }

        String http_headers = this.transactionState.requestHeader;

        String req_body = this.transactionState.requestBody;

        String res_body = this.transactionState.responseBody;

        int statusCode = this.transactionState.getStatusCode();

        // Network errors override the HTTP status, matched by exception class name in nw_error.
        // Timeouts give -1001 and host connection failures give -1002.
        if (this.transactionState.nw_error.contains("SocketTimeoutException") || this.transactionState.nw_error.contains("ConnectTimeoutException")) {
            statusCode = -1001;
        } else if (this.transactionState.nw_error.contains("HttpHostConnectException")) {
            statusCode = -1002;
        }

        // Agent switches decide body capture. The request body is kept only when request tracking
        // is on. The response body is kept only when response tracking is on, and even then it is
        // cleared for GET or POST when that method's own switch is off.
        if (DclingCloudAgent.getInstance().getReqBodyTrack() == false) {
            req_body = "";
        }
        if (DclingCloudAgent.getInstance().getResBodyTrack() == true) {

            if (DclingCloudAgent.getInstance().getResGetBodyTrack() == false) {
                if (this.transactionState.getHttpMethod().equals("GET") == true) {
                    res_body = "";
                }
            }

            if (DclingCloudAgent.getInstance().getResPostBodyTrack() == false) {
                if (this.transactionState.getHttpMethod().equals("POST") == true) {
                    res_body = "";
                }
            }
        } else {
            res_body = "";
        }

        // A non-empty white list takes precedence, and the black list is then ignored: the request
        // is recorded only if its path equals one entry. Otherwise a path equal to any black list
        // entry is skipped.
        if (DclingCloudAgent.getInstance().getWhiteList() != null && DclingCloudAgent.getInstance().getWhiteList().size() > 0) {
            int statusMonitor = 0;

            List<String> whiteListServerAdders = DclingCloudAgent
                    .getInstance().getWhiteList();
            int size = whiteListServerAdders.size();
            for (int i = 0; i < size; i++) {
                if (whiteListServerAdders.get(i).equals(file_name)) {
                    statusMonitor = 0;
                    break;
                } else {
                    statusMonitor = 1;
                }
            }
            if (statusMonitor == 1) {
                return;
            }
        } else if (DclingCloudAgent.getInstance().getBlackList() != null && DclingCloudAgent.getInstance().getBlackList().size() > 0) {
            List<String> blackListServerAdders = DclingCloudAgent
                    .getInstance().getBlackList();
            int size = blackListServerAdders.size();
            for (int i = 0; i < size; i++) {
                if (blackListServerAdders.get(i).equals(file_name)) {
                    return;
                }
            }
        }

        // Drops the last character of the stored header text and wraps the rest in braces to form
        // the request header value.
        String req_headers = http_headers.substring(0,
                http_headers.length() - 1);
        req_headers = "{" + req_headers + "}";

        LogUtil.i("SelreDex", "HttpClient:" + urlFull);

        // Duration is the end time minus startTime, narrowed to int along with the byte counts.
        DclingCloudAgent.getInstance().recordHttpUrls(
                host,
                file_name,
                urlFull,
                this.transactionState.getHttpMethod(),
                net_type,
                (int) (endTimestamp - this.transactionState.startTime),
                (int) bytesReceived,
                this.transactionState.startTime,
                this.transactionState.startTime,
                endTimestamp,
                statusCode,
                (int) this.transactionState.getBytesSent(),
                param_str,
                req_body,
                req_headers,
                res_body,
                this.transactionState.nw_error,
                this.transactionState.event,
                "n");
    }

    /**
     * Adds to the received total rather than replacing it.
     */
    void setBytesReceivedExt(int i) {
        long old = this.transactionState.getBytesReceived();
        this.transactionState.setBytesReceived(old + i);
    }

    /**
     * Called once the counted input stream has been fully read. The listener is removed first, so
     * later events from the same stream are not handled again.
     */
    public void streamComplete(StreamCompleteEvent paramStreamCompleteEvent) {
        ((StreamCompleteListenerSource) paramStreamCompleteEvent.getSource()).removeStreamCompleteListener(this);
        if (this.transactionState.isComplete()) {
            return;
        }
        // The header length, when known, is used instead of the counted byte total. Either way the
        // buffered bytes become the response body before reporting.
        if (this.contentLengthFromHeader >= 0L) {
            setBytesReceivedExt((int) this.contentLengthFromHeader);
            this.transactionState.responseBody = paramStreamCompleteEvent.getByteBuffer();
        } else {
            setBytesReceivedExt((int) paramStreamCompleteEvent.getBytes());
            this.transactionState.responseBody = paramStreamCompleteEvent.getByteBuffer();
        }
        addTransactionAndErrorData(this.transactionState);
    }

    /**
     * On a read error the error code is stored and the bytes read so far are added, but the
     * transaction is neither reported nor ended here.
     */
    public void streamError(StreamCompleteEvent paramStreamCompleteEvent) {
        ((StreamCompleteListenerSource) paramStreamCompleteEvent.getSource()).removeStreamCompleteListener(this);
        TransactionStateUtil.setErrorCodeFromException(this.transactionState,
                paramStreamCompleteEvent.getException());
        if (this.transactionState.isComplete()) {
            return;
        }
        setBytesReceivedExt((int) paramStreamCompleteEvent.getBytes());
    }

    /**
     * A transaction that is already complete is written through without counting. Otherwise bytes
     * are counted on their way to the output stream.
     */
    public void writeTo(OutputStream paramOutputStream) throws IOException {
        if (this.transactionState.isComplete()) {
            this.impl.writeTo(paramOutputStream);
            return;
        }
        CountingOutputStream countingOutputStream = null;
        try {
            countingOutputStream = new CountingOutputStream(paramOutputStream);
            this.impl.writeTo(countingOutputStream);
        } catch (IOException ioExceptionLocal) {
            // The counting stream is null only if its constructor failed, and then no partial
            // count is known.
            if (countingOutputStream != null) {
                handleException(ioExceptionLocal, countingOutputStream.getCount());
            }
            ioExceptionLocal.printStackTrace();
            throw ioExceptionLocal;
        }
        if (this.transactionState.isComplete()) {
            return;
        }
        // Unlike streamComplete, this sets the received total instead of adding to it.
        if (this.contentLengthFromHeader >= 0L) {
            this.transactionState.setBytesReceived(this.contentLengthFromHeader);
        } else {
            this.transactionState.setBytesReceived(countingOutputStream.getCount());
        }
        addTransactionAndErrorData(this.transactionState);
    }

    /**
     * Stores the error code from the exception. Unless the transaction is already complete, it
     * adds any partial byte count and ends the transaction without reporting it.
     */
    private void handleException(Exception paramException, Long paramLong) {
        TransactionStateUtil.setErrorCodeFromException(this.transactionState,
                paramException);
        if (this.transactionState.isComplete()) {
            return;
        }
        if (paramLong != null) {
            setBytesReceivedExt(paramLong.intValue());
        }
        this.transactionState.end();
    }
}
