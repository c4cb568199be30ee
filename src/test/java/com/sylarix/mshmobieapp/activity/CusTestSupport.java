package com.sylarix.mshmobieapp.activity;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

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
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import server.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Customers and visitors: the backend stand-in on 127.0.0.1:8089 answering from a temp copy of
 * src/test/resources/customers, and a logged-in agent's prefs.
 */
class CusTestSupport {
    final File data;
    private final StubServer server;

    CusTestSupport() throws IOException {
        data = Files.createTempDirectory("customers").toFile();
        Path from = new File("src/test/resources/customers").toPath();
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
        PrefUtils.putString2(RuntimeEnvironment.getApplication(), "user_branch_code", "4");
    }

    void stop() throws IOException {
        TestState.endCalls();
        server.stop();
        try (Stream<Path> files = Files.walk(data.toPath())) {
            files.sorted(java.util.Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
    }

    /** Replaces what the stand-in answers on path with a reply of another status than "01". */
    void status(String path, String code, String message) throws IOException {
        Files.write(new File(data, path + ".json").toPath(), ("{\"responseBody\":{\"status\":{\"statusCode\":\"" + code
                + "\",\"statusMessage\":\"" + message + "\"}}}").getBytes(StandardCharsets.UTF_8));
    }

    /** The logged requests to path, one line each (method, path, body). */
    String requests(String path) {
        File log = new File(data, "requests.log");
        StringBuilder sb = new StringBuilder();
        try {
            if (log.exists()) {
                for (String line : Files.readAllLines(log.toPath(), StandardCharsets.UTF_8)) {
                    if (line.contains("/" + path)) {
                        sb.append(line).append('\n');
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return sb.toString();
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

    /** Text of the last toast, plain or with the app's own toast view. */
    static String toast() {
        return com.sylarix.mshmobieapp.CoreTestSupport.toast();
    }

    static int rows(RecyclerView list) {
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The row's view, laid out if the list has not been drawn yet. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** All texts shown in a view, joined with "|". */
    static String texts(View view) {
        return ProdTestSupport.texts(view);
    }
}
