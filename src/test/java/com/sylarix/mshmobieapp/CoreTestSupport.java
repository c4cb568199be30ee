/*
 * An instance owns one StubServer and its data folder for the length of a test. The constructor
 * copies the area's files, starts the server and resets TestState and Glide. A test then sets
 * replies with reply, drives the app with tap, idle and await, and inspects what was sent with
 * requests, count and sent, before calling stop. The static helpers read views, toasts, pager
 * pages and list rows. Port 8089 is shared by every test run on the machine, so construction
 * blocks while another run holds it.
 */
package com.sylarix.mshmobieapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sylarix.msinsurance.R;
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
 * The backend stand-in on 127.0.0.1:8089 answering from a temp copy of a folder of src/test/resources, the
 * prefs of a logged-in agent, waits that let the app's replies reach the main thread, and helpers that read
 * the screens. Each area's test support adds its own prefs and helpers.
 */
public class CoreTestSupport {
    /**
     * The temp folder that the server answers from and writes requests.log into; stop deletes it.
     */
    public final File data;
    private final StubServer server;

    public CoreTestSupport() throws IOException {
        this("core");
    }

    /** Answers from a temp copy of src/test/resources/AREA (an empty folder if there is none). */
    public CoreTestSupport(String area) throws IOException {
        // The slash is replaced because a temp-directory prefix cannot hold a separator: area
        // "policy/list" gives the prefix "policy-list".
        data = Files.createTempDirectory(area.replace('/', '-')).toFile();
        Path from = new File("src/test/resources/" + area).toPath();
        if (Files.isDirectory(from)) {
            try (Stream<Path> files = Files.walk(from)) {
                for (Path p : (Iterable<Path>) files::iterator) {
                    Path to = data.toPath().resolve(from.relativize(p).toString());
                    if (Files.isDirectory(p)) {
                        Files.createDirectories(to);
                    } else {
                        // No replace option is needed, since the temp folder was just created
                        // empty.
                        Files.copy(p, to);
                    }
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
        // Retries once a second; after 300 failed tries, about five minutes, the last busy error
        // is rethrown, as it also is when the sleep is interrupted.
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

    /** Ends the requests still under way, stops the stand-in and removes its data. */
    public void stop() {
        // Open calls are ended before the server stops, and the data folder goes last.
        TestState.endCalls();
        server.stop();
        try (Stream<Path> files = Files.walk(data.toPath())) {
            // Reverse order visits children before their parents, so each directory is already
            // empty when it is deleted.
            files.sorted(java.util.Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The prefs an agent has after login. */
    public static void login(Context app) {
        // Fixed values, so a test can look for them in logged requests or on screen.
        PrefUtils.putBoolean2(app, "is_first", false);
        PrefUtils.putBoolean2(app, "is_login", true);
        PrefUtils.putString2(app, "user_id", "U1001");
        PrefUtils.putString2(app, "user_phone", "13800000001");
        PrefUtils.putString2(app, "user_name", "张三");
        PrefUtils.putString2(app, "user_agent_code", "A1001");
        PrefUtils.putString2(app, "user_org_code", "86110000");
        PrefUtils.putString2(app, "APP_TOKEN", "T0K3N");
    }

    /** Sets a string pref of the app. */
    public static void pref(String key, String value) {
        PrefUtils.putString2(RuntimeEnvironment.getApplication(), key, value);
    }

    /** Sets what the stand-in answers on path (a data value, or a whole reply with responseBody). */
    public void reply(String path, String json) throws IOException {
        // Path "policy/list" becomes data/policy/list.json; parent folders are created so nested
        // paths work, and an earlier reply for that path is overwritten.
        File f = new File(data, path + ".json");
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** A reply with another status than "01". */
    public static String status(String code, String message) {
        // The message is inserted unescaped, so it must not contain quotes or backslashes if the
        // reply is to stay valid JSON; status("99", "busy") gives a reply whose statusCode is
        // "99".
        return "{\"responseBody\":{\"status\":{\"statusCode\":\"" + code + "\",\"statusMessage\":\"" + message + "\"}}}";
    }

    /** requests.log: one line per request, "METHOD path body". */
    public String requests() {
        File log = new File(data, "requests.log");
        try {
            // A missing log means no request yet and gives an empty string.
            return log.exists() ? new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8) : "";
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The logged requests to path, one line each (method, path, body). */
    public String requests(String path) {
        StringBuilder sb = new StringBuilder();
        for (String line : requests().split("\n")) {
            // Matches " /" + path anywhere in the line, so "user" also matches /user/info, or a
            // body containing " /user".
            if (line.contains(" /" + path)) {
                sb.append(line).append('\n');
            }
        }
        return sb.toString();
    }

    /** How many requests to path carry all the given pieces (of their body or query). */
    public int count(String path, String... pieces) {
        int n = 0;
        for (String line : requests(path).split("\n")) {
            // An empty line (no matching requests at all) never counts, while with no pieces every
            // non-empty line counts.
            boolean all = !line.isEmpty();
            for (String piece : pieces) {
                all &= line.contains(piece);
            }
            n += all ? 1 : 0;
        }
        return n;
    }

    /** Whether some request to path carries all the given pieces. */
    public boolean sent(String path, String... pieces) {
        return count(path, pieces) > 0;
    }

    /** Runs the main looper, the clock moving 20 ms a step, until the condition holds (the stand-in answers on other threads). */
    public static void await(BooleanSupplier condition) {
        // Up to 1000 rounds of 20 ms of app time plus a 10 ms real sleep: 20 s of app time and at
        // least 10 s of wall time before failing.
        for (int i = 0; i < 1000; i++) {
            idle(20);
            // The condition is checked after each idle, so work posted during the previous step
            // has had its chance to run.
            if (condition.getAsBoolean()) {
                TestState.settle();
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps waiting.
                Thread.currentThread().interrupt();
            }
        }
        // The last toast is added to the failure to show what the app last displayed.
        fail("timed out waiting for the app (last toast: " + toast() + ")");
    }

    /** The screen that activity a started next, once it has started one. */
    public static Intent started(Activity a) {
        // peek leaves the intent queued and get then removes it, so a second call waits for the
        // next start.
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /** The text of the TextView with id under root. */
    public static String text(View root, int id) {
        // Throws if the id is absent or its view is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The shown view under v whose text is text, or null. */
    public static View findText(View v, String text) {
        // isShown also needs every ancestor to be visible and attached, and children are searched
        // depth-first, so the first match in child order wins.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lets ms of app time pass on the main looper. */
    public static void idle(long ms) {
        // Moves the paused looper's clock forward by ms and runs every task that falls due in that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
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
        // The app's own toast layout carries tv_content; any other toast falls back to its plain
        // text.
        if (view != null && view.findViewById(R.id.tv_content) != null) {
            return ((TextView) view.findViewById(R.id.tv_content)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** The pager's page at position (FragmentPagerAdapter tags). */
    public static Fragment page(FragmentActivity a, int position) {
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so the
        // page is found without going through the adapter.
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position);
    }

    /** The list with the given id on the pager's page, once it shows rows. */
    public static RecyclerView list(FragmentActivity a, int position, int id) {
        // Waits first for the page fragment and its view, then for the adapter to report at least
        // one row.
        await(() -> page(a, position) != null && page(a, position).getView() != null);
        RecyclerView list = page(a, position).getView().findViewById(id);
        await(() -> rows(list) > 0);
        return list;
    }

    public static int rows(RecyclerView list) {
        // A missing list or adapter counts as zero rows, so await keeps waiting instead of
        // throwing.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The row's view, laid out if the list has not been drawn yet. */
    public static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            // Forces an exact 1080x5000 layout so the rows get bound; a position lying beyond 5000
            // px stays unbound, the holder stays null and itemView throws.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 5000);
            holder = list.findViewHolderForAdapterPosition(position);
        }
        return holder.itemView;
    }

    /** All texts shown in a view, joined with "|". */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        // Invisible and gone subtrees are skipped, and each text is followed by '|', so two shown
        // texts give "A|B|".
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
