/*
 * Shows a detail screen inside BaseActivity's title bar with a white status bar and title bar. The
 * title-bar visibility flags are set before super.onCreate, and colors and text are applied after
 * setContentView.
 */
package com.sylarix.mshmobieapp.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.msinsurance.R;

public class YangDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setTitleShown(true);
        setLeftVisible(true);
        setRightVisible(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yang_detail);
        setStatusBarColor(R.color.white);
        setTitleBarBackgroundRes(R.color.white);
        setTitleTextColor(getResources().getColor(R.color.ff333333));
        // layoutLeft comes from BaseActivity. Tapping it closes this screen.
        layoutLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTitleText("哈拉智营");
    }
}
