/*
 * Shows a placeholder screen for features with no content yet, titled from the launching intent
 * when it carries a "title" string extra and with a fixed default title otherwise.
 */
package com.sylarix.mshmobieapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.base.BaseActivity;

public class AppNoDataActivity extends BaseActivity {
    /**
     * Starts the screen with no extras, so the title falls back to the default text.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, AppNoDataActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleShown(true);
        setLeftVisible(true);
        setRightVisible(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_no_data);
        setStatusBarColor(R.color.white);
        setTitleBarBackgroundRes(R.color.white);
        // A missing intent or a null "title" extra both lead to the default title; an empty string
        // is still used as given.
        if (getIntent() != null && getIntent().getStringExtra("title") != null) {
            setTitleText(getIntent().getStringExtra("title"));
        } else {
            setTitleText("敬请期待");
        }
        setTitleTextColor(getResources().getColor((R.color.ff333333)));
        ButterKnife.bind(this);
        // The left title-bar area closes this screen with finish().
        layoutLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
