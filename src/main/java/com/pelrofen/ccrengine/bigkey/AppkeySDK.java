/*
 * Licenses and starts a native bank-card recognition engine. initIDCardScan reads the app's
 * preferences, package name and signing-certificate MD5, then picks a path by where the last '-'
 * sits in the key. Long keys start the native engine with the key itself, may check a cached
 * server reply and send usage reports. Other keys are checked against a cached or freshly fetched
 * server reply, whose secret then becomes the engine key. Server calls post app id, device id and
 * key over HTTPS, cache the JSON reply in SharedPreferences and compare its secret with the
 * certificate hash.
 */
package com.pelrofen.ccrengine.bigkey;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.pelrofen.ccrengine.CommonUtil;
import com.pelrofen.nativelib.BankCardScan;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

import org.json.JSONObject;

public class AppkeySDK {
	private static final String TAG = "SDK";
	final String PREFERENCE_NAME = "CCREngnie";
	private final String KEY_DEVICEID = "DEVICEID";
	private final String KEY_AUTHINFO = "AUTHINFO";
	/**
	 * Set to true by initIDCardScan only when its chosen check path returns AUTH_SUCCESS.
	 */
	protected boolean mCheckAvaiable = false;
	/**
	 * Overwritten by every authCheck/authCheckApi parse with the reply's "secret"; on the open-API
	 * path this value is passed to initEngine as the engine key.
	 */
	private String mSecret = "";
	final int TYPE_NO_REPORT = 0;
	final int TYPE_REPORT_EVERY_TIME = 1;
	final int TYPE_REPORT_AFTER_YEAR = 2;
	final int TYPE_REPORT_EVERY_WEEK = 3;
	/**
	 * Filled from the key by getReportType; only TYPE_REPORT_EVERY_TIME and TYPE_REPORT_AFTER_YEAR
	 * trigger anything in reportCheck, and any nonzero value also enables localCheck.
	 */
	int type_of_report = TYPE_NO_REPORT;
	final String sSdkName = "IDCardSDK";
	/**
	 * Static, so a vendor id taken from one key by initIDCardScan stays in place for later
	 * report() calls from any instance.
	 */
	static String sVendorId = "ExampleCo";
	private String aesKeyValueString = "AES_KEY_PLACEHOLDER";
	private static String APPAUTH_URL = "https://auth.example/bcr/BCRSDK_Update_Usage_2";
	private static String APPKEY_ITEM = "?app_key=";
	private static String APPID_ITEM = "&app_id=";
	private static String APPID_POST_ITEM = "app_id:";
	private static String DEVICE_POST_ITEM = "\ndevice_id:";
	private static String APPKEY_POST_ITEM = "\napp_key:";
	public static final int AUTH_SUCCESS = 0;
	public static final int ERROR_PACKAGENAME = 101;
	public static final int ERROR_APP_KEY = 102;
	public static final int ERROR_EXPIRED = 103;
	public static final int ERROR_DEVICE_NUM_LIMITED = 104;
	public static final int ERROR_SIGNATURE = 201;
	public static final int ERROR_INNER = 202;
	public static final int SERVER_ERROR = 203;
	public static final int INTERNET_ERROR = 204;
	public static final int ERROR_APP = 205;
	/**
	 * These four fields are set by initIDCardScan; getDeviceId, localCheck and the report methods
	 * read them, so calling those first finds nulls.
	 */
	String appKey;
	String signature;
	String pkg;
	SharedPreferences mStorage;
    /**
     * Separate preference key so the open-API reply cache never overwrites the long-key cache
     * under KEY_AUTHINFO.
     */
    private final String KEY_AUTHINFO_OPEN = "AUTHINFOOPEN";
	
	/**
	 * copy files from assets
	 * @return String[2] address of db files
	 */
	String[] copyFile(Context context) {
		// Each asset is copied into the app's files directory only when the copy is missing or its
		// length differs from the asset's available() count. The path is recorded before the copy,
		// so an existing up-to-date file still yields its path. If opening the first asset throws,
		// num is not advanced, so the second path lands in address[0] and address[1] stays null.
		String[] names = {"DB1.dat", "DB2.dat"};
		String[] address = new String[2];
		for (int i = 0, num = 0; i < 2; i++) {
			String name = names[i];
			try {
				InputStream is = context.getResources().getAssets().open(name);  
				long lenght = is.available();
				byte[] buffer = new byte[1024];
				File filePath = context.getFileStreamPath(name);
				long currentLength = filePath.length();
				address[num++] = filePath.getAbsolutePath();
				if (!filePath.exists() || lenght != currentLength) {
					FileOutputStream fileOutputStream = new FileOutputStream(
							filePath);
					int byteCount = 0;
					while ((byteCount = is.read(buffer)) != -1) {
						fileOutputStream.write(buffer, 0, byteCount);
					}
					is.close();
					fileOutputStream.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return address;
	}

	/**
	 * All log output here goes under TAG "SDK" at debug level.
	 */
	private void debug(String msg) {
		Log.d(TAG, msg);
	}
  
	public AppkeySDK() {
	}

	/**
	 * Every line, the last one included, gets a trailing "\n", so a one-line JSON reply comes back
	 * as "{...}\n"; JSONObject accepts the trailing whitespace.
	 */
	private String readContent(InputStream is) throws IOException {
		BufferedReader is2 = new BufferedReader(new InputStreamReader(is));
		StringBuffer sb = new StringBuffer();
		String line;
		while ((line = is2.readLine()) != null) {
			sb.append(line+"\n");
		}
		return sb.toString();
	}

	/**
	 * On an UnsupportedEncodingException the unencoded input is returned unchanged.
	 */
	private String urlencode(String name) {
		try {
			name = URLEncoder.encode(name, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return name;
	}

	/**
	 * The "& 0xf" after the shift drops the sign bits Java adds to negative bytes. For example,
	 * byte -1 (0xFF) shifts to -1, is masked to 15, and gives "FF". The output is always
	 * uppercase, which authCheck relies on when it compares against an uppercased secret.
	 */
	private String byteArrayToHex(byte[] b) {
		char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'A', 'B', 'C', 'D', 'E', 'F' };
		StringBuilder sb = new StringBuilder();
		for (byte d : b) {
			sb.append(hexDigits[(d >> 4) & 0xf]);
			sb.append(hexDigits[d & 0xf]);
		}
		return sb.toString();
	}

	/**
	 * Returns null instead of throwing if the digest cannot be produced.
	 */
	private String stringMD5(byte[] data) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(data);
			return byteArrayToHex(md5.digest());
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Hashes only the first signing certificate. Returns null when the package has no signatures
	 * or lookup fails; a null signature never equals a non-empty secret in authCheck.
	 */
	private String getSignature(Context context, String packageName) {
		try {

			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
			Signature[] signatures = packageInfo.signatures;
			if (signatures.length > 0) {

				return stringMD5(signatures[0].toByteArray());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static String UPDATE_URL = "https://updates.example/app/query_updates2";
	private static String UPDATE_CLIENT_ID = "?ID=";
	private static String UPDATE_PL = "&PL=";
	private static String UPDATE_PV = "&PV=";
	private static String UPDATE_PN = "&P=";
	private static String UPDATE_VE = "&VE=";
	private static String UPDATE_LANG = "&LANG=";
	private static String UPDATE_M = "&M=";
	private static String UPDATE_L = "&L=";
	String sClientId;
	public static final String VERSION_2 = "1.0.10.20170505";

	/**
	 * Fire-and-forget GET: only the response code is read and logged, and the method always
	 * returns null. The locale string is lowercased and cut to 5 chars, e.g. "zh_CN_#Hans" becomes
	 * "zh_cn". Client id, OS and model are URL-encoded; version, SDK name and vendor are appended
	 * raw. sClientId must already hold the device id from initIDCardScan.
	 */
	private String report() {
		try {
			String provider = sVendorId;
			String version = "" + VERSION_2;
			String sdk = sSdkName;
			String sClient = sClientId;
			String os = "Android" + android.os.Build.VERSION.RELEASE;

			String model = Build.MODEL;
			Locale l = Locale.getDefault();
			String lang = l.toString().toLowerCase();
			lang = lang.subSequence(0, lang.length() > 5 ? 5 : lang.length()).toString();
			StringBuffer sb = new StringBuffer();
			sb.append(UPDATE_URL).append(UPDATE_CLIENT_ID)
					.append(urlencode(sClient)).append(UPDATE_PL)
					.append(urlencode(os)).append(UPDATE_PV).append(version)
					.append(UPDATE_PN).append(sdk).append(UPDATE_VE)
					.append(provider).append(UPDATE_M)
					.append(urlencode(model)).append(UPDATE_L)
					.append(l.getCountry()).append(UPDATE_LANG).append(lang);
			String str = sb.toString();

			HttpsURLConnection conn = (HttpsURLConnection) new URL(str)
					.openConnection();
			// 3-second connect and read limits keep the background thread from hanging on a dead
			// network.
			conn.setConnectTimeout(3000);
			conn.setReadTimeout(3000);
			int stateCode = conn.getResponseCode();
			conn.disconnect();
			Log.d("report info: ", "" + str);
			Log.d("report code", "" + stateCode);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * The first call stores the current time as the install time; later calls report once more
	 * than a year has passed since then.
	 */
	void reportLogAfterYear(Context context) {
		long timeLong = mStorage.getLong("PELROFEN-SDK-INSTALL-TIME", -1);
		if (timeLong == -1) {
			timeLong = System.currentTimeMillis();
			mStorage.edit().putLong("PELROFEN-SDK-INSTALL-TIME", timeLong)
					.commit();
		}
		// 365L forces long arithmetic: 365*24*60*60*1000 = 31,536,000,000 ms, which would overflow
		// an int.
		long threshold = timeLong + 365l * 24 * 60 * 60 * 1000; // 1 year
		if (System.currentTimeMillis() > threshold) {
			sendReport();
		}
	}

	/**
	 * Rotates ASCII letters by 13 places within their case and leaves other chars unchanged.
	 * Example: 'y' (121) + 13 = 134 > 'z' (122), so 134 - 122 + 97 - 1 = 108, which is 'l'.
	 * Applying it twice returns the original letter.
	 */
	static char convert(char c) {
		if (c >= 'a' && c <= 'z') {
			c = (char) (c + 13);
			if (c > 'z') {
				c = (char) (c - 'z' + 'a' - 1);
			}
		} else if (c >= 'A' && c <= 'Z') {
			c = (char) (c + 13);
			if (c > 'Z') {
				c = (char) (c - 'Z' + 'A' - 1);
			}
		}
		return c;
	}

	/**
	 * Takes the text after the last '-' and passes each char through convert. Returns null when
	 * there is no '-' or the key starts with it (index <= 0).
	 */
	public static String getVenodrId(String appId) {
		String vendorId = null;
		int index = appId.lastIndexOf('-');
		try {
			if (index > 0) {
				vendorId = appId.substring(index + 1);
			} else {
				return vendorId;
			}

			char[] ca = vendorId.toCharArray();
			for (int i = 0; i < ca.length; i++) {
				ca[i] = convert(ca[i]);
			}

			vendorId = new String(ca);
		} catch (Exception e) {
			e.printStackTrace();
			vendorId = null;
		}

		return vendorId;
	}

	/**
	 * Reads five hex digits, ending one char before the last '-' (or chars 20–24 when there is no
	 * '-' at a positive index), and adds them to 20000000. Example: "24C3E" = 150590 gives
	 * 20150590, which is returned as a string. Sums under 20150000 give null, and a bad hex digit
	 * leaves "error".
	 */
	public static String getExpireDate(String appId) {
		String dateStr  = "error";
		int index = appId.lastIndexOf('-');
		try {
			String reportKey;
			if(index > 0){
				reportKey = appId.substring(index-6,index-1);
			}else{
				reportKey = appId.substring(20,25);
			}
			
			int  date = 20000000 + Integer.parseInt(reportKey,16);
			
			if(date < 20150000){
				dateStr = null;
			}else{
				dateStr = ""+date;
			}
			
		} catch (NumberFormatException  e) {
			e.printStackTrace();
		}
		return dateStr;
	}

	/**
	 * Reads one decimal digit: the char just before the last '-', or the last char when there is
	 * none. A non-digit yields -1.
	 */
	public static int getReportType(String appId) {
		int reportType = 0;
		try {
			int index = appId.lastIndexOf('-');
			if (index > 0) {
				reportType = Integer.parseInt(appId.substring(index - 1, index));
			} else {
				reportType = Integer.parseInt(appId.substring(
						appId.length() - 1, appId.length()));
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
			reportType = -1;
		}

		return reportType;
	}

	/**
	 * Runs report() on a new thread, because Android rejects network calls on the main thread.
	 */
	void sendReport() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					report();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * The two paths from copyFile go to the native engine with the key. Native -1, -2, -3 and 1
	 * map to ERROR_APP_KEY, ERROR_APP, ERROR_EXPIRED and AUTH_SUCCESS; any other native value is
	 * returned unchanged.
	 */
	private int initEngine(Context context, String key) {
		
		String[] files = copyFile(context);
		int code = BankCardScan.InitEngine(context,files[0], files[1], key);
		Log.d("GetVersion", BankCardScan.GetVersion());
		
		if (code == -1) {
	        code = ERROR_APP_KEY;
        } else if (code == -2) {
        	code  = ERROR_APP;
        } else if (code == -3) {
        	code  = ERROR_EXPIRED;
        } else if (code == 1) {
        	code  = AUTH_SUCCESS;
        } 

		return code;
	}
	
	/**
	 * Posts "app_id:<pkg>\ndevice_id:<id>\napp_key:<key>" and also sends key and pkg as query
	 * parameters. On HTTP 200 it caches the body under KEY_AUTHINFO and returns authCheck's
	 * verdict. Any other HTTP status is returned as the result itself, and any exception becomes
	 * INTERNET_ERROR. Every step is appended to CommonUtil.webLoginfo.
	 */
	private int authAndPostData(Context context, String pkg, String key,
			String signature, SharedPreferences shared) {
		int response = -1;
		HttpsURLConnection conn = null;
		try {
			String postData = new StringBuffer().append(APPID_POST_ITEM)
					.append(pkg).append(DEVICE_POST_ITEM)
					.append(getDeviceId(context))
					.append(APPKEY_POST_ITEM)
					.append(key)
					.toString();

			String urlStr = new StringBuffer().append(APPAUTH_URL)
					.append(APPKEY_ITEM).append(key).append(APPID_ITEM)
					.append(pkg).toString();
			CommonUtil.webLoginfo+=(postData+"\n"+urlStr);
			Log.d("Test---HTTP--urlStr", ""+urlStr);
			Log.d("Test---HTTP--postData", ""+postData);
			conn = (HttpsURLConnection) new URL(urlStr).openConnection();
			 conn.setRequestMethod("POST");
			 conn.getOutputStream().write(postData.getBytes());      
			response = conn.getResponseCode();
			CommonUtil.webLoginfo+=("\n"+response+"\n");
			Log.d("Test---HTTP--CODE", ""+response);
			if(response == 200){
				String content = readContent(conn.getInputStream());
				CommonUtil.webLoginfo+=(content+"\n");
				saveAuthInfo(content,shared);
		        return authCheck(content,signature, context,pkg,key,true);
			}
		} catch (UnknownHostException e) {
			CommonUtil.webLoginfo+=(e.getMessage()+"\n");
			return INTERNET_ERROR;
		} catch (Exception e) {
			CommonUtil.webLoginfo += (e.getMessage()+ "\n");
			e.printStackTrace();
			return INTERNET_ERROR;
		} finally {
			if(conn != null) {
				conn.disconnect();
			}
		}

		return response;
	}
	
	/**
	 * Open-API variant: a non-200 status gives SERVER_ERROR instead of the raw status. The body is
	 * cached under KEY_AUTHINFO_OPEN and judged by authCheckApi, which needs no further network
	 * call.
	 */
	private int authAndPostDataApi(Context context, String pkg, String key,
			String signature, SharedPreferences shared) {
		HttpsURLConnection conn = null;
		try {
			String postData = new StringBuffer().append(APPID_POST_ITEM)
					.append(pkg).append(DEVICE_POST_ITEM)
					.append(getDeviceId(context))
					.append(APPKEY_POST_ITEM)
					.append(key)
					.toString();

			String urlStr = new StringBuffer().append(APPAUTH_URL)
					.append(APPKEY_ITEM).append(key).append(APPID_ITEM)
					.append(pkg).toString();
			URL u = new URL(urlStr); 
			CommonUtil.webLoginfo+=(postData+"\n"+urlStr);
			String protocol = u.getProtocol(); 
			// For HTTPS URLs the process-wide default socket factory is replaced and this
			// connection gets the custom hostname verifier. Both branches cast to
			// HttpsURLConnection, so any failure there is caught below as INTERNET_ERROR.
			if (protocol.toUpperCase().equals("HTTPS")) { 
			trustAllHosts(); 
			conn = (HttpsURLConnection) u.openConnection(); 
			conn.setHostnameVerifier(createInsecureHostnameVerifier()); 
			} else {
				conn = (HttpsURLConnection) u.openConnection(); 
			}
			 conn.setRequestMethod("POST");
			 // setDoOutput(true) is required before getOutputStream() for a POST body.
			 conn.setDoOutput(true);
			 conn.getOutputStream().write(postData.getBytes());      
			int response = conn.getResponseCode();
			CommonUtil.webLoginfo+=(response+"\n");
			if(response != 200){
				return SERVER_ERROR;
			}
			String content = readContent(conn.getInputStream());
			CommonUtil.webLoginfo+=(content+"\n");
			saveAuthInfoApi(content,shared);
			return authCheckApi(content,signature);
		} catch (UnknownHostException e) {
			CommonUtil.webLoginfo+=(e.getMessage()+"\n");
			return INTERNET_ERROR;
		} catch (Exception e) {
			CommonUtil.webLoginfo+=(e.getMessage()+"\n");
			e.printStackTrace();
			return INTERNET_ERROR;
		} finally {
			if(conn != null) {
				conn.disconnect();
			}
		}

	}

	/** 
	* 校验主机名 
	*/ 
	public static final HostnameVerifier createInsecureHostnameVerifier() {
		
		// Rejects empty host names and any host listed in VERIFY_HOST_NAME_ARRAY; every other host
		// is passed to the platform's default verifier.
		return new HostnameVerifier() {
			@Override
			public boolean verify(String urlHost, SSLSession session) {
				if (TextUtils.isEmpty(urlHost)) {
					return false;
				} else {
					boolean result = !Arrays
							.asList(VERIFY_HOST_NAME_ARRAY).contains(urlHost)
							&& HttpsURLConnection.getDefaultHostnameVerifier().verify(urlHost, session);
					return result;
				}
			}
		};
	}
	
	/**
	 * Declared below its use but initialized during static setup, so it is never null when verify
	 * runs; being empty, it excludes no host.
	 */
	private static String[] VERIFY_HOST_NAME_ARRAY = {};
	/** 
	* 设置默认的 TLS SSLSocketFactory 
	*/ 
	public static void trustAllHosts() { 
	// init(null, null, null) builds a TLS context from the platform's default key managers, trust
	// managers and random source. The default socket factory is changed for every later
	// HttpsURLConnection in the process, not just this SDK's.
	try { 
	SSLContext sc = SSLContext.getInstance("TLS"); 
	sc.init(null, null, null); 
	HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory()); 
	} catch (GeneralSecurityException e) { 
	throw new AssertionError(); // The system has no TLS. Just give up. 
	} 
	} 
	/**
	 * Runs authAndPostData on a new thread and discards its result; the only lasting effects are
	 * the cached reply and the mSecret update.
	 */
	private void authAndPostDataInBackground(final Context context,
			final String pkg, final String key, final String signature,
			final SharedPreferences shared) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				authAndPostData(context, pkg, key, signature, shared);
			}
		}).start();
	}
	
	/**
	 * Runs authAndPostDataApi on a new thread, so the open-API cache is refreshed without delaying
	 * the caller.
	 */
	private void authAndPostDataInBackgroundApi(final Context context,
			final String pkg, final String key, final String signature,
			final SharedPreferences shared) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				authAndPostDataApi(context, pkg, key, signature, shared);
			}
		}).start();
	}
	
	/**
	 * commit() writes synchronously, so the cached reply is on disk before authCheck runs.
	 */
	private void saveAuthInfo(String content, SharedPreferences shared) {
		Log.d("Test---HTTP--saveAuthInfo", ""+content.length());
		shared.edit().putString(KEY_AUTHINFO, content).commit();
	}
	private void saveAuthInfoApi(String content, SharedPreferences shared) {
		Log.d("Test---HTTP--saveAuthInfo--OPNE", ""+content.length());
		shared.edit().putString(KEY_AUTHINFO_OPEN, content).commit();
	}

	/**
	 * Parses "error", "secret" and "deadLine"; a missing field reads as 0 or "". For a server
	 * reply, a zero error passes only if the secret, with ':' removed and uppercased, matches the
	 * certificate hash, e.g. "ab:cd" becomes "ABCD"; an empty secret skips the check. A nonzero
	 * server error is returned as is. For a cached reply, ERROR_EXPIRED triggers a blocking
	 * re-auth; a deadLine in the past triggers a background re-auth but still returns success.
	 * Unparseable JSON gives ERROR_INNER.
	 */
	private int authCheck(String content,String signature, Context context,String pkg, String key,boolean fromServer) {
		JSONObject json;
		try {
			json = new JSONObject(content);
			int error = json.optInt("error");
			String secret = json.optString("secret");
			long deadLine = json.optLong("deadLine");
			mSecret = secret;
			Log.d("Test-Local--content--detail:", "error:"+error+",deadLine"+deadLine);
			if(fromServer){
				if(error == AUTH_SUCCESS){
					Log.d("secret:", "signature："+signature);
					if(!TextUtils.isEmpty(secret)){
						if (!TextUtils.equals(signature, secret.replace(":", "").toUpperCase())) {
							Log.d("secret:", "signature："+signature);
							return ERROR_SIGNATURE;
						}		
					}
					return AUTH_SUCCESS;
				} else{
					 return error;
				}
			} else{
				if(error == ERROR_EXPIRED){
					return authAndPostData(context, pkg, key,
							signature, mStorage);
				}
			 // deadLine is compared in seconds, so the clock is divided by 1000; a missing
			 // deadLine (0) always triggers a refresh.
			 long currentTime  = System.currentTimeMillis()/1000;
			 Log.d("Test-Time:deadLine date:", stampToDate(""+deadLine*1000));
			 Log.d("Test-Time:", "currentTime:"+currentTime+",deadLine："+deadLine);
			 if(currentTime > deadLine){//Auth now
				 authAndPostDataInBackground(context, pkg, key,
							signature, mStorage);
			 }
			 return AUTH_SUCCESS;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ERROR_INNER;
	}
	/**
	 * Works only from the reply: a zero error fails with ERROR_SIGNATURE on a secret mismatch, or
	 * ERROR_EXPIRED once the clock in seconds passes deadLine. A nonzero error is returned
	 * unchanged, and bad JSON gives ERROR_INNER.
	 */
	private int authCheckApi(String content,String signature) {
		JSONObject json;
		try {
			json = new JSONObject(content);
			int error = json.optInt("error");
			String secret = json.optString("secret");
			long deadLine = json.optLong("deadLine");
			mSecret = secret;
			 long currentTime  = System.currentTimeMillis()/1000;
			if(error == AUTH_SUCCESS){
				if(!TextUtils.isEmpty(secret)){
					if (!TextUtils.equals(signature, secret.replace(":", "").toUpperCase())) {
						return ERROR_SIGNATURE;
					}		
				}
				if(currentTime > deadLine){//Auth now
					return ERROR_EXPIRED;
				}
			} 
			return error;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ERROR_INNER;
	}
	/**
	 * Takes epoch milliseconds as text and formats them in the default time zone; non-numeric
	 * input throws NumberFormatException.
	 */
	public static String stampToDate(String s){
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long lt = new Long(s);
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);
        
        return res;
    }
	/**
	 * Uses the fields pkg and appKey, so initIDCardScan must have set them. With no cached reply
	 * it lets the app run (AUTH_SUCCESS) while a background auth fills the cache for the next
	 * start.
	 */
	private int localCheck(Context context,String signature,SharedPreferences shared) {
		String content = shared.getString(KEY_AUTHINFO, null);
		if(!TextUtils.isEmpty(content)){
			Log.d("Test--Local-content", ""+content.length());
           return authCheck(content,signature, context,pkg,appKey,false);
		} else{
       	   Log.d("Test-Local-No-content", ""+"");
        	authAndPostDataInBackground(context, pkg, appKey,
					signature, mStorage);
        	return AUTH_SUCCESS;   
        }
	}
	/**
	 * With no cached open-API reply it returns ERROR_EXPIRED, which makes openApiCheck fetch one
	 * synchronously.
	 */
	private int localCheckApi(Context context,String signature,SharedPreferences shared) {
		String content = shared.getString(KEY_AUTHINFO_OPEN, null);
		if(!TextUtils.isEmpty(content)){
           return authCheckApi(content,signature);
		} else{
        	return ERROR_EXPIRED;   
        }
	}
	/**
	 * Needs mStorage set by initIDCardScan. On first use it tries, in order, the telephony id
	 * (rejected if empty or over ten '0' chars), the ro.serialno system property, ANDROID_ID, and
	 * finally the current millis. The result is stored AES-encrypted and decrypted on later reads.
	 * If encryption fails, the plain id is stored; decrypting it later fails and that stored text
	 * is returned unchanged.
	 */
	public String getDeviceId(Context context) {
		SharedPreferences shared = mStorage;
		String deviceId = shared.getString(KEY_DEVICEID, null);
		if (deviceId == null) {
			    TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			    try {
			    	deviceId = tm.getDeviceId();
				} catch (Exception e) {
					Log.d("TelephonyManager", "TelephonyManager error");
				}			    
	            if (TextUtils.isEmpty(deviceId) || isZeros(deviceId)) {
	            	try {
		            	// SystemProperties is not public API, so it is reached by reflection;
		            	// invoke passes the Class object as receiver, which a static method
		            	// ignores.
		            	Class Span=Class.forName("android.os.SystemProperties");
		            	Method get=Span.getMethod("get", String.class);
		            	deviceId=(String) get.invoke(Span,"ro.serialno");	
	            	} catch (Exception e) {
						Log.d("ro.serialno", "ro.serialno error");
					}
	            }
	            
	            if (TextUtils.isEmpty(deviceId)) {
	                deviceId = Secure.getString(
	                        context.getContentResolver(), Secure.ANDROID_ID);
	            }
	            
	            if (TextUtils.isEmpty(deviceId )) {
	            	deviceId = ""+System.currentTimeMillis();
	            }
			
			try {
				deviceId = AESEncryptor.encrypt(aesKeyValueString, deviceId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		
			shared.edit().putString(KEY_DEVICEID, deviceId).commit();
		} else {
			try {
				deviceId = AESEncryptor.decrypt(aesKeyValueString, deviceId);
			} catch (Exception e) {
				Log.d("AESEncryptor", "AESEncryptor error");
			}
		}
		return deviceId;
	}

	/**
	 * TYPE_REPORT_EVERY_WEEK and unknown values (including -1 from getReportType) fall to default
	 * and send nothing.
	 */
	void reportCheck(Context context, int type_of_report) {
		switch (type_of_report) {
		case TYPE_REPORT_AFTER_YEAR:
			reportLogAfterYear(context);
			break;

		case TYPE_REPORT_EVERY_TIME:
			sendReport();
			break;
		default:
			break;
		}
	}

	
	/**
	 * A valid cached reply returns 0 at once and refreshes the cache in the background. Any other
	 * local result is replaced by the blocking online check's result.
	 */
	private int openApiCheck(Context context,String openApiKey) {
		SharedPreferences shared = context.getSharedPreferences(
				PREFERENCE_NAME, Context.MODE_PRIVATE);
		String pkg = context.getPackageName();
		String signature = getSignature(context, pkg);
		debug(" pkg " + pkg + " " + signature);
		int code = 0;
		code = localCheckApi(context, signature, shared);
		if(code !=0){
			code = authAndPostDataApi(context, pkg, openApiKey,
					signature, shared);
		} else{
			authAndPostDataInBackgroundApi(context, pkg, openApiKey,
					signature, shared);
		}
		return code;
	}
	
	/**
	 * True for keys shorter than 26 chars.
	 */
	private boolean isOpenApiKey(String key) {
		return key.length() < 26;
	}
	/**
	 * Null counts as all zeros. Otherwise any id with more than ten '0' chars anywhere, not just
	 * in a row, is treated as a placeholder, e.g. fifteen zeros.
	 */
	private boolean isZeros(String deiviceid){
		if(deiviceid == null){
			return true;
		} else{
			char[] sss = deiviceid.toCharArray();
			int number = 0;
			for (char c : sss) {
				number  = (c=='0') ? number + 1 : number;
			}
			return number > 10;
		}
	}

	/**
	 * True when the device lacks either a permanent menu key or a hardware back key.
	 */
	public static boolean checkDeviceHasNavigationBar(Context context) {
		boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
		boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
		return !hasMenuKey || !hasBackKey;
	}

	/**
	 * init
	 * @param context
	 * @param key the Key of the Apllication
	 */
	public int initIDCardScan(Context context, String key) {
		// appKey is assigned before the null check, so a null key still overwrites the field
		// before ERROR_APP_KEY is returned.
		appKey = key;
		if(key == null){
			return ERROR_APP_KEY;
		}
		mStorage = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		pkg = context.getPackageName();
		signature = getSignature(context, pkg);
		debug(" pkg " + pkg + " " + signature);
		int code = AUTH_SUCCESS;
		sClientId = getDeviceId(context);
		int index = appKey.lastIndexOf("-");
		Log.d("Test--linenum", ""+index);
		// lastIndexOf gives -1 when there is no '-', so such keys always take the open-API branch.
		// A '-' at index 26 or later, or a leading '-' with length ≥ 26, selects the native-key
		// branch.
		if((index == 0 && appKey.length() >= 26) || index >= 26){
		code = initEngine(context, appKey);
		Log.d("Test--Auth-code", ""+code);
		if(code == AUTH_SUCCESS){
			type_of_report = getReportType(appKey);
			Log.d("Test---type_of_report", ""+type_of_report);
			String vendorId = getVenodrId(appKey);
			if (vendorId != null) {
				sVendorId = vendorId;
			}
			reportCheck(context, type_of_report);
			if(type_of_report != 0){
				// A nonzero report type also requires the cached or online server check, whose
				// result replaces the engine code.
				code = localCheck(context, signature, mStorage);
			}
			mCheckAvaiable = true;
		}
		} else {
	    code = openApiCheck(context,appKey);
		if(code == AUTH_SUCCESS){
			mCheckAvaiable = true;
			// The engine is started with the server's secret rather than the key, and its return
			// code is ignored.
			initEngine(context, mSecret);
		}
      }
		
		Log.d("Test--Auth-Finish---code", ""+code);
		// The final code is published to CommonUtil.code for other SDK code to read.
		CommonUtil.code = code;
		Log.d("examplecolog:", CommonUtil.getPkgSigKeyLog(context, key));
		return code;
	}
	
	/**
	 * Get the Version of SDK
	 * @return sdk and version
	 */
	public String getSDKVersion() {
		// Returns a fixed string that differs from VERSION_2, the version report() sends.
		return "ExampleCo_Android_BankCardReco_SDK_" + "v2.14.1.20170801";
	}

}
