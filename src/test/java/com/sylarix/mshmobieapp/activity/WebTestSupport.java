package com.sylarix.mshmobieapp.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.webkit.WebView;

import com.sylarix.mshmobieapp.TestState;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the web-container tests: a copy of a data folder for the backend stand-in, the prefs of a
 * logged-in agent, waiting for network replies, and the page's view of the screen (WebView, bridge).
 */
final class WebTestSupport {

    private WebTestSupport() {
    }

    /** Copies src/test/resources/web/NAME to a temp folder and starts the stand-in on it (port 8089 of the manifest). */
    static StubServer startServer(String name, File[] dataOut) throws IOException {
        Path from = new File("src/test/resources/web/" + name).toPath();
        Path data = Files.createTempDirectory("web-" + name);
        if (Files.isDirectory(from)) {
            try (Stream<Path> files = Files.walk(from)) {
                for (Path p : (Iterable<Path>) files::iterator) {
                    Path to = data.resolve(from.relativize(p).toString());
                    if (Files.isDirectory(p)) {
                        Files.createDirectories(to);
                    } else {
                        Files.copy(p, to, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
        dataOut[0] = data.toFile();
        TestState.reset();
        return StubServer.start(data.toFile(), 8089);
    }

    /** The prefs a logged-in agent has. */
    static void login() {
        Context c = RuntimeEnvironment.getApplication();
        c.getSharedPreferences("msh_app_config", Context.MODE_PRIVATE).edit()
                .putString("APP_TOKEN", "tok-123")
                .putString("user_id", "U100")
                .putString("user_agent_code", "A100")
                .putString("user_agent_name", "张三")
                .putString("user_phone", "13800000000")
                .putString("PERSON_TYPE", "1")
                .putBoolean("is_login", true)
                .commit();
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                TestState.settle();
                return;
            }
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String requests(File data) throws IOException {
        File log = new File(data, "requests.log");
        return log.isFile() ? new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8) : "";
    }

    static WebView webView(WebViewActivity activity) {
        return (WebView) activity.layoutWebView.getChildAt(0);
    }

    /** What a page calls: window.callNative.postMessage(json). */
    static void callNative(WebViewActivity activity, String json) {
        WebViewActivity.General bridge = (WebViewActivity.General) shadowOf(webView(activity)).getJavascriptInterface("callNative");
        bridge.postMessage(json);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last script the screen ran in the page (callbacks to window.responseFromNative). */
    static String lastScript(WebViewActivity activity) {
        return shadowOf(webView(activity)).getLastLoadedUrl();
    }

    /** Registers a WeChat app whose signature is the one the served WeChat SDK checks. */
    static void installWeChat() throws Exception {
        Class<?> comm = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm");
        Field f = comm.getDeclaredField("WX_APP_SIGNATURE");
        f.setAccessible(true);
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        info.signatures = new Signature[]{new Signature((String) f.get(null))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}
