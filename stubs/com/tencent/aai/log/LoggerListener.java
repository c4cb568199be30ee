// Stand-in for the Tencent speech SDK's LoggerListener (the vendor SDK is not served).
package com.tencent.aai.log;

public interface LoggerListener {
    void onLogInfo(String log);
}
