// Stand-in for the WeBank face-verify SDK's FaceVerifyStatus (the vendor SDK is not served).
package com.webank.facelight.ui;

public class FaceVerifyStatus {
    public enum Mode {
        REFLECTION
    }
}
