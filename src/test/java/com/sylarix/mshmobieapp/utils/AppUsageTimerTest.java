/*
 * Checks AppUsageTimer through MainBigActivity with changeStyle on. At start-up the previous
 * session's record in user_duration_app is posted to the app-time path. The running session then
 * keeps rewriting that record, and two back presses stop the rewriting. The timer is one object
 * for the process, so both setUp and tearDown stop it. The second test checks that a failed upload
 * is sent exactly once more, and that a tap on the QR-code row logs a MobclickAgent event.
 */
package com.sylarix.mshmobieapp.utils;

import android.app.Application;
import android.os.Looper;
import android.view.KeyEvent;

import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.CoreTestSupport;
import com.sylarix.mshmobieapp.activity.MainBigActivity;
import com.sylarix.mshmobieapp.activity.UserDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.stream.Collectors;

import static com.sylarix.mshmobieapp.CoreTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** App usage time is recorded and uploaded (care-style main shell); click events are tracked. */
@RunWith(RobolectricTestRunner.class)
public class AppUsageTimerTest {
    private static final String APP_TIME = "usercenter/userCenter/01002013";
    private final Application app = RuntimeEnvironment.getApplication();
    private CoreTestSupport backend;

    @Before
    public void setUp() throws Exception {
        backend = new CoreTestSupport();
        CoreTestSupport.login(app);
        // changeStyle true selects the care-style main shell that these tests drive.
        PrefUtils.putBoolean2(app, "changeStyle", true);
        // the timer is one object for the process: end a session an earlier test left running
        AppUsageTimer.INSTANCE.stop();
    }

    @After
    public void tearDown() {
        AppUsageTimer.INSTANCE.stop();
        backend.stop();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Sends the back key straight to the screen's onKeyDown; the tests press it twice before
     * expecting the recording to stop.
     */
    private static void back(MainBigActivity a) {
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void lastSessionIsUploadedAndThisOneRecordedUntilExit() {
        // A stored record from an earlier session; its duration and end date must come out in the
        // upload as durationTime (sent as a string) and visitDate.
        PrefUtils.putString2(app, "user_duration_app", "{\"duration\":42,\"endTime\":\"2024-05-01\"}");
        MainBigActivity main = Robolectric.buildActivity(MainBigActivity.class).setup().get();
        // Exactly one upload as soon as the shell starts.
        await(() -> backend.count(APP_TIME) == 1);
        String sent = backend.requests();
        assertTrue(sent, sent.contains("\"durationTime\":\"42\"") && sent.contains("\"visitDate\":\"2024-05-01\"")
                && sent.contains("\"agentCode\":\"A1001\""));

        // After 5 s of looper time the record has been rewritten, and its endTime is today in
        // yyyy-MM-dd form.
        idle(5000);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String record = PrefUtils.getString2(app, "user_duration_app", "");
        assertTrue(record, record.endsWith("\"endTime\":\"" + today + "\"}"));

        back(main);
        back(main);
        // A snapshot after the second back; 10 more seconds of looper time must leave it unchanged
        // and send no further upload, which shows the timer has stopped.
        String kept = PrefUtils.getString2(app, "user_duration_app", "");
        idle(10000);
        assertEquals(kept, PrefUtils.getString2(app, "user_duration_app", ""));
        assertEquals(1, backend.count(APP_TIME));
    }

    @Test
    public void failedUploadIsRetriedOnceAndClicksAreTracked() {
        // Without the reply file the first upload fails. The test then expects one retry within 3
        // s of looper time, and none in the 3 s after.
        new File(backend.data, APP_TIME + ".json").delete();
        PrefUtils.putString2(app, "user_duration_app", "{\"duration\":7,\"endTime\":\"2024-05-02\"}");
        Robolectric.buildActivity(MainBigActivity.class).setup();
        await(() -> backend.count(APP_TIME) == 1);
        idle(3000);
        await(() -> backend.count(APP_TIME) == 2);
        idle(3000);
        assertEquals(2, backend.count(APP_TIME));

        // Clears earlier logs so that only the events from this tap are searched.
        ShadowLog.clear();
        UserDetailActivity profile = Robolectric.buildActivity(UserDetailActivity.class).setup().get();
        CoreTestSupport.tap(profile.findViewById(R.id.rl_qr_code));
        // The event is logged under the MobclickAgent tag, with its event id, the row name and the
        // agent code from the login.
        String events = ShadowLog.getLogsForTag("MobclickAgent").stream().map(l -> l.msg).collect(Collectors.joining("\n"));
        assertTrue(events, events.contains("onEvent C_14_2_2") && events.contains("name=微信二维码")
                && events.contains("agentCode=A1001"));
    }
}
