/*
 * Drives the app's start-up under Robolectric: each test builds screens against its own
 * CoreTestSupport backend, lets queued main-looper work run, then taps a button of the launcher's
 * privacy prompt. The first test checks three things that must wait for the yes button: a device
 * token in the push_agent preferences (mirrored into APPApplication.tag), and the start of
 * BackGroundService. It also checks that a later launch does the push step with no click at all.
 * The second checks that the no button finishes every screen held in activityStack and leaves
 * is_first true.
 */
package com.sylarix.mshmobieapp.global;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.CoreTestSupport;
import com.sylarix.mshmobieapp.activity.ErrorActivity;
import com.sylarix.mshmobieapp.activity.LauncherActivity;
import com.sylarix.mshmobieapp.service.BackGroundService;
import com.sylarix.mshmobieapp.utils.PrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start-up: the Application, its screen list, and push only after the privacy consent. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * The cast fails unless Robolectric built the app as APPApplication; the tests read its static
     * getters, tag and activityStack.
     */
    private final APPApplication app = (APPApplication) RuntimeEnvironment.getApplication();
    private CoreTestSupport backend;

    @Before
    public void setUp() throws Exception {
        // A new backend for every test, stopped again in tearDown, so each test starts from its
        // own backend.
        backend = new CoreTestSupport();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * The preferences file where push registration keeps device_token; it is read again on every
     * call, so each check sees the current value.
     */
    private SharedPreferences push() {
        return app.getSharedPreferences("push_agent", Context.MODE_PRIVATE);
    }

    @Test
    public void pushStartsOnlyAfterPrivacyConsent() {
        assertSame(app, APPApplication.getInstance());
        assertSame(app, APPApplication.getMyApplicationContext());
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertTrue(app.activityStack.contains(launcher));
        // Advances 1800 ms of main-looper time so launcher work posted with a delay up to then has
        // run; before consent, no token exists and no service has started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1800));
        assertNull(push().getString("device_token", null));
        assertNull(shadowOf(app).getNextStartedService());

        // Agreeing is what registers push: the stored token equals APPApplication.tag, and the
        // next started service is BackGroundService.
        launcher.findViewById(R.id.tv_yes).performClick();
        String token = push().getString("device_token", null);
        assertEquals(token, APPApplication.tag);
        Intent keepAlive = shadowOf(app).getNextStartedService();
        assertEquals(BackGroundService.class.getName(), keepAlive.getComponent().getClassName());

        // the next launch starts push at once
        APPApplication.tag = "";
        // Clearing tag first proves this second launch sets it again by itself, with no click on
        // the prompt.
        Robolectric.buildActivity(LauncherActivity.class).setup();
        assertEquals(token, APPApplication.tag);
    }

    @Test
    public void refusingThePolicyClosesEveryOpenScreen() {
        // An unrelated screen is opened first, so the check covers every entry in activityStack,
        // not only the launcher.
        Activity other = Robolectric.buildActivity(ErrorActivity.class).setup().get();
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertTrue(app.activityStack.contains(other) && app.activityStack.contains(launcher));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1800));
        // The no button must finish both activities, and is_first must read true; the false
        // default would fail the check.
        launcher.findViewById(R.id.tv_no).performClick();
        assertTrue(other.isFinishing() && launcher.isFinishing());
        assertTrue(PrefUtils.getBoolean2(app, "is_first", false));
    }
}
