/*
 * Shows text in which chosen substrings act as clickable tags, optionally drawn inside a stroked
 * rounded box and at a custom size. setSpannableText must run first to store the text and its
 * SpannableStringBuilder. setClickableTags then attaches spans for each TagBinder and sets the
 * text with LinkMovementMethod, so clicks reach the spans. Tag color comes from clickTextColor or,
 * while it is transparent, from a color resource.
 */
package com.calnetor.iia.module_common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;
import android.view.View;

import com.calnetor.iia.module_common.R;

public class TagsTextView extends AppCompatTextView {
    /**
     * Transparent serves as the unset marker; ClickableSpanImpl then uses the color resource
     * instead.
     */
    private int clickTextColor = Color.TRANSPARENT;
    private String                text;
    private SpannableStringBuilder spannable;

    public TagsTextView(Context context) {
        super(context);
    }

    public TagsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagsTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @param clickTextColor 点击Tags字符的颜色文字
     */
    public void setClickTextColor(int clickTextColor) {
        // Read by ClickableSpanImpl when the text is drawn, so it affects tags on their next
        // redraw.
        this.clickTextColor = clickTextColor;
    }


    /**
     * 设置可点击的字段
     */
    public void setClickableTags(final TagBinder... binder) {
        // A call with no binders changes nothing, not even the shown text.
        if (binder.length > 0) {
            for (final TagBinder temp : binder) {
                final String tag = temp.getTag();
                // Empty tags are skipped, since indexOf would match at position 0.
                if (!TextUtils.isEmpty(tag)) {
                    ClickableSpanImpl clickableSpan = new ClickableSpanImpl() {
                        @Override
                        public void onClick(View view) {
                            // A null listener leaves the tag clickable but without any action.
                            if (temp.getListener() != null) {
                                temp.getListener().onTagClick(tag);
                            }
                        }
                    };

                    // Uses the text stored by setSpannableText, and only the first occurrence is
                    // tagged. Example: text "Read terms and terms" with tag "terms" gives start 5
                    // and end 10; a tag not in the text gives -1 and is skipped.
                    int start = text.indexOf(tag);
                    int end = start + tag.length();
                    if (start >= 0) {
                        spannable.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        if (temp.getStrokeRoundedBgSpan() != null) {
                            spannable.setSpan(temp.getStrokeRoundedBgSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        if (temp.getAbsoluteSizeSpan() != null) {
                            spannable.setSpan(temp.getAbsoluteSizeSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
            }

            // Removes the highlight LinkMovementMethod would show behind a pressed tag.
            setHighlightColor(Color.TRANSPARENT);

            setText(spannable);

            // Without a movement method, touches never reach ClickableSpan.onClick.
            setMovementMethod(LinkMovementMethod.getInstance());
        }
    }


    /**
     * Stores the raw text and a fresh builder for setClickableTags without displaying anything;
     * null or empty text throws.
     */
    public void setSpannableText(String text) {
        if (TextUtils.isEmpty(text)) {
            throw new RuntimeException("text can't null or text.length() == 0");
        }
        this.text = text;
        spannable = new SpannableStringBuilder(text);
    }

    /**
     * Pairs a tag string with its click listener and optional span objects; null spans are skipped
     * when tags are applied.
     */
    public static class TagBinder {
        private String tag;
        private OnTagClickListener         listener;
        private StrokeRoundedBgSpan        strokeRoundedBgSpan;
        private AbsoluteSizeSpan           absoluteSizeSpan;

        public TagBinder(String tag, OnTagClickListener listener, StrokeRoundedBgSpan strokeRoundedBgSpan, AbsoluteSizeSpan absoluteSizeSpan) {
            this.tag = tag;
            this.listener = listener;
            this.strokeRoundedBgSpan = strokeRoundedBgSpan;
            this.absoluteSizeSpan = absoluteSizeSpan;
        }

        final OnTagClickListener getListener() {
            return listener;
        }

        public AbsoluteSizeSpan getAbsoluteSizeSpan() {
            return absoluteSizeSpan;
        }

        public StrokeRoundedBgSpan getStrokeRoundedBgSpan() {
            return strokeRoundedBgSpan;
        }

        public String getTag() {
            return tag;
        }
    }

    /**
     * Inner class so updateDrawState reads the view's current clickTextColor; each instance
     * supplies its own onClick.
     */
    abstract class ClickableSpanImpl extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            // A transparent color means none was set; fall back to the theme color
            ds.setColor(clickTextColor == Color.TRANSPARENT ? ContextCompat.getColor(getContext(), R.color.color_B1) : clickTextColor);
            ds.setUnderlineText(false);
        }
    }

    /**
     * Draws the covered text itself, with a stroked rounded rectangle around it.
     */
    public static class StrokeRoundedBgSpan extends ReplacementSpan {
        private int bgColor;
        private int textColor;
        private int fontSize;

        public StrokeRoundedBgSpan(int bgColor, int textColor, int fontSize) {
            this.bgColor = bgColor;
            this.textColor = textColor;
            this.fontSize = fontSize;
        }

        private float measureText(Paint paint, CharSequence text, int start, int end) {
            return paint.measureText(text, start, end);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            paint.setStyle(Paint.Style.STROKE);
            // The box reaches 20 px past each side of the text and spans the font's top-to-bottom
            // height from the line top. Example: x 50 and a text width of 100 give left 30 and
            // right 170.
            RectF rect = new RectF(x - 20, top, x + measureText(paint, text, start, end) + (20),
                    top + fontMetrics.bottom - fontMetrics.top);
            paint.setColor(bgColor);
            canvas.drawRoundRect(rect, 6, 6, paint);
            paint.setColor(textColor);
            paint.setTextSize(fontSize);
            paint.setStyle(Paint.Style.FILL);
            // The text is drawn at baseline y in the span's own color and size.
            canvas.drawText(text, start, end, x, y, paint);
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // Reports only the rounded text width as the span's advance.
            return Math.round(paint.measureText(text, start, end));
        }
    }

    public interface OnTagClickListener {
        void onTagClick(String tag);
    }

}
