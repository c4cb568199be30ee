/*
 * Keeps the process active in the background: onCreate prepares a looping MediaPlayer from
 * R.raw.silent, and each onStartCommand puts the service in the foreground with a notification,
 * starts playback on a new thread, then removes the notification about 200 ms later on the main
 * thread while the audio keeps playing. onDestroy stops and releases the player. The service is
 * started only, never bound, and START_STICKY asks the system to restart it after it is killed.
 */
package com.sylarix.mshmobieapp.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import androidx.annotation.Nullable;

import com.sylarix.mshmobieapp.utils.MLog;
import com.sylarix.msinsurance.R;

/**
 * 通过循环播放静音音频和短暂的前台通知保持应用在后台运行
 */
public class BackGroundService extends Service {
    /**
     * Created once in onCreate and shared by startPlayMusic and stopPlayMusic; looping stays on
     * until the player is released.
     */
    private MediaPlayer mediaPlayer;
    /**
     * 通知
     */
    private Notification.Builder builder;


    @Override
    public void onCreate() {
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(this, R.raw.silent);
            mediaPlayer.setLooping(true);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 注意此channel id要与下面创建Notification的channel id一致
            NotificationChannel channel = new NotificationChannel("channel_background", "notification_channel", NotificationManager.IMPORTANCE_HIGH);
            mNotificationManager.createNotificationChannel(channel);
            builder = new Notification.Builder(this, "channel_background");
            // 设置通知的存活时间
            builder.setTimeoutAfter(Long.MAX_VALUE);
        } else {
            // Below API 26 the builder takes no channel id.
            builder = new Notification.Builder(this);
        }

        // 把Service设置成前台服务
        startForeground(200, builder.setContentTitle(getResources().getString(R.string.app_name_pro))
                .setSmallIcon(R.drawable.app_icon)
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_MAX)
                .setAutoCancel(false)
                .setContentText("正在运行...")
                .build());


        //开启线程播放音乐
        new Thread(new Runnable() {
            @Override
            public void run() {
                startPlayMusic();
                //延迟200毫秒停止前台服务
                Handler handler = new Handler(Looper.getMainLooper());
                // Posted to the main looper so stopForeground runs on the main thread; true
                // removes the notification while the service and playback go on.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            stopForeground(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 200);
            }
        }).start();
        // START_STICKY makes the system recreate the service after killing it and call
        // onStartCommand again, possibly with a null intent, which this method never reads.
        return START_STICKY;
    }

    /**
     * 播放声音
     */
    private void startPlayMusic() {
        if (mediaPlayer != null) {
            try {
                // Calling start on a player in an illegal state, for example after release in
                // stopPlayMusic, throws IllegalStateException, which is only logged.
                mediaPlayer.start();
            } catch (IllegalStateException e) {
                MLog.print("BackGroundService->PlayMusicException：" + e.getMessage());
            }
        }
    }

    /**
     * 停止播放声音
     */
    private void stopPlayMusic() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        MLog.print("BackGroundService->onDestroy");
        stopForeground(true);
        stopPlayMusic();
        //移除后台服务
        stopSelf();
        super.onDestroy();
    }
}
