/*
 * Robolectric tests that drive WebViewActivity and the capture screens it opens, through the
 * page's native bridge and its file chooser, and check what reaches the page, the local backend
 * and the started intents. Every test starts from setUp: a CoreTestSupport backend serving the
 * "web/media" data, the prefs of a logged-in agent, a media store answered by MediaProvider,
 * granted camera, audio and storage permissions, and a WebViewActivity already set up on a local
 * page address. MediaProvider.paths is static state that a test and the screens it opens share:
 * the test adds file paths, and every media-store query the app makes returns them. Results are
 * read back as the last script the page ran (WebTestSupport.lastScript) and the backend's request
 * log.
 */
package com.sylarix.mshmobieapp.activity;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.sylarix.mshmobieapp.CoreTestSupport;
import com.sylarix.mshmobieapp.photopicker.PhotoPickerActivity;
import com.sylarix.mshmobieapp.utils.IdCardScanHelper;
import com.sylarix.msinsurance.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Media and identity data for a web form, face verification, speech to text, video capture and upload.
 */
@RunWith(RobolectricTestRunner.class)
public class WebMediaTest {

    /** The media store of the device: one row per file given to it (column _data). */
    public static class MediaProvider extends ContentProvider {
        /**
         * Static, so it outlives one test and one provider instance; setUp clears it, and rows
         * come back in the order paths were added.
         */
        static final ArrayList<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            for (String p : paths) {
                cursor.addRow(new Object[]{p});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes change nothing: insert gives null, and delete and update report zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private CoreTestSupport backend;
    private WebViewActivity activity;

    @Before
    public void setUp() throws Exception {
        // Owns the local server for this test, so tearDown must stop it.
        backend = new CoreTestSupport("web/media");
        WebTestSupport.login();
        // Cleared before registration, because the static list still holds paths from the previous
        // test.
        MediaProvider.paths.clear();
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        // Granted before the activity is built so no flow stops at a permission prompt; single
        // tests deny one afterwards to reach the refusal paths.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("url", "http://127.0.0.1:8089/web/index.html#/insuredInfo");
        // setup() takes the activity through create, start and resume, so the WebView and its
        // bridge exist when a test begins.
        activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private File tempFile(String name, String content) throws Exception {
        // A fresh temp directory per call, so equal names from different tests never collide; the
        // name is what later shows up in upload logs and addresses.
        File f = new File(Files.createTempDirectory("media").toFile(), name);
        Files.write(f.toPath(), content.getBytes());
        return f;
    }

    /** The page's file input picks several photos through the multi-image picker and gets their files. */
    @Test
    public void fileInputGetsPhotosFromPicker() throws Exception {
        // A one-slot array lets the anonymous callback hand its value out, since a captured local
        // must stay effectively final.
        final Uri[][] received = new Uri[1][];
        WebView webView = WebTestSupport.webView(activity);
        // Calls the chrome client the activity installed directly, as the WebView would for a
        // multiple image file input; the callback must receive the chosen URIs.
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                received[0] = value;
            }
        }, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN_MULTIPLE; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        });
        // The chooser opens a dialog first; its album option is what starts the picker for a
        // result.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_album).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PhotoPickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(1, pick.intent.getIntExtra("select_mode", 0));
        // The activity asks for multi-select mode 1 with at most 9 images.
        assertEquals(9, pick.intent.getIntExtra("max_num", 0));

        // the picker shows the phone's photos; the agent picks two (a third is over the page's limit of 2)
        File a = tempFile("a.jpg", "A");
        File b = tempFile("b.jpg", "B");
        File c = tempFile("c.jpg", "C");
        MediaProvider.paths.addAll(Arrays.asList(a.getPath(), b.getPath(), c.getPath()));
        // A copy of the started intent with max_num lowered to 2, so the picker's own limit is
        // what the third tap meets.
        Intent limited = new Intent(pick.intent).putExtra("max_num", 2);
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, limited).setup().get();
        ListView list = picker.findViewById(R.id.lv_photo);
        // Three rows, one per path the fake media store returns.
        assertEquals(3, list.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            // Taps rows 0, 1 and 2 in order; the first two are selected, and the third is refused
            // with the toast checked next.
            list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        }
        assertEquals("最多选择2张图片", CoreTestSupport.toast());
        picker.findViewById(R.id.tv_photo_done).performClick();
        Intent result = shadowOf(picker).getResultIntent();
        // Only the two selected paths come back under "picker_result", in tap order.
        assertEquals(Arrays.asList(a.getPath(), b.getPath()), result.getStringArrayListExtra("picker_result"));

        shadowOf(activity).receiveResult(pick.intent, android.app.Activity.RESULT_OK, result);
        assertArrayEquals(new Uri[]{Uri.parse("file://" + a.getPath()), Uri.parse("file://" + b.getPath())}, received[0]);
    }

    /** ID-card and bank-card recognition stop at the OCR licence, whose engine refuses; the agent is told. */
    @Test
    public void cardRecognitionStopsAtLicence() {
        // The licence check happens when the dialog's camera option is tapped, not when the bridge
        // call arrives.
        WebTestSupport.callNative(activity, "{\"method\":\"IDCardOCR\",\"params\":{\"isFront\":\"00\"}}");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_camera).performClick();
        assertEquals("识别功能授权失败(102)", CoreTestSupport.toast());
        // No started activity proves the camera screen never opened after the refusal.
        assertNull(shadowOf(activity).peekNextStartedActivity());

        // Bank-card capture shows no option dialog: the same refusal toast comes straight from the
        // bridge call.
        WebTestSupport.callNative(activity, "{\"method\":\"BankTakePhoto\",\"params\":{\"isFront\":\"\"}}");
        assertEquals("识别功能授权失败(102)", CoreTestSupport.toast());
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    /** The ID-card camera, opened as IdCardScanHelper opens it, turns to landscape, shows its buttons and hands its shot to the page. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = CardCamera.class)
    public void idCardCameraPhotoReachesPage() throws Exception {
        Intent camera = new Intent(activity, IDCardCameraActivity.class).putExtra("type", "01");
        // the system turns the screen to the orientation the manifest fixes; Robolectric leaves that to the test
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getPackageManager().getActivityInfo(camera.getComponent(), 0).screenOrientation);
        // Switches resources to landscape before the screen is built, so its layout is measured as
        // the fixed orientation would give.
        RuntimeEnvironment.setQualifiers("+land");
        IDCardCameraActivity screen = Robolectric.buildActivity(IDCardCameraActivity.class, camera).setup().get();
        // Runs work the screen posted while starting, so views and preview are ready before they
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请将身份证国徽面放入框内！", ((TextView) screen.findViewById(R.id.tv_content)).getText().toString());
        for (View button : new View[]{screen.findViewById(R.id.iv_camera_take), screen.findViewById(R.id.layout_back)}) {
            // A width above zero shows the buttons were really laid out, not only marked visible.
            assertTrue(button.isShown() && button.getWidth() > 0);
        }
        // The shutter calls Camera.takePicture, which CardCamera answers at once with a small
        // JPEG.
        screen.findViewById(R.id.iv_camera_take).performClick();
        // Awaited because the shot is processed before the result panel appears.
        CoreTestSupport.await(() -> screen.findViewById(R.id.ll_camera_result).isShown());
        // The shot travels as a static base64 field that the camera screen and WebViewActivity
        // share.
        String shot = IDCardCameraActivity.imageBase64;
        assertTrue(shot, shot.startsWith("/9j/"));   // a JPEG
        screen.findViewById(R.id.iv_camera_result_ok).performClick();
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // Delivered straight to onActivityResult under the helper's request code, as if the helper
        // had started the screen.
        activity.onActivityResult(IdCardScanHelper.REQUEST_ID_CARD_CAMERA, android.app.Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        String script = WebTestSupport.lastScript(activity);
        // Backslashes are stripped because the base64 is embedded escaped in the script, where "/"
        // appears as "\/".
        assertTrue(script, script.contains("getPhotoData") && script.replace("\\", "").contains(shot));
        // The shared field is emptied once the shot is handed over.
        assertEquals("", IDCardCameraActivity.imageBase64);
    }

    /** The phone's camera: a shot gives a small JPEG (Robolectric's gives no bytes). */
    @Implements(Camera.class)
    public static class CardCamera extends ShadowCamera {
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // A blank 40×23 bitmap at quality 90: small bytes that still decode as an image.
            Bitmap.createBitmap(40, 23, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            jpeg.onPictureTaken(out.toByteArray(), null);
        }
    }

    /** Face verification sends the agent's data to the backend, runs the face SDK and reports its result to the page; a "02" reply fails at once. */
    @Test
    public void faceVerificationReportsToPage() throws Exception {
        // The reply comes later on another thread, so the test waits for the page callback.
        WebTestSupport.callNative(activity, "{\"method\":\"beginFaceRecognition\",\"params\":{\"name\":\"李四\",\"idNo\":\"110101199001011234\","
                + "\"orderId\":\"O1\",\"type\":\"1\",\"image\":\"QUJD\"}}");
        CoreTestSupport.await(() -> WebTestSupport.lastScript(activity).contains("getFaceRecognition"));
        String log = backend.requests();
        // The request log holds both the endpoint path and the request body, so the id number
        // proves the agent's data was sent.
        assertTrue(log, log.contains("/common/common/01001009") && log.contains("110101199001011234"));
        String script = WebTestSupport.lastScript(activity);
        // With the default reply the call goes on to the face SDK, and its error code F100 reaches
        // the page through getFaceRecognitionError.
        assertTrue(script, script.contains("getFaceRecognitionError") && script.contains("F100"));

        // a "02" reply stops before the face SDK: the page gets the plain failure
        Files.write(new File(backend.data, "common/common/01001009.json").toPath(),
                "{\"responseBody\":{\"status\":{\"statusCode\":\"02\",\"statusMessage\":\"证件号有误\"}}}".getBytes("UTF-8"));
        // The replaced reply file is served for this second call.
        WebTestSupport.callNative(activity, "{\"method\":\"beginFaceRecognition\",\"params\":{\"name\":\"李四\",\"idNo\":\"1\",\"type\":\"2\"}}");
        // Waits for a newer callback, seen as the last script no longer carrying the earlier F100
        // error.
        CoreTestSupport.await(() -> !WebTestSupport.lastScript(activity).contains("F100"));
        script = WebTestSupport.lastScript(activity);
        assertTrue(script, script.contains("getFaceRecognitionError") && script.contains("识别失败") && !script.contains("F100"));
    }

    /** A "01" reply without data still ends in a failure the page hears of. */
    @Test
    public void faceVerificationWithoutDataFails() throws Exception {
        // Overwrites the backend's reply before the call: status "01" with no data in the body.
        Files.write(new File(backend.data, "common/common/01001009.json").toPath(),
                "{\"responseBody\":{\"status\":{\"statusCode\":\"01\",\"statusMessage\":\"成功\"}}}".getBytes("UTF-8"));
        WebTestSupport.callNative(activity, "{\"method\":\"beginFaceRecognition\",\"params\":{\"name\":\"李四\",\"idNo\":\"1\",\"type\":\"2\"}}");
        CoreTestSupport.await(() -> WebTestSupport.lastScript(activity).contains("getFaceRecognitionError"));
        assertTrue(WebTestSupport.lastScript(activity).contains("识别失败"));
    }

    /** Speech to text; the stand-in hears nothing, so stopping tells the agent to speak again; no microphone, no start. */
    @Test
    public void speechWithoutResultAsksAgain() throws Exception {
        // Start and stop come back to back, so nothing is recognised in between.
        WebTestSupport.callNative(activity, "{\"method\":\"startAsr\"}");
        WebTestSupport.callNative(activity, "{\"method\":\"stopAsr\"}");
        // The sleep gives background recognition time to end; idleFor then moves the main looper
        // clock 400 ms so delayed toasts run.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        assertEquals("您说的太快了！", CoreTestSupport.toast());

        // without the microphone permission nothing is recorded
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        // With RECORD_AUDIO denied, start ends at a toast and records nothing.
        WebTestSupport.callNative(activity, "{\"method\":\"startAsr\"}");
        assertEquals("获取权限失败，请先授权", CoreTestSupport.toast());
    }

    /** The page records a video; it is compressed and uploaded and its address goes back to the page. */
    @Test
    public void recordedVideoIsUploaded() throws Exception {
        // The bridge call starts the system video camera for a result under request code 8887.
        WebTestSupport.callNative(activity, "{\"method\":\"videoRecord\"}");
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.intent.getAction());
        assertEquals(8887, capture.requestCode);

        File video = tempFile("clip.mp4", "video-bytes");
        // Whatever content URI comes back resolves to this path, because MediaProvider ignores the
        // URI.
        MediaProvider.paths.add(video.getPath());
        shadowOf(activity).receiveResult(capture.intent, android.app.Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/video/media/1")));
        // The upload runs in the background; the page callback named videoRecord marks its end.
        CoreTestSupport.await(() -> WebTestSupport.lastScript(activity).contains("videoRecord"));
        String log = backend.requests();
        // The upload is a POST to the file endpoint with suffix=mp4 and the file name clip.mp4.
        assertTrue(log, log.contains("POST /file/file/0160010003") && log.contains("suffix=mp4") && log.contains("clip.mp4"));
        // the address reaches the page JSON-quoted inside a JS string ("\\/" for "/")
        assertTrue(WebTestSupport.lastScript(activity).replace("\\", "").contains("/uploads/clip.mp4"));
    }

    /** The video screen captures with the camera app and returns the uploaded address. */
    @Test
    public void videoScreenUploadsCapture() throws Exception {
        VideoActivity screen = Robolectric.buildActivity(VideoActivity.class).setup().get();
        // takeVideo is the click handler, so a null view is enough to start the capture.
        screen.takeVideo(null);
        ShadowActivity.IntentForResult capture = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.intent.getAction());
        File video = tempFile("visit.mp4", "video");
        MediaProvider.paths.add(video.getPath());
        // The folder may not exist in the default data, so it is made before the upload reply is
        // written.
        Files.createDirectories(new File(backend.data, "file/file").toPath());
        // The screen passes on whatever the reply's url field becomes; the test expects it to end
        // in /uploads/visit.mp4.
        Files.write(new File(backend.data, "file/file/0160010003.json").toPath(), "{\"url\":\"{{url}}\"}".getBytes());
        shadowOf(screen).receiveResult(capture.intent, android.app.Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/video/media/2")));
        // Awaited because the result intent is set only after the background upload replies.
        CoreTestSupport.await(() -> shadowOf(screen).getResultIntent() != null);
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().getStringExtra("url").endsWith("/uploads/visit.mp4"));
    }

    /** The recorder asks for its permissions first and works once they are granted. */
    @Test
    public void recorderStartsAfterPermissionGrant() {
        // Denied before the screen is built, so its start has to request permissions.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        org.robolectric.android.controller.ActivityController<RecordVideoActivity> controller =
                Robolectric.buildActivity(RecordVideoActivity.class).setup();
        RecordVideoActivity recorder = controller.get();
        // 101 is the request code the recorder uses for its permission request.
        assertEquals(101, shadowOf(recorder).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // One GRANTED entry per requested permission; the shadow grant before it makes any
        // re-check by the screen pass too.
        recorder.onRequestPermissionsResult(101, shadowOf(recorder).getLastRequestedPermission().requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Runs work the grant posted, such as camera setup, before the buttons are checked.
        shadowOf(Looper.getMainLooper()).idle();
        RecordVideoActivity ready = controller.get();
        assertTrue(ready.findViewById(R.id.record).hasOnClickListeners());
        // Stop stays disabled until a recording has started.
        assertTrue(!ready.findViewById(R.id.stop).isEnabled());
    }
}
