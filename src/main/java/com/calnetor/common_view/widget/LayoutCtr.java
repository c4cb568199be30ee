/*
 * Keeps this layout at its first laid-out bounds. The first onLayout stores l, t, r and b. Any
 * later pass whose top differs calls layout() with the stored box, and children are always laid
 * out with the stored values. setLayout replaces the stored box and lays the view out there.
 */
package com.calnetor.common_view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 记录首次布局的位置，之后顶部位置发生变化时（如弹出键盘）恢复到记录的位置
 */
public class LayoutCtr extends RelativeLayout {

    public LayoutCtr(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int originTop;
    private int originBottom;
    private int originLeft;
    private int originRight;
    private boolean isFirst = true;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        if (isFirst) {
            originTop = t;
            originBottom = b;
            originLeft = l;
            originRight = r;
            isFirst = false;
        }
        // Only the top edge is compared, so a pass that moves just the left, right or bottom edge
        // does not trigger the extra layout() call.
        if (t != originTop) {
            layout(originLeft, originTop, originRight, originBottom);
        }
        super.onLayout(changed, originLeft, originTop, originRight, originBottom);
    }

    public void setLayout(int left, int top, int right, int bottom) {
        originTop = top;
        originBottom = bottom;
        originLeft = left;
        originRight = right;
        layout(left, top, right, bottom);
    }
}
