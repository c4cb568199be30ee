/*
 * Pull-to-refresh header for SmartRefreshLayout, built from the custom_refresh_header layout. The
 * refresh layout reports each stage through onStateChanged, where the hint text and icon change
 * and the icon starts rotating once refreshing begins. onFinish cancels the rotation and shows the
 * finished text. The drag callbacks are empty, so the drag distance does not change the header.
 */
package com.sylarix.mshmobieapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.utils.DensityUtils;

/**
 * Description: 自定义刷新头
 */
public class CustomRefreshHeader extends LinearLayout implements RefreshHeader {

    //头部布局
    private LinearLayout headerLayout;
    //下拉展示的图标
    private ImageView iconView;
    //下拉提示的文字
    private TextView hintText;
    //刷新动画
    private Animation rotateAnimation;

    public CustomRefreshHeader(Context context) {
        this(context, null);
    }

    public CustomRefreshHeader(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRefreshHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating with this as root attaches the layout's views to the header itself, so the
        // lookups search this view.
        View view = View.inflate(context, R.layout.custom_refresh_header, this);
        headerLayout = view.findViewById(R.id.layout_refresh_header_bg);
        iconView = view.findViewById(R.id.iv_refresh_header);
        hintText = view.findViewById(R.id.tv_hint);

        // Loaded once and reused for every refresh; the background then defaults to white through
        // setHeaderColor.
        rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.pull_refreshing);
        //默认头部背景色
        setHeaderColor(R.color.white);
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        // Cancels only an animation that has started.
        if (rotateAnimation != null && rotateAnimation.hasStarted()) {
            rotateAnimation.cancel();
        }
        hintText.setText("已更新");
        // Milliseconds the finished state stays shown before the header closes.
        return 500;
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            // None and RefreshFinish change nothing, so the finished text stays until the next
            // pull.
            case None:

                break;
            case PullDownToRefresh:
                iconView.setImageResource(R.drawable.pull_refreshing_icon);
                hintText.setVisibility(VISIBLE);
                hintText.setText("下拉刷新");
                break;
            // The icon is reset before the rotation starts.
            case Refreshing:
                hintText.setVisibility(VISIBLE);
                hintText.setText("更新中");
                iconView.setImageResource(R.drawable.pull_refreshing_icon);
                iconView.startAnimation(rotateAnimation);
                break;
            // Keeps the current icon; only the text changes.
            case ReleaseToRefresh:
                hintText.setVisibility(VISIBLE);
                hintText.setText("释放刷新");
                break;
            case RefreshFinish:
                break;
        }
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate moves the header together with the content as it is pulled.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    /**
     * Takes a color resource id, not a color value, and resolves it through the context's
     * resources.
     */
    public CustomRefreshHeader setHeaderColor(int strLeftColor) {
        headerLayout.setBackgroundColor(getContext().getResources().getColor(strLeftColor));
        return this;
    }

    /**
     * Alias of setHeaderColor that takes the same resource id.
     */
    public CustomRefreshHeader setPrimaryColorId(int colorId) {
        return setHeaderColor(colorId);
    }

    public CustomRefreshHeader setHeaderHeight(float dpHeight) {
        ViewGroup.LayoutParams lp = headerLayout.getLayoutParams();
        // The dp height is converted to pixels by DensityUtils.dpToPx and truncated to int.
        // headerLayout must already have layout params, which inflation into this header gives it.
        lp.height = Float.valueOf(DensityUtils.dpToPx(getContext(), dpHeight)).intValue();
        headerLayout.setLayoutParams(lp);
        return this;
    }



}
