/*
 * Flow layout that places visible children left to right and starts a new line when the next child
 * no longer fits in the width left. onMeasure measures every child and, unless the height is
 * exact, sets its own height by running the same wrapping rule in getDesiredHeight. onLayout then
 * positions the children by that rule. Each line is as tall as its tallest child, and GONE
 * children take no space.
 */
package com.calnetor.common_view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 条目自动排序，满屏时自动换行的ViewGroup
 */
public class AutoLineFeedLayout extends ViewGroup {


    public AutoLineFeedLayout(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
    }

    public AutoLineFeedLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoLineFeedLayout(Context context) {
        this(context, null);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutHorizontal();
    }

    /**
     *
     * 定义childview的位置
     *
     */
    private void layoutHorizontal() {
        int childLeft = getPaddingLeft();
        int childTop = getPaddingTop();
        int childCount = getChildCount();
        int lineHeight = 0;
        // Only padding and measured sizes are used; child margins play no part.
        int containerWidth = getMeasuredWidth() - getPaddingLeft()
                - getPaddingRight();
        // The width still free on the current line.
        int widthLeft = containerWidth;

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child == null || child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // Wraps when the child is wider than the space left. A child wider than the whole line
            // still gets a line of its own and overflows it; if it comes first, no empty line is
            // added because lineHeight is still 0.
            if (widthLeft < childWidth) {
                childLeft = getPaddingLeft();
                widthLeft = containerWidth;
                childTop = childTop + lineHeight;
                lineHeight = 0;
            }

            setChildFrame(child, childLeft, childTop, childWidth, childHeight);
            childLeft = childLeft + childWidth;
            widthLeft -= childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    private void setChildFrame(View child, int left, int top, int width,
                               int height) {
        child.layout(left, top, left + width, top + height);
    }

    /**
     * 本函数中，主要是量测childview的大小
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int childCount = getChildCount();
        for(int i=0;i<childCount;i++){
            View childView = getChildAt(i);
            // Each child is measured with this view's own specs, so it may be as wide as the whole
            // view.
            measureChild(childView, widthMeasureSpec, heightMeasureSpec);
        }

        // A height the parent did not fix is replaced by the wrapped content height, passed as
        // EXACTLY so that View's default measuring keeps it.
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            int heightSize = getDesiredHeight(MeasureSpec.getSize(widthMeasureSpec));
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                    heightSize, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private int getDesiredHeight(int containerWidth) {
        int contentWidth = containerWidth - getPaddingLeft()
                - getPaddingRight();
        int desiredHeight = getPaddingTop() + getPaddingBottom();
        int lineHeight = 0;
        int widthLeft = contentWidth;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == null || child.getVisibility() == GONE) {
                continue;
            }

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // Example: with a content width of 300 and children of 120x40, 120x50 and 100x30, the
            // first two fit and leave 60, so the third wraps, giving 50 + 30 = 80 plus top and
            // bottom padding.
            if (widthLeft < childWidth) {
                // need line feed
                desiredHeight += lineHeight;
                widthLeft = contentWidth;
                lineHeight = 0;
            }
            widthLeft -= childWidth;
            lineHeight = Math.max(childHeight, lineHeight);
        }
        // Adds the last line, which no wrap has counted yet.
        desiredHeight += lineHeight;
        return desiredHeight;
    }


}
