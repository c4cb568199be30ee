package com.sylarix.mshmobieapp.activity;

import android.os.Looper;
import android.view.View;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.TestState;
import com.sylarix.mshmobieapp.utils.PrefUtils;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Policies, orders and renewals: the backend stand-in on 127.0.0.1:8089 answering from a temp copy
 * of src/test/resources/orders, and the prefs of a logged-in agent. List and toast helpers are
 * ProdTestSupport's.
 */
class OrderTestSupport {
    final File data;
    private final StubServer server;

    OrderTestSupport() throws IOException {
        data = Files.createTempDirectory("orders").toFile();
        Path from = new File("src/test/resources/orders").toPath();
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
        PrefUtils.putString2(RuntimeEnvironment.getApplication(), "user_agent_name", "张三");
        PrefUtils.putString2(RuntimeEnvironment.getApplication(), "user_branch_code", "1");
        PrefUtils.putString2(RuntimeEnvironment.getApplication(), "PERSON_TYPE", "1");
    }

    void stop() throws IOException {
        shadowOf(Looper.getMainLooper()).idle();
        TestState.endCalls();
        server.stop();
        try (Stream<Path> files = Files.walk(data.toPath())) {
            files.sorted(java.util.Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
    }

    /** A user's tap: the click, then the main looper runs what it posted (ButterKnife opens its guard again). */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the list's pull-to-refresh under root has ended: a refresh asked for while one runs is dropped. */
    static void settle(View root) {
        SmartRefreshLayout refresh = root.findViewById(R.id.refreshLayout);
        ProdTestSupport.await(() -> refresh.getState() == RefreshState.None);
    }

    /** Sets what the stand-in answers on path (a data value, or a whole reply with responseBody). */
    void reply(String path, String json) throws IOException {
        File f = new File(data, path + ".json");
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** The logged requests to one path, one line each, joined. */
    String requests(String path) {
        File log = new File(data, "requests.log");
        StringBuilder sb = new StringBuilder();
        try {
            if (log.exists()) {
                for (String line : new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).split("\n")) {
                    if (line.contains(" /" + path + " ")) {
                        sb.append(line).append('\n');
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return sb.toString();
    }
}
