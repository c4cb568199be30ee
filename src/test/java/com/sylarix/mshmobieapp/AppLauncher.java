/*
 * main runs the class's only test through JUnitCore and turns each failure into one console line,
 * then exits with the result. The test copies the launch data, starts StubServer on port 8089 and
 * resolves the activity to show. It then builds the activity, lets both clocks run, prints the
 * view tree and saves the decor view as a PNG. The activity choice passes from main to the test
 * through the launch.activity system property, since both run in one JVM.
 */
package com.sylarix.mshmobieapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.stream.Stream;

import server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: runs the app in its host (Robolectric), with the backend stand-in on 127.0.0.1:8089,
 * drives the launcher activity (or -Dlaunch.activity=FQCN) to resumed, prints its view tree and writes
 * target/screenshots/launch.png. The data folder (-Dlaunch.data) is copied to target/launch-data first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    public static void main(String[] args) {
        if (args.length > 0) {
            // An optional first argument overrides launch.activity for the test run started below.
            System.setProperty("launch.activity", args[0]);
        }
        Result result = new JUnitCore().run(AppLauncher.class);
        for (Failure failure : result.getFailures()) {
            Throwable cause = failure.getException();
            // Walks the cause chain to its root, but stops early at a ClassNotFoundException so
            // that case gets the short "not in the build" line.
            while (cause.getCause() != null && !(cause instanceof ClassNotFoundException)) {
                cause = cause.getCause();
            }
            // a class the manifest names that does not compile yet: say so plainly, show no screen
            System.out.println(cause instanceof ClassNotFoundException ? "Not in the build yet: " + cause.getMessage()
                    : failure.getException() instanceof AssertionError ? failure.getMessage() : failure.getTrace());
        }
        // Exit status is 0 only when the test passed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        // target/launch-data is written over on each run: REPLACE_EXISTING overwrites matching
        // files, but files already removed from the source folder stay.
        Path data = new File("target/launch-data").toPath();
        Path from = new File(System.getProperty("launch.data", "src/test/resources/launch-data")).toPath();
        try (Stream<Path> files = Files.walk(from)) {
            // Files.walk yields each directory before its contents, so the target directories
            // exist before files are copied into them.
            for (Path p : (Iterable<Path>) files::iterator) {
                // The root relativizes to an empty path and maps onto data itself.
                Path to = data.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(to);
                } else {
                    Files.copy(p, to, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        // The port is fixed, and finally stops the server even when show throws.
        StubServer server = StubServer.start(data.toFile(), 8089);
        try {
            show(server);
        } finally {
            server.stop();
        }
    }

    private void show(StubServer server) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String name = System.getProperty("launch.activity");
        // Without the property, the first MAIN/LAUNCHER activity of this package in the manifest
        // is used.
        if (name == null) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
            List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(main, 0);
            if (found.isEmpty()) {
                System.out.println("The manifest names no MAIN/LAUNCHER activity.");
                return;
            }
            name = found.get(0).activityInfo.name;
        }
        Class<? extends Activity> cls;
        try {
            // asSubclass throws ClassCastException for a class that is not an Activity; that is
            // not caught here and ends with a full trace.
            cls = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException | LinkageError e) {
            throw new AssertionError(name + " is not in the build yet (" + e + "): no screen to show.");
        }
        System.out.println("Starting " + name + " (backend stand-in on http://127.0.0.1:" + server.port() + ")");
        Activity activity = Robolectric.buildActivity(cls).setup().get();
        // Twenty rounds of 100 ms of app time plus a real 100 ms sleep give about 2 s on both
        // clocks, so replies from the server's threads and the screen's delayed posts both get to
        // run.
        for (int i = 0; i < 20; i++) { // let the stand-in's replies and the screen's own delays (2 s) run
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(100);
        }
        // A final idle runs anything that is now due.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        print(root, "");
        // Math.max(1, ...) keeps the bitmap size positive if the decor view was never laid out,
        // since a zero size is refused.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screenshots/launch.png");
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Notes when the activity has finished itself, which the screenshot may show.
        System.out.println("Screenshot: " + png.getPath() + (activity.isFinishing() ? " (the activity is finishing)" : ""));
    }

    /**
     * Depth-first dump that skips views that are not visible, along with their whole subtrees.
     * Each line indents two spaces per level and shows the class, the resource entry name (or the
     * raw id when it cannot be resolved), any TextView text, and left,top plus width x height
     * relative to the parent.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                id = " #" + view.getId();
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text
                + " [" + view.getLeft() + "," + view.getTop() + " " + view.getWidth() + "x" + view.getHeight() + "]");
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
