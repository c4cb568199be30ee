/*
 * Tests DesignUtil.checkCoordinatorLayout, which hooks a SmartRefreshLayout to a CoordinatorLayout
 * holding an AppBarLayout. Through CoordinatorLayoutListener it reports whether refresh and
 * load-more should be enabled as the app bar moves. The kernel is a dynamic proxy that answers
 * only getRefreshLayout. The test records every update and checks the latest one in the expanded
 * and collapsed states.
 */
package com.scwang.smartrefresh.layout.e;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.listener.CoordinatorLayoutListener;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoordinatorHookTest {

    @Test
    public void appBarOffsetSwitchesRefreshAndLoadMore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Material widgets such as AppBarLayout check for a Material or AppCompat theme and fail
        // to build under the plain activity theme, hence the wrapper.
        Context context = new ContextThemeWrapper(activity,
                com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
        CoordinatorLayout coordinator = new CoordinatorLayout(context);
        AppBarLayout appBar = new AppBarLayout(context);
        AppBarLayout.LayoutParams barParams = new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200);
        // The scroll flag lets the 200 px bar scroll fully out of view, so collapsing changes its
        // offset.
        barParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
        appBar.addView(new View(context), barParams);
        coordinator.addView(appBar, new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        final SmartRefreshLayout refreshLayout = new SmartRefreshLayout(context);
        // Every other kernel method returns null, so only methods returning an object or void may
        // be called on this proxy without a failure.
        RefreshKernel kernel = (RefreshKernel) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{RefreshKernel.class},
                (proxy, method, args) -> "getRefreshLayout".equals(method.getName()) ? refreshLayout : null);
        final List<boolean[]> updates = new ArrayList<>();
        DesignUtil.checkCoordinatorLayout(coordinator, kernel, new CoordinatorLayoutListener() {
            @Override
            public void onCoordinatorUpdate(boolean enableRefresh, boolean enableLoadMore) {
                updates.add(new boolean[]{enableRefresh, enableLoadMore});
            }
        });
        // Nested scrolling on the refresh layout is expected to be off straight after the call,
        // before anything is attached.
        assertFalse(refreshLayout.isNestedScrollingEnabled());

        activity.setContentView(coordinator);
        shadowOf(Looper.getMainLooper()).idle();
        // With the bar expanded at its start offset, refresh is enabled and load-more is off.
        assertArrayEquals(new boolean[]{true, false}, updates.get(updates.size() - 1));

        // Collapsing without animation changes the offset at once, so one idle is enough for the
        // listener to report the reverse pair.
        appBar.setExpanded(false, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new boolean[]{false, true}, updates.get(updates.size() - 1));
    }
}
