/*
 * Records from the microphone through the AAI speech SDK and turns speech into text. Each
 * recognized segment is appended to a running string and forwarded to an optional ResultCallback.
 * The constructor asks for the record-audio permission, and startRecognize checks it again.
 * startRecognize then lazily builds the client, clears earlier text and launches recognition on a
 * new thread, using the request, configuration and listeners held in fields. stopRecognize,
 * cancelRecognize and release each run their client calls on a fresh thread. release also drops
 * the client, so a later startRecognize builds a new one.
 */
package com.sylarix.mshmobieapp.speech;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.tencent.aai.AAIClient;
import com.tencent.aai.audio.data.AudioRecordDataSource;
import com.tencent.aai.auth.LocalCredentialProvider;
import com.tencent.aai.exception.ClientException;
import com.tencent.aai.exception.ServerException;
import com.tencent.aai.listener.AudioRecognizeResultListener;
import com.tencent.aai.listener.AudioRecognizeStateListener;
import com.tencent.aai.log.AAILogger;
import com.tencent.aai.log.LoggerListener;
import com.tencent.aai.model.AudioRecognizeConfiguration;
import com.tencent.aai.model.AudioRecognizeRequest;
import com.tencent.aai.model.AudioRecognizeResult;

public class VoiceRecognizer {
    public final String tag = VoiceRecognizer.class.getSimpleName();
    private final Activity activity;
    private AAIClient aaiClient;
    /**
     * Concatenation of every segment's text since the last clearText, or since a release that
     * found a client.
     */
    private String recognizedText = "";
    private ResultCallback resultCallback;
    /**
     * Holds only the latest segment, and changes only while a callback is registered.
     */
    private String lastResult = "";

    /**
     * Built once per instance and reused by every startRecognize, so each session shares the same
     * audio data source object.
     */
    private final AudioRecognizeRequest request = new AudioRecognizeRequest.Builder()
            .pcmAudioDataSource(new AudioRecordDataSource(false))//来源于麦克风，单轮次
            .setEngineModelType("16k_zh")//引擎
            .setFilterDirty(0)// 不过滤脏话
            .setFilterModal(0) // 不过滤语气词
            .setFilterPunc(0)// 不过滤标点符号
            .setConvert_num_mode(1)//根据场景智能转换为阿拉伯数字
            .setNeedvad(1)//开启 vad
            .build();

    private final AudioRecognizeResultListener resultListener = new AudioRecognizeResultListener() {
        @Override
        public void onSliceSuccess(AudioRecognizeRequest request, AudioRecognizeResult result, int seq) {
        }
        @Override
        public void onSegmentSuccess(AudioRecognizeRequest request, AudioRecognizeResult result, int seq) {
            if (result != null) {
                Log.i(tag, "AudioRecognizeResultListener => onSegmentSuccess:" + " code = " + result.getCode() + " getMessage = " + result.getMessage() + " getSliceType = " + result.getSliceType() + " getText = " + result.getText());
                // Appending happens even with no callback set. For example, segments "hello " then
                // "world" leave recognizedText as "hello world", and the callback gets each piece
                // separately.
                recognizedText += result.getText();
                if (resultCallback != null) {
                    lastResult = result.getText();
                    resultCallback.onResult(lastResult);
                }
            }
        }
        @Override
        public void onSuccess(AudioRecognizeRequest request, String result) {
            Log.i(tag, "AudioRecognizeResultListener => onSuccess: " + result);
        }
        @Override
        public void onFailure(AudioRecognizeRequest request, ClientException clientException, ServerException serverException, String response) {
            // Both exception messages are joined with no separator. A failure is only logged, so
            // the ResultCallback never hears about it.
            String err = "";
            if (clientException != null) {
                err += clientException.getMessage();
            }
            if (serverException != null) {
                err += serverException.getMessage();
            }
            Log.e(tag, "AudioRecognizeResultListener => onFailure: " + err + " / " + response);
        }
    };
    /**
     * Silent detection is enabled with a timeout value of 5000, and compression is on; the same
     * configuration is passed to every session.
     */
    private final AudioRecognizeConfiguration configuration = new AudioRecognizeConfiguration.Builder()
                .setSilentDetectTimeOut(true)
                .audioFlowSilenceTimeOut(5000)
                .minVolumeCallbackTime(80)//音量回调时间 80ms
                .isCompress(true)
                .build();

    /**
     * Each callback here either logs or does nothing, so recording state never reaches the caller.
     */
    private AudioRecognizeStateListener stateListener = new AudioRecognizeStateListener() {
        @Override
        public void onNextAudioData(short[] audioDatas, int ts) {
            Log.i(tag, "AudioRecognizeStateListener => onNextAudioData");
        }
        @Override
        public void onVoiceVolume(AudioRecognizeRequest request, int volume) {
        }
        @Override
        public void onVoiceDb(float db) {
        }
        @Override
        public void onStartRecord(AudioRecognizeRequest request) {
            Log.i(tag, "AudioRecognizeStateListener => onStartRecord");
        }
        @Override
        public void onStopRecord(AudioRecognizeRequest request) {
            Log.i(tag, "AudioRecognizeStateListener => onStopRecord");
        }
        @Override
        public void onSilentDetectTimeOut() {
        }
    };

    private LoggerListener loggerListener = new LoggerListener() {
        @Override
        public void onLogInfo(String s) {
        }
    };

    public VoiceRecognizer(Activity activity) {
        this.activity = activity;
        // The permission result comes back later through the activity's permission callback with
        // request code 201. Nothing here waits for it, which is why startRecognize checks again.
        requestRecordPermission();
    }

    private boolean hasRecordPermission() {
        // 检查录音权限
        int has_permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO);
        return has_permission == PackageManager.PERMISSION_GRANTED;
    }

    private void requestRecordPermission() {
        if (!hasRecordPermission()) {
            ActivityCompat.requestPermissions(   // 申请权限
                    activity,
                    new String[]{
                            Manifest.permission.RECORD_AUDIO
                    },
                    201
            );
            Log.w(tag, "checkPermi: requestPermissions");
        }
    }

    // 取消识别
    public void cancelRecognize() {
        // The cancel runs off the calling thread. If no client was ever created, the call is a
        // no-op.
        new Thread (new Runnable() {
            @Override
            public void run() {
                Log.i(tag, "cancel");
                if(aaiClient != null) {
                    aaiClient.cancelAudioRecognize();
                }
            }
        }).start();
    }

    // 清空内容
    public void clearText() {
        recognizedText = "";
    }

    public void release() {
        // Calls stop, cancel and then release on the client before nulling it, so the next
        // startRecognize creates a fresh one. Text is cleared only when a client existed.
        new Thread (new Runnable() {
            @Override
            public void run() {
                Log.i(tag, "destory");
                if (aaiClient != null) {
                    aaiClient.stopAudioRecognize();
                    aaiClient.cancelAudioRecognize();
                    aaiClient.release();
                    aaiClient = null;
                    recognizedText = "";
                }
            }
        }).start();
    }

    public String getRecognizedText() {
        // The field starts as "" and clearText resets it to "", so this guard returns "" rather
        // than null in any case.
        if (recognizedText == null) {
            return "";
        }
        return recognizedText;
    }

    public void setResultCallback(ResultCallback callback) {
        resultCallback = callback;
    }

    public void startRecognize() {
        // Without permission it shows a toast and returns before any client is created.
        if (!hasRecordPermission()) {
            Log.e(tag, "checkPermi: NO perimission");
            ToastUtils.showSingleToast("获取权限失败，请先授权");
            return;
        }

        // The client is created only on the first start or after release; otherwise the existing
        // client is reused.
        if(aaiClient == null) {
            aaiClient = new AAIClient(
                activity,//Context context,
                1302189331,//long appId,
                0,//int projectId,
                "YOUR_SECRET_ID",//String secretId,
                //CredentialProvider credentialProvider
                new LocalCredentialProvider("YOUR_SECRET_KEY")
            );
        }

        // Clearing before launch keeps a previous session's text out of this session's result.
        clearText();
        new Thread (new Runnable() {
            @Override
            public void run() {
                Log.i(tag, "start");
                if(aaiClient != null) {
                    aaiClient.startAudioRecognize(request, resultListener, stateListener, configuration);
                }
            }
        }).start();

        // The logger setup runs right after the start thread is launched, so it may take effect
        // after recognition has already begun.
        AAILogger.setNeedLogFile(true, activity);
        // 设置日志打印等级
        AAILogger.setLogLevel(0x00000004);
        AAILogger.setLoggerListener(loggerListener);
    }

    public void stopRecognize() {
        // Stopping also runs on its own thread and does nothing if release has already nulled the
        // client.
        new Thread (new Runnable() {
            @Override
            public void run() {
                Log.i(tag, "stop");
                if(aaiClient != null) {
                    aaiClient.stopAudioRecognize();
                }
            }
        }).start();
    }
}
