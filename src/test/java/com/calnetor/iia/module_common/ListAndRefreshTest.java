/*
 * Tests module_common's list, pull-to-refresh and tagged-text widgets under Robolectric. Each test
 * builds a bare Activity, attaches a widget, drains or steps the main looper, and then reads the
 * views it produced or the listener calls it made. The list test covers a BaseRecyclerWrapper
 * subclass and a PullToLoadMoreAdapter with a footer. The refresh test steps a
 * PullToRefreshFrameLayout's header animation one frame at a time. The last two tests pull the
 * ClickableSpan out of a tagged text and click it directly. No state is shared between tests.
 */
package com.calnetor.iia.module_common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calnetor.common_view.base.BaseApp;
import com.calnetor.common_view.holder.BaseHolder;
import com.calnetor.iia.module_common.base.holder.BaseRecyclerHolder;
import com.calnetor.iia.module_common.base.wrapper.BaseRecyclerWrapper;
import com.calnetor.iia.module_common.view.ExpandableTextView;
import com.calnetor.iia.module_common.view.TagsTextView;
import com.calnetor.iia.module_common.view.pulltorefresh.PullToLoadMoreAdapter;
import com.calnetor.iia.module_common.view.pulltorefresh.PullToLoadMoreRecyclerView;
import com.calnetor.iia.module_common.view.pulltorefresh.PullToRefreshFrameLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Config makes BaseApp the Application instance for every test in this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class ListAndRefreshTest {

    /** A list wrapper whose rows are TextViews showing their bean. */
    static class NameListWrapper extends BaseRecyclerWrapper<String> {
        /**
         * mRecyclerView is the wrapper's inherited field and is assigned before the adapter
         * exists. The adapter is an empty anonymous subclass of the wrapper's inner Adapter type,
         * so it gets its list and is then attached to the view. The row text the test reads back
         * depends on rows being built through createItemView and createItemHolder below.
         */
        NameListWrapper(RecyclerView recyclerView, List<String> names) {
            mRecyclerView = recyclerView;
            Adapter adapter = new Adapter() {
            };
            adapter.setList(names);
            recyclerView.setAdapter(adapter);
        }

        /**
         * viewType is ignored, so every row is the same plain TextView.
         */
        @Override
        protected View createItemView(Context context, ViewGroup parent, int viewType) {
            return new TextView(context);
        }

        @Override
        protected BaseHolder<String> createItemHolder(Context context, final View itemView, int type, RecyclerView.ViewHolder viewHolder) {
            // The holder captures the final itemView, and setContent writes the bean into it. The
            // cast holds because createItemView only ever returns TextViews.
            return new BaseHolder<String>() {
                @Override
                protected void setContent(Context context, String name) {
                    ((TextView) itemView).setText(name);
                }
            };
        }
    }

    @Test
    public void wrapperAndLoadMoreListsBindTheirRows() {
        // setup() takes the activity through create, start and resume, so it has a window that can
        // host a content view.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recyclerView = new RecyclerView(activity);
        // Without a layout manager the RecyclerView lays out no children, and getChildAt below
        // would return null.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        new NameListWrapper(recyclerView, Arrays.asList("张三", "李四"));
        activity.setContentView(recyclerView);
        // Layout runs as a task on the paused main looper, so the rows exist only after it is
        // drained.
        shadowOf(Looper.getMainLooper()).idle();
        // Child 1 is the second bean because the vertical LinearLayoutManager places rows from the
        // top in list order, with no scroll.
        assertEquals("李四", ((TextView) recyclerView.getChildAt(1)).getText().toString());

        PullToLoadMoreRecyclerView moreView = new PullToLoadMoreRecyclerView(activity);
        final List<String> pages = new ArrayList<>();
        final PullToLoadMoreAdapter<String> moreAdapter = new PullToLoadMoreAdapter<>();
        moreAdapter.setLoadMoreAdapter(new PullToLoadMoreAdapter.BaseLoadMoreAdapter<String>() {
            @Override
            protected BaseRecyclerHolder<String> onCreateViewHolder(ViewGroup parent, int viewType) {
                return new BaseRecyclerHolder<>(new TextView(parent.getContext()), null);
            }

            @Override
            protected void onBindViewHolder(BaseRecyclerHolder<String> holder, int position) {
                ((TextView) holder.itemView).setText(moreAdapter.getList().get(position));
            }

            @Override
            protected boolean canLoadMore(List<String> list) {
                // With the two-item list set below, 2 < 3 holds, so the footer is told more can be
                // loaded.
                return list.size() < 3;
            }

            @Override
            protected void onLoadMore() {
                // Each load-more request appends one entry, so the size of pages counts the calls.
                pages.add("next");
            }
        });
        moreAdapter.setList(Arrays.asList("保单一", "保单二"));
        // Showing the load-more footer adds a row after the data rows.
        moreAdapter.setShowLoadMore(true);
        moreView.setLoadMoreAdapter(moreAdapter);
        activity.setContentView(moreView);
        shadowOf(Looper.getMainLooper()).idle();
        // Two data rows plus the footer give three children.
        assertEquals(3, moreView.getChildCount());
        // The footer appearing with canLoadMore true is expected to cause exactly one onLoadMore
        // call.
        assertEquals(1, pages.size());
        // The footer is the last child, index 2, and its tips text should show the loading string.
        TextView tips = moreView.getChildAt(2).findViewById(R.id.foot_tipsTextView);
        assertEquals(activity.getString(R.string.refreshing_new), tips.getText().toString());
    }

    @Test
    public void pullToRefreshStartsTheRefreshAndShowsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The initializer block adds a content child and calls onFinishInflate by hand. The layout
        // is built in code, not inflated, so nothing else would run the frame's post-inflation
        // setup over that child.
        PullToRefreshFrameLayout refreshLayout = new PullToRefreshFrameLayout(activity) {
            {
                addView(new TextView(activity));
                onFinishInflate();
            }
        };
        final List<String> refreshes = new ArrayList<>();
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Returning true lets the refresh start without any child vetoing it.
                return true;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshes.add("refresh");
            }
        });
        // A fixed 400 by 800 size gives the header real dimensions to measure and scroll through.
        activity.setContentView(refreshLayout, new FrameLayout.LayoutParams(400, 800));
        shadowOf(Looper.getMainLooper()).idle();
        refreshLayout.autoRefresh(true);
        // The header scrolls one frame per task on the animation clock, so the clock is moved by hand.
        for (int i = 0; i < 200 && refreshes.isEmpty(); i++) {
            // 200 steps of 16 ms allow about 3.2 s of animation time, and the loop stops as soon
            // as onRefreshBegin has been recorded.
            SystemClock.sleep(16);
            // runOneTask runs only the next queued task, so the scroll advances one frame per loop
            // pass.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // The refresh callback must have fired exactly once, not once per frame.
        assertEquals(1, refreshes.size());
        TextView tips = refreshLayout.getHeaderView().findViewById(R.id.head_tipsTextView);
        assertEquals(activity.getString(R.string.refreshing_new), tips.getText().toString());
        // Besides the text, the header's progress bar must be visible while refreshing.
        assertEquals(View.VISIBLE, refreshLayout.getHeaderView().findViewById(R.id.head_progressBar).getVisibility());
    }

    @Test
    public void tagsTextViewPassesATapOnATagToItsListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TagsTextView tagsView = new TagsTextView(activity);
        final List<String> taps = new ArrayList<>();
        // The text is set first. setClickableTags then has a string in which to mark the tag.
        tagsView.setSpannableText("已阅读《投保须知》");
        // TagBinder here takes the tag, its listener and two further arguments passed as null.
        tagsView.setClickableTags(new TagsTextView.TagBinder("《投保须知》", new TagsTextView.OnTagClickListener() {
            @Override
            public void onTagClick(String tag) {
                taps.add(tag);
            }
        }, null, null));
        // The cast to Spanned holds only if marking the tag left spanned text in the view.
        // spans[0] assumes at least one ClickableSpan covers part of the text.
        ClickableSpan[] spans = ((Spanned) tagsView.getText()).getSpans(0, tagsView.length(), ClickableSpan.class);
        // Calling onClick directly skips touch dispatch and movement-method handling. The listener
        // should receive the tag string itself, brackets included.
        spans[0].onClick(tagsView);
        assertEquals(Arrays.asList("《投保须知》"), taps);
    }

    @Test
    public void expandableTextViewPassesATapOnATagToItsListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ExpandableTextView textView = new ExpandableTextView(activity);
        final List<String> taps = new ArrayList<>();
        // Same sequence as the TagsTextView test, for the expandable view.
        textView.setSpannableText("已阅读《投保须知》");
        // This view's TagBinder takes only the tag and its listener.
        textView.setClickableTags(new ExpandableTextView.TagBinder("《投保须知》", new ExpandableTextView.OnTagClickListener() {
            @Override
            public void onTagClick(String tag) {
                taps.add(tag);
            }
        }));
        ClickableSpan[] spans = ((Spanned) textView.getText()).getSpans(0, textView.length(), ClickableSpan.class);
        spans[0].onClick(textView);
        assertEquals(Arrays.asList("《投保须知》"), taps);
    }
}
