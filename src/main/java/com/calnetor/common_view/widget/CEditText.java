/*
 * Wraps a single-line EditText in a FrameLayout so the frame's background can switch between a
 * normal and a selected drawable as focus moves. The inner EditText fills the frame and has its
 * own background removed, so only the frame's drawable shows. Its focus listener first calls
 * refreshBg and then forwards the event to the listener set on the frame, passing the frame rather
 * than the EditText as the view. The remaining methods pass text, hint, length limit, IME action
 * and colors straight to the inner EditText.
 */
package com.calnetor.common_view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * 单行输入框: 包一个EditText, 获得焦点时换成选中背景
 */
public class CEditText extends FrameLayout {
    private EditText mEditText;
    private Drawable mNormalBg;
    private Drawable mSelectBg;
    private OnFocusChangeListener mFocusChangeListener;

    public CEditText(Context context) {
        this(context, null);
    }

    public CEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mEditText = new EditText(context);
        mEditText.setSingleLine();
        mEditText.setBackground(null);
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                refreshBg();
                if (mFocusChangeListener != null) {
                    mFocusChangeListener.onFocusChange(CEditText.this, hasFocus);
                }
            }
        });
    }

    public EditText getEditText() {
        return mEditText;
    }

    public Editable getText() {
        return mEditText.getText();
    }

    public void setText(String text) {
        mEditText.setText(text);
        // Moves the cursor to the end of the new text, so after setText("abc") the cursor sits at
        // 3.
        mEditText.setSelection(mEditText.length());
    }

    public void setHit(String hint) {
        mEditText.setHint(hint);
    }

    public void setLength(int length) {
        // Replaces any filters already set on the EditText, so only this length limit applies
        // afterwards.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    public void setIme(int imeAction, String label) {
        mEditText.setImeOptions(imeAction);
        mEditText.setImeActionLabel(label, imeAction);
    }

    public void addWatcher(TextWatcher watcher) {
        mEditText.addTextChangedListener(watcher);
    }

    public void removeWatcher(TextWatcher watcher) {
        mEditText.removeTextChangedListener(watcher);
    }

    public void setTextColor(int color) {
        mEditText.setTextColor(color);
    }

    public void setHintTextColor(int color) {
        mEditText.setHintTextColor(color);
    }

    public void setNormalBg(Drawable normalBg) {
        mNormalBg = normalBg;
        refreshBg();
    }

    public void setSelectBg(Drawable selectBg) {
        mSelectBg = selectBg;
        refreshBg();
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        // Focus lands on the inner EditText, so its changes are reported for this view.
        mFocusChangeListener = listener;
    }

    private void refreshBg() {
        Drawable bg = mEditText.hasFocus() ? mSelectBg : mNormalBg;
        // A null drawable leaves the current background in place, so the frame keeps whatever was
        // last set until the matching drawable is given.
        if (bg != null) {
            setBackground(bg);
        }
    }
}
