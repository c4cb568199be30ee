/*
 * Another name for HttpManager.getInstance(), returning the same shared manager.
 */
package com.sylarix.mshmobieapp.net;

/**
 * 同 HttpManager
 */
public class RequestManager {

    public static HttpManager getInstance() {
        return HttpManager.getInstance();
    }
}
