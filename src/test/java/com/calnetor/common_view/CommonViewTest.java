/*
 * Robolectric tests for the shared view layer. A minimal BaseActivity subclass supplies the
 * view_title_bar layout, and each test builds it with setup before exercising one piece. The tests
 * check the activity stack kept by AppActivityManager, the title and click handling of DYTitleBar,
 * and repeated searches and the cancel action of DYSearchBar. They also check paging through
 * GuideMultipleBaseView and that a disabled TouchEnableViewPage refuses touches.
 */
package com.calnetor.common_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.calnetor.common_view.base.AppActivityManager;
import com.calnetor.common_view.base.BaseActivity;
import com.calnetor.common_view.base.BaseApp;
import com.calnetor.common_view.guide.view.GuideMultipleBaseView;
import com.calnetor.common_view.widget.DYSearchBar;
import com.calnetor.common_view.widget.DYTitleBar;
import com.calnetor.common_view.widget.viewpage.TouchEnableViewPage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class CommonViewTest {

    /**
     * The smallest concrete BaseActivity. Its two background hooks do nothing, and its content is
     * the title bar layout, whose dy_title_bar id the tests look for.
     */
    public static class TestActivity extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The AppCompat theme is set before super.onCreate so AppCompat widgets have it when
            // the content is inflated.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }

        @Override
        public void onApplicationBackFromBackGround() {
        }

        @Override
        public void onApplicationToBackground() {
        }

        @Override
        protected int getContentLayoutRes() {
            return R.layout.view_title_bar;
        }
    }

    @Test
    public void baseActivityShowsItsLayoutAndKeepsTheActivityStack() {
        // setup drives the activity through create, start and resume before returning.
        ActivityController<TestActivity> controller = Robolectric.buildActivity(TestActivity.class).setup();
        TestActivity activity = controller.get();
        assertTrue(activity.findViewById(R.id.dy_title_bar) != null);
        assertSame(activity, AppActivityManager.INSTANCE.getLastActivity());
        // The count is compared relative to its value before destroy, so activities of this class
        // left by other tests in the same process do not matter.
        int count = AppActivityManager.INSTANCE.getActivityCount(TestActivity.class);
        controller.destroy();
        // Destroying must drop exactly one entry of this class from the manager.
        assertEquals(count - 1, AppActivityManager.INSTANCE.getActivityCount(TestActivity.class));
    }

    @Test
    public void titleBarShowsTitleAndPassesClicks() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        // Built in code with the activity as context instead of being inflated from a layout.
        DYTitleBar titleBar = new DYTitleBar(activity);
        final List<View> clicked = new ArrayList<>();
        titleBar.setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicked.add(v);
            }
        });
        titleBar.setTitleText("保单");
        titleBar.setLeftButtonVisible(true);
        // performClick runs the listener synchronously, so the list can be checked right away.
        titleBar.getLeftButton().performClick();
        assertEquals("保单", titleBar.getTitleTextView().getText().toString());
        assertEquals(1, clicked.size());
    }

    @Test
    public void searchBarSearchesEachNewInput() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        DYSearchBar searchBar = new DYSearchBar(activity);
        final List<String> searched = new ArrayList<>();
        searchBar.setISearchBarListener(new DYSearchBar.ISearchBarListener() {
            @Override
            public void onSearch(CharSequence input) {
                searched.add(input.toString());
            }

            @Override
            public void onInputChanged(CharSequence input) {
            }

            @Override
            public void onSearchStatusChanged(DYSearchBar.ESearchStatus status) {
            }
        });
        // This same view triggers every search below and, on the third click, the cancel action.
        View searchButton = searchBar.findViewById(R.id.dy_search_bar_tv_close);
        searchBar.getEditText().getEditText().setText("张三");
        searchButton.performClick();
        // A second, different input must trigger a second search.
        searchBar.getEditText().getEditText().setText("李四");
        searchButton.performClick();
        assertEquals(2, searched.size());
        assertEquals("李四", searched.get(1));
        // getSearchKeywords must hold the latest input, not the first one.
        assertEquals("李四", searchBar.getSearchKeywords().toString());
        // In the result state the same button cancels, which leaves the screen.
        searchButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void guideViewShowsEachPageThenLeaves() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        GuideMultipleBaseView guide = new GuideMultipleBaseView(activity);
        // Two layouts become two pages. The test then expects the guide to be attached to parent
        // and showing the first page.
        guide.setGuideList(parent, new int[]{R.layout.view_title_bar, R.layout.common_view_status_view},
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        assertSame(parent, guide.getParent());
        assertTrue(guide.findViewById(R.id.dy_title_bar) != null);
        // Each click moves to the next page; the second layout is the one that holds
        // pb_progressBar.
        guide.performClick();
        assertTrue(guide.findViewById(R.id.pb_progressBar) != null);
        guide.performClick();
        // A click on the last page must detach the guide from its parent.
        assertNull(guide.getParent());
    }

    @Test
    public void touchDisabledPagerTakesNoTouches() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        TouchEnableViewPage pager = new TouchEnableViewPage(activity);
        pager.setTouchEnabled(false);
        long now = SystemClock.uptimeMillis();
        // A DOWN at (10, 10) is the kind of event that would normally start a drag.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0);
        // Both entry points must report the touch as not handled.
        assertFalse(pager.onInterceptTouchEvent(down));
        assertFalse(pager.onTouchEvent(down));
    }
}
