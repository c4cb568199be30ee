/*
 * Shows the fixed "about" screen under a white title bar whose left button closes it.
 */
package com.sylarix.mshmobieapp.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.base.BaseActivity;

public class AppAboutActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title-bar visibility flags are set before super.onCreate; the title text and colour
        // setters run only after setContentView.
        setTitleShown(true);
        setLeftVisible(true);
        setRightVisible(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_about);
        setStatusBarColor(R.color.white);
        setTitleBarBackgroundRes(R.color.white);
        setTitleText("关于示例应用");
        setTitleTextColor(getResources().getColor((R.color.ff333333)));
        ButterKnife.bind(this);
        // Tapping layoutLeft calls finish(), returning to the screen that started this one.
        layoutLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
