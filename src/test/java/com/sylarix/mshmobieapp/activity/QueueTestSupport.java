package com.sylarix.mshmobieapp.activity;

import android.app.Activity;
import android.content.Intent;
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
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import server.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Commission, quality and after-sales queues: the backend stand-in on 127.0.0.1:8089 answering from
 * a temp copy of src/test/resources/queues, a logged-in agent's prefs, and helpers to read screens.
 */
class QueueTestSupport {
    final File data;
    private final StubServer server;

    QueueTestSupport() throws IOException {
        data = Files.createTempDirectory("queues").toFile();
        Path from = new File("src/test/resources/queues").toPath();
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
        pref("user_agent_code", "A1001");
        pref("user_agent_name", "张三");
        pref("user_branch_code", "1");
        PrefUtils.putBoolean2(RuntimeEnvironment.getApplication(), "is_login", true);
    }

    void stop() {
        TestState.endCalls();
        server.stop();
    }

    static void pref(String key, String value) {
        PrefUtils.putString2(RuntimeEnvironment.getApplication(), key, value);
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

    /** Whether some request to path carries all the given pieces (of its body or query). */
    boolean sent(String path, String... pieces) {
        for (String line : requests().split("\n")) {
            boolean all = line.contains(" /" + path);
            for (String piece : pieces) {
                all &= line.contains(piece);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    String requests() {
        File log = new File(data, "requests.log");
        try {
            return log.exists() ? new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8) : "";
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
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

    static Intent started(Activity a) {
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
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
                    View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 5000);
            holder = list.findViewHolderForAdapterPosition(position);
        }
        return holder.itemView;
    }

    /** All texts shown in a view, joined with "|". */
    static String texts(View view) {
        return ProdTestSupport.texts(view);
    }
}
