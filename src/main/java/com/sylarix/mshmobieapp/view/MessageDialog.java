/*
 * Shows a fixed message with a confirm button that closes the dialog and then notifies an
 * OnConfirmListener, and a cancel button that only closes it. onCreate sets the layout, after
 * which initViews binds the buttons and text, turns off cancelling by back key and outside touch,
 * and sizes the window to 80% of the screen width.
 */
package com.sylarix.mshmobieapp.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.sylarix.msinsurance.R;

/** 公共提示框
 *
 */
public class MessageDialog extends Dialog {
    private Context context;
    private OnConfirmListener confirmListener;
    private String message;

    /**
     * The message is stored here and put into the text view only when the dialog is first created.
     */
    public MessageDialog(Context context,String message) {
        super(context, R.style.CommonDialog);
        this.context =context;
        this.message = message;
    }

    /**
     * Must run after setContentView, because each findViewById here needs the inflated layout.
     */
    private void initViews(){
        Button btn_sure = findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // dismiss runs first, so the listener runs with the dialog already closed; with no
                // listener, confirm behaves like cancel.
                if(confirmListener!=null){
                    confirmListener.onConfirm();
                }
            }
        });

        Button btn_cancel = findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        TextView textView = findViewById(R.id.tv_msg);
        textView.setText(message);
        //设置点击外部不能取消和消失
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        int screenWidth = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth();

        WindowManager.LayoutParams lp = window.getAttributes();
        // Example: a 1080-pixel-wide display gives a width of 864 pixels, and the int cast drops
        // any fraction.
        lp.width = (int) (screenWidth * 0.8);
        window.setAttributes(lp);
    }

    /**
     * Read at click time, so it can be set before or after the dialog is shown.
     */
    public void setConfirmListener(OnConfirmListener listener){
        this.confirmListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_layout_claim);
        initViews();
    }

    // 点击确认按钮事件监听器
    public interface OnConfirmListener {
        public void onConfirm();
    }

}
