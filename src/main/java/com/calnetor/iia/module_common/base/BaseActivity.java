/*
 * Adds a helper to reach the activity's layout root and posts bus events when the hooks for moving
 * to or from the background run.
 */
package com.calnetor.iia.module_common.base;

import android.os.Bundle;
import android.view.ViewGroup;

import com.calnetor.common_bus.BusManager;
import com.calnetor.iia.module_common.event.AppFromBackGroundEvent;
import com.calnetor.iia.module_common.event.AppToBackGroundEvent;

/**
 * BaseActivity
 */

public abstract class BaseActivity extends com.calnetor.common_view.base.BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public ViewGroup getRootView() {
        // The content frame's first child is the root of the layout passed to setContentView. It
        // is null if no content has been set.
        return (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
    }

    @Override
    public void onApplicationBackFromBackGround() {
        // Subscribers on the shared bus learn of the return to the foreground without having to
        // reference this activity.
        BusManager.getBus().post(new AppFromBackGroundEvent());
    }

    @Override
    public void onApplicationToBackground() {
        BusManager.getBus().post(new AppToBackGroundEvent());
    }

}
