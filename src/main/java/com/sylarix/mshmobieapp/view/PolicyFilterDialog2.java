/*
 * Builds a bottom-anchored filter dialog for a policy list and hands the chosen filters back to
 * the caller as a map. A caller configures the nested Builder with a confirm listener, a mode and
 * a cancelable flag, then calls create(), which inflates the layout, resets all selection state
 * and wires every button, edit field and date row. Those listeners keep changing the Builder's own
 * fields while the dialog is open, so the Builder is the single store of filter state. On confirm,
 * the entered ranges and dates are validated, the toggled options are packed into comma-separated
 * code strings, and the result map is attached as the tag of the clicked view before the caller's
 * listener runs.
 */
package com.sylarix.mshmobieapp.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Dialog that holds no state of its own; its content, window settings and listeners are all set up
 * by Builder.create().
 */
public class PolicyFilterDialog2 extends Dialog {
    /**
     * The theme passed here by create() is R.style.CommonDialog; other callers may pass any theme
     * resource.
     */
    public PolicyFilterDialog2(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Collects configuration through chained setters and owns every piece of filter state; the
     * listeners wired in create() read and write these fields directly, so any dialog created from
     * one Builder shares them.
     */
    public static class Builder {
        private Context context;
        private View.OnClickListener onConfirmListener;
        /**
         * The chosen start and end days as Calendars; null means not chosen. showDatePicker uses
         * each one to bound the other picker's range and as that picker's initial position.
         */
        private Calendar startDate = null;
        private Calendar endDate = null;
        /**
         * 0 selects the five-state layout with the end-date-type row; any other value selects the
         * four-state layout with that row hidden. It changes both the labels and the codes
         * produced on confirm.
         */
        private int mode = 0;
        /**
         * Applied to both back-press and outside-touch dismissal in create().
         */
        private boolean cancelable = true;

        /**
         * One flag per status button, toggled by its click listener and read on confirm to decide
         * which digit stays in the policyState string.
         */
        private boolean effectiveSelected = false;
        /**
         * The yyyy-MM-dd text for each chosen day, sent as-is in the result map; the empty string
         * is the "not chosen" value that the confirm checks test for.
         */
        private String startDateText = "";
        private String endDateText = "";
        private boolean validSelected = false;
        private boolean invalidSelected = false;
        private boolean terminatedSelected = false;
        private boolean pendingSelected = false;

        /**
         * Marks which premium field was filled first, while the other was still empty, so that
         * confirm knows which side to clear when min exceeds max; both false means no decision was
         * recorded.
         */
        private boolean premiumMinActive = false;
        private boolean premiumMaxActive = false;

        private boolean coverageMinActive = false;
        private boolean coverageMaxActive = false;

        /**
         * Holds "1", "2" or "3" for the single selected end-date-type option, or "" when none is
         * selected; the three flags below mirror it so that at most one is true.
         */
        private String overDateType = "";
        private boolean overDateOneSelected = false;
        private boolean overDateTwoSelected = false;
        private boolean overDateThreeSelected = false;

        /**
         * Independent toggles for the three policy-type buttons; each unselected one drops its
         * digit from the "123" string on confirm.
         */
        private boolean policyTypeOneSelected = false;
        private boolean policyTypeTwoSelected = false;
        private boolean policyTypeThreeSelected = false;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Left-pads with one zero below ten, so 5 becomes "05" and 12 stays "12"; negative input
         * isn't handled, but the calendar fields passed in are never negative.
         */
        private String twoDigit(int num) {
            return num < 10 ? "0" + num : "" + num;
        }

        /**
         * Builds and shows a new year-month-day picker for the start row (which == 1) or the end
         * row (which == 2), keeping start no later than end by bounding each picker with the other
         * date. The chosen date is written back to the row's text view and to the matching Builder
         * fields, and the row's arrow icon points up while the picker is open.
         */
        private void showDatePicker(final int which, final TextView childTextView, final ImageView imageView) {
            Calendar s = Calendar.getInstance();
            Calendar min = Calendar.getInstance();
            Calendar max = Calendar.getInstance();
            // Start picker: fixed lower bound, and the upper bound is the chosen end day if there
            // is one, so a start after the end can't be picked.
            if (which == 1) {
                min.set(1990, 0, 1);
                if (endDate == null) {
                    max.set(2099, 11, 31);
                } else {
                    // Only year, month and day are copied; the time of day on max stays the
                    // current time from getInstance().
                    max.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH));
                }
                // Opens on the previously chosen start day; otherwise s stays at now.
                if (startDate != null) {
                    s = startDate;
                }
            } else if (which == 2) {
                // End picker mirrors the start case: its lower bound is the chosen start day, its
                // upper bound is fixed, and it opens on the previously chosen end day.
                if (startDate == null) {
                    min.set(1990, 0, 1);
                } else {
                    min.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH));
                }
                max.set(2099, 11, 31);
                if (endDate != null) {
                    s = endDate;
                }
            }
            // Runs only on the submit button; it rebuilds a fresh Calendar from the picked Date
            // rather than reusing the picker's own object.
            com.bigkoo.pickerview.builder.TimePickerBuilder te = new com.bigkoo.pickerview.builder.TimePickerBuilder(context, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View view) {
                    Calendar c = Calendar.getInstance();
                    c.setTime(date);
                    // Calendar.MONTH is zero-based, hence the +1; a month field of 2 and day 7
                    // become "-03-07" after the year.
                    String t = c.get(Calendar.YEAR) + "-" + twoDigit(c.get(Calendar.MONTH) + 1) + "-" + twoDigit(c.get(Calendar.DAY_OF_MONTH));
                    childTextView.setText(t);
                    imageView.setImageResource(R.drawable.charge_arrow_down);
                    // Both the Calendar and its text are stored so later pickers can read the
                    // bound while confirm reads the text.
                    if (which == 1) {
                        startDate = c;
                        startDateText = t;
                    } else if (which == 2) {
                        endDate = c;
                        endDateText = t;
                    }

                }
            });
            // Cancelling leaves the stored date untouched and only flips the arrow back down.
            te.addOnCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imageView.setImageResource(R.drawable.charge_arrow_down);
                }
            });
            // Only the year, month and day wheels are shown; hour, minute and second are off.
            te.setType(new boolean[]{true, true, true, false, false, false});
            te.setCancelText("取消");
            te.setSubmitText("确定");
            te.setContentTextSize(21);
            te.setTitleSize(16);
            // Outside taps don't dismiss the picker, so only submit or cancel close it and reset
            // the arrow icon.
            te.setOutSideCancelable(false);
            te.isCyclic(false);
            te.setSubmitColor(context.getResources().getColor(R.color.fffd4f06));
            te.setCancelColor(context.getResources().getColor(R.color.ff8f9195));
            te.setTitleBgColor(context.getResources().getColor(R.color.white));
            te.setBgColor(-1);
            // The initial position s always lies within min and max: the start picker's own date
            // can't pass the end bound that was set when it was chosen, and likewise for the end
            // picker.
            te.setDate(s);
            te.setRangDate(min, max);
            te.setLabel("年", "月", "日", null, null, null);
            te.isCenterLabel(false);
            // Shows the picker in its own dialog window rather than inside an existing view
            // hierarchy, which is why its container and window are adjusted below.
            te.isDialog(true);
            te.setLineSpacingMultiplier(1.7f);
            final com.bigkoo.pickerview.view.BasePickerView pvT = te.build();
            // Full width, wrap height and bottom gravity with zero side margins, so the wheels sit
            // as a sheet along the bottom edge.
            FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            layout.leftMargin = 0;
            layout.rightMargin = 0;
            pvT.getDialogContainerLayout().setLayoutParams(layout);
            LinearLayout timePicker = (LinearLayout) pvT.getDialogContainerLayout().findViewById(R.id.timepicker);
            // Insets the wheel row inside the sheet: 100 px on left, right and bottom, 30 px on
            // top.
            timePicker.setPadding(100,30,100,100);

            // The picker's window is also moved to the bottom and given the same slide animation
            // as the filter dialog, so the two look alike.
            pvT.getDialog().getWindow().setGravity(Gravity.BOTTOM);
            pvT.getDialog().getWindow().setWindowAnimations(R.style.Animation_Bottom_out);
            // The picker was just built, so this check passes and the arrow flips up right before
            // showing.
            if (!pvT.isShowing()) {
                imageView.setImageResource(R.drawable.charge_arrow_up);
                pvT.show();
            }
        }

        /**
         * Must be called after the setters, since mode, cancelable and the listener are read while
         * wiring. Every call resets all selection state to empty before wiring, so a second
         * create() starts clean.
         */
        public PolicyFilterDialog2 create() {
            // instantiate the dialog with the custom Theme
            final PolicyFilterDialog2 dialog = new PolicyFilterDialog2(context, R.style.CommonDialog);
            Window window = dialog.getWindow();
            // Slides in and out from the bottom, matching the gravity set below.
            window.setWindowAnimations(R.style.Animation_Bottom_out);
            //去除系统默认的padding
            window.getDecorView().setPadding(0,0,0,0);
            //获取window的属性，并设置宽、高
            WindowManager.LayoutParams wl = window.getAttributes();
            //设置dialog的宽度为当前手机屏幕的宽度
            wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wl);
            window.setGravity(Gravity.BOTTOM);
            // Inflated with a null parent, so its root layout params are dropped and the window's
            // width and height settings above decide its size.
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_cus_family_policy_filter, null);
            // Puts watermark text onto the mark view inside the layout before it is shown.
            WaterMarkHelper.INSTANCE.applyMarkText((WaterMarkView) layout.findViewById(R.id.layout_mark));

            // Cleared here because these flags survive on the Builder between create() calls,
            // while the views below are new and start unselected.
            effectiveSelected = false;
            validSelected = false;
            invalidSelected = false;
            terminatedSelected = false;
            pendingSelected = false;
            final TextView effectiveView = (TextView) layout.findViewById(R.id.tv_state_1);
            final TextView validView = (TextView) layout.findViewById(R.id.tv_state_2);
            final TextView invalidView = (TextView) layout.findViewById(R.id.tv_state_3);
            final TextView terminatedView = (TextView) layout.findViewById(R.id.tv_state_4);
            final TextView pendingView = (TextView) layout.findViewById(R.id.tv_state_5);

            // The same five views are relabelled per mode; the digits each view produces on
            // confirm also differ by mode, see the policyState building below.
            if(mode == 0){
                effectiveView.setText("垫交有效");
                validView.setText("有效");
                invalidView.setText("失效");
                terminatedView.setText("终止");
                pendingView.setText("待生效");
                // The fifth view is shown in mode 0 only; in other modes it is INVISIBLE rather
                // than GONE, so it keeps its slot in the row and the other four keep their
                // positions.
                pendingView.setVisibility(View.VISIBLE);
            }else{
                effectiveView.setText("理赔中");
                validView.setText("保全中");
                invalidView.setText("续期收费");
                terminatedView.setText("投保中");
                pendingView.setVisibility(View.INVISIBLE);
            }

            // Each status button is an independent toggle: a click flips its flag and swaps the
            // background and text color between the unselected and selected styles. The other four
            // listeners follow the same pattern.
            effectiveView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(effectiveSelected){
                        effectiveSelected = false;
                        effectiveView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        effectiveView.setTextColor(context.getResources().getColor(R.color.ff999999));
                    }else {
                        effectiveSelected = true;
                        effectiveView.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        effectiveView.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });

            validView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(validSelected){
                        validSelected = false;
                        validView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        validView.setTextColor(context.getResources().getColor(R.color.ff999999));
                    }else {
                        validSelected = true;
                        validView.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        validView.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });

            invalidView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(invalidSelected){
                        invalidSelected = false;
                        invalidView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        invalidView.setTextColor(context.getResources().getColor(R.color.ff999999));
                    }else {
                        invalidSelected = true;
                        invalidView.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        invalidView.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });

            terminatedView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(terminatedSelected){
                        terminatedSelected = false;
                        terminatedView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        terminatedView.setTextColor(context.getResources().getColor(R.color.ff999999));
                    }else {
                        terminatedSelected = true;
                        terminatedView.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        terminatedView.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });

            pendingView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(pendingSelected){
                        pendingSelected = false;
                        pendingView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        pendingView.setTextColor(context.getResources().getColor(R.color.ff999999));
                    }else {
                        pendingSelected = true;
                        pendingView.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        pendingView.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });


            // Cleared along with the fresh edit fields; the focus listeners below set them.
            premiumMinActive = false;
            premiumMaxActive = false;
            final EditText premiumMinEdit = (EditText) layout.findViewById(R.id.et_premium_min);
            final EditText premiumMaxEdit = (EditText) layout.findViewById(R.id.et_premium_max);
            // Records which premium field was filled while the other was empty. Leaving min with
            // only min filled marks min as first; entering min while max is already filled marks
            // max as first. Example: type 500 in min with max empty and move on, so min becomes
            // first; if 100 is then typed in max, confirm clears max.
            premiumMinEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    // Focus lost: only when min has text and max is empty is min recorded as the
                    // first-filled field.
                    if(!b){
                        String min = premiumMinEdit.getText().toString();
                        String max = premiumMaxEdit.getText().toString();
                        if(!TextUtils.isEmpty(min) && TextUtils.isEmpty(max)){
                            premiumMinActive = true;
                            premiumMaxActive = false;
                        }
                    } else{
                        // Focus gained: a non-empty max means max was filled before min.
                        String max = premiumMaxEdit.getText().toString();
                        if(!TextUtils.isEmpty(max)){
                            premiumMaxActive = true;
                            premiumMinActive = false;
                        }
                    }
                }
            });
            // Mirror of the min listener with the roles swapped, so whichever field was filled
            // alone first keeps its value when confirm finds a conflict.
            premiumMaxEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if(!b) {
                        String max = premiumMaxEdit.getText().toString();
                        String min = premiumMinEdit.getText().toString();
                        if(!TextUtils.isEmpty(max) && TextUtils.isEmpty(min)){
                            premiumMaxActive = true;
                            premiumMinActive = false;
                        }
                    } else {
                        String min = premiumMinEdit.getText().toString();
                        if(!TextUtils.isEmpty(min)){
                            premiumMinActive = true;
                            premiumMaxActive = false;
                        }
                    }
                }
            });

            // Coverage range uses the same first-filled tracking as the premium range, with its
            // own pair of flags.
            coverageMinActive = false;
            coverageMaxActive = false;
            final EditText coverageMinEdit = (EditText) layout.findViewById(R.id.et_coverage_min);
            final EditText coverageMaxEdit = (EditText) layout.findViewById(R.id.et_coverage_max);
            coverageMinEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if(!b){
                        String min = coverageMinEdit.getText().toString();
                        String max = coverageMaxEdit.getText().toString();
                        if(!TextUtils.isEmpty(min) && TextUtils.isEmpty(max)){
                            coverageMinActive = true;
                            coverageMaxActive = false;
                        }
                    } else{
                        String max = coverageMaxEdit.getText().toString();
                        if(!TextUtils.isEmpty(max)){
                            coverageMaxActive = true;
                            coverageMinActive = false;
                        }
                    }
                }
            });
            coverageMaxEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if(!b) {
                        String max = coverageMaxEdit.getText().toString();
                        String min = coverageMinEdit.getText().toString();
                        if(!TextUtils.isEmpty(max) && TextUtils.isEmpty(min)){
                            coverageMaxActive = true;
                            coverageMinActive = false;
                        }
                    } else {
                        String min = coverageMinEdit.getText().toString();
                        if(!TextUtils.isEmpty(min)){
                            coverageMinActive = true;
                            coverageMaxActive = false;
                        }
                    }
                }
            });

            final TextView effectLabelView = (TextView) layout.findViewById(R.id.tv_effect_label);
            final LinearLayout startDateLayout = (LinearLayout) layout.findViewById(R.id.layout_start_date);
            final LinearLayout endDateLayout = (LinearLayout) layout.findViewById(R.id.layout_end_date);
            final TextView startDateView = (TextView) layout.findViewById(R.id.tv_start_date);
            final TextView endDateView = (TextView) layout.findViewById(R.id.tv_end_date);
            final ImageView startDateIcon = (ImageView) layout.findViewById(R.id.iv_start_date);
            final ImageView endDateIcon = (ImageView) layout.findViewById(R.id.iv_end_date);
            // New date rows start with the placeholder prompts and down arrows, and the stored
            // dates are cleared so the pickers open with the fixed default bounds.
            startDateView.setText("请选择起期");
            endDateView.setText("请选择止期");
            startDateIcon.setImageResource(R.drawable.charge_arrow_down);
            endDateIcon.setImageResource(R.drawable.charge_arrow_down);
            startDate = null;
            endDate = null;
            startDateText = "";
            endDateText = "";

            // Each row opens a new picker on every tap; the index passed decides which stored date
            // is read and written.
            startDateLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDatePicker(1, startDateView, startDateIcon);
                }
            });
            endDateLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDatePicker(2, endDateView, endDateIcon);
                }
            });

            final LinearLayout endDateTypeLayout = (LinearLayout) layout.findViewById(R.id.layout_end_date_type);
            final TextView overDateOneView = (TextView) layout.findViewById(R.id.tv_over_date_1);
            final TextView overDateTwoView = (TextView) layout.findViewById(R.id.tv_over_date_2);
            final TextView overDateThreeView = (TextView) layout.findViewById(R.id.tv_over_date_3);
            // The end-date-type row and its listeners exist only in mode 0; in other modes no
            // listeners are attached and the row is hidden below.
            if(mode == 0){
                effectLabelView.setText("生效日");
                endDateTypeLayout.setVisibility(View.VISIBLE);
                overDateType = "";
                overDateOneSelected = false;
                overDateTwoSelected = false;
                overDateThreeSelected = false;
                // The three options act as a single choice that can be cleared: clicking the
                // selected one clears overDateType, clicking another selects it, and either way
                // the other two are forced back to unselected.
                overDateOneView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(overDateOneSelected){
                            overDateType = "";
                            overDateOneSelected = false;
                            overDateOneView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                            overDateOneView.setTextColor(context.getResources().getColor(R.color.ff999999));
                        }else {
                            overDateType = "1";
                            overDateOneSelected = true;
                            overDateOneView.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                            overDateOneView.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                        }
                        // The other two are reset on every click, whether this option was selected
                        // or deselected, so at most one flag is ever true.
                        overDateTwoSelected = false;
                        overDateTwoView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        overDateTwoView.setTextColor(context.getResources().getColor(R.color.ff999999));
                        overDateThreeSelected = false;
                        overDateThreeView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        overDateThreeView.setTextColor(context.getResources().getColor(R.color.ff999999));
                    }
                });
                overDateTwoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(overDateTwoSelected){
                            overDateType = "";
                            overDateTwoSelected = false;
                            overDateTwoView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                            overDateTwoView.setTextColor(context.getResources().getColor(R.color.ff999999));
                        }else {
                            overDateType = "2";
                            overDateTwoSelected = true;
                            overDateTwoView.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                            overDateTwoView.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                        }
                        overDateOneSelected = false;
                        overDateOneView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        overDateOneView.setTextColor(context.getResources().getColor(R.color.ff999999));
                        overDateThreeSelected = false;
                        overDateThreeView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        overDateThreeView.setTextColor(context.getResources().getColor(R.color.ff999999));
                    }
                });
                overDateThreeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(overDateThreeSelected){
                            overDateType = "";
                            overDateThreeSelected = false;
                            overDateThreeView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                            overDateThreeView.setTextColor(context.getResources().getColor(R.color.ff999999));
                        }else {
                            overDateType = "3";
                            overDateThreeSelected = true;
                            overDateThreeView.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                            overDateThreeView.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                        }
                        overDateOneSelected = false;
                        overDateOneView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        overDateOneView.setTextColor(context.getResources().getColor(R.color.ff999999));
                        overDateTwoSelected = false;
                        overDateTwoView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        overDateTwoView.setTextColor(context.getResources().getColor(R.color.ff999999));
                    }
                });
            }else{
                // In this mode the date label also covers the application day, and the
                // end-date-type row is GONE so it takes no space.
                effectLabelView.setText("生效日/申请日");
                endDateTypeLayout.setVisibility(View.GONE);
            }

            // Policy-type buttons are independent toggles like the status buttons and are wired in
            // every mode.
            policyTypeOneSelected = false;
            policyTypeTwoSelected = false;
            policyTypeThreeSelected = false;
            final TextView policyTypeOneView = (TextView) layout.findViewById(R.id.tv_policy_type_one);
            final TextView policyTypeTwoView = (TextView) layout.findViewById(R.id.tv_policy_type_two);
            final TextView policyTypeThreeView = (TextView) layout.findViewById(R.id.tv_policy_type_three);
            policyTypeOneView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(policyTypeOneSelected){
                        policyTypeOneSelected = false;
                        policyTypeOneView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        policyTypeOneView.setTextColor(context.getResources().getColor(R.color.ff999999));
                    }else {
                        policyTypeOneSelected = true;
                        policyTypeOneView.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        policyTypeOneView.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });
            policyTypeTwoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(policyTypeTwoSelected){
                        policyTypeTwoSelected = false;
                        policyTypeTwoView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        policyTypeTwoView.setTextColor(context.getResources().getColor(R.color.ff999999));
                    }else {
                        policyTypeTwoSelected = true;
                        policyTypeTwoView.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        policyTypeTwoView.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });
            policyTypeThreeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(policyTypeThreeSelected){
                        policyTypeThreeSelected = false;
                        policyTypeThreeView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        policyTypeThreeView.setTextColor(context.getResources().getColor(R.color.ff999999));
                    }else {
                        policyTypeThreeSelected = true;
                        policyTypeThreeView.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        policyTypeThreeView.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });

            //reset
            final TextView tv_cancel = (TextView) layout.findViewById(R.id.tv_cus_filter_reset);
            // Clears every selection, both edits in each range, the first-filled flags and both
            // dates, and restores the placeholder text. The dialog stays open and the mode labels
            // are kept.
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    effectiveSelected = false;
                    validSelected = false;
                    invalidSelected = false;
                    terminatedSelected = false;
                    pendingSelected = false;
                    effectiveView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    effectiveView.setTextColor(context.getResources().getColor(R.color.ff999999));
                    validView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    validView.setTextColor(context.getResources().getColor(R.color.ff999999));
                    invalidView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    invalidView.setTextColor(context.getResources().getColor(R.color.ff999999));
                    terminatedView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    terminatedView.setTextColor(context.getResources().getColor(R.color.ff999999));
                    pendingView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    pendingView.setTextColor(context.getResources().getColor(R.color.ff999999));

                    // Clearing the text removes the values confirm would read; the flags are reset
                    // so an old first-filled choice can't decide a later conflict.
                    premiumMinActive = false;
                    premiumMaxActive = false;
                    premiumMinEdit.setText("");
                    premiumMaxEdit.setText("");

                    coverageMinActive = false;
                    coverageMaxActive = false;
                    coverageMinEdit.setText("");
                    coverageMaxEdit.setText("");

                    startDateView.setText("请选择起期");
                    endDateView.setText("请选择止期");
                    startDateIcon.setImageResource(R.drawable.charge_arrow_down);
                    endDateIcon.setImageResource(R.drawable.charge_arrow_down);
                    startDate = null;
                    endDate = null;
                    startDateText = "";
                    endDateText = "";

                    // The end-date-type views only have listeners in mode 0, so only there are
                    // their flags and styles reset.
                    if(mode == 0){
                        overDateType = "";
                        overDateOneSelected = false;
                        overDateTwoSelected = false;
                        overDateThreeSelected = false;
                        overDateOneView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        overDateOneView.setTextColor(context.getResources().getColor(R.color.ff999999));
                        overDateTwoView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        overDateTwoView.setTextColor(context.getResources().getColor(R.color.ff999999));
                        overDateThreeView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        overDateThreeView.setTextColor(context.getResources().getColor(R.color.ff999999));
                    }

                    policyTypeOneSelected = false;
                    policyTypeTwoSelected = false;
                    policyTypeThreeSelected = false;
                    policyTypeOneView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    policyTypeOneView.setTextColor(context.getResources().getColor(R.color.ff999999));
                    policyTypeTwoView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    policyTypeTwoView.setTextColor(context.getResources().getColor(R.color.ff999999));
                    policyTypeThreeView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    policyTypeThreeView.setTextColor(context.getResources().getColor(R.color.ff999999));
                }
            });
            //confirm
            final TextView tv_confirm = (TextView) layout.findViewById(R.id.tv_cus_filter_confirm);
            // Validates, then packs the selections into a map. Any failed check shows a warning
            // toast and returns with the dialog still open; checks run in order: premium pair,
            // premium order, coverage pair, coverage order, date pair.
            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, no checks run and confirm just closes the dialog.
                    if(onConfirmListener != null){
                        String premiumMin = premiumMinEdit.getText().toString();
                        String premiumMax = premiumMaxEdit.getText().toString();
                        // A range must be given fully or not at all: min alone or max alone is
                        // rejected, while both empty passes and sends empty strings.
                        if(TextUtils.isEmpty(premiumMin) && !TextUtils.isEmpty(premiumMax)){
                            ToastUtils.showWarnToast("保费区间最低价不能为空", 0);
                            return;
                        }
                        if(!TextUtils.isEmpty(premiumMin) && TextUtils.isEmpty(premiumMax)){
                            ToastUtils.showWarnToast("保费区间最高价不能为空", 0);
                            return;
                        }
                        // Compared as integers only when both are non-empty. When min is greater
                        // than max, the field filled second is cleared, or neither if no
                        // first-filled field was recorded.
                        if(!TextUtils.isEmpty(premiumMin) && !TextUtils.isEmpty(premiumMax)) {
                            if (Integer.valueOf(premiumMin) > Integer.valueOf(premiumMax)) {
                                if (premiumMinActive) {
                                    premiumMaxEdit.setText("");
                                } else if (premiumMaxActive) {
                                    premiumMinEdit.setText("");
                                }
                                ToastUtils.showWarnToast("保费区间最高价不能低于最低价", 0);
                                return;
                            }
                        }
                        String coverageMin = coverageMinEdit.getText().toString();
                        String coverageMax = coverageMaxEdit.getText().toString();
                        if(TextUtils.isEmpty(coverageMin) && !TextUtils.isEmpty(coverageMax)){
                            ToastUtils.showWarnToast("保额区间最低价不能为空", 0);
                            return;
                        }
                        if(!TextUtils.isEmpty(coverageMin) && TextUtils.isEmpty(coverageMax)){
                            ToastUtils.showWarnToast("保额区间最高价不能为空", 0);
                            return;
                        }
                        if(!TextUtils.isEmpty(coverageMin) && !TextUtils.isEmpty(coverageMax)) {
                            if (Integer.valueOf(coverageMin) > Integer.valueOf(coverageMax)) {
                                if (coverageMinActive) {
                                    coverageMaxEdit.setText("");
                                } else if (coverageMaxActive) {
                                    coverageMinEdit.setText("");
                                }
                                ToastUtils.showWarnToast("保额区间最高价不能低于最低价", 0);
                                return;
                            }
                        }

                        // Dates are also all-or-nothing; their order is already enforced by the
                        // picker ranges, so it isn't checked here.
                        if(!TextUtils.isEmpty(startDateText) && TextUtils.isEmpty(endDateText)){
                            ToastUtils.showWarnToast("生效日止期不能为空", 0);
                            return;
                        }
                        if(TextUtils.isEmpty(startDateText) && !TextUtils.isEmpty(endDateText)){
                            ToastUtils.showWarnToast("生效日起期不能为空", 0);
                            return;
                        }

                        // Reached only after every check passes; the listener below runs after the
                        // dialog is closed.
                        dialog.dismiss();

                        String policyState = "";
                        // Starts from all codes for the mode and removes the digit of each
                        // unselected button. Example in mode 0 with only the first and third
                        // buttons selected: "41235" minus '1', '3' and '5' leaves "42". With
                        // nothing selected, the result is the empty string.
                        if(mode == 0) {
                            policyState = "41235";
                            if (!effectiveSelected) policyState = removeChar(policyState, '4');
                            if (!validSelected) policyState = removeChar(policyState, '1');
                            if (!invalidSelected) policyState = removeChar(policyState, '2');
                            if (!terminatedSelected) policyState = removeChar(policyState, '3');
                            if (!pendingSelected) policyState = removeChar(policyState, '5');
                        }else{
                            policyState = "1234";
                            if (!effectiveSelected) policyState = removeChar(policyState, '1');
                            if (!validSelected) policyState = removeChar(policyState, '2');
                            if (!invalidSelected) policyState = removeChar(policyState, '3');
                            if (!terminatedSelected) policyState = removeChar(policyState, '4');
                        }
                        // Turns "42" into "4,2"; a single code or the empty string passes through
                        // unchanged.
                        policyState = toCommaSeparated(policyState);

                        // Same removal scheme for policy type: with only the second and third
                        // selected, "123" becomes "23" and then "2,3".
                        String policyType = "123";
                        if(!policyTypeOneSelected) policyType = removeChar(policyType, '1');
                        if(!policyTypeTwoSelected) policyType = removeChar(policyType, '2');
                        if(!policyTypeThreeSelected) policyType = removeChar(policyType, '3');
                        policyType = toCommaSeparated(policyType);

                        // All nine keys are always present; unselected filters are sent as empty
                        // strings, never left out. overDateType is "" unless an end-date-type
                        // option is selected.
                        Map hashMap = new HashMap<>();
                        hashMap.put("policyState", policyState);
                        hashMap.put("premiumMin", premiumMin);
                        hashMap.put("premiumMax", premiumMax);
                        hashMap.put("coverageMin", coverageMin);
                        hashMap.put("coverageMax", coverageMax);
                        hashMap.put("startDate", startDateText);
                        hashMap.put("endDate", endDateText);
                        hashMap.put("overDateType", overDateType);
                        hashMap.put("policyType", policyType);
                        // The map travels as the clicked view's tag, so the caller's listener must
                        // read it with getTag() and cast it back to a Map.
                        v.setTag(hashMap);
                        onConfirmListener.onClick(v);
                    }else{
                        dialog.dismiss();
                    }
                }
            });

            // The layout is attached only after all listeners are wired; cancelable decides both
            // outside-touch and back-press dismissal.
            dialog.setContentView(layout);
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);
            return dialog;
        }

        /**
         * Returns s without any occurrence of c, keeping the order of the rest:
         * removeChar("41235", '1') gives "4235", and a missing character returns an equal string.
         */
        public String removeChar(String s, char c) {
            String r = "";
            for (int i = 0; i < s.length(); i++) {
                if (s.charAt(i) != c) r += s.charAt(i);
            }
            return r;
        }

        /**
         * Puts a comma between every pair of characters: "425" becomes "4,2,5". Text of length 0
         * or 1 is returned as-is, so "" stays "" and "4" stays "4".
         */
        public String toCommaSeparated(String text){
            if(text.length() > 1){
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < text.length(); i++) {
                    char s = text.charAt(i);
                    if (i != 0) {
                        stringBuilder.append(',');
                    }
                    stringBuilder.append(s);
                }
                text = stringBuilder.toString();
            }
            return text;
        }

        /**
         * Receives the confirm view with the result map as its tag; without it, confirm only
         * closes the dialog.
         */
        public Builder setOnConfirmListener(View.OnClickListener listener) {
            this.onConfirmListener = listener;
            return this;
        }

        /**
         * Read once in create(), so it must be set before create() to take effect.
         */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }
        /**
         * Read in create() and again on each confirm and reset click; 0 picks the five-state
         * layout, any other value the four-state one.
         */
        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }
    }
}
