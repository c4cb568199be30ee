/*
 * Records camera video with microphone sound into an MPEG-4 file while showing a live preview on a
 * SurfaceView. On API 23 and up, onCreate first checks four runtime permissions; if any is missing
 * it stops early and waits for onRequestPermissionsResult to recreate the screen. Once the screen
 * is set up, the record button builds and starts a MediaRecorder and the stop button stops and
 * releases it. The recording flag and the buttons' enabled states track which of these may run
 * next, and onDestroy stops a recording still in progress.
 */
package com.sylarix.mshmobieapp.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.sylarix.mshmobieapp.utils.DensityUtils;
import com.sylarix.msinsurance.R;

import java.io.File;

public class RecordVideoActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * A new recorder is made for each recording and set to null after stop; while recording is
     * true it holds the running one.
     */
    MediaRecorder mediaRecorder;
    File videoFile;
    ImageView recordButton, stopButton;
    SurfaceView surfaceView;
    /**
     * True only between a successful start and the matching stop; the stop button and onDestroy
     * check it before calling stop on the recorder.
     */
    private boolean recording = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_video);
        recordButton = (ImageView) findViewById(R.id.record);
        stopButton = (ImageView) findViewById(R.id.stop);
        // On API 23 and up, if any of the four permissions is missing, all are requested with
        // code 101. onCreate then returns before the listeners and the surface are set up, and
        // onRequestPermissionsResult recreates the screen once all are granted.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            String[] permissions = new String[]{
                    android.Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE};
            for(String str : permissions){
                if(androidx.core.content.ContextCompat.checkSelfPermission(this,str) != PackageManager.PERMISSION_GRANTED){
                    ActivityCompat.requestPermissions(this,permissions,101);
                    return;
                }
            }

        }
        // Stop starts disabled, so record is the only button that can be pressed first.
        stopButton.setEnabled(false);
        recordButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);
        surfaceView = (SurfaceView) this.findViewById(R.id.sView);
        // Fixes the surface buffer at 1920 by 1080 whatever the view's on-screen size, and keeps
        // the screen on while the surface is shown.
        surfaceView.getHolder().setFixedSize(1920, 1080);
        surfaceView.getHolder().setKeepScreenOn(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A single denial ends here without recreating, so the screen stays as the early return in
        // onCreate left it.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        // An empty result array, as when the request is cancelled, passes the loop above but is
        // stopped by the length check.
        if (requestCode == 101 && grantResults.length > 0) {
            recreate();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.record) {
            if (DensityUtils.hasSdCard()) {
                try {
                    // The millisecond timestamp in the name gives each recording its own file.
                    videoFile = new File("data/data/com.sylarix.msinsurance/video_" + System.currentTimeMillis() + ".mp4");
                    mediaRecorder = new MediaRecorder();
                    // MediaRecorder needs this order: sources before the output format, encoders
                    // after it, output file and preview surface before prepare, and prepare before
                    // start; a call out of order throws IllegalStateException.
                    mediaRecorder.reset();
                    mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC); 
                    mediaRecorder.setVideoSource(MediaRecorder.VideoSource.DEFAULT); 
                    mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                    mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
                    mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.MPEG_4_SP);
                    mediaRecorder.setOutputFile(videoFile.getAbsolutePath());
                    mediaRecorder.setPreviewDisplay(surfaceView.getHolder().getSurface());
                    mediaRecorder.prepare();
                    mediaRecorder.start();
                    recordButton.setEnabled(false);
                    stopButton.setEnabled(true);
                    recording = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(this, "SD卡不存在，请插入SD卡！", Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == R.id.stop) {
            // Pressing stop when nothing is recording does nothing, so stop is never called on a
            // recorder that did not start.
            if (recording) {
                mediaRecorder.stop();
                mediaRecorder.release();
                mediaRecorder = null;
                recording = false;
                recordButton.setEnabled(true);
                stopButton.setEnabled(false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Only a recording still running is stopped and released before the activity goes away.
        if (recording && mediaRecorder != null) {
            mediaRecorder.stop();
            mediaRecorder.release();
            mediaRecorder = null;
            recording = false;
        }
        super.onDestroy();
    }

}
