/*
 * Compound view that shows two text views from a merge layout, either side by side or stacked,
 * styled from XML attributes. The constructor reads the attributes first, then inflates the layout
 * and applies them. The second colour and size fall back to the first ones, and the first colour
 * falls back to a resource colour. The setters afterwards change one text view at a time.
 */
package com.calnetor.iia.module_common.view.textview;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnetor.iia.module_common.R;

/**
 * Description 两个textview并排
 */
public class TwoTextView extends LinearLayout {
    private String firstText;
    private String secondText;
    private float firstTextSize;
    private float secondTextSize;
    private int firstColor;
    private int secondColor;
    /**
     * Initialized after the LinearLayout super constructor returns and before readAttributes runs,
     * so getContext() is valid and this fallback is ready.
     */
    private int defaultTextColor = ContextCompat.getColor(getContext(), R.color.color_30W1);
    private TextView firstTextView;
    private TextView secondTextView;
    private int twoTextMargin;
    private boolean isVertical;
    private int firstGravity;
    private int secondGravity;

    public TwoTextView(Context context) {
        this(context, null);
    }

    public TwoTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwoTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(isVertical ? VERTICAL : HORIZONTAL);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The merge layout attaches its children directly to this LinearLayout, so the orientation
        // set above applies to them, and the returned view is this view itself.
        View inflatedView = inflater.inflate(R.layout.common_merge_two_text, this, true);
        firstTextView = inflatedView.findViewById(R.id.tv_first);
        // The gap is the first view's right padding when horizontal and its bottom padding when
        // vertical; for example, margin 20 horizontal gives padding (0, 0, 20, 0).
        firstTextView.setPadding(0, 0, isVertical ? 0 : twoTextMargin, isVertical ? twoTextMargin : 0);
        secondTextView = inflatedView.findViewById(R.id.tv_second);
        applyTextStyle(firstTextView, firstText, firstColor, firstTextSize);
        applyTextStyle(secondTextView, secondText, secondColor, secondTextSize);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TwoTextView);
        firstColor = a.getColor(R.styleable.TwoTextView_first_text_color, defaultTextColor);
        // An unset second colour or size inherits the first value read just above, so this order
        // of reads must hold.
        secondColor = a.getColor(R.styleable.TwoTextView_second_text_color, firstColor);
        firstText = a.getString(R.styleable.TwoTextView_first_text);
        secondText = a.getString(R.styleable.TwoTextView_second_text);
        // The default 20 is raw pixels, not dp; a dimension given in XML is converted to pixels.
        twoTextMargin = (int) a.getDimension(R.styleable.TwoTextView_two_text_margin, 20);
        firstTextSize = a.getDimension(R.styleable.TwoTextView_first_text_size, getResources().getDimension(R.dimen.t2));
        secondTextSize = a.getDimension(R.styleable.TwoTextView_second_text_size, firstTextSize);
        isVertical = a.getBoolean(R.styleable.TwoTextView_oritation_is_vertical, false);
        firstGravity = a.getInt(R.styleable.TwoTextView_first_gravity, 1);
        secondGravity = a.getInt(R.styleable.TwoTextView_second_gravity, 1);
        a.recycle();
    }

    private void applyTextStyle(TextView textView, String text, int color, float size) {
        textView.setText(text);
        textView.setTextColor(color);
        // Sizes read from attributes are already in pixels, hence the explicit unit.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setFirstText(String text) {
        firstTextView.setText(text);
    }

    public void setFirstTextColor(int color) {
        firstTextView.setTextColor(color);
    }

    /**
     * Unlike applyTextStyle, this single-argument form takes the size in scaled pixels (sp).
     */
    public void setFirstTextSize(float size) {
        firstTextView.setTextSize(size);
    }

    public void setSecondText(String text) {
        secondTextView.setText(text);
    }

    public void setSecondTextColor(int color) {
        secondTextView.setTextColor(color);
    }

    /**
     * Also takes the size in scaled pixels, not in the pixels used at construction.
     */
    public void setSecondTextSize(float size) {
        secondTextView.setTextSize(size);
    }

}
