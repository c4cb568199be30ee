/*
 * Draws each day cell of a haibin CalendarView month page. The library calls onPreviewHook before
 * a pass, then, per cell, the draw hooks below with the cell's top-left x and y. Selected days get
 * an orange circle. Days with a scheme get a dot in the scheme color near the cell bottom plus a
 * white dot at the top right, and the number colors depend on weekend and month membership.
 */
package com.sylarix.mshmobieapp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

/**
 * Description: 月历
 */
public class CustomMonthView extends MonthView {
    private Paint titlePaint = new Paint();
    private Paint holidayPaint = new Paint();
    private Paint schemePaint = new Paint();
    private Paint circlePaint = new Paint();
    private Paint selectedTextPaint = new Paint();
    /**
     * pointRadius (7dp) and pointOffset (3dp) place the top-right dot in onDrawText; dotRadius
     * (2dp) sizes the bottom scheme dot.
     */
    private float pointRadius;
    private int pointOffset;
    private float dotRadius;
    private int circleRadius;

    public CustomMonthView(Context context) {
        super(context);
        //设置字体大小
        titlePaint.setTextSize(dp(context, 8));
        //字体颜色
        titlePaint.setColor(Color.WHITE);
        titlePaint.setAntiAlias(true);
        titlePaint.setFakeBoldText(true);

        holidayPaint.setColor(0xFF489DFF);
        holidayPaint.setAntiAlias(true);
        holidayPaint.setTextAlign(Paint.Align.CENTER);

        selectedTextPaint.setAntiAlias(true);
        selectedTextPaint.setStyle(Paint.Style.FILL);
        selectedTextPaint.setTextAlign(Paint.Align.CENTER);
        selectedTextPaint.setFakeBoldText(true);
        selectedTextPaint.setColor(Color.WHITE);

        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(0xFFEAEAEA);

        //小点点的画笔属性
        schemePaint.setAntiAlias(true);
        schemePaint.setStyle(Paint.Style.FILL);
        schemePaint.setTextAlign(Paint.Align.CENTER);
        schemePaint.setColor(Color.RED);

        //小点点得半径、高度
        pointRadius = dp(getContext(), 7);
        pointOffset = dp(getContext(), 3);
        dotRadius = dp(context, 2);

        Paint.FontMetrics fontMetrics = selectedTextPaint.getFontMetrics();
        float mTextBaseLine = mItemHeight / 40 - fontMetrics.descent + (fontMetrics.bottom - fontMetrics.top) / 40 + dp(getContext(), 1);
    }

    /**
     * dp转px
     *
     * @param context
     * @param dpValue
     * @return
     */
    private static int dp(Context context, float dpValue) {
        // Adds 0.5 before truncating so the result is rounded: 7dp at density 2.75 gives 19.25 +
        // 0.5 = 19.75, so 19.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onPreviewHook() {
        // circleRadius uses integer division and the mItemHeight from before this call's 40dp
        // assignment: width 100 and height 120 give 100 / 11 = 9, times 2.5 = 22. The cell height
        // is then fixed at 40dp for drawing.
        holidayPaint.setTextSize(mCurMonthLunarTextPaint.getTextSize());

        //每一个日期格子的半径
        circleRadius = (int) (Math.min(mItemWidth, mItemHeight) / 11 * 2.5f);
        //每一个日期格子的高度
        mItemHeight = dp(getContext(), 40);
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        schemePaint.setColor(calendar.getSchemeColor());
        // The dot sits pointOffset above the cell bottom, centered horizontally, in the scheme's
        // own color.
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight - pointOffset * 1, dotRadius, schemePaint);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        int cx = x + mItemWidth / 2;
        double temp1 = y;
        double temp2 = mItemHeight;
        // Computed in double and then truncated: mItemHeight of 120 gives 66.67, so cy = y + 66.
        temp2 = temp2 / 1.8;
        int cy = (int) (temp1 + temp2);
        //绘制选中的外圈
        this.mSelectedPaint.setColor(0xFFFD8046);
        // The outer circle's radius is circleRadius plus 10 px, painted with the library's
        // selected paint recolored orange.
        canvas.drawCircle(cx, cy, circleRadius + 10, this.mSelectedPaint);
        return true;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {

        // topY moves the text up by a sixth of the cell height, for example 20 px for a 120 px
        // cell, before mTextBaseLine is added.
        final int cx = x + this.mItemWidth / 2;
        final int topY = y - this.mItemHeight / 6;
        if (hasScheme) {
            //绘制一个点点
            float cx2 = x + mItemWidth - pointOffset - pointRadius / 2;
            // The dot's center is pointOffset plus its radius below the cell top, and pointOffset
            // plus half its radius left of the right edge. It is drawn with the white
            // selectedTextPaint.
            float cy2 = y + pointOffset + pointRadius;
            canvas.drawCircle(cx2, cy2, pointRadius, selectedTextPaint);
        }

        // These paints are shared state, so each cell sets their colors before drawing its number.
        if (calendar.isWeekend() && calendar.isCurrentMonth()) {
            // mCurMonthLunarTextPaint and mSchemeLunarTextPaint are set only in the else branch, so on weekend days they keep whatever color
            // was set last.
            mCurMonthTextPaint.setColor(0xff999999);
            mSchemeTextPaint.setColor(0xff999999);
            this.mOtherMonthLunarTextPaint.setColor(0xFF489DFF);
            mOtherMonthTextPaint.setColor(0xFF489DFF);
        } else {
            mCurMonthTextPaint.setColor(0xff333333);
            mCurMonthLunarTextPaint.setColor(0xffcfcfcf);
            mSchemeTextPaint.setColor(0xff333333);
            mSchemeLunarTextPaint.setColor(0xffcfcfcf);
            mOtherMonthTextPaint.setColor(0xffe1e1e1);
            this.mOtherMonthLunarTextPaint.setColor(0xffe1e1e1);
        }

        // Paint priority: selected first, then scheme days (current or other month), then today,
        // current month and other month.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + topY, mSelectTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + topY, calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + topY, calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }
}
