package com.sylarix.mshmobieapp;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.utils.PrefUtils;

import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import server.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The backend stand-in on 127.0.0.1:8089 answering from a temp copy of src/test/resources/core, the prefs of
 * a logged-in agent, and waits that let the app's replies reach the main thread.
 */
public class CoreTestSupport {
    public final File data;
    private final StubServer server;

    public CoreTestSupport() throws IOException {
        data = Files.createTempDirectory("core").toFile();
        Path from = new File("src/test/resources/core").toPath();
        try (Stream<Path> files = Files.walk(from)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Path to = data.toPath().resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(to);
                } else {
                    Files.copy(p, to);
                }
            }
        }
        server = start(data);
        TestState.reset();
        // Glide holds the engine of an earlier test's app
        Glide.tearDown();
    }

    /** The port is fixed by the manifest; wait while another test run holds it. */
    private static StubServer start(File data) {
        for (int i = 0; ; i++) {
            try {
                return StubServer.start(data, 8089);
            } catch (IllegalStateException busy) {
                if (i == 300) {
                    throw busy;
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    throw busy;
                }
            }
        }
    }

    public void stop() {
        TestState.endCalls();
        server.stop();
    }

    /** The prefs an agent has after login. */
    public static void login(Context app) {
        PrefUtils.putBoolean2(app, "is_first", false);
        PrefUtils.putBoolean2(app, "is_login", true);
        PrefUtils.putString2(app, "user_id", "U1001");
        PrefUtils.putString2(app, "user_phone", "13800000001");
        PrefUtils.putString2(app, "user_name", "张三");
        PrefUtils.putString2(app, "user_agent_code", "A1001");
        PrefUtils.putString2(app, "user_org_code", "86110000");
        PrefUtils.putString2(app, "APP_TOKEN", "T0K3N");
    }

    /** Sets what the stand-in answers on path (a data value, or a whole reply with responseBody). */
    public void reply(String path, String json) throws IOException {
        File f = new File(data, path + ".json");
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** A reply with another status than "01". */
    public static String status(String code, String message) {
        return "{\"responseBody\":{\"status\":{\"statusCode\":\"" + code + "\",\"statusMessage\":\"" + message + "\"}}}";
    }

    /** requests.log: one line per request, "METHOD path body". */
    public String requests() {
        File log = new File(data, "requests.log");
        try {
            return log.exists() ? new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8) : "";
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The logged request lines to path. */
    public long count(String path) {
        return requests().lines().filter(l -> l.contains(" /" + path)).count();
    }

    /** Runs the main looper, 20 ms a step, until the condition holds (the stand-in answers on other threads). */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                TestState.settle();
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for the app (last toast: " + toast() + ")");
    }

    /** A tap on a ButterKnife-bound view; idling lets its click debounce reset, as after a real frame. */
    public static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Text of the last toast, plain or with the app's own toast view. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        if (view != null && view.findViewById(R.id.tv_content) != null) {
            return ((TextView) view.findViewById(R.id.tv_content)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }
}
