/*
 * Runs the profile tab, profile detail, WeChat QR code, settings, update, logout and help screens
 * under Robolectric against a local HTTP backend that HomeTestSupport starts before each test,
 * with a logged-in agent stored in preferences. Each test builds an activity, waits with await
 * until network results reach the view or the preferences, and then checks one of three things:
 * what is shown, which activity was started next, or which requests the backend logged. Per-test
 * answers go in through backend.reply, keyed by the endpoint paths in the constants. A reply is
 * always set before building the screen that sends the request.
 */
package com.sylarix.mshmobieapp.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;

import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.utils.PrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import static com.sylarix.mshmobieapp.activity.HomeTestSupport.await;
import static com.sylarix.mshmobieapp.activity.HomeTestSupport.click;
import static com.sylarix.mshmobieapp.activity.HomeTestSupport.dialog;
import static com.sylarix.mshmobieapp.activity.HomeTestSupport.dialogText;
import static com.sylarix.mshmobieapp.activity.HomeTestSupport.findText;
import static com.sylarix.mshmobieapp.activity.HomeTestSupport.status;
import static com.sylarix.mshmobieapp.activity.HomeTestSupport.tap;
import static com.sylarix.mshmobieapp.activity.HomeTestSupport.text;
import static com.sylarix.mshmobieapp.activity.HomeTestSupport.toast;
import static com.sylarix.mshmobieapp.activity.MainShellTest.tabs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Mine tab, profile and avatar, WeChat QR code, settings, update check, log out, help. */
@RunWith(RobolectricTestRunner.class)
public class ProfileSettingsTest {
    /**
     * Endpoint paths whose answers tests replace with backend.reply; other requests are checked as
     * text in the log that backend.requests() returns.
     */
    private static final String USER_INFO = "usercenter/userCenter/01002003";
    private static final String WHITE_LIST = "usercenter/userCenter/01002011";
    private static final String VERSION = "common/common/01001006";
    private static final String LOGOUT = "usercenter/userCenter/01002009";
    private static final String HELP = "marketingcenter/marketingCenter/01003099";
    /**
     * Robolectric's application; PrefUtils reads and writes its preferences, so values put here
     * are the ones the activities see when built.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private HomeTestSupport backend;

    @Before
    public void setUp() throws Exception {
        // A new backend for every test, stopped again in tearDown.
        backend = new HomeTestSupport();
        // Stores the logged-in agent in the app's preferences before any screen is built, because
        // the screens read it while they are created.
        HomeTestSupport.login(app);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Class name of the next activity that a started, or null when it started none; Robolectric
     * removes that intent from its queue, so two checks in a row need two calls.
     */
    private static String started(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private MainActivity mineTab() {
        // setup() runs create, start and resume, so the screen's first requests go out here.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tabs(main).getTabAt(3).select();
        // The role text comes from the user-info reply, so it marks the tab as loaded; callers
        // read the other fields only after this.
        await(() -> "业务经理".equals(text(main.getWindow().getDecorView(), R.id.tv_user_role)));
        return main;
    }

    /** A small picture in the app's files, as the camera or album would leave it. */
    private String picture() throws Exception {
        // Written into filesDir so the path given to the crop screen points at a real, readable
        // file.
        File f = new File(app.getFilesDir(), "photo.jpg");
        Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        // One solid colour whose blue channel is 0xCC; crop() looks for that value again in the
        // cut picture.
        b.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f.getAbsolutePath();
    }

    /** The crop screen that a opened cuts the picture out, and a gets its result. */
    private static void crop(Activity a) throws Exception {
        // Takes the intent that a fired to crop, so the caller must have asked for a crop just
        // before and started nothing in between.
        Intent crop = shadowOf(a).getNextStartedActivity();
        // The crop screen is built from that same intent, so it reads the picture path the caller
        // put in.
        ClipImageActivity clip = Robolectric.buildActivity(ClipImageActivity.class, crop).setup().get();
        tap(clip.findViewById(R.id.bt_ok));
        assertEquals(Activity.RESULT_OK, shadowOf(clip).getResultCode());
        // The crop screen's result carries the path of the cut file under cropPath.
        byte[] cut = Files.readAllBytes(new File(shadowOf(clip).getResultIntent().getStringExtra("cropPath")).toPath());
        // Reading pixel (100,100) needs an output of at least 101x101, larger than the 40x40
        // source. Its blue must be 0xCC (204) within 8, which allows for JPEG drift.
        assertEquals(0xCC, Color.blue(BitmapFactory.decodeByteArray(cut, 0, cut.length).getPixel(100, 100)), 8);
        // Hands the crop result back to a's onActivityResult; the tests then wait for the upload
        // that this leads to.
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, shadowOf(clip).getResultIntent());
    }

    @Test
    public void mineTabShowsProfileAndOpensServices() {
        MainActivity main = mineTab();
        View mine = main.getWindow().getDecorView();
        assertEquals("张三", text(mine, R.id.tv_user_name));
        assertEquals("(已认证)", text(mine, R.id.tv_auth_name));
        // The number arrives from a separate request after the role, so it is awaited rather than
        // read at once.
        await(() -> "3".equals(text(mine, R.id.tv_sp_num)));
        // The role shown on the tab is also stored under user_position_view.
        assertEquals("业务经理", PrefUtils.getString2(app, "user_position_view", ""));
        // The request log holds method, path and query, here with the agent code from the login
        // preferences.
        assertTrue(backend.requests().contains("GET /usercenter/userCenter/01002012?agentCode=A1001"));
        // Each tap is checked straight away, because started() takes only the most recent intent
        // off the queue.
        tap(main.findViewById(R.id.rl_my_setting));
        assertEquals(UserSettingActivity.class.getName(), started(main));
        tap(main.findViewById(R.id.rl_my_setting_help));
        assertEquals(UserHelpActivity.class.getName(), started(main));
        tap(main.findViewById(R.id.iv_user_photo));
        assertEquals(UserDetailActivity.class.getName(), started(main));
    }

    @Test
    public void mineTabOpensThePolicyWebPageForPersonTypeThree() {
        MainActivity main = mineTab();
        // Lets the tab's pending work finish before PERSON_TYPE is changed, so the tap below reads
        // the value set here.
        HomeTestSupport.settle();
        PrefUtils.putString2(app, "PERSON_TYPE", "3");
        tap(main.findViewById(R.id.rl_policy_query));
        // The web page to open is passed as the url extra of the started intent.
        String url = shadowOf(main).getNextStartedActivity().getStringExtra("url");
        // the agent's parameters follow the page address once
        assertTrue(url, url.contains("/orderListManage/policyInquiry?") && url.indexOf("userId=") == url.lastIndexOf("userId="));
    }

    @Test
    public void mineTabHidesRowsOutsideTheWhiteList() throws Exception {
        // openFlag N is set before the tab loads, so the white-list check that runs on opening
        // sees it.
        backend.reply(WHITE_LIST, "{\"openFlag\":\"N\"}");
        MainActivity main = mineTab();
        // The rows are hidden only once the white-list reply has been handled, hence the wait.
        await(() -> main.findViewById(R.id.rl_xxxg).getVisibility() == View.GONE);
        assertEquals(View.GONE, main.findViewById(R.id.rl_qj).getVisibility());
    }

    @Test
    public void careMineTabLogsOutWhenTheRoleChanges() throws Exception {
        // Person type 2 with reserveFlag 0, and changeStyle set, makes MainBigActivity the shell
        // whose tab 1 is tested.
        PrefUtils.putString2(app, "PERSON_TYPE", "2");
        PrefUtils.putString2(app, "reserveFlag", "0");
        PrefUtils.putBoolean2(app, "changeStyle", true);
        MainBigActivity big = Robolectric.buildActivity(MainBigActivity.class).setup().get();
        tabs(big).getTabAt(1).select();
        // The logout endpoint being called shows that opening this tab found the role mismatch.
        await(() -> backend.requests().contains("/usercenter/userCenter/01002009"));
        // The login flag is cleared after logout, so the app no longer counts the agent as logged
        // in.
        await(() -> !PrefUtils.getBoolean2(app, "is_login", false));
    }

    /**
     * NATIVE graphics makes Bitmap encoding and decoding handle real pixels, which the colour
     * check in crop() depends on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void profileShowsAgentAndChangesAvatar() throws Exception {
        UserDetailActivity detail = Robolectric.buildActivity(UserDetailActivity.class).setup().get();
        View page = detail.getWindow().getDecorView();
        // The agent code arrives with the profile reply; the other fields are read only after it.
        await(() -> "A1001".equals(text(page, R.id.tv_staff_code)));
        assertEquals("北京分公司", text(page, R.id.tv_org_name));
        assertEquals("a1001@example.com", text(page, R.id.tv_staff_email));
        tap(detail.findViewById(R.id.rl_qr_code));
        // The QR row opens the QR screen.
        assertEquals(QrCodeBrowseActivity.class.getName(), started(detail));

        // the cropper returns the cut picture, which is uploaded and saved as the avatar
        String photo = picture();
        // Fires the crop intent that crop() picks up on the next line.
        detail.startClipImage(photo);
        crop(detail);
        // The profile-update endpoint is called once the cut picture has come back.
        await(() -> backend.requests().contains("/usercenter/userCenter/01002006"));
        // The stored head URL changes only after the upload has returned the address of the file.
        await(() -> PrefUtils.getString2(app, "user_head_url", "").contains("/uploads/photo.jpg"));
        // The upload request carries an identificationBit field.
        assertTrue(backend.requests().contains("identificationBit"));
        // backend.data is the backend's folder; a file under uploads shows that the picture bytes
        // really arrived.
        assertTrue(new File(backend.data, "uploads/photo.jpg").isFile());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void wechatQrCodeIsAskedForThenUploaded() throws Exception {
        QrCodeBrowseActivity qr = Robolectric.buildActivity(QrCodeBrowseActivity.class).setup().get();
        // Before any upload, a prompt text is shown where the QR image would go.
        assertEquals("请手动上传微信二维码!", text(qr.getWindow().getDecorView(), R.id.tv_no_qr_code));
        String photo = picture();
        // Fires the crop intent, which crop() handles.
        qr.openClipImage(photo);
        crop(qr);
        await(() -> PrefUtils.getString2(app, "user_we_chat_link_url", "").contains("/uploads/photo.jpg"));
        // Cuts the log from the profile-update call onward, so the checks look at that request's
        // body and what follows it.
        String sent = backend.requests().substring(backend.requests().indexOf("/usercenter/userCenter/01002006"));
        // The saved link is the http address of the uploaded file.
        assertTrue(sent, sent.contains("\"weChatLinkUrl\":\"http:") && sent.contains("photo.jpg"));
        // After the upload the image is shown and the prompt is hidden.
        assertEquals(View.VISIBLE, qr.findViewById(R.id.iv_qr_code).getVisibility());
        assertEquals(View.GONE, qr.findViewById(R.id.tv_no_qr_code).getVisibility());
    }

    @Test
    public void settingsPushClearCacheAboutHelpAndPassword() throws Exception {
        // the push stand-in keeps its first context; give it this test's app
        java.lang.reflect.Field agent = com.umeng.message.PushAgent.class.getDeclaredField("instance");
        agent.setAccessible(true);
        // With the static instance cleared, the next lookup builds an agent bound to this test's
        // application.
        agent.set(null, null);
        UserSettingActivity settings = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        // The version request goes out when the settings screen opens.
        await(() -> backend.requests().contains("/common/common/01001006"));
        assertEquals("V1.0", text(settings.getWindow().getDecorView(), R.id.tv_version));
        // Each tap flips push. Each check uses the default opposite to the expected value, so a
        // missing enabled key fails the assertion.
        tap(settings.findViewById(R.id.mTogBtn));
        assertFalse(app.getSharedPreferences("push_agent", 0).getBoolean("enabled", true));
        tap(settings.findViewById(R.id.mTogBtn));
        assertTrue(app.getSharedPreferences("push_agent", 0).getBoolean("enabled", false));
        tap(settings.findViewById(R.id.rl_clear));
        assertEquals("是否要清除缓存?", dialogText(R.id.tv_msg));
        // Confirming the dialog clears the cache, and a toast reports it.
        click(dialog(), R.id.btn_positive);
        await(() -> "清除完成".equals(toast()));
        tap(settings.findViewById(R.id.rl_setting_about));
        assertEquals(AppAboutActivity.class.getName(), started(settings));
        tap(settings.findViewById(R.id.rl_setting_help));
        assertEquals(AppHelpActivity.class.getName(), started(settings));
        tap(settings.findViewById(R.id.rl_psd_set));
        assertEquals(PsdSetActivity.class.getName(), started(settings));
        // started() only compared class names, so the About and Help screens are built directly to
        // check their titles.
        AppAboutActivity about = Robolectric.buildActivity(AppAboutActivity.class).setup().get();
        assertNotNull(findText(about.getWindow().getDecorView(), "关于示例应用"));
        AppHelpActivity help = Robolectric.buildActivity(AppHelpActivity.class).setup().get();
        assertNotNull(findText(help.getWindow().getDecorView(), "帮助与反馈"));
    }

    @Test
    public void settingsTurnOnCareModeUnlessTheContractIsUnsigned() {
        UserSettingActivity settings = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        // With no signFlag stored, confirming switches to care mode and starts the large shell.
        tap(settings.findViewById(R.id.rl_change_style));
        click(dialog(), R.id.btn_positive);
        assertTrue(PrefUtils.getBoolean2(app, "changeStyle", false));
        assertEquals(MainBigActivity.class.getName(), started(settings));

        PrefUtils.putBoolean2(app, "changeStyle", false);
        // signFlag 0 blocks the switch: the dialog sends the agent to contract signing instead.
        PrefUtils.putString2(app, "signFlag", "0");
        UserSettingActivity unsigned = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        tap(unsigned.findViewById(R.id.rl_change_style));
        assertEquals("欢迎加入星河集团，请前往【我的】-【合同签订】进行合同签约", dialogText(R.id.tv_msg));
        click(dialog(), R.id.btn_positive);
        // The style flag stays off and no activity was started.
        assertFalse(PrefUtils.getBoolean2(app, "changeStyle", false));
        assertNull(started(unsigned));
    }

    @Test
    public void recordNumberLinkWithoutABrowserShowsTheAddress() {
        UserSettingActivity settings = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        // checkActivities(true) makes startActivity throw when nothing can handle the intent, so
        // the screen behaves as if the phone has no browser.
        shadowOf(app).checkActivities(true);
        tap(settings.findViewById(R.id.tv_text));
        // The screen then shows the record-number address in a dialog instead.
        assertEquals("https://beian.miit.gov.cn", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void forcedUpdateOffersOnlyTheStore() throws Exception {
        // forcedUpdateFalg 01 makes the update forced. The reply is in place before the settings
        // screen checks the version on opening.
        backend.reply(VERSION, "{\"headRevision\":\"1.0.5\",\"forcedUpdateFalg\":\"01\",\"revisionUpdateInfo\":[\"修复问题\",\"优化体验\"],"
                + "\"downloadUrl\":\"http://127.0.0.1:8089/files/app.apk\",\"applicationMarket\":\"huawei\"}");
        UserSettingActivity settings = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        // The title is built from V plus headRevision: 1.0.5 gives V1.0.5.
        await(() -> "发现新版本V1.0.5".equals(dialogText(R.id.tv_title)));
        // The revisionUpdateInfo items are joined with line breaks.
        assertEquals("修复问题\n优化体验", dialogText(R.id.tv_msg));
        // A forced update has no button to put it off.
        assertEquals(View.GONE, dialog().findViewById(R.id.btn_negative).getVisibility());
        // The settings row also shows the new-version marker.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.tv_app_has_new).getVisibility());
        click(dialog(), R.id.btn_positive);
        Intent store = shadowOf(settings).getNextStartedActivity();
        // Although the reply has a downloadUrl, the confirm button opens a market link for the
        // app's package.
        assertEquals("market://details?id=com.sylarix.msinsurance", store.getDataString());
    }

    @Test
    public void postponedUpdateIsNotAskedAgain() throws Exception {
        // 02 is the optional kind, so the dialog keeps its negative button.
        backend.reply(VERSION, "{\"headRevision\":\"1.0.7\",\"forcedUpdateFalg\":\"02\",\"revisionUpdateInfo\":[\"新功能\"]}");
        PrefUtils.putBoolean2(app, "changeStyle", true);
        MainBigActivity big = Robolectric.buildActivity(MainBigActivity.class).setup().get();
        await(() -> "发现新版本V1.0.7".equals(dialogText(R.id.tv_title)));
        // Putting the update off stores the offered revision under APP_VERSION.
        click(dialog(), R.id.btn_negative);
        assertEquals("1.0.7", PrefUtils.getString2(app, "APP_VERSION", ""));
        // Checks again against the same reply; the stored revision stops the dialog from coming
        // back.
        big.checkAppVersion();
        // settle lets the second check finish; a null title means no update dialog was shown.
        HomeTestSupport.settle();
        assertNull(dialogText(R.id.tv_title));
    }

    @Test
    public void upToDateVersionSaysSo() {
        UserSettingActivity settings = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        // The default version reply is not newer, so the manual check reports it is up to date.
        tap(settings.findViewById(R.id.rl_app_version_update));
        await(() -> "版本已是最新".equals(toast()));
    }

    @Test
    public void logoutClearsTheSessionWhateverTheServerSays() throws Exception {
        // The logout reply carries failure status 02 and a message.
        backend.reply(LOGOUT, status("02", "会话已失效"));
        UserSettingActivity settings = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        // The automatic version check on opening finishes first, so its toast cannot hide the
        // logout message checked later.
        await(() -> "版本已是最新".equals(toast()));
        tap(settings.findViewById(R.id.rl_app_exit));
        assertEquals("是否要退出登录?", dialogText(R.id.tv_msg));
        click(dialog(), R.id.btn_positive);
        // The session is cleared even though the server answered with a failure.
        await(() -> !PrefUtils.getBoolean2(app, "is_login", false));
        // The logout body carries the mobile phone stored at login.
        assertTrue(backend.requests().contains("\"mobilePhone\":\"13800000001\""));
        // The server's message is shown as it came.
        assertEquals("会话已失效", toast());
        Intent login = shadowOf(settings).getNextStartedActivity();
        assertEquals(VerifyLoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is told it was opened by a logout.
        assertTrue(login.getBooleanExtra("isFromExitLogin", false));
    }

    @Test
    public void helpListsDocumentsDownloadsAndOpensThem() {
        // The storage permissions are granted ahead of time, so the download goes ahead without a
        // permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        UserHelpActivity help = Robolectric.buildActivity(UserHelpActivity.class).setup().get();
        await(() -> findText(help.getWindow().getDecorView(), "使用手册") != null);
        MainShellTest.clickText(help, "使用手册");
        // A one-slot array lets the lambda keep the intent it found; the wait lasts until the
        // download ends and the viewer starts.
        Intent[] pdf = new Intent[1];
        await(() -> (pdf[0] = shadowOf(help).getNextStartedActivity()) != null);
        assertEquals(PdfBrowseActivity.class.getName(), pdf[0].getComponent().getClassName());
        assertEquals("使用手册", pdf[0].getStringExtra("pdfName"));
        // The started viewer gets the downloaded file, and it is not empty.
        assertTrue(new File(pdf[0].getStringExtra("filePath")).length() > 0);
        // The title's right-hand action opens the feedback web page.
        tap(help.tvTitleRight);
        Intent feedback = shadowOf(help).getNextStartedActivity();
        assertTrue(feedback.getStringExtra("url").contains("feedback"));
    }

    @Test
    public void helpListErrorIsShown() throws Exception {
        // A failure status for the help list is shown as a toast with the server's message.
        backend.reply(HELP, status("02", "暂无帮助文档"));
        Robolectric.buildActivity(UserHelpActivity.class).setup().get();
        await(() -> "暂无帮助文档".equals(toast()));
    }
}
