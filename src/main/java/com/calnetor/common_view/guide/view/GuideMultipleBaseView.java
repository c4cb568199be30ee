/*
 * Steps through several guide layouts in one view: setGuideList shows the first, each click shows
 * the next, and a click on the last one removes the view. Example: ids [a, b, c] show a, then b,
 * then c, and the third click removes the view.
 */
package com.calnetor.common_view.guide.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 多个引导页，基于单个引导页的扩展
 */
public class GuideMultipleBaseView extends GuideBaseView {

    private int mCurGuidePos = 0;
    private LinearLayout.LayoutParams mLayoutParams;
    private int[] mGuideList;

    public GuideMultipleBaseView(Context context) {
        super(context);
    }

    public GuideMultipleBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuideMultipleBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //入口
    public void setGuideList(ViewGroup parentView, int[] guideIdList, LinearLayout.LayoutParams layoutParams) {
        if (guideIdList == null || guideIdList.length <= 0 || layoutParams == null
                || parentView == null) {
            // Bad input returns here and leaves any earlier guide state unchanged.
            return;
        }
        mCurGuidePos = 0;
        mGuideList = guideIdList;
        mLayoutParams = layoutParams;
        mParentView = parentView;
        setLayoutView(mParentView, mGuideList[mCurGuidePos], mLayoutParams);
    }

    @Override
    public void onClick(View v) {
        // Before a valid setGuideList, clicks do nothing, not even removal.
        if (mGuideList == null || mGuideList.length <= 0 || mLayoutParams == null
                || mParentView == null) {
            return;
        }
        if (mCurGuidePos + 1 < mGuideList.length)  {
            mCurGuidePos = mCurGuidePos + 1;
            setLayoutView(mParentView, mGuideList[mCurGuidePos], mLayoutParams);
        }else  {
            removeFromParent();
        }
    }


}
