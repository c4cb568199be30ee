// Stand-in for the WeBank face-verify SDK's login listener (the vendor SDK is not served; names as the SDK spells them).
package com.webank.facelight.listerners;

import com.webank.facelight.contants.WbFaceError;

public interface WbCloudFaceVeirfyLoginListner {
    void onLoginSuccess();

    void onLoginFailed(WbFaceError error);
}
