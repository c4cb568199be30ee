/*
 * Guide overlay that fills itself from a layout resource, attaches itself to a given parent and
 * removes itself when clicked. Because the view is its own click listener, taps on the guide are
 * consumed by it.
 */
package com.calnetor.common_view.guide.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 单个引导页对应的VIEW基类
 */
public class GuideBaseView extends LinearLayout implements View.OnClickListener {

    protected ViewGroup mParentView;

    public GuideBaseView(Context context) {
        super(context);
        init();
    }

    public GuideBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GuideBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOnClickListener(this);
    }

    //重写, 适用于single
    public void setLayoutView(ViewGroup parentView, int layoutId, LinearLayout.LayoutParams layoutParams) {
        if (getContext() != null && layoutParams != null && parentView != null) {
            mParentView = parentView;
            // Clearing first makes a second call swap the page instead of stacking layouts.
            removeAllViews();
            inflate(getContext(), layoutId, this);
            // A view that is already attached stays where it is, even if parentView differs.
            if (this.getParent() == null) {
                mParentView.addView(this, layoutParams);
            }
        }
    }

    //拦截child view的事件，防止穿透
    @Override
    public void onClick(View v) {
        removeFromParent();
    }

    public void removeFromParent() {
        if (getParent() != null) {
            ((ViewGroup)getParent()).removeView(this);
        }
    }
}
