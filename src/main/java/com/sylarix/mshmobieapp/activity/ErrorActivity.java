/*
 * Shows a static error page and clears the shared ApiUrls.isGoError flag when the page is
 * destroyed.
 */
package com.sylarix.mshmobieapp.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.global.ApiUrls;

public class ErrorActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // The right area of the title bar is switched on while its text and both icons are
        // switched off, so the bar shows only the left side and the title.
        setTitleShown(true);
        setSearchVisible(false);
        setLeftVisible(true);
        setRightVisible(true);
        setTitleRightTextVisible(false);
        setRightIconVisible(false);
        setRightIcon2Visible(false);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error);
    }

    @Override
    protected void onDestroy() {
        // the next server error may open this page again (AppUtils.handleServerError)
        ApiUrls.isGoError = false;
        super.onDestroy();
    }
}
