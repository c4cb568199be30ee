/*
 * Helpers that every test shares, built on reflection over private static fields. reset rewrites
 * the app's click guards, flags, cached singletons and FileProvider's path cache. endCalls drains
 * the HTTP client's dispatcher. settle pumps the main looper while any visible SmartRefreshLayout
 * is mid-refresh. The private get and set look fields up by name, so a renamed or removed field
 * surfaces as an IllegalStateException instead of being skipped. settle finds busy layouts by
 * walking, depth first, every window root that WindowManagerGlobal knows.
 */
package com.sylarix.mshmobieapp;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;

import androidx.core.content.FileProvider;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.sylarix.mshmobieapp.activity.WebViewActivity;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.utils.AppDirUtil;
import com.sylarix.mshmobieapp.utils.AppHelper;
import com.umeng.message.PushAgent;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import butterknife.internal.DebouncingOnClickListener;
import okhttp3.OkHttpClient;

import static org.robolectric.Shadows.shadowOf;

/**
 * What one test leaves in the app's static fields (all test classes share one sandbox), put back as a fresh
 * process has it; the app's requests still under way ended with the test; and a wait for list refreshes to
 * end, as they do before a user can act again.
 */
public final class TestState {

    /**
     * Only static helpers; the private constructor keeps the class from being instantiated.
     */
    private TestState() {
    }

    /** Called first by every test support / @Before. */
    public static void reset() {
        // click guards: ButterKnife's is opened again by a post that the looper reset drops; the app's own
        // holds the time of an earlier test's last click
        set(DebouncingOnClickListener.class, "enabled", true);
        set(AppHelper.class, "lastClickTime", 0L);
        // These two are public static fields, so they are assigned directly instead of through
        // set.
        ApiUrls.supportFlagEnabled = false;
        ApiUrls.isGoError = false;
        set(WebViewActivity.class, "downloading", false);
        // objects that hold an earlier test's context or temp dirs
        set(PushAgent.class, "instance", null);
        set(AppDirUtil.class, "picturesDirCache", null);
        set(AppDirUtil.class, "officesDirCache", null);
        ((Map<?, ?>) get(FileProvider.class, "sCache")).clear();
    }

    /**
     * Called by every test's end before its stand-in stops: cancels the requests still under way and waits for
     * their threads, so that no reply (or failure) of this test reaches the screens of the next one; drops the
     * kept-alive connections to this test's stand-in.
     */
    public static void endCalls() {
        // A null client leaves nothing to cancel or evict, so the method returns at once.
        OkHttpClient client = (OkHttpClient) get(HttpManager.class, "client");
        if (client == null) {
            return;
        }
        // cancelAll marks queued and running calls canceled, but running calls finish on
        // dispatcher threads, so the running count is polled afterwards.
        client.dispatcher().cancelAll();
        // Polls every 10 ms for at most 200 rounds, about 2 s of wall time; calls still running
        // after that are left alone and the pool is evicted anyway.
        for (int i = 0; i < 200 && client.dispatcher().runningCallsCount() > 0; i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and the method stops early, which skips the
                // eviction below.
                Thread.currentThread().interrupt();
                return;
            }
        }
        // evictAll closes only idle pooled connections; one still held by a call that outlived the
        // wait stays open.
        client.connectionPool().evictAll();
    }

    /**
     * Runs the main looper until no shown list refresh is busy (or ~2 s of app time): a list shows its rows
     * while its refresh is still finishing, and SmartRefreshLayout drops a refresh (search, filter) asked for
     * before that ends.
     */
    public static void settle() {
        // 40 rounds of 50 ms give the ~2 s of app time; busy() is checked before each round, so an
        // idle screen costs no looper time.
        for (int i = 0; i < 40 && busy(); i++) {
            // idleFor moves the paused main looper's clock forward and runs what falls due, which
            // lets SmartRefreshLayout's delayed steps run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static boolean busy() {
        // Every attached view root counts, so a layout inside a dialog window holds settle up too.
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            if (busy(WindowManagerGlobal.getInstance().getRootView(name))) {
                return true;
            }
        }
        return false;
    }

    private static boolean busy(View view) {
        // Hidden subtrees are skipped whole, so a layout on a tab page that is not shown never
        // holds up settle.
        if (view == null || !view.isShown()) {
            return false;
        }
        // Any state other than None counts as busy, loading more as well as refreshing.
        if (view instanceof SmartRefreshLayout && ((SmartRefreshLayout) view).getState() != RefreshState.None) {
            return true;
        }
        if (view instanceof ViewGroup) {
            // Depth first, stopping at the first busy layout found.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (busy(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Object get(Class<?> type, String name) {
        try {
            // getDeclaredField sees only fields declared on the type itself, not inherited ones;
            // the null receiver fits static fields only.
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Class<?> type, String name, Object value) {
        try {
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            // A value of the wrong type makes Field.set throw IllegalArgumentException, which is
            // not a ReflectiveOperationException and so is not wrapped.
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
