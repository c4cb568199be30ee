/*
 * A menu screen that opens one of three screens, depending on which of three layout rows is
 * tapped, and closes itself from the title bar's left button. The title-bar flags are set before
 * super.onCreate and the styling after setContentView, so keep that order when adding calls.
 */
package com.sylarix.mshmobieapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.msinsurance.R;

public class ProblemActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleShown(true);
        setLeftVisible(true);
        setRightVisible(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problem);
        setStatusBarColor(R.color.white);
        setTitleBarBackgroundRes(R.color.white);
        setTitleTextColor(getResources().getColor(R.color.ff333333));
        setTitleText("问题件");

        bindClickListeners();
        // The inherited left title-bar view finishes the activity, since the layout has no back
        // control of its own.
        layoutLeft.setOnClickListener(this::closePage);
    }

    /**
     * The layout must contain all three ids, because findViewById results are used without a null
     * check.
     */
    private void bindClickListeners() {
        findViewById(R.id.layout_fxbe).setOnClickListener(this::openQuestionPieceHandle);
        findViewById(R.id.layout_ylj).setOnClickListener(this::openQualityTesting);
        findViewById(R.id.layout_short_ins_report)
                .setOnClickListener(this::openShortInsReport);
    }

    private void closePage(View unused) {
        finish();
    }

    private void openQualityTesting(View unused) {
        Intent i = new Intent(this, QualityTestingActivity.class);
        startActivity(i);
    }

    private void openShortInsReport(View unused) {
        Intent i = new Intent(this, ShortInsReportActivity.class);
        startActivity(i);
    }

    private void openQuestionPieceHandle(View unused) {
        Intent i = new Intent(this, QuestionPieceHandleActivity.class);
        startActivity(i);
    }


}
