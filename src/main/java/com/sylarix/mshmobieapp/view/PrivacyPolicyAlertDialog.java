/*
 * Modal dialog that shows a consent sentence in which the two bracketed titles are coloured links
 * without underlines. The first link opens a local HTML page through AppUtils, and the second
 * starts AgreementActivity. onCreate sets the layout, then initViews builds the text, connects the
 * confirm button to the registered OnConfirmListener, and sizes the window to 80% of the display
 * width. Back presses and outside touches don't close it, and the confirm button does not dismiss
 * it either.
 */
package com.sylarix.mshmobieapp.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sylarix.mshmobieapp.activity.AgreementActivity;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.msinsurance.R;

public class PrivacyPolicyAlertDialog extends Dialog {
    private Context context;
    private TextView policyText;
    private OnConfirmListener confirmListener;

    /**
     * The context must be an Activity, because the first link casts it to Activity when clicked.
     */
    public PrivacyPolicyAlertDialog(Context context) {
        super(context, R.style.CommonDialog);
        this.context = context;
    }

    private SpannableString buildPolicyText() {
        // Span offsets are character indices into this literal: [4, 10) covers 《隐私政策》 and [11, 17)
        // covers 《用户协议》, brackets included. Any change to the text means moving all of them.
        SpannableString ss = new SpannableString("如您同意《隐私政策》和《用户协议》，请点击同意后使用我们的产品和服务，我们会全力保护您的个人信息安全");
        ss.setSpan(new NoUnderlineSpan(),4,10,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Uses the constructor's context cast to Activity, while the second link uses the
                // dialog's own context.
                AppUtils.startWebActivity((Activity) context, "", "file:///android_asset/person.html", false);
            }
        }, 4, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ss.setSpan(new NoUnderlineSpan(),11,17,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AgreementActivity.start(getContext());
            }
        }, 11, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ss.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.ffe82519)), 4, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.ffe82519)), 11, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ss;
    }

    private void initViews() {
        policyText = findViewById(R.id.tv_privacy_policy);
        policyText.setText(buildPolicyText());
        // LinkMovementMethod routes touches on the text to the ClickableSpans; without it the
        // links would not react.
        policyText.setMovementMethod(LinkMovementMethod.getInstance());
        removeUnderline(policyText);
        findViewById(R.id.btn_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        });
        // Together these allow the dialog to be closed only from code.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // The window width is 80% of the default display width, truncated: a 1080 px display gives
        // 864 px.
        int width = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth ();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = (int)(width * 0.8);
        window.setAttributes(layoutParams);
    }

    private void removeUnderline(TextView textView) {
        CharSequence text = textView.getText();
        if (text instanceof Spannable) {
            Spannable spannable = (Spannable) textView.getText();
            spannable.setSpan(new NoUnderlineSpan(), 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.confirmListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come first, because initViews looks up views in this layout.
        setContentView(R.layout.dialog_layout_custom_privacy_policy);
        initViews();
    }

    /**
     * UnderlineSpan whose draw-state update turns underlining off for the text it covers.
     */
    public class NoUnderlineSpan extends UnderlineSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
