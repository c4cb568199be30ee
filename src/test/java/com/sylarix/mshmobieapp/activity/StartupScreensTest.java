/*
 * Robolectric tests drive the launcher, ad, guide, login-agreement and error screens against a
 * local backend that is rebuilt before each test and stopped after it. Each test writes the
 * preferences the screen reads through PrefUtils, builds the activity, and moves the paused main
 * looper's clock forward with idle so that delayed steps run. It then uses next to pop the intent
 * the screen started and see where the flow went. The backend's data folder serves files, and its
 * request log shows which calls the app made.
 */
package com.sylarix.mshmobieapp.activity;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.bean.AdsListBean;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.view.PrivacyPolicyAlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start-up, guide pages, privacy policy and user agreement, error page on server errors. */
@RunWith(RobolectricTestRunner.class)
public class StartupScreensTest {
    /**
     * One ad address serves three uses: it is stored as the launcher's ads_url, it is passed to
     * AdsActivity as adsUrl, and AppUtils.getCachedFile maps it to its cache file.
     */
    private static final String AD = "http://127.0.0.1:8089/files/ad.png";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Created in setUp and stopped in tearDown, so every test gets a new backend instance.
     */
    private LoginTestSupport backend;

    @Before
    public void setUp() throws Exception {
        backend = new LoginTestSupport();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Advances the main looper's clock by ms and runs every posted or delayed task that falls due
     * in that span; the 1800 ms waits below are long enough for the launcher's delayed step to
     * fire.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Pops the next started intent from the activity's shadow queue, so a second call returns the
     * intent after it; gives null when nothing was started, otherwise the target class name.
     */
    private static String next(android.app.Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void firstLaunchAsksForPrivacyConsentThenGoesOn() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        WebView web = launcher.findViewById(R.id.wv_al_web);
        // On a first launch the privacy page loads straight away with type=android, while the
        // consent panel stays hidden until the delay has run.
        assertEquals("http://127.0.0.1:8089/mobile/index.html#/privacyPolicy?type=android", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, launcher.findViewById(R.id.ll_first).getVisibility());
        idle(1800);
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.ll_first).getVisibility());

        launcher.findViewById(R.id.tv_yes).performClick();
        // The default passed is true, so reading false proves that tapping yes wrote
        // is_first=false and that the value is not simply missing.
        assertFalse(PrefUtils.getBoolean2(app, "is_first", true));
        assertEquals(MainActivity.class.getName(), next(launcher));
        assertTrue(launcher.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void laterLaunchShowsTheCachedAdThenTheMainShell() throws Exception {
        // Writes an 8x8 PNG into the backend's files folder so that GET /files/ad.png serves it;
        // the width of 8 checked later proves the cached picture is the one shown.
        File png = new File(backend.data, "files/ad.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // is_first=false skips the consent step; the three ads_* values are what the launcher
        // forwards to the ad screen.
        PrefUtils.putBoolean2(app, "is_first", false);
        PrefUtils.putString2(app, "ads_url", AD);
        PrefUtils.putString2(app, "ads_name", "新品");
        PrefUtils.putString2(app, "ads_jump_url", "http://127.0.0.1:8089/web/ad.html");
        // the ad picture is fetched once and kept; the launch after that shows it
        File cached = AppUtils.getCachedFile(app, AD);
        // The fetch runs asynchronously, so the test polls until the cache file exists and then
        // checks that the request log contains the download.
        LoginTestSupport.await(cached::exists);
        assertTrue(backend.requests().contains("GET /files/ad.png"));

        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertEquals(View.GONE, launcher.findViewById(R.id.ll_first).getVisibility());
        idle(1800);
        Intent adsIntent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(AdsActivity.class.getName(), adsIntent.getComponent().getClassName());
        // adsSeconds=3 sets the countdown: the skip label starts at 3.
        assertEquals(3, adsIntent.getIntExtra("adsSeconds", 0));

        AdsActivity ads = Robolectric.buildActivity(AdsActivity.class, adsIntent).setup().get();
        assertEquals(8, ((BitmapDrawable) ((ImageView) ads.findViewById(R.id.iv_ads)).getDrawable()).getBitmap().getWidth());
        assertEquals("跳过 3", ((TextView) ads.findViewById(R.id.tv_skip)).getText().toString());
        idle(1000);
        // After 1000 ms the label drops by one, from 3 to 2, so each tick lasts one second.
        assertEquals("跳过 2", ((TextView) ads.findViewById(R.id.tv_skip)).getText().toString());
        idle(2100); // each tick also waits for its frame
        // Over 1000 + 2100 ms the countdown runs out and the ad screen moves on to the main shell
        // and finishes.
        assertEquals(MainActivity.class.getName(), next(ads));
        assertTrue(ads.isFinishing());
    }

    @Test
    public void tappingTheAdOpensItsLinkOverTheMainShell() {
        PrefUtils.putBoolean2(app, "is_first", false);
        // The ad screen is built straight from its extras; no cached file is needed to test the
        // tap.
        Intent intent = new Intent(app, AdsActivity.class).putExtra("adsUrl", AD).putExtra("adsName", "新品")
                .putExtra("adsJumpUrl", "http://127.0.0.1:8089/web/ad.html").putExtra("adsSeconds", 3);
        AdsActivity ads = Robolectric.buildActivity(AdsActivity.class, intent).setup().get();
        ads.findViewById(R.id.iv_ads).performClick();
        // The tap queues two intents in order: first the web page with the jump URL as its "url"
        // extra, then the main shell.
        Intent web = shadowOf(ads).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8089/web/ad.html", web.getStringExtra("url"));
        assertEquals(MainActivity.class.getName(), next(ads));
    }

    @Test
    public void laterLaunchWithoutAnAdGoesStraightOn() {
        PrefUtils.putBoolean2(app, "is_first", false);
        // With no ads_url stored there is no ad, and changeStyle=true makes the launcher choose
        // MainBigActivity instead of MainActivity.
        PrefUtils.putBoolean2(app, "changeStyle", true);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        idle(1800);
        assertEquals(MainBigActivity.class.getName(), next(launcher));
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void restrictedDeviceOnlySaysWhereToGoAndCloses() {
        // Under the xlarge qualifier the launcher only shows a toast, loads no page, and finishes
        // after the delay without starting anything.
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf((WebView) launcher.findViewById(R.id.wv_al_web)).getLastLoadedUrl());
        idle(1800);
        assertTrue(launcher.isFinishing());
        assertNull(next(launcher));
    }

    @Test
    public void guidePagesLeadToTheMainShell() {
        ArrayList<AdsListBean.ResponseBodyBean.DataBean> list = new ArrayList<>();
        // Builds three beans through Gson with only rotaryPictureUrl set, which gives three pager
        // pages.
        for (int i = 1; i <= 3; i++) {
            list.add(new Gson().fromJson("{\"rotaryPictureUrl\":\"http://127.0.0.1:8089/files/g" + i + ".png\"}",
                    AdsListBean.ResponseBodyBean.DataBean.class));
        }
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // A plain activity calls GuideActivity.start so that the real intent, with its list, can
        // be captured and then replayed into the guide.
        GuideActivity.start(caller, list);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, intent).setup().get();
        ViewPager pager = guide.findViewById(R.id.in_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        // Jumps to the last page without animation; the idle lets the pager lay that page out so
        // that iv_three exists.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        View third = (View) guide.findViewById(R.id.iv_three).getParent();
        // The click listener sits on the parent of iv_three, not on the image itself.
        third.performClick();
        // Passing false as the default proves that the tap wrote IS_GUIDE=true.
        assertTrue(PrefUtils.getBoolean2(app, "IS_GUIDE", false));
        assertEquals(MainActivity.class.getName(), next(guide));
    }

    @Test
    public void agreementLinksOpenThePolicyPages() {
        VerifyLoginActivity login = Robolectric.buildActivity(VerifyLoginActivity.class).setup().get();
        TextView apl = login.findViewById(R.id.tv_apl_msg);
        // The agreement text carries exactly two clickable spans: the test expects the first to
        // open the privacy policy in WebActivity and the second to open the user agreement,
        // identified by its title.
        ClickableSpan[] links = ((Spanned) apl.getText()).getSpans(0, apl.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(apl);
        Intent privacy = shadowOf(login).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8089/mobile/index.html#/privacyPolicy?type=android", privacy.getStringExtra("url"));
        links[1].onClick(apl);
        assertEquals("用户服务协议", shadowOf(login).getNextStartedActivity().getStringExtra("title"));

        // the consent dialog of the main shell: privacy text from the app, the agreement screen
        PrivacyPolicyAlertDialog dialog = new PrivacyPolicyAlertDialog(login);
        // The dialog is shown over the login screen, so the intents its links start are recorded
        // on that activity.
        dialog.show();
        TextView text = dialog.findViewById(R.id.tv_privacy_policy);
        links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        links[0].onClick(text);
        // In the dialog the privacy link opens the bundled asset page, not the remote one.
        assertEquals("file:///android_asset/person.html", shadowOf(login).getNextStartedActivity().getStringExtra("url"));
        links[1].onClick(text);
        Intent agreement = shadowOf(login).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), agreement.getComponent().getClassName());

        AgreementActivity page = Robolectric.buildActivity(AgreementActivity.class, agreement).setup().get();
        WebView web = page.findViewById(R.id.wv_agreement);
        // AgreementActivity loads the remote policy page without the type=android query.
        assertEquals("http://127.0.0.1:8089/mobile/index.html#/privacyPolicy", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void serverErrorOpensTheErrorPageOnceUntilItIsClosed() {
        // a stand-in that cannot log a call answers it with HTTP 500
        new File(backend.data, "requests.log").mkdir();
        // Two login screens each make a failing call, so two toasts appear, but the application
        // records only one ErrorActivity start while that page is open.
        Robolectric.buildActivity(VerifyLoginActivity.class).setup();
        Robolectric.buildActivity(VerifyLoginActivity.class).setup();
        LoginTestSupport.await(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("服务器异常，请稍后重试", LoginTestSupport.toast());
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(ErrorActivity.class.getName(), page.getComponent().getClassName());
        // The page is started from the application context, which is why FLAG_ACTIVITY_NEW_TASK
        // must be set.
        assertTrue((page.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertNull(shadowOf(app).getNextStartedActivity());

        ActivityController<ErrorActivity> error = Robolectric.buildActivity(ErrorActivity.class, page).setup();
        View content = error.get().findViewById(R.id.layout_content);
        // The error text sits in the first child of the first child of layout_content.
        assertTrue(((TextView) ((android.view.ViewGroup) ((android.view.ViewGroup) content).getChildAt(0)).getChildAt(0))
                .getText().toString().contains("出错"));
        // once the page is closed, the next failure opens it again
        error.destroy();
        // After the destroy, the next failure starts the error page again; the test polls because
        // the call is asynchronous.
        Robolectric.buildActivity(VerifyLoginActivity.class).setup();
        LoginTestSupport.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(ErrorActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
