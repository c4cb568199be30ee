/*
 * Robolectric tests for how WebViewActivity handles document links from the page. Each test sends
 * a bridge message through WebTestSupport.callNative as JSON, where "params" is usually a JSON
 * array encoded as a string. A local CoreTestSupport backend serves the files and records the
 * requests it gets. Downloads finish off the main thread, so tests poll with CoreTestSupport.await
 * before they inspect the viewer intent, toast or page script. setUp logs in before building the
 * activity on a policy-detail page, and tearDown stops the backend so the next test can start its
 * own.
 */
package com.sylarix.mshmobieapp.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.sylarix.mshmobieapp.CoreTestSupport;
import com.sylarix.mshmobieapp.utils.AppDirUtil;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.msinsurance.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A page hands over a document link; the app downloads it from the backend and opens the matching viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class WebDocumentsTest {

    /**
     * Read and write storage, granted on the shadow application before any download. The
     * permission test also passes this array as the permissions in the request result.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Serves files and logs requests. Tests add files under its data folder to serve them at
     * /files/..., as the extension-less, empty and docx cases do.
     */
    private CoreTestSupport backend;
    private WebViewActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = new CoreTestSupport("web/docs");
        WebTestSupport.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("url", "http://127.0.0.1:8089/web/index.html#/policyDetail");
        // setup() takes the activity through create, start and resume, so the bridge is ready when
        // a test first calls callNative.
        activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Waits until a started intent exists and has a component, then pops it with
     * getNextStartedActivity. An intent without a component does not count as a viewer. Popping it
     * means a later peek sees only activities started after this one.
     */
    private Intent waitForStarted() {
        CoreTestSupport.await(() -> shadowOf(activity).peekNextStartedActivity() != null
                && shadowOf(activity).peekNextStartedActivity().getComponent() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** A text document is downloaded into the offices folder and shown in the text viewer. */
    @Test
    public void downloadsTextAndShowsIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // The second array value names the file and the URL supplies the extension: "须知" plus
        // ".txt" gives 须知.txt, as checked below.
        WebTestSupport.callNative(activity, "{\"method\":\"getPdfUrl\",\"params\":\"[\\\"http://127.0.0.1:8089/files/notes.txt\\\",\\\"须知\\\"]\"}");
        Intent viewer = waitForStarted();
        assertEquals(FileTxtActivity.class.getName(), viewer.getComponent().getClassName());
        File file = new File(viewer.getStringExtra("filePath"));
        assertEquals("须知.txt", file.getName());
        assertTrue(backend.requests().contains("GET /files/notes.txt"));

        FileTxtActivity txt = Robolectric.buildActivity(FileTxtActivity.class, viewer).setup().get();
        // Matches the text of the served notes.txt exactly, including the trailing newline.
        assertEquals("投保须知\n第二行\n", ((TextView) txt.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("须知", txt.tvTitle.getText().toString());
    }

    /** A link whose file name has no extension is stored as text and shown in the text viewer. */
    @Test
    public void linkWithoutExtensionShowsAsText() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // The link has no extension and no title, so the last URL segment "notice" is used and
        // ".txt" is added, giving notice.txt.
        Files.write(new File(backend.data, "files/notice").toPath(), "notice to the insured".getBytes());
        WebTestSupport.callNative(activity, "{\"method\":\"getPdfUrl\",\"params\":\"[\\\"http://127.0.0.1:8089/files/notice\\\"]\"}");
        Intent viewer = waitForStarted();
        assertEquals(FileTxtActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("notice.txt", new File(viewer.getStringExtra("filePath")).getName());
    }

    /** A proposal PDF opens for reading with the countdown and the page's button text; reading it to the end tells the page. */
    @Test
    public void proposalPdfOpensWithCountdown() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // Five values: link, title, false, the countdown flag and the button text. Only the last
        // two change the viewer.
        WebTestSupport.callNative(activity, "{\"method\":\"getPdfUrl\",\"params\":\"[\\\"http://127.0.0.1:8089/files/plan.pdf\\\",\\\"建议书\\\",false,"
                + "\\\"needShowCountDown\\\",\\\"BtnText=我已阅读\\\"]\"}");
        // The PDF viewer is started for a result, so this waits on the for-result queue, not
        // through waitForStarted.
        CoreTestSupport.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // 350001 is the request code for the proposal viewer. 350002 below is the result code the
        // viewer sets when its button is clicked.
        assertEquals(350001, started.requestCode);
        assertEquals(PdfBrowseActivity.class.getName(), started.intent.getComponent().getClassName());
        // The extra keeps the "BtnText=" prefix. The viewer's button shows only the text after it,
        // as the assertion on tv_back_btn checks.
        assertEquals("BtnText=我已阅读", started.intent.getStringExtra("pdfBottomBtnText"));
        assertTrue(new File(started.intent.getStringExtra("filePath")).isFile());

        PdfBrowseActivity pdf = Robolectric.buildActivity(PdfBrowseActivity.class, started.intent).setup().get();
        assertEquals(View.VISIBLE, pdf.findViewById(R.id.tv_back_time).getVisibility());
        assertEquals("我已阅读", ((TextView) pdf.findViewById(R.id.tv_back_btn)).getText().toString());
        // Moves the main looper clock forward 11 seconds. That is enough for the countdown to end
        // and the back button to show.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(11));
        assertEquals(View.VISIBLE, pdf.findViewById(R.id.tv_back_btn).getVisibility());
        pdf.findViewById(R.id.tv_back_btn).performClick();
        assertEquals(350002, shadowOf(pdf).getResultCode());

        // the viewer's result reaches the page as "isReadSuggest"
        shadowOf(activity).receiveResult(started.intent, 350002, null);
        assertTrue(WebTestSupport.lastScript(activity).contains("isReadSuggest"));
    }

    /** Without storage permission the app explains, asks, and after the grant downloads the link the page gave. */
    @Test
    public void downloadResumesAfterPermissionGrant() throws Exception {
        WebTestSupport.callNative(activity, "{\"method\":\"getPdfUrl\",\"params\":\"[\\\"http://127.0.0.1:8089/files/notes.txt\\\"]\"}");
        // No storage permission yet, so no viewer starts. An explaining dialog appears instead,
        // and its confirm button leads to the permission request.
        assertNull(shadowOf(activity).peekNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dmt_y).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // Passes back the request code from the last permission request, so the activity matches
        // it to the pending download. The link it downloads is the one from the earlier call.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, STORAGE,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent viewer = waitForStarted();
        // The intent's URI is the failure message, so a missing component shows what was started
        // instead.
        assertNotNull(viewer.toUri(0), viewer.getComponent());
        assertEquals(FileTxtActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("notes.txt", new File(viewer.getStringExtra("filePath")).getName());
    }

    /** downloadUrlFileForResult: the file is stored and its local path goes back to the page; a bad link is refused. */
    @Test
    public void downloadForResultReturnsPathToPage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        WebTestSupport.callNative(activity, "{\"method\":\"downloadUrlFileForResult\",\"params\":\"[\\\"http://127.0.0.1:8089/files/plan.pdf\\\"]\"}");
        // The file's local path goes back to the page in a returnDownloadUrlFileForResult script.
        // That script is awaited before checking the file exists at getFilePath().
        CoreTestSupport.await(() -> WebTestSupport.lastScript(activity).contains("returnDownloadUrlFileForResult"));
        String script = WebTestSupport.lastScript(activity);
        assertTrue(script, script.contains("returnDownloadUrlFileForResult") && script.contains("plan.pdf"));
        assertTrue(new File(activity.getFilePath()).isFile());

        // A link that is not http is refused at once with a toast. No await is needed because no
        // download starts.
        WebTestSupport.callNative(activity, "{\"method\":\"getPdfUrl\",\"params\":\"[\\\"ftp://127.0.0.1/x.pdf\\\"]\"}");
        assertEquals("不是有效的文件下载链接", CoreTestSupport.toast());
    }

    /** shareDownloadUrlFileForResult: a file in the offices folder goes to the share sheet; one elsewhere in the app does not. */
    @Test
    public void sharesOnlyFilesFromTheOfficesFolder() throws Exception {
        // A real file in the app's files directory. It is still refused because it is not under
        // the offices folder.
        File elsewhere = new File(activity.getFilesDir(), "plan.pdf");
        Files.write(elsewhere.toPath(), "%PDF-1.4".getBytes());
        WebTestSupport.callNative(activity, "{\"method\":\"shareDownloadUrlFileForResult\",\"params\":\"[\\\"" + elsewhere + "\\\"]\"}");
        assertNull(shadowOf(activity).peekNextStartedActivity());
        assertEquals("分享文件不存在!", CoreTestSupport.toast());

        // The same content under the offices folder in a plan subfolder is accepted and opens the
        // system chooser.
        File downloaded = new File(AppDirUtil.INSTANCE.getOfficesDir(), "plan/plan.pdf");
        downloaded.getParentFile().mkdirs();
        Files.write(downloaded.toPath(), "%PDF-1.4".getBytes());
        WebTestSupport.callNative(activity, "{\"method\":\"shareDownloadUrlFileForResult\",\"params\":\"[\\\"" + downloaded + "\\\"]\"}");
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    /** A download whose body is empty (the backend has no stream for it) ends with a failure notice and no viewer. */
    @Test
    public void emptyDocumentReportsFailure() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // A zero-byte file on the backend. The download fails with the "获取文件流失败" message and no
        // viewer starts.
        Files.write(new File(backend.data, "files/empty.txt").toPath(), new byte[0]);
        WebTestSupport.callNative(activity, "{\"method\":\"getPdfUrl\",\"params\":\"[\\\"http://127.0.0.1:8089/files/empty.txt\\\"]\"}");
        // String.valueOf keeps startsWith from failing on a null toast before any toast has been
        // shown.
        CoreTestSupport.await(() -> String.valueOf(CoreTestSupport.toast()).startsWith("下载失败"));
        assertEquals("下载失败：获取文件流失败", CoreTestSupport.toast());
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    /** Large-text style: a Word document goes to the office viewer, which hands it to a document app and closes. */
    @Test
    public void wordDocumentOpensInDocumentApp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // The bytes are only filler. The .docx extension is what routes the link to
        // OfficeFileBrowseActivity.
        Files.write(new File(backend.data, "files/terms.docx").toPath(), "PK word document".getBytes());
        WebTestSupport.callNative(activity, "{\"method\":\"getPdfUrl\",\"params\":\"[\\\"http://127.0.0.1:8089/files/terms.docx\\\",\\\"条款\\\"]\"}");
        Intent viewer = waitForStarted();
        assertEquals(OfficeFileBrowseActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("条款", viewer.getStringExtra("pdfName"));

        // Set after the viewer intent was chosen, so it affects only the office viewer. With
        // changeStyle on, the viewer sends an ACTION_VIEW intent and finishes.
        PrefUtils.putBoolean2(activity, "changeStyle", true);
        OfficeFileBrowseActivity office = Robolectric.buildActivity(OfficeFileBrowseActivity.class, viewer).setup().get();
        Intent app = shadowOf(office).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, app.getAction());
        // The file handed to the document app is named from the title plus the link's extension:
        // 条款.docx.
        assertEquals("条款.docx", app.getData().getLastPathSegment());
        assertTrue(office.isFinishing());
    }

    /** The other web container gives the viewer the proposal's countdown flag (4th value) and button text (5th). */
    @Test
    public void otherContainerOpensProposalWithButtonText() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherWebViewActivity.class);
        intent.putExtra("url", "http://127.0.0.1:8089/web/third.html");
        OtherWebViewActivity other = Robolectric.buildActivity(OtherWebViewActivity.class, intent).setup().get();
        // The WebView is the first child of layoutWebView. Its "callNative" bridge is fetched and
        // called directly with postMessage.
        WebView view = (WebView) other.layoutWebView.getChildAt(0);
        ((OtherWebViewActivity.JsBridge) shadowOf(view).getJavascriptInterface("callNative")).postMessage("{\"method\":\"getPdfUrl\","
                + "\"params\":\"[\\\"http://127.0.0.1:8089/files/plan.pdf\\\",\\\"计划\\\",false,\\\"needShowCountDown\\\",\\\"BtnText=已读\\\"]\"}");
        CoreTestSupport.await(() -> shadowOf(other).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(other).getNextStartedActivityForResult();
        assertEquals(350001, started.requestCode);
        // The fourth array value is passed through unchanged as the needShowCountDown extra.
        assertEquals("needShowCountDown", started.intent.getStringExtra("needShowCountDown"));
        assertEquals("BtnText=已读", started.intent.getStringExtra("pdfBottomBtnText"));
    }
}
