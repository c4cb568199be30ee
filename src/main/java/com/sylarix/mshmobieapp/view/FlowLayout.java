/*
 * Arranges child views left to right in rows, wrapping to a new row when the next child no longer
 * fits the width left after padding and horizontal spacing. onMeasure measures every child, groups
 * the children into FlowRow objects kept in lines, and sizes itself from the row heights. onLayout
 * then walks the same lines, so it depends on the most recent onMeasure. Each row re-measures its
 * views during layout so that every row except the one flagged last is stretched to the full
 * width. Children come from a TagAdapter through setAdapter, which rebuilds all of them.
 */
package com.sylarix.mshmobieapp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.sylarix.mshmobieapp.R;
import com.sylarix.mshmobieapp.adapter.TagAdapter;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {

    public FlowLayout(Context context) {
        this(context, null);
    }

    private List<FlowRow> lines = new ArrayList<>();
    private int availableWidth;//约束宽度（父控件给的宽度-paddingleft-paddingright）

    /**
     * Adds up the views held in every row, so the result is the number of placed children, not the
     * number of rows; children left out once two rows exist are not counted.
     */
    public int getLinesCount(){
        int count = 0;
        for (FlowRow line : lines) {
            List<View> views = line.getViews();
            count = count + views.size();
        }
        return count;
    }
    private FlowRow currentLine;

    /**
     * One row. It tracks its children, the width they take including spacing, and the height of
     * its tallest child. All figures come from the children's current measured sizes, so each
     * child must be measured before canAddView or addChild is called.
     */
    public class FlowRow {
        private List<View> views = new ArrayList<>();
        private int usedWidth;//使用的宽度
        private int lineHeight;//当前行的高度(最后的高度一定是当前行最高的那个view的高度)
        private int maxWidth;//当前行的最大宽度
        private float spacing;
        private boolean isLastLine;//是不是最后一行

        public FlowRow(int maxWidth, float spacing) {
            this.maxWidth = maxWidth;
            this.spacing = spacing;
        }

        public void addChild(View view) {
            int childWidth = view.getMeasuredWidth();
            int childHeight = view.getMeasuredHeight();
            // The first child always goes in; a child wider than the row caps usedWidth at
            // maxWidth, which leaves no room for any later child in this row.
            if (views.size() == 0) {
                //第一个元素必须添加，如果因为宽度的问题不能添加,只能截取
                if (childWidth > maxWidth) {
                    usedWidth = maxWidth;
                    lineHeight = childHeight;
                } else {
                    usedWidth = childWidth;
                    lineHeight = childHeight;
                }
            } else {
                // usedWidth is an int, so the compound assignment truncates: usedWidth 100, a 50
                // px child and spacing 8.5 give 158.
                usedWidth += (childWidth + spacing);
                lineHeight = lineHeight < childHeight ? childHeight : lineHeight;
            }
            views.add(view);
        }

        /**
         * 同一行能不能放下一个新的view
         */
        public boolean canAddView(View view) {
            if (views.size() == 0) {
                return true;
            }
            boolean can;
            int childWidth = view.getMeasuredWidth();
            // The child fits only if its width is within what remains after the spacing that would
            // come before it: with maxWidth 300, usedWidth 240 and spacing 10, a child up to 50 px
            // wide fits.
            if (childWidth > maxWidth - usedWidth - spacing) {
                can = false;
            } else {
                can = true;
            }
            return can;
        }

        public List<View> getViews() {
            return views;
        }

        //放置当前行的view
        public void layoutViews(int lineTop, int lineLeft) {
            // Rows are only created together with their first child, so views.size() is not zero
            // here. With maxWidth 300, usedWidth 240 and 3 views, each view gets 20 px more;
            // integer division drops any remainder.
            int extraSpace = (maxWidth - usedWidth) / views.size();//求出每个view要加的额外宽度（最后一行不用）
            for (View view : views) {
                int measuredWidth = view.getMeasuredWidth();
                int measuredHeight = view.getMeasuredHeight();
                // The last row keeps its natural widths, re-applied as EXACTLY specs.
                if (isLastLine) {
                    view.measure(MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY));
                } else {
                    //重新measure，
                    //这样当前view的宽就增加了每个view要额外平摊的宽
                    view.measure(
                            MeasureSpec.makeMeasureSpec(measuredWidth + extraSpace, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY)
                    );
                }
                // Read again after re-measuring, so the next view's left edge includes the extra
                // width.
                measuredWidth = view.getMeasuredWidth();
                int cLeft, cTop, cRight, cBottom;
                cLeft = lineLeft;
                cTop = lineTop;
                cRight = cLeft + measuredWidth;
                cBottom = cTop + measuredHeight;
                view.layout(cLeft, cTop, cRight, cBottom);
                lineLeft += (measuredWidth + spacing);//下一个元素的left
            }
        }

        public void setLastLine(boolean lastLine) {
            isLastLine = lastLine;
        }
    }

    /**
     * Used by FlowLayoutScrollView. The first float becomes the spacing between views in a row and
     * the second the spacing between rows, overwriting whatever the chained constructor read.
     */
    public FlowLayout(Context context, float spacing, float spacing1) {
        this(context, null);
        this.horizontalSpacing = spacing;
        this.verticalSpacing = spacing1;
    }

    private TagAdapter adapter;

    /**
     * Replaces all child views with one view per adapter position, in order. The change listener
     * calls setAdapter again with the current adapter field, so every data change rebuilds the
     * whole set of children.
     */
    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;

        adapter.setOnDataChangedListener(new TagAdapter.TagDataChangedListener() {
            @Override
            public void onChanged() {
                setAdapter(FlowLayout.this.adapter);
            }
        });
        removeAllViews();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View view = adapter.getView(FlowLayout.this, i);
            addView(view);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        //每一行的top和left
        int lineTop, lineLeft;
        lineTop = getPaddingTop();
        lineLeft = getPaddingLeft();
        //逐行放置，每行累加行高和行间距
        for (int i = 0; i < lines.size(); i++) {
            FlowRow row = lines.get(i);
            row.layoutViews(lineTop, lineLeft);
            lineTop += row.lineHeight;
            if (i != lines.size() - 1) {
                lineTop += verticalSpacing;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        lines.clear();
        currentLine = null;
        int width = MeasureSpec.getSize(widthMeasureSpec);
        availableWidth = width - getPaddingLeft() - getPaddingRight();
        //所有childView的个数
        int childCount = getChildCount();
        //把childView分行，最多两行
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            if (currentLine == null) {
                //第一行
                currentLine = new FlowRow(availableWidth, horizontalSpacing);
                // A row is flagged last only when it receives the final child; that flag keeps
                // layoutViews from stretching it.
                if (i == childCount - 1) {
                    currentLine.setLastLine(true);
                }
                currentLine.addChild(child);
                lines.add(currentLine);
            } else {
                //同一行
                //当前行能不能放得下
                if (currentLine.canAddView(child)) {
                    currentLine.addChild(child);
                    if (i == childCount - 1) {
                        currentLine.setLastLine(true);
                    }
                } else {
                    //当前行放不下,另起一行
                    if (lines.size() < 2) {
                        currentLine = new FlowRow(availableWidth, horizontalSpacing);
                        currentLine.addChild(child);
                        if (i == childCount - 1) {
                            currentLine.setLastLine(true);
                        }
                        lines.add(currentLine);
                    }
                }
            }
        }
        //求出FlowLayout的高度
        int selfHeight = 0;
        int paddingVertical = getPaddingTop() + getPaddingBottom();
        selfHeight += paddingVertical;
        for (int i = 0; i < lines.size(); i++) {
            selfHeight += lines.get(i).lineHeight;
        }
        // Spacing is added only between rows: two 40 px rows with spacing 10 and no padding give
        // 90. With no children, lines is empty and this term subtracts one spacing.
        selfHeight += (lines.size() - 1) * verticalSpacing;
        setMeasuredDimension(width, selfHeight);
    }

    private float horizontalSpacing;
    private float verticalSpacing;

    /**
     * Reads two dimensions from the FlowLayout styleable by index, 3 for horizontal and 0 for
     * vertical spacing, each defaulting to 0.
     */
    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
        horizontalSpacing = typedArray.getDimension(3, 0);
        verticalSpacing = typedArray.getDimension(0, 0);
        typedArray.recycle();
    }
}
