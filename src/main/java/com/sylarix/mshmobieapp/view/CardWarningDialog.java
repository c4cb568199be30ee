/*
 * Shows a fixed-layout warning dialog, 80% of the screen wide, with a watermark layer. The back
 * key and outside touches cannot dismiss it, so the user has to press a button. Two of the buttons
 * both dismiss the dialog and then call the optional OnConfirmListener, while the cancel button
 * only dismisses. The views are wired in onCreate, so the listener can be set at any point before
 * a tap.
 */
package com.sylarix.mshmobieapp.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.sylarix.mshmobieapp.utils.WaterMarkHelper;
import com.sylarix.msinsurance.R;

public class CardWarningDialog extends Dialog {

    private Context context;
    private OnConfirmListener confirmListener;

    public CardWarningDialog(Context context) {
        super(context, R.style.CommonDialog);
        this.context = context;
    }

    /**
     * Must run after setContentView, because every findViewById here searches the inflated
     * card-warning layout.
     */
    private void setupViews() {
        WaterMarkHelper.INSTANCE.applyMarkText((WaterMarkView) findViewById(R.id.layout_mark));
        Button btnPositive = (Button) findViewById(R.id.btn_positive);
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling the listener. btn_sure below repeats this exact
                // behaviour.
                CardWarningDialog.this.dismiss();
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        });

        Button btnSure = (Button) findViewById(R.id.btn_sure);
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CardWarningDialog.this.dismiss();
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        });

        Button btnNegative = (Button) findViewById(R.id.btn_cancel);
        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel never calls confirmListener.
                CardWarningDialog.this.dismiss();
            }
        });


        // With both turned off, the three buttons are the only way to close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int displayWidth = windowManager.getDefaultDisplay().getWidth();
        WindowManager.LayoutParams windowlayoutParams = window.getAttributes();
        // The cast truncates. For example, a 1080 px display gives 864 px and a 1079 px display
        // gives 863 px.
        windowlayoutParams.width = (int) (displayWidth * 0.8);
        window.setAttributes(windowlayoutParams);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_layout_card_warning);
        setupViews();
    }


    /**
     * Can be called before or after show, because the click handlers read the field at tap time.
     */
    public void setOnConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

}
