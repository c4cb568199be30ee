/*
 * The tick runnable drives the countdown on the main-thread handler, reposting itself every second
 * until the count reaches zero and then calling goOn. goOn removes any pending tick before handing
 * the original intent to AppUtils.jumpToMain, so the main screen is opened once per path. Tapping
 * the image only acts when adsJumpUrl is non-empty, and onDestroy removes the tick as well so it
 * never fires after the screen is gone.
 */
package com.sylarix.mshmobieapp.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.utils.AppUtils;

import java.io.File;

/**
 * 启动广告页：显示已缓存的广告图片，倒计时 adsSeconds 秒后进入主页；点击图片打开广告链接
 */
public class AdsActivity extends BaseActivity {
    private TextView tvSkip;
    private Handler handler = new Handler();
    private int seconds;

    private Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Checked before the label is set, so with adsSeconds 3 the label reads 3, 2, 1 a
            // second apart and goOn runs on the fourth run, about three seconds in; a count of 0
            // or less goes straight on.
            if (seconds <= 0) {
                goOn();
                return;
            }
            tvSkip.setText("跳过 " + seconds);
            seconds--;
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleShown(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads);
        ImageView ivAds = findViewById(R.id.iv_ads);
        tvSkip = findViewById(R.id.tv_skip);
        File file = AppUtils.getCachedFile(this, getIntent().getStringExtra("adsUrl"));
        ivAds.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
        final String adsJumpUrl = getIntent().getStringExtra("adsJumpUrl");
        ivAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 广告有链接时，进入主页后打开广告页面
                if (!TextUtils.isEmpty(adsJumpUrl)) {
                    goOn();
                    AppUtils.openWebPage(AdsActivity.this, getIntent().getStringExtra("adsName"), adsJumpUrl, false);
                }
            }
        });
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goOn();
            }
        });
        seconds = getIntent().getIntExtra("adsSeconds", 3);
        // Runs the first tick immediately so the label shows the full count at once.
        tick.run();
    }

    private void goOn() {
        handler.removeCallbacks(tick);
        AppUtils.jumpToMain(this, getIntent());
    }

    @Override
    protected void onResume() {
        // Resets the shared AppUtils.isJumping flag each time this screen comes to the front.
        AppUtils.isJumping = false;
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(tick);
        super.onDestroy();
    }
}
