/*
 * Shows the policy service screen with a white title bar whose left button closes it. Tapping the
 * audio entry opens the audio recording screen.
 */
package com.sylarix.mshmobieapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.base.BaseActivity;

public class InsureServiceActivity extends BaseActivity {

    /**
     * Starts this screen from any context; no extras are passed.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, InsureServiceActivity.class));
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The title bar flags are set before super.onCreate runs, and the colours and title only
        // after the content view exists.
        setTitleShown(true);
        setLeftVisible(true);
        setRightVisible(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insure_service);
        setStatusBarColor(R.color.white);
        setTitleBarBackgroundRes(R.color.white);
        setTitleTextColor(getResources().getColor(R.color.ff333333));
        // Binding runs after setContentView so the audio layout can be found; it wires the click
        // to onViewClicked.
        ButterKnife.bind(this);

        layoutLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        setTitleText("保单服务");
    }

    /**
     * Only the audio layout is routed here; any other id falls through the switch and does
     * nothing.
     */
    @OnClick({R.id.layout_audio})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_audio:
                startActivity(new Intent(InsureServiceActivity.this, AudioRecordActivity.class));
                break;
        }
    }
}
