// Stand-in for the Umeng push SDK's UPushSettingCallback (the vendor SDK is not served).
package com.umeng.message.api;

public interface UPushSettingCallback {
    void onSuccess();

    void onFailure(String errCode, String errDesc);
}
