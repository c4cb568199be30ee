/*
 * Base activity that sets its layout from the subclass, registers itself with AppActivityManager
 * while it lives, and reports when the app returns from or goes to the background. A static flag
 * shared by all subclasses makes only the first resume after a background switch call
 * onApplicationBackFromBackGround. onStop calls onApplicationToBackground only when the process is
 * no longer foreground.
 */
package com.calnetor.common_view.base;

import android.os.Bundle;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

public abstract class BaseActivity extends RxAppCompatActivity {
    // app是否激活中
    private static boolean sIsAppActivated = false;
    private boolean isResuming = false;

    public abstract void onApplicationBackFromBackGround();

    public abstract void onApplicationToBackground();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentLayoutRes());
        AppActivityManager.INSTANCE.addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResuming = true;
        // The flag starts false, so the app's first resumed activity also triggers this callback.
        if (!sIsAppActivated) {
            onApplicationBackFromBackGround();
            sIsAppActivated = true;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Counts as background only when this app's process has left the foreground at onStop.
        if (AppActivityManager.INSTANCE.isApplicationBroughtToBackgroundByTask(this.getPackageName(), BaseActivity.this)) {
            onApplicationToBackground();
            sIsAppActivated = false;
        }
        isResuming = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppActivityManager.INSTANCE.removeActivity(this);
    }


    protected abstract int getContentLayoutRes();
}
