/*
 * Draws the days of a haibin CalendarView week row. onPreviewHook sizes the selection circle from
 * the cell dimensions before drawing. Per day, onDrawSelected fills a circle in the middle of the
 * cell, onDrawScheme puts a small dot near the bottom, and onDrawText writes the day number. These
 * callbacks receive only x, so every vertical position is measured from the row top.
 */
package com.sylarix.mshmobieapp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;

public class CustomWeekView extends WeekView {
    private Paint dayTextPaint;

    private Paint schemePaint;
    private Paint circlePaint;
    private Paint selectedTextPaint;
    private float pointRadius;
    private int pointOffset;
    private float dotRadius;
    private int circleRadius;


    public CustomWeekView(Context context) {
        super(context);
        schemePaint = new Paint();
        dayTextPaint = new Paint();
        schemePaint = new Paint();
        circlePaint = new Paint();
        selectedTextPaint = new Paint();

        selectedTextPaint.setAntiAlias(true);
        selectedTextPaint.setStyle(Paint.Style.FILL);
        selectedTextPaint.setTextAlign(Paint.Align.CENTER);
        selectedTextPaint.setFakeBoldText(true);
        selectedTextPaint.setColor(Color.WHITE);

        //小点点的画笔属性
        schemePaint.setAntiAlias(true);
        schemePaint.setStyle(Paint.Style.FILL);
        schemePaint.setTextAlign(Paint.Align.CENTER);
        schemePaint.setColor(Color.RED);

        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(0xFFEAEAEA);

        //小点点得半径、高度
        pointRadius = dp(getContext(), 7);
        // pointOffset (3dp) sets the scheme dot's height above the row bottom, and dotRadius (2dp)
        // sets its size.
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
        // Rounds by adding 0.5 before truncating; for example, 3dp at density 1.5 gives 4.5 + 0.5
        // = 5.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * The radius uses integer division: width 140 and height 120 give 120 / 11 = 10, times 5 = 50,
     * a circle about 83% of the cell height across.
     */
    @Override
    protected void onPreviewHook() {
        //字体大小
        dayTextPaint.setTextSize(mCurMonthLunarTextPaint.getTextSize());
        //圈的大小
        circleRadius = Math.min(mItemWidth, mItemHeight) / 11 * 5;

    }

    // 绘制点样式
    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        // Selected days get a white dot; all other days get a gray one.
        if (isSelected(calendar)) {
            schemePaint.setColor(Color.WHITE);
        } else {
            schemePaint.setColor(Color.GRAY);
        }
        // Sits pointOffset * 3 above mItemHeight; at density 2 that is 6 * 3 = 18px.
        canvas.drawCircle(x + mItemWidth / 2, mItemHeight - pointOffset * 3, dotRadius, schemePaint);
    }

    /**
     * 绘制选中的时候样式
     */
    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        int cx = x + mItemWidth / 2;
        // The selection circle is centered vertically at mItemHeight / 2 with the radius computed in onPreviewHook().
        int cy = mItemHeight / 2;
        // Painted with the library's mSelectedPaint, whose color this class leaves unchanged.
        canvas.drawCircle(cx, cy, circleRadius, this.mSelectedPaint);
        return true;
    }

    /**
     * 绘制日期文字
     */
    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        // Every day is drawn at the same baseline mTextBaseLine.
        float baselineY = mTextBaseLine;
        // Horizontal center of the day's cell.
        int cx = x + mItemWidth / 2;

        // Paint priority: selected first, then scheme days, then plain days.
        if (isSelected) { //选中状态
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSelectTextPaint);
        } else if (hasScheme) {//标记事件
            // Both branches of the inner choice give mSchemeTextPaint, so only the current day differs here.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mSchemeTextPaint : mSchemeTextPaint);
        } else { //普通日期
            // Both branches of the inner choice give mCurMonthTextPaint, so only today gets a
            // different paint.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mCurMonthTextPaint : mCurMonthTextPaint);
        }
    }

}
