// Stand-in for haibin CalendarView's BaseView (library not served): the paints, cell size and days shared by the month and week views.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Paint colours and sizes are fixed here, whereas the library sets them from the CalendarView's
 * layout attributes.
 */
public abstract class BaseView extends View {
    protected Paint mCurMonthTextPaint = textPaint(0xFF333333, 14);
    protected Paint mOtherMonthTextPaint = textPaint(0xFFE1E1E1, 14);
    protected Paint mCurMonthLunarTextPaint = textPaint(0xFFCFCFCF, 10);
    protected Paint mOtherMonthLunarTextPaint = textPaint(0xFFE1E1E1, 10);
    protected Paint mSchemeLunarTextPaint = textPaint(0xFFCFCFCF, 10);
    protected Paint mSchemeTextPaint = textPaint(0xFF333333, 14);
    protected Paint mSelectTextPaint = textPaint(0xFFFFFFFF, 14);
    protected Paint mCurDayTextPaint = textPaint(0xFFFD4F06, 14);
    protected Paint mSelectedPaint = textPaint(0xFFFD8046, 14);
    protected int mItemHeight;
    protected int mItemWidth;
    /** Text baseline from the top of a cell. */
    protected float mTextBaseLine;
    /** The days shown, seven a row, filled in by CalendarView. */
    List<Calendar> mItems = new ArrayList<>();
    Calendar mSelected;
    CalendarView mCalendarView;

    public BaseView(Context context) {
        super(context);
        mItemHeight = (int) dp(56);
    }

    private Paint textPaint(int color, float sp) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics()));
        return paint;
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /** Called before the days are measured and drawn, once the cell width is known. */
    protected void onPreviewHook() {
    }

    protected boolean isSelected(Calendar calendar) {
        return mSelected != null && mSelected.toString().equals(calendar.toString());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        mItemWidth = width / 7;
        onPreviewHook();
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - metrics.descent + (metrics.bottom - metrics.top) / 2;
        setMeasuredDimension(width, mItemHeight * ((mItems.size() + 6) / 7));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mItemWidth > 0) {
            int index = (int) (event.getY() / mItemHeight) * 7 + Math.min(6, (int) (event.getX() / mItemWidth));
            if (index >= 0 && index < mItems.size() && mCalendarView != null) {
                mCalendarView.onDayClick(mItems.get(index));
            }
        }
        return true;
    }
}
