/*
 * Drives WebViewActivity through Robolectric. The first test serves pages and PDFs from a JDK
 * HttpServer on a random loopback port. It checks that the intent extras reach the title bar and
 * the WebView, and then feeds URLs to the activity's WebViewClient to see which load in place,
 * which hide the waiting view and which are downloaded. The second test checks that bridge
 * callbacks are delivered only while the WebView's current history entry is on the site that was
 * opened.
 */
package com.calnetor.iia.module_common.base.webview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebViewClient;

import com.calnetor.common_view.base.BaseApp;
import com.calnetor.common_view.widget.DYTitleBar;
import com.calnetor.iia.module_common.R;
import com.calnetor.iia.module_common.utils.PdfCacheUtils;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Config makes BaseApp the Application instance for both tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class WebViewActivityTest {

    @Test
    public void loadsPagesAndDownloadsEachPdfOnce() throws Exception {
        // Port 0 lets the OS choose a free port, and a backlog of 0 takes the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The handler echoes the request path as the body, so downloaded bytes show which URL was
        // fetched. For example, /b/two.pdf comes back as those 10 bytes.
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestURI().getPath().getBytes(StandardCharsets.UTF_8);
            // The Content-Length is set to the body length, so the client reads exactly the echoed
            // bytes.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            // The activity reads its title and start URL from the "title" and "url" extras.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                    .putExtra("title", "条款").putExtra("url", base + "/page.html");
            WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
            BaseWebView webView = activity.findViewById(R.id.common_webview);
            View statusView = activity.findViewById(R.id.common_status_view);
            assertEquals("条款", ((DYTitleBar) activity.findViewById(R.id.common_title_bar)).getTitleTextView().getText().toString());
            // The shadow records the last URL handed to the WebView, which must be the url extra
            // unchanged.
            assertEquals(base + "/page.html", shadowOf(webView).getLastLoadedUrl());

            WebViewClient client = shadowOf(webView).getWebViewClient();
            // Returning false leaves an ordinary page to load inside the WebView.
            assertFalse(client.shouldOverrideUrlLoading(webView, base + "/next.html"));
            // The app-scheme hideWaitingView URL is consumed. The activity then hides the status
            // view and shows the WebView, as the next two assertions check.
            assertTrue(client.shouldOverrideUrlLoading(webView, "calnetor://hideWaitingView"));
            assertEquals(View.GONE, statusView.getVisibility());
            assertEquals(View.VISIBLE, webView.getVisibility());

            final List<String> done = new ArrayList<>();
            final List<byte[]> pdfs = new ArrayList<>();
            // The listener is set before any PDF URL is offered, so both completions reach it.
            activity.mWebView.setOnDownloadFileListener(new IFileDownloadListener() {
                @Override
                public void onDownloadPreExecute() {
                }

                @Override
                public void onDownloadProgressUpdate(int progress) {
                }

                @Override
                public void onDownloadComplete(byte[] pdf, String url) {
                    done.add(url);
                    pdfs.add(pdf);
                }
            });
            // A .pdf URL is consumed and downloaded off the main thread, so the test polls until
            // the completion callback arrives.
            assertTrue(client.shouldOverrideUrlLoading(webView, base + "/a/one.pdf"));
            waitFor(done, 1);
            // The second PDF sits in another directory, which shows that the cache file name drops
            // the directory.
            assertTrue(client.shouldOverrideUrlLoading(webView, base + "/b/two.pdf"));
            waitFor(done, 2);
            assertEquals(base + "/b/two.pdf", done.get(1));
            // The bytes equal the echoed path, which proves the second completion carries its own
            // download and not the first one's.
            assertArrayEquals("/b/two.pdf".getBytes(StandardCharsets.UTF_8), pdfs.get(1));
            // The cache files are looked up by bare file name.
            assertTrue(PdfCacheUtils.existCacheFile("one.pdf"));
            assertTrue(PdfCacheUtils.existCacheFile("two.pdf"));
        } finally {
            // This runs in finally with no delay, so the port is freed even when an assertion
            // fails.
            server.stop(0);
        }
    }

    @Test
    public void onlyPagesFromTheOpenedSiteCallBack() {
        // Nothing needs to answer on this port, since the shadow WebView only records URLs and
        // does not fetch them.
        String page = "http://127.0.0.1:8089/page.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", page);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        BaseWebView webView = activity.findViewById(R.id.common_webview);
        final List<String> calls = new ArrayList<>();
        activity.mWebView.setWebCallback(new IWebCallback() {
            @Override
            public void onWebViewLoadCompleted() {
            }

            @Override
            public void onWebCallback(String actionType, JSONObject data) {
                calls.add(actionType);
            }

            @Override
            public void onPageFinished() {
            }
        });
        // This makes the opened page the WebView's current entry, so the bridge call below comes
        // from the opened site.
        shadowOf(webView).pushEntryToHistory(page);
        webView.callWithTypeAndParameterAndExtraParameter("showCatalogue", "{}", "");
        // Bridge callbacks are posted to the main looper, so it is drained before the next step.
        shadowOf(Looper.getMainLooper()).idle();
        // the user follows a link to another site, whose script calls the same bridge
        shadowOf(webView).pushEntryToHistory("https://www.example.com/about.html");
        webView.callWithTypeAndParameterAndExtraParameter("showCatalogue", "{}", "");
        shadowOf(Looper.getMainLooper()).idle();
        // Only the first call, made while on the opened site, should have reached the callback.
        assertEquals(Collections.singletonList("showCatalogue"), calls);
    }

    /**
     * Polls for up to 10 s of wall-clock time. Each round drains the main looper, so callbacks
     * posted from download threads run, and then sleeps 20 ms. The final equality check fails both
     * on a timeout and on extra callbacks.
     */
    private static void waitFor(List<?> list, int size) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (list.size() < size && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(size, list.size());
    }
}
