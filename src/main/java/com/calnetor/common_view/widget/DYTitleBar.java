/*
 * Builds a title bar by inflating a fixed layout into itself, then reads XML attributes to color
 * the bar, fill in the title and subtitle, attach icons, set side margins and show or hide the two
 * side buttons and two side text views. The constructor runs inflation before attribute parsing,
 * because initParams writes straight into the child views that inflateView looks up. After
 * construction, public setters change the same views. The side-view text and icon setters check
 * the stored show flags, so a side view must be shown, by attribute or by its setXxxVisible
 * method, before its text or icon can be changed. Clicks on the title and the four side views all
 * arrive at this class's onClick, which routes each one by view id to the listener registered for
 * it.
 */
package com.calnetor.common_view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnetor.common_view.R;
import com.calnetor.common_view.widget.textview.MarqueeTextView;

public class DYTitleBar extends RelativeLayout implements View.OnClickListener {

    /**
     * These color defaults are repeated as the fallback arguments to getColor in initParams, so a
     * missing attribute and one that cannot be read as a color end up with the same value.
     */
    private int mBarColor = Color.parseColor("#ffffff");
    private RelativeLayout mBarContainer;
    private RelativeLayout mTitleContainer;
    private int mTitleTextColor = Color.parseColor("#404040");
    private String mTitleText;
    private MarqueeTextView mTitleTextView;
    private String mSubtitleText;
    private int mSubtitleTextColor = Color.parseColor("#404040");
    private TextView mSubtitleTextView;
    private String mLeftText;
    private int mLeftTextColor = Color.parseColor("#3d77c7");
    private String mLeftButtonText;
    private int mLeftButtonTextColor = Color.parseColor("#3d77c7");
    private String mRightText;
    private int mRightTextColor = Color.parseColor("#3d77c7");

    /**
     * Side margins in pixels. Only values above 0 are ever applied, so 0 leaves the margin from
     * the inflated layout untouched.
     */
    private int mBorderRight = 0;
    private int mBorderLeft = 0;

    private String mRightButtonText;
    private int mRightButtonTextColor = Color.parseColor("#3d77c7");
    private Drawable mLeftIcon;
    private Drawable mRightIcon;
    private Drawable mLeftTextIcon;
    private Drawable mRightTextIcon;
    /**
     * Besides setting visibility, these flags gate the later text and icon setters for the
     * matching view. While a flag is false, those calls do nothing.
     */
    private boolean mShowLeftButton;
    private boolean mShowRightButton;
    private boolean mShowLeftTextView;
    private boolean mShowRightTextView;
    private TextView mLeftButton;
    private TextView mRightButton;
    private TextView mLeftTextView;
    private TextView mRightTextView;
    /**
     * Each listener is called from onClick for its view. While it is null, a click on that view is
     * ignored.
     */
    private OnClickListener mTitleClickListener;
    private OnClickListener mLeftButtonClickListener;
    private OnClickListener mRightButtonClickListener;

    private OnClickListener mLeftTextClickListener;
    private OnClickListener mRightTextClickListener;

    private LinearLayout mLeftContainer;
    private LinearLayout mRightContainer;

    public DYTitleBar(Context context) {
        this(context, null, 0);
    }

    public DYTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here. inflateView must run first, because initParams
     * dereferences the child view fields and would hit null references without it.
     */
    public DYTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateView(context);
        initParams(context, attrs);
    }

    /**
     * Inflating with this as the root makes the layout's views children of this bar. The casts
     * assume the ids below exist in that layout with these view types. Only the title and the four
     * side views get this class as their click listener; the containers do not.
     */
    private void inflateView(Context context) {
        inflate(context, R.layout.view_title_bar, this);

        mBarContainer = (RelativeLayout) findViewById(R.id.dy_title_bar);
        mTitleContainer = (RelativeLayout) findViewById(R.id.dy_rl_title_container);
        mLeftContainer = (LinearLayout) findViewById(R.id.dy_left_container);
        mRightContainer = (LinearLayout) findViewById(R.id.dy_right_container);
        mTitleTextView = (MarqueeTextView) findViewById(R.id.dy_title_text);
        mSubtitleTextView = (TextView) findViewById(R.id.dy_subtitle_text);
        mLeftButton = (TextView) findViewById(R.id.dy_left_button);
        mLeftTextView = (TextView) findViewById(R.id.dy_left_text);
        mRightButton = (TextView) findViewById(R.id.dy_right_button);
        mRightTextView = (TextView) findViewById(R.id.dy_right_text);

        mTitleTextView.setOnClickListener(this);
        mLeftTextView.setOnClickListener(this);
        mLeftButton.setOnClickListener(this);
        mRightTextView.setOnClickListener(this);
        mRightButton.setOnClickListener(this);
    }

    private void initParams(Context context, AttributeSet attrs) {
        // The loop below runs only when at least one DYTitleBar attribute is actually set. With no
        // attributes, every field keeps its declared default.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DYTitleBar);
        if (typedArray != null && typedArray.getIndexCount() > 0) {
            int count = typedArray.getIndexCount();
            // Iterating getIndex over only the attributes present means an attribute left out of
            // the XML never overwrites the field default.
            for (int i = 0; i < count; i++) {
                int index = typedArray.getIndex(i);
                if (index == R.styleable.DYTitleBar_barColor) {
                    mBarColor = typedArray.getColor(index, Color.parseColor("#ffffff"));
                } else if (index == R.styleable.DYTitleBar_titleText) {
                    mTitleText = typedArray.getString(index);
                } else if (index == R.styleable.DYTitleBar_titleTextColor) {
                    mTitleTextColor = typedArray.getColor(index, Color.parseColor("#404040"));
                } else if (index == R.styleable.DYTitleBar_subtitleText) {
                    mSubtitleText = typedArray.getString(index);
                } else if (index == R.styleable.DYTitleBar_subtitleTextColor) {
                    mSubtitleTextColor = typedArray.getColor(index, Color.parseColor("#404040"));
                } else if (index == R.styleable.DYTitleBar_leftText) {
                    mLeftText = typedArray.getString(index);
                } else if (index == R.styleable.DYTitleBar_leftButtonText) {
                    mLeftButtonText = typedArray.getString(index);
                } else if (index == R.styleable.DYTitleBar_leftTextColor) {
                    mLeftTextColor = typedArray.getColor(index, Color.parseColor("#3d77c7"));
                } else if (index == R.styleable.DYTitleBar_leftButtonTextColor) {
                    mLeftButtonTextColor = typedArray.getColor(index, Color.parseColor("#3d77c7"));
                } else if (index == R.styleable.DYTitleBar_rightText) {
                    mRightText = typedArray.getString(index);
                } else if (index == R.styleable.DYTitleBar_rightButtonText) {
                    mRightButtonText = typedArray.getString(index);
                } else if (index == R.styleable.DYTitleBar_rightTextColor) {
                    mRightTextColor = typedArray.getColor(index, Color.parseColor("#3d77c7"));
                } else if (index == R.styleable.DYTitleBar_rightButtonTextColor) {
                    mRightButtonTextColor = typedArray.getColor(index, Color.parseColor("#3d77c7"));
                } else if (index == R.styleable.DYTitleBar_leftIcon) {
                    mLeftIcon = typedArray.getDrawable(index);
                } else if (index == R.styleable.DYTitleBar_rightIcon) {
                    mRightIcon = typedArray.getDrawable(index);
                } else if (index == R.styleable.DYTitleBar_leftTextIcon) {
                    mLeftTextIcon = typedArray.getDrawable(index);
                } else if (index == R.styleable.DYTitleBar_rightTextIcon) {
                    mRightTextIcon = typedArray.getDrawable(index);
                } else if (index == R.styleable.DYTitleBar_showLeftButton) {
                    mShowLeftButton = typedArray.getBoolean(index, false);
                } else if (index == R.styleable.DYTitleBar_showRightButton) {
                    mShowRightButton = typedArray.getBoolean(index, false);
                } else if (index == R.styleable.DYTitleBar_showLeftTextView) {
                    mShowLeftTextView = typedArray.getBoolean(index, false);
                } else if (index == R.styleable.DYTitleBar_showRightTextView) {
                    mShowRightTextView = typedArray.getBoolean(index, false);
                } else if (index == R.styleable.DYTitleBar_borderRight) {
                    // getDimensionPixelSize already yields pixels, whereas setLeftBorder and
                    // setRightBorder take dp and convert. For example, borderRight="16dp" at
                    // density 2.0 stores 32.
                    mBorderRight = typedArray.getDimensionPixelSize(index, 0);
                } else if (index == R.styleable.DYTitleBar_borderLeft) {
                    mBorderLeft = typedArray.getDimensionPixelSize(index, 0);
                }
            }
        }
        // All needed values have been copied into fields by now, so the array can be recycled
        // before the views are updated.
        if (typedArray != null) {
            typedArray.recycle();
        }

        mBarContainer.setBackgroundColor(mBarColor);
        mTitleTextView.setTextColor(mTitleTextColor);
        mSubtitleTextView.setTextColor(mSubtitleTextColor);
        mLeftTextView.setTextColor(mLeftTextColor);
        mLeftButton.setTextColor(mLeftButtonTextColor);
        mRightTextView.setTextColor(mRightTextColor);
        mRightButton.setTextColor(mRightButtonTextColor);
        // An empty or absent title leaves whatever text the inflated layout already gives the
        // view.
        if (!TextUtils.isEmpty(mTitleText)) {
            mTitleTextView.setText(mTitleText);
        }
        if (!TextUtils.isEmpty(mSubtitleText)) {
            mSubtitleTextView.setText(mSubtitleText);
        }
        // setCompoundDrawables draws with the drawable's current bounds, so the bounds are first
        // set to the drawable's minimum size. For example, a 24x24 icon gets bounds (0, 0, 24,
        // 24). The left button's icon sits at the start of its text; the other three icons sit at
        // the end.
        if (mLeftIcon != null) {
            mLeftIcon.setBounds(0, 0, mLeftIcon.getMinimumWidth(), mLeftIcon.getMinimumHeight());
            mLeftButton.setCompoundDrawables(mLeftIcon, null, null, null);
        }
        if (mRightIcon != null) {
            mRightIcon.setBounds(0, 0, mRightIcon.getMinimumWidth(), mRightIcon.getMinimumHeight());
            mRightButton.setCompoundDrawables(null, null, mRightIcon, null);
        }
        if (mLeftTextIcon != null) {
            mLeftTextIcon.setBounds(0, 0, mLeftTextIcon.getMinimumWidth(), mLeftTextIcon.getMinimumHeight());
            mLeftTextView.setCompoundDrawables(null, null, mLeftTextIcon, null);
        }
        if (mRightTextIcon != null) {
            mRightTextIcon.setBounds(0, 0, mRightTextIcon.getMinimumWidth(), mRightTextIcon.getMinimumHeight());
            mRightTextView.setCompoundDrawables(null, null, mRightTextIcon, null);
        }
        // The container's existing layout params are changed in place, and the first layout pass
        // after construction picks up the new margin. The cast assumes both containers sit
        // directly in a RelativeLayout.
        if (mBorderRight > 0) {
            RelativeLayout.LayoutParams lp = (LayoutParams) mRightContainer.getLayoutParams();
            lp.rightMargin = mBorderRight;
        }
        if (mBorderLeft > 0) {
            RelativeLayout.LayoutParams lp = (LayoutParams) mLeftContainer.getLayoutParams();
            lp.leftMargin = mBorderLeft;
        }
        // The show flags come only from the attributes. Any side view whose flag was not set to
        // true starts GONE.
        mLeftButton.setVisibility(mShowLeftButton ? VISIBLE : GONE);
        mRightButton.setVisibility(mShowRightButton ? VISIBLE : GONE);
        mLeftTextView.setVisibility(mShowLeftTextView ? VISIBLE : GONE);
        mRightTextView.setVisibility(mShowRightTextView ? VISIBLE : GONE);

        // Attribute text goes through the public setters, so it is applied only when the matching
        // show flag is true. For example, leftText without showLeftTextView="true" leaves the view
        // GONE, and its text is never set.
        setLeftText(mLeftText);
        setRightText(mRightText);
        setLeftBtnText(mLeftButtonText);
        setRightBtnText(mRightButtonText);
    }

    public RelativeLayout getTitleContainer() {
        return mTitleContainer;
    }

    /**
     * 设置标题栏背景颜色
     */
    public void setBarColor(@ColorRes int colorId) {
        // Takes a color resource id, not a color value, and resolves it through ContextCompat.
        // mBarColor is not updated.
        mBarContainer.setBackgroundColor(ContextCompat.getColor(getContext(), colorId));
    }

    /**
     * These getters return the live child views, so changes made through them skip the show-flag
     * checks that the setters below apply.
     */
    public MarqueeTextView getTitleTextView() {
        return mTitleTextView;
    }

    public TextView getSubtitleTextView() {
        return mSubtitleTextView;
    }

    public TextView getLeftButton() {
        return mLeftButton;
    }

    public TextView getRightButton() {
        return mRightButton;
    }

    public TextView getLeftTextView() {
        return mLeftTextView;
    }

    public TextView getRightTextView() {
        return mRightTextView;
    }

    /**
     * Storing the flag matters as well as the visibility: setLeftText, setLeftBtnText and the icon
     * setters consult it on every later call.
     */
    public void setLeftButtonVisible(boolean visible) {
        mShowLeftButton = visible;
        mLeftButton.setVisibility(mShowLeftButton ? VISIBLE : GONE);
    }

    public void setRightButtonVisible(boolean visible) {
        mShowRightButton = visible;
        mRightButton.setVisibility(mShowRightButton ? VISIBLE : GONE);
    }

    public void setLeftTextVisible(boolean visible) {
        mShowLeftTextView = visible;
        mLeftTextView.setVisibility(mShowLeftTextView ? VISIBLE : GONE);
    }

    public void setRightTextVisible(boolean visible) {
        mShowRightTextView = visible;
        mRightTextView.setVisibility(mShowRightTextView ? VISIBLE : GONE);
    }

    public void setTitleTextColor(@ColorRes int colorId) {
        mTitleTextColor = ContextCompat.getColor(getContext(), colorId);
        mTitleTextView.setTextColor(mTitleTextColor);
    }

    public void setSubtitleTextColor(@ColorRes int colorId) {
        mSubtitleTextColor = ContextCompat.getColor(getContext(), colorId);
        mSubtitleTextView.setTextColor(mSubtitleTextColor);
    }

    /**
     * A null or empty string is ignored and the previous title stays. The resource-id overload
     * below has no such check.
     */
    public void setTitleText(String title) {
        if (!TextUtils.isEmpty(title)) {
            mTitleTextView.setText(title);
        }
    }

    public void setTitleText(@StringRes int titleId) {
        mTitleTextView.setText(titleId);
    }

    /**
     * Unlike the resource-id overload, this one also makes the subtitle visible when the text is
     * non-empty. A null or empty string changes nothing, so it cannot hide the subtitle.
     */
    public void setSubtitleText(String title) {
        if (!TextUtils.isEmpty(title)) {
            mSubtitleTextView.setVisibility(VISIBLE);
            mSubtitleTextView.setText(title);
        }
    }

    public void setSubtitleText(@StringRes int titleId) {
        mSubtitleTextView.setText(titleId);
    }

    /**
     * Does nothing while the left text view is hidden by its flag. Call setLeftTextVisible(true)
     * first, or the text is silently dropped.
     */
    public void setLeftText(String leftText) {
        if (!TextUtils.isEmpty(leftText) && mShowLeftTextView) {
            mLeftTextView.setText(leftText);
        }
    }

    public void setLeftText(@StringRes int textId) {
        if (mShowLeftTextView) {
            mLeftTextView.setText(textId);
        }
    }

    /**
     * Like setLeftText, this needs a non-empty string and mShowLeftButton set to true. There is no
     * resource-id overload for the button text.
     */
    public void setLeftBtnText(String leftText) {
        if (!TextUtils.isEmpty(leftText) && mShowLeftButton) {
            mLeftButton.setText(leftText);
        }
    }

    public void setRightText(String rightText) {
        if (!TextUtils.isEmpty(rightText) && mShowRightTextView) {
            mRightTextView.setText(rightText);
        }
    }

    public void setRightText(@StringRes int textId) {
        if (mShowRightTextView) {
            mRightTextView.setText(textId);
        }
    }

    public void setRightBtnText(String rightText) {
        if (!TextUtils.isEmpty(rightText) && mShowRightButton) {
            mRightButton.setText(rightText);
        }
    }

    /**
     * A resource id of 0 or less, or a hidden button, makes this a no-op. A resource that resolves
     * to null is skipped. The icon goes at the start of the button, matching the leftIcon
     * attribute.
     */
    public void setLeftButtonResource(@DrawableRes int icon) {
        if (icon > 0 && mShowLeftButton) {
            Drawable iconDrawable = ContextCompat.getDrawable(getContext(), icon);
            if (iconDrawable != null) {
                iconDrawable.setBounds(0, 0, iconDrawable.getMinimumWidth(), iconDrawable.getMinimumHeight());
                mLeftButton.setCompoundDrawables(iconDrawable, null, null, null);
            }
        }
    }

    public void setRightButtonResource(@DrawableRes int icon) {
        if (icon > 0 && mShowRightButton) {
            Drawable iconDrawable = ContextCompat.getDrawable(getContext(), icon);
            if (iconDrawable != null) {
                iconDrawable.setBounds(0, 0, iconDrawable.getMinimumWidth(), iconDrawable.getMinimumHeight());
                mRightButton.setCompoundDrawables(null, null, iconDrawable, null);
            }
        }
    }

    /**
     * For both text views, the icon is placed at the end of the text, the same side used for the
     * leftTextIcon and rightTextIcon attributes.
     */
    public void setLeftTextResource(@DrawableRes int icon) {
        if (icon > 0 && mShowLeftTextView) {
            Drawable iconDrawable = ContextCompat.getDrawable(getContext(), icon);
            if (iconDrawable != null) {
                iconDrawable.setBounds(0, 0, iconDrawable.getMinimumWidth(), iconDrawable.getMinimumHeight());
                mLeftTextView.setCompoundDrawables(null, null, iconDrawable, null);
            }
        }
    }

    public void setRightTextResource(@DrawableRes int icon) {
        if (icon > 0 && mShowRightTextView) {
            Drawable iconDrawable = ContextCompat.getDrawable(getContext(), icon);
            if (iconDrawable != null) {
                iconDrawable.setBounds(0, 0, iconDrawable.getMinimumWidth(), iconDrawable.getMinimumHeight());
                mRightTextView.setCompoundDrawables(null, null, iconDrawable, null);
            }
        }
    }

    /**
     * Each setter replaces the previous listener for its view. Passing null stops clicks on that
     * view from being forwarded.
     */
    public void setTitleClickListener(OnClickListener titleClickListener) {
        this.mTitleClickListener = titleClickListener;
    }

    public void setLeftButtonClickListener(OnClickListener leftButtonClickListener) {
        this.mLeftButtonClickListener = leftButtonClickListener;
    }

    public void setRightButtonClickListener(OnClickListener rightButtonClickListener) {
        this.mRightButtonClickListener = rightButtonClickListener;
    }

    public void setLeftTextClickListener(OnClickListener leftTextClickListener) {
        this.mLeftTextClickListener = leftTextClickListener;
    }

    public void setRightTextClickListener(OnClickListener rightTextClickListener) {
        this.mRightTextClickListener = rightTextClickListener;
    }

    /**
     * 设置边界 left
     * @param borderLeft
     */
    public void setLeftBorder(int borderLeft) {
        // The value is in dp and is converted before use. For example, 16 at density 2.0 gives a
        // 32 px left margin. Values of 0 or less are ignored, so this cannot reset the margin to
        // zero. The params are changed in place, so the new margin shows once the bar is next laid
        // out.
        if (borderLeft > 0) {
            mBorderLeft = dp2px(borderLeft);
            RelativeLayout.LayoutParams lp = (LayoutParams) mLeftContainer.getLayoutParams();
            lp.leftMargin = mBorderLeft;
        }
    }

    /**
     * 设置边界 Right
     * @param borderRight
     */
    public void setRightBorder(int borderRight) {
        if (borderRight > 0) {
            mBorderRight = dp2px(borderRight);
            RelativeLayout.LayoutParams lp = (LayoutParams) mRightContainer.getLayoutParams();
            lp.rightMargin = mBorderRight;
        }
    }

    /**
     * 将dp转换为与之相等的px
     */
    private int dp2px(int dipValue) {
        // applyDimension returns a float, and the cast truncates it. For example, 3 dp at density
        // 1.5 is 4.5, which becomes 4 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, getResources().getDisplayMetrics());
    }

    @Override
    public void onClick(View v) {
        // The ids here are the same five views registered in inflateView. Any other view id
        // matches no branch and is ignored.
        int id = v.getId();
        if (id == R.id.dy_left_button) {
            if (mLeftButtonClickListener != null) {
                mLeftButtonClickListener.onClick(v);
            }
        } else if (id == R.id.dy_right_button) {
            if (mRightButtonClickListener != null) {
                mRightButtonClickListener.onClick(v);
            }
        } else if (id == R.id.dy_title_text) {
            if (mTitleClickListener != null) {
                mTitleClickListener.onClick(v);
            }
        } else if (id == R.id.dy_left_text) {
            if (mLeftTextClickListener != null) {
                mLeftTextClickListener.onClick(v);
            }
        } else if (id == R.id.dy_right_text) {
            if (mRightTextClickListener != null) {
                mRightTextClickListener.onClick(v);
            }
        }
    }
}
