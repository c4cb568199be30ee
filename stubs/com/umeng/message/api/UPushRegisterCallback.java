// Stand-in for the Umeng push SDK's UPushRegisterCallback (the vendor SDK is not served).
package com.umeng.message.api;

public interface UPushRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errDesc);
}
