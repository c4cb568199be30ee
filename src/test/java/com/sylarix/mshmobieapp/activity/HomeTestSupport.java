/*
 * Supplies helpers for home, profile and settings tests: it opens the "home" resource set, adds
 * agent flags on top of the parent's login prefs, gives pending work time to arrive, and finds the
 * dialog a test should read. The helpers are static, so tests call them without an instance.
 */
package com.sylarix.mshmobieapp.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.CoreTestSupport;
import com.sylarix.mshmobieapp.utils.PrefUtils;

import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/**
 * Main shell, home, profile and settings: the backend stand-in answering from a temp copy of
 * src/test/resources/home, the prefs of a logged-in agent, and the shown dialogs.
 */
class HomeTestSupport extends CoreTestSupport {

    HomeTestSupport() throws IOException {
        super("home");
    }

    /** The prefs a logged-in standard agent has after login. */
    public static void login(Context app) {
        // Parent login prefs come first; these values then add or overwrite the agent's flags.
        CoreTestSupport.login(app);
        PrefUtils.putString2(app, "user_branch_code", "1");
        PrefUtils.putString2(app, "PERSON_TYPE", "1");
        PrefUtils.putString2(app, "reserveFlag", "1");
        PrefUtils.putString2(app, "signFlag", "1");
        PrefUtils.putString2(app, "signType", "1");
        PrefUtils.putString2(app, "openFlag", "Y");
    }

    /** Lets pending replies arrive for a moment (for things that must not happen). */
    static void settle() {
        // 25 rounds of an idle and a 20 ms sleep give other threads about half a second to deliver
        // replies.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps looping.
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The latest showing dialog that is not a loading spinner. */
    static Dialog dialog() {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks from newest to oldest, so the most recent showing dialog wins; any dialog holding
        // an iv_loading view counts as a spinner and is skipped.
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && d.findViewById(R.id.iv_loading) == null) {
                return d;
            }
        }
        return null;
    }

    /** Text of a view in that dialog, or null. */
    static String dialogText(int id) {
        Dialog d = dialog();
        // Null when no dialog shows or it lacks the view, so callers can poll it inside await.
        if (d == null || d.findViewById(id) == null) {
            return null;
        }
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    static void click(Dialog d, int id) {
        tap(d.findViewById(id));
    }
}
