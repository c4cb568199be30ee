/*
 * Builds a bottom dialog, four fifths of the screen height, for filtering customers by sex, an age
 * range and a label text. Builder.build inflates the layout and wires toggles for the two sex
 * options, focus listeners that record which age field was filled first, a reset button and a
 * confirm button. The selection flags live in the Builder and are shared by all of these
 * listeners, so build clears them each time it runs. On confirm the ages are checked, then the
 * values are packed into a map that is set as the clicked view's tag and handed to the confirm
 * listener.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.utils.WaterMarkHelper;
import com.sylarix.msinsurance.R;

import java.util.HashMap;
import java.util.Map;

public class CustomerFilterDialog extends Dialog {

    /**
     * Static and reassigned by every build() to the label row of the layout inflated last, so all
     * dialog instances share one reference to it.
     */
    public static LinearLayout labelLayout;

    public CustomerFilterDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Holds the confirm listener and cancel setting, plus the selection state that the listeners
     * created in build() read and write after the dialog is shown.
     */
    public static class Builder {
        private Context context;
        private View.OnClickListener confirmListener;
        private boolean cancelable = true;
        /**
         * Written only when confirm passes validation, as "1", "2", "3" or empty depending on
         * which sex options are on.
         */
        private String sex = "";
        private boolean maleSelected = false;//是否已经选中了男
        private boolean femaleSelected = false;//是否已经选中了女
        /**
         * The focus listeners set at most one of these two flags to true at a time; confirm reads
         * them to choose which age field to clear when the minimum exceeds the maximum.
         */
        private boolean minAgeEdited = false;//是否已经编辑了 年龄最小值
        private boolean maxAgeEdited = false;//是否已经编辑了 年龄最大值

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * cancelable is read here, so setCancelable must be called before build, while
         * confirmListener is read only when confirm is clicked and may be set later. Each call
         * creates a new dialog but reuses the same Builder fields.
         */
        public CustomerFilterDialog build() {
            final CustomerFilterDialog dialog = new CustomerFilterDialog(context, R.style.CommonDialog);
            Window window = dialog.getWindow();
            window.setWindowAnimations(R.style.Animation_Bottom_out);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Integer math: on a screen 2000 px tall the window is 4 * 2000 / 5 = 1600 px high.
            lp.height = 4 * AppUtils.getScreenHeight(context) / 5;
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
            View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_customer_filter, null);

            WaterMarkView waterMarkView  = (WaterMarkView) contentView.findViewById(R.id.layout_mark);
            WaterMarkHelper.INSTANCE.applyMarkText(waterMarkView);

            RelativeLayout backLayout = (RelativeLayout) contentView.findViewById(R.id.rl_back);
            backLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            // Cleared here because a Builder used for a second dialog would otherwise start with
            // the first dialog's selections.
            maleSelected = false;
            femaleSelected = false;
            minAgeEdited = false;
            maxAgeEdited = false;
            final TextView maleView = (TextView) contentView.findViewById(R.id.tv_cus_filter_sex_male);
            final TextView femaleView = (TextView) contentView.findViewById(R.id.tv_cus_filter_sex_female);
            // Each sex option toggles on its own, so both can be on at once, which confirm turns
            // into code "3".
            maleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (maleSelected) {
                        maleSelected = false;
                        maleView.setBackgroundColor(context.getResources().getColor(R.color.white));
                        maleView.setTextColor(context.getResources().getColor(R.color.ff333333));
                    } else {
                        maleSelected = true;
                        maleView.setBackgroundResource(R.drawable.shape_cus_sex_bg_selected);
                        maleView.setTextColor(context.getResources().getColor(R.color.fffd2f06));
                    }
                }
            });
            femaleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (femaleSelected) {
                        femaleSelected = false;
                        femaleView.setBackgroundColor(context.getResources().getColor(R.color.white));
                        femaleView.setTextColor(context.getResources().getColor(R.color.ff333333));
                    } else {
                        femaleSelected = true;
                        femaleView.setBackgroundResource(R.drawable.shape_cus_sex_bg_selected);
                        femaleView.setTextColor(context.getResources().getColor(R.color.fffd2f06));
                    }
                }
            });

            final EditText minAgeView = (EditText) contentView.findViewById(R.id.et_cus_filter_age_min);
            final EditText maxAgeView = (EditText) contentView.findViewById(R.id.et_cus_filter_age_max);

            /**
             * 失去焦点时只填写了最小年龄，则记为先编辑了最小年龄；
             * 获得焦点时已填写最大年龄，则记为先编辑了最大年龄
             */
            minAgeView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    // Example: the user types 30 in the maximum field, then taps the minimum
                    // field; the gain-focus branch sets maxAgeEdited, so a later minimum of 40
                    // clears the minimum on confirm.
                    if (!hasFocus) {
                        String minAge = minAgeView.getText().toString();
                        String maxAge = maxAgeView.getText().toString();
                        if (!TextUtils.isEmpty(minAge) && TextUtils.isEmpty(maxAge)) {
                            minAgeEdited = true;
                            maxAgeEdited = false;
                        }
                    } else {
                        String maxAge = maxAgeView.getText().toString();
                        if (!TextUtils.isEmpty(maxAge)) {
                            maxAgeEdited = true;
                            minAgeEdited = false;
                        }
                    }
                }
            });

            /**
             * 失去焦点时只填写了最大年龄，则记为先编辑了最大年龄；
             * 获得焦点时已填写最小年龄，则记为先编辑了最小年龄
             */
            maxAgeView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    // Mirror of the minimum field's listener with the roles of the two fields
                    // swapped, so the flags follow whichever field held the only value first.
                    if (!hasFocus) {
                        String maxAge = maxAgeView.getText().toString();
                        String minAge = minAgeView.getText().toString();
                        if (!TextUtils.isEmpty(maxAge) && TextUtils.isEmpty(minAge)) {
                            maxAgeEdited = true;
                            minAgeEdited = false;
                        }
                    } else {
                        String minAge = minAgeView.getText().toString();
                        if (!TextUtils.isEmpty(minAge)) {
                            minAgeEdited = true;
                            maxAgeEdited = false;
                        }
                    }
                }
            });

            labelLayout = (LinearLayout) contentView.findViewById(R.id.layout_cus_filter_label);
            final EditText labelView = (EditText) contentView.findViewById(R.id.et_cus_filter_label);
            TextView resetView = (TextView) contentView.findViewById(R.id.tv_cus_filter_reset);
            // Clears the flags, the sex highlight colours and all three text fields but leaves the
            // dialog open.
            resetView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    maleSelected = false;
                    femaleSelected = false;
                    minAgeEdited = false;
                    maxAgeEdited = false;

                    maleView.setBackgroundColor(context.getResources().getColor(R.color.white));
                    maleView.setTextColor(context.getResources().getColor(R.color.ff333333));
                    femaleView.setBackgroundColor(context.getResources().getColor(R.color.white));
                    femaleView.setTextColor(context.getResources().getColor(R.color.ff333333));
                    minAgeView.setText("");
                    maxAgeView.setText("");
                    labelView.setText("");
                }
            });

            TextView confirmView = (TextView) contentView.findViewById(R.id.tv_cus_filter_confirm);
            confirmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no listener set, confirm skips all checks and only dismisses.
                    if (confirmListener != null) {
                        String minAge = minAgeView.getText().toString();
                        String maxAge = maxAgeView.getText().toString();


                        /**
                         * 1.只编辑了男或者女选项(或者什么都没编辑),则年龄的最大值和最小值均为空
                         *  两种情况既不 只输入最大值 也不只输入最小值
                         */
                        if (TextUtils.isEmpty(minAge) && !TextUtils.isEmpty(maxAge)) {
                            ToastUtils.showWarnToast("最小年龄不能为空", 0);
                            return;
                        } else if (!TextUtils.isEmpty(minAge) && TextUtils.isEmpty(maxAge)) {
                            ToastUtils.showWarnToast("最大年龄不能为空", 0);
                            return;
                        } else if (!TextUtils.isEmpty(minAge) && !TextUtils.isEmpty(maxAge)) {
                            /**
                             * minAge和maxAge同时都不为空,那么只要判断两边是否一大一小即可
                             */
                            if (Integer.valueOf(minAge) > Integer.valueOf(maxAge)) {

                                // When neither flag is set, no field is cleared and only the
                                // warning is shown.
                                if (minAgeEdited) {
                                    //如果是最小年龄先编辑的,则清空最大值
                                    maxAgeView.setText("");
                                } else if (maxAgeEdited) {
                                    //如果是最大年龄先编辑的,则清空最小值
                                    minAgeView.setText("");
                                }

                                ToastUtils.showWarnToast("年龄最大值不能小于最小值", 0);
                                return;

                            }
                        }

                        // The dialog is dismissed before the listener runs, so the listener sees a
                        // closed dialog.
                        dialog.dismiss();

                        //传一个集合到外面
                        Map<String, String> map = new HashMap<>();
                        // Example: only the male option on gives "1", only female gives "2", both
                        // give "3", neither gives an empty string.
                        if (maleSelected && !femaleSelected) {
                            sex = "1"; //男
                        } else if (!maleSelected && femaleSelected) {
                            sex = "2"; //女
                        } else if (maleSelected && femaleSelected) {
                            sex = "3"; //都选
                        } else {
                            sex = "";  //都不选
                        }
                        map.put("sex", sex);
                        // Ages are passed as the raw field text and are both empty when no age
                        // filter was entered.
                        map.put("ageMin", minAge);
                        map.put("ageMax", maxAge);
                        String label = labelView.getText().toString();
                        map.put("label", label);

                        // The map travels as the clicked view's tag; the listener reads it back
                        // with getTag().
                        view.setTag(map);
                        confirmListener.onClick(view);
                    }else {
                        dialog.dismiss();
                    }

                }
            });

            dialog.setContentView(contentView);
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);
            return dialog;
        }


        /**
         * Read when confirm is clicked, so it also takes effect on a dialog already built from
         * this Builder.
         */
        public Builder setConfirmListener(View.OnClickListener listener) {
            this.confirmListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }
    }
}
