/*
 * Events that a web page container reports to its host screen.
 */
package com.calnetor.iia.module_common.base.webview;

import org.json.JSONObject;

public interface IWebCallback {

    void onWebViewLoadCompleted();

    void onWebCallback(String actionType, JSONObject data);

    void onPageFinished();
}
