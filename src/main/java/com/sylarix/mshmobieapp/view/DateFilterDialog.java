/*
 * Builds a bottom-anchored filter dialog in which the user toggles one of two family options,
 * picks a start month and an end month, and chooses at most one of three levels, then passes the
 * choices to a caller's listener. The Builder fields hold the live selection state. build() resets
 * that state, inflates the layout and wires click listeners that flip the flags and restyle the
 * matching text views. The month rows open a year-month picker through showDatePicker, which
 * writes the chosen text and Calendar back into the same fields and uses the other end's Calendar
 * to bound its range. On confirm, the two month texts are checked, every choice is packed into a
 * string map set as the clicked view's tag, and the listener given to setConfirmListener is
 * called.
 */
package com.sylarix.mshmobieapp.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.sylarix.mshmobieapp.utils.DateUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.utils.WaterMarkHelper;
import com.sylarix.msinsurance.R;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Plain Dialog subclass; all content and behaviour come from Builder.build(), which passes the
 * bottom-sheet theme to this constructor.
 */
public class DateFilterDialog extends Dialog {
    public DateFilterDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Holds the selection state shared by the listeners created in build() and by showDatePicker.
     * build() resets every flag, date text and Calendar, so each dialog built from one Builder
     * starts from the defaults.
     */
    public static class Builder {

        private Context context;
        /**
         * Receives the confirm click; when null, confirm only dismisses the dialog, with no
         * validation and no result.
         */
        private View.OnClickListener confirmListener;
        /**
         * Month texts shown in the two date rows and sent as startDate and endDate; build(), reset
         * and the picker overwrite them.
         */
        private String startDateText = "";
        private String endDateText = "";
        /**
         * Start month picked in the picker; null until one is picked, which leaves the end
         * picker's lower bound at its fixed earliest value.
         */
        private Calendar startCalendar;
        /**
         * End month picked in the picker; null until one is picked, which leaves the start
         * picker's upper bound at its fixed latest value.
         */
        private Calendar endCalendar = null;
        /**
         * Applied to both outside-touch and back-key cancelling; nothing in this Builder changes
         * it from true.
         */
        private boolean cancelable = true;
        /**
         * The two family flags are kept mutually exclusive by their click listeners; at confirm,
         * each selected flag keeps its code in the family string.
         */
        private boolean familyZsSelected = false;
        private boolean familyQzSelected = false;
        /**
         * The three level flags: at most one is true, and none can be turned on while
         * familyQzSelected is true.
         */
        private boolean levelOneSelected = false;
        private boolean levelTwoSelected = false;
        private boolean levelThreeSelected = false;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 补齐两位数
         */
        private String formatTwoDigits(int time) {
            // Left-pads single digits for the month text: 3 gives "03", while 12 gives "12".
            if (time < 10)
                return "0" + time;
            else
                return time + "";
        }

        //显示月份选择器
        private void showDatePicker(int dateType, TextView textView, ImageView upAndDownImageView) {
            // dateType 1 edits the start month and 2 the end month. A new picker is built on every
            // call, bounded so the start can't be set after a picked end month and the end can't
            // be set before a picked start month.
            Calendar selectedDate = Calendar.getInstance();
            Calendar startDate = Calendar.getInstance();
            Calendar endDate = Calendar.getInstance();
            // Start picker: the range runs from the fixed earliest bound up to the picked end
            // month, or up to the fixed latest bound when no end month is picked yet.
            if (dateType == 1) {
                startDate.set(1990, 0, 1);
                if (endCalendar == null) {
                    endDate.set(2099, 11, 31);
                } else {
                    endDate.set(endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DAY_OF_MONTH));
                }

                // The wheels open on the year parsed from the first dash-separated part of
                // DateUtils.getCurrentMonth(false), at the first month; a part that isn't a number
                // makes Integer.valueOf throw NumberFormatException.
                selectedDate.set(Calendar.YEAR, Integer.valueOf(DateUtils.getCurrentMonth(false).split("-")[0]));
                selectedDate.set(Calendar.MONTH, 0);
            } else if (dateType == 2) {
                // End picker: the lower bound is the picked start month if there is one, otherwise
                // the fixed earliest bound; the upper bound is always fixed.
                if (startCalendar == null) {
                    startDate.set(1990, 0, 1);
                } else {
                    startDate.set(startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH), startCalendar.get(Calendar.DAY_OF_MONTH));

                }
                endDate.set(2099, 11, 31);
                // Opens on the year and month parts of getCurrentMonth(false), each parsed as an
                // integer.
                selectedDate.set(Calendar.YEAR, Integer.valueOf(DateUtils.getCurrentMonth(false).split("-")[0]));
                selectedDate.set(Calendar.MONTH, Integer.valueOf(DateUtils.getCurrentMonth(false).split("-")[1]));
            }
            //时间选择器
            TimePickerBuilder pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // Turns the picked Date into text; MONTH counts from zero, so a pick in the
                    // third month has MONTH 2 and shows as the year, a dash and "03".
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    //设置完时间后在输入框上显示
                    String text = calendar.get(Calendar.YEAR) + "-" + formatTwoDigits(calendar.get(Calendar.MONTH) + 1);
                    textView.setText(text);
                    upAndDownImageView.setImageResource(R.drawable.charge_arrow_down);
                    // Stores both the Calendar, which bounds the other picker's range next time it
                    // opens, and the text, which confirm checks and sends.
                    if (dateType == 1) {
                        startCalendar = calendar;
                        startDateText = text;
                    } else if (dateType == 2) {
                        endCalendar = calendar;
                        endDateText = text;
                    }
                }
            });
            // Cancel only turns the arrow back down; the previous text and Calendar stay.
            pvTime.addOnCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    upAndDownImageView.setImageResource(R.drawable.charge_arrow_down);
                }
            });
            // Only the year and month wheels are shown; the day, hour, minute and second wheels
            // are hidden.
            pvTime.setType(new boolean[]{true, true, false, false, false, false});
            pvTime.setCancelText("取消");
            pvTime.setSubmitText("确定");
            pvTime.setContentTextSize(21);
            pvTime.setTitleSize(16);
            // Outside taps don't close the picker, so it closes through its buttons, and both the
            // select callback and the cancel listener turn the arrow back down.
            pvTime.setOutSideCancelable(false);
            pvTime.isCyclic(false);
            pvTime.setSubmitColor(context.getResources().getColor(R.color.fffd4f06));
            pvTime.setCancelColor(context.getResources().getColor(R.color.ff8f9195));
            pvTime.setTitleBgColor(context.getResources().getColor(R.color.white));
            pvTime.setBgColor(Color.WHITE);
            pvTime.setDate(selectedDate);
            pvTime.setRangDate(startDate, endDate);
            pvTime.setLabel("年", "月", null, null, null, null);
            pvTime.isCenterLabel(false);
            pvTime.isDialog(true);
            pvTime.setLineSpacingMultiplier(1.7f);
            TimePickerView mTimePickerView = pvTime.build();
            // Stretches the picker's container to full width at the bottom with no side margins,
            // matching the filter dialog's bottom-sheet placement.
            FrameLayout.LayoutParams params_bc = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params_bc.leftMargin = 0;
            params_bc.rightMargin = 0;
            mTimePickerView.getDialogContainerLayout().setLayoutParams(params_bc);
            //设置位置
            ((LinearLayout) mTimePickerView.getDialogContainerLayout().findViewById(R.id.timepicker)).setPadding(100, 30, 100, 100);
            mTimePickerView.getDialog().getWindow().setGravity(Gravity.BOTTOM);
            mTimePickerView.getDialog().getWindow().setWindowAnimations(R.style.Animation_Bottom_out);

            // The arrow flips up as the picker opens; the select and cancel paths above flip it
            // back down.
            if (!mTimePickerView.isShowing()) {
                upAndDownImageView.setImageResource(R.drawable.charge_arrow_up);
                mTimePickerView.show();
            }
        }

        /**
         * 创建自定义dialog
         */
        public DateFilterDialog build() {
            // Full width, wrap-content height, bottom gravity and zero decor padding make the
            // dialog sit as a bottom sheet.
            final DateFilterDialog dialog = new DateFilterDialog(context, R.style.CommonDialog);
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setWindowAnimations(R.style.Animation_Bottom_out);//添加动画
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
            dialogWindow.setGravity(Gravity.BOTTOM);

            // Inflated with a null parent, so the root's layout params are not applied; the window
            // attributes above decide the size.
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_yang_analyse_filter, null);


            TextView levelOneTv;
            TextView levelTwoTv;
            TextView levelThreeTv;
            WaterMarkView waterMarkView = layout.findViewById(R.id.layout_mark);
            WaterMarkHelper.INSTANCE.applyMarkText(waterMarkView);

            //家庭类型
            familyZsSelected = false;
            // The family flags are cleared on every build, so a reused Builder starts with neither
            // option selected.
            familyQzSelected = false;

            TextView familyZsTv = (TextView) layout.findViewById(R.id.tv_family_zs);
            TextView familyQzTv = (TextView) layout.findViewById(R.id.tv_family_qz);

            levelOneTv = (TextView) layout.findViewById(R.id.tv_level_one);
            levelTwoTv = (TextView) layout.findViewById(R.id.tv_level_two);
            levelThreeTv = (TextView) layout.findViewById(R.id.tv_level_three);

            // Tapping a selected Zs clears it. Otherwise Zs is selected, Qz is cleared, and each
            // unselected level view gets the unselected look back, lifting the disabled look that
            // selecting Qz applied; selected level views keep their look.
            familyZsTv.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (familyZsSelected) {
                        familyZsSelected = false;
                        familyZsTv.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        familyZsTv.setTextColor(context.getResources().getColor(R.color.ff999999));
                    } else {
                        familyZsSelected = true;
                        familyZsTv.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        familyZsTv.setTextColor(context.getResources().getColor(R.color.fffd4f06));

                        familyQzSelected = false;
                        familyQzTv.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        familyQzTv.setTextColor(context.getResources().getColor(R.color.ff999999));
                        if (!levelOneSelected) {
                            levelOneTv.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                            levelOneTv.setTextColor(context.getResources().getColor(R.color.ff999999));
                        }
                        if (!levelTwoSelected) {
                            levelTwoTv.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                            levelTwoTv.setTextColor(context.getResources().getColor(R.color.ff999999));
                        }
                        if (!levelThreeSelected) {
                            levelThreeTv.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                            levelThreeTv.setTextColor(context.getResources().getColor(R.color.ff999999));
                        }
                    }
                }
            });
            // Selecting Qz clears Zs and all three levels and gives the level views the disable
            // drawable; the level listeners then refuse to select while Qz stays on. Tapping a
            // selected Qz only clears Qz.
            familyQzTv.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (familyQzSelected) {
                        familyQzSelected = false;
                        familyQzTv.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        familyQzTv.setTextColor(context.getResources().getColor(R.color.ff999999));
                    } else {
                        familyQzSelected = true;
                        familyQzTv.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        familyQzTv.setTextColor(context.getResources().getColor(R.color.fffd4f06));

                        familyZsSelected = false;
                        familyZsTv.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        familyZsTv.setTextColor(context.getResources().getColor(R.color.ff999999));

                        levelOneSelected = false;
                        levelOneTv.setBackgroundResource(R.drawable.shape_textview_order_state_disable);
                        levelOneTv.setTextColor(context.getResources().getColor(R.color.ff999999));

                        levelTwoSelected = false;
                        levelTwoTv.setBackgroundResource(R.drawable.shape_textview_order_state_disable);
                        levelTwoTv.setTextColor(context.getResources().getColor(R.color.ff999999));

                        levelThreeSelected = false;
                        levelThreeTv.setBackgroundResource(R.drawable.shape_textview_order_state_disable);
                        levelThreeTv.setTextColor(context.getResources().getColor(R.color.ff999999));
                    }
                }
            });

            //生效时间段
            LinearLayout startDateLayout;
            LinearLayout endDateLayout;
            TextView startDateTv;
            TextView endDateTv;
            ImageView startDateIv;
            ImageView endDateIv;

            startDateLayout = (LinearLayout) layout.findViewById(R.id.layout_start_date);
            endDateLayout = (LinearLayout) layout.findViewById(R.id.layout_end_date);
            startDateTv = (TextView) layout.findViewById(R.id.tv_start_date);
            endDateTv = (TextView) layout.findViewById(R.id.tv_end_date);
            startDateIv = (ImageView) layout.findViewById(R.id.iv_start_date);
            endDateIv = (ImageView) layout.findViewById(R.id.iv_end_date);

            // Both month texts are reset from DateUtils.getCurrentMonth, with true for the start
            // and false for the end. The Calendars are set to null so neither picker is bounded by
            // an older pick.
            startDateText = DateUtils.getCurrentMonth(true);
            endDateText = DateUtils.getCurrentMonth(false);

            startDateTv.setText(startDateText);
            endDateTv.setText(endDateText);

            startDateIv.setImageResource(R.drawable.charge_arrow_down);
            endDateIv.setImageResource(R.drawable.charge_arrow_down);
            startCalendar = null;
            endCalendar = null;


            // Each month row opens the picker with its own text and arrow views; dateType routes
            // the result to the start or end fields.
            startDateLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDatePicker(1, startDateTv, startDateIv);
                }
            });

            endDateLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDatePicker(2, endDateTv, endDateIv);
                }
            });


            //家庭层级
            levelOneSelected = false;
            // The level flags are cleared with the rest of the state on every build.
            levelTwoSelected = false;
            levelThreeSelected = false;


            // A selected level is cleared on tap. An unselected level is selected only when Qz is
            // off, and then the other two are cleared, so at most one level is on. Example: with
            // level two on, tapping level one turns one on and turns two and three off.
            levelOneTv.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (levelOneSelected) {
                        levelOneSelected = false;
                        levelOneTv.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        levelOneTv.setTextColor(context.getResources().getColor(R.color.ff999999));
                    } else {
                        // The early return leaves the disabled look set by the Qz listener in
                        // place.
                        if (familyQzSelected) {
                            return;
                        }
                        levelOneSelected = true;
                        levelOneTv.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        levelOneTv.setTextColor(context.getResources().getColor(R.color.fffd4f06));

                        levelTwoSelected = false;
                        levelTwoTv.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        levelTwoTv.setTextColor(context.getResources().getColor(R.color.ff999999));
                        levelThreeSelected = false;
                        levelThreeTv.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        levelThreeTv.setTextColor(context.getResources().getColor(R.color.ff999999));
                    }
                }
            });

            // Same rule as level one, with level two as the option being selected.
            levelTwoTv.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (levelTwoSelected) {
                        levelTwoSelected = false;
                        levelTwoTv.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        levelTwoTv.setTextColor(context.getResources().getColor(R.color.ff999999));
                    } else {
                        if (familyQzSelected) {
                            return;
                        }
                        levelTwoSelected = true;
                        levelTwoTv.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        levelTwoTv.setTextColor(context.getResources().getColor(R.color.fffd4f06));

                        levelOneSelected = false;
                        levelOneTv.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        levelOneTv.setTextColor(context.getResources().getColor(R.color.ff999999));
                        levelThreeSelected = false;
                        levelThreeTv.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        levelThreeTv.setTextColor(context.getResources().getColor(R.color.ff999999));
                    }
                }
            });
            // Same rule as level one, with level three as the option being selected.
            levelThreeTv.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (levelThreeSelected) {
                        levelThreeSelected = false;
                        levelThreeTv.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        levelThreeTv.setTextColor(context.getResources().getColor(R.color.ff999999));
                    } else {
                        if (familyQzSelected) {
                            return;
                        }
                        levelThreeSelected = true;
                        levelThreeTv.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        levelThreeTv.setTextColor(context.getResources().getColor(R.color.fffd4f06));

                        levelOneSelected = false;
                        levelOneTv.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        levelOneTv.setTextColor(context.getResources().getColor(R.color.ff999999));
                        levelTwoSelected = false;
                        levelTwoTv.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        levelTwoTv.setTextColor(context.getResources().getColor(R.color.ff999999));
                    }
                }
            });

            //重置
            layout.findViewById(R.id.tv_cus_filter_reset).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Restores the defaults that build() sets: no family, no level, both month
                    // texts from getCurrentMonth and no Calendar bounds. All five option views get
                    // the unselected look, including any that had the disable look.
                    familyQzSelected = false;
                    familyZsSelected = false;
                    familyZsTv.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    familyZsTv.setTextColor(context.getResources().getColor(R.color.ff999999));
                    familyQzTv.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    familyQzTv.setTextColor(context.getResources().getColor(R.color.ff999999));
                    startDateText = DateUtils.getCurrentMonth(true);
                    endDateText = DateUtils.getCurrentMonth(false);

                    startDateTv.setText(startDateText);
                    endDateTv.setText(endDateText);

                    startDateIv.setImageResource(R.drawable.charge_arrow_down);
                    endDateIv.setImageResource(R.drawable.charge_arrow_down);
                    startCalendar = null;
                    endCalendar = null;

                    levelOneSelected = false;
                    levelTwoSelected = false;
                    levelThreeSelected = false;
                    levelOneTv.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    levelOneTv.setTextColor(context.getResources().getColor(R.color.ff999999));
                    levelTwoTv.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    levelTwoTv.setTextColor(context.getResources().getColor(R.color.ff999999));
                    levelThreeTv.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    levelThreeTv.setTextColor(context.getResources().getColor(R.color.ff999999));
                }
            });

            //确定
            layout.findViewById(R.id.tv_cus_filter_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener, the dialog just closes. With one, the month texts are
                    // checked first, and each failed check shows a warning toast and returns with
                    // the dialog still open.
                    if (confirmListener != null) {

                        if (TextUtils.isEmpty(startDateText)) {
                            ToastUtils.showWarnToast("起始日期不能为空", Toast.LENGTH_SHORT);
                           return;

                        }
                        if (TextUtils.isEmpty(endDateText)) {
                            ToastUtils.showWarnToast("结束日期不能为空", Toast.LENGTH_SHORT);
                            return;
                        }
                        try {
                            // A compareDates result above zero means the start is after the end
                            // and blocks confirm; if compareDates throws, the stack trace is
                            // printed and confirm carries on.
                            if (DateUtils.compareDates(startDateText, endDateText) > 0) {
                                ToastUtils.showWarnToast("起始日期不能大于结束日期", Toast.LENGTH_SHORT);
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Dismisses before the map is built, so the listener runs after the dialog
                        // has closed.
                        dialog.dismiss();
                        // Starts from every family code and strips the unselected ones: Zs alone
                        // gives "1", Qz alone gives "2", and neither gives an empty string.
                        String sbStr = "12";

                        if (!familyZsSelected) {
                            sbStr = removeChar(sbStr, '1');
                        }
                        if (!familyQzSelected) {
                            sbStr = removeChar(sbStr, '2');
                        }
                        sbStr = joinWithCommas(sbStr);

                        // Same stripping for levels: with only level three selected, "123" becomes
                        // "3"; with none selected, the result is an empty string.
                        String levelStr = "123";
                        if (!levelOneSelected) {
                            levelStr = removeChar(levelStr, '1');
                        }
                        if (!levelTwoSelected) {
                            levelStr = removeChar(levelStr, '2');
                        }
                        if (!levelThreeSelected) {
                            levelStr = removeChar(levelStr, '3');
                        }
                        levelStr = joinWithCommas(levelStr);

                        // All four values are strings, and familyType and familyLevel may be
                        // empty; the listener reads the map back with getTag() on the view it
                        // receives.
                        Map<String, String> params = new HashMap<>();
                        params.put("familyType", sbStr);
                        params.put("startDate", startDateText);
                        params.put("endDate", endDateText);
                        params.put("familyLevel", levelStr);

                        v.setTag(params);
                        confirmListener.onClick(v);

                    } else {
                        dialog.dismiss();
                    }
                }
            });
            dialog.setContentView(layout);
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);
            return dialog;
        }

        /**
         * Returns the characters of s with every c removed, in order: "123" without '2' gives
         * "13". An empty s, or an s without c, comes back with the same characters.
         */
        public String removeChar(String s, char c) {
            String r = "";
            for (int i = 0; i < s.length(); i++) {
                if (s.charAt(i) != c) r += s.charAt(i);
            }
            return r;
        }

        /**
         * Puts a comma between characters: "13" gives "1,3". Strings of length 0 or 1 are returned
         * as they are.
         */
        public String joinWithCommas(String s) {
            if (s.length() <= 1) {
                return s;
            }
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < s.length(); i++) {
                char ss = s.charAt(i);
                if (i != 0) {
                    sb.append(',');
                }
                sb.append(ss);
            }
            return sb.toString();
        }

        /**
         * Stores the confirm listener, whose onClick receives the confirm view tagged with the
         * filter map; returns this for chaining.
         */
        public Builder setConfirmListener(View.OnClickListener onClickListener) {
            confirmListener = onClickListener;
            return this;
        }
    }

}
