/*
 * Builds a bottom-anchored search dialog. It collects a customer name, an optional family number
 * and three start/end date ranges, then hands them to a caller-supplied click listener.
 * Builder.create inflates the layout, configures the window and wires every row. Each date row
 * opens a bottom time picker through showDatePicker, which writes the chosen day back into that
 * row's TextView through setDateText. On confirm, submitQuery reads all the fields, requires at
 * least one to be filled and packs them into a Map. It passes the Map to the listener as the tag
 * of the clicked view.
 */
package com.sylarix.mshmobieapp.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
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

import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.utils.WaterMarkHelper;
import com.sylarix.msinsurance.R;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class QueryDialog extends Dialog {

    public QueryDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * A Builder holds the mode and listener, and create() can be called on it more than once. Each
     * dialog created reads the listener field at confirm time.
     */
    public static class Builder {
        private Context context;
        /**
         * True only when the builder was created with fromClick equal to "WebView". In that mode
         * the family-number field is hidden, left out of validation and always sent as "".
         */
        private boolean webViewMode;
        private View.OnClickListener submitListener;

        public Builder(Context context, String fromClick) {
            this.context = context;
            this.webViewMode = TextUtils.equals("WebView", fromClick);
        }

        /**
         * The six pick methods behave identically: each opens the picker for its own TextView and
         * arrow icon. The type argument and the view parameter are not used by what they call.
         */
        private void pickClaimsApplyStart(TextView tvDate, ImageView ivArrow, View view) {
            showDatePicker(1, tvDate, ivArrow);
        }

        private void pickClaimsApplyEnd(TextView tvDate, ImageView ivArrow, View view) {
            showDatePicker(1, tvDate, ivArrow);
        }

        private void pickCloseCaseStart(TextView tvDate, ImageView ivArrow, View view) {
            showDatePicker(1, tvDate, ivArrow);
        }

        private void pickCloseCaseEnd(TextView tvDate, ImageView ivArrow, View view) {
            showDatePicker(1, tvDate, ivArrow);
        }

        private void pickReportCaseStart(TextView tvDate, ImageView ivArrow, View view) {
            showDatePicker(1, tvDate, ivArrow);
        }

        private void pickReportCaseEnd(TextView tvDate, ImageView ivArrow, View view) {
            showDatePicker(1, tvDate, ivArrow);
        }

        /**
         * Dates are taken as the text already shown in the rows, so they are either "" or a
         * yyyy-MM-dd string written by setDateText.
         */
        private void submitQuery(EditText etName, EditText etFamilyNumber, TextView tvClaimsApplyStart, TextView tvClaimsApplyEnd, TextView tvCloseCaseStart, TextView tvCloseCaseEnd, TextView tvReportCaseStart, TextView tvReportCaseEnd, QueryDialog dialog, View view) {
            // With no submit listener set, the confirm button just closes the dialog without
            // validating anything.
            if (submitListener != null) {
                String customerName = etName.getText().toString();
                String familyNumber = etFamilyNumber.getText().toString();
                String claimsApplyStartDate = tvClaimsApplyStart.getText().toString();
                String claimsApplyEndDate = tvClaimsApplyEnd.getText().toString();
                String closeCaseStartDate = tvCloseCaseStart.getText().toString();
                String closeCaseEndDate = tvCloseCaseEnd.getText().toString();
                String reportCaseStartDate = tvReportCaseStart.getText().toString();
                String reportCaseEndDate = tvReportCaseEnd.getText().toString();
                // Validation passes if any one field has text. Submitting with everything blank
                // shows a warning toast and keeps the dialog open.
                if (!webViewMode) {
                    if (TextUtils.isEmpty(customerName) && TextUtils.isEmpty(familyNumber)
                            && TextUtils.isEmpty(claimsApplyStartDate) && TextUtils.isEmpty(claimsApplyEndDate)
                            && TextUtils.isEmpty(closeCaseStartDate) && TextUtils.isEmpty(closeCaseEndDate)
                            && TextUtils.isEmpty(reportCaseStartDate) && TextUtils.isEmpty(reportCaseEndDate)
                    ) {
                        ToastUtils.showWarnToast("请输入一个查询条件", 0);
                        return;
                    }
                } else {
                    // Same check as above, but familyNumber is left out, because that field is
                    // hidden in this mode.
                    if (TextUtils.isEmpty(customerName)
                            && TextUtils.isEmpty(claimsApplyStartDate) && TextUtils.isEmpty(claimsApplyEndDate)
                            && TextUtils.isEmpty(closeCaseStartDate) && TextUtils.isEmpty(closeCaseEndDate)
                            && TextUtils.isEmpty(reportCaseStartDate) && TextUtils.isEmpty(reportCaseEndDate)
                    ) {
                        ToastUtils.showWarnToast("请输入一个查询条件", 0);
                        return;
                    }
                }

                // Every key is always present. Empty fields are sent as "" rather than left out,
                // so the receiver can read all eight keys without null checks.
                Map<String, String> params = new HashMap<>();
                params.put("customerName", customerName);
                params.put("familyNumber", webViewMode ? "" : familyNumber);
                params.put("claimsApplyStartDate", claimsApplyStartDate);
                params.put("claimsApplyEndDate", claimsApplyEndDate);
                params.put("closeCaseStartDate", closeCaseStartDate);
                params.put("closeCaseEndDate", closeCaseEndDate);
                params.put("reportCaseStartDate", reportCaseStartDate);
                params.put("reportCaseEndDate", reportCaseEndDate);

                // The dialog closes before the callback runs. The listener receives the confirm
                // view and must read the Map back with getTag().
                dialog.dismiss();
                view.setTag(params);
                submitListener.onClick(view);
            } else {
                dialog.dismiss();
            }
        }

        /**
         * Builds the text by hand. Calendar.MONTH is zero-based, so month index 2 becomes 3 and is
         * printed "03", and day 5 becomes "05". The arrow returns to its down icon once a date is
         * chosen.
         */
        private void setDateText(TextView tv, ImageView iv, Date date, View v) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            StringBuilder sb = new StringBuilder();
            sb.append(cal.get(Calendar.YEAR));
            sb.append("-");
            sb.append(twoDigits(cal.get(Calendar.MONTH) + 1));
            sb.append("-");
            sb.append(twoDigits(cal.get(Calendar.DAY_OF_MONTH)));
            tv.setText(sb.toString());
            iv.setImageResource(R.drawable.charge_arrow_down);
            tv.setTextColor(context.getResources().getColor(R.color.ff333333));
        }

        /**
         * Pads only one-digit values. For example, 7 becomes "07" and 12 stays "12". Negative
         * input is not expected from month or day fields.
         */
        private String twoDigits(int val) {
            if (val < 10) return "0" + val;
            else return val + "";
        }

        /**
         * A new picker is built on every call. Its confirm callback goes to setDateText, and its
         * cancel callback only flips the arrow back down.
         */
        private void showDatePicker(int type, TextView tv, ImageView iv) {
            Calendar startDay = Calendar.getInstance();
            Calendar endDay = Calendar.getInstance();
            // The selectable range runs from this fixed start day up to today, so future dates
            // cannot be chosen.
            startDay.set(1990, 0, 1);
            // Re-sets today's year, month and day on endDay. The time of day from getInstance is
            // kept.
            endDay.set(endDay.get(Calendar.YEAR), endDay.get(Calendar.MONTH), endDay.get(Calendar.DAY_OF_MONTH));
            com.bigkoo.pickerview.builder.TimePickerBuilder pv = new com.bigkoo.pickerview.builder.TimePickerBuilder(context, (date, view) ->
                    setDateText(tv, iv, date, view));
            com.bigkoo.pickerview.builder.TimePickerBuilder tpvd = pv.addOnCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iv.setImageResource(R.drawable.charge_arrow_down);
                }
            });

            // The flags select year, month and day columns and hide hour, minute and second.
            tpvd.setType(new boolean[]{true, true, true, false, false, false});
            tpvd.setCancelText("取消");
            tpvd.setSubmitText("确定");
            tpvd.setContentTextSize(21);
            tpvd.setTitleSize(16);
            tpvd.setOutSideCancelable(false);
            tpvd.isCyclic(false);
            tpvd.setSubmitColor(context.getResources().getColor(R.color.fffd4f06));
            tpvd.setCancelColor(context.getResources().getColor(R.color.ff8f9195));
            tpvd.setTitleBgColor(context.getResources().getColor(R.color.white));
            tpvd.setBgColor(Color.parseColor("#FFFFFF"));
            tpvd.setRangDate(startDay, endDay);
            tpvd.setLabel("年", "月", "日", null, null, null);
            tpvd.isCenterLabel(false);
            tpvd.isDialog(true);
            tpvd.setLineSpacingMultiplier(1.7f);

            com.bigkoo.pickerview.view.BasePickerView timeDialogWindow = tpvd.build();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            // Stretches the picker's container to full width along the bottom edge, replacing the
            // library's default layout parameters.
            timeDialogWindow.getDialogContainerLayout().setLayoutParams(params);

            LinearLayout timePicker = timeDialogWindow.getDialogContainerLayout().findViewById(R.id.timepicker);
            // The padding values are raw pixels, not dp, so the spacing looks different on screens
            // of different density.
            timePicker.setPadding(100, 30, 100, 100);

            timeDialogWindow.getDialog().getWindow().setGravity(Gravity.BOTTOM);//此处可以设置dialog显示的位置
            timeDialogWindow.getDialog().getWindow().setWindowAnimations(R.style.Animation_Bottom_out);
            // The arrow flips up only when the picker is actually shown. It flips back down on
            // either confirm or cancel.
            if (!timeDialogWindow.isShowing()) {
                iv.setImageResource(R.drawable.charge_arrow_up);
                timeDialogWindow.show();
            }
        }

        /**
         * The window is set up before setContentView: zero decor padding, full width, content
         * height and bottom gravity together make the dialog sit edge to edge at the bottom of the
         * screen.
         */
        public QueryDialog create() {
            QueryDialog dialog = new QueryDialog(context, R.style.CommonDialog);
            final Window w = dialog.getWindow();
            w.setWindowAnimations(R.style.Animation_Bottom_out);
            w.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = w.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            w.setAttributes(layoutParams);
            w.setGravity(Gravity.BOTTOM);

            // Inflated with a null parent, so the root's own layout params are ignored and the
            // window attributes set above control its size.
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_settlement_0, null);
            WaterMarkView vMark = view.findViewById(R.id.layout_mark);
            WaterMarkHelper.INSTANCE.applyMarkText(vMark);

            EditText etName = view.findViewById(R.id.et_ds_name);
            TextView tvFamilyNumber = view.findViewById(R.id.tv_ds_number);
            EditText etFamilyNumber = view.findViewById(R.id.et_ds_number);
            // The label and the input are hidden together, so nothing is left showing in WebView
            // mode.
            etFamilyNumber.setVisibility(webViewMode ? View.GONE : View.VISIBLE);
            tvFamilyNumber.setVisibility(webViewMode ? View.GONE : View.VISIBLE);

            LinearLayout llClaimsApplyStart = view.findViewById(R.id.ll_ds_stime_0);
            TextView tvClaimsApplyStart = view.findViewById(R.id.tv_ds_stime_0);
            ImageView ivClaimsApplyStart = view.findViewById(R.id.iv_ds_stime_0);

            LinearLayout llClaimsApplyEnd = view.findViewById(R.id.ll_ds_stime_1);
            TextView tvClaimsApplyEnd = view.findViewById(R.id.tv_ds_stime_1);
            ImageView ivClaimsApplyEnd = view.findViewById(R.id.iv_ds_stime_1);

            LinearLayout llCloseCaseStart = view.findViewById(R.id.ll_ds_jtime_0);
            TextView tvCloseCaseStart = view.findViewById(R.id.tv_ds_jtime_0);
            ImageView ivCloseCaseStart = view.findViewById(R.id.iv_ds_jtime_0);

            LinearLayout llCloseCaseEnd = view.findViewById(R.id.ll_ds_jtime_1);
            TextView tvCloseCaseEnd = view.findViewById(R.id.tv_ds_jtime_1);
            ImageView ivCloseCaseEnd = view.findViewById(R.id.iv_ds_jtime_1);

            LinearLayout llReportCaseStart = view.findViewById(R.id.ll_ds_btime_0);
            TextView tvReportCaseStart = view.findViewById(R.id.tv_ds_btime_0);
            ImageView ivReportCaseStart = view.findViewById(R.id.iv_ds_btime_0);

            LinearLayout llReportCaseEnd = view.findViewById(R.id.ll_ds_btime_1);
            TextView tvReportCaseEnd = view.findViewById(R.id.tv_ds_btime_1);
            ImageView ivReportCaseEnd = view.findViewById(R.id.iv_ds_btime_1);

            // Each date row passes its own TextView and arrow ImageView, so a chosen date lands
            // only in the row that was tapped.
            llClaimsApplyStart.setOnClickListener(v -> pickClaimsApplyStart(tvClaimsApplyStart, ivClaimsApplyStart, v));
            llClaimsApplyEnd.setOnClickListener(v -> pickClaimsApplyEnd(tvClaimsApplyEnd, ivClaimsApplyEnd, v));
            llCloseCaseStart.setOnClickListener(v -> pickCloseCaseStart(tvCloseCaseStart, ivCloseCaseStart, v));
            llCloseCaseEnd.setOnClickListener(v -> pickCloseCaseEnd(tvCloseCaseEnd, ivCloseCaseEnd, v));
            llReportCaseStart.setOnClickListener(v -> pickReportCaseStart(tvReportCaseStart, ivReportCaseStart, v));
            llReportCaseEnd.setOnClickListener(v -> pickReportCaseEnd(tvReportCaseEnd, ivReportCaseEnd, v));

            View btReset = view.findViewById(R.id.tv_ds_reset);
            // Reset clears only the text of the fields. It does not close the dialog or submit
            // anything.
            btReset.setOnClickListener(v -> {
                etName.setText("");
                etFamilyNumber.setText("");
                tvClaimsApplyStart.setText("");
                tvClaimsApplyEnd.setText("");
                tvCloseCaseStart.setText("");
                tvCloseCaseEnd.setText("");
                tvReportCaseStart.setText("");
                tvReportCaseEnd.setText("");
            });

            View btConfirm = view.findViewById(R.id.tv_ds_confirm);
            // The lambda captures dialog, which is why create() builds the dialog before wiring
            // this button.
            btConfirm.setOnClickListener(v -> submitQuery(etName, etFamilyNumber, tvClaimsApplyStart, tvClaimsApplyEnd, tvCloseCaseStart, tvCloseCaseEnd, tvReportCaseStart, tvReportCaseEnd, dialog, v));

            dialog.setContentView(view);
            // Unlike AgreeDialog, this dialog can be closed by the back key or by a touch outside,
            // and then no callback fires.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            return dialog;
        }

        /**
         * The listener is read at click time, so it may be set before or after create(). It
         * returns the builder so calls can be chained.
         */
        public Builder setOnSubmitListener(View.OnClickListener listener) {
            this.submitListener = listener;
            return this;
        }
    }
}
