package com.sylarix.mshmobieapp.activity;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.TestState;
import com.sylarix.mshmobieapp.utils.PrefUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import server.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Products and proposals: the backend stand-in on 127.0.0.1:8089 answering from a temp copy of
 * src/test/resources/products, a logged-in agent's prefs, and small helpers to read lists and tabs.
 */
class ProdTestSupport {
    final File data;
    private final StubServer server;

    ProdTestSupport() throws IOException {
        data = Files.createTempDirectory("products").toFile();
        Path from = new File("src/test/resources/products").toPath();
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
        PrefUtils.putBoolean2(RuntimeEnvironment.getApplication(), "is_login", true);
        PrefUtils.putString2(RuntimeEnvironment.getApplication(), "user_agent_code", "A1001");
        PrefUtils.putString2(RuntimeEnvironment.getApplication(), "PERSON_TYPE", "1");
    }

    void stop() {
        shadowOf(Looper.getMainLooper()).idle();
        TestState.endCalls();
        server.stop();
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

    /** The logged requests to one path, one line each. */
    List<String> requests(String path) {
        List<String> lines = new ArrayList<>();
        for (String line : requests().split("\n")) {
            if (line.contains(" /" + path + " ")) {
                lines.add(line);
            }
        }
        return lines;
    }

    /** Runs the main looper, with the clock moving, until the condition holds. */
    static void await(BooleanSupplier condition) {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                TestState.settle();
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for the app");
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Text of the last toast, plain or with the app's own toast view. */
    static String toast() {
        return com.sylarix.mshmobieapp.CoreTestSupport.toast();
    }

    /** The pager's page at position (FragmentPagerAdapter tags). */
    static Fragment page(FragmentActivity a, int position) {
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position);
    }

    static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The row's view, laid out if the list has not been drawn yet. */
    static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            holder = list.findViewHolderForAdapterPosition(position);
        }
        return holder.itemView;
    }

    /** All texts shown in a view, joined with "|". */
    static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }
}
