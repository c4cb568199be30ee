/*
 * Builds a centered input dialog with a title, one text field and a pair of confirm and cancel
 * buttons. The dialog instance is created in the Builder constructor and kept, so the Builder's
 * dismiss() can close it after create() has returned. create() inflates the layout, wires both
 * buttons and fills in default labels. It also applies the cancel flags, lets the soft keyboard
 * appear and sizes the window to 85% of the display width. The confirm button does not close the
 * dialog; its listener receives the entered text as the clicked view's tag and must close the
 * dialog itself.
 */
package com.sylarix.mshmobieapp.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sylarix.msinsurance.R;

public class CustomInputDialog extends Dialog {
    public CustomInputDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Context mContext;
        /**
         * Created once per Builder, so every create() call on the same Builder configures this
         * same instance instead of making a new one.
         */
        private CustomInputDialog dialog;
        private String title;
        private String positiveButtonText;
        private String negativeButtonText;
        private View layout;
        /**
         * Typed as View and cast to TextView where the title is set, so the tv_title view in the
         * layout must be a TextView.
         */
        private View tvTitle;
        private View.OnClickListener positiveButtonClickListener,
                negativeButtonClickListener;

        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        /**
         * When false, the negative button is set to GONE and only the confirm button remains.
         */
        private boolean showCancelBtn = true;
        public Builder(Context context) {
            mContext = context;
            dialog = new CustomInputDialog(context, R.style.CommonDialog);
        }

        /**
         * Set the Dialog title
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setShowCancelBtn(boolean showCancelBtn){
            this.showCancelBtn = showCancelBtn;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside){
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * Set the postive button text and it's listener
         */
        public Builder setPositiveButton(String positiveButtonText,
                                         View.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * Set the negative button text and it's listener
         */
        public Builder setNegativeButton(String negativeButtonText,
                                         View.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public void dismiss(){
            dialog.dismiss();
        }

        public CustomInputDialog create() {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = inflater.inflate(R.layout.dialog_layout_custom_input, null);
            tvTitle = layout.findViewById(R.id.tv_title);

            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // set the dialog title
            if (title != null) {
                ((TextView)tvTitle).setText(title);
            }

            // Captured by the confirm listener, which reads the field's current text on every tap
            // rather than once at build time.
            final EditText etContent = (EditText) layout.findViewById(R.id.edit_content);

            // set the confirm button, the input text is passed as the view tag
            layout.findViewById(R.id.btn_positive).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Each tap replaces the tag with the field's current text, so a listener that
                    // casts v.getTag() to String always sees the latest input.
                    v.setTag(etContent.getText().toString());
                    if (positiveButtonClickListener != null) {
                        positiveButtonClickListener.onClick(v);
                    }
                }
            });

            // set the cancel button
            layout.findViewById(R.id.btn_negative).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (negativeButtonClickListener != null) {
                        negativeButtonClickListener.onClick(v);
                    }
                    // This calls the Builder's dismiss(), which closes the held dialog only after
                    // the negative listener has run, so that listener still sees the dialog open.
                    dismiss();
                }
            });

            // Only a null label triggers the built-in default text; any non-null string is used as
            // given.
            if (positiveButtonText != null) {
                ((Button) layout.findViewById(R.id.btn_positive))
                        .setText(positiveButtonText);
            } else {
                ((Button) layout.findViewById(R.id.btn_positive))
                        .setText("确定");
            }
            if (negativeButtonText != null) {
                ((Button) layout.findViewById(R.id.btn_negative))
                        .setText(negativeButtonText);
            } else {
                ((Button) layout.findViewById(R.id.btn_negative))
                        .setText("取消");
            }

            layout.findViewById(R.id.btn_negative).setVisibility(
                    showCancelBtn ? View.VISIBLE : View.GONE
            );

            // create the custom dialog
            dialog.setContentView(layout);
            // cancelable governs the back key and canceledOnTouchOutside governs taps outside the
            // dialog; the two are set independently.
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            // 允许对话框中的输入框弹出输入法
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            // 对话框宽度为屏幕宽度的85%
            Display display = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            int screenWidth = display.getWidth();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // Worked example: a display width of 1080 px gives (int)(1080 * 0.85) = 918 px, and
            // the cast drops any fractional part.
            lp.width = (int) (screenWidth * 0.85);
            dialog.getWindow().setAttributes(lp);
            return dialog;
        }

    }
}
