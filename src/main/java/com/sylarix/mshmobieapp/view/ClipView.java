/*
 * Draws a crop overlay that dims the whole view except for a centered square or circle, whose
 * outline is stroked in white. getClipRect supplies the same square to onDraw and, being public,
 * to callers that crop the picture underneath. The padding set here therefore decides both what is
 * shown and what is cut.
 */
package com.sylarix.mshmobieapp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.View;

/**
 * 头像裁剪框：半透明遮罩中间留出圆形或方形区域，并画出边框
 */
public class ClipView extends View {

    public enum ClipType {
        CIRCLE, RECTANGLE
    }

    /**
     * The shape of the hole. CIRCLE is inscribed in the square returned by getClipRect.
     */
    private ClipType clipType = ClipType.CIRCLE;
    private int clipBorderWidth = 1;
    private int mHorizontalPadding;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ClipView(Context context) {
        super(context);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
    }

    public void setClipType(ClipType clipType) {
        this.clipType = clipType;
    }

    public void setClipBorderWidth(int clipBorderWidth) {
        this.clipBorderWidth = clipBorderWidth;
    }

    public void setmHorizontalPadding(float mHorizontalPadding) {
        // The int cast drops the fraction, e.g. 30.7 becomes 30.
        this.mHorizontalPadding = (int) mHorizontalPadding;
    }

    /**
     * 裁剪区域：宽度减去左右边距的正方形，居中
     */
    public Rect getClipRect() {
        // Example: width 1080, height 1920 and padding 40 give side 1000 and top 460, so the rect
        // is (40, 460, 1040, 1460).
        int side = getWidth() - 2 * mHorizontalPadding;
        int top = (getHeight() - side) / 2;
        return new Rect(mHorizontalPadding, top, mHorizontalPadding + side, top + side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect rect = getClipRect();
        Path hole = new Path();
        if (clipType == ClipType.CIRCLE) {
            hole.addCircle(rect.exactCenterX(), rect.exactCenterY(), rect.width() / 2f, Path.Direction.CW);
        } else {
            hole.addRect(rect.left, rect.top, rect.right, rect.bottom, Path.Direction.CW);
        }
        canvas.save();
        // Clipping out the hole before drawColor leaves that area undimmed. restore removes the
        // clip so the border below is drawn across the hole's edge.
        canvas.clipOutPath(hole);
        canvas.drawColor(Color.parseColor("#99000000"));
        canvas.restore();
        borderPaint.setStrokeWidth(clipBorderWidth);
        canvas.drawPath(hole, borderPaint);
    }
}
