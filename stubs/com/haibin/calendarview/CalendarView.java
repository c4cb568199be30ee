// Stand-in for haibin CalendarView (library not served): a month (or, with only week_view set, a week) of days with marks and tap selection.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The layout names the day views by class in the attributes month_view and week_view; the week view
 * is shown only when no month view is named. Months are 1 to 12.
 */
public class CalendarView extends FrameLayout {
    private BaseView dayView;
    private final java.util.Calendar today = java.util.Calendar.getInstance();
    /** A day of the month or week shown. */
    private final java.util.Calendar shown = java.util.Calendar.getInstance();
    private Calendar selected;
    private Map<String, Calendar> schemes = new HashMap<>();
    private OnMonthChangeListener onMonthChangeListener;
    private OnCalendarSelectListener onCalendarSelectListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        String monthView = null;
        String weekView = null;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("month_view".equals(attrs.getAttributeName(i))) {
                monthView = attrs.getAttributeValue(i);
            } else if ("week_view".equals(attrs.getAttributeName(i))) {
                weekView = attrs.getAttributeValue(i);
            }
        }
        // With neither attribute set this throws, whereas the library falls back to its default
        // month view.
        try {
            dayView = (BaseView) Class.forName(monthView != null ? monthView : weekView)
                    .getConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
            throw new IllegalStateException("CalendarView needs a month_view or week_view class", e);
        }
        dayView.mCalendarView = this;
        addView(dayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        selected = day(today, true);
        update();
    }

    private boolean isMonthView() {
        return dayView instanceof MonthView;
    }

    public int getCurYear() {
        return today.get(java.util.Calendar.YEAR);
    }

    public int getCurMonth() {
        return today.get(java.util.Calendar.MONTH) + 1;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        onMonthChangeListener = listener;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        onCalendarSelectListener = listener;
    }

    /** Marks the days given, keyed by Calendar.toString(); the marks replace the earlier ones. */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes = schemeDates == null ? new HashMap<String, Calendar>() : schemeDates;
        update();
    }

    /**
     * smoothScroll is ignored and the change is immediate, whereas the library animates the page
     * when it is true.
     */
    public void scrollToPre(boolean smoothScroll) {
        move(-1);
    }

    public void scrollToNext(boolean smoothScroll) {
        move(1);
    }

    /** Shows the day's month (or week) and selects the day. */
    public void scrollToCalendar(int year, int month, int day) {
        int oldMonth = shown.get(java.util.Calendar.YEAR) * 12 + shown.get(java.util.Calendar.MONTH);
        shown.set(year, month - 1, day);
        selected = day(shown, true);
        changed(oldMonth);
        if (onCalendarSelectListener != null) {
            onCalendarSelectListener.onCalendarSelect(selected, false);
        }
    }

    private void move(int step) {
        int oldMonth = shown.get(java.util.Calendar.YEAR) * 12 + shown.get(java.util.Calendar.MONTH);
        if (isMonthView()) {
            shown.set(java.util.Calendar.DAY_OF_MONTH, 1);
            shown.add(java.util.Calendar.MONTH, step);
        } else {
            shown.add(java.util.Calendar.DAY_OF_MONTH, 7 * step);
        }
        changed(oldMonth);
    }

    private void changed(int oldMonth) {
        update();
        int year = shown.get(java.util.Calendar.YEAR);
        int month = shown.get(java.util.Calendar.MONTH);
        if (year * 12 + month != oldMonth && onMonthChangeListener != null) {
            onMonthChangeListener.onMonthChange(year, month + 1);
        }
    }

    /** A tapped day becomes the selected one; a day of another month also brings that month. */
    void onDayClick(Calendar calendar) {
        selected = calendar;
        if (isMonthView() && !calendar.isCurrentMonth()) {
            int oldMonth = shown.get(java.util.Calendar.YEAR) * 12 + shown.get(java.util.Calendar.MONTH);
            shown.set(calendar.getYear(), calendar.getMonth() - 1, calendar.getDay());
            changed(oldMonth);
        } else {
            update();
        }
        if (onCalendarSelectListener != null) {
            onCalendarSelectListener.onCalendarSelect(calendar, true);
        }
    }

    /** Lays out the days shown, Sunday first, whole weeks. */
    private void update() {
        java.util.Calendar c = (java.util.Calendar) shown.clone();
        int count = 7;
        if (isMonthView()) {
            c.set(java.util.Calendar.DAY_OF_MONTH, 1);
            int lead = c.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
            // Shows only as many weeks as the month spans, four to six, whereas the library's
            // default mode always shows six rows.
            count = (lead + c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH) + 6) / 7 * 7;
        }
        c.add(java.util.Calendar.DAY_OF_MONTH, java.util.Calendar.SUNDAY - c.get(java.util.Calendar.DAY_OF_WEEK));
        List<Calendar> days = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            days.add(day(c, !isMonthView() || c.get(java.util.Calendar.MONTH) == shown.get(java.util.Calendar.MONTH)));
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        dayView.mItems = days;
        dayView.mSelected = selected;
        dayView.requestLayout();
        dayView.invalidate();
    }

    private Calendar day(java.util.Calendar c, boolean inShownMonth) {
        Calendar day = new Calendar();
        day.setYear(c.get(java.util.Calendar.YEAR));
        day.setMonth(c.get(java.util.Calendar.MONTH) + 1);
        day.setDay(c.get(java.util.Calendar.DAY_OF_MONTH));
        day.setCurrentMonth(inShownMonth);
        day.setCurrentDay(day.getYear() == today.get(java.util.Calendar.YEAR)
                && c.get(java.util.Calendar.DAY_OF_YEAR) == today.get(java.util.Calendar.DAY_OF_YEAR));
        int weekDay = c.get(java.util.Calendar.DAY_OF_WEEK);
        day.setWeekend(weekDay == java.util.Calendar.SATURDAY || weekDay == java.util.Calendar.SUNDAY);
        Calendar scheme = schemes.get(day.toString());
        if (scheme != null) {
            day.setScheme(scheme.getScheme() == null ? "" : scheme.getScheme());
            day.setSchemeColor(scheme.getSchemeColor());
        }
        return day;
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnCalendarSelectListener {
        /**
         * Never called here, as this view has no date range; the library calls it for a day
         * outside its minimum and maximum range.
         */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }
}
