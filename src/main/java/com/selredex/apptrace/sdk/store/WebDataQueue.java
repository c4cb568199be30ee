/*
 * Keeps web entries as plain strings in a shared lingAgentStore, following the same pattern as
 * UrlsQueue: recordWebs adds and swallows errors, size counts entries, and webDatas drains them as
 * one URL-encoded JSON array.
 */
package com.selredex.apptrace.sdk.store;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONArray;

public class WebDataQueue {
	private final lingAgentStore lingStore_;
	
	public WebDataQueue(lingAgentStore lingStore) {
    	lingStore_ = lingStore;
    }

    lingAgentStore getLingAgentStore() {
        return lingStore_;
    }

	public void recordWebs(String preUrl){
		try {
		lingStore_.addWeb(preUrl);
		} catch(Exception e) {
		}
	}
	

    

    public int size() {
        return lingStore_.webDatas().length;
    }
    
    public String webDatas() {
        List<String> webList = lingStore_.websList();
        JSONArray a = new JSONArray();

        for(String e : webList) {
            a.put(e);
        }
        String str = a.toString();
        // Removal receives the exact list that was serialized, before encoding.
        lingStore_.removeWebDatas(webList);
        try {
        str = URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {}
        return str;
    }
}
