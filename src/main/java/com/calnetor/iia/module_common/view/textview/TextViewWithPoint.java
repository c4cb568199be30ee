/*
 * Text view that draws a filled, vertically centred circle beside its text, on the left or on the
 * right. It widens the padding on the chosen side by the circle's diameter plus a gap, so the text
 * starts clear of the circle. It keeps the original padding so the circle can be placed inside it.
 */
package com.calnetor.iia.module_common.view.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.TextView;

import com.calnetor.common_utils.sys.ScreenUtils;
import com.calnetor.iia.module_common.R;

public class TextViewWithPoint extends TextView {

    private Paint pointPaint;
    private float pointMargin;
    private float pointRadius;
    private boolean pointIsLeft;
    private int pointColor;
    private int originalPaddingLeft;
    private int originalPaddingRight;

    public TextViewWithPoint(Context context) {
        this(context, null);
    }

    public TextViewWithPoint(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewWithPoint(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        setupPoint();
    }

    /**
     * Must run after readAttributes, because the paint colour and the padding increase use the
     * values read there. Example: left padding 10 px, radius 6 and margin 10 give a new left
     * padding of 10 + 12 + 10 = 32.
     */
    private void setupPoint() {
        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setColor(pointColor);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setStrokeWidth(1f);

        originalPaddingLeft = getPaddingLeft();
        originalPaddingRight = getPaddingRight();
        if (pointIsLeft) {
            // 原有padding 小球直径 小球与字中间空隙
            setPadding((int) (getPaddingLeft() + 2 * pointRadius + pointMargin), getPaddingTop(), getPaddingRight(), getPaddingBottom());
        } else {
            setPadding(getPaddingLeft(), getPaddingTop(), (int) (getPaddingRight() + 2 * pointRadius + pointMargin), getPaddingBottom());
        }
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextViewWithPoint);
        // The defaults are a 5 dp gap and a 3 dp radius, converted to pixels.
        pointMargin = a.getDimension(R.styleable.TextViewWithPoint_point_margin_text, ScreenUtils.dp2px(getContext(), 5));
        pointRadius = a.getDimension(R.styleable.TextViewWithPoint_point_radius, ScreenUtils.dp2px(getContext(), 3));
        pointIsLeft = a.getBoolean(R.styleable.TextViewWithPoint_point_is_left, true);
        pointColor = a.getColor(R.styleable.TextViewWithPoint_textview_point_color, ContextCompat.getColor(getContext(), R.color.color_P2));
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The centre x sits one radius inside the original padding edge; for example, left padding
        // 10 and radius 6 put it at x = 16. The centre y is half the height, using integer
        // division.
        canvas.drawCircle(pointIsLeft ? originalPaddingLeft + pointRadius : getWidth() - originalPaddingRight - pointRadius, getHeight() / 2, pointRadius, pointPaint);
    }

}
