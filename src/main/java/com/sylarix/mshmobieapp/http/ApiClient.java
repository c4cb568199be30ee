/*
 * Hands out the same shared HttpManager as HttpManager.getInstance(), under another class name.
 */
package com.sylarix.mshmobieapp.http;

import com.sylarix.mshmobieapp.net.HttpManager;

/**
 * 同 HttpManager
 */
public class ApiClient {

    public static HttpManager getInstance() {
        return HttpManager.getInstance();
    }
}
