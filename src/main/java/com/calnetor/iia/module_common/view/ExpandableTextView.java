/*
 * A text view that renders a key and value as one styled line, each part colored and optionally
 * bold, joined by a separator, and that can fold long text behind a tappable toggle label. The
 * constructor reads attributes, builds the key/value text and then installs click handling. When
 * expandable, taps switch maxLines between collapsedLines and Integer.MAX_VALUE. The setMaxLines
 * override shifts the right padding by the toggle width, and onDraw paints the expand or collapse
 * label at the right edge. Separately, setSpannableText and setClickableTags attach clickable
 * spans to chosen substrings of a fixed text.
 */
package com.calnetor.iia.module_common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;

import com.calnetor.iia.module_common.R;

public class ExpandableTextView extends AppCompatTextView {
    /**
     * Static and shared by all instances, so changing it alters every view's collapsed height and
     * its collapsed-state test.
     */
    static int collapsedLines = 2;
    private static int defaultMaxLines = 3;
    private Paint ellipsisPaint;
    /**
     * Width of the expand label, measured once in setupClickListener and used both as the
     * right-padding shift and as the offset for drawing either label.
     */
    private int ellipsisWidth;
    private String expandText = "展开";
    private String collapseText = "收起";
    private String currentToggleText;
    private boolean expandable;
    /**
     * Set through setOnClickListener; the internal click listener forwards each tap to it after
     * any expand or collapse.
     */
    View.OnClickListener userClickListener;
    private boolean keyBold;
    private boolean valueBold;
    private String keyText, valueText, customChar;
    private int keyColor = Color.BLACK, valueColor = Color.BLACK;
    private boolean chineseChar = true;
    /**
     * Per-instance line limit that starts at the collapsed value.
     */
    int maxLines = collapsedLines;
    private boolean expanded = false;
    /**
     * 被点击的文本颜色，默认为白色
     */
    private int clickTextColor = -1;
    private SpannableStringBuilder spannableText;
    private String rawText;


    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        currentToggleText = "";
        expandable = false;
        keyBold = true;
        valueBold = false;
        // Runs after the defaults above, so XML values override them.
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        if (typedArray != null) {
            keyText = typedArray.getString(R.styleable.ExpandableTextView_key);
            valueText = typedArray.getString(R.styleable.ExpandableTextView_value);
            customChar = typedArray.getString(R.styleable.ExpandableTextView_customChar);
            keyColor = typedArray.getColor(R.styleable.ExpandableTextView_keyColor, Color.BLACK);
            valueColor = typedArray.getColor(R.styleable.ExpandableTextView_valueColor, Color.BLACK);
            chineseChar = typedArray.getBoolean(R.styleable.ExpandableTextView_chineseChar, true);
            keyBold = typedArray.getBoolean(R.styleable.ExpandableTextView_keyBold, true);
            valueBold = typedArray.getBoolean(R.styleable.ExpandableTextView_valueBold, false);
            expandable = typedArray.getBoolean(R.styleable.ExpandableTextView_expandable, false);
            typedArray.recycle();
        }

        // Builds the text only when both key and value attributes are present; otherwise the text
        // stays as the superclass set it.
        setKeyAndValue(keyText, valueText, keyColor, valueColor);
        setupClickListener();
    }

    private void setupClickListener() {
        View.OnClickListener clickListener;
        // Only the XML attribute read in readAttributes sets expandable, so this branch is chosen
        // once per view.
        if (expandable) {
            currentToggleText = expandText;
            ellipsisPaint = new TextPaint();
            ellipsisPaint.setTextSize(getTextSize());
            ellipsisPaint.setColor(getResources().getColor(R.color.color_B1));
            ellipsisPaint.setTextAlign(Paint.Align.LEFT);
            Rect rect = new Rect();
            // Only the expand label is measured, and the collapse label is drawn using that same
            // width.
            ellipsisPaint.getTextBounds(currentToggleText, 0, currentToggleText.length(), rect);
            ellipsisWidth = rect.width();

            // Applies the collapsed limit, and through the override below also adds the toggle
            // width to the right padding.
            setMaxLines(maxLines);

            clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collapsed is detected by maxLines equal to collapsedLines. Expanding lifts
                    // the limit.
                    maxLines = (maxLines == collapsedLines) ? Integer.MAX_VALUE : collapsedLines;
                    setMaxLines(maxLines);
                    if (userClickListener != null) {
                        userClickListener.onClick(v);
                    }
                }
            };
        } else {
            clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (userClickListener != null) {
                        userClickListener.onClick(v);
                    }
                }
            };
        }

        // Calls super directly because this class's setOnClickListener only stores the user's
        // listener.
        super.setOnClickListener(clickListener);
    }

    public String getValue() {
        return valueText;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (expandable) {
            // Text that fits gets no toggle label: that means fewer than collapsedLines lines, or
            // exactly that many with nothing ellipsized on the last one.
            if (getLineCount() < collapsedLines || (getLineCount() == collapsedLines
                    && getLayout().getEllipsisCount(collapsedLines - 1) == 0)) {
                super.onDraw(canvas);
                return;
            }
            String text;
            float x;
            float y;
            // When collapsed, the label sits on the first line's baseline. Example: a width of 600
            // px and ellipsisWidth of 48 px give x = 600 - 48 - 10 = 542.
            if (maxLines == collapsedLines) {
                currentToggleText = expandText;
                text = currentToggleText;
                x = getMeasuredWidth() - ellipsisWidth - 10;
                y = getBaseline();
            } else {
                currentToggleText = collapseText;
                text = currentToggleText;
                x = getMeasuredWidth() - ellipsisWidth - 10;
                // When expanded, y is the height of all lines minus the extra spacing, which puts
                // the label near the bottom of the last line: 5 lines of 40 px with no extra
                // spacing give y = 200.
                y = getLineCount() * getLineHeight() - getLineSpacingExtra();
            }
            canvas.drawText(text, x, y, ellipsisPaint);
        }
        super.onDraw(canvas);
    }

    public void setClickTextColor(@ColorInt int textColor){
        // Only non-zero color ints are accepted. Zero throws.
        if (textColor == 0) {
            throw new RuntimeException("textColor should !=0");
        }
        this.clickTextColor = textColor;
    }

    /**
     * Needs setSpannableText first, since rawText and spannableText are read here. Each tag is
     * marked only at its first occurrence in rawText, and its span calls back with the tag string.
     */
    public void setClickableTags(TagBinder... binder) {
        if (binder.length > 0) {
            for(int i = 0; i<binder.length; i++){
                final TagBinder tagBinder = binder[i];
                final String tag = tagBinder.getTag();
                int start = rawText.indexOf(tag);
                int end = start + tag.length();
                spannableText.setSpan(new ClickableSpanImpl() {
                    @Override
                    public void onClick(View widget) {
                        if (tagBinder.getClickListener() != null) {
                            tagBinder.getClickListener().onTagClick(tag);
                        }

                    }
                }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // 去除默认点击时的背景颜色
            setHighlightColor(Color.TRANSPARENT);
            // The same builder is set as the text on each call, so spans from earlier calls stay
            // alongside the new ones.
            setText(spannableText);
            // LinkMovementMethod routes touches to the ClickableSpan objects.
            setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * 自定义分隔符格式
     * @param customChar String
     */
    public void setCustomChar(String customChar) {
        // Takes effect on the next setKey, setValue or setKeyAndValue call; the current text is
        // not rebuilt.
        this.customChar = customChar;
    }

    public void setKey(String key) {
        setKeyAndValue(key, valueText, keyColor, valueColor);
    }

    public void setKeyAndValue(String key, String value) {
        setKeyAndValue(key, value, keyColor, valueColor);
    }

    public void setKeyAndValue(String key, String value, int keyColor, int valueColor) {
        keyText = key;
        valueText = value;
        this.keyColor = keyColor;
        this.valueColor = valueColor;
        // Zero colors become black in the stored fields, which later setKey and setValue calls
        // pass back in.
        if (this.keyColor == 0) {
            this.keyColor = Color.BLACK;
        }
        if (this.valueColor == 0) {
            this.valueColor = Color.BLACK;
        }
        // With a null key or value the shown text is left unchanged, although the fields above are
        // still updated.
        if (key != null && value != null) {
            String symbol;
            if (chineseChar) {
                symbol = "：";
            } else {
                symbol = ":";
            }
            // customChar, when set, wins over the chineseChar choice between the full-width and
            // ASCII colon. Example: key "Name" and value "Tom" with the defaults give "Name：Tom"
            // with a bold key.
            if (customChar != null) {
                symbol = customChar;
            }
            SpannableString keyString = new SpannableString(key);
            keyString.setSpan(new ForegroundColorSpan(keyColor),
                    0, keyString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            if (keyBold) {
                keyString.setSpan(new StyleSpan(Typeface.BOLD), 0, keyString.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // The separator takes the key's color.
            SpannableString symbolString = new SpannableString(symbol);
            symbolString.setSpan(new ForegroundColorSpan(keyColor),
                    0, symbolString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            SpannableString valueString = new SpannableString(value);
            valueString.setSpan(new ForegroundColorSpan(valueColor),
                    0, valueString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (valueBold) {
                valueString.setSpan(new StyleSpan(Typeface.BOLD), 0, valueString.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            stringBuilder.append(keyString);
            stringBuilder.append(symbolString);
            stringBuilder.append(valueString);
            this.setText(stringBuilder, BufferType.SPANNABLE);
        }
    }

    /**
     * key是否加粗，默认加粗，如果不想加粗可在xml设置
     *
     * @param keyBold boolean
     */
    public void setKeyBold(boolean keyBold) {
        // Applies only to text built after this call.
        this.keyBold = keyBold;
    }

    /**
     * Stores the limit first so the setMaxLines override reads the new value.
     */
    public void setMaxLine(int lines) {
        maxLines = lines;
        setMaxLines(maxLines);
    }

    @Override
    public void setMaxLines(int maxlines) {
        super.setMaxLines(maxlines);
        if (expandable) {

            // This test reads the field maxLines, not the parameter. A limit equal to the line
            // count, or no limit, counts as expanded and removes the toggle width from the right
            // padding; any other limit adds it.
            if (maxLines == getLineCount() || maxLines == Integer.MAX_VALUE) {
                expanded = true;
                setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight() - ellipsisWidth, getPaddingBottom());
            } else {
                expanded = false;
                setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight() + ellipsisWidth, getPaddingBottom());
            }

            // End ellipsizing marks the cut, which lets onDraw's getEllipsisCount check detect
            // hidden text.
            setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // Makes the view clickable so the internal listener from setupClickListener receives taps.
        if (!isClickable()) {
            setClickable(true);
        }
        userClickListener = l;
    }

    /**
     * 设置可点击标签所在的文本，需在setClickableTags前调用，仅首次设置生效，参数不可为空
     * @param text String
     */
    public void setSpannableText(String text) {
        if (TextUtils.isEmpty(text)) {
            throw new RuntimeException("text can't null or text.length() == 0");
        }
        // Once a text is stored, later calls are ignored, so span offsets stay tied to the first
        // text.
        if (spannableText == null) {
            rawText = text;
            spannableText = new SpannableStringBuilder(text);
        }
    }

    public void setValue(String value) {
        setKeyAndValue(keyText, value, keyColor, valueColor);
    }

    /**
     * value是否加粗，默认不加，如果想设置加粗可在xml设置
     *
     * @param valueBold boolean
     */
    public void setValueBold(boolean valueBold) {
        // Applies only to text built after this call.
        this.valueBold = valueBold;
    }

    /**
     * Pairs a substring to mark with the listener that is told when it is tapped.
     */
    public static class TagBinder {

        private String tag;
        private OnTagClickListener clickListener;

        public TagBinder(String tag, OnTagClickListener clickListener) {
            this.tag = tag;
            this.clickListener = clickListener;
        }

        public OnTagClickListener getClickListener() {
            return clickListener;
        }

        public String getTag() {
            return tag;
        }
    }

    /**
     * Hides the usual link underline; click handling comes from each ClickableSpan subclass.
     */
    abstract class ClickableSpanImpl extends ClickableSpan{

        @Override
        public void updateDrawState(@NonNull TextPaint paint) {
            paint.setUnderlineText(false);
        }
    }

    public interface OnTagClickListener {
        void onTagClick(String tag);
    }
}
