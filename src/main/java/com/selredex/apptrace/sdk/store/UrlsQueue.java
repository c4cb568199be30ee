/*
 * Front end over a shared lingAgentStore for network-request records: recordUrls stores a request,
 * size counts what is held, and urls drains the held records as one URL-encoded JSON array ready
 * to send.
 */
package com.selredex.apptrace.sdk.store;

import com.selredex.apptrace.sdk.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONArray;

public class UrlsQueue {
	
	private final lingAgentStore lingStore_;
	
	public UrlsQueue(lingAgentStore lingStore) {
    	lingStore_ = lingStore;
    }

    lingAgentStore getLingAgentStore() {
        return lingStore_;
    }
    
	/**
	 * store request data in the store; failures are ignored
	 * **/
	public void recordUrls(String host, String path, String href,
			String method, String connectionType, int dur, int receivedDataSize, long startTime,
			long middleTime, long endTime, int retCode, int sentDataSize,
			String queryStr, String bodyStr, String headerStr, String resBodyStr, String nw_error, String event, String requestType){
		// Exceptions from the store are dropped, so recording a request never throws to the
		// caller.
		try {
			lingStore_.addURL(host, path, href, method, connectionType, dur, receivedDataSize,
					startTime, middleTime, endTime, retCode, sentDataSize,
					queryStr, bodyStr, headerStr, resBodyStr, nw_error, event, requestType);
		} catch(Exception e) {
		}
		
	}
	

    

    public int size() {
        return lingStore_.urls().length;
    }
    
    public String urls() {
        List<Urls> urlList = lingStore_.urlsList();
        JSONArray a = new JSONArray();

        for(Urls e : urlList) {
            a.put(e.toJSON());
        }
        String str = a.toString();
        // The same list that was serialized is passed for removal, so only the records now in the
        // returned string are targeted, not ones added meanwhile.
        lingStore_.removeUrls(urlList);
        try {
        // UTF-8 is always supported by Java, so the catch branch, which would leave the JSON
        // unencoded, is not expected to run.
        str = URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {}
        return str;
    }
    
	public void recordUrls(Urls Urls) {
        // Only hour and day of week are refreshed here; the timestamp keeps its construction-time
        // value.
        Urls.hour = Utils.currentHour();
        Urls.dow = Utils.currentDayOfWeek();
        lingStore_.addUrls(Urls);
    }
    
    

}
