/*
 * Drives WeChat sharing from CardNewListActivity. setUp logs in, sets PERSON_TYPE, writes small
 * PNGs where the backend serves files/ from, and installs a package named com.tencent.mm so the
 * app sees WeChat as present. One test goes through the first card's share button and the chat
 * option in the dialog, checking the share and timestamp requests and the thumbnail fetch. The
 * others call loadShareTimestamp directly and check three things: the poster request, the chooser
 * aimed at WeChat's image screen, and the poster file saved under PathUtils.getRootDir(). Those
 * checks cover both replacing a file of the same name and sharing a GIF as its first frame.
 */
package com.sylarix.mshmobieapp.utils;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.CoreTestSupport;
import com.sylarix.mshmobieapp.activity.CardNewListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import static com.sylarix.mshmobieapp.CoreTestSupport.await;
import static com.sylarix.mshmobieapp.CoreTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sharing a card's page or a poster to WeChat from the card screen. */
@RunWith(RobolectricTestRunner.class)
public class WeChatShareTest {
    /**
     * Backend paths for the share id, the timestamp and the poster; the tests count requests to
     * them or set their replies.
     */
    private static final String SHARE_ID = "product/goods/01004005";
    private static final String TIMESTAMP = "common/common/01001005";
    private static final String POSTER = "product/goods/01004006";
    private final Application app = RuntimeEnvironment.getApplication();
    private CoreTestSupport backend;

    @Before
    public void setUp() throws Exception {
        backend = new CoreTestSupport();
        CoreTestSupport.login(app);
        PrefUtils.putString2(app, "PERSON_TYPE", "1");
        // 8x8 PNGs for the card thumbnail and the poster, written into the folder the backend
        // serves files/ from.
        for (String name : new String[]{"g1.png", "poster.png"}) {
            File png = new File(backend.data, "files/" + name);
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // A package with any signature is enough for the app's installed check;
        // posterGoesToWeChatsChatScreen removes it again to get the not-installed toast.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature("0a0b0c")};
        shadowOf(app.getPackageManager()).installPackage(weChat);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Joins every message logged under one tag into a string for substring checks.
     */
    private static String log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.joining("\n"));
    }

    @Test
    public void cardPageIsSharedToAWeChatChat() {
        CardNewListActivity a = Robolectric.buildActivity(CardNewListActivity.class).setup().get();
        // Waits until the pager's first fragment exists and has its view before looking for the
        // list inside it.
        await(() -> page(a) != null && page(a).getView() != null);
        RecyclerView cards = page(a).getView().findViewById(R.id.recycler_view);
        await(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() > 0);
        // the share flag's reply enables the row's buttons
        await(() -> backend.requests().contains("/product/card/01004102") && clickEnabled(cards.getAdapter()));
        // The share icon on the first row opens a dialog; its WeChat-friend option starts the
        // request chain checked below.
        row(cards).findViewById(R.id.iv_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_wx_friend).performClick();

        // One timestamp request is expected, and the share-id request carries goodsId G1 and
        // obtainFlag Y.
        await(() -> backend.count(TIMESTAMP) == 1);
        String sent = backend.requests();
        assertTrue(sent, sent.contains("/" + SHARE_ID) && sent.contains("\"goodsId\":\"G1\"") && sent.contains("\"obtainFlag\":\"Y\""));
        // the card's thumbnail goes with the link; WeChat's SDK then takes the message (and, with
        // no real WeChat on this host, refuses it)
        await(() -> backend.requests().contains("GET /files/g1.png"));
        // The check stops at the SDK's sendReq log under its own tag.
        await(() -> log("MicroMsg.SDK.WXApiImplV10").contains("sendReq"));
    }

    /**
     * Reads the adapter's private clickEnabled field by reflection; if the field is renamed or
     * removed, the test fails with AssertionError instead of reading false.
     */
    private static boolean clickEnabled(Object adapter) {
        try {
            java.lang.reflect.Field f = adapter.getClass().getDeclaredField("clickEnabled");
            f.setAccessible(true);
            return f.getBoolean(adapter);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void posterGoesToWeChatsChatScreen() {
        CardNewListActivity a = Robolectric.buildActivity(CardNewListActivity.class).setup().get();
        // Calling this directly skips the list; true takes the poster path, which posts to POSTER
        // with shareId S1 and goodsId G1 from the arguments.
        a.loadShareTimestamp(true, "G1", "ins.png", "poster.png", "S1");
        await(() -> backend.count(POSTER) == 1);
        String sent = backend.requests();
        assertTrue(sent, sent.contains("\"shareId\":\"S1\"") && sent.contains("\"goodsId\":\"G1\"")
                && sent.contains("\"shareTime\":1700000000000") && sent.contains("\"agentCode\":\"A1001\""));

        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        // The started activity is a chooser whose EXTRA_INTENT is the actual send intent. That
        // intent targets WeChat's image share screen and carries the saved poster as a content URI
        // under the app's provider authority.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", send.getComponent().getClassName());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.sylarix.msinsurance.provider", image.getAuthority());
        assertTrue(image.getPath().endsWith("poster.png"));

        // without WeChat the picture is not fetched
        shadowOf(app.getPackageManager()).removePackage("com.tencent.mm");
        a.loadShareTimestamp(false, "G1", "ins.png", "poster.png", "S1");
        await(() -> "手机未安装微信应用".equals(toast()));
    }

    @Test
    public void aNewPosterUnderAnEarlierPostersNameIsTheOneShared() throws Exception {
        // Two posters with the same file name but widths 8 and 16, so the decoded width shows
        // which one is on disk.
        for (int width : new int[]{8, 16}) {
            File png = new File(backend.data, "files/" + width + "/poster.png");
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                Bitmap.createBitmap(width, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        CardNewListActivity a = Robolectric.buildActivity(CardNewListActivity.class).setup().get();
        for (int width : new int[]{8, 16}) {
            // Each round points the poster reply at the other file. The saved poster.png must take
            // the new width, so a file already there under that name is replaced, not reused.
            backend.reply(POSTER, "\"http://127.0.0.1:8089/files/" + width + "/poster.png\"");
            a.loadShareTimestamp(true, "G1", "ins.png", "poster.png", "S1");
            await(() -> shadowOf(a).peekNextStartedActivity() != null);
            // Takes the started intent off the queue, so the next round's peek waits for a new
            // one.
            shadowOf(a).getNextStartedActivity();
            assertEquals(width, BitmapFactory.decodeFile(new File(PathUtils.getRootDir(), "poster.png").getPath()).getWidth());
        }
    }

    @Test
    public void aGifPosterIsSharedAsItsFirstFrame() throws Exception {
        // A 12x8 GIF; the file saved under the .gif name must decode to width 12.
        ImageIO.write(new BufferedImage(12, 8, BufferedImage.TYPE_INT_RGB), "gif", new File(backend.data, "files/poster.gif"));
        backend.reply(POSTER, "\"http://127.0.0.1:8089/files/poster.gif\"");
        CardNewListActivity a = Robolectric.buildActivity(CardNewListActivity.class).setup().get();
        a.loadShareTimestamp(true, "G1", "ins.png", "poster.gif", "S1");
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(12, BitmapFactory.decodeFile(new File(PathUtils.getRootDir(), "poster.gif").getPath()).getWidth());
    }

    /**
     * FragmentPagerAdapter tags its pages android:switcher:<pager id>:<position>; position 0 is
     * the first page.
     */
    private static Fragment page(CardNewListActivity a) {
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":0");
    }

    /**
     * Finds the first row's holder. If none exists yet because the list was never laid out, it
     * measures and lays the list out at a fixed 1080x5000 and asks again.
     */
    private static View row(RecyclerView list) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        if (holder == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 5000);
            holder = list.findViewHolderForAdapterPosition(0);
        }
        return holder.itemView;
    }
}
