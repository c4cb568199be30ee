/*
 * Builds a centered dialog from collected settings: a title, an optional title icon, a plain or
 * styled message, and either a single confirm text or a positive/negative button pair. The builder
 * owns one CustomDialog, made when the builder is constructed. create fills that same instance,
 * and dismissDialog closes it, so the listeners can close the dialog through the builder. The
 * stored "changeStyle" preference picks between two layouts, and when it is on, the button
 * background and text-size styling is skipped. Several setters are only aliases that forward to
 * setShowNegativeButton, setConfirmOnlyMode or setCancelableOnTouchOutside.
 */
package com.sylarix.mshmobieapp.view;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarix.mshmobieapp.global.APPApplication;
import com.sylarix.mshmobieapp.utils.DensityUtils;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.msinsurance.R;

public class CustomDialog extends Dialog {


    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class CustomDialogBuilder {

        private View rootView;
        private View titleView;
        private View titleIconView;
        private Context context;
        /**
         * The one dialog this builder fills and dismisses; calling create again rebuilds the
         * content of this same instance.
         */
        private CustomDialog dialog;
        private String message, title, positiveText, negativeText;
        private SpannableString spannableMessage;
        private int titleIconRes;
        private View.OnClickListener positiveListener, negativeListener;
        /**
         * messageLeftAligned has no initializer, so it starts false.
         */
        private boolean cancelable = true
                , cancelableOnTouchOutside = true
                , dismissOnPositive = true
                , ovalButtons = false
                , titleVisible = true
                , titleIconVisible = false
                , confirmOnlyMode = false
                , negativeShown = true
                , messageLeftAligned;

        public CustomDialogBuilder(Context context) {
            this(context, new CustomDialog(context, R.style.CommonDialog));
        }

        /**
         * Protected, so subclasses or same-package code can pass their own CustomDialog instead of
         * the default one with the CommonDialog theme.
         */
        protected CustomDialogBuilder(Context context, CustomDialog dialog) {
            this.context = context;
            this.dialog = dialog;
        }

        public CustomDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Read from the application context on every create, so a change to the preference
            // affects the next dialog built.
            boolean changeStyle = PrefUtils.getBoolean2(APPApplication.getAppContext(), "changeStyle", false);
            if (changeStyle) {
                rootView = inflater.inflate(
                        R.layout.dialog_layout_custom_big, null);
            } else {
                rootView = inflater.inflate(
                        R.layout.dialog_layout_custom, null);
            }
            titleView = rootView.findViewById(R.id.tv_title);
            titleIconView = rootView.findViewById(R.id.iv_title_hint);

            // When title is null, the layout's own title text stays and no fake-bold is applied.
            if (titleVisible) {
                titleView.setVisibility(View.VISIBLE);
                if (title != null) {
                    ((TextView) titleView).setText(title);
                    ((TextView) titleView).getPaint().setFakeBoldText(true);
                }
            } else {
                titleView.setVisibility(View.GONE);
            }
            // With the icon visible but titleIconRes left at 0, the layout's own image stays.
            if (titleIconVisible) {
                titleIconView.setVisibility(View.VISIBLE);
                if (titleIconRes != 0) {
                    ((ImageView) titleIconView).setImageResource(titleIconRes);
                }
            } else {
                titleIconView.setVisibility(View.GONE);
            }

            if (message != null) {
                ((TextView) rootView.findViewById(R.id.tv_msg))
                        .setText(message);
            }
            // Checked after the plain message, so when both are set, the spannable text replaces
            // the plain text.
            if (spannableMessage != null) {
                ((TextView) rootView.findViewById(R.id.tv_msg))
                        .setText(spannableMessage);
            }

            if (messageLeftAligned) {
                ((TextView) rootView.findViewById(R.id.tv_msg))
                        .setGravity(Gravity.LEFT);
            }


            // Confirm-only mode hides the whole button bar and shows a divider plus a single
            // confirm text. That text only dismisses, so positiveListener, the button texts,
            // negativeShown, ovalButtons and dismissOnPositive have no effect in this mode.
            if (confirmOnlyMode) {
                rootView.findViewById(R.id.layout_btn_bottom).setVisibility(View.GONE);
                rootView.findViewById(R.id.view_divider).setVisibility(View.VISIBLE);
                TextView tvZnbgPlanConfirm = (TextView) rootView.findViewById(R.id.tv_znbg_plan_confirm);
                tvZnbgPlanConfirm.setVisibility(View.VISIBLE);
                tvZnbgPlanConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismissDialog();
                    }
                });

            } else {
                // set the confirm button
                rootView.findViewById(R.id.btn_positive).setOnClickListener(
                        new View.OnClickListener() {
                            // The listener runs before the optional dismiss. When
                            // dismissOnPositive is false, the dialog stays open until something
                            // calls dismissDialog.
                            public void onClick(View v) {
                                if (positiveListener != null) {
                                    positiveListener.onClick(v);
                                }
                                if (dismissOnPositive) {
                                    dismissDialog();
                                }
                            }
                        });
                // set the cancel button
                rootView.findViewById(R.id.btn_negative).setOnClickListener(
                        new View.OnClickListener() {
                            // The negative button always dismisses, after its listener (if any)
                            // returns.
                            public void onClick(View v) {
                                if (negativeListener != null) {
                                    negativeListener.onClick(v);
                                }
                                dismissDialog();
                            }
                        });

                // A null text falls back to the built-in default label; the negative button below
                // does the same.
                if (positiveText != null) {
                    ((Button) rootView.findViewById(R.id.btn_positive))
                            .setText(positiveText);
                } else {
                    ((Button) rootView.findViewById(R.id.btn_positive))
                            .setText("确定");
                }
                if (negativeText != null) {
                    ((Button) rootView.findViewById(R.id.btn_negative))
                            .setText(negativeText);
                } else {
                    ((Button) rootView.findViewById(R.id.btn_negative))
                            .setText("取消");
                }

                // 确定按钮不关闭Dialog时隐藏取消按钮，确定按钮改为固定大小
                rootView.findViewById(R.id.btn_negative).setVisibility(dismissOnPositive && negativeShown ? View.VISIBLE : View.GONE);
                // The negative button is visible only when dismissOnPositive and negativeShown are
                // both true, so dismissOnPositive=false hides it even if negativeShown is true.
                // Setting weight to 0 stops the LinearLayout from stretching the lone positive
                // button, so the fixed 130x50 dp size holds.
                if (!dismissOnPositive) {
                    Button btnPositive = ((Button) rootView.findViewById(R.id.btn_positive));
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) btnPositive.getLayoutParams();
                    lp.width = (int) DensityUtils.dpToPx(context, 130f);
                    lp.height = (int) DensityUtils.dpToPx(context, 50f);
                    lp.weight = 0;
                    btnPositive.setLayoutParams(lp);
                }

                // With changeStyle on, the button backgrounds and text sizes come straight from
                // the big layout.
                if (!changeStyle) {

                    // setTextSize with a plain number uses sp units: 16 sp for oval buttons, 14 sp
                    // otherwise.
                    if (ovalButtons) {
                        rootView.findViewById(R.id.btn_negative).setBackgroundResource(R.drawable.shape_customer_btn_cancle_oval);
                        rootView.findViewById(R.id.btn_positive).setBackgroundResource(R.drawable.shape_customer_btn_confirm_oval);
                        ((Button) rootView.findViewById(R.id.btn_negative)).setTextSize(16);
                        ((Button) rootView.findViewById(R.id.btn_positive)).setTextSize(16);
                    } else {
                        rootView.findViewById(R.id.btn_negative).setBackgroundResource(R.drawable.shape_customer_btn_cancle);
                        rootView.findViewById(R.id.btn_positive).setBackgroundResource(R.drawable.shape_customer_btn_confirm);
                        ((Button) rootView.findViewById(R.id.btn_negative)).setTextSize(14);
                        ((Button) rootView.findViewById(R.id.btn_positive)).setTextSize(14);

                    }

                }
            }
            // Explicit MATCH_PARENT/WRAP_CONTENT params make the content fill the window width,
            // which is narrowed just below.
            dialog.setContentView(rootView,
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));

            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
            // Clearing FLAG_ALT_FOCUSABLE_IM leaves the window's soft-keyboard behaviour to follow
            // its normal focusability.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            int displayWidth = windowManager.getDefaultDisplay().getWidth();

            WindowManager.LayoutParams windowlayoutParams = dialog.getWindow().getAttributes();
            // 85% of the display width, truncated. For example, 1080 px gives 918 px and 1079 px
            // gives 917 px (917.15 rounded down).
            windowlayoutParams.width = (int) (displayWidth * 0.85);
            dialog.getWindow().setAttributes(windowlayoutParams);


            return dialog;
        }

        /**
         * Public, so positive or negative listeners can close the dialog, which is needed when
         * dismissOnPositive is false.
         */
        public void dismissDialog() {
            dialog.dismiss();
        }


        public CustomDialogBuilder setOvalButtons(boolean ovalButtons) {
            this.ovalButtons = ovalButtons;
            return this;
        }

        public CustomDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public CustomDialogBuilder setCancelableOnTouchOutside(
                boolean cancelableOnTouchOutside) {
            this.cancelableOnTouchOutside = cancelableOnTouchOutside;
            return this;
        }

        /**
         * Same effect as setCancelableOnTouchOutside, under the name Dialog itself uses.
         */
        public CustomDialogBuilder setCanceledOnTouchOutside(boolean cancelableOnTouchOutside) {
            return setCancelableOnTouchOutside(cancelableOnTouchOutside);
        }

        /**
         * setShowCancelBtn, setShowCancel, setShowTwoButtons and setNegativeVisible all forward
         * here. The flag only matters outside confirm-only mode, and only while dismissOnPositive
         * is true.
         */
        public CustomDialogBuilder setShowNegativeButton(boolean negativeShown) {
            this.negativeShown = negativeShown;
            return this;
        }

        public CustomDialogBuilder setShowCancelBtn(boolean negativeShown) {
            return setShowNegativeButton(negativeShown);
        }

        public CustomDialogBuilder setShowCancel(boolean negativeShown) {
            return setShowNegativeButton(negativeShown);
        }

        public CustomDialogBuilder setShowTwoButtons(boolean negativeShown) {
            return setShowNegativeButton(negativeShown);
        }

        /**
         * This and setSingleButton both forward to setConfirmOnlyMode.
         */
        public CustomDialogBuilder setShowSingleButton(boolean confirmOnlyMode) {
            return setConfirmOnlyMode(confirmOnlyMode);
        }

        public CustomDialogBuilder setSingleButton(boolean confirmOnlyMode) {
            return setConfirmOnlyMode(confirmOnlyMode);
        }

        public CustomDialogBuilder setNegativeVisible(boolean negativeShown) {
            return setShowNegativeButton(negativeShown);
        }

        public CustomDialogBuilder setMessage(String msg) {
            this.message = msg;
            return this;
        }

        /**
         * One-way: no builder method turns left alignment off again.
         */
        public CustomDialogBuilder leftAlignMessage() {
            this.messageLeftAligned = true;
            return this;
        }

        public CustomDialogBuilder setNegativeButton(String text,
                                                     View.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public CustomDialogBuilder setPositiveButton(String text,
                                                     View.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        /**
         * 是否点击确定按钮就隐藏Dialog,注意：不是取消按钮
         */
        public CustomDialogBuilder setDismissOnPositive(boolean dismiss) {
            this.dismissOnPositive = dismiss;
            return this;
        }

        /**
         * When true, it overrides every button-related setting, as described in create.
         */
        public CustomDialogBuilder setConfirmOnlyMode(boolean confirmOnlyMode) {
            this.confirmOnlyMode = confirmOnlyMode;
            return this;
        }

        public CustomDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }
    }

}
