/*
 * Shows a spinner dialog with an optional tip message that an outside touch never dismisses. The
 * constructor sets cancel behaviour from the listener: with one, the back key cancels the dialog
 * and calls it; without one, the dialog cannot be cancelled. Views are looked up only in onCreate
 * through initView. The box size and the tip's visibility are therefore fixed by the message
 * passed at construction.
 */
package com.sylarix.mshmobieapp.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarix.mshmobieapp.utils.MyUtils;
import com.sylarix.msinsurance.R;

/**
 * 加载等待Dialog
 */
public class MyLoadingDialog extends ProgressDialog {
    private Context mContext;
    private SpinView spinView;
    private LinearLayout layoutDialog;
    private String tipMsg;

    private TextView tvTip;

    public MyLoadingDialog(Context context, String tipMsg, DialogInterface.OnCancelListener listener) {
        super(context, R.style.CommonDialog);
        this.mContext = context;
        this.tipMsg = tipMsg;
        this.setCanceledOnTouchOutside(false);
        if (listener != null) {
            this.setCancelable(true);
            this.setOnCancelListener(listener);
        } else {
            this.setCancelable(false);
        }
    }

    /**
     * tvTip is assigned only in initView during onCreate, so this must be called after the dialog
     * has been created. It changes the text but not the box size or the tip's visibility.
     */
    public void setTvTipText(String tipMsg){
        tvTip.setText(tipMsg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_my_loading);
        initView();
    }

    private void initView() {
        layoutDialog = (LinearLayout) findViewById(R.id.layout_loading_dialog);
        spinView = (SpinView) this.findViewById(R.id.iv_loading);
        tvTip = (TextView) findViewById(R.id.tv_tip);
        spinView.setImageResource(R.drawable.prog_spinner_icon);
        spinView.setAnimationSpeed(1.0f);

        // Example: if dp2px returns 120.5, intValue truncates it to 120, so the spinner is 120x120
        // and the box becomes 360x360 with a tip or 240x240 without.
        int spinViewWidth = Float.valueOf(MyUtils.dp2px(mContext, 40.0f)).intValue();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(spinViewWidth, spinViewWidth);
        spinView.setLayoutParams(layoutParams);

        // TextUtils.isEmpty treats a null message and an empty one alike, so both take the smaller
        // branch without a tip.
        if (!TextUtils.isEmpty(tipMsg)) {
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setText(tipMsg);
            ViewGroup.LayoutParams layoutDialogParams = layoutDialog.getLayoutParams();
            layoutDialogParams.height = 3 * spinViewWidth;
            layoutDialogParams.width = 3 * spinViewWidth;
            layoutDialog.setLayoutParams(layoutDialogParams);
        }else {
            tvTip.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutDialogParams = layoutDialog.getLayoutParams();
            layoutDialogParams.height = 2 * spinViewWidth;
            layoutDialogParams.width = 2 * spinViewWidth;
            layoutDialog.setLayoutParams(layoutDialogParams);
        }
    }
}
