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
 * Pre-underwriting, cards, gifts and appointments: the backend stand-in on 127.0.0.1:8089 answering
 * from a temp copy of src/test/resources/cards, the prefs of a logged-in agent, and screen helpers.
 */
class AreaBTestSupport {
    final File data;
    private final StubServer server;

    AreaBTestSupport() throws IOException {
        data = Files.createTempDirectory("cards").toFile();
        Path from = new File("src/test/resources/cards").toPath();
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
        for (String[] kv : new String[][]{{"user_id", "U1"}, {"user_agent_code", "A1001"}, {"user_agent_name", "张三"},
                {"user_org_code", "8611"}, {"user_org_name", "北京分公司"}, {"PERSON_TYPE", "1"}}) {
            PrefUtils.putString2(RuntimeEnvironment.getApplication(), kv[0], kv[1]);
        }
        PrefUtils.putBoolean2(RuntimeEnvironment.getApplication(), "is_login", true);
    }

    void stop() {
        TestState.endCalls();
        server.stop();
    }

    /** Sets what the stand-in answers on path (a data value, or a whole reply with responseBody). */
    void reply(String path, String json) throws IOException {
        File f = new File(data, path + ".json");
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    static String status(String code, String message) {
        return "{\"responseBody\":{\"status\":{\"statusCode\":\"" + code + "\",\"statusMessage\":\"" + message + "\"}}}";
    }

    /** How many requests to path carry all the given pieces of their body. */
    int count(String path, String... pieces) {
        int n = 0;
        for (String line : requests().split("\n")) {
            boolean all = line.contains(" /" + path);
            for (String piece : pieces) {
                all &= line.contains(piece);
            }
            n += all ? 1 : 0;
        }
        return n;
    }

    boolean sent(String path, String... pieces) {
        return count(path, pieces) > 0;
    }

    String requests() {
        try {
            File log = new File(data, "requests.log");
            return log.exists() ? new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8) : "";
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper, with the clock moving, until the condition holds. */
    static void await(BooleanSupplier condition) {
        for (int i = 0; i < 300; i++) {
            idle(50);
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

    /** The list with the given id on the pager's page, once it shows rows. */
    static RecyclerView list(FragmentActivity a, int position, int id) {
        await(() -> page(a, position) != null && page(a, position).getView() != null);
        RecyclerView list = page(a, position).getView().findViewById(id);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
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
