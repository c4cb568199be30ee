/*
 * EditText that writes a log line through LogUtils when its text context menu copies, pastes or
 * cuts, then lets the framework carry out the action.
 */
package com.sylarix.mshmobieapp.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.sylarix.mshmobieapp.utils.LogUtils;

/**
 * 自定义一个EditText，记录剪切、复制、粘贴操作
 */
@SuppressLint("AppCompatCustomView")
public class ListenEditText extends EditText {
    public ListenEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListenEditText(Context context) {
        super(context);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        switch (id) {
            case android.R.id.copy:
                LogUtils.log("复制");
                break;
            case android.R.id.paste:
                LogUtils.log("粘贴");
                break;
            case android.R.id.cut:
                LogUtils.log("剪切");
                break;
        }
        // Other menu ids are not logged, but every id still reaches the superclass, so the default
        // behaviour and return value are unchanged.
        return super.onTextContextMenuItem(id);
    }
}
