/*
 * Wraps an existing HttpURLConnection and forwards configuration and response calls to it, while
 * collecting timing, headers, bodies, byte counts and status into one TransactionState per
 * wrapper. Request headers are captured before the wrapped connection connects: from its
 * properties in connect or getOutputStream, or from a local copy the setters keep. Stream wrappers
 * report sizes and bodies back through listeners. A transaction is reported through
 * sendDataToMyServer when the response stream finishes, when content with a known length is
 * fetched, when an I/O error occurs, or on disconnect. Each of these paths checks isComplete first
 * and then ends the state.
 */
package com.selredex.apptrace.sdk;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.security.Permission;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class DCLHttpURLConnectionExtension extends HttpURLConnection {

	/**
	 * The wrapped connection that does all network work; the overrides read from and write to it
	 * rather than the inherited state.
	 */
	private HttpURLConnection impl;
	/**
	 * Local copy of the headers set through this wrapper, keeping the latest value per name.
	 * sendDataToMyServer uses it when no header string was captured from impl. ConcurrentHashMap
	 * rejects null names and values, which is why the setters guard the put.
	 */
	private ConcurrentHashMap<String, String> headerMap_ = new ConcurrentHashMap<String, String>();
	/**
	 * Created lazily by getTransactionState and shared with the stream listeners; its isComplete
	 * result decides whether a reporting path still records.
	 */
	private TransactionState transactionState;
	/**
	 * Opaque tag passed unchanged to recordHttpUrls.
	 */
	private String event;

	public DCLHttpURLConnectionExtension(HttpURLConnection impl, String event) {
		// The superclass needs only the URL; the field impl is assigned further down, so the
		// parameter is read here.
		super(impl.getURL());

		// Starts timing at wrapper creation, so the reported duration includes any time spent
		// configuring the request before connecting. A failure here is swallowed and does not stop
		// construction.
		try {
			LogUtil.i("SelreDex", "HttpURLConnection");
			TransactionState transactionState = getTransactionState();
			String str = impl.getURL().toString();
			transactionState.setUrl(str);
			transactionState.startTime = System.currentTimeMillis();

		} catch (Exception e) {
		}

		this.impl = impl;
		this.event = event;
	}

	/**
	 * Reports a still-open transaction with no exception and then ends the state. An exception
	 * thrown while reporting is printed and does not reach the stream or content caller.
	 */
	private void addTransactionAndErrorData(TransactionState transactionState) {
		if ((transactionState != null) && (!transactionState.isComplete())) {
			try {
				sendDataToMyServer(null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		transactionState.end();
	}

	/**
	 * Creates the transaction state if it is absent. The response getters call this after reading
	 * from impl, and it does not change the state.
	 */
	private void checkResponse() {
		TransactionState transactionState = getTransactionState();
		if (transactionState.isComplete())
			;
	}

	/**
	 * Reports before ending the state, because sendDataToMyServer records nothing once
	 * isComplete() is true. The exception supplies errorMsg and drives the status code mapping;
	 * callers rethrow the original afterwards.
	 */
	private void error(Exception e) {
		TransactionState transactionState = getTransactionState();
		sendDataToMyServer(e);
		if (!transactionState.isComplete()) {
			transactionState.end();
		}
	}

	private static int getReqeustHeader(HttpURLConnection httpURLConnection,
			StringBuilder requestHeader) {

		int len = 0;
		try {
			Set httpURLConnectionKey = httpURLConnection.getRequestProperties()
					.keySet();
			Iterator httpURLConnectionIter = httpURLConnectionKey.iterator();
			while (httpURLConnectionIter.hasNext()) {
				String key = (String) httpURLConnectionIter.next();
				len += key.length();
				String val = httpURLConnection.getRequestProperty(key);
				len += val.length();
				requestHeader.append("\"");
				requestHeader.append(key);
				requestHeader.append("\"");
				requestHeader.append(":");
				requestHeader.append("\"");
				requestHeader.append(val);
				requestHeader.append("\"");
				requestHeader.append(",");
			}
		} catch (Exception e) {
		}
		return len;

	}

	/**
	 * Appends response headers as name:value lines, walking indices up to the size of
	 * getHeaderFields and reading each one by index. An entry with a null key, such as the status
	 * line many implementations expose at index 0, is written as the value alone. Returns the
	 * summed key and value lengths; an exception stops the walk and keeps the lines already
	 * appended.
	 */
	private static int getResponseHeader(HttpURLConnection httpURLConnection,
			StringBuilder responseHeader) {

		int len = 0;
		try {
			int i = 0;
			int j = httpURLConnection.getHeaderFields().size();
			while (i < j) {
				String key = httpURLConnection.getHeaderFieldKey(i);
				String val = httpURLConnection.getHeaderField(i);
				if (key != null) {
					len += key.length();
					responseHeader.append(key);
					responseHeader.append(":");
				}
				len += val.length();
				responseHeader.append(val);
				responseHeader.append("\n");
				i++;
			}
		} catch (Exception e) {
		}
		return len;
	}

	/**
	 * Builds the same "name":"value", fragments as getReqeustHeader, but from the wrapper's own
	 * header copy, for when impl no longer exposes its properties. For a null or empty map it
	 * appends nothing and returns 0.
	 */
	private static int getRequestHeaderMyOwn(
			ConcurrentHashMap<String, String> headerMap, StringBuilder requestHeader) {

		int len = 0;
		if (headerMap == null || headerMap.size() <= 0) {
			return len;
		}

		try {
			Set set = headerMap.entrySet();
			Iterator it = set.iterator();
			while (it.hasNext()) {
				Map.Entry<String, String> entry = (Map.Entry<String, String>) it
						.next();
				String key = entry.getKey();
				String val = entry.getValue();
				len += key.length();
				len += val.length();
				requestHeader.append("\"");
				requestHeader.append(key);
				requestHeader.append("\"");
				requestHeader.append(":");
				requestHeader.append("\"");
				requestHeader.append(val);
				requestHeader.append("\"");
				requestHeader.append(",");
			}
		} catch (Exception e) {
		}
		return len;

	}

	/**
	 * getRequestProperties throws IllegalStateException once impl is connected.
	 */
	private boolean isImplConnected() {
		// sendDataToMyServer relies on this so it reads response headers and the status code only
		// when doing so will not itself open a connection.
		try {
			this.impl.getRequestProperties();
			return false;
		} catch (IllegalStateException e) {
			return true;
		}
	}

	/**
	 * Returns the single state for this wrapper, creating it on first use. The constructor
	 * normally creates it already, so later calls reuse the instance that holds the start time and
	 * URL.
	 */
	private TransactionState getTransactionState() {
		if (this.transactionState == null) {
			this.transactionState = new TransactionState();
		}

		return this.transactionState;
	}

	/**
	 * Records the header locally before forwarding it. The put overwrites an earlier value for the
	 * same name, so the copy keeps only the latest value even where impl adds another. A failed
	 * put is swallowed so the call still reaches impl.
	 */
	public void addRequestProperty(String label, String newValue) {
		try {
			headerMap_.put(label, newValue);
		} catch (Exception e) {
		}

		this.impl.addRequestProperty(label, newValue);
	}

	/**
	 * Captures the request headers before impl.connect, since impl's properties can no longer be
	 * read once it is connected.
	 */
	public void connect() throws IOException {
		TransactionState transactionState = getTransactionState();
		try {
			StringBuilder requestHeader = new StringBuilder("");
			getReqeustHeader(this.impl, requestHeader);
			transactionState.requestHeader = requestHeader.toString();
		} catch (Exception e) {
		}
		// A connect failure is reported with its exception and then rethrown unchanged.
		try {
			this.impl.connect();
		} catch (IOException e) {
			error(e);
			throw e;
		}
	}

	/**
	 * Reads the field rather than calling getTransactionState, so no state is created just to
	 * disconnect. The report runs before impl.disconnect, while response headers and the code can
	 * still be read from impl.
	 */
	public void disconnect() {
		TransactionState transactionState = this.transactionState;
		if (transactionState != null && !transactionState.isComplete()) {
			addTransactionAndErrorData(transactionState);
		}
		this.impl.disconnect();
	}

	public boolean getAllowUserInteraction() {
		return this.impl.getAllowUserInteraction();
	}

	public int getConnectTimeout() {
		return this.impl.getConnectTimeout();
	}

	/**
	 * Reports as soon as the content is fetched if its length is known; a length of -1 means
	 * unknown and leaves the transaction to the other reporting paths. Example: Content-Length 512
	 * records 512 bytes received, then reports and ends the state.
	 */
	public Object getContent() throws IOException {
		getTransactionState();
		try {
			Object content = this.impl.getContent();

			int contentLength = this.impl.getContentLength();
			if (contentLength >= 0) {
				TransactionState transactionState = getTransactionState();
				if (!transactionState.isComplete()) {
					transactionState.setBytesReceived(contentLength);
					addTransactionAndErrorData(transactionState);
				}
			}
			return content;
		} catch (IOException e) {
			error(e);
			throw e;
		}
	}

	public Object getContent(Class[] types) throws IOException {
			getTransactionState();
        try {
			 Object content = this.impl.getContent(types);
				checkResponse();
			return content;
		} catch (IOException e) {
		    error(e);
			throw e;
		}

	}

	/**
	 * Like the other response header getters, this forwards to impl and records nothing in the
	 * state.
	 */
	public String getContentEncoding() {
		getTransactionState();
		String contentEncoding = this.impl.getContentEncoding();
		checkResponse();
		return contentEncoding;
	}

	public int getContentLength() {
		getTransactionState();
		int contentLength = this.impl.getContentLength();
		checkResponse();
		return contentLength;
	}

	public String getContentType() {
		getTransactionState();
		String contentType = this.impl.getContentType();
		checkResponse();
		return contentType;
	}

	public long getDate() {
		getTransactionState();
		long date = this.impl.getDate();
		checkResponse();
		return date;
	}

	public boolean getDefaultUseCaches() {
		return this.impl.getDefaultUseCaches();
	}

	public boolean getDoInput() {
		return this.impl.getDoInput();
	}

	public boolean getDoOutput() {
		return this.impl.getDoOutput();
	}

	/**
	 * The error stream is wrapped for counting, but no listener is attached, so reading it does
	 * not report. If wrapping throws, impl's stream is returned directly.
	 */
	public InputStream getErrorStream() {
		getTransactionState();
		try {
			return new CountingInputStream(this.impl.getErrorStream());
		} catch (Exception e) {

		}
		return this.impl.getErrorStream();
	}

	public long getExpiration() {
		getTransactionState();
		long expiration = this.impl.getExpiration();
		checkResponse();
		return expiration;
	}

	public String getHeaderField(int pos) {
		getTransactionState();
		String headerField = this.impl.getHeaderField(pos);
		checkResponse();
		return headerField;
	}

	public long getHeaderFieldDate(String field, long defaultReturnValue) {
		getTransactionState();
		long headerFieldDate = this.impl.getHeaderFieldDate(field,
				defaultReturnValue);
		checkResponse();
		return headerFieldDate;
	}

	public int getHeaderFieldInt(String field, int defaultReturnValue) {
		getTransactionState();

		int headerFieldInt = this.impl.getHeaderFieldInt(field,
				defaultReturnValue);
		checkResponse();
		return headerFieldInt;
	}

	public String getHeaderFieldKey(int posn) {
		getTransactionState();
		String headerFieldKey = this.impl.getHeaderFieldKey(posn);
		checkResponse();
		return headerFieldKey;
	}

	public Map<String, List<String>> getHeaderFields() {
		getTransactionState();
		Map headerFields = this.impl.getHeaderFields();
		checkResponse();
		return headerFields;
	}

	public long getIfModifiedSince() {
		getTransactionState();
		long ifModifiedSince = this.impl.getIfModifiedSince();
		checkResponse();
		return ifModifiedSince;
	}

	/**
	 * Wraps the response stream so that its end drives the report. On completion the listener
	 * stores the end time, byte count and collected body, then reports. On a stream error it
	 * stores the bytes read so far and reports through error with the stream's exception.
	 */
	public InputStream getInputStream() throws IOException {
		final TransactionState transactionState = getTransactionState();
		try {
			CountingInputStream in = new CountingInputStream(
					this.impl.getInputStream());
			in.addStreamCompleteListener(new StreamCompleteListener() {
				public void streamComplete(StreamCompleteEvent e) {
					if (!transactionState.isComplete()) {
						// Setting endTime here makes sendDataToMyServer use the moment the body
						// finished instead of the time of reporting.
						transactionState.endTime = System.currentTimeMillis();
						long bytes = e.getBytes();
						transactionState.setBytesReceived(bytes);
						transactionState.responseBody = e.getByteBuffer();
						addTransactionAndErrorData(transactionState);
					}
				}

				public void streamError(StreamCompleteEvent e) {
					if (!transactionState.isComplete()) {
						long bytes = e.getBytes();
						transactionState.setBytesReceived(bytes);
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

	public boolean getInstanceFollowRedirects() {
		return this.impl.getInstanceFollowRedirects();
	}

	public long getLastModified() {
		getTransactionState();
		long lastModified = this.impl.getLastModified();
		checkResponse();
		return lastModified;
	}

	/**
	 * getOutputStream connects impl, so the headers are captured first. An empty result keeps any
	 * header string stored earlier by connect.
	 */
	public OutputStream getOutputStream() throws IOException {
			final TransactionState transactionState = getTransactionState();
		try {
			//添加塞入request header
			try {
				StringBuilder requestHeader = new StringBuilder("");
				getReqeustHeader(this.impl, requestHeader);
				if (!TextUtils.isEmpty(requestHeader.toString())) {
					transactionState.requestHeader = requestHeader.toString();
				}
			} catch (Exception e) {
			}

			// Finishing the request body only stores its size and content; the report waits for
			// the response side.
			CountingOutputStream out = new CountingOutputStream(
					this.impl.getOutputStream());
			out.addStreamCompleteListener(new StreamCompleteListener() {

				public void streamComplete(StreamCompleteEvent e) {
					if (!transactionState.isComplete()) {
						long bytesSent = e.getBytes();
						transactionState.setBytesSent(bytesSent);

						transactionState.requestBody = e.getByteBuffer();
					}
				}

				public void streamError(StreamCompleteEvent e) {
					if (!transactionState.isComplete()) {
						long bytesSent = e.getBytes();
						transactionState.setBytesSent(bytesSent);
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

	public Permission getPermission() throws IOException {
		return this.impl.getPermission();
	}

	public int getReadTimeout() {
		return this.impl.getReadTimeout();
	}

	public String getRequestMethod() {
		return this.impl.getRequestMethod();
	}

	public Map<String, List<String>> getRequestProperties() {
		return this.impl.getRequestProperties();
	}

	public String getRequestProperty(String field) {
		return this.impl.getRequestProperty(field);
	}

	/**
	 * Keeps the response code in the state. A failure to read it is reported and rethrown.
	 */
	public int getResponseCode() throws IOException {
		getTransactionState();
		try {
			int responseCode = this.impl.getResponseCode();
			checkResponse();
			this.transactionState.setStatusCode(responseCode);
			return responseCode;
		} catch (IOException e) {
			error(e);
			throw e;
		}
	}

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

	public URL getURL() {
		return this.impl.getURL();
	}

	public boolean getUseCaches() {
		return this.impl.getUseCaches();
	}

	/**
	 * Builds one record from the state, impl and the agent settings, and does nothing once the
	 * state is complete. It returns without recording when the stored URL cannot be parsed or when
	 * the lists filter out the path. It never ends the state; its callers do that.
	 */
	void sendDataToMyServer(Exception exception) {
		String Method = "n";

		if (!this.transactionState.isComplete()) {
			// Uses the end time set by the input stream listener when there is one, otherwise the
			// current time.
			long endTime = System.currentTimeMillis();
			if (this.transactionState.endTime > 0L) {
				endTime = this.transactionState.endTime;
			}

			long startTime = 0L;
			String urlPath, server, query;

			urlPath = this.transactionState.getUrl();
			// recordLen sums the full URL length, the request header string length and the bytes
			// sent. Example: a 16-character URL, an 8-character header string and 10 bytes sent
			// give 34.
			int recordLen = urlPath.length();
			URL mUrl;

			StringBuilder sb = new StringBuilder("");

			//读取或塞入request header
			if (TextUtils.isEmpty(this.transactionState.requestHeader)) {
				getRequestHeaderMyOwn(headerMap_, sb);
				this.transactionState.requestHeader = sb.toString();
			} else {
				sb.append(this.transactionState.requestHeader);
			}

			//解析
			try {
				mUrl = new URL(urlPath);
				server = mUrl.getHost();
				urlPath = mUrl.getPath();
				// urlPath now holds the path alone, which is what the white and black lists match
				// against. An absent query becomes an empty string.
				query = (mUrl.getQuery() != null) ? mUrl.getQuery() : "";
				this.transactionState.setHttpMethod(this.impl
						.getRequestMethod());

			} catch (Exception e) {
				return;
			}

			//计算数据大小
			recordLen += sb.length();
			recordLen += this.transactionState.getBytesSent();

			//获得response header
			boolean implConnected = isImplConnected();
			StringBuilder responseHeader = new StringBuilder("");
			if (implConnected) {
				getResponseHeader(this.impl, responseHeader);
			}
			if (!TextUtils.isEmpty(responseHeader.toString())) {
				this.transactionState.responseHeader = responseHeader
						.toString();
			}

			startTime = this.transactionState.startTime;
			// The received size adds the length of the response header text to the counted body
			// bytes.
			long bytesReceived = (0L + this.transactionState.getBytesReceived());
			bytesReceived += this.transactionState.responseHeader.length();

			NetInfors myNet = Utils.GetNetworkTypeAndIP(DclingCloudAgent
					.getContext());
			String nettype = ((myNet != null) ? myNet.net_type : "");

			// -10000 remains the code when impl is not connected or reading the code throws.
			int statusCode = -10000;
			try {
				if (implConnected) {
					statusCode = this.impl.getResponseCode();
				}
			} catch (Exception e) {
			}

			//错误信息
			String errorMsg = "";

			// exception.toString includes the exception's class name, which the status mapping
			// below matches on.
			if (exception != null) {
				errorMsg = exception.toString();
			}

			String responseBody = "";
			// Wraps the captured header fragments in braces and appends the agent's tid, uid,
			// Apptrace-UID and Apptrace-SID pairs. These added values are unquoted, unlike the
			// captured fragments, and the trailing comma of the fragments separates the two parts.
			String requestHeaders = "{" + this.transactionState.requestHeader
					+ DclingCloudAgent.getInstance().getTidName() +":"
					+ DclingCloudAgent.getInstance().TID() +","+
					DclingCloudAgent.getInstance().getUidName() + ":"
					+ Utils.getDeviceHashId() +","+
					"Apptrace-UID:" +Utils.getDeviceHashId() +","+
					"Apptrace-SID:" +DclingCloudAgent.getInstance().sessionId() +"}";

			String requestBody = this.transactionState.requestBody;

			responseBody = this.transactionState.responseBody;

			// map timeout and host errors to special status codes
			if (errorMsg.contains("SocketTimeoutException")
					|| errorMsg.contains("ConnectTimeoutException")) {
				statusCode = -1001;
			} else if ((errorMsg.contains("HttpHostConnectException"))
					|| (errorMsg.contains("UnknownHostException"))) {
				statusCode = -1002;
			}

			//填入method
			if (this.transactionState.method.isEmpty() ||this.transactionState.method.equals("")) {
				this.transactionState.method = this.impl.getRequestMethod();
			}

			//移除body
			if (DclingCloudAgent.getInstance().getReqBodyTrack() == false) {
				requestBody = "";
			}
			if (DclingCloudAgent.getInstance().getResBodyTrack() == true ) {
				if(DclingCloudAgent.getInstance().getResGetBodyTrack() == false && this.transactionState.getHttpMethod().equals("GET")  ) {
					responseBody = "";
				}
				if(DclingCloudAgent.getInstance().getResPostBodyTrack() == false && this.transactionState.getHttpMethod().equals("POST")  ) {
					responseBody = "";
				}
			} else {
				responseBody = "";
			}

			//黑白名单过滤
			if(DclingCloudAgent.getInstance().getWhiteList() != null && DclingCloudAgent.getInstance().getWhiteList().size() > 0) {
				List<String> list = DclingCloudAgent.getInstance().getWhiteList();
				if(!list.contains(urlPath)) {
					return;
				}
			} else {
				if(DclingCloudAgent.getInstance().getBlackList() != null && DclingCloudAgent.getInstance().getBlackList().size() > 0) {
					List<String> list = DclingCloudAgent.getInstance().getBlackList();
					for(int i=0; i< list.size(); i++) {
						if(list.get(i).equals(urlPath)) {
							return;
						}
					}
				}
			}

			LogUtil.i("SelreDex", "HttpURLConnection:" + this.transactionState.getUrl());
			// The duration and the received size are narrowed to int, and startTime is passed in
			// two argument positions.
			DclingCloudAgent.getInstance().recordHttpUrls(server, urlPath, this.transactionState.getUrl(), this.transactionState.getHttpMethod(), nettype
							,(int)(endTime - startTime), (int)bytesReceived, startTime, startTime, endTime,
					statusCode, recordLen,  query, requestBody, requestHeaders, responseBody, errorMsg
					, this.event, Method);
		}
	}

	public void setAllowUserInteraction(boolean value) {
		this.impl.setAllowUserInteraction(value);
	}

	public void setChunkedStreamingMode(int maxLength) {
		this.impl.setChunkedStreamingMode(maxLength);
	}

	public void setConnectTimeout(int timeoutMillis) {
		this.impl.setConnectTimeout(timeoutMillis);
	}

	public void setDefaultUseCaches(boolean value) {
		this.impl.setDefaultUseCaches(value);
	}

	public void setDoInput(boolean value) {
		this.impl.setDoInput(value);
	}

	public void setDoOutput(boolean value) {
		this.impl.setDoOutput(value);
	}

	public void setFixedLengthStreamingMode(int contentLength) {
		this.impl.setFixedLengthStreamingMode(contentLength);
	}

	public void setIfModifiedSince(long newValue) {
		this.impl.setIfModifiedSince(newValue);
	}

	public void setInstanceFollowRedirects(boolean followRedirects) {
		this.impl.setInstanceFollowRedirects(followRedirects);
	}

	public void setReadTimeout(int timeoutMillis) {
		this.impl.setReadTimeout(timeoutMillis);
	}

	/**
	 * Stores the method both as the HTTP method and in the method field that sendDataToMyServer
	 * otherwise fills from impl. A rejected method is reported and rethrown.
	 */
	public void setRequestMethod(String method) throws ProtocolException {
		getTransactionState();
		try {
			this.impl.setRequestMethod(method);
			this.transactionState.setHttpMethod(method);

			this.transactionState.method = method;
		} catch (ProtocolException e) {
			error(e);
			throw e;
		}
	}

	/**
	 * Records the header locally the same way as addRequestProperty; both replace the stored value
	 * for that name.
	 */
	public void setRequestProperty(String field, String newValue) {
		try {
			headerMap_.put(field, newValue);
		} catch (Exception e) {
		}
		this.impl.setRequestProperty(field, newValue);
	}

	public void setUseCaches(boolean value) {
		this.impl.setUseCaches(value);
	}

	public String toString() {
		return this.impl.toString();
	}

	public boolean usingProxy() {
		return this.impl.usingProxy();
	}

	@Override
	public String getHeaderField(String name) {
		  // Forwards to impl like the indexed header getters, without reporting.
		  getTransactionState();
		  String headerField = this.impl.getHeaderField(name);
		  checkResponse();
		  return headerField;
	}
}
