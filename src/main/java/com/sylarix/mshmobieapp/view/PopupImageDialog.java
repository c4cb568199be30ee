/*
 * Shows an activity promotion image in a dialog 82% of the screen width. Tapping the image opens a
 * shareable web page built from the bean's jump URL and then dismisses; the close icon only
 * dismisses. onCreate sets the layout, binds the views, then sizes the window, in that order
 * because the views must exist before they are bound.
 */
package com.sylarix.mshmobieapp.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sylarix.mshmobieapp.bean.ActDataBean;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.msinsurance.R;

/**
 * 展示活动弹窗图片的对话框
 */
public class PopupImageDialog extends Dialog {

    private Activity activity;
    private ActDataBean actData;
    public PopupImageDialog(Activity context,ActDataBean data) {
        super(context, R.style.CommonDialog);
        activity = context;
        actData = data;
    }

    private void bindViews() {

        ImageView image = (ImageView) findViewById(R.id.iv_dli_img);
        // The image is loaded only for a non-empty URL; otherwise the ImageView keeps what the
        // layout gives it.
        if (!TextUtils.isEmpty(actData.getPopPicrureUrl())) {
            Glide.with(activity).load(actData.getPopPicrureUrl()).into(image);
        }

        findViewById(R.id.iv_dli_close).setOnClickListener( v-> onCloseClick(v));
        image.setOnClickListener(v-> onImageClick(v));
    }

    private void onCloseClick(View v){
        dismiss();
    }

    private void onImageClick(View v) {
        // Passes the bean's title, its jump URL as built by buildJumpUrl, and its share text,
        // image and flag; the page opens before the dialog closes.
        AppUtils.startShareWebActivity(activity,
                actData.getPopTitle(),AppUtils.buildJumpUrl(getContext(),actData.getPopJumpUrl()),
                actData.getShareDesc(),
                actData.getShareImg(), actData.isShare(),false,false);
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_layout_image);
        bindViews();
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // 获取对话框窗口参数
        Window window = getWindow();
        // Clears this flag so the window's use of the input method follows its normal
        // focusability.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        // 对话框的宽度是屏幕宽度的0.82，高度不设置
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int dialogWidth = display.getWidth();
        final WindowManager.LayoutParams windowParams = window.getAttributes();
        // Only the width is set; e.g. a 1080 px wide display gives (int) (0.82 * 1080) = 885 px,
        // and the height stays as the window already has it.
        windowParams.width = (int) (0.82 * dialogWidth);
        window.setAttributes(windowParams);
    }
}
