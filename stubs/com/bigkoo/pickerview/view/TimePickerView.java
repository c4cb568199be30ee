// Stand-in for Android-PickerView's TimePickerView (library not served): year..second wheels within a range; confirm reports the date.
package com.bigkoo.pickerview.view;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

/**
 * Lays the wheels out as platform NumberPickers, where the library draws its own WheelView
 * widgets.
 */
public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final TimePickerBuilder options;
    private final Calendar start;
    private final Calendar end;
    /** year, month (1-12), day, hour, minute, second; hidden wheels keep the initial value. */
    private final NumberPicker[] wheels = new NumberPicker[6];

    public TimePickerView(TimePickerBuilder options) {
        super(options.context, options.dialog, options.outSideCancelable);
        this.options = options;
        start = options.startDate != null ? options.startDate : bound(1900, 0, 1, 0, 0, 0);
        end = options.endDate != null ? options.endDate : bound(2100, 11, 31, 23, 59, 59);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(titleBar());

        // Callers look this row up by the id "timepicker" to pad it.
        LinearLayout row = new LinearLayout(context);
        // The id is looked up by name in the app's own resources and is 0 when the app defines
        // none, whereas the library's own layout always gives this row the id timepicker.
        row.setId(context.getResources().getIdentifier("timepicker", "id", context.getPackageName()));
        row.setGravity(Gravity.CENTER);
        row.setBackgroundColor(options.bgColor);
        Calendar date = options.date != null ? options.date : Calendar.getInstance();
        for (int i = 0; i < 6; i++) {
            NumberPicker wheel = new NumberPicker(context);
            wheel.setMinValue(0);
            wheel.setMaxValue(i == 0 ? 9999 : 59);
            wheel.setValue(date.get(FIELDS[i]) + (i == 1 ? 1 : 0));
            wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, options.contentTextSize,
                    context.getResources().getDisplayMetrics()));
            final String label = options.labels[i] == null ? "" : options.labels[i];
            wheel.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return value + label;
                }
            });
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    updateRanges();
                }
            });
            wheels[i] = wheel;
            if (options.type[i]) {
                row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        updateRanges();
        content.addView(row);
        contentContainer.addView(content);
    }

    private static Calendar bound(int y, int m, int d, int h, int min, int s) {
        Calendar c = Calendar.getInstance();
        c.set(y, m, d, h, min, s);
        return c;
    }

    private View titleBar() {
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(options.titleBgColor);
        TextView cancel = button(options.cancelText, options.cancelColor);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before the cancel listener runs, and the submit button likewise
                // dismisses before the select listener; the library runs the listener first and
                // dismisses afterwards.
                dismiss();
                if (options.cancelListener != null) {
                    options.cancelListener.onClick(v);
                }
            }
        });
        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setText(options.titleText);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.titleSize);
        TextView submit = button(options.submitText, options.submitColor);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (options.timeSelectListener != null) {
                    Calendar picked = Calendar.getInstance();
                    picked.clear();
                    picked.set(value(0), value(1) - 1, value(2), value(3), value(4), value(5));
                    options.timeSelectListener.onTimeSelect(picked.getTime(), v);
                }
            }
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        return bar;
    }

    private TextView button(String text, int color) {
        TextView button = new TextView(context);
        int pad = (int) (context.getResources().getDisplayMetrics().density * 12);
        button.setPadding(pad, pad, pad, pad);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return button;
    }

    private int value(int i) {
        return wheels[i].getValue();
    }

    /** Each wheel offers only the values that keep the date between the range's start and end. */
    private void updateRanges() {
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < 6; i++) {
            int offset = i == 1 ? 1 : 0;
            int min = i == 0 ? start.get(Calendar.YEAR) : atStart ? start.get(FIELDS[i]) + offset : lowest(i);
            int max = i == 0 ? end.get(Calendar.YEAR) : atEnd ? end.get(FIELDS[i]) + offset : highest(i);
            int v = Math.max(min, Math.min(max, wheels[i].getValue()));
            wheels[i].setMinValue(0);
            wheels[i].setMaxValue(Math.max(max, 0));
            wheels[i].setMinValue(min);
            wheels[i].setValue(v);
            wheels[i].setWrapSelectorWheel(options.cyclic);
            atStart = atStart && v == min;
            atEnd = atEnd && v == max;
        }
    }

    private int lowest(int i) {
        return i == 1 || i == 2 ? 1 : 0;
    }

    private int highest(int i) {
        if (i == 2) {
            Calendar month = Calendar.getInstance();
            month.clear();
            month.set(value(0), value(1) - 1, 1);
            return month.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        return i == 1 ? 12 : i == 3 ? 23 : 59;
    }
}
