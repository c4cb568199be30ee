/*
 * A horizontal RadioGroup that builds one fixed 45 by 26 dp RadioButton per label in mRadioArray.
 * Each button gets a left, middle or right background depending on its position, and the button at
 * the default index starts checked. The constructor runs init and then initView, so anything the
 * buttons read has to be set by init first.
 */
package com.calnetor.common_view.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import androidx.annotation.Nullable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class DYSegment extends RadioGroup {
    private ColorStateList mTextColor;
    private Drawable mBackground;
    private Drawable mLeftBackground;
    private Drawable mRightBackground;
    private float mTextSize;
    private CharSequence[] mRadioArray;
    /**
     * initView resets this to 0 when it is at or past the label count.
     */
    private int mDefaultCheckedPosition = 0;


    public DYSegment(Context context) {
        // Delegates to the two-argument constructor, so both paths build the buttons.
        this(context,null);
    }

    public DYSegment(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
        initView(context);
    }

    private void init(Context context, AttributeSet attrs) {
    }

    private void initView(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        if (mRadioArray != null && mRadioArray.length > 0){
            // With three labels and a default of 5, the first button is checked. A negative value
            // is not corrected and leaves every button unchecked.
            if (mDefaultCheckedPosition >=mRadioArray.length){
                mDefaultCheckedPosition =0;
            }
            for (int i = 0; i < mRadioArray.length; i++) {
                // The first empty label ends the whole build, so ["A", "", "C"] produces only A.
                if (!TextUtils.isEmpty(mRadioArray[i])){
                    RadioButton radioButton = new RadioButton(context);
                    LayoutParams layoutParams = new LayoutParams(dip2px(45), dip2px(26));
                    // RadioGroup tracks the checked button by id, so each button needs its own
                    // generated id.
                    radioButton.setId(generateViewId());
                    radioButton.setLayoutParams(layoutParams);
                    radioButton.setPadding(dip2px(3),dip2px(2),dip2px(3),dip2px(2));
                    radioButton.setGravity(Gravity.CENTER);
                    TextPaint paint = radioButton.getPaint();
                    paint.setTextSize(mTextSize);
                    radioButton.setText(mRadioArray[i]);
                    // A drawable over a null bitmap replaces the radio circle, leaving only the
                    // background and text.
                    radioButton.setButtonDrawable(new BitmapDrawable((Bitmap) null));
                    radioButton.setTextColor(mTextColor);
                    Drawable background;
                    // Index 0 takes the left background even when it is the only label; two labels
                    // get left and right, with no middle.
                    if (i == 0){
                        background = mLeftBackground;
                    }else if (i ==mRadioArray.length-1){
                        background = mRightBackground;
                    }else {
                        background = mBackground;
                    }
                    radioButton.setBackground(background);
                    if (i == mDefaultCheckedPosition){
                        radioButton.setChecked(true);
                    }
                    addView(radioButton);
                }else {
                    return;
                }
            }
        }
    }

    /**
     * Truncates to whole pixels, like DYSearchBar.dp2px.
     */
    private int dip2px(int dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,getResources().getDisplayMetrics());

    }
}
