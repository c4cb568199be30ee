/*
 * Shows a two-entry suitability menu in which each entry opens an in-app web page, with the URL
 * looked up by key through AppUtils.getUrlByKey at click time and the page title passed along. The
 * back arrow in the title bar only finishes the activity.
 */
package com.sylarix.mshmobieapp.activity;

import android.os.Bundle;
import android.view.View;

import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.utils.AppUtils;

public class CustomerSuitabilityMngActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleShown(true);
        setLeftVisible(true);
        setRightVisible(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_suitability_mng);
        setStatusBarColor(R.color.white);
        setTitleBarBackgroundRes(R.color.white);
        setTitleTextColor(getResources().getColor(R.color.ff333333));
        setTitleText("适当性管理");

        // Must follow setContentView, because findViewById finds the two entry layouts only once
        // the layout is inflated; a missing id gives null and a NullPointerException when the
        // listener is set.
        bindClickListeners();
        layoutLeft.setOnClickListener(v -> onBackClicked(v));
    }

    private void bindClickListeners() {
        //适当性评估
        findViewById(R.id.layout_suitability_evaluate).setOnClickListener(v -> onEvaluateClicked(v));
        //轨迹管理
        findViewById(R.id.layout_suitability_track).setOnClickListener(v->onTrackClicked(v));
    }

    private void onBackClicked(View view) {
        finish();
    }

    //轨迹管理
    private void onTrackClicked(View v) {
        // Looked up on every click rather than stored, so each click uses whatever value the key
        // has at that moment.
        final String url = AppUtils.getUrlByKey(this, "trajectoryManagement");
        AppUtils.startWebActivity(this, "轨迹管理", url, true, true);
    }

    //适当性评估
    private void onEvaluateClicked(View view) {

        final String url = AppUtils.getUrlByKey(this, "cusSuitabilityList");
        AppUtils.startWebActivity(this, "适当性评估", url, true, true);


    }
}
