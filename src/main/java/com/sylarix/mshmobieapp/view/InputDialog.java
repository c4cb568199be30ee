/*
 * Builds a centered input dialog, 85% of the screen wide, with a title, a watermark layer, one
 * text field and confirm/cancel buttons. Confirm passes the field's current text to
 * positiveListener by setting it as the tag of the clicked view, and it leaves the dialog open, so
 * the listener decides when to call dismissDialog. Cancel calls its listener if one is set and
 * then always closes the dialog. The builder creates its InputDialog in the constructor, so create
 * and dismissDialog both act on that same instance.
 */
package com.sylarix.mshmobieapp.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sylarix.mshmobieapp.utils.WaterMarkHelper;
import com.sylarix.msinsurance.R;

/**
 * 自定义Dialog
 */
public class InputDialog extends Dialog {


    public InputDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class InputDialogBuilder {

        private View inputView;
        private View titleView;
        private Context context;
        /**
         * Created once per builder; create fills it, and dismissDialog closes it.
         */
        private InputDialog dialog;
        private String title, positiveText, negativeText;
        private View.OnClickListener positiveListener, negativeListener;
        private boolean cancelable = true, cancelableOnTouchOutside = true, negativeVisible = true;

        public InputDialogBuilder(Context context) {
            this.context = context;
            this.dialog = new InputDialog(context, R.style.CommonDialog);
        }

        public InputDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new view tree is inflated on each create call, replacing the one from any earlier
            // call.
            inputView = inflater.inflate(R.layout.dialog_layout_custom_input,
                    null);

            titleView = inputView.findViewById(R.id.tv_title);

            // 水印
            WaterMarkHelper.INSTANCE.applyMarkText((WaterMarkView) inputView.findViewById(R.id.layout_mark));

            dialog.addContentView(inputView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            // With a null title, the layout's own title text stays.
            if (title != null) {
                ((TextView) titleView).setText(title);
            }

            // Final, so the click handler below can read the field's text at the moment of the
            // tap.
            final EditText editText = ((EditText) inputView.findViewById(R.id.edit_content));

            // set the confirm button
            inputView.findViewById(R.id.btn_positive).setOnClickListener(
                    new View.OnClickListener() {
                        // The text travels as the clicked view's tag, so the listener reads it
                        // with (String) v.getTag(); an empty field gives "". There is no null
                        // check here, so setPositiveButton must supply a listener before the user
                        // can tap confirm.
                        public void onClick(View v) {
                            v.setTag(editText.getText().toString());
                            positiveListener.onClick(v);
                        }
                    });
            // set the cancel button
            inputView.findViewById(R.id.btn_negative).setOnClickListener(
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            // Cancel calls negativeListener when one is set. The dialog closes
                            // after the listener returns.
                            if (negativeListener != null) {
                                negativeListener.onClick(v);
                            }
                            dismissDialog();
                        }
                    });
            // A null text falls back to the built-in default label, for both buttons.
            if (positiveText != null) {
                ((Button) inputView.findViewById(R.id.btn_positive))
                        .setText(positiveText);
            } else {
                ((Button) inputView.findViewById(R.id.btn_positive))
                        .setText("确定");
            }
            if (negativeText != null) {
                ((Button) inputView.findViewById(R.id.btn_negative))
                        .setText(negativeText);
            } else {
                ((Button) inputView.findViewById(R.id.btn_negative))
                        .setText("取消");
            }

            // GONE leaves confirm as the only button. Hiding cancel does not stop back-key or
            // outside-touch cancelling; those follow the two flags below.
            inputView.findViewById(R.id.btn_negative).setVisibility(negativeVisible ? View.VISIBLE : View.GONE);

            dialog.setContentView(inputView);

            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
            // Clearing FLAG_ALT_FOCUSABLE_IM leaves the window's soft-keyboard behaviour to follow
            // its normal focusability, which matters here because the dialog holds a text field.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            int displayWidth = windowManager.getDefaultDisplay().getWidth();

            WindowManager.LayoutParams windowlayoutParams = dialog.getWindow().getAttributes();
            // The cast truncates. For example, a 1080 px display gives 918 px.
            windowlayoutParams.width = (int) (displayWidth * 0.85);
            dialog.getWindow().setAttributes(windowlayoutParams);

            return dialog;
        }

        /**
         * The confirm listener calls this to close the dialog, because confirm never dismisses on
         * its own.
         */
        public void dismissDialog() {
            dialog.dismiss();
        }


        public InputDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public InputDialogBuilder setCancelableOnTouchOutside(
                boolean cancelableOnTouchOutside) {
            this.cancelableOnTouchOutside = cancelableOnTouchOutside;
            return this;
        }

        public InputDialogBuilder setNegativeButton(String text,
                                                    View.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public InputDialogBuilder setPositiveButton(String text,
                                                    View.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        /**
         * 取消按钮是否显示
         */
        public InputDialogBuilder setNegativeVisible(boolean dismiss) {
            // Only controls whether the cancel button is visible, whatever the parameter is
            // called.
            this.negativeVisible = dismiss;
            return this;
        }

        public InputDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }
    }

}
