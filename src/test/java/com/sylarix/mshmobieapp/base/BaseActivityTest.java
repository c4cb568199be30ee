/*
 * Robolectric tests of the BaseActivity frame and of the avatar photo flow, run through the
 * profile screen UserDetailActivity against a CoreTestSupport backend with a logged-in agent. The
 * frame test covers the loading dialog, the title bar, the watermark, the offline banner and the
 * report sent when the screen resumes after a real pause. The photo tests go from the avatar sheet
 * through the rationale dialog and the permission result to the camera or album and then to
 * ClipImageActivity, with upload.jpg as the file handed on. Native graphics are needed so JPEGs,
 * EXIF and decoded sizes are real.
 */
package com.sylarix.mshmobieapp.base;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.CoreTestSupport;
import com.sylarix.mshmobieapp.activity.ClipImageActivity;
import com.sylarix.mshmobieapp.activity.UserDetailActivity;
import com.sylarix.mshmobieapp.utils.AppDirUtil;
import com.sylarix.mshmobieapp.view.LoadingDialog;
import com.sylarix.mshmobieapp.view.WaterMarkView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;

import static com.sylarix.mshmobieapp.CoreTestSupport.await;
import static com.sylarix.mshmobieapp.CoreTestSupport.tap;
import static com.sylarix.mshmobieapp.CoreTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screen frame and taking or picking a photo, through the profile screen (a BaseActivity). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BaseActivityTest {
    /**
     * Backend path of the report the frame sends on resume; tests count requests to it.
     */
    private static final String REPORT = "marketingcenter/marketingCenter/01003004";
    private final Application app = RuntimeEnvironment.getApplication();
    private CoreTestSupport backend;

    @Before
    public void setUp() throws Exception {
        // Default data set; the server is stopped in tearDown.
        backend = new CoreTestSupport();
        CoreTestSupport.login(app);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static int visibility(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    private static void idle(long ms) {
        // Moves the main looper clock by ms and runs every task due in that span; 0 runs only what
        // is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private UserDetailActivity profile() {
        UserDetailActivity a = Robolectric.buildActivity(UserDetailActivity.class).setup().get();
        // Waits until the profile reply has filled the name, so the screen is fully loaded.
        await(() -> "张三".equals(((TextView) a.findViewById(R.id.tv_staff_name)).getText().toString()));
        return a;
    }

    @Test
    public void frameShowsTitleLoadingWatermarkNetworkBannerAndReportsResume() throws Exception {
        ActivityController<UserDetailActivity> controller = Robolectric.buildActivity(UserDetailActivity.class).setup();
        UserDetailActivity a = controller.get();
        // The loading dialog is the first shown, during setup and before the profile reply
        // arrives.
        Dialog loading = ShadowDialog.getShownDialogs().get(0);
        assertTrue(loading instanceof LoadingDialog);
        await(() -> "张三".equals(((TextView) a.findViewById(R.id.tv_staff_name)).getText().toString()));
        // It is dismissed once the reply has filled the screen.
        assertFalse(loading.isShowing());

        assertEquals(View.VISIBLE, visibility(a, R.id.rl_base_title));
        assertEquals("个人资料", ((TextView) a.findViewById(R.id.tv_bast_title_txt)).getText().toString());
        assertEquals(View.VISIBLE, visibility(a, R.id.layout_left));
        assertEquals(View.GONE, visibility(a, R.id.rl_base_title_right));
        assertEquals(View.GONE, visibility(a, R.id.layout_search_base));
        View content = a.findViewById(R.id.layout_content);
        // The screen's own layout is placed inside the frame's layout_content.
        assertTrue(content.findViewById(R.id.tv_staff_name) != null);
        // Private field read by reflection; the mark is the agent's name, a line break, then the
        // agent code.
        Field mark = WaterMarkView.class.getDeclaredField("markText");
        mark.setAccessible(true);
        assertEquals("张三\nA1001", mark.get(a.findViewById(R.id.layout_mark)));

        // the network goes away and comes back
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the same network can be restored afterwards.
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        // A null active network makes the frame's connectivity receiver show the offline banner.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Runs the broadcast delivery, which is queued on the main looper.
        idle(0);
        assertEquals(View.VISIBLE, visibility(a, R.id.rl_net_error));
        assertEquals(View.GONE, visibility(a, R.id.layout_content));
        shadowOf(cm).setActiveNetworkInfo(network);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(0);
        assertEquals(View.GONE, visibility(a, R.id.rl_net_error));
        assertEquals(View.VISIBLE, visibility(a, R.id.layout_content));

        // back after a real pause: the resume is reported; a quick switch is not
        long reports = backend.count(REPORT);
        // Pausing and then letting 1000 ms pass makes the next resume count as a return from a
        // real pause.
        controller.pause();
        idle(1000);
        controller.resume();
        // Exactly one more report request, awaited because it is sent in the background.
        await(() -> backend.count(REPORT) == reports + 1);
        assertTrue(backend.requests().contains("\"eventTrackingName\":\"个人工作总结报告-哈拉智营\""));
        assertTrue(backend.requests().contains("\"agentCode\":\"A1001\""));
        controller.pause();
        // Pause and resume with no time in between; the idle after gives any late request its
        // chance before the count is checked.
        controller.resume();
        idle(1000);
        assertEquals(reports + 1, backend.count(REPORT));
    }

    /** Taps the avatar and one option of the picker sheet, then confirms the rationale shown. */
    private static String choose(UserDetailActivity a, int option) {
        tap(a.findViewById(R.id.iv_user_photo));
        // The option id chooses camera or album in the sheet the avatar tap opens.
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        // The rationale text is shown before the system prompt, and confirming it is what requests
        // the permissions.
        String text = ((TextView) tip.findViewById(R.id.tv_dmt_desc)).getText().toString();
        tip.findViewById(R.id.tv_dmt_y).performClick();
        // the system's permission screen
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(a).getNextStartedActivityForResult().intent.getAction());
        // Returns the rationale so callers can check which permissions were explained.
        return text;
    }

    private static File jpeg(File f) throws Exception {
        // The target folder may not exist yet.
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            // A 4×2 image: after a 90° turn it is 2 wide, which the camera test checks.
            Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    @Test
    public void photoFromCameraAfterRationaleGoesToTheCropper() throws Exception {
        UserDetailActivity a = profile();
        ShadowActivity shadow = shadowOf(a);
        assertEquals("相机权限使用说明:\n通过拍照更新用户头像\n存储权限使用说明:\n将拍照后的照片保存到手机中",
                choose(a, R.id.tv_camera));
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        // Request code 11 is shared by the camera and album permission requests.
        assertEquals(11, asked.requestCode);
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // Two zeros are PERMISSION_GRANTED for the two permissions asked; the shadow grant above
        // makes any re-check pass as well.
        a.onRequestPermissionsResult(11, asked.requestedPermissions, new int[]{0, 0});

        ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // 1555 is the camera request code; the result must come back under it.
        assertEquals(1555, camera.requestCode);
        Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output URI is a content URI of the app's own provider authority, not a file URI.
        assertEquals("com.sylarix.msinsurance.provider", out.getAuthority());
        // the camera app writes the shot, held sideways
        ExifInterface exif = new ExifInterface(jpeg(a.photoFile).getPath());
        // Marks the shot as turned 90°, as a camera held sideways would.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        // The data is null because the camera writes to EXTRA_OUTPUT; the screen reads photoFile.
        shadow.receiveResult(camera.intent, Activity.RESULT_OK, null);

        ShadowActivity.IntentForResult clip = shadow.getNextStartedActivityForResult();
        assertEquals(ClipImageActivity.class.getName(), clip.intent.getComponent().getClassName());
        File shot = new File(clip.intent.getStringExtra("imagePath"));
        assertEquals("upload.jpg", shot.getName());
        byte[] upright = Files.readAllBytes(shot.toPath());
        // Worked example: the 4×2 shot with ROTATE_90 becomes 2×4, so width 2 proves the pixels
        // were turned before cropping.
        assertEquals(2, BitmapFactory.decodeByteArray(upright, 0, upright.length).getWidth());
    }

    @Test
    public void cameraShotStillArrivesAfterTheScreenIsRecreated() throws Exception {
        ActivityController<UserDetailActivity> controller = Robolectric.buildActivity(UserDetailActivity.class).setup();
        UserDetailActivity a = controller.get();
        await(() -> "张三".equals(((TextView) a.findViewById(R.id.tv_staff_name)).getText().toString()));
        choose(a, R.id.tv_camera);
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        a.onRequestPermissionsResult(11, asked.requestedPermissions, new int[]{0, 0});
        assertEquals(1555, shadowOf(a).getNextStartedActivityForResult().requestCode);
        // The shot is written before recreation, just as the camera app would have written it.
        jpeg(a.photoFile);
        // the system reclaims the screen while the camera app is open, then the shot comes back
        controller.recreate();
        // b is a new instance; the shot reaches the cropper only if the screen keeps its photo
        // target across recreation.
        UserDetailActivity b = controller.get();
        // Delivered directly, since b never started the camera intent itself.
        shadowOf(b).callOnActivityResult(1555, Activity.RESULT_OK, null);
        File shot = new File(shadowOf(b).getNextStartedActivityForResult().intent.getStringExtra("imagePath"));
        assertEquals("upload.jpg", shot.getName());
        assertTrue(shot.length() > 0);
    }

    @Test
    public void photoFromAlbumAndRefusedPermissions() throws Exception {
        UserDetailActivity a = profile();
        ShadowActivity shadow = shadowOf(a);
        assertEquals("存储权限使用说明:\n从手机中获取图片更新用户头像", choose(a, R.id.tv_album));
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // A single 0 grants the one storage permission asked for.
        a.onRequestPermissionsResult(11, asked.requestedPermissions, new int[]{0});

        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        // 18812 is the album request code; the picker is wrapped in a chooser intent.
        assertEquals(18812, picker.requestCode);
        Intent inner = picker.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", inner.getType());
        File picked = jpeg(new File(app.getCacheDir(), "album/p1.jpg"));
        // A file URI of a cache file stands for the album's reply.
        shadow.receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult clip = shadow.getNextStartedActivityForResult();
        File copy = new File(clip.intent.getStringExtra("imagePath"));
        // The pick is copied to upload.jpg in the pictures folder before cropping.
        assertEquals(new File(AppDirUtil.INSTANCE.getPicturesDir(), "upload.jpg"), copy);
        // Same length: the album image has no EXIF turn, so its bytes arrive unchanged.
        assertEquals(picked.length(), copy.length());

        // the camera refused: the toast names what is missing, nothing opens
        UserDetailActivity b = profile();
        choose(b, R.id.tv_camera);
        asked = shadowOf(b).getLastRequestedPermission();
        // -1 is PERMISSION_DENIED for both permissions, which ends at the toast with nothing
        // started.
        b.onRequestPermissionsResult(11, asked.requestedPermissions, new int[]{-1, -1});
        assertEquals("请手动授予用户相机拍照、写手机存储的权限", toast());
        assertTrue(shadowOf(b).getNextStartedActivityForResult() == null);
    }
}
