/*
 * A dialog that builds its only content in onCreate: a padded white TextView showing
 * R.string.ask_info. The view therefore exists only after the dialog has been created.
 */
package com.sylarix.mshmobieapp.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.sylarix.msinsurance.R;

/**
 * 保单整理的服务建议弹框，点击外部关闭
 */
public class PolicySortDialog extends Dialog {

    public PolicySortDialog(Context context) {
        super(context, R.style.CommonDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(getContext());
        textView.setBackgroundResource(R.color.white);
        textView.setTextColor(getContext().getResources().getColor(R.color.ff333333));
        textView.setPadding(40, 40, 40, 40);
        textView.setText(R.string.ask_info);
        setContentView(textView);
        // Tapping outside the text closes the dialog.
        setCanceledOnTouchOutside(true);
    }
}
