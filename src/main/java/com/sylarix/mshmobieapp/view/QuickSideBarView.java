/*
 * Vertical letter index bar. It draws a list of letters in equal-height slots, centred vertically
 * in the view, and turns touches into the letter under the finger. onMeasure derives topOffset
 * from the view height and the number of letters. Both onDraw and dispatchTouchEvent then use
 * topOffset and itemHeight to map between slots and y positions. currentIndex is the shared
 * selection: touch handling sets it, onDraw highlights it, and -1 means none.
 */
package com.sylarix.mshmobieapp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.DensityUtils;
import com.sylarix.mshmobieapp.view.callback.OnTouchingLetterChangedListener;
import com.sylarix.msinsurance.R;

import java.util.Arrays;
import java.util.List;

/**
 * 侧边快速索引View
 *
 */
public class QuickSideBarView extends View {
    private List<String> letters;
    private int textColor;
    private int selectedTextColor;
    private float textSize;
    private float selectedTextSize;
    private float itemHeight;

    private Paint paint = new Paint();

    private int viewWidth;
    private int viewHeight;

    private int currentIndex = -1;//当前position

    private OnTouchingLetterChangedListener listener;

    public QuickSideBarView(Context context) {
        this(context, null);
    }

    public QuickSideBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickSideBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);

    }

    private void init(Context context, AttributeSet attrs) {
        letters = Arrays.asList(context.getResources().getStringArray(R.array.quickSideBarLetters));
        textColor = context.getResources().getColor(R.color.ff333333);
        selectedTextColor = context.getResources().getColor(R.color.ff333333);
        textSize = context.getResources().getDimensionPixelSize(R.dimen.textSize_quicksidebar);
        selectedTextSize = context.getResources().getDimensionPixelSize(R.dimen.textSize_quicksidebar_choose);
        itemHeight = context.getResources().getDimension(R.dimen.height_quicksidebaritem);
        // Replaces the dimension just read: the screen height, minus the status bar and 110 dp, is
        // split into 27 equal slots. An itemHeight attribute in attrs overrides this value.
        itemHeight = (AppUtils.getScreenHeight(context) - DensityUtils.getStatusBarHeight(context) - Float.valueOf(DensityUtils.dp2px(context, 110.0F)).intValue()) / 27;
        if (attrs != null) {
            // Attributes are read by index and fall back to the values loaded above.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, com.sylarix.mshmobieapp.R.styleable.QuickSideBarView);
            textColor = typedArray.getColor(2, textColor);
            selectedTextColor = typedArray.getColor(3, selectedTextColor);
            textSize = typedArray.getDimension(4, textSize);
            selectedTextSize = typedArray.getDimension(5, selectedTextSize);
            itemHeight = typedArray.getDimension(1, itemHeight);
            typedArray.recycle();
        }
    }

    //根据触摸位置改变currentIndex，通知监听并重绘
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        // (点击y坐标-顶部偏移)/每项高度 就等于点击letters的位置
        final float y = event.getY();
        int oldPosition = currentIndex;
        // Slot = (y - topOffset) / itemHeight, truncated toward zero. With topOffset 100 and
        // itemHeight 50, y 260 gives 3.2, so index 3. Truncation also maps any y up to one slot
        // above topOffset to 0.
        int newPosition = (int) ((y - topOffset) / itemHeight);
        // Lifting the finger clears the highlight and reports the bar as disabled, wherever the
        // finger was.
        if (action == MotionEvent.ACTION_UP) {
            currentIndex = -1;
            if (listener != null) {
                listener.onEnabledChanged(false);
            }
            invalidate();
        } else {
            if (oldPosition != newPosition) {
                // A position outside the letter list leaves currentIndex unchanged, but the view
                // is still redrawn.
                if (newPosition >= 0 && newPosition < letters.size()) {
                    currentIndex = newPosition;

                    if (listener != null) {
                        Rect rect = new Rect();
                        paint.getTextBounds(letters.get(currentIndex), 0, letters.get(currentIndex).length(), rect);
                        float itemHeightCur = itemHeight * currentIndex;
                        int textTopOffset = (int) ((itemHeight - rect.height()) * 0.5);
                        // targetY repeats the baseline formula that onDraw uses for this letter,
                        // so a listener can line an indicator up with it.
                        float targetY = itemHeightCur + textTopOffset + topOffset;
                        listener.onProgress(letters.get(newPosition), currentIndex, targetY);
                    }
                }
                invalidate();
            }
            // ACTION_CANCEL reports disabled without clearing currentIndex; ACTION_DOWN reports
            // enabled after the position update above.
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                if (listener != null) {
                    listener.onEnabledChanged(false);
                }
            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (listener != null) {
                    listener.onEnabledChanged(true);
                }
            }
        }
        // Returning true for every event keeps the later MOVE and UP events coming to this view.
        return true;
    }

    public List<String> getLetters() {
        return letters;
    }

    public OnTouchingLetterChangedListener getListener() {
        return listener;
    }

    private float topOffset;//开始从上面的位置偏移。（总高度-需要显示的item的高度）/2,目的是为了更改itemHeight后，让letters始终处于中间显示）

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(textColor);
            paint.setAntiAlias(true);
            paint.setTextSize(textSize);
            if (i == currentIndex) {//当前选项特殊高亮
                paint.setColor(selectedTextColor);
                paint.setFakeBoldText(true);
                paint.setTextSize(selectedTextSize);
            }
            Rect rect = new Rect();
            paint.getTextBounds(letters.get(i), 0, letters.get(i).length(), rect);
            // The letter is centred horizontally from its measured bounds: a 60 px wide view and a
            // 20 px wide glyph give an x of 20.
            int letterLeftOffset = (int) ((viewWidth - rect.width()) * 0.5);
            float itemHeightCur = itemHeight * i;
            // The bounds height is centred in the slot, and the result is used as the drawText
            // baseline.
            int textTopOffset = (int) ((itemHeight - rect.height()) * 0.5);
            canvas.drawText(letters.get(i), letterLeftOffset, itemHeightCur + textTopOffset + topOffset, paint);
            // reset clears the bold flag, size and colour, so the next letter starts from the
            // normal style.
            paint.reset();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        // Centres the block of slots: a 1500 px tall view with 27 slots of 50 px gives (1500 -
        // 1350) / 2 = 75. More letters than fit give a negative offset.
        topOffset = (viewHeight - (itemHeight * letters.size())) / 2;
    }

    public void setLetters(List<String> letters) {
        // 如果没必要，就不要执行 invalidate() 是个好习惯
        if (letters == null || letters.size() <= 0) {
            return;
        }
        this.letters = letters;
        invalidate();
    }

    public void setOnQuickSideBarTouchListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }
}
