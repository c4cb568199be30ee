/*
 * Makes only the status bar transparent, so the window draws its own content behind it.
 */
package com.sylarix.mshmobieapp.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;

/**
 * 透明状态栏
 */
public class StatusBarUtil3 {

    public static void transparencyBarOnlyStatusbar(Activity activity) {
        Window window = activity.getWindow();
        // setStatusBarColor takes effect only once the translucent flag is cleared and the window
        // draws system bar backgrounds.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
