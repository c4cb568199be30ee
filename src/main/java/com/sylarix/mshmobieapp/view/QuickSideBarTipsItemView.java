/*
 * A TextView that centers its text in both directions from construction, so the letter sits in the
 * middle of its bubble.
 */
package com.sylarix.mshmobieapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 字母侧边栏的当前字母气泡
 */
public class QuickSideBarTipsItemView extends AppCompatTextView {

    public QuickSideBarTipsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }
}
