/*
 * Builds a bottom-sheet filter dialog for a list of insurance policies and reports the chosen
 * filters to a caller-supplied click listener as a string map. Builder.create inflates the layout
 * and resets every selection field on the Builder. It wires toggle chips, two numeric range pairs,
 * two date pickers, a single-choice end-date group, a reset button and a confirm button. Every
 * handler reads and writes the same Builder fields, so all dialogs made by one Builder share that
 * state. On confirm, the input is checked pair by pair. If all checks pass, the dialog closes, the
 * selections are packed into a HashMap set as the clicked view's tag, and the listener is called
 * with that view.
 */
package com.sylarix.mshmobieapp.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.utils.WaterMarkHelper;
import com.sylarix.msinsurance.R;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Dialog with no behaviour of its own beyond the theme passed to Dialog; all content, sizing and
 * listeners are set up by Builder.create, which is the intended way to obtain an instance.
 */
public class FilterDialog3 extends Dialog {
    /**
     * The theme is a style resource id; create passes R.style.CommonDialog here.
     */
    public FilterDialog3(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Holds both the configuration (confirm listener, cancelable) and the live filter state that
     * the dialog's handlers mutate. Call setConfirmListener and setCancelable, then create. create
     * clears the filter fields, so each new dialog starts empty even when the Builder is reused.
     */
    public static class Builder {
        private Context context;
        /**
         * Chosen effective dates as "yyyy-MM-dd" text, or "" while unset. The confirm handler
         * sends these strings as minCvalidate and maxCvalidate and uses their emptiness to require
         * both or neither.
         */
        private String startDateText = "", endDateText = "";
        /**
         * Both fields start null. A null means that side has not been picked yet. When set, each
         * one bounds the range of the other side's picker in showDatePicker.
         */
        private Calendar startDate, endDate = null;
        /**
         * Read only inside create, so setCancelable must be called before create to affect the
         * dialog.
         */
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Opens a year-month-day wheel picker for the start date (dateType 1) or the end date
         * (dateType 2) and writes the pick back into the matching Builder fields and tvDate. The
         * local startDate/endDate are the picker's allowed range and shadow the fields of the same
         * name. The range is chosen so that the start can never be set after a chosen end date,
         * and the end never before a chosen start date.
         */
        private void showDatePicker(final int dateType, final TextView tvDate, final ImageView ivArrow) {
            // Defaults to the current moment. It is replaced below by the previously chosen
            // Calendar for that side, so reopening a picker lands on the last pick.
            Calendar selectedDate = Calendar.getInstance();
            Calendar startDate = Calendar.getInstance();
            Calendar endDate = Calendar.getInstance();

            // For the start picker, the lower bound is fixed and the upper bound is the chosen end
            // date if there is one. Calendar months are zero-based, so set(1990, 0, 1) is the
            // first of January and set(2099, 11, 31) is the last day of December.
            if (dateType == 1) {
                startDate.set(1990, 0, 1);
                if (this.endDate == null) {
                    endDate.set(2099, 11, 31);
                } else {
                    // Copies only year, month and day from the chosen end date. The time of day
                    // stays at the current time from getInstance.
                    endDate.set(this.endDate.get(Calendar.YEAR), this.endDate.get(Calendar.MONTH), this.endDate.get(Calendar.DAY_OF_MONTH));
                }
                if (this.startDate != null) {
                    selectedDate = this.startDate;
                }
            } else if (dateType == 2) {
                // For the end picker, the mirror image applies: the lower bound is the chosen
                // start date if any, else the fixed earliest date, and the upper bound is fixed.
                if (this.startDate == null) {
                    startDate.set(1990, 0, 1);
                } else {
                    startDate.set(this.startDate.get(Calendar.YEAR), this.startDate.get(Calendar.MONTH), this.startDate.get(Calendar.DAY_OF_MONTH));
                }
                endDate.set(2099, 11, 31);
                if (this.endDate != null) {
                    selectedDate = this.endDate;
                }
            }
            //时间选择器
            com.bigkoo.pickerview.builder.TimePickerBuilder builder = new com.bigkoo.pickerview.builder.TimePickerBuilder(context, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // Runs when the user confirms a pick. The date is re-read into a fresh
                    // Calendar so that its fields can be formatted. Calendar.MONTH is zero-based,
                    // hence the +1. For example, a month index of 2 and day 5 give "…-03-05"
                    // through padTwoDigits.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH) + 1;
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    String strDate = year + "-" + padTwoDigits(month) + "-" + padTwoDigits(day);
                    // Updates the visible label and flips the arrow back to the down icon that
                    // stands for the closed picker, then stores the pick. The dateType tests below
                    // must match the values that the layout click handlers pass (1 for start, 2
                    // for end).
                    tvDate.setText(strDate);
                    ivArrow.setImageResource(R.drawable.charge_arrow_down);
                    if (dateType == 1) {
                        // Builder.this is needed because the anonymous listener would otherwise
                        // resolve startDate to the method's local range variable, not the field.
                        Builder.this.startDate = calendar;
                        startDateText = strDate;
                    } else if (dateType == 2) {
                        Builder.this.endDate = calendar;
                        endDateText = strDate;
                    }
                }
            });
            // Cancelling the picker leaves the stored date and label untouched and only restores
            // the down arrow set before showing.
            builder.addOnCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ivArrow.setImageResource(R.drawable.charge_arrow_down);
                }
            });
            // The six flags select year, month, day, hour, minute and second in that order; only
            // the first three wheels are shown, matching the three labels given to setLabel. The
            // outside-tap cancel is disabled, so the picker closes only through its own buttons.
            builder.setType(new boolean[]{true, true, true, false, false, false}) // 控制显示的时间控件
                    .setCancelText("取消")
                    .setSubmitText("确定")
                    .setContentTextSize(21)
                    .setTitleSize(16)
                    .setOutSideCancelable(false)
                    .isCyclic(false)
                    .setSubmitColor(context.getResources().getColor(R.color.fffd4f06)) //确定按钮文字颜色
                    .setCancelColor(context.getResources().getColor(R.color.ff8f9195)) //取消按钮文字颜色
                    .setTitleBgColor(context.getResources().getColor(R.color.white)) //顶部标题栏背景颜色
                    .setBgColor(0xFFFFFFFF) //滚轮背景颜色 全白
                    .setDate(selectedDate) //默认时间
                    .setRangDate(startDate, endDate) //起始时间和结束时间
                    .setLabel("年", "月", "日", null, null, null)
                    .isCenterLabel(false)
                    .isDialog(true)
                    .setLineSpacingMultiplier(1.7f);
            // The picker is rebuilt on each call, so changes to the range or the default date
            // always reflect the current field values.
            com.bigkoo.pickerview.view.BasePickerView pvCustomTime = builder.build();
            // Makes the picker's container span the full width and sit at the bottom, with no side
            // margins.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvCustomTime.getDialogContainerLayout().setLayoutParams(params);
            // Looks up the library layout's R.id.timepicker row inside the container and pads it;
            // setPadding takes pixels, not dp.
            LinearLayout ll = (LinearLayout) pvCustomTime.getDialogContainerLayout().findViewById(R.id.timepicker);
            ll.setPadding(100, 30, 100, 100);
            // The picker runs in its own dialog (isDialog(true)). Its window is moved to the
            // bottom and given the same slide animation style as the filter dialog.
            Dialog mDialogTime = pvCustomTime.getDialog();
            Window dialogWindowTime = mDialogTime.getWindow(); //改变Dialog显示的位置
            dialogWindowTime.setGravity(Gravity.BOTTOM); //显示在底部
            dialogWindowTime.setWindowAnimations(R.style.Animation_Bottom_out);
            // The arrow switches to the up icon only when the picker is actually opened.
            // onTimeSelect and the cancel listener switch it back.
            if (!pvCustomTime.isShowing()) {
                ivArrow.setImageResource(R.drawable.charge_arrow_up);
                pvCustomTime.show();
            }
        }

        /**
         * Left-pads a month or day to two digits, so 7 becomes "07" and 12 stays "12". It is only
         * called with month and day values from a Calendar.
         */
        private String padTwoDigits(int value) {
            if (value < 10) {
                return "0" + value;
            } else return value + "";
        }

        /**
         * Eleven independent multi-select flags paired with tv_state_1 to tv_state_11. On confirm,
         * each flag that is true contributes its own number (1 to 11) to the comma-separated
         * contState value.
         */
        private boolean state1Selected = false;
        private boolean state2Selected = false;
        private boolean state3Selected = false;
        private boolean state4Selected = false;
        private boolean state5Selected = false;
        private boolean state6Selected = false;
        private boolean state7Selected = false;
        private boolean state8Selected = false;
        private boolean state9Selected = false;
        private boolean state10Selected = false;
        private boolean state11Selected = false;

        /**
         * Track which end of each range was filled in alone, as set by the focus listeners. When
         * min is greater than max on confirm, the field to clear is chosen by these flags: minOnly
         * clears the max field, maxOnly clears the min field, and neither clears nothing.
         */
        private boolean premiumMinOnly = false;
        private boolean premiumMaxOnly = false;
        private boolean coverageMinOnly = false;
        private boolean coverageMaxOnly = false;

        /**
         * Single-choice value of the tv_over_date group: "1", "2" or "3" for the selected chip, or
         * "" when none is selected. It is sent unchanged as the "endDate" entry.
         */
        private String endDateType = "";
        /**
         * At most one of these three is true; each chip's click handler forces the other two to
         * false.
         */
        private boolean overdue1Selected = false;
        private boolean overdue2Selected = false;
        private boolean overdue3Selected = false;

        /**
         * Multi-select flags for the three policy-type chips. They are turned into the
         * contClassification list on confirm.
         */
        private boolean policyType1Selected = false;
        private boolean policyType2Selected = false;
        private boolean policyType3Selected = false;

        /**
         * Receives the confirm button view whose tag holds the filter map. It is read when the
         * button is clicked, not in create, so setting it after create still takes effect. While
         * it is null, confirm just dismisses the dialog with no checks.
         */
        private View.OnClickListener confirmListener;

        public FilterDialog3 create() {
            // The window is configured before setContentView. Zero decor padding plus MATCH_PARENT
            // width lets the sheet span the whole screen width, and bottom gravity docks it to the
            // bottom edge.
            FilterDialog3 dialog = new FilterDialog3(context, R.style.CommonDialog);
            Window window = dialog.getWindow();
            window.setWindowAnimations(R.style.Animation_Bottom_out);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);

            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated with a null parent because the view becomes the dialog's content through
            // setContentView at the end of create.
            View v = inflater.inflate(R.layout.dialog_insurance_filter, null);
            // Passes the layout's WaterMarkView to WaterMarkHelper.applyMarkText.
            WaterMarkView markView = v.findViewById(R.id.layout_mark);
            WaterMarkHelper.INSTANCE.applyMarkText(markView);

            // Each call to create clears the flags left by an earlier dialog from this Builder.
            // The new chips start drawn unselected, so the flags must match that look.
            state1Selected = false;
            state2Selected = false;
            state3Selected = false;
            state4Selected = false;
            state5Selected = false;
            state6Selected = false;
            state7Selected = false;
            state8Selected = false;
            state9Selected = false;
            state10Selected = false;
            state11Selected = false;

            final TextView tv_state_1 = v.findViewById(R.id.tv_state_1);
            final TextView tv_state_2 = v.findViewById(R.id.tv_state_2);
            final TextView tv_state_3 = v.findViewById(R.id.tv_state_3);
            final TextView tv_state_4 = v.findViewById(R.id.tv_state_4);
            final TextView tv_state_5 = v.findViewById(R.id.tv_state_5);
            final TextView tv_state_6 = v.findViewById(R.id.tv_state_6);
            final TextView tv_state_7 = v.findViewById(R.id.tv_state_7);
            final TextView tv_state_8 = v.findViewById(R.id.tv_state_8);
            final TextView tv_state_9 = v.findViewById(R.id.tv_state_9);
            final TextView tv_state_10 = v.findViewById(R.id.tv_state_10);
            final TextView tv_state_11 = v.findViewById(R.id.tv_state_11);

            // Each of the eleven state chips toggles its own flag and swaps between the selected
            // and unselected background and text colour. The flag and the look always change
            // together, so the chip shows what will be sent.
            tv_state_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (state1Selected) {
                        state1Selected = false;
                        tv_state_1.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tv_state_1.setTextColor(context.getResources().getColor(R.color.ff999999));
                    } else {
                        state1Selected = true;
                        tv_state_1.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        tv_state_1.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });

            tv_state_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (state2Selected) {
                        state2Selected = false;
                        tv_state_2.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tv_state_2.setTextColor(context.getResources().getColor(R.color.ff999999));
                    } else {
                        state2Selected = true;
                        tv_state_2.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        tv_state_2.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });

            tv_state_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (state3Selected) {
                        state3Selected = false;
                        tv_state_3.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tv_state_3.setTextColor(context.getResources().getColor(R.color.ff999999));
                    } else {
                        state3Selected = true;
                        tv_state_3.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        tv_state_3.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });

            tv_state_4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (state4Selected) {
                        state4Selected = false;
                        tv_state_4.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tv_state_4.setTextColor(context.getResources().getColor(R.color.ff999999));
                    } else {
                        state4Selected = true;
                        tv_state_4.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        tv_state_4.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });

            tv_state_5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (state5Selected) {
                        state5Selected = false;
                        tv_state_5.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tv_state_5.setTextColor(context.getResources().getColor(R.color.ff999999));
                    } else {
                        state5Selected = true;
                        tv_state_5.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        tv_state_5.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });

            tv_state_6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (state6Selected) {
                        state6Selected = false;
                        tv_state_6.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tv_state_6.setTextColor(context.getResources().getColor(R.color.ff999999));
                    } else {
                        state6Selected = true;
                        tv_state_6.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        tv_state_6.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });
            tv_state_7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (state7Selected) {
                        state7Selected = false;
                        tv_state_7.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tv_state_7.setTextColor(context.getResources().getColor(R.color.ff999999));
                    } else {
                        state7Selected = true;
                        tv_state_7.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        tv_state_7.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });
            tv_state_8.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (state8Selected) {
                        state8Selected = false;
                        tv_state_8.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tv_state_8.setTextColor(context.getResources().getColor(R.color.ff999999));
                    } else {
                        state8Selected = true;
                        tv_state_8.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        tv_state_8.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });
            tv_state_9.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (state9Selected) {
                        state9Selected = false;
                        tv_state_9.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tv_state_9.setTextColor(context.getResources().getColor(R.color.ff999999));
                    } else {
                        state9Selected = true;
                        tv_state_9.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        tv_state_9.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });
            tv_state_10.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (state10Selected) {
                        state10Selected = false;
                        tv_state_10.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tv_state_10.setTextColor(context.getResources().getColor(R.color.ff999999));
                    } else {
                        state10Selected = true;
                        tv_state_10.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        tv_state_10.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });
            tv_state_11.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (state11Selected) {
                        state11Selected = false;
                        tv_state_11.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tv_state_11.setTextColor(context.getResources().getColor(R.color.ff999999));
                    } else {
                        state11Selected = true;
                        tv_state_11.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        tv_state_11.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });

            //保费区间
            premiumMinOnly = false;
            // Clears the range flags along with the new EditTexts. The focus listeners below set
            // these flags to remember which bound was entered first, so that min is greater than
            // max is resolved by clearing the other field.
            premiumMaxOnly = false;
            final EditText et_premium_min = v.findViewById(R.id.et_premium_min);
            final EditText et_premium_max = v.findViewById(R.id.et_premium_max);

            // Leaving min with text while max is empty marks "min only". Entering min while max
            // already has text marks "max only". Example: type 500 in min and move to max, which
            // sets minOnly (the max listener also sets it on focus because min has text). Then
            // type 100 and confirm: 500 > 100, so the max field is cleared.
            et_premium_min.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        String min = et_premium_min.getText().toString();
                        String max = et_premium_max.getText().toString();
                        if (!TextUtils.isEmpty(min) && TextUtils.isEmpty(max)) {
                            premiumMinOnly = true;
                            premiumMaxOnly = false;
                        }
                    } else {
                        String max = et_premium_max.getText().toString();
                        if (!TextUtils.isEmpty(max)) {
                            premiumMaxOnly = true;
                            premiumMinOnly = false;
                        }
                    }
                }
            });

            // Mirror of the min listener. Leaving max with text while min is empty marks "max
            // only". Entering max while min has text marks "min only". Together they keep the
            // flags pointing at the field that was filled first, so the later field is the one
            // that is cleared.
            et_premium_max.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        String min = et_premium_min.getText().toString();
                        String max = et_premium_max.getText().toString();
                        if (!TextUtils.isEmpty(max) && TextUtils.isEmpty(min)) {
                            premiumMaxOnly = true;
                            premiumMinOnly = false;
                        }
                    } else {
                        //获取焦点后的逻辑
                        String min = et_premium_min.getText().toString();
                        if (!TextUtils.isEmpty(min)) {
                            premiumMinOnly = true;
                            premiumMaxOnly = false;
                        }
                    }
                }
            });

            //保额区间
            coverageMinOnly = false;
            // Same scheme as the premium range, applied to the coverage min/max fields and their
            // own pair of flags.
            coverageMaxOnly = false;
            final EditText et_coverage_min = v.findViewById(R.id.et_coverage_min);
            final EditText et_coverage_max = v.findViewById(R.id.et_coverage_max);

            // Same focus rules as et_premium_min, for coverage: leaving with only min filled, or
            // entering while max is filled, decides which coverage field the confirm check clears.
            et_coverage_min.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        String min = et_coverage_min.getText().toString();
                        String max = et_coverage_max.getText().toString();
                        if (!TextUtils.isEmpty(min) && TextUtils.isEmpty(max)) {
                            coverageMinOnly = true;
                            coverageMaxOnly = false;
                        }
                    } else {
                        String max = et_coverage_max.getText().toString();
                        if (!TextUtils.isEmpty(max)) {
                            coverageMaxOnly = true;
                            coverageMinOnly = false;
                        }
                    }
                }
            });

            // Same focus rules as et_premium_max, applied to the coverage fields.
            et_coverage_max.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        String min = et_coverage_min.getText().toString();
                        String max = et_coverage_max.getText().toString();
                        if (!TextUtils.isEmpty(max) && TextUtils.isEmpty(min)) {
                            coverageMaxOnly = true;
                            coverageMinOnly = false;
                        }
                    } else {
                        //获取焦点后的逻辑
                        String min = et_coverage_min.getText().toString();
                        if (!TextUtils.isEmpty(min)) {
                            coverageMinOnly = true;
                            coverageMaxOnly = false;
                        }
                    }
                }
            });

            //生效日-起始日期 、生效日-结束日期
            final TextView tv_effect_label = v.findViewById(R.id.tv_effect_label);
            // The date labels, the arrows and all four date fields are reset together here. The
            // placeholder text must not be confused with a real date: confirm tests only
            // startDateText and endDateText, never the label text.
            final LinearLayout layout_start_date = v.findViewById(R.id.layout_start_date);
            final LinearLayout layout_end_date = v.findViewById(R.id.layout_end_date);
            final TextView tv_start_date = v.findViewById(R.id.tv_start_date);
            final TextView tv_end_date = v.findViewById(R.id.tv_end_date);
            final ImageView iv_start_date = v.findViewById(R.id.iv_start_date);
            final ImageView iv_end_date = v.findViewById(R.id.iv_end_date);
            tv_start_date.setText("开始日期");
            tv_end_date.setText("结交日期");
            iv_start_date.setImageResource(R.drawable.charge_arrow_down);
            iv_end_date.setImageResource(R.drawable.charge_arrow_down);
            startDate = null;
            endDate = null;
            startDateText = "";
            endDateText = "";

            // Both date rows open the shared picker. The number passed (1 start, 2 end) selects
            // which fields showDatePicker reads for the range and which it writes on selection.
            layout_start_date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDatePicker(1, tv_start_date, iv_start_date);
                }
            });
            layout_end_date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDatePicker(2, tv_end_date, iv_end_date);
                }
            });

            //结束日期类型
            final LinearLayout layout_end_date_type = v.findViewById(R.id.layout_end_date_type);
            // The end-date-type group is shown and cleared on every create. Its chips below behave
            // like radio buttons that can also be deselected.
            final TextView tv_over_date_1 = v.findViewById(R.id.tv_over_date_1);
            final TextView tv_over_date_2 = v.findViewById(R.id.tv_over_date_2);
            final TextView tv_over_date_3 = v.findViewById(R.id.tv_over_date_3);

            tv_effect_label.setText("生效日");
            layout_end_date_type.setVisibility(View.VISIBLE);
            endDateType = "";
            overdue1Selected = false;
            overdue2Selected = false;
            overdue3Selected = false;

            // Clicking a selected chip clears endDateType; clicking an unselected one selects it.
            // In both cases the two sibling chips are forced to unselected afterwards, so at most
            // one of the three is ever on.
            tv_over_date_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (overdue1Selected) {
                        endDateType = "";
                        overdue1Selected = false;
                        tv_over_date_1.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tv_over_date_1.setTextColor(context.getResources().getColor(R.color.ff999999));
                    } else {
                        endDateType = "1";
                        overdue1Selected = true;
                        tv_over_date_1.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        tv_over_date_1.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                    overdue2Selected = false;
                    tv_over_date_2.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    tv_over_date_2.setTextColor(context.getResources().getColor(R.color.ff999999));
                    overdue3Selected = false;
                    tv_over_date_3.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    tv_over_date_3.setTextColor(context.getResources().getColor(R.color.ff999999));
                }
            });
            // Same single-choice toggle as chip 1, setting endDateType to "2" and clearing chips 1
            // and 3.
            tv_over_date_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (overdue2Selected) {
                        endDateType = "";
                        overdue2Selected = false;
                        tv_over_date_2.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tv_over_date_2.setTextColor(context.getResources().getColor(R.color.ff999999));
                    } else {
                        endDateType = "2";
                        overdue2Selected = true;
                        tv_over_date_2.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        tv_over_date_2.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                    overdue1Selected = false;
                    tv_over_date_1.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    tv_over_date_1.setTextColor(context.getResources().getColor(R.color.ff999999));
                    overdue3Selected = false;
                    tv_over_date_3.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    tv_over_date_3.setTextColor(context.getResources().getColor(R.color.ff999999));
                }
            });
            // Same single-choice toggle, setting endDateType to "3" and clearing chips 1 and 2.
            tv_over_date_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (overdue3Selected) {
                        endDateType = "";
                        overdue3Selected = false;
                        tv_over_date_3.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tv_over_date_3.setTextColor(context.getResources().getColor(R.color.ff999999));
                    } else {
                        endDateType = "3";
                        overdue3Selected = true;
                        tv_over_date_3.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        tv_over_date_3.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                    overdue1Selected = false;
                    tv_over_date_1.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    tv_over_date_1.setTextColor(context.getResources().getColor(R.color.ff999999));
                    overdue2Selected = false;
                    tv_over_date_2.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    tv_over_date_2.setTextColor(context.getResources().getColor(R.color.ff999999));
                }
            });

            //保单类型
            policyType1Selected = false;
            // Policy-type chips are independent toggles like the state chips. Their flags are
            // consumed only when contClassification is built on confirm.
            policyType2Selected = false;
            policyType3Selected = false;
            final TextView tv_policy_type_one = v.findViewById(R.id.tv_policy_type_one);
            final TextView tv_policy_type_two = v.findViewById(R.id.tv_policy_type_two);
            final TextView tv_policy_type_three = v.findViewById(R.id.tv_policy_type_three);

            tv_policy_type_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (policyType1Selected) {
                        policyType1Selected = false;
                        tv_policy_type_one.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tv_policy_type_one.setTextColor(context.getResources().getColor(R.color.ff999999));
                    } else {
                        policyType1Selected = true;
                        tv_policy_type_one.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        tv_policy_type_one.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });
            tv_policy_type_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (policyType2Selected) {
                        policyType2Selected = false;
                        tv_policy_type_two.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tv_policy_type_two.setTextColor(context.getResources().getColor(R.color.ff999999));
                    } else {
                        policyType2Selected = true;
                        tv_policy_type_two.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        tv_policy_type_two.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });
            tv_policy_type_three.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (policyType3Selected) {
                        policyType3Selected = false;
                        tv_policy_type_three.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tv_policy_type_three.setTextColor(context.getResources().getColor(R.color.ff999999));
                    } else {
                        policyType3Selected = true;
                        tv_policy_type_three.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        tv_policy_type_three.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });

            //重置
            TextView tv_cus_filter_reset = v.findViewById(R.id.tv_cus_filter_reset);
            // Returns every control and flag to the state create sets up, without closing the
            // dialog. Any new filter field added in create must also be cleared here, or it would
            // survive a reset.
            tv_cus_filter_reset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    state1Selected = false;
                    state2Selected = false;
                    state3Selected = false;
                    state4Selected = false;
                    state5Selected = false;
                    state6Selected = false;
                    state7Selected = false;
                    state8Selected = false;
                    state9Selected = false;
                    state10Selected = false;
                    state11Selected = false;
                    tv_state_1.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    tv_state_1.setTextColor(context.getResources().getColor(R.color.ff999999));
                    tv_state_2.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    tv_state_2.setTextColor(context.getResources().getColor(R.color.ff999999));
                    tv_state_3.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    tv_state_3.setTextColor(context.getResources().getColor(R.color.ff999999));
                    tv_state_4.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    tv_state_4.setTextColor(context.getResources().getColor(R.color.ff999999));
                    tv_state_5.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    tv_state_5.setTextColor(context.getResources().getColor(R.color.ff999999));
                    tv_state_6.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    tv_state_6.setTextColor(context.getResources().getColor(R.color.ff999999));
                    tv_state_7.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    tv_state_7.setTextColor(context.getResources().getColor(R.color.ff999999));
                    tv_state_8.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    tv_state_8.setTextColor(context.getResources().getColor(R.color.ff999999));
                    tv_state_9.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    tv_state_9.setTextColor(context.getResources().getColor(R.color.ff999999));
                    tv_state_10.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    tv_state_10.setTextColor(context.getResources().getColor(R.color.ff999999));
                    tv_state_11.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    tv_state_11.setTextColor(context.getResources().getColor(R.color.ff999999));

                    // setText("") does not fire the focus listeners. The only-min/only-max flags
                    // are therefore cleared explicitly alongside the text.
                    premiumMinOnly = false;
                    premiumMaxOnly = false;
                    et_premium_min.setText("");
                    et_premium_max.setText("");

                    coverageMinOnly = false;
                    coverageMaxOnly = false;
                    et_coverage_min.setText("");
                    et_coverage_max.setText("");

                    tv_start_date.setText("开始日期");
                    tv_end_date.setText("结交日期");
                    iv_start_date.setImageResource(R.drawable.charge_arrow_down);
                    iv_end_date.setImageResource(R.drawable.charge_arrow_down);
                    // Clearing startDate and endDate also widens the next picker's range back to
                    // the fixed bounds, because showDatePicker treats null as unset.
                    startDate = null;
                    endDate = null;
                    startDateText = "";
                    endDateText = "";

                    endDateType = "";
                    overdue1Selected = false;
                    overdue2Selected = false;
                    overdue3Selected = false;
                    tv_over_date_1.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    tv_over_date_1.setTextColor(context.getResources().getColor(R.color.ff999999));
                    tv_over_date_2.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    tv_over_date_2.setTextColor(context.getResources().getColor(R.color.ff999999));
                    tv_over_date_3.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    tv_over_date_3.setTextColor(context.getResources().getColor(R.color.ff999999));

                    policyType1Selected = false;
                    policyType2Selected = false;
                    policyType3Selected = false;
                    tv_policy_type_one.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    tv_policy_type_one.setTextColor(context.getResources().getColor(R.color.ff999999));
                    tv_policy_type_two.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    tv_policy_type_two.setTextColor(context.getResources().getColor(R.color.ff999999));
                    tv_policy_type_three.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    tv_policy_type_three.setTextColor(context.getResources().getColor(R.color.ff999999));

                }
            });

            //确定
            final FilterDialog3 finalDialog = dialog;
            // finalDialog gives the listener a final reference to the dialog it must dismiss.
            TextView tv_cus_filter_confirm = v.findViewById(R.id.tv_cus_filter_confirm);
            tv_cus_filter_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checks run in a fixed order: premium pair, coverage pair, then
                    // effective-date pair. The first failure shows a warning toast and returns
                    // early, leaving the dialog open with the input in place.
                    if (confirmListener != null) {
                        String premiumMin = et_premium_min.getText().toString();
                        String premiumMax = et_premium_max.getText().toString();
                        // A range is accepted only with both ends filled or both empty. A lone max
                        // or a lone min triggers a warning that the missing bound is required.
                        if (TextUtils.isEmpty(premiumMin) && !TextUtils.isEmpty(premiumMax)) {
                            ToastUtils.showWarnToast("保费区间最低价不能为空", 0);
                            return;
                        }
                        if (!TextUtils.isEmpty(premiumMin) && TextUtils.isEmpty(premiumMax)) {
                            ToastUtils.showWarnToast("保费区间最高价不能为空", 0);
                            return;
                        }
                        if (!TextUtils.isEmpty(premiumMin) && !TextUtils.isEmpty(premiumMax)) {
                            // Both values are parsed with Integer.valueOf and compared. When min
                            // is greater than max, the field chosen by the focus flags is cleared
                            // before the warning, e.g. min 500 then max 100 clears max. Equal
                            // values pass.
                            if (Integer.valueOf(premiumMin).intValue() > Integer.valueOf(premiumMax).intValue()) {
                                if (premiumMinOnly) {
                                    et_premium_max.setText("");
                                } else if (premiumMaxOnly) {
                                    et_premium_min.setText("");
                                }
                                ToastUtils.showWarnToast("保费区间最高价不能低于最低价", 0);
                                return;
                            }
                        }

                        // Coverage range gets the same both-or-neither and min-not-above-max
                        // checks as the premium range, with its own flags and messages.
                        String coverageMin = et_coverage_min.getText().toString();
                        String coverageMax = et_coverage_max.getText().toString();
                        if (TextUtils.isEmpty(coverageMin) && !TextUtils.isEmpty(coverageMax)) {
                            ToastUtils.showWarnToast("保额区间最低价不能为空", 0);
                            return;
                        }
                        if (!TextUtils.isEmpty(coverageMin) && TextUtils.isEmpty(coverageMax)) {
                            ToastUtils.showWarnToast("保额区间最高价不能为空", 0);
                            return;
                        }
                        if (!TextUtils.isEmpty(coverageMin) && !TextUtils.isEmpty(coverageMax)) {
                            if (Integer.valueOf(coverageMin).intValue() > Integer.valueOf(coverageMax).intValue()) {
                                if (coverageMinOnly) {
                                    et_coverage_max.setText("");
                                } else if (coverageMaxOnly) {
                                    et_coverage_min.setText("");
                                }
                                ToastUtils.showWarnToast("保额区间最高价不能低于最低价", 0);
                                return;
                            }
                        }

                        // Dates need only both-or-neither here. Their order is already enforced by
                        // the picker ranges in showDatePicker.
                        if (!TextUtils.isEmpty(startDateText) && TextUtils.isEmpty(endDateText)) {
                            ToastUtils.showWarnToast("生效日止期不能为空", 0);
                            return;
                        }
                        if (TextUtils.isEmpty(startDateText) && !TextUtils.isEmpty(endDateText)) {
                            ToastUtils.showWarnToast("生效日起期不能为空", 0);
                            return;
                        }
                        // Dismissing happens only after every check has passed, before the map is
                        // built and handed to the listener.
                        finalDialog.dismiss();

                        // Each selected state appends ",n" in the fixed order 1 to 11, and the
                        // leading comma is then removed. For example, chips 2 and 10 give ",2,10",
                        // which becomes "2,10"; with none selected the value stays "".
                        String contState = "";
                        if (state1Selected) {
                            contState += ("" + ",1");
                        }
                        if (state2Selected) {
                            contState += ("" + ",2");
                        }
                        if (state3Selected) {
                            contState += ("" + ",3");
                        }
                        if (state4Selected) {
                            contState += ("" + ",4");
                        }
                        if (state5Selected) {
                            contState += ("" + ",5");
                        }
                        if (state6Selected) {
                            contState += ("" + ",6");
                        }
                        if (state7Selected) {
                            contState += ("" + ",7");
                        }
                        if (state8Selected) {
                            contState += ("" + ",8");
                        }
                        if (state9Selected) {
                            contState += ("" + ",9");
                        }
                        if (state10Selected) {
                            contState += ("" + ",10");
                        }
                        if (state11Selected) {
                            contState += ("" + ",11");
                        }
                        if (!TextUtils.isEmpty(contState)) {
                            contState = contState.substring(1);
                        }
                        // Starts from all three codes and removes each unselected one. For
                        // example, types 1 and 3 selected gives "13", and insertCommas turns it
                        // into "1,3". With none selected it becomes "", which is sent as an empty
                        // value.
                        String contClassification = "123";
                        if (!policyType1Selected) {
                            contClassification = removeChar(contClassification, '1');
                        }
                        if (!policyType2Selected) {
                            contClassification = removeChar(contClassification, '2');
                        }
                        if (!policyType3Selected) {
                            contClassification = removeChar(contClassification, '3');
                        }
                        contClassification = insertCommas(contClassification);
                        // Every key is always present. Unset text inputs and unset dates are sent
                        // as "". The map travels as the confirm view's tag, so the listener must
                        // read view.getTag() to get it.
                        Map<String, String> filterTag = new HashMap<>();
                        filterTag.put("contState", contState);
                        filterTag.put("minPrem", premiumMin);
                        filterTag.put("maxPrem", premiumMax);
                        filterTag.put("minAmnt", coverageMin);
                        filterTag.put("maxAmnt", coverageMax);
                        filterTag.put("minCvalidate", startDateText);
                        filterTag.put("maxCvalidate", endDateText);
                        filterTag.put("endDate", endDateType);
                        filterTag.put("contClassification", contClassification);
                        view.setTag(filterTag);
                        confirmListener.onClick(view);
                    } else {
                        finalDialog.dismiss();
                    }
                }
            });
            dialog.setContentView(v);
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);
            return dialog;
        }

        /**
         * Builds a new string keeping every character except each occurrence of ch. For example,
         * ("123", '2') gives "13", and an empty input gives "".
         */
        public String removeChar(String str, char ch) {
            String res = "";
            for (int i = 0; i < str.length(); i++) {
                if (str.charAt(i) != ch) {
                    res = res + str.charAt(i);//遇到不是该字符的就加进来
                }
            }
            return res;
        }

        /**
         * Puts a comma between each pair of adjacent characters. For example, "123" becomes
         * "1,2,3". Strings of length 0 or 1 are returned unchanged because there is nothing to
         * separate.
         */
        public String insertCommas(String str) {
            if (str.length() > 1) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < str.length(); i++) {
                    char c = str.charAt(i);
                    if (i != 0) {
                        sb.append(',');
                    }
                    sb.append(c);
                }
                return sb.toString();
            } else {
                return str;
            }
        }

        /**
         * Returns this so that calls can be chained. The listener is stored on the Builder and
         * read at click time.
         */
        public Builder setConfirmListener(
                View.OnClickListener listener) {
            this.confirmListener = listener;
            return this;
        }

        /**
         * Sets both back-key and outside-touch cancelling in create, so it must be called before
         * create.
         */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }
    }
}
