/*
 * Provides a ListView whose measured height can be capped by a value set at runtime, with the cap
 * applied on every measure pass.
 */
package com.calnetor.common_view.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class HeightLimitListView extends ListView {
    /**
     * A value of -1 means no cap. Any value of 0 or more is used as the pixel limit at the next
     * measure.
     */
    private int maxHeight_ = -1;

    public HeightLimitListView(Context context) {
        super(context);
    }

    public HeightLimitListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeightLimitListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public int getMaxHeight() {
        return maxHeight_;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight_ = maxHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With maxHeight_ = 300, the parent's height spec is replaced by AT_MOST 300, so the list
        // takes its content height up to 300 px. The parent's own mode and size are dropped.
        if (maxHeight_ > -1) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight_, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
