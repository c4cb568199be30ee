/*
 * Uploads queued protobuf messages from the store one at a time as HTTP(S) POST requests, and
 * removes each message only after the server accepts it. run() loops: it fetches the current
 * message array, sends the first message through urlConnectionForEventData, reads the whole reply,
 * and decides from the status code and JSON body whether to delete that message. A reply that
 * carries "HttpTrack" also pushes tracking switches, the sample rate and host lists into the
 * shared agent singleton. isBegingSessionSucceed fills the shared HTTP control ruler with capture
 * rules. A rejected reply or any exception ends run() and leaves the message queued.
 */
package com.selredex.apptrace.sdk.store;

import android.os.Build;

import com.selredex.apptrace.sdk.DclingCloudAgent;
import com.selredex.apptrace.sdk.HttpModels;
import com.selredex.apptrace.sdk.nano.CodedOutputByteBufferNano;
import com.selredex.apptrace.sdk.nano.Msg;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConnectionProcessorPB implements Runnable {
	/**
	 * Both timeouts are 60 000 ms, applied to each connection separately: one bounds connecting,
	 * the other bounds each read.
	 */
	private static final int CONNECT_TIMEOUT_IN_MILLISECONDS = 60 * 1000;
	private static final int READ_TIMEOUT_IN_MILLISECONDS = 60 * 1000;

	ConnectionProcessorPB(final String serverURL, final lingAgentStore store, final DeviceId deviceId, final SSLContext sslContext) {
		this.serverURL_ = serverURL;
		this.store_ = store;
		this.deviceId_ = deviceId;
		this.sslContext_ = sslContext;

		// Below API level 8, keep-alive is turned off through a system property, which affects
		// every URL connection in the process, not just these.
		if (Build.VERSION.SDK_INT < 8) {
			System.setProperty("http.keepAlive", "false");
		}
	}

	DeviceId getDeviceId() {
		return deviceId_;
	}

	String getServerURL() {
		return serverURL_;
	}

	lingAgentStore getlingAgentStore() {
		return store_;
	}

	/**
	 * Opens the connection, sets its options and writes the serialized message as the request
	 * body, but does not read the reply; the caller must connect and read the input stream.
	 * Messages with msgType 9 go to "/p/userConfig?" and all others go to "/p?".
	 */
	URLConnection urlConnectionForEventData(Msg.Message connection) throws IOException {
		String serverURLStr = "";
		if (connection.msgType == 9){ serverURLStr = serverURL_ + "/p/userConfig?"; }
		else{ serverURLStr = serverURL_ + "/p?"; }

		URL url = new URL(serverURLStr);
		URLConnection urlConnection;
		// The scheme is decided from the configured server URL string, so "https:" must be
		// lowercase to select TLS.
		if (serverURL_.startsWith("https:")) {
			HttpsURLConnection httpsConnection = (HttpsURLConnection)url.openConnection();
			// Use the configured SSL context, if any, for this connection only
			if (sslContext_ != null) {
				httpsConnection.setSSLSocketFactory(sslContext_.getSocketFactory());
			}
			urlConnection = httpsConnection;
		} else {
			HttpURLConnection httpConnection = (HttpURLConnection)url.openConnection();
			urlConnection = httpConnection;
		}

		urlConnection.setConnectTimeout(CONNECT_TIMEOUT_IN_MILLISECONDS);
		urlConnection.setReadTimeout(READ_TIMEOUT_IN_MILLISECONDS);

		// Both branches above produce an HttpURLConnection, so POST is always set here.
		if (urlConnection instanceof HttpURLConnection) {
			((HttpURLConnection)urlConnection).setRequestMethod("POST");
		}
		urlConnection.setRequestProperty("Content-Type", "application/octet-stream");
		urlConnection.setUseCaches(false);
		urlConnection.setDoOutput(true);
		urlConnection.setDoInput(true);

		// The buffer is sized exactly to the message's serialized size, so writeTo fills it
		// completely with no trailing bytes.
		byte[] byteArray = new byte[connection.getSerializedSize()];
		CodedOutputByteBufferNano cobbn = CodedOutputByteBufferNano.newInstance(byteArray);
		connection.writeTo(cobbn);

		OutputStream os = urlConnection.getOutputStream();
		os.write(byteArray);
		os.close();

		return urlConnection;
	}

	@Override
	public void run() {
		// Each pass fetches the array again, so after the first message is removed, the next pass
		// sends what was the second message; the loop ends when the store returns null or an empty
		// array.
		while (true) {
			Msg.MessageArray connections = store_.connectionsPB();
			if (connections == null) {
				return;
			}

			Msg.Message[] connectionArray = connections.message;
			if (connectionArray.length == 0) {
				return;
			}

			URLConnection urlConnection = null;
			BufferedInputStream in = null;

			try {
				// Only element 0 is sent per pass; the others wait for later passes.
				Msg.Message connection = connectionArray[0];
				urlConnection = urlConnectionForEventData(connection);

				urlConnection.connect();

				in = new BufferedInputStream(urlConnection.getInputStream());

				// The reply is copied byte by byte into a buffer that starts at 256 bytes and
				// grows as needed, so the whole body is available for JSON parsing.
				ByteArrayOutputStream baos = new ByteArrayOutputStream(256);
				int next = -1;
				while ((next = in.read()) != -1) {
					baos.write(next);
				}

				boolean okayToRemoveBegin = true;
				if (urlConnection instanceof HttpURLConnection) {
					int responseCode = ((HttpURLConnection) urlConnection).getResponseCode();
					// Only 2xx codes pass, for example 200 or 204; 304 or 500 keep the message
					// queued.
					okayToRemoveBegin = responseCode >= 200 && responseCode < 300;
					if (!okayToRemoveBegin) {
						DclingCloudAgent.isLoggingEnabled();
					}
				}

				if (okayToRemoveBegin) {
					// parse the JSON response of the upload
					String responseData = baos.toString("UTF-8");
					JSONObject jsonObject = new JSONObject(responseData);
					// The first acceptance test is a top-level "result" string equal to "success",
					// ignoring case; if "result" is an object, this test fails and the check below
					// applies.
					okayToRemoveBegin = jsonObject.optString("result").equalsIgnoreCase("success");

					DclingCloudAgent agent = DclingCloudAgent.getInstance();
					// The presence of "HttpTrack" by itself accepts the reply and enables every
					// setting below. Keys that are absent leave the agent's current settings
					// unchanged. A key with a value of the wrong type throws, and the catch then
					// keeps the message queued.
					if (jsonObject.has("HttpTrack")) {
						okayToRemoveBegin = true;
						agent.setHttpUrlEnabled(jsonObject.getBoolean("HttpTrack"));
						if (jsonObject.has("CrashTrack")){
							agent.setCrashedEnabled(jsonObject.getBoolean("CrashTrack"));
							// Crash reporting is enabled after every "CrashTrack" update, whether
							// the flag is true or false; ANR reporting below works the same way.
							agent.enableCrashReporting();
						}
						if (jsonObject.has("ANRTrack")){
							agent.setAnrEnabled(jsonObject.getBoolean("ANRTrack"));
							agent.enableAnrReporting();
						}
						if (jsonObject.has("JsErrorTrack")){
							agent.setJsErrorTrack(jsonObject.getBoolean("JsErrorTrack"));
						}
						if (jsonObject.has("GpsLocationTrack")){
							agent.setGpsLocationTrack(jsonObject.getBoolean("GpsLocationTrack"));
						}
						if (jsonObject.has("WebViewTrack")){
							agent.setWebviewEnabled(jsonObject.getBoolean("WebViewTrack"));
						}
						if (jsonObject.has("EventTrack")){
							agent.setEventEnabled(jsonObject.getBoolean("EventTrack"));
						}
						if (jsonObject.has("ViewTrack")){
							agent.setViewEnabled(jsonObject.getBoolean("ViewTrack"));
						}
						if (jsonObject.has("UserTrack")){
							boolean sendUserData = jsonObject.getBoolean("UserTrack");
							agent.setUserDateSend(sendUserData);
							if (sendUserData){
								// Stored user data is saved only when the server turns user
								// sending on.
								DclingCloudAgent.userData.save2();
							}
						}
						if (jsonObject.has("ReqBodyTrack")){
							agent.setReqBodyTrack(jsonObject.getBoolean("ReqBodyTrack"));
						}
						if (jsonObject.has("ResBodyTrack")){
							agent.setResBodyTrack(jsonObject.getBoolean("ResBodyTrack"));
						}
						if (jsonObject.has("GetResBodyTrack")){
							agent.setResGetBodyTrack(jsonObject.getBoolean("GetResBodyTrack"));
						}
						if (jsonObject.has("PostResBodyTrack")){
							agent.setResPostBodyTrack(jsonObject.getBoolean("PostResBodyTrack"));
						}
						if (jsonObject.has("SampleRate")){
							agent.setSampling(jsonObject.getInt("SampleRate"));
						}
						// The list is rebuilt from the array on each reply, so an empty JSON array
						// sets an empty list.
						if (jsonObject.has("WhiteList")){
							List<String> whiteList = new ArrayList<String>();
							JSONArray jsonArray = jsonObject.getJSONArray("WhiteList");
							whiteList.clear();
							if (jsonArray != null && jsonArray.length() > 0){
								for (int i = 0; i < jsonArray.length(); i++){
									whiteList.add(jsonArray.getString(i));
								}
							}
							agent.setWhiteList(whiteList);
						}
						if (jsonObject.has("BlackList")){
							List<String> whiteList = new ArrayList<String>();
							JSONArray jsonArray = jsonObject.getJSONArray("BlackList");
							whiteList.clear();
							if (jsonArray != null && jsonArray.length() > 0){
								for (int i = 0; i < jsonArray.length(); i++){
									whiteList.add(jsonArray.getString(i));
								}
							}
							agent.setBlackList(whiteList);
						}
					}
					// When neither "success" nor "HttpTrack" matched, a "result" object whose
					// "msg" is "success" can still accept the reply.
					if (!okayToRemoveBegin) {
						okayToRemoveBegin = isBegingSessionSucceed(jsonObject);
					}
					if (!okayToRemoveBegin) {
						DclingCloudAgent.isLoggingEnabled();
					}
				}

				// The store receives both the sent message and the array it came from.
				if (okayToRemoveBegin) {
					store_.removeConnectionPB2(connection, connections);
				} else {
					// failed HTTP response or unsuccessful result, try again later
					return;
				}
			} catch (Exception e) {
				// Any exception, including a body that is not JSON, ends the run and keeps the
				// message for the next run.
				DclingCloudAgent.isLoggingEnabled();
				return;
			} finally {
				// The stream is closed and the connection dropped on every path, including the
				// early returns.
				try {
					if (in != null)
						in.close();
				} catch (IOException e) {
				}
				if (urlConnection != null && urlConnection instanceof HttpURLConnection) {
					((HttpURLConnection)urlConnection).disconnect();
				}
			}
		}
	}

	/**
	 * Returns false when "result" is absent or not an object, or is an object whose msg is not
	 * "success". Any exception yields true. Models are appended to httpArray after init.
	 */
	boolean isBegingSessionSucceed(JSONObject jsonObject){
		try {
			// init runs before any field is checked, so it runs on every call, even when false is
			// returned.
			DclingCloudAgent.sHttpControlRuler.init();
			JSONObject result = jsonObject.optJSONObject("result");
			if (result != null){
				String msg = result.optString("msg");
				if (msg.equalsIgnoreCase("success")){
					// A missing "isTest" reads as false.
					DclingCloudAgent.sHttpControlRuler.isTest = result.optBoolean("isTest");
					JSONArray modelArray = result.optJSONArray("httpModels");
					if (modelArray != null) {
						for (int i = 0; i < modelArray.length(); i++) {
							// Missing string fields read as empty and missing flags read as false,
							// so each element still yields a model.
							String _id = modelArray.optJSONObject(i).optString("_id");
							String host =  modelArray.optJSONObject(i).optString("host");
							String method =  modelArray.optJSONObject(i).optString("method");
							String path =  modelArray.optJSONObject(i).optString("path");
							boolean head =  modelArray.optJSONObject(i).optBoolean("isHead");
							boolean body =  modelArray.optJSONObject(i).optBoolean("isBody");
							boolean resbody = modelArray.optJSONObject(i).optBoolean("isResBody");
							HttpModels httpModels = new HttpModels();
							httpModels._id = _id;
							httpModels.host = host;
							httpModels.method = method;
							httpModels.path = path;
							httpModels.isHead = head;
							httpModels.isBody = body;
							httpModels.isResBody = resbody;
							DclingCloudAgent.sHttpControlRuler.httpArray.add(httpModels);
						}
					}
				}else{
					return false;
				}

			} else {
				return false;
			}
		}catch (Exception e){}
		// Reached after a successful parse, or after any exception is swallowed.
		return true;
	}

	/**
	 * All four fields are set once in the constructor and never reassigned.
	 */
	private final  String serverURL_;
	private final lingAgentStore store_;
	private final DeviceId deviceId_;
	private final SSLContext sslContext_;
}
