/*
 * A MagicIndicator tab strip whose CommonNavigator adapter reads the tab count and titles from a
 * bound ViewPager's adapter, falling back to a plain title list. Colors, text size, indicator
 * visibility and touch interception come from XML attributes read in init. The navigator is
 * created lazily by setupWithViewPager or setTitles. Each title view flips its color at the
 * halfway point of a swipe and forwards selection changes to the listener. On click it either
 * moves the pager or drives the indicator directly.
 */
package com.calnetor.common_view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.calnetor.common_view.R;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class DYTabLayout extends MagicIndicator {
    private int mDefaultIndicatorColor = Color.parseColor("#3d77c7");
    private int mDefaultTextColor = Color.parseColor("#404040");
    /**
     * Copies the initial indicator color. init reads the selected color before the indicator
     * color, so an XML indicator color alone leaves the selected text at the original blue.
     */
    private int mDefaultSelectedTextColor = mDefaultIndicatorColor;
    private boolean mDefaultInterceptEvent = false;
    /**
     * 16sp is converted to pixels when the view is constructed; after that the value is stored in
     * pixels.
     */
    private float mDefaultTabTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics());
    private boolean mDefaultIndicatorVisible = true;

    private CommonNavigator mCommonNavigator;
    private ViewPager mViewPager;
    private List<String> mTitles;
    private OnTabSelectedListener mOnTabSelectedListener;
    private EModel mEModel = EModel.AUTO_ADJUST;  // tab宽度如何平分, 默认数量小于等于5时平分，大于5则不平分
    /**
     * Written only by refreshAdjustMode, which runs once when the navigator is created.
     */
    private int mCurCount = 0;
    /**
     * Filled as the adapter builds title views; a request for index 0 clears it first.
     */
    private List<View> mTabViewList = new ArrayList<>(); // tabLayout中的tab列表

    public DYTabLayout(Context context) {
        super(context);
        init(context, null);
    }

    public DYTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // The code-only constructor passes null, which keeps every field default.
        if (attrs == null) {
            return;
        }
        TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.DYTabLayout);
        if (typeArray == null) {
            return;
        }
        mDefaultTextColor = typeArray.getColor(R.styleable.DYTabLayout_normalTextColor, mDefaultTextColor);
        mDefaultSelectedTextColor = typeArray.getColor(R.styleable.DYTabLayout_selectedTextColor, mDefaultSelectedTextColor);
        mDefaultIndicatorColor = typeArray.getColor(R.styleable.DYTabLayout_indicatorColor, mDefaultIndicatorColor);
        mDefaultInterceptEvent = typeArray.getBoolean(R.styleable.DYTabLayout_interceptEvent, false);
        // getDimensionPixelSize returns whole pixels, so the float default is passed in truncated.
        mDefaultTabTextSize = typeArray.getDimensionPixelSize(R.styleable.DYTabLayout_tabTextSize, (int) mDefaultTabTextSize);
        mDefaultIndicatorVisible = typeArray.getBoolean(R.styleable.DYTabLayout_indicatorVisible, true);
        typeArray.recycle();
    }

    private void initNavigator(Context context) {
        // The navigator is built once. Later setupWithViewPager calls only change the fields its
        // adapter reads; setTitles also rebuilds the tabs. Adjust mode, mCurCount and the pager
        // binding keep their first values.
        if (mCommonNavigator == null) {
            mCommonNavigator = new CommonNavigator(context);
            mCommonNavigator.setAdjustMode(refreshAdjustMode());
            mCommonNavigator.setScrollPivotX(0.65F);
            mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    // The pager's adapter takes priority over mTitles. With neither present, the
                    // count is 0 and no tabs are shown.
                    if (mViewPager != null && mViewPager.getAdapter() != null) {
                        return mViewPager.getAdapter().getCount();
                    } else if (mTitles != null) {
                        return mTitles.size();
                    } else {
                        return 0;
                    }
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    return getPagerTitleView(context, index);
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    // Returning null makes the navigator draw no indicator line.
                    if (!mDefaultIndicatorVisible) {
                        return null;
                    } else {
                        return getPagerIndicator(context);
                    }
                }
            });
            setNavigator(mCommonNavigator);
            if (mViewPager != null) {
                ViewPagerHelper.bind(this, mViewPager);
            }
        }
    }

    public void setEModel(EModel model) {
        mEModel = model;
    }

    public void setupWithViewPager(ViewPager viewPager) {
        // A null pager is stored without rebuilding anything; the adapter then falls back to
        // mTitles on its next refresh.
        mViewPager = viewPager;
        if (mViewPager != null) {
            initNavigator(getContext());
        }
    }

    public void setTitles(List<String> titles) {
        mTitles = titles;
        // On the first call the navigator is still null, so initNavigator builds it from the new
        // titles. Later calls refresh the existing one.
        if (mCommonNavigator != null) {
            mCommonNavigator.notifyDataSetChanged();
        }
        initNavigator(getContext());
    }

    public int getCurCount() {
        return mCurCount;
    }

    private boolean refreshAdjustMode() {
        // Called right after mCommonNavigator is assigned, so the pager branch is reachable. With
        // AUTO_ADJUST, 5 tabs share the width equally and 6 become scrollable. setEModel must run
        // before the navigator is built to have any effect.
        if (mCommonNavigator != null && mViewPager != null && mViewPager.getAdapter() != null) {
            mCurCount = mViewPager.getAdapter().getCount();
        } else if (mTitles != null) {
            mCurCount = mTitles.size();
        } else {
            mCurCount = 0;
        }
        switch (mEModel) {
            case TRUE_ADJUST:
                return true;
            case FALSE_ADJUST:
                return false;
            case AUTO_ADJUST:
                return mCurCount <= 5;
            default:
                return false;
        }
    }

    public void setOnTabSelectedListener(@NonNull OnTabSelectedListener listener) {
        mOnTabSelectedListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Asks the parent on every event not to intercept, so an enclosing scroller does not take
        // swipes meant for the tabs.
        if (mDefaultInterceptEvent) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(event);
    }

    @NonNull
    private IPagerTitleView getPagerTitleView(Context context, final int index) {
        SimplePagerTitleView titleView = new ColorFlipPagerTitleView(context) {
            @Override
            public void onSelected(int index, int totalCount) {
                // super updates the text color before the listener is told.
                super.onSelected(index, totalCount);
                if (mOnTabSelectedListener != null) {
                    mOnTabSelectedListener.onTabSelected(index);
                }

            }

            @Override
            public void onDeselected(int index, int totalCount) {
                super.onDeselected(index, totalCount);
                if (mOnTabSelectedListener != null) {
                    mOnTabSelectedListener.onTabUnselected(index);
                }
            }
        };
        // Titles come from the pager's page titles first, then from mTitles. An index past mTitles
        // shows "error".
        if (mViewPager != null && mViewPager.getAdapter() != null) {
            titleView.setText(mViewPager.getAdapter().getPageTitle(index));
        } else if (mTitles != null && mTitles.size() > index) {
            titleView.setText(mTitles.get(index));
        } else {
            titleView.setText("error");
        }
        titleView.setNormalColor(mDefaultTextColor);
        titleView.setSelectedColor(mDefaultSelectedTextColor);
        // The size is in pixels and goes straight to the paint.
        titleView.getPaint().setTextSize(mDefaultTabTextSize);
        titleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a pager, setCurrentItem moves the tabs through the pager binding. Without
                // one, selection is fed to the indicator directly, with a zero scroll offset so
                // the line lands on the tab.
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(index);
                } else {
                    onPageSelected(index);
                    onPageScrolled(index, 0.0f, 0);
                }
            }
        });
        // Equal-width tabs drop the default padding so the text fits the shared width.
        if (mCommonNavigator.isAdjustMode()) {
            titleView.setPadding(0, 0, 0, 0);
        }
        // Rebuilding the list this way assumes the navigator asks for title views in index order
        // starting at 0.
        if (index == 0) {
            mTabViewList.clear();
        }
        mTabViewList.add(titleView);
        return titleView;
   }

    public void setTabTextSize(int textSize) {
        // The pixel value is used by title views created later. Existing TextViews are updated by
        // walking the children recursively, using TextView's sp-based setTextSize.
        mDefaultTabTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, getResources().getDisplayMetrics());
        int count = getChildCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                setViewTextSize(getChildAt(i), textSize);
            }
        }
    }

    private void setViewTextSize(View view, int textSize) {
        if (view == null) {
            return;
        }
        if (view instanceof TextView) {
            ((TextView)view).setTextSize(textSize);
        } else if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int count = viewGroup.getChildCount();
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    setViewTextSize(viewGroup.getChildAt(i), textSize);
                }
            }
        }
    }

    /**
     * ViewPager上层的indicator
     */
    private IPagerIndicator getPagerIndicator(Context context) {
        // Draws a fixed 12dp by 2dp line with 1dp rounded corners. The start edge accelerates and
        // the end edge decelerates, so the line stretches during a swipe.
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineHeight(UIUtil.dip2px(context, 2));
        indicator.setLineWidth(UIUtil.dip2px(context, 12));
        indicator.setRoundRadius(UIUtil.dip2px(context, 1));
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
        indicator.setColors(mDefaultIndicatorColor);
        return indicator;
    }

    /**
     * 超过切换比例时翻转颜色的标题
     */
    public class ColorFlipPagerTitleView extends SimplePagerTitleView {
        // 改变比例参数
        private float mChangePercent = 0.5f;

        public ColorFlipPagerTitleView(Context context) {
            super(context);
        }

        /**
         * A leaving tab keeps the selected color until leavePercent reaches mChangePercent: 0.3
         * stays selected and 0.6 turns normal. onEnter mirrors this for the tab being entered.
         */
        @Override
        public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
            if (leavePercent >= mChangePercent) {
                setTextColor(mNormalColor);
            } else {
                setTextColor(mSelectedColor);
            }
        }

        @Override
        public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
            if (enterPercent >= mChangePercent) {
                setTextColor(mSelectedColor);
            } else {
                setTextColor(mNormalColor);
            }
        }

        @Override
        public void onSelected(int index, int totalCount) {
            setTextColor(mSelectedColor);
        }

        @Override
        public void onDeselected(int index, int totalCount) {
            setTextColor(mNormalColor);
        }

        public float getChangePercent() {
            return mChangePercent;
        }

        public void setChangePercent(float changePercent) {
            mChangePercent = changePercent;
        }
    }

    public enum EModel {
        AUTO_ADJUST, // 默认平分模式当count<=5时自动平分，否则不平分
        TRUE_ADJUST, // 平分模式
        FALSE_ADJUST // 不平分模式
    }

    /**
     * Called from the title views' onSelected and onDeselected, with the index of the tab
     * concerned.
     */
    public interface OnTabSelectedListener {
        void onTabSelected(int index);
        void onTabUnselected(int index);
    }
}
