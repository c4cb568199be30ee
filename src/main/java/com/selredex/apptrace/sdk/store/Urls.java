/*
 * Holds one recorded network request (host, path, method, sizes, timings, return code, request and
 * response strings, error and event text) together with the timestamp, hour and day of week
 * captured when the object is created. SetData fills the request fields after construction, toJSON
 * writes each field under the key constants, and fromJSON reads the same keys back, so the two
 * methods must change together whenever a field is added. Equality and hashing look only at
 * timestamp, hour, day of week and the optional segmentation map.
 */
package com.selredex.apptrace.sdk.store;

import android.util.Log;

import com.selredex.apptrace.sdk.DclingCloudAgent;
import com.selredex.apptrace.sdk.Utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * Class to construct a URL data.
 */
public class Urls {
	/**
	 * Each key constant names one JSON property used by both toJSON and fromJSON; renaming one
	 * changes the stored format, and records written under the old name then read back with
	 * default values.
	 */
	private static final String COUNT_KEY = "count";
	private static final String TIMESTAMP_KEY = "timestamp";
	private static final String DUR_KEY = "dur";
	private static final String SEGMENTATION_KEY = "segmentation";
	 private static final String HOUR = "hour";
	 private static final String DAY_OF_WEEK = "dow";
	 private static final String NW_ERROR_KEY = "nw_error";
	 private static final String NW_EVENT = "event";
	 

	     private static final String HREF_KEY = "href";
	     private static final String CONNECTIONTYPE_KEY = "connectionType";
	     private static final String RECEIVEDATASIZE_KEY = "receivedDataSize";
	     private static final String STARTTIME_KEY = "startTime";
	     private static final String MIDDLETIME_KEY = "middleTime";
	     private static final String ENDTIME_KEY = "endTime";
	     private static final String RETCODE_KEY = "retCode";
	     private static final String SENTDATASIZE_KEY = "sentDataSize";
	     private static final String METHOD_KEY = "method";
	     private static final String QUERYSTR_KEY = "queryStr";
	     private static final String BODYSTR_KEY = "bodyStr";
	     private static final String HEADERSTR_KEY = "headerStr";
	     private static final String RESBODYSTR_KEY = "resBodyStr";
	     private static final String PATH_KEY = "path";
	     private static final String HOST_KEY = "host";
	     private static final String REQUESTTYPE = "requestType";


	
	//1. String
	 String queryStr;
	 String  resBodyStr;
	 String headerStr;
	 String  method;
	 String host;
	 String href;
	 /**
	  * These three start as empty strings rather than null, unlike the other request strings,
	  * which stay null until SetData runs.
	  */
	 String nw_error = "";
	 String event = "";
	 String requestType = "";

	//2. int
	 int receivedDataSize ;
	 int retCode;
	 int sentDataSize;
	 
    //3.long
	 long endTime ;
	 long startTime ;
	 long middleTime ;
	 
	 //4.else
	 public long timestamp = System.currentTimeMillis();
     int dur = 0;
     String path = "";
     /**
      * Hour and day of week also come from construction time; UrlsQueue.recordUrls(Urls)
      * overwrites both with the current values just before storing.
      */
     public int hour = Utils.currentHour();
	 public int dow = Utils.currentDayOfWeek();
	 String connectionType;
	 String  bodyStr;
	 /**
	  * New records start with a count of 1, but fromJSON sets 0 when the key is missing, because
	  * optInt defaults to 0.
	  */
	 public int  count = 1;
	 
	 /**
	  * Optional; when null, toJSON writes no segmentation key and fromJSON leaves it null.
	  */
	 public Map<String, String> segmentation;
	 public double sum;
	
	/**
	 * Copies every request field in one call but leaves timestamp, hour, dow, count and
	 * segmentation untouched, so those keep their construction-time values.
	 */
	public void SetData(String host, String path, String href, String method, String connectionType, 
			int dur, int receivedDataSize, long startTime, long middleTime, long endTime, int retCode, 
			int sentDataSize, String queryStr, String bodyStr, String headerStr, 
			String resBodyStr, String nw_error, String event, String requestType) {
		this.host = host;
		this.href = href;
		this.path = path;
		this.connectionType = connectionType;
		this.receivedDataSize = receivedDataSize;
		this.dur = dur;
		this.startTime = startTime;
		this.middleTime = middleTime;
		this.endTime = endTime;
		this.retCode = retCode;
		this.sentDataSize = sentDataSize;
		this.method = method;
		this.queryStr = queryStr;
		this.bodyStr = bodyStr;
		this.headerStr = headerStr;
		this.resBodyStr = resBodyStr;
		this.nw_error = nw_error;
		this.event = event;
		this.requestType = requestType;
	}

	/**
	 * Both constructors repeat the defaults already set by the field initializers, so timestamp,
	 * hour and dow are fixed at this moment.
	 */
	Urls() {
        dur = 0;
        nw_error = "";
	 }

	public Urls(String s) {
        dur = 0;
        nw_error = "";
	 }
	  
	  @Override
	    public boolean equals(Object obj) {
	        if(obj == null || !(obj instanceof Urls)) {
	            return false;
	        }
	        Urls Urls = (Urls)obj;

	       if(timestamp != Urls.timestamp) {
	            return false;
	        }
	        if(hour != Urls.hour) {
	            return false;
	        }
	        if(dow != Urls.dow) {
	            return false;
	        }
	        // Null-safe comparison: two null maps match, and a null map never matches a non-null
	        // one.
	        if(segmentation != null ? !segmentation.equals(Urls.segmentation) : Urls.segmentation != null) {
	            return false;
	        }
	        return true;
	    }
	  
	  @Override
	  public int hashCode() {
	        Map<String, String> segmentation_ = segmentation == null ? null : segmentation;
	        // Uses the low 32 bits of the timestamp, replacing a zero with 1, XORed with the map
	        // hash, or with 1 when the map is null; with no map and timestamp 0 the result is 1 ^
	        // 1 = 0. Only fields that equals compares are used, so equal records hash alike.
	        return (segmentation_!= null ? segmentation_.hashCode() : 1) ^
	                (new Long(timestamp).intValue() !=0 ?  new Long(timestamp).intValue() : 1);
	    }
	  JSONObject toJSON() {
	        JSONObject json = new JSONObject();
	        try {
	            json.put(COUNT_KEY, count);
	            json.put(TIMESTAMP_KEY, timestamp);
	            json.put(HOUR, hour);
	            json.put(DAY_OF_WEEK, dow);
	            
	            
	            json.put(HREF_KEY, href);
	            json.put(CONNECTIONTYPE_KEY, connectionType);
	            json.put(RECEIVEDATASIZE_KEY, receivedDataSize);
	            json.put(STARTTIME_KEY, startTime);
	            json.put(MIDDLETIME_KEY, middleTime);
	            json.put(ENDTIME_KEY, endTime);
	            json.put(RETCODE_KEY, retCode);
	            json.put(SENTDATASIZE_KEY, sentDataSize);
	            json.put(METHOD_KEY, method);
	            json.put(QUERYSTR_KEY, queryStr);
	            json.put(BODYSTR_KEY, bodyStr);
	            json.put(HEADERSTR_KEY, headerStr);
	            json.put(RESBODYSTR_KEY, resBodyStr);
	            json.put(PATH_KEY, path);
	            json.put(DUR_KEY, dur);
	            json.put(HOST_KEY, host);
	            json.put(NW_ERROR_KEY, nw_error);
	            json.put(NW_EVENT, event);
	            json.put(REQUESTTYPE, requestType);
	            if(segmentation != null) {
	                // The map becomes a nested JSON object under the segmentation key.
	                JSONObject seg = new JSONObject(segmentation);
	                json.put(SEGMENTATION_KEY, seg);
	            }
	        } catch (JSONException e) {
	            if (DclingCloudAgent.isLoggingEnabled()) {
					Log.w("selreDex","Got exception converting an Event to JSON", e);
				}
	        }
	        return json;
	    }

	    /**
	     * Missing keys do not fail: optInt and optLong give 0 and optString gives an empty string,
	     * so absent request strings come back as "" rather than null.
	     */
	    static Urls fromJSON(JSONObject json) {
	    	Urls e = new Urls();
	        try {
	            e.count = json.optInt(COUNT_KEY);
	            e.dur = json.optInt(DUR_KEY);
	            e.timestamp = json.optLong(TIMESTAMP_KEY);
	            e.hour = json.optInt(HOUR);
	            e.dow = json.optInt(DAY_OF_WEEK);
	            
	            e.href = json.optString(HREF_KEY);
	            e.connectionType = json.optString(CONNECTIONTYPE_KEY);
	            e.receivedDataSize = json.optInt(RECEIVEDATASIZE_KEY);
	            e.startTime = json.optLong(STARTTIME_KEY);
	            e.middleTime = json.optLong(MIDDLETIME_KEY);
	            e.endTime = json.optLong(ENDTIME_KEY);
	            e.retCode = json.optInt(RETCODE_KEY);
	            e.sentDataSize = json.optInt(SENTDATASIZE_KEY);
	            e.method = json.optString(METHOD_KEY);
	            e.queryStr = json.optString(QUERYSTR_KEY);
	            e.bodyStr = json.optString(BODYSTR_KEY);
	            e.headerStr = json.optString(HEADERSTR_KEY);
	            e.resBodyStr = json.optString(RESBODYSTR_KEY);
	            e.path = json.optString(PATH_KEY);
	            e.host = json.optString(HOST_KEY);
	            e.nw_error = json.optString(NW_ERROR_KEY);
	            e.event = json.optString(NW_EVENT);
	            e.requestType = json.optString(REQUESTTYPE);
	            
	            // isNull is true both when the key is absent and when it holds JSON null, so
	            // segmentation stays null in either case.
	            if(!json.isNull(SEGMENTATION_KEY)) {
	                JSONObject segmentationJSON = json.getJSONObject(SEGMENTATION_KEY);
	                @SuppressWarnings("unchecked")
					HashMap<String,String> segmentation = new HashMap<String,String>(segmentationJSON.length());
	                for (Iterator<String> iter = (Iterator<String>) segmentationJSON.keys(); iter.hasNext();) {
	                    String key = iter.next();
	                    // Entries whose value is JSON null are skipped, so the map may have fewer
	                    // entries than the JSON object.
	                    if(!segmentationJSON.isNull(key)) {
	                        segmentation.put(key, segmentationJSON.getString(key));
	                    }
	                }
	                e.segmentation = segmentation;
	            }
	        } catch (JSONException ex) {
	            // Any JSONException, such as a segmentation value that is not an object, discards
	            // the whole record and returns null, so callers must check for null.
	            e = null;
	            if (DclingCloudAgent.isLoggingEnabled()) {
					Log.w("selreDex","Got exception converting JSON to an Event", ex);
				}
	        }
	        return e;
	    }
}
