/*
 * A horizontal row of dot images that marks the current page of a pager. setSize rebuilds the row
 * with the first dot selected. setCheckPosition moves the selection by swapping drawables on two
 * dots, and getNextPosition gives the following index with wraparound. Custom drawables must be
 * set before setSize, which loads defaults only for those still null.
 */
package com.calnetor.iia.module_common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calnetor.common_utils.sys.ScreenUtils;
import com.calnetor.iia.module_common.R;

import java.util.ArrayList;
import java.util.List;

public class PagerIndicator extends LinearLayout {
    private int currentPosition;
    private int previousPosition;
    private Drawable selectedDrawable;
    private Drawable unselectedDrawable;
    /**
     * 5 dp converted once to pixels and used as the gap before each dot after the first.
     */
    private float dotMargin = ScreenUtils.dp2px(getContext(), 5.0f);
    private List<ImageView> dotViews = new ArrayList<>();
    private int pageCount;

    public PagerIndicator(Context context) {
        this(context, null);
    }

    public PagerIndicator(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerIndicator(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initOrientation();
    }

    private void initOrientation() {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);

    }

    private void loadDrawables() {
        if (selectedDrawable == null) {
            selectedDrawable = ContextCompat.getDrawable(getContext(), R.drawable.common_pager_indicator_select);
        }
        if (unselectedDrawable == null) {
            unselectedDrawable = ContextCompat.getDrawable(getContext(), R.drawable.common_pager_indicator_unselect);
        }

    }

    private LinearLayout.LayoutParams createDotParams() {
        LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Weight 1 on every dot splits the row's spare width evenly among the dots.
        dotParams.weight = 1;
        dotParams.gravity = Gravity.CENTER;
        return dotParams;
    }

    /**
     * Wraps to 0 after the last page: with 3 pages, position 2 gives 0. setSize must have been
     * called with a positive count, or the modulo divides by zero.
     */
    public int getNextPosition() {
        return (currentPosition + 1) % pageCount;
    }

    public void setCheckPosition(int position) {
        // Indices outside the built dots are ignored.
        if (position < 0 || position >= dotViews.size()) {
            return;
        }
        this.previousPosition = currentPosition;
        this.currentPosition = position;
        // The old dot is unselected before the new one is selected, so choosing the current
        // position again leaves that dot selected.
        this.dotViews.get(this.previousPosition)
                .setImageDrawable(this.unselectedDrawable);
        this.dotViews.get(currentPosition)
                .setImageDrawable(this.selectedDrawable);
    }

    /**
     * Only dots drawn by a later setSize, or updated by setCheckPosition, use the new drawable.
     */
    public void setCurDrawable(Drawable drawable) {
        this.selectedDrawable = drawable;
    }

    public void setPreDrawable(Drawable drawable) {
        this.unselectedDrawable = drawable;
    }

    public void setSize(int size) {
        // Old dots are dropped so that both the row and dotViews hold exactly size entries.
        this.pageCount = size;
        this.removeAllViews();
        dotViews.clear();
        loadDrawables();
        Drawable drawable;
        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(getContext());
            LinearLayout.LayoutParams dotParams = createDotParams();
            if (i == 0) {
                drawable = selectedDrawable;
                currentPosition = 0;
            } else {
                drawable = unselectedDrawable;
            }
            imageView.setImageDrawable(drawable);
            // The first dot gets no left margin, so margins fall only between dots.
            if (i > 0 && dotMargin > 0) {
                dotParams.leftMargin = (int) dotMargin;
            }
            addView(imageView, dotParams);
            dotViews.add(imageView);
        }

    }
}
