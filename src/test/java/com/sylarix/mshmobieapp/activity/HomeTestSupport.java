package com.sylarix.mshmobieapp.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.TestState;
import com.sylarix.mshmobieapp.utils.PrefUtils;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import server.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The backend stand-in on 127.0.0.1:8089 answering from a temp copy of src/test/resources/home, the prefs of a
 * logged-in agent, and small waits that let the app's replies reach the main thread.
 */
class HomeTestSupport {
    final File data;
    private final StubServer server;

    HomeTestSupport() throws IOException {
        data = Files.createTempDirectory("home").toFile();
        Path from = new File("src/test/resources/home").toPath();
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
        server = StubServer.start(data, 8089);
        TestState.reset();
    }

    void stop() {
        TestState.endCalls();
        server.stop();
    }

    /** The prefs a logged-in standard agent has after login. */
    static void login(Context app) {
        PrefUtils.putBoolean2(app, "is_first", false);
        PrefUtils.putBoolean2(app, "is_login", true);
        PrefUtils.putString2(app, "user_id", "U1001");
        PrefUtils.putString2(app, "user_agent_code", "A1001");
        PrefUtils.putString2(app, "user_name", "张三");
        PrefUtils.putString2(app, "user_phone", "13800000001");
        PrefUtils.putString2(app, "user_org_code", "86110000");
        PrefUtils.putString2(app, "user_branch_code", "1");
        PrefUtils.putString2(app, "PERSON_TYPE", "1");
        PrefUtils.putString2(app, "reserveFlag", "1");
        PrefUtils.putString2(app, "signFlag", "1");
        PrefUtils.putString2(app, "signType", "1");
        PrefUtils.putString2(app, "openFlag", "Y");
        PrefUtils.putString2(app, "APP_TOKEN", "T0K3N");
    }

    /** Sets what the stand-in answers on path (a data value, or a whole reply with responseBody). */
    void reply(String path, String json) throws IOException {
        File f = new File(data, path + ".json");
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** A reply with another status than "01". */
    static String status(String code, String message) {
        return "{\"responseBody\":{\"status\":{\"statusCode\":\"" + code + "\",\"statusMessage\":\"" + message + "\"}}}";
    }

    String requests() {
        File log = new File(data, "requests.log");
        try {
            return log.exists() ? new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8) : "";
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Runs the main looper until the condition holds (the stand-in answers on other threads). */
    static void await(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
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
        fail("timed out waiting for the app");
    }

    /** Lets pending replies arrive for a moment (for things that must not happen). */
    static void settle() {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Text of the last toast, plain or with the app's own toast view. */
    static String toast() {
        return com.sylarix.mshmobieapp.CoreTestSupport.toast();
    }

    /** The latest showing dialog that is not a loading spinner. */
    static Dialog dialog() {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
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
        if (d == null || d.findViewById(id) == null) {
            return null;
        }
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
