/*
 * Records up to 30 seconds of microphone audio into a new AAC file, lets the user play it back
 * with a progress bar, and uploads it, returning the server's answer to the caller as the "url"
 * result extra. onCreate picks one of two layouts and initViews wires the buttons: the action
 * image toggles startRecording and stopRecording, a CountDownTimer counts elapsed seconds and
 * stops at 30, and stopRecording accepts a take only after 6 counted seconds. The save, again and
 * play row appears only after a successful stop. Playback uses a new MediaPlayer whose position a
 * background ProgressThread polls through the shared player field, and onDestroy cancels the timer
 * and releases recorder and player.
 */
package com.sylarix.mshmobieapp.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.bean.ResponseBaseBean;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.global.APPApplication;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.utils.PathUtils;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.utils.LogUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AudioActivity extends BaseActivity {

    /**
     * The save, again and play row; it is shown only once stopRecording has finished a take.
     */
    LinearLayout    endActionLayout;
    private TextView timeText;
    private TextView saveText;
    private TextView againText;
    private TextView playText;
    // 音频录制
    MediaRecorder    recorder;
    //音频播放
    MediaPlayer      player;
    // 音频文件地址
    String           filePath;
    private ImageView  actionImage;
    private ImageView  closeImage;
    /**
     * Max and progress are both in 100 ms units: playRecording sets max to duration / 100 and
     * ProgressThread sets position / 100.
     */
    private ProgressBar progressBar;
    /**
     * Holds startText and endText, shown during playback in place of the recording counter
     * timeText.
     */
    private RelativeLayout timeLayout;
    private TextView startText;
    private TextView endText;
    //是否录制中
    boolean          recording;
    /**
     * Polls player on its own thread; playRecording stops and replaces it before each replay, so
     * only the newest instance keeps updating the bar.
     */
    ProgressThread   progressThread = new ProgressThread();
    /**
     * Created by startRecording and cancelled by stopRecording and onDestroy.
     */
    CountDownTimer   timer;
    /**
     * Elapsed whole seconds, derived in onTick: with 24000 ms left it becomes 30 - 24 = 6, the
     * first value stopRecording accepts.
     */
    int              recordedSeconds = 0;

    /**
     * Must run after setContentView; both layouts chosen in onCreate need every id looked up here,
     * or the setVisibility calls below throw on a null view.
     */
    private void initViews() {
        timeText = findViewById(R.id.tv_time);
        saveText = findViewById(R.id.tv_save);
        againText = findViewById(R.id.tv_again);
        actionImage = findViewById(R.id.iv_action);
        closeImage = findViewById(R.id.iv_close);
        endActionLayout = findViewById(R.id.ll_end_action);
        playText = findViewById(R.id.tv_play);
        endActionLayout.setVisibility(View.GONE);
        timeText.setVisibility(View.GONE);
        actionImage.setVisibility(View.VISIBLE);
        timeLayout = findViewById(R.id.rl_time);
        progressBar = findViewById(R.id.progressBar);
        startText = findViewById(R.id.tv_start);
        endText = findViewById(R.id.tv_end);

        // When startRecording returns early for a missing permission, recording stays false, so
        // the next tap tries to start again.
        actionImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!recording) {
                    startRecording();
                } else {
                    stopRecording();
                }
            }
        });
        // stopRecording does nothing for a take under 6 counted seconds; in that case the
        // still-running recorder is released in onDestroy after finish().
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopRecording();
                finish();
            }
        });
        // filePath is set only by startRecording, and this button is shown only after a successful
        // stop, so it points at the last finished take.
        saveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //上传
                File file = new File(filePath);
                uploadAudio(file);
            }
        });
        // Restores the pre-recording look with the counter at "0s"; the next tap on actionImage
        // starts a new take under a new file name.
        againText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                endActionLayout.setVisibility(View.GONE);
                timeText.setVisibility(View.VISIBLE);
                actionImage.setVisibility(View.VISIBLE);
                timeText.setText("0s");
                timeLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);

            }
        });
        // Plays the current take from the start each time it is tapped.
        playText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playRecording();
            }
        });
    }

    /**
     * The caller gets RESULT_OK with a "url" extra only when the upload answers status "01" with
     * data; other outcomes leave the screen open.
     */
    public static void startForResult(Activity activity, int requestCode) {
        Intent starter = new Intent(activity, AudioActivity.class);
        activity.startActivityForResult(starter, requestCode);
    }

    /**
     * Posts the single file with identificationBit set to publicFileRange. The loading dialog is
     * released on both paths and the local file is deleted on both, so after a failed upload the
     * user has to record again before saving.
     */
    private void uploadAudio(File file) {
        showLoadingDialog("上传中...", null);
        List<File> fileList = new ArrayList<>();
        fileList.add(file);
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("identificationBit", "publicFileRange");
        HttpManager httpManager = HttpManager.getInstance();
        String url = ApiUrls.uploadUrl;
        httpManager.upload(url, fileList, paramMap, null, new ResponseCallback<ResponseBaseBean>() {
            @Override
            public void onFailure(String msg) {
                releaseLoadingDialog();
                LogUtils.print("onFailure");
                ToastUtils.showWarnToast(msg,0);
                file.delete();

            }

            @Override
            public void onSuccess(ResponseBaseBean data) {
                file.delete();
                releaseLoadingDialog();
                LogUtils.print("onSuccess");
                // A null response or body only closes the dialog; codes "02" and "03" show the
                // server message when there is one, and any other code does nothing.
                if (data != null && data.getResponseBody() != null) {
                    ResponseBaseBean.ResponseBodyBean responseBodyBean = data.getResponseBody();
                    if (responseBodyBean.getStatus() != null) {
                        if ("01".equals(responseBodyBean.getStatus().getStatusCode())) {
                            if (responseBodyBean.getData() != null) {
                                Intent intent = new Intent();
                                // Whatever object the server returns as data is passed back
                                // through its string form.
                                intent.putExtra("url", String.valueOf(responseBodyBean.getData()));
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        } else if ("02".equals(responseBodyBean.getStatus().getStatusCode())) {
                            if (responseBodyBean.getStatus().getStatusMessage() != null) {
                                ToastUtils.showWarnToast(responseBodyBean.getStatus().getStatusMessage(), 0);
                            }
                        } else if ("03".equals(responseBodyBean.getStatus().getStatusCode())) {
                            if (responseBodyBean.getStatus().getStatusMessage() != null) {
                                ToastUtils.showWarnToast(responseBodyBean.getStatus().getStatusMessage(), 0);
                            }
                        }
                    }
                }

            }

        }, url);
    }

    /**
     * Each call builds a new MediaPlayer and prepares it synchronously, so getDuration is already
     * valid for the labels and bar below.
     */
    void playRecording() {
        if (TextUtils.isEmpty(filePath)) {
            ToastUtils.showSingleToast("文件不存在");
        } else {
            player = new MediaPlayer();
            try {
                player.setDataSource(filePath);
                player.prepare();
                player.start();
            } catch (IOException e) {
                ToastUtils.showSingleToast("播放失败" + e.getMessage());
                e.printStackTrace();
            }
            progressBar.setVisibility(View.VISIBLE);
            timeLayout.setVisibility(View.VISIBLE);
            timeText.setVisibility(View.GONE);
            startText.setText("0s");
            // The division is integer before Math.round, so a 12900 ms clip shows "12s" and sets
            // the bar maximum to 129.
            endText.setText(Math.round(player.getDuration() / 1000)+"s");
            progressBar.setMax(player.getDuration() / 100);

            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                }
            });
            // The poller only writes while isPlaying is true, so it can stop short of the end;
            // completion fills the bar to max and resets the start label.
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    startText.setText("0s");
                    endText.setText(Math.round(player.getDuration() / 1000)+"s");
                    progressBar.setProgress(progressBar.getMax());
                }
            });
            // a thread can only be started once, so replace it on replay
            if (progressThread.getState() != Thread.State.NEW) {
                progressThread.requestStop();
                progressThread = new ProgressThread();
            }
            progressThread.start();
        }
    }

    /**
     * Without RECORD_AUDIO it asks for it with request code 101 and returns with no state changed,
     * so the user taps again once it is granted.
     */
    void startRecording() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 101);
            return;
        }
        progressBar.setVisibility(View.GONE);
        timeLayout.setVisibility(View.GONE);
        timeText.setVisibility(View.VISIBLE);
        // 初始化 MediaRecorder
        String dirString = PathUtils.getRootDir();
        // A timestamped name gives each take its own file, so earlier takes are not overwritten.
        filePath = dirString + File.separator + "audio_" + System.currentTimeMillis() + ".mp3";
        File file = new File(filePath);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // stopRecording and onDestroy null the recorder after release, so a stopped take gets a
        // fresh instance here.
        if (recorder == null) {
            recorder = new MediaRecorder();
        }

        //设置音源，这里选择的是麦克风
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        // 设置输出格式与音频编码格式，此处设置为AAC
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        // MediaRecorder needs the source and output format set before the encoder and output file,
        // and all of them before prepare(); reordering these calls throws IllegalStateException.
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(filePath);

        try {
            //准备开始

            recorder.prepare();
            //开始录制
            recorder.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
        recording = true;
        actionImage.setImageResource(R.drawable.audio_playing);
        timeText.setVisibility(View.VISIBLE);
        // Counts 30 s in 1 s ticks: each tick shows the seconds left and updates recordedSeconds,
        // and onFinish stops the take automatically, by then past the 6-second minimum.
        timer = new CountDownTimer(30000, 1000) {
            public void onTick(long millisUntilFinished) {
                timeText.setText(millisUntilFinished / 1000 + "s");
                recordedSeconds = 30 - (int) (millisUntilFinished / 1000);
            }

            public void onFinish() {
                timeText.setText("00:30");
                stopRecording();
            }
        }.start();
        ToastUtils.showSingleToast("语音录制开始");

    }

    /**
     * Reads the player field into a local on each pass, so a concurrent null from releasePlayer
     * cannot change it between the isPlaying check and getCurrentPosition.
     */
    class ProgressThread extends Thread {
        /**
         * Written by requestStop on the main thread and read by the loop, so volatile makes the
         * loop see false and end.
         */
        volatile boolean running = true;

        public void requestStop() {
            running = false;
        }

        @Override
        public void run() {
            super.run();
            while (running) {
                MediaPlayer p = player;
                try {
                    if (p != null && p.isPlaying()) {
                        Log.d("mPlayer", "" + p.getCurrentPosition() / 100);
                        progressBar.setProgress(p.getCurrentPosition() / 100);
                    }
                } catch (IllegalStateException e) {
                    // the player was released in the meantime
                }
            }
        }
    }


    /**
     * Stops the poller before releasing the player; it is called from onDestroy.
     */
    void releasePlayer() {
        progressThread.requestStop();
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * Takes under 6 counted seconds are refused with a toast and keep recording; a null recorder
     * leaves the screen unchanged.
     */
    void stopRecording() {

        if (recordedSeconds < 6) {
            ToastUtils.showSingleToast("音频录制要长于5s");
        } else {

            if (recorder != null) {

                // If stop() throws IllegalStateException the recorder is swapped for a fresh one,
                // so the release() below always has an object to free.
                try {
                    recorder.stop();
                } catch (IllegalStateException e) {
                    recorder = null;
                    recorder = new MediaRecorder();
                }

                recorder.release();
                recorder = null;
                timeText.setVisibility(View.GONE);
                actionImage.setImageResource(R.drawable.audio_start);
                // timer is set in the same startRecording call that creates the recorder, so it is
                // non-null whenever this branch runs.
                timer.cancel();
                recording = false;

                // Hides the action image and shows the result row, after which only again, play or
                // save move on.
                endActionLayout.setVisibility(View.VISIBLE);
                actionImage.setVisibility(View.GONE);
                ToastUtils.showSingleToast("语音录制结束");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Hidden title is set before super.onCreate, like the title flags on the other screens.
        setTitleShown(false);
        super.onCreate(savedInstanceState);
        // The stored "changeStyle" flag, false by default, selects the larger layout when true.
        boolean isChange = PrefUtils.getBoolean2(APPApplication.getAppContext(), "changeStyle", false);
        if (isChange) {
            setContentView(R.layout.activity_audio_big);
        } else {
            setContentView(R.layout.activity_audio);
        }
        initViews();
        // On API 23 and above, the first missing permission triggers one request for all three
        // with code 101, and break keeps it to a single request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] mPermissionList = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE
                    , Manifest.permission.READ_EXTERNAL_STORAGE};
            for (int i = 0; i < mPermissionList.length; i++) {
                if (ContextCompat.checkSelfPermission(AudioActivity.this, mPermissionList[i])
                        != PackageManager.PERMISSION_GRANTED) {
                    //系统版本>=6.0但是没有权限,需要进行动态授权
                    ActivityCompat.requestPermissions(AudioActivity.this, mPermissionList, 101);
                    break;
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Cancelling the timer keeps onFinish from calling stopRecording after destroy, releasing
        // a recorder that is still running frees the microphone, and releasePlayer ends the
        // polling thread.
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        releasePlayer();
    }
}
