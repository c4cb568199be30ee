// Stand-in for the Tencent speech SDK's AudioRecognizeResult (the vendor SDK is not served).
package com.tencent.aai.model;

public class AudioRecognizeResult {
    private int code;
    private String message;
    private int sliceType;
    private String text;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getSliceType() {
        return sliceType;
    }

    public String getText() {
        return text;
    }
}
