// Stand-in for the Tencent Cloud speech (AAI) client (the vendor SDK is not served): it records and recognises nothing, but runs the listeners in the SDK's order.
package com.tencent.aai;

import android.content.Context;

import com.tencent.aai.auth.LocalCredentialProvider;
import com.tencent.aai.listener.AudioRecognizeResultListener;
import com.tencent.aai.listener.AudioRecognizeStateListener;
import com.tencent.aai.model.AudioRecognizeConfiguration;
import com.tencent.aai.model.AudioRecognizeRequest;

public class AAIClient {
    private AudioRecognizeRequest request;
    private AudioRecognizeResultListener resultListener;
    private AudioRecognizeStateListener stateListener;

    public AAIClient(Context context, long appId, int projectId, String secretId, LocalCredentialProvider credentialProvider) {
    }

    public synchronized void startAudioRecognize(AudioRecognizeRequest request, AudioRecognizeResultListener resultListener,
                                                 AudioRecognizeStateListener stateListener, AudioRecognizeConfiguration configuration) {
        this.request = request;
        this.resultListener = resultListener;
        this.stateListener = stateListener;
        if (stateListener != null) {
            stateListener.onStartRecord(request);
        }
    }

    /**
     * Ends the session: the recording stops, then the whole (empty) result is reported.
     */
    public synchronized void stopAudioRecognize() {
        if (request == null) {
            return;
        }
        if (stateListener != null) {
            stateListener.onStopRecord(request);
        }
        if (resultListener != null) {
            resultListener.onSuccess(request, "");
        }
        request = null;
    }

    public synchronized void cancelAudioRecognize() {
        if (request != null && stateListener != null) {
            stateListener.onStopRecord(request);
        }
        request = null;
    }

    public synchronized void release() {
        request = null;
        resultListener = null;
        stateListener = null;
    }
}
