/*
 * Shows an agreement dialog that cannot be cancelled. Its text comes from the constructor, and a
 * mode string decides which buttons it shows. onCreate inflates the layout and then calls
 * setupViews. setupViews wires the buttons, applies the watermark, picks button visibility and
 * sizes the window to 80% of the display width. Both agree buttons only notify the OnAgreeListener
 * given to setOnAgreeListener, and neither closes the dialog. The cancel button is the only
 * control here that dismisses it.
 */
package com.sylarix.mshmobieapp.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.WaterMarkHelper;
import com.sylarix.msinsurance.R;

public class AgreeDialog extends Dialog {
    private Context context;
    private OnAgreeListener listener;
    private String policyText;
    /**
     * Mode "1", "2", "3" or "4" decides which buttons are visible. Any other value, including
     * null, leaves the visibility declared in the layout.
     */
    private String mode;

    public AgreeDialog(Context c, String text,String mode) {
        super(c, R.style.CommonDialog);
        this.context = c;
        this.policyText = text;
        this.mode = mode;
    }

    /**
     * Must run after setContentView in onCreate, because every findViewById here needs the
     * inflated layout and would otherwise return null.
     */
    private void setupViews() {
        WaterMarkHelper.INSTANCE.applyMarkText((WaterMarkView) findViewById(R.id.layout_mark));
        Button btnPositive = findViewById(R.id.btn_positive);
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it can be set before or after show().
                // With no listener set, tapping does nothing and the dialog stays open.
                if (listener != null) {
                    listener.onAgree();
                }
            }
        });

        // btn_sure gets the same agree action as btn_positive, but no mode changes its visibility,
        // so the layout alone decides whether it shows.
        Button btnSure = findViewById(R.id.btn_sure);
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAgree();
                }
            }
        });

        Button btnCancel = findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        if (TextUtils.equals("1",mode)){
            btnPositive.setVisibility(View.VISIBLE);
            btnCancel.setVisibility(View.GONE);
        }else if (TextUtils.equals("2",mode)){
            btnPositive.setVisibility(View.VISIBLE);
            btnCancel.setVisibility(View.VISIBLE);
        }else if (TextUtils.equals("3",mode) || TextUtils.equals("4",mode)){
            // In modes "3" and "4" the stored "reserveFlag" preference decides the cancel button.
            // "0" hides it, and any other value, including the missing-key default "", shows it.
            if (TextUtils.equals("0",PrefUtils.getString2(context,"reserveFlag",""))){
                btnCancel.setVisibility(View.GONE);
            }else {
                btnCancel.setVisibility(View.VISIBLE);
            }
            btnPositive.setVisibility(View.VISIBLE);
        }
        TextView tvPrivacyPolicy = findViewById(R.id.tv_privacy_policy);
        tvPrivacyPolicy.setText(policyText);

        // Neither the back key nor a touch outside closes the dialog, so the visible buttons are
        // the only way out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        int width = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        WindowManager.LayoutParams params = window.getAttributes();
        // For example, a display 1080 pixels wide gives (int)(1080 * 0.8) = 864 pixels.
        params.width = (int) (width * 0.8);
        window.setAttributes(params);
    }

    public void setOnAgreeListener(OnAgreeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_layout_agree);
        setupViews();
    }

    public interface OnAgreeListener {
        void onAgree();
    }
}
