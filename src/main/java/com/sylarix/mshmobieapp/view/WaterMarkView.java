/*
 * Draws a translucent grey text watermark 16 times in a staggered grid across the view, each copy
 * rotated 30 degrees anticlockwise. The text comes from setMarkText or setUserName and is laid out
 * again on every onDraw, wrapped to the view width.
 */
package com.sylarix.mshmobieapp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 这是水印的核心代码
 */
public class WaterMarkView extends View {
    public WaterMarkView(Context context) {
        super(context);
    }

    public WaterMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WaterMarkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private String markText = "";

    //设置水印文字
    public void setMarkText(String markText) {
        this.markText = markText;
    }

    public void setUserName( String clazz, String num, String name) {
        // Only the first two arguments go into the text, on separate lines.
        this.markText = clazz + "\r\n" + num;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        TextPaint textPaint = new TextPaint();
        textPaint.setARGB(0x33, 0x80, 0x80, 0x80);
        textPaint.setTextSize(35f);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        StaticLayout sl = new StaticLayout(markText, textPaint, width,
                Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
        // Integer division runs before the conversion to float, so a 1005 px width gives unitW
        // 100.
        float unitW = width / 10;
        float unitH = height / 10;
        float[] indexHs = new float[]{0f, 3.2f, 6.4f, 9.6f};
        float[] indexSVs = new float[]{0.2f, 2.8f, 5.4f, 8.0f};
        for (int i = 0; i < 16; i++) {
            // save and restore keep each copy's translation and rotation from carrying over to the
            // next copy.
            canvas.save();
            // The column factor comes from i % 4 and the row factor from i / 4, and odd copies
            // drop 1.3 units lower. In a 1000 x 2000 view, i = 5 is moved to (320, 820).
            canvas.translate(unitW * indexHs[i % 4], unitH * (indexSVs[i / 4] + (i % 2) * 1.3f));
            canvas.rotate(-30);
            sl.draw(canvas);
            canvas.restore();
        }
    }
}
