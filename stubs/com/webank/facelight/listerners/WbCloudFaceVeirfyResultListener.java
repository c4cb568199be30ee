// Stand-in for the WeBank face-verify SDK's result listener (the vendor SDK is not served; names as the SDK spells them).
package com.webank.facelight.listerners;

import com.webank.facelight.contants.WbFaceVerifyResult;

public interface WbCloudFaceVeirfyResultListener {
    void onFinish(WbFaceVerifyResult result);
}
